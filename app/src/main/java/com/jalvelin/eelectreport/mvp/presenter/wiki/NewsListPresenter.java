/*
 * Requests pages of a news category, optionally narrowed to one entrance channel, and passes each
 * page to an INewsListView. The two getNewsList overloads differ only in the Observable they
 * build. load subscribes it on the io scheduler and observes it on the main thread, then stores
 * the subscription in the inherited disposable container. Timeouts go to showNetworkError and
 * other errors to onErrorMessage.
 */
package com.jalvelin.eelectreport.mvp.presenter.wiki;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.mvp.view.wiki.INewsListView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages through a news category, ten items per page.
 */
public class NewsListPresenter extends BasePresenter<INewsListView> {

    public void getNewsList(String typeName, int page) {
        // The page size is fixed at ten, and the caller's page number passes through unchanged, so
        // the first page is whatever number the caller starts from.
        load(getApi().getNewsList(typeName, page, 10));
    }

    /**
     * The same list, limited to one entrance channel.
     */
    public void getNewsList(String typeName, String channelId, int page) {
        load(getApi().getNewsList(typeName, channelId, page, 10));
    }

    private void load(Observable<NewsBean> request) {
        disposable.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsBean>() {
                    @Override
                    public void accept(NewsBean bean) throws Exception {
                        view.onListSuccess(bean);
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
