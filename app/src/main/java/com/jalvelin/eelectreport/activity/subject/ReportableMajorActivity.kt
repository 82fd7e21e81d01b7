/*
 * Lists the schools that accept a given major for a chosen subject combination. The screen title,
 * major id and subject ids all come from intent extras, and a missing one throws
 * NullPointerException. The presenter's answer arrives in onMajorSuccess, which turns each school
 * into an expandable parent row. That row has one child carrying the school's whole speList.
 */
package com.jalvelin.eelectreport.activity.subject

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.subject.ReportableMajorMultiAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.SelectSubjectDetailBean
import com.jalvelin.eelectreport.mvp.presenter.subject.ReportableMajorPresenter
import com.jalvelin.eelectreport.mvp.view.subject.IReportableMajorView

class ReportableMajorActivity : BaseBarActivity<IReportableMajorView, ReportableMajorPresenter>(), IReportableMajorView {

    /**
     * With no extras or no "title" key, this throws instead of returning a default title.
     */
    override fun setTitle(): String {
        return this.intent?.extras?.getString("title")
                ?: throw NullPointerException()
    }

    override fun pressBack() {
        finish()
    }

    override fun initActivityView() {

        val recyclerView = findViewById<RecyclerView>(R.id.reportable_major_recycler)
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun initActivityData() {

        // Both "majorId" and "subjectIds" are required; if either is absent, the method throws and
        // no request is sent.
        val majorId: String = this.intent?.extras?.getString("majorId")
                ?: throw NullPointerException()

        val subjectIds: String = this.intent?.extras?.getString("subjectIds")
                ?: throw NullPointerException()

        // The result comes back through onMajorSuccess; failures go to onErrorMessage.
        presenter.getMajorDetail(App.getInstance().userInfo.id, majorId, subjectIds)
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_reportable_major
    }

    override fun createPresenter(): ReportableMajorPresenter {
        return ReportableMajorPresenter()
    }

    /**
     * Errors are ignored here: no message is shown and the list stays empty.
     */
    override fun onErrorMessage(msg: String?) {
    }

    /**
     * Each call builds a fresh list and a new adapter, replacing whatever was shown before rather
     * than appending to it.
     */
    override fun onMajorSuccess(bean: SelectSubjectDetailBean) {

        val dataList = ArrayList<MultiItemEntity>()

        for (item in bean.list) {

            val tempEntity = ItemLv1(item.level_name, item.schoolsource_name,
                    item.school_name, item.logo, item.province_name)

            // Each school gets exactly one child that holds its entire speList, not one child per
            // speciality.
            tempEntity.addSubItem(ItemLv2(item.speList))
            dataList.add(tempEntity)
        }

        findViewById<RecyclerView>(R.id.reportable_major_recycler).adapter =
                ReportableMajorMultiAdapter(dataList)

    }

    // region data class

    class ItemLv1(
            var level_name: String,
            var schoolsource_name: String,
            var school_name: String,
            var logo: String,
            var province_name: String) : AbstractExpandableItem<ItemLv2>(), MultiItemEntity{
        /**
         * Level 0 makes the school row top-level and expandable; it reports item type 1, unlike
         * the 0 used for parents in HighSchoolSelectSubjectDetailActivity.
         */
        override fun getLevel(): Int {
            return 0
        }

        override fun getItemType(): Int {
            return 1
        }

    }


    /**
     * Item type 2 marks the single child row under a school, which carries that school's
     * speciality list as one item.
     */
    class ItemLv2 (var subList : List<SelectSubjectDetailBean.ListBean.SpeListBean>) : MultiItemEntity {
        override fun getItemType(): Int {
            return 2

        }
    }


    // endregion
}
