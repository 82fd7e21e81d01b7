/*
 * Binds exchange records to item_score rows, showing exchangeName and exchangeDescribe. The row's
 * button is forwarded to the adapter's item-child-click listener, so the hosting screen handles
 * the exchange action by position.
 */
package com.jalvelin.eelectreport.adapter.mine

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.mine.ScoreChangeBean
import de.hdodenhof.circleimageview.CircleImageView

class ScoreAdapter(data: List<ScoreChangeBean.ListBean>) :
    BaseQuickAdapter<ScoreChangeBean.ListBean, ScoreAdapter.ViewHolder>(R.layout.item_score, data) {
    override fun convert(holder: ViewHolder?, item: ScoreChangeBean.ListBean?) {
        holder!!.tvName.text=item!!.exchangeName
        holder.tvDetail.text=item.exchangeDescribe
        // The click is rebound on every convert. It passes this adapter, the button view and the
        // holder's live adapterPosition, which lets a listener shared across rows tell them apart.
        holder.btnStart.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onItemChildClickListener?.onItemChildClick(this@ScoreAdapter,holder.btnStart,holder.adapterPosition)
            }
        })

    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById<TextView>(R.id.item_score_tv_name)!!
        val tvDetail: TextView = itemView.findViewById<TextView>(R.id.item_score_tv_detail)!!
        val btnStart: Button = itemView.findViewById<Button>(R.id.item_score_btn_start)!!
        val img: CircleImageView = itemView.findViewById<CircleImageView>(R.id.item_score_img)!!
    }

}
