/*
 * Drives the app's home screen: a grid of feature tiles, a news list, a banner carousel and a
 * question-and-answer panel. initData builds the tile grid and asks HomePresenterF for news,
 * banners and the question item. The presenter answers through the IHomeViewF callbacks, which
 * fill the views. updateData refreshes the province label and asks whether the user's profile is a
 * new exam case; onIsNewGaoKaoSuccess may then ask the user to pick a subject. Tile and link taps
 * first check isNeedLogin, and newsid, set by onWenNewsSuccess, is what onClick opens for the
 * question panel.
 */
package com.jalvelin.eelectreport.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.activity.WebActivity
import com.jalvelin.eelectreport.activity.home.IntelligentEvaluationActivity
import com.jalvelin.eelectreport.activity.home.MajorSearchActivity
import com.jalvelin.eelectreport.activity.home.SchoolSearchActivity
import com.jalvelin.eelectreport.activity.home.SearchActivity
import com.jalvelin.eelectreport.activity.home.SelectSubjectActivity
import com.jalvelin.eelectreport.activity.home.VolunteerActivity
import com.jalvelin.eelectreport.activity.wiki.NewsListActivity
import com.jalvelin.eelectreport.activity.wiki.NewsWebDetailActivity
import com.jalvelin.eelectreport.adapter.NewsListAdapter
import com.jalvelin.eelectreport.adapter.volunteer.VolunteerFragmentFunctionAdapter
import com.jalvelin.eelectreport.base.BaseFragment
import com.jalvelin.eelectreport.bean.BannerBean
import com.jalvelin.eelectreport.bean.IconBoxBean
import com.jalvelin.eelectreport.bean.NewsBean
import com.jalvelin.eelectreport.bean.mine.IsNewBean
import com.jalvelin.eelectreport.mvp.presenter.home.HomePresenterF
import com.jalvelin.eelectreport.mvp.view.home.IHomeViewF
import com.jalvelin.eelectreport.util.ScreenUtil
import com.jalvelin.eelectreport.widget.dialog.SingleSelectorDialog

import kotlinx.android.synthetic.main.fragment_home_page.*
import com.jalvelin.eelectreport.network.RetrofitClient

