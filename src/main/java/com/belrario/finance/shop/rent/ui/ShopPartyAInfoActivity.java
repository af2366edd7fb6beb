/*
 * Edits the lessor entries of a contract model passed in by the caller, showing one PartyAInfoView
 * card per lessor in a vertical container, with at most three cards. Cards report back through the
 * YzKhInfoImpl callbacks: deletions, change flags, and requests for ID-card or business-license
 * capture. For a capture request, the activity remembers which card and which field asked, opens
 * the camera, and routes the OCR result back into that card. Saving validates every card, rebuilds
 * the lessor list from the cards in on-screen order, writes it into the model and returns the
 * model under "bean" with RESULT_OK. Leaving with unsaved changes asks for confirmation first.
 */
package com.belrario.finance.shop.rent.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.bean.BusinessLicenseResult;
import com.belrario.bdlibrary.ocr.util.FileUtil;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.ht.interfaceImpl.YzKhInfoImpl;
import com.belrario.finance.shop.rent.bean.ElectronicContractBaseInfoModel;
import com.belrario.finance.shop.rent.bean.ElectronicContractLessorInfo;
import com.belrario.finance.shop.rent.view.PartyAInfoView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopPartyAInfoActivity extends OCRBaseActivity implements View.OnClickListener, YzKhInfoImpl {
    // 相机拍照返回
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 0x101;
    // 身份证识别返回
    private static final int REQUEST_CODE_IDCARD_FRONT = 0x103;

    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private LinearLayout contentContainer;
    private LinearLayout rlAdd;
    private TextView btnSave;

    /**
     * Received from the launching intent. On save it gets the rebuilt lessor list and is sent back
     * to the caller.
     */
    private ElectronicContractBaseInfoModel mHtInfoBean;//合同所有参数
    /**
     * Holds the model's own list when one exists. save() clears and refills this same list object
     * rather than replacing it.
     */
    private List<ElectronicContractLessorInfo> lessorInfoList;//出租方集合


    /**
     * Set only through onChanged, so it reflects the most recent report from any card. A card
     * reporting false clears it for the whole screen.
     */
    boolean isChanged;

    /**
     * The caller receives the edited model in its onActivityResult under the "bean" extra, but
     * only when the user saves.
     */
    public static void startActivityResult(Activity mActivity, int requestCode, ElectronicContractBaseInfoModel mHtInfoBean) {
        Intent intent = new Intent(mActivity, ShopPartyAInfoActivity.class);
        intent.putExtra("mHtInfoBean", mHtInfoBean);
        mActivity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shop_party_a_info);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        this.initView();

        // The model travels as a Serializable extra. A missing extra leaves mHtInfoBean null,
        // which shows one blank card.
        mHtInfoBean = (ElectronicContractBaseInfoModel) getIntent().getSerializableExtra("mHtInfoBean");
        if (mHtInfoBean != null) {
            lessorInfoList = mHtInfoBean.getLessorInfoList();
        }
        // Each existing lessor gets a prefilled card, and the save button's colour then shows
        // whether they already pass validation. With no lessors, one blank card is shown instead.
        if (lessorInfoList != null && lessorInfoList.size() > 0) {
            for (ElectronicContractLessorInfo lessorInfo : lessorInfoList) {
                this.addView(lessorInfo);
            }
            commitEnable();
        } else {
            addView(null);
        }
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        contentContainer = findViewById(R.id.content_container);
        rlAdd = findViewById(R.id.rl_add);
        btnSave = findViewById(R.id.btn_save);

        TextViewUtils.setBoldText(topTitle);

        topTitle.setText("完善出租方信息");
        leftBtn.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        rlAdd.setOnClickListener(this);
    }

    private void addView(ElectronicContractLessorInfo lessorInfo) {
        this.addPartyAInfo(lessorInfo);
    }

    private void addPartyAInfo(ElectronicContractLessorInfo lessorInfo) {
        try {

            // Each card gets this activity as its callback, so deletes, changes and OCR requests
            // all come back here.
            PartyAInfoView partyAInfoView = new PartyAInfoView(this, getSupportFragmentManager());
            partyAInfoView.setImpl(this);
            contentContainer.addView(partyAInfoView);
            // Hides the add row once the third card is added, which caps the screen at three
            // lessors. For example, two existing lessors plus one add gives a count of 3, and the
            // row is hidden. onDeleteClick shows it again.
            if (contentContainer.getChildCount() >= 3) {
                rlAdd.setVisibility(View.GONE);
            }
            // Renumbers every card, including the new one, because each title depends on both its
            // index and the new total.
            setItemTitle();
            // A null lessorInfo, from the add row or an empty model, is passed through as is to
            // the card.
            partyAInfoView.setData(lessorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setItemTitle() {
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            PartyAInfoView partyAInfoView = (PartyAInfoView) contentContainer.getChildAt(i);
            // Titles are recomputed from the current positions, so after a delete the remaining
            // cards close up their numbering.
            partyAInfoView.setTitle(i, contentContainer.getChildCount());
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            // Unsaved edits lead to a confirmation dialog. Without edits, back simply closes
            // without setting a result.
            if (isChanged) {
                showReturnDialog();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.rl_add) {
            addView(null);
        } else if (v.getId() == R.id.btn_save) {
            if (check(true)) {
                save();
            }
        }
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
     * Stops at the first card that fails, so with showToast true only that card can show a
     * message. An empty container counts as valid.
     */
    private boolean check(boolean showToast) {
        if (contentContainer.getChildCount() > 0) {
            for (int i = 0; i < contentContainer.getChildCount(); i++) {
                PartyAInfoView partyAInfoView = (PartyAInfoView) contentContainer.getChildAt(i);
                if (!partyAInfoView.check(showToast)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void save() {
        // A null model list is replaced by a new one here. Clearing first means deleted cards
        // leave no stale entries and the order matches the container.
        if (lessorInfoList == null) {
            lessorInfoList = new ArrayList<>();
        }
        lessorInfoList.clear();
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            PartyAInfoView partyAInfoView = (PartyAInfoView) contentContainer.getChildAt(i);
            lessorInfoList.add(partyAInfoView.getLessorInfo());
        }
        mHtInfoBean.setLessorInfoList(lessorInfoList);

        Intent data = new Intent();
        data.putExtra("bean", mHtInfoBean);
        setResult(RESULT_OK, data);
        finish();
    }


    @Override
    public void onDeleteClick(View v, int pos) {
        // Removes the card by its view, and the pos argument is not used. Dropping below three
        // cards brings back the add row.
        contentContainer.removeView(v);
        if (contentContainer.getChildCount() < 3) {
            rlAdd.setVisibility(View.VISIBLE);
        }
        setItemTitle();
    }

    /**
     * Remembers the card and field id that started the latest camera request, so the OCR result
     * can be routed back to them. A second request before the first returns overwrites both.
     */
    private View currView;
    private int currVid;

    @Override
    public void onIDCardOcrClick(View currView, int currVid) {
        this.currView = currView;
        this.currVid = currVid;
        // 跳转到身份证识别
        Intent intent = new Intent(ShopPartyAInfoActivity.this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        startActivityForResult(intent, REQUEST_CODE_IDCARD_FRONT);
    }

    @Override
    public void onChanged(boolean isChanged) {
        this.isChanged = isChanged;
        // The button colour is re-evaluated only when a change is reported, not when a card
        // reports false.
        if (isChanged)
            commitEnable();
    }

    @Override
    public void onTextChanged(String text, int position) {

    }


    @Override
    public void onCompanyOcrClick(View currView, int currVid) {
        this.currView = currView;
        this.currVid = currVid;
        // 跳转到对应的证照识别
        Intent intent = new Intent(ShopPartyAInfoActivity.this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
        startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera results are ignored. Each request code then picks the OCR
        // kind that matches the camera mode launched for it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_IDCARD_FRONT) {
                if (data != null) {
                    String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);

                    String filePath = data.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH);
                    if (!TextUtils.isEmpty(contentType)) {
                        if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                            // The ID-card front is recognised through the base class, and its
                            // result is handed to the card and field saved in onIDCardOcrClick.
                            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath, new OnIDCardResult() {
                                @Override
                                public void onResult(IDCardResult result) {
                                    ((PartyAInfoView) currView).setIdCard(currVid, result);
                                }
                            });
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_BUSINESS_LICENSE) {
                String filePath = data.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH);
                recBusinessLicense(filePath, new OnBusinessLicenseResult() {
                    @Override
                    public void onResult(BusinessLicenseResult result) {
                        // A null license result means recognition failed, so the user is told to
                        // type the details by hand instead.
                        if (result != null) {
                            ((PartyAInfoView) currView).setBusinessLicense(currVid, result);
                            // 识别成功回调，证照识别
                        } else {
                            ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
                        }
                    }
                });
            }
        }
    }

    private void commitEnable() {
        // Validates without toasts and only changes the background. The button stays clickable,
        // and a tap runs check(true), which does show messages.
        if (check(false)) {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4);
        } else {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
        }
    }

    private void showReturnDialog() {
        // Closing with unsaved edits needs an explicit confirmation, and the dialog cannot be
        // cancelled.
        BasicMyDialog dialog1 = new BasicMyDialog(ShopPartyAInfoActivity.this);// 创建Dialog
        dialog1.setCancelable(false);
        dialog1.setEanbleBackKey(true);
        dialog1.setMsg("信息还未保存，确定退出？");
        dialog1.setCancelText("取消");
        dialog1.setOkText("确认");
        dialog1.setOkTextColor(Color.parseColor("#000000"));
        dialog1.setCancelTextColor(Color.parseColor("#000000"));
        dialog1.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // 1 为确认按钮
                if (which == 1) {
                    finish();
                }
            }
        });
        dialog1.show();
    }
}
