/*
 * Callbacks for a loading signal and for the recommended subject combinations as a
 * SubjectCombineBean.
 */
package com.jalvelin.eelectreport.mvp.view.subject

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.subject.SubjectCombineBean

interface ISelectSubjectResultView : IBaseView {
    fun onLoadingCombine()
    //获取推荐组合
    fun onSubjectCombineSuccess(bean: SubjectCombineBean)
}
