package com.belrario.finance.e_contract_trade.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.entity.CostInfo;
import com.belrario.finance.e_contract_trade.entity.EHouseInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 深圳合同的详细费用：转让总价、定金、付款方式（按揭时贷款金额及不足部分处理）、保证金支付方式、
 * 托管银行开具款项证明天数、房产交付日期、买卖合同签订日期。结果以 "costInfo"、"houseInfo"、
 * "toastStrList" 返回，toastStrList 为空即已完善。
 */
public class CostInfoSZActivity extends BaseActivity implements View.OnClickListener {

    private static final int FKFS_YCX = 1;   //一次性付款
    private static final int FKFS_AJ = 2;    //按揭付款
    private static final int BZJ_OTHER = 3;  //其他保证金支付方式

    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private EditText mEtZrzj;
    private EditText mEtZfdjje;
    private TextView mTvFkfsInfo;
    private EditText mEtFkje;
    private LinearLayout mLayoutAj;
    private EditText mEtDkje;
    private TextView mTvDkbzWayInfo;
    private TextView mTvBzjWayInfo;
    private LinearLayout mLayoutBzjWayOther;
    private EditText mEtBzjWayOther;
    private EditText mEtTgbkklzmDay;
    private TextView mTvFcjfDateInfo;
    private TextView mTvClfmmhtDateInfo;

    private EHouseInfo mHouseInfo;
    private CostInfo mCostInfo;
    ArrayList<String> toastStrList = new ArrayList<>();
    private TimePickerView pvTime;

    public static void startActivityResult(Activity activity, int requestCode, CostInfo data, EHouseInfo houseInfo) {
        Intent intent = new Intent(activity, CostInfoSZActivity.class);
        intent.putExtra("bean", data);
        intent.putExtra("houseInfo", houseInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_improve_cost_information_sz);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        mCostInfo = (CostInfo) getIntent().getSerializableExtra("bean");
        mHouseInfo = (EHouseInfo) getIntent().getSerializableExtra("houseInfo");
        initView();
        bindData();
    }

    private void initView() {
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTitleRight = findViewById(R.id.titleRight);
        mEtZrzj = findViewById(R.id.et_zrzj);
        mEtZfdjje = findViewById(R.id.et_zfdjje);
        mTvFkfsInfo = findViewById(R.id.tv_fkfs_info);
        mEtFkje = findViewById(R.id.et_fkje);
        mLayoutAj = findViewById(R.id.layout_aj);
        mEtDkje = findViewById(R.id.et_dkje);
        mTvDkbzWayInfo = findViewById(R.id.tv_dkbz_way_info);
        mTvBzjWayInfo = findViewById(R.id.tv_bzj_way_info);
        mLayoutBzjWayOther = findViewById(R.id.layout_bzj_way_other);
        mEtBzjWayOther = findViewById(R.id.et_bzj_way_other);
        mEtTgbkklzmDay = findViewById(R.id.et_tgbkklzm_day);
        mTvFcjfDateInfo = findViewById(R.id.tv_fcjf_date_info);
        mTvClfmmhtDateInfo = findViewById(R.id.tv_clfmmht_date_info);

        mTitle.setText("详细费用");
        mTitleRight.setText("保存");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mTvFkfsInfo.setOnClickListener(this);
        mTvDkbzWayInfo.setOnClickListener(this);
        mTvBzjWayInfo.setOnClickListener(this);
        mTvFcjfDateInfo.setOnClickListener(this);
        mTvClfmmhtDateInfo.setOnClickListener(this);
    }

