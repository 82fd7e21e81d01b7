/*
 * Fetches and submits volunteer application results for an IVolunteerResultView. getResult and
 * getResultSim first put the view into loading, then run the API call on the IO scheduler and
 * deliver on the main thread. They pass the bean straight to onResultSuccess and log it as JSON
 * under the "volunteer" tag. commitVolunteer reports success only when the response code is 200.
 * In all three methods a timeout shows a fixed text rather than the base network error, and an
 * error is both shown and logged.
 */
package com.jalvelin.eelectreport.mvp.presenter.volunteer;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.VolunteerResultBean;
import com.jalvelin.eelectreport.mvp.view.volunteer.IVolunteerResultView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 *  志愿结果
 */
public class VolunteerResultPresenter extends BasePresenter<IVolunteerResultView> {

    public void getResult(int userId, int strategyType, String batch, String score, String provinces, String schools) {
        // Runs on the calling thread before the request is subscribed, so the view enters loading
        // even when the request later fails.
        view.onLoadingResult();
        disposable.add(getApi().getVolunteerResult(userId, strategyType, batch, score, provinces, schools)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VolunteerResultBean>() {
                    @Override
                    public void accept(VolunteerResultBean bean) throws Exception {
                        // No status code is checked, so any response that parses reaches the view.
                        // Logging happens after the view call, so the JSON serialisation does not
                        // delay the display.
                        view.onResultSuccess(bean);
                        Logger.t("volunteer").d(new Gson().toJson(bean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        view.onErrorMessage("连接超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                        Logger.t("volunteer").e(throwable.getMessage());
                    }
                })
        );
    }


    /**
     * 志愿结果-带参数
     */

    public void getResultSim(int userId, int strategyType, String batch, String score, String provinces, String schools,Integer taskId) {
        view.onLoadingResult();
        // Same flow as getResult, plus a taskId. taskId is a boxed Integer, so Java lets callers
        // pass null.
        disposable.add(getApi().getVolunteerResultSim(userId, strategyType, batch, score, provinces, schools,taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VolunteerResultBean>() {
                    @Override
                    public void accept(VolunteerResultBean bean) throws Exception {
                        view.onResultSuccess(bean);
                        Logger.t("volunteer").d(new Gson().toJson(bean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        view.onErrorMessage("连接超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                        Logger.t("volunteer").e(throwable.getMessage());
                    }
                })
        );
    }


    /**
     * 提交志愿结果
     */
    public void commitVolunteer(int userId, String score, String title, int batchId, String subject, String data) {
        // Unlike the two result queries, no loading callback is sent before this request.
        disposable.add(getApi().commitVolunteer(userId, score, title, batchId, subject, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        // Code 200 leads to onCommitSuccess. Any other code forwards getMessage()
                        // through onErrorMessage, so the user sees the server's reason for
                        // refusing the submission.
                        if(bean.getCode()==200){
                            view.onCommitSuccess();
                        }else{
                            view.onErrorMessage(bean.getMessage());
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // A submission timeout gets its own retry prompt, a different text from
                        // the timeout text of the result queries.
                        view.onErrorMessage("提交超时，请重试");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                        Logger.t("volunteer").e(throwable.getMessage());
                    }
                })
        );
    }


}
