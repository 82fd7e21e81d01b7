/*
 * Requests the detail of one news item by numeric id and delivers it to an INewsDetailView. The
 * api call is subscribed on the io scheduler and observed on the main thread, so both view
 * callbacks run on the UI thread. The subscription is stored in the inherited disposable
 * container. Timeouts reach showNetworkError, and any other error reaches onErrorMessage.
 */
package com.jalvelin.eelectreport.mvp.presenter.wiki;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.NewsDetailBean;
import com.jalvelin.eelectreport.mvp.view.wiki.INewsDetailView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one news item for the detail screens.
 */
public class NewsDetailPresenter extends BasePresenter<INewsDetailView> {

    public void getNewsDetail(int id) {
        disposable.add(getApi().getNewsDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailBean>() {
                    @Override
                    public void accept(NewsDetailBean bean) throws Exception {
                        view.onNewsSuccess(bean);
                    }
                }, new ThrowableConsumer<Throwable>() {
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
