/*
 * Binds admitted-school entries to item_acceptance rows. Each row shows the school name, a
 * province and source line, and a Glide-loaded logo. Tag chips are built in code from level_name,
 * split on spaces. Rows are recycled, so each bind clears the tag container before adding new
 * chips.
 */
package com.jalvelin.eelectreport.adapter.home

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.home.AcceptanceSchoolBean
import com.jalvelin.eelectreport.util.GraphicUtil

class AcceptanceAdapter(list: List<AcceptanceSchoolBean.SchoolListBean>) :
    BaseQuickAdapter<AcceptanceSchoolBean.SchoolListBean, AcceptanceAdapter.ViewHolder>(
        R.layout.item_acceptance, list
    ) {

    override fun convert(holder: ViewHolder?, item: AcceptanceSchoolBean.SchoolListBean?) {
        holder!!.tvName.text = item!!.name
        // Province and source are joined with one space into a single line.
        holder.tvLocal.text = "${item.province_name} ${item.schoolsource_name}"
        Glide.with(mContext).load(item.logo)
            .into(holder.imgLogo)
        // Without this, a recycled row would keep the previous item's chips and would already have
        // reached the three-chip cap.
        holder.llTag.removeAllViews()
        // Splitting on single spaces leaves empty tokens where spaces repeat. For example, "a  b"
        // gives ["a", "", "b"]; the empty token is skipped, so two chips result.
        val tagArray = item.level_name.split(" ")
        for (i in tagArray.indices) {
            // at most three tags per item
            if (!TextUtils.isEmpty(tagArray[i]) && holder.llTag.childCount < 3) {
                val tvTag = TextView(mContext)
                val params = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                )
                // These margins are raw pixels, unlike the padding below, which is converted from
                // dp.
                params.marginStart = 6
                params.marginEnd = 6
                tvTag.layoutParams = params
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                // trim removes other whitespace, such as tabs or line breaks, that splitting on a
                // space leaves inside a token.
                tvTag.text = tagArray[i].trim()
                tvTag.setPadding(
                    GraphicUtil.dp2px(mContext, 8f),
                    GraphicUtil.dp2px(mContext, 2f),
                    GraphicUtil.dp2px(mContext, 8f),
                    GraphicUtil.dp2px(mContext, 2f)
                )
                tvTag.setBackgroundResource(R.drawable.bg_tag_radius_blue)
                tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.theme_blue))
                holder.llTag.addView(tvTag)
            }
        }
    }

    inner class ViewHolder(item: View) : BaseViewHolder(item) {
        val imgLogo: ImageView = item.findViewById<ImageView>(R.id.item_acceptance_img_logo)!!
        val tvName: TextView = item.findViewById<TextView>(R.id.item_acceptance_tv_name)!!
        val tvLocal: TextView = item.findViewById<TextView>(R.id.item_acceptance_tv_local)!!
        val llTag: LinearLayoutCompat = item.findViewById<LinearLayoutCompat>(R.id.item_acceptance_ll_tag)!!
    }
}
