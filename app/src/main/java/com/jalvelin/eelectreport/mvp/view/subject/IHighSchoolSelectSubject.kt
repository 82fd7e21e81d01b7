/*
 * Callbacks for province locations as Sheng entries, the school list as a SchoolBean, and three
 * option sets for school type, level and batch.
 */
package com.jalvelin.eelectreport.mvp.view.subject

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.SchoolBean
import com.jalvelin.eelectreport.bean.SystemTypeBean
import com.jalvelin.eelectreport.bean.area.Sheng

interface IHighSchoolSelectSubject : IBaseView {

    fun onLocationSuccess(list: List<Sheng>)

    //获取院校
    fun onSchoolListSuccess(bean:SchoolBean)

    /**
     * All three option callbacks share SystemTypeBean, so the implementer tells them apart only by
     * which method is called.
     */
    fun onSchoolTypeSuccess(bean: SystemTypeBean)
    fun onSchoolLevelSuccess(bean: SystemTypeBean)
    fun onBatchSuccess(bean: SystemTypeBean)

}
