/*
 * Drives the aptitude tests end to end through Robolectric activities against the backend that
 * ServerTest sets up. Every test signs in, and most then open a test from the evaluation list and
 * answer each question with an option computed from the question number. They then check the
 * result screen, the major lists its tags open, and the same result reopened from the history
 * screen. take, fromHistory and openTag chain screens by building, through next, whatever activity
 * the previous screen started, so each step needs the previous one to have launched an intent.
 * Chart checks read the entry objects the app handed to the chart, by reflection.
 */
package com.jalvelin.eelectreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.jalvelin.eelectreport.activity.home.HomeActivity;
import com.jalvelin.eelectreport.activity.home.IntelligentEvaluationActivity;
import com.jalvelin.eelectreport.activity.home.MajorDetailActivity;
import com.jalvelin.eelectreport.activity.test.TestHistoryActivity;
import com.jalvelin.eelectreport.activity.test.TestResultMajorActivity;
import com.jalvelin.eelectreport.bean.mine.ScoreHistoryBean;
import com.jalvelin.eelectreport.network.RetrofitClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntUnaryOperator;

/** Taking the five aptitude tests, the analysis of the finished tests, the test history. */
public class AptitudeTest extends ServerTest {

    /** Holland: 是 to both 研究型 questions and to one 艺术型 and one 社会型 question (types run R I A S E C twice). */
    private static final IntUnaryOperator HOLLAND = n -> n == 2 || n == 3 || n == 4 || n == 8 ? 1 : 0;
    /** MBTI (pairs EI EI SN SN TF TF JP JP): I I, S N, T T, J P. */
    private static final IntUnaryOperator MBTI = n -> n == 1 || n == 2 || n == 4 || n == 8 ? 1 : 0;
    /** Ability, one question per type: scores 2 4 6 0 2 4 6 0. */
    private static final IntUnaryOperator ABILITY = n -> n % 4;

