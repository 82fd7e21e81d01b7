/*
 * Fills one row of a school score-line table from each SchoolLineTableBean, using a holder that
 * looks up the five column views once. The layout id and data list come from the caller, and
 * BaseQuickAdapter calls convert for each item.
 */
package com.jalvelin.eelectreport.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.table.SchoolLineTableBean;

import java.util.List;

public class SchoolLineTableAdapter extends BaseQuickAdapter<SchoolLineTableBean, SchoolLineTableAdapter.ViewHolder> {

    public SchoolLineTableAdapter(int layoutResId,
                                  @Nullable List<SchoolLineTableBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, SchoolLineTableBean item) {
        // Values are turned into strings with String.valueOf, because TextView.setText with an int
        // argument would look up a string resource instead.
        helper.tvYear.setText(String.valueOf(item.getYear()));
        // The subject column is shown and filled only when a subject is present. When it is null
        // or empty, the view is cleared and hidden.
        if (!TextUtils.isEmpty(item.getSubject())) {
            helper.tvSubject.setVisibility(View.VISIBLE);
            helper.tvSubject.setText(item.getSubject());
        } else {
            helper.tvSubject.setText("");
            helper.tvSubject.setVisibility(View.GONE);
        }
        helper.tvBatch.setText(item.getBatch());
        // The score column shows the minimum score and the people column the minimum count, both
        // from the same bean.
        helper.tvScore.setText(String.valueOf(item.getMinScore()));
        helper.tvPeople.setText(String.valueOf(item.getMinCount()));
    }

    /**
     * Holds the five column views. Their ids must exist in the layout passed to the constructor,
     * or findViewById leaves the fields null.
     */
    class ViewHolder extends BaseViewHolder {

        TextView tvYear, tvSubject, tvBatch, tvScore, tvPeople;

        public ViewHolder(View view) {
            super(view);
            tvYear = view.findViewById(R.id.table_school_tv_year);
            tvSubject = view.findViewById(R.id.table_school_tv_subject);
            tvBatch = view.findViewById(R.id.table_school_tv_batch);
            tvScore = view.findViewById(R.id.table_school_tv_score);
            tvPeople = view.findViewById(R.id.table_school_tv_people);
        }
    }
}
