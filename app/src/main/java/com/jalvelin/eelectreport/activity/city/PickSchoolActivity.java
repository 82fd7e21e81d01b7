/*
 * Lets the user pick a school from a region's school list and then opens that school's admission
 * brochure. initActivityData reads the region id and name from the Intent and sets up a
 * pinyin-indexed list. It then asks SearchListPresenter for schools using the region id and the
 * static EntranceDetailActivity.channel_id. onResultSuccess fills both the indexed list and the
 * SearchFragment. A tap in either list stores the school name in the name field and asks for its
 * id, and onSchoolId later reads that field as the title of the detail screen.
 */
package com.jalvelin.eelectreport.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.home.EntranceDetailActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsWebDetailActivity;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.EntranceChannelBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.bean.SchoolAndMajorBean;
import com.jalvelin.eelectreport.mvp.presenter.home.SearchListPresenter;
import com.jalvelin.eelectreport.mvp.view.home.ISearchListView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class PickSchoolActivity extends BaseBarActivity<ISearchListView, SearchListPresenter> implements ISearchListView {

    private IndexableLayout indexableLayout;
    private FrameLayout mProgressBar;
    private SearchFragment mSearchFragment;
    private SearchView mSearchView;
    private CityAdapter adapter;
    private List<CityEntity> mDatas;

    /**
     * id holds the region id from the Intent. name holds the most recently tapped school name: it
     * is set before getSchoolId and read back in onSchoolId, so the detail title is always that of
     * the last tap.
     */
    private String id;
    private String name;
    /**
     * 重写基类方法
     */
    @Override
    protected String setTitle() {
        return "选择学校";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        mSearchView = (SearchView) findViewById(R.id.searchview);
        mProgressBar = (FrameLayout) findViewById(R.id.progress);
        // Makes the ll_view area visible and turns a tap on it into closing this screen.
        findViewById(R.id.ll_view).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchView.setQueryHint("输入学校名称");
    }

    @Override
    protected void initActivityData() {
        id = getIntent().getStringExtra("id");
        TextView tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setText("当前地区：" + getIntent().getStringExtra("city"));
        indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));

        // The converter is configured with the city dictionary before the adapter gets any data,
        // so index letters for the Chinese names are worked out with it.
        Pinyin.init(Pinyin.newConfig()
                .with(CnCityDict.getInstance(this)));
        indexableLayout.setCompareMode(0);

        adapter = new CityAdapter(this);

        // A tap on a row of the indexed list follows the same path as a tap on a search result
        // bound in onResultSuccess.
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                name = entity.getName_chs();
                presenter.getSchoolId(EntranceDetailActivity.channel_id, name);
            }
        });
        indexableLayout.setAdapter(adapter);
        indexableLayout.setOverlayStyle_Center();

        initSearch();
        // The third argument is an empty string; the reply arrives in onResultSuccess.
        presenter.getSchoolList(id,EntranceDetailActivity.channel_id,"");
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_pick_city;
    }

    @Override
    protected SearchListPresenter createPresenter() {
        return new SearchListPresenter();
    }

    private void initSearch() {
        // The search overlay starts hidden, so the full indexed list shows until text is typed.
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        mSearchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Whitespace-only text counts as empty and keeps the overlay hidden, but the raw
                // text is still passed to bindQueryText either way. The isHidden checks avoid
                // committing a show or hide transaction that would change nothing.
                if (newText.trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                mSearchFragment.bindQueryText(newText);
                return false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // While the overlay is visible, Back clears the query and hides the overlay instead of
        // leaving; only a Back with the overlay hidden reaches super.
        if (!mSearchFragment.isHidden()) {
            mSearchView.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResultSuccess(SchoolAndMajorBean bean) {
        mDatas = new ArrayList<>();
        // Each school becomes a CityEntity built from its name alone, so only the name travels on
        // to both lists and to getSchoolId.
        for (SchoolAndMajorBean.SchoolBean schoolBean : bean.getList()) {
            mDatas.add(new CityEntity(schoolBean.getName()));
        }
        // setDatas reports through onFinished once indexing is done; only then is the progress
        // overlay hidden and the search fragment bound, so both lists share the same mDatas.
        adapter.setDatas(mDatas, new IndexableAdapter.IndexCallback<CityEntity>() {
            @Override
            public void onFinished(List<EntityWrapper<CityEntity>> datas) {
                mProgressBar.setVisibility(View.GONE);
                mSearchFragment.bindDatas(mDatas, new SearchFragment.OnSClickListener() {
                    @Override
                    public void onClick(int position, CityEntity cityEntity) {
                        name = cityEntity.getName_chs();
                        presenter.getSchoolId(EntranceDetailActivity.channel_id, name);
                    }
                });
                // An empty list still reaches this point, so the progress overlay is hidden before
                // the toast says the region has no university data.
                if(mDatas.isEmpty()){
                    Toast.makeText(PickSchoolActivity.this,"该地区没有大学信息",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * No-op callbacks of the shared ISearchListView; this screen only requests the school list and
     * school ids.
     */
    @Override
    public void onEntranceChannelSuccess(EntranceChannelBean bean) {

    }

    @Override
    public void onListSuccess(NewsBean bean) {

    }

    @Override
    public void onSchoolId(NewsBean bean) {
        // Only the first item of the reply is used. A null or empty list shows a toast that the
        // school has no admission brochure instead.
        if (bean.getList()!= null && !bean.getList().isEmpty()) {
            Intent intent = new Intent(this, NewsWebDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", name);
            bundle.putBoolean("show",true);
            // The detail screen gets the stored school name as title, show set to true, and the
            // first item's id.
            bundle.putInt("id",bean.getList().get(0).getId());
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            Toast.makeText(this,"该学校没有招生简章",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onErrorMessage(String msg) {

    }
}
