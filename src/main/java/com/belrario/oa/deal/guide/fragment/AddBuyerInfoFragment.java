/*
 * Collects the buyer half of a deal-guide form inside an AddBaseActivity host: buyer type, one to
 * four buyers with their own fields, payment method, down payment, loan amounts, interest rates
 * and service fees. Picker results arrive as EventBus events (BuyerInfoSelectEvent, LoanEvent,
 * LpNameEntity), and network results arrive the same way (RateEvent, CustomerInfoEvent,
 * LPRAndJdEvent) after GuideApi requests. Shared fields such as buyerPayType, buyerDkjsType,
 * buyerDownPayment and the loan amounts feed a chain: getLoanCount computes amounts,
 * updateLoanInfoView shows the matching sections once rates exist, and getLastRate derives the
 * annual rates. checkData validates everything and writes one DealInfoBuysEntity plus fee values
 * into the host's addGuideRequest. onCreateView must bind views and register the bus before
 * onActivityCreated sets activity, which every host cast depends on.
 */
package com.belrario.oa.deal.guide.fragment;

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
import android.view.inputmethod.EditorInfo;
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
import com.belrario.oa.deal.guide.activity.AddBaseActivity;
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
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.widget.MyListView;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.ralravik.basicentity.deal.LpNameEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements BuyerCountListAdapter.ItemClickListener so taps inside multi-buyer rows come back
 * through onItemClick. It also implements KeyboardChangeListener.KeyBoardListener so that hiding
 * the soft keyboard commits a typed rate discount or multiplier.
 */
public class AddBuyerInfoFragment extends BasicFragment implements BuyerCountListAdapter.ItemClickListener, KeyboardChangeListener.KeyBoardListener {


    /**
     * Set in onActivityCreated and cast to AddBaseActivity throughout. Every method that reads
     * addGuideRequest, cjj, pgdj or propertyType through it therefore needs onActivityCreated to
     * have run first.
     */
    private Activity activity;
    /**
     * Number of buyers, kept between 1 and 4 by reduceCount and addCount. At 1 the single-buyer
     * layout and the buyer field are used; above 1 the rows of buyerCountListAdapter are used.
     */
    private int count = 1;
    /**
     * True while the buyer type is 1 and false for type 2. It decides whether the marital-status
     * and radio-group layouts are shown, and it is passed to the adapter so list rows match.
     */
    private boolean isShowRadioGroup = true;
    /**
     * Raised only when the buyer type actually flips, so updateView runs once per real change and
     * not on every repeated selection; it is reset right after updateView.
     */
    private boolean isNeedUpdata = false;
    /**
     * Outcome of the last limit comparison in getLoanCount. checkData refuses to submit while it
     * is false, so a too-large typed loan blocks saving until the amount is lowered.
     */
    private boolean isCheckLoan = true;

    /**
     * -1 means no list row is selected. The BuyerInfoSelectEvent cases then write into buyer
     * instead of mListBuyer, which prevents an index into a list that was just resized.
     */
    private int position = -1;//动态listView选中position

    /**
     * Reassigned rather than kept in sync. In single-buyer mode it is cleared and refilled with
     * buyer; in multi-buyer mode it is replaced by whatever buyerCountListAdapter.getList or
     * onItemClick supplies.
     */
    private List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer = new ArrayList<>();//购买方额度
    /**
     * Entity for the single-buyer case. initData sets Hyzk and Mfjtwyzz to "1", and checkData
     * fills the rest before adding it as the only element of mListBuyer.
     */
    private DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity buyer = new DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity();//单个购买方

    @BindView(R.id.tv_buyer_type)
    SegmentControlView tvBuyerType;
    /**
     * 1 comes from segment index 0 or event key 1; anything else from the event counts as type 2.
     * Type 2 hides payment choices, and checkData then sends payment method 1.
     */
    private int buyerType = 1;//购买方类型

    @BindView(R.id.tv_buyer_count)
    TextView tvBuyerCount;//购买方数量

    @BindView(R.id.imgReduce_buyer)
    ImageView imgReduceBuyer;//购买方-
    @BindView(R.id.imgAdd_buyer)
    ImageView imgAddBuyer;//购买方+

    @BindView(R.id.listview_buyer_count)
    MyListView listviewBuyerCount;
    @BindView(R.id.listview_layout_buyer)
    LinearLayout listviewLayoutBuyer;

    @BindView(R.id.only_one_buyer_layout)
    LinearLayout onlyOneBuyerLayout;

    @BindView(R.id.tv_buyer_name)
    TextView tvBuyerName;//购买姓名
    @BindView(R.id.tv_buyer_census_register)
        //户籍
        TextView tvBuyerCensusRegister;
    /**
     * Defaults to 1. Value 1 hides the family-witness switch and nulls Jtjz both here and in
     * checkData, and checkData falls back to 1 when the register label is empty.
     */
    private int buyerRegister = 1;

    @BindView(R.id.tv_buyer_pay_type)
        //付款方式
        TextView tvBuyerPayType;

    @BindView(R.id.tv_down_payment)
        //首付成数
        TextView tvDownPayment;

    @BindView(R.id.tv_buyer_loan_years)
        //贷款年限
        TextView tvBuyerLoanYears;

    @BindView(R.id.tv_buyer_loan_type)
        //月供还款方式
        TextView tvBuyerLoanType;


    @BindView(R.id.buyer_radiogroup_only_layout)
    LinearLayout buyerRadiogroupOnlyLayout;//只有一个购买方

    @BindView(R.id.buyer_marital_status_layout)
    LinearLayout buyerMaritalStatusLayout;

    @BindView(R.id.tv_marital_status_buyer)
    TextView tvMaritalStatusBuyer;//婚姻状况

    @BindView(R.id.tv_mfts_buyer)
    TextView tvMftsBuyer;//名下房屋状况

    @BindView(R.id.buyer_radiogroup_family_witness_layout)
    LinearLayout buyerRadiogroupFamilyWitnessLayout;

    @BindView(R.id.switchCompat_family_witness_buyer)
    SwitchCompat switchCompatFamilyWitnessBuyer;
    /**
     * Mirrors the single-buyer switch as "1" or "0". checkData sends it only when buyerRegister is
     * not 1; otherwise it and the entity's Jtjz are set to null.
     */
    private String buyJtjz = "1";//是否为家庭唯一住宅

    @BindView(R.id.tv_family_witness_buyer)
    TextView tvFamilyWitnessBuyer;//是否为家庭唯一住宅

    @BindView(R.id.buyer_pay_type_layout)
    LinearLayout buyerPayTypeLayout;//付款方式Layout：否则可以隐藏；
    @BindView(R.id.buyer_loan_type_layout)
    LinearLayout buyerLoanTypeLayout;//月供还款方式
    @BindView(R.id.buyer_loan_years_layout)
    LinearLayout buyerLoanYearsLayout;//贷款年限

    @BindView(R.id.loan_info_layout)
    LinearLayout loanInfoLayout;//贷款信息（包括商贷月供、公积金月供、总月供、商贷金额、公积金金额、首付金额）
    //首付金额栏
    @BindView(R.id.down_payment_layout)
    LinearLayout downPaymentLayout;//首付金额
    @BindView(R.id.down_payment_count_layout)
    LinearLayout downPaymentCountLayout;//首付金额
    @BindView(R.id.down_payment_title)
    TextView downPaymentTitle;
    @BindView(R.id.tv_down_payment_count)
    TextView tvDownPaymentCount;//首付金额

    @BindView(R.id.buyer_commercial_loan_layout)
    LinearLayout buyerCommercialLoanLayout;//商贷金额布局
    @BindView(R.id.commercial_loan_title)
    TextView commercialLoanTitle;
    @BindView(R.id.edit_buyer_commercial_loan)
    EditText editBuyerCommercialLoan;
    @BindView(R.id.tv_commercial_loan_count)
    TextView tvCommercialLoanCount;

    @BindView(R.id.buyer_cpf_loan_layout)
    LinearLayout buyerCpfLoanLayout;//公积金金额布局
    @BindView(R.id.cpf_loan_title)
    TextView cpfLoanTitle;
    @BindView(R.id.edit_buyer_cpf_loan)
    EditText editBuyerCpfLoan;
    @BindView(R.id.tv_cpf_loan_count)
    TextView tvCpfLoanCount;

    @BindView(R.id.cpf_loan_count_layout)
    LinearLayout cpfLoanCountLayout;//公积金月供
    @BindView(R.id.commercial_loan_count_layout)
    LinearLayout commercialLoanCountLayout;//商贷月供

    /**
     * Derived by getLoanCount from cjj or pgzj and buyerDownPayment, or in equal-principal mode as
     * cjj minus the typed loans. It is reset to 30 percent of cjj by initData and clearLoanData.
     */
    private double downPaymentCount;//首付金额
    /**
     * Recomputed by getLoanCount. checkData sends it as a String when the commercial amount input
     * is hidden.
     */
    double commercialLoanCount;//商贷金额
    double cpfLoanCount;//公积金贷款金额
    /**
     * Cap or total for the loans. In equal-installment combined mode it is the price minus the
     * down payment; in equal-principal mode it is 70 percent of pgzj or cjj.
     */
    double totalLoanCount;//贷款总额

    //下拉框相关数据
    private TextView searchTitle;
    private RecyclerView searchListView;
    //搜索历史view
    private RecyclerView searchHistoryListView;
    private PopupWindow searchWindow;
    /**
     * Shared search text, updated by the popup's text watcher, the history list, the OK button and
     * the search action. The CustomerInfoEvent handler highlights it in the result title, and
     * cancel resets it to empty.
     */
    private String searchName;
    private CustomerSearchHistoryAdapter searchHistoryAdapter;
    private CustomerSearchAdapter searchAdapter;
    private BuyerCountListAdapter buyerCountListAdapter;
    /*--------------------贷款信息-------------------*/
    private int buyerPayType = 2;//付款方式
    /**
     * Counted in tenths of the price: 3 gives 30 percent. Equal-principal mode in getLoanCount
     * sets it to 0, which checkData and onHiddenChanged treat as no tenth selected.
     */
    private int buyerDownPayment = 3;//首付成数
    /**
     * Sent by checkData only when the loan-years label has text; otherwise the value 30 is sent.
     */
    private int dknx = 30;
    double pgzj;//评估总价

    /**
     * Cached result of getIsOneHouse, refreshed inside getRate. The buyerHouseCount case compares
     * against it so the base rate is refetched only when the highest tier among buyers changes.
     */
    private int isOneHouse = 1;//是否有一套以上房（利率） 1 购买第一套及以上 2 为购买第二套及以上 3 为购买第三套及以上
    /**
     * While false, updateLoanInfoView only requests the rate and returns. RateEvent sets it on
     * success, and a failure leaves it false so the next call requests again.
     */
    private boolean isHasGetRate = false;//是否获取到基准利率
    private boolean isHasGetLPR = false;//是否获取到LPR

