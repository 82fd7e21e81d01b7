/*
 * Collects a batch, a score and optional province, school level and school type filters, submits
 * them through the presenter and opens AcceptanceRateActivity once the submit succeeds. Batch
 * options arrive asynchronously: initActivityView builds the picker and disables the batch field,
 * initActivityData asks the presenter for batches, and onBatchSuccess fills the picker and enables
 * the field again. Provinces, level and type are picked in other activities started for result,
 * and onActivityResult parses the JSON lists they return with Gson, shows the names and stores id
 * strings. Touches outside the focused EditText hide the soft keyboard.
 */
package com.jalvelin.eelectreport.activity.home

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.activity.SystemTypeSelectActivity
import com.jalvelin.eelectreport.activity.volunteer.VolunteerAreaActivity
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.SystemTypeBean
import com.jalvelin.eelectreport.bean.area.Sheng
import com.jalvelin.eelectreport.mvp.presenter.home.AcceptanceSwitchPresenter
import com.jalvelin.eelectreport.mvp.view.home.IAcceptanceSwitchView

/**
 * 录取率筛选页面
 */

class AcceptanceSwitchActivity : BaseBarActivity<IAcceptanceSwitchView, AcceptanceSwitchPresenter>(), IAcceptanceSwitchView, View.OnClickListener {

    /**
     * Set in initActivityView; dispatchTouchEvent reaches it with a safe call.
     */
    private var inputMethodManager: InputMethodManager? = null

    private val provinceList: ArrayList<Sheng> = ArrayList()
    private val typeList: ArrayList<SystemTypeBean.ListBean> = ArrayList()
    private val levelList: ArrayList<SystemTypeBean.ListBean> = ArrayList()
    /**
     * Both lists are filled in the same order in onBatchSuccess, so a picker index selects the
     * same entry in either list.
     */
    private val batchNameList: ArrayList<String> = ArrayList() //批次选择器列表
    private val batchBeanList: ArrayList<SystemTypeBean.ListBean> = ArrayList() //批次实体集合

    private var batchPicker: OptionsPickerView<String>? = null

    /**
     * An empty string means nothing has been chosen yet. The three id strings are sent to commit
     * as they are, so any filter the user skipped is sent as an empty string.
     */
    private var batchName = ""
    private var provinceIds = ""
    private var levelIds = ""
    private var typeIds = ""

    override fun setTitle(): String {
        return "更换条件"
    }

    override fun pressBack() {
        finish()
    }

