/*
 * Runs a login screen that signs in with a phone number and an SMS verification code. The activity
 * collects input and hands it to LoginPresenter, which answers through the ILoginView callbacks
 * implemented here. A 60-second CountDownTimer keeps the get-code control locked after each
 * request. After login succeeds, the callbacks run in a fixed order: year list and dialog,
 * updateYear, isNewGaoKao, then an optional subject dialog and updateSubject, with finish() at
 * whichever step ends it. onRegisterStart instead opens CompleteInfoActivity with the number, and
 * the click handling and timer rely on view fields set in initActivityView.
 */
package com.jalvelin.eelectreport.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseActivity;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.mvp.presenter.LoginPresenter;
import com.jalvelin.eelectreport.mvp.view.ILoginView;
import com.jalvelin.eelectreport.util.AppUtil;
import com.jalvelin.eelectreport.widget.dialog.DialogCallback;
import com.jalvelin.eelectreport.widget.dialog.SingleSelectorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter's view and as the one click listener shared by the get-code and
 * login views.
 */
public class LoginActivity extends BaseActivity<ILoginView, LoginPresenter> implements ILoginView, View.OnClickListener {

    private TextView tvProtocol, tvGetCode;
    private EditText edNumber, edCode;
    private Button btnLogin;
    /**
     * Created in initActivityData and null until then, which is why onDestroy checks it before
     * cancelling.
     */
    private CountDownTimer timer;
    /**
     * Each dialog is built only when its callback fires, in onYearSuccess or onIsNewGaoKao.
     */
    private SingleSelectorDialog yearDialog, subjectDialog;
    /**
     * Filled with the two subject choices inside onIsNewGaoKao just before the subject dialog is
     * built.
     */
    private List<String> subjectList = new ArrayList<>();

    @Override
    protected int setContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initActivityView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the M check. The
            // layout extends under a transparent status bar, and the icons are drawn dark so they
            // show on a light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Called on the main thread, runOnUiThread runs the block at once; from another thread it
        // is queued, and the fields stay null until it runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvProtocol = findViewById(R.id.login_tv_protocol);
                edNumber = findViewById(R.id.login_ed_number);
                edCode = findViewById(R.id.login_ed_code);
                tvGetCode = findViewById(R.id.login_tv_get_code);
                btnLogin = findViewById(R.id.login_btn_login);

