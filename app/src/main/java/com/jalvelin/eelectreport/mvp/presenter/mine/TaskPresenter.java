/*
 * Backs the user task screen with two independent requests: the task list, and the new-gaokao
 * check for a province and year. Both run on the IO scheduler, deliver on the main thread, and add
 * their subscriptions to the inherited disposable collection. Each can therefore be issued on its
 * own and in any order. Failures forward the throwable message to the view, and timeouts call
 * showNetworkError.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.bean.mine.MissionBean;
import com.jalvelin.eelectreport.mvp.view.mine.ITaskView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 用户任务
 */
public class TaskPresenter extends BasePresenter<ITaskView> {

    public TaskPresenter() {
    }


    /**
     * @Description: 获取任务列表
     */
    public void getMissionList(){
        // Sends no parameters, unlike the VIP center's variant, which passes a hot value.
        disposable.add(getApi().getMissionList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MissionBean>() {
                    @Override
                    public void accept(MissionBean missionBean) throws Exception {
                        // The mission bean is passed on without a status-code check.
                        view.onMissionListSuccess(missionBean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                }));
    }

    /**
     * 判断是否是新高考
     * @param userId 用户Id
     * @param areaName 省份
     * @param year 年份
     */
    public void isNewGaoKao(int userId, String areaName,String year){
        disposable.add(getApi().getIsNewGaoKao(userId,areaName,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IsNewBean>() {
                    @Override
                    public void accept(IsNewBean newBean) throws Exception {
                        // Exactly 200 means success; any other code shows the server's message.
                        if (newBean.getCode() == 200)
                            view.onIsNewGaoKaoSuccess(newBean);
                        else view.onErrorMessage(newBean.getMessage());
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // A timeout uses the base presenter's shared network-error display.
                        showNetworkError();
                    }
                }));
    }
}
