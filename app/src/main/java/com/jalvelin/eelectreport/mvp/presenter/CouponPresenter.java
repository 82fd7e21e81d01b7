/*
 * A presenter typed to ICouponView that adds nothing beyond what BasePresenter provides.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.mvp.view.ICouponView;

public class CouponPresenter extends BasePresenter<ICouponView>{
}
