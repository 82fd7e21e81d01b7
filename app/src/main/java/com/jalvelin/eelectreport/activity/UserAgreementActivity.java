/*
 * Loads the bundled agreement text into the X5WebView of the shared activity_web layout, and
 * finishes on back.
 */
package com.jalvelin.eelectreport.activity;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.mvp.presenter.UserAgreementPresenter;
import com.jalvelin.eelectreport.mvp.view.IUserAgreementView;
import com.jalvelin.eelectreport.widget.X5WebView;

/**
 * 用户协议: shows the agreement text from the assets, the same file the one-key login page links.
 */
public class UserAgreementActivity extends BaseBarActivity<IUserAgreementView, UserAgreementPresenter> implements IUserAgreementView {

    @Override
    protected String setTitle() {
        return "用户协议";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
    }

    @Override
    protected void initActivityData() {
        X5WebView webView = findViewById(R.id.web_view);
        webView.loadUrl("file:///android_asset/userAgreement.txt");
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected UserAgreementPresenter createPresenter() {
        return new UserAgreementPresenter();
    }

    /**
     * Errors reported through the view interface are ignored on this screen.
     */
    @Override
    public void onErrorMessage(String msg) {

    }
}
