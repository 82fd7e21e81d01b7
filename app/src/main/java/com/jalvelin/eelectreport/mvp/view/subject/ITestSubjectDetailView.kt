/*
 * Single callback delivering the major list, wrapped in a SchoolCountBean, to the view.
 */
package com.jalvelin.eelectreport.mvp.view.subject

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.subject.SchoolCountBean

interface ITestSubjectDetailView : IBaseView {
    fun onMajorListSuccess(bean: SchoolCountBean)
}
