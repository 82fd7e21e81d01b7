/*
 * Posts a user's Holland answers, together with a type string and a task identifier, to either the
 * analysis or the history endpoint. Both hand the TestResultAnalysisBean to the view's
 * analysisSuccess on the main thread, so the view cannot tell the two apart from the callback
 * alone. Errors are only logged under the "analysis" tag and timeouts are ignored, so the view
 * gets no message when a request fails.
 */
package com.jalvelin.eelectreport.mvp.presenter.test;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.mvp.view.test.IHobbyTestResultView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class HobbyTestResultPresenter extends BasePresenter<IHobbyTestResultView> {

    /**
     * testAnswer maps string keys to integer values. taskId is a boxed Integer here and can be
     * passed through as null, whereas getHollandHistory takes a primitive int.
     */
    public void getHollandAnalysis(int userId, String type, Map<String, Integer> testAnswer, Integer taskId) {
        disposable.add(
                getApi().getHollandAnalysis(userId, type, testAnswer, taskId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TestResultAnalysisBean>() {
                            @Override
                            public void accept(TestResultAnalysisBean bean) throws Exception {
                                view.analysisSuccess(bean);
                                // The full bean is serialised with a new Gson instance just for
                                // this debug entry, after the view already has it.
                                Logger.t("analysis").d(new Gson().toJson(bean));
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                Logger.t("analysis").e(throwable.getMessage());
                            }

                            // The handler is empty, so a timed-out request leaves the view in
                            // whatever state it was in before.
                            @Override
                            public void onTimeOut() {
                            }
                        })
        );
    }

    /**
     * Mirrors getHollandAnalysis but calls the history endpoint. A primitive taskId means a null
     * Integer from the caller fails on unboxing first.
     */
    public void getHollandHistory(int userId, String type, Map<String, Integer> testAnswer, int taskId) {
        disposable.add(
                getApi().getHollandHistory(userId, type, testAnswer, taskId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TestResultAnalysisBean>() {
                            @Override
                            public void accept(TestResultAnalysisBean bean) throws Exception {
                                view.analysisSuccess(bean);
                                Logger.t("analysis").d(new Gson().toJson(bean));
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                Logger.t("analysis").e(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                            }
                        })
        );
    }
}
