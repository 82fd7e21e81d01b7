/*
 * Lists analysis results as underlined names in plain TextViews and, on tap, opens
 * TestResultMajorActivity for the tapped entry. The launch Bundle carries the name, the entry id
 * under "pid", the type and the whole paramMap serialized to JSON.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvelin.eelectreport.activity.test.TestResultMajorActivity;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;

import java.util.List;
import java.util.Map;

public class TestJobAdapter extends RecyclerView.Adapter<TestJobAdapter.ViewHolder> {

    private Context context;
    private List<TestResultAnalysisBean.ListBean> majorList;
    /**
     * Passed unchanged to each launched screen as a JSON object string. For example, a map of a to
     * 1 becomes {"a":1}.
     */
    private Map<String, Integer> paramMap;
    private int type;

    public TestJobAdapter(Context context, List<TestResultAnalysisBean.ListBean> majorList, Map<String, Integer> paramMap, int type) {
        this.context = context;
        this.majorList = majorList;
        this.paramMap = paramMap;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is a bare TextView made in code, so there is no layout file and sizing is
        // set on bind instead.
        return new ViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // A view created without a parent has no layout params of its own, so width is set here to
        // fill the row.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.textView.setLayoutParams(layoutParams);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        SpannableString spannableString = new SpannableString(majorList.get(position).getName());
        // The underline covers the full name, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.textView.setText(spannableString);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TestResultMajorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", majorList.get(holder.getAdapterPosition()).getName());
                bundle.putInt("pid", majorList.get(holder.getAdapterPosition()).getId());
                bundle.putString("param", new Gson().toJson(paramMap));
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return majorList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }
}
