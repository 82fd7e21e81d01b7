// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv, not served by Maven): sorts the items by
// the pinyin initial of their index field ("#" last) and lists them under one title row per letter.
// Subclasses implement onCreateTitleViewHolder, onCreateContentViewHolder, onBindTitleViewHolder and
// onBindContentViewHolder; item rows report clicks to the OnItemContentClickListener.
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the library's IndexableAdapter, which is a plain data source that IndexableLayout wraps
 * in a RecyclerView adapter of its own, this class is itself the RecyclerView.Adapter, with title
 * and item rows in one list.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private final List<EntityWrapper<T>> rows = new ArrayList<>();
    private OnItemContentClickListener<T> onItemContentClickListener;
    /** 0 sorts by initial only (keeping the given order within a letter); otherwise by whole pinyin. Set by IndexableLayout. */
    int compareMode;

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        onItemContentClickListener = listener;
    }

    /**
     * Sorting and grouping run at once on the calling thread, and the callback is called before
     * this returns; the library does this work on a background thread and reports back later.
     */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        List<EntityWrapper<T>> items = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            T entity = datas.get(i);
            String field = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy().trim();
            entity.setFieldIndexBy(field);
            String pinyin = Pinyin.toPinyin(field, "").toUpperCase(Locale.ROOT);
            entity.setFieldPinyinIndexBy(pinyin);
            char initial = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            items.add(new EntityWrapper<>(initial >= 'A' && initial <= 'Z' ? String.valueOf(initial) : "#", pinyin, entity, i));
        }
        Collections.sort(items, new Comparator<EntityWrapper<T>>() {
            @Override
            public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                if (!a.getIndex().equals(b.getIndex())) {
                    if (a.getIndex().equals("#")) return 1;
                    if (b.getIndex().equals("#")) return -1;
                    return a.getIndex().compareTo(b.getIndex());
                }
                return compareMode == 0 ? 0 : a.getPinyin().compareTo(b.getPinyin());
            }
        });
        rows.clear();
        for (EntityWrapper<T> item : items) {
            if (rows.isEmpty() || !rows.get(rows.size() - 1).getIndex().equals(item.getIndex())) {
                rows.add(new EntityWrapper<T>(item.getIndex(), item.getIndex(), null, -1));
            }
            rows.add(item);
        }
        notifyDataSetChanged();
        if (callback != null) callback.onFinished(rows);
    }

    List<String> getIndexes() {
        List<String> indexes = new ArrayList<>();
        for (EntityWrapper<T> row : rows) {
            if (row.getData() == null) indexes.add(row.getIndex());
        }
        return indexes;
    }

    int getTitlePosition(String index) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getData() == null && rows.get(i).getIndex().equals(index)) return i;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getData() == null ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) return onCreateTitleViewHolder(parent);
        final RecyclerView.ViewHolder holder = onCreateContentViewHolder(parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemContentClickListener != null && position != RecyclerView.NO_POSITION) {
                    EntityWrapper<T> row = rows.get(position);
                    onItemContentClickListener.onItemClick(v, row.getOriginalPosition(), position, row.getData());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EntityWrapper<T> row = rows.get(position);
        if (row.getData() == null) {
            onBindTitleViewHolder(holder, row.getIndex());
        } else {
            onBindContentViewHolder(holder, row.getData());
        }
    }
}
