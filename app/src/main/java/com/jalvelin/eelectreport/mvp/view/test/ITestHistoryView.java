package com.jalvelin.eelectreport.mvp.view.test;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.TestHistoryBean;

public interface ITestHistoryView extends IBaseView {

    /**
     * Meant for the start of a history request.
     */
    void onHistoryLoading();

    void onHistorySuccess(TestHistoryBean bean);

}
