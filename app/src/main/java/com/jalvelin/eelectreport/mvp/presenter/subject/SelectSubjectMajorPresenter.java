/*
 * Loads major lists at two levels for the subject-selection screen and passes each to an
 * ISelectSubjectMajorView. getLv2 needs only a userId. getLv3 also takes pid, which the caller
 * supplies to choose which lv3 list is returned. Both requests run on the IO scheduler, deliver on
 * the main thread, are held in the inherited disposable container and log the received bean as
 * JSON under the "subject" tag. Each result has its own view callback, so the two levels can load
 * without interfering.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.SelectSubjectMajorBean;
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectMajorView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SelectSubjectMajorPresenter extends BasePresenter<ISelectSubjectMajorView>{
    public void getLv2(int userId){
        // The arguments 1 and 20 are fixed and passed through unchanged.
        disposable.add(getApi().getSelectSubjectMajorLv2(userId,1,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SelectSubjectMajorBean>() {
                    @Override
                    public void accept(SelectSubjectMajorBean selectSubjectMajorBean) throws Exception {
                        view.onLv2Success(selectSubjectMajorBean);
                        // The JSON log comes after the view callback, so the screen updates before
                        // Gson serialises the bean on the main thread.
                        Logger.t("subject").d(new Gson().toJson(selectSubjectMajorBean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    // A timeout is reported to the view as an error message, with no retry.
                    @Override
                    public void onTimeOut() {
                        view.onErrorMessage("连接超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

    public void getLv3(int userId,int pid){
        // pid sits between userId and the same fixed 1 and 20 used by getLv2, matching the order
        // the API method takes.
        disposable.add(getApi().getSelectSubjectMajorLv3(userId,pid,1,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SelectSubjectMajorBean>() {
                    @Override
                    public void accept(SelectSubjectMajorBean selectSubjectMajorBean) throws Exception {
                        // The lv3 result has its own callback, so the view can tell it apart from
                        // an lv2 response.
                        view.onLv3Success(selectSubjectMajorBean);
                        Logger.t("subject").d(new Gson().toJson(selectSubjectMajorBean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // Timeout handling here matches getLv2, with the same message and no
                        // retry.
                        view.onErrorMessage("连接超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }
}
