/*
 * Drives the login flow: requesting a verification code, logging in with phone and code, and the
 * follow-up year list, isNewGaoKao lookup and year and subject updates. Every request runs on an
 * RxJava IO thread, is observed on the Android main thread and is added to the inherited
 * disposable, with results sent to ILoginView. A successful login, year update or subject update
 * stores the user's token in preferences and refreshes App's user info before telling the view, so
 * later reads see the new values. Login's result code chooses between success, starting
 * registration and an error message.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.YearBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.mvp.view.ILoginView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<ILoginView> {

    public LoginPresenter() {
    }

    /**
     * Only sends the code request: a response is logged by its code and never reaches the view,
     * while a failure shows its message.
     */
    public void getVariableCode(String phone){
        disposable.add(getApi().getVariableCode(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean bean) throws Exception {
                Logger.t("verification").d(bean.getCode());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onErrorMessage(throwable.getMessage());
            }
        }));
    }

    public void login(final String mobile, final String verification){
        disposable.add(getApi().login(mobile, verification).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<UserInfoBean>() {
            @Override
            public void accept(UserInfoBean bean) throws Exception {
                // Code 200 saves the token and phone in preferences and updates App before
                // onLoginSuccess. Code 100 hands the mobile and verification code back through
                // onRegisterStart. Codes 101, 102 and every other code all show the server's
                // message, so those branches behave the same.
                if (bean.getCode() == 200){
                    FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, bean.getUserinfo().getToken());
                    FileUtil.putPreferencesString(context, FileConstant.SP_PHONE, mobile);
                    App.getInstance().updateUserInfo(bean);
                    view.onLoginSuccess();
                }else if (bean.getCode() == 100){
                    view.onRegisterStart(mobile, verification);
                }else if (bean.getCode() == 101){
                    view.onErrorMessage(bean.getMessage());
                }else if (bean.getCode() == 102){
                    view.onErrorMessage(bean.getMessage());
                }else {
                    view.onErrorMessage(bean.getMessage());
                }
                // only the result code is logged, the bean carries the user's token
                Logger.t("login").d(bean.getCode());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network failure shows the exception message and is logged under the same tag
                // as results.
                view.onErrorMessage(throwable.getMessage());
                Logger.t("login").d(throwable.getMessage());
            }
        }));
    }

    /**
     * Unlike the getYear in CompleteInfoPresenter, only the bean's list is passed to the view, and
     * success goes through RetrofitConsumer's hook instead of a code check here.
     */
    public void getYear(){
        disposable.add(getApi().getYear().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<YearBean>() {
                    @Override
                    public void success(YearBean bean) {
                        view.onYearSuccess(bean.getList());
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

    //是否新高考
    public void isNewGaoKao(int userId, String provinceName, String year){
        // Passes the whole IsNewBean to the view; a timeout uses the inherited network error
        // instead of the view's message.
        disposable.add(getApi().getIsNewGaoKao(userId, provinceName, year).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitConsumer<IsNewBean>() {
            @Override
            public void success(IsNewBean bean) {
                view.onIsNewGaoKao(bean);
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

    //修改年份
    public void updateYear(final int userId, String year, final String token){
        // After the year update emits, its BaseBean is ignored and getUserInfo runs with the given
        // token on the same chain; an error in either step skips the rest. The fresh token
        // replaces the stored one and App is updated before onUpdateYearSuccess.
        disposable.add(getApi().updateUserYear(userId, year).subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseBean, ObservableSource<UserInfoBean>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(BaseBean bean) throws Exception {
                        return getApi().getUserInfo(token);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<UserInfoBean>() {
                    @Override
                    public void success(UserInfoBean bean) {
                        FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, bean.getUserinfo().getToken());
                        App.getInstance().updateUserInfo(bean);
                        view.onUpdateYearSuccess();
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

    //更新科目
    public void updateSubject(final int userId, String subject, final String token){
        // Same two-step chain as updateYear with the subject update first; only the update request
        // and the final view callback differ.
        disposable.add(getApi().updateUserSubject(userId,subject).subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseBean, ObservableSource<UserInfoBean>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(BaseBean bean) throws Exception {
                        return getApi().getUserInfo(token);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<UserInfoBean>() {
                    @Override
                    public void success(UserInfoBean bean) {
                        FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, bean.getUserinfo().getToken());
                        App.getInstance().updateUserInfo(bean);
                        view.onUpdateSubjectSuccess();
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
