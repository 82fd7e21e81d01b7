/*
 * Order center view contract whose one callback receives the loaded OrderListBean.
 */
package com.jalvelin.eelectreport.mvp.view.mine;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.OrderListBean;

public interface IOrderCenterView extends IBaseView {

    void onOrderListSuccess(OrderListBean orderListBean);

}
