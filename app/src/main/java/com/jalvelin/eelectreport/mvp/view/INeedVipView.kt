/*
 * Single callback that hands the implementing screen the VipBean loaded for VIP commodities.
 */
package com.jalvelin.eelectreport.mvp.view

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.VipBean

interface INeedVipView: IBaseView {
    fun onVipCommoditySuccess(bean: VipBean)
}
