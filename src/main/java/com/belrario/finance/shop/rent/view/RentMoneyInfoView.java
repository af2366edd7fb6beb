/*
 * Builds one editable rent-period row with a start date, an end date and a rent amount, inside a
 * FrameLayout. Data comes in through setData, which fills the widgets from an
 * ElectronicContractRentCase, and goes out through getRentCaseInfo, which writes the widget
 * contents back into that same object. Dates are chosen in a TimePickerView that is rebuilt on
 * each date click and refuses a start date that is not before the end date. The host learns of
 * edits and delete requests through the YzKhInfoImpl given to setImpl. setTitle supplies the row
 * index used in the label and in the delete callback.
 */
package com.belrario.finance.shop.rent.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.entity.DataFormat;
import com.belrario.finance.R;
import com.belrario.finance.ht.interfaceImpl.YzKhInfoImpl;
import com.belrario.finance.shop.rent.bean.ElectronicContractRentCase;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.NumToChinese;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RentMoneyInfoView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private FragmentManager fragmentManager;
    /**
     * Row index set through setTitle and handed back in onDeleteClick, so the host can tell which
     * period to remove.
     */
    private int mTag;
    private TextView tvIndex, tvDelete;
    private CommonTextLabelView tvStartTime, tvEndTime;
    private CommonInputLabelView inputRent;
    /**
     * The bean last passed to setData. getRentCaseInfo changes this same object and returns it, so
     * the caller's instance is updated in place.
     */
    private ElectronicContractRentCase mHtKhYxItemInfo;
    /**
     * 时间选择器
     */
    private TimePickerView pvTime;

    /**
     * Host callback; every use is null-checked, so without it edits and delete confirmations are
     * simply not reported.
     */
    private YzKhInfoImpl mImpl;

    public RentMoneyInfoView(Context context, FragmentManager fManager) {
        super(context);
        this.fragmentManager = fManager;
        initView(context);
    }

    public RentMoneyInfoView(Context context) {
        super(context);
        initView(context);
    }

    public RentMoneyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RentMoneyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The order matters: the layout must be inflated before initV looks up the child views, and
     * those views must exist before initListener attaches handlers to them.
     */
    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.finance_layout_shop_ht_rent_money_info, this);
        initV();
        initListener();
    }

    private void initV() {
        tvIndex = findViewById(R.id.tv_index);
        tvDelete = findViewById(R.id.tv_delete);
        tvIndex = findViewById(R.id.tv_index);
        tvDelete = findViewById(R.id.tv_delete);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        inputRent = findViewById(R.id.input_rent);
        TextViewUtils.setBoldText(tvIndex);
    }

    private void initListener() {
        tvDelete.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);

        // Each change in the rent input is reported to the host as onChanged(true).
        inputRent.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                if (mImpl != null) {
                    mImpl.onChanged(true);
                }
            }
        });
    }

    /**
     * With no bean nothing is touched. The end date is written to both the content and the content
     * tag, so getEndTime returns it even before the picker is used.
     */
    private void initData() {
        if (mHtKhYxItemInfo != null) {
            tvStartTime.initContent(mHtKhYxItemInfo.getRentStartTime());
            tvEndTime.initContent(mHtKhYxItemInfo.getRentEndTime());
            tvEndTime.initContentTag(mHtKhYxItemInfo.getRentEndTime());
            inputRent.initContent(mHtKhYxItemInfo.getRentMoney());
        }
    }

    public void setImpl(YzKhInfoImpl impl) {
        this.mImpl = impl;
    }

    private void setTag(int tag) {
        this.mTag = tag;
    }

    /**
     * Replaces the held bean and refreshes the widgets from it immediately.
     */
    public void setData(ElectronicContractRentCase item) {
        mHtKhYxItemInfo = item;
        initData();
    }

    /**
     * 设置默认开始时间
     *
     * @param thisStartTime 本次开始时间
     * @param isFormat      已经是标准时间
     */
    public void setStartTime(String thisStartTime, boolean isFormat) {
        // Null or empty input leaves the current start date unchanged.
        if (!TextUtils.isEmpty(thisStartTime)) {
            if (!isFormat) {
                // Unformatted input is parsed as yyyy-MM-dd, passed through DateUtil.dataFormat,
                // and the resulting date is formatted back to yyyy-MM-dd for display.
                DataFormat thisStartDF = DateUtil.dataFormat(1, DateUtil.parseDate(thisStartTime, "yyyy-MM-dd"));
                tvStartTime.initContent(DateUtil.dateToString(thisStartDF.getDate(), "yyyy-MM-dd"));
            } else {
                tvStartTime.initContent(thisStartTime);
            }
        }
    }

    /**
     * This returns the content tag, not the content. In this class the tag is written by the date
     * picker and by setData, alongside the content.
     */
    public String getEndTime() {
        return tvEndTime.getContentTag();
    }

    public void setTitle(int tag, int num) {
        setTag(tag);
        // The label is the fixed prefix plus the Chinese numeral for tag+1, so tag 0 produces the
        // numeral for one.
        String str = "租金期间" + NumToChinese.toChineseLower(tag+1);

        tvIndex.setText(str);
        // The first row (tag 0) gets no delete button; every later row does.
        if (tag == 0) {
            tvDelete.setVisibility(GONE);
        } else {
            tvDelete.setVisibility(VISIBLE);
        }
    }

    /**
     * Checks the start date, then the end date, then the rent, and returns false at the first
     * empty one. isShow only controls whether a toast names the missing field, with the row title
     * included in the message.
     */
    public boolean check(boolean isShow) {
        if (TextUtils.isEmpty(tvStartTime.getContent())) {
            if (isShow) {
                ToastUtil.showSingletonToasts("请选择" + tvIndex.getText().toString() + "开始时间");
            }
            return false;
        }
        if (TextUtils.isEmpty(tvEndTime.getContent())) {
            if (isShow) {
                ToastUtil.showSingletonToasts("请选择" + tvIndex.getText().toString() + "结束时间");
            }
            return false;
        }
        if (TextUtils.isEmpty(inputRent.getContent())) {
            if (isShow) {
                ToastUtil.showSingletonToasts("请输入" + tvIndex.getText().toString() + "租金金额");
            }
            return false;
        }
        return true;
    }

    public ElectronicContractRentCase getRentCaseInfo() {
        if (mHtKhYxItemInfo == null) mHtKhYxItemInfo = new ElectronicContractRentCase();
        // The end date is read from the visible content here, not from the tag that getEndTime
        // returns.
        mHtKhYxItemInfo.setRentStartTime(tvStartTime.getContent());
        mHtKhYxItemInfo.setRentEndTime(tvEndTime.getContent());
        mHtKhYxItemInfo.setRentMoney(inputRent.getContent());
        return mHtKhYxItemInfo;
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // The change is reported before the click is handled. A delete click therefore counts as a
        // change even if the dialog is later cancelled.
        if (mImpl != null) mImpl.onChanged(true);
        if (v.getId() == R.id.tv_delete) {
            BasicMyDialog dialogTq = new BasicMyDialog(mContext);
            dialogTq.setCancelable(false);
            dialogTq.setEanbleBackKey(true);
            dialogTq.setMsg("该操作不可撤回，确认是否删除？");
            dialogTq.setCancelText("取消");
            dialogTq.setOkText("确定");

            dialogTq.setOkTextColor(Color.parseColor("#333333"));
            dialogTq.setCancelTextColor(Color.parseColor("#333333"));
            dialogTq.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int flag, BasicMyDialog dialog) {
                    // 1: 确定
                    if (flag == 1) {
                        // The row does not remove itself; the host receives this view and mTag and
                        // performs the removal.
                        if (mImpl != null) mImpl.onDeleteClick(RentMoneyInfoView.this, mTag);
                    }
                }
            });
            dialogTq.show();

        } else if (v.getId() == R.id.tv_start_time) {
            // Type 1 marks the start field and type 2 the end field. A fresh picker is built on
            // every click.
            initTimePicker(v, 1);
            if (pvTime != null) pvTime.show();
        } else if (v.getId() == R.id.tv_end_time) {
            initTimePicker(v, 2);
            if (pvTime != null) pvTime.show();
        }
    }

    /**
     * v is the clicked label and receives the chosen date. The picker opens on today's date.
     */
    private void initTimePicker(View v, int type) {
        Calendar selectedDate = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View pickerView) {
                if (type == 1) {
                    // 开始时间，判断与结束时间的关系
                    if (!TextUtils.isEmpty(tvEndTime.getContent())) {
                        if (!DateUtil.isRightTime2(date, DateUtil.stringToDate(tvEndTime.getContent(), "yyyy-MM-dd"), false)) {
                            ToastUtil.showSingletonToasts("开始时间需要早于结束时间");
                            return;
                        }
                    }
                } else {
                    // 结束时间，判断与开始时间的关系
                    if (!TextUtils.isEmpty(tvStartTime.getContent())) {
                        if (!DateUtil.isRightTime2(DateUtil.stringToDate(tvStartTime.getContent(), "yyyy-MM-dd"), date, false)) {
                            ToastUtil.showSingletonToasts("开始时间需要早于结束时间");
                            return;
                        }
                    }
                }
                ((CommonTextLabelView) v).initContent(new SimpleDateFormat("yyyy-MM-dd").format(date));
                ((CommonTextLabelView) v).initContentTag(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0F)
                .setDate(selectedDate)
                .setDecorView(null)
                .build();
    }

}
