/*
 * Relays WeChat and QQ login results, which arrive as broadcasts with the wxLogin or qqLogin
 * action, to one registered ThirdLoginListener. Each action reads a status code from the intent
 * extras and maps it to one listener method. Broadcasts with any other action are ignored, and
 * every outcome is dropped while no listener is set.
 */
package com.jalvelin.eelectreport.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.gson.Gson
import com.jalvelin.eelectreport.bean.QQTokenBean

class ThirdLoginBroadcast : BroadcastReceiver() {
    companion object {
        const val ACTION_LOGIN_WX = "wxLogin"
        const val ACTION_LOGIN_QQ = "qqLogin"
    }

    private var loginListener :ThirdLoginListener?=null
    fun setThirdLoginListener(loginListener: ThirdLoginListener){
       this.loginListener = loginListener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
       intent?.apply{
            if (TextUtils.equals(ACTION_LOGIN_WX,action)){
                // Bundle.getInt returns 0 for a missing key, so extras without err take the accept
                // branch; only null extras give a null code and reach wxUnknownError.
                val code = extras?.getInt("err")
                when(code){
                    //OnAcceptAuth
                    0->{
                        loginListener?.run{
                            val wxToken = intent.extras?.getString("code")
                            // A missing code string throws here, but only when a listener is
                            // registered, since this runs inside loginListener?.run.
                            wxToken ?: throw NullPointerException()
                            wxAcceptAuth(wxToken)
                        }
                    }
                    //用户拒绝授权
                    -4->{
                        loginListener?.wxDeniedAuth()
                    }
                    //用户取消
                    -2->{
                        loginListener?.wxCancel()
                    }else->{
                        loginListener?.wxUnknownError()
                    }
                }
            }else if(TextUtils.equals(ACTION_LOGIN_QQ,action)){
                val code = intent.extras?.getInt("code")
                when(code){
                    //OnAcceptAuth
                    200->{
                        // The qq extra holds JSON parsed into QQTokenBean, and only its openid
                        // reaches the listener.
                        val qqToken =  intent.extras?.getString("qq")?.run {
                            Gson().fromJson(this,QQTokenBean::class.java)
                        }
                        loginListener?.qqAcceptAuth(qqToken!!.openid)
                    }
                    //登录失败
                    404->{
                        loginListener?.qqLoginFailed(intent.extras?.getString("qq"))
                    }
                    //用户取消
                    100 ->{
                        loginListener?.qqCancel()
                    }else->{
                        loginListener?.qqUnknownError()
                    }
                }
            }
        }
    }
}