    private void bindData() {
        mLayoutAj.setVisibility(View.GONE);
        mLayoutBzjWayOther.setVisibility(View.GONE);
        if (mCostInfo == null) {
            return;
        }
        mEtZrzj.setText(mCostInfo.zrzj);
        mEtZfdjje.setText(mCostInfo.zfdjje);
        setSelected(mTvFkfsInfo, mCostInfo.fkfs, getFkfsList());
        mEtFkje.setText(mCostInfo.fkje);
        if (String.valueOf(FKFS_AJ).equals(mCostInfo.fkfs)) {
            mLayoutAj.setVisibility(View.VISIBLE);
            mEtDkje.setText(mCostInfo.dkje);
            setSelected(mTvDkbzWayInfo, mCostInfo.dkbzWay, getDkbzWayList());
        }
        setSelected(mTvBzjWayInfo, mCostInfo.bzjWay, getBzjWayList());
        if (String.valueOf(BZJ_OTHER).equals(mCostInfo.bzjWay)) {
            mLayoutBzjWayOther.setVisibility(View.VISIBLE);
            mEtBzjWayOther.setText(mCostInfo.bzjWayOther);
        }
        mEtTgbkklzmDay.setText(mCostInfo.tgbkklzmDay);
        mTvFcjfDateInfo.setText(mCostInfo.fcjfDate);
        mTvClfmmhtDateInfo.setText(mCostInfo.clfmmhtDate);
    }

