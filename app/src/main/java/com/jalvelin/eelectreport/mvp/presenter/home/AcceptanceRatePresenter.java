/*
 * Fetches the acceptance-rate school data for one user and hands it to the view. The request runs
 * on the IO scheduler, the result comes back on the Android main thread, and the subscription is
 * tracked in the inherited disposable container.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.home.AcceptanceSchoolBean;
import com.jalvelin.eelectreport.mvp.view.home.IAcceptanceRate;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AcceptanceRatePresenter extends BasePresenter<IAcceptanceRate> {

    /**
     * No loading callback is made before the request, so the view must show its own pending state
     * if it wants one.
     */
    public void getSchool(int userId){
        disposable.add(getApi().getAcceptanceSchool(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AcceptanceSchoolBean>() {
                               @Override
                               public void accept(AcceptanceSchoolBean bean) throws Exception {
                                   // The bean is forwarded without checking its code, so a reply
                                   // with a non-200 code still reaches onSchoolSuccess.
                                   view.onSchoolSuccess(bean);
                               }
                           }
                        , new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Uses the localized message here, where the sibling presenters
                                // pass getMessage.
                                view.onErrorMessage(throwable.getLocalizedMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                showNetworkError();
                            }
                        }));
    }
}
