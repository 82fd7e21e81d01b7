/*
 * Drives the subject-selection hub and its four functions through Robolectric against the backend
 * inherited from ServerTest, checking which screen each tap starts and what that screen then
 * shows. Each test builds an activity, clicks a view, takes the next started intent from the
 * activity's shadow, and builds the target activity from that same intent with opened, so the
 * screens chain as the app launches them. vipUser edits the backend's private users map under the
 * backend's lock and then signs in, because the later results sit behind a VIP gate. Each test
 * passes a different phone. row forces a measure and layout so that view holders exist before a
 * row is clicked.
 */
package com.jalvelin.eelectreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.JsonObject;
import com.jalvelin.eelectreport.activity.MajorSelectorActivity;
import com.jalvelin.eelectreport.activity.NeedVipActivity;
import com.jalvelin.eelectreport.activity.PhoneLoginActivity;
import com.jalvelin.eelectreport.activity.home.HomeActivity;
import com.jalvelin.eelectreport.activity.home.SelectSubjectActivity;
import com.jalvelin.eelectreport.activity.mine.SelectSubjectHistoryActivity;
import com.jalvelin.eelectreport.activity.subject.HighSchoolSelectSubjectActivity;
import com.jalvelin.eelectreport.activity.subject.HighSchoolSelectSubjectDetailActivity;
import com.jalvelin.eelectreport.activity.subject.ReportSubjectActivity;
import com.jalvelin.eelectreport.activity.subject.ReportableMajorActivity;
import com.jalvelin.eelectreport.activity.subject.SelectSubjectDetailActivity;
import com.jalvelin.eelectreport.activity.subject.SelectSubjectResultActivity;
import com.jalvelin.eelectreport.activity.subject.SelectSubjectTestActivity;
import com.jalvelin.eelectreport.activity.subject.SubjectExamResultActivity;
import com.jalvelin.eelectreport.activity.subject.TestSubjectDetailActivity;
import com.jalvelin.eelectreport.activity.test.TestResultMajorActivity;
import com.jalvelin.eelectreport.network.RetrofitClient;
import com.jalvelin.eelectreport.network.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import server.Backend;

/** The e选科 hub, its four functions and the saved selection tables. */
public class SubjectSelectionTest extends ServerTest {

    /**
     * Fully qualified class name that the home-screen test waits to find as a key in the app's
     * task map before it taps the hub tile.
     */
    private static final String MAJOR_SELECTOR = "com.jalvelin.eelectreport.activity.MajorSelectorActivity";

    /**
     * TEST-ONLY: adds an account (a copy of the new-gaokao seed user 13800000002 under another phone) that
     * is a 选科 VIP, straight into the in-process backend's state. Nobody is VIP otherwise; no setting, key,
     * seed or app code makes one. Used only where a result lies behind the 选科 VIP gate.
     */
    @SuppressWarnings("unchecked")
    private static void vipUser(String phone) throws ReflectiveOperationException {
        // Reflection reaches the backend's private users field; if that field is renamed,
        // NoSuchFieldException is thrown here and passed to the test through the throws clause.
        Field field = Backend.class.getDeclaredField("users");
        field.setAccessible(true);
        // Reading and changing the map while holding the backend's monitor keeps this edit from
        // interleaving with any code that synchronizes on the same object.
        synchronized (backend) {
            Map<Integer, JsonObject> users = (Map<Integer, JsonObject>) field.get(backend);
            // deepCopy keeps the id, mobile and vip changes below off the entry under key 2.
            JsonObject u = users.get(2).deepCopy();
            // The new id is 9000 plus the current map size: with three users it is 9003, and the
            // next call, seeing four, gives 9004.
            int id = 9000 + users.size();
            u.addProperty("id", id);
            u.addProperty("mobile", phone);
            u.addProperty("vip", 2);
            users.put(id, u);
        }
        // Sign-in runs only after the account is in the map, outside the lock.
        signIn(phone);
    }

