/*
 * Holds the editable form for one buyer or seller party of a contract, switching between personal
 * and company details and between self-signing and agent-signing. setData copies an E_CustomerInfo
 * into the widgets. Taps on pickers, OCR buttons and delete are forwarded to a
 * BuyerOrSellerInfoImpl, whose results come back through setIDType, setCity, setIDCard,
 * setBusinessLicense and setOneselfSignType. checkData reads the widgets back into the same
 * E_CustomerInfo and collects messages for missing fields, and getSigner builds this party's
 * signer entry. The party type and sign type must be fixed before inflation, so only the
 * four-argument constructor supplies them.
 */
package com.belrario.finance.e_contract_trade.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.ocr.sdk.model.IDCardResult;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.bottomSheet.model.ComMoreSelectBottomSheetData;
import com.belrario.bdlibrary.ocr.bean.BusinessLicenseResult;
import com.belrario.entity.City;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract.entity.EhtContractEnum.PeopleInfoType;
import com.belrario.finance.e_contract.entity.EhtContractEnum.SignType;
import com.belrario.finance.e_contract_trade.data.GaoZhiShuData;
import com.belrario.finance.e_contract_trade.entity.E_CustomerInfo;
import com.belrario.finance.e_contract_trade.interfaceImpl.BuyerOrSellerInfoImpl;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.tool.A2bigA;
import com.belrario.utils.IdcardValidateUtils;
import com.belrario.utils.NumToChinese;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.belrario.widget.JJSCJPhoneView;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick handles every child view registered in initListener and tells them apart by view id.
 * Chosen codes live in view tags (mTvIdCardType, mTvAgentSignCardType, mTvOneselfSign) rather than
 * in separate fields.
 */
