/*
 * Edits a list of ShopExpandThRecord entries, each shown as one NearTongHangView row inside
 * contentContainer. onCreate reads the "data" extra and adds one row per record, or a single blank
 * row when there is none. Rows report edits and delete taps back through onChanged and
 * onDeleteClick, which keep isChanged and the save button's look up to date. isChanged decides
 * whether leaving asks for confirmation first. Saving validates the rows with messages shown,
 * collects each row's getData in container order, and returns the list under "bean" with
 * RESULT_OK.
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
import com.belrario.approval.entity.ShopExpandThRecord;
import com.belrario.approval.widget.NearTongHangView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TongHangYeJiActivity extends BaseActivity implements NearTongHangView.OnChangListener {
    private ImageView leftBtn;
    private TextView topTitle;
    private LinearLayout contentContainer;
    private LinearLayout rlAdd;
    private TextView tvAddInfo, btnSave;
    private ConstraintLayout layoutBottom;
    private List<ShopExpandThRecord> dataList;
    /**
     * Set by row callbacks and by deletions; while true, both the back key and the left button
     * show the unsaved-changes dialog instead of finishing.
     */
    boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tonghang_yeji);
//沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        initView();
        // The extra is cast as an ArrayList and is null when the caller passed none; this same
        // list object is later cleared and refilled by save.
        dataList = (ArrayList<ShopExpandThRecord>) getIntent().getSerializableExtra("data");
        if (dataList != null && dataList.size() > 0) {
            for (ShopExpandThRecord bean : dataList) {
                addView(bean);
            }
            // Only the loaded-data path repaints the save button here, so pre-filled rows that
            // already pass validation start with the full-colour button.
            commitEnable();
        } else {
            // With no incoming data one empty row is added, so the container always holds at least
            // one row.
            addView(null);
        }
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        rlAdd = (LinearLayout) findViewById(R.id.rl_add);
        tvAddInfo = (TextView) findViewById(R.id.tv_addInfo);
        layoutBottom = (ConstraintLayout) findViewById(R.id.layout_bottom);
        btnSave = (TextView) findViewById(R.id.btn_save);

        TextViewUtils.setBoldText(topTitle);
        topTitle.setText("周边同行业绩及人员情况");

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
                // check(true) lets each row show its own validation prompts, and save runs only
                // when every row passes.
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

    /**
     * Rebuilds dataList from the rows currently on screen, so deleted rows drop out and the order
     * matches the displayed order.
     */
    private void save() {
        if (dataList == null) {
            dataList = new ArrayList<ShopExpandThRecord>();
        }
        dataList.clear();
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            View childAt = contentContainer.getChildAt(i);
            ShopExpandThRecord bean = ((NearTongHangView) childAt).getData();
            dataList.add(bean);
        }
        Intent intent = new Intent();
        intent.putExtra("bean", (Serializable) dataList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void addView(ShopExpandThRecord partyABean) {
        addPartyAInfo(partyABean);
    }

    /**
     * The row is attached before setData so that setItemTitle already counts it when numbering;
     * any exception is only printed.
     */
    private void addPartyAInfo(ShopExpandThRecord partyABean) {
        try {
            NearTongHangView view = new NearTongHangView(this, getSupportFragmentManager());
            view.setImpl(this);
            contentContainer.addView(view);
            // Hides the add button once the tenth row is attached, e.g. adding to nine rows gives
            // ten and removes the button.
            if (contentContainer.getChildCount() >= 10) {
                rlAdd.setVisibility(View.GONE);
            }
            setItemTitle();
            view.setData(partyABean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives every row its index and the current total, so numbering stays continuous after rows
     * are added or removed.
     */
    private void setItemTitle() {
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            View childAt = contentContainer.getChildAt(i);
            ((NearTongHangView) childAt).setTitle(i, contentContainer.getChildCount());
        }
    }

    @Override
    public void onChanged(boolean b) {
        isChanged = b;
        if (isChanged) {
            commitEnable();
        }
    }

    @Override
    public void onDeleteClick(View child, int index) {
        // The last remaining row is never removed, so the form can't become empty.
        if (contentContainer.getChildCount() <= 1) {
            return;
        }
        contentContainer.removeView(child);
        // Removing one of ten rows leaves nine, which brings the add button back.
        if (contentContainer.getChildCount() < 10) {
            rlAdd.setVisibility(View.VISIBLE);
        }
        setItemTitle();
        isChanged = true;
        if (isChanged) {
            commitEnable();
        }
    }

    /**
     * check(false) validates silently; the full red background means every row passes, the paler
     * one means at least one does not. Clicks are still guarded by check(true).
     */
    private void commitEnable() {
        if (check(false)) {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4);
        } else {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
        }
    }


    /**
     * Stops at the first failing row, so later rows are not checked and, with show true, only that
     * row shows prompts. An empty container counts as valid.
     */
    private boolean check(boolean show) {
        if (contentContainer.getChildCount() > 0) {
            for (int i = 0; i < contentContainer.getChildCount(); i++) {
                boolean isNext = ((NearTongHangView) contentContainer.getChildAt(i)).check(show);
                if (!isNext) {
                    return false;
                }
            }
        }
        return true;
    }

    private void showReturnDialog() {
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("信息还未保存，确定退出？");
        dialog.setCancelText("取消");
        dialog.setOkText("确认");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnIndex, BasicMyDialog myDialog) {
                // Only button index 1 finishes the activity; any other index leaves it open with
                // the edits intact.
                if (1 == btnIndex) {
                    finish();
                }
            }
        });
        dialog.show();
    }

}
