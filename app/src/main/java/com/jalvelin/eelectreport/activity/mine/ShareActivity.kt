/*
 * Lets the signed-in user invite friends by sharing a link to WeChat chats, WeChat Moments, QQ
 * friends or QQ Zone, and opens the invitation history. Tapping the share button asks
 * SharePresenter for a link. The bottom popup is built only when onUrlSuccess delivers a
 * ShareBean. The chosen target then receives the fixed title and desc, with RetrofitClient.HOST
 * prefixed to bean.url. The WeChat path reports its result as soon as sendReq returns, while the
 * two QQ paths report through IUiListener callbacks.
 */
package com.jalvelin.eelectreport.activity.mine

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.mine.ShareBean
import com.jalvelin.eelectreport.mvp.presenter.mine.SharePresenter
import com.jalvelin.eelectreport.mvp.view.mine.IShareView
import com.jalvelin.eelectreport.widget.popup.SharePopupCallback
import com.jalvelin.eelectreport.widget.popup.SharePopupWindow
import com.jalvelin.eelectreport.network.RetrofitClient

/*
* 邀请好友程序入口
*/
class ShareActivity : BaseBarActivity<IShareView, SharePresenter>(), IShareView, View.OnClickListener {

    /**
     * Title used by every share target; it has the same text as setTitle but is a separate value,
     * so editing one leaves the other unchanged.
     */
    private val title ="分享有礼"

    /**
     * Sent as the message description for WeChat and as the summary for both QQ targets.
     */
    private val desc = "立即分享好友，一起瓜分130元大红包。"

    override fun setContentLayout(): Int = R.layout.activity_share

    override fun createPresenter(): SharePresenter = SharePresenter()

    override fun setTitle(): String = "分享有礼"

    override fun pressBack() = finish()

    override fun onErrorMessage(msg: String?) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    override fun initActivityView() {
        //点击事件的监听
        findViewById<Button>(R.id.share_btn_share).setOnClickListener(this)
        // The history text is clickable like the button; both go through onClick, which dispatches
        // on the view id.
        findViewById<TextView>(R.id.share_tv_history).setOnClickListener(this)
        //说明文字
        val content = "活动详情： \n" +
                "1.点击立即分享发送给好友，好友注册成功后即可获得50元优惠券；" + " \n" +
                "2.好友购买志愿填报服务后，您即可通过微信公众号获得50元现金红包；" + " \n" +
                "3.活动最终解释权归示例信息技术工作室所有。"
        findViewById<TextView>(R.id.share_tv_content).text = content
        //"邀请记录"下划线
        val spString = SpannableString("邀请记录")
        // The underline covers the whole string, from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted later at either edge from being underlined.
        spString.setSpan(UnderlineSpan(), 0, spString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.share_tv_history).text = spString
    }

    override fun initActivityData() {

    }

    /*
    * 点击事件响应
    */
    override fun onClick(view: View?) = when (view!!.id) {
        // Requests a link for the current user's id; no popup appears here because it is created
        // in onUrlSuccess, so each tap starts a new request.
        R.id.share_btn_share -> {
            presenter.getShareUrl(App.getInstance().getUserInfo().id)
        }
        R.id.share_tv_history -> {
            // Opens the invitation list screen, which loads its own data.
            startActivity(Intent(this, ShareHistoryActivity::class.java))
        }
        else -> {
        }
    }

    /*
    * 生成分享链接成功
    */
    override fun onUrlSuccess(bean: ShareBean) {
        // A new popup is built for every successful response, full width and as tall as its
        // content.
        val sharePopup = SharePopupWindow(this)
        sharePopup.width = ViewGroup.LayoutParams.MATCH_PARENT
        sharePopup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        //分享弹窗的点击监听，分别发送到微信好友、朋友圈、QQ好友、QQ空间
        sharePopup.setOnItemClickListener(object : SharePopupCallback{
            override fun onShareCallback(type: Int) {
                when (type) {
                    // Both WeChat cases pass type on unchanged so shareToWX can pick the scene;
                    // all four branches build the same absolute link by appending bean.url to
                    // RetrofitClient.HOST, and any other type does nothing.
                    SharePopupWindow.SHARE_TYPE_WX_SESSION -> shareToWX(title, desc, RetrofitClient.HOST+bean.url, type)
                    SharePopupWindow.SHARE_TYPE_WX_TIMELINE -> shareToWX(title, desc, RetrofitClient.HOST+bean.url, type)
                    SharePopupWindow.SHARE_TYPE_QQ -> shareToQQ(title, desc, RetrofitClient.HOST+bean.url)
                    SharePopupWindow.SHARE_TYPE_QQ_ZONE -> shareToQQZone(title, desc, RetrofitClient.HOST+bean.url)
                    else -> { } }
            }
        })
        // Anchored to the root scroll view with bottom gravity and zero offsets, so it sits
        // against the bottom edge of the window.
        sharePopup.showAtLocation(findViewById<NestedScrollView>(R.id.share_parent), Gravity.BOTTOM, 0, 0)
    }

