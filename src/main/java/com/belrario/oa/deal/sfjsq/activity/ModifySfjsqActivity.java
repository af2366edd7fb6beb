/*
 * Edits one saved tax-and-fee calculation record. onCreate reads the "id" extra, subscribes to
 * RxBus and asks GuideApi.querySfMainById for the record. The SfjsqEvent reply fills beanInfo, and
 * bindLPView, bindSellersView and bindBuyerView then copy it to the screen in that order. The user
 * changes values through edit fields, switches and selection dialogs, and the onEvent methods for
 * SellersInfoSelectEvent, BuyerInfoSelectEvent, SelectLpEvent and LoanEvent update shared state
 * such as cjj, buyerPayType, buyerDownPayment and the rate objects. getLoanCount derives the loan
 * figures, updateLoanInfoView shows the matching rows once base rates arrive, and getLastRate
 * computes yearly rates. On commit, checkData writes the checked values into beanInfo, which is
 * sent as JSON through GuideApi.updateSfDetail.
 */
package com.belrario.oa.deal.sfjsq.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.api.event.SfjsqEvent;
import com.belrario.oa.deal.deal.activity.WebViewActivity;
import com.belrario.oa.deal.deal.event.DealBaseEvent;
import com.belrario.oa.deal.guide.api.GuideApi;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.event.BuyerInfoSelectEvent;
import com.belrario.oa.deal.guide.event.LPRAndJdEvent;
import com.belrario.oa.deal.guide.event.LoanEvent;
import com.belrario.oa.deal.guide.event.RateEvent;
import com.belrario.oa.deal.guide.event.SelectLpEvent;
import com.belrario.oa.deal.guide.event.SellersInfoSelectEvent;
import com.belrario.oa.deal.guide.util.GuideUtil;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.oa.deal.sfjsq.entity.SfMain;
import com.belrario.oa.deal.sfjsq.util.JsqUtil;
import com.belrario.oa.widget.GuideCommonSelectFragment;
import com.belrario.oa.widget.GuideLoanSelectFragment;
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.widget.MyListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.ralravik.basicentity.deal.LpNameEntity;
import com.ralravik.basicentity.event.BuildHouseEvent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * Implements focus and keyboard callbacks. onFocusChange hides the qthf tip when a listed field
 * changes focus, and onKeyboardChange ends manual rate entry when the soft keyboard closes.
 */
