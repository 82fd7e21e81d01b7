/*
 * Lists the majors reportable for one subject combination and opens ReportableMajorActivity for a
 * tapped major. initActivityData reads subjectIds, majorIds and a display label from the extras,
 * shows the label, and requests the majors with the user id. onMajorListSuccess installs a list of
 * the result, and a tap passes the major's name and id onward with the same subjectIds.
 * onErrorMessage is empty, so a failed request shows no message and leaves the list empty.
 */
package com.jalvelin.eelectreport.activity.subject

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.subject.ReportableMajorAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.subject.SchoolCountBean
import com.jalvelin.eelectreport.mvp.presenter.subject.TestSubjectDetailPresenter
import com.jalvelin.eelectreport.mvp.view.subject.ITestSubjectDetailView

class TestSubjectDetailActivity : BaseBarActivity<ITestSubjectDetailView, TestSubjectDetailPresenter>(), ITestSubjectDetailView {

    override fun setTitle(): String = "测评选科详情"

    override fun pressBack() {
        finish()
    }

    override fun initActivityView() {
        val recycler = findViewById<RecyclerView>(R.id.test_subject_detail_recycler)
        recycler.layoutManager = LinearLayoutManager(this)
    }

    private var subjectIds: String? = null
    private var majorIds: String? = null

    override fun initActivityData() {
        // When extras are absent, all three reads give null, and the null ids go to the presenter.
        subjectIds = intent.extras?.getString("subjectIds")
        majorIds = intent.extras?.getString("majorIds")
        findViewById<TextView>(R.id.test_subject_detail_tv_subject).text = intent.extras?.getString("subject")
        presenter.getMajorList(App.getInstance().userInfo.id, subjectIds, majorIds)
    }

    override fun setContentLayout(): Int = R.layout.activity_test_subject_detail

    override fun createPresenter(): TestSubjectDetailPresenter = TestSubjectDetailPresenter()

    override fun onErrorMessage(msg: String?) {

    }

    override fun onMajorListSuccess(bean: SchoolCountBean) {
        // A new adapter is built on each success and replaces any earlier one instead of
        // appending.
        val adapter = ReportableMajorAdapter(bean.list)
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as SchoolCountBean.ListBean
            val intent = Intent(this, ReportableMajorActivity::class.java)
            Bundle().run {
                putString("title", item.specialty_name)
                putString("majorId", item.specialty_id)
                // Only the tapped major's id goes onward. The majorIds received here are not
                // forwarded.
                putString("subjectIds", subjectIds)
                intent.putExtras(this)
            }
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.test_subject_detail_recycler).adapter = adapter
    }
}
