/*
 * Screen for editing the seller section of a contract bean: it receives an HtInfoBean through the
 * intent, shows one HtKhYzInfoView per seller entry plus extra checkbox, count, qualification and
 * receiving-bank fields, and returns the rebuilt bean under "bean" with RESULT_OK. The house city
 * code read from the bean decides which optional fields are shown, and getSellerInfo writes an
 * empty string for each hidden field. onCreate runs getIntentData, initView, initListener and
 * initData in that order: initView needs the city code that getIntentData reads, and initData
 * fills the views that initView finds. The isChanged flag is set by the watchers, checkbox
 * callbacks, clicks and item views, and it decides whether leaving asks to save first. Camera OCR,
 * the bank search screen and the region picker return their results asynchronously, and currView
 * and currVid record which view made the request.
 */
package com.belrario.finance.ht.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.view.CommonCheckBoxLabelView;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.util.FileUtil;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.ht.bean.HtInfoBean;
import com.belrario.finance.ht.bean.HtKhYxItemInfo;
import com.belrario.finance.ht.bean.HtKhYzInfo;
import com.belrario.finance.ht.data.HtData;
import com.belrario.finance.ht.interfaceImpl.YzKhInfoImpl;
import com.belrario.finance.ht.ui.view.HtKhYzInfoView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.ralravik.basicentity.BankOA;
import com.ralravik.basicentity.data.HtCityData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the YzKhInfoImpl callback for every HtKhYzInfoView it creates, so item views report
 * delete, change, city and ID-card OCR events back here.
 */
public class HtYeZhuInfoActivity extends OCRBaseActivity implements View.OnClickListener, YzKhInfoImpl {
    /**
     * Request code for the bank search route opened from the bank-name row; onActivityResult
     * matches on it to read the chosen BankOA.
     */
    public static final int REQUEST_CODE_BANK_SELECT = 34;
    private ImageView mLeftBtn;
    private LinearLayout mRlAdd;
    private TextView mBtnSaveDraft;
    private LinearLayout mLlContainer;
    private HtKhYzInfo mSellerInfo;
    private ImageView mImgBankOcr;
    private CommonCheckBoxLabelView mLayoutYzInfoSfyqtdk;
    private CommonInputLabelView mLayoutYzInfoQtdksl;
    private TextView mTvBankNoLabel;
    private CommonTextLabelView mLayoutBankInfoBankName;
    private CommonTextLabelView mLayoutBankInfoBankAddress;
    private CommonInputLabelView mLayoutBankInfoBankOwner;
    private ContainsEmojiEditText mTvBankNo;
    private CommonCheckBoxLabelView mLayoutYzInfoSfyf;
    private CommonInputLabelView mLayoutYzInfoFwts;
    private CommonCheckBoxLabelView mLayoutYzInfoYzhjsfbs;
    /**
     * currView and currVid are set by onCityClick and onIDCardOcrClick just before an asynchronous
     * step starts, and are read back when the picker or the OCR result arrives, so each result
     * goes to the view that asked for it.
     */
    private View currView;
    private int currVid;
    /**
     * Province tree loaded once on a worker thread in initAddressData; each province holds its
     * cities and each city holds its districts.
     */
    private List<City> dataList;
    private MyHandler handler;
    private City mBankProvince;
    private City mBankCity;
    private City mBankTown;
    private CommonTextLabelView mLayoutHouseInfoSfzzqx;
    /**
     * City code of the house, taken from the intent bean; it is checked against the HtCityData
     * city sets to decide which optional rows appear.
     */
    private String mHouseCityCode;
    /**
     * Three parallel levels for the region picker: options2Items.get(i) holds the cities of
     * province i, and options3Items.get(i).get(j) holds the districts of city j in province i.
     */
    private ArrayList<City> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<City>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<>();
    /**
     * Set only in MyHandler once the option lists are filled, so later address clicks skip the
     * reload and open the picker straight away.
     */
    private boolean isLoadAddress = false;
    private NestedScrollView scrollView;
    /**
     * True once the user has edited anything; back and the title back button then open the save
     * dialog instead of finishing.
     */
    private boolean isChanged = false;
    /**
     * The whole contract bean from the caller; save replaces only its yzInfo and sends the rest
     * back unchanged.
     */
    private HtInfoBean mHtInfoBean;

