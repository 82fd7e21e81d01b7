/*
 * Builds the encyclopedia screen: a countdown to the exam day, a four-column grid of subject
 * icons, two news lists, four column shortcuts and an image banner. Views and layout managers are
 * set up in initActivityView, and initActivityData then attaches adapters and click handlers
 * before asking the presenter for data. The presenter reports back through the IWikiView
 * callbacks, which append to the lists backing the adapters or build the banner pages. Every click
 * handler opens another activity, passing its parameters in a Bundle.
 */
package com.jalvelin.eelectreport.activity.wiki

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.activity.WebActivity
import com.jalvelin.eelectreport.adapter.wiki.WikiAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.BannerBean
import com.jalvelin.eelectreport.bean.IconBoxBean
import com.jalvelin.eelectreport.bean.NewsBean
import com.jalvelin.eelectreport.mvp.presenter.wiki.WikiPresenter
import com.jalvelin.eelectreport.mvp.view.wiki.IWikiView
import com.jalvelin.eelectreport.widget.IconTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.jalvelin.eelectreport.network.RetrofitClient

/*wiki 页面
* 包含：高考倒计时，科目，轮播，真题回顾，模拟试卷，专栏*/

class WikiActivity : BaseBarActivity<IWikiView,WikiPresenter>(),IWikiView {

    /**
     * Both adapters are assigned in initActivityData before any request is sent, so the success
     * callbacks can safely dereference them.
     */
    private lateinit var questionAdapter:WikiAdapter
    private lateinit var paperAdapter: WikiAdapter


    /**
     * Only layout managers are set here; the adapters are attached later in initActivityData.
     */
    override fun initActivityView() {
        val recyclerIconBox = findViewById<RecyclerView>(R.id.wiki_subject_recycler)
        // Four columns, so the nine subject icons fill rows of 4, 4 and 1.
        recyclerIconBox.layoutManager = GridLayoutManager(this,4)


        val recyclerQus = findViewById<RecyclerView>(R.id.wiki_subject_question_recycler)
        recyclerQus.layoutManager = LinearLayoutManager(this)

        val recyclerPaper = findViewById<RecyclerView>(R.id.wiki_subject_paper_recycler)
        recyclerPaper.layoutManager = LinearLayoutManager(this)
    }