                // Both views share this activity as listener, and onClick tells them apart by view
                // id.
                tvGetCode.setOnClickListener(LoginActivity.this);
                btnLogin.setOnClickListener(LoginActivity.this);
            }
        });
    }

    @Override
    protected void initActivityData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //用户协议点击
                SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.accept_protocol));
                SpannableString link = new SpannableString(getString(R.string.user_protocol));
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Setting the highlight colour to transparent after the tap stops the
                        // tapped link from keeping a coloured highlight behind it.
                        startActivity(new Intent(LoginActivity.this, UserAgreementActivity.class));
                        ((TextView) widget).setHighlightColor(ContextCompat.getColor(LoginActivity.this, R.color.transparent));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Overriding updateDrawState replaces the default link style with
                        // link_text_color and an underline.
                        ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.link_text_color));
                        ds.setUnderlineText(true);
                    }
                };
                // The span covers the whole user-protocol text, from 0 to its length, and is
                // appended after the accept_protocol prefix, so only that part is clickable.
                link.setSpan(span, 0, link.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.append(link);
                tvProtocol.setText(ssb);
                // A ClickableSpan receives no taps without LinkMovementMethod on the TextView.
                tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });

        //验证码倒计时
        timer = new CountDownTimer(60050, 1000) {
            // The timer lasts 60050 ms with 1000 ms ticks, so the first tick sees about 60050 ms,
            // and 60050 / 1000 gives 60. Later ticks show 59, 58 and so on down to about 1 before
            // onFinish.
            @Override
            public void onTick(long millisUntilFinished) {
                long second = (millisUntilFinished / 1000);
                // The seconds are passed as a String into the get_code_again format, so that
                // resource's placeholder takes a string argument.
                tvGetCode.setText(String.format(getString(R.string.get_code_again), String.valueOf(second)));
            }

            @Override
            public void onFinish() {
                // This is the only place the get-code view becomes clickable again after a
                // request.
                tvGetCode.setClickable(true);
                // Puts back the original label that onTick replaced with the countdown text.
                tvGetCode.setText(R.string.get_variable_code);
            }
        };
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        // Uses the application context, so the toast holds no reference to this activity.
        Toast.makeText(App.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv_get_code:
                // An invalid number shows check_phone and leaves the view clickable, with no
                // request sent and no timer started.
                if (AppUtil.isPhoneLegal(edNumber.getText().toString())) {
                    // Disabled before the request is sent, so repeated taps cannot start a second
                    // request while the countdown runs.
                    tvGetCode.setClickable(false);
                    presenter.getVariableCode(edNumber.getText().toString());
                    // The countdown starts when the request is handed to the presenter, not when
                    // it is answered, so it runs for the full 60 seconds whatever the result is.
                    timer.start();
                } else {
                    Toast.makeText(this, R.string.check_phone, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_btn_login:
                doLogin();
                break;
        }
    }

    /**
     * Checks run in order: empty number, empty code, then phone format. Only the first failing
     * check shows its toast.
     */
    private void doLogin() {
        if (TextUtils.isEmpty(edNumber.getText())) {
            Toast.makeText(this, R.string.phone_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(edCode.getText())) {
            Toast.makeText(this, R.string.variable_code_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppUtil.isPhoneLegal(edNumber.getText().toString())) {
            Toast.makeText(this, R.string.check_phone, Toast.LENGTH_SHORT).show();
            return;
        }

        // The raw texts are passed unchanged, and the result arrives through the ILoginView
        // callbacks below.
        presenter.login(edNumber.getText().toString(), edCode.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling stops further onTick and onFinish calls from updating tvGetCode after the
            // activity is destroyed.
            timer.cancel();
        }
    }

    @Override
    public void onLoginSuccess() {
        // With no enrollment year stored, the activity stays open for a chain of steps: year list,
        // updateYear, isNewGaoKao, then possibly subject. Each step finishes the activity when
        // nothing more is needed.
        if (TextUtils.isEmpty(App.getInstance().getUserInfo().getEnrollment_year())) {
            presenter.getYear();
        } else {
            finish();
        }
    }

    @Override
    public void onRegisterStart(String mobile, String code) {
        // Only the mobile number goes into the bundle, under the key "mobile". finish() removes
        // the login screen from the back stack.
        Intent intent = new Intent(this, CompleteInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onYearSuccess(List<String> yearList) {
        // The dialog lists the years from the presenter, and its commit button gives back the
        // chosen entry as data.
        yearDialog = new SingleSelectorDialog.Builder(this)
                .setTitle("请选择入学年份")
                .setHint("入学年份仅限填写一次")
                .setDataList(yearList)
                .setCommitButton("确认选择", new DialogCallback() {
                    @Override
                    public void onCallback(DialogInterface dialog, String data) {
                        dialog.dismiss();
                        // The user id and token come from App's stored user info, with the chosen
                        // year as the new value.
                        presenter.updateYear(App.getInstance().getUserInfo().getId(), data, App.getInstance().getUserInfo().getToken());
                    }
                })
                .create();
        yearDialog.show();
    }

    @Override
    public void onUpdateYearSuccess() {
        // The province and enrollment year are read from App's user info at this point. The answer
        // comes back in onIsNewGaoKao.
        presenter.isNewGaoKao(App.getInstance().getUserInfo().getId(), App.getInstance().getUserInfo().getProvinceName(), App.getInstance().getUserInfo().getEnrollment_year());
    }

    @Override
    public void onIsNewGaoKao(IsNewBean bean) {
        // The 文科/理科 choice is asked only when getIsNecc() is 0 and no subject is stored yet.
        // Otherwise login ends here.
        if (bean.getIsNecc() == 0 && TextUtils.isEmpty(App.getInstance().getUserInfo().getSubject())) {
            //文理科判断
            subjectList.add("文科");
            // The choices are added in this order, so 文科 is listed first in the dialog.
            subjectList.add("理科");
            subjectDialog = new SingleSelectorDialog.Builder(this)
                    .setTitle("请选择您的科别")
                    .setHint("科别仅限填写一次")
                    .setDataList(subjectList)
                    .setCommitButton("确认选择", new DialogCallback() {
                        @Override
                        public void onCallback(DialogInterface dialog, String data) {
                            dialog.dismiss();
                            // Sends the chosen subject with the same stored id and token used for
                            // the year update.
                            presenter.updateSubject(App.getInstance().getUserInfo().getId(), data, App.getInstance().getUserInfo().getToken());
                        }
                    })
                    .create();
            subjectDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onUpdateSubjectSuccess() {
        // Last step of the chain, reached only after the subject dialog was shown and its update
        // succeeded.
        finish();
    }
}
