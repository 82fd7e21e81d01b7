/*
 * Sends a user's ability-test answers to the backend, either for a new analysis or for a stored
 * task's history. Both cases hand the TestResultAnalysisBean to the same onResultSuccess callback
 * on the main thread. The two methods differ only in the endpoint and in whether the last argument
 * is a boxed Integer or a primitive int. Failures are only logged under the "ability" tag, so the
 * view gets no error or timeout callback.
 */
package com.jalvelin.eelectreport.mvp.presenter.test;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.mvp.view.test.IAbilityTestResultView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AbilityTestResultPresenter extends BasePresenter<IAbilityTestResultView> {

    /**
     * answer maps string keys to integer values and is passed as it is. key is a boxed Integer, so
     * a null key is forwarded to the API call.
     */
    public void analysisResult(int userId, Map<String, Integer> answer, Integer key) {
        disposable.add(
                getApi().getAbilityAnalysis(userId,answer,key)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TestResultAnalysisBean>() {
                            @Override
                            public void accept(TestResultAnalysisBean testResultAnalysisBean) throws Exception {
                                view.onResultSuccess(testResultAnalysisBean);
                                // Logging comes after the view update, so the view already holds
                                // the result when Gson serialises it for the debug entry.
                                Logger.t("ability").d(new Gson().toJson(testResultAnalysisBean));
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                Logger.t("ability").e(throwable.getMessage());
                            }

                            // The handler is empty, so a timed-out request leaves the view with
                            // neither a result nor a message.
                            @Override
                            public void onTimeOut() {

                            }
                        })
        );
    }

    /**
     * taskId is a primitive int. A caller holding a null Integer therefore fails with a
     * NullPointerException during unboxing, before this method runs.
     */
    public void historyResult(int userId, Map<String, Integer> data, int taskId) {
        disposable.add(
                getApi().getAbilityHistory(userId,data,taskId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TestResultAnalysisBean>() {
                            @Override
                            public void accept(TestResultAnalysisBean testResultAnalysisBean) throws Exception {
                                view.onResultSuccess(testResultAnalysisBean);
                                Logger.t("ability").d(new Gson().toJson(testResultAnalysisBean));
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                Logger.t("ability").e(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {

                            }
                        })
        );
    }
}
