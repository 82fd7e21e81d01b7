/*
 * Shows the signed-in user's coupons in a list and, when one is tapped, hands it back to the
 * starting activity as a JSON string under "coupon" with result code 100, then closes. The
 * presenter is asked for coupons by the user's mobile number. Its success callback appends into
 * couponList, the same list the adapter was built over, so notifying the adapter redraws it.
 */
package com.jalvelin.eelectreport.activity.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.mine.CouponAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.mine.CouponBean
import com.jalvelin.eelectreport.mvp.presenter.mine.CouponPresenter
import com.jalvelin.eelectreport.mvp.view.mine.ICouponView

class CouponActivity : BaseBarActivity<ICouponView, CouponPresenter>(), ICouponView {

    /**
     * Owned by this activity and shared with the adapter by reference, so it must be changed in
     * place and never reassigned.
     */
    private val couponList = ArrayList<CouponBean.ListBean>()
    private var couponAdapter: CouponAdapter? = null

    override fun setTitle(): String {
        return getString(R.string.coupon)

    }

    override fun pressBack() {
        finish()
    }

    override fun initActivityView() {
        val recycler = findViewById<RecyclerView>(R.id.coupon_recycler)
        recycler.layoutManager = LinearLayoutManager(this)
    }

    override fun initActivityData() {
        couponAdapter = CouponAdapter(couponList)
        // Inflated with no parent; it is the view the adapter shows while couponList has no items.
        couponAdapter!!.emptyView = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null)
        couponAdapter!!.setOnItemClickListener { adapter, _, position ->
            // return the picked coupon to the caller as JSON
            val listBean = adapter.getItem(position) as CouponBean.ListBean
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("coupon", Gson().toJson(listBean))
            intent.putExtras(bundle)
            // Callers must check for result code 100, not RESULT_OK, to read the "coupon" extra.
            setResult(100, intent)
            finish()
        }
        val recycler = findViewById<RecyclerView>(R.id.coupon_recycler)
        recycler.adapter = couponAdapter
        val userInfo = App.getInstance().userInfo
        // The request is sent only after the adapter exists, so the callback's non-null assertion
        // on couponAdapter holds.
        presenter.getCoupon(userInfo.mobile)
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_coupon
    }

    override fun createPresenter(): CouponPresenter {
        return CouponPresenter()
    }

    /**
     * Errors are ignored, so a failed request leaves the list empty with no message.
     */
    override fun onErrorMessage(msg: String) {

    }

    override fun onCouponSuccess(bean: CouponBean) {
        // Appends rather than replaces, so a second success callback would list the coupons twice.
        couponList.addAll(bean.list)
        couponAdapter!!.notifyDataSetChanged()
    }
}
