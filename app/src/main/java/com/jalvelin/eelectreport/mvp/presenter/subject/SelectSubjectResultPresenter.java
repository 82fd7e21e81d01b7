/*
 * Loads the subject combinations that fit a user's chosen majors, either fresh or for a saved
 * history record picked by historyId. Both methods tell the view they are loading first, then run
 * the request on the io scheduler, handle it on the main thread and keep it in the inherited
 * disposable. The handling is the same for both: code 200 hands the bean to
 * onSubjectCombineSuccess, other codes show the server's message, and other failures show the
 * throwable's message.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.subject.SubjectCombineBean;
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectResultView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SelectSubjectResultPresenter extends BasePresenter<ISelectSubjectResultView> {
    public void getSubjectCombineList(int userId, String majorIds) {
        // Loading is signalled before the request is subscribed, so the view knows before any
        // callback runs.
        view.onLoadingCombine();
        disposable.add(getApi()
                .getSubjectCombineList(userId, majorIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubjectCombineBean>() {
                    @Override
                    public void accept(SubjectCombineBean subjectCombineBean) throws Exception {
                        // Unlike the history variant, every response is logged as JSON under the
                        // subjectCombine tag before its code is checked, so failed responses are
                        // logged too.
                        Logger.t("subjectCombine").d(new Gson().toJson(subjectCombineBean));
                        // A non-200 code still arrives in this consumer rather than the error
                        // consumer, and is shown through the server's message.
                        if (subjectCombineBean.getCode() == 200) {
                            view.onSubjectCombineSuccess(subjectCombineBean);
                        } else {
                            view.onErrorMessage(subjectCombineBean.getMessage());
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // A timeout here shows the network error, as the history variant does.
                        showNetworkError();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

    /**
     * The parameters are declared final.
     */
    public void getSubjectCombineListHistory(final int userId, final String majorIds, final int historyId) {
        // Same loading signal as the fresh request. The callbacks end in the same
        // onSubjectCombineSuccess, so the view cannot tell the two requests apart from them.
        view.onLoadingCombine();
        disposable.add(getApi()
                .getSubjectCombineListHistory(userId, majorIds, historyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubjectCombineBean>() {
                    @Override
                    public void accept(SubjectCombineBean subjectCombineBean) throws Exception {
                        // No logging happens here, so only the outcome reaches the view.
                        if (subjectCombineBean.getCode() == 200) {
                            view.onSubjectCombineSuccess(subjectCombineBean);
                        } else {
                            view.onErrorMessage(subjectCombineBean.getMessage());
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // A timeout shows the network error, like the fresh variant.
                        showNetworkError();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }
}
