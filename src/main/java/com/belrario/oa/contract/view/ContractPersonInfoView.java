/*
 * Renders one property-owner entry of a contract form from item_contract_person_info: name, phone,
 * ID type and number, plus a second-hand house block with certificate status, certificate number,
 * purchase date, prices and listing code, shown only when isHpHouse is 1. The four-argument
 * constructor sets ownerType and isHpHouse before inflating, because the layout choices read them
 * once. setData fills the inputs from a ContractPersonInfo and FcInfo, and the pickers and the
 * listing-code watcher change them in place. checkData validates the inputs in a fixed order and
 * writes the accepted values back into those same two objects, which callers then read through
 * getContractPersonInfo and getFcInfo. Delete clicks reach the host through PersonInfoImpl,
 * together with the index set by setTitle.
 */
package com.belrario.oa.contract.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.constomer.entity.CustomerDictItem;
import com.belrario.oa.contract.entity.ContractPersonInfo;
import com.belrario.oa.contract.entity.FcInfo;
import com.belrario.oa.contract.entity.IDType;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.tool.A2bigA;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IdcardValidateUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * description 添加产权人信息界面
 */
public class ContractPersonInfoView extends FrameLayout implements View.OnClickListener {

    private Context mContext;

    private View mTopLine;
    private ConstraintLayout mLayoutTitleIdInfo;
    private TextView mTvIdTitle;
    private TextView mTvTips;
    private TextView mTvDelete;
    private EditText mEditOwnerName;
    private TextView mTvOwnerTelIndex2;
    private EditText mEditOwnerTel;
    private TextView mTvZjlx;
    private EditText mEditOwnerNo;
    private LinearLayout mLayoutOtherInfo;
    private TextView mTvCzzk;

    /**
     * 房产证号
     */
    private LinearLayout mFczhLayout;

    private EditText mEditFczh;
    private TextView mTvBuyTime;
    private EditText mEtGuidePrice;
    private EditText mEditDjPrice;
    private LinearLayout mFybmLayout;

    /**
     * 房源编码
     */
    private EditText mEditFybm;

    /**
     * 二手房信息根布局view
     */
    private View layout_fc_info;

    /**
     * Zero-based position of this owner among the owners on the form. It is set by setTag or
     * setTitle, sent with delete callbacks, and shown one-based in the titles and validation
     * messages.
     */
    private int mTag;
    /**
     * Receives delete clicks. When it is null, a delete click does nothing beyond the DSAgent
     * call.
     */
    private PersonInfoImpl mImpl;

    /**
     * ID types in picker order. The order (1, 4, 6, 5, 7, 8, 9) is not sorted by id, so setData
     * maps each card type code to a fixed index, and the bottom sheet's selected index reads
     * straight from this list.
     */
    private List<IDType> mIDTypeList = new ArrayList<>();

    /**
     * Currently chosen ID type, or null when none is chosen. checkData uses its id to choose the
     * number rule, so it must stay in step with the text of mTvZjlx.
     */
    private IDType mIDType;

    /**
     * Index into mCzzkData of the chosen certificate status. It starts at 0, is set by setData or
     * by the picker, and serves both as the picker's preselected row and as the source of the code
     * that checkData writes.
     */
    private int mCzzkDataOption;

    /**
     * Certificate status options, each pairing a label with a numeric code string. Their indices 0
     * to 4 are the values that setData stores in mCzzkDataOption.
     */
    List<CustomerDictItem> mCzzkData = new ArrayList<>();

    /**
     * Owner record written by checkData. It is the object passed to setData, or a new one created
     * by checkData when none was passed.
     */
    private ContractPersonInfo mContractPersonInfo;

    /**
     * House record for the second-hand block. It is filled by checkData only when isHpHouse is 1,
     * and created there if setData received null.
     */
    private FcInfo mFcInfo;

    /**
     * Needed to show the ID type bottom sheet. Only the four-argument constructor sets it.
     */
    private FragmentManager fragmentManager;

    /**
     * 1 means a natural person; any other value, including the 0 left by the other constructors,
     * takes the enterprise path that shows the owner title and makes the ID type and number
     * required.
     */
    private int ownerType;
    /**
     * Date picker rebuilt on each purchase-date click. Its button listeners read this field, which
     * build() has already assigned before any click can happen.
     */
    private TimePickerView pvTime;

