/*
 * Callbacks for phone login or registration start, WeChat and QQ login success, and unbound
 * accounts, which carry the third-party openId.
 */
package com.jalvelin.eelectreport.mvp.view

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.mine.IsNewBean

/**
 * Grade, subject and new-exam callbacks match IBindPhoneView, but here registration starts from a
 * mobile string rather than a UserInfoBean.
 */
interface IPhoneLoginView : IBaseView {

    //开始注册账号
    fun onRegisterStart(mobile:String)

    //手机号登录成功
    fun onPhoneLoginSuccess()

    //微信未绑定过
    fun onWxNeedBind(openId:String)

    //qq未绑定过
    fun onQQNeedBind(openId:String)

    //微信登录成功
    fun onWxLoginSuccess()

    //qq登录成功
    fun onQQLoginSuccess()

    //获取年级
    fun onYearSuccess(yearList: List<String>)
    //设置年级
    fun onUpdateYearSuccess()

    //更改科类
    fun onUpdateSubjectSuccess()

    //是否为新高考
    fun onIsNewGaoKao(bean:IsNewBean)
}
