/*
 * Collects the buyer side of a fee calculation and writes it into the hosting SfJsqBaseActivity's
 * addGuideRequest and sfPeopleList when checkData is called. This covers the buyer count and
 * shares, buyer type, household registration, payment method, down payment ratio, loan amounts,
 * rates and service fees. Choices made in the activity's selectors, rate lookups and customer
 * searches come back as EventBus events handled by the onEvent overloads; the fragment registers
 * in onCreateView and unregisters in onDestroyView. Shared fields such as count, buyerPayType,
 * buyerDkjsType and buyerDownPayment drive getLoanCount, which computes amounts, and
 * updateLoanInfoView, which shows the matching rows. getLastRate turns the fetched base rate or
 * LPR plus basis points into the yearly rates sent with the request.
 */
package com.belrario.oa.deal.sfjsq.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.deal.guide.adapter.BuyerCountListAdapter;
import com.belrario.oa.deal.guide.adapter.CustomerSearchAdapter;
import com.belrario.oa.deal.guide.adapter.CustomerSearchHistoryAdapter;
import com.belrario.oa.deal.guide.api.GuideApi;
import com.belrario.deal.library.transactionReport.entity.CustomerEntity;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.event.BuyerInfoSelectEvent;
import com.belrario.oa.deal.guide.event.CustomerInfoEvent;
import com.belrario.oa.deal.guide.event.LPRAndJdEvent;
import com.belrario.oa.deal.guide.event.LoanEvent;
import com.belrario.oa.deal.guide.event.RateEvent;
import com.belrario.oa.deal.guide.util.GuideUtil;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.oa.deal.sfjsq.activity.SfJsqBaseActivity;
import com.belrario.oa.deal.sfjsq.entity.SfMain;
import com.belrario.oa.deal.sfjsq.util.JsqUtil;
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.widget.MyListView;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 买方信息添加
 */
public class SfJsqAddBuyerInfoFragment extends BasicFragment implements BuyerCountListAdapter.ItemClickListener, KeyboardChangeListener.KeyBoardListener {

    @BindView(R.id.buy_name_layout)
    LinearLayout buyNameLayout;
    @BindView(R.id.tv_buyer_count)
    TextView tvBuyerCount;
    @BindView(R.id.tv_buyer_type)
    SegmentControlView tvBuyerType;
    /**
     * Row shown while count is 1; it is swapped with listviewLayoutBuyer when the count moves
     * between 1 and 2.
     */
    @BindView(R.id.only_one_buyer_layout)
    LinearLayout onlyOneBuyerLayout;
    @BindView(R.id.tv_buyer_name)
    TextView tvBuyerName;
    /**
     * Holds the per-buyer list used once count is 2 or more.
     */
    @BindView(R.id.listview_layout_buyer)
    LinearLayout listviewLayoutBuyer;
    @BindView(R.id.listview_buyer_count)
    MyListView listviewBuyerCount;
    @BindView(R.id.imgReduce_buyer)
    ImageView imgReduceBuyer;
    @BindView(R.id.imgAdd_buyer)
    ImageView imgAddBuyer;
    @BindView(R.id.tv_buyer_census_register)
    TextView tvBuyerCensusRegister;
    @BindView(R.id.buyer_marital_status_layout)
    LinearLayout buyerMaritalStatusLayout;
    @BindView(R.id.tv_marital_status_buyer)
    TextView tvMaritalStatusBuyer;
    @BindView(R.id.buyer_radiogroup_family_witness_layout)
    LinearLayout buyerRadiogroupFamilyWitnessLayout;
    @BindView(R.id.buyer_pay_type_layout)
    LinearLayout buyerPayTypeLayout;
    @BindView(R.id.switchCompat_family_witness_buyer)
    SwitchCompat switchCompatFamilyWitnessBuyer;
    @BindView(R.id.tv_family_witness_buyer)
    TextView tvFamilyWitnessBuyer;
    @BindView(R.id.tv_buyer_pay_type)
    TextView tvBuyerPayType;
    @BindView(R.id.down_payment_layout)
    LinearLayout downPaymentLayout;
    @BindView(R.id.tv_down_payment)
    TextView tvDownPayment;
    @BindView(R.id.tv_buyer_loan_years)
    TextView tvBuyerLoanYears;
    @BindView(R.id.tv_buyer_loan_type)
    TextView tvBuyerLoanType;
    @BindView(R.id.buyer_cpf_loan_layout)
    LinearLayout buyerCpfLoanLayout;
    @BindView(R.id.buyer_commercial_loan_layout)
    LinearLayout buyerCommercialLoanLayout;
    @BindView(R.id.loan_info_layout)
    LinearLayout loanInfoLayout;
    @BindView(R.id.cpf_loan_count_layout)
    LinearLayout cpfLoanCountLayout;
    @BindView(R.id.commercial_loan_count_layout)
    LinearLayout commercialLoanCountLayout;
    @BindView(R.id.buyer_loan_years_layout)
    LinearLayout buyerLoanYearsLayout;
    @BindView(R.id.edit_buyer_cpf_loan)
    EditText editBuyerCpfLoan;
    @BindView(R.id.edit_buyer_commercial_loan)
    EditText editBuyerCommercialLoan;
    /**
     * Base-rate row; it is shown instead of mLayoutLpr when the commercial rate is taken from the
     * base rate (sydkbd_type 0).
     */
    @BindView(R.id.tv_buyer_commercial_loan_base)
    RelativeLayout mTvBuyerCommercialLoanBase;
    /**
     * Shows the chosen basis points as "N BP(‱)"; the raw number is kept in its tag, which
     * getLastRate reads. checkData rejects an empty label while the LPR row is visible.
     */
    @BindView(R.id.tv_buyer_loan_lpr_jd)
    TextView mTvBuyerLoanLprJd;
    /**
     * Shows the fetched LPR multiplied by 100 with a percent sign.
     */
    @BindView(R.id.tv_buyer_loan_lpr)
    TextView mTvBuyerLoanLpr;
    @BindView(R.id.layout_lpr)
    LinearLayout mLayoutLpr;
    @BindView(R.id.edit_yzfwf)
    EditText editYzfwf;
    @BindView(R.id.edit_khfwf)
    EditText editKhfwf;
    @BindView(R.id.edit_jyfwf)
    EditText editJyfwf;
    @BindView(R.id.tv_buyer_commercial_loan_interest)
    RelativeLayout mTvBuyerCommercialLoanInterest;
    @BindView(R.id.tv_commercial_loan_interest)
    TextView mTvCommercialLoanInterest;
    @BindView(R.id.right_layout_commercial_loan_interest)
    LinearLayout mRightLayoutCommercialLoanInterest;
    @BindView(R.id.buyer_commercial_loan_interest_layout)
    LinearLayout mBuyerCommercialLoanInterestLayout;
    @BindView(R.id.tv_loan_interest_lpr)
    TextView mTvLoanInterestLpr;
    @BindView(R.id.tv_buyer_cpf_loan_interest)
    RelativeLayout mTvBuyerCpfLoanInterest;
    @BindView(R.id.tv_cpf_loan_interest)
    TextView mTvCpfLoanInterest;
    @BindView(R.id.right_layout_cpf_loan_interest)
    LinearLayout mRightLayoutCpfLoanInterest;
    @BindView(R.id.buyer_cpf_loan_interest_layout)
    LinearLayout mBuyerCpfLoanInterestLayout;
    @BindView(R.id.buyer_commercial_loan_interest_edit_layout)
    LinearLayout mBuyerCommercialLoanInterestEditLayout;
    @BindView(R.id.buyer_cpf_loan_interest_edit_layout)
    LinearLayout mBuyerCpfLoanInterestEditLayout;
    @BindView(R.id.edit_buyer_cpf_loan_interest)
    EditText mEditBuyerCpfLoanInterest;
    @BindView(R.id.edit_buyer_commercial_loan_interest)
    EditText mEditBuyerCommercialLoanInterest;
    @BindView(R.id.text_buyer_commercial_loan_interest)
    TextView mTextBuyerCommercialLoanInterest;
    @BindView(R.id.text_buyer_cpf_loan_interest)
    TextView mTextBuyerCpfLoanInterest;
    @BindView(R.id.tv_dw_commercial_loan_interest)
    TextView mTvDwCommercialLoanInterest;
    @BindView(R.id.tv_dw_cpf_loan_interest)
    TextView mTvDwCpfLoanInterest;
    @BindView(R.id.commercial_loan_jzlv_tv)
    TextView mCommercialLoanJzlvTv;
    @BindView(R.id.cpf_loan_jzlv_tv)
    TextView mCpfLoanJzlvTv;
    /**
     * The three fee rows' visibility, set by setDefultJyfwf, decides which fee fields checkData
     * requires and copies.
     */
    @BindView(R.id.rl_jyfwf)
    ConstraintLayout rlJyfwf;
    @BindView(R.id.rl_khfwf)
    ConstraintLayout rlKHfwf;
    @BindView(R.id.rl_yzfwf)
    ConstraintLayout rlYzfwf;
    @BindView(R.id.buyer_info_root_layout)
    LinearLayout mBuyerInfoRootLayout;

