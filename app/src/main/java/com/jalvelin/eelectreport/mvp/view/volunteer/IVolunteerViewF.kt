/*
 * Declares success callbacks for a volunteer screen's news feed, its gaokao news update check and
 * its banner images, each passing the result bean to the view.
 */
package com.jalvelin.eelectreport.mvp.view.volunteer

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.BannerBean
import com.jalvelin.eelectreport.bean.NewsBean
import com.jalvelin.eelectreport.bean.mine.IsNewBean

interface IVolunteerViewF: IBaseView {

    /**
     * 获取资讯成功
     */
    fun onNewsSuccess(bean: NewsBean)

    /**
     * 判断高考志愿资讯是否已经更新成功
     */
    fun onIsNewGaoKaoSuccess(bean: IsNewBean)

    /**
     * 获取轮播img成功
     */
    fun onBannerSuccess(bean: BannerBean)
}
