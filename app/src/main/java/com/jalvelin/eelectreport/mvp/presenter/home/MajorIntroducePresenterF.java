/*
 * Loads majors related to a given major for a fragment's view. The fetch runs on the IO scheduler,
 * and the MajorBean is handed to the view on the main thread. Failures are only logged under the
 * "major" tag, and the view gets no error callback for them.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BaseFragmentPresenter;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.mvp.view.home.IMajorIntroduceViewF;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MajorIntroducePresenterF extends BaseFragmentPresenter<IMajorIntroduceViewF> {

    public MajorIntroducePresenterF() {
    }

    /**
     * 相关推荐专业
     * @param majorId 专业id
     */
    public void getSimilarMajor(int majorId){
        disposable.add(getApi().getSimilarMajor(majorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MajorBean>() {
                    @Override
                    public void accept(MajorBean majorBean) throws Exception {
                        view.onSimilarSuccess(majorBean);
                        // The bean is serialised with Gson only for this debug log, after the view
                        // has already received it; no response code is checked on this path.
                        Logger.t("major").d(new Gson().toJson(majorBean));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.t("major").e(throwable.getMessage());
                    }
                })
        );
    }
}
