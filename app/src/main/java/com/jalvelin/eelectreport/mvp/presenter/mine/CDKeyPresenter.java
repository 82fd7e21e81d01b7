/*
 * Handles activating a VIP card and two supporting requests: fetching a verification image and
 * refreshing the stored user info. activeVip turns the server's numeric result code into a
 * localized message for the view. updateUserInfo writes the fresh profile into the App singleton
 * before it tells the view. getCodeImg decodes the response body into a Bitmap. Failures use plain
 * Consumer<Throwable> handlers, so timeouts get no separate treatment.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.mvp.view.mine.ICDKeyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class CDKeyPresenter extends BasePresenter<ICDKeyView> {

    /**
     * Sends the four arguments unchanged; a response that arrives can still be a failure, decided
     * by its code.
     */
    public void activeVip(String verification, String number, String cam, int id) {
        disposable.add(getApi().activeVIP(verification, number, cam, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {

                        // Code 200 is the only success; codes 100 to 105 map to fixed string
                        // resources, with 104 and 105 sharing card_invalid, and any other code
                        // shows the server's own message. For example, code 103 yields
                        // card_has_used and code 999 yields bean.getMessage().
                        if (bean.getCode() == 200) {
                            view.onVipActiveSuccess();
                        } else if (bean.getCode() == 100) {
                            view.onVipActiveFailed(context.getString(R.string.card_not_exist));
                        } else if (bean.getCode() == 101) {
                            view.onVipActiveFailed(context.getString(R.string.card_cam_error));

                        } else if (bean.getCode() == 102) {
                            view.onVipActiveFailed(context.getString(R.string.verification_error));

                        } else if (bean.getCode() == 103) {
                            view.onVipActiveFailed(context.getString(R.string.card_has_used));

                        } else if (bean.getCode() == 104) {
                            view.onVipActiveFailed(context.getString(R.string.card_invalid));

                        } else if (bean.getCode() == 105) {
                            view.onVipActiveFailed(context.getString(R.string.card_invalid));
                        } else {
                            view.onVipActiveFailed(bean.getMessage());
                        }

                        // The raw response is logged after the view is notified, whatever the code
                        // was.
                        Logger.t("vip").d(new Gson().toJson(bean));
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // With a plain Consumer, a timeout arrives here like any other error and
                        // shows its message.
                        view.onErrorMessage(throwable.getMessage());
                        Logger.t("vip").d(throwable.getMessage());
                    }
                }));
    }

    //更新用户信息
    public void updateUserInfo() {
        // The token is read from App on the calling thread before the request starts, so stored
        // user info must already exist when this is called.
        disposable.add(getApi().getUserInfo(App.getInstance().getUserInfo().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean bean) throws Exception {
                        // Stores the new profile before notifying the view, so the view can read
                        // the updated info from App.
                        App.getInstance().updateUserInfo(bean);
                        view.onUserInfoUpdateSuccess();


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

    public void getCodeImg(int id) {
        disposable.add(getApi().getImgCode(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {

                        // Reads the whole body into memory; decodeByteArray returns null when the
                        // bytes are not a decodable image, and that null is passed on to the view.
                        byte[] bytes = body.bytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        view.onImgCodeSuccess(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged, so the view gets no callback.
                        Logger.t("bitmap").e(throwable.getMessage());
                    }
                }));
    }
}
