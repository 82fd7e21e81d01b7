/*
 * Shows one school's subject-selection requirements. The school arrives as a JSON extra and fills
 * the header: logo, province, name and level tags. The same school id is sent to the presenter to
 * fetch the requirements. initActivityView sets the RecyclerView's layout manager.
 * initActivityData parses the extra, starts the request, fills the header and attaches an adapter
 * built on beanList. onDetailSuccess later appends two-level expandable items to that same list
 * and refreshes the adapter, so it relies on the adapter already being created.
 */
package com.jalvelin.eelectreport.activity.subject

import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.subject.HighSchoolSelectSubjectDetailAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.SchoolBean
import com.jalvelin.eelectreport.bean.subject.HighSchoolSubjectDetailBean
import com.jalvelin.eelectreport.mvp.presenter.subject.HighSchoolSelectSubjectDetailPresenter
import com.jalvelin.eelectreport.mvp.view.subject.IHighSchoolSelectSubjectDetail

import me.next.tagview.TagCloudView

class HighSchoolSelectSubjectDetailActivity : BaseBarActivity<IHighSchoolSelectSubjectDetail,
        HighSchoolSelectSubjectDetailPresenter>(), IHighSchoolSelectSubjectDetail {

    override fun setTitle(): String {
        return "高校选科详情"
    }

    override fun pressBack() {
        finish()
    }

    override fun initActivityView() {

        val recyclerView = findViewById<RecyclerView>(R.id.high_school_subject_info_recycler)
        recyclerView.layoutManager = LinearLayoutManager(this)
    }


    /**
     * Shared with the adapter by reference: rows are added to this list in place, and the adapter
     * only shows them after a notifyDataSetChanged call.
     */
    private val beanList = ArrayList<MultiItemEntity>()
    private var adapter: HighSchoolSelectSubjectDetailAdapter? = null
    private var schoolInfo: SchoolBean.ListBean? = null

    override fun initActivityData() {

        // With no extras, nothing happens: no request is sent, the header stays empty and no
        // adapter is attached.
        if (intent.extras == null)
            return

        // The "schoolInfo" extra is a JSON string that Gson turns into a SchoolBean.ListBean, and
        // the rest of this method reads it with !!.
        schoolInfo = Gson().fromJson<SchoolBean.ListBean>(this.intent?.extras!!.getString("schoolInfo"),
                SchoolBean.ListBean::class.java)

        // Sends the logged-in user's id and the school id; the presenter answers through
        // onDetailSuccess or onErrorMessage.
        presenter.getHighSchoolSubjectInfo(App.getInstance().userInfo.id, schoolInfo!!.id)

        //头部简介
        Glide.with(this)
                .load(schoolInfo!!.logo)
                .into(findViewById(R.id.high_school_subject_detail_img_logo) as ImageView)

        //所在地
        (findViewById(R.id.high_school_subject_detail_tv_location) as TextView)
                .text = schoolInfo!!.province_name

        (findViewById(R.id.high_school_subject_detail_tv_name) as TextView).text = schoolInfo!!.name

        // 设置tag
        val tagList = ArrayList<String>()
        // level_name is split on single spaces, so "A  B" gives "A", "" and "B"; the loop drops
        // the blank piece and tags only "A" and "B".
        val levels = schoolInfo!!.level_name.split(" ")

        for (item in levels) {
            if (item.trim() == "") {
                continue
            }
            tagList.add(item)
        }

        (findViewById(R.id.high_school_subject_detail_tag_view) as TagCloudView)
                .setTags(tagList)


        //数据源
        adapter = HighSchoolSelectSubjectDetailAdapter(beanList)

        // Attaches the adapter to the RecyclerView whose layout manager was set in
        // initActivityView.
        findViewById<RecyclerView>(R.id.high_school_subject_info_recycler)!!
                .adapter = adapter
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_high_school_select_subject_detail
    }

    override fun createPresenter(): HighSchoolSelectSubjectDetailPresenter {
        return HighSchoolSelectSubjectDetailPresenter()
    }

    override fun onErrorMessage(msg: String?) {
        Toast.makeText(this,msg , Toast.LENGTH_SHORT).show()
    }

    /**
     * Each entry of bean.list becomes a parent row titled by its remark, with exactly one child
     * row holding the subject range and major on two lines.
     */
    override fun onDetailSuccess(bean: HighSchoolSubjectDetailBean) {

        val tempBeanList = ArrayList<ItemBeanLv0>()

        // An empty response leaves the existing rows untouched and triggers no refresh.
        if (bean.list.size == 0) {
            return
        }

        //每项分两层：备注为父项，选科要求和专业为子项
        for (item in bean.list) {
            val parentBean = ItemBeanLv0(item.remark)
            val subString = "选科要求：${item.subject_range}\n专业（方向）：${item.spe_name}"
            parentBean.addSubItem(ItemBeanLv1(subString))
            tempBeanList.add(parentBean)
        }

        // Rows are appended rather than replaced, so a repeated callback would add duplicates
        // after the earlier rows.
        beanList.addAll(tempBeanList)

        // The adapter!! call throws if initActivityData returned early and never created the
        // adapter.
        adapter!!.notifyDataSetChanged()
    }


    // region data class

    class ItemBeanLv0(var title :String) : AbstractExpandableItem<ItemBeanLv1>(), MultiItemEntity {
        /**
         * Item type 0 marks a parent row, and level 0 marks it as a top-level expandable item.
         */
        override fun getItemType(): Int {
            return 0
        }

        override fun getLevel(): Int {
            return 0
        }
    }

    class ItemBeanLv1(var title: String) : MultiItemEntity {
        /**
         * Item type 1 marks the child row, whose title is the two-line requirement text.
         */
        override fun getItemType(): Int {
            return 1
        }
    }

    // endregion
}
