/*
 * Shows the signed-in user's score records. initActivityData binds the adapter over dataList and
 * requests the history by user id. onHistorySuccess reorders the returned list before appending it
 * and refreshing the adapter.
 */
package com.jalvelin.eelectreport.activity.mine

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.mine.ScoreHistoryAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.mine.ScoreHistoryBean
import com.jalvelin.eelectreport.mvp.presenter.mine.ScoreHistoryPresenter
import com.jalvelin.eelectreport.mvp.view.mine.IScoreHistoryView

class ScoreHistoryActivity : BaseBarActivity<IScoreHistoryView, ScoreHistoryPresenter>(), IScoreHistoryView {

    private val dataList = arrayListOf<ScoreHistoryBean.ListBean>()
    private var adapter: ScoreHistoryAdapter? = null

    override fun setTitle(): String {
        return "积分记录"
    }

    override fun pressBack() {
        finish()
    }

    override fun initActivityView() {
        findViewById<RecyclerView>(R.id.common_activity_recycler).layoutManager = LinearLayoutManager(this)
    }

    override fun initActivityData() {
        adapter = ScoreHistoryAdapter(dataList)
        findViewById<RecyclerView>(R.id.common_activity_recycler).adapter = adapter
        val userInfo = App.getInstance().userInfo
        presenter.getScoreHistory(userInfo.id)
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_recycler_view
    }

    override fun createPresenter(): ScoreHistoryPresenter {
        return ScoreHistoryPresenter()
    }

    /**
     * Errors are ignored; the list keeps whatever it already shows.
     */
    override fun onErrorMessage(msg: String?) {

    }

    override fun onHistorySuccess(bean: ScoreHistoryBean) {
        // newest records first
        bean.list.sortByDescending { it.addtime }
        // The sort covers only this response, and its rows are added after any rows already in
        // dataList.
        dataList.addAll(bean.list)
        adapter!!.notifyDataSetChanged()
    }
}
