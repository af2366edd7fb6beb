package com.belrario.oa.deal.guide.activity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.guide.adapter.BuyerCountListAdapter;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.event.BuyerInfoSelectEvent;
import com.belrario.oa.deal.guide.event.SelectLpEvent;
import com.belrario.oa.deal.guide.event.SellersInfoSelectEvent;
import com.belrario.oa.deal.guide.util.GuideUtil;
import com.belrario.oa.widget.KeyboardChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen for a deal guide. Selector events and list clicks update the seller and buyer
 * entries, toggle which sections are visible and recompute the loan figures.
 */
public class ModifyGuideActivity extends BasicFragmentActivity implements PropertyOwnerListAdapter.ItemClickListener, View.OnFocusChangeListener, BuyerCountListAdapter.ItemClickListener, KeyboardChangeListener.KeyBoardListener {
    private DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity propertyOwner;
    private DealGuideInfoEntity beanInfo;

    @BindView(R.id.fcs_layout)
    LinearLayout fcsLayout;
    @BindView(R.id.ygfqs_layout)
    LinearLayout ygfqsLayout;
    @BindView(R.id.glylx_layout)
    LinearLayout glylxLayout;
    @BindView(R.id.yhk_layout)
    LinearLayout yhkLayout;
    @BindView(R.id.qthf_layout)
    LinearLayout qthfLayout;

    @BindView(R.id.sellers_radiogroup_only_layout)
    LinearLayout sellersRadiogroupOnlyLayout;
    @BindView(R.id.buyer_radiogroup_family_witness_layout)
    LinearLayout buyerRadiogroupFamilyWitnessLayout;
    @BindView(R.id.sellers_radiogroup_family_witness_layout)
    LinearLayout sellersRadiogroupFamilyWitnessLayout;
    @BindView(R.id.sellers_marital_status_layout)
    LinearLayout sellersMaritalStatusLayout;
    @BindView(R.id.tv_marital_status_buyer)
    TextView tvMaritalStatusBuyer;
    @BindView(R.id.layout_dbsl_fl_info)
    LinearLayout layout_dbsl_fl_info;

    private int propertyType = 1;//产属
    private int zrfs = 1;//转让方式
    private int tdyt = 3;//土地用途
    private int countSellers = 1; //卖方人数
    private boolean isShowRadioGroupSellers = true;
    /**
     * -1 means no seller row is selected. Seller events then fall back to propertyOwner.
     */
    private int positionSellers = -1;
    private PropertyOwnerListAdapter propertyOwnerListAdapter;
    private boolean isNeedUpdataSellers = false;
    private List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList = new ArrayList<>();//卖方配比data
    private int shulouFaxi;
    private int sellersType = 1;
    private int sellersRegister = 1;
    private double oweAmount = 0; //房产剩余购款
    private int shulouType = 1; //是否收楼
    private double yglx = 0;
    private TextView registTimeTv;//登记时间
    @BindView(R.id.qthf_tishi_layout)
    RelativeLayout qthfTishiLayout;
    @BindView(R.id.sldqdksj_tishi_layout)
    RelativeLayout sldqdksjTishiLayout;

    private int countBuyer = 1;
    private boolean isShowRadioGroupBuyer = true;
    /**
     * -1 means no buyer row is selected. Buyer events then fall back to buyer.
     */
    private int positionBuyer = -1;
    private BuyerCountListAdapter buyerCountListAdapter;
    private boolean isNeedUpdataBuyer = false;
    private List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer = new ArrayList<>();
    private int buyerType = 1;
    private int buyerRegister = 1;
    private DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity buyer;

    private int buyerPayType = 2;
    private LinearLayout buyer_dkjs_type_layout;
    private int buyerDownPayment = 3;
    private int buyerDknx = -1;
    private int buyerHkfs = 1;

    private int buyerDkjsType = 1;
    private int isOneHouse = 1;

    private double downPaymentCount;
    @BindView(R.id.tv_down_payment)
    TextView tvDownPayment;
    @BindView(R.id.layout_lpr)
    LinearLayout mLayoutLpr;
    @BindView(R.id.text_buyer_commercial_loan_interest)
    TextView mTextBuyerCommercialLoanInterest;
    @BindView(R.id.tv_loan_interest_lpr)
    TextView mTvLoanInterestLpr;
    private int sydkbd_type = 1;//1：LPR，0：商贷利率
    @BindView(R.id.tv_buyer_commercial_loan_base)
    RelativeLayout mTvBuyerCommercialLoanBase;
    private double cjj;

