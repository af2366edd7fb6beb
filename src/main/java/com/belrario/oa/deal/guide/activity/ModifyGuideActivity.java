/*
 * Lets a user edit and resubmit a deal's tax-and-fee guide. onCreate binds the views and wires the
 * selectors and text watchers, then queries the deal by the Intent's id; onEvent(GuiInfoEvent)
 * stores the result in beanInfo and fills the property, seller and buyer sections in that order.
 * Selector fragments, list-row clicks, switches and text watchers update shared fields such as
 * cjj, sellersType, buyerPayType, buyerDkjsType and the rate strings, and each change reruns
 * getLoanCount, updateLoanInfoView or getLastRate to recompute the down payment, loan amounts and
 * annual rates. Base rates and LPR data arrive as RateEvent and LPRAndJdEvent, and many rows show
 * or hide depending on whether the city name begins with or contains 深圳 or 中山. On submit,
 * checkData runs the property, seller and buyer checks in turn, each copying form values into
 * beanInfo, and a successful update opens the returned page in a WebViewActivity and closes this
 * screen.
 */
package com.belrario.oa.deal.guide.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.guide.adapter.BuyerCountListAdapter;
import com.belrario.oa.deal.guide.adapter.CustomerSearchAdapter;
import com.belrario.oa.deal.guide.adapter.CustomerSearchHistoryAdapter;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.event.LPRAndJdEvent;
import com.belrario.oa.deal.guide.event.RateEvent;
import com.belrario.oa.widget.GuideCommonSelectFragment;
import com.belrario.oa.widget.GuideLoanSelectFragment;
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.widget.MyListView;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.ralravik.basicentity.deal.LpNameEntity;
import java.util.ArrayList;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.CompoundButton;
import butterknife.ButterKnife;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.oa.deal.guide.api.GuideApi;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.deal.deal.activity.WebViewActivity;
import com.belrario.oa.deal.deal.event.DealBaseEvent;
import com.belrario.oa.deal.guide.entity.SearchGuideInfoRequest;
import com.belrario.oa.deal.guide.event.GuiInfoEvent;
import com.belrario.oa.deal.guide.util.GuideUtil;
import com.belrario.oa.deal.guide.event.BuyerInfoSelectEvent;
import com.belrario.oa.deal.guide.event.SelectLpEvent;
import com.belrario.oa.deal.guide.event.SellersInfoSelectEvent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import com.belrario.oa.deal.guide.event.CustomerInfoEvent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.deal.library.transactionReport.entity.CustomerEntity;
import com.belrario.prefs.PreferenceUtils;
import com.ralravik.basicentity.event.BuildHouseEvent;
import de.greenrobot.event.EventBus;
import com.belrario.oa.deal.guide.event.LoanEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.Spanned;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.widget.PriceTextWatcher;
import java.util.regex.Pattern;
import java.util.List;

/**
 * 修改成交导单信息
 * <p>
 * Screen whose views are bound by ButterKnife. It listens for clicks on seller and buyer list
 * rows, for focus changes on fields, and for the keyboard showing or hiding.
 * <p>
 * Screen for editing a deal's tax and fee guide. It holds the seller and buyer forms, and it is
 * the click, focus and keyboard listener for the owner and buyer lists.
 * <p>
 * Screen for editing a deal guide. It fills the buyer, payment, loan and fee sections from a
 * DealGuideInfoEntity and reacts to list clicks, focus changes and keyboard changes.
 * <p>
 * Edit screen for a deal guide. Selector events and list clicks update the seller and buyer
 * entries, toggle which sections are visible and recompute the loan figures.
 */
