/*
 * Supplies the answer buttons for one test question and turns a tap into a score for the listener.
 * The test type given at construction sets how many buttons there are and where their labels come
 * from: a string array, or the first MBTIBean data item for the character test. It also sets how a
 * tapped position maps to the value passed to onItemClick.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.test.AnswerSheetActivity;
import com.jalvelin.eelectreport.bean.MBTIBean;

import java.util.Arrays;
import java.util.List;

public class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.ViewHolder> {

    private Context context;
    /**
     * Row count per type: hobby 2, ability 4, job 6, subject 5, character 2. Any other type leaves
     * count 0 and answerList null, so no rows are shown.
     */
    private int count;
    private List<String> answerList;
    private MBTIBean bean;
    private int type;

    private OnItemClickListener listener;

    public AnswerSheetAdapter(Context context, int testType) {
        this.context = context;
        this.type = testType;
        // Each string array must hold at least count entries, because onBindViewHolder reads
        // answerList by position.
        if (testType == AnswerSheetActivity.TEST_HOBBY) {
            count = 2;
            answerList = Arrays.asList(context.getResources().getStringArray(R.array.hobby_test_array));
        } else if (testType == AnswerSheetActivity.TEST_ABILITY) {
            count = 4;
            answerList = Arrays.asList(context.getResources().getStringArray(R.array.ability_test_array));
        } else if (testType == AnswerSheetActivity.TEST_JOB) {
            count = 6;
            answerList = Arrays.asList(context.getResources().getStringArray(R.array.job_test_array));
        } else if (testType == AnswerSheetActivity.TEST_SUBJECT) {
            count = 5;
            answerList = Arrays.asList(context.getResources().getStringArray(R.array.subject_test_array));
        }
    }

    /**
     * Character test: both button labels and both scores come from the first element of
     * bean.getData().
     */
    public AnswerSheetAdapter(Context context, MBTIBean bean) {
        this.context = context;
        this.bean = bean;
        type = AnswerSheetActivity.TEST_CHARACTER;
        this.count = 2;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_test_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are recycled, so the selected state is cleared on every bind; only a tap sets it
        // again.
        holder.btnAnswer.setSelected(false);
        if (type == AnswerSheetActivity.TEST_CHARACTER) {
            if (holder.getAdapterPosition() == 0) {
                // With null data the button keeps whatever text it already had.
                if (bean.getData() != null)
                    holder.btnAnswer.setText(bean.getData().get(0).getAn_a());
            } else {
                if (bean.getData() != null)
                    holder.btnAnswer.setText(bean.getData().get(0).getAn_b());
            }
        } else {
            holder.btnAnswer.setText(answerList.get(position));
        }
        holder.btnAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped button is marked selected; other buttons keep their state until
                // they are rebound.
                v.setSelected(true);
                if (listener != null) {
                    // Position to score: hobby passes 0 or 1; ability doubles it, so rows 0 to 3
                    // give 0, 2, 4, 6; job and subject add 1, giving 1 to 6 and 1 to 5; character
                    // passes the A score for the first button and the B score for the second.
                    if (type == AnswerSheetActivity.TEST_HOBBY) {
                        listener.onItemClick(holder.getAdapterPosition());
                    } else if (type == AnswerSheetActivity.TEST_ABILITY) {
                        listener.onItemClick(holder.getAdapterPosition() * 2);
                    } else if (type == AnswerSheetActivity.TEST_JOB) {
                        listener.onItemClick(holder.getAdapterPosition() + 1);
                    } else if (type == AnswerSheetActivity.TEST_CHARACTER && bean.getData() != null) {
                        if (holder.getAdapterPosition() == 0) {
                            listener.onItemClick(bean.getData().get(0).getA_score());
                        } else {
                            listener.onItemClick(bean.getData().get(0).getB_score());
                        }
                    } else if (type == AnswerSheetActivity.TEST_SUBJECT) {
                        listener.onItemClick(holder.getAdapterPosition() + 1);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        Button btnAnswer;

        public ViewHolder(View itemView) {
            super(itemView);
            btnAnswer = itemView.findViewById(R.id.item_test_btn_answer);
        }
    }

    /**
     * Receives the chosen answer; implementers must supply both overloads.
     */
    public interface OnItemClickListener {
        void onItemClick(String answer);

        void onItemClick(int answer);
    }
}
