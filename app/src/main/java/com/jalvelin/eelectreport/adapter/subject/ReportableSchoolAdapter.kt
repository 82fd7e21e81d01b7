/*
 * Lists SchoolCountBean.ListBean entries as rows showing a colored dot, the specialty name, and
 * the school count followed by 所. Each row's dot color is taken by position from the colors list
 * passed at construction.
 */
package com.jalvelin.eelectreport.adapter.subject

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.subject.SchoolCountBean

import de.hdodenhof.circleimageview.CircleImageView

class ReportableSchoolAdapter(data: List<SchoolCountBean.ListBean>, colors: List<Int>) :
        BaseQuickAdapter<SchoolCountBean.ListBean, ReportableSchoolAdapter.ViewHolder>(
                R.layout.item_select_subject_people, data) {
    private val colorList: List<Int> = colors

    override fun convert(holder: ViewHolder?, item: SchoolCountBean.ListBean?) {
        // Each bind creates a new 50×50 bitmap filled with colorList at the row's adapter
        // position. The colors list must have an entry for every row's position, or the lookup
        // throws IndexOutOfBoundsException.
        holder!!.imgDot.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(colorList[holder.adapterPosition]) })
        holder.tvTitle.text = item!!.specialty_name
        val people = "${item.school}所"
        holder.tvPeople.text = people
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById<TextView>(R.id.item_select_subject_tv_title)!!
        val tvPeople: TextView = itemView.findViewById<TextView>(R.id.item_select_subject_tv_people)!!
        val imgDot: CircleImageView = itemView.findViewById<CircleImageView>(R.id.item_select_subject_img_dot)!!
    }
}
