/*
 * Runs the splash-screen startup chain: requestPermission asks for runtime permissions, then
 * versionInfo, initAreaData and login run in that order. Each step starts the next one from its
 * callbacks, whatever the outcome. initAreaData downloads the area list into the private file
 * province.json only when that file is missing. login then tries auto-login with the phone and
 * token the login presenters saved in preferences. Every path through login ends in delay, which
 * schedules view.initComplete three seconds later. The two boolean fields keep the chain and the
 * delay from running more than once. canInstallApk is separate and reports the install-packages
 * permission to the view.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.VersionBean;
import com.jalvelin.eelectreport.mvp.view.ISplashView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class SplashPresenter extends BasePresenter<ISplashView> {
    /**
     * Guards the permission callback so versionInfo starts at most once per requestPermission
     * call; requestPermission sets it back to true each time it runs.
     */
    private boolean once = true;
    /**
     * The first delay call sets this to false and nothing resets it, so initComplete is scheduled
     * at most once per presenter instance, even when several paths reach delay.
     */
    private boolean delayOnce = true;

    /**
     * 动态权限获取
     */
    public void requestPermission() {
        once = true;
        // Runtime permissions exist from API 23; older devices skip the dialog and go straight to
        // versionInfo.
        if (Build.VERSION.SDK_INT >= 23) {
            // The cast requires the attached context to be a FragmentActivity; any other context
            // throws ClassCastException here.
            RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
            // requestEachCombined reports the five permissions as one combined Permission result.
            disposable.add(rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                if (once) {
                                    once = false;
                                    versionInfo();
                                }
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // A denial that can still be explained shows the toast and asks
                                // again. Because requestPermission resets once, the chain starts
                                // only after a later grant or a permanent denial.
                                Toast.makeText(context, "请务必允许所有权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
                                requestPermission();
                            } else {
                                // A permanent denial, where no rationale is allowed, still
                                // continues the startup chain after the toast, so startup goes on
                                // without the permissions.
                                Toast.makeText(context, "请务必允许所有权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
                                if (once) {
                                    once = false;
                                    versionInfo();
                                }
                            }
                        }
                    }));
        } else {
            versionInfo();
        }
    }

    /**
     * 版本号判断
     */
    public void versionInfo() {
        disposable.add(getApi().versionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VersionBean>() {
                    @Override
                    public void accept(VersionBean versionBean) throws Exception {
                        // Both branches call initAreaData, so the version response does not change
                        // the flow, and the error handlers below continue the same way.
                        if (versionBean.getCode() == 200) {
                            initAreaData();

                        } else {
                            initAreaData();
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        initAreaData();
                        Logger.t("version").e("超时");
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.t("version").e(t.getMessage());
                        initAreaData();

                    }
                }));
    }


    /**
     * 获取省份城市信息
     */
    public void initAreaData() {
        // The area list is requested only while province.json is missing; once the file exists,
        // the network call is skipped and login runs straight away.
        if (!FileUtil.isPrivateFileExists("province.json")) {
            //本地文件不存在，请求网络拿全部省份城市
            disposable.add(getApi().getAllArea()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            // The body is parsed with fastjson. If reading, parsing or the code
                            // lookup throws, RxJava sends the exception to the error consumer
                            // below, which still calls login.
                            JSONObject jsonObject = JSONObject.parseObject(responseBody.string());
                            //拿到json生成文件
                            if (jsonObject.getInteger("code") == 200) {
                                // The whole response object is saved, and only when code is 200;
                                // any other code leaves no file, so the next start downloads the
                                // list again.
                                FileUtil.savePrivateFile("province.json", jsonObject.toJSONString());
                            }
                            // login runs whether or not the file was saved.
                            login();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            login();
                            Logger.t("area").d(throwable.getMessage());
                        }
                    }));
        } else {
            login();
        }

    }

    /**
     * 请求网络判断是否登录成功
     */
    public void login() {
        // PhoneLoginPresenter writes these keys after a successful login.
        String phone = FileUtil.getPreferencesString(context, FileConstant.SP_PHONE);
        String code = FileUtil.getPreferencesString(context, FileConstant.SP_VARIABLE_CODE);
        // Without both a phone and a token, no request is made: the saved user info file is
        // removed and the splash waits out the delay.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            FileUtil.deletePrivateFile(FileConstant.FILE_USER_INFO);
            delay();
        } else {
            // The stored user info file is removed before auto-login as well, so after this point
            // only a code 200 response with an enrollment year calls App.updateUserInfo.
            FileUtil.deletePrivateFile(FileConstant.FILE_USER_INFO);
            disposable.add(getApi().autoLogin(phone, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserInfoBean>() {
                               @Override
                               public void accept(UserInfoBean userInfoBean) throws Exception {
                                   // Every code branch calls delay, so the splash completes
                                   // whatever code the server returns. Only code 102 also shows
                                   // the server message, and only code 200 with a year stores the
                                   // user.
                                   if (userInfoBean.getCode() == 200) {
                                       // A code 200 response with a null enrollment year skips
                                       // updateUserInfo and goes straight to the delay.
                                       if (userInfoBean.getUserinfo().getEnrollment_year() == null) {
                                           delay();
                                       } else {
                                           App.getInstance().updateUserInfo(userInfoBean);
                                           Logger.t("login").d("成功");
                                           delay();

                                       }
                                   } else if (userInfoBean.getCode() == 100) {
                                       //未注册
                                       delay();
                                       Logger.t("login").d("未注册");
                                   } else if (userInfoBean.getCode() == 101) {
                                       //验证码过期
                                       delay();
                                       Logger.t("login").d("验证码过期");
                                   } else if (userInfoBean.getCode() == 102) {
                                       //过期
                                       view.onErrorMessage(userInfoBean.getMessage());
                                       delay();
                                       Logger.t("login").d("过期");
                                   } else {
                                       delay();
                                   }
                                   Logger.t("login").d("code: " + userInfoBean.getCode());
                               }
                           },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failed auto-login request still ends the splash after the
                                    // delay.
                                    delay();
                                    Logger.t("login").d(throwable.getMessage());

                                }
                            }));
        }
    }

    private void delay() {
        if (delayOnce) {
            delayOnce = false;
            // Observable.timer emits on RxJava's computation scheduler by default, so observeOn is
            // needed before the view is touched.
            disposable.add(Observable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            view.initComplete();
                        }
                    }));
        }
    }


    public void canInstallApk() {
        // The RxPermissions instance is created before the SDK check, so the FragmentActivity cast
        // applies on every API level.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
        // Below API 23, onAndroidOInstallCanInstall is never called.
        if (Build.VERSION.SDK_INT >= 23) {
            disposable.add(rxPermissions.request(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // aBoolean is true only when REQUEST_INSTALL_PACKAGES was granted.
                            view.onAndroidOInstallCanInstall(aBoolean);
                        }
                    }));
        }
    }


}
