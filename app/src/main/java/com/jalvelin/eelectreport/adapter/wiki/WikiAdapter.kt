/*
 * Lists news titles in a RecyclerView, one row per NewsBean.ListBean, building each row's views in
 * code rather than from a layout. onCreateViewHolder makes only an empty LinearLayoutCompat, and
 * onBindViewHolder clears it and adds a one-line title and a 1dp divider on every bind. A click
 * passes the whole list and the row's current position to the listener.
 */
package com.jalvelin.eelectreport.adapter.wiki

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.NewsBean
import com.jalvelin.eelectreport.util.GraphicUtil

class WikiAdapter(context: Context, data: List<NewsBean.ListBean>) :
    RecyclerView.Adapter<WikiAdapter.ViewHolder>() {

    private val mContext: Context = context
    private val mData: List<NewsBean.ListBean> = data

    private var listener: OnItemClickListener? = null

    /**
     * Only one listener is kept, so a later call replaces the earlier one; it is read at click
     * time, so it may be set after rows are bound.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The container starts bare; its size, orientation and padding are applied in
        // onBindViewHolder.
        return ViewHolder(LinearLayoutCompat(mContext))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // recycled rows still hold the views of their previous item
        holder.llParent.removeAllViews()

        holder.llParent.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        holder.llParent.orientation = LinearLayoutCompat.VERTICAL
        // The same 16dp value becomes the container's side padding and the title's top and bottom
        // padding.
        val padding = GraphicUtil.dp2px(mContext, 16F)
        holder.llParent.setPadding(padding, 0, padding, 0)

        val textView = TextView(mContext)
        textView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.setPadding(0, padding, 0, padding)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        // One line with END ellipsize cuts a long title at the row edge and ends it with an
        // ellipsis.
        textView.setLines(1)
        textView.ellipsize = TextUtils.TruncateAt.END

        textView.text = mData[position].title

        val line = View(mContext)
        line.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GraphicUtil.dp2px(mContext, 1F))
        line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray))

        holder.llParent.addView(textView)
        holder.llParent.addView(line)

        holder.itemView.setOnClickListener {
            // adapterPosition is read at click time rather than captured from position, so it
            // follows later moves of the row.
            listener?.onItemClick(mData, holder.adapterPosition)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder always passes a LinearLayoutCompat.
         */
        val llParent = itemView as LinearLayoutCompat
    }

    interface OnItemClickListener {
        fun onItemClick(data: List<NewsBean.ListBean>, position: Int)
    }
}
