/*
 * Builds the volunteer home screen: a four-column grid of eight feature icons, a banner carousel,
 * a news list and shortcut buttons, each opening another activity. initView sets the layout
 * managers and click listeners. initData fills the icon grid and asks the presenter for tasks,
 * news and banners, and updateData shows the province and asks whether the user's region follows
 * the new exam rules. The view callbacks onBannerSuccess, onNewsSuccess and onIsNewGaoKaoSuccess
 * build views or set the shared isNewGaoKao flag. The icon and button click handlers check login
 * first, then read that flag to block the analysis, acceptance-rate and both report screens while
 * it is true.
 */
package com.jalvelin.eelectreport.fragment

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
import com.jalvelin.eelectreport.activity.home.AcceptanceRateActivity
import com.jalvelin.eelectreport.activity.home.AnalysisResultActivity
import com.jalvelin.eelectreport.activity.home.HistoryBatchActivity
import com.jalvelin.eelectreport.activity.home.IntelligentEvaluationActivity
import com.jalvelin.eelectreport.activity.home.MajorSearchActivity
import com.jalvelin.eelectreport.activity.home.ProfessorListActivity
import com.jalvelin.eelectreport.activity.home.SchoolSearchActivity
import com.jalvelin.eelectreport.activity.home.SearchActivity
import com.jalvelin.eelectreport.activity.volunteer.RealReportActivity
import com.jalvelin.eelectreport.activity.volunteer.SimReportActivity
import com.jalvelin.eelectreport.activity.wiki.NewsListActivity
import com.jalvelin.eelectreport.activity.wiki.NewsWebDetailActivity
import com.jalvelin.eelectreport.activity.wiki.WikiActivity
import com.jalvelin.eelectreport.adapter.NewsListAdapter
import com.jalvelin.eelectreport.adapter.volunteer.VolunteerFragmentFunctionAdapter
import com.jalvelin.eelectreport.base.BaseFragment
import com.jalvelin.eelectreport.bean.BannerBean
import com.jalvelin.eelectreport.bean.IconBoxBean
import com.jalvelin.eelectreport.bean.NewsBean
import com.jalvelin.eelectreport.bean.mine.IsNewBean
import com.jalvelin.eelectreport.mvp.presenter.volunteer.VolunteerPresenterF
import com.jalvelin.eelectreport.mvp.view.volunteer.IVolunteerViewF
import com.jalvelin.eelectreport.util.GraphicUtil
import com.jalvelin.eelectreport.widget.dialog.DialogCallback
import com.jalvelin.eelectreport.widget.dialog.SingleSelectorDialog
import com.jalvelin.eelectreport.network.RetrofitClient

class VolunteerFragment : BaseFragment<IVolunteerViewF, VolunteerPresenterF>(), IVolunteerViewF, View.OnClickListener {

    /**
     * Positions in the icon grid. They must match the order in which items are added in initData,
     * since the click handler switches on the adapter position alone.
     */
    private val FUNCTION_SCHOOL = 0//学校
    private val FUNCTION_MAJOR = 1//专业
    private val FUNCTION_BATCH = 2//批次线
    private val FUNCTION_TEST = 3//测评
    private val FUNCTION_ANALYSIS = 4//分析
    private val FUNCTION_PROFESSOR = 5//专家
    private val FUNCTION_ACCEPTANCE = 6//录取率
    private val FUNCTION_WIKI = 7//百科
    /**
     * Set from the presenter's answer in onIsNewGaoKaoSuccess and reset to false when updateData
     * cannot read user info. It starts false, so the gated features are open until an answer says
     * otherwise.
     */
    private var isNewGaoKao = false

