/*
 * Fetches the analysis for one test id and hands the TestAnalysisBean to
 * ITestAnalysisView.onAnalysisSuccess on the main thread. Success goes through a
 * RetrofitConsumer's success hook rather than a plain Consumer. Errors split between
 * view.onErrorMessage and, for timeouts, the inherited showNetworkError.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.test.TestAnalysisBean;
import com.jalvelin.eelectreport.mvp.view.home.ITestAnalysisView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TestAnalysisPresenter extends BasePresenter<ITestAnalysisView> {

    public void getTestAnalysis(int id) {
        disposable.add(getApi().getTestAnalysis(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<TestAnalysisBean>() {
                    @Override
                    public void success(TestAnalysisBean bean) {
                        // Logging comes before the view call here, so the bean is logged even if
                        // onAnalysisSuccess throws.
                        Logger.t("testAnalysis").d(new Gson().toJson(bean));
                        view.onAnalysisSuccess(bean);
                    }

                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // Timeouts show the inherited network-error display instead of a message.
                        showNetworkError();

                    }
                }));
    }
}
