/*
 * The screen loads in two chained steps. initActivityData asks the presenter whether the user's
 * province and enrollment year use the new exam model. onIsNewGaoKao records the answer, sets the
 * title and button, and only then requests the history, so isNewGaoKao is settled before
 * onHistoryBatchSuccess reads it. The response's arts and science beans are flattened into
 * DataBean rows and passed to disposeData. disposeData groups the rows by batch name and collects
 * the batch and year order, then rebuilds the table, chart and legend. For the new exam model, the
 * cached wenkeList and scienceList let onClick redraw either subject without another request.
 */
package com.jalvelin.eelectreport.activity.home;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.table.ColorLegendAdapter;
import com.jalvelin.eelectreport.adapter.table.TableAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.home.HistoryBatchBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.bean.table.ColorLegendBean;
import com.jalvelin.eelectreport.mvp.presenter.home.HistoryBatchPresenter;
import com.jalvelin.eelectreport.mvp.view.home.IHistoryBatchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Shows historical batch cut-off lines as a table, a line chart and a colour legend. For the new
 * exam model, both arts and science data are kept and a button switches between them; otherwise
 * only the user's own subject is shown.
 */
public class HistoryBatchActivity extends BaseBarActivity<IHistoryBatchView, HistoryBatchPresenter> implements IHistoryBatchView ,View.OnClickListener {


    /**
     * Styled once in initActivityView and initActivityData; each disposeData call replaces its
     * data through setChartData.
     */
    private LineChart lineChart;
    private RecyclerView tableRecycler;
    /**
     * Holds only the first, empty adapter; setTableData later attaches new adapters straight to
     * tableRecycler without updating this field.
     */
    private TableAdapter adapter;
    /**
     * Filled only for the new exam model, so the toggle can redraw without another request.
     */
    private List<DataBean> wenkeList = new ArrayList<>();
    /**
     * Science counterpart of wenkeList; onHistoryBatchSuccess appends to both lists and never
     * clears them.
     */
    private List<DataBean> scienceList = new ArrayList<>();
    /**
     * Stays empty; it only backs the placeholder adapter set up in initActivityData.
     */
    private List<TableAdapter.TableColumn> tableColumnList = new ArrayList<>();
    /**
     * Set in onIsNewGaoKao and read in onHistoryBatchSuccess to choose between keeping both
     * subjects and showing one.
     */
    private boolean isNewGaoKao = false;
    /**
     * Starts true so the first display after loading is arts; onClick flips it before drawing.
     */
    private boolean isWenKe = true;
    /**
     * Three-column grid that pairs each batch name with its line colour, in place of the chart's
     * own legend.
     */
    private RecyclerView legendRecycler;
    private TextView tvBatchTitle;
    private Button btnChange;

    @Override
    protected String setTitle() {
        return "历年批次线";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    /**
     * Only binds views and sets static chart options; no data is shown until the presenter
     * callbacks arrive.
     */
    @Override
    protected void initActivityView() {
        lineChart = findViewById(R.id.history_batch_line_chart);
        tableRecycler = findViewById(R.id.history_batch_line_recycler_table);
        tvBatchTitle = findViewById(R.id.history_batch_line_tv_title);
        legendRecycler = findViewById(R.id.history_batch_line_recycler_legend);
        btnChange = findViewById(R.id.history_batch_line_btn_change);


        // Each adapter item is one table row: the header first, then one row per year.
        tableRecycler.setLayoutManager(new LinearLayoutManager(this));
        legendRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        // The chart's built-in legend is hidden because legendRecycler shows the batch colours
        // instead.
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        // Touch, drag and zoom are all off, so the chart is display-only.
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setTouchEnabled(false);
        btnChange.setOnClickListener(this);

    }

    /**
     * Starts the request chain, then styles the axes; setChartData later adds only the x-axis
     * label formatter.
     */
    @Override
    protected void initActivityData() {
        presenter.isNewGaoKao(App.getInstance().getUserInfo().getId(), App.getInstance().getUserInfo().getProvinceName() , App.getInstance().getUserInfo().getEnrollment_year());
        // Starts with an empty column list; setTableData later swaps in a fresh adapter.
        adapter = new TableAdapter(tableColumnList);
        tableRecycler.setAdapter(adapter);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // A step of 1 keeps the x labels on whole positions, matching the integer year indexes
        // that setChartData uses as x values.
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextSize(12);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = lineChart.getAxisRight();
        // Only the left axis is drawn, so scores are read against a single scale.
        rightAxis.setEnabled(false);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_history_batch_line;
    }

    @Override
    protected HistoryBatchPresenter createPresenter() {
        return new HistoryBatchPresenter();
    }

    /**
     * Presenter failures are shown as a short toast; the table and chart keep whatever they
     * already hold.
     */
    @Override
    public void onErrorMessage(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toggles the subject, then updates the title and rebuilds every view from the cached list, so
     * no network call is made.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.history_batch_line_btn_change:
                // The button is visible only for the new exam model, the only case in which both
                // lists are filled.
                isWenKe = !isWenKe;
                if (isWenKe) {
                    String wenkeTitle = App.getInstance().getUserInfo().getProvinceName() + "文科历年批次线";
                    tvBatchTitle.setText(wenkeTitle);
                    // disposeData rebuilds the table, chart and legend from scratch, so nothing
                    // from the previous subject remains.
                    disposeData(wenkeList);
                } else {
                    String scienceTitle = App.getInstance().getUserInfo().getProvinceName() + "理科历年批次线";
                    tvBatchTitle.setText(scienceTitle);
                    disposeData(scienceList);
                }
                break;
        }
    }