    override fun initActivityData() {
        /*距高考还有**天*/
        countTime()

        /*icon box*/
        val iconCollection = ArrayList<IconBoxBean>()
        iconCollection.add(IconBoxBean("语文",R.drawable.ic_yu))
        iconCollection.add(IconBoxBean("数学",R.drawable.ic_shu))
        iconCollection.add(IconBoxBean("外语",R.drawable.ic_wai))
        iconCollection.add(IconBoxBean("物理",R.drawable.ic_wu))
        iconCollection.add(IconBoxBean("化学",R.drawable.ic_hua))
        iconCollection.add(IconBoxBean("生物",R.drawable.ic_sheng))
        iconCollection.add(IconBoxBean("历史",R.drawable.ic_shi))
        iconCollection.add(IconBoxBean("政治",R.drawable.ic_zheng))
        iconCollection.add(IconBoxBean("地理",R.drawable.ic_di))

        // Item order here is the order clicks report, because the listener indexes this same list
        // by position.
        val iconBoxAdapter = SubjectAdapter(this, iconCollection)
        val iconBoxRecyclerView = findViewById<RecyclerView>(R.id.wiki_subject_recycler)
        iconBoxRecyclerView.adapter = iconBoxAdapter
        iconBoxAdapter.setOnItemClickListener(object :SubjectAdapter.OnItemClickListener{
            override fun onItemClick(data: List<IconBoxBean>, position: Int) {
                val intent = Intent(this@WikiActivity,NewsListActivity::class.java)
                val bundle = Bundle()
                // The subject name is sent as both the screen title and the category filter, so
                // the two stay equal.
                bundle.putString("title", data[position].name)
                bundle.putString("typeName", data[position].name)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })

        /*真题回顾*/
        questionAdapter = WikiAdapter(this,questionData)
        val qusRecyclerView = findViewById<RecyclerView>(R.id.wiki_subject_question_recycler)
        qusRecyclerView.adapter = questionAdapter
        questionAdapter.setOnItemClickListener(object :WikiAdapter.OnItemClickListener{
            override fun onItemClick(data: List<NewsBean.ListBean>, position: Int) {
                val intent = Intent(this@WikiActivity,NewsWebDetailActivity::class.java)
                val bundle = Bundle()
                // Only the item id is passed, and the fixed title names the section the item came
                // from.
                bundle.putInt("id",data[position].id)
                bundle.putString("title","真题回顾")
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })

        /*模拟试卷*/
        paperAdapter = WikiAdapter(this,paperData)
        val paperRecyclerView = findViewById<RecyclerView>(R.id.wiki_subject_paper_recycler)
        paperRecyclerView.adapter = paperAdapter
        paperAdapter.setOnItemClickListener(object :WikiAdapter.OnItemClickListener{
            override fun onItemClick(data: List<NewsBean.ListBean>, position: Int) {
                val intent = Intent(this@WikiActivity,NewsWebDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("id",data[position].id)
                bundle.putString("title","模拟试卷")
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })

        /*专栏*/
        findViewById<IconTextView>(R.id.wiki_view_exam_common_sense).setOnClickListener {
            val intent = Intent(this@WikiActivity,NewsListActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title","高考常识")
            bundle.putString("typeName", "高考常识")
            intent.putExtras(bundle)
            startActivity(intent)
        }

        findViewById<IconTextView>(R.id.wiki_view_report_guide).setOnClickListener {
            val intent = Intent(this@WikiActivity,NewsListActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title","报考指南")
            bundle.putString("typeName", "报考指南")
            intent.putExtras(bundle)
            startActivity(intent)
        }

        findViewById<IconTextView>(R.id.wiki_view_recruit_rule).setOnClickListener {
            val intent = Intent(this@WikiActivity,NewsListActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title","招生简章")
            bundle.putString("typeName", "招生简章")
            intent.putExtras(bundle)
            startActivity(intent)
        }

        findViewById<IconTextView>(R.id.wiki_view_school_news).setOnClickListener {
            val intent = Intent(this@WikiActivity,NewsListActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title","大学资讯")
            bundle.putString("typeName", "大学资讯")
            intent.putExtras(bundle)
            startActivity(intent)
        }

        /*请求数据*/
        presenter.getNewsList("真题回顾",1)
        // The requests come last so that both adapters exist before any success callback can run;
        // page 1 of each category is requested.
        presenter.getNewsList("模拟试卷",1)

        presenter.getBanner()
    }

    /**
     * Shows either the days left until the exam day or "今天高考"; exam day is day-of-year 159 in a
     * leap year and 158 otherwise.
     */
    @SuppressLint("SimpleDateFormat")
    private fun countTime(){
        //获取当前是一年中的第几天
        val daynow = SimpleDateFormat("D", Locale.CHINA)
        val date = Date()
        // The "D" pattern formats the day of the year, from 1 to 365 or 366, and it is parsed back
        // into an Int.
        val dayOfYear = daynow.format(date)
        val day = dayOfYear.toInt()
        /*当前年份*/
        val yearnow = SimpleDateFormat("yyyy", Locale.CHINA)
        val yearDate = Date()
        val yearNum = yearnow.format(yearDate)
        val year = yearNum.toInt()

        // Gregorian leap-year rule: divisible by 4 and not by 100, or divisible by 400.
        if(year%4 == 0 && year%100 != 0 ||year%400 == 0){
            //闰年
            if(day < 159){
                // This branch covers days before this year's exam, e.g. day 100 gives 159 − 100 =
                // 59 days.
                val strOldDay = getString(R.string.exam_distance)
                val strDay = String.format(strOldDay, (159 - day).toString())
                val strContent = SpannableString(strDay)
                // Enlarges the characters from index 7 up to, but not including, the last one, so
                // the resource text must place the number at index 7 with exactly one character
                // after it; a formatted string shorter than 8 characters makes setSpan throw.
                strContent.setSpan(RelativeSizeSpan(3.0f), 7, strContent.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                val textCountDown = findViewById<TextView>(R.id.wiki_tv_time)
                textCountDown.text = strContent
            }
            // Both the exam day and the day after it show the same text instead of a count.
            if(day == 159 || day ==160){
                val textCountDown = findViewById<TextView>(R.id.wiki_tv_time)
                textCountDown.text = "今天高考"
            }
            // After the exam the count runs to next year's exam: 366 − day + 158 = 524 − day,
            // because the year after a leap year is never a leap year; e.g. day 200 gives 324.
            if(day > 160){
                val strOldDay = getString(R.string.exam_distance)
                val strDay = String.format(strOldDay, (524 - day).toString())
                val strContent = SpannableString(strDay)
                strContent.setSpan(RelativeSizeSpan(3.0f), 7, strContent.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                val textCountDown = findViewById<TextView>(R.id.wiki_tv_time)
                textCountDown.text = strContent
            }
        }else{
            //非闰年
            if(day < 158){
                val strOldDay = getString(R.string.exam_distance)
                val strDay = String.format(strOldDay, (158 - day).toString())
                val strContent = SpannableString(strDay)
                strContent.setSpan(RelativeSizeSpan(3.0f), 7, strContent.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                val textCountDown = findViewById<TextView>(R.id.wiki_tv_time)
                textCountDown.text = strContent
            }
            // In a non-leap year the exam day is day 158 and the day after it is 159.
            if(day == 158 || day == 159){
                val textCountDown = findViewById<TextView>(R.id.wiki_tv_time)
                textCountDown.text = "今天高考"
            }
            if(day > 159){
                val strOldDay = getString(R.string.exam_distance)
                // 523 - day = (365 - day) + 158, or 524 - day when next year is a leap year.
                val nextYear = year + 1
                val nextLeap = nextYear%4 == 0 && nextYear%100 != 0 || nextYear%400 == 0
                val strDay = String.format(strOldDay, ((if(nextLeap) 524 else 523) - day).toString())
                val strContent = SpannableString(strDay)
                strContent.setSpan(RelativeSizeSpan(3.0f), 7, strContent.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                val textCountDown = findViewById<TextView>(R.id.wiki_tv_time)
                textCountDown.text = strContent
            }
        }
    }

    /**
     * Every view id looked up in this class has to exist in this layout.
     */
    override fun setContentLayout(): Int {
        return R.layout.activity_wiki
    }

    override fun setTitle(): String {
        return getString(R.string.cyclopedia)
    }

    override fun pressBack() {
        this.finish()
    }


    /*MVP*/

    override fun createPresenter(): WikiPresenter = WikiPresenter()

    /**
     * These lists back the two WikiAdapters; they are initialised at construction, so they exist
     * before initActivityData passes them in.
     */
    private val questionData = ArrayList<NewsBean.ListBean>()
    private val paperData = ArrayList<NewsBean.ListBean>()

    override fun onErrorMessage(msg: String?){

    }

    /**
     * Appends rather than replaces, so a second delivery for the same list would add its items
     * again.
     */
    override fun onQuestionSuccess(bean: NewsBean) {
        questionData.addAll(bean.list)
        questionAdapter.notifyDataSetChanged()
    }

    /**
     * Same append-then-notify pattern as onQuestionSuccess, for the paper list.
     */
    override fun onPaperSuccess(bean: NewsBean) {
        paperData.addAll(bean.list)
        paperAdapter.notifyDataSetChanged()
    }

    override fun onBannerSuccess(bean: BannerBean){
        // One page per banner entry, built in the same order as bean.list, so a click position
        // indexes that list directly.
        val viewList = ArrayList<View>()
        for( it in bean.list){
            val view = FrameLayout(this)
            val param = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.layoutParams = param
            val imageView = ImageView(this)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.layoutParams = params
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            view.addView(imageView)
            // Picture paths are relative, so RetrofitClient.HOST is prepended to each one before
            // Glide loads it.
            Glide.with(this)
                    .load(RetrofitClient.HOST+it.picture)
                    .into(imageView)

            viewList.add(view)
        }

        val banner = findViewById<BGABanner>(R.id.wiki_view_banner)

        // The delegate ignores the model argument and looks up the entry in bean.list by position.
        banner.setDelegate(object :BGABanner.Delegate<View,Any>{
            override fun onBannerItemClick(banner: BGABanner?, itemView: View?, model: Any?, position: Int) {
                if(!TextUtils.isEmpty(bean.list[position].url)){
                    val url  = "http://" + bean.list[position].url
                    val intent = Intent(this@WikiActivity, WebActivity::class.java)
                    intent.putExtra("url",url)
                    this@WikiActivity.startActivity(intent)
                }
            }
        })

        // The pages are handed to the banner only after the delegate is set, with each view used
        // directly as a page.
        banner.setData(viewList)
    }
}
