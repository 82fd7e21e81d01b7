/*
 * Walks the app's content screens through Robolectric against the test backend: news lists and
 * article pages, the home search with its history, the major category drill-down, university lists
 * and details with their score tables, and favourite hearts. Screens are chained by building the
 * activity each one started from its recorded intent, with follow checking the expected class.
 * Lists are forced into a tall fixed layout so their rows can be read and clicked. Gestures,
 * spinner choices, editor actions and text links are driven straight through the views or their
 * listeners. After each heart tap a freshly loaded favourites screen is checked.
 */
package com.jalvelin.eelectreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.activity.WebActivity;
import com.jalvelin.eelectreport.activity.home.HomeActivity;
import com.jalvelin.eelectreport.activity.home.MajorDetailActivity;
import com.jalvelin.eelectreport.activity.home.MajorSearchActivity;
import com.jalvelin.eelectreport.activity.home.SchoolDetailActivity;
import com.jalvelin.eelectreport.activity.home.SchoolListActivity;
import com.jalvelin.eelectreport.activity.home.SchoolSearchActivity;
import com.jalvelin.eelectreport.activity.home.SearchActivity;
import com.jalvelin.eelectreport.activity.home.SearchListActivity;
import com.jalvelin.eelectreport.activity.mine.CollectActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsListActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsWebDetailActivity;
import com.jalvelin.eelectreport.adapter.CollectMajorAdapter;
import com.jalvelin.eelectreport.adapter.SchoolSearchListAdapter;
import com.jalvelin.eelectreport.fragment.MineFragment;
import com.jalvelin.eelectreport.network.RetrofitClient;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;

/** News, search, majors, universities and favourites. */
public class ContentTest extends ServerTest {

