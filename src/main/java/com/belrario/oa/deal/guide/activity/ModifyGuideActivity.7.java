package com.belrario.oa.deal.guide.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.guide.adapter.BuyerCountListAdapter;
import com.belrario.oa.deal.guide.adapter.CustomerSearchAdapter;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.event.CustomerInfoEvent;
import com.belrario.oa.deal.guide.event.RateEvent;
import com.belrario.oa.deal.guide.util.GuideUtil;
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.deal.LpNameEntity;
import java.util.ArrayList;
import java.util.List;

public class ModifyGuideActivity extends BasicFragmentActivity
        implements PropertyOwnerListAdapter.ItemClickListener, View.OnFocusChangeListener, BuyerCountListAdapter.ItemClickListener, KeyboardChangeListener.KeyBoardListener {
    protected LpNameEntity lpNameInfo;
    public double pgdj;
    private TextView searchTitle;
    @BindView(R.id.loan_info_layout)
    LinearLayout loanInfoLayout;
    @BindView(R.id.buyer_commercial_loan_layout)
    LinearLayout buyerCommercialLoanLayout;
    @BindView(R.id.buyer_cpf_loan_layout)
    LinearLayout buyerCpfLoanLayout;
    @BindView(R.id.commercial_loan_count_layout)
    LinearLayout commercialLoanCountLayout;
    @BindView(R.id.down_payment_layout)
    LinearLayout downPaymentLayout;
    @BindView(R.id.cpf_loan_count_layout)
    LinearLayout cpfLoanCountLayout;
    @BindView(R.id.tv_down_payment_count)
    TextView tvDownPaymentCount;
    @BindView(R.id.tv_down_payment)
    TextView tvDownPayment;
    @BindView(R.id.tv_commercial_loan_count)
    TextView tvCommercialLoanCount;
    @BindView(R.id.tv_cpf_loan_count)
    TextView tvCpfLoanCount;
    @BindView(R.id.buyer_pay_type_layout)
    LinearLayout buyerPayTypeLayout;
    @BindView(R.id.tv_buyer_pay_type)
    TextView tvBuyerPayType;
    @BindView(R.id.edit_buyer_cpf_loan)
    EditText editBuyerCpfLoan;
    @BindView(R.id.edit_buyer_commercial_loan)
    EditText editBuyerCommercialLoan;
    @BindView(R.id.buyer_marital_status_layout)
    LinearLayout buyerMaritalStatusLayout;
    @BindView(R.id.buyer_radiogroup_only_layout)
    LinearLayout buyerRadiogroupOnlyLayout;

    private CustomerSearchAdapter searchAdapter;
    private RecyclerView searchListView;
    private RecyclerView searchHistoryListView;
    private String searchName;
    private int buyerType = 1;
    private double downPaymentCount;
    double cpfLoanCount;
    double commercialLoanCount;
    double totalLoanCount;
    double pgzj;
    /**
     * Cleared when an entered loan exceeds the limit, and set again once a valid amount is
     * computed.
     */
    private boolean isCheckLoan = true;
    @BindView(R.id.buyer_commercial_loan_interest_layout)
    LinearLayout mBuyerCommercialLoanInterestLayout;
    @BindView(R.id.buyer_cpf_loan_interest_layout)
    LinearLayout mBuyerCpfLoanInterestLayout;
    @BindView(R.id.loan_interest_tishi_layout)
    RelativeLayout mLoanInterestTishiLayout;
    @BindView(R.id.tv_loan_interest_tishi)
    TextView mTvLoanInterestTishi;
    private RateEvent mEvent;
    private double cjj;
    private DealGuideInfoEntity beanInfo;
    private BuyerCountListAdapter buyerCountListAdapter;
    private int countBuyer = 1;
    private boolean isShowRadioGroupBuyer = true;
    /**
     * A one-shot request for buyerCountListAdapter to redraw, consumed by updateView.
     */
    private boolean isNeedUpdataBuyer = false;
    private List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer = new ArrayList<>();
    private int buyerPayType = 2;//1一次性付款 2商业贷款 3公积金贷款 4组合贷
    /**
     * Counted in tenths of the price, so 3 means 30%. Mode 2 sets it to 0.
     */
    private int buyerDownPayment = 3;// 首付三成
    /**
     * -1 means no term chosen. Callers replace it with 30.
     */
    private int buyerDknx = -1;
    /**
     * 1 derives the loan from the down-payment ratio. 2 takes loan amounts typed by the user,
     * capped at 70%.
     */
    private int buyerDkjsType = 1;// 贷款计算方式
    private LinearLayout buyer_dkjs_type_layout;
    /**
     * Stays false until the rates arrive. While false, updateLoanInfoView fetches them instead of
     * reading mEvent.
     */
    private boolean isHasGetRate = false;


    /**
     * The parameter shadows the field. The buyer-list block uses the field this.countBuyer, while
     * the pay-type block uses the argument. A single buyer is reset to a commercial loan with a
     * 30-year default term. Several buyers are forced to lump sum with the loan views hidden.
     */
    private void updateView(int countBuyer) {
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
            // The adapter refresh happens only once per isNeedUpdataBuyer request, because the
            // flag is cleared first.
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
     * Puts the loan inputs back to 0 and the ratio back to 3成. Example: cjj 200 gives
     * downPaymentCount 60. The term defaults to 30 only if none was chosen.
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
        if (event.success) {
            String prefix = "共找到 ";
            String suffix = "个搜索结果";
            // The name is highlighted at its first occurrence in the full text. A name that also
            // appears in the prefix would mark the prefix instead. With an empty name, start stays
            // -1 and plain text is shown.
            String text = prefix + searchName + " " + event.list.size() + suffix;
            int start = -1;
            if (!TextUtils.isEmpty(searchName)) {
                start = text.indexOf(searchName);
            }
            if (start != -1) {
                int end = start + searchName.length();
                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                // SPAN_EXCLUSIVE_INCLUSIVE extends the colour to text later inserted right after
                // the name.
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
     * Until the rates are fetched this only calls getRate, because the tip texts below read
     * mEvent. Mode 1 shows the down-payment ratio and derives the loan amounts. Mode 2 hides the
     * down payment and shows the loan input fields instead.
     */
    private void updateLoanInfoView() {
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
                // In mode 1 a combined loan shows only the CPF input. The commercial part is
                // derived as the total loan minus CPF.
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

                // Mode 2 shows the commercial input, hidden a few lines above, because the user
                // types the amount here.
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
     * Only applies with several buyers; buyerCountListAdapter must be set by then. Each getFe must
     * parse as an integer. Shares summing under 100, or buyerType 2, force lump-sum payment.
     * Example: shares 40 and 50 sum to 90, so the loan options are hidden.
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
            // The loan section reappears only if a loan pay type is still selected.
            if (buyerPayType != 1) {
                loanInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Recomputes the loan split from the current pay type, calculation mode and price. Both loan
     * amounts are reset to 0 first, so an early return on an empty input leaves them at 0 while
     * the labels keep their old text. lpNameInfo must be set before this runs. In 中山 the loan is
     * based on pgzj, the appraisal total; elsewhere it is based on cjj.
     */
    private void getLoanCount() {
        cpfLoanCount = 0;
        commercialLoanCount = 0;
        if (lpNameInfo.getCityName().startsWith("中山")) {
            // 中山按评估单价乘建筑面积计算评估总价
            pgzj = pgdj * Double.valueOf(beanInfo.getJzmj()) / 10000;
        }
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
                // The label shows cjj minus the loan rather than downPaymentCount. In 中山 this puts
                // the cjj/pgzj gap into the down payment. Example: cjj 300, pgzj 250, 3成 gives
                // loan 250 - 75 = 175, and the label shows 300 - 175 = 125.
                tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(cjj - cpfLoanCount)));
                tvCpfLoanCount.setText(GuideUtil.priceFormat(String.valueOf(cpfLoanCount)));
                commercialLoanCount = 0;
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

            } else if (buyerPayType == 4) {
                if (lpNameInfo.getCityName().startsWith("中山")) {
                    downPaymentCount = GuideUtil.priceFormat(pgzj * buyerDownPayment / 10);
                    // Example outside 中山: cjj 300 at 3成 gives down payment 90 and total loan 210.
                    // An entered CPF loan of 100 leaves a commercial loan of 110.
                    totalLoanCount = pgzj - downPaymentCount;
                    tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(cjj - totalLoanCount)));
                } else {
                    downPaymentCount = GuideUtil.priceFormat(cjj * buyerDownPayment / 10);
                    totalLoanCount = cjj - downPaymentCount;
                    tvDownPaymentCount.setText(GuideUtil.priceFormat(String.valueOf(downPaymentCount)));
                }

                cpfLoanCountLayout.setVisibility(View.VISIBLE);
                commercialLoanCountLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString()))
                    return;
                // The text must parse as a number, because Double.valueOf throws on anything else.
                // If it exceeds the total loan, isCheckLoan is cleared and the amount labels are
                // left unchanged.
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
            if (lpNameInfo.getCityName().startsWith("中山")) {
                // In mode 2 the buyer enters the loan amounts, and their sum is capped at 70% of
                // the base price. Example: cjj 300 gives a cap of about 210. buyerDownPayment is
                // zeroed because no ratio applies in this mode.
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
                    // The down payment is whatever of cjj the entered loans leave uncovered.
                    // Example: cjj 300, commercial 150 and CPF 50 give 100. This uses cjj even in
                    // 中山, where the cap came from pgzj.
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


}
