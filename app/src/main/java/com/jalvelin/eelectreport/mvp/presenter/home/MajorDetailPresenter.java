/*
 * Sends a favourite toggle for a major and asks whether a major is already a favourite, in both
 * cases through the shared API. Each request runs on the IO scheduler, and its result reaches the
 * attached view on the Android main thread. Each subscription is added to the inherited disposable
 * container. Failures go to a ThrowableConsumer whose two overrides either forward the error
 * message to the view or show the base network-error display.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.alibaba.fastjson.JSONObject;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.mvp.view.home.IMajorDetailView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class MajorDetailPresenter extends BasePresenter<IMajorDetailView> {

    public MajorDetailPresenter() {
    }

    /**
     * 专业收藏
     * @param userId 用户id
     * @param majorId 专业id
     */
    public void collectMajor(int userId, int majorId, int flag) {
        // flag is passed to the API unchanged and never read here, so its meaning is set by the
        // server. Only a response code of 200 reaches onCollectSuccess; any other code produces no
        // view callback at all.
        disposable.add(getApi().collectMajor(userId, majorId, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if(baseBean.getCode() == 200){
                            view.onCollectSuccess();
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable error) {
                        view.onErrorMessage(error.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                })
        );
    }

    /**
     * 是否收藏专业
     * @param userId
     * @param majorId
     */
    public void isMajorCollect(int userId, int majorId){
        disposable.add(getApi().isMajorCollect(userId, majorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // The raw body is parsed as JSON, and only its "flag" field is forwarded,
                        // as an Integer that is null when the field is absent. string() consumes
                        // the body, so it can be read only once here.
                        JSONObject jsonObject = JSONObject.parseObject(responseBody.string());
                        view.onIsCollectSuccess(jsonObject.getInteger("flag"));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable error) {
                        view.onErrorMessage(error.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                })
        );
    }

}