    @Test
    public void newsListPagesAndTheArticleGoesThroughTheBridge() throws Exception {
        signIn("13800000001");
        Intent intent = new Intent().putExtra("typeName", "大学资讯").putExtra("title", "大学资讯");
        NewsListActivity list = start(NewsListActivity.class, intent);
        RecyclerView recycler = list.findViewById(R.id.item_pager_recycler);
        // The first page holds 10 rows; pulling up past the end must load the next page and append
        // it, giving 11.
        waitFor(() -> count(recycler) == 10);
        pull(list.findViewById(R.id.item_pager_refresh), true);
        waitFor(() -> count(recycler) == 11);

        // Tapping the first article builds its detail screen, whose title and other fields arrive
        // asynchronously, so the title is awaited first.
        row(recycler, 0).performClick();
        NewsWebDetailActivity detail = follow(list, NewsWebDetailActivity.class);
        TextView title = detail.findViewById(R.id.news_detail_tv_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("宁波大学海洋学科入选一流学科建设", title.getText().toString());
        assertTrue(text(detail, R.id.news_detail_tv_time).matches("2019-05-2[78]")); // 09:00 in Beijing, any zone
        assertEquals("编辑部", text(detail, R.id.news_detail_tv_author));
        assertTrue(Integer.parseInt(text(detail, R.id.news_detail_tv_watch)) >= 1);

        // Once the asset page has loaded, its addDivContent shows what the "Android" object hands over.
        WebView web = detail.findViewById(R.id.news_detail_tv_content);
        assertEquals("file:///android_asset/newsPager.html", shadowOf(web).getLastLoadedUrl());
        // The test fires the client's onPageFinished itself, and the app must answer by loading
        // the javascript: URL that calls the page's addDivContent.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/newsPager.html");
        assertEquals("javascript:addDivContent()", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        // The bridge's method is looked up by reflection on its run-time class and made accessible
        // before invoking; it must return the article's HTML.
        Method content = bridge.getClass().getMethod("getAndroidContent");
        content.setAccessible(true);
        assertEquals("<p>宁波大学海洋科学学科建设取得进展。</p>", content.invoke(bridge));
        // Reading the bundled page confirms that its script calls the same bridge method, linking
        // the HTML side to the Java side.
        assertTrue(new String(detail.getAssets().open("newsPager.html").readAllBytes()).contains("Android.getAndroidContent()"));
    }

    @Test
    public void brochureTitleGoesToTheToolbarAndShowAddsTheMenu() {
        signIn("13800000001");
        // With "show" set, the screen loads a brochure by id and puts its title in the toolbar,
        // hides the in-page title and info row, and shows the menu button.
        Intent intent = new Intent().putExtra("title", "北京大学").putExtra("show", true).putExtra("id", 18);
        NewsWebDetailActivity detail = start(NewsWebDetailActivity.class, intent);
        waitFor(() -> detail.tvTitle.getText().toString().equals("北京大学2019年招生简章"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_view).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.news_detail_tv_title).getVisibility());
        View menu = detail.findViewById(R.id.base_activity_iv_other);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        // The menu opens in a popup window, so its item is found through the application's latest
        // popup; that item must lead home with the Mine fragment visible.
        shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tx_6).performClick();
        HomeActivity home = follow(detail, HomeActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).isVisible());
    }

    @Test
    public void homeSearchFindsSchoolsAndMajorsAndKeepsHistory() {
        signIn("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_search).performClick();
        // The search screen is kept as a controller so it can be paused and resumed like a screen
        // the user leaves and comes back to.
        ActivityController<SearchActivity> controller = controller(home, SearchActivity.class);
        SearchActivity search = controller.get();

        SearchListActivity schools = search(controller, "财经");
        RecyclerView found = schools.findViewById(R.id.item_pager_recycler);
        // "财经" finds four schools; the second row is opened, and its detail screen must show the
        // same name.
        waitFor(() -> count(found) == 4);
        assertEquals("浙江财经大学", text(found, 1, R.id.item_school_list_tv_name));
        row(found, 1).performClick();
        assertEquals("浙江财经大学", text(follow(schools, SchoolDetailActivity.class), R.id.school_detail_tv_name));

        // A second search from the same screen gives a list of majors; the detail for the third
        // row must name a major ending in 工程.
        SearchListActivity majors = search(controller, "工程");
        RecyclerView majorRows = majors.findViewById(R.id.item_pager_recycler);
        waitFor(() -> count(majorRows) == 6);
        row(majorRows, 2).performClick();
        MajorDetailActivity major = follow(majors, MajorDetailActivity.class);
        assertTrue(text(major, R.id.major_detail_tv_name).endsWith("工程"));

        // The history lists both terms, newest first; a tap searches again.
        RecyclerView history = search.findViewById(R.id.search_recycler_history);
        assertEquals(2, count(history));
        TextView last = row(history, 0).findViewById(R.id.item_search_history_tv_name);
        assertEquals("工程", last.getText().toString());
        last.performClick();
        assertEquals("工程", shadowOf(search).getNextStartedActivity().getStringExtra("name"));
        // After the older entry is closed, pausing and resuming the screen reloads the history,
        // which must then hold one term.
        row(history, 1).findViewById(R.id.item_search_history_img_close).performClick();
        controller.pause().resume();
        assertEquals(1, count(search.findViewById(R.id.search_recycler_history)));
    }

    @Test
    public void majorsDrillDownToTheDetailAndItsTabs() {
        signIn("13800000001");
        MajorSearchActivity search = start(MajorSearchActivity.class, new Intent());
        RecyclerView lv1 = search.findViewById(R.id.major_search_recycler_lv1);
        RecyclerView lv2 = search.findViewById(R.id.major_search_recycler_lv2);
        RecyclerView lv3 = search.findViewById(R.id.major_search_recycler_lv3);
        // Each level fills only after a row of the level above is tapped: 6 categories, 3
        // subcategories in the first one, and 2 majors in the first of those.
        waitFor(() -> count(lv1) == 6);
        row(lv1, 0).performClick();
        waitFor(() -> count(lv2) == 3);
        row(lv2, 0).performClick();
        waitFor(() -> count(lv3) == 2);
        row(lv3, 0).performClick();
        MajorDetailActivity detail = follow(search, MajorDetailActivity.class);
        assertEquals("计算机科学与技术", text(detail, R.id.major_detail_tv_name));
        assertTrue(text(detail, R.id.major_detail_tv_code).contains("080901"));

        // The similar-majors list and the school list on the detail screen load separately; the
        // first school must open a school detail.
        RecyclerView similar = detail.findViewById(R.id.item_page_major_similar_recycler);
        waitFor(() -> count(similar) > 0);
        assertEquals("软件工程", text(similar, 0, R.id.item_select_subject_tv_name));
        RecyclerView schools = detail.findViewById(R.id.item_pager_recycler);
        waitFor(() -> count(schools) > 0);
        row(schools, 0).performClick();
        follow(detail, SchoolDetailActivity.class);

        // The 专科 tab lists its own categories.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) search.findViewById(R.id.major_search_view_tab)).getChildAt(0);
        // The tab view's first child holds the tab buttons, and its second child is the 专科 tab,
        // which reloads level one with 2 categories.
        tabs.getChildAt(1).performClick();
        waitFor(() -> count(lv1) == 2);
        row(lv1, 0).performClick();
        waitFor(() -> count(lv2) == 1);
    }

    @Test
    public void levelGridListsSchoolsAndTheDetailShowsItsTabs() {
        signIn("13800000001");
        SchoolSearchActivity search = start(SchoolSearchActivity.class, new Intent());
        // The second cell of the character grid opens the 985 list, which holds 8 schools.
        row(search.findViewById(R.id.school_search_recycler_character), 1).performClick();
        SchoolListActivity list = follow(search, SchoolListActivity.class);
        assertEquals("985院校列表", list.tvTitle.getText().toString());
        RecyclerView rows = list.findViewById(R.id.school_list_recycler);
        waitFor(() -> count(rows) == 8);
        row(rows, 0).performClick();
        SchoolDetailActivity detail = follow(list, SchoolDetailActivity.class);
        assertEquals("清华大学", text(detail, R.id.school_detail_tv_name));
        // The website text view is looked up until it exists, since it appears only after the
        // detail page has loaded.
        waitFor(() -> detail.findViewById(R.id.item_page_school_detail_tv_website) != null);

        // The website and phone texts carry clickable spans: the site opens the in-app web screen
        // with the address in "url", and the phone starts a dial intent with a tel: URI.
        click(detail.findViewById(R.id.item_page_school_detail_tv_website));
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("www.tsinghua.edu.cn", web.getStringExtra("url"));
        click(detail.findViewById(R.id.item_page_school_detail_tv_phone));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-62770334", dial.getDataString());

        // Exam lines for the user's stream and province (理科, 河南), newest year first.
        RecyclerView lines = detail.findViewById(R.id.f_school_detail_recycler_table_school);
        waitFor(() -> count(lines) > 2);
        NiceSpinner year = detail.findViewById(R.id.f_sp_year);
        waitFor(() -> year.getText().toString().equals("2019"));
        // Picking a batch loads the major lines of the year the spinner shows.
        NiceSpinner batch = detail.findViewById(R.id.f_sp_batch);
        waitFor(() -> batch.getText().length() > 0);
        // The listener is called directly with position 0, as if the user picked the first batch.
        batch.getOnItemSelectedListener().onItemSelected(null, batch, 0, 0);
        // The expected minimum is fetched directly from the API with the arguments the screen is
        // taken to use: the user's stream and province, the year the spinner was seen to show, and
        // the batch text. The caller blocks until the io-scheduled request emits.
        String lowest = String.valueOf(RetrofitClient.getInstance().getApi().getMajorScoreLine(2, "专业分数线",
                App.getInstance().getUserInfo().getSubject(), App.getInstance().getUserInfo().getProvinceName(), "2019",
                batch.getText().toString()).subscribeOn(Schedulers.io()).blockingFirst().getList().get(0).getMinimum());
        RecyclerView majorLines = detail.findViewById(R.id.f_school_detail_recycler_table_major);
        // Row 1 of the table is compared with the API's first record, so the table's rows sit one
        // position after the API's list.
        waitFor(() -> count(majorLines) > 2 && text(majorLines, 1, R.id.table_major_tv_min).equals(lowest));
        RecyclerView news = detail.findViewById(R.id.item_pager_recycler);
        waitFor(() -> count(news) > 0);
        row(news, 0).performClick();
        follow(detail, NewsWebDetailActivity.class);
    }

    @Test
    public void earlyBatchIsClosedOwnProvinceListsAndNameSearchFilters() {
        signIn("13800000001");
        SchoolSearchActivity search = start(SchoolSearchActivity.class, new Intent());
        RecyclerView hot = search.findViewById(R.id.school_search_recycler_hot);
        // The second hot cell is a batch without data, so it shows a toast and starts nothing.
        row(hot, 1).performClick();
        assertEquals("该批次暂无数据，即将开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        // The fourth cell lists schools of the user's own province: 3 rows, each located in 河南.
        row(hot, 3).performClick();
        RecyclerView own = follow(search, SchoolListActivity.class).findViewById(R.id.school_list_recycler);
        waitFor(() -> count(own) == 3);
        for (int i = 0; i < 3; i++) assertTrue(text(own, i, R.id.item_school_list_tv_location).startsWith("河南"));

        EditText name = search.findViewById(R.id.school_search_ed);
        // The search bar is tapped before the editor action, and the resulting school list must
        // show its filter spinners.
        search.findViewById(R.id.school_search_linear_search).performClick();
        shadowOf(search).setCurrentFocus(name); // Robolectric does not track the focused view itself
        name.setText("大学");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SchoolListActivity list = follow(search, SchoolListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.school_list_ll_spinner).getVisibility());
        RecyclerView rows = list.findViewById(R.id.school_list_recycler);
        waitFor(() -> count(rows) == 10);
        NiceSpinner location = list.findViewById(R.id.school_list_sp_location);
        waitFor(() -> location.getOnItemSelectedListener() != null);
        // Position 1 of the location spinner narrows the 10 rows to the 2 located in 北京.
        location.getOnItemSelectedListener().onItemSelected(null, location, 1, 1);
        waitFor(() -> count(rows) == 2);
        assertEquals("北京 北京市", text(rows, 0, R.id.item_school_list_tv_location));
    }

    @Test
    public void heartsSaveAndDropWhatTheFavouritesList() {
        signIn("13800000002");
        SearchListActivity schools = start(SearchListActivity.class, new Intent().putExtra("name", "郑州大学"));
        RecyclerView found = schools.findViewById(R.id.item_pager_recycler);
        waitFor(() -> count(found) == 3);
        // The second row of the name search is that school; tapHeart toggles it and checks the
        // favourites list.
        row(found, 1).performClick();
        tapHeart(follow(schools, SchoolDetailActivity.class).findViewById(R.id.school_detail_img_collect),
                SchoolSearchListAdapter.class, R.id.item_school_list_tv_name, "郑州大学");

        SearchListActivity majors = start(SearchListActivity.class, new Intent().putExtra("name", "数学与应用数学"));
        RecyclerView major = majors.findViewById(R.id.item_pager_recycler);
        waitFor(() -> count(major) == 3);
        row(major, 2).performClick();
        ImageView heart = follow(majors, MajorDetailActivity.class).findViewById(R.id.major_detail_img_collect);
        tapHeart(heart, CollectMajorAdapter.class, R.id.test_major_tv_name, "数学与应用数学");
        // Tapping the major's heart twice toggles it both ways, so the account's favourites end as
        // they began, whatever state the server held.
        tapHeart(heart, CollectMajorAdapter.class, R.id.test_major_tv_name, "数学与应用数学");
    }

    // ---- helpers ----

    /** Taps a heart and shows that it and the favourites screen follow the server's state. */
    private static void tapHeart(ImageView heart, Class<?> adapter, int nameId, String name) {
        // The starting state comes from the favourites screen, so the detail heart must agree with
        // the server before the tap, and both must flip after it.
        boolean before = listed(adapter, nameId, name);
        waitFor(() -> checked(heart) == before);
        heart.performClick();
        waitFor(() -> checked(heart) != before);
        assertEquals(!before, listed(adapter, nameId, name));
    }

    private static boolean checked(ImageView heart) {
        // The heart's state is told by the drawable resource its image was created from, with
        // ic_heart_check meaning saved.
        return shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_heart_check;
    }

    /** Opens the favourites screen and tells whether its list with that adapter shows the name once loaded. */
    private static boolean listed(Class<?> adapter, int nameId, String name) {
        // A new favourites screen is built on each call, so it loads the server's current list.
        View screen = start(CollectActivity.class, new Intent()).getWindow().getDecorView();
        // The list is located by its adapter's class rather than by a view id.
        RecyclerView list = find(screen, adapter);
        // A one-element array lets the anonymous observer set the flag that the wait reads.
        boolean[] loaded = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loaded[0] = true;
            }
        });
        // Pulling down after the observer is registered ensures a load completes after
        // registration, so onChanged fires even when the first load finished earlier; the list's
        // direct parent must be the refresh layout.
        pull((TwinklingRefreshLayout) list.getParent(), false); // reloads, unless the first load is still under way
        waitFor(() -> loaded[0]);
        // Returns true at the first row whose name matches, and false for an empty list or no
        // match.
        for (int i = 0; i < count(list); i++) if (text(list, i, nameId).equals(name)) return true;
        return false;
    }

    private static RecyclerView find(View v, Class<?> adapter) {
        // Searches depth-first in child order and returns the first RecyclerView whose adapter is
        // an instance of the class, or null when there is none.
        if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i), adapter);
                if (r != null) return r;
            }
        return null;
    }

    /** Searches for the term and comes back to the search screen, as the user does. */
    private static SearchListActivity search(ActivityController<SearchActivity> search, String term) {
        EditText box = search.get().findViewById(R.id.search_ed);
        box.setText(term);
        // Calling onEditorAction with the search action runs the box's action listener as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search screen is paused while the result list is built and resumed afterwards, as
        // when a user leaves and returns, so its resume-time work runs.
        search.pause();
        SearchListActivity list = follow(search.get(), SearchListActivity.class);
        search.resume();
        return list;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that `from` started last, built from its intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        return controller(from, type).get();
    }

    private static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent must exist and name the expected class before the activity is built from it,
        // with its extras, and run to resumed.
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static String text(RecyclerView list, int pos, int id) {
        return ((TextView) row(list, pos).findViewById(id)).getText().toString();
    }

    /** Lays the list out tall enough for all rows. */
    private static View row(RecyclerView list, int pos) {
        // Forcing a layout before each lookup binds the rows that fit; a position beyond them
        // still has no holder.
        layOut(list);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void layOut(View v) {
        // Exact specs of 720 by 20000 pixels give the view that size whatever its layout
        // parameters ask, so a RecyclerView binds every row that fits in that height.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 20000);
    }

    /** Taps the first link of a text. */
    private static void click(TextView v) {
        ((Spanned) v.getText()).getSpans(0, v.length(), ClickableSpan.class)[0].onClick(v);
    }

    /** Drags the list up past its end (as a user asks for the next page) or down past its top. */
    private static void pull(TwinklingRefreshLayout layout, boolean up) {
        // Laying out first gives the refresh layout a size, so the touch points fall inside it.
        layOut(layout);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y value: pulling up drags the finger from y 1000 to 100,
        // while pulling down uses 1100 minus each value and drags from 100 to 1000. x stays at
        // 100, and every event shares one timestamp.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 1000}, {MotionEvent.ACTION_MOVE, 900},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}};
        for (int[] m : moves) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, up ? m[1] : 1100 - m[1], 0));
    }
}
