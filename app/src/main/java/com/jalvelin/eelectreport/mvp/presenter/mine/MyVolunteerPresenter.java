/*
 * Loads one page of a user's volunteer list with a fixed page size of 10 and hands the
 * MyVolunteerListBean to IMyVolunteerView on the main thread. Successes and failures are logged
 * under the "volunteer" tag.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.MyVolunteerListBean;
import com.jalvelin.eelectreport.mvp.view.mine.IMyVolunteerView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyVolunteerPresenter extends BasePresenter<IMyVolunteerView> {

    /**
     * pageNum is sent unchanged and no paging state is kept, so the caller decides which page to
     * request next.
     */
    public void getVolunteerList(int userId, int pageNum) {
        disposable.add(getApi().getVolunteerList(userId, pageNum, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyVolunteerListBean>() {
                    @Override
                    public void accept(MyVolunteerListBean bean) throws Exception {
                        // An exception thrown by onListSuccess is delivered to the error consumer
                        // below, and the success log is skipped.
                        view.onListSuccess(bean);
                        Logger.t("volunteer").d(new Gson().toJson(bean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Failures are logged and passed to the view.
                        Logger.t("volunteer").e(throwable.getMessage());
                        view.onErrorMessage(throwable.getMessage());

                    }

                    @Override
                    public void onTimeOut() {

                    }
                }));
    }
}
