/*
 * Sends favorite-school changes and queries the favorite state for a user and a school, reporting
 * the results to the detail view. Both calls run on the IO scheduler and deliver on the Android
 * main thread, and their subscriptions go into the inherited disposable collection. The two
 * methods share no state. collectSchool expects a typed BaseBean response, while isCollect reads
 * the raw response body and extracts a single field from it.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.alibaba.fastjson.JSONObject;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.mvp.view.home.ISchoolDetailView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class SchoolDetailPresenter extends BasePresenter<ISchoolDetailView> {

    public SchoolDetailPresenter() {
    }

    /**
     * 收藏/取消收藏院校
     * @param userId 用户id
     * @param tId 学校id
     * @param flag 收藏标记
     */
    public void collectSchool(int userId, int tId, int flag){
        disposable.add(getApi().collectSchool(userId, tId, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Only code 200 counts as success; any other code reaches the view as the
                        // fixed message in the else branch, not as the server's own text.
                        if(baseBean.getCode() == 200){
                            view.onCollectSuccess();
                        } else {
                            view.onErrorMessage("收藏失败");
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable error) {
                        // Transport or parsing failures, unlike a non-200 code, pass the
                        // exception's own message through to the view.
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
     * 是否收藏该院校
     * @param userId 用户id
     * @param tId 院校id
     */
    public void isCollect(int userId, int tId){
        disposable.add(getApi().isSchoolCollect(userId, tId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // The body is read as a string once and parsed with fastjson, so the
                        // response must be a JSON object holding a "flag" integer; that value goes
                        // to onIsCollect unchanged.
                        JSONObject jsonObject = JSONObject.parseObject(responseBody.string());
                        view.onIsCollect(jsonObject.getInteger("flag"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors are ignored
                    }
                })
        );
    }
}
