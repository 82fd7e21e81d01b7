/*
 * Binds news items to rows that show a title, a read count with the publish date and an optional
 * picture, and passes the tapped item to a listener.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.util.TimeUtil;

import java.util.List;
import com.jalvelin.eelectreport.network.RetrofitClient;

/**
 * 类描述:新闻列表适配器
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

    /**
     * Optional; when unset, taps on rows do nothing.
     */
    private OnItemClickListener listener;
    private Context context;
    private List<NewsBean.ListBean> beanList;

    public NewsListAdapter(Context context, List<NewsBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvTitle.setText(beanList.get(position).getTitle());
        // The second line joins the scan count, the read label and the showtime formatted as
        // yyyy-MM-dd by TimeUtil; a scan count of 12 gives "12次阅读   " followed by the date.
        String time = beanList.get(position).getScan() +
                "次阅读   " +
                TimeUtil.longToString(beanList.get(position).getShowtime(), "yyyy-MM-dd");
        holder.tvTime.setText(time);
        // TextUtils.isEmpty treats both null and "" as empty, so rows without an image URL
        // collapse the picture with GONE instead of leaving blank space. The VISIBLE branch is
        // needed because a recycled row may have been hidden before.
        if (TextUtils.isEmpty(beanList.get(position).getUrl())){
            holder.img.setVisibility(View.GONE);
        }else {
            holder.img.setVisibility(View.VISIBLE);
            // The item URL is appended to RetrofitClient.HOST to form the address Glide loads into
            // the row.
            Glide.with(context).load(RetrofitClient.HOST + beanList.get(position).getUrl()).into(holder.img);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The item is looked up by the holder's current adapter position at tap time,
                    // not by the position captured at bind.
                    listener.onItemClickListener(beanList.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvTitle;
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.item_news_tv_time);
            tvTitle = itemView.findViewById(R.id.item_news_tv_title);
            img = itemView.findViewById(R.id.item_news_img);
        }

    }

    public interface OnItemClickListener {

        void onItemClickListener(NewsBean.ListBean bean);
    }
}
