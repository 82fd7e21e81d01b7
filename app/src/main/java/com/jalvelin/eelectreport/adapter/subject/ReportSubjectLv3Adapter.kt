/*
 * Binds each ReportSubjectListBean.ListBean to an item_test_major row. The ViewHolder looks up
 * four TextViews once, when the row is created, and convert then only assigns the specialty name,
 * codeX, degree and year on each bind.
 */
package com.jalvelin.eelectreport.adapter.subject

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.subject.ReportSubjectListBean

class ReportSubjectLv3Adapter(data: List<ReportSubjectListBean.ListBean>) :
    BaseQuickAdapter<ReportSubjectListBean.ListBean, ReportSubjectLv3Adapter.ViewHolder>(
        R.layout.item_test_major, data
    ) {

    /**
     * Both arguments are force-unwrapped, so a null holder or item throws. The degree value goes
     * into the view held as tvSubject, not a view named for degree.
     */
    override fun convert(holder: ViewHolder?, item: ReportSubjectListBean.ListBean?) {
        holder!!.tvName.text = item!!.specialty_name
        holder.tvCode.text = item.codeX
        holder.tvSubject.text = item.degree
        holder.tvYear.text = item.year
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvName = itemView.findViewById<TextView>(R.id.test_major_tv_name)!!
        val tvCode = itemView.findViewById<TextView>(R.id.test_major_tv_code)!!
        val tvYear = itemView.findViewById<TextView>(R.id.test_major_tv_year)!!
        val tvSubject = itemView.findViewById<TextView>(R.id.test_major_tv_subject)!!
    }
}
