/*
 * Requests the subject list on the io scheduler and hands the result to the view on the main
 * thread, keeping the subscription in the presenter's disposable container. Failures split into a
 * timeout path and a general path through ThrowableConsumer's two callbacks.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.SubjectBean;
import com.jalvelin.eelectreport.mvp.view.subject.IReportSubjectView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the subject list for the report screen, always from the first page.
 */
public class ReportSubjectPresenter extends BasePresenter<IReportSubjectView> {
    /**
     * limit sets how many subjects come back; since the page is fixed at 1, a larger limit is the
     * only way to get more.
     */
    public void getSubjectList(final int limit) {
        disposable.add(getApi()
                .getSubjectList(1, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubjectBean>() {
                    @Override
                    public void accept(SubjectBean subjectBean) throws Exception {
                        // The view is notified before the response is logged, and no response code
                        // is checked here, so every parsed response reaches onSubjectSuccess.
                        view.onSubjectSuccess(subjectBean);
                        Logger.t("subject").d(new Gson().toJson(subjectBean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // A timeout shows the network error rather than repeating the request.
                        showNetworkError();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Other errors are logged and passed to the view.
                        Logger.t("subject").e(throwable.getMessage());
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }
}
