/*
 * Binds each entrance channel entry to an item_list_entrance row, putting its name in a text view
 * and its icon, loaded by Glide, in an image view. BaseQuickAdapter inflates the row and calls
 * convert with a holder that caches both views.
 */
package com.jalvelin.eelectreport.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.EntranceChannelBean
import com.jalvelin.eelectreport.network.RetrofitClient

class EntranceChannelAdapter(data: List<EntranceChannelBean.ListBean>) :
    BaseQuickAdapter<EntranceChannelBean.ListBean, EntranceChannelAdapter.ViewHolder>(
        R.layout.item_list_entrance, data
    ) {

    override fun convert(holder: ViewHolder?, item: EntranceChannelBean.ListBean?) {
        holder!!.tv_name.text = item!!.name
        // A separate Glide request for the bundled placeholder, so the same image pipeline draws
        // it when the remote icon fails.
        val errorDrawable = Glide.with(mContext).load(R.drawable.ic_school_empty)
        // The icon field is joined onto RetrofitClient.HOST to form the full address.
        Glide.with(mContext).load(RetrofitClient.HOST + item.icon).error(errorDrawable).into(holder.iv_logo)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tv_name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val iv_logo: ImageView = itemView.findViewById<ImageView>(R.id.iv_logo)!!
    }

}
