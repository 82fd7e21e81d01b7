/*
 * Settings screen that shows the user's mobile number and the app version, and routes taps to the
 * about, nickname and feedback screens or logs out. The activity is the one click listener for all
 * four controls, and onClick tells them apart by view id. Logging out deletes the stored user info
 * file, clears the saved phone and code preferences, and then closes this screen.
 */
package com.jalvelin.eelectreport.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.mvp.presenter.mine.SettingPresenter;
import com.jalvelin.eelectreport.mvp.view.mine.ISettingView;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;

/**
 * 设置页面
 */

public class SettingActivity extends BaseBarActivity<ISettingView, SettingPresenter>
        implements ISettingView, View.OnClickListener{

    private TextView tvFeedback;//意见反馈
    private TextView tvAboutUs;//关于我们
    private TextView tvVersion;//当前版本
    private TextView tvMobile;//手机号码
    private TextView tvNickname;//修改昵称
    private Button btnLogout;//退出登录

    @Override
    protected String setTitle() {
        return getString(R.string.setting);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        tvAboutUs = findViewById(R.id.setting_tv_about_us);
        btnLogout = findViewById(R.id.setting_btn_logout);
        tvVersion = findViewById(R.id.setting_tv_version);
        tvMobile = findViewById(R.id.setting_tv_mobile);
        tvNickname = findViewById(R.id.setting_tv_edit_nickname);
        tvFeedback = findViewById(R.id.setting_tv_feedback);
        // The feedback entry is hidden while GONE and cannot be tapped, even though its click
        // listener is still set below.
        tvFeedback.setVisibility(View.GONE);

        tvAboutUs.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        tvNickname.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
    }

    @Override
    protected void initActivityData() {
        // The mobile number comes from the App singleton's current user info, so that user info
        // must already be loaded when this screen opens.
        tvMobile.setText(App.getInstance().getUserInfo().getMobile());
        tvVersion.setText(getVersionName());
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_logout://退出登录
                // All three local deletes run before finish, so the screen closes only after the
                // saved user info, phone and code preferences are gone.
                FileUtil.deletePrivateFile(FileConstant.FILE_USER_INFO);
                FileUtil.clearPreferencesString(this, FileConstant.SP_PHONE);
                FileUtil.clearPreferencesString(this, FileConstant.SP_VARIABLE_CODE);
                finish();
                break;
            case R.id.setting_tv_about_us://关于我们
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.setting_tv_edit_nickname://修改昵称
                startActivity(new Intent(this, EditNicknameActivity.class));
                break;
            case R.id.setting_tv_feedback://意见反馈
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            default:
                break;
        }
    }
}