    /**
     * Set in onActivityCreated and cast to SfJsqBaseActivity wherever the fragment reads cjj,
     * pgdj, addGuideRequest or sfPeopleList, so the host must be that activity.
     */
    private Activity activity;
    /**
     * Number of buyers, kept between 1 and 4 by reduceCount and addCount. A value of 1 uses the
     * single buyer entity; larger values use the adapter's list.
     */
    private int count = 1;
    /**
     * True while buyerType is 1. It is passed to the adapter so multi-buyer rows match the buyer
     * type.
     */
    private boolean isShowRadioGroup = true;
    private BuyerCountListAdapter buyerCountListAdapter;
    /**
     * Set only when the buyer type actually flips, and cleared right after updateView. Choosing
     * the same type again does not reset the payment method.
     */
    private boolean isNeedUpdata = false;
    /**
     * Result of the last loan-limit check in getLoanCount; checkData refuses to continue while it
     * is false. Early returns in getLoanCount leave it unchanged.
     */
    private boolean isCheckLoan = true;
    /**
     * Index of the list row last touched, or -1 for none. A buyerRegister event writes to this row
     * when count is above 1; reduceCount resets it.
     */
    private int position = -1;
    /**
     * Rebuilt from buyer when count is 1 (getIsOneHouse, checkData) and taken from the adapter
     * otherwise.
     */
    private List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer = new ArrayList<>();
    /**
     * Entity used for the only buyer when count is 1; its defaults are filled in by initData.
     */
    private DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity buyer = new DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity();
    private int buyerType = 1;//买方类型
    private int buyerRegister = 1;//买方户籍
    private String buyJtjz = "1";//是否家庭见证
    /**
     * Codes as the loan code reads them: 1 one-off payment, 2 commercial loan, 3 provident-fund
     * loan, 4 combination of both.
     */
    private int buyerPayType = 2;//付款方式
    /**
     * Stored in tenths of the price: 3 gives buyerDownPayment / 10d = 0.3 of the base price in
     * getLoanCount.
     */
    private int buyerDownPayment = 3;//首付成数
    /**
     * Also the value checkData sends as "30" when the loan-years text is empty.
     */
    private int dknx = 30;//贷款年限
    /**
     * 1 means the maximum loan is derived from the down payment ratio; 2 means the buyer types
     * loan amounts and the down payment is what is left.
     */
    private int buyerDkjsType = 1;//贷款计算方式
    private LinearLayout buyer_dkjs_type_layout;
    private TextView tv_buyer_dkjs_type;
    private boolean isOneHouse = true;//是否为家庭唯一住宅

    /**
     * Together with isHasGetLPR, this gates updateLoanInfoView, which refetches instead of laying
     * out rows until both have arrived.
     */
    private boolean isHasGetRate = false;//是否获取到基准利率
    private boolean isHasGetLPR = false;//是否获取到LPR

    /**
     * Set only by getLoanCount for a csmc starting with 中山; it stays 0 until then.
     */
    double pgzj;//评估总价
    private double downPaymentCount;//首付金额
    double cpfLoanCount;//公积金贷款金额
    double commercialLoanCount;//商贷贷款金额
    /**
     * Loan ceiling used by the combination and difference modes. For example, cjj 300 with ratio 3
     * gives 210 in mode 1, and 0.7 × 300 = 210 in mode 2.
     */
    double totalLoanCount;//贷款总额

    /**
     * Last successful rate response; getLastRate reads its sydkll and gjjdkll strings.
     */
    private RateEvent mEvent;//利率信息
    /**
     * Null until the first successful LPR response; showJD fetches when it is null and
     * showJdSelect reads jd1 and jd2 from it.
     */
    private LPRAndJdEvent mLPRAndJdEvent;
    private KeyboardChangeListener mKeyboardChangeListener;
    /**
     * The default of 1 means the commercial rate starts out as LPR plus basis points.
     */
    private int sydkbd_type = 1;//0 基准利率 1 LPR基点

    /**
     * Starts at 0, which matches neither branch in getLastRate, so yearRateSydk stays equal to the
     * base rate until a LoanEvent sets the type.
     */
    private int commercialLoanInterestType;//1 折扣 2 倍数
    /**
     * When a manual edit is left empty, onKeyboardChange sets this to "10" for a discount (10/10 =
     * 1×) or "1" for a multiple.
     */
    private String commercialLoanInterestStr = "1";//折扣数 为空表示无
    private String cpfLoanInterestStr = "1";//折扣数  为空表示无
    /**
     * Holds percent values: getLastRate multiplies the LPR sum by 100 and the labels add "%".
     */
    double yearRateSydk;//实际商业贷款利率
    double yearRateGjjdk;//实际公积金贷款利率

    /**
     * Filled by getLastRate and the basis-point choices; checkData sends it only while the
     * commercial-rate row is visible.
     */
    private SfMain.Sydkbd sydkbd = new SfMain.Sydkbd();//商贷基点
    private SfMain.Gjjdkbd gjjdkbd = new SfMain.Gjjdkbd();//公积金贷款基点

    public static SfJsqAddBuyerInfoFragment newInstance() {
        return new SfJsqAddBuyerInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is read later by initView, which finds two views that are not bound by
        // ButterKnife.
        rootView = inflater.inflate(R.layout.fragment_add_buyer_info_sfjsq, container, false);
        ButterKnife.bind(this, rootView);
        // The check avoids a second registration when the view is recreated, since EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity must be set before initView, because the listeners created there cast it to
        // SfJsqBaseActivity.
        activity = getActivity();
        initView();
        initData();
    }

