/*
 * Callbacks through which a screen is told of WeChat or QQ login success, the grade list, grade
 * and subject updates, the new-exam flag, and registration start with a UserInfoBean.
 */
package com.jalvelin.eelectreport.mvp.view

import com.jalvelin.eelectreport.base.IBaseView
import com.jalvelin.eelectreport.bean.UserInfoBean
import com.jalvelin.eelectreport.bean.mine.IsNewBean

interface IBindPhoneView: IBaseView {
    //微信登录成功
    fun onWxLoginSuccess()

    //qq登录成功
    fun onQQLoginSuccess()

    //获取年级
    fun onYearSuccess(yearList:List<String>)
    //设置年级
    fun onUpdateYearSuccess()

    //更改科类
    fun onUpdateSubjectSuccess()

    //是否为新高考
    fun onIsNewGaoKao(bean: IsNewBean)

    //开始注册
    fun onRegisterStart(bean: UserInfoBean)
}
