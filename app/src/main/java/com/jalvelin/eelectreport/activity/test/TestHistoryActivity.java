/*
 * Lists the user's past test results by test kind. The history is fetched once when data is
 * initialised, and a loading dialog shows until the presenter reports success or an error. On
 * success a panel of five kind buttons appears; tapping one hides the panel and shows the list
 * with the adapter set to that kind. Back, from the toolbar or the hardware key, returns from the
 * list to the buttons and otherwise closes the screen.
 */
package com.jalvelin.eelectreport.activity.test;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.TestHistoryAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.TestHistoryBean;
import com.jalvelin.eelectreport.mvp.presenter.test.TestHistoryPresenter;
import com.jalvelin.eelectreport.mvp.view.test.ITestHistoryView;

/**
 * (我的测评界面)
 */
public class TestHistoryActivity extends BaseBarActivity<ITestHistoryView, TestHistoryPresenter> implements ITestHistoryView, View.OnClickListener {

  private Button btnHld;
  private Button btnMbti;
  private Button btnDyzn;
  private Button btnZym;
  private Button btnSubject;
  private TwinklingRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private TestHistoryAdapter adapter;
  /**
   * Container of the kind buttons; its visibility shows which of the two views is on screen.
   */
  private LinearLayoutCompat ll;

  @Override
  protected String setTitle() {
    return "我的测评";
  }

  @Override
  protected void pressBack() {
    // The adapter check stops back from showing the buttons before any history has loaded; in that
    // state back closes the screen.
    if (ll.getVisibility() == View.GONE && adapter != null) {
      refreshLayout.setVisibility(View.GONE);
      ll.setVisibility(View.VISIBLE);
    } else
      finish();
  }

  @Override
  protected void initActivityView() {
    ll = findViewById(R.id.test_history_ll);
    refreshLayout = findViewById(R.id.test_history_refresh);
    recyclerView = findViewById(R.id.test_history_recycler);
    btnHld = findViewById(R.id.test_history_btn_hld);
    btnMbti = findViewById(R.id.test_history_btn_mbti);
    btnDyzn = findViewById(R.id.test_history_btn_dyzn);
    btnZym = findViewById(R.id.test_history_btn_zym);
    btnSubject = findViewById(R.id.test_history_btn_subject);

    btnHld.setOnClickListener(this);
    btnMbti.setOnClickListener(this);
    btnDyzn.setOnClickListener(this);
    btnZym.setOnClickListener(this);
    btnSubject.setOnClickListener(this);

    // The buttons stay hidden until onHistorySuccess, so onClick never runs with a null adapter.
    ll.setVisibility(View.GONE);

    // Pull-to-refresh and load-more are both off, so the layout only holds the list.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadmore(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
  }

  @Override
  protected void initActivityData() {
    presenter.getTestHistory();
  }

  @Override
  protected int setContentLayout() {
    return R.layout.activity_test_history;
  }

  @Override
  protected TestHistoryPresenter createPresenter() {
    return new TestHistoryPresenter();
  }

  @Override
  public void onErrorMessage(String msg) {
    // Dismisses the loading dialog shown by onHistoryLoading before showing the message.
    loadingDialog.dismiss();
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onHistoryLoading() {
    loadingDialog.show();
  }

  @Override
  public void onHistorySuccess(TestHistoryBean bean) {
    loadingDialog.dismiss();
    ll.setVisibility(View.VISIBLE);
    // A new adapter is built from the whole history on each success; onClick chooses the kind
    // later through setType.
    adapter = new TestHistoryAdapter(this, bean);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onClick(View v) {
    // Each of the five cases swaps the buttons for the list, sets the adapter's kind to the
    // matching AnswerSheetActivity constant and redraws the list.
    switch (v.getId()) {
      case R.id.test_history_btn_dyzn:
        ll.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        adapter.setType(AnswerSheetActivity.TEST_ABILITY);
        adapter.notifyDataSetChanged();
        break;
      case R.id.test_history_btn_hld:
        ll.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        adapter.setType(AnswerSheetActivity.TEST_HOBBY);
        adapter.notifyDataSetChanged();
        break;
      case R.id.test_history_btn_mbti:
        ll.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        adapter.setType(AnswerSheetActivity.TEST_CHARACTER);
        adapter.notifyDataSetChanged();
        break;
      case R.id.test_history_btn_subject:
        ll.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        adapter.setType(AnswerSheetActivity.TEST_SUBJECT);
        adapter.notifyDataSetChanged();
        break;
      case R.id.test_history_btn_zym:
        ll.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        adapter.setType(AnswerSheetActivity.TEST_JOB);
        adapter.notifyDataSetChanged();
        break;
      default:
        break;
    }
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Handles the hardware back key with the same rule as pressBack and consumes the event by
    // returning true; other keys get the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (ll.getVisibility() == View.GONE && adapter != null) {
        refreshLayout.setVisibility(View.GONE);
        ll.setVisibility(View.VISIBLE);
      } else
        finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

}
