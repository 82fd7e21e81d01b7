/*
 * Shows a two-level expandable list in one RecyclerView. Level-1 rows are
 * SubjectExamResultActivity.ItemBeanLv1 entries that open or shut when tapped. Level-2 rows are
 * ItemBeanLv2 entries whose taps are handed to the item-child click listener. Each entity's item
 * type picks both the layout registered in init and the branch taken in convert.
 */
package com.jalvelin.eelectreport.adapter.subject

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.activity.subject.SubjectExamResultActivity

class ReportSubjectMultiAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    companion object {
        const val TYPE_LEVEL_1 = 1
        const val TYPE_LEVEL_2 = 2
    }

    init {
        addItemType(TYPE_LEVEL_1, R.layout.item_report_subject_lv1)
        addItemType(TYPE_LEVEL_2, R.layout.item_report_subject_lv2)
    }

    override fun convert(holder: BaseViewHolder?, item: MultiItemEntity?) {
        // The item is cast to the bean that matches the view type, so an entity whose reported
        // type disagrees with its class throws ClassCastException.
        when (holder?.itemViewType) {
            TYPE_LEVEL_1 -> {
                (item as SubjectExamResultActivity.ItemBeanLv1).run {
                    holder!!.setText(R.id.item_report_subject_lv1_tv_name, name)
                            .setImageResource(R.id.item_report_subject_lv1_img_arrow,
                                    if (isExpanded) R.drawable.ic_arrow_down_gray
                                    else R.drawable.ic_arrow_right_gray)
                    holder.itemView.setOnClickListener {
                        // adapterPosition is read at click time, not captured at bind time, so the
                        // toggle acts on the row's current place even after rows above it expanded
                        // or collapsed.
                        holder.adapterPosition.run {
                            if (isExpanded) collapse(this)
                            else expand(this)
                        }
                    }
                }
            }
            TYPE_LEVEL_2 -> {
                (item as SubjectExamResultActivity.ItemBeanLv2).run {
                    holder!!.setText(R.id.item_report_subject_lv2_tv_name, name)
                    // The whole row reports itself as the clicked child view, together with its
                    // current position. Nothing happens if no item-child listener is set.
                    holder.itemView.setOnClickListener {
                        onItemChildClickListener?.onItemChildClick(this@ReportSubjectMultiAdapter,
                                it, holder.adapterPosition)
                    }
                }
            }
        }
    }
}
