/*
 * Wires the IME search action of the text box so the trimmed term is saved to the history and the
 * results screen opens. The history adapter is rebuilt on every resume.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.SearchHistoryAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.mvp.presenter.home.SearchPresenter;
import com.jalvelin.eelectreport.mvp.view.home.ISearchView;

/**
 * 院校和专业搜索页: a search box over the search history. A search is saved to the history and
 * opens SearchListActivity with the term under "name".
 */
public class SearchActivity extends BaseBarActivity<ISearchView, SearchPresenter> implements ISearchView {
    private EditText edSearch;
    private RecyclerView recyclerView;
    private SearchHistoryAdapter adapter;

    @Override
    protected String setTitle() {
        return getString(R.string.search);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        edSearch = findViewById(R.id.search_ed);
        recyclerView = findViewById(R.id.search_recycler_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String term = edSearch.getText().toString().trim();
                // Other IME actions, and a term that is empty after trimming, do nothing. A box
                // holding only spaces therefore starts no search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && term.length() > 0) {
                    // adapter is set in onResume, which runs before the user can type, so it is
                    // non-null here. The term is saved before the results screen opens, so it is
                    // in the history file when the rebuilt adapter reads it on return.
                    adapter.saveSearchHistory(term);
                    Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", term);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Returning false leaves the editor action to its default handling, even after a
                // search has started.
                return false;
            }
        });
    }

    @Override
    protected void initActivityData() {
    }

    @Override
    protected void onResume() {
        // The view fields are expected to be set by initActivityView before this point, since
        // recyclerView is used right away below.
        super.onResume();
        // The adapter reads the history file only when it is built, so a new one shows the
        // searches saved since.
        adapter = new SearchHistoryAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }
}
