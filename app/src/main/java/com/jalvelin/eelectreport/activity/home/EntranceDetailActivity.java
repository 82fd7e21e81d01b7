/*
 * Screen for one entrance channel. It takes a title and a channel id from the launching intent,
 * asks the presenter for the channel's detail list and shows the returned news items in a vertical
 * list. Tapping a news item opens its web detail page. Three icons open the city picker, a
 * common-questions news list tied to the channel, or a general news list. The channel id is stored
 * in a static field during initActivityData, before the detail request is made and before any icon
 * tap reads it.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.city.PickCityActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsListActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsWebDetailActivity;
import com.jalvelin.eelectreport.adapter.NewsListAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.EntranceChannelBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.bean.SchoolAndMajorBean;
import com.jalvelin.eelectreport.mvp.presenter.home.SearchListPresenter;
import com.jalvelin.eelectreport.mvp.view.home.ISearchListView;

public class EntranceDetailActivity extends BaseBarActivity<ISearchListView, SearchListPresenter> implements ISearchListView, View.OnClickListener{
    private RecyclerView recyclerView;
    /**
     * Static, so one value is shared by every instance and holds the id from whichever instance
     * ran initActivityData last; it stays null until then.
     */
    public static String channel_id;
    @Override
    protected String setTitle() {
        // Empty because the real title comes from the intent and is written to tvTitle in
        // initActivityData.
        return "";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        recyclerView = findViewById(R.id.item_pager_recycler);
        findViewById(R.id.iv_school).setOnClickListener(this);
        findViewById(R.id.iv_que).setOnClickListener(this);
        findViewById(R.id.iv_infor).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
    @Override
    protected void initActivityData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Read as a String, matching the putString call the channel fragment uses for its id.
        channel_id = getIntent().getStringExtra("id");
        // The request takes no arguments; results reach this screen through the ISearchListView
        // callbacks, and onListSuccess is the one that fills the list.
        presenter.getEntranceChannelDetail();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.item_entran_recycler_detail;
    }

    @Override
    protected SearchListPresenter createPresenter() {
        return new SearchListPresenter();
    }

    @Override
    public void onErrorMessage(String string) {

    }

    @Override
    public void onResultSuccess(SchoolAndMajorBean bean) {

    }

    @Override
    public void onEntranceChannelSuccess(EntranceChannelBean bean) {

    }

    @Override
    public void onListSuccess(NewsBean bean) {
        // A fresh adapter is created for each response, replacing the previous list contents.
        NewsListAdapter adapter = new NewsListAdapter(this,bean.getList());
        adapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(NewsBean.ListBean newsListBeen) {
                Intent intent = new Intent(EntranceDetailActivity.this , NewsWebDetailActivity.class);
                Bundle bundle = new Bundle();
                // Unlike the string ids passed between the channel screens, the news id is passed
                // as an int under the key id.
                bundle.putInt("id", newsListBeen.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSchoolId(NewsBean bean) {

    }
    @Override
    public void onClick(View v) {
        // Switches on resource ids; a click from any view other than the three icons does nothing.
        switch (v.getId()){
            case R.id.iv_school:
                // The city picker is opened with no extras.
                startActivity(new Intent(this, PickCityActivity.class));
                break;
            case R.id.iv_que:
                //常见问题
                Intent queIntent = new Intent(this, NewsListActivity.class);
                Bundle queBundle = new Bundle();
                queBundle.putString("typeName", "常见问题");
                // Only the common-questions list receives the channel id, and it is null if no
                // instance has run initActivityData yet.
                queBundle.putString("channelId", channel_id);
                queBundle.putString("title", "常见问题");
                queIntent.putExtras(queBundle);
                startActivity(queIntent);

                break;
            case R.id.iv_infor:
                //资讯
                Intent inforIntent = new Intent(this, NewsListActivity.class);
                Bundle inforBundle = new Bundle();
                // No channelId extra is added, so this list is not tied to the current channel.
                inforBundle.putString("typeName", "升学动态");
                inforBundle.putString("title", "升学动态");
                inforIntent.putExtras(inforBundle);
                startActivity(inforIntent);
                break;
        }
    }
}
