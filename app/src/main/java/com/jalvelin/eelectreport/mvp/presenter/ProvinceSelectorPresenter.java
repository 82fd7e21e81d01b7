/*
 * Fetches administrative-area lists for a three-level region picker. getLv1, getLv2 and getLv3 all
 * call the same getAreaInfo endpoint with the caller's level string, and differ only in which view
 * callback (onLv1Success, onLv2Success or onLv3Success) receives the ProvinceBean. Each request
 * runs on the io scheduler, delivers on the main thread and is held in the inherited disposable
 * container. The caller chooses the level value and the order of calls; nothing here links one
 * level's result to the next request.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.ProvinceBean;
import com.jalvelin.eelectreport.mvp.view.IProvinceSelectorView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ProvinceSelectorPresenter extends BasePresenter<IProvinceSelectorView> {

    /**
     * 获取一级行政区域
     */
    public void getLv1(String level) {
        // The ProvinceBean goes to the view with no code check, so the view has to handle
        // responses that are not a success.
        disposable.add(getApi().getAreaInfo(level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProvinceBean>() {
                    @Override
                    public void accept(ProvinceBean provinceBean) throws Exception {
                        view.onLv1Success(provinceBean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    // Timeouts and other errors reach ThrowableConsumer, and its overrides here
                    // make no view call, so a failed level leaves the picker with no callback.
                    @Override
                    public void onTimeOut() {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }));
    }

    /**
     * 获取二级行政区域
     */
    public void getLv2(String level) {
        // Same request as getLv1, sent to onLv2Success instead; only the level string decides what
        // the server returns.
        disposable.add(getApi().getAreaInfo(level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProvinceBean>() {
                    @Override
                    public void accept(ProvinceBean provinceBean) throws Exception {
                        view.onLv2Success(provinceBean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }));
    }

    /**
     * 获取三级行政区域
     */
    public void getLv3(String level) {
        // Same as getLv1 and getLv2 but delivers to onLv3Success; failures again produce no view
        // callback.
        disposable.add(getApi().getAreaInfo(level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProvinceBean>() {
                    @Override
                    public void accept(ProvinceBean provinceBean) throws Exception {
                        view.onLv3Success(provinceBean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }));
    }


}