    @Test
    public void hollandTestFromHomeGivesTheTopThreeCodeItsMajorsAndTheTaskPoints() {
        signIn("13800000002");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the app's task map has an entry keyed by the evaluation screen's class name
        // before tapping the first grid cell, which opens the evaluation list that take then uses.
        waitFor(() -> App.getInstance().getTaskMap().containsKey(IntelligentEvaluationActivity.class.getName()));
        RecyclerView grid = home.findViewById(R.id.volunteer_function_recycler);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity result = take(next(home), 0, HOLLAND);
        assertTrue(text(result, R.id.hobby_test_tv_result).endsWith("IAS型"));
        assertTrue(text(result, R.id.hobby_test_tv_score).contains("研究型2+艺术型1+社会型1"));
        // radar corners in the order R I A S E C
        assertEquals(Arrays.asList(0f, 2f, 1f, 1f, 0f, 0f), values(result.findViewById(R.id.hobby_test_v_radar)));
        // The description arrives after the result screen is built, so it is waited for rather
        // than read at once.
        waitFor(() -> text(result, R.id.hobby_test_tv_desc).contains("IAS型"));

        // The first tag of the IAS result opens a one-row major list titled 临床医学类; tapping the row
        // must start the detail screen with that major's data in the "detail" extra.
        Activity majors = openTag(result, R.id.hobby_test_tag, 0);
        assertEquals("临床医学类", text(majors, R.id.base_activity_tv_title));
        assertEquals(Arrays.asList("临床医学"), rows(majors));
        ((RecyclerView) majors.findViewById(R.id.item_pager_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(majors).getNextStartedActivity();
        assertEquals(MajorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("detail").contains("临床医学"));

        // Reads the account's points record directly from the API, blocking on the first emission,
        // to see that finishing a test added a 完成一次测评 entry.
        List<ScoreHistoryBean.ListBean> points = RetrofitClient.getInstance().getApi()
                .getScoreHistory(App.getInstance().getUserInfo().getId()).blockingFirst().getList();
        assertTrue(points.stream().anyMatch(p -> "完成一次测评".equals(p.getTask_name())));

        // Reopening the newest Holland record must redraw the same radar values, so the stored
        // result carries the per-type scores and not just the code.
        Activity stored = fromHistory(R.id.test_history_btn_hld, "IAS型");
        assertEquals(Arrays.asList(0f, 2f, 1f, 1f, 0f, 0f), values(stored.findViewById(R.id.hobby_test_v_radar)));
        waitFor(() -> text(stored, R.id.hobby_test_tv_desc).contains("IAS型"));
    }

    @Test
    public void characterTestPicksOneLetterPerPairAndATieGivesTheSecond() {
        signIn("13800000001");
        Activity result = take(evaluation(), 1, MBTI);
        assertTrue(text(result, R.id.mbti_test_tv_result).endsWith("INTP型"));
        assertEquals(100, ((ProgressBar) result.findViewById(R.id.mbti_test_progress_i)).getProgress());
        assertEquals(50, ((ProgressBar) result.findViewById(R.id.mbti_test_progress_n)).getProgress());
        assertEquals(100, ((ProgressBar) result.findViewById(R.id.mbti_test_progress_t)).getProgress());
        assertEquals(50, ((ProgressBar) result.findViewById(R.id.mbti_test_progress_p)).getProgress());
        waitFor(() -> text(result, R.id.mbti_test_tv_desc).contains("INTP"));
        Activity majors = openTag(result, R.id.mbti_test_tag, 0);
        assertEquals(Arrays.asList("计算机科学与技术"), rows(majors));

        Activity stored = fromHistory(R.id.test_history_btn_mbti, "INTP型");
        assertTrue(text(stored, R.id.mbti_test_tv_result).endsWith("INTP型"));
        waitFor(() -> text(stored, R.id.mbti_test_tv_desc).contains("INTP"));
    }

    @Test
    public void abilityTestRanksTheScoresAndLeadsToTheMajorsOfTheStrongest() {
        signIn("13800000001");
        // The chart must hold the eight scores the ABILITY answers give sorted from highest to
        // lowest, not in question order, so 6 6 4 4 2 2 0 0.
        Activity result = take(evaluation(), 2, ABILITY);
        List<Float> bars = Arrays.asList(6f, 6f, 4f, 4f, 2f, 2f, 0f, 0f);
        assertEquals(bars, values(result.findViewById(R.id.ability_result_chart)));
        waitFor(() -> text(result, R.id.ability_result_tv_analysis).startsWith("你的优势智能：空间智能"));
        Activity majors = openTag(result, R.id.ability_test_tag, 0);
        assertEquals(Arrays.asList("计算机科学与技术"), rows(majors));
        // The tags are the four classes of the top ability, so the last one lists majors too.
        ViewGroup tags = result.findViewById(R.id.ability_test_tag);
        assertEquals(4, tags.getChildCount());
        assertEquals(Arrays.asList("计算机网络技术"), rows(openTag(result, R.id.ability_test_tag, tags.getChildCount() - 1)));

        Activity stored = fromHistory(R.id.test_history_btn_dyzn, "能力测评1");
        assertEquals(bars, values(stored.findViewById(R.id.ability_result_chart)));
        waitFor(() -> text(stored, R.id.ability_result_tv_analysis).startsWith("你的优势智能：空间智能"));
    }

    @Test
    public void jobTestShowsTheAnchorsAsSlicesLargestFirst() {
        signIn("13800000001");
        // (n - 1) % 6 uses options 0 through 5 in turn, starting with option 0 on question 1.
        Activity result = take(evaluation(), 3, n -> (n - 1) % 6);
        List<Float> slices = Arrays.asList(6f, 5f, 4f, 3f, 2f, 2f, 1f, 1f);
        Chart<?> chart = result.findViewById(R.id.job_test_result_chart);
        assertEquals(slices, values(chart));
        // The entries are checked largest first, and the first must be labelled 服务型, the anchor
        // the description names too.
        assertEquals("服务型", field(entries(chart).get(0), "label"));
        waitFor(() -> text(result, R.id.job_test_tv_desc).startsWith("你的职业锚：服务型职业锚"));

        Activity stored = fromHistory(R.id.test_history_btn_zym, "职业倾向测评1");
        assertEquals(slices, values(stored.findViewById(R.id.job_test_result_chart)));
        waitFor(() -> text(stored, R.id.job_test_tv_desc).startsWith("你的职业锚：服务型职业锚"));
    }

    @Test
    public void subjectTestCountsEveryAnswerOfEachSubject() {
        signIn("13800000001");
        // n * 3 % 5 cycles through options 3, 1, 4, 2, 0 every five questions, so every option is
        // used; the nine bars are then compared as totals per subject.
        Activity result = take(evaluation(), 4, n -> n * 3 % 5);
        List<Float> bars = Arrays.asList(5f, 5f, 4f, 4f, 3f, 3f, 2f, 2f, 1f);
        assertEquals(bars, values(result.findViewById(R.id.subject_test_chart)));

        Activity stored = fromHistory(R.id.test_history_btn_subject, "学科强弱测评1");
        assertEquals(bars, values(stored.findViewById(R.id.subject_test_chart)));
    }

    @Test
    public void analysisListsTheMajorsThatFitTheLatestInterestCharacterAndAbilityResults() {
        signIn("13800000001");
        Activity list = evaluation();
        // All three tests are taken from one list screen, since take only reads its recycler and
        // the intents it starts; the analysis then draws on these latest results.
        take(list, 0, HOLLAND);
        take(list, 1, MBTI);
        take(list, 2, ABILITY);
        list.findViewById(R.id.tv_other).performClick();
        Activity analysis = next(list);
        RecyclerView lists = analysis.findViewById(R.id.analysis_recycler);
        // Position 2 being bound means the first three sections exist; the third must be the
        // 您适合的专业 section.
        waitFor(() -> lists.findViewHolderForAdapterPosition(2) != null);
        assertEquals("计算机科学与技术、数学与应用数学", item(lists, 0, R.id.item_test_analysis_tv_content));
        assertTrue(item(lists, 1, R.id.item_test_analysis_tv_content).contains("通信工程"));
        assertEquals("您适合的专业", item(lists, 2, R.id.item_test_analysis_tv_title));
    }

    @Test
    public void historyBackLeavesTheListForTheTypeButtonsFirst() {
        signIn("13800000001");
        Activity history = Robolectric.buildActivity(TestHistoryActivity.class).setup().get();
        View panel = history.findViewById(R.id.test_history_ll);
        // The type panel shows once the history has loaded; tapping a type button must hide it to
        // show that type's list.
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        history.findViewById(R.id.test_history_btn_zym).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // The first back press only brings the panel back and keeps the screen open; only a second
        // press, with the panel showing, finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        history.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(history.isFinishing());
        history.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(history.isFinishing());
    }

    @Test
    public void aSheetThatFailsToLoadSaysSo() {
        signIn("13800000001");
        Activity list = evaluation();
        RecyclerView tests = list.findViewById(R.id.intelligent_evaluation_recycler);
        waitFor(() -> tests.findViewHolderForAdapterPosition(0) != null);
        // a server that answers the sheet's request with 404
        System.setProperty("eelectreport.server", backend.url() + "missing/");
        try {
            tests.findViewHolderForAdapterPosition(0).itemView.performClick();
            next(list);
            // String.valueOf turns a missing toast into "null", so the wait keeps polling instead
            // of throwing.
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("404"));
        } finally {
            System.setProperty("eelectreport.server", backend.url());
        }
    }

    // ---- helpers ----

    private static Activity evaluation() {
        // setup runs the new list screen through create, start and resume, so its rows begin
        // loading.
        return Robolectric.buildActivity(IntelligentEvaluationActivity.class).setup().get();
    }

    /** Opens test `type` of the evaluation list, answers question n with option choice(n) and returns the result screen. */
    private static Activity take(Activity list, int type, IntUnaryOperator choice) {
        RecyclerView tests = list.findViewById(R.id.intelligent_evaluation_recycler);
        // Scrolling first lets the row for `type` be bound even when it lies past the visible part
        // of the list; unbound rows have no view holder.
        tests.scrollToPosition(type);
        waitFor(() -> tests.findViewHolderForAdapterPosition(type) != null);
        tests.findViewHolderForAdapterPosition(type).itemView.performClick();
        Activity sheet = next(list);
        TextView progress = sheet.findViewById(R.id.answer_sheet_tv_count);
        RecyclerView answers = sheet.findViewById(R.id.answer_sheet_recycler);
        // The loop ends only by returning after the last question; n counts questions from 1, as
        // the counter shows them.
        for (int n = 1; ; n++) {
            String shown = n + "/";
            int option = choice.applyAsInt(n);
            // Waiting for the "n/" prefix ensures the sheet has moved on to question n before its
            // options are used; the slash keeps "1/" from matching a counter such as "12/".
            waitFor(() -> progress.getText().toString().startsWith(shown));
            answers.scrollToPosition(option);
            waitFor(() -> answers.findViewHolderForAdapterPosition(option) != null);
            // Whether this is the last question is read before the click, because the click
            // advances the counter; a counter of "n/n" means question n of n.
            boolean last = progress.getText().toString().equals(n + "/" + n);
            answers.findViewHolderForAdapterPosition(option).itemView.findViewById(R.id.item_test_btn_answer).performClick();
            if (last) {
                // Answering the last question must close the sheet and start the result screen,
                // which next then builds.
                assertTrue(sheet.isFinishing());
                return next(sheet);
            }
        }
    }

    /** Opens 我的测评, filters by one test type and opens its newest record, whose row has this title. */
    private static Activity fromHistory(int button, String title) {
        Activity history = Robolectric.buildActivity(TestHistoryActivity.class).setup().get();
        // The type buttons are used only once their panel is visible, and the chosen type's list
        // is awaited before its first row's title is checked.
        waitFor(() -> history.findViewById(R.id.test_history_ll).getVisibility() == View.VISIBLE);
        history.findViewById(button).performClick();
        RecyclerView rows = history.findViewById(R.id.test_history_recycler);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(title, item(rows, 0, R.id.test_major_tv_name));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(history);
    }

    /** Taps a major-class tag of a result screen and returns the major list it opens, loaded. */
    private static Activity openTag(Activity result, int tagView, int position) {
        ViewGroup tags = result.findViewById(tagView);
        // Tags are added after the result data arrives, so the tag at `position` is awaited before
        // the tap.
        waitFor(() -> tags.getChildCount() > position);
        tags.getChildAt(position).performClick();
        Activity majors = next(result);
        // Every tag must open the major list screen, and its first row is awaited so callers can
        // read rows at once.
        assertTrue(majors instanceof TestResultMajorActivity);
        RecyclerView list = majors.findViewById(R.id.item_pager_recycler);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return majors;
    }

    private static List<String> rows(Activity majors) {
        RecyclerView list = majors.findViewById(R.id.item_pager_recycler);
        List<String> names = new ArrayList<>();
        // Reads one name per item the adapter reports; each of those rows must already be bound
        // for item to find its holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(item(list, i, R.id.test_major_tv_name));
        return names;
    }

    private static String item(RecyclerView list, int position, int view) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // wait for binding first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(view)).getText().toString();
    }

    /** The screen the activity started last, started as Android would. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) {
        // getNextStartedActivity also removes the intent from the shadow's queue, so each call
        // moves on to the next started screen; none at all means the expected screen change did
        // not happen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            // Building from the recorded intent, with its class found by name, gives the new
            // screen its extras and runs its lifecycle up to resumed.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The entries the app gave the chart (the chart stand-in keeps them as given). */
    private static List<?> entries(Chart<?> chart) {
        // Reads the "dataSets" field of the chart's data, takes the first data set and returns its
        // "entries" field, so only the first set of a chart is compared.
        return (List<?>) field(((List<?>) field(chart.getData(), "dataSets")).get(0), "entries");
    }

    private static List<Float> values(Chart<?> chart) {
        List<Float> values = new ArrayList<>();
        // Each entry's "y" field is the plotted value; a null entry stays null, so gaps still show
        // in the compared list.
        for (Object entry : entries(chart)) values.add(entry == null ? null : (Float) field(entry, "y"));
        return values;
    }
}