public class ModifySfjsqActivity extends BasicFragmentActivity implements View.OnFocusChangeListener, KeyboardChangeListener.KeyBoardListener {
    private String id;
    private static final int REGISTER_TIME = 111;
    private static final int MAXCOUNT = 4;
    @BindView(R.id.titleRight)
    TextView titleRight;
    @BindView(R.id.title_more)
    ImageView titleMore;
    @BindView(R.id.buy_name_layout)
    LinearLayout buyNameLayout;
    @BindView(R.id.buyer_marital_status_layout)
    LinearLayout buyerMaritalStatusLayout;
    @BindView(R.id.buyer_pay_type_layout)
    LinearLayout buyerPayTypeLayout;
    @BindView(R.id.buyer_loan_years_layout)
    LinearLayout buyerLoanYearsLayout;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.title_search)
    ImageView titleSearch;
    @BindView(R.id.edit_fcs)
    EditText editFcs;
    @BindView(R.id.edit_glylx)
    EditText editGlylx;
    @BindView(R.id.edit_yzqkye)
    EditText editYzqkye;
    @BindView(R.id.yzqkye_layout)
    LinearLayout yzqkyeLayout;
    @BindView(R.id.buyer_info_root_layout)
    LinearLayout mBuyerInfoRootLayout;
    @BindView(R.id.loan_info_layout)
    LinearLayout loanInfoLayout;
    @BindView(R.id.edit_ygfqs)
    EditText editYgfqs;
    @BindView(R.id.tv_buyer_loan_type)
    TextView tvBuyerLoanType;
    @BindView(R.id.tv_buyer_loan_years)
    TextView tvBuyerLoanYears;
    @BindView(R.id.tv_down_payment)
    TextView tvDownPayment;
    @BindView(R.id.down_payment_layout)
    LinearLayout downPaymentLayout;
    @BindView(R.id.tv_buyer_pay_type)
    TextView tvBuyerPayType;
    @BindView(R.id.tv_buyer_census_register)
    TextView tvBuyerCensusRegister;
    @BindView(R.id.sellers_census_register_layout)
    LinearLayout sellersCensusRegisterLayout;
    @BindView(R.id.qthf_layout)
    LinearLayout qthfLayout;
    @BindView(R.id.ygfqs_layout)
    LinearLayout ygfqsLayout;
    @BindView(R.id.slxx_layout)
    LinearLayout slxxLayout;
    @BindView(R.id.tv_sellers_census_register)
    TextView tvSellersCensusRegister;
    @BindView(R.id.fcs_layout)
    LinearLayout fcsLayout;
    @BindView(R.id.pgdj_layout)
    LinearLayout pgdjLayout;
    @BindView(R.id.tishi4_sellers)
    TextView tishi4Sellers;
    @BindView(R.id.tv_sellers_type)
    SegmentControlView tvSellersType;
    @BindView(R.id.tv_fh)
    TextView tvFh;
    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R.id.select_time_seller)
    RelativeLayout selectTimeSeller;
    @BindView(R.id.sellers_marital_status_layout)
    LinearLayout sellersMaritalStatusLayout;
    @BindView(R.id.edit_cjj)
    EditText editCjj;
    @BindView(R.id.edit_yfczj)
    EditText editYfczj;
    @BindView(R.id.edit_ghj)
    EditText editGhj;
    @BindView(R.id.tv_zdj)
    TextView tvZdj;
    @BindView(R.id.edit_khfwf)
    EditText editKhfwf;
    @BindView(R.id.edit_tnmj)
    EditText editTNMj;
    @BindView(R.id.edit_yzfwf)
    EditText editYzfwf;
    @BindView(R.id.rl_khfwf)
    ConstraintLayout rlKHfwf;
    @BindView(R.id.rl_yzfwf)
    ConstraintLayout rlYzfwf;
    @BindView(R.id.edit_pgdj)
    EditText editPgdj;
    @BindView(R.id.edit_buyer_cpf_loan)
    EditText editBuyerCpfLoan;
    @BindView(R.id.buyer_cpf_loan_layout)
    LinearLayout buyerCpfLoanLayout;
    @BindView(R.id.edit_buyer_commercial_loan)
    EditText editBuyerCommercialLoan;
    @BindView(R.id.buyer_commercial_loan_layout)
    LinearLayout buyerCommercialLoanLayout;

    @BindView(R.id.edit_jyfwf)
    EditText editJyfwf;
    @BindView(R.id.rl_jyfwf)
    ConstraintLayout rlJyfwf;
    @BindView(R.id.rl_tnmj)
    ConstraintLayout rlTNMj;
    @BindView(R.id.listview_layout_buyer)
    LinearLayout listviewLayoutBuyer;
    @BindView(R.id.only_one_buyer_layout)
    LinearLayout onlyOneBuyerLayout;
    @BindView(R.id.tv_buyer_count)
    TextView tvBuyerCount;
    @BindView(R.id.imgReduce_buyer)
    ImageView imgReduceBuyer;
    @BindView(R.id.imgAdd_buyer)
    ImageView imgAddBuyer;
    @BindView(R.id.listview_buyer_count)
    MyListView listviewBuyerCount;
    @BindView(R.id.tv_buyer_type)
    SegmentControlView tvBuyerType;
    @BindView(R.id.tv_buyer_name)
    TextView tvBuyerName;
    @BindView(R.id.cpf_loan_count_layout)
    LinearLayout cpfLoanCountLayout;
    @BindView(R.id.commercial_loan_count_layout)
    LinearLayout commercialLoanCountLayout;
    @BindView(R.id.qthf_tishi_layout)
    RelativeLayout qthfTishiLayout;
    @BindView(R.id.sellers_radiogroup_only_layout)
    LinearLayout sellersRadiogroupOnlyLayout;
    @BindView(R.id.sellers_radiogroup_family_witness_layout)
    LinearLayout sellersRadiogroupFamilyWitnessLayout;
    @BindView(R.id.tv_cqrrs)
    TextView tvCqrrs;
    @BindView(R.id.listview_cqrrs)
    MyListView listviewCqrrs;
    @BindView(R.id.imgReduce_sellers)
    ImageView imgReduceSellers;
    @BindView(R.id.imgAdd_sellers)
    ImageView imgAddSellers;
    @BindView(R.id.listview_layout_seller)
    LinearLayout listviewLayoutSeller;
    @BindView(R.id.only_one_seller_layout)
    LinearLayout onlyOneSellerLayout;
    @BindView(R.id.tv_seller_only)
    TextView tvSellerOnly;
    @BindView(R.id.switchCompat_only_sellers)
    SwitchCompat switchCompatOnlySellers;
    @BindView(R.id.buyer_radiogroup_family_witness_layout)
    LinearLayout buyerRadiogroupFamilyWitnessLayout;
    @BindView(R.id.buyer_commercial_loan_interest_layout)
    LinearLayout mBuyerCommercialLoanInterestLayout;
    @BindView(R.id.edit_buyer_commercial_loan_interest)
    EditText mEditBuyerCommercialLoanInterest;
    @BindView(R.id.buyer_cpf_loan_interest_layout)
    LinearLayout mBuyerCpfLoanInterestLayout;
    @BindView(R.id.edit_buyer_cpf_loan_interest)
    EditText mEditBuyerCpfLoanInterest;
    @BindView(R.id.buyer_commercial_loan_interest_edit_layout)
    LinearLayout mBuyerCommercialLoanInterestEditLayout;
    @BindView(R.id.buyer_cpf_loan_interest_edit_layout)
    LinearLayout mBuyerCpfLoanInterestEditLayout;
    @BindView(R.id.text_buyer_commercial_loan_interest)
    TextView mTextBuyerCommercialLoanInterest;
    @BindView(R.id.right_layout_commercial_loan_interest)
    LinearLayout mRightLayoutCommercialLoanInterest;
    @BindView(R.id.text_buyer_cpf_loan_interest)
    TextView mTextBuyerCpfLoanInterest;
    @BindView(R.id.right_layout_cpf_loan_interest)
    LinearLayout mRightLayoutCpfLoanInterest;
    @BindView(R.id.tv_dw_commercial_loan_interest)
    TextView mTvDwCommercialLoanInterest;
    @BindView(R.id.tv_dw_cpf_loan_interest)
    TextView mTvDwCpfLoanInterest;
    @BindView(R.id.tv_buyer_commercial_loan_interest)
    RelativeLayout mTvBuyerCommercialLoanInterest;
    @BindView(R.id.tv_loan_interest_lpr)
    TextView mTvLoanInterestLpr;
    @BindView(R.id.tv_commercial_loan_interest)
    TextView mTvCommercialLoanInterest;
    @BindView(R.id.tv_cpf_loan_interest)
    TextView mTvCpfLoanInterest;

    @BindView(R.id.commercial_loan_jzlv_tv)
    TextView mCommercialLoanJzlvTv;
    @BindView(R.id.cpf_loan_jzlv_tv)
    TextView mCpfLoanJzlvTv;
    @BindView(R.id.tv_buyer_cpf_loan_interest)
    RelativeLayout mTvBuyerCpfLoanInterest;
    @BindView(R.id.layout_lpr)
    LinearLayout mLayoutLpr;
    @BindView(R.id.tv_buyer_loan_lpr)
    TextView mTvBuyerLoanLpr;
    @BindView(R.id.tv_buyer_loan_lpr_jd)
    TextView mTvBuyerLoanLprJd;
    @BindView(R.id.tv_buyer_commercial_loan_base)
    RelativeLayout mTvBuyerCommercialLoanBase;
    @BindView(R.id.tv_family_witness_buyer)
    TextView tvFamilyWitnessBuyer;
    @BindView(R.id.switchCompat_family_witness_buyer)
    SwitchCompat switchCompatFamilyWitnessBuyer;
    @BindView(R.id.tv_marital_status_buyer)
    TextView tvMaritalStatusBuyer;
    @BindView(R.id.tv_family_witness_sellers)
    TextView tvFamilyWitnessSellers;
    @BindView(R.id.switchCompat_family_witness_sellers)
    SwitchCompat switchCompatFamilyWitnessSellers;
    @BindView(R.id.tv_register_time)
    SegmentControlView tvRegisterTime;
    private LinearLayout buyer_dkjs_type_layout;
    private TextView tv_buyer_dkjs_type;
    @BindView(R.id.edit_qthf)
    EditText editQthf;
    @BindView(R.id.layout_dbsl_fl_info)
    LinearLayout layout_dbsl_fl_info;
    @BindView(R.id.tv_slfs)
    TextView tvSlfs;
    @BindView(R.id.edit_sldbffl)
    EditText edit_sldbffl;
    @BindView(R.id.edit_dqjklxfl)
    EditText edit_dqjklxfl;
    @BindView(R.id.slfx_layout)
    LinearLayout mSlfxLayout;
    @BindView(R.id.switchCompat_slfx)
    SwitchCompat mSwitchCompatSlfx;
    @BindView(R.id.tv_slfx)
    TextView mTvSlfx;
    @BindView(R.id.tv_wylx)
    TextView tvWylx;
    @BindView(R.id.edit_mj)
    EditText editMj;
    @BindView(R.id.tv_lp_name)
    TextView tvLpName;

    /**
     * Holds the city, name and id of the listing. bindLPView builds it from beanInfo, and
     * onActivityResult may replace it. getLoanCount, bindLPView and checkDataLpView all read
     * getCityName() from it, so it must be set before any loan figure is computed.
     */
    protected LpNameEntity lpNameInfo;
    /**
     * The only seller record edited on screen. initData gives it defaults. bindSellersView may
     * replace it with the converted people entry whose getRylx() is "2". checkDataSellers wraps it
     * in mList so it can be converted back into sfPeopleList.
     */
    private DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity propertyOwner;
    /**
     * The only buyer record edited on screen. It is handled like propertyOwner, except that the
     * matching people entry has getRylx() "1" and checkDataBuyer converts it through mListBuyer.
     */
    private DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity buyer;
    /**
     * People list sent inside beanInfo. checkDataSellers and checkDataBuyer each pass it to
     * JsqUtil.clearDataForJSQ with their own type code ("2" or "1") before they append freshly
     * converted entries. commit then attaches the list to beanInfo.
     */
    public List<SfMain.SfPeopleListEntity> sfPeopleList = new ArrayList<>();
    /**
     * propertyType is 1 to 3, taken from getWylx() or a SelectLpEvent, and decides whether type-1
     * sellers see the fcs row. sellersType is 1 or 2 from the segment control. shulouType is the
     * 赎楼方式 code, and its valid values depend on the city branch. countSellers is never changed
     * from 1 in this class, so updateViewSellers always takes its single-seller branch, and the
     * countSellers > 1 guards in the event handlers always fall through to their else branch.
     */
    private int propertyType = 1, zrfs = 1, tdyt = 2, countSellers = 1, positionSellers = -1, sellersType = 1, sellersRegister = 1, shulouType = 1, shulouFaxi;
    /**
     * True while sellersType is 1. The toggles in the segment listener, bindSellersView and
     * SellersInfoSelectEvent compare the new type against this flag, so updateViewSellers runs
     * only when the type really changes.
     */
    private boolean isShowRadioGroupSellers = true;
    private GuideCommonSelectFragment mGuideCommonSelectFragment;
    private GuideLoanSelectFragment mGuideLoanSelectFragment;
    private boolean isNeedUpdataSellers = false;//是否需要更新卖方视图
    private double cjj, oweAmount = 0;//成交价、业主欠款额度
    public double pgdj;//评估单价
    double pgzj;//评估总价
    /**
     * Holds exactly one seller at a time. checkDataSellers clears it and adds propertyOwner,
     * because JsqUtil.changeSellerDataForJSQ takes a list.
     */
    private List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList = new ArrayList<>();
    private SfMain beanInfo;
    /**
     * Set to "1" or "0" by the seller family switch. checkDataSellers sets it to null when the
     * seller register is 1. If it is null on a later check with another register, the value is
     * read again from the switch.
     */
    private String sellerMfjtjz = "1";
    /**
     * buyerPayType is 1 to 4. Value 1 hides every loan row in updateLoanInfoView, value 2 is what
     * updateView labels "商业贷款", and values 3 and 4 select the other loan layouts. buyerDownPayment
     * is the share in tenths (3 means 30%). buyerDknx is -1 while no loan term is chosen.
     */
    private int countBuyer = 1, buyerType = 1, buyerRegister = 1, buyerPayType = 2, buyerDownPayment = 3, buyerHkfs = 1, buyerDknx = -1;
    /**
     * isCheckLoan is cleared by getLoanCount whenever a requested loan exceeds its cap, and
     * checkDataBuyer refuses to submit while it is false.
     */
    private boolean isShowRadioGroupBuyer = true, isNeedUpdataBuyer = false, isCheckLoan = true;
    private int positionBuyer = -1;
    /**
     * Shared by getIsOneHouse, which refills it with buyer when countBuyer is 1, and by
     * checkDataBuyer, which converts it into sfPeopleList.
     */
    private List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer = new ArrayList<>();
    /**
     * 1 computes the loan from the down-payment share, and 2 takes custom loan amounts. These are
     * the two branches of getLoanCount and updateLoanInfoView. The value minus 1 indexes
     * R.array.buyer_dkjs_type.
     */
    private int buyerDkjsType = 1;
    /**
     * Results of getLoanCount, in the same unit as cjj. totalLoanCount is the loan left after the
     * down payment in share mode with pay type 4. In custom mode it is the 70% cap.
     */
    double cpfLoanCount, commercialLoanCount, totalLoanCount;
    private double downPaymentCount;
    private boolean isCommit = false;//是否正在提交数据
    /**
     * Recorded by getRate from getIsOneHouse and sent as yyfwts.
     */
    private boolean isOneHouse = true;// 判断是不是唯一住房
    /**
     * Gates updateLoanInfoView. Until a RateEvent succeeds, each call to updateLoanInfoView only
     * sends a new rate request.
     */
    private boolean isHasGetRate = false;
    private boolean isHasGetLPR = false;

    /**
     * Yearly rates in percent, produced by getLastRate or restored in bindBuyerView.
     * checkDataBuyer copies them into beanInfo as strings.
     */
    double yearRateSydk, yearRateGjjdk;
    private int commercialLoanInterestType;//(商贷)1打折，2 浮动
    private KeyboardChangeListener mKeyboardChangeListener;//键盘监听

    /**
     * The last successful RateEvent. getLastRate reads sydkll and gjjdkll from it and uses 0 for
     * the commercial base while it is null.
     */
    private RateEvent mEvent;
    /**
     * Null until the first successful LPR reply. showJD uses this to decide whether to fetch
     * first, and getLastRate uses it to decide between the stored basis points and the live ones.
     */
    private LPRAndJdEvent mLPRAndJdEvent;
    /**
     * Filled by getLastRate and by the basis-point picker. checkDataBuyer sends it only while the
     * commercial rate row is visible.
     */
    private SfMain.Sydkbd sydkbd = new SfMain.Sydkbd();//最新的商贷利率
    private SfMain.Gjjdkbd gjjdkbd = new SfMain.Gjjdkbd();// 最新的公积金利率
    /**
     * 0 selects the base-rate path in getLastRate (discount or multiplier on sydkll). 1 selects
     * LPR plus basis points.
     */
    private int sydkbd_type = 1;// 商业贷款基点类型
    /**
     * Parsed by getLastRate as a number. commercialLoanInterestType starts at 0, and while it is
     * neither 1 nor 2, getLastRate leaves yearRateSydk equal to the base rate whatever this string
     * holds.
     */
    private String commercialLoanInterestStr = "1";//默认的商贷利率
    private String cpfLoanInterestStr = "1";//默认的公积金利率
    /**
     * "1" or "0" from the buyer family switch. checkDataBuyer copies it into buyer only when
     * buyerRegister is not 1.
     */
    private String buyJtjz = "1";

    @OnClick(R.id.title_back)
    void back() {
        this.finish();
    }

    @OnClick(R.id.title_search)
    void showSearchViewLp() {
        ToastUtil.showToast(ModifySfjsqActivity.this, "楼盘名称不可修改");
    }

    @OnClick(R.id.tv_fh)
    void goToSelectFh() {
        SystemUtils.showInput(ModifySfjsqActivity.this);
        ToastUtil.showToast(ModifySfjsqActivity.this, "栋阁房号不可修改");
    }

    @OnClick(R.id.tv_zdj)
    void getZdj() {
        // Needs the area in editMj because the price returned per unit is multiplied by it. comId
        // is set only when the city name starts with "深圳", which is the same condition under which
        // bindLPView shows tvZdj.
        if (!TextUtils.isEmpty(editMj.getText().toString())) {
            showLoadDialog(ModifySfjsqActivity.this, "指导价获取中");
            String url = HostManage.getBaseUrl(ModifySfjsqActivity.this) + "/jjstax/app/selectRefPriceByComId";
            Map<String, String> params = new HashMap<>();
            params.put("comId", comId);
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(ModifySfjsqActivity.this, url, params) {
                @Override
                public void onResponse(HttpRes res) {
                    closeLoadDialog();
                    try {
                        if (res.isSuccess()) {
                            if (!TextUtils.isEmpty(res.getData())) {
                                // BigDecimal keeps the multiply exact. For example, data "50000"
                                // and area "100" give 5000000, which is not above the limit, so
                                // 5000000 / 10000 = 500 goes through HouseUtils.formantDot1 into
                                // editGhj. Dividing by 10000 always ends, so divide cannot throw
                                // here.
                                BigDecimal d = new BigDecimal(res.getData()).multiply(new BigDecimal(editMj.getText().toString()));
                                // compareTo returns 1 only when d is strictly greater, so a
                                // product of exactly 999999900 is still accepted.
                                if (d.compareTo(new BigDecimal(999999900)) == 1) {
                                    ToastUtil.showSingletonToast("过户计税价超限，请重新输入");
                                } else {
                                    BigDecimal w = d.divide(new BigDecimal(10000));
                                    editGhj.setText("" + HouseUtils.formantDot1(w.doubleValue()));
                                    // Moves the cursor to the end of the new text so further
                                    // typing appends.
                                    editGhj.setSelection(editGhj.getText().length());
                                }
                            } else {
                                ToastUtil.showSingletonToast("该楼盘暂无指导价");
                            }
                        } else {
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void _onError(String e) {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(e);
                }
            });
        } else {
            ToastUtil.showSingletonToast(ModifySfjsqActivity.this, "请完善建筑面积后再获取");
        }
    }

    /**
     * Listing id sent to the reference-price service. bindLPView or onActivityResult fill it only
     * for cities starting with "深圳".
     */
    String comId;

    @OnClick(R.id.text_buyer_commercial_loan_interest)
    void goToCommercial() {
        // Opens GuideCommonSelectFragment with type 70 and no target view, so the fragment gets
        // null for both views passed through setView2.
        showSelecet(null, null, 70, "商贷利率");
    }

    @OnClick(R.id.text_buyer_cpf_loan_interest)
    void goToCpf() {
        // 公积金贷款
        showLoanSelecet(mTextBuyerCpfLoanInterest, null, 102, "公积金利率");
    }

    // 提交数据，保存数据
    @OnClick(R.id.commit)
    void commit() {
        // checkData runs the listing, seller and buyer checks in that order and stops at the first
        // failure. Each check also writes into beanInfo as it goes, so a later failure leaves the
        // earlier fields already updated.
        if (checkData()) {
            // Blocks a second submit while one is running. The updateSfDetail branch of the RxBus
            // handler and onEvent(DealBaseEvent) reset it.
            if (!isCommit) {
                isCommit = true;
                showLoadDialog(ModifySfjsqActivity.this, "正在提交");
                // sfPeopleList was rebuilt by checkDataSellers and checkDataBuyer just above. The
                // editor id and name come from stored user preferences.
                beanInfo.setSfPeopleList(sfPeopleList);
                beanInfo.setGxr(UserPreferenceUtils.getInstance(this).getWorkerId());
                beanInfo.setGxrmc(UserPreferenceUtils.getInstance(this).getWorkerName());
                Map<String, String> mParams = new HashMap<>();
                // The whole record goes out as one fastjson string under the key "data".
                mParams.put("data", JSON.toJSONString(beanInfo));
                Log.e("sfjsq", "data=" + JSON.toJSONString(beanInfo));
                GuideApi.updateSfDetail(this, mParams);
            }
        }
    }

    @OnClick(R.id.tv_loan_interest_lpr)
    void showJD() {
        // The first tap fetches LPR with showDialog true, so onEvent(LPRAndJdEvent) opens
        // showJdSelect when the reply arrives. Later taps reuse the cached reply without a
        // request.
        if (mLPRAndJdEvent == null) {
            getLPRAndJd(true);
        } else {
            showJdSelect();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. bind must run before initView touches the view fields, and bindRxBus
        // must run before initData so that the querySfMainById reply is observed. The record id
        // comes only from the "id" intent extra.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_sfjsq);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        bindRxBus();
        initView();
        initData();
    }

    private void initView() {
        buyer_dkjs_type_layout = findViewById(R.id.buyer_dkjs_type_layout);
        tv_buyer_dkjs_type = findViewById(R.id.tv_buyer_dkjs_type);
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
        titleBack.setVisibility(View.VISIBLE);
        title.setText("修改税费信息");
        titleMore.setVisibility(View.GONE);

        // Replaces any existing filters so both service-fee fields take at most 4 integer digits
        // and 2 decimals. Pasted text must match the same pattern.
        editKhfwf.setFilters(new EtCommonInputFilter[]{new EtCommonInputFilter(editKhfwf, 4, 2)});
        editYzfwf.setFilters(new EtCommonInputFilter[]{new EtCommonInputFilter(editYzfwf, 4, 2)});
        initLPView();
        initSellersView();
        initBuyerView();


    }

    private void initLPView() {
        // Type 50 opens the property-type list. Its result comes back as SelectLpEvent
        // "propertyType".
        tvWylx.setOnClickListener(new TextOnClickListener(tvWylx, null, 50, "物业类型"));

        // The second argument is handed to GuideTextWatcher as a length. editGhj allows 9 and the
        // rest allow 8. On top of that, MyTextWatcher recomputes loans for cjj, mj and pgdj while
        // those fields have focus.
        editCjj.addTextChangedListener(new MyTextWatcher(editCjj, 8));
        editYfczj.addTextChangedListener(new MyTextWatcher(editYfczj, 8));
        editGhj.addTextChangedListener(new MyTextWatcher(editGhj, 9));
        editPgdj.addTextChangedListener(new MyTextWatcher(editPgdj, 8));
        editMj.addTextChangedListener(new MyTextWatcher(editMj, 8));
        editTNMj.addTextChangedListener(new MyTextWatcher(editTNMj, 8));


    }

    private void initSellersView() {
        // The marital-status, ygfqs and qthf rows start hidden.
        sellersMaritalStatusLayout.setVisibility(View.GONE);
        ygfqsLayout.setVisibility(View.GONE);
        qthfLayout.setVisibility(View.GONE);

        tvSellersType.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                // Index 0 means seller type 1 and index 1 means type 2. The flag pair ensures
                // updateViewSellers runs once per real change, not on every callback.
                if (index == 0) {
                    sellersType = 1;
                    if (!isShowRadioGroupSellers) {
                        isShowRadioGroupSellers = true;
                        isNeedUpdataSellers = true;
                    }
                } else if (index == 1) {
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

        tvRegisterTime.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                // Maps segment index to the fcznx code: 0 gives "1", 1 gives "4", 2 gives "5", and
                // any other index keeps "1". bindSellersView applies the reverse mapping when
                // loading.
                int selected = 1;
                switch (index) {
                    case 0:
                        selected = 1;
                        break;
                    case 1:
                        selected = 4;
                        break;
                    case 2:
                        selected = 5;
                        break;
                }
                // Writes straight into propertyOwner, which initData has already created, so it is
                // never null here.
                propertyOwner.setFcznx(String.valueOf(selected));
            }
        });

        switchCompatOnlySellers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each switch change first hides the qthf tip, then stores "1" or "0" on the
                // seller record and mirrors it in the label.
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
                    // Kept in a field, not on propertyOwner. checkDataSellers copies it across
                    // only when the seller register is not 1.
                    sellerMfjtjz = "1";
                    tvFamilyWitnessSellers.setText("是");
                } else {
                    sellerMfjtjz = "0";
                    tvFamilyWitnessSellers.setText("否");
                }
            }
        });
        mSwitchCompatSlfx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//是否随楼放心
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearAllTishi();
                // Only the label changes here. checkDataSellers reads isChecked directly and saves
                // 1 for checked and 2 for unchecked while the row is visible.
                if (isChecked) {
                    mTvSlfx.setText("有");
                } else {
                    mTvSlfx.setText("无");

                }

            }
        });


        // Money fields allow a length of 11. The two 赎楼 rate fields below allow 6, and their
        // watcher branch also clamps any value above 100 to "100".
        editQthf.addTextChangedListener(new MyTextWatcher(editQthf, 11));
        editYgfqs.addTextChangedListener(new MyTextWatcher(editYgfqs, 11));
        editFcs.addTextChangedListener(new MyTextWatcher(editFcs, 11));
        editGlylx.addTextChangedListener(new MyTextWatcher(editGlylx, 11));
        editYzqkye.addTextChangedListener(new MyTextWatcher(editYzqkye, 11));

        edit_sldbffl.addTextChangedListener(new MyTextWatcher(edit_sldbffl, 6));
        edit_dqjklxfl.addTextChangedListener(new MyTextWatcher(edit_dqjklxfl, 6));

        // All five seller money fields share onFocusChange, which hides the qthf tip.
        editYgfqs.setOnFocusChangeListener(this);
        editQthf.setOnFocusChangeListener(this);
        editFcs.setOnFocusChangeListener(this);
        editGlylx.setOnFocusChangeListener(this);
        editYzqkye.setOnFocusChangeListener(this);


    }

    private void initBuyerView() {
        // The buyer name and marital-status rows start hidden.
        buyNameLayout.setVisibility(View.GONE);
        buyerMaritalStatusLayout.setVisibility(View.GONE);
        tvBuyerType.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                // Works the same way as the seller segment, but updateView also resets the pay
                // type and the default service fee on each real change.
                if (index == 0) {
                    buyerType = 1;
                    if (!isShowRadioGroupBuyer) {
                        isShowRadioGroupBuyer = true;
                        isNeedUpdataBuyer = true;
                    }
                } else if (index == 1) {
                    buyerType = 2;
                    if (isShowRadioGroupBuyer) {
                        isShowRadioGroupBuyer = false;
                        isNeedUpdataBuyer = true;
                    }
                }
                if (isNeedUpdataBuyer) {
                    updateView(buyerType);
                    isNeedUpdataBuyer = false;
                }
            }
        });
        // Type codes 57 to 61 and 69 open their lists in GuideCommonSelectFragment. The picks come
        // back as BuyerInfoSelectEvent names.
        tvBuyerCensusRegister.setOnClickListener(new TextOnClickListener(tvBuyerCensusRegister, null, 57, "买方户籍"));
        tvBuyerPayType.setOnClickListener(new TextOnClickListener(tvBuyerPayType, null, 58, "买方付款方式"));
        tvDownPayment.setOnClickListener(new TextOnClickListener(tvDownPayment, null, 59, "首付成数"));
        tvBuyerLoanYears.setOnClickListener(new TextOnClickListener(tvBuyerLoanYears, null, 60, "买方贷款年限"));
        tvBuyerLoanType.setOnClickListener(new TextOnClickListener(tvBuyerLoanType, null, 61, "买方月供还款方式"));
        tv_buyer_dkjs_type.setOnClickListener(new TextOnClickListener(tv_buyer_dkjs_type, null, 69, "贷款计算方式"));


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


        // Both loan-amount watchers run getLoanCount on every change with no focus check, so
        // programmatic setText calls also recompute the loan figures.
        editBuyerCpfLoan.addTextChangedListener(new MyTextWatcher(editBuyerCpfLoan, 8));
        editBuyerCommercialLoan.addTextChangedListener(new MyTextWatcher(editBuyerCommercialLoan, 8));
        // The two manual rate fields take at most 4 characters. Their text is read only when the
        // keyboard closes.
        mEditBuyerCommercialLoanInterest.addTextChangedListener(new MyTextWatcher(mEditBuyerCommercialLoanInterest, 4));
        mEditBuyerCpfLoanInterest.addTextChangedListener(new MyTextWatcher(mEditBuyerCpfLoanInterest, 4));


    }

    private void initData() {
        // Defaults are applied before the record loads: marital status "1", only-home "1", and
        // fcznx code "1" for the seller. bindSellersView may later swap propertyOwner and buyer
        // for the converted stored records.
        if (propertyOwner == null) {
            propertyOwner = new DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity();
        }
        propertyOwner.setHyzk("1");
        propertyOwner.setMfjtwyzz("1");
        propertyOwner.setFcznx("1");

        if (buyer == null) {
            buyer = new DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity();
        }
        buyer.setHyzk("1");
        buyer.setMfjtwyzz("1");

        // cjj is still 0 at this point, so this gives 0. The real value is set once bindBuyerView
        // and getLoanCount run.
        downPaymentCount = GuideUtil.priceFormat(cjj * 0.3);// 默认即买为3成

        // The reply arrives as an SfjsqEvent whose TAG contains "querySfMainById", handled in
        // bindRxBus.
        showLoadDialog(ModifySfjsqActivity.this, "数据请求中");
        Map<String, String> mParams = new HashMap<>();
        mParams.put("id", id);
        GuideApi.querySfMainById(ModifySfjsqActivity.this, mParams);
    }

    private void bindRxBus() {
        // The subscription is registered under this activity and removed in onDestroy.
        RxBus.getDefault().addSubscription(this, RxBus.getDefault()
                .doSubscribe(SfjsqEvent.class, new Action1<SfjsqEvent>() {
                    @Override
                    public void call(SfjsqEvent event) {
                        // TAG is matched with contains. A failed query only closes the dialog and
                        // leaves beanInfo null, so the screen stays empty.
                        if (event.TAG.contains("querySfMainById")) {
                            closeLoadDialog();
                            if (event.isSuccess) {
                                beanInfo = event.mSfMain;
                                bindDataToView();
                            }
                        } else if (event.TAG.contains("updateSfDetail")) {
                            // A successful update opens WebViewActivity with event.data used as
                            // the url exactly as received, and then closes this screen.
                            closeLoadDialog();
                            isCommit = false;
                            if (event.isSuccess) {
                                Intent intent = new Intent(ModifySfjsqActivity.this, WebViewActivity.class);
                                intent.putExtra("url", event.data);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error path only shows a toast. It does not close the loading dialog
                        // or reset isCommit.
                        ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                    }
                }));

    }

    /**
     * A second reply path for the submit. Unlike the RxBus branch, the url is event.data with the
     * HostManage base url put in front. A failure shows responseMsg and leaves the screen open.
     */
    public void onEvent(DealBaseEvent event) {
        closeLoadDialog();
        isCommit = false;

        if (event.success) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", HostManage.getBaseUrl(ModifySfjsqActivity.this) + event.data);
            startActivity(intent);
            this.finish();
        } else {
            ToastUtil.showSingletonToast(this, event.responseMsg);
        }

    }

    private void bindDataToView() {
        // The listing is bound first because it creates lpNameInfo and sets cjj, propertyType and
        // pgdj. The seller and buyer binding and getLoanCount read these values.
        bindLPView();
        bindSellersView();
        bindBuyerView();
    }

    private void bindLPView() {
        // lpNameInfo is created only when the stored name is not empty. bindLPView itself reads
        // lpNameInfo.getCityName() further down.
        if (!TextUtils.isEmpty(beanInfo.getLpmc())) {
            if (lpNameInfo == null) {
                lpNameInfo = new LpNameEntity();
            }
            if (!TextUtils.isEmpty(beanInfo.getCsmc())) {
                // A full-width space separates city and name. tvFh and onActivityResult use the
                // same separator.
                tvLpName.setText(beanInfo.getCsmc() + "　" + beanInfo.getLpmc());
            } else {
                tvLpName.setText(beanInfo.getLpmc());

            }

            lpNameInfo.setCityName(beanInfo.getCsmc());
            lpNameInfo.setName(beanInfo.getLpmc());
            lpNameInfo.setId(beanInfo.getLpid());
            lpNameInfo.setAreaName(beanInfo.getCqmc());
            lpNameInfo.setCubageRate(beanInfo.getRjl());
        }
        if (!TextUtils.isEmpty(beanInfo.getDgmc()) && !TextUtils.isEmpty(beanInfo.getFhmc())) {
            tvFh.setText(beanInfo.getDgmc() + "　" + beanInfo.getFhmc());
        }
        if (!TextUtils.isEmpty(beanInfo.getJzmj()))
            editMj.setText(beanInfo.getJzmj());
        if (!TextUtils.isEmpty(beanInfo.getTnmj()))
            editTNMj.setText(beanInfo.getTnmj());
        // Codes "1" to "3" index R.array.property_type_deal_guide at code minus 1, so "2" shows
        // entry 1 and sets propertyType to 2. Any other code blanks the label and leaves
        // propertyType at its previous value.
        switch (beanInfo.getWylx()) {
            case "1":
            case "2":
            case "3":
                tvWylx.setText(getResources().getStringArray(R.array.property_type_deal_guide)[Integer.valueOf(beanInfo.getWylx()) - 1]);
                propertyType = Integer.valueOf(beanInfo.getWylx());
                break;
            default:
                tvWylx.setText("");
                break;
        }
        // Only codes 1 to 3 are accepted. Any other value leaves tdyt at its default of 2.
        if (beanInfo.getTdyt() != null) {
            switch (beanInfo.getTdyt()) {
                case 1:
                case 2:
                case 3:
                    tdyt = beanInfo.getTdyt();
                    break;
            }
        }
        if (!TextUtils.isEmpty(beanInfo.getCjj())) {
            editCjj.setText(beanInfo.getCjj());
            // cjj must be kept in step with the text because every down-payment and loan figure is
            // computed from it.
            cjj = Double.valueOf(beanInfo.getCjj());
        }
        if (!TextUtils.isEmpty(beanInfo.getYfczj()))
            editYfczj.setText(beanInfo.getYfczj());
        if (!TextUtils.isEmpty(beanInfo.getGhj()))
            editGhj.setText(beanInfo.getGhj());
        // Integer.valueOf needs a numeric zrfs string.
        zrfs = Integer.valueOf(beanInfo.getZrfs());

        // 根据城市显示出评估单价或指导价
        if (lpNameInfo.getCityName().startsWith("中山")) {
            pgdjLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(beanInfo.getPgdj())) {
                editPgdj.setText(beanInfo.getPgdj());
                pgdj = Double.valueOf(beanInfo.getPgdj());
            }
            rlTNMj.setVisibility(View.GONE);
            tvZdj.setVisibility(View.GONE);
        } else {
            rlTNMj.setVisibility(View.VISIBLE);
            // 其余城市
            if (lpNameInfo.getCityName().startsWith("深圳")) {//获取指导价的城市
                tvZdj.setVisibility(View.VISIBLE);
                comId = lpNameInfo.getId();
            } else {
                tvZdj.setVisibility(View.GONE);
            }
        }

    }

    private void bindSellersView() {
        // Seller types "1" and "2" run the same toggle as the segment listener, then select
        // segment code minus 1. Other codes leave the screen as initialised.
        switch (beanInfo.getLxSeller()) {
            case "1":
            case "2":
                sellersType = Integer.valueOf(beanInfo.getLxSeller());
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
                tvSellersType.setSelectedIndex(Integer.valueOf(beanInfo.getLxSeller()) - 1);
                break;
            default:
                break;
        }

        // Used when there is at most one owner. The loop keeps the last people entry with type
        // "2", and JsqUtil converts it into propertyOwner.
        if (Integer.valueOf(beanInfo.getCqrs()) <= 1) {
            for (int i = 0; i < beanInfo.getSfPeopleList().size(); i++) {
                if (beanInfo.getSfPeopleList().get(i).getRylx().equals("2")) {
                    propertyOwner = JsqUtil.rechangeSellerDataForJSQ(beanInfo.getSfPeopleList().get(i));
                }
            }
            listviewLayoutSeller.setVisibility(View.GONE);
            onlyOneSellerLayout.setVisibility(View.VISIBLE);

            sellersMaritalStatusLayout.setVisibility(View.GONE);
            // Codes "1", "4" and "5" select segments 0, 1 and 2, and any other code selects 0. An
            // empty code leaves the segment as it was.
            if (!TextUtils.isEmpty(propertyOwner.getFcznx())) {
                switch (propertyOwner.getFcznx()) {
                    case "1":
                        tvRegisterTime.setSelectedIndex(0);
                        break;
                    case "4":
                        tvRegisterTime.setSelectedIndex(1);
                        break;
                    case "5":
                        tvRegisterTime.setSelectedIndex(2);
                        break;
                    default:
                        tvRegisterTime.setSelectedIndex(0);
                        break;
                }
            }


            // hj is used as a 1-based index into R.array.sellers_census_register_deal_guide, so hj
            // 2 shows entry 1. Register 1 hides the family switch row.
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

            // Applies only to type-1 sellers. An empty only-home flag is treated as "1" and
            // written back so the record and switch agree.
            if (isShowRadioGroupSellers) {
                sellersRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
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
                        default:
                            break;
                    }
                } else {
                    switchCompatOnlySellers.setChecked(true);
                    tvSellerOnly.setText("是");
                    propertyOwner.setMfjtwyzz("1");
                }
            }
        }
        if (!TextUtils.isEmpty(beanInfo.getQthf()))
            editQthf.setText(beanInfo.getQthf());
        if (!TextUtils.isEmpty(beanInfo.getYgfqs()))
            editYgfqs.setText(beanInfo.getYgfqs());
        if (!TextUtils.isEmpty(beanInfo.getFcs()))
            editFcs.setText(beanInfo.getFcs());

        // oweAmount decides below whether the 赎楼 section is shown for cities containing "深圳".
        if (!TextUtils.isEmpty(beanInfo.getYzqkye())) {
            oweAmount = Double.valueOf(beanInfo.getYzqkye());
            editYzqkye.setText(beanInfo.getYzqkye());
        }

        // 根据城市设置赎楼方式
        if (beanInfo.getCsmc().contains("深圳")) {
            tvSlfs.setOnClickListener(new TextOnClickListener(tvSlfs, null, 54, "赎楼方式"));
            if (oweAmount > 0) {
                slxxLayout.setVisibility(View.VISIBLE);
                switch (beanInfo.getSlfs()) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        shulouType = Integer.valueOf(beanInfo.getSlfs());
                        tvSlfs.setText(getResources().getStringArray(R.array.shulou_type_deal_guide_sz)[Integer.valueOf(beanInfo.getSlfs()) - 1]);
                        break;
                }
                mSlfxLayout.setVisibility(View.VISIBLE);
                // A stored ywslfx of 1 checks the switch, and any other value unchecks it.
                mSwitchCompatSlfx.setChecked(beanInfo.getYwslfx() == 1 ? true : false);
                // The fee-rate inputs appear only for shulouType 1. The inner city test repeats
                // the outer one, so its else branch is not reached from here.
                if (shulouType == 1) {
                    if (beanInfo.getCsmc().contains("深圳")) {
                        layout_dbsl_fl_info.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(beanInfo.getSldbffl()))
                            edit_sldbffl.setText(beanInfo.getSldbffl());
                        if (!TextUtils.isEmpty(beanInfo.getDqjklxfl()))

                            edit_dqjklxfl.setText(beanInfo.getDqjklxfl());
                    } else {
                        layout_dbsl_fl_info.setVisibility(View.GONE);
                    }
                } else {
                    layout_dbsl_fl_info.setVisibility(View.GONE);
                }

            } else {
                slxxLayout.setVisibility(View.GONE);
            }

        } else if (beanInfo.getCsmc().contains("中山")) {
            slxxLayout.setVisibility(View.VISIBLE);
            layout_dbsl_fl_info.setVisibility(View.GONE);
            tvSlfs.setOnClickListener(new TextOnClickListener(tvSlfs, null, 66, "赎楼方式"));
            switch (beanInfo.getSlfs()) {
                case "1":
                case "2":

                    shulouType = Integer.valueOf(beanInfo.getSlfs());
                    tvSlfs.setText(getResources().getStringArray(R.array.shulou_type_deal_guide_zs)[Integer.valueOf(beanInfo.getSlfs()) - 1]);
                    break;
                case "4":
                case "5":
                case "6":
                case "7":
                    shulouType = Integer.valueOf(beanInfo.getSlfs());
                    tvSlfs.setText(getResources().getStringArray(R.array.shulou_type_deal_guide_zs)[Integer.valueOf(beanInfo.getSlfs()) - 3]);
                    break;
                default:
                    tvSlfs.setText("无赎楼");
                    beanInfo.setSlfs("5");
                    break;
            }
            mSlfxLayout.setVisibility(View.GONE);
            // This city has no 赎楼放心 option, so the stored flag is cleared and checkDataSellers
            // does not send it.
            beanInfo.setYwslfx(null);
        }

        // Runs even when no toggle happened, so the fcs row always matches sellersType and
        // propertyType after loading.
        updateViewSellers(sellersType);

    }

    private void bindBuyerView() {
        // 根据城市设置交易服务费
        if (beanInfo.getCsmc().startsWith("中山")) {
            rlJyfwf.setVisibility(View.VISIBLE);
            rlKHfwf.setVisibility(View.GONE);
            rlYzfwf.setVisibility(View.GONE);
        } else if (beanInfo.getCsmc().startsWith("深圳")) {
            rlJyfwf.setVisibility(View.GONE);
            rlKHfwf.setVisibility(View.VISIBLE);
            rlYzfwf.setVisibility(View.VISIBLE);
        }
        // Same toggle pattern as the seller type. For type 2, updateView forces pay type 1 and
        // hides the loan rows.
        switch (beanInfo.getLxBuyer()) {
            case "1":
            case "2":
                buyerType = Integer.valueOf(beanInfo.getLxBuyer());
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
            default:
                break;
        }

        // With at most one buyer, the last people entry with type "1" becomes buyer. buyer.getHj()
        // then indexes the same census-register array as the seller.
        if (Integer.valueOf(beanInfo.getGmrs()) <= 1) {
            for (int i = 0; i < beanInfo.getSfPeopleList().size(); i++) {
                if (beanInfo.getSfPeopleList().get(i).getRylx().equals("1")) {
                    buyer = JsqUtil.rechangeBuyerDataForJSQ(beanInfo.getSfPeopleList().get(i));
                }
            }
            listviewLayoutBuyer.setVisibility(View.GONE);
            onlyOneBuyerLayout.setVisibility(View.VISIBLE);

            buyerMaritalStatusLayout.setVisibility(View.GONE);

            buyerRegister = buyer.getHj();
            tvBuyerCensusRegister.setText(getResources().getStringArray(R.array.sellers_census_register_deal_guide)[buyerRegister - 1]);
            if (buyerRegister == 1) {
                buyerRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
            } else {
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


        // Pay codes "1" to "4" index R.array.buyer_pay_type_deal_guide at code minus 1.
        // clearLoanData resets both loan amounts to "0" and the share to 3成 before recomputing, so
        // the stored amounts are restored only by the block below.
        switch (beanInfo.getFkfsBuyer()) {
            case "1":
            case "2":
            case "3":
            case "4":
                buyerPayType = Integer.valueOf(beanInfo.getFkfsBuyer());
                tvBuyerPayType.setText(getResources().getStringArray(R.array.buyer_pay_type_deal_guide)[buyerPayType - 1]);
                if (buyerPayType != 1) {
                    buyer_dkjs_type_layout.setVisibility(View.VISIBLE);
                } else {
                    buyer_dkjs_type_layout.setVisibility(View.GONE);
                }
                clearLoanData();
                getLoanCount();
                updateLoanInfoView();
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(beanInfo.getJyfwf())) {
            editJyfwf.setText(beanInfo.getJyfwf());
        }
        if (!TextUtils.isEmpty(beanInfo.getGhfwfKh())) {
            editKhfwf.setText(beanInfo.getGhfwfKh());
        }
        if (!TextUtils.isEmpty(beanInfo.getGhfwfYz())) {
            editYzfwf.setText(beanInfo.getGhfwfYz());
        }


        // For loan buyers, an empty share means custom amounts (mode 2). Shares 2 to 9 pick share
        // mode and set the down payment to cjj times that fraction, so a stored "4" with cjj 300
        // gives about 120. Any other share keeps the earlier mode and amount.
        if (buyerPayType != 1) {
            if (TextUtils.isEmpty(beanInfo.getSfcsBuyer())) {
                buyerDownPayment = 0;
            } else {
                buyerDownPayment = Integer.valueOf(beanInfo.getSfcsBuyer());
            }
            if (buyerDownPayment == 0) {
                buyerDkjsType = 2;
            } else {
                switch (buyerDownPayment) {
                    case 2:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("2成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.2f);
                        break;
                    case 3:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("3成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.3f);
                        break;
                    case 4:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("4成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.4f);
                        break;
                    case 5:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("5成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.5);
                        break;
                    case 6:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("6成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.6f);
                        break;
                    case 7:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("7成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.7f);
                        break;
                    case 8:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("8成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.8f);
                        break;
                    case 9:
                        buyerDkjsType = 1;
                        tvDownPayment.setText("9成");
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.9f);
                        break;

                }

            }

            // buyerDkjsType minus 1 picks the label, so mode 2 shows entry 1.
            tv_buyer_dkjs_type.setText(getResources().getStringArray(R.array.buyer_dkjs_type)[buyerDkjsType - 1]);
            getLoanCount();
            updateLoanInfoView();
            // Each setText fires MyTextWatcher. The loan-amount branch has no focus check, so
            // getLoanCount runs again with the restored amount.
            if (!TextUtils.isEmpty(beanInfo.getGjjdkjeBuyer())) {
                buyerCpfLoanLayout.setVisibility(View.VISIBLE);
                editBuyerCpfLoan.setText(beanInfo.getGjjdkjeBuyer());
            } else {
                buyerCpfLoanLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(beanInfo.getSydkjeBuyer())) {
                buyerCommercialLoanLayout.setVisibility(View.VISIBLE);
                editBuyerCommercialLoan.setText(beanInfo.getSydkjeBuyer());
            } else {
                buyerCommercialLoanLayout.setVisibility(View.GONE);
            }

            // 公积金贷款利率
            if (!TextUtils.isEmpty(beanInfo.getYearRateGjjdk())) {
                yearRateGjjdk = GuideUtil.priceFormat(Double.valueOf(beanInfo.getYearRateGjjdk()));
                mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);
                mTvCpfLoanInterest.setText(String.valueOf(yearRateGjjdk) + "%");
            } else {
                mBuyerCpfLoanInterestLayout.setVisibility(View.GONE);

            }
            //折扣描述
            if (beanInfo.getGjjdkbd() != null) {
                String sf = beanInfo.getGjjdkbd().getSf();
                if (!TextUtils.isEmpty(sf) && !sf.equalsIgnoreCase("1")) {
                    mTextBuyerCpfLoanInterest.setText(GuideUtil.priceFormat(Double.valueOf(sf)) + "倍");
                    cpfLoanInterestStr = "" + GuideUtil.priceFormat(Double.valueOf(sf));//浮动
                } else {
                    mTextBuyerCpfLoanInterest.setText("无折扣");
                }

            }

            // 商业贷款利率
            if (!TextUtils.isEmpty(beanInfo.getYearRateSydk())) {
                yearRateSydk = GuideUtil.priceFormat(Double.valueOf(beanInfo.getYearRateSydk()));
                mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                mTvCommercialLoanInterest.setText(String.valueOf(yearRateSydk) + "%");
            } else {
                mBuyerCommercialLoanInterestLayout.setVisibility(View.GONE);

            }
            if (beanInfo.getSydkbd() != null) {
                // Type 0 is the base-rate path. A multiplier wins over a discount: sf "1.1" sets
                // type 2 and the string "1.1", while zk "9" shows "9折" and sets type 1. With
                // neither, only the label is set and the type stays 0.
                if (beanInfo.getSydkbd().getType() == 0) {// 基准利率
                    mTvLoanInterestLpr.setVisibility(View.GONE);
                    mLayoutLpr.setVisibility(View.GONE);
                    mTvBuyerCommercialLoanBase.setVisibility(View.VISIBLE);
                    sydkbd_type = 0;
                    String sf = beanInfo.getSydkbd().getSf();
                    String zk = beanInfo.getSydkbd().getZk();
                    if (!TextUtils.isEmpty(sf)) {
                        if (!sf.equalsIgnoreCase("1")) {
                            mTextBuyerCommercialLoanInterest.setText(GuideUtil.priceFormat(Double.valueOf(sf)) + "倍");
                        } else {
                            mTextBuyerCommercialLoanInterest.setText("无折扣");
                        }
                        commercialLoanInterestType = 2;
                        commercialLoanInterestStr = "" + GuideUtil.priceFormat(Double.valueOf(sf));//浮动
                    } else if (!TextUtils.isEmpty(zk)) {
                        if (!zk.equalsIgnoreCase("10")) {
                            mTextBuyerCommercialLoanInterest.setText(GuideUtil.priceFormat(Double.valueOf(zk)) + "折");
                        } else {
                            mTextBuyerCommercialLoanInterest.setText("无折扣");
                        }
                        commercialLoanInterestStr = "" + GuideUtil.priceFormat(Double.valueOf(zk));//折扣
                        commercialLoanInterestType = 1;
                    } else {
                        mTextBuyerCommercialLoanInterest.setText("无折扣");
                    }
                } else {
                    // The LPR path. The stored lpr is a fraction shown times 100, so "0.042" reads
                    // "4.2 %". The basis points are also put in the tag because getLastRate reads
                    // the tag rather than the text.
                    sydkbd_type = 1;
                    mLayoutLpr.setVisibility(View.VISIBLE);
                    mTvLoanInterestLpr.setVisibility(View.VISIBLE);
                    mTvBuyerCommercialLoanBase.setVisibility(View.GONE);

                    mTvBuyerLoanLpr.setText(Double.valueOf(beanInfo.getSydkbd().getLpr()) * 100.0 + " %");
                    mTvBuyerLoanLprJd.setText(beanInfo.getSydkbd().getJd() + " BP(‱)");
                    mTvBuyerLoanLprJd.setTag(beanInfo.getSydkbd().getJd());

                }
            }
            // Only terms of 5 to 30 years in steps of 5 are accepted. Anything else becomes -1,
            // which checkDataBuyer rejects while the loan section is visible.
            if (Integer.valueOf(beanInfo.getDknxBuyer()) > 0) {
                buyerDknx = Integer.valueOf(beanInfo.getDknxBuyer());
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
            // A positive repayment code indexes R.array.buyer_loan_type_deal_guide at code minus
            // 1. Zero or less falls back to 1.
            if (Integer.valueOf(beanInfo.getYghkfsBuyer()) > 0) {
                buyerHkfs = Integer.valueOf(beanInfo.getYghkfsBuyer());
                tvBuyerLoanType.setText(getResources().getStringArray(R.array.buyer_loan_type_deal_guide)[buyerHkfs - 1]);
            } else {
                buyerHkfs = 1;
                tvBuyerLoanType.setText(getResources().getStringArray(R.array.buyer_loan_type_deal_guide)[buyerHkfs - 1]);
            }
            getLoanCount();
            updateLoanInfoView();

            // Recomputes rates from the restored strings. Before RateEvent arrives, the base-rate
            // path uses a base of 0, and the LPR path uses beanInfo's stored lpr and basis points
            // when a jdType is present. The RateEvent handler calls getLastRate again.
            getLastRate();// 计算商贷和公积金贷款利率，得到yearRateSydk 和yearRateGjjdk的数值
        }
    }

    public void onEvent(final SellersInfoSelectEvent event) { // 卖方信息收集选择
        // Every seller pick first hides the qthf tip.
        clearAllTishi();
        switch (event.name) {
            case "sellersType":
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
            case "sellersRegister":
                // Register 1 hides the family switch and clears the stored flag. Other registers
                // show the switch, and checkDataSellers decides the flag value at submit time.
                sellersRegister = event.key;
                if (countSellers > 1 && positionSellers != -1) {

                } else {
                    propertyOwner.setHj(sellersRegister);
                    if (event.key == 1) {
                        sellersRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                        propertyOwner.setJtjz(null);
                    } else {
                        sellersRadiogroupFamilyWitnessLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "shulouType":
                // Only shulouType 1 in a city containing "深圳" shows the fee-rate inputs. Every
                // other code hides them.
                shulouType = event.key;
                if (event.key == 1) {
                    if (beanInfo.getCsmc().contains("深圳")) {
                        layout_dbsl_fl_info.setVisibility(View.VISIBLE);
                    } else if (beanInfo.getCsmc().contains("中山")) {
                        layout_dbsl_fl_info.setVisibility(View.GONE);
                    }
                } else {
                    layout_dbsl_fl_info.setVisibility(View.GONE);
                }
                break;
            case "shulouFaxi":
                // Only stored. Nothing else in this class reads it.
                shulouFaxi = event.key;
                break;

            case "maritalStatusSellers":
                if (countSellers > 1 && positionSellers != -1) {

                } else {
                    propertyOwner.setHyzk(String.valueOf(event.key));
                }
                break;
            case "fcznx":
                if (countSellers > 1 && positionSellers != -1) {

                } else {
                    propertyOwner.setFcznx(String.valueOf(event.key));
                }
                break;
        }
    }

    private void updateViewSellers(int type) {
        // Single seller: the only-home row follows the type flag. Type 1 then shows it again and
        // shows fcs only for property types 2 and 3. Type 2 hides the only-home row and always
        // shows fcs.
        if (countSellers == 1) {
            if (isShowRadioGroupSellers) {
                sellersRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
            } else {
                sellersRadiogroupOnlyLayout.setVisibility(View.GONE);
            }
        }
        if (type == 1) {
            sellersRadiogroupOnlyLayout.setVisibility(View.VISIBLE);

            if (propertyType == 2 || propertyType == 3) {//当物业类型为商业类型或办公类型时让编辑房产税显示
                fcsLayout.setVisibility(View.VISIBLE);
            } else {
                fcsLayout.setVisibility(View.GONE);
            }
        } else {
            sellersRadiogroupOnlyLayout.setVisibility(View.GONE);
            fcsLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus. clearAllTishi already hides the same layout that
        // the next line hides.
        switch (v.getId()) {
            case R.id.edit_buyer_cpf_loan:
            case R.id.edit_buyer_commercial_loan:
            case R.id.edit_yzqkye:
            case R.id.edit_ygfqs:
            case R.id.edit_fcs:
            case R.id.edit_glylx:
            case R.id.edit_sldqdksj:
            case R.id.edit_qthf:

                clearAllTishi();
                qthfTishiLayout.setVisibility(View.GONE);
                break;
        }

    }


    public void onEvent(SelectLpEvent event) {
        switch (event.name) {
            case "propertyType":
                // A new property type refreshes the fcs row and refetches LPR without opening the
                // picker. The reply clears the chosen basis-point text, so the user must pick
                // again.
                propertyType = event.key;
                updateViewSellers(sellersType);
                getLPRAndJd(false);// 获取LPR 基点
                break;
            case "tdytType":
                // Only stored. checkDataLpView writes it and zrfs into beanInfo.
                tdyt = event.key;
                break;
            case "transferType":
                zrfs = event.key;
                break;
        }


    }

    public void onEvent(BuyerInfoSelectEvent event) {//买方信息收集选择
        // Every buyer pick first hides the qthf tip.
        clearAllTishi();
        switch (event.name) {
            case "buyerType":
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
            case "buyerRegister":
                // Register 1 hides the buyer family switch and clears jtjz. Other registers show
                // the switch, whose value is kept in buyJtjz.
                buyerRegister = event.key;
                if (countBuyer > 1 && positionBuyer != -1) {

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
            case "buyerPayType":
                // A new pay type shows the calculation-mode row for loans, resets the loan
                // amounts, recomputes, and then calls setDefultJyfwf. For cities starting with
                // "中山", that call overwrites the transaction fee with "2000".
                buyerPayType = event.key;
                if (buyerPayType != 1) {
                    buyer_dkjs_type_layout.setVisibility(View.VISIBLE);
                } else {
                    buyer_dkjs_type_layout.setVisibility(View.GONE);
                }
                clearLoanData();
                getLoanCount();
                updateLoanInfoView();
                setDefultJyfwf();//设置默认的交易服务费
                break;
            case "buyerDownPayment":
                // clearLoanData runs first and sets 3成. The event key then replaces the share, so
                // key 6 with cjj 300 gives about 180. Key 0 keeps the 3成 amount from
                // clearLoanData.
                clearLoanData();
                buyerDownPayment = event.key;
                tvDownPayment.setText(event.value);
                switch (buyerDownPayment) {
                    case 0:
                        break;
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
                        downPaymentCount = GuideUtil.priceFormat(cjj * 0.5);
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
                }
                getLoanCount();
                updateLoanInfoView();
                break;
            case "buyerLoanYears":
                // The term and repayment type are only stored here. checkDataBuyer validates and
                // saves them.
                buyerDknx = event.key;
                break;

            case "buyerLoanType":
                buyerHkfs = event.key;
                break;
            case "maritalStatusBuyer":
                if (countBuyer > 1 && positionBuyer != -1) {

                } else {
                    buyer.setHyzk(String.valueOf(event.key));
                }
                break;

            case "buyerDkjsType":
                // Switching mode clears the typed amounts so that mode 2 caps start from "0".
                buyerDkjsType = event.key;
                clearLoanData();
                getLoanCount();
                updateLoanInfoView();
                break;
            case "buyersdll":// 商贷利率
                // Key 0 switches to LPR plus basis points and recomputes. Any other key switches
                // to the base rate and opens the type-101 loan picker, whose result comes back
                // through onEvent(LoanEvent).
                if (event.key == 0) {// LPR
                    sydkbd_type = 1;
                    mLayoutLpr.setVisibility(View.VISIBLE);
                    mTvLoanInterestLpr.setVisibility(View.VISIBLE);
                    mTvBuyerCommercialLoanBase.setVisibility(View.GONE);
                    updateLoanInfoView();
                    getLastRate();// 计算商贷和公积金贷款利率，得到yearRateSydk 和yearRateGjjdk的数值

                } else {

                    mTvLoanInterestLpr.setVisibility(View.GONE);
                    mLayoutLpr.setVisibility(View.GONE);
                    mTvBuyerCommercialLoanBase.setVisibility(View.VISIBLE);
                    sydkbd_type = 0;

                    showLoanSelecet(mTextBuyerCommercialLoanInterest, null, 101, "商贷利率");

                }
                break;

        }

    }

    private void updateView(int type) {

        // countBuyer is never changed from 1, so this hides the marital-status row whenever the
        // buyer is type 2.
        if (countBuyer == 1 && !isShowRadioGroupBuyer) {
            buyerMaritalStatusLayout.setVisibility(View.GONE);
        }

        // Type 1 resets to a commercial loan and fills the 30-year default when no term is set.
        // Type 2 becomes one-time payment and hides all loan rows. Both call setDefultJyfwf.
        if (type == 1) {
            buyerPayTypeLayout.setVisibility(View.VISIBLE);
            buyer_dkjs_type_layout.setVisibility(View.VISIBLE);
            buyerPayType = 2;
            tvBuyerPayType.setText("商业贷款");

            if (buyerDknx == -1) {
                buyerDknx = 30;//默认即买贷款都是30年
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
        setDefultJyfwf();//设置默认的交易服务费

    }


    private void clearLoanData() {
        // The two setText("0") calls fire the loan-amount watchers, so getLoanCount runs during
        // the reset. The share goes back to 3成, so cjj 250 gives about 75.
        if (buyerDknx == -1) {
            buyerDknx = 30;//默认即买贷款都是30年
        }
        editBuyerCpfLoan.setText("0");
        editBuyerCommercialLoan.setText("0");

        tvDownPayment.setText("3成");
        buyerDownPayment = 3;
        downPaymentCount = GuideUtil.priceFormat(cjj * 0.3);//默认即买为3成
    }

    private void updateLoanInfoView() {

        // Returns right after the request. A successful RateEvent sets the flag and calls this
        // method again.
        if (!isHasGetRate) {// 如果没有获取到基准利率，重新获取
            getRate();
            return;
        }
        // 如果付款方式是一次性付款
        if (buyerPayType == 1) {
            loanInfoLayout.setVisibility(View.GONE);// 贷款信息隐藏
            return;
        }

        // 买方支付方式是贷款
        if (buyerDkjsType == 1) {// 按首付成数贷
            // Share mode hides the amount inputs except the cpf amount for pay type 4, because the
            // commercial part is the remainder. The count rows and rate rows follow the loan kinds
            // in use.
            downPaymentLayout.setVisibility(View.VISIBLE);// 显示首付成数

            if (buyerPayType == 2) {// 商业贷款
                loanInfoLayout.setVisibility(View.VISIBLE);

                buyerCpfLoanLayout.setVisibility(View.GONE);
                buyerCommercialLoanLayout.setVisibility(View.GONE);

                cpfLoanCountLayout.setVisibility(View.GONE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);

                // 商贷利率
                mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                // 公积金利率
                mBuyerCpfLoanInterestLayout.setVisibility(View.GONE);


            } else if (buyerPayType == 4) {//商业贷款，公积金贷款都有

                loanInfoLayout.setVisibility(View.VISIBLE);
                buyerCpfLoanLayout.setVisibility(View.VISIBLE);
                buyerCommercialLoanLayout.setVisibility(View.GONE);

                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);

                // 商贷利率
                mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                // 公积金利率
                mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);


            } else if (buyerPayType == 3) {// 公积金贷款

                loanInfoLayout.setVisibility(View.VISIBLE);
                buyerCpfLoanLayout.setVisibility(View.GONE);
                buyerCommercialLoanLayout.setVisibility(View.GONE);

                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.GONE);


                // 商贷利率
                mBuyerCommercialLoanInterestLayout.setVisibility(View.GONE);
                // 公积金利率
                mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);

            }

        } else if (buyerDkjsType == 2) {//自定义贷款额度

            // Custom mode shows an amount input for each loan kind in use, since getLoanCount
            // reads the amounts from those fields.
            downPaymentLayout.setVisibility(View.GONE);// 隐藏首付成数

            if (buyerPayType == 2) {// 商业贷款
                loanInfoLayout.setVisibility(View.VISIBLE);
                buyerCpfLoanLayout.setVisibility(View.GONE);
                buyerCommercialLoanLayout.setVisibility(View.GONE);

                cpfLoanCountLayout.setVisibility(View.GONE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);

                buyerCommercialLoanLayout.setVisibility(View.VISIBLE);

                // 商贷利率
                mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                // 公积金利率
                mBuyerCpfLoanInterestLayout.setVisibility(View.GONE);


            } else if (buyerPayType == 4) {//商业贷款，公积金贷款都有
                loanInfoLayout.setVisibility(View.VISIBLE);
                buyerCpfLoanLayout.setVisibility(View.VISIBLE);
                buyerCommercialLoanLayout.setVisibility(View.GONE);

                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);

                buyerCommercialLoanLayout.setVisibility(View.VISIBLE);

                commercialLoanCountLayout.setVisibility(View.VISIBLE);

                // 商贷利率
                mBuyerCommercialLoanInterestLayout.setVisibility(View.VISIBLE);
                // 公积金利率
                mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);


            } else if (buyerPayType == 3) {// 公积金贷款

                loanInfoLayout.setVisibility(View.VISIBLE);
                buyerCpfLoanLayout.setVisibility(View.GONE);
                buyerCommercialLoanLayout.setVisibility(View.GONE);

                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.GONE);


                buyerCpfLoanLayout.setVisibility(View.VISIBLE);//显示公积金贷款金额输入
                // 商贷利率
                mBuyerCommercialLoanInterestLayout.setVisibility(View.GONE);
                // 公积金利率
                mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);


            }


        }

    }

    private void getLoanCount() {

        //公积金贷款，商贷金额
        cpfLoanCount = 0.0;
        commercialLoanCount = 0.0;
        // 根据城市算出评估总价
        if (lpNameInfo.getCityName().startsWith("中山")) {
            // For cities starting with "中山", the assessed total is pgdj times the stored area
            // divided by 10000. For example, pgdj 20000 and area "90" give 180, and this replaces
            // cjj as the base in share mode.
            pgzj = pgdj * Double.valueOf(beanInfo.getJzmj()) / 10000;
        }

        // In share mode, the down payment is base × share / 10 and the loan is the remainder. With
        // cjj 300 and share 3, 90 goes through GuideUtil.priceFormat and the loan is 300 minus
        // that, about 210.
        if (buyerDkjsType == 1) {//按首付成数贷款

            if (buyerPayType == 3) {//公积金贷款

                if (lpNameInfo.getCityName().startsWith("中山")) {
                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10);
                    cpfLoanCount = pgzj - downPaymentCount;
                } else {
                    downPaymentCount = GuideUtil.priceFormat(cjj * buyerDownPayment / 10);
                    cpfLoanCount = cjj - downPaymentCount;
                }

                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.GONE);
                commercialLoanCount = 0.0;
                isCheckLoan = true;
            } else if (buyerPayType == 2) {//商业贷款

                if (lpNameInfo.getCityName().startsWith("中山")) {
                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10);
                    commercialLoanCount = pgzj - downPaymentCount;
                } else {
                    downPaymentCount = GuideUtil.priceFormat(cjj * buyerDownPayment / 10);
                    commercialLoanCount = cjj - downPaymentCount;
                }

                cpfLoanCountLayout.setVisibility(View.GONE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);
                cpfLoanCount = 0.0;
                isCheckLoan = true;


            } else if (buyerPayType == 4) {//组合贷款

                // Combined loan: the cpf part is typed and the commercial part is what is left.
                // With a total of 210 and cpf 50, commercial is 160. Cpf 250 exceeds 210, so a
                // toast shows and isCheckLoan becomes false.
                if (lpNameInfo.getCityName().startsWith("中山")) {
                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10);
                    totalLoanCount = pgzj - downPaymentCount;
                } else {
                    downPaymentCount = GuideUtil.priceFormat(cjj * buyerDownPayment / 10);
                    totalLoanCount = cjj - downPaymentCount;
                }
                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);
                // With an empty cpf field, both amounts stay 0 and isCheckLoan keeps its previous
                // value.
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString())) {
                    return;
                }
                cpfLoanCount = Double.valueOf(editBuyerCpfLoan.getText().toString());
                commercialLoanCount = totalLoanCount - cpfLoanCount;

                if (cpfLoanCount > totalLoanCount) {
                    ToastUtil.showSingletonToast(ModifySfjsqActivity.this, "贷款金额超过贷款最高限额");
                    isCheckLoan = false;
                } else {
                    isCheckLoan = true;
                }
            }
        } else if (buyerDkjsType == 2) {
            // 计算贷款总额度
            if (lpNameInfo.getCityName().startsWith("中山")) {
                // In custom mode the cap is 70% of the base, so cjj 300 gives about 210. When the
                // amounts fit, the down payment is always cjj minus them, even in cities starting
                // with "中山".
                totalLoanCount = pgzj * 0.7f;
            } else {
                totalLoanCount = cjj * 0.7f;
            }
            // Custom mode has no share, so it is stored as 0. checkDataBuyer then sends "0"
            // because the share row is hidden.
            buyerDownPayment = 0;
            if (buyerPayType == 4) {//商业贷款，公积金贷款

                // Both amounts are needed. If either field is empty, the method returns without
                // changing isCheckLoan.
                if (TextUtils.isEmpty(editBuyerCommercialLoan.getText().toString()) || TextUtils.isEmpty(editBuyerCpfLoan.getText().toString())) {
                    return;
                } else {
                    cpfLoanCount = Double.valueOf(editBuyerCpfLoan.getText().toString());
                    commercialLoanCount = Double.valueOf(editBuyerCommercialLoan.getText().toString());
                    // For example, 100 + 120 = 220 against a cap of 210 is refused. 100 + 100
                    // passes and leaves a down payment of 300 - 200 = 100.
                    if (cpfLoanCount + commercialLoanCount > totalLoanCount) {
                        ToastUtil.showSingletonToast(ModifySfjsqActivity.this, "贷款金额超过贷款最高限额");
                        isCheckLoan = false;
                    } else {
                        isCheckLoan = true;
                        commercialLoanCountLayout.setVisibility(View.VISIBLE);
                        cpfLoanCountLayout.setVisibility(View.VISIBLE);
                        double totalLoanCountOwn;
                        totalLoanCountOwn = cpfLoanCount + commercialLoanCount;
                        downPaymentCount = cjj - totalLoanCountOwn;
                    }
                }

            } else if (buyerPayType == 2) {//商业贷款
                if (TextUtils.isEmpty(editBuyerCommercialLoan.getText().toString())) {
                    return;
                } else {
                    commercialLoanCount = Double.valueOf(editBuyerCommercialLoan.getText().toString());
                    cpfLoanCount = 0;
                    if (commercialLoanCount > totalLoanCount) {
                        ToastUtil.showSingletonToast(ModifySfjsqActivity.this, "贷款金额超过贷款最高限额");
                        isCheckLoan = false;
                    } else {
                        isCheckLoan = true;
                        cpfLoanCountLayout.setVisibility(View.GONE);
                        commercialLoanCountLayout.setVisibility(View.VISIBLE);
                        downPaymentCount = cjj - commercialLoanCount;
                    }
                }

            } else if (buyerPayType == 3) {//公积金贷款

                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString())) {
                    return;
                } else {
                    cpfLoanCount = Double.valueOf(editBuyerCpfLoan.getText().toString());
                    commercialLoanCount = 0;
                    if (cpfLoanCount > totalLoanCount) {
                        ToastUtil.showSingletonToast(ModifySfjsqActivity.this, "贷款金额超过贷款最高限额");
                        isCheckLoan = false;
                    } else {
                        isCheckLoan = true;
                        cpfLoanCountLayout.setVisibility(View.VISIBLE);
                        commercialLoanCountLayout.setVisibility(View.GONE);
                        downPaymentCount = cjj - cpfLoanCount;
                    }
                }

            }
        }

    }

    public void showSelecet(TextView view, TextView tvClear, int type, String title) {
        // Builds a new fragment on each call and passes the type code and title as arguments. The
        // fragment is shown under the tag "fragment".
        mGuideCommonSelectFragment = new GuideCommonSelectFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        mGuideCommonSelectFragment.setArguments(args);
        mGuideCommonSelectFragment.setView2(view, tvClear);
        mGuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
    }

    public void showLoanSelecet(TextView view, TextView tvClear, int type, String title) {
        // Same as showSelecet but with GuideLoanSelectFragment. The picks come back as LoanEvent.
        mGuideLoanSelectFragment = new GuideLoanSelectFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        mGuideLoanSelectFragment.setArguments(args);
        mGuideLoanSelectFragment.setView2(view, tvClear);
        mGuideLoanSelectFragment.show(getSupportFragmentManager(), "fragment");
    }

    private void clearDgFhInfo() {
        // Clears the building, house and area, both on screen and in beanInfo, because they belong
        // to the previous listing.
        tvFh.setText("");
        editMj.setText("");
        editTNMj.setText("");
        beanInfo.setDgid(null);
        beanInfo.setDgmc(null);
        beanInfo.setFhid(null);
        beanInfo.setFhmc(null);
        beanInfo.setTnmj(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 258 returns a listing. A null entity returns early. Otherwise the labels and
        // city-dependent rows are refreshed, building data is cleared, and the entity is posted on
        // EventBus, where onEvent(LpNameEntity) copies it into beanInfo and resets the 赎楼
        // defaults.
        if (requestCode == 258) {
            LpNameEntity entity = data.getParcelableExtra("lpNameInfo");
            if (entity == null) {
                return;
            }
            lpNameInfo = entity;
            if (TextUtils.isEmpty(entity.getCityName())) {
                tvLpName.setText(entity.getName());
            } else {
                tvLpName.setText(entity.getCityName() + "　" + entity.getName());
            }
            if (lpNameInfo.getCityName().startsWith("中山")) {
                pgdjLayout.setVisibility(View.VISIBLE);
                tvZdj.setVisibility(View.GONE);
            } else {
                pgdjLayout.setVisibility(View.GONE);
                if (lpNameInfo.getCityName().startsWith("深圳")) {//获取指导价的城市
                    tvZdj.setVisibility(View.VISIBLE);
                    comId = lpNameInfo.getId();
                } else {
                    tvZdj.setVisibility(View.GONE);
                }
            }
            clearDgFhInfo();
            EventBus.getDefault().post(lpNameInfo);
        }
    }

    private void getDgFhListData(String comId) {
        // Sends comId to GuideApi.queryDgFhInfoByComId behind a loading dialog.
        showLoadDialog(ModifySfjsqActivity.this, "正在请求信息");
        Map<String, String> mParams = new HashMap<>();
        mParams.put("comId", comId);
        GuideApi.queryDgFhInfoByComId(ModifySfjsqActivity.this, mParams);
    }

    public void onEvent(BuildHouseEvent event) {
        // Fills building, house and areas from the picked house. Ids are stored as strings, and a
        // null build area or yfczj becomes an empty field.
        tvFh.setText(event.buildingName + "　" + event.houseNoName);
        editMj.setText(event.buildArea == null ? "" : event.buildArea);
        beanInfo.setDgid(String.valueOf(event.buildingId));
        beanInfo.setDgmc(event.buildingName);
        beanInfo.setFhid(String.valueOf(event.houseNoId));
        beanInfo.setFhmc(event.houseNoName);
        beanInfo.setTnmj(event.indoorArea);
        editYfczj.setText(TextUtils.isEmpty(event.yfczj) ? "" : event.yfczj);
    }

    public boolean checkData() {
        // && stops at the first check that fails, and each check shows its own toast.
        return checkDataLpView() && checkDataSellers() && checkDataBuyer();
    }

    // 校验楼盘信息
    public boolean checkDataLpView() {
        // The listing is required. Its fields are copied into beanInfo first, and the 容积率 falls
        // back to "1" when empty.
        if (lpNameInfo == null) {
            ToastUtil.showSingletonToast(this, "请选择楼盘");
            return false;
        }
        beanInfo.setCsmc(lpNameInfo.getCityName());
        beanInfo.setLpmc(lpNameInfo.getName());
        beanInfo.setLpid(lpNameInfo.getId());
        beanInfo.setCqmc(lpNameInfo.getAreaName());
        if (TextUtils.isEmpty(lpNameInfo.getCubageRate())) {
            beanInfo.setRjl("1");
        } else {
            beanInfo.setRjl(lpNameInfo.getCubageRate());
        }
        if (TextUtils.isEmpty(tvFh.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请选择栋阁房号");
            return false;
        }
        if (TextUtils.isEmpty(editMj.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请输入建筑面积");
            return false;
        }
        beanInfo.setJzmj(editMj.getText().toString());
        if (!TextUtil.isEmptyContent(editTNMj.getText().toString())) {
            beanInfo.setTnmj(editTNMj.getText().toString());
        } else {
            beanInfo.setTnmj("");
        }
        beanInfo.setWylx(String.valueOf(propertyType));
        beanInfo.setTdyt(tdyt);
        beanInfo.setZrfs(String.valueOf(zrfs));
        // A lone "." is refused because Double.valueOf(".") would throw on the next line.
        if (TextUtils.isEmpty(editCjj.getText().toString()) || ".".equals(editCjj.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请输入成交价");
            return false;
        }
        cjj = Double.valueOf(editCjj.getText().toString());
        beanInfo.setCjj(editCjj.getText().toString());
        if (TextUtils.isEmpty(editYfczj.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请输入原房产证价");
            return false;
        }
        beanInfo.setYfczj(editYfczj.getText().toString());
        if (TextUtils.isEmpty(editGhj.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请输入过户计税价");
            return false;
        }
        beanInfo.setGhj(editGhj.getText().toString());
        // The assessed unit price is required only for cities starting with "中山", where
        // getLoanCount uses it. The same lone-"." rule applies.
        if (lpNameInfo.getCityName().startsWith("中山")) {
            if (TextUtils.isEmpty(editPgdj.getText().toString()) || ".".equals(editPgdj.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请输入评估单价");
                return false;
            }
            beanInfo.setPgdj(editPgdj.getText().toString());
            pgdj = Double.valueOf(editPgdj.getText().toString());
        }
        return true;
    }

    // 校验卖方信息
    public boolean checkDataSellers() {
        clearAllTishi();
        // The screen edits a single seller, so the owner count is always "1" and the share is
        // always "100".
        beanInfo.setLxSeller(String.valueOf(sellersType));
        beanInfo.setCqrs(String.valueOf(1));
        propertyOwner.setFe("100");
        // Type-2 sellers have no marital status or only-home flag, so both go out as null.
        if (!isShowRadioGroupSellers) {
            propertyOwner.setHyzk(null);
            propertyOwner.setMfjtwyzz(null);
        }
        // An empty register label falls back to register 1.
        if (!TextUtils.isEmpty(tvSellersCensusRegister.getText().toString())) {
            propertyOwner.setHj(sellersRegister);
        } else {
            sellersRegister = 1;
            propertyOwner.setHj(sellersRegister);
        }
        if (sellersRegister == 1) {
            sellerMfjtjz = null;
            propertyOwner.setJtjz(null);
        } else {
            // A null flag, for example left from an earlier check with register 1, is read again
            // from the switch.
            if (sellerMfjtjz == null) {
                sellerMfjtjz = switchCompatFamilyWitnessSellers.isChecked() ? "1" : "0";
            }
            propertyOwner.setJtjz(sellerMfjtjz);
        }
        // mList is rebuilt from propertyOwner alone, and converted entries of type "2" are
        // appended after JsqUtil.clearDataForJSQ has been run on the list.
        mList.clear();
        mList.add(propertyOwner);
        JsqUtil.clearDataForJSQ(sfPeopleList, "2");
        sfPeopleList.addAll(JsqUtil.changeSellerDataForJSQ(mList));
        // qthf, ygfqs and fcs are saved only when they have text and their field or row is
        // visible. Otherwise null is sent.
        if (!TextUtils.isEmpty(editQthf.getText().toString()) && editQthf.getVisibility() == View.VISIBLE) {
            beanInfo.setQthf(editQthf.getText().toString());
        } else {
            beanInfo.setQthf(null);
        }
        if (!TextUtils.isEmpty(editYgfqs.getText().toString()) && editYgfqs.getVisibility() == View.VISIBLE) {
            beanInfo.setYgfqs(editYgfqs.getText().toString());
        } else {
            beanInfo.setYgfqs(null);
        }
        if (!TextUtils.isEmpty(editFcs.getText().toString()) && fcsLayout.getVisibility() == View.VISIBLE) {
            beanInfo.setFcs(editFcs.getText().toString());
        } else {
            beanInfo.setFcs(null);
        }
        // Text that cannot be parsed counts as 10000.0, which is above 0, so the 赎楼 checks below
        // still apply. An empty field is saved as "0".
        if (!TextUtils.isEmpty(editYzqkye.getText().toString())) {
            try {
                oweAmount = Double.valueOf(editYzqkye.getText().toString());
            } catch (Exception e) {
                oweAmount = 10000.0;
            }
            beanInfo.setYzqkye(editYzqkye.getText().toString());
        } else {
            oweAmount = 0.0;
            beanInfo.setYzqkye("0");
        }
        // A debt above 0 requires a 赎楼方式. 赎楼放心 is saved as 1 or 2 only while its row is visible.
        if (oweAmount > 0) {
            if (TextUtils.isEmpty(tvSlfs.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请选择赎楼方式");
                return false;
            }
            beanInfo.setSlfs(String.valueOf(shulouType));
            if (mSlfxLayout.getVisibility() == View.VISIBLE) {
                beanInfo.setYwslfx(mSwitchCompatSlfx.isChecked() ? 1 : 2);
            } else {
                beanInfo.setYwslfx(null);
            }
            // For code 1 in a city containing "深圳", both fee rates must lie in (0, 100]. "0" is
            // refused, "100" passes, and "100.5" is refused, though the watcher already clamps
            // values above 100.
            if (shulouType == 1 && beanInfo.getCsmc().contains("深圳")) {
                if (TextUtils.isEmpty(edit_sldbffl.getText().toString())) {
                    ToastUtil.showSingletonToast(this, "请输入赎楼担保费费率");
                    return false;
                }
                if (Double.valueOf(edit_sldbffl.getText().toString()) <= 0.0) {
                    ToastUtil.showSingletonToast(this, "赎楼担保费费率最多100，最少0.01");
                    return false;
                }
                if (Double.valueOf(edit_sldbffl.getText().toString()) > 100.0) {
                    ToastUtil.showSingletonToast(this, "赎楼担保费费率最多100，最少0.01");
                    return false;
                }
                beanInfo.setSldbffl(edit_sldbffl.getText().toString());
                if (TextUtils.isEmpty(edit_dqjklxfl.getText().toString())) {
                    ToastUtil.showSingletonToast(this, "请输入短期借款利息费率");
                    return false;
                }
                if (Double.valueOf(edit_dqjklxfl.getText().toString()) <= 0.0) {
                    ToastUtil.showSingletonToast(this, "短期借款利息费率最多100，最少0.01");
                    return false;
                }
                if (Double.valueOf(edit_dqjklxfl.getText().toString()) > 100.0) {
                    ToastUtil.showSingletonToast(this, "短期借款利息费率最多100，最少0.01");
                    return false;
                }
                beanInfo.setDqjklxfl(edit_dqjklxfl.getText().toString());
            } else {
                beanInfo.setSldbffl("");
                beanInfo.setDqjklxfl("");
            }
        } else {
            // Without debt, cities containing "中山" still need a 赎楼方式. Other cities keep beanInfo's
            // stored code. The fee rates and 赎楼放心 are cleared in both cases.
            if (beanInfo.getCsmc().contains("中山")) {
                if (TextUtils.isEmpty(tvSlfs.getText().toString())) {
                    ToastUtil.showSingletonToast(this, "请选择赎楼方式");
                    return false;
                }
                beanInfo.setSlfs(String.valueOf(shulouType));
            }
            beanInfo.setSldbffl("");
            beanInfo.setDqjklxfl("");
            beanInfo.setYwslfx(null);
        }
        return true;
    }

    // 校验买方信息
    public boolean checkDataBuyer() {
        clearAllTishi();
        // Recomputes first so that isCheckLoan and the loan counts match the current text before
        // they are checked and saved.
        getLoanCount();
        beanInfo.setLxBuyer(String.valueOf(buyerType));
        mListBuyer.clear();
        // The share is "100" for both buyer types. Type-2 buyers also lose the only-home and
        // marital-status flags.
        if (isShowRadioGroupBuyer) {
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
        // Register 1 clears the family flag. Any other register copies buyJtjz as it stands.
        if (buyerRegister == 1) {
            buyJtjz = null;
            buyer.setJtjz(null);
        } else {
            buyer.setJtjz(buyJtjz);
        }
        mListBuyer.add(buyer);
        JsqUtil.clearDataForJSQ(sfPeopleList, "1");
        sfPeopleList.addAll(JsqUtil.changeBuyerDataForJSQ(mListBuyer));
        beanInfo.setGmrs(String.valueOf(1));
        // The people list is already rebuilt when an over-cap loan stops the submit. commit only
        // sends when every check passes.
        if (!isCheckLoan) {
            ToastUtil.showSingletonToast(this, "贷款金额超过贷款最高限额");
            return false;
        }
        // Type-2 buyers are always saved with pay type "1", whatever buyerPayType holds.
        if (buyerType == 2) {
            beanInfo.setFkfsBuyer("1");
        } else {
            beanInfo.setFkfsBuyer(String.valueOf(buyerPayType));
        }
        // Each visible fee field is required and saved trimmed. Hidden ones keep beanInfo's stored
        // value.
        if (rlJyfwf.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(editJyfwf.getText().toString().trim())) {
                ToastUtil.showSingletonToast(this, "请先输入交易服务费");
                return false;
            }
            beanInfo.setJyfwf(editJyfwf.getText().toString().trim());
        }
        if (rlKHfwf.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(editKhfwf.getText().toString().trim())) {
                ToastUtil.showSingletonToast(this, "请先输入客户过户服务费");
                return false;
            }
            beanInfo.setGhfwfKh(editKhfwf.getText().toString().trim());
        }
        if (rlYzfwf.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(editYzfwf.getText().toString().trim())) {
                ToastUtil.showSingletonToast(this, "请先输入业主过户服务费");
                return false;
            }
            beanInfo.setGhfwfYz(editYzfwf.getText().toString().trim());
        }
        // Loan fields are saved only while the loan section is visible. The share is "0" unless
        // the share row is visible and labelled.
        if (loanInfoLayout.getVisibility() == View.VISIBLE) {
            if (downPaymentLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(tvDownPayment.getText().toString())) {
                beanInfo.setSfcsBuyer(String.valueOf(buyerDownPayment));
            } else {
                beanInfo.setSfcsBuyer("0");
            }
            if (TextUtils.isEmpty(tvBuyerLoanYears.getText().toString()) || buyerDknx == -1) {
                ToastUtil.showSingletonToast(this, "请选择贷款年限");
                return false;
            }
            beanInfo.setDknxBuyer(String.valueOf(buyerDknx));
            if (!TextUtils.isEmpty(tvBuyerLoanType.getText().toString())) {
                beanInfo.setYghkfsBuyer(String.valueOf(buyerHkfs));
            } else {
                beanInfo.setYghkfsBuyer("1");
            }
            // A visible amount field must not be empty or exactly "0". A hidden one is saved from
            // the computed count, so commercialLoanCount 210.0 becomes "210.0".
            if (buyerCpfLoanLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString()) || "0".equals(editBuyerCpfLoan.getText().toString())) {
                    ToastUtil.showSingletonToast(this, "请输入买方公积金贷款金额");
                    return false;
                }
                beanInfo.setGjjdkjeBuyer(editBuyerCpfLoan.getText().toString());
            } else {
                beanInfo.setGjjdkjeBuyer(String.valueOf(cpfLoanCount));
            }
            if (buyerCommercialLoanLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(editBuyerCommercialLoan.getText().toString()) || "0".equals(editBuyerCommercialLoan.getText().toString())) {
                    ToastUtil.showSingletonToast(this, "请输入买方商业贷款金额");
                    return false;
                }
                beanInfo.setSydkjeBuyer(editBuyerCommercialLoan.getText().toString());
            } else {
                beanInfo.setSydkjeBuyer(String.valueOf(commercialLoanCount));
            }
            // Each rate and its rate object are sent only while the matching rate row is visible.
            // Otherwise both are null.
            if (mBuyerCommercialLoanInterestLayout.getVisibility() == View.VISIBLE) {
                beanInfo.setYearRateSydk(String.valueOf(yearRateSydk));
                beanInfo.setSydkbd(sydkbd);
            } else {
                beanInfo.setYearRateSydk(null);
                beanInfo.setSydkbd(null);
            }
            if (mBuyerCpfLoanInterestLayout.getVisibility() == View.VISIBLE) {
                beanInfo.setYearRateGjjdk(String.valueOf(yearRateGjjdk));
                beanInfo.setGjjdkbd(gjjdkbd);
            } else {
                beanInfo.setYearRateGjjdk(null);
                beanInfo.setGjjdkbd(null);
            }
            // On the LPR path a basis-point choice is required, and the label text is used as the
            // test.
            if (mLayoutLpr.getVisibility() == View.VISIBLE && mBuyerCommercialLoanInterestLayout.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(mTvBuyerLoanLprJd.getText().toString())) {
                ToastUtil.showSingletonToast("请选择基点");
                return false;
            }
        }
        return true;
    }

    private class TextOnClickListener implements View.OnClickListener {
        TextView view;
        TextView tvClear;
        int type;
        String title;

        public TextOnClickListener(TextView view, TextView tvClear, int type, String title) {
            this.view = view;
            this.type = type;
            this.title = title;
            this.tvClear = tvClear;
        }

        @Override
        public void onClick(View v) {
            // Records the click with DSAgent, then opens the common picker for the listed type
            // codes. Any other code does nothing.
            DSAgent.onClickView(v);
            Bundle args = new Bundle();
            switch (type) {
                case 50://物业类型
                case 51:
                case 52:
                case 53://卖方户籍
                case 54://赎楼方式
                case 55:
                case 56:
                case 57://买方户籍
                case 58://买方付款方式
                case 59:// 首付成数
                case 60:// 买方贷款年限
                case 61://买方月供还款方式
                case 64:
                case 65:
                case 66:// 赎楼方式
                case 69:// 贷款计算方式
                    mGuideCommonSelectFragment = new GuideCommonSelectFragment();
                    args.putInt("type", type);
                    args.putString("title", title);
                    mGuideCommonSelectFragment.setArguments(args);
                    mGuideCommonSelectFragment.setView2(view, tvClear);
                    mGuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
                    break;

            }

        }
    }

    class MyTextWatcher extends GuideTextWatcher {
        /**
         * Dispatches on the id of the bound field after the base GuideTextWatcher has handled the
         * change.
         */
        private EditText view;

        public MyTextWatcher(EditText editText) {
            super(editText);
            this.view = editText;
        }

        public MyTextWatcher(EditText editText, int length) {
            super(editText, length);
            this.view = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            switch (view.getId()) {


                case R.id.edit_cjj:
                    // The focus check keeps setText calls made while binding from recomputing
                    // here. An empty field or a lone "." counts as 0.
                    if (editCjj.hasFocus()) {
                        if (!TextUtils.isEmpty(editCjj.getText().toString()) && !".".equals(editCjj.getText().toString())) {
                            cjj = Double.valueOf(editCjj.getText().toString());
                        } else {
                            cjj = 0.0;
                        }
                        getLoanCount();
                    }


                    break;

                case R.id.edit_mj:
                    if (editMj.hasFocus()) {
                        // An empty area is stored as "0" so that getLoanCount's Double.valueOf on
                        // the area does not fail in cities starting with "中山".
                        if (!TextUtils.isEmpty(editMj.getText().toString())) {
                            beanInfo.setJzmj(editMj.getText().toString());
                        } else {
                            beanInfo.setJzmj("0");
                        }
                        getLoanCount();
                    }
                    // 无 break，继续执行 edit_qthf 分支

                case R.id.edit_qthf:
                    if (editQthf.hasFocus()) {
                        // Acts only when the tip is already hidden, and then hides it again.
                        if (qthfTishiLayout.getVisibility() == View.GONE) {
                            clearAllTishi();
                            qthfTishiLayout.setVisibility(View.GONE);
                        }
                    }


                    break;

                case R.id.edit_pgdj:
                    if (editPgdj.hasFocus()) {
                        if (!TextUtils.isEmpty(editPgdj.getText().toString()) && !".".equals(editPgdj.getText().toString())) {
                            pgdj = Double.valueOf(editPgdj.getText().toString());
                        } else {
                            pgdj = 0.0;
                        }
                        getLoanCount();
                    }


                    break;
                case R.id.edit_buyer_cpf_loan:
                case R.id.edit_buyer_commercial_loan:
                    // There is no focus check here, so programmatic changes such as
                    // clearLoanData's "0" also recompute the loans.
                    getLoanCount();
                    break;
                case R.id.edit_yzqkye:
                    if (editYzqkye.hasFocus()) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            // Text containing "E" is treated as 0, so input written in exponent
                            // form is not taken as a debt. Text that cannot be parsed also gives
                            // 0.
                            if (!s.toString().contains("E")) {
                                try {
                                    oweAmount = Double.valueOf(s.toString());
                                } catch (NumberFormatException e) {
                                    oweAmount = 0;
                                }
                            } else {
                                oweAmount = 0;
                            }
                        } else {
                            oweAmount = 0;
                        }

                        // A positive debt shows the 赎楼 section. Otherwise only cities containing
                        // "深圳" hide it, and the fcs row is refreshed.
                        if (oweAmount > 0) {

                            slxxLayout.setVisibility(View.VISIBLE);

                        } else {

                            if (beanInfo.getCsmc().contains("深圳")) {
                                slxxLayout.setVisibility(View.GONE);
                            }
                            updateViewSellers(sellersType);
                        }
                    }
                    break;
                case R.id.edit_sldbffl:
                case R.id.edit_dqjklxfl:
                    //手续费率最多100
                    if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString()) && Double.valueOf(s.toString()) > 100) {
                        view.setText("100");
                    }
                    break;

            }

        }
    }


    /**
     * Follows the InputFilter contract: returning null keeps the typed text, returning "" drops
     * it, and any other return replaces it. allSize caps integer digits and decimalSize caps
     * decimals. editText is kept so a deletion can trim the field directly.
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
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //判断如果为0-9999.00这种格式则通过
            if (source.length() > 1) {
                Pattern pattern = Pattern.compile("^[0-9]{1,4}((\\.[0-9]{1,2})?|\\.?)$");
                Matcher matcher = pattern.matcher(source);
                if (!matcher.matches()) {
                    ToastUtil.showSingletonToast("格式错误");
                    return "";
                }
            }
            // Non-empty source means an insertion. stringBuilder holds the text as it would look
            // after it.
            if (!TextUtil.isEmptyContent(source.toString())) {
                //判断如果为0.00格式则通过
                StringBuilder stringBuilder = new StringBuilder(dest.toString());
                stringBuilder.insert(dend, source);
                String destValue = dest.toString();
                int dot = destValue.indexOf(".");
                // dot <= 0 means the field has no dot yet (-1) or has one in the first position.
                if (dot <= 0) {
                    // A typed dot is checked against the digits that would follow it. When nothing
                    // follows, split gives one part and the index error is caught. A dot at
                    // position 0 becomes "0.".
                    if (source.equals(".")) {
                        try {
                            String[] strings = stringBuilder.toString().split("\\.");
                            if (strings[1].length() > decimalSize) {
                                return "";
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        if (dend == 0) {
                            return "0.";//第一个字符为小数点会自动转换成0.
                        }
                    } else if (destValue.length() >= allSize) {
                        return "";
                    }
                } else {
                    // Typing after the dot is refused once the decimals are full. For "12.34", dot
                    // 2 <= 5 - 1 - 2 = 2, so a third decimal is dropped.
                    if (dend > dot) {
                        if (dot <= dest.length() - 1 - decimalSize) {
                            return "";
                        }
                    } else {
                        // Typing before the dot is refused when the integer part would exceed
                        // allSize, so inserting before the dot in "1234.5" is dropped.
                        String[] strings = stringBuilder.toString().split("\\.");
                        if (strings[0].length() > allSize) {
                            return "";
                        }
                    }
                }

            } else {
                //判断如果小数点已删除了,小数点后的第一个数字就需要判断长度了
                if (dest.toString().indexOf(".") > 0) {
                    String destValue = dest.toString();
                    if (destValue.indexOf(".") == dstart) {
                        destValue = destValue.replace(".", "");
                        if (destValue.length() > allSize) {
                            editText.setText(destValue.substring(0, allSize));
                            editText.setSelection(allSize);
                        }
                    }
                }
            }
            return null;
        }
    }


    /**
     * Only the qthf tip exists, so clearing all tips means hiding that one layout.
     */
    private void clearAllTishi() {
        qthfTishiLayout.setVisibility(View.GONE);
    }


    public void onEvent(LoanEvent event) {

        // Type 1 is the commercial rate: selectType 1 is a discount shown with "折" and 2 is a
        // multiplier shown with "倍". "edit" opens the manual field, and onKeyboardChange finishes
        // it. Any other pick stores event.select directly. Type 2 handles only the cpf multiplier.
        switch (event.type) {
            case 1:
                switch (event.selectType) {
                    case 1:
                        commercialLoanInterestType = 1;
                        if (event.selectIntro.equalsIgnoreCase("edit")) {//手动输入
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
                    case 2:
                        commercialLoanInterestType = 2;
                        if (event.selectIntro.equalsIgnoreCase("edit")) {//手动输入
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

                // Recomputes at once. For a manual entry, the string is unchanged until the
                // keyboard closes, so this pass uses the old value.
                getLastRate();
                break;

            case 2:
                switch (event.selectType) {
                    case 2:
                        if (event.selectIntro.equalsIgnoreCase("edit")) {//手动输入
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
     * 键盘收起时结束利率的手动输入并重新计算利率
     *
     * @param keyboardShown
     * @param keyboardHeight
     */
    @Override
    public void onKeyboardChange(boolean keyboardShown, int keyboardHeight) {
        // When the keyboard hides, any open manual rate field is committed. Empty text resets the
        // string to the neutral "10" for a discount or "1" for a multiplier. Typing "9" under 折
        // gives "9折" and the string "9".
        if (!keyboardShown) {
            //收起键盘
            if (mEditBuyerCommercialLoanInterest.getVisibility() == View.VISIBLE) {
                mEditBuyerCommercialLoanInterest.setVisibility(View.GONE);
                mTextBuyerCommercialLoanInterest.setVisibility(View.VISIBLE);

                mTvDwCommercialLoanInterest.setVisibility(View.GONE);
                mTextBuyerCommercialLoanInterest.setText(TextUtils.isEmpty(mEditBuyerCommercialLoanInterest.getText().toString()) ? "无折扣" : mEditBuyerCommercialLoanInterest.getText().toString() + mTvDwCommercialLoanInterest.getText().toString());
                if (TextUtils.isEmpty(mEditBuyerCommercialLoanInterest.getText().toString())) {
                    if (commercialLoanInterestType == 1) {
                        commercialLoanInterestStr = "10";
                    } else if (commercialLoanInterestType == 2) {
                        commercialLoanInterestStr = "1";
                    }
                } else {
                    commercialLoanInterestStr = mEditBuyerCommercialLoanInterest.getText().toString();
                }
                // The field is emptied so the next manual entry starts blank. The label already
                // holds the committed text.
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

            // Runs on every keyboard hide, even when no rate field was open.
            getLastRate();// 计算商贷和公积金贷款利率，得到yearRateSydk 和yearRateGjjdk的数值

        }
    }

    /**
     * 获取基准利率
     */
    private void getRate() {
        Map<String, String> mParams = new HashMap<>();
        // yyfwts is "1" unless a buyer's only-home flag is "0". The city is sent only when
        // beanInfo has one.
        if (getIsOneHouse()) {
            isOneHouse = true;
            mParams.put("yyfwts", "1");
        } else {
            isOneHouse = false;
            mParams.put("yyfwts", "2");
        }
        if (!TextUtils.isEmpty(beanInfo.getCsmc())) {
            mParams.put("cityName", beanInfo.getCsmc());
        }
        GuideApi.getRate(ModifySfjsqActivity.this, mParams);

    }


    /**
     * 获取LPR和基点
     */
    private void getLPRAndJd(boolean showDialog) {
        Map<String, String> mParams = new HashMap<>();
        // The LPR request carries the city and the property type. showDialog is passed through so
        // the reply can open the basis-point picker.
        if (!TextUtils.isEmpty(beanInfo.getCsmc())) {
            mParams.put("cityName", beanInfo.getCsmc());
        }
        mParams.put("wylx", "" + propertyType);//物业类型
        GuideApi.getLPRAndJd(ModifySfjsqActivity.this, mParams, showDialog);

    }


    private boolean getIsOneHouse() {
        // With one buyer, mListBuyer is first rebuilt from buyer. Any flag equal to "0" (case
        // ignored) makes the result false, and null flags are skipped.
        boolean isOneHouse = true;
        if (countBuyer == 1) {
            mListBuyer.clear();
            mListBuyer.add(buyer);
        }
        for (int i = 0; i < mListBuyer.size(); i++) {
            if (mListBuyer.get(i).getMfjtwyzz() != null) {
                if (mListBuyer.get(i).getMfjtwyzz().equalsIgnoreCase("0")) {
                    isOneHouse = false;
                    break;
                }
            }
        }

        return isOneHouse;
    }

    /*de.greenrobot.event 事件*/
    public void onEvent(RateEvent event) {
        closeLoadDialog();

        // Success caches the rates, lifts the gate and reruns the layout and rate steps. Failure
        // keeps the gate closed, so the next updateLoanInfoView asks again.
        if (event.success) {
            mEvent = event;
            isHasGetRate = true;
            updateLoanInfoView();
            getLastRate();// 计算商贷和公积金贷款利率，得到yearRateSydk 和yearRateGjjdk的数值
        } else {
            isHasGetRate = false;
            ToastUtil.showSingletonToast(ModifySfjsqActivity.this, "基准利率获取失败！");
        }
    }

    public void onEvent(LPRAndJdEvent event) {
        if (event.success) {
            isHasGetLPR = true;
            mLPRAndJdEvent = event;

            // The LPR is a fraction shown times 100, and an empty value shows 0. Clearing the
            // basis-point label forces a new choice before checkDataBuyer lets a submit through.
            mTvBuyerLoanLpr.setText(Double.valueOf(TextUtils.isEmpty(mLPRAndJdEvent.lpr) ? "0" : mLPRAndJdEvent.lpr) * 100.0 + " %");
            mTvBuyerLoanLprJd.setText("");

            updateLoanInfoView();

            // 选择基点
            if (event.showDialog) {
                showJdSelect();
            }
        } else {
            isHasGetLPR = false;
            ToastUtil.showSingletonToast(ModifySfjsqActivity.this, "LPR基点获取失败！");
        }
    }


    private void getLastRate() {
        //商贷利率
        if (sydkbd_type == 0) {
            double jzll = 0;
            if (mEvent != null) {

                jzll = Double.valueOf(mEvent.sydkll);
            }
            double cmm = Double.valueOf(commercialLoanInterestStr);
            yearRateSydk = jzll;
            if (commercialLoanInterestType == 1) {
                yearRateSydk = GuideUtil.priceFormat(jzll * cmm / 10);//折
                sydkbd.setZk(commercialLoanInterestStr);
                sydkbd.setSf(null);
            } else if (commercialLoanInterestType == 2) {
                yearRateSydk = GuideUtil.priceFormat(jzll * cmm);//倍
                sydkbd.setZk(null);
                sydkbd.setSf(commercialLoanInterestStr);
            }
            sydkbd.setType(0);
            sydkbd.setLpr(null);
            sydkbd.setJd(null);


            mTvCommercialLoanInterest.setText(String.valueOf(yearRateSydk) + "%");

        } else {
            //基点
            if (mLPRAndJdEvent == null) {
                if (beanInfo != null&&beanInfo.getSydkbd() != null&&!TextUtils.isEmpty(beanInfo.getSydkbd().getJdType())) {
                    double jzll = 0;
                    jzll = Double.valueOf(beanInfo.getSydkbd().getLpr()) + Double.valueOf(beanInfo.getSydkbd().getJd()) / 10000.0;
                    yearRateSydk = GuideUtil.priceFormat(jzll * 100.0);//百分比
                    sydkbd.setSf(null);
                    sydkbd.setZk(null);
                    sydkbd.setType(1);
                    sydkbd.setLpr(beanInfo.getSydkbd().getLpr());
                    sydkbd.setJd(beanInfo.getSydkbd().getJd());
                    sydkbd.setJdType(beanInfo.getSydkbd().getJdType());
                    mTvCommercialLoanInterest.setText(String.valueOf(yearRateSydk) + "%");
                }else {
                    mTvBuyerLoanLprJd.setText("");
                    mTvBuyerLoanLprJd.setTag(null);
                }
            } else {
                double jzll = 0;
                // Live path. The basis points come from the tag set by bindBuyerView or
                // showJdSelect, and an empty tag counts as 0, so the rate is the LPR alone.
                jzll = Double.valueOf(TextUtils.isEmpty(mLPRAndJdEvent.lpr) ? "0" : mLPRAndJdEvent.lpr) + Double.valueOf(TextUtils.isEmpty(((String) mTvBuyerLoanLprJd.getTag())) ? "0" : ((String) mTvBuyerLoanLprJd.getTag())) / 10000.0;
                yearRateSydk = GuideUtil.priceFormat(jzll * 100.0);//百分比
                sydkbd.setSf(null);
                sydkbd.setZk(null);
                sydkbd.setType(1);
                sydkbd.setLpr(mLPRAndJdEvent.lpr);
                sydkbd.setJd(((String) mTvBuyerLoanLprJd.getTag()));

                mTvCommercialLoanInterest.setText(String.valueOf(yearRateSydk) + "%");
            }

        }
        //公积金贷款
        if (mEvent != null) {
            // The cpf rate is the base times the multiplier, so 3.25 × "1.1" gives 3.575 before
            // priceFormat. sf is always set, even when it is "1".
            double jzll = 0;
            if (!TextUtils.isEmpty(mEvent.gjjdkll)) {
                jzll = Double.valueOf(mEvent.gjjdkll);
            }

            double cmm = Double.valueOf(cpfLoanInterestStr);

            yearRateGjjdk = jzll;
            yearRateGjjdk = GuideUtil.priceFormat(jzll * cmm);
            mTvCpfLoanInterest.setText(String.valueOf(yearRateGjjdk) + "%");

            gjjdkbd.setZk(null);
            gjjdkbd.setSf(cpfLoanInterestStr);
        }


    }

    public void onEvent(LpNameEntity event) {
        // beanInfo is filled from the lpNameInfo field, not from the event. onActivityResult sets
        // both to the same entity before posting.
        if (lpNameInfo != null) {
            beanInfo.setCsmc(lpNameInfo.getCityName());
            beanInfo.setLpmc(lpNameInfo.getName());
            beanInfo.setLpid(lpNameInfo.getId());
            beanInfo.setCqmc(lpNameInfo.getAreaName());
            if (TextUtils.isEmpty(lpNameInfo.getCubageRate())) {
                beanInfo.setRjl("1");
            } else {
                beanInfo.setRjl(lpNameInfo.getCubageRate());//容积率
            }
        }

        // Cities containing "中山" get 赎楼 code 5 labelled "无赎楼" and list type 66. Cities containing
        // "深圳" get code 1 labelled "担保赎楼", list type 54, and the section only while the debt is
        // above 0.
        if (event.getCityName().contains("中山")) {
            mSlfxLayout.setVisibility(View.GONE);
            slxxLayout.setVisibility(View.VISIBLE);
            layout_dbsl_fl_info.setVisibility(View.GONE);
            beanInfo.setYwslfx(null);
            shulouType = 5;
            tvSlfs.setText("无赎楼");
            tvSlfs.setOnClickListener(new TextOnClickListener(tvSlfs, null, 66, "赎楼方式"));
        } else if (event.getCityName().contains("深圳")) {
            tvSlfs.setText("担保赎楼");
            shulouType = 1;
            tvSlfs.setOnClickListener(new TextOnClickListener(tvSlfs, null, 54, "赎楼方式"));
            if (oweAmount > 0) {
                slxxLayout.setVisibility(View.VISIBLE);
                mSlfxLayout.setVisibility(View.VISIBLE);
                layout_dbsl_fl_info.setVisibility(View.VISIBLE);
            } else {
                slxxLayout.setVisibility(View.GONE);
                updateViewSellers(sellersType);
            }
        }
        setDefultJyfwf();//设置默认的交易服务费

    }


    private void setDefultJyfwf() {
        // For cities starting with "中山", the transaction fee is set to "2000", replacing whatever
        // was typed. Cities starting with "深圳" only get the two fee rows shown.
        if (beanInfo.getCsmc().startsWith("中山")) {
            rlJyfwf.setVisibility(View.VISIBLE);
            rlKHfwf.setVisibility(View.GONE);
            rlYzfwf.setVisibility(View.GONE);
            editJyfwf.setText("2000");
        } else if (beanInfo.getCsmc().startsWith("深圳")) {
            rlJyfwf.setVisibility(View.GONE);
            rlKHfwf.setVisibility(View.VISIBLE);
            rlYzfwf.setVisibility(View.VISIBLE);
        }
    }

    private void showJdSelect() {
        // Needs mLPRAndJdEvent to be set. Options 1 and 2 appear only when the reply has them, and
        // the custom option 0 is always last, so a list position can differ from the option index.
        final List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();
        if (!TextUtils.isEmpty(mLPRAndJdEvent.jd1))
            comBottomSheetData.add(new ComBottomSheetData(1, "首套：" + mLPRAndJdEvent.jd1));
        if (!TextUtils.isEmpty(mLPRAndJdEvent.jd2))
            comBottomSheetData.add(new ComBottomSheetData(2, "二套：" + mLPRAndJdEvent.jd2));
        comBottomSheetData.add(new ComBottomSheetData(0, "自定义：**BP"));

        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment bottomSheetFragment) {
                bottomSheetFragment.dismiss();
                // The handler looks up getIndex() for the tapped position instead of using the
                // position, because missing options shift the positions.
                if (comBottomSheetData.get(options1).getIndex() == 0) {
                    new BaseDialogFragment.Builder(ModifySfjsqActivity.this)
                            .setLayoutRes(R.layout.basic_dialog_input, new CustomListener() {
                                @Override
                                public void customLayout(View v, final DialogFragment fragment) {

                                    TextView mDialogTvTitle = v.findViewById(R.id.dialog_tv_title);
                                    final EditText mDialogTvMsg = v.findViewById(R.id.dialog_tv_msg);
                                    TextView tv_cance = v.findViewById(R.id.dialog_tv_cancel);
                                    TextView tv_ok = v.findViewById(R.id.dialog_tv_ok);
                                    mDialogTvTitle.setText("请输入基点");
                                    // The custom basis points are entered as a number through
                                    // PriceTextWatcher. An empty value keeps the dialog open with
                                    // a toast.
                                    mDialogTvMsg.addTextChangedListener(new PriceTextWatcher(mDialogTvMsg, 13));
                                    mDialogTvMsg.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    mDialogTvMsg.requestFocus();
                                    tv_cance.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();

                                        }
                                    });
                                    tv_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            if (TextUtils.isEmpty(mDialogTvMsg.getText().toString())) {
                                                ToastUtil.showSingletonToast("请输入基点数值");
                                            } else {
                                                SystemUtils.closeKeybord(mDialogTvMsg, ModifySfjsqActivity.this);
                                                mTvBuyerLoanLprJd.setText(mDialogTvMsg.getText().toString() + " BP(‱)");
                                                // The tag carries the raw number that getLastRate
                                                // reads. The custom choice is marked with jdType
                                                // "0".
                                                mTvBuyerLoanLprJd.setTag(mDialogTvMsg.getText().toString());
                                                getLastRate();
                                                sydkbd.setJdType("0");

                                                fragment.dismiss();
                                            }
                                        }
                                    });
                                }

                            })
                            .setCanceledOnTouchOutside(false)
                            .setCanceledonKeyBack(false)
                            .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                } else {
                    if (comBottomSheetData.get(options1).getIndex() == 1) {
                        mTvBuyerLoanLprJd.setTag(mLPRAndJdEvent.jd1);
                        mTvBuyerLoanLprJd.setText(mLPRAndJdEvent.jd1 + " BP(‱)");
                    } else if (comBottomSheetData.get(options1).getIndex() == 2) {
                        mTvBuyerLoanLprJd.setTag(mLPRAndJdEvent.jd2);
                        mTvBuyerLoanLprJd.setText(mLPRAndJdEvent.jd2 + " BP(‱)");
                    }
                    getLastRate();
                    // jdType records which option was used, "1" or "2". getLastRate does not
                    // change it on the live path, so setting it after the call is enough.
                    sydkbd.setJdType("" + comBottomSheetData.get(options1).getIndex());
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("请选择基点")
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        cusBottomSheetFragment.setListData(comBottomSheetData);
        // Preselects the entry whose text matches the current basis-point label.
        cusBottomSheetFragment.setSelectText(mTvBuyerLoanLprJd.getText().toString());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the RxBus subscription added in bindRxBus so that replies stop reaching the
        // closed screen.
        RxBus.getDefault().unSubscribe(this);
    }
}
