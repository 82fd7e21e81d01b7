/*
 * Drives a screen that first loads batch choices for a user and then submits the chosen
 * acceptance-rate settings. getBatch and commit each start an independent request on the IO
 * scheduler and deliver the result on the main thread. Each adds its disposable to the shared
 * container. Both methods treat a reply code of 200 as success and forward any other code's
 * message to the view. Timeouts go to showNetworkError rather than to the view's error callback.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.mvp.view.home.IAcceptanceSwitchView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AcceptanceSwitchPresenter extends BasePresenter<IAcceptanceSwitchView> {

    /**
     * The result reaches onBatchSuccess only when the code is 200. The code does not force any
     * order between this call and commit: both may be in flight together.
     */
    public void getBatch(int userid){
        disposable.add(
                getApi().getLocalBatch(userid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<SystemTypeBean>() {
                            @Override
                            public void accept(SystemTypeBean bean) throws Exception {
                                if(bean.getCode() == 200){
                                    view.onBatchSuccess(bean);
                                }else {
                                    view.onErrorMessage(bean.getMessage());
                                }
                            }
                        },new ThrowableConsumer<Throwable>() {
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

    /**
     * All preference fields are sent as strings exactly as the caller built them. Success carries
     * no data back: the view only hears onCommitSuccess, so any new state must be re-fetched.
     */
    public void commit(int userId,String score,String batchName,String provinceIds,String schoolLevel,String schoolType){
        disposable.add(
                getApi().switchAcceptanceRate(userId,score,batchName,provinceIds,schoolLevel,schoolType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseBean>() {
                                       @Override
                                       public void accept(BaseBean bean) throws Exception {
                                           if(bean.getCode() == 200){
                                               view.onCommitSuccess();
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
