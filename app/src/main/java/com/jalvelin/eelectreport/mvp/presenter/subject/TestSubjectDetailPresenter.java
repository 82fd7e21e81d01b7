/*
 * Requests the school count for a set of major ids and a name on behalf of a user. It hands the
 * SchoolCountBean to the view's major-list callback on the main thread. Thrown errors become a
 * view message, and the timeout hook shows the inherited network error.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.subject.SchoolCountBean;
import com.jalvelin.eelectreport.mvp.view.subject.ITestSubjectDetailView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TestSubjectDetailPresenter extends BasePresenter<ITestSubjectDetailView> {

    /**
     * userId, majorIds and name are forwarded unchanged to getSchoolCount. No loading callback is
     * sent to the view before the request, unlike getSubjectLv1_Lv2.
     */
    public void getMajorList(int userId, String majorIds, String name) {
        disposable.add(
                getApi().getSchoolCount(userId,majorIds,name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RetrofitConsumer<SchoolCountBean>() {
                            @Override
                            public void success(SchoolCountBean schoolCountBean) {
                                view.onMajorListSuccess(schoolCountBean);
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
