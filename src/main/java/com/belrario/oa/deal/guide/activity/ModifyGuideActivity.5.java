package com.belrario.oa.deal.guide.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.guide.adapter.BuyerCountListAdapter;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.util.GuideUtil;
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for editing a deal guide. It fills the buyer, payment, loan and fee sections from a
 * DealGuideInfoEntity and reacts to list clicks, focus changes and keyboard changes.
 */
public class ModifyGuideActivity extends BasicFragmentActivity implements PropertyOwnerListAdapter.ItemClickListener, View.OnFocusChangeListener, BuyerCountListAdapter.ItemClickListener, KeyboardChangeListener.KeyBoardListener {

    private DealGuideInfoEntity beanInfo;

    //买方及相关信息
    private int countBuyer = 1;  //买方人数
    private boolean isShowRadioGroupBuyer = true;
    private boolean isNeedUpdataBuyer = false;
    private BuyerCountListAdapter buyerCountListAdapter;
    private List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer = new ArrayList<>();  //买方列表
    private double cjj;// 成交价
    private DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity buyer;  //存储买方信息，用于买方只有一人的时候取数据
    private double downPaymentCount;// 首付金额
    private int buyerType = 1;  //买方购房资格
    private int buyerRegister = 1;  //买方户籍
    private int buyerPayType = 2;  //买方付款方式
    /**
     * -1 means no loan term has been chosen.
     */
    private int buyerDknx = -1;  //贷款年限
    private int commercialLoanInterestType;    //商贷利率计算方式：1:折 ; 2:倍

    private LinearLayout buyer_dkjs_type_layout;   //贷款计算方式布局
    private TextView tv_buyer_dkjs_type;  //贷款试算方式


    @BindView(R.id.tv_buyer_type)
    SegmentControlView tvBuyerType;
    @BindView(R.id.listview_layout_buyer)
    LinearLayout listviewLayoutBuyer;
    @BindView(R.id.only_one_buyer_layout)
    LinearLayout onlyOneBuyerLayout;
    @BindView(R.id.tv_buyer_count)
    TextView tvBuyerCount;
    @BindView(R.id.tv_buyer_census_register)
    TextView tvBuyerCensusRegister;
    @BindView(R.id.buyer_marital_status_layout)  //已婚未婚布局
            LinearLayout buyerMaritalStatusLayout;
    @BindView(R.id.buyer_radiogroup_only_layout)
            LinearLayout buyerRadiogroupOnlyLayout;
    @BindView(R.id.layout_lsf)
    LinearLayout layoutlsf;
    @BindView(R.id.buyer_radiogroup_family_witness_layout)  //户籍影响是否显示的radiogroup
            LinearLayout buyerRadiogroupFamilyWitnessLayout;
    @BindView(R.id.tv_buyer_pay_type)
    TextView tvBuyerPayType;
    @BindView(R.id.edit_buyer_cpf_loan)
    EditText editBuyerCpfLoan;    //公积金贷款数额
    @BindView(R.id.edit_buyer_commercial_loan)
    EditText editBuyerCommercialLoan;  //商业贷款数额
    @BindView(R.id.tv_mfts_buyer)
    TextView tvMftsBuyer;   //买方是否首套
    @BindView(R.id.tv_marital_status_buyer)
    TextView tvMaritalStatusBuyer;    //买方婚姻状态
    @BindView(R.id.tv_family_witness_buyer)  //是否家庭见证
            TextView tvFamilyWitnessBuyer;
    @BindView(R.id.switchCompat_family_witness_buyer)  //是否家庭见证
            SwitchCompat switchCompatFamilyWitnessBuyer;
    @BindView(R.id.buyer_cpf_loan_layout)
    LinearLayout buyerCpfLoanLayout;   //买方公积金贷款layout
    @BindView(R.id.buyer_commercial_loan_layout)
    LinearLayout buyerCommercialLoanLayout;  //买方商业贷款layout
    @BindView(R.id.buyer_cpf_loan_interest_layout)
    LinearLayout mBuyerCpfLoanInterestLayout;
    @BindView(R.id.tv_cpf_loan_interest)
    TextView mTvCpfLoanInterest;
    @BindView(R.id.buyer_commercial_loan_interest_layout)
    LinearLayout mBuyerCommercialLoanInterestLayout;
    @BindView(R.id.tv_commercial_loan_interest)
    TextView mTvCommercialLoanInterest;
    @BindView(R.id.tv_buyer_loan_type)
    TextView tvBuyerLoanType;   //买方还款方式
    @BindView(R.id.tv_down_payment)
    TextView tvDownPayment;   //首付比例
    @BindView(R.id.text_buyer_cpf_loan_interest)
    TextView mTextBuyerCpfLoanInterest;  //公积金贷款利率
    @BindView(R.id.text_buyer_commercial_loan_interest)
    TextView mTextBuyerCommercialLoanInterest;  //商业贷款利率
    @BindView(R.id.tv_buyer_loan_years)
    TextView tvBuyerLoanYears;  // 贷款年限
    @BindView(R.id.tv_buyer_loan_lpr)
    TextView mTvBuyerLoanLpr;
    @BindView(R.id.tv_buyer_loan_lpr_jd)
    TextView mTvBuyerLoanLprJd;
    @BindView(R.id.tv_loan_interest_lpr)
    TextView mTvLoanInterestLpr;
    @BindView(R.id.edit_lsf)
    EditText editLsf;
    @BindView(R.id.edit_jyfwf)
    EditText editJyfwf;
    @BindView(R.id.edit_khfwf)
    EditText editKhfwf;
    @BindView(R.id.edit_yzfwf)
    EditText editYzfwf;
    @BindView(R.id.layout_lpr)
    LinearLayout mLayoutLpr;
    @BindView(R.id.tv_buyer_commercial_loan_base)
    RelativeLayout mTvBuyerCommercialLoanBase;
    double yearRateGjjdk;
    double yearRateSydk;

