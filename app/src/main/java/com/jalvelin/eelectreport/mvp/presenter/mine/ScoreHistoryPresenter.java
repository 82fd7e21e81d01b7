/*
 * Loads a user's upgrade history and reports it to an IScoreHistoryView. The request is subscribed
 * on the IO scheduler and observed on the main thread, so the view callbacks run on the UI thread.
 * The subscription is kept in the inherited disposable collection.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.mine.ScoreHistoryBean;
import com.jalvelin.eelectreport.mvp.view.mine.IScoreHistoryView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScoreHistoryPresenter extends BasePresenter<IScoreHistoryView> {

    public ScoreHistoryPresenter() {
    }

    /**
     * 查看我的升级记录
     * @param userId 用户Id
     */
    public void getScoreHistory(int userId){
        disposable.add(getApi().getScoreHistory(userId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<ScoreHistoryBean>() {
                    @Override
                    public void success(ScoreHistoryBean result) {
                        view.onHistorySuccess(result);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // A timeout calls the base presenter's showNetworkError instead of passing
                        // a message to the view.
                        showNetworkError();
                    }
                }));
    }
}
