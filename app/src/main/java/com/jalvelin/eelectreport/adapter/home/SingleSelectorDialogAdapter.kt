/*
 * Shows a list of strings as CheckBox rows where at most one is checked. selectedPos holds that
 * row, and each click records the clicked position and rebinds every row.
 */
package com.jalvelin.eelectreport.adapter.home

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R

class SingleSelectorDialogAdapter(data: List<String>) :
    BaseQuickAdapter<String, SingleSelectorDialogAdapter.ViewHolder>(
        R.layout.item_dialog_single_selector, data
    ) {
    /**
     * 当前选中的item位置
     */
    private var selectedPos = -1

    /**
     * 注意：视图创建时不会调用convert方法，绑定给定数据项时才会调用该方法
     * @param holder ViewHolder 优化控件的层级嵌套，运用缓存优化执行效率，避免重复创建不必要的对象
     * @param item 当前项的JavaBean对象
     */
    override fun convert(holder: ViewHolder?, item: String?) {
        holder!!.btn.text = item!!

        /*---------------------
         * 处理按键选中事件
         * --------------------*/
        holder.btn.isChecked = false
        // Because every row is rebound after a click, clicking the already selected row leaves it
        // checked even though the CheckBox toggled itself off.
        holder.btn.isChecked = holder.adapterPosition == selectedPos
        holder.btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // The outer listener is called before selectedPos changes and before the rebind.
                onItemChildClickListener?.onItemChildClick(
                    this@SingleSelectorDialogAdapter,
                    it,
                    holder.adapterPosition
                )
                selectedPos = holder.adapterPosition
                notifyDataSetChanged()
            }
        })

    }


    /**
     * 创建ViewHolder实例，对item项中的子控件一次性findViewById，避免多次调用影响性能
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val btn:CheckBox = itemView.findViewById(R.id.item_dialog_single_selector_btn)!!
    }
}
