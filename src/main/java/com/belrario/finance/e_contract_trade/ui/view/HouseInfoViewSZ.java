/*
 * A FrameLayout form that shows and collects house details for a contract: setData hands in an
 * EHouseInfo that bindData copies into the inflated fields, and checkData reads the fields back
 * into that same object while collecting one prompt per missing required value in toastStrList.
 * Picker fields open no dialogs themselves; onClick passes the clicked view, plus a list of
 * ComBottomSheetData options for coded choices, to the HouseInfoImpl given through setImpl, and
 * the host then calls setItemSelect or setTimeSelect with the user's choice. Each coded choice is
 * stored as the picker's label text plus an Integer tag, and checkData writes the tag back as a
 * string, so text and tag must be set together. The mortgage and lease radio groups show or hide
 * their dependent sections.
 */
package com.belrario.finance.e_contract_trade.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.entity.EHouseInfo;
import com.belrario.finance.e_contract_trade.interfaceImpl.HouseInfoImpl;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.IntTextWatcher;
import com.belrario.widget.PriceTextWatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers itself in initListener as the click listener for every picker TextView, so one onClick
 * dispatches on the view id.
 */
public class HouseInfoViewSZ extends FrameLayout implements View.OnClickListener {

    private Context mContext;


    // 房产证地址
    private EditTextWithDelete mTvFczdzInfo;
    // 房产证号
    private EditText mTvFczhInfo;
    // 产证状态
    private TextView mTvCzztInfo;
    // 房源出售屋
    private EditText mTvFycxwInfo;
    // 房源信息编码
    private EditText mTvFyxxbmInfo;
    // 房地产用途
    private TextView mTvFdcytInfo;
    // 登记建筑面积
    private EditText mEtDjArea;
    // 套内建筑面积
    private EditText mEtTnArea;
    // 土地使用权开始时间
    private TextView mTvTdsyqksInfo;
    // 土地使用权结束时间
    private TextView mTvTdsyqjsInfo;
    // 竣工时间
    private TextView mTvJgsjInfo;
    // 物业管理公司
    private EditText mTvWyglgsInfo;
    // 物业服务费用
    private EditText mEtFwFy;
    // 是否抵押
    private RadioGroup mRgDy;
    /**
     * Mortgage yes/no buttons: bindData checks mRbWdy for cqzk "1" and mRbYdy for cqzk "2", and
     * checkData writes those codes back from isChecked rather than from the group's checked id.
     */
    private RadioButton mRbYdy;
    private RadioButton mRbWdy;
    // 卖方赎楼方式
    private TextView mTvMfslfsInfo;
    /**
     * Row holding the seller redemption-method picker; it is visible only while the mortgage "yes"
     * button is checked.
     */
    private RelativeLayout mRelativeMfslfs;
    // 与担保公司签订的服务合同时间
    private EditText mEtMfdbhtsj;
    // 是否有租约
    private RadioGroup mRgZy;
    /**
     * Lease yes/no buttons, matched to wyxz "1" (lease) and "2" (no lease) in both bindData and
     * checkData.
     */
    private RadioButton mRbYzy;
    private RadioButton mRbWzy;
    // 租赁信息布局（是有租约展示）
    private LinearLayout mLayoutZyInfoShow;
    // 租赁合同编号
    private EditText mEditZlhtbhInfo;
    // 起租时间
    private TextView mTvQzsjInfo;
    // 到期时间
    private TextView mTvDqsjInfo;
    // 月租金
    private EditText mEtYzj;
    // 租赁合同处理方式
    private TextView mTvZlhtczfsInfo;
    // 与担保公司签订的服务合同时间布局
    private RelativeLayout mRelativeQdsj;
    // 户口迁出时间
    private EditText mEtQcsj;

    /**
     * Entity bound by setData, filled by checkData (which creates one if none was set) and
     * returned by getHouseInfo.
     */
    private EHouseInfo mEHouseInfo;

    /**
     * Host callback for pickers; while it is null, onClick ignores every picker click.
     */
    private HouseInfoImpl mImpl;

    /**
     * Prompts from the most recent checkData, in the order the fields are checked; the list is
     * cleared at the start of each call.
     */
    List<String> toastStrList = new ArrayList<>();

    /**
     * Every constructor ends in initView, so the layout, view references and listeners exist
     * however the view is created.
     */
    public HouseInfoViewSZ(Context context) {
        super(context);
        initView(context);
    }

