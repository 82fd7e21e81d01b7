/*
 * Runs two independent requests, news and banners, on the io scheduler and reports each result or
 * error to the same view on the main thread. Both subscriptions go into the presenter's shared
 * disposable container, and the two methods may be called in any order. News checks the response
 * code itself, while banner results arrive through RetrofitConsumer's success callback.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.jalvelin.eelectreport.base.BaseFragmentPresenter;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectViewF;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fragment version of the select-subject home presenter. It loads the news and banner lists for
 * the same view as SelectSubjectPresenterFA.
 */
public class SelectSubjectPresenterF extends BaseFragmentPresenter<ISelectSubjectViewF> {
    /**
     * Always fetches the first page, three items, of the given news type.
     */
    public void getNews(String typeName) {
        // Changing the fixed count of 3 changes how many news items the view receives for each
        // type.
        disposable.add(getApi()
                .getNewsList(typeName, 1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsBean>() {
                    @Override
                    public void accept(NewsBean newsBean) throws Exception {
                        // Only code 200 shows news. Other codes show the server's message.
                        if (newsBean.getCode() == 200) {
                            view.onNewsSuccess(newsBean);
                        } else {
                            view.onErrorMessage(newsBean.getMessage());
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // Timeouts show a fixed message, while other failures show the throwable's
                        // own message.
                        view.onErrorMessage("连接超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

    /**
     * Passes fixed arguments 2, 1 and 10; the last two ask for page 1 with up to 10 banners,
     * following the same page-then-size order as the news call.
     */
    public void getBanner() {
        disposable.add(getApi()
                .getBannerList(2, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<BannerBean>() {
                    // Unlike getNews, this method does no code check of its own before handing the
                    // banners to the view.
                    @Override
                    public void success(BannerBean bannerBean) {
                        view.onBannerSuccess(bannerBean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // A timeout shows a message, as a news timeout does.
                        view.onErrorMessage("连接超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any other failure passes the throwable's message to the view.
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

}