    public void onEvent(SellersInfoSelectEvent event) {
        clearAllTishi();
        switch (event.name) {
            case "sellersType"://卖方类型
                sellersType = event.key;
                // Only a switch between type 1 and any other type causes a redraw. Picking another
                // type within the same group stores the value and nothing more.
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
                // The flag must be set before updateViewSellers, which reads it to refresh the
                // adapter. It is cleared afterwards so the next event starts clean.
                if (isNeedUpdataSellers) {
                    updateViewSellers(event.key);
                    isNeedUpdataSellers = false;
                }
                break;
            case "sellersRegister"://户籍
                sellersRegister = event.key;
                // With several sellers and one row selected, the value goes into that row.
                // Otherwise it goes to the single owner, and only that path toggles the
                // family-witness row.
                if (countSellers > 1 && positionSellers != -1) {
                    mList.get(positionSellers).setHj(sellersRegister);
                    propertyOwnerListAdapter.notifyDataSetChanged();
                } else {
                    propertyOwner.setHj(sellersRegister);
                    // Household type 1 hides the witness question and clears its answer to null,
                    // so a stale answer is not kept.
                    if (event.key == 1) {
                        sellersRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                        propertyOwner.setJtjz(null);//是否有家庭见证人
                    } else {
                        sellersRadiogroupFamilyWitnessLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "shulouType"://是否收楼
                shulouType = event.key;
                // 深圳 shows the block and 中山 hides it. In any other city its visibility is left as
                // it was.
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
            case "buyerPayType"://付款方式
                buyerPayType = event.key;
                // Any pay type other than 1 shows the loan-calculation block. Loan data is then
                // cleared, recounted and redrawn, in that order, before the default fee is set.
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
            case "buyerDownPayment"://首付占比
                // Loan data is cleared before the new ratio is stored. The loan is then recounted
                // from downPaymentCount, so the count must come after the switch.
                clearLoanData();
                buyerDownPayment = event.key;
                tvDownPayment.setText(event.value);

                // Keys 2 to 9 set the down payment to key/10 of cjj. For example, cjj 300 with key
                // 3 gives 90 before priceFormat. Since 0.3f widens to a double slightly above 0.3,
                // the product carries a tiny error first. Key 0 or any other key leaves
                // downPaymentCount as it is.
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
                buyerDknx = event.key;
                break;
            case "buyerLoanType"://还款方式
                buyerHkfs = event.key;
                break;
            case "maritalStatusBuyer"://是否结婚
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

                // The house count is written first so getIsOneHouse sees it. The rate is fetched
                // again only when the one-house status actually changes.
                if (isOneHouse != getIsOneHouse()) {
                    getRate();
                }
                break;
            case "buyerDkjsType":
                buyerDkjsType = event.key;
                clearLoanData();
                getLoanCount();
                updateLoanInfoView();
                break;
            case "buyersdll":
                // Key 0 means LPR, which is stored as sydkbd_type 1. Any other key selects the
                // commercial rate, stored as 0.
                if (event.key == 0) {
                    sydkbd_type = 1;
                    mLayoutLpr.setVisibility(View.VISIBLE);
                    mTvLoanInterestLpr.setVisibility(View.VISIBLE);
                    mTvBuyerCommercialLoanBase.setVisibility(View.GONE);
                    // The view is redrawn for LPR before the latest rate is requested.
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
            // Focus here clears every tip and then shows this field's own tip. The qthf field
            // hides its tip instead.
            case R.id.edit_sldqdksj:
                clearAllTishi();
                sldqdksjTishiLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSellerItemClick(View view, List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList, int position) {
        // The position is saved before the click is handled, so later selector events write into
        // this seller's row.
        this.positionSellers = position;
        if (view.getId() == R.id.tv_register_time) {
            registTimeTv = (TextView)view;
            showTimeSelect();
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, view);
        }
        if (view.getId() == R.id.imgReduce_sellers) {
            // The share moves in steps of 10 and is clamped to 0..100. For example, 5 minus gives
            // 0 and 95 plus gives 100. A non-numeric share makes Integer.valueOf throw.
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
        if (view.getId() == R.id.tv_marital_status) {
            showSelecet((TextView) view, null, 62, "婚姻状况");
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, view);
        }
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
        // Keeps the list the adapter passed in, so later events change the same rows.
        this.mList = mList;
    }

    @Override
    public void onItemClick(View view, List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer, int position) {
        // Unlike the seller handler, tips are cleared before any branch, so every click clears
        // them.
        clearAllTishi();
        this.mListBuyer = mListBuyer;
        this.positionBuyer = position;
        if (view.getId() == R.id.imgReduce_buyer) {
            String fe;
            if ((Integer.valueOf(mListBuyer.get(position).getFe()) - 10) < 0)
                fe = "0";
            else
                fe = String.valueOf(Integer.valueOf(mListBuyer.get(position).getFe()) - 10);
            mListBuyer.get(position).setFe(fe);
            // The portion check runs after each share change.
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

        if (view.getId() == R.id.tv_marital_status) {
            // The selection is written to tvMaritalStatusBuyer, not to the clicked row view.
            showSelecet(tvMaritalStatusBuyer, null, 63, "婚姻状况");
            buyerCountListAdapter.setSelect(position, false);
        }
        if (view.getId() == R.id.tv_mfts_buyer) {
            // The picker code depends on the city: 67 for 深圳 and 68 for 中山. Other cities open no
            // picker, but the row is still marked as selected.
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

    public void onEvent(SelectLpEvent object) {
        String type = object.name;
        switch (type) {
            // Only a property-type change redraws the seller layouts and calls getLPRAndJd. Land
            // use and transfer type are just stored. Unknown names are ignored.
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
     * The parameter and the field are read separately. The parameter picks the branch at the
     * property-type check, while this.propertyType decides the inner fcs/glylx case. From the
     * sellersType event the parameter carries the seller type, not the property type.
     */
    private void updateViewSellers(int propertyType) {
        // The adapter refreshes only when the caller set isNeedUpdataSellers first. From the
        // propertyType event the flag is normally false, so only the single-seller layouts are
        // toggled.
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
            if (this.propertyType == 2 || this.propertyType == 3) {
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
        // This runs last on purpose. Any remaining owed amount forces glylx visible again, even
        // when the property-type branch above hid it.
        if (oweAmount > 0) {
            glylxLayout.setVisibility(View.VISIBLE);
            // yhk is shown only when yglx > 0, beanInfo is present and the city name does not
            // contain 中山. Every path here repeats that rule.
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

}
