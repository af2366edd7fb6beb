/*
 * Collects the seller side of a trade contract: one to five per-person rows, a receiving bank
 * account and, for electronic signing, the designated signers and a contact email, then hands the
 * result back to the caller. Each row is a BuyerOrSellerInfoViewSZ when the house city code
 * matches the SZ value and a BuyerOrSellerInfoView otherwise, and it reports its clicks through
 * BuyerOrSellerInfoImpl. Before a picker or camera opens for a row, the activity stores that row
 * in currView and currVid so the later result reaches it. Saving runs checkData, which rebuilds
 * mSellerInfo from the rows and fields in child order and gathers missing-field messages in
 * toatStrList, and then setResultData returns both with RESULT_OK. The province, city and district
 * columns are built once on a worker thread and handed back to the main thread through MyHandler
 * before the picker opens.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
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
import com.belrario.widget.pickerview.OptionsPickerView;
import com.ralravik.basicentity.BankOA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 卖方信息
 */
public class SellerInfoActivity  extends OCRBaseActivity implements View.OnClickListener, BuyerOrSellerInfoImpl {

    /**
     * Launches this screen for a result. The four extra keys must match the ones read in
     * getIntentData, and the caller receives the keys written by setResultData under the same
     * requestCode.
     */
    public static void startActivityResult(Activity activity, int requestCode, String houseCityCode, EhtContractEnum.SignType signType, BuyerSellerInfo buyerInfo, BuyerSellerInfo sellerInfo) {
        Intent intent = new Intent(activity, SellerInfoActivity.class);
        intent.putExtra("houseCityCode", houseCityCode);
        intent.putExtra("signType", signType);
        intent.putExtra("mBuyerInfo", buyerInfo);
        intent.putExtra("mSellerInfo", sellerInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    private NestedScrollView scrollView;
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private View mTopline;
    private LinearLayout mLlContainer;
    /**
     * Row that adds another person; it hides once the container holds five rows and shows again
     * when a delete drops the count below five.
     */
    private LinearLayout mRlAdd;

    /**
     * Bank account block; checkData copies its fields into mSellerInfo and initData restores them
     * from it.
     */
    private View mBuyerBankInfoLayout;
    private ContainsEmojiEditText mTvBankNo;
    private ImageView mImgBankOcr;
    private TextView mTvBankName;
    private TextView mTvBankAddress;
    private ContainsEmojiEditText mTvBankOwnerName;

    private View mBuyerSignerLayout;
    private TextView mTvSigner;
    private ContainsEmojiEditText mTvSignerEmail;

    /**
     * Request code whose RESULT_OK calls setResultData directly; 0x21 is 33, which keeps it apart
     * from the camera codes 257 to 259.
     */
    public static final int REQUEST_CODE_VALIDATE_IDCARD = 0x21;
    /**
     * Request code for the bank search screen opened from the bank name field; the picked bank's
     * text replaces mTvBankName in onActivityResult.
     */
    public static final int REQUEST_CODE_BANK_SELECT = 0x22;

    private String mHouseCityCode;
    /**
     * Default sign type, which getIntentData overwrites; a missing extra leaves it null, and every
     * E_SIGNATURE comparison in this class then treats it as a non-electronic type.
     */
    private EhtContractEnum.SignType mSignType = EhtContractEnum.SignType.PRINT_SIGNATURE;
    /**
     * Option lists for the single-choice bottom sheets. The position picked in a sheet indexes the
     * same list, so the order here decides which entry a row receives.
     */
    private List<ComBottomSheetData> mIDTypeList = new ArrayList<>();//证件类型
    private List<ComBottomSheetData> mOneSelfSignList = new ArrayList<>();//签约人类型
    private List<ComBottomSheetData> mCountryNameList = new ArrayList<>();//国籍/区域
    /**
     * Filled from GaoZhiShuData on the first showNewIDTypeSelect call and reused after that.
     */
    private List<ComBottomSheetData> mNewIDTypeList;//新证件类型

    /**
     * Object returned to the caller; checkData rebuilds its list from the rows on every save.
     */
    private BuyerSellerInfo mSellerInfo;
    private BuyerSellerInfo mBuyerInfo;

    /**
     * Row view and view id that last asked for a row-bound picker or camera capture. Results that
     * arrive later through MyHandler or onActivityResult are applied to this pair, so those
     * callbacks set it before opening their UI.
     */
    private View currView;
    private int currVid;
    /**
     * Created in initView on the main thread, so a message posted from the address-loading thread
     * is handled on the main thread.
     */
    private MyHandler handler;

    private List<City> dataList;
    /**
     * Parallel picker columns: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the districts of city j in province i. initAddressData
     * fills them.
     */
    private ArrayList<City> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<City>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<>();
    /**
     * Set by MyHandler after the first load, so later picker requests skip the worker thread and
     * reuse the filled columns.
     */
    private boolean isLoadAddress = false;
    /**
     * Bank region chosen in the picker or restored in initData; checkData reads their codes and
     * names whenever the bank address text is non-empty.
     */
    private City mBankProvince, mBankCity, mBankTown;
    /**
     * mSignerList and mSignerRowList are parallel: entry k of the first came from the row at child
     * index mSignerRowList.get(k), and getSignerData rebuilds both together.
     */
    private List<ComMoreSelectBottomSheetData> mSignerList = new ArrayList<>();
    private List<Integer> mSignerRowList = new ArrayList<>();
    /**
     * Missing-field messages from the last checkData; an empty list marks the result as complete
     * in setResultData.
     */
    private ArrayList<String> toatStrList = new ArrayList<>();
    /**
     * Comma-joined selected signer row indices as set by the signer sheet, initData or
     * setDefaultQyr; checkData saves from signerIndexList instead.
     */
    private String signerIndex;
    /**
     * Selected signer row indices as strings, for example ["0", "2"]; a row is marked selected
     * when its child index appears in this list.
     */
    private List<String> signerIndexList = new ArrayList<>();
    /**
     * Steers onNewIDTypeClick: empty goes through isSelectGat, "0" only shows a toast, and "1"
     * opens the new ID type sheet.
     */
    private String isSelectZjlx;

    boolean isAllRight = true;
    /**
     * Messages reported by rows through getSignerToast; the first one is shown when the signer
     * field is tapped and there are no candidates.
     */
    List<String> signerToast = new ArrayList<>();

    private int currentPosition = 0;


    /**
     * Order matters here. The intent is read before initView, which shows or hides the signer
     * block by mSignType, and initData needs the views and handler that initView creates. The
     * final isSelectGat call passes a null view, so it returns without showing anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_seller_info);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        getIntentData();
        initView();
        initListener();
        initData();
        isSelectGat(null, 0);
    }

    /**
     * Reads the launch extras; a failed cast is only logged. An absent seller extra is replaced
     * with an empty BuyerSellerInfo so initData can read its fields.
     */
    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        try {
            mHouseCityCode = getIntent().getStringExtra("houseCityCode");
            mSignType = (EhtContractEnum.SignType) getIntent().getSerializableExtra("signType");
            mBuyerInfo = (BuyerSellerInfo) getIntent().getSerializableExtra("mBuyerInfo");
            mSellerInfo = (BuyerSellerInfo) getIntent().getSerializableExtra("mSellerInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSellerInfo == null) {
            mSellerInfo = new BuyerSellerInfo();
        }
    }

    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        handler = new MyHandler(this);
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mTopline = findViewById(R.id.topline);
        mBuyerBankInfoLayout = findViewById(R.id.buyer_bank_info_layout);
        mBuyerSignerLayout = findViewById(R.id.buyer_signer_layout);
        mLlContainer = findViewById(R.id.ll_seller_info_container);
        mRlAdd = findViewById(R.id.rl_add);

        mTvBankNo = findViewById(R.id.tv_bank_no);
        mImgBankOcr = findViewById(R.id.img_bank_ocr);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mTvBankAddress = (TextView) findViewById(R.id.tv_bank_address);
        mTvBankOwnerName = findViewById(R.id.tv_bank_owner_name);
        mTvSigner = (TextView) findViewById(R.id.tv_signer);
        mTvSignerEmail = findViewById(R.id.tv_signer_email);


        // The signer block is visible only for E_SIGNATURE, the same type under which checkData
        // requires a designated signer.
        if (mSignType == EhtContractEnum.SignType.E_SIGNATURE) {
            mBuyerSignerLayout.setVisibility(View.VISIBLE);
        } else {
            mBuyerSignerLayout.setVisibility(View.GONE);
        }
        mTopTitle.setText("完善卖方信息");
        mRightTextView.setText("保存");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setTextColor(Color.parseColor("#252525"));
        mRightTextView.setTextSize(16);
        hideParentSoftKeyborad();
    }

    /**
     * Hides the soft keyboard when a touch starts or moves on the scroll view. ACTION_DOWN falls
     * through to the ACTION_MOVE case, and returning false leaves the event to the scroll view so
     * scrolling still works.
     */
    protected void hideParentSoftKeyborad() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 按动
                    case MotionEvent.ACTION_MOVE: // 移动
                        SystemUtils.hideKeyBoard(SellerInfoActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * Rows wire their own controls and report back through BuyerOrSellerInfoImpl, so only the
     * activity's own views are registered here.
     */
    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        mRlAdd.setOnClickListener(this);
        mImgBankOcr.setOnClickListener(this);
        mTvBankAddress.setOnClickListener(this);
        mTvSigner.setOnClickListener(this);
        mTvBankName.setOnClickListener(this);

    }

    /**
     * Builds the option lists, then recreates one row per saved customer, or a single blank row
     * when none are saved. It then restores the signer selection and bank fields from mSellerInfo.
     */
    private void initData() {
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

        if (mSellerInfo.list == null || mSellerInfo.list.size() == 0) {
            // Position -1 makes setItemTitle use the live child count as the total.
            addView(null, -1);
        } else {
            for (E_CustomerInfo info : mSellerInfo.list) {
                // Passing the final list size as the total gives every row the same total; for
                // example, three saved people give totals of 3 for rows 0, 1 and 2.
                addView(info, mSellerInfo.list.size());
            }
            if (!TextUtils.isEmpty(mSellerInfo.signerIndex)) {
                signerIndex = mSellerInfo.signerIndex;
                // Saved indices are child positions, and they match list positions because rows
                // are added in list order. For example, "0,2" selects rows 0 and 2 and leaves row
                // 1 unselected.
                signerIndexList = StringUtils.onStringToList(mSellerInfo.signerIndex, ",");
                for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                    if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                        ((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).setSignerSelected(signerIndexList.contains("" + i));
                    } else {
                        ((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).setSignerSelected(signerIndexList.contains("" + i));
                    }
                }
                // The signer text shows ppName for sfbrqs "1", and dlr.ppName for sfbrqs "2" when
                // dlr is present; any other entry adds nothing. Each saved index is passed to
                // list.get, so it must be below the list size.
                List<String> signerList = new ArrayList<>();
                for (String s : signerIndexList) {
                    E_CustomerInfo customerInfo = mSellerInfo.list.get(Integer.valueOf(s));
                    if (customerInfo != null && "1".equals(customerInfo.sfbrqs)) {
                        signerList.add(customerInfo.ppName);
                    } else if (customerInfo != null && "2".equals(customerInfo.sfbrqs) && customerInfo.dlr != null) {
                        signerList.add(customerInfo.dlr.ppName);
                    }
                }
                mTvSigner.setText(StringUtils.onListToString(signerList, ","));
            }
        }
        mTvSignerEmail.setText(mSellerInfo.emailAddr);

        mTvBankNo.setText(mSellerInfo.cardNumber);
        mTvBankName.setText(mSellerInfo.bankName);
        // The bank region is restored only when all three names are present. The City objects
        // rebuilt here carry the codes that checkData later writes back, so a partial saved region
        // leaves the field empty until it is picked again.
        if (!TextUtils.isEmpty(mSellerInfo.accountAddrProvinceName) && !TextUtils.isEmpty(mSellerInfo.accountAddrCityName) && !TextUtils.isEmpty(mSellerInfo.accountAddrAreaName)) {
            mTvBankAddress.setText(mSellerInfo.accountAddrProvinceName + " " + mSellerInfo.accountAddrCityName + " " + mSellerInfo.accountAddrAreaName);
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
        mTvBankOwnerName.setText(mSellerInfo.accountName);
    }

    /**
     * Chooses the row type by house city. Every cast elsewhere in this class repeats the same
     * test, so all rows on one screen share one type.
     */
    private void addView(E_CustomerInfo customerInfo, int position) {
        if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
            addBuyerSZInfo(customerInfo, position);
        } else {
            addBuyerInfo(customerInfo, position);
        }
    }

    /**
     * Creates a seller row, registers this activity as its callback and appends it; the add row
     * hides at five children. Titles are refreshed before setData fills the new row, and any
     * exception is only logged.
     */
    private void addBuyerSZInfo(E_CustomerInfo customerInfo, int position) {
        try {
            BuyerOrSellerInfoViewSZ buyerOrSellerInfoViewSZ = new BuyerOrSellerInfoViewSZ(this, EhtContractEnum.PeopleInfoType.SELLER, mSignType);
            buyerOrSellerInfoViewSZ.setBuyerOrSellerInfoImpl(this);
            mLlContainer.addView(buyerOrSellerInfoViewSZ);
            if (mLlContainer.getChildCount() >= 5) {
                mRlAdd.setVisibility(View.GONE);
            }
            setItemTitle(position);
            buyerOrSellerInfoViewSZ.setData(customerInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as addBuyerSZInfo, for the default row type.
     */
    private void addBuyerInfo(E_CustomerInfo customerInfo, int position) {
        try {
            BuyerOrSellerInfoView buyerOrSellerInfoView = new BuyerOrSellerInfoView(this, EhtContractEnum.PeopleInfoType.SELLER, mSignType);
            buyerOrSellerInfoView.setBuyerOrSellerInfoImpl(this);
            mLlContainer.addView(buyerOrSellerInfoView);
            if (mLlContainer.getChildCount() >= 5) {
                mRlAdd.setVisibility(View.GONE);
            }
            setItemTitle(position);
            buyerOrSellerInfoView.setData(customerInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives every row its child index and a total: position itself, or the current child count
     * when position is -1. For example, after row 1 of three is deleted, the remaining rows get
     * (0, 2) and (1, 2).
     */
    private void setItemTitle(int position) {
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                ((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).setTitle(i, position == -1 ? mLlContainer.getChildCount() : position);
            } else {
                ((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).setTitle(i, position == -1 ? mLlContainer.getChildCount() : position);
            }
        }
    }

    /**
     * Every click is first reported to DSAgent. The bank address reuses onCityClick with its own
     * id, so the picker callback recognises tv_bank_address and writes to the bank fields instead
     * of a row.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int i = view.getId();
        if (i == R.id.leftBtn) {
            showReturnDialog();

        } else if (i == R.id.rightTextView) {
            //提交
            if (checkData()) {
                setResultData();
            }

        } else if (i == R.id.rl_add) {
            addView(null, -1);

        } else if (i == R.id.img_bank_ocr) {
            onBankCardOcrClick();

        } else if (i == R.id.tv_bank_address) {
            onCityClick(view, view.getId());

        } else if (i == R.id.tv_signer) {
            // Candidates are rebuilt from the rows before each opening, so the sheet reflects the
            // current row contents. With no candidates the first row-supplied signer message is
            // shown, and nothing happens if there is none.
            getSignerData();
            if (mSignerList != null && mSignerList.size() > 0) {
                showSignerSelect();
            } else if (signerToast != null && signerToast.size() > 0) {
                ToastUtil.showSingletonToasts(signerToast.get(0));
            }

        } else if (i == R.id.tv_bank_name) {
            // Opens the bank search route through ARouter; the result arrives in onActivityResult
            // under REQUEST_CODE_BANK_SELECT.
            ARouter.getInstance().build("/main/app/SearchBankOAActivity").navigation(this, REQUEST_CODE_BANK_SELECT);

        }
    }

    /**
     * Back is intercepted so that leaving always goes through the confirm dialog.
     */
    @Override
    public void onBackPressed() {
        showReturnDialog();
    }

    /**
     * Marks the seller info perfect only when the last checkData left no messages. It then returns
     * the object under "sellerInfo" and the messages under "toastStrList" and closes. It depends
     * on both having been filled by checkData.
     */
    private void setResultData() {
        if (toatStrList == null || toatStrList.size() == 0) {
            mSellerInfo.isPerfect = true;
        } else {
            mSellerInfo.isPerfect = false;
        }
        Intent intent = new Intent();
        intent.putExtra("sellerInfo", mSellerInfo);
        intent.putStringArrayListExtra("toastStrList", toatStrList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Single-choice sheet over mIDTypeList; the picked entry and the view id go to the row that
     * asked, cast according to the house city.
     */
    private void showIDTypeSelect(final View view, final int vId) {
        BottomSheetFragment dialogFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment dialogFragment) {
                if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                    ((BuyerOrSellerInfoViewSZ) view).setIDType(vId, mIDTypeList.get(position));
                } else {
                    ((BuyerOrSellerInfoView) view).setIDType(vId, mIDTypeList.get(position));
                }

                dialogFragment.dismiss();
            }
        }).setTitleText("请选择证件类型")
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        dialogFragment.setListData(mIDTypeList);
        dialogFragment.show(this.getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * The picked positions are mapped to row indices, which become signerIndex and
     * signerIndexList. Each row is marked selected when its child index appears in that list.
     */
    private void showSignerSelect() {
        NewMoreSelectBottomSheetFragment dialogFragment = new NewMoreSelectBottomSheetFragment.Builder(this, new NewMoreSelectBottomSheetFragment.OnOptionsSelectListener<ComMoreSelectBottomSheetData>() {
            @Override
            public void onOptionsSelect(List<Integer> positions, List<ComMoreSelectBottomSheetData> listData, NewMoreSelectBottomSheetFragment dialogFragment) {
                // For example, with candidates from rows 0 and 2, picking positions 0 and 1 yields
                // rows [0, 2] and signerIndex "0,2".
                List<Integer> rows = new ArrayList<>();
                for (Integer p : positions) {
                    rows.add(mSignerRowList.get(p));
                }
                signerIndex = StringUtils.onListIntegerToString(rows, ",");
                signerIndexList = StringUtils.onListToListString(rows);
                for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                    if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                        ((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).setSignerSelected(signerIndexList.contains("" + i));
                    } else {
                        ((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).setSignerSelected(signerIndexList.contains("" + i));
                    }
                }
                // The field text is built from the labels in listData, joined with commas.
                List<String> signerList = new ArrayList<>();
                for (ComMoreSelectBottomSheetData data : listData) {
                    signerList.add(data.getLable());
                }
                mTvSigner.setText(StringUtils.onListToString(signerList, ","));
            }
        }).setTitleText("请选择指定签约人").create();
        dialogFragment.setListData(mSignerList);
        dialogFragment.show(this.getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Single-choice sheet over mOneSelfSignList, whose ids are 1 and 2; the chosen entry goes to
     * the requesting row.
     */
    private void showOneselfSignSelect(final View view) {
        BottomSheetFragment dialogFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment dialogFragment) {
                if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                    ((BuyerOrSellerInfoViewSZ) view).setOneselfSignType(mOneSelfSignList.get(position));
                } else {
                    ((BuyerOrSellerInfoView) view).setOneselfSignType(mOneSelfSignList.get(position));
                }

                dialogFragment.dismiss();
            }
        }).setTitleText("请选择签约人")
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        dialogFragment.setListData(mOneSelfSignList);
        dialogFragment.show(this.getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Only an SZ row receives the chosen country or region; for the default row type the sheet
     * just closes.
     */
    private void showCountryNameSelect(final View view) {
        BottomSheetFragment dialogFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment dialogFragment) {
                if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                    ((BuyerOrSellerInfoViewSZ) view).setCountryName(mCountryNameList.get(position));
                }
                dialogFragment.dismiss();
            }
        }).setTitleText("请选择国籍/区域")
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        dialogFragment.setListData(mCountryNameList);
        dialogFragment.show(this.getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Three-column picker over the prebuilt lists, starting at the first entry of each column. It
     * may run only after initAddressData has filled the columns, which MyHandler ensures.
     */
    private void showCityPickerView(final View currView, final int currVid) {
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                City province = options1Items.get(options1);
                City city = province.getSubCities().get(options2);
                City diatrict;
                // A city without districts yields a placeholder City with an empty name, matching
                // the padding added in initAddressData, so the text becomes "province city " with
                // a trailing space.
                if (city.getSubCities() == null || city.getSubCities().size() == 0) {
                    diatrict = new City(0L, "", "", null, "", "");
                } else {
                    diatrict = city.getSubCities().get(options3);
                }
                // The bank address field is handled here, and the three City objects are stored
                // for checkData; any other view id is forwarded to the row in currView.
                if (currVid == R.id.tv_bank_address) {
                    mBankProvince = province;
                    mBankCity = city;
                    mBankTown = diatrict;
                    mTvBankAddress.setText(province.getName() + " " + city.getName() + " " + diatrict.getName());
                } else if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                    ((BuyerOrSellerInfoViewSZ) currView).setCity(currVid, province, city, diatrict);
                } else {
                    ((BuyerOrSellerInfoView) currView).setCity(currVid, province, city, diatrict);
                }
            }
        }).setSubmitText("确定")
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
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)
                .build();
        pvCustomOptions.setPicker(options1Items, options2Items, options3Items);
        pvCustomOptions.show();
    }

