/*
 * Drives the login and profile-setup screen: it sends phone-token, WeChat and QQ logins plus year
 * and subject updates to the backend, and reports each outcome to the IPhoneLoginView. Every
 * request runs on the io scheduler, delivers on the Android main thread and is added to the
 * inherited disposable container. On a login with code 200 the user's token and mobile are written
 * to preferences under SP_VARIABLE_CODE and SP_PHONE, the same keys SplashPresenter.login reads
 * for auto-login, and App's user info is refreshed. WeChat login takes two steps: getWxAccessToken
 * exchanges the code for a token, then wxLogin posts its union id. Year and subject updates use
 * flatMap to chain a profile reload.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.WxTokenBean;
import com.jalvelin.eelectreport.bean.YearBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.mvp.view.IPhoneLoginView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.RetrofitExtraClient;
import com.jalvelin.eelectreport.network.ThrowableConsumer;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PhoneLoginPresenter extends BasePresenter<IPhoneLoginView> {
    /**
     * 手机号登陆
     */
    public void cmccLogin(String token) {
        // Sends the token from the phone-number sign-in to the backend; the response code selects
        // one of three view callbacks.
        disposable.add(getApi().cmccLogin(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) throws Exception {
                        // Code 200 writes the token and mobile to preferences before
                        // updateUserInfo and onPhoneLoginSuccess run, so anything the view starts
                        // next already sees the stored session.
                        if (userInfoBean.getCode() == 200) {
                            FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, userInfoBean.getUserinfo().getToken());
                            FileUtil.putPreferencesString(context, FileConstant.SP_PHONE, userInfoBean.getUserinfo().getMobile());
                            App.getInstance().updateUserInfo(userInfoBean);
                            view.onPhoneLoginSuccess();
                        } else if (userInfoBean.getCode() == 150) {
                            // Code 150 passes the returned mobile to onRegisterStart, so the
                            // response must still carry a userinfo object; if it is null, the
                            // exception thrown inside accept is passed by RxJava to the error
                            // consumer below.
                            view.onRegisterStart(userInfoBean.getUserinfo().getMobile());
                        } else {
                            view.onErrorMessage(userInfoBean.getMessage());
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    // On a timeout this override makes no view call, unlike the methods further
                    // down that call showNetworkError.
                    @Override
                    public void onTimeOut() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onErrorMessage(t.getMessage());
                    }
                }));
    }


    /**
     * 微信一键登录
     */
    public void getWxAccessToken(String code) {
        // Exchanges the authorization code from the WeChat client for an access token with the
        // authorization_code grant, using a separate Retrofit client aimed at the WeChat API host
        // rather than the app backend.
        disposable.add(RetrofitExtraClient.getApi("https://api.weixin.qq.com/")
                .getWxAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET",
                        code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxTokenBean>() {
                    @Override
                    public void accept(WxTokenBean wxTokenBean) throws Exception {
                        // Only the union id from the token response is used; it is passed to
                        // wxLogin, where the parameter is named openId.
                        wxLogin(wxTokenBean.getUnionid());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are logged and shown on the view.
                        Logger.t("wxLogin").e(throwable.getMessage());
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

    /**
     * 微信登录
     */
    private void wxLogin(String openId) {
        // Logs in to the app backend with the id from getWxAccessToken; this second request is a
        // new subscription started from inside the first one's success callback.
        disposable.add(getApi().loginWx(openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) throws Exception {
                        Logger.t("wxLogin").d("code: " + userInfoBean.getCode());
                        // Handles codes as cmccLogin does, except that App is updated before the
                        // preferences are written, and code 150 sends the id to onWxNeedBind and
                        // also shows the server message.
                        if (userInfoBean.getCode() == 200) {
                            App.getInstance().updateUserInfo(userInfoBean);
                            FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, userInfoBean.getUserinfo().getToken());
                            FileUtil.putPreferencesString(context, FileConstant.SP_PHONE, userInfoBean.getUserinfo().getMobile());
                            view.onWxLoginSuccess();
                        } else if (userInfoBean.getCode() == 150) {
                            view.onWxNeedBind(openId);
                            view.onErrorMessage(userInfoBean.getMessage());
                        } else {
                            view.onErrorMessage(userInfoBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures in this second step only show the message; unlike the first
                        // step, nothing is logged.
                        view.onErrorMessage(throwable.getMessage());

                    }
                }));
    }

    /**
     * QQ登录
     */
    public void qqLogin(String openId){
        // Posts the openId the caller already holds, with no token exchange step before it.
        disposable.add(getApi().loginQQ(openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) throws Exception {
                        // Mirrors wxLogin: code 200 stores the session and calls onQQLoginSuccess,
                        // and code 150 passes the openId to onQQNeedBind and also shows the
                        // message.
                        if (userInfoBean.getCode() == 200) {
                            App.getInstance().updateUserInfo(userInfoBean);
                            FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, userInfoBean.getUserinfo().getToken());
                            FileUtil.putPreferencesString(context, FileConstant.SP_PHONE, userInfoBean.getUserinfo().getMobile());
                            view.onQQLoginSuccess();
                        } else if (userInfoBean.getCode() == 150) {
                            view.onQQNeedBind(openId);
                            view.onErrorMessage(userInfoBean.getMessage());
                        } else {
                            view.onErrorMessage(userInfoBean.getMessage());
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onErrorMessage(t.getMessage());

                    }
                }));
    }


    /**
     * 获取入学年份
     */
    public void getYear() {
        // success receives the whole YearBean, but only its getList() result reaches the view.
        disposable.add(getApi().getYear()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<YearBean>() {
                    @Override
                    public void success(YearBean yearBean) {
                        view.onYearSuccess(yearBean.getList());
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // Timeouts go to the inherited showNetworkError instead of onErrorMessage,
                        // as in all four RetrofitConsumer-based methods of this class.
                        showNetworkError();
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onErrorMessage(t.getMessage());
                    }
                }));
    }

    /**
     * 判断是否是新高考省份
     */
    public void isNewGaoKao(int id, String provinceName, String year) {
        // Passes id, province name and year to getIsNewGaoKao unchanged and hands the whole
        // IsNewBean to the view, which interprets it.
        disposable.add(getApi().getIsNewGaoKao(id, provinceName, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<IsNewBean>() {
                    @Override
                    public void success(IsNewBean isNewBean) {
                        view.onIsNewGaoKao(isNewBean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        showNetworkError();

                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onErrorMessage(t.getMessage());

                    }
                }));
    }

    /**
     * 修改年份
     */
    public void updateYear(int id, String year, String token) {
        // Two calls in sequence. getUserInfo starts only after updateUserYear emits code 200.
        // Any other code is reported to the view as an error and the profile is not reloaded.
        disposable.add(getApi().updateUserYear(id, year)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseBean, ObservableSource<UserInfoBean>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(BaseBean baseBean) throws Exception {
                        // Throwing here turns a non-200 update into an error that carries the
                        // server message, so getUserInfo is skipped and onError below shows that
                        // message on the view.
                        if (baseBean.getCode() != 200) {
                            throw new Exception(baseBean.getMessage());
                        }
                        // The reload runs on the io thread that delivered the update response,
                        // because observeOn comes after flatMap; token is the method argument
                        // captured by this inner class.
                        return getApi().getUserInfo(token);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<UserInfoBean>() {
                    @Override
                    public void success(UserInfoBean userInfoBean) {
                        // After the reload only the token is stored again; the saved mobile is
                        // left as it was.
                        FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, userInfoBean.getUserinfo().getToken());
                        App.getInstance().updateUserInfo(userInfoBean);
                        view.onUpdateYearSuccess();
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onErrorMessage(t.getMessage());
                    }
                }));
    }

    /**
     * 修改科目
     */
    public void updateSubject(int id, String Subject, String token) {
        // Same two-step chain as updateYear: update the subject, then reload the profile with the
        // given token. A non-200 update code becomes an error with the server message, and
        // getUserInfo is never called.
        disposable.add(getApi().updateUserSubject(id, Subject)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseBean, ObservableSource<UserInfoBean>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(BaseBean baseBean) throws Exception {
                        if (baseBean.getCode() != 200) {
                            throw new Exception(baseBean.getMessage());
                        }
                        return getApi().getUserInfo(token);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<UserInfoBean>() {
                    @Override
                    public void success(UserInfoBean userInfoBean) {
                        // As in updateYear, the fresh token is saved before App is updated and
                        // onUpdateSubjectSuccess is called.
                        FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, userInfoBean.getUserinfo().getToken());
                        App.getInstance().updateUserInfo(userInfoBean);
                        view.onUpdateSubjectSuccess();
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable t) {
                        view.onErrorMessage(t.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                }));
    }


}
