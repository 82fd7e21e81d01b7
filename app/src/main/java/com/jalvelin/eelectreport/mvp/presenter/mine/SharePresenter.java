/*
 * Fetches the share link for a user and gives it to an IShareView. The request is made on the IO
 * scheduler and observed on the main thread, and the subscription is kept in the inherited
 * disposable collection. Network timeouts fall back to showNetworkError.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.mine.ShareBean;
import com.jalvelin.eelectreport.mvp.view.mine.IShareView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SharePresenter extends BasePresenter<IShareView> {

    public SharePresenter() {
    }

    /**
     * 获取分享链接
     * @param userId 用户Id
     */
    public void getShareUrl(int userId){
        disposable.add(getApi().getShareUrl(userId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareBean>() {
                    @Override
                    public void accept(ShareBean shareBean) throws Exception {
                        // Only code 200 delivers the link; a 500 response, for example, shows its
                        // message instead.
                        if (shareBean.getCode() == 200){
                            view.onUrlSuccess(shareBean);
                        } else view.onErrorMessage(shareBean.getMessage());
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable e) {
                        // Transport failures forward the throwable's message to the view.
                        view.onErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                }));
    }
}
