/*
 * Filters a CityEntity list supplied by the host against a query and shows the matches in a plain
 * RecyclerView built in onCreateView. bindDatas and bindQueryText each store their input and rerun
 * filter, which refills the results list that the adapter reads. A tap reports the result's
 * position and entity to the listener given with the data.
 */
package com.jalvelin.eelectreport.activity.city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results over the entries of a pick screen. It is declared in the layout, and the host
 * shows it while the query has text. The query may arrive before the entries; the results are
 * filtered again whenever either changes.
 */
public class SearchFragment extends Fragment {
    private List<CityEntity> datas;
    /**
     * Final and only ever cleared and refilled, so the adapter always reads the current matches
     * through this same reference.
     */
    private final List<CityEntity> results = new ArrayList<>();
    private String query;
    private OnSClickListener listener;
    /**
     * Null until onCreateView runs. Filtering before then still fills results, and the adapter
     * shows them once it is created, because it reads the list directly.
     */
    private RecyclerView.Adapter<CityAdapter.ViewHolder> adapter;

    public interface OnSClickListener {
        void onClick(int position, CityEntity cityEntity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_search_city, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<CityAdapter.ViewHolder>() {
            @NonNull
            @Override
            public CityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CityAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_city, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull final CityAdapter.ViewHolder holder, int position) {
                holder.tvName.setText(results.get(position).getName_chs());
                // A new click listener is set on every bind, so a recycled row never keeps the
                // listener of its earlier entry.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, because
                        // notifyDataSetChanged can make a bound position stale. NO_POSITION,
                        // returned while the row is being laid out again, is ignored.
                        int position = holder.getAdapterPosition();
                        if (listener != null && position != RecyclerView.NO_POSITION) {
                            // The position is the index within the filtered results, not within
                            // the full entry list.
                            listener.onClick(position, results.get(position));
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return results.size();
            }
        };
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public void bindDatas(List<CityEntity> datas, OnSClickListener listener) {
        this.datas = datas;
        this.listener = listener;
        filter();
    }

    public void bindQueryText(String query) {
        this.query = query;
        filter();
    }

    /**
     * Keeps the entries whose name, or pinyin, contains the trimmed query, ignoring case.
     */
    private void filter() {
        results.clear();
        // With datas and query both set, a query of " Ab " becomes the key "ab", and any entry
        // whose name or pinyin contains "ab" in any case is kept. Entries with a null name or null
        // pinyin are checked only on the other field. A null or blank query yields no results.
        if (datas != null && query != null && query.trim().length() > 0) {
            String key = query.trim().toLowerCase();
            for (CityEntity entity : datas) {
                String name = entity.getName_chs();
                String pinyin = entity.getPinyin();
                if ((name != null && name.toLowerCase().contains(key))
                        || (pinyin != null && pinyin.toLowerCase().contains(key))) {
                    results.add(entity);
                }
            }
        }
        if (adapter != null) {
            // The whole list is redrawn, since the results may change in any position.
            adapter.notifyDataSetChanged();
        }
    }
}
