/*
 * Robolectric tests of the volunteer hub and the screens it opens (batch lines, score analysis,
 * the expert list and detail, and the encyclopedia), run against the backend inherited from
 * ServerTest. Each test builds a screen with open or from an explicit intent, taps through click,
 * and checks each launch with started, which consumes the next intent the activity's shadow
 * recorded. Table rows are read from TableAdapter items and chart points are read by reflection
 * from the chart data, so the checks see the values the app handed to its widgets rather than what
 * gets drawn. Some tests register accounts or add order records straight into the backend's state.
 */
package com.jalvelin.eelectreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.Chart;
import com.jalvelin.eelectreport.activity.ApplyOrderActivity;
import com.jalvelin.eelectreport.activity.PhoneLoginActivity;
import com.jalvelin.eelectreport.activity.WebActivity;
import com.jalvelin.eelectreport.activity.home.AnalysisResultActivity;
import com.jalvelin.eelectreport.activity.home.AnalysisResultInputActivity;
import com.jalvelin.eelectreport.activity.home.HistoryBatchActivity;
import com.jalvelin.eelectreport.activity.home.IntelligentEvaluationActivity;
import com.jalvelin.eelectreport.activity.home.ProfessorDetailActivity;
import com.jalvelin.eelectreport.activity.home.ProfessorListActivity;
import com.jalvelin.eelectreport.activity.home.SearchActivity;
import com.jalvelin.eelectreport.activity.home.VolunteerActivity;
import com.jalvelin.eelectreport.activity.test.TestAnalysisActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsListActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsWebDetailActivity;
import com.jalvelin.eelectreport.activity.wiki.WikiActivity;
import com.jalvelin.eelectreport.adapter.table.TableAdapter;
import com.jalvelin.eelectreport.bean.ProfessorBean;
import com.amap.api.location.AMapLocation;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

public class VolunteerHubTest extends ServerTest {

    // the e志愿 hub

    @Test
    public void hubShowsNewsAndBannerAndOpensEachFunction() {
        signIn("13800000001");
        VolunteerActivity hub = open(VolunteerActivity.class);
        RecyclerView news = hub.findViewById(R.id.volunteer_news_recycler);
        BGABanner banner = hub.findViewById(R.id.volunteer_banner);
        // Both the news adapter and the two banner items arrive after the hub opens.
        waitFor(() -> news.getAdapter() != null && banner.getItemCount() == 2);
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals("河南", text(hub, R.id.volunteer_tv_location));

        click(banner.getViews().get(0));
        // The first banner's link is the backend's base URL plus a news page path with id 17.
        assertEquals(backend.url() + "news/page?id=17", started(hub, WebActivity.class).getStringExtra("url"));
        click(item(news, 0));
        assertTrue(started(hub, NewsWebDetailActivity.class).getIntExtra("id", 0) > 0);

        RecyclerView grid = hub.findViewById(R.id.volunteer_function_recycler);
        // tiles and screens pair up by index: tile 2 opens batch lines, tile 4 the analysis, tile
        // 5 the expert list and tile 7 the encyclopedia.
        int[] tiles = {2, 4, 5, 7};
        Class<?>[] screens = {HistoryBatchActivity.class, AnalysisResultActivity.class, ProfessorListActivity.class, WikiActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(item(grid, tiles[i]));
            started(hub, screens[i]);
        }
        click(hub.findViewById(R.id.volunteer_news_more));
        // The more link opens the news list with its type name passed as an extra.
        assertEquals("高考资讯", started(hub, NewsListActivity.class).getStringExtra("typeName"));
        click(hub.findViewById(R.id.volunteer_ll_search));
        started(hub, SearchActivity.class);
    }

    @Test
    public void hubSendsAGuestToLogin() {
        // No signIn call here, so the hub opens with no user signed in.
        VolunteerActivity hub = open(VolunteerActivity.class);
        click(item(hub.findViewById(R.id.volunteer_function_recycler), 2));
        started(hub, PhoneLoginActivity.class);
        // The sim image also leads to login.
        click(hub.findViewById(R.id.volunteer_img_sim));
        started(hub, PhoneLoginActivity.class);
    }

