/*
 * Shows one customer's base information as read-only text rows and opens an editing screen for
 * that customer. The caller hands in an id and a CustomerBaseInfo record through setCusDetailBean.
 * onCreateView inflates the layout and initView looks up every row view. initView then wires the
 * edit button and finally calls initData to copy the record's strings into the text views. Because
 * setCusDetailBean does not touch views, the data must be set before the view is created, or
 * initData must be called again afterwards.
 */
package com.belrario.cus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.cus.R;
import com.belrario.cus.activity.EditCusInfoActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.MidBlackTextView;
import com.ralravik.basicentity.cusbean.CustomerBaseInfo;

public class CusBaseInfoFragment extends BaseFragment {
    private ConstraintLayout mActivityLayout;
    private LinearLayout mLayoutCityYx;
    private TextView mTvCityYxBaseInfo;
    private LinearLayout mLayoutSblxjnys;
    private TextView mTvSblxjnysBaseInfo;
    private LinearLayout mLayoutGslxjnys;
    private TextView mTvGslxjnysBaseInfo;
    private LinearLayout mLayoutCityHj;
    private TextView mTvCityHjBaseInfo;
    private LinearLayout mLayoutHjcslhys;
    private TextView mTvHjcslhysBaseInfo;
    private LinearLayout mLayoutHyzk;
    private TextView mTvHyzkBaseInfo;
    private LinearLayout mLayoutHouseCount;
    private TextView mTvHouseCountBaseInfo;
    private LinearLayout mLayoutDkqk;
    private TextView mTvDkqkBaseInfo;
    private LinearLayout mLayoutIstx;
    private TextView mTvIstxBaseInfo;
    private LinearLayout mLayoutIsjr;
    private TextView mTvIsjrBaseInfo;
    private LinearLayout mLayoutIsgjrc;
    private TextView mTvIsgjrcBaseInfo;
    private LinearLayout mLayoutWssj;
    private TextView mTvWssjBaseInfo;
    private MidBlackTextView mEdit;
    /**
     * Record whose getters fill the rows; it may still be null when initData runs, in which case
     * the rows keep their layout text.
     */
    private CustomerBaseInfo mCustomerBaseInfo;
    /**
     * Id supplied by the caller; it takes priority over the record's own id when the edit screen
     * is opened.
     */
    private String cid;

