/*
 * Fetches one page of a user's subject-selection history, ten records per request, and passes it
 * to an ISelectSubjectHistoryView. The request runs on the IO scheduler and results arrive on the
 * main thread. The subscription is stored in the inherited disposable collection.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.subject.SelectSubjectHistoryBean;
import com.jalvelin.eelectreport.mvp.view.mine.ISelectSubjectHistoryView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SelectSubjectHistoryPresenter extends BasePresenter<ISelectSubjectHistoryView> {

    public SelectSubjectHistoryPresenter() {
    }

    public void getSubjectListHistory(int userId, int pageNo) {
        // The page size is fixed at 10, and only pageNo changes between calls.
        disposable.add(getApi().getSelectSubjectHistory(userId, pageNo,10)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SelectSubjectHistoryBean>() {
                    @Override
                    public void accept(SelectSubjectHistoryBean subjectHistoryBean) throws Exception {
                        // A 200 code shows the history and logs it as JSON under the history tag.
                        // Any other code shows the server's message instead.
                        if (subjectHistoryBean.getCode() == 200){
                            view.onHistorySuccess(subjectHistoryBean);
                            Logger.t("history").d(new Gson().toJson(subjectHistoryBean));
                        } else view.onErrorMessage(subjectHistoryBean.getMessage());
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // A timeout shows a fixed timeout text through the view rather than
                        // calling showNetworkError.
                        view.onErrorMessage("连接超时");
                    }
                }));
    }
}