    public HouseInfoViewSZ(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseInfoViewSZ(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Order matters: inflate must add the layout before initV looks up child ids, and initListener
     * needs those references non-null.
     */
    private void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated layout as a child of this FrameLayout.
        inflate(context, R.layout.finance_improve_house_information_sz, this);
        initV();
        initListener();
    }

    /**
     * Without this call, clicks on picker fields do nothing.
     */
    public void setImpl(HouseInfoImpl mImpl) {
        this.mImpl = mImpl;
    }

    /**
     * Keeps the caller's object reference, so a later checkData writes into that same instance; a
     * null argument leaves the fields as they are.
     */
    public void setData(EHouseInfo eHouseInfo) {
        this.mEHouseInfo = eHouseInfo;
        if (mEHouseInfo != null) {
            bindData();
        }
    }

    /**
     * Every id looked up here must exist in the layout; a missing one leaves a null field that
     * initListener dereferences.
     */
    private void initV() {
        mTvFczdzInfo = findViewById(R.id.tv_fczdz_info);
        mTvFczhInfo = findViewById(R.id.tv_fczh_info);
        mTvCzztInfo = findViewById(R.id.tv_czzt_info);
        mTvFycxwInfo = findViewById(R.id.tv_fycxw_info);
        mTvFyxxbmInfo = findViewById(R.id.tv_fyxxbm_info);
        mTvFdcytInfo = findViewById(R.id.tv_fdcyt_info);
        mEtDjArea = findViewById(R.id.et_dj_area);
        mEtTnArea = findViewById(R.id.et_tn_area);
        mTvTdsyqksInfo = findViewById(R.id.tv_tdsyqks_info);
        mTvTdsyqjsInfo = findViewById(R.id.tv_tdsyqjs_info);
        mTvJgsjInfo = findViewById(R.id.tv_jgsj_info);
        mTvWyglgsInfo = findViewById(R.id.tv_wyglgs_info);
        mEtFwFy = findViewById(R.id.et_fw_fy);
        mRgDy = findViewById(R.id.rg_dy);
        mRbYdy = findViewById(R.id.rb_ydy);
        mRbWdy = findViewById(R.id.rb_wdy);
        mTvMfslfsInfo = findViewById(R.id.tv_mfslfs_info);
        mEtMfdbhtsj = findViewById(R.id.et_mfdbhtsj);
        mRgZy = findViewById(R.id.rg_zy);
        mRbYzy = findViewById(R.id.rb_yzy);
        mRbWzy = findViewById(R.id.rb_wzy);
        mLayoutZyInfoShow = findViewById(R.id.layout_zy_info_show);
        mEditZlhtbhInfo = findViewById(R.id.edit_zlhtbh_info);
        mTvQzsjInfo = findViewById(R.id.tv_qzsj_info);
        mTvDqsjInfo = findViewById(R.id.tv_dqsj_info);
        mEtYzj = findViewById(R.id.et_yzj);
        mTvZlhtczfsInfo = findViewById(R.id.tv_zlhtczfs_info);
        mEtQcsj = findViewById(R.id.et_qcsj);
        mRelativeQdsj = findViewById(R.id.relative_qdsj);
        mRelativeMfslfs = findViewById(R.id.relative_mfslfs);
    }

    /**
     * Listeners are attached in the constructor, before any setData, so the programmatic setText
     * and setChecked calls in bindData also trigger them.
     */
    private void initListener() {
        mTvCzztInfo.setOnClickListener(this);
        mTvFdcytInfo.setOnClickListener(this);
        mTvTdsyqksInfo.setOnClickListener(this);
        mTvTdsyqjsInfo.setOnClickListener(this);
        mTvJgsjInfo.setOnClickListener(this);
        mTvMfslfsInfo.setOnClickListener(this);
        mTvQzsjInfo.setOnClickListener(this);
        mTvDqsjInfo.setOnClickListener(this);
        mTvZlhtczfsInfo.setOnClickListener(this);

        // Choosing "yes" only shows the redemption row; the contract-time row appears later, once
        // setItemSelect receives redemption method 1. Choosing "no" hides both rows and clears the
        // redemption text, tag and contract time, so switching back to "yes" starts from an empty
        // choice.
        mRgDy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rb_ydy) {
                    mRelativeMfslfs.setVisibility(VISIBLE);
                } else if (id == R.id.rb_wdy) {
                    mRelativeMfslfs.setVisibility(GONE);
                    mRelativeQdsj.setVisibility(GONE);

                    mEtMfdbhtsj.setText("");
                    mTvMfslfsInfo.setText("");
                    mTvMfslfsInfo.setTag(null);
                }
            }
        });

        // Only toggles visibility: lease fields keep their text when "no" is chosen, and checkData
        // reads them only while "yes" is checked.
        mRgZy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rb_yzy) {
                    mLayoutZyInfoShow.setVisibility(VISIBLE);
                } else if (id == R.id.rb_wzy) {
                    mLayoutZyInfoShow.setVisibility(GONE);
                }
            }
        });

        // checkData parses both area texts with Double.valueOf to compare the registered area with
        // the inner area.
        mEtDjArea.addTextChangedListener(new PriceTextWatcher(mEtDjArea, 8, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {

            }
        }));

        mEtTnArea.addTextChangedListener(new PriceTextWatcher(mEtTnArea, 8, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {

            }
        }));

        // Fee input uses PriceTextWatcher; the contract-time, monthly-rent and move-out inputs use
        // IntTextWatcher.
        mEtFwFy.addTextChangedListener(new PriceTextWatcher(mEtFwFy, 6));
        mEtMfdbhtsj.addTextChangedListener(new IntTextWatcher(mEtMfdbhtsj));
        mEtYzj.addTextChangedListener(new IntTextWatcher(mEtYzj));
        mEtQcsj.addTextChangedListener(new IntTextWatcher(mEtQcsj));
    }

    /**
     * Plain text fields are copied directly; coded fields translate the code string into a label
     * and an Integer tag. For example, wyyt "103" sets the text 酒店式公寓 and tag 103, which checkData
     * later writes back as "103". A code not listed in a switch leaves that picker as it was.
     */
    private void bindData() {
        mTvFczdzInfo.setText(mEHouseInfo.fczdz);
        mTvFczhInfo.setText(mEHouseInfo.yfczh);
        // The emptiness check is needed because a switch on a null String throws
        // NullPointerException; it also skips the empty string.
        if (!TextUtils.isEmpty(mEHouseInfo.czzt)) {
            switch (mEHouseInfo.czzt) {
                case "0":
                    mTvCzztInfo.setText("无");
                    mTvCzztInfo.setTag(0);
                    break;
                case "1":
                    mTvCzztInfo.setText("抵押方保管");
                    mTvCzztInfo.setTag(1);
                    break;
                case "2":
                    mTvCzztInfo.setText("业主保管");
                    mTvCzztInfo.setTag(2);
                    break;
                case "3":
                    mTvCzztInfo.setText("未出房产证");
                    mTvCzztInfo.setTag(3);
                    break;
                case "4":
                    mTvCzztInfo.setText("查封");
                    mTvCzztInfo.setTag(4);
                    break;
            }
        }

        mTvFycxwInfo.setText(mEHouseInfo.fycxw);
        mTvFyxxbmInfo.setText(mEHouseInfo.fybh);

        // Same guard as above; the codes here match the option indexes that onClick offers for
        // 房地产用途.
        if (!TextUtils.isEmpty(mEHouseInfo.wyyt)) {
            switch (mEHouseInfo.wyyt) {
                case "1":
                    mTvFdcytInfo.setText("住宅");
                    mTvFdcytInfo.setTag(1);
                    break;
                case "101":
                    mTvFdcytInfo.setText("普通住宅");
                    mTvFdcytInfo.setTag(101);
                    break;
                case "102":
                    mTvFdcytInfo.setText("商务公寓");
                    mTvFdcytInfo.setTag(102);
                    break;
                case "103":
                    mTvFdcytInfo.setText("酒店式公寓");
                    mTvFdcytInfo.setTag(103);
                    break;
                case "104":
                    mTvFdcytInfo.setText("洋房");
                    mTvFdcytInfo.setTag(104);
                    break;
                case "105":
                    mTvFdcytInfo.setText("叠拼别墅");
                    mTvFdcytInfo.setTag(105);
                    break;
                case "106":
                    mTvFdcytInfo.setText("双拼别墅");
                    mTvFdcytInfo.setTag(106);
                    break;
                case "107":
                    mTvFdcytInfo.setText("独栋别墅");
                    mTvFdcytInfo.setTag(107);
                    break;
                case "108":
                    mTvFdcytInfo.setText("联排别墅");
                    mTvFdcytInfo.setTag(108);
                    break;
                case "7":
                    mTvFdcytInfo.setText("写字楼");
                    mTvFdcytInfo.setTag(7);
                    break;
                case "11":
                    mTvFdcytInfo.setText("医疗");
                    mTvFdcytInfo.setTag(11);
                    break;
                case "10":
                    mTvFdcytInfo.setText("教育");
                    mTvFdcytInfo.setTag(10);
                    break;
                case "9":
                    mTvFdcytInfo.setText("工业");
                    mTvFdcytInfo.setTag(9);
                    break;
                case "8":
                    mTvFdcytInfo.setText("商铺");
                    mTvFdcytInfo.setTag(8);
                    break;
                case "12":
                    mTvFdcytInfo.setText("车位");
                    mTvFdcytInfo.setTag(12);
                    break;
                case "111":
                    mTvFdcytInfo.setText("单身宿舍");
                    mTvFdcytInfo.setTag(111);
                    break;
                case "113":
                    mTvFdcytInfo.setText("公寓");
                    mTvFdcytInfo.setTag(113);
                    break;
                case "109":
                    mTvFdcytInfo.setText("单身公寓");
                    mTvFdcytInfo.setTag(109);
                    break;
                case "110":
                    mTvFdcytInfo.setText("宿舍");
                    mTvFdcytInfo.setTag(110);
                    break;
                case "112":
                    mTvFdcytInfo.setText("办公楼");
                    mTvFdcytInfo.setTag(112);
                    break;
                case "114":
                    mTvFdcytInfo.setText("别墅");
                    mTvFdcytInfo.setTag(114);
                    break;
                case "115":
                    mTvFdcytInfo.setText("厂房");
                    mTvFdcytInfo.setTag(115);
                    break;
            }
        }
        // setText on these EditTexts runs the text watchers added in initListener.
        mEtDjArea.setText(mEHouseInfo.jzmj);
        mEtTnArea.setText(mEHouseInfo.tnmj);
        mTvTdsyqksInfo.setText(mEHouseInfo.tdqStartDate);
        mTvTdsyqjsInfo.setText(mEHouseInfo.tdqEndDate);
        mTvJgsjInfo.setText(mEHouseInfo.jgDate);
        mTvWyglgsInfo.setText(mEHouseInfo.wyCompany);
        mEtFwFy.setText(mEHouseInfo.wyMoney);

        // cqzk "1" checks "no", which also fires the group listener that clears the redemption
        // inputs; cqzk "2" checks "yes" and restores the redemption method. Any other cqzk leaves
        // both buttons unchecked, so checkData will report the mortgage choice as missing.
        if ("1".equals(mEHouseInfo.cqzk)) {
            mRelativeMfslfs.setVisibility(GONE);
            mRbWdy.setChecked(true);
            mRelativeQdsj.setVisibility(GONE);
        } else if ("2".equals(mEHouseInfo.cqzk)) {
            mRbYdy.setChecked(true);
            mRelativeMfslfs.setVisibility(VISIBLE);
            // Only redemption method 1 shows and fills the contract-time row, with a null
            // qdfwHtDay shown as empty text; method 2 hides the row.
            if ("1".equals(mEHouseInfo.slfs)) {
                mTvMfslfsInfo.setText("委托担保公司赎楼");
                mTvMfslfsInfo.setTag(1);
                mRelativeQdsj.setVisibility(VISIBLE);
                mEtMfdbhtsj.setText(mEHouseInfo.qdfwHtDay == null ? "" : mEHouseInfo.qdfwHtDay);
            } else if ("2".equals(mEHouseInfo.slfs)) {
                mTvMfslfsInfo.setText("业主自赎");
                mTvMfslfsInfo.setTag(2);
                mRelativeQdsj.setVisibility(GONE);
            }
        }

        // Lease values are filled only for wyxz "1"; for "2" or any other value, the lease inputs
        // keep whatever they held.
        if ("1".equals(mEHouseInfo.wyxz)) {//有租约
            mLayoutZyInfoShow.setVisibility(VISIBLE);
            mRbYzy.setChecked(true);
            mEditZlhtbhInfo.setText(mEHouseInfo.zlhtbh);
            mTvQzsjInfo.setText(mEHouseInfo.zyStartDate);
            mTvDqsjInfo.setText(mEHouseInfo.zyEndDate);
            mEtYzj.setText(mEHouseInfo.rentMoney);
            // zlhtWay codes 1 and 2 match the option indexes that onClick offers for 租赁合同处理方式.
            if ("1".equals(mEHouseInfo.zlhtWay)) {
                mTvZlhtczfsInfo.setText("原租赁合同在有效期内对买方有效");
                mTvZlhtczfsInfo.setTag(1);
            } else if ("2".equals(mEHouseInfo.zlhtWay)) {
                mTvZlhtczfsInfo.setText("交付买方前解除租赁合同；");
                mTvZlhtczfsInfo.setTag(2);
            }
        } else if ("2".equals(mEHouseInfo.wyxz)) {//无租约
            mRbWzy.setChecked(true);
            mLayoutZyInfoShow.setVisibility(GONE);
        }

        // Filled regardless of the lease choice, matching checkData, which reads it once either
        // lease button is checked.
        mEtQcsj.setText(mEHouseInfo.hkqcDay);
    }

    /**
     * Returns the live list, whose contents are replaced by the next checkData.
     */
    public List<String> getToastStrList() {
        return toastStrList;
    }

    /**
     * Returns false only when the inner area exceeds the registered area; otherwise it returns
     * true even when prompts were collected, so callers decide on the form's completeness from
     * getToastStrList. Fields that pass their check are written into mEHouseInfo as they are
     * reached.
     */
    public boolean checkData() {
        if (mEHouseInfo == null) {
            mEHouseInfo = new EHouseInfo();
        }
        if (toastStrList == null) {
            toastStrList = new ArrayList<>();
        } else {
            toastStrList.clear();
        }
        // Runs before any field is copied, so whatever it changes is overwritten below only by
        // inputs that pass their checks.
        mEHouseInfo.cleanHtData();

        if (TextUtils.isEmpty(mTvFczdzInfo.getText().toString().trim())) {
            toastStrList.add("请完善房产证地址");
        } else {
            mEHouseInfo.fczdz = mTvFczdzInfo.getText().toString().trim();
        }

        if (TextUtils.isEmpty(mTvFczhInfo.getText().toString().trim())) {
            toastStrList.add("请完善房产证号");
        } else {
            mEHouseInfo.yfczh = mTvFczhInfo.getText().toString().trim();
        }

        if (TextUtils.isEmpty(mTvCzztInfo.getText().toString().trim())) {
            toastStrList.add("请完善产证状态");
        } else {
            // String concatenation turns the Integer tag into the stored code, e.g. tag 2 becomes
            // "2".
            mEHouseInfo.czzt = mTvCzztInfo.getTag() + "";
        }

        // Optional field: no prompt is added when empty, and the entity keeps its previous value.
        if (!TextUtils.isEmpty(mTvFycxwInfo.getText().toString().trim())) {
            mEHouseInfo.fycxw = mTvFycxwInfo.getText().toString().trim();
        }

        if (TextUtils.isEmpty(mTvFyxxbmInfo.getText().toString().trim())) {
            toastStrList.add("请完善房源信息编码");
        } else {
            mEHouseInfo.fybh = mTvFyxxbmInfo.getText().toString().trim();
        }
        if (TextUtils.isEmpty(mTvFdcytInfo.getText().toString().trim())) {
            toastStrList.add("请完善房地产用途");
        } else {
            mEHouseInfo.wyyt = mTvFdcytInfo.getTag() + "";
        }

        if (TextUtils.isEmpty(mEtDjArea.getText().toString().trim())) {
            toastStrList.add("请完善登记建筑面积");
        } else {
            mEHouseInfo.jzmj = mEtDjArea.getText().toString().trim();
        }

        if (TextUtils.isEmpty(mEtTnArea.getText().toString().trim())) {
            toastStrList.add("请完善套内建筑面积");
        } else {
            mEHouseInfo.tnmj = mEtTnArea.getText().toString().trim();
        }

        // Compares only when both areas are filled and the inner area has no "*". For example,
        // registered 89.5 and inner 92 gives 89.5 < 92, so a toast is shown and the method returns
        // false at once, skipping the remaining checks; equal areas pass.
        if (!TextUtils.isEmpty(mEtTnArea.getText().toString().trim()) && !mEtTnArea.getText().toString().trim().contains("*")
                && !TextUtils.isEmpty(mEtDjArea.getText().toString().trim())) {
            if (Double.valueOf(mEtDjArea.getText().toString().trim()) < Double.valueOf(mEtTnArea.getText().toString().trim())) {
                ToastUtil.showSingletonToasts("套内建筑面积大于登记建筑面积，请更正！");
                return false;
            }
        }

        if (TextUtils.isEmpty(mTvTdsyqksInfo.getText().toString().trim())) {
            toastStrList.add("请完善土地权开始使用时间");
        } else {
            mEHouseInfo.tdqStartDate = mTvTdsyqksInfo.getText().toString().trim();
        }

        if (TextUtils.isEmpty(mTvTdsyqjsInfo.getText().toString().trim())) {
            toastStrList.add("请完善土地权结束使用时间");
        } else {
            mEHouseInfo.tdqEndDate = mTvTdsyqjsInfo.getText().toString().trim();
        }

        if (TextUtils.isEmpty(mTvJgsjInfo.getText().toString().trim())) {
            toastStrList.add("请完善竣工时间");
        } else {
            mEHouseInfo.jgDate = mTvJgsjInfo.getText().toString().trim();
        }

        if (TextUtils.isEmpty(mTvWyglgsInfo.getText().toString().trim())) {
            toastStrList.add("请完善物业管理公司");
        } else {
            mEHouseInfo.wyCompany = mTvWyglgsInfo.getText().toString().trim();
        }

        if (TextUtils.isEmpty(mEtFwFy.getText().toString().trim())) {
            toastStrList.add("请完善物业服务费用");
        } else {
            mEHouseInfo.wyMoney = mEtFwFy.getText().toString().trim();
        }

        // With neither button checked, the redemption inputs are not examined at all.
        if (!mRbYdy.isChecked() && !mRbWdy.isChecked()) {
            toastStrList.add("请完善是否有抵押");
        } else {
            if (mRbYdy.isChecked()) {
                mEHouseInfo.cqzk = "2";
                if (TextUtils.isEmpty(mTvMfslfsInfo.getText().toString().trim())) {
                    toastStrList.add("请完善卖方赎楼方式");
                } else {
                    mEHouseInfo.slfs = mTvMfslfsInfo.getTag() + "";
                    // The null check comes before the cast, which unboxes the Integer tag set by
                    // bindData or setItemSelect.
                    if (mTvMfslfsInfo.getTag() != null) {
                        // Only method 1 requires the service-contract time; method 2 leaves
                        // qdfwHtDay untouched.
                        if ((int) mTvMfslfsInfo.getTag() == 1) {
                            if (TextUtils.isEmpty(mEtMfdbhtsj.getText().toString().trim())) {
                                toastStrList.add("请完善与担保公司签订服务合同时间");
                            } else {
                                mEHouseInfo.qdfwHtDay = mEtMfdbhtsj.getText().toString().trim();
                            }
                        }
                    }
                }
            } else if (mRbWdy.isChecked()) {
                mEHouseInfo.cqzk = "1";
            }
        }

        // The move-out check sits inside this else, so it is required only after a lease choice
        // has been made.
        if (!mRbYzy.isChecked() && !mRbWzy.isChecked()) {
            toastStrList.add("请完善是否有租约");
        } else {
            if (mRbYzy.isChecked()) {//有租约
                mEHouseInfo.wyxz = "1";
                // The lease contract number is optional; no prompt is added when it is empty.
                if (!TextUtils.isEmpty(mEditZlhtbhInfo.getText().toString().trim())) {
                    mEHouseInfo.zlhtbh = mEditZlhtbhInfo.getText().toString().trim();
                }

                if (TextUtils.isEmpty(mTvQzsjInfo.getText().toString().trim())) {
                    toastStrList.add("请完善起租时间");
                } else {
                    mEHouseInfo.zyStartDate = mTvQzsjInfo.getText().toString().trim();
                }

                if (TextUtils.isEmpty(mTvDqsjInfo.getText().toString().trim())) {
                    toastStrList.add("请完善到期时间");
                } else {
                    mEHouseInfo.zyEndDate = mTvDqsjInfo.getText().toString().trim();
                }

                if (TextUtils.isEmpty(mEtYzj.getText().toString().trim())) {
                    toastStrList.add("请完善月租金");
                } else {
                    mEHouseInfo.rentMoney = mEtYzj.getText().toString().trim();
                }

                if (TextUtils.isEmpty(mTvZlhtczfsInfo.getText().toString().trim())) {
                    toastStrList.add("请完善租赁合同处理方式");
                } else {
                    mEHouseInfo.zlhtWay = mTvZlhtczfsInfo.getTag() + "";
                }
            } else if (mRbWzy.isChecked()) {
                mEHouseInfo.wyxz = "2";
            }

            if (TextUtils.isEmpty(mEtQcsj.getText().toString().trim())) {
                toastStrList.add("请完善收到转让总款后户口迁出时间");
            } else {
                mEHouseInfo.hkqcDay = mEtQcsj.getText().toString().trim();
            }
        }
        return true;
    }

    /**
     * Null until setData is given an object or checkData creates one.
     */
    public EHouseInfo getHouseInfo() {
        return mEHouseInfo;
    }

    /**
     * The host passes back the view that onClick handed to onItemSelectClick, and the id decides
     * which picker receives the label and index tag. For the redemption picker, index 1 reveals
     * the contract-time row; any other index hides it without clearing its text.
     */
    public void setItemSelect(View view, ComBottomSheetData data) {
        if (view.getId() == R.id.tv_czzt_info) {//产证状态
            mTvCzztInfo.setText(data.getLable());
            mTvCzztInfo.setTag(data.getIndex());
        } else if (view.getId() == R.id.tv_fdcyt_info) {//房地产用途
            mTvFdcytInfo.setText(data.getLable());
            mTvFdcytInfo.setTag(data.getIndex());
        } else if (view.getId() == R.id.tv_mfslfs_info) {//卖方赎楼方式
            mTvMfslfsInfo.setText(data.getLable());
            mTvMfslfsInfo.setTag(data.getIndex());
            if (data.getIndex() == 1) {
                mRelativeQdsj.setVisibility(VISIBLE);
            } else {
                mRelativeQdsj.setVisibility(GONE);
            }
        } else if (view.getId() == R.id.tv_zlhtczfs_info) {//租赁合同处理方式
            mTvZlhtczfsInfo.setText(data.getLable());
            mTvZlhtczfsInfo.setTag(data.getIndex());
        }
    }

    /**
     * Dates are shown as yyyy-MM-dd by getTime and parsed back with the same pattern by
     * DateUtil.stringToDate for comparison with the paired field. A rejected date shows a toast
     * and leaves the field unchanged.
     */
    public void setTimeSelect(View view, Date startTime) {
        Calendar calendar = Calendar.getInstance();
        if (view.getId() == R.id.tv_tdsyqks_info) {
            // A land-use start date later than the current moment is rejected before it is
            // compared with the end date.
            if (startTime.after(calendar.getTime())) {
                ToastUtil.showSingletonToasts("使用权开始时间晚于当前时间，请更正！");
            } else {
                if (!TextUtils.isEmpty(mTvTdsyqjsInfo.getText().toString()) &&
                        startTime.after(DateUtil.stringToDate(mTvTdsyqjsInfo.getText().toString(), "yyyy-MM-dd"))) {
                    ToastUtil.showSingletonToasts("使用权结束时间早于开始时间，请更正！");
                } else {
                    String startT = getTime(startTime);
                    mTvTdsyqksInfo.setText(startT);
                }
            }
        } else if (view.getId() == R.id.tv_tdsyqjs_info) {
            // An end date is accepted when no start date is set yet or when it is not before the
            // start; the same day passes.
            if (TextUtils.isEmpty(mTvTdsyqksInfo.getText().toString()) || !startTime.before(DateUtil.stringToDate(mTvTdsyqksInfo.getText().toString(), "yyyy-MM-dd"))) {
                String startT = getTime(startTime);
                mTvTdsyqjsInfo.setText(startT);
            } else {
                ToastUtil.showSingletonToasts("使用权结束时间早于开始时间，请更正！");
            }
        } else if (view.getId() == R.id.tv_jgsj_info) {
            String startT = getTime(startTime);
            mTvJgsjInfo.setText(startT);
        } else if (view.getId() == R.id.tv_qzsj_info) {
            Date dqsj = DateUtil.stringToDate(mTvDqsjInfo.getText().toString(), "yyyy-MM-dd");
            // When the due date is empty, the || short-circuits, so dqsj is never passed to after.
            if (TextUtils.isEmpty(mTvDqsjInfo.getText().toString()) || !startTime.after(dqsj)) {
                //判断是否小于30天
                if (!TextUtils.isEmpty(mTvDqsjInfo.getText().toString()) && (dqsj.getTime() - startTime.getTime() < 2592000000L)) {
                    ToastUtil.showSingletonToasts("起租时间和到期时间间隔小于30天，请重新检查并确认租期信息！");
                    return;
                }
                String startT = getTime(startTime);
                mTvQzsjInfo.setText(startT);
            } else {
                ToastUtil.showSingletonToasts("到期时间早于起租时间，请更正！");
            }
        } else if (view.getId() == R.id.tv_dqsj_info) {
            // Mirrors the start-date branch: the end date must not be before the start, and the
            // gap must be at least the same 30-day millisecond count.
            Date qzsj = DateUtil.stringToDate(mTvQzsjInfo.getText().toString(), "yyyy-MM-dd");
            if (TextUtils.isEmpty(mTvQzsjInfo.getText().toString()) || !startTime.before(qzsj)) {
                //判断是否小于30天
                if (!TextUtils.isEmpty(mTvQzsjInfo.getText().toString()) && (startTime.getTime() - qzsj.getTime() < 2592000000L)) {
                    ToastUtil.showSingletonToasts("起租时间和到期时间间隔小于30天，请重新检查并确认租期信息！");
                    return;
                }

                String startT = getTime(startTime);
                mTvDqsjInfo.setText(startT);
            } else {
                ToastUtil.showSingletonToasts("到期时间早于起租时间，请更正！");
            }
        }
    }

    /**
     * Produces the same pattern that setTimeSelect parses back, using the default locale and time
     * zone; a new formatter is created on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to DSAgent before the dispatch on view id.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.tv_czzt_info) {
            if (mImpl != null) {
                // The sheet's display order differs from the index values: 查封 appears second with
                // index 4. setItemSelect later stores that index as the tag.
                List<ComBottomSheetData> data = new ArrayList<>();
                data.add(new ComBottomSheetData(0, "无"));
                data.add(new ComBottomSheetData(4, "查封"));
                data.add(new ComBottomSheetData(1, "抵押方保管"));
                data.add(new ComBottomSheetData(2, "业主保管"));
                data.add(new ComBottomSheetData(3, "未出房产证"));
                mImpl.onItemSelectClick(v, data, "产证状态");
            }
        } else if (v.getId() == R.id.tv_fdcyt_info) {
            if (mImpl != null) {
                // Indexes here match the wyyt codes decoded in bindData, so a stored choice
                // round-trips through checkData.
                List<ComBottomSheetData> data = new ArrayList<>();
                data.add(new ComBottomSheetData(1, "住宅"));
                data.add(new ComBottomSheetData(101, "普通住宅"));
                data.add(new ComBottomSheetData(113, "公寓"));
                data.add(new ComBottomSheetData(109, "单身公寓"));
                data.add(new ComBottomSheetData(110, "宿舍"));
                data.add(new ComBottomSheetData(111, "单身宿舍"));
                data.add(new ComBottomSheetData(102, "商务公寓"));
                data.add(new ComBottomSheetData(103, "酒店式公寓"));
                data.add(new ComBottomSheetData(104, "洋房"));
                data.add(new ComBottomSheetData(114, "别墅"));
                data.add(new ComBottomSheetData(105, "叠拼别墅"));
                data.add(new ComBottomSheetData(106, "双拼别墅"));
                data.add(new ComBottomSheetData(107, "独栋别墅"));
                data.add(new ComBottomSheetData(108, "联排别墅"));
                data.add(new ComBottomSheetData(8, "商铺"));
                data.add(new ComBottomSheetData(112, "办公楼"));
                data.add(new ComBottomSheetData(7, "写字楼"));
                data.add(new ComBottomSheetData(9, "工业"));
                data.add(new ComBottomSheetData(115, "厂房"));
                data.add(new ComBottomSheetData(10, "教育"));
                data.add(new ComBottomSheetData(11, "医疗"));
                data.add(new ComBottomSheetData(12, "车位"));

                mImpl.onItemSelectClick(v, data, "房地产用途");
            }
        } else if (v.getId() == R.id.tv_tdsyqks_info) {
            // Date fields pass only the view; the host is expected to answer through setTimeSelect
            // with that same view.
            if (mImpl != null) {
                mImpl.onTimeSelectClick(v);
            }
        } else if (v.getId() == R.id.tv_tdsyqjs_info) {
            if (mImpl != null) {
                mImpl.onTimeSelectClick(v);
            }
        } else if (v.getId() == R.id.tv_jgsj_info) {
            if (mImpl != null) {
                mImpl.onTimeSelectClick(v);
            }
        } else if (v.getId() == R.id.tv_mfslfs_info) {
            if (mImpl != null) {
                List<ComBottomSheetData> data = new ArrayList<>();
                // Choosing index 1 later reveals the service-contract-time row through
                // setItemSelect.
                data.add(new ComBottomSheetData(2, "业主自赎"));
                data.add(new ComBottomSheetData(1, "委托担保公司赎楼"));
                mImpl.onItemSelectClick(v, data, "卖方赎楼方式");
            }
        } else if (v.getId() == R.id.tv_qzsj_info) {
            if (mImpl != null) {
                mImpl.onTimeSelectClick(v);
            }
        } else if (v.getId() == R.id.tv_dqsj_info) {
            if (mImpl != null) {
                mImpl.onTimeSelectClick(v);
            }
        } else if (v.getId() == R.id.tv_zlhtczfs_info) {
            if (mImpl != null) {
                // Indexes 1 and 2 are the zlhtWay codes that checkData writes back and bindData
                // decodes.
                List<ComBottomSheetData> data = new ArrayList<>();
                data.add(new ComBottomSheetData(1, "原租赁合同在有效期内对买方有效"));
                data.add(new ComBottomSheetData(2, "交付买方前解除租赁合同"));
                mImpl.onItemSelectClick(v, data, "租赁合同处理方式");
            }
        }
    }
}
