/*
 * Requests the coupons for a phone number and gives them to ICouponView only when the response
 * code is 200.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.mine.CouponBean;
import com.jalvelin.eelectreport.mvp.view.mine.ICouponView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CouponPresenter extends BasePresenter<ICouponView> {

    /**
     * phoneNumber is sent as given, with no format check here.
     */
    public void getCoupon(String phoneNumber) {
        disposable.add(getApi().getCoupon(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CouponBean>() {
                    @Override
                    public void accept(CouponBean bean) throws Exception {
                        // Any other code is treated as a failure, and the server's message is
                        // shown instead of the coupons.
                        if (bean.getCode() == 200) {
                            view.onCouponSuccess(bean);
                        } else {
                            view.onErrorMessage(bean.getMessage());
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Non-timeout failures show the exception message, which may be null.
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {

                    }
                }));
    }
}
