/*
 * Links a QQ or WeChat account, identified by the intent's `openId` and `type`, to a phone number,
 * reusing the login layout. Tapping the code label asks the presenter for an SMS code and starts a
 * 60 s countdown that keeps the label disabled. The bind button then calls `qqBind` or `wxBind`
 * with the phone and code. Presenter callbacks drive what follows: either a hand-off to
 * `CompleteInfoActivity`, or a chain that asks for enrollment year, then checks `isNewGaoKao`,
 * then may ask for subject. The activity closes as soon as a step has nothing left to ask. `timer`
 * is built in `initActivityData` and cancelled in `onDestroy`.
 */
package com.jalvelin.eelectreport.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat

import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.base.BaseActivity
import com.jalvelin.eelectreport.bean.UserInfoBean
import com.jalvelin.eelectreport.bean.mine.IsNewBean
import com.jalvelin.eelectreport.mvp.presenter.BindPhonePresenter
import com.jalvelin.eelectreport.mvp.view.IBindPhoneView
import com.jalvelin.eelectreport.util.AppUtil
import com.jalvelin.eelectreport.widget.dialog.DialogCallback
import com.jalvelin.eelectreport.widget.dialog.SingleSelectorDialog

import java.util.ArrayList

class BindPhoneActivity : BaseActivity<IBindPhoneView, BindPhonePresenter>(), IBindPhoneView, View.OnClickListener {

    // 1 = QQ bind, 2 = WeChat bind
    private var type : Int= -1
    /**
     * Sent with both bind requests and forwarded to `CompleteInfoActivity` under the key "wx".
     */
    private var openId = ""

    override fun onErrorMessage(msg: String?) {

    }

    override fun setContentLayout(): Int {
        return R.layout.activity_login
    }

    override fun initActivityView() {
        // The login layout is reused, so the button is relabelled and the check row is hidden.
        findViewById<Button>(R.id.login_btn_login).setText(R.string.bind_phone)
        findViewById<LinearLayoutCompat>(R.id.login_layout_linear_check).visibility = View.GONE
        findViewById<TextView>(R.id.login_tv_get_code).setOnClickListener(this)
        findViewById<Button>(R.id.login_btn_login).setOnClickListener(this)
    }

    override fun initActivityData() {
        if (intent.extras != null) {
            type = intent.extras!!.getInt("type")
            // When extras are present they must contain "openId", or the `!!` throws.
            openId = intent.extras!!.getString("openId")!!
        }

        // With 60050 ms and 1000 ms ticks, a tick arriving a little late still divides to the
        // intended whole second. For example, 59040 ms gives 59, not 58.
        timer = object : CountDownTimer(60050, 1000){

            override fun onFinish() {
                // Re-enables the label that `onClick` disabled, so a new code can be requested.
                findViewById<TextView>(R.id.login_tv_get_code).setText(R.string.get_variable_code)
                findViewById<TextView>(R.id.login_tv_get_code).isClickable = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, for example 42980 ms becomes 42.
                val millis = millisUntilFinished/1000
                val timeStr = "重试${millis}s"
                findViewById<TextView>(R.id.login_tv_get_code).text = timeStr
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from writing to the views of a destroyed activity.
        timer?.cancel()
    }

    override fun createPresenter(): BindPhonePresenter {
        return BindPhonePresenter()
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.login_btn_login ->{
                bind()
            }
            R.id.login_tv_get_code ->{
                // A code is requested only for a number that `AppUtil.isPhoneLegal` accepts;
                // otherwise only a toast is shown.
                if(AppUtil.isPhoneLegal(findViewById<EditText>(R.id.login_ed_number).text.toString())){
                    presenter.getVariableCode(findViewById<EditText>(R.id.login_ed_number).text.toString())
                    // Disabled before the countdown starts, so repeated taps cannot request more
                    // codes until `onFinish`.
                    findViewById<TextView>(R.id.login_tv_get_code).isClickable = false
                    if(timer == null){
                        throw NullPointerException()
                    }else{
                        timer!!.start()
                    }
                } else {
                    Toast.makeText(this, R.string.check_phone, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Phone and code are sent exactly as typed; this method does no checks of its own.
     */
    private fun bind() {
        when(type){
            1 ->{
                presenter.qqBind(openId, findViewById<EditText>(R.id.login_ed_number).text.toString(), findViewById<EditText>(R.id.login_ed_code).text.toString())
            }
            2 ->{
                presenter.wxBind(openId, findViewById<EditText>(R.id.login_ed_number).text.toString(), findViewById<EditText>(R.id.login_ed_code).text.toString())
            }
        }
    }

    private var timer: CountDownTimer? = null

    /**
     * The account still has to be registered, so the `openId` and typed phone go to
     * `CompleteInfoActivity` and this screen closes.
     */
    override fun onRegisterStart(bean: UserInfoBean) {
        val intent = Intent(this, CompleteInfoActivity::class.java)
        val bundle = Bundle()
        bundle.putString("wx", openId)
        bundle.putString("mobile", findViewById<EditText>(R.id.login_ed_number).text.toString())
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    override fun onWxLoginSuccess(){
        // If the `userInfo` held by `App` has no enrollment year, the year list is fetched, which
        // leads to `onYearSuccess`; otherwise binding is complete.
        if(TextUtils.isEmpty(App.getInstance().userInfo.enrollment_year)){
            presenter.getYear()
        } else {
            finish()
        }
    }

    override fun onQQLoginSuccess() {
        if(TextUtils.isEmpty(App.getInstance().userInfo.enrollment_year)){
            presenter.getYear()
        } else {
            finish()
        }
    }

    /**
     * The chosen year is sent with the user id and token; `onUpdateYearSuccess` continues the
     * chain.
     */
    override fun onYearSuccess(yearList: List<String>) {
        val yearDialog = SingleSelectorDialog.Builder(this)
            .setTitle("请选择入学年份")
            .setHint("入学年份仅限填写一次")
            .setDataList(yearList)
            .setCommitButton("确认选择", object :DialogCallback{
                override fun onCallback(dialog: DialogInterface, data: String) {
                    dialog.dismiss()
                    presenter.updateYear(App.getInstance().userInfo.id, data, App.getInstance().userInfo.token)
                }

            }).create()
        yearDialog.show()
    }

    override fun onUpdateYearSuccess() {
        // Once the year is saved, asks whether this province and year fall under the new exam.
        presenter.isNewGaoKao(App.getInstance().userInfo.id, App.getInstance().userInfo.provinceName, App.getInstance().userInfo.enrollment_year)
    }

    override fun onIsNewGaoKao(bean: IsNewBean) {
        // The subject dialog appears only when `isNecc` is 0 and no subject is stored yet; in
        // every other case the activity closes.
        if(bean.isNecc == 0 && TextUtils.isEmpty(App.getInstance().userInfo.subject)){
            val subjectList = ArrayList<String>()
            subjectList.add("文科")
            subjectList.add("理科")
            val subjectDialog = SingleSelectorDialog.Builder(this)
                .setTitle("请选择您的科别")
                .setHint("科别仅限填写一次")
                .setDataList(subjectList)
                .setCommitButton("确认选择", object : DialogCallback{
                    override fun onCallback(dialog: DialogInterface, data: String) {
                        dialog.dismiss()
                        presenter.updateSubject(App.getInstance().userInfo.id, data, App.getInstance().userInfo.token)
                    }

                }).create()
            subjectDialog.show()
        } else {
            finish()
        }
    }

    override fun onUpdateSubjectSuccess() {
        // Last step of the year and subject chain.
        finish()
    }
}
