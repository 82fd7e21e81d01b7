/*
 * Renders an expandable school list. Each level-1 ReportableMajorActivity.ItemLv1 row shows a
 * school's name, its province and source, a logo loaded by Glide, a plus or minus sign for its
 * expanded state and up to three level tags, and tapping it expands or collapses it. Each level-2
 * ItemLv2 row folds its subList of SpeListBean entries into one text block. The view type
 * registered in init picks both the layout and the convert branch.
 */
package com.jalvelin.eelectreport.adapter.subject

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.activity.subject.ReportableMajorActivity
import com.jalvelin.eelectreport.bean.SelectSubjectDetailBean
import com.jalvelin.eelectreport.widget.TagCloudView

class ReportableMajorMultiAdapter(data: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    companion object {
        const val LEVEL_1 = 1
        const val LEVEL_2 = 2
    }

    init {
        addItemType(LEVEL_1, R.layout.item_reportable_major_lv1)
        addItemType(LEVEL_2, R.layout.item_reportable_major_lv2)
    }

    override fun convert(holder: BaseViewHolder?, item: MultiItemEntity?) {
        when (holder!!.itemViewType) {
            LEVEL_1 -> {
                (item as ReportableMajorActivity.ItemLv1).run {
                    holder.setText(R.id.item_reportable_lv1_tv_name, school_name)
                    // Province and source are joined with one space; for example "A" and "B" give
                    // "A B".
                    val local = "$province_name $schoolsource_name"
                    holder.setText(R.id.item_reportable_lv1_tv_local, local)
                    val imgLogo = holder.getView<ImageView>(R.id.item_reportable_lv1_img_logo)
                    Glide.with(mContext).load(logo).into(imgLogo)
                    holder.setImageResource(R.id.item_reportable_lv1_img_symbol,
                            if (isExpanded) R.drawable.ic_minus else R.drawable.ic_plus)
                    // 处理tag个数
                    val tagView = holder.getView<TagCloudView>(R.id.item_reportable_lv1_tag_view)
                    val tagList = mutableListOf<CharSequence>()
                    // level_name is split on single spaces. Blank pieces left by doubled spaces
                    // are skipped, and only the first three non-blank pieces are kept, so "a  b c
                    // d" yields the tags a, b and c.
                    for (content in level_name.split(" ")) {
                        if (tagList.size < 3 && content.trim() != "") {
                            tagList.add(content)
                        }
                    }
                    tagView.tags = tagList
                    holder.itemView.setOnClickListener {
                        if (isExpanded) collapse(holder.adapterPosition)
                        else expand(holder.adapterPosition)
                    }
                }
            }
            LEVEL_2 -> {
                (item as ReportableMajorActivity.ItemLv2).run {
                    val contentBuilder = StringBuilder()
                    // Each entry adds three labelled lines: direction, subject requirement and
                    // category. A newline goes between entries but not after the last, so two
                    // entries give six lines with no trailing break. Every element is cast, so an
                    // element of another type throws.
                    for (index in subList.indices) {
                        contentBuilder.append("专业（方向）：${(subList[index] as SelectSubjectDetailBean.ListBean.SpeListBean).specialty_name}\n")
                        contentBuilder.append("选科要求：${(subList[index] as SelectSubjectDetailBean.ListBean.SpeListBean).subject_require}\n")
                        contentBuilder.append("专业（类）：${(subList[index] as SelectSubjectDetailBean.ListBean.SpeListBean).specialty_pname}")
                        if (index != subList.lastIndex) contentBuilder.append("\n")
                    }
                    holder.setText(R.id.item_reportable_lv2_tv_content, contentBuilder.toString())
                }
            }
        }
    }
}
