/*
 * Lets the user capture, recognise and confirm both sides of an ID card, then returns the edited
 * person record to the caller. The starting data comes from intent extras: either an existing
 * EsfSXPersonInfo bean whose photos and fields prefill the form, or a just-taken capture that is
 * sent straight to recognition. Tapping an empty card slot opens CameraActivity; its result comes
 * back through onActivityResult into recCard, which fills the name and number from the front side
 * or the validity dates from the back side. pathFront and pathBack are shared by the click
 * handlers, recognition and confirm(). The Next button runs confirm() and, on success, finishes
 * with the bean as the result.
 */
package com.belrario.esf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.util.FileUtil;
import com.belrario.constant.Config;
import com.belrario.esf.R;
import com.belrario.esf.entity.EsfSXPersonInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IdcardValidateUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Extends OCRBaseActivity, which supplies recIDCard, the OnIDCardResult callback and mContext used
 * below.
 */
public class EsfConfirmIdCardInfoActivity extends OCRBaseActivity {
    private ImageView mLeftBtn;
    private TextView mTopTitle;

    private ConstraintLayout mLayoutTopTips;
    private TextView mTvTopTips;
    private ImageView mImgCloseTopTips;
    private TextView mTvIdCardTips;
    private ImageView mImgIdCardFront;
    private ImageView mImgDeleteFront;
    private ImageView mImgIdCardBack;
    private ImageView mImgDeleteBack;
    private TextView mTvIdCardNameLabel;
    private EditTextWithDelete mTvIdCardName;
    private TextView mTvIdCardNoLabel;
    private EditTextWithDelete mTvIdCardNo;
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private TextView mTvNext;

