/*
 * Loads one page of experts, filtered by source, expert type, service type and sort order, and
 * passes the list to the view. The success override given to RetrofitConsumer receives the parsed
 * bean. Failures go to ThrowableConsumer, which forwards a message or shows the network error.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.ProfessorBean;
import com.jalvelin.eelectreport.mvp.view.home.IProfessorListView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfessorListPresenter extends BasePresenter<IProfessorListView> {

    public ProfessorListPresenter() {
    }

    public void getProfessorList(String sourceName, String expertType, String serviceType, String order, int currentPage){
        // Page size is fixed at 10, so currentPage selects a block of ten. For example, with pages
        // counted from 1, page 3 covers entries 21 to 30.
        disposable.add(getApi().getProfessorList(sourceName, expertType, serviceType, order, currentPage, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<ProfessorBean>() {
                    @Override
                    public void success(ProfessorBean professorBean) {
                        // Only the list inside the bean is forwarded, and this override does not
                        // check a response code.
                        view.onProfessorListSuccess(professorBean.getList());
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
