/*
 * A form card for one signing party, either a property owner or, when type is 2, an agent, that
 * collects an identity document, a phone number, an address and a signing choice. The constructor
 * inflates the layout, binds the views in initV and wires the click handlers in initListener.
 * After that, setTitle, setData and setSignType decide which sections and defaults show, and
 * setData copies an EsfSXPersonInfo into the widgets through initData. Picture adding, OCR,
 * editing, deletion and signing-choice changes go out to the FastSalespersonInfoImpl callback.
 * checkData validates the widgets and writes them back into the shared EsfSXPersonInfo, which
 * getInfo returns.
 */
package com.belrario.esf.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.esf.R;
import com.belrario.esf.adapter.EsfESXPicAdapter;
import com.belrario.esf.commom.HouseConstans;
import com.belrario.esf.entity.ESXPicUpload;
import com.belrario.esf.entity.EsfSXPersonInfo;
import com.belrario.esf.mInterface.FastSalespersonInfoImpl;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.FileUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EsfEFastSalesPersonInfoView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private View mTopLine;
    private ConstraintLayout mLayoutTitleIdInfo;
    private TextView mTvIdTitle;
    private TextView mTvTips;
    private TextView mTvDelete;
    private ConstraintLayout mLayoutCardType;
    private TextView mTvCardTypeLabel;
    private TextView mCardType;
    private ConstraintLayout mLayoutCardInfo;
    private ConstraintLayout mLayoutIdCardDalu;
    private ConstraintLayout mLayoutIdCard;
    private TextView mTvIdCardLabel;
    private TextView mTvIdCardTips;
    private ImageView mImgIdCardFront;
    private ImageView mImgIdCardBack;
    private View mV1;
    private ConstraintLayout mIdCardInfoLayout;
    private ConstraintLayout mLayoutName;
    private TextView mTvIdCardNameLabel;
    private TextView mTvIdCardName;
    private TextView mTvIdCardEdit;
    private ConstraintLayout mLayoutIdNo;
    private TextView mTvIdCardNoLabel;
    private TextView mTvIdCardNo;
    private ConstraintLayout mLayoutIdCardOther;
    private ConstraintLayout mIdCardInfoLayoutOther;
    private ConstraintLayout mLayoutNameOther;
    private TextView mTvIdCardNameLabelOther;
    private EditTextWithDelete mTvIdCardNameOther;
    private ConstraintLayout mLayoutIdNoOther;
    private TextView mTvIdCardNoLabelOther;
    private EditTextWithDelete mTvIdCardNoOther;
    private ConstraintLayout mLayoutIdCardOtherPic;
    private TextView mTvIdCardLabelOther;
    private TextView mTvIdCardTipsOther;
    private MyGridView mPicIcCardOther;
    private View mV1Other;
    private ConstraintLayout mLayoutBaseInfo;
    private ConstraintLayout mLayoutPhone;
    private TextView mTvPhoneLabel;
    private EditTextWithDelete mEditPhone;
    private View mVPhone;
    private ConstraintLayout mLayoutAddress;
    private TextView mTvAddressLabel;
    private EditTextWithDelete mEditAddress;
    private ConstraintLayout mLayoutSqqk;
    private TextView mTvSqqkLabel;
    private RadioGroup mQsrRgp;
    private RadioButton mTrqsRb;
    private RadioButton mZjqsRb;
    private ImageView mImgTips;
    private TextView mTvPhoneTips;

    /**
     * Drives the picture grid for the non-mainland document types. It is built over mCardPicList
     * itself, so any change to that list needs notifyDataSetChanged before the grid shows it.
     */
    private EsfESXPicAdapter mCardPicAdapter;

    /**
     * The value 1 shows the mainland ID layout, and 2 to 5 show the other layout with labels
     * chosen in initData or the picker. The card type picker or initData sets it, but only
     * checkData copies it into mEsfSXPersonInfo.
     */
    private int cardType;

    /**
     * May stay null; every call through it is guarded, so without an impl the view simply drops
     * those events.
     */
    private FastSalespersonInfoImpl mImpl;

    /**
     * Comes from setData. For cardType 1 its name, number and image fields are filled outside this
     * view, through the OCR and edit callbacks, and checkData reads them from here rather than
     * from the text views.
     */
    private EsfSXPersonInfo mEsfSXPersonInfo;
    /**
     * The short constructors leave this at 0. checkData uses owner wording only for 1 and agent
     * wording for every other value.
     */
    private int type = 0;//2为填写代理人
    /**
     * When this is not 2, isZjQs reports the first owner as signing in person whatever the radio
     * shows.
     */
    private int signType;
    private FragmentManager fragmentManager;
    /**
     * Zero-based owner position set by setTag(int), an overload separate from View.setTag(Object).
     * 0 marks the first owner, and getInfo stores mTag + 1.
     */
    private int mTag;
    /**
     * The local file path if that file still exists, otherwise the server URL. onClick opens these
     * in the preview.
     */
    private String pathFront;
    private String pathBack;
    /**
     * Values 1 and 3 hide the title bar and the signing section and default to in-person signing,
     * and 3 also swaps the ID label and tip text. Value 2 shows the title and lets later owners
     * choose how they sign.
     */
    private int ownerType = 0;


    public EsfEFastSalesPersonInfoView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * This is the only constructor that sets type, signType, ownerType and fragmentManager. It
     * assigns them before initView because initV branches on type and ownerType while it builds
     * the layout. The other constructors keep 0 for all three and a null fragmentManager.
     */
    public EsfEFastSalesPersonInfoView(Context context, int type, int signType, int ownerType, FragmentManager fragmentManager) {
        super(context);
        this.type = type;
        this.fragmentManager = fragmentManager;
        this.signType = signType;
        this.ownerType = ownerType;
        initView(context);
    }

    public EsfEFastSalesPersonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EsfEFastSalesPersonInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Declared after the constructors, but Java runs field initializers before any constructor
     * body, so the list already exists when initV builds the adapter over it.
     */
    private List<ESXPicUpload> mCardPicList = new ArrayList<>();

    /**
     * Inflates the layout into this FrameLayout. initV must run before initListener because the
     * listeners attach to the views that initV looks up.
     */
    private void initView(Context context) {
        this.mContext = context;
        inflate(context, R.layout.esf_add_efast_sales_item_person_info, this);
        initV();
        initListener();
    }

    /**
     * Called only from setData. With null data it leaves every field untouched and only applies
     * the default radio choice and the signing-section visibility.
     */
    private void initData() {
        if (mEsfSXPersonInfo != null) {
            mLayoutBaseInfo.setVisibility(View.VISIBLE);
            // Card type 1 uses the two image slots and read-only name and number texts. Every
            // other type uses the editable fields and the picture grid.
            if (mEsfSXPersonInfo.getCardType() == 1) {
                mLayoutIdCardDalu.setVisibility(View.VISIBLE);
                mLayoutIdCardOther.setVisibility(View.GONE);
                mCardType.setText("大陆身份证");
                cardType = 1;
                // Prefers the on-device copy. If the local file has been deleted or the path is
                // empty, it falls back to the full server URL, and an empty result loads no image.
                if (!TextUtils.isEmpty(mEsfSXPersonInfo.getZmzLocalPath()) && FileUtil.fileIsExists(mEsfSXPersonInfo.getZmzLocalPath())) {
                    pathFront = mEsfSXPersonInfo.getZmzLocalPath();
                } else {
                    pathFront = mEsfSXPersonInfo.getFullZmz();
                }
                if (!TextUtils.isEmpty(pathFront))
                    Glide.with(mContext).load(pathFront).into(mImgIdCardFront);
                if (!TextUtils.isEmpty(mEsfSXPersonInfo.getBmzLocalPath()) && FileUtil.fileIsExists(mEsfSXPersonInfo.getBmzLocalPath())) {
                    pathBack = mEsfSXPersonInfo.getBmzLocalPath();
                } else {
                    pathBack = mEsfSXPersonInfo.getFullBmz();
                }
                if (!TextUtils.isEmpty(pathBack))
                    Glide.with(mContext).load(pathBack).into(mImgIdCardBack);

                // The name and number block appears only when at least one of Xm or CardId has
                // text, so a card with both empty keeps its layout's default visibility.
                if (!TextUtils.isEmpty(mEsfSXPersonInfo.getXm()) || !TextUtils.isEmpty(mEsfSXPersonInfo.getCardId())) {
                    mIdCardInfoLayout.setVisibility(View.VISIBLE);
                    mTvIdCardName.setText(TextUtils.isEmpty(mEsfSXPersonInfo.getXm()) ? "" : mEsfSXPersonInfo.getXm());
                    mTvIdCardNo.setText(TextUtils.isEmpty(mEsfSXPersonInfo.getCardId()) ? "" : mEsfSXPersonInfo.getCardId());
                }
            } else {
                mLayoutIdCardDalu.setVisibility(View.GONE);
                mLayoutIdCardOther.setVisibility(View.VISIBLE);
                cardType = mEsfSXPersonInfo.getCardType();
                // A card type outside 2 to 5 matches no case here, so the label text and hint keep
                // their previous values.
                switch (cardType) {
                    case 2:
                        mCardType.setText("香港通行证");
                        mTvIdCardNoLabelOther.setText("通行证号\n码");
                        mTvIdCardNoOther.setHint("请填写通行证号，用户实名认证");
                        break;
                    case 3:
                        mCardType.setText("澳门通行证");
                        mTvIdCardNoLabelOther.setText("通行证号\n码");
                        mTvIdCardNoOther.setHint("请填写通行证号，用户实名认证");
                        break;
                    case 4:
                        mCardType.setText("台湾通行证");
                        mTvIdCardNoLabelOther.setText("通行证号\n码");
                        mTvIdCardNoOther.setHint("请填写通行证号，用户实名认证");
                        break;
                    case 5:
                        mCardType.setText("护照");
                        mTvIdCardNoLabelOther.setText("证件号码");
                        mTvIdCardNoOther.setHint("请填写证件号码，用户实名认证");
                        break;
                }
                mTvIdCardNameOther.setText(TextUtils.isEmpty(mEsfSXPersonInfo.getXm()) ? "" : mEsfSXPersonInfo.getXm());
                mTvIdCardNoOther.setText(TextUtils.isEmpty(mEsfSXPersonInfo.getCardId()) ? "" : mEsfSXPersonInfo.getCardId());
                // setCardPicList appends without clearing, so the grid gains these pictures on top
                // of whatever it already holds.
                if (mEsfSXPersonInfo.getCardPicList() != null && mEsfSXPersonInfo.getCardPicList().size() > 0) setCardPicList(mEsfSXPersonInfo.getCardPicList());
            }
            if (!TextUtils.isEmpty(mEsfSXPersonInfo.getDh())) mEditPhone.setText(mEsfSXPersonInfo.getDh());
            if (!TextUtils.isEmpty(mEsfSXPersonInfo.getDz())) mEditAddress.setText(mEsfSXPersonInfo.getDz());
        }
        //签署情况：0为本人签署，否则为已授权他人签署
        if (mEsfSXPersonInfo != null && mEsfSXPersonInfo.getSq() != null) {
            if (mEsfSXPersonInfo.getSq() == 0) mZjqsRb.setChecked(true);
            else mTrqsRb.setChecked(true);
        } else {
            // Without a stored Sq, signType 2 checks in-person for an agent and the other button
            // for an owner. Otherwise ownerType 1 or 3 and the first ownerType-2 owner get
            // in-person, and later ownerType-2 owners get no choice, which checkData then reports.
            if (signType == 2) {
                if (type == 2) mZjqsRb.setChecked(true);
                else mTrqsRb.setChecked(true);
            } else {
                if (ownerType == 1 || ownerType == 3) {
                    mZjqsRb.setChecked(true);
                }else if (ownerType == 2) {
                    if (mTag == 0) mZjqsRb.setChecked(true);
                }
            }
        }
        // The same visibility rules as setSignType. For example, signType 1, ownerType 2 and mTag
        // 1 show the section. With signType other than 2 and ownerType 0, no branch matches and
        // visibility stays as it is.
        if (signType == 2) {
            if (type == 2) mLayoutSqqk.setVisibility(GONE);
            else if (ownerType == 2) mLayoutSqqk.setVisibility(VISIBLE);
            else mLayoutSqqk.setVisibility(GONE);
        } else {
            if (ownerType == 1 || ownerType == 3) mLayoutSqqk.setVisibility(GONE);
            else if (ownerType == 2) {
                if (mTag == 0) mLayoutSqqk.setVisibility(GONE);
                else mLayoutSqqk.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 自己来设置tag
     * @param mTag
     */
    public void setTag(int mTag) {
        this.mTag = mTag;
    }

    public int getMTag() {
        return mTag;
    }

    /**
     * Reapplies the visibility and default choice after the sign type changes. Unlike initData, it
     * overrides any stored choice: with signType 2, a non-agent always gets the authorised-other
     * button. For ownerType 2 with other sign types, the radio is left alone.
     */
    public void setSignType(int signType) {
        this.signType = signType;
        if (signType == 2) {
            if (type == 2) {
                mLayoutSqqk.setVisibility(GONE);
                mZjqsRb.setChecked(true);
            }else {
                mTrqsRb.setChecked(true);
                if (ownerType == 2) mLayoutSqqk.setVisibility(VISIBLE);
                else mLayoutSqqk.setVisibility(GONE);
            }
        } else {
            if (ownerType == 1 || ownerType == 3) {
                mLayoutSqqk.setVisibility(GONE);
                mZjqsRb.setChecked(true);
            }else if (ownerType == 2) {
                if (mTag == 0) mLayoutSqqk.setVisibility(GONE);
                else mLayoutSqqk.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Unless this is a transaction submit, the current radio state is written into Sq first, so
     * initData restores what the user picked rather than stale data. For example, a first owner
     * with signType 1 gives isZjQs true, so Sq becomes 0.
     */
    public void setData(EsfSXPersonInfo esfSXPersonInfo, boolean isTransactionSubmit) {
        mEsfSXPersonInfo = esfSXPersonInfo;
        if (esfSXPersonInfo != null && !isTransactionSubmit) {
            mEsfSXPersonInfo.setSq(!isZjQs() ? 1 : 0);
        }
        initData();
    }

    public void setImpl(FastSalespersonInfoImpl impl) {
        this.mImpl = impl;
    }

    /**
     * Agents get a fixed title and tip with the delete action hidden. Owners store the index as
     * mTag and show a one-based title, so index 0 reads as the first owner. The first owner also
     * drops the top divider, and with ownerType 2 is forced to in-person signing.
     */
    public void setTitle(int index) {
        if (type == 2) {
            mTvIdTitle.setText("代理人　");
            mTvTips.setVisibility(View.VISIBLE);
            mTvDelete.setVisibility(View.GONE);
        } else {
            setTag(index);
            mTvIdTitle.setText("第" + (index + 1) + "个产权人");
            if (index == 0) {
                mTopLine.setVisibility(View.GONE);
                if (signType != 2) {
                    mTvTips.setVisibility(View.VISIBLE);
                    mEditPhone.setHint("仅能该产权人手机号登录后进行签署");
                } else {
                    mTvTips.setVisibility(View.GONE);
                    mEditPhone.setHint("请输入产权人手机号码");
                }
                if (ownerType == 2) {
                    mZjqsRb.setChecked(true);
                    mLayoutSqqk.setVisibility(View.GONE);
                }
            } else {
                mTopLine.setVisibility(View.VISIBLE);
                mTvTips.setVisibility(View.GONE);
                mEditPhone.setHint("请输入产权人手机号码");
            }
        }
    }

    /**
     * Binds every child view and attaches the radio, text, grid and adapter listeners. It reads
     * type and ownerType, so those must already be set when it runs.
     */
    private void initV() {
        mTopLine = findViewById(R.id.top_line);

        mLayoutTitleIdInfo = findViewById(R.id.layout_title_id_info);
        mTvIdTitle = findViewById(R.id.tv_id_title);
        mTvTips = findViewById(R.id.tv_tips);
        mTvDelete = findViewById(R.id.tv_delete);
        mLayoutCardType = findViewById(R.id.layout_card_type);
        mTvCardTypeLabel = findViewById(R.id.tv_card_type_label);
        mCardType = findViewById(R.id.card_type);
        mLayoutCardInfo = findViewById(R.id.layout_card_info);
        mLayoutIdCardDalu = findViewById(R.id.layout_id_card_dalu);
        mLayoutIdCard = findViewById(R.id.layout_id_card);
        mTvIdCardLabel = findViewById(R.id.tv_id_card_label);
        mTvIdCardTips = findViewById(R.id.tv_id_card_tips);
        mImgIdCardFront = findViewById(R.id.img_id_card_front);
        mImgIdCardBack = findViewById(R.id.img_id_card_back);
        mV1 = findViewById(R.id.v1);
        mIdCardInfoLayout = findViewById(R.id.id_card_info_layout);
        mLayoutName = findViewById(R.id.layout_name);
        mTvIdCardNameLabel = findViewById(R.id.tv_id_card_name_label);
        mTvIdCardName = findViewById(R.id.tv_id_card_name);
        mTvIdCardEdit = findViewById(R.id.tv_id_card_edit);
        mLayoutIdNo = findViewById(R.id.layout_id_no);
        mTvIdCardNoLabel = findViewById(R.id.tv_id_card_no_label);
        mTvIdCardNo = findViewById(R.id.tv_id_card_no);
        mLayoutIdCardOther = findViewById(R.id.layout_id_card_other);
        mIdCardInfoLayoutOther = findViewById(R.id.id_card_info_layout_other);
        mLayoutNameOther = findViewById(R.id.layout_name_other);
        mTvIdCardNameLabelOther = findViewById(R.id.tv_id_card_name_label_other);
        mTvIdCardNameOther = findViewById(R.id.tv_id_card_name_other);
        mLayoutIdNoOther = findViewById(R.id.layout_id_no_other);
        mTvIdCardNoLabelOther = findViewById(R.id.tv_id_card_no_label_other);
        mTvIdCardNoOther = findViewById(R.id.tv_id_card_no_other);
        mLayoutIdCardOtherPic = findViewById(R.id.layout_id_card_other_pic);
        mTvIdCardLabelOther = findViewById(R.id.tv_id_card_label_other);
        mTvIdCardTipsOther = findViewById(R.id.tv_id_card_tips_other);
        mPicIcCardOther = findViewById(R.id.pic_ic_card_other);
        mV1Other = findViewById(R.id.v1_other);
        mLayoutBaseInfo = findViewById(R.id.layout_base_info);
        mLayoutPhone = findViewById(R.id.layout_phone);
        mTvPhoneLabel = findViewById(R.id.tv_phone_label);
        mEditPhone = findViewById(R.id.edit_phone);
        mTvPhoneTips = findViewById(R.id.tv_phone_tips);
        mVPhone = findViewById(R.id.v_phone);
        mLayoutAddress = findViewById(R.id.layout_address);
        mTvAddressLabel = findViewById(R.id.tv_address_label);
        mEditAddress = findViewById(R.id.edit_address);
        mLayoutSqqk = findViewById(R.id.layout_sqqk);
        mTvSqqkLabel = findViewById(R.id.tv_sqqk_label);
        mQsrRgp = findViewById(R.id.qsr_rgp);
        mTrqsRb = findViewById(R.id.trqs_rb);
        mZjqsRb = findViewById(R.id.zjqs_rb);
        mImgTips = findViewById(R.id.img_tips);

        TextViewUtils.setBoldText(mTvIdCardName);
        TextViewUtils.setBoldText(mTvIdCardNo);
        TextViewUtils.setBoldText(mEditPhone);
        TextViewUtils.setBoldText(mEditAddress);
        TextViewUtils.setBoldText(mTvIdCardNameOther);
        TextViewUtils.setBoldText(mTvIdCardNoOther);
        TextViewUtils.setBoldText(mCardType);

        // Bolds whichever option is checked and un-bolds the other. Agent cards never report a
        // signing change to the impl; owner cards pass true for in-person and false otherwise.
        mQsrRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.trqs_rb) {
                    TextViewUtils.setBoldText(mTrqsRb);
                    TextViewUtils.setBoldText(mZjqsRb, false);
                    if (mImpl != null && type != 2) mImpl.onSqChange(radioGroup, false);
                    // Only non-first owners lose the signing tip on the authorised-other choice;
                    // the first owner keeps it.
                    if (mTag != 0) {
                        mTvTips.setVisibility(View.GONE);
                        mEditPhone.setHint("请输入产权人手机号");
                    }
                } else if (i == R.id.zjqs_rb) {
                    TextViewUtils.setBoldText(mZjqsRb);
                    TextViewUtils.setBoldText(mTrqsRb, false);
                    if (mImpl != null && type != 2) mImpl.onSqChange(radioGroup, true);
                    mTvTips.setVisibility(View.VISIBLE);
                    if (type == 2) {
                        mEditPhone.setHint("仅能该代理人手机号登录后进行签署");
                    } else {
                        mEditPhone.setHint("仅能该产权人手机号登录后进行签署");
                        // Shows the phone tip straight away if a number is already typed,
                        // mirroring what the phone watcher does on each edit.
                        if (!TextUtils.isEmpty(mEditPhone.getText())) {
                            mTvPhoneTips.setText("仅能该产权人手机号登录后进行签署");
                            mTvPhoneTips.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // Sets the starting title visibility and tip text. These choices are fixed once at
        // construction from type and ownerType.
        if (type == 2) {
            mLayoutTitleIdInfo.setVisibility(View.VISIBLE);
            mTopLine.setVisibility(View.GONE);
            mTvIdCardTips.setText(Html.fromHtml("请上传<font color='#E03236'>代理人</font>身份证，系统会自动识别姓名、身份证"));
            mEditPhone.setHint("仅能该代理人手机号登录后进行签署");
            mTvIdCardNameOther.setHint("请输入代理人姓名");
        } else {
            mTvIdCardTips.setText(Html.fromHtml("请上传<font color='#E03236'>产权人</font>身份证，系统会自动识别姓名、身份证"));
            if (ownerType == 1 || ownerType == 3) {
                mLayoutTitleIdInfo.setVisibility(View.GONE);
                if (ownerType == 3) {
                    mTvIdCardLabel.setText("法人代表\n身份证");
                    mTvIdCardTips.setText(Html.fromHtml("请上传<font color='#E03236'>法人代表</font>身份证，系统会自动识别姓名、身份证"));
                }
            } else if (ownerType == 2) {
                mLayoutTitleIdInfo.setVisibility(View.VISIBLE);
            }
        }
        // The phone tip shows only when the trimmed text is non-empty, so input of spaces alone
        // hides it. For owners it also needs the in-person button checked, while agents see it on
        // any non-blank input.
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    if (type == 2) {
                        mTvPhoneTips.setVisibility(View.VISIBLE);
                        mTvPhoneTips.setText("仅能该代理人手机号登录后进行签署");
                    } else {
                        mTvPhoneTips.setText("仅能该产权人手机号登录后进行签署");
                        if (mZjqsRb.isChecked()) {
                            mTvPhoneTips.setVisibility(View.VISIBLE);
                        } else {
                            mTvPhoneTips.setVisibility(View.GONE);
                        }
                    }
                }else mTvPhoneTips.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Forwards the address to the impl on every keystroke. Nothing here validates it.
        mEditAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mImpl != null)
                    mImpl.onAddressChange(mEditAddress, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        TextViewUtils.setBoldText(mTvIdTitle);
        // The delete callback asks for confirmation before removing a picture.
        mCardPicAdapter = new EsfESXPicAdapter(mContext, mCardPicList, new EsfESXPicAdapter.DelListener() {
            @Override
            public void deleteListener(int position) {
                BasicMyDialog myDialog = new BasicMyDialog(mContext);
                myDialog.setCancelable(false);
                myDialog.setEanbleBackKey(true);
                myDialog.setMsg("是否确认删除?");
                myDialog.setCancelText("取消");
                myDialog.setOkText("确定");
                myDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                myDialog.setCancelTextColor(Color.parseColor("#000000"));
                myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int number, BasicMyDialog dialog) {
                        // A picture is removed only when the dialog reports button number 1. The
                        // adapter position indexes mCardPicList directly.
                        if (number == 1) {
                            mCardPicList.remove(position);
                            mCardPicAdapter.notifyDataSetChanged();
                        }
                    }
                });
                myDialog.show();
            }
        }, 5);
        mPicIcCardOther.setAdapter(mCardPicAdapter);
        mPicIcCardOther.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Logs the tap first, then either asks for a new picture or opens the preview.
        mPicIcCardOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // A position equal to the list size lies past the last picture and is treated as
                // an add request. For example, with 3 pictures a tap at position 3 calls onAddImg
                // with a count of 3.
                if (position == mCardPicList.size()) {
                    if (mImpl != null) mImpl.onAddImg(EsfEFastSalesPersonInfoView.this, mCardPicList.size());
                } else {
                    // Each picture prefers its server URL and otherwise uses its local path, and
                    // the order is kept so the tapped position opens the matching image.
                    List<String> picList = new ArrayList<>();
                    for (ESXPicUpload esxPicUpload : mCardPicList) {
                        picList.add(TextUtils.isEmpty(esxPicUpload.getFullUrl()) ? esxPicUpload.getLocalPath() : esxPicUpload.getFullUrl());
                    }
                    ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", (ArrayList<String>) picList).withInt("position", position).navigation();
                }
            }
        });
    }

    /**
     * These six views all route to onClick, which tells them apart by id.
     */
    private void initListener() {
        mTvDelete.setOnClickListener(this);
        mImgIdCardFront.setOnClickListener(this);
        mImgIdCardBack.setOnClickListener(this);
        mTvIdCardEdit.setOnClickListener(this);
        mImgTips.setOnClickListener(this);
        mCardType.setOnClickListener(this);
    }


    /**
     * Every click is logged to DSAgent before dispatch.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.tv_delete) {
            if (mImpl != null)
                mImpl.onDeleteClick(EsfEFastSalesPersonInfoView.this, mTag);
        } else if (view.getId() == R.id.img_id_card_front) {
            // With a Zmz value present, the front slot opens pathFront in the preview. Otherwise
            // it asks the impl to start OCR, passing side 1 for the front.
            if (mEsfSXPersonInfo != null && !TextUtils.isEmpty(mEsfSXPersonInfo.getZmz())) {
                ArrayList<String> picList = new ArrayList<>();
                picList.add(pathFront);
                ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", picList).withInt("position", 0).navigation();
            } else {
                if (mImpl != null)
                    mImpl.onIDCardOcrClick(EsfEFastSalesPersonInfoView.this, view.getId(), type, 1);
            }
        } else if (view.getId() == R.id.img_id_card_back) {
            // The back slot works the same way, checking Bmz, previewing pathBack and passing side
            // 2 to the OCR request.
            if (mEsfSXPersonInfo != null && !TextUtils.isEmpty(mEsfSXPersonInfo.getBmz())) {
                ArrayList<String> picList = new ArrayList<>();
                picList.add(pathBack);
                ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", picList).withInt("position", 0).navigation();
            } else {
                if (mImpl != null)
                    mImpl.onIDCardOcrClick(EsfEFastSalesPersonInfoView.this, view.getId(), type, 2);
            }
        } else if (view.getId() == R.id.tv_id_card_edit) {
            // mEsfSXPersonInfo may still be null here when no data has been set.
            if (mImpl != null)
                mImpl.onEditClick(EsfEFastSalesPersonInfoView.this, type, mEsfSXPersonInfo);
        } else if (view.getId() == R.id.img_tips) {
            // An information-only dialog with one button whose handler does nothing.
            BasicMyDialog myDialog = new BasicMyDialog(mContext);
            myDialog.setCancelable(false);
            myDialog.setEanbleBackKey(true);
            myDialog.setMytitle("授权委托书签署");
            myDialog.setMsg("已授权他人签署则签署电子授权委托书/上传纸质版授权委托书，本人签署则签署电子速销协议");
            myDialog.setSingleBtn(true);
            myDialog.setOkText("我知道了");
            myDialog.setMsgGravity(Gravity.LEFT);
            myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int number, BasicMyDialog dialog) {
                }
            });
            myDialog.show();
        } else if (view.getId() == R.id.card_type) {
            // Choosing an entry shows both the card and base sections. It then takes the entry's
            // getIndex, not its list position, as the new cardType.
            List<ComBottomSheetData> comBottomSheetData = HouseConstans.getSXCardTypeList();
            CusBottomSheetFragment bottomSheetFragment = new CusBottomSheetFragment.Builder(mContext, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int item, CusBottomSheetFragment fragment) {
                    fragment.dismiss();
                    // Only the view state changes here; mEsfSXPersonInfo gets the new type when
                    // checkData succeeds.
                    mCardType.setText(comBottomSheetData.get(item).getLable());
                    cardType = comBottomSheetData.get(item).getIndex();
                    mLayoutCardInfo.setVisibility(VISIBLE);
                    mLayoutBaseInfo.setVisibility(VISIBLE);
                    if (cardType == 1) {
                        mLayoutIdCardDalu.setVisibility(VISIBLE);
                        mLayoutIdCardOther.setVisibility(GONE);
                    } else {
                        if (cardType == 2 || cardType == 3 || cardType == 4) {
                            mTvIdCardNoLabelOther.setText("通行证号\n码");
                            mTvIdCardNoOther.setHint("请填写通行证号，用户实名认证");
                        } else if (cardType == 5) {
                            mTvIdCardNoLabelOther.setText("证件号码");
                            mTvIdCardNoOther.setHint("请填写证件号码，用户实名认证");
                        }
                        mLayoutIdCardDalu.setVisibility(GONE);
                        mLayoutIdCardOther.setVisibility(VISIBLE);
                    }
                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("选择证件类型").setTipGravity(Gravity.LEFT)
                    .create();
            bottomSheetFragment.setListData(comBottomSheetData);
            // The current label preselects its entry. The sheet is shown on the fragmentManager
            // passed to the five-argument constructor.
            bottomSheetFragment.setSelectText(mCardType.getText().toString());
            bottomSheetFragment.show(fragmentManager, CusBottomSheetFragment.class.getSimpleName());

        }
    }


    /**
     * Stamps the one-based position, so mTag 0 gives num 1, and returns the same object that
     * checkData filled.
     */
    public EsfSXPersonInfo getInfo() {
        mEsfSXPersonInfo.setNum(mTag + 1);
        return mEsfSXPersonInfo;
    }

    /**
     * 是否本人签署
     */
    public boolean isZjQs() {
        if (mTag == 0 && signType != 2) return true;
        return mZjqsRb.isChecked();
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast and false. Values are
     * written into mEsfSXPersonInfo as each check passes, so a later failure can leave it partly
     * updated.
     */
    public boolean checkData() {
        if (TextUtils.isEmpty(mCardType.getText().toString())) {
            if (type == 1) {
                if (ownerType == 1 || ownerType == 3) {
                    ToastUtil.showSingletonToasts("请选择产权人的证件类型");
                }else ToastUtil.showSingletonToasts("请选择" + mTvIdTitle.getText().toString() + "的证件类型");
            } else ToastUtil.showSingletonToasts("请选择代理人的证件类型");
            return false;
        }
        // The mainland branch validates the data object filled by the OCR and edit callbacks, not
        // the on-screen text.
        if (cardType == 1) {//大陆身份证
            if (mEsfSXPersonInfo == null) {
                if (type == 1) {
                    if (ownerType == 1 || ownerType == 3) {
                        ToastUtil.showSingletonToasts("请上传产权人的身份证");
                    }else ToastUtil.showSingletonToasts("请上传" + mTvIdTitle.getText().toString() + "的身份证");
                } else ToastUtil.showSingletonToasts("请上传代理人的身份证");
                return false;
            }
            // Each side passes if it has either a server value or a local path. For example, a
            // local front with no back still fails.
            if ((TextUtils.isEmpty(mEsfSXPersonInfo.getZmz()) && TextUtils.isEmpty(mEsfSXPersonInfo.getZmzLocalPath()))
                    ||(TextUtils.isEmpty(mEsfSXPersonInfo.getBmz()) && TextUtils.isEmpty(mEsfSXPersonInfo.getBmzLocalPath()))) {
                if (type == 1) {
                    if (ownerType == 1 || ownerType == 3) {
                        ToastUtil.showSingletonToasts("请上传产权人的身份证");
                    }else ToastUtil.showSingletonToasts("请上传" + mTvIdTitle.getText().toString() + "的身份证");
                } else ToastUtil.showSingletonToasts("请上传代理人的身份证");
                return false;
            }
            if (TextUtils.isEmpty(mEsfSXPersonInfo.getXm())) {
                if (type == 1) {
                    if (ownerType == 1 || ownerType == 3) {
                        ToastUtil.showSingletonToasts("请输入产权人的姓名");
                    }else ToastUtil.showSingletonToasts("请输入" + mTvIdTitle.getText().toString() + "的姓名");
                } else ToastUtil.showSingletonToasts("请输入代理人的姓名");
                return false;
            }
            if (TextUtils.isEmpty(mEsfSXPersonInfo.getCardId())) {
                if (type == 1) {
                    if (ownerType == 1 || ownerType == 3) {
                        ToastUtil.showSingletonToasts("请输入产权人的身份证号");
                    }else ToastUtil.showSingletonToasts("请输入" + mTvIdTitle.getText().toString() + "的身份证号");
                } else ToastUtil.showSingletonToasts("请输入代理人的身份证号");
                return false;
            }
            mEsfSXPersonInfo.setCardType(cardType);
        } else {
            // Other document types may start with no data object, so one is created. The name and
            // number come from the editable fields.
            if (mEsfSXPersonInfo == null) {
                mEsfSXPersonInfo = new EsfSXPersonInfo();
            }
            mEsfSXPersonInfo.setCardType(cardType);
            if (TextUtils.isEmpty(mTvIdCardNameOther.getText().toString())) {
                if (type == 1) {
                    if (ownerType == 1 || ownerType == 3) {
                        ToastUtil.showSingletonToasts("请输入产权人姓名");
                    }else ToastUtil.showSingletonToasts("请输入" + mTvIdTitle.getText().toString() + "姓名");
                } else ToastUtil.showSingletonToasts("请输入代理人姓名");
                return false;
            }
            mEsfSXPersonInfo.setXm(mTvIdCardNameOther.getText().toString());
            if (TextUtils.isEmpty(mTvIdCardNoOther.getText().toString())) {
                if (type == 1) {
                    if (ownerType == 1 || ownerType == 3) {
                        // The newline inside the label is removed so the toast reads as one line,
                        // such as the passport or permit number wording.
                        ToastUtil.showSingletonToasts("请输入产权人" + mTvIdCardNoLabelOther.getText().toString().replace("\n", ""));
                    }else ToastUtil.showSingletonToasts("请输入" + mTvIdTitle.getText().toString() + mTvIdCardNoLabelOther.getText().toString().replace("\n", ""));
                } else {
                    ToastUtil.showSingletonToasts("请输入代理人" + mTvIdCardNoLabelOther.getText().toString().replace("\n", ""));
                }
                return false;
            }
            mEsfSXPersonInfo.setCardId(mTvIdCardNoOther.getText().toString());
            // At least one picture is needed. The shared list itself is stored, not a copy.
            if (mCardPicList == null||mCardPicList.size()==0) {
                if (type == 1) {
                    if (ownerType == 1 || ownerType == 3) {
                        ToastUtil.showSingletonToasts("请上传产权人身份信息照片");
                    }else ToastUtil.showSingletonToasts("请上传" + mTvIdTitle.getText().toString() + "身份信息照片");
                } else {
                    ToastUtil.showSingletonToasts("请输入代理人身份信息照片");
                }
                return false;
            }
            mEsfSXPersonInfo.setCardPicList(mCardPicList);
        }
        if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
            if (type == 1) {
                if (ownerType == 1 || ownerType == 3) {
                    ToastUtil.showSingletonToasts("请输入产权人手机号码");
                }else ToastUtil.showSingletonToasts("请输入" + mTvIdTitle.getText().toString() + "手机号码");
            } else ToastUtil.showSingletonToasts("请输入代理人手机号码");
            return false;
        }
        // Only the length is checked: exactly 11 characters, with no digit check, so any other
        // length fails.
        if (mEditPhone.getText().toString().length() != 11) {
            if (type == 1) {
                if (ownerType == 1 || ownerType == 3) {
                    ToastUtil.showSingletonToasts("请输入产权人正确的手机号码");
                }else ToastUtil.showSingletonToasts("请输入" + mTvIdTitle.getText().toString() + "正确的手机号码");
            } else ToastUtil.showSingletonToasts("请输入代理人正确的手机号码");
            return false;
        }
        mEsfSXPersonInfo.setDh(mEditPhone.getText().toString());
        // Only ownerType-2 owner cards must have one of the two buttons checked.
        if (ownerType == 2 && type == 1) {
            if (!mZjqsRb.isChecked() && !mTrqsRb.isChecked()) {
                ToastUtil.showSingletonToasts("请选择" + mTvIdTitle.getText().toString() + "是否已授权他人签署");
                return false;
            }
        }
        mEsfSXPersonInfo.setDz(TextUtils.isEmpty(mEditAddress.getText().toString()) ? "" : mEditAddress.getText().toString());
        // Sq becomes 1 unless the in-person button is checked. This reads the radio directly
        // rather than isZjQs, so the forced first-owner answer does not apply here.
        mEsfSXPersonInfo.setSq(!mZjqsRb.isChecked() ? 1 : 0);
        return true;
    }

    /**
     * 是否有身份证
     */
    public boolean hasIDCard() {
        if ((!TextUtils.isEmpty(mEsfSXPersonInfo.getZmz()) || !TextUtils.isEmpty(mEsfSXPersonInfo.getZmzLocalPath()))
                && (!TextUtils.isEmpty(mEsfSXPersonInfo.getBmz()) || !TextUtils.isEmpty(mEsfSXPersonInfo.getBmzLocalPath()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends to the existing pictures without clearing them, then refreshes the grid.
     */
    public void setCardPicList(List<ESXPicUpload> list) {
        mCardPicList.addAll(list);
        mCardPicAdapter.notifyDataSetChanged();
    }
}