    /**
     * Record being edited; it stays null when no "bean" extra was passed, until confirm() creates
     * one.
     */
    private EsfSXPersonInfo mEsfSXPersonInfo;
    /**
     * Path of the front photo: a local capture, the value of getZmzLocalPath, or the value of
     * getZmz. An empty or null value means no front photo, which turns a tap on the slot into a
     * camera launch.
     */
    private String pathFront;
    /**
     * Back-side counterpart of pathFront, filled from getBmzLocalPath, getBmz or a successful back
     * recognition.
     */
    private String pathBack;
    private String contentType;
    private String outputFilePath;
    /**
     * Role selector read from the "type" extra: 1 and 2 pick the tip text, the name label and the
     * missing-name toast. The default 0 leaves the layout texts unchanged, and a missing name then
     * fails confirm() with no toast.
     */
    private int type;
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_confirm_id_card_info);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // Intent extras must be read before initView(), because initView() branches on type to set
        // the tip and label texts.
        type = getIntent().getIntExtra("type", 0);
        contentType = getIntent().getStringExtra("contentType");
        outputFilePath = getIntent().getStringExtra("outputFilePath");
        mEsfSXPersonInfo = (EsfSXPersonInfo) getIntent().getSerializableExtra("bean");

        initView();
        // An existing bean takes priority. The capture extras are only recognised when no bean was
        // passed.
        if (null != mEsfSXPersonInfo) {
            // A local path is preferred over the value of getZmz, so a photo taken but not yet
            // stored elsewhere is shown first; the back side below follows the same rule.
            if (!TextUtils.isEmpty(mEsfSXPersonInfo.getZmzLocalPath()))
                pathFront = mEsfSXPersonInfo.getZmzLocalPath();
            else pathFront = mEsfSXPersonInfo.getZmz();
            // The delete icon is shown only when a photo exists. Its visibility and an empty path
            // together mark an empty slot.
            if (!TextUtils.isEmpty(pathFront)) {
                Glide.with(mContext).load(pathFront).into(mImgIdCardFront);
                mImgDeleteFront.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mEsfSXPersonInfo.getBmzLocalPath()))
                pathBack = mEsfSXPersonInfo.getBmzLocalPath();
            else pathBack = mEsfSXPersonInfo.getBmz();
            if (!TextUtils.isEmpty(pathBack)) {
                Glide.with(mContext).load(pathBack).into(mImgIdCardBack);
                mImgDeleteBack.setVisibility(View.VISIBLE);
            }
            mTvIdCardName.setText(TextUtils.isEmpty(mEsfSXPersonInfo.getXm()) ? "" : mEsfSXPersonInfo.getXm());
            mTvIdCardNo.setText(TextUtils.isEmpty(mEsfSXPersonInfo.getCardId()) ? "" : mEsfSXPersonInfo.getCardId());
            mTvStartDate.setText(TextUtils.isEmpty(mEsfSXPersonInfo.getKssj()) ? "" : mEsfSXPersonInfo.getKssj());
            mTvEndDate.setText(TextUtils.isEmpty(mEsfSXPersonInfo.getJzsj()) ? "" : mEsfSXPersonInfo.getJzsj());
        } else {
            //识别结果
            if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(outputFilePath)) {
                // Both extras must be non-empty; otherwise the form opens blank with the
                // placeholder images.
                recCard(contentType, outputFilePath);
            }
        }
    }

    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mLayoutTopTips = findViewById(R.id.layout_top_tips);
        mTvTopTips = findViewById(R.id.tv_top_tips);
        mImgCloseTopTips = findViewById(R.id.img_close_top_tips);
        mTvIdCardTips = findViewById(R.id.tv_id_card_tips);
        mImgIdCardFront = findViewById(R.id.img_id_card_front);
        mImgDeleteFront = findViewById(R.id.img_delete_front);
        mImgIdCardBack = findViewById(R.id.img_id_card_back);
        mImgDeleteBack = findViewById(R.id.img_delete_back);
        mTvIdCardNameLabel = findViewById(R.id.tv_id_card_name_label);
        mTvIdCardName = findViewById(R.id.tv_id_card_name);
        mTvIdCardNoLabel = findViewById(R.id.tv_id_card_no_label);
        mTvIdCardNo = findViewById(R.id.tv_id_card_no);
        mTvStartDate = findViewById(R.id.tv_start_date);
        mTvEndDate = findViewById(R.id.tv_end_date);
        mTvNext = findViewById(R.id.tv_next);
        mTopTitle.setText("身份证信息确认");
        TextViewUtils.setBoldText(mTopTitle);
        TextViewUtils.setBoldText(mTvIdCardName);
        TextViewUtils.setBoldText(mTvIdCardNo);
        TextViewUtils.setBoldText(mTvStartDate);
        TextViewUtils.setBoldText(mTvEndDate);

        if (type == 1) {
            mTvIdCardTips.setText(Html.fromHtml("请上传<font color='#E03236'>产权人</font>身份证，四角完整、亮度均匀、照片清晰"));
            mTvIdCardNameLabel.setText("产权人姓\n名");
        } else if (type == 2) {
            mTvIdCardTips.setText(Html.fromHtml("请上传<font color='#E03236'>代理人</font>身份证，四角完整、亮度均匀、照片清晰"));
            mTvIdCardNameLabel.setText("代理人姓\n名");
        }

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        mImgCloseTopTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                mLayoutTopTips.setVisibility(View.GONE);
            }
        });

        // The slot is either a camera trigger or a viewer, depending on whether pathFront is
        // empty.
        mImgIdCardFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (TextUtils.isEmpty(pathFront)) {
                    // CameraActivity receives a save path from FileUtil and the "IDCardFront"
                    // content type. Both sides use request code 259, so onActivityResult tells
                    // them apart only by the returned contentType.
                    Intent intent = new Intent(EsfConfirmIdCardInfoActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", "IDCardFront");
                    startActivityForResult(intent, 259);
                } else {
                    //大图浏览
                    ArrayList<String> datas = new ArrayList<>();
                    datas.add(pathFront);
                    // Opens the routed picture viewer with a one-item list starting at index 0.
                    ARouter.getInstance().build("/basic/pic/viewpage")
                            .withStringArrayList("picList", datas)
                            .withInt("position", 0).navigation();
                }
            }
        });
        mImgDeleteFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Restores the placeholder artwork and empties pathFront, so the next tap reopens
                // the camera.
                Glide.with(mContext).load(R.mipmap.esf_sx_id_card_front).into(mImgIdCardFront);
                mImgDeleteFront.setVisibility(View.GONE);
                pathFront = "";
                if (null != mEsfSXPersonInfo) {
                    // Clearing the value of getZmz makes confirm() store the next front photo path
                    // through setZmzLocalPath.
                    mEsfSXPersonInfo.setZmz("");
                }
            }
        });

        mImgIdCardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (TextUtils.isEmpty(pathBack)) {
                    Intent intent = new Intent(EsfConfirmIdCardInfoActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", "IDCardBack");
                    startActivityForResult(intent, 259);
                } else {
                    //大图浏览
                    ArrayList<String> datas = new ArrayList<>();
                    datas.add(pathBack);
                    ARouter.getInstance().build("/basic/pic/viewpage")
                            .withStringArrayList("picList", datas)
                            .withInt("position", 0).navigation();
                }
            }
        });
        mImgDeleteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Mirrors the front delete: placeholder, hidden icon, empty pathBack and a cleared
                // getBmz value.
                Glide.with(mContext).load(R.mipmap.esf_sx_id_card_back).into(mImgIdCardBack);
                mImgDeleteBack.setVisibility(View.GONE);
                pathBack = "";
                if (null != mEsfSXPersonInfo) {
                    mEsfSXPersonInfo.setBmz("");
                }
            }
        });

        mTvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // 1 means the picked date goes to the start field and 2 to the end field; see
                // initTimePicker.
                showTimeSelect(1);
            }
        });
        mTvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showTimeSelect(2);
            }
        });

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // confirm() both validates the form and copies it into mEsfSXPersonInfo; the
                // result is set only when it returns true.
                if (confirm()) {
                    Intent intent = new Intent();
                    // Card type 1 is always set here before the bean is returned.
                    mEsfSXPersonInfo.setCardType(1);
                    intent.putExtra("bean", mEsfSXPersonInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful camera results with request code 259 are handled; cancelled captures and
        // any other request are ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != 259) {
            return;
        }
        if (null != data) {
            String contentType = data.getStringExtra("contentType");
            String filePath = data.getStringExtra("outputFilePath");
            // A result without contentType is dropped. filePath may still be null and is passed on
            // unchecked.
            if (!TextUtils.isEmpty(contentType)) {
                recCard(contentType, filePath);
            }
        }
    }

    /**
     * Maps contentType to the side string for recIDCard: "IDCardFront" becomes "front",
     * "IDCardBack" becomes "back", and any other value passes an empty side. The callback then
     * updates only the fields of the matching side.
     */
    private void recCard(final String contentType, final String filePath) {
        String idCardSide = "";
        if ("IDCardFront".equals(contentType)) {
            idCardSide = "front";
        } else if ("IDCardBack".equals(contentType)) {
            idCardSide = "back";
        }
        recIDCard(idCardSide, filePath, new OnIDCardResult() {
            @Override
            public void onResult(IDCardResult result) {
                // The callback may arrive after the user has left the screen, so views are not
                // touched once the activity is finishing.
                if (isFinishing()) return;
                if ("IDCardBack".equals(contentType)) {
                    // The back is accepted only when both sign and expiry dates are non-null,
                    // non-empty and not the literal "无". If any one fails, both date fields and
                    // pathBack are cleared and the error dialog is shown.
                    if (result == null || result.getSignDate() == null || TextUtils.isEmpty(result.getSignDate().toString())
                            || "无".equals(result.getSignDate().toString()) || result.getExpiryDate() == null || TextUtils.isEmpty(result.getExpiryDate().toString())
                            || "无".equals(result.getExpiryDate().toString())) {
                        mTvStartDate.setText("");
                        mTvEndDate.setText("");
                        pathBack = "";
                        showErroDialog();
                    } else {
                        pathBack = filePath;
                        // The new capture replaces any stored remote back image, so getBmz is
                        // cleared and confirm() will save pathBack as the local path.
                        if (null != mEsfSXPersonInfo) {
                            mEsfSXPersonInfo.setBmz("");
                        }
                        // Recognised dates are converted from the yyyyMMdd pattern to yyyy.MM.dd,
                        // for example 20200115 to 2020.01.15. This is the format that confirm()
                        // later parses.
                        mTvStartDate.setText(DateUtil.changeDateStyle(result.getSignDate().toString(), "yyyyMMdd", "yyyy.MM.dd"));
                        mTvEndDate.setText(DateUtil.changeDateStyle(result.getExpiryDate().toString(), "yyyyMMdd", "yyyy.MM.dd"));
                        Glide.with(mContext).load(pathBack).into(mImgIdCardBack);
                        mImgDeleteBack.setVisibility(View.VISIBLE);
                    }
                } else if ("IDCardFront".equals(contentType)) {
                    // On the front, only the name decides success. The ID number is copied when
                    // present, or left empty for the user to type.
                    if (result == null || result.getName() == null || TextUtils.isEmpty(result.getName().toString())
                            || "无".equals(result.getName().toString())) {
                        mTvIdCardName.setText("");
                        mTvIdCardNo.setText("");
                        pathFront = "";
                        showErroDialog();
                    } else {
                        mTvIdCardName.setText(result.getName().toString());
                        mTvIdCardNo.setText(result.getIdNumber() == null ? "" : result.getIdNumber().toString());
                        // pathFront is set only on success. A failed front recognition leaves the
                        // slot empty, so the next tap opens the camera again.
                        pathFront = filePath;
                        if (null != mEsfSXPersonInfo) {
                            mEsfSXPersonInfo.setZmz("");
                        }
                        Glide.with(mContext).load(pathFront).into(mImgIdCardFront);
                        mImgDeleteFront.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    //显示时间选择器
    private void showTimeSelect(int type) {
        // A fresh picker is built on every tap, so the listener always writes to the field for
        // this call's type.
        initTimePicker(type);
        if (pvTime != null) {
            pvTime.show();
        }
    }

    /**
     * 选择日期
     */
    private void initTimePicker(int type) {
        // The wheels start at today's date.
        Calendar selectedDate = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTime(date);
                // type here is the method parameter, which hides the field of the same name: 1
                // writes the start date and 2 the end date.
                if (type == 1) {
                    mTvStartDate.setText(time);
                } else if (type == 2) {
                    mTvEndDate.setText(time);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2)
                .setDate(selectedDate)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    private String getTime(Date date) {
        // Uses the same yyyy.MM.dd pattern that confirm() passes to DateUtil.parseDate. For
        // example, 15 January 2020 becomes "2020.01.15".
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    /**
     * Checks the form in a fixed order: photos, name, ID number, then validity. It stops at the
     * first failure with a toast and returns false. Values copied into the bean before the failing
     * check stay in it.
     */
    private boolean confirm() {
        // Creates the bean on first use, so the Next handler can always call setCardType on it.
        if (null == mEsfSXPersonInfo) {
            mEsfSXPersonInfo = new EsfSXPersonInfo();
        }
        if (TextUtils.isEmpty(pathFront) || TextUtils.isEmpty(pathBack)) {
            ToastUtil.showSingletonToasts("请上传身份证照片");
            return false;
        }
        // The local path is recorded only when no getZmz value exists, that is, when the front
        // photo came from a capture or the stored value was cleared.
        if (TextUtils.isEmpty(mEsfSXPersonInfo.getZmz())) {
            mEsfSXPersonInfo.setZmzLocalPath(pathFront);
        }
        if (TextUtils.isEmpty(mEsfSXPersonInfo.getBmz())) {
            mEsfSXPersonInfo.setBmzLocalPath(pathBack);
        }
        if (TextUtils.isEmpty(mTvIdCardName.getText().toString().trim())) {
            if (type == 1) {
                ToastUtil.showSingletonToasts("请输入产权人姓名");
            } else if (type == 2) {
                ToastUtil.showSingletonToasts("请输入代理人姓名");
            }
            return false;
        } else {
            // The check uses the trimmed text, but the untrimmed text is stored; the ID number
            // below is handled the same way.
            mEsfSXPersonInfo.setXm(mTvIdCardName.getText().toString());
        }
        if (TextUtils.isEmpty(mTvIdCardNo.getText().toString().trim())) {
            ToastUtil.showSingletonToasts("请输入证件号码");
            return false;
        } else {
            // A non-empty number must also pass IdcardValidateUtils.validateIdCard18, checked on
            // the trimmed text.
            if (!IdcardValidateUtils.validateIdCard18(mTvIdCardNo.getText().toString().trim())) {
                ToastUtil.showSingletonToasts("请输入正确的证件号码");
                return false;
            }
            mEsfSXPersonInfo.setCardId(mTvIdCardNo.getText().toString());
        }
        if (TextUtils.isEmpty(mTvStartDate.getText().toString().trim()) || TextUtils.isEmpty(mTvEndDate.getText().toString().trim())) {
            ToastUtil.showSingletonToasts("请输入有效期限");
            return false;
        } else {
            // An end date equal to the literal "长期" skips both date comparisons and is stored as
            // it is.
            if (!"长期".equals(mTvEndDate.getText().toString().trim())) {
                // before/after are strict, so equal start and end dates pass. Both fields must
                // hold yyyy.MM.dd text, as written by getTime or by recognition.
                if (DateUtil.parseDate(mTvStartDate.getText().toString().trim(), "yyyy.MM.dd").after(DateUtil.parseDate(mTvEndDate.getText().toString().trim(), "yyyy.MM.dd"))) {
                    ToastUtil.showSingletonToasts("开始时间需小于结束时间，请重新选择");
                    return false;
                }
                // The end date is compared with the current instant, not just today's date.
                if (DateUtil.parseDate(mTvEndDate.getText().toString().trim(), "yyyy.MM.dd").before(Calendar.getInstance().getTime())) {
                    ToastUtil.showSingletonToasts("结束时间需晚于当前时间，请确认身份证是否有效");
                    return false;
                }
            }
            // Dates are stored trimmed, only after every check has passed.
            mEsfSXPersonInfo.setKssj(mTvStartDate.getText().toString().trim());
            mEsfSXPersonInfo.setJzsj(mTvEndDate.getText().toString().trim());
        }
        return true;
    }

    //证件号识别错误弹窗
    private void showErroDialog() {
        // Shown after a failed recognition: the dialog cannot be cancelled and has a single OK
        // button.
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("请对齐身份证，系统未能识别身份证信息");
        dialog.setSingleBtn(true);
        dialog.setOkText("确定");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {

            }
        });
        dialog.show();
    }
}
