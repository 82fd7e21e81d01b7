/*
 * Fills a RecyclerView with IconTextViews built in code, each showing an IconBoxBean's name and
 * icon, and routes taps to screens. A tap first sends users with no saved user-info file to
 * PhoneLoginActivity. Next it sends users whose vip value is neither 2 nor 3 to NeedVipActivity
 * with id 2. Only then does it open the screen chosen by the row's position, so the list's order
 * must match positions 0 to 3.
 */
package com.jalvelin.eelectreport.adapter.subject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.activity.MajorSelectorActivity
import com.jalvelin.eelectreport.activity.NeedVipActivity
import com.jalvelin.eelectreport.activity.PhoneLoginActivity
import com.jalvelin.eelectreport.activity.subject.HighSchoolSelectSubjectActivity
import com.jalvelin.eelectreport.activity.subject.ReportSubjectActivity
import com.jalvelin.eelectreport.activity.subject.SelectSubjectTestActivity
import com.jalvelin.eelectreport.bean.IconBoxBean
import com.jalvelin.eelectreport.util.FileConstant
import com.jalvelin.eelectreport.util.FileUtil
import com.jalvelin.eelectreport.widget.IconTextView

class SelectSubjectFunctionAdapter(
        private val _context: Context, private val _list: List<IconBoxBean>) : RecyclerView.Adapter<SelectSubjectFunctionAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // No layout is inflated; the row is a bare IconTextView, which ViewHolder later casts
        // itemView back to.
        return ViewHolder(IconTextView(_context))
    }

    override fun getItemCount(): Int {
        return _list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.iconTextView.text = _list[position].name
        holder.iconTextView.setTextColor(ContextCompat.getColor(_context, R.color.text_black))
        holder.iconTextView.setImageShape(IconTextView.SHAPE_SQUARE)
        holder.iconTextView.setImageResource(_list[position].iconId)
        holder.itemView.setOnClickListener {
            val intent = Intent()
            if (isNeedLogin()) {
                intent.setClass(_context, PhoneLoginActivity::class.java)
                _context.startActivity(intent)
                return@setOnClickListener
            }
            // 不是VIP同志们
            if (App.getInstance().userInfo.vip != 2 && App.getInstance().userInfo.vip != 3) {
                intent.setClass(_context, NeedVipActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("id", 2)
                intent.putExtras(bundle)
                _context.startActivity(intent)
                return@setOnClickListener
            }
            // The position is read at click time. Positions 0 to 3 each set a target activity, and
            // position 2 also passes limit 15 in the extras.
            when (holder.adapterPosition) {
                0 -> {
                    intent.setClass(_context, HighSchoolSelectSubjectActivity::class.java)
                }
                1 -> {
                    intent.setClass(_context, SelectSubjectTestActivity::class.java)
                }
                2 -> {
                    intent.setClass(_context, MajorSelectorActivity::class.java)
                    val bundle = Bundle()
                    bundle.putInt("limit", 15)
                    intent.putExtras(bundle)
                }
                3 -> {
                    intent.setClass(_context, ReportSubjectActivity::class.java)
                }
            }
            _context.startActivity(intent)
        }
    }

    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        val iconTextView: IconTextView = itemView as IconTextView
    }

    /**
     * Login is treated as needed whenever the private user-info file is absent, so this check
     * reads file existence on each tap instead of App's cached userInfo.
     */
    private fun isNeedLogin() = !FileUtil.isPrivateFileExists(FileConstant.FILE_USER_INFO)

}
