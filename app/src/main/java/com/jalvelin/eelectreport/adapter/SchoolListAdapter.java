/*
 * Binds each school in a shared list to a recycled row showing its logo, name, location and level
 * tags, and sends a tap on the row or on any tag to that school's detail screen.
 * onCreateViewHolder inflates the row and the ViewHolder caches its four views, then
 * onBindViewHolder fills them from the bean at the given position. The list is read live at bind,
 * count and click time, so the caller must notify the adapter after changing it.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.home.SchoolDetailActivity;
import com.jalvelin.eelectreport.bean.SchoolBean;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

/**
 * Lists schools from the given list. Each row opens SchoolDetailActivity with the row's bean sent
 * as JSON under "detail".
 */
public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.ViewHolder> {

    /**
     * Used to inflate rows, to load logos with Glide and to start the detail activity.
     */
    private Context context;
    private List<SchoolBean.ListBean> beanList;

    public SchoolListAdapter(Context context, List<SchoolBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public SchoolListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_school, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolListAdapter.ViewHolder holder, int position) {

        //加载学校logo
        Glide.with(context)
                .load(beanList.get(position).getLogo())
                .into(holder.imgLogo);

        //设置学校名称
        holder.tvName.setText(beanList.get(position).getName());

        //设置学校所在地
        String location = beanList.get(position).getProvince_name() + " " + beanList.get(position).getSchoolsource_name();
        holder.tvLocation.setText(location);

        //设置tags
        String[] rawArray = beanList.get(position).getLevel_name().split(" ");
        // Splitting on single spaces leaves empty pieces where spaces repeat, so "211  985" gives
        // ["211", "", "985"]. The check below drops the empty piece, leaving the tags "211" and
        // "985".
        List<String> tagList = new ArrayList<>();

        for (String temp : rawArray) {
            if (!temp.trim().equals("")) {
                tagList.add(temp);
            }
        }

        holder.viewTag.setTags(tagList);

        //设置监听
        holder.viewTag.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            // This position is the index of the tapped tag and hides the row position, which the
            // code does not use. Any tag opens the same school as the row.
            @Override
            public void onTagClick(int position) {
                Intent intent = new Intent(context, SchoolDetailActivity.class);
                // The row position is read at click time, so it stays correct after items shift.
                intent.putExtra("detail", new Gson().toJson(beanList.get(holder.getAdapterPosition())));
                context.startActivity(intent);
            }
        });

        // Listeners are set again on each bind and replace the ones left from the item this holder
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SchoolDetailActivity.class);
                intent.putExtra("detail", new Gson().toJson(beanList.get(holder.getAdapterPosition())));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Looks up the four views once per inflated row, so binding never repeats findViewById.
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
