/*
 * Requests page 1 of VIP commodities with a page size of 10 on an IO thread and hands the bean to
 * INeedVipView on the main thread. The view is called only on success; failures are logged and
 * timeouts ignored.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.VipBean;
import com.jalvelin.eelectreport.mvp.view.INeedVipView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class NeedVipPresenter extends BasePresenter<INeedVipView> {

    public NeedVipPresenter() {
    }

    public void getVipCommodity(){
        disposable.add(getApi().getVipCommodity(1, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipBean>() {
                    @Override
                    public void accept(VipBean bean) throws Exception {
                        view.onVipCommoditySuccess(bean);
                        // The bean is serialized with Gson only for the log, after the view has
                        // received it.
                        Logger.t("vip").d(new Gson().toJson(bean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are logged under the vip tag only, so the view gets no error
                        // callback.
                        Logger.t("vip").e(throwable.getMessage());
                    }
                }));
    }

}
