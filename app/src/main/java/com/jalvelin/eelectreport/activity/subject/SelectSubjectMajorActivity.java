/*
 * A two-level major picker. The left list holds level-two categories fetched once for the current
 * user, and the right list holds level-three majors, which are fetched again from the presenter
 * whenever a category is tapped. Lv2Adapter highlights one category by position. Lv3Adapter
 * toggles majors into lv3SelectList, which lives on the activity and so keeps picks across
 * category switches, up to its limit. The commit button joins the picked ids with commas and
 * passes them to SelectSubjectResultActivity under majorIds. Both adapters read the activity's
 * lists directly, and each successful load sets a new adapter.
 */
package com.jalvelin.eelectreport.activity.subject;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.SelectSubjectMajorBean;
import com.jalvelin.eelectreport.mvp.presenter.subject.SelectSubjectMajorPresenter;
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectMajorView;

import java.util.ArrayList;
import java.util.List;

public class SelectSubjectMajorActivity extends BaseBarActivity<ISelectSubjectMajorView,SelectSubjectMajorPresenter> implements ISelectSubjectMajorView, View.OnClickListener {

    private RecyclerView recyclerLv2,recyclerLv3;
    private List<SelectSubjectMajorBean.DataBean> lv2BeanList = new ArrayList<>();
    private List<SelectSubjectMajorBean.DataBean> lv3BeanList = new ArrayList<>();
    /**
     * Picks from every category; rows are matched to picks by id, not by object identity, because
     * lv3BeanList is refilled with the beans of each new response.
     */
    private List<SelectSubjectMajorBean.DataBean> lv3SelectList = new ArrayList<>();
    private Button btnCommit;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        recyclerLv2 = findViewById(R.id.select_subject_major_recycler_lv2);
        recyclerLv3 = findViewById(R.id.select_subject_major_recycler_lv3);
        btnCommit = findViewById(R.id.select_subject_major_btn);
        btnCommit.setOnClickListener(this);
        btnCommit.setVisibility(View.VISIBLE);
        recyclerLv2.setLayoutManager(new LinearLayoutManager(this));
        recyclerLv3.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initActivityData() {
        // Starts the chain: onLv2Success fills the left list, and its row taps drive getLv3 and
        // then onLv3Success.
        presenter.getLv2(App.getInstance().getUserInfo().getId());
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_select_subject_major;
    }

