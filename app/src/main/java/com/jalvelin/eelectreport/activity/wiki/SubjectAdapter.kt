/*
 * Binds a list of icon beans to IconTextView rows that are built in code rather than inflated,
 * styling each with a square icon, 12sp text and a 15dp bottom padding. Taps are passed to an
 * optional listener along with the whole list and the tapped position.
 */
package com.jalvelin.eelectreport.activity.wiki

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvelin.eelectreport.bean.IconBoxBean
import com.jalvelin.eelectreport.util.GraphicUtil
import com.jalvelin.eelectreport.widget.IconTextView

/**
 * 学科门类列表适配器
 */
class SubjectAdapter(private val mContext: Context, private val mData: List<IconBoxBean>) :
    RecyclerView.Adapter<SubjectAdapter.ViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called, and taps do nothing while it is null.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The viewType is ignored, so every row is a new IconTextView, which ViewHolder relies on
        // when it casts.
        return ViewHolder(IconTextView(mContext))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.iconTextView.run{
            text=mData[position].name
            setImageShape(IconTextView.SHAPE_SQUARE)
            setImageResource(mData[position].iconId)
            setPadding(0,0,0,GraphicUtil.dp2px(mContext,15f))
            setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)

        }
        // Both the listener and adapterPosition are read at click time, so a listener set after
        // binding still gets taps, and the position reflects later moves of the row.
        holder.itemView.setOnClickListener{
            listener?.onItemClick(mData,holder.adapterPosition)
        }



    }


    inner class ViewHolder(itemVIew:View):RecyclerView.ViewHolder(itemVIew){
        val iconTextView: IconTextView=itemView as IconTextView

    }

    interface OnItemClickListener{
        fun onItemClick(data:List<IconBoxBean>,position:Int)
    }



}
