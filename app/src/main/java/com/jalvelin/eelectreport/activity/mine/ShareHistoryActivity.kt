/*
 * Shows the current user's invitation records in a vertical list. initActivityView sets the
 * RecyclerView layout manager. initActivityData asks ShareHistoryPresenter for the history by user
 * id, and onHistorySuccess attaches an adapter built from the returned list. Presenter errors
 * appear as short toasts.
 */
package com.jalvelin.eelectreport.activity.mine

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.mine.ShareHistoryAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.mine.ShareHistoryBean
import com.jalvelin.eelectreport.mvp.presenter.mine.ShareHistoryPresenter
import com.jalvelin.eelectreport.mvp.view.mine.IShareHistoryView

/*
* 分享历史记录
*/
class ShareHistoryActivity : BaseBarActivity<IShareHistoryView, ShareHistoryPresenter>(), IShareHistoryView {

    override fun setContentLayout(): Int = R.layout.activity_share_history

    override fun createPresenter(): ShareHistoryPresenter = ShareHistoryPresenter()

    override fun setTitle(): String = "分享记录"

    override fun pressBack() = finish()

    override fun onErrorMessage(msg: String?) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    override fun initActivityView() {
        // The layout manager is set up front, so the adapter attached later in onHistorySuccess
        // can render straight away.
        findViewById<RecyclerView>(R.id.share_history_recycler).layoutManager = LinearLayoutManager(this)
    }

    override fun initActivityData() {
        presenter.getShareHistory(App.getInstance().getUserInfo().id)
    }

    /*
    * 获取历史记录成功
    */
    override fun onHistorySuccess(bean: ShareHistoryBean) {
        val list = bean.list
        // Each successful response creates a new adapter that replaces any earlier one, rather
        // than updating the existing list.
        val adapter = ShareHistoryAdapter(list)
        findViewById<RecyclerView>(R.id.share_history_recycler).adapter = adapter
    }
}
