/*
 * Binds share records to item_share_history rows. Each row shows the recipient's userMoblie and a
 * status label derived from isuse.
 */
package com.jalvelin.eelectreport.adapter.mine

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.mine.ShareHistoryBean

class ShareHistoryAdapter(data: List<ShareHistoryBean.ListBean>) :
    BaseQuickAdapter<ShareHistoryBean.ListBean, ShareHistoryAdapter.ViewHolder>(R.layout.item_share_history,
        data) {
    override fun convert(holder: ViewHolder?, item: ShareHistoryBean.ListBean?) {
        holder!!.tvName.text=item!!.userMoblie
        // isuse 0 gives "待接受" and 1 gives "已接受". Any other value sets no text, so a recycled row
        // would keep whatever the previous item wrote.
        if (item.isuse==0) {
            holder.tvState.text="待接受"
        } else if (item.isuse==1) {
            holder.tvState.text="已接受"
        }

    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById<TextView>(R.id.item_share_history_tv_name)!!
        val tvState: TextView = itemView.findViewById<TextView>(R.id.item_share_history_tv_state)!!

    }

}
