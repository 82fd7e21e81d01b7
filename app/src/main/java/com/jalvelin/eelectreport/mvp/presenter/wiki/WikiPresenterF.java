/*
 * Fetches one page of news for a given type name off the main thread. The result goes to whichever
 * view callback matches that type name. Failures are only logged, so the view hears nothing when a
 * request fails.
 */
package com.jalvelin.eelectreport.mvp.presenter.wiki;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BaseFragmentPresenter;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.mvp.view.wiki.IWikiViewF;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WikiPresenterF extends BaseFragmentPresenter<IWikiViewF> {


    /**
     * The request runs on the io scheduler and is delivered on the Android main thread, and the
     * third argument is fixed at 4. Its subscription is kept in the inherited disposable
     * collection.
     */
    public void getNewsList(String typename, int page) {
        disposable.add(getApi().getNewsList(typename, page, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsBean>() {
                    @Override
                    public void accept(NewsBean newsBean) throws Exception {
                        // Any type name other than these two literals gets no callback, so the
                        // response is dropped. A null typename also matches neither literal.
                        if (TextUtils.equals(typename, "真题回顾")) {
                            view.onQuestionSuccess(newsBean);
                        } else if (TextUtils.equals(typename, "模拟试卷")) {
                            view.onPaperSuccess(newsBean);
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Errors go only to the log under the "request" tag, and no view method is
                        // called.
                        Logger.t("request").w(throwable.getMessage());
                    }

                    // A timeout is ignored, so the view is not told of it either.
                    @Override
                    public void onTimeOut() {
                    }
                }));
    }

}