public class ModifyGuideActivity extends BasicFragmentActivity implements PropertyOwnerListAdapter.ItemClickListener,
        View.OnFocusChangeListener, BuyerCountListAdapter.ItemClickListener, KeyboardChangeListener.KeyBoardListener {
    private static final int MAXCOUNT = 4;
    /**
     * Message.what code that the handler below reacts to; the message's obj must carry the
     * formatted date string.
     */
    private static final int REGISTER_TIME = 111;
    /**
     * Deal guide returned by the query in initData and set in onEvent(GuiInfoEvent). The check
     * methods write edited values back into it before commit() sends it. Many methods call
     * beanInfo.getCityName() with no null check, so they must run only after the load has
     * finished.
     */
    private DealGuideInfoEntity beanInfo;
    @BindView(R.id.btn_next)
    Button btnNext;
    //存储买方信息，用于买方只有一人的时候取数据
    /**
     * 物业买方权属人
     */
    private DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity buyer;
    //买方商业贷款layout
    @BindView(R.id.buyer_commercial_loan_layout)
    LinearLayout buyerCommercialLoanLayout;
    /**
     * 买方权属人Adapter
     */
    private BuyerCountListAdapter buyerCountListAdapter;
    //买方公积金贷款layout
    /**
     * 购买人贷款金额
     */
    @BindView(R.id.buyer_cpf_loan_layout)
    LinearLayout buyerCpfLoanLayout;
    @BindView(R.id.buyer_loan_type_layout)
    LinearLayout buyerLoanTypeLayout;
    @BindView(R.id.buyer_loan_years_layout)
    LinearLayout buyerLoanYearsLayout;
    //已婚未婚布局
    @BindView(R.id.buyer_marital_status_layout)
    LinearLayout buyerMaritalStatusLayout;
    @BindView(R.id.buyer_pay_type_layout)
    LinearLayout buyerPayTypeLayout;
    //户籍影响是否显示的radiogroup
    @BindView(R.id.buyer_radiogroup_family_witness_layout)
    LinearLayout buyerRadiogroupFamilyWitnessLayout;
    @BindView(R.id.buyer_radiogroup_only_layout)
    LinearLayout buyerRadiogroupOnlyLayout;
    //贷款计算方式布局
    private LinearLayout buyer_dkjs_type_layout;
    // 成交价
    //成交价
    private double cjj;
    /**
     * Community id sent to the guide-price endpoint in getZdj; it is only assigned when the
     * selected city name starts with 深圳, which is also the only case where the guide-price button
     * is shown.
     */
    String comId;
    /**
     * Commercial loan amount produced by getLoanCount. checkDataBuyer submits it as-is when the
     * commercial loan input row is hidden.
     */
    double commercialLoanCount;
    @BindView(R.id.commercial_loan_count_layout)
    LinearLayout commercialLoanCountLayout;
    //商贷利率计算方式：1:折 ; 2:倍
    //商贷 1:折扣 2:上浮
    private int commercialLoanInterestType;
    @BindView(R.id.commercial_loan_title)
    TextView commercialLoanTitle;
    @BindView(R.id.content_main)
    RelativeLayout contentMain;
    /**
     * 公积金/商业贷款金额，输入框隐藏时使用
     */
    double cpfLoanCount;
    @BindView(R.id.cpf_loan_count_layout)
    LinearLayout cpfLoanCountLayout;
    @BindView(R.id.cpf_loan_title)
    TextView cpfLoanTitle;
    // 首付金额
    /**
     * 首付
     */
    private double downPaymentCount;
    @BindView(R.id.down_payment_count_layout)
    LinearLayout downPaymentCountLayout;
    @BindView(R.id.down_payment_layout)
    LinearLayout downPaymentLayout;
    @BindView(R.id.down_payment_title)
    TextView downPaymentTitle;
    //商业贷款数额
    @BindView(R.id.edit_buyer_commercial_loan)
    EditText editBuyerCommercialLoan;
    //公积金贷款数额
    @BindView(R.id.edit_buyer_cpf_loan)
    EditText editBuyerCpfLoan;
    @BindView(R.id.edit_cjj)
    EditText editCjj;
    @BindView(R.id.edit_fcs)
    EditText editFcs;
    @BindView(R.id.edit_ghj)
    EditText editGhj;
    @BindView(R.id.edit_glylx)
    EditText editGlylx;
    @BindView(R.id.edit_jyfwf)
    EditText editJyfwf;
    @BindView(R.id.edit_khfwf)
    EditText editKhfwf;
    @BindView(R.id.edit_khyj)
    EditText editKhyj;
    @BindView(R.id.edit_lsf)
    EditText editLsf;
    @BindView(R.id.edit_mj)
    EditText editMj;
    @BindView(R.id.edit_pgdj)
    EditText editPgdj;
    @BindView(R.id.edit_qthf)
    EditText editQthf;
    @BindView(R.id.edit_sldqdksj)
    EditText editSldqdksj;
    @BindView(R.id.edit_tnmj)
    EditText editTNMj;
    @BindView(R.id.edit_yfczj)
    EditText editYfczj;
    @BindView(R.id.edit_ygfqs)
    EditText editYgfqs;
    // 已还款期数
    @BindView(R.id.edit_yhk)
    EditText editYhk;
    @BindView(R.id.edit_yzfwf)
    EditText editYzfwf;
    @BindView(R.id.edit_yzqkye)
    EditText editYzqkye;
    @BindView(R.id.edit_yzyj)
    EditText editYzyj;
    @BindView(R.id.edit_dqjklxfl)
    EditText edit_dqjklxfl;
    @BindView(R.id.edit_sldbffl)
    EditText edit_sldbffl;
    // 房产税
    @BindView(R.id.fcs_layout)
    LinearLayout fcsLayout;
    // 管理类型
    @BindView(R.id.glylx_layout)
    LinearLayout glylxLayout;
    /**
     * Deal id taken from the launching Intent's "id" extra and used as the query key in initData.
     */
    private String id;
    @BindView(R.id.imgAdd_buyer)
    ImageView imgAddBuyer;
    @BindView(R.id.imgAdd_sellers)
    ImageView imgAddSellers;
    @BindView(R.id.imgReduce_buyer)
    ImageView imgReduceBuyer;
    @BindView(R.id.imgReduce_sellers)
    ImageView imgReduceSellers;
    // 代办赎楼服务费信息
    @BindView(R.id.layout_dbsl_fl_info)
    LinearLayout layout_dbsl_fl_info;
    @BindView(R.id.layout_lsf)
    LinearLayout layoutlsf;
    @BindView(R.id.listview_buyer_count)
    MyListView listviewBuyerCount;
    @BindView(R.id.listview_cqrrs)
    MyListView listviewCqrrs;
    @BindView(R.id.listview_layout_buyer)
    LinearLayout listviewLayoutBuyer;
    @BindView(R.id.listview_layout_seller)
    LinearLayout listviewLayoutSeller;
    @BindView(R.id.loan_info_layout)
    LinearLayout loanInfoLayout;
    /**
     * 楼盘信息
     */
    protected LpNameEntity lpNameInfo;
    @BindView(R.id.buyer_bottom_lpinfo_layout)
    LinearLayout mBuyerBottomLpinfoLayout;
    @BindView(R.id.buyer_bottom_rjl_count)
    TextView mBuyerBottomRjlCount;
    @BindView(R.id.buyer_bottom_rjl_layout)
    LinearLayout mBuyerBottomRjlLayout;
    @BindView(R.id.buyer_bottom_rjl_title)
    TextView mBuyerBottomRjlTitle;
    @BindView(R.id.buyer_bottom_tnmj_count)
    TextView mBuyerBottomTnmjCount;
    @BindView(R.id.buyer_bottom_tnmj_rjl_layout)
    LinearLayout mBuyerBottomTnmjRjlLayout;
    @BindView(R.id.buyer_bottom_tnmj_title)
    TextView mBuyerBottomTnmjTitle;
    @BindView(R.id.buyer_commercial_loan_interest_edit_layout)
    LinearLayout mBuyerCommercialLoanInterestEditLayout;
    @BindView(R.id.buyer_commercial_loan_interest_layout)
    LinearLayout mBuyerCommercialLoanInterestLayout;
    @BindView(R.id.buyer_cpf_loan_interest_edit_layout)
    LinearLayout mBuyerCpfLoanInterestEditLayout;
    @BindView(R.id.buyer_cpf_loan_interest_layout)
    LinearLayout mBuyerCpfLoanInterestLayout;
    @BindView(R.id.commercial_loan_interest_layout)
    LinearLayout mCommercialLoanInterestLayout;
    @BindView(R.id.commercial_loan_interest_title)
    TextView mCommercialLoanInterestTitle;
    @BindView(R.id.commercial_loan_jzlv_tv)
    TextView mCommercialLoanJzlvTv;
    @BindView(R.id.cpf_loan_interest_layout)
    LinearLayout mCpfLoanInterestLayout;
    @BindView(R.id.cpf_loan_interest_title)
    TextView mCpfLoanInterestTitle;
    @BindView(R.id.cpf_loan_jzlv_tv)
    TextView mCpfLoanJzlvTv;
    @BindView(R.id.edit_buyer_commercial_loan_interest)
    EditText mEditBuyerCommercialLoanInterest;
    @BindView(R.id.edit_buyer_cpf_loan_interest)
    EditText mEditBuyerCpfLoanInterest;
    /**
     * Last successful RateEvent. Its sydkll and gjjdkll base rates feed the hint text in
     * updateLoanInfoView and the rate math in getLastRate. updateLoanInfoView only reads it after
     * isHasGetRate has become true.
     */
    private RateEvent mEvent;
    // 公共选择界面
    private GuideCommonSelectFragment mGuideCommonSelectFragment;
    /**
     * Loan-rate selector opened by showLoanSelecet; the rate picks are then handled in
     * onEvent(LoanEvent).
     */
    private GuideLoanSelectFragment mGuideLoanSelectFragment;
    /**
     * Reports keyboard show and hide to onKeyboardChange, which commits the inline rate edits when
     * the keyboard closes.
     */
    private KeyboardChangeListener mKeyboardChangeListener;
    // LPR及基点数据
    private LPRAndJdEvent mLPRAndJdEvent;
    @BindView(R.id.layout_lpr)
    LinearLayout mLayoutLpr;
    @BindView(R.id.loan_interest_tishi_layout)
    RelativeLayout mLoanInterestTishiLayout;
    @BindView(R.id.lp_bottom_layout)
    LinearLayout mLpBottomLayout;
    @BindView(R.id.lpinfo_layout)
    LinearLayout mLpinfoLayout;
    @BindView(R.id.right_layout_commercial_loan_interest)
    LinearLayout mRightLayoutCommercialLoanInterest;
    @BindView(R.id.right_layout_cpf_loan_interest)
    LinearLayout mRightLayoutCpfLoanInterest;
    @BindView(R.id.rjl_count)
    TextView mRjlCount;
    @BindView(R.id.rjl_layout)
    LinearLayout mRjlLayout;
    @BindView(R.id.rjl_title)
    TextView mRjlTitle;
    //商业贷款利率
    @BindView(R.id.text_buyer_commercial_loan_interest)
    TextView mTextBuyerCommercialLoanInterest;
    //公积金贷款利率
    @BindView(R.id.text_buyer_cpf_loan_interest)
    TextView mTextBuyerCpfLoanInterest;
    @BindView(R.id.tnmj_count)
    TextView mTnmjCount;
    @BindView(R.id.tnmj_title)
    TextView mTnmjTitle;
    @BindView(R.id.tv_buyer_commercial_loan_base)
    RelativeLayout mTvBuyerCommercialLoanBase;
    @BindView(R.id.tv_buyer_commercial_loan_interest)
    RelativeLayout mTvBuyerCommercialLoanInterest;
    @BindView(R.id.tv_buyer_cpf_loan_interest)
    RelativeLayout mTvBuyerCpfLoanInterest;
    // LPR显示
    @BindView(R.id.tv_buyer_loan_lpr)
    TextView mTvBuyerLoanLpr;
    // LPR基点显示
    @BindView(R.id.tv_buyer_loan_lpr_jd)
    TextView mTvBuyerLoanLprJd;
    @BindView(R.id.tv_commercial_loan_interest)
    TextView mTvCommercialLoanInterest;
    @BindView(R.id.tv_cpf_loan_interest)
    TextView mTvCpfLoanInterest;
    @BindView(R.id.tv_dw_commercial_loan_interest)
    TextView mTvDwCommercialLoanInterest;
    @BindView(R.id.tv_dw_cpf_loan_interest)
    TextView mTvDwCpfLoanInterest;
    @BindView(R.id.tv_loan_interest_lpr)
    TextView mTvLoanInterestLpr;
    @BindView(R.id.tv_loan_interest_tishi)
    TextView mTvLoanInterestTishi;
    @BindView(R.id.only_one_buyer_layout)
    LinearLayout onlyOneBuyerLayout;
    @BindView(R.id.only_one_seller_layout)
    LinearLayout onlyOneSellerLayout;
    //评估单价
    public double pgdj;
    @BindView(R.id.pgdj_layout)
    LinearLayout pgdjLayout;
    /**
     * Appraised total in the same unit as cjj. getLoanCount sets it to pgdj times the building
     * area divided by 10000, and only for cities whose name starts with 中山.
     */
    double pgzj;
    /**
     * 物业权属人
     */
    private DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity propertyOwner;
    private PropertyOwnerListAdapter propertyOwnerListAdapter;
    /**
     * Date picker that showTimeSelect rebuilds on every call, so it always starts from today's
     * date.
     */
    private TimePickerView pvTime;
    @BindView(R.id.qthf_layout)
    LinearLayout qthfLayout;
    @BindView(R.id.qthf_tishi_layout)
    RelativeLayout qthfTishiLayout;
    //登记时间
    private TextView registTimeTv;
    @BindView(R.id.rl_jyfwf)
    ConstraintLayout rlJyfwf;
    @BindView(R.id.rl_khfwf)
    ConstraintLayout rlKHfwf;
    @BindView(R.id.rl_tnmj)
    ConstraintLayout rlTNMj;
    @BindView(R.id.rl_yzfwf)
    ConstraintLayout rlYzfwf;
    /**
     * Result list adapter of the buyer-search popup; onEvent(CustomerInfoEvent) fills it.
     */
    private CustomerSearchAdapter searchAdapter;
    private CustomerSearchHistoryAdapter searchHistoryAdapter;
    private RecyclerView searchHistoryListView;
    private RecyclerView searchListView;
    //搜索关键字
    private String searchName;
    private TextView searchTitle;
    /**
     * Customer search popup. It is set to null whenever it is dismissed, so showSearchViewBuyer
     * can tell whether to build a new one.
     */
    private PopupWindow searchWindow;
    @BindView(R.id.select_time_seller)
    RelativeLayout selectTimeSeller;
    @BindView(R.id.sellers_marital_status_layout)
    LinearLayout sellersMaritalStatusLayout;
    @BindView(R.id.sellers_radiogroup_family_witness_layout)
    LinearLayout sellersRadiogroupFamilyWitnessLayout;
    @BindView(R.id.sellers_radiogroup_only_layout)
    LinearLayout sellersRadiogroupOnlyLayout;
    /**
     * Owner redemption penalty key chosen in the selector; checkDataSellers submits it as yzsllx
     * only while that row is visible.
     */
    private int shulouFaxi;
    @BindView(R.id.sldqdksj_tishi_layout)
    RelativeLayout sldqdksjTishiLayout;
    // 赎楼信息
    @BindView(R.id.slxx_layout)
    LinearLayout slxxLayout;
    //是否家庭见证
    @BindView(R.id.switchCompat_family_witness_buyer)
    SwitchCompat switchCompatFamilyWitnessBuyer;
    @BindView(R.id.switchCompat_family_witness_sellers)
    SwitchCompat switchCompatFamilyWitnessSellers;
    @BindView(R.id.switchCompat_only_sellers)
    SwitchCompat switchCompatOnlySellers;
    @BindView(R.id.tishi4_sellers)
    TextView tishi4Sellers;
    @BindView(R.id.tishi_sldqdksj)
    TextView tishiSldqdksj;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.title_more)
    ImageView titleMore;
    @BindView(R.id.title_only_buyer)
    TextView titleOnlyBuyer;
    @BindView(R.id.titleRight)
    TextView titleRight;
    @BindView(R.id.title_search)
    ImageView titleSearch;
    /**
     * Loan total used by the combined-loan and custom-amount branches of getLoanCount. It is the
     * price minus the down payment in ratio mode, or 70 % of the price in custom mode.
     */
    double totalLoanCount;
    @BindView(R.id.tv_buyer_census_register)
    TextView tvBuyerCensusRegister;
    @BindView(R.id.tv_buyer_count)
    TextView tvBuyerCount;
    //买方还款方式
    @BindView(R.id.tv_buyer_loan_type)
    TextView tvBuyerLoanType;
    // 贷款年限
    /**
     * 购房贷款年限，付款方式需要贷款时为必填项
     */
    @BindView(R.id.tv_buyer_loan_years)
    TextView tvBuyerLoanYears;
    @BindView(R.id.tv_buyer_name)
    TextView tvBuyerName;
    @BindView(R.id.tv_buyer_pay_type)
    TextView tvBuyerPayType;
    @BindView(R.id.tv_buyer_type)
    SegmentControlView tvBuyerType;
    @BindView(R.id.tv_commercial_loan_count)
    TextView tvCommercialLoanCount;
    @BindView(R.id.tv_cpf_loan_count)
    TextView tvCpfLoanCount;
    @BindView(R.id.tv_cqrrs)
    TextView tvCqrrs;
    //首付比例
    /**
     * 购房首付
     */
    @BindView(R.id.tv_down_payment)
    TextView tvDownPayment;
    @BindView(R.id.tv_down_payment_count)
    TextView tvDownPaymentCount;
    //是否家庭见证
    @BindView(R.id.tv_family_witness_buyer)
    TextView tvFamilyWitnessBuyer;
    @BindView(R.id.tv_family_witness_sellers)
    TextView tvFamilyWitnessSellers;
    @BindView(R.id.tv_fh)
    TextView tvFh;
    @BindView(R.id.tv_lp_name)
    TextView tvLpName;
    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    //买方婚姻状态
    @BindView(R.id.tv_marital_status_buyer)
    TextView tvMaritalStatusBuyer;
    //买方是否首套
    @BindView(R.id.tv_mfts_buyer)
    TextView tvMftsBuyer;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_seller_only)
    TextView tvSellerOnly;
    @BindView(R.id.tv_sellers_census_register)
    TextView tvSellersCensusRegister;
    @BindView(R.id.tv_sellers_type)
    SegmentControlView tvSellersType;
    @BindView(R.id.tv_slfs)
    TextView tvSlfs;
    @BindView(R.id.tv_tdyt)
    TextView tvTdyt;
    @BindView(R.id.tv_wylx)
    TextView tvWylx;
    @BindView(R.id.tv_yzslfx)
    TextView tvYzslfx;
    @BindView(R.id.tv_zdj)
    TextView tvZdj;
    @BindView(R.id.tv_zrfs)
    TextView tvZrfs;
    //贷款试算方式
    /**
     *tv_buyer_dkjs_type 贷款计算方式
     */
    private TextView tv_buyer_dkjs_type;
    //公积金年利率
    double yearRateGjjdk;
    //商贷年利率
    double yearRateSydk;
    @BindView(R.id.ygfqs_layout)
    LinearLayout ygfqsLayout;
    // 银行卡信息
    @BindView(R.id.yhk_layout)
    LinearLayout yhkLayout;
    @BindView(R.id.yjLayout)
    LinearLayout yjLayout;
    @BindView(R.id.yzqkye_layout)
    LinearLayout yzqkyeLayout;
    // 业主赎楼风险
    @BindView(R.id.yzslfx_layout)
    LinearLayout yzslfxLayout;
    //产属
    // 物业类型
    /**
     * 物业类型
     */
    private int propertyType = 1;
    //转让方式
    /**
     * 转让方式
     */
    private int zrfs = 1;
    //土地用途
    /**
     * 土地用途
     */
    private int tdyt = 3;
    // 产权人数
    //卖方人数
    // 卖家数量
    private int countSellers = 1;
    /**
     * True while the seller type is 1. It decides whether the seller "only home" and marital rows
     * are shown, and it is passed to the seller list adapter so the rows can match.
     */
    private boolean isShowRadioGroupSellers = true;
    // 第几个卖家
    private int positionSellers = -1;
    /**
     * Set when a seller-type change flips isShowRadioGroupSellers. updateViewSellers reads it to
     * refresh the list adapter and then clears it.
     */
    private boolean isNeedUpdataSellers = false;
    //卖方配比data
    // 存放产权人信息集合
    private List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList = new ArrayList<>();
    // 产权人类型
    // 卖家类型
    private int sellersType = 1;
    // 卖方户籍默认大陆
    /*产权人户籍
     * 1本地户籍
     */
    private int sellersRegister = 1;
    //房产剩余购款
    // 卖方欠款金额
    private double oweAmount = 0.0;
    //是否收楼
    // 赎楼方式
    /*赎楼方式*/
    private int shulouType = 1;
    /**
     * Parsed value of the edit_glylx field. A positive value makes the repaid-installments row
     * visible, except when the city contains 中山.
     */
    private double yglx = 0.0;
    /**
     * Family-witness flag of the single seller, "1" or "0". checkDataSellers nulls it for a local
     * registration and refills it from the switch when it is null.
     */
    private String sellerMfjtjz = "1";
    // 买方人数
    //买方及相关信息
    //买方人数
    // 买家数量
    /**
     * 买方权属人数
     */
    private int countBuyer = 1;
    /**
     * Buyer counterpart of isShowRadioGroupSellers: true while the buyer type is 1, and it
     * controls the buyer "only home" and marital rows.
     */
    private boolean isShowRadioGroupBuyer = true;
    /**
     * Set when a buyer-type change flips isShowRadioGroupBuyer; updateView uses it to refresh the
     * buyer adapter and then clears it.
     */
    private boolean isNeedUpdataBuyer = false;
    /**
     * 贷款金额是否未超过最高限额
     */
    private boolean isCheckLoan = true;
    /**
     * Index of the buyer row last clicked, or -1. When it is -1, buyer selector events update the
     * single buyer instead of a list row.
     */
    private int positionBuyer = -1;
    //买方列表
    /**
     * 存放购买人信息集合
     */
    private List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer = new ArrayList<>();
    //买方购房资格
    /**
     * 购买人类型，为2时付款方式固定为1
     */
    private int buyerType = 1;
    // 买方户籍默认大陆
    //买方户籍
    /*购买人户籍
     * 1本地户籍
     */
    private int buyerRegister = 1;
    //买方付款方式
    //1一次性付款 2商业贷款 3公积金贷款 4组合贷
    //  购买人付款方式，1 时不校验贷款信息
    private int buyerPayType = 2;
    // 首付三成
    private int buyerDownPayment = 3;
    //贷款年限
    private int buyerDknx = -1;
    /**
     * Repayment method key. It is 1-based and used as index − 1 into buyer_loan_type_deal_guide.
     */
    private int buyerHkfs = 1;
    /**
     * Family-witness flag of the single buyer, kept in step with its switch and nulled on submit
     * for a local registration.
     */
    private String buyJtjz = "1";
    // 贷款计算方式
    private int buyerDkjsType = 1;
    /**
     * Blocks a second submit while one is running. onEvent(DealBaseEvent) resets it whether the
     * update succeeded or failed.
     */
    private boolean isCommit = false;
    // 买方套数
    private int isOneHouse = 1;
    /**
     * Becomes true after a successful RateEvent. Until then updateLoanInfoView requests rates
     * instead of laying out the loan section, because that layout reads mEvent.
     */
    private boolean isHasGetRate = false;
    /**
     * Set by onEvent(LPRAndJdEvent) on success and cleared on failure.
     */
    private boolean isHasGetLPR = false;
    //1：LPR，0：商贷利率
    //0:固定利率  1：LPR
    private int sydkbd_type = 1;
    // 商业贷款
    private DealGuideInfoEntity.DealInfoBuysEntity.Sydkbd sydkbd = new DealGuideInfoEntity.DealInfoBuysEntity.Sydkbd();
    /**
     * Provident-fund rate detail that checkDataBuyer sends with the buyer data. getLastRate keeps
     * its sf equal to cpfLoanInterestStr and its zk null.
     */
    private DealGuideInfoEntity.DealInfoBuysEntity.Gjjdkbd gjjdkbd = new DealGuideInfoEntity.DealInfoBuysEntity.Gjjdkbd();
    //商贷利率折扣/上浮参数
    private String commercialLoanInterestStr = "1";
    //公积金利率上浮参数
    private String cpfLoanInterestStr = "1";

    // Writes the picked registration date to the selected seller row, or to the single seller
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            message.getData();
            // Only REGISTER_TIME messages are handled. The date goes to the tapped seller row when
            // there are several sellers, or to the single-seller field and propertyOwner when
            // there is one.
            if (message.what == REGISTER_TIME) {
                // registTimeTv is set when a seller row's date view is tapped, and reset to null
                // whenever the seller count changes. That skips this branch until a row is tapped
                // again.
                if (registTimeTv != null && countSellers > 1) {
                    registTimeTv.setText((String) message.obj);
                    mList.get(positionSellers).setDjrq((String) message.obj);
                }
                if (countSellers == 1) {
                    tvRegisterTime.setText((String) message.obj);
                    propertyOwner.setDjrq((String) message.obj);
                }
            }
        }
    };

    /**
     * Opens the common selector with type code 70 and the title 商贷利率, without passing a target
     * TextView.
     */
    @OnClick(2131305585)
    void goToCommercial() {
        showSelecet(null, null, 70, "商贷利率");
    }

    /**
     * Opens the loan-rate selector for the provident-fund rate with type code 102, targeting the
     * label that shows the current multiplier; onEvent(LoanEvent) handles the pick.
     */
    @OnClick(2131304673)
    void goToCpf() {
        showLoanSelecet(mTextBuyerCpfLoanInterest, null, 102, "公积金利率");
    }

    @OnClick(2131304805)
    void goBack() {
        finish();
    }

    /**
     * Request code 258 is the one onActivityResult checks for to read the chosen property.
     */
    @OnClick(2131306742)
    void showSearchView() {
        startActivityForResult(new Intent(this, SearchLpShuiFeiActivity.class), 258);
    }

    /**
     * Picking a building and unit needs a property first: with an empty property label it only
     * shows a toast. Otherwise it passes lpNameInfo to the list screen under the key
     * "seachCommunity".
     */
    @OnClick(2131306171)
    void goToSelectFh() {
        SystemUtils.hideInput(this);
        if (TextUtils.isEmpty(tvLpName.getText().toString().trim())) {
            ToastUtil.showToast(this, "请选择楼盘");
        } else {
            Intent intent = new Intent(this, BuildingListActivity.class);
            intent.putExtra("seachCommunity", lpNameInfo);
            startActivity(intent);
        }
    }

    /**
     * Lowers the seller count by one, stopping at 1. The row list and the selected row are reset
     * because the adapter rebuilds its rows for the new count.
     */
    @OnClick(2131299283)//减少产权人数
    void reduceCount() {
        if (countSellers == 1) {
            return;
        }
        countSellers--;
        tvCqrrs.setText(String.valueOf(countSellers));
        clearAllTishi();
        positionSellers = -1;
        // mList may be the same list object as the loaded seller entries, since bindSellersView
        // assigns it directly, so clearing it also empties that list.
        mList.clear();
        registTimeTv = null;
        // At one seller the screen switches from the list to the single-seller form. The
        // registration falls back to 大陆 (key 1), and the family-witness value and row are cleared
        // because they only apply to a non-local registration.
        if (countSellers == 1) {
            if (propertyOwner == null) {
                propertyOwner = new DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity();
            }
            listviewLayoutSeller.setVisibility(View.GONE);
            onlyOneSellerLayout.setVisibility(View.VISIBLE);
            if (isShowRadioGroupSellers) {
                sellersRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
                sellersMaritalStatusLayout.setVisibility(View.VISIBLE);
            } else {
                sellersRadiogroupOnlyLayout.setVisibility(View.GONE);
                sellersMaritalStatusLayout.setVisibility(View.GONE);
            }
            sellersRegister = 1;
            tvSellersCensusRegister.setText("大陆");
            propertyOwner.setJtjz(null);
            sellersRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
        } else {
            // With two or more sellers left, the adapter is rebuilt for the new count; for example
            // going from 3 to 2 keeps the list layout with two rows.
            propertyOwnerListAdapter.setCount(countSellers, isShowRadioGroupSellers);
        }
    }

    /**
     * Raises the seller count by one up to 4. Going from 1 to 2 is the only step that swaps the
     * single form for the list; higher steps just tell the adapter the new count.
     */
    @OnClick(2131299258)//增加产权人数
    void addCount() {
        if (countSellers == 4) {
            return;
        }
        countSellers++;
        tvCqrrs.setText(String.valueOf(countSellers));
        clearAllTishi();
        positionSellers = -1;
        mList.clear();
        registTimeTv = null;
        if (countSellers == 2) {
            listviewLayoutSeller.setVisibility(View.VISIBLE);
            onlyOneSellerLayout.setVisibility(View.GONE);
        }
        propertyOwnerListAdapter.setCount(countSellers, isShowRadioGroupSellers);
    }

    /**
     * Toggles the customer search popup: a visible popup is dismissed, otherwise a new one is
     * built. Any exception during the build is only printed.
     */
    @OnClick(2131305595)//购房落户城市选择
    void showSearchViewBuyer() {
        try {
            if (searchWindow != null && searchWindow.isShowing()) {
                searchWindow.dismiss();
            } else {
                initPopupWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides any hint rows first, then opens the date picker for the single seller's registration
     * date.
     */
    @OnClick(2131304108)//时间选择
    void getTime() {
        clearAllTishi();
        showTimeSelect();
    }

    @OnClick(2131304125)//卖方婚姻状态选择
    void showSelectMaritalSellers() {
        showSelecet(tvMaritalStatus, null, 62, "婚姻状况");
    }

    /**
     * Lowers the buyer count, stopping at 1. isOneHouse is reset and rates are requested again,
     * because the rate request uses the highest house-count type among the buyers, and that can
     * change when buyers are removed.
     */
    @OnClick(2131299282)//减少买方人数
    void reduceCountBuyer() {
        if (countBuyer == 1) {
            return;
        }
        countBuyer--;
        tvBuyerCount.setText(String.valueOf(countBuyer));
        clearAllTishi();
        mListBuyer.clear();
        isOneHouse = 1;
        getRate();
        positionBuyer = -1;
        // Back to one buyer: the single form is shown, the registration falls back to 大陆 (key 1)
        // and the family-witness value and row are cleared.
        if (countBuyer == 1) {
            if (buyer == null) {
                buyer = new DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity();
            }
            listviewLayoutBuyer.setVisibility(View.GONE);
            onlyOneBuyerLayout.setVisibility(View.VISIBLE);
            if (isShowRadioGroupBuyer) {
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
            buyerCountListAdapter.setCount(countBuyer, isShowRadioGroupBuyer);
        }
    }

    /**
     * Raises the buyer count up to 4 and refetches rates for the same reason as reduceCountBuyer.
     * Only the step from 1 to 2 swaps the single form for the list.
     */
    @OnClick(2131299257)//增加买方人数
    void addCountBuyer() {
        if (countBuyer == 4) {
            return;
        }
        countBuyer++;
        tvBuyerCount.setText(String.valueOf(countBuyer));
        clearAllTishi();
        mListBuyer.clear();
        isOneHouse = 1;
        getRate();
        if (countBuyer == 2) {
            listviewLayoutBuyer.setVisibility(View.VISIBLE);
            onlyOneBuyerLayout.setVisibility(View.GONE);
        }
        buyerCountListAdapter.setCount(countBuyer, isShowRadioGroupBuyer);
    }

    @OnClick(2131296972)//买方婚姻状态选择
    void showSelectMaritalBuyer() {
        showSelecet(tvMaritalStatusBuyer, null, 63, "婚姻状况");
    }

    /**
     * checkData both validates the form and copies its values into beanInfo. The isCommit flag
     * lets only one update request run until onEvent(DealBaseEvent) clears it.
     */
    @OnClick(2131296854)//提交
    void commit() {
        if (checkData()) {
            if (!isCommit) {
                isCommit = true;
                showLoadDialog(this, "正在提交");
                // Before sending, the current worker's id and name are stamped on the entity as
                // the updater.
                beanInfo.setUpdateWorkerId(UserPreferenceUtils.getInstance(this).getWorkerId());
                beanInfo.setUpdateWorkerName(UserPreferenceUtils.getInstance(this).getWorkerName());
                GuideApi.updateDealGuideInfoById(this, beanInfo);
            }
        }
    }

    /**
     * Without LPR data it fetches it with showDialog set to true, and onEvent(LPRAndJdEvent) then
     * opens the basis-point picker. With data already loaded the picker opens at once.
     */
    @OnClick(2131305592)
    void showJD() {
        if (mLPRAndJdEvent == null) {
            getLPRAndJd(true);
        } else {
            showJdSelect();
        }
    }

    /**
     * Fetches the per-unit guide price for comId and multiplies it by the building area to fill
     * the transfer tax price. The area must be filled first, since it is the multiplier.
     */
    @OnClick(2131307998)//获取指导价
    void getZdj() {
        if (!TextUtils.isEmpty(editMj.getText().toString())) {
            showLoadDialog(this, "指导价获取中");
            String url = HostManage.getBaseUrl(this) + "/jjstax/app/selectRefPriceByComId";
            Map<String, String> param = new HashMap<>();
            param.put("comId", comId);
            NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
                @Override
                public void onResponse(HttpRes httpRes) {
                    ModifyGuideActivity.this.closeLoadDialog();
                    try {
                        if (httpRes.isSuccess()) {
                            if (!TextUtils.isEmpty(httpRes.getData())) {
                                // BigDecimal throws on non-numeric data; the catch below only
                                // prints the trace, and the loading dialog is already closed at
                                // that point.
                                BigDecimal jjsTaxPrice = new BigDecimal(httpRes.getData());
                                BigDecimal jjsTax_ghj = jjsTaxPrice.multiply(new BigDecimal(editMj.getText().toString()));
                                BigDecimal bigDecimal = new BigDecimal(999999900);
                                // compareTo returning 1 means the product is above 999999900. For
                                // example a price of 50000 per m² times 89.5 m² gives 4475000,
                                // which is below the cap; dividing by 10000 then shows 447.5.
                                if (jjsTax_ghj.compareTo(bigDecimal) == 1) {//比较过户计税价是否超限
                                    ToastUtil.showSingletonToast("过户计税价超限，请重新输入");
                                } else {
                                    jjsTax_ghj = jjsTax_ghj.divide(new BigDecimal(10000));
                                    editGhj.setText(HouseUtils.formantDot1(jjsTax_ghj.doubleValue()) + "");
                                    editGhj.setSelection(editGhj.getText().length());
                                }
                            } else {
                                ToastUtil.showSingletonToast("该楼盘暂无指导价");
                            }
                        } else {
                            ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void _onError(String errorMsg) {
                    ModifyGuideActivity.this.closeLoadDialog();
                    ToastUtil.showSingletonToast(errorMsg);
                }
            });
        } else {
            ToastUtil.showSingletonToast(this, "请完善建筑面积后再获取");
        }
    }

    /**
     * ButterKnife.bind must run before initView, which uses the bound views. The id must be read
     * before initData, which sends it in the query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_guide);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        initView();
        initData();
    }

    /**
     * These two views are looked up by hand rather than bound. The keyboard listener is attached
     * here so onKeyboardChange can commit the inline rate edits.
     */
    private void initView() {
        buyer_dkjs_type_layout = (LinearLayout) findViewById(R.id.buyer_dkjs_type_layout);
        tv_buyer_dkjs_type = (TextView) findViewById(R.id.tv_buyer_dkjs_type);
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);

        titleBack.setVisibility(View.VISIBLE);
        title.setText("修改税费信息");
        titleMore.setVisibility(View.GONE);
        // The two service-fee fields accept at most four integer digits and two decimals;
        // EtCommonInputFilter below enforces this.
        editKhfwf.setFilters(new InputFilter[]{new EtCommonInputFilter(editKhfwf, 4, 2)});
        editYzfwf.setFilters(new InputFilter[]{new EtCommonInputFilter(editYzfwf, 4, 2)});

        initLPView();
        initSellersView();
        initBuyerView();
    }

    /**
     * The property summary block starts hidden. Each text field gets a watcher whose second
     * argument goes to GuideTextWatcher, and for price, area and loan fields MyTextWatcher also
     * recomputes the loan figures.
     */
    private void initLPView() {
        mLpBottomLayout.setVisibility(View.GONE);
        // Each tappable label opens the common selector with its type code and title through
        // TextOnClickListener.
        tvWylx.setOnClickListener(new TextOnClickListener(tvWylx, null, 50, "物业类型"));
        tvZrfs.setOnClickListener(new TextOnClickListener(tvZrfs, null, 51, "转让方式"));
        tvTdyt.setOnClickListener(new TextOnClickListener(tvTdyt, null, 64, "土地用途"));
        editCjj.addTextChangedListener(new MyTextWatcher(editCjj, 8));
        editYfczj.addTextChangedListener(new MyTextWatcher(editYfczj, 8));
        editGhj.addTextChangedListener(new MyTextWatcher(editGhj, 9));
        editPgdj.addTextChangedListener(new MyTextWatcher(editPgdj, 8));
        editMj.addTextChangedListener(new MyTextWatcher(editMj, 8));
        editTNMj.addTextChangedListener(new MyTextWatcher(editTNMj, 8));
        editKhyj.addTextChangedListener(new GuideTextWatcher(editKhyj, 12));
        editYzyj.addTextChangedListener(new GuideTextWatcher(editYzyj, 12));
    }


    /**
     * Wires the seller section. Segment 0 means seller type 1 and segment 1 means type 2. The
     * layout is only refreshed when the tap actually changes whether the marital and "only home"
     * rows should be shown.
     */
    private void initSellersView() {
        tvSellersType.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int tabPosition) {
                if (tabPosition == 0) {
                    sellersType = 1;
                    if (!isShowRadioGroupSellers) {
                        isShowRadioGroupSellers = true;
                        isNeedUpdataSellers = true;
                    }

                } else if (tabPosition == 1) {
                    sellersType = 2;
                    if (isShowRadioGroupSellers) {
                        isShowRadioGroupSellers = false;
                        isNeedUpdataSellers = true;
                    }
                }

                if (isNeedUpdataSellers) {
                    updateViewSellers(sellersType);
                    isNeedUpdataSellers = false;
                }
            }
        });

        tvSellersCensusRegister.setOnClickListener(new TextOnClickListener(tvSellersCensusRegister, null, 53, "卖方户籍"));
        tvSlfs.setOnClickListener(new TextOnClickListener(tvSlfs, null, 54, "赎楼方式"));
        tvYzslfx.setOnClickListener(new TextOnClickListener(tvYzslfx, null, 55, "业主赎楼罚息"));

        // The adapter starts with the current count and row-mode flag, and this activity handles
        // its row clicks in onSellerItemClick.
        propertyOwnerListAdapter = new PropertyOwnerListAdapter(this, countSellers, isShowRadioGroupSellers, 1);
        propertyOwnerListAdapter.setItemClickListener(this);
        listviewCqrrs.setAdapter(propertyOwnerListAdapter);
        // The switch writes "1" or "0" into the single seller's mfjtwyzz and mirrors it as 是 or 否.
        switchCompatOnlySellers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearAllTishi();
                if (isChecked) {
                    propertyOwner.setMfjtwyzz("1");
                    tvSellerOnly.setText("是");
                } else {
                    propertyOwner.setMfjtwyzz("0");
                    tvSellerOnly.setText("否");
                }
            }
        });
        switchCompatFamilyWitnessSellers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearAllTishi();
                if (isChecked) {
                    sellerMfjtjz = "1";
                    tvFamilyWitnessSellers.setText("是");
                } else {
                    sellerMfjtjz = "0";
                    tvFamilyWitnessSellers.setText("否");
                }
            }
        });
        editQthf.addTextChangedListener(new MyTextWatcher(editQthf, 11));
        editYgfqs.addTextChangedListener(new MyTextWatcher(editYgfqs, 11));
        editFcs.addTextChangedListener(new MyTextWatcher(editFcs, 11));
        editGlylx.addTextChangedListener(new MyTextWatcher(editGlylx, 11));
        editYzqkye.addTextChangedListener(new MyTextWatcher(editYzqkye, 11));
        editSldqdksj.addTextChangedListener(new MyTextWatcher(editSldqdksj, 7));
        edit_sldbffl.addTextChangedListener(new MyTextWatcher(edit_sldbffl, 6));
        edit_dqjklxfl.addTextChangedListener(new MyTextWatcher(edit_dqjklxfl, 6));

        // These fields share onFocusChange, which clears or shows the hint rows as each field
        // gains or loses focus.
        editYgfqs.setOnFocusChangeListener(this);
        editQthf.setOnFocusChangeListener(this);
        editFcs.setOnFocusChangeListener(this);
        editGlylx.setOnFocusChangeListener(this);
        editYhk.setOnFocusChangeListener(this);
        editYzqkye.setOnFocusChangeListener(this);
        editSldqdksj.setOnFocusChangeListener(this);

        // First visibility pass for the seller rows, using the initial seller type 1.
        updateViewSellers(sellersType);
    }

    /**
     * 初始化买方视图
     */
    private void initBuyerView() {

        // Wires the buyer section the same way as the seller section: segment 0 means buyer type 1
        // and segment 1 means type 2. updateView runs only when the change flips the row-mode
        // flag.
        mBuyerBottomTnmjRjlLayout.setVisibility(View.VISIBLE);
        tvBuyerType.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                if (index == 0){
                    buyerType = 1;
                    if (!isShowRadioGroupBuyer){
                        isShowRadioGroupBuyer = true;
                        isNeedUpdataBuyer = true;
                    }
                }else if (index == 1){
                    buyerType = 2;
                    if (isShowRadioGroupBuyer){
                        isShowRadioGroupBuyer = false;
                        isNeedUpdataBuyer = true;
                    }
                }
                if (isNeedUpdataBuyer){
                    updateView(buyerType);
                    isNeedUpdataBuyer = false;
                }
            }
        });

        tvBuyerCensusRegister.setOnClickListener(new TextOnClickListener(tvBuyerCensusRegister, null, 57, "买方户籍"));
        tvBuyerPayType.setOnClickListener(new TextOnClickListener(tvBuyerPayType, null, 58, "买方付款方式"));
        tvDownPayment.setOnClickListener(new TextOnClickListener(tvDownPayment,null, 59, "首付成数"));
        tvBuyerLoanYears.setOnClickListener(new TextOnClickListener(tvBuyerLoanYears, null, 60, "买方贷款年限"));
        tvBuyerLoanType.setOnClickListener(new TextOnClickListener(tvBuyerLoanType, null, 61, "买方月供还款方式"));
        tv_buyer_dkjs_type.setOnClickListener(new TextOnClickListener(tv_buyer_dkjs_type, null, 69, "贷款计算方式"));

        // The buyer adapter reports row clicks to onItemClick with the row list and the position.
        buyerCountListAdapter = new BuyerCountListAdapter(this, countBuyer, isShowRadioGroupBuyer, 1);
        buyerCountListAdapter.setItemClickListener(this);
        listviewBuyerCount.setAdapter(buyerCountListAdapter);

        tvMftsBuyer.setOnClickListener(new TextOnClickListener(tvMftsBuyer, null, 67, "买方套数"));

        switchCompatFamilyWitnessBuyer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearAllTishi();
                if (isChecked){
                    buyJtjz = "1";
                    tvFamilyWitnessBuyer.setText("是");
                }else {
                    buyJtjz = "0";
                    tvFamilyWitnessBuyer.setText("否");
                }
            }
        });


        // The loan amount and rate inputs use MyTextWatcher, so typing in the loan amounts reruns
        // getLoanCount.
        editBuyerCpfLoan.addTextChangedListener(new MyTextWatcher(editBuyerCpfLoan, 8));
        editBuyerCommercialLoan.addTextChangedListener(new MyTextWatcher(editBuyerCommercialLoan, 8));
        mEditBuyerCommercialLoanInterest.addTextChangedListener(new MyTextWatcher(mEditBuyerCommercialLoanInterest, 4));
        mEditBuyerCpfLoanInterest.addTextChangedListener(new MyTextWatcher(mEditBuyerCpfLoanInterest, 4));
        editLsf.addTextChangedListener(new GuideTextWatcher(editLsf, 12));

        // Focus on either loan amount clears the hint rows.
        editBuyerCpfLoan.setOnFocusChangeListener(this);
        editBuyerCommercialLoan.setOnFocusChangeListener(this);

    }

    /**
     * Makes sure the single seller and single buyer entries exist with default marital, home-count
     * and holding values before any listener writes to them, and then starts the query. cjj is
     * still 0 here, so the initial down payment is 0.
     */
    private void initData(){
        if (propertyOwner == null){
            propertyOwner = new DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity();
        }
        propertyOwner.setHyzk("1");
        propertyOwner.setMfjtwyzz("1");
        propertyOwner.setFcznx("1");

        if (buyer == null){
            buyer = new DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity();
        }
        buyer.setHyzk("1");
        buyer.setMfjtwyzz("1");
        downPaymentCount = GuideUtil.priceFormat(cjj * 0.3);

        showLoadDialog(this, "数据请求中");
        SearchGuideInfoRequest request = new SearchGuideInfoRequest();
        request.setDealId(id);
        GuideApi.queryDealGuideInfoById(this, request);
    }

    /**
     * Result of the query sent in initData. On success the entity becomes beanInfo and the whole
     * form is filled from it.
     */
    public void onEvent(GuiInfoEvent event){
        closeLoadDialog();
        if (event.success){
            beanInfo = event.bean;
            bindDataToView();
        }else {
            ToastUtil.showSingletonToast(this, event.responseMsg);
        }
    }

    /**
     * Result of the update. On success event.data is appended to the base host URL, the page is
     * opened in a WebViewActivity and this screen finishes; on failure the message is shown and
     * another submit is allowed.
     */
    public void onEvent(DealBaseEvent event){
        closeLoadDialog();
        isCommit = false;
        if (event.success){
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", HostManage.getBaseUrl(this) + event.data);
            startActivity(intent);
            finish();
        }else {
            ToastUtil.showSingletonToast(this, event.responseMsg);
        }
    }

    /**
     * Commissions are skipped when empty or when they hold the literal text "null". The property
     * section is bound first because it sets lpNameInfo, which getLoanCount reads while the buyer
     * section is being bound.
     */
    private void bindDataToView(){
        if (beanInfo != null && !TextUtils.isEmpty(beanInfo.getKhyj()) && !beanInfo.getKhyj().equals("null")){
            editKhyj.setText(beanInfo.getKhyj()+"");
        }
        if (beanInfo != null && !TextUtils.isEmpty(beanInfo.getYzyj()) && !beanInfo.getYzyj().equals("null")){
            editYzyj.setText(beanInfo.getYzyj()+"");
        }
        bindLPView();
        bindSellersView();
        bindBuyerView();

    }

    /**
     * 楼盘信息
     */
    private void bindLPView(){
        // Rebuilds lpNameInfo from the stored property fields so that later checks and city tests
        // have something to read.
        if (!TextUtils.isEmpty(beanInfo.getLpName())){

            if (lpNameInfo == null){
                lpNameInfo = new LpNameEntity();
            }
            if(!TextUtils.isEmpty(beanInfo.getCityName())){
                // The city and property names are joined with a full-width space.
                tvLpName.setText(beanInfo.getCityName() + "　" + beanInfo.getLpName());
            }else{
                tvLpName.setText(beanInfo.getLpName());
            }

            lpNameInfo.setCityName(beanInfo.getCityName());
            lpNameInfo.setCity(beanInfo.getCityId());
            lpNameInfo.setName(beanInfo.getLpName());
            lpNameInfo.setId(beanInfo.getLpId());
            lpNameInfo.setAreaName(beanInfo.getCqmc());
            lpNameInfo.setCubageRate(beanInfo.getRjl());
            // The plot ratio label falls back to "1" when none is stored; checkDataLpView sends
            // the same default.
            mBuyerBottomRjlCount.setText(TextUtils.isEmpty(lpNameInfo.getCubageRate()) ? "1" : lpNameInfo.getCubageRate());
        }
        if (!TextUtils.isEmpty(beanInfo.getDgName()) && !TextUtils.isEmpty(beanInfo.getFhName())) {
            tvFh.setText(beanInfo.getDgName() + "　" + beanInfo.getFhName());
            mBuyerBottomTnmjCount.setText(beanInfo.getTnmj() == null ? "" : beanInfo.getTnmj() + " m²");
        }
        if (!TextUtils.isEmpty(beanInfo.getJzmj())) {
            editMj.setText(beanInfo.getJzmj());
        }
        if(!TextUtil.isEmptyContent(beanInfo.getTnmj())){
            editTNMj.setText(beanInfo.getTnmj());
        }
        // Property type values 1 to 3 are shown as entry wylx − 1 of property_type_deal_guide, so
        // 2 shows the second entry. Any other value leaves the label empty, and checkDataLpView
        // then asks for a property type.
        switch (beanInfo.getWylx()) {
            case 1:
            case 2:
            case 3:
                tvWylx.setText(getResources().getStringArray(R.array.property_type_deal_guide)[beanInfo.getWylx() - 1]);
                propertyType = beanInfo.getWylx();
                break;
            default:
                tvWylx.setText("");
                break;
        }
        // Land use values 1 and 2 map to tdyt_type entries; any other value shows 其他 and keeps
        // tdyt at its default of 3.
        if (beanInfo.getTdyt() != null) {
            switch (beanInfo.getTdyt()) {
                case 1:
                case 2:
                    tvTdyt.setText(getResources().getStringArray(R.array.tdyt_type)[beanInfo.getTdyt() - 1]);
                    tdyt = beanInfo.getTdyt();
                    break;
                default:
                    tvTdyt.setText("其他");
                    break;
            }
        }
        if (!TextUtils.isEmpty(beanInfo.getCjj())){
            editCjj.setText(beanInfo.getCjj());
            // cjj is the base of every down payment and loan calculation; Double.valueOf throws if
            // the stored text is not numeric.
            cjj = Double.valueOf(beanInfo.getCjj());
        }

        if (!TextUtils.isEmpty(beanInfo.getYfczj())) {
            editYfczj.setText(beanInfo.getYfczj());
        }
        if (!TextUtils.isEmpty(beanInfo.getGhj())) {
            editGhj.setText(beanInfo.getGhj());
        }
        // Transfer method values 1 to 7 map to transfer_type_deal_guide entry zrfs − 1; other
        // values leave the label empty so validation asks for it.
        switch (beanInfo.getZrfs()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                zrfs = beanInfo.getZrfs();
                tvZrfs.setText(getResources().getStringArray(R.array.transfer_type_deal_guide)[beanInfo.getZrfs() - 1]);
                break;
            default:
                tvZrfs.setText("");
                break;
        }

        // 城市名可能为空
        String cityName = lpNameInfo == null ? null : lpNameInfo.getCityName();
        // Cities starting with 中山 use the appraised unit price and hide the indoor-area row and
        // the guide-price button. Cities starting with 深圳 show the indoor area and the guide-price
        // button and store comId for it.
        if (cityName != null && cityName.startsWith("中山")) {
            rlTNMj.setVisibility(View.GONE);
            mLpinfoLayout.setVisibility(View.VISIBLE);
            pgdjLayout.setVisibility(View.VISIBLE);
            yjLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(beanInfo.getPgdj())) {
                editPgdj.setText(beanInfo.getPgdj());
                pgdj = Double.valueOf(beanInfo.getPgdj());
            }
            tvZdj.setVisibility(View.GONE);
        } else if (cityName != null && cityName.startsWith("深圳")) {
            yjLayout.setVisibility(View.VISIBLE);
            rlTNMj.setVisibility(View.VISIBLE);
            mLpinfoLayout.setVisibility(View.GONE);
            tvZdj.setVisibility(View.VISIBLE);
            comId = lpNameInfo.getId();
        } else {
            tvZdj.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the seller section from the first seller entry, with city-specific
     * handling of the mortgage redemption fields.
     */
    private void bindSellersView() {
        // Only the first seller group is read, so the stored seller list must hold at least one
        // entry. Seller type 1 or 2 sets the row-mode flag, refreshes the layout and selects
        // segment type − 1.
        switch (beanInfo.getDealInfoSellers().get(0).getSellerLx()) {
            case 1:
            case 2:
                sellersType = beanInfo.getDealInfoSellers().get(0).getSellerLx();
                if (sellersType == 1) {
                    if (!isShowRadioGroupSellers) {
                        isShowRadioGroupSellers = true;
                        isNeedUpdataSellers = true;
                    }
                } else {
                    if (isShowRadioGroupSellers) {
                        isShowRadioGroupSellers = false;
                        isNeedUpdataSellers = true;
                    }
                }
                if (isNeedUpdataSellers) {
                    updateViewSellers(sellersType);
                    isNeedUpdataSellers = false;
                }
                tvSellersType.setSelectedIndex(beanInfo.getDealInfoSellers().get(0).getSellerLx() - 1);

                break;
        }
        // The seller count comes from the size of the stored seller list; more than one entry
        // switches the screen to the list layout.
        if (beanInfo.getDealInfoSellers().get(0).getSellerJsons() != null) {
            countSellers = beanInfo.getDealInfoSellers().get(0).getSellerJsons().size();
            tvCqrrs.setText(String.valueOf(beanInfo.getDealInfoSellers().get(0).getSellerJsons().size()));
            if (beanInfo.getDealInfoSellers().get(0).getSellerJsons().size() > 1) {
                listviewLayoutSeller.setVisibility(View.VISIBLE);
                onlyOneSellerLayout.setVisibility(View.GONE);
                // The list is shared with the adapter. Edits made through the list rows therefore
                // land directly in the loaded entity.
                mList = beanInfo.getDealInfoSellers().get(0).getSellerJsons();
                propertyOwnerListAdapter.updata(mList, isShowRadioGroupSellers);
            } else {
                // With a single seller, that entry becomes propertyOwner and the single form is
                // filled from it.
                propertyOwner = beanInfo.getDealInfoSellers().get(0).getSellerJsons().get(0);
                listviewLayoutSeller.setVisibility(View.GONE);
                onlyOneSellerLayout.setVisibility(View.VISIBLE);

                if (isShowRadioGroupSellers) {
                    sellersRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
                    sellersMaritalStatusLayout.setVisibility(View.VISIBLE);
                    // An empty "only home" value defaults to "1" (是). An empty marital status
                    // defaults to "1" (已婚). Both defaults are also written into the entry.
                    if (!TextUtils.isEmpty(propertyOwner.getMfjtwyzz())) {
                        switch (propertyOwner.getMfjtwyzz()) {
                            case "0":
                                switchCompatOnlySellers.setChecked(false);
                                tvSellerOnly.setText("否");
                                break;
                            case "1":
                                switchCompatOnlySellers.setChecked(true);
                                tvSellerOnly.setText("是");
                                break;
                        }
                    } else {
                        switchCompatOnlySellers.setChecked(true);
                        tvSellerOnly.setText("是");
                        propertyOwner.setMfjtwyzz("1");
                    }
                    if (!TextUtils.isEmpty(propertyOwner.getHyzk())) {
                        switch (propertyOwner.getHyzk()) {
                            case "1":
                                tvMaritalStatus.setText("已婚");
                                break;
                            case "2":
                                tvMaritalStatus.setText("未婚");
                                break;
                            case "3":
                                tvMaritalStatus.setText("离异");
                                break;
                        }
                    } else {
                        propertyOwner.setHyzk("1");
                        tvMaritalStatus.setText("已婚");
                    }
                } else {
                    sellersRadiogroupOnlyLayout.setVisibility(View.GONE);
                    sellersMaritalStatusLayout.setVisibility(View.GONE);
                }

                // The stored registration date is shown as-is; checkDataSellers requires it to be
                // non-empty.
                tvRegisterTime.setText(TextUtils.isEmpty(propertyOwner.getDjrq()) ? "" : propertyOwner.getDjrq());

                // hj is 1-based and used as hj − 1 into sellers_census_register_deal_guide, so it
                // must be at least 1. Value 1 is local and hides the family-witness row.
                sellersRegister = propertyOwner.getHj();
                tvSellersCensusRegister.setText(getResources().getStringArray(R.array.sellers_census_register_deal_guide)[propertyOwner.getHj() - 1]);

                if (sellersRegister == 1) {
                    sellersRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                } else {
                    sellersRadiogroupFamilyWitnessLayout.setVisibility(View.VISIBLE);
                    if ("1".equals(propertyOwner.getJtjz())) {
                        switchCompatFamilyWitnessSellers.setChecked(true);
                        tvFamilyWitnessSellers.setText("是");
                    } else {
                        switchCompatFamilyWitnessSellers.setChecked(false);
                        tvFamilyWitnessSellers.setText("否");
                    }

                }
            }

        }

        // The remaining seller amounts are copied into their fields only when present. yglx and
        // oweAmount are parsed as well, because the visibility rules below depend on them.
        if (!TextUtils.isEmpty(beanInfo.getDealInfoSellers().get(0).getSellerQthf())) {
            editQthf.setText(beanInfo.getDealInfoSellers().get(0).getSellerQthf());
        }
        if (!TextUtils.isEmpty(beanInfo.getDealInfoSellers().get(0).getYgfqs())) {
            editYgfqs.setText(beanInfo.getDealInfoSellers().get(0).getYgfqs());
        }
        if (!TextUtils.isEmpty(beanInfo.getDealInfoSellers().get(0).getSellerFcs())) {
            editFcs.setText(beanInfo.getDealInfoSellers().get(0).getSellerFcs());
        }
        if (!TextUtils.isEmpty(beanInfo.getDealInfoSellers().get(0).getSellerGlylx())) {
            yglx = Double.valueOf(beanInfo.getDealInfoSellers().get(0).getSellerGlylx());
            editGlylx.setText(beanInfo.getDealInfoSellers().get(0).getSellerGlylx());
        }
        if (!TextUtils.isEmpty(beanInfo.getDealInfoSellers().get(0).getSellerGlzqs())) {
            editYhk.setText(beanInfo.getDealInfoSellers().get(0).getSellerGlzqs());
        }
        if (!TextUtils.isEmpty(beanInfo.getDealInfoSellers().get(0).getSellerYzqkye())) {
            oweAmount = Double.valueOf(beanInfo.getDealInfoSellers().get(0).getSellerYzqkye());
            editYzqkye.setText(beanInfo.getDealInfoSellers().get(0).getSellerYzqkye());
        }

        // For 深圳 the redemption details are shown only when the owner still owes money; the
        // repaid-installments row additionally needs a positive monthly repayment.
        if (beanInfo.getCityName().contains("深圳")) {
            tvSlfs.setOnClickListener(new TextOnClickListener(tvSlfs, null, 54, "赎楼方式"));
            if (oweAmount > 0) {
                slxxLayout.setVisibility(View.VISIBLE);
                glylxLayout.setVisibility(View.VISIBLE);
                if (yglx > 0) {
                    yhkLayout.setVisibility(View.VISIBLE);
                } else {
                    yhkLayout.setVisibility(View.GONE);
                }
                // Redemption methods 1 to 4 map to shulou_type_deal_guide_sz entry slfs − 1.
                switch (beanInfo.getDealInfoSellers().get(0).getSlfs()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:

                        shulouType = beanInfo.getDealInfoSellers().get(0).getSlfs();
                        tvSlfs.setText(getResources().getStringArray(R.array.shulou_type_deal_guide_sz)[beanInfo.getDealInfoSellers().get(0).getSlfs() - 1]);
                        break;
                }


            // Redemption method 1 in 深圳 shows the guarantee-fee and short-term interest rate
            // fields with their stored values; checkDataSellers then requires both.
            if (shulouType == 1) {
                if (beanInfo.getCityName().contains("深圳")) {
                    layout_dbsl_fl_info.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(beanInfo.getSldbffl())){
                        edit_sldbffl.setText(beanInfo.getSldbffl());
                    }
                    if (!TextUtils.isEmpty(beanInfo.getDqjklxfl())){
                        edit_dqjklxfl.setText(beanInfo.getDqjklxfl());
                    }

                } else {
                    layout_dbsl_fl_info.setVisibility(View.GONE);
                }

            } else {
                layout_dbsl_fl_info.setVisibility(View.GONE);
            }

            // The stored penalty key goes through getModifyId before being used as a 1-based array
            // index; for example a stored 15 shows entry 9.
            shulouFaxi = beanInfo.getDealInfoSellers().get(0).getYzsllx();
            int modifyId = getModifyId(beanInfo.getDealInfoSellers().get(0).getYzsllx());
            tvYzslfx.setText(getResources().getStringArray(R.array.shulou_faxi_deal_guide)[modifyId - 1]);
            } else {
                // With nothing owed the redemption block is hidden and the seller rows are laid
                // out again.
                slxxLayout.setVisibility(View.GONE);
                updateViewSellers(sellersType);
            }

        } else if (beanInfo.getCityName().contains("中山")) {
            // 中山 always shows the redemption block and its own selector, type code 66. Methods 1
            // and 2 use entry slfs − 1 and methods 4 to 7 use entry slfs − 3, so 5 shows entry
            // index 2.
            slxxLayout.setVisibility(View.VISIBLE);
            glylxLayout.setVisibility(View.VISIBLE);
            yhkLayout.setVisibility(View.GONE);
            layout_dbsl_fl_info.setVisibility(View.GONE);
            tvSlfs.setOnClickListener(new TextOnClickListener(tvSlfs, null, 66, "赎楼方式"));
            switch (beanInfo.getDealInfoSellers().get(0).getSlfs()) {
                case 1:
                case 2:
                    shulouType = beanInfo.getDealInfoSellers().get(0).getSlfs();
                    tvSlfs.setText(getResources().getStringArray(R.array.shulou_type_deal_guide_zs)[beanInfo.getDealInfoSellers().get(0).getSlfs() - 1]);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    shulouType = beanInfo.getDealInfoSellers().get(0).getSlfs();
                    tvSlfs.setText(getResources().getStringArray(R.array.shulou_type_deal_guide_zs)[beanInfo.getDealInfoSellers().get(0).getSlfs() - 3]);
                    break;
                default:
                    // An unknown method shows 无赎楼 and stores 5 in the entity.
                    tvSlfs.setText("无赎楼");
                    beanInfo.getDealInfoSellers().get(0).setSlfs(5);
                    break;
            }
            // The owner penalty row is hidden for 中山, so checkDataSellers skips the penalty and
            // submits yzsllx as null.
            yzslfxLayout.setVisibility(View.GONE);


        }
        // Final seller layout pass after the city-specific blocks above.
        updateViewSellers(sellersType);
    }

    private void bindBuyerView() {


        // Chooses which fee inputs apply: 中山 uses the single transaction service fee, while 深圳
        // splits the transfer fee into customer and owner parts. checkDataBuyer only requires the
        // visible ones.
        if (beanInfo.getCityName().startsWith("中山")) {
            rlJyfwf.setVisibility(View.VISIBLE);
            rlKHfwf.setVisibility(View.GONE);
            rlYzfwf.setVisibility(View.GONE);
        } else if (beanInfo.getCityName().startsWith("深圳")) {
            rlJyfwf.setVisibility(View.GONE);
            rlKHfwf.setVisibility(View.VISIBLE);
            rlYzfwf.setVisibility(View.VISIBLE);
        }

        // Only the first buyer group is read. Buyer type 1 or 2 sets the row-mode flag, refreshes
        // via updateView and selects segment type − 1.
        switch (beanInfo.getDealInfoBuys().get(0).getBuyLx()) {
            case 1:
            case 2:
                buyerType = beanInfo.getDealInfoBuys().get(0).getBuyLx();
                //根据购房资格切换单选组的显示状态
                if (buyerType == 1) {
                    if (!isShowRadioGroupBuyer) {
                        isShowRadioGroupBuyer = true;
                        isNeedUpdataBuyer = true;
                    }
                } else {
                    if (isShowRadioGroupBuyer) {
                        isShowRadioGroupBuyer = false;
                        isNeedUpdataBuyer = true;
                    }
                }
                if (isNeedUpdataBuyer) {
                    updateView(buyerType);
                    isNeedUpdataBuyer = false;
                }
                tvBuyerType.setSelectedIndex(buyerType - 1);
                break;
        }
        // The buyer count comes from the stored list size. Several buyers switch to the list
        // layout and check the shares at once, which may force one-off payment.
        if (beanInfo.getDealInfoBuys().get(0).getBuyJsons() != null) {
            countBuyer = beanInfo.getDealInfoBuys().get(0).getBuyJsons().size();
            tvBuyerCount.setText(String.valueOf(countBuyer));
            if (countBuyer > 1) {
                listviewLayoutBuyer.setVisibility(View.VISIBLE);
                onlyOneBuyerLayout.setVisibility(View.GONE);
                mListBuyer = beanInfo.getDealInfoBuys().get(0).getBuyJsons();
                buyerCountListAdapter.updata(mListBuyer, isShowRadioGroupBuyer);
                cheakPortion();
            } else {
                // With one buyer, that entry becomes buyer. The house-count selector gets type
                // code 67 for 深圳 or 68 for 中山.
                buyer = beanInfo.getDealInfoBuys().get(0).getBuyJsons().get(0);
                listviewLayoutBuyer.setVisibility(View.GONE);
                onlyOneBuyerLayout.setVisibility(View.VISIBLE);
                if (beanInfo.getCityName().contains("深圳")) {
                    tvMftsBuyer.setOnClickListener(new TextOnClickListener(tvMftsBuyer, null, 67, "买方套数"));
                } else if (beanInfo.getCityName().contains("中山")) {
                    tvMftsBuyer.setOnClickListener(new TextOnClickListener(tvMftsBuyer, null, 68, "买方套数"));
                }
                // The house-count and marital rows are shown only in row mode. In row mode an
                // empty house-count value defaults to "1" (首套) and an empty marital status to "1"
                // (已婚).
                if (isShowRadioGroupBuyer) {  //由 Radiogroup 控制婚否和首套影响 layout 显隐
                    buyerRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
                    buyerMaritalStatusLayout.setVisibility(View.VISIBLE);
                    //买方是否首套
                    if (!TextUtils.isEmpty(buyer.getMfjtwyzz())) {
                        // House-count codes: "1" shows 首套, "0" or "2" show 二套 and "3" shows 多套.
                        // getIsOneHouse ranks them the same way for the rate request.
                        switch (buyer.getMfjtwyzz()) {
                            case "1":
                                tvMftsBuyer.setText("首套");
                                break;
                            case "0":
                            case "2":
                                tvMftsBuyer.setText("二套");
                                break;
                            case "3":
                                tvMftsBuyer.setText("多套");
                                break;
                        }
                    } else {
                        buyer.setMfjtwyzz("1");  //首套
                        tvMftsBuyer.setText("首套");
                    }
                    //买方已婚未婚
                    if (!TextUtils.isEmpty(buyer.getHyzk())) {
                        switch (buyer.getHyzk()) {
                            case "1":
                                tvMaritalStatusBuyer.setText("已婚");
                                break;
                            case "2":
                                tvMaritalStatusBuyer.setText("未婚");
                                break;
                            case "3":
                                tvMaritalStatusBuyer.setText("离异");
                                break;
                        }
                    } else {
                        tvMaritalStatusBuyer.setText("已婚");
                        buyer.setHyzk("1");
                    }
                } else {
                    buyerRadiogroupOnlyLayout.setVisibility(View.GONE);
                    buyerMaritalStatusLayout.setVisibility(View.GONE);
                }
                //买方户籍
                buyerRegister = buyer.getHj();
                // Registration is 1-based into sellers_census_register_deal_guide. Any value other
                // than 1 shows the family-witness switch set from jtjz.
                tvBuyerCensusRegister.setText(getResources().getStringArray(R.array.sellers_census_register_deal_guide)[buyerRegister - 1]);
                if (buyerRegister == 1) {   //本地户籍
                    buyerRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                } else {  //非本地户籍
                    buyerRadiogroupFamilyWitnessLayout.setVisibility(View.VISIBLE);
                    if ("1".equals(buyer.getJtjz())) {
                        switchCompatFamilyWitnessBuyer.setChecked(true);
                        tvFamilyWitnessBuyer.setText("是");
                    } else {
                        switchCompatFamilyWitnessBuyer.setChecked(false);
                        tvFamilyWitnessBuyer.setText("否");
                    }
                }
            }
        }
        //买方付款方式
        switch (beanInfo.getDealInfoBuys().get(0).getBuyFkfs()) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Payment types 1 to 4 map to buyer_pay_type_deal_guide entry type − 1. Type 1
                // (one-off) hides the loan calculation method row.
                buyerPayType = beanInfo.getDealInfoBuys().get(0).getBuyFkfs();
                tvBuyerPayType.setText(getResources().getStringArray(R.array.buyer_pay_type_deal_guide)[buyerPayType - 1]);
                if (buyerPayType == 1) {  //使用全款时， 不显示贷款试算方式布局
                    buyer_dkjs_type_layout.setVisibility(View.GONE);
                } else {
                    buyer_dkjs_type_layout.setVisibility(View.VISIBLE);
                }
                // clearLoanData resets the down payment to 3成 and the loan inputs to "0", so the
                // stored down payment ratio and loan amounts must be applied after this reset, as
                // the code below does.
                clearLoanData();
                getLoanCount();
                updateLoanInfoView();
                break;
        }
        if(!TextUtils.isEmpty( beanInfo.getJyfwf())){
            editJyfwf.setText(beanInfo.getJyfwf());
        }
        if(!TextUtils.isEmpty( beanInfo.getGhfwfKh())){
            editKhfwf.setText(beanInfo.getGhfwfKh());
        }
        if(!TextUtils.isEmpty( beanInfo.getGhfwfYz())){
            editYzfwf.setText(beanInfo.getGhfwfYz());
        }
        if(beanInfo.getCityName().contains("中山")){
            layoutlsf.setVisibility(View.VISIBLE);
            editLsf.setText(TextUtils.isEmpty(beanInfo.getLsf())?"":beanInfo.getLsf());
        }else {
            layoutlsf.setVisibility(View.GONE);
        }
        // The ratio, loan, rate, term and repayment data are only restored when the payment is not
        // one-off.
        if (buyerPayType != 1) {   // 不是全款时，填充首付比例等数据
            //首付比例
            if (beanInfo.getDealInfoBuys().get(0).getSfcs() >= 0) {
                // sfcs 0 means the loan amounts were typed directly (calculation mode 2). Values 2
                // to 9 are tenths of the price paid up front (mode 1). For example cjj 300 with
                // sfcs 3 gives a down payment of 90 before GuideUtil.priceFormat.
                buyerDownPayment = beanInfo.getDealInfoBuys().get(0).getSfcs();
                switch (buyerDownPayment) {
                    case 0:
                        buyerDkjsType = 2;
                        break;
                    case 2:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("2成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.2f);// 首付金额
                        break;
                    case 3:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("3成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.3f);// 首付金额
                        break;
                    case 4:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("4成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.4f);// 首付金额
                        break;
                    case 5:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("5成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.5f);// 首付金额
                        break;
                    case 6:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("6成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.6f);// 首付金额
                        break;
                    case 7:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("7成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.7f);// 首付金额
                        break;
                    case 8:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("8成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.8f);// 首付金额
                        break;
                    case 9:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("9成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.9f);// 首付金额
                        break;
                }
                //填充贷款试算方式
                tv_buyer_dkjs_type.setText(getResources().getStringArray(R.array.buyer_dkjs_type)[buyerDkjsType - 1]);
                // Recomputes the amounts and the layout for the restored ratio and mode; the
                // calculation method label above shows entry buyerDkjsType − 1 of buyer_dkjs_type.
                getLoanCount();
                updateLoanInfoView();

            }
            // A stored provident-fund amount shows its input row and fills it; MyTextWatcher then
            // reruns getLoanCount as the text is set.
            if (!TextUtils.isEmpty(beanInfo.getDealInfoBuys().get(0).getBuyMfgjjdk())) {
                buyerCpfLoanLayout.setVisibility(View.VISIBLE);
                editBuyerCpfLoan.setText(beanInfo.getDealInfoBuys().get(0).getBuyMfgjjdk());
            } else {
                buyerCpfLoanLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(beanInfo.getDealInfoBuys().get(0).getBuyMfsydk())) {
                buyerCommercialLoanLayout.setVisibility(View.VISIBLE);
                editBuyerCommercialLoan.setText(beanInfo.getDealInfoBuys().get(0).getBuyMfsydk());
            } else {
                buyerCommercialLoanLayout.setVisibility(View.GONE);
            }
            // The stored annual rates are shown as percentages after GuideUtil.priceFormat, and
            // getLastRate later recomputes them.
            if (!TextUtils.isEmpty(beanInfo.getDealInfoBuys().get(0).getYearRateGjjdk())) {
                yearRateGjjdk = GuideUtil.priceFormat(Double.valueOf(beanInfo.getDealInfoBuys().get(0).getYearRateGjjdk()));
                mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);
                mTvCpfLoanInterest.setText(yearRateGjjdk + "%");
            } else {
                mBuyerCpfLoanInterestLayout.setVisibility(View.GONE);
            }
            // sf is a multiplier of the base rate. "1" means no change and is shown as 无折扣; any
            // other value, for example 1.1, is shown as 1.1倍 and becomes cpfLoanInterestStr.
            if (beanInfo.getDealInfoBuys().get(0).getGjjdkbd() != null) {
                String sf = beanInfo.getDealInfoBuys().get(0).getGjjdkbd().getSf();
                if (!TextUtils.isEmpty(sf) && !sf.equalsIgnoreCase("1")) {
                    mTextBuyerCpfLoanInterest.setText(GuideUtil.priceFormat(Double.valueOf(sf)) + "倍");
                    cpfLoanInterestStr = "" + GuideUtil.priceFormat(Double.valueOf(sf));
                } else {
                    mTextBuyerCpfLoanInterest.setText("无折扣");
                }
            }
            if (!TextUtils.isEmpty(beanInfo.getDealInfoBuys().get(0).getYearRateSydk())) {
                yearRateSydk = GuideUtil.priceFormat(Double.valueOf(beanInfo.getDealInfoBuys().get(0).getYearRateSydk()));
                mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                mTvCommercialLoanInterest.setText(yearRateSydk + "%");
            } else {
                mBuyerCommercialLoanInterestLayout.setVisibility(View.GONE);
            }
            if (beanInfo.getDealInfoBuys().get(0).getSydkbd() != null) {
                // Type 0 means a fixed rate set as either a multiplier sf (倍) or a discount zk in
                // tenths (折, where "10" means none). commercialLoanInterestType records which one
                // getLastRate must apply.
                if (beanInfo.getDealInfoBuys().get(0).getSydkbd().getType() == 0) {
                    mTvLoanInterestLpr.setVisibility(View.GONE);
                    mLayoutLpr.setVisibility(View.GONE);
                    mTvBuyerCommercialLoanBase.setVisibility(View.VISIBLE);
                    sydkbd_type = 0;
                    String sf = beanInfo.getDealInfoBuys().get(0).getSydkbd().getSf();
                    String zk = beanInfo.getDealInfoBuys().get(0).getSydkbd().getZk();
                    if (!TextUtils.isEmpty(sf)) {
                        if (!sf.equalsIgnoreCase("1"))
                            mTextBuyerCommercialLoanInterest.setText(GuideUtil.priceFormat(Double.valueOf(sf)) + "倍");
                        else {
                            mTextBuyerCommercialLoanInterest.setText("无折扣");
                        }
                        commercialLoanInterestType = 2;
                        commercialLoanInterestStr = "" + GuideUtil.priceFormat(Double.valueOf(sf));
                    } else if (!TextUtils.isEmpty(zk)) {
                        if (!zk.equalsIgnoreCase("10"))
                            mTextBuyerCommercialLoanInterest.setText(GuideUtil.priceFormat(Double.valueOf(zk)) + "折");
                        else {
                            mTextBuyerCommercialLoanInterest.setText("无折扣");
                        }
                        commercialLoanInterestStr = "" + GuideUtil.priceFormat(Double.valueOf(zk));
                        commercialLoanInterestType = 1;

                    } else {
                        mTextBuyerCommercialLoanInterest.setText("无折扣");
                    }
                } else {
                    // Any other type means LPR mode. The stored LPR is a fraction shown times 100,
                    // so "0.05" shows "5.0 %". The basis points go into the view tag, which
                    // getLastRate reads.
                    sydkbd_type = 1;
                    mLayoutLpr.setVisibility(View.VISIBLE);
                    mTvLoanInterestLpr.setVisibility(View.VISIBLE);
                    mTvBuyerCommercialLoanBase.setVisibility(View.GONE);
                    mTvBuyerLoanLpr.setText(Double.valueOf(beanInfo.getDealInfoBuys().get(0).getSydkbd().getLpr()) * 100 + " %");
                    mTvBuyerLoanLprJd.setText(beanInfo.getDealInfoBuys().get(0).getSydkbd().getJd() + " BP(‱)");
                    mTvBuyerLoanLprJd.setTag(beanInfo.getDealInfoBuys().get(0).getSydkbd().getJd());
                }

            }
            //贷款年限
            if (beanInfo.getDealInfoBuys().get(0).getBuyDknx() > 0) {
                // Only terms of 5 to 30 years in steps of 5 are accepted. Anything else is reset
                // to the -1 marker, which checkDataBuyer rejects.
                buyerDknx = beanInfo.getDealInfoBuys().get(0).getBuyDknx();
                switch (buyerDknx) {
                    case 5:
                    case 10:
                    case 15:
                    case 20:
                    case 25:
                    case 30:
                        tvBuyerLoanYears.setText(buyerDknx + "年");
                        break;
                    default:
                        buyerDknx = -1;
                        tvBuyerLoanYears.setText("请选择");
                        break;
                }
            } else {
                buyerDknx = -1;
                tvBuyerLoanYears.setText("请选择");
            }
            //还款方式
            if (beanInfo.getDealInfoBuys().get(0).getBuyYghkfs() > 0) {
                // The repayment method defaults to 1 when none is stored.
                buyerHkfs = beanInfo.getDealInfoBuys().get(0).getBuyYghkfs();
                tvBuyerLoanType.setText(getResources().getStringArray(R.array.buyer_loan_type_deal_guide)[buyerHkfs - 1]);
            } else {    //默认取第一种还款方式
                buyerHkfs = 1;
                tvBuyerLoanType.setText(getResources().getStringArray(R.array.buyer_loan_type_deal_guide)[buyerHkfs - 1]);
            }
            //贷款试算
            getLoanCount();
            // Lays out the loan section for the restored state, then derives the annual rates from
            // the restored discount, multiplier or LPR values.
            updateLoanInfoView();
            getLastRate();

        }


    }

    /**
     * Applies a pick from the common selector to the seller state. The event name picks the field
     * and event.key carries the chosen code. The hint rows are cleared before every pick.
     */
    public void onEvent(SellersInfoSelectEvent event) {
        clearAllTishi();
        switch (event.name) {
            case "sellersType"://卖方类型
                sellersType = event.key;
                if (event.key == 1) {
                    if (!isShowRadioGroupSellers) {
                        isShowRadioGroupSellers = true;
                        isNeedUpdataSellers = true;
                    }
                } else {
                    if (isShowRadioGroupSellers) {
                        isShowRadioGroupSellers = false;
                        isNeedUpdataSellers = true;
                    }
                }
                if (isNeedUpdataSellers) {
                    updateViewSellers(event.key);
                    isNeedUpdataSellers = false;
                }
                break;
            case "sellersRegister"://户籍
                sellersRegister = event.key;
                // When a list row was tapped, the registration goes into that row and the adapter
                // redraws. Otherwise it goes into the single seller, where key 1 (local) hides the
                // family-witness row and clears its value.
                if (countSellers > 1 && positionSellers != -1) {
                    mList.get(positionSellers).setHj(sellersRegister);
                    propertyOwnerListAdapter.notifyDataSetChanged();
                } else {
                    propertyOwner.setHj(sellersRegister);
                    if (event.key == 1) {
                        sellersRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                        propertyOwner.setJtjz(null);//是否有家庭见证人
                    } else {
                        sellersRadiogroupFamilyWitnessLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Method 1 shows the guarantee and interest rate fields only for 深圳; for 中山, or for
            // any other method, they are hidden.
            case "shulouType"://是否收楼
                shulouType = event.key;
                if (event.key == 1) {
                    if (beanInfo.getCityName().contains("深圳")) {
                        layout_dbsl_fl_info.setVisibility(View.VISIBLE);
                    } else {
                        if (beanInfo.getCityName().contains("中山")) {
                            layout_dbsl_fl_info.setVisibility(View.GONE);
                        }
                    }
                } else {
                    layout_dbsl_fl_info.setVisibility(View.GONE);
                }
                break;
            case "shulouFaxi":
                shulouFaxi = event.key;
                break;
            case "maritalStatusSellers"://是否结婚
                // Marital status and holding period follow the same rule: the tapped row when
                // there are several sellers, otherwise propertyOwner.
                if (countSellers > 1 && positionSellers != -1) {
                    mList.get(positionSellers).setHyzk(String.valueOf(event.key));
                } else {
                    propertyOwner.setHyzk(String.valueOf(event.key));
                }
                break;
            case "fcznx"://转让年限
                if (countSellers > 1 && positionSellers != -1) {
                    mList.get(positionSellers).setFcznx(String.valueOf(event.key));
                    propertyOwnerListAdapter.notifyDataSetChanged();
                } else {
                    propertyOwner.setFcznx(String.valueOf(event.key));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Applies a pick from the common selector to the buyer state. The event name picks the field
     * and event.key carries the chosen code. The hint rows are cleared first.
     */
    public void onEvent(BuyerInfoSelectEvent event) {//买方
        clearAllTishi();
        switch (event.name) {
            case "buyerType"://买方类型
                buyerType = event.key;
                if (event.key == 1) {
                    if (!isShowRadioGroupBuyer) {
                        isShowRadioGroupBuyer = true;
                        isNeedUpdataBuyer = true;
                    }
                } else {
                    if (isShowRadioGroupBuyer) {
                        isShowRadioGroupBuyer = false;
                        isNeedUpdataBuyer = true;
                    }
                }
                if (isNeedUpdataBuyer) {
                    updateView(event.key);
                    isNeedUpdataBuyer = false;
                }
                break;
            case "buyerRegister"://户籍
                buyerRegister = event.key;
                if (countBuyer > 1 && positionBuyer != -1) {
                    mListBuyer.get(positionBuyer).setHj(buyerRegister);
                    buyerCountListAdapter.notifyDataSetChanged();
                } else {
                    buyer.setHj(buyerRegister);
                    if (event.key == 1) {
                        buyerRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                        buyer.setJtjz(null);//是否有家庭见证人
                    } else {
                        buyerRadiogroupFamilyWitnessLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // A new payment type shows the calculation method row for any loan type, resets the
            // loan inputs, recomputes and re-lays out. setDefultJyfwf then refills the 中山 service
            // fee with 2000.
            case "buyerPayType"://付款方式
                buyerPayType = event.key;
                if (buyerPayType != 1) {
                    buyer_dkjs_type_layout.setVisibility(View.VISIBLE);
                } else {
                    buyer_dkjs_type_layout.setVisibility(View.GONE);
                }
                clearLoanData();
                getLoanCount();
                updateLoanInfoView();
                setDefultJyfwf();

                break;
            // clearLoanData first resets the ratio to 3 and the down payment to 30 % of cjj, and
            // then the picked ratio replaces them. For example key 4 with cjj 250 gives 100. A key
            // of 0 keeps the 30 % amount from the reset.
            case "buyerDownPayment"://首付占比
                clearLoanData();
                buyerDownPayment = event.key;
                tvDownPayment.setText(event.value);

                int key = event.key;
                if (key != 0) {
                    switch (key) {
                        case 2:
                            downPaymentCount = GuideUtil.priceFormat(cjj * 0.2f);
                            break;
                        case 3:
                            downPaymentCount = GuideUtil.priceFormat(cjj * 0.3f);
                            break;
                        case 4:
                            downPaymentCount = GuideUtil.priceFormat(cjj * 0.4f);
                            break;
                        case 5:
                            downPaymentCount = GuideUtil.priceFormat(cjj * 0.5f);
                            break;
                        case 6:
                            downPaymentCount = GuideUtil.priceFormat(cjj * 0.6f);
                            break;
                        case 7:
                            downPaymentCount = GuideUtil.priceFormat(cjj * 0.7f);
                            break;
                        case 8:
                            downPaymentCount = GuideUtil.priceFormat(cjj * 0.8f);
                            break;
                        case 9:
                            downPaymentCount = GuideUtil.priceFormat(cjj * 0.9f);
                            break;
                        default:
                            break;

                    }
                }
                getLoanCount();
                updateLoanInfoView();
                break;
            case "buyerLoanYears"://贷款年限
                // Term and repayment method are only stored; checkDataBuyer reads them at submit.
                buyerDknx = event.key;
                break;
            case "buyerLoanType"://还款方式
                buyerHkfs = event.key;
                break;
            case "maritalStatusBuyer"://是否结婚
                // Marital status and house count go to the tapped row when there are several
                // buyers, otherwise to the single buyer.
                if (countBuyer > 1 && positionBuyer != -1) {
                    mListBuyer.get(positionBuyer).setHyzk(String.valueOf(event.key));
                    buyerCountListAdapter.notifyDataSetChanged();
                } else {
                    buyer.setHyzk(String.valueOf(event.key));
                }
                break;
            case "buyerHouseCount"://买房套数
                if (countBuyer > 1 && positionBuyer != -1) {
                    mListBuyer.get(positionBuyer).setMfjtwyzz(event.key + "");
                    buyerCountListAdapter.notifyDataSetChanged();
                } else {
                    buyer.setMfjtwyzz(event.key + "");
                }

                // Rates are fetched again only when the highest house-count type among the buyers
                // changes, for example when one buyer goes from 首套 to 二套.
                if (isOneHouse != getIsOneHouse()) {
                    getRate();
                }
                break;
            // Switching between ratio mode (1) and custom amounts (2) resets the inputs and
            // recomputes.
            case "buyerDkjsType":
                buyerDkjsType = event.key;
                clearLoanData();
                getLoanCount();
                updateLoanInfoView();
                break;
            // Key 0 switches the commercial rate to LPR mode and recomputes from the LPR data. Any
            // other key switches to a fixed rate and opens the loan selector with type code 101 to
            // choose the discount or multiplier.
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

                    showLoanSelecet(mTextBuyerCommercialLoanInterest, null, 101, "商贷利率");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every listed field clears the hint rows on focus change. Focus on the redemption date field
     * also shows its hint row.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.edit_ygfqs:
            case R.id.edit_yzqkye:
            case R.id.edit_glylx:
            case R.id.edit_fcs:
            case R.id.edit_buyer_commercial_loan://商贷
            case R.id.edit_buyer_cpf_loan://公积金
                clearAllTishi();
                break;
            case R.id.edit_qthf:
                clearAllTishi();
                qthfTishiLayout.setVisibility(View.GONE);
                break;
            case R.id.edit_sldqdksj:
                clearAllTishi();
                sldqdksjTishiLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Row clicks from the seller list. positionSellers is saved first, so a later selector event
     * for this row updates the right entry.
     */
    @Override
    public void onSellerItemClick(View view, List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList, int position) {
        this.positionSellers = position;
        if (view.getId() == R.id.tv_register_time) {
            registTimeTv = (TextView)view;
            showTimeSelect();
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, view);
        }
        // Shares change in steps of 10 and are clamped to 0..100, so 5 − 10 gives 0 and 95 + 10
        // gives 100. fe must be an integer string because Integer.valueOf parses it.
        if (view.getId() == R.id.imgReduce_sellers) {
            String fe;
            if ((Integer.valueOf(mList.get(position).getFe()) - 10) < 0)
                fe = "0";
            else
                fe = String.valueOf(Integer.valueOf(mList.get(position).getFe()) - 10);
            mList.get(position).setFe(fe);
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, view);
        }
        if (view.getId() == R.id.imgAdd_sellers) {
            String fe;
            if ((Integer.valueOf(mList.get(position).getFe()) + 10) > 100)
                fe = "100";
            else
                fe = String.valueOf(Integer.valueOf(mList.get(position).getFe()) + 10);
            mList.get(position).setFe(fe);
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, view);
        }

        if (view.getId() == R.id.edit_portion) {
            propertyOwnerListAdapter.setSelectPosition(position, view);
        }
        // For marital status and registration, the tapped row's own label is passed as the
        // selector target. The pick then reaches mList through positionSellers in
        // onEvent(SellersInfoSelectEvent).
        if (view.getId() == R.id.tv_marital_status) {
            showSelecet((TextView) view, null, 62, "婚姻状况");
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, view);
        }
        // The switches write "1" or "0" straight into the row's entry.
        if (view.getId() == R.id.switchCompat_only_sellers) {
            if (((SwitchCompat) view).isChecked()) {
                mList.get(position).setMfjtwyzz("1");
            } else {
                mList.get(position).setMfjtwyzz("0");
            }
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, view);
        }
        if (view.getId() == R.id.tv_sellers_census_register) {
            showSelecet((TextView) view, null, 53, "卖方户籍");
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, view);
        }
        if (view.getId() == R.id.switchCompat_family_witness_sellers) {
            if (((SwitchCompat) view).isChecked()) {
                mList.get(position).setJtjz("1");
            } else {
                mList.get(position).setJtjz("0");
            }
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, view);
        }
        // Keeps the adapter's list, so submit and later edits work on the same objects.
        this.mList = mList;
    }

    /**
     * Row clicks from the buyer list. The list and the position are saved first so selector events
     * can reach the right row.
     */
    @Override
    public void onItemClick(View view, List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer, int position) {
        clearAllTishi();
        this.mListBuyer = mListBuyer;
        this.positionBuyer = position;
        // Buyer shares move in steps of 10 within 0..100. Each change reruns cheakPortion, which
        // may force one-off payment while the total is below 100.
        if (view.getId() == R.id.imgReduce_buyer) {
            String fe;
            if ((Integer.valueOf(mListBuyer.get(position).getFe()) - 10) < 0)
                fe = "0";
            else
                fe = String.valueOf(Integer.valueOf(mListBuyer.get(position).getFe()) - 10);
            mListBuyer.get(position).setFe(fe);
            cheakPortion();
            buyerCountListAdapter.setSelect(position, true);
        }
        if (view.getId() == R.id.imgAdd_buyer) {
            String fe;
            if ((Integer.valueOf(mListBuyer.get(position).getFe()) + 10) > 100)
                fe = "100";
            else
                fe = String.valueOf(Integer.valueOf(mListBuyer.get(position).getFe()) + 10);
            mListBuyer.get(position).setFe(fe);
            cheakPortion();
            buyerCountListAdapter.setSelect(position, true);
        }

        if (view.getId() == R.id.edit_portion) {
            cheakPortion();
            buyerCountListAdapter.setSelect(position, false);
        }

        // Opens the marital selector with the single-buyer label as its target. The pick reaches
        // the row through positionBuyer in onEvent(BuyerInfoSelectEvent).
        if (view.getId() == R.id.tv_marital_status) {
            showSelecet(tvMaritalStatusBuyer, null, 63, "婚姻状况");
            buyerCountListAdapter.setSelect(position, false);
        }
        // The house-count selector type depends on the city: 67 for 深圳 and 68 for 中山. Other cities
        // open nothing.
        if (view.getId() == R.id.tv_mfts_buyer) {
            if (beanInfo.getCityName().contains("深圳")) {
                showSelecet((TextView) view, null, 67, "买方套数");
            } else if (beanInfo.getCityName().contains("中山")) {
                showSelecet((TextView) view, null, 68, "买方套数");
            }
            buyerCountListAdapter.setSelect(position, false);
        }
        if (view.getId() == R.id.tv_buyer_census_register) {
            showSelecet((TextView) view, null, 57, "买方户籍");
            buyerCountListAdapter.setSelect(position, false);
        }
        if (view.getId() == R.id.switchCompat_family_witness_buyer) {
            if (((SwitchCompat) view).isChecked()) {
                mListBuyer.get(position).setJtjz("1");
            } else {
                mListBuyer.get(position).setJtjz("0");
            }
            buyerCountListAdapter.setSelect(position, true);
        }
    }

    /**
     * Applies picks for the property fields. A new property type re-lays out the seller rows and
     * refetches LPR data without opening the picker, because the LPR request sends the property
     * type.
     */
    public void onEvent(SelectLpEvent object) {
        String type = object.name;
        switch (type) {
            case "propertyType"://产属
                propertyType = object.key;
                updateViewSellers(propertyType);
                getLPRAndJd(false);
                break;
            case "tdytType"://土地用途
                tdyt = object.key;
                break;
            case "transferType"://转让方式
                zrfs = object.key;
                break;
        }
    }

    /**
     * Shows or hides the seller detail rows. First, with several sellers and a pending mode
     * change, it refreshes the adapter; with one seller it toggles the marital and "only home"
     * rows. Then a parameter of 1 shows the other-fees and months-paid rows, while any other value
     * shows the property tax and monthly repayment rows.
     */
    private void updateViewSellers(int propertyType) {
        if (countSellers > 1 && propertyOwnerListAdapter != null && isNeedUpdataSellers) {
            isNeedUpdataSellers = false;
            propertyOwnerListAdapter.updata(isShowRadioGroupSellers);
        } else {
            if (countSellers == 1) {
                if (isShowRadioGroupSellers) {
                    sellersRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
                    sellersMaritalStatusLayout.setVisibility(View.VISIBLE);
                } else {
                    sellersRadiogroupOnlyLayout.setVisibility(View.GONE);
                    sellersMaritalStatusLayout.setVisibility(View.GONE);
                }
            }
        }
        if (propertyType == 1) {
            qthfLayout.setVisibility(View.VISIBLE);
            ygfqsLayout.setVisibility(View.VISIBLE);
            // With parameter 1, the tax and repayment rows also depend on the field propertyType:
            // they show only for types 2 and 3.
            if (this.propertyType == 2 || this.propertyType == 3) {
                fcsLayout.setVisibility(View.VISIBLE);
                glylxLayout.setVisibility(View.VISIBLE);
                // The repaid-installments row needs a positive monthly repayment and a city other
                // than 中山.
                if (yglx > 0) {
                    if (beanInfo != null && !beanInfo.getCityName().contains("中山"))
                        yhkLayout.setVisibility(View.VISIBLE);
                    else
                        yhkLayout.setVisibility(View.GONE);
                } else {
                    yhkLayout.setVisibility(View.GONE);
                }

            } else {
                fcsLayout.setVisibility(View.GONE);
                glylxLayout.setVisibility(View.GONE);
                yhkLayout.setVisibility(View.GONE);
            }
        } else {
            qthfLayout.setVisibility(View.GONE);
            ygfqsLayout.setVisibility(View.GONE);

            fcsLayout.setVisibility(View.VISIBLE);
            glylxLayout.setVisibility(View.VISIBLE);
            if (yglx > 0) {
                if (beanInfo != null && !beanInfo.getCityName().contains("中山"))
                    yhkLayout.setVisibility(View.VISIBLE);
                else
                    yhkLayout.setVisibility(View.GONE);
            } else {
                yhkLayout.setVisibility(View.GONE);
            }
        }
        // Money still owed forces the monthly repayment row back on, whatever the branches above
        // decided.
        if (oweAmount > 0) {
            glylxLayout.setVisibility(View.VISIBLE);
            if (yglx > 0) {
                if (beanInfo != null && !beanInfo.getCityName().contains("中山"))
                    yhkLayout.setVisibility(View.VISIBLE);
                else
                    yhkLayout.setVisibility(View.GONE);
            } else {
                yhkLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Callers pass the buyer type. Type 1 restores commercial-loan defaults (payment type 2, 30
     * years if no term was set) and recomputes. Other types force one-off payment and hide the
     * payment and loan rows. The service-fee default is applied after both.
     */
    private void updateView(int countBuyer) {
        // The first branch handles a single buyer or no pending mode change by toggling the
        // single-buyer rows; otherwise the list adapter is refreshed.
        if (this.countBuyer <= 1 || buyerCountListAdapter == null || !isNeedUpdataBuyer) {
            if (this.countBuyer == 1) {
                if (isShowRadioGroupBuyer) {
                    buyerRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
                    buyerMaritalStatusLayout.setVisibility(View.VISIBLE);
                } else {
                    buyerRadiogroupOnlyLayout.setVisibility(View.GONE);
                    buyerMaritalStatusLayout.setVisibility(View.GONE);
                }
            }
        } else {
            isNeedUpdataBuyer = false;
            buyerCountListAdapter.updata(isShowRadioGroupBuyer);
        }
        if (countBuyer == 1) {
            buyerPayTypeLayout.setVisibility(View.VISIBLE);
            buyer_dkjs_type_layout.setVisibility(View.VISIBLE);
            buyerPayType = 2;
            tvBuyerPayType.setText("商业贷款");
            if (buyerDknx == -1) {
                buyerDknx = 30;
            }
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
     * Resets the loan inputs and results to a 3成 down payment. If no term is set it becomes 30
     * years, so switching payment type leaves a valid term. The down payment becomes 30 % of cjj,
     * for example 90 for cjj 300.
     */
    private void clearLoanData() {
        if (buyerDknx == -1) {
            buyerDknx = 30;
        }
        editBuyerCpfLoan.setText("0");
        editBuyerCommercialLoan.setText("0");
        tvCpfLoanCount.setText("");
        tvCommercialLoanCount.setText("");
        tvDownPaymentCount.setText("");
        tvDownPayment.setText("3成");
        buyerDownPayment = 3;
        downPaymentCount = GuideUtil.priceFormat(cjj * 0.3);
    }

    /**
     * 搜索客户
     */
    public void onEvent(CustomerInfoEvent event) {
        // Builds the result title and colours the search word red. For example the word "abc" with
        // 3 results gives "共找到 abc 3个搜索结果", with the span over "abc". The history list is swapped
        // for the result list.
        if (event.success) {
            String prefix = "共找到 ";
            String suffix = "个搜索结果";
            String text = prefix + searchName + " " + event.list.size() + suffix;
            int start = -1;
            if (!TextUtils.isEmpty(searchName)) {
                start = text.indexOf(searchName);
            }
            if (start != -1) {
                int end = start + searchName.length();
                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                searchTitle.setText(spannable);
            } else {
                searchTitle.setText(text);
            }
            searchHistoryListView.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            searchAdapter.updateData(event.list);
        } else {
            ToastUtil.showSingletonToast(this, event.errorMsg);
        }
    }

    /**
     * Shows the loan rows that match the payment type (2 commercial, 3 provident fund, 4 combined)
     * and the calculation mode. Ratio mode shows the down payment row and hides the amount inputs
     * except the provident amount in combined mode; custom mode shows the amount inputs and hides
     * the down payment row.
     */
    private void updateLoanInfoView() {
        // Without base rates it only requests them. onEvent(RateEvent) calls this method again
        // once they arrive, because the hint text reads mEvent.
        if (!isHasGetRate) {
            getRate();
        } else if (buyerPayType == 1) {
            loanInfoLayout.setVisibility(View.GONE);
        } else if (buyerDkjsType == 1) {
            downPaymentLayout.setVisibility(View.VISIBLE);
            if (buyerPayType == 2) {
                loanInfoLayout.setVisibility(View.VISIBLE);

                buyerCpfLoanLayout.setVisibility(View.GONE);
                buyerCommercialLoanLayout.setVisibility(View.GONE);

                cpfLoanCountLayout.setVisibility(View.GONE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);

                mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                mBuyerCpfLoanInterestLayout.setVisibility(View.GONE);
                mLoanInterestTishiLayout.setVisibility(View.VISIBLE);
                mTvLoanInterestTishi.setText("最新商贷基准利率为：" + mEvent.sydkll + "%");
            } else if (buyerPayType == 4) {
                loanInfoLayout.setVisibility(View.VISIBLE);

                buyerCpfLoanLayout.setVisibility(View.VISIBLE);
                buyerCommercialLoanLayout.setVisibility(View.GONE);

                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);

                mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);
                mLoanInterestTishiLayout.setVisibility(View.VISIBLE);
                mTvLoanInterestTishi.setText("最新的商贷和公积金基准利率为：" + mEvent.sydkll + "%," + mEvent.gjjdkll + "%");
            } else if (buyerPayType == 3) {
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

        } else if (buyerDkjsType == 2) {
            if (buyerPayType == 2) {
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
            } else if (buyerPayType == 4) {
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
            } else if (buyerPayType == 3) {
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


    /**
     * With several buyers the shares are summed. A total under 100, or buyer type 2, forces
     * one-off payment and hides the loan rows; for example 60 + 30 = 90 forces it and 60 + 40
     * allows loans again.
     */
    private void cheakPortion() {
        if (countBuyer == 1) return;
        mListBuyer = buyerCountListAdapter.getList();
        int sumFe = 0;
        for (int i = 0; i < mListBuyer.size(); i++) {
            sumFe += Integer.valueOf(mListBuyer.get(i).getFe());
        }
        if (sumFe < 100 || buyerType == 2) {
            buyerPayTypeLayout.setVisibility(View.GONE);
            loanInfoLayout.setVisibility(View.GONE);
            buyerPayType = 1;
            tvBuyerPayType.setText("一次性付款");
        } else {
            buyerPayTypeLayout.setVisibility(View.VISIBLE);
            if (buyerPayType != 1) {
                loanInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Recomputes the down payment and loan amounts from the price, ratio, payment type and any
     * typed amounts, and updates isCheckLoan, which checkDataBuyer enforces. lpNameInfo must be
     * set, because its city name picks the base: the appraisal total for 中山, the deal price
     * elsewhere.
     */
    private void getLoanCount() {
        cpfLoanCount = 0;
        commercialLoanCount = 0;
        if (lpNameInfo.getCityName().startsWith("中山")) {
            // 中山按评估单价乘建筑面积计算评估总价
            pgzj = pgdj * Double.valueOf(beanInfo.getJzmj()) / 10000;
        }
        // Ratio mode: the down payment is base × ratio / 10 and the loan is the rest. For example
        // cjj 300 and ratio 3 give 90 down and a 210 loan. For 中山 with pgdj 20000 and 100 m², pgzj
        // is 200, the loan is 140 and the shown down payment is 300 − 140 = 160.
        if (buyerDkjsType == 1) {
            if (buyerPayType == 3) {
                if (lpNameInfo.getCityName().startsWith("中山")) {
                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10);
                    cpfLoanCount = pgzj - downPaymentCount;
                } else {
                    downPaymentCount = GuideUtil.priceFormat(cjj * buyerDownPayment / 10);
                    cpfLoanCount = cjj - downPaymentCount;
                }

                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.GONE);
                tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(cjj - cpfLoanCount)));
                tvCpfLoanCount.setText(GuideUtil.priceFormat(String.valueOf(cpfLoanCount)));
                commercialLoanCount = 0;
                isCheckLoan = true;
            } else if (buyerPayType == 2) {
                if (lpNameInfo.getCityName().startsWith("中山")) {
                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10);
                    commercialLoanCount = pgzj - downPaymentCount;
                } else {
                    downPaymentCount = GuideUtil.priceFormat(cjj * buyerDownPayment / 10);
                    commercialLoanCount = cjj - downPaymentCount;
                }

                cpfLoanCountLayout.setVisibility(View.GONE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);
                tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(cjj - commercialLoanCount)));
                tvCommercialLoanCount.setText(GuideUtil.priceFormat(String.valueOf(commercialLoanCount)));
                cpfLoanCount = 0;
                isCheckLoan = true;

            } else if (buyerPayType == 4) {
                if (lpNameInfo.getCityName().startsWith("中山")) {
                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10);
                    totalLoanCount = pgzj - downPaymentCount;
                    tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(cjj - totalLoanCount)));
                } else {
                    downPaymentCount = GuideUtil.priceFormat(cjj * buyerDownPayment / 10);
                    totalLoanCount = cjj - downPaymentCount;
                    tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(downPaymentCount)));
                }

                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);
                // In combined ratio mode the typed provident amount is taken from the total loan
                // and the commercial part is the remainder; with an empty input it returns early
                // and leaves isCheckLoan as it was.
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString()))
                    return;
                cpfLoanCount = Double.valueOf(editBuyerCpfLoan.getText().toString());
                commercialLoanCount = totalLoanCount - cpfLoanCount;
                if (cpfLoanCount > totalLoanCount) {
                    ToastUtil.showSingletonToast(this, "贷款金额超过贷款最高限额");
                    isCheckLoan = false;
                } else {
                    isCheckLoan = true;
                    tvCpfLoanCount.setText(GuideUtil.priceFormat(String.valueOf(cpfLoanCount)));
                    tvCommercialLoanCount.setText(GuideUtil.priceFormat(String.valueOf(totalLoanCount - cpfLoanCount)));
                }
            }
        } else if (buyerDkjsType == 2) {
            // Custom mode caps the total loan at 70 % of the base. For example cjj 300 allows 210,
            // so a typed commercial loan of 220 shows the limit toast and sets isCheckLoan to
            // false. The down payment is the price minus the typed loans.
            if (lpNameInfo.getCityName().startsWith("中山")) {
                totalLoanCount = pgzj * 0.7f;
            } else {
                totalLoanCount = cjj * 0.7f;
            }
            buyerDownPayment = 0;
            if (buyerPayType == 4) {
                if (TextUtils.isEmpty(editBuyerCommercialLoan.getText().toString()) || TextUtils.isEmpty(editBuyerCpfLoan.getText().toString()))
                    return;
                cpfLoanCount = Double.valueOf(editBuyerCpfLoan.getText().toString());
                commercialLoanCount = Double.valueOf(editBuyerCommercialLoan.getText().toString());
                if (cpfLoanCount + commercialLoanCount > totalLoanCount) {
                    ToastUtil.showSingletonToast(this, "贷款金额超过贷款最高限额");
                    isCheckLoan = false;
                } else {
                    isCheckLoan = true;
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    downPaymentCount = cjj - (cpfLoanCount + commercialLoanCount);
                    tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(downPaymentCount)));
                    tvCpfLoanCount.setText(GuideUtil.priceFormat(String.valueOf(cpfLoanCount)));
                    tvCommercialLoanCount.setText(GuideUtil.priceFormat(String.valueOf(commercialLoanCount)));
                }
            } else if (buyerPayType == 2) {
                if (TextUtils.isEmpty(editBuyerCommercialLoan.getText().toString()))
                    return;
                commercialLoanCount = Double.valueOf(editBuyerCommercialLoan.getText().toString());
                cpfLoanCount = 0;
                if (commercialLoanCount > totalLoanCount) {
                    ToastUtil.showSingletonToast(this, "贷款金额超过贷款最高限额");
                    isCheckLoan = false;
                } else {
                    isCheckLoan = true;
                    cpfLoanCountLayout.setVisibility(View.GONE);
                    commercialLoanCountLayout.setVisibility(View.VISIBLE);
                    downPaymentCount = cjj - commercialLoanCount;
                    tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(downPaymentCount)));
                    tvCommercialLoanCount.setText(GuideUtil.priceFormat(String.valueOf(commercialLoanCount)));
                }

            } else if (buyerPayType == 3) {
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString()))
                    return;
                cpfLoanCount = Double.valueOf(editBuyerCpfLoan.getText().toString());
                commercialLoanCount = 0;
                if (cpfLoanCount > totalLoanCount) {
                    ToastUtil.showSingletonToast(this, "贷款金额超过贷款最高限额");
                    isCheckLoan = false;
                } else {
                    isCheckLoan = true;
                    cpfLoanCountLayout.setVisibility(View.VISIBLE);
                    commercialLoanCountLayout.setVisibility(View.GONE);
                    downPaymentCount = cjj - cpfLoanCount;
                    tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(downPaymentCount)));
                    tvCpfLoanCount.setText(GuideUtil.priceFormat(String.valueOf(cpfLoanCount)));
                }

            }
        }
    }


    /**
     * Opens the common selector with the type code and title as arguments and the views it may
     * fill; the pick comes back through the seller, buyer or property select events.
     */
    public void showSelecet(TextView v, TextView v2, int type, String titile) {
        mGuideCommonSelectFragment = new GuideCommonSelectFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", titile);
        mGuideCommonSelectFragment.setArguments(args);
        mGuideCommonSelectFragment.setView2(v, v2);
        mGuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
    }

    /**
     * Same as showSelecet but for the loan-rate selector, whose picks arrive in
     * onEvent(LoanEvent).
     */
    public void showLoanSelecet(TextView v, TextView v2, int type, String titile) {
        mGuideLoanSelectFragment = new GuideLoanSelectFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", titile);
        mGuideLoanSelectFragment.setArguments(args);
        mGuideLoanSelectFragment.setView2(v, v2);
        mGuideLoanSelectFragment.show(getSupportFragmentManager(), "fragment");
    }

    /**
     * Builds the full-screen customer search popup: a result list, a history list from
     * preferences, and a search field wired to getCustomerListData.
     */
    private void initPopupWindow() {
        final View contentView = getLayoutInflater().inflate(R.layout.popwindow_customer_search, null);
        searchTitle = (TextView) contentView.findViewById(R.id.search_title);
        searchListView = (RecyclerView) contentView.findViewById(R.id.listview_search);
        searchListView.setLayoutManager(new LinearLayoutManager(this));
        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new CustomerSearchAdapter(this, new ArrayList<CustomerEntity>());
        searchAdapter.setOnItemClickListener(new CustomerSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(CustomerEntity info) {
                // Choosing a customer shows surname plus given name, hides the keyboard on the
                // next loop pass and dismisses the popup.
                tvBuyerName.setText(info.getSurName() + info.getName());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        SystemUtils.hideInput(ModifyGuideActivity.this);
                    }
                }, 0);
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }
        });
        searchListView.setAdapter(searchAdapter);
        //搜索历史
        searchHistoryListView = (RecyclerView) contentView.findViewById(R.id.listview_search_history);
        searchHistoryListView.setLayoutManager(new LinearLayoutManager(this));
        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        searchHistoryListView.setHasFixedSize(true);
        searchHistoryListView.setItemAnimator(new DefaultItemAnimator());
        searchHistoryAdapter = new CustomerSearchHistoryAdapter(this, PreferenceUtils.getInstance(this).getSearchHistory());
        searchHistoryAdapter.setOnItemClickListener(new CustomerSearchHistoryAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(String _searchName) {
                // A history entry reruns the search with that word.
                searchName = _searchName;
                getCustomerListData(searchName);
            }
        });
        searchHistoryListView.setAdapter(searchHistoryAdapter);

        // Any touch on the popup's root view dismisses it; returning false lets the touch go on to
        // the views below.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                return false;
            }
        });
        // Focusable so the search field can get the keyboard; the semi-transparent background
        // covers the form.
        searchWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));

        // The popup is laid over the title bar by offsetting it up by the bar's height. If the bar
        // is not attached to a window yet, showing waits for the attach callback, which then
        // removes itself.
        final View anchorView = findViewById(R.id.title_layout);
        if (null != anchorView.getWindowToken()) {
            searchWindow.showAsDropDown(
                    anchorView,
                    0,
                    -anchorView.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (null != v.getWindowToken()) {
                        searchWindow.showAsDropDown(
                                anchorView,
                                0,
                                -anchorView.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        // Forces the keyboard open once the popup has been posted.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 0);
        View view = searchWindow.getContentView();
        final EditText searchEdt = (EditText) view.findViewById(R.id.edt_searchinfo);
        final TextView cancelBtn = (TextView) view.findViewById(R.id.btn_cancel);
        final TextView okBtn = (TextView) view.findViewById(R.id.btn_ok);
        final ImageView searchDel = (ImageView) view.findViewById(R.id.search_delete);
        // Restores the last search word with the cursor at its end.
        searchEdt.setText(searchName);
        Editable etmb = searchEdt.getText();
        Selection.setSelection(etmb, etmb.length());//设置光标的位置
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                searchName = searchEdt.getText().toString().trim();

                // Empty or blank words are not searched.
                if (!TextUtils.isEmpty(searchName)) {

                    getCustomerListData(searchName);
                }

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Cancel clears the search word, hides the keyboard and dismisses the popup.
                if (!isFinishing() && searchWindow != null && searchWindow.isShowing()) {
                    searchName = "";
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            SystemUtils.hideInput(ModifyGuideActivity.this);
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
                // Keeps searchName in step with the field and shows the clear icon only while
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
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {     //设置软件盘的搜索键
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {// 输入完后按键盘上的搜索键
                // The keyboard's search key searches only for non-blank text while the popup is
                // showing; returning false keeps the default editor handling.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchName = searchEdt.getText().toString().trim();
                        if (null != searchWindow && searchWindow.isShowing()) {
                            getCustomerListData(searchName);
                        }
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
     * Sends the keyword and the current worker id; the results come back in
     * onEvent(CustomerInfoEvent). The history stores the field searchName, which every caller sets
     * to the same word just before calling.
     */
    private void getCustomerListData(String serachName) {
        String workId = UserPreferenceUtils.getInstance(this).getWorkerId();
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", serachName);
        params.put("workerId", workId);
        GuideApi.getCustomerInfo(this, params);
        if (!GuideUtil.isSearchHistory(serachName, PreferenceUtils.getInstance(this).getSearchHistory())) {
            PreferenceUtils.getInstance(this).setSearchHistory(searchName);
        }
    }
    /**
     * Clears the building, unit and areas from the form and the entity, because they belong to the
     * previous property.
     */
    private void clearDgFhInfo() {
        tvFh.setText("");
        editMj.setText("");
        editTNMj.setText("");
        mTnmjCount.setText("");
        beanInfo.setDgId(null);
        beanInfo.setDgName(null);
        beanInfo.setFhId(null);
        beanInfo.setFhName(null);
        beanInfo.setTnmj(null);
    }
    /**
     * 获取楼盘信息
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 258, the property search, is handled. A missing Intent or property
        // leaves the form unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 258) {//返回楼盘信息
            if (null == data) return;
            LpNameEntity lpNameInfo = data.getParcelableExtra("lpNameInfo");

            if (null == lpNameInfo) return;

            this.lpNameInfo = lpNameInfo;
            if (!TextUtils.isEmpty(lpNameInfo.getCityName())) {
                tvLpName.setText(lpNameInfo.getCityName() + "　" + lpNameInfo.getName());
            } else {
                tvLpName.setText(lpNameInfo.getName());
            }
            // The city decides the rows: 中山 shows the appraisal price and hides the commissions
            // and guide price; 深圳 shows both commissions and the guide-price button and stores
            // comId; other cities show neither the appraisal price nor the button.
            if(lpNameInfo.getCityName().startsWith("中山")){
                pgdjLayout.setVisibility(View.VISIBLE);
                yjLayout.setVisibility(View.GONE);
                tvZdj.setVisibility(View.GONE);
            } else {
                if(lpNameInfo.getCityName().startsWith("深圳")){
                    yjLayout.setVisibility(View.VISIBLE);
                }
                pgdjLayout.setVisibility(View.GONE);
                if(lpNameInfo.getCityName().startsWith("深圳")){
                    tvZdj.setVisibility(View.VISIBLE);
                    comId = lpNameInfo.getId();
                } else {
                    tvZdj.setVisibility(View.GONE);
                }
            }
            mRjlCount.setText(TextUtils.isEmpty(lpNameInfo.getCubageRate()) ? "1" : lpNameInfo.getCubageRate());
            // The old building and unit are cleared before the new property is posted. The
            // LpNameEntity handler below then applies the city defaults.
            clearDgFhInfo();
            EventBus.getDefault().post(lpNameInfo);

        }
    }

    /**
     * Requests building and unit data for a community id behind a loading dialog.
     */
    private void getDgFhListData(String id) {
        showLoadDialog(this, "正在请求信息");
        Map<String, String> params = new HashMap<>();
        params.put("comId", id);
        GuideApi.queryDgFhInfoByComId(this, params);
    }

    /**
     * Applies the chosen building and unit: label, areas and original certificate price go into
     * the form, and the ids and names go into beanInfo.
     */
    public void onEvent(BuildHouseEvent entity) {
        tvFh.setText(entity.buildingName + "　" + entity.houseNoName);
        editMj.setText(null == entity.buildArea ? "" : entity.buildArea);
        beanInfo.setDgId(String.valueOf(entity.buildingId));
        beanInfo.setDgName(entity.buildingName);
        beanInfo.setFhId(String.valueOf(entity.houseNoId));
        beanInfo.setFhName(entity.houseNoName);
        beanInfo.setTnmj(entity.indoorArea);
        mTnmjCount.setText(TextUtils.isEmpty(entity.indoorArea) ? "" :entity.indoorArea + " m²");
        editYfczj.setText(TextUtils.isEmpty(entity.yfczj) ? "" : entity.yfczj);
    }

    /**
     * The checks run in order and stop at the first failure. Each one writes the fields it accepts
     * into beanInfo, so a failure later on leaves the earlier writes in place.
     */
    public boolean checkData() {
        return checkDataLpView() && checkDataSellers() && checkDataBuyer();
    }
    /**
     * A property is required, and its city, names, area and plot ratio (default "1") are copied
     * into beanInfo. Then the building and unit, area, property type, transfer method, price,
     * original price and transfer price must all be filled.
     */
    public boolean checkDataLpView() {
            if (null == this.lpNameInfo) {
                ToastUtil.showSingletonToast(this, "请选择楼盘");
                return false;
            } else {
                beanInfo.setCityId(this.lpNameInfo.getCity());
                beanInfo.setCityName(this.lpNameInfo.getCityName());
                beanInfo.setLpId(this.lpNameInfo.getId());
                beanInfo.setLpName(this.lpNameInfo.getName());
                beanInfo.setCqmc(this.lpNameInfo.getAreaName());
                if (TextUtils.isEmpty(this.lpNameInfo.getCubageRate())) {
                    beanInfo.setRjl("1");
                } else {
                    beanInfo.setRjl(this.lpNameInfo.getCubageRate());
                }
            }
            if (TextUtils.isEmpty(tvFh.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请选择栋阁房号");

                return false;
            }
            if (TextUtils.isEmpty(editMj.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请输入建筑面积");

                return false;
            } else {
                beanInfo.setJzmj(editMj.getText().toString());
            }
            if(!TextUtil.isEmptyContent(editTNMj.getText().toString())){
                beanInfo.setTnmj(editTNMj.getText().toString());
            } else {
                beanInfo.setTnmj("");
            }
            if (TextUtils.isEmpty(tvWylx.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请选择物业类型");

                return false;
            } else {
                beanInfo.setWylx(this.propertyType);
                beanInfo.setTdyt(tdyt);
            }
            if (TextUtils.isEmpty(tvZrfs.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请选择转让方式");

                return false;
            } else {
                beanInfo.setZrfs(this.zrfs);
            }
            // A lone "." is rejected because it cannot be parsed as the price.
            if (TextUtils.isEmpty(editCjj.getText().toString()) || ".".equals(editCjj.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请输入成交价");

                return false;
            } else {
                cjj = Double.valueOf(editCjj.getText().toString());
                beanInfo.setCjj(editCjj.getText().toString());
            }
            if(TextUtils.isEmpty(editYfczj.getText().toString())){
                ToastUtil.showSingletonToast(this, "请输入原房产证价");

                return false;
            } else {
                beanInfo.setYfczj(editYfczj.getText().toString());
            }
            if(TextUtils.isEmpty(editGhj.getText().toString())){
                ToastUtil.showSingletonToast(this, "请输入过户计税价");

                return false;
            } else {
                beanInfo.setGhj(editGhj.getText().toString());
            }
        // Customer and owner commissions are required only for 深圳 and 中山.
        if( beanInfo.getCityName().contains("深圳") || beanInfo.getCityName().contains("中山")) {
            if (TextUtils.isEmpty(editKhyj.getText().toString())) {

                ToastUtil.showSingletonToast(this, "请先输客户佣金");
                return false;
            } else {
                beanInfo.setKhyj(editKhyj.getText().toString());
            }
            if (TextUtils.isEmpty(editYzyj.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请先输业主佣金");

                return false;
            } else {
                beanInfo.setYzyj(editYzyj.getText().toString());
            }
        }
                // 中山 also needs the appraisal unit price, and pgdj is refreshed from it for the
                // loan math.
                if(this.lpNameInfo.getCityName().startsWith("中山")){
                    if (TextUtils.isEmpty(editPgdj.getText().toString()) || ".".equals(editPgdj.getText().toString())) {//中山评估单价必填
                        ToastUtil.showSingletonToast(this, "请输入评估单价");

                        return false;
                    } else {
                        beanInfo.setPgdj(editPgdj.getText().toString());
                        pgdj = Double.valueOf(editPgdj.getText().toString());
                    }
                }

        return true;
    }

    /**
     * Builds a new seller group that keeps the stored group id and replaces the entity's seller
     * list. With several sellers each row needs a registration date and the shares must add up to
     * exactly 100, so 50 + 40 is rejected. Local rows lose their family-witness value.
     */
    public boolean checkDataSellers() {
        DealGuideInfoEntity.DealInfoSellersEntity dealInfoSellersEntity = new DealGuideInfoEntity.DealInfoSellersEntity();
        dealInfoSellersEntity.setId(beanInfo.getDealInfoSellers().get(0).getId());

        dealInfoSellersEntity.setSellerLx(sellersType);
        if (countSellers > 1) {
            mList = propertyOwnerListAdapter.getList();
            int sumFe = 0;
            for (int i = 0; i < mList.size(); i++) {
                sumFe += Integer.valueOf(mList.get(i).getFe());
                if (TextUtils.isEmpty(mList.get(i).getDjrq())) {
                    ToastUtil.showSingletonToast(this, "请选择 产权人" + (i + 1) + " 购买年限");
                    return false;
                } else if (mList.get(i).getHj() == 1) {
                    /*如果是本地户籍，置空家庭居住证编号*/
                    mList.get(i).setJtjz(null);
                }
                // The holding-period value is cleared on every seller before sending.
                mList.get(i).setFcznx(null);
            }
            if (sumFe != 100) {
                ToastUtil.showSingletonToast(this, "产权人份额总和必须是100%");
                return false;
            }

            dealInfoSellersEntity.setSellerJsons(mList);
        } else {
            // A single seller gets share 100 and the shown date. Without row mode the marital and
            // home-count values are cleared. An empty registration defaults to 1 (local).
            if (TextUtils.isEmpty(tvRegisterTime.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请选择购买年限");
                return false;
            }
            propertyOwner.setDjrq(tvRegisterTime.getText().toString());
            propertyOwner.setFcznx(null);
            mList.clear();
            propertyOwner.setFe("100");
            if (!isShowRadioGroupSellers) {// 隐藏婚姻状态单选
                propertyOwner.setHyzk(null);
                propertyOwner.setMfjtwyzz(null);
            }
            if (!TextUtils.isEmpty(tvSellersCensusRegister.getText().toString())) {
                propertyOwner.setHj(sellersRegister);
            } else {/*户籍没选填充默认值为1，表示为本地户籍*/
                sellersRegister = 1;
                propertyOwner.setHj(sellersRegister);
            }
            if (sellersRegister == 1) {/*本地户籍,置空家庭居住证编号*/
                sellerMfjtjz = null;
                propertyOwner.setJtjz(null);
            } else {
                // If the witness flag was nulled by an earlier local submit, it is read back from
                // the switch.
                if (sellerMfjtjz == null) {
                    sellerMfjtjz = switchCompatFamilyWitnessSellers.isChecked() ? "1" : "0";
                }
                propertyOwner.setJtjz(sellerMfjtjz);
            }

            mList.add(propertyOwner);
            dealInfoSellersEntity.setSellerJsons(mList);
        }

        // Each optional amount is sent only when it is filled and its row is visible; otherwise
        // the field is sent as null.
        if (!TextUtils.isEmpty(editQthf.getText().toString()) && qthfLayout.getVisibility() == View.VISIBLE) {
            dealInfoSellersEntity.setSellerQthf(editQthf.getText().toString());
        } else {
            dealInfoSellersEntity.setSellerQthf(null);
        }

        if (!TextUtils.isEmpty(editYgfqs.getText().toString()) && ygfqsLayout.getVisibility() == View.VISIBLE) {
            dealInfoSellersEntity.setYgfqs(editYgfqs.getText().toString());
        } else {
            dealInfoSellersEntity.setYgfqs(null);
        }

        if (!TextUtils.isEmpty(editFcs.getText().toString()) && fcsLayout.getVisibility() == View.VISIBLE) {
            dealInfoSellersEntity.setSellerFcs(editFcs.getText().toString());
        } else {
            dealInfoSellersEntity.setSellerFcs(null);
        }

        // A monthly repayment that does not parse becomes 10000, a positive value, so the
        // repaid-installments check below still applies.
        if (!TextUtils.isEmpty(editGlylx.getText().toString()) && glylxLayout.getVisibility() == View.VISIBLE) {

            try {
                yglx = Double.valueOf(editGlylx.getText().toString());
            } catch (Exception e) {
                yglx = 10000;
            }
            dealInfoSellersEntity.setSellerGlylx(editGlylx.getText().toString());
        } else {
            yglx = 0d;
            dealInfoSellersEntity.setSellerGlylx(null);
        }

        if (!TextUtils.isEmpty(editYhk.getText().toString()) && yhkLayout.getVisibility() == View.VISIBLE) {
            dealInfoSellersEntity.setSellerGlzqs(editYhk.getText().toString());
        } else {
            dealInfoSellersEntity.setSellerGlzqs(null);
        }

        // An empty amount owed is sent as "0"; unparseable text becomes 10000, which counts as
        // owing money.
        if (!TextUtils.isEmpty(editYzqkye.getText().toString())) {
            try {
                oweAmount = Double.valueOf(editYzqkye.getText().toString());
            } catch (Exception e) {
                oweAmount = 10000;
            }
            dealInfoSellersEntity.setSellerYzqkye(editYzqkye.getText().toString());
        } else {
            oweAmount = 0d;
            dealInfoSellersEntity.setSellerYzqkye("0");
        }
        // When money is owed, outside 中山 a positive repayment requires the repaid installments, a
        // redemption method is always required, and the penalty is required while its row shows.
        if (oweAmount > 0) {
            if (yglx > 0 && TextUtil.isEmptyContent(editYhk.getText().toString()) && (beanInfo != null && !beanInfo.getCityName().contains("中山"))) {
                ToastUtil.showSingletonToast(ModifyGuideActivity.this, "请输入已还款期数");
                return false;
            }
            if (TextUtils.isEmpty(tvSlfs.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请选择赎楼方式");
                return false;
            } else {
                dealInfoSellersEntity.setSlfs(shulouType);
            }
            if (yzslfxLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(tvYzslfx.getText().toString())) {
                    ToastUtil.showSingletonToast(this, "请选择赎业主赎楼罚息");
                    return false;
                } else {
                    dealInfoSellersEntity.setYzsllx(shulouFaxi);
                }
            } else {//隐藏
                dealInfoSellersEntity.setYzsllx(null);
            }

            // 深圳 with method 1 needs both rates in the range above 0 up to 100, for example 0.5
            // passes and 0 or 120 fail. In every other case both rates are sent empty.
            if (shulouType == 1 && beanInfo.getCityName().contains("深圳")) {
                /*费率范围：大于0，最多100*/
                if (TextUtils.isEmpty(edit_sldbffl.getText().toString())) {
                    ToastUtil.showSingletonToast(this, "请输入赎楼担保费费率");
                    return false;
                }
                if (Double.valueOf(edit_sldbffl.getText().toString()) <= 0) {
                    ToastUtil.showSingletonToast(this, "赎楼担保费费率最多100，最少0.01");
                    return false;
                } else if (Double.valueOf(edit_sldbffl.getText().toString()) > 100) {
                    ToastUtil.showSingletonToast(this, "赎楼担保费费率最多100，最少0.01");
                    return false;
                } else {
                    beanInfo.setSldbffl(edit_sldbffl.getText().toString());
                }
                if (TextUtils.isEmpty(edit_dqjklxfl.getText().toString())) {
                    ToastUtil.showSingletonToast(this, "请输入短期借款利息费率");
                    return false;
                }
                if (Double.valueOf(edit_dqjklxfl.getText().toString()) <= 0) {
                    ToastUtil.showSingletonToast(this, "短期借款利息费率最多100，最少0.01");
                    return false;
                } else if (Double.valueOf(edit_dqjklxfl.getText().toString()) > 100) {
                    ToastUtil.showSingletonToast(this, "短期借款利息费率最多100，最少0.01");
                    return false;
                } else {
                    beanInfo.setDqjklxfl(edit_dqjklxfl.getText().toString());
                }
            } else {
                beanInfo.setSldbffl("");
                beanInfo.setDqjklxfl("");
            }
        } else {
            /*中山仍需选择赎楼方式*/
            if (beanInfo.getCityName().contains("中山")) {
                if (TextUtils.isEmpty(tvSlfs.getText().toString())) {
                    ToastUtil.showSingletonToast(this, "请选择赎楼方式");
                    return false;
                } else {
                    dealInfoSellersEntity.setSlfs(shulouType);
                }
            }
            dealInfoSellersEntity.setSldqjksj(null);
            dealInfoSellersEntity.setYzsllx(null);
            beanInfo.setSldbffl("");
            beanInfo.setDqjklxfl("");
        }

        // 将卖方数据放入总数据类
        List<DealGuideInfoEntity.DealInfoSellersEntity> listSellers = new ArrayList<>();
        listSellers.add(dealInfoSellersEntity);
        beanInfo.setDealInfoSellers(listSellers);
        return true;
    }

    /**
     * Resets the selected seller row and hides both hint rows. propertyOwnerListAdapter must
     * already exist, so this can only run after initSellersView.
     */
    private void clearAllTishi(){
        /*清除重新选择产权人，其他提示文字*/
        propertyOwnerListAdapter.setSelect(-1);
        qthfTishiLayout.setVisibility(View.GONE);
        sldqdksjTishiLayout.setVisibility(View.GONE);
    }

    /**
     * getLoanCount runs first so that the amounts and isCheckLoan reflect the current inputs. A
     * new buyer group keeps the stored id and replaces the entity's buyer list.
     */
    public boolean checkDataBuyer() {
        getLoanCount();
        buyerCountListAdapter.setSelect(-1, false);
        // 将买方数据放入总数据类
        DealGuideInfoEntity.DealInfoBuysEntity dealInfoBuysEntity = new DealGuideInfoEntity.DealInfoBuysEntity();
        dealInfoBuysEntity.setId(beanInfo.getDealInfoBuys().get(0).getId());

        dealInfoBuysEntity.setBuyLx(buyerType);
        // A single buyer gets share 100, and without row mode the home-count and marital values
        // are cleared. An empty registration defaults to 1 (local), which also clears the witness
        // value.
        if (countBuyer == 1) {
            mListBuyer.clear();
            if (isShowRadioGroupBuyer) {
                buyer.setFe("100");
            } else {// 隐藏婚姻状态单选
                buyer.setFe("100");
                buyer.setMfjtwyzz(null);
                buyer.setHyzk(null);
            }
            if (!TextUtils.isEmpty(tvBuyerCensusRegister.getText().toString())) {
                buyer.setHj(buyerRegister);
            } else {/*户籍没选填充默认值为1，表示为本地户籍*/
                buyerRegister = 1;
                buyer.setHj(buyerRegister);
            }
            if (buyerRegister == 1) {/*本地户籍,置空家庭居住证编号*/
                buyJtjz = null;
                buyer.setJtjz(null);
            } else {
                buyer.setJtjz(buyJtjz);
            }

            mListBuyer.add(buyer);
            dealInfoBuysEntity.setBuyJsons(mListBuyer);
        } else {
            mListBuyer = buyerCountListAdapter.getList();
            int sumFe = 0;
            for (int i = 0; i < mListBuyer.size(); i++) {
                sumFe += Integer.valueOf(mListBuyer.get(i).getFe());
                if (mListBuyer.get(i).getHj() == 1) {
                    mListBuyer.get(i).setJtjz(null);
                }
            }
            // Buyer shares may total less than 100, but not more; for example 70 + 40 is rejected.
            if (sumFe > 100) {
                ToastUtil.showSingletonToast(ModifyGuideActivity.this, "购买人份额总和不能大于100%");
                return false;
            }
            dealInfoBuysEntity.setBuyJsons(mListBuyer);
        }

        if (!isCheckLoan) {
            ToastUtil.showSingletonToast(ModifyGuideActivity.this, "贷款金额超过贷款最高限额");
            return false;
        }

        // Buyer type 2 always submits payment type 1, whatever is selected.
        if (buyerType == 2) {
            dealInfoBuysEntity.setBuyFkfs(1);
        } else {
            dealInfoBuysEntity.setBuyFkfs(buyerPayType);
        }

        // Each fee row that is visible for the city must be filled before submit.
        if (rlJyfwf.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(editJyfwf.getText().toString().trim())) {
                ToastUtil.showSingletonToast(this, "请先输入交易服务费");
                return false;
            } else {
                beanInfo.setJyfwf(editJyfwf.getText().toString().trim());
            }
        }
        if (rlKHfwf.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(editKhfwf.getText().toString().trim())) {
                ToastUtil.showSingletonToast(this, "请先输入客户过户服务费");
                return false;
            } else {
                beanInfo.setGhfwfKh(editKhfwf.getText().toString().trim());
            }
        }
        if (rlYzfwf.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(editYzfwf.getText().toString().trim())) {
                ToastUtil.showSingletonToast(this, "请先输入业主过户服务费");
                return false;
            } else {
                beanInfo.setGhfwfYz(editYzfwf.getText().toString().trim());
            }
        }
        // Lawyer fees are required only for cities starting with 中山 and are sent empty elsewhere.
        if (beanInfo.getCityName().startsWith("中山")) {
            if       (TextUtils.isEmpty(editLsf.getText().toString().trim())) {
                ToastUtil.showSingletonToast(this, "请先输入律师费");
                return false;
            } else {
                beanInfo.setLsf(editLsf.getText().toString().trim());
            }
        } else {
            beanInfo.setLsf("");
        }


        /*
         * 需要贷款时校验贷款信息
         */
        if (loanInfoLayout.getVisibility() == View.VISIBLE && buyerPayType != 1) {

            // The ratio is sent only while the down payment row shows a value; otherwise it is
            // sent as 0, which means custom amounts.
            if (downPaymentLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(tvDownPayment.getText().toString())) {// 首付成数（为空视为0）
                dealInfoBuysEntity.setSfcs(buyerDownPayment);
            } else {
                dealInfoBuysEntity.setSfcs(0);
            }

            if (TextUtils.isEmpty(tvBuyerLoanYears.getText().toString())) {// 贷款年限
                ToastUtil.showSingletonToast(ModifyGuideActivity.this, "请选择贷款年限");
                return false;
            } else if (buyerDknx != -1) {
                dealInfoBuysEntity.setBuyDknx(buyerDknx);
            } else {
                ToastUtil.showSingletonToast(ModifyGuideActivity.this, "请选择贷款年限");
                return false;
            }

            if (!TextUtils.isEmpty(tvBuyerLoanType.getText().toString())) {// 还款方式（为空默认为1）
                dealInfoBuysEntity.setBuyYghkfs(buyerHkfs);
            } else {
                dealInfoBuysEntity.setBuyYghkfs(1);
            }
            // A visible amount input must hold something other than "0". A hidden one submits the
            // computed amount from getLoanCount.
            if (buyerCpfLoanLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString()) || ("0").equals(editBuyerCpfLoan.getText().toString())) {
                    ToastUtil.showSingletonToast(ModifyGuideActivity.this, "请输入买方公积金贷款金额");
                    return false;
                }
                dealInfoBuysEntity.setBuyMfgjjdk(editBuyerCpfLoan.getText().toString());
            } else {
                dealInfoBuysEntity.setBuyMfgjjdk(String.valueOf(cpfLoanCount));  // 计算出的公积金贷款金额
            }

            if (buyerCommercialLoanLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(editBuyerCommercialLoan.getText().toString()) || ("0").equals(editBuyerCommercialLoan.getText().toString())) {
                    ToastUtil.showSingletonToast(ModifyGuideActivity.this, "请输入买方商业贷款金额");
                    return false;
                }
                dealInfoBuysEntity.setBuyMfsydk(editBuyerCommercialLoan.getText().toString());
            } else {
                dealInfoBuysEntity.setBuyMfsydk(String.valueOf(commercialLoanCount));   // 计算出的商业贷款金额
            }
            //设置商贷利率基点子项
            if (mBuyerCommercialLoanInterestLayout.getVisibility() == View.VISIBLE) {
                // The commercial rate and its detail are sent only while the commercial rate row
                // shows; the provident pair below follows the same rule.
                dealInfoBuysEntity.setYearRateSydk(String.valueOf(yearRateSydk));//商贷利率
                dealInfoBuysEntity.setSydkbd(sydkbd);
            } else {
                dealInfoBuysEntity.setYearRateSydk(null);
                dealInfoBuysEntity.setSydkbd(null);
            }
            //设置公积金贷款利率基点子项
            if (mBuyerCpfLoanInterestLayout.getVisibility() == View.VISIBLE) {
                dealInfoBuysEntity.setYearRateGjjdk(String.valueOf(yearRateGjjdk));//公积金利率
                dealInfoBuysEntity.setGjjdkbd(gjjdkbd);
            } else {
                dealInfoBuysEntity.setYearRateGjjdk(null);
                dealInfoBuysEntity.setGjjdkbd(null);
            }

            //校验LPR基点是否已选择
            if (mLayoutLpr.getVisibility() == View.VISIBLE && mBuyerCommercialLoanInterestLayout.getVisibility() == View.VISIBLE) {
                // In LPR mode an empty basis-point label blocks submit.
                if (TextUtils.isEmpty(mTvBuyerLoanLprJd.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择基点");
                    return false;
                }
            }
        }

        // Wraps the buyer group in a new single-entry list and replaces the entity's buyer list.
        List<DealGuideInfoEntity.DealInfoBuysEntity> listBuyer = new ArrayList<>();
        listBuyer.add(dealInfoBuysEntity);
        beanInfo.setDealInfoBuys(listBuyer);
        return true;
    }

	//商贷/公积金利率选择回调
	public void onEvent(final LoanEvent event) {
		// Type 1 is the commercial rate and type 2 the provident-fund rate. selectType 1 is a
		// discount (折) and 2 a multiplier (倍). The intro "edit" switches to an inline input; any
		// other pick stores event.select at once. The rates are recomputed after every pick.
		switch (event.type) {
			case 1:
				switch (event.selectType) {//	商贷利率
					case 1://折扣
						commercialLoanInterestType = 1;
						// Inline editing shows the input, its unit label and the keyboard.
						// onKeyboardChange reads the typed value once the keyboard hides.
						if (event.selectIntro.equalsIgnoreCase("edit")) {
							mEditBuyerCommercialLoanInterest.setFocusableInTouchMode(true);
							mEditBuyerCommercialLoanInterest.setFocusable(true);
							mEditBuyerCommercialLoanInterest.setVisibility(View.VISIBLE);
							mTextBuyerCommercialLoanInterest.setVisibility(View.GONE);
							mEditBuyerCommercialLoanInterest.requestFocus();
							SystemUtils.showInput(this);
							mTvDwCommercialLoanInterest.setVisibility(View.VISIBLE);
							mTvDwCommercialLoanInterest.setText("折");
						} else {
							commercialLoanInterestStr = event.select;
							mTextBuyerCommercialLoanInterest.setText(event.selectIntro);
						}
						break;
					case 2://上浮
						commercialLoanInterestType = 2;
						if (event.selectIntro.equalsIgnoreCase("edit")) {
							mEditBuyerCommercialLoanInterest.setFocusableInTouchMode(true);
							mEditBuyerCommercialLoanInterest.setFocusable(true);
							mEditBuyerCommercialLoanInterest.setVisibility(View.VISIBLE);
							mTextBuyerCommercialLoanInterest.setVisibility(View.GONE);
							mEditBuyerCommercialLoanInterest.requestFocus();
							SystemUtils.showInput(this);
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
				switch (event.selectType) {//	公积金利率
					case 2:
						if (event.selectIntro.equalsIgnoreCase("edit")) {
							mEditBuyerCpfLoanInterest.setFocusableInTouchMode(true);
							mEditBuyerCpfLoanInterest.setFocusable(true);
							mEditBuyerCpfLoanInterest.setVisibility(View.VISIBLE);
							mTextBuyerCpfLoanInterest.setVisibility(View.GONE);
							mEditBuyerCpfLoanInterest.requestFocus();
							SystemUtils.showInput(this);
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
	 * When the keyboard hides, any open inline rate input is turned back into a label, its value
	 * is stored and the rates are recomputed.
	 */
	@Override
	public void onKeyboardChange(boolean isVisible, int keyHeight) {
		if (!isVisible) {//软键盘收起来了
			if (mEditBuyerCommercialLoanInterest.getVisibility() == View.VISIBLE) {
				mEditBuyerCommercialLoanInterest.setVisibility(View.GONE);
				mTextBuyerCommercialLoanInterest.setVisibility(View.VISIBLE);
				mTvDwCommercialLoanInterest.setVisibility(View.GONE);
				// An empty input shows 无折扣 and stores the neutral value for its kind: "10" for a
				// discount, since 10折 × rate / 10 gives the base rate, or "1" for a multiplier.
				mTextBuyerCommercialLoanInterest.setText(TextUtils.isEmpty(mEditBuyerCommercialLoanInterest.getText().toString()) ? "无折扣" :
						mEditBuyerCommercialLoanInterest.getText().toString() + mTvDwCommercialLoanInterest.getText().toString());
				if(TextUtils.isEmpty(mEditBuyerCommercialLoanInterest.getText().toString())){
					if(commercialLoanInterestType == 1){
						commercialLoanInterestStr ="10";
					}else if(commercialLoanInterestType == 2){
						commercialLoanInterestStr ="1";
					}
				}else {
					commercialLoanInterestStr = mEditBuyerCommercialLoanInterest.getText().toString();
				}
				// The input is cleared so the next edit starts empty.
				mEditBuyerCommercialLoanInterest.setText("");
			}
			if (mEditBuyerCpfLoanInterest.getVisibility() == View.VISIBLE) {
				mEditBuyerCpfLoanInterest.setVisibility(View.GONE);
				mTextBuyerCpfLoanInterest.setVisibility(View.VISIBLE);
				mTvDwCpfLoanInterest.setVisibility(View.GONE);
				mTextBuyerCpfLoanInterest.setText(TextUtils.isEmpty(mEditBuyerCpfLoanInterest.getText().toString()) ? "无折扣" :
						mEditBuyerCpfLoanInterest.getText().toString() + mTvDwCpfLoanInterest.getText().toString());
				if(TextUtils.isEmpty(mEditBuyerCpfLoanInterest.getText().toString())){
					cpfLoanInterestStr ="1";
				}else {
					cpfLoanInterestStr = mEditBuyerCpfLoanInterest.getText().toString();
				}
				mEditBuyerCpfLoanInterest.setText("");
			}
			// This runs on every keyboard hide, even when no inline rate was open.
			getLastRate();
		}
	}


	//获取利率的方法
	private void getRate() {
		// Requests base rates for the highest house-count type among the buyers, plus the city
		// name when there is one; the answer arrives as a RateEvent.
		Map<String, String> params = new HashMap<>();
		isOneHouse = getIsOneHouse();
		params.put("yyfwts", "" + isOneHouse);
		if (!TextUtils.isEmpty(beanInfo.getCityName())) {
			params.put("cityName", beanInfo.getCityName());
		}
		GuideApi.getRate(this, params);
	}

	/**
	 * Ranks each buyer's home-count code and returns the highest rank: a code containing "1" ranks
	 * 1, "3" ranks 3, "0" or "2" rank 2, anything else 1. Missing codes are skipped. For example
	 * buyers with "1" and "2" give 2.
	 */
	private int getIsOneHouse() {//取所有买方中最大的套数类型
		int isOneHouse = 1;
		if (countBuyer == 1) {
			// With one buyer the list is rebuilt to hold only that buyer; otherwise the adapter's
			// list replaces it.
			mListBuyer.clear();
			mListBuyer.add(buyer);
		} else {
			mListBuyer = buyerCountListAdapter.getList();
		}
		for (int i = 0; i < mListBuyer.size(); i++) {
			int s;
			if (mListBuyer.get(i).getMfjtwyzz() == null) {//没有数据的时候
				continue;
			}
			if (mListBuyer.get(i).getMfjtwyzz().contains("1")) {
				s = 1;
			} else if (mListBuyer.get(i).getMfjtwyzz().contains("3")) {
				s = 3;
			} else if (mListBuyer.get(i).getMfjtwyzz().contains("0") || mListBuyer.get(i).getMfjtwyzz().contains("2")) {
				s = 2;
			} else {
				s = 1;
			}
			if (isOneHouse < s) {
				isOneHouse = s;
			}
		}
		return isOneHouse;
	}

	//获取利率的回调方法
	public void onEvent(RateEvent event) {
		// On success the event is kept and the loan section is laid out, now that the base rates
		// are known, before the rates are recomputed. On failure the next updateLoanInfoView
		// requests them again.
		closeLoadDialog();
		if (event.success) {
			mEvent = event;
			isHasGetRate = true;
			//设置商贷利率与公积金利率
			updateLoanInfoView();
			getLastRate();
		} else {
			isHasGetRate = false;
			ToastUtil.showSingletonToast(this, "基准利率获取失败！");
		}
	}

	/**
	 * Requests LPR and basis-point data for the city and property type. showDialog travels back in
	 * the event and decides whether the picker opens.
	 */
	private void getLPRAndJd(boolean showDialog) {
		Map<String, String> params = new HashMap<>();
		if (!TextUtils.isEmpty(beanInfo.getCityName())) {
			params.put("cityName", beanInfo.getCityName());
		}
		params.put("wylx", propertyType + "");

		GuideApi.getLPRAndJd(this, params, showDialog);
	}

	//获取LPR回调
	public void onEvent(LPRAndJdEvent event) {
		// The LPR fraction is shown times 100, so "0.05" shows 5.0 %, with empty treated as 0. The
		// basis-point label is cleared so the user picks again for the new data.
		if (event.success) {
			isHasGetLPR = true;
			mLPRAndJdEvent = event;
			mTvBuyerLoanLpr.setText((Double.valueOf(TextUtils.isEmpty(mLPRAndJdEvent.lpr) ? "0" : mLPRAndJdEvent.lpr) * 100) + " %");
			mTvBuyerLoanLprJd.setText("");
			//设置商贷利率与公积金利率
			updateLoanInfoView();
			if (event.showDialog) {
				showJdSelect();
			}
		} else {
			isHasGetLPR = false;
			ToastUtil.showSingletonToast(this, "LPR基点获取失败！");
		}
	}

	/**
	 * Derives the annual rates. A fixed commercial rate is the base rate times zk / 10 for a
	 * discount, or times sf for a multiplier: base 4.9 with 9折 gives 4.41, and 1.1倍 gives 5.39,
	 * before priceFormat. sydkbd records which of the two was used.
	 */
	private void getLastRate() {
		//商贷利率
		if (sydkbd_type == 0) {//固定利率
			if (mEvent == null) {
				return;
			}
			//计算规则：基准利率*	折扣/10
			double standardRate = Double.valueOf(mEvent.sydkll);
			double rate = Double.valueOf(commercialLoanInterestStr);
			yearRateSydk = standardRate;
			if (commercialLoanInterestType == 1) {
				yearRateSydk = GuideUtil.priceFormat(standardRate * rate / 10);
				sydkbd.setZk(commercialLoanInterestStr);
				sydkbd.setSf(null);
			} else if (commercialLoanInterestType == 2) {
				yearRateSydk = GuideUtil.priceFormat(standardRate * rate);
				sydkbd.setZk(null);
				sydkbd.setSf(commercialLoanInterestStr);
			}
			sydkbd.setType(0);
			sydkbd.setLpr(null);
			sydkbd.setJd(null);
			mTvCommercialLoanInterest.setText(String.valueOf(yearRateSydk) + "%");
		} else {
			// In LPR mode the rate is (LPR + basis points / 10000) × 100. For example 0.0385 and
			// 30 BP give 4.15. Before LPR data arrives, the saved values are used when a
			// basis-point type was saved; otherwise the basis-point label and tag are cleared.
			if (mLPRAndJdEvent == null) {
				//尚未获取LPR时使用已保存的商贷数据
				if (beanInfo.getDealInfoBuys().get(0).getSydkbd() != null && !TextUtils.isEmpty(beanInfo.getDealInfoBuys().get(0).getSydkbd().getJdType())) {//已保存基点类型
					//  LPR + 基点 = 利率
					yearRateSydk = GuideUtil.priceFormat(
							(Double.valueOf(beanInfo.getDealInfoBuys().get(0).getSydkbd().getLpr()) + Double.valueOf(beanInfo.getDealInfoBuys().get(0).getSydkbd().getJd()) / 10000) * 100);
					sydkbd.setSf(null);
					sydkbd.setZk(null);
					sydkbd.setType(1);
					sydkbd.setLpr(beanInfo.getDealInfoBuys().get(0).getSydkbd().getLpr());
					sydkbd.setJd(beanInfo.getDealInfoBuys().get(0).getSydkbd().getJd());
					sydkbd.setJdType(beanInfo.getDealInfoBuys().get(0).getSydkbd().getJdType());
					mTvCommercialLoanInterest.setText(String.valueOf(yearRateSydk) + "%");
				} else {//未保存基点时清空基点显示
					mTvBuyerLoanLprJd.setText("");
					mTvBuyerLoanLprJd.setTag(null);
				}
			} else {//网络数据到了
				// With fresh LPR data the basis points come from the label's tag, which is empty
				// (treated as 0) until a basis point is picked.
				yearRateSydk = GuideUtil.priceFormat(
						(Double.valueOf(TextUtils.isEmpty(mLPRAndJdEvent.lpr) ? "0" : mLPRAndJdEvent.lpr) +
								Double.valueOf(TextUtils.isEmpty((String) mTvBuyerLoanLprJd.getTag()) ? "0" : (String) mTvBuyerLoanLprJd.getTag()) / 10000) * 100);
				sydkbd.setSf(null);
				sydkbd.setZk(null);
				sydkbd.setType(1);
				sydkbd.setLpr(mLPRAndJdEvent.lpr);
				sydkbd.setJd((String) mTvBuyerLoanLprJd.getTag());
				mTvCommercialLoanInterest.setText(String.valueOf(yearRateSydk) + "%");
			}

		}
		//公积金利率
		if (mEvent != null) {
			// The provident rate is the base rate times the multiplier string, for example 3.25 ×
			// 1.1 = 3.575 before priceFormat. It is only computed once base rates exist.
			double standardRateGjj = Double.valueOf(mEvent.gjjdkll);
			double rateGjj = Double.valueOf(cpfLoanInterestStr);
			yearRateGjjdk = standardRateGjj;
			yearRateGjjdk = GuideUtil.priceFormat(standardRateGjj * rateGjj);
			mTvCpfLoanInterest.setText(String.valueOf(yearRateGjjdk) + "%");
			gjjdkbd.setZk(null);
			gjjdkbd.setSf(cpfLoanInterestStr);
		}
	}

	//选择楼盘的回调
	public void onEvent(LpNameEntity entity) {
		// Copies the current property's city, names, area and plot ratio (default "1") into
		// beanInfo, so the city tests below and elsewhere see the new city.
		if (lpNameInfo != null) {
			beanInfo.setCityId(lpNameInfo.getCity());
			beanInfo.setCityName(lpNameInfo.getCityName());
			beanInfo.setLpId(lpNameInfo.getId());
			beanInfo.setLpName(lpNameInfo.getName());
			beanInfo.setCqmc(lpNameInfo.getAreaName());
			if (TextUtils.isEmpty(lpNameInfo.getCubageRate())) {
				beanInfo.setRjl(1+"");
			}else {
				beanInfo.setRjl(lpNameInfo.getCubageRate());
			}
		}
		//定制化城市的判断
		if (entity.getCityName().contains("中山")) {
			// For 中山 the redemption method resets to 无赎楼 (5) with selector code 66, and every
			// buyer's home count resets to 首套 with selector code 68. The buyer loop expects
			// mListBuyer to hold countBuyer entries.
			yzslfxLayout.setVisibility(View.GONE);
			slxxLayout.setVisibility(View.VISIBLE);
			glylxLayout.setVisibility(View.VISIBLE);
			layout_dbsl_fl_info.setVisibility(View.GONE);
			yhkLayout.setVisibility(View.GONE);
			tvSlfs.setText("无赎楼");
			shulouType = 5;
			tvSlfs.setOnClickListener(new TextOnClickListener(
					tvSlfs, null, 66, "赎楼方式"));
			if (countBuyer > 1) {
				for (int i = 0; i < countBuyer; i++) {
					mListBuyer.get(i).setMfjtwyzz("1");
				}
				buyerCountListAdapter.notifyDataSetChanged();
			} else {
				tvMftsBuyer.setText("首套");
				buyer.setMfjtwyzz("1");
			}
			tvMftsBuyer.setOnClickListener(new TextOnClickListener(
					tvMftsBuyer, null, 68, "买方套数"));
		} else if (entity.getCityName().contains("深圳")) {
			// For 深圳 the method resets to 担保赎楼 (1) with selector code 54, and the redemption rows
			// show only when money is owed. Buyers reset to 首套 with selector code 67.
			tvSlfs.setText("担保赎楼");
			shulouType = 1;
			tvSlfs.setOnClickListener(new TextOnClickListener(
					tvSlfs, null, 54, "赎楼方式"));

			if (oweAmount > 0) {//欠款才能显示赎楼信息
				slxxLayout.setVisibility(View.VISIBLE);
				yzslfxLayout.setVisibility(View.VISIBLE);
				layout_dbsl_fl_info.setVisibility(View.VISIBLE);
			} else {//没有欠款就隐藏
				slxxLayout.setVisibility(View.GONE);
				updateViewSellers(sellersType);
			}
			if (countBuyer > 1) {
				for (int i = 0; i < countBuyer; i++) {
					mListBuyer.get(i).setMfjtwyzz("1");
				}
				buyerCountListAdapter.notifyDataSetChanged();
			} else {
				tvMftsBuyer.setText("首套");
				buyer.setMfjtwyzz("1");
			}
			tvMftsBuyer.setOnClickListener(new TextOnClickListener(
					tvMftsBuyer, null, 67, "买方套数"));
		}
		// Re-lays out the seller rows and applies the city's default service fees.
		updateViewSellers(sellersType);
		setDefultJyfwf();
	}


	/**
	 * A fresh picker is built on each call, so it opens on today's date.
	 */
	private void showTimeSelect() {
		initTimePicker();
		if (pvTime != null) {
			pvTime.show();
		}
	}

	/**
	 * Only year, month and day are shown. A date after the current moment is rejected with a
	 * toast; otherwise it goes to the tapped seller row or to the single seller, following the
	 * same rule as the handler.
	 */
	private void initTimePicker() {
		Calendar selectedDate = Calendar.getInstance();
		pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				if (date.after(Calendar.getInstance().getTime())) {
					ToastUtil.showSingletonToast("时间不能晚于今天");
				} else {
					String strTime = getTime(date);
					if (registTimeTv != null && countSellers > 1) {
						registTimeTv.setText(strTime);
						mList.get(positionSellers).setDjrq(strTime);
					}
					if (countSellers == 1) {
						tvRegisterTime.setText(strTime);
						propertyOwner.setDjrq(strTime);
					}
				}
			}
		})
				.setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
				.setLabel("年", "月", "日", "", "", "")
				.isCenterLabel(false)
				.setDividerColor(-12303292)
				.setContentSize(18)
				.setLineSpacingMultiplier(2.0f)
				.setDate(selectedDate)
				.setBackgroundId(0xFFFFFF)
				.setDecorView(null)
				.build();
	}

	/**
	 * Formats as four-digit year, month and day joined by hyphens, the form stored as the
	 * registration date.
	 */
	private String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    /**
     * 默认交易服务费
     */
    private void setDefultJyfwf() {
        // 中山 shows only the transaction fee and fills it with 2000, replacing any typed value. 深圳
        // shows the customer and owner transfer fees instead. Other cities leave the rows
        // unchanged.
        if (beanInfo.getCityName().startsWith("中山")) {
            rlJyfwf.setVisibility(View.VISIBLE);
            rlKHfwf.setVisibility(View.GONE);
            rlYzfwf.setVisibility(View.GONE);
            editJyfwf.setText(2000 + "");
        } else if (beanInfo.getCityName().startsWith("深圳")) {
            rlJyfwf.setVisibility(View.GONE);
            rlKHfwf.setVisibility(View.VISIBLE);
            rlYzfwf.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示基点选择界面
     */
    private void showJdSelect() {
        // Needs mLPRAndJdEvent to be set; both callers make sure of this. The first-home and
        // second-home options appear only when the data has them, and a custom option with index 0
        // is always added last.
        final List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();
        if (!TextUtils.isEmpty(mLPRAndJdEvent.jd1)) {
            comBottomSheetData.add(new ComBottomSheetData(1, "首套：" + mLPRAndJdEvent.jd1));
        }
        if (!TextUtils.isEmpty(mLPRAndJdEvent.jd2)) {
            comBottomSheetData.add(new ComBottomSheetData(2, "二套：" + mLPRAndJdEvent.jd2));
        }
        comBottomSheetData.add(new ComBottomSheetData(0, "自定义：**BP"));
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                // The custom option opens an integer input; an empty value is refused with a
                // toast.
                if (comBottomSheetData.get(position).getIndex() == 0) {
                    // 自定义基点：弹出输入框
                    new BaseDialogFragment.Builder(ModifyGuideActivity.this)
                            .setLayoutRes(R.layout.basic_dialog_input, new CustomListener() {
                                @Override
                                public void customLayout(View v, final DialogFragment dialogFragment) {
                                    TextView mDialogTvTitle = v.findViewById(R.id.dialog_tv_title);
                                    final EditText mDialogTvMsg = v.findViewById(R.id.dialog_tv_msg);
                                    TextView mDialogTvCancel = v.findViewById(R.id.dialog_tv_cancel);
                                    TextView mDialogTvOK = v.findViewById(R.id.dialog_tv_ok);
                                    mDialogTvTitle.setText("请输入基点");
                                    mDialogTvMsg.addTextChangedListener(new PriceTextWatcher(mDialogTvMsg, 13));
                                    mDialogTvMsg.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    mDialogTvMsg.requestFocus();
                                    mDialogTvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            dialogFragment.dismiss();
                                        }
                                    });
                                    mDialogTvOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            if (TextUtils.isEmpty(mDialogTvMsg.getText().toString())) {
                                                ToastUtil.showSingletonToast("请输入基点数值");
                                                return;
                                            }
                                            SystemUtils.closeKeybord(mDialogTvMsg, ModifyGuideActivity.this);
                                            // The label shows the value with its unit and the tag
                                            // holds the raw number, which getLastRate reads.
                                            // jdType 0 marks a custom basis point.
                                            mTvBuyerLoanLprJd.setText(mDialogTvMsg.getText().toString() + " BP(‱)");
                                            mTvBuyerLoanLprJd.setTag(mDialogTvMsg.getText().toString());
                                            getLastRate();
                                            sydkbd.setJdType("" + 0);
                                            dialogFragment.dismiss();
                                        }
                                    });
                                }
                            }).setCanceledOnTouchOutside(false).setCanceledonKeyBack(false).create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                } else if (comBottomSheetData.get(position).getIndex() == 1) {
                    // A preset option copies its basis points into the label and tag, recomputes
                    // the rate and stores the option index, 1 or 2, as jdType.
                    mTvBuyerLoanLprJd.setTag(mLPRAndJdEvent.jd1);
                    mTvBuyerLoanLprJd.setText(mLPRAndJdEvent.jd1 + " BP(‱)");
                    getLastRate();
                    sydkbd.setJdType("" + comBottomSheetData.get(position).getIndex());
                } else if (comBottomSheetData.get(position).getIndex() == 2) {
                    mTvBuyerLoanLprJd.setTag(mLPRAndJdEvent.jd2);
                    mTvBuyerLoanLprJd.setText(mLPRAndJdEvent.jd2 + " BP(‱)");
                    getLastRate();
                    sydkbd.setJdType("" + comBottomSheetData.get(position).getIndex());
                }

            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("请选择基点").setCanceledonKeyBack(false).setCanceledOnTouchOutside(false).create();
        cusBottomSheetFragment.setListData(comBottomSheetData);
        // The current label text is passed so the sheet can mark the present choice.
        cusBottomSheetFragment.setSelectText(mTvBuyerLoanLprJd.getText().toString());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Click listener that opens the common selector for a label, passing the type code, title and
     * the views the selector may fill.
     */
    private class TextOnClickListener implements View.OnClickListener {

        TextView view;
        TextView tvClear;
        String title;
        int type;

        public TextOnClickListener(TextView textView, TextView tvClear, int googleEdittype, String title) {
            this.view = textView;
            this.type = googleEdittype;
            this.title = title;
            this.tvClear = tvClear;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            Bundle bundle = new Bundle();
            // Only the listed type codes open the selector; codes such as 62, 63 or 70 are opened
            // through showSelecet instead.
            if (type == 50 ||
                    type == 51 ||
                    type == 52 ||
                    type == 53 ||
                    type == 54 ||
                    type == 55 ||
                    type == 56 ||
                    type == 57 ||
                    type == 58 ||
                    type == 59 ||
                    type == 60 ||
                    type == 61 ||
                    type == 64 ||
                    type == 65 ||
                    type == 66 ||
                    type == 67 ||
                    type == 68 ||
                    type == 69 ) {
                mGuideCommonSelectFragment = new GuideCommonSelectFragment();
                bundle.putInt("type", type);
                bundle.putString("title", title);
                mGuideCommonSelectFragment.setArguments(bundle);
                mGuideCommonSelectFragment.setView2(view, tvClear);
                mGuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
            }
        }
    }


    /**
     * Maps a stored penalty key to the 1-based array position used for its label: values below 9
     * stay as they are, 15 becomes 9 and any other value above 8 moves up by one, for example 10
     * becomes 11.
     */
    private int getModifyId(int i) {
        if (i < 9) {
            return i;
        } else if (i == 15) {
            return 9;
        } else if (i > 8) {
            return ++i;
        }
        return i;
    }


    /**
     * Watcher that runs GuideTextWatcher's handling first, then updates state or layout for the
     * field it is attached to.
     */
    class MyTextWatcher extends GuideTextWatcher {

        private EditText view;

        public MyTextWatcher(EditText view) {
            super(view);
            this.view = view;
        }

        public MyTextWatcher(EditText view, int cho) {
            super(view, cho);
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            switch (view.getId()) {
                // Rate fields are capped at 100 as the user types, so "150" becomes "100"; a lone
                // "." is skipped because it cannot be parsed.
                case R.id.edit_dqjklxfl:
                case R.id.edit_sldbffl:
                    if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                        double item = Double.valueOf(s.toString());
                        if (item > 100) {
                            view.setText("100");
                        }
                    }
                    break;
                case R.id.edit_glylx:
                    // Only typing in the focused field counts. The exact text "1.E" maps to
                    // 100000000 instead of being parsed. A positive repayment shows the
                    // repaid-installments row outside 中山, and zero re-lays out the seller rows.
                    if (editGlylx.hasFocus()) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            if (s.toString().equals("1.E")) {
                                yglx = 100000000;
                            } else {
                                yglx = Double.valueOf(s.toString());
                            }
                        } else {
                            yglx = 0;
                        }
                        if (yglx > 0) {
                            if (beanInfo == null || beanInfo.getCityName().contains("中山")) {
                                yhkLayout.setVisibility(View.GONE);
                            } else {
                                yhkLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (beanInfo.getCityName().contains("深圳")) {
                                yhkLayout.setVisibility(View.GONE);
                            }
                            updateViewSellers(sellersType);
                        }
                    }
                    break;
                case R.id.edit_yzqkye:
                    // A positive amount owed shows the redemption block and the repayment rows,
                    // and for 中山 hides the penalty row. Zero hides the block for 深圳 and re-lays
                    // out the seller rows.
                    if (editYzqkye.hasFocus()) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            if (s.toString().equals("1.E")) {
                                oweAmount = 100000000;
                            } else {
                                oweAmount = Double.valueOf(s.toString());
                            }
                        } else {
                            oweAmount = 0;
                        }
                        if (oweAmount > 0) {
                            slxxLayout.setVisibility(View.VISIBLE);
                            glylxLayout.setVisibility(View.VISIBLE);
                            if (yglx > 0) {
                                if (beanInfo == null || beanInfo.getCityName().contains("中山")) {
                                    yhkLayout.setVisibility(View.GONE);
                                } else {
                                    yhkLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                yhkLayout.setVisibility(View.GONE);
                            }
                            if (!beanInfo.getCityName().contains("深圳")) {
                                if (beanInfo.getCityName().contains("中山")) {
                                    yzslfxLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (beanInfo.getCityName().contains("深圳")) {
                                slxxLayout.setVisibility(View.GONE);
                            }
                            updateViewSellers(sellersType);
                        }
                    }
                    break;
                case R.id.edit_sldqdksj:
                    // Typing in the redemption date field shows its hint once, after clearing the
                    // other hints.
                    if (editSldqdksj.hasFocus() && sldqdksjTishiLayout.getVisibility() == View.GONE) {
                        clearAllTishi();
                        sldqdksjTishiLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // These loan inputs update only while their field has focus, so text set by code
                // on an unfocused field leaves pgdj and cjj as they are. Empty or "." counts as 0
                // before the loan amounts are recomputed.
                case R.id.edit_pgdj:
                    if (editPgdj.hasFocus()) {
                        if (!TextUtils.isEmpty(editPgdj.getText().toString()) && !".".equals(editPgdj.getText().toString())) {
                            pgdj = Double.valueOf(editPgdj.getText().toString());
                        } else {
                            pgdj = 0;
                        }
                        getLoanCount();
                    }
                    break;
                case R.id.edit_cjj:
                    if (editCjj.hasFocus()) {
                        if (!TextUtils.isEmpty(editCjj.getText().toString()) && !".".equals(editCjj.getText().toString())) {
                            cjj = Double.valueOf(editCjj.getText().toString());
                        } else {
                            cjj = 0;
                        }
                        getLoanCount();
                    }
                    break;
                // The area is written to beanInfo as it is typed, "0" when empty, because
                // getLoanCount parses beanInfo.getJzmj() for 中山.
                case R.id.edit_mj:
                    if (editMj.hasFocus()) {
                        if (!TextUtils.isEmpty(editMj.getText().toString())) {
                            beanInfo.setJzmj(editMj.getText().toString());
                        } else {
                            beanInfo.setJzmj("0");
                        }
                        getLoanCount();
                    }
                    break;
                case R.id.edit_qthf:
                    if (editQthf.hasFocus() && qthfTishiLayout.getVisibility() == View.GONE) {
                        clearAllTishi();
                        qthfTishiLayout.setVisibility(View.GONE);
                    }
                    break;
                // The loan amount inputs recompute on every change, whether the field has focus or
                // not.
                case R.id.edit_buyer_cpf_loan:
                case R.id.edit_buyer_commercial_loan:
                    getLoanCount();
                    break;
                default:
            }
        }
    }


    /**
     * Input filter that limits a number to allSize integer digits and decimalSize decimals;
     * editText is kept so a deletion that merges digits can trim the field.
     */
    static class EtCommonInputFilter implements InputFilter {
        private EditText editText;
        private int allSize;
        private int decimalSize;

        public EtCommonInputFilter(EditText editText, int allSize, int decimalSize) {
            this.editText = editText;
            this.allSize = allSize;
            this.decimalSize = decimalSize;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            //判断格式是否正确(最多4位整数，小数点后最多两位)
            if (source.length() > 1) {
                // Pasted or multi-character input must match the whole pattern: one to four
                // digits, optionally followed by a dot and up to two decimals. "12.345" is refused
                // with a toast, while "1234." is accepted.
                Pattern p = Pattern.compile("^[0-9]{1,4}((\\.[0-9]{1,2})?|\\.?)$");
                if (!p.matcher(source).matches()) {
                    ToastUtil.showSingletonToast("格式错误");
                    return "";
                }
            }

            //退格键不管
            if(!TextUtil.isEmptyContent(source.toString())){
                //保存输入前的string
                StringBuilder alearStr = new StringBuilder(dest.toString());
                //将目标插入到输入前的字符串
                alearStr.insert(dend,source);

                // dPosition ≤ 0 means there is no dot yet, or the dot is the first character; the
                // branches decide based on where the dot is.
                String oldStr=dest.toString();  //取出输入前的string
                int dPosition=oldStr.indexOf(".");
                if (dPosition <= 0) {  //当前没有小数点
                    if(source.equals(".")){  //当前输入的为为小数点
                        try {
                            // The would-be text is split at the dot. When nothing follows the dot,
                            // index 1 throws and the catch only prints, so the dot is allowed.
                            String decimal=alearStr.toString().split("\\.")[1];
                            if(decimal.length()>decimalSize){
                                return "";
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        //避免出现.前面没有0
                        if (dend == 0) {
                            // A dot typed at the very start becomes "0.", so there is always an
                            // integer part.
                            return "0.";
                        }
                    }else{//没有小数点
                        //整数超过最大值，无法输入
                        if(oldStr.length()>=allSize){
                            // Without a dot, a new digit is refused once the text already has
                            // allSize characters; with allSize 4, "1234" takes no fifth digit.
                            return "";  //禁止输入
                        }
                    }
                    //0-9 肯定能输入，无需作处理
                } else { //之前已经输入了小数点
                    // Typing after the dot is refused once decimalSize decimals exist. For
                    // "12.34", the dot is at 2 and 5 − 1 − 2 = 2, so it is refused; for "12.3", 4
                    // − 1 − 2 = 1, so a digit is accepted.
                    if (dend > dPosition) {  //当前输入的是小数部分
                        //小数超过位数，无法输入
                        if (dPosition <= (oldStr.length() - 1 - decimalSize)) {
                            return "";//禁止输入
                        }
                    } else {  //当前输入的是整数部分
                        //小数点前整数超过最大值，无法输入
                        if(alearStr.toString().split("\\.")[0].length()>allSize){
                            // Typing before the dot is refused when the integer part would grow
                            // past allSize.
                            return "";//禁止输入
                        }
                    }
                }

            }else{ //退格删除情况 增加小数点后整数特殊限制
                // Deleting the dot joins the two parts. If the joined number is longer than
                // allSize it is cut down; for example "1234.56" becomes "123456" and then "1234",
                // with the cursor at the end.
                if(dest.toString().indexOf(".")>0){
                    //表示已经有了小数点，需要特殊处理
                    String oldStr=dest.toString();
                    if(oldStr.indexOf(".") == dstart){
                        oldStr=oldStr.replace(".","");
                        if(oldStr.length() > allSize){
                            editText.setText(oldStr.substring(0,allSize));
                            editText.setSelection(allSize);
                        }
                    }
                }
            }

            // Returning null accepts the input unchanged, as InputFilter defines.
            return null;
        }
    }
}
