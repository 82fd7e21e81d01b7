/*
 * Drives the home screen's Mine tab and admission-channel tab under Robolectric against the
 * backend that ServerTest starts once for the run. Each test signs in or registers first, builds
 * HomeActivity on a tab, and then taps grid cells or list rows found by their visible text. Every
 * Intent a tap starts is passed to next(), which checks its target and builds the next screen.
 * Lists are laid out by hand before they are searched, and waitFor runs the main looper until the
 * server's answers have reached the views. Tests that rename, log out or invite register their own
 * phone numbers, so no two of them change the same account.
 */
package com.jalvelin.eelectreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.activity.PhoneLoginActivity;
import com.jalvelin.eelectreport.activity.city.PickCityActivity;
import com.jalvelin.eelectreport.activity.city.PickSchoolActivity;
import com.jalvelin.eelectreport.activity.home.EntranceChannelActivity;
import com.jalvelin.eelectreport.activity.home.EntranceDetailActivity;
import com.jalvelin.eelectreport.activity.home.HomeActivity;
import com.jalvelin.eelectreport.activity.mine.AboutUsActivity;
import com.jalvelin.eelectreport.activity.mine.EditNicknameActivity;
import com.jalvelin.eelectreport.activity.mine.FeedbackActivity;
import com.jalvelin.eelectreport.activity.mine.QuestionDetailActivity;
import com.jalvelin.eelectreport.activity.mine.QuestionListActivity;
import com.jalvelin.eelectreport.activity.mine.SettingActivity;
import com.jalvelin.eelectreport.activity.mine.ShareActivity;
import com.jalvelin.eelectreport.activity.mine.ShareHistoryActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsListActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsWebDetailActivity;
import com.jalvelin.eelectreport.network.RetrofitClient;
import com.jalvelin.eelectreport.network.ServerApi;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The Mine tab's settings, sharing, FAQ, service line and feedback, and the admission channels tab. */
public class MineTest extends ServerTest {

    /** Registers this phone as a new 河南 account, as the app's sign-up does, so a test can change its state. */
    private static void register(String phone) {
        // Makes three calls in order: request a code, log in with the code the backend recorded
        // for this phone, then register. blockingFirst waits for each answer, so each call sees
        // the previous one's effect.
        ServerApi api = RetrofitClient.getInstance().getApi();
        api.getVariableCode(phone).blockingFirst();
        api.login(phone, backend.lastCode(phone)).blockingFirst();
        // Only the response code is checked; any code other than 200 fails the test before a
        // screen is opened.
        assertEquals(200, api.registerUser(phone, "410000", "河南", "410100", "郑州市", "410105", "金水区", "2016", null, null)
                .blockingFirst().getCode());
    }


    /** The home screen on the tab the "id" extra names (1 升学通道, 2 Mine). */
    private static ActivityController<HomeActivity> home(int tab) {
        // setup() takes the activity through create, start and resume, so the tab's views exist
        // before the caller taps them.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("id", tab)).setup();
    }

