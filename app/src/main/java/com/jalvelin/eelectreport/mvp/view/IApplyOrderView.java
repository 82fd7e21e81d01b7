/*
 * Callbacks for an order screen: loading and failure hooks for two payment channels, plus
 * user-info loading and success.
 */
package com.jalvelin.eelectreport.mvp.view;

import com.jalvelin.eelectreport.base.IBaseView;

public interface IApplyOrderView extends IBaseView{
    void onWxPayLoading();

    void onAlipayLoading();

    void onWxPayFailed(String msg);

    void onAlipayFailed(String msg);

    void onUserInfoLoading();

    void onUserInfoSuccess();
}
