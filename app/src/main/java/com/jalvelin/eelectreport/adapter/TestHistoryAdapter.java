/*
 * Lists a user's past test results for one test kind and opens the matching history screen on tap.
 * The kind comes from setType and is compared against five AnswerSheetActivity test constants. It
 * picks which list inside TestHistoryBean supplies both the row count and each row's content. Each
 * row shows a title and a time formatted by TimeUtil.longToString. A tap turns the tapped entry
 * into JSON with Gson and sends it under the key "bean" to the history activity for that kind. A
 * kind matching none of the constants gives zero rows.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.test.AbilityTestHistoryActivity;
import com.jalvelin.eelectreport.activity.test.AnswerSheetActivity;
import com.jalvelin.eelectreport.activity.test.HobbyTestHistoryActivity;
import com.jalvelin.eelectreport.activity.test.JobTestHistoryActivity;
import com.jalvelin.eelectreport.activity.test.MbtiTestHistoryActivity;
import com.jalvelin.eelectreport.activity.test.SubjectTestResultActivity;
import com.jalvelin.eelectreport.bean.TestHistoryBean;
import com.jalvelin.eelectreport.util.TimeUtil;

public class TestHistoryAdapter extends RecyclerView.Adapter<TestHistoryAdapter.ViewHolder> {

    private Context context;
    private TestHistoryBean bean;
    /**
     * Both getItemCount and onBindViewHolder read this field, so the row count and the bound
     * content come from the same list in bean.
     */
    private int type;

    public TestHistoryAdapter(Context context, TestHistoryBean bean) {
        this.context = context;
        this.bean = bean;
    }

    /**
     * This only stores the kind. Nothing here tells the RecyclerView to redraw, so the new kind
     * takes effect on the next count and bind.
     */
    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_test_major, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Both start empty, so a kind matching no branch leaves the row blank with no tap action.
        String title = "", time = "";
        if (type == AnswerSheetActivity.TEST_HOBBY) {
            title = bean.getHld().get(position).getType_code1() + bean.getHld().get(position).getType_code2() + bean.getHld().get(position).getType_code3() + "型";
            time = TimeUtil.longToString(bean.getHld().get(position).getAddtime());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HobbyTestHistoryActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped position is read at tap time through getAdapterPosition. The
                    // receiving screen gets the whole entry only as this JSON string.
                    bundle.putString("bean", new Gson().toJson(bean.getHld().get(holder.getAdapterPosition())));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (type == AnswerSheetActivity.TEST_CHARACTER) {
            // Same as above, but joins four type codes.
            title = bean.getMbti().get(position).getType_code1() + bean.getMbti().get(position).getType_code2() + bean.getMbti().get(position).getType_code3() + bean.getMbti().get(position).getType_code4() + "型";
            time = TimeUtil.longToString(bean.getMbti().get(position).getAddtime());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MbtiTestHistoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bean", new Gson().toJson(bean.getMbti().get(holder.getAdapterPosition())));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (type == AnswerSheetActivity.TEST_ABILITY) {
            // Entries without type codes are titled with a fixed label plus a one-based number, so
            // position 0 shows the label followed by 1.
            title = "能力测评" + (position + 1);
            time = TimeUtil.longToString(bean.getDyzn().get(position).getAddtime());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AbilityTestHistoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bean", new Gson().toJson(bean.getDyzn().get(holder.getAdapterPosition())));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (type == AnswerSheetActivity.TEST_JOB) {
            title = "职业倾向测评" + (position + 1);
            time = TimeUtil.longToString(bean.getZym().get(position).getAddtime());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, JobTestHistoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bean", new Gson().toJson(bean.getZym().get(holder.getAdapterPosition())));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if(type == AnswerSheetActivity.TEST_SUBJECT) {
            title = "学科强弱测评" + (position + 1);
            time = TimeUtil.longToString(bean.getTestSubject().get(position).getAddtime());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SubjectTestResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bean", new Gson().toJson(bean.getTestSubject().get(holder.getAdapterPosition())));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        holder.tvTitle.setText(title);
        holder.tvTime.setText(time);
    }

    @Override
    public int getItemCount() {
        // These branches follow the same order as onBindViewHolder. The counts must match the
        // lists read there, or binding would index past the end.
        if (type == AnswerSheetActivity.TEST_HOBBY) {
            return bean.getHld().size();
        } else if (type == AnswerSheetActivity.TEST_CHARACTER) {
            return bean.getMbti().size();
        } else if (type == AnswerSheetActivity.TEST_ABILITY) {
            return bean.getDyzn().size();
        } else if (type == AnswerSheetActivity.TEST_JOB) {
            return bean.getZym().size();
        } else if(type == AnswerSheetActivity.TEST_SUBJECT) {
            return bean.getTestSubject().size();
        }
        return 0;
    }

    /**
     * Reuses the item_test_major layout, putting the title in its name field and the time in its
     * code field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.test_major_tv_name);
            tvTime = itemView.findViewById(R.id.test_major_tv_code);
        }
    }
}
