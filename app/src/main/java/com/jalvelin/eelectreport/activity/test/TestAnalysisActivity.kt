/*
 * Shows the evaluation analysis screen for the signed-in user. On data init it gives the recycler
 * a linear layout manager and a decoration, then asks the presenter for the analysis by the user's
 * id. The presenter answers through the view interface: onAnalysisSuccess builds the list's
 * adapter and onErrorMessage shows a short toast.
 */
package com.jalvelin.eelectreport.activity.test

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.home.TestAnalysisAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.test.TestAnalysisBean
import com.jalvelin.eelectreport.mvp.presenter.home.TestAnalysisPresenter
import com.jalvelin.eelectreport.mvp.view.home.ITestAnalysisView
import com.jalvelin.eelectreport.widget.decoration.TestAnalysisDecoration

/**
 * 测评解析界面
 */
class TestAnalysisActivity : BaseBarActivity<ITestAnalysisView, TestAnalysisPresenter>() , ITestAnalysisView {
    /**
     * 设置标题
     */
    override fun setTitle(): String {
        return "测评解析"
    }

    /**
     * 返回上一界面
     */
    override fun pressBack() {
        finish()
    }

    override fun initActivityView() {
    }

    override fun initActivityData() {
        // The layout manager is set here, before any adapter exists, so the list can lay out rows
        // as soon as the success callback attaches one.
        findViewById<RecyclerView>(R.id.analysis_recycler).run {
            layoutManager = LinearLayoutManager(this@TestAnalysisActivity)
        }
        findViewById<RecyclerView>(R.id.analysis_recycler)
            .addItemDecoration(TestAnalysisDecoration(this@TestAnalysisActivity))
        //获取用户信息
        val userInfo = App.getInstance().getUserInfo()
        //获取测评分析
        presenter.getTestAnalysis(userInfo.id)
    }

    /**
     * 设置内容视图的layout资源id
     */
    override fun setContentLayout(): Int {
        return R.layout.activity_test_analysis
    }

    /**
     * 创建presenter
     */
    override fun createPresenter(): TestAnalysisPresenter {
        return TestAnalysisPresenter()
    }

    /**
     * 加载测评解析数据失败的回调
     */
    override fun onErrorMessage(msg: String?) {
        Toast.makeText(this@TestAnalysisActivity, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * 加载测评解析成功的回调
     */
    override fun onAnalysisSuccess(bean: TestAnalysisBean) {
        // The three headings follow the order of the bestSpecialty, goodSpecialty and fitSpecialty
        // arguments passed to the adapter below.
        val list = ArrayList<String>()
        list.add("您最擅长的专业")
        list.add("您比较擅长的专业")
        list.add("您适合的专业")

        findViewById<RecyclerView>(R.id.analysis_recycler).run {
            // Each successful load builds a new adapter and replaces any earlier one rather than
            // updating it.
            adapter = TestAnalysisAdapter(
                list,
                bean.bestSpecialty, bean.goodSpecialty,
                bean.fitSpecialty
            )
        }
    }
}
