/*
 * Entry page for school search: a search box plus three four-column grids of icon tiles, each of
 * which opens SchoolListActivity. Tiles send type 1 with tname, title, province and name extras,
 * while the keyboard's search action sends type 2 with just the typed name. A tappable row sits
 * over the edit box; tapping it hides the row, focuses the box and shows the keyboard. A touch
 * outside the focused box hides the keyboard and clears focus, which brings the row back through
 * the focus listener.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.SchoolSearchClassifyAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.mvp.presenter.home.SchoolSearchPresenter;
import com.jalvelin.eelectreport.mvp.view.home.ISchoolSearchView;

import java.util.Arrays;

public class SchoolSearchActivity extends BaseBarActivity<ISchoolSearchView,SchoolSearchPresenter> implements ISchoolSearchView, View.OnClickListener {
    private RecyclerView characterRecycler,hotRecycler,typeRecycler;
    private LinearLayoutCompat llSearch;
    private EditText edSearch;
    /**
     * Fetched once in initActivityView and used both to show and to hide the soft keyboard.
     */
    private InputMethodManager inputMethodManager;
    @Override
    protected String setTitle() {
        return getString(R.string.school_search);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_school_search;
    }

    @Override
    protected void initActivityView() {
        characterRecycler = findViewById(R.id.school_search_recycler_character);
        hotRecycler = findViewById(R.id.school_search_recycler_hot);
        typeRecycler = findViewById(R.id.school_search_recycler_type);
        llSearch = findViewById(R.id.school_search_linear_search);
        edSearch = findViewById(R.id.school_search_ed);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        llSearch.setOnClickListener(this);
        // Keeps the overlay row and the edit box from showing at the same time: focus hides the
        // row and shows the cursor, and losing focus restores the row.
        edSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edSearch.setCursorVisible(hasFocus);
                if (hasFocus){
                    llSearch.setVisibility(View.GONE);
                } else {
                    llSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action navigates; returning false leaves every action,
                // including search, to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    // A fresh intent per search holds only name and type 2, so tile extras such as
                    // tname and province never reach SchoolListActivity from here.
                    Intent intent = new Intent(SchoolSearchActivity.this,SchoolListActivity.class);
                    Bundle bundle = new Bundle();
                    //根据院校名字进行模糊搜索
                    bundle.putString("name",edSearch.getText().toString());
                    //来源于搜索跳转
                    bundle.putInt("type",2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return false;
            }
        });
    }

    @Override
    protected void initActivityData() {
        // One intent and one bundle are shared by every tile handler; each handler writes title,
        // tname, province and name before starting the activity, so no value from an earlier tap
        // carries over.
        final Intent intent = new Intent(this,SchoolListActivity.class);
        final Bundle bundle = new Bundle();
        //来源于热门筛选
        bundle.putInt("type",1);
        Integer[] character = {R.drawable.ic_school_all,R.drawable.ic_school_985,R.drawable.ic_school_211};
        SchoolSearchClassifyAdapter characterAdapter = new SchoolSearchClassifyAdapter(this,Arrays.asList(character),Arrays.asList(getResources().getStringArray(R.array.school_character_classify_array)));
        // Each of the three grids uses four columns.
        characterRecycler.setLayoutManager(new GridLayoutManager(this,4));
        characterRecycler.setAdapter(characterAdapter);
        characterAdapter.setOnItemClickListener(new SchoolSearchClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                // Character tiles are sent under the 院校层次 category with an empty province.
                bundle.putString("tname","院校层次");
                bundle.putString("title",name+"院校列表");
                bundle.putString("province","");
                bundle.putString("name",name);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        Integer[] hot = {R.drawable.ic_undergraduate_batch,R.drawable.ic_prior_batch,R.drawable.ic_junior_batch,R.drawable.ic_province_school,R.drawable.ic_bsg,R.drawable.ic_hd,R.drawable.ic_hn,R.drawable.ic_xn};
        SchoolSearchClassifyAdapter hotAdapter = new SchoolSearchClassifyAdapter(this,Arrays.asList(hot),Arrays.asList(getResources().getStringArray(R.array.hot_search_school)));
        hotRecycler.setLayoutManager(new GridLayoutManager(this,4));
        hotRecycler.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new SchoolSearchClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                // This batch has no data yet, so its tile only shows a toast and does not
                // navigate.
                if (TextUtils.equals(name,"提前批次")){
                    Toast.makeText(SchoolSearchActivity.this,"该批次暂无数据，即将开放",Toast.LENGTH_SHORT).show();
                } else {
                    // Province is reset to empty first; only the tile whose name matches entry 3
                    // of R.array.hot_search_school substitutes the province name from App's stored
                    // user info.
                    bundle.putString("province","");
                    if (name.equals(Arrays.asList(getResources().getStringArray(R.array.hot_search_school)).get(3))){
                        bundle.putString("province",App.getInstance().getUserInfo().getProvinceName());
                    }
                    bundle.putString("tname","热门筛选");
                    bundle.putString("title",name+"院校列表");
                    bundle.putString("name",name);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        Integer[] type = {R.drawable.ic_comperhensive,R.drawable.ic_engineering,
                R.drawable.ic_education,R.drawable.ic_agriculture,R.drawable.ic_medicine,
                R.drawable.ic_economics,R.drawable.ic_sports,
                R.drawable.ic_politics,R.drawable.ic_nationality,R.drawable.ic_language,
                R.drawable.ic_art,R.drawable.ic_military};
        SchoolSearchClassifyAdapter typeAdapter = new SchoolSearchClassifyAdapter(this,Arrays.asList(type),Arrays.asList(getResources().getStringArray(R.array.type_classify_array)));
        typeRecycler.setLayoutManager(new GridLayoutManager(this,4));
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new SchoolSearchClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                // Type tiles use the 院校类型 category, again with an empty province.
                bundle.putString("title",name+"院校列表");
                bundle.putString("tname","院校类型");
                bundle.putString("province","");
                bundle.putString("name",name);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this page drops focus from the box, so the focus listener shows the overlay
        // row again, and the cursor is hidden.
        edSearch.clearFocus();
        edSearch.setCursorVisible(false);

    }

    @Override
    protected SchoolSearchPresenter createPresenter() {
        return new SchoolSearchPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        // Only the overlay row is registered with this listener.
        switch (v.getId()){
            case R.id.school_search_linear_search:
                llSearch.setVisibility(View.GONE);
                // Focusability is restored here because dispatchTouchEvent turns it off after an
                // outside tap; without this, requestFocus could not move focus to the box.
                edSearch.setFocusable(true);
                edSearch.setFocusableInTouchMode(true);
                edSearch.requestFocus();
                edSearch.findFocus();
                // SHOW_IMPLICIT asks for the keyboard for the box that just received focus.
                inputMethodManager.showSoftInput(edSearch,InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    /*
     软件盘的显示或隐藏 利用dispatchTouchEvent手动控制
      */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的Activity中的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            // Checked only on ACTION_DOWN and before the event is delivered, so the tap that hides
            // the keyboard still reaches the view under it.
            View view = getCurrentFocus();
            if (isShouldHideInput(view,ev)){
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);//隐藏软键盘
                //将focus清空
                edSearch.clearFocus();
                // The box stays unfocusable until onClick re-enables it from the overlay row.
                edSearch.setFocusable(false);
                edSearch.setCursorVisible(false);
            }
        }
        // Delivers the event as Activity normally does: to the window first, then to onTouchEvent
        // if nothing consumed it.
        if (getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }
    /*
    判断动作发生的位置
     */
    private boolean isShouldHideInput(View v,MotionEvent event){
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // rectangle in the window; a null or non-EditText focused view returns false.
        if (v != null && (v instanceof EditText)){
            int[] l = {0,0};
            v.getLocationInWindow(l);
            // Example: a box at window position (40, 200) that is 600 wide and 100 tall spans x 40
            // to 640 and y 200 to 300. A touch at (300, 350) lies outside it, so the keyboard is
            // hidden. Points exactly on an edge also count as outside, because the comparisons are
            // strict.
            int left = l[0],top = l[1],bottom = top+v.getHeight(),right=left+v.getWidth();
            return !(event.getX()>left&&event.getX()<right&&event.getY()>top&&event.getY()<bottom);
        }
        return false;
    }

}
