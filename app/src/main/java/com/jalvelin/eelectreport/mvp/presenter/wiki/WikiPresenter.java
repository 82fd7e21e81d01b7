/*
 * Loads wiki page content for an IWikiView: paged news lists for two named categories, and a
 * banner list. Both requests run on the IO scheduler and deliver on the main thread. getNewsList
 * routes each result by its category string and reports failures only to the log. getBanner checks
 * the response code, passes errors to the view and sends timeouts to showNetworkError.
 */
package com.jalvelin.eelectreport.mvp.presenter.wiki;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.mvp.view.wiki.IWikiView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WikiPresenter extends BasePresenter<IWikiView> {
    public void getNewsList(String typename, int page) {
        // The page is passed through as given, and the third argument is fixed at 4.
        disposable.add(getApi().getNewsList(typename, page, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsBean>() {
                    @Override
                    public void accept(NewsBean news) throws Exception {
                        // Results are routed by exact category name: "真题回顾" goes to
                        // onQuestionSuccess and "模拟试卷" goes to onPaperSuccess. Any other name,
                        // null included, is dropped without a callback.
                        if (TextUtils.equals(typename,"真题回顾")) {
                            view.onQuestionSuccess(news);
                        }else if(TextUtils.equals(typename,"模拟试卷")){
                            view.onPaperSuccess(news);
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    // Timeouts are ignored here, so the view gets no signal at all.
                    @Override
                    public void onTimeOut() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are only logged, at warn level under the "request" tag; the view
                        // is not told.
                        Logger.t("request").w(throwable.getMessage());
                    }
                })
        );
    }

    public void getBanner() {
        // Uses the fixed arguments 1, 1 and 3; unlike VolunteerPresenterFA.getBannerList, the type
        // is not a parameter.
        disposable.add(getApi().getBannerList(1,1,3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean bannerBean) throws Exception {
                        // Code 200 shows the banners, and any other code shows the server's
                        // message.
                        if (bannerBean.getCode() == 200) {
                            view.onBannerSuccess(bannerBean);
                        }else {
                            view.onErrorMessage(bannerBean.getMessage());
                        }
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
                })
        );

    }
}
