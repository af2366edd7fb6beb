/*
 * Collects the lease-terms step of an expansion report and writes each value into the report
 * entity of the hosting ExpandReportActivity. Those values are lease dates, deposit, rent, payment
 * cycle, tax payer, rent-free period, rent-increase text, special cost and nearby shop rents.
 * Widgets are bound in findViews and listeners in widgetListener. Clicks go through onClick: date
 * fields open a TimePickerView built by initTimePicker, and choice fields open a
 * CusBottomSheetFragment. setData supplies an ApplyDetailBean that onStart copies into the widgets
 * while isEdit is true, and the next button validates required fields before calling
 * switchView(3).
 */
package com.belrario.approval.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.approval.activity.ExpandReportActivity;
import com.belrario.approval.activity.ExpandReportNearRentActivity;
import com.belrario.approval.adapter.RentListAdapter;
import com.belrario.approval.entity.ApplyDetailBean;
import com.belrario.approval.entity.RentEntity;
import com.belrario.approval.entity.ShopExpandNearRent;
import com.belrario.base.activity.AppBaseFragment;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.pickerview.TimePickerView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 租赁条件
 */
public class RentalFragment extends AppBaseFragment implements View.OnClickListener {


    /**
     * Static flag, so it is shared by every instance; it is set true only after the next-step
     * validation passes, and nothing in this class resets it.
     */
    public static boolean isNext = false;
    private EditText mRlayoutDepositEditSpecialCost;    //特殊费用
    private SwitchCompat mViewSwitchcomat;
    private EditText mRlayoutDepositEditDescribe;       //租金递增描述
    TextView zjdz_font_num, tsfy_font_num;
    private TextView mTxtSubmitNext;
    private RentListAdapter mRentListAdapter;
    /**
     * Mirrors the rent-free switch; it decides whether the next step requires rent-free dates and
     * whether both buttons clear them from the report.
     */
    private boolean isRentfree = false;     //是否免租期
    private LinearLayout mLlayoutWhetherRentFree;
    private TextView mTxtSwitchcomat;
    private CommonTextLabelView mTxtPay, mTxtEndTime, mTxtStartTime, mTxtRentFreeStartTime, mTxtFreeStartEndTime, shopExpandNearRent, mTxPayCycle;
    private CommonInputLabelView mEditDeposit, mEditRent;
    /**
     * startDate and endDate hold the lease dates, and startDateM and endDateM hold the rent-free
     * dates; they seed the picker position and are compared to keep start before end. They are
     * filled by picker callbacks or by onStart parsing the bean's strings.
     */
    private Date startDate, endDate, startDateM, endDateM;
    private TimePickerView pvTime;
    private int dialogType = -1;
    private int type;
    private ApplyDetailBean mApplyDetailBean;
    private TextView rental_txt_save_draft;
    /**
     * True after setData and false once the nearby-rent screen is opened; onStart refills widgets
     * from the bean only while it is true, so coming back from that screen does not overwrite what
     * the user typed.
     */
    private boolean isEdit = true;

    /**
     * Single cached instance returned by getInstance; onDestroy clears it.
     */
    private static RentalFragment mRentalFragment;

    /**
     * type is applied only when a new instance is created. A later call with a different type
     * returns the cached fragment with its first type until onDestroy clears the cache.
     */
    public static RentalFragment getInstance(int type) {
        if (mRentalFragment == null) {
            mRentalFragment = new RentalFragment();
            mRentalFragment.type = type;
        }
        return mRentalFragment;
    }

    @Override
    protected void init() {
        // The adapter holds the rent rows that setAddRentList creates and that both buttons copy
        // into the report through setRentList. This line reads rental_txt_save_draft, so findViews
        // must already have run.
        mRentListAdapter = new RentListAdapter(mContext);
        rental_txt_save_draft.setVisibility(View.VISIBLE);
    }

    @Override
    protected View getViews() {
        // Inflated without a parent and kept in view_Parent, which findViews then searches for
        // every widget.
        return view_Parent = View.inflate(mContext, R.layout.fragment_expand_rental, null);
    }

