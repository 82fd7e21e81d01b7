/*
 * Backs the volunteer fragment: loads banner and news previews, fills App's
 * class-name-to-mission-id registry, queries getIsNewGaoKao for a user, province and year, and
 * saves a chosen subject. Each request runs on the io scheduler, delivers on the main thread and
 * joins the inherited disposable container. Banner and news responses go through
 * RetrofitConsumer's success hook, while the other three handlers inspect the raw bean themselves.
 * isNewGaoKao and updateSubject act only on code 200. On success, initTaskMap and updateSubject
 * change shared App state instead of calling the view.
 */
package com.jalvelin.eelectreport.mvp.presenter.volunteer;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BaseFragmentPresenter;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.bean.mine.MissionBean;
import com.jalvelin.eelectreport.mvp.view.volunteer.IVolunteerViewF;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fragment presenter. Most failures reach the view as messages, and timeouts go to
 * showNetworkError.
 */
public class VolunteerPresenterF extends BaseFragmentPresenter<IVolunteerViewF> {
    /**
     * Always requests page 1 with 3 items, so only the first three banners are loaded.
     */
    public void getBannerList(int type) {
        // The response goes to RetrofitConsumer.success rather than a raw accept, so any
        // response-code check for banners belongs to RetrofitConsumer, not to this class.
        disposable.add(getApi().getBannerList(type, 1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<BannerBean>() {
                    @Override
                    public void success(BannerBean bean) {
                        view.onBannerSuccess(bean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // Timeouts use the inherited showNetworkError instead of a text message,
                        // unlike RealReportPresenter's fixed timeout string.
                        showNetworkError();
                    }
                }));
    }

    /**
     * Same fixed request as banners: page 1, 3 items.
     */
    public void getNewsList(String type) {
        // type is a String here, unlike the int banner type, and is forwarded to the API unchanged
        // along with the same paging values.
        disposable.add(getApi().getNewsList(type, 1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<NewsBean>() {
                    @Override
                    public void success(NewsBean bean) {
                        view.onNewsSuccess(bean);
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
     * Registers each mission's class name against its id in App. Nothing is sent to the view on
     * success.
     */
    public void initTaskMap() {
        disposable.add(getApi().getMissionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MissionBean>() {
                    @Override
                    public void accept(MissionBean bean) throws Exception {
                        // The response code is not checked before iterating. An empty list makes
                        // no addTask calls and leaves App as it was, and a repeated class name is
                        // passed to addTask once per entry.
                        for (MissionBean.ListBean itemBean : bean.getList()) {
                            // Entries without a class name are skipped, since addTask is keyed by
                            // it.
                            if (itemBean.getClassName()!=null){
                                App.getInstance().addTask(itemBean.getClassName(),itemBean.getId());
                            }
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

    public void isNewGaoKao(int userId,String provinceName, String year) {
        // The three arguments go to the API in the order userId, provinceName, year; nothing is
        // validated here, so a null provinceName or year is forwarded as is.
        disposable.add(getApi().getIsNewGaoKao(userId, provinceName, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IsNewBean>() {
                    @Override
                    public void accept(IsNewBean bean) throws Exception {
                        // Only code 200 reaches onIsNewGaoKaoSuccess. Other codes show the server
                        // message.
                        if (bean.getCode()==200){
                            view.onIsNewGaoKaoSuccess(bean);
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

    /**
     * subjectName is final so the success callback can write it into the stored user info.
     */
    public void updateSubject(int userId,final String subjectName){
        // userId is only used to build the request, so unlike subjectName it does not need to be
        // final for the callback.
        disposable.add(getApi().updateUserSubject(userId,subjectName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Only code 200 changes local user info, and no view callback follows
                        // either way.
                        if (baseBean.getCode() == 200) {
                            // updateUserInfo takes the outer UserInfoBean, so the current inner
                            // info, with its subject set, is wrapped in a new outer bean.
                            UserInfoBean fatherBean = new UserInfoBean();
                            // Every field of the inner info other than subject stays as App
                            // returned it.
                            UserInfoBean.UserinfoBean childBean = App.getInstance().getUserInfo();
                            childBean.setSubject(subjectName);
                            // The outer bean gets only its userinfo set; its code and message stay
                            // at their defaults, and that is all updateUserInfo receives here.
                            fatherBean.setUserinfo(childBean);
                            App.getInstance().updateUserInfo(fatherBean);
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Thrown errors still reach the view, even though a successful or non-200
                        // response sends it nothing.
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                }));
    }
}
