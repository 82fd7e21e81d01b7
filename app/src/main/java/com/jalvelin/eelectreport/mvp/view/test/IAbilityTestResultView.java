package com.jalvelin.eelectreport.mvp.view.test;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;

public interface IAbilityTestResultView extends IBaseView {

    /**
     * The analysis of the ability test answers.
     */
    void onResultSuccess(TestResultAnalysisBean bean);

}