    @Override
    protected void findViews() {
        mTxtStartTime = view_Parent.findViewById(R.id.rental_txt_start_time);   //租约起始时间
        mTxtEndTime = view_Parent.findViewById(R.id.rental_txt_end_time);       //租约结束时间
        mEditDeposit = view_Parent.findViewById(R.id.rental_edit_deposit);
        mEditRent = view_Parent.findViewById(R.id.rental_edit_rent);
        mTxtPay = view_Parent.findViewById(R.id.expand_shop_condition_txt_pay);
        mTxPayCycle = view_Parent.findViewById(R.id.rental_edit_rent_payment_cycle);    //租金支付周期
        mRlayoutDepositEditDescribe = view_Parent.findViewById(R.id.rental_rlayout_deposit_edit_describe);  //租金递增描述，
        zjdz_font_num = view_Parent.findViewById(R.id.zjdz_font_num);   //租金递减描述字数显示
        mTxtSwitchcomat = view_Parent.findViewById(R.id.rental_txt_switchcomat);
        mViewSwitchcomat = view_Parent.findViewById(R.id.rental_view_switchcomat);      //Rentfree
        mLlayoutWhetherRentFree = view_Parent.findViewById(R.id.rental_llayout_whether_rent_free);  //免租期布局
        mTxtRentFreeStartTime = view_Parent.findViewById(R.id.rental_txt_rent_free_start_time);//免租期开始时间
        mTxtFreeStartEndTime = view_Parent.findViewById(R.id.rental_txt_free_start_end_time);//免租期结束时间
        mRlayoutDepositEditSpecialCost = view_Parent.findViewById(R.id.rental_rlayout_deposit_edit_special_cost);//特殊费用
        tsfy_font_num = view_Parent.findViewById(R.id.tsfy_font_num);//特殊费用字数显示
        mTxtSubmitNext = view_Parent.findViewById(R.id.rental_txt_submit_next);
        rental_txt_save_draft = view_Parent.findViewById(R.id.rental_txt_save_draft);
        shopExpandNearRent = view_Parent.findViewById(R.id.shopExpandNearRent);//周边商铺租金情况

        // Both free-text fields are given bold text through TextViewUtils right after binding.
        TextViewUtils.setBoldText(mRlayoutDepositEditDescribe);
        TextViewUtils.setBoldText(mRlayoutDepositEditSpecialCost);

    }

    @Override
    public void initGetData() {

    }

    @Override
    protected void widgetListener() {
        mTxtSubmitNext.setOnClickListener(this); //下一步
        rental_txt_save_draft.setOnClickListener(this);
        mTxtStartTime.setOnClickListener(this);
        mTxtEndTime.setOnClickListener(this);
        mTxPayCycle.setOnClickListener(this);
        mTxtRentFreeStartTime.setOnClickListener(this);//免租期开始时间
        mTxtFreeStartEndTime.setOnClickListener(this);//免租期结束时间
        mTxtPay.setOnClickListener(this);//租赁税费付款方式
        shopExpandNearRent.setOnClickListener(this);//周边商铺租金情况

        /**文本编辑框输入监听
         *
         */
        mRlayoutDepositEditDescribe.addTextChangedListener(new TextWatcher() {

            // Shows the current length against 150, e.g. 12 characters gives "12/150" and an empty
            // field gives "0/150"; this only displays the count and does not cap input.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    zjdz_font_num.setText("0/150");
                } else {
                    zjdz_font_num.setText(s.toString().length() + "/150");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same counter logic for the special-cost field, shown in tsfy_font_num.
        mRlayoutDepositEditSpecialCost.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    tsfy_font_num.setText("0/150");
                } else {
                    tsfy_font_num.setText(s.toString().length() + "/150");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The flag is written into the report as soon as the switch moves, so both a draft save
        // and the next step see the current state. onStart's setChecked calls also pass through
        // this listener.
        mViewSwitchcomat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//是否免租期开关
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the rent-free date block and stores "0"; unchecked hides it and
                // stores "1", the same encoding onStart reads back.
                if (isChecked) {
                    mLlayoutWhetherRentFree.setVisibility(View.VISIBLE);//免租期布局
                    mTxtSwitchcomat.setText("是");
                    ((ExpandReportActivity) mContext).getReportEntity().setIsRentfree("0");
                } else {
                    mLlayoutWhetherRentFree.setVisibility(View.GONE);
                    mTxtSwitchcomat.setText("否");
                    ((ExpandReportActivity) mContext).getReportEntity().setIsRentfree("1");
                }
                isRentfree = isChecked;
            }
        });