public class BuyerOrSellerInfoView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept for building dialogs in onClick and for the phone pickers' initPhone call in initData.
     */
    private Context mContext;
    private TextView mTvIndex;
    private TextView mTvAuthenticationFailedTips;
    private TextView mTvDelete;
    /**
     * All three percentage rows are looked up and then hidden in initV; nothing else in this class
     * shows them again.
     */
    private ConstraintLayout mLayoutType, mLayoutStatus, mBuyPercentageLayout, mSellerOwnPercentageLayout,
            mSellerSellPercentageLayout;
    private TextView mTvType, mTvIdCardType, mTvCity,
            mTvCompanyCity, mTvOneselfSign, mTvAgentSignCardType, mTvIdCardTypeLabel, mTvAgentSignCardTypeLabel, mTvAgentSignCity;
    private RadioGroup mStatusRgp;
    private RadioButton mPersonalRb, mCompanyRb;
    /**
     * Set by the radio group listener and by initData. checkData branches on it and writes it into
     * ppYzkhLx as the string "1" or "2".
     */
    private int ppYzkhLx = 1; // 客户类型 1个人客户，2企业客户
    private ImageView mImgTvIdCardNoOcr, mImgTvAgentSignCardNoOcr, mImgCompanyNameOcr;
    private EditText mTvName, mTvTel, mTvAddress,
            mTvCompanyName, mTvBusinessLicense, mTvCompanyTel, mTvAgentSignTel;
    private EditTextWithDelete mTvIdCardNo, mTvAgentSignIdCardNo, mTvCompanyAddress;
    private TextView mTvNameLabel, mTvTelLabel;
    private TextView mTvAgentSignNameLabel, mTvAgentSignTelLabel;
    /**
     * Current region choice for the personal address, set by setCity or rebuilt from the entity in
     * initData. checkData reads codes and names from it, and the town level may be null.
     */
    City mPersonProvince, mPersonCityAreas, mPersonTownAreas;
    /**
     * Region choice for the agent address, filled and read the same way as the personal trio but
     * for the agent-sign city field.
     */
    City mAgentSignProvince, mAgentSignCityAreas, mAgentSignTownAreas;
    private EditText mTvAgentSignName, mTvAgentSignAddress;

    /**
     * Region choice for the company address, used only when the customer type is 2.
     */
    City mCompanyProvince, mCompanyCity, mCompanyTown;

    private View mLayoutPersonalInfo, mLayoutCompanyInfo, mLayoutAgentSign, lyName, lyTel, lyDlrName, lyDlrTel;
    private JJSCJPhoneView jjscjPhoneView, jjscjDlrPhoneView;
    /**
     * Position of this party among its siblings, set by setTitle. It is passed back in every
     * delete callback and becomes the index of the signer entry from getSigner.
     */
    private int mTag;
    private BuyerOrSellerInfoImpl mImpl;
    private TextView mTvIdCardNoLabel,mTvAgentSignCardNoLabel;
    private CommonTextLabelView mLayoutNameNew ,mLayoutDlrNameNew;
    /**
     * The entity this form writes into. checkData creates it on first use, then mutates this same
     * instance on every run, and setData replaces it.
     */
    private E_CustomerInfo mECustomerInfo;
    /**
     * Cleared and refilled by each checkData run with one "please complete" message per missing
     * field. Callers read it through getToastStrList.
     */
    List<String> toatStrList = new ArrayList<>();
    /**
     * Stored by setTitle; nothing else in this class reads it.
     */
    private int mTotalCount;//总数
    private TextView tvGatTxzLable, tvDlrGatTxzLable;
    private EditTextWithDelete tvGattxzh, tvDlrgattxzh;
    private ConstraintLayout tongxingzLayout,dlrtongxingzLayout;

    /**
     * Message left by the last getSigner call that returned null. A later successful call does not
     * reset it.
     */
    String signerToast = "";
    /**
     * Whether this party's signer entry is already in use. It is reported by getSigner and reset
     * to false when the sign choice changes or the signer's name is edited under electronic
     * signing.
     */
    private boolean isSelected = false;



    /**
     * Both enums are assigned only by the four-argument constructor before initView runs. The
     * shorter constructors leave them null, which puts the layout into its non-buyer,
     * non-electronic state.
     */
    private EhtContractEnum.PeopleInfoType mPeopleInfoType;
    private EhtContractEnum.SignType mSignType;

    public BuyerOrSellerInfoView(Context context) {
        super(context);
        initView(context);
    }

    public BuyerOrSellerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BuyerOrSellerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The two enums are assigned before initView because initV and changeView read them to choose
     * buyer or seller rows and the electronic-signature defaults. Assigning them afterwards would
     * leave the layout built as if both were null.
     */
    public BuyerOrSellerInfoView(Context context,
                                 EhtContractEnum.PeopleInfoType peopleInfoType,
                                 EhtContractEnum.SignType signType) {
        super(context);
        mPeopleInfoType = peopleInfoType;
        mSignType = signType;
        initView(context);
    }

    /**
     * Order matters here: the layout is inflated first, then initV looks up the views, and then
     * initListener attaches behaviour to views that must already be found.
     */
    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.finance_layout_e_contract_trade_buyer_seller_info, this);
        initV();
        initListener();
    }

    /**
     * Copies mECustomerInfo into the widgets; setData is its only caller. A null entity leaves the
     * form as initV and changeView built it.
     */
    private void initData() {
        if (mECustomerInfo != null) {
            // "1" marks a personal customer and "2" a company. Any other value skips both branches
            // and keeps the current radio choice.
            if ("1".equals(mECustomerInfo.ppYzkhLx)) {
                //个人
                mLayoutCompanyInfo.setVisibility(View.GONE);
                mLayoutPersonalInfo.setVisibility(View.VISIBLE);
                mPersonalRb.setChecked(true);
                ppYzkhLx = 1;

                if (mSignType == SignType.E_SIGNATURE) {
                    //高知书类型
                    bindSingnatureIDTypeData(mTvIdCardType, mECustomerInfo.ppZjlx);
                    // bindSingnatureIDTypeData stores a String tag, and concatenating with ""
                    // turns a missing tag into the text "null", which intKhGatView treats as a
                    // generic document type.
                    intKhGatView(mTvIdCardType.getTag() + "");
                } else {
                    //传统类型
                    bindIDTypeData(mTvIdCardType, mECustomerInfo.ppZjlx);
                }
                mTvIdCardNo.setText(mECustomerInfo.ppZj);
                // Must come after intKhGatView above, because that call blanks the pass field for
                // types "B" and "C"; writing the stored pass number afterwards keeps it.
                tvGattxzh.setText(mECustomerInfo.idGatTxz);
                mTvName.setText(mECustomerInfo.ppName);
                mTvTel.setText(mECustomerInfo.ppDhhm);
                // Buyer names and phones are shown through the label and phone picker views rather
                // than the typed fields set just above.
                if (mPeopleInfoType == PeopleInfoType.BUYER) {
                    //买方 的姓名和手机 初始化  为 客勤通姓名和手机
                    if (TextUtils.isEmpty(mECustomerInfo.customerId)) {

                        // With no customer id, the buyer's name label is left blank and the phone
                        // picker is not initialised.
                        mLayoutNameNew.initContent("");
                    } else {
                        mLayoutNameNew.initContent(mECustomerInfo.ppName);
                        String tempPhone="";
                        // When the entity has no phone list, one is created holding only ppDhhm,
                        // so the picker has at least one entry. This changes the entity itself.
                        if(mECustomerInfo.phoneNumbers==null){
                            mECustomerInfo.phoneNumbers=new ArrayList<>();
                            mECustomerInfo.phoneNumbers.add(mECustomerInfo.ppDhhm);
                        }

                        tempPhone=mECustomerInfo.ppDhhm;
                        jjscjPhoneView.initPhone(mContext, mECustomerInfo.phoneNumbers, tempPhone);
                        jjscjPhoneView.setCusIDInfo(mECustomerInfo.customerId, mECustomerInfo.customerBh);

                    }
                }
                // Null parts become empty strings. For example, province "A" with no city or area
                // gives "A  ", which still counts as filled once checkData trims it.
                mTvCity.setText((mECustomerInfo.provinceName == null ? "" : mECustomerInfo.provinceName) + " " +
                        (mECustomerInfo.cityName == null ? "" : mECustomerInfo.cityName) + " " +
                        (mECustomerInfo.areaName == null ? "" : mECustomerInfo.areaName));
                // A City object is built only when the name is non-empty. Otherwise the field
                // keeps whatever it held before, possibly null, which checkData must cope with.
                if (!TextUtils.isEmpty(mECustomerInfo.provinceName)) {
                    mPersonProvince = new City();
                    mPersonProvince.setCode(mECustomerInfo.provinceId);
                    mPersonProvince.setName(mECustomerInfo.provinceName);
                }
                if (!TextUtils.isEmpty(mECustomerInfo.cityName)) {
                    mPersonCityAreas = new City();
                    mPersonCityAreas.setCode(mECustomerInfo.cityId);
                    mPersonCityAreas.setName(mECustomerInfo.cityName);
                }
                if (!TextUtils.isEmpty(mECustomerInfo.areaName)) {
                    mPersonTownAreas = new City();
                    mPersonTownAreas.setCode(mECustomerInfo.areaId);
                    mPersonTownAreas.setName(mECustomerInfo.areaName);
                }
                mTvAddress.setText(mECustomerInfo.addr);
            } else if ("2".equals(mECustomerInfo.ppYzkhLx)) {
                //高知书只能个人签  机构不能签

                if (mSignType == SignType.PRINT_SIGNATURE) {

                    //企业
                    mLayoutCompanyInfo.setVisibility(View.VISIBLE);
                    // Company records are shown in company mode only for paper signing, because
                    // changeView removes the company option under electronic signing.
                    mLayoutPersonalInfo.setVisibility(View.GONE);
                    ppYzkhLx = 2;
                    mCompanyRb.setChecked(true);
                    mTvCompanyName.setText(mECustomerInfo.companyName);
                    mTvBusinessLicense.setText(mECustomerInfo.yyzzhm);
                    mTvCompanyTel.setText(mECustomerInfo.ppDhhm);
                    mTvCompanyCity.setText((mECustomerInfo.provinceName == null ? "" : mECustomerInfo.provinceName) + " " +
                            (mECustomerInfo.cityName == null ? "" : mECustomerInfo.cityName) + " " +
                            (mECustomerInfo.areaName == null ? "" : mECustomerInfo.areaName));
                    if (!TextUtils.isEmpty(mECustomerInfo.provinceName)) {
                        mCompanyProvince = new City();
                        mCompanyProvince.setCode(mECustomerInfo.provinceId);
                        mCompanyProvince.setName(mECustomerInfo.provinceName);
                    }
                    if (!TextUtils.isEmpty(mECustomerInfo.cityName)) {
                        mCompanyCity = new City();
                        mCompanyCity.setCode(mECustomerInfo.cityId);
                        mCompanyCity.setName(mECustomerInfo.cityName);
                    }
                    if (!TextUtils.isEmpty(mECustomerInfo.areaName)) {
                        mCompanyTown = new City();
                        mCompanyTown.setCode(mECustomerInfo.areaId);
                        mCompanyTown.setName(mECustomerInfo.areaName);
                    }
                    mTvCompanyAddress.setText(mECustomerInfo.addr);
                } else {

                    // Under electronic signing a company record falls back to the personal radio.
                    // If that changes the check, the group listener sets ppYzkhLx to 1 and clears
                    // the sign choice.
                    mPersonalRb.setChecked(true);

                }

            }
            // The sign choice is bound after the customer-type radio, because checking a radio
            // fires the group listener, which clears mTvOneselfSign. Binding it earlier would be
            // wiped.
            if ("1".equals(mECustomerInfo.sfbrqs)) {
                mTvOneselfSign.setText("本人签约");
                // Integer tags are required here, since setOneselfSignType, getSigner and
                // checkData cast this tag with (int).
                mTvOneselfSign.setTag(1);
                mLayoutAgentSign.setVisibility(View.GONE);
            } else if ("2".equals(mECustomerInfo.sfbrqs)) {
                mTvOneselfSign.setText("代理人签约");
                mTvOneselfSign.setTag(2);
                mLayoutAgentSign.setVisibility(View.VISIBLE);
                // With sign type "2" but no agent record, the agent section is shown empty.
                if (mECustomerInfo.dlr != null) {
                    if (mSignType == SignType.E_SIGNATURE) {

                        //高知书类型  大陆身份证类型
                        bindSingnatureIDTypeData(mTvAgentSignCardType, mECustomerInfo.dlr.ppZjlx);
                        // Called before the agent pass number is written at 240, for the same
                        // reason as the personal pass field: initDlrGatView blanks it for "B" and
                        // "C".
                        initDlrGatView(mTvAgentSignCardType.getTag() + "");
                    } else {
                        //传统类型
                        bindIDTypeData(mTvAgentSignCardType, mECustomerInfo.dlr.ppZjlx);
                    }
                    mTvAgentSignIdCardNo.setText(mECustomerInfo.dlr.ppZj);
                    tvDlrgattxzh.setText(mECustomerInfo.dlr.idGatTxz);
                    mTvAgentSignName.setText(mECustomerInfo.dlr.ppName);
                     // For buyers this label may be overwritten with an empty string just below
                     // when the agent has no customer id.
                     mLayoutDlrNameNew.initContent(mECustomerInfo.dlr.ppName);
                    mTvAgentSignTel.setText(mECustomerInfo.dlr.ppDhhm);
                    if (mPeopleInfoType == PeopleInfoType.BUYER) {
                        //买方 的姓名和手机 初始化  为 客勤通姓名和手机
                        if (TextUtils.isEmpty(mECustomerInfo.dlr.customerId)) {

                            mLayoutDlrNameNew.initContent("");
                        } else {
                            String tempPhone="";
                            // Same fallback as for the principal: a missing agent phone list is
                            // replaced by a list holding only the agent's ppDhhm.
                            if(mECustomerInfo.dlr.phoneNumbers==null){
                                mECustomerInfo.dlr.phoneNumbers=new ArrayList<>();
                                mECustomerInfo.dlr.phoneNumbers.add(mECustomerInfo.dlr.ppDhhm);
                            }

                            tempPhone=mECustomerInfo.dlr.ppDhhm;
                            jjscjDlrPhoneView.initPhone(mContext, mECustomerInfo.dlr.phoneNumbers, tempPhone);
                            jjscjDlrPhoneView.setCusIDInfo(mECustomerInfo.dlr.customerId, mECustomerInfo.dlr.customerBh);
                        }
                    }

                    // Agent region text and City objects are rebuilt exactly like the personal
                    // ones, with null names shown as empty parts.
                    mTvAgentSignCity.setText((mECustomerInfo.dlr.provinceName == null ? "" : mECustomerInfo.dlr.provinceName) + " " +
                            (mECustomerInfo.dlr.cityName == null ? "" : mECustomerInfo.dlr.cityName) + " " +
                            (mECustomerInfo.dlr.areaName == null ? "" : mECustomerInfo.dlr.areaName));
                    if (!TextUtils.isEmpty(mECustomerInfo.dlr.provinceName)) {
                        mAgentSignProvince = new City();
                        mAgentSignProvince.setCode(mECustomerInfo.dlr.provinceId);
                        mAgentSignProvince.setName(mECustomerInfo.dlr.provinceName);
                    }
                    if (!TextUtils.isEmpty(mECustomerInfo.dlr.cityName)) {
                        mAgentSignCityAreas = new City();
                        mAgentSignCityAreas.setCode(mECustomerInfo.dlr.cityId);
                        mAgentSignCityAreas.setName(mECustomerInfo.dlr.cityName);
                    }
                    if (!TextUtils.isEmpty(mECustomerInfo.dlr.areaName)) {
                        mAgentSignTownAreas = new City();
                        mAgentSignTownAreas.setCode(mECustomerInfo.dlr.areaId);
                        mAgentSignTownAreas.setName(mECustomerInfo.dlr.areaName);
                    }
                    mTvAgentSignAddress.setText(mECustomerInfo.dlr.addr);
                }
            }


            // Under electronic signing, any document type still without a tag defaults to mainland
            // ID with its OCR button visible. The Integer 1 stored here and the String "1" from
            // changeView both pass the toString().equals("1") checks in checkData.
            if(mSignType==SignType.E_SIGNATURE){
                 if(mTvAgentSignCardType.getTag()==null){

                    //证件类型未设置时默认大陆身份证

                    mTvAgentSignCardType.setText("大陆身份证");
                    mTvAgentSignCardType.setTag(1);
                    mImgTvAgentSignCardNoOcr.setVisibility(View.VISIBLE);
                }
                 if(mTvIdCardType.getTag()==null){

                    //证件类型未设置时默认大陆身份证

                    mTvIdCardType.setText("大陆身份证");
                    mTvIdCardType.setTag(1);
                    mImgTvIdCardNoOcr.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private void setTag(int tag) {
        mTag = tag;
    }

    /**
     * Replaces the entity and rebinds the widgets. Later checkData and setOneselfSignType calls
     * mutate the passed object itself.
     */
    public void setData(E_CustomerInfo eCustomerInfo) {
        mECustomerInfo = eCustomerInfo;
        initData();
    }

    /**
     * Returns the live list, so its contents reflect only the most recent checkData run.
     */
    public List<String> getToastStrList() {
        return toatStrList;
    }

    public void setBuyerOrSellerInfoImpl(BuyerOrSellerInfoImpl impl) {
        mImpl = impl;
    }

    /**
     * The tag is zero-based while the label counts from one: tag 0 passes 1 to NumToChinese. When
     * the party type is null the index text is left unchanged.
     */
    public void setTitle(int tag, int totalCount) {
        setTag(tag);
        mTotalCount = totalCount;

        if (mPeopleInfoType == PeopleInfoType.BUYER) {
            mTvIndex.setText("买方" + NumToChinese.toChineseLower(tag + 1));
        } else if (mPeopleInfoType == PeopleInfoType.SELLER) {
            mTvIndex.setText("卖方" + NumToChinese.toChineseLower(tag + 1));
        }
    }

    /**
     * Receives the bottom-sheet choice for the principal or agent document type. Electronic
     * signing stores the sheet's string tag and reconfigures the pass fields. Paper signing stores
     * its integer index and shows OCR only for index 1.
     */
    public void setIDType(int viewId, ComBottomSheetData data) {
        if (viewId == R.id.tv_id_card_type) {
            mTvIdCardType.setText(data.getLable());
            if(this.mSignType == SignType.E_SIGNATURE) {
                mTvIdCardType.setTag(data.getTag());
                intKhGatView(data.getTag());
            }else{
                // Paper-signing codes are integers 1 to 5, matching the cases bindIDTypeData
                // handles when rebinding from an entity.
                mTvIdCardType.setTag(data.getIndex());
                if(data.getIndex() == 1){
                    mImgTvIdCardNoOcr.setVisibility(View.VISIBLE);
                }else{
                    mImgTvIdCardNoOcr.setVisibility(View.GONE);
                }
            }
        } else if (viewId == R.id.tv_agent_sign_card_type) {
            mTvAgentSignCardType.setText(data.getLable());

            //高知书
            if(this.mSignType == SignType.E_SIGNATURE) {
                mTvAgentSignCardType.setTag(data.getTag());
                initDlrGatView(data.getTag());
            }else{
                mTvAgentSignCardType.setTag(data.getIndex());
                if(data.getIndex() == 1){
                    mImgTvAgentSignCardNoOcr.setVisibility(View.VISIBLE);
                }else{
                    mImgTvAgentSignCardNoOcr.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Electronic-signing layout for the principal's document type. "B" and "C" show the
     * pass-number row and clear it, "1" shows the OCR button, and anything else gets generic
     * labels. The argument must be non-null because equals is called on it.
     */
    private void intKhGatView(String idNumber) {
        if (idNumber.equals("B")) {
            mTvIdCardNoLabel.setText("港澳身份证号");
            tongxingzLayout.setVisibility(VISIBLE);
            tvGatTxzLable.setText("港澳通行证号");
            tvGattxzh.setHint("用于实名认证");
            mTvIdCardNo.setHint("请填写港澳身份证号");

            tvGattxzh.setText("");
            mImgTvIdCardNoOcr.setVisibility(View.GONE);
        } else if (idNumber.equals("C")) {
            mTvIdCardNoLabel.setText("台湾身份证号");
            tongxingzLayout.setVisibility(VISIBLE);
            tvGatTxzLable.setText("台湾通行证号");
            tvGattxzh.setHint("用于实名认证");
            mTvIdCardNo.setHint("请填写台湾身份证号");
            tvGattxzh.setText("");
            mImgTvIdCardNoOcr.setVisibility(View.GONE);
        } else if (idNumber.equals("1")) {
            mTvIdCardNoLabel.setText("证件号码");
            tongxingzLayout.setVisibility(GONE);
            mTvIdCardNo.setHint("请填写身份证号");
            mImgTvIdCardNoOcr.setVisibility(View.VISIBLE);
        } else {
            mTvIdCardNoLabel.setText("证件号码");
            tongxingzLayout.setVisibility(GONE);
            mTvIdCardNo.setHint("请填写证件号码");
            mImgTvIdCardNoOcr.setVisibility(View.GONE);
        }
    }

    /**
     * Agent twin of intKhGatView with the same four cases, driving the agent's pass-number row and
     * OCR button instead.
     */
    private void initDlrGatView(String idNumber) {
        if (idNumber.equals("B")) {
            mTvAgentSignCardNoLabel.setText("代理人港澳身份证号");
            dlrtongxingzLayout.setVisibility(VISIBLE);
            tvDlrGatTxzLable.setText("代理人港澳通行证号");
            tvDlrgattxzh.setHint("用于实名认证");
            mTvAgentSignIdCardNo.setHint("请填写港澳身份证号");
            tvDlrgattxzh.setText("");
            mImgTvAgentSignCardNoOcr.setVisibility(View.GONE);
        } else if (idNumber.equals("C")) {
            mTvAgentSignCardNoLabel.setText("代理人台湾身份证号");
            dlrtongxingzLayout.setVisibility(VISIBLE);
            tvDlrGatTxzLable.setText("代理人台湾通行证号");
            tvDlrgattxzh.setHint("用于实名认证");
            mTvAgentSignIdCardNo.setHint("请填写台湾身份证号");
            tvDlrgattxzh.setText("");
            mImgTvAgentSignCardNoOcr.setVisibility(View.GONE);
        } else if (idNumber.equals("1")) {
            mTvAgentSignCardNoLabel.setText("代理人证件号码");
            dlrtongxingzLayout.setVisibility(GONE);
            mImgTvAgentSignCardNoOcr.setVisibility(View.VISIBLE);
            mTvAgentSignIdCardNo.setHint("请填写身份证号");
        } else {
            mTvAgentSignCardNoLabel.setText("代理人证件号码");
            dlrtongxingzLayout.setVisibility(GONE);
            mImgTvAgentSignCardNoOcr.setVisibility(View.GONE);
            mTvAgentSignIdCardNo.setHint("请填写证件号码");
        }
    }

    /**
     * 绑定证件类型 （电子签）
     */
    private void bindSingnatureIDTypeData(TextView tv, String tag) {
        String name = GaoZhiShuData.getSelljlxListStr(tag);
        if (TextUtils.isEmpty(name)) {
            tag = "1";
            name = "大陆身份证";
        }
        tv.setText(name);
        tv.setTag(TextUtils.isEmpty(tag) || tag.equals("0") ? "1" : tag);
    }

    /**
     * Paper-signing codes "1" to "5" map to fixed labels and Integer tags, and only "1" shows the
     * OCR button that belongs to the given field. Unknown codes leave the field untouched. The
     * argument must be non-null, as switching on a null String throws NullPointerException.
     */
    private void bindIDTypeData(TextView tv, String tag) {
        switch (tag) {
            case "1":
                tv.setText("大陆身份证");
                tv.setTag(1);
                if (tv.getId() == R.id.tv_id_card_type) {
                    mImgTvIdCardNoOcr.setVisibility(View.VISIBLE);
                }
                if (tv.getId() == R.id.tv_agent_sign_card_type) {
                    mImgTvAgentSignCardNoOcr.setVisibility(View.VISIBLE);
                }
                break;

            case "2":
                tv.setText("护照");
                tv.setTag(2);
                if (tv.getId() == R.id.tv_id_card_type) {
                    mImgTvIdCardNoOcr.setVisibility(View.GONE);
                }
                if (tv.getId() == R.id.tv_agent_sign_card_type) {
                    mImgTvAgentSignCardNoOcr.setVisibility(View.GONE);
                }
                break;

            case "3":
                tv.setText("军官证");
                tv.setTag(3);
                if (tv.getId() == R.id.tv_id_card_type) {
                    mImgTvIdCardNoOcr.setVisibility(View.GONE);
                }
                if (tv.getId() == R.id.tv_agent_sign_card_type) {
                    mImgTvAgentSignCardNoOcr.setVisibility(View.GONE);
                }
                break;

            case "4":
                tv.setText("港澳台证件");
                tv.setTag(4);
                if (tv.getId() == R.id.tv_id_card_type) {
                    mImgTvIdCardNoOcr.setVisibility(View.GONE);
                }
                if (tv.getId() == R.id.tv_agent_sign_card_type) {
                    mImgTvAgentSignCardNoOcr.setVisibility(View.GONE);
                }
                break;

            case "5":
                tv.setText("其他");
                tv.setTag(5);
                if (tv.getId() == R.id.tv_id_card_type) {
                    mImgTvIdCardNoOcr.setVisibility(View.GONE);
                }
                if (tv.getId() == R.id.tv_agent_sign_card_type) {
                    mImgTvAgentSignCardNoOcr.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void setOneselfSignType(ComBottomSheetData data) {

        //如果原先有选择 并且选择与返回选择不一致清空this.isSelected
        if (mTvOneselfSign.getTag()!=null&&((int)mTvOneselfSign.getTag()!=data.getIndex()) && mImpl != null) {
            this.isSelected = false;
            mImpl.setDeleteQyr(mTag);

        }

        // The text and tag are updated before the branches below, so the checkData call further
        // down sees tag 2 and builds the agent record.
        mTvOneselfSign.setText(data.getLable());
        mTvOneselfSign.setTag(data.getIndex());
        if (data.getIndex() == 1) {
            mLayoutAgentSign.setVisibility(View.GONE);
            if (mECustomerInfo != null) {
                // The entity's sfbrqs is updated only when it already holds a value; an entity
                // created without one keeps null until the next checkData.
                if (mECustomerInfo.sfbrqs != null) {

                    mECustomerInfo.sfbrqs = "1";
                }
            }
            mTvOneselfSign.setTag(1);

        } else {

            if (mECustomerInfo != null) {
                if (mECustomerInfo.sfbrqs != null) {

                    mECustomerInfo.sfbrqs = "2";
                }
            }
            mTvOneselfSign.setTag(2);
            mLayoutAgentSign.setVisibility(View.VISIBLE);

            // When agent signing is chosen and no agent record exists, or no entity at all,
            // checkData runs so that the entity and its dlr record are created from the current
            // fields. Any messages it gathers land in toatStrList.
            if (mECustomerInfo!=null&&mECustomerInfo.dlr == null) {
                checkData();
            }else if(mECustomerInfo == null){
                checkData();
            }
        }
    }

    /**
     * All three City values must be non-null, since each getName is used for the label, e.g. "P C
     * T". Ids other than the three region fields are ignored.
     */
    public void setCity(int viewId, City provinceCode, City cityCode, City townCode) {
        if (viewId == R.id.tv_city) {
            mPersonProvince = provinceCode;
            mPersonCityAreas = cityCode;
            mPersonTownAreas = townCode;
            mTvCity.setText(provinceCode.getName() + " " + cityCode.getName() + " " + townCode.getName());
        } else if (viewId == R.id.tv_agent_sign_city) {
            mAgentSignProvince = provinceCode;
            mAgentSignCityAreas = cityCode;
            mAgentSignTownAreas = townCode;
            mTvAgentSignCity.setText(provinceCode.getName() + " " + cityCode.getName() + " " + townCode.getName());
        } else if (viewId == R.id.tv_company_city) {
            mCompanyProvince = provinceCode;
            mCompanyCity = cityCode;
            mCompanyTown = townCode;
            mTvCompanyCity.setText(provinceCode.getName() + " " + cityCode.getName() + " " + townCode.getName());
        }

    }

    /**
     * A null result, an empty number or the text "无" counts as failed recognition and leaves the
     * fields unchanged. Otherwise the recognised number and name replace the principal or agent
     * fields.
     */
    public void setIDCard(int viewId, IDCardResult idCardResult) {
        if (viewId == R.id.img_tv_id_card_no_ocr) {
            if (idCardResult == null || TextUtils.isEmpty(idCardResult.getIdNumber().toString()) || "无".equals(idCardResult.getIdNumber().toString())) {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            } else {
                mTvIdCardNo.setText(idCardResult.getIdNumber().toString());
                mTvName.setText(idCardResult.getName().toString());
            }

        } else if (viewId == R.id.img_tv_agent_sign_card_no_ocr) {
            if (idCardResult == null || TextUtils.isEmpty(idCardResult.getIdNumber().toString()) || "无".equals(idCardResult.getIdNumber().toString())) {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            } else {
                mTvAgentSignIdCardNo.setText(idCardResult.getIdNumber().toString());
                mTvAgentSignName.setText(idCardResult.getName().toString());
            }

        }

    }

    /**
     * The company name is taken unless empty or "无". For the licence number the company code is
     * preferred and the company number used only when the code is missing. For example, code "无"
     * with number "123" fills "123". The failure toast appears only when neither a name nor a
     * number was found.
     */
    public void setBusinessLicense(int viewId, BusinessLicenseResult businessLicenseResult) {
        if (viewId == R.id.img_company_name_ocr) {
            if (businessLicenseResult != null) {
                String phoneName = "";
                String phoneNum = "";
                if (TextUtils.isEmpty(businessLicenseResult.getCompanyName()) || "无".equals(businessLicenseResult.getCompanyName())) {

                } else {
                    phoneName = businessLicenseResult.getCompanyName();
                    mTvCompanyName.setText(phoneName);
                }
                if (TextUtils.isEmpty(businessLicenseResult.getCompanyCode()) || "无".equals(businessLicenseResult.getCompanyCode())) {
                    if (TextUtils.isEmpty(businessLicenseResult.getCompanyNo()) || "无".equals(businessLicenseResult.getCompanyNo())) {

                    } else {
                        phoneNum = businessLicenseResult.getCompanyNo();
                        mTvBusinessLicense.setText(phoneNum);
                    }
                } else {
                    phoneNum = businessLicenseResult.getCompanyCode();
                    mTvBusinessLicense.setText(phoneNum);
                }
                if (TextUtils.isEmpty(phoneName) && TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
                }
            } else {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            }
        }
    }

    /**
     * Finds every child view, picks buyer or seller rows, attaches the name watchers and ends with
     * changeView, which needs the lookups done first.
     */
    private void initV() {

        tongxingzLayout = findViewById(R.id.tongxingzLayout);
        tvGatTxzLable = findViewById(R.id.tv_gat_txz_lable);
        tvGattxzh = findViewById(R.id.tv_gattxzh);

        dlrtongxingzLayout = findViewById(R.id.dlrtongxingzLayout);
        tvDlrGatTxzLable = findViewById(R.id.tv_dlr_gat_txz_lable);
        tvDlrgattxzh = findViewById(R.id.tv_dlr_gattxzh);

        mTvIndex = findViewById(R.id.tv_index);
        mTvAuthenticationFailedTips = findViewById(R.id.tv_authentication_failed_tips);
        mTvDelete = findViewById(R.id.tv_delete);
        mLayoutType = findViewById(R.id.layout_type);
        mTvType = findViewById(R.id.tv_type);
        mLayoutStatus = findViewById(R.id.layout_status);
        mStatusRgp = findViewById(R.id.status_rgp);
        mPersonalRb = findViewById(R.id.personal_rb);
        mCompanyRb = findViewById(R.id.company_rb);
        mTvIdCardTypeLabel = findViewById(R.id.tv_id_card_type_label);
        mTvIdCardType = findViewById(R.id.tv_id_card_type);
        mTvIdCardNo = findViewById(R.id.tv_id_card_no);
        mImgTvIdCardNoOcr = findViewById(R.id.img_tv_id_card_no_ocr);
        mTvName = findViewById(R.id.tv_name);
        mTvTel = findViewById(R.id.tv_tel);
        mTvCity = findViewById(R.id.tv_city);
        mTvAddress = findViewById(R.id.tv_address);
        mTvCompanyName = findViewById(R.id.tv_company_name);
        mImgCompanyNameOcr = findViewById(R.id.img_company_name_ocr);
        mTvBusinessLicense = findViewById(R.id.tv_business_license);
        mTvCompanyTel = findViewById(R.id.tv_company_tel);
        mBuyPercentageLayout = findViewById(R.id.buy_percentage_layout);
        mSellerOwnPercentageLayout = findViewById(R.id.seller_own_percentage_layout);
        mSellerSellPercentageLayout = findViewById(R.id.seller_sell_percentage_layout);
        mTvCompanyCity = findViewById(R.id.tv_company_city);
        mTvCompanyAddress = findViewById(R.id.tv_company_address);

        mTvOneselfSign = findViewById(R.id.tv_oneself_sign);
        mTvAgentSignCardTypeLabel = findViewById(R.id.tv_agent_sign_card_type_label);
        mTvAgentSignCardType = findViewById(R.id.tv_agent_sign_card_type);
        mTvAgentSignIdCardNo = findViewById(R.id.tv_agent_sign_id_card_no);
        mImgTvAgentSignCardNoOcr = findViewById(R.id.img_tv_agent_sign_card_no_ocr);
        mTvAgentSignName = findViewById(R.id.tv_agent_sign_name);
        mTvAgentSignCity = findViewById(R.id.tv_agent_sign_city);
        mTvAgentSignAddress = findViewById(R.id.tv_agent_sign_address);

        mLayoutPersonalInfo = findViewById(R.id.layout_personal_info);
        mLayoutCompanyInfo = findViewById(R.id.layout_company_info);
        mLayoutAgentSign = findViewById(R.id.layout_agent_sign);
        mTvAgentSignTel = findViewById(R.id.tv_agent_sign_tel);
        mTvIdCardNoLabel = findViewById(R.id.tv_id_card_no_label);
        mTvNameLabel = findViewById(R.id.tv_name_label);
        mTvTelLabel = findViewById(R.id.tv_tel_label);


        mTvAgentSignCardNoLabel = findViewById(R.id.tv_agent_sign_card_no_label);
        mTvAgentSignNameLabel = findViewById(R.id.tv_agent_sign_name_label);
        mTvAgentSignTelLabel = findViewById(R.id.tv_agent_sign_tel_label);


        lyName = findViewById(R.id.ly_name);
        lyTel = findViewById(R.id.ly_tel);
        lyDlrName = findViewById(R.id.ly_dlr_name);
        lyDlrTel = findViewById(R.id.ly_dlr_tel);


        mLayoutNameNew = findViewById(R.id.layout_name_new);
        // The name label and phone picker are styled here because they are the buyer-mode
        // replacements for the typed name and phone rows.
        mLayoutNameNew.clearTypeface();
        jjscjPhoneView = findViewById(R.id.cj_cjphoneview);
        jjscjPhoneView.setLableParam("#4A4A4A", 16, false, false);
        jjscjPhoneView.setHintParam("#9B9B9B", 16, false);

        mLayoutDlrNameNew = findViewById(R.id.layout_dlr_name_new);
        mLayoutDlrNameNew.clearTypeface();
        jjscjDlrPhoneView = findViewById(R.id.cj_dlr_cjphoneview);
        jjscjDlrPhoneView.setLableParam("#4A4A4A", 16, false, false);
        jjscjDlrPhoneView.setHintParam("#9B9B9B", 16, false);

        //针对买方或卖方的不同，自己签代理人签的姓名和手机不一样，一个是输入的。一个是客勤通选择的，所以需要做区分处理
        if(mPeopleInfoType==PeopleInfoType.BUYER){

            // Buyers hide the typed name and phone rows and show the picker-based views instead.
            // Any other value, including a null type from the shorter constructors, takes the
            // seller branch below.
            lyTel.setVisibility(GONE);
            lyName.setVisibility(GONE);
            lyDlrTel.setVisibility(GONE);
            lyDlrName.setVisibility(GONE);

            mLayoutNameNew.setVisibility(VISIBLE);
            jjscjPhoneView.setVisibility(VISIBLE);
            mLayoutDlrNameNew.setVisibility(VISIBLE);
            jjscjDlrPhoneView.setVisibility(VISIBLE);

        }else{
            //卖方
            lyTel.setVisibility(VISIBLE);
            lyName.setVisibility(VISIBLE);
            lyDlrTel.setVisibility(VISIBLE);
            lyDlrName.setVisibility(VISIBLE);

            mLayoutNameNew.setVisibility(GONE);
            jjscjPhoneView.setVisibility(GONE);
            mLayoutDlrNameNew.setVisibility(GONE);
            jjscjDlrPhoneView.setVisibility(GONE);



        }

        // Percentage rows are hidden regardless of party or sign type.
        mBuyPercentageLayout.setVisibility(View.GONE);
        mSellerOwnPercentageLayout.setVisibility(View.GONE);
        mSellerSellPercentageLayout.setVisibility(View.GONE);
        mTvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Under electronic self-signing, any change to the principal's name marks the
                // signer entry unused and asks mImpl to drop it. setText calls from initData or
                // OCR also reach this watcher, so binding data can trigger the same notification.
                if(mSignType == SignType.E_SIGNATURE && (mTvOneselfSign.getTag()!=null&&(int)mTvOneselfSign.getTag() == 1) && mImpl != null) {
                    isSelected = false;
                    mImpl.setDeleteQyr(mTag);

                }
            }
        });

        mTvAgentSignName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Agent twin of the principal watcher: it acts only when the sign tag is 2 under
                // electronic signing.
                if(mSignType == SignType.E_SIGNATURE && (mTvOneselfSign.getTag()!=null&&(int)mTvOneselfSign.getTag() == 2) && mImpl != null) {
                    isSelected = false;
                    mImpl.setDeleteQyr(mTag);

                }
            }
        });

        // Runs last so that its electronic-signing defaults override the visibility set above.
        changeView();
    }

    private void initListener() {
        // Both ID number fields are capped at 18 characters, the length checked by
        // validateIdCard18 for mainland IDs.
        mTvName.setTransformationMethod(new A2bigA());
        mTvIdCardNo.setMaxLength(18);
        mTvIdCardNo.setTransformationMethod(new A2bigA());
        mTvAgentSignIdCardNo.setMaxLength(18);
        mTvAgentSignIdCardNo.setTransformationMethod(new A2bigA());

        tvDlrgattxzh.setMaxLength(18);
        // The pass-number fields accept only digits, Latin letters, parentheses and the slash, up
        // to 18 characters.
        tvDlrgattxzh.setKeyListener(DigitsKeyListener.getInstance("0123456789QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm()/"));
        tvGattxzh.setMaxLength(18);
        tvGattxzh.setKeyListener(DigitsKeyListener.getInstance("0123456789QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm()/"));

        // Switching between personal and company swaps the two info sections and clears the sign
        // choice and agent section, so the user must pick the signing mode again. initData also
        // fires this listener when its setChecked changes the check.
        mStatusRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.personal_rb) {
                    mLayoutCompanyInfo.setVisibility(View.GONE);
                    mLayoutPersonalInfo.setVisibility(View.VISIBLE);
                    ppYzkhLx = 1;
                } else if (i == R.id.company_rb) {
                    mLayoutCompanyInfo.setVisibility(View.VISIBLE);
                    mLayoutPersonalInfo.setVisibility(View.GONE);
                    ppYzkhLx = 2;
                }

                mTvOneselfSign.setText("");
                mTvOneselfSign.setTag(null);
                mLayoutAgentSign.setVisibility(View.GONE);
            }
        });
        // Every view registered here is routed by id through onClick.
        mTvDelete.setOnClickListener(this);
        mTvIdCardType.setOnClickListener(this);
        mImgTvIdCardNoOcr.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mImgCompanyNameOcr.setOnClickListener(this);
        mTvOneselfSign.setOnClickListener(this);
        mTvAgentSignCardType.setOnClickListener(this);
        mImgTvAgentSignCardNoOcr.setOnClickListener(this);
        mTvAgentSignCity.setOnClickListener(this);
        mTvIdCardTypeLabel.setOnClickListener(this);
        mTvAgentSignCardTypeLabel.setOnClickListener(this);
        mTvCompanyCity.setOnClickListener(this);
    }

    /**
     * Sellers show the type row and buyers hide it. Under electronic signing the company option is
     * hidden, the personal section is forced on, and both document types default to mainland ID
     * with String tag "1" and visible OCR buttons.
     */
    private void changeView() {
        if (mPeopleInfoType == PeopleInfoType.BUYER) {
            mLayoutType.setVisibility(View.GONE);
        } else if (mPeopleInfoType == PeopleInfoType.SELLER) {
            mLayoutType.setVisibility(View.VISIBLE);
        }
        if (mSignType == SignType.E_SIGNATURE) {
            mCompanyRb.setVisibility(View.GONE);
            mLayoutCompanyInfo.setVisibility(View.GONE);
            mLayoutPersonalInfo.setVisibility(View.VISIBLE);
            mTvIdCardType.setText("大陆身份证");
            mTvIdCardType.setTag("1");
            mImgTvIdCardNoOcr.setVisibility(View.VISIBLE);
            mTvAgentSignCardType.setText("大陆身份证");
            mTvAgentSignCardType.setTag("1");
            mImgTvAgentSignCardNoOcr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When no entity exists yet, checkData builds one from the fields. Otherwise the entity is
     * returned as last written, without rereading the widgets.
     */
    public E_CustomerInfo getCustomerInfo() {
        if (mECustomerInfo == null) {
            checkData();
        }
        return mECustomerInfo;
    }

    /**
     * 获取客户签署者信息
     *
     * @return
     */
    public ComMoreSelectBottomSheetData getSigner() {

        // Null is returned whenever required signer data is missing, with the reason left in
        // signerToast. Otherwise the entry carries mTag as its index and the signer's trimmed name
        // as its label.
        ComMoreSelectBottomSheetData data = new ComMoreSelectBottomSheetData();
        data.setIndex(mTag);
        // With no sign choice made yet, the tag is null and no entry can be built.
        if (mTvOneselfSign.getTag() == null) {
            signerToast= mTvIndex.getText().toString() +"请选择是否本人签署";
            return null;
        }
        // Self-signing requires name, phone and ID number. Buyers are read from the picker views
        // and sellers from the typed fields.
        if ((int)mTvOneselfSign.getTag() == 1) {//本人签约

            if (mPeopleInfoType == PeopleInfoType.BUYER) {
                if (TextUtils.isEmpty(mLayoutNameNew.getContent().toString().trim()) ||
                        TextUtils.isEmpty(jjscjPhoneView.getPhone().toString().trim()) ||
                        TextUtils.isEmpty(mTvIdCardNo.getText().toString().trim())) {

                    signerToast="请完善" + mTvIndex.getText().toString() + "姓名、证件号码、电话";
                    return null;
                }else{
                    data.setLable(mLayoutNameNew.getContent().toString().trim());
                }

            } else {

                if (TextUtils.isEmpty(mTvName.getText().toString().trim()) ||
                        TextUtils.isEmpty(mTvTel.getText().toString().trim()) ||  TextUtils.isEmpty(mTvIdCardNo.getText().toString().trim())) {
                    signerToast="请完善" + mTvIndex.getText().toString() + "姓名、证件号码、电话";
                    return null;
                }else{
                    data.setLable(mTvName.getText().toString().trim());
                }
            }

        } else if ((int) mTvOneselfSign.getTag() == 2) {//代理人签约

            // Agent signing requires the agent's name, phone and ID number, read from the pickers
            // for buyers and from the typed fields otherwise.
            if (mPeopleInfoType == PeopleInfoType.BUYER) {
                if (TextUtils.isEmpty(mLayoutDlrNameNew.getContent().toString().trim()) || TextUtils.isEmpty(jjscjDlrPhoneView.getPhone().toString().trim()) ||  TextUtils.isEmpty(mTvAgentSignIdCardNo.getText().toString().trim())) {
                    signerToast="请完善" + mTvIndex.getText().toString() + "代理人姓名、证件号码、电话";
                    return null;
                }

                data.setLable(mLayoutDlrNameNew.getContent().toString().trim());
            } else {

                if (TextUtils.isEmpty(mTvAgentSignName.getText().toString().trim()) ||
                        TextUtils.isEmpty(mTvAgentSignTel.getText().toString().trim()) ||  TextUtils.isEmpty(mTvAgentSignIdCardNo.getText().toString().trim())) {
                    signerToast="请完善" + mTvIndex.getText().toString() + "代理人姓名、证件号码、电话";
                    return null;
                }else{
                    data.setLable(mTvAgentSignName.getText().toString().trim());
                }
            }

        }
        // A tag other than 1 or 2 reaches here with no label set.
        data.setIsSelected(isSelected);
        return data;
    }


    /**
     * Holds the reason from the most recent null result of getSigner.
     */
    public String getSignerToast(){
        return signerToast;
    }


    public void setSignerSelected(boolean isSelected){
        //设置签约者是否被用过
        this.isSelected = isSelected;
    }

    /**
     * Copies the widgets into mECustomerInfo, creating it when absent. Missing fields are soft
     * failures: a message is added to toatStrList, the entity field is blanked and checking
     * continues. Invalid IDs, names and buyer picker gaps are hard failures that toast and return
     * false at once, leaving the entity partly updated. True can still come back with messages
     * pending.
     */
    public boolean checkData() {
        if (mECustomerInfo == null) {
            mECustomerInfo = new E_CustomerInfo();
        }

        if(toatStrList==null){
            toatStrList=new ArrayList<>();
        }else{
            toatStrList.clear();
        }


        // The int customer type becomes "1" or "2" on the entity.
        mECustomerInfo.ppYzkhLx = ppYzkhLx + "";
        if (ppYzkhLx == 1) {
            // Emptiness is judged on the label text but the stored code comes from the tag, so a
            // label with a null tag stores the text "null".
            if (TextUtils.isEmpty(mTvIdCardType.getText().toString())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "证件类型");
                mECustomerInfo.ppZjlx = "";
            } else {
                mECustomerInfo.ppZjlx = mTvIdCardType.getTag() + "";
            }
            if (TextUtils.isEmpty(mTvIdCardNo.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "证件号码");
                mECustomerInfo.ppZj = "";
            } else {

                //如果选择大陆身份证
                if (mTvIdCardType.getTag() != null && mTvIdCardType.getTag().toString().equals("1")){
                    if (!IdcardValidateUtils.validateIdCard18(mTvIdCardNo.getText().toString().replaceAll(" ", "")) ){

                        ToastUtil.showSingletonToasts("请输入" + mTvIndex.getText().toString() + "正确的身份证号");
                        return false;
                    }
                }
                mECustomerInfo.ppZj = mTvIdCardNo.getText().toString().replaceAll(" ", "");

            }


            // ppZjlx is assigned on both paths above, so equals here never sees null. Types "B"
            // and "C" also need the pass number.
            if (mECustomerInfo.ppZjlx.equals("B") || mECustomerInfo.ppZjlx.equals("C")) {

                if (TextUtils.isEmpty(tvGattxzh.getText().toString())) {

                    if (mECustomerInfo.ppZjlx.equals("B")) {
                        toatStrList.add("请完善" + mTvIndex.getText().toString() + "港澳通行证号码");
                    } else {
                        toatStrList.add("请完善" + mTvIndex.getText().toString() + "台湾通行证号码");

                    }
                    mECustomerInfo.idGatTxz = "";
                } else {
                    mECustomerInfo.idGatTxz = tvGattxzh.getText().toString();
                }
            }
            // Buyers must have picked a customer; an empty name label is a hard failure, not a
            // message in the list.
            if (mPeopleInfoType == PeopleInfoType.BUYER) {

                if (TextUtils.isEmpty(mLayoutNameNew.getContent().toString().trim())) {
                    ToastUtil.showSingletonToasts("请选择客户");
                    return false;
                } else {
                    //姓名
                    if (mECustomerInfo.ppZjlx.equals("1")) {
                        // For mainland IDs the name must pass isChineseOrdian and be at most 10
                        // characters, so an 11-character name fails. It is then stored with all
                        // spaces removed.
                        if (!VerificationUtils.isChineseOrdian(mLayoutNameNew.getContent().toString().trim()) || mLayoutNameNew.getContent().toString().trim().length() > 10) {
                            ToastUtil.showSingletonToast("请输入正确的{" + mTvIndex.getText().toString() + "}姓名：10个汉字。");
                            return false;
                        }
                        mECustomerInfo.ppName = mLayoutNameNew.getContent().toString().replaceAll(" ", "");

                    } else {

                        // Non-mainland names skip the character check and are stored through
                        // VerificationUtils.blankSpace.
                        mECustomerInfo.ppName = VerificationUtils.blankSpace(mLayoutNameNew.getContent().toString());
                    }
                }
                // The buyer's customer id and number come from the phone picker, whatever the name
                // checks above decided.
                if (jjscjPhoneView != null) {
                    mECustomerInfo.customerId = jjscjPhoneView.getCid();
                    mECustomerInfo.customerBh = jjscjPhoneView.getCusBh();
                }
            } else {
                if (TextUtils.isEmpty(mTvName.getText().toString().trim())) {
                    toatStrList.add("请完善" + mTvIndex.getText().toString() + "姓名");
                    mECustomerInfo.ppName = "";

                } else {
                    //姓名
                    if (mECustomerInfo.ppZjlx.equals("1")) {
                        if (!VerificationUtils.isChineseOrdian(mTvName.getText().toString().trim()) || mTvName.getText().toString().trim().length() > 10) {
                            ToastUtil.showSingletonToast("请输入正确的{" + mTvIndex.getText().toString() + "}姓名：10个汉字。");
                            return false;
                        }
                        mECustomerInfo.ppName = mTvName.getText().toString().replaceAll(" ", "");

                    } else {

                        mECustomerInfo.ppName = VerificationUtils.blankSpace(mTvName.getText().toString());
                    }
                }
            }







            // A buyer without a picked phone is a hard failure, while a seller's empty phone only
            // adds a message.
            if (mPeopleInfoType == PeopleInfoType.BUYER) {
                if (TextUtils.isEmpty(jjscjPhoneView.getPhone().toString().trim())) {
                    ToastUtil.showSingletonToasts("请选择手机号码");
                    return false;
                } else {
                    mECustomerInfo.ppDhhm = jjscjPhoneView.getPhone().toString().trim();
                }

            } else {

                if (TextUtils.isEmpty(mTvTel.getText().toString().trim())) {
                    toatStrList.add("请完善" + mTvIndex.getText().toString() + "电话");
                    mECustomerInfo.ppDhhm = "";
                } else {
                    mECustomerInfo.ppDhhm = mTvTel.getText().toString().trim();
                }
            }




            // An empty region label blanks all six region fields. Otherwise province and city must
            // both be set, and a missing town is stored as empty strings.
            if (TextUtils.isEmpty(mTvCity.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "城市");

                mECustomerInfo.provinceId = "";
                mECustomerInfo.provinceName = "";
                mECustomerInfo.cityId = "";
                mECustomerInfo.cityName = "";
                mECustomerInfo.areaId = "";
                mECustomerInfo.areaName = "";
            } else {
                mECustomerInfo.provinceId = mPersonProvince.getCode();
                mECustomerInfo.provinceName = mPersonProvince.getName();
                mECustomerInfo.cityId = mPersonCityAreas.getCode();
                mECustomerInfo.cityName = mPersonCityAreas.getName();
                mECustomerInfo.areaId = mPersonTownAreas == null ? "" : mPersonTownAreas.getCode();
                mECustomerInfo.areaName = mPersonTownAreas == null ? "" : mPersonTownAreas.getName();
            }
            // The trimmed detail address is stored, or blanked with a message when empty.
            if (TextUtils.isEmpty(mTvAddress.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "详细地址");
                mECustomerInfo.addr = "";
            } else {
                mECustomerInfo.addr = mTvAddress.getText().toString().trim();
            }

        } else if (ppYzkhLx == 2) {

            //企业客户
            mECustomerInfo.customerId = "";
            mECustomerInfo.customerBh = "";
            // Company customers drop any linked customer id and number. Name, licence, phone, city
            // and address are all soft checks that only add messages.
            if (TextUtils.isEmpty(mTvCompanyName.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "公司或机构名称");
                mECustomerInfo.companyName = "";
            } else {
                mECustomerInfo.companyName = mTvCompanyName.getText().toString().trim();
            }
            if (TextUtils.isEmpty(mTvBusinessLicense.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "营业执照号码");
                mECustomerInfo.yyzzhm = "";
            } else {
                mECustomerInfo.yyzzhm = mTvBusinessLicense.getText().toString().trim();
            }
            if (TextUtils.isEmpty(mTvCompanyTel.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "公司联系电话");
                mECustomerInfo.ppDhhm = "";
            } else {
                mECustomerInfo.ppDhhm = mTvCompanyTel.getText().toString().trim();
            }

            if (TextUtils.isEmpty(mTvCompanyCity.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "公司所在城市");
                mECustomerInfo.provinceId = "";
                mECustomerInfo.provinceName = "";
                mECustomerInfo.cityId = "";
                mECustomerInfo.cityName = "";
                mECustomerInfo.areaId = "";
                mECustomerInfo.areaName = "";
            } else {
                // A non-empty company region label requires mCompanyProvince and mCompanyCity to
                // be set, while a missing town becomes empty strings.
                mECustomerInfo.provinceId = mCompanyProvince.getCode();
                mECustomerInfo.provinceName = mCompanyProvince.getName();
                mECustomerInfo.cityId = mCompanyCity.getCode();
                mECustomerInfo.cityName = mCompanyCity.getName();
                mECustomerInfo.areaId = mCompanyTown == null ? "" : mCompanyTown.getCode();
                mECustomerInfo.areaName = mCompanyTown == null ? "" : mCompanyTown.getName();
            }
            if (TextUtils.isEmpty(mTvCompanyAddress.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "公司通讯地址");
                mECustomerInfo.addr = "";
            } else {
                mECustomerInfo.addr = mTvCompanyAddress.getText().toString().trim();
            }
        }

        // Emptiness is judged on the label text. A filled label means the Integer tag is set to 1
        // or 2 and is stored as "1" or "2".
        if (TextUtils.isEmpty(mTvOneselfSign.getText().toString().trim())) {
            toatStrList.add("请完善" + mTvIndex.getText().toString() + "是否本人签署");
            mECustomerInfo.sfbrqs = "";
        } else {
            mECustomerInfo.sfbrqs = "" + (int) mTvOneselfSign.getTag();
        }


        // Agent signing reuses an existing dlr record or creates one, then fills it with the same
        // soft and hard checks as the principal, reading the agent fields.
        if (mTvOneselfSign.getTag() != null && (int) mTvOneselfSign.getTag() == 2) {//代理人签约
            if(mECustomerInfo.dlr == null){
                mECustomerInfo.dlr = new E_CustomerInfo.DlrBean();
            }
            if (jjscjDlrPhoneView != null) {
                mECustomerInfo.dlr.customerId = jjscjDlrPhoneView.getCid();
                mECustomerInfo.dlr.customerBh = jjscjDlrPhoneView.getCusBh();
            }

            // The agent's type code comes from its tag, with the same "null" outcome as the
            // principal when the label is filled but the tag is missing.
            if (TextUtils.isEmpty(mTvAgentSignCardType.getText().toString())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "代理人证件类型");
                mECustomerInfo.dlr.ppZjlx = "";
            } else {
                mECustomerInfo.dlr.ppZjlx = mTvAgentSignCardType.getTag() + "";
            }

            if (TextUtils.isEmpty(mTvAgentSignIdCardNo.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "代理人证件号码");
                mECustomerInfo.dlr.ppZj = "";
            } else {
                //如果选择大陆身份证
                if (mTvAgentSignCardType.getTag() != null && mTvAgentSignCardType.getTag().toString().equals("1")){
                    if (!IdcardValidateUtils.validateIdCard18(mTvAgentSignIdCardNo.getText().toString().replaceAll(" ", ""))) {

                        ToastUtil.showSingletonToasts("请输入" + mTvIndex.getText().toString() + "代理人正确的身份证号");
                        return false;
                    }
                }

                mECustomerInfo.dlr.ppZj = mTvAgentSignIdCardNo.getText().toString().replaceAll(" ", "");



            }

            // dlr.ppZjlx is assigned on both paths above. Types "B" and "C" also need the agent
            // pass number.
            if (mECustomerInfo.dlr.ppZjlx.equals("B") || mECustomerInfo.dlr.ppZjlx.equals("C")) {

                if (TextUtils.isEmpty(tvDlrgattxzh.getText().toString())) {


                    if (mECustomerInfo.dlr.ppZjlx.equals("B")) {
                        toatStrList.add("请完善" + mTvIndex.getText().toString() + "港澳通行证号码");
                    } else {
                        toatStrList.add("请完善" + mTvIndex.getText().toString() + "台湾通行证号码");

                    }
                    mECustomerInfo.dlr.idGatTxz = "";
                } else {
                    mECustomerInfo.dlr.idGatTxz = tvDlrgattxzh.getText().toString();
                }
            }

            // A buyer's agent name must come from the picker, otherwise this is a hard failure.
            // Unlike the principal, there is no Chinese-name length check here.
            if (mPeopleInfoType == PeopleInfoType.BUYER) {
                if (TextUtils.isEmpty(mLayoutDlrNameNew.getContent().toString().trim())) {
                    ToastUtil.showSingletonToasts("请选择代理人");
                    return false;
                } else {
                    mECustomerInfo.dlr.ppName = mLayoutDlrNameNew.getContent().toString().trim();
                }

            } else {
                if (TextUtils.isEmpty(mTvAgentSignName.getText().toString().trim())) {
                    toatStrList.add("请完善" + mTvIndex.getText().toString() + "代理人姓名");

                    mECustomerInfo.dlr.ppName = "";
                } else {
                    mECustomerInfo.dlr.ppName = mTvAgentSignName.getText().toString().trim();
                }
            }


            // Agent region fields follow the same rules as the personal ones: all blanked when the
            // label is empty, and an empty town when none was picked.
            if (TextUtils.isEmpty(mTvAgentSignCity.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "代理人城市");

                mECustomerInfo.dlr.provinceId = "";
                mECustomerInfo.dlr.provinceName = "";
                mECustomerInfo.dlr.cityId = "";
                mECustomerInfo.dlr.cityName = "";
                mECustomerInfo.dlr.areaId = "";
                mECustomerInfo.dlr.areaName = "";
            } else {
                mECustomerInfo.dlr.provinceId = mAgentSignProvince.getCode();
                mECustomerInfo.dlr.provinceName = mAgentSignProvince.getName();
                mECustomerInfo.dlr.cityId = mAgentSignCityAreas.getCode();
                mECustomerInfo.dlr.cityName = mAgentSignCityAreas.getName();
                mECustomerInfo.dlr.areaId = mAgentSignTownAreas == null ? "" : mAgentSignTownAreas.getCode();
                mECustomerInfo.dlr.areaName = mAgentSignTownAreas == null ? "" : mAgentSignTownAreas.getName();
            }
            if (TextUtils.isEmpty(mTvAgentSignAddress.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "代理人详细地址");
                mECustomerInfo.dlr.addr = "";
            } else {
                mECustomerInfo.dlr.addr = mTvAgentSignAddress.getText().toString().trim();
            }

            // The buyer agent's phone is checked last, so a hard failure here comes after any soft
            // messages for the agent have already been added.
            if (mPeopleInfoType == PeopleInfoType.BUYER) {
                if (TextUtils.isEmpty(jjscjDlrPhoneView.getPhone().toString().trim())) {
                    ToastUtil.showSingletonToasts("请选择代理人手机号码");
                    return false;
                } else {
                    mECustomerInfo.dlr.ppDhhm = jjscjDlrPhoneView.getPhone().toString().trim();
                }

            } else {
                if (TextUtils.isEmpty(mTvAgentSignTel.getText().toString().trim())) {
                    toatStrList.add("请完善" + mTvIndex.getText().toString() + "代理人电话");
                    mECustomerInfo.dlr.ppDhhm = "";
                } else {
                    mECustomerInfo.dlr.ppDhhm = mTvAgentSignTel.getText().toString().trim();
                }
            }



        } else {
            // Self-signing, or no sign choice, removes any agent record from the entity.
            mECustomerInfo.dlr = null;
        }
        // Success means only that no hard check failed; toatStrList may still hold missing-field
        // messages.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to DSAgent before dispatching by view id.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.tv_delete) {
            // Deletion needs confirmation in a dialog that cannot be cancelled by touching outside
            // it.
            BasicMyDialog dialog = new BasicMyDialog(mContext);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("删除后将不可恢复，请确认!");
            dialog.setCancelText("取消");
            dialog.setOkText("确定");
            dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
            dialog.setCancelTextColor(Color.parseColor("#000000"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int index, BasicMyDialog dialog) {
                    // Only button index 1 hands this view and its mTag to mImpl for removal.
                    if (index == 1 && mImpl != null) {
                        mImpl.onDeleteClick(BuyerOrSellerInfoView.this, mTag);
                    }
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.tv_id_card_type || view.getId() == R.id.tv_agent_sign_card_type) {
            //高知书
            if(mSignType == SignType.E_SIGNATURE ) {
                if (mImpl != null) {
                    mImpl.onNewIDTypeClick(BuyerOrSellerInfoView.this, view.getId());
                }
            }else{
                if (mImpl != null) {
                    mImpl.onIDTypeClick(BuyerOrSellerInfoView.this, view.getId());
                }
            }
        } else if (view.getId() == R.id.tv_legal_person_type) {
            if (mSignType == SignType.E_SIGNATURE ) {
                ToastUtil.showSingletonToasts("目前仅支持大陆身份证签署电子合同");
            } else {
                if (mImpl != null) {
                    mImpl.onIDTypeClick(BuyerOrSellerInfoView.this, view.getId());
                }
            }
        } else if (view.getId() == R.id.img_tv_id_card_no_ocr) {

            // OCR needs a chosen document type, and that type's tag must read "1"; other types get
            // a toast instead of the camera.
            if(TextUtils.isEmpty(mTvIdCardType.getText())){
                ToastUtil.showSingletonToasts("请选择证件类型");
                return;
            }

            if(!mTvIdCardType.getTag().toString().equals("1")) {
                ToastUtil.showSingletonToasts("目前仅支持大陆身份证拍照识别");
                return;
            }

            if (mImpl != null) {
                mImpl.onIDCardOcrClick(BuyerOrSellerInfoView.this,view.getId());
            }
        } else if (view.getId() == R.id.tv_city) {
            // All three region fields share onCityClick; the view id tells the caller which field
            // setCity should fill.
            if (mImpl != null) {//购房人 出售人地址
                mImpl.onCityClick(BuyerOrSellerInfoView.this,view.getId());
            }
        } else if (view.getId() == R.id.img_tv_agent_sign_card_no_ocr) {

            // The agent's OCR button is gated exactly like the principal's, first on the type
            // label and then on the tag being "1".
            if(TextUtils.isEmpty(mTvAgentSignCardType.getText())){
                ToastUtil.showSingletonToasts("请选择代理人证件类型");
                return;
            }
            if(!mTvAgentSignCardType.getTag().toString().equals("1")) {
                ToastUtil.showSingletonToasts("目前仅支持大陆身份证拍照识别");
                return;
            }

            if (mImpl != null) {
                mImpl.onIDCardOcrClick(BuyerOrSellerInfoView.this,view.getId());
            }
        } else if (view.getId() == R.id.tv_nationality) {
            if (mImpl != null) {
                mImpl.onCountryNameClick(BuyerOrSellerInfoView.this,view.getId());
            }
        }  else if (view.getId() == R.id.tv_company_city) {
            if (mImpl != null) {
                mImpl.onCityClick(BuyerOrSellerInfoView.this,view.getId());
            }
        } else if (view.getId() == R.id.tv_agent_sign_city) {
            if (mImpl != null) {
                mImpl.onCityClick(BuyerOrSellerInfoView.this,view.getId());
            }
        }  else if (view.getId() == R.id.img_company_name_ocr) {
            // Results of the company OCR come back through setBusinessLicense.
            if (mImpl != null) {
                mImpl.onCompanyOcrClick(BuyerOrSellerInfoView.this,view.getId());
            }
        } else if (view.getId() == R.id.tv_oneself_sign) {
            if (mImpl != null) {
               // The choice comes back through setOneselfSignType.
               mImpl.onOneselfClick(BuyerOrSellerInfoView.this);
            }
        } else if (view.getId() == R.id.tv_id_card_type_label || view.getId() == R.id.tv_legal_person_type_label || view.getId() == R.id.tv_agent_sign_card_type_label) {
            // Tapping a type label only shows an information dialog and changes no state.
            showIDTypeDialog();
        }

    }

    /**
     * A single-button, information-only dialog; no button listener is attached, so pressing it
     * triggers no action in this class.
     */
    private void showIDTypeDialog(){
        BasicMyDialog dialog = new BasicMyDialog(mContext);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setSingleBtn(true);
        dialog.setMsg("目前仅支持大陆身份证签署电子合同及拍照识别，其他证件正在紧急策划中");
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.show();
    }
}
