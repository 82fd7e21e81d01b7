/*
 * Lists the user's tasks and opens the screen a task names when one of its child views is clicked.
 * initActivityData creates MissionAdapter over dataList and attaches it, then asks TaskPresenter
 * for both the task list and the user's new-gaokao status. The two replies arrive in
 * onMissionListSuccess and onIsNewGaoKaoSuccess, and the code does not enforce their order. Each
 * task's screen is resolved by its full class name through reflection, and four of them are
 * refused while isNewGaoKao is true.
 */
package com.jalvelin.eelectreport.activity.mine

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.adapter.mine.MissionAdapter
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.bean.mine.IsNewBean
import com.jalvelin.eelectreport.bean.mine.MissionBean
import com.jalvelin.eelectreport.mvp.presenter.mine.TaskPresenter
import com.jalvelin.eelectreport.mvp.view.mine.ITaskView

/*
* 我的任务
*/
class TaskActivity : BaseBarActivity<ITaskView, TaskPresenter>(),ITaskView{

    private var adapter: MissionAdapter? = null
    private val dataList = ArrayList<MissionBean.ListBean>()
    /**
     * Starts as true, so the four restricted tasks are refused until onIsNewGaoKaoSuccess sets the
     * real value.
     */
    private var isNewGaoKao = true

    override fun setContentLayout(): Int = R.layout.activity_recycler_view

    override fun createPresenter(): TaskPresenter = TaskPresenter()

    override fun setTitle(): String ="我的任务"

    override fun pressBack() = this.finish()

    override fun onErrorMessage(msg: String?) {

    }

    override fun initActivityView() {
        findViewById<RecyclerView>(R.id.common_activity_recycler).layoutManager = LinearLayoutManager(this)
    }
    // 初始化数据
    override fun initActivityData() {

        // The adapter must exist before getMissionList is called, because onMissionListSuccess
        // dereferences it with !!.
        adapter = MissionAdapter(dataList)
        adapter!!.setOnItemChildClickListener { adapter, _, position ->

            val bean = adapter.getItem(position) as MissionBean.ListBean

            // 新高考地区用户不适用的任务
            if (isNewGaoKao) {
                // Matching is by exact class-name string, so renaming or moving one of these
                // activities lifts the restriction without any error.
                if (bean.className == "com.jalvelin.eelectreport.activity.volunteer.RealReportActivity" ||
                        bean.className == "com.jalvelin.eelectreport.activity.volunteer.SimReportActivity" ||
                        bean.className == "com.jalvelin.eelectreport.activity.home.AnalysisResultActivity" ||
                        bean.className == "com.jalvelin.eelectreport.activity.home.AcceptanceRateActivity") {
                    Toast.makeText(this, "该任务不适用新高考地区用户", Toast.LENGTH_SHORT).show()
                    return@setOnItemChildClickListener
                }
            }
            // A null className makes the click do nothing; a non-null name is loaded with
            // Class.forName and started as an Activity.
            if (bean.className != null) {
                val toClass = Class.forName(bean.className)
                val intent = Intent(this, toClass)
                val bundle = Bundle()
                // Only MajorSelectorActivity gets an extra, an int "limit" of 15; every other task
                // starts with an empty bundle.
                if (bean.className == "com.jalvelin.eelectreport.activity.MajorSelectorActivity") {
                    bundle.putInt("limit",15)
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        findViewById<RecyclerView>(R.id.common_activity_recycler).adapter = adapter
        presenter.getMissionList()
        presenter.isNewGaoKao(App.getInstance().getUserInfo().id, App.getInstance().getUserInfo().provinceName, App.getInstance().getUserInfo().enrollment_year)
    }

    // 获取任务清单
    override fun onMissionListSuccess(bean: MissionBean) {
        // Appends instead of replacing, so a second response would add its items after the first
        // set.
        dataList.addAll(bean.list)
        adapter!!.notifyDataSetChanged()
    }

    override fun onIsNewGaoKaoSuccess(bean: IsNewBean) {
        // Only an isNecc of 1 sets true; any other value, for example 0, sets false and lifts the
        // restriction on the four tasks.
        isNewGaoKao = bean.isNecc == 1
    }
}
