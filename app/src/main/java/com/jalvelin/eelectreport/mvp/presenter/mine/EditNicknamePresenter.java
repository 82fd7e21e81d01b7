/*
 * Changes a user's nickname in two chained requests: updateNickname posts the new name and, on
 * code 200, calls getUserInfo to refetch the profile. getUserInfo stores that profile in the App
 * singleton before view.onEditSuccess fires. The view therefore hears of success only after both
 * requests succeed. A failure in either one yields an error message, and a timeout yields a fixed
 * timeout text.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.mvp.view.mine.IEditNicknameView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class EditNicknamePresenter extends BasePresenter<IEditNicknameView> {

    public void updateNickname(int id, String nickname) {
        disposable.add(getApi().updateUserNickname(id, nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if (bean.getCode() == 200) {
                            // The token comes from the stored profile, not from the id argument,
                            // so the refetch uses whatever profile App currently holds.
                            getUserInfo(App.getInstance().getUserInfo().getToken());
                        } else {
                            view.onErrorMessage(bean.getMessage());
                        }

                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // Timeouts show a fixed text rather than the network-error display used by
                        // other presenters.
                        view.onErrorMessage("连接超时");
                    }
                }));
    }

    //更新用户信息
    public void getUserInfo(String token) {

        // Can also be called on its own, but it always ends in onEditSuccess, so a direct call is
        // reported to the view as a finished edit.
        disposable.add(getApi().getUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean bean) throws Exception {
                        App.getInstance().updateUserInfo(bean);
                        view.onEditSuccess();
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        view.onErrorMessage("连接超时");
                    }
                }));
    }
}
