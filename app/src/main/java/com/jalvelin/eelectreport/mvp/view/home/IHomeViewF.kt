/*
 * Home screen callbacks, each receiving one separately loaded result: banners, news, the
 * new-textbook flag and a second news feed of the same NewsBean type.
 */
package com.jalvelin.eelectreport.mvp.view.home

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.BannerBean
import com.jalvelin.eelectreport.bean.NewsBean
import com.jalvelin.eelectreport.bean.mine.IsNewBean

interface IHomeViewF : IBaseView {
    fun onBannerSuccess(bean: BannerBean)
    fun onNewsSuccess(bean: NewsBean)
    //文理科是否新教材
    fun onIsNewGaoKaoSuccess(bean: IsNewBean)
    fun onWenNewsSuccess(bean: NewsBean)
}
