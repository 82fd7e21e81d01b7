/*
 * Handles phone binding and login for WeChat and QQ accounts, the verification-code request, and
 * follow-up year and subject updates. A bind that returns code 200 writes the returned token and
 * the phone number to preferences, then runs the matching login. That login stores the user in App
 * and notifies the view. Code 100 takes a separate path: WeChat passes the response to the view,
 * while QQ opens CompleteInfoActivity and finishes the current screen. Year and subject updates
 * use flatMap to chain a user-info refetch, then save the new token and user.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.activity.CompleteInfoActivity;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.YearBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.mvp.view.IBindPhoneView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class BindPhonePresenter extends BasePresenter<IBindPhoneView> {
    /**
     * 获取验证码
     * @param phone
     */
    public void getVariableCode(String phone) {
        // Only the request is made: the response code is logged, even when it is not 200, and
        // nothing reaches the view on success. Only thrown errors are shown.
        disposable.add(getApi().getVariableCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        Logger.t("verification").d(baseBean.getCode());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrorMessage(throwable.getMessage());
                    }
                })
        );
    }

    /**
     * 微信绑定手机号
     * @param openId
     * @param mobile
     * @param verification
     */
    public void wxBind(String openId, final String mobile, final String verification) {
        disposable.add(getApi().bindWx(openId, mobile, verification)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfo) throws Exception {
                        Logger.t("wxLogin").d(userInfo.getCode());
                        // Token and phone are saved before wxLogin starts, so they stay stored
                        // even if that login then fails.
                        if (userInfo.getCode() == 200) {
                            FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, userInfo.getUserinfo().getToken());
                            FileUtil.putPreferencesString(context, FileConstant.SP_PHONE, mobile);
                            wxLogin(openId);
                        } else if (userInfo.getCode() == 100) {
                            // The whole response goes to the view and nothing is written to
                            // preferences; any other code shows the server message.
                            view.onRegisterStart(userInfo);
                        } else {
                            view.onErrorMessage(userInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.t("wxLogin").d(throwable.getMessage());
                        view.onErrorMessage(throwable.getMessage());
                    }
                })

        );
    }

    /**
     * 微信登录
     * @param wxUid
     */
    private void wxLogin(final String wxUid) {
        // Called only after wxBind gets code 200. Code 150 and every other non-200 code both just
        // show the server message, so those two branches behave the same.
        disposable.add(getApi().loginWx(wxUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfo) throws Exception {
                        Logger.t("wxLogin").d(userInfo.getCode());
                        if (userInfo.getCode() == 200) {
                            // App's user info is replaced before onWxLoginSuccess, so the view
                            // sees the logged-in user.
                            App.getInstance().updateUserInfo(userInfo);
                            view.onWxLoginSuccess();
                        } else if (userInfo.getCode() == 150) {
                            view.onErrorMessage(userInfo.getMessage());
                        } else {
                            view.onErrorMessage(userInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrorMessage(throwable.getMessage());

                    }
                })
        );
    }

    /**
     * qq绑定手机号
     * @param openId
     * @param mobile
     * @param verification
     */
    public void qqBind(String openId, String mobile, String verification) {
        // Code 200 works like wxBind, with qqLogin as the follow-up. Code 100 also stores token
        // and phone, but then navigates itself instead of calling the view.
        disposable.add(
                getApi().bindQQ(openId, mobile, verification)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<UserInfoBean>() {
                            @Override
                            public void accept(UserInfoBean userInfoBean) throws Exception {
                                if (userInfoBean.getCode() == 200) {
                                    FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, userInfoBean.getUserinfo().getToken());
                                    FileUtil.putPreferencesString(context, FileConstant.SP_PHONE, mobile);
                                    qqLogin(openId);
                                } else if (userInfoBean.getCode() == 100) {
                                    FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, userInfoBean.getUserinfo().getToken());
                                    FileUtil.putPreferencesString(context, FileConstant.SP_PHONE, mobile);
                                    // CompleteInfoActivity receives the QQ openId under "qq" and
                                    // the phone under "mobile"; the finish cast below requires
                                    // context to be an Activity.
                                    Intent intent = new Intent(context, CompleteInfoActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("qq", openId);
                                    bundle.putString("mobile", mobile);
                                    intent.putExtras(bundle);
                                    // context is the bind screen, which the next line finishes.
                                    context.startActivity(intent);
                                    ((Activity)context).finish();
                                }else {
                                    view.onErrorMessage(userInfoBean.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.onErrorMessage(throwable.getMessage());
                            }
                        })

        );
    }

    /**
     * qq登录
     * @param openId
     */
    public void qqLogin(String openId) {
        // Unlike wxLogin, this uses RetrofitConsumer and ThrowableConsumer, so a timeout goes to
        // the base presenter's showNetworkError rather than showing the exception message.
        disposable.add(getApi().loginQQ(openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<UserInfoBean>() {
            @Override
            public void success(UserInfoBean userInfo) {
                // The code is still checked inside success; any code other than 200 shows the
                // server message and leaves App's user info unchanged.
                if (userInfo.getCode() == 200) {
                    App.getInstance().updateUserInfo(userInfo);
                    view.onQQLoginSuccess();
                }else if (userInfo.getCode() == 150){
                    view.onErrorMessage(userInfo.getMessage());
                }else {
                    view.onErrorMessage(userInfo.getMessage());
                }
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
        }));
    }

    /**
     * 获取年份
     */
    public void  getYear() {
        // Only the list inside YearBean is passed to the view; a timeout falls back to
        // showNetworkError.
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
     * 判断是否新高考省份
     * @param userId
     * @param provinceName
     * @param year
     */
    public void isNewGaoKao(int userId, String provinceName, String year) {
        // The whole IsNewBean is forwarded to the view; this presenter reads nothing from it.
        disposable.add(getApi().getIsNewGaoKao(userId,provinceName,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<IsNewBean>() {
                    @Override
                    public void success(IsNewBean isNewBean) {
                        view.onIsNewGaoKao(isNewBean);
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
     * 更新年份
     * @param userId
     * @param year
     * @param token
     */
    public void updateYear(int userId, String year, final String token) {
        // Two requests run in sequence. flatMap ignores updateUserYear's BaseBean and always
        // fetches user info with the given token, even when the update's code reports failure. An
        // error in the update skips the refetch; an error in the refetch skips the save.
        disposable.add(getApi().updateUserYear(userId,year)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseBean, ObservableSource<UserInfoBean>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(BaseBean baseBean) throws Exception {
                            return getApi().getUserInfo(token);

                    }
                }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitConsumer<UserInfoBean>() {
            @Override
            public void success(UserInfoBean userInfoBean) {
                // The refreshed token overwrites the stored one before App is updated and the view
                // is notified.
                FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, userInfoBean.getUserinfo().getToken());
                App.getInstance().updateUserInfo(userInfoBean);
                view.onUpdateYearSuccess();
            }
        },new ThrowableConsumer<Throwable>() {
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
     * 修改科目
     * @param userId
     * @param subject
     * @param token
     */
    public void updateSubject(int userId, String subject, final String token) {
        // Same chain as updateYear, with updateUserSubject as the first call; the result is
        // handled the same way except that onUpdateSubjectSuccess is called.
        disposable.add(getApi().updateUserSubject(userId,subject)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseBean, ObservableSource<UserInfoBean>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(BaseBean baseBean) throws Exception {
                            return getApi().getUserInfo(token);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<UserInfoBean>() {
                    @Override
                    public void success(UserInfoBean userInfoBean) {
                        FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, userInfoBean.getUserinfo().getToken());
                        App.getInstance().updateUserInfo(userInfoBean);
                        view.onUpdateSubjectSuccess();
                    }
                },new ThrowableConsumer<Throwable>() {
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
