/*
 * A form view for one buyer or seller party of a contract. It inflates
 * finance_layout_ht_kh_yz_info and shows either person fields or company fields, depending on the
 * sfType checkbox. ID-number, dlr and phone-picker rows switch by ID type, sfbrqs choice, party
 * type and city. A host builds it with the four-argument constructor, registers a YzKhInfoImpl,
 * calls setTitle with the index and calls setData to fill it from an HtKhYxItemInfo. Edits, OCR
 * requests, text changes and delete confirmations are reported to that YzKhInfoImpl; check
 * validates the visible inputs, and getCustomerInfo writes them back into the same HtKhYxItemInfo
 * object and returns it.
 */
package com.belrario.finance.ht.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.model.IDCardResult;
import com.belrario.basicui.view.CommonCheckBoxLabelView;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.ht.bean.HtKhYxItemInfo;
import com.belrario.finance.ht.data.HtData;
import com.belrario.finance.ht.interfaceImpl.YzKhInfoImpl;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.IdcardValidateUtils;
import com.belrario.utils.NumToChinese;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.JJSCJPhoneView;
import com.belrario.widget.PriceTextWatcher;
import com.ralravik.basicentity.data.HtCityData;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, so the delete text and the zjlx, dlr zjlx, sfbrqs and guoji rows
 * all go through onClick, which branches on the view id.
 */
public class HtKhYzInfoView extends FrameLayout implements View.OnClickListener {
    /**
     * setIdCard treats an OCR id number equal to this string as a failed read, the same as a null
     * result or an empty number.
     */
    String idCardNull = "无";
    /**
     * Used with telLength by check: a non-empty manual phone number passes only if it starts with
     * this prefix and has exactly telLength characters. So "13800000000" passes, "1380000000" (10
     * characters) fails, and an empty field is not checked at all.
     */
    String telStart = "1";
    int telLength = 11;
    private Context mContext;
    private TextView mTvIndex;
    private TextView mTvDelete;
    private CommonCheckBoxLabelView mLayoutShenfen;
    private CommonTextLabelView mLayoutZjlx;
    private CommonInputLabelView mLayoutName;
    private CommonTextLabelView mLayoutNameNew;
    private JJSCJPhoneView jjscjPhoneView;
    private CommonInputLabelView mLayoutCardId;
    private CommonInputLabelView mLayoutCompanyName;
    private CommonInputLabelView mLayoutCompanyCardId;
    private CommonInputLabelView mLayoutTxzId;
    private CommonInputLabelView mLayoutTel;
    private CommonInputLabelView mLayoutAddr;
    private CommonTextLabelView mLayoutSfbrqs;
    private CommonTextLabelView mLayoutDlrZjlx;
    private CommonInputLabelView mLayoutDlrName;
    private CommonTextLabelView mLayoutDlrNameNew;
    private JJSCJPhoneView jjscjDlrPhoneView;
    private CommonInputLabelView mLayoutDlrCardId;
    private CommonInputLabelView mLayoutDlrTxzId;
    private CommonInputLabelView mLayoutDlrTel;
    private CommonInputLabelView mLayoutDlrAddr;
    private View mLayoutAgentSign;

    /**
     * Host callback. Every use is null-checked, so without it, edits, OCR clicks and delete
     * confirmations change only the local UI.
     */
    private YzKhInfoImpl mImpl;
    /**
     * Index given through setTitle. It is passed back in onTextChanged and onDeleteClick so the
     * host can tell which party view raised the event.
     */
    private int mTag;

    /**
     * Holds the caller's object from setData, not a copy. getCustomerInfo overwrites its fields in
     * place, and initData may also add phoneNumbers lists to it.
     */
    private HtKhYxItemInfo mHtKhYxItemInfo;

    private CommonTextLabelView layoutGuoji;
    private CommonInputLabelView layoutSzfwfe;
    private CommonInputLabelView layoutCompanyFddbr;
    private CommonInputLabelView layoutCompanyFddbrId;

    /**
     * Null when the view is built from XML; in that case every BUYER/SELLER branch below is
     * skipped.
     */
    private EhtContractEnum.PeopleInfoType mPeopleInfoType;
    /**
     * Set only by the four-argument constructor; every bottom sheet in onClick and
     * showIDTypeSelect is shown with it.
     */
    private FragmentManager fragmentManager;
    /**
     * Looked up in the HtCityData sets to decide whether the share, legal-person, legal-person-ID
     * and guoji rows appear.
     */
    private String cityId;

    /**
     * The fields must be assigned before initView, because initV reads mPeopleInfoType and cityId
     * to label the address row and to show the share row.
     */
    public HtKhYzInfoView(Context context, String cityId, EhtContractEnum.PeopleInfoType peopleInfoType, FragmentManager fragmentManager) {
        super(context);
        this.mPeopleInfoType = peopleInfoType;
        this.fragmentManager = fragmentManager;
        this.cityId = cityId;
        initView(context);
    }

    public HtKhYzInfoView(Context context) {
        this(context, null);
    }

    public HtKhYzInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation-path constructor. It leaves party type, city and fragment manager unset, so the
     * type- and city-dependent rows keep their layout state.
     */
    public HtKhYzInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this FrameLayout and binds the children before listeners are
     * attached, since initListener uses the fields that initV fills.
     */
    private void initView(Context context) {
        this.mContext = context;
        inflate(context, R.layout.finance_layout_ht_kh_yz_info, this);
        initV();
        initListener();
    }

