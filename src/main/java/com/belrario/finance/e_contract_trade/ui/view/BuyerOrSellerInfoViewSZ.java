/*
 * Edits one buyer or seller party of a trade contract: a personal or company section, an optional
 * agent section, and share fields chosen by party type. setData fills the widgets from an
 * E_CustomerInfo. The host registers as BuyerOrSellerInfoImpl, receives click callbacks, and
 * pushes picker and OCR results back through the public setters. checkData copies the widgets into
 * that same object, collecting missing-field messages and returning false on a format error, and
 * getSigner builds the signer entry. The chosen ID type, nationality and signer kind live in view
 * tags, and the chosen regions live in City fields. Only the four-argument constructor sets the
 * party and sign types that initView reads.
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
import com.belrario.widget.PriceTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener: initListener registers every tappable widget with this instance,
 * and onClick dispatches on the view id. Most branches forward to mImpl together with this view,
 * so the host can tell which party's form asked.
 */
public class BuyerOrSellerInfoViewSZ extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private TextView mTvIndex;
    private TextView mTvDelete;
    /**
     * Row for the main party's extra pass number. intKhGatView shows it only for ID type codes B
     * and C, and checkData reads tvGattxzh only for those codes.
     */
    private ConstraintLayout tongxingzLayout;
    private TextView tvGatTxzLable;
    private EditTextWithDelete tvGattxzh;
    /**
     * The same pass-number row for the agent. initDlrGatView drives it, and checkData reads it
     * only when the agent's ID type code is B or C.
     */
    private ConstraintLayout dlrtongxingzLayout;
    private TextView tvDlrGatTxzLable;
    private EditTextWithDelete tvDlrgattxzh;
    private TextView mTvAuthenticationFailedTips;
    //类型
    private ConstraintLayout mLayoutType;
    private TextView mTvType;
    //个人 公司 状态
    private ConstraintLayout mLayoutStatus;
    private RadioGroup mStatusRgp;
    private RadioButton mPersonalRb;
    private RadioButton mCompanyRb;

    //证件类型
    private TextView mTvIdCardTypeLabel;
    private TextView mTvIdCardType;
    private EditTextWithDelete mTvIdCardNo;
    private ImageView mImgTvIdCardNoOcr;
    private EditText mTvName;
    private EditText mTvTel;
    private TextView mTvNationality;
    private TextView mTvCity;
    private EditText mEitCity;
    private EditText mTvAddress;
    //公司信息
    private EditText mTvCompanyName;
    private ImageView mImgCompanyNameOcr;
    private EditText mTvBusinessLicense;
    private EditText mTvCompanyTel;
    //法人证件类型
    private TextView mTvLegalPersonTypeLabel;
    private TextView mTvLegalPersonType;
    private EditTextWithDelete mTvLegalPersonId;
    private ImageView mImgLegalPersonIdOcr;
    private EditText mTvLegalPersonName;
    private TextView mTvLegalPersonCity;
    private EditText mTvLegalPersonAddress;

    //交易份额（买方）
    private ConstraintLayout mBuyPercentageLayout;
    private EditText mTvBuyerPercentage;
    //交易份额（卖方）
    private ConstraintLayout mSellerOwnPercentageLayout;
    private EditText mTvSellerOwnPercentage;
    private ConstraintLayout mSellerSellPercentageLayout;
    private EditText mTvSellerSellPercentage;
    //是否本人签约
    private TextView mTvOneselfSign;
    //代理人证件类型
    private TextView mTvAgentSignCardTypeLabel;
    private TextView mTvAgentSignCardType;
    private EditTextWithDelete mTvAgentSignIdCardNo;
    private ImageView mImgTvAgentSignCardNoOcr;
    private EditText mTvAgentSignName;
    private TextView mTvAgentSignCity;
    private EditText mTvAgentSignAddress;
    //选择
    private View mLayoutPersonalInfo;
    private View mLayoutCompanyInfo;
    private View mLayoutAgentSign;

    //代理人电话
    private EditText mTvAgentSignTel;
    /**
     * Region picks for the personal address, the legal-person address and the agent address, three
     * per section. They stay null until setCity or initData fills them. checkData dereferences a
     * section's province and city whenever that section's city text is not empty. The town may be
     * null, and then it yields empty strings.
     */
    City mPersonProvince;
    City mPersonCityAreas;
    City mPersonTownAreas;
    City mLegalPersonProvince;
    City mLegalPersonCityAreas;
    City mLegalPersonTownAreas;
    City mAgentSignProvince;
    City mAgentSignCityAreas;
    City mAgentSignTownAreas;
    /**
     * Host callback target. Every forwarding call checks it for null, so a form without a host
     * ignores picker, OCR and delete taps.
     */
    private BuyerOrSellerInfoImpl mImpl;
    /**
     * Position of this form in the host's list. setTitle sets it, and it is passed back in
     * onDeleteClick, in setDeleteQyr and in the signer entry.
     */
    private int mTag;
    private E_CustomerInfo mECustomerInfo;
    /**
     * Holds 1 when the personal section is active and 2 for the company section. The radio
     * listener and initData keep it in step with the checked button. checkData writes it into
     * ppYzkhLx and uses it to choose which section to read.
     */
    private int ppYzkhLx = 1;
    private int mTotalCount;
    /**
     * Missing-field messages from the last checkData run. The same list object is cleared and
     * refilled on each run and handed out by getToastStrList, so a caller holding it sees the
     * newest result.
     */
    List<String> toatStrList = new ArrayList<>();
    /**
     * Reason for the last null returned by getSigner, prefixed with the title text. It is not
     * cleared when a later getSigner call succeeds.
     */
    String signerToast = "";
    /**
     * Whether the host marked this party as the chosen signer. It is reset to false whenever the
     * signer identity changes, either by a switch of signer kind or by a name edit in
     * electronic-signature mode. getSigner copies it into every entry it builds.
     */
    private boolean isSelected = false;
    private TextView mTvIdCardNoLabel;
    private TextView mTvNameLabel;
    private TextView mTvAgentSignCardNoLabel;
    private TextView mTvAgentSignNameLabel;
    private TextView mTvTelLabel;
    private TextView mTvAgentSignTelLabel;

    /**
     * Party type and sign type. Only the four-argument constructor sets them; with the other
     * constructors both stay null. In that case changeView alters nothing, the non-buyer rows are
     * shown, and no buyer or electronic-signature branch runs.
     */
    private EhtContractEnum.PeopleInfoType mPeopleInfoType;
    private EhtContractEnum.SignType mSignType;
    /**
     * Buyers enter name and phone through these customer-picker widgets, while other parties use
     * the plain rows lyName, lyTel, lyDlrName and lyDlrTel. initV shows one set and hides the
     * other. checkData, getSigner and initData each read the set that matches the party type.
     */
    private CommonTextLabelView mLayoutNameNew;
    private JJSCJPhoneView jjscjPhoneView;
    private CommonTextLabelView mLayoutDlrNameNew;
    private JJSCJPhoneView jjscjDlrPhoneView;
    private View lyName;
    private View lyTel;
    private View lyDlrName;
    private View lyDlrTel;


    /**
     * The three standard constructors cannot set the party or sign type, so they build the form
     * with both left null.
     */
    public BuyerOrSellerInfoViewSZ(Context context) {
        super(context);
        initView(context);
    }

    public BuyerOrSellerInfoViewSZ(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BuyerOrSellerInfoViewSZ(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The types are stored before initView because initV and changeView read them while wiring the
     * layout. Setting them after construction would leave the buyer rows and the
     * electronic-signature presets unapplied.
     */
    public BuyerOrSellerInfoViewSZ(Context context, EhtContractEnum.PeopleInfoType peopleInfoType, EhtContractEnum.SignType mSignType) {
        super(context);
        this.mPeopleInfoType = peopleInfoType;
        this.mSignType = mSignType;
        initView(context);
    }

    /**
     * Inflating first attaches the layout's children to this view, so initV can find them.
     * initListener comes last because it configures the widgets that initV looked up.
     */
    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.finance_layout_e_contract_trade_buyer_seller_info_sz, this);
        initV();
        initListener();
    }

    /**
     * Fills the widgets from mECustomerInfo, which setData has just stored, and does nothing when
     * it is null. The personal branch runs for ppYzkhLx "1", and the company branch runs for "2"
     * only in print mode. After that the signer kind, agent data, default ID types and share
     * fields are loaded, in that order.
     */
    private void initData() {
        if (mECustomerInfo != null) {
            if ("1".equals(mECustomerInfo.ppYzkhLx)) {
                ppYzkhLx = 1;
                // Checking a radio button can fire the group listener, which resets ppYzkhLx and
                // clears the signer choice. The signer fields are loaded further down, so the
                // loaded signer value survives.
                mPersonalRb.setChecked(true);
                mLayoutCompanyInfo.setVisibility(View.GONE);
                mLayoutPersonalInfo.setVisibility(View.VISIBLE);
                if (mSignType == EhtContractEnum.SignType.E_SIGNATURE) {
                    bindSingnatureIDTypeData(mTvIdCardType, mECustomerInfo.ppZjlx);
                    // Here the ID type tag is a String code, set just above by
                    // bindSingnatureIDTypeData. intKhGatView must run before the pass number is
                    // filled in, because for codes B and C it blanks that field.
                    intKhGatView(mTvIdCardType.getTag().toString());
                } else {
                    bindIDTypeData(mTvIdCardType, mECustomerInfo.ppZjlx);
                }
                mTvIdCardNo.setText(mECustomerInfo.ppZj);
                tvGattxzh.setText(mECustomerInfo.idGatTxz);
                mTvName.setText(mECustomerInfo.ppName);
                mTvTel.setText(mECustomerInfo.ppDhhm);
                // Buyers use the customer picker. Without a customerId the picker name is left
                // empty. With one, a missing phone list is created from ppDhhm alone and written
                // back into the info object, and that number becomes the default phone.
                if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
                    if (TextUtils.isEmpty(mECustomerInfo.customerId)) {
                        mLayoutNameNew.initContent("");
                    } else {
                        mLayoutNameNew.initContent(mECustomerInfo.ppName);
                        if (mECustomerInfo.phoneNumbers == null) {
                            mECustomerInfo.phoneNumbers = new ArrayList<>();
                            mECustomerInfo.phoneNumbers.add(mECustomerInfo.ppDhhm);
                        }
                        String defaultPhone = mECustomerInfo.ppDhhm;
                        jjscjPhoneView.initPhone(mContext, mECustomerInfo.phoneNumbers, defaultPhone);
                        jjscjPhoneView.setCusIDInfo(mECustomerInfo.customerId, mECustomerInfo.customerBh);
                    }
                }
                bindCountryNameData(mECustomerInfo.countryName);
                // Builds the region label from the three names, with null parts becoming empty.
                // For example, province "A", city null and area "C" give "A  C", with two spaces.
                mTvCity.setText((mECustomerInfo.provinceName == null ? "" : mECustomerInfo.provinceName) + " " + (mECustomerInfo.cityName == null ? "" : mECustomerInfo.cityName) + " " + (mECustomerInfo.areaName == null ? "" : mECustomerInfo.areaName));
                // A City object is made only for a non-empty name, so a missing level leaves
                // whatever that field already held.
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
                // Relies on bindCountryNameData having just set the nationality tag. Any tag other
                // than 1 switches to the typed city field and drops the region picks, as
                // setCountryName does. A null tag, meaning no country name, keeps the picker.
                if (mTvNationality.getTag() != null && (int) mTvNationality.getTag() != 1) {
                    mEitCity.setVisibility(View.VISIBLE);
                    mEitCity.setText(mECustomerInfo.cityName);
                    mTvCity.setVisibility(View.GONE);
                    mTvCity.setText("");
                    mPersonTownAreas = null;
                    mPersonCityAreas = null;
                    mPersonProvince = null;
                } else {
                    mEitCity.setVisibility(View.GONE);
                    mTvCity.setVisibility(View.VISIBLE);
                }
                mTvAddress.setText(mECustomerInfo.addr);
            } else if ("2".equals(mECustomerInfo.ppYzkhLx)) {//公司
                // Company data is shown only in print mode. In electronic-signature mode the
                // company option is hidden, so the personal radio is checked instead and none of
                // the company fields are loaded.
                if (mSignType == EhtContractEnum.SignType.PRINT_SIGNATURE) {
                    mLayoutCompanyInfo.setVisibility(View.VISIBLE);
                    mLayoutPersonalInfo.setVisibility(View.GONE);
                    mCompanyRb.setChecked(true);
                    ppYzkhLx = 2;
                    mTvCompanyName.setText(mECustomerInfo.companyName);
                    mTvBusinessLicense.setText(mECustomerInfo.yyzzhm);
                    mTvCompanyTel.setText(mECustomerInfo.ppDhhm);
                    // The legal-person type always takes the print-mode mapping with Integer tags,
                    // because this branch only runs in print mode.
                    bindIDTypeData(mTvLegalPersonType, mECustomerInfo.ppZjlx);
                    mTvLegalPersonId.setText(mECustomerInfo.ppZj);
                    mTvLegalPersonName.setText(mECustomerInfo.ppName);
                    mTvLegalPersonCity.setText((mECustomerInfo.provinceName == null ? "" : mECustomerInfo.provinceName) + " " + (mECustomerInfo.cityName == null ? "" : mECustomerInfo.cityName) + " " + (mECustomerInfo.areaName == null ? "" : mECustomerInfo.areaName));
                    if (!TextUtils.isEmpty(mECustomerInfo.provinceName)) {
                        mLegalPersonProvince = new City();
                        mLegalPersonProvince.setCode(mECustomerInfo.provinceId);
                        mLegalPersonProvince.setName(mECustomerInfo.provinceName);
                    }
                    if (!TextUtils.isEmpty(mECustomerInfo.cityName)) {
                        mLegalPersonCityAreas = new City();
                        mLegalPersonCityAreas.setCode(mECustomerInfo.cityId);
                        mLegalPersonCityAreas.setName(mECustomerInfo.cityName);
                    }
                    if (!TextUtils.isEmpty(mECustomerInfo.areaName)) {
                        mLegalPersonTownAreas = new City();
                        mLegalPersonTownAreas.setCode(mECustomerInfo.areaId);
                        mLegalPersonTownAreas.setName(mECustomerInfo.areaName);
                    }
                    mTvLegalPersonAddress.setText(mECustomerInfo.addr);
                } else {
                    mPersonalRb.setChecked(true);
                }
            }
            // sfbrqs "1" selects self-signing and "2" selects signing by agent. Any other value
            // sets nothing here, so the text and tag stay as the radio listener or the layout left
            // them. The tags are Integers, which matches the int casts in getSigner and checkData.
            if ("1".equals(mECustomerInfo.sfbrqs)) {
                mTvOneselfSign.setText("本人签约");
                mTvOneselfSign.setTag(1);
                mLayoutAgentSign.setVisibility(View.GONE);
            } else if ("2".equals(mECustomerInfo.sfbrqs)) {
                mTvOneselfSign.setText("代理人签约");
                mTvOneselfSign.setTag(2);
                mLayoutAgentSign.setVisibility(View.VISIBLE);
                // Agent fields are loaded only when an agent object exists, in the same order as
                // the personal branch. initDlrGatView runs before tvDlrgattxzh is filled, because
                // it blanks that field for codes B and C.
                if (mECustomerInfo.dlr != null) {
                    if (mSignType == EhtContractEnum.SignType.E_SIGNATURE) {
                        bindSingnatureIDTypeData(mTvAgentSignCardType, mECustomerInfo.dlr.ppZjlx);
                        initDlrGatView(mTvAgentSignCardType.getTag().toString());
                    } else {
                        bindIDTypeData(mTvAgentSignCardType, mECustomerInfo.dlr.ppZjlx);
                    }
                    mTvAgentSignIdCardNo.setText(mECustomerInfo.dlr.ppZj);
                    tvDlrgattxzh.setText(mECustomerInfo.dlr.idGatTxz);
                    mTvAgentSignName.setText(mECustomerInfo.dlr.ppName);
                    // The agent picker name is set for every party type, then cleared again for
                    // buyers when the agent has no customerId.
                    mLayoutDlrNameNew.initContent(mECustomerInfo.dlr.ppName);
                    mTvAgentSignTel.setText(mECustomerInfo.dlr.ppDhhm);
                    if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
                        if (TextUtils.isEmpty(mECustomerInfo.dlr.customerId)) {
                            mLayoutDlrNameNew.initContent("");
                        } else {
                            // With a customerId, a missing phone list is built from the agent's
                            // ppDhhm and stored on the agent object before the agent phone picker
                            // is set up.
                            if (mECustomerInfo.dlr.phoneNumbers == null) {
                                mECustomerInfo.dlr.phoneNumbers = new ArrayList<>();
                                mECustomerInfo.dlr.phoneNumbers.add(mECustomerInfo.dlr.ppDhhm);
                            }
                            String defaultPhone = mECustomerInfo.dlr.ppDhhm;
                            jjscjDlrPhoneView.initPhone(mContext, mECustomerInfo.dlr.phoneNumbers, defaultPhone);
                            jjscjDlrPhoneView.setCusIDInfo(mECustomerInfo.dlr.customerId, mECustomerInfo.dlr.customerBh);
                        }
                    }
                    mTvAgentSignCity.setText((mECustomerInfo.dlr.provinceName == null ? "" : mECustomerInfo.dlr.provinceName) + " " + (mECustomerInfo.dlr.cityName == null ? "" : mECustomerInfo.dlr.cityName) + " " + (mECustomerInfo.dlr.areaName == null ? "" : mECustomerInfo.dlr.areaName));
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
            // Fallback for when nothing above gave a tag, for example company data or a form
            // without an agent. Each ID type view without a tag then shows the mainland label with
            // Integer tag 1 and its OCR icon, so the tag reads in onClick and checkData find a
            // value.
            if (mTvAgentSignCardType.getTag() == null) {
                mTvAgentSignCardType.setText("大陆身份证");
                mTvAgentSignCardType.setTag(1);
                mImgTvAgentSignCardNoOcr.setVisibility(VISIBLE);
            }
            if (mTvIdCardType.getTag() == null) {
                mTvIdCardType.setText("大陆身份证");
                mTvIdCardType.setTag(1);
                mImgTvIdCardNoOcr.setVisibility(VISIBLE);
            }
            // Shares are loaded by party type: buyers fill srfe, and sellers fill fe and zrfe.
            // With a null party type no share is loaded.
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
                mTvBuyerPercentage.setText(mECustomerInfo.srfe);
            } else if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.SELLER) {
                mTvSellerOwnPercentage.setText(mECustomerInfo.fe);
                mTvSellerSellPercentage.setText(mECustomerInfo.zrfe);
            }
        }
    }

    /**
     * Overloads View.setTag(Object) with an int parameter. A call such as setTag(index) resolves
     * here and keeps the index in mTag, leaving the view's own tag untouched.
     */
    private void setTag(int tag) {
        mTag = tag;
    }

    public void setBuyerOrSellerInfoImpl(BuyerOrSellerInfoImpl impl) {
        mImpl = impl;
    }

    /**
     * Returns the live list object, which the next checkData run clears and refills.
     */
    public List<String> getToastStrList() {
        return toatStrList;
    }

    /**
     * The title becomes the party word plus index + 1, converted by NumToChinese.toChineseLower,
     * so index 0 shows the label for 1. This title text prefixes every message built by checkData
     * and getSigner, so call this before checking. With a null party type the title is not set,
     * and totalSize is only stored.
     */
    public void setTitle(int index, int totalSize) {
        setTag(index);
        mTotalCount = totalSize;
        if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
            mTvIndex.setText("买方" + NumToChinese.toChineseLower(index + 1));
        } else if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.SELLER) {
            mTvIndex.setText("卖方" + NumToChinese.toChineseLower(index + 1));
        }
    }

    /**
     * Keeps the caller's object itself, so later checkData calls write the widget values straight
     * into it.
     */
    public void setData(E_CustomerInfo eCustomerInfo) {
        mECustomerInfo = eCustomerInfo;
        initData();
    }

    /**
     * Applies an ID type picked in the host's sheet to the view named by viewId. In
     * electronic-signature mode the personal and agent types store data.getTag() and refresh their
     * pass-number rows. In print mode, and always for the legal person, the tag is
     * data.getIndex(), and the OCR icon shows only for index 1.
     */
    public void setIDType(int viewId, ComBottomSheetData data) {
        if (viewId == R.id.tv_id_card_type) {
            mTvIdCardType.setText(data.getLable());
            if (mSignType == EhtContractEnum.SignType.E_SIGNATURE) {
                mTvIdCardType.setTag(data.getTag());
                intKhGatView(data.getTag());
            } else {
                mTvIdCardType.setTag(data.getIndex());
                if (data.getIndex() == 1) {
                    mImgTvIdCardNoOcr.setVisibility(VISIBLE);
                } else {
                    mImgTvIdCardNoOcr.setVisibility(GONE);
                }

            }
        } else if (viewId == R.id.tv_legal_person_type) {
            mTvLegalPersonType.setText(data.getLable());
            mTvLegalPersonType.setTag(data.getIndex());
            if (data.getIndex() == 1) {
                mImgLegalPersonIdOcr.setVisibility(VISIBLE);
            } else {
                mImgLegalPersonIdOcr.setVisibility(GONE);
            }
        } else if (viewId == R.id.tv_agent_sign_card_type) {
            mTvAgentSignCardType.setText(data.getLable());
            if (mSignType == EhtContractEnum.SignType.E_SIGNATURE) {
                mTvAgentSignCardType.setTag(data.getTag());
                initDlrGatView(data.getTag());
            } else {
                mTvAgentSignCardType.setTag(data.getIndex());
                if (data.getIndex() == 1) {
                    mImgTvAgentSignCardNoOcr.setVisibility(VISIBLE);
                } else {
                    mImgTvAgentSignCardNoOcr.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Switches the main ID label and hints for a String type code. Codes B and C show the
     * pass-number row with matching labels, clear any typed pass number and hide OCR. Code "1"
     * hides the row and shows OCR, and any other code hides both.
     */
    private void intKhGatView(String text) {
        if (text.equals("B")) {
            mTvIdCardNoLabel.setText("港澳身份证号");
            tongxingzLayout.setVisibility(VISIBLE);
            tvGatTxzLable.setText("港澳通行证号");
            tvGattxzh.setHint("用于实名认证");
            mTvIdCardNo.setHint("请填写港澳身份证号");
            tvGattxzh.setText("");
            mImgTvIdCardNoOcr.setVisibility(GONE);
        } else if (text.equals("C")) {
            mTvIdCardNoLabel.setText("台湾身份证号");
            tongxingzLayout.setVisibility(VISIBLE);
            tvGatTxzLable.setText("台湾通行证号");
            tvGattxzh.setHint("用于实名认证");
            mTvIdCardNo.setHint("请填写台湾身份证号");
            tvGattxzh.setText("");
            mImgTvIdCardNoOcr.setVisibility(GONE);
        } else if (text.equals("1")) {
            mTvIdCardNoLabel.setText("证件号码");
            tongxingzLayout.setVisibility(GONE);
            mTvIdCardNo.setHint("请填写身份证号");
            mImgTvIdCardNoOcr.setVisibility(VISIBLE);
        }else {
            mTvIdCardNoLabel.setText("证件号码");
            tongxingzLayout.setVisibility(GONE);
            mTvIdCardNo.setHint("请填写证件号码");
            mImgTvIdCardNoOcr.setVisibility(GONE);
        }
    }

    /**
     * Agent counterpart of intKhGatView, with the same code rules, acting on the agent label, the
     * agent pass-number row and the agent OCR icon.
     */
    private void initDlrGatView(String text) {
        if (text.equals("B")) {
            mTvAgentSignCardNoLabel.setText("代理人港澳身份证号");
            dlrtongxingzLayout.setVisibility(VISIBLE);
            tvDlrGatTxzLable.setText("代理人港澳通行证号");
            tvDlrgattxzh.setHint("用于实名认证");
            mTvAgentSignIdCardNo.setHint("请填写港澳身份证号");
            tvDlrgattxzh.setText("");
            mImgTvAgentSignCardNoOcr.setVisibility(GONE);
        } else if (text.equals("C")) {
            mTvAgentSignCardNoLabel.setText("代理人台湾身份证号");
            dlrtongxingzLayout.setVisibility(VISIBLE);
            tvDlrGatTxzLable.setText("代理人台湾通行证号");
            tvDlrgattxzh.setHint("用于实名认证");
            mTvAgentSignIdCardNo.setHint("请填写台湾身份证号");
            tvDlrgattxzh.setText("");
            mImgTvAgentSignCardNoOcr.setVisibility(GONE);
        }else if (text.equals("1")) {
            mTvAgentSignCardNoLabel.setText("代理人证件号码");
            dlrtongxingzLayout.setVisibility(GONE);
            mImgTvAgentSignCardNoOcr.setVisibility(VISIBLE);
            mTvAgentSignIdCardNo.setHint("请填写身份证号");
        } else {
            mTvAgentSignCardNoLabel.setText("代理人证件号码");
            dlrtongxingzLayout.setVisibility(GONE);
            mImgTvAgentSignCardNoOcr.setVisibility(GONE);
            mTvAgentSignIdCardNo.setHint("请填写证件号码");
        }
    }

    /**
     * Index 1 keeps the region picker. Any other index switches to the typed city field and drops
     * the picks, so checkData cannot read a stale region. The typed city text itself is left as it
     * was.
     */
    public void setCountryName(ComBottomSheetData data) {
        mTvNationality.setText(data.getLable());
        mTvNationality.setTag(data.getIndex());
        if (data.getIndex() != 1) {
            mEitCity.setVisibility(View.VISIBLE);
            mTvCity.setVisibility(View.GONE);
            mTvCity.setText("");
            mPersonTownAreas = null;
            mPersonCityAreas = null;
            mPersonProvince = null;
        } else {
            mEitCity.setVisibility(View.GONE);
            mTvCity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a stored country name to the label and Integer tag that the nationality picker uses.
     * Both "中国大陆" and "中国" give tag 1, the three named regions give tags 2 to 4, and any other
     * non-empty name gives "其他" with tag 5. An empty name clears both text and tag.
     */
    private void bindCountryNameData(String countryName) {
        if (TextUtils.isEmpty(countryName)) {
            mTvNationality.setText("");
            mTvNationality.setTag(null);
            return;
        }
        switch (countryName) {
            case "中国大陆":
            case "中国":
                mTvNationality.setText("中国大陆");
                mTvNationality.setTag(1);
                break;
            case "中国香港":
                mTvNationality.setText("中国香港");
                mTvNationality.setTag(2);
                break;
            case "中国澳门":
                mTvNationality.setText("中国澳门");
                mTvNationality.setTag(3);
                break;
            case "中国台湾":
                mTvNationality.setText("中国台湾");
                mTvNationality.setTag(4);
                break;
            default:
                mTvNationality.setText("其他");
                mTvNationality.setTag(5);
                break;
        }
    }

    /**
     * Print-mode mapping from a stored code "1" to "5" to a label and an Integer tag, with any
     * unknown code treated as "1". The view id decides which section's OCR icon to toggle, and the
     * icon is shown only for code 1.
     */
    private void bindIDTypeData(TextView textView, String ppZjlx) {
        switch (ppZjlx) {

            case "1":
                textView.setText("大陆身份证");
                textView.setTag(1);
                if (textView.getId() == R.id.tv_id_card_type) {
                    mImgTvIdCardNoOcr.setVisibility(VISIBLE);
                }
                if (textView.getId() == R.id.tv_legal_person_type) {
                    mImgLegalPersonIdOcr.setVisibility(VISIBLE);
                }
                if (textView.getId() == R.id.tv_agent_sign_card_type) {
                    mImgTvAgentSignCardNoOcr.setVisibility(VISIBLE);
                }
                break;
            case "2":
                textView.setText("护照");
                textView.setTag(2);
                if (textView.getId() == R.id.tv_id_card_type) {
                    mImgTvIdCardNoOcr.setVisibility(GONE);
                }
                if (textView.getId() == R.id.tv_legal_person_type) {
                    mImgLegalPersonIdOcr.setVisibility(GONE);
                }
                if (textView.getId() == R.id.tv_agent_sign_card_type) {
                    mImgTvAgentSignCardNoOcr.setVisibility(GONE);
                }
                break;
            case "3":
                textView.setText("军官证");
                textView.setTag(3);
                if (textView.getId() == R.id.tv_id_card_type) {
                    mImgTvIdCardNoOcr.setVisibility(GONE);
                }
                if (textView.getId() == R.id.tv_legal_person_type) {
                    mImgLegalPersonIdOcr.setVisibility(GONE);
                }
                if (textView.getId() == R.id.tv_agent_sign_card_type) {
                    mImgTvAgentSignCardNoOcr.setVisibility(GONE);
                }
                break;
            case "4":
                textView.setText("港澳台证件");
                textView.setTag(4);
                if (textView.getId() == R.id.tv_id_card_type) {
                    mImgTvIdCardNoOcr.setVisibility(GONE);
                }
                if (textView.getId() == R.id.tv_legal_person_type) {
                    mImgLegalPersonIdOcr.setVisibility(GONE);
                }
                if (textView.getId() == R.id.tv_agent_sign_card_type) {
                    mImgTvAgentSignCardNoOcr.setVisibility(GONE);
                }
                break;
            case "5":
                textView.setText("其他");
                textView.setTag(5);
                if (textView.getId() == R.id.tv_id_card_type) {
                    mImgTvIdCardNoOcr.setVisibility(GONE);
                }
                if (textView.getId() == R.id.tv_legal_person_type) {
                    mImgLegalPersonIdOcr.setVisibility(GONE);
                }
                if (textView.getId() == R.id.tv_agent_sign_card_type) {
                    mImgTvAgentSignCardNoOcr.setVisibility(GONE);
                }
                break;
            default:
                textView.setText("大陆身份证");
                textView.setTag(1);
                if (textView.getId() == R.id.tv_id_card_type) {
                    mImgTvIdCardNoOcr.setVisibility(VISIBLE);
                }
                if (textView.getId() == R.id.tv_legal_person_type) {
                    mImgLegalPersonIdOcr.setVisibility(VISIBLE);
                }
                if (textView.getId() == R.id.tv_agent_sign_card_type) {
                    mImgTvAgentSignCardNoOcr.setVisibility(VISIBLE);
                }
                break;

        }
    }

    /**
     * Electronic-signature mapping: the label comes from GaoZhiShuData, and when that lookup is
     * empty both label and code fall back to the mainland type "1". The tag is the String code,
     * with an empty code or "0" mapped to "1". For example, "B" with a non-empty label stays "B".
     */
    private void bindSingnatureIDTypeData(TextView textView, String ppZjlx) {
        String str = GaoZhiShuData.getSelljlxListStr(ppZjlx);
        if (TextUtils.isEmpty(str)){
            str = "大陆身份证";
            ppZjlx = "1";
        }
        textView.setText(str);
        textView.setTag(TextUtils.isEmpty(ppZjlx)||ppZjlx.equals("0") ?"1":ppZjlx);
    }

    /**
     * Applies the self or agent choice. A change away from an earlier, different choice clears the
     * selection and tells the host through setDeleteQyr. The first choice, made while the tag is
     * null, does not. sfbrqs is updated only when it was already non-null.
     */
    public void setOneselfSignType(ComBottomSheetData data) {
        if (mTvOneselfSign.getTag() != null && (int) mTvOneselfSign.getTag() != data.getIndex()) {
            if (mImpl != null) {
                isSelected = false;
                mImpl.setDeleteQyr(mTag);
            }
        }
        mTvOneselfSign.setText(data.getLable());
        mTvOneselfSign.setTag(data.getIndex());
        if (data.getIndex() == 1) {
            mLayoutAgentSign.setVisibility(GONE);
            if (mECustomerInfo != null) {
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
            // The tag is set before checkData runs, so checkData sees tag 2 and builds the agent
            // object. checkData is called when no info exists yet or the info has no agent. It
            // also refreshes the missing-field list and may show a format toast.
            mTvOneselfSign.setTag(2);
            mLayoutAgentSign.setVisibility(VISIBLE);
            if (mECustomerInfo != null) {
                if (mECustomerInfo.dlr == null) {
                    checkData();
                }
            } else {
                if (mECustomerInfo == null) {
                    checkData();
                }
            }
        }
    }

    /**
     * Stores the picked regions for the section named by viewId and shows their names joined by
     * spaces. All three City arguments are dereferenced, so none may be null. Other ids are
     * ignored.
     */
    public void setCity(int viewId, City province, City city, City town) {
        if (viewId == R.id.tv_city) {
            mPersonProvince = province;
            mPersonCityAreas = city;
            mPersonTownAreas = town;
            mTvCity.setText(province.getName() + " " + city.getName() + " " + town.getName());
        } else if (viewId == R.id.tv_legal_person_city) {
            mLegalPersonProvince = province;
            mLegalPersonCityAreas = city;
            mLegalPersonTownAreas = town;
            mTvLegalPersonCity.setText(province.getName() + " " + city.getName() + " " + town.getName());
        } else if (viewId == R.id.tv_agent_sign_city) {
            mAgentSignProvince = province;
            mAgentSignCityAreas = city;
            mAgentSignTownAreas = town;
            mTvAgentSignCity.setText(province.getName() + " " + city.getName() + " " + town.getName());
        }
    }

    /**
     * Accepts an ID-card OCR result only when its id number is non-empty and not "无". It then
     * fills the number and name of the section whose OCR icon was tapped; otherwise it shows the
     * recognition-failed toast.
     */
    public void setIDCard(int viewId, IDCardResult result) {
        if (viewId == R.id.img_tv_id_card_no_ocr) {
            if (result != null && !TextUtils.isEmpty(result.getIdNumber().toString()) && !"无".equals(result.getIdNumber().toString())) {
                mTvIdCardNo.setText(result.getIdNumber().toString());
                mTvName.setText(result.getName().toString());
            } else {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            }
        } else if (viewId == R.id.img_legal_person_id_ocr) {
            if (result != null && !TextUtils.isEmpty(result.getIdNumber().toString()) && !"无".equals(result.getIdNumber().toString())) {
                mTvLegalPersonId.setText(result.getIdNumber().toString());
                mTvLegalPersonName.setText(result.getName().toString());
            } else {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            }
        } else if (viewId == R.id.img_tv_agent_sign_card_no_ocr) {
            if (result != null && !TextUtils.isEmpty(result.getIdNumber().toString()) && !"无".equals(result.getIdNumber().toString())) {
                mTvAgentSignIdCardNo.setText(result.getIdNumber().toString());
                mTvAgentSignName.setText(result.getName().toString());
            } else {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            }
        }
    }

    /**
     * Fills the company name and the licence number independently from an OCR result, skipping
     * empty or "无" values. The number prefers getCompanyCode and falls back to getCompanyNo. The
     * failure toast appears only when neither name nor number was found; for example, a name with
     * no code still fills the name without a toast.
     */
    public void setBusinessLicense(int viewId, BusinessLicenseResult result) {
        if (viewId == R.id.img_company_name_ocr) {
            if (result != null) {
                String code = "", name = "";
                if (!TextUtils.isEmpty(result.getCompanyName()) && !"无".equals(result.getCompanyName())) {
                    name = result.getCompanyName();
                    mTvCompanyName.setText(result.getCompanyName());
                }
                if (!TextUtils.isEmpty(result.getCompanyCode()) && !"无".equals(result.getCompanyCode())) {
                    code = result.getCompanyCode();
                    mTvBusinessLicense.setText(result.getCompanyCode());
                } else if (!TextUtils.isEmpty(result.getCompanyNo()) && !"无".equals(result.getCompanyNo())) {
                    code = result.getCompanyNo();
                    mTvBusinessLicense.setText(result.getCompanyNo());
                }
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code)){//识别失败
                    ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
                }
            } else {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            }
        }
    }

    /**
     * Looks up every child view and applies the buyer or non-buyer row visibility. It must run
     * after inflation and before initListener.
     */
    private void initV() {
        mTvIndex = (TextView) findViewById(R.id.tv_index);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        tongxingzLayout = (ConstraintLayout) findViewById(R.id.tongxingzLayout);
        tvGatTxzLable = (TextView) findViewById(R.id.tv_gat_txz_lable);
        tvGattxzh = (EditTextWithDelete) findViewById(R.id.tv_gattxzh);
        dlrtongxingzLayout = (ConstraintLayout) findViewById(R.id.dlrtongxingzLayout);
        tvDlrGatTxzLable = (TextView) findViewById(R.id.tv_dlr_gat_txz_lable);
        tvDlrgattxzh = (EditTextWithDelete) findViewById(R.id.tv_dlr_gattxzh);
        mTvAuthenticationFailedTips = (TextView) findViewById(R.id.tv_authentication_failed_tips);
        mLayoutType = (ConstraintLayout) findViewById(R.id.layout_type);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mLayoutStatus = (ConstraintLayout) findViewById(R.id.layout_status);
        mStatusRgp = (RadioGroup) findViewById(R.id.status_rgp);
        mPersonalRb = (RadioButton) findViewById(R.id.personal_rb);
        mCompanyRb = (RadioButton) findViewById(R.id.company_rb);
        mTvIdCardTypeLabel = (TextView) findViewById(R.id.tv_id_card_type_label);
        mTvIdCardType = (TextView) findViewById(R.id.tv_id_card_type);
        mTvIdCardNo = (EditTextWithDelete) findViewById(R.id.tv_id_card_no);
        mImgTvIdCardNoOcr = (ImageView) findViewById(R.id.img_tv_id_card_no_ocr);
        mTvName = (EditText) findViewById(R.id.tv_name);
        mTvTel = (EditText) findViewById(R.id.tv_tel);
        mTvNationality = (TextView) findViewById(R.id.tv_nationality);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mEitCity = (EditText) findViewById(R.id.eit_city);
        mTvAddress = (EditText) findViewById(R.id.tv_address);
        mTvCompanyName = (EditText) findViewById(R.id.tv_company_name);
        mImgCompanyNameOcr = (ImageView) findViewById(R.id.img_company_name_ocr);
        mTvBusinessLicense = (EditText) findViewById(R.id.tv_business_license);
        mTvCompanyTel = (EditText) findViewById(R.id.tv_company_tel);
        mTvLegalPersonTypeLabel = (TextView) findViewById(R.id.tv_legal_person_type_label);
        mTvLegalPersonType = (TextView) findViewById(R.id.tv_legal_person_type);
        mTvLegalPersonId = (EditTextWithDelete) findViewById(R.id.tv_legal_person_id);
        mImgLegalPersonIdOcr = (ImageView) findViewById(R.id.img_legal_person_id_ocr);
        mTvLegalPersonName = (EditText) findViewById(R.id.tv_legal_person_name);
        mTvLegalPersonCity = (TextView) findViewById(R.id.tv_legal_person_city);
        mTvLegalPersonAddress = (EditText) findViewById(R.id.tv_legal_person_address);
        mBuyPercentageLayout = (ConstraintLayout) findViewById(R.id.buy_percentage_layout);
        mTvBuyerPercentage = (EditText) findViewById(R.id.tv_buyer_percentage);
        mSellerOwnPercentageLayout = (ConstraintLayout) findViewById(R.id.seller_own_percentage_layout);
        mTvSellerOwnPercentage = (EditText) findViewById(R.id.tv_seller_own_percentage);
        mSellerSellPercentageLayout = (ConstraintLayout) findViewById(R.id.seller_sell_percentage_layout);
        mTvSellerSellPercentage = (EditText) findViewById(R.id.tv_seller_sell_percentage);
        mTvOneselfSign = (TextView) findViewById(R.id.tv_oneself_sign);
        mTvAgentSignCardTypeLabel = (TextView) findViewById(R.id.tv_agent_sign_card_type_label);
        mTvAgentSignCardType = (TextView) findViewById(R.id.tv_agent_sign_card_type);
        mTvAgentSignIdCardNo = (EditTextWithDelete) findViewById(R.id.tv_agent_sign_id_card_no);
        mImgTvAgentSignCardNoOcr = (ImageView) findViewById(R.id.img_tv_agent_sign_card_no_ocr);
        mTvAgentSignName = (EditText) findViewById(R.id.tv_agent_sign_name);
        mTvAgentSignCity = (TextView) findViewById(R.id.tv_agent_sign_city);
        mTvAgentSignAddress = (EditText) findViewById(R.id.tv_agent_sign_address);
        mLayoutPersonalInfo = findViewById(R.id.layout_personal_info);
        mLayoutCompanyInfo = findViewById(R.id.layout_company_info);
        mLayoutAgentSign = findViewById(R.id.layout_agent_sign);
        mTvAgentSignTel = (EditText) findViewById(R.id.tv_agent_sign_tel);
        mTvIdCardNoLabel = (TextView) findViewById(R.id.tv_id_card_no_label);
        mTvNameLabel = (TextView) findViewById(R.id.tv_name_label);
        mTvTelLabel = (TextView) findViewById(R.id.tv_tel_label);
        lyName = findViewById(R.id.ly_name);
        lyTel = findViewById(R.id.ly_tel);
        lyDlrName = findViewById(R.id.ly_dlr_name);
        lyDlrTel = findViewById(R.id.ly_dlr_tel);
        mLayoutNameNew = (CommonTextLabelView) findViewById(R.id.layout_name_new);
        mLayoutNameNew.clearTypeface();
        jjscjPhoneView = (JJSCJPhoneView) findViewById(R.id.cj_cjphoneview);
        jjscjPhoneView.setLableParam("#4A4A4A", 16, false, false);
        jjscjPhoneView.setHintParam("#9B9B9B", 16, false);
        mLayoutDlrNameNew = (CommonTextLabelView) findViewById(R.id.layout_dlr_name_new);
        mLayoutDlrNameNew.clearTypeface();
        jjscjDlrPhoneView = (JJSCJPhoneView) findViewById(R.id.cj_dlr_cjphoneview);
        jjscjDlrPhoneView.setLableParam("#4A4A4A", 16, false, false);
        jjscjDlrPhoneView.setHintParam("#9B9B9B", 16, false);
        // Buyers get the customer pickers and lose the plain name and phone rows. Any other party
        // type, including null, gets the reverse.
        if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
            lyName.setVisibility(GONE);
            lyTel.setVisibility(GONE);
            lyDlrName.setVisibility(GONE);
            lyDlrTel.setVisibility(GONE);
            mLayoutNameNew.setVisibility(View.VISIBLE);
            jjscjPhoneView.setVisibility(View.VISIBLE);
            mLayoutDlrNameNew.setVisibility(View.VISIBLE);
            jjscjDlrPhoneView.setVisibility(View.VISIBLE);
        } else {
            lyName.setVisibility(VISIBLE);
            lyTel.setVisibility(VISIBLE);
            lyDlrName.setVisibility(VISIBLE);
            lyDlrTel.setVisibility(VISIBLE);
            mLayoutNameNew.setVisibility(GONE);
            jjscjPhoneView.setVisibility(GONE);
            mLayoutDlrNameNew.setVisibility(GONE);
            jjscjDlrPhoneView.setVisibility(GONE);
        }
        mTvAgentSignCardNoLabel = (TextView) findViewById(R.id.tv_agent_sign_card_no_label);
        mTvAgentSignNameLabel = (TextView) findViewById(R.id.tv_agent_sign_name_label);
        mTvAgentSignTelLabel = (TextView) findViewById(R.id.tv_agent_sign_tel_label);

        // Each share field gets a PriceTextWatcher bound to it. checkData later parses their text
        // with Double.valueOf.
        mTvBuyerPercentage.addTextChangedListener(new PriceTextWatcher(mTvBuyerPercentage, 6));
        mTvSellerOwnPercentage.addTextChangedListener(new PriceTextWatcher(mTvSellerOwnPercentage, 6));
        mTvSellerSellPercentage.addTextChangedListener(new PriceTextWatcher(mTvSellerSellPercentage, 6));
        // In electronic-signature mode with self-signing (tag 1), any change to the name clears
        // the selection and notifies the host through setDeleteQyr. This includes setText calls
        // from initData once mImpl is set.
        mTvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSignType == EhtContractEnum.SignType.E_SIGNATURE && mTvOneselfSign.getTag() != null && (int) mTvOneselfSign.getTag() == 1) {
                    if (mImpl != null) {
                        isSelected = false;
                        mImpl.setDeleteQyr(mTag);
                    }
                }
            }
        });
        // The same rule applies to the agent name when signing by agent (tag 2).
        mTvAgentSignName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSignType == EhtContractEnum.SignType.E_SIGNATURE && mTvOneselfSign.getTag() != null && (int) mTvOneselfSign.getTag() == 2) {
                    if (mImpl != null) {
                        isSelected = false;
                        mImpl.setDeleteQyr(mTag);
                    }
                }
            }
        });
        // Runs last, after every view is found, because it changes their visibility and presets
        // the ID types.
        changeView();
    }

    /**
     * Configures input limits and registers click handling, and runs after initV. Every ID number
     * and pass number field is capped at 18 characters.
     */
    private void initListener() {
        mTvLegalPersonId.setFilterEmpty(true);
        mTvLegalPersonId.setMaxLength(18);
        mTvLegalPersonId.setTransformationMethod(new A2bigA());
        mTvIdCardNo.setMaxLength(18);
        mTvAgentSignIdCardNo.setMaxLength(18);
        mTvIdCardNo.setTransformationMethod(new A2bigA());//打开英文大写
        mTvAgentSignIdCardNo.setTransformationMethod(new A2bigA());//打开英文大写
        mTvName.setTransformationMethod(new A2bigA());//打开英文大写
        tvDlrgattxzh.setMaxLength(18);
        // Pass-number fields accept only digits, ASCII letters, parentheses and slash.
        tvDlrgattxzh.setKeyListener(DigitsKeyListener.getInstance("0123456789QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm()/"));
        tvGattxzh.setMaxLength(18);
        tvGattxzh.setKeyListener(DigitsKeyListener.getInstance("0123456789QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm()/"));
        // Switching between personal and company swaps the sections. It writes the new type into
        // the info object when one exists, so getCustomerInfo reflects it even before checkData
        // runs.
        mStatusRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.personal_rb) {
                    mLayoutCompanyInfo.setVisibility(View.GONE);
                    mLayoutPersonalInfo.setVisibility(View.VISIBLE);
                    ppYzkhLx = 1;
                } else if (checkedId == R.id.company_rb) {
                    mLayoutCompanyInfo.setVisibility(View.VISIBLE);
                    mLayoutPersonalInfo.setVisibility(View.GONE);
                    ppYzkhLx = 2;
                }
                if (mECustomerInfo != null) {
                    mECustomerInfo.ppYzkhLx = "" + ppYzkhLx;
                }
                //当点击 个人  或者  公司  的时候 置空 本人签约和 代理人签约
                mTvOneselfSign.setText("");
                mTvOneselfSign.setTag(null);
                mLayoutAgentSign.setVisibility(View.GONE);
            }
        });
        // The three label views are registered too, but onClick takes no action for them.
        mTvDelete.setOnClickListener(this);
        mTvIdCardType.setOnClickListener(this);
        mImgTvIdCardNoOcr.setOnClickListener(this);
        mTvNationality.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mImgCompanyNameOcr.setOnClickListener(this);
        mTvLegalPersonType.setOnClickListener(this);
        mImgLegalPersonIdOcr.setOnClickListener(this);
        mTvLegalPersonCity.setOnClickListener(this);
        mTvOneselfSign.setOnClickListener(this);
        mTvAgentSignCardType.setOnClickListener(this);
        mImgTvAgentSignCardNoOcr.setOnClickListener(this);
        mTvAgentSignCity.setOnClickListener(this);
        mTvIdCardTypeLabel.setOnClickListener(this);
        mTvLegalPersonTypeLabel.setOnClickListener(this);
        mTvAgentSignCardTypeLabel.setOnClickListener(this);
    }

    /**
     * Buyers hide the type row and both seller shares, and sellers show them and hide the buyer
     * share. In electronic-signature mode the company option is hidden, and both ID types are
     * preset to the mainland type with String tag "1". That is the tag form intKhGatView and
     * checkData later read.
     */
    private void changeView() {
        if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
            mLayoutType.setVisibility(View.GONE);
            mSellerOwnPercentageLayout.setVisibility(View.GONE);
            mSellerSellPercentageLayout.setVisibility(View.GONE);
        } else if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.SELLER) {
            mLayoutType.setVisibility(View.VISIBLE);
            mSellerOwnPercentageLayout.setVisibility(View.VISIBLE);
            mSellerSellPercentageLayout.setVisibility(View.VISIBLE);
            mBuyPercentageLayout.setVisibility(View.GONE);
        }
        if (mSignType == EhtContractEnum.SignType.E_SIGNATURE) {//电子合同
            mCompanyRb.setVisibility(View.GONE);
            mLayoutCompanyInfo.setVisibility(View.GONE);
            mLayoutPersonalInfo.setVisibility(View.VISIBLE);
            mTvIdCardType.setText("大陆身份证");
            mTvIdCardType.setTag("1");
            mImgTvIdCardNoOcr.setVisibility(VISIBLE);
            mTvAgentSignCardType.setText("大陆身份证");
            mTvAgentSignCardType.setTag("1");
            mImgTvAgentSignCardNoOcr.setVisibility(VISIBLE);
        }
    }

    /**
     * Reads the widgets only when no info object exists yet. Otherwise it returns the current
     * object as setData or checkData last left it, so callers that want fresh values must call
     * checkData first.
     */
    public E_CustomerInfo getCustomerInfo() {
        if (mECustomerInfo == null) {
            checkData();
        }
        return mECustomerInfo;
    }

    /**
     * Builds the signer entry for the host. It returns null and sets signerToast when the signer
     * kind is not chosen, or when the signer's name, phone or ID number is empty. The label is the
     * trimmed name of the self or agent signer. A tag other than 1 or 2 yields an entry without a
     * label.
     */
    public ComMoreSelectBottomSheetData getSigner() {
        ComMoreSelectBottomSheetData data = new ComMoreSelectBottomSheetData();
        data.setIndex(mTag);
        if (mTvOneselfSign.getTag() == null) {
            signerToast = mTvIndex.getText().toString() + "请选择是否本人签署";
            return null;
        }
        if ((int) mTvOneselfSign.getTag() == 1) {
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
                if (TextUtils.isEmpty(mLayoutNameNew.getContent().toString().trim()) || TextUtils.isEmpty(jjscjPhoneView.getPhone().toString().trim()) || TextUtils.isEmpty(mTvIdCardNo.getText().toString().trim())) {
                    signerToast = "请完善" + mTvIndex.getText().toString() + "姓名、证件号码、电话";
                    return null;
                } else {
                    data.setLable(mLayoutNameNew.getContent().toString().trim());
                }
            } else {
                if (TextUtils.isEmpty(mTvName.getText().toString().trim()) || TextUtils.isEmpty(mTvTel.getText().toString().trim()) || TextUtils.isEmpty(mTvIdCardNo.getText().toString().trim())) {
                    signerToast = "请完善" + mTvIndex.getText().toString() + "姓名、证件号码、电话";
                    return null;
                } else {
                    data.setLable(mTvName.getText().toString().trim());
                }
            }
        } else if ((int) mTvOneselfSign.getTag() == 2) {
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
                if (TextUtils.isEmpty(mLayoutDlrNameNew.getContent().toString().trim()) || TextUtils.isEmpty(jjscjDlrPhoneView.getPhone().toString().trim()) || TextUtils.isEmpty(mTvAgentSignIdCardNo.getText().toString().trim())) {
                    signerToast = "请完善" + mTvIndex.getText().toString() + "代理人姓名、证件号码、电话";
                    return null;
                } else {
                    data.setLable(mLayoutDlrNameNew.getContent().toString().trim());
                }
            } else {
                if (TextUtils.isEmpty(mTvAgentSignName.getText().toString().trim()) || TextUtils.isEmpty(mTvAgentSignTel.getText().toString().trim()) || TextUtils.isEmpty(mTvAgentSignIdCardNo.getText().toString().trim())) {
                    signerToast = "请完善" + mTvIndex.getText().toString() + "代理人姓名、证件号码、电话";
                    return null;
                } else {
                    data.setLable(mTvAgentSignName.getText().toString().trim());
                }
            }
        }
        data.setIsSelected(isSelected);
        return data;
    }

    public String getSignerToast() {
        return signerToast;
    }

    public void setSignerSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * Copies the widgets into mECustomerInfo, creating it if needed. Missing fields are collected
     * in toatStrList and do not stop the run. Format errors stop it at once with a toast and
     * return false, leaving the info partly updated: a bad mainland ID, a bad name, a missing
     * buyer customer or phone, a share over 100, or a transfer share above the owned share.
     */
    public boolean checkData() {
        if (mECustomerInfo == null) {
            mECustomerInfo = new E_CustomerInfo();
        }
        if (toatStrList == null) {
            toatStrList = new ArrayList<>();
        } else {
            toatStrList.clear();
        }
        mECustomerInfo.ppYzkhLx = ppYzkhLx + "";
        if (ppYzkhLx == 1) {//个人
            // The type code is the tag turned into a string, so an Integer 1 and a String "1" both
            // give "1", and "B" stays "B". An empty label stores an empty code.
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
                // Only the mainland code "1" goes through the 18-digit ID check, run on the number
                // with spaces removed. Other types store any non-empty text.
                if (!TextUtils.isEmpty(mECustomerInfo.ppZjlx) && mECustomerInfo.ppZjlx.equals("1")) {
                    if (!IdcardValidateUtils.validateIdCard18(mTvIdCardNo.getText().toString().replaceAll(" ", ""))) {
                        ToastUtil.showSingletonToasts("请输入" + mTvIndex.getText().toString() + "正确的身份证号");
                        return false;
                    }
                }
                mECustomerInfo.ppZj = mTvIdCardNo.getText().toString().replaceAll(" ", "");
            }
            // When the type label was empty the code is "", so no pass number is required.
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
            // Buyers must have a customer chosen in the picker. An empty name is a hard failure
            // with a toast, not a list entry.
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
                if (TextUtils.isEmpty(mLayoutNameNew.getContent().toString().trim())) {
                    ToastUtil.showSingletonToasts("请选择客户");
                    return false;
                } else {
                    // For code "1" the trimmed name must pass isChineseOrdian and be at most 10
                    // characters, so an 11-character name fails. Other types keep the name after
                    // blankSpace.
                    if (mECustomerInfo.ppZjlx.equals("1")) {
                        if (!VerificationUtils.isChineseOrdian(mLayoutNameNew.getContent().toString().trim()) || mLayoutNameNew.getContent().toString().trim().length() > 10) {
                            ToastUtil.showSingletonToast("请输入正确的{" + mTvIndex.getText().toString() + "}姓名：10个汉字。");
                            return false;
                        }
                        mECustomerInfo.ppName = mLayoutNameNew.getContent().toString().replaceAll(" ", "");
                    } else {
                        mECustomerInfo.ppName = VerificationUtils.blankSpace(mLayoutNameNew.getContent().toString());
                    }
                }
            } else {
                if (TextUtils.isEmpty(mTvName.getText().toString().trim())) {
                    toatStrList.add("请完善" + mTvIndex.getText().toString() + "姓名");
                    mECustomerInfo.ppName = "";
                } else {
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
            // The buyer phone comes from the picker and is required. Other parties use the plain
            // phone field, which is only listed when empty.
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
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
            if (TextUtils.isEmpty(mTvNationality.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "国籍/地区");
                mECustomerInfo.countryName = "";
            } else {
                // Tag 5 stores "其他" as the country name; other tags store the shown label.
                if (mTvNationality.getTag() != null && (int) mTvNationality.getTag() == 5) {
                    mECustomerInfo.countryName = "其他";
                } else {
                    mECustomerInfo.countryName = mTvNationality.getText().toString().trim();
                }
            }
            // Tag 1 uses the region picks and writes all six region fields. Any other tag,
            // including null, stores only the typed city name and leaves the province and area
            // fields as they were.
            if (mTvNationality.getTag() != null && (int) mTvNationality.getTag() == 1) {
                // The picker text is trimmed, so a loaded value of only separators (all parts null
                // gives "  ") counts as empty. Otherwise province and city must be set, or
                // the reads below fail.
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
            } else {
                if (TextUtils.isEmpty(mEitCity.getText().toString().trim())) {
                    toatStrList.add("请完善" + mTvIndex.getText().toString() + "城市");
                    mECustomerInfo.cityName = "";
                } else {
                    mECustomerInfo.cityName = mEitCity.getText().toString().trim();
                }
            }
            if (TextUtils.isEmpty(mTvAddress.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "详细地址");
                mECustomerInfo.addr = "";
            } else {
                mECustomerInfo.addr = mTvAddress.getText().toString().trim();
            }
            //---------------------------客户选择字段----------------------------
            if (jjscjPhoneView != null) {
                mECustomerInfo.customerId = jjscjPhoneView.getCid();
                mECustomerInfo.customerBh = jjscjPhoneView.getCusBh();
            }
        } else if (ppYzkhLx == 2) {//公司
            // Company data carries no customer ids, so both are blanked.
            mECustomerInfo.customerBh = "";
            mECustomerInfo.customerId = "";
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
            if (TextUtils.isEmpty(mTvLegalPersonType.getText().toString())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "法人证件类型");
                mECustomerInfo.ppZjlx = "";
            } else {
                // The legal-person tag is always an Integer, set by bindIDTypeData or setIDType.
                mECustomerInfo.ppZjlx = (int) mTvLegalPersonType.getTag() + "";
            }
            if (TextUtils.isEmpty(mTvLegalPersonId.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "法人证件号码");
                mECustomerInfo.ppZj = "";
            } else {
                // As in the personal section, only type 1 is checked as an 18-digit mainland ID.
                if (mTvLegalPersonType.getTag() != null && (int) mTvLegalPersonType.getTag() == 1) {
                    if (!IdcardValidateUtils.validateIdCard18(mTvLegalPersonId.getText().toString().replaceAll(" ", ""))) {
                        ToastUtil.showSingletonToasts("请输入" + mTvIndex.getText().toString() + "法人正确的身份证号");
                        return false;
                    }
                }
                mECustomerInfo.ppZj = mTvLegalPersonId.getText().toString().replaceAll(" ", "");
            }
            if (TextUtils.isEmpty(mTvLegalPersonName.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "法人姓名");
                mECustomerInfo.ppName = "";
            } else {
                mECustomerInfo.ppName = mTvLegalPersonName.getText().toString().trim();
            }
            if (TextUtils.isEmpty(mTvLegalPersonCity.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "法人所在城市");
                mECustomerInfo.provinceId = "";
                mECustomerInfo.provinceName = "";
                mECustomerInfo.cityId = "";
                mECustomerInfo.cityName = "";
                mECustomerInfo.areaId = "";
                mECustomerInfo.areaName = "";
            } else {
                // A non-empty legal-person city label means the legal-person province and city
                // picks are read here. The town is optional.
                mECustomerInfo.provinceId = mLegalPersonProvince.getCode();
                mECustomerInfo.provinceName = mLegalPersonProvince.getName();
                mECustomerInfo.cityId = mLegalPersonCityAreas.getCode();
                mECustomerInfo.cityName = mLegalPersonCityAreas.getName();
                mECustomerInfo.areaId = mLegalPersonTownAreas == null ? "" : mLegalPersonTownAreas.getCode();
                mECustomerInfo.areaName = mLegalPersonTownAreas == null ? "" : mLegalPersonTownAreas.getName();
            }
            if (TextUtils.isEmpty(mTvLegalPersonAddress.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "法人通讯地址");
                mECustomerInfo.addr = "";
            } else {
                mECustomerInfo.addr = mTvLegalPersonAddress.getText().toString().trim();
            }
        }
        // Shares are parsed as doubles and must not exceed 100, so "100" passes and "100.01"
        // fails. Empty shares only go to the list.
        if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
            if (TextUtils.isEmpty(mTvBuyerPercentage.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "受让份额");
                mECustomerInfo.srfe = "";
            } else {
                double ffe = Double.valueOf(mTvBuyerPercentage.getText().toString().trim());
                if (ffe > 100.00) {
                    ToastUtil.showSingletonToasts(mTvIndex.getText().toString() + "受让份额不能大于100.00%，请更正！");
                    return false;
                }
                mECustomerInfo.srfe = mTvBuyerPercentage.getText().toString().trim();
            }
        } else {
            if (TextUtils.isEmpty(mTvSellerOwnPercentage.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "所占份额");
                mECustomerInfo.fe = "";
            } else {
                double ffe = Double.valueOf(mTvSellerOwnPercentage.getText().toString().trim());
                if (ffe > 100.00) {
                    ToastUtil.showSingletonToasts(mTvIndex.getText().toString() + "所占份额不能大于100.00%，请更正！");
                    return false;
                }
                mECustomerInfo.fe = mTvSellerOwnPercentage.getText().toString().trim();
            }
            if (TextUtils.isEmpty(mTvSellerSellPercentage.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "转让份额");
                mECustomerInfo.zrfe = "";
            } else {
                double ffe = Double.valueOf(mTvSellerSellPercentage.getText().toString().trim());
                if (ffe > 100.00) {
                    ToastUtil.showSingletonToasts(mTvIndex.getText().toString() + "转让份额不能大于100.00%，请更正！");
                    return false;
                } else {
                    // A seller cannot transfer more than it owns: an owned share of "30" with a
                    // transfer of "40" fails, while equal values pass.
                    if (!TextUtils.isEmpty(mTvSellerSellPercentage.getText().toString().trim()) && !TextUtils.isEmpty(mTvSellerOwnPercentage.getText().toString().trim())) {
                        if (Double.valueOf(mTvSellerOwnPercentage.getText().toString().trim()) < Double.valueOf(mTvSellerSellPercentage.getText().toString().trim())) {
                            ToastUtil.showSingletonToasts("转让份额大于所占份额，请更正！");
                            return false;
                        }
                    }
                    mECustomerInfo.zrfe = mTvSellerSellPercentage.getText().toString().trim();
                }
            }
        }
        // The signer kind is stored as the Integer tag turned into a string, so "1" or "2".
        if (TextUtils.isEmpty(mTvOneselfSign.getText().toString().trim())) {
            toatStrList.add("请完善" + mTvIndex.getText().toString() + "是否本人签署");
            mECustomerInfo.sfbrqs = "";
        } else {
            mECustomerInfo.sfbrqs = (int) mTvOneselfSign.getTag() + "";
        }
        // With agent signing, the agent object is created if absent and filled like the personal
        // section. For any other signer kind the agent object is dropped.
        if (mTvOneselfSign.getTag() != null && (int) mTvOneselfSign.getTag() == 2) {
            if (mECustomerInfo.dlr == null) {
                mECustomerInfo.dlr = new E_CustomerInfo.DlrBean();
            }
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
                // The agent tag may be Integer 1 or String "1", so it is compared through
                // toString.
                if (mTvAgentSignCardType.getTag() != null && mTvAgentSignCardType.getTag().toString().equals("1")) {
                    if (!IdcardValidateUtils.validateIdCard18(mTvAgentSignIdCardNo.getText().toString().replaceAll(" ", ""))) {
                        ToastUtil.showSingletonToasts("请输入" + mTvIndex.getText().toString() + "代理人正确的身份证号");
                        return false;
                    }
                }
                mECustomerInfo.dlr.ppZj = mTvAgentSignIdCardNo.getText().toString().replaceAll(" ", "");
            }
            // Agent customer ids come from the agent phone picker for every party type.
            if (jjscjDlrPhoneView != null) {
                mECustomerInfo.dlr.customerId = jjscjDlrPhoneView.getCid();
                mECustomerInfo.dlr.customerBh = jjscjDlrPhoneView.getCusBh();
            }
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

            // Buyers must pick an agent, and the agent's phone, from the pickers, and either
            // missing is a hard failure. Other parties only list a missing agent name or phone.
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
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
            if (TextUtils.isEmpty(mTvAgentSignCity.getText().toString().trim())) {
                toatStrList.add("请完善" + mTvIndex.getText().toString() + "代理人城市");
                mECustomerInfo.dlr.provinceId = "";
                mECustomerInfo.dlr.provinceName = "";
                mECustomerInfo.dlr.cityId = "";
                mECustomerInfo.dlr.cityName = "";
                mECustomerInfo.dlr.areaId = "";
                mECustomerInfo.dlr.areaName = "";
            } else {
                // A non-empty agent city label means the agent province and city picks are read
                // here. The town may be null and then gives empty strings.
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
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {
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
            mECustomerInfo.dlr = null;
        }
        // A true result means no format error, not a complete form. Callers still need
        // getToastStrList to see the missing fields.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Reports the click to DSAgent first, then dispatches on the view id.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.tv_delete) {
            // Deletion asks for confirmation in a dialog that cannot be cancelled by touching
            // outside it. Only button index 1 forwards this view and its index to onDeleteClick.
            BasicMyDialog basicMyDialog = new BasicMyDialog(mContext);
            basicMyDialog.setCancelable(false);
            basicMyDialog.setEanbleBackKey(true);
            basicMyDialog.setMsg("删除后将不可恢复，请确认!");
            basicMyDialog.setCancelText("取消");
            basicMyDialog.setOkText("确定");
            basicMyDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
            basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int btnIndex, BasicMyDialog dialog) {
                    if (btnIndex == 1) {
                        if (mImpl != null) {
                            mImpl.onDeleteClick(BuyerOrSellerInfoViewSZ.this, mTag);
                        }
                    }
                }
            });
            basicMyDialog.show();
        } else if (v.getId() == R.id.tv_id_card_type || v.getId() == R.id.tv_agent_sign_card_type) {
            // Electronic-signature forms call onNewIDTypeClick and print forms call onIDTypeClick.
            // These match the two tag forms that setIDType stores, a String tag and an Integer
            // index.
            if (mSignType == EhtContractEnum.SignType.E_SIGNATURE) {
                if (mImpl != null) {
                    mImpl.onNewIDTypeClick(this, v.getId());
                }
            } else {
                if (mImpl != null) {
                    mImpl.onIDTypeClick(this, v.getId());
                }
            }

        } else if (v.getId() == R.id.tv_legal_person_type) {
            // The legal-person type cannot be changed in electronic-signature mode; a toast says
            // only the mainland ID is supported.
            if (mSignType == EhtContractEnum.SignType.E_SIGNATURE) {
                ToastUtil.showSingletonToasts("目前仅支持大陆身份证签署电子合同");
            } else {
                if (mImpl != null) {
                    mImpl.onIDTypeClick(this, v.getId());
                }
            }
        } else if (v.getId() == R.id.img_tv_id_card_no_ocr) {//个人的身份证号
            // OCR is offered only when a type is chosen and its tag reads "1". The personal and
            // agent tags are compared as strings because they can be Integer or String, while the
            // legal-person tag is always an Integer.
            if (TextUtils.isEmpty(mTvIdCardType.getText())) {
                ToastUtil.showSingletonToasts("请选择证件类型");
                return;
            }
            if (!mTvIdCardType.getTag().toString().equals("1")) {
                ToastUtil.showSingletonToasts("目前仅支持大陆身份证拍照识别");
                return;
            }
            if (mImpl != null) {
                mImpl.onIDCardOcrClick(this, v.getId());
            }
        } else if (v.getId() == R.id.img_legal_person_id_ocr) {//法人身份证号
            if (TextUtils.isEmpty(mTvLegalPersonType.getText())) {
                ToastUtil.showSingletonToasts("请选择法人证件类型");
                return;
            }
            if ((int) mTvLegalPersonType.getTag() != 1) {
                ToastUtil.showSingletonToasts("目前仅支持大陆身份证拍照识别");
                return;
            }
            if (mImpl != null) {
                mImpl.onIDCardOcrClick(this, v.getId());
            }
        } else if (v.getId() == R.id.img_tv_agent_sign_card_no_ocr) {//代理人身份证号
            if (TextUtils.isEmpty(mTvAgentSignCardType.getText())) {
                ToastUtil.showSingletonToasts("请选择代理人证件类型");
                return;
            }
            if (!mTvAgentSignCardType.getTag().toString().equals("1")) {
                // For the agent, a non-mainland type opens an explanatory dialog instead of a
                // toast.
                showIDTypeDialog();
                return;
            }
            if (mImpl != null) {
                mImpl.onIDCardOcrClick(this, v.getId());
            }
        } else if (v.getId() == R.id.tv_nationality) {
            if (mImpl != null) {
                mImpl.onCountryNameClick(this, v.getId());
            }
        } else if (v.getId() == R.id.tv_city) {
            // The personal city picker needs a nationality first; the legal-person and agent city
            // pickers have no such check.
            if (TextUtils.isEmpty(mTvNationality.getText().toString().trim())) {
                ToastUtil.showSingletonToasts("请先选择国籍");
                return;
            }
            if (mImpl != null) {
                mImpl.onCityClick(this, v.getId());
            }
        } else if (v.getId() == R.id.tv_legal_person_city) {
            if (mImpl != null) {
                mImpl.onCityClick(this, v.getId());
            }
        } else if (v.getId() == R.id.tv_agent_sign_city) {
            if (mImpl != null) {
                mImpl.onCityClick(this, v.getId());
            }
        } else if (v.getId() == R.id.img_company_name_ocr) {
            if (mImpl != null) {
                mImpl.onCompanyOcrClick(this, v.getId());
            }
        } else if (v.getId() == R.id.tv_oneself_sign) {
            if (mImpl != null) {
                mImpl.onOneselfClick(this);
            }
        } else if (v.getId() == R.id.tv_id_card_type_label || v.getId() == R.id.tv_legal_person_type_label || v.getId() == R.id.tv_agent_sign_card_type_label) {

        }
    }

    /**
     * Single-button notice that only the mainland ID supports electronic signing and photo
     * recognition. No button listener is set on it.
     */
    private void showIDTypeDialog() {
        BasicMyDialog basicMyDialog = new BasicMyDialog(mContext);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setSingleBtn(true);
        basicMyDialog.setMsg("目前仅支持大陆身份证签署电子合同及拍照识别，其他证件正在紧急策划中");
        basicMyDialog.setOkText("我知道了");
        basicMyDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
        basicMyDialog.show();
    }


}