    /**
     * Launches this screen for a result; the caller gets the updated bean under the "bean" extra
     * when the user saves.
     */
    public static void startActivityResult(Activity context, int requestCode, HtInfoBean htInfoBean) {
        Intent intent = new Intent(context, HtYeZhuInfoActivity.class);
        intent.putExtra("mHtInfoBean", htInfoBean);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the city code from getIntentData drives visibility in initView, and
        // initData fills views that initView has already found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ht_yz_info);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        getIntentData();
        initView();
        initListener();
        initData();
    }

    /**
     * Reads the bean and its seller block from the intent, and falls back to an empty HtKhYzInfo
     * so that initData and getSellerInfo always have a seller object to work with.
     */
    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        try {
            mHtInfoBean = (HtInfoBean) getIntent().getSerializableExtra("mHtInfoBean");
            if (mHtInfoBean.houseInfo != null) {
                mHouseCityCode = mHtInfoBean.houseInfo.cityId;
            }
            if (mHtInfoBean != null) {
                mSellerInfo = mHtInfoBean.yzInfo;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Exceptions are caught above, so this fallback also covers a failed read.
        if (mSellerInfo == null) {
            mSellerInfo = new HtKhYzInfo();
        }
    }

    /**
     * Finds the views, creates the handler on the UI thread, and shows each optional checkbox row
     * only for cities in its HtCityData set; when a parent row is hidden, its dependent input row
     * is hidden as well.
     */
    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        handler = new MyHandler(HtYeZhuInfoActivity.this);
        mLeftBtn = findViewById(R.id.leftBtn);
        TextView tvTopTitle = findViewById(R.id.topTitle);
        mBtnSaveDraft = findViewById(R.id.btn_save_draft);
        mLlContainer = findViewById(R.id.ll_seller_info_container);
        mRlAdd = findViewById(R.id.rl_add);
        mLayoutYzInfoSfyqtdk = findViewById(R.id.layout_yz_info_sfyqtdk);
        mLayoutYzInfoQtdksl = findViewById(R.id.layout_yz_info_qtdksl);
        mTvBankNoLabel = findViewById(R.id.tv_bank_no_label);
        mLayoutBankInfoBankName = findViewById(R.id.layout_bank_info_bank_name);
        mLayoutBankInfoBankAddress = findViewById(R.id.layout_bank_info_bank_address);
        mLayoutBankInfoBankOwner = findViewById(R.id.layout_bank_info_bank_owner);
        mTvBankNo = findViewById(R.id.tv_bank_no);
        mImgBankOcr = findViewById(R.id.img_bank_ocr);
        mLayoutYzInfoSfyf = findViewById(R.id.layout_yz_info_sfyf);
        mLayoutYzInfoFwts = findViewById(R.id.layout_yz_info_fwts);
        mLayoutYzInfoYzhjsfbs = findViewById(R.id.layout_yz_info_yzhjsfbs);
        mLayoutHouseInfoSfzzqx = findViewById(R.id.layout_house_info_sfzzqx);
        tvTopTitle.setText("完善卖方信息");
        TextViewUtils.setBoldText(tvTopTitle);
        // The dependent rows (mLayoutYzInfoQtdksl, mLayoutYzInfoFwts) are hidden here with their
        // parents; when the parent is visible they are shown or hidden later by the checkbox
        // listeners.
        if (HtCityData.yz_sfyqtdkCity.contains(mHouseCityCode)) {
            mLayoutYzInfoSfyqtdk.setVisibility(View.VISIBLE);
        } else {
            mLayoutYzInfoSfyqtdk.setVisibility(View.GONE);
            mLayoutYzInfoQtdksl.setVisibility(View.GONE);
        }

        if (HtCityData.yz_sfyfCity.contains(mHouseCityCode)) {
            mLayoutYzInfoSfyf.setVisibility(View.VISIBLE);
        } else {
            mLayoutYzInfoSfyf.setVisibility(View.GONE);
            mLayoutYzInfoFwts.setVisibility(View.GONE);
        }
        if (HtCityData.yz_yzhjsfbsCity.contains(mHouseCityCode)) {
            mLayoutYzInfoYzhjsfbs.setVisibility(View.VISIBLE);
        } else {
            mLayoutYzInfoYzhjsfbs.setVisibility(View.GONE);
        }
        // Installed last because it needs scrollView, which is found at the start of this method.
        hideParentSoftKeyborad();
    }

