package com.jalvelin.eelectreport.broadcast

/**
 * Each method matches one result code in ThirdLoginBroadcast, and unmatched codes go to the
 * UnknownError methods.
 */
interface ThirdLoginListener {
    //微信登录
    /**
     * 接受用户授权
     * @param token 微信授权码
     */
    fun wxAcceptAuth(token:String)

    //拒绝授权
    fun wxDeniedAuth()

    //用户取消微信登录
    fun wxCancel()

    fun wxUnknownError()


    //QQ登录
    fun qqAcceptAuth(openId:String)

    /**
     * message is the raw "qq" extra and may be null.
     */
    fun qqLoginFailed(message:String?)

    fun qqCancel()

    fun qqUnknownError()
}
