/*
 * Drives the volunteer real-report screen by sending four kinds of API request and passing each
 * result to the IRealReportView. Every request subscribes on the io scheduler and delivers on the
 * Android main thread, so callbacks touch the view only on the UI thread. Each request is also
 * added to the inherited disposable container. A score update chains into a user-info fetch:
 * updateUserInfo calls getUserInfo with the token held by App, and getUserInfo replaces App's
 * stored user info before calling onUpdateInfoSuccess. Non-200 codes and thrown errors both end in
 * onErrorMessage, and a timeout sends a fixed timeout text.
 */
package com.jalvelin.eelectreport.mvp.presenter.volunteer;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.home.UpdateScoreBean;
import com.jalvelin.eelectreport.mvp.view.volunteer.IRealReportView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RealReportPresenter extends BasePresenter<IRealReportView> {
    /**
     * userId is declared final.
     */
    public void getBatch(final int userId) {
        // Sent before subscribing so the view can show progress; the request then ends in either
        // onBatchSuccess or onErrorMessage, and the view must leave its loading state in both
        // cases.
        view.onLoadingBatch();
        disposable.add(getApi().getLocalBatch(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SystemTypeBean>() {
                    @Override
                    public void accept(SystemTypeBean bean) throws Exception {
                        // Names are collected in the order of bean.getList(), so nameList index i
                        // matches list entry i. An empty list gives an empty name list.
                        List<String> nameList = new ArrayList<>();
                        for (SystemTypeBean.ListBean tempBean : bean.getList()) {
                            nameList.add(tempBean.getName());
                        }
                        // No response code is checked here, unlike the other three handlers; any
                        // parsed bean is passed on with its matching name list, so list entries A,
                        // B give nameList [A's name, B's name].
                        view.onBatchSuccess(bean, nameList);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Failures not routed to onTimeOut pass the throwable's own message to the
                        // view unchanged.
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        view.onErrorMessage("连接超时");
                    }
                }));
    }

    /**
     * Sends the new score. On success, user info is fetched again with the stored token so the
     * app-wide copy reflects the change.
     */
    public void updateUserInfo(final int userId, final String score) {
        // No loading callback is sent first; the view next hears either onUpdateInfoSuccess after
        // the follow-up fetch, or onErrorMessage from either step.
        disposable.add(getApi().updateUserScore(userId, score)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        // Only code 200 counts as success. Any other code shows the server message
                        // and skips the refresh.
                        if (bean.getCode() == 200) {
                            // The token is read from App at this moment, so App must already hold
                            // user info when the score update succeeds.
                            getUserInfo(App.getInstance().getUserInfo().getToken());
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
                        // On timeout the view receives a timeout message.
                        view.onErrorMessage("连接超时");
                    }
                }));
    }

    /**
     * token is declared final.
     */
    public void getUserInfo(final String token) {
        // Usable on its own as well as the second step of updateUserInfo; with a non-200 code
        // App's stored user info is left unchanged.
        disposable.add(getApi().getUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean bean) throws Exception {
                        if (bean.getCode()==200){
                            // The global user info is replaced before the view is told, so
                            // onUpdateInfoSuccess can read the fresh data.
                            App.getInstance().updateUserInfo(bean);
                            view.onUpdateInfoSuccess();
                        }else {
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
                        view.onErrorMessage("连接超时");
                    }
                }));
    }

    /**
     * A timeout shows a timeout message.
     */
    public void getChangeScore() {
        // The request takes no arguments; on code 200 only the commodity part of the bean is
        // forwarded, not the whole UpdateScoreBean.
        disposable.add(getApi().getUpdateScoreCommodity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateScoreBean>() {
                    @Override
                    public void accept(UpdateScoreBean bean) throws Exception {
                        if (bean.getCode() == 200) {
                            view.onChangeScore(bean.getCommodity());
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
                        view.onErrorMessage("连接超时");
                    }
                }));
    }
}
