/*
 * Test view contract: one callback receives the TestAnalysisBean with recommended majors, the
 * other the FinishTestBean telling whether the questionnaire was completed.
 */
package com.jalvelin.eelectreport.mvp.view.subject;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.FinishTestBean;
import com.jalvelin.eelectreport.bean.test.TestAnalysisBean;

public interface ISelectSubjectTestView extends IBaseView {

    void onRecommendMajorSuccess(TestAnalysisBean testAnalysisBean);//推荐专业

    void isFinishTest(FinishTestBean finishTestBean);//完成调查问卷没
}
