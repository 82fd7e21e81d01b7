/*
 * Supports the history-batch screen with two independent requests. One asks whether a province and
 * year use the new exam format, and the other loads the user's past batches. Each request runs on
 * the IO scheduler and is observed on the main thread. Both disposables go into the inherited
 * container.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.home.HistoryBatchBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.mvp.view.home.IHistoryBatchView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HistoryBatchPresenter extends BasePresenter<IHistoryBatchView> {

    /**
     * province and year are passed as strings unchanged. The success path uses
     * RetrofitConsumer.success and forwards the bean with no code check in this method. Any
     * filtering by code would have to happen in RetrofitConsumer itself.
     */
    public void isNewGaoKao(int userId,String province,String year){
        disposable.add(getApi().getIsNewGaoKao(userId,province,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<IsNewBean>() {
                               @Override
                               public void success(IsNewBean bean) {
                                   view.onIsNewGaoKao(bean);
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

    /**
     * A reply with code 200 goes to onHistoryBatchSuccess. Any other code sends its message to
     * onErrorMessage, so the view gets one of the two callbacks per reply unless a thrown failure
     * intervenes.
     */
    public void getHistoryBatch(int userId){
        disposable.add(getApi().getHistoryBatch(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HistoryBatchBean>() {
                               @Override
                               public void accept(HistoryBatchBean bean) throws Exception {
                                   if(bean.getCode() == 200){
                                       view.onHistoryBatchSuccess(bean);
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
                        })
        );
    }
}
