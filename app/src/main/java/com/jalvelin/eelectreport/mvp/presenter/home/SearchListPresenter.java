/*
 * Runs search-related requests for a home screen and pushes each result into an ISearchListView.
 * Every public method follows one pattern: build a call on getApi(), run it on the IO scheduler,
 * deliver it on the Android main thread, hand the decoded bean to a view callback, then log the
 * bean as JSON under the "search" tag. Failures go to view.onErrorMessage, and the timeout path
 * goes to the inherited showNetworkError. Several methods share onResultSuccess or onListSuccess,
 * so the view cannot tell from the callback alone which request produced a bean.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.EntranceChannelBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.bean.SchoolAndMajorBean;
import com.jalvelin.eelectreport.mvp.view.home.ISearchListView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SearchListPresenter extends BasePresenter<ISearchListView> {
    /**
     * Searches by the given name with the fixed trailing arguments 1 and 20. Each call starts an
     * independent request and nothing cancels an earlier one, so responses may reach
     * onResultSuccess in any order.
     */
    public void getResult(String name) {
        // The subscription goes into the inherited disposable so it can be released with the
        // presenter's other requests; subscribeOn moves the network call off the main thread, and
        // observeOn brings the callbacks back onto it.
        disposable.add(getApi().getSearchList(name, 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolAndMajorBean>() {
                    @Override
                    public void accept(SchoolAndMajorBean bean) throws Exception {
                        // If this view callback throws, RxJava routes the exception to the error
                        // consumer below, and the log line after it is skipped.
                        view.onResultSuccess(bean);

                        // Serializes the whole bean with a fresh Gson on every success, only for
                        // the debug log.
                        Logger.t("search").d(new Gson().toJson(bean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // getMessage() can be null, and in that case null is what the view
                        // receives.
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // Timeouts bypass the view's error callback and use the network-error
                        // display inherited from BasePresenter.
                        showNetworkError();

                    }
                }));
    }

    /**
     * Loads entries for one id with the fixed arguments 1 and 100 and passes the
     * EntranceChannelBean to onEntranceChannelSuccess; errors are handled as in getResult.
     */
    public void getEntranceChannel(String id) {
        disposable.add(getApi().getEntranceChannel(id,1,100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EntranceChannelBean>() {
                    @Override
                    public void accept(EntranceChannelBean bean) throws Exception {
                        view.onEntranceChannelSuccess(bean);

                        Logger.t("search").d(new Gson().toJson(bean));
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
    /**
     * Takes no input: the channel name is a fixed literal sent with 1 and 100, and the NewsBean
     * goes to onListSuccess, the same callback getQue uses.
     */
    public void getEntranceChannelDetail() {
        disposable.add(getApi().getEntranceChannelDetail("升学动态",1,100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsBean>() {
                    @Override
                    public void accept(NewsBean bean) throws Exception {
                        view.onListSuccess(bean);

                        Logger.t("search").d(new Gson().toJson(bean));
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

    /**
     * Loads items for channelId with the arguments 1 and 100; results arrive at the same
     * onListSuccess as getEntranceChannelDetail.
     */
    public void getQue(String channelId) {
        disposable.add(getApi().getQue(channelId,1,100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsBean>() {
                    @Override
                    public void accept(NewsBean bean) throws Exception {
                        view.onListSuccess(bean);

                        Logger.t("search").d(new Gson().toJson(bean));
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


    /**
     * Passes all three filters straight through without null or empty checks and reports through
     * onResultSuccess, the same callback getResult uses.
     */
    public void getSchoolList(String locationId, String schoolCategoryId, String searchString) {
        disposable.add(getApi().getSchoolList(locationId, schoolCategoryId, searchString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolAndMajorBean>() {
                    @Override
                    public void accept(SchoolAndMajorBean bean) throws Exception {
                        view.onResultSuccess(bean);

                        Logger.t("search").d(new Gson().toJson(bean));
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

    /**
     * Looks up by channel id and school name; the response is a NewsBean, but it is delivered to
     * onSchoolId rather than onListSuccess.
     */
    public void getSchoolId(String enterChanId, String schoolName) {
        disposable.add(getApi().getSchoolId(enterChanId, schoolName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsBean>() {
                    @Override
                    public void accept(NewsBean newsBean) throws Exception {
                        view.onSchoolId(newsBean);

                        Logger.t("search").d(new Gson().toJson(newsBean));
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
