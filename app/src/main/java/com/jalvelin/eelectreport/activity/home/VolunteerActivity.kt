/*
 * Builds the "我的志愿" home screen: a four-column grid of eight function entries, a banner carousel
 * and a list of "高考资讯" news. initActivityData fills the grid, then asks the presenter for news,
 * banners and whether the user's region uses the new gaokao. The results come back through
 * onNewsSuccess, onBannerSuccess and onIsNewGaoKaoSuccess. The isNewGaoKao flag starts false and
 * is only set by that last callback. While it is true, simulated and real reporting, analysis and
 * acceptance rate show a toast instead of opening. Grid taps and onClick both send a user who
 * needs to log in to the login screen before doing anything else.
 */
package com.jalvelin.eelectreport.activity.home

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.activity.WebActivity
import com.jalvelin.eelectreport.activity.volunteer.RealReportActivity
import com.jalvelin.eelectreport.activity.volunteer.SimReportActivity
import com.jalvelin.eelectreport.activity.wiki.NewsListActivity
import com.jalvelin.eelectreport.activity.wiki.NewsWebDetailActivity
import com.jalvelin.eelectreport.activity.wiki.WikiActivity
import com.jalvelin.eelectreport.adapter.NewsListAdapter
import com.jalvelin.eelectreport.adapter.volunteer.VolunteerFragmentFunctionAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.BannerBean
import com.jalvelin.eelectreport.bean.IconBoxBean
import com.jalvelin.eelectreport.bean.NewsBean
import com.jalvelin.eelectreport.bean.mine.IsNewBean
import com.jalvelin.eelectreport.mvp.presenter.volunteer.VolunteerPresenterFA
import com.jalvelin.eelectreport.mvp.view.volunteer.IVolunteerViewF
import com.jalvelin.eelectreport.util.GraphicUtil
import com.jalvelin.eelectreport.widget.dialog.DialogCallback
import com.jalvelin.eelectreport.widget.dialog.SingleSelectorDialog
import com.jalvelin.eelectreport.network.RetrofitClient

/**
 * Implements IVolunteerViewF so the presenter's results land in the overridden callbacks below. It
 * is also the single click listener for the four header views wired in initActivityView.
 */
class VolunteerActivity : BaseBarActivity<IVolunteerViewF, VolunteerPresenterFA>(), IVolunteerViewF, View.OnClickListener {
    override fun setTitle(): String = "我的志愿"

    override fun pressBack() {
        finish()
    }

    //ui
    private lateinit var functionRecycler: RecyclerView
    /**
     * Kept as a field because onNewsSuccess sets its adapter later, after the news response
     * arrives.
     */
    private lateinit var newsRecycler: RecyclerView

    //页面配置
    override fun initActivityView() {
        functionRecycler = findViewById(R.id.volunteer_function_recycler)
        newsRecycler = findViewById(R.id.volunteer_news_recycler)


        // With 4 columns, the eight entries built in initActivityData fill exactly two rows.
        functionRecycler.layoutManager = GridLayoutManager(this, 4)
        newsRecycler.layoutManager = LinearLayoutManager(this)

        //我的志愿模拟填报
        findViewById<ImageView>(R.id.volunteer_img_sim).setOnClickListener(this)
        // Every view registered with this listener is handled by onClick, which dispatches on the
        // view id.
        findViewById<ImageView>(R.id.volunteer_img_real).setOnClickListener(this)

        //更多高考资讯
        findViewById<TextView>(R.id.volunteer_news_more).setOnClickListener(this)

        findViewById<LinearLayoutCompat>(R.id.volunteer_ll_search).setOnClickListener(this)
    }