    /*
    * 分享到微信，type = 0代表好友，其他代表朋友圈
    */
    private fun shareToWX(title: String, desc: String, url: String, type: Int) {
        // A fresh API handle is created on every share instead of being kept in a field.
        val wxApi: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        //微信的网页分享
        val webPage = WXWebpageObject()
        webPage.webpageUrl = url
        val wxMediaMessage = WXMediaMessage(webPage)
        wxMediaMessage.title = title
        wxMediaMessage.description = desc
        // The thumbnail is decoded from the drawable on each share and attached to the message.
        val bmp = BitmapFactory.decodeResource(resources, R.drawable.img_share)
        wxMediaMessage.setThumbImage(bmp)
        //发送到微信
        val req = SendMessageToWX.Req()
        req.transaction = "share"
        req.message = wxMediaMessage
        // SHARE_TYPE_WX_SESSION maps to WXSceneSession; SHARE_TYPE_WX_TIMELINE and any other value
        // fall through to WXSceneTimeline, so an unexpected type posts to Moments instead of
        // failing.
        req.scene = when(type){SharePopupWindow.SHARE_TYPE_WX_SESSION -> { SendMessageToWX.Req.WXSceneSession }SharePopupWindow.SHARE_TYPE_WX_TIMELINE -> { SendMessageToWX.Req.WXSceneTimeline }else -> SendMessageToWX.Req.WXSceneTimeline }
        val flag: Boolean = wxApi.sendReq(req)
        // The toast depends only on the boolean that sendReq returns at once; no WeChat response
        // callback is handled in this class.
        if (flag) {
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show()
        }
    }

    /*
    * 分享到QQ好友
    */
    private fun shareToQQ(title: String, desc: String, url: String) {
        //QQ分享到好友，分享网页
        val tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)
        // The friend share carries a title, summary, link and app name, but unlike the QQ Zone
        // path it has no image list.
        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", title)
        params.putString("summary", desc)
        params.putString("targetUrl", url)
        params.putString("appName", getString(R.string.app_name))
        tencent.shareToQQ(this, params, object : IUiListener{
            // Each IUiListener outcome (complete, cancel, error) shows its own toast; the result
            // payload and the UiError details are ignored.
            override fun onComplete(p0: Any?) { Toast.makeText(this@ShareActivity, "分享成功", Toast.LENGTH_SHORT).show() }
            override fun onCancel() { Toast.makeText(this@ShareActivity, "分享取消", Toast.LENGTH_SHORT).show() }
            override fun onError(p0: UiError?) { Toast.makeText(this@ShareActivity, "分享失败", Toast.LENGTH_SHORT).show() } })
    }

    /*
    * 分享到QQ空间
    */
    private fun shareToQQZone(title: String, desc: String, url: String) {
        // Uses the same keys as shareToQQ plus an imageUrl list, and is sent through shareToQzone.
        val tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)
        val params = Bundle()
        params.putInt("req_type", 1)
        //标题、摘要、分享的链接
        params.putString("title", title)
        params.putString("summary", desc)
        params.putString("targetUrl", url)
        //图片列表，此处为空
        val imageList = ArrayList<String>()
        params.putStringArrayList("imageUrl", imageList)
        //自定义的分享应用的名称
        params.putString("appName", getString(R.string.app_name))
        // Handles the result with the same three toasts as the QQ friend share.
        tencent.shareToQzone(this, params, object : IUiListener{
            override fun onComplete(p0: Any?) { Toast.makeText(this@ShareActivity, "分享成功", Toast.LENGTH_SHORT).show() }
            override fun onCancel() { Toast.makeText(this@ShareActivity, "分享取消", Toast.LENGTH_SHORT).show() }
            override fun onError(p0: UiError?) { Toast.makeText(this@ShareActivity, "分享失败", Toast.LENGTH_SHORT).show() } })
    }
}
