/*
 * Backs the simulated report screen with two server calls whose results are delivered on the main
 * thread to ISimReportView. getBatch loads the batch options and adds a plain list of their names
 * for display. getUserInfo refreshes the user record held by App and tells the view only after
 * that record has been replaced.
 */
package com.jalvelin.eelectreport.mvp.presenter.volunteer;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.mvp.view.volunteer.ISimReportView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SimReportPresenter extends BasePresenter<ISimReportView> {
    /**
     * The batch list is requested per user id.
     */
    public void getBatch(int userId) {
        disposable.add(getApi().getSimBatch(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SystemTypeBean>() {
                    @Override
                    public void accept(SystemTypeBean bean) throws Exception {
                        // Names are copied in the same order as bean.getList(), so index i in
                        // nameList matches element i in the bean's list; an empty list gives an
                        // empty nameList.
                        List<String> nameList = new ArrayList<>();
                        for (SystemTypeBean.ListBean tempBean : bean.getList()) {
                            nameList.add(tempBean.getName());
                        }
                        // Both the full bean and the derived names are passed on, so the view can
                        // map a picked name back to its entry by index.
                        view.onBatchSuccess(bean,nameList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

    public void getUserInfo() {
        // The request is authenticated with the token from the user info App already holds, so a
        // user must be stored before this is called.
        disposable.add(getApi().getUserInfo(App.getInstance().getUserInfo().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean bean) throws Exception {
                        // A reply can arrive successfully and still carry an error code; only code
                        // 200 counts as success, and any other code shows the server's message.
                        if (bean.getCode() == 200) {
                            // The stored user info is updated before onUserInfoSuccess, so the
                            // cached data is already new when the view reacts.
                            App.getInstance().updateUserInfo(bean);
                            view.onUserInfoSuccess();
                        } else {
                            view.onErrorMessage(bean.getMessage());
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
                }));
    }
}
