/*
 * Shows a single-choice list of people, built from comma-separated phones and names passed in the
 * launching Intent and filtered against the server's coupon list, and returns the chosen entry to
 * the caller. onCreate reads the extras, initView wires the adapter and buttons, and
 * getCouponListAll fills the shared list field that both the adapter and the confirm handler index
 * into. The caller gets back position, tel and name with RESULT_OK; pressing back finishes with no
 * result set.
 */
package com.belrario.finance.ht.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.ht.adapter.SelectYjZkAdapter;
import com.belrario.finance.ht.bean.YjZkBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述： 请选择佣金优惠扣减人
 * <p>
 */

public class SelectYjZkActivity extends BaseActivity {

    private int htType;
    private int peopleType;
    /**
     * Comma-separated phones, paired by index with the comma-separated names, so the i-th phone
     * belongs to the i-th name.
     */
    private String tels;//电话
    private String names;//姓名
    /**
     * Holds only the matched entries in phone order; a position in this list is the adapter
     * position read by the confirm button.
     */
    private List<YjZkBean> list = new ArrayList<>();
    private String fhId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_yj_zk);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        // Must run before getCouponListAll, because the response callback uses the adapter created
        // in initView.
        initView();
        tels = getIntent().getStringExtra("tels");
        names = getIntent().getStringExtra("names");
        // Missing extras default to 0, and with peopleType 0 the callback never sets a name on the
        // matched entries.
        htType = getIntent().getIntExtra("htType", 0);
        peopleType = getIntent().getIntExtra("peopleType", 0);
        fhId = getIntent().getStringExtra("fhId");
        getCouponListAll();
    }

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mTips;
    private RecyclerView mRecyclerView;
    private ConstraintLayout mLayoutBottom;
    private TextView mBtnSaveDraft;

    private void initView() {
        mTips = (TextView) findViewById(R.id.tips);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLayoutBottom = (ConstraintLayout) findViewById(R.id.layout_bottom);
        mBtnSaveDraft = (TextView) findViewById(R.id.btn_save_draft);

        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                SelectYjZkActivity.this.finish();

            }
        });
        mTopTitle.setText("请选择佣金优惠扣减人");
        TextViewUtils.setBoldText(mTopTitle);

        //initRecycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SelectYjZkAdapter(SelectYjZkActivity.this);
        mRecyclerView.setAdapter(adapter);

        // 确认选择并返回所选扣减人
        mBtnSaveDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // -1 means no row is selected; the list is then left open with a toast.
                if (adapter.getSelectedPosition() == -1) {
                    ToastUtil.showSingletonToasts("请选择佣金优惠扣减人");
                }else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("position", adapter.getSelectedPosition());
                    // Looks up the same list the adapter was given, so the selected position maps
                    // straight to its phone and name.
                    mIntent.putExtra("tel", list.get(adapter.getSelectedPosition()).getCustomerPhone());
                    mIntent.putExtra("name", list.get(adapter.getSelectedPosition()).getName());
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }
        });
    }

    SelectYjZkAdapter adapter;

    private void getCouponListAll() {
        showLoadDialog(this, "");
        HashMap<String, String> params = new HashMap<>(3);
        params.put("htType", htType + "");
        params.put("peopleType", peopleType + "");
        // The whole comma-joined phone string goes to the server unsplit; splitting happens only
        // when the reply is matched.
        params.put("phone", tels);//电话
        params.put("fhId", fhId);

        // The request goes to the finance host for this context, and the loading dialog shown just
        // above is closed in both callbacks.
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/getCouponListAll";
        NetworkTask.getInstance(). OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    try {
                        // Clearing first keeps entries from an earlier response from being kept
                        // alongside the new ones.
                        list.clear();
                        List<YjZkBean> beans = JSON.parseArray(httpRes.getData(), YjZkBean.class);
                        if (beans != null && beans.size() > 0) {
                            // Example: tels "A,B" with names "x,y" and a reply holding only B
                            // gives one entry for B named "y". Order follows tels, not the reply,
                            // and phones with no match in the reply are dropped.
                            List<String> phone = StringUtils.onStringToList(tels, ",");
                            List<String> namess = StringUtils.onStringToList(names, ",");
                            for (int i = 0; i < phone.size(); i++) {
                                YjZkBean zkBean = new YjZkBean();
                                // With duplicate phones in the reply, the break keeps only the
                                // first match.
                                for (YjZkBean bean : beans) {
                                    if (phone.get(i).equals(bean.getCustomerPhone())) {
                                        zkBean.setCouponItemList(bean.getCouponItemList());
                                        zkBean.setCurrBalance(bean.getCurrBalance());
                                        zkBean.setCustomerPhone(bean.getCustomerPhone());
                                        // Only types 1 and 2 copy a name. If names has fewer parts
                                        // than tels, namess.get(i) throws and the catch block
                                        // empties the list.
                                        if (peopleType == 1) {
                                            zkBean.setName(namess.get(i));
                                        } else if(peopleType == 2){
                                            zkBean.setName(namess.get(i));
                                        }
                                        list.add(zkBean);
                                        break;
                                    }
                                }
                            }
                            // A single match is pre-selected, so the user can confirm without
                            // tapping a row.
                            if (list.size() == 1) {
                                adapter.setSelectedPosition(0);
                            }
                            adapter.setList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse or matching failure leaves the screen showing an empty list
                        // rather than partial data.
                        list.clear();
                        adapter.setList(list);
                        ToastUtil.showSingletonToasts("数据解析失败");
                    }
                }else {
                    // A failed reply with an empty message closes the dialog and shows nothing
                    // else.
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }
}
