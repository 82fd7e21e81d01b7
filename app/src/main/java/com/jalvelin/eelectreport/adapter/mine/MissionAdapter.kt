/*
 * Binds task records to item_mission rows, showing the task name and description. It routes the
 * start button's taps through BaseQuickAdapter's item-child-click listener, so the screen that
 * sets that listener decides what starting a task does.
 */
package com.jalvelin.eelectreport.adapter.mine

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.mine.MissionBean
import de.hdodenhof.circleimageview.CircleImageView

class MissionAdapter(data: List<MissionBean.ListBean>) :
    BaseQuickAdapter<MissionBean.ListBean, MissionAdapter.ViewHolder>(R.layout.item_mission, data) {
    override fun convert(holder: ViewHolder?, item: MissionBean.ListBean?) {
        holder!!.tvName.text=item!!.taskName
        holder.tvDetail.text=item.taskDescribe
        // A new listener replaces the previous one on each bind, so a recycled row never keeps a
        // handler from an older item.
        holder.btnStart.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // adapterPosition is read when the tap happens, not at bind time. The listener
                // therefore gets the row's current index, and nothing happens if no item-child
                // listener was set.
                onItemChildClickListener?.onItemChildClick(this@MissionAdapter,holder.btnStart,holder.adapterPosition)
            }
        })

    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById<TextView>(R.id.item_mission_tv_name)!!
        val tvDetail: TextView = itemView.findViewById<TextView>(R.id.item_mission_tv_detail)!!
        val btnStart: Button = itemView.findViewById<Button>(R.id.item_mission_btn_start)!!
        val img: CircleImageView = itemView.findViewById<CircleImageView>(R.id.item_mission_img)!!
    }

}
