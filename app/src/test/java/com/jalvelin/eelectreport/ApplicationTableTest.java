/*
 * Runs the admission-probability, simulated-application and real-score application screens end to
 * end against ServerTest's backend. Each test registers its own phone number, so test data does
 * not collide, and signs it in; it then opens screens directly or follows the intents they start,
 * handing results back by hand where a screen asks for one. Robolectric shadows read the toasts,
 * started intents and pickers, and waitFor polls whenever the server or the RecyclerViews answer
 * later. The helper group at the end wraps these steps so that each test reads as a sequence of
 * user actions.
 */
package com.jalvelin.eelectreport;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvelin.eelectreport.activity.*;
import com.jalvelin.eelectreport.activity.home.*;
import com.jalvelin.eelectreport.activity.mine.*;
import com.jalvelin.eelectreport.activity.volunteer.*;
import com.jalvelin.eelectreport.widget.TagCloudView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApplicationTableTest extends ServerTest {

    // ---- admission probability ----

    @Test
    public void acceptanceRateAsksForConditionsThenOpensASwipedSchool() throws Exception {
        // An empty score skips the stored score, so the probability search has to get its score
        // from the conditions form.
        signIn(registerWithScore("13812120026", ""));
        // With no conditions set, the rate screen closes itself with a toast and starts the
        // conditions form.
        AcceptanceRateActivity first = open(AcceptanceRateActivity.class, null);
        waitFor(first::isFinishing);
        assertEquals("请先设置录取率查询条件", toast());

        AcceptanceSwitchActivity conditions = next(first, AcceptanceSwitchActivity.class);
        tap(conditions, R.id.acceptance_switch_btn_commit);
        // Each commit reveals the next missing field: batch first, then score.
        assertEquals("请选择批次", toast());
        pick(conditions.findViewById(R.id.acceptance_switch_tv_batch), 0);
        tap(conditions, R.id.acceptance_switch_btn_commit);
        assertEquals("请输入成绩", toast());

        tap(conditions, R.id.acceptance_switch_tv_area);
        // The area picker is opened from the intent the form started, so that its result can be
        // returned to the form through back().
        Intent request = started(conditions, VolunteerAreaActivity.class);
        VolunteerAreaActivity areas = open(VolunteerAreaActivity.class, request);
        RecyclerView provinces = areas.findViewById(R.id.item_pager_recycler);
        waitFor(() -> provinces.getAdapter().getItemCount() == 6);
        // Six provinces are tapped: the first five are accepted and the sixth is refused with the
        // limit toast.
        for (int i = 0; i < 6; i++) click(item(provinces, i));
        assertEquals("最多只能选择5个", toast());
        tap(areas, R.id.head_layout_tv_confirm);
        back(conditions, request, areas);
        tap(conditions, R.id.acceptance_switch_tv_level);
        request = started(conditions, SystemTypeSelectActivity.class);
        SystemTypeSelectActivity levels = open(SystemTypeSelectActivity.class, request);
        RecyclerView list = levels.findViewById(R.id.item_pager_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Four levels are tapped; the fourth goes past the limit of three and is refused.
        for (int i = 0; i < 4; i++) click(item(list, i));
        assertEquals("最多只能选择3个", toast());
        type(conditions, R.id.acceptance_switch_ed_score, "560");
        tap(conditions, R.id.acceptance_switch_btn_commit);
        // A valid commit closes the form and starts a fresh rate screen with the chosen
        // conditions.
        waitFor(conditions::isFinishing);

        AcceptanceRateActivity rate = next(conditions, AcceptanceRateActivity.class);
        RecyclerView cards = rate.findViewById(R.id.acceptance_recycler);
        // without the areas 西南财经大学 (四川) would be offered too
        waitFor(() -> cards.getAdapter().getItemCount() == 2);
        // The empty-state view is hidden once the cards have loaded.
        assertEquals(View.GONE, rate.findViewById(R.id.acceptance_ll_no_data).getVisibility());
        assertEquals("仅能选择3所进行查看，左滑放弃，右滑选择", text(rate, R.id.acceptance_tv_count));
        // The close button gives up the top card; animate() lets the swipe finish, and no detail
        // screen is started.
        tap(rate, R.id.acceptance_img_close);
        animate();
        assertNull(shadowOf(rate).getNextStartedActivity());
        // The check button takes the next card, 宁波大学, and opens its detail screen.
        tap(rate, R.id.acceptance_img_check);
        animate();
        Intent detail = started(rate, AcceptanceRateDetailActivity.class);
        AcceptanceRateDetailActivity screen = open(AcceptanceRateDetailActivity.class, detail);
        waitFor(() -> !text(screen, R.id.acceptance_detail_tv_percent).isEmpty());
        assertEquals("宁波大学", text(screen, R.id.acceptance_detail_tv_name));
        // Returning from the detail, even with RESULT_CANCELED, uses up one of the three views:
        // the count goes from 3 to 2.
        shadowOf(rate).receiveResult(detail, Activity.RESULT_CANCELED, null);
        assertEquals("仅能选择2所进行查看，左滑放弃，右滑选择", text(rate, R.id.acceptance_tv_count));
    }

    @Test
    public void admissionDetailRatesTheRiskAndViewsRunOut() throws Exception {
        // The account is stored with score 560, so the search and the detail screens can use it
        // without a conditions form.
        signIn(registerWithScore("13812120126", "560"));
        AcceptanceRateSearchActivity search = open(AcceptanceRateSearchActivity.class, null);
        RecyclerView schools = search.findViewById(R.id.acceptance_search_recycler);
        EditText name = search.findViewById(R.id.acceptance_search_ed);
        // the first page of all schools, loaded on opening, is in before the user searches
        waitFor(() -> count(schools) > 1);
        // Each row gives the school, the percent the detail shows for score 560, and the risk
        // label that goes with that percent.
        String[][] expected = {{"宁波大学", "91%", "风险低"}, {"郑州大学", "66%", "风险中"}, {"北京大学", "1%", "风险超高"}};
        for (String[] school : expected) {
            name.setText(school[0]);
            name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The wait needs exactly one row bearing the searched name, so a leftover list from
            // the previous search is not clicked.
            waitFor(() -> schools.getAdapter().getItemCount() == 1 && text(item(schools, 0), R.id.item_school_list_tv_name).equals(school[0]));
            click(item(schools, 0));
            AcceptanceRateDetailActivity detail = next(search, AcceptanceRateDetailActivity.class);
            waitFor(() -> !text(detail, R.id.acceptance_detail_tv_danger).isEmpty());
            assertEquals(school[1], text(detail, R.id.acceptance_detail_tv_percent));
            assertEquals(school[2], text(detail, R.id.acceptance_detail_tv_danger));
        }
        // Three schools have been viewed, and a fourth detail, opened straight from a schoolId, is
        // refused with the out-of-views toast.
        open(AcceptanceRateDetailActivity.class, new Intent().putExtra("schoolId", 6));
        waitFor(() -> "录取率查看次数已用完，可用积分兑换".equals(toast()));

        // Signing in again reloads the user from the server, where the view count is now 0.
        signIn("13812120126");
        waitFor(() -> App.getInstance().getUserInfo().getAcceptance_rate_number() == 0);
        // With no views left, the rate screen shows its empty-state view.
        assertEquals(View.VISIBLE, open(AcceptanceRateActivity.class, null).findViewById(R.id.acceptance_ll_no_data).getVisibility());
    }

    // ---- simulated application ----

    @Test
    public void simulatedReportRanksSchoolsAndUsesOneOfTheDay() throws Exception {
        signIn(registerWithScore("13812120028", ""));
        SimReportActivity form = open(SimReportActivity.class, null);
        // A new account starts the day with three simulated reports.
        waitFor(() -> text(form, R.id.volunteer_tv_chance).equals("您还有3次使用机会"));
        // Each commit is refused with the next missing field in order; the loop fills strategy and
        // batch after their checks, and the score is typed below.
        String[] checks = {"请选择填报策略", "请选择填报批次", "请填写批次线差"};
        int[] rows = {R.id.ll_report_strategy, R.id.ll_report_batch};
        for (int i = 0; i < checks.length; i++) {
            tap(form, R.id.btn_report_commit);
            assertEquals(checks[i], toast());
            if (i < 2) pick(form.findViewById(rows[i]), 0);
        }
        // In the simulated form the score field holds the gap to the batch line, here 60.
        type(form, R.id.ed_report_score, "60");
        tap(form, R.id.btn_report_commit);
        VolunteerResultActivity result = next(form, VolunteerResultActivity.class);
        RecyclerView list = result.findViewById(R.id.volunteer_result_recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The result is ranked in the order the server returns, and the second row carries six
        // major tags.
        assertEquals(List.of("西南财经大学", "郑州大学", "宁波大学"), schools(list));
        assertEquals(6, tags(item(list, 1)).size());
        // In simulated mode the switch-school control of a row is hidden but still takes up its
        // space.
        assertEquals(View.INVISIBLE, item(list, 0).findViewById(R.id.volunteer_result_tv_switch).getVisibility());
        tap(result, R.id.volunteer_result_btn_commit);
        waitFor(() -> text(result, R.id.volunteer_result_btn_commit).equals("已生成志愿表"));
        SimReportActivity again = open(SimReportActivity.class, null);
        // After one report the count has gone from 3 to 2.
        waitFor(() -> text(again, R.id.volunteer_tv_chance).equals("您还有2次使用机会"));
    }

    @Test
    public void simulatedReportByMajorTakesThePickedMajorsTillNoneAreLeftToday() throws Exception {
        signIn(registerWithScore("13812120128", ""));
        SimReportActivity form = open(SimReportActivity.class, null);
        // Strategy index 1 ranks by major, so a commit without majors is refused.
        pick(form.findViewById(R.id.ll_report_strategy), 1);
        pick(form.findViewById(R.id.ll_report_batch), 0);
        type(form, R.id.ed_report_score, "60");
        tap(form, R.id.btn_report_commit);
        assertEquals("请选择报考专业", toast());
        tap(form, R.id.ll_report_major);
        Intent request = started(form, MajorSelectorActivity.class);
        MajorSelectorActivity selector = open(MajorSelectorActivity.class, request);
        // The first entry at each of the first two levels narrows the third list down to two
        // majors, and both are picked.
        click(item(selector.findViewById(R.id.major_selector_recycler_lv1), 0));
        click(item(selector.findViewById(R.id.major_selector_recycler_lv2), 0));
        RecyclerView majors = selector.findViewById(R.id.major_selector_recycler_lv3);
        waitFor(() -> majors.getAdapter().getItemCount() == 2);
        click(item(majors, 0));
        click(item(majors, 1));
        tap(selector, R.id.major_selector_btn);
        // back() hands the selector's result to the form, which then commits with those majors.
        back(form, request, selector);
        tap(form, R.id.btn_report_commit);
        RecyclerView list = next(form, VolunteerResultActivity.class).findViewById(R.id.volunteer_result_recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The row's tags are exactly the two picked majors, trimmed of padding.
        assertEquals(List.of("计算机科学与技术", "软件工程"), tags(item(list, 1)));

        // The result screen is opened directly with a score of -300, a gap no school can match, to
        // use up the remaining reports.
        Intent hopeless = new Intent(App.getInstance(), VolunteerResultActivity.class).putExtra("isSim", true).putExtra("strategy", 1)
                .putExtra("batch", "本科一批").putExtra("score", "-300");
        for (int i = 0; i < 2; i++) {
            VolunteerResultActivity result = open(VolunteerResultActivity.class, hopeless);
            waitFor(() -> result.findViewById(R.id.volunteer_tv_no_data).getVisibility() == View.VISIBLE);
            // Each hopeless run still counts: together with the run above it makes three, so the
            // count reads 0 afterwards.
            assertEquals("对不起，您的分数无法匹配到对应的院校和专业，请重新更换查询条件", text(result, R.id.volunteer_tv_no_data));
        }
        SimReportActivity none = open(SimReportActivity.class, null);
        waitFor(() -> text(none, R.id.volunteer_tv_chance).equals("您还有0次使用机会"));
        pick(none.findViewById(R.id.ll_report_strategy), 0);
        pick(none.findViewById(R.id.ll_report_batch), 0);
        type(none, R.id.ed_report_score, "60");
        tap(none, R.id.btn_report_commit);
        // At 0 the form refuses the commit with a toast and starts nothing.
        assertEquals("您今天没有剩余填报次数了", toast());
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    // ---- real-score application (and the table it saves) ----

    @Test
    public void realScoreReportIsForTheVolunteerVipStoresTheScoreOnceAndSavesASwitchedTable() throws Exception {
        // Nobody is signed in yet, so the commit button sends the user to the phone login.
        RealReportActivity guest = open(RealReportActivity.class, null);
        tap(guest, R.id.volunteer_btn_commit);
        started(guest, PhoneLoginActivity.class);
        String phone = registerWithScore("13812120029", "");
        signIn(phone);
        RealReportActivity plain = open(RealReportActivity.class, null);
        // A plain member sees no extra header button and is sent to NeedVipActivity with id 1.
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.base_activity_tv_other).getVisibility());
        tap(plain, R.id.volunteer_btn_commit);
        assertEquals(1, started(plain, NeedVipActivity.class).getIntExtra("id", 0));

        makeVolunteerVip(phone);
        // The VIP flag is changed on the server side only, so signing in again is what brings vip
        // == 1 into the app.
        signIn(phone);
        waitFor(() -> App.getInstance().getUserInfo().getVip() == 1);
        RealReportActivity form = open(RealReportActivity.class, null);
        // Checks run in the same order as the simulated form, but the third field is the real exam
        // score.
        String[] checks = {"请选择填报策略", "请选择填报批次", "请填写高考成绩"};
        int[] rows = {R.id.volunteer_ll_strategy, R.id.volunteer_ll_batch};
        for (int i = 0; i < checks.length; i++) {
            tap(form, R.id.volunteer_btn_commit);
            assertEquals(checks[i], toast());
            if (i < 2) pick(form.findViewById(rows[i]), 0);
        }
        type(form, R.id.volunteer_ed_score, "600");
        tap(form, R.id.volunteer_btn_commit);
        // The result screen is started only after the server reply, so the wait comes before
        // next().
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        VolunteerResultActivity result = next(form, VolunteerResultActivity.class);

        RealReportActivity locked = open(RealReportActivity.class, null);
        // Once a score has been submitted, the form shows it locked at 600, and the header button
        // leads to ApplyOrderActivity with type 3.
        assertFalse(locked.findViewById(R.id.volunteer_ed_score).isEnabled());
        assertEquals("600", text(locked, R.id.volunteer_ed_score));
        tap(locked, R.id.base_activity_tv_other);
        waitFor(() -> shadowOf(locked).peekNextStartedActivity() != null);
        assertEquals(3, started(locked, ApplyOrderActivity.class).getIntExtra("type", 0));

        RecyclerView list = result.findViewById(R.id.volunteer_result_recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("西南财经大学", schools(list).get(0));
        // The switch control of the first row opens a school picker for that row.
        click(item(list, 0).findViewById(R.id.volunteer_result_tv_switch));
        Intent switching = started(result, SwitchSchoolActivity.class);
        SwitchSchoolActivity other = open(SwitchSchoolActivity.class, switching);
        RecyclerView majors = other.findViewById(R.id.switch_school_recycler);
        waitFor(() -> text(other, R.id.switch_school_tv_name).equals("西南财经大学") && majors.getAdapter().getItemCount() > 0);
        // a major picked here is dropped when the next school comes
        click(item(majors, 0).findViewById(R.id.item_switch_cb));
        tap(other, R.id.switch_school_tv_next);
        // The next school has more than six majors, enough to test the limit of six.
        waitFor(() -> !text(other, R.id.switch_school_tv_name).equals("西南财经大学") && majors.getAdapter().getItemCount() > 6);
        String chosen = text(other, R.id.switch_school_tv_name);
        tap(other, R.id.switch_school_tv_confirm);
        assertEquals("尚未选择专业", toast());
        // Ticking rows 0 to 6 selects the first six and refuses the seventh; unticking rows 2 to 5
        // below leaves rows 0 and 1 picked.
        for (int i = 0; i < 7; i++) click(item(majors, i).findViewById(R.id.item_switch_cb));
        assertEquals("最多只能选择6个", toast());
        for (int i = 2; i < 6; i++) click(item(majors, i).findViewById(R.id.item_switch_cb));
        List<String> picked = List.of(text(item(majors, 0), R.id.item_switch_tv_name), text(item(majors, 1), R.id.item_switch_tv_name));
        tap(other, R.id.switch_school_tv_confirm);
        back(result, switching, other);
        // The row now shows the chosen school with just the two picked majors.
        assertEquals(chosen, schools(list).get(0));
        assertEquals(picked, tags(item(list, 0)));
        tap(result, R.id.volunteer_result_btn_commit);
        waitFor(() -> text(result, R.id.volunteer_result_btn_commit).equals("已生成志愿表"));

        MyVolunteerActivity mine = open(MyVolunteerActivity.class, null);
        RecyclerView tables = mine.findViewById(R.id.item_pager_recycler);
        waitFor(() -> tables.getAdapter().getItemCount() == 1);
        // The saved table is listed as 知分填报 with score 600, and its history screen repeats the
        // same schools and majors.
        assertEquals("知分填报", text(item(tables, 0), R.id.item_my_volunteer_tv_name));
        assertEquals("600", text(item(tables, 0), R.id.item_my_volunteer_tv_score));
        click(item(tables, 0));
        RecyclerView saved = next(mine, VolunteerHistoryActivity.class).findViewById(R.id.volunteer_result_recycler);
        waitFor(() -> saved.getAdapter() != null);
        assertEquals(schools(list), schools(saved));
        assertEquals(picked, tags(item(saved, 0)));
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so the screen is showing when it is returned; a
        // null intent opens it with the default intent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Checks the screen started last and opens it with the app's intent. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The started intent is used as is, so the new screen sees the extras the app put on it.
        return open(screen, started(from, screen));
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A null intent turns into a failed comparison against the expected class name rather than
        // a NullPointerException.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    private static void back(Activity caller, Intent request, Activity finished) {
        // The screen has to have called finish(); its result code and data, whatever they are, are
        // passed on to the caller.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void click(View v) {
        v.performClick();
        // A waitFor on a condition that is already met gives the same settling step that animate()
        // uses after it advances the clock.
        waitFor(() -> true);
    }

    private static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the card animation run its course. */
    private static void animate() {
        // Advances the main looper's clock by one second, so the card animation's timed steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> true);
    }

    private static View item(RecyclerView recycler, int position) {
        // A holder exists only once the row has been bound and laid out, so the wait covers rows
        // that arrive later from the server.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> schools(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        // Every row up to the adapter's count is fetched through item(), so the helper waits for
        // each one in turn.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) names.add(text(item(rows, i), R.id.volunteer_result_tv_school));
        return names;
    }

    private static List<String> tags(View row) {
        List<String> names = new ArrayList<>();
        // The tags are trimmed because the tag view may pad them; the comparisons are made with
        // the plain major names.
        for (CharSequence tag : ((TagCloudView) row.findViewById(R.id.volunteer_result_tag)).getTags()) names.add(tag.toString().trim());
        return names;
    }

    /** Opens a picker row (once filled) and takes the entry at index, as the wheel and OK would. */
    private static void pick(View row, int index) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The click is repeated until a new dialog appears, because the row does not open before
        // its choices have loaded.
        waitFor(() -> row.performClick() && ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setValue(index);
        click(dialog.getButton(BUTTON_POSITIVE));
    }

    /** Test-only: makes the user 志愿 VIP in the in-process backend's state (no setting, key, seed or app code does). */
    @SuppressWarnings("unchecked")
    private static void makeVolunteerVip(String phone) throws ReflectiveOperationException {
        Field users = server.Backend.class.getDeclaredField("users");
        users.setAccessible(true);
        // Every user whose mobile matches is changed; the map's keys are not used.
        for (JsonObject u : ((Map<Integer, JsonObject>) users.get(backend)).values())
            if (phone.equals(u.get("mobile").getAsString())) u.addProperty("vip", 1);
    }

    /** Creates an account (河南 理科, entry year 2016, the given stored score) through the server's own endpoints. */
    private static String registerWithScore(String phone, String score) throws IOException {
        int id = register(phone, "理科");
        // An empty score skips the update, leaving whatever register stored; any other value is
        // posted to user/update for the new id.
        if (!score.isEmpty()) post("user/update", "id=" + id + "&score=" + score);
        return phone;
    }
}