    override fun initActivityView() {
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        findViewById<TextView>(R.id.acceptance_switch_tv_batch).setOnClickListener(this) //批次
        findViewById<TextView>(R.id.acceptance_switch_tv_area).setOnClickListener(this) //地区
        findViewById<TextView>(R.id.acceptance_switch_tv_level).setOnClickListener(this) //层次
        findViewById<TextView>(R.id.acceptance_switch_tv_type).setOnClickListener(this) //类型
        // setOnClickListener makes a view clickable, so the batch field is made unclickable again
        // only after its listener is attached, at the end of this method.
        findViewById<Button>(R.id.acceptance_switch_btn_commit).setOnClickListener(this) //提交按钮

        //批次选择器
        batchPicker = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            findViewById<TextView>(R.id.acceptance_switch_tv_batch).text = batchNameList[options1]
            // Stores the display name, not an id, and commit receives this name.
            batchName = batchNameList[options1]
        })
                .setBackgroundId(0x00000000)
                .setDecorView(findViewById<LinearLayoutCompat>(R.id.acceptance_switch_parent))
                .build()

        //默认不可用，需等到批次请求完成后才可用
        findViewById<TextView>(R.id.acceptance_switch_tv_batch).isClickable = false
    }

    override fun initActivityData() {
        val u = App.getInstance().userInfo
        presenter.getBatch(u.id)
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_acceptance_switch
    }

    override fun createPresenter(): AcceptanceSwitchPresenter {
        return AcceptanceSwitchPresenter()
    }

    override fun onErrorMessage(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {
        // Throws if the click arrives with a null view.
        when (v!!.id) {

            R.id.acceptance_switch_tv_batch -> { //批次
                // The picker was built in initActivityView, and it has options only after
                // onBatchSuccess has made this field clickable.
                batchPicker!!.show()
            }
            R.id.acceptance_switch_tv_area -> { //地区
                val intent = Intent(this, VolunteerAreaActivity::class.java)
                // Request codes are 100 for area, 300 for level and 200 for type. onActivityResult
                // tells area apart by resultCode 100 and level from type by requestCode 300.
                startActivityForResult(intent, 100)
            }
            R.id.acceptance_switch_tv_level -> { //层次
                val intent = Intent(this, SystemTypeSelectActivity::class.java)
                intent.putExtra("name", "院校层次")
                startActivityForResult(intent, 300)
            }
            R.id.acceptance_switch_tv_type -> { //类型
                val intent = Intent(this, SystemTypeSelectActivity::class.java)
                intent.putExtra("name", "院校类型")
                startActivityForResult(intent, 200)
            }

            R.id.acceptance_switch_btn_commit -> { //提交按钮
                //批次
                if (TextUtils.isEmpty(batchName)) {
                    Toast.makeText(this, "请选择批次", Toast.LENGTH_SHORT).show()
                    return
                }

                //成绩
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.acceptance_switch_ed_score).text)) {
                    Toast.makeText(this, "请输入成绩", Toast.LENGTH_SHORT).show()
                    return
                }

                // Sent as raw text, and no numeric parsing happens here.
                val score = findViewById<EditText>(R.id.acceptance_switch_ed_score).text.toString()

                val u = App.getInstance().userInfo

                presenter.commit(u.id, score, batchName, provinceIds, levelIds, typeIds)

            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Branches key on the result code the child activity sets, and any other code, such as a
        // cancel, leaves every filter unchanged.
        if (resultCode == 100) { //地区返回标识
            try {
                val typeToken = object : TypeToken<List<Sheng>>() {}.type
                provinceList.clear()
                // Any exception in this branch is swallowed silently, and provinceIds and the
                // label keep their earlier values because they are assigned only after parsing.
                provinceList.addAll(Gson().fromJson<List<Sheng>>(data?.getStringExtra("province"), typeToken))
                val stringBuilder = StringBuilder()
                val idsBuilder = StringBuilder()
                // For provinces A with id 11 and B with id 12, the label becomes "A   B   " and
                // provinceIds becomes "11,12,", with a trailing comma.
                for (tempBean in provinceList) {
                    stringBuilder.append(tempBean.name_chs)
                    stringBuilder.append("   ")
                    idsBuilder.append(tempBean.location_id)
                    idsBuilder.append(",")
                }
                provinceIds = idsBuilder.toString()
                findViewById<TextView>(R.id.acceptance_switch_tv_area).text = stringBuilder
            } catch (ignored: Exception) {
            }

        } else if (resultCode == 200) { //层次、类型返回标识

            // Level and type both come back with resultCode 200, so the request code decides which
            // list, label and id string are replaced.
            if (requestCode == 300) { //层次
                try {
                    val typeToken = object : TypeToken<List<SystemTypeBean.ListBean>>() {}.type
                    levelList.clear()
                    levelList.addAll(Gson().fromJson<List<SystemTypeBean.ListBean>>(data?.getStringExtra("type"), typeToken))
                    val stringBuilder = StringBuilder()
                    val idsBuilder = StringBuilder()
                    for (tempBean in levelList) {
                        stringBuilder.append(tempBean.name)
                        stringBuilder.append("   ")
                        idsBuilder.append(tempBean.id)
                        idsBuilder.append(",")
                    }
                    levelIds = idsBuilder.toString()
                    findViewById<TextView>(R.id.acceptance_switch_tv_level).text = stringBuilder
                } catch (e: Exception) {
                    // Unlike the area branch, a parse failure here is shown to the user as a
                    // toast.
                    onErrorMessage(e.message)
                }

            } else {
                // Covers request code 200 and any other request that returns resultCode 200.
                try {
                    val typeToken = object : TypeToken<List<SystemTypeBean.ListBean>>() {}.type
                    typeList.clear()
                    typeList.addAll(Gson().fromJson<List<SystemTypeBean.ListBean>>(data?.getStringExtra("type"), typeToken))
                    val stringBuilder = StringBuilder()
                    val idsBuilder = StringBuilder()
                    for (tempBean in typeList) {
                        stringBuilder.append(tempBean.name)
                        stringBuilder.append("   ")
                        idsBuilder.append(tempBean.id)
                        idsBuilder.append(",")
                    }
                    typeIds = idsBuilder.toString()
                    findViewById<TextView>(R.id.acceptance_switch_tv_type).text = stringBuilder
                } catch (e: Exception) {
                    onErrorMessage(e.message)
                }

            }
        }

    }

    override fun onBatchSuccess(bean: SystemTypeBean) {
        // Opens the batch picker to clicks now that it has options.
        findViewById<TextView>(R.id.acceptance_switch_tv_batch).isClickable = true //可用
        // Entries are appended, not replaced, so a second call would list every batch twice.
        batchBeanList.addAll(bean.list)
        for (b in bean.list) {
            batchNameList.add(b.name)
        }
        // The picker shows names only, and the listener maps a chosen index back through
        // batchNameList.
        batchPicker!!.setPicker(batchNameList)
    }

    override fun onCommitSuccess() {
        // Finishing this screen means pressing back on the rate screen does not return to this
        // form.
        startActivity(Intent(this, AcceptanceRateActivity::class.java)) //直接跳转录取率
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The check runs only on a press, so moves and releases pass straight through.
        if (ev.action == MotionEvent.ACTION_DOWN) { //点击事件是按下去的时候
            val v = currentFocus
            if (isShouldHideInput(v, ev)) { //判断是否需要隐藏成绩软键盘

                if (v != null) {
                    inputMethodManager?.hideSoftInputFromWindow(v.windowToken, 0) //隐藏软键盘
                }
                // Clearing focus stops the keyboard from reappearing for the score field until the
                // user taps it again.
                findViewById<EditText>(R.id.acceptance_switch_ed_score).clearFocus()


            }
        }

        // Passes the event on to the window's views first and falls back to onTouchEvent only if
        // none of them consumes it, so hiding the keyboard never swallows the tap itself.
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. For a field at (40, 200) of size 300×60, a touch counts as inside only when 40 < x <
     * 340 and 200 < y < 260, so a touch exactly on an edge also hides the keyboard.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }
}
