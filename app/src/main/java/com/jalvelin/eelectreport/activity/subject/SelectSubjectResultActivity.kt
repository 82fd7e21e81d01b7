/*
 * Shows the subject combinations found for the chosen majors and opens a detail screen for the
 * combination the user taps. initActivityData reads majorIds and type from the extras, sends one
 * request with the user id, then builds the adapter over dataList. Results come back through
 * onLoadingCombine, onSubjectCombineSuccess and onErrorMessage, which drive the loading dialog and
 * append to dataList. A tap sends majorIds, the joined subject ids and the row's label to
 * TestSubjectDetailActivity when type is 0, otherwise to SelectSubjectDetailActivity.
 */
package com.jalvelin.eelectreport.activity.subject

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.subject.SelectSubjectResultAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.subject.SubjectCombineBean
import com.jalvelin.eelectreport.mvp.presenter.subject.SelectSubjectResultPresenter
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectResultView

class SelectSubjectResultActivity : BaseBarActivity<ISelectSubjectResultView, SelectSubjectResultPresenter>(), ISelectSubjectResultView {

    override fun setTitle(): String = "选科结果"

    override fun pressBack() {
        finish()
    }

    override fun initActivityView() {
        val recycler = findViewById<RecyclerView>(R.id.select_subject_result_recycler)
        recycler.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Forwarded unchanged to the detail screen. It stays null when the activity starts without
     * extras.
     */
    private var majorIds: String? = null
    private var type = -1

    override fun initActivityData() {
        if (intent.extras != null) {
            majorIds = intent.extras?.getString("majorIds")
            // A missing "type" key reads as -1, so an absent type routes taps to
            // SelectSubjectDetailActivity.
            type = intent.extras?.getInt("type", -1) ?: throw NullPointerException()
            // The request is sent only when extras exist. Without them the list stays empty.
            presenter.getSubjectCombineList(App.getInstance().userInfo.id, majorIds)
        }
        // The adapter wraps dataList itself, so rows later added to dataList show up after
        // notifyDataSetChanged. onSubjectCombineSuccess expects this adapter to be set, because it
        // throws when adapter is null.
        adapter = SelectSubjectResultAdapter (dataList)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            if (type == 0)
                intent.setClass(this, TestSubjectDetailActivity::class.java)
            else
                intent.setClass(this, SelectSubjectDetailActivity::class.java)
            Bundle().run {
                // Comma-separated subject ids of the clicked combination
                val subject = StringBuilder()
                // Each row is a list of subject strings. For example, ["1","3","5"] gives "1,3,5,"
                // with a trailing comma.
                for (sub in  adapter.data[position] as List<String>) {
                    subject.append(sub)
                    subject.append(",")
                }
                // The label is read from the tapped row's TextView, not from the data list.
                val tv = view.findViewById<TextView>(R.id.item_select_subject_tv)
                val sub = tv.text.toString()
                putString("majorIds", majorIds)
                putString("subjectIds", subject.toString())
                putString("subject", sub)
                intent.putExtras(this)
            }
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.select_subject_result_recycler).adapter = adapter
    }

    override fun setContentLayout(): Int = R.layout.activity_select_subject_result

    override fun createPresenter(): SelectSubjectResultPresenter = SelectSubjectResultPresenter ()

    override fun onErrorMessage(msg: String?) {
        // The dialog is dismissed only when it is showing, because an error can arrive without a
        // prior onLoadingCombine.
        if (loadingDialog.isShowing)
            loadingDialog.dismiss()
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onLoadingCombine() {
        loadingDialog.show()
    }

    private var adapter: SelectSubjectResultAdapter? = null
    /**
     * This is the adapter's backing list. Replacing it instead of mutating it would detach it from
     * the adapter.
     */
    private var dataList: ArrayList<List<String>> = arrayListOf()

    override fun onSubjectCombineSuccess(bean: SubjectCombineBean) {
        loadingDialog.dismiss()
        // Rows are appended, so repeated success callbacks accumulate combinations instead of
        // replacing them.
        dataList.addAll(bean.list)
        adapter?.notifyDataSetChanged() ?: throw NullPointerException()
    }
}
