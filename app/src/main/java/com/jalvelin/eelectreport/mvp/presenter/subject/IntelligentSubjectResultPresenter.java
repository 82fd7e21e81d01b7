/*
 * Asks the server for a subject-selection result for a user and a set of major ids, and routes the
 * outcome to an IIntelligentSubjectResultView. The view is first put into a loading state,
 * synchronously on the caller's thread. The request then runs on the IO scheduler and is delivered
 * on the main thread, where the response code picks the view callback: 200 gives a result, 500
 * gives a no-data message. Both methods log thrown errors under the "subject" tag before showing
 * them. The second method calls an overload of the same API method that also takes a historyId.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.SelectSubjectResultBean;
import com.jalvelin.eelectreport.mvp.view.subject.IIntelligentSubjectResultView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class IntelligentSubjectResultPresenter extends BasePresenter<IIntelligentSubjectResultView>{

    public void getSelectSubjectResult(int userId, String majorIds){
        // This runs before subscribing, so the loading state is shown even if the request fails at
        // once.
        view.onLoadingResult();
        disposable.add(getApi().getSelectSubjectResult(userId,majorIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SelectSubjectResultBean>() {
                    @Override
                    public void accept(SelectSubjectResultBean selectSubjectResultBean) throws Exception {
                        // 200 and 500 have their own callbacks. Any other code is shown with the
                        // server's message as an error.
                        if (selectSubjectResultBean.getCode() == 200){
                            view.onResultSuccess(selectSubjectResultBean);
                        }else if (selectSubjectResultBean.getCode() == 500){
                            view.onNoData(selectSubjectResultBean.getMessage());
                        }else {
                            view.onErrorMessage(selectSubjectResultBean.getMessage());
                        }

                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        view.onErrorMessage("请求超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.t("subject").e(throwable.getMessage());
                        // The message is logged first, then shown. Both use getMessage(), so the
                        // view receives the same text the log holds.
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

    /**
     * Same flow as getSelectSubjectResult, but historyId is also sent, and the 200 branch logs the
     * full bean as JSON.
     */
    public void getSelectSubjectHistory(int userId,String majorIds,int historyId){
        // The loading state is set before the request here as well.
        view.onLoadingResult();
        disposable.add(getApi().getSelectSubjectResult(userId,majorIds,historyId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<SelectSubjectResultBean>() {
            @Override
            public void accept(SelectSubjectResultBean selectSubjectResultBean) throws Exception {
                if (selectSubjectResultBean.getCode() == 200){
                    view.onResultSuccess(selectSubjectResultBean);
                    // The bean is serialised on the main thread after the view has been given it,
                    // so logging does not delay the callback.
                    Logger.t("subject").d(new Gson().toJson(selectSubjectResultBean));
                }else if (selectSubjectResultBean.getCode() == 500){
                    view.onNoData(selectSubjectResultBean.getMessage());
                }
            }
        }, new ThrowableConsumer<Throwable>() {
            @Override
            public void onTimeOut() {
                view.onErrorMessage("请求超时");
            }

            @Override
            public void onError(Throwable throwable) {
                // Thrown errors are handled exactly as in getSelectSubjectResult: logged under
                // "subject", then passed to the view.
                Logger.t("subject").e(throwable.getMessage());
                view.onErrorMessage(throwable.getMessage());
            }
        }));
    }
}
