/*
 * Callbacks delivering admission batch history as a HistoryBatchBean and, separately, whether the
 * new gaokao applies as an IsNewBean.
 */
package com.jalvelin.eelectreport.mvp.view.home

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.home.HistoryBatchBean
import com.jalvelin.eelectreport.bean.mine.IsNewBean

interface IHistoryBatchView : IBaseView {
    //获取录取批次
    fun onHistoryBatchSuccess(bean: HistoryBatchBean)

    //是否是新高考
    fun onIsNewGaoKao(bean: IsNewBean)
}
