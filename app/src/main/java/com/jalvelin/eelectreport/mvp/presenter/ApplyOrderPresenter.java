/*
 * Starts paid orders through Alipay or WeChat Pay, and refreshes the shared user info afterwards.
 * Each method first sets a loading state on the view. It then requests payment data from the
 * server API on the io scheduler and adds the subscription to the presenter's disposable
 * container. The Alipay path runs the SDK on a new thread and reports the outcome as an ACTION_PAY
 * broadcast. The WeChat path builds a PayReq on the main thread and hands it to the WeChat app.
 * Request failures in every method go to view.onErrorMessage.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.WxPayBean;
import com.jalvelin.eelectreport.mvp.view.IApplyOrderView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 支付宝
 * 微信
 */
public class ApplyOrderPresenter extends BasePresenter<IApplyOrderView> {
    /**
     * App id passed to createWXAPI, to registerApp and to PayReq.appId; keep all three uses the
     * same.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * 支付宝支付
     * @param userId
     * @param type
     * @param id
     * @param couponId
     */
    public void payAlipay(int userId, int type, int id, String couponId) {
        // On success this method never calls the view again, so the outcome reaches the UI only
        // through the ACTION_PAY broadcast.
        view.onAlipayLoading();
        // Results are observed on a fresh thread rather than the main thread because PayTask.payV2
        // blocks until the Alipay flow ends and must not run on the UI thread.
        disposable.add(
                getApi().alipay(userId, type, id, couponId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Consumer<ResponseBody>() {
                            @Override
                            public void accept(ResponseBody responseBody) throws Exception {
                                // The body is read in full. A body shorter than two characters
                                // makes the substring below throw, and RxJava routes that to the
                                // ThrowableConsumer.
                                String s = responseBody.string();
                                // strip the surrounding quotes of the order string
                                String sub = s.substring(1, s.length() - 1);
                                Logger.t("alipay").d(sub);

                                // context must be an Activity; any other Context fails this cast.
                                PayTask payTask = new PayTask((Activity) context);
                                // Passing true lets the SDK show its own loading UI; the call
                                // returns only when the payment flow ends, as a map of result
                                // fields.
                                Map<String, String> payObj = payTask.payV2(sub, true);

                                // A missing resultStatus becomes the text "null", so parseInt
                                // throws, no broadcast is sent, and the error consumer runs
                                // instead.
                                int i = Integer.parseInt(String.valueOf(payObj.get("resultStatus")));
                                Intent intent = new Intent();
                                intent.setAction("ACTION_PAY");
                                Bundle bundle = new Bundle();

                                // Maps resultStatus to the "code" extra: 9000 gives 200, 6001
                                // gives 100, and any other status, e.g. 4000, gives 23333.
                                if (i == 9000) {
                                    bundle.putInt("code", 200);
                                } else if (i == 6001) {
                                    bundle.putInt("code", 100);
                                } else {
                                    bundle.putInt("code", 23333);
                                }

                                intent.putExtras(bundle);
                                // Sent from the worker thread; receivers registered for ACTION_PAY
                                // read the mapped value from the "code" extra.
                                context.sendBroadcast(intent);

                                Logger.t("alipay").d(payObj.toString());
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onTimeOut() {
                                view.onErrorMessage("连接超时");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                view.onErrorMessage(throwable.getMessage());
                            }
                        })

        );

    }

    /**
     * 微信支付
     * @param userId
     * @param type
     * @param id
     * @param couponId
     */
    public void payWxpay(int userId, int type, int id, String couponId) {
        // Here the response is observed on the main thread, so the view and SDK calls below run
        // there.
        view.onWxPayLoading();
        disposable.add(
                getApi().wxPay(userId, type, id, couponId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WxPayBean>() {
                            @Override
                            public void accept(WxPayBean wxPayBean) throws Exception {
                                Logger.t("pay").d(new Gson().toJson(wxPayBean));
                                // The payment stops with the same onWxPayFailed message, and no
                                // request is sent, whether isWXAppInstalled returns false or
                                // throws.
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
                                try {
                                    if (!msgApi.isWXAppInstalled()) {
                                        view.onWxPayFailed("没有安装微信，无法使用微信支付！");
                                        return;
                                    }
                                } catch (Exception e) {
                                    view.onWxPayFailed("没有安装微信，无法使用微信支付！");
                                    return;
                                }
                                msgApi.registerApp(WX_APP_ID);
                                PayReq req = new PayReq();
                                req.appId = WX_APP_ID;
                                req.partnerId = wxPayBean.getPartnerid();
                                req.prepayId = wxPayBean.getPrepay_id();
                                req.packageValue = wxPayBean.getPackageX();
                                req.nonceStr = wxPayBean.getNoncestr();
                                req.timeStamp = wxPayBean.getTimestamp();
                                req.sign = wxPayBean.getSign();
                                // sendReq hands the request to WeChat and returns; no result for
                                // it comes back through this presenter.
                                msgApi.sendReq(req);
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onTimeOut() {
                                view.onErrorMessage("连接超时");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                view.onErrorMessage(throwable.getMessage());
                            }
                        })


        );
    }

    /**
     * 获取用户信息
     * @param token
     */
    public void updateUserInfo(String token) {
        // App.updateUserInfo runs before onUserInfoSuccess, so the view is told only after the
        // shared user info has been replaced.
        view.onUserInfoLoading();
        disposable.add(getApi().getUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<UserInfoBean>() {
                    @Override
                    public void success(UserInfoBean userInfo) {
                        App.getInstance().updateUserInfo(userInfo);
                        view.onUserInfoSuccess();
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // A timeout shows a timeout message, which also dismisses the dialog.
                        view.onErrorMessage("连接超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }))
        ;
    }
}
