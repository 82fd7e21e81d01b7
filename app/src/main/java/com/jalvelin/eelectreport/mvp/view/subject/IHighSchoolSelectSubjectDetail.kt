/*
 * Single callback delivering the high school subject detail as a HighSchoolSubjectDetailBean.
 */
package com.jalvelin.eelectreport.mvp.view.subject

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.subject.HighSchoolSubjectDetailBean

interface IHighSchoolSelectSubjectDetail : IBaseView {
    fun onDetailSuccess(bean: HighSchoolSubjectDetailBean)
}
