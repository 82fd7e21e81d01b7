/*
 * Shows past search terms kept in the private file SearchHistory.txt as one comma-separated
 * string. The constructor loads the file once into stringList. Removing an entry updates that list
 * and rewrites the file from it. saveSearchHistory(String) writes a new term followed by the
 * current list, but leaves the shown list unchanged. Tapping a term opens SearchListActivity with
 * the term under "name".
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.home.SearchListActivity;
import com.jalvelin.eelectreport.util.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    private List<String> stringList;
    private Context context;

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView imgClose;
        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_search_history_tv_name);
            imgClose = itemView.findViewById(R.id.item_search_history_img_close);
        }
    }

    public SearchHistoryAdapter(Context context) {
        stringList = new ArrayList<>();
        this.context = context;
        // A missing file leaves the list empty. On a read error the content stays the empty
        // string, which also gives an empty list.
        if (FileUtil.isPrivateFileExists("SearchHistory.txt")) {
            String content = "";
            try {
                content = FileUtil.readPrivateFile("SearchHistory.txt");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // split drops trailing empty strings, so the trailing comma each save writes adds no
            // blank entry: "a,b," gives a and b. The isEmpty check is needed because splitting an
            // empty string yields one empty element.
            String[] array = content.split(",");
            if (!content.isEmpty()) {
                stringList.addAll(Arrays.asList(array));
            }
        } else {
            stringList = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvName.setText(stringList.get(position));
        holder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's adapter position is no longer valid once the removal is notified
                int removedPosition = holder.getAdapterPosition();
                stringList.remove(removedPosition);
                notifyItemRemoved(removedPosition);
                // Rows from the removed position onward are marked changed so they rebind against
                // the shifted list.
                notifyItemRangeChanged(removedPosition, stringList.size());
                // The rewrite uses only stringList, so a term written by saveSearchHistory(String)
                // after this adapter was built is not kept in the file.
                saveSearchHistory();
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchListActivity.class);
                Bundle bundle = new Bundle();
                // The term is read back from the shown text rather than from the list.
                bundle.putString("name", holder.tvName.getText().toString());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Puts the new term first and every existing entry after it, each followed by a comma. With
     * the list [a, b] and the term c, the file holds "c,a,b,". Terms are not checked for
     * duplicates or commas, so a term that contains a comma is read back as several entries.
     */
    public void saveSearchHistory(String currentSearch) {
        StringBuilder builder = new StringBuilder();
        builder.append(currentSearch);
        builder.append(",");
        for (String temp : stringList) {
            builder.append(temp);
            builder.append(",");
        }
        try {
            FileUtil.savePrivateFile("SearchHistory.txt", builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only the current list, in order. An empty list writes an empty file, which the
     * constructor reads back as no entries.
     */
    private void saveSearchHistory() {
        StringBuilder builder = new StringBuilder();
        for (String temp : stringList) {
            builder.append(temp);
            builder.append(",");
        }
        try {
            FileUtil.savePrivateFile("SearchHistory.txt", builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
