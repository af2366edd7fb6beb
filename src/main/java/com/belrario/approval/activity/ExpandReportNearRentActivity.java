/*
 * Edits a list of neighbouring-shop rent entries and returns it to the caller. Each entry is a
 * ReportNearRentView stacked in contentContainer. The screen starts from the "data" extra or from
 * two blank rows; the add row hides at five rows and deletion stops at two. Rows report edits
 * through onChanged and onDeleteClick, which update isChanged and recolour the save button. Save
 * requires check(true), collects each row's getData in screen order, and returns the list as
 * "bean" with RESULT_OK.
 */
package com.belrario.approval.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.approval.R;
import com.belrario.approval.entity.ShopExpandNearRent;
import com.belrario.approval.widget.ReportNearRentView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpandReportNearRentActivity extends BaseActivity implements ReportNearRentView.OnChangListener {
    private ImageView leftBtn;
    private TextView topTitle, tvAddInfo;
    private LinearLayout contentContainer, rlAdd;
    private ConstraintLayout layoutBottom;
    private TextView btnSave;
    /**
     * Holds the incoming entries and is then reused as the result list.
     */
    private List<ShopExpandNearRent> dataList;
    /**
     * Set from each row's onChanged report. The latest report wins, so a row that sends false
     * clears it even if another row changed earlier.
     */
    boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expand_report_near_rent);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        initView();
        // If the caller passed no "data" extra this is null, and the screen starts with two blank
        // rows instead.
        dataList = (ArrayList<ShopExpandNearRent>) getIntent().getSerializableExtra("data");
        if (dataList != null && dataList.size() > 0) {
            for (ShopExpandNearRent item : dataList) {
                addView(item);
            }
            // The save button is only recoloured for prefilled data. With blank rows, its colour
            // is not set here until the first change or delete.
            commitEnable();
        } else {
            addView(null);
            addView(null);
        }
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        contentContainer = findViewById(R.id.content_container);
        rlAdd = findViewById(R.id.rl_add);
        tvAddInfo = findViewById(R.id.tv_addInfo);
        layoutBottom = findViewById(R.id.layout_bottom);
        btnSave = findViewById(R.id.btn_save);

        TextViewUtils.setBoldText(topTitle);
        topTitle.setText("隔壁店铺租金情况");

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (isChanged) {
                    showReturnDialog();
                } else {
                    finish();
                }
            }
        });

        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                addView(null);
            }
        });


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The button colour only reflects check(false). This stricter check(true) is what
                // actually gates saving.
                if (check(true)) {
                    save();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }


    private void save() {
        // dataList is null when the screen opened without data. Clearing it and refilling from the
        // views drops deleted rows and keeps the screen's order.
        if (dataList == null) dataList = new ArrayList<>();
        dataList.clear();
        // 赋值
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            ShopExpandNearRent enquiry = ((ReportNearRentView) contentContainer.getChildAt(i)).getData();
            dataList.add(enquiry);
        }

        Intent intent = new Intent();
        // dataList is always an ArrayList at this point, either from the extra or from the earlier
        // line, so the Serializable cast holds.
        intent.putExtra("bean", (Serializable) dataList);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * 添加一个条目
     */
    private void addView(ShopExpandNearRent data) {

        addPartyAInfo(data);
    }

    /**
     * 添加一个条目
     */
    private void addPartyAInfo(ShopExpandNearRent data) {
        try {
            // The view is added first so that setItemTitle counts it, and its data is set last.
            // Any exception is printed and the screen carries on.
            ReportNearRentView builderView = new ReportNearRentView(this, getSupportFragmentManager());
            builderView.setImpl(this);
            contentContainer.addView(builderView);
            // Once the fifth row is in, the add row is hidden, so the user cannot add more than
            // five rows.
            if (contentContainer.getChildCount() >= 5) {
                rlAdd.setVisibility(View.GONE);
            }
            setItemTitle();
            builderView.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renumbers every row with its index and the total after each add or remove. For example,
     * after deleting the middle of three rows, the remaining two get (0, 2) and (1, 2).
     */
    private void setItemTitle() {
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            ((ReportNearRentView) contentContainer.getChildAt(i)).setTitle(i, contentContainer.getChildCount());
        }
    }

    @Override
    public void onChanged(boolean isChanged) {
        this.isChanged = isChanged;
        if (isChanged) commitEnable();
    }

    @Override
    public void onDeleteClick(View v, int position) {
        // With two or fewer rows the delete is silently ignored, so the list never drops below two
        // entries.
        if (contentContainer.getChildCount() <= 2) return; // 至少保留两个条目
        contentContainer.removeView(v);
        // Dropping below five rows brings the add row back.
        if (contentContainer.getChildCount() < 5) rlAdd.setVisibility(View.VISIBLE);
        setItemTitle();
        isChanged = true;
        if (isChanged) commitEnable();
    }

    /**
     * Changes only the button background; saving is still decided by check(true) in the click
     * handler.
     */
    private void commitEnable() {
        if (check(false)) {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4);
        } else {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);

        }
    }

    /**
     * 校验信息完整性
     */
    private boolean check(boolean isCommit) {
        // 校验内容
        if (contentContainer.getChildCount() > 0) {
            // Stops at the first row that fails. If there are no rows, the method falls through
            // and returns true.
            for (int i = 0; i < contentContainer.getChildCount(); i++) {
                if (((ReportNearRentView) contentContainer.getChildAt(i)).check(isCommit) == false) {
                    return false;
                }
            }
        }
        return true;
    }


    private void showReturnDialog() {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg("信息还未保存，确定退出？");
        myDialog.setCancelText("取消");
        myDialog.setOkText("确认");
        myDialog.setOkTextColor(Color.parseColor("#000000"));
        myDialog.setCancelTextColor(Color.parseColor("#000000"));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog myDialog) {
                // Only which == 1 finishes the activity; any other value leaves the screen open
                // with its edits intact.
                if (which == 1) {
                    finish();
                }
            }
        });
        myDialog.show();
    }

}
