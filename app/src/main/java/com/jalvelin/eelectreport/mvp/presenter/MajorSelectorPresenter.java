/*
 * Fetches three levels of a major list, each with its own getMajorList request and view callback.
 * All three pass the same second argument, the category 本科专业 and page 1, and differ only in parent
 * id and page size. Responses go to IMajorSelectorView without a result-code check, errors show
 * their message, and timeouts produce no callback.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.mvp.view.IMajorSelectorView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MajorSelectorPresenter extends BasePresenter<IMajorSelectorView> {

    public MajorSelectorPresenter() {
    }

    /**
     * Level 1 passes 0 as the parent id where levels 2 and 3 pass the id given by the caller, and
     * asks for a page size of 50.
     */
    public void getMajorLv1(){
        disposable.add(getApi().getMajorList(0, "", "本科专业",
                1, 50).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<MajorBean>() {
            @Override
            public void accept(MajorBean majorBean) throws Exception {
                view.onMajorLv1Success(majorBean);
            }
        }, new ThrowableConsumer<Throwable>() {
            // Empty, so a timeout on the first level leaves the view without any callback.
            @Override
            public void onTimeOut() {

            }

            @Override
            public void onError(Throwable throwable) {
                view.onErrorMessage(throwable.getMessage());
            }
        }));
    }

    /**
     * Level 2 uses a page size of 30 under the given parent, smaller than levels 1 and 3.
     */
    public void getMajorLv2(int parentId){
        disposable.add(getApi().getMajorList(parentId, "", "本科专业", 1, 30)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<MajorBean>() {
            @Override
            public void accept(MajorBean majorBean) throws Exception {
                view.onMajorLv2Success(majorBean);
            }
        }, new ThrowableConsumer<Throwable>() {
            @Override
            public void onTimeOut() {

            }

            // Timeouts at this level are not reported to the view.
            @Override
            public void onError(Throwable throwable) {
                view.onErrorMessage(throwable.getMessage());
            }
        }));
    }

    /**
     * Level 3 uses the same arguments as level 2 except a page size of 50.
     */
    public void getMajorLv3(int parentId){
        disposable.add(getApi().getMajorList(parentId, "", "本科专业", 1, 50)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MajorBean>() {
                    @Override
                    public void accept(MajorBean majorBean) throws Exception {
                        view.onMajorLv3Success(majorBean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {

                    }

                    // Timeouts are swallowed here, the same as for level 2.
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

}
