/*
 * Loads the system-type list for the given kelei value, passes it to the ISystemTypeSelectView and
 * logs the response as JSON. The request runs on io, delivers on the main thread and is held in
 * the inherited disposable container.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.mvp.view.ISystemTypeSelectView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SystemTypeSelectPresenter extends BasePresenter<ISystemTypeSelectView> {

    /**
     * 获取系统类别
     */
    public void getSystemList(String kelei) {
        // The second and third arguments are fixed at 1 and 10 on every call; only kelei comes
        // from the caller.
        disposable.add(getApi().getSystemType(kelei, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SystemTypeBean>() {
                    @Override
                    public void accept(SystemTypeBean systemTypeBean) throws Exception {
                        // The view gets the bean first; the Gson serialization for the log runs
                        // after it.
                        view.onSystemTypeSuccess(systemTypeBean);
                        Logger.t("type").d(new Gson().toJson(systemTypeBean));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; the view receives no callback.
                        Logger.t("type").e(throwable.getMessage());

                    }
                }));

    }
}
