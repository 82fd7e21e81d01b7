/*
 * Searches schools by name and optional filters, one page at a time, and passes each page to the
 * view. The request runs on the IO scheduler and answers on the Android main thread. Both the
 * successful reply and error messages are written to the logger under the "school" tag.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.mvp.view.home.IAcceptanceRateSearchView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AcceptanceRateSearchPresenter extends BasePresenter<IAcceptanceRateSearchView> {

    /**
     * The filter ids are boxed, so callers can pass null for any of them. The page size sent to
     * the API is always 10, so page 3 asks for the rows that follow the first 20.
     */
    public void getSchoolListByName(String name,Integer provinceId,Integer typeId,Integer levelId,Integer batchId,int page){
        disposable.add(getApi().getSchoolListByName(name,provinceId,typeId,levelId,batchId,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolBean>() {
                               @Override
                               public void accept(SchoolBean bean) throws Exception {
                                   // The view receives the page before the bean is serialized to
                                   // JSON for the log.
                                   view.onSchoolListSuccess(bean);
                                   Logger.t("school").d(new Gson().toJson(bean));
                               }
                           }
                        , new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onTimeOut() {
                                showNetworkError();
                            }

                            // Failures other than timeouts are logged here and reported to the
                            // view as an error.
                            @Override
                            public void onError(Throwable throwable) {
                                Logger.t("school").d(throwable.getMessage());
                                view.onErrorMessage(throwable.getMessage());
                            }
                        }));
    }
}
