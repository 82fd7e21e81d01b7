/*
 * Submits a user's MBTI answers for analysis, either as a new result or as the history of a stored
 * task. Both methods pass the returned TestResultAnalysisBean to onResultSuccess on the main
 * thread and log it as JSON under the "mbti" tag. On failure they only log the message, and
 * onTimeOut is empty, so the view gets no callback when a request fails or times out.
 */
package com.jalvelin.eelectreport.mvp.presenter.test;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.mvp.view.test.ICharacterTestResultView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CharacterTestResultPresenter extends BasePresenter<ICharacterTestResultView> {

    /**
     * resultAnswer is sent alongside the string-to-string answer map. key is a boxed Integer and
     * is forwarded even when it is null.
     */
    public void getMBTIAnalysis(int userId, String resultAnswer, Map<String, String> map, Integer key) {
        disposable.add(
                getApi().getMBTIAnalysis(userId, resultAnswer, map, key)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TestResultAnalysisBean>() {
                            @Override
                            public void accept(TestResultAnalysisBean testResultAnalysisBean) throws Exception {
                                view.onResultSuccess(testResultAnalysisBean);
                                // The view is updated before Gson serialises the bean for this
                                // debug log entry.
                                Logger.t("mbti").d(new Gson().toJson(testResultAnalysisBean));
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Only the message is logged. The view is not told, so it stays as
                                // it was when the request fails.
                                Logger.t("mbti").e(throwable.getMessage());

                            }

                            // The handler is empty, so a timeout produces neither a log entry nor
                            // a view update.
                            @Override
                            public void onTimeOut() {

                            }
                        })
        );
    }

    /**
     * Follows the same flow as getMBTIAnalysis against the history endpoint. taskId is a primitive
     * int, so a null Integer at the call site fails on unboxing before the request is built.
     */
    public void getMBTIHistory(int userId, String answer, Map<String, String> exam, int taskId) {
        disposable.add(
                getApi().getMBTIHistory(userId, answer, exam, taskId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TestResultAnalysisBean>() {
                            @Override
                            public void accept(TestResultAnalysisBean testResultAnalysisBean) throws Exception {
                                view.onResultSuccess(testResultAnalysisBean);
                                Logger.t("mbti").d(new Gson().toJson(testResultAnalysisBean));
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                Logger.t("mbti").e(throwable.getMessage());

                            }

                            @Override
                            public void onTimeOut() {

                            }
                        })
        );
    }

}
