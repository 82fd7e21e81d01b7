/*
 * Shows a screen titled with the select-coupon string that uses the activity_coupon layout and
 * pairs itself with a new CouponPresenter through the BaseBarActivity hooks it overrides. Its view
 * setup, data setup and error callback are empty, and back only closes the screen.
 */
package com.jalvelin.eelectreport.activity;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.mvp.presenter.CouponPresenter;
import com.jalvelin.eelectreport.mvp.view.ICouponView;

public class CouponActivity extends BaseBarActivity<ICouponView,CouponPresenter> implements ICouponView {
    @Override
    protected String setTitle() {
        return getString(R.string.select_coupon);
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

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }
}
