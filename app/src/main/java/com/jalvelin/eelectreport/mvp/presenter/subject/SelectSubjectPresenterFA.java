/*
 * Requests news and banner lists on the io scheduler, delivers each result or error to the view on
 * the main thread, and keeps every subscription in the presenter's disposable container. The two
 * methods are independent and may be called in any order; their arguments and callbacks match the
 * fragment presenter's exactly.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectViewF;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Makes the same requests as SelectSubjectPresenterF but is built on BasePresenter instead of
 * BaseFragmentPresenter. Changes to one are not shared with the other.
 */
public class SelectSubjectPresenterFA extends BasePresenter<ISelectSubjectViewF> {
    /**
     * Fetches the first page, three items, of the given news type. Only code 200 reaches
     * onNewsSuccess.
     */
    public void getNews(String typeName) {
        // The subscription is added to disposable, the same container the banner request uses.
        disposable.add(getApi()
                .getNewsList(typeName, 1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsBean>() {
                    @Override
                    public void accept(NewsBean newsBean) throws Exception {
                        if (newsBean.getCode() == 200) {
                            view.onNewsSuccess(newsBean);
                        } else {
                            // Each response leads to exactly one view call: news for code 200,
                            // otherwise the server's message.
                            view.onErrorMessage(newsBean.getMessage());
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // A timeout shows a fixed message; the general error path below shows the
                        // throwable's message instead.
                        view.onErrorMessage("连接超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

    public void getBanner() {
        // Uses the same fixed arguments (2, page 1, 10 items) as the fragment version.
        disposable.add(getApi()
                .getBannerList(2, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<BannerBean>() {
                    // Unlike getNews, no response code is checked in this method before the
                    // banners go to the view.
                    @Override
                    public void success(BannerBean bannerBean) {
                        view.onBannerSuccess(bannerBean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // Banner timeouts show the same fixed message as news timeouts.
                        view.onErrorMessage("连接超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Other failures pass the throwable's message to the view, as getNews
                        // does.
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }
}