    @Override
    public void onIsNewGaoKao(@NotNull IsNewBean isNewBean) {
        // Any nonzero isNecc counts as the new model, for example 1 or 2; only 0 means the old
        // one.
        isNewGaoKao = isNewBean.getIsNecc() != 0;
        if (isNewGaoKao) {
            btnChange.setVisibility(View.VISIBLE);
            String title = App.getInstance().getUserInfo().getProvinceName() + "文科历年批次线";
            tvBatchTitle.setText(title);
        } else {
            btnChange.setVisibility(View.GONE);
            // For the old model the title uses the user's subject, so a science student gets the
            // province name followed by 理科历年批次线.
            String title = App.getInstance().getUserInfo().getProvinceName() + App.getInstance().getUserInfo().getSubject() + "历年批次线";
            tvBatchTitle.setText(title);
        }
        // History is requested only after the exam model is known, because onHistoryBatchSuccess
        // branches on isNewGaoKao.
        presenter.getHistoryBatch(App.getInstance().getUserInfo().getId());
    }

    /**
     * For the new model both subjects are cached and arts is drawn first, which matches isWenKe
     * starting true and the arts title already set in onIsNewGaoKao.
     */
    @Override
    public void onHistoryBatchSuccess(@NotNull HistoryBatchBean historyBatchBean) {
        if (isNewGaoKao) {
            //new gaokao
            for (HistoryBatchBean.ScienceBean scienceBean : historyBatchBean.getScience()) {
                scienceList.add(new DataBean(scienceBean.getBatch_name(), scienceBean.getYear(), scienceBean.getFraction()));
            }
            for (HistoryBatchBean.WenkeBean wenkeBean : historyBatchBean.getWenke()) {
                wenkeList.add(new DataBean(wenkeBean.getBatch_name(), wenkeBean.getYear(), wenkeBean.getFraction()));
            }
            disposeData(wenkeList);
        } else {
            //old gaokao
            if (App.getInstance().getUserInfo().getSubject().equals("文科")) {
                // Only the exact subject string 文科 selects the arts data; any other value, science
                // included, falls to the science branch.
                List<DataBean> dataBeans = new ArrayList<>();
                for (HistoryBatchBean.WenkeBean wenkeBean : historyBatchBean.getWenke()) {
                    dataBeans.add(new DataBean(wenkeBean.getBatch_name(), wenkeBean.getYear(), wenkeBean.getFraction()));
                }
                disposeData(dataBeans);
            } else {
                List<DataBean> dataBeans = new ArrayList<>();
                for (HistoryBatchBean.ScienceBean scienceBean : historyBatchBean.getScience()) {
                    dataBeans.add(new DataBean(scienceBean.getBatch_name(), scienceBean.getYear(), scienceBean.getFraction()));
                }
                disposeData(dataBeans);
            }
        }
    }

