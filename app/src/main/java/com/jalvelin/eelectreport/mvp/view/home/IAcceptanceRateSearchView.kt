/*
 * Single callback delivering the school list as a SchoolBean to the view.
 */
package com.jalvelin.eelectreport.mvp.view.home

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.SchoolBean

interface IAcceptanceRateSearchView : IBaseView {
    fun onSchoolListSuccess(bean: SchoolBean)
}
