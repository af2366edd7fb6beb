/*
 * Loads one existing entrustment contract by the "htId" extra, fills an edit form with it, and
 * lets the agent change the owners, certificate status and number, dates, prices, listing code and
 * rent/sale choice before previewing or saving. The order of control is onCreate → initView, which
 * wires the listeners → initData, which builds the pickers' lists and calls getHtInfo; its
 * response stores mContractInfo and runs bindDataToView, which then calls selectRsTypeByFhId. The
 * preview and save buttons both run checkData, which rebuilds mapParams, paramsStr and phoneList
 * into mIntentMap, and then validOwner. validOwner either opens the preview screen or calls
 * saveHt, which closes the screen on success. Owner views live in one of two containers chosen by
 * ownerType, and each owner view calls back into onDeleteClick to be removed.
 */
package com.belrario.oa.contract.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.deal.library.base.activity.WebViewActivity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.CheckPhone;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.constomer.entity.CustomerDictItem;
import com.belrario.oa.contract.entity.ContractInfo;
import com.belrario.oa.contract.entity.ContractPersonInfo;
import com.belrario.oa.contract.entity.FcInfo;
import com.belrario.oa.contract.entity.FhInfo;
import com.belrario.oa.contract.entity.IntentMap;
import com.belrario.oa.contract.fragment.ContactOwnerFragment;
import com.belrario.oa.contract.view.ContractPersonInfoView;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.oa.esf.entity.OwnerItem;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.A2bigA;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.ralravik.basicentity.deal.LpNameEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PersonInfoImpl so that every ContractPersonInfoView created in addOwnerView can hand
 * its delete request back to onDeleteClick.
 */
public class ModifyContractActivity extends BaseActivity implements View.OnClickListener, ContractPersonInfoView.PersonInfoImpl {
    /**
     * 操作类型  z 租       s  售
     */
    public static final String OPERATE_TYPE = "type";
    public static final String ADD_Z = "z";
    public static final String ADD_S = "s";

    /**
     * Record returned by selectById. It stays null until that response arrives. The sale checkbox
     * listener uses a non-null value as the sign that a record has loaded, and checkData reads its
     * version and id, so saving needs it bound.
     */
    ContractInfo mContractInfo;

    /**
     * Replaced on every checkData call. It carries the map that saveHt sends and is the extra
     * handed to ContractPreviewActivity.
     */
    IntentMap mIntentMap;
    private RelativeLayout mTitleLayout;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mTitleMore;
    private ImageView mTitleSearch;
    private TextView mTitleRight;
    private View mLine;
    private LinearLayout mBottomLayout;
    private TextView mTvContactOwner;
    private TextView mTvLook;
    private TextView mTvLpNameIndex;
    private TextView mTvLpName;
    private TextView mTvDgfhIndex;
    private TextView mTvDgfh;
    private TextView mTvWtsxIndex;
    private CheckBox mCbZ;
    private CheckBox mCbS;
    private LinearLayout mSalePriceLayout;
    private TextView mTvSaleIndex;
    private View mSaleView;
    private TextView mSaleTvYuan;
    private EditText mEditSalePrice;
    private LinearLayout mRentPriceLayout;
    private TextView mTvRentIndex;
    private View mRentView;
    private TextView mRentTvYuan;
    private EditText mEditRentPrice;
    private TextView mTvWtrqIndex;
    private TextView mTvWtTime;
    private TextView mTvCzzkIndex;
    private TextView mTvCzzk;
    private LinearLayout mFczhLayout;
    private TextView mTvFczhIndex;
    private EditText mEditFczh;
    private LinearLayout mSigningProcessLayout;
    private EditText etGuidePrice;
    /**
     * v1 and v2 are switched to software layers in initView.
     */
    private View v1;
    private View v2;
    private TextView mTvBuyTime;
    private EditText mEditDjPrice;
    /**
     * Index into mCzzkData of the chosen certificate status, 0 to 4. bindDataToView sets it from
     * the server id and the picker sets it from the wheel. checkData turns it back into an id.
     * Index 0 ("无") and index 4 ("未出房产证") hide the certificate number row and the code row.
     */
    private int mCzzkDataOption;
    private LinearLayout mFybmLayout;
    private EditText mEditFybm;
    private TextView mTvHpfTag;
    private TextView mOwnerType;
    private ConstraintLayout mLayoutPropertyOwnerCount;
    private TextView mOwnerCount;
    private TextView mTvAdd;
    private FrameLayout mLayoutOwnerInfo;
    private LinearLayout mLayoutOwnerInfoS;
    private View layout_fc_info;
    private ConstraintLayout mLayoutPropertyOwnerSelect;
    /**
     * initData rebuilds this list. Its order is what mCzzkDataOption indexes, so it must match the
     * cases in bindDataToView.
     */
    List<CustomerDictItem> mCzzkData = new ArrayList<>();
    /**
     * Raw map of the request fields, rebuilt from scratch by each checkData call.
     */
    HashMap mapParams = new HashMap();


    private LpNameEntity lpNameInfo;
    /**
     * Room id copied from the loaded record. It goes into the owner list, rs type, owner check and
     * save requests.
     */
    private String fhId;
    /**
     * 1 for individual ownership and 2 for shared ownership, the two indices in
     * comBottomSheetData. It decides which container holds owner views and which fields checkData
     * requires.
     */
    private int ownerType;
    /**
     * Taken from the selectRsTypeByFhId response.
     */
    private boolean checkOwner = false;
    /**
     * True only while bindDataToView ticks the rent and sale boxes. This lets the sale listener
     * tell a programmatic tick from a tick by the user.
     */
    private boolean mBindingRsType = false;
    /**
     * Query-string form of the same fields as mapParams, built with "key=value&" pairs for the
     * preview screen. It has no version or id entry.
     */
    private StringBuffer paramsStr;
    /**
     * Rent/sale type string from selectRsTypeByFhId: "1", "2" or "3".
     */
    private String rsType;
    private List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();
    /**
     * Rebuilt on each tap on a date row, so its select listener always knows which row it fills.
     */
    private TimePickerView pvTime;
    /**
     * Owner phone numbers collected by checkData. validOwner sends them joined with commas.
     */
    List<String> phoneList = new ArrayList<>();
    ContactOwnerFragment dialog;
    private String type;