    /**
     * Rows in batchMap keep their arrival order within each batch, and both index sets keep
     * first-seen order, so the row, column and series order follow the response. For example, rows
     * (本科一批, 2018, 520), (本科二批, 2018, 450) and (本科一批, 2019, 530) give the batches [本科一批, 本科二批] and
     * the years [2018, 2019].
     */
    private void disposeData(List<DataBean> dataList) {
        //按类别整理数据
        Map<String, List<DataBean>> batchMap = new HashMap<>();
        for (DataBean batch : dataList) {
            // The first row of a batch creates its list; later rows of the same batch are appended
            // to it.
            if (batchMap.get(batch.getBatch_name()) == null) {
                List<DataBean> tempList = new ArrayList<>();
                tempList.add(batch);
                batchMap.put(batch.getBatch_name(), tempList);
            } else {
                batchMap.get(batch.getBatch_name()).add(batch);
            }
        }
        //用set取批次和年份的索引，set不重复
        LinkedHashSet<String> batchIndex = new LinkedHashSet<>();
        // Years are not sorted, so a response listing 2019 before 2018 puts 2019 first in both the
        // table and the x-axis.
        LinkedHashSet<Integer> yearIndex = new LinkedHashSet<>();
        for (DataBean tempBean : dataList) {
            batchIndex.add(tempBean.getBatch_name());
            yearIndex.add(tempBean.getYear());
        }

        //对表格进行数据填充
        setTableData(batchMap, batchIndex, yearIndex);

        //对图像数据进行填充
        setChartData(batchMap, batchIndex, yearIndex);
    }

    /**
     * The first TableColumn is the header: "高考年份" followed by one cell per batch. Each later one
     * is a year, e.g. [2019年, 520, -] when the second batch has no 2019 entry.
     */
    private void setTableData(Map<String, List<DataBean>> batchMap, LinkedHashSet<String> batchIndex, LinkedHashSet<Integer> yearIndex) {
        //对表格进行数据填充
        List<TableAdapter.TableColumn> columnList = new ArrayList<>();

        // Header row: a fixed first cell, then one cell per batch in batchIndex order, which gives
        // the table its columns.
        List<String> titleList = new ArrayList<>();
        titleList.add("高考年份");
        titleList.addAll(batchIndex);
        columnList.add(new TableAdapter.TableColumn(titleList));

        // One row per distinct year; an empty dataList leaves only the header row.
        for (Integer tableYear : yearIndex) {
            String value = "-";
            List<String> dataList = new ArrayList<>();
            dataList.add(tableYear + "年");
            for (String tableBatch : batchIndex) {
                // Takes the score of the first entry in this batch whose year matches. "-" stays
                // when none matches, and value is reset before the next batch.
                if (batchMap.get(tableBatch) != null) {
                    for (int i = 0; i < batchMap.get(tableBatch).size(); i++) {
                        DataBean tempBean = batchMap.get(tableBatch).get(i);
                        if (i == batchMap.get(tableBatch).size() - 1) {
                            // getYear returns an int and tableYear is an Integer, so the Integer
                            // is unboxed and the years are compared by value.
                            if (tempBean.getYear() == tableYear) {
                                value = String.valueOf(tempBean.getFraction());
                            }
                        } else {
                            if (tempBean.getYear() == tableYear) {
                                value = String.valueOf(tempBean.getFraction());
                                break;
                            }
                        }
                    }
                }
                dataList.add(value);
                value = "-";
            }
            columnList.add(new TableAdapter.TableColumn(dataList));
        }

        // A new adapter replaces the previous table entirely instead of updating the old one in
        // place.
        tableRecycler.setAdapter(new TableAdapter(columnList));
    }

