/*
 * Single callback delivering share history as a ShareHistoryBean to the view.
 */
package com.jalvelin.eelectreport.mvp.view.mine

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.mine.ShareHistoryBean

interface IShareHistoryView : IBaseView {
    fun onHistorySuccess(bean: ShareHistoryBean)
}
