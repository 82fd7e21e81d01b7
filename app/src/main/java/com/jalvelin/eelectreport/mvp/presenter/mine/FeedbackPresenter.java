/*
 * Submits one feedback entry and tells IFeedbackView when the upload starts, succeeds or fails.
 * Success requires response code 200; other codes show the server's message, and timeouts show a
 * fixed text.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.mvp.view.mine.IFeedbackView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<IFeedbackView> {

    /**
     * createTime is supplied by the caller and sent unchanged.
     */
    public void commitFeedback(int userId, String realName, String mobile, String content, long createTime) {
        // Called synchronously before the request is built, so the view enters its busy state even
        // if the request fails at once.
        view.onUpdating();
        disposable.add(getApi().addFeedback(userId, realName, mobile, content, createTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if (bean.getCode() == 200) {
                            view.onUpdateSuccess();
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
                        view.onErrorMessage("连接超时");

                    }
                }));
    }
}
