/*
 * Runs a one-tap carrier login screen through the CMCC AuthnHelper SDK. QQ and WeChat buttons are
 * added to the SDK's authorization page, and any carrier token that cannot be used sends the user
 * to LoginActivity. initActivityView sets up the SDK page and builds the token and QQ listeners;
 * initActivityData then calls loginAuth with that token listener, so it relies on the view setup
 * having run first. QQ results are re-sent as package-restricted "qqLogin" broadcasts, and the
 * receiver registered in onResume hands QQ and WeChat outcomes to the presenter. Presenter
 * callbacks either open the binding or registration screens, or ask for an enrollment year and,
 * when needed, a subject before finishing.
 */
package com.jalvelin.eelectreport.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.cmic.sso.sdk.AuthRegisterViewConfig
import com.cmic.sso.sdk.AuthThemeConfig
import com.cmic.sso.sdk.auth.AuthnHelper
import com.cmic.sso.sdk.auth.TokenListener
import com.cmic.sso.sdk.utils.rglistener.CustomInterface
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.base.BaseActivity
import com.jalvelin.eelectreport.bean.CMCCBean
import com.jalvelin.eelectreport.bean.mine.IsNewBean
import com.jalvelin.eelectreport.broadcast.ThirdLoginBroadcast
import com.jalvelin.eelectreport.broadcast.ThirdLoginListener
import com.jalvelin.eelectreport.mvp.presenter.PhoneLoginPresenter
import com.jalvelin.eelectreport.mvp.view.IPhoneLoginView
import com.jalvelin.eelectreport.util.GraphicUtil
import com.jalvelin.eelectreport.widget.dialog.DialogCallback
import com.jalvelin.eelectreport.widget.dialog.SingleSelectorDialog

import org.json.JSONObject

class PhoneLoginActivity : BaseActivity<IPhoneLoginView, PhoneLoginPresenter>(), IPhoneLoginView {

    /**
     * Built in initActivityView and used only when initActivityData starts loginAuth.
     */
    private var tokenListener: TokenListener? = null
    /**
     * Stays null until the first onResume. A non-null value marks that the receiver was
     * registered, which is the only case in which onDestroy unregisters it.
     */
    private var loginReceiver: ThirdLoginBroadcast? = null
    private var wxApi: IWXAPI? = null
    private var qqApi: Tencent? = null
    /**
     * One instance is shared by the QQ button's login call and by onActivityResult, so every QQ
     * outcome goes through the same broadcast path.
     */
    private var qqListener: QQListener? = null
    private var authnHelper : AuthnHelper ?= null

    /**
     * 设置容器
     */
    override fun setContentLayout(): Int {
        return R.layout.activity_phone_login
    }