    /**
     * Builds one line per batch, with x as the year's position in yearIndex and y as the score,
     * then applies the year labels and fills the colour legend.
     */
    private void setChartData(Map<String, List<DataBean>> batchMap, LinkedHashSet<String> batchIndex, LinkedHashSet<Integer> yearIndex) {
        //填充图标数据
        List<String> batchNameList = new ArrayList<>(batchIndex);
        // Labels follow yearIndex order, so label i names x position i, for example 2019年.
        List<String> yearNameList = new ArrayList<>();
        for (Integer year : yearIndex) {
            yearNameList.add(year + "年");
        }

        // Seventeen colours; batches beyond that wrap back to the start through the catch below.
        List<Integer> colorList = new ArrayList<>();
        colorList.add(Color.parseColor("#FF1CC7FF"));
        colorList.add(Color.parseColor("#FFFF671C"));
        colorList.add(Color.parseColor("#ba94c3"));
        colorList.add(Color.parseColor("#3897cd"));
        colorList.add(Color.parseColor("#fdb96e"));
        colorList.add(Color.parseColor("#ffb6bf"));
        colorList.add(Color.parseColor("#a5c35f"));
        colorList.add(Color.parseColor("#a976b9"));
        colorList.add(Color.parseColor("#0379cd"));
        colorList.add(Color.parseColor("#ff9c01"));
        colorList.add(Color.parseColor("#f27499"));
        colorList.add(Color.parseColor("#90d17d"));
        colorList.add(Color.parseColor("#5b4b7a"));
        colorList.add(Color.parseColor("#0351a1"));
        colorList.add(Color.parseColor("#eb0112"));
        colorList.add(Color.parseColor("#fed255"));
        colorList.add(Color.parseColor("#eef9aa"));
        // Advances one colour per batch. Batches 1 to 17 take colours 1 to 17. The 18th batch
        // throws, resets the index and takes the first colour without advancing, so the 19th batch
        // also takes the first colour.
        int colorIndex = 0;


        List<ILineDataSet> dataSetList = new ArrayList<>();
        List<Integer> yearIndexList = new ArrayList<>(yearIndex);
        for (String batchKey : batchIndex) {
            //根据批次读取值
            List<DataBean> tempBatchBeanList = batchMap.get(batchKey);
            List<Entry> tempEntryList = new ArrayList<>();
            // Walks the years by position and looks up this batch's entry for each year, whatever
            // order the entries arrive in. E.g. years [2017, 2018, 2019] with entries [2019,
            // 2017]: points at x=0 and x=2 with a gap at 2018.
            for (int i = 0; i < yearIndexList.size(); i++) {
                // Logs every year position under the tag year on each pass over a batch.
                Logger.t("year").d(String.valueOf(yearIndexList.get(i)));
                for (DataBean tempBean : tempBatchBeanList) {
                    // yearIndexList.get(i) is unboxed, so the years are compared by value; break
                    // keeps only the first matching row of the batch for each year.
                    if (tempBean.getYear() == yearIndexList.get(i)) {
                        // The x value is the year's index, not the year itself, which the axis
                        // formatter turns back into a label.
                        tempEntryList.add(new Entry(i, tempBean.getFraction()));
                        break;
                    }
                }
            }


            // The set label is not shown because the chart legend is disabled in initActivityView.
            LineDataSet lineDataSet = new LineDataSet(tempEntryList, "Label");
            try {
                lineDataSet.setColor(colorList.get(colorIndex));
                lineDataSet.setCircleColor(colorList.get(colorIndex));
                lineDataSet.setCircleColorHole(colorList.get(colorIndex));
                colorIndex++;
            } catch (IndexOutOfBoundsException e) {
                colorIndex = 0;
                lineDataSet.setColor(colorList.get(colorIndex));
                lineDataSet.setCircleColor(colorList.get(colorIndex));
                lineDataSet.setCircleColorHole(colorList.get(colorIndex));
            }
            dataSetList.add(lineDataSet);
        }
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X values are year positions 0..n-1, and the modulo keeps any other axis value
                // inside yearNameList.
                return yearNameList.get((int) value % yearNameList.size());
            }
        });

        LineData lineData = new LineData(dataSetList);
        // setData replaces any earlier series, and invalidate forces the chart to redraw with
        // them.
        lineChart.setData(lineData);
        lineChart.invalidate();

        //填充底部详情
        List<ColorLegendBean> legendList = new ArrayList<>();
        // Each set was given one colour, so getColors returns one entry per set in batchIndex
        // order, and colorArray[i] belongs to batchNameList[i].
        int[] colorArray = lineChart.getData().getColors();
        for (int i = 0; i < batchNameList.size(); i++) {
            String batchName = batchNameList.get(i);
            // Reads by index, which relies on one colour per set as described above.
            int color = colorArray[i];
            legendList.add(new ColorLegendBean(batchName, color));
        }
        // Built in batchNameList order, so the legend entries line up with the table columns.
        legendRecycler.setAdapter(new ColorLegendAdapter(legendList));

    }

    /**
     * Flattened row for either subject. The no-argument form is the blank placeholder, with a null
     * name, year 0 and score 0.
     */
    class DataBean {
        /**
         * Batch name, used both as the grouping key in disposeData and as the table header and
         * legend text.
         */
        private String batch_name;
        /**
         * Year used to match a row to a table row and to a chart x position.
         */
        private int year;
        /**
         * Score shown in the table cell and plotted as the chart's y value.
         */
        private int fraction;

        public DataBean() {
        }

        /**
         * Used for both subjects, since the arts and science beans are copied into this one shape.
         */
        public DataBean(String batch_name, int year, int fraction) {
            this.batch_name = batch_name;
            this.year = year;
            this.fraction = fraction;
        }

        public String getBatch_name() {
            return batch_name;
        }

        public void setBatch_name(String batch_name) {
            this.batch_name = batch_name;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getFraction() {
            return fraction;
        }

        public void setFraction(int fraction) {
            this.fraction = fraction;
        }
    }

}
