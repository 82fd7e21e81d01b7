/*
 * Binds a two-level expandable list for one school's subject detail. Level-0 rows show a title and
 * a plus or minus icon, and level-1 rows show a detail title. The constructor maps each view type
 * to its own layout, and convert casts the item to the bean class that matches the holder's view
 * type. Tapping a level-0 row calls the base adapter's expand or collapse at the row's current
 * position, then swaps the icon to match the new state.
 */
package com.jalvelin.eelectreport.adapter.subject;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.subject.HighSchoolSelectSubjectDetailActivity;

import java.util.List;

public class HighSchoolSelectSubjectDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These view-type keys must match what each item bean reports as its type, because the
     * holder's view type picks both the layout and the cast in convert.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public HighSchoolSelectSubjectDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_high_school_subject_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_high_school_subject_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case TYPE_LEVEL_0:
                // The cast relies on the holder's view type matching the bean class, so a level-0
                // type carried by any other class throws ClassCastException.
                final HighSchoolSelectSubjectDetailActivity.ItemBeanLv0 itemBean0 = (HighSchoolSelectSubjectDetailActivity.ItemBeanLv0) item;
                holder.setText(R.id.item_high_school_subject_tv_name, itemBean0.getTitle());
                holder.setImageResource(R.id.item_high_school_subject_img,
                        itemBean0.isExpanded() ? R.drawable.ic_minus : R.drawable.ic_plus);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind, because
                        // expanding or collapsing earlier rows shifts this row's index.
                        int pos = holder.getAdapterPosition();
                        // The bean's own expanded flag picks the action, so the icon set here
                        // agrees with what the next bind draws from isExpanded.
                        if (itemBean0.isExpanded()) {
                            HighSchoolSelectSubjectDetailAdapter.this.collapse(pos);
                            holder.setImageResource(R.id.item_high_school_subject_img, R.drawable.ic_plus);
                        } else {
                            HighSchoolSelectSubjectDetailAdapter.this.expand(pos);
                            holder.setImageResource(R.id.item_high_school_subject_img, R.drawable.ic_minus);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final HighSchoolSelectSubjectDetailActivity.ItemBeanLv1 itemBean1 = (HighSchoolSelectSubjectDetailActivity.ItemBeanLv1) item;
                holder.setText(R.id.item_high_school_subject_tv_detail, itemBean1.getTitle());
                break;
            default:
                break;
        }
    }
}
