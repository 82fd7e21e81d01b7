/*
 * Loads a user's saved schools and majors page by page for ICollectView. Both methods send the
 * page number with a fixed size of 10 and deliver on the main thread. They report the beans or
 * failure messages to the view, logging under the "collect" tag.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.mvp.view.mine.ICollectView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CollectPresenter extends BasePresenter<ICollectView> {

    /**
     * page is passed through unchanged and no paging state is kept here, so the caller tracks
     * which page comes next.
     */
    public void getCollectSchoolList(int userId, int page) {
        disposable.add(getApi().getCollectSchoolList(userId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolBean>() {
                    @Override
                    public void accept(SchoolBean bean) throws Exception {
                        // The view is called before logging, so an exception in onSchoolSuccess
                        // skips the log and is delivered to the error consumer below.
                        view.onSchoolSuccess(bean);
                        Logger.t("collect").d(new Gson().toJson(bean));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are logged and passed to the view.
                        Logger.t("collect").e(throwable.getMessage());
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

    /**
     * Mirrors getCollectSchoolList for majors, including the page size of 10, but delivers a
     * MajorBean to onMajorSuccess.
     */
    public void getCollectMajorList(int userId, int page) {
        disposable.add(getApi().getCollectMajorList(userId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MajorBean>() {
                    @Override
                    public void accept(MajorBean bean) throws Exception {
                        view.onMajorSuccess(bean);
                        Logger.t("collect").d(new Gson().toJson(bean));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // As with schools, failures are passed to the view.
                        Logger.t("collect").e(throwable.getMessage());
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));

    }
}
