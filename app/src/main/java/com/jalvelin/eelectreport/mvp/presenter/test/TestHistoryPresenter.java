/*
 * Loads the test history list for the current user, whose id comes from the App singleton. The
 * TestHistoryBean goes to the view on the main thread and is logged as JSON under the "history"
 * tag. Errors pass their message to the view, and timeouts show a fixed Chinese connection-timeout
 * string.
 */
package com.jalvelin.eelectreport.mvp.presenter.test;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.TestHistoryBean;
import com.jalvelin.eelectreport.mvp.view.test.ITestHistoryView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TestHistoryPresenter extends BasePresenter<ITestHistoryView> {

    /**
     * Takes no user id. It reads App.getInstance().getUserInfo().getId() when called, so user info
     * must already be set; if getUserInfo() returns null, getId() throws a NullPointerException
     * before any request exists.
     */
    public void getTestHistory(){
        disposable.add(
                getApi().getTestHistoryList(App.getInstance().getUserInfo().getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TestHistoryBean>() {
                            @Override
                            public void accept(TestHistoryBean testHistoryBean) throws Exception {
                                view.onHistorySuccess(testHistoryBean);
                                // Logging follows the view update, so serialising the bean does
                                // not delay onHistorySuccess.
                                Logger.t("history").d(new Gson().toJson(testHistoryBean));
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                view.onErrorMessage(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                // A timeout shows the same fixed text that the answer-sheet
                                // loaders use, not the throwable's message.
                                view.onErrorMessage("连接超时");
                            }
                        })
        );
    }
}
