/*
 * Declares success callbacks for a wiki screen, where questions and papers both arrive as NewsBean
 * and banners as BannerBean.
 */
package com.jalvelin.eelectreport.mvp.view.wiki

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.BannerBean
import com.jalvelin.eelectreport.bean.NewsBean

interface IWikiView : IBaseView {

    fun onQuestionSuccess(bean: NewsBean)

    fun onPaperSuccess(bean: NewsBean)

    fun onBannerSuccess(bean: BannerBean)
}
