/*
 * Lets the user choose which running costs one side of a lease pays, from water, electricity,
 * phone, network, air conditioning, lift, rubbish, property management, fire approval and lease
 * tax, and returns that choice to the caller. The launching Intent supplies a type (0 for the
 * tenant side, 1 for the landlord side) and both sides' current lists. The edited side's names
 * tick the ten fixed checkboxes or become editable custom rows, while the other side's names
 * disable the matching checkboxes. On confirm, getSelectedData rebuilds the edited side's list
 * from the checkboxes and custom rows, and it is returned with RESULT_OK.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 水，电，物业，网络等费用。
 */

public class ContractSelectFeiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private View mLine;
    private ConstraintLayout mLayoutCheckbox;
    private CheckBox mCheckboxShuiFei;
    private CheckBox mCheckboxDianFei;
    private CheckBox mCheckboxTelFei;
    private CheckBox mCheckboxNetFei;
    private CheckBox mCheckboxKtFei;
    private CheckBox mCheckboxDtFei;
    private CheckBox mCheckboxLjclFei;
    private CheckBox mCheckboxWyglFei;
    private CheckBox mCheckboxXfbpFei;
    private CheckBox mCheckboxZlsFei;
    private LinearLayout mLlContainer;
    private LinearLayout mRlAddOne;
    /**
     * 0 means the tenant list, 1 the landlord list, and -1 that the Intent had no type extra. Any
     * value other than 0 is treated as the landlord side, except on confirm, where -1 does
     * nothing.
     */
    private int type;
    /**
     * Tenant and landlord fee names. getIntentData replaces these initial lists with the Intent
     * extras, which may be null, and getSelectedData later rebuilds the edited one.
     */
    private ArrayList<String> chengFeiList = new ArrayList<>();
    private ArrayList<String> chuFeiList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_contract_select_fei);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        initView();
        // initView must run before getIntentData, because getIntentData sets the title and the
        // checkbox states on the views that initView looks up.
        initListener();
        getIntentData();
    }


    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mLayoutCheckbox = (ConstraintLayout) findViewById(R.id.layout_checkbox);
        mCheckboxShuiFei = (CheckBox) findViewById(R.id.checkbox_shuiFei);
        mCheckboxDianFei = (CheckBox) findViewById(R.id.checkbox_dianFei);
        mCheckboxTelFei = (CheckBox) findViewById(R.id.checkbox_telFei);
        mCheckboxNetFei = (CheckBox) findViewById(R.id.checkbox_netFei);
        mCheckboxKtFei = (CheckBox) findViewById(R.id.checkbox_ktFei);
        mCheckboxDtFei = (CheckBox) findViewById(R.id.checkbox_dtFei);
        mCheckboxLjclFei = (CheckBox) findViewById(R.id.checkbox_ljclFei);
        mCheckboxWyglFei = (CheckBox) findViewById(R.id.checkbox_wyglFei);
        mCheckboxXfbpFei = (CheckBox) findViewById(R.id.checkbox_xfbpFei);
        mCheckboxZlsFei = (CheckBox) findViewById(R.id.checkbox_zlsFei);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        mRlAddOne = (LinearLayout) findViewById(R.id.rl_add_one);

        //公共部分
        mTitleRight.setText("确定");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setTextColor(Color.parseColor("#252525"));
    }

    private void initListener() {
        mTitleBack.setOnClickListener(this);
        mRlAddOne.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
    }

    private void getIntentData() {
        type = getIntent().getIntExtra("type", -1);
        chengFeiList = getIntent().getStringArrayListExtra("chengFeiList");
        chuFeiList = getIntent().getStringArrayListExtra("chuFeiList");
        //type: 0 承租方，1出租方
        if (type == 0) {//type: 0 承租方，1出租方
            mTitle.setText("请选择承租方费用");
            // The side being edited gets its saved items ticked. The other side's items are
            // disabled, so a fixed fee that side already has cannot be ticked by the user here.
            setSeletedItem(chengFeiList);
            setEnabledItem(chuFeiList);
        } else {
            mTitle.setText("请选择出租方费用");
            setSeletedItem(chuFeiList);
            setEnabledItem(chengFeiList);
        }
    }

    /**
     * 设置被选择的item
     */
    private void setSeletedItem(List<String> list) {
        // A null or empty list leaves every checkbox unticked and adds no rows. A name matching
        // one of the ten fixed labels ticks that checkbox, and any other name becomes a custom row
        // through addFei. Example: a list holding 水费 plus one unlisted name ticks the water
        // checkbox and adds one row pre-filled with that name.
        if (list == null || list.size() == 0) {
            return;
        }
        if (list.contains("水费")) {
            mCheckboxShuiFei.setChecked(true);
        }
        if (list.contains("电费")) {
            mCheckboxDianFei.setChecked(true);
        }
        if (list.contains("电话费")) {
            mCheckboxTelFei.setChecked(true);
        }
        if (list.contains("网络费")) {
            mCheckboxNetFei.setChecked(true);
        }
        if (list.contains("空调费")) {
            mCheckboxKtFei.setChecked(true);
        }
        if (list.contains("电梯费")) {
            mCheckboxDtFei.setChecked(true);
        }
        if (list.contains("垃圾处理费")) {
            mCheckboxLjclFei.setChecked(true);
        }
        if (list.contains("物业管理费")) {
            mCheckboxWyglFei.setChecked(true);
        }
        if (list.contains("消防报批费")) {
            mCheckboxXfbpFei.setChecked(true);
        }
        if (list.contains("租赁税费")) {
            mCheckboxZlsFei.setChecked(true);
        }
        // Custom rows are added in list order. addFei only hides the add button once there are
        // five rows and does not refuse more, so a longer saved list still shows every entry.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String fei = list.get(i);
                if (!isCheckBoxItem(fei)) {
                    addFei(fei);
                }
            }
        }
    }

    /**
     * 设置不可用的item
     */
    private void setEnabledItem(List<String> list) {
        // Only the fixed checkboxes are disabled; the other side's custom names have no effect
        // here. A null or empty list disables nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        if (list.contains("水费")) {
            mCheckboxShuiFei.setEnabled(false);
        }
        if (list.contains("电费")) {
            mCheckboxDianFei.setEnabled(false);
        }
        if (list.contains("电话费")) {
            mCheckboxTelFei.setEnabled(false);
        }
        if (list.contains("网络费")) {
            mCheckboxNetFei.setEnabled(false);
        }
        if (list.contains("空调费")) {
            mCheckboxKtFei.setEnabled(false);
        }
        if (list.contains("电梯费")) {
            mCheckboxDtFei.setEnabled(false);
        }
        if (list.contains("垃圾处理费")) {
            mCheckboxLjclFei.setEnabled(false);
        }
        if (list.contains("物业管理费")) {
            mCheckboxWyglFei.setEnabled(false);
        }
        if (list.contains("消防报批费")) {
            mCheckboxXfbpFei.setEnabled(false);
        }
        if (list.contains("租赁税费")) {
            mCheckboxZlsFei.setEnabled(false);
        }
    }

    /**
     * 判断是否是复选框的item
     */
    private boolean isCheckBoxItem(String text) {
        // Must list the same ten names that setSeletedItem and setEnabledItem match. A name
        // missing here would be both ticked and duplicated as a custom row.
        if ("水费".equals(text)) {
            return true;
        } else if ("电费".equals(text)) {
            return true;
        } else if ("电话费".equals(text)) {
            return true;
        } else if ("网络费".equals(text)) {
            return true;
        } else if ("空调费".equals(text)) {
            return true;
        } else if ("电梯费".equals(text)) {
            return true;
        } else if ("垃圾处理费".equals(text)) {
            return true;
        } else if ("物业管理费".equals(text)) {
            return true;
        } else if ("消防报批费".equals(text)) {
            return true;
        } else if ("租赁税费".equals(text)) {
            return true;
        } else return false;

    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.titleRight) {
            // No side was given, so nothing is returned and the screen stays open.
            if (type == -1) {
                return;
            }
            getSelectedData();
            Intent intent = new Intent();
            // Only the edited side's list is returned, under the same extra key it arrived with,
            // along with the type.
            if (type == 0) {
                intent.putExtra("type", type);
                intent.putStringArrayListExtra("chengFeiList", chengFeiList);
            } else {
                intent.putExtra("type", type);
                intent.putStringArrayListExtra("chuFeiList", chuFeiList);
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.rl_add_one) {
            // Adds an empty custom row.
            addFei(null);
        }
    }


    /**
     * 获取选中的数据
     */
    private void getSelectedData() {
        // The list is cleared and refilled in place, or created if the Intent had no such extra.
        // Entries come first from the ten checkboxes in their fixed order, then from the custom
        // rows top to bottom; names are trimmed, blank rows are dropped and duplicates are kept.
        if (type == 0) {//承租方
            if (chengFeiList != null) {
                chengFeiList.clear();
            } else {
                chengFeiList = new ArrayList<>();
            }
            chengFeiList.addAll(getCheckBoxItemSelected());
            // Each child's tag is the FeiInfoViewHolder set in addFei, which gives access to that
            // row's text field.
            for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                FeiInfoViewHolder feiInfoViewHolder = (FeiInfoViewHolder) mLlContainer.getChildAt(i).getTag();
                if (!TextUtils.isEmpty(feiInfoViewHolder.mEditFeiName.getText().toString().trim())) {
                    chengFeiList.add(feiInfoViewHolder.mEditFeiName.getText().toString().trim());
                }
            }
        } else {//出租方
            if (chuFeiList != null) {
                chuFeiList.clear();
            } else {
                chuFeiList = new ArrayList<>();
            }
            chuFeiList.addAll(getCheckBoxItemSelected());
            for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                FeiInfoViewHolder feiInfoViewHolder = (FeiInfoViewHolder) mLlContainer.getChildAt(i).getTag();
                if (!TextUtils.isEmpty(feiInfoViewHolder.mEditFeiName.getText().toString().trim())) {
                    chuFeiList.add(feiInfoViewHolder.mEditFeiName.getText().toString().trim());
                }
            }
        }
    }


    /**
     * 获取选中的item
     */
    private List<String> getCheckBoxItemSelected() {
        // Each checkbox's displayed text is stored as the name. The layout labels must therefore
        // equal the strings matched in setSeletedItem, or a saved choice will not tick its box
        // again next time.
        List<String> list = new ArrayList<>();
        if (mCheckboxShuiFei.isChecked()) {
            list.add(mCheckboxShuiFei.getText().toString());
        }
        if (mCheckboxDianFei.isChecked()) {
            list.add(mCheckboxDianFei.getText().toString());
        }
        if (mCheckboxTelFei.isChecked()) {
            list.add(mCheckboxTelFei.getText().toString());
        }
        if (mCheckboxNetFei.isChecked()) {
            list.add(mCheckboxNetFei.getText().toString());
        }
        if (mCheckboxKtFei.isChecked()) {
            list.add(mCheckboxKtFei.getText().toString());
        }
        if (mCheckboxDtFei.isChecked()) {
            list.add(mCheckboxDtFei.getText().toString());
        }
        if (mCheckboxLjclFei.isChecked()) {
            list.add(mCheckboxLjclFei.getText().toString());
        }
        if (mCheckboxWyglFei.isChecked()) {
            list.add(mCheckboxWyglFei.getText().toString());
        }
        if (mCheckboxXfbpFei.isChecked()) {
            list.add(mCheckboxXfbpFei.getText().toString());
        }
        if (mCheckboxZlsFei.isChecked()) {
            list.add(mCheckboxZlsFei.getText().toString());
        }
        return list;
    }

    /**
     * Inflates one custom-fee row and pre-fills it when str is non-empty; null gives an empty row.
     * It then tags the view with its holder and appends it to the container. Any exception during
     * these steps is printed, not thrown.
     */
    private void addFei(String str) {
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_fei_info, null);
            FeiInfoViewHolder feiInfoViewHolder = new FeiInfoViewHolder(view);
            feiInfoViewHolder.mDeleteIcon.setOnClickListener(new DeleteOnClickListener(view));
            if (!TextUtils.isEmpty(str)) {
                feiInfoViewHolder.mEditFeiName.setText(str);
            }
            view.setTag(feiInfoViewHolder);
            mLlContainer.addView(view);
            // Limit of five: the add that takes the container from 4 to 5 children hides the add
            // button. The delete listener shows it again once the count drops below five.
            if (mLlContainer.getChildCount() >= 5) {
                mRlAddOne.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to one row view when it is created, so its delete icon removes that row and no other.
     */
    private class DeleteOnClickListener implements View.OnClickListener {
        View view;

        public DeleteOnClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            mLlContainer.removeView(view);
            if (mLlContainer.getChildCount() < 5) {
                mRlAddOne.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Holds the text field and delete icon of one custom row. It is stored as the row view's tag
     * so getSelectedData can read back the entered name.
     */
    public class FeiInfoViewHolder {
        public String tag;
        private EditTextWithDelete mEditFeiName;
        private ImageView mDeleteIcon;

        public FeiInfoViewHolder(View view) {
            mEditFeiName = (EditTextWithDelete) view.findViewById(R.id.edit_fei_name);
            mDeleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

    }

}
