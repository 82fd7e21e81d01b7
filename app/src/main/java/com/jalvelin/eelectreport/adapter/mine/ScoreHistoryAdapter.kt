/*
 * Turns points-history records into item_score_history rows. Each row gets a label, a signed point
 * change and a date. The label prefers exchange_name and falls back to task_name, so exchange
 * entries and task entries share one layout.
 */
package com.jalvelin.eelectreport.adapter.mine

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.mine.ScoreHistoryBean
import com.jalvelin.eelectreport.util.TimeUtil

class ScoreHistoryAdapter(data: List<ScoreHistoryBean.ListBean>) :
    BaseQuickAdapter<ScoreHistoryBean.ListBean, ScoreHistoryAdapter.ViewHolder>(
        R.layout.item_score_history,
        data
    ) {
    override fun convert(holder: ViewHolder?, item: ScoreHistoryBean.ListBean?) {
        // TextUtils.isEmpty is true for null or "", so a record with no exchange name is labelled
        // by task_name instead.
        if (TextUtils.isEmpty(item?.exchange_name)){
            holder!!.tvName.text=item!!.task_name
        } else{
            holder!!.tvName.text=item!!.exchange_name
        }
        // Only positive values get an explicit "+": 5 shows "+5", while -3 and 0 go through
        // toString and show "-3" and "0".
        if (item.integral>0) {
            val positiveScore="+"+item.integral
            holder.tvScore.text=positiveScore
        } else {
            holder.tvScore.text=item.integral.toString()
        }
        // addtime is formatted with the literal "yyyy-MM-dd" pattern rather than a TimeUtil
        // constant.
        holder.tvTime.text= TimeUtil.longToString(item.addtime,"yyyy-MM-dd")

    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById<TextView>(R.id.item_score_history_tv_name)!!
        val tvScore: TextView = itemView.findViewById<TextView>(R.id.item_score_history_tv_score)!!
        val tvTime: TextView = itemView.findViewById<TextView>(R.id.item_score_history_tv_time)!!
    }
}