    override fun initView(view: View?) {
        // Four columns, so the eight icons lay out as two rows of four.
        requireView().findViewById<RecyclerView>(R.id.volunteer_function_recycler).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.volunteer_news_recycler).layoutManager = LinearLayoutManager(context)
        // The fragment itself handles these four clicks in onClick.
        requireView().findViewById<ImageView>(R.id.volunteer_img_sim).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.volunteer_img_real).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.volunteer_news_more).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.volunteer_ll_search).setOnClickListener(this)
    }

    override fun initData() {
        //图标功能列表
        val iconBoxList = mutableListOf<IconBoxBean>()
        // Order matters: index 0 here is FUNCTION_SCHOOL and index 7 is FUNCTION_WIKI.
        iconBoxList.add(IconBoxBean("大学", R.drawable.ic_college))
        iconBoxList.add(IconBoxBean("专业", R.drawable.ic_major))
        iconBoxList.add(IconBoxBean("批次线", R.drawable.ic_batch_line))
        iconBoxList.add(IconBoxBean("测评", R.drawable.ic_test))
        iconBoxList.add(IconBoxBean("分析", R.drawable.ic_analysis))
        iconBoxList.add(IconBoxBean("专家", R.drawable.ic_prefessor))
        iconBoxList.add(IconBoxBean("录取率", R.drawable.ic_acceptance_rate))
        iconBoxList.add(IconBoxBean("百科", R.drawable.ic_wiki))
        val functionAdapter = VolunteerFragmentFunctionAdapter(iconBoxList)
        functionAdapter.bindToRecyclerView(requireView().findViewById(R.id.volunteer_function_recycler))
        functionAdapter.setOnItemClickListener { _, _, position ->
            if (isNeedLogin()) {
                goToLogin()
                return@setOnItemClickListener
            }
            when (position) {
                FUNCTION_SCHOOL -> {
                    startActivity(Intent(context, SchoolSearchActivity::class.java))
                }
                FUNCTION_MAJOR -> {
                    startActivity(Intent(context, MajorSearchActivity::class.java))
                }
                FUNCTION_BATCH -> {
                    startActivity(Intent(context, HistoryBatchActivity::class.java))
                }
                FUNCTION_TEST -> {
                    startActivity(Intent(context, IntelligentEvaluationActivity::class.java))
                }
                FUNCTION_ANALYSIS -> {
                    // Example: tapping the fifth icon gives position 4, FUNCTION_ANALYSIS; with
                    // isNewGaoKao true, only a toast appears saying the feature is not supported
                    // in new-exam regions.
                    if (!isNewGaoKao) startActivity(Intent(context, AnalysisResultActivity::class.java)) else Toast.makeText(context, "此功能暂不支持新高考地区", Toast.LENGTH_SHORT).show()
                }
                FUNCTION_PROFESSOR -> {
                    startActivity(Intent(context, ProfessorListActivity::class.java))
                }
                FUNCTION_ACCEPTANCE -> {
                    if (!isNewGaoKao) startActivity(Intent(context, AcceptanceRateActivity::class.java)) else Toast.makeText(context, "此功能暂不支持新高考地区", Toast.LENGTH_SHORT).show()
                }
                FUNCTION_WIKI -> {
                    startActivity(Intent(context, WikiActivity::class.java))
                }
                else -> {
                    Toast.makeText(context, "$position", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The presenter is asked for news of the given category and for banners with argument 0;
        // the view methods onNewsSuccess and onBannerSuccess handle the results.
        presenter.initTaskMap()
        presenter.getNewsList("高考资讯")
        presenter.getBannerList(0)
    }

    override fun updateData() {
        try {
            // If the view or user info is unavailable, the exception is swallowed and the label
            // keeps its previous text.
            requireView().findViewById<TextView>(R.id.volunteer_tv_location).text = App.getInstance().userInfo.provinceName
        } catch (e: Exception) {
        }
        try {
            // Sends the user's id, province and enrollment year. If reading them throws, the flag
            // falls back to false, so the gated features stay reachable.
            presenter.isNewGaoKao(App.getInstance().userInfo.id, App.getInstance().userInfo.provinceName, App.getInstance().userInfo.enrollment_year)
        } catch (e: Exception) {
            isNewGaoKao = false
        }
    }

    override fun setFragmentLayout() = R.layout.fragment_volunteer

    override fun createPresenter() = VolunteerPresenterF()

    /**
     * Errors reported to this view are not shown to the user.
     */
    override fun onErrorMessage(msg: String?) {
    }

    //banner轮播图
    override fun onBannerSuccess(bean: BannerBean) {
        // Each banner entry becomes a FrameLayout holding a rounded CardView that holds an image.
        // The card is 150dp tall, with 10dp margins on all sides and a 5dp corner radius.
        val viewList = mutableListOf<View>()
        bean.list.forEach {
            val frameLayout = FrameLayout(context!!).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
            val cardView = CardView(context!!).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, GraphicUtil.dp2px(context!!, 150f)).apply {
                    setMargins(GraphicUtil.dp2px(context!!, 10f), GraphicUtil.dp2px(context!!, 10f), GraphicUtil.dp2px(context!!, 10f), GraphicUtil.dp2px(context!!, 10f))
                }
                radius = GraphicUtil.dp2px(context!!, 5f).toFloat()
            }
            val imageView = ImageView(context!!).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            cardView.addView(imageView)
            frameLayout.addView(cardView)
            // The image address is the API host joined with the entry's picture path.
            Glide.with(this).load("${RetrofitClient.HOST}${it.picture}").into(imageView)
            viewList.add(frameLayout)
        }
        requireView().findViewById<BGABanner>(R.id.volunteer_banner).apply {
            // Clicks map back to bean.list by position, which works because viewList was built in
            // the same order. Entries with an empty url do nothing.
            setDelegate { _, _, _, position ->
                if (!TextUtils.isEmpty(bean.list[position].url)) {
                    val url = "http://" + bean.list[position].url
                    val intent = Intent(this@VolunteerFragment.context, WebActivity::class.java)
                    intent.putExtra("url", url)
                    startActivity(intent)
                }
            }
            setData(viewList)
        }
    }

    override fun onNewsSuccess(bean: NewsBean) {
        // A new adapter replaces any previous one each time news arrives. Tapping an item opens
        // the detail screen with only its numeric id.
        val adapter = NewsListAdapter(context, bean.list)
        adapter.setOnItemClickListener(object : NewsListAdapter.OnItemClickListener {
            override fun onItemClickListener(it: NewsBean.ListBean) {
                val intent = Intent(context, NewsWebDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("id", it.id)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.volunteer_news_recycler).adapter = adapter
    }

    override fun onClick(v: View?) {
        // Unlike banner and news item clicks, these buttons require login first.
        if (isNeedLogin()) {
            goToLogin()
            return
        }
        // The view is assumed non-null; the four views registered in initView are the ones handled
        // below.
        when (v!!.id) {
            R.id.volunteer_img_sim -> {
                if (!isNewGaoKao) startActivity((Intent(context, SimReportActivity::class.java))) else Toast.makeText(context, "此功能暂不支持新高考地区", Toast.LENGTH_SHORT).show()
            }
            R.id.volunteer_img_real -> {
                if (!isNewGaoKao) startActivity(Intent(context, RealReportActivity::class.java)) else Toast.makeText(context, "此功能暂不支持新高考地区", Toast.LENGTH_SHORT).show()
            }
            R.id.volunteer_ll_search -> {
                startActivity(Intent(context, SearchActivity::class.java))
            }
            R.id.volunteer_news_more -> {
                // Opens the full news list with the same category name used for the initData
                // request, which also serves as the screen title.
                val intent = Intent(context, NewsListActivity::class.java)
                val bundle = Bundle()
                bundle.putString("typeName", "高考资讯")
                bundle.putString("title", "高考资讯")
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    override fun onIsNewGaoKaoSuccess(bean: IsNewBean) {
        // Only a value of 1 marks the region as following the new exam rules; any other value
        // clears the flag.
        isNewGaoKao = bean.isNecc == 1
        // The subject picker appears only for old-system regions where the user info exists and
        // has no subject yet; users in new-system regions are never asked.
        if (!isNewGaoKao && (App.getInstance().userInfo != null) && TextUtils.isEmpty(App.getInstance().userInfo.subject)) {
            val subjectList = mutableListOf<String>()
            subjectList.add("文科")
            subjectList.add("理科")
            val subjectDialog = SingleSelectorDialog.Builder(context)
                .setTitle("请选择您的科别")
                .setHint("科别仅限填写一次")
                .setDataList(subjectList)
                .setCommitButton("确认选择", object : DialogCallback {
                    override fun onCallback(dialog: DialogInterface, data: String) {
                        // The chosen label, one of the two list entries, is sent with the user id,
                        // and the dialog is dismissed right after updateSubject returns.
                        presenter.updateSubject(App.getInstance().userInfo.id, data)
                        dialog.dismiss()
                    }
                })
                .create()
            subjectDialog.show()
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): VolunteerFragment {
            val args = Bundle()
            val fragment = VolunteerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