    /** Taps the Mine grid's function at this position. */
    private static void function(Activity home, int position) {
        // Creates no view holders until layout runs.
        RecyclerView grid = home.findViewById(R.id.mine_recycler);
        // Without this layout pass, findViewHolderForAdapterPosition returns null for every
        // position. Positions are adapter indexes: 5 opens login when signed out and feedback when
        // signed in.
        layOut(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void layOut(View v) {
        // Measures exactly 1000 px wide and at most 8000 px tall. Rows that fall below 8000 px
        // stay unbound, so row() and function() cannot see them.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1000, 8000);
    }

    /** The row of a list under root that shows this text (null: none yet). */
    private static View row(View root, String text) {
        // A shown RecyclerView is laid out, and each of its direct children is tested as a row.
        // Any other ViewGroup, including a RecyclerView that is not shown, is only descended into,
        // so a match can only come from inside a shown list.
        if (root instanceof RecyclerView && root.isShown()) {
            layOut(root);
            ViewGroup list = (ViewGroup) root;
            // Takes the first matching child, so if two rows show the same text, the one bound
            // first is returned.
            for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches too.
        // The whole text must match, not just part of it.
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Waits until a list of the screen shows this text and taps its row. */
    private static void tap(Activity screen, String text) {
        View content = screen.findViewById(android.R.id.content);
        // Rows appear only after the server's answer is bound, so the lookup is repeated inside
        // waitFor. The lookup after the wait lays the list out again and finds the same row.
        waitFor(() -> row(content, text) != null);
        row(content, text).performClick();
    }

    private static void toast(String message) {
        // Only the latest toast is compared, so a leftover toast with the same text satisfies the
        // wait at once unless ShadowToast was reset first.
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------- the Mine tab ----------------

    @Test
    public void mineFunctionsSendALoggedOutUserToLogin() {
        // Nobody is signed in here, so tab 2 shows the please_login string in place of a name.
        HomeActivity home = home(2).get();
        assertEquals(home.getString(R.string.please_login), text(home, R.id.mine_tv_name));
        // Both cell 5 and the settings icon start PhoneLoginActivity while signed out.
        function(home, 5);
        next(PhoneLoginActivity.class);
        home.findViewById(R.id.mine_img_setting).performClick();
        next(PhoneLoginActivity.class);
    }

    @Test
    public void settingsShowTheAccountRenameItAndLogOut() {
        // Uses a number of its own, because this test renames its user and then logs it out.
        register("13900001401");
        signIn("13900001401");
        ActivityController<HomeActivity> controller = home(2);
        HomeActivity home = controller.get();
        home.findViewById(R.id.mine_img_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        assertEquals("13900001401", text(setting, R.id.setting_tv_mobile));
        assertEquals("1.0", text(setting, R.id.setting_tv_version));
        assertEquals(View.GONE, setting.findViewById(R.id.setting_tv_feedback).getVisibility());

        setting.findViewById(R.id.setting_tv_about_us).performClick();
        assertTrue(text(next(AboutUsActivity.class), R.id.about_us_tv).contains("生涯规划"));

        setting.findViewById(R.id.setting_tv_edit_nickname).performClick();
        EditNicknameActivity edit = next(EditNicknameActivity.class);
        // Clearing the field and saving gives the empty-nickname toast and leaves the screen open.
        // Saving a non-empty name finishes it and stores the name in App's user.
        edit.findViewById(R.id.edit_nickname_img_delete).performClick();
        edit.findViewById(R.id.edit_nickname_btn).performClick();
        toast("昵称不能为空");
        ((EditText) edit.findViewById(R.id.edit_nickname_ed)).setText("阿强");
        edit.findViewById(R.id.edit_nickname_btn).performClick();
        toast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("阿强", App.getInstance().getUserInfo().getName());
        // The Mine tab shows the new name only after this pause and resume of the home screen.
        controller.pause().resume();
        assertEquals("阿强", text(home, R.id.mine_tv_name));

        // Logging out finishes settings, deletes the stored user file and empties the saved code
        // preference. After the next resume the tab shows please_login again.
        setting.findViewById(R.id.setting_btn_logout).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(FileUtil.isPrivateFileExists(FileConstant.FILE_USER_INFO));
        assertTrue(TextUtils.isEmpty(FileUtil.getPreferencesString(app(), FileConstant.SP_VARIABLE_CODE)));
        controller.pause().resume();
        assertEquals(home.getString(R.string.please_login), text(home, R.id.mine_tv_name));
    }

    @Test
    public void shareReportsEachTargetAndTheHistoryFollowsTheInvitedFriend() throws Exception {
        register("13900001402");
        signIn("13900001402");
        HomeActivity home = home(2).get();
        function(home, 0);
        ShareActivity share = next(ShareActivity.class);
        // No WeChat app here: the SDK refuses to send. Without QQ its shares fail; with it they succeed.
        int[] targets = {R.id.popup_share_v_wx, R.id.popup_share_v_timeline, R.id.popup_share_v_qq, R.id.popup_share_v_qq_zone};
        // Each pass opens the share popup, taps one of four targets and expects the popup to
        // close. Only the fourth pass, after a package is installed when i == 3, toasts success;
        // the first three toast failure.
        for (int i = 0; i < targets.length; i++) {
            if (i == 3) {
                PackageInfo qq = new PackageInfo();
                qq.packageName = "com.tencent.mobileqq";
                shadowOf(app().getPackageManager()).installPackage(qq);
            }
            // Cleared so that toast() waits for this pass's toast rather than matching the
            // identical failure text left by the previous pass.
            ShadowToast.reset();
            share.findViewById(R.id.share_btn_share).performClick();
            // The popup may show only after the main looper has run, so the latest popup window is
            // polled until it exists and is showing.
            waitFor(() -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing());
            shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(targets[i]).performClick();
            assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
            toast(i == 3 ? "分享成功" : "分享失败");
        }

        // A friend opens the shared link and leaves a phone number there: the invitation waits until they register.
        String link = RetrofitClient.HOST + RetrofitClient.getInstance().getApi().getShareUrl(App.getInstance().getUserInfo().getId()).blockingFirst().getUrl();
        assertTrue(http(link, null).contains("50元优惠券"));
        // Builds the claim address by replacing everything from "invite" onward with "claim", so
        // the link must contain "invite", or substring throws. The form sends the sharer's uid and
        // the friend's number.
        assertTrue(http(link.substring(0, link.indexOf("invite")) + "claim", "uid=" + App.getInstance().getUserInfo().getId() + "&mobile=13900001403").contains("领取成功"));
        share.findViewById(R.id.share_tv_history).performClick();
        ShareHistoryActivity history = next(ShareHistoryActivity.class);
        // The friend has no account yet, so their row must show 待接受.
        tap(history, "13900001403");
        assertTrue(shows(row(history.findViewById(android.R.id.content), "13900001403"), "待接受"));

        // Once the friend's number is registered, a freshly opened history screen shows the same
        // row as 已接受.
        register("13900001403");
        share.findViewById(R.id.share_tv_history).performClick();
        ShareHistoryActivity after = next(ShareHistoryActivity.class);
        tap(after, "13900001403");
        assertTrue(shows(row(after.findViewById(android.R.id.content), "13900001403"), "已接受"));
    }

    /**
     * A null form sends a plain GET. Otherwise setDoOutput turns the request into a POST with a
     * UTF-8 form body. A status of 400 or more makes getInputStream throw, which fails the test.
     */
    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void faqListsTheQuestionsAndOpensTheAnswer() {
        signIn("13800000001");
        // Cell 3 opens the question list. The row is found by its full text, including the Q3.
        // prefix, while the detail screen's title drops that prefix.
        function(home(2).get(), 3);
        QuestionListActivity list = next(QuestionListActivity.class);
        tap(list, "Q3.为什么我的知分志愿不能输入分数?");
        QuestionDetailActivity detail = next(QuestionDetailActivity.class);
        assertEquals("为什么我的知分志愿不能输入分数?", text(detail, R.id.tv_question_title));
        assertTrue(text(detail, R.id.tv_question_content).startsWith("亲，知分志愿仅能输入一次分数"));
    }

    @Test
    public void customerServiceOpensTheDialerWithTheServiceNumber() {
        signIn("13800000001");
        HomeActivity home = home(2).get();
        function(home, 4);
        // Cell 4 starts a dial Intent rather than a screen, so the Intent is read straight from
        // the shadow instead of through next(). Cell 2 only shows a toast.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        function(home, 2);
        assertEquals("此功能即将开放，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackChecksItsFieldsCountsTheTextAndIsSent() {
        signIn("13800000001");
        function(home(2).get(), 5);
        FeedbackActivity page = next(FeedbackActivity.class);
        EditText contact = page.findViewById(R.id.feedback_ed_mobile);
        EditText content = page.findViewById(R.id.feedback_ed_content);
        // The contact field starts filled with the signed-in phone number, and the counter starts
        // at 0/200.
        assertEquals("13800000001", contact.getText().toString());
        assertEquals("0/200", text(page, R.id.feedback_tv_count));

        // Commit checks contact before content. With both fields empty only the contact toast
        // appears, and any non-empty contact, such as qq 10001, moves on to the content check.
        contact.setText("");
        page.findViewById(R.id.feedback_btn_commit).performClick();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        contact.setText("qq 10001");
        page.findViewById(R.id.feedback_btn_commit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        content.setText("模拟填报次数不够用");
        // The counter counts characters: the nine Chinese characters of this text give 9/200.
        assertEquals("9/200", text(page, R.id.feedback_tv_count));
        page.findViewById(R.id.feedback_btn_commit).performClick();
        toast("反馈成功");
        assertTrue(page.isFinishing());
    }

    // ---------------- admission channels ----------------

    @Test
    public void channelsTabNestsSubChannelsAndOpensChannelNewsAndQuestions() {
        // A channel with sub-channels opens EntranceChannelActivity, and one without opens
        // EntranceDetailActivity. The chosen channel's id is passed as a String extra, e.g. "22".
        HomeActivity home = home(1).get();
        tap(home, "综合评价");
        EntranceChannelActivity sub = next(EntranceChannelActivity.class);
        assertEquals("综合评价", sub.tvTitle.getText().toString());
        tap(sub, "上海综合评价");
        EntranceDetailActivity shanghai = next(EntranceDetailActivity.class);
        assertEquals("22", shanghai.getIntent().getStringExtra("id"));

        tap(home, "强基计划");
        EntranceDetailActivity detail = next(EntranceDetailActivity.class);
        assertEquals("强基计划", detail.tvTitle.getText().toString());
        tap(detail, "强基计划报名时间公布");
        NewsWebDetailActivity article = next(NewsWebDetailActivity.class);
        // News rows pass their id as an int extra, unlike the channel's String id. getIntExtra
        // returns 0 when the extra is absent, which would fail this check.
        assertEquals(24, article.getIntent().getIntExtra("id", 0));

        // iv_que opens a list where this channel's question is found and the other listed question
        // is absent. iv_infor opens a list that holds the channel's article.
        detail.findViewById(R.id.iv_que).performClick();
        NewsListActivity questions = next(NewsListActivity.class);
        tap(questions, "强基计划和自主招生有什么区别？");
        assertTrue(row(questions.findViewById(android.R.id.content), "参加高职单招还能参加高考吗？") == null);
        detail.findViewById(R.id.iv_infor).performClick();
        tap(next(NewsListActivity.class), "强基计划报名时间公布");
    }

    /** Opens 院校 from the detail screen of the channel at the end of this path from the tab, and picks the region. */
    private static PickSchoolActivity schoolsOf(String region, String... path) {
        // Every path element after the first is tapped on the EntranceChannelActivity the previous
        // tap opened. A one-element path goes straight from the tab to the detail screen.
        tap(home(1).get(), path[0]);
        for (int i = 1; i < path.length; i++) tap(next(EntranceChannelActivity.class), path[i]);
        next(EntranceDetailActivity.class).findViewById(R.id.iv_school).performClick();
        PickCityActivity cities = next(PickCityActivity.class);
        tap(cities, region);
        PickSchoolActivity schools = next(PickSchoolActivity.class);
        // The school picker's header repeats the region chosen on the city screen.
        assertEquals("当前地区：" + region, text(schools, R.id.tv_city));
        return schools;
    }

    @Test
    public void aRegionsSchoolsOpenTheirBrochureWithItsMenu() {
        PickSchoolActivity schools = schoolsOf("北京", "强基计划");
        // A school without a brochure only shows a toast and stays on the list, so a row showing Q
        // is still found. A school with a brochure opens NewsWebDetailActivity with its id.
        tap(schools, "清华大学");
        assertNotNull(row(schools.findViewById(android.R.id.content), "Q"));
        toast("该学校没有招生简章");
        tap(schools, "北京大学");
        NewsWebDetailActivity brochure = next(NewsWebDetailActivity.class);
        assertEquals(18, brochure.getIntent().getIntExtra("id", 0));
        // The title arrives with the article's data, so the test waits for it instead of reading
        // it at once.
        waitFor(() -> "北京大学2019年招生简章".contentEquals(brochure.tvTitle.getText()));
        brochure.findViewById(R.id.base_activity_iv_other).performClick();
        // The popup's tx_5 item starts EntranceChannelActivity. Only the started Intent's class is
        // checked; that screen is never built.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tx_5).performClick();
        assertEquals(EntranceChannelActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void schoolSearchMatchesPinyinAndAnEmptyRegionSaysSo() {
        PickSchoolActivity schools = schoolsOf("浙江", "综合评价", "浙江三位一体");
        SearchView search = schools.findViewById(R.id.searchview);
        // The search filters the loaded schools, so the test waits for the full list inside
        // indexableLayout before typing.
        waitFor(() -> row(schools.findViewById(R.id.indexableLayout), "宁波大学") != null);
        // Passing false sets the query without submitting it. Idling the main looper lets the
        // filter run, after which the pinyin query ningbo matches 宁波大学 but not 浙江大学.
        search.setQuery("ningbo", false);
        shadowOf(Looper.getMainLooper()).idle();
        View results = schools.findViewById(R.id.search_fragment);
        assertNotNull(row(results, "宁波大学"));
        assertTrue(row(results, "浙江大学") == null);
        row(results, "宁波大学").performClick();
        assertEquals(21, next(NewsWebDetailActivity.class).getIntent().getIntExtra("id", 0));

        // A region with no schools for this channel still opens the picker, and schoolsOf has
        // already asserted its header, but the picker shows a toast in place of a list.
        schoolsOf("北京", "高职单招");
        toast("该地区没有大学信息");
    }
}
