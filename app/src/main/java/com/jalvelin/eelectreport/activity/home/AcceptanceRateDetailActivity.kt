/*
 * Shows one school's admission detail screen: each time the screen resumes it asks the presenter
 * for the detail of the school id passed in the intent extras. The presenter answers through
 * onDetailLoading, onErrorMessage or onDetailSuccess. On success the response feeds a per-batch
 * line chart of yearly minimum scores with a colour legend, a flat score table, a major-by-year
 * table, the school header and a risk label. initActivityView must have set the layout managers
 * and chart options before any of these adapters or data are attached.
 */
package com.jalvelin.eelectreport.activity.home

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.table.ColorLegendAdapter
import com.jalvelin.eelectreport.adapter.table.TableAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.home.AcceptanceSchoolDetailBean
import com.jalvelin.eelectreport.bean.table.ColorLegendBean
import com.jalvelin.eelectreport.mvp.presenter.home.AcceptanceRateDetailPresenter
import com.jalvelin.eelectreport.mvp.view.home.IAcceptanceRateDetailView

class AcceptanceRateDetailActivity : BaseBarActivity<IAcceptanceRateDetailView,AcceptanceRateDetailPresenter>()
, IAcceptanceRateDetailView{

    override fun setTitle()="录取率"

    override fun pressBack() {
        finish()
    }

    /**
     * Only layout managers and chart options are set here; adapters and data arrive later in
     * onDetailSuccess. The legend grid holds three entries per row, while both tables list one
     * TableColumn per row vertically.
     */
    override fun initActivityView() {
        findViewById<RecyclerView>(R.id.acceptance_detail_recycler_legend).apply {
            layoutManager = GridLayoutManager(this@AcceptanceRateDetailActivity,3)
        }

        findViewById<RecyclerView>(R.id.acceptance_detail_recycler_school_batch).apply {
            layoutManager =LinearLayoutManager(this@AcceptanceRateDetailActivity)
        }

        findViewById<RecyclerView>(R.id.acceptance_detail_recycler_major).apply {
            layoutManager = LinearLayoutManager(this@AcceptanceRateDetailActivity)
        }

        // The chart is a static picture: touch, drag and zoom are all off, and the built-in legend
        // is hidden because the legend RecyclerView is filled instead.
        findViewById<LineChart>(R.id.acceptance_detail_line_chart).apply {
            description.isEnabled = false
            legend.isEnabled = false
            isDragEnabled = false
            setScaleEnabled(false)
            setPinchZoom(false)
            setTouchEnabled(false)
        }
    }

    override fun initActivityData() {

    }

    /**
     * The detail is fetched again on every resume, so coming back to the screen rebuilds every
     * adapter. The extras bundle must exist, as the non-null assertion throws otherwise; a missing
     * schoolId key reads as 0.
     */
    override fun onResume() {
        super.onResume()
        val uid = App.getInstance().userInfo.id
        val schoolId = intent.extras!!.getInt("schoolId")
        presenter.getDetail(uid,schoolId)

    }

    /**
     * Holds one score row as the chart code needs it; the no-argument constructor leaves the
     * defaults of an empty string and -1.
     */
    inner class ChartBean{
        var batchName:String =""
        var subject:String = ""
        var lsd:Int = -1
        var year:Int =-1
        var minimun:Int = -1

        constructor(batchName:String,year:Int,subject:String,lsd:Int,minimum:Int){
            this.batchName = batchName
            this.subject   = subject
            this.lsd = lsd
            this.year = year
            this.minimun = minimum
        }

        constructor()
    }

    /**
     * Holds one major score row for initMajorTable, with the same empty-string and -1 defaults
     * when built without arguments.
     */
    inner class MajorTableBean{
        var majorName:String = ""
        var batchName:String =""
        var year:Int = -1
        var minimun:Int =-1
        constructor(majorName:String,batchName:String,year:Int,minimum:Int){
            this.batchName = batchName
            this.year = year
            this.minimun = minimum
            this.majorName = majorName
        }
        constructor()
    }

    /**
     * Draws one line per batch name, with points at year positions and the row's minimun as the y
     * value, then builds a legend in the same batch order.
     */
    private fun initCharData(beanList:List<AcceptanceSchoolDetailBean.SchoolScoreListBean>){
        val dataList:MutableList<ChartBean> = mutableListOf()
        beanList.forEach {
            dataList.add(ChartBean(
                it.batch_name,
                it.year,
                it.subject_name,
                it.lsd,
                it.minimum
            ))
        }
        // Groups the rows by batch name, keeping each batch's rows in input order so that
        // firstOrNull below picks the earliest matching row.
        val batchMap:MutableMap<String,MutableList<ChartBean>> = HashMap()

        dataList.forEach {
            if (batchMap[it.batchName]==null){
                val tempList:MutableList<ChartBean> = mutableListOf()
                tempList.add(it)
                batchMap[it.batchName] = tempList
            } else {
                batchMap[it.batchName]!!.add(it)
            }
        }

        // mutableSetOf keeps insertion order, so batches and years follow their first appearance
        // in the response, not sorted order. Year position i on the x axis is the i-th distinct
        // year seen, and the axis labels use the same order.
        val batchIndex:MutableSet<String> = mutableSetOf()
        val yearIndex:MutableSet<Int> = mutableSetOf()

        dataList.forEach {
            batchIndex.add(it.batchName)
            yearIndex.add(it.year)
        }

        // Each batch takes the next colour from these 17 in batch order.
        val colorList:MutableList<Int> = mutableListOf()
        colorList.add(Color.parseColor("#FF1CC7FF"))
        colorList.add(Color.parseColor("#FFFF671C"))
        colorList.add(Color.parseColor("#ba94c3"))
        colorList.add(Color.parseColor("#3897cd"))
        colorList.add(Color.parseColor("#fdb96e"))
        colorList.add(Color.parseColor("#ffb6bf"))
        colorList.add(Color.parseColor("#a5c35f"))
        colorList.add(Color.parseColor("#a976b9"))
        colorList.add(Color.parseColor("#0379cd"))
        colorList.add(Color.parseColor("#ff9c01"))
        colorList.add(Color.parseColor("#f27499"))
        colorList.add(Color.parseColor("#90d17d"))
        colorList.add(Color.parseColor("#5b4b7a"))
        colorList.add(Color.parseColor("#0351a1"))
        colorList.add(Color.parseColor("#eb0112"))
        colorList.add(Color.parseColor("#fed255"))
        colorList.add(Color.parseColor("#eef9aa"))

        // This copy has the same order as the batchIndex loop below, which is what lets legend row
        // i describe data set i.
        val batchNameList = ArrayList(batchIndex)
        val yearNameList:MutableList<String> = mutableListOf()
        yearIndex.forEach {
            yearNameList.add("$it" + "年")
        }

        val yearIndexList = ArrayList(yearIndex)

        var colorIndex =0

        val dataSetList:MutableList<ILineDataSet> = mutableListOf()
        batchIndex.forEach { batch ->
            val tempBatchBeanList = batchMap[batch]
            val tempEntryList = mutableListOf<Entry>()
            // Each year position i takes the batch's first row with the year at i. When the batch
            // has no row for that year, no point is drawn at i. For example, with years
            // [2017, 2018, 2019] and batch rows [2018, 2019], i=0 draws nothing, then i=1 and i=2
            // match and plot at x=1 and x=2.
            for (i in 0 until yearIndexList.size){
                val yearBean = tempBatchBeanList?.firstOrNull { it.year == yearIndexList[i] }
                if (yearBean != null) {
                    tempEntryList.add(Entry(i.toFloat(),yearBean.minimun.toFloat()))
                }
            }
            val tempDataSet = LineDataSet(tempEntryList,"Label")
            tempDataSet.setDrawValues(false)

            // The lookup throws before any setter runs once colorIndex reaches 17, so a set is
            // never half-coloured. For example, batches 1 to 17 take colours 0 to 16. Batch 18
            // lands in the catch and takes colour 0 with colorIndex left at 0. Batch 19 then also
            // takes colour 0 and advances the index to 1.
            try {
                tempDataSet.color = colorList[colorIndex]
                tempDataSet.circleColor = colorList[colorIndex]
                tempDataSet.circleColorHole = colorList[colorIndex]
                colorIndex++
            } catch (ex:IndexOutOfBoundsException){
                colorIndex = 0
                tempDataSet.color = colorList[colorIndex]
                tempDataSet.circleColor = colorList[colorIndex]
                tempDataSet.circleColorHole = colorList[colorIndex]
            }

            dataSetList.add(tempDataSet)
        }

        findViewById<LineChart>(R.id.acceptance_detail_line_chart).apply {
            xAxis.apply {
                setDrawAxisLine(true)
                setDrawGridLines(false)
                granularity = 1f
                position = XAxis.XAxisPosition.BOTTOM
                // The axis may ask for values past the last year position, so the modulo keeps the
                // label index in range. With years [2019, 2018, 2017], value 3.0 gives index 0 and
                // label "2019年".
                valueFormatter = object : IAxisValueFormatter {
                    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                        return yearNameList[(value % yearNameList.size).toInt()]
                    }
                }
            }

            axisLeft.apply {
                textSize =12f
                setDrawAxisLine(false)
                setDrawGridLines(true)
            }

            axisRight.isEnabled = false

            data = LineData(dataSetList)
            invalidate()
        }

        val legendList:MutableList<ColorLegendBean> = mutableListOf()

        // LineData.colors joins the colour lists of all data sets in order. Setting color above
        // leaves each set with exactly one colour, so entry i is the colour of batch i.
        val legendColorArray = findViewById<LineChart>(R.id.acceptance_detail_line_chart).data.colors

        for (i in batchNameList.indices){
            legendList.add(ColorLegendBean(batchNameList[i],legendColorArray[i]))
        }


        findViewById<RecyclerView>(R.id.acceptance_detail_recycler_legend).apply {
            adapter = ColorLegendAdapter(legendList)
        }
    }

    /**
     * Builds a flat table: the first TableColumn is the header, then one row per score record in
     * response order. The values are year, subject, batch, minimum and lsd, so lsd sits under the
     * 实录最低位次 header.
     */
    private fun initSchoolTable(beanList:List<AcceptanceSchoolDetailBean.SchoolScoreListBean>){
        val columnList:MutableList<TableAdapter.TableColumn> = mutableListOf()
        val titleList:MutableList<String> = mutableListOf()
        titleList.add("年份")
        titleList.add("科别")
        titleList.add("批次")
        titleList.add("实录最低分")
        titleList.add("实录最低位次")
        columnList.add(TableAdapter.TableColumn(titleList))

        beanList.forEach {
            val dataList:MutableList<String> = mutableListOf()
            dataList.add("${it.year}")
            dataList.add(it.subject_name)
            dataList.add(it.batch_name)
            dataList.add("${it.minimum}")
            dataList.add("${it.lsd}")
            columnList.add(TableAdapter.TableColumn(dataList))
        }

        findViewById<RecyclerView>(R.id.acceptance_detail_recycler_school_batch).apply {
            adapter = TableAdapter(columnList)
        }
    }

    /**
     * Builds a major-by-year table whose year columns follow the order in which each year first
     * appears. Years are kept as strings for the header and turned back into Int to match rows.
     */
    private fun initMajorTable(beanList:List<AcceptanceSchoolDetailBean.SpeBatchScoreBean>){
        val dataList:MutableList<MajorTableBean> = mutableListOf()
        val majorIndex:MutableSet<String> = mutableSetOf()
        val yearIndex:MutableSet<String> = mutableSetOf()
        beanList.forEach {
            majorIndex.add(it.specialty_name)
            yearIndex.add("${it.year}")
            dataList.add(MajorTableBean(
                it.specialty_name,
                it.batch_name,
                it.year,
                it.minimum
            ))
        }

        // Groups the rows by major name in input order. Every major in majorIndex came from a row,
        // so each lookup below finds a non-empty list.
        val beanMap:MutableMap<String,MutableList<MajorTableBean>> = HashMap()
        dataList.forEach {
            if (beanMap[it.majorName]==null){
                val tempList:MutableList<MajorTableBean> = mutableListOf()
                tempList.add(it)
                beanMap[it.majorName] = tempList
            } else {
                beanMap[it.majorName]!!.add(it)
            }
        }

        val columnList:MutableList<TableAdapter.TableColumn>  = mutableListOf()
        val titleList:MutableList<String> = mutableListOf()
        titleList.add("专业")
        titleList.add("批次")
        titleList.addAll(yearIndex)

        columnList.add(TableAdapter.TableColumn(titleList))

        // Each row holds the major name, the batch of that major's first row and one cell per
        // header year.
        majorIndex.forEach { majorName ->
            var value = "-"
            val valueList:MutableList<String> = mutableListOf()
            valueList.add(majorName)
            valueList.add(beanMap[majorName]!![0].batchName)
            // Each year cell takes the minimun of the major's first row with that year, or "-"
            // when none matches; value is reset after each cell. For example, rows [2018:520,
            // 2019:530] under years ["2019", "2018", "2017"] give "530", "520", "-". Both branches
            // stop at the first match, since the last index has nothing after it.
            yearIndex.forEach { year ->
                if (beanMap[majorName] !=null){
                    val tempList = beanMap[majorName]!!
                    for (i in 0 until tempList.size){
                        if (i == tempList.lastIndex){
                            val tempBean = tempList[i]
                            if (tempBean.year == year.toInt()){
                                value = "${tempBean.minimun}"
                            }
                        } else {
                            val tempBean = tempList[i]
                            if (tempBean.year == year.toInt()){
                                value = "${tempBean.minimun}"
                                break
                            }
                        }
                    }
                }
                valueList.add(value)
                value = "-"
            }

            columnList.add(TableAdapter.TableColumn(valueList))
        }

        findViewById<RecyclerView>(R.id.acceptance_detail_recycler_major).apply {
            adapter = TableAdapter(columnList)
        }
    }

    override fun setContentLayout()  = R.layout.activity_acceptance_rate_detail

    override fun createPresenter() = AcceptanceRateDetailPresenter()

    /**
     * Hides the loading dialog if it is showing, so an error never leaves it on screen, then shows
     * the message as a short toast.
     */
    override fun onErrorMessage(msg: String?) {
        if (loadingDialog.isShowing){
            loadingDialog.dismiss()
        }
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
    }

    override fun onDetailLoading() {
        if (!loadingDialog.isShowing){
            loadingDialog.show()
        }
    }

    /**
     * Fills the chart and the score table from schoolScoreList and the major table from
     * speBatchScore, then sets the logo, name, location and rate text. The loading dialog is
     * hidden only at the end, after all views are filled.
     */
    override fun onDetailSuccess(bean: AcceptanceSchoolDetailBean) {
        initCharData(bean.schoolScoreList)
        initSchoolTable(bean.schoolScoreList)
        initMajorTable(bean.speBatchScore)
        Glide.with(this)
            .load(bean.school.logo)
            .into(findViewById<ImageView>(R.id.acceptance_detail_img_logo))
        findViewById<TextView>(R.id.acceptance_detail_tv_name).text =bean.school.school_name
        findViewById<TextView>(R.id.acceptance_detail_tv_local).text ="${bean.school.province_name} ${bean.school.source_name}"
        findViewById<TextView>(R.id.acceptance_detail_tv_percent).text = bean.acceptanceRate

        // The rate text must be a whole number once every "%" is removed, as toInt throws
        // otherwise. For example, "75%" becomes 75.
        val percent = bean.acceptanceRate.replace("%","").toInt()

        // Every integer falls in exactly one branch: above 80 gives 风险低, 60 to 80 inclusive gives
        // 风险中, 40 to 59 gives 风险高 and below 40 gives 风险超高. For example, 80 shows 风险中 and 40 shows
        // 风险高.
        when {
            percent > 80 -> {
                findViewById<TextView>(R.id.acceptance_detail_tv_danger).text ="风险低"
            }
            percent in 60..80 -> {
                findViewById<TextView>(R.id.acceptance_detail_tv_danger).text ="风险中"
            }
            percent in 40 until 60 -> {
                findViewById<TextView>(R.id.acceptance_detail_tv_danger).text ="风险高"
            }
            percent < 40 -> {
                findViewById<TextView>(R.id.acceptance_detail_tv_danger).text ="风险超高"
            }
        }
        loadingDialog.dismiss()
    }

}
