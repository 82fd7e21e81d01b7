/*
 * Lists score-exchange items, sends an exchange request for the tapped item, and opens the score
 * history from the bar's right-hand text. initActivityData fires two requests whose replies may
 * arrive in either order: the item list, and a check of whether the user is in a new-gaokao
 * region. isNewGaoKao starts true, so items 1 to 3 stay blocked until onIsNewGaoKaoSuccess reports
 * isNecc other than 1. Each exchange reply is shown as a toast, either a success text for code 200
 * or the server's message.
 */
package com.jalvelin.eelectreport.activity.mine

import android.content.Intent
import android.os.Build
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.mine.ScoreAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.BaseBean
import com.jalvelin.eelectreport.bean.mine.IsNewBean
import com.jalvelin.eelectreport.bean.mine.ScoreChangeBean
import com.jalvelin.eelectreport.mvp.presenter.mine.ScorePresenter
import com.jalvelin.eelectreport.mvp.view.mine.IScoreView

class ScoreActivity : BaseBarActivity<IScoreView, ScorePresenter>(), IScoreView {
    private var dataList = arrayListOf<ScoreChangeBean.ListBean>()
    private var adapter: ScoreAdapter? = null
    /**
     * Defaults to true, so if the region check fails or has not returned yet, items 1 to 3 are
     * refused.
     */
    private var isNewGaoKao = true //是否新高考地区用户

    override fun setTitle(): String {
        return "积分兑换"
    }

    override fun pressBack() {
        finish()
    }

    override fun initActivityView() {
        // The bar text color is changed only on API 23 and above; older devices keep the layout's
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<TextView>(R.id.base_activity_tv_other).setTextColor(ContextCompat.getColor(this, R.color.black))
        }
        findViewById<TextView>(R.id.base_activity_tv_other).text = "积分记录"
        findViewById<RecyclerView>(R.id.common_activity_recycler).layoutManager = LinearLayoutManager(this)

    }

    override fun initActivityData() {
        adapter = ScoreAdapter(dataList)
        // Fires for item child views, not for a tap on the whole row.
        adapter!!.setOnItemChildClickListener { adapter, _, position ->
            val itemBean = adapter.getItem(position) as ScoreChangeBean.ListBean
            // items 1-3 are not available to users in new gaokao regions
            if (isNewGaoKao && (itemBean.id == 1 || itemBean.id == 2 || itemBean.id == 3)) {
                Toast.makeText(this, "暂不支持新高考地区用户", Toast.LENGTH_SHORT).show()
                return@setOnItemChildClickListener
            }
            val userInfo = App.getInstance().userInfo
            // Only sends the request; the list and the user's score shown elsewhere are not
            // changed here, and the reply goes to onScoreChange.
            presenter.changeScore(userInfo.id, itemBean.id)
        }
        findViewById<RecyclerView>(R.id.common_activity_recycler).adapter = adapter

        findViewById<TextView>(R.id.base_activity_tv_other).setOnClickListener {
            startActivity(Intent(this, ScoreHistoryActivity::class.java))
        }
        presenter.getScoreChange()
        val userInfo = App.getInstance().userInfo
        // Sends the user's id, province and enrollment year; the answer sets isNewGaoKao.
        presenter.isNewGaoKao(userInfo.id, userInfo.provinceName, userInfo.enrollment_year)
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_recycler_view
    }

    override fun createPresenter(): ScorePresenter {
        return ScorePresenter()
    }

    override fun onErrorMessage(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onScoreListSuccess(bean: ScoreChangeBean) {
        // Appends to the list the adapter holds, so repeated callbacks would add duplicate rows.
        dataList.addAll(bean.list)
        adapter!!.notifyDataSetChanged()
    }

    override fun onScoreChange(bean: BaseBean) {
        if (bean.code == 200) {
            Toast.makeText(this, "兑换成功", Toast.LENGTH_SHORT).show()

        } else {
            Toast.makeText(this, bean.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onIsNewGaoKaoSuccess(bean: IsNewBean) {
        // For example, isNecc 1 gives true, while 0 or any other value gives false.
        if (bean.isNecc == 1) {
            isNewGaoKao = true

        } else {
            isNewGaoKao = false

        }
    }
}
