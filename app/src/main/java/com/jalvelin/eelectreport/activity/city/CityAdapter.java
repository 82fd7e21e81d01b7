/*
 * Binds CityEntity lists into the indexable A–Z list. Letter headers and name rows share one
 * ViewHolder type and differ only in the layout inflated for them. SearchFragment reuses the same
 * ViewHolder for its result rows.
 */
package com.jalvelin.eelectreport.activity.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Rows of the A–Z list: an index letter row, then the names under it.
 */
public class CityAdapter extends IndexableAdapter<CityEntity> {
    /**
     * Built from the constructor's context and reused for every row this adapter creates.
     */
    private LayoutInflater inflater;

    /**
     * The item's root view is cast straight to TextView, so the root of both item_city_index and
     * item_city must be a TextView, or the constructor throws ClassCastException.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView;
        }
    }

    public CityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_city_index, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    /**
     * indexTitle is the letter heading the group of names below it.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((ViewHolder) holder).tvName.setText(indexTitle);
    }

    /**
     * Shows only the Chinese name; the location id stays in the entity for pickCity.
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((ViewHolder) holder).tvName.setText(entity.getName_chs());
    }
}
