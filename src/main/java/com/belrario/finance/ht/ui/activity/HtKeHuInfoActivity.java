/*
 * Screen where the user fills in buyer details for a contract. It reads an HtInfoBean from the
 * intent, shows one HtKhYzInfoView card per buyer in mLlContainer, and shows extra rows whose
 * visibility depends on whether mHouseCityCode is in the HtCityData sets. It also has a
 * bank-account section filled by hand, by bank search, by an address picker or by card OCR.
 * onCreate must run getIntentData, initView, initListener and initData in that order, because the
 * visibility rules and listeners need the city code and the widgets before saved data is loaded.
 * Edits set isChanged, and leaving with unsaved edits offers to save. Saving runs check, then
 * getKhInfo, which reads only visible rows, and returns the bean with RESULT_OK.
 */
package com.belrario.finance.ht.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.JJSCJPhoneView;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.ralravik.basicentity.BankOA;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.ralravik.basicentity.data.HtCityData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 完善买方信息界面
 */
public class HtKeHuInfoActivity extends OCRBaseActivity implements View.OnClickListener, YzKhInfoImpl {

    private TextView mBtnSaveDraft;
    private LinearLayout mLlContainer;
    private LinearLayout mRlAdd;

    /**
     * Full province tree, loaded on the first call to initAddressData and reused on later calls.
     */
    private List<City> dataList;
    /**
     * Province level of the address picker; each index here is also the index into options2Items
     * and options3Items.
     */
    private ArrayList<City> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) holds the cities of province i, in the same order as that province's
     * getSubCities().
     */
    private ArrayList<ArrayList<City>> options2Items = new ArrayList<>();
    /**
     * options3Items.get(i).get(c) holds the areas of city c in province i, or one blank City when
     * the city has none, so every index the picker can select exists.
     */
    private ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<>();
    /**
     * Becomes true in MyHandler after the first load finishes; after that, taps on the address row
     * skip the worker thread and show the picker at once.
     */
    private boolean isLoadAddress = false;
    /**
     * Unsaved-edit flag set by listeners, clicks and cards, and cleared at the end of initData;
     * onBackPressed and the left button use it to choose between showReturnDialog and finish.
     */
    private boolean isChanged = false;

    private ImageView mLeftBtn;

    /**
     * Request code for the bank search screen, whose "bank" extra is handled in onActivityResult.
     */
    public static final int REQUEST_CODE_BANK_SELECT = 34;
    private CommonCheckBoxLabelView mLayoutKhInfoSfyf;
    private CommonInputLabelView mLayoutKhInfoFwsl;
    private CommonCheckBoxLabelView mLayoutKhInfoSfydk;
    private CommonCheckBoxLabelView mLayoutKhInfoSfyjq;
    private CommonInputLabelView mLayoutKhInfoWjqsl;
    private CommonCheckBoxLabelView mLayoutKhInfoSfygfzz;
    private CommonTextLabelView mLayoutKhInfoGfzzqx;
    private CommonInputLabelView mLayoutKhInfoGfrName;
    private CommonInputLabelView mLayoutKhInfoGfrZj;
    private CommonTextLabelView mLayoutBankInfoBankName;
    private CommonTextLabelView mLayoutBankInfoBankAddress;
    private CommonInputLabelView mLayoutBankInfoBankOwner;
    private ContainsEmojiEditText mTvBankNo;
    private ImageView mImgBankOcr;
    private CommonCheckBoxLabelView mLayoutKhInfoKhfcsfyy;
    private CommonCheckBoxLabelView mLayoutKhInfoDkqy;
    private CommonCheckBoxLabelView mLayoutKhInfoSfsqgjjdk;
    private CommonCheckBoxLabelView mLayoutKhInfoSfswry;
    private CommonTextLabelView mLayoutHouseInfoFswryqx;
    private CommonTextLabelView mLayoutCouponCus;
    /**
     * City id taken from houseInfo; it is the key for every HtCityData visibility check and is
     * passed to each card and to the HtData option lists.
     */
    private String mHouseCityCode;
    /**
     * Buyer data loaded from the bean; getIntentData makes sure it is non-null, and
     * onPhoneSelectChange may replace it with a snapshot taken from the cards.
     */
    private HtKhYzInfo mKhInfo;
    private HtInfoBean mHtInfoBean;
    /**
     * View and widget id that started the last ID-card OCR or address pick, read back when the
     * camera result or the picker message arrives.
     */
    private View currView;
    private int currVid;
    private MyHandler handler;
    /**
     * Bank account province, city and area, set in initData from saved codes or by the picker;
     * getKhInfo copies each one only when it is non-null.
     */
    private City mBankProvince;
    private City mBankCity;
    private City mBankTown;
    /**
     * Card whose customer or dlr picker was opened last; the result for request 21 is applied to
     * this card.
     */
    private HtKhYzInfoView currentHtKhYzInfoView;
    /**
     * Index of the card in mLlContainer whose buyer holds the selected coupon, or -1 for none;
     * getKhInfo sets isUseCoupon on the entry at this index.
     */
    private int couponPosition = -1;
    /**
     * Tells onActivityResult whether a request-21 result fills the card's dlr record (true) or its
     * main customer fields (false).
     */
    private boolean isDlr = false;
    private NestedScrollView scrollView;

    /**
     * Starts this screen for a result, passing the bean under the extra key "mHtInfoBean" that
     * getIntentData reads; save returns the updated bean under "bean".
     */
    public static void startActivityResult(Activity mActivity, int requestCode, HtInfoBean bean) {
        Intent intent = new Intent(mActivity, HtKeHuInfoActivity.class);
        intent.putExtra("mHtInfoBean", bean);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ht_kh_info);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        // Order matters: initView reads mHouseCityCode to decide row visibility, initListener
        // needs the widgets, and initData fills them last so that isChanged can be reset after
        // loading.
        getIntentData();
        initView();
        initListener();
        initData();
    }

    /**
     * The cast sits inside try, so a missing or wrong-typed extra leaves the fields null instead
     * of crashing; mKhInfo is then given a default so later code can read it without null checks.
     */
    private void getIntentData() {
        if (getIntent() == null) return;
        try {
            mHtInfoBean = (HtInfoBean) getIntent().getSerializableExtra("mHtInfoBean");
            if (mHtInfoBean != null) {
                if (mHtInfoBean.houseInfo != null) {
                    // mHouseCityCode stays null when the bean or its houseInfo is missing.
                    mHouseCityCode = mHtInfoBean.houseInfo.cityId;
                }
                mKhInfo = mHtInfoBean.khInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mHtInfoBean itself can still be null here; only mKhInfo gets a default.
        if (mKhInfo == null) mKhInfo = new HtKhYzInfo();
    }

    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        // The handler is created here on the main thread, so the address-loading thread can later
        // post its result to the main thread through it.
        handler = new MyHandler(this);
        mLeftBtn = findViewById(R.id.leftBtn);
        TextView topTxt = findViewById(R.id.topTitle);
        mBtnSaveDraft = findViewById(R.id.btn_save_draft);
        mLlContainer = findViewById(R.id.ll_seller_info_container);
        mRlAdd = findViewById(R.id.rl_add);
        mLayoutKhInfoSfyf = findViewById(R.id.layout_kh_info_sfyf);
        mLayoutKhInfoFwsl = findViewById(R.id.layout_kh_info_fwsl);
        mLayoutKhInfoSfydk = findViewById(R.id.layout_kh_info_sfydk);
        mLayoutKhInfoSfyjq = findViewById(R.id.layout_kh_info_sfyjq);
        mLayoutKhInfoWjqsl = findViewById(R.id.layout_kh_info_wjqsl);
        mLayoutKhInfoSfygfzz = findViewById(R.id.layout_kh_info_sfygfzz);
        mLayoutKhInfoGfzzqx = findViewById(R.id.layout_kh_info_gfzzqx);
        mLayoutKhInfoGfrName = findViewById(R.id.layout_kh_info_gfrName);
        mLayoutKhInfoGfrZj = findViewById(R.id.layout_kh_info_gfrZj);
        mLayoutBankInfoBankName = findViewById(R.id.layout_bank_info_bank_name);
        mLayoutBankInfoBankAddress = findViewById(R.id.layout_bank_info_bank_address);
        mLayoutBankInfoBankOwner = findViewById(R.id.layout_bank_info_bank_owner);
        mTvBankNo = findViewById(R.id.tv_bank_no);
        mImgBankOcr = findViewById(R.id.img_bank_ocr);
        mLayoutKhInfoKhfcsfyy = findViewById(R.id.layout_kh_info_khfcsfyy);
        mLayoutKhInfoDkqy = findViewById(R.id.layout_kh_info_dkqy);
        mLayoutKhInfoSfsqgjjdk = findViewById(R.id.layout_kh_info_sfsqgjjdk);
        mLayoutKhInfoSfswry = findViewById(R.id.layout_kh_info_sfswry);
        mLayoutHouseInfoFswryqx = findViewById(R.id.layout_house_info_fswryqx);
        mLayoutCouponCus = findViewById(R.id.layout_coupon_cus);
        topTxt.setText("完善买方信息");
        TextViewUtils.setBoldText(topTxt);
        // Installs its listener on scrollView, so scrollView must be looked up first, as it is on
        // the first line of this method.
        hideParentSoftKeyborad();
        //添加Gfrzj的过滤器和最大长度限制
        InputFilter filter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\u2e80-\u9fff]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Runs on each inserted chunk, not on the whole field; for example, pasting " A甲"
                // inserts "A", because the ideograph is removed and then trim drops the leading
                // space.
                Matcher emojiMatcher = emoji.matcher(source.toString());
                source = emojiMatcher.replaceAll("");
                return source.toString().trim();
            }
        };
        // The LengthFilter runs after the character filter and caps the whole field at 30
        // characters.
        mLayoutKhInfoGfrZj.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(30)});
        // Rows whose city set does not contain mHouseCityCode keep the visibility the layout gives
        // them; only sfsqgjjdk and sfswry are set explicitly in both directions below.
        if (HtCityData.kh_sfyfCity.contains(mHouseCityCode)) {
            mLayoutKhInfoSfyf.setVisibility(View.VISIBLE);
        }
        // 该城市是否有贷款
        if (HtCityData.kh_sfydkCity.contains(mHouseCityCode)) {
            mLayoutKhInfoSfydk.setVisibility(View.VISIBLE);
        }
        if (HtCityData.kh_khfcsfyyCity.contains(mHouseCityCode)) {
            mLayoutKhInfoKhfcsfyy.setVisibility(View.VISIBLE);
        }
        // 该城市是否选择购房资质
        if (HtCityData.kh_sfygfzzCity.contains(mHouseCityCode)) {
            //佛山仅在 fcszqy 为 1 时显示
            if (HtCityData.getCityCode("佛山").equals(mHouseCityCode)) {
                // mHtInfoBean.houseInfo is present here, because mHouseCityCode can only equal a
                // real city code when it was read from houseInfo.
                if ("1".equals(mHtInfoBean.houseInfo.fcszqy)) {
                    mLayoutKhInfoSfygfzz.setVisibility(View.VISIBLE);
                }
            } else {
                mLayoutKhInfoSfygfzz.setVisibility(View.VISIBLE);
            }
        }
        // 该城市是否申请公积金贷款
        if (HtCityData.kh_sfsqgjjdkCity.contains(mHouseCityCode)) {
            mLayoutKhInfoSfsqgjjdk.setVisibility(View.VISIBLE);
        } else {
            mLayoutKhInfoSfsqgjjdk.setVisibility(View.GONE);
        }
        // 该城市是否选择是否三无人员
        if (HtCityData.kh_sfswryCity.contains(mHouseCityCode)) {
            mLayoutKhInfoSfswry.setVisibility(View.VISIBLE);
        } else {
            mLayoutKhInfoSfswry.setVisibility(View.GONE);
        }
    }

    // 按下或滑动时隐藏软键盘
    protected void hideParentSoftKeyborad() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        SystemUtils.hideKeyBoard(HtKeHuInfoActivity.this);
                        break;
                }
                return false;
            }
        });
    }

    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        mRlAdd.setOnClickListener(this);
        mImgBankOcr.setOnClickListener(this);
        mLayoutBankInfoBankName.setOnClickListener(this);//开户银行
        mLayoutBankInfoBankAddress.setOnClickListener(this);//开户地址
        mLayoutKhInfoGfzzqx.setOnClickListener(this);//购房资质情形
        mBtnSaveDraft.setOnClickListener(this);
        mLayoutCouponCus.setOnClickListener(this);
        // Choosing index 1 shows fwsl only for cities in kh_fwslCity; any other index hides it, so
        // getKhInfo then saves fwsl as "".
        mLayoutKhInfoSfyf.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int index) {
                isChanged = true;
                if (index == 1) {
                    if (HtCityData.kh_fwslCity.contains(mHouseCityCode)) {
                        mLayoutKhInfoFwsl.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutKhInfoFwsl.setVisibility(View.GONE);
                    }
                } else {
                    mLayoutKhInfoFwsl.setVisibility(View.GONE);
                }
            }
        });
        // Choosing index 1 shows sfyjq and dkqy for their city sets, and shows wjqsl only when
        // sfyjq already holds "2", so an earlier sfyjq answer brings wjqsl back; any other index
        // hides all three dependent rows together.
        mLayoutKhInfoSfydk.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int index) {
                isChanged = true;
                if (index == 1) {
                    if (HtCityData.kh_sfyjqCity.contains(mHouseCityCode)) {
                        mLayoutKhInfoSfyjq.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutKhInfoSfyjq.setVisibility(View.GONE);
                    }
                    if (HtCityData.kh_dkqyCity.contains(mHouseCityCode)) {
                        mLayoutKhInfoDkqy.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutKhInfoDkqy.setVisibility(View.GONE);
                    }
                    if (HtCityData.kh_wjqslCity.contains(mHouseCityCode)) {
                        if ("2".equals(mLayoutKhInfoSfyjq.getCheckBox())) {
                            mLayoutKhInfoWjqsl.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutKhInfoWjqsl.setVisibility(View.GONE);
                        }
                    } else {
                        mLayoutKhInfoWjqsl.setVisibility(View.GONE);
                    }
                } else {
                    mLayoutKhInfoSfyjq.setVisibility(View.GONE);
                    mLayoutKhInfoWjqsl.setVisibility(View.GONE);
                    mLayoutKhInfoDkqy.setVisibility(View.GONE);
                }
            }
        });
        mLayoutKhInfoDkqy.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int index) {
                isChanged = true;
            }
        });
        // Choosing index 2 shows wjqsl where the city allows it; any other index hides it.
        mLayoutKhInfoSfyjq.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int index) {
                isChanged = true;
                if (index == 2) {
                    if (HtCityData.kh_wjqslCity.contains(mHouseCityCode)) {
                        mLayoutKhInfoWjqsl.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutKhInfoWjqsl.setVisibility(View.GONE);
                    }
                } else {
                    mLayoutKhInfoWjqsl.setVisibility(View.GONE);
                }
            }
        });
        mLayoutKhInfoSfsqgjjdk.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int index) {
                isChanged = true;
            }
        });
        mLayoutKhInfoKhfcsfyy.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int index) {
                isChanged = true;
            }
        });
        // Index 1 and the other indexes show two groups that exclude each other. Index 1 shows
        // gfzzqx (for Foshan only when fcszqy is "1") and hides gfrName and gfrZj. Any other index
        // hides gfzzqx and shows gfrName and gfrZj under the same city and Foshan rules. When the
        // city is not in a row's set, that row's visibility is left as it was.
        mLayoutKhInfoSfygfzz.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int index) {
                isChanged = true;
                if (index == 1) {
                    if (HtCityData.kh_gfzzqxCity.contains(mHouseCityCode)) {
                        if (HtCityData.getCityCode("佛山").equals(mHouseCityCode)) {
                            if ("1".equals(mHtInfoBean.houseInfo.fcszqy)) {
                                mLayoutKhInfoGfzzqx.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutKhInfoGfzzqx.setVisibility(View.GONE);
                            }
                        } else {
                            mLayoutKhInfoGfzzqx.setVisibility(View.VISIBLE);
                        }
                    }
                    mLayoutKhInfoGfrName.setVisibility(View.GONE);
                    mLayoutKhInfoGfrZj.setVisibility(View.GONE);
                } else {
                    mLayoutKhInfoGfzzqx.setVisibility(View.GONE);
                    if (HtCityData.kh_gfrNameCity.contains(mHouseCityCode)) {
                        if (HtCityData.getCityCode("佛山").equals(mHouseCityCode)) {
                            if ("1".equals(mHtInfoBean.houseInfo.fcszqy)) {
                                mLayoutKhInfoGfrName.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutKhInfoGfrName.setVisibility(View.GONE);
                            }
                        } else {
                            mLayoutKhInfoGfrName.setVisibility(View.VISIBLE);
                        }
                    }
                    if (HtCityData.kh_gfrZjCity.contains(mHouseCityCode)) {
                        if (HtCityData.getCityCode("佛山").equals(mHouseCityCode)) {
                            if ("1".equals(mHtInfoBean.houseInfo.fcszqy)) {
                                mLayoutKhInfoGfrZj.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutKhInfoGfrZj.setVisibility(View.GONE);
                            }
                        } else {
                            mLayoutKhInfoGfrZj.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // Choosing index 2 shows fswryqx for cities in kh_fswryqxCity; any other index hides it.
        mLayoutKhInfoSfswry.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int index) {
                isChanged = true;
                if (index == 2) {
                    if (HtCityData.kh_fswryqxCity.contains(mHouseCityCode)) {
                        mLayoutHouseInfoFswryqx.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutHouseInfoFswryqx.setVisibility(View.GONE);
                    }
                } else {
                    mLayoutHouseInfoFswryqx.setVisibility(View.GONE);
                }
            }
        });
        // A tap on this row goes to onClick, which opens getFswryqxList.
        mLayoutHouseInfoFswryqx.setOnClickListener(this);
        // Type 1 is for the numeric count fields, which get leading-zero handling; type 0 fields
        // only get the hint toggle and the dirty flag.
        mLayoutKhInfoFwsl.addTextChangedListener(new PriceTextWatcher(mLayoutKhInfoFwsl, 1));
        mLayoutKhInfoWjqsl.addTextChangedListener(new PriceTextWatcher(mLayoutKhInfoWjqsl, 1));
        mLayoutKhInfoGfrName.addTextChangedListener(new PriceTextWatcher(mLayoutKhInfoGfrName, 0));
        mLayoutKhInfoGfrZj.addTextChangedListener(new PriceTextWatcher(mLayoutKhInfoGfrZj, 0));
        mLayoutBankInfoBankOwner.addTextChangedListener(new PriceTextWatcher(mLayoutBankInfoBankOwner, 0));
        // The card-number field is a plain edit text, not a CommonInputLabelView, so a bare
        // watcher is used here only to mark the form dirty.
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
    }

    /**
     * Shared watcher for label inputs. It saves the hint text at construction, clears the hint
     * while the field has text and puts it back when the field is emptied. For type 1 fields, it
     * resets a value that starts with a leading zero to "0": "05" becomes "0", while "0.5" and
     * "10" are kept. The reset fires the watcher again with "0", which has length 1, so it does
     * not loop.
     */
    public class PriceTextWatcher implements TextWatcher {

        CommonInputLabelView view;
        String startsWith = "0";
        String startsWith2 = "0.";
        int type;
        /**
         * Hint text captured from the view when the watcher is built, used to restore the hint
         * when the field is emptied.
         */
        String hit;

        public PriceTextWatcher(CommonInputLabelView view, int type) {
            this.view = view;
            this.type = type;
            this.hit = view.getHit();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s.toString())) {
                view.setHit(hit);
            } else {
                view.setHit("");
            }
            isChanged = true;
            if (s.toString().startsWith(startsWith) && type == 1 && s.toString().length() > 1 && !s.toString().startsWith(startsWith2)) {
                view.initContent("0".toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * With no saved buyers, one blank card is added; otherwise one card is added per saved item.
     * When a saved item is marked isUseCoupon, the coupon index and label are restored, and the
     * last marked item wins. Rows with options store the code as the tag and show the label looked
     * up through HtData. The bank address is restored only when all three names are present, and
     * the City objects are rebuilt from the saved codes so that getKhInfo can write them back.
     */
    private void initData() {
        if (mKhInfo.list == null || mKhInfo.list.size() == 0) {
            addView(null, -1);
        } else {
            for (int i = 0; i < mKhInfo.list.size(); i++) {
                // The second argument is passed on to setItemTitle, which numbers cards by their
                // position and does not use it.
                addView(mKhInfo.list.get(i), mKhInfo.list.size());
                if (mKhInfo.list.get(i).isUseCoupon) {
                    couponPosition = i;
                    mLayoutCouponCus.initContent(mKhInfo.list.get(i).ppName);
                }
            }
        }
        mLayoutKhInfoSfyf.initContent(mKhInfo.sfyf);
        mLayoutKhInfoFwsl.initContent(mKhInfo.fwsl);
        mLayoutKhInfoSfydk.initContent(mKhInfo.sfydk);
        mLayoutKhInfoSfyjq.initContent(mKhInfo.sfyjq);
        mLayoutKhInfoWjqsl.initContent(mKhInfo.wjqsl);
        mLayoutKhInfoSfygfzz.initContent(mKhInfo.sfygfzz);
        mLayoutKhInfoGfzzqx.initContentTag(mKhInfo.gfzzqx);
        mLayoutKhInfoGfzzqx.initContent(HtData.getGfzzqxStr(mHouseCityCode, mKhInfo.gfzzqx));
        mLayoutKhInfoGfrName.initContent(mKhInfo.gfrName);
        mLayoutKhInfoGfrZj.initContent(mKhInfo.gfrZj);
        mLayoutKhInfoKhfcsfyy.initContent(mKhInfo.khfcsfyy);
        mLayoutKhInfoDkqy.initContent(mKhInfo.dkqy);
        mLayoutKhInfoSfsqgjjdk.initContent(mKhInfo.sfsqgjjdk);
        mLayoutKhInfoSfswry.initContent(mKhInfo.sfswry);
        mLayoutHouseInfoFswryqx.initContentTag(mKhInfo.fswryqx);
        mLayoutHouseInfoFswryqx.initContent(HtData.getFswryqxStr(mHouseCityCode, mKhInfo.fswryqx));
        mLayoutBankInfoBankName.initContent(mKhInfo.bankName);
        mLayoutBankInfoBankOwner.initContent(mKhInfo.accountName);
        mTvBankNo.setText(mKhInfo.cardNumber);
        if (!TextUtils.isEmpty(mKhInfo.accountAddrProvinceName) && !TextUtils.isEmpty(mKhInfo.accountAddrCityName) && !TextUtils.isEmpty(mKhInfo.accountAddrAreaName)) {
            mLayoutBankInfoBankAddress.initContent(mKhInfo.accountAddrProvinceName + " " + mKhInfo.accountAddrCityName + " " + mKhInfo.accountAddrAreaName);
            mBankProvince = new City();
            mBankProvince.setCode(mKhInfo.accountAddrProvince);
            mBankProvince.setName(mKhInfo.accountAddrProvinceName);
            mBankCity = new City();
            mBankCity.setCode(mKhInfo.accountAddrCity);
            mBankCity.setName(mKhInfo.accountAddrCityName);
            mBankTown = new City();
            mBankTown.setCode(mKhInfo.accountAddrArea);
            mBankTown.setName(mKhInfo.accountAddrAreaName);
        }
        // Reset last so that values set while loading, which can fire the listeners added in
        // initListener, do not count as user edits.
        isChanged = false;
    }


    /**
     * Thin wrapper; a null item gives a blank card, and listlen only reaches setItemTitle.
     */
    private void addView(HtKhYxItemInfo huKhYzItemInfo, int listlen) {
        addBuyerInfo(huKhYzItemInfo, listlen);
    }

    /**
     * Builds one buyer card for the house city and wires its name picker, edit-customer button and
     * phone-change hook, each for both the main customer and the dlr. It then appends the card,
     * hides the add row at five cards, hides the delete button on the first card, renumbers the
     * cards and finally loads the item. Any exception is printed and the method ends, and the card
     * may already have been appended by then.
     */
    private void addBuyerInfo(final HtKhYxItemInfo huKhYzItemInfo, int listlen) {
        try {
            final HtKhYzInfoView view = new HtKhYzInfoView(this, mHouseCityCode, EhtContractEnum.PeopleInfoType.BUYER, getSupportFragmentManager());
            view.setBuyerOrSellerInfoImpl(this);
            view.findViewById(R.id.layout_name_new).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Records which card and which record (main or dlr) the upcoming request-21
                    // result belongs to.
                    currentHtKhYzInfoView = view;
                    isDlr = false;
                    ARouter.getInstance().build("/newcus/CusListActivity").withInt("type", 4).withInt("addcustomer", 1).navigation(HtKeHuInfoActivity.this, 21);
                }
            });
            final JJSCJPhoneView cjphoneview = (JJSCJPhoneView) view.findViewById(R.id.cj_cjphoneview);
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
                    Class<?> targetClass;
                    try {
                        // The edit screen is looked up by class name at run time; if that class
                        // cannot be loaded, only a stack trace is printed and nothing opens.
                        targetClass = Class.forName("com.belrario.cus.activity.EditCusInfoActivity");
                        Intent intent = new Intent(mContext, targetClass);
                        intent.putExtra("cid", cid);
                        intent.putExtra("isLoadFromCid", true);
                        intent.putExtra("fromType", 1);
                        startActivityForResult(intent, 21);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            cjphoneview.setOnPhoneChangedListener(new JJSCJPhoneView.OnPhoneChangedListener() {
                @Override
                public void onPhoneSelectChange() {
                    // Clears the coupon when this card's selected customer id matches the coupon
                    // holder's id. mKhInfo holds the loaded data and is rebuilt from the cards
                    // only when its list is too short for couponPosition; any exception here is
                    // ignored.
                    try {
                        if (couponPosition > -1) {
                            if (mKhInfo == null || mKhInfo.list == null || mKhInfo.list.size() < couponPosition + 1) {
                                mKhInfo = getKhInfo();
                            }
                            if (mKhInfo.list.get(couponPosition).customerId.equals(cjphoneview.getCid())) {
                                couponPosition = -1;
                                mLayoutCouponCus.initContent("");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
            view.findViewById(R.id.layout_dlr_name_new).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    currentHtKhYzInfoView = view;
                    isDlr = true;
                    ARouter.getInstance().build("/newcus/CusListActivity").withInt("type", 4).withInt("addcustomer", 1).navigation(HtKeHuInfoActivity.this, 21);
                }
            });
            final JJSCJPhoneView cjdlrphoneview = (JJSCJPhoneView) view.findViewById(R.id.cj_dlr_cjphoneview);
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
                    Class<?> targetClass;
                    try {
                        targetClass = Class.forName("com.belrario.cus.activity.EditCusInfoActivity");
                        Intent intent = new Intent(mContext, targetClass);
                        intent.putExtra("cid", cid);
                        intent.putExtra("isLoadFromCid", true);
                        intent.putExtra("fromType", 1);
                        startActivityForResult(intent, 21);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The card is attached before setData runs, so setItemTitle can already count and
            // number it.
            mLlContainer.addView(view);
            // Five cards is the cap for the add button; onDeleteClick shows it again when the
            // count drops below five.
            if (mLlContainer.getChildCount() >= 5) {
                mRlAdd.setVisibility(View.GONE);
            }
            try {
                // The first card never offers delete, so deleting through the cards cannot empty
                // the container.
                if (mLlContainer.getChildAt(0) instanceof HtKhYzInfoView) {
                    View childAt = mLlContainer.getChildAt(0);
                    childAt.findViewById(R.id.tv_delete).setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // Every child is cast to HtKhYzInfoView here and in check and getKhInfo, so
            // mLlContainer must hold only buyer cards.
            setItemTitle(listlen);
            view.setData(huKhYzItemInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setItemTitle(int count) {
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            HtKhYzInfoView view = (HtKhYzInfoView) mLlContainer.getChildAt(i);
            view.setTitle(i);
        }
    }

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
                // The chosen bank comes back under REQUEST_CODE_BANK_SELECT and fills the bank
                // name.
                ARouter.getInstance().build("/main/app/SearchBankOAActivity").navigation(this, REQUEST_CODE_BANK_SELECT);
            } else if (v.getId() == R.id.layout_kh_info_gfzzqx) {
                getGfzzqxList();
            } else if (v.getId() == R.id.layout_house_info_fswryqx) {
                getFswryqxList();
            } else if (v.getId() == R.id.layout_coupon_cus) {
                // Takes a snapshot of the cards into the bean. Then it checks each buyer in card
                // order: the name must be present (the message depends on sfType being "1"), and
                // the phone must be 11 digits starting with "1". For example, "13800000000" passes
                // and "23800000000" fails. The first failure shows a toast and stops.
                mHtInfoBean.khInfo = getKhInfo();
                if (mHtInfoBean.khInfo == null || mHtInfoBean.khInfo.list == null || mHtInfoBean.khInfo.list.size() == 0) {
                    ToastUtil.showSingletonToasts("请完善客户信息");
                    return;
                } else {
                    List<String> phones = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (HtKhYxItemInfo bean : mHtInfoBean.khInfo.list) {
                        if (StringUtils.isEmpty(bean.ppName)) {
                            if ("1".equals(bean.sfType)) {
                                ToastUtil.showSingletonToast("请填写姓名");
                            } else {
                                ToastUtil.showSingletonToast("请填写企业名称");
                            }
                            return;
                        } else if (StringUtils.isEmpty(bean.ppDhhm)) {
                            ToastUtil.showSingletonToast("请输入手机号码");
                            return;
                        } else if (bean.ppDhhm.length() != 11 || !bean.ppDhhm.startsWith("1")) {
                            ToastUtil.showSingletonToast("请输入正确的手机号码");
                            return;
                        } else {
                            phones.add(bean.ppDhhm);
                            names.add(bean.ppName);
                        }
                    }
                    // Phones and names are joined with commas in card order, matching how the
                    // returned position is later used as a card index through couponPosition.
                    Intent intent = new Intent(this, SelectYjZkActivity.class);
                    intent.putExtra("tels", StringUtils.onListToString(phones, ","));
                    intent.putExtra("names", StringUtils.onListToString(names, ","));
                    intent.putExtra("htType", 2);
                    intent.putExtra("peopleType", 1);
                    intent.putExtra("fhId", mHtInfoBean.houseInfo.fhId);
                    startActivityForResult(intent, 10001);
                }
            }
        }
    }

    /**
     * 获取非三无人员的情形
     */
    private void getFswryqxList() {
        isChanged = true;
        final List<ComBottomSheetData> datas = HtData.getFswryqxList(mHouseCityCode);
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(HtKeHuInfoActivity.this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment view) {
                view.dismiss();
                mLayoutHouseInfoFswryqx.initContent(datas.get(options1).getLable());
                mLayoutHouseInfoFswryqx.initContentTag(datas.get(options1).getTag());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))//item颜色
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("非三无人员的情形")
                .setCanceledonKeyBack(false)
                .setTipGravity(Gravity.LEFT)//提示文字位置
                .setCanceledOnTouchOutside(false).create();
        cusBottomSheetFragment.setListData(datas);
        cusBottomSheetFragment.setSelectText(mLayoutHouseInfoFswryqx.getContent());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * 购房资质情形
     */
    private void getGfzzqxList() {
        isChanged = true;
        final List<ComBottomSheetData> datas = HtData.getGfzzqxList(mHouseCityCode);
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(HtKeHuInfoActivity.this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment view) {
                view.dismiss();
                if (!datas.get(options1).getTag().equals(mLayoutKhInfoGfzzqx.getContentTag())) {
                    mLayoutKhInfoGfzzqx.initContent(datas.get(options1).getLable());
                    mLayoutKhInfoGfzzqx.initContentTag(datas.get(options1).getTag());
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))//item颜色
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("购房资质情形")
                .setTipGravity(Gravity.LEFT)//提示文字位置
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false).create();
        cusBottomSheetFragment.setListData(datas);
        cusBottomSheetFragment.setSelectText(mLayoutKhInfoGfzzqx.getContent());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }

    /**
     * Rebuilds buyer data from the views and returns the whole bean under "bean"; both callers run
     * check first.
     */
    private void save() {
        mHtInfoBean.khInfo = getKhInfo();
        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Runs each card's own check first and stops at the first card that fails. A visible fwsl of
     * exactly "0" is rejected; PriceTextWatcher turns "00" into "0", so such entries are caught
     * here too. The bank section must then be either fully filled or fully empty.
     */
    private boolean check() {
        if (mLlContainer.getChildCount() > 0) {
            for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                if (!((HtKhYzInfoView) mLlContainer.getChildAt(i)).check()) {
                    return false;
                }
            }
        }
        if (mLayoutKhInfoFwsl.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mLayoutKhInfoFwsl.getContent()) && "0".equals(mLayoutKhInfoFwsl.getContent())) {
            ToastUtil.showSingletonToasts("房屋套数必须大于0");
            return false;
        }
        if (checkBank()) {
            return true;
        } else {
            ToastUtil.showSingletonToasts("请完善完整收款账户的所有信息");
            return false;
        }
    }

    /**
     * All four bank fields empty gives true, and all four filled gives true; any mix gives false.
     * For example, a card number with no address gives false, and check then shows the bank toast.
     */
    private boolean checkBank() {
        if (TextUtils.isEmpty(mTvBankNo.getText().toString()) && TextUtils.isEmpty(mLayoutBankInfoBankName.getContent()) && TextUtils.isEmpty(mLayoutBankInfoBankOwner.getContent()) && TextUtils.isEmpty(mLayoutBankInfoBankAddress.getContent())) {
            return true;
        } else {
            if (!TextUtils.isEmpty(mTvBankNo.getText().toString()) && !TextUtils.isEmpty(mLayoutBankInfoBankName.getContent()) && !TextUtils.isEmpty(mLayoutBankInfoBankOwner.getContent()) && !TextUtils.isEmpty(mLayoutBankInfoBankAddress.getContent())) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Builds a fresh HtKhYzInfo on each call, with one item per card in container order and
     * isUseCoupon set on the item at couponPosition. Each hidden row is saved as "", so an answer
     * left in a row later hidden by its parent checkbox is dropped. Bank address codes and names
     * are copied only for the City objects that are set.
     */
    private HtKhYzInfo getKhInfo() {
        HtKhYzInfo khYzInfo = new HtKhYzInfo();
        // Handles both cases, whether or not the new object's constructor already creates the
        // list.
        if (khYzInfo.list == null) {
            khYzInfo.list = new ArrayList<>();
        } else {
            khYzInfo.list.clear();
        }
        if (mLlContainer.getChildCount() == 0) {
            khYzInfo.list.clear();
        } else {
            for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                khYzInfo.list.add(((HtKhYzInfoView) mLlContainer.getChildAt(i)).getCustomerInfo());
            }
            if (couponPosition != -1) {
                // couponPosition must be below the card count here; onDeleteClick resets it to -1
                // so that removing a card cannot leave it past the end.
                khYzInfo.list.get(couponPosition).isUseCoupon = true;
            }
        }

        if (mLayoutKhInfoSfyf.getVisibility() == View.VISIBLE) {
            khYzInfo.sfyf = mLayoutKhInfoSfyf.getCheckBox();
        } else {
            khYzInfo.sfyf = "";
        }
        if (mLayoutKhInfoFwsl.getVisibility() == View.VISIBLE) {
            khYzInfo.fwsl = mLayoutKhInfoFwsl.getContent();
        } else {
            khYzInfo.fwsl = "";
        }
        if (mLayoutKhInfoSfydk.getVisibility() == View.VISIBLE) {
            khYzInfo.sfydk = mLayoutKhInfoSfydk.getCheckBox();
        } else {
            khYzInfo.sfydk = "";
        }
        if (mLayoutKhInfoSfyjq.getVisibility() == View.VISIBLE) {
            khYzInfo.sfyjq = mLayoutKhInfoSfyjq.getCheckBox();
        } else {
            khYzInfo.sfyjq = "";
        }
        if (mLayoutKhInfoWjqsl.getVisibility() == View.VISIBLE) {
            khYzInfo.wjqsl = mLayoutKhInfoWjqsl.getContent();
        } else {
            khYzInfo.wjqsl = "";
        }
        if (mLayoutKhInfoSfygfzz.getVisibility() == View.VISIBLE) {
            khYzInfo.sfygfzz = mLayoutKhInfoSfygfzz.getCheckBox();
        } else {
            khYzInfo.sfygfzz = "";
        }
        if (mLayoutKhInfoGfzzqx.getVisibility() == View.VISIBLE) {
            khYzInfo.gfzzqx = mLayoutKhInfoGfzzqx.getContentTag();
        } else {
            khYzInfo.gfzzqx = "";
        }
        if (mLayoutKhInfoKhfcsfyy.getVisibility() == View.VISIBLE) {
            khYzInfo.khfcsfyy = mLayoutKhInfoKhfcsfyy.getCheckBox();
        } else {
            khYzInfo.khfcsfyy = "";
        }
        if (mLayoutKhInfoGfrName.getVisibility() == View.VISIBLE) {
            khYzInfo.gfrName = mLayoutKhInfoGfrName.getContent();
        } else {
            khYzInfo.gfrName = "";
        }
        if (mLayoutKhInfoGfrZj.getVisibility() == View.VISIBLE) {
            // The value is stored in upper case, so "abc1x" is saved as "ABC1X".
            khYzInfo.gfrZj = mLayoutKhInfoGfrZj.getContent().toUpperCase();
        } else {
            khYzInfo.gfrZj = "";
        }
        if (mLayoutKhInfoDkqy.getVisibility() == View.VISIBLE) {
            khYzInfo.dkqy = mLayoutKhInfoDkqy.getCheckBox();
        } else {
            khYzInfo.dkqy = "";
        }
        if (mLayoutKhInfoSfsqgjjdk.getVisibility() == View.VISIBLE) {
            khYzInfo.sfsqgjjdk = mLayoutKhInfoSfsqgjjdk.getCheckBox();
        } else {
            khYzInfo.sfsqgjjdk = "";
        }
        if (mLayoutKhInfoSfswry.getVisibility() == View.VISIBLE) {
            khYzInfo.sfswry = mLayoutKhInfoSfswry.getCheckBox();
        } else {
            khYzInfo.sfswry = "";
        }
        if (mLayoutHouseInfoFswryqx.getVisibility() == View.VISIBLE) {
            khYzInfo.fswryqx = mLayoutHouseInfoFswryqx.getContentTag();
        } else {
            khYzInfo.fswryqx = "";
        }
        khYzInfo.cardNumber = mTvBankNo.getText().toString();
        khYzInfo.bankName = mLayoutBankInfoBankName.getContent();
        khYzInfo.accountName = mLayoutBankInfoBankOwner.getContent();

        if (mBankProvince != null) {
            khYzInfo.accountAddrProvince = mBankProvince.getCode();
            khYzInfo.accountAddrProvinceName = mBankProvince.getName();
        }
        if (mBankCity != null) {
            khYzInfo.accountAddrCity = mBankCity.getCode();
            khYzInfo.accountAddrCityName = mBankCity.getName();
        }
        if (mBankTown != null) {
            khYzInfo.accountAddrArea = mBankTown.getCode();
            khYzInfo.accountAddrAreaName = mBankTown.getName();
        }
        return khYzInfo;
    }


    /**
     * 地址选择器
     */
    private void showCityPickerView(final int vid) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                City province = options1Items.get(options1);
                City city = province.getSubCities().get(option2);
                City town;
                // Matches the blank placeholder added in initAddressData, so option index 0 stays
                // valid for cities that have no areas.
                if (city.getSubCities() == null || city.getSubCities().size() == 0) {
                    town = new City(0, "", "", null, "", "");
                } else {
                    town = city.getSubCities().get(options3);
                }

                if (vid == R.id.layout_bank_info_bank_address) {
                    mBankProvince = province;
                    mBankCity = city;
                    mBankTown = town;
                    mLayoutBankInfoBankAddress.initContent(province.getName() + " " + city.getName() + " " + town.getName());
                }
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(Color.parseColor("#252525"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#252525"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#252525"))//标题背景颜色
                .setContentTextSize(18)// item文字大小
                .setTextColorCenter(Color.parseColor("#252525"))
                .setTextColorOut(getResources().getColor(R.color.color_808080))// 未选择文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setEnableSelectListener(false)
                .setSelectOptions(0, 0, 0)//设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2f)
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * 加载地址数据及监听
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
                    // Row i of options1Items, options2Items and options3Items is built from the
                    // same province i, so the three levels stay aligned by index.
                    options1Items.addAll(dataList);
                    for (int i = 0; i < dataList.size(); i++) {//遍历省份
                        ArrayList<City> CityList = new ArrayList<>();//该省的城市列表（第二级）
                        ArrayList<ArrayList<City>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

                        for (int c = 0; c < dataList.get(i).getSubCities().size(); c++) {//遍历该省份的所有城市
                            CityList.add(dataList.get(i).getSubCities().get(c));
                            ArrayList<City> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                            // A city without sub-areas gets one blank City, so the third picker
                            // column is never empty.
                            if (dataList.get(i).getSubCities().get(c).getSubCities() == null || dataList.get(i).getSubCities().get(c).getSubCities().size() == 0) {
                                City_AreaList.add(new City(0, "", "", null, "", ""));
                            } else {
                                City_AreaList.addAll(dataList.get(i).getSubCities().get(c).getSubCities());
                            }
                            Province_AreaList.add(City_AreaList);
                        }
                        options2Items.add(CityList);
                        options3Items.add(Province_AreaList);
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
     * Prompt shown when leaving with unsaved edits. Button type 1 runs check and then save, so the
     * screen stays open when check fails; the other button closes the screen without saving.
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
            public void onClick(int btnType, BasicMyDialog mdialog) {
                if (btnType == 1) {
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
     * Only RESULT_OK results are handled. Each request code maps to the screen that was opened:
     * ID-card OCR, bank-card OCR, bank search, coupon selection, or customer pick and edit (21).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 259 is the code used by onIDCardOcrClick; only the "IDCardFront" content type is
            // acted on, and the result goes to the card and widget recorded in currView and
            // currVid.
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
                String filePath = data.getStringExtra("outputFilePath");
                recBankCard(filePath, new OnBankCardResult() {
                    @Override
                    public void onResult(BankCardResult result) {
                        if (result == null) {
                            return; // not recognised: the fields stay as they are
                        }
                        mTvBankNo.setText(result.getBankCardNumber().replaceAll(" ", ""));
                        mLayoutBankInfoBankName.initContent(result.getBankName());
                    }
                });
            } else if (requestCode == REQUEST_CODE_BANK_SELECT) {
                if (data != null) {
                    Parcelable bank = data.getParcelableExtra("bank");
                    if (bank != null) {
                        mLayoutBankInfoBankName.initContent(((BankOA) bank).getText());
                    }
                }
            } else if (requestCode == 10001) {
                if (data != null) {
                    // A position of -1 from the coupon screen clears the coupon label; any other
                    // value makes that card the coupon holder.
                    couponPosition = data.getIntExtra("position", -1);
                    String mLayoutCouponname = data.getStringExtra("name");
                    if (couponPosition != -1) {
                        mLayoutCouponCus.initContent(mLayoutCouponname);
                    } else {
                        mLayoutCouponCus.initContent("");
                    }
                }

            } else if (requestCode == 21) {
                if (data != null) {
                    CusListEntity cusListEntity = (CusListEntity) data.getSerializableExtra("cusBean");
                    // The result is merged into the current contents of the card that opened the
                    // picker, so fields the picker does not return are kept.
                    HtKhYxItemInfo customerInfo = currentHtKhYzInfoView.getCustomerInfo();
                    if (customerInfo == null) {
                        customerInfo = new HtKhYxItemInfo();
                    }
                    if (!isDlr) {
                        customerInfo.ppName = cusListEntity.getUserName();
                        customerInfo.customerBh = cusListEntity.getCsbh();
                        customerInfo.customerId = cusListEntity.getCid();
                        // The ID number is overwritten only when the picked customer has one, so
                        // an empty value does not erase an existing number.
                        if (!TextUtils.isEmpty(cusListEntity.getCsSfz())) {
                            customerInfo.ppZj = cusListEntity.getCsSfz();
                        }
                        customerInfo.phoneNumbers = cusListEntity.getPhoneNumbers();
                        // Choosing a new main customer clears the coupon, because the coupon was
                        // tied to the previous buyer.
                        couponPosition = -1;
                        mLayoutCouponCus.initContent("");
                    } else {
                        customerInfo.dlr.ppName = cusListEntity.getUserName();
                        customerInfo.dlr.customerBh = cusListEntity.getCsbh();
                        customerInfo.dlr.customerId = cusListEntity.getCid();
                        if (!TextUtils.isEmpty(cusListEntity.getCsSfz())) {
                            customerInfo.dlr.ppZj = cusListEntity.getCsSfz();
                        }
                        customerInfo.dlr.phoneNumbers = cusListEntity.getPhoneNumbers();
                    }
                    // The merged item is pushed back into the same card.
                    currentHtKhYzInfoView.setData(customerInfo);
                }
            }
        }
    }

    /**
     * Company OCR requests from cards are ignored on this screen.
     */
    @Override
    public void onCompanyOcrClick(View view, int vid) {

    }

    /**
     * Any deletion clears the coupon, because the cards after the deleted one shift down by one
     * index. For example, if the coupon is on card 2 and card 1 is deleted, index 2 would point at
     * a different buyer.
     */
    @Override
    public void onDeleteClick(View view, int vid) {
        couponPosition = -1;
        mLayoutCouponCus.initContent("");
        mLlContainer.removeView(view);
        if (mLlContainer.getChildCount() < 5) {
            mRlAdd.setVisibility(View.VISIBLE);
        }
        setItemTitle(-1);
    }

    /**
     * Records the requesting view and id, then loads or reuses the address lists; MyHandler later
     * opens the picker for currVid.
     */
    public void onCityClick(View view, int vid) {
        this.currView = view;
        this.currVid = vid;
        initAddressData();
    }


    /**
     * Static with a weak reference, so a pending message does not keep a finished activity alive;
     * if the activity has already been collected, the message is dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<HtKeHuInfoActivity> activityWeakReference;

        public MyHandler(HtKeHuInfoActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final HtKeHuInfoActivity activity = activityWeakReference.get();
            if (activity != null) {
                // 消息处理
                if (msg.what == 1) {
                    // Marks the lists as built, so later taps skip the worker thread.
                    activity.isLoadAddress = true;
                    activity.closeLoadDialog();
                    activity.showCityPickerView(activity.currVid);
                }
            }
        }
    }

    /**
     * Records the requesting card and widget, then opens the camera with an output path and the
     * "IDCardFront" content type, which onActivityResult checks for request 259.
     */
    @Override
    public void onIDCardOcrClick(View view, int vid) {
        this.currView = view;
        this.currVid = vid;
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, 259);
    }


    /**
     * Lets a card set the dirty flag either way, so a card can also mark the form unchanged.
     */
    @Override
    public void onChanged(boolean ischanged) {
        this.isChanged = ischanged;
    }

    /**
     * A card at the given position reports an edit; when that card holds the coupon, the coupon is
     * cleared.
     */
    @Override
    public void onTextChanged(String plong, int position) {
        if (position == couponPosition) {
            couponPosition = -1;
            mLayoutCouponCus.initContent("");
        }
    }

    /**
     * 银行卡识别
     */
    public void onBankCardOcrClick() {
        //显示扫描样式
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "bankCard");
        startActivityForResult(intent, 258);
    }
}
