/*
 * Binds coupon records to item_coupon rows in a BaseQuickAdapter list. convert fills the name, a
 * price whose leading "￥" gets its own size, and a validity range built from two timestamps. It
 * then picks an available or disabled background from type. ViewHolder looks up every child view
 * once, when the holder is created.
 */
package com.jalvelin.eelectreport.adapter.mine

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.mine.CouponBean
import com.jalvelin.eelectreport.util.TimeUtil

class CouponAdapter(data: List<CouponBean.ListBean>) :
    BaseQuickAdapter<CouponBean.ListBean, CouponAdapter.ViewHolder>(R.layout.item_coupon, data) {
    override fun convert(holder: ViewHolder?, item: CouponBean.ListBean?) {
        holder!!.tvContent.text = item!!.name
        val priceStr="￥"+item.price
        val ssb = SpannableString(priceStr)
        // The span covers index 0 up to 1, so only the "￥" is drawn at 16dp (true means dip
        // units); for "￥20" the digits keep the TextView's own size.
        ssb.setSpan(AbsoluteSizeSpan(16, true), /*起始位置*/
                0,
                /*结束位置*/
                1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        holder.tvAmount.text=ssb
        // Joins the formatted createtime and endtime with "至", giving a start-to-end date range.
        val timeStr= TimeUtil.longToString(item.createtime,TimeUtil.TIME_FORMAT_DATE)+"至"+TimeUtil.longToString(item.endtime,TimeUtil.TIME_FORMAT_DATE)
        holder.tvDeadline.text=timeStr

        // Only type 1 counts as available; any other value takes the disabled background and the
        // deadline tag. The tag image is set only in that branch.
        if (item.type==1) {
            holder.parent.setBackgroundResource(R.drawable.img_coupon_available)

        } else {

            holder.parent.setBackgroundResource(R.drawable.img_coupon_disable)
            holder.imgTag.setImageResource(R.drawable.ic_coupon_deadline)
        }
    }


    /**
     * Each findViewById result is asserted non-null, so creating a holder throws if item_coupon
     * lacks one of these ids.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvContent: TextView = itemView.findViewById<TextView>(R.id.item_coupon_tv_content)!!
        val tvAmount: TextView = itemView.findViewById<TextView>(R.id.item_coupon_tv_amount)!!
        val tvDeadline: TextView = itemView.findViewById<TextView>(R.id.item_coupon_tv_deadline)!!
        val parent: FrameLayout = itemView.findViewById<FrameLayout>(R.id.item_coupon_fr_parent)!!
        val imgTag: ImageView = itemView.findViewById<ImageView>(R.id.item_coupon_img_tag)!!
    }

}
