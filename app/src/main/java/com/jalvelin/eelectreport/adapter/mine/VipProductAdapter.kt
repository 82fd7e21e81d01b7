/*
 * Binds membership products to item_vip_commodity rows. Each row gets a price label, a name and a
 * background image picked by product type. The price passes through BigDecimal and
 * AppUtil.formatToNumber before the period suffix is appended.
 */
package com.jalvelin.eelectreport.adapter.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.VipBean
import com.jalvelin.eelectreport.util.AppUtil
import java.math.BigDecimal

class VipProductAdapter(data: List<VipBean.ListBean>) :
    BaseQuickAdapter<VipBean.ListBean, VipProductAdapter.ViewHolder>(R.layout.item_vip_commodity,
        data) {
    override fun convert(holder: ViewHolder?, item: VipBean.ListBean?) {
        val price:String
        // With year 1 or less the count is omitted, giving "￥<price>/<company>". With year 3 it
        // becomes "￥<price>/3<company>".
        if (item!!.year<=1) {
            price = "￥"+AppUtil.formatToNumber(BigDecimal(item.price))+"/"+item.company
        } else {
            price = "￥"+AppUtil.formatToNumber(BigDecimal(item.price))+"/"+item.year+item.company
        }
        holder!!.tvPrice.text = price
        holder.tvName.text=item.name
        // Types 1, 2 and 3 each map to one background. Other values leave the ImageView unchanged,
        // which on a recycled row means the previous item's image.
        when(item.type) {
            1 -> {holder.img.setImageResource(R.drawable.img_bg_volunteer)}
            2 -> {holder.img.setImageResource(R.drawable.img_bg_subject)}
            3 -> {holder.img.setImageResource(R.drawable.img_bg_vip)}
        }

    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById<TextView>(R.id.item_vip_tv_name)!!
        val tvPrice: TextView = itemView.findViewById<TextView>(R.id.item_vip_tv_price)!!
        val img: ImageView = itemView.findViewById<ImageView>(R.id.item_vip_img)!!

    }

}
