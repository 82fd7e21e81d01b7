/*
 * Separates a loading signal, which carries no data, from delivery of the
 * AcceptanceSchoolDetailBean result.
 */
package com.jalvelin.eelectreport.mvp.view.home

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.home.AcceptanceSchoolDetailBean

interface IAcceptanceRateDetailView : IBaseView {
    fun onDetailLoading()
    fun onDetailSuccess(bean: AcceptanceSchoolDetailBean)
}