    @Test
    public void hubTellsANewGaokaoUserWhatItDoesNotSupport() {
        signIn("13800000002");
        VolunteerActivity hub = open(VolunteerActivity.class);
        // isNewGaoKao is a private field read by reflection; the taps below only give the expected
        // toast once it is set.
        waitFor(() -> field(hub, "isNewGaoKao").equals(true));
        RecyclerView grid = hub.findViewById(R.id.volunteer_function_recycler);
        // Tiles 4 and 6 and the sim and real images each show the unsupported-region toast and
        // start nothing.
        for (View v : new View[]{item(grid, 4), item(grid, 6), hub.findViewById(R.id.volunteer_img_sim), hub.findViewById(R.id.volunteer_img_real)}) {
            // Resetting first means each check reads the toast its own click raised.
            ShadowToast.reset();
            click(v);
            assertEquals("此功能暂不支持新高考地区", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(hub).getNextStartedActivity());
        }
        // Batch lines stay open to this user.
        click(item(grid, 2));
        started(hub, HistoryBatchActivity.class);
    }

    // batch lines

    @Test
    public void batchLinesOfAnOldGaokaoUserShowHisStream() {
        signIn("13800000001");
        HistoryBatchActivity screen = open(HistoryBatchActivity.class);
        RecyclerView table = screen.findViewById(R.id.history_batch_line_recycler_table);
        // The table fills only after the backend replies.
        waitFor(() -> table.getAdapter().getItemCount() > 0);
        assertEquals("河南理科历年批次线", text(screen, R.id.history_batch_line_tv_title));
        // The stream toggle is hidden for an old-gaokao user.
        assertEquals(View.GONE, screen.findViewById(R.id.history_batch_line_btn_change).getVisibility());
        // Position 0 is the header row, so the data rows start at 1: 2016 at row 1 through 2019 at
        // row 4.
        assertEquals(List.of("高考年份", "本科一批", "本科二批", "专科批"), row(table, 0));
        assertEquals(List.of("2016年", "523", "432", "200"), row(table, 1));
        assertEquals(List.of("2019年", "502", "385", "200"), row(table, 4));
        // Three data sets, one per batch column, each with 4 points for 2016 to 2019; x is the
        // year's index from 0, so the fourth point has x 3, and the second point of set 0 has y
        // 484.
        List<List<float[]>> lines = points(screen.findViewById(R.id.history_batch_line_chart));
        assertEquals(3, lines.size());
        assertEquals(4, lines.get(0).size());
        assertEquals(484f, lines.get(0).get(1)[1], 0);
        assertEquals(3f, lines.get(0).get(3)[0], 0);
        // The legend lists one entry per line.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.history_batch_line_recycler_legend)).getAdapter().getItemCount());
    }

    @Test
    public void batchLinesOfANewGaokaoUserToggleBetweenStreams() {
        signIn("13800000002");
        HistoryBatchActivity screen = open(HistoryBatchActivity.class);
        RecyclerView table = screen.findViewById(R.id.history_batch_line_recycler_table);
        waitFor(() -> table.getAdapter().getItemCount() > 0);
        View toggle = screen.findViewById(R.id.history_batch_line_btn_change);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals("北京文科历年批次线", text(screen, R.id.history_batch_line_tv_title));
        assertEquals(List.of("2016年", "555", "459", "160"), row(table, 1));
        // One tap switches the title, the table and the chart to the other stream.
        click(toggle);
        assertEquals("北京理科历年批次线", text(screen, R.id.history_batch_line_tv_title));
        assertEquals(List.of("2016年", "548", "432", "160"), row(table, 1));
        // Point 0 of set 0 is the new stream's 2016 first-batch value.
        assertEquals(548f, points(screen.findViewById(R.id.history_batch_line_chart)).get(0).get(0)[1], 0);
    }

    // score analysis

