/*
 * Fetches one page of news for a school and hands it to the fragment's view. getLocalNews builds
 * the request from the inherited api and runs it on the io scheduler. It switches to the main
 * thread before any view callback runs. The subscription joins the inherited disposable container.
 * ThrowableConsumer splits failures: a socket timeout triggers the shared network-error display,
 * and any other error passes its message to the view.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BaseFragmentPresenter;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.mvp.view.home.ISchoolDetailNewsViewF;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages through the news about one school.
 */
public class SchoolDetailNewsPresenterF extends BaseFragmentPresenter<ISchoolDetailNewsViewF> {

    /**
     * Requests ten news items per page for the school name, with page forwarded as given.
     */
    public void getLocalNews(String schoolName, int page) {
        disposable.add(getApi().getNewsLocal(schoolName, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsBean>() {
                    @Override
                    public void accept(NewsBean bean) throws Exception {
                        view.onNewsSuccess(bean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // The message can be null for exceptions created without one; it is passed
                        // on unchanged.
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                }));
    }
}