    @BindView(R.id.layout_lsf)
    LinearLayout layoutlsf;
    /*--------------------*************-------------------*/
    //贷款计算方式，等额本息，等额本金
    private int buyerDkjsType = 1;//贷款计算方式
    private LinearLayout buyer_dkjs_type_layout;//贷款计算方式布局
    private TextView tv_buyer_dkjs_type;//贷款计算方式布局

    //商贷利率选择
    private int sydkbd_type = 1;//商贷利率方式 0 基准利率 1 LPR
    /**
     * Filled by getLastRate with either a discount or a multiplier, or with the LPR and point
     * values. checkData attaches it only while the commercial interest layout is visible; gjjdkbd
     * is handled the same way for the CPF rate.
     */
    private DealGuideInfoEntity.DealInfoBuysEntity.Sydkbd sydkbd = new DealGuideInfoEntity.DealInfoBuysEntity.Sydkbd();
    private DealGuideInfoEntity.DealInfoBuysEntity.Gjjdkbd gjjdkbd = new DealGuideInfoEntity.DealInfoBuysEntity.Gjjdkbd();
    //商业贷款基点（降）
    @BindView(R.id.tv_dw_commercial_loan_interest)
    TextView mTvDwCommercialLoanInterest;//商贷的基点单位
    @BindView(R.id.buyer_commercial_loan_interest_edit_layout)
    LinearLayout mBuyerCommercialLoanInterestEditLayout;//商贷的基点单位的样式布局
    @BindView(R.id.buyer_commercial_loan_interest_layout)
    LinearLayout mBuyerCommercialLoanInterestLayout;//整个商贷的样式布局
    @BindView(R.id.commercial_loan_interest_layout)
    LinearLayout mCommercialLoanInterestLayout;//基点布局
    @BindView(R.id.right_layout_commercial_loan_interest)
    LinearLayout mRightLayoutCommercialLoanInterest;//复用layout
    @BindView(R.id.commercial_loan_interest_title)
    TextView mCommercialLoanInterestTitle;//利率title
    @BindView(R.id.edit_buyer_commercial_loan_interest)
    EditText mEditBuyerCommercialLoanInterest;
    @BindView(R.id.text_buyer_commercial_loan_interest)
    TextView mTextBuyerCommercialLoanInterest;
    @BindView(R.id.commercial_loan_jzlv_tv)
    TextView mCommercialLoanJzlvTv;//房贷基准lv
    @BindView(R.id.tv_commercial_loan_interest)
    TextView mTvCommercialLoanInterest;//text利率

    //公积金基点（降）
    @BindView(R.id.buyer_cpf_loan_interest_edit_layout)
    LinearLayout mBuyerCpfLoanInterestEditLayout;
    @BindView(R.id.buyer_cpf_loan_interest_layout)
    LinearLayout mBuyerCpfLoanInterestLayout;//整个公积金的样式布局
    @BindView(R.id.cpf_loan_interest_layout)
    LinearLayout mCpfLoanInterestLayout;//基点layout
    @BindView(R.id.cpf_loan_interest_title)
    TextView mCpfLoanInterestTitle;//利率title
    @BindView(R.id.right_layout_cpf_loan_interest)
    LinearLayout mRightLayoutCpfLoanInterest;//复用layout
    @BindView(R.id.edit_buyer_cpf_loan_interest)
    EditText mEditBuyerCpfLoanInterest;
    @BindView(R.id.text_buyer_cpf_loan_interest)
    TextView mTextBuyerCpfLoanInterest;
    @BindView(R.id.cpf_loan_jzlv_tv)
    TextView mCpfLoanJzlvTv;
    @BindView(R.id.tv_cpf_loan_interest)
    TextView mTvCpfLoanInterest;//text利率
    @BindView(R.id.tv_dw_cpf_loan_interest)
    TextView mTvDwCpfLoanInterest;



    /**
     * Discount or multiplier string parsed with Double.valueOf in getLastRate, so it must stay
     * numeric. Picker events and onKeyboardChange replace it.
     */
    private String commercialLoanInterestStr = "1";
    private String cpfLoanInterestStr = "1";
    /**
     * 0 until a LoanEvent arrives. In that state getLastRate uses the plain base rate and sets
     * neither Zk nor Sf on sydkbd; 1 divides the factor by 10 and 2 multiplies by it.
     */
    private int commercialLoanInterestType;
    private RateEvent mEvent;//存储基准利率
    private LPRAndJdEvent mLPRAndJdEvent;//存储LPR数据
    //使用LPR
    @BindView(R.id.layout_lpr)
    LinearLayout mLayoutLpr;
    //选择基点
    @BindView(R.id.tv_buyer_loan_lpr_jd)
    TextView mTvBuyerLoanLprJd;
    @BindView(R.id.tv_buyer_loan_lpr)
    TextView mTvBuyerLoanLpr;
    @BindView(R.id.tv_loan_interest_lpr)
    TextView mTvLoanInterestLpr;
    /**
     * Percent values shown with a "%" suffix and sent by checkData as Strings. They are computed
     * only in getLastRate.
     */
    double yearRateSydk;//商业贷款年利率
    double yearRateGjjdk;//公积金贷款年利率
    @BindView(R.id.rl_jyfwf)
    ConstraintLayout rlJyfwf;
    @BindView(R.id.edit_jyfwf)
    EditText editJyfwf;//交易服务费
    @BindView(R.id.rl_khfwf)
    ConstraintLayout rlKHfwf;
    @BindView(R.id.edit_khfwf)
    EditText editKhfwf;
    @BindView(R.id.rl_yzfwf)
    ConstraintLayout rlYzfwf;
    @BindView(R.id.edit_yzfwf)
    EditText editYzfwf;
    @BindView(R.id.edit_lsf)
    EditText editLsf;
    @BindView(R.id.loan_interest_tishi_layout)
    RelativeLayout mLoanInterestTishiLayout;
    @BindView(R.id.tv_loan_interest_tishi)
    TextView mTvLoanInterestTishi;
    @BindView(R.id.tv_buyer_commercial_loan_interest)
    RelativeLayout mTvBuyerCommercialLoanInterest;
    @BindView(R.id.tv_buyer_commercial_loan_base)
    RelativeLayout mTvBuyerCommercialLoanBase;
    @BindView(R.id.tv_buyer_cpf_loan_interest)
    RelativeLayout mTvBuyerCpfLoanInterest;

    /**
     * Reports soft-keyboard show and hide to onKeyboardChange, which is where typed rate factors
     * are committed.
     */
    private KeyboardChangeListener mKeyboardChangeListener;

    private void clearAllTishi() {
    }

    /**
     * Hands the CPF rate label and selector code 102 to the host's loan selector; the label is the
     * view that shows the selected CPF factor.
     */
    @OnClick(R.id.btn_reference_basis)
    void goToCpf() {
        ((AddBaseActivity) activity).showLoanSelecet(mTextBuyerCpfLoanInterest, null, 102, "公积金利率");
    }

    /**
     * Opens the host selector with code 70 and no target view, so nothing on screen changes
     * directly from this call.
     */
    @OnClick(R.id.btn_commercial_basis)
    void goToCommercial() {
        ((AddBaseActivity) activity).showSelecet(null, null, 70, "商贷利率");
    }

    /**
     * Lowering the count invalidates both the selected row and the buyer list. The list is
     * cleared, the house tier is reset and the base rate is requested again, because the highest
     * house tier across buyers may change.
     */
    @OnClick(R.id.imgReduce_buyer)
    void reduceCount() {
        if (count == 1) return;
        count--;
        tvBuyerCount.setText(String.valueOf(count));
        clearAllTishi();
        // Cleared here so getIsOneHouse, called from getRate, rebuilds it from buyer or from the
        // adapter.
        mListBuyer.clear();
        isOneHouse = 1;//购房套数变动 初始为1
        getRate();
        // The selected row index may no longer exist in the shorter list.
        position = -1;
        // Returning to one buyer swaps layouts and restores the single buyer's defaults: the
        // register label goes back to "大陆", register is 1, and Jtjz is null with its switch
        // hidden, the same state checkData produces for register 1.
        if (count == 1) {
            if (buyer == null) {
                buyer = new DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity();
            }
            listviewLayoutBuyer.setVisibility(View.GONE);
            onlyOneBuyerLayout.setVisibility(View.VISIBLE);
            if (isShowRadioGroup) {
                buyerRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
                buyerMaritalStatusLayout.setVisibility(View.VISIBLE);
            } else {
                buyerRadiogroupOnlyLayout.setVisibility(View.GONE);
                buyerMaritalStatusLayout.setVisibility(View.GONE);
            }

            tvBuyerCensusRegister.setText("大陆");
            buyerRegister = 1;
            buyer.setJtjz(null);
            buyerRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
        } else {
            // Above one buyer, the adapter is told the new count so it resizes its rows.
            buyerCountListAdapter.setCount(count, isShowRadioGroup);
        }
    }

    /**
     * Mirrors reduceCount with an upper bound of 4. Only the step from one to two buyers swaps the
     * single layout for the list; the adapter is resized on every successful add.
     */
    @OnClick(R.id.imgAdd_buyer)
    void addCount() {
        if (count == 4) return;
        count++;
        tvBuyerCount.setText(String.valueOf(count));
        clearAllTishi();
        mListBuyer.clear();
        isOneHouse = 1;//购房套数变动 初始为1
        getRate();
        if (count == 2) {
            listviewLayoutBuyer.setVisibility(View.VISIBLE);
            onlyOneBuyerLayout.setVisibility(View.GONE);
        }
        buyerCountListAdapter.setCount(count, isShowRadioGroup);
    }

