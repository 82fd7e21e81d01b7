/*
 * Backs the report screen with two requests. getBatch fetches a list of system types for a fixed
 * category label and turns it into a name list for display. updateFrequency sends a new frequency
 * value for a user. Both run on the IO scheduler, deliver on the main thread and are tracked in
 * the inherited disposable container.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.mvp.view.home.IReportView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReportPresenter extends BasePresenter<IReportView>{

    public void getBatch(){

        // The category label string and the arguments 1 and 10 are fixed, so every call asks for
        // the same set.
        disposable.add(getApi().getSystemType("录取批次",1,10)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<SystemTypeBean>() {
            @Override
            public void accept(SystemTypeBean systemTypeBean) throws Exception {
                // The names are copied in the order getList() returns them, so index i in nameList
                // matches item i in the bean. For example, three items give a three-entry list. An
                // empty list yields an empty nameList, and a null list throws here, which RxJava
                // routes to the error consumer.
                List<String> nameList = new ArrayList<>();
                for (SystemTypeBean.ListBean bean : systemTypeBean.getList()) {
                    nameList.add(bean.getName());
                }
                // Both the raw bean and the names are passed, so the view can map a chosen name
                // back to its full item by index.
                view.onBatchSuccess(systemTypeBean,nameList);
            }
        }, new ThrowableConsumer<Throwable>() {
            @Override
            public void onTimeOut() {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        }));
    }

    public void updateFrequency(int userId,int frequency){
        // The response bean is accepted without being read. Only the request itself matters to
        // this caller.
        disposable.add(getApi().updateFrequency(userId,frequency)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                }));
    }
}
