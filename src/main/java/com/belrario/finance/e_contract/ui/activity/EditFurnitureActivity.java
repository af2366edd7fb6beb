/*
 * Edits a furniture list of at most 30 items and returns it to the caller. Each item is a row
 * inflated into mLlContainer, with a name, a brand and a count that plus and minus buttons step
 * between 1 and 99. The row views hold the working state, and each carries its
 * FurnitureInfoViewHolder as its tag. Rows are seeded from the "furnitureInfos" parcelable list
 * extra. save reads every row back, requires a name, and returns the rebuilt list plus the names
 * joined by "、" with RESULT_OK. Leaving by back or by the left button first asks for confirmation
 * and sets no result.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.adapter.ViewHolder.FurnitureInfoViewHolder;
import com.belrario.finance.e_contract.entity.FurnitureInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;

/**
 * @Description: 编辑家私清单
 */

public class EditFurnitureActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private LinearLayout mLlContainer;
    private LinearLayout mRlAddOne;
    private NestedScrollView mScrollView;

    /**
     * Replaced in initData by the intent extra, which may be null, and rebuilt from the rows in
     * save; it is not kept in step with edits in between.
     */
    private ArrayList<FurnitureInfo> furnitureInfos = new ArrayList<>();
    /**
     * Item names joined by "、", returned as "furnitureNameStr".
     */
    private String nameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_edit_furniture);
        findViewById();
        initView();
        initListener();
        initData();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
    }

    private void findViewById() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        mRlAddOne = (LinearLayout) findViewById(R.id.rl_add_one);
        mScrollView = (NestedScrollView) findViewById(R.id.scrollView);
    }

    private void initView() {
        mTopTitle.setText("家私清单");
        mRightTextView.setText("保存");
        mRightTextView.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        mRlAddOne.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
    }

    private void initData() {
        furnitureInfos = this.getIntent().getParcelableArrayListExtra("furnitureInfos");
        // A null or empty extra leaves the container empty, so the screen starts with no rows.
        if (null != furnitureInfos && furnitureInfos.size() > 0) {
            for (FurnitureInfo furnitureInfo : furnitureInfos) {
                addFurnitureInfo(furnitureInfo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            showFinishDialog();
        } else if (v.getId() == R.id.rl_add_one) {
            addFurnitureInfo(null);
            // The scroll is posted so that it runs after the new row is laid out; scrolling at
            // once would stop above the row just added.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // 滚动到底部
                    mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            });

        } else if (v.getId() == R.id.rightTextView) {
            save();
        }
    }

    private void save() {

        if (null == furnitureInfos) {
            furnitureInfos = new ArrayList<>();
        }
        // The list is cleared before the rows are checked, so a row that fails the name check
        // leaves it empty, and no result is set.
        furnitureInfos.clear();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            FurnitureInfo furnitureInfo = new FurnitureInfo();
            View view = mLlContainer.getChildAt(i);
            FurnitureInfoViewHolder furnitureInfoViewHolder = (FurnitureInfoViewHolder) view.getTag();
            //物品名称必填
            if (TextUtils.isEmpty(furnitureInfoViewHolder.mEditFurnitureName.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请输入物品" + (i + 1) + "的名称");
                return;
            }
            furnitureInfo.setName(furnitureInfoViewHolder.mEditFurnitureName.getText().toString().trim());
            stringBuffer.append(furnitureInfoViewHolder.mEditFurnitureName.getText().toString().trim()).append("、");
            if (!TextUtils.isEmpty(furnitureInfoViewHolder.mEditFurnitureBrand.getText().toString().trim())) {
                furnitureInfo.setBrand(furnitureInfoViewHolder.mEditFurnitureBrand.getText().toString().trim());
            }
            // The count text is parsed as an int and is left unset when blank; the buttons keep it
            // between 1 and 99.
            if (!TextUtils.isEmpty(furnitureInfoViewHolder.mTvFurCount.getText().toString().trim())) {
                furnitureInfo.setNum(Integer.parseInt(furnitureInfoViewHolder.mTvFurCount.getText().toString().trim()));
            }
            furnitureInfos.add(furnitureInfo);
        }
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            nameStr = "";
        } else {
            // Drops the trailing separator, so rows named "sofa" and "bed" build "sofa、bed、" and
            // return "sofa、bed"; with no rows, the name string is "".
            nameStr = stringBuffer.substring(0, stringBuffer.length() - 1).toString();
        }
        Intent intent = new Intent();
        intent.putExtra("furnitureInfos", furnitureInfos);
        intent.putExtra("furnitureNameStr", nameStr);
        setResult(RESULT_OK,intent);
        finish();

    }

    /**
     * Back never closes the screen directly; it goes through the same confirmation as the left
     * button.
     */
    @Override
    public void onBackPressed() {
        showFinishDialog();
    }

    private void showFinishDialog() {

        // The dialog cannot be dismissed by tapping outside it, so the user must pick one of its
        // buttons.
        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg("数据未保存确定退出？");
        basicMyDialog.setCancelText("退出");
        basicMyDialog.setOkText("取消");
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                // Position 1 is treated as the choice to stay; any other position finishes without
                // calling setResult, which drops the edits.
                if (position != 1) {
                    finish();
                }
            }
        });
        basicMyDialog.show();

    }

    /**
     * A null argument adds a blank row with the layout's default texts; a given item fills the
     * name and brand, with null shown as "", and the count from getNum. The holder is stored as
     * the row's tag so that save can read the fields back. If inflating or binding throws, the
     * stack trace is printed and no row is added.
     */
    private void addFurnitureInfo(FurnitureInfo furnitureInfo) {
        try {
            View addItem = LayoutInflater.from(mContext).inflate(R.layout.finance_item_furniture_info, null);
            FurnitureInfoViewHolder furnitureInfoViewHolder = new FurnitureInfoViewHolder(addItem);

            furnitureInfoViewHolder.mTvDel.setOnClickListener(new DeleteOnClickListener(addItem));
            furnitureInfoViewHolder.mImgAdd.setOnClickListener(new AddOnClickListener(addItem));
            furnitureInfoViewHolder.mImgMinus.setOnClickListener(new MinusOnClickListener(addItem));
            if (null != furnitureInfo) {
                furnitureInfoViewHolder.mEditFurnitureBrand.setText(null == furnitureInfo.getBrand() ? "" : furnitureInfo.getBrand());
                furnitureInfoViewHolder.mEditFurnitureName.setText(null == furnitureInfo.getName() ? "" : furnitureInfo.getName());
                furnitureInfoViewHolder.mTvFurCount.setText(furnitureInfo.getNum() + "");
            }
            addItem.setTag(furnitureInfoViewHolder);
            mLlContainer.addView(addItem);
            setItemTitle();
            //达到30个物品隐藏添加按钮
            if (mLlContainer.getChildCount() >= 30) {
                mRlAddOne.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题
     */
    private void setItemTitle() {
        // Renumbers every row from 1 after any add or delete, so deleting the second of three rows
        // turns the old third row into item 2.
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            View view = mLlContainer.getChildAt(i);
            TextView TitleName = view.findViewById(R.id.tv_title_name);
            TitleName.setText("物品" + (i + 1));
        }
    }

    /**
     * Holds the row it was created for, so confirming removes that row and no other.
     */
    private class DeleteOnClickListener implements View.OnClickListener {

        View view;

        public DeleteOnClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            BasicMyDialog basicMyDialog = new BasicMyDialog(mContext);
            basicMyDialog.setCancelable(false);
            basicMyDialog.setEanbleBackKey(true);
            basicMyDialog.setMsg("该操作不可撤回，请确认是否删除！");
            basicMyDialog.setCancelText("取消");
            basicMyDialog.setOkText("确定");
            basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int position, BasicMyDialog dialog) {
                    // Only position 1, the button labelled with setOkText here, deletes; the other
                    // button leaves the row in place.
                    if (position == 1) {
                        mLlContainer.removeView(view);
                        setItemTitle();
                        //少于30个物品显示添加按钮
                        if (mLlContainer.getChildCount() < 30) {
                            mRlAddOne.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            basicMyDialog.show();
        }
    }

    private class AddOnClickListener implements View.OnClickListener {

        View view;

        public AddOnClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // The count is read from the row's own TextView, and its text is assumed to parse as
            // an int.
            TextView mTvFurCount = view.findViewById(R.id.tv_fur_count);
            String countBefore = mTvFurCount.getText().toString();
            int count = Integer.parseInt(countBefore) + 1;
            // The count is capped at 99; a tap at 99 would make 100 and is ignored.
            if (count > 99) {
                return;
            }
            mTvFurCount.setText(count + "");
        }
    }

    private class MinusOnClickListener implements View.OnClickListener {

        View view;

        public MinusOnClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            TextView mTvFurCount = view.findViewById(R.id.tv_fur_count);
            String countBefore = mTvFurCount.getText().toString();
            int count = Integer.parseInt(countBefore) - 1;
            // The count never goes below 1; a tap at 1 would make 0 and is ignored.
            if (count <= 0) {
                return;
            }
            mTvFurCount.setText(count + "");
        }
    }
}