    @Test
    public void analysisAsksForScoresFirstThenReportsOnThem() throws Exception {
        String phone = "13811110024";
        // register stores a new user in the given stream, so this account starts with no scores.
        register(phone, "文科");
        signIn(phone);
        AnalysisResultActivity first = open(AnalysisResultActivity.class);
        // With no scores saved, the analysis screen finishes itself and opens the input screen.
        waitFor(first::isFinishing);
        started(first, AnalysisResultInputActivity.class);

        AnalysisResultInputActivity input = open(AnalysisResultInputActivity.class);
        // The 文科 user sees the group of fields for the 文科 subjects.
        assertEquals(View.VISIBLE, input.findViewById(R.id.analysis_input_ll_wenke).getVisibility());
        int[] fields = {R.id.analysis_input_chinese, R.id.analysis_input_math, R.id.analysis_input_english,
                R.id.analysis_input_polities, R.id.analysis_input_history, R.id.analysis_input_geography};
        String[] scores = {"120", "90", "135", "80", "70", "60"};
        // Only five of the six fields are filled, so commit is refused with a toast.
        for (int i = 0; i < 5; i++) ((EditText) input.findViewById(fields[i])).setText(scores[i]);
        click(input.findViewById(R.id.analysis_input_btn_commit));
        assertEquals("请输入所有成绩", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(fields[5])).setText(scores[5]);
        click(input.findViewById(R.id.analysis_input_btn_commit));
        // With all six filled, the input screen finishes and opens the report.
        waitFor(input::isFinishing);
        started(input, AnalysisResultActivity.class);

        AnalysisResultActivity report = open(AnalysisResultActivity.class);
        RecyclerView schools = report.findViewById(R.id.analysis_result_recycler);
        waitFor(() -> schools.getAdapter() != null);
        // The total is the sum of the six scores: 120 + 90 + 135 + 80 + 70 + 60 = 555.
        assertEquals("河南 文科 总分555", text(report, R.id.analysis_result_tv_score));
        TextView hld = report.findViewById(R.id.analysis_result_tv_hld);
        assertTrue(hld.getText().toString().endsWith("立即点击完成测评"));
        ((Spanned) hld.getText()).getSpans(0, hld.length(), ClickableSpan.class)[0].onClick(hld);
        // The clickable span at the end of the text opens the evaluation screen.
        started(report, IntelligentEvaluationActivity.class);
        click(report.findViewById(R.id.analysis_result_btn_major));
        started(report, TestAnalysisActivity.class);
        assertTrue(schools.getAdapter().getItemCount() > 0);
        List<Float> radar = new ArrayList<>();
        // The radar's y values are taken from its single data set in order.
        for (float[] p : points(report.findViewById(R.id.analysis_result_radar_chart)).get(0)) radar.add(p[1]);
        assertEquals(6, radar.size());
        // containsAll ignores order and repeats, so this only checks that 80, 60, 90 and 70 each
        // appear among the six values.
        assertTrue(radar.containsAll(List.of(80f, 60f, 90f, 80f, 70f, 60f)));
    }

    // experts

