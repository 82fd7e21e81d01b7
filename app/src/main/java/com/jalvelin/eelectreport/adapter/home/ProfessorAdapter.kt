/*
 * Binds each ProfessorBean.ListBean into an item_professor_list row through BaseQuickAdapter,
 * which calls convert with a ViewHolder whose views were looked up once. convert fills the name,
 * type, price, introduction and avatar. For rows whose service_type equals the offline-service
 * literal, it also computes a distance from the location held by App.getInstance(). The distance
 * text is written on every path, so a recycled row never keeps a previous item's value.
 */
package com.jalvelin.eelectreport.adapter.home

import android.view.View
import android.widget.TextView
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.ProfessorBean
import com.jalvelin.eelectreport.util.AppUtil
import de.hdodenhof.circleimageview.CircleImageView
import java.math.BigDecimal
import com.jalvelin.eelectreport.network.RetrofitClient

class ProfessorAdapter(data: List<ProfessorBean.ListBean>) :
    BaseQuickAdapter<ProfessorBean.ListBean, ProfessorAdapter.ViewHolder>(
        R.layout.item_professor_list, data
    ) {


    /**
     * 注意：视图创建时不会调用convert方法，绑定给定数据项时才会调用该方法
     * @param holder ViewHolder 优化控件的层级嵌套，运用缓存优化执行效率，避免重复创建不必要的对象
     * @param item 当前项的JavaBean对象
     */
    override fun convert(holder: ViewHolder?, item: ProfessorBean.ListBean?) {
        holder!!.tvName.text = item!!.name
        holder.tvType.text = item.expert_type
        val price = item.price
        // The price goes through BigDecimal before AppUtil.formatToNumber, and the result fills
        // the R.string.price template. A value the BigDecimal constructor rejects throws out of
        // convert, since nothing here catches it.
        val priceDecimal = BigDecimal(price)
        holder.tvPrice.text = String.format(
            mContext.getString(R.string.price),
            AppUtil.formatToNumber(priceDecimal)
        )
        holder.tvDesc.text = item.introduce

        // This is a separate request for a local drawable, used as the fallback when the logo
        // request below fails.
        val errorImg = Glide.with(mContext)
            .load(R.drawable.ic_logout)

        // The logo address is RetrofitClient.HOST followed by item.logo, so the bean holds a path
        // relative to that host.
        Glide.with(mContext)
            .load(RetrofitClient.HOST + item.logo)
            .error(errorImg)
            .into(holder.img)

        if (item.service_type=="线下服务"){
            if (App.getInstance().location != null) {
                try {
                    val location = App.getInstance().location
                    // calculateLineDistance gives metres, and dividing by 1000 gives kilometres.
                    // Any exception in this block, including one from converting the item's
                    // latitude or longitude, shows the location-failed text instead.
                    val d = CoordinateConverter.calculateLineDistance(
                        DPoint(location.latitude, location.longitude),
                        DPoint(item.latitude.toDouble(), item.longitude.toDouble())
                    ).toDouble() / 1000
                    val bigDecimal = BigDecimal(d)
                    //注意 bigDecimal.setScale(2, 4).toDouble()，保留2为小数，
                    val s = bigDecimal.setScale(2, 4).toDouble()
                    val string = s.toString() + " KM"
                    holder.tvDistance.text = string
                }catch (e:Exception){
                    holder.tvDistance.text = "定位失败"
                }
            } else {
                holder.tvDistance.text = "定位失败"
            }
        } else {
            holder.tvDistance.text = ""
        }

    }

    /**
     * 创建ViewHolder实例，对item项中的子控件一次性findViewById，避免多次调用影响性能
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Each lookup uses !!, so a layout missing one of these ids fails when the holder is
         * created rather than later in convert.
         */
        val tvName: TextView = itemView.findViewById(R.id.item_professor_list_tv_name)!!
        val img: CircleImageView = itemView.findViewById(R.id.item_professor_list_img)!!
        val tvPrice: TextView = itemView.findViewById(R.id.item_professor_list_tv_price)!!
        val tvType: TextView = itemView.findViewById(R.id.item_professor_list_tv_type)!!
        val tvDesc: TextView = itemView.findViewById(R.id.item_professor_list_tv_desc)!!
        val tvDistance: TextView = itemView.findViewById(R.id.item_professor_tv_distance)!!
    }
}
