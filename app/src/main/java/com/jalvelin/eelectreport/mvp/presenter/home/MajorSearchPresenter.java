/*
 * Issues paged major-search requests at three levels of a hierarchy and routes each result to a
 * matching view callback. Each method starts the same API call on the IO scheduler, switches to
 * the Android main thread, then hands the MajorBean to the view and logs it as JSON under the
 * "major" tag. Failures go to the view's error message and timeouts go to the inherited
 * network-error handler. Every subscription is added to the inherited disposable collection, and
 * the three methods share no state, so they can be called in any order.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.mvp.view.home.IMajorSearchView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MajorSearchPresenter extends BasePresenter<IMajorSearchView> {

    public MajorSearchPresenter() {
    }

    /**
     * 搜索一级专业
     * @param keyword
     */
    public void getMajorListLv1(String keyword, int currentPage){
        // Level one is requested with parent id 0 and an empty type name, so only the keyword and
        // the page narrow the query; the page size is fixed at 20 here and in the other two
        // levels.
        disposable.add(getApi().getMajorList(0, "", keyword, currentPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MajorBean>() {
                    @Override
                    public void accept(MajorBean majorBean) throws Exception {
                        // The view receives the result before the log line is built, so the Gson
                        // serialization for logging also runs on the main thread, after the
                        // callback.
                        view.onMajorSuccessLv1(majorBean);
                        Logger.t("major").d(new Gson().toJson(majorBean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable error) {
                        // Unlike levels two and three, a level-one error is passed to the view
                        // without being logged.
                        view.onErrorMessage(error.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                })
        );
    }

    /**
     * 搜索二级专业
     * @param parentId
     * @param tName
     */
    public void getMajorListLv2(int parentId, String tName, String keyword, int currentPage){
        // Same request shape as level one, but parentId and tName scope the search to the children
        // of a chosen parent; it differs from getMajorListLv3 only in the view callback it
        // invokes.
        disposable.add(getApi().getMajorList(parentId, tName, keyword, currentPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MajorBean>() {
                    @Override
                    public void accept(MajorBean majorBean) throws Exception {
                        view.onMajorSuccessLv2(majorBean);
                        Logger.t("major").d(new Gson().toJson(majorBean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable error) {
                        Logger.t("major").d(error.getMessage());
                        view.onErrorMessage(error.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                })
        );
    }

    /**
     * 搜索三级专业
     * @param parentId
     * @param tName
     */
    public void getMajorListLv3(int parentId, String tName, String keyword, int currentPage){
        // Shares its arguments and page size with level two; only the onMajorSuccessLv3 callback
        // tells the view which level the result belongs to.
        disposable.add(getApi().getMajorList(parentId, tName, keyword, currentPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MajorBean>() {
                    @Override
                    public void accept(MajorBean majorBean) throws Exception {
                        view.onMajorSuccessLv3(majorBean);
                        Logger.t("major").d(new Gson().toJson(majorBean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable error) {
                        Logger.t("major").d(error.getMessage());
                        view.onErrorMessage(error.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                })
        );
    }
}
