package com.jalvelin.eelectreport.mvp.view.test;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;

public interface IHobbyTestResultView extends IBaseView {

    /**
     * The analysis of the hobby test answers.
     */
    void analysisSuccess(TestResultAnalysisBean bean);

}