    private void initView() {
        // These two views are looked up by hand from rootView rather than bound with @BindView.
        buyer_dkjs_type_layout = (LinearLayout) rootView.findViewById(R.id.buyer_dkjs_type_layout);
        tv_buyer_dkjs_type = (TextView) rootView.findViewById(R.id.tv_buyer_dkjs_type);
        mKeyboardChangeListener = new KeyboardChangeListener(activity);
        mKeyboardChangeListener.setKeyBoardListener(this);
        buyNameLayout.setVisibility(View.GONE);
        buyerMaritalStatusLayout.setVisibility(View.GONE);//婚姻状况默认隐藏
        // Segment 0 maps to buyerType 1 and segment 1 to buyerType 2. updateView runs only when
        // this flips isShowRadioGroup.
        tvBuyerType.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int segment) {
                if (segment == 0) {
                    buyerType = 1;
                    if (!isShowRadioGroup) {
                        isShowRadioGroup = true;
                        isNeedUpdata = true;
                    }
                } else if (segment == 1) {
                    buyerType = 2;
                    if (isShowRadioGroup) {
                        isShowRadioGroup = false;
                        isNeedUpdata = true;
                    }
                }
                if (isNeedUpdata) {
                    updateView(buyerType);
                    isNeedUpdata = false;
                }
            }
        });
        // Each field hands its clicks to the host activity's TextOnClickListener, together with
        // the target TextView, a numeric code and a title.
        tvBuyerCensusRegister.setOnClickListener(((SfJsqBaseActivity) activity).new TextOnClickListener(tvBuyerCensusRegister, null,
                57, "买方户籍"));
        tvBuyerPayType.setOnClickListener(((SfJsqBaseActivity) activity).new TextOnClickListener(tvBuyerPayType, null,
                58, "买方付款方式"));
        tvDownPayment.setOnClickListener(((SfJsqBaseActivity) activity).new TextOnClickListener(tvDownPayment, null,
                59, "首付成数"));
        tvBuyerLoanYears.setOnClickListener(((SfJsqBaseActivity) activity).new TextOnClickListener(tvBuyerLoanYears, null,
                60, "买方贷款年限"));
        tvBuyerLoanType.setOnClickListener(((SfJsqBaseActivity) activity).new TextOnClickListener(tvBuyerLoanType, null,
                61, "买方月供还款方式"));
        tv_buyer_dkjs_type.setOnClickListener(((SfJsqBaseActivity) activity).new TextOnClickListener(tv_buyer_dkjs_type, null,
                69, "贷款计算方式"));
        // The adapter starts with the current count and isShowRadioGroup; addCount and reduceCount
        // later resize it through setCount.
        buyerCountListAdapter = new BuyerCountListAdapter(activity, count, isShowRadioGroup, 2);
        buyerCountListAdapter.setItemClickListener(this);
        listviewBuyerCount.setAdapter(buyerCountListAdapter);
        // The switch sets the single buyer's family-witness flag as "1" or "0", which checkData
        // copies into buyer when the registration is not 1.
        switchCompatFamilyWitnessBuyer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearAllTishi();
                if (isChecked) {
                    buyJtjz = "1";
                    tvFamilyWitnessBuyer.setText("是");
                } else {
                    buyJtjz = "0";
                    tvFamilyWitnessBuyer.setText("否");
                }
            }
        });
        // Only the two loan-amount watchers trigger getLoanCount (see MyTextWatcher), so typing an
        // amount re-checks the limit at once; the rate fields just get the type-4 formatting.
        editBuyerCpfLoan.addTextChangedListener(new MyTextWatcher(editBuyerCpfLoan, 8));
        editBuyerCommercialLoan.addTextChangedListener(new MyTextWatcher(editBuyerCommercialLoan, 8));
        mEditBuyerCommercialLoanInterest.addTextChangedListener(new MyTextWatcher(mEditBuyerCommercialLoanInterest, 4));
        mEditBuyerCpfLoanInterest.addTextChangedListener(new MyTextWatcher(mEditBuyerCpfLoanInterest, 4));
        // Fee inputs accept at most 4 integer digits and 2 decimals; editJyfwf has no filter.
        editKhfwf.setFilters(new InputFilter[]{new EtCommonInputFilter(editKhfwf, 4, 2)});
        editYzfwf.setFilters(new InputFilter[]{new EtCommonInputFilter(editYzfwf, 4, 2)});
    }

    /**
     * Sets single-buyer defaults, a 30% down payment of cjj, and starts the rate and LPR requests.
     * updateLoanInfoView returns early here because no rate has arrived; rows are laid out once
     * both responses come back through the onEvent handlers.
     */
    private void initData() {
        buyer = buyer == null ? new DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity() : buyer;
        // getIsOneHouse calls equalsIgnoreCase on getMfjtwyzz(), so the buyers it reads need a
        // non-null value here.
        buyer.setHyzk("1");//婚姻状况默认隐藏
        buyer.setMfjtwyzz("1");
        downPaymentCount = GuideUtil.priceFormat(0.3 * ((SfJsqBaseActivity) activity).cjj);
        updateLoanInfoView();
        getRate();
        getLPRAndJd(false);
        getLoanCount();
        setDefultJyfwf();
    }

    /**
     * Receives clicks from the adapter's rows and dispatches on the view id; the list and position
     * are kept so a later buyerRegister event can update that row.
     */
    @Override
    public void onItemClick(View view, List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer, int position) {
        clearAllTishi();
        this.mListBuyer = mListBuyer;
        this.position = position;
        if (view.getId() == R.id.imgReduce_buyer) {//减
            // Lowers the share by 10 but not below 0: "5" becomes "0" and "60" becomes "50".
            // Integer.valueOf throws if the share text is not a number.
            String portion = Integer.valueOf(mListBuyer.get(position).getFe()) - 10 < 0 ? "0" : (Integer.valueOf(mListBuyer.get(position).getFe()) - 10) + "";
            mListBuyer.get(position).setFe(portion);//设置份额
            cheakPortion();
            clearAllTishi();
            buyerCountListAdapter.setSelect(position, true);
        }
        if (view.getId() == R.id.imgAdd_buyer) {//加
            // Raises the share by 10 but not above 100: "95" becomes "100".
            String portion = Integer.valueOf(mListBuyer.get(position).getFe()) + 10 > 100 ? "100" : (Integer.valueOf(mListBuyer.get(position).getFe()) + 10) + "";
            mListBuyer.get(position).setFe(portion);//设置份额
            cheakPortion();
            clearAllTishi();
            buyerCountListAdapter.setSelect(position, true);
        }
        if (view.getId() == R.id.edit_portion) {//edittext 份额变化
            cheakPortion();
            buyerCountListAdapter.setSelect(position, false);
        }
        // Opens the registration selector for this row; the result comes back as a "buyerRegister"
        // event and is written to mListBuyer at position, because count is above 1.
        if (view.getId() == R.id.tv_buyer_census_register) {//户籍类型
            ((SfJsqBaseActivity) activity).showSelecet((TextView) view, null, 57, "买方户籍");
            buyerCountListAdapter.setSelect(position, false);
        }
        // Records per buyer whether this is the family's only home; getRate later sends "2" if any
        // buyer has "0".
        if (view.getId() == R.id.switchCompat_only_buyer) {//是否家庭唯一住宅
            if (((SwitchCompat) view).isChecked()) {
                mListBuyer.get(position).setMfjtwyzz("1");
            } else {
                mListBuyer.get(position).setMfjtwyzz("0");
            }
            clearAllTishi();
            buyerCountListAdapter.setSelect(position, true);
        }
        if (view.getId() == R.id.switchCompat_family_witness_buyer) {//是否家庭见证
            if (((SwitchCompat) view).isChecked()) {
                mListBuyer.get(position).setJtjz("1");
            } else {
                mListBuyer.get(position).setJtjz("0");
            }
            clearAllTishi();
            buyerCountListAdapter.setSelect(position, true);
        }
    }

    /**
     * 校验份额
     */
    private void cheakPortion() {
        if (count == 1) {//单人不设置，默认100
            return;
        }
        mListBuyer = buyerCountListAdapter.getList();
        int sum = 0;
        for (int i = 0; i < mListBuyer.size(); i++) {
            sum += Integer.valueOf(mListBuyer.get(i).getFe());
        }
        if (sum >= 100 && buyerType != 2) {//份额之和达到100时，展示付款方式
            buyerPayTypeLayout.setVisibility(View.VISIBLE);
            if (buyerPayType != 1) {//非一次性付款时展示贷款信息
                loanInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            buyerPayTypeLayout.setVisibility(View.GONE);
            loanInfoLayout.setVisibility(View.GONE);
            // Forcing one-off payment here keeps buyerPayType in line with the hidden loan rows,
            // so checkData sends "1" and skips the loan section.
            buyerPayType = 1;
            tvBuyerPayType.setText("一次性付款");
        }
    }

    /**
     * 选择返回的eventBus 传递值，显示到textview
     */
    public void onEvent(BuyerInfoSelectEvent event) {
        clearAllTishi();
        switch (event.name) {
            // Same flip test as the segment listener, so a repeated choice of the current type
            // does not reset the payment method.
            case "buyerType":
                buyerType = event.key;
                if (event.key == 1) {
                    if (!isShowRadioGroup) {
                        isShowRadioGroup = true;
                        isNeedUpdata = true;
                    }
                } else {
                    if (isShowRadioGroup) {
                        isShowRadioGroup = false;
                        isNeedUpdata = true;
                    }
                }
                if (isNeedUpdata) {
                    updateView(event.key);
                    isNeedUpdata = false;
                }
                break;
            case "buyerRegister":
                buyerRegister = event.key;
                // With several buyers and a touched row, only that row changes. Otherwise the
                // single buyer is updated, and registration 1 hides the family-witness row and
                // clears its value.
                if (count > 1 && position != -1) {
                    mListBuyer.get(position).setHj(buyerRegister);
                    buyerCountListAdapter.notifyDataSetChanged();
                } else {
                    buyer.setHj(buyerRegister);
                    if (event.key == 1) {//大陆户籍
                        buyerRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                        buyer.setJtjz(null);
                    } else {
                        buyerRadiogroupFamilyWitnessLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // No state is kept here. The loan-type value is read later from tvBuyerLoanType's tag
            // Bundle in checkData.
            case "maritalStatusBuyer":
                break;
            case "buyerPayType":
                buyerPayType = event.key;
                // The loan calculation mode row is shown for every method except one-off payment
                // (1).
                if (buyerPayType != 1) { //全款则不显示贷款计算方式
                    buyer_dkjs_type_layout.setVisibility(View.VISIBLE);
                } else {
                    buyer_dkjs_type_layout.setVisibility(View.GONE);
                }
                // Amounts and the ratio are reset before recomputing. setDefultJyfwf runs last
                // because the 深圳 client fee depends on the new payment method.
                clearLoanData();
                getLoanCount();
                updateLoanInfoView();
                setDefultJyfwf();
                break;
            case "buyerDownPayment":
                // clearLoanData resets buyerDownPayment to 3 and the label, then both are
                // overwritten by the event. Key 0, and any key not listed, keeps the 30% amount
                // set by clearLoanData.
                clearLoanData();
                buyerDownPayment = event.key;
                tvDownPayment.setText(event.value);
                switch (event.key) {
                    case 0://一次性付款
                        break;
                    case 2://两成
                        // For example, cjj 200 with key 2 gives 0.2 × 200 = 40 before priceFormat.
                        // In mode 1, getLoanCount then recomputes the amount as 200 × 2 / 10 = 40,
                        // leaving a loan of 160.
                        downPaymentCount = GuideUtil.priceFormat(0.2f * ((SfJsqBaseActivity) activity).cjj);
                        break;
                    case 3://三成
                        downPaymentCount = GuideUtil.priceFormat(0.3f * ((SfJsqBaseActivity) activity).cjj);
                        break;
                    case 4://四成
                        downPaymentCount = GuideUtil.priceFormat(0.4f * ((SfJsqBaseActivity) activity).cjj);
                        break;
                    case 5://五成
                        downPaymentCount = GuideUtil.priceFormat(0.5 * ((SfJsqBaseActivity) activity).cjj);
                        break;
                    case 6://六成
                        downPaymentCount = GuideUtil.priceFormat(0.6f * ((SfJsqBaseActivity) activity).cjj);
                        break;
                    case 7://七成
                        downPaymentCount = GuideUtil.priceFormat(0.7f * ((SfJsqBaseActivity) activity).cjj);
                        break;
                    case 8://八成
                        downPaymentCount = GuideUtil.priceFormat(0.8f * ((SfJsqBaseActivity) activity).cjj);
                        break;
                    case 9://九成
                        downPaymentCount = GuideUtil.priceFormat(0.9f * ((SfJsqBaseActivity) activity).cjj);
                        break;
                }
                getLoanCount();
                updateLoanInfoView();
                break;
            case "buyerLoanYears":
                dknx = event.key;
                break;
            case "buyerLoanType":
                break;
            case "buyerDkjsType":
                buyerDkjsType = event.key;
                clearLoanData();
                getLoanCount();
                updateLoanInfoView();
                break;
            // Key 0 selects LPR mode (sydkbd_type 1) and recomputes the rate at once. Any other
            // key selects base-rate mode and opens the rate selector; the rate is then recomputed
            // when its LoanEvent arrives.
            case "buyersdll":
                if (event.key == 0) {//按LPR基点
                    sydkbd_type = 1;
                    mLayoutLpr.setVisibility(View.VISIBLE);
                    mTvLoanInterestLpr.setVisibility(View.VISIBLE);
                    mTvBuyerCommercialLoanBase.setVisibility(View.GONE);
                    updateLoanInfoView();
                    getLastRate();
                } else {
                    mTvLoanInterestLpr.setVisibility(View.GONE);
                    mLayoutLpr.setVisibility(View.GONE);
                    mTvBuyerCommercialLoanBase.setVisibility(View.VISIBLE);
                    sydkbd_type = 0;
                    ((SfJsqBaseActivity) activity).showLoanSelecet(mTextBuyerCommercialLoanInterest, null, 101, "商贷利率");
                }
                break;
        }
    }

    /**
     * 客户搜索结果
     */
    public void onEvent(CustomerInfoEvent event) {
        if (event.success) {
            String note = "共找到 " + searchName + " " + event.list.size() + "个搜索结果";
            int start = -1;
            // An empty or null searchName keeps start at -1, so the title is set without a span.
            if (!TextUtils.isEmpty(searchName)) {
                start = note.indexOf(searchName);
            }
            if (start != -1) {
                int end = start + searchName.length();
                SpannableStringBuilder style = new SpannableStringBuilder(note);
                style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                searchTitle.setText(style);
            } else {
                searchTitle.setText(note);
            }
            searchHistoryListView.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            searchAdapter.updateData(event.list);
        } else {
            ToastUtil.showSingletonToast(activity, event.errorMsg);
            return;
        }
    }

    /**
     * Lays out the loan rows for the current payment method and calculation mode, but only after
     * both the base rate and the LPR have arrived; otherwise it requests the missing one and
     * returns.
     */
    private void updateLoanInfoView() {
        if (!isHasGetRate) {
            getRate();
            return;
        }
        if (!isHasGetLPR) {
            getLPRAndJd(false);
            return;
        }
        if (buyerPayType == 1) {//一次性付款则不需要展示贷款信息
            loanInfoLayout.setVisibility(View.GONE);
        } else {
            // In mode 1, the amounts are derived, so the editable commercial amount row stays
            // hidden. Only the combination method shows the provident-fund amount input, from
            // which the commercial part is derived.
            if (buyerDkjsType == 1) {//按最高可贷
                downPaymentLayout.setVisibility(View.VISIBLE);
                if (buyerPayType == 2) {//商贷
                    loanInfoLayout.setVisibility(View.VISIBLE);
                    buyerCpfLoanLayout.setVisibility(View.GONE);
                    buyerCommercialLoanLayout.setVisibility(View.GONE);
                    cpfLoanCountLayout.setVisibility(View.GONE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                    mBuyerCpfLoanInterestLayout.setVisibility(View.GONE);
                } else if (buyerPayType == 4) {//组合贷款
                    loanInfoLayout.setVisibility(View.VISIBLE);
                    buyerCpfLoanLayout.setVisibility(View.VISIBLE);
                    buyerCommercialLoanLayout.setVisibility(View.GONE);
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                    mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);
                } else if (buyerPayType == 3) {//公积金贷款
                    loanInfoLayout.setVisibility(View.VISIBLE);
                    buyerCpfLoanLayout.setVisibility(View.GONE);
                    buyerCommercialLoanLayout.setVisibility(View.GONE);
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.GONE);
                    mBuyerCommercialLoanInterestLayout.setVisibility(View.GONE);
                    mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);
                }
            } else if (buyerDkjsType == 2) {//补差价
                downPaymentLayout.setVisibility(View.GONE);
                if (buyerPayType == 2) {//商贷
                    loanInfoLayout.setVisibility(View.VISIBLE);
                    buyerCpfLoanLayout.setVisibility(View.GONE);
                    buyerCommercialLoanLayout.setVisibility(View.GONE);
                    cpfLoanCountLayout.setVisibility(View.GONE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    buyerCommercialLoanLayout.setVisibility(View.VISIBLE);
                    mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                    mBuyerCpfLoanInterestLayout.setVisibility(View.GONE);
                } else if (buyerPayType == 4) {//组合贷款
                    loanInfoLayout.setVisibility(View.VISIBLE);
                    buyerCpfLoanLayout.setVisibility(View.VISIBLE);
                    buyerCommercialLoanLayout.setVisibility(View.GONE);
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    buyerCommercialLoanLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                    mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);
                } else if (buyerPayType == 3) {//公积金贷款
                    loanInfoLayout.setVisibility(View.VISIBLE);
                    buyerCpfLoanLayout.setVisibility(View.GONE);
                    buyerCommercialLoanLayout.setVisibility(View.GONE);
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.GONE);
                    buyerCpfLoanLayout.setVisibility(View.VISIBLE);
                    mBuyerCommercialLoanInterestLayout.setVisibility(View.GONE);
                    mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 贷款额
     */
    private void getLoanCount() {
        cpfLoanCount = 0.0;//公积金贷款金额
        commercialLoanCount = 0.0;//商业贷款金额
        // Only when csmc starts with 中山 is pgzj rebuilt from pgdj and jzmj, e.g. 20000 × 90 /
        // 10000 = 180. Elsewhere, and when csmc is empty, pgzj keeps its last value and cjj is the
        // price used.
        if (!TextUtils.isEmpty(((SfJsqBaseActivity) activity).addGuideRequest.getCsmc()) && ((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().startsWith("中山")) {//评估总价 = 评估单价 * 建筑面积 / 10000
            pgzj = ((SfJsqBaseActivity) activity).pgdj * Double.valueOf(((SfJsqBaseActivity) activity).addGuideRequest.getJzmj()) / 10000;
        }
        // For example, cjj 300 with ratio 3 gives a down payment of 300 × 3 / 10 = 90 before
        // priceFormat, and a loan of 300 − 90 = 210 for whichever loan type is chosen.
        if (buyerDkjsType == 1) {//最高可贷
            if (buyerPayType == 3) {
                //公积金贷款
                if (!TextUtils.isEmpty(((SfJsqBaseActivity) activity).addGuideRequest.getCsmc()) && ((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().startsWith("中山")) {
                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10d);
                    cpfLoanCount = pgzj - downPaymentCount;
                } else {
                    downPaymentCount = GuideUtil.priceFormat(((SfJsqBaseActivity) activity).cjj * buyerDownPayment / 10d);
                    cpfLoanCount = ((SfJsqBaseActivity) activity).cjj - downPaymentCount;
                }
                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.GONE);
                commercialLoanCount = 0.0;
                isCheckLoan = true;
            } else if (buyerPayType == 2) {
                //商贷
                if (!TextUtils.isEmpty(((SfJsqBaseActivity) activity).addGuideRequest.getCsmc()) && ((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().startsWith("中山")) {
                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10d);
                    commercialLoanCount = pgzj - downPaymentCount;
                } else {
                    downPaymentCount = GuideUtil.priceFormat(((SfJsqBaseActivity) activity).cjj * buyerDownPayment / 10d);
                    commercialLoanCount = ((SfJsqBaseActivity) activity).cjj - downPaymentCount;
                }
                cpfLoanCountLayout.setVisibility(View.GONE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);
                cpfLoanCount = 0.0;
                isCheckLoan = true;
            } else if (buyerPayType == 4) {
                // For a combination, the total loan is split: a typed provident-fund amount of 100
                // out of 210 leaves 110 for the commercial part, while 250 exceeds 210 and fails
                // the check. An empty input returns before any check.
                if (!TextUtils.isEmpty(((SfJsqBaseActivity) activity).addGuideRequest.getCsmc()) && ((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().startsWith("中山")) {
                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10d);
                    totalLoanCount = pgzj - downPaymentCount;
                } else {
                    downPaymentCount = GuideUtil.priceFormat(((SfJsqBaseActivity) activity).cjj * buyerDownPayment / 10d);
                    totalLoanCount = ((SfJsqBaseActivity) activity).cjj - downPaymentCount;
                }
                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString())) {
                    return;
                }
                cpfLoanCount = Double.valueOf(editBuyerCpfLoan.getText().toString());
                commercialLoanCount = totalLoanCount - cpfLoanCount;
                if (cpfLoanCount > totalLoanCount) {
                    ToastUtil.showSingletonToast(activity, "贷款金额超过贷款最高限额");
                    isCheckLoan = false;
                } else {
                    isCheckLoan = true;
                }
            }
        } else if (buyerDkjsType == 2) {//补差价
            if (!TextUtils.isEmpty(((SfJsqBaseActivity) activity).addGuideRequest.getCsmc()) && ((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().startsWith("中山")) {
                totalLoanCount = pgzj * 0.7f;
            } else {
                totalLoanCount = GuideUtil.priceFormat(0.7f * ((SfJsqBaseActivity) activity).cjj);
            }
            // Both inputs must be non-empty for a combination; an empty one returns early without
            // touching isCheckLoan.
            if (buyerPayType == 4) {
                if (TextUtils.isEmpty(editBuyerCommercialLoan.getText().toString())) {
                    return;
                }
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString())) {
                    return;
                }
                cpfLoanCount = Double.valueOf(editBuyerCpfLoan.getText().toString());
                commercialLoanCount = Double.valueOf(editBuyerCommercialLoan.getText().toString());
                if (cpfLoanCount + commercialLoanCount > totalLoanCount) {
                    ToastUtil.showSingletonToast(activity, "贷款金额超过贷款最高限额");
                    isCheckLoan = false;
                } else {
                    isCheckLoan = true;
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    downPaymentCount = ((SfJsqBaseActivity) activity).cjj - (cpfLoanCount + commercialLoanCount);
                }
            } else if (buyerPayType == 2) {
                if (TextUtils.isEmpty(editBuyerCommercialLoan.getText().toString())) {
                    return;
                }
                commercialLoanCount = Double.valueOf(editBuyerCommercialLoan.getText().toString());
                cpfLoanCount = 0.0;
                if (commercialLoanCount > totalLoanCount) {
                    ToastUtil.showSingletonToast(activity, "贷款金额超过贷款最高限额");
                    isCheckLoan = false;
                } else {
                    isCheckLoan = true;
                    cpfLoanCountLayout.setVisibility(View.GONE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    downPaymentCount = ((SfJsqBaseActivity) activity).cjj - commercialLoanCount;
                }
            } else if (buyerPayType == 3) {
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString())) {
                    return;
                }
                cpfLoanCount = Double.valueOf(editBuyerCpfLoan.getText().toString());
                commercialLoanCount = 0.0;
                if (cpfLoanCount > totalLoanCount) {
                    ToastUtil.showSingletonToast(activity, "贷款金额超过贷款最高限额");
                    isCheckLoan = false;
                } else {
                    isCheckLoan = true;
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.GONE);
                    downPaymentCount = ((SfJsqBaseActivity) activity).cjj - cpfLoanCount;
                }
            }
        }
    }

    /**
     * Type 1 switches to a commercial loan by default and recomputes amounts and rows; other types
     * hide the loan section and use one-off payment (1) with an empty label. Fees are reset for
     * either type.
     */
    private void updateView(int type) {
        if (count > 1 && buyerCountListAdapter != null) {
            buyerCountListAdapter.updata(isShowRadioGroup);
        }
        if (type == 1) {
            buyerPayTypeLayout.setVisibility(View.VISIBLE);
            buyer_dkjs_type_layout.setVisibility(View.VISIBLE);
            buyerPayType = 2;//默认商贷
            tvBuyerPayType.setText("商业贷款");
            getLoanCount();
            updateLoanInfoView();
        } else {
            loanInfoLayout.setVisibility(View.GONE);
            buyerPayTypeLayout.setVisibility(View.GONE);
            buyer_dkjs_type_layout.setVisibility(View.GONE);
            buyerPayType = 1;
            tvBuyerPayType.setText("");
        }
        setDefultJyfwf();
    }

    /**
     * 清除贷款数据
     */
    private void clearLoanData() {
        editBuyerCpfLoan.setText("0");
        editBuyerCommercialLoan.setText("0");
        buyerDownPayment = 3;
        tvDownPayment.setText("3成");
        // Uses 30%, matching the ratio of 3 set just above.
        downPaymentCount = GuideUtil.priceFormat(0.3 * ((SfJsqBaseActivity) activity).cjj);
    }

    /**
     * Validates the form and copies it into addGuideRequest and sfPeopleList, returning false with
     * a toast at the first failed rule. Fields written before that point stay written.
     * getLoanCount runs first so isCheckLoan reflects the current inputs.
     */
    public boolean checkData() {
        clearAllTishi();
        getLoanCount();
        buyerCountListAdapter.setSelect(-1, false);
        ((SfJsqBaseActivity) activity).addGuideRequest.setLxBuyer(String.valueOf(buyerType));
        // A single buyer always gets a 100 share. Buyer type 2 also drops the only-home and
        // marital flags.
        if (count == 1) {//单人
            mListBuyer.clear();
            if (isShowRadioGroup) {//主体类型等于自然人
                buyer.setFe("100");//份额全部为100
            } else {
                buyer.setFe("100");//份额全部为100
                buyer.setMfjtwyzz(null);
                buyer.setHyzk(null);
            }
            // An empty registration label falls back to code 1, which also clears the
            // family-witness value below.
            if (!TextUtils.isEmpty(tvBuyerCensusRegister.getText().toString())) {
                buyer.setHj(buyerRegister);
            } else {
                buyerRegister = 1;
                buyer.setHj(buyerRegister);
            }
            if (buyerRegister == 1) {//大陆户籍不需要家庭见证
                buyJtjz = null;
                buyer.setJtjz(null);
            } else {//需要家庭见证
                buyer.setJtjz(buyJtjz);
            }
            mListBuyer.add(buyer);
            // The people list is passed through JsqUtil.clearDataForJSQ with "1" before the
            // converted buyers are appended.
            JsqUtil.clearDataForJSQ(((SfJsqBaseActivity) activity).sfPeopleList, "1");
            ((SfJsqBaseActivity) activity).sfPeopleList.addAll(JsqUtil.changeBuyerDataForJSQ(mListBuyer));
            ((SfJsqBaseActivity) activity).addGuideRequest.setGmrs(String.valueOf(count));
        } else {
            ((SfJsqBaseActivity) activity).addGuideRequest.setGmrs(String.valueOf(count));
            mListBuyer = buyerCountListAdapter.getList();
            // Shares may add up to less than 100 here: 50 + 40 passes, while 60 + 50 = 110 is
            // rejected. Buyers with registration 1 lose their family-witness value.
            int sum = 0;
            for (int i = 0; i < mListBuyer.size(); i++) {
                sum += Integer.valueOf(mListBuyer.get(i).getFe());
                if (mListBuyer.get(i).getHj() == 1) {
                    mListBuyer.get(i).setJtjz(null);
                }
            }
            if (sum > 100) {
                ToastUtil.showSingletonToast(activity, "购买人份额总和不能大于100%");
                return false;
            }
            JsqUtil.clearDataForJSQ(((SfJsqBaseActivity) activity).sfPeopleList, "1");
            ((SfJsqBaseActivity) activity).sfPeopleList.addAll(JsqUtil.changeBuyerDataForJSQ(mListBuyer));
        }
        if (!isCheckLoan) {
            ToastUtil.showSingletonToast(activity, "贷款金额超过贷款最高限额");
            return false;
        }
        // Buyer type 2 always sends payment method "1", whatever buyerPayType holds.
        if (buyerType == 2) {
            ((SfJsqBaseActivity) activity).addGuideRequest.setFkfsBuyer("1");
        } else {
            ((SfJsqBaseActivity) activity).addGuideRequest.setFkfsBuyer(String.valueOf(buyerPayType));
        }
        // Each fee is required and copied only while its row is visible; setDefultJyfwf chooses
        // the rows by city.
        if (rlJyfwf.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(editJyfwf.getText().toString().trim())) {
                ToastUtil.showSingletonToast(activity, "请先输入交易服务费");
                return false;
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setJyfwf(editJyfwf.getText().toString().trim());
            }
        }
        if (rlKHfwf.getVisibility() == View.VISIBLE) {

            if (TextUtils.isEmpty(editKhfwf.getText().toString().trim())) {
                ToastUtil.showSingletonToast(activity, "请先输入客户过户服务费");
                return false;
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setGhfwfKh(editKhfwf.getText().toString().trim());
            }
        }
        if (rlYzfwf.getVisibility() == View.VISIBLE) {

            if (TextUtils.isEmpty(editYzfwf.getText().toString().trim())) {
                ToastUtil.showSingletonToast(activity, "请先输入业主过户服务费");
                return false;
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setGhfwfYz(editYzfwf.getText().toString().trim());
            }
        }
        // The loan fields are sent only while the loan section is visible. A hidden down payment
        // row sends "0", an empty years label sends "30", and an empty repayment label sends "1".
        if (loanInfoLayout.getVisibility() == View.VISIBLE) {
            if (downPaymentLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(tvDownPayment.getText().toString())) {
                ((SfJsqBaseActivity) activity).addGuideRequest.setSfcsBuyer(String.valueOf(buyerDownPayment));
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setSfcsBuyer("0");
            }
            if (!TextUtils.isEmpty(tvBuyerLoanYears.getText().toString())) {
                ((SfJsqBaseActivity) activity).addGuideRequest.setDknxBuyer(String.valueOf(dknx));
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setDknxBuyer("30");
            }
            if (!TextUtils.isEmpty(tvBuyerLoanType.getText().toString())) {
                // The selected repayment type is read from a Bundle stored as the label's tag,
                // under the key "key".
                Bundle bundle = (Bundle) tvBuyerLoanType.getTag();
                ((SfJsqBaseActivity) activity).addGuideRequest.setYghkfsBuyer(String.valueOf(bundle.getInt("key")));
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setYghkfsBuyer("1");
            }
            // A visible input row must hold an amount other than the exact text "0"; a hidden row
            // sends the amount computed by getLoanCount instead.
            if (buyerCpfLoanLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString()) || "0".equals(editBuyerCpfLoan.getText().toString())) {
                    ToastUtil.showSingletonToast(activity, "请输入买方公积金贷款金额");
                    return false;
                }
                ((SfJsqBaseActivity) activity).addGuideRequest.setGjjdkjeBuyer(editBuyerCpfLoan.getText().toString());
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setGjjdkjeBuyer(String.valueOf(cpfLoanCount));
            }
            if (buyerCommercialLoanLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(editBuyerCommercialLoan.getText().toString()) || "0".equals(editBuyerCommercialLoan.getText().toString())) {
                    ToastUtil.showSingletonToast(activity, "请输入买方商业贷款金额");
                    return false;
                }
                ((SfJsqBaseActivity) activity).addGuideRequest.setSydkjeBuyer(editBuyerCommercialLoan.getText().toString());
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setSydkjeBuyer(String.valueOf(commercialLoanCount));
            }
            // Rates and their detail objects are sent only for the rate rows that are visible;
            // otherwise both are cleared to null in the request.
            if (mBuyerCommercialLoanInterestLayout.getVisibility() == View.VISIBLE) {
                ((SfJsqBaseActivity) activity).addGuideRequest.setYearRateSydk(String.valueOf(yearRateSydk));
                ((SfJsqBaseActivity) activity).addGuideRequest.setSydkbd(sydkbd);
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setYearRateSydk(null);
                ((SfJsqBaseActivity) activity).addGuideRequest.setSydkbd(null);
            }
            if (mBuyerCpfLoanInterestLayout.getVisibility() == View.VISIBLE) {
                ((SfJsqBaseActivity) activity).addGuideRequest.setYearRateGjjdk(String.valueOf(yearRateGjjdk));
                ((SfJsqBaseActivity) activity).addGuideRequest.setGjjdkbd(gjjdkbd);
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setYearRateGjjdk(null);
                ((SfJsqBaseActivity) activity).addGuideRequest.setGjjdkbd(null);
            }
            // In LPR mode with the commercial rate shown, a basis point choice is required; the
            // LPR response clears the label, so a new choice is needed after each refetch.
            if (mLayoutLpr.getVisibility() == View.VISIBLE && mBuyerCommercialLoanInterestLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(mTvBuyerLoanLprJd.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择基点");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 贷款利率选择
     */
    public void onEvent(LoanEvent event) {
        switch (event.type) {
            case 1://商贷利率
                switch (event.selectType) {
                    case 1://折扣
                        commercialLoanInterestType = 1;
                        // The break exits the inner switch without storing a value; getLastRate
                        // below still runs with the previous factor until the keyboard is hidden.
                        if (event.selectIntro.equalsIgnoreCase("edit")) {//手动输入
                            mEditBuyerCommercialLoanInterest.setFocusableInTouchMode(true);
                            mEditBuyerCommercialLoanInterest.setFocusable(true);
                            mEditBuyerCommercialLoanInterest.setVisibility(View.VISIBLE);
                            mTextBuyerCommercialLoanInterest.setVisibility(View.GONE);
                            mEditBuyerCommercialLoanInterest.requestFocus();
                            SystemUtils.showInput(activity);
                            mTvDwCommercialLoanInterest.setVisibility(View.VISIBLE);
                            mTvDwCommercialLoanInterest.setText("折");
                            break;
                        }
                        commercialLoanInterestStr = event.select;
                        mTextBuyerCommercialLoanInterest.setText(event.selectIntro);
                        break;
                    case 2://倍数
                        commercialLoanInterestType = 2;
                        if (event.selectIntro.equalsIgnoreCase("edit")) {//手动输入
                            mEditBuyerCommercialLoanInterest.setFocusableInTouchMode(true);
                            mEditBuyerCommercialLoanInterest.setFocusable(true);
                            mEditBuyerCommercialLoanInterest.setVisibility(View.VISIBLE);
                            mTextBuyerCommercialLoanInterest.setVisibility(View.GONE);
                            mEditBuyerCommercialLoanInterest.requestFocus();
                            SystemUtils.showInput(activity);
                            mTvDwCommercialLoanInterest.setVisibility(View.VISIBLE);
                            mTvDwCommercialLoanInterest.setText("倍");
                            break;
                        }
                        commercialLoanInterestStr = event.select;
                        mTextBuyerCommercialLoanInterest.setText(event.selectIntro);
                        break;
                    default:
                        break;
                }
                getLastRate();
                break;
            case 2://公积金利率
                if (event.selectType == 2) {
                    if (event.selectIntro.equalsIgnoreCase("edit")) {//手动输入
                        mEditBuyerCpfLoanInterest.setFocusableInTouchMode(true);
                        mEditBuyerCpfLoanInterest.setFocusable(true);
                        mEditBuyerCpfLoanInterest.setVisibility(View.VISIBLE);
                        mTextBuyerCpfLoanInterest.setVisibility(View.GONE);
                        mEditBuyerCpfLoanInterest.requestFocus();
                        SystemUtils.showInput(activity);
                        mTvDwCpfLoanInterest.setVisibility(View.VISIBLE);
                        mTvDwCpfLoanInterest.setText("倍");
                    } else {
                        cpfLoanInterestStr = event.select;
                        mTextBuyerCpfLoanInterest.setText(event.selectIntro);
                    }
                }
                getLastRate();
                break;
            default:
                break;
        }
    }

    /**
     * When the keyboard hides, each visible manual rate edit is committed. The text becomes the
     * label with its unit, such as "9.5折", and the factor used by getLastRate. An empty edit shows
     * "无折扣" and a neutral factor. The edit is cleared for next time, and getLastRate runs on every
     * hide.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (!isShow) {
            if (mEditBuyerCommercialLoanInterest.getVisibility() == View.VISIBLE) {
                mEditBuyerCommercialLoanInterest.setVisibility(View.GONE);
                mTextBuyerCommercialLoanInterest.setVisibility(View.VISIBLE);
                mTvDwCommercialLoanInterest.setVisibility(View.GONE);
                mTextBuyerCommercialLoanInterest.setText(TextUtils.isEmpty(mEditBuyerCommercialLoanInterest.getText().toString()) ? "无折扣" : mEditBuyerCommercialLoanInterest.getText().toString() + mTvDwCommercialLoanInterest.getText().toString());
                if (TextUtils.isEmpty(mEditBuyerCommercialLoanInterest.getText().toString())) {
                    // The neutral factor depends on the type: "10" for a discount (x × 10 / 10 =
                    // x) and "1" for a multiple.
                    if (commercialLoanInterestType == 1) {
                        commercialLoanInterestStr = "10";
                    } else if (commercialLoanInterestType == 2) {
                        commercialLoanInterestStr = "1";
                    }
                } else {
                    commercialLoanInterestStr = mEditBuyerCommercialLoanInterest.getText().toString();
                }
                mEditBuyerCommercialLoanInterest.setText("");
            }
            if (mEditBuyerCpfLoanInterest.getVisibility() == View.VISIBLE) {
                mEditBuyerCpfLoanInterest.setVisibility(View.GONE);
                mTextBuyerCpfLoanInterest.setVisibility(View.VISIBLE);
                mTvDwCpfLoanInterest.setVisibility(View.GONE);
                mTextBuyerCpfLoanInterest.setText(TextUtils.isEmpty(mEditBuyerCpfLoanInterest.getText().toString()) ? "无折扣" : mEditBuyerCpfLoanInterest.getText().toString() + mTvDwCpfLoanInterest.getText().toString());
                if (TextUtils.isEmpty(mEditBuyerCpfLoanInterest.getText().toString())) {
                    cpfLoanInterestStr = "1";
                } else {
                    cpfLoanInterestStr = mEditBuyerCpfLoanInterest.getText().toString();
                }
                mEditBuyerCpfLoanInterest.setText("");
            }
            getLastRate();
        }
    }

    /**
     * Passes no TextView to the activity's selector, unlike the provident-fund rate, which targets
     * mTextBuyerCpfLoanInterest.
     */
    @OnClick(R.id.tv_buyer_commercial_loan_interest)
    void goToCommercial() {
        ((SfJsqBaseActivity) activity).showSelecet(null, null, 70, "商贷利率");
    }

    @OnClick(R.id.tv_buyer_cpf_loan_interest)
    void goToCpf() {
        ((SfJsqBaseActivity) activity).showLoanSelecet(mTextBuyerCpfLoanInterest, null, 102, "公积金利率");
    }

    /**
     * The lower bound is 1. Going back to one buyer switches to the single layout and resets the
     * registration to mainland (1) with no family witness, while the buyer entity itself is kept.
     */
    @OnClick({R.id.imgReduce_buyer})
    void reduceCount() {//减人数
        if (count == 1) {
            return;
        }
        count = count - 1;
        tvBuyerCount.setText(String.valueOf(count));
        clearAllTishi();
        mListBuyer.clear();
        position = -1;
        if (count == 1) {//单人
            buyer = buyer == null ? new DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity() : buyer;
            listviewLayoutBuyer.setVisibility(View.GONE);//列表布局隐藏
            onlyOneBuyerLayout.setVisibility(View.VISIBLE);//单人布局显示
            tvBuyerCensusRegister.setText("大陆");
            buyerRegister = 1;
            buyer.setJtjz(null);
            buyerRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);

        } else {
            buyerCountListAdapter.setCount(count, isShowRadioGroup);
        }
    }

    /**
     * The upper bound is 4. The list layout is switched in only when crossing from 1 to 2; the
     * adapter is resized on every step.
     */
    @OnClick({R.id.imgAdd_buyer})
    void addCount() {//加人数
        if (count == 4) {
            return;
        }
        count = count + 1;
        tvBuyerCount.setText(String.valueOf(count));
        clearAllTishi();
        mListBuyer.clear();
        if (count == 2) {
            listviewLayoutBuyer.setVisibility(View.VISIBLE);//列表布局显示
            onlyOneBuyerLayout.setVisibility(View.GONE);//单人布局隐藏
        }
        buyerCountListAdapter.setCount(count, isShowRadioGroup);
    }

    /**
     * With no LPR data yet, it fetches with showDialog true, and the response handler then opens
     * the basis point sheet.
     */
    @OnClick({R.id.tv_buyer_loan_lpr_jd})
    void showJD() {
        if (mLPRAndJdEvent == null) {
            getLPRAndJd(true);
        } else {
            showJdSelect();
        }
    }

    /**
     * Search popup state. searchName is shared by the edit box, the history list, the request and
     * the result title.
     */
    private RecyclerView searchListView;
    private RecyclerView searchHistoryListView;
    private CustomerSearchAdapter searchAdapter;
    private CustomerSearchHistoryAdapter searchHistoryAdapter;
    private TextView searchTitle;
    private PopupWindow searchWindow;
    private String searchName;

    /**
     * Acts as a toggle: it dismisses a showing popup or builds a new one. Exceptions are only
     * printed.
     */
    @OnClick({R.id.tv_buyer_name})
    void showSearchView() {
        try {
            if (activity != null && !activity.isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                searchWindow.dismiss();
            } else {
                if (activity != null) {
                    initPopupWindow();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new full-screen popup on each call. It has a result list, a history list, and a
     * search box whose choices fill tvBuyerName.
     */
    private void initPopupWindow() {
        View view = activity.getLayoutInflater().inflate(R.layout.popwindow_customer_search, null);
        searchTitle = (TextView) view.findViewById(R.id.search_title);

        searchListView = (RecyclerView) view.findViewById(R.id.listview_search);
        searchListView.setLayoutManager(new LinearLayoutManager(activity));
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new CustomerSearchAdapter(activity, new ArrayList<CustomerEntity>());
        searchAdapter.setOnItemClickListener(new CustomerSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(CustomerEntity customerEntity) {
                // The buyer name is the surname followed by the name; the keyboard is hidden on a
                // posted runnable before the popup closes.
                tvBuyerName.setText(customerEntity.getSurName() + customerEntity.getName());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SystemUtils.hideInput(activity);
                    }
                }, 0);

                if (activity != null && !activity.isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }
        });
        searchListView.setAdapter(searchAdapter);

        // 输入框下面搜索记录
        searchHistoryListView = (RecyclerView) view.findViewById(R.id.listview_search_history);
        searchHistoryListView.setLayoutManager(new LinearLayoutManager(activity));
        searchHistoryListView.setHasFixedSize(true);
        searchHistoryListView.setItemAnimator(new DefaultItemAnimator());
        // History entries come from PreferenceUtils; tapping one searches for it again.
        searchHistoryAdapter = new CustomerSearchHistoryAdapter(activity, PreferenceUtils.getInstance(activity).getSearchHistory());
        searchHistoryAdapter.setOnItemClickListener(new CustomerSearchHistoryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(String searchStr) {
                searchName = searchStr;
                getCustomerListData(searchName);
            }
        });
        searchHistoryListView.setAdapter(searchHistoryAdapter);

        // A touch that reaches the root view, rather than one of its children, closes the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (activity != null && !activity.isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                return false;
            }
        });
        // The popup is focusable so its search box can take keyboard input.
        searchWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));
        final View titleLayout = activity.findViewById(R.id.title_layout);
        // The popup is anchored to the activity's title_layout with a negative y offset equal to
        // its height, so it covers the title. If the anchor is not attached yet, showing waits for
        // attachment, and the listener then removes itself.
        if (titleLayout.getWindowToken() != null) {
            searchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            titleLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        // 弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Toggles the soft keyboard open for the search box on a posted runnable.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);

        final View contentView = searchWindow.getContentView();
        final EditText searchEdt = (EditText) contentView.findViewById(R.id.edt_searchinfo);
        TextView cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView ok = (TextView) contentView.findViewById(R.id.btn_ok);
        final ImageView searchDel = (ImageView) contentView.findViewById(R.id.search_delete);
        // Prefills the last search text and puts the cursor at its end.
        searchEdt.setText(searchName);
        Editable ea = searchEdt.getText();
        Selection.setSelection(ea, ea.length());

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                searchName = searchEdt.getText().toString().trim();
                if (!TextUtils.isEmpty(searchName)) {
                    getCustomerListData(searchName);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Cancel also clears searchName, so the next popup opens empty.
                if (activity != null && !activity.isFinishing() && activity != null && !activity.isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchName = "";
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SystemUtils.hideInput(activity);
                        }
                    }, 0);
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }
        });

        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps searchName in step with each edit and shows the delete icon only while
                // there is text.
                if (s.length() > 0) {//输入框有值时显示删除按钮
                    searchDel.setVisibility(View.VISIBLE);
                    searchName = s.toString();
                } else {
                    searchDel.setVisibility(View.GONE);
                    searchName = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 搜索
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //处理事件
                if (3 == actionId && searchEdt.getText().toString().trim().length() > 0) {
                    // Reached only for actionId 3, which is EditorInfo.IME_ACTION_SEARCH, with
                    // non-blank text; the request is sent only while the popup is showing.
                    searchName = searchEdt.getText().toString().trim();
                    if (searchWindow != null && searchWindow.isShowing()) {
                        getCustomerListData(searchName);
                    }
                }
                return false;
            }
        });
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                searchEdt.setText("");
            }
        });
    }

    /**
     * Sends the keyword with the user's worker id through GuideApi.getCustomerInfo;
     * onEvent(CustomerInfoEvent) is where this fragment shows customer results.
     */
    private void getCustomerListData(String searchName) {
        String workerId = UserPreferenceUtils.getInstance(activity).getWorkerId();
        Map params = new HashMap<>();
        params.put("keyWord", searchName);
        params.put("workerId", workerId);
        GuideApi.getCustomerInfo(activity, params);

        // 添加搜索记录
        if (!GuideUtil.isSearchHistory(searchName, PreferenceUtils.getInstance(activity).getSearchHistory())) {
            PreferenceUtils.getInstance(activity).setSearchHistory(this.searchName);
        }
    }

    /**
     * Requests base rates with yyfwts "1" when every buyer marks the home as the family's only one
     * and "2" otherwise; cityName is added only for a non-empty csmc.
     */
    private void getRate() {
        Map params = new HashMap<>();
        if (getIsOneHouse()) {
            isOneHouse = true;
            params.put("yyfwts", "1");//如果是唯一住宅
        } else {
            isOneHouse = false;
            params.put("yyfwts", "2");//二套
        }
        if (!TextUtils.isEmpty(((SfJsqBaseActivity) activity).addGuideRequest.getCsmc())) {
            params.put("cityName", ((SfJsqBaseActivity) activity).addGuideRequest.getCsmc());
        }
        GuideApi.getRate(activity, params);
    }

    /**
     * The showDialog flag travels with the request and comes back as event.showDialog, which
     * decides whether the basis point sheet opens.
     */
    private void getLPRAndJd(boolean showDialog) {
        Map params = new HashMap<>();
        //判断非空
        if (!TextUtils.isEmpty(((SfJsqBaseActivity) activity).addGuideRequest.getCsmc())) {
            params.put("cityName", ((SfJsqBaseActivity) activity).addGuideRequest.getCsmc());//城市名称
        }
        params.put("wylx", ((SfJsqBaseActivity) activity).propertyType + "");//物业类型
        GuideApi.getLPRAndJd(activity, params, showDialog);
    }

    /**
     * Also refreshes mListBuyer from buyer or the adapter. Any buyer with "0" makes the result
     * false; an empty list gives true.
     */
    private boolean getIsOneHouse() {
        if (count == 1) {
            mListBuyer.clear();
            mListBuyer.add(buyer);
        } else {
            mListBuyer = buyerCountListAdapter.getList();
        }
        boolean isOne = true;
        for (int i = 0; i < mListBuyer.size(); i++) {
            if (mListBuyer.get(i).getMfjtwyzz().equalsIgnoreCase("0")) {//有买家非家庭唯一住宅
                isOne = false;
                break;
            }

        }
        return isOne;
    }

    /**
     * 利率
     */
    public void onEvent(RateEvent event) {
        closeLoadDialog();
        if (event.success) {
            mEvent = event;
            isHasGetRate = true;
            updateLoanInfoView();
            getLastRate();
        } else {
            isHasGetRate = false;
            ToastUtil.showSingletonToast(activity, "基准利率获取失败！");
        }
    }

    /**
     * LPR基点
     */
    public void onEvent(LPRAndJdEvent event) {
        if (event.success) {
            isHasGetLPR = true;
            mLPRAndJdEvent = event;
            mTvBuyerLoanLpr.setText(String.valueOf(Double.valueOf(TextUtils.isEmpty(mLPRAndJdEvent.lpr) ? "0" : mLPRAndJdEvent.lpr) * 100) + " %");
            mTvBuyerLoanLprJd.setText("");
            updateLoanInfoView();
            if (event.showDialog) {
                showJdSelect();
            }
        } else {
            isHasGetLPR = false;
            ToastUtil.showSingletonToast(activity, "LPR基点获取失败！");
        }
    }


    /**
     * In base-rate mode, the commercial rate is the base rate times the discount / 10 or times the
     * multiple: 4.9 with discount 9 gives 4.41, and with multiple 1.1 gives 5.39. In LPR mode, it
     * is (LPR + basis points / 10000) × 100: 0.0385 with 20 gives 4.05. These values are before
     * priceFormat.
     */
    private void getLastRate() {
        if (sydkbd_type == 0) {//按贷款基准利率和折扣
            if (mEvent == null) {
                ToastUtil.showSingletonToast(activity, "基准利率获取失败！");
                return;
            }
            double x = Double.valueOf(mEvent.sydkll);//商贷基准利率
            double y = Double.valueOf(commercialLoanInterestStr);//折扣或倍数
            yearRateSydk = x;
            if (commercialLoanInterestType == 1) {//当贷款利率类型为折扣收取
                yearRateSydk = GuideUtil.priceFormat(x * y / 10d);
                // sydkbd records which inputs produced the rate: a discount or multiple in base
                // mode, or the LPR and basis points in LPR mode, with type 0 or 1.
                sydkbd.setZk(commercialLoanInterestStr);
                sydkbd.setSf(null);
            } else if (commercialLoanInterestType == 2) {//当贷款利率类型为倍数收取
                yearRateSydk = GuideUtil.priceFormat(x * y);
                sydkbd.setZk(null);
                sydkbd.setSf(commercialLoanInterestStr);
            }
            sydkbd.setType(0);
            sydkbd.setLpr(null);
            sydkbd.setJd(null);
            mTvCommercialLoanInterest.setText(String.valueOf(yearRateSydk) + "%");
        } else {
            //商业  (LPR利率+基点/10000)*100
            if (mLPRAndJdEvent == null) {
                return;
            }
            yearRateSydk = GuideUtil.priceFormat((Double.valueOf(TextUtils.isEmpty(mLPRAndJdEvent.lpr) ? "0" : mLPRAndJdEvent.lpr)
                    + Double.valueOf(TextUtils.isEmpty((String) mTvBuyerLoanLprJd.getTag()) ? "0" : (String) mTvBuyerLoanLprJd.getTag()) / 10000) * 100);
            sydkbd.setSf(null);
            sydkbd.setZk(null);
            sydkbd.setType(1);
            sydkbd.setLpr(mLPRAndJdEvent.lpr);
            sydkbd.setJd((String) mTvBuyerLoanLprJd.getTag());
            mTvCommercialLoanInterest.setText(String.valueOf(yearRateSydk) + "%");
        }
        // The provident-fund rate is always the base rate times the multiple, for example 3.25 ×
        // 1.1 = 3.575 before priceFormat, and is recomputed on every call once rates exist.
        if (mEvent != null) {
            //公积金利率
            double x1 = Double.valueOf(mEvent.gjjdkll);//公积金贷款基准利率
            double y1 = Double.valueOf(cpfLoanInterestStr);//倍数
            yearRateGjjdk = x1;
            yearRateGjjdk = GuideUtil.priceFormat(x1 * y1); //年利率浮点型 只能用于计算
            mTvCpfLoanInterest.setText(String.valueOf(yearRateGjjdk) + "%");
            gjjdkbd.setZk(null);
            gjjdkbd.setSf(cpfLoanInterestStr);
        }
    }


    /**
     * Lists the first-home (index 1) and second-home (index 2) basis points when present, plus a
     * custom entry (index 0). The chosen value is stored in the label's tag and text, the rate is
     * recomputed, and sydkbd's jdType is set to the index. It needs mLPRAndJdEvent to be non-null.
     */
    private void showJdSelect() {
        final List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();
        if (!TextUtils.isEmpty(mLPRAndJdEvent.jd1)) {
            comBottomSheetData.add(new ComBottomSheetData(1, "首套：" + mLPRAndJdEvent.jd1));
        }
        if (!TextUtils.isEmpty(mLPRAndJdEvent.jd2)) {
            comBottomSheetData.add(new ComBottomSheetData(2, "二套：" + mLPRAndJdEvent.jd2));
        }
        comBottomSheetData.add(new ComBottomSheetData(0, "自定义：**BP"));
        CusBottomSheetFragment sheetFragment = new CusBottomSheetFragment.Builder(getActivity(), new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment sheetFragment1) {
                sheetFragment1.dismiss();
                if (comBottomSheetData.get(position).getIndex() == 0) {
                    // The custom entry opens a numeric input dialog. An empty value is refused;
                    // otherwise the number becomes the tag and the label "N BP(‱)", and jdType is
                    // set to "0".
                    new BaseDialogFragment.Builder(getActivity())
                            .setLayoutRes(R.layout.basic_dialog_input, new CustomListener() {
                                @Override
                                public void customLayout(View v, final DialogFragment fragment) {
                                    final TextView dialog_tv_title = (TextView) v.findViewById(R.id.dialog_tv_title);
                                    final EditText mDialogTvMsg = (EditText) v.findViewById(R.id.dialog_tv_msg);
                                    TextView dialog_tv_cancel = (TextView) v.findViewById(R.id.dialog_tv_cancel);
                                    final TextView dialog_tv_ok = (TextView) v.findViewById(R.id.dialog_tv_ok);
                                    dialog_tv_title.setText("请输入基点");
                                    mDialogTvMsg.addTextChangedListener(new PriceTextWatcher(mDialogTvMsg, 13));
                                    mDialogTvMsg.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    mDialogTvMsg.requestFocus();
                                    dialog_tv_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                    dialog_tv_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            if (TextUtils.isEmpty(mDialogTvMsg.getText().toString())) {
                                                ToastUtil.showSingletonToast("请输入基点数值");
                                                return;
                                            }
                                            SystemUtils.closeKeybord(mDialogTvMsg, getActivity());
                                            mTvBuyerLoanLprJd.setText(mDialogTvMsg.getText().toString() + " BP(‱)");
                                            mTvBuyerLoanLprJd.setTag(mDialogTvMsg.getText().toString());//存基点
                                            getLastRate();
                                            sydkbd.setJdType("0");//自定义
                                            fragment.dismiss();
                                        }
                                    });
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .setCanceledonKeyBack(false)
                            .create().show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
                } else {
                    //lpr基点
                    if (comBottomSheetData.get(position).getIndex() == 1) {//首套
                        // The preset basis points are copied as-is into both the tag and the
                        // label.
                        mTvBuyerLoanLprJd.setTag(mLPRAndJdEvent.jd1);//存基点
                        mTvBuyerLoanLprJd.setText(mLPRAndJdEvent.jd1 + " BP(‱)");

                    } else if (comBottomSheetData.get(position).getIndex() == 2) {//二套
                        mTvBuyerLoanLprJd.setTag(mLPRAndJdEvent.jd2);//存基点
                        mTvBuyerLoanLprJd.setText(mLPRAndJdEvent.jd2 + " BP(‱)");
                    }
                    getLastRate();
                    sydkbd.setJdType(comBottomSheetData.get(position).getIndex() + "");//首套贷款或二套贷款
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("请选择基点")//标题
                .setCanceledonKeyBack(false)//返回键是否可以取消
                .setCanceledOnTouchOutside(false)//点击外界是否可以取消
                .create();
        sheetFragment.setListData(comBottomSheetData);//加入数据
        sheetFragment.setSelectText(mTvBuyerLoanLprJd.getText().toString());
        sheetFragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * When shown again, cjj is read afresh, so the down payment is recomputed from the ratio
     * unless it is 0. The loan amounts are then recomputed and the LPR is refetched.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            if (buyerDownPayment != 0){
                downPaymentCount = GuideUtil.priceFormat(((SfJsqBaseActivity) activity).cjj * buyerDownPayment / 10d);
            }
            getLoanCount();
            getLPRAndJd(false);
        }
    }

    /**
     * Fee rows are chosen by the prefix of csmc. For other cities, or an empty csmc, the
     * visibility is left as it was.
     */
    private void setDefultJyfwf() {
        // For a csmc starting with 中山, only the transaction fee row is shown, prefilled with 2000.
        // For 深圳, the client and owner fee rows are shown, and the client fee is 4000 for payment
        // methods 1 to 3 and 5000 for the combination (4).
        if (!TextUtils.isEmpty(((SfJsqBaseActivity) activity).addGuideRequest.getCsmc()) && ((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().startsWith("中山")) {
            rlJyfwf.setVisibility(View.VISIBLE);
            rlKHfwf.setVisibility(View.GONE);
            rlYzfwf.setVisibility(View.GONE);
            editJyfwf.setText("2000");
        } else if (!TextUtils.isEmpty(((SfJsqBaseActivity) activity).addGuideRequest.getCsmc()) && ((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().startsWith("深圳")) {
            rlJyfwf.setVisibility(View.GONE);
            rlKHfwf.setVisibility(View.VISIBLE);
            rlYzfwf.setVisibility(View.VISIBLE);
            if (buyerPayType == 1 || buyerPayType == 2 || buyerPayType == 3) {
                editKhfwf.setText("4000");
            } else if (buyerPayType == 4) {
                editKhfwf.setText("5000");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so events stop reaching the fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 限制整数位数、小数位数，只能输入1个小数点
     */
    static class EtCommonInputFilter implements InputFilter {

        private EditText editText;
        /**
         * 整数位数
         */
        private int allSize;
        private int decimalSize;

        /**
         * @param allSize     整数位数
         * @param decimalSize 小数位数
         */
        public EtCommonInputFilter(EditText editText, int allSize, int decimalSize) {
            super();
            this.editText = editText;
            this.allSize = allSize;
            this.decimalSize = decimalSize;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Multi-character input, such as a paste, must match a fixed pattern of 1 to 4 digits
            // with an optional dot and up to 2 decimals, whatever the constructor arguments are.
            if (source.length() > 1) {
                // 最多4位整数、2位小数
                Pattern mPattern = Pattern.compile("^[0-9]{1,4}((\\.[0-9]{1,2})?|\\.?)$");
                Matcher matcher = mPattern.matcher(source);
                if (!matcher.matches()) {
                    ToastUtil.showSingletonToast("格式错误");
                    return "";
                }
            }
            if (!TextUtil.isEmptyContent(source.toString())) {
                StringBuilder newText = new StringBuilder(dest.toString());
                newText.insert(dend, source);
                String oldText = dest.toString();
                int dotPos = oldText.indexOf(".");
                // dotPos <= 0 covers text with no dot. Typing "." at position 0 yields "0.".
                // Inserting a dot before more than decimalSize digits is refused: "123" with "."
                // at 0 splits into "" and "123", which is 3 digits. A dot at the end makes the
                // split throw, which is caught.
                if (dotPos <= 0) { // 不存在小数点的情况
                    // 用于限制用户输入"."的情况
                    if (source.equals(".")) {
                        try {
                            if (newText.toString().split("\\" + ".")[1].length() > decimalSize) {
                                return "";
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        if (dend == 0) {
                            return "0.";
                        } else {
                            return null;
                        }
                    }
                    // Without a dot, a digit is refused once the text has allSize characters:
                    // "1234" plus "5" is dropped when allSize is 4.
                    if (oldText.length() >= allSize) {
                        return "";
                    } else {
                        return null;
                    }
                }
                // 存在小数点的情况
                else {
                    // After the dot, input is refused once decimalSize decimals exist: for
                    // "12.34", dotPos 2 is at most 5 − 1 − 2 = 2, so it is refused; for "12.3", 2
                    // is more than 1, so it is accepted.
                    if (dend > dotPos) {// 点击的位置是小数点后面
                        if (dotPos <= (dest.length() - 1 - decimalSize)) {
                            return "";
                        } else {
                            return null;
                        }
                    } else {// 点击的位置是小数点前面
                        // Before the dot, the integer part after insertion must not exceed allSize
                        // digits.
                        String allDigit = newText.toString().split("\\" + ".")[0];
                        if (allDigit.length() > allSize) {
                            return "";
                        } else {
                            return null;
                        }
                    }
                }

            } else {
                // 删除小数点时，整数位数超出则截断
                if (dest.toString().indexOf(".") > 0) {
                    String oldText = dest.toString();
                    if (oldText.indexOf(".") != dstart) {
                        return null;
                    }
                    String oldNoDot = oldText.replace(".", "");
                    if (oldNoDot.length() > allSize) {
                        editText.setText(oldNoDot.substring(0, allSize));
                        editText.setSelection(allSize);
                    }
                }
                return null;
            }
        }
    }

    private void clearAllTishi() {
    }


    /**
     * 数字输入监听类
     */
    class MyTextWatcher extends GuideTextWatcher {
        /**
         * Kept so onTextChanged can tell which field fired by its id.
         */
        private View view;

        public MyTextWatcher(EditText editText, int type) {
            super(editText, type);
            this.view = editText;
        }

        public MyTextWatcher(EditText editText) {
            super(editText);
            this.view = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Only the two loan-amount fields recompute loans; each keystroke can raise the
            // over-limit toast and set isCheckLoan.
            switch (view.getId()) {
                case R.id.edit_buyer_cpf_loan:
                case R.id.edit_buyer_commercial_loan:
                    getLoanCount();
                    break;
            }
        }
    }
}