    /** The screen the activity started last, built from the intent it gave. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call consumes one launch;
        // null here means the click started nothing.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned screen has
        // built its views before the caller queries them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Consumes the last launch and checks that it went to the VIP gate with id extra 2, so each
     * click in a loop is checked on its own.
     */
    private static void assertNeedVip(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NeedVipActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));
    }

    /** Row `position` of a list, once the list holds it. */
    private static View row(RecyclerView list, int position) {
        // The adapter can be set and filled only after a reply comes back, so the wait comes
        // first; position must be below the item count for the wait to end.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // An exact 1080 by 20000 pixel measure makes the list tall enough to bind rows far down,
        // since findViewHolderForAdapterPosition returns null for a row that has no bound holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each call builds a new hub, so the first test can build one before sign-in and another after
     * it.
     */
    private static SelectSubjectActivity hub() {
        return Robolectric.buildActivity(SelectSubjectActivity.class).setup().get();
    }

    /**
     * Signed out, a function tile leads to login; signed in as a seed user without VIP, each of
     * the four tiles and the first four grid rows lead to the VIP gate instead of their screens.
     */
    @Test
    public void hubShowsSubjectNewsAndKeepsItsFunctionsBehindLoginAndVip() {
        SelectSubjectActivity signedOut = hub();
        signedOut.findViewById(R.id.subject_major).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000002");
        SelectSubjectActivity hub = hub();
        RecyclerView news = hub.findViewById(R.id.select_subject_recycler_news);
        BGABanner banner = hub.findViewById(R.id.select_subject_view_banner);
        // Three news rows and two banner items come from the backend after the screen opens.
        waitFor(() -> count(news) == 3 && banner.getItemCount() == 2);
        for (int id : new int[]{R.id.subject_high_school_select, R.id.subject_intelligent, R.id.subject_major, R.id.report_subject}) {
            hub.findViewById(id).performClick();
            assertNeedVip(hub);
        }
        RecyclerView grid = hub.findViewById(R.id.select_subject_recycler_function);
        // row lays the grid out before each click so rows 0 to 3 have holders.
        for (int i = 0; i < 4; i++) {
            row(grid, i).performClick();
            assertNeedVip(hub);
        }
    }

    @Test
    public void collegeRequirementsArePagedSearchedAndShownPerMajor() throws Exception {
        vipUser("13900001801");
        SelectSubjectActivity hub = hub();
        hub.findViewById(R.id.subject_high_school_select).performClick();
        HighSchoolSelectSubjectActivity list = opened(hub, HighSchoolSelectSubjectActivity.class);
        RecyclerView schools = list.findViewById(R.id.high_school_select_subject_recycler);
        // The first page holds 10 schools.
        waitFor(() -> count(schools) == 10);
        // A 300-pixel viewport followed by a scroll far past the end reaches the last row; the
        // test relies on this to load the next page, taking the count from 10 to 15.
        schools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        schools.layout(0, 0, 1080, 300);
        schools.scrollBy(0, 100000);
        waitFor(() -> count(schools) == 15);

        list.findViewById(R.id.high_school_subject_linear_search).performClick();
        EditText search = list.findViewById(R.id.high_school_subject_ed_search);
        // Tapping the search bar has to move focus into the edit field.
        assertTrue(search.isFocused());
        shadowOf(list).setCurrentFocus(search); // Robolectric's activity does not track the focused view itself
        search.setText("北京");
        // The search fires through the keyboard's search action on the field, with no separate
        // button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Filtering by the typed text leaves one school.
        waitFor(() -> count(schools) == 1);
        View school = row(schools, 0);
        assertEquals("北京大学", ((TextView) school.findViewById(R.id.item_school_list_tv_name)).getText().toString());
        school.performClick();

        HighSchoolSelectSubjectDetailActivity detail = opened(list, HighSchoolSelectSubjectDetailActivity.class);
        RecyclerView groups = detail.findViewById(R.id.high_school_subject_info_recycler);
        View first = row(groups, 0);
        assertEquals("计算机类", ((TextView) first.findViewById(R.id.item_high_school_subject_tv_name)).getText().toString());
        // Clicking the first group expands it, so row 1 is now that group's detail line rather
        // than the next group.
        first.performClick();
        assertEquals("选科要求：物理\n专业（方向）：计算机科学与技术",
                ((TextView) row(groups, 1).findViewById(R.id.item_high_school_subject_tv_detail)).getText().toString());
    }

    /** Three tests done through the app's own API (as the answer sheets send them): I-R-C, INTJ, logic + space. */
    private static void takeTests(int userId) {
        ServerApi api = RetrofitClient.getInstance().getApi();
        Map<String, Integer> hld = new HashMap<>();
        // Each pair is {type id, score}, sent as type_idN and scoreN: i = 0 gives type_id1 = 2 and
        // score1 = 10, i = 2 gives type_id3 = 6 and score3 = 5.
        int[][] holland = {{2, 10}, {1, 8}, {6, 5}};
        for (int i = 0; i < 3; i++) {
            hld.put("type_id" + (i + 1), holland[i][0]);
            hld.put("score" + (i + 1), holland[i][1]);
        }
        // subscribeOn(Schedulers.io()) with blockingFirst runs the request off the test thread and
        // waits for its first reply, so each test is stored before the next step.
        api.getHollandAnalysis(userId, "IRC", hld, null).subscribeOn(Schedulers.io()).blockingFirst();
        Map<String, String> mbti = new HashMap<>();
        // Each of the 8 letters is sent as type_codeN, scored 9 for even i (I, N, T, J) and 1 for
        // odd i (E, S, F, P); these four high letters are the INTJ passed as the result.
        String letters = "IENSTFJP";
        for (int i = 0; i < 8; i++) {
            mbti.put("type_code" + (i + 1), letters.substring(i, i + 1));
            mbti.put("score" + (i + 1), i % 2 == 0 ? "9" : "1");
        }
        api.getMBTIAnalysis(userId, "INTJ", mbti, null).subscribeOn(Schedulers.io()).blockingFirst();
        // The third test sends two {type id, score} pairs and no result code.
        Map<String, Integer> dyzn = new HashMap<>();
        dyzn.put("type_id1", 2);
        dyzn.put("score1", 10);
        dyzn.put("type_id2", 3);
        dyzn.put("score2", 8);
        api.getAbilityAnalysis(userId, dyzn, null).subscribeOn(Schedulers.io()).blockingFirst();
    }

    @Test
    public void testBasedChoiceWaitsForAllTestsThenLeadsToMajorsAndSchools() throws Exception {
        vipUser("13900001901");
        SelectSubjectActivity hub = hub();
        hub.findViewById(R.id.subject_intelligent).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(SelectSubjectTestActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SelectSubjectTestActivity> controller = Robolectric.buildActivity(SelectSubjectTestActivity.class, intent).setup();
        SelectSubjectTestActivity tests = controller.get();
        Button generate = tests.findViewById(R.id.intelligent_evaluation_btn);
        // With no test done, the button shows 0 of 3 and stays disabled.
        waitFor(() -> generate.getText().toString().equals("生成选科方案(0/3)"));
        assertFalse(generate.isEnabled());

        // The three tests go in through the API, not through the test screens.
        takeTests(App.getInstance().getUserInfo().getId());
        // Pausing and resuming gives the screen a chance to reload progress as if the user came
        // back to it; the wait below depends on that reload.
        controller.pause().resume();
        waitFor(() -> generate.isEnabled() && generate.getText().toString().equals("生成选科方案(3/3)"));
        // The recommended majors (testList/analysis) arrive apart from the done status and show nowhere.
        Field majorIds = SelectSubjectTestActivity.class.getDeclaredField("majorIds");
        majorIds.setAccessible(true);
        // majorIds is read by reflection on every check; an IllegalAccessException is rethrown
        // unchecked from inside the lambda.
        waitFor(() -> {
            try {
                return !((String) majorIds.get(controller.get())).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        generate.performClick();

        SelectSubjectResultActivity result = opened(tests, SelectSubjectResultActivity.class);
        View combination = row(result.findViewById(R.id.select_subject_result_recycler), 0);
        // The first recommended combination starts with physics.
        assertTrue(((TextView) combination.findViewById(R.id.item_select_subject_tv)).getText().toString().startsWith("物理+"));
        combination.performClick();
        TestSubjectDetailActivity majors = opened(result, TestSubjectDetailActivity.class);
        row(majors.findViewById(R.id.test_subject_detail_recycler), 0).performClick();
        ReportableMajorActivity schools = opened(majors, ReportableMajorActivity.class);
        waitFor(() -> count(schools.findViewById(R.id.reportable_major_recycler)) > 0);
    }

    @Test
    public void majorChoiceShowsSchoolCountsAndSavesTheTable() throws Exception {
        vipUser("13900002001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Row 3 of the home grid is tapped only after the task map holds the selector's class
        // name.
        waitFor(() -> App.getInstance().getTaskMap().containsKey(MAJOR_SELECTOR));
        row(home.findViewById(R.id.volunteer_function_recycler), 3).performClick();
        SelectSubjectActivity hub = opened(home, SelectSubjectActivity.class);
        hub.findViewById(R.id.subject_major).performClick();
        MajorSelectorActivity selector = opened(hub, MajorSelectorActivity.class);
        Button commit = selector.findViewById(R.id.major_selector_btn);
        // The button counts picked majors against a limit of 15 and stays disabled at zero.
        assertEquals("生成选科结果(0/15)", commit.getText().toString());
        assertFalse(commit.isEnabled());
        row(selector.findViewById(R.id.major_selector_recycler_lv1), 0).performClick();
        row(selector.findViewById(R.id.major_selector_recycler_lv2), 0).performClick();
        RecyclerView lv3 = selector.findViewById(R.id.major_selector_recycler_lv3);
        // This call waits until lv3 holds at least two rows before either is clicked.
        row(lv3, 1);
        row(lv3, 0).performClick();
        row(lv3, 1).performClick();
        // Two level-three majors picked give 2 of 15.
        assertEquals("生成选科结果(2/15)", commit.getText().toString());
        commit.performClick();

        SelectSubjectResultActivity result = opened(selector, SelectSubjectResultActivity.class);
        row(result.findViewById(R.id.select_subject_result_recycler), 0).performClick();
        SelectSubjectDetailActivity detail = opened(result, SelectSubjectDetailActivity.class);
        TextView people = detail.findViewById(R.id.item_intelligent_evaluation_tv_people);
        // The school count text fills in after the screen opens, so it is waited on.
        waitFor(() -> people.getText().toString().equals("11所大学可供报考"));
        assertTrue(((TextView) detail.findViewById(R.id.intelligent_select_result_tv_combine)).getText().toString().startsWith("物理+"));
        assertEquals(2, count(detail.findViewById(R.id.select_subject_detail_recycler_in)));
        Button save = detail.findViewById(R.id.select_subject_detail_btn);
        save.performClick();
        // After saving, the button changes its text and is disabled.
        waitFor(() -> save.getText().toString().equals("已生成选科表"));
        assertFalse(save.isEnabled());
    }

    @Test
    public void majorSelectorRefusesASixteenthMajor() throws Exception {
        vipUser("13900002002");
        SelectSubjectActivity hub = hub();
        hub.findViewById(R.id.subject_major).performClick();
        MajorSelectorActivity selector = opened(hub, MajorSelectorActivity.class);
        RecyclerView lv1 = selector.findViewById(R.id.major_selector_recycler_lv1);
        RecyclerView lv2 = selector.findViewById(R.id.major_selector_recycler_lv2);
        RecyclerView lv3 = selector.findViewById(R.id.major_selector_recycler_lv3);
        int picked = 0;
        // Goes through level one, then each class in level two, then each major in level three;
        // when a category runs out, the outer loop moves to the next level-one row.
        for (int c = 0; picked < 16; c++) {
            row(lv1, c).performClick();
            waitFor(() -> count(lv2) > 0);
            for (int k = 0, classes = count(lv2); k < classes && picked < 16; k++) {
                row(lv2, k).performClick();
                waitFor(() -> count(lv3) > 0);
                // picked counts taps, not accepted picks, so the sixteenth tap is the one the
                // selector has to refuse.
                for (int m = 0, majors = count(lv3); m < majors && picked < 16; m++, picked++) {
                    row(lv3, m).performClick();
                }
            }
        }
        // The refusal shows a toast while the count stays at 15 of 15.
        assertEquals("选择的专业超过限制15个", ShadowToast.getTextOfLatestToast());
        assertEquals("生成选科结果(15/15)", ((Button) selector.findViewById(R.id.major_selector_btn)).getText().toString());
    }

    @Test
    public void threeExamSubjectsLeadToCategoriesMajorsAndSchools() throws Exception {
        vipUser("13900002101");
        SelectSubjectActivity hub = hub();
        hub.findViewById(R.id.report_subject).performClick();
        ReportSubjectActivity pick = opened(hub, ReportSubjectActivity.class);
        RecyclerView subjects = pick.findViewById(R.id.report_subject_recycler);
        Button commit = pick.findViewById(R.id.report_subject_btn);
        // Commit stays disabled before each of the first three adds.
        for (int i = 0; i < 3; i++) {
            assertFalse(commit.isEnabled());
            row(subjects, i).findViewById(R.id.item_register_exam_btn_add).performClick();
        }
        // A fourth add is refused with a toast and the count stays at 3 of 3.
        row(subjects, 3).findViewById(R.id.item_register_exam_btn_add).performClick();
        assertEquals("最多只能选择3个科目", ShadowToast.getTextOfLatestToast());
        assertEquals("生成选科方案(3/3)", commit.getText().toString());
        // A row bound again (scrolled away and back) shows its own subject's state.
        RecyclerView.Adapter adapter = subjects.getAdapter();
        // createViewHolder with view type 0 followed by bindViewHolder at 0 and then 3 repeats
        // what recycling does, without scrolling the list.
        RecyclerView.ViewHolder rebound = adapter.createViewHolder(subjects, 0);
        Button add = rebound.itemView.findViewById(R.id.item_register_exam_btn_add);
        adapter.bindViewHolder(rebound, 0);
        assertEquals("取消添加", add.getText().toString());
        adapter.bindViewHolder(rebound, 3);
        assertEquals("添加", add.getText().toString());
        commit.performClick();

        SubjectExamResultActivity result = opened(pick, SubjectExamResultActivity.class);
        // The first three subjects added make up the combination shown.
        assertEquals("物理+化学+生物", ((TextView) result.findViewById(R.id.subject_exam_tv_subject)).getText().toString());
        RecyclerView categories = result.findViewById(R.id.subject_exam_recycler);
        // Clicking category 0 expands it, so row 1 is its first child.
        row(categories, 0).performClick();
        View computing = row(categories, 1);
        assertEquals("计算机类", ((TextView) computing.findViewById(R.id.item_report_subject_lv2_tv_name)).getText().toString());
        computing.performClick();
        TestResultMajorActivity majors = opened(result, TestResultMajorActivity.class);
        RecyclerView majorList = majors.findViewById(R.id.item_pager_recycler);
        // Two majors are listed under the category.
        waitFor(() -> count(majorList) == 2);
        assertEquals("080901", ((TextView) row(majorList, 0).findViewById(R.id.test_major_tv_code)).getText().toString());
        row(majorList, 0).performClick();
        ReportableMajorActivity schools = opened(majors, ReportableMajorActivity.class);
        // The first major lists 11 schools.
        waitFor(() -> count(schools.findViewById(R.id.reportable_major_recycler)) == 11);
    }

    @Test
    public void savedTablesAreListedAndReopenWithoutSave() throws Exception {
        vipUser("13900003701");
        int me = App.getInstance().getUserInfo().getId();
        // One saved table is created straight through the API, blocking until the reply, so the
        // history list has something to load.
        RetrofitClient.getInstance().getApi().createSubjectHistory(me, "1,2,3,", "111,411,", 4)
                .subscribeOn(Schedulers.io()).blockingFirst();
        SelectSubjectHistoryActivity history = Robolectric.buildActivity(SelectSubjectHistoryActivity.class).setup().get();
        RecyclerView tables = history.findViewById(R.id.item_pager_recycler);
        waitFor(() -> count(tables) == 1);
        View table = row(tables, 0);
        // The entry's label is numbered from 1.
        assertEquals("选科表1", ((TextView) table.findViewById(R.id.test_major_tv_name)).getText().toString());
        table.performClick();

        SelectSubjectDetailActivity detail = opened(history, SelectSubjectDetailActivity.class);
        // Opened from the history, the detail screen hides its save button.
        assertEquals(View.GONE, detail.findViewById(R.id.select_subject_detail_btn).getVisibility());
        assertEquals("物理+化学+生物", ((TextView) detail.findViewById(R.id.intelligent_select_result_tv_combine)).getText().toString());
        TextView people = detail.findViewById(R.id.item_intelligent_evaluation_tv_people);
        waitFor(() -> people.getText().toString().equals("11所大学可供报考"));
        assertEquals(2, count(detail.findViewById(R.id.select_subject_detail_recycler_in)));
    }
}
