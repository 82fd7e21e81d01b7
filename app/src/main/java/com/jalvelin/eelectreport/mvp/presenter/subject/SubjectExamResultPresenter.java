/*
 * Loads a combined subject report for a user and a data string, and tells the view when loading
 * starts. On the main thread it routes the result to a success or an error callback. The response
 * carries its own status code, so an HTTP call that completes can still end in an error message.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.subject.ReportSubjectBean;
import com.jalvelin.eelectreport.mvp.view.subject.ISubjectExamResultView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SubjectExamResultPresenter extends BasePresenter<ISubjectExamResultView> {

    public void getSubjectLv1_Lv2(int userId, String data) {
        // This runs synchronously on the caller's thread before the request is subscribed. The
        // view therefore gets the loading callback before any result or error, which are delivered
        // later on the main thread.
        view.onAllDataLoading();
        disposable.add(
                getApi().getSubjectReportLv1_Lv2(userId, data)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ReportSubjectBean>() {
                            @Override
                            public void accept(ReportSubjectBean bean) throws Exception {
                                // Only code 200 counts as success. A bean with code 200 goes to
                                // onAllSuccess; any other code, for example 500, shows the bean's
                                // own message through onErrorMessage.
                                if (bean.getCode() == 200) {
                                    view.onAllSuccess(bean);
                                } else {
                                    view.onErrorMessage(bean.getMessage());
                                }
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
