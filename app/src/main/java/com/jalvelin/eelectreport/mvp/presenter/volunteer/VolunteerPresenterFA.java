/*
 * Loads the data for the volunteer home page: banner and news lists, the mission list, whether the
 * user belongs to the new gaokao, and a subject change. Each public method starts one API call
 * through the inherited getApi(). It runs the call on the IO scheduler, delivers the result on the
 * Android main thread and adds the subscription to the inherited disposable. Most results go to
 * the view. initTaskMap instead fills the App task registry, and updateSubject instead rewrites
 * the cached user info that App holds. In all five methods a timeout calls the inherited
 * showNetworkError, and any other error sends its message to view.onErrorMessage.
 */
package com.jalvelin.eelectreport.mvp.presenter.volunteer;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.bean.mine.MissionBean;
import com.jalvelin.eelectreport.mvp.view.volunteer.IVolunteerViewF;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The view field used in every callback below is inherited from BasePresenter and is typed as
 * IVolunteerViewF.
 */
public class VolunteerPresenterFA extends BasePresenter<IVolunteerViewF> {

    /**
     * Banners of the given type are requested with the fixed arguments 1 and 3. The bean goes to
     * onBannerSuccess through RetrofitConsumer's success hook, with no code==200 test written
     * here, unlike isNewGaoKao.
     */
    public void getBannerList(int type) {
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets both consumers touch the view. Without the first the UI would block; without the
        // second the view would be updated from a background thread.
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
                    public void onTimeOut() {
                        showNetworkError();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                })
        );
    }


    /**
     * Follows the same pattern as getBannerList, but for news. The second argument takes the page
     * (WikiPresenter passes its page there), fixed here at 1, and the third argument is fixed at
     * 3.
     */
    public void getNewsList(String type) {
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
                })
        );
    }

    /**
     * Fetches the mission list and registers className with its id in App for each entry. The view
     * gets no success callback, only error messages.
     */
    public void initTaskMap() {
        disposable.add(getApi().getMissionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MissionBean>() {
                    @Override
                    public void accept(MissionBean bean) throws Exception {
                        List<MissionBean.ListBean> list = bean.getList();
                        // If getList() returns null, this loop throws inside accept. RxJava then
                        // hands the exception to the error consumer below, so the view shows its
                        // message.
                        for (MissionBean.ListBean itemBean : list) {
                            // Entries without a class name are skipped, so they never reach
                            // App.addTask.
                            if (itemBean.getClassName()!=null) {
                                App.getInstance().addTask(itemBean.getClassName(), itemBean.getId());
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
                })
        );
    }

    /**
     * 判断当前用户是否属于新高考考生
     */
    public void isNewGaoKao(int userId,String provinceName,String year) {
        disposable.add(getApi().getIsNewGaoKao(userId,provinceName,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IsNewBean>() {
                    @Override
                    public void accept(IsNewBean isNewBean) throws Exception {
                        // Code 200 counts as success, and any other code shows the server's
                        // message. Example: code 500 with message M leads to onErrorMessage(M),
                        // and onIsNewGaoKaoSuccess is not called.
                        if (isNewBean.getCode()==200) {
                            view.onIsNewGaoKaoSuccess(isNewBean);
                        }else{
                            view.onErrorMessage(isNewBean.getMessage());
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


    /**
     * 更新用户科目，成功后同步本地用户信息
     */

    public void updateSubject(int userId, String subjectName) {
        // Only code 200 changes local state. Any other code is dropped without a view callback,
        // and even on success the view is not notified.
        disposable.add(getApi().updateUserSubject(userId, subjectName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if (baseBean.getCode() == 200) {
                            // Sets the new subject on the user record from App.getUserInfo(),
                            // wraps that record in a fresh UserInfoBean (the outer type that
                            // updateUserInfo accepts) and writes it back. subjectName can be used
                            // inside this inner class because the parameter is effectively final.
                            UserInfoBean fatherBean = new UserInfoBean();
                            UserInfoBean.UserinfoBean childBean = App.getInstance().getUserInfo();
                            childBean.setSubject(subjectName);
                            fatherBean.setUserinfo(childBean);
                            App.getInstance().updateUserInfo(fatherBean);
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
