/*
 * Draws a table where each list item is one row. On every bind, convert clears the row's container
 * and rebuilds it: one centered, weighted TextView per cell string, with a 1dp gray divider
 * between cells. Divider margins and the row's top and bottom lines depend on whether the row is
 * first or last, judged against the list the adapter was built with.
 */
package com.jalvelin.eelectreport.adapter.table

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.util.GraphicUtil

class TableAdapter
    (data: List<TableColumn>):
    BaseQuickAdapter<TableAdapter.TableColumn, TableAdapter.ViewHolder>(
        R.layout.item_table,
        data
    ) {
    // Kept so convert can compare the position with the last index of the same list the adapter
    // was created with.
    private val _data: List<TableColumn> = data

    override fun convert(holder: ViewHolder?, item: TableColumn?) {
        // The top line is hidden on every row; the bottom line is shown on all rows except the
        // last, so lines separate rows without closing off the table's bottom.
        if (holder!!.adapterPosition == _data.lastIndex) {
            holder.bottomLine.visibility = View.GONE
            holder.topLine.visibility = View.GONE
        } else {
            holder.topLine.visibility = View.GONE
            holder.bottomLine.visibility = View.VISIBLE
        }

        holder.container.orientation = LinearLayoutCompat.HORIZONTAL
        // Cells are rebuilt on each bind because views are recycled; without this, children from
        // an earlier row would stay alongside the new cells.
        holder.container.removeAllViews()

        // Each cell gets weight 1, so the cells split the row's width evenly; an empty data list
        // leaves the row with no children.
        for (i in 0 until item!!.data.size) {
            val tempText = TextView(mContext)
            tempText.layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT, 1F
            )
            tempText.gravity = Gravity.CENTER
            tempText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            tempText.text = item.data[i]
            tempText.setPadding(0, GraphicUtil.dp2px(mContext, 16f), 0, GraphicUtil.dp2px(mContext, 16f))
            tempText.setTextColor(ContextCompat.getColor(mContext, R.color.text_black))
            holder.container.addView(tempText)
            // Dividers go only between cells, so three strings give five children: cell, line,
            // cell, line, cell.
            if (i != item.data.lastIndex) {
                val line = View(mContext)
                line.layoutParams = LinearLayoutCompat.LayoutParams(
                    GraphicUtil.dp2px(mContext, 1F),
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT
                )
                line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line_gray))
                // In the first row the divider starts 16dp below the top edge, and in the last row
                // it stops 16dp above the bottom, matching the cells' 16dp padding. A table with
                // one row is both first and last; this branch wins, so only the top margin
                // applies.
                if (holder.adapterPosition == 0) {
                    val param = LinearLayoutCompat.LayoutParams(
                        GraphicUtil.dp2px(mContext, 1F),
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT
                    )
                    param.setMargins(0, GraphicUtil.dp2px(mContext, 16F), 0, 0)
                    line.layoutParams = param
                } else if (holder.adapterPosition == _data.lastIndex) {
                    val param = LinearLayoutCompat.LayoutParams(
                        GraphicUtil.dp2px(mContext, 1F),
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT
                    )
                    param.setMargins(0, 0, 0, GraphicUtil.dp2px(mContext, 16F))
                    line.layoutParams = param
                }
                holder.container.addView(line)
            }
        }
    }
    // Holds the cell strings of one table row in left-to-right order.
    class TableColumn (var data: List<String>)

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val topLine: View = itemView.findViewById(R.id.item_table_top_line)
        val bottomLine: View = itemView.findViewById(R.id.item_table_bottom_line)
        val container: LinearLayoutCompat = itemView.findViewById(R.id.item_table_container)
    }
}
