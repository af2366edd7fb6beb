package com.belrario.oa.deal.guide.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.belrario.config.HostManage;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.deal.activity.WebViewActivity;
import com.belrario.oa.deal.deal.event.DealBaseEvent;
import com.belrario.oa.deal.guide.adapter.BuyerCountListAdapter;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.api.GuideApi;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.entity.SearchGuideInfoRequest;
import com.belrario.oa.deal.guide.event.GuiInfoEvent;
import com.belrario.oa.deal.guide.util.GuideUtil;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.widget.MyListView;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.ralravik.basicentity.deal.LpNameEntity;

public class ModifyGuideActivity extends BasicFragmentActivity implements PropertyOwnerListAdapter.ItemClickListener,
        View.OnFocusChangeListener ,BuyerCountListAdapter.ItemClickListener, KeyboardChangeListener.KeyBoardListener{

    private DealGuideInfoEntity beanInfo;
    private double cjj;
    String comId;
    private String id;
    public double pgdj;

    @BindView(R.id.edit_buyer_commercial_loan)
    EditText editBuyerCommercialLoan;
    @BindView(R.id.edit_buyer_cpf_loan)
    EditText editBuyerCpfLoan;
    @BindView(R.id.edit_cjj)
    EditText editCjj;
    @BindView(R.id.edit_ghj)
    EditText editGhj;
    @BindView(R.id.edit_khyj)
    EditText editKhyj;
    @BindView(R.id.edit_lsf)
    EditText editLsf;
    @BindView(R.id.edit_mj)
    EditText editMj;
    @BindView(R.id.edit_pgdj)
    EditText editPgdj;
    @BindView(R.id.edit_tnmj)
    EditText editTNMj;
    @BindView(R.id.edit_yfczj)
    EditText editYfczj;
    @BindView(R.id.edit_yzyj)
    EditText editYzyj;
    @BindView(R.id.listview_buyer_count)
    MyListView listviewBuyerCount;
    @BindView(R.id.buyer_bottom_rjl_count)
    TextView mBuyerBottomRjlCount;
    @BindView(R.id.buyer_bottom_tnmj_count)
    TextView mBuyerBottomTnmjCount;
    @BindView(R.id.buyer_bottom_tnmj_rjl_layout)
    LinearLayout mBuyerBottomTnmjRjlLayout;
    @BindView(R.id.edit_buyer_commercial_loan_interest)
    EditText mEditBuyerCommercialLoanInterest;
    @BindView(R.id.edit_buyer_cpf_loan_interest)
    EditText mEditBuyerCpfLoanInterest;
    @BindView(R.id.lpinfo_layout)
    LinearLayout mLpinfoLayout;
    @BindView(R.id.pgdj_layout)
    LinearLayout pgdjLayout;
    @BindView(R.id.rl_tnmj)
    ConstraintLayout rlTNMj;
    @BindView(R.id.switchCompat_family_witness_buyer)
    SwitchCompat switchCompatFamilyWitnessBuyer;
    @BindView(R.id.tv_buyer_census_register)
    TextView tvBuyerCensusRegister;
    @BindView(R.id.tv_buyer_loan_type)
    TextView tvBuyerLoanType;
    @BindView(R.id.tv_buyer_loan_years)
    TextView tvBuyerLoanYears;
    @BindView(R.id.tv_buyer_pay_type)
    TextView tvBuyerPayType;
    @BindView(R.id.tv_buyer_type)
    SegmentControlView tvBuyerType;
    @BindView(R.id.tv_down_payment)
    TextView tvDownPayment;
    @BindView(R.id.tv_family_witness_buyer)
    TextView tvFamilyWitnessBuyer;
    @BindView(R.id.tv_fh)
    TextView tvFh;
    @BindView(R.id.tv_lp_name)
    TextView tvLpName;
    @BindView(R.id.tv_mfts_buyer)
    TextView tvMftsBuyer;
    @BindView(R.id.tv_tdyt)
    TextView tvTdyt;
    @BindView(R.id.tv_wylx)
    TextView tvWylx;
    @BindView(R.id.tv_zdj)
    TextView tvZdj;
    @BindView(R.id.tv_zrfs)
    TextView tvZrfs;
    @BindView(R.id.yjLayout)
    LinearLayout yjLayout;

    /**
     * 物业类型
     */
    private int propertyType = 1;


    /**
     * 转让方式
     */
    private int zrfs = 1;

    /**
     * 土地用途
     */
    private int tdyt = 3;

    /**
     * 买方权属人数
     */
    private int countBuyer = 1;

    /**
     * 物业权属人
     */
    private DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity propertyOwner;

    /**
     * 物业买方权属人
     */
    private DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity buyer;


    /**
     * 楼盘信息
     */
    protected LpNameEntity lpNameInfo;


    private boolean isShowRadioGroupBuyer = true;
    private boolean isNeedUpdataBuyer = false;

    private int buyerType = 1;

    private String buyJtjz = "1";

    private boolean isCommit = false;

    /**
     * 买方权属人Adapter
     */
    private BuyerCountListAdapter buyerCountListAdapter;

    /**
     *tv_buyer_dkjs_type 贷款计算方式
     */
    private TextView tv_buyer_dkjs_type;

    /**
     * 首付
     */
    private double downPaymentCount;

    /**
     * 初始化买方视图
     */
    private void initBuyerView() {

        mBuyerBottomTnmjRjlLayout.setVisibility(View.VISIBLE);
        // isShowRadioGroupBuyer tracks the current mode, so updateView runs only when the segment
        // actually switches between 0 (buyerType 1) and 1 (buyerType 2). Tapping the segment
        // already selected does nothing, and any other index leaves buyerType as it was.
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
                    // Reset so that the next change starts from "no update needed".
                    isNeedUpdataBuyer = false;
                }
            }
        });

        tvBuyerCensusRegister.setOnClickListener(new TextOnClickListener(tvBuyerCensusRegister, null, 57, "买方户籍"));
        tvBuyerPayType.setOnClickListener(new TextOnClickListener(tvBuyerPayType, null, 58, "买方付款方式"));
        tvDownPayment.setOnClickListener(new TextOnClickListener(tvDownPayment,null, 59, "首付成数"));
        tvBuyerLoanYears.setOnClickListener(new TextOnClickListener(tvBuyerLoanYears, null, 60, "买方贷款年限"));
        tvBuyerLoanType.setOnClickListener(new TextOnClickListener(tvBuyerLoanType, null, 61, "买方月供还款方式"));
        // tv_buyer_dkjs_type has no @BindView, so it must be assigned before this method runs.
        tv_buyer_dkjs_type.setOnClickListener(new TextOnClickListener(tv_buyer_dkjs_type, null, 69, "贷款计算方式"));

        // The adapter receives countBuyer and the radio-group flag as they are at creation.
        buyerCountListAdapter = new BuyerCountListAdapter(this, countBuyer, isShowRadioGroupBuyer, 1);
        buyerCountListAdapter.setItemClickListener(this);
        listviewBuyerCount.setAdapter(buyerCountListAdapter);

        tvMftsBuyer.setOnClickListener(new TextOnClickListener(tvMftsBuyer, null, 67, "买方套数"));

        switchCompatFamilyWitnessBuyer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clear the hints before the witness value changes.
                clearAllTishi();
                if (isChecked){
                    // buyJtjz is "1" when checked and "0" otherwise, matching the text shown.
                    buyJtjz = "1";
                    tvFamilyWitnessBuyer.setText("是");
                }else {
                    buyJtjz = "0";
                    tvFamilyWitnessBuyer.setText("否");
                }
            }
        });


        // Both loan amounts use one limit and both interest rates another.
        editBuyerCpfLoan.addTextChangedListener(new MyTextWatcher(editBuyerCpfLoan, 8));
        editBuyerCommercialLoan.addTextChangedListener(new MyTextWatcher(editBuyerCommercialLoan, 8));
        mEditBuyerCommercialLoanInterest.addTextChangedListener(new MyTextWatcher(mEditBuyerCommercialLoanInterest, 4));
        mEditBuyerCpfLoanInterest.addTextChangedListener(new MyTextWatcher(mEditBuyerCpfLoanInterest, 4));
        editLsf.addTextChangedListener(new GuideTextWatcher(editLsf, 12));

        // Only the two loan amounts report focus changes to this activity.
        editBuyerCpfLoan.setOnFocusChangeListener(this);
        editBuyerCommercialLoan.setOnFocusChangeListener(this);

    }

    private void initData(){
        // These defaults are written every time, overwriting the values even on an entity that
        // already existed.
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
        // This runs before the query result arrives, so cjj is whatever it holds now (0.0 on a
        // fresh screen); bindLPView sets cjj later without recomputing this. With cjj 200 the down
        // payment is 60 before priceFormat.
        downPaymentCount = GuideUtil.priceFormat(cjj * 0.3);

        showLoadDialog(this, "数据请求中");
        SearchGuideInfoRequest request = new SearchGuideInfoRequest();
        request.setDealId(id);
        GuideApi.queryDealGuideInfoById(this, request);
    }

    /**
     * Result of the query started in initData; the loading dialog closes whether it succeeded or
     * not.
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
     * Submit result: isCommit is cleared in both branches so a failed submit can be retried. On
     * success the page opens at the base URL plus event.data, and this screen finishes so Back
     * does not return to the form.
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

    private void bindDataToView(){
        // The server may send the literal text "null"; skipping it keeps that word out of the
        // field.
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
        // lpNameInfo is created only when a building name is present; otherwise it may stay null,
        // and the city check below then falls to the last branch.
        if (!TextUtils.isEmpty(beanInfo.getLpName())){

            if (lpNameInfo == null){
                lpNameInfo = new LpNameEntity();
            }
            if(!TextUtils.isEmpty(beanInfo.getCityName())){
                // The separator is a full-width space.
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
            // An empty volume ratio is shown as "1".
            mBuyerBottomRjlCount.setText(TextUtils.isEmpty(lpNameInfo.getCubageRate()) ? "1" : lpNameInfo.getCubageRate());
        }
        if (!TextUtils.isEmpty(beanInfo.getDgName()) && !TextUtils.isEmpty(beanInfo.getFhName())) {
            tvFh.setText(beanInfo.getDgName() + "　" + beanInfo.getFhName());
            // Inner area is shown only when both the building and unit names are present.
            mBuyerBottomTnmjCount.setText(beanInfo.getTnmj() == null ? "" : beanInfo.getTnmj() + " m²");
        }
        if (!TextUtils.isEmpty(beanInfo.getJzmj())) {
            editMj.setText(beanInfo.getJzmj());
        }
        if(!TextUtil.isEmptyContent(beanInfo.getTnmj())){
            editTNMj.setText(beanInfo.getTnmj());
        }
        // Codes 1 to 3 index the array at code minus 1, so the array needs at least three entries.
        // Any other code blanks the text but keeps propertyType at its previous value.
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
        // A null tdyt leaves the text untouched. Codes other than 1 and 2 show 其他, and tdyt keeps
        // its previous value.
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
            // cjj takes the server value here.
            cjj = Double.valueOf(beanInfo.getCjj());
        }

        if (!TextUtils.isEmpty(beanInfo.getYfczj())) {
            editYfczj.setText(beanInfo.getYfczj());
        }
        if (!TextUtils.isEmpty(beanInfo.getGhj())) {
            editGhj.setText(beanInfo.getGhj());
        }
        // Codes 1 to 7 map to array index code minus 1; others blank the text and keep zrfs.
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
        // The layout depends on the city prefix. 中山 hides the TNMj row, shows the pgdj and yj
        // sections and parses pgdj. 深圳 shows the TNMj row, yj and zdj and records comId. Any other
        // city, or no city, only hides zdj and leaves the rest as it is.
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
            // lpNameInfo cannot be null here, because cityName was read from it.
            comId = lpNameInfo.getId();
        } else {
            tvZdj.setVisibility(View.GONE);
        }
    }

}
