/*
 * Binds recommended-school results to item_analysis_result_school rows. Each row shows a logo, the
 * school name, that year's lowest admission score, the admission percentage, recommended majors
 * and a risk label. The risk label comes from the percentage string: a higher percentage gives a
 * lower risk. Text that does not parse as a whole number gives the no-data label.
 */
package com.jalvelin.eelectreport.adapter.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.home.AnalysisResultBean

class AnalysisResultVolunteerAdapter(list: List<AnalysisResultBean.AllSchoolAndSpeJsonBean>) :
    BaseQuickAdapter<AnalysisResultBean.AllSchoolAndSpeJsonBean, AnalysisResultVolunteerAdapter.ViewHolder>(
        R.layout.item_analysis_result_school, list
    ) {

    override fun convert(holder: ViewHolder?, item: AnalysisResultBean.AllSchoolAndSpeJsonBean?) {
        Glide.with(mContext).load(item!!.logo)
            .into(holder!!.imgLogo)
        holder.tvName.text = item.school_name
        holder.tvScore.text = "${item.year}年录取最低分：${item.minimum}"

        // risk level derived from the admission percentage
        try {
            // Only the percent sign is removed before parsing. "75%" becomes 75, while "72.5%"
            // throws NumberFormatException and falls to the catch.
            val risk = item.percentage.replace("%", "").toInt()
            // The bands are above 80 low, 60 to 80 medium, 40 to 59 high, and below 40 very high.
            // Every integer lands in exactly one band, so 80 reads medium and 81 reads low.
            if (risk > 80) {
                holder.tvDanger.text = "风险指数：低"
            } else if (risk in 60..80) {
                holder.tvDanger.text = "风险指数：中"
            } else if (risk in 40..59) {
                holder.tvDanger.text = "风险指数：高"
            } else if (risk < 40) {
                holder.tvDanger.text = "风险指数：超高"
            }
        } catch (e: NumberFormatException) {
            // Only a parse failure reaches here. Any other exception propagates out of convert.
            holder.tvDanger.text = "风险指数：暂无"
        }
        // The raw percentage string is shown as given, even when the risk label fell back to no
        // data.
        holder.tvPercent.text = item.percentage
        holder.tvDesc.text = "推荐专业：${item.recommended_spe}"
    }

    inner class ViewHolder(item: View) : BaseViewHolder(item) {
        val imgLogo: ImageView = item.findViewById<ImageView>(R.id.item_analysis_result_img_logo)!!
        val tvName: TextView = item.findViewById<TextView>(R.id.item_analysis_result_tv_name)!!
        val tvScore: TextView = item.findViewById<TextView>(R.id.item_analysis_result_tv_score)!!
        val tvPercent: TextView = item.findViewById<TextView>(R.id.item_analysis_result_tv_percent)!!
        val tvDanger: TextView = item.findViewById<TextView>(R.id.item_analysis_result_tv_danger)!!
        val tvDesc: TextView = item.findViewById<TextView>(R.id.item_analysis_result_tv_desc)!!
    }
}
