/*
 * Shows a list of schools, one row each, with a logo loaded by Glide, the name, a "province
 * source" location line and a row of level tags. The tags come from splitting the level name on
 * spaces. A tap on any tag or anywhere on the row turns that row's school bean into JSON with Gson
 * and starts HighSchoolSelectSubjectDetailActivity with it under the "schoolInfo" extra. The
 * adapter keeps the list it was given, so the item count follows that list's size.
 */
package com.jalvelin.eelectreport.adapter.subject;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.subject.HighSchoolSelectSubjectDetailActivity;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.widget.TagCloudView;

import java.util.ArrayList;
import java.util.List;

public class HighSchoolSubjectListAdapter extends RecyclerView.Adapter<HighSchoolSubjectListAdapter.ViewHolder> {
    private Context context;
    private List<SchoolBean.ListBean> beanList;

    public HighSchoolSubjectListAdapter(Context context, List<SchoolBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_school, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This fallback request shows the empty-school drawable when the logo URL fails to load.
        // Otherwise the loaded logo goes into the holder's image view.
        RequestBuilder<Drawable> errorDrawable = Glide.with(context).load(R.drawable.ic_school_empty);
        Glide.with(context).load(beanList.get(position).getLogo()).error(errorDrawable).into(holder.imgLogo);
        holder.tvName.setText(beanList.get(position).getName());
        // The province and source names are joined with one space. A null part prints as "null"
        // through string concatenation.
        String location = beanList.get(position).getProvince_name() + " " + beanList.get(position).getSchoolsource_name();
        holder.tvLocation.setText(location);

        // Splitting on single spaces leaves empty pieces wherever spaces repeat or lead. For
        // example, "A  B" gives "A", "", "B", and the trim check then drops the blank piece so
        // only "A" and "B" become tags.
        String[] rawArray = beanList.get(position).getLevel_name().split(" ");
        List<CharSequence> tagList = new ArrayList<>();
        for (String temp : rawArray) {
            if (!temp.trim().equals("")) {
                tagList.add(temp);
            }
        }
        holder.viewTag.setTags(tagList);
        // The tag index passed to onTagClick is ignored, so every tag opens the same school detail
        // as a tap on the row itself.
        holder.viewTag.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                Intent intent = new Intent(context, HighSchoolSelectSubjectDetailActivity.class);
                Bundle bundle = new Bundle();
                // The bean is looked up by the holder's adapter position at click time, so a row
                // that has moved since binding still sends its current school.
                bundle.putString("schoolInfo", new Gson().toJson(beanList.get(holder.getAdapterPosition())));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HighSchoolSelectSubjectDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("schoolInfo", new Gson().toJson(beanList.get(holder.getAdapterPosition())));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Holds the four child views of item_list_school, found once when the holder is created, so
     * binding does no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvLocation;
        TagCloudView viewTag;
        ImageView imgLogo;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_school_list_tv_name);
            tvLocation = itemView.findViewById(R.id.item_school_list_tv_location);
            viewTag = itemView.findViewById(R.id.item_school_list_tag_view);
            imgLogo = itemView.findViewById(R.id.item_school_list_img_logo);
        }
    }
}
