/*
 * Feeds the home page fragment with two independent lists, banners and hot experts, through an
 * IHomePageView. Each method makes one request, with subscribeOn placing the network work on the
 * IO scheduler and observeOn returning results to the main thread. Successes go through
 * RetrofitConsumer, whose accept runs before the view is told. Failures go through
 * ThrowableConsumer, which separates timeouts from other errors. The two calls share no state
 * apart from the inherited disposable container and view, so they can be issued in any order or in
 * parallel.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BaseFragmentPresenter;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.ProfessorBean;
import com.jalvelin.eelectreport.mvp.view.home.IHomePageView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomePagePresenter extends BaseFragmentPresenter<IHomePageView>{

    public void getBannerList(){
        // The fixed arguments 1 and 3 are passed to the API as they stand. A different count would
        // be changed here.
        disposable.add(getApi().getBannerList(1,3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean bannerBean) throws Exception {
                        // The base consumer's accept is called first, so whatever it does with the
                        // bean happens before the view callback.
                        super.accept(bannerBean);
                        view.onBannerSuccess(bannerBean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // On timeout the failure is reported to the view.
                        view.onErrorMessage("连接超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

    /**
     * sourceId is final so the inner handlers can capture it.
     */
    public void getExpertHot(final String sourceId){
        // sourceId is forwarded to the API along with the same fixed arguments 1 and 3 that the
        // banner request uses.
        disposable.add(getApi().getHotExpert(sourceId,1,3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<ProfessorBean>(){
                    @Override
                    public void accept(ProfessorBean hotExpertBean) throws Exception {
                        // As in getBannerList, the base accept runs before the view is notified.
                        super.accept(hotExpertBean);
                        view.onProfessorHotSuccess(hotExpertBean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        // On timeout the failure is reported to the view.
                        view.onErrorMessage("连接超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }
}
