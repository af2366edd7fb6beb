/*
 * Builds and edits a list of furniture and appliances for the contract named by the htId extra,
 * shown as up to 25 inflated item rows inside mLlContainer. At startup the activity reads the
 * intent and asks the server for the contract's state; initData then fills rows from saved json or
 * from twelve default entries. Each row keeps its FurnitureInfoViewHolder as its view tag, and
 * selectedMap tracks checked rows for batch delete and for preview. Saving or previewing first
 * runs cheakDate, which rebuilds furnitureInfos and the json of mJsqdHt from the rows, then either
 * posts that json or opens JsqdPreviewActivity; a RESULT_OK from the preview closes this screen.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.ViewHolder.FurnitureInfoViewHolder;
import com.belrario.finance.e_contract.entity.FurnitureInfo;
import com.belrario.finance.e_contract.entity.JsqdHt;
import com.belrario.finance.e_contract.entity.JsqdJson;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加家私家电界面
 */
public class AddFurnitureActivity extends BaseActivity implements OnNoDoubleClick {
    /**
     * Shared click handler that forwards taps to onNoDoubleClick for the back button, both save
     * buttons and batch delete.
     */
    private NoDoubleClickListener mNoDoubleClickListener;
    private ImageView mLeftBtn;
    private LinearLayout mBottomLayout;
    private TextView mBtnSaveDraft;
    private TextView mBtnSavePreview;
    private TextView mTopTitle;
    private NestedScrollView mScrollView;
    private TextView mTvWyName;
    private LinearLayout mLlContainer;
    private LinearLayout mRlAddOne;
    private ContainsEmojiEditText mEditBz;
    /**
     * Contract data. getStatusByHtId replaces it with the server response, and initData recreates
     * it empty when it is missing or its status is 3 or 9. cheakDate writes the edited json back
     * into it.
     */
    private JsqdHt mJsqdHt;
    private String wymc;
    /**
     * Working item list. In initData it is the source of the rows; in cheakDate it is cleared and
     * refilled from the rows.
     */
    private List<FurnitureInfo> furnitureInfos = new ArrayList<>();
    /**
     * Row views whose checkbox is checked, keyed by the inflated row view; the values are always
     * true. MyCheckChangelistener adds and removes entries, single delete removes one, and batch
     * delete clears the map.
     */
    private Map<View, Boolean> selectedMap = new HashMap<>();
    private CheckBox mCheckBox;
    private TextView mTvDelMore;
    private String htId;
    /**
     * True only while the header select-all box has been checked. It lets the header listener tell
     * a user uncheck, which clears every row, from the uncheck issued by a row listener, which
     * leaves the other rows alone.
     */
    private boolean isCheckedAll = false;
    /**
     * Request code for JsqdPreviewActivity; onActivityResult finishes this screen when that
     * request returns RESULT_OK.
     */
    public final static int RESOULT_PREVIEW = 126;

