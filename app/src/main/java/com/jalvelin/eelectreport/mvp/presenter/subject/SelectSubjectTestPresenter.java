/*
 * Asks the backend for a user's test analysis and for whether that user has finished a test, and
 * passes each answer to an ISelectSubjectTestView. Both requests run on RxJava's IO scheduler and
 * are observed on the Android main thread, so every view callback runs on the UI thread. Each
 * subscription is added to the inherited disposable. Thrown errors reach the view as a message,
 * and the timeout hook calls the inherited showNetworkError.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.FinishTestBean;
import com.jalvelin.eelectreport.bean.test.TestAnalysisBean;
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectTestView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SelectSubjectTestPresenter extends BasePresenter<ISelectSubjectTestView> {
    /**
     * The success handler here is a RetrofitConsumer, whose success hook receives the
     * TestAnalysisBean. isFinishTest below uses a plain RxJava Consumer and accept instead, so the
     * two results go through different base handlers.
     */
    public void getRecommendMajor(int userId) {
        disposable.add(
                getApi().getTestAnalysis(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RetrofitConsumer<TestAnalysisBean>() {
                            @Override
                            public void success(TestAnalysisBean testAnalysisBean) {
                                view.onRecommendMajorSuccess(testAnalysisBean);
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Throwable.getMessage() can be null for some exceptions, and that
                                // null is passed to the view unchanged.
                                view.onErrorMessage(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                showNetworkError();
                            }
                        })
        );
    }

    /**
     * Asks whether userId has finished the test and forwards the FinishTestBean as it is, with no
     * check on its content.
     */
    public void isFinishTest(int userId) {
        disposable.add(
                getApi().isFinishTest(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<FinishTestBean>() {
                            @Override
                            public void accept(FinishTestBean finishTestBean) throws Exception {
                                view.isFinishTest(finishTestBean);
                                // Serialises the whole bean with a new Gson instance only for this
                                // debug entry under the "test" tag. It runs after the view has
                                // been updated.
                                Logger.t("test").d(new Gson().toJson(finishTestBean));
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                view.onErrorMessage(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                showNetworkError();
                            }
                        })
        );
    }
}