    //证件类型左边色块view
    private TextView mTvZjlxIndex;
    //证件号码左边色块view
    private TextView mTvOwnerNoIndex;
    //入手类型，1：新房；2：二手房
    private int rsType;

    /**
     * 是否为后台设置的二手房 1为二手房
     */
    private int isHpHouse;

    public ContractPersonInfoView(@NonNull Context context) {
        super(context);
        // With this constructor ownerType, isHpHouse and fragmentManager stay at their defaults,
        // so the house block stays hidden and the enterprise layout is used.
        initView(context);
    }

    /**
     * ownerType 1：自然人 2：企业
     */
    public ContractPersonInfoView(@NonNull Context context, int ownerType, int isHpHouse, FragmentManager fragmentManager) {
        // The three fields must be assigned before initView, because initV reads ownerType and
        // isHpHouse while it sets the visibility of the layouts.
        super(context);
        this.fragmentManager = fragmentManager;
        this.ownerType = ownerType;
        this.isHpHouse = isHpHouse;
        initView(context);
    }

    public ContractPersonInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContractPersonInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The option lists are filled first, then the views are found and configured, then the click
     * listeners are attached. setData depends on both the lists and the views, so it can only run
     * after construction.
     */
    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.item_contract_person_info, this);
        initData();
        initV();
        initListener();
    }

    /**
     * Writes the stored values into the inputs; a null contractPersonInfo leaves every input
     * untouched, fcInfo included. Both objects are kept, so that checkData later updates them in
     * place instead of creating new ones.
     */
    public void setData(ContractPersonInfo contractPersonInfo, FcInfo fcInfo) {
        mContractPersonInfo = contractPersonInfo;
        mFcInfo = fcInfo;
        if (contractPersonInfo != null) {
            mEditOwnerName.setText(contractPersonInfo.xm);
            mEditOwnerTel.setText(contractPersonInfo.dh);
            //证件类型   1：身份证；4：护照；5：营业执照；6：军官证；7：香港身份证；8：澳门身份证；9：台湾身份证
            int type = 0;
            if (!TextUtils.isEmpty(contractPersonInfo.cardType)) {
                // A cardType that is not a number throws NumberFormatException here; an empty one
                // becomes 0, which falls to the default branch and clears the selection.
                type = Integer.valueOf(contractPersonInfo.cardType);
            }
            // Each case picks the list index that holds the matching id. For example, code 5
            // (营业执照) is index 3 and code 6 (军官证) is index 2, because initData adds 6 before 5.
            switch (type) {
                case 1:
                    mTvZjlx.setText("身份证");
                    mIDType = mIDTypeList.get(0);
                    break;
                case 4:
                    mTvZjlx.setText("护照");
                    mIDType = mIDTypeList.get(1);
                    break;
                case 5:
                    mTvZjlx.setText("营业执照");
                    mIDType = mIDTypeList.get(3);
                    break;
                case 6:
                    mTvZjlx.setText("军官证");
                    mIDType = mIDTypeList.get(2);
                    break;
                case 7:
                    mTvZjlx.setText("香港身份证");
                    mIDType = mIDTypeList.get(4);
                    break;
                case 8:
                    mTvZjlx.setText("澳门身份证");
                    mIDType = mIDTypeList.get(5);
                    break;
                case 9:
                    mTvZjlx.setText("台湾身份证");
                    mIDType = mIDTypeList.get(6);
                    break;
                default:
                    mTvZjlx.setText("");
                    mIDType = null;
                    break;
            }
            // An empty cardId leaves whatever text the field already holds.
            if (!TextUtils.isEmpty(contractPersonInfo.cardId)) {
                mEditOwnerNo.setText(contractPersonInfo.cardId);
            }
            //判断是否为后台设置的二手房
            if (isHpHouse == 1 && fcInfo != null) {
                if (!TextUtils.isEmpty(fcInfo.certificateStatus)) {
                    // Codes 547 to 550 and 579 map to indices 0 to 4 of mCzzkData. "无" and "未出房产证"
                    // hide the certificate number and listing code rows; the other three show
                    // them. An unknown code leaves the label and mCzzkDataOption unchanged, and a
                    // non-numeric value throws NumberFormatException.
                    switch (Integer.valueOf(fcInfo.certificateStatus)) {
                        case 547:
                            mTvCzzk.setText("无");
                            mFczhLayout.setVisibility(GONE);
                            mFybmLayout.setVisibility(GONE);
                            mCzzkDataOption = 0;
                            break;
                        case 548:
                            mTvCzzk.setText("查封");
                            mFczhLayout.setVisibility(VISIBLE);
                            mFybmLayout.setVisibility(VISIBLE);
                            mCzzkDataOption = 1;
                            break;
                        case 549:
                            mTvCzzk.setText("抵押方保管");
                            mFczhLayout.setVisibility(VISIBLE);
                            mFybmLayout.setVisibility(VISIBLE);
                            mCzzkDataOption = 2;
                            break;
                        case 550:
                            mTvCzzk.setText("业主保管");
                            mFczhLayout.setVisibility(VISIBLE);
                            mFybmLayout.setVisibility(VISIBLE);
                            mCzzkDataOption = 3;
                            break;
                        case 579:
                            mTvCzzk.setText("未出房产证");
                            mFczhLayout.setVisibility(GONE);
                            mFybmLayout.setVisibility(GONE);
                            mCzzkDataOption = 4;
                            break;
                        default:
                            break;
                    }
                }
                if (!TextUtils.isEmpty(fcInfo.certificateNo)) {
                    mEditFczh.setText(fcInfo.certificateNo);
                }
                if (!TextUtils.isEmpty(fcInfo.regPrice)) {
                    mEditDjPrice.setText(fcInfo.regPrice);
                }
                if (!TextUtils.isEmpty(fcInfo.purchaseDate)) {
                    // purchaseDate is parsed as a long timestamp and shown as yyyy-MM-dd; text
                    // that is not numeric throws NumberFormatException.
                    mTvBuyTime.setText(DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(fcInfo.purchaseDate)));
                }
                if (!TextUtils.isEmpty(fcInfo.code)) {
                    mEditFybm.setText(fcInfo.code);
                }
                if (!TextUtils.isEmpty(fcInfo.transferGuideAmount)) {
                    mEtGuidePrice.setText(fcInfo.transferGuideAmount);
                }
            }
        }
    }

    private void initV() {
        mTopLine = findViewById(R.id.top_line);
        mLayoutTitleIdInfo = findViewById(R.id.layout_title_id_info);
        mTvIdTitle = findViewById(R.id.tv_id_title);
        mTvTips = findViewById(R.id.tv_tips);
        mTvDelete = findViewById(R.id.tv_delete);
        mEditOwnerName = findViewById(R.id.edit_owner_name);
        mTvOwnerTelIndex2 = findViewById(R.id.tv_owner_tel_index2);
        mEditOwnerTel = findViewById(R.id.edit_owner_tel);
        mTvZjlx = findViewById(R.id.tv_zjlx);
        mEditOwnerNo = findViewById(R.id.edit_owner_no);
        mLayoutOtherInfo = findViewById(R.id.layout_other_info);
        mTvCzzk = findViewById(R.id.tv_czzk);
        mFczhLayout = findViewById(R.id.fczh_layout);
        mEditFczh = findViewById(R.id.edit_fczh);
        mTvBuyTime = findViewById(R.id.tv_buy_time);
        mEtGuidePrice = findViewById(R.id.et_guide_price);
        mEditDjPrice = findViewById(R.id.edit_dj_price);
        mFybmLayout = findViewById(R.id.fybm_layout);
        mEditFybm = findViewById(R.id.edit_fybm);
        layout_fc_info = findViewById(R.id.layout_fc_info);
        mTvZjlxIndex = findViewById(R.id.tv_zjlx_index);
        mTvOwnerNoIndex = findViewById(R.id.tv_owner_no_index);
        //限制文本输入的位数
        mEtGuidePrice.addTextChangedListener(new GuideTextWatcher(mEtGuidePrice, 10));
        // The listing-code field gets the A2bigA transformation for display and EtSevenTextWatcher
        // for input limits. The stored value is uppercased later, in checkData.
        mEditFybm.setTransformationMethod(new A2bigA());
        mEditFybm.addTextChangedListener(new EtSevenTextWatcher());

        /**
         * 输入姓名的时候，只输入英文或者汉字，不能输入标点符号，数字等
         */
        StringUtils.filterStringsEnCn(mEditOwnerName,50);
        //自然人
        if (ownerType == 1) {
            // For a natural person the title row, with its delete button, is hidden, and the
            // compound drawables on the ID type and number labels are removed.
            mLayoutTitleIdInfo.setVisibility(GONE);
            mTvZjlxIndex.setCompoundDrawables(null, null, null, null);
            mTvOwnerNoIndex.setCompoundDrawables(null, null, null, null);
        } else {
            //企业
            mLayoutTitleIdInfo.setVisibility(VISIBLE);
        }
        //判断是否为后台设置的二手房，是则显示二手房信息布局
        if (isHpHouse == 1) {
            // The house block is only ever made visible here. Nothing hides it again, and
            // checkData skips its fields unless isHpHouse is 1.
            layout_fc_info.setVisibility(VISIBLE);
        }
    }

    /**
     * The name, phone and number inputs need no listeners, because they are read only when
     * checkData runs.
     */
    private void initListener() {
        mTvZjlx.setOnClickListener(this);
        mTvCzzk.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvBuyTime.setOnClickListener(this);
    }


    /**
     * rsType is only stored. With isHpHouse at 1, value 1 hides the listing code row and any other
     * value shows it. A later certificate status pick or setData call can change that row's
     * visibility again.
     */
    public void setRsType(int rsType) {
        this.rsType = rsType;
        //判断是否为后台设置的二手房
        if (isHpHouse == 1) {
            if (rsType == 1) {
                //新房，不显示房源编码
                mFybmLayout.setVisibility(GONE);
            } else {
                mFybmLayout.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to DSAgent.onClickView before it is dispatched by view id.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.tv_delete) {
            if (mImpl != null) {
                mImpl.onDeleteClick(this, mTag);
            }
        } else if (view.getId() == R.id.tv_zjlx) {
            BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(mContext, new BottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, BottomSheetFragment fragment) {
                    // options1 is an index into mIDTypeList, so the sheet must list the same items
                    // in the same order, which setListData ensures.
                    mIDType = mIDTypeList.get(options1);
                    mTvZjlx.setText(mIDType.getName());
                    fragment.dismiss();
                }
            }).setTitleText("证件类型").setItemTextColor(Color.parseColor("#252525")).create();
            bottomSheetFragment.setListData(mIDTypeList);
            bottomSheetFragment.show(fragmentManager, BottomSheetFragment.class.getSimpleName());
        } else if (view.getId() == R.id.tv_czzk) {
            showCustomerSelect(mCzzkData, mCzzkDataOption);
        } else if (view.getId() == R.id.tv_buy_time) {
            // A fresh picker is built on each click, so it always opens on today's date rather
            // than on the date already shown in the label.
            initTimePicker();
            if (pvTime != null) {
                pvTime.show();
            }
        }
    }

    private void initData() {
        // mIDTypeList is cleared and refilled, so calling this again does not create duplicate
        // entries.
        if (mIDTypeList == null) {
            mIDTypeList = new ArrayList<>();
        }
        mIDTypeList.clear();
        mIDTypeList.add(new IDType(1, "身份证"));
        mIDTypeList.add(new IDType(4, "护照"));
        mIDTypeList.add(new IDType(6, "军官证"));
        mIDTypeList.add(new IDType(5, "营业执照"));
        mIDTypeList.add(new IDType(7, "香港身份证"));
        mIDTypeList.add(new IDType(8, "澳门身份证"));
        mIDTypeList.add(new IDType(9, "台湾身份证"));
        // Each CustomerDictItem holds a label and a code; checkData reads the code through getId
        // at the chosen index.
        mCzzkData = new ArrayList<>();
        mCzzkData.add(new CustomerDictItem("无", "547"));
        mCzzkData.add(new CustomerDictItem("查封", "548"));
        mCzzkData.add(new CustomerDictItem("抵押方保管", "549"));
        mCzzkData.add(new CustomerDictItem("业主保管", "550"));
        mCzzkData.add(new CustomerDictItem("未出房产证", "579"));
    }

    /**
     * Overloads View.setTag(Object) with an int. It only stores mTag and leaves the view's own tag
     * untouched; getMTag reads the value back.
     */
    public void setTag(int tag) {
        mTag = tag;
    }

    public int getMTag() {
        return mTag;
    }
    public void setImpl(PersonInfoImpl impl) {
        mImpl = impl;
    }

    /**
     * num is zero-based, so 0 shows "第1个产权人". The same value becomes mTag, which is used in
     * messages and callbacks.
     */
    public void setTitle(int num) {
        setTag(num);
        mTvIdTitle.setText("第" + (num + 1) + "个产权人");
    }

    /**
     * Checks the inputs in order: name, phone, ID type, ID number, then the house fields. It stops
     * at the first failure, shows a toast or dialog and returns false. Fields that passed before
     * the failure are already written, so the record can hold a partial update. Returns true only
     * after every check has passed.
     */
    public boolean checkData() {
        if (mContractPersonInfo == null) {
            mContractPersonInfo = new ContractPersonInfo();
        }
        // The empty checks use the raw text, so a name made only of spaces passes this check and
        // is stored trimmed, as an empty string.
        if (TextUtils.isEmpty(mEditOwnerName.getText().toString())) {
            if (ownerType == 1) {
                ToastUtil.showSingletonToast("请输入产权人姓名");
            } else {
                ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人姓名");
            }
            return false;
            // 只有一个字或者包含“先生、小姐、女士”等字眼时，提示输入全名
        } else if (mEditOwnerName.getText().toString().length() == 1 ||
                mEditOwnerName.getText().toString().contains("先生") || mEditOwnerName.getText().toString().contains("小姐") || mEditOwnerName.getText().toString().contains("女士")
        ) {
            if (ownerType == 1) {
                remindDialog("", "请输入业主全名！");
            } else {
                remindDialog("", "请输入第" + (mTag + 1) + "个业主全名");
            }
            return false;
        } else {
            mContractPersonInfo.xm = mEditOwnerName.getText().toString().trim();
            if (TextUtils.isEmpty(mEditOwnerTel.getText().toString())) {
                if (ownerType == 1) {
                    ToastUtil.showSingletonToast("请输入手机号码");
                } else {
                    ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人手机号码");
                }
                return false;
            } else if (mEditOwnerTel.getText().toString().length() != 11) {
                if (ownerType == 1) {
                    ToastUtil.showSingletonToast("请输入11位手机号码");
                } else {
                    ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人11位手机号码");
                }
                return false;
            }
            mContractPersonInfo.dh = mEditOwnerTel.getText().toString();
            // For an enterprise, a missing ID type is an error. For a natural person, cardType
            // becomes the empty string and validation goes on.
            if (!TextUtils.isEmpty(mTvZjlx.getText().toString()) && mIDType != null) {
                mContractPersonInfo.cardType = "" + mIDType.getId();
            } else {
                if (ownerType != 1) {
                    ToastUtil.showSingletonToast("请选择第" + (mTag + 1) + "个产权人证件类型");
                    return false;
                } else {
                    //cardType和cardId都传空字符串
                    mContractPersonInfo.cardType = "";
                }
            }
            if (TextUtils.isEmpty(mEditOwnerNo.getText().toString())) {
                if (ownerType != 1) {
                    // This branch only runs for an enterprise, which has already passed the type
                    // check, so mIDType is non-null here. Types 4 and 6 share one generic message.
                    if (mIDType.getId() == 1) {
                        ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人身份证号码");
                    } else if (mIDType.getId() == 5) {
                        ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人营业执照号码");
                    } else if (mIDType.getId() == 4 || mIDType.getId() == 6) {
                        ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人证件号码");
                    } else if (mIDType.getId() == 7) {
                        ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人香港身份证号码");
                    } else if (mIDType.getId() == 8) {
                        ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人澳门身份证号码");
                    } else if (mIDType.getId() == 9) {
                        ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人台湾身份证号码");
                    }
                    return false;
                } else {
                    //cardType和cardId都传空字符串
                    mContractPersonInfo.cardId = "";
                }
            } else {
                // With no type chosen, only a natural person reaches here, and the number is
                // stored without any format check.
                if (mIDType == null) {
                    mContractPersonInfo.cardId = mEditOwnerNo.getText().toString();
                } else if (mIDType.getId() == 1) {
                    // Type 1 accepts only 18 characters that also pass validateIdCard18.
                    if (mEditOwnerNo.getText().toString().length() != 18) {
                        if (ownerType == 1) {
                            ToastUtil.showSingletonToast("请输入15位或者18位身份证号码");
                        } else {
                            ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人18位身份证号码");
                        }
                        return false;
                        //二代身份证18位效验
                    } else if (!IdcardValidateUtils.validateIdCard18(mEditOwnerNo.getText().toString())) {
                        if (ownerType == 1) {
                            ToastUtil.showSingletonToast("请输入正确身份证号码");
                        } else {
                            ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人正确身份证号码");
                        }
                        return false;
                    }
                } else if (mIDType.getId() == 5) {
                    //营业执照号码：15位或18位字母数字
                    if (!CommonUtils.isRightInput(mEditOwnerNo.getText().toString(), "^[a-zA-Z0-9]{15}$") && !CommonUtils.isRightInput(mEditOwnerNo.getText().toString(), "^[a-zA-Z0-9]{18}$")) {
                        if (ownerType == 1) {
                            ToastUtil.showSingletonToast("请检查营业执照号码是否正确");
                        } else {
                            ToastUtil.showSingletonToast("请检查第" + (mTag + 1) + "个产权人营业执照号码是否正确");
                        }
                        return false;
                    }
                } else if (mIDType.getId() == 4 || mIDType.getId() == 6) {
                    // Passport and officer ID numbers only need a length from 5 to 30 inclusive.
                    if (mEditOwnerNo.getText().toString().length() < 5 || mEditOwnerNo.getText().toString().length() > 30) {
                        if (ownerType == 1) {
                            ToastUtil.showSingletonToast("请输入长度为5-30位的证件号码");
                        } else {
                            ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人长度为5-30位的证件号码");
                        }
                        return false;
                    }
                } else if (mIDType.getId() == 7) {
                    // The Hong Kong and Macao validators signal failure by returning null.
                    if (IdcardValidateUtils.validateHK(mEditOwnerNo.getText().toString()) == null) {
                        if (ownerType == 1) {
                            ToastUtil.showSingletonToast("请输入正确的香港身份证号码");
                        } else {
                            ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人正确的香港身份证号码");
                        }
                        return false;
                    }
                } else if (mIDType.getId() == 8) {
                    if (IdcardValidateUtils.validateMacao(mEditOwnerNo.getText().toString()) == null) {
                        if (ownerType == 1) {
                            ToastUtil.showSingletonToast("请输入正确的澳门身份证号码");
                        } else {
                            ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人正确的澳门身份证号码");
                        }
                        return false;
                    }
                } else if (mIDType.getId() == 9) {
                    // The Taiwan validator returns null when the number cannot be parsed, and an
                    // array whose third element is "false" when a parsed number fails its check.
                    // Both cases are rejected.
                    String result[] = IdcardValidateUtils.validateTW(mEditOwnerNo.getText().toString());
                    if (result == null) {
                        if (ownerType == 1) {
                            ToastUtil.showSingletonToast("请输入正确的台湾身份证号码");
                        } else {
                            ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人正确的台湾身份证号码");
                        }
                        return false;
                    } else if (result[2].equals("false")) {
                        if (ownerType == 1) {
                            ToastUtil.showSingletonToast("请输入正确的台湾身份证号码");
                        } else {
                            ToastUtil.showSingletonToast("请输入第" + (mTag + 1) + "个产权人正确的台湾身份证号码");
                        }
                        return false;
                    }
                }
                // Reached only after the chosen type's rule has passed, so the stored cardId
                // always matches that rule.
                mContractPersonInfo.cardId = mEditOwnerNo.getText().toString();
            }
            //如果为二手房
            if (isHpHouse == 1) {
                if (mFcInfo == null) {
                    mFcInfo = new FcInfo();
                }

                // The status code comes from the picker index, not from the label. For example,
                // index 2 stores "549". An empty label stores the empty string.
                if (TextUtils.isEmpty(mTvCzzk.getText().toString())) {
                    mFcInfo.certificateStatus = "";
                } else {
                    mFcInfo.certificateStatus = mCzzkData.get(mCzzkDataOption).getId();
                }

                // The certificate number is kept only while its row is visible. When the status
                // hides the row, any leftover text is dropped as the empty string.
                if (mFczhLayout.getVisibility() == VISIBLE && TextUtils.isEmpty(mEditFczh.getText().toString())) {
                    //房产证号
                    mFcInfo.certificateNo = "";
                } else if (mFczhLayout.getVisibility() == VISIBLE && !TextUtils.isEmpty(mEditFczh.getText().toString())) {
                    //房产证号
                    mFcInfo.certificateNo = mEditFczh.getText().toString();
                } else {
                    mFcInfo.certificateNo = "";
                }

                // 购房时间
                if (!TextUtils.isEmpty(mTvBuyTime.getText().toString())) {
                    mFcInfo.purchaseDate = mTvBuyTime.getText().toString();
                }

                if (!TextUtils.isEmpty(mEditDjPrice.getText().toString())) {
                    // 登记金额
                    mFcInfo.regPrice = mEditDjPrice.getText().toString();
                }
                if (!TextUtils.isEmpty(mEtGuidePrice.getText().toString())) {
                    // 转让指导价
                    mFcInfo.transferGuideAmount = mEtGuidePrice.getText().toString();
                }

                //房源编码
                if (mFybmLayout.getVisibility() == VISIBLE && !TextUtils.isEmpty(mEditFybm.getText().toString())
                        && !TextUtils.isEmpty(mEditFybm.getText().toString())) {
                    // A code containing U or u needs at least 13 characters, for example
                    // "U123456789012". A code without one needs at least 12. The watcher caps the
                    // length at the same values, so the accepted lengths are exactly 13 and 12.
                    // The code is stored uppercased.
                    if (mEditFybm.getText().toString().contains("U") || mEditFybm.getText().toString().contains("u")) {
                        //包含字母U时至少13位
                        if (mEditFybm.getText().toString().length() < 13) {
                            ToastUtil.showSingletonToast("第" + (mTag + 1) + "个产权人房源编码：加上字母“U”必须要13位字符");
                            return false;
                        } else {
                            mFcInfo.code = mEditFybm.getText().toString().toUpperCase();
                        }
                    } else {
                        //全部数字12位
                        if (mEditFybm.getText().toString().length() < 12) {
                            ToastUtil.showSingletonToast("第" + (mTag + 1) + "个产权人房源编码：纯数字必须要12位字符");
                            return false;
                        } else {
                            mFcInfo.code = mEditFybm.getText().toString().toUpperCase();
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * mContractPersonInfo is non-null only after setData received a non-null value or checkData
     * has run. num is set to the one-based owner position on each call.
     */
    public ContractPersonInfo getContractPersonInfo() {
        mContractPersonInfo.num = mTag + 1;
        return mContractPersonInfo;
    }

    /**
     * Returns null until setData received an FcInfo or checkData ran with isHpHouse at 1.
     */
    public FcInfo getFcInfo() {
        return mFcInfo;
    }
    /**
     * 删除产权人回调
     */
    public interface PersonInfoImpl {
        /**
         * view is this entry and tag is its zero-based index, so the host can remove the matching
         * view and record.
         */
        void onDeleteClick(View view, int tag);
    }

    /**
     * 温馨提示
     * @param title 标题
     * @param content 内容
     */
    private void remindDialog(String title, String content) {
        // With empty content no dialog is shown. The button callback ignores the result, so the
        // dialog only informs.
        if (TextUtils.isEmpty(content)) return;
        MyDialog myDialog = new MyDialog(mContext, new MyDialog.BottomBtnListener() {
            @Override
            public void onCallback(boolean isConfirm) {
            }
        }, R.style.MyDialogStyle, 114, title, content);
        myDialog.show();
    }

    /**
     * 选择数据
     * @param list 选项数据
     * @param options1 默认选中项
     */
    private void showCustomerSelect(List<CustomerDictItem> list, int options1) {
        // The listener's options1 shadows the method parameter; inside it, options1 is the row the
        // user picked. Rows 0 ("无") and 4 ("未出房产证") hide the certificate number and listing code
        // rows, the same rule that setData applies to codes 547 and 579.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mCzzkDataOption = options1;
                mTvCzzk.setText(list.get(options1).getName());
                if (mCzzkDataOption != 0 && mCzzkDataOption != 4) {
                    mFczhLayout.setVisibility(VISIBLE);
                    mFybmLayout.setVisibility(VISIBLE);
                } else {
                    mFczhLayout.setVisibility(GONE);
                    mFybmLayout.setVisibility(GONE);
                }
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(getResources().getColor(R.color.C1_blue))
                .setCancelColor(getResources().getColor(R.color.C1_blue))
                .setTitleBgColor(getResources().getColor(R.color.C2_000000))
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .setLinkage(false)//设置是否联动
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(options1)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setLineSpacingMultiplier(2)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .isDialog(false)
                .build();
        // Only the first wheel is filled, so options2 and options3 carry no data.
        pickerView.setNPicker(list, null, null);
        pickerView.show();
    }
    // 初始化选择时间弹窗
    private void initTimePicker() {
        Calendar calendar = Calendar.getInstance();

        TimePickerView.Builder builder = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // A null date comes from the 清空 button and clears the label. A date later than now
                // shows a toast and leaves the label unchanged.
                if (date == null) {
                    mTvBuyTime.setText("");
                } else if (date.after(Calendar.getInstance().getTime())) {
                    ToastUtil.showSingletonToast("购入时间不能是今天之后");
                } else {
                    String time = getTime(date);
                    if (mTvBuyTime != null) {
                        mTvBuyTime.setText(time);
                    }
                }
            }
        }).setLayoutRes(R.layout.pickerview_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The layout's cancel button is relabelled 清空: it returns null, so the selection
                // listener clears the purchase date instead of simply closing.
                final Button tvBack = v.findViewById(R.id.btnCancel);
                Button btnSubmit = v.findViewById(R.id.btnSubmit);
                tvBack.setText("清空");
                tvBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        pvTime.returnData(null);
                        pvTime.dismiss();
                    }
                });

                btnSubmit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // returnData with no argument passes the wheel's current date to
                        // onTimeSelect before the picker closes.
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(18)
                .setLineSpacingMultiplier(2)
                .setDate(calendar)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null);
        pvTime = builder.build();
    }
    /**
     * Formats with the default locale as yyyy-MM-dd, for example 2 March becoming "...-03-02".
     * checkData stores this text as purchaseDate.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * 房源编码输入限制：只保留一个U或u，不以U开头时最多12位，以U开头时最多13位
     */
    public class EtSevenTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Each replace or delete on the Editable calls this watcher again, so one character is
         * removed per pass and the checks run again on the shorter text. Texts of fewer than two
         * characters are left as typed.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable.toString())) {
                if (editable.toString().length() >= 2) {
                    //只允许有一个U或者u存在 U开始判断
                    int uIndex = editable.toString().indexOf("U", editable.toString().indexOf("U") + 1);
                    int uIndex2 = editable.toString().indexOf("U", editable.toString().indexOf("u") + 1);
                    //只允许有一个U或者u存在 u开始判断
                    int uIndex3 = editable.toString().indexOf("u", editable.toString().indexOf("U") + 1);
                    int uIndex4 = editable.toString().indexOf("u", editable.toString().indexOf("u") + 1);
                    if (uIndex > 0) {
                        editable.replace(uIndex, uIndex + 1, "");
                        return;
                    }
                    if (uIndex2 > 0) {
                        editable.replace(uIndex2, uIndex2 + 1, "");
                        return;
                    }
                    if (uIndex3 > 0) {
                        editable.replace(uIndex3, uIndex3 + 1, "");
                        return;
                    }
                    if (uIndex4 > 0) {
                        editable.replace(uIndex4, uIndex4 + 1, "");
                        return;
                    }

                    //不是以U开头
                    if (!(editable.toString().trim().subSequence(0, 1).equals("U") || editable.toString().trim().subSequence(0, 1).equals("u"))) {
                        //以字母“U”开头需要13位，其余12位
                        if (editable.toString().length() > 12) {
                            // Only the character at index 12 is removed per pass; the re-entry
                            // repeats this until the length is 12, for example after a paste.
                            editable.delete(12, 13);
                        }

                        //不是以U开头时，如果输入的是U或者u则删除
                        int wIndex2 = editable.toString().indexOf("U");
                        int wIndex3 = editable.toString().indexOf("u");
                        // Only indices above 0 are removed. Index 0 cannot hold a U here, because
                        // this branch runs only when the first character is not U or u.
                        if (wIndex2 > 0) {
                            editable.replace(wIndex2, wIndex2 + 1, "");
                        }
                        if (wIndex3 > 0) {
                            editable.replace(wIndex3, wIndex3 + 1, "");
                        }
                    } else {
                        if (editable.toString().length() > 13) {
                            // With a leading U the limit is 13, so the character at index 13 is
                            // removed and the re-entry trims the rest.
                            editable.delete(13, 14);
                        }
                    }
                }
            }
        }
    }

}