        // 金额限制
        mEditDeposit.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {

            }
        });
        mEditRent.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before the view id is dispatched.
        DSAgent.onClickView(v);
        // Checks run in a fixed order and the first failure shows a toast and returns. Deposit and
        // rent may therefore already be stored in the report when a later check fails.
        if (v.getId() == R.id.rental_txt_submit_next) {//下一步


            if (TextUtils.isEmpty(mTxtStartTime.getContent())) {
                ToastUtil.showSingletonToasts("租期开始时间不能为空！");
                return;
            }
            if (TextUtils.isEmpty(mTxtEndTime.getContent())) {
                ToastUtil.showSingletonToasts("租期结束时间不能为空！");
                return;
            }

            String deposit = mEditDeposit.getContent();
            if (TextUtils.isEmpty(deposit)) {
                ToastUtil.showSingletonToasts("押金不能为空!");
                return;
            }
            // The accepted range is 0 to 9999999.99 inclusive; for example 10000000 is rejected
            // and 9999999.99 passes.
            double depositNumber = Double.parseDouble(deposit);
            if (!(depositNumber >= 0 && depositNumber <= 9999999.99)) {
                ToastUtil.showSingletonToasts("押金只能输入0到9999999.99（小数点最多两位）");
                return;
            }
            ((ExpandReportActivity) mContext).getReportEntity().setDeposit(deposit);

            String rent = mEditRent.getContent();
            if (TextUtils.isEmpty(rent)) {
                ToastUtil.showSingletonToasts("租金不能为空!");
                return;
            }
            double rentNumber = Double.parseDouble(rent);
            if (!(rentNumber >= 0 && rentNumber <= 9999999.99)) {
                ToastUtil.showSingletonToasts("租金只能输入0到9999999.99（小数点最多两位）");
                return;
            }
            ((ExpandReportActivity) mContext).getReportEntity().setRentmoney(rent);

            ((ExpandReportActivity) mContext).getReportEntity().setRentDecrease(mRlayoutDepositEditDescribe.getText().toString().trim());

            // Rent-free dates are required only when the switch is on; the picker callbacks
            // already stored them in the report, so here only the flag is set. When the switch is
            // off, both dates are cleared.
            if (isRentfree) {//判断是否有免租期
                if (TextUtils.isEmpty(mTxtRentFreeStartTime.getContent())) {
                    ToastUtil.showSingletonToasts("免租期开始时间不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(mTxtFreeStartEndTime.getContent())) {
                    ToastUtil.showSingletonToasts("免租期结束时间不能为空！");
                    return;
                }
                ((ExpandReportActivity) mContext).getReportEntity().setIsRentfree("0");//是否免租(0是,1否)
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setRentfreeEndDate("");//clear免租期结束时间
                ((ExpandReportActivity) mContext).getReportEntity().setRentfreeStartDate("");//clear免租期开始时间
                ((ExpandReportActivity) mContext).getReportEntity().setIsRentfree("1");
            }

            // Special cost is required for the next step but optional in the draft branch.
            String SpecialCost = mRlayoutDepositEditSpecialCost.getText().toString().trim();
            if (TextUtils.isEmpty(SpecialCost)) {
                ToastUtil.showSingletonToasts("特殊费用不能为空！");
                return;
            }
            ((ExpandReportActivity) mContext).getReportEntity().setSpecialCost(SpecialCost);
            ((ExpandReportActivity) mContext).getReportEntity().setRentList(mRentListAdapter.getList());//租金列表
            // The nearby-rent list is read from the report entity and must hold at least one entry
            // before the step can advance.
            List<ShopExpandNearRent> shopExpandNearRentList = ((ExpandReportActivity) mContext).getReportEntity().getShopExpandNearRentList();
            if (shopExpandNearRentList == null || shopExpandNearRentList.size() == 0) {
                ToastUtil.showSingletonToasts("请完善隔壁店铺租金情况");
                return;
            }
            // Set only here, after every check has passed and just before moving to view 3.
            isNext = true;
            ((ExpandReportActivity) mContext).switchView(3);

        } else if (v.getId() == R.id.rental_txt_save_draft) {//保存草稿

            // Draft save: an empty deposit or rent is treated as "0" only for the range check, and
            // the original string is stored. For example, an empty deposit parses as 0, passes,
            // and stores "". Out-of-range values are not stored, so the report keeps its previous
            // value.
            String deposit = mEditDeposit.getContent();
            String rent = mEditRent.getContent();
            double depositNumber = Double.parseDouble(TextUtils.isEmpty(deposit) ? "0" : deposit);
            double rentNumber = Double.parseDouble(TextUtils.isEmpty(rent) ? "0" : rent);

            if (depositNumber >= 0 && depositNumber <= 9999999.99) {
                ((ExpandReportActivity) mContext).getReportEntity().setDeposit(deposit);
            }

            if (rentNumber >= 0 && rentNumber <= 9999999.99) {
                ((ExpandReportActivity) mContext).getReportEntity().setRentmoney(rent);
            }

            ((ExpandReportActivity) mContext).getReportEntity().setRentDecrease(mRlayoutDepositEditDescribe.getText().toString().trim());
            if (isRentfree) {//判断是否有免租期
                ((ExpandReportActivity) mContext).getReportEntity().setIsRentfree("0");//是否免租(0是,1否)
            } else {
                ((ExpandReportActivity) mContext).getReportEntity().setRentfreeEndDate("");//clear免租期结束时间
                ((ExpandReportActivity) mContext).getReportEntity().setRentfreeStartDate("");//clear免租期开始时间
                ((ExpandReportActivity) mContext).getReportEntity().setIsRentfree("1");
            }
            // Stored only when non-empty, so clearing the field keeps whatever special cost the
            // report already held.
            String SpecialCost = mRlayoutDepositEditSpecialCost.getText().toString().trim();
            if (!TextUtils.isEmpty(SpecialCost)) {
                ((ExpandReportActivity) mContext).getReportEntity().setSpecialCost(SpecialCost);
            }

            ((ExpandReportActivity) mContext).getReportEntity().setRentList(mRentListAdapter.getList());//租金列表

            ((ExpandReportActivity) getActivity()).onLoadFile(2);
        } else if (v.getId() == R.id.rental_txt_start_time) {//租赁起始时间

            String endTime = mTxtEndTime.getContent();
            if (!TextUtils.isEmpty(endTime)) {
                DateUtil.parseDate(endTime, "yyyy-MM-dd");
            }
            // A new picker is built on every click, seeded from startDate when one exists.
            initTimePicker(1);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.rental_txt_end_time) {
            // The end picker needs a start date first because its callback compares the chosen end
            // with startDate.
            if (TextUtils.isEmpty(mTxtStartTime.getContent())) {
                ToastUtil.showToast(getActivity(), "请先选择开始日期");
            } else {
                initTimePicker(2);
                if (pvTime != null) {
                    pvTime.show();
                }
            }

        } else if (v.getId() == R.id.rental_edit_rent_payment_cycle) {//租金支付周期
            // Each option's index from 1 to 4 is stored in the report as a string; for example,
            // choosing "季付" stores "2". onStart maps the same strings back to labels.
            final List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();
            comBottomSheetData.add(new ComBottomSheetData(1, "月付"));
            comBottomSheetData.add(new ComBottomSheetData(2, "季付"));
            comBottomSheetData.add(new ComBottomSheetData(3, "年付"));
            comBottomSheetData.add(new ComBottomSheetData(4, "半年付"));
            CusBottomSheetFragment mBottomSheetFragment = new CusBottomSheetFragment.Builder(getActivity(),
                    new CusBottomSheetFragment.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, CusBottomSheetFragment fragment) {
                            fragment.dismiss();
                            mTxPayCycle.initContent(comBottomSheetData.get(options1).getLable());
                            ((ExpandReportActivity) mContext).getReportEntity().setRentmoneyPayPeriod(comBottomSheetData.get(options1).getIndex() + "");
                        }
                    })
                    .setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("租金支付周期")
                    .setTipGravity(Gravity.LEFT)
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            mBottomSheetFragment.setListData(comBottomSheetData);
            // Passes the current label so the sheet can show it as selected.
            mBottomSheetFragment.setSelectText(mTxPayCycle.getContent());
            mBottomSheetFragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (v.getId() == R.id.expand_shop_condition_txt_pay) {
            // Payer options: index 1 or 2 is stored as a string; onStart shows "1" as 业主 and any
            // other non-empty value as 公司.
            final List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();
            comBottomSheetData.add(new ComBottomSheetData(1, "业主"));
            comBottomSheetData.add(new ComBottomSheetData(2, "公司"));
            CusBottomSheetFragment mBottomSheetFragment = new CusBottomSheetFragment.Builder(getActivity(),
                    new CusBottomSheetFragment.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, CusBottomSheetFragment fragment) {
                            fragment.dismiss();
                            mTxtPay.initContent(comBottomSheetData.get(options1).getLable());
                            ((ExpandReportActivity) mContext).getReportEntity().setTaxPaymentState(comBottomSheetData.get(options1).getIndex() + "");
                        }
                    })
                    .setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("租赁税费支付")
                    .setTipGravity(Gravity.LEFT)
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            mBottomSheetFragment.setListData(comBottomSheetData);
            mBottomSheetFragment.setSelectText(mTxtPay.getContent());
            mBottomSheetFragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (v.getId() == R.id.rental_txt_rent_free_start_time) {//免租期开始时间
            String endTime = mTxtFreeStartEndTime.getContent();
            if (!TextUtils.isEmpty(endTime)) {
                DateUtil.parseDate(endTime, "yyyy-MM-dd");
            }
            initTimePicker(3);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.rental_txt_free_start_end_time) {//免租期结束时间
            if (TextUtils.isEmpty(mTxtRentFreeStartTime.getContent())) {
                ToastUtil.showToast(getActivity(), "请先选择开始日期");
            } else {
                initTimePicker(4);
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        } else if (v.getId() == R.id.shopExpandNearRent) {//周边商铺租金情况
            // Clearing isEdit keeps onStart from refilling widgets from mApplyDetailBean when this
            // fragment starts again after the nearby-rent screen.
            isEdit = false;
            Intent intent = new Intent(getActivity(), ExpandReportNearRentActivity.class);
            // The report's current list is sent as the "data" extra, cast to Serializable for the
            // intent. The result for request code 10016 goes to the host activity.
            intent.putExtra("data", (Serializable) ((ExpandReportActivity) mContext).getReportEntity().getShopExpandNearRentList());
            getActivity().startActivityForResult(intent, 10016);
        }
    }

    /**
     * Stores the list on mApplyDetailBean and shows the given shop names, so setData must have
     * been called first.
     */
    public void setNearRent(List<ShopExpandNearRent> shopExpandNearRentList, String shopNameReceive) {
        mApplyDetailBean.setShopExpandNearRentList(shopExpandNearRentList);
        shopExpandNearRent.initContent(shopNameReceive);
    }

    /**
     * rentList元素相关
     * 当填写起始日期之后，自动添加一个租金到列表
     *
     * @param startTime
     * @param endTime
     */
    private void setAddRentList(String startTime, String endTime) {

        // A row is added only while the adapter has no list; once a row exists, later date changes
        // do not touch it. The row is the report's RentEntity, filled with the dates, the current
        // rent text and an id from the current time in milliseconds.
        if (mRentListAdapter.getList() == null) {//没有数据时添加
            RentEntity rentEntity = ((ExpandReportActivity) mContext).getReportEntity().getRentEntity();
            rentEntity.setStartDate(startTime);
            rentEntity.setEndDate(endTime);
            String rent = mEditRent.getContent();
            rentEntity.setRent(TextUtils.isEmpty(rent) ? "" : rent);
            rentEntity.setId(System.currentTimeMillis() + "");
            mRentListAdapter.add(rentEntity);
        }

    }

    @Override
    public void onDestroy() {
        // Clears the static cache so the next getInstance call creates a fresh fragment.
        mRentalFragment = null;
        super.onDestroy();
    }

    public RentListAdapter getRentListAdapter() {
        return mRentListAdapter;
    }

    /**
     * Keeps the bean for onStart and re-enables refilling from it.
     */
    public void setData(ApplyDetailBean applyDetailBean) {
        mApplyDetailBean = applyDetailBean;
        isEdit = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start, but widgets are filled from the bean only while isEdit is
        // true, and empty bean fields leave their widgets unchanged.
        if (mApplyDetailBean != null && isEdit) {
            if (!TextUtils.isEmpty(mApplyDetailBean.getLeastStartDate())) {
                mTxtStartTime.initContent(mApplyDetailBean.getLeastStartDate());
                // The parsed dates seed the pickers and serve as the bounds in the start/end
                // ordering checks.
                startDate = DateUtil.parseDate(mApplyDetailBean.getLeastStartDate(), "yyyy-MM-dd");
            }
            if (!TextUtils.isEmpty(mApplyDetailBean.getLeastEndDate())) {
                mTxtEndTime.initContent(mApplyDetailBean.getLeastEndDate());
                endDate = DateUtil.parseDate(mApplyDetailBean.getLeastEndDate(), "yyyy-MM-dd");
            }
            if (!TextUtils.isEmpty(mApplyDetailBean.getDeposit())) {
                mEditDeposit.initContent(mApplyDetailBean.getDeposit());
            }
            if (!TextUtils.isEmpty(mApplyDetailBean.getRentmoney())) {
                mEditRent.initContent(mApplyDetailBean.getRentmoney());
            }
            if (!TextUtils.isEmpty(mApplyDetailBean.getTaxPaymentState())) {
                // "1" shows 业主; any other non-empty value shows 公司.
                mTxtPay.initContent("1".equals(mApplyDetailBean.getTaxPaymentState())
                        ? "业主" : "公司");
            }
            if (!TextUtils.isEmpty(mApplyDetailBean.getRentDecrease())) {
                mRlayoutDepositEditDescribe.setText(mApplyDetailBean.getRentDecrease());
            }
            if (!TextUtils.isEmpty(mApplyDetailBean.getSpecialCost())) {
                mRlayoutDepositEditSpecialCost.setText(mApplyDetailBean.getSpecialCost());
            }
            // Values outside "1" to "4" match no case and leave the payment-cycle field as it was.
            switch (mApplyDetailBean.getRentmoneyPayPeriod()) {//租金支付周期
                case "1":
                    mTxPayCycle.initContent("月付");
                    break;
                case "2":
                    mTxPayCycle.initContent("季付");
                    break;
                case "3":
                    mTxPayCycle.initContent("年付");
                    break;
                case "4":
                    mTxPayCycle.initContent("半年付");
                    break;
            }

            if (!TextUtils.isEmpty(mApplyDetailBean.getIsRentfree())) {
                // "0" means rent-free: setChecked(true) triggers the switch listener, which shows
                // the block and writes the flag. The rent-free dates are shown and parsed to seed
                // their pickers.
                if (mApplyDetailBean.getIsRentfree().equals("0")) {
                    mViewSwitchcomat.setChecked(true);
                    mTxtRentFreeStartTime.initContent(mApplyDetailBean.getRentfreeStartDate());
                    startDateM = DateUtil.parseDate(mApplyDetailBean.getRentfreeStartDate(), "yyyy-MM-dd");
                    mTxtFreeStartEndTime.initContent(mApplyDetailBean.getRentfreeEndDate());
                    endDateM = DateUtil.parseDate(mApplyDetailBean.getRentfreeEndDate(), "yyyy-MM-dd");
                } else {
                    mViewSwitchcomat.setChecked(false);
                }
            }

            // Shop names from the bean are joined with "、" and shown only when there is at least
            // one.
            List<ShopExpandNearRent> shopExpandNearRentList = mApplyDetailBean.getShopExpandNearRentList();
            List<String> shopNameList = new ArrayList<>();
            if (shopExpandNearRentList != null && shopExpandNearRentList.size() > 0) {
                for (ShopExpandNearRent shopExpandNearRent : shopExpandNearRentList) {
                    shopNameList.add(shopExpandNearRent.getShopName());
                }
            }
            if (shopNameList.size() > 0) {
                shopExpandNearRent.initContent(StringUtils.onListToString(shopNameList, "、"));
            }

        }


    }


    /**
     * timeType 1 is the lease start, 2 the lease end, 3 the rent-free start and 4 the rent-free
     * end. The calendar starts at the matching stored date, or at the current time when that date
     * is null.
     */
    private void initTimePicker(final int timeType) {//Dialog 模式下，在底部弹出
        Calendar calendar = Calendar.getInstance();
        if (timeType == 1 && startDate != null)//设置开始时间时
            calendar.setTime(startDate);
        else if (timeType == 2 && endDate != null)//设置结束时间时
            calendar.setTime(endDate);
        else if (timeType == 3 && startDateM != null)//设置开始时间时
            calendar.setTime(startDateM);
        else if ((timeType == 4) && endDateM != null)//设置结束时间时
            calendar.setTime(endDateM);
        //时间选择器 ，自定义布局
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Lease start: a start after the current end shows a toast and returns without
                // dismissing, so the picker stays open for another choice.
                if (timeType == 1) {//开始时间
                    startDate = date;
                    if (date == null) {
                        mTxtStartTime.initContent("");
                    } else if (endDate != null && (endDate.getTime() < startDate.getTime())) {
                        ToastUtil.showSingletonToasts(getActivity(), "开始日期不能大于结束日期!");
                        return;
                    } else {
                        String startTimeDate = getTime(date);
                        ((ExpandReportActivity) mContext).getReportEntity().setLeastStartDateDate(startTimeDate);
                        mTxtStartTime.initContent(startTimeDate);
                        if (!TextUtils.isEmpty(mTxtEndTime.getContent()))
                            setAddRentList(startTimeDate, mTxtEndTime.getContent());


                    }
                    pvTime.dismiss();
                } else if (timeType == 2) {//结束时间
                    // Lease end: the comparison uses a strict less-than, so an end on the same day
                    // as the start is accepted.
                    endDate = date;
                    if (date == null) {
                        mTxtEndTime.initContent("");
                    } else if (endDate.getTime() < startDate.getTime()) {
                        ToastUtil.showSingletonToasts(getActivity(), "结束日期必须大于开始日期!");
                        return;
                    } else {
                        String endTimeDate = getTime(date);
                        ((ExpandReportActivity) mContext).getReportEntity().setLeastEndDateDate(endTimeDate);

                        mTxtEndTime.initContent(endTimeDate);
                        if (!TextUtils.isEmpty(mTxtStartTime.getContent()))
                            setAddRentList(mTxtStartTime.getContent(), endTimeDate);
                    }
                    pvTime.dismiss();
                } else if (timeType == 3) {//免租期开始时间
                    // Rent-free start is stored without comparing it to the rent-free end.
                    startDateM = date;
                    if (date == null) {
                        mTxtRentFreeStartTime.initContent("");
                    } else {
                        String structureTimeDate = DateUtil.formatDate(date, "yyyy-MM-dd");
                        ((ExpandReportActivity) mContext).getReportEntity().setRentfreeStartDate(structureTimeDate);
                        mTxtRentFreeStartTime.initContent(structureTimeDate);
                    }
                    pvTime.dismiss();
                } else if (timeType == 4) {//免租期结束时间
                    endDateM = date;
                    // Rent-free end must not precede startDateM; equal days pass because the
                    // comparison is strict.
                    if (endDateM.getTime() < startDateM.getTime()) {
                        ToastUtil.showSingletonToasts(getActivity(), "结束日期必须大于开始日期!");
                        return;
                    }
                    if (date == null) {
                        mTxtFreeStartEndTime.initContent("");
                    } else {
                        String structureTimeDateM = DateUtil.formatDate(date, "yyyy-MM-dd");
                        ((ExpandReportActivity) mContext).getReportEntity().setRentfreeEndDate(structureTimeDateM);
                        mTxtFreeStartEndTime.initContent(structureTimeDateM);
                    }
                    pvTime.dismiss();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 默认全部显示
                .setLabel("年", "月", "日", "", "", "")//默认显示单位
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentSize(17)//滚轮文字大小
                .setDate(calendar)//空为当前时间
                .setLineSpacingMultiplier(2.0f)
                .setBackgroundId(0) //设置外部遮罩颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();

        // The back key does not cancel the picker, but touching outside it does, through
        // setOutSideCancelable(true).
        pvTime.setKeyBackCancelable(false);//系统返回键监听屏蔽掉

    }


    /**
     * Formats with the same "yyyy-MM-dd" pattern that onStart parses, so stored labels read back
     * as dates; a new SimpleDateFormat is created on each call.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd");
        return format.format(date);
    }


}
