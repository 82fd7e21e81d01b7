/*
 * Lists SchoolCountBean.ListBean entries in item_select_subject_major rows, writing only each
 * specialty name into the single TextView the ViewHolder finds when the row is built.
 */
package com.jalvelin.eelectreport.adapter.subject

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.subject.SchoolCountBean

class ReportableMajorAdapter(data: List<SchoolCountBean.ListBean>) :
        BaseQuickAdapter<SchoolCountBean.ListBean, ReportableMajorAdapter.ViewHolder>(
                R.layout.item_select_subject_major, data) {
    /**
     * A null holder or item throws at the force-unwrap.
     */
    override fun convert(holder: ViewHolder?, item: SchoolCountBean.ListBean?) {
        holder!!.tvName.text = item!!.specialty_name
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById<TextView>(R.id.item_select_subject_tv_name)!!
    }
}
