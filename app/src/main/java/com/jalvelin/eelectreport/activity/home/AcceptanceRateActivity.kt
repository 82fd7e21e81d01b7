/*
 * Shows a stack of school cards that the user swipes through, with a limited number of detail
 * views. initActivityData wires a card layout manager and a swipe helper over the shared dataList,
 * then asks the presenter for schools. onSchoolSuccess fills dataList and sets count. A right
 * swipe while count is above zero opens the detail page under request 102, and each return from it
 * lowers count. The toolbar button opens the condition page under request 101, and any return from
 * it reloads the list.
 */
package com.jalvelin.eelectreport.activity.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.lin.cardlib.CardLayoutManager
import com.lin.cardlib.CardSetting
import com.lin.cardlib.CardTouchHelperCallback
import com.lin.cardlib.OnSwipeCardListener
import com.lin.cardlib.utils.ReItemTouchHelper
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.home.AcceptanceAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.home.AcceptanceSchoolBean
import com.jalvelin.eelectreport.mvp.presenter.home.AcceptanceRatePresenter
import com.jalvelin.eelectreport.mvp.view.home.IAcceptanceRate

import kotlinx.android.synthetic.main.activity_acceptance_rate.*

class AcceptanceRateActivity
    : BaseBarActivity<IAcceptanceRate, AcceptanceRatePresenter>(),
    IAcceptanceRate {

    // Card list shared by the swipe callback and the adapter, so both act on the same cards; it is
    // refilled in place rather than replaced.
    private val dataList = ArrayList<AcceptanceSchoolBean.SchoolListBean>()
    private var adapter : AcceptanceAdapter ?= null
    // Detail views still allowed; set from the server's acceptanceRateNumber and decremented on
    // each return from the detail page, e.g. 3 becomes 2 after one visit.
    private var count = 0

    override fun setTitle(): String {
        return "录取率"
    }

    override fun pressBack() {
        finish()
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_acceptance_rate
    }

    override fun createPresenter(): AcceptanceRatePresenter {
        return AcceptanceRatePresenter()
    }

    override fun initActivityView() {
        findViewById<TextView>(R.id.base_activity_tv_other).text = "更换条件"
        // The toolbar text colour is changed only on API 23 and above; older devices keep the
        // default colour.
        if (Build.VERSION.SDK_INT >= 23){
            findViewById<TextView>(R.id.base_activity_tv_other).setTextColor(ContextCompat.getColor(this, R.color.black))
        }
        findViewById<TextView>(R.id.base_activity_tv_other).setOnClickListener {
            startActivityForResult(Intent(this, AcceptanceSwitchActivity::class.java), 101)
        }
    }

    override fun initActivityData() {
        val cardSettings = CardSettings()
        cardSettings.setSwipeListener(object : OnSwipeCardListener<AcceptanceSchoolBean.SchoolListBean>{
            override fun onSwiping(
                viewHolder: RecyclerView.ViewHolder?,
                dX: Float,
                dY: Float,
                direction: Int
            ) {

            }

            override fun onSwipedOut(
                viewHolder: RecyclerView.ViewHolder?,
                t: AcceptanceSchoolBean.SchoolListBean?,
                direction: Int
            ) {
                // A right swipe opens the detail page while views remain
                if (direction == ItemTouchHelper.RIGHT){
                    // Once count reaches zero, a right swipe only removes the card and opens
                    // nothing.
                    if (count > 0){
                        val intent = Intent(this@AcceptanceRateActivity, AcceptanceRateDetailActivity::class.java)
                        val bundle = Bundle()
                        // Assumes the library passes the swiped item; a null item would throw
                        // here.
                        bundle.putInt("schoolId",t!!.id)
                        intent.putExtras(bundle)
                        startActivityForResult(intent, 102)
                    }
                }
            }

            override fun onSwipedClear() {

            }

        })
        // The touch helper must exist before the layout manager, which takes it as a constructor
        // argument.
        val callback = CardTouchHelperCallback(acceptance_recycler, dataList, cardSettings)
        val reItemTouchHelper = ReItemTouchHelper(callback)
        val layoutManager = CardLayoutManager(reItemTouchHelper, cardSettings)
        acceptance_recycler.layoutManager = layoutManager
        adapter = AcceptanceAdapter(dataList)
        acceptance_recycler.adapter = adapter
        acceptance_img_close.setOnClickListener {
            // Buttons trigger the same swipe path as a finger, so they also reach onSwipedOut with
            // the matching direction.
            reItemTouchHelper.swipeManually(ItemTouchHelper.LEFT)
        }
        acceptance_img_check.setOnClickListener {
            reItemTouchHelper.swipeManually(ItemTouchHelper.RIGHT)
        }
        acceptance_btn_search.setOnClickListener {
            startActivity(Intent(this, AcceptanceRateSearchActivity::class.java))
        }
        // Uses the cached user info to skip the request when no views are left, showing the empty
        // view straight away.
        if (App.getInstance().getUserInfo().acceptance_rate_number > 0){
            presenter.getSchool(App.getInstance().getUserInfo().id)
        }else{
            acceptance_tv_count.text = ""
            acceptance_ll_no_data.visibility = View.VISIBLE
        }
    }

    // Any presenter error also reveals the empty-state view, even if cards were already shown.
    override fun onErrorMessage(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        acceptance_ll_no_data.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so backing out of either page still triggers these branches.
        when(requestCode){
            101 ->{
                presenter.getSchool(App.getInstance().getUserInfo().id)
            }
            102 ->{
                // Example: count 1 becomes 0, so the else branch clears the cards and shows the
                // empty view.
                count--
                if (count > 0){
                    acceptance_tv_count.text = "仅能选择${count}所进行查看，左滑放弃，右滑选择"
                }else{
                    acceptance_tv_count.text = ""
                    acceptance_ll_no_data.visibility = View.VISIBLE
                    dataList.clear()
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onSchoolSuccess(bean: AcceptanceSchoolBean) {
        when(bean.code){
            200 ->{
                // count is updated before the check, so a zero from the server also leaves count
                // at zero.
                count = bean.acceptanceRateNumber
                if (count > 0){
                    acceptance_tv_count.text = "仅能选择${bean.acceptanceRateNumber}所进行查看，左滑放弃，右滑选择"
                    dataList.clear()
                    // Clearing first keeps a reload from request 101 from appending a second copy
                    // of the list.
                    dataList.addAll(bean.schoolList)
                    adapter!!.notifyDataSetChanged()
                    acceptance_ll_no_data.visibility = View.GONE
                }else{
                    acceptance_ll_no_data.visibility = View.VISIBLE
                }
            }
            // Application context is used for the toast because the activity finishes immediately
            // after starting the condition page.
            207,205 ->{
                Toast.makeText(applicationContext, bean.message, Toast.LENGTH_SHORT).show()
                startActivityForResult(Intent(this, AcceptanceSwitchActivity::class.java), 101)
                finish()
            }
            else ->{
                Toast.makeText(this, bean.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Non-looping cards leave the stack for good after a swipe; both left and right swipes are
    // allowed, and the distance and duration values go to the card library as given.
    inner class CardSettings : CardSetting(){
        override fun isLoopCard(): Boolean {
            return false
        }

        override fun getCardTranslateDistance(): Int {
            return 10
        }

        override fun getSwipeOutAnimDuration(): Int {
            return 200
        }

        override fun couldSwipeOutDirection(): Int {
            return ItemTouchHelper.LEFT.or(ItemTouchHelper.RIGHT)
        }
    }
}
