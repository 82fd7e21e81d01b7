/*
 * Builds the region picker. initActivityView looks up the views, and initActivityData needs those
 * fields as it sets up the A–Z list, the pinyin lexicon and the search box, then asks the
 * presenter for all areas. onAreaSuccess turns each Sheng into a CityEntity and hands the list to
 * the adapter. Only after the adapter's index callback fires is the same list given to the search
 * fragment and the progress overlay hidden. Taps in the index list and in the search results both
 * go through pickCity.
 */
package com.jalvelin.eelectreport.activity.city;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.area.Sheng;
import com.jalvelin.eelectreport.mvp.presenter.volunteer.VolunteerAreaPresenter;
import com.jalvelin.eelectreport.mvp.view.volunteer.IVolunteerAreaView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * Lists the regions of the area data in an A–Z index. Picking one, in the list or in the search
 * results, opens PickSchoolActivity with the region's location id ("id") and name ("city").
 */
public class PickCityActivity extends BaseBarActivity<IVolunteerAreaView, VolunteerAreaPresenter> implements IVolunteerAreaView {

    private IndexableLayout indexableLayout;
    private FrameLayout mProgressBar;
    private SearchFragment mSearchFragment;
    private SearchView mSearchView;
    private CityAdapter adapter;
    private List<CityEntity> mDatas;

    @Override
    protected String setTitle() {
        return "选择地区";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        mSearchView = findViewById(R.id.searchview);
        mProgressBar = findViewById(R.id.progress);
        indexableLayout = findViewById(R.id.indexableLayout);
        mSearchView.setQueryHint("输入地区名称");
    }

    @Override
    protected void initActivityData() {
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        // Registers the city lexicon with TinyPinyin before any entries arrive, so region names
        // are converted with it when they are indexed.
        Pinyin.init(Pinyin.newConfig()
                .with(CnCityDict.getInstance(this)));
        indexableLayout.setCompareMode(0);

        adapter = new CityAdapter(this);
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                pickCity(entity);
            }
        });
        indexableLayout.setAdapter(adapter);
        // While the index bar is dragged, the current letter is shown as an overlay in the middle
        // of the list.
        indexableLayout.setOverlayStyle_Center();

        // The search results start hidden and show while the query has text, as in
        // PickSchoolActivity.
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A query of only spaces counts as empty and hides the results. The isHidden
                // checks keep the code from committing a show or hide that would change nothing.
                if (newText.trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else if (!mSearchFragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                }
                // The query is forwarded even when empty, so the fragment clears its results. It
                // may arrive before the fragment has any entries.
                mSearchFragment.bindQueryText(newText);
                return false;
            }
        });
        // The answer comes back through onAreaSuccess, or through onErrorMessage if the request
        // fails.
        presenter.getAllArea();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_pick_city;
    }

    @Override
    protected VolunteerAreaPresenter createPresenter() {
        return new VolunteerAreaPresenter();
    }

    private void pickCity(CityEntity entity) {
        Intent intent = new Intent(this, PickSchoolActivity.class);
        intent.putExtra("id", entity.getLocation_id());
        intent.putExtra("city", entity.getName_chs());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While search results are shown, back clears the query instead of leaving the screen.
        if (!mSearchFragment.isHidden()) {
            // Clearing the text also runs onQueryTextChange with an empty string, so the
            // fragment's results are emptied as well.
            mSearchView.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onAreaSuccess(List<Sheng> beanList) {
        // A new list is built on each success, so a repeated response replaces the entries instead
        // of adding to them.
        mDatas = new ArrayList<>();
        for (Sheng sheng : beanList) {
            mDatas.add(new CityEntity(sheng.getName_chs(), sheng.getLocation_id()));
        }
        // The entries get their pinyin through setFieldPinyinIndexBy while the adapter indexes
        // them, and the callback runs once that is done.
        adapter.setDatas(mDatas, new IndexableAdapter.IndexCallback<CityEntity>() {
            @Override
            public void onFinished(List<EntityWrapper<CityEntity>> datas) {
                mProgressBar.setVisibility(View.GONE);
                // Binding only after indexing means every entry already carries the pinyin that
                // SearchFragment matches against. For example, a region would be found by its
                // Chinese name but not by its pinyin if the list were bound earlier.
                mSearchFragment.bindDatas(mDatas, new SearchFragment.OnSClickListener() {
                    @Override
                    public void onClick(int position, CityEntity cityEntity) {
                        pickCity(cityEntity);
                    }
                });
            }
        });
    }
}