    @BindView(R.id.rl_jyfwf)
    ConstraintLayout rlJyfwf;
    @BindView(R.id.rl_khfwf)
    ConstraintLayout rlKHfwf;
    @BindView(R.id.rl_yzfwf)
    ConstraintLayout rlYzfwf;

    /**
     * Copies beanInfo into the buyer-related views. beanInfo and its first buy entry must be
     * non-null. Any code value that no switch here handles keeps the field's default.
     */
    private void bindBuyerView() {


        // For city names starting with neither of these, the three fee rows keep their layout
        // visibility.
        if (beanInfo.getCityName().startsWith("中山")) {
            rlJyfwf.setVisibility(View.VISIBLE);
            rlKHfwf.setVisibility(View.GONE);
            rlYzfwf.setVisibility(View.GONE);
        } else if (beanInfo.getCityName().startsWith("深圳")) {
            rlJyfwf.setVisibility(View.GONE);
            rlKHfwf.setVisibility(View.VISIBLE);
            rlYzfwf.setVisibility(View.VISIBLE);
        }

        // Only the first entry of getDealInfoBuys() is read here and below, so the list must hold
        // at least one entry. A buy type other than 1 or 2 leaves buyerType at its previous value.
        switch (beanInfo.getDealInfoBuys().get(0).getBuyLx()) {
            case 1:
            case 2:
                buyerType = beanInfo.getDealInfoBuys().get(0).getBuyLx();
                //根据购房资格切换单选组的显示状态
                if (buyerType == 1) {
                    // isNeedUpdataBuyer is raised only when the radio-group visibility actually
                    // flips, so updateView runs once per change rather than on every bind.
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
                // The segment index is zero-based while buyerType is 1-based: type 1 selects index
                // 0.
                tvBuyerType.setSelectedIndex(buyerType - 1);
                break;
        }
        if (beanInfo.getDealInfoBuys().get(0).getBuyJsons() != null) {
            // An empty buyer list gives a count of 0, which falls into the single-buyer branch,
            // and get(0) there would throw.
            countBuyer = beanInfo.getDealInfoBuys().get(0).getBuyJsons().size();
            tvBuyerCount.setText(String.valueOf(countBuyer));
            // More than one buyer uses the list adapter. Exactly one buyer is edited through the
            // single-buyer layout via the buyer field.
            if (countBuyer > 1) {
                listviewLayoutBuyer.setVisibility(View.VISIBLE);
                onlyOneBuyerLayout.setVisibility(View.GONE);
                mListBuyer = beanInfo.getDealInfoBuys().get(0).getBuyJsons();
                buyerCountListAdapter.updata(mListBuyer, isShowRadioGroupBuyer);
                cheakPortion();
            } else {
                buyer = beanInfo.getDealInfoBuys().get(0).getBuyJsons().get(0);
                listviewLayoutBuyer.setVisibility(View.GONE);
                onlyOneBuyerLayout.setVisibility(View.VISIBLE);
                // For cities other than these two, the count field gets no click listener here.
                if (beanInfo.getCityName().contains("深圳")) {
                    tvMftsBuyer.setOnClickListener(new TextOnClickListener(tvMftsBuyer, null, 67, "买方套数"));
                } else if (beanInfo.getCityName().contains("中山")) {
                    tvMftsBuyer.setOnClickListener(new TextOnClickListener(tvMftsBuyer, null, 68, "买方套数"));
                }
                if (isShowRadioGroupBuyer) {  //由 Radiogroup 控制婚否和首套影响 layout 显隐
                    buyerRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
                    buyerMaritalStatusLayout.setVisibility(View.VISIBLE);
                    //买方是否首套
                    if (!TextUtils.isEmpty(buyer.getMfjtwyzz())) {
                        // "0" and "2" both display as a second home. Any other non-empty code
                        // leaves the previous text in place.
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
                        // A missing value is written back to the buyer as "1" so that the entity
                        // matches the displayed default.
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
                        // Like the home count, an empty marital status defaults to "1" in both the
                        // view and the entity.
                        buyer.setHyzk("1");
                    }
                } else {
                    buyerRadiogroupOnlyLayout.setVisibility(View.GONE);
                    buyerMaritalStatusLayout.setVisibility(View.GONE);
                }
                //买方户籍
                buyerRegister = buyer.getHj();
                // hj is used as a 1-based index into the register array. A value of 0, or one past
                // the array length, throws ArrayIndexOutOfBoundsException.
                tvBuyerCensusRegister.setText(getResources().getStringArray(R.array.sellers_census_register_deal_guide)[buyerRegister - 1]);
                if (buyerRegister == 1) {   //本地户籍
                    buyerRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                } else {  //非本地户籍
                    buyerRadiogroupFamilyWitnessLayout.setVisibility(View.VISIBLE);
                    // The constant is compared first, so a null jtjz reads as "否" instead of
                    // throwing.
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
                buyerPayType = beanInfo.getDealInfoBuys().get(0).getBuyFkfs();
                tvBuyerPayType.setText(getResources().getStringArray(R.array.buyer_pay_type_deal_guide)[buyerPayType - 1]);
                if (buyerPayType == 1) {  //使用全款时， 不显示贷款试算方式布局
                    buyer_dkjs_type_layout.setVisibility(View.GONE);
                } else {
                    buyer_dkjs_type_layout.setVisibility(View.VISIBLE);
                }
                // Loan figures are cleared before being recounted and redrawn, and this order must
                // be kept.
                clearLoanData();
                getLoanCount();
                updateLoanInfoView();
                break;
        }
        // Only non-empty fee values overwrite the fields, so an empty value keeps whatever text is
        // already there.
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
        // For full payment (1), the down payment, loan amounts, rates and term are not filled in.
        if (buyerPayType != 1) {   // 不是全款时，填充首付比例等数据
            //首付比例
            if (beanInfo.getDealInfoBuys().get(0).getSfcs() >= 0) {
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
                getLoanCount();
                updateLoanInfoView();

            }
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
            if (!TextUtils.isEmpty(beanInfo.getDealInfoBuys().get(0).getYearRateGjjdk())) {
                // Double.valueOf throws NumberFormatException on non-numeric rate text.
                yearRateGjjdk = GuideUtil.priceFormat(Double.valueOf(beanInfo.getDealInfoBuys().get(0).getYearRateGjjdk()));
                mBuyerCpfLoanInterestLayout.setVisibility(View.VISIBLE);
                mTvCpfLoanInterest.setText(yearRateGjjdk + "%");
            } else {
                mBuyerCpfLoanInterestLayout.setVisibility(View.GONE);
            }
            if (beanInfo.getDealInfoBuys().get(0).getGjjdkbd() != null) {
                String sf = beanInfo.getDealInfoBuys().get(0).getGjjdkbd().getSf();
                // A multiple of exactly 1 is shown as no discount, and cpfLoanInterestStr is then
                // left unchanged.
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
                // Type 0 uses the base rate adjusted by a multiple or a discount. Any other type
                // uses LPR plus a basis-point offset.
                if (beanInfo.getDealInfoBuys().get(0).getSydkbd().getType() == 0) {
                    mTvLoanInterestLpr.setVisibility(View.GONE);
                    mLayoutLpr.setVisibility(View.GONE);
                    mTvBuyerCommercialLoanBase.setVisibility(View.VISIBLE);
                    sydkbd_type = 0;
                    String sf = beanInfo.getDealInfoBuys().get(0).getSydkbd().getSf();
                    String zk = beanInfo.getDealInfoBuys().get(0).getSydkbd().getZk();
                    // A multiple (sf) takes precedence over a discount (zk). When both are empty,
                    // only the label changes, and commercialLoanInterestType and
                    // commercialLoanInterestStr keep their earlier values.
                    if (!TextUtils.isEmpty(sf)) {
                        if (!sf.equalsIgnoreCase("1"))
                            mTextBuyerCommercialLoanInterest.setText(GuideUtil.priceFormat(Double.valueOf(sf)) + "倍");
                        else {
                            mTextBuyerCommercialLoanInterest.setText("无折扣");
                        }
                        commercialLoanInterestType = 2;
                        commercialLoanInterestStr = "" + GuideUtil.priceFormat(Double.valueOf(sf));
                    } else if (!TextUtils.isEmpty(zk)) {
                        // A discount of 10 means ten tenths of the base rate, so it is shown as no
                        // discount.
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
                    sydkbd_type = 1;
                    mLayoutLpr.setVisibility(View.VISIBLE);
                    mTvLoanInterestLpr.setVisibility(View.VISIBLE);
                    mTvBuyerCommercialLoanBase.setVisibility(View.GONE);
                    // lpr is stored as a fraction and scaled to a percentage for display, so
                    // "0.05" shows as "5.0 %". A non-numeric lpr throws NumberFormatException.
                    mTvBuyerLoanLpr.setText(Double.valueOf(beanInfo.getDealInfoBuys().get(0).getSydkbd().getLpr()) * 100 + " %");
                    mTvBuyerLoanLprJd.setText(beanInfo.getDealInfoBuys().get(0).getSydkbd().getJd() + " BP(‱)");
                    // The raw jd value is kept in the tag so it can be read back without parsing
                    // the display text.
                    mTvBuyerLoanLprJd.setTag(beanInfo.getDealInfoBuys().get(0).getSydkbd().getJd());
                }

            }
            //贷款年限
            if (beanInfo.getDealInfoBuys().get(0).getBuyDknx() > 0) {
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
                // buyerYghkfs is a 1-based index into buyer_loan_type_deal_guide. A code larger
                // than the array length throws.
                buyerHkfs = beanInfo.getDealInfoBuys().get(0).getBuyYghkfs();
                tvBuyerLoanType.setText(getResources().getStringArray(R.array.buyer_loan_type_deal_guide)[buyerHkfs - 1]);
            } else {    //默认取第一种还款方式
                buyerHkfs = 1;
                tvBuyerLoanType.setText(getResources().getStringArray(R.array.buyer_loan_type_deal_guide)[buyerHkfs - 1]);
            }
            //贷款试算
            getLoanCount();
            updateLoanInfoView();
            getLastRate();

        }


    }
}
