/*
 * Lets the user pick up to maxCount customers from a searchable list and returns the picks to the
 * caller. onCreate reads the preselected assignList and the limit from the intent. initView then
 * wires the views and listeners, and initData seeds the selection and loads the unfiltered list.
 * The selection lives in two parallel lists: cids for membership checks and entities for the
 * result. Every toggle, clear or seed updates both and pushes the cid list to the adapter. The
 * done button turns the picked entities back into AssignList items and finishes with RESULT_OK.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.GroupSelectCustomerAdapter;
import com.belrario.cus.bean.AssignList;
import com.belrario.cus.contans.CusApiUrl;
import com.belrario.utils.KeyboardChangeListener;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择客户
 */

public class SelectCustomerActivity extends BaseActivity implements View.OnClickListener {
    /*搜索部分*/
    private ConstraintLayout mSearchLayout;
    private ImageView mSearchImg;
    private EditTextWithDelete mSearchEdit;
    /*列表部分*/
    private ConstraintLayout mCustomerListLayout;
    private ConstraintLayout mListTipsLayout;
    private TextView mTvClearSearch;
    private RecyclerView mRecyclerView;
    private GroupSelectCustomerAdapter mAdapter;
    /*无数据部分*/
    private FrameLayout noDataFLayout;
    /*顶部导航部分*/
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightButton;