    /**
     * Toggles the customer search popup: a visible window is dismissed, otherwise a fresh one is
     * built. Any exception while dismissing or building is caught and printed so the tap does not
     * crash the screen.
     */
    @OnClick(R.id.tv_bntb_buyer_name)
    void showSearchView() {
        try {
            if (activity != null && !activity.isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                searchWindow.dismiss();
            } else if (activity != null) {
                initPopupWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_marital_status_buyer)
    void showSelectMarital() {
        ((AddBaseActivity) activity).showSelecet(tvMaritalStatusBuyer, null, 63, "婚姻状况");
    }

    /**
     * On first use the LPR and point data is fetched with the dialog flag set, and the
     * LPRAndJdEvent handler opens the point picker once data arrives. Later taps reuse the cached
     * event.
     */
    @OnClick(R.id.btn_jd)
    void showJD() {
        if (mLPRAndJdEvent == null)
            getLPRAndJd(true);
        else
            showJdSelect();
    }

    public static AddBuyerInfoFragment newInstance() {
        return new AddBuyerInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_buyer_info, container, false);
        ButterKnife.bind(this, rootView);
        // The guard keeps a recreated view from registering this instance twice, which would
        // deliver every event twice; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity must be assigned before initView and initData, because both cast it to reach
        // the host's listeners and request data.
        activity = getActivity();
        initView();
        initData();
    }

    private void initView() {
        // These two views are looked up by hand, not bound, so they are only usable after this
        // line runs.
        buyer_dkjs_type_layout = (LinearLayout) rootView.findViewById(R.id.buyer_dkjs_type_layout);
        tv_buyer_dkjs_type = (TextView) rootView.findViewById(R.id.tv_buyer_dkjs_type);

        mKeyboardChangeListener = new KeyboardChangeListener(activity);
        mKeyboardChangeListener.setKeyBoardListener(this);

        // Segment index 0 maps to buyer type 1 and index 1 to type 2. isNeedUpdata ensures
        // updateView runs only when the radio-group visibility actually flips.
        tvBuyerType.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int segmentViewIndex) {
                if (segmentViewIndex == 0) {//个人
                    buyerType = 1;
                    if (!isShowRadioGroup) {
                        isShowRadioGroup = true;
                        isNeedUpdata = true;
                    }
                } else if (segmentViewIndex == 1) {//法人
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

        // Each label gets an inner listener of the host, created with activity.new, carrying the
        // label, a selector code and a title. The codes are passed through unchanged to the host.
        tvBuyerCensusRegister.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvBuyerCensusRegister, null, 57, "买方户籍"));
        tvBuyerPayType.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvBuyerPayType, null, 58, "买方付款方式"));
        tvDownPayment.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvDownPayment, null, 59, "首付成数"));
        tvBuyerLoanYears.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvBuyerLoanYears, null, 60, "买方贷款年限"));
        tvBuyerLoanType.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvBuyerLoanType, null, 61, "买方月供还款方式"));
        tv_buyer_dkjs_type.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tv_buyer_dkjs_type, null, 69, "贷款计算方式"));

        // Created with the initial count of 1; addCount and reduceCount later resize it through
        // setCount.
        buyerCountListAdapter = new BuyerCountListAdapter(activity, count, isShowRadioGroup, 1);
        buyerCountListAdapter.setItemClickListener(this);
        listviewBuyerCount.setAdapter(buyerCountListAdapter);

        // The city name decides which house-count selector code the single-buyer label uses and
        // whether the lawyer-fee block shows. Cities matching neither check leave the label
        // without a listener and the fee block as inflated.
        if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("深圳")) {
            tvMftsBuyer.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvMftsBuyer, null, 67, "买方套数"));
            layoutlsf.setVisibility(View.GONE);
        } else if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("中山")) {
            tvMftsBuyer.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvMftsBuyer, null, 68, "买方套数"));
            layoutlsf.setVisibility(View.VISIBLE);//显示律师费布局
        }

        // Only the single-buyer switch is handled here; list rows report their switch through
        // onItemClick instead.
        switchCompatFamilyWitnessBuyer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                clearAllTishi();
                if (b) {
                    buyJtjz = "1";
                    tvFamilyWitnessBuyer.setText("是");
                } else {
                    buyJtjz = "0";
                    tvFamilyWitnessBuyer.setText("否");
                }

            }
        });

        // The two loan-amount watchers also call getLoanCount on each edit, so amounts and limit
        // checks follow typing. The rate and lawyer-fee fields only get the length handling of
        // GuideTextWatcher.
        editBuyerCpfLoan.addTextChangedListener(new MyTextWatcher(editBuyerCpfLoan, 8));
        editBuyerCommercialLoan.addTextChangedListener(new MyTextWatcher(editBuyerCommercialLoan, 8));
        mEditBuyerCommercialLoanInterest.addTextChangedListener(new MyTextWatcher(mEditBuyerCommercialLoanInterest, 4));
        mEditBuyerCpfLoanInterest.addTextChangedListener(new MyTextWatcher(mEditBuyerCpfLoanInterest, 4));
        editLsf.addTextChangedListener(new MyTextWatcher(editLsf, 12));

        // setFilters replaces any filters the layout declared for these two fee fields, so
        // EtCommonInputFilter alone governs what can be typed: four integer digits and two
        // decimals.
        editKhfwf.setFilters(new InputFilter[]{new EtCommonInputFilter(editKhfwf,4,2)});
        editYzfwf.setFilters(new InputFilter[]{new EtCommonInputFilter(editYzfwf,4,2)});
    }

    /**
     * Limits an EditText to a number with allSize integer digits and decimalSize decimals.
     * Returning null accepts the edit unchanged and returning "" rejects it.
     */
    static class EtCommonInputFilter implements InputFilter {

        private EditText editText;

        private int allSize;//整数部分长度

        private int decimalSize;//小数部分长度

        public EtCommonInputFilter(EditText editText, int allSize, int decimalSize) {
            this.editText = editText;
            this.allSize = allSize;
            this.decimalSize = decimalSize;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Text of more than one character, as from a paste, must match the pattern: one to
            // four digits, then nothing, a lone dot, or a dot with one or two digits. "12.5"
            // passes; "12345" and "1.234" are rejected with a toast. The pattern is fixed and does
            // not read allSize or decimalSize.
            if (source.length() > 1) {
                Pattern p = Pattern.compile("^[0-9]{1,4}((\\.[0-9]{1,2})?|\\.?)$");
                Matcher m = p.matcher(source);
                if (!m.matches()) {
                    ToastUtil.showSingletonToast("格式错误");
                    return "";
                }
            }
            // Empty source means a deletion. If the text has a dot past index 0 and the deletion
            // starts at the dot, the integer and decimal digits would join, so the text is cut to
            // allSize characters. Example: deleting the dot of "1234.56" would leave "123456", so
            // the field is set to "1234".
            if (TextUtil.isEmptyContent(source.toString())) {
                if (dest.toString().indexOf(".") > 0) {

                    String old_value = dest.toString();

                    if(old_value.indexOf(".") == dstart){//判断是否是在小数点位置删除
                        String del_value = old_value.replace(".","");

                        int del_str_len = del_value.length();
                        int max_str_len = this.allSize;
                        if(del_str_len > max_str_len){
                            editText.setText(del_value.substring(0,max_str_len));
                            editText.setSelection(max_str_len);
                        }
                    }
                }
                return null;
            } else {
                StringBuilder sb = new StringBuilder(dest.toString());
                sb.insert(dend, source);
                String MoneyString = dest.toString();
                int dotPos = MoneyString.indexOf(".");
                // No dot yet, or a dot at index 0. When a dot is typed, the decimal part it would
                // create is checked: inserting a dot at index 0 of "123" yields ".123" with three
                // decimals, so it is rejected.
                if (dotPos <= 0) {
                    if (source.equals(".")) {
                        //只允许输入一个小数点
                        try {
                            String foat = sb.toString();
                            String[] foatArray = foat.split("\\.");
                            // For "12" plus a trailing dot, split returns only "12", so index 1
                            // throws. The exception is caught and the dot is accepted.
                            if (foatArray[1].length() > this.decimalSize) {
                                return "";
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        //第一个字符是.的话，直接默认第一位为0
                        if (dend == 0) {
                            return "0.";
                        }
                    } else {
                        //限制整数的长度
                        if (MoneyString.length() >= this.allSize) {
                            return "";
                        }
                    }
                    return null;
                } else {//表示存在小数部分
                    // A dot exists past index 0. An edit after it is rejected once decimalSize
                    // digits follow the dot: for "12.34", dotPos is 2 and 5-1-2 is 2, so the next
                    // digit is refused; for "12.3", 2 is not at most 1, so a digit is accepted.
                    if (dend > dotPos) {
                        //小数部份长度限制
                        if (dotPos <= dest.length() - 1 - this.decimalSize) {
                            return "";
                        }
                    } else {
                        // An edit before the dot is rejected when the resulting integer part
                        // exceeds allSize digits.
                        String[] data = sb.toString().split("\\.");
                        if (data[0].length() > this.allSize) {
                            return "";
                        }
                    }
                    return null;
                }
            }
        }
    }

    /**
     * Sets defaults and starts the asynchronous requests. Until RateEvent and LPRAndJdEvent
     * arrive, updateLoanInfoView only triggers fetches; the loan sections take their final shape
     * when those handlers call it again.
     */
    private void initData() {
        if (buyer == null)
            buyer = new DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity();

        buyer.setHyzk("1");
        buyer.setMfjtwyzz("1");
        // Thirty percent matches the default buyerDownPayment of 3, so the stored amount and the
        // "3成" selection agree before any change.
        downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * 0.3);
        updateLoanInfoView();
        getRate();//获取基准利率
        getLoanCount();
        getLPRAndJd(false);

        setDefultJyfwf();//  给交易服务费服务费赋值
    }

    /**
     * The adapter passes its own list and the tapped row. Storing both lets the later
     * BuyerInfoSelectEvent cases write the picker result into mListBuyer at that row.
     */
    @Override
    public void onItemClick(View view, List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer, int position) {
        clearAllTishi();
        this.mListBuyer = mListBuyer;
        this.position = position;//动态listView选中position

        if (view.getId() == R.id.imgReduce_buyer) {
            // Fe values move in steps of 10 and are clamped to 0..100: "5" minus 10 becomes "0"
            // and "95" plus 10 becomes "100". Integer.valueOf throws if Fe is not an integer
            // string.
            String interval = Integer.valueOf(mListBuyer.get(position).getFe()) - 10 < 0 ? "0" : String.valueOf(Integer.valueOf(mListBuyer.get(position).getFe()) - 10);
            mListBuyer.get(position).setFe(interval);
            cheakPortion();
            buyerCountListAdapter.setSelect(position, true);
        }
        if (view.getId() == R.id.imgAdd_buyer) {
            String interval = Integer.valueOf(mListBuyer.get(position).getFe()) + 10 > 100 ? "100" : String.valueOf(Integer.valueOf(mListBuyer.get(position).getFe()) + 10);
            mListBuyer.get(position).setFe(interval);
            cheakPortion();
            buyerCountListAdapter.setSelect(position, true);
        }
        if (view.getId() == R.id.edit_portion) {
            cheakPortion();
            buyerCountListAdapter.setSelect(position, false);
        }
        // The single-buyer marital label is passed as the target even for a list row; the row
        // itself is updated by the maritalStatusBuyer case using the stored position.
        if (view.getId() == R.id.tv_marital_status) {
            ((AddBaseActivity) activity).showSelecet(tvMaritalStatusBuyer, null, 63, "婚姻状况");
            buyerCountListAdapter.setSelect(position, false);
        }
        // Same city choice between selector codes 67 and 68 as in initView, here with the tapped
        // row's own label as the target.
        if (view.getId() == R.id.tv_mfts_buyer) {
            if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("深圳")) {
                ((AddBaseActivity) activity).showSelecet((TextView) view, null, 67, "买方套数");
            } else if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("中山")) {
                ((AddBaseActivity) activity).showSelecet((TextView) view, null, 68, "买方套数");
            }
            buyerCountListAdapter.setSelect(position, false);
        }
        if (view.getId() == R.id.tv_buyer_census_register) {
            ((AddBaseActivity) activity).showSelecet((TextView) view, null, 57, "买方户籍");
            buyerCountListAdapter.setSelect(position, false);
        }
        // The row's Jtjz is set straight from the switch state, with no picker round trip.
        if (view.getId() == R.id.switchCompat_family_witness_buyer) {
            if (((SwitchCompat) view).isChecked())
                mListBuyer.get(position).setJtjz("1");
            else
                mListBuyer.get(position).setJtjz("0");
            buyerCountListAdapter.setSelect(position, true);
        }
    }

    /**
     * Payment options appear only when buyers' Fe values add up to at least 100 and the buyer type
     * is not 2. Otherwise the payment and loan blocks are hidden and payment is forced to
     * one-time. Example: 50 and 40 sum to 90, so the result is one-time payment. In single-buyer
     * mode it does nothing.
     */
    private void cheakPortion() {
        if (count == 1) return;
        mListBuyer = buyerCountListAdapter.getList();
        int portion = 0;
        for (Integer i = 0; i < mListBuyer.size(); i++) {
            portion = portion + Integer.valueOf(mListBuyer.get(i).getFe());
        }
        if (portion >= 100 && buyerType != 2) {
            buyerPayTypeLayout.setVisibility(View.VISIBLE);
            if (buyerPayType != 1)
                loanInfoLayout.setVisibility(View.VISIBLE);
        } else {
            buyerPayTypeLayout.setVisibility(View.GONE);
            loanInfoLayout.setVisibility(View.GONE);
            buyerPayType = 1;
            tvBuyerPayType.setText("一次性付款");
        }
    }

    /**
     * 接收Eventbus信息
     *
     * @param event
     */
    public void onEvent(BuyerInfoSelectEvent event) {
        clearAllTishi();
        switch (event.name) {
            case "buyerType":
                buyerType = event.key;
                if (event.key == 1) {//个人
                    if (!isShowRadioGroup) {
                        isShowRadioGroup = true;
                        isNeedUpdata = true;
                    }
                } else {//法人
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
            // In single-buyer mode, register 1 hides the family-witness switch and nulls Jtjz,
            // while any other value shows the switch so the user can set it.
            case "buyerRegister":
                buyerRegister = event.key;
                if (count > 1 && position != -1) {
                    mListBuyer.get(position).setHj(buyerRegister);
                    buyerCountListAdapter.notifyDataSetChanged();
                } else {
                    buyer.setHj(buyerRegister);
                    if (event.key == 1) {
                        buyerRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                        buyer.setJtjz(null);
                    } else {
                        buyerRadiogroupFamilyWitnessLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // A payment change invalidates all amounts. clearLoanData resets the fields and the
            // down payment to 3 tenths, then amounts, layout and the default fees are recomputed;
            // the customer fee default in one city depends on buyerPayType.
            case "buyerPayType":
                buyerPayType = event.key;
                if (buyerPayType == 1) {
                    buyer_dkjs_type_layout.setVisibility(View.GONE);

                } else {
                    buyer_dkjs_type_layout.setVisibility(View.VISIBLE);
                }
                clearLoanData();
                getLoanCount();
                updateLoanInfoView();
                setDefultJyfwf();
                break;
            case "buyerDownPayment":
                // clearLoanData runs first because it resets buyerDownPayment and its label to 3;
                // the event's key and text then replace them.
                clearLoanData();
                buyerDownPayment = event.key;
                tvDownPayment.setText(event.value);
                // Keys 2 to 9 set the down payment to that many tenths of cjj; for example, cjj
                // 200 with key 4 gives 80. Key 0, or any key not listed, keeps the 30 percent
                // value set by clearLoanData.
                switch (event.key) {
                    case 2:
                        downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * 0.2f);
                        break;
                    case 3:
                        downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * 0.3f);
                        break;
                    case 4:
                        downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * 0.4f);
                        break;
                    case 5:
                        downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * 0.5f);
                        break;
                    case 6:
                        downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * 0.6f);
                        break;
                    case 7:
                        downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * 0.7f);
                        break;
                    case 8:
                        downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * 0.8f);
                        break;
                    case 9:
                        downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * 0.9f);
                        break;
                    case 0:

                        break;
                }
                // In equal-installment mode with a loan payment type, getLoanCount recomputes
                // downPaymentCount from buyerDownPayment, so the value from the switch is replaced
                // there.
                getLoanCount();
                updateLoanInfoView();
                break;
            // Stored only; it takes effect when checkData sends it.
            case "buyerLoanYears":
                dknx = event.key;
                break;
            case "maritalStatusBuyer":
                if (count > 1 && position != -1) {
                    mListBuyer.get(position).setHyzk(String.valueOf(event.key));
                    buyerCountListAdapter.notifyDataSetChanged();
                } else {
                    buyer.setHyzk(String.valueOf(event.key));
                }

                break;
            // Mfjtwyzz is stored as a string. getIsOneHouse returns the highest tier over all
            // buyers, and the rate is requested only when that tier differs from the cached
            // isOneHouse.
            case "buyerHouseCount":
                if (count > 1 && position != -1) {
                    mListBuyer.get(position).setMfjtwyzz(event.key + "");
                    buyerCountListAdapter.notifyDataSetChanged();
                } else {
                    buyer.setMfjtwyzz(event.key + "");
                }
                if (isOneHouse != getIsOneHouse()) {//套数变化
                    getRate();//获取基准利率
                }

                break;
            case "buyerDkjsType":
                buyerDkjsType = event.key;
                clearLoanData();
                getLoanCount();
                updateLoanInfoView();
                break;
            // Key 0 switches the commercial rate to LPR plus a point and recomputes immediately.
            // Any other key switches to a base rate and opens the host's loan selector with code
            // 101, aimed at the commercial factor label.
            case "buyersdll":
                if (event.key == 0) {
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
                    ((AddBaseActivity) activity).showLoanSelecet(mTextBuyerCommercialLoanInterest, null, 101, "商贷利率");
                }
                break;
        }
    }

    /**
     * 接收Eventbus信息
     *
     * @param event
     */
    public void onEvent(CustomerInfoEvent event) {
        if (event.success) {
            String text = "共找到 " + searchName + " " + event.list.size() + "个搜索结果";
            int start = -1;
            int end = -1;
            if (!TextUtils.isEmpty(searchName)) {
                start = text.indexOf(searchName);
            }
            if (start != -1) {
                end = start + searchName.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.red));
                builder.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                searchTitle.setText(builder);
            } else {
                searchTitle.setText(text);
            }
            searchHistoryListView.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            searchAdapter.updateData(event.list);
        } else {
            ToastUtil.showSingletonToast(activity, event.errorMsg);
        }
    }


    /**
     * Shows the loan sections matching payment and calculation type. It first needs the base rate
     * and then the LPR; each missing one is fetched and the method returns, and the event handlers
     * call it again on success. mEvent is read for the notice text, so both flags must be true
     * first.
     */
    private void updateLoanInfoView() {
        if (!isHasGetRate) {//无基准利率
            getRate();//获取基准利率
            return;
        } else if (!isHasGetLPR) {//重新获取LPR
            getLPRAndJd(false);
            return;
        }
        if (buyerPayType == 1) {//一次性付款
            loanInfoLayout.setVisibility(View.GONE);
        } else {//按揭
            // Equal installments show the down-payment section and hide the typed amount inputs,
            // except the CPF input for combined loans, because amounts derive from tenths there.
            // The notice shows the base rates for the loan kinds in use.
            if (buyerDkjsType == 1) {//等额本息
                downPaymentLayout.setVisibility(View.VISIBLE);
                if (buyerPayType == 2) {//商业贷款
                    loanInfoLayout.setVisibility(View.VISIBLE);
                    buyerCpfLoanLayout.setVisibility(View.GONE);
                    buyerCommercialLoanLayout.setVisibility(View.GONE);
                    cpfLoanCountLayout.setVisibility(View.GONE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                    mBuyerCpfLoanInterestLayout.setVisibility(View.GONE);
                    mLoanInterestTishiLayout.setVisibility(View.VISIBLE);
                    mTvLoanInterestTishi.setText("最新商贷基准利率为：" + mEvent.sydkll + "%");
                } else if (buyerPayType == 4) {//组合贷款
                    loanInfoLayout.setVisibility(View.VISIBLE);
                    buyerCpfLoanLayout.setVisibility(View.VISIBLE);
                    buyerCommercialLoanLayout.setVisibility(View.GONE);
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                    mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);
                    mLoanInterestTishiLayout.setVisibility(View.VISIBLE);
                    mTvLoanInterestTishi.setText("最新的商贷和公积金基准利率为：" + mEvent.sydkll + "%," + mEvent.gjjdkll + "%");
                } else if (buyerPayType == 3) {//公积金
                    loanInfoLayout.setVisibility(View.VISIBLE);
                    buyerCpfLoanLayout.setVisibility(View.GONE);
                    buyerCommercialLoanLayout.setVisibility(View.GONE);
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.GONE);
                    mBuyerCommercialLoanInterestLayout.setVisibility(View.GONE);
                    mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);
                    mLoanInterestTishiLayout.setVisibility(View.VISIBLE);
                    mTvLoanInterestTishi.setText("最新的公积金基准利率为：" + mEvent.gjjdkll + "%");
                }
            }
            else if (buyerDkjsType == 2) {//等额本金
                if (buyerPayType == 2) {//商业贷款
                    loanInfoLayout.setVisibility(View.VISIBLE);
                    buyerCpfLoanLayout.setVisibility(View.GONE);
                    buyerCommercialLoanLayout.setVisibility(View.GONE);
                    cpfLoanCountLayout.setVisibility(View.GONE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    buyerCommercialLoanLayout.setVisibility(View.VISIBLE);
                    downPaymentLayout.setVisibility(View.GONE);
                    mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                    mBuyerCpfLoanInterestLayout.setVisibility(View.GONE);
                    mLoanInterestTishiLayout.setVisibility(View.VISIBLE);
                    mTvLoanInterestTishi.setText("最新商贷基准利率为：" + mEvent.sydkll + "%");
                } else if (buyerPayType == 4) {//组合贷款
                    loanInfoLayout.setVisibility(View.VISIBLE);
                    buyerCpfLoanLayout.setVisibility(View.VISIBLE);
                    buyerCommercialLoanLayout.setVisibility(View.GONE);
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    buyerCommercialLoanLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    downPaymentLayout.setVisibility(View.GONE);
                    mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                    mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);
                    mLoanInterestTishiLayout.setVisibility(View.VISIBLE);
                    mTvLoanInterestTishi.setText("最新的商贷和公积金基准利率为：" + mEvent.sydkll + "%," + mEvent.gjjdkll + "%");
                } else if (buyerPayType == 3) {//公积金
                    loanInfoLayout.setVisibility(View.VISIBLE);
                    buyerCpfLoanLayout.setVisibility(View.GONE);
                    buyerCommercialLoanLayout.setVisibility(View.GONE);
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.GONE);
                    buyerCpfLoanLayout.setVisibility(View.VISIBLE);
                    downPaymentLayout.setVisibility(View.GONE);
                    mBuyerCommercialLoanInterestLayout.setVisibility(View.GONE);
                    mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);
                    mLoanInterestTishiLayout.setVisibility(View.VISIBLE);
                    mTvLoanInterestTishi.setText("最新的公积金基准利率为：" + mEvent.gjjdkll + "%");
                }
            }
        }
    }

    /**
     * Recomputes down payment and loan amounts from the current pay type, calculation type and
     * typed amounts, and updates the amount labels. isCheckLoan changes only when a limit
     * comparison runs or a single loan is computed by ratio. An early return on an empty field
     * keeps its previous value.
     */
    private void getLoanCount() {
        // Both amounts start at zero, so a branch that returns on an empty field leaves zeros.
        // checkData then sends those zeros for hidden inputs.
        cpfLoanCount = 0;
        commercialLoanCount = 0;
        // For cities starting with "中山", pgzj is pgdj times the Jzmj value divided by 10000: pgdj
        // 30000 and Jzmj "100" give 300. Double.valueOf throws if Jzmj is not numeric.
        if (((AddBaseActivity) activity).addGuideRequest.getCityName().startsWith("中山")) {
            pgzj = (((AddBaseActivity) activity).pgdj) * Double.valueOf(((AddBaseActivity) activity).addGuideRequest.getJzmj()) / 10000;
        }
        if (buyerDkjsType == 1) {//等额本息
            if (buyerPayType == 3) {//公积金
                if (((AddBaseActivity) activity).addGuideRequest.getCityName().startsWith("中山")) {
                    // Example: pgzj 300 and 3 tenths give a down payment of 90 and a loan of 210.
                    // The label shows cjj minus the loan, so with cjj 320 it reads 110. Elsewhere
                    // cjj 200 gives 60 and 140.
                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10.0f);
                    cpfLoanCount = pgzj - downPaymentCount;
                } else {
                    downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * buyerDownPayment / 10.0f);
                    cpfLoanCount = ((AddBaseActivity) activity).cjj - downPaymentCount;
                }
                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.GONE);
                tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(((AddBaseActivity) activity).cjj - cpfLoanCount)));
                tvCpfLoanCount.setText(GuideUtil.priceFormat(String.valueOf(cpfLoanCount)));

                commercialLoanCount = 0;
                // A loan derived from tenths cannot exceed the price, so the limit flag is set to
                // pass.
                isCheckLoan = true;
            } else if (buyerPayType == 2) {//商业贷款
                if (((AddBaseActivity) activity).addGuideRequest.getCityName().startsWith("中山")) {
                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10.0f);
                    commercialLoanCount = pgzj - downPaymentCount;
                } else {
                    downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * buyerDownPayment / 10.0f);
                    commercialLoanCount = ((AddBaseActivity) activity).cjj - downPaymentCount;
                }
                cpfLoanCountLayout.setVisibility(View.GONE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);
                tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(((AddBaseActivity) activity).cjj - commercialLoanCount)));
                tvCommercialLoanCount.setText(GuideUtil.priceFormat(String.valueOf(commercialLoanCount)));
                cpfLoanCount = 0;
                isCheckLoan = true;
            } else if (buyerPayType == 4) {//组合贷款
                if (((AddBaseActivity) activity).addGuideRequest.getCityName().startsWith("中山")) {

                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10.0f);
                    // The total loan is the price minus the down payment. The CPF part is typed
                    // and the commercial part is the remainder: total 140 with 50 typed gives 90
                    // commercial. Typing 150 shows the limit toast and sets isCheckLoan false.
                    totalLoanCount = pgzj - downPaymentCount;
                    tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(((AddBaseActivity) activity).cjj - totalLoanCount)));
                } else {
                    downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * buyerDownPayment / 10.0f);
                    totalLoanCount = ((AddBaseActivity) activity).cjj - downPaymentCount;
                    tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(downPaymentCount)));
                }
                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString()))
                    return;

                cpfLoanCount = Double.valueOf(editBuyerCpfLoan.getText().toString());
                commercialLoanCount = totalLoanCount - cpfLoanCount;

                if (cpfLoanCount > totalLoanCount) {
                    ToastUtil.showSingletonToast(activity, "贷款金额超过贷款最高限额");
                    isCheckLoan = false;
                } else {
                    isCheckLoan = true;
                    tvCpfLoanCount.setText(GuideUtil.priceFormat(String.valueOf(cpfLoanCount)));
                    tvCommercialLoanCount.setText(GuideUtil.priceFormat(String.valueOf(totalLoanCount - cpfLoanCount)));
                }
            }
        }
        else if (buyerDkjsType == 2) {//等额本金
            if (((AddBaseActivity) activity).addGuideRequest.getCityName().startsWith("中山")) {
                // The cap is 70 percent of the price: cjj 200 allows 140. buyerDownPayment is then
                // zeroed because the down payment here is whatever remains after the typed loans.
                totalLoanCount = pgzj * 0.7f;
            } else {
                totalLoanCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * 0.7f);
            }
            buyerDownPayment = 0;
            if (buyerPayType == 4) {//组合贷款
                if (TextUtils.isEmpty(editBuyerCommercialLoan.getText().toString()) || TextUtils.isEmpty(editBuyerCpfLoan.getText().toString())) {
                    return;
                } else {
                    cpfLoanCount = Double.valueOf(editBuyerCpfLoan.getText().toString());
                    commercialLoanCount = Double.valueOf(editBuyerCommercialLoan.getText().toString());
                    // Both typed amounts are required and their sum is checked: 100 plus 30
                    // against a cap of 140 passes, leaving a down payment of cjj 200 minus 130,
                    // which is 70.
                    if ((cpfLoanCount + commercialLoanCount) > totalLoanCount) {
                        ToastUtil.showSingletonToast(activity, "贷款金额超过贷款最高限额");
                        isCheckLoan = false;
                    } else {
                        isCheckLoan = true;
                        commercialLoanCountLayout.setVisibility(View.VISIBLE);
                        cpfLoanCountLayout.setVisibility(View.VISIBLE);
                        downPaymentCount = ((AddBaseActivity) activity).cjj - (cpfLoanCount + commercialLoanCount);
                        tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(downPaymentCount)));
                        tvCpfLoanCount.setText(GuideUtil.priceFormat(String.valueOf(cpfLoanCount)));
                        tvCommercialLoanCount.setText(GuideUtil.priceFormat(String.valueOf(commercialLoanCount)));

                    }
                }
            } else if (buyerPayType == 2) {//商贷
                // With only a commercial loan, the typed amount alone is compared with the cap,
                // and the down payment is cjj minus that amount.
                if (TextUtils.isEmpty(editBuyerCommercialLoan.getText().toString()))
                    return;
                commercialLoanCount = Double.valueOf(editBuyerCommercialLoan.getText().toString());
                cpfLoanCount = 0;
                if (commercialLoanCount > totalLoanCount) {
                    ToastUtil.showSingletonToast(activity, "贷款金额超过贷款最高限额");
                    isCheckLoan = false;
                } else {
                    isCheckLoan = true;
                    cpfLoanCountLayout.setVisibility(View.GONE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    downPaymentCount = ((AddBaseActivity) activity).cjj - commercialLoanCount;
                    tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(downPaymentCount)));
                    tvCommercialLoanCount.setText(GuideUtil.priceFormat(String.valueOf(commercialLoanCount)));

                }
            } else if (buyerPayType == 3) {//公积金
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString()))
                    return;

                cpfLoanCount = Double.valueOf(editBuyerCpfLoan.getText().toString());
                commercialLoanCount = 0;

                if (cpfLoanCount > totalLoanCount) {
                    ToastUtil.showSingletonToast(activity, "贷款金额超过贷款最高限额");
                    isCheckLoan = false;
                } else {
                    isCheckLoan = true;
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.GONE);
                    downPaymentCount = ((AddBaseActivity) activity).cjj - cpfLoanCount;
                    tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(downPaymentCount)));
                    tvCpfLoanCount.setText(GuideUtil.priceFormat(String.valueOf(cpfLoanCount)));
                }
            }
        }
    }

    /**
     * Re-lays the buyer section after a buyer-type change. Type 1 restores the payment choices,
     * defaults payment to commercial (2) and recomputes loans; type 2 hides every loan control and
     * forces one-time payment with an empty label. In both cases the fee defaults are reapplied.
     */
    private void updateView(int type) {
        // Multi-buyer rows are refreshed by the adapter; the single-buyer layouts are toggled here
        // directly.
        if (count > 1 && buyerCountListAdapter != null) {//listview
            buyerCountListAdapter.updata(isShowRadioGroup);
        } else if (count == 1) {//一个购买方
            if (isShowRadioGroup) {
                buyerRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
                buyerMaritalStatusLayout.setVisibility(View.VISIBLE);
            } else {
                buyerRadiogroupOnlyLayout.setVisibility(View.GONE);
                buyerMaritalStatusLayout.setVisibility(View.GONE);
            }
        }
        if (type == 1) {//个人
            buyerPayTypeLayout.setVisibility(View.VISIBLE);
            buyer_dkjs_type_layout.setVisibility(View.VISIBLE);

            buyerPayType = 2;
            tvBuyerPayType.setText("商业贷款");

            getLoanCount();
            updateLoanInfoView();
        } else {//单位
            loanInfoLayout.setVisibility(View.GONE);
            buyerPayTypeLayout.setVisibility(View.GONE);
            buyer_dkjs_type_layout.setVisibility(View.GONE);

            buyerPayType = 1;
            tvBuyerPayType.setText("");
        }
        setDefultJyfwf();
    }

    /**
     * Resets loan inputs and the down payment to 3 tenths. Setting the two amount fields fires
     * their MyTextWatcher, which runs getLoanCount before buyerDownPayment is reset below; callers
     * run getLoanCount again afterwards.
     */
    private void clearLoanData() {
        editBuyerCpfLoan.setText("0");
        editBuyerCommercialLoan.setText("0");
        tvCpfLoanCount.setText("");
        tvCommercialLoanCount.setText("");
        tvDownPaymentCount.setText("");

        tvDownPayment.setText("3成");
        buyerDownPayment = 3;
        downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * 0.3);
    }

    /**
     * Builds a full-screen search popup on each open, anchored over the activity's title_layout.
     * Typed or history queries go through getCustomerListData, results come back as
     * CustomerInfoEvent, and picking a customer fills the buyer name. Every dismissal path nulls
     * searchWindow so the next tap builds a new one.
     */
    private void initPopupWindow() {
        View popupView = activity.getLayoutInflater().inflate(R.layout.popwindow_customer_search, null);
        searchTitle = (TextView) popupView.findViewById(R.id.search_title);
        searchListView = (RecyclerView) popupView.findViewById(R.id.listview_search);
        searchListView.setLayoutManager(new LinearLayoutManager(activity));
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new CustomerSearchAdapter(activity, new ArrayList<CustomerEntity>());
        searchAdapter.setOnItemClickListener(new CustomerSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(CustomerEntity customer) {
                // The name label gets surname plus name. The keyboard is hidden on a posted
                // runnable, so it happens after the click finishes, and then the popup closes.
                tvBuyerName.setText(customer.getSurName() + customer.getName());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        SystemUtils.hideInput(activity);
                    }
                }, 0);
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }
        });
        searchListView.setAdapter(searchAdapter);

        searchHistoryListView = (RecyclerView) popupView.findViewById(R.id.listview_search_history);
        searchHistoryListView.setLayoutManager(new LinearLayoutManager(activity));
        searchHistoryListView.setHasFixedSize(true);
        searchHistoryListView.setItemAnimator(new DefaultItemAnimator());
        // History entries come from PreferenceUtils; getCustomerListData adds new queries to that
        // store.
        searchHistoryAdapter = new CustomerSearchHistoryAdapter(activity, PreferenceUtils.getInstance(activity).getSearchHistory());
        searchHistoryAdapter.setOnItemClickListener(new CustomerSearchHistoryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(String str) {
                searchName = str;
                getCustomerListData(searchName);
            }
        });
        searchHistoryListView.setAdapter(searchHistoryAdapter);
        // Any touch reaching the popup's root view, such as on the dimmed area, dismisses the
        // popup. Returning false lets the touch continue to other handlers.
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (activity == null || activity.isFinishing()) {
                    return false;
                }

                if (searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }

                return false;
            }
        });
        // The popup is focusable so its search box can take keyboard input.
        searchWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 点击屏幕外可以关闭PopupWindow
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));

        final View titleLayout = activity.findViewById(R.id.title_layout);

        // showAsDropDown needs the anchor attached to a window. If it is not attached yet, showing
        // waits for the attach callback, which removes itself so the popup opens only once. The
        // negative y offset of the anchor's height puts the popup's top on the title's top.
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
        // Posted so the toggle runs after the popup is laid out, which lets the soft keyboard
        // appear for the search box.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
        //获取PopupWindow的布局
        View contentView = searchWindow.getContentView();
        final EditText searchEdt = (EditText) contentView.findViewById(R.id.edt_searchinfo);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView okButton = (TextView) contentView.findViewById(R.id.btn_ok);
        final ImageView searchDel = (ImageView) contentView.findViewById(R.id.search_delete);
        // Restores the last query and puts the cursor at its end.
        searchEdt.setText(searchName);
        Editable text = searchEdt.getText();
        Selection.setSelection(text, text.length());

        // Blank queries are ignored; otherwise the trimmed text becomes searchName and is
        // searched.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                searchName = searchEdt.getText().toString().trim();
                if (!TextUtils.isEmpty(searchName)) {
                    getCustomerListData(searchName);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Cancel clears the stored query as well, so the next popup opens with an empty
                // box.
                if (searchWindow != null && searchWindow.isShowing()) {
                    searchName = "";
                    new Handler().postDelayed(new Runnable() {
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
                // Keeps searchName equal to the box's text and shows the clear icon only while
                // there is text.
                if (s.length() > 0) {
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
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The keyboard's search action runs a query only for non-blank text while the
                // popup is showing. Returning false leaves default action handling in place.
                if (EditorInfo.IME_ACTION_SEARCH == actionId && searchEdt.getText().toString().trim().length() > 0) {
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
     * 查询客户
     */
    private void getCustomerListData(String name) {
        String workerId = UserPreferenceUtils.getInstance(activity).getWorkerId();
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", name);
        map.put("workerId", workerId);
        GuideApi.getCustomerInfo(activity, map);
        if (!GuideUtil.isSearchHistory(name, PreferenceUtils.getInstance(activity).getSearchHistory())) {
            PreferenceUtils.getInstance(activity).setSearchHistory(searchName);
        }
    }

    /**
     * 检查并获取购买方参数
     */
    public boolean checkData() {
        clearAllTishi();
        getLoanCount();
        // Clears any row highlight in the list.
        buyerCountListAdapter.setSelect(-1, false);
        DealGuideInfoEntity.DealInfoBuysEntity dealInfoBuysEntity = new DealGuideInfoEntity.DealInfoBuysEntity();
        dealInfoBuysEntity.setBuyLx(buyerType);
        if (count == 1) {
            // A single buyer is sent with Fe "100". For buyer type 2 its Mfjtwyzz and Hyzk are
            // nulled because those controls are hidden.
            mListBuyer.clear();
            if (isShowRadioGroup) {
                buyer.setFe("100");
            } else {
                buyer.setFe("100");
                buyer.setMfjtwyzz(null);
                buyer.setHyzk(null);
            }
            if (!TextUtils.isEmpty(tvBuyerCensusRegister.getText().toString())) {
                buyer.setHj(buyerRegister);
            } else {
                buyerRegister = 1;
                buyer.setHj(buyerRegister);
            }

            if (buyerRegister == 1)//大陆户籍
            {
                buyJtjz = null;
                buyer.setJtjz(null);
            } else {
                buyer.setJtjz(buyJtjz);
            }
            mListBuyer.add(buyer);
            dealInfoBuysEntity.setBuyJsons(mListBuyer);
        } else {
            // Fe values over all rows must not exceed 100, so 60 and 50 are rejected. Totals below
            // 100 pass here; cheakPortion already limited those to one-time payment. Rows with
            // register 1 get Jtjz nulled.
            mListBuyer = buyerCountListAdapter.getList();
            int attentionNum = 0;
            for (int i = 0; i < mListBuyer.size(); i++) {
                attentionNum += Integer.valueOf(mListBuyer.get(i).getFe());
                if (mListBuyer.get(i).getHj() == 1) {
                    mListBuyer.get(i).setJtjz(null);
                }
            }
            if (attentionNum > 100) {
                ToastUtil.showSingletonToast(activity, "购买人份额总和不能大于100%");
                return false;
            }
            dealInfoBuysEntity.setBuyJsons(mListBuyer);
        }
        if (!isCheckLoan) {
            ToastUtil.showSingletonToast(activity, "贷款金额超过贷款最高限额");
            return false;
        }
        if (buyerType == 2) {
            //法人
            dealInfoBuysEntity.setBuyFkfs(1);
        } else {
            dealInfoBuysEntity.setBuyFkfs(buyerPayType);
        }

        // Each fee is required and copied into addGuideRequest only while its row is visible;
        // setDefultJyfwf decides which rows are visible per city.
        if(rlJyfwf.getVisibility() == View.VISIBLE)
            if(TextUtils.isEmpty(editJyfwf.getText().toString().trim())){
                ToastUtil.showSingletonToast(activity, "请先输入交易服务费");
                return false;
            }else
                ((AddBaseActivity)activity).addGuideRequest.setJyfwf(editJyfwf.getText().toString().trim());
        if(rlKHfwf.getVisibility() == View.VISIBLE)
            if(TextUtils.isEmpty(editKhfwf.getText().toString().trim())){
                ToastUtil.showSingletonToast(activity, "请先输入客户过户服务费");
                return false;
            }else
                ((AddBaseActivity)activity).addGuideRequest.setGhfwfKh(editKhfwf.getText().toString().trim());
        if(rlYzfwf.getVisibility() == View.VISIBLE)
            if(TextUtils.isEmpty(editYzfwf.getText().toString().trim())){
                ToastUtil.showSingletonToast(activity, "请先输入业主过户服务费");
                return false;
            }else
                ((AddBaseActivity)activity).addGuideRequest.setGhfwfYz(editYzfwf.getText().toString().trim());
        // Cities starting with "中山" must give a lawyer fee; for every other city an empty string
        // is sent.
        if(((AddBaseActivity)activity).addGuideRequest.getCityName().startsWith("中山"))
            if(TextUtils.isEmpty(editLsf.getText().toString().trim())){
                ToastUtil.showSingletonToast(activity, "请先输入律师费");
                return false;
            }else
                ((AddBaseActivity)activity).addGuideRequest.setLsf(editLsf.getText().toString().trim());
        else
            ((AddBaseActivity)activity).addGuideRequest.setLsf("");

        // Loan details are attached only while the loan block is visible and payment is not
        // one-time; otherwise the entity carries none of these fields.
        if (loanInfoLayout.getVisibility() == View.VISIBLE && buyerPayType != 1) {
            if (downPaymentLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(tvDownPayment.getText().toString())) {
                dealInfoBuysEntity.setSfcs(buyerDownPayment);//数值
            } else {
                dealInfoBuysEntity.setSfcs(0);//数值
            }

            if (!TextUtils.isEmpty(tvBuyerLoanYears.getText().toString())) {
                dealInfoBuysEntity.setBuyDknx(dknx);//数值
            } else
                dealInfoBuysEntity.setBuyDknx(30);//默认数值

            if (!TextUtils.isEmpty(tvBuyerLoanType.getText().toString())) {
                // With loan-type text present, the label's tag must be a Bundle holding an int
                // under "key"; anything else makes this cast fail.
                dealInfoBuysEntity.setBuyYghkfs(((Bundle) tvBuyerLoanType.getTag()).getInt("key"));//数值
            } else
                dealInfoBuysEntity.setBuyYghkfs(1);//Api:默认数值

            // A visible amount input must be non-empty and not exactly "0", which is what
            // clearLoanData leaves. A hidden input sends the computed amount instead, as
            // String.valueOf of a double, for example "140.0".
            if (buyerCpfLoanLayout.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(editBuyerCpfLoan.getText().toString())
                        && !"0".equals(editBuyerCpfLoan.getText().toString()))
                    dealInfoBuysEntity.setBuyMfgjjdk(editBuyerCpfLoan.getText().toString());//数值
                else {
                    ToastUtil.showSingletonToast(activity, "请输入买方公积金贷款金额");
                    return false;
                }
            } else {
                dealInfoBuysEntity.setBuyMfgjjdk(String.valueOf(cpfLoanCount));//Api:默认数值
            }

            if (buyerCommercialLoanLayout.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(editBuyerCommercialLoan.getText().toString()) && !"0".equals(editBuyerCommercialLoan.getText().toString()))
                    dealInfoBuysEntity.setBuyMfsydk(editBuyerCommercialLoan.getText().toString());//数值
                else {
                    ToastUtil.showSingletonToast(activity, "请输入买方商业贷款金额");
                    return false;
                }

            } else {
                dealInfoBuysEntity.setBuyMfsydk(String.valueOf(commercialLoanCount));//Api:默认数值
            }

            if (mBuyerCommercialLoanInterestLayout.getVisibility() == View.VISIBLE) {
                dealInfoBuysEntity.setYearRateSydk(String.valueOf(yearRateSydk));
                dealInfoBuysEntity.setSydkbd(sydkbd);
            } else {
                dealInfoBuysEntity.setYearRateSydk(null);
                dealInfoBuysEntity.setSydkbd(null);
            }

            if (mBuyerCpfLoanInterestLayout.getVisibility() == View.VISIBLE) {
                dealInfoBuysEntity.setYearRateGjjdk(String.valueOf(yearRateGjjdk));
                dealInfoBuysEntity.setGjjdkbd(gjjdkbd);
            } else {
                dealInfoBuysEntity.setYearRateGjjdk(null);
                dealInfoBuysEntity.setGjjdkbd(null);
            }

            // With LPR pricing on the commercial loan, a point must be chosen. The LPRAndJdEvent
            // handler empties this label, so a new point is needed after each LPR refresh.
            if (mLayoutLpr.getVisibility() == View.VISIBLE && mBuyerCommercialLoanInterestLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(mTvBuyerLoanLprJd.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择基点");
                    return false;
                }
            }

        }

        List<DealGuideInfoEntity.DealInfoBuysEntity> buys = new ArrayList<>();
        buys.add(dealInfoBuysEntity);
        ((AddBaseActivity) activity).addGuideRequest.setDealInfoBuys(buys);

        return true;
    }

    /**
     * Type 1 events target the commercial rate and type 2 the CPF rate. selectType 1 is a discount
     * shown with "折" and 2 a multiple shown with "倍". A selectIntro of "edit" swaps in an input
     * with the keyboard and the value is committed in onKeyboardChange; any other intro stores
     * select as the factor and shows the intro. The CPF discount case stores nothing.
     */
    public void onEvent(LoanEvent event) {
        switch (event.type) {
            case 1:
                switch (event.selectType) {
                    case 1://选择折扣
                        commercialLoanInterestType = 1;
                        if (event.selectIntro.equalsIgnoreCase("edit")) {
                            mEditBuyerCommercialLoanInterest.setFocusableInTouchMode(true);
                            mEditBuyerCommercialLoanInterest.setFocusable(true);
                            mEditBuyerCommercialLoanInterest.setVisibility(View.VISIBLE);
                            mTextBuyerCommercialLoanInterest.setVisibility(View.GONE);
                            mEditBuyerCommercialLoanInterest.requestFocus();//获取焦点 输入
                            SystemUtils.showInput(activity);
                            mTvDwCommercialLoanInterest.setVisibility(View.VISIBLE);
                            mTvDwCommercialLoanInterest.setText("折");
                        } else {
                            commercialLoanInterestStr = event.select;
                            mTextBuyerCommercialLoanInterest.setText(event.selectIntro);
                        }
                        break;
                    case 2://选择倍数
                        commercialLoanInterestType = 2;
                        if (event.selectIntro.equalsIgnoreCase("edit")) {
                            mEditBuyerCommercialLoanInterest.setFocusableInTouchMode(true);
                            mEditBuyerCommercialLoanInterest.setFocusable(true);
                            mEditBuyerCommercialLoanInterest.setVisibility(View.VISIBLE);
                            mTextBuyerCommercialLoanInterest.setVisibility(View.GONE);
                            mEditBuyerCommercialLoanInterest.requestFocus();//获取焦点 输入
                            SystemUtils.showInput(activity);
                            mTvDwCommercialLoanInterest.setVisibility(View.VISIBLE);
                            mTvDwCommercialLoanInterest.setText("倍");
                        } else {
                            commercialLoanInterestStr = event.select;
                            mTextBuyerCommercialLoanInterest.setText(event.selectIntro);
                        }
                        break;
                }
                getLastRate();
                break;
            case 2:
                switch (event.selectType) {
                    case 1://选择折扣
                        break;
                    case 2:
                        if (event.selectIntro.equalsIgnoreCase("edit")) {
                            mEditBuyerCpfLoanInterest.setFocusableInTouchMode(true);
                            mEditBuyerCpfLoanInterest.setFocusable(true);
                            mEditBuyerCpfLoanInterest.setVisibility(View.VISIBLE);
                            mTextBuyerCpfLoanInterest.setVisibility(View.GONE);
                            mEditBuyerCpfLoanInterest.requestFocus();//获取焦点 输入
                            SystemUtils.showInput(activity);
                            mTvDwCpfLoanInterest.setVisibility(View.VISIBLE);
                            mTvDwCpfLoanInterest.setText("倍");
                        } else {
                            cpfLoanInterestStr = event.select;
                            mTextBuyerCpfLoanInterest.setText(event.selectIntro);
                        }
                        break;
                }
                getLastRate();
                break;
        }
    }

    /**
     * Only the hide event matters: it commits whichever rate input is open. An empty commercial
     * input falls back to "10" for a discount, since 10/10 leaves the base rate unchanged, or "1"
     * for a multiple; an empty CPF input falls back to "1". Both labels then read "无折扣". The
     * inputs are cleared and rates recomputed.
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
                    if (commercialLoanInterestType == 1) commercialLoanInterestStr = "10";
                    else if (commercialLoanInterestType == 2) commercialLoanInterestStr = "1";
                } else commercialLoanInterestStr = mEditBuyerCommercialLoanInterest.getText().toString();
                mEditBuyerCommercialLoanInterest.setText("");
            }
            if (mEditBuyerCpfLoanInterest.getVisibility() == View.VISIBLE) {
                mEditBuyerCpfLoanInterest.setVisibility(View.GONE);
                mTextBuyerCpfLoanInterest.setVisibility(View.VISIBLE);
                mTvDwCpfLoanInterest.setVisibility(View.GONE);
                mTextBuyerCpfLoanInterest.setText(TextUtils.isEmpty(mEditBuyerCpfLoanInterest.getText().toString()) ? "无折扣" : mEditBuyerCpfLoanInterest.getText().toString() + mTvDwCpfLoanInterest.getText().toString());
                cpfLoanInterestStr = TextUtils.isEmpty(mEditBuyerCpfLoanInterest.getText().toString()) ? "1" : mEditBuyerCpfLoanInterest.getText().toString();
                mEditBuyerCpfLoanInterest.setText("");
            }
            getLastRate();
        }
    }

    /**
     * Sends the highest house tier as yyfwts, plus the city name when known. The answer arrives as
     * RateEvent.
     */
    private void getRate() {
        Map<String, String> map = new HashMap<>();
        isOneHouse = getIsOneHouse();
        map.put("yyfwts", isOneHouse + "");
        if (!TextUtils.isEmpty(((AddBaseActivity) activity).addGuideRequest.getCityName())) {
            map.put("cityName", ((AddBaseActivity) activity).addGuideRequest.getCityName() + "");
        }
        GuideApi.getRate(activity, map);
    }

    //获取购房套数 1 购买第一套及以上 2 为购买第二套及以上 3 为购买第三套及以上
    private int getIsOneHouse() {
        //初始化 为第一套
        int i = 1;
        if (count == 1) {
            mListBuyer.clear();
            mListBuyer.add(buyer);
        } else {
            mListBuyer = buyerCountListAdapter.getList();
        }
        //取所有购买方中最高的
        for (Integer j = 0; j < mListBuyer.size(); j++) {
            if (mListBuyer.get(j).getMfjtwyzz() != null) {
                int z = 1;
                if (mListBuyer.get(j).getMfjtwyzz().contains("1")) {
                    z = 1;
                } else if (mListBuyer.get(j).getMfjtwyzz().contains("3")) {
                    z = 3;
                } else if (mListBuyer.get(j).getMfjtwyzz().contains("0") || mListBuyer.get(j).getMfjtwyzz().contains("2")) {
                    z = 2;
                } else {
                    z = 1;
                }
                if (i < z)
                    i = z;
            }
        }
        return i;
    }

    /**
     * Success stores the rates, marks them present, re-lays the loan sections and recomputes the
     * annual rates. On failure the flag goes false, so the next updateLoanInfoView requests again.
     */
    public void onEvent(RateEvent event) {
        closeLoadDialog();
        if (event.success) {
            mEvent = event;
            isHasGetRate = true;//获取到基准利率
            updateLoanInfoView();
            getLastRate();
        } else {
            isHasGetRate = false;//获取基准利率失败
            ToastUtil.showSingletonToast(activity, "基准利率获取失败！");
        }
    }

    /**
     * Requests LPR and point data for the city and the host's propertyType, sent as wylx.
     * isShowDialog is handed to GuideApi, and the handler opens the point picker when the returned
     * event has showDialog set.
     */
    private void getLPRAndJd(boolean isShowDialog) {

        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(((AddBaseActivity) activity).addGuideRequest.getCityName())) {
            map.put("cityName", ((AddBaseActivity) activity).addGuideRequest.getCityName() + "");
        }
        map.put("wylx", "" + ((AddBaseActivity) activity).propertyType);//物业类型

        GuideApi.getLPRAndJd(activity, map, isShowDialog);
    }

    public void onEvent(LPRAndJdEvent event) {
        if (event.success) {
            isHasGetLPR = true;//获取到LPR基准利率
            mLPRAndJdEvent = event;
            // lpr is stored as a fraction and shown times 100: "0.04" is shown as 4.0 %, and an
            // empty value as 0.0 %. The chosen point label is cleared so a new point is picked
            // against the fresh data.
            mTvBuyerLoanLpr.setText(((Double.valueOf(TextUtils.isEmpty(mLPRAndJdEvent.lpr) ? "0" : mLPRAndJdEvent.lpr) * 100)) + " %");
            mTvBuyerLoanLprJd.setText("");
            updateLoanInfoView();
            if (event.showDialog)
                showJdSelect();
        } else {
            isHasGetLPR = false;//获取LPR失败
            ToastUtil.showSingletonToast(activity, "LPR基点获取失败！");
        }
    }

    /**
     * Base mode: the annual commercial rate is the base rate times factor/10 for a discount or
     * times the factor for a multiple, e.g. 4.9 with discount "9" gives 4.41. LPR mode: (lpr +
     * point/10000) x 100, so "0.04" with point tag "20" gives 4.2. The CPF rate is the CPF base
     * times cpfLoanInterestStr whenever base rates exist.
     */
    private void getLastRate() {

        if (sydkbd_type == 0) { //按基准利率
            // Base mode cannot proceed without a RateEvent; the toast reports it and neither rate
            // changes.
            if (mEvent == null) {
                ToastUtil.showSingletonToast(activity, "基准利率获取失败！");
                return;
            }
            double sydkll = Double.valueOf(mEvent.sydkll);
            double commercialLoanInterest = Double.valueOf(commercialLoanInterestStr);
            yearRateSydk = sydkll;
            //1 乘以折扣
            if (commercialLoanInterestType == 1) {
                    yearRateSydk = GuideUtil.priceFormat(sydkll * commercialLoanInterest / 10);
                    sydkbd.setZk(commercialLoanInterestStr);
                    sydkbd.setSf(null);
            }
            //2 乘以倍数
            else if (commercialLoanInterestType == 2) {
                    yearRateSydk = GuideUtil.priceFormat(sydkll * commercialLoanInterest);
                    sydkbd.setZk(null);
                    sydkbd.setSf(commercialLoanInterestStr);
            }

            sydkbd.setType(0);
            sydkbd.setLpr(null);
            sydkbd.setJd(null);
            mTvCommercialLoanInterest.setText(yearRateSydk + "%");
        } else {            //按lpr
            // Without LPR data the commercial rate is left as it was, and the CPF part below is
            // skipped too.
            if (mLPRAndJdEvent == null) return;
            yearRateSydk = GuideUtil.priceFormat((Double.valueOf(TextUtils.isEmpty(mLPRAndJdEvent.lpr) ?
                    "0" : mLPRAndJdEvent.lpr) + (Double.valueOf(TextUtils.isEmpty((String) mTvBuyerLoanLprJd.getTag()) ?
                    "0" : (String) mTvBuyerLoanLprJd.getTag()) / 10000)) * 100);
            sydkbd.setSf(null);
            sydkbd.setZk(null);
            sydkbd.setType(1);
            sydkbd.setLpr(mLPRAndJdEvent.lpr);
            sydkbd.setJd((String) mTvBuyerLoanLprJd.getTag());
            mTvCommercialLoanInterest.setText(yearRateSydk + "%");
        }
        // Base rates come from mEvent already in percent, unlike lpr, so the CPF rate is only
        // multiplied, e.g. 3.1 times "1" gives 3.1.
        if(mEvent != null) {
            //公积金
            double gjjdkll = Double.valueOf(mEvent.gjjdkll);
            double cpfLoanInterest = Double.valueOf(cpfLoanInterestStr);
            yearRateGjjdk = gjjdkll;
            yearRateGjjdk = GuideUtil.priceFormat(gjjdkll * cpfLoanInterest);
            mTvCpfLoanInterest.setText(yearRateGjjdk + "%");
            gjjdkbd.setZk(null);
            gjjdkbd.setSf(cpfLoanInterestStr);
        }



    }

    /**
     * On becoming visible, the down payment is recomputed from the current cjj unless
     * equal-principal mode zeroed the tenths. Loans are recomputed and LPR data is refetched.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (buyerDownPayment != 0)
                downPaymentCount = GuideUtil.priceFormat(((AddBaseActivity) activity).cjj * buyerDownPayment / 10.0f);

            getLoanCount();
            getLPRAndJd(false);
        }

    }

    /**
     * A city change resets every buyer's Mfjtwyzz to "1", labels the single buyer "首套", points the
     * label at that city's selector code and toggles the lawyer-fee block. The loop indexes
     * mListBuyer up to count, so the list must already hold count rows. Cities matching neither
     * name change nothing.
     */
    public void onEvent(LpNameEntity event) {

        if (event.getCityName().contains("中山")) {
            layoutlsf.setVisibility(View.VISIBLE);//显示律师费布局
            if (count > 1) {
                for (int i = 0; i < count; i++)
                    mListBuyer.get(i).setMfjtwyzz("1");
                buyerCountListAdapter.notifyDataSetChanged();
            } else {
                tvMftsBuyer.setText("首套");
                buyer.setMfjtwyzz("1");
            }
            tvMftsBuyer.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvMftsBuyer, null, 68, "买方套数"));
        } else if (event.getCityName().contains("深圳")) {
            layoutlsf.setVisibility(View.GONE);//隐藏律师费布局
            if (count > 1) {
                for (int i = 0; i < count; i++)
                    mListBuyer.get(i).setMfjtwyzz("1");
                buyerCountListAdapter.notifyDataSetChanged();
            } else {
                tvMftsBuyer.setText("首套");
                buyer.setMfjtwyzz("1");
            }
            tvMftsBuyer.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvMftsBuyer, null, 67, "买方套数"));
        }
    }

    /**
     * 给交易服务费服务费赋值
     */
    private void setDefultJyfwf(){
        if(((AddBaseActivity)activity).addGuideRequest.getCityName().startsWith("中山")){
            rlJyfwf.setVisibility(View.VISIBLE);
            rlKHfwf.setVisibility(View.GONE);
            rlYzfwf.setVisibility(View.GONE);
            editJyfwf.setText("2000");
        }else if(((AddBaseActivity)activity).addGuideRequest.getCityName().startsWith("深圳")){
            rlJyfwf.setVisibility(View.GONE);
            rlKHfwf.setVisibility(View.VISIBLE);
            rlYzfwf.setVisibility(View.VISIBLE);
            switch(buyerPayType){
                case 1:
                case 2:
                case 3:
                    editKhfwf.setText("4000");
                    break;
                case 4:
                    editKhfwf.setText("5000");
                    break;
            }
        }
    }

    /**
     * Adds loan recomputation on top of GuideTextWatcher, but only for the two loan-amount inputs.
     * Rate inputs wait for the keyboard to hide, and the lawyer-fee input triggers nothing extra.
     */
    class MyTextWatcher extends GuideTextWatcher {

        private View view;

        public MyTextWatcher(EditText editText) {
            super(editText);
            view = editText;
        }

        public MyTextWatcher(EditText editText, int length) {
            super(editText, length);
            view = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            switch (view.getId()) {
                case R.id.edit_buyer_commercial_loan:
                case R.id.edit_buyer_cpf_loan:
                    getLoanCount();
                    break;
            }

        }
    }

    /**
     * Needs mLPRAndJdEvent, which showJD and the LPR handler ensure. Offers the non-empty jd1 and
     * jd2 presets plus a custom entry with index 0. A choice stores the raw point in the label's
     * tag, which getLastRate reads, shows it with " BP(‱)", recomputes the rate and records the
     * index as sydkbd's JdType.
     */
    private void showJdSelect() {

        final List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();
        if (!TextUtils.isEmpty(mLPRAndJdEvent.jd1))
            comBottomSheetData.add(new ComBottomSheetData(1, "首套：" + mLPRAndJdEvent.jd1));
        if (!TextUtils.isEmpty(mLPRAndJdEvent.jd2))
            comBottomSheetData.add(new ComBottomSheetData(2, "二套：" + mLPRAndJdEvent.jd2));
        comBottomSheetData.add(new ComBottomSheetData(0, "自定义：**BP"));
        CusBottomSheetFragment bottomSheetFragment = new CusBottomSheetFragment.Builder(getActivity(), new CusBottomSheetFragment.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                if (comBottomSheetData.get(position).getIndex() == 0) {
                    BaseDialogFragment dialogFragment = new BaseDialogFragment.Builder(getActivity())
                            .setLayoutRes(R.layout.basic_dialog_input, new CustomListener() {//自定义布局

                                @Override
                                public void customLayout(View view, final DialogFragment fragment) {
                                    TextView dialog_tv_title = (TextView) view.findViewById(R.id.dialog_tv_title);
                                    final EditText mDialogTvMsg = (EditText) view.findViewById(R.id.dialog_tv_msg);
                                    TextView dialog_tv_cancel = (TextView) view.findViewById(R.id.dialog_tv_cancel);
                                    TextView dialog_tv_ok = (TextView) view.findViewById(R.id.dialog_tv_ok);
                                    dialog_tv_title.setText("请输入基点");
                                    mDialogTvMsg.addTextChangedListener(new PriceTextWatcher(mDialogTvMsg, 13));

                                    mDialogTvMsg.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    mDialogTvMsg.requestFocus();
                                    dialog_tv_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            DSAgent.onClickView(view);
                                            fragment.dismiss();
                                        }
                                    });
                                    dialog_tv_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            DSAgent.onClickView(view);
                                            // A custom point must be non-empty; the field accepts
                                            // number input only. The typed digits become the tag
                                            // and custom entries get JdType "0".
                                            if (TextUtils.isEmpty(mDialogTvMsg.getText().toString())) {
                                                ToastUtil.showSingletonToast("请输入基点数值");
                                                return;
                                            }
                                            SystemUtils.closeKeybord(mDialogTvMsg, getActivity());

                                            mTvBuyerLoanLprJd.setText(mDialogTvMsg.getText().toString() + " BP(‱)");
                                            mTvBuyerLoanLprJd.setTag(mDialogTvMsg.getText().toString());
                                            getLastRate();
                                            sydkbd.setJdType("0");

                                            fragment.dismiss();
                                        }
                                    });
                                }
                            })
                            .setCanceledOnTouchOutside(false)//底部弹框必须false
                            .setCanceledonKeyBack(false)//底部弹框必须false
                            .create();

                    dialogFragment.show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());

                } else {
                    if (comBottomSheetData.get(position).getIndex() == 1) {
                        mTvBuyerLoanLprJd.setTag(mLPRAndJdEvent.jd1);
                        mTvBuyerLoanLprJd.setText(mLPRAndJdEvent.jd1 + " BP(‱)");
                    } else if (comBottomSheetData.get(position).getIndex() == 2) {
                        mTvBuyerLoanLprJd.setTag(mLPRAndJdEvent.jd2);
                        mTvBuyerLoanLprJd.setText(mLPRAndJdEvent.jd2 + " BP(‱)");
                    }
                    getLastRate();
                    sydkbd.setJdType(comBottomSheetData.get(position).getIndex() + "");
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("请选择基点")
                .setCanceledonKeyBack(false)//对话框
                .setCanceledOnTouchOutside(false)//对话框
                .create();

        bottomSheetFragment.setListData(comBottomSheetData);//添加数据

        // Passes the current label text so the sheet can mark the matching option as selected.
        bottomSheetFragment.setSelectText(mTvBuyerLoanLprJd.getText().toString());
        bottomSheetFragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; a recreated view registers again there.
        EventBus.getDefault().unregister(this);
    }
}