    /**
     * Hides the soft keyboard when the user touches or drags the scroll area.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void hideParentSoftKeyborad() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_DOWN: {
                        SystemUtils.hideKeyBoard(HtYeZhuInfoActivity.this);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        SystemUtils.hideKeyBoard(HtYeZhuInfoActivity.this);
                        break;
                }
                // Returning false leaves the event unconsumed, so the NestedScrollView still
                // scrolls normally.
                return false;
            }
        });
    }

    /**
     * Wires clicks to onClick and sets change-tracking watchers; every listener here sets
     * isChanged, which is why initData clears the flag after it fills the fields.
     */
    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        mRlAdd.setOnClickListener(this);
        mImgBankOcr.setOnClickListener(this);
        mLayoutBankInfoBankName.setOnClickListener(this);
        mLayoutBankInfoBankAddress.setOnClickListener(this);
        mBtnSaveDraft.setOnClickListener(this);
        mLayoutHouseInfoSfzzqx.setOnClickListener(this);
        // A contentTag of 1 means checked: the count row then appears, but only if the city is
        // also in yz_qtdkslCity; any other tag hides the count row.
        mLayoutYzInfoSfyqtdk.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int contentTag) {
                isChanged = true;
                if (contentTag == 1) {
                    if (HtCityData.yz_qtdkslCity.contains(mHouseCityCode)) {
                        mLayoutYzInfoQtdksl.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutYzInfoQtdksl.setVisibility(View.GONE);
                    }
                } else {
                    mLayoutYzInfoQtdksl.setVisibility(View.GONE);
                }
            }
        });
        // Same rule as above for the mLayoutYzInfoFwts row, which is gated by yz_fwslCity.
        mLayoutYzInfoSfyf.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int contentTag) {
                isChanged = true;
                if (contentTag == 1) {
                    if (HtCityData.yz_fwslCity.contains(mHouseCityCode)) {
                        mLayoutYzInfoFwts.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutYzInfoFwts.setVisibility(View.GONE);
                    }
                } else {
                    mLayoutYzInfoFwts.setVisibility(View.GONE);
                }
            }
        });
        // A second argument of 1 turns on the leading-zero correction in PriceTextWatcher; 0 (bank
        // owner name) only toggles the hint and marks the screen changed.
        mLayoutYzInfoQtdksl.addTextChangedListener(new PriceTextWatcher(mLayoutYzInfoQtdksl, 1));
        mLayoutBankInfoBankOwner.addTextChangedListener(new PriceTextWatcher(mLayoutBankInfoBankOwner, 0));
        mLayoutYzInfoFwts.addTextChangedListener(new PriceTextWatcher(mLayoutYzInfoFwts, 1));
        // The card number is a plain EditText-style field, so it gets its own watcher that only
        // records the change.
        mTvBankNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mLayoutYzInfoYzhjsfbs.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int contentTag) {
                isChanged = true;
            }
        });

    }

    /**
     * Fills the screen from mSellerInfo: one item view per stored seller (or a single empty one),
     * then the optional rows, the qualification row and the bank fields.
     */
    private void initData() {

        // An empty or missing list still gets one blank item view, so the form always starts with
        // at least one seller entry.
        if (mSellerInfo.list == null || mSellerInfo.list.size() == 0) {
            addView(null, -1);
        } else {
            for (HtKhYxItemInfo htBuyerNumInfo : mSellerInfo.list) {
                // The position argument is not used for numbering, because setItemTitle renumbers
                // every child by its index.
                addView(htBuyerNumInfo, mSellerInfo.list.size());
            }
        }
        mLayoutYzInfoSfyqtdk.initContent(mSellerInfo.sfyqtdk);
        mLayoutYzInfoQtdksl.initContent(mSellerInfo.qtdksl);
        mLayoutYzInfoSfyf.initContent(mSellerInfo.sfyf);
        mLayoutYzInfoFwts.initContent(mSellerInfo.fwsl);
        mLayoutYzInfoYzhjsfbs.initContent(mSellerInfo.yzhjsfbs);
        // The qualification row stores a tag and shows its label; HtData.getSfzzqxStr maps the
        // stored tag back to the text for this city.
        if (HtCityData.yz_sfzzqxCity.contains(mHouseCityCode)) {
            mLayoutHouseInfoSfzzqx.setVisibility(View.VISIBLE);
            mLayoutHouseInfoSfzzqx.initContentTag(mSellerInfo.sfzzqx);
            mLayoutHouseInfoSfzzqx.initContent(HtData.getSfzzqxStr(mHouseCityCode, mSellerInfo.sfzzqx));
        } else {
            mLayoutHouseInfoSfzzqx.setVisibility(View.GONE);
        }
        mLayoutBankInfoBankName.initContent(mSellerInfo.bankName);
        mLayoutBankInfoBankOwner.initContent(mSellerInfo.accountName);
        mTvBankNo.setText(mSellerInfo.cardNumber);
        // The three region City objects are rebuilt only when all three names are present, so a
        // partial address stays null and getSellerInfo leaves those address fields unset.
        if (!TextUtils.isEmpty(mSellerInfo.accountAddrProvinceName) && !TextUtils.isEmpty(mSellerInfo.accountAddrCityName) && !TextUtils.isEmpty(mSellerInfo.accountAddrAreaName)) {
            mLayoutBankInfoBankAddress.initContent(mSellerInfo.accountAddrProvinceName + " " + mSellerInfo.accountAddrCityName + " " + mSellerInfo.accountAddrAreaName);
            mBankProvince = new City();
            mBankProvince.setCode(mSellerInfo.accountAddrProvince);
            mBankProvince.setName(mSellerInfo.accountAddrProvinceName);
            mBankCity = new City();
            mBankCity.setCode(mSellerInfo.accountAddrCity);
            mBankCity.setName(mSellerInfo.accountAddrCityName);
            mBankTown = new City();
            mBankTown.setCode(mSellerInfo.accountAddrArea);
            mBankTown.setName(mSellerInfo.accountAddrAreaName);
        }
        // Filling the fields above runs the change watchers (for example setText on the card
        // number), so the flag is cleared here so that loaded data does not count as an edit.
        isChanged = false;
    }

    private void addView(HtKhYxItemInfo htBuyerNumInfo, int position) {
        addBuyerInfo(htBuyerNumInfo, position);
    }

    /**
     * Creates a seller item view for this house city, appends it, hides the add row once five or
     * more children exist, renumbers all titles and then binds the data (null gives an empty
     * item).
     */
    private void addBuyerInfo(HtKhYxItemInfo htKhYxItemInfo, int position) {
        try {
            HtKhYzInfoView htKhYzInfoView = new HtKhYzInfoView(this, mHouseCityCode, EhtContractEnum.PeopleInfoType.SELLER, getSupportFragmentManager());
            htKhYzInfoView.setBuyerOrSellerInfoImpl(this);
            mLlContainer.addView(htKhYzInfoView);
            // Example: the fifth item brings the count to 5, so the add row is hidden;
            // onDeleteClick shows it again when the count drops below 5.
            if (mLlContainer.getChildCount() >= 5) {
                mRlAdd.setVisibility(View.GONE);
            }
            setItemTitle(position);
            htKhYzInfoView.setData(htKhYxItemInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renumbers every child by its index; for example, after the second of three items is deleted,
     * the remaining two get titles 0 and 1.
     */
    private void setItemTitle(int position) {
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            ((HtKhYzInfoView) mLlContainer.getChildAt(i)).setTitle(i);
        }
    }


    /**
     * The back button and save are handled first and do not mark the screen changed; every other
     * handled click sets isChanged before it acts, even if the user then cancels the picker or
     * camera.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            if (isChanged) {
                showReturnDialog();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.btn_save_draft) {
            if (check()) {
                save();
            }
        } else {
            isChanged = true;
            if (v.getId() == R.id.rl_add) {
                addView(null, -1);
            } else if (v.getId() == R.id.img_bank_ocr) {
                onBankCardOcrClick();
            } else if (v.getId() == R.id.layout_bank_info_bank_address) {
                onCityClick(v, v.getId());
            } else if (v.getId() == R.id.layout_bank_info_bank_name) {
                // Opens the bank search screen by route; its pick comes back in onActivityResult
                // under REQUEST_CODE_BANK_SELECT.
                ARouter.getInstance().build("/main/app/SearchBankOAActivity").navigation(this, REQUEST_CODE_BANK_SELECT);
            } else if (v.getId() == R.id.layout_house_info_sfzzqx) {
                getSfzzqxList();
            }
        }
    }

    /**
     * Shows the qualification options for the house city in a bottom sheet, with the current label
     * preselected; a choice writes both the label and its tag to the row.
     */
    private void getSfzzqxList() {
        // This list is built from the bean's houseInfo.cityId directly, while initData uses
        // mHouseCityCode, which getIntentData copied from the same field.
        List<ComBottomSheetData> comBottomSheetData = HtData.getSfzzqxList(mHtInfoBean.houseInfo.cityId);
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, CusBottomSheetFragment dialogFragment) {
                        dialogFragment.dismiss();
                        // The label is what the user sees; the tag is what getSellerInfo saves as
                        // sfzzqx.
                        mLayoutHouseInfoSfzzqx.initContent(comBottomSheetData.get(position).getLable());
                        mLayoutHouseInfoSfzzqx.initContentTag(comBottomSheetData.get(position).getTag());
                    }
                }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("售房资质情形").setTipGravity(Gravity.START).setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false).create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(mLayoutHouseInfoSfzzqx.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Same rule as the title back button: unsaved edits open the save dialog, otherwise the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }

    /**
     * Puts the rebuilt seller block into the caller's bean and returns it under "bean"; callers
     * run check() first.
     */
    private void save() {
        mHtInfoBean.yzInfo = getSellerInfo();
        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Validation runs in order: each seller item view first, then the count rows must not be
     * exactly "0" when visible, then the bank fields must be all empty or all filled. The first
     * failure shows its message and stops.
     */
    private boolean check() {
        if (mLlContainer.getChildCount() > 0) {
            for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                if (!((HtKhYzInfoView) mLlContainer.getChildAt(i)).check()) {
                    return false;
                }
            }
        }
        // Only the literal "0" is rejected here; an empty field passes, and input such as "05" has
        // already been reset to "0" by PriceTextWatcher.
        if (mLayoutYzInfoQtdksl.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mLayoutYzInfoQtdksl.getContent()) && "0".equals(mLayoutYzInfoQtdksl.getContent())) {
            ToastUtil.showSingletonToasts("其它贷款笔数必须大于0");
            return false;
        }
        if (mLayoutYzInfoFwts.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mLayoutYzInfoFwts.getContent()) && "0".equals(mLayoutYzInfoFwts.getContent())) {
            ToastUtil.showSingletonToasts("房屋套数必须大于0");
            return false;
        }

        // Example: a card number with no bank name fails checkBank, and the toast asks for the
        // full receiving-account details.
        if (!checkBank()) {
            ToastUtil.showSingletonToasts("请完善完整收款账户的所有信息");
            return false;
        }

        return true;
    }

    /**
     * Accepts the four bank fields only when all four are empty or all four are filled; any mix,
     * such as three of four filled, returns false.
     */
    private boolean checkBank() {
        if (TextUtils.isEmpty(mTvBankNo.getText().toString()) && TextUtils.isEmpty(mLayoutBankInfoBankName.getContent()) && TextUtils.isEmpty(mLayoutBankInfoBankOwner.getContent()) && TextUtils.isEmpty(mLayoutBankInfoBankAddress.getContent())) {
            return true;
        } else if (!TextUtils.isEmpty(mTvBankNo.getText().toString()) && !TextUtils.isEmpty(mLayoutBankInfoBankName.getContent()) && !TextUtils.isEmpty(mLayoutBankInfoBankOwner.getContent()) && !TextUtils.isEmpty(mLayoutBankInfoBankAddress.getContent())) {
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh seller block from the current views: one entry per item view in display
     * order, the optional fields only when their rows are visible, and the bank fields as typed.
     */
    private HtKhYzInfo getSellerInfo() {
        HtKhYzInfo htKhYzInfo = new HtKhYzInfo();
        if (htKhYzInfo.list == null) {
            htKhYzInfo.list = new ArrayList<>();
        } else {
            htKhYzInfo.list.clear();
        }
        if (mLlContainer.getChildCount() == 0) {
            htKhYzInfo.list.clear();
        } else {
            for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                htKhYzInfo.list.add(((HtKhYzInfoView) mLlContainer.getChildAt(i)).getCustomerInfo());
            }
        }


        // A hidden row is written as an empty string and never as a stale value, so a city that
        // does not show the row sends nothing for it.
        if (mLayoutYzInfoSfyqtdk.getVisibility() == View.VISIBLE) {
            htKhYzInfo.sfyqtdk = mLayoutYzInfoSfyqtdk.getCheckBox();
        } else {
            htKhYzInfo.sfyqtdk = "";
        }
        if (mLayoutYzInfoQtdksl.getVisibility() == View.VISIBLE) {
            htKhYzInfo.qtdksl = mLayoutYzInfoQtdksl.getContent();
        } else {
            htKhYzInfo.qtdksl = "";
        }

        if (mLayoutYzInfoSfyf.getVisibility() == View.VISIBLE) {
            htKhYzInfo.sfyf = mLayoutYzInfoSfyf.getCheckBox();
        } else {
            htKhYzInfo.sfyf = "";
        }
        if (mLayoutYzInfoFwts.getVisibility() == View.VISIBLE) {
            htKhYzInfo.fwsl = mLayoutYzInfoFwts.getContent();
        } else {
            htKhYzInfo.fwsl = "";
        }
        if (mLayoutYzInfoYzhjsfbs.getVisibility() == View.VISIBLE) {
            htKhYzInfo.yzhjsfbs = mLayoutYzInfoYzhjsfbs.getCheckBox();
        } else {
            htKhYzInfo.yzhjsfbs = "";
        }
        if (mLayoutHouseInfoSfzzqx.getVisibility() == View.VISIBLE) {
            htKhYzInfo.sfzzqx = mLayoutHouseInfoSfzzqx.getContentTag();
        } else {
            htKhYzInfo.sfzzqx = "";
        }
        htKhYzInfo.cardNumber = mTvBankNo.getText().toString();
        htKhYzInfo.bankName = mLayoutBankInfoBankName.getContent();
        htKhYzInfo.accountName = mLayoutBankInfoBankOwner.getContent();


        // The address parts come from the last picker choice or from initData; if neither set
        // them, the new object keeps its defaults for these fields.
        if (mBankProvince != null) {
            htKhYzInfo.accountAddrProvince = mBankProvince.getCode();
            htKhYzInfo.accountAddrProvinceName = mBankProvince.getName();
        }
        if (mBankCity != null) {
            htKhYzInfo.accountAddrCity = mBankCity.getCode();
            htKhYzInfo.accountAddrCityName = mBankCity.getName();
        }
        if (mBankTown != null) {
            htKhYzInfo.accountAddrArea = mBankTown.getCode();
            htKhYzInfo.accountAddrAreaName = mBankTown.getName();
        }
        return htKhYzInfo;
    }

    /**
     * Builds and shows the three-level region picker over the lists that initAddressData filled;
     * on confirm, a bank-address request stores the province, city and district and shows them
     * joined by spaces.
     */
    private void showCityPickerView(View v, final int vid) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //城市要传区
                City p = options1Items.get(options1);
                City c = p.getSubCities().get(option2);
                City d;
                // A city with no districts gets a blank City, matching the placeholder that
                // initAddressData put into the third column; the shown text then ends with a
                // trailing space, e.g. "P C ".
                if (c.getSubCities() == null || c.getSubCities().size() == 0) {
                    d = new City(0L, "", "", null, "", "");
                } else {
                    d = c.getSubCities().get(options3);
                }
                // Only the bank-address row uses this picker here; the v argument is not read.
                if (vid == R.id.layout_bank_info_bank_address) {
                    mBankProvince = p;
                    mBankCity = c;
                    mBankTown = d;
                    mLayoutBankInfoBankAddress.initContent(p.getName() + " " + c.getName() + " " + d.getName());
                }

            }
        }).setSubmitText("确定").setCancelText("取消").setSubCalSize(16).setSubmitColor(Color.parseColor("#252525")).setCancelColor(Color.parseColor("#252525")).setTitleBgColor(Color.parseColor("#252525")).setContentTextSize(18).setTextColorCenter(Color.parseColor("#252525")).setTextColorOut(getResources().getColor(R.color.color_808080)).isCenterLabel(false).setCyclic(false, false, false).setEnableSelectListener(false).setSelectOptions(0, 0, 0).setOutSideCancelable(true).setDividerColor(getResources().getColor(R.color.C6_line)).setLineSpacingMultiplier(2).isDialog(false).build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Loads the province tree on a worker thread and fills the three option lists, then posts
     * what=1 so that MyHandler opens the picker on the UI thread. Once isLoadAddress is true, it
     * posts the message straight away without reloading.
     */
    private void initAddressData() {
        if (!isLoadAddress) {
            showLoadDialog(this, "正在获取城市列表");
            new Thread() {
                @Override
                public void run() {
                    // Tries the application context first and retries with mContext if that gives
                    // nothing.
                    if (dataList == null || dataList.size() == 0) {
                        dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(getApplicationContext());
                        if (dataList == null || dataList.size() == 0) {
                            dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(mContext);
                        }
                    }
                    // The lists are only appended to, so they must be filled just once;
                    // isLoadAddress prevents a second fill after the first load is done.
                    options1Items.addAll(dataList);
                    for (int i = 0; i < dataList.size(); i++) {//遍历省份
                        ArrayList<City> cityList = new ArrayList<>();//该省的城市列表（第二级）
                        ArrayList<ArrayList<City>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

                        for (int c = 0; c < dataList.get(i).getSubCities().size(); c++) {//遍历该省份的所有城市
                            cityList.add(dataList.get(i).getSubCities().get(c));//添加城市
                            ArrayList<City> City_AreaList = new ArrayList<>();
                            // A city with no districts still gets a one-item list holding a blank
                            // City, so the third picker column always has an entry at the selected
                            // index.
                            if (dataList.get(i).getSubCities().get(c).getSubCities() == null || dataList.get(i).getSubCities().get(c).getSubCities().size() == 0) {
                                City_AreaList.add(new City(0L, "", "", null, "", ""));
                            } else {
                                City_AreaList.addAll(dataList.get(i).getSubCities().get(c).getSubCities());
                            }
                            Province_AreaList.add(City_AreaList);
                        }
                        options2Items.add(cityList);
                        options3Items.add(Province_AreaList);
                    }
                    // The message goes through the handler because showCityPickerView touches
                    // views and must run on the UI thread.
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }.start();
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Asks whether to save unsaved edits; the dialog cannot be dismissed by touching outside it,
     * so the user must choose save or exit.
     */
    private void showReturnDialog() {
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("保存提醒");
        dialog.setMsg("修改内容还未保存，是否保存？");
        dialog.setCancelText("退出");
        dialog.setOkText("保存");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int status, BasicMyDialog dialog) {
                // Status 1 is the save button: it validates and saves, and a failed check keeps
                // the screen open with the toast shown. Any other status finishes without saving.
                if (status == 1) {
                    if (check()) {
                        save();
                    }
                } else {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Dispatches results that arrive with RESULT_OK: 259 is the ID-card camera started by
     * onIDCardOcrClick, 258 is the bank-card camera from onBankCardOcrClick, and
     * REQUEST_CODE_BANK_SELECT is the bank search screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the front side is recognised, and the result goes to the item view saved in
            // currView with the field id in currVid.
            if (requestCode == 259) {
                if (data != null) {
                    String contentType = data.getStringExtra("contentType");
                    String filePath = data.getStringExtra("outputFilePath");
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath, new OnIDCardResult() {
                                @Override
                                public void onResult(IDCardResult result) {
                                    ((HtKhYzInfoView) currView).setIdCard(currVid, result);
                                }
                            });
                        }
                    }
                }
            } else if (requestCode == 258) {
                // The camera returns the same output path that onBankCardOcrClick passed in.
                String filePath = data.getStringExtra("outputFilePath");
                recBankCard(filePath, new OnBankCardResult() {
                    @Override
                    public void onResult(BankCardResult result) {
                        if (result == null) {
                            return; // not recognised: the fields stay as they are
                        }
                        // Spaces are stripped from the recognised number, e.g. "6222 0000 1111"
                        // becomes "622200001111", and the recognised bank name fills the bank-name
                        // row.
                        mTvBankNo.setText(result.getBankCardNumber().replaceAll(" ", ""));
                        mLayoutBankInfoBankName.initContent(result.getBankName());
                    }
                });
            } else if (requestCode == REQUEST_CODE_BANK_SELECT) {
                // The search screen returns the chosen bank as a Parcelable under "bank"; only its
                // display text is kept.
                if (data != null) {
                    BankOA bankOA = data.getParcelableExtra("bank");
                    if (bankOA != null) {
                        mLayoutBankInfoBankName.initContent(bankOA.getText());
                    }
                }
            }
        }
    }

    /**
     * Called by an item view's delete action: removes that view, shows the add row again below
     * five items and renumbers the rest.
     */
    @Override
    public void onDeleteClick(View v, int position) {
        mLlContainer.removeView(v);
        if (mLlContainer.getChildCount() < 5) {
            mRlAdd.setVisibility(View.VISIBLE);
        }
        setItemTitle(-1);
    }

    /**
     * Remembers the requesting view and field id, then loads or reuses the region lists; the
     * picker opens when MyHandler gets the ready message.
     */
    public void onCityClick(View v, int vid) {
        currView = v;
        currVid = vid;
        initAddressData();
    }

    /**
     * Company OCR is not handled on this screen.
     */
    @Override
    public void onCompanyOcrClick(View v, int vid) {

    }

    /**
     * Records which item view and field asked for ID-card OCR, so that the 259 result in
     * onActivityResult can be passed back to it.
     */
    @Override
    public void onIDCardOcrClick(View v, int vid) {
        currView = v;
        currVid = vid;
        Intent intent = new Intent(this, CameraActivity.class);
        // The same output path is read back from the result extras and given to recIDCard.
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "IDCardFront");
        this.startActivityForResult(intent, 259);


    }

    /**
     * Item views report their own edits here, so the save prompt also covers changes inside the
     * seller entries.
     */
    @Override
    public void onChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }

    /**
     * Text changes from item views need no handling here; change tracking goes through onChanged.
     */
    @Override
    public void onTextChanged(String str, int type) {

    }

    /**
     * Opens the camera in bank-card mode; the photo path returns with request code 258 and is
     * recognised in onActivityResult.
     */
    public void onBankCardOcrClick() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "bankCard");
        this.startActivityForResult(intent, 258);
    }

    /**
     * Runs on the looper of the thread that creates it (the UI thread, in initView); message 1
     * marks the region lists as loaded, closes the loading dialog and shows the picker.
     */
    public class MyHandler extends Handler {
        private final WeakReference<HtYeZhuInfoActivity> activityWeakReference;

        public MyHandler(HtYeZhuInfoActivity activity) {
            this.activityWeakReference = new WeakReference<HtYeZhuInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final HtYeZhuInfoActivity activity = activityWeakReference.get();
            if (activity != null) {
                if (msg.what == 1) {
                    // Reached only after the worker thread has filled the option lists, so later
                    // calls to initAddressData can skip loading.
                    isLoadAddress = true;
                    closeLoadDialog();
                    showCityPickerView(currView, currVid);
                }
            }
        }
    }

    /**
     * Watches a CommonInputLabelView: it shows the stored hint only while the field is empty,
     * marks the screen changed on each edit and, when type is 1, resets a number with a leading
     * zero to "0".
     */
    public class PriceTextWatcher implements TextWatcher {
        CommonInputLabelView view;
        int type;
        String hit;
        String zero = "0";
        String zeroPoint = "0.";

        /**
         * The maxDecimalPlace value is stored as type and only compared with 1; the original hint
         * is kept so that it can be restored when the field is cleared.
         */
        public PriceTextWatcher(CommonInputLabelView view, int maxDecimalPlace) {
            this.view = view;
            this.type = maxDecimalPlace;
            this.hit = view.getHit();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The hint is cleared while there is text and put back when the text becomes empty.
            if (TextUtils.isEmpty(s.toString())) {
                view.setHit(hit);
            } else {
                view.setHit("");
            }
            isChanged = true;
            // 0开头的纠正
            if (s.toString().startsWith(zero) && type == 1) {
                // Examples with type 1: "05" becomes "0", while "0" and "0.5" stay as they are, so
                // a count cannot keep a leading zero before another digit.
                if (s.toString().length() > 1) {
                    if (!s.toString().startsWith(zeroPoint)) {
                        view.initContent("0".toString());
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
