/*
 * Tracks which single row is expanded by storing its layout position in opened, with -1 meaning
 * none. A click either collapses that row or moves the expansion to the clicked one, and
 * notifyItemChanged redraws each affected row.
 */
package com.jalvelin.eelectreport.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SubjectReportResultAdapter extends RecyclerView.Adapter<SubjectReportResultAdapter.ViewHolder> {

    /**
     * Shared by all holders, so at most one row is open at a time.
     */
    private int opened = -1;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewHolder(View itemView) {
            super(itemView);
        }

        void bind(int pos, String name) {
            int currentOpened = opened;
        }

        @Override
        public void onClick(View v) {
            if (opened == getLayoutPosition()) {
                opened = -1;
                notifyItemChanged(getLayoutPosition());
            } else {
                // The old row is saved before opened is overwritten so that both rows get redrawn.
                // For example, moving from row 2 to row 5 refreshes 2 and then 5.
                int oldOpened = opened;
                opened = getLayoutPosition();
                notifyItemChanged(oldOpened);
                notifyItemChanged(opened);
            }
        }

    }

}