    /**
     * Contract id from the intent. getHtInfo sends it as "id".
     */
    private String htId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because getHtInfo's response binds straight into the
        // views found there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contract);
        initView();
        initData();
    }

    /**
     * Looks up every view, sets the titles, and attaches the click, checkbox and text listeners.
     * Both rent/sale checkboxes start hidden and are revealed only by bindDataToView or
     * selectRsTypeByFhId.
     */
    private void initView() {
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mTvContactOwner = (TextView) findViewById(R.id.tv_contact_owner);
        mTvLook = (TextView) findViewById(R.id.tv_look);
        mTvLpNameIndex = (TextView) findViewById(R.id.tv_lp_name_index);
        mTvLpName = (TextView) findViewById(R.id.tv_lp_name);
        mTvDgfhIndex = (TextView) findViewById(R.id.tv_dgfh_index);
        mTvDgfh = (TextView) findViewById(R.id.tv_dgfh);
        mTvWtsxIndex = (TextView) findViewById(R.id.tv_wtsx_index);
        mCbZ = (CheckBox) findViewById(R.id.cb_z);
        mCbS = (CheckBox) findViewById(R.id.cb_s);
        mSalePriceLayout = (LinearLayout) findViewById(R.id.sale_price_layout);
        mTvSaleIndex = (TextView) findViewById(R.id.tv_sale_index);
        mSaleView = findViewById(R.id.sale_view);
        mSaleTvYuan = (TextView) findViewById(R.id.sale_tv_yuan);
        mEditSalePrice = (EditText) findViewById(R.id.edit_sale_price);
        mRentPriceLayout = (LinearLayout) findViewById(R.id.rent_price_layout);
        mTvRentIndex = (TextView) findViewById(R.id.tv_rent_index);
        mRentView = findViewById(R.id.rent_view);
        mRentTvYuan = (TextView) findViewById(R.id.rent_tv_yuan);
        mEditRentPrice = (EditText) findViewById(R.id.edit_rent_price);
        mTvWtrqIndex = (TextView) findViewById(R.id.tv_wtrq_index);
        mTvWtTime = (TextView) findViewById(R.id.tv_wt_time);
        mTvCzzkIndex = (TextView) findViewById(R.id.tv_czzk_index);
        mTvCzzk = (TextView) findViewById(R.id.tv_czzk);
        mFczhLayout = (LinearLayout) findViewById(R.id.fczh_layout);
        mTvFczhIndex = (TextView) findViewById(R.id.tv_fczh_index);
        mEditFczh = (EditText) findViewById(R.id.edit_fczh);

        mSigningProcessLayout = (LinearLayout) findViewById(R.id.signing_process_layout);
        etGuidePrice = (EditText) findViewById(R.id.et_guide_price);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        v2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mTvBuyTime = (TextView) findViewById(R.id.tv_buy_time);
        mEditDjPrice = (EditText) findViewById(R.id.edit_dj_price);
        mFybmLayout = (LinearLayout) findViewById(R.id.fybm_layout);
        mEditFybm = (EditText) findViewById(R.id.edit_fybm);
        mTvHpfTag = (TextView) findViewById(R.id.tv_hpf_tag);
        mOwnerType = (TextView) findViewById(R.id.owner_type);
        mLayoutPropertyOwnerCount = (ConstraintLayout) findViewById(R.id.layout_property_owner_count);
        mOwnerCount = (TextView) findViewById(R.id.owner_count);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mLayoutOwnerInfo = (FrameLayout) findViewById(R.id.layout_owner_info);
        mLayoutOwnerInfoS = (LinearLayout) findViewById(R.id.layout_owner_info_s);
        layout_fc_info = findViewById(R.id.layout_fc_info);
        mLayoutPropertyOwnerSelect = (ConstraintLayout) findViewById(R.id.layout_property_owner_select);
        // The listing code field shows its text through A2bigA, while EtSevenTextWatcher limits
        // the letter U and the length.
        mEditFybm.setTransformationMethod(new A2bigA());
        mEditFybm.addTextChangedListener(new EtSevenTextWatcher());
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("合同说明");
        mTitle.setText("修改委托书");
        // The rent box only shows or hides the rent price row. Text typed there is kept, and
        // checkData reads it only while the box is ticked.
        mCbZ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mRentPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    mRentPriceLayout.setVisibility(View.GONE);
                }
            }
        });
        mCbS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mSalePriceLayout.setVisibility(View.VISIBLE);
                    // The code row is shown only once a record has been loaded. Ticking the sale
                    // box by hand clears the code; binding the loaded record does not.
                    if(mContractInfo!=null && !mBindingRsType) {
                        mFybmLayout.setVisibility(View.VISIBLE);
                        mEditFybm.setText("");
                    }
                } else {
                    // Unticking sale hides and empties the code row. checkData sends a code only
                    // while that row is visible, so no stale code is submitted.
                    mSalePriceLayout.setVisibility(View.GONE);
                    mFybmLayout.setVisibility(View.GONE);
                    mEditFybm.setText("");
                }
            }
        });
        // Hidden until the loaded record or the rs type lookup says which of rent and sale apply.
        mCbS.setVisibility(View.GONE);
        mCbZ.setVisibility(View.GONE);
        mTvWtTime.setOnClickListener(this);
        mTvCzzk.setOnClickListener(this);
        mTvLpName.setOnClickListener(this);
        mTvDgfh.setOnClickListener(this);
        mTvContactOwner.setOnClickListener(this);
        mTvLook.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mTvBuyTime.setOnClickListener(this);
        mOwnerType.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        // The two bottom buttons are relabelled "preview" and "save". onClick maps them to
        // validOwner(1) and validOwner(2).
        mTvContactOwner.setText("预览");
        mTvLook.setText("保存");
        mEditSalePrice.addTextChangedListener(new GuideTextWatcher(mEditSalePrice, 8));
        mEditRentPrice.addTextChangedListener(new GuideTextWatcher(mEditRentPrice, 12));
        // Keeps the transfer guide amount to at most two decimals.
        etGuidePrice.addTextChangedListener(new EtCommonTextWatcher(etGuidePrice));
    }

    /**
     * Fills the certificate status list: 547→0, 548→1, 549→2, 550→3, 579→4. These indices are what
     * mCzzkDataOption and the picker use. The bottom-sheet entries carry indices 1 and 2, which
     * become ownerType.
     */
    private void initData() {
        mCzzkData = new ArrayList<>();
        mCzzkData.add(new CustomerDictItem("无", "547"));
        mCzzkData.add(new CustomerDictItem("查封", "548"));
        mCzzkData.add(new CustomerDictItem("抵押方保管", "549"));
        mCzzkData.add(new CustomerDictItem("业主保管", "550"));
        mCzzkData.add(new CustomerDictItem("未出房产证", "579"));
        comBottomSheetData.add(new ComBottomSheetData(1, "个人产权"));
        comBottomSheetData.add(new ComBottomSheetData(2, "共有产权"));
        htId = getIntent().getStringExtra("htId");
        // Starts the async load. Everything else in the form is filled when it answers.
        getHtInfo();
    }

    /**
     * Copies the loaded record into the form. Each check that fails shows a data-error toast and
     * returns at once, which leaves the form partly filled and skips selectRsTypeByFhId. fhId is
     * set before any check, so it holds even on those early returns.
     */
    private void bindDataToView() {
        if (mContractInfo == null) {
            ToastUtil.showSingletonToast("数据有误");
            return;
        }
        fhId = mContractInfo.getFhId();
        if (!TextUtils.isEmpty(mContractInfo.getComName())) {
            mTvLpName.setText(mContractInfo.getComName());
        } else {
            ToastUtil.showSingletonToast("数据有误");
            return;
        }
        // Both the building and room names must be present, but the row shows a fixed masked text
        // rather than the names.
        if (!TextUtils.isEmpty(mContractInfo.getDgName()) && !TextUtils.isEmpty(mContractInfo.getFhName())) {
            mTvDgfh.setText("***　***");
        } else {
            ToastUtil.showSingletonToast("数据有误");
            return;
        }
        if (mContractInfo.getHt() != null) {
            // ownerType is set before any owner view is added, so addOwnerView puts the parsed
            // owners in the matching container.
            ownerType = mContractInfo.getHt().getPropertyRights();
            List<ContractPersonInfo> infoList = new ArrayList<>();
            try {
                // cqrInfos holds a JSON array string of owners. Each parsed entry becomes a filled
                // owner view. If parsing throws, the error is only printed and setOwnerType below
                // adds blank views instead.
                infoList = JSON.parseArray(mContractInfo.getHt().getCqrInfos(), ContractPersonInfo.class);
                if (infoList != null && infoList.size() > 0) {
                    for (int i = 0; i < infoList.size(); i++) {
                        addOwnerView(infoList.get(i), null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the parsed owners are added, so it adds blank views only when the chosen
            // container is still empty.
            setOwnerType();
            if (mContractInfo.getHt().getCertificateStatus() != null) {
                // Maps the stored status id to its label, its index in mCzzkData and the
                // visibility of the certificate number and code rows. An id outside the five cases
                // leaves the label empty and the index at its default of 0.
                switch (mContractInfo.getHt().getCertificateStatus()) {
                    case 547:
                        mTvCzzk.setText("无");
                        mFczhLayout.setVisibility(View.GONE);
                        mFybmLayout.setVisibility(View.GONE);
                        mCzzkDataOption = 0;
                        break;
                    case 548:
                        mTvCzzk.setText("查封");
                        mFczhLayout.setVisibility(View.VISIBLE);
                        mFybmLayout.setVisibility(View.VISIBLE);
                        mCzzkDataOption = 1;
                        break;
                    case 549:
                        mTvCzzk.setText("抵押方保管");
                        mFczhLayout.setVisibility(View.VISIBLE);
                        mFybmLayout.setVisibility(View.VISIBLE);
                        mCzzkDataOption = 2;
                        break;
                    case 550:
                        mTvCzzk.setText("业主保管");
                        mFczhLayout.setVisibility(View.VISIBLE);
                        mFybmLayout.setVisibility(View.VISIBLE);
                        mCzzkDataOption = 3;
                        break;
                    case 579:
                        mTvCzzk.setText("未出房产证");
                        mFczhLayout.setVisibility(View.GONE);
                        mFybmLayout.setVisibility(View.GONE);
                        mCzzkDataOption = 4;
                        break;
                }
            }
            if (!TextUtils.isEmpty(mContractInfo.getHt().getCertificateNo())) {
                mEditFczh.setText(mContractInfo.getHt().getCertificateNo());
            }
            if (!TextUtils.isEmpty(mContractInfo.getHt().getRegPrice())) {
                mEditDjPrice.setText(mContractInfo.getHt().getRegPrice());
            }
            if (mContractInfo.getHt().getPurchaseDate() != null) {
                mTvBuyTime.setText(DateUtil.transferLongToDate("yyyy-MM-dd", mContractInfo.getHt().getPurchaseDate()));
            }
            if (!TextUtils.isEmpty(mContractInfo.getHt().getCode())) {
                mEditFybm.setText(mContractInfo.getHt().getCode());
            }
            if (!TextUtils.isEmpty(mContractInfo.getHt().getTransferGuideAmount())) {
                etGuidePrice.setText(mContractInfo.getHt().getTransferGuideAmount());
            }
            // Raised only around the checkbox ticks below, so the sale listener keeps the code
            // just bound instead of clearing it.
            mBindingRsType = true;
            // 1 means rent, 2 means sale and 3 means both, the same mapping checkData uses when it
            // rebuilds rsType.
            switch (mContractInfo.getHt().getRsType()) {
                case 1:
                    mCbZ.setChecked(true);
                    mCbZ.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mCbS.setChecked(true);
                    mCbS.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mCbZ.setChecked(true);
                    mCbS.setChecked(true);
                    mCbS.setVisibility(View.VISIBLE);
                    mCbZ.setVisibility(View.VISIBLE);
                    break;
            }
            // Reset right after binding, so later taps by the user on the sale box clear the code
            // as usual.
            mBindingRsType = false;
            if (!TextUtils.isEmpty(mContractInfo.getHt().getRentPrice())) {
                mEditRentPrice.setText(mContractInfo.getHt().getRentPrice());
            }
            if (!TextUtils.isEmpty(mContractInfo.getHt().getSalePrice())) {
                // The stored sale price is shown divided by 10000. For example "1500000" is shown
                // as "150.0", and checkData multiplies it back to 1500000.0.
                mEditSalePrice.setText("" + (Double.valueOf(mContractInfo.getHt().getSalePrice()) / 10000.0));
            }
            if (mContractInfo.getHt().getValidDateEnd() != null) {
                mTvWtTime.setText(DateUtil.transferLongToDate("yyyy-MM-dd", mContractInfo.getHt().getValidDateEnd()));
            }
        } else {
            ToastUtil.showSingletonToast("数据有误");
            return;
        }

        // Called only after every check above has passed, so the checkbox visibility can widen to
        // what the room allows.
        selectRsTypeByFhId();

    }

    /**
     * 设置产权类型
     */
    private void setOwnerType() {
        // Individual ownership uses the single FrameLayout with one owner view. Views in the
        // hidden shared container stay attached, so switching back brings back what was typed.
        if (ownerType == 1) {
            mOwnerType.setText("个人产权");
            mLayoutPropertyOwnerCount.setVisibility(View.GONE);
            mLayoutOwnerInfoS.setVisibility(View.GONE);
            mLayoutOwnerInfo.setVisibility(View.VISIBLE);
            if (mLayoutOwnerInfo.getChildCount() == 0) {
                addOwnerView(null, null);
            }
            mTvCzzkIndex.setCompoundDrawables(null, null, null, null);
            mTvFczhIndex.setCompoundDrawables(null, null, null, null);
        } else if (ownerType == 2) {
            mOwnerType.setText("共有产权");
            mLayoutPropertyOwnerCount.setVisibility(View.VISIBLE);
            mLayoutOwnerInfoS.setVisibility(View.VISIBLE);
            mLayoutOwnerInfo.setVisibility(View.GONE);
            if (mLayoutOwnerInfoS.getChildCount() == 0) {
                for (int i = 0; i < 2; i++) {
                    addOwnerView(null, null);
                }
            }
            mTvCzzkIndex.setCompoundDrawables(getResources().getDrawable(R.mipmap.red_star), null, null, null);
            mTvFczhIndex.setCompoundDrawables(getResources().getDrawable(R.mipmap.red_star), null, null, null);
        }
    }

    /***
     * 动态添加view
     */
    private void addOwnerView(ContractPersonInfo contractPersonInfo, FcInfo fchtInfo) {
        // Creates an owner view for the current ownerType and adds it to that type's container.
        // For shared ownership it renumbers every title and refreshes the owner count label. The
        // data is set after the view is attached. Any exception is only printed, so a failed view
        // may be missing.
        try {
            ContractPersonInfoView contractPersonInfoView = new ContractPersonInfoView(this, ownerType, 2, getSupportFragmentManager());
            contractPersonInfoView.setImpl(this);
            if (ownerType == 1) {
                mLayoutOwnerInfo.addView(contractPersonInfoView);
            } else {
                mLayoutOwnerInfoS.addView(contractPersonInfoView);
                setItemTitle();
                mOwnerCount.setText(Html.fromHtml("当前已有<font color='#E03236'>" + mLayoutOwnerInfoS.getChildCount() + "</font>位产权人"));
            }
            contractPersonInfoView.setData(contractPersonInfo, fchtInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 设置产权title
     */
    private void setItemTitle() {
        // Passes each view its zero-based position, so after an add or a delete the titles follow
        // the current order.
        for (int i = 0; i < mLayoutOwnerInfoS.getChildCount(); i++) {
            ContractPersonInfoView contractPersonInfoView = (ContractPersonInfoView) mLayoutOwnerInfoS.getChildAt(i);
            contractPersonInfoView.setTitle(i);
        }
    }


    /**
     * 时间弹窗
     * type=1 委托
     * type=2 购入
     */
    private void initTimePicker(final int type) {
        //选中默认当前时间
        Calendar selectedDate = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 1) {
                    if (date == null) {
                        mTvWtTime.setText("");
                    } else {
                        // Limit is now plus two days. If it is now day 10 at 15:00, a date that is
                        // not after day 12 at 15:00 is rejected with a toast and the row keeps its
                        // old value.
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, 2);
                        if (!date.after(calendar.getTime())) {
                            ToastUtil.showSingletonToast("时间必须在3天之后");
                        } else {
                            String time = getTime(date);
                            if (mTvWtTime != null) {
                                mTvWtTime.setText(time);
                            }
                        }
                    }
                } else if (type == 2) {
                    if (date == null) {
                        mTvBuyTime.setText("");
                    } else {
                        // Compared with the current instant, so any date after now is refused and
                        // the old value stays.
                        if (date.after(Calendar.getInstance().getTime())) {
                            ToastUtil.showSingletonToast("购入时间不能是今天之后");
                        } else {
                            String time = getTime(date);
                            if (mTvBuyTime != null) {
                                mTvBuyTime.setText(time);
                            }
                        }
                    }
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        btnCancel.setText("清空");
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Passing null sends the select listener down its null branch,
                                // which empties the row.
                                pvTime.returnData(null);
                                pvTime.dismiss();
                            }
                        });
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(-12303292)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.f)
                .setDate(selectedDate)
                .setBackgroundId(0x00ffffff)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats dates as yyyy-MM-dd, the same pattern bindDataToView uses to show server dates and
     * the text checkData sends back.
     */
    private String getTime(Date date) {
        //可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /***
     * 产权状态选择
     * @param list
     * @param selOpt
     */
    private void showCustomerSelect(final List<CustomerDictItem> list, int selOpt) {
        // Shows the status wheel at selOpt and stores the pick in mCzzkDataOption. Options 0 and 4
        // hide the certificate number and code rows and the others show them. Hidden rows keep
        // their text, but checkData then sends an empty certificate number and leaves out the
        // code.
        OptionsPickerView build = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mCzzkDataOption = options1;
                mTvCzzk.setText(list.get(options1).getName());
                if (mCzzkDataOption == 0 || mCzzkDataOption == 4) {
                    mFczhLayout.setVisibility(View.GONE);
                    mFybmLayout.setVisibility(View.GONE);
                } else {
                    mFczhLayout.setVisibility(View.VISIBLE);
                    mFybmLayout.setVisibility(View.VISIBLE);
                }
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(getResources().getColor(R.color.C1_blue))
                .setCancelColor(getResources().getColor(R.color.C1_blue))
                .setTitleBgColor(getResources().getColor(R.color.C2_000000))
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .setLinkage(false)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(selOpt)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .isDialog(false)
                .build();
        build.setPicker(list);
        build.show();
    }

    /**
     * Sends fhId through JJSAesUtils.getMap to the owner list endpoint. A non-empty list opens
     * ContactOwnerFragment, and an empty list shows a "no owner info" toast. The loading dialog is
     * closed in both the error and response paths.
     */
    private void getOwner() {
        showLoadDialog(this, "获取业主信息");
        final Map<String, Object> params = new HashMap<>();
        params.put("fhId", fhId);
        final String url = EsfURL.getHost(this) + "/jjrplus/owner/queryOwnerList";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_AES_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    List<OwnerItem> result = JSON.parseArray(response.getData(), OwnerItem.class);
                    if (result != null && result.size() > 0) {
                        showShopTagDialog(result);
                    } else {
                        ToastUtil.showSingletonToast("暂无业主信息");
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
     * Asks the server whether every number in phoneList belongs to an owner of fhId. Empty
     * response data means all numbers passed. Non-empty data is shown in front of a "not an
     * owner's number" toast and stops the flow. On a pass, type 2 saves and type 1 shows an info
     * dialog before the preview.
     */
    private void validOwner(final int type) {
        showLoadDialog(this, "");
        final Map<String, Object> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("phone", StringUtils.onListToString(phoneList, ","));
        final String url = EsfURL.getHost(this) + "/jjrplus/owner/validMultiOwner";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_AES_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast("验证业主电话号码失败，" + message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    if (TextUtils.isEmpty(response.getData())) {
                        if (type == 2) {
                            saveHt();
                        } else {
                            BasicMyDialog dialog = new BasicMyDialog(mContext);
                            dialog.setCancelable(false);
                            dialog.setEanbleBackKey(true);
                            dialog.setMsg("证件信息和产权信息\n可由业主自己填写");
                            dialog.setSingleBtn(true);
                            dialog.setOkText("我知道了");
                            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int which, BasicMyDialog dialog) {
                                    // Only the button reported as 1 opens the preview, which
                                    // receives mIntentMap as built by the last checkData call.
                                    if (which == 1) {
                                        Intent intent = new Intent(ModifyContractActivity.this, ContractPreviewActivity.class);
                                        intent.putExtra("params", mIntentMap);
                                        startActivity(intent);
                                    }
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        ToastUtil.showSingletonToast(response.getData() + "非此房源业主号码，请核实！");
                    }
                } else {
                    ToastUtil.showSingletonToast("验证业主电话号码失败，" + (response.getErrorMsg() == null ? "" : response.getErrorMsg()));
                }
            }
        });

    }

    /**
     * 根据房号查询是否验证业主
     */
    private void selectRsTypeByFhId() {
        showLoadDialog(this, "");
        final Map<String, Object> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("workerId", UserPreferenceUtils.getInstance(ModifyContractActivity.this).getWorkerId());
        final String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/selectRsTypeByFhId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    FhInfo result = JSON.parseObject(response.getData(), FhInfo.class);
                    checkOwner = result.isCheckOwner();
                    rsType = result.getRsType();
                    if (!TextUtils.isEmpty(rsType)) {
                        switch (rsType) {
                            case "1":
                                mCbZ.setVisibility(View.VISIBLE);
                                break;
                            case "2":
                                mCbS.setVisibility(View.VISIBLE);
                                break;
                            case "3":
                                mCbZ.setVisibility(View.VISIBLE);
                                mCbS.setVisibility(View.VISIBLE);
                                break;
                        }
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
     * 获取放心委详细信息
     *
     */
    private void getHtInfo() {
        showLoadDialog(this, "获取业主信息");
        final Map<String, Object> params = new HashMap<>();
        params.put("id", htId);
        final String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/selectById";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_AES_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    mContractInfo = JSON.parseObject(response.getData(), ContractInfo.class);
                    bindDataToView();
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Keeps the sheet in the dialog field and shows it with the tag "bottomDialogFragment".
     */
    private void showShopTagDialog(List<OwnerItem> list) {
        dialog = new ContactOwnerFragment();
        dialog.setList(list);
        dialog.show(getSupportFragmentManager(), "bottomDialogFragment");
    }

    /**
     * Validates the form in screen order and rebuilds mIntentMap, mapParams, paramsStr and
     * phoneList from scratch, so values from an earlier attempt do not carry over. It returns
     * false at the first failed rule after a toast. Only a full pass sets the map and string on
     * mIntentMap.
     */
    private boolean checkData() {
        phoneList.clear();
        mIntentMap = new IntentMap();
        paramsStr = new StringBuffer();
        mapParams = new HashMap();
        if (TextUtils.isEmpty(mTvLpName.getText().toString())) {
            ToastUtil.showSingletonToasts("请选择楼盘");
            return false;
        }
        if (TextUtils.isEmpty(mTvDgfh.getText().toString())) {
            ToastUtil.showSingletonToasts("请选择栋阁房号");
            return false;
        }
        mapParams.put("fhId", fhId);
        paramsStr.append("fhId=").append(fhId).append("&");
        mapParams.put("propertyRights", ownerType + "");
        if (ownerType == 1) {
            // An individual owner is always the first child of the single-owner frame.
            // setOwnerType makes sure one exists.
            ContractPersonInfoView contractPersonInfoView = (ContractPersonInfoView) mLayoutOwnerInfo.getChildAt(0);
            if (!contractPersonInfoView.checkData()) {
                return false;
            }
            List<ContractPersonInfo> list = new ArrayList<>();
            list.add(contractPersonInfoView.getContractPersonInfo());
            mapParams.put("cqrInfos", JSON.toJSONString(list));
            paramsStr.append("cqrInfos=").append(JSON.toJSONString(list)).append("&");
            phoneList.add(contractPersonInfoView.getContractPersonInfo().dh);
        } else {
            List<ContractPersonInfo> list = new ArrayList<>();
            List<CheckPhone> listData = new ArrayList<>();
            for (int i = 0; i < mLayoutOwnerInfoS.getChildCount(); i++) {
                ContractPersonInfoView contractPersonInfoView = (ContractPersonInfoView) mLayoutOwnerInfoS.getChildAt(i);
                if (!contractPersonInfoView.checkData()) {
                    return false;
                }
                list.add(contractPersonInfoView.getContractPersonInfo());
                phoneList.add(contractPersonInfoView.getContractPersonInfo().dh);
                listData.add(new CheckPhone(contractPersonInfoView.getContractPersonInfo().dh, contractPersonInfoView.getContractPersonInfo().num));
            }
            // Duplicate phones among shared owners are rejected before the server is asked about
            // them.
            if (!checkPhone(listData)) {
                return false;
            }
            mapParams.put("cqrInfos", JSON.toJSONString(list));
            paramsStr.append("cqrInfos=").append(JSON.toJSONString(list)).append("&");
        }
        // An empty status is an error only for shared ownership. For individual ownership an empty
        // status is sent.
        if (TextUtils.isEmpty(mTvCzzk.getText().toString())) {
            if (ownerType == 2) {
                ToastUtil.showSingletonToasts("请选择产证状况");
                return false;
            } else {
                mapParams.put("certificateStatus", "");
                paramsStr.append("certificateStatus=").append("").append("&");
            }
        } else {
            // Maps the picked index back to its dictionary id. For example, index 2 sends "549".
            mapParams.put("certificateStatus", mCzzkData.get(mCzzkDataOption).getId());
            paramsStr.append("certificateStatus=").append(mCzzkData.get(mCzzkDataOption).getId()).append("&");
        }
        // There are three cases: a visible but empty certificate number is an error for shared
        // ownership and is sent empty otherwise; a visible, filled number is sent as typed; a
        // hidden row is always sent empty.
        if (mFczhLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEditFczh.getText().toString())) {
            if (ownerType == 2) {
                ToastUtil.showSingletonToasts("请输入房产证号");
                return false;
            } else {
                mapParams.put("certificateNo", "");
                paramsStr.append("certificateNo=").append("").append("&");
            }
        } else if (mFczhLayout.getVisibility() == View.VISIBLE&&!TextUtils.isEmpty(mEditFczh.getText().toString())) {
            mapParams.put("certificateNo", mEditFczh.getText().toString());
            paramsStr.append("certificateNo=").append(mEditFczh.getText().toString()).append("&");
        }else{
            mapParams.put("certificateNo", "");
            paramsStr.append("certificateNo=").append("").append("&");
        }
        if (!TextUtils.isEmpty(mTvBuyTime.getText().toString())) {
            mapParams.put("purchaseDate", mTvBuyTime.getText().toString());
            paramsStr.append("purchaseDate=").append(mTvBuyTime.getText().toString()).append("&");
        }
        if (!TextUtils.isEmpty(mEditDjPrice.getText().toString())) {
            mapParams.put("regPrice", mEditDjPrice.getText().toString());
            paramsStr.append("regPrice=").append(mEditDjPrice.getText().toString()).append("&");
        }
        if (!TextUtils.isEmpty(etGuidePrice.getText().toString())) {
            mapParams.put("transferGuideAmount", etGuidePrice.getText().toString());
            paramsStr.append("transferGuideAmount=").append(etGuidePrice.getText().toString()).append("&");
        }
        // The code is checked only while its row is visible, and an empty code is simply left out.
        // A code with U or u needs at least 13 characters, and a digits-only code needs at least
        // 12. The map gets the code upper-cased, and paramsStr gets it as typed.
        if (mFybmLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(mEditFybm.getText().toString())) {
                if (!TextUtils.isEmpty(mEditFybm.getText().toString())) {
                    if (mEditFybm.getText().toString().contains("U") || mEditFybm.getText().toString().contains("u")) {
                        if (mEditFybm.getText().toString().length() < 13) {
                            ToastUtil.showSingletonToasts("房源编码：加上字母“U”必须要13位字符");
                            return false;
                        } else {
                            mapParams.put("code", mEditFybm.getText().toString().toUpperCase());
                            paramsStr.append("code=").append(mEditFybm.getText().toString()).append("&");
                        }
                    } else {
                        if (mEditFybm.getText().toString().length() < 12) {
                            ToastUtil.showSingletonToasts("房源编码：纯数字必须要12位字符");
                            return false;
                        } else {
                            mapParams.put("code", mEditFybm.getText().toString().toUpperCase());
                            paramsStr.append("code=").append(mEditFybm.getText().toString()).append("&");
                        }
                    }
                }
            }
        }
        if (mCbS.isChecked()) {
            if (TextUtils.isEmpty(mEditSalePrice.getText().toString())) {
                ToastUtil.showSingletonToasts("请输入期待售价");
                return false;
            } else {
                // The user types the sale price in units of 10000, and it is multiplied back
                // before sending. For example "150" becomes "1500000.0".
                mapParams.put("salePrice", (Double.valueOf(mEditSalePrice.getText().toString()) * 10000.0) + "");
                paramsStr.append("salePrice=").append((Double.valueOf(mEditSalePrice.getText().toString()) * 10000.0) + "").append("&");
            }
        }
        if (mCbZ.isChecked()) {
            if (TextUtils.isEmpty(mEditRentPrice.getText().toString())) {
                ToastUtil.showSingletonToasts("请输入期待租价");
                return false;
            } else {
                mapParams.put("rentPrice", mEditRentPrice.getText().toString());
                paramsStr.append("rentPrice=").append(mEditRentPrice.getText().toString()).append("&");
            }
        }
        // Rebuilds rsType from the ticked boxes: both gives 3, sale only gives 2, rent only gives
        // 1, and neither is rejected.
        if (mCbS.isChecked() && mCbZ.isChecked()) {
            mapParams.put("rsType", 3 + "");
            paramsStr.append("rsType=").append("3").append("&");
        } else if (mCbS.isChecked()) {
            mapParams.put("rsType", 2 + "");
            paramsStr.append("rsType=").append("2").append("&");
        } else if (mCbZ.isChecked()) {
            mapParams.put("rsType", 1 + "");
            paramsStr.append("rsType=").append("1").append("&");
        } else {
            ToastUtil.showSingletonToasts("请选择委托事项");
            return false;
        }
        if (!TextUtils.isEmpty(mTvWtTime.getText().toString())) {
            mapParams.put("validDateEnd", mTvWtTime.getText().toString());
            paramsStr.append("validDateEnd=").append(mTvWtTime.getText().toString()).append("&");
        }
        mapParams.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // The worker id is the last pair in paramsStr and is written without a trailing "&".
        paramsStr.append("workerId=").append(UserPreferenceUtils.getInstance(this).getWorkerId());
        // The version and id come from the loaded record and go into the map only. saveHt needs
        // them to update this contract.
        mapParams.put("version", mContractInfo.getHt().getVersion() + "");
        mapParams.put("id", mContractInfo.getHt().getId() + "");
        mIntentMap.setMap(mapParams);
        mIntentMap.setStr(paramsStr.toString());
        return true;
    }

    /**
     * Posts the encrypted map built by checkData to the update endpoint. On success it finishes
     * the activity. On failure it shows the server message and leaves the form as it is.
     */
    private void saveHt() {
        final String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/updateById";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(mIntentMap.getMap(), "YOUR_AES_KEY"), new FastJsonCallback(this, url, mIntentMap.getMap()) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    finish();
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {

            case R.id.title_back:
                showDelDialog();
                break;
            case R.id.owner_type:
                // Opens the ownership bottom sheet preselected on the current label. The picked
                // position is mapped to its index, 1 or 2, which becomes ownerType and swaps the
                // visible owner container.
                CusBottomSheetFragment mInstance = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int which, CusBottomSheetFragment fragment) {
                        fragment.dismiss();
                        ownerType = comBottomSheetData.get(which).getIndex();
                        setOwnerType();
                    }
                })
                        .setItemTextColor(Color.parseColor("#333333"))
                        .setItemTextSelectedColor(Color.parseColor("#E03236"))
                        .setTitleText("选择产权所属")
                        .setTipGravity(Gravity.LEFT).create();
                mInstance.setListData(comBottomSheetData);
                mInstance.setSelectText(mOwnerType.getText().toString());
                mInstance.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
                break;
            case R.id.tv_add:
                // Shared ownership allows at most five owners. The toast after an add reads the
                // new count, so going from 2 owners to 3 reports the third.
                if (mLayoutOwnerInfoS.getChildCount() >= 5) {
                    ToastUtil.showSingletonToasts("共有产权人数最多为5人");
                    return;
                } else {
                    addOwnerView(null, null);
                    ToastUtil.showSingletonToasts("新增第" + mLayoutOwnerInfoS.getChildCount() + "个产权人成功");
                }
                break;
            case R.id.tv_czzk:
                showCustomerSelect(mCzzkData, mCzzkDataOption);
                break;
            case R.id.tv_buy_time:
                // The picker is built anew with the row's type before it is shown, so its listener
                // fills the right row.
                initTimePicker(2);
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.tv_wt_time:
                initTimePicker(1);
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.tv_lp_name:

                // The building and the room are fixed for an existing contract, so tapping them
                // only shows a toast.
                ToastUtil.showToast(ModifyContractActivity.this, "楼盘名称不能更改");
                break;
            case R.id.tv_dgfh:
                ToastUtil.showToast(ModifyContractActivity.this, "栋阁房号不能更改");
                break;
            case R.id.tv_contact_owner:
                // Preview and save share checkData and the owner-phone check, and differ only in
                // the type passed to validOwner.
                if (checkData()) {
                    validOwner(1);
                }
                break;
            case R.id.tv_look:
                if (checkData()) {
                    validOwner(2);
                }
                break;
            case R.id.titleRight:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Opens the contract instructions page under the base host in WebViewActivity.
                intent.putExtra("url", (HostManage.getBaseUrl(this)) + "/hsl/html/entrustHt-intrustion.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showDelDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks before leaving with unsaved edits. "继续编辑" (keep editing) only records the click. "仍要退出"
     * (exit anyway) finishes the activity without saving.
     */
    public void showDelDialog() {
        final IOSAlertDialog dialog = new IOSAlertDialog(this);
        dialog.setShowMsg(false);
        dialog.builder().setTitle("未提交信息，若此时退出\n会导致已经录入的数据丢失！").setMsg("").setPositiveButton("继续编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        }).setNegativeButton("仍要退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        }).show();
    }

    /**
     * 删除产权人
     * 最小保留2个产权人
     *
     * @param v
     */
    @Override
    public void onDeleteClick(final View v, final int removeCount) {
        if (mLayoutOwnerInfoS.getChildCount() <= 2) {
            ToastUtil.showSingletonToasts("产权人数最少为2人");
            return;
        }
        final BasicMyDialog dialog = new BasicMyDialog(mContext);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("是否确定删除?");
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setCancelTextColor(Color.parseColor("#000000"));

        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog btnDialog) {
                if (which == 1) {
                    mLayoutOwnerInfoS.removeView(v);
                    setItemTitle();
                    mOwnerCount.setText(Html.fromHtml("当前已有<font color='#E03236'>" + mLayoutOwnerInfoS.getChildCount() + "</font>位产权人"));
                    ToastUtil.showSingletonToasts("删除成功");
                }
            }
        });
        dialog.show();
    }


    /**
     * 检查电话号码是否有重复（共有产权）
     */
    private boolean checkPhone(List<CheckPhone> listData) {
        // Compares every pair of phones. For the first entry that has a duplicate, it collects
        // that entry's tag and the tag of every later match, then shows them in one toast and
        // returns false. For example, if owners tagged 1 and 3 share a number, the toast names
        // "1、3". An empty list is rejected outright.
        if (listData == null || listData.size() == 0) {
            ToastUtil.showSingletonToast("请输入电话号码");
            return false;
        }
        for (int i = 0; i < listData.size() - 1; i++) {
            String phone = listData.get(i).phone;
            List<String> tagList = new ArrayList<>();
            boolean define = false;
            for (int j = i + 1; j < listData.size(); j++) {
                if (phone.equals(listData.get(j).phone)) {
                    define = true;
                    if (!tagList.contains("" + listData.get(i).tag)) {
                        tagList.add("" + listData.get(i).tag);
                    }
                    if (!tagList.contains("" + listData.get(j).tag)) {
                        tagList.add("" + listData.get(j).tag);
                    }
                }
            }
            if (define) {
                ToastUtil.showSingletonToasts("第" + StringUtils.onListToString(tagList, "、") + "个产权人手机号重复!");
                return false;
            }
        }
        return true;
    }

    //去掉数字 . 的特殊情况
    public class EtCommonTextWatcher implements TextWatcher {
        private EditText editText;

        public EtCommonTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Allows at most two digits after the first dot. For example, in "12.345" the dot is
            // at index 2 and three digits follow, so the character at index 5 is deleted to give
            // "12.34". Each delete fires this watcher again, so longer pasted tails are trimmed
            // one character at a time. Text with no dot, or with the dot first, is left as it is.
            if (!TextUtils.isEmpty(s.toString())) {
                String str = s.toString();
                int index = str.indexOf(".");
                if (index <= 0) {
                    return;
                }
                int length = str.length() - index - 1;
                if (length > 2) {
                    s.delete(index + 3, index + 4);
                }
            }
        }
    }

    /***
     * 房源编码
     * U  的判断
     */

    public class EtSevenTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }


        @Override
        public void afterTextChanged(Editable s) {
            // Text shorter than two characters is left alone. Each of the four searches below
            // finds a U or u after the first U/u; when one is found, that one character is removed
            // and the method returns, and the edit fires the watcher again.
            if (TextUtils.isEmpty(s.toString()) || s.toString().length() < 2) {
                return;
            }
            int indexU = s.toString().indexOf("U", s.toString().indexOf("U") + 1);
            // When the text has no "u", the search starts at 0, so any U after position 0 is
            // found. For example "1234U" gives index 4 and becomes "1234".
            int indexU2 = s.toString().indexOf("U", s.toString().indexOf("u") + 1);
            int indexU3 = s.toString().indexOf("u", s.toString().indexOf("U") + 1);
            int indexU4 = s.toString().indexOf("u", s.toString().indexOf("u") + 1);
            if (indexU > 0) {
                s.replace(indexU, indexU + 1, "");
                return;
            }
            if (indexU2 > 0) {
                s.replace(indexU2, indexU2 + 1, "");
                return;
            }
            if (indexU3 > 0) {
                s.replace(indexU3, indexU3 + 1, "");
                return;
            }
            if (indexU4 > 0) {
                s.replace(indexU4, indexU4 + 1, "");
                return;
            }
            // A code that starts with U or u may be up to 13 characters and any other code up to
            // 12. Only the first extra character is deleted per pass, and the watcher's re-entry
            // trims the rest.
            if (s.toString().trim().subSequence(0, 1).equals("U") || s.toString().trim().subSequence(0, 1).equals("u")) {
                if (s.toString().length() > 13) {
                    s.delete(13, 14);
                }
            } else {
                if (s.toString().length() > 12) {
                    s.delete(12, 13);
                }
                // In a code that does not start with U, any remaining U or u after the first
                // position is removed.
                int indexU1 = s.toString().indexOf("U");
                int indexu1 = s.toString().indexOf("u");
                if (indexU1 > 0) {
                    s.replace(indexU1, indexU1 + 1, "");
                }
                if (indexu1 > 0) {
                    s.replace(indexu1, indexu1 + 1, "");
                }
            }
        }
    }
}
