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
import java.util.List;

/**
 * Screen whose views are bound by ButterKnife. It listens for clicks on seller and buyer list
 * rows, for focus changes on fields, and for the keyboard showing or hiding.
 */
public class ModifyGuideActivity extends BasicFragmentActivity implements PropertyOwnerListAdapter.ItemClickListener,
        View.OnFocusChangeListener, BuyerCountListAdapter.ItemClickListener, KeyboardChangeListener.KeyBoardListener {
    private static final int MAXCOUNT = 4;
    /**
     * The what code that handleMessage accepts for a picked registration date. Any other code is
     * ignored.
     */
    private static final int REGISTER_TIME = 111;
    private DealGuideInfoEntity beanInfo;
    @BindView(R.id.btn_next)
    Button btnNext;
    private DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity buyer;
    @BindView(R.id.buyer_commercial_loan_layout)
    LinearLayout buyerCommercialLoanLayout;
    private BuyerCountListAdapter buyerCountListAdapter;
    @BindView(R.id.buyer_cpf_loan_layout)
    LinearLayout buyerCpfLoanLayout;
    @BindView(R.id.buyer_loan_type_layout)
    LinearLayout buyerLoanTypeLayout;
    @BindView(R.id.buyer_loan_years_layout)
    LinearLayout buyerLoanYearsLayout;
    @BindView(R.id.buyer_marital_status_layout)
    LinearLayout buyerMaritalStatusLayout;
    @BindView(R.id.buyer_pay_type_layout)
    LinearLayout buyerPayTypeLayout;
    @BindView(R.id.buyer_radiogroup_family_witness_layout)
    LinearLayout buyerRadiogroupFamilyWitnessLayout;
    @BindView(R.id.buyer_radiogroup_only_layout)
    LinearLayout buyerRadiogroupOnlyLayout;
    private LinearLayout buyer_dkjs_type_layout;
    private double cjj;
    String comId;
    double commercialLoanCount;
    @BindView(R.id.commercial_loan_count_layout)
    LinearLayout commercialLoanCountLayout;
    private int commercialLoanInterestType;
    @BindView(R.id.commercial_loan_title)
    TextView commercialLoanTitle;
    @BindView(R.id.content_main)
    RelativeLayout contentMain;
    double cpfLoanCount;
    @BindView(R.id.cpf_loan_count_layout)
    LinearLayout cpfLoanCountLayout;
    @BindView(R.id.cpf_loan_title)
    TextView cpfLoanTitle;
    private double downPaymentCount;
    @BindView(R.id.down_payment_count_layout)
    LinearLayout downPaymentCountLayout;
    @BindView(R.id.down_payment_layout)
    LinearLayout downPaymentLayout;
    @BindView(R.id.down_payment_title)
    TextView downPaymentTitle;
    @BindView(R.id.edit_buyer_commercial_loan)
    EditText editBuyerCommercialLoan;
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
    @BindView(R.id.fcs_layout)
    LinearLayout fcsLayout;
    @BindView(R.id.glylx_layout)
    LinearLayout glylxLayout;
    private String id;
    @BindView(R.id.imgAdd_buyer)
    ImageView imgAddBuyer;
    @BindView(R.id.imgAdd_sellers)
    ImageView imgAddSellers;
    @BindView(R.id.imgReduce_buyer)
    ImageView imgReduceBuyer;
    @BindView(R.id.imgReduce_sellers)
    ImageView imgReduceSellers;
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
    private RateEvent mEvent;
    private GuideCommonSelectFragment mGuideCommonSelectFragment;
    private GuideLoanSelectFragment mGuideLoanSelectFragment;
    private KeyboardChangeListener mKeyboardChangeListener;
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
    @BindView(R.id.text_buyer_commercial_loan_interest)
    TextView mTextBuyerCommercialLoanInterest;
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
    @BindView(R.id.tv_buyer_loan_lpr)
    TextView mTvBuyerLoanLpr;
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
    public double pgdj;
    @BindView(R.id.pgdj_layout)
    LinearLayout pgdjLayout;
    double pgzj;
    private DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity propertyOwner;
    private PropertyOwnerListAdapter propertyOwnerListAdapter;
    private TimePickerView pvTime;
    @BindView(R.id.qthf_layout)
    LinearLayout qthfLayout;
    @BindView(R.id.qthf_tishi_layout)
    RelativeLayout qthfTishiLayout;
    private TextView registTimeTv;
    @BindView(R.id.rl_jyfwf)
    ConstraintLayout rlJyfwf;
    @BindView(R.id.rl_khfwf)
    ConstraintLayout rlKHfwf;
    @BindView(R.id.rl_tnmj)
    ConstraintLayout rlTNMj;
    @BindView(R.id.rl_yzfwf)
    ConstraintLayout rlYzfwf;
    private CustomerSearchAdapter searchAdapter;
    private CustomerSearchHistoryAdapter searchHistoryAdapter;
    private RecyclerView searchHistoryListView;
    private RecyclerView searchListView;
    private String searchName;
    private TextView searchTitle;
    private PopupWindow searchWindow;
    @BindView(R.id.select_time_seller)
    RelativeLayout selectTimeSeller;
    @BindView(R.id.sellers_marital_status_layout)
    LinearLayout sellersMaritalStatusLayout;
    @BindView(R.id.sellers_radiogroup_family_witness_layout)
    LinearLayout sellersRadiogroupFamilyWitnessLayout;
    @BindView(R.id.sellers_radiogroup_only_layout)
    LinearLayout sellersRadiogroupOnlyLayout;
    private int shulouFaxi;
    @BindView(R.id.sldqdksj_tishi_layout)
    RelativeLayout sldqdksjTishiLayout;
    @BindView(R.id.slxx_layout)
    LinearLayout slxxLayout;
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
    double totalLoanCount;
    @BindView(R.id.tv_buyer_census_register)
    TextView tvBuyerCensusRegister;
    @BindView(R.id.tv_buyer_count)
    TextView tvBuyerCount;
    @BindView(R.id.tv_buyer_loan_type)
    TextView tvBuyerLoanType;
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
    @BindView(R.id.tv_down_payment)
    TextView tvDownPayment;
    @BindView(R.id.tv_down_payment_count)
    TextView tvDownPaymentCount;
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
    @BindView(R.id.tv_marital_status_buyer)
    TextView tvMaritalStatusBuyer;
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
    private TextView tv_buyer_dkjs_type;
    double yearRateGjjdk;
    double yearRateSydk;
    @BindView(R.id.ygfqs_layout)
    LinearLayout ygfqsLayout;
    @BindView(R.id.yhk_layout)
    LinearLayout yhkLayout;
    @BindView(R.id.yjLayout)
    LinearLayout yjLayout;
    @BindView(R.id.yzqkye_layout)
    LinearLayout yzqkyeLayout;
    @BindView(R.id.yzslfx_layout)
    LinearLayout yzslfxLayout;
    private int propertyType = 1;
    private int zrfs = 1;
    private int tdyt = 3;
    /**
     * Chooses where a picked registration date is written. With 1 seller it goes to the
     * single-seller fields; with more, to the row at positionSellers. With 0 or fewer sellers the
     * date is dropped.
     */
    private int countSellers = 1;
    private boolean isShowRadioGroupSellers = true;
    /**
     * Starts at -1, which is not a valid index. It must be set to a row before a date arrives
     * while countSellers > 1, or mList.get throws.
     */
    private int positionSellers = -1;
    private boolean isNeedUpdataSellers = false;
    /**
     * One entry per seller row. positionSellers indexes into this list when there is more than one
     * seller.
     */
    private List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList = new ArrayList<>();
    private int sellersType = 1;
    private int sellersRegister = 1;
    private double oweAmount = 0.0;
    private int shulouType = 1;
    private double yglx = 0.0;
    private String sellerMfjtjz = "1";
    private int countBuyer = 1;
    private boolean isShowRadioGroupBuyer = true;
    private boolean isNeedUpdataBuyer = false;
    private boolean isCheckLoan = true;
    /**
     * Starts at -1 for the same reason as positionSellers: it is not a valid row until a buyer row
     * is picked.
     */
    private int positionBuyer = -1;
    /**
     * One entry per buyer row, kept alongside the buyer list adapter.
     */
    private List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer = new ArrayList<>();
    private int buyerType = 1;
    private int buyerRegister = 1;
    private int buyerPayType = 2;
    private int buyerDownPayment = 3;
    private int buyerDknx = -1;
    private int buyerHkfs = 1;
    private String buyJtjz = "1";
    private int buyerDkjsType = 1;
    private boolean isCommit = false;
    private int isOneHouse = 1;
    private boolean isHasGetRate = false;
    private boolean isHasGetLPR = false;
    private int sydkbd_type = 1;
    /**
     * Created up front, so code that reads the loan detail objects never sees null before they are
     * filled.
     */
    private DealGuideInfoEntity.DealInfoBuysEntity.Sydkbd sydkbd = new DealGuideInfoEntity.DealInfoBuysEntity.Sydkbd();
    private DealGuideInfoEntity.DealInfoBuysEntity.Gjjdkbd gjjdkbd = new DealGuideInfoEntity.DealInfoBuysEntity.Gjjdkbd();
    private String commercialLoanInterestStr = "1";
    private String cpfLoanInterestStr = "1";

    // Writes the picked registration date to the selected seller row, or to the single seller
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            message.getData();
            if (message.what == REGISTER_TIME) {
                // The two branches exclude each other because countSellers is either above 1 or
                // exactly 1. The multi-seller branch also needs registTimeTv, the row view that
                // was tapped, to be set.
                if (registTimeTv != null && countSellers > 1) {
                    registTimeTv.setText((String) message.obj);
                    // The view and the list entry are updated together so the row shows what will
                    // be saved.
                    mList.get(positionSellers).setDjrq((String) message.obj);
                }
                if (countSellers == 1) {
                    tvRegisterTime.setText((String) message.obj);
                    // propertyOwner must be non-null here, or the date reaches the view but
                    // setting it on the entity throws.
                    propertyOwner.setDjrq((String) message.obj);
                }
            }
        }
    };

    /**
     * ButterKnife matches this raw value against view ids. It must equal the id of a view in the
     * inflated layout, or the click is never delivered.
     */
    @OnClick(2131305585)
    void goToCommercial() {
        // Called with no target views, unlike the CPF rate picker below. Any display update must
        // therefore happen in the selection callback.
        showSelecet(null, null, 70, "商贷利率");
    }

    @OnClick(2131304673)
    void goToCpf() {
        // This picker is handed the text view that shows the CPF rate, alongside request code 102
        // and its title.
        showLoanSelecet(mTextBuyerCpfLoanInterest, null, 102, "公积金利率");
    }

    @OnClick(2131304805)
    void goBack() {
        finish();
    }

    @OnClick(2131306742)
    void showSearchView() {
        // Request code 258 is what onActivityResult must check to pick up the chosen building.
        startActivityForResult(new Intent(this, SearchLpShuiFeiActivity.class), 258);
    }

    @OnClick(2131306171)
    void goToSelectFh() {
        // The keyboard is hidden first, so it does not stay over the toast or the next screen.
        SystemUtils.hideInput(this);
        // A building must be chosen before rooms can be listed. Whitespace-only names count as
        // empty.
        if (TextUtils.isEmpty(tvLpName.getText().toString().trim())) {
            ToastUtil.showToast(this, "请选择楼盘");
        } else {
            Intent intent = new Intent(this, BuildingListActivity.class);
            // The receiving screen must read the extra under this exact key, spelling included.
            // lpNameInfo is whatever building was last set.
            intent.putExtra("seachCommunity", lpNameInfo);
            // Started with startActivity, not for a result, so nothing from the room list comes
            // back through onActivityResult here.
            startActivity(intent);
        }
    }
}
