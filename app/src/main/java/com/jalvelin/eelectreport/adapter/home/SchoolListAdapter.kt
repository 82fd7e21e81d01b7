/*
 * Binds each SchoolBean.ListBean into an item_list_school row: the name, a location line of
 * province_name and schoolsource_name joined by a space, a tag cloud built from level_name, and a
 * logo loaded with a local fallback drawable. Tag clicks are passed on as item child clicks, so
 * callers handle them through the adapter's usual child-click listener.
 */
package com.jalvelin.eelectreport.adapter.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.SchoolBean
import com.jalvelin.eelectreport.widget.TagCloudView

class SchoolListAdapter(data: List<SchoolBean.ListBean>) :
    BaseQuickAdapter<SchoolBean.ListBean, SchoolListAdapter.ViewHolder>(
        R.layout.item_list_school, data
    ) {

    /**
     * 注意：视图创建时不会调用convert方法，绑定给定数据项时才会调用该方法
     * @param holder ViewHolder 优化控件的层级嵌套，运用缓存优化执行效率，避免重复创建不必要的对象
     * @param item 当前项的JavaBean对象
     */
    override fun convert(holder: ViewHolder?, item: SchoolBean.ListBean?) {
        holder!!.tvName.text = item!!.name
        holder.tvLocation.text = item.province_name + " " + item.schoolsource_name

        val tagList = arrayListOf<CharSequence>()
        // level_name is split on single spaces and blank pieces are dropped. For example, "A  B"
        // splits into A, an empty piece and B, which yields two tags.
        for (tag in item.level_name.split(" ")) {
            if (tag.trim()!="")tagList.add(tag)
        }
        holder.tagView.setTags(tagList)

        // The listener is replaced on every bind so it reads the current holder's position. The
        // index of the clicked tag is not passed on, only tagView and the row position.
        holder.tagView.setOnTagClickListener(object : TagCloudView.OnTagClickListener {
            override fun onTagClick(it: Int) {
                onItemChildClickListener?.onItemChildClick(
                    this@SchoolListAdapter,
                    holder.tagView,
                    holder.adapterPosition
                )
            }
        })

        val errorImg = Glide.with(mContext)
            .load(R.drawable.ic_school_empty)
        Glide.with(mContext)
            .load(item.logo)
            .error(errorImg)
            .into(holder.imgLogo)

    }


    /**
     * 创建ViewHolder实例，对item项中的子控件一次性findViewById，避免多次调用影响性能
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.item_school_list_tv_name)!!
        val tvLocation: TextView = itemView.findViewById(R.id.item_school_list_tv_location)!!
        val tagView: TagCloudView = itemView.findViewById(R.id.item_school_list_tag_view)!!
        val imgLogo: ImageView = itemView.findViewById(R.id.item_school_list_img_logo)!!
    }
}
