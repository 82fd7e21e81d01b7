package com.jalvelin.eelectreport.mvp.view.volunteer;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.SystemTypeBean;

import java.util.List;

public interface ISimReportView extends IBaseView {

    /**
     * The batch list; nameList holds the batch names in list order.
     */
    void onBatchSuccess(SystemTypeBean bean, List<String> nameList);

    /**
     * The stored user info has been refreshed.
     */
    void onUserInfoSuccess();

}
