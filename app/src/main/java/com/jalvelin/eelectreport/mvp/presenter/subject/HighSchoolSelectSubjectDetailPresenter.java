/*
 * Requests one high school's subject-selection detail for a user and school, and hands the result
 * to the attached view. The request runs on the io scheduler and its result is handled on the
 * Android main thread. The subscription is kept in the inherited disposable.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.subject.HighSchoolSubjectDetailBean;
import com.jalvelin.eelectreport.mvp.view.subject.IHighSchoolSelectSubjectDetail;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HighSchoolSelectSubjectDetailPresenter extends BasePresenter<IHighSchoolSelectSubjectDetail> {
    public void getHighSchoolSubjectInfo(int userId, int schoolId) {
        disposable.add(getApi()
                .getHighSchoolSelectInfo(userId, schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HighSchoolSubjectDetailBean>() {
                    @Override
                    public void accept(HighSchoolSubjectDetailBean highSchoolSubjectDetailBean) throws Exception {
                        // A response that arrives still counts as a failure unless its code is
                        // 200; in that case the server's message is shown instead of the detail.
                        if (highSchoolSubjectDetailBean.getCode() == 200) {
                            view.onDetailSuccess(highSchoolSubjectDetailBean);
                            // The whole bean is written out as JSON under the highSchoolSubject
                            // tag, and only after the view has received it.
                            Logger.t("highSchoolSubject").d(new Gson().toJson(highSchoolSubjectDetailBean));
                        } else {
                            view.onErrorMessage(highSchoolSubjectDetailBean.getMessage());
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // A timeout gets this fixed message. Any other failure passes the
                        // throwable's own message, which may be null.
                        view.onErrorMessage("连接超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }
}
