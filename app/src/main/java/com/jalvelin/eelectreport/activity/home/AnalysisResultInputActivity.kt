/*
 * Collects six exam scores from the user and submits them through the presenter. Which six
 * subjects are shown and sent depends on whether the logged-in user's subject equals "文科" (liberal
 * arts); any other value falls to the science group. The base activity drives the layout,
 * presenter, title and init hooks. The commit button checks that all six fields are filled, builds
 * two maps keyed sub1..sub6 and score1..score6, and passes them with the user id to addScore. When
 * the presenter reports success through onAddSuccess, the result screen opens and this one closes.
 */
package com.jalvelin.eelectreport.activity.home

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.jalvelin.eelectreport.App
import com.jalvelin.eelectreport.R
import com.jalvelin.eelectreport.base.BaseBarActivity
import com.jalvelin.eelectreport.mvp.presenter.home.AnalysisResultInputPresenter
import com.jalvelin.eelectreport.mvp.view.home.IAnalysisResultInputView

import kotlinx.android.synthetic.main.activity_analysis_result_input.*

class AnalysisResultInputActivity : BaseBarActivity<IAnalysisResultInputView,AnalysisResultInputPresenter>(),IAnalysisResultInputView {
    override fun setContentLayout(): Int {
        return R.layout.activity_analysis_result_input
    }

    override fun createPresenter(): AnalysisResultInputPresenter {
        return AnalysisResultInputPresenter()
    }

    override fun setTitle(): String {
        return "输入分数"
    }

    override fun pressBack() {
        finish()
    }

    override fun initActivityView() {
        // Only one of the two subject containers is made visible here. This test must stay
        // identical to the one in the click handler, or the fields that get checked and sent would
        // differ from the ones the user can see.
        if (App.getInstance().userInfo.subject == "文科") {
            analysis_input_ll_wenke.visibility = View.VISIBLE
        } else {
            analysis_input_ll_science.visibility = View.VISIBLE
        }
    }

    override fun initActivityData() {
        analysis_input_btn_commit.setOnClickListener {
            if (App.getInstance().userInfo.subject == "文科") {
                // Chinese, math and English fields are shared by both groups. Submission is
                // blocked if any of the six is empty, but the text is not checked to be numeric,
                // so any non-empty string is sent as a score.
                if (TextUtils.isEmpty(analysis_input_chinese.text)||
                        TextUtils.isEmpty(analysis_input_math.text)||
                        TextUtils.isEmpty(analysis_input_english.text)||
                        TextUtils.isEmpty(analysis_input_polities.text)||
                        TextUtils.isEmpty(analysis_input_history.text)||
                        TextUtils.isEmpty(analysis_input_geography.text)
                ) {
                    Toast.makeText(this,"请输入所有成绩",Toast.LENGTH_SHORT).show()
                } else {
                    // The two maps pair by index: sub1 goes with score1, and so on. For example,
                    // sub4 "政治" (politics) pairs with score4, which is read from the politics
                    // field.
                    val subjectMap = HashMap<String, String>()
                    val scoreMap = HashMap<String, String>()
                    subjectMap["sub1"] = "语文"
                    subjectMap["sub2"] = "数学"
                    subjectMap["sub3"] = "英语"
                    subjectMap["sub4"] = "政治"
                    subjectMap["sub5"] = "历史"
                    subjectMap["sub6"] = "地理"
                    scoreMap["score1"] = analysis_input_chinese.text.toString()
                    scoreMap["score2"] = analysis_input_math.text.toString()
                    scoreMap["score3"] = analysis_input_english.text.toString()
                    scoreMap["score4"] = analysis_input_polities.text.toString()
                    scoreMap["score5"] = analysis_input_history.text.toString()
                    scoreMap["score6"] = analysis_input_geography.text.toString()
                    presenter.addScore(App.getInstance().userInfo.id,subjectMap,scoreMap)
                }
            } else {
                // The science branch mirrors the arts branch, with physics, chemistry and biology
                // in slots 4 to 6 instead of politics, history and geography.
                if (TextUtils.isEmpty(analysis_input_chinese.text)||
                        TextUtils.isEmpty(analysis_input_math.text)||
                        TextUtils.isEmpty(analysis_input_english.text)||
                        TextUtils.isEmpty(analysis_input_physics.text)||
                        TextUtils.isEmpty(analysis_input_chemistry.text)||
                        TextUtils.isEmpty(analysis_input_biology.text)
                ) {
                    Toast.makeText(this,"请输入所有成绩",Toast.LENGTH_SHORT).show()
                } else {
                    val subjectMap = HashMap<String, String>()
                    val scoreMap = HashMap<String, String>()
                    subjectMap["sub1"] = "语文"
                    subjectMap["sub2"] = "数学"
                    subjectMap["sub3"] = "英语"
                    subjectMap["sub4"] = "物理"
                    subjectMap["sub5"] = "化学"
                    subjectMap["sub6"] = "生物"
                    scoreMap["score1"] = analysis_input_chinese.text.toString()
                    scoreMap["score2"] = analysis_input_math.text.toString()
                    scoreMap["score3"] = analysis_input_english.text.toString()
                    scoreMap["score4"] = analysis_input_physics.text.toString()
                    scoreMap["score5"] = analysis_input_chemistry.text.toString()
                    scoreMap["score6"] = analysis_input_biology.text.toString()
                    presenter.addScore(App.getInstance().userInfo.id,subjectMap,scoreMap)
                }
            }
        }
    }

    override fun onErrorMessage(msg: String?) {

    }


    // Called by the presenter after the scores are added. finish() removes this input screen from
    // the back stack, so pressing back on the result screen does not return here.
    override fun onAddSuccess() {
        startActivity(Intent(this,AnalysisResultActivity::class.java))
        finish()
    }
}
