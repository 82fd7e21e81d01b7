/*
 * Shows each IconBoxBean as one item_function cell, placing its name and icon into a single
 * IconTextView that the ViewHolder finds when constructed. convert force-unwraps holder and item,
 * so a null from the adapter base throws.
 */
package com.jalvelin.eelectreport.adapter.volunteer

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.IconBoxBean
import com.jalvelin.eelectreport.widget.IconTextView

class VolunteerFragmentFunctionAdapter(data: List<IconBoxBean>) : BaseQuickAdapter<IconBoxBean, VolunteerFragmentFunctionAdapter.ViewHolder>(
    R.layout.item_function, data){
    override fun convert(holder: ViewHolder?, item: IconBoxBean?) {
        holder!!.iconBox.text=item!!.name
        holder.iconBox.setImageResource(item.iconId)

    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val iconBox:IconTextView=itemView.findViewById<IconTextView>(R.id.item_icon_text_view)!!
    }

}
