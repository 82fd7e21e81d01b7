/*
 * Callbacks for a result page: a loading signal, the AnalysisResultBean page data, and an integer
 * flag about adding a score.
 */
package com.jalvelin.eelectreport.mvp.view.home

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.home.AnalysisResultBean

interface IAnalysisResultView : IBaseView {
    /**
     * 加载
     */
    fun onResultLoading()

    //成功获取页面数据
    fun onResultSuccess(bean: AnalysisResultBean)

    fun isAddScoreSuccess(flag: Int)
}
