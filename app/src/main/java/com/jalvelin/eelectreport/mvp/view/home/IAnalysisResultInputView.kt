/*
 * Single callback telling the view that adding succeeded; it carries no data.
 */
package com.jalvelin.eelectreport.mvp.view.home

import com.jalvelin.eelectreport.base.IBaseView

interface IAnalysisResultInputView : IBaseView {

    fun onAddSuccess()
}
