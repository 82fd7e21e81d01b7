/*
 * Requests a user's share history and passes it to an IShareHistoryView when the response code is
 * 200. The call runs on the IO scheduler and reports on the main thread. Its subscription is held
 * in the inherited disposable collection.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.mine.ShareHistoryBean;
import com.jalvelin.eelectreport.mvp.view.mine.IShareHistoryView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ShareHistoryPresenter extends BasePresenter<IShareHistoryView> {

    public ShareHistoryPresenter() {
    }

    public void getShareHistory(int userId){
        disposable.add(getApi().getShareHistory(userId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareHistoryBean>() {
                    @Override
                    public void accept(ShareHistoryBean historyBean) throws Exception {
                        // Any code other than 200 sends the server's message to onErrorMessage
                        // instead of the history callback.
                        if (historyBean.getCode() == 200){
                            view.onHistorySuccess(historyBean);
                        } else view.onErrorMessage(historyBean.getMessage());
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onErrorMessage(e.getMessage());
                    }

                    // A timeout produces no view callback and no log.
                    @Override
                    public void onTimeOut() {

                    }
                }));
    }
}