    /**
     * Loads the region tree on first use. A worker thread fetches it, trying once more if the
     * first result is empty, and flattens it into the three picker columns. It then posts message
     * 1 so MyHandler opens the picker on the main thread. After the first load only the message is
     * posted.
     */
    private void initAddressData() {
        if (!isLoadAddress) {
            showLoadDialog(this, "正在获取城市列表");
            new Thread() {
                @Override
                public void run() {
                    if (dataList == null || dataList.size() == 0) {
                        dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(mContext);
                        if (dataList == null || dataList.size() == 0) {
                            dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(mContext);
                        }
                    }
                    options1Items.addAll(dataList);
                    for (int i = 0; i < dataList.size(); i++) {
                        ArrayList<City> cities = new ArrayList<>();
                        ArrayList<ArrayList<City>> diatricts = new ArrayList<>();
                        for (int j = 0; j < dataList.get(i).getSubCities().size(); j++) {
                            cities.add(dataList.get(i).getSubCities().get(j));
                            ArrayList<City> diatrict = new ArrayList<>();
                            // A city without sub-areas gets one placeholder district, so the third
                            // column has at least one entry for every city.
                            if (dataList.get(i).getSubCities().get(j).getSubCities() == null || dataList.get(i).getSubCities().get(j).getSubCities().size() == 0) {
                                diatrict.add(new City(0L, "", "", null, "", ""));
                            } else {

                                diatrict.addAll(dataList.get(i).getSubCities().get(j).getSubCities());
                            }
                            diatricts.add(diatrict);
                        }
                        options2Items.add(cities);
                        options3Items.add(diatricts);
                    }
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
     * Confirmation before leaving without saving. The OK slot carries the 取消 label and the cancel
     * slot carries 退出. Any callback whose which is not 1 finishes the activity without setResult,
     * so the caller sees RESULT_CANCELED.
     */
    private void showReturnDialog() {
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("信息还未保存，确定退出？");
        dialog.setCancelText("退出");
        dialog.setOkText("取消");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which != 1) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Handles only RESULT_OK. Codes 259, 257 and 258 come from onIDCardOcrClick, onCompanyOcrClick
     * and onBankCardOcrClick. Recognition runs in the base class, and the ID card and licence
     * results go to the row saved in currView and currVid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 259) {//身份证
                if (data != null) {
                    String contentType = data.getStringExtra("contentType");
                    String outputFilePath = data.getStringExtra("outputFilePath");
                    // Only a front-side capture is recognised; any other contentType is ignored.
                    if (!TextUtils.isEmpty(contentType) && "IDCardFront".equals(contentType)) {
                        recIDCard("front", outputFilePath, new OnIDCardResult() {
                            @Override
                            public void onResult(IDCardResult idCardResult) {
                                if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                                    ((BuyerOrSellerInfoViewSZ) currView).setIDCard(currVid, idCardResult);
                                } else {
                                    ((BuyerOrSellerInfoView) currView).setIDCard(currVid, idCardResult);
                                }
                            }
                        });
                    }
                }

            } else if (requestCode == 257) {//营业执照
                String outputFilePath = data.getStringExtra("outputFilePath");
                recBusinessLicense(outputFilePath, new OnBusinessLicenseResult() {
                    @Override
                    public void onResult(BusinessLicenseResult businessLicenseResult) {
                        // A null licence result leaves the row unchanged and asks for manual
                        // entry.
                        if (businessLicenseResult != null) {
                            if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                                ((BuyerOrSellerInfoViewSZ) currView).setBusinessLicense(currVid, businessLicenseResult);
                            } else {
                                ((BuyerOrSellerInfoView) currView).setBusinessLicense(currVid, businessLicenseResult);
                            }
                        } else {
                            ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
                        }
                    }
                });
            } else if (requestCode == 258) {//银行卡
                String outputFilePath = data.getStringExtra("outputFilePath");
                recBankCard(outputFilePath, new OnBankCardResult() {
                    @Override
                    public void onResult(BankCardResult bankCardResult) {
                        if (bankCardResult == null) {
                            return; // not recognised: the fields stay as they are
                        }
                        // Spaces are stripped from the recognised number, so "1234 5678" becomes
                        // "12345678", the same form checkData stores.
                        mTvBankNo.setText(bankCardResult.getBankCardNumber().replaceAll(" ", ""));
                        mTvBankName.setText(bankCardResult.getBankName());
                    }
                });
            } else if (requestCode == REQUEST_CODE_VALIDATE_IDCARD) {
                // Returning from the ID check screen saves straight away with the current contents
                // of mSellerInfo and toatStrList.
                setResultData();
            } else if (requestCode == REQUEST_CODE_BANK_SELECT) {
                // The bank search screen returns a BankOA parcel under "bank"; only its text is
                // kept, as the bank name.
                if (data != null) {
                    BankOA bankOA = data.getParcelableExtra("bank");
                    if (bankOA != null) {
                        mTvBankName.setText(bankOA.getText());
                    }
                }
            }
        }
    }

    /**
     * Rebuilds mSellerInfo from the screen and refills toatStrList, clearing both first so
     * repeated saves don't accumulate entries. It returns false only when a row's own checkData
     * fails, and it stops at that row. A bank or signer field left empty adds a message and keeps
     * its earlier value in mSellerInfo.
     */
    private boolean checkData() {
        // Refreshing the signer data first rebuilds signerIndexList from each row's current
        // selection, which the electronic-signing check below reads.
        getSignerData();
        isAllRight = true;
        if (mSellerInfo == null) {
            mSellerInfo = new BuyerSellerInfo();
        }
        if (mSellerInfo.list == null) {
            mSellerInfo.list = new ArrayList<>();
        } else {
            mSellerInfo.list.clear();
        }

        if (toatStrList == null) {
            toatStrList = new ArrayList<>();
        } else {
            toatStrList.clear();
        }

        if (mLlContainer.getChildCount() == 0) {
            isAllRight = false;
            toatStrList.add("至少添加一条买方信息");
        }
        // Rows are appended in child order, so list index equals child index and the saved signer
        // indices point at the right people.
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                if (!((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).checkData()) {
                    isAllRight = false;
                    return isAllRight;
                } else if (((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getToastStrList() != null && ((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getToastStrList().size() > 0) {
                    isAllRight = false;
                    toatStrList.addAll(((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getToastStrList());
                }
                mSellerInfo.list.add(((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getCustomerInfo());
            } else {
                if (!((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).checkData()) {
                    isAllRight = false;
                    return isAllRight;
                } else if (((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getToastStrList() != null && ((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getToastStrList().size() > 0) {
                    isAllRight = false;
                    toatStrList.addAll(((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getToastStrList());
                }
                mSellerInfo.list.add(((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getCustomerInfo());
            }
        }

        if (TextUtils.isEmpty(mTvBankNo.getText().toString().replaceAll(" ", ""))) {
            toatStrList.add("请完善卖方信息收款账号");
            isAllRight = false;
        } else {
            mSellerInfo.cardNumber = mTvBankNo.getText().toString().replaceAll(" ", "");
        }
        if (TextUtils.isEmpty(mTvBankName.getText().toString().trim())) {
            toatStrList.add("请完善卖方信息账户开户行");
            isAllRight = false;
        } else {
            mSellerInfo.bankName = mTvBankName.getText().toString().trim();
        }
        if (TextUtils.isEmpty(mTvBankOwnerName.getText().toString().trim())) {
            toatStrList.add("请完善卖方信息开户名");
            isAllRight = false;
        } else {
            mSellerInfo.accountName = mTvBankOwnerName.getText().toString().trim();
        }
        // A non-empty address text means mBankProvince, mBankCity and mBankTown were set, because
        // only the picker and initData write this field, and both set the three City objects.
        if (TextUtils.isEmpty(mTvBankAddress.getText().toString().trim())) {
            toatStrList.add("请完善卖方信息账户开户地区");
            isAllRight = false;
        } else {
            mSellerInfo.accountAddrProvince = mBankProvince.getCode();
            mSellerInfo.accountAddrProvinceName = mBankProvince.getName();
            mSellerInfo.accountAddrCity = mBankCity.getCode();
            mSellerInfo.accountAddrCityName = mBankCity.getName();
            mSellerInfo.accountAddrArea = mBankTown.getCode();
            mSellerInfo.accountAddrAreaName = mBankTown.getName();
        }

        // Under electronic signing, non-empty signer text and at least one selected index are
        // required, and the indices are stored comma-joined, so ["0", "2"] becomes "0,2". An empty
        // email leaves any earlier emailAddr in place. Other sign types clear both signer fields.
        if (mSignType == EhtContractEnum.SignType.E_SIGNATURE) {
            if (TextUtils.isEmpty(mTvSigner.getText().toString().trim()) || signerIndexList == null || signerIndexList.size() == 0) {
                toatStrList.add("请完善卖方信息指定签约人");
                mSellerInfo.signerIndex = null;
                isAllRight = false;
            } else {
                mSellerInfo.signerIndex = StringUtils.onListToString(signerIndexList, ",");
            }
            if (!TextUtils.isEmpty(mTvSignerEmail.getText().toString().trim())) {
                mSellerInfo.emailAddr = mTvSignerEmail.getText().toString().trim();
            }
        } else {
            mSellerInfo.signerIndex = null;
            mSellerInfo.emailAddr = "";
        }

        // 未完善的项由 toatStrList 带回，仍允许保存
        return true;
    }

    /**
     * Rebuilds the signer candidates, their row indices and the rows' signer messages from the
     * current rows, then derives signerIndexList from each candidate's isSelected flag. With no
     * rows it returns before that step, so signerIndexList keeps its previous content.
     */
    private void getSignerData() {
        if (mSignerList == null) {
            mSignerList = new ArrayList<>();
        } else {
            mSignerList.clear();
        }
        mSignerRowList.clear();

        if (signerToast == null) {
            signerToast = new ArrayList<>();
        } else {
            signerToast.clear();
        }
        if (mLlContainer == null || mLlContainer.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                ComMoreSelectBottomSheetData signer = ((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getSigner();
                if (signer != null) {
                    mSignerList.add(signer);
                    mSignerRowList.add(i);
                }
                if (!TextUtils.isEmpty(((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getSignerToast())) {
                    signerToast.add(((BuyerOrSellerInfoViewSZ) mLlContainer.getChildAt(i)).getSignerToast());
                }
            } else {
                ComMoreSelectBottomSheetData signer = ((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getSigner();
                if (signer != null) {
                    mSignerList.add(signer);
                    mSignerRowList.add(i);
                }
                if (!TextUtils.isEmpty(((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getSignerToast())) {
                    signerToast.add(((BuyerOrSellerInfoView) mLlContainer.getChildAt(i)).getSignerToast());
                }
            }
        }
        // These indices are child positions, taken from mSignerRowList because mSignerList skips
        // rows whose getSigner() is null.
        if (mSignerList != null && mSignerList.size() > 0) {
            signerIndexList = new ArrayList<>();
            for (int j = 0; j < mSignerList.size(); j++) {
                if (mSignerList.get(j).getIsSelected()) {
                    signerIndexList.add("" + mSignerRowList.get(j));
                }
            }
        } else {
            signerIndexList = new ArrayList<>();
        }
    }

    /**
     * Called by a row's delete button. Child indices after the removed row shift down by one, so
     * titles are recomputed with the new count. The signer text is rebuilt from the rows' own
     * selection flags, not from stored indices.
     */
    @Override
    public void onDeleteClick(View view, int position) {
        mLlContainer.removeView(view);
        if (mLlContainer.getChildCount() < 5) {
            mRlAdd.setVisibility(View.VISIBLE);
        }
        setItemTitle(-1);
        setTvSigner();
    }


    @Override
    public void onIDTypeClick(View currView, int currVid) {
        showIDTypeSelect(currView, currVid);
    }

    @Override
    public void onNewIDTypeClick(View view, int vId) {
        if (TextUtils.isEmpty(isSelectZjlx)) {
            isSelectGat(view, vId);
        } else if ("0".equals(isSelectZjlx)) {
            ToastUtil.showSingletonToast(this, "目前仅支持大陆身份证");
        } else if ("1".equals(isSelectZjlx)) {
            showNewIDTypeSelect(view, vId);
        }
    }

    /**
     * Same flow as showIDTypeSelect, but over mNewIDTypeList.
     */
    private void showNewIDTypeSelect(final View view, final int vId) {
        if (mNewIDTypeList == null) {
            mNewIDTypeList = GaoZhiShuData.getSelljlxList();
        }
        BottomSheetFragment dialogFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment dialogFragment) {
                if (EhtContractEnum.OpenCity.SZ.getValue().equals(mHouseCityCode)) {
                    ((BuyerOrSellerInfoViewSZ) view).setIDType(vId, mNewIDTypeList.get(position));
                } else {
                    ((BuyerOrSellerInfoView) view).setIDType(vId, mNewIDTypeList.get(position));
                }

                dialogFragment.dismiss();
            }
        }).setTitleText("请选择证件类型")
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        dialogFragment.setListData(mNewIDTypeList);
        dialogFragment.show(this.getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Stores the requesting row before loading, because the picker opens later from MyHandler
     * using currView and currVid.
     */
    @Override
    public void onCityClick(View currView, int currVid) {
        this.currView = currView;
        this.currVid = currVid;
        initAddressData();
    }

    @Override
    public void onOneselfClick(View currView) {
        showOneselfSignSelect(currView);
    }

    /**
     * Saves the requesting row, then opens the camera for the front of an ID card, writing to the
     * file from FileUtil.getSaveFile; the result comes back under 259.
     */
    @Override
    public void onIDCardOcrClick(View currView, int currVid) {
        this.currView = currView;
        this.currVid = currVid;
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, 259);
    }

    /**
     * A bank card capture needs no row, so currView is left as it is; the result under 258 fills
     * this activity's bank fields.
     */
    public void onBankCardOcrClick() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "bankCard");
        startActivityForResult(intent, 258);
    }

    /**
     * Same as onIDCardOcrClick, but with contentType "general" and request 257, whose result is
     * read as a business licence.
     */
    @Override
    public void onCompanyOcrClick(View currView, int currVid) {
        this.currView = currView;
        this.currVid = currVid;
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "general");
        startActivityForResult(intent, 257);
    }


    /**
     * Called by a row to set the default signer. Position -1 clears the field and signerIndex; any
     * other position shows the given name and stores the position as the single index.
     * signerIndexList is left alone, because checkData rebuilds it from the rows.
     */
    @Override
    public void setDefaultQyr(String defaultQyrName, int defaultQyrPosition) {
        if (defaultQyrPosition == -1) {
            mTvSigner.setText("");
            signerIndex = "";
        } else {
            mTvSigner.setText(defaultQyrName);
            signerIndex = "" + defaultQyrPosition;
        }

    }

    @Override
    public void onCountryNameClick(View currView, int currVid) {
        this.currView = currView;
        this.currVid = currVid;
        showCountryNameSelect(currView);
    }

    /**
     * The position is not used; the signer text is rebuilt from the rows' current selection.
     */
    @Override
    public void setDeleteQyr(int deleteQyrPosition) {
        setTvSigner();
    }

    /**
     * Joins the labels of the selected candidates with commas; for example, selected rows labelled
     * A and B give "A,B".
     */
    private void setTvSigner(){
        getSignerData();
        List<String> signerList = new ArrayList<>();
        for (int j = 0; j < mSignerList.size(); j++) {
            if (mSignerList.get(j).getIsSelected()) {
                signerList.add(mSignerList.get(j).getLable());
            }
        }
        mTvSigner.setText(StringUtils.onListToString(signerList, ","));
    }

    /**
     * Holds the activity weakly, so a message still queued after the activity is gone does
     * nothing. Message 1 means the address columns are ready: the handler marks them loaded,
     * closes the loading dialog and opens the picker for the stored row and view id.
     */
    public class MyHandler extends Handler {
        private final WeakReference<SellerInfoActivity> activityWeakReference;

        public MyHandler(SellerInfoActivity activity) {
            activityWeakReference = new WeakReference<SellerInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SellerInfoActivity activity = activityWeakReference.get();
            Bundle data = msg.getData();
            if (activity != null) {
                if (msg.what == 1) {
                    activity.isLoadAddress = true;
                    activity.closeLoadDialog();
                    activity.showCityPickerView(activity.currView, activity.currVid);
                }
            }
        }
    }

    /**
     * Opens the new ID type sheet only for a real row and a non-zero view id; the call from
     * onCreate passes null and does nothing.
     */
    private void isSelectGat(View view, int vId) {
        if (view == null || vId == 0) {
            return;
        } else {
            showNewIDTypeSelect(view, vId);
        }
    }
}
