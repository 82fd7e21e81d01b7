/*
 * Fetches one page of a user's order list from the backend and hands it to an IOrderCenterView.
 * The request runs on the IO scheduler and its result is delivered on the Android main thread,
 * where the view callback and a JSON debug log run. The subscription is added to the presenter's
 * inherited disposable collection.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.OrderListBean;
import com.jalvelin.eelectreport.mvp.view.mine.IOrderCenterView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 查询指定用户的订单列表
 */
public class OrderCenterPresenter extends BasePresenter<IOrderCenterView> {

    public OrderCenterPresenter() {
    }

    public void getOrderList(int userId, int code, int page) {
        // The page size is fixed at 10 on every request, so callers change only the page number.
        disposable.add(getApi().getOrderList(userId,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderListBean>() {
                    @Override
                    public void accept(OrderListBean orderListBean) throws Exception {
                        // The bean goes to the view without a status-code check, unlike the
                        // presenters that test for 200.
                        view.onOrderListSuccess(orderListBean);
                        Logger.t("order").d(new Gson().toJson(orderListBean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable e) {
                        // Failures other than timeouts forward the throwable's message to the
                        // view, and that message can be null.
                        view.onErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // A timeout only writes an error log under the order tag, and the view
                        // gets no callback.
                        Logger.t("order").e("TimeOut");
                    }
                }));
    }
}
