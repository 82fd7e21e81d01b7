package com.jalvelin.eelectreport.mvp.view.test;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;

public interface ICharacterTestResultView extends IBaseView {

    /**
     * The analysis of the character (MBTI) test answers.
     */
    void onResultSuccess(TestResultAnalysisBean bean);

}
