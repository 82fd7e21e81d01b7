/*
 * Single callback that hands the implementing view its loaded CouponBean.
 */
package com.jalvelin.eelectreport.mvp.view.mine

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.mine.CouponBean

interface ICouponView : IBaseView {
    fun onCouponSuccess(bean: CouponBean)
}
