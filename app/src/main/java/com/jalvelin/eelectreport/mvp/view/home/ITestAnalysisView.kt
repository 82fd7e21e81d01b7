/*
 * Single callback delivering assessment data as a TestAnalysisBean to the implementing view.
 */
package com.jalvelin.eelectreport.mvp.view.home

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.test.TestAnalysisBean

interface ITestAnalysisView : IBaseView {
    //获取测评数据
    fun onAnalysisSuccess(bean: TestAnalysisBean)
}
