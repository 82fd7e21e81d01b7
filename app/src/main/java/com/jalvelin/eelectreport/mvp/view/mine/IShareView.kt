/*
 * Single callback that delivers the share link, wrapped in a ShareBean.
 */
package com.jalvelin.eelectreport.mvp.view.mine

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.mine.ShareBean

interface IShareView : IBaseView {
    //获取分享链接
    fun onUrlSuccess(bean: ShareBean)
}
