/*
 * Loads one saved volunteer application by id and passes it to IVolunteerHistoryView on the main
 * thread. Only success reaches the view, and failures are written to the log.
 */
package com.jalvelin.eelectreport.mvp.presenter.volunteer;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.VolunteerHistoryBean;
import com.jalvelin.eelectreport.mvp.view.volunteer.IVolunteerHistoryView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VolunteerHistoryPresenter extends BasePresenter<IVolunteerHistoryView> {
    /**
     * id identifies the stored volunteer record to fetch; the request is added to the inherited
     * disposable container.
     */
    public void getVolunteerDetail(int id) {
        disposable.add(getApi().getVolunteerDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VolunteerHistoryBean>() {
                    @Override
                    public void accept(VolunteerHistoryBean bean) throws Exception {
                        view.onHistorySuccess(bean);
                        // Serializes the whole bean with Gson for the "volunteer" log tag, after
                        // the view has been updated.
                        Logger.t("volunteer").d(new Gson().toJson(bean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // The error is only logged and the view gets no error callback; the
                        // timeout branch below does nothing, so the view is not told about a
                        // timeout either.
                        Logger.t("volunteer").e(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {

                    }
                }));
    }
}
