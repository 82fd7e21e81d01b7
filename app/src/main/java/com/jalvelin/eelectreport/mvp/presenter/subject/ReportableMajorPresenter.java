/*
 * Fetches the subject-selection detail for one major and a set of subject ids for a user, and
 * passes it to the view. The request runs on the io scheduler, delivers on the main thread and is
 * kept in the inherited disposable.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.SelectSubjectDetailBean;
import com.jalvelin.eelectreport.mvp.view.subject.IReportableMajorView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReportableMajorPresenter extends BasePresenter<IReportableMajorView> {
    public void getMajorDetail(int userId, String majorId, String subjectIds) {
        disposable.add(getApi()
                .getSelectSubjectInfo(userId, majorId, subjectIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<SelectSubjectDetailBean>() {
                    @Override
                    public void success(SelectSubjectDetailBean bean) {
                        view.onMajorSuccess(bean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // A timeout calls the inherited showNetworkError instead of showing a
                        // message, while other errors pass on the throwable's message.
                        showNetworkError();
                    }
                }));
    }
}