    /**
     * Views must be bound before listeners are set. getIntentData comes last because it may start
     * the network call whose callback builds rows into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_add_furniture);
        findViewById();
        initView();
        initListener();
        getIntentData();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
    }

    private void findViewById() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mBtnSaveDraft = (TextView) findViewById(R.id.btn_save_draft);
        mBtnSavePreview = (TextView) findViewById(R.id.btn_save_preview);
        mScrollView = (NestedScrollView) findViewById(R.id.scrollView);    // nestedScrollView高阶滚动条
        mTvWyName = (TextView) findViewById(R.id.tv_wy_name);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        mRlAddOne = (LinearLayout) findViewById(R.id.rl_add_one);
        mEditBz = (ContainsEmojiEditText) findViewById(R.id.edit_bz);
        mCheckBox = (CheckBox) findViewById(R.id.checkBox);
        mTvDelMore = (TextView) findViewById(R.id.tv_del_more);
    }


    private void initView() {
        mTopTitle.setText("新增家私家电清单");
    }

    private void initListener() {
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLeftBtn.setOnClickListener(mNoDoubleClickListener);
        // Adds a blank row, which is ignored once 25 rows exist, then scrolls to it.
        mRlAddOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                addFurnitureInfo(null);
                // Posting defers the scroll until the new row has been laid out, so fullScroll
                // reaches the real bottom including that row.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
        mBtnSaveDraft.setOnClickListener(mNoDoubleClickListener);
        mBtnSavePreview.setOnClickListener(mNoDoubleClickListener);
        mTvDelMore.setOnClickListener(mNoDoubleClickListener);

        // Checking the header selects every row, and each row's listener then adds it to
        // selectedMap. Unchecking clears the rows only if isCheckedAll was still true; a row
        // listener resets isCheckedAll before unchecking the header, so the other rows keep their
        // state.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheckedAll = true;
                    setCheckedAll(true);
                } else {
                    if (isCheckedAll) {
                        isCheckedAll = false;
                        setCheckedAll(false);
                    }
                }
            }
        });
    }

    private void getIntentData() {
        // All three extras may be absent. With htId null no status lookup runs and initData is
        // never called, so no rows appear. An empty non-null htId reaches getStatusByHtId, which
        // shows a toast and returns before initData.
        mJsqdHt = (JsqdHt) getIntent().getParcelableExtra("jsqdHt");
        wymc = this.getIntent().getStringExtra("wymc");
        htId = this.getIntent().getStringExtra("htId");
        if (htId != null) {
            // 查状态
            getStatusByHtId();
        }
    }


    /**
     * Runs after the status lookup completes or fails. A saved contract whose status is not 3 or 9
     * restores its item list and remark; anything else starts a fresh JsqdHt. If no items result,
     * the twelve defaults are used, and rows are added in list order, stopping silently at 25.
     */
    private void initData() {
        if (!TextUtils.isEmpty(wymc)) {
            mTvWyName.setText(wymc);
        }
        // 回显
        if (mJsqdHt == null || "3".equalsIgnoreCase(mJsqdHt.getStatus()) || "9".equalsIgnoreCase(mJsqdHt.getStatus())) {  // 新增
            mJsqdHt = new JsqdHt();
        } else {
            if (mJsqdHt.getJson() != null) {
                furnitureInfos = mJsqdHt.getJson().getJsqd();
                // The remark is read as HTML; cheakDate stores the Html.fromHtml text of the edit
                // box.
                mEditBz.setText(Html.fromHtml(mJsqdHt.getJson().getBz()));
            }
            if (!"4".equalsIgnoreCase(mJsqdHt.getStatus())) mBtnSaveDraft.setVisibility(View.GONE);    //如果不是草稿就隐藏
        }
        // Covers both a fresh contract and saved json whose item list is null or empty.
        if (furnitureInfos == null || furnitureInfos.size() == 0) initDefaultData();
        if (furnitureInfos != null && furnitureInfos.size() > 0) {
            for (FurnitureInfo furnitureInfo : furnitureInfos) {
                addFurnitureInfo(furnitureInfo);
            }
        }
    }

    //初始默认12个物品
    private void initDefaultData() {
        // Appends to any existing list rather than replacing it. It is called only when the list
        // is null or empty, so the result is exactly these twelve entries, each with count 1 and
        // an empty second constructor argument.
        if (furnitureInfos == null) furnitureInfos = new ArrayList<>();
        furnitureInfos.add(new FurnitureInfo("电视机", "", 1));
        furnitureInfos.add(new FurnitureInfo("冰箱", "", 1));
        furnitureInfos.add(new FurnitureInfo("电磁炉", "", 1));
        furnitureInfos.add(new FurnitureInfo("燃气灶", "", 1));
        furnitureInfos.add(new FurnitureInfo("油烟机", "", 1));
        furnitureInfos.add(new FurnitureInfo("热水器", "", 1));
        furnitureInfos.add(new FurnitureInfo("洗衣机", "", 1));
        furnitureInfos.add(new FurnitureInfo("空调", "", 1));
        furnitureInfos.add(new FurnitureInfo("床", "", 1));
        furnitureInfos.add(new FurnitureInfo("床垫", "", 1));
        furnitureInfos.add(new FurnitureInfo("窗帘", "", 1));
        furnitureInfos.add(new FurnitureInfo("餐桌", "", 1));
    }

