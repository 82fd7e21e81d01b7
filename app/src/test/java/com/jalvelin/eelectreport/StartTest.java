/*
 * Tests start-up and the home screen with Robolectric: the splash's permission requests and
 * restoring the session, the first-run guide, the restart after a crash, the home tabs,
 * back-to-exit, and the Mine and Home tabs for signed-out and signed-in users. launch and
 * answerPermissions play the parts of the launcher and of the system's permission dialog, and
 * StartApp reuses launch and openHome, so changes to them affect both classes. Tests that need a
 * session call signIn first; the others run signed out.
 */
package com.jalvelin.eelectreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.jalvelin.eelectreport.activity.GuideActivity;
import com.jalvelin.eelectreport.activity.PhoneLoginActivity;
import com.jalvelin.eelectreport.activity.SplashActivity;
import com.jalvelin.eelectreport.activity.WebActivity;
import com.jalvelin.eelectreport.activity.home.HomeActivity;
import com.jalvelin.eelectreport.activity.home.IntelligentEvaluationActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsWebDetailActivity;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.fragment.HomeFragment;
import com.jalvelin.eelectreport.fragment.MineFragment;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;
import com.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends ServerTest {

    /**
     * The toast the splash shows after a denied permission; both permission tests expect it,
     * whether the splash asks again or goes on.
     */
    private static final String ASK_AGAIN = "请务必允许所有权限，否则功能无法使用";

    /** The system's answer to the splash's last permission request: what the platform now holds. */
    static void answerPermissions(SplashActivity splash) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Each result is whatever checkSelfPermission returns at this moment, so the answer is a
        // grant only for permissions granted on the application shadow beforehand; calling it with
        // nothing granted denies them all.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = splash.checkSelfPermission(request.requestedPermissions[i]);
        }
        // Dispatching under the platform's requestPermissions prefix, with the original request
        // code, makes Activity deliver the answer to onRequestPermissionsResult rather than to
        // onActivityResult.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
    }

    /** Starts the splash as the launcher does, grants what it asks for and returns the screen it opens. */
    static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Every permission in the splash's first request is granted before it is answered, so the
        // splash goes on without asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        answerPermissions(splash);
        // The splash finishes and starts its next screen only after its start-up work, so both are
        // awaited; peek leaves the intent in place for getNextStartedActivity to return.
        waitFor(() -> splash.isFinishing() && shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Runs Home through setup and then drains the main looper, so that work posted during start-up
     * has run before a test reads the tabs.
     */
    static HomeActivity openHome(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checks the next intent started from `from`; if the tap started nothing that intent is null
     * and the test fails with an exception.
     */
    private static void assertOpens(Class<?> screen, Runnable tap, Activity from) {
        tap.run();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launchRestoresTheStoredSessionAndOpensHomeWithItsThreeTabs() throws Exception {
        signIn("13800000001");
        // SP_FIRST_BOOT set to false marks the guide as already seen, so the splash opens Home
        // instead of GuideActivity.
        FileUtil.putPreferencesBoolean(app(), FileConstant.SP_FIRST_BOOT, false);
        Intent next = launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", App.getInstance().getUserInfo().getMobile());
        // Launch also writes the province list into a private file.
        assertTrue(FileUtil.readPrivateFile("province.json").contains("河南"));

        CommonTabLayout tabs = openHome(next).findViewById(R.id.home_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        assertEquals("志愿", tabs.getTitleView(1).getText().toString());
        assertEquals("我的", tabs.getTitleView(2).getText().toString());
    }

    @Test
    public void aStaleSessionIsDroppedAndTheFirstBootOpensTheGuide() {
        // A phone and an expired token are stored together with an empty profile, so on launch the
        // backend rejects the session; the splash then toasts, deletes the saved user file and,
        // because first boot was never cleared, opens the guide.
        FileUtil.putPreferencesString(app(), FileConstant.SP_PHONE, "13800000001");
        FileUtil.putPreferencesString(app(), FileConstant.SP_VARIABLE_CODE, "expired-token");
        UserInfoBean old = new UserInfoBean();
        old.setUserinfo(new UserInfoBean.UserinfoBean());
        App.getInstance().updateUserInfo(old);

        Intent next = launch();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(FileUtil.isPrivateFileExists(FileConstant.FILE_USER_INFO));
    }

    @Test
    public void aDeniedPermissionShowsTheToastAndAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // With a rationale to show for every permission, the denial counts as one the user may
        // still change, so the splash toasts and asks again with a new request code.
        for (String permission : first.requestedPermissions) {
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        answerPermissions(splash);
        assertEquals(ASK_AGAIN, ShadowToast.getTextOfLatestToast());
        assertNotEquals(first.requestCode, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aPermissionDeniedForGoodShowsTheToastOnceAndTheSplashGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int first = shadowOf(splash).getLastRequestedPermission().requestCode;
        // Nothing is granted and no rationale is set, so the denial counts as final: the splash
        // toasts, asks no more (the request code is unchanged) and still goes on to its next
        // screen.
        answerPermissions(splash);
        assertEquals(ASK_AGAIN, ShadowToast.getTextOfLatestToast());
        assertEquals(first, shadowOf(splash).getLastRequestedPermission().requestCode);
        waitFor(() -> splash.isFinishing() && shadowOf(splash).peekNextStartedActivity() != null);
    }

    @Test
    public void anUncaughtExceptionSchedulesTheSplashAgain() {
        // Calling the default handler directly acts out a crash without throwing; the app's
        // handler schedules an alarm whose PendingIntent starts SplashActivity and then kills the
        // process, which Robolectric records instead of exiting.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theGuideShowsFourPagesWithTheStartButtonOnTheLastOnly() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Opening the guide already stores SP_FIRST_BOOT as false, so the next launch skips the
        // guide.
        assertFalse(FileUtil.getPreferencesBoolean(guide, FileConstant.SP_FIRST_BOOT));
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        View start = guide.findViewById(R.id.guide_btn_start);
        assertEquals(4, pager.getAdapter().getCount());
        // Pages 0 to 2 hide the start button, and going back from page 3 to page 2 hides it again,
        // so its visibility follows the current page rather than being set only once.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            assertEquals(View.GONE, start.getVisibility());
        }
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(3);
        // Start opens Home and also finishes the guide.
        assertOpens(HomeActivity.class, start::performClick, guide);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theIdExtraPicksTheTabAndTabsKeepTheirState() throws InterruptedException {
        // The id extra picks the first tab shown: with HomeActivity.MINE the Mine fragment is
        // shown, while the Home fragment is added but hidden.
        HomeActivity home = openHome(new Intent(app(), HomeActivity.class).putExtra("id", HomeActivity.MINE));
        CommonTabLayout tabs = home.findViewById(R.id.home_tab);
        assertEquals(HomeActivity.MINE, tabs.getCurrentTab());
        Fragment homeTab = home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        Fragment mineTab = home.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        assertTrue(homeTab.isHidden());
        assertFalse(mineTab.isHidden());
        // the location SDK finds no fix here and reports the failure once its own timeout passes on the device clock
        for (int s = 0; s < 60 && !"定位失败".equals(ShadowToast.getTextOfLatestToast()); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());

        RecyclerView news = homeTab.getView().findViewById(R.id.volunteer_news_recycler);
        waitFor(() -> news.getAdapter() != null);
        // The adapter object seen now is compared at the end, to show that the Home fragment is
        // hidden and shown again rather than rebuilt when tabs switch.
        RecyclerView.Adapter<?> loaded = news.getAdapter();
        // The strip's children are the tabs in order: 0 is Home, 1 is the volunteer tab and 2 is
        // Mine.
        ViewGroup tabStrip = (ViewGroup) tabs.getChildAt(0);
        tabStrip.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(homeTab.isHidden());
        assertTrue(mineTab.isHidden());
        tabStrip.getChildAt(2).performClick();
        tabStrip.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(homeTab, home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
        assertSame(loaded, news.getAdapter());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        HomeActivity home = openHome(new Intent(app(), HomeActivity.class));
        // The first back only toasts and keeps the activity open; the second, sent straight after
        // it, finishes the activity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theMineHeaderAsksALoggedOutUserToLoginOnEveryTap() {
        HomeActivity home = openHome(new Intent(app(), HomeActivity.class).putExtra("id", HomeActivity.MINE));
        View mine = home.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();
        assertEquals(home.getString(R.string.please_login), text(mine, R.id.mine_tv_name));
        assertEquals("", text(mine, R.id.mine_tv_detail));
        assertEquals(View.GONE, mine.findViewById(R.id.mine_img_vip).getVisibility());
        // Each header view and each entry opens PhoneLoginActivity when tapped signed out, checked
        // one at a time; the second item of the grid is checked as well.
        for (int id : new int[]{R.id.mine_tv_name, R.id.mine_img_user, R.id.mine_img_setting, R.id.mine_v_vip_center,
                R.id.mine_v_volunteer, R.id.mine_v_order_center, R.id.mine_v_subject_history, R.id.mine_v_test_history}) {
            assertOpens(PhoneLoginActivity.class, mine.findViewById(id)::performClick, home);
        }
        RecyclerView grid = mine.findViewById(R.id.mine_recycler);
        assertOpens(PhoneLoginActivity.class, grid.getChildAt(1)::performClick, home);
    }

    @Test
    public void theMineHeaderShowsTheSignedInUserAndTheVipBadge() {
        signIn("13800000001");
        HomeActivity home = openHome(new Intent(app(), HomeActivity.class).putExtra("id", HomeActivity.MINE));
        View mine = home.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();
        assertEquals("小明", text(mine, R.id.mine_tv_name));
        assertEquals("河南 郑州市 金水区 理科", text(mine, R.id.mine_tv_detail));
        assertEquals(View.GONE, mine.findViewById(R.id.mine_img_vip).getVisibility());

        // the badge only reads the stored profile: this test writes a VIP one locally, the server keeps nobody VIP
        UserInfoBean bean = new UserInfoBean();
        // The profile object from getUserInfo is changed and stored back through updateUserInfo;
        // switching to Home and back to Mine makes the fragment read it again, so vip 3 shows the
        // badge.
        UserInfoBean.UserinfoBean user = App.getInstance().getUserInfo();
        user.setVip(3);
        bean.setUserinfo(user);
        App.getInstance().updateUserInfo(bean);
        ViewGroup tabStrip = (ViewGroup) ((CommonTabLayout) home.findViewById(R.id.home_tab)).getChildAt(0);
        tabStrip.getChildAt(0).performClick();
        tabStrip.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_img_vip).getVisibility());
    }

    @Test
    public void theHomeFeedLoadsBannersNewsTheWeeklyQuestionAndTasks() {
        signIn("13800000001");
        HomeActivity home = openHome(new Intent(app(), HomeActivity.class));
        View feed = home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
        RecyclerView news = feed.findViewById(R.id.volunteer_news_recycler);
        XBanner banner = feed.findViewById(R.id.banner);
        // The feed is filled from several requests that may finish in any order, so all four
        // conditions are awaited together before any of them is checked.
        waitFor(() -> news.getAdapter() != null && banner.getViewPager().getAdapter() != null
                && text(feed, R.id.tv_wen).trim().length() > 0 && !App.getInstance().getTaskMap().isEmpty());
        assertEquals("河南", text(feed, R.id.tv_location));
        assertTrue(news.getAdapter().getItemCount() >= 1);
        assertEquals(3, banner.getViewPager().getAdapter().getCount());
        assertTrue(App.getInstance().getTaskMap().containsKey(IntelligentEvaluationActivity.class.getName()));

        // This idle lets the news list lay out its rows, so that getChildAt(0) exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(NewsWebDetailActivity.class, news.getChildAt(0)::performClick, home);
        feed.findViewById(R.id.tv_wen).performClick();
        // The weekly question opens a screen with a non-zero id extra; only that id is checked.
        assertNotEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("id", 0));
        banner.getViewPager().getChildAt(0).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Banner links point at the local backend, so the url starts with the loopback address.
        assertTrue(web.getStringExtra("url").startsWith("http://127.0.0.1:"));
    }

    @Test
    public void theFunctionGridIsBehindTheLoginGate() {
        HomeActivity home = openHome(new Intent(app(), HomeActivity.class));
        View feed = home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
        // Signed out, the location line shows the not-located text.
        assertEquals("未定位", text(feed, R.id.tv_location));
        RecyclerView grid = feed.findViewById(R.id.volunteer_function_recycler);
        // The login gate checks the session when the tap happens: the same grid view goes to login
        // while signed out and opens IntelligentEvaluationActivity once signIn has run.
        assertOpens(PhoneLoginActivity.class, grid.getChildAt(0)::performClick, home);

        signIn("13800000001");
        assertOpens(IntelligentEvaluationActivity.class, grid.getChildAt(0)::performClick, home);
        // The sixth entry (index 5) only shows a toast and opens no screen.
        grid.getChildAt(5).performClick();
        assertEquals(home.getString(R.string.kaifazhong), ShadowToast.getTextOfLatestToast());
    }
}
