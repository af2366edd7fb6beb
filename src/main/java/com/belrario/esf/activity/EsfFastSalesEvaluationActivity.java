/*
 * Runs a signing evaluation: the user answers three yes/no questions (phone, ID card, signer) and
 * picks a property-ownership type, then taps next. Next first calls checkData, which stops at the
 * first unanswered item with a toast. It then calls isPass, which fails when the phone or ID-card
 * answer is no and writes the failure reasons into tipsStr for a dialog. On a pass it opens
 * AddEfastSalesActivity with the signer choice, the ownership index, a sign/re-sign type and the
 * house entity received in the intent. The isAgainSign extra decides whether the bottom notes add
 * the re-signing price rule.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.esf.R;
import com.belrario.esf.commom.HouseConstans;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;

import java.util.List;

/**
 * 电子速销签约测评
 */
public class EsfFastSalesEvaluationActivity extends BaseActivity {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private ConstraintLayout mLayoutTopTips;
    private TextView mTvTopTips;
    private ImageView mImgCloseTopTips;
    private TextView mTvNext;
    private RadioGroup mPhoneRgp;
    private RadioButton mPhoneYesRb;
    private RadioButton mPhoneNoRb;
    private RadioGroup mIdCardRgp;
    private RadioButton mIdCardYesRb;
    private RadioButton mIdCardNoRb;
    private RadioGroup mSignTypeRgp;
    private RadioButton mSignTypeYesRb;
    private RadioButton mSignTypeNoRb;
    private ConstraintLayout mLayoutSignAgain;
    private TextView mTvSignAgainLabel;
    private RadioGroup mSignAgainRgp;
    private RadioButton mSignAgainYesRb;
    private RadioButton mSignAgainNoRb;
    private TextView mTipsBottom;
    private ImageView mImgTips;
    /**
     * Read once from the intent in onCreate. It picks the notes text and makes the next screen get
     * type 2 instead of 1.
     */
    private boolean isAgainSign = false; //是否为重签电子速销
    private TextView mOwnerType;
    /**
     * Handed on unchanged to the signing screen. It is null when the caller supplied no such
     * extra.
     */
    private HouseDetailEntity houseDetailEntity;
    /**
     * isPass rebuilds this on every call, and the failure dialog reads it right after, so it only
     * ever holds the reasons of the latest evaluation. It stays null until next is tapped with all
     * answers given.
     */
    private StringBuffer tipsStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_fast_sales_evaluation);
        // Dark status-bar icons on a white status bar. fitsSystemWindows keeps the content below
        // the bar instead of under it.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // Defaults to false, so a caller that omits the extra gets the first-signing flow.
        isAgainSign = getIntent().getBooleanExtra("isAgainSign", false);
        houseDetailEntity= (HouseDetailEntity) getIntent().getSerializableExtra("houseDetailEntity");
        initView();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mLayoutTopTips = (ConstraintLayout) findViewById(R.id.layout_top_tips);
        mTvTopTips = (TextView) findViewById(R.id.tv_top_tips);
        mImgCloseTopTips = (ImageView) findViewById(R.id.img_close_top_tips);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mPhoneRgp = (RadioGroup) findViewById(R.id.phone_rgp);
        mPhoneYesRb = (RadioButton) findViewById(R.id.phone_yes_rb);
        mPhoneNoRb = (RadioButton) findViewById(R.id.phone_no_rb);
        mIdCardRgp = (RadioGroup) findViewById(R.id.id_card_rgp);
        mIdCardYesRb = (RadioButton) findViewById(R.id.id_card_yes_rb);
        mIdCardNoRb = (RadioButton) findViewById(R.id.id_card_no_rb);
        mSignTypeRgp = (RadioGroup) findViewById(R.id.sign_type_rgp);
        mSignTypeYesRb = (RadioButton) findViewById(R.id.sign_type_yes_rb);
        mSignTypeNoRb = (RadioButton) findViewById(R.id.sign_type_no_rb);
        mLayoutSignAgain = (ConstraintLayout) findViewById(R.id.layout_sign_again);
        mTvSignAgainLabel = (TextView) findViewById(R.id.tv_sign_again_label);
        mSignAgainRgp = (RadioGroup) findViewById(R.id.sign_again_rgp);
        mSignAgainYesRb = (RadioButton) findViewById(R.id.sign_again_yes_rb);
        mSignAgainNoRb = (RadioButton) findViewById(R.id.sign_again_no_rb);
        mTipsBottom = (TextView) findViewById(R.id.tips_bottom);
        mImgTips = (ImageView) findViewById(R.id.img_tips);
        mOwnerType = (TextView) findViewById(R.id.owner_type);

        // The ownership selector starts empty; its text and tag are filled only from the bottom
        // sheet below.
        TextViewUtils.setBoldText(mOwnerType);
        mTopTitle.setText("电子速销签约测评");
        TextViewUtils.setBoldText(mTopTitle);
        // Bolds the checked option and unbolds the other. The final branch covers any other id,
        // such as the -1 RadioGroup reports when its check is cleared, and unbolds both.
        mPhoneRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.phone_yes_rb) {
                    TextViewUtils.setBoldText(mPhoneYesRb, true);
                    TextViewUtils.setBoldText(mPhoneNoRb, false);
                } else if (i == R.id.phone_no_rb) {
                    TextViewUtils.setBoldText(mPhoneNoRb, true);
                    TextViewUtils.setBoldText(mPhoneYesRb, false);
                } else {
                    TextViewUtils.setBoldText(mPhoneYesRb, false);
                    TextViewUtils.setBoldText(mPhoneNoRb, false);
                }
            }
        });
        // Same bolding rule as the phone group, applied to the ID-card answers.
        mIdCardRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.id_card_yes_rb) {
                    TextViewUtils.setBoldText(mIdCardYesRb, true);
                    TextViewUtils.setBoldText(mIdCardNoRb, false);
                } else if (i == R.id.id_card_no_rb) {
                    TextViewUtils.setBoldText(mIdCardNoRb, true);
                    TextViewUtils.setBoldText(mIdCardYesRb, false);
                } else {
                    TextViewUtils.setBoldText(mIdCardYesRb, false);
                    TextViewUtils.setBoldText(mIdCardNoRb, false);
                }
            }
        });
        // Same bolding rule again, for the signer question read later into signType.
        mSignTypeRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.sign_type_yes_rb) {
                    TextViewUtils.setBoldText(mSignTypeYesRb, true);
                    TextViewUtils.setBoldText(mSignTypeNoRb, false);
                } else if (i == R.id.sign_type_no_rb) {
                    TextViewUtils.setBoldText(mSignTypeNoRb, true);
                    TextViewUtils.setBoldText(mSignTypeYesRb, false);
                } else {
                    TextViewUtils.setBoldText(mSignTypeYesRb, false);
                    TextViewUtils.setBoldText(mSignTypeNoRb, false);
                }
            }
        });
        StringBuilder builder = new StringBuilder();
        String tipsHtml = "";
        // Both branches share notes 1 to 4; only re-signing appends note 5, the price-drop rule.
        // Example: original price 1,000,000 with commission 20,000 gives 980,000; a re-sign price
        // of 960,000 gives 940,000; 40,000 / 980,000 ≈ 4.1%, which is at least 1.5%, so re-signing
        // may start.
        if (isAgainSign) {
            //如果是重签电子速销
            tipsHtml = builder
                    .append("注：应相关法律法规要求<br/>")
                    .append("1、" + "若<font color='#E03236'>" + "非产权人签约" + "</font>,"+"则签约人为代理人"+ "<br/>")
                    .append("2、" + "<font color='#E03236'>" + "共有产权人" + "</font>,"+"选择"+"<font color='#E03236'>" + "产权人" + "</font>"+"签署，则由所有产权人签署或者某个产权人代理签署；" + "<br/>")
                    .append("3、" + "<font color='#E03236'>" + "共有产权人" + "</font>,"+"选择"+"<font color='#E03236'>" + "代理人" + "</font>"+"签署（只能全部委托给同一个代理人），代理人可代理所有或部分产权人签署；" + "<br/>")
                    .append("4、" + "若为" + "<font color='#E03236'>" + "公司产权" + "</font>,需上传营业执照、法人身份证明书；" + "<br/>")
                    .append("5、" + "重签电子速销：【（原速销价-佣金）-（重签速销价-佣金）】/（原速销价-佣金）≥1.5% 可发起重签；")
                    .toString();

        } else {
            tipsHtml = builder
                    .append("注：应相关法律法规要求<br/>")
                    .append("1、" + "若<font color='#E03236'>" + "非产权人签约" + "</font>,"+"则签约人为代理人"+ "<br/>")
                    .append("2、" + "<font color='#E03236'>" + "共有产权人" + "</font>,"+"选择"+"<font color='#E03236'>" + "产权人" + "</font>"+"签署，则由所有产权人签署或者某个产权人代理签署；" + "<br/>")
                    .append("3、" + "<font color='#E03236'>" + "共有产权人" + "</font>,"+"选择"+"<font color='#E03236'>" + "代理人" + "</font>"+"签署（只能全部委托给同一个代理人），代理人可代理所有或部分产权人签署；" + "<br/>")
                    .append("4、" + "若为" + "<font color='#E03236'>" + "公司产权" + "</font>,需上传营业执照、法人身份证明书；" + "<br/>")
                    .toString();
        }
        // Html.fromHtml turns the font tags into red spans and each br into a line break; plain
        // setText would show the tags literally.
        mTipsBottom.setText(Html.fromHtml(tipsHtml));

        //返回按钮点击
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        //头部提示点击关闭
        mImgCloseTopTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // GONE rather than INVISIBLE, so the layout collapses the space the banner used.
                mLayoutTopTips.setVisibility(View.GONE);
            }
        });
        //测评下一步
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // This event is logged on every tap of next, before any validation, so failed
                // attempts are counted too.
                DSAgent.onEvent("A97230336", "");
                // checkData must run first: isPass only looks at the "no" buttons, so an
                // unanswered question would otherwise count as a pass.
                if (checkData()) {
                    //测评通过,跳转签约页面
                    if (isPass()) {
                        Intent intent = new Intent(EsfFastSalesEvaluationActivity.this, AddEfastSalesActivity.class);
                        // Signer "yes" maps to 1, anything else to 2; checkData has already
                        // ensured one of the two is checked.
                        intent.putExtra("signType", mSignTypeYesRb.isChecked() ? 1 : 2);
                        // The tag holds the index stored by the bottom-sheet selection below, not
                        // the list position. It is unboxed to int here.
                        intent.putExtra("ownerType", (int) mOwnerType.getTag());
                        // 2 for a re-sign, 1 for a first signing.
                        intent.putExtra("type", isAgainSign ? 2 : 1);
                        intent.putExtra("houseDetailEntity",houseDetailEntity);
                        startActivity(intent);
                    } else {
                        //测评不通过，弹窗提示
                        BasicMyDialog estateDialog;
                        estateDialog = new BasicMyDialog(EsfFastSalesEvaluationActivity.this);
                        estateDialog.setCancelable(false);//是否能取消
                        estateDialog.setEanbleBackKey(true);
                        // tipsStr was filled by the isPass call just above, so the dialog lists
                        // exactly the failed conditions.
                        estateDialog.setHtmlMsg(tipsStr.toString());
                        estateDialog.setMytitle("测评不通过");
                        estateDialog.setMsgGravity(Gravity.LEFT);
                        estateDialog.setSingleBtn(true);
                        estateDialog.setOkText("我知道了");
                        estateDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int type, BasicMyDialog myDialog) {
                            }
                        });
                        estateDialog.show();
                    }
                }
            }
        });
        //重签电子速销提示
        mImgTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                BasicMyDialog estateDialog;
                estateDialog = new BasicMyDialog(EsfFastSalesEvaluationActivity.this);
                estateDialog.setCancelable(false);//是否能取消
                estateDialog.setEanbleBackKey(true);
                // The rule is only shown as text here; this class computes nothing from prices.
                estateDialog.setMsg("【（原速销价格-佣金）-（重签速销价格-佣金）】/（原速销价格-佣金）≥1.5% 可发起重签");
                estateDialog.setMytitle("重签电子速销");
                estateDialog.setMsgGravity(Gravity.LEFT);
                estateDialog.setSingleBtn(true);
                estateDialog.setOkText("我知道了");
                estateDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int type, BasicMyDialog myDialog) {
                    }
                });
                estateDialog.show();

            }
        });
        mOwnerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The ownership list is fetched again on each tap; the same list instance is used
                // both for display and for looking up the chosen item.
                List<ComBottomSheetData> comBottomSheetData= HouseConstans.getPropertyRightList();
                CusBottomSheetFragment mBottomSheetFragment = new CusBottomSheetFragment.Builder(EsfFastSalesEvaluationActivity.this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                        fragment.dismiss();
                        // Stores the entry's own index in the tag, which later becomes the
                        // ownerType extra, and its label as visible text, which checkData tests.
                        mOwnerType.setTag(comBottomSheetData.get(position).getIndex() );
                        mOwnerType.setText(comBottomSheetData.get(position).getLable());
                    }
                }).setItemTextColor(Color.parseColor("#333333"))
                        .setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("选择产权所属")
                        .setTipGravity(Gravity.LEFT) //底部提示对齐
                        .create();
                mBottomSheetFragment.setListData(comBottomSheetData);
                // Marks the current choice by matching label text, so reopening the sheet
                // highlights the previous selection.
                mBottomSheetFragment.setSelectText(mOwnerType.getText().toString());
                mBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());

            }
        });
    }

    /**
     * 检查数据
     */
    private boolean checkData() {
        // Checks run in screen order and return at the first gap, so a single tap shows at most
        // one toast.
        if (!mPhoneNoRb.isChecked() && !mPhoneYesRb.isChecked()) {
            ToastUtil.showSingletonToasts("请选择手机号是否是签约本人实名认证通过");
            return false;
        }
        if (!mIdCardYesRb.isChecked() && !mIdCardNoRb.isChecked()) {
            ToastUtil.showSingletonToasts("请选择签约人有无大陆身份证");
            return false;
        }
        // Ownership is judged by the label text, set only through the bottom sheet; no tag check
        // is done here.
        if(TextUtils.isEmpty(mOwnerType.getText().toString())){
            ToastUtil.showSingletonToasts("请选择产权所属");
            return false;
        }
        if (!mSignTypeYesRb.isChecked() && !mSignTypeNoRb.isChecked()) {
            ToastUtil.showSingletonToasts("请选择签约人");
            return false;
        }
        return true;

    }

    /**
     * isPass 测评是否通过
     */
    private boolean isPass() {
        // A new buffer each call, so reasons from an earlier failed attempt do not pile up.
        tipsStr = new StringBuffer();
        // Only the phone and ID-card answers can fail the evaluation; the ownership type and
        // signer answer never change the result.
        if (mPhoneNoRb.isChecked() || mIdCardNoRb.isChecked()) {
            if (mPhoneNoRb.isChecked()) {
                tipsStr.append("1、" + "手机号须为" + "<font color='#E03236'>" + "签约人本人" + "</font>"+ "在运营商处实名认证通过，请跟" + "<font color='#E03236'>" + "运营商" + "</font>"+"确认该手机号实名认证绑定的身份证号是否为签约人本人；"+"<br/>");
            }
            if (mIdCardNoRb.isChecked()) {
                // Numbering follows which reasons apply: both "no" gives items 1 and 2, while ID
                // card "no" alone gives its reason as item 1.
                if(mPhoneNoRb.isChecked()){
                    tipsStr.append("2、"+ "签约人须有大陆身份证，其他证件暂不支持；"+"<br/>");
                }else{
                    tipsStr.append("1、"+ "签约人须有大陆身份证，其他证件暂不支持；"+"<br/>");
                }
            }
            // Every failure ends with this line, telling the user to have the owner sign a paper
            // copy.
            tipsStr.append("如不满足以上条件，" + "<font color='#E03236'>" + "请您安排业主签署纸质版" + "</font>");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onEvent(String event) {
        // The event name is matched ignoring case, and it closes this screen as well.
        if ("closeAddQuicklyHt".equalsIgnoreCase(event)) {
            finish();

        }
 }
}
