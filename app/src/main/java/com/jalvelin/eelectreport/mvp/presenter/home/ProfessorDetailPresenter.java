/*
 * Fetches one expert's details for a given user and reports them to the view, after first telling
 * the view that loading has started. The request runs on the IO scheduler and results arrive on
 * the main thread, with the subscription joining the inherited disposable container. A response
 * code of 200 counts as success, and any other code turns the bean's own message into an error.
 * Transport failures go to ThrowableConsumer, which either forwards the message or shows the
 * network error.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.ProfessorDetailBean;
import com.jalvelin.eelectreport.mvp.view.home.IProfessorDetailView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ProfessorDetailPresenter extends BasePresenter<IProfessorDetailView> {

    public ProfessorDetailPresenter() {
    }

    /**
     * 专家详情
     * @param userId 用户id
     * @param expertId 专家id
     */
    public void getProfessorDetail(int userId, int expertId){
        // Called synchronously before subscribing, so the loading state is set even when the
        // request fails straight away.
        view.onProfessorLoading();
        disposable.add(getApi().getProfessorDetail(userId, expertId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ProfessorDetailBean>() {
                            @Override
                            public void accept(ProfessorDetailBean professorDetailBean) throws Exception {
                                if(professorDetailBean.getCode() == 200){
                                    view.onProfessorDetailSuccess(professorDetailBean);
                                }else{
                                    view.onErrorMessage(professorDetailBean.getMessage());
                                }
                                // Logs every response, successful or not, as JSON at warn level
                                // under the "professor" tag.
                                Logger.t("professor").w(new Gson().toJson(professorDetailBean));
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable error) {
                                view.onErrorMessage(error.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                showNetworkError();
                            }
                        }
                )
        );
    }
}
