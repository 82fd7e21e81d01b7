/*
 * Loads the detail of one school's acceptance rate for a user and reports it to the attached view.
 * getDetail tells the view it is loading, runs the request on the IO scheduler and delivers the
 * outcome on the Android main thread. The request's disposable goes into the inherited disposable
 * container.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.home.AcceptanceSchoolDetailBean;
import com.jalvelin.eelectreport.mvp.view.home.IAcceptanceRateDetailView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AcceptanceRateDetailPresenter extends BasePresenter<IAcceptanceRateDetailView> {

    /**
     * Every call first reaches onDetailLoading, then exactly one of three endings:
     * onDetailSuccess, onErrorMessage, or showNetworkError when the failure handler takes the
     * onTimeOut path.
     */
    public void getDetail(int userId,int schoolId){
        view.onDetailLoading();
        disposable.add(getApi().getAcceptanceSchoolDetail(userId,schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AcceptanceSchoolDetailBean>() {
                               @Override
                               public void accept(AcceptanceSchoolDetailBean bean) throws Exception {
                                   // A reply only counts as success when its code is 200. Any
                                   // other code, such as 500, sends the server's message text to
                                   // the view instead of the bean.
                                   if(bean.getCode() == 200){
                                       view.onDetailSuccess(bean);
                                   }else {
                                       view.onErrorMessage(bean.getMessage());
                                   }
                               }
                           }
                        ,new ThrowableConsumer<Throwable>() {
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
