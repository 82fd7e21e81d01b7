/*
 * Drives the user upgrade screen: it loads the upgrade options, submits an upgrade for a chosen
 * option, and checks whether a province and year fall under the new gaokao. Each of the three
 * calls builds its own Rx chain. That chain runs the request on the IO scheduler, delivers the
 * result on the main thread, and adds the subscription to the inherited disposable collection. The
 * calls share no state, so they can be made in any order. Failures forward the throwable message
 * to the view, and timeouts call showNetworkError.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.bean.mine.ScoreChangeBean;
import com.jalvelin.eelectreport.mvp.view.mine.IScoreView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 用户升级
 */
public class ScorePresenter extends BasePresenter<IScoreView> {

    public ScorePresenter() {
    }

    /**
     * 获取升级列表
     */
    public void getScoreChange(){
        // The list request takes no arguments, and its result passes through RetrofitConsumer's
        // success hook.
        disposable.add(getApi().getScoreChangeList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<ScoreChangeBean>() {
                    @Override
                    public void success(ScoreChangeBean result) {
                        view.onScoreListSuccess(result);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable e) {
                        view.onErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // A timeout shows the shared network error instead of a message on the
                        // view.
                        showNetworkError();
                    }
                }));
    }

    /**
     * 用户升级
     * @param userId 用户Id
     * @param type 升级项Id
     */
    public void changeScore(int userId, int type){
        disposable.add(getApi().changeScore(userId,type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean result) {
                        // The raw BaseBean is handed over unchecked, so onScoreChange is left to
                        // read its code and message.
                        view.onScoreChange(result);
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
                        // Only a code of exactly 200 counts as success; any other value, such as
                        // 400, sends the server's message to onErrorMessage.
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
                        showNetworkError();
                    }
                }));
    }
}
