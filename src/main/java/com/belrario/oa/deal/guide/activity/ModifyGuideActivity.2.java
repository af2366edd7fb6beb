package com.belrario.oa.deal.guide.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.guide.adapter.BuyerCountListAdapter;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.api.GuideApi;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.event.LPRAndJdEvent;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for editing a deal's tax and fee guide. It holds the seller and buyer forms, and it is
 * the click, focus and keyboard listener for the owner and buyer lists.
 */
public class ModifyGuideActivity extends BasicFragmentActivity implements PropertyOwnerListAdapter.ItemClickListener, View.OnFocusChangeListener, BuyerCountListAdapter.ItemClickListener, KeyboardChangeListener.KeyBoardListener {

    private DealGuideInfoEntity beanInfo;
    private DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity propertyOwner;
    private PropertyOwnerListAdapter propertyOwnerListAdapter;
    private DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity buyer;
    private BuyerCountListAdapter buyerCountListAdapter;
    private KeyboardChangeListener mKeyboardChangeListener;

    @BindView(R.id.listview_layout_seller)
    LinearLayout listviewLayoutSeller;
    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R.id.sellers_radiogroup_only_layout)
    LinearLayout sellersRadiogroupOnlyLayout;
    @BindView(R.id.sellers_radiogroup_family_witness_layout)
    LinearLayout sellersRadiogroupFamilyWitnessLayout;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_more)
    ImageView titleMore;
    @BindView(R.id.sellers_marital_status_layout)
    LinearLayout sellersMaritalStatusLayout;
    @BindView(R.id.tv_sellers_census_register)
    TextView tvSellersCensusRegister;

    @BindView(R.id.tv_wylx)
    TextView tvWylx;
    @BindView(R.id.tv_zrfs)
    TextView tvZrfs;
    @BindView(R.id.tv_tdyt)
    TextView tvTdyt;
    @BindView(R.id.edit_cjj)
    EditText editCjj;
    @BindView(R.id.edit_yfczj)
    EditText editYfczj;
    @BindView(R.id.edit_ghj)
    EditText editGhj;
    @BindView(R.id.edit_pgdj)
    EditText editPgdj;
    @BindView(R.id.edit_mj)
    EditText editMj;
    @BindView(R.id.edit_tnmj)
    EditText editTNMj;
    @BindView(R.id.edit_khyj)
    EditText editKhyj;
    @BindView(R.id.edit_yzyj)
    EditText editYzyj;
    @BindView(R.id.edit_khfwf)
    EditText editKhfwf;
    @BindView(R.id.edit_yzfwf)
    EditText editYzfwf;
    @BindView(R.id.edit_qthf)
    EditText editQthf;
    @BindView(R.id.edit_ygfqs)
    EditText editYgfqs;
    @BindView(R.id.edit_fcs)
    EditText editFcs;
    @BindView(R.id.edit_glylx)
    EditText editGlylx;
    @BindView(R.id.edit_yzqkye)
    EditText editYzqkye;
    @BindView(R.id.edit_sldqdksj)
    EditText editSldqdksj;
    @BindView(R.id.edit_dqjklxfl)
    EditText edit_dqjklxfl;
    @BindView(R.id.edit_yhk)
    EditText editYhk;

    /**
     * Kept in 1..4 by addCount and reduceCount. At 1 the single-seller layout shows, and at 2 or
     * more the list adapter shows.
     */
    private int countSellers = 1;// 产权人数
    private boolean isShowRadioGroupSellers = true;
    /**
     * -1 means no list row is selected. It goes back to -1 whenever the seller count changes.
     */
    private int positionSellers = -1;
    private List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList = new ArrayList<>();
    private int sellersRegister = 1;// 卖方户籍默认大陆
    private TextView registTimeTv;

    @BindView(R.id.listview_layout_buyer)
    LinearLayout listviewLayoutBuyer;
    @BindView(R.id.tv_marital_status_buyer)
    TextView tvMaritalStatusBuyer;
    @BindView(R.id.buyer_radiogroup_only_layout)
    LinearLayout buyerRadiogroupOnlyLayout;
    @BindView(R.id.buyer_radiogroup_family_witness_layout)
    LinearLayout buyerRadiogroupFamilyWitnessLayout;
    @BindView(R.id.lp_bottom_layout)
    LinearLayout mLpBottomLayout;
    @BindView(R.id.tv_buyer_count)
    TextView tvBuyerCount;
    @BindView(R.id.only_one_buyer_layout)
    LinearLayout onlyOneBuyerLayout;
    @BindView(R.id.tv_buyer_census_register)
    TextView tvBuyerCensusRegister;
    @BindView(R.id.buyer_marital_status_layout)
    LinearLayout buyerMaritalStatusLayout;
    @BindView(R.id.tv_cqrrs)
    TextView tvCqrrs;
    @BindView(R.id.only_one_seller_layout)
    LinearLayout onlyOneSellerLayout;
    private LPRAndJdEvent mLPRAndJdEvent;

    /**
     * Kept in 1..4 by addCountBuyer and reduceCountBuyer, the same way as countSellers.
     */
    private int countBuyer = 1;// 买方人数
    private boolean isShowRadioGroupBuyer = true;
    private int positionBuyer = -1;
    private List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer = new ArrayList<>();
    private int buyerRegister = 1;// 买方户籍默认大陆
    /**
     * Set before the update request is sent, so repeated taps on submit send only one request.
     * Nothing in this file clears it again.
     */
    private boolean isCommit = false;
    private int isOneHouse=1;
    private String id;
    private LinearLayout buyer_dkjs_type_layout;

    private TextView tv_buyer_dkjs_type;
    private PopupWindow searchWindow;
    String comId;

    @OnClick(2131299283)//减少产权人数
    void reduceCount() {
        // One owner is the minimum, so a tap at 1 does nothing.
        if (countSellers == 1) {
            return;
        }
        countSellers--;
        tvCqrrs.setText(String.valueOf(countSellers));
        clearAllTishi();
        // Changing the count resets the per-row state. The old selection, cached rows and time
        // view no longer match the rows the adapter rebuilds.
        positionSellers = -1;
        mList.clear();
        registTimeTv = null;
        if (countSellers == 1) {
            // Created here if missing, because the single-seller fields below and the switch
            // listeners write into it.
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
            // Dropping back to one seller resets household registration and family witness, so
            // values from multi-owner rows do not carry over.
            sellersRegister = 1;
            tvSellersCensusRegister.setText("大陆");
            propertyOwner.setJtjz(null);
            sellersRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
        } else {
            // Only counts of 2 or more go through the adapter. At 1 the adapter is left at its
            // last count and its list is hidden.
            propertyOwnerListAdapter.setCount(countSellers, isShowRadioGroupSellers);
        }
    }

    @OnClick(2131299258)//增加产权人数
    void addCount() {
        // At most four owners.
        if (countSellers == 4) {
            return;
        }
        countSellers++;
        tvCqrrs.setText(String.valueOf(countSellers));
        clearAllTishi();
        positionSellers = -1;
        mList.clear();
        registTimeTv = null;
        // The layout only switches on the step from 1 to 2. Later steps only resize the adapter.
        if (countSellers == 2) {
            listviewLayoutSeller.setVisibility(View.VISIBLE);
            onlyOneSellerLayout.setVisibility(View.GONE);
        }
        propertyOwnerListAdapter.setCount(countSellers, isShowRadioGroupSellers);
    }

    @OnClick(2131305595)//购房落户城市选择
    void showSearchViewBuyer() {
        try {
            // Tapping again closes an open city picker instead of opening a second one. Any
            // exception is only logged.
            if (searchWindow != null && searchWindow.isShowing()) {
                searchWindow.dismiss();
            } else {
                initPopupWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(2131304108)//时间选择
    void getTime() {
        clearAllTishi();
        showTimeSelect();
    }

    @OnClick(2131304125)//卖方婚姻状态选择
    void showSelectMaritalSellers() {
        showSelecet(tvMaritalStatus, null, 62, "婚姻状况");
    }

    @OnClick(2131299282)//减少买方人数
    void reduceCountBuyer() {
        if (countBuyer == 1) {
            return;
        }
        countBuyer--;
        tvBuyerCount.setText(String.valueOf(countBuyer));
        clearAllTishi();
        mListBuyer.clear();
        // A different number of buyers makes the earlier value invalid, so it goes back to 1 and
        // the rate is fetched again.
        isOneHouse = 1;
        getRate();
        positionBuyer = -1;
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
            // Mirrors the seller side, so a single buyer starts with default registration and no
            // family witness.
            buyerRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
        } else {
            buyerCountListAdapter.setCount(countBuyer, isShowRadioGroupBuyer);
        }
    }

    @OnClick(2131299257)//增加买方人数
    void addCountBuyer() {
        // At most four buyers.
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

    @OnClick(2131296854)//提交
    void commit() {
        // Validation runs first. A failed check sets nothing and sends no request.
        if (checkData()) {
            if (!isCommit) {
                isCommit = true;
                showLoadDialog(this, "正在提交");
                // The current worker is stamped on the entity right before it is sent, so the
                // stored updater is whoever submitted.
                beanInfo.setUpdateWorkerId(UserPreferenceUtils.getInstance(this).getWorkerId());
                beanInfo.setUpdateWorkerName(UserPreferenceUtils.getInstance(this).getWorkerName());
                GuideApi.updateDealGuideInfoById(this, beanInfo);
            }
        }
    }

    @OnClick(2131305592)
    void showJD() {
        // The LPR and point data load on the first tap. Later taps reuse the cached event without
        // a network call.
        if (mLPRAndJdEvent == null) {
            getLPRAndJd(true);
        } else {
            showJdSelect();
        }
    }

    @OnClick(2131307998)//获取指导价
    void getZdj() {
        // Area is required because the guide price is per unit of area and is multiplied by it
        // below.
        if (!TextUtils.isEmpty(editMj.getText().toString())) {
            showLoadDialog(this, "指导价获取中");
            String url = HostManage.getBaseUrl(this) + "/jjstax/app/selectRefPriceByComId";
            Map<String, String> param = new HashMap<>();
            // comId is sent as it stands. This method never checks it for null.
            param.put("comId", comId);
            NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
                @Override
                public void onResponse(HttpRes httpRes) {
                    // The dialog is closed before parsing, so a parse failure still leaves the
                    // screen usable.
                    ModifyGuideActivity.this.closeLoadDialog();
                    try {
                        if (httpRes.isSuccess()) {
                            if (!TextUtils.isEmpty(httpRes.getData())) {
                                // A non-numeric value in the data or in the area field throws
                                // NumberFormatException. It is caught below and only logged, with
                                // no toast.
                                BigDecimal jjsTaxPrice = new BigDecimal(httpRes.getData());
                                // The area is read again when the response arrives, so an edit
                                // made during the request is used.
                                BigDecimal jjsTax_ghj = jjsTaxPrice.multiply(new BigDecimal(editMj.getText().toString()));
                                BigDecimal bigDecimal = new BigDecimal(999999900);
                                // compareTo returns 1 only when strictly greater, so a total
                                // exactly at the limit is still accepted.
                                if (jjsTax_ghj.compareTo(bigDecimal) == 1) {//比较过户计税价是否超限
                                    ToastUtil.showSingletonToast("过户计税价超限，请重新输入");
                                } else {
                                    // Converted to units of 10,000 for display, e.g. 50000 × 89.5
                                    // = 4,475,000 becomes 447.5. Dividing by 10000 always ends in
                                    // a finite decimal, so divide without a scale cannot throw
                                    // here.
                                    jjsTax_ghj = jjsTax_ghj.divide(new BigDecimal(10000));
                                    editGhj.setText(HouseUtils.formantDot1(jjsTax_ghj.doubleValue()) + "");
                                    // Moves the cursor to the end of the newly filled text.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_guide);
        // Binding has to come before initView, which touches the bound views.
        ButterKnife.bind(this);

        // Read before initData, which may depend on this record id.
        id = getIntent().getStringExtra("id");
        initView();
        initData();
    }

    private void initView() {
        buyer_dkjs_type_layout = (LinearLayout) findViewById(R.id.buyer_dkjs_type_layout);
        tv_buyer_dkjs_type = (TextView) findViewById(R.id.tv_buyer_dkjs_type);
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        // This activity receives keyboard show and hide callbacks.
        mKeyboardChangeListener.setKeyBoardListener(this);

        titleBack.setVisibility(View.VISIBLE);
        title.setText("修改税费信息");
        titleMore.setVisibility(View.GONE);
        // setFilters replaces the whole filter array, so any filters set in the layout for these
        // fields no longer apply.
        editKhfwf.setFilters(new InputFilter[]{new EtCommonInputFilter(editKhfwf, 4, 2)});
        editYzfwf.setFilters(new InputFilter[]{new EtCommonInputFilter(editYzfwf, 4, 2)});

        initLPView();
        initSellersView();
        initBuyerView();
    }

    private void initLPView() {
        // The bottom section starts hidden.
        mLpBottomLayout.setVisibility(View.GONE);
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


    private void initSellersView() {
        // Tab 0 maps to type 1 and tab 1 to type 2. The view is rebuilt only when the radio-group
        // mode actually flips, so tapping the current tab again does nothing.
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
                    // Cleared after each rebuild so the next tap starts with no update pending.
                    isNeedUpdataSellers = false;
                }
            }
        });

        tvSellersCensusRegister.setOnClickListener(new TextOnClickListener(tvSellersCensusRegister, null, 53, "卖方户籍"));
        tvSlfs.setOnClickListener(new TextOnClickListener(tvSlfs, null, 54, "赎楼方式"));
        tvYzslfx.setOnClickListener(new TextOnClickListener(tvYzslfx, null, 55, "业主赎楼罚息"));

        // The adapter starts from the current seller count and radio-group mode, and it calls back
        // into this activity for row clicks.
        propertyOwnerListAdapter = new PropertyOwnerListAdapter(this, countSellers, isShowRadioGroupSellers, 1);
        propertyOwnerListAdapter.setItemClickListener(this);
        listviewCqrrs.setAdapter(propertyOwnerListAdapter);
        switchCompatOnlySellers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearAllTishi();
                if (isChecked) {
                    // Stored as the strings "1" and "0". This assumes propertyOwner is already set
                    // when the switch fires.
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
                    // Family witness for a single seller is held in sellerMfjtjz, not on
                    // propertyOwner.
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

        // This activity's onFocusChange handles focus changes on these amount fields.
        editYgfqs.setOnFocusChangeListener(this);
        editQthf.setOnFocusChangeListener(this);
        editFcs.setOnFocusChangeListener(this);
        editGlylx.setOnFocusChangeListener(this);
        editYhk.setOnFocusChangeListener(this);
        editYzqkye.setOnFocusChangeListener(this);
        editSldqdksj.setOnFocusChangeListener(this);

        // Applies the starting seller type once, so the first layout matches the selected segment
        // before any tap.
        updateViewSellers(sellersType);
    }
}