    /**
     * Dispatches by view id. Preview takes one of two paths. A contract whose status is known and
     * not 4 opens the preview straight from the edited json without saving. A draft, or a contract
     * with no status, is saved first, and the server callback opens the preview with htId only.
     */
    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            showFinishDialog();
        } else if (v.getId() == R.id.rl_add_one) { // 新增
            addFurnitureInfo(null);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            });
        } else if (v.getId() == R.id.btn_save_draft) { // 草稿
            // Draft save validates every row, whether or not it is selected.
            if (cheakDate(false)) {
                saveJsqdHt(false);
            }
        } else if (v.getId() == R.id.btn_save_preview) { // 预览
            if (cheakDate(true)) {
                if (mJsqdHt != null && mJsqdHt.getStatus() != null && !"4".equalsIgnoreCase(mJsqdHt.getStatus())) {
                    mBtnSaveDraft.setVisibility(View.GONE);   //隐藏草稿按钮
                    Intent intent1 = new Intent(AddFurnitureActivity.this, JsqdPreviewActivity.class);
                    intent1.putExtra("htId", htId);
                    intent1.putExtra("json", JSON.toJSONString(mJsqdHt.getJson()));
                    intent1.putExtra("wymc", mJsqdHt.getWymc());
                    startActivityForResult(intent1, RESOULT_PREVIEW);
                } else {
                    saveJsqdHt(true);
                }
            }
        } else if (v.getId() == R.id.tv_del_more) { // 批量删除
            if (selectedMap == null || selectedMap.size() == 0) {
                ToastUtil.showSingletonToast("您还未选择任何物品");
                return;
            }
            // Removing a view does not fire its checkbox listener, so the map is cleared after the
            // loop. Example: rows 物品1 to 物品4 with rows 2 and 4 checked leave two rows, renumbered
            // 物品1 and 物品2.
            for (Map.Entry<View, Boolean> entry : selectedMap.entrySet()) {
                mLlContainer.removeView(entry.getKey());
            }
            setItemTitle();
            selectedMap.clear();
            // If the header was checked, this also unchecks any remaining rows through
            // setCheckedAll(false); if it was already unchecked, nothing fires.
            mCheckBox.setChecked(false);
            // Shows the add row again once the count is under 25; addFurnitureInfo hides it when
            // that limit is reached.
            if (mLlContainer.getChildCount() < 25) {
                mRlAddOne.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 校验数据
     */
    private boolean cheakDate(boolean isPreview) {
        // Ensures a JsqdHt with a JsqdJson exists, so the final setters cannot hit null. Rows are
        // read through their view tags, so every child of mLlContainer must be a row built by
        // addFurnitureInfo. Returns false at the first row with a blank name and names that row by
        // its title.
        if (furnitureInfos == null) {
            furnitureInfos = new ArrayList<>();
        }
        if (mJsqdHt == null) {
            mJsqdHt = new JsqdHt();
        }
        if (mJsqdHt.getJson() == null) {
            mJsqdHt.setJson(new JsqdJson());
        }
        // The list is cleared before any check, so an early false return leaves it empty or
        // partial. Callers only use the json after a true result.
        furnitureInfos.clear();
        StringBuffer sb = new StringBuffer();    //物品清单字段
        //如果一行都没有
        if (mLlContainer.getChildCount() == 0) {
            ToastUtil.showSingletonToast("请至少添加一种家私家电");
            return false;
        }
        // Preview keeps only checked rows. With rows 物品1 to 物品3 and only rows 1 and 3 checked, the
        // json gets two entries, and row 2 is not validated.
        if (isPreview) {
            if (selectedMap == null || selectedMap.size() == 0) {
                ToastUtil.showSingletonToast("您还未选择任何物品");
                return false;
            }
            for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                FurnitureInfo furnitureInfo = new FurnitureInfo();
                FurnitureInfoViewHolder furnitureInfoViewHolder = (FurnitureInfoViewHolder) mLlContainer.getChildAt(i).getTag();
                if (furnitureInfoViewHolder.mTvTitleName.isChecked()) {
                    if (TextUtils.isEmpty(furnitureInfoViewHolder.mEditFurnitureName.getText().toString().trim())) {
                        ToastUtil.showSingletonToast("请输入" + furnitureInfoViewHolder.mTvTitleName.getText().toString() + "的名称");
                        return false;
                    }
                    furnitureInfo.setName(furnitureInfoViewHolder.mEditFurnitureName.getText().toString().trim());
                    sb.append(furnitureInfoViewHolder.mEditFurnitureName.getText().toString().trim()).append("、");

                    if (!TextUtils.isEmpty(furnitureInfoViewHolder.mEditFurnitureBrand.getText().toString().trim())) { //如果品牌不为空
                        furnitureInfo.setBrand(furnitureInfoViewHolder.mEditFurnitureBrand.getText().toString().trim());
                    }
                    // The count text comes from the row's counter, which the plus and minus
                    // listeners keep between 1 and 99. A blank count leaves FurnitureInfo's
                    // default num.
                    if (!TextUtils.isEmpty(furnitureInfoViewHolder.mTvFurCount.getText().toString().trim())) { //如果数量不为空
                        furnitureInfo.setNum(Integer.parseInt(furnitureInfoViewHolder.mTvFurCount.getText().toString().trim()));
                    }
                    furnitureInfos.add(furnitureInfo);
                }
            }

        } else {
            for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                FurnitureInfo furnitureInfo = new FurnitureInfo();
                FurnitureInfoViewHolder furnitureInfoViewHolder = (FurnitureInfoViewHolder) mLlContainer.getChildAt(i).getTag();
                if (TextUtils.isEmpty(furnitureInfoViewHolder.mEditFurnitureName.getText().toString().trim())) {
                    ToastUtil.showSingletonToast("请输入" + furnitureInfoViewHolder.mTvTitleName.getText().toString() + "的名称");
                    return false;
                }
                furnitureInfo.setName(furnitureInfoViewHolder.mEditFurnitureName.getText().toString().trim());
                sb.append(furnitureInfoViewHolder.mEditFurnitureName.getText().toString().trim()).append("、");

                if (!TextUtils.isEmpty(furnitureInfoViewHolder.mEditFurnitureBrand.getText().toString().trim())) { //如果品牌不为空
                    furnitureInfo.setBrand(furnitureInfoViewHolder.mEditFurnitureBrand.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(furnitureInfoViewHolder.mTvFurCount.getText().toString().trim())) { //如果数量不为空
                    furnitureInfo.setNum(Integer.parseInt(furnitureInfoViewHolder.mTvFurCount.getText().toString().trim()));
                }
                furnitureInfos.add(furnitureInfo);
            }
        }
        if (mEditBz.getText().toString().trim() != null) {
            // Strips any HTML markup from the remark to plain text before storing it.
            mJsqdHt.getJson().setBz(Html.fromHtml(mEditBz.getText().toString().trim()).toString());
        }
        mJsqdHt.getJson().setJsqd(furnitureInfos);
        return true;
    }

    /**
     * 保存家私家电
     *
     * @param isPreview 是否预览
     */
    private void saveJsqdHt(final boolean isPreview) {
        // Requires htId and a json prepared by cheakDate. Posts htId and the json to saveJsqdHt
        // and closes the loading dialog on both success and error. After a successful preview
        // save, the preview intent carries only htId.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToast("合同ID为空");
            return;
        }
        showLoadDialog(this, "");
        Map<String, Object> params = new HashMap<>();
        params.put("htId", htId);
        params.put("json", JSON.toJSONString(mJsqdHt.getJson()));
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/saveJsqdHt";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    response.getData();
                    if (isPreview) {
                        if (!TextUtils.isEmpty(htId)) {
                            Intent intent1 = new Intent(AddFurnitureActivity.this, JsqdPreviewActivity.class);
                            intent1.putExtra("htId", htId);
                            startActivityForResult(intent1, RESOULT_PREVIEW);
                        }
                    } else {
                        ToastUtil.showSingletonToast("草稿保存成功");
                    }

                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Asks the server for the contract by htId, sending the fixed xylx value "12". On success the
     * parsed JsqdHt replaces the intent's copy and supplies wymc; on a failed response or a
     * network error the intent's copy is kept. Either way initData runs afterwards, so rows are
     * built once per lookup.
     */
    private void getStatusByHtId() {
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToast("合同ID为空");
            return;
        }
        showLoadDialog(this, "");
        Map<String, Object> params = new HashMap<>();
        params.put("htId", htId);
        params.put("xylx", "12"); // 固定传
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/getStatusByHtId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
                // Falls back to the intent data so the screen can still be filled when the lookup
                // fails.
                initData();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    mJsqdHt = JSON.parseObject(response.getData(), JsqdHt.class);
                    wymc = mJsqdHt.getWymc();
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }
                initData();
            }
        });
    }


    /**
     * The back key goes through the same confirm dialog as the toolbar back button instead of
     * closing directly.
     */
    @Override
    public void onBackPressed() {
        showFinishDialog();
    }

    /**
     * The cancel-slot button carries the exit label and the ok-slot button carries the cancel
     * label. The activity finishes for any which value other than 1.
     */
    private void showFinishDialog() {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg("家私家电清单还没有生成，请确认是否退出？");
        myDialog.setCancelText("退出");
        myDialog.setOkText("取消");
        myDialog.setCancelTextColor(getResources().getColor(R.color.finance_FFE03236));
        myDialog.setOkTextColor(getResources().getColor(R.color.finance_black));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which != 1) {
                    finish();
                }
            }
        });
        myDialog.show();
    }


    /**
     * Inflates one row, filled from furnitureInfo when given; null leaves the layout's blank
     * values. Wires the row's delete, plus, minus and checkbox listeners to that row view, and
     * stores the holder as the view tag that cheakDate reads. Rows past 25 are ignored silently,
     * and exceptions are printed and swallowed, so a failed row is simply not added.
     */
    private void addFurnitureInfo(FurnitureInfo furnitureInfo) {
        try {
            if (mLlContainer.getChildCount() >= 25) {
                return;
            }
            // Inflated with a null root, so the row's root layout attributes are not used; addView
            // gives it the container's default layout parameters.
            View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_furniture_info, null);
            FurnitureInfoViewHolder furnitureInfoViewHolder = new FurnitureInfoViewHolder(view);
            furnitureInfoViewHolder.mTvDel.setOnClickListener(new DeleteOnClickListener(view)); // 删除
            furnitureInfoViewHolder.mImgAdd.setOnClickListener(new AddOnClickListener(view)); // 添加数量
            furnitureInfoViewHolder.mImgMinus.setOnClickListener(new MinusOnClickListener(view)); // 减少数量
            furnitureInfoViewHolder.mTvTitleName.setOnCheckedChangeListener(new MyCheckChangelistener(view));   // 复选框
            if (furnitureInfo != null) {
                furnitureInfoViewHolder.mEditFurnitureBrand.setText(furnitureInfo.getBrand() == null ? "" : furnitureInfo.getBrand());  // 品牌
                furnitureInfoViewHolder.mEditFurnitureName.setText(furnitureInfo.getName() == null ? "" : furnitureInfo.getName()); // 名称
                // Shown as decimal text, for example 1 becomes "1", which the plus and minus
                // listeners parse back with Integer.parseInt.
                furnitureInfoViewHolder.mTvFurCount.setText(furnitureInfo.getNum() +"");    //数量
            }
            view.setTag(furnitureInfoViewHolder);
            mLlContainer.addView(view);
            // Renumbers every title so the new row is labelled 物品n for its position n.
            setItemTitle();
            if (mLlContainer.getChildCount() >= 25) {        //当行数达到25行时隐藏新增按钮
                mRlAddOne.setVisibility(View.GONE);
            }
            // Repeated here and in setItemTitle so the top row never shows a divider after rows
            // are added or removed.
            mLlContainer.getChildAt(0).findViewById(R.id.view_split_item).setVisibility(View.GONE); //第一个item分割线隐藏
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置item的title
     */
    private void setItemTitle() {
        // Titles follow the current position, not insertion order: deleting 物品2 of three rows
        // renames the old third row 物品2. cheakDate uses these titles in its blank-name message.
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            if (i==0) {     //第一个item的分割线隐藏,
                mLlContainer.getChildAt(i).findViewById(R.id.view_split_item).setVisibility(View.GONE);
            }
            CheckBox tvTitleName = (CheckBox) mLlContainer.getChildAt(i).findViewById(R.id.tv_title_name);
            tvTitleName.setText("物品" + (i + 1));
        }
    }

    /**
     * Holds its own row view, so a confirmed delete removes that row even after renumbering. It
     * also drops the row from selectedMap, because removeView does not trigger the checkbox
     * listener.
     */
    private class DeleteOnClickListener implements View.OnClickListener {
        View view;

        public DeleteOnClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            final BasicMyDialog basicMyDialog = new BasicMyDialog(mContext);
            basicMyDialog.setCancelable(false);
            basicMyDialog.setEanbleBackKey(true);
            basicMyDialog.setMsg("该操作不可撤回，请确认是否删除！");
            basicMyDialog.setCancelText("取消");
            basicMyDialog.setOkText("确定");
            basicMyDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
            basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    // Only which value 1 deletes; other buttons leave the row in place.
                    if (which == 1) {
                        mLlContainer.removeView(view);
                        selectedMap.remove(view);
                        setItemTitle();
                        if (mLlContainer.getChildCount() < 25) {                              //当行数小于25行时显示新增按钮
                            mRlAddOne.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            basicMyDialog.show();
        }
    }

    /**
     * Reads the count from the row's text, so that text must always be an integer. 98 becomes 99,
     * but 99 would become 100 and is rejected, so the count stays at 99.
     */
    private class AddOnClickListener implements View.OnClickListener {
        View view;

        public AddOnClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            TextView tvFurCount = (TextView) view.findViewById(R.id.tv_fur_count);
            int furCount = Integer.parseInt(tvFurCount.getText().toString());
            furCount++;
            if (furCount > 99) {
                return;
            }
            tvFurCount.setText("" + furCount);
        }
    }

    /**
     * 2 becomes 1, but 1 would become 0 and is rejected, so this button never lowers a count below
     * 1.
     */
    private class MinusOnClickListener implements View.OnClickListener {
        View view;

        public MinusOnClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            TextView tvFurCount = (TextView) view.findViewById(R.id.tv_fur_count);
            int furCount = Integer.parseInt(tvFurCount.getText().toString());
            furCount--;
            if (furCount <= 0) {
                return;
            }
            tvFurCount.setText("" + furCount);
        }
    }

    /**
     * 选择
     */
    private class MyCheckChangelistener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Keyed to the row view, so selectedMap entries match the views that batch delete removes.
         * Unchecking one row while select-all is on resets isCheckedAll before unchecking the
         * header, so the header listener does not clear the other rows.
         */
        View view;

        public MyCheckChangelistener(View view) {
            this.view = view;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {   //选中
                selectedMap.put(view, true);
            } else {
                if (selectedMap.containsKey(view)) {
                    selectedMap.remove(view);
                    if (isCheckedAll) {    //执行这步的前提条件是 isCheckedAll=true; 当然也有可能是在外部改
                        isCheckedAll = false;
                        mCheckBox.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * 全选和全不选
     */
    private void setCheckedAll(boolean isChecked) {
        // 如果一个都没有就直接全不选
        if (mLlContainer == null || mLlContainer.getChildCount() == 0) {
            // With no rows the header is forced back to unchecked. That uncheck re-enters this
            // method once through the header listener and stops at this same guard.
            mCheckBox.setChecked(false);
            return;
        }
        // Each setChecked fires that row's MyCheckChangelistener, which fills or empties
        // selectedMap; rows already in the requested state fire nothing.
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) mLlContainer.getChildAt(i).findViewById(R.id.tv_title_name);
            checkBox.setChecked(isChecked);
        }
    }

    /**
     * Closes this screen only when the preview started with RESOULT_PREVIEW reports RESULT_OK;
     * other results return the user to editing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RESOULT_PREVIEW){
            finish();
        }
    }
}
