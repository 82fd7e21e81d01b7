/*
 * Shows a paged list of schools filtered by a submitted search name and four dropdown filters
 * (province, school type, school level and admission batch). initActivityData binds the adapter,
 * requests page 1 with no filters and asks the presenter for each dropdown's options. Each option
 * callback fills its dropdown with a leading catch-all entry that maps to a null id. Search
 * submission and every dropdown pick reset to page 1 and set isRefresh, so the next list result
 * replaces the shown rows. Load-more appends the next page instead.
 */
package com.jalvelin.eelectreport.activity.subject

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.subject.HighSchoolSubjectListAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.SchoolBean
import com.jalvelin.eelectreport.bean.SystemTypeBean
import com.jalvelin.eelectreport.bean.area.Sheng
import com.jalvelin.eelectreport.mvp.presenter.subject.HighSchoolSelectSubjectPresenter
import com.jalvelin.eelectreport.mvp.view.subject.IHighSchoolSelectSubject

import kotlinx.android.synthetic.main.activity_high_school_select_subject.*

class HighSchoolSelectSubjectActivity :
    BaseBarActivity<IHighSchoolSelectSubject, HighSchoolSelectSubjectPresenter>(),
    IHighSchoolSelectSubject,
    View.OnClickListener {
    override fun setTitle(): String = "高校选科"

    override fun pressBack() {
        finish()
    }

    // Created in initActivityData before the first list request; onSchoolListSuccess dereferences
    // it with !!, so list results must not arrive before that.
    private var adapter: HighSchoolSubjectListAdapter? = null

    private var inputMethodManager: InputMethodManager? = null

    // Filter ids passed straight to the presenter; null means the matching dropdown is on its
    // catch-all entry.
    private var provinceId: Int? = null
    private var typeId: Int? = null
    private var levelId: Int? = null
    private var batchId: Int? = null

    // The adapter holds this same list, so rows change only by mutating it in place and then
    // calling notifyDataSetChanged.
    private val schoolList: ArrayList<SchoolBean.ListBean> = ArrayList()
    // Each option list keeps its beans in the same order as its dropdown's names minus the leading
    // catch-all entry, so dropdown position p reads index p - 1.
    private val levelList: ArrayList<SystemTypeBean.ListBean> = ArrayList()
    private val batchList: ArrayList<SystemTypeBean.ListBean> = ArrayList()
    private val typeList: ArrayList<SystemTypeBean.ListBean> = ArrayList()
    private val provinceList: ArrayList<Sheng> = ArrayList()

    // Page number starting at 1; load-more increments it, while search and filter changes reset it
    // to 1.
    private var page = 1

    private var schoolName: String = ""
    // Set just before a request whose result must replace the list, and cleared when that result
    // arrives. The first load leaves it false, which appends to an empty list to the same effect.
    private var isRefresh: Boolean = false

    override fun initActivityView() {
        inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        high_school_subject_linear_search.setOnClickListener(this)
        //rv
        high_school_select_subject_recycler.layoutManager = LinearLayoutManager(this)
        //获取焦点事件
        high_school_subject_ed_search.onFocusChangeListener = View.OnFocusChangeListener { v, b ->
            //如果获得焦点就展示编辑，其他隐藏
            high_school_subject_ed_search.isCursorVisible = b
            // While the field has focus the placeholder row is hidden; losing focus, including the
            // clearFocus calls below, brings it back.
            if (b) {
                //隐藏
                high_school_subject_linear_search.visibility = View.GONE
            } else {
                high_school_subject_linear_search.visibility = View.VISIBLE
            }
        }
        high_school_subject_ed_search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == 3) {
                // currentFocus!! relies on some view holding focus when the search action fires.
                inputMethodManager?.let {
                    it.hideSoftInputFromWindow(
                        currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
                // Only a submitted search updates schoolName, so later filter changes reuse the
                // last submitted text, not unsent edits.
                schoolName = high_school_subject_ed_search.text.toString()
                page = 1
                isRefresh = true
                presenter.getHighSchoolList(schoolName, provinceId, typeId, levelId, batchId, page)
            }
            // Returning false leaves the action unconsumed, so default editor handling still runs.
            false
        })

    }

    override fun initActivityData() {
        adapter = HighSchoolSubjectListAdapter(this, schoolList)
        high_school_select_subject_recycler.adapter = adapter

        // Initial load: empty name, all filters null, page 1.
        presenter.getHighSchoolList(schoolName, provinceId, typeId, levelId, batchId, page)
        //刷新
        high_school_select_subject_refresh.setEnableRefresh(false)
        // Pull-to-refresh is disabled above, so load-more is the only active gesture here.
        high_school_select_subject_refresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                page++
                presenter.getHighSchoolList(schoolName, provinceId, typeId, levelId, batchId, page)
            }
        })
        // These results come back through the view callbacks below, one request per dropdown, and
        // each callback fills its dropdown.
        presenter.getSystemType("录取批次")
        presenter.getSystemType("院校类型")
        presenter.getSystemType("院校层次")
        presenter.getAllArea()
    }

    override fun onResume() {
        super.onResume()
        // Clearing focus fires the focus listener, which shows the placeholder again when the
        // screen returns.
        high_school_subject_ed_search.clearFocus()
        high_school_subject_ed_search.isCursorVisible = false
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_high_school_select_subject
    }

    override fun createPresenter(): HighSchoolSelectSubjectPresenter {
        return HighSchoolSelectSubjectPresenter()
    }

    override fun onErrorMessage(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    // Swaps the placeholder for the editable field. isFocusable must be restored because
    // dispatchTouchEvent turns it off, and without it requestFocus would do nothing.
    override fun onClick(v: View?) {
        if (v!!.id == R.id.high_school_subject_linear_search) {
            high_school_subject_linear_search.visibility = View.GONE
            high_school_subject_ed_search.isFocusable = true
            high_school_subject_ed_search.isFocusableInTouchMode = true
            high_school_subject_ed_search.requestFocus()
            high_school_subject_ed_search.findFocus()
            inputMethodManager?.let {
                it.showSoftInput(high_school_subject_ed_search, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    // On each ACTION_DOWN outside the focused EditText, the keyboard is hidden and the field is
    // made unfocusable. The event is still passed to super, so the tapped view handles the touch
    // as usual.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                inputMethodManager!!.hideSoftInputFromWindow(v!!.windowToken, 0)
                high_school_subject_ed_search.clearFocus()
                high_school_subject_ed_search.isFocusable = false
                high_school_subject_ed_search.setCursorVisible(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // Returns true only when focus is an EditText and the touch falls outside its window bounds.
    // Example: a field at left 40, top 200, 600 wide, 80 tall gives right 640, bottom 280. A touch
    // at (100, 300) is below it and returns true; one at (100, 240) returns false. Because the
    // comparisons are strict, a touch exactly on an edge counts as outside.
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }

    // Refresh results replace the list. Load-more results are appended only when non-empty, and an
    // empty page leaves the rows untouched even though page has already advanced.
    override fun onSchoolListSuccess(bean: SchoolBean) {
        if (isRefresh) {
            isRefresh = false
            high_school_select_subject_refresh.finishRefreshing()
            schoolList.clear()
            schoolList.addAll(bean.list)
        } else {
            high_school_select_subject_refresh.finishLoadmore()
            if (bean.list.size > 0) {
                schoolList.addAll(bean.list)
            }
        }
        adapter!!.notifyDataSetChanged()
    }

    // Names are built from the same bean.list that fills batchList, so dropdown positions line up
    // with batchList offset by one.
    override fun onBatchSuccess(bean: SystemTypeBean) {
        batchList.addAll(bean.list)
        val nameList = ArrayList<String>()
        for (tempBean in bean.list) {
            nameList.add(tempBean.name)
        }
        nameList.add(0, "不限")
        // Selecting an entry re-queries from page 1 through refreshRecycler.
        high_school_subject_spinner_batch.attachDataSource(nameList)
        high_school_subject_spinner_batch.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Example: position 0 gives null (no batch filter); position 2 gives
                    // batchList[1].id.
                    batchId = if (position == 0) {
                        null
                    } else {
                        batchList[position - 1].id
                    }
                    refreshRecycler()
                }

            }
        // Shows the dropdown's label text in place of the first entry's name.
        high_school_subject_spinner_batch.setText(R.string.batch)
    }

    // Same pattern as onBatchSuccess, driving typeId.
    override fun onSchoolTypeSuccess(bean: SystemTypeBean) {
        typeList.addAll(bean.list)
        val nameList = ArrayList<String>()
        for (tempBean in bean.list) {
            nameList.add(tempBean.name)
        }
        nameList.add(0, "不限")
        high_school_subject_spinner_type.attachDataSource(nameList)
        high_school_subject_spinner_type.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    typeId = if (position == 0) {
                        null
                    } else {
                        typeList[position - 1].id
                    }
                    refreshRecycler()
                }

            }
        high_school_subject_spinner_type.setText(R.string.type)
    }

    // Same pattern as onBatchSuccess, driving levelId.
    override fun onSchoolLevelSuccess(bean: SystemTypeBean) {
        levelList.addAll(bean.list)
        val nameList = ArrayList<String>()
        for (tempBean in bean.list) {
            nameList.add(tempBean.name)
        }
        nameList.add(0, "不限")
        high_school_subject_spinner_level.attachDataSource(nameList)
        high_school_subject_spinner_level.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    levelId = if (position == 0) {
                        null
                    } else {
                        levelList[position - 1].id
                    }
                    refreshRecycler()
                }

            }
        high_school_subject_spinner_level.setText(R.string.level)
    }

    // Same pattern for provinces, using name_chs as the shown name.
    override fun onLocationSuccess(list: List<Sheng>) {
        provinceList.addAll(list)
        val nameList = ArrayList<String>()
        for (province in list) {
            nameList.add(province.name_chs)
        }
        nameList.add(0, "不限")
        high_school_subject_spinner_location.attachDataSource(nameList)
        high_school_subject_spinner_location.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    provinceId = if (position == 0) {
                        null
                    } else {
                        // location_id is converted with toInt, so a value that doesn't parse as an
                        // integer throws here.
                        provinceList[position - 1].location_id.toInt()
                    }
                    refreshRecycler()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }
        high_school_subject_spinner_location.setText(R.string.location_area)
    }

    // Shared by all four dropdowns. It falls back to the decor view's window token when nothing
    // has focus, so hiding the keyboard never needs a focused view. It then restarts paging with a
    // replacing request.
    private fun refreshRecycler() {
        inputMethodManager?.let {
            it.hideSoftInputFromWindow(
                (currentFocus ?: window.decorView).windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
        this.page = 1
        isRefresh = true
        presenter.getHighSchoolList(schoolName, provinceId, typeId, levelId, batchId, page)
    }

}
