/*
 * Single callback delivering majors, wrapped in a SelectSubjectDetailBean, to the implementing
 * view.
 */
package com.jalvelin.eelectreport.mvp.view.subject

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.SelectSubjectDetailBean

interface IReportableMajorView : IBaseView {
    fun onMajorSuccess(bean: SelectSubjectDetailBean)
}
