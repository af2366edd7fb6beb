/*
 * Holds a vertical list of deposit row views, at most 10, under a header with an add button. Each
 * add or delete renumbers every row through setTitle, so row tags always match their child
 * positions, and each added row receives the current payMethod. setCheckInItemImpl creates the
 * first empty row and hands the callback to rows created afterwards. The host then routes images
 * and banks to rows by tag, validates every row, and collects their beans or the sum of their
 * amounts.
 */
package com.belrario.finance.receipt.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.deal.bean.Bank;
import com.belrario.finance.receipt.entity.CheckInFundJsonStrBean;
import com.belrario.finance.receipt.entity.DeposBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckInCunKuanInfoView extends FrameLayout {
    private TextView mTvLabel;
    private ImageView mTvAdd;
    private View mVLine;
    private LinearLayout mLlViewContainer;
    private TextView mTipsCkxx;
    private Context mContext;
    /**
     * Last parsed pay method, applied to rows as they are added.
     */
    private int payMethod;
    private CheckInItemImpl mImpl;

    public CheckInCunKuanInfoView(Context context) {
        super(context);
        initView(context);
    }

    public CheckInCunKuanInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CheckInCunKuanInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.finance_view_check_in_cun_kuan_info, this);

        initV();
    }

    private void initV() {

        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mTvAdd = (ImageView) findViewById(R.id.tv_add);
        mVLine = findViewById(R.id.v_line);
        mLlViewContainer = (LinearLayout) findViewById(R.id.ll_view_container);
        mTipsCkxx = (TextView) findViewById(R.id.tips_ckxx);
        TextViewUtils.setBoldText(mTvLabel);
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // New rows are only added while there are fewer than 10.
                if (mLlViewContainer.getChildCount() < 10) {
                    addItemView(null);
                    if (mImpl != null) {
                        mImpl.onAddViewClick();
                    }
                } else {
                    ToastUtil.showSingletonToasts("最多允许新增10条");
                }
            }
        });
        // This click only records an analytics event.
        mTipsCkxx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        });

    }




    /**
     * Builds a row, passes it the callback, appends it, and then renumbers all rows. For example,
     * adding a third row gives it index 2 and the displayed number 3.
     */
    private void addItemView(DeposBean data) {
        CheckInCunKuanInfoItemView cunKuanInfoItemView = new CheckInCunKuanInfoItemView(mContext,data);
        cunKuanInfoItemView.setCheckInItemImpl(mImpl);
        mLlViewContainer.addView(cunKuanInfoItemView);

        for (int i = 0; i < mLlViewContainer.getChildCount(); i++) {
            ((CheckInCunKuanInfoItemView) mLlViewContainer.getChildAt(i)).setTitle(i);
            ((CheckInCunKuanInfoItemView) mLlViewContainer.getChildAt(i)).setPayMethod(payMethod);
        }
        // The add button is hidden once there are 10 rows.
        if (mLlViewContainer.getChildCount() < 10) {
            mTvAdd.setVisibility(VISIBLE);
        } else {
            mTvAdd.setVisibility(GONE);
        }
    }


    /**
     * Each call also appends an empty row, so call it once; rows created earlier keep the callback
     * they were built with.
     */
    public void setCheckInItemImpl(CheckInItemImpl checkInItemImpl) {
        this.mImpl = checkInItemImpl;
        addItemView(null);

    }

    /**
     * tag is the row's child index. Removing a row shifts later rows down, and the renumbering
     * keeps tags aligned: deleting tag 1 of 3 rows turns the old tag 2 into tag 1. The last
     * remaining row is never removed.
     */
    public void delete(int tag) {
        if (mLlViewContainer.getChildCount() == 1) {
            ToastUtil.showSingletonToasts("至少保留一条存款信息");
        } else {
            mLlViewContainer.removeViewAt(tag);

            for (int i = 0; i < mLlViewContainer.getChildCount(); i++) {
                ((CheckInCunKuanInfoItemView) mLlViewContainer.getChildAt(i)).setTitle(i);
            }
            if (mLlViewContainer.getChildCount() < 10) {
                mTvAdd.setVisibility(VISIBLE);
            } else {
                mTvAdd.setVisibility(GONE);
            }
        }
    }

    /**
     * tag must be a current child index, normally the one received in onPicClick.
     */
    public void setPicList(List<String> datas, int tag) {
        ((CheckInCunKuanInfoItemView) mLlViewContainer.getChildAt(tag)).setPicList(datas);
    }

    public void setBank(Bank bank, int tag) {
        ((CheckInCunKuanInfoItemView) mLlViewContainer.getChildAt(tag)).setBank(bank);
    }

    /**
     * Checks every row, even after a failure, and returns false if any row fails.
     */
    public boolean checkData() {
        boolean flag=true;
        for (int i = 0; i < mLlViewContainer.getChildCount(); i++) {
            if(!((CheckInCunKuanInfoItemView) mLlViewContainer.getChildAt(i)).checkData()){
                flag=false;
            }
        }
        return flag;
    }

    /**
     * An empty value keeps the current pay method; a non-numeric value makes Integer.valueOf throw
     * NumberFormatException.
     */
    public void setPayMethod(String payMethod) {
        if (!TextUtils.isEmpty(payMethod)) {
            this.payMethod = Integer.valueOf(payMethod);
            for (int i = 0; i < mLlViewContainer.getChildCount(); i++) {
                ((CheckInCunKuanInfoItemView) mLlViewContainer.getChildAt(i)).setPayMethod(this.payMethod);
            }
        }
    }

    public List<CheckInFundJsonStrBean> getData() {

        List<CheckInFundJsonStrBean> list = new ArrayList<>();
        for (int i = 0; i < mLlViewContainer.getChildCount(); i++) {
            list.add(((CheckInCunKuanInfoItemView) mLlViewContainer.getChildAt(i)).getJsonStrBean());
        }
        return list;
    }

    /**
     * A null or empty list keeps the existing rows; otherwise all rows are replaced with one row
     * per entry.
     */
    public void setData(List<DeposBean> data) {
        if (data != null && data.size() > 0) {
            mLlViewContainer.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                addItemView(data.get(i));
            }

        }
    }

    /**
     * Parses each row's amount text and adds it up; for example, rows of 100.5 and 200 give 300.5.
     */
    public double getTotal() {

        double money = 0;
        for (int i = 0; i < mLlViewContainer.getChildCount(); i++) {
            money += Double.valueOf(((CheckInCunKuanInfoItemView) mLlViewContainer.getChildAt(i)).getJsonStrBean().getDepositMoney());
        }
        return money;
    }

    /**
     * Clears the bank name and id in every row.
     */
    public void clearBank()
    {
        for (int i = 0; i < mLlViewContainer.getChildCount(); i++) {
             ((CheckInCunKuanInfoItemView) mLlViewContainer.getChildAt(i)).clearBank();
        }
    }
}