    private void initV() {
        mTvIndex = (TextView) findViewById(R.id.tv_index);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mLayoutShenfen = (CommonCheckBoxLabelView) findViewById(R.id.layout_shenfen);
        mLayoutZjlx = (CommonTextLabelView) findViewById(R.id.layout_zjlx);
        mLayoutName = (CommonInputLabelView) findViewById(R.id.layout_name);
        mLayoutNameNew = (CommonTextLabelView) findViewById(R.id.layout_name_new);
        jjscjPhoneView = findViewById(R.id.cj_cjphoneview);
        // Both phone pickers, for the party and for the dlr, get the same label and hint styling.
        jjscjPhoneView.setLableParam("#333333", 15, false, true);
        jjscjPhoneView.setHintParam("#BFBFBF", 15, true);
        mLayoutCardId = (CommonInputLabelView) findViewById(R.id.layout_card_id);
        mLayoutCompanyName = (CommonInputLabelView) findViewById(R.id.layout_company_name);
        mLayoutCompanyCardId = (CommonInputLabelView) findViewById(R.id.layout_company_card_id);
        mLayoutTxzId = (CommonInputLabelView) findViewById(R.id.layout_txz_id);
        mLayoutTel = (CommonInputLabelView) findViewById(R.id.layout_tel);
        mLayoutAddr = (CommonInputLabelView) findViewById(R.id.layout_addr);
        mLayoutSfbrqs = (CommonTextLabelView) findViewById(R.id.layout_sfbrqs);
        mLayoutDlrZjlx = (CommonTextLabelView) findViewById(R.id.layout_dlr_zjlx);
        mLayoutDlrName = (CommonInputLabelView) findViewById(R.id.layout_dlr_name);
        mLayoutDlrNameNew = (CommonTextLabelView) findViewById(R.id.layout_dlr_name_new);
        jjscjDlrPhoneView = findViewById(R.id.cj_dlr_cjphoneview);
        jjscjDlrPhoneView.setLableParam("#333333", 15, false, true);
        jjscjDlrPhoneView.setHintParam("#BFBFBF", 15, true);
        mLayoutDlrCardId = (CommonInputLabelView) findViewById(R.id.layout_dlr_card_id);
        mLayoutDlrTxzId = (CommonInputLabelView) findViewById(R.id.layout_dlr_txz_id);
        mLayoutDlrTel = (CommonInputLabelView) findViewById(R.id.layout_dlr_tel);
        mLayoutDlrAddr = (CommonInputLabelView) findViewById(R.id.layout_dlr_addr);
        layoutGuoji = (CommonTextLabelView) findViewById(R.id.layout_guoji);
        layoutSzfwfe = findViewById(R.id.layout_szfwfe);
        layoutCompanyFddbr = findViewById(R.id.layout_company_fddbr);
        layoutCompanyFddbrId = findViewById(R.id.layout_company_fddbr_id);

        // The block holding the dlr rows; initData and the sfbrqs sheet show or hide it as a
        // whole.
        mLayoutAgentSign = findViewById(R.id.layout_agent_sign_ht);
        // Defaults both zjlx rows and the sfbrqs row to tag "1" with matching text, so
        // getContentTag returns "1" before the user picks anything or setData runs.
        mLayoutZjlx.initContent(HtData.getZjlxStr("1"));
        mLayoutZjlx.initContentTag("1");

        mLayoutDlrZjlx.initContent(HtData.getZjlxStr("1"));
        mLayoutDlrZjlx.initContentTag("1");

        mLayoutSfbrqs.initContent(HtData.getSfbrqsStr("1"));
        mLayoutSfbrqs.initContentTag("1");

        // The address label and the share row depend on party type. The share row only becomes
        // visible when the city is in kh_srfeCity for buyers or in yz_zrfeCity for sellers;
        // otherwise it stays in its layout state.
        if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
            mLayoutAddr.initData("买方通讯\n地址", "请输入详细地址（精确到门牌号）", "", "");
            if (HtCityData.kh_srfeCity.contains(cityId)) {
                layoutSzfwfe.setVisibility(VISIBLE);
                layoutSzfwfe.initData("买方受让\n房屋份额", "请输入", "", "%");
            }
        } else if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.SELLER) {//卖方
            mLayoutAddr.initData("卖方通讯\n地址", "请输入详细地址（精确到门牌号）", "", "");
            if (HtCityData.yz_zrfeCity.contains(cityId)) {
                layoutSzfwfe.setVisibility(VISIBLE);
                layoutSzfwfe.initData("卖方所占\n房屋份额", "请输入", "", "%");
            }
        }
    }

    /**
     * Each listener below first calls onChanged(true) on the host when one is set, so any user
     * action marks the form as edited.
     */
    private void initListener() {
        mTvDelete.setOnClickListener(this);
        mLayoutZjlx.setOnClickListener(this);
        mLayoutSfbrqs.setOnClickListener(this);
        mLayoutDlrZjlx.setOnClickListener(this);
        layoutGuoji.setOnClickListener(this);

        // The name row's icon starts OCR for the party. ocr passes R.id.layout_name, and the host
        // hands that id back to setIdCard, which uses it to pick which name and card fields get
        // the result.
        this.mLayoutName.initListener(new CommonInputLabelView.IconClickListener() {
            @Override
            public void onIconClickListener() {
                if (mImpl != null) {
                    mImpl.onChanged(true);
                }
                ocr(mLayoutName);
            }
        });
        this.mLayoutDlrName.initListener(new CommonInputLabelView.IconClickListener() {
            @Override
            public void onIconClickListener() {
                if (mImpl != null) {
                    mImpl.onChanged(true);
                }
                ocr(mLayoutDlrName);
            }
        });
        // The checkbox type chooses between the person layout (1) and the company layout (2);
        // refreshUI applies the matching visibility.
        this.mLayoutShenfen.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int type) {
                if (mImpl != null) {
                    mImpl.onChanged(true);
                }
                refreshUI(type);
            }
        });
        // The share input is limited through PriceTextWatcher with a length of 6. Any value above
        // 100 is reset to "100" with a toast, so "150" becomes "100" while "99.5" is kept.
        layoutSzfwfe.initPriceLenth(6, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                if (mImpl != null) {
                    mImpl.onChanged(true);
                }
                if (!TextUtils.isEmpty(layoutSzfwfe.getContent())) {
                    if (Double.valueOf(layoutSzfwfe.getContent()) > 100) {
                        ToastUtil.showSingletonToasts("所占房屋份额需小于等于100，最多两位小数");
                        layoutSzfwfe.initContent("100");
                    }
                }
            }
        });
        // Type 2 also forwards the text and mTag to onTextChanged on the host, while type 0 only
        // marks the form changed. Only the party name and the party phone use type 2.
        mLayoutName.addTextChangedListener(new InputTextWatcher(mLayoutName, 2));
        mLayoutCardId.addTextChangedListener(new InputTextWatcher(mLayoutCardId, 0));
        mLayoutTxzId.addTextChangedListener(new InputTextWatcher(mLayoutTxzId, 0));
        mLayoutTel.addTextChangedListener(new InputTextWatcher(mLayoutTel, 2));
        mLayoutAddr.addTextChangedListener(new InputTextWatcher(mLayoutAddr, 0));

        mLayoutTxzId.addTextChangedListener(new InputTextWatcher(mLayoutTxzId, 0));

        // All dlr watchers use type 0, so dlr edits only mark the form changed and never reach
        // onTextChanged on the host.
        mLayoutDlrName.addTextChangedListener(new InputTextWatcher(mLayoutDlrName, 0));
        mLayoutDlrCardId.addTextChangedListener(new InputTextWatcher(mLayoutDlrCardId, 0));
        mLayoutDlrTxzId.addTextChangedListener(new InputTextWatcher(mLayoutDlrTxzId, 0));
        mLayoutDlrTel.addTextChangedListener(new InputTextWatcher(mLayoutDlrTel, 0));
        mLayoutDlrAddr.addTextChangedListener(new InputTextWatcher(mLayoutDlrAddr, 0));
    }

    /**
     * Text watcher for one input row. It marks the form changed on every edit; type 2 also passes
     * the new text to the host, and type 1 collapses a leading zero that is not followed by a dot.
     */
    public class InputTextWatcher implements TextWatcher {
        String startsWithZero = "0";
        String startsWithZeroDot = "0.";
        CommonInputLabelView view;
        int type = 0;

        public InputTextWatcher(CommonInputLabelView view, int type) {
            this.view = view;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        /**
         * The work happens here rather than in afterTextChanged, with the full new text in
         * charSequence.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (mImpl != null) {
                mImpl.onChanged(true);
                if (type == 2) {
                    mImpl.onTextChanged(charSequence.toString(), mTag);
                }
            }
            // For type 1, "05" is reset to "0" and the method returns, while "0", "0.5" and "50"
            // are left alone.
            if (charSequence.toString().startsWith(startsWithZero) && type == 1) {
                if (charSequence.toString().length() > 1 && !charSequence.toString().startsWith(startsWithZeroDot)) {
                    view.initContent("0".toString());
                    return;
                }
            }
        }
    }

    /**
     * Copies mHtKhYxItemInfo into the rows in a fixed order. sfType first picks the person or
     * company fields. The guoji, share, phone, address and sfbrqs/dlr rows follow, then the buyer
     * phone pickers, and it ends with onChanged(false).
     */
    private void initData() {
        if (mHtKhYxItemInfo != null) {
            // sfType "1" fills the person rows and applies the zjlx rules; "2" fills the company
            // rows. Any other value only sets the checkbox and fills neither group.
            mLayoutShenfen.initContent(mHtKhYxItemInfo.sfType);
            if ("1".equals(mHtKhYxItemInfo.sfType)) {
                mLayoutZjlx.initContent(HtData.getZjlxStr(mHtKhYxItemInfo.ppZjlx));
                mLayoutZjlx.initContentTag(mHtKhYxItemInfo.ppZjlx);
                setZjlxView(1, mHtKhYxItemInfo.ppZjlx);
                mLayoutName.initContent(mHtKhYxItemInfo.ppName);
                mLayoutNameNew.initContent(mHtKhYxItemInfo.ppName);
                mLayoutCardId.initContent(mHtKhYxItemInfo.ppZj);
                mLayoutTxzId.initContent(mHtKhYxItemInfo.idGatTxz);
            } else if ("2".equals(mHtKhYxItemInfo.sfType)) {
                mLayoutCompanyName.initContent(mHtKhYxItemInfo.ppName);
                mLayoutCompanyCardId.initContent(mHtKhYxItemInfo.ppZj);
                mLayoutTel.setVisibility(VISIBLE);
                if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
                    if (HtCityData.kh_fddbrCity.contains(cityId)) {
                        layoutCompanyFddbr.setVisibility(VISIBLE);
                        layoutCompanyFddbr.initContent(mHtKhYxItemInfo.legalPerson);
                    } else {
                        layoutCompanyFddbr.setVisibility(GONE);
                    }
                    if (HtCityData.kh_fddbridCity.contains(cityId)) {
                        layoutCompanyFddbrId.setVisibility(VISIBLE);
                        layoutCompanyFddbrId.initContent(mHtKhYxItemInfo.legalPersonZj);
                    } else {
                        layoutCompanyFddbrId.setVisibility(GONE);
                    }
                } else if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.SELLER) {//卖方
                    if (HtCityData.yz_fddbrCity.contains(cityId)) {
                        layoutCompanyFddbr.setVisibility(VISIBLE);
                        layoutCompanyFddbr.initContent(mHtKhYxItemInfo.legalPerson);
                    } else {
                        layoutCompanyFddbr.setVisibility(GONE);
                    }
                    if (HtCityData.yz_fddbridCity.contains(cityId)) {
                        layoutCompanyFddbrId.setVisibility(VISIBLE);
                        layoutCompanyFddbrId.initContent(mHtKhYxItemInfo.legalPersonZj);
                    } else {
                        layoutCompanyFddbrId.setVisibility(GONE);
                    }
                }
            }

            // Reads back the checkbox state set above, so guoji shows only for a person in a city
            // of yz_guojiCity. The same set is used for buyers and sellers.
            if (HtCityData.yz_guojiCity.contains(cityId) && "1".equals(mLayoutShenfen.getCheckBox())) {
                layoutGuoji.setVisibility(VISIBLE);
                layoutGuoji.initContent(HtData.getGuoJiStr(mHtKhYxItemInfo.nationality));
                layoutGuoji.initContentTag(mHtKhYxItemInfo.nationality);
            } else {
                layoutGuoji.setVisibility(GONE);
            }

            // The share value is filled whether or not the share row is visible; getCustomerInfo
            // reads it back only while the row is visible.
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.SELLER) {//卖方
                layoutSzfwfe.initContent(mHtKhYxItemInfo.yzAcceptHousingShare);
            } else if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
                layoutSzfwfe.initContent(mHtKhYxItemInfo.khAcceptHousingShare);
            }

            // Phone, address and sfbrqs are filled for both persons and companies. The manual
            // phone row gets ppDhhm even when a buyer person uses the picker instead.
            mLayoutTel.initContent(mHtKhYxItemInfo.ppDhhm);
            mLayoutAddr.initContent(mHtKhYxItemInfo.addr);
            mLayoutSfbrqs.initContent(HtData.getSfbrqsStr(mHtKhYxItemInfo.sfbrqs));
            mLayoutSfbrqs.initContentTag(mHtKhYxItemInfo.sfbrqs);
            // sfbrqs "2" shows the agent-sign block. Sellers then type the dlr name and phone,
            // while buyers pick them through mLayoutDlrNameNew and the dlr phone picker.
            // onOptionsSelect in onClick applies the same split.
            if ("2".equals(mHtKhYxItemInfo.sfbrqs)) {
                mLayoutAgentSign.setVisibility(VISIBLE);
                if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.SELLER) {//卖方
                    mLayoutDlrName.setVisibility(VISIBLE);
                    mLayoutDlrTel.setVisibility(VISIBLE);
                    mLayoutDlrNameNew.setVisibility(GONE);
                    jjscjDlrPhoneView.setVisibility(GONE);
                } else if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
                    mLayoutDlrName.setVisibility(GONE);
                    mLayoutDlrTel.setVisibility(GONE);
                    mLayoutDlrNameNew.setVisibility(VISIBLE);
                    jjscjDlrPhoneView.setVisibility(VISIBLE);
                }

                // setZjlxView(2, ...) runs with dlr.ppZjlx, so the dlr card-ID hint, length limit
                // and txz row follow the stored type.
                if (mHtKhYxItemInfo.dlr != null) {
                    mLayoutDlrZjlx.initContent(HtData.getZjlxStr(mHtKhYxItemInfo.dlr.ppZjlx));
                    mLayoutDlrZjlx.initContentTag(mHtKhYxItemInfo.dlr.ppZjlx);
                    setZjlxView(2, mHtKhYxItemInfo.dlr.ppZjlx);
                    mLayoutDlrName.initContent(mHtKhYxItemInfo.dlr.ppName);
                    mLayoutDlrNameNew.initContent(mHtKhYxItemInfo.dlr.ppName);
                    mLayoutDlrCardId.initContent(mHtKhYxItemInfo.dlr.ppZj);
                    mLayoutDlrTxzId.initContent(mHtKhYxItemInfo.dlr.idGatTxz);
                    mLayoutDlrTel.initContent(mHtKhYxItemInfo.dlr.ppDhhm);
                    mLayoutDlrAddr.initContent(mHtKhYxItemInfo.dlr.addr);
                    // A buyer dlr without customerId gets an empty name display, and its phone
                    // picker is not initialised. With a customerId, a missing phoneNumbers list is
                    // created holding only ppDhhm, so the picker has the stored number to offer.
                    if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
                        if (TextUtils.isEmpty(mHtKhYxItemInfo.dlr.customerId)) {
                            mLayoutDlrNameNew.initContent("");
                        } else {
                            if (mHtKhYxItemInfo.dlr.phoneNumbers == null) {
                                mHtKhYxItemInfo.dlr.phoneNumbers = new ArrayList<>();
                                mHtKhYxItemInfo.dlr.phoneNumbers.add(mHtKhYxItemInfo.dlr.ppDhhm);
                            }
                            String phone = mHtKhYxItemInfo.dlr.ppDhhm;
                            jjscjDlrPhoneView.initPhone(mContext, mHtKhYxItemInfo.dlr.phoneNumbers, phone);
                            jjscjDlrPhoneView.setCusIDInfo(mHtKhYxItemInfo.dlr.customerId, mHtKhYxItemInfo.dlr.customerBh); //设置用户ID和Code代码
                        }
                    }
                }
            }

            // Same picker setup for a buyer person. With no customerId the name display is
            // cleared. Otherwise phoneNumbers is created from ppDhhm if null, and the picker gets
            // the customer id, customerBh and the current phone.
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER && "1".equals(mHtKhYxItemInfo.sfType)) {//买方
                if (TextUtils.isEmpty(mHtKhYxItemInfo.customerId)) {
                    mLayoutNameNew.initContent("");
                } else {
                    if (mHtKhYxItemInfo.phoneNumbers == null) {
                        mHtKhYxItemInfo.phoneNumbers = new ArrayList<>();
                        mHtKhYxItemInfo.phoneNumbers.add(mHtKhYxItemInfo.ppDhhm);
                    }
                    String phone = mHtKhYxItemInfo.ppDhhm;
                    jjscjPhoneView.setCusIDInfo(mHtKhYxItemInfo.customerId, mHtKhYxItemInfo.customerBh); //设置用户ID和Code代码
                    jjscjPhoneView.initPhone(mContext, mHtKhYxItemInfo.phoneNumbers, phone);
                }
            }
        } else {
            // With no data, the form starts as a person, sfType "1".
            mLayoutShenfen.initContent("1");
        }
        // Runs after every field is set, so any onChanged(true) raised while populating is
        // followed by a false report and the freshly loaded form counts as unchanged.
        if (mImpl != null) {
            mImpl.onChanged(false);
        }
    }

    /**
     * 设置tag
     *
     * @param tag
     */
    private void setTag(int tag) {
        // Stores the index only; setTitle is the only caller.
        this.mTag = tag;
    }

    /**
     * Replaces the bound object and repopulates every row from it. The host callback has to be
     * registered before this for it to receive the closing onChanged(false).
     */
    public void setData(HtKhYxItemInfo dataHtKhYxItemInfo) {
        this.mHtKhYxItemInfo = dataHtKhYxItemInfo;
        this.initData();
    }

    /**
     * The callback is read when each event happens, so it only receives events raised after this
     * call.
     */
    public void setBuyerOrSellerInfoImpl(YzKhInfoImpl impl) {
        this.mImpl = impl;
    }

    /**
     * 设置TAG和标题
     *
     * @param i
     */
    public void setTitle(int i) {
        // i is zero-based: setTitle(0) labels the first party with "买方" or "卖方" followed by
        // NumToChinese.toChineseLower(1). With no party type the title text is left unchanged, but
        // the tag is still set.
        setTag(i);
        if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
            String sTitile = "买方" + NumToChinese.toChineseLower(i + 1);
            mTvIndex.setText(sTitile);
        } else if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.SELLER) {//卖方
            String sTitile = "卖方" + NumToChinese.toChineseLower(i + 1);
            mTvIndex.setText(sTitile);
        }
    }

    /**
     * resourceId is the id that ocr sent to the host. R.id.layout_name fills the party card ID and
     * name, R.id.layout_dlr_name fills the dlr ones, and any other id does nothing.
     */
    public void setIdCard(int resourceId, IDCardResult result) {
        if (resourceId == R.id.layout_name) {
            // A null result, an empty id number or one equal to idCardNull all give the failure
            // toast and leave the fields untouched.
            if (result != null && !TextUtils.isEmpty(result.getIdNumber().toString()) && !idCardNull.equals(result.getIdNumber().toString())) {
                mLayoutCardId.initContent(result.getIdNumber().toString());
                mLayoutName.initContent(result.getName().toString());
            } else {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            }
        } else if (resourceId == R.id.layout_dlr_name) {
            if (result != null && !TextUtils.isEmpty(result.getIdNumber().toString()) && !idCardNull.equals(result.getIdNumber().toString())) {
                mLayoutDlrCardId.initContent(result.getIdNumber().toString());
                mLayoutDlrName.initContent(result.getName().toString());
            } else {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            }
        }
    }

    /**
     * 验证信息是否填写完整
     */
    public boolean check() {
        // Checks run in order and stop at the first failure, which shows a toast and returns
        // false. Buyer checks apply only to picker views that are currently visible.
        if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
            if (mLayoutNameNew.getVisibility() == VISIBLE) {
                if (TextUtils.isEmpty(mLayoutNameNew.getContent())) {
                    ToastUtil.showSingletonToasts("请选择客户");
                    return false;
                }
            }
            if (jjscjPhoneView.getVisibility() == VISIBLE) {
                if (TextUtils.isEmpty(jjscjPhoneView.getPhone())) {
                    ToastUtil.showSingletonToasts("请选择手机号码");
                    return false;
                }
            }
        } else {//卖方
            // Sellers enter phones by hand, so the telStart/telLength rule applies here; buyers
            // pick phones, so only their presence is checked above.
            if (!TextUtils.isEmpty(mLayoutTel.getContent()) && !(mLayoutTel.getContent().startsWith(telStart) && mLayoutTel.getContent().length() == telLength)) {
                ToastUtil.showSingletonToasts("请输入" + mTvIndex.getText().toString() + "正确的手机号");
                return false;
            }
        }

        // Only zjlx tag "1" gets ID-number validation; other ID types and an empty number pass.
        // The number is uppercased and passes if either the 18-digit or the 15-digit validator
        // accepts it.
        if (mLayoutCardId.getVisibility() == VISIBLE) {
            if (TextUtils.isEmpty(mLayoutCardId.getContent()) == false) {
                if ("1".equals(mLayoutZjlx.getContentTag())) {
                    if (!IdcardValidateUtils.validateIdCard18(mLayoutCardId.getContent().toUpperCase()) &&
                            !IdcardValidateUtils.validateIdCard15(mLayoutCardId.getContent().toUpperCase())) {
                        ToastUtil.showSingletonToasts("请输入" + mTvIndex.getText().toString() + "正确的身份证号");
                        return false;
                    }
                }
            }
        }
        // dlr checks apply only when the sfbrqs tag is "2". This mirrors getCustomerInfo, which
        // keeps dlr data only in that case.
        if ("2".equals(mLayoutSfbrqs.getContentTag())) {//代理人签署
            if (TextUtils.isEmpty(mLayoutDlrCardId.getContent()) == false) {
                if ("1".equals(mLayoutDlrZjlx.getContentTag())) {
                    if (!IdcardValidateUtils.validateIdCard18(mLayoutDlrCardId.getContent().toUpperCase()) &&
                            !IdcardValidateUtils.validateIdCard15(mLayoutDlrCardId.getContent().toUpperCase())) {
                        ToastUtil.showSingletonToasts("请输入" + mTvIndex.getText().toString() + "代理人正确的身份证号");
                        return false;
                    }
                }

            }
            // For buyers the dlr is chosen through the picker views, so only their presence is
            // checked. For sellers the manual dlr phone follows the same rule as the party phone.
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
                if (mLayoutDlrNameNew.getVisibility() == VISIBLE) {
                    if (TextUtils.isEmpty(mLayoutDlrNameNew.getContent())) {
                        ToastUtil.showSingletonToasts("请选择代理人");
                        return false;
                    }
                }
                if (jjscjDlrPhoneView.getVisibility() == VISIBLE) {
                    if (TextUtils.isEmpty(jjscjDlrPhoneView.getPhone())) {
                        ToastUtil.showSingletonToasts("请选择代理人手机号码");
                        return false;
                    }
                }
            } else {//卖方
                if (!TextUtils.isEmpty(mLayoutDlrTel.getContent()) && !(mLayoutDlrTel.getContent().startsWith(telStart) && mLayoutDlrTel.getContent().length() == telLength)) {
                    ToastUtil.showSingletonToasts("请输入" + mTvIndex.getText().toString() + "代理人正确的手机号");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 获取信息
     */
    public HtKhYxItemInfo getCustomerInfo() {
        // Writes the visible inputs into mHtKhYxItemInfo, creating it first if setData was never
        // called, and returns that same object.
        if (mHtKhYxItemInfo == null) {
            mHtKhYxItemInfo = new HtKhYxItemInfo();
        }
        mHtKhYxItemInfo.sfType = mLayoutShenfen.getCheckBox();
        if ("1".equals(mHtKhYxItemInfo.sfType)) {
            mHtKhYxItemInfo.ppZjlx = mLayoutZjlx.getContentTag();
            // For a buyer person, the name comes from the picker display row and the customer id
            // and customerBh come from the phone picker; sellers use the typed name.
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
                mHtKhYxItemInfo.ppName = mLayoutNameNew.getContent();
                if (jjscjPhoneView != null) {
                    mHtKhYxItemInfo.customerId = jjscjPhoneView.getCid();
                    mHtKhYxItemInfo.customerBh = jjscjPhoneView.getCusBh();
                }
            } else {//卖方
                mHtKhYxItemInfo.ppName = mLayoutName.getContent();
            }
            // Card IDs are stored uppercase. The txz number is stored only while its row is
            // visible; otherwise it is cleared to "".
            mHtKhYxItemInfo.ppZj = mLayoutCardId.getContent().toUpperCase();
            if (mLayoutTxzId.getVisibility() == VISIBLE) {
                mHtKhYxItemInfo.idGatTxz = mLayoutTxzId.getContent().toUpperCase();
            } else {
                mHtKhYxItemInfo.idGatTxz = "";
            }
        } else if ("2".equals(mHtKhYxItemInfo.sfType)) {
            // A company has no customer id, zjlx or txz, so these are cleared. The legal-person
            // values are kept only while their rows are visible, and cleared otherwise.
            mHtKhYxItemInfo.customerId = "";
            mHtKhYxItemInfo.customerBh = "";
            mHtKhYxItemInfo.ppZjlx = "";
            mHtKhYxItemInfo.idGatTxz = "";
            mHtKhYxItemInfo.ppName = mLayoutCompanyName.getContent();
            mHtKhYxItemInfo.ppZj = mLayoutCompanyCardId.getContent().toUpperCase();
            if (layoutCompanyFddbr.getVisibility() == VISIBLE) {
                mHtKhYxItemInfo.legalPerson = layoutCompanyFddbr.getContent();
            } else {
                mHtKhYxItemInfo.legalPerson = "";
            }
            if (layoutCompanyFddbrId.getVisibility() == VISIBLE) {
                mHtKhYxItemInfo.legalPersonZj = layoutCompanyFddbrId.getContent();
            } else {
                mHtKhYxItemInfo.legalPersonZj = "";
            }
        }

        // The phone follows the same split as the name: the picker for a buyer person, and the
        // manual row for sellers and for companies.
        if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER && "1".equals(mHtKhYxItemInfo.sfType)) {//买方
            mHtKhYxItemInfo.ppDhhm = jjscjPhoneView.getPhone();
        } else {
            mHtKhYxItemInfo.ppDhhm = mLayoutTel.getContent();
        }

        mHtKhYxItemInfo.addr = mLayoutAddr.getContent();
        mHtKhYxItemInfo.sfbrqs = mLayoutSfbrqs.getContentTag();

        // Unlike the rows above, a hidden guoji or share row does not clear the stored value, so
        // the earlier nationality or share is kept.
        if (layoutGuoji.getVisibility() == VISIBLE) {
            mHtKhYxItemInfo.nationality = layoutGuoji.getContentTag();
        }
        if (layoutSzfwfe.getVisibility() == VISIBLE) {
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.SELLER) {//卖方
                mHtKhYxItemInfo.yzAcceptHousingShare = layoutSzfwfe.getContent();
            } else if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
                mHtKhYxItemInfo.khAcceptHousingShare = layoutSzfwfe.getContent();
            }
        }

        // sfbrqs "2" creates dlr if needed and fills it with the same split as the party: seller
        // values are typed, buyer values come from the pickers. Any other tag drops the dlr data
        // by setting dlr to null.
        if ("2".equals(mHtKhYxItemInfo.sfbrqs)) {//代理人签署
            if (mHtKhYxItemInfo.dlr == null) {
                mHtKhYxItemInfo.dlr = new HtKhYxItemInfo.Dlr();
            }
            mHtKhYxItemInfo.dlr.ppZjlx = mLayoutDlrZjlx.getContentTag();
            mHtKhYxItemInfo.dlr.ppZj = mLayoutDlrCardId.getContent().toUpperCase();
            if (mLayoutDlrTxzId.getVisibility() == VISIBLE) {
                mHtKhYxItemInfo.dlr.idGatTxz = mLayoutDlrTxzId.getContent().toUpperCase();
            } else {
                mHtKhYxItemInfo.dlr.idGatTxz = "";
            }
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.SELLER) {//卖方
                mHtKhYxItemInfo.dlr.ppName = mLayoutDlrName.getContent();
                mHtKhYxItemInfo.dlr.ppDhhm = mLayoutDlrTel.getContent();
            } else {//买方
                mHtKhYxItemInfo.dlr.ppName = mLayoutDlrNameNew.getContent();
                mHtKhYxItemInfo.dlr.ppDhhm = jjscjDlrPhoneView.getPhone();
            }
            mHtKhYxItemInfo.dlr.addr = mLayoutDlrAddr.getContent();
        } else {
            mHtKhYxItemInfo.dlr = null;
        }
        return mHtKhYxItemInfo;
    }

    @Override
    public void onClick(View v) {
        // Records the click with DSAgent, then marks the form changed on the host before
        // branching. This happens for every click here, including a delete that the user then
        // cancels.
        DSAgent.onClickView(v);
        if (mImpl != null) mImpl.onChanged(true);
        if (v.getId() == R.id.tv_delete) {
            // Confirmation dialog for removing this party. Confirming does not remove the view
            // itself; it only notifies the host.
            final BasicMyDialog dialog = new BasicMyDialog(mContext);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("删除后将不可恢复，请确认!");
            dialog.setCancelText("取消");
            dialog.setOkText("确定");
            dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
            dialog.setCancelTextColor(Color.parseColor("#000000"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    // Only which == 1 calls onDeleteClick, passing this view and mTag so the host
                    // knows which party to drop.
                    if (which == 1) {// 确定
                        if (null != mImpl) {
                            mImpl.onDeleteClick(HtKhYzInfoView.this, mTag);
                        }
                    }
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.layout_zjlx) {
            // type 1 edits the party's zjlx row and type 2 the dlr row; both go through
            // showIDTypeSelect.
            showIDTypeSelect(v, 1);
        } else if (v.getId() == R.id.layout_dlr_zjlx) {
            showIDTypeSelect(v, 2);
        } else if (v.getId() == R.id.layout_sfbrqs) {
            final List<ComBottomSheetData> comBottomSheetData = HtData.getSfbrqsList();
            CusBottomSheetFragment formFragment = new CusBottomSheetFragment.Builder(mContext, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheetFragment) {
                    bottomSheetFragment.dismiss();
                    // Copies the chosen option's label and tag into the row. Tag "2" shows the
                    // agent-sign block and picks the manual or picker dlr rows by party type; any
                    // other tag hides the block, but values already in the dlr rows stay there.
                    mLayoutSfbrqs.initContent(comBottomSheetData.get(position).getLable());
                    mLayoutSfbrqs.initContentTag(comBottomSheetData.get(position).getTag());
                    if ("2".equals(comBottomSheetData.get(position).getTag())) {
                        mLayoutAgentSign.setVisibility(VISIBLE);
                        if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.SELLER) {//卖方
                            mLayoutDlrName.setVisibility(VISIBLE);
                            mLayoutDlrTel.setVisibility(VISIBLE);
                            mLayoutDlrNameNew.setVisibility(GONE);
                            jjscjDlrPhoneView.setVisibility(GONE);
                        } else if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
                            mLayoutDlrName.setVisibility(GONE);
                            mLayoutDlrTel.setVisibility(GONE);
                            mLayoutDlrNameNew.setVisibility(VISIBLE);
                            jjscjDlrPhoneView.setVisibility(VISIBLE);
                        }
                    } else {
                        mLayoutAgentSign.setVisibility(GONE);
                    }
                }
            })
                    .setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("是否本人签署")
                    .setTipGravity(Gravity.START)
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            formFragment.setListData(comBottomSheetData);
            formFragment.setSelectText(((CommonTextLabelView) v).getContent());
            formFragment.show(fragmentManager, CusBottomSheetFragment.class.getSimpleName());
        } else if (v.getId() == R.id.layout_guoji) {

            // The guoji sheet only updates the row's label and tag; getCustomerInfo reads the tag
            // while the row is visible.
            final List<ComBottomSheetData> comBottomSheetData = HtData.getGuoJiList();
            CusBottomSheetFragment formFragment = new CusBottomSheetFragment.Builder(mContext, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheetFragment) {
                    bottomSheetFragment.dismiss();
                    layoutGuoji.initContent(comBottomSheetData.get(position).getLable());
                    layoutGuoji.initContentTag(comBottomSheetData.get(position).getTag());
                }
            })
                    .setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("国籍/地区")
                    .setTipGravity(Gravity.START)
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            formFragment.setListData(comBottomSheetData);
            formFragment.setSelectText(((CommonTextLabelView) v).getContent());
            formFragment.show(fragmentManager, CusBottomSheetFragment.class.getSimpleName());
        }
    }

    /**
     * @param v
     * @param type 1=产权人，2=代理人
     */
    private void showIDTypeSelect(final View v, final int type) {
        // v must be a CommonTextLabelView, since it is cast both when an option is chosen and to
        // seed the selected text.
        final List<ComBottomSheetData> comBottomSheetData = HtData.getZjlxList();
        CusBottomSheetFragment formFragment = new CusBottomSheetFragment.Builder(mContext, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheetFragment) {
                bottomSheetFragment.dismiss();
                ((CommonTextLabelView) v).initContent(comBottomSheetData.get(position).getLable());
                ((CommonTextLabelView) v).initContentTag(comBottomSheetData.get(position).getTag());
                // After updating the row, the chosen tag goes through setZjlxView, so the hint,
                // length limit, OCR icon and txz row change together.
                setZjlxView(type, comBottomSheetData.get(position).getTag());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("证件类型")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        formFragment.setListData(comBottomSheetData);
        formFragment.setSelectText(((CommonTextLabelView) v).getContent());
        formFragment.show(fragmentManager, CusBottomSheetFragment.class.getSimpleName());
    }

    // 1=产权人，2=代理人
    int cqr = 1, dlr = 2;

    /**
     * 按证件类型设置证件号输入项
     *
     * @param type 1=产权人，2=代理人
     * @param zjlx
     */
    private void setZjlxView(int type, String zjlx) {
        // zjlx must not be null, because a switch on a null String throws NullPointerException.
        // Tags other than "1", "2", "B" and "C" leave the rows unchanged. type is compared with
        // the cqr and dlr fields, 1 and 2.
        switch (zjlx) {
            // Tag "1": OCR icon on the name row, an 18-character limit and no txz row. It is also
            // the only tag whose number check validates.
            case "1":
                if (type == cqr) {
                    mLayoutName.setIconShow(true); // 身份证显示图标
                    mLayoutCardId.setHit("请输入身份证号");
                    mLayoutCardId.setMaxLenght(18); //身份证最大长度18
                    mLayoutTxzId.setVisibility(GONE);
                } else if (type == dlr) {
                    mLayoutDlrName.setIconShow(true); // 身份证显示图标
                    mLayoutDlrCardId.setHit("请输入身份证号");
                    mLayoutDlrCardId.setMaxLenght(18);//身份证最大长度18
                    mLayoutDlrTxzId.setVisibility(GONE);
                }
                break;
            // Tag "2": no OCR icon, a 30-character limit and no txz row.
            case "2":
                if (type == cqr) {
                    mLayoutName.setIconShow(false);
                    mLayoutCardId.setHit("请输入护照证件号");
                    mLayoutCardId.setMaxLenght(30); //其他证件最大长度30
                    mLayoutTxzId.setVisibility(GONE);
                } else if (type == dlr) {
                    mLayoutDlrName.setIconShow(false);
                    mLayoutDlrCardId.setHit("请输入护照证件号");
                    mLayoutDlrCardId.setMaxLenght(30);//其他证件最大长度30
                    mLayoutDlrTxzId.setVisibility(GONE);
                }
                break;
            // Tags "B" and "C" differ only in the hint. Both use a 30-character limit and show the
            // txz row, whose value getCustomerInfo then stores.
            case "B":
                if (type == cqr) {
                    mLayoutName.setIconShow(false);
                    mLayoutCardId.setHit("请输入港澳身份证号");
                    mLayoutCardId.setMaxLenght(30); //其他证件最大长度30
                    mLayoutTxzId.setVisibility(VISIBLE);
                } else if (type == dlr) {
                    mLayoutDlrName.setIconShow(false);
                    mLayoutDlrCardId.setHit("请输入港澳身份证号");
                    mLayoutDlrCardId.setMaxLenght(30);//其他证件最大长度30
                    mLayoutDlrTxzId.setVisibility(VISIBLE);
                }
                break;
            case "C":
                if (type == cqr) {
                    mLayoutName.setIconShow(false);
                    mLayoutCardId.setHit("请输入台湾身份证号");
                    mLayoutCardId.setMaxLenght(30); //其他证件最大长度30
                    mLayoutTxzId.setVisibility(VISIBLE);
                } else if (type == dlr) {
                    mLayoutDlrName.setIconShow(false);
                    mLayoutDlrCardId.setHit("请输入台湾身份证号");
                    mLayoutDlrCardId.setMaxLenght(30);//其他证件最大长度30
                    mLayoutDlrTxzId.setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * OCR
     *
     * @param view
     */
    private void ocr(View view) {
        // Forwards this view and the clicked row's id to the host; setIdCard later receives the
        // result with that same id.
        if (null != mImpl) {
            mImpl.onIDCardOcrClick(this, view.getId());
        }
    }

    /**
     * type 1 is the person layout and 2 the company layout, as passed from the sfType checkbox.
     * Any other value hides the name rows, card IDs, company rows, txz and guoji, leaving only the
     * manual phone row.
     */
    private void refreshUI(int type) {
        if (type == 1) {
            mLayoutZjlx.setVisibility(VISIBLE);
        } else {
            mLayoutZjlx.setVisibility(GONE);
        }
        // A buyer person picks name and phone through mLayoutNameNew and jjscjPhoneView, a seller
        // person types them, and a company uses only the manual phone row.
        if (type == 1) {
            if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
                mLayoutName.setVisibility(GONE);
                mLayoutTel.setVisibility(GONE);
                mLayoutNameNew.setVisibility(VISIBLE);
                jjscjPhoneView.setVisibility(VISIBLE);
            } else {
                mLayoutName.setVisibility(VISIBLE);
                mLayoutTel.setVisibility(VISIBLE);
                mLayoutNameNew.setVisibility(GONE);
                jjscjPhoneView.setVisibility(GONE);
            }
        } else {
            mLayoutName.setVisibility(GONE);
            mLayoutNameNew.setVisibility(GONE);
            jjscjPhoneView.setVisibility(GONE);
            mLayoutTel.setVisibility(VISIBLE);
        }
        if (type == 2) {
            mLayoutCompanyName.setVisibility(VISIBLE);
        } else {
            mLayoutCompanyName.setVisibility(GONE);
        }
        if (type == 1) {
            mLayoutCardId.setVisibility(VISIBLE);
        } else {
            mLayoutCardId.setVisibility(GONE);
        }
        if (type == 2) {
            mLayoutCompanyCardId.setVisibility(VISIBLE);
        } else {
            mLayoutCompanyCardId.setVisibility(GONE);
        }
        // The legal-person rows need a company and a city in the party's own set. For example, a
        // seller company in a city that is in yz_fddbrCity but not in yz_fddbridCity shows the
        // legal-person name and hides its ID.
        if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.SELLER) {//卖方
            if (type == 2 && HtCityData.yz_fddbrCity.contains(cityId)) {
                layoutCompanyFddbr.setVisibility(VISIBLE);
            } else {
                layoutCompanyFddbr.setVisibility(GONE);
            }
            if (type == 2 && HtCityData.yz_fddbridCity.contains(cityId)) {
                layoutCompanyFddbrId.setVisibility(VISIBLE);
            } else {
                layoutCompanyFddbrId.setVisibility(GONE);
            }
        } else if (mPeopleInfoType == EhtContractEnum.PeopleInfoType.BUYER) {//买方
            if (type == 2 && HtCityData.kh_fddbrCity.contains(cityId)) {
                layoutCompanyFddbr.setVisibility(VISIBLE);
            } else {
                layoutCompanyFddbr.setVisibility(GONE);
            }
            if (type == 2 && HtCityData.kh_fddbridCity.contains(cityId)) {
                layoutCompanyFddbrId.setVisibility(VISIBLE);
            } else {
                layoutCompanyFddbrId.setVisibility(GONE);
            }
        }
        // Keeps the txz row in step with setZjlxView: it shows only for a person whose current
        // zjlx tag is "B" or "C".
        if (type == 1 && mLayoutZjlx.getContentTag() != null && ("B".equals(mLayoutZjlx.getContentTag()) || "C".equals(mLayoutZjlx.getContentTag()))) {
            mLayoutTxzId.setVisibility(VISIBLE);
        } else {
            mLayoutTxzId.setVisibility(GONE);
        }
        // Same guoji rule as initData: a person, in a city of yz_guojiCity.
        if (HtCityData.yz_guojiCity.contains(cityId) && type == 1) {
            layoutGuoji.setVisibility(VISIBLE);
        } else {
            layoutGuoji.setVisibility(GONE);
        }
    }
}