    /**
     * Only stores both values and redraws nothing, so calling it after the view exists has no
     * visible effect until initData is called.
     */
    public void setCusDetailBean(String cid,CustomerBaseInfo baseInfo) {
        this.cid = cid;
        this.mCustomerBaseInfo = baseInfo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cus_base_info, null);
        initView(view);
        return view;
    }

    /**
     * Every lookup must finish before initData at the end, because initData writes into the text
     * view fields assigned here.
     */
    private void initView(View view) {
        mActivityLayout = (ConstraintLayout) view.findViewById(R.id.activity_layout);
        mLayoutCityYx = (LinearLayout) view.findViewById(R.id.layout_city_yx);
        mTvCityYxBaseInfo = (TextView) view.findViewById(R.id.tv_city_yx_base_info);
        mLayoutSblxjnys = (LinearLayout) view.findViewById(R.id.layout_sblxjnys);
        mTvSblxjnysBaseInfo = (TextView) view.findViewById(R.id.tv_sblxjnys_base_info);
        mLayoutGslxjnys = (LinearLayout) view.findViewById(R.id.layout_gslxjnys);
        mTvGslxjnysBaseInfo = (TextView) view.findViewById(R.id.tv_gslxjnys_base_info);
        mLayoutCityHj = (LinearLayout) view.findViewById(R.id.layout_city_hj);
        mTvCityHjBaseInfo = (TextView) view.findViewById(R.id.tv_city_hj_base_info);
        mLayoutHjcslhys = (LinearLayout) view.findViewById(R.id.layout_hjcslhys);
        mTvHjcslhysBaseInfo = (TextView) view.findViewById(R.id.tv_hjcslhys_base_info);
        mLayoutHyzk = (LinearLayout) view.findViewById(R.id.layout_hyzk);
        mTvHyzkBaseInfo = (TextView) view.findViewById(R.id.tv_hyzk_base_info);
        mLayoutHouseCount = (LinearLayout) view.findViewById(R.id.layout_house_count);
        mTvHouseCountBaseInfo = (TextView) view.findViewById(R.id.tv_house_count_base_info);
        mLayoutDkqk = (LinearLayout) view.findViewById(R.id.layout_dkqk);
        mTvDkqkBaseInfo = (TextView) view.findViewById(R.id.tv_dkqk_base_info);
        mLayoutIstx = (LinearLayout) view.findViewById(R.id.layout_istx);
        mTvIstxBaseInfo = (TextView) view.findViewById(R.id.tv_istx_base_info);
        mLayoutIsjr = (LinearLayout) view.findViewById(R.id.layout_isjr);
        mTvIsjrBaseInfo = (TextView) view.findViewById(R.id.tv_isjr_base_info);
        mLayoutIsgjrc = (LinearLayout) view.findViewById(R.id.layout_isgjrc);
        mTvIsgjrcBaseInfo = (TextView) view.findViewById(R.id.tv_isgjrc_base_info);
        mLayoutWssj = (LinearLayout) view.findViewById(R.id.layout_wssj);
        mTvWssjBaseInfo = (TextView) view.findViewById(R.id.tv_wssj_base_info);
        mEdit = (MidBlackTextView) view.findViewById(R.id.edit);
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is passed to DSAgent first, so it is recorded even though the handler
                // then leaves for another screen.
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(), EditCusInfoActivity.class);
                // An id set through setCusDetailBean wins; if it is null or "", the record's
                // getCid() is sent instead. For example, cid "" with a record id "42" sends "42".
                intent.putExtra("cid", (TextUtils.isEmpty(cid) ? mCustomerBaseInfo.getCid() : cid));
                // Always true here; only the id value varies between launches.
                intent.putExtra("isLoadFromCid", true);
                startActivity(intent);
            }
        });
        initData();
    }
    /**
     * Public so a caller can refill the rows after setCusDetailBean, provided initView has already
     * looked up the views.
     */
    public void initData(){
        // Without a record there is nothing to show, and every getter call below would fail.
        if(mCustomerBaseInfo==null){
            return;
        }
        // Text fields map a null getter result to "", so missing values show as blank rows rather
        // than the word "null".
        mTvCityYxBaseInfo.setText(mCustomerBaseInfo.getBuyAddress() == null ? "" : mCustomerBaseInfo.getBuyAddress());
        mTvCityHjBaseInfo.setText(mCustomerBaseInfo.getRegisterCity() == null ? "" : mCustomerBaseInfo.getRegisterCity());
        mTvHyzkBaseInfo.setText(mCustomerBaseInfo.getMarryStatusStr() == null ? "" : mCustomerBaseInfo.getMarryStatusStr());
        mTvHouseCountBaseInfo.setText(mCustomerBaseInfo.getHouseNumStr() == null ? "" : mCustomerBaseInfo.getHouseNumStr());
        mTvDkqkBaseInfo.setText(mCustomerBaseInfo.getHouseLoanStr() == null ? "" : mCustomerBaseInfo.getHouseLoanStr());
        mTvIstxBaseInfo.setText(mCustomerBaseInfo.getRetireStr() == null ? "" : mCustomerBaseInfo.getRetireStr());
        // Unlike the text rows, the three month counts (social, register, tax) show "0" for both
        // null and "". For example, getSocialMoth() returning "" shows "0", while getBuyAddress()
        // returning "" shows blank.
        mTvSblxjnysBaseInfo.setText(TextUtils.isEmpty(mCustomerBaseInfo.getSocialMoth()) ? "0" : mCustomerBaseInfo.getSocialMoth());
        mTvHjcslhysBaseInfo.setText(TextUtils.isEmpty(mCustomerBaseInfo.getRegisterMoth()) ? "0" : mCustomerBaseInfo.getRegisterMoth());
        mTvIsgjrcBaseInfo.setText(mCustomerBaseInfo.getHighManStr() == null ? "" : mCustomerBaseInfo.getHighManStr());
        mTvIsjrBaseInfo.setText(mCustomerBaseInfo.getSoldierStr() == null ? "" : mCustomerBaseInfo.getSoldierStr());
        mTvGslxjnysBaseInfo.setText(TextUtils.isEmpty(mCustomerBaseInfo.getTaxMoth()) ? "0" : mCustomerBaseInfo.getTaxMoth());
        // Update time is passed through as the record formats it; no date handling happens here.
        mTvWssjBaseInfo.setText(mCustomerBaseInfo.getUpdateTimeStr() == null ? "" : mCustomerBaseInfo.getUpdateTimeStr());
    }
}
