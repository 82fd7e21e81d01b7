/*
 * Loads up to one hundred entrance channels for an id and passes them to an ISearchListView. The
 * request runs on the io scheduler, and results and errors arrive on the main thread. The
 * subscription is kept in the inherited disposable container.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BaseFragmentPresenter;
import com.jalvelin.eelectreport.bean.EntranceChannelBean;
import com.jalvelin.eelectreport.mvp.view.home.ISearchListView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fragment-based counterpart holding only the entrance channel request. It shares the
 * ISearchListView interface with SearchListPresenter.
 */
public class SearchListPresenterF extends BaseFragmentPresenter<ISearchListView> {

    public void getEntranceChannel(String id) {
        // Same request and paging as SearchListPresenter.getEntranceChannel: page 1, up to 100
        // entries, result on the main thread.
        disposable.add(getApi().getEntranceChannel(id,1,100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EntranceChannelBean>() {
                    @Override
                    public void accept(EntranceChannelBean bean) throws Exception {
                        // The view gets the bean first; the JSON dump below only serves the log.
                        view.onEntranceChannelSuccess(bean);

                        // A new Gson is built for each response, and the whole bean is logged as
                        // JSON under the "search" tag.
                        Logger.t("search").d(new Gson().toJson(bean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // Only a SocketTimeoutException reaches this method, routed by
                        // ThrowableConsumer.accept; every other failure goes to onError.
                        showNetworkError();

                    }
                }));
    }

}
