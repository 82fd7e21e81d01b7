/*
 * Serves the home fragment: it loads banners, news lists and a single fixed-category news item,
 * registers a task-name-to-id map on the App instance, checks the new-exam status, and updates the
 * user's subject. Each method starts its own request on the IO scheduler and observes on the main
 * thread. The disposables go into the container inherited from BaseFragmentPresenter. Every
 * method's failure handler either forwards the throwable's message or calls showNetworkError on
 * timeout. initTaskMap and updateSubject write into state held by App rather than calling back
 * into the view.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BaseFragmentPresenter;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.bean.mine.MissionBean;
import com.jalvelin.eelectreport.mvp.view.home.IHomeViewF;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HomePresenterF extends BaseFragmentPresenter<IHomeViewF> {

    /**
     * The two trailing arguments are fixed at 1 and 3 for every call; only type varies.
     */
    public void getBannerList(int type){

        disposable.add(getApi().getBannerList(type,1,3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<BannerBean>() {
                               @Override
                               public void success(BannerBean bean) {
                                   view.onBannerSuccess(bean);
                               }
                           }
                        , new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onTimeOut() {
                                showNetworkError();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                view.onErrorMessage(throwable.getMessage());
                            }
                        }));
    }

    /**
     * The trailing arguments are fixed at 1 and 50, so a single request returns at most what the
     * server sends for those values and no further paging is done here.
     */
    public void getNewsList(String name){

        disposable.add(getApi().getNewsList(name,1,50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<NewsBean>() {
                               @Override
                               public void success(NewsBean bean) {
                                   view.onNewsSuccess(bean);
                               }
                           }
                        , new ThrowableConsumer<Throwable>() {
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
     * The category string and both trailing arguments are constants. The result is routed to
     * onWenNewsSuccess so the view can keep it apart from the onNewsSuccess list.
     */
    public void getWenNews(){
        disposable.add(getApi().getWenNews("每周一问",1,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<NewsBean>() {
                               @Override
                               public void success(NewsBean bean) {
                                   view.onWenNewsSuccess(bean);
                               }
                           }
                        , new ThrowableConsumer<Throwable>() {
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
     * Populates App's task registry from the mission list. The view is not told when this
     * finishes, so code that reads the registry right after calling this may see it before the
     * reply arrives.
     */
    public void initTaskMap(){
        disposable.add(getApi().getMissionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MissionBean>() {
                               @Override
                               public void accept(MissionBean bean) throws Exception {
                                   // bean.getList() is iterated directly. A null list throws
                                   // inside accept, and RxJava then sends that exception to
                                   // onError.
                                   for (MissionBean.ListBean itemBean
                                           : bean.getList()) {
                                       // Items without a class name are skipped, so only entries
                                       // with a name become keys in the registry. Whether a
                                       // repeated name replaces an earlier id depends on
                                       // App.addTask.
                                       if(itemBean.getClassName() != null){
                                           App.getInstance().addTask(itemBean.getClassName(),itemBean.getId());
                                       }
                                   }
                               }
                           }
                        ,new ThrowableConsumer<Throwable>() {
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
     * Unlike HistoryBatchPresenter.isNewGaoKao, this version checks for code 200 itself. Only then
     * does it call onIsNewGaoKaoSuccess; any other code's message goes to onErrorMessage.
     */
    public void isNewGaoKao(int userId,String province,String year){
        disposable.add(getApi().getIsNewGaoKao(userId,province,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IsNewBean>() {
                               @Override
                               public void accept(IsNewBean bean) throws Exception {
                                   if(bean.getCode() == 200){
                                       view.onIsNewGaoKaoSuccess(bean);
                                   }else {
                                       view.onErrorMessage(bean.getMessage());
                                   }

                               }
                           }
                        ,new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                view.onErrorMessage(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                               showNetworkError();
                            }
                        }
                        )
        );
    }

    /**
     * On success the view is not notified at all, and a non-200 reply is silently ignored. Only
     * thrown failures reach the view.
     */
    public void updateSubject(int userId,String subject){
        disposable.add(getApi().updateUserSubject(userId, subject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean baseBean) throws Exception {
                                   if(baseBean.getCode() == 200){
                                       // App.updateUserInfo takes the wrapper type, so the current
                                       // user-info object gets the new subject and is placed in a
                                       // fresh UserInfoBean before being handed back. The subject
                                       // comes from the method argument captured by the callback,
                                       // not from the server reply.
                                       UserInfoBean fatherBean = new UserInfoBean();
                                       UserInfoBean.UserinfoBean childBean =  App.getInstance().getUserInfo();
                                       childBean.setSubject(subject);
                                       fatherBean.setUserinfo(childBean);
                                       App.getInstance().updateUserInfo(fatherBean);
                                   }
                               }
                           }
                        ,new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                view.onErrorMessage(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                showNetworkError();
                            }
                        }
                )
        );
    }


}