    //数据配置
    override fun initActivityData() {
        //功能
        val list = ArrayList<IconBoxBean>()
        // The insertion order defines each item's grid position, and the click handler matches
        // positions against the FUNCTION_* fields. For example, "批次线" is index 2, which is
        // FUNCTION_BATCH. Reordering this list without changing those fields opens the wrong
        // screens.
        list.add(IconBoxBean("大学", R.drawable.ic_college))
        list.add(IconBoxBean("专业", R.drawable.ic_major))
        list.add(IconBoxBean("批次线", R.drawable.ic_batch_line))
        list.add(IconBoxBean("测评", R.drawable.ic_test))
        list.add(IconBoxBean("分析", R.drawable.ic_analysis))
        list.add(IconBoxBean("专家", R.drawable.ic_prefessor))
        list.add(IconBoxBean("录取率", R.drawable.ic_acceptance_rate))
        list.add(IconBoxBean("百科", R.drawable.ic_wiki))

        val functionAdapter = VolunteerFragmentFunctionAdapter(list)
        // The adapter binds to the same recycler as functionRecycler, looked up again by id.
        functionAdapter.bindToRecyclerView(findViewById(R.id.volunteer_function_recycler))
        functionAdapter.setOnItemClickListener { adapter, view, position ->
            //用户没登录跳转登录界面
            if (isNeedLogin()) {
                goToLogin()
                return@setOnItemClickListener
            }

            // Each position from 0 to 7 maps to one FUNCTION_* field. The final else only runs for
            // a position outside that range, and it just toasts the number.
            if (position == FUNCTION_SCHOOL) {
                //学校
                startActivity(Intent(this, SchoolSearchActivity::class.java))
            } else if (position == FUNCTION_MAJOR) {
                //专业
                startActivity(Intent(this, MajorSearchActivity::class.java))
            } else if (position == FUNCTION_BATCH) {
                //批次线
                startActivity(Intent(this, HistoryBatchActivity::class.java))
            } else if (position == FUNCTION_TEST) {
                //测评
                startActivity(Intent(this, IntelligentEvaluationActivity::class.java))
            } else if (position == FUNCTION_ANALYSIS) {
                //分析
                if (!isNewGaoKao)
                    // isNewGaoKao stays false until onIsNewGaoKaoSuccess runs. A tap before that
                    // response, or after the request fails, opens the screen regardless of region.
                    startActivity(Intent(this, AnalysisResultActivity::class.java))
                else
                    Toast.makeText(this, "此功能暂不支持新高考地区", Toast.LENGTH_SHORT).show()
            } else if (position == FUNCTION_PROFESSOR) {
                //专家
                startActivity(Intent(this, ProfessorListActivity::class.java))
            } else if (position == FUNCTION_ACCEPTANCE) {
                //录取率
                if (!isNewGaoKao)
                    startActivity(Intent(this, AcceptanceRateActivity::class.java))
                else
                    Toast.makeText(this, "此功能暂不支持新高考地区", Toast.LENGTH_SHORT).show()
            } else if (position == FUNCTION_WIKI) {
                //百科
                startActivity(Intent(this, WikiActivity::class.java))
            } else {
                Toast.makeText(this, "$position", Toast.LENGTH_SHORT).show()
            }


        }

        // initTaskMap is called before the three requests. The news category string here must
        // match the "typeName" that onClick passes to NewsListActivity for "more".
        presenter.initTaskMap()
        presenter.getNewsList("高考资讯")
        presenter.getBannerList(0)

        //设置地点信息
        try {
            var tvLocation = findViewById<TextView>(R.id.volunteer_tv_location)
            // If reading userInfo throws, the exception is swallowed and the label keeps the text
            // from the layout.
            tvLocation.text = App.getInstance().userInfo.provinceName
        } catch (e: Exception) {

        }

        //新高考地区考生模块拦截
        try {
            // The region check needs the user's id, province and enrollment year.
            presenter.isNewGaoKao(
                App.getInstance().userInfo.id,
                App.getInstance().userInfo.provinceName,
                App.getInstance().userInfo.enrollment_year
            )
        } catch (e: Exception) {
            // If building that call throws, the user is treated as an old-gaokao user, so every
            // gated function stays available.
            isNewGaoKao = false
        }


    }

    override fun setContentLayout(): Int {
        return R.layout.fragment_volunteer
    }

    override fun createPresenter(): VolunteerPresenterFA {
        return VolunteerPresenterFA()
    }

    /**
     * Presenter errors are ignored, so failed banner or news loads show no message.
     */
    override fun onErrorMessage(msg: String?) {

    }

    /**
     * Creates one view per banner item in bean.list order. That keeps index i of viewList matched
     * with bean.list[i], which the click delegate relies on to find the url.
     */
    override fun onBannerSuccess(bean: BannerBean) {
        //生成viewList
        var viewList = ArrayList<View>()
        bean.list.forEach {
            val frameLayout = FrameLayout(this)
            val flLayoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            frameLayout.layoutParams = flLayoutParams
            val cardView = CardView(this)
            val cvLayoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, GraphicUtil.dp2px(this, 150f))
            cvLayoutParams.setMargins(
                GraphicUtil.dp2px(this, 10f),
                GraphicUtil.dp2px(this, 10f),
                GraphicUtil.dp2px(this, 10f),
                GraphicUtil.dp2px(this, 10f)
            )
            cardView.layoutParams = cvLayoutParams
            cardView.radius = GraphicUtil.dp2px(this, 5f).toFloat()
            val imageView = ImageView(this)
            val ivLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            imageView.layoutParams = ivLayoutParams
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP

            cardView.addView(imageView)
            frameLayout.addView(cardView)
            // The picture field is appended to RetrofitClient.HOST, so it is expected to be a path
            // on that host.
            Glide.with(this).load(RetrofitClient.HOST + it.picture).into(imageView)
            viewList.add(frameLayout)
        }

