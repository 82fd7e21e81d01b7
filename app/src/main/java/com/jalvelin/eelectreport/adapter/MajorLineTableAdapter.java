/*
 * Fills rows of a major score table through BaseQuickAdapter. The caller supplies the row layout
 * and the list, and convert writes one MajorLineTableBean's major name, max, min, average and
 * people count into five cells. The custom ViewHolder looks the cells up once per row view, so
 * convert only sets text.
 */
package com.jalvelin.eelectreport.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.table.MajorLineTableBean;

import java.util.List;

public class MajorLineTableAdapter extends BaseQuickAdapter<MajorLineTableBean, MajorLineTableAdapter.ViewHolder> {

    public MajorLineTableAdapter(int layoutResId, @Nullable List<MajorLineTableBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, MajorLineTableBean item) {
        helper.tvName.setText(item.getMajor());
        // String.valueOf turns each value into text, so an int is shown as a number rather than
        // taken by setText as a string resource id.
        helper.tvMax.setText(String.valueOf(item.getMax()));
        helper.tvMin.setText(String.valueOf(item.getMin()));
        helper.tvAvg.setText(String.valueOf(item.getAvg()));
        helper.tvPeople.setText(String.valueOf(item.getPeople()));
    }

    class ViewHolder extends BaseViewHolder {

        TextView tvName;
        TextView tvMax;
        TextView tvAvg;
        TextView tvMin;
        TextView tvPeople;

        /**
         * The layout passed to the constructor must contain all five ids.
         */
        public ViewHolder(View view) {
            super(view);
            tvName=view.findViewById(R.id.table_major_tv_name);
            tvMax=view.findViewById(R.id.table_major_tv_max);
            tvAvg=view.findViewById(R.id.table_major_tv_avg);
            tvMin=view.findViewById(R.id.table_major_tv_min);
            tvPeople=view.findViewById(R.id.table_major_tv_people);

        }


    }
}
