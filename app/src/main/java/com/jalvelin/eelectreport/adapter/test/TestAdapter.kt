/*
 * Binds each TestBean to a row inflated from item_test, filling a card's background color, name
 * and description text, an icon and a finish marker. The ViewHolder looks up its five views when
 * it is constructed, so convert only assigns values. convert force-unwraps holder and item, so a
 * null from the adapter base throws.
 */
package com.jalvelin.eelectreport.adapter.test

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.test.TestBean

class TestAdapter(data: List<TestBean>) :
    BaseQuickAdapter<TestBean, TestAdapter.ViewHolder>(R.layout.item_test, data) {
    override fun convert(holder: ViewHolder?, item: TestBean?) {
        holder!!.card.setCardBackgroundColor(item!!.bgColor)
        holder.tvName.text = item.name
        holder.tvDesc.text = item.desc
        holder.imgIcon.setImageResource(item.iconId)
        // INVISIBLE rather than GONE keeps the marker's space, so finished and unfinished rows lay
        // out alike.
        holder.imgFinish.visibility = if (item.isFinish) View.VISIBLE else View.INVISIBLE
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val card: CardView = itemView.findViewById<CardView>(R.id.item_test_card)!!
        val tvName: TextView = itemView.findViewById<TextView>(R.id.item_test_tv_name)!!
        val tvDesc: TextView = itemView.findViewById<TextView>(R.id.item_test_tv_desc)!!
        val imgIcon: ImageView = itemView.findViewById<ImageView>(R.id.item_test_img_icon)!!
        val imgFinish: ImageView = itemView.findViewById<ImageView>(R.id.item_test_img_finish)!!
    }
}