class HomeFragment : BaseFragment<IHomeViewF, HomePresenterF>(), IHomeViewF, View.OnClickListener {
    /**
     * Tile positions 0 to 4 match the branches in initData's click listener; any other position,
     * such as 5 for the sixth tile, falls through to the toast.
     */
    private var FUNCTION_SCHOOL = 0
    private val FUNCTION_MAJOR = 1
    private val FUNCTION_BATCH = 2
    private val FUNCTION_TEST = 3
    private val FUNCTION_ANALYSIS = 4
    private val FUNCTION_PROFESSOR = 5
    private val FUNCTION_ACCEPTANCE = 6
    private val FUNCTION_WIKI = 7
    /**
     * Set from the presenter's answer in onIsNewGaoKaoSuccess, and forced to false when building
     * that request in updateData throws.
     */
    private var isNewGaoKao: Boolean = false
    /**
     * Read by onClick for both tv_wen and tv_da, so the question and its answer always open the
     * same detail page.
     */
    private var newsid = 0
    companion object {
        /**
         * The fragment is given an empty argument Bundle, so it carries no arguments.
         */
        fun newInstance(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Three columns lay the six tiles from initData out as two rows of three; all five clickable
     * views share this fragment's onClick.
     */
    override fun initView(view: View?) {
        volunteer_function_recycler.layoutManager = GridLayoutManager(context, 3)

        volunteer_news_recycler.layoutManager = LinearLayoutManager(context)

        volunteer_news_more.setOnClickListener(this)
        tv_wen_more.setOnClickListener(this)
        iv_search.setOnClickListener(this)
        tv_wen.setOnClickListener(this)
        tv_da.setOnClickListener(this)
    }

    override fun initData() {
        var functionList: MutableList<IconBoxBean> = ArrayList()
        functionList.add(IconBoxBean("e测评", R.mipmap.ic_home_1))
        functionList.add(IconBoxBean("e专业", R.mipmap.ic_home_2))
        functionList.add(IconBoxBean("e大学", R.mipmap.ic_home_9))
        functionList.add(IconBoxBean("e选科", R.mipmap.ic_home_4))
        functionList.add(IconBoxBean("e志愿", R.mipmap.ic_home_5))
        functionList.add(IconBoxBean("e学法", R.mipmap.ic_home_6))

        var functionAdapter = VolunteerFragmentFunctionAdapter(functionList)
        // Binding attaches the adapter to the grid, so the listener below receives positions in
        // the same order the tiles were added.
        functionAdapter.bindToRecyclerView(volunteer_function_recycler)
        functionAdapter.setOnItemClickListener { adapter, view, position ->
            if (isNeedLogin()) {
                goToLogin()
                return@setOnItemClickListener
            }
            if (position == FUNCTION_SCHOOL) {
                startActivity(Intent(context, IntelligentEvaluationActivity::class.java))
            } else if (position == FUNCTION_MAJOR) {
                startActivity(Intent(context, MajorSearchActivity::class.java))
            } else if (position == FUNCTION_BATCH) {
                startActivity(Intent(context, SchoolSearchActivity::class.java))
            } else if (position == FUNCTION_TEST) {
                startActivity(Intent(context, SelectSubjectActivity::class.java))
            } else if (position == FUNCTION_ANALYSIS) {
                startActivity(Intent(context, VolunteerActivity::class.java))
            } else {
                Toast.makeText(context, R.string.kaifazhong, Toast.LENGTH_SHORT).show()
            }
        }

        // These requests return through the callbacks below, so views such as the banner and news
        // list stay empty until each answer arrives.
        presenter.initTaskMap()
        presenter.getNewsList("国家政策")
        presenter.getBannerList(4)
        presenter.getWenNews()


        // Any exception while reading the user's province is swallowed, leaving tv_location with
        // its layout text.
        try {
            if (TextUtils.isEmpty(App.getInstance().getUserInfo().provinceName)){
                tv_location.text="未定位"
            }else{
                tv_location.text=App.getInstance().getUserInfo().provinceName
            }
        }catch (e:Exception){
        }
    }

    /**
     * Repeats the province label logic from initData, then asks the presenter about the new exam
     * case using the user's id, province and enrollment year.
     */
    override fun updateData() {
        try {
            if (TextUtils.isEmpty(App.getInstance().getUserInfo().provinceName)){
                tv_location.text="未定位"
            }else{
                tv_location.text=App.getInstance().getUserInfo().provinceName
            }

        }catch (e:Exception){}

        try {
            presenter.isNewGaoKao(App.getInstance().getUserInfo().id,App.getInstance().getUserInfo().provinceName,
                App.getInstance().getUserInfo().enrollment_year)
        } catch (e: Exception) {
            // An exception while reading those three fields skips the request and resets the flag,
            // so no subject dialog can follow.
            isNewGaoKao=false
        }

    }

    override fun setFragmentLayout(): Int {
        return R.layout.fragment_home_page
    }

    override fun createPresenter(): HomePresenterF {
        return HomePresenterF()
    }

    override fun onErrorMessage(msg: String?) {
    }


    override fun onBannerSuccess(bean: BannerBean) {
        // A null list throws here; an empty list returns and leaves the banner with its layout
        // size and no data.
        if (bean.list!!.isEmpty()){
            return
        }
        // Height is a fixed share of screen width in integer math, e.g. a 1080-pixel-wide screen
        // gives 1080*5/12 = 450 pixels.
        var layoutParams=LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(context)*5/12)
        banner.layoutParams = layoutParams;

        // Position indexes the list after any padding below, so a padded copy opens the first
        // item's link; items with an empty url do nothing.
        banner.setOnItemClickListener { banner, model, view, position ->
            if (!TextUtils.isEmpty(bean.list[position].url)){
                val url = "http://" + bean.list[position].url
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            }
        }
        banner.loadImage { banner, model, view, position ->
            val draweeView = view.findViewById<ImageView>(R.id.imageView)
            val listBean = bean.list[position]

            // The image address is RetrofitClient.HOST joined directly with the item's picture
            // path.
            Glide.with(this).load(RetrofitClient.HOST+listBean.picture).into(draweeView);
        }
        // Lists shorter than three are padded with the first item and shown without auto-play or scrolling
        if (bean.list.size<3){
            // One item gets two copies of itself and two items get one, so both cases reach
            // exactly three entries before setBannerData.
            bean.list.add(bean.list[0])
            if (bean.list.size<3){
                bean.list.add(bean.list[0])
            }
            banner.setAutoPlayAble(false)
            banner!!.setIsClipChildrenMode(true)
            banner.setBannerData(R.layout.layout_fresco_imageview,bean.list)
            banner.viewPager.setIsAllowUserScroll(false);
        }else{
            banner.setAutoPlayAble(true)
            banner!!.setIsClipChildrenMode(true)
            banner.setBannerData(R.layout.layout_fresco_imageview,bean.list)
            banner.viewPager.setIsAllowUserScroll(true);
        }
    }

    override fun onNewsSuccess(bean: NewsBean) {
        // A new adapter is made on every callback, replacing whatever list was shown before.
        var adapter = NewsListAdapter(context, bean.list)
        adapter.setOnItemClickListener {
            val intent = Intent(context, NewsWebDetailActivity::class.java)
            val bundle = Bundle()
            // Only the item's id travels to the detail screen, under the key "id".
            bundle.putInt("id", it.id)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        volunteer_news_recycler.adapter = adapter
    }

    /**
     * The login check covers all five registered views; a null view throws at the id lookup.
     */
    override fun onClick(v: View?) {
        if (isNeedLogin()) {
            goToLogin()
            return
        }
        when (v!!.id) {
            R.id.volunteer_news_more -> {
                val intent = Intent(context, NewsListActivity::class.java)
                val bundle = Bundle()
                // The category string matches the one initData passes to getNewsList, so the full
                // list continues the home-page preview.
                bundle.putString("typeName", "国家政策")
                bundle.putString("title", "国家政策")
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.tv_wen_more->{
                val intent = Intent(context, NewsListActivity::class.java)
                val bundle = Bundle()
                // Unlike the news link, this link sends a type name and a title that differ.
                bundle.putString("typeName", "每周一问")
                bundle.putString("title", "心理与励志")
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.iv_search->{
                startActivity(Intent(context, SearchActivity::class.java))
            }
            R.id.tv_wen,R.id.tv_da->{
                val intent = Intent(context, NewsWebDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("id", newsid)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }


    override fun onIsNewGaoKaoSuccess(bean: IsNewBean) {
        // Only an isNecc of exactly 1 counts as true; any other value makes the subject prompt
        // possible.
        isNewGaoKao=bean.isNecc==1
        if (!isNewGaoKao){
            // The dialog appears only when the flag is false, user info exists and no subject is
            // stored yet.
            if (App.getInstance().userInfo!=null){
                if (TextUtils.isEmpty(App.getInstance().getUserInfo().subject)){
                    var subjectList = ArrayList<String>()
                    subjectList.add("文科")
                    subjectList.add("理科")
                    var subjectDialog = SingleSelectorDialog.Builder(context)
                        .setTitle("请选择您的科别")
                        .setHint("科别仅限填写一次")
                        .setDataList(subjectList)
                        .setCommitButton("确认选择") { dialog, data ->
                            presenter.updateSubject(App.getInstance().getUserInfo().id,data)
                            // The chosen entry is sent through updateSubject before the dialog
                            // closes; the fragment does not update its own copy of the subject.
                            dialog.dismiss()
                        }
                        .create();
                    subjectDialog.show()
                }
            }
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onWenNewsSuccess(bean: NewsBean) {
        // An empty list returns here and changes nothing. Until this runs, newsid is 0, so tapping tv_wen or tv_da
        // before then opens the detail screen with id 0.
        if (bean.list.isEmpty()) {
            return
        }
        newsid=bean.list[0].id
        // The first item's title and summary fill the question and answer views, each prefixed
        // with the same run of spaces.
        tv_wen.text="              "+bean.list[0].title
        tv_da.text="              "+bean.list[0].summary
    }

}