    /**
     * 初始化视图
     */
    override fun initActivityView() {
        // The WeChat API is created and registered here, before any button click can call
        // isWXAppInstalled or sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        wxApi!!.registerApp("YOUR_WX_APP_ID")
        qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", this)
        authnHelper = AuthnHelper.getInstance(this)
        //添加授权页
        val authThemeConfig = AuthThemeConfig.Builder()
            .setCLAUSE_NAME("e选报用户协议")
            .setCLAUSE_URL("file:///android_asset/userAgreement.txt")
            .setNavColor(ContextCompat.getColor(this, R.color.theme_blue))
            .setLogBtnBackground(ContextCompat.getColor(this, R.color.theme_blue))
            .setSloganOffsetY(
                authnHelper!!.authThemeConfig.privacyOffsetY + GraphicUtil.dp2px(
                    this,
                    20f
                )
            ).setLogoImgPath("2131623936")
            .build()
        // The slogan offset above reads privacyOffsetY from the SDK's current theme before this
        // assignment replaces it. The new offset therefore builds on the previous value plus
        // GraphicUtil.dp2px(this, 20f).
        authnHelper!!.authThemeConfig = authThemeConfig

        //自定义QQWXView
        val layoutThirdLoginView =
            LayoutInflater.from(this).inflate(R.layout.layout_third_login, null, false)
        // The container is registered with root id 0 and a click handler that does nothing. The
        // working QQ and WeChat clicks come from the child views registered below, which use
        // layoutThirdLoginView.id as their root.
        val thirdLoginConfig = AuthRegisterViewConfig.Builder().setView(layoutThirdLoginView)
            .setRootViewId(0)
            .setCustomInterface(object : CustomInterface {
                override fun onClick(context: Context?) {
                }

            })
            .build()
        authnHelper!!.addAuthRegistViewConfig("layout_third_login",thirdLoginConfig)

        // findViewById can return null, so the view is typed as nullable before it is handed to
        // the builder.
        val qqLoginView: View? =
            layoutThirdLoginView.findViewById(R.id.login_view_qq_umcskd_authority_finish)
        val qqLoginConfig =
            AuthRegisterViewConfig.Builder().setView(qqLoginView)
                .setRootViewId(layoutThirdLoginView.id)
                .setCustomInterface(object : CustomInterface {
                    override fun onClick(p0: Context?) {
                        // If QQ is missing, a toast is shown and the whole activity closes instead
                        // of staying on the carrier page.
                        if (!qqApi!!.isQQInstalled(p0)) {
                            Toast.makeText(p0, "没有安装QQ", Toast.LENGTH_SHORT).show()
                            finish()
                        } else {
                            // qqListener is only assigned at the end of initActivityView, after
                            // this handler is built. It is already set by the time a click can
                            // reach this line.
                            qqApi!!.login(this@PhoneLoginActivity, "all", qqListener)
                        }
                    }

                }).build()
        authnHelper!!.addAuthRegistViewConfig("login_view_qq_umcskd_authority_finish",qqLoginConfig)

        val wxLoginView: View? =
            layoutThirdLoginView.findViewById(R.id.login_view_wechat_umcskd_authority_finish)
        val wxLoginConfig =
            AuthRegisterViewConfig.Builder().setView(wxLoginView).setRootViewId(layoutThirdLoginView.id)
                .setCustomInterface(object : CustomInterface {
                    override fun onClick(p0: Context?) {
                        if (!wxApi!!.isWXAppInstalled) {
                            Toast.makeText(p0, "没有安装微信", Toast.LENGTH_SHORT).show()
                            finish()
                        } else {
                            // The request asks for the snsapi_userinfo scope with state
                            // "wechat_login". The reply does not come back to this method; the
                            // activity learns of WeChat outcomes through the receiver registered
                            // in onResume, whose filter includes "wxLogin".
                            val req = SendAuth.Req()
                            req.scope = "snsapi_userinfo"
                            req.state = "wechat_login"
                            wxApi!!.sendReq(req)
                        }
                    }

                }).build()
        authnHelper!!.addAuthRegistViewConfig("login_view_wechat_umcskd_authority_finish",wxLoginConfig)


        tokenListener = object : TokenListener {

            override fun onGetTokenComplete(jsonObject: JSONObject) {
                // The SDK's JSON reply is mapped onto CMCCBean with Gson, and its resultCode is
                // converted to Int to choose a branch.
                val bean = Gson().fromJson(jsonObject.toString(), CMCCBean::class.java)
                Logger.t("cmcc").d("resultCode: ${bean.resultCode}")
                // Only 103000 goes on to presenter.cmccLogin with the token. 200020 just closes
                // the screen, and 200022 shows a no-network toast and then closes. Every other
                // code, whether listed or handled by else, falls back to gotoNormalLogin.
                when (bean.resultCode.toInt()) {
                    103000 -> {
                        presenter.cmccLogin(bean.token)
                    }
                    200020 -> {
                        finish()
                    }
                    200010 -> {
                        gotoNormalLogin()
                    }
                    200024 -> {
                        gotoNormalLogin()
                    }
                    200022 -> {
                        Toast.makeText(this@PhoneLoginActivity, "没有网络", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                    105001 -> {
                        gotoNormalLogin()
                    }
                    200060 -> {
                        gotoNormalLogin()
                    }
                    200048 -> {
                        gotoNormalLogin()
                    }
                    else -> {
                        gotoNormalLogin()
                    }
                }
            }
        }
        qqListener = QQListener()
    }

    /**
     * Opens LoginActivity and finishes this one, so pressing back does not return to the carrier
     * page.
     */
    private fun gotoNormalLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * 初始化数据
     */
    override fun initActivityData() {
        // Starts the carrier flow. Its result arrives in tokenListener, which must already have
        // been built by initActivityView.
        authnHelper!!.loginAuth("YOUR_CMCC_APP_ID", "YOUR_CMCC_APP_KEY", tokenListener)
    }

    override fun onResume() {
        super.onResume()
        // Registers at most once however often the activity resumes. The receiver stays registered
        // through pauses until onDestroy.
        if (loginReceiver == null) {
            loginReceiver = ThirdLoginBroadcast()
            val filter = IntentFilter()
            filter.addAction("qqLogin")
            filter.addAction("wxLogin")
            // The receiver is not exported. QQListener sets its broadcasts to this package so that
            // they still reach it.
            ContextCompat.registerReceiver(
                this,
                loginReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            loginReceiver!!.setThirdLoginListener(object : ThirdLoginListener {
                // An accepted WeChat auth passes the token to presenter.getWxAccessToken, and an
                // accepted QQ auth passes the openId to presenter.qqLogin. The failure callbacks
                // only show a toast and leave the activity open.
                override fun wxAcceptAuth(token: String) {
                    presenter.getWxAccessToken(token)
                }

                override fun wxDeniedAuth() {
                    Toast.makeText(this@PhoneLoginActivity, "微信授权已经拒绝", Toast.LENGTH_SHORT).show()
                }

                override fun wxCancel() {
                    Toast.makeText(this@PhoneLoginActivity, "微信登录已经取消", Toast.LENGTH_SHORT).show()
                }

                override fun wxUnknownError() {
                    Toast.makeText(this@PhoneLoginActivity, "微信登录发生未知错误", Toast.LENGTH_SHORT).show()
                }

                override fun qqAcceptAuth(openId: String) {
                    presenter.qqLogin(openId)
                }

                override fun qqLoginFailed(message: String?) {
                    Toast.makeText(this@PhoneLoginActivity, message, Toast.LENGTH_SHORT).show()
                }

                override fun qqCancel() {
                    Toast.makeText(this@PhoneLoginActivity, "QQ登录已经取消", Toast.LENGTH_SHORT).show()
                }

                override fun qqUnknownError() {
                    Toast.makeText(this@PhoneLoginActivity, "QQ登录发生未知错误", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the QQ activity result to the SDK, which reports it to qqListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener)
        if (resultCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, qqListener)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if onResume registered the receiver. The WeChat API is detached whether
        // or not that happened.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver)
        }
        wxApi?.detach()
    }

    /**
     * 初始化Presenter
     */
    override fun createPresenter(): PhoneLoginPresenter = PhoneLoginPresenter()

    /**
     * Any error reported by the presenter shows its message and closes the screen.
     */
    override fun onErrorMessage(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Opens BindPhoneActivity with type 2 and the WeChat openId; onQQNeedBind does the same with
     * type 1. The toast uses the application instance rather than this activity.
     */
    override fun onWxNeedBind(openId: String) {
        Toast.makeText(App.getInstance(), "需要绑定手机号", Toast.LENGTH_SHORT)
            .show()
        val intent = Intent(this, BindPhoneActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("type", 2)
        bundle.putString("openId", openId)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    override fun onQQNeedBind(openId: String) {
        Toast.makeText(App.getInstance(), "需要绑定手机号", Toast.LENGTH_SHORT)
            .show()
        val intent = Intent(this, BindPhoneActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("type", 1)
        bundle.putString("openId", openId)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    /**
     * Each of the three login-success callbacks applies the same check. An empty enrollment_year
     * starts the chain getYear → onYearSuccess → updateYear → onUpdateYearSuccess → isNewGaoKao →
     * onIsNewGaoKao; a year that is already set finishes at once.
     */
    override fun onPhoneLoginSuccess() {
        val bean = App.getInstance().userInfo
        if (TextUtils.isEmpty(bean.enrollment_year)) {
            presenter.getYear()
        } else {
            finish()
        }
    }

    override fun onWxLoginSuccess() {
        val bean = App.getInstance().userInfo
        if (TextUtils.isEmpty(bean.enrollment_year)) {
            presenter.getYear()
        } else {
            finish()
        }
    }

    override fun onQQLoginSuccess() {
        val bean = App.getInstance().userInfo
        if (TextUtils.isEmpty(bean.enrollment_year)) {
            presenter.getYear()
        } else {
            finish()
        }
    }

    /**
     * Passes the mobile number to CompleteInfoActivity and closes this screen.
     */
    override fun onRegisterStart(mobile: String) {
        val intent = Intent(this, CompleteInfoActivity::class.java)
        val bundle = Bundle()
        bundle.putString("mobile", mobile)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    override fun onYearSuccess(yearList: List<String>) {
        val yearDialog = SingleSelectorDialog.Builder(this)
            .setTitle("请选择入学年份")
            .setHint("入学年份仅限填写一次")
            .setDataList(yearList)
            .setCommitButton("确认选择", object : DialogCallback {

                // The dialog is dismissed first, then the chosen year string is sent with the
                // stored user id and token.
                override fun onCallback(dialog: DialogInterface, data: String) {
                    dialog.dismiss()
                    presenter.updateYear(
                        App.getInstance().userInfo.id, data, App.getInstance().userInfo.token
                    )
                }

            }).create()
        yearDialog.show()
    }

    /**
     * Reads id, provinceName and enrollment_year from App's userInfo to ask whether the subject
     * step applies.
     */
    override fun onUpdateYearSuccess() {
        presenter.isNewGaoKao(
            App.getInstance().userInfo.id, App.getInstance().userInfo.provinceName, App.getInstance().userInfo.enrollment_year
        )
    }

    override fun onIsNewGaoKao(bean: IsNewBean) {
        // The subject dialog appears only when isNecc is 0 and no subject is stored. For example,
        // isNecc 0 with "理科" already stored finishes immediately, as does any non-zero isNecc.
        if (bean.isNecc == 0 && TextUtils.isEmpty(App.getInstance().userInfo.subject)) {
            val subjectList = ArrayList<String>()
            subjectList.add("文科")
            subjectList.add("理科")
            val subjectDialog = SingleSelectorDialog.Builder(this)
                .setTitle("请选择您的科别")
                .setHint("科别仅限填写一次")
                .setDataList(subjectList)
                .setCommitButton("确认选择", object : DialogCallback {

                    override fun onCallback(dialog: DialogInterface, data: String) {
                        dialog.dismiss()
                        presenter.updateSubject(
                            App.getInstance().userInfo.id, data, App.getInstance().userInfo.token
                        )
                    }

                }).create()
            subjectDialog.show()
        } else {
            finish()
        }
    }

    /**
     * Last step of the post-login chain.
     */
    override fun onUpdateSubjectSuccess() {
        finish()
    }

    /**
     * Converts QQ SDK callbacks into "qqLogin" broadcasts sent to this package, so QQ results
     * reach the same receiver that handles WeChat. The code is 200 on completion, 100 on cancel
     * and 404 on error.
     */
    inner class QQListener : IUiListener {

        override fun onComplete(p0: Any?) {
            val intent = Intent()
            val bundle = Bundle()
            intent.action = "qqLogin"
            bundle.putInt("code", 200)
            // The whole response object is stored as its toString() text under "qq".
            bundle.putString("qq", p0.toString())
            intent.putExtras(bundle)
            intent.setPackage(packageName)
            sendBroadcast(intent)
        }

        override fun onCancel() {
            val intent = Intent()
            val bundle = Bundle()
            intent.action = "qqLogin"
            bundle.putInt("code", 100)
            intent.putExtras(bundle)
            intent.setPackage(packageName)
            sendBroadcast(intent)
        }

        override fun onError(p0: UiError?) {
            val intent = Intent()
            val bundle = Bundle()
            intent.action = "qqLogin"
            bundle.putInt("code", 404)
            // On error, the "qq" extra carries the UiError's errorDetail instead of a response.
            bundle.putString("qq", p0!!.errorDetail)
            intent.putExtras(bundle)
            intent.setPackage(packageName)
            sendBroadcast(intent)
        }

    }
}
