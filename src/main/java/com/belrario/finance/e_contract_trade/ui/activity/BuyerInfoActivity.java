/*
 * Collects the buyer side of a trade contract: one to five buyer rows, the buyer's bank account
 * and, for electronic signing, the chosen signers and a signer email. Rows are
 * BuyerOrSellerInfoViewSZ when the house city code equals the SZ open-city value and
 * BuyerOrSellerInfoView otherwise, and every loop over the container casts by that same test. Rows
 * call back through BuyerOrSellerInfoImpl. Before starting a picker, camera or other activity, the
 * activity records the target row in currView and currVid, or in currentHtKhYzInfoView for
 * customer picks, and the picker callback or onActivityResult writes the answer back into that
 * row. Saving runs checkData, which rebuilds mBuyerInfo from the rows and fields, and then
 * setResultData, which returns mBuyerInfo with any collected messages.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.NewMoreSelectBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.bottomSheet.model.ComMoreSelectBottomSheetData;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.bean.BusinessLicenseResult;
import com.belrario.bdlibrary.ocr.util.FileUtil;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract_trade.data.GaoZhiShuData;
import com.belrario.finance.e_contract_trade.entity.BuyerSellerInfo;
import com.belrario.finance.e_contract_trade.entity.E_CustomerInfo;
import com.belrario.finance.e_contract_trade.interfaceImpl.BuyerOrSellerInfoImpl;
import com.belrario.finance.e_contract_trade.ui.view.BuyerOrSellerInfoView;
import com.belrario.finance.e_contract_trade.ui.view.BuyerOrSellerInfoViewSZ;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.JJSCJPhoneView;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.ralravik.basicentity.BankOA;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for the page's own controls and BuyerOrSellerInfoImpl for
 * callbacks raised by each buyer row in mLlContainer.
 */
public class BuyerInfoActivity extends OCRBaseActivity implements View.OnClickListener, BuyerOrSellerInfoImpl {

    /**
     * 照片识别
     */
    public static final int REQUEST_CODE_VALIDATE_IDCARD = 33;
    /**
     * 银行
     */
    public static final int REQUEST_CODE_BANK_SELECT = 34;

    /**
     * Id of the field inside currView that the pending city picker, OCR capture or country choice
     * should fill. It is set before the asynchronous step starts and read when that step finishes.
     */
    private int currVid;
    /**
     * Row that the pending result belongs to, or the bank address TextView itself when the bank
     * address is being picked. Only one target is tracked, so a later click replaces an earlier
     * one that has not finished.
     */
    private View currView;
    private LinearLayout mLlContainer, mRlAdd;
    private ImageView mLeftBtn, mImgBankOcr;
    private TextView mTopTitle, mRightTextView, mTvBankName, mTvBankAddress, mTvSigner;
    private EditText mTvBankNo, mTvBankOwnerName, mTvSignerEmail;
    private View mTopline, mBuyerBankInfoLayout, mBuyerSignerLayout, currentHtKhYzInfoView;
    /**
     * Province tree from NewCityUtils, loaded on a background thread by initAddressData and then
     * flattened into the three picker lists.
     */
    private List<City> dataList;
    /**
     * Carries the "addresses ready" message from the loading thread back to the main thread, where
     * the picker is shown.
     */
    private MyHandler handler;
    private ScrollView scrollView;

    /**
     * Replaced by the signType extra in getIntentData. A missing extra leaves null, which initView
     * and checkData handle like any type other than E_SIGNATURE.
     */
    private EhtContractEnum.SignType mSignType = EhtContractEnum.SignType.PRINT_SIGNATURE;

    //买方信息
    private BuyerSellerInfo mBuyerInfo;
    /**
     * Compared with the SZ open-city value to choose which row class is created and which class
     * the container's children are cast to.
     */
    private String mHouseCityCode;

    //证件类型
    private List<ComBottomSheetData> mIDTypeList = new ArrayList<>();

    /**
     * Loaded from GaoZhiShuData the first time the newer ID-type sheet opens, then reused.
     */
    private List<ComBottomSheetData> mNewIDTypeList;

    //本人签约
    private List<ComBottomSheetData> mOneSelfSignList = new ArrayList<>();

    //国籍
    private List<ComBottomSheetData> mCountryNameList = new ArrayList<>();

    //银行地址
    private City mBankProvince, mBankCity, mBankTown;

    /**
     * The three picker columns run in parallel: options1Items[p] is a province, options2Items[p]
     * holds its cities, and options3Items[p][c] holds the districts of city c. A city with no
     * districts gets a single blank City.
     */
    private ArrayList<City> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<City>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<>();


    private BuyerSellerInfo mSellerInfo; //卖方信息

    /**
     * Set only by MyHandler on the main thread after the first load finishes. Until then
     * initAddressData takes its loading path.
     */
    private boolean isLoadAddress = false;

    /**
     * Signer candidates, one for each row whose getSigner returned non-null. getSignerData
     * rebuilds the list each time it runs.
     */
    private List<ComMoreSelectBottomSheetData> mSignerList = new ArrayList<>();
    private List<Integer> mSignerRows = new ArrayList<>();
    /**
     * Messages gathered by checkData. A non-empty list makes setResultData mark the info as not
     * complete, and the list itself is returned under toastStrList.
     */
    private ArrayList<String> toatStrList = new ArrayList<>();
    /**
     * Comma-joined container positions of the chosen signer rows, e.g. "0,2" when the first and
     * third rows sign.
     */
    private String signerIndex;
    private List<String> signerIndexList = new ArrayList<>();
    /**
     * Tells onActivityResult whether a request code 21 result fills the row's agent record (true)
     * or the main customer fields (false).
     */
    private boolean isDlr = false;
    /**
     * checkData resets this to true at its start and sets it to false on any problem it finds.
     */
    boolean isAllRight = true;

    /**
     * Non-empty reasons returned by the rows' getSignerToast. The first one is shown when no row
     * offers a signer.
     */
    List<String> signerToast = new ArrayList<>();


    private int currentPosition = 0;

    List<E_CustomerInfo> signerList = new ArrayList<>();

