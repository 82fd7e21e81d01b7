/*
 * Single callback that delivers the loaded AcceptanceSchoolBean to the implementing view.
 */
package com.jalvelin.eelectreport.mvp.view.home

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.home.AcceptanceSchoolBean

interface IAcceptanceRate :IBaseView{
    fun onSchoolSuccess(bean: AcceptanceSchoolBean)
}
