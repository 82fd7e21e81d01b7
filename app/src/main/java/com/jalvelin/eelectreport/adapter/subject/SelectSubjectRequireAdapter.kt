/*
 * Declares a list adapter over BaseBean items that inflates item_select_subject_require rows, but
 * convert is empty and the ViewHolder holds no views, so each row stays as the layout inflated it.
 */
package com.jalvelin.eelectreport.adapter.subject

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.bean.BaseBean

class SelectSubjectRequireAdapter(
    data: List<BaseBean>
) :
    BaseQuickAdapter<BaseBean, SelectSubjectRequireAdapter.ViewHolder>(R.layout.item_select_subject_require, data) {

    override fun convert(holder: ViewHolder?, item: BaseBean?) {

    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

    }
}
