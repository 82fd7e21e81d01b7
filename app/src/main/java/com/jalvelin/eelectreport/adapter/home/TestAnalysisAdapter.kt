/*
 * Shows one expandable row per title string in data. The rows at adapter positions 0, 1 and 2 take
 * their body text from bestList, goodList and fitList respectively. Each body is the names in that
 * list joined with the ideographic comma. A tap on the row's expand area toggles the
 * ExpandableTextView, turns the arrow and switches the hint text.
 */
package com.jalvelin.eelectreport.adapter.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import at.blogc.android.views.ExpandableTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.test.TestAnalysisBean

class TestAnalysisAdapter(
    data: List<String>,
    list1: List<TestAnalysisBean.BestSpecialtyBean>,
    list2: List<TestAnalysisBean.GoodSpecialtyBean>,
    list3: List<TestAnalysisBean.FitSpecialtyBean>
) :
    BaseQuickAdapter<String, TestAnalysisAdapter.ViewHolder>(
        R.layout.item_test_analysis, data
    ) {
    /**
     * The three lists are kept as given and read only by position in convert, so their order must
     * match the order of the titles in data.
     */
    private val bestList = list1
    private val goodList = list2
    private val fitList = list3


    /**
     * 注意：视图创建时不会调用convert方法，绑定给定数据项时才会调用该方法
     * @param holder ViewHolder 优化控件的层级嵌套，运用缓存优化执行效率，避免重复创建不必要的对象
     * @param item 当前项的JavaBean对象
     */
    override fun convert(holder: ViewHolder?, item: String?) {
        holder!!.tvTitle.text = item!!

        // Positions other than 0, 1 and 2 match no branch, so this method sets no content for
        // them.
        when (holder.adapterPosition) {
            0 -> {
                val stringBuilder = StringBuilder()
                // The separator goes after every name except the last: names A, B, C give "A、B、C",
                // and an empty list gives an empty string.
                for (i in bestList.indices) {
                    stringBuilder.append(bestList[i].name)
                    if (i != bestList.lastIndex) stringBuilder.append("、")
                }
                holder.tvContent.text = stringBuilder.toString()
            }
            1 -> {
                val stringBuilder = StringBuilder()
                for (i in goodList.indices) {
                    stringBuilder.append(goodList[i].name)
                    if (i != goodList.lastIndex) stringBuilder.append("、")
                }
                holder.tvContent.text = stringBuilder.toString()
            }
            2 -> {
                val stringBuilder = StringBuilder()
                for (i in fitList.indices) {
                    stringBuilder.append(fitList[i].name)
                    if (i != fitList.lastIndex) stringBuilder.append("、")
                }
                holder.tvContent.text = stringBuilder.toString()
            }
        }


        holder.llExpand.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                holder.tvContent.toggle()
                // rotationBy is relative, so each tap adds 180 degrees and two taps return the
                // arrow to its starting orientation.
                holder.imgArrow.animate().rotationBy(180f).start()

                // The hint text is chosen from isExpanded as read immediately after toggle().
                if (holder.tvContent.isExpanded) holder.tvHint.text =
                    "展开介绍" else holder.tvHint.text = "收起介绍"
            }
        })

    }


    /**
     * 创建ViewHolder实例，对item项中的子控件一次性findViewById，避免多次调用影响性能
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val tvTitle: TextView = itemView.findViewById(R.id.item_test_analysis_tv_title)!!
        val tvContent: ExpandableTextView = itemView.findViewById(R.id.item_test_analysis_tv_content)!!
        val llExpand: LinearLayoutCompat = itemView.findViewById(R.id.item_test_analysis_ll_expand)!!
        val imgArrow: ImageView = itemView.findViewById(R.id.item_test_analysis_img_arrow)!!
        val tvHint: TextView = itemView.findViewById(R.id.item_test_analysis_tv_hint)!!



    }
}
