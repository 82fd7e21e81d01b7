/*
 * Supplies the home page's grid of function cells, each an IconTextView created in code rather
 * than inflated, showing an IconBoxBean's name and icon. Binding styles every cell alike and gives
 * the first three cells extra top padding. It also installs a click listener that sends the user
 * to login or opens a screen chosen only by the cell's position, not by the item's data. The
 * context must be a HomeActivity, because the click handler casts it to one.
 */
package com.jalvelin.eelectreport.adapter

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.activity.home.HistoryBatchActivity
import com.jalvelin.eelectreport.activity.home.HomeActivity
import com.jalvelin.eelectreport.activity.home.IntelligentEvaluationActivity
import com.jalvelin.eelectreport.activity.home.MajorSearchActivity
import com.jalvelin.eelectreport.activity.home.SchoolSearchActivity
import com.jalvelin.eelectreport.activity.volunteer.RealReportActivity
import com.jalvelin.eelectreport.activity.volunteer.SimReportActivity
import com.jalvelin.eelectreport.bean.IconBoxBean
import com.jalvelin.eelectreport.util.GraphicUtil
import com.jalvelin.eelectreport.widget.IconTextView

class HomePageFunctionAdapter(
    private val _context: Context,
    private val _list: List<IconBoxBean>
) : RecyclerView.Adapter<HomePageFunctionAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        /**
         * This cast holds because onCreateViewHolder always passes a bare IconTextView as the item
         * view.
         */
        val iconTextView: IconTextView = itemView as IconTextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The cell has no parent layout, so sizing comes only from the IconTextView setters
        // applied in onBindViewHolder.
        val iconTextView = IconTextView(_context)
        return ViewHolder(iconTextView)
    }

    override fun getItemCount() = this._list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.iconTextView.text = _list[position].name
        holder.iconTextView.setImageWidthHeight(48, 48)
        holder.iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        holder.iconTextView.setTextColor(
            ContextCompat.getColor(
                _context,
                R.color.text_black
            )
        )
        holder.iconTextView.setImageShape(IconTextView.SHAPE_SQUARE)
        // Positions 0 to 2 get 12dp top and 16dp bottom padding; every later position gets only
        // 12dp bottom padding, so cell 4 is shorter than cell 1 by its missing top padding.
        if (position < 3) {
            holder.iconTextView.setPadding(
                0, GraphicUtil.dp2px(_context, 12f), 0, GraphicUtil.dp2px(
                    _context, 16f
                )
            )
        } else {
            holder.iconTextView.setPadding(
                0, 0, 0, GraphicUtil.dp2px(
                    _context, 12f
                )
            );
        }
        holder.iconTextView.setImageResource(_list[position].iconId)
        holder.itemView.setOnClickListener {
            // A context of any other type throws ClassCastException on the first click, not at
            // construction.
            val activity = _context as HomeActivity
            // The login check runs on each click, so a user who logs in later reaches the screens
            // without rebinding.
            if (activity.isNeedLogin()) {
                activity.goToLogin()
            } else {
                val intent = Intent()
                // adapterPosition is read when the click happens, not captured at bind time, so it
                // follows later inserts or moves. The mapping is fixed by index: reordering _list
                // changes the labels shown but not which screen each slot opens. For example,
                // position 3 always opens IntelligentEvaluationActivity.
                when (holder.adapterPosition) {
                    0 -> {
                        intent.setClass(_context, SchoolSearchActivity::class.java)
                    }
                    1 -> {
                        intent.setClass(_context, MajorSearchActivity::class.java)
                    }
                    2 -> {
                        intent.setClass(_context, HistoryBatchActivity::class.java)
                    }
                    3 -> {
                        intent.setClass(_context, IntelligentEvaluationActivity::class.java)
                    }
                    4 -> {
                        intent.setClass(_context, SimReportActivity::class.java)
                    }
                    5 -> {
                        intent.setClass(_context, RealReportActivity::class.java)
                    }
                }
                _context.startActivity(intent)
            }
        }
    }
}
