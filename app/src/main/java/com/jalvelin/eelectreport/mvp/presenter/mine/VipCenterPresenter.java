/*
 * Serves the VIP center screen. It refreshes the logged-in user's info, loads VIP products,
 * upgrade levels and tasks, submits upgrades and cash-out requests, and checks whether a province
 * is under the new gaokao. Every method builds an independent Rx chain that requests on the IO
 * scheduler and handles results on the main thread. Each chain adds its subscription to the
 * inherited disposable collection, so no call depends on another. Only updateUserInfo writes
 * shared state: it saves the returned token to preferences and pushes the user info into the App
 * instance before notifying the view. Some methods require code 200, while others pass the
 * response straight through.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.VipBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.bean.mine.MissionBean;
import com.jalvelin.eelectreport.bean.mine.ScoreChangeBean;
import com.jalvelin.eelectreport.mvp.view.mine.IVipCenterView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: VIP中心:用户信息、VIP商品、升级、任务、提现
 */
public class VipCenterPresenter extends BasePresenter<IVipCenterView> {

    public VipCenterPresenter() {
    }

    /**
     * Fetches user info for the given code. On a 200 response it stores the new token under
     * FileConstant.SP_VARIABLE_CODE, updates the App-wide user info, and then tells the view.
     * Other codes show the server's message.
     */
    public void updateUserInfo(String code){
        disposable.add(getApi().getUserInfo(code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) throws Exception {
                        if (userInfoBean.getCode() == 200){
                            // The token is saved before the view is notified, so anything the view
                            // starts from onUpdateUserInfoSuccess can already read it from
                            // preferences.
                            FileUtil.putPreferencesString(context,
                                    FileConstant.SP_VARIABLE_CODE,
                                    userInfoBean.getUserinfo().getToken());
                            // Updating the App singleton keeps the in-memory user info in step
                            // with the stored token.
                            App.getInstance().updateUserInfo(userInfoBean);
                            view.onUpdateUserInfoSuccess(userInfoBean);
                        } else view.onErrorMessage(userInfoBean.getMessage());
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
     * 获取VIP商品信息
     */
    public void getVipCommodity(){
        // The fixed arguments 1 and 10 are sent on every call, so callers cannot choose other
        // values.
        disposable.add(getApi().getVipCommodity(1,10)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipBean>() {
                    @Override
                    public void accept(VipBean vipBean) throws Exception {
                        // The VIP bean reaches the view without a status check and is also logged
                        // as JSON under the vip tag.
                        view.onVipCommoditySuccess(vipBean);
                        Logger.t("vip").d(new Gson().toJson(vipBean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged under the vip tag, and the view receives no error
                        // message.
                        Logger.t("vip").e(e.getMessage());
                    }

                    @Override
                    public void onTimeOut() {

                    }
                }));
    }

    /**
     * 获取等级数据
     * @param hot 热点
     */
    public void getScoreChange(int hot){
        // The hot value is passed to the server unchanged, and the result arrives through
        // RetrofitConsumer's success hook.
        disposable.add(getApi().getScoreChangeList(hot)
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
                        // The BaseBean is forwarded without a code check, leaving success or
                        // rejection to onScoreChange.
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
     * @Description: 获取任务列表
     * @param hot 热点
     */
    public void getMissionList(int hot){
        disposable.add(getApi().getMissionList(hot)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MissionBean>() {
                    @Override
                    public void accept(MissionBean missionBean) throws Exception {
                        // The mission bean reaches the view whatever its code, unlike addCash and
                        // isNewGaoKao, which test for 200.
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
     * 提交提现申请
     * @param userId 用户Id
     * @param phone 手机号
     * @param alipay 支付宝账号
     */
    public void addCash(int userId, String phone, String alipay, String price){
        // All four values are sent as given, and price is a String, so any formatting of the
        // amount is up to the caller.
        disposable.add(getApi().addCash(userId,phone,alipay,price)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Only code 200 fires onAddCrashSuccess, which carries no data. A request
                        // answered with any other code shows the server's message instead.
                        if (baseBean.getCode() == 200)
                            view.onAddCrashSuccess();
                        else view.onErrorMessage(baseBean.getMessage());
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
     * 判断该省是否为新高考
     * @param userId 用户Id
     * @param provinceName 省份
     * @param year 年份
     */
    public void isNewGaoKao(int userId, String provinceName,String year){
        disposable.add(getApi().getIsNewGaoKao(userId,provinceName,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IsNewBean>() {
                    @Override
                    public void accept(IsNewBean newBean) throws Exception {
                        // Exactly 200 means success; any other code, such as 404, shows the
                        // server's message.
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
                        // As in the other methods here, a timeout shows the shared network error.
                        showNetworkError();
                    }
                }));
    }
}
