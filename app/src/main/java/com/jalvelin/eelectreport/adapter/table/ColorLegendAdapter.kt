/*
 * Lists legend entries, each row pairing a colored dot with the entry's name, both taken from its
 * ColorLegendBean.
 */
package com.jalvelin.eelectreport.adapter.table

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.table.ColorLegendBean
import com.jalvelin.eelectreport.util.GraphicUtil
import de.hdodenhof.circleimageview.CircleImageView

class ColorLegendAdapter(data: List<ColorLegendBean>) :
    BaseQuickAdapter<ColorLegendBean, ColorLegendAdapter.ViewHolder>(
        R.layout.item_color_legend,
        data
    ) {

    override fun convert(holder: ViewHolder?, item: ColorLegendBean?) {
        // Builds a fresh 5dp-square ARGB_8888 bitmap on every bind and fills it entirely with the
        // item's color; CircleImageView then shows it cropped to a circle. A null item or holder
        // throws at the !!.
        val immage: Bitmap =
            Bitmap.createBitmap(
                GraphicUtil.dp2px(mContext, 5.0f),
                GraphicUtil.dp2px(mContext, 5.0f),
                Bitmap.Config.ARGB_8888
            ).apply {
                eraseColor(item!!.color)
            }
        holder!!.imgColor.setImageBitmap(immage)
        holder.tvName.text = item!!.name
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val imgColor: CircleImageView = itemView.findViewById(R.id.item_color_legend_img)
        val tvName: TextView = itemView.findViewById(R.id.item_color_legend_tv)
    }
}