    /**
     * The extra keys used here must match the names getIntentData reads back. Both info objects
     * travel as Serializable extras, and the edited buyer info returns to the caller's
     * onActivityResult under requestCode.
     */
    public static void startActivityResult(Activity activity, int requestCode, String houseCityCode,
                                           EhtContractEnum.SignType signType, BuyerSellerInfo buyerInfo, BuyerSellerInfo sellerInfo) {
        Intent intent = new Intent(activity, BuyerInfoActivity.class);
        intent.putExtra("houseCityCode", houseCityCode);
        intent.putExtra("signType", signType);
        intent.putExtra("mBuyerInfo", buyerInfo);
        intent.putExtra("mSellerInfo", sellerInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_buyer_info);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // The order matters. getIntentData sets mSignType and mHouseCityCode, which initView and
        // initData read, and initData fills the views that initView finds.
        getIntentData();
        initView();
        initListener();
        initData();
        // Called with a null view and a zero id, isSelectGat returns at once, so this call opens
        // nothing at start-up.
        isSelectGat(null, 0);
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        // A wrongly typed extra throws ClassCastException during the cast. The exception is
        // logged, and any fields assigned before it keep their values.
        try {
            mHouseCityCode = getIntent().getStringExtra("houseCityCode");
            mSignType = (EhtContractEnum.SignType) getIntent().getSerializableExtra("signType");
            mBuyerInfo = (BuyerSellerInfo) getIntent().getSerializableExtra("mBuyerInfo");
            mSellerInfo = (BuyerSellerInfo) getIntent().getSerializableExtra("mSellerInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guarantees a non-null mBuyerInfo, so later code reads its fields without checking the
        // object itself.
        if (mBuyerInfo == null) {
            mBuyerInfo = new BuyerSellerInfo();
        }
    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        handler = new MyHandler(this);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mTopline = findViewById(R.id.topline);
        mBuyerBankInfoLayout = findViewById(R.id.buyer_bank_info_layout);
        mBuyerSignerLayout = findViewById(R.id.buyer_signer_layout);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_buyer_info_container);
        mRlAdd = (LinearLayout) findViewById(R.id.rl_add);
        mTvBankNo = (EditText) findViewById(R.id.tv_bank_no);
        mImgBankOcr = (ImageView) findViewById(R.id.img_bank_ocr);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mTvBankAddress = (TextView) findViewById(R.id.tv_bank_address);
        mTvBankOwnerName = (EditText) findViewById(R.id.tv_bank_owner_name);
        mTvSigner = (TextView) findViewById(R.id.tv_signer);
        mTvSignerEmail = (EditText) findViewById(R.id.tv_signer_email);

        // The signer and email section is shown only for electronic signing. checkData likewise
        // validates signers and email only in that case.
        if (mSignType == EhtContractEnum.SignType.E_SIGNATURE) {
            mBuyerSignerLayout.setVisibility(View.VISIBLE);
        } else {
            mBuyerSignerLayout.setVisibility(View.GONE);
        }

        mTopTitle.setText("完善买方信息");
        mRightTextView.setText("保存");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setTextColor(Color.parseColor("#252525"));
        mRightTextView.setTextSize(16);

        // Installs the touch listener that dismisses the keyboard while the form is being dragged.
        hideParentSoftKeyborad();

    }

    protected void hideParentSoftKeyborad() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on the first touch and on every move, so scrolling the form
                // closes it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        SystemUtils.hideKeyBoard(BuyerInfoActivity.this);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        SystemUtils.hideKeyBoard(BuyerInfoActivity.this);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView's own touch
                // handling still runs and scrolling works.
                return false;
            }

        });
    }

    /**
     * 事件监听
     */
    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        // rl_add appends an empty row. The button is hidden once five rows exist.
        mRlAdd.setOnClickListener(this);
        mImgBankOcr.setOnClickListener(this);
        mTvBankAddress.setOnClickListener(this);
        mTvSigner.setOnClickListener(this);
        mTvBankName.setOnClickListener(this);
    }

    private void initData() {
        // The sheet callbacks look entries up by the tapped position, not by these ids, so the
        // order of these add calls is the order shown to the user.
        mIDTypeList.add(new ComBottomSheetData(1, "大陆身份证"));
        mIDTypeList.add(new ComBottomSheetData(2, "护照"));
        mIDTypeList.add(new ComBottomSheetData(3, "军官证"));
        mIDTypeList.add(new ComBottomSheetData(4, "港澳台证件"));
        mIDTypeList.add(new ComBottomSheetData(5, "其他"));

        mOneSelfSignList.add(new ComBottomSheetData(1, "本人签约"));
        mOneSelfSignList.add(new ComBottomSheetData(2, "代理人签约"));

        mCountryNameList.add(new ComBottomSheetData(1, "中国大陆"));
        mCountryNameList.add(new ComBottomSheetData(2, "中国香港"));
        mCountryNameList.add(new ComBottomSheetData(3, "中国澳门"));
        mCountryNameList.add(new ComBottomSheetData(4, "中国台湾"));
        mCountryNameList.add(new ComBottomSheetData(5, "其他"));

        // Restores saved rows. Each call passes the saved list size, so every title shows the
        // final total from the first row on: with three saved buyers, the first row is titled
        // against 3, not 1.
        if (mBuyerInfo.list != null && mBuyerInfo.list.size() != 0) {
            for (E_CustomerInfo item : mBuyerInfo.list) {
                addView(item, mBuyerInfo.list.size());
            }

            // The saved signerIndex holds row positions. These match container positions here
            // because the rows were just added in list order.
            if (!TextUtils.isEmpty(mBuyerInfo.signerIndex)) {
                signerIndex = mBuyerInfo.signerIndex;
                signerIndexList = StringUtils.onStringToList(mBuyerInfo.signerIndex, ",");
                for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                    if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                        ((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).setSignerSelected(signerIndexList.contains("" + i));
                    } else {
                        ((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).setSignerSelected(signerIndexList.contains("" + i));
                    }
                }

                List<String> list = new ArrayList<>();
                for (String s : signerIndexList) {
                    // Each saved index is used directly as a position in the saved list. The label
                    // is the customer's ppName when sfbrqs is "1", or the agent's ppName when
                    // sfbrqs is "2" and a dlr record exists.
                    E_CustomerInfo info = mBuyerInfo.list.get(Integer.valueOf(s));
                    if (info != null && "1".equals(info.sfbrqs)) {
                        list.add(info.ppName);
                    } else if (info != null && "2".equals(info.sfbrqs) && info.dlr != null) {
                        list.add(info.dlr.ppName);
                    }
                }

                mTvSigner.setText(StringUtils.onListToString(list, ","));
            }
        } else {
            // With no saved rows, one empty row is shown. The value -1 tells setItemTitle to count
            // the rows itself.
            addView(null, -1);
        }

        mTvSignerEmail.setText(mBuyerInfo.emailAddr);
        mTvBankNo.setText(mBuyerInfo.cardNumber);
        mTvBankName.setText(mBuyerInfo.bankName);
        //银行账号地址
        if (!TextUtils.isEmpty(mBuyerInfo.accountAddrProvinceName)
                && !TextUtils.isEmpty(mBuyerInfo.accountAddrCityName)
                && !TextUtils.isEmpty(mBuyerInfo.accountAddrAreaName)) {
            // The address text and the three City objects are restored only when all three names
            // are present. This keeps the text and the objects in step for checkData, which reads
            // codes from mBankProvince, mBankCity and mBankTown whenever the text is non-empty.
            mTvBankAddress.setText(mBuyerInfo.accountAddrProvinceName + " " +
                    mBuyerInfo.accountAddrCityName + " " +
                    mBuyerInfo.accountAddrAreaName);
            mBankProvince = new City();
            mBankProvince.setCode(mBuyerInfo.accountAddrProvince);
            mBankProvince.setName(mBuyerInfo.accountAddrProvinceName);
            mBankCity = new City();
            mBankCity.setCode(mBuyerInfo.accountAddrCity);
            mBankCity.setName(mBuyerInfo.accountAddrCityName);
            mBankTown = new City();
            mBankTown.setCode(mBuyerInfo.accountAddrArea);
            mBankTown.setName(mBuyerInfo.accountAddrAreaName);
        }
        mTvBankOwnerName.setText(mBuyerInfo.accountName);
    }

    /**
     * The row class depends only on the house city code, which does not change after
     * getIntentData. So every row in the container is the same class, and the casts elsewhere
     * agree with it.
     */
    private void addView(E_CustomerInfo item, int size) {
        if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
            addBuyerSZInfo(item, size);
        } else {
            addBuyerInfo(item, size);
        }
    }

    private void addBuyerSZInfo(E_CustomerInfo item, int listSize) {
        try {
            BuyerOrSellerInfoViewSZ view = new BuyerOrSellerInfoViewSZ(BuyerInfoActivity.this, EhtContractEnum.PeopleInfoType.BUYER, mSignType);
            view.setBuyerOrSellerInfoImpl(this);
            // Customer pick: records this row, marks the main customer (not the agent) as the
            // target, and opens the customer list with request code 21.
            view.findViewById(R.id.layout_name_new).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    currentHtKhYzInfoView = view;
                    isDlr = false;
                    ARouter.getInstance().build("/newcus/CusListActivity")
                            .withInt("type", 4)
                            .withInt("addcustomer", 1)
                            .navigation(BuyerInfoActivity.this, 21);
                }

            });
            com.belrario.widget.JJSCJPhoneView cjphoneview = (JJSCJPhoneView) view.findViewById(R.id.cj_cjphoneview);
            // Editing an existing customer also returns through request code 21, so the same
            // branch in onActivityResult refreshes this row.
            cjphoneview.addPhoneOnClickListener(new JJSCJPhoneView.AddPhoneOnClickListener() {
                @Override
                public void addPhoneListener() {
                    currentHtKhYzInfoView = view;
                    isDlr = false;
                    String cid = cjphoneview.getCid();
                    // Without a cid there is no customer to edit, so the user is asked to pick one
                    // first.
                    if (TextUtils.isEmpty(cid)) {
                        ToastUtil.showSingletonToast("请先选择客户");
                        return;
                    }
                    try {
                        // The edit screen is loaded by class name. If the class cannot be found,
                        // the exception is only logged and nothing opens.
                        Class<?> EditCusInfoActivity = Class.forName("com.belrario.cus.activity.EditCusInfoActivity");
                        Intent intent = new Intent(mContext, EditCusInfoActivity);
                        intent.putExtra("cid", cid);
                        intent.putExtra("isLoadFromCid", true);
                        intent.putExtra("fromType", 1);
                        startActivityForResult(intent, 21);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same as the customer pick above, but with isDlr true, so the result fills the row's
            // agent record.
            view.findViewById(R.id.layout_dlr_name_new).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    currentHtKhYzInfoView = view;
                    isDlr = true;
                    ARouter.getInstance().build("/newcus/CusListActivity")
                            .withInt("type", 4)
                            .withInt("addcustomer", 1)
                            .navigation(BuyerInfoActivity.this, 21);
                }

            });
            JJSCJPhoneView cjdlrphoneview = (JJSCJPhoneView) view.findViewById(R.id.cj_dlr_cjphoneview);
            cjdlrphoneview.addPhoneOnClickListener(new JJSCJPhoneView.AddPhoneOnClickListener() {
                @Override
                public void addPhoneListener() {
                    currentHtKhYzInfoView = view;
                    isDlr = true;
                    String cid = cjdlrphoneview.getCid();
                    if (TextUtils.isEmpty(cid)) {
                        // The agent edit needs the agent's cid, taken from the agent phone view
                        // rather than the customer's.
                        ToastUtil.showSingletonToast("请先选择代理人");
                        return;
                    }
                    try {
                        Class<?> EditCusInfoActivity = Class.forName("com.belrario.cus.activity.EditCusInfoActivity");
                        Intent intent = new Intent(mContext, EditCusInfoActivity);
                        intent.putExtra("cid", cid);
                        intent.putExtra("isLoadFromCid", true);
                        intent.putExtra("fromType", 1);
                        startActivityForResult(intent, 21);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            mLlContainer.addView(view);
            // Five rows is the limit. The add button hides here, and onDeleteClick shows it again
            // once the count drops below five.
            if (mLlContainer.getChildCount() >= 5) {
                mRlAdd.setVisibility(View.GONE);
            }
            // Renumbers every row, not only the new one, before the row's data is filled in.
            setItemTitle(listSize);
            view.setData(item);
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the screen keeps running after a failed
            // row setup.
            e.printStackTrace();
        }
    }

    private void addBuyerInfo(E_CustomerInfo item, int listSize) {
        try {
            // Same wiring as addBuyerSZInfo, but builds a BuyerOrSellerInfoView. The two methods
            // must be changed together so both row kinds behave alike.
            BuyerOrSellerInfoView view = new BuyerOrSellerInfoView(BuyerInfoActivity.this, EhtContractEnum.PeopleInfoType.BUYER, mSignType);
            view.setBuyerOrSellerInfoImpl(this);
            view.findViewById(R.id.layout_name_new).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Records this row as the target of the request code 21 result and marks the
                    // main customer as the one to fill.
                    currentHtKhYzInfoView = view;
                    isDlr = false;
                    ARouter.getInstance().build("/newcus/CusListActivity")
                            .withInt("type", 4)
                            .withInt("addcustomer", 1)
                            .navigation(BuyerInfoActivity.this, 21);
                }

            });
            JJSCJPhoneView cjphoneview = (JJSCJPhoneView) view.findViewById(R.id.cj_cjphoneview);
            cjphoneview.addPhoneOnClickListener(new JJSCJPhoneView.AddPhoneOnClickListener() {
                @Override
                public void addPhoneListener() {
                    currentHtKhYzInfoView = view;
                    isDlr = false;
                    String cid = cjphoneview.getCid();
                    if (TextUtils.isEmpty(cid)) {
                        ToastUtil.showSingletonToast("请先选择客户");
                        return;
                    }
                    try {
                        Class<?> EditCusInfoActivity = Class.forName("com.belrario.cus.activity.EditCusInfoActivity");
                        Intent intent = new Intent(mContext, EditCusInfoActivity);
                        intent.putExtra("cid", cid);
                        intent.putExtra("isLoadFromCid", true);
                        intent.putExtra("fromType", 1);
                        startActivityForResult(intent, 21);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            view.findViewById(R.id.layout_dlr_name_new).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    currentHtKhYzInfoView = view;
                    // The agent pick on this row sets isDlr to true, so the result writes into the
                    // row's dlr record.
                    isDlr = true;
                    ARouter.getInstance().build("/newcus/CusListActivity")
                            .withInt("type", 4)
                            .withInt("addcustomer", 1)
                            .navigation(BuyerInfoActivity.this, 21);
                }

            });
            JJSCJPhoneView cjdlrphoneview = (JJSCJPhoneView) view.findViewById(R.id.cj_dlr_cjphoneview);
            cjdlrphoneview.addPhoneOnClickListener(new JJSCJPhoneView.AddPhoneOnClickListener() {
                @Override
                public void addPhoneListener() {
                    currentHtKhYzInfoView = view;
                    isDlr = true;
                    String cid = cjdlrphoneview.getCid();
                    if (TextUtils.isEmpty(cid)) {
                        ToastUtil.showSingletonToast("请先选择代理人");
                        return;
                    }
                    try {
                        Class<?> EditCusInfoActivity = Class.forName("com.belrario.cus.activity.EditCusInfoActivity");
                        Intent intent = new Intent(mContext, EditCusInfoActivity);
                        intent.putExtra("cid", cid);
                        intent.putExtra("isLoadFromCid", true);
                        intent.putExtra("fromType", 1);
                        startActivityForResult(intent, 21);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The same five-row limit as for SZ rows applies here.
            mLlContainer.addView(view);
            if (mLlContainer.getChildCount() >= 5) {
                mRlAdd.setVisibility(View.GONE);
            }
            setItemTitle(listSize);
            view.setData(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置title
     *
     * @param allCount
     */
    private void setItemTitle(int allCount) {
        // Each row gets its position and a total: allCount as given, or the current child count
        // when allCount is -1. For example, after one of three rows is deleted, the two left get
        // (0, 2) and (1, 2).
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                ((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).setTitle(i, allCount == -1 ? mLlContainer.getChildCount() : allCount);
            } else {
                ((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).setTitle(i, allCount == -1 ? mLlContainer.getChildCount() : allCount);
            }
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Every exit path goes through the confirmation dialog rather than finishing at once.
        if (v.getId() == R.id.leftBtn) {
            showReturnDialog();

        } else if (v.getId() == R.id.rightTextView) {
            // A result is returned only when checkData returns true. It returns false only when a
            // row's own checkData fails; messages in toatStrList do not block saving.
            if(checkData()){
                setResultData();
            }

        } else if (v.getId() == R.id.rl_add) {
            addView(null, -1);

        } else if (v.getId() == R.id.img_bank_ocr) {
            onBankCardOcrClick();

        } else if (v.getId() == R.id.tv_bank_address) {
            // The bank address uses the same city-picker path as the rows. Passing the address
            // view and its own id makes showCityPickerView write the bank fields instead of
            // casting to a row.
            onCityClick(v, v.getId());

        } else if (v.getId() == R.id.tv_signer) {
            // Candidates are rebuilt from the current rows first, so edits made since the sheet
            // was last opened are included.
            getSignerData();
            if (mSignerList != null && mSignerList.size() > 0) {
                showSignerSelect();
            } else {
                // When no row offers a signer, only the first collected reason is shown.
                if (signerToast != null && signerToast.size() > 0) {
                    ToastUtil.showSingletonToasts(signerToast.get(0));
                }
            }

        } else if (v.getId() == R.id.tv_bank_name) {
            // The chosen bank comes back under request code REQUEST_CODE_BANK_SELECT as a BankOA
            // in the "bank" extra.
            ARouter.getInstance().build("/main/app/SearchBankOAActivity").navigation(this, REQUEST_CODE_BANK_SELECT);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key shows the same unsaved-changes dialog as the top-left button.
        showReturnDialog();
    }

    /**
     * 设置返回值
     */
    private void setResultData() {
        // Must run after checkData, which fills mBuyerInfo and toatStrList. isPerfect is true only
        // when no message was collected.
        if(toatStrList != null && toatStrList.size() != 0){
            mBuyerInfo.isPerfect = false;
        }else{
            mBuyerInfo.isPerfect = true;
        }
        Intent intent = new Intent();
        intent.putExtra("buyerInfo", mBuyerInfo);
        intent.putStringArrayListExtra("toastStrList", toatStrList);
        // The caller reads the info under "buyerInfo" and the messages under "toastStrList".
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 证件类型
     */
    private void showIDTypeSelect(View view, int vId) {
        // options is the tapped position in mIDTypeList. The chosen entry goes to field vId of the
        // row that raised the click.
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options, BottomSheetFragment bottomSheetFragment) {
                if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                    ((BuyerOrSellerInfoViewSZ) view).setIDType(vId, mIDTypeList.get(options));
                } else {
                    ((BuyerOrSellerInfoView) view).setIDType(vId, mIDTypeList.get(options));
                }
                bottomSheetFragment.dismiss();
            }
        }).setTitleText("请选择证件类型")
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        // The list is attached after create() and before show().
        bottomSheetFragment.setListData(mIDTypeList);
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void showNewIDTypeSelect(View view, int vId) {
        if (mNewIDTypeList == null) {
            // Same sheet as showIDTypeSelect, but backed by the GaoZhiShuData list.
            mNewIDTypeList = GaoZhiShuData.getSelljlxList();
        }
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options, BottomSheetFragment bottomSheetFragment) {
                // The tapped position is looked up in mNewIDTypeList, not in mIDTypeList.
                if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                    ((BuyerOrSellerInfoViewSZ) view).setIDType(vId, mNewIDTypeList.get(options));
                } else {
                    ((BuyerOrSellerInfoView) view).setIDType(vId, mNewIDTypeList.get(options));
                }
                bottomSheetFragment.dismiss();
            }
        }).setTitleText("请选择证件类型")
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        bottomSheetFragment.setListData(mNewIDTypeList);
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 选择指定的签约人
     */
    private void showSignerSelect() {
        NewMoreSelectBottomSheetFragment bottomSheetFragment = new NewMoreSelectBottomSheetFragment.Builder(this, new NewMoreSelectBottomSheetFragment.OnOptionsSelectListener<ComMoreSelectBottomSheetData>() {
            @Override
            public void onOptionsSelect(List<Integer> options, List<ComMoreSelectBottomSheetData> bottomSheetData, NewMoreSelectBottomSheetFragment bottomSheetFragment) {
                // options are positions in mSignerList, translated through mSignerRows into row
                // positions. Example: with rows 0, 1 and 2, where row 1 offers no signer,
                // mSignerList is [s0, s2] and mSignerRows is [0, 2], so choosing the second entry
                // stores "2".
                signerIndexList = new ArrayList<>();
                for (Integer o : options) {
                    signerIndexList.add("" + mSignerRows.get(o));
                }
                signerIndex = StringUtils.onListToString(signerIndexList, ",");
                // Every row's selected flag is reset from the new list, so rows that were not
                // chosen are cleared.
                for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                    if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                        ((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).setSignerSelected(signerIndexList.contains("" + i));
                    } else {
                        ((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).setSignerSelected(signerIndexList.contains("" + i));
                    }
                }

                // The signer text is made from the labels of the chosen entries, in the order the
                // sheet returns them.
                List<String> list = new ArrayList<>();
                for (ComMoreSelectBottomSheetData data : bottomSheetData) {
                    list.add(data.getLable());
                }

                mTvSigner.setText(StringUtils.onListToString(list, ","));
            }
        }).setTitleText("请选择指定签约人")
                .create();

        bottomSheetFragment.setListData(mSignerList);
        // The tag is BottomSheetFragment's simple name, the same tag the other sheets on this page
        // use.
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 本人签约 代理人签约
     */
    private void showOneselfSignSelect(View view) {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options, BottomSheetFragment bottomSheetFragment) {
                // The choice goes to the row that raised onOneselfClick. The entries are
                // self-signing and agent-signing.
                if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                    ((BuyerOrSellerInfoViewSZ) view).setOneselfSignType(mOneSelfSignList.get(options));
                } else {
                    ((BuyerOrSellerInfoView) view).setOneselfSignType(mOneSelfSignList.get(options));
                }
                bottomSheetFragment.dismiss();
            }
        }).setTitleText("请选择签约人")
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        bottomSheetFragment.setListData(mOneSelfSignList);
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 国籍
     */
    private void showCountryNameSelect(View view) {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options, BottomSheetFragment bottomSheetFragment) {
                // Only SZ rows receive the country. For other rows the sheet just closes.
                if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                    ((BuyerOrSellerInfoViewSZ) view).setCountryName(mCountryNameList.get(options));
                }
                bottomSheetFragment.dismiss();
            }
        }).setTitleText("请选择国籍/区域")
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        bottomSheetFragment.setListData(mCountryNameList);
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 所在城市
     */
    private void showCityPickerView(View view, final int vId) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                City provinceCity = options1Items.get(options1);
                // options1 to options3 are wheel positions. The City objects are read from the
                // province tree rather than from options2Items and options3Items.
                City cityCity = provinceCity.getSubCities().get(options2);
                City areaCity;
                // A city with no districts yields a blank City, matching the blank entry
                // initAddressData placed in the third column.
                if (cityCity.getSubCities() == null || cityCity.getSubCities().size() == 0) {
                    areaCity = new City(0, "", "", null, "", "");
                } else {
                    areaCity = cityCity.getSubCities().get(options3);
                }
                // The bank address keeps its own City objects for checkData. Any other id is
                // passed to the row's setCity.
                if (vId == R.id.tv_bank_address) {
                    mBankProvince = provinceCity;
                    mBankCity = cityCity;
                    mBankTown = areaCity;
                    mTvBankAddress.setText(provinceCity.getName() + " " + cityCity.getName() + " " + areaCity.getName());
                } else {
                    if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                        ((BuyerOrSellerInfoViewSZ) view).setCity(vId, provinceCity, cityCity, areaCity);
                    } else {
                        ((BuyerOrSellerInfoView) view).setCity(vId, provinceCity, cityCity, areaCity);
                    }
                }
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(Color.parseColor("#252525"))
                .setCancelColor(Color.parseColor("#252525"))
                .setTitleBgColor(Color.parseColor("#252525"))
                .setContentTextSize(18)
                .setTextColorCenter(Color.parseColor("#252525"))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setEnableSelectListener(false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2)
                .isDialog(false)
                .build();

        // The picker always opens at the first province, city and district, because the selection
        // is set to 0, 0, 0.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void initAddressData() {
        // The first call loads on a background thread behind a loading dialog. Once MyHandler has
        // set isLoadAddress, later calls just post the ready message, so the picker opens at once.
        if (!isLoadAddress) {
            showLoadDialog(this, "正在获取城市列表");
            new Thread() {
                @Override
                public void run() {
                    // Loading is tried a second time if the first attempt returns nothing.
                    if (dataList == null || dataList.size() == 0) {
                        dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(mContext);
                        if (dataList == null || dataList.size() == 0) {
                            dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(mContext);
                        }
                    }

                    // The lists are built off the main thread. The picker reads them only after
                    // the message reaches the main thread.
                    options1Items.addAll(dataList);

                    for (int i = 0; i < dataList.size(); i++) {
                        ArrayList<City> CityList = new ArrayList<>();
                        ArrayList<ArrayList<City>> Area_List = new ArrayList<>();
                        for (int c = 0; c < dataList.get(i).getSubCities().size(); c++) {
                            City City = dataList.get(i).getSubCities().get(c);
                            CityList.add(City);//添加二级市级
                            ArrayList<City> City_AreaList = new ArrayList<>();//该市级的所有县级列表
                            // A city without districts gets one blank City, so its third column is
                            // never empty.
                            if (dataList.get(i).getSubCities().get(c).getSubCities() == null || dataList.get(i).getSubCities().get(c).getSubCities().size() == 0) {
                                City_AreaList.add(new City(0, "", "", null, "", ""));
                            } else {
                                City_AreaList.addAll(dataList.get(i).getSubCities().get(c).getSubCities());
                            }
                            Area_List.add(City_AreaList);//添加所有县列表
                        }
                        options2Items.add(CityList);//添加二级城市到省级
                        options3Items.add(Area_List);//添加二级城市列表到上级
                    }
                    // what = 1 is the only message MyHandler reacts to.
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }.start();
        } else {
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * 返回提示框
     */
    private void showReturnDialog() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        // Touching outside does not close the dialog; the back key is enabled through
        // setEanbleBackKey.
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("信息还未保存，确定退出？");
        dialog.setCancelText("退出");
        dialog.setOkText("取消");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int clickTag, BasicMyDialog dialog) {
                // Tag 1 keeps the page open. Any other tag finishes without setting a result, so
                // the caller receives RESULT_CANCELED and nothing typed is returned.
                if (clickTag != 1) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled camera or picker leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            // 257 is the request code onCompanyOcrClick uses. A recognised licence fills field
            // currVid of currView, and a failed one shows a toast.
            if (requestCode == 257) {
                final String filePath = data.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH);
                recBusinessLicense(filePath, new OnBusinessLicenseResult() {
                    @Override
                    public void onResult(final BusinessLicenseResult licenseResult) {
                        if (licenseResult != null) {
                            if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                                ((BuyerOrSellerInfoViewSZ) currView).setBusinessLicense(currVid, licenseResult);
                            } else {
                                ((BuyerOrSellerInfoView) currView).setBusinessLicense(currVid, licenseResult);
                            }
                        } else {
                            ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
                        }
                    }
                });
            } else if (requestCode == 258) {
                // 258 comes from onBankCardOcrClick. Spaces are removed from the recognised
                // number, the same way checkData strips them.
                final String filePath = data.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH);
                recBankCard(filePath, new OnBankCardResult() {
                    @Override
                    public void onResult(final BankCardResult bankCardResult) {
                        if (bankCardResult == null) {
                            return; // not recognised: the fields stay as they are
                        }
                        mTvBankNo.setText(bankCardResult.getBankCardNumber().replaceAll(" ", ""));
                        mTvBankName.setText(bankCardResult.getBankName());
                    }
                });

            } else if (requestCode == 259) {
                // 259 comes from onIDCardOcrClick. Only a front-side capture is recognised, and
                // its result goes to the row's setIDCard for field currVid.
                if (data != null) {
                    final String filePath = data.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH);
                    final String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);

                    if (!TextUtils.isEmpty(contentType) && "IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath, new OnIDCardResult() {
                            @Override
                            public void onResult(final IDCardResult result) {
                                if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                                    ((BuyerOrSellerInfoViewSZ) currView).setIDCard(currVid, result);
                                } else {
                                    ((BuyerOrSellerInfoView) currView).setIDCard(currVid, result);
                                }
                            }
                        });
                    }
                }

            } else if (requestCode == REQUEST_CODE_VALIDATE_IDCARD) {
                // A successful return under REQUEST_CODE_VALIDATE_IDCARD sends the current
                // mBuyerInfo back straight away.
                setResultData();

            } else if (requestCode == REQUEST_CODE_BANK_SELECT) {
                if (data != null) {
                    BankOA bankOA = data.getParcelableExtra("bank");
                    if (bankOA != null) {
                        mTvBankName.setText(bankOA.getText());
                    }
                }
            } else if (requestCode == 21) {
                // Request code 21 is shared by the customer list and the customer edit screen.
                // currentHtKhYzInfoView and isDlr, set by the click that launched it, choose the
                // row and whether the main customer or its dlr record is filled.
                if (data != null) {
                    CusListEntity cusBean = (CusListEntity) data.getSerializableExtra("cusBean");
                    if (currentHtKhYzInfoView instanceof BuyerOrSellerInfoViewSZ) {
                        // The row's current info is updated in place and then given back to
                        // setData, so fields that the chosen customer does not supply keep their
                        // values.
                        E_CustomerInfo customerInfo = ((BuyerOrSellerInfoViewSZ) currentHtKhYzInfoView).getCustomerInfo();
                        if (customerInfo == null) {
                            customerInfo = new E_CustomerInfo();
                        }
                        if (!isDlr) {
                            customerInfo.ppName = cusBean.getUserName();
                            customerInfo.customerBh = cusBean.getCsbh();
                            customerInfo.customerId = cusBean.getCid();
                            // An empty ID on the chosen customer keeps the ID already in the row.
                            if (!TextUtils.isEmpty(cusBean.getCsSfz())) {
                                customerInfo.ppZj = cusBean.getCsSfz();
                            }
                            customerInfo.phoneNumbers = cusBean.getPhoneNumbers();
                        } else {
                            // The agent branch writes into the dlr object already held by the
                            // row's info.
                            customerInfo.dlr.ppName = cusBean.getUserName();
                            customerInfo.dlr.customerBh = cusBean.getCsbh();
                            customerInfo.dlr.customerId = cusBean.getCid();
                            if (!TextUtils.isEmpty(cusBean.getCsSfz())) {
                                customerInfo.dlr.ppZj = cusBean.getCsSfz();
                            }
                            customerInfo.dlr.phoneNumbers = cusBean.getPhoneNumbers();
                        }
                        ((BuyerOrSellerInfoViewSZ) currentHtKhYzInfoView).setData(customerInfo);
                    } else if (currentHtKhYzInfoView instanceof BuyerOrSellerInfoView) {
                        // Same update as the SZ branch above, for the other row class.
                        E_CustomerInfo customerInfo = ((BuyerOrSellerInfoView) currentHtKhYzInfoView).getCustomerInfo();
                        if (customerInfo == null) {
                            customerInfo = new E_CustomerInfo();
                        }
                        if (!isDlr) {
                            customerInfo.ppName = cusBean.getUserName();
                            customerInfo.customerBh = cusBean.getCsbh();
                            customerInfo.customerId = cusBean.getCid();
                            if (!TextUtils.isEmpty(cusBean.getCsSfz())) {
                                customerInfo.ppZj = cusBean.getCsSfz();
                            }
                            customerInfo.phoneNumbers = cusBean.getPhoneNumbers();
                        } else {
                            customerInfo.dlr.ppName = cusBean.getUserName();
                            customerInfo.dlr.customerBh = cusBean.getCsbh();
                            customerInfo.dlr.customerId = cusBean.getCid();
                            if (!TextUtils.isEmpty(cusBean.getCsSfz())) {
                                customerInfo.dlr.ppZj = cusBean.getCsSfz();
                            }
                            customerInfo.dlr.phoneNumbers = cusBean.getPhoneNumbers();
                        }
                        ((BuyerOrSellerInfoView) currentHtKhYzInfoView).setData(customerInfo);
                    }
                }
            }
        }
    }

    /**
     * 数据校验
     */
    private boolean checkData() {
        // Refreshes signerIndexList from the rows' current selection before it is saved below.
        getSignerData();
        isAllRight = true;
        if (mBuyerInfo == null) {
            mBuyerInfo = new BuyerSellerInfo();
        }
        // The list is rebuilt from scratch each time, so removed rows drop out and the order
        // follows the container.
        if (mBuyerInfo.list == null) {
            mBuyerInfo.list = new ArrayList<>();
        } else {
            mBuyerInfo.list.clear();
        }
        if(toatStrList == null){
            toatStrList = new ArrayList<>();
        }else{
            toatStrList.clear();
        }
        // An empty container is recorded as a message, not as a failure.
        if(mLlContainer.getChildCount() == 0){
            toatStrList.add("至少添加一条买方信息");
            isAllRight = false;
        }
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                // A row whose checkData returns false stops validation at once with false, and
                // setResultData is not reached.
                if (!((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).checkData()) {
                    isAllRight = false;
                    return false;
                }else{
                    // Rows that pass can still report missing items through getToastStrList. These
                    // are appended, and the row is still saved.
                    if(((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getToastStrList() != null && ((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getToastStrList().size() > 0){
                        isAllRight = false;
                        toatStrList.addAll(((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getToastStrList());
                    }
                }
                mBuyerInfo.list.add(((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getCustomerInfo());
            } else {
                if (!((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).checkData()) {
                    isAllRight = false;
                    return false;
                }else{
                    if(((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getToastStrList() != null && ((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getToastStrList().size() > 0){
                        isAllRight = false;
                        toatStrList.addAll(((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getToastStrList());
                    }
                }
                mBuyerInfo.list.add(((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getCustomerInfo());
            }
        }

        // Spaces are stripped from the card number, and an empty field stores "" rather than null.
        // The bank name and owner name below are trimmed the same way.
        if (TextUtils.isEmpty(mTvBankNo.getText().toString().replaceAll(" ", ""))) {
            mBuyerInfo.cardNumber = "";
        } else {
            mBuyerInfo.cardNumber = mTvBankNo.getText().toString().replaceAll(" ", "");
        }
        if (TextUtils.isEmpty(mTvBankName.getText().toString().trim())) {
            mBuyerInfo.bankName = "";
        } else {
            mBuyerInfo.bankName = mTvBankName.getText().toString().trim();
        }
        if (TextUtils.isEmpty(mTvBankOwnerName.getText().toString().trim())) {
            mBuyerInfo.accountName = "";
        } else {
            mBuyerInfo.accountName = mTvBankOwnerName.getText().toString().trim();
        }
        //银行账号地址
        if (TextUtils.isEmpty(mTvBankAddress.getText().toString().trim())) {
            // No address text clears all six address fields.
            mBuyerInfo.accountAddrProvince = "";
            mBuyerInfo.accountAddrProvinceName = "";
            mBuyerInfo.accountAddrCity = "";
            mBuyerInfo.accountAddrCityName = "";
            mBuyerInfo.accountAddrArea = "";
            mBuyerInfo.accountAddrAreaName = "";
        } else {
            // The address text is set only where these three City objects are also set (initData
            // or the picker), so they are present whenever the text is.
            mBuyerInfo.accountAddrProvince = mBankProvince.getCode();
            mBuyerInfo.accountAddrProvinceName = mBankProvince.getName();
            mBuyerInfo.accountAddrCity = mBankCity.getCode();
            mBuyerInfo.accountAddrCityName = mBankCity.getName();
            mBuyerInfo.accountAddrArea = mBankTown.getCode();
            mBuyerInfo.accountAddrAreaName = mBankTown.getName();
        }

        if (mSignType == EhtContractEnum.SignType.E_SIGNATURE) {
            // Electronic signing needs both signer text and at least one index. Otherwise a
            // message is added and signerIndex is cleared.
            if (TextUtils.isEmpty(mTvSigner.getText().toString().trim()) || signerIndexList == null || signerIndexList.size() == 0) {
                toatStrList.add("请完善买方信息指定签约人");
                mBuyerInfo.signerIndex = null;
                isAllRight = false;
            } else {
                mBuyerInfo.signerIndex = StringUtils.onListToString(signerIndexList, ",");
            }

            // An empty email field leaves any earlier emailAddr in place.
            if (!TextUtils.isEmpty(mTvSignerEmail.getText().toString().trim())) {
                mBuyerInfo.emailAddr = mTvSignerEmail.getText().toString().trim();
            }
        } else {
            // Other sign types drop the signer and the email.
            mBuyerInfo.signerIndex = null;
            mBuyerInfo.emailAddr = "";
        }

        // Reaching this point gives true even when messages were collected; they travel back
        // through setResultData.
        return true;
    }

    /**
     * Rebuilds the signer choices from the rows. Rows that return no signer are skipped, and
     * mSignerRows keeps the row position of each entry, so indices in signerIndexList are row
     * positions. Each row's non-empty reason goes into signerToast.
     */
    private void getSignerData() {
        if (mSignerList == null) {
            mSignerList = new ArrayList<>();
        } else {
            mSignerList.clear();
        }
        mSignerRows.clear();
        if (signerToast == null) {
            signerToast = new ArrayList<>();
        } else {
            signerToast.clear();
        }
        // With no rows, both lists stay empty and signerIndexList keeps its previous value.
        if (mLlContainer == null || mLlContainer.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                ComMoreSelectBottomSheetData signer = ((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getSigner();
                if (signer != null) {
                    mSignerList.add(signer);
                    mSignerRows.add(i);
                }
                // A row can give a reason whether or not it offered a signer. All reasons are
                // kept, in row order.
                if (!TextUtils.isEmpty(((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getSignerToast())) {
                    signerToast.add(((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getSignerToast());
                }
            } else {
                ComMoreSelectBottomSheetData signer = ((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getSigner();
                if (signer != null) {
                    mSignerList.add(signer);
                    mSignerRows.add(i);
                }
                if (!TextUtils.isEmpty(((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getSignerToast())) {
                    signerToast.add(((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getSignerToast());
                }
            }
        }
        // The current selection is read from each candidate's isSelected flag and stored as row
        // positions, replacing signerIndexList even when nothing is selected.
        if (mSignerList != null && mSignerList.size() > 0) {
            signerIndexList = new ArrayList<>();
            for (int i = 0; i < mSignerList.size(); i++) {
                if (mSignerList.get(i).getIsSelected()) {
                    signerIndexList.add("" + mSignerRows.get(i));
                }
            }
        } else {
            signerIndexList = new ArrayList<>();
        }
    }

    /**
     * Handles messages on the thread that created it. initView creates it on the main thread, so
     * the picker is shown on the UI thread.
     */
    public class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while a message is pending. In that case
         * the message does nothing.
         */
        private final WeakReference<BuyerInfoActivity> activityWeakReference;

        public MyHandler(BuyerInfoActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BuyerInfoActivity activity = activityWeakReference.get();
            msg.getData();
            if (activity != null) {
                if (msg.what == 1) {
                    // Marks the tree as loaded, so later city clicks skip the loading thread, then
                    // opens the picker for the target recorded by onCityClick.
                    isLoadAddress = true;
                    closeLoadDialog();
                    showCityPickerView(currView, currVid);
                }
            }
        }
    }

    /**
     * The signer text is refreshed after the row is removed. The add button comes back below five
     * rows, and titles are renumbered from the remaining count.
     */
    @Override
    public void onDeleteClick(View view, int vId) {
        mLlContainer.removeView(view);
        // The row must be removed first. getSignerData then rebuilds signerIndexList from the
        // remaining rows, so stored positions shift with the removal.
        setTvSigner();
        if (mLlContainer.getChildCount() < 5) {
            mRlAdd.setVisibility(View.VISIBLE);
        }
        setItemTitle(-1);
    }

    @Override
    public void onIDTypeClick(View view, int vId) {
        showIDTypeSelect(view, vId);
    }

    /**
     * Decides what onNewIDTypeClick does: empty goes through isSelectGat, "0" only shows a toast,
     * and "1" opens the newer ID-type sheet.
     */
    private String isSelectZjlx;

    @Override
    public void onNewIDTypeClick(View view, int vId) {
        if (TextUtils.isEmpty(isSelectZjlx)) {
            isSelectGat(view, vId);
        } else {
            if ("0".equals(isSelectZjlx)) {
                ToastUtil.showSingletonToast(this, "目前仅支持大陆身份证");
                return;
            } else if ("1".equals(isSelectZjlx)) {
                showNewIDTypeSelect(view, vId);
            }
        }
    }

    @Override
    public void onCityClick(View view, int vId) {
        // The target is recorded first because the picker may open only after the background load
        // finishes.
        currView = view;
        currVid = vId;
        initAddressData();
    }

    @Override
    public void onOneselfClick(View view) {
        showOneselfSignSelect(view);
    }

    @Override
    public void onIDCardOcrClick(View view, int vId) {
        // The recognition result returns as request code 259 and is written to this row and field.
        currView = view;
        currVid = vId;
        Intent intent = new Intent(BuyerInfoActivity.this, CameraActivity.class);
        // The photo is saved to the file from FileUtil.getSaveFile. onActivityResult reads the
        // path back from the returned intent.
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        startActivityForResult(intent, 259);
    }

    /**
     * Not tied to a row, so currView is left unchanged. The result fills the bank number and bank
     * name.
     */
    public void onBankCardOcrClick() {
        Intent intent = new Intent(BuyerInfoActivity.this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_BANK_CARD);
        startActivityForResult(intent, 258);
    }

    @Override
    public void onCompanyOcrClick(View view, int vId) {
        currView = view;
        currVid = vId;
        // The 257 result is read as a business licence and written to this row and field.
        Intent intent = new Intent(BuyerInfoActivity.this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
        startActivityForResult(intent, 257);
    }

    @Override
    public void setDefaultQyr(String count, int position) {
        // A position of -1 clears the signer. Otherwise count is shown as the signer text and the
        // position becomes signerIndex; signerIndexList is not changed here.
        if (position == -1) {
            mTvSigner.setText("");
            signerIndex = "";
        } else {
            mTvSigner.setText(count);
            signerIndex = "" + position;
        }
    }

    @Override
    public void setDeleteQyr(int position) {
        // position is not used. The signer text is rebuilt from every row's current selection.
        setTvSigner();
    }

    @Override
    public void onCountryNameClick(View view, int vId) {
        // The country sheet writes straight to the view it is given; currView and currVid are
        // recorded here as well.
        currView = view;
        currVid = vId;
        showCountryNameSelect(view);
    }

    private void setTvSigner() {
        // Shows the labels of all selected candidates joined with commas; two selected buyers
        // labelled A and B give "A,B".
        getSignerData();
        List<String> signer = new ArrayList<>();
        for (int i = 0; i < mSignerList.size(); i++) {
            if (mSignerList.get(i).getIsSelected()) {
                signer.add(mSignerList.get(i).getLable());
            }
        }
        mTvSigner.setText(StringUtils.onListToString(signer, ","));
    }

    private void isSelectGat(View view, int vId) {
        // Does nothing without a real view and field id. Otherwise it opens the newer ID-type
        // sheet for that field.
        if (view == null || vId == 0) {
            return;
        }
        showNewIDTypeSelect(view, vId);
    }
}
