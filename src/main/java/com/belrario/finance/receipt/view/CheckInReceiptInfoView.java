/*
 * Compound view that inflates a fixed receipt-info layout into itself and looks up its label rows
 * once. It then fills them from an EReceiptDetail each time setData is called. All three
 * constructors go through initView, so the row fields are set before any caller can reach setData.
 * The payer-type code is shown as one of three fixed texts, not as the raw number.
 */
package com.belrario.finance.receipt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.EReceiptDetail;
import com.belrario.utils.TextViewUtils;

public class CheckInReceiptInfoView extends FrameLayout {
    private Context mContext;
    private CommonTextLabelView mLayoutSjbh;
    private CommonTextLabelView mLayoutKjje;
    private CommonTextLabelView mLayoutYckje;
    private CommonTextLabelView mLayoutFkrxz;
    private CommonTextLabelView mLayoutFkf;
    private CommonTextLabelView mLayoutKxmc;
    private CommonTextLabelView mLayoutYwlx;
    private TextView mTvLabel;
    private EReceiptDetail eReceiptDetail;

    public CheckInReceiptInfoView(Context context) {
        super(context);
        initView(context);
    }

    public CheckInReceiptInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckInReceiptInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated views directly to this FrameLayout, which
        // is why initV can find them with this view's own findViewById right afterwards.
        View.inflate(context, R.layout.finance_view_check_in_receipt_info, this);
        initV();

    }

    private void initV() {
        mLayoutSjbh = (CommonTextLabelView) findViewById(R.id.layout_sjbh);
        mLayoutKjje = (CommonTextLabelView) findViewById(R.id.layout_kjje);
        mLayoutYckje = (CommonTextLabelView) findViewById(R.id.layout_yckje);
        mLayoutFkrxz = (CommonTextLabelView) findViewById(R.id.layout_fkrxz);
        mLayoutFkf = (CommonTextLabelView) findViewById(R.id.layout_fkf);
        mLayoutKxmc = (CommonTextLabelView) findViewById(R.id.layout_kxmc);
        mLayoutYwlx = (CommonTextLabelView) findViewById(R.id.layout_ywlx);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        TextViewUtils.setBoldText(mTvLabel);

    }

    /**
     * Each call overwrites every row, so the view can be reused for another receipt without
     * clearing it first.
     */
    public void setData(final EReceiptDetail eReceiptDetail) {
        mLayoutSjbh.initContent(eReceiptDetail.getReceiptNo());
        mLayoutKjje.initContent(eReceiptDetail.getAmount());
        mLayoutYckje.initContent(eReceiptDetail.getAmount());
        mLayoutFkf.initContent(eReceiptDetail.getPayerName());
        mLayoutKxmc.initContent(eReceiptDetail.getFundName());
        mLayoutYwlx.initContent(eReceiptDetail.getFundType());
        // Type 1 and type 0 each get their own text; every other value, including negatives, falls
        // to the third text, so the row never keeps text from an earlier call.
        if (eReceiptDetail.getPayerType() == 1) {
            mLayoutFkrxz.initContent("业主");
        } else if (eReceiptDetail.getPayerType() == 0) {
            mLayoutFkrxz.initContent("客户");
        } else {
            mLayoutFkrxz.initContent("其他");
        }

    }
}