        //设置轮播图
        findViewById<BGABanner>(R.id.volunteer_banner).setDelegate(
            BGABanner.Delegate<View, Any> { banner, itemView, model, position ->
                if (!TextUtils.isEmpty(bean.list[position].url)) {
                    val url = "http://" + bean.list[position].url
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", url)
                    startActivity(intent)
                }
            })


        findViewById<BGABanner>(R.id.volunteer_banner).setData(viewList)
    }

    /**
     * A new adapter is built on every response and replaces any earlier one.
     */
    override fun onNewsSuccess(bean: NewsBean) {
        //生成资讯列表
        val adapter = NewsListAdapter(this, bean.list).apply {
            setOnItemClickListener(object : NewsListAdapter.OnItemClickListener {
                override fun onItemClickListener(it: NewsBean.ListBean) {
                    val intent = Intent(this@VolunteerActivity, NewsWebDetailActivity::class.java)
                    val bundle = Bundle()
                    // Only the news id is passed on, so the detail screen has to load the article
                    // from that id.
                    bundle.putInt("id", it.id)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            })
        }

        newsRecycler.adapter = adapter

    }

    /**
     * The login check comes before the id dispatch, so none of the four views works for a user who
     * needs to log in. v!! throws if a null view is ever passed.
     */
    override fun onClick(v: View?) {
        //判断用户是否需要登录
        if (isNeedLogin()) {
            goToLogin()
            return
        }
        //页面元素点击事件
        when (v!!.id) {
            R.id.volunteer_img_sim -> {
                //我要做模拟志愿填报
                if (!isNewGaoKao)
                    startActivity(Intent(this, SimReportActivity::class.java))
                else
                    Toast.makeText(this, "此功能暂不支持新高考地区", Toast.LENGTH_SHORT).show()
            }

            R.id.volunteer_img_real -> {
                //我要做真实志愿填报
                if (!isNewGaoKao)
                    startActivity(Intent(this, RealReportActivity::class.java))
                else
                    Toast.makeText(this, "此功能暂不支持新高考地区", Toast.LENGTH_SHORT).show()
            }

            R.id.volunteer_news_more -> {
                //更多高考资讯
                val intent = Intent(this, NewsListActivity::class.java)
                val bundle = Bundle()
                // The same "高考资讯" string is given as both the list category and the screen title.
                bundle.putString("typeName", "高考资讯")
                bundle.putString("title", "高考资讯")
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.volunteer_ll_search -> {
                //搜索筛选菜单
                startActivity(Intent(this, SearchActivity::class.java))
            }
        }
    }

    //判断用户是否为新高考地区
    private var isNewGaoKao: Boolean = false

    override fun onIsNewGaoKaoSuccess(bean: IsNewBean) {
        // Only isNecc == 1 counts as new gaokao, and any other value is treated as old.
        isNewGaoKao = bean.isNecc == 1

        if (!isNewGaoKao) {
            //老高考需显示选课弹框
            if (App.getInstance().userInfo != null && TextUtils.isEmpty(App.getInstance().userInfo.subject)) {
                //弹出弹框
                val subjectList = ArrayList<String>().apply {
                    add("文科")
                    add("理科")
                }

                val subjectDialog = SingleSelectorDialog.Builder(this)
                    .setTitle("请选择您的科别")
                    .setHint("科别仅限填写一次")
                    .setDataList(subjectList)
                    .setCommitButton("确认选择", object : DialogCallback {
                        override fun onCallback(dialog: DialogInterface, data: String) {
                            // Sends the chosen string ("文科" or "理科") with the user id. The dialog
                            // closes immediately, without waiting for the update result.
                            presenter.updateSubject(App.getInstance().userInfo.id, data)
                            dialog.dismiss()
                        }

                    }).create()

                subjectDialog.show()
            }
        }
    }

    //功能编号
    private var FUNCTION_SCHOOL = 0
    /**
     * These are the grid positions of the entries added in initActivityData, and they must stay in
     * step with that list's order.
     */
    private val FUNCTION_MAJOR = 1
    private val FUNCTION_BATCH = 2
    private val FUNCTION_TEST = 3
    private val FUNCTION_ANALYSIS = 4
    private val FUNCTION_PROFESSOR = 5
    private val FUNCTION_ACCEPTANCE = 6
    private val FUNCTION_WIKI = 7
}
