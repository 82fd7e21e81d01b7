/*
 * Runs the sign-in and registration screens end to end against the backend that ServerTest
 * provides. It covers SMS-code login, one-tap login from the SIM's number, WeChat and QQ login
 * with phone binding, and the follow-up prompts for area, entry year and subject stream. Private
 * helpers play the device's and the outside apps' parts: they set the SIM number and permission,
 * send a WeChat reply through the SDK's channel, fetch the SMS code the backend recorded, and
 * confirm the app's pickers. The app's user info and toasts, read through App and Robolectric
 * shadows, are what each test checks.
 */
package com.jalvelin.eelectreport;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.activity.BindPhoneActivity;
import com.jalvelin.eelectreport.activity.CompleteInfoActivity;
import com.jalvelin.eelectreport.activity.LoginActivity;
import com.jalvelin.eelectreport.activity.PhoneLoginActivity;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;
import com.jalvelin.eelectreport.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ServerTest {

    /** Opens the one-tap login as the login gate does, on a device whose SIM reports this number (null: none). */
    private static ActivityController<PhoneLoginActivity> carrierPage(String number) {
        // The permission is granted before the screen starts, because the line number has to be
        // readable when PhoneLoginActivity comes up.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app().getSystemService(TelephonyManager.class)).setLine1Number(number);
        // setup() takes the screen through create, start and resume; the controller is returned so
        // a test can destroy the page later, as the WeChat test does.
        return Robolectric.buildActivity(PhoneLoginActivity.class).setup();
    }


    /** WeChat's reply to the login request, sent through the SDK's channel to the app's WXEntryActivity. */
    private static void weChatReplies(int err, String code) {
        // Builds the reply object the SDK would deliver: errCode 0 is success and -2 is the user
        // cancelling; code is the auth code the app sends on to the server.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = err;
        resp.code = code;
        resp.state = "wechat_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The reply is packed into a Bundle with the extra fields MMessageActV2.send puts on the
        // channel, addressed to this app's package.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // send returns false if the message could not be delivered, so the test fails here instead
        // of waiting for a login that never comes.
        assertTrue(MMessageActV2.send(app(), args));
        next(WXEntryActivity.class);
    }

    /** Fills the phone and the code the server sent to it, then taps the screen's login/bind button. */
    private static void enterPhoneAndCode(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.login_ed_number)).setText(phone);
        // The code already on record, if any, is saved, so the wait below can tell it apart from
        // the one this click asks for.
        String before = backend.lastCode(phone);
        screen.findViewById(R.id.login_tv_get_code).performClick();
        // a new code, not one an earlier request left (each code is a new String)
        waitFor(() -> backend.lastCode(phone) != null && backend.lastCode(phone) != before);
        ((EditText) screen.findViewById(R.id.login_ed_code)).setText(backend.lastCode(phone));
        // The same three view ids serve both LoginActivity and BindPhoneActivity, so this helper
        // works on either screen.
        screen.findViewById(R.id.login_btn_login).performClick();
    }

    /** Taps a picker row until its list has arrived and the picker opens, then confirms the first entries. */
    private static void pickFirst(View row) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The click is repeated inside the wait because the row opens nothing until its data has
        // loaded; the loop ends when a dialog other than the one seen before appears.
        waitFor(() -> {
            row.performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the confirm button run before the caller
        // reads the row's text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the single-choice prompt with this title, picks the entry and confirms it. */
    private static void choose(String title, String entry) {
        // The title check picks out the right prompt when several single-choice dialogs open one
        // after another, as the year and stream prompts do.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_selector_tv_title))));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.dialog_single_selector_recycler);
        // The list is measured and laid out by hand at 1000 by 2000 pixels so its rows exist as
        // child views before they are searched; only rows that fit in that height can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox item = list.getChildAt(i).findViewById(R.id.item_dialog_single_selector_btn);
            // Each checkbox whose label equals the entry is clicked, so an entry shown twice would
            // be toggled twice.
            if (entry.contentEquals(item.getText())) item.performClick();
        }
        dialog.findViewById(R.id.dialog_single_selector_btn_confirm).performClick();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void smsCodeLoginSignsInAKnownUser() {
        // 13800000001 is an existing account, so the sign-in goes through without any registration
        // step.
        LoginActivity activity = signIn("13800000001");
        assertEquals("13800000001", App.getInstance().getUserInfo().getMobile());
        waitFor(activity::isFinishing);
    }

    @Test
    public void oneTapLoginSignsInTheOwnerOfTheSim() {
        // The SIM reports the number with a country code and spaces, and the assertion below shows
        // the app signs in the plain 11-digit number 13800000001.
        PhoneLoginActivity page = carrierPage("+86 138 0000 0001").get();
        // The positive button of the one-tap authority dialog confirms the login with the SIM's
        // number.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
        assertEquals("13800000001", App.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void oneTapWithAnUnknownNumberRegistersWithAreaYearAndStream() {
        // 13900000041 has no account, so the confirmed one-tap login leads to CompleteInfoActivity
        // instead of finishing.
        carrierPage("13900000041");
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        CompleteInfoActivity info = next(CompleteInfoActivity.class);
        // Committing with nothing picked shows that the area is checked first.
        info.findViewById(R.id.complete_btn_commit).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

        pickFirst(info.findViewById(R.id.complete_ll_area));
        // The first entries at each level give the province, city and district, joined by spaces;
        // only the district, 东城区, ends up as the user's region name.
        assertEquals("北京 北京市 东城区", text(info.findViewById(R.id.complete_tv_area)));
        pickFirst(info.findViewById(R.id.complete_ll_year));
        assertEquals("2016", text(info.findViewById(R.id.complete_tv_year)));
        info.findViewById(R.id.complete_btn_commit).performClick();
        // The stream is not on the form; it is asked for in a separate prompt once the form is
        // committed.
        choose("请选择您的科别", "理科");
        waitFor(info::isFinishing);
        assertEquals("13900000041", App.getInstance().getUserInfo().getMobile());
        assertEquals("东城区", App.getInstance().getUserInfo().getRegionName());
        assertEquals("2016", App.getInstance().getUserInfo().getEnrollment_year());
        assertEquals("理科", App.getInstance().getUserInfo().getSubject());
    }

    @Test
    public void withoutASimNumberSmsLoginChecksItsInputsAndSendsNewPhonesToRegister() {
        // With no SIM number the one-tap page finishes and hands over to the SMS login screen.
        PhoneLoginActivity page = carrierPage(null).get();
        waitFor(page::isFinishing);
        LoginActivity login = next(LoginActivity.class);
        EditText phone = login.findViewById(R.id.login_ed_number);
        EditText code = login.findViewById(R.id.login_ed_code);
        phone.setText("13900000052");
        login.findViewById(R.id.login_btn_login).performClick();
        // A phone with no code is refused with the empty-code message before any request is made.
        assertEquals(login.getString(R.string.variable_code_null), ShadowToast.getTextOfLatestToast());
        // A 10-digit number, one digit short, is refused as a bad phone even though a code is
        // filled in.
        phone.setText("1390000005");
        code.setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();
        assertEquals(login.getString(R.string.check_phone), ShadowToast.getTextOfLatestToast());

        phone.setText("13900000052");
        login.findViewById(R.id.login_tv_get_code).performClick();
        waitFor(() -> backend.lastCode("13900000052") != null);
        // Prefixing "1" makes the entered code one digit longer than the real one, so it can never
        // match and the server answers 验证码错误.
        code.setText("1" + backend.lastCode("13900000052"));
        login.findViewById(R.id.login_btn_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh code for the same unknown phone passes, and because the number has no account
        // the flow goes on to registration instead of signing in.
        enterPhoneAndCode(login, "13900000052");
        CompleteInfoActivity info = next(CompleteInfoActivity.class);
        assertEquals("13900000052", info.getIntent().getStringExtra("mobile"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatLoginBindsAPhoneOnceAndThenSignsInDirectly() {
        ActivityController<PhoneLoginActivity> first = carrierPage("13900000063");
        // -2 is WeChat's user-cancel code; the app only shows a toast and stays on the login page.
        weChatReplies(-2, null);
        waitFor(() -> ShadowToast.showedToast("微信登录已经取消"));
        weChatReplies(0, "wx-code-6");
        // The first WeChat login with this auth code has no phone linked, so the app asks for one
        // on BindPhoneActivity.
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        assertTrue(ShadowToast.showedToast("需要绑定手机号"));
        // Binding to 13800000002, an existing account, signs that account in; the token saved
        // under SP_VARIABLE_CODE has to equal the user's token.
        enterPhoneAndCode(bind, "13800000002");
        waitFor(bind::isFinishing);
        assertEquals("13800000002", App.getInstance().getUserInfo().getMobile());
        assertEquals(App.getInstance().getUserInfo().getToken(), FileUtil.getPreferencesString(app(), FileConstant.SP_VARIABLE_CODE));
        // The first login page is taken through the rest of its lifecycle before a second page
        // opens for the repeat login.
        first.pause().stop().destroy();

        PhoneLoginActivity again = carrierPage("13900000063").get();
        weChatReplies(0, "wx-code-6");
        waitFor(again::isFinishing);
        // The same auth code now maps to the bound phone, so the page finishes without starting a
        // bind or registration screen.
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void weChatButtonNeedsTheWeChatApp() {
        PhoneLoginActivity page = carrierPage("13900000063").get();
        // No WeChat package is installed on the Robolectric device, so the WeChat button shows a
        // toast and closes the page.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.login_view_wechat_umcskd_authority_finish).performClick();
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void qqLoginOfANewAccountBindsANewPhoneAndGoesOnToRegister() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering a package named com.tencent.mobileqq with the shadow package manager makes
        // the QQ button act as if the QQ app were present.
        shadowOf(app().getPackageManager()).installPackage(qq);
        carrierPage("13900000074");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.login_view_qq_umcskd_authority_finish).performClick();
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        // type 1 marks the bind request as coming from QQ.
        assertEquals(1, bind.getIntent().getIntExtra("type", 0));
        enterPhoneAndCode(bind, "13900000074");
        CompleteInfoActivity info = next(CompleteInfoActivity.class);
        // The QQ openId that BindPhoneActivity received is passed on under "qq", so the new
        // account is registered together with that QQ identity.
        assertEquals(bind.getIntent().getStringExtra("openId"), info.getIntent().getStringExtra("qq"));
        assertEquals("13900000074", info.getIntent().getStringExtra("mobile"));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void firstSignInAsksForTheYearAndTheStreamOnlyOnce() {
        LoginActivity login = signIn("13800000003");
        // On its first sign-in 13800000003 lacks an entry year and a stream, so the app prompts
        // for each in turn.
        choose("请选择入学年份", "2016");
        choose("请选择您的科别", "文科");
        waitFor(login::isFinishing);
        assertEquals("2016", App.getInstance().getUserInfo().getEnrollment_year());
        assertEquals("文科", App.getInstance().getUserInfo().getSubject());

        LoginActivity again = signIn("13800000003");
        waitFor(again::isFinishing);
        // The second sign-in finishes without showing a new prompt, so the latest dialog is still
        // the stream prompt answered earlier, which has been dismissed by now.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