    /**
     * Shows the label whose index equals code and keeps the index as the view tag. An empty or
     * unknown code leaves the row empty.
     */
    private void setSelected(TextView view, String code, List<ComBottomSheetData> listData) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        for (ComBottomSheetData data : listData) {
            if (code.equals(String.valueOf(data.getIndex()))) {
                view.setText(data.getLable());
                view.setTag(data.getIndex());
                return;
            }
        }
    }

    private List<ComBottomSheetData> getFkfsList() {
        List<ComBottomSheetData> listData = new ArrayList<>();
        listData.add(new ComBottomSheetData(FKFS_YCX, "一次性付款"));
        listData.add(new ComBottomSheetData(FKFS_AJ, "按揭付款"));
        return listData;
    }

    private List<ComBottomSheetData> getDkbzWayList() {
        List<ComBottomSheetData> listData = new ArrayList<>();
        listData.add(new ComBottomSheetData(1, "买方以现金补足"));
        listData.add(new ComBottomSheetData(2, "解除合同"));
        return listData;
    }

    private List<ComBottomSheetData> getBzjWayList() {
        List<ComBottomSheetData> listData = new ArrayList<>();
        listData.add(new ComBottomSheetData(1, "资金托管"));
        listData.add(new ComBottomSheetData(2, "直接支付卖方"));
        listData.add(new ComBottomSheetData(BZJ_OTHER, "其他"));
        return listData;
    }

    private String getText(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * Copies the form into mCostInfo and lists every required row left empty in toastStrList.
     */
    private void checkData() {
        if (mCostInfo == null) {
            mCostInfo = new CostInfo();
        }
        toastStrList.clear();
        mCostInfo.zrzj = getText(mEtZrzj);
        if (TextUtils.isEmpty(mCostInfo.zrzj)) {
            toastStrList.add("请完善转让总价");
        }
        mCostInfo.zfdjje = getText(mEtZfdjje);
        if (TextUtils.isEmpty(mCostInfo.zfdjje)) {
            toastStrList.add("请完善支付定金金额");
        }
        mCostInfo.fkfs = mTvFkfsInfo.getTag() == null ? "" : "" + mTvFkfsInfo.getTag();
        if (TextUtils.isEmpty(mCostInfo.fkfs)) {
            toastStrList.add("请完善付款方式");
        }
        mCostInfo.fkje = getText(mEtFkje);
        if (TextUtils.isEmpty(mCostInfo.fkje)) {
            toastStrList.add("请完善付款金额");
        }
        if (String.valueOf(FKFS_AJ).equals(mCostInfo.fkfs)) {
            mCostInfo.dkje = getText(mEtDkje);
            if (TextUtils.isEmpty(mCostInfo.dkje)) {
                toastStrList.add("请完善贷款金额");
            }
            mCostInfo.dkbzWay = mTvDkbzWayInfo.getTag() == null ? "" : "" + mTvDkbzWayInfo.getTag();
            if (TextUtils.isEmpty(mCostInfo.dkbzWay)) {
                toastStrList.add("请完善贷款不足部分处理方式");
            }
        } else {
            mCostInfo.dkje = "";
            mCostInfo.dkbzWay = "";
        }
        mCostInfo.bzjWay = mTvBzjWayInfo.getTag() == null ? "" : "" + mTvBzjWayInfo.getTag();
        if (TextUtils.isEmpty(mCostInfo.bzjWay)) {
            toastStrList.add("请完善保证金支付方式");
        }
        if (String.valueOf(BZJ_OTHER).equals(mCostInfo.bzjWay)) {
            mCostInfo.bzjWayOther = getText(mEtBzjWayOther);
            if (TextUtils.isEmpty(mCostInfo.bzjWayOther)) {
                toastStrList.add("请完善其他保证金支付方式");
            }
        } else {
            mCostInfo.bzjWayOther = "";
        }
        mCostInfo.tgbkklzmDay = getText(mEtTgbkklzmDay);
        if (TextUtils.isEmpty(mCostInfo.tgbkklzmDay)) {
            toastStrList.add("请完善托管银行开具款项证明天数");
        }
        mCostInfo.fcjfDate = getText(mTvFcjfDateInfo);
        if (TextUtils.isEmpty(mCostInfo.fcjfDate)) {
            toastStrList.add("请完善房产交付日期");
        }
        mCostInfo.clfmmhtDate = getText(mTvClfmmhtDateInfo);
        if (TextUtils.isEmpty(mCostInfo.clfmmhtDate)) {
            toastStrList.add("请完善买卖合同签订日期");
        }
    }

    private void setResultData() {
        mCostInfo.isPerfect = toastStrList.size() == 0;
        Intent intent = new Intent();
        intent.putExtra("costInfo", mCostInfo);
        if (mHouseInfo != null) {
            intent.putExtra("houseInfo", mHouseInfo);
        }
        intent.putStringArrayListExtra("toastStrList", toastStrList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            showReturnDialog();
        } else if (v.getId() == R.id.titleRight) {
            checkData();
            setResultData();
        } else if (v.getId() == R.id.tv_fkfs_info) {
            showSelectView(v, "付款方式", getFkfsList());
        } else if (v.getId() == R.id.tv_dkbz_way_info) {
            showSelectView(v, "贷款不足部分处理方式", getDkbzWayList());
        } else if (v.getId() == R.id.tv_bzj_way_info) {
            showSelectView(v, "保证金支付方式", getBzjWayList());
        } else if (v.getId() == R.id.tv_fcjf_date_info || v.getId() == R.id.tv_clfmmht_date_info) {
            initTimePicker((TextView) v);
            pvTime.show();
        }
    }

    private void showSelectView(final View v, String title, final List<ComBottomSheetData> listData) {
        BottomSheetFragment sheetFragment = new BottomSheetFragment.Builder(CostInfoSZActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment bottomSheet) {
                ComBottomSheetData data = listData.get(position);
                TextView view = (TextView) v;
                view.setText(data.getLable());
                view.setTag(data.getIndex());
                if (v.getId() == R.id.tv_fkfs_info) {
                    mLayoutAj.setVisibility(data.getIndex() == FKFS_AJ ? View.VISIBLE : View.GONE);
                } else if (v.getId() == R.id.tv_bzj_way_info) {
                    mLayoutBzjWayOther.setVisibility(data.getIndex() == BZJ_OTHER ? View.VISIBLE : View.GONE);
                }
                bottomSheet.dismiss();
            }
        })
                .setTitleText(title)
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(17)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        sheetFragment.setListData(listData);
        sheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void initTimePicker(final TextView target) {
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                target.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .build();
    }

    @Override
    public void onBackPressed() {
        showReturnDialog();
    }

    private void showReturnDialog() {
        BasicMyDialog baseEditDialog = new BasicMyDialog(this);
        baseEditDialog.setCancelable(false);
        baseEditDialog.setEanbleBackKey(true);
        baseEditDialog.setMsg("信息还未保存，确定退出？");
        baseEditDialog.setCancelText("退出");
        baseEditDialog.setOkText("取消");
        baseEditDialog.setOkTextColor(Color.parseColor("#E03236"));
        baseEditDialog.setCancelTextColor(Color.parseColor("#000000"));
        baseEditDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which != 1) {
                    finish();
                }
            }
        });
        baseEditDialog.show();
    }
}
