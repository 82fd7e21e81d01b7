/*
 * Declares the callbacks of a real-report screen view: onLoadingBatch and onChangingScore mark
 * work starting, and the matching success methods deliver the results.
 */
package com.jalvelin.eelectreport.mvp.view.volunteer

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.SystemTypeBean
import com.jalvelin.eelectreport.bean.home.UpdateScoreBean

/**
 * Implementers also take the shared callbacks inherited from IBaseView.
 */
interface IRealReportView : IBaseView {

    /**
     * 加载批次
     */
    fun onLoadingBatch()

    /**
     * 加载批次成功
     */
    fun onBatchSuccess(bean: SystemTypeBean, nameList: MutableList<String>)

    /**
     * 用户信息更新成功
     */
    fun onUpdateInfoSuccess()

    /**
     * 变更分数
     */
    fun onChangingScore()

    /**
     * 分数变更成功
     */
    fun onChangeScore(bean: UpdateScoreBean.CommodityBean)

}