    @Override
    protected SelectSubjectMajorPresenter createPresenter() {
        return new SelectSubjectMajorPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onLv2Success(SelectSubjectMajorBean bean) {
        // Category data is appended, not replaced; it is requested only once, from
        // initActivityData.
        lv2BeanList.addAll(bean.getData());
        // A new adapter starts with no highlighted category.
        recyclerLv2.setAdapter(new Lv2Adapter());
    }

    @Override
    public void onLv3Success(SelectSubjectMajorBean bean) {
        // Replaces the right list with the tapped category's majors, while lv3SelectList is left
        // as it is so picks from other categories stay selected.
        lv3BeanList.clear();
        lv3BeanList.addAll(bean.getData());
        // A new Lv3Adapter binds every row again, so the check marks are drawn from lv3SelectList.
        recyclerLv3.setAdapter(new Lv3Adapter());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_subject_major_btn) { //选择
            Intent intent = new Intent(this,SelectSubjectResultActivity.class);
            Bundle bundle = new Bundle();
            StringBuilder builder = new StringBuilder();
            // Each id is followed by a comma, so picks with ids 3 and 8 give "3,8," with a
            // trailing comma.
            for (SelectSubjectMajorBean.DataBean tempBean : lv3SelectList) {
                builder.append(String.valueOf(tempBean.getId()));
                builder.append(",");
            }
            bundle.putString("majorIds", builder.toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    class Lv2Adapter extends RecyclerView.Adapter<Lv2Adapter.ViewHolder> {

        /**
         * Null until the first tap, so no row starts highlighted; the boxed Integer lets null mean
         * none.
         */
        private Integer lv2SelectPos;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(SelectSubjectMajorActivity.this)
                    .inflate(R.layout.item_major_search, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // Comparing the Integer with the int position unboxes it, so the null check has to
            // come first.
            if (lv2SelectPos != null && lv2SelectPos == position) {
                holder.parentView.setSelected(true);
                holder.cbName.setTextColor(ContextCompat.getColor(SelectSubjectMajorActivity.this,R.color
                        .white));
            } else {
                holder.parentView.setSelected(false);
                holder.cbName.setTextColor(ContextCompat.getColor(SelectSubjectMajorActivity.this,R.color
                        .text_black));
            }
            holder.cbName.setText(lv2BeanList.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time instead of the captured position,
                    // because the row may have moved since it was bound.
                    lv2SelectPos = holder.getAdapterPosition();
                    holder.parentView.setSelected(true);
                    presenter.getLv3(App.getInstance().getUserInfo().getId(),lv2BeanList.get
                            (holder.getAdapterPosition()).getId());
                    // Binding every row again clears the highlight from the category chosen
                    // before; the setSelected above only marks this row until then.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return lv2BeanList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayoutCompat parentView;
            TextView cbName;
            ViewHolder(View itemView) {
                super(itemView);
                parentView = itemView.findViewById(R.id.item_major_parent);
                cbName = itemView.findViewById(R.id.item_major_tv_name);
            }
        }
    }

    class Lv3Adapter extends RecyclerView.Adapter<Lv3Adapter.ViewHolder> {

        /**
         * Upper bound on the size of lv3SelectList; the click handler refuses to add past it and
         * shows this number in a toast.
         */
        private int limit = 15;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(SelectSubjectMajorActivity.this)
                    .inflate(R.layout.item_multi_select_text, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // recycled holders may still show the check mark of a previous item
            holder.imgCheck.setVisibility(View.INVISIBLE);
            // Linear scan by id over the picks, so a major picked earlier shows as checked when
            // its category is loaded again.
            for (SelectSubjectMajorBean.DataBean tempBean : lv3SelectList) {
                if (tempBean.getId() == lv3BeanList.get(position).getId()) {
                    holder.imgCheck.setVisibility(View.VISIBLE);
                    break;
                }
            }
            holder.tvName.setText(lv3BeanList.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At the limit only unchecking is allowed: with 15 picks, tapping a checked
                    // row still removes it, while tapping an unchecked row only shows the toast.
                    if (lv3SelectList.size() == limit && holder.imgCheck.getVisibility() != View.VISIBLE) {
                        Toast.makeText(SelectSubjectMajorActivity.this,"最多只能选择"+limit+"个",Toast.LENGTH_SHORT).show();
                    } else {
                        // The visible check mark stands for the picked state here, and
                        // onBindViewHolder keeps it in step with lv3SelectList.
                        if (holder.imgCheck.getVisibility()==View.VISIBLE) {
                            SelectSubjectMajorBean.DataBean clicked = lv3BeanList.get(holder.getAdapterPosition());
                            // Walks backwards so removing by index doesn't skip the element after
                            // it, and removes every entry with the clicked id.
                            for (int i = lv3SelectList.size() - 1; i >= 0; i--) {
                                if (lv3SelectList.get(i).getId() == clicked.getId()) {
                                    lv3SelectList.remove(i);
                                }
                            }
                            holder.imgCheck.setVisibility(View.INVISIBLE);
                        } else {
                                // Adds the bean from the current list; its id is what later
                                // matches it during binding and is written out on commit.
                                lv3SelectList.add(lv3BeanList.get(holder.getAdapterPosition()));
                            holder.imgCheck.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return lv3BeanList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            ImageView imgCheck;
            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.item_multi_tv_name);
                imgCheck = itemView.findViewById(R.id.item_multi_img_check);
            }
        }
    }
}
