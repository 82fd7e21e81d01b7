/*
 * Collects the inputs for a score-based application query (strategy, batch, score, provinces, and
 * either school types or majors) and hands them to VolunteerResultActivity. Batches arrive from
 * the presenter through onLoadingBatch and onBatchSuccess. Provinces, types and majors come back
 * from three selector screens as JSON extras, told apart by request codes 100, 200 and 300. Commit
 * runs a VIP check and field checks, then asks the presenter to save the score. The result screen
 * opens only from onUpdateInfoSuccess. The score-change button asks the presenter for a product
 * and opens an order screen with it.
 */
package com.jalvelin.eelectreport.activity.volunteer

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.activity.ApplyOrderActivity
import com.jalvelin.eelectreport.activity.MajorSelectorActivity
import com.jalvelin.eelectreport.activity.NeedVipActivity
import com.jalvelin.eelectreport.activity.SystemTypeSelectActivity
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.MajorBean
import com.jalvelin.eelectreport.bean.SystemTypeBean
import com.jalvelin.eelectreport.bean.area.Sheng
import com.jalvelin.eelectreport.bean.home.UpdateScoreBean
import com.jalvelin.eelectreport.mvp.presenter.volunteer.RealReportPresenter
import com.jalvelin.eelectreport.mvp.view.volunteer.IRealReportView
import kotlinx.android.synthetic.main.activity_real_report.*
import java.lang.reflect.Type

class RealReportActivity : BaseBarActivity<IRealReportView, RealReportPresenter>(), IRealReportView, View.OnClickListener {

    /**
     * Parallel to batchNameList: the batch picker uses one selected index to read both lists, so
     * they must stay the same length and order.
     */
    private val batchBeanList = ArrayList<SystemTypeBean.ListBean>()
    private val batchNameList = ArrayList<String>()
    /**
     * Labels for the strategy picker; index 0 becomes strategyType 1 and index 1 becomes
     * strategyType 2.
     */
    private val strategyList = ArrayList<String>()
    /**
     * Filled only in onActivityResult; each successful parse replaces the whole list.
     */
    private val provinceList = ArrayList<Sheng>()
    private val typeList = ArrayList<SystemTypeBean.ListBean>()
    private val majorList = ArrayList<MajorBean.ListBean>()

    private lateinit var strategyPickerView: OptionsPickerView<String>
    private lateinit var batchPickerView: OptionsPickerView<String>

    /**
     * 0 means no strategy chosen yet, and commit rejects that; otherwise 1 or 2 as set by the
     * strategy picker.
     */
    private var strategyType: Int = 0
    private var batch: String? = null
    /**
     * Id of the chosen batch bean; stays 0 until a batch is picked and is sent to the result
     * screen alongside the batch label.
     */
    private var batchId: Int = 0
    override fun setTitle(): String {
        return "知分填报"
    }

    override fun pressBack() {
        finish()
    }

