/*
 * Edits a contract form built from a server configuration, then saves it as a draft or opens a
 * preview. On start it either loads an existing contract's saved JSON (getStatusByHtId) or fetches
 * a blank configuration (queryFieldConfig). Either way the result goes into mHtCommonInputInfo,
 * and initData turns each first-level model into a label view or a signer view. On save, getData
 * reads the views back into that same object before it is serialized and posted. The shared state
 * is mHtCommonInputInfo, mHtId and isChanged, and OCR results travel through pView and cView
 * across the camera round trip.
 */
package com.belrario.finance.ht.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.util.FileUtil;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.HtInfo;
import com.belrario.finance.ht.bean.HtCommonInputInfo;
import com.belrario.finance.ht.bean.HtFirstCascadeModelList;
import com.belrario.finance.ht.interfaceImpl.CommonHtImpl;
import com.belrario.finance.ht.ui.view.HtLabelInfoView;
import com.belrario.finance.ht.ui.view.HtSignerInfoView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 合同-通用合同
 */
public class HtCommonInputInfoActivity extends OCRBaseActivity implements View.OnClickListener, CommonHtImpl {
    /**
     * Request code for the preview screen; an OK result coming back from it closes this editor as
     * well.
     */
    public static final int RESOULT_CONTRACTPREVIEW = 10008;
    private HtCommonInputInfo mHtCommonInputInfo;
    private TextView mTopTitle;
    private LinearLayout mItemLayout;
    /**
     * An empty mHtId means no contract is saved on the server yet. The first successful save
     * replaces it with the id the server returns, so later saves send that htId.
     */
    private String mHtId, cjId;// 合同id
    private String mainHtId;
    private String znHtId;
    /**
     * Read from the "type" extra, defaulting to -10000 when absent. With 10002 the loaded contract
     * id is cleared after loading, so the next save sends no htId.
     */
    private int operationType;// 10002:另存为，保存时生成新合同
    /**
     * The view that started an OCR request and the child it passed, kept until the camera result
     * arrives so the recognized data goes back to that field. A second OCR tap before the first
     * returns overwrites both.
     */
    private View pView, cView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ht_common_input_info);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        mainHtId = getIntent().getStringExtra("mainHtId");
        znHtId = getIntent().getStringExtra("znHtId");
        mHtId = getIntent().getStringExtra("htId");
        cjId = getIntent().getStringExtra("cjId");
        operationType = getIntent().getIntExtra("type", -10000);
        initView();
        // A non-empty htId loads an existing contract; otherwise a blank configuration is
        // requested for the template znHtId.
        if (!TextUtils.isEmpty(mHtId)) {
            getStatusByHtId();
        } else {
            queryFieldConfig();
        }
    }

    /**
     * The right-hand title text view is used as the delete entry, so it is relabelled and made
     * visible here.
     */
    private void initView() {
        ImageView backImg = (ImageView) findViewById(R.id.leftBtn);//返回按钮
        mTopTitle = (TextView) findViewById(R.id.topTitle);//标题
        TextView deleteText = (TextView) findViewById(R.id.rightTextView);// 删除
        TextView saveBtn = (TextView) findViewById(R.id.btn_save_draft);//保存按钮
        TextView btnPreview = (TextView) findViewById(R.id.btn_save_preview);//预览按钮
        mItemLayout = (LinearLayout) findViewById(R.id.item_layout);// 一级
        backImg.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        TextViewUtils.setBoldText(mTopTitle);
        deleteText.setText("删除");
        deleteText.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Rows are cleared first so that loading again does not add a second copy of every model.
        mItemLayout.removeAllViews();
        if (null != mHtCommonInputInfo) {
            mTopTitle.setText(mHtCommonInputInfo.znHtName);
            // A non-empty popup description is shown as a one-button notice before the rows are
            // built.
            if (!TextUtils.isEmpty(mHtCommonInputInfo.popupDesc)) {
                showTipsDialog(mHtCommonInputInfo.popupDesc);
            }
            if (mHtCommonInputInfo.firstCascadeModelList != null && mHtCommonInputInfo.firstCascadeModelList.size() > 0) {
                for (int i = 0; i < mHtCommonInputInfo.firstCascadeModelList.size(); i++) {
                    addCascadeModel(mHtCommonInputInfo.firstCascadeModelList.get(i));
                }
            }
        }
        // Reset last, so the form counts as unchanged right after loading whatever happened while
        // the rows were built.
        isChanged = false;
    }

    /**
     * labelType 1 becomes an HtLabelInfoView and labelType 2 an HtSignerInfoView. Any other type,
     * or a row whose view constructor throws, is not shown. Because getData rebuilds the list from
     * child views only, such a model is not in the saved JSON either.
     */
    private void addCascadeModel(HtFirstCascadeModelList model) {
        if (model.labelType == 1) {// 1,一级主体 2,二级主体
            try {
                HtLabelInfoView labelView = new HtLabelInfoView(this, getSupportFragmentManager(), model);
                labelView.setImpl(this);
                mItemLayout.addView(labelView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (model.labelType == 2) {
            try {
                HtSignerInfoView labelSignerView = new HtSignerInfoView(this, getSupportFragmentManager(), model, this);
                mItemLayout.addView(labelSignerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to DSAgent before it is dispatched.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            // The title back button follows the same rule as onBackPressed: it asks to save only
            // when isChanged is set.
            if (isChanged) {
                showReturnDialog();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.rightTextView) {
            deleteTips();
        } else if (view.getId() == R.id.btn_save_draft) {
            saveCommonHt(false);
        } else if (view.getId() == R.id.btn_save_preview) {
            saveCommonHt(true);
        }
    }

    /**
     * Request code 259 is the front of an ID card; onActivityResult matches it together with the
     * echoed contentType.
     */
    @Override
    public void onIDCardOcrClick(View pView, View cView) {
        this.pView = pView;
        this.cView = cView;
        Intent intent = new Intent(HtCommonInputInfoActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, 259);
    }

    @Override
    public void onBankOcrClick(View pView, View cView) {
        this.pView = pView;
        this.cView = cView;
        Intent intent = new Intent(HtCommonInputInfoActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "bankCard");
        // Request code 258 is a bank card; the photo is written to the same FileUtil save file as
        // the ID card photo.
        startActivityForResult(intent, 258);
    }

    /**
     * 数据改变
     */
    private boolean isChanged = false;

    /**
     * Called by the row views on edits; it only raises the flag, which a successful load or save
     * clears.
     */
    @Override
    public void onChange() {
        isChanged = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera or preview leaves the form as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 259) {
                if (data != null) {
                    String contenType = data.getStringExtra("contentType");
                    String filePath = data.getStringExtra("outputFilePath");
                    // The ID card result is used only when the camera echoes "IDCardFront".
                    // recIDCard's callback then casts the stored pView to HtLabelInfoView and
                    // fills cView.
                    if (!TextUtils.isEmpty(contenType) && "IDCardFront".equals(contenType)) {
                        recIDCard("front", filePath, new OnIDCardResult() {
                            @Override
                            public void onResult(IDCardResult result) {
                                ((HtLabelInfoView) pView).setIdCard(cView, result);
                            }
                        });
                    }
                }
            } else if (requestCode == 258) {
                // The bank card path reads the photo path and hands the recognition result to the
                // same stored view pair.
                String filePath = data.getStringExtra("outputFilePath");
                recBankCard(filePath, new OnBankCardResult() {
                    @Override
                    public void onResult(BankCardResult info) {
                        ((HtLabelInfoView) pView).setBankCardResult(cView, info);
                    }
                });
            } else if (requestCode == RESOULT_CONTRACTPREVIEW) {// 合同预览页面
                // Returning OK from the preview closes the editor too, so the user lands back
                // where the editor was opened from.
                finish();
            }
        }
    }

    /**
     * 删除提示
     */
    private void deleteTips() {
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("该操作不可撤销，是否删除该合同?");
        dialog.setCancelText("确定");
        dialog.setOkText("取消");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setCancelTextColor(Color.parseColor("#E03236"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int type, BasicMyDialog dialog) {
                // Deletion runs only when the listener reports type 0. Without an htId nothing
                // exists on the server, so the screen just closes.
                if (type == 0) {
                    if (TextUtils.isEmpty(mHtId)) {
                        finish();
                    } else {
                        deleteHtMainById();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 查询合同字段配置信息
     */
    private void queryFieldConfig() {
        // Only this request checks connectivity first; offline it shows a toast and leaves the
        // form empty.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>(2);
        // Exactly one of the two parent ids is sent, with mainHtId preferred. Example: mainHtId ""
        // and cjId "C1" gives {cjId: C1, znHtId: …}.
        if (TextUtils.isEmpty(mainHtId)) {
            params.put("cjId", cjId);
        } else {
            params.put("mainHtId", mainHtId);
        }
        params.put("znHtId", znHtId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/queryFieldConfig";
        // Drops any request still in flight to the same URL, so a new query does not run
        // alongside an older call.
        NetworkTask.getInstance().cancelTag(url);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes hhtRes) {
                closeLoadDialog();
                if (hhtRes.isSuccess()) {
                    // Success with data that parses to null is still treated as a failed load.
                    mHtCommonInputInfo = JSON.parseObject(hhtRes.getData(), HtCommonInputInfo.class);
                    if (null != mHtCommonInputInfo) {
                        initData();
                    } else {
                        // A success that parses to null is reported as a failed load.
                        ToastUtil.showSingletonToasts("配置信息获取失败");
                    }
                } else {
                    ToastUtil.showSingletonToasts("配置信息获取失败" + hhtRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts("配置信息获取失败");
                closeLoadDialog();
            }
        });
    }

    /**
     * 删除合同
     */
    private void deleteHtMainById() {
        // There is nothing to delete on the server until a save has returned an id.
        if (TextUtils.isEmpty(mHtId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>(1);
        params.put("htId", mHtId);
        String url = EContractApi.getfinanceHost(HtCommonInputInfoActivity.this) + "/jjsht/app/deleteHtMainById";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes hhtRes) {
                // On success the screen closes; on failure it stays open so the user can retry.
                if (hhtRes.isSuccess()) {
                    ToastUtil.showSingletonToasts("删除成功");
                    finish();
                } else {
                    ToastUtil.showSingletonToasts("删除失败：" + hhtRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts("删除失败：" + errorMsg);
            }
        });
    }

    /**
     * 保存草稿
     *
     * @param isPreview 是否预览
     */
    private void saveCommonHt(final boolean isPreview) {
        // Saving needs a loaded configuration, because getData writes the rows into
        // mHtCommonInputInfo and that object is what gets serialized.
        if (null == mHtCommonInputInfo) {
            ToastUtil.showSingletonToasts("配置信息获取失败");
            return;
        }
        showLoadDialog(this, "");
        // Must run before the JSON is built, so the posted form reflects the current edits in the
        // views.
        getData();
        HashMap<String, String> params = new HashMap<>(5);
        // This rule differs from queryFieldConfig: cjId is sent only when mainHtId is empty and
        // cjId is not. Otherwise mainHtId is sent even if empty; with both empty, mainHtId goes
        // out with an empty value.
        if (TextUtils.isEmpty(mainHtId) && !TextUtils.isEmpty(cjId)) {
            params.put("cjId", cjId);
        } else {
            params.put("mainHtId", mainHtId);
        }
        // czType is "1" for both the draft and the preview paths; the flag only changes what
        // happens after success.
        params.put("czType", "1");// 1保存草稿
        if (!TextUtils.isEmpty(mHtId)) {
            params.put("htId", mHtId);
        }
        params.put("json", JSON.toJSONString(mHtCommonInputInfo));
        String url = EContractApi.getfinanceHost(HtCommonInputInfoActivity.this) + "/jjsht/app/saveCommonHt";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes hhtRes) {
                // Cleared only on a successful save. A failed reply or a network error leaves the
                // form marked as changed.
                closeLoadDialog();
                if (hhtRes.isSuccess()) {
                    isChanged = false;
                    // The response data is taken as the contract id, so the next save updates this
                    // contract instead of creating another.
                    mHtId = hhtRes.getData();
                    // The preview gets the serialized bean, both parent ids and operationType. It
                    // is started for a result so that its OK closes this screen.
                    if (isPreview) {
                        Intent intent = new Intent(HtCommonInputInfoActivity.this, HtCommonPreviewActivity.class);
                        intent.putExtra("bean", mHtCommonInputInfo);
                        intent.putExtra("htId", mHtId);
                        intent.putExtra("mainHtId", mainHtId);
                        intent.putExtra("cjId", cjId);
                        intent.putExtra("type", operationType);
                        startActivityForResult(intent, RESOULT_CONTRACTPREVIEW);
                    } else {
                        ToastUtil.showSingletonToasts("草稿保存成功");
                    }
                } else {
                    ToastUtil.showSingletonToast("草稿保存失败：" + hhtRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("草稿保存失败：" + errorMsg);
            }
        });
    }

    /**
     * 获取合同状态
     */
    private void getStatusByHtId() {
        // The reply is parsed twice: first into HtInfo, then its getJson string into the form
        // model. Any exception in either parse or in initData shows the parse error toast.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("htId", mHtId);
        String url = EContractApi.getfinanceHost(HtCommonInputInfoActivity.this) + "/jjsht/app/getStatusByHtId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes hhtRes) {
                // No loading dialog is opened on this path; closing it here only matches the other
                // callbacks.
                closeLoadDialog();
                if (hhtRes.isSuccess()) {
                    try {
                        HtInfo htInfo = JSON.parseObject(hhtRes.getData(), HtInfo.class);
                        HtCommonInputInfo htDetail = JSON.parseObject(htInfo.getJson(), HtCommonInputInfo.class);
                        mHtCommonInputInfo = htDetail;
                        initData();
                        // Cleared after the form is built, so the original contents are shown but
                        // the next save sends no htId, and the server treats it as a new contract.
                        if (operationType == 10002) {//另存为
                            mHtId = "";
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToasts("数据有误，解析失败");
                    }
                } else {
                    // A failure with an empty error message shows nothing.
                    if (!TextUtils.isEmpty(hhtRes.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(hhtRes.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
                closeLoadDialog();
            }
        });
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Walks the rows in display order and asks each label or signer view for its model. Other
        // child types are skipped. The list is replaced as a whole, so mHtCommonInputInfo must be
        // non-null before this is called.
        List<HtFirstCascadeModelList> list = new ArrayList<>();
        if (null != mItemLayout && mItemLayout.getChildCount() > 0) {
            for (int i = 0; i < mItemLayout.getChildCount(); i++) {
                View viewB = mItemLayout.getChildAt(i);
                if (viewB instanceof HtLabelInfoView) {
                    list.add(((HtLabelInfoView) viewB).getData());
                } else if (viewB instanceof HtSignerInfoView) {
                    list.add(((HtSignerInfoView) viewB).getData());
                }
            }
        }
        mHtCommonInputInfo.firstCascadeModelList = list;
    }

    /**
     * 提示信息
     */
    private void showTipsDialog(String msg) {
        // A one-button notice; its listener does nothing because the dialog only needs
        // acknowledging.
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setMsgGravity(Gravity.START);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int type, BasicMyDialog dialog) {

            }
        });
        dialog.show();
    }

    /**
     * 数据有改动-提示保存
     */
    private void showReturnDialog() {
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("保存提醒");
        dialog.setMsg("修改内容还未保存，是否保存？");
        dialog.setMsgGravity(Gravity.START);
        dialog.setCancelText("退出");
        dialog.setOkText("保存");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int type, BasicMyDialog dialog) {
                // Type 1 saves a draft and keeps the screen open; any other type closes it without
                // saving.
                if (type == 1) {
                    saveCommonHt(false);
                } else {
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the title back button.
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }
}
