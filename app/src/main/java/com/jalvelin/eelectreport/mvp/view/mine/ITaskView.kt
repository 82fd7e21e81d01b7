/*
 * Callbacks delivering the mission list as a MissionBean and whether new textbooks apply as an
 * IsNewBean.
 */
package com.jalvelin.eelectreport.mvp.view.mine

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.mine.IsNewBean
import com.jalvelin.eelectreport.bean.mine.MissionBean

interface ITaskView : IBaseView {
    //任务列表
    fun onMissionListSuccess(bean: MissionBean)
    //文理科是否新教材
    fun onIsNewGaoKaoSuccess(bean: IsNewBean)
}
