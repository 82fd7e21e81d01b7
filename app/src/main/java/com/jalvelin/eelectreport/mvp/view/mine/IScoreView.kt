/*
 * Callbacks for the score list as a ScoreChangeBean, the plain BaseBean reply to a score change,
 * and the new-exam flag.
 */
package com.jalvelin.eelectreport.mvp.view.mine

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.BaseBean
import com.jalvelin.eelectreport.bean.mine.IsNewBean
import com.jalvelin.eelectreport.bean.mine.ScoreChangeBean

interface IScoreView : IBaseView {
    fun onScoreListSuccess(bean: ScoreChangeBean)
    fun onScoreChange(bean: BaseBean)
    fun onIsNewGaoKaoSuccess(bean: IsNewBean)
}
