/*
 * Single callback delivering score history as a ScoreHistoryBean to the view.
 */
package com.jalvelin.eelectreport.mvp.view.mine

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.mine.ScoreHistoryBean

interface IScoreHistoryView : IBaseView {
    fun onHistorySuccess(bean: ScoreHistoryBean)
}
