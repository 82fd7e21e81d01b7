/*
 * Shows a fixed list of common questions and opens a detail screen with the matching answer when
 * one is tapped. The data lives in two parallel string arrays, where the entry at index i in
 * questions and the entry at index i in answer form one pair. The view step finds the RecyclerView
 * and gives it a vertical layout manager, and the data step then attaches the adapter, so
 * initActivityView has to run before initActivityData. The adapter builds every row in code
 * instead of from a layout file. A tap passes the question and its answer to the detail screen as
 * "title" and "content" Intent extras.
 */
package com.jalvelin.eelectreport.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.mvp.presenter.mine.QuestionPresenter;
import com.jalvelin.eelectreport.mvp.view.mine.IQuestionView;
import com.jalvelin.eelectreport.util.GraphicUtil;

/**
 * 常见问题
 */

public class QuestionListActivity extends BaseBarActivity<IQuestionView, QuestionPresenter>
        implements IQuestionView{

    private RecyclerView recyclerView;
    /**
     * Question texts in display order; the adapter's item count is this array's length, and each
     * index also selects the answer at the same index.
     */
    private String[] questions = {
            "三个会员有什么不一样的权益吗?",
            "志愿填报结果准确吗?",
            "为什么我的知分志愿不能输入分数?",
            "模拟填报为什么不能使用了？"
    };
    /**
     * Answers paired by index with questions; it needs at least as many entries as questions,
     * because a tap on row i reads answer[i].
     */
    private String[] answer = {
            "智能填报VIP是针对于高三学子开设的VIP服务，该服务能够享受知分志愿填报的功能，智能选科VIP针对的是高一学子，该项VIP服务可以享受选科方面的功能服务。而超级VIP则是两者的合并，可以享受目前e选报选科和知分填报的所有问题。",
            "亲，志愿填报的所有服务是基于大数据相关算法匹配，我们的数据均来自于各大高校。因此，我们的志愿填报结果是准确的，但是我们的志愿结果也只是给出一个合理的建议，只具备参考价值，因此在亲填报志愿时，请慎重参考选择大学和专业。",
            "亲，知分志愿仅能输入一次分数，输入过后无法修改。如果想要更改分数，只能再次购买一次智能志愿VIP了。",
            "亲，模拟填报普通用户每天仅能使用5次，开通VIP后每天可以使用50次，如果是因为次数限制，请亲明天再来使用。如果不是因为次数，请亲填写反馈，我们会尽快处理。"
    };

    @Override
    protected String setTitle() {
        return "常见问题";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        recyclerView = findViewById(R.id.question_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initActivityData() {
        recyclerView.setAdapter(new QuestionAdapter());
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_question;
    }

    @Override
    protected QuestionPresenter createPresenter() {
        return new QuestionPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    /**
     * 适配器
     */
    class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a bare LinearLayoutCompat created in code, and its children are only
            // added during binding, so the holder carries no prebuilt views.
            return new ViewHolder(new LinearLayoutCompat(QuestionListActivity.this));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // Binding rebuilds the whole row each time: a vertical container with 13dp side
            // padding, a 45dp-high bold 16sp question line, and a 1dp gray divider below it.
            holder.llParent.setOrientation(LinearLayoutCompat.VERTICAL);
            holder.llParent.setPadding(GraphicUtil.dp2px(QuestionListActivity.this, 13.0F), 0, GraphicUtil.dp2px(QuestionListActivity.this, 13.0F), 0);
            View lineView = new View(QuestionListActivity.this);
            lineView.setBackgroundColor(ContextCompat.getColor(QuestionListActivity.this, R.color.line_gray));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GraphicUtil.dp2px(QuestionListActivity.this, 1.0F));
            lineView.setLayoutParams(layoutParams);

            TextView textView = new TextView(QuestionListActivity.this);
            ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GraphicUtil.dp2px(QuestionListActivity.this, 45.0F));
            textView.setLayoutParams(textParams);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Numbering is one-based, so position 0 shows "Q1." followed by the first question's
            // text.
            String questionStr = "Q" + (position + 1) + "." + questions[position];
            textView.setText(questionStr);
            textView.setTextColor(ContextCompat.getColor(QuestionListActivity.this, R.color.text_black));
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // A recycled holder still has its old children, so clearing first stops the previous
            // question and divider from stacking above the new ones.
            holder.llParent.removeAllViews();
            holder.llParent.addView(textView);
            holder.llParent.addView(lineView);

            // The listener reads the holder's current adapter position at tap time rather than the
            // bound position, so it picks the question and answer for where the row sits when
            // tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuestionListActivity.this, QuestionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", questions[holder.getAdapterPosition()]);
                    bundle.putString("content", answer[holder.getAdapterPosition()]);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return questions.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayoutCompat llParent;

            public ViewHolder(View itemView) {
                super(itemView);
                // The cast holds because onCreateViewHolder always passes a LinearLayoutCompat as
                // the item view.
                llParent = (LinearLayoutCompat) itemView;
            }
        }
    }


}
