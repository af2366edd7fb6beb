package com.belrario.oa.deal.guide.activity;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.guide.adapter.BuyerCountListAdapter;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;

public class ModifyGuideActivity extends BasicFragmentActivity implements PropertyOwnerListAdapter.ItemClickListener,
        View.OnFocusChangeListener, BuyerCountListAdapter.ItemClickListener, KeyboardChangeListener.KeyBoardListener {

    private DealGuideInfoEntity beanInfo;
    private DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity buyer;

    @BindView(R.id.down_payment_layout)
    LinearLayout downPaymentLayout;
    @BindView(R.id.edit_jyfwf)
    EditText editJyfwf;
    @BindView(R.id.edit_khfwf)
    EditText editKhfwf;
    @BindView(R.id.edit_lsf)
    EditText editLsf;
    @BindView(R.id.edit_qthf)
    EditText editQthf;
    @BindView(R.id.edit_yzfwf)
    EditText editYzfwf;
    @BindView(R.id.qthf_tishi_layout)
    RelativeLayout qthfTishiLayout;
    @BindView(R.id.rl_jyfwf)
    ConstraintLayout rlJyfwf;
    @BindView(R.id.rl_khfwf)
    ConstraintLayout rlKHfwf;
    @BindView(R.id.rl_yzfwf)
    ConstraintLayout rlYzfwf;
    private int shulouFaxi;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_sellers_census_register)
    TextView tvSellersCensusRegister;
    @BindView(R.id.tv_slfs)
    TextView tvSlfs;
    @BindView(R.id.tv_yzslfx)
    TextView tvYzslfx;
    double yearRateGjjdk;
    double yearRateSydk;
    @BindView(R.id.yzslfx_layout)
    LinearLayout yzslfxLayout;
    private int countSellers = 1;
    private boolean isShowRadioGroupSellers = true;
    private String sellerMfjtjz = "1";
    private int countBuyer = 1;
    private boolean isShowRadioGroupBuyer = true;
    /**
     * -1 means no loan term has been chosen yet.
     */
    private int buyerDknx = -1;
    private int buyerHkfs = 1;
    private String buyJtjz = "1";

    @BindView(R.id.layout_lpr)
    LinearLayout mLayoutLpr;
    @BindView(R.id.tv_buyer_loan_lpr_jd)
    TextView mTvBuyerLoanLprJd;
    @BindView(R.id.buyer_commercial_loan_interest_layout)
    LinearLayout mBuyerCommercialLoanInterestLayout;
    @BindView(R.id.buyer_cpf_loan_interest_layout)
    LinearLayout mBuyerCpfLoanInterestLayout;

    @BindView(R.id.edit_sldbffl)
    EditText edit_sldbffl;
    @BindView(R.id.edit_dqjklxfl)
    EditText edit_dqjklxfl;
    private PropertyOwnerListAdapter propertyOwnerListAdapter;

    private DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity propertyOwner;


    // 存放产权人信息集合
    private List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList = new ArrayList<>();
    // 产权人类型
    private int sellersType = 1;
    /*产权人户籍
     * 1本地户籍
     */
    private int sellersRegister = 1;

    /**
     * Recomputed on every seller check; it decides whether the redemption fields are required.
     */
    private double oweAmount = 0d;

    /*赎楼方式*/
    private int shulouType = 1;

    /**
     * Recomputed on every seller check; it is only read as positive or zero.
     */
    private double yglx = 0d;

    /**
     * Rebuilds the seller entity from the form and, only when every check passes, replaces
     * beanInfo's seller list with it. A failed check returns false with a toast, but owner objects
     * and sldbffl or dqjklxfl in beanInfo may already have been written by then.
     */
    public boolean checkDataSellers() {
        DealGuideInfoEntity.DealInfoSellersEntity dealInfoSellersEntity = new DealGuideInfoEntity.DealInfoSellersEntity();
        // Reuses the id of the first existing seller record, so beanInfo must already hold at
        // least one seller.
        dealInfoSellersEntity.setId(beanInfo.getDealInfoSellers().get(0).getId());

        dealInfoSellersEntity.setSellerLx(sellersType);
        if (countSellers > 1) {
            mList = propertyOwnerListAdapter.getList();
            int sumFe = 0;
            for (int i = 0; i < mList.size(); i++) {
                // Shares are whole-number percents added as the loop runs, e.g. 50 + 30 + 20 = 100
                // passes while 50 + 40 fails below.
                sumFe += Integer.valueOf(mList.get(i).getFe());
                if (TextUtils.isEmpty(mList.get(i).getDjrq())) {
                    ToastUtil.showSingletonToast(this, "请选择 产权人" + (i + 1) + " 购买年限");
                    return false;
                } else if (mList.get(i).getHj() == 1) {
                    /*如果是本地户籍，置空家庭居住证编号*/
                    mList.get(i).setJtjz(null);
                }
                // fcznx is cleared for every owner in both branches, so it is never sent from
                // here.
                mList.get(i).setFcznx(null);
            }
            // Sellers must total exactly 100, whereas buyers are only held to at most 100.
            if (sumFe != 100) {
                ToastUtil.showSingletonToast(this, "产权人份额总和必须是100%");
                return false;
            }

            dealInfoSellersEntity.setSellerJsons(mList);
        } else {
            if (TextUtils.isEmpty(tvRegisterTime.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请选择购买年限");
                return false;
            }
            propertyOwner.setDjrq(tvRegisterTime.getText().toString());
            propertyOwner.setFcznx(null);
            // Emptying first keeps exactly one owner in the list when this method runs more than
            // once.
            mList.clear();
            propertyOwner.setFe("100");
            if (!isShowRadioGroupSellers) {// 隐藏婚姻状态单选
                propertyOwner.setHyzk(null);
                propertyOwner.setMfjtwyzz(null);
            }
            if (!TextUtils.isEmpty(tvSellersCensusRegister.getText().toString())) {
                propertyOwner.setHj(sellersRegister);
            } else {/*户籍没选填充默认值为1，表示为本地户籍*/
                // Writes the default back to the field so the jtjz check below also sees 1 and
                // clears the number.
                sellersRegister = 1;
                propertyOwner.setHj(sellersRegister);
            }
            if (sellersRegister == 1) {/*本地户籍,置空家庭居住证编号*/
                sellerMfjtjz = null;
                propertyOwner.setJtjz(null);
            } else {
                propertyOwner.setJtjz(sellerMfjtjz);
            }

            mList.add(propertyOwner);
            dealInfoSellersEntity.setSellerJsons(mList);
        }

        // Optional fields are sent only when filled in and shown, otherwise null, so a hidden
        // field never carries an old value.
        if (!TextUtils.isEmpty(editQthf.getText().toString()) && editQthf.getVisibility() == View.VISIBLE) {
            dealInfoSellersEntity.setSellerQthf(editQthf.getText().toString());
        } else {
            dealInfoSellersEntity.setSellerQthf(null);
        }

        if (!TextUtils.isEmpty(editYgfqs.getText().toString()) && editYgfqs.getVisibility() == View.VISIBLE) {
            dealInfoSellersEntity.setYgfqs(editYgfqs.getText().toString());
        } else {
            dealInfoSellersEntity.setYgfqs(null);
        }

        if (!TextUtils.isEmpty(editFcs.getText().toString()) && fcsLayout.getVisibility() == View.VISIBLE) {
            dealInfoSellersEntity.setSellerFcs(editFcs.getText().toString());
        } else {
            dealInfoSellersEntity.setSellerFcs(null);
        }

        if (!TextUtils.isEmpty(editGlylx.getText().toString()) && glylxLayout.getVisibility() == View.VISIBLE) {

            try {
                // yglx is only tested below as positive or zero; text that fails to parse counts
                // as 10000, so it still counts as entered.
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

        // oweAmount decides whether the redemption checks apply. Empty means 0 and is sent as "0"
        // rather than null; text that fails to parse counts as 10000, so the checks still run.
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
        if (oweAmount > 0) {
            // Repaid periods are required when yglx is positive, except for cities whose name
            // contains 中山.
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
            // The penalty choice is required only while its layout is shown; when hidden, yzsllx
            // is sent as null.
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

            // Both rates are required only for shulouType 1 in cities containing 深圳. The accepted
            // range is above 0 up to 100: 0.01 and 100 pass, 0 and 100.5 fail. They are stored on
            // beanInfo directly, not on the seller entity.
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
                // Outside that case both rates are reset to an empty string, not null.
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
        // The seller list is replaced, never merged, so beanInfo ends with exactly one seller
        // entity.
        listSellers.add(dealInfoSellersEntity);
        beanInfo.setDealInfoSellers(listSellers);
        return true;
    }


    /**
     * 存放购买人信息集合
     */
    private List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer = new ArrayList<>();
    private BuyerCountListAdapter buyerCountListAdapter;

    /**
     * 购买人类型，为2时付款方式固定为1
     */
    private int buyerType = 1;

    /*购买人户籍
     * 1本地户籍
     */
    private int buyerRegister = 1;

    //  购买人付款方式，1 时不校验贷款信息
    private int buyerPayType = 2;

    // 房产税
    @BindView(R.id.fcs_layout)
    LinearLayout fcsLayout;
    @BindView(R.id.edit_fcs)
    EditText editFcs;

    @BindView(R.id.glylx_layout)
    LinearLayout glylxLayout;
    @BindView(R.id.edit_glylx)
    EditText editGlylx;

    @BindView(R.id.loan_info_layout)
    LinearLayout loanInfoLayout;
    @BindView(R.id.edit_yzqkye)
    EditText editYzqkye;

    @BindView(R.id.edit_ygfqs)
    EditText editYgfqs;

    // 已还款期数
    @BindView(R.id.edit_yhk)
    EditText editYhk;
    @BindView(R.id.yhk_layout)
    LinearLayout yhkLayout;


    /**
     * 购房首付
     */
    @BindView(R.id.tv_down_payment)
    TextView tvDownPayment;

    private int buyerDownPayment = 3;


    /**
     * 购房贷款年限，付款方式需要贷款时为必填项
     */
    @BindView(R.id.tv_buyer_loan_years)
    TextView tvBuyerLoanYears;
    @BindView(R.id.tv_buyer_loan_type)
    TextView tvBuyerLoanType;
    @BindView(R.id.tv_buyer_census_register)
    TextView tvBuyerCensusRegister;

    /**
     * 购买人贷款金额
     */

    @BindView(R.id.buyer_cpf_loan_layout)
    LinearLayout buyerCpfLoanLayout;
    @BindView(R.id.edit_buyer_cpf_loan)
    EditText editBuyerCpfLoan;

    @BindView(R.id.buyer_commercial_loan_layout)
    LinearLayout buyerCommercialLoanLayout;
    @BindView(R.id.edit_buyer_commercial_loan)
    EditText editBuyerCommercialLoan;

    /**
     * 公积金/商业贷款金额，输入框隐藏时使用
     */
    double cpfLoanCount;

    double commercialLoanCount;

    /**
     * 贷款金额是否未超过最高限额
     */

    private boolean isCheckLoan = true;

    /**
     * Resets the owner list selection to -1 and hides the two hint layouts.
     */
    private void clearAllTishi(){
        /*清除重新选择产权人，其他提示文字*/
        propertyOwnerListAdapter.setSelect(-1);
        qthfTishiLayout.setVisibility(View.GONE);
        sldqdksjTishiLayout.setVisibility(View.GONE);
    }

    /**
     * Calls getLoanCount before any check can return; the checks below read cpfLoanCount,
     * commercialLoanCount and isCheckLoan. On success the buyer list in beanInfo is replaced by a
     * single entity. Any failure shows a toast and returns false.
     */
    public boolean checkDataBuyer() {
        getLoanCount();
        // -1 leaves no buyer row selected.
        buyerCountListAdapter.setSelect(-1, false);
        // 将买方数据放入总数据类
        DealGuideInfoEntity.DealInfoBuysEntity dealInfoBuysEntity = new DealGuideInfoEntity.DealInfoBuysEntity();
        // Reuses the id of the first existing buyer record, so beanInfo must already hold at least
        // one buyer.
        dealInfoBuysEntity.setId(beanInfo.getDealInfoBuys().get(0).getId());

        dealInfoBuysEntity.setBuyLx(buyerType);
        if (countBuyer == 1) {
            mListBuyer.clear();
            if (isShowRadioGroupBuyer) {
                // A single buyer always holds the full share; hiding the radio group also clears
                // the marriage fields.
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
            // Same rule as for sellers: a local household (1) never keeps a jtjz value.
            if (buyerRegister == 1) {/*本地户籍,置空家庭居住证编号*/
                buyJtjz = null;
                buyer.setJtjz(null);
            } else {
                buyer.setJtjz(buyJtjz);
            }

            mListBuyer.add(buyer);
            dealInfoBuysEntity.setBuyJsons(mListBuyer);
        } else {
            // Shares are only checked not to exceed 100, so 60 + 30 = 90 is accepted.
            mListBuyer = buyerCountListAdapter.getList();
            int sumFe = 0;
            for (int i = 0; i < mListBuyer.size(); i++) {
                sumFe += Integer.valueOf(mListBuyer.get(i).getFe());
                if (mListBuyer.get(i).getHj() == 1) {
                    mListBuyer.get(i).setJtjz(null);
                }
            }
            if (sumFe > 100) {
                ToastUtil.showSingletonToast(ModifyGuideActivity.this, "购买人份额总和不能大于100%");
                return false;
            }
            dealInfoBuysEntity.setBuyJsons(mListBuyer);
        }

        // The loan limit is checked after the buyer list is built but before anything is stored in
        // beanInfo.
        if (!isCheckLoan) {
            ToastUtil.showSingletonToast(ModifyGuideActivity.this, "贷款金额超过贷款最高限额");
            return false;
        }

        // buyerType 2 always sends fkfs 1, whatever buyerPayType holds.
        if (buyerType == 2) {
            dealInfoBuysEntity.setBuyFkfs(1);
        } else {
            dealInfoBuysEntity.setBuyFkfs(buyerPayType);
        }

        // Each fee is required only while its row is shown; a hidden row leaves the earlier
        // beanInfo value untouched.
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
        // Uses startsWith here, while the seller checks use contains; other cities get lsf as an
        // empty string.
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

            if (downPaymentLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(tvDownPayment.getText().toString())) {// 首付成数（为空视为0）
                dealInfoBuysEntity.setSfcs(buyerDownPayment);
            } else {
                dealInfoBuysEntity.setSfcs(0);
            }

            // Both the label text and buyerDknx are checked; -1 means no term has been chosen.
            if (TextUtils.isEmpty(tvBuyerLoanYears.getText().toString())) {// 贷款年限
                ToastUtil.showSingletonToast(ModifyGuideActivity.this, "请选择贷款年限");
                return false;
            } else if (buyerDknx != -1) {
                dealInfoBuysEntity.setBuyDknx(buyerDknx);
            } else {
                ToastUtil.showSingletonToast(ModifyGuideActivity.this, "请选择贷款年限");
                return false;
            }

            // An empty label sends repayment type 1 instead of failing.
            if (!TextUtils.isEmpty(tvBuyerLoanType.getText().toString())) {// 还款方式（为空默认为1）
                dealInfoBuysEntity.setBuyYghkfs(buyerHkfs);
            } else {
                dealInfoBuysEntity.setBuyYghkfs(1);
            }
            if (buyerCpfLoanLayout.getVisibility() == View.VISIBLE) {
                // Only the exact text "0" counts as no amount here.
                if (TextUtils.isEmpty(editBuyerCpfLoan.getText().toString()) || ("0").equals(editBuyerCpfLoan.getText().toString())) {
                    ToastUtil.showSingletonToast(ModifyGuideActivity.this, "请输入买方公积金贷款金额");
                    return false;
                }
                dealInfoBuysEntity.setBuyMfgjjdk(editBuyerCpfLoan.getText().toString());
            } else {
                // The computed double is sent as text, e.g. 300000.0, when the input is hidden.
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
                if (TextUtils.isEmpty(mTvBuyerLoanLprJd.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择基点");
                    return false;
                }
            }
        }

        List<DealGuideInfoEntity.DealInfoBuysEntity> listBuyer = new ArrayList<>();
        listBuyer.add(dealInfoBuysEntity);
        beanInfo.setDealInfoBuys(listBuyer);
        return true;
    }
}
