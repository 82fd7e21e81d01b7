/*
 * Shows each item as one row of subject names joined by "+" over a gradient band. Each item
 * arrives as a list of numeric code strings, which convert maps to fixed subject names. The
 * gradient comes from a table of 16 start/end color pairs chosen by adapter position. The first
 * row also gets extra top padding.
 */
package com.jalvelin.eelectreport.adapter.subject

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.util.GraphicUtil
import com.jalvelin.eelectreport.widget.GradientView

class SelectSubjectResultAdapter(data: List<Any?>) :
    BaseQuickAdapter<Any?, SelectSubjectResultAdapter.ViewHolder>(R.layout.item_select_subject_result, data) {

    /**
     * Color pairs filled once in init; row colors depend on the order of this list, so reordering
     * it recolors every row.
     */
    private val colorList: ArrayList<GradientColor> = ArrayList()

    init {
        colorList.apply {
            add(
                GradientColor(
                    Color.parseColor("#ff7573"),
                    Color.parseColor("#c70b5b")
                )
            )
            add(GradientColor(Color.parseColor("#ff0844"), Color.parseColor("#ffb199")))
            add(GradientColor(Color.parseColor("#fc5ea0"), Color.parseColor("#fea669")))
            add(GradientColor(Color.parseColor("#fa709a"), Color.parseColor("#fee140")))
            add(GradientColor(Color.parseColor("#e6b980"), Color.parseColor("#eacda3")))
            add(GradientColor(Color.parseColor("#37ecba"), Color.parseColor("#72afd3")))
            add(GradientColor(Color.parseColor("#40a2f5"), Color.parseColor("#69cff7")))
            add(GradientColor(Color.parseColor("#2af598"), Color.parseColor("#009efd")))
            add(GradientColor(Color.parseColor("#48c6ef"), Color.parseColor("#6f86d6")))
            add(GradientColor(Color.parseColor("#0ba360"), Color.parseColor("#3cba92")))
            add(GradientColor(Color.parseColor("#13547a"), Color.parseColor("#80d0c7")))
            add(GradientColor(Color.parseColor("#6a85b6"), Color.parseColor("#bac8e0")))
            add(GradientColor(Color.parseColor("#9795f0"), Color.parseColor("#fbc8d4")))
            add(GradientColor(Color.parseColor("#a6c0fe"), Color.parseColor("#f68084")))
            add(GradientColor(Color.parseColor("#7208e4"), Color.parseColor("#e5b2ca")))
            add(GradientColor(Color.parseColor("#6a11cb"), Color.parseColor("#2575fc")))
        }
    }

    /**
     * Casts each item to a list of code strings; the cast is unchecked, so a non-String element
     * only fails once item[i] is read as a String inside the typed convert.
     */
    public override fun convert(holder: ViewHolder?, o: Any?) {
        convert(holder as ViewHolder?, o as List<String>?)
    }

    protected fun convert(holder: ViewHolder?, item: List<String>?) {
        // Recycled views keep their padding, so every row other than the first must reset it to 0,
        // or a view once used for row 0 would carry the 5dp gap elsewhere.
        if (holder!!.adapterPosition == 0)
            holder.itemView.setPadding(0, GraphicUtil.dp2px(mContext, 5.0f), 0, 0)
        else
            holder.itemView.setPadding(0, 0, 0, 0)

        // Positions below 16 index the color table directly; from 16 on the position wraps around,
        // so position 17 gets 17 % 16 = 1, the second pair, and the colors repeat every 16 rows.
        if (holder.adapterPosition >= colorList.size) {
            holder.gradient.setGradientColor(
                intArrayOf(
                    colorList[holder.adapterPosition % colorList.size].startColor,
                    colorList[holder.adapterPosition % colorList.size].endColor
                )
            )
        } else {
            holder.gradient.setGradientColor(
                intArrayOf(
                    colorList[holder.adapterPosition].startColor,
                    colorList[holder.adapterPosition].endColor
                )
            )
        }

        val str = StringBuilder()
        // An empty list leaves the text empty; the list itself must not be null, or the !! throws.
        for (i in item!!.indices) {
            // Integer.parseInt throws NumberFormatException on a non-numeric string; codes 1 to 7
            // map to their own names and any other number shows "随机". For example ["1", "3", "6"]
            // becomes "物理+生物+地理".
            when (Integer.parseInt(item[i])) {
                1 -> str.append("物理")
                2 -> str.append("化学")
                3 -> str.append("生物")
                4 -> str.append("政治")
                5 -> str.append("历史")
                6 -> str.append("地理")
                7 -> str.append("技术")
                else -> str.append("随机")
            }
            // The separator goes between names only, never after the last one.
            if (i != item.lastIndex) str.append("+")
        }
        holder.tvName.text = str.toString()
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val gradient: GradientView = itemView.findViewById(R.id.item_select_subject_gradient)
        val tvName: TextView = itemView.findViewById(R.id.item_select_subject_tv)
    }

    /**
     * One gradient as its start and end color ints, passed in that order to GradientView.
     */
    inner class GradientColor(val startColor: Int, val endColor: Int)
}
