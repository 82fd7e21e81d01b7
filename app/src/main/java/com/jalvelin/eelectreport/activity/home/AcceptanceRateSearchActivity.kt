/*
 * Runs a school search screen: typing a name and pressing the search key hides the keyboard and
 * asks the presenter for page 1 with that text. Results come back through onSchoolListSuccess into
 * a SchoolListAdapter backed by dataList. Scrolling to the end raises the shared page counter and
 * requests the next page with the same text. Tapping a row or one of its child views opens
 * AcceptanceRateDetailActivity with the school id. The search overlay and the field's focus are
 * kept in step, and a touch outside the focused field drops both focus and keyboard.
 */
package com.jalvelin.eelectreport.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.home.SchoolListAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.SchoolBean
import com.jalvelin.eelectreport.mvp.presenter.home.AcceptanceRateSearchPresenter
import com.jalvelin.eelectreport.mvp.view.home.IAcceptanceRateSearchView
import kotlinx.android.synthetic.main.activity_acceptance_rate_search.*

/**
 * 录取率大学搜索结界面
 */
class AcceptanceRateSearchActivity : BaseBarActivity<IAcceptanceRateSearchView, AcceptanceRateSearchPresenter>(),IAcceptanceRateSearchView{
    override fun setTitle(): String = "搜索大学"

    override fun pressBack() {
        finish()
    }

    private val dataList = ArrayList<SchoolBean.ListBean>()
    private var adapter:SchoolListAdapter?=null
    // Shared by the search action, load-more and onSchoolListSuccess; it must be set before a
    // request goes out, since the response branch reads page rather than anything in the bean.
    private var page = 1
    private var inputMethodManager:InputMethodManager?=null

    override fun initActivityView() {
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        acceptance_search_recycler.layoutManager = LinearLayoutManager(this)
        // The overlay and the editing field take turns: gaining focus hides
        // acceptance_search_ll_search, and losing focus shows it again.
        acceptance_search_ed.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->  //文本框 获得焦点时
            acceptance_search_ed.isCursorVisible = hasFocus
            if(hasFocus){
                acceptance_search_ll_search.visibility = View.GONE
            }else{
                acceptance_search_ll_search.visibility = View.VISIBLE
            }
        }
        acceptance_search_ed.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                //收起键盘
                page = 1
                // Because page was reset to 1 first, the response replaces the old list instead of
                // appending to it.
                inputMethodManager!!.hideSoftInputFromWindow(this.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                presenter.getSchoolListByName(acceptance_search_ed.text.toString(),null,null, null,null,page)
            }
            // Returning false leaves the action unclaimed, so the system's default editor handling
            // still runs after the search request.
            return@OnEditorActionListener false
        })

        acceptance_search_ll_search.setOnClickListener {
            it.visibility = View.GONE
            // Focusability is switched back on here because dispatchTouchEvent turns it off after
            // a touch outside the field.
            acceptance_search_ed.isFocusable = true
            acceptance_search_ed.isFocusableInTouchMode = true
            acceptance_search_ed.requestFocus()
            acceptance_search_ed.findFocus()
            inputMethodManager!!.showSoftInput(acceptance_search_ed,InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun initActivityData() {
        adapter = SchoolListAdapter(dataList)//初始化一个空适配器
        adapter!!.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM)
        acceptance_search_recycler.adapter = adapter

        //根据名称搜索学校
        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Example: after the first load page is 1, so the first scroll to the end asks for
            // page 2 with the field's current text.
            page++
            presenter.getSchoolListByName(acceptance_search_ed.text.toString(),null,null, null,null,page)
        },acceptance_search_recycler)
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as SchoolBean.ListBean
            val bundle = Bundle()
            bundle.putInt("schoolId",item.id)
            val intent = Intent(this@AcceptanceRateSearchActivity,AcceptanceRateDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        // A tap on a row's child view leads to the same detail screen as a tap on the row, keyed
        // by "schoolId".
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as SchoolBean.ListBean
            val bundle = Bundle()
            bundle.putInt("schoolId",item.id)
            val intent = Intent(this@AcceptanceRateSearchActivity,AcceptanceRateDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        // The first load uses whatever text the field holds at start, with page still 1.
        presenter.getSchoolListByName(acceptance_search_ed.text.toString(),null,null, null,null,page)
    }

    override fun onResume() {
        super.onResume()
        // Clearing focus on every resume fires the focus listener, which brings back the search
        // overlay.
        acceptance_search_ed.clearFocus()
        acceptance_search_ed.isCursorVisible = false
    }

    override fun setContentLayout(): Int = R.layout.activity_acceptance_rate_search

    override fun createPresenter(): AcceptanceRateSearchPresenter = AcceptanceRateSearchPresenter()

    override fun onErrorMessage(msg: String?) {
        Toast.makeText(this@AcceptanceRateSearchActivity,msg,Toast.LENGTH_SHORT).show()
    }

    // Page 1 replaces the list, so a new search drops earlier results. Later pages append and end
    // the load-more spinner; an empty page ends load-more for this search.
    override fun onSchoolListSuccess(bean: SchoolBean) {
        if(page == 1){
            adapter!!.setNewData(bean.list)
        }else if(bean.list.isNullOrEmpty()){
            adapter!!.loadMoreEnd()
        }else{
            adapter!!.addData(bean.list)
            adapter!!.loadMoreComplete()
        }
    }

    // On each ACTION_DOWN outside the focused EditText, hides the keyboard and makes the field
    // lose focus and focusability, then passes the event on, so the touched view still receives
    // it.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                inputMethodManager!!.hideSoftInputFromWindow(v!!.windowToken, 0)
                acceptance_search_ed.clearFocus()
                acceptance_search_ed.isFocusable = false
                acceptance_search_ed.isCursorVisible = false
            }
        }
        // The window's views get the event first; only when none consumes it does the activity's
        // onTouchEvent run.
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    // Returns true only when the focused view is an EditText and the touch falls outside its
    // window bounds; a null or non-EditText focus gives false.
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && (v is EditText)) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // Example: a field at left 20, top 100, 300 wide and 50 high accepts x strictly
            // between 20 and 320 and y strictly between 100 and 150. A touch at (10, 120) counts
            // as outside, and so does one exactly on an edge.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }
}
