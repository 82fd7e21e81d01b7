/*
 * Shows the purchase screen for one of two VIP kinds, chosen by the intent's "id" extra.
 * `setTitle` stores that id, and `initActivityData` relies on it being stored already, since it
 * does not re-read it. The screen reveals the matching section, labels the button and loads the
 * commodity list. `onVipCommoditySuccess` picks the matching name and price and enables the
 * button. A click passes id, `TYPE_VIP`, name and price to `ApplyOrderActivity`.
 */
package com.jalvelin.eelectreport.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.LinearLayoutCompat

import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.VipBean
import com.jalvelin.eelectreport.mvp.presenter.NeedVipPresenter
import com.jalvelin.eelectreport.mvp.view.INeedVipView

class NeedVipActivity : BaseBarActivity<INeedVipView, NeedVipPresenter>(), INeedVipView {

    /**
     * Read from the "id" extra inside `setTitle`. It selects the section and is matched against
     * commodity ids.
     */
    private var id = 0
    /**
     * `name` and `price` keep null and 0.0 unless the commodity list contains an entry with this
     * id.
     */
    private var name:String? = null
    private var price = 0.0

    override fun setTitle(): String {
        // Any id other than 1 gets the second title. Without extras the title is empty and id
        // stays 0.
        return if(intent.extras != null){
            id = intent.extras!!.getInt("id")
            if(id == 1) "开通志愿VIP"
            else "开通选科VIP"
        } else {
            ""
        }
    }

    override fun pressBack() {
        finish()
    }

    override fun onErrorMessage(msg: String?) {

    }

    override fun initActivityView() {
        // Kept disabled until the commodity list has arrived.
        findViewById<Button>(R.id.need_vip_btn_active).isEnabled = false
    }

    override fun initActivityData() {
        if(intent.extras != null){
            // An id other than 1 or 2 reveals no section, but the click handler is still wired and
            // the list still loaded.
            when(id){
                1 ->{
                    findViewById<LinearLayoutCompat>(R.id.need_vip_ll_volunteer).visibility = View.VISIBLE
                    findViewById<Button>(R.id.need_vip_btn_active).text = "开通VIP(仅适用于文化生)"
                }
                2 ->{
                    findViewById<LinearLayoutCompat>(R.id.need_vip_ll_select_subject).visibility = View.VISIBLE
                    findViewById<Button>(R.id.need_vip_btn_active).text = "开通VIP(仅适用于新高考)"
                }
            }
            findViewById<Button>(R.id.need_vip_btn_active).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    val intent = Intent(this@NeedVipActivity, ApplyOrderActivity::class.java)
                    val bundle = Bundle()
                    bundle.putInt("id", id)
                    bundle.putInt("type", ApplyOrderActivity.TYPE_VIP)
                    bundle.putString("name", name)
                    bundle.putDouble("price", price)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    // Closing here means going back from the order screen does not return to this
                    // one.
                    finish()
                }

            })
            presenter.getVipCommodity()
        }

    }

    override fun setContentLayout(): Int {
        return R.layout.activity_need_vip
    }

    override fun createPresenter(): NeedVipPresenter {
        return NeedVipPresenter()
    }

    override fun onVipCommoditySuccess(bean: VipBean) {
        findViewById<Button>(R.id.need_vip_btn_active).isEnabled = true
        // Every entry is scanned, so if several share the id the last one wins. The button is
        // enabled whether or not any entry matched.
        for(listBean in bean.list){
            if(listBean.id == id){
                this.name = listBean.name
                this.price = listBean.price
            }
        }

    }
}
