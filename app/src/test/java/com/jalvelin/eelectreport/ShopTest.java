/*
 * Drives the app's paid features with Robolectric: the VIP gate and order page with each pay way,
 * WeChat pay replies, coupon picking, the VIP centre, activation cards, tasks, the points shop,
 * cash withdrawal and the order history. Each test signs in as a seed user with signIn, opens
 * screens through open or orderPage, and then checks toasts, list rows and the user info held by
 * App. List rows are read through rows(), which lays a RecyclerView out by hand so that it binds
 * child views at all. Order pages are built from the same four extras that the VIP centre sends,
 * and vipCentreShowsTheMemberAndSellsWhatIsNotOwned checks that both agree.
 */
package com.jalvelin.eelectreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvelin.eelectreport.activity.ApplyOrderActivity;
import com.jalvelin.eelectreport.activity.MajorSelectorActivity;
import com.jalvelin.eelectreport.activity.NeedVipActivity;
import com.jalvelin.eelectreport.activity.mine.CDKeyActivity;
import com.jalvelin.eelectreport.activity.mine.CouponActivity;
import com.jalvelin.eelectreport.activity.mine.OrderCenterActivity;
import com.jalvelin.eelectreport.activity.mine.ScoreActivity;
import com.jalvelin.eelectreport.activity.mine.ScoreHistoryActivity;
import com.jalvelin.eelectreport.activity.mine.TaskActivity;
import com.jalvelin.eelectreport.activity.mine.VipCenterActivity;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ShopTest extends ServerTest {

    /** The member of the seed data who holds points, a balance and coupons. */
    private static final String MEMBER = "13800000004";

    /**
     * Builds the activity with the given intent and runs it through Robolectric's setup (create,
     * start, resume and visible) before returning it, so its views and any loading begun in those
     * callbacks already exist.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }


    /** The rows a list shows, once it holds at least `count` of them. */
    private static List<View> rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        List<View> rows = new ArrayList<>();
        // Each check measures and lays the list out again in an 8000 by 8000 box, because a
        // RecyclerView only creates child views during layout; rows whose data arrives after the
        // first pass appear only on a later pass.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 8000, 8000);
            return list.getChildCount() >= count;
        });
        // Returns every child attached after the last layout, which may be more than count;
        // callers that need an exact number compare size or the adapter's count themselves.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /**
     * Throws if the id is missing under view or if it is not a TextView, so a wrong id fails the
     * test at once.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast is compared, so a toast that has already been replaced by a newer one
     * no longer matches.
     */
    private static void toast(String message) {
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The order page as VIP screens open it for a product. */
    private static ApplyOrderActivity orderPage(int type, int id, String name, double price) {
        // These are the four extras the VIP centre puts on its intent to ApplyOrderActivity; the
        // price becomes the starting total, so 98.0 shows as ￥ 98.00.
        Bundle extras = new Bundle();
        extras.putString("name", name);
        extras.putInt("type", type);
        extras.putInt("id", id);
        extras.putDouble("price", price);
        return open(ApplyOrderActivity.class, new Intent(app(), ApplyOrderActivity.class).putExtras(extras));
    }

    /** Picks a pay way and taps the pay button. */
    private static void pay(ApplyOrderActivity page, int way) {
        // way is the id of a pay-way radio button, and it is clicked first so that the pay request
        // is sent with that choice.
        page.findViewById(way).performClick();
        page.findViewById(R.id.apply_order_btn_check).performClick();
    }

    /** WeChat's reply to a pay request, sent through the SDK's channel to the app's WXPayEntryActivity. */
    private static void weChatPayReplies(int err) {
        // Only errCode is set; the tests send -2, -1 and 0 and expect a different toast for each
        // of them.
        PayResp resp = new PayResp();
        resp.errCode = err;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The target is the app itself and its WXPayEntryActivity, so send delivers the bundle to
        // that activity in the same form a reply from WeChat would take.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // A false result from send fails the test here instead of later, as a timeout while
        // waiting for a toast.
        assertTrue(MMessageActV2.send(app(), args));
        next(WXPayEntryActivity.class);
    }

    @Test
    public void vipGateLeadsToAnOrderThatEveryPayWayLeavesUnpaid() {
        signIn("13800000001");
        // Product id 1 is the one whose name and 198.00 price the order page shows below; the same
        // id, name and price come back from the VIP centre's first product.
        NeedVipActivity gate = open(NeedVipActivity.class, new Intent(app(), NeedVipActivity.class).putExtra("id", 1));
        // The activate button is clicked only once it is enabled.
        waitFor(() -> gate.findViewById(R.id.need_vip_btn_active).isEnabled());
        gate.findViewById(R.id.need_vip_btn_active).performClick();
        ApplyOrderActivity order = next(ApplyOrderActivity.class);
        assertEquals("智能填报VIP", text(order.getWindow().getDecorView(), R.id.apply_order_tv_name));
        assertEquals("￥ 198.00", text(order.getWindow().getDecorView(), R.id.apply_order_tv_total_price));

        // Both pay ways end in a toast in the test environment, yet each click leaves an order, so
        // the order centre then shows two orders at 198.00 waiting for payment.
        pay(order, R.id.apply_order_rbtn_alipay);
        toast("支付出现未知错误");
        pay(order, R.id.apply_order_rbtn_wx);
        // On the test device no WeChat app is installed, so this pay way stops at a toast.
        toast("没有安装微信，无法使用微信支付！");
        OrderCenterActivity orders = open(OrderCenterActivity.class, new Intent(app(), OrderCenterActivity.class));
        List<View> rows = rows(orders, R.id.item_pager_recycler, 2);
        // Only the first two rows are checked, one for each pay attempt above.
        for (View row : rows.subList(0, 2)) {
            assertEquals("待支付", text(row, R.id.view_commodity_tv_state));
            assertTrue(((TextView) row.findViewById(R.id.view_commodity_tv_count_price)).getText().toString().contains("198.00"));
        }
        // Every order is left unpaid, so the stored profile still has vip 0.
        assertEquals(0, App.getInstance().getUserInfo().getVip());
    }

    @Test
    public void weChatsPayReplyReachesTheOrderPageButMakesNoVip() {
        signIn("13800000002");
        // The page is opened straight from its extras, so the replies below arrive without any pay
        // request having been sent from it.
        ApplyOrderActivity order = orderPage(1, 2, "智能选科VIP", 98.0);
        // -2, -1 and 0 each give their own toast, and the page is finishing after the 0 reply; the
        // vip level in the stored profile stays 0 even so.
        weChatPayReplies(-2);
        toast("你取消了支付");
        weChatPayReplies(-1);
        toast("支付出现未知错误");
        weChatPayReplies(0);
        toast("支付成功");
        waitFor(order::isFinishing);
        assertEquals(0, App.getInstance().getUserInfo().getVip());
    }

    @Test
    public void aPickedCouponLowersTheTotal() {
        signIn(MEMBER);
        ApplyOrderActivity order = orderPage(1, 2, "智能选科VIP", 98.0);
        // This seed user holds at least two coupons, and before any pick the coupon line shows how
        // many are held.
        int held = App.getInstance().getUserInfo().getCouponCount();
        assertTrue(held >= 2);
        assertEquals(held + "张可用优惠券", text(order.getWindow().getDecorView(), R.id.apply_order_tv_coupon));
        // Picking the same coupon twice must still give 98.0 - 20 = 78.0, not take 20 off a second
        // time.
        for (int twice = 0; twice < 2; twice++) {
            order.findViewById(R.id.apply_order_tv_coupon).performClick();
            // The click starts CouponActivity for a result; Robolectric does not run started
            // screens, so the test opens the picker itself and feeds its result back with
            // receiveResult.
            Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
            CouponActivity coupons = open(CouponActivity.class, pick);
            View twenty = null;
            for (View row : rows(coupons, R.id.coupon_recycler, 2))
                if (text(row, R.id.item_coupon_tv_content).equals("新用户20元优惠券")) twenty = row;
            // Clicking a coupon row sets the picker's result and finishes it, which the assertion
            // just after checks.
            twenty.performClick();
            assertTrue(coupons.isFinishing());
            shadowOf(order).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
            assertEquals("新用户20元优惠券", text(order.getWindow().getDecorView(), R.id.apply_order_tv_coupon));
            // The discounted total is shown as 78.0, without the two-decimal format used for the
            // undiscounted price.
            assertEquals("￥ 78.0", text(order.getWindow().getDecorView(), R.id.apply_order_tv_total_price));
        }
        // Back from the picker without a coupon: the page is as it was at start.
        order.findViewById(R.id.apply_order_tv_coupon).performClick();
        // A cancelled result with no data brings back both the held-count line and the full price,
        // shown as 98.00 with two decimals.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(held + "张可用优惠券", text(order.getWindow().getDecorView(), R.id.apply_order_tv_coupon));
        assertEquals("￥ 98.00", text(order.getWindow().getDecorView(), R.id.apply_order_tv_total_price));
    }

    @Test
    public void vipCentreShowsTheMemberAndSellsWhatIsNotOwned() {
        signIn(MEMBER);
        VipCenterActivity centre = open(VipCenterActivity.class, new Intent(app(), VipCenterActivity.class));
        // The name only appears once the profile has loaded, so the experience figure and the
        // score and mission lists are read after it.
        waitFor(() -> text(centre.getWindow().getDecorView(), R.id.vip_center_tv_name).equals("小丽"));
        assertEquals("150", text(centre.getWindow().getDecorView(), R.id.vip_center_exp));
        assertEquals(3, rows(centre, R.id.vip_center_recycler_score, 3).size());
        assertEquals(3, rows(centre, R.id.vip_center_recycler_mission, 3).size());
        RecyclerView products = centre.findViewById(R.id.vip_center_product_recycler);
        // The adapter count is awaited on its own, because rows() only waits for at least one
        // laid-out row while exactly three products are expected.
        waitFor(() -> products.getAdapter().getItemCount() == 3);
        View first = rows(centre, R.id.vip_center_product_recycler, 1).get(0);
        // The first product is not owned yet, so its click starts the order page with the same
        // four extras that orderPage uses.
        first.performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(ApplyOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("智能填报VIP", intent.getStringExtra("name"));
        assertEquals(1, intent.getIntExtra("id", 0));
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(198.0, intent.getDoubleExtra("price", 0), 0.001);

        // a member who owns 智能填报 (set here, in the test, on this device only) is not sold it again
        UserInfoBean owner = new UserInfoBean();
        // The row reads the stored vip value when it is clicked, so the very same row view now
        // answers with a toast instead of an intent.
        owner.setUserinfo(App.getInstance().getUserInfo());
        owner.getUserinfo().setVip(1);
        App.getInstance().updateUserInfo(owner);
        first.performClick();
        assertEquals("你已经购买了智能填报", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity has already consumed the first intent, so null here means the
        // second click started nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void activationCardChecksTheCaptchaAndTheCard() {
        signIn("13800000001");
        // The user's id is the key under which the backend records the last captcha it sent to
        // this user.
        int user = App.getInstance().getUserInfo().getId();
        CDKeyActivity page = open(CDKeyActivity.class, new Intent(app(), CDKeyActivity.class));
        ImageView captcha = page.findViewById(R.id.cdkey_img_verification);
        // The captcha arrives as a bitmap; clicking the image fetches a new one, which shows up as
        // a different drawable object.
        waitFor(() -> captcha.getDrawable() instanceof BitmapDrawable);
        Object shown = captcha.getDrawable();
        captcha.performClick();
        waitFor(() -> captcha.getDrawable() != shown);
        ((EditText) page.findViewById(R.id.cdkey_ed_number)).setText("VIP2024000001");
        ((EditText) page.findViewById(R.id.cdkey_ed_cam)).setText("123456");
        ((EditText) page.findViewById(R.id.cdkey_ed_verification)).setText("abcd");
        // A wrong captcha is tried first, with both card fields filled, and it must be rejected
        // and the captcha field cleared.
        page.findViewById(R.id.cdkey_btn_change).performClick();
        toast(page.getString(R.string.verification_error));
        waitFor(() -> backend.lastCaptcha(user) != null);
        assertEquals("", ((EditText) page.findViewById(R.id.cdkey_ed_verification)).getText().toString());

        ((EditText) page.findViewById(R.id.cdkey_ed_verification)).setText(backend.lastCaptcha(user));
        page.findViewById(R.id.cdkey_btn_change).performClick();
        // The card does not exist, so the vip level stays 0.
        toast(page.getString(R.string.card_not_exist));
        assertEquals(0, App.getInstance().getUserInfo().getVip());
    }

    @Test
    public void tasksOpenTheScreenTheyNameExceptForNewGaokaoUsers() {
        signIn("13800000001");
        TaskActivity tasks = open(TaskActivity.class, new Intent(app(), TaskActivity.class));
        // The fourth task (index 3) opens MajorSelectorActivity with a limit extra of 15.
        List<View> rows = rows(tasks, R.id.common_activity_recycler, 4);
        assertEquals("生成选科表", text(rows.get(3), R.id.item_mission_tv_name));
        rows.get(3).findViewById(R.id.item_mission_btn_start).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(MajorSelectorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(15, intent.getIntExtra("limit", 0));

        signIn("13800000002");
        TaskActivity blocked = open(TaskActivity.class, new Intent(app(), TaskActivity.class));
        // For this second seed user the task at index 1 answers with a toast and starts no screen.
        rows(blocked, R.id.common_activity_recycler, 4).get(1).findViewById(R.id.item_mission_btn_start).performClick();
        assertEquals("该任务不适用新高考地区用户", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void pointsBuyACouponWhileTheyLastAndTheRecordShowsIt() {
        signIn("13800000001");
        ScoreActivity poor = open(ScoreActivity.class, new Intent(app(), ScoreActivity.class));
        // The first user has too few points for the fourth shop item (index 3), which costs 100.
        rows(poor, R.id.common_activity_recycler, 4).get(3).findViewById(R.id.item_score_btn_start).performClick();
        toast("积分不足");

        signIn(MEMBER);
        ScoreActivity shop = open(ScoreActivity.class, new Intent(app(), ScoreActivity.class));
        // The coupon count is read before buying, so the final check can expect exactly one more.
        int before = App.getInstance().getUserInfo().getCouponCount();
        rows(shop, R.id.common_activity_recycler, 4).get(3).findViewById(R.id.item_score_btn_start).performClick();
        toast("兑换成功");
        // The title bar's other button opens the score history, whose first record is the
        // purchase, shown at -100.
        shop.findViewById(R.id.base_activity_tv_other).performClick();
        ScoreHistoryActivity history = next(ScoreHistoryActivity.class);
        View record = rows(history, R.id.common_activity_recycler, 1).get(0);
        assertEquals("10元优惠券", text(record, R.id.item_score_history_tv_name));
        assertEquals("-100", text(record, R.id.item_score_history_tv_score));

        // 150 - 100 leaves too few for a second one
        rows(shop, R.id.common_activity_recycler, 4).get(3).findViewById(R.id.item_score_btn_start).performClick();
        toast("积分不足");
        VipCenterActivity centre = open(VipCenterActivity.class, new Intent(app(), VipCenterActivity.class));
        // The VIP centre shows what is left after the one purchase: 150 to start with, less 100,
        // gives 50.
        waitFor(() -> text(centre.getWindow().getDecorView(), R.id.vip_center_score).equals("50"));
        assertEquals(before + 1, App.getInstance().getUserInfo().getCouponCount());
    }

    @Test
    public void cashIsWithdrawnFromFiftyUp() {
        signIn("13800000001");
        VipCenterActivity poor = open(VipCenterActivity.class, new Intent(app(), VipCenterActivity.class));
        // Waiting for the name makes sure the balance has loaded; with less than 50 the click only
        // shows a toast.
        waitFor(() -> text(poor.getWindow().getDecorView(), R.id.vip_center_tv_name).length() > 0);
        poor.findViewById(R.id.vip_center_balance).performClick();
        assertEquals("余额不足50，无法提现", ShadowToast.getTextOfLatestToast());

        signIn(MEMBER);
        VipCenterActivity centre = open(VipCenterActivity.class, new Intent(app(), VipCenterActivity.class));
        // This user's balance loads as 80, which is at least 50, so the click opens an input
        // dialog instead of a toast.
        waitFor(() -> text(centre.getWindow().getDecorView(), R.id.vip_center_balance).equals("80"));
        centre.findViewById(R.id.vip_center_balance).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("申请提现", ((TextView) dialog.findViewById(R.id.md_title)).getText().toString());
        // The dialog's input takes the account to pay to, and the positive button sends the
        // request; afterwards the balance reloads as 0, the whole 80 withdrawn.
        dialog.getInputEditText().setText("member@alipay.test");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        toast("提现金额将在1~3个工作日内到账");
        waitFor(() -> text(centre.getWindow().getDecorView(), R.id.vip_center_balance).equals("0"));
    }

    @Test
    public void orderHistoryFiltersByKindAndCallsTheServiceLine() {
        signIn(MEMBER);
        // Type 1 id 3 at 268.0 and type 2 id 1 at 299.0 are two different kinds; both pay attempts
        // end in a toast but leave an order each.
        pay(orderPage(1, 3, "SVIP（填报+选科）", 268.0), R.id.apply_order_rbtn_alipay);
        toast("支付出现未知错误");
        pay(orderPage(2, 1, "王老师", 299.0), R.id.apply_order_rbtn_alipay);
        // The second toast may carry the same text as the first, so the number of toasts shown is
        // awaited instead of the text.
        waitFor(() -> ShadowToast.shownToastCount() >= 2);

        OrderCenterActivity orders = open(OrderCenterActivity.class, new Intent(app(), OrderCenterActivity.class));
        List<View> all = rows(orders, R.id.item_pager_recycler, 2);
        // Exactly the two orders placed above are listed.
        assertEquals(2, all.size());
        // CommonTabLayout keeps its tabs in a strip that is its first child; tab 1 filters to one
        // kind of order and tab 2 to the other.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.order_view_tab)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitFor(() -> ((RecyclerView) orders.findViewById(R.id.item_pager_recycler)).getAdapter().getItemCount() == 1);
        View expert = rows(orders, R.id.item_pager_recycler, 1).get(0);
        assertTrue(text(expert, R.id.view_commodity_tv_count_price).contains("299.00"));
        // The expert order lists a single item line.
        assertEquals(1, ((ViewGroup) expert.findViewById(R.id.view_commodity_linear_list)).getChildCount());
        tabs.getChildAt(2).performClick();
        waitFor(() -> text(rows(orders, R.id.item_pager_recycler, 1).get(0), R.id.view_commodity_tv_count_price).contains("268.00"));

        // The call button starts ACTION_DIAL, which only fills in the dialer and places no call
        // itself.
        rows(orders, R.id.item_pager_recycler, 1).get(0).findViewById(R.id.view_commodity_btn_call).performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
