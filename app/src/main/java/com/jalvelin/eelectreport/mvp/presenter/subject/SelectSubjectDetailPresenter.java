/*
 * Handles two requests for a chosen set of subjects and majors: counting the matching schools, and
 * saving the choice as a history record under a task id. Both run on the io scheduler, report on
 * the main thread and are kept in the inherited disposable. The count tells the view it is loading
 * first, while the history save reports only its outcome.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.subject.SchoolCountBean;
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectDetailView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SelectSubjectDetailPresenter extends BasePresenter<ISelectSubjectDetailView> {
    public void getSchoolCount(int userId, String subjectIds, String majorIds) {
        // Loading is signalled before the request is subscribed, so the view hears of it before
        // any result or error can arrive.
        view.onLoadingResult();
        disposable.add(getApi()
                .getSchoolCount(userId, subjectIds, majorIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<SchoolCountBean>() {
                    @Override
                    public void success(SchoolCountBean schoolCountBean) {
                        view.onResultSuccess(schoolCountBean);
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
                }));
    }

    public void createSubjectHistory(int userId, String subjectIds, String majorIds, int taskId) {
        disposable.add(getApi()
                .createSubjectHistory(userId, subjectIds, majorIds, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // The save counts as successful only for code 200, and no data goes back
                        // to the view even then. Any other code shows the server's message.
                        if (baseBean.getCode() == 200) {
                            view.onHistorySaveSuccess();
                        } else {
                            view.onErrorMessage(baseBean.getMessage());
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
                }));
    }
}