    override fun initActivityView() {
        val tvOther = findViewById<TextView>(R.id.base_activity_tv_other)
        tvOther.text = "更换分数"
        // The black text colour is applied only on API 23 and above; older devices keep the
        // layout's colour.
        if (Build.VERSION.SDK_INT >= 23) {
            tvOther.setTextColor(ContextCompat.getColor(this, R.color.text_black))
        }
        // The score-change button stays visible only for a logged-in user whose vip is neither 0
        // nor 2; it is hidden when login is needed or vip is 0 or 2.
        if (!isNeedLogin()) {
            if (App.getInstance().getUserInfo().vip != 0) {
                if (App.getInstance().getUserInfo().vip == 2) {
                    tvOther.visibility = View.INVISIBLE
                }
            } else {
                tvOther.visibility = View.INVISIBLE
            }
        } else {
            tvOther.visibility = View.INVISIBLE
        }
        volunteer_btn_commit.setOnClickListener(this)
        volunteer_ll_strategy.setOnClickListener(this)
        volunteer_ll_batch.setOnClickListener(this)
        volunteer_ll_area.setOnClickListener(this)
        volunteer_ll_type.setOnClickListener(this)
        volunteer_ll_major.setOnClickListener(this)

        tvOther.setOnClickListener(this)

        // The major row starts hidden; the strategy picker switches between it and the type row.
        volunteer_ll_major.visibility = View.GONE
        // options1 indexes both batch lists; picking index 2 sets the label from batchNameList[2]
        // and batchId from batchBeanList[2].id.
        val pickerBuilder: OptionsPickerBuilder = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            this.batch = batchNameList[options1]
            volunteer_tv_batch.text = batchNameList[options1]
            this.batchId=batchBeanList[options1].id
        })
        batchPickerView = pickerBuilder.build()

        val strategyBuilder: OptionsPickerBuilder = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            strategyType = options1 + 1
            volunteer_tv_strategy.text = strategyList[options1]
            if (options1 == 0) {
                volunteer_ll_type.visibility = View.VISIBLE
                volunteer_ll_major.visibility = View.GONE
            } else {
                volunteer_ll_type.visibility = View.GONE
                volunteer_ll_major.visibility = View.VISIBLE
            }
        })
        strategyPickerView = strategyBuilder.build()


    }

    override fun initActivityData() {
        val userId = App.getInstance().getUserInfo().id
        // Asynchronous; the result comes back through onLoadingBatch, then onBatchSuccess or
        // onErrorMessage.
        presenter.getBatch(userId)

        strategyList.add("院校优先")
        strategyList.add("专业优先")
        // Needs strategyPickerView built in initActivityView first, since it is lateinit.
        strategyPickerView.setPicker(strategyList)
        // A score already stored in the user info is shown and locked; only a user without one can
        // type a score.
        if (TextUtils.isEmpty(App.getInstance().getUserInfo().score)) {
            volunteer_ed_score.isEnabled = true
        } else {
            volunteer_ed_score.setText(App.getInstance().getUserInfo().score)
            volunteer_ed_score.isEnabled = false
        }

    }

    override fun setContentLayout(): Int {
        return R.layout.activity_real_report
    }

    override fun createPresenter(): RealReportPresenter {
        return RealReportPresenter()
    }

    override fun onResume() {
        super.onResume()
        // Repeats the lock check on every return to this screen, so a score stored while another
        // screen was on top is shown and locked.
        if (TextUtils.isEmpty(App.getInstance().getUserInfo().score)) {
            volunteer_ed_score.isEnabled = true
        } else {
            volunteer_ed_score.clearFocus()
            volunteer_ed_score.setText(App.getInstance().getUserInfo().score)
            volunteer_ed_score.isEnabled = false
        }
    }

    override fun onErrorMessage(msg: String?) {
        // Also ends the loading shown by onChangingScore, so a failed score-change request does
        // not leave the dialog up.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onLoadingBatch() {
        // Only the label is made unclickable; the row listener instead depends on batchNameList
        // being non-empty.
        volunteer_tv_batch.isClickable = false
        volunteer_tv_batch.text = "正在读取"
    }

    override fun onBatchSuccess(bean: SystemTypeBean, nameList: MutableList<String>) {
        volunteer_tv_batch.isClickable = true
        volunteer_tv_batch.text = ""
        // Appends without clearing; both lists grow together, which keeps the picker indices
        // aligned.
        batchBeanList.addAll(bean.list)
        batchNameList.addAll(nameList)
        batchPickerView.setPicker(batchNameList)
    }

    override fun onUpdateInfoSuccess() {
        val provinceBuilder: StringBuilder = StringBuilder()
        for (tempBean in provinceList) {
            // Each name is followed by '@', so provinces A and B give "A@B@" with a trailing
            // separator.
            provinceBuilder.append(tempBean.name_chs).append("@")
        }
        val typeBuilder: StringBuilder = StringBuilder()
        // Strategy 1 sends the chosen school types; strategy 2 sends the chosen majors under the
        // same "detail" key.
        if (strategyType == 1) {
            for (tempBean in typeList) {
                typeBuilder.append(tempBean.name).append("@")
            }
        } else {
            // This major check runs only after the score has already been saved by the presenter.
            if (TextUtils.isEmpty(volunteer_tv_major.text.toString())) {
                onErrorMessage("请选择专业")
                return
            }
            for (tempBean in majorList) {
                typeBuilder.append(tempBean.name).append("@")
            }
        }

        val intent = Intent(this, VolunteerResultActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("strategy", strategyType)
        // Both the batch label and batchId are passed on.
        bundle.putString("batch", volunteer_tv_batch.text.toString())
        bundle.putString("score", volunteer_ed_score.text.toString())
        bundle.putString("area", provinceBuilder.toString())
        bundle.putString("detail", typeBuilder.toString())
        bundle.putInt("batchId",batchId)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onChangingScore() {
        loadingDialog.show()
    }

    /**
     * Closes the dialog opened by onChangingScore before moving to the order screen for the
     * returned product.
     */
    override fun onChangeScore(bean: UpdateScoreBean.CommodityBean) {
        loadingDialog.dismiss()
        val intent = Intent(this, ApplyOrderActivity::class.java)
        val bundle = Bundle()
        bundle.putString("name", bean.name)
        bundle.putInt("type", ApplyOrderActivity.TYPE_EDIT_SCORE)
        bundle.putInt("id", bean.id)
        bundle.putDouble("price", bean.price)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        // Every click, including the pickers, sends a user who needs to log in to the login screen
        // first.
        if (isNeedLogin()) {
            goToLogin()
        } else {
            when (v?.id) {
                R.id.volunteer_ll_strategy -> {
                    // Guards against showing an empty picker before its data is set.
                    if (strategyList.size > 0) {
                        strategyPickerView.show()
                    }
                }
                R.id.volunteer_ll_batch -> {
                    // Stays empty until onBatchSuccess, so tapping during loading or after a
                    // failed load does nothing.
                    if (batchNameList.size > 0) {
                        batchPickerView.show()
                    }
                }
                R.id.volunteer_ll_area -> {
                    startActivityForResult(Intent(this, VolunteerAreaActivity::class.java), 100)
                }
                R.id.volunteer_ll_type -> {
                    val intent = Intent(this, SystemTypeSelectActivity::class.java)
                    intent.putExtra("name", "院校类型")
                    startActivityForResult(intent, 200)
                }
                R.id.volunteer_ll_major -> {
                    val intent = Intent(this, MajorSelectorActivity::class.java)
                    val bundle = Bundle()
                    // Passed to the major selector as its limit.
                    bundle.putInt("limit", 10)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 300)
                }
                R.id.base_activity_tv_other -> {
                    presenter.getChangeScore()
                }
                R.id.volunteer_btn_commit -> {
                    // Only vip values 1 and 3 may run the query; every other value opens
                    // NeedVipActivity with id 1.
                    if (App.getInstance().getUserInfo().vip != 1 && App.getInstance().getUserInfo().vip != 3) {
                        val intent = Intent(this, NeedVipActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("id", 1)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    } else {
                        // Checks run in order and stop at the first failure: strategy, then batch
                        // label, then score.
                        if (strategyType == 0) {
                            onErrorMessage("请选择填报策略")
                            return
                        }
                        if (TextUtils.isEmpty(volunteer_tv_batch.text)) {
                            onErrorMessage("请选择填报批次")
                            return
                        }
                        if (TextUtils.isEmpty(volunteer_ed_score.text)) {
                            onErrorMessage("请填写高考成绩")
                            return
                        }
                        // The result screen is opened from onUpdateInfoSuccess after this save
                        // succeeds, not here.
                        presenter.updateUserInfo(App.getInstance().getUserInfo().id, volunteer_ed_score.text.toString())
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatches on requestCode alone; the same block runs whether the selector finished with
        // a result or was cancelled.
        when (requestCode) {
            100 -> {
                try {
                    // The anonymous TypeToken subclass keeps the generic List element type so Gson
                    // can build Sheng objects.
                    val type: Type = object : TypeToken<List<Sheng?>?>() {}.type
                    // Parsed before clearing. resultCode is not checked, and any exception, e.g.
                    // from a missing extra, is swallowed. That keeps the earlier list and label.
                    val parsed: List<Sheng> = Gson().fromJson(data?.getStringExtra("province"), type)
                    provinceList.clear()
                    provinceList.addAll(parsed)
                    volunteer_tv_area.visibility = View.VISIBLE
                    val builder = StringBuilder()
                    for (tempBean in provinceList) {
                        // The on-screen label joins names with three spaces, while
                        // onUpdateInfoSuccess joins the same list with '@'.
                        builder.append(tempBean.name_chs).append("   ")
                    }
                    volunteer_tv_area.text = builder.toString()
                } catch (e: Exception) {
                }
            }
            200 -> {
                try {
                    val type: Type = object : TypeToken<List<SystemTypeBean.ListBean?>?>() {}.type
                    // Same parse-then-replace order as the area case, so a failed parse keeps the
                    // earlier types and label.
                    val parsed: List<SystemTypeBean.ListBean> = Gson().fromJson(data?.getStringExtra("type"), type)
                    typeList.clear()
                    typeList.addAll(parsed)
                    volunteer_tv_type.visibility = View.VISIBLE
                    val builder = StringBuilder()
                    for (tempBean in typeList) {
                        builder.append(tempBean.name).append("   ")
                    }
                    volunteer_tv_type.text = builder.toString()
                } catch (e: Exception) {
                }
            }
            300 -> {
                try {
                    val type: Type = object : TypeToken<List<MajorBean.ListBean?>?>() {}.type
                    // Same handling for majors; the text set here is what onUpdateInfoSuccess
                    // checks before sending strategy 2.
                    val parsed: List<MajorBean.ListBean> = Gson().fromJson(data?.getStringExtra("major"), type)
                    majorList.clear()
                    majorList.addAll(parsed)
                    volunteer_tv_major.visibility = View.VISIBLE
                    val builder = StringBuilder()
                    for (tempBean in majorList) {
                        builder.append(tempBean.name).append("   ")
                    }
                    volunteer_tv_major.text = builder.toString()
                } catch (e: Exception) {
                }
            }
        }
    }
}
