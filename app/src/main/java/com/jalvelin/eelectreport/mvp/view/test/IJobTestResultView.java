package com.jalvelin.eelectreport.mvp.view.test;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;

public interface IJobTestResultView extends IBaseView {

    /**
     * The analysis of the job test answers.
     */
    void onResultSuccess(TestResultAnalysisBean bean);

}
