/*
 * Sends a user's job-test answers to the backend, either for analysis or for a stored task's
 * history. The resulting TestResultAnalysisBean goes to onResultSuccess on the main thread. The
 * two methods share identical handlers and differ only in endpoint and in whether key is an
 * Integer or an int. Results are logged as JSON and errors as messages, both under the "job" tag,
 * and the view never hears of errors or timeouts.
 */
package com.jalvelin.eelectreport.mvp.presenter.test;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.mvp.view.test.IJobTestResultView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class JobTestResultPresenter extends BasePresenter<IJobTestResultView> {
    /**
     * map holds the answers as string keys with integer values. key is a boxed Integer. Both are
     * forwarded to getJobAnalysis unchanged, including a null key.
     */
    public void getJobAnalysis(int userId, Map<String, Integer> map, Integer key) {
        disposable.add(
                getApi().getJobAnalysis(userId, map, key)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TestResultAnalysisBean>() {
                            @Override
                            public void accept(TestResultAnalysisBean bean) throws Exception {
                                view.onResultSuccess(bean);
                                Logger.t("job").d(new Gson().toJson(bean));
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Only the message is logged; no view method is called on error.
                                Logger.t("job").e(throwable.getMessage());
                            }

                            // A timeout is swallowed, so neither the view nor the log hears of it.
                            @Override
                            public void onTimeOut() {

                            }
                        })
        );
    }

    /**
     * key is a primitive int here, so the history request always carries a number, and a null
     * Integer from the caller fails on unboxing.
     */
    public void getJobHistory(int userId, Map<String, Integer> map, int key) {
        disposable.add(
                getApi().getJobHistory(userId, map, key)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TestResultAnalysisBean>() {
                            @Override
                            public void accept(TestResultAnalysisBean bean) throws Exception {
                                view.onResultSuccess(bean);
                                Logger.t("job").d(new Gson().toJson(bean));
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                Logger.t("job").e(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {

                            }
                        })
        );
    }
}