    /**
     * Cids of the picked customers. The adapter marks rows from this list, and its size drives the
     * done-button count and the limit check.
     */
    private List<String> selectedCid = new ArrayList<>();
    /**
     * Picked customers in pick order, kept in step with selectedCid and used to build the result.
     * These survive list reloads, so picks made under an earlier search stay in the result.
     */
    private List<CusListEntity> selectedCus = new ArrayList<>();
    /**
     * Rows currently shown. Row taps index into it, and each accepted reply with rows replaces it
     * with the parsed list.
     */
    private List<CusListEntity> cusListEntityList = new ArrayList<>();
    /**
     * Preselected customers from the caller; this is null when the extra is absent, which initData
     * checks for.
     */
    private List<AssignList> assignLists = new ArrayList<>();
    /**
     * Selection cap, replaced in onCreate by the maxCount extra, with 1000 as the default when the
     * extra is absent.
     */
    private int maxCount = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_customer);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        assignLists = (List<AssignList>) getIntent().getSerializableExtra("assignList");
        maxCount = getIntent().getIntExtra("maxCount", 1000);
        // initView must run before initData, because initData writes to the done button and the
        // adapter that initView creates.
        initView();
        initData();
    }

    private void initView() {
        noDataFLayout = findViewById(R.id.no_data_fLayout);
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightButton = findViewById(R.id.rightButton);
        mSearchLayout = findViewById(R.id.search_layout);
        mSearchImg = findViewById(R.id.search_img);
        mSearchEdit = findViewById(R.id.search_edit);
        mCustomerListLayout = findViewById(R.id.customer_list_layout);
        mListTipsLayout = findViewById(R.id.list_tips_layout);
        mTvClearSearch = findViewById(R.id.tv_clear_search);
        mRecyclerView = findViewById(R.id.recyclerView);
        // getExtraLayoutSpace makes the manager lay out 300 px beyond the visible area, so rows
        // just off screen are bound before the user scrolls to them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new GroupSelectCustomerAdapter(this, cusListEntityList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnViewClickListener(new GroupSelectCustomerAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(int position) {
                if (selectedCid == null) {
                    selectedCid = new ArrayList<>();
                }
                if (selectedCus == null) {
                    selectedCus = new ArrayList<>();
                }
                // Toggles by cid: a picked row leaves both lists and an unpicked row joins both.
                // remove(Object) drops the first matching cid, while the iterator drops every
                // entity with that cid.
                if (selectedCid.contains(cusListEntityList.get(position).getCid())) {
                    selectedCid.remove(cusListEntityList.get(position).getCid());
                    for (Iterator<CusListEntity> iterator = selectedCus.iterator(); iterator.hasNext(); ) {
                        CusListEntity cusListEntity = iterator.next();
                        if (cusListEntityList.get(position).getCid().equals(cusListEntity.getCid())) {
                            iterator.remove();
                        }
                    }
                } else {
                    // The cap is checked only when adding, so unpicking always works. With
                    // maxCount 3 and 3 picked, a fourth tap shows a toast and returns before any
                    // UI update.
                    if (selectedCid.size() >= maxCount) {
                        ToastUtil.showSingletonToasts("最多指定" + maxCount + "个客户");
                        return;
                    }
                    selectedCid.add(cusListEntityList.get(position).getCid());
                    selectedCus.add(cusListEntityList.get(position));
                }
                // The done button shows the count, e.g. two picks give 完成(2). The clear link is
                // visible only while something is picked.
                if (selectedCid != null && selectedCid.size() > 0) {
                    mRightButton.setText("完成(" + selectedCid.size() + ")");
                    mTvClearSearch.setVisibility(View.VISIBLE);
                } else {
                    mRightButton.setText("完成");
                    mTvClearSearch.setVisibility(View.GONE);
                }
                mAdapter.setSelectedList(selectedCid);
            }
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches pass the box text. An empty box requests with keyword "", the same
                // unfiltered load that initData starts.
                if (TextUtils.isEmpty(s.toString())) {
                    loadListData("");
                } else {
                    loadListData(s.toString());
                }
            }
        });
        // Logs an analytics event with the worker id each time the soft keyboard appears; hiding
        // it does nothing.
        KeyboardChangeListener.setListener(this, new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                HashMap<String, String> kv = new HashMap<String, String>();
                kv.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                DSAgent.onEvent("A38386176", kv);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });

        mLeftBtn.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mTvClearSearch.setOnClickListener(this);

        mTopTitle.setText("选择客户");
        TextViewUtils.setBoldText(mTopTitle);
        mRightButton.setText("完成");
        mRightButton.setVisibility(View.VISIBLE);
    }

    /**
     * Seeds the selection from the caller's assignList, building a CusListEntity from each cid,
     * remark name and user name, so seeded picks reach the result even when no search shows them.
     * The cap is not applied here, so more than maxCount seeded entries are all kept and every
     * further add is refused.
     */
    private void initData() {
        if (selectedCus == null) {
            selectedCus = new ArrayList<>();
        }
        if (selectedCid == null) {
            selectedCid = new ArrayList<>();
        }
        if (assignLists != null && assignLists.size() > 0) {
            for (AssignList assignList : assignLists) {
                selectedCid.add(assignList.getCid());
                CusListEntity cusListEntity = new CusListEntity();
                cusListEntity.setCid(assignList.getCid());
                cusListEntity.setRemarkName(assignList.getRemarkName());
                cusListEntity.setUserName(assignList.getUserName());
                selectedCus.add(cusListEntity);
            }
            mRightButton.setText("完成(" + selectedCid.size() + ")");
            mTvClearSearch.setVisibility(View.VISIBLE);
        }
        // Marks the seeded cids in the adapter before the first load, so rows arrive already shown
        // as picked.
        if (mAdapter != null) {
            mAdapter.setSelectedList(selectedCid);
        }
        // 关键字为空时加载初始列表
        loadListData("");
    }

    /**
     * Dispatches on the view id across the back button, the clear link and the done button.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_clear_search) {
            // With nothing picked, no event is logged and no dialog opens.
            if (selectedCid == null || selectedCid.size() == 0) {
                return;
            }
            HashMap<String, String> kv = new HashMap<String, String>();
            kv.put("workerId", UserPreferenceUtils.getInstance(SelectCustomerActivity.this).getWorkerId());
            DSAgent.onEvent("A90922240", kv);
            // The dialog ignores outside taps because setCancelable is false, and the back-key
            // setting is passed to the dialog.
            BasicMyDialog myDialog = new BasicMyDialog(this);
            myDialog.setCancelable(false);
            myDialog.setEanbleBackKey(true);
            myDialog.setMsg("请确认是否清空已选中的所有客户");
            myDialog.setCancelText("确定");
            myDialog.setOkText("取消");
            myDialog.setOkTextColor(Color.parseColor("#000000"));
            myDialog.setCancelTextColor(Color.parseColor("#E03236"));
            myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int pos, BasicMyDialog dialog) {
                    // 0 为“确定”按钮
                    switch (pos) {
                        // Only pos 0 clears. Both lists are emptied, and the adapter, done button
                        // and clear link return to the no-selection state; other positions take no
                        // action here.
                        case 0:
                            if (selectedCid != null) {
                                selectedCid.clear();
                            }
                            if (selectedCus != null) {
                                selectedCus.clear();
                            }
                            mAdapter.setSelectedList(selectedCid);
                            ToastUtil.showSingletonToasts("已清空选中客户");
                            mRightButton.setText("完成");
                            mTvClearSearch.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            myDialog.show();
        } else if (v.getId() == R.id.rightButton) {
            HashMap<String, String> kv = new HashMap<String, String>();
            kv.put("workerId", UserPreferenceUtils.getInstance(SelectCustomerActivity.this).getWorkerId());
            DSAgent.onEvent("A12557056", kv);
            // Builds the result from selectedCus, so it follows pick order with seeded entries
            // first. With nothing picked, the extra is an empty list rather than null.
            List<AssignList> list = new ArrayList<>();
            if (selectedCus != null && selectedCus.size() > 0) {
                for (CusListEntity cusListEntity : selectedCus) {
                    AssignList assignList = new AssignList();
                    assignList.setCid(cusListEntity.getCid());
                    assignList.setRemarkName(cusListEntity.getRemarkName());
                    assignList.setUserName(cusListEntity.getUserName());
                    list.add(assignList);
                }
            }
            Intent intent = new Intent();
            // The cast selects putExtra's Serializable overload, under the same assignList key
            // that onCreate reads on the way in.
            intent.putExtra("assignList", (Serializable) list);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * 网络获取客户数据
     */
    private void loadListData(final String keyword) {
        // Posts the keyword and worker id to the keyword list endpoint. The request sends the map
        // returned by JJSAesUtils.getMap, while the callback is built with the plain params.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", "" + keyword);
        params.put("workerId", RequestHeaderUtils.getWorkerId(this));
        String url = CusApiUrl.getHost(this) + "/kyapi/customerWorker/getListByKeyword";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "KYAPI_SIGN_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // Replies for text that has since changed are dropped, so only the latest keyword
                // can update the list.
                if (!keyword.equals(mSearchEdit.getText().toString())) {
                    return;
                }
                // A reply without success takes neither branch and leaves the screen unchanged.
                if (res.isSuccess()) {
                    // Replaces the rows that taps index into. Earlier picks stay in selectedCus
                    // even if this new list lacks them.
                    cusListEntityList = JSONArray.parseArray(res.getData(), CusListEntity.class);
                    if (cusListEntityList != null && cusListEntityList.size() > 0) {
                        mAdapter.addItems(cusListEntityList, true);
                        mCustomerListLayout.setVisibility(View.VISIBLE);
                        closeNoData();
                    } else {
                        // An empty result hides the whole list area and shows the default hint,
                        // because showNoData("") falls back to it.
                        mCustomerListLayout.setVisibility(View.GONE);
                        showNoData("");
                    }
                }
            }

            @Override
            public void _onError(String tag) {
                if (!keyword.equals(mSearchEdit.getText().toString())) {
                    return;
                }
                // A network error toasts the tag, hides the list area and shows the default hint.
                ToastUtil.showToast(SelectCustomerActivity.this, tag);
                mCustomerListLayout.setVisibility(View.GONE);
                showNoData("");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back ends with RESULT_OK but no data intent, so no assignList extra comes back; only the
        // done button returns the picks.
        setResult(RESULT_OK, null);
        finish();
    }

    /**
     * 无数据时调用
     */
    protected void showNoData(String hint) {
        // Inflates a new hint view on each call and swaps it in, so only one is attached at a
        // time. An empty hint uses the default text.
        View noData = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView info = noData.findViewById(R.id.nodatatips);
        info.setText(TextUtils.isEmpty(hint) ? "暂无搜索记录" : hint);
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(noData);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 有数据时调用
     */
    protected void closeNoData() {
        // Only hides the overlay; loadListData sets the visibility of the list area itself.
        noDataFLayout.setVisibility(View.GONE);
    }
}
