/*
 * Lets the user review and trim a list of assigned customers, add more through a selection screen,
 * and hand the final list back to the caller. The list arrives as the "assignList" intent extra,
 * is shown through AppointCustomerAdapter, and shrinks when a row's delete callback fires. Adding
 * opens SelectCustomerActivity with the current list and the remaining allowance, and whatever it
 * returns replaces the list. Each exit shown here goes through setResult(), which reports
 * RESULT_OK with the current list and finishes.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.AppointCustomerAdapter;
import com.belrario.cus.bean.AssignList;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppointCustomerActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Request code that onActivityResult matches to recognise the selection screen's answer.
   */
  private final static int RESULT_SELECT_CUS = 1;
  private ImageView mLeftBtn;
  private TextView mTopTitle, mRightButton, mTvTopTips, mTvTable;
  private RecyclerView mRecyclerView;
  /**
   * 适配器
   */
  private AppointCustomerAdapter mAdapter;
  private ConstraintLayout mLayoutAddCustomer, mLayoutList;
  private TextView mTvAddCustomer;
  /**
   * Replaced in onCreate by the intent extra, so it is null when the extra is absent; the null
   * checks below guard that case.
   */
  private List<AssignList> assignLists = new ArrayList<>();


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cus_activity_appoint_customer);
    ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    // The cast assumes the caller put an ArrayList under "assignList".
    assignLists = (ArrayList<AssignList>) getIntent().getSerializableExtra("assignList");
    initView();
  }

  private void initView() {
    mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
    mTopTitle = (TextView) findViewById(R.id.topTitle);
    mRightButton = (TextView) findViewById(R.id.rightButton);
    mTvTopTips = (TextView) findViewById(R.id.tv_top_tips);
    mLayoutAddCustomer = (ConstraintLayout) findViewById(R.id.layout_add_customer);
    mTvAddCustomer = (TextView) findViewById(R.id.tv_add_customer);
    mLayoutList = (ConstraintLayout) findViewById(R.id.layout_list);
    mTvTable = (TextView) findViewById(R.id.tv_table);
    mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    //预留额外的布局空间
    LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
      @Override
      protected int getExtraLayoutSpace(RecyclerView.State state) {
        return 300;
      }
    };
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mAdapter = new AppointCustomerAdapter(this, assignLists);
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnViewClickListener(new AppointCustomerAdapter.OnViewClickListener() {

      @Override
      public void onViewClick(int position) {
        // Logs the deletion with the worker id and the removed row's cid, removes the row,
        // refreshes the adapter and rewrites the header count, so deleting one of 5 rows shows 4.
        // A null list makes the click do nothing.
        if (assignLists != null) {
          HashMap<String, String> map = new HashMap<>();
          map.put("workerId", UserPreferenceUtils.getInstance(AppointCustomerActivity.this).getWorkerId());
          map.put("cid", assignLists.get(position).getCid());
          DSAgent.onEvent("A88269056", map);
          assignLists.remove(position);
          mAdapter.notifyDataSetChanged();
          mTvTopTips.setText("群组成员（" + assignLists.size() + "）");
          ToastUtil.showSingletonToasts("删除成功");
        }
      }
    });
    mLeftBtn.setOnClickListener(this);
    mRightButton.setOnClickListener(this);
    mTvAddCustomer.setOnClickListener(this);
    mTopTitle.setText("指定客户");
    TextViewUtils.setBoldText(mTopTitle);
    mRightButton.setText("完成");
    mRightButton.setVisibility(View.VISIBLE);
    // The count is only written when the list has entries; an empty or null list keeps the
    // layout's own text.
    if (assignLists != null && assignLists.size() > 0) {
      mTvTopTips.setText("群组成员（" + assignLists.size() + "）");
    }
  }

  @Override
  public void onClick(View view) {
    DSAgent.onClickView(view);
    // The left button and the finish button both return the list; only the left button logs an
    // event, the same one the back key logs.
    if (view.getId() == R.id.leftBtn) {
      HashMap<String, String> map = new HashMap<>();
      map.put("workerId", UserPreferenceUtils.getInstance(AppointCustomerActivity.this).getWorkerId());
      DSAgent.onEvent("A48315904", map);
      setResult();
    } else if (view.getId() == R.id.rightButton) {
      setResult();
    } else if (view.getId() == R.id.tv_add_customer) {
      HashMap<String, String> map = new HashMap<>();
      map.put("workerId", UserPreferenceUtils.getInstance(AppointCustomerActivity.this).getWorkerId());
      DSAgent.onEvent("A14098176", map);
      Intent intent = new Intent(this, SelectCustomerActivity.class);
      intent.putExtra("assignList", (Serializable) assignLists);
      // The allowance passed on is 1000 minus the customers already assigned, so 120 assigned
      // gives 880.
      int canNum = 1000 - (assignLists == null ? 0 : assignLists.size());
      intent.putExtra("maxCount", canNum);
      startActivityForResult(intent, RESULT_SELECT_CUS);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other result codes leave the screen open. Clearing and refilling makes the returned list
    // replace the current one rather than merge with it: an empty or null returned list leaves it
    // empty, while null data leaves it untouched. Every branch then returns to the caller, so
    // coming back from selection also closes this screen.
    if (resultCode == RESULT_OK && requestCode == RESULT_SELECT_CUS) {
      if (data != null) {
        List<AssignList> alList = (List<AssignList>) data.getSerializableExtra("assignList");
        if (assignLists == null) {
          assignLists = new ArrayList<>();
        }
        assignLists.clear();
        if (alList != null && alList.size() > 0) {
          assignLists.addAll(alList);
          setResult();
        } else {
          setResult();
        }
      } else {
        setResult();
      }
    }
  }

  @Override
  public void onBackPressed() {
    HashMap<String, String> map = new HashMap<>();
    map.put("workerId", UserPreferenceUtils.getInstance(AppointCustomerActivity.this).getWorkerId());
    DSAgent.onEvent("A48315904", map);
    setResult();
  }

  /**
   * Sends the current list, null if it never arrived, so the caller gets RESULT_OK even when
   * nothing changed.
   */
  private void setResult() {
    Intent intent = new Intent();
    intent.putExtra("assignList", (Serializable) assignLists);
    setResult(RESULT_OK, intent);
    finish();
  }

}
