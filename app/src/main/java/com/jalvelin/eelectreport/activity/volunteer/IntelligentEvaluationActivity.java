/*
 * Builds a fixed list of assessment cards from resource arrays, shows them in a vertical
 * RecyclerView, and opens AnswerSheetActivity with the index of the tapped card. initActivityView
 * must run before initActivityData, because initActivityData attaches the layout manager and
 * adapter to the recyclerView found there. beanList is filled once in initActivityData, and the
 * inner adapter reads it for both the item count and binding. The presenter is created, but
 * nothing in this screen calls it.
 */
package com.jalvelin.eelectreport.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.test.AnswerSheetActivity;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.EvaluationBean;
import com.jalvelin.eelectreport.mvp.presenter.volunteer.IntelligentEvaluationPresenter;
import com.jalvelin.eelectreport.mvp.view.volunteer.IIntelligentEvaluation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @function: 智能测评
 */
public class IntelligentEvaluationActivity extends BaseBarActivity<IIntelligentEvaluation, IntelligentEvaluationPresenter> implements IIntelligentEvaluation {

    private RecyclerView recyclerView;
    /**
     * Shared with EvaluationAdapter; its order is the card order on screen and so also the index
     * sent as "type".
     */
    private List<EvaluationBean> beanList = new ArrayList<>();

    @Override
    protected String setTitle() {
        return getString(R.string.intelligent_evaluation);
    }


    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_intelligent_evaluation;
    }

    @Override
    protected void initActivityView() {
        recyclerView = findViewById(R.id.intelligent_evaluation_recycler);
    }

    @Override
    protected void initActivityData() {

        // The Chinese names, English names and descriptions are matched by index, so the other two
        // arrays must hold at least as many entries as the name array, or get(i) throws.
        List<String> nameList = Arrays.asList(getResources().getStringArray(R.array.intelligent_evaluation_name_ch_array));
        List<String> titleList = Arrays.asList(getResources().getStringArray(R.array.intelligent_evaluation_name_en_array));
        List<String> descList = Arrays.asList(getResources().getStringArray(R.array.intelligent_evaluation_desc_array));
        // There are exactly five backgrounds, so at most five names can be listed; card i gets the
        // i-th drawable, e.g. the second name pairs with the character background.
        List<Integer> imgList = Arrays.asList(
                R.drawable.bg_evaluation_interest,
                R.drawable.bg_evaluation_character,
                R.drawable.bg_evaluation_capacity,
                R.drawable.bg_evaluation_business,
                R.drawable.bg_evaluation_subject);
        for (int i = 0; i < nameList.size(); i++) {
            beanList.add(new EvaluationBean(nameList.get(i), titleList.get(i), descList.get(i), imgList.get(i)));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new EvaluationAdapter());
    }

    @Override
    protected IntelligentEvaluationPresenter createPresenter() {
        return new IntelligentEvaluationPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    /**
     * Keeps no data of its own; it reads the activity's beanList directly for counts and binding.
     */
    class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(IntelligentEvaluationActivity.this).inflate(R.layout.item_intelligent_evaluation, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.imgBg.setImageResource(beanList.get(position).getBgId());
            holder.tvNameCh.setText(beanList.get(position).getNameCh());
            // The English subtitle is always shown in upper case, however the resource array
            // spells it.
            holder.tvNameEn.setText(beanList.get(position).getNameEn().toUpperCase());
            holder.tvDesc.setText(beanList.get(position).getDesc());
            // Each rebind of a recycled holder replaces its click listener, so only one listener
            // is active per row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(IntelligentEvaluationActivity.this, AnswerSheetActivity.class);
                    Bundle bundle = new Bundle();
                    // The position is read when the card is clicked rather than captured at bind
                    // time, so a recycled holder sends its current card; e.g. tapping the third
                    // card sends type 2.
                    bundle.putInt("type", holder.getAdapterPosition());
                    i.putExtras(bundle);
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return beanList.size();
        }

        /**
         * Looks up the four child views once per inflated row, so onBindViewHolder only has to set
         * their values.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgBg;
            TextView tvNameCh, tvNameEn, tvDesc;

            ViewHolder(View itemView) {
                super(itemView);
                imgBg = itemView.findViewById(R.id.item_intelligent_evaluation_img);
                tvNameCh = itemView.findViewById(R.id.item_intelligent_evaluation_tv_name_ch);
                tvNameEn = itemView.findViewById(R.id.item_intelligent_evaluation_tv_name_en);
                tvDesc = itemView.findViewById(R.id.item_intelligent_evaluation_tv_desc);
            }
        }
    }
}
