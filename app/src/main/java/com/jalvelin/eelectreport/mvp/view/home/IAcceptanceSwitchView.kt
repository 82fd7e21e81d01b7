/*
 * Callbacks for a successful commit and for batch options delivered as a SystemTypeBean.
 */
package com.jalvelin.eelectreport.mvp.view.home

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.SystemTypeBean

interface IAcceptanceSwitchView : IBaseView {
    fun onCommitSuccess()
    fun onBatchSuccess(bean: SystemTypeBean)
}
