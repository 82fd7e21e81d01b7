/*
 * Uploads a user's subject and score entries and tells the view whether the save succeeded. The
 * two maps go to the API together, the call runs on the IO scheduler, and the result is handled on
 * the main thread. The disposable is added to the inherited container.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.mvp.view.home.IAnalysisResultInputView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AnalysisResultInputPresenter extends BasePresenter<IAnalysisResultInputView> {

    /**
     * subjectMap and scoreMap are passed through untouched, so the caller decides how their keys
     * pair up. Only a reply code of 200 reaches onAddSuccess. Any other code surfaces the server
     * message, and thrown failures are split between onError and onTimeOut.
     */
    public void addScore(int userid, Map<String, String> subjectMap,Map<String, String> scoreMap){
        disposable.add(getApi().addScore(userid,subjectMap,scoreMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<BaseBean>() {
                               @Override
                               public void success(BaseBean bean) {
                                   if(bean.getCode() == 200){
                                       view.onAddSuccess();
                                   }else {
                                       view.onErrorMessage(bean.getMessage());
                                   }
                               }
                           }
                        ,new ThrowableConsumer<Throwable>() {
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