    @Test
    public void expertListFiltersAndSorts() {
        signIn("13800000001");
        ProfessorListActivity list = open(ProfessorListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.professor_list_recycler);
        // Six experts are listed before any filter, the first priced 99.
        waitFor(() -> recycler.getAdapter().getItemCount() == 6);
        assertEquals(99.0, expert(recycler, 0).getPrice(), 0);
        // pick calls the listener directly, so each filter takes effect without opening a
        // dropdown.
        pick(list, R.id.professor_list_sp_professor, 1);
        waitFor(() -> recycler.getAdapter().getItemCount() == 3);
        pick(list, R.id.professor_list_sp_price, 1);
        // After the price sort, the first expert listed is priced 599.
        waitFor(() -> expert(recycler, 0).getPrice() == 599.0);
        pick(list, R.id.professor_list_sp_service, 2);
        waitFor(() -> recycler.getAdapter().getItemCount() == 2);
        pick(list, R.id.professor_list_sp_service, 3);
        // An empty result shows the no-data view.
        waitFor(() -> recycler.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.professor_list_tv_no_data).getVisibility());
    }

    @Test
    public void anExpertOfTheCityNotBoughtIsOrderedBeforeContact() {
        signIn("13800000001");
        // The location is put on App before the list opens, so the list has a city and coordinates
        // to filter and measure against.
        AMapLocation here = new AMapLocation("test");
        here.setCity("郑州市");
        here.setLatitude(34.7466);
        here.setLongitude(113.6253);
        App.getInstance().setLocation(here);
        ProfessorListActivity list = open(ProfessorListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.professor_list_recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals(2, recycler.getAdapter().getItemCount());
        // 李老师 meets offline, about 2.4 km from here
        String distance = ((TextView) item(recycler, 1).findViewById(R.id.item_professor_tv_distance)).getText().toString();
        // The distance is shown in kilometres with a fractional part, so the pattern allows any
        // digits after 2.
        assertTrue(distance, distance.matches("2\\.\\d+ KM"));
        click(item(recycler, 1));
        ProfessorDetailActivity detail = expertDetail(started(list, ProfessorDetailActivity.class).getIntExtra("id", 0));
        assertEquals("李老师", text(detail, R.id.professor_detail_tv_name));
        // This expert has not been bought, so the refer button opens an order instead of
        // contacting.
        click(detail.findViewById(R.id.professor_detail_btn_refer));
        Intent order = started(detail, ApplyOrderActivity.class);
        // The order carries type 2, the expert's id 2 and the price 599 as extras.
        assertEquals(2, order.getIntExtra("type", 0));
        assertEquals(2, order.getIntExtra("id", 0));
        assertEquals(599.0, order.getDoubleExtra("price", 0), 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBoughtExpertIsCalledOrNavigatedTo() throws Exception {
        String phone = "13811110025";
        // register returns the new user's id, which the order records below need.
        int user = register(phone, "理科");
        // no payment notice reaches this server: the test records the paid orders
        List<JsonElement> orders = (List<JsonElement>) field(field(backend, "mine"), "orders");
        for (int expert : new int[]{1, 2})
            orders.add(JsonParser.parseString("{userinfo_id:" + user + ",type:2,item_id:" + expert + ",status:1}"));
        signIn(phone);
        ProfessorDetailActivity online = expertDetail(1);
        // With a paid order, the online expert's button turns to contact.
        assertEquals("联系专家", text(online, R.id.professor_detail_btn_refer));
        click(online.findViewById(R.id.professor_detail_btn_refer));
        Intent dial = shadowOf(online).getNextStartedActivity();
        // Contacting the online expert opens the dialer with a tel: URI rather than calling
        // directly.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700001001", dial.getDataString());
        ProfessorDetailActivity offline = expertDetail(2);
        // The offline expert's button turns to navigation.
        assertEquals("开启导航", text(offline, R.id.professor_detail_btn_refer));
        // the platform refuses an intent that no installed app takes
        shadowOf(app()).checkActivities(true);
        // With no app taking the intent, the screen shows a toast instead of starting it.
        click(offline.findViewById(R.id.professor_detail_btn_refer));
        assertEquals("没有安装高德地图客户端", ShadowToast.getTextOfLatestToast());

        // with the map app installed, its navigation opens
        ComponentName map = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        IntentFilter navigation = new IntentFilter(Intent.ACTION_VIEW);
        navigation.addCategory(Intent.CATEGORY_DEFAULT);
        navigation.addDataScheme("androidamap");
        // Registering the component and a VIEW filter with the androidamap scheme lets the package
        // manager resolve the navigation intent.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(map);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(map, navigation);
        click(offline.findViewById(R.id.professor_detail_btn_refer));
        Intent navi = shadowOf(offline).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString().startsWith("androidamap://navi?"));
    }

    // the encyclopedia

    @Test
    public void encyclopediaCountsDownAndLinksToItsColumns() {
        // The encyclopedia is opened with no sign-in step.
        WikiActivity wiki = open(WikiActivity.class);
        RecyclerView questions = wiki.findViewById(R.id.wiki_subject_question_recycler);
        RecyclerView papers = wiki.findViewById(R.id.wiki_subject_paper_recycler);
        BGABanner banner = wiki.findViewById(R.id.wiki_view_banner);
        waitFor(() -> questions.getAdapter().getItemCount() > 0 && papers.getAdapter().getItemCount() > 0 && banner.getItemCount() == 2);
        // The exam date is June 7 of this year, moved to the next year once today is after June 8;
        // on June 7 days is 0 and on June 8 it is -1, and both expect the exam-day text.
        LocalDate today = LocalDate.now(), exam = LocalDate.of(today.getYear(), 6, 7);
        if (today.isAfter(exam.plusDays(1))) exam = exam.plusYears(1);
        // Today May 28, for example, gives 10 days.
        long days = exam.toEpochDay() - today.toEpochDay();
        String shown = text(wiki, R.id.wiki_tv_time);
        // the screen counts the year after as a common year, one day short before a leap year
        if (days <= 0) assertEquals("今天高考", shown);
        else assertEquals(days, Long.parseLong(shown.replaceAll("\\D", "")), 1.0);

        RecyclerView subjects = wiki.findViewById(R.id.wiki_subject_recycler);
        // Nine subjects are listed, so index 8 is the last one.
        assertEquals(9, subjects.getAdapter().getItemCount());
        click(item(subjects, 8));
        assertEquals("地理", started(wiki, NewsListActivity.class).getStringExtra("typeName"));
        // columns and names pair up by index, each column opening the news list with its own type
        // name.
        int[] columns = {R.id.wiki_view_exam_common_sense, R.id.wiki_view_report_guide, R.id.wiki_view_recruit_rule, R.id.wiki_view_school_news};
        String[] names = {"高考常识", "报考指南", "招生简章", "大学资讯"};
        for (int i = 0; i < columns.length; i++) {
            click(wiki.findViewById(columns[i]));
            assertEquals(names[i], started(wiki, NewsListActivity.class).getStringExtra("typeName"));
        }
        click(item(papers, 0));
        // The first paper opens the detail screen with its title passed as an extra.
        assertEquals("模拟试卷", started(wiki, NewsWebDetailActivity.class).getStringExtra("title"));
        click(banner.getViews().get(0));
        // The encyclopedia's first banner points at the news page with id 16.
        assertEquals(backend.url() + "news/page?id=16", started(wiki, WebActivity.class).getStringExtra("url"));
    }

    // helpers

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create through visible, so views exist before the caller reads them.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    private static View item(RecyclerView recycler, int position) {
        // Unlike the selection test's row helper, this does no measure or layout; it only waits
        // until a holder for the position exists.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing launch compares null against the expected class name, so it fails as an
        // assertion instead of a NullPointerException.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static List<String> row(RecyclerView table, int position) {
        // Returns the cell texts of one TableAdapter item; in the batch table position 0 is the
        // header.
        return ((TableAdapter) table.getAdapter()).getItem(position).getData();
    }

    private static ProfessorDetailActivity expertDetail(int id) {
        // The expert is chosen only by the id extra; the wait below ends once the name view has
        // text, which the loaded details fill in.
        Intent intent = new Intent(App.getInstance(), ProfessorDetailActivity.class).putExtra("id", id);
        ProfessorDetailActivity detail = Robolectric.buildActivity(ProfessorDetailActivity.class, intent).setup().get();
        waitFor(() -> !text(detail, R.id.professor_detail_tv_name).isEmpty());
        return detail;
    }

    private static ProfessorBean.ListBean expert(RecyclerView recycler, int position) {
        // Reads the bean from the BaseQuickAdapter by position, independent of whether a holder is
        // on screen.
        return (ProfessorBean.ListBean) ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getItem(position);
    }

    /** Picks a spinner entry as a tap on its list does. */
    private static void pick(Activity a, int spinner, int position) {
        org.angmarch.views.NiceSpinner s = a.findViewById(spinner);
        // Passes a null parent and uses the position as the row id, so the listener must not
        // depend on either of them.
        s.getOnItemSelectedListener().onItemSelected(null, s, position, position);
    }

    /** The points {x, y} of each data set the app gave the chart (kept in private fields of the stand-in). */
    private static List<List<float[]>> points(Chart<?> chart) {
        List<List<float[]>> sets = new ArrayList<>();
        // Reads dataSets, each set's entries and each entry's x and y by reflection, unboxing each
        // from Float; a renamed field fails inside field.
        for (Object set : (List<?>) field(chart.getData(), "dataSets")) {
            List<float[]> points = new ArrayList<>();
            for (Object e : (List<?>) field(set, "entries")) points.add(new float[]{(Float) field(e, "x"), (Float) field(e, "y")});
            sets.add(points);
        }
        return sets;
    }

}
