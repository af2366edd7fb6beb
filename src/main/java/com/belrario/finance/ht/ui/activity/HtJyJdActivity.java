/*
 * Edits the transaction-milestone part of a contract bean that arrives through the launching
 * Intent, and returns the updated bean as the activity result. onCreate reads the bean, binds the
 * views, attaches listeners and then fills in saved values. After that, initCityView decides which
 * of the many fields are shown, using the house's city code, its cqzk and slfs values and the tags
 * already picked in other fields. Every picker selection and the checkbox rerun initCityView, so
 * dependent fields appear or disappear. On save, getHtJyjdInfo copies field values into the
 * milestone bean and blanks most hidden ones, check rejects visible fields that hold exactly 0,
 * and the bean is sent back under the key bean.
 */
package com.belrario.finance.ht.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonCheckBoxLabelView;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.ht.bean.HtInfoBean;
import com.belrario.finance.ht.bean.HtJyjdInfo;
import com.belrario.finance.ht.data.HtData;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.utils.DateUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.data.HtCityData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 编辑交易节点信息
 */
public class HtJyJdActivity extends BaseActivity implements OnNoDoubleClick {

    private ImageView mLeftBtn;
    private TextView mBtnSaveDraft;
    /**
     * Payment-method picker. Its tag ("1" or "2") is read by most visibility rules in
     * initCityView, so changing it reshapes almost the whole form.
     */
    private CommonTextLabelView mLayoutFkfs;
    /**
     * Picker whose tag several amount and date rules below read when the payment tag is "1". It
     * must therefore be settled before those rules run.
     */
    private CommonTextLabelView mLayoutZffkfs;
    private CommonInputLabelView mLayoutJgfkje;
    private CommonInputLabelView mLayoutSlgzqx;
    private CommonTextLabelView mLayoutJgfkDate;
    private CommonTextLabelView mLayoutSlgzDate;
    private CommonInputLabelView mLayoutWcslqx;
    private CommonTextLabelView mLayoutBlghDate;
    private CommonTextLabelView mLayoutWcslDate;
    private CommonTextLabelView mLayoutSqajDate;
    private CommonTextLabelView mLayoutSqkzffs;
    private CommonTextLabelView mLayoutSqkjgDate;
    private CommonTextLabelView mLayoutSqkhzsj;
    private CommonInputLabelView mLayoutSqkhzsjQt;
    private CommonInputLabelView mLayoutSqkjgje;
    private CommonInputLabelView mLayoutSqkhzje;
    private CommonInputLabelView mLayoutSqkschzje;
    private CommonInputLabelView mLayoutDjghzfje;
    private CommonInputLabelView mLayoutLqxzzfje;
    private CommonInputLabelView mLayoutLqxzzfsqkje;
    private CommonInputLabelView mLayoutHkqcDay;
    private CommonTextLabelView mLayoutSqajfs;
    private CommonInputLabelView mLayoutSqgjjdkqx;
    private CommonTextLabelView mLayoutAjfkfs;
    /**
     * Checkbox whose getCheckBox value is a string compared with "1" and "2". It selects which
     * list getSqkzffsList offers and feeds several visibility rules.
     */
    private CommonCheckBoxLabelView mLayoutKhInfoSfjgzjlc;
    private CommonInputLabelView mLayoutDkbzfkqx;
    private CommonInputLabelView mLayoutGjjdkqx;
    private CommonTextLabelView mLayoutGjjdksqDate;
    private CommonInputLabelView mLayoutGhhzsqkje;
    private CommonInputLabelView mLayoutGhhzfkje;
    /**
     * Redemption-method picker. Its selection is also written straight into houseInfo.slfs,
     * because initCityView reads slfs from the house bean rather than from this view.
     */
    private CommonTextLabelView mLayoutHouseInfoSlfs;
    /**
     * Date picker, rebuilt from scratch on every date-field tap by initTimePicker, so it always
     * writes into the view that was last tapped.
     */
    private TimePickerView pvTime;
    /**
     * Whole contract bean received from the caller. Its houseInfo supplies city, cqzk and slfs for
     * every visibility rule, and the same object is returned by save.
     */
    private HtInfoBean mHtInfoBean;
    /**
     * Saved milestone data taken from mHtInfoBean.jyInfo. When it is non-null, setData restores
     * fields from it; getHtJyjdInfo creates it if it is still null at save time.
     */
    private HtJyjdInfo mHtJyjdInfo;
    private CommonInputLabelView mLayoutSqkjgqx;
    private CommonInputLabelView mLayoutBlghqx;
    private CommonInputLabelView mLayoutBlwqfkje;
    private CommonTextLabelView mLayoutWczsDate;
    private CommonTextLabelView mLayoutWcdbslDate;
    private CommonTextLabelView mLayoutFwszqy;
    private CommonTextLabelView mLayoutWqrq;
    private CommonTextLabelView mLayoutSqyhdkrq;
    private CommonInputLabelView mLayoutSqyhdkqs;//申请贷款期数
    private CommonInputLabelView mLayoutKhyhdkje;//客户银行贷款金额
    private CommonInputLabelView mLayoutWczsqx;//完成自赎期限
    private CommonInputLabelView mLayoutWcdbslqx;//完成担保赎楼期限
    private CommonInputLabelView mLayoutDbsbzsqx;//担保赎楼不成功完成自赎期限
    private CommonInputLabelView mLayoutSqajqx;//申请按揭期限
    private CommonInputLabelView mLayoutGjjdkfkqx;//公积金贷款不通过一次性付款期限
    private CommonInputLabelView mLayoutDkspzfsqk;//贷款审批支付首期款
    private CommonInputLabelView mLayoutDjghsqkje;//登记过户支付首期款
    private CommonInputLabelView mLayoutGjjdktgqx;//公积金贷款通过期限
    private CommonInputLabelView mLayoutHqghhzfkje;//拿到过户回执当天支付房款（不含定金）
    private CommonInputLabelView mLayoutZxhqdkqx;//注销后取得贷款证期限
    private CommonInputLabelView mLayoutZxsldydjqx;//注销首楼抵押登记最晚期限
    private CommonInputLabelView mLayoutPhsldkqx;//偿还首楼贷款最晚时限
    private CommonInputLabelView mLayoutDbsldjqx;//担保赎楼抵押登记最长时限
    private CommonInputLabelView mLayoutGjjdksbxsqx;//公积金贷款审批驳回，和一次性付款同步执行期限
    private CommonInputLabelView mLayoutSysqkje;//剩余首期款金额
    private CommonTextLabelView mLayoutSysqkzfsj;//剩余首期款支付时间
    private CommonTextLabelView mLayoutSysqkzfsjqt;//剩余首期款其他支付时间
    private CommonTextLabelView mLayoutDkbzfkfs;//贷款不足以支付房款处理方式
    /**
     * The only input that gets an InputTextWatcher of type 0, so a leading zero here is not
     * collapsed. Its text is saved as yzReturnPaidType.
     */
    private CommonInputLabelView mLayoutThklb;//贷款不足支付处理方式-退回类型
    /**
     * Registered for clicks and opens a type 0 date picker, but no rule in initCityView changes
     * its visibility.
     */
    private CommonTextLabelView mLayoutMfjffcsj;//不可抗力相关时间
    private CommonInputLabelView mLayoutBkkllxhtzmqx;//不可抗力相关期限
    /**
     * Set by clicks, typing, checkbox changes and some picker methods, and cleared at the end of
     * setData. While it is true, back and the left button show the save prompt instead of closing.
     */
    private boolean isChanged = false;

    /**
     * Launches the editor for a result. The bean travels as a Serializable extra under
     * mHtInfoBean, the key onCreate reads; the edited bean comes back under bean with RESULT_OK.
     */
    public static void startActivityResult(Activity activity, int requestCode, HtInfoBean htInfoBean) {
        Intent intent = new Intent(activity, HtJyJdActivity.class);
        intent.putExtra("mHtInfoBean", htInfoBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up any view ids.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ht_jy_jd);
        // Dark status-bar icons on a white status bar, with the content fitted below the system
        // bars.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        // The bean is deserialized from the extra. initView and initCityView then dereference
        // mHtInfoBean.houseInfo directly.
        mHtInfoBean = (HtInfoBean) getIntent().getSerializableExtra("mHtInfoBean");
        if (mHtInfoBean != null) {
            // mHtJyjdInfo stays null when the bean has no milestone data, which sends setData down
            // its empty path.
            mHtJyjdInfo = mHtInfoBean.jyInfo;
        }
        // Order matters: views must exist before listeners are attached, and watchers must be
        // attached before setData, whose writes end with isChanged being reset.
        initView();
        setListener();
        setData();
    }

    /**
     * Binds every field and applies the two visibility rules that depend only on the house bean.
     * Every other rule is left to initCityView.
     */
    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        TextView topTitle = findViewById(R.id.topTitle);
        mBtnSaveDraft = findViewById(R.id.btn_save_draft);
        mLayoutFkfs = findViewById(R.id.layout_fkfs);
        mLayoutFwszqy = findViewById(R.id.layout_fwszqy);
        mLayoutWqrq = findViewById(R.id.layout_wqrq);
        mLayoutZffkfs = findViewById(R.id.layout_zffkfs);
        mLayoutJgfkje = findViewById(R.id.layout_jgfkje);
        mLayoutJgfkDate = findViewById(R.id.layout_jgfkDate);
        mLayoutSlgzDate = findViewById(R.id.layout_slgzDate);
        mLayoutSlgzqx = findViewById(R.id.layout_slgzqx);
        mLayoutBlghDate = findViewById(R.id.layout_blghDate);
        mLayoutSqajDate = findViewById(R.id.layout_sqajDate);
        mLayoutSqkzffs = findViewById(R.id.layout_sqkzffs);
        mLayoutSqkjgDate = findViewById(R.id.layout_sqkjgDate);
        mLayoutSqkhzsj = findViewById(R.id.layout_sqkhzsj);
        mLayoutSqkhzsjQt = findViewById(R.id.layout_sqkhzsj_qt);
        mLayoutSqkjgje = findViewById(R.id.layout_sqkjgje);
        mLayoutSqkhzje = findViewById(R.id.layout_sqkhzje);
        mLayoutSqkschzje = findViewById(R.id.layout_sqkschzje);
        mLayoutDjghzfje = findViewById(R.id.layout_djghzfje);
        mLayoutLqxzzfje = findViewById(R.id.layout_lqxzzfje);
        mLayoutLqxzzfsqkje = findViewById(R.id.layout_lqxzzfsqkje);
        mLayoutHkqcDay = findViewById(R.id.layout_hkqcDay);
        mLayoutSqajfs = findViewById(R.id.layout_sqajfs);
        mLayoutSqgjjdkqx = findViewById(R.id.layout_sqgjjdkqx);
        mLayoutAjfkfs = findViewById(R.id.layout_ajfkfs);
        mLayoutKhInfoSfjgzjlc = findViewById(R.id.layout_kh_info_sfjgzjlc);
        mLayoutDkbzfkqx = findViewById(R.id.layout_dkbzfkqx);
        mLayoutGjjdkqx = findViewById(R.id.layout_gjjdkqx);
        mLayoutGjjdksqDate = findViewById(R.id.layout_gjjdksqDate);
        mLayoutGhhzsqkje = findViewById(R.id.layout_ghhzsqkje);
        mLayoutGhhzfkje = findViewById(R.id.layout_ghhzfkje);
        mLayoutWcslDate = findViewById(R.id.layout_wcslDate);
        mLayoutSqkjgqx = findViewById(R.id.layout_sqkjgqx);
        mLayoutBlghqx = findViewById(R.id.layout_blghqx);
        mLayoutBlwqfkje = findViewById(R.id.layout_blwqfkje);
        mLayoutWcslqx = findViewById(R.id.layout_wcslqx);
        mLayoutSqyhdkrq = findViewById(R.id.layout_sqyhdkrq);
        mLayoutSqyhdkqs = findViewById(R.id.layout_sqyhdkqs);
        mLayoutKhyhdkje = findViewById(R.id.layout_khyhdkje);
        mLayoutWczsqx = findViewById(R.id.layout_wczsqx);
        mLayoutWcdbslqx = findViewById(R.id.layout_wcdbslqx);
        mLayoutDbsbzsqx = findViewById(R.id.layout_dbsbzsqx);
        mLayoutSqajqx = findViewById(R.id.layout_sqajqx);
        mLayoutGjjdkfkqx = findViewById(R.id.layout_gjjdkfkqx);
        mLayoutDkspzfsqk = findViewById(R.id.layout_dkspzfsqk);
        mLayoutWczsDate = findViewById(R.id.layout_wczsDate);
        mLayoutWcdbslDate = findViewById(R.id.layout_wcdbslDate);
        mLayoutDjghsqkje = findViewById(R.id.layout_djghsqkje);
        mLayoutGjjdktgqx = findViewById(R.id.layout_gjjdktgqx);
        mLayoutHqghhzfkje = findViewById(R.id.layout_hqghhzfkje);
        mLayoutZxhqdkqx = findViewById(R.id.layout_zxhqdkqx);
        mLayoutZxsldydjqx = findViewById(R.id.layout_zxsldydjqx);
        mLayoutPhsldkqx = findViewById(R.id.layout_phsldkqx);
        mLayoutDbsldjqx = findViewById(R.id.layout_dbsldjqx);
        mLayoutGjjdksbxsqx = findViewById(R.id.layout_gjjdksbxsqx);
        mLayoutSysqkje = findViewById(R.id.layout_sysqkje);
        mLayoutSysqkzfsj = findViewById(R.id.layout_sysqkzfsj);
        mLayoutSysqkzfsjqt = findViewById(R.id.layout_sysqkzfsjqt);
        mLayoutHouseInfoSlfs = findViewById(R.id.layout_house_info_slfs);
        mLayoutDkbzfkfs = findViewById(R.id.layout_dkbzfkfs);
        mLayoutThklb = findViewById(R.id.layout_thklb);
        mLayoutMfjffcsj = findViewById(R.id.layout_mfjffcsj);
        mLayoutBkkllxhtzmqx = findViewById(R.id.layout_bkkllxhtzmqx);

        topTitle.setText("完善交易节点信息");
        // Makes the title text bold through the shared text helper.
        TextViewUtils.setBoldText(topTitle);

        // Visibility for the redemption-completion date is set only here, from city set membership
        // and cqzk "2". initCityView never revisits it, so it stays fixed while the screen is
        // open.
        if (HtCityData.jy_wcslDateCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk))
            mLayoutWcslDate.setVisibility(View.VISIBLE);
        // The redemption-deadline input follows the same one-time rule, with its own city set.
        if (HtCityData.jy_wcslqxCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk))
            mLayoutWcslqx.setVisibility(View.VISIBLE);
    }

    /**
     * Wires one shared no-double-click listener to every tappable field, a zero-collapsing watcher
     * to the inputs, and a checkbox callback.
     */
    private void setListener() {
        // One listener instance serves all views; onNoDoubleClick tells them apart by view id.
        NoDoubleClickListener l = new NoDoubleClickListener(this);
        mLayoutFkfs.setOnClickListener(l);
        mLayoutZffkfs.setOnClickListener(l);
        mLayoutJgfkDate.setOnClickListener(l);
        mLayoutBlghDate.setOnClickListener(l);
        mLayoutSqajDate.setOnClickListener(l);
        mLayoutSqkzffs.setOnClickListener(l);
        mLeftBtn.setOnClickListener(l);
        mBtnSaveDraft.setOnClickListener(l);
        mLayoutWqrq.setOnClickListener(l);
        mLayoutSlgzDate.setOnClickListener(l);
        mLayoutSqkjgDate.setOnClickListener(l);
        mLayoutSqkhzsj.setOnClickListener(l);
        mLayoutSqajfs.setOnClickListener(l);
        mLayoutAjfkfs.setOnClickListener(l);
        mLayoutGjjdksqDate.setOnClickListener(l);
        mLayoutWcslDate.setOnClickListener(l);
        mLayoutSqyhdkrq.setOnClickListener(l);
        mLayoutWczsDate.setOnClickListener(l);
        mLayoutWcdbslDate.setOnClickListener(l);
        mLayoutFwszqy.setOnClickListener(l);
        mLayoutSysqkzfsj.setOnClickListener(l);
        mLayoutHouseInfoSlfs.setOnClickListener(l);
        mLayoutSysqkzfsjqt.setOnClickListener(l);
        mLayoutDkbzfkfs.setOnClickListener(l);
        mLayoutMfjffcsj.setOnClickListener(l);

        // Type 1 watchers collapse entries such as 05 to 0. Each watcher also marks the form
        // changed and manages its view's placeholder.
        mLayoutSysqkje.addTextChangedListener(new InputTextWatcher(mLayoutSysqkje, 1));
        mLayoutHkqcDay.addTextChangedListener(new InputTextWatcher(mLayoutHkqcDay, 1));
        mLayoutJgfkje.addTextChangedListener(new InputTextWatcher(mLayoutJgfkje, 1));
        mLayoutSlgzqx.addTextChangedListener(new InputTextWatcher(mLayoutSlgzqx, 1));
        mLayoutSqkjgje.addTextChangedListener(new InputTextWatcher(mLayoutSqkjgje, 1));
        mLayoutSqkhzje.addTextChangedListener(new InputTextWatcher(mLayoutSqkhzje, 1));
        mLayoutSqkschzje.addTextChangedListener(new InputTextWatcher(mLayoutSqkschzje, 1));
        mLayoutDjghzfje.addTextChangedListener(new InputTextWatcher(mLayoutDjghzfje, 1));
        mLayoutLqxzzfje.addTextChangedListener(new InputTextWatcher(mLayoutLqxzzfje, 1));
        mLayoutLqxzzfsqkje.addTextChangedListener(new InputTextWatcher(mLayoutLqxzzfsqkje, 1));
        mLayoutSqgjjdkqx.addTextChangedListener(new InputTextWatcher(mLayoutSqgjjdkqx, 1));
        mLayoutDkbzfkqx.addTextChangedListener(new InputTextWatcher(mLayoutDkbzfkqx, 1));
        mLayoutGjjdkqx.addTextChangedListener(new InputTextWatcher(mLayoutGjjdkqx, 1));
        mLayoutGhhzsqkje.addTextChangedListener(new InputTextWatcher(mLayoutGhhzsqkje, 1));
        mLayoutGhhzfkje.addTextChangedListener(new InputTextWatcher(mLayoutGhhzfkje, 1));
        mLayoutSqkjgqx.addTextChangedListener(new InputTextWatcher(mLayoutSqkjgqx, 1));
        mLayoutBlghqx.addTextChangedListener(new InputTextWatcher(mLayoutBlghqx, 1));
        mLayoutBlwqfkje.addTextChangedListener(new InputTextWatcher(mLayoutBlwqfkje, 1));
        mLayoutWcslqx.addTextChangedListener(new InputTextWatcher(mLayoutWcslqx, 1));
        mLayoutKhyhdkje.addTextChangedListener(new InputTextWatcher(mLayoutKhyhdkje, 1));
        mLayoutWczsqx.addTextChangedListener(new InputTextWatcher(mLayoutWczsqx, 1));
        mLayoutWcdbslqx.addTextChangedListener(new InputTextWatcher(mLayoutWcdbslqx, 1));
        mLayoutDbsbzsqx.addTextChangedListener(new InputTextWatcher(mLayoutDbsbzsqx, 1));
        mLayoutSqajqx.addTextChangedListener(new InputTextWatcher(mLayoutSqajqx, 1));
        mLayoutGjjdkfkqx.addTextChangedListener(new InputTextWatcher(mLayoutGjjdkfkqx, 1));
        mLayoutDkspzfsqk.addTextChangedListener(new InputTextWatcher(mLayoutDkspzfsqk, 1));
        mLayoutDjghsqkje.addTextChangedListener(new InputTextWatcher(mLayoutDjghsqkje, 1));
        mLayoutGjjdktgqx.addTextChangedListener(new InputTextWatcher(mLayoutGjjdktgqx, 1));
        mLayoutHqghhzfkje.addTextChangedListener(new InputTextWatcher(mLayoutHqghhzfkje, 1));
        mLayoutZxhqdkqx.addTextChangedListener(new InputTextWatcher(mLayoutZxhqdkqx, 1));
        mLayoutZxsldydjqx.addTextChangedListener(new InputTextWatcher(mLayoutZxsldydjqx, 1));
        mLayoutPhsldkqx.addTextChangedListener(new InputTextWatcher(mLayoutPhsldkqx, 1));
        mLayoutDbsldjqx.addTextChangedListener(new InputTextWatcher(mLayoutDbsldjqx, 1));
        mLayoutGjjdksbxsqx.addTextChangedListener(new InputTextWatcher(mLayoutGjjdksbxsqx, 1));
        mLayoutSqyhdkqs.addTextChangedListener(new InputTextWatcher(mLayoutSqyhdkqs, 1));
        // Type 0 skips zero collapsing, so a value typed here keeps its leading zero.
        mLayoutThklb.addTextChangedListener(new InputTextWatcher(mLayoutThklb, 0));
        mLayoutBkkllxhtzmqx.addTextChangedListener(new InputTextWatcher(mLayoutBkkllxhtzmqx, 1));

        mLayoutKhInfoSfjgzjlc.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int type) {
                // Toggling the checkbox counts as an edit even though it opens no picker.
                isChanged = true;
                // 勾选变化后清空支付首期款方式并刷新联动字段
                mLayoutSqkzffs.initContent("");
                mLayoutSqkzffs.initContentTag("");
                // The checkbox value decides which sqkzffs options exist and feeds several rules,
                // so visibility is recomputed without restoring saved values.
                initCityView(false);

            }
        });
    }

    /**
     * Restores saved values when a milestone bean exists, then computes visibility. Only the first
     * call into initCityView passes true, so saved data is copied into fields once.
     */
    private void setData() {
        if (mHtJyjdInfo != null) {
            // The payment tag is restored before initCityView because nearly every rule in it
            // reads this tag.
            mLayoutFkfs.initContent(HtData.getFkFsStr(mHtJyjdInfo.fkfs));
            mLayoutFkfs.initContentTag(mHtJyjdInfo.fkfs);
            mLayoutWqrq.initContent(mHtJyjdInfo.wqDate);
            // Filled regardless of city; initView has already decided whether it is visible.
            mLayoutWcslDate.initContent(mHtJyjdInfo.wcslDate);
            mLayoutWcslqx.initContent(mHtJyjdInfo.wcslqx);
            // true only here, and only when mHtJyjdInfo is non-null. This matters because the
            // isFirst branches of initCityView read fields of mHtJyjdInfo.
            initCityView(true);
            // The household-move deadline has no visibility rule in initCityView, so it is filled
            // here directly.
            mLayoutHkqcDay.initContent(mHtJyjdInfo.hkqcDay);
        } else {
            // With no saved milestone data, visibility is computed from the house bean alone and
            // nothing is restored.
            initCityView(false);
        }
        // Cleared after population so that loading saved values does not count as an edit and
        // trigger the save prompt on exit.
        isChanged = false;
    }

    /**
     * Routes taps: the left button asks or closes, the save button saves, and any other tap marks
     * the form changed before opening a list or date picker.
     */
    @Override
    public void onNoDoubleClick(View view) {
        if (view.getId() == R.id.leftBtn) {
            // Closes immediately only if nothing was touched; otherwise the user chooses between
            // saving and leaving.
            if (isChanged)
                showReturnDialog();
            else
                finish();
        } else if (view.getId() == R.id.btn_save_draft) {
            save();
        } else {
            // Set before the picker opens, so even a tap followed by closing the picker without a
            // choice counts as a change.
            isChanged = true;
            if (view.getId() == R.id.layout_fkfs) {
                getFkFsList();
            } else if (view.getId() == R.id.layout_fwszqy) {
                getFwszqyList();
            } else if (view.getId() == R.id.layout_zffkfs) {
                getZffkfsList();
            } else if (view.getId() == R.id.layout_jgfkDate) {
                // Type 1 limits the date to today onward. It is used for the supervised-payment,
                // transfer and mortgage-application dates; the other date fields use type 0.
                initTimePicker(view, 1);
                // initTimePicker always assigns pvTime, so this null check only guards the show
                // call.
                if (pvTime != null)
                    pvTime.show();
            } else if (view.getId() == R.id.layout_blghDate) {
                initTimePicker(view, 1);
                if (pvTime != null)
                    pvTime.show();
            } else if (view.getId() == R.id.layout_sqajDate) {
                initTimePicker(view, 1);
                if (pvTime != null)
                    pvTime.show();
            } else if (view.getId() == R.id.layout_sqkzffs) {
                getSqkzffsList();
            } else if (view.getId() == R.id.layout_wqrq) {
                initTimePicker(view, 0);
                if (pvTime != null)
                    pvTime.show();
            } else if (view.getId() == R.id.layout_slgzDate) {
                initTimePicker(view, 0);
                if (pvTime != null)
                    pvTime.show();
            } else if (view.getId() == R.id.layout_sqkjgDate) {
                initTimePicker(view, 0);
                if (pvTime != null)
                    pvTime.show();
            } else if (view.getId() == R.id.layout_sqkhzsj) {
                getSqkhzsjList();
            } else if (view.getId() == R.id.layout_sqajfs) {
                getSqajfsList();
            } else if (view.getId() == R.id.layout_ajfkfs) {
                getAjfkfsList();
            } else if (view.getId() == R.id.layout_gjjdksqDate) {
                initTimePicker(view, 0);
                if (pvTime != null)
                    pvTime.show();
            } else if (view.getId() == R.id.layout_wcslDate) {
                initTimePicker(view, 0);
                if (pvTime != null)
                    pvTime.show();
            } else if (view.getId() == R.id.layout_sqyhdkrq) {
                initTimePicker(view, 0);
                if (pvTime != null)
                    pvTime.show();
            } else if (view.getId() == R.id.layout_wczsDate) {
                initTimePicker(view, 0);
                if (pvTime != null)
                    pvTime.show();
            } else if (view.getId() == R.id.layout_wcdbslDate) {
                initTimePicker(view, 0);
                if (pvTime != null)
                    pvTime.show();
            } else if (view.getId() == R.id.layout_sysqkzfsj) {
                getSysqkzfsjList();
            } else if (view.getId() == R.id.layout_house_info_slfs) {
                getShuLouWayList();
            } else if (view.getId() == R.id.layout_sysqkzfsjqt) {
                initTimePicker(view, 0);
                if (pvTime != null)
                    pvTime.show();
            } else if (view.getId() == R.id.layout_dkbzfkfs) {
                getDkbzfkfsList();
            } else if (view.getId() == R.id.layout_mfjffcsj) {
                initTimePicker(view, 0);
                if (pvTime != null)
                    pvTime.show();
            }
        }
    }

    /**
     * Offers the redemption methods for the house's city and the current payment tag. Because the
     * options depend on the payment tag, the payment tag must be chosen first for the list to
     * match.
     */
    private void getShuLouWayList() {
        isChanged = true;
        // A null or empty payment tag is passed through unchanged to the data helper.
        List<ComBottomSheetData> comBottomSheetData = HtData.getShuLouWayList(mHtInfoBean.houseInfo.cityId, mLayoutFkfs.getContentTag());
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                mLayoutHouseInfoSlfs.initContent(comBottomSheetData.get(options1).getLable());
                mLayoutHouseInfoSlfs.initContentTag(comBottomSheetData.get(options1).getTag());
                // Written back to the house bean because the slfs rules in initCityView, such as
                // the self-redemption and guarantee deadlines, read houseInfo.slfs rather than
                // this view.
                mHtInfoBean.houseInfo.slfs = mLayoutHouseInfoSlfs.getContentTag();
                // Reruns every visibility rule with the new slfs. Fields that disappear keep their
                // text but are blanked at save time.
                initCityView(false);
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("赎楼方式")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        // The data list is set after create, and setSelectText highlights the entry whose label
        // matches the current content.
        fragment.setListData(comBottomSheetData);
        fragment.setSelectText(mLayoutHouseInfoSlfs.getContent());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Lists payment times for the remaining first payment in the house's city. Choosing one reruns
     * initCityView, which shows the free-date field when the chosen label is 其他.
     */
    private void getSysqkzfsjList() {
        List<ComBottomSheetData> comBottomSheetData = HtData.getSysqkzfsjList(mHtInfoBean.houseInfo.cityId);
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                // The label is shown and the tag is kept. getHtJyjdInfo saves the tag, while
                // initCityView tests the label against 其他.
                mLayoutSysqkzfsj.initContent(comBottomSheetData.get(options1).getLable());
                mLayoutSysqkzfsj.initContentTag(comBottomSheetData.get(options1).getTag());
                initCityView(false);
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("剩余首期款支付时间")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        fragment.setListData(comBottomSheetData);
        fragment.setSelectText(mLayoutSysqkzfsj.getContent());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Lists the buyer's mortgage payment methods for the city. Its tag ("1", "2" or "3") drives
     * many later rules, including the loan dates, the loan deadlines and sqkzffs.
     */
    private void getAjfkfsList() {
        List<ComBottomSheetData> comBottomSheetData = HtData.getAjfkfsList(mHtInfoBean.houseInfo.cityId);
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                mLayoutAjfkfs.initContent(comBottomSheetData.get(options1).getLable());
                mLayoutAjfkfs.initContentTag(comBottomSheetData.get(options1).getTag());
                initCityView(false);
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("买方按揭付款方式")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        fragment.setListData(comBottomSheetData);
        fragment.setSelectText(mLayoutAjfkfs.getContent());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Lists mortgage application methods for the city. Tag "1" unlocks the bank-loan date, term
     * and amount fields; tag "2" unlocks the provident-fund deadline and date fields.
     */
    private void getSqajfsList() {
        List<ComBottomSheetData> comBottomSheetData = HtData.getSqajfsList(mHtInfoBean.houseInfo.cityId);
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                mLayoutSqajfs.initContent(comBottomSheetData.get(options1).getLable());
                mLayoutSqajfs.initContentTag(comBottomSheetData.get(options1).getTag());
                initCityView(false);
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("申请按揭方式")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        fragment.setListData(comBottomSheetData);
        fragment.setSelectText(mLayoutSqajfs.getContent());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Lists first-payment swap times for the city. After the rerun, a label of 其他 makes the
     * free-text field beside it visible.
     */
    private void getSqkhzsjList() {
        List<ComBottomSheetData> comBottomSheetData = HtData.getSqkhzsjList(mHtInfoBean.houseInfo.cityId);
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                mLayoutSqkhzsj.initContent(comBottomSheetData.get(options1).getLable());
                mLayoutSqkhzsj.initContentTag(comBottomSheetData.get(options1).getTag());
                initCityView(false);
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("首期款互转时间")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        fragment.setListData(comBottomSheetData);
        fragment.setSelectText(mLayoutSqkhzsj.getContent());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Offers the payment methods, a list that does not depend on the city. Reselecting the current
     * entry is ignored, so visibility is only recomputed on a real change.
     */
    private void getFkFsList() {
        List<ComBottomSheetData> comBottomSheetData = HtData.getFkFsList();
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                // Compares the chosen tag with the current tag; an equal tag leaves the dependent
                // fields untouched.
                if (!comBottomSheetData.get(options1).getTag().equals(mLayoutFkfs.getContentTag())) {
                    mLayoutFkfs.initContent(comBottomSheetData.get(options1).getLable());
                    mLayoutFkfs.initContentTag(comBottomSheetData.get(options1).getTag());
                    initCityView(false);
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("买方付款方式")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        fragment.setListData(comBottomSheetData);
        fragment.setSelectText(mLayoutFkfs.getContent());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Lists house areas for the city. The area tag is read by the Jiangmen mortgage-method rule, a
     * mortgage-date rule and a provident-fund deadline rule.
     */
    private void getFwszqyList() {
        List<ComBottomSheetData> comBottomSheetData = HtData.getFwszqyList(mHtInfoBean.houseInfo.cityId);
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                // Only a different area triggers the rerun, which matches the payment-method
                // picker.
                if (!comBottomSheetData.get(options1).getTag().equals(mLayoutFwszqy.getContentTag())) {
                    mLayoutFwszqy.initContent(comBottomSheetData.get(options1).getLable());
                    mLayoutFwszqy.initContentTag(comBottomSheetData.get(options1).getTag());
                    initCityView(false);
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("房屋所在区域")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        fragment.setListData(comBottomSheetData);
        fragment.setSelectText(mLayoutFwszqy.getContent());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Lists payment methods for the price (deposit excluded) in the city. Its tag chooses between
     * the supervised-amount and staged-payment fields when the payment tag is "1".
     */
    private void getZffkfsList() {

        List<ComBottomSheetData> comBottomSheetData = HtData.getZffkfsList(mHtInfoBean.houseInfo.cityId);
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                if (!comBottomSheetData.get(options1).getTag().equals(mLayoutZffkfs.getContentTag())) {
                    mLayoutZffkfs.initContent(comBottomSheetData.get(options1).getLable());
                    mLayoutZffkfs.initContentTag(comBottomSheetData.get(options1).getTag());
                    initCityView(false);
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("支付房款（不含定金）方式")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        fragment.setListData(comBottomSheetData);
        fragment.setSelectText(mLayoutZffkfs.getContent());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * The offered first-payment methods depend on both city and checkbox state. For this reason
     * the checkbox callback clears this field, so that a value from the other list cannot stay
     * selected.
     */
    private void getSqkzffsList() {
        List<ComBottomSheetData> comBottomSheetData = HtData.getSqkzffsList(mHtInfoBean.houseInfo.cityId, mLayoutKhInfoSfjgzjlc.getCheckBox());
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                // Only a changed tag reruns visibility. Tags "1", "2" and "3" each unlock
                // different amount and date fields below.
                if (!comBottomSheetData.get(options1).getTag().equals(mLayoutSqkzffs.getContentTag())) {
                    mLayoutSqkzffs.initContent(comBottomSheetData.get(options1).getLable());
                    mLayoutSqkzffs.initContentTag(comBottomSheetData.get(options1).getTag());
                    initCityView(false);
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("支付首期款方式")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        fragment.setListData(comBottomSheetData);
        fragment.setSelectText(mLayoutSqkzffs.getContent());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Lists the ways to handle a loan that cannot cover the price. Unlike the other pickers, it
     * does not rerun initCityView; it only toggles the refund-type field.
     */
    private void getDkbzfkfsList() {
        isChanged = true;
        List<ComBottomSheetData> comBottomSheetData = HtData.getDkbzfkfsList();
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                mLayoutDkbzfkfs.initContent(comBottomSheetData.get(options1).getLable());
                mLayoutDkbzfkfs.initContentTag(comBottomSheetData.get(options1).getTag());
                // Tag "2" shows the refund-type input; any other choice hides it. Hiding it makes
                // getHtJyjdInfo save an empty refund type.
                if ("2".equals(comBottomSheetData.get(options1).getTag())) {
                    mLayoutThklb.setVisibility(View.VISIBLE);
                } else
                    mLayoutThklb.setVisibility(View.GONE);
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("贷款不足以支付房款处理方式")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        fragment.setListData(comBottomSheetData);
        fragment.setSelectText(mLayoutDkbzfkfs.getContent());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    // 按城市和已选条件切换各字段的显示；isFirst 时回填已保存的数据
    private void initCityView(boolean isFirst)
    {

        // Redemption method is shown for listed cities only when cqzk is "2" and some payment tag
        // has been chosen, because its option list depends on that tag.
        if (HtCityData.jy_slfsCity.contains(mHtInfoBean.houseInfo.cityId)) {
            if ("2".equals(mHtInfoBean.houseInfo.cqzk) && !TextUtils.isEmpty(mLayoutFkfs.getContentTag())) {
                mLayoutHouseInfoSlfs.setVisibility(View.VISIBLE);
                if (isFirst) {
                    // The saved slfs is turned into a label with the same city and payment tag
                    // used to build the picker list, so the label matches an offered option.
                    mLayoutHouseInfoSlfs.initContent(HtData.getShuLouWayStr(mHtInfoBean.houseInfo.cityId, mHtInfoBean.houseInfo.slfs, mLayoutFkfs.getContentTag()));
                    mLayoutHouseInfoSlfs.initContentTag(mHtInfoBean.houseInfo.slfs);
                }
            } else
                mLayoutHouseInfoSlfs.setVisibility(View.GONE);

        } else {
            mLayoutHouseInfoSlfs.setVisibility(View.GONE);
        }
        // House area appears only for listed cities with cqzk "2" and payment tag "2". It is
        // evaluated before the mortgage-method rule, which reads its tag for Jiangmen.
        if (HtCityData.jy_fwszqyCity.contains(mHtInfoBean.houseInfo.cityId)) {
            if ("2".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mLayoutFkfs.getContentTag())) {
                mLayoutFwszqy.setVisibility(View.VISIBLE);
                if (isFirst) {
                    mLayoutFwszqy.initContent(HtData.getFwszqyStr(mHtInfoBean.houseInfo.cityId, mHtJyjdInfo.fwszqy));
                    mLayoutFwszqy.initContentTag(mHtJyjdInfo.fwszqy);
                }
            } else
                mLayoutFwszqy.setVisibility(View.GONE);

        } else {
            mLayoutFwszqy.setVisibility(View.GONE);
        }
        // For payment tag "2" in listed cities the mortgage method is shown, except in 江门, where
        // area tag "1" is also required.
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_ajfkfsCity.contains(mHtInfoBean.houseInfo.cityId)) {
            if (HtCityData.getCityCode("江门").equals(mHtInfoBean.houseInfo.cityId)) {
                if ("1".equals(mLayoutFwszqy.getContentTag()))
                    mLayoutAjfkfs.setVisibility(View.VISIBLE);
                else
                    mLayoutAjfkfs.setVisibility(View.GONE);
            } else {
                mLayoutAjfkfs.setVisibility(View.VISIBLE);
            }
            // Restoring runs even when Jiangmen's area rule has just hidden the field, so the tag
            // is still loaded for the rules that follow.
            if (isFirst) {
                mLayoutAjfkfs.initContent(HtData.getAjfkfsStr(mHtInfoBean.houseInfo.cityId, mHtJyjdInfo.ajfkfs));
                mLayoutAjfkfs.initContentTag(mHtJyjdInfo.ajfkfs);
            }
        } else {
            mLayoutAjfkfs.setVisibility(View.GONE);
        }
        // The checkbox shows only for payment tag "2" in listed cities. It is restored before the
        // later rules read getCheckBox.
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_sfjgzjlcCity.contains(mHtInfoBean.houseInfo.cityId)) {
            mLayoutKhInfoSfjgzjlc.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutKhInfoSfjgzjlc.initContent(mHtJyjdInfo.sfjgzjlc);
            }
        } else {
            mLayoutKhInfoSfjgzjlc.setVisibility(View.GONE);
        }
        // The online-signing date has three alternative city sets, tried in order: one
        // unconditional, one needing cqzk "1", and one needing payment tag "1".
        if (HtCityData.jy_wqDateCity_tag1.contains(mHtInfoBean.houseInfo.cityId))
        {
            mLayoutWqrq.setVisibility(View.VISIBLE);
        } else if (HtCityData.jy_wqDateCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk))
        {
            mLayoutWqrq.setVisibility(View.VISIBLE);
        } else if (HtCityData.jy_wqDateCity_tag3.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutWqrq.setVisibility(View.VISIBLE);
        } else
            mLayoutWqrq.setVisibility(View.GONE);
        // Shown for payment tag "1" either in the two main city sets or, with cqzk "1", in the
        // tag1 set. It must be restored before the amount and date rules below read its tag.
        if ("1".equals(mLayoutFkfs.getContentTag()) && (HtCityData.jy_zffkfsCity.contains(mHtInfoBean.houseInfo.cityId) || HtCityData.jy_zffkfsZzCity.contains(mHtInfoBean.houseInfo.cityId))) {
            mLayoutZffkfs.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutZffkfs.initContent(HtData.getZffkfsStr(mHtInfoBean.houseInfo.cityId, mHtJyjdInfo.zffkfs));
                mLayoutZffkfs.initContentTag(mHtJyjdInfo.zffkfs);
            }
        } else if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_zffkfsCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk))
        {
            mLayoutZffkfs.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutZffkfs.initContent(HtData.getZffkfsStr(mHtInfoBean.houseInfo.cityId, mHtJyjdInfo.zffkfs));
                mLayoutZffkfs.initContentTag(mHtJyjdInfo.zffkfs);
            }
        } else
            mLayoutZffkfs.setVisibility(View.GONE);
        // Four city sets, checked in order, decide the supervised amount. The first needs only
        // payment tag "1"; the others add a zffkfs tag "1" or a cqzk condition. The first set that
        // matches wins.
        if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_jgfkjeCity.contains(mHtInfoBean.houseInfo.cityId))
        {
            mLayoutJgfkje.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutJgfkje.initContent(mHtJyjdInfo.jgfkje);
            }
        } else if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_jgfkjeCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutZffkfs.getContentTag()))
        {
            mLayoutJgfkje.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutJgfkje.initContent(mHtJyjdInfo.jgfkje);
            }
        } else if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_jgfkjeCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk))
        {
            mLayoutJgfkje.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutJgfkje.initContent(mHtJyjdInfo.jgfkje);
            }
        } else if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_jgfkjeCity_tag3.contains(mHtInfoBean.houseInfo.cityId)  && "1".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mLayoutZffkfs.getContentTag()))
        {
            mLayoutJgfkje.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutJgfkje.initContent(mHtJyjdInfo.jgfkje);
            }
        } else
            mLayoutJgfkje.setVisibility(View.GONE);
        // Five ordered branches for the supervised-payment date. Because tag3 needs only payment
        // tag "1", a city in several sets takes the first one whose extra conditions hold.
        if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_jgfkDateCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk))
        {
            mLayoutJgfkDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutJgfkDate.initContent(mHtJyjdInfo.jgfkDate);
            }
        } else if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_jgfkDateCity_tag4.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk))
        {
            mLayoutJgfkDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutJgfkDate.initContent(mHtJyjdInfo.jgfkDate);
            }
        } else if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_jgfkDateCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutZffkfs.getContentTag()))
        {
            mLayoutJgfkDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutJgfkDate.initContent(mHtJyjdInfo.jgfkDate);
            }
        } else if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_jgfkDateCity_tag3.contains(mHtInfoBean.houseInfo.cityId))
        {
            mLayoutJgfkDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutJgfkDate.initContent(mHtJyjdInfo.jgfkDate);
            }
        } else if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_jgfkDateCity_tag5.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mLayoutZffkfs.getContentTag()))
        {
            mLayoutJgfkDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutJgfkDate.initContent(mHtJyjdInfo.jgfkDate);
            }
        } else
            mLayoutJgfkDate.setVisibility(View.GONE);
        // Shown only with payment "1", cqzk "1" and zffkfs "2", which is the counterpart of the
        // supervised-amount branches that want zffkfs "1".
        if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_hqghhzfkjeCity.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mLayoutZffkfs.getContentTag()))//拿到过户回执当天支付房款（不含定金）金额
        {
            mLayoutHqghhzfkje.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutHqghhzfkje.initContent(mHtJyjdInfo.hqghhzfkje);
            }
        } else
            mLayoutHqghhzfkje.setVisibility(View.GONE);
        // Needs payment tag "1" and cqzk "2" in the notarisation-date city set.
        if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_slgzDateCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk))
        {
            mLayoutSlgzDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSlgzDate.initContent(mHtJyjdInfo.slgzDate);
            }
        } else
            mLayoutSlgzDate.setVisibility(View.GONE);
        // Three routes to the notarisation deadline: cqzk "2" with slfs "2", slfs "3" alone, or
        // houseMortgageStatus "3". All three are read from the house bean.
        if (HtCityData.jy_slgzqxCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mHtInfoBean.houseInfo.slfs))//赎楼公证期限
        {
            mLayoutSlgzqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSlgzqx.initContent(mHtJyjdInfo.slgzqx);
            }
        } else if (HtCityData.jy_slgzqxCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "3".equals(mHtInfoBean.houseInfo.slfs))
        {
            mLayoutSlgzqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSlgzqx.initContent(mHtJyjdInfo.slgzqx);
            }
        } else if (HtCityData.jy_slgzqxCity_tag3.contains(mHtInfoBean.houseInfo.cityId) && "3".equals(mHtInfoBean.houseInfo.houseMortgageStatus))
        {
            mLayoutSlgzqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSlgzqx.initContent(mHtJyjdInfo.slgzqx);
            }
        } else
            mLayoutSlgzqx.setVisibility(View.GONE);
        // The self-redemption, deregistration and loan-certificate deadlines below all need cqzk
        // "2" and slfs "1". The guarantee-related ones that follow need slfs "2".
        if (HtCityData.jy_wczsqxCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mHtInfoBean.houseInfo.slfs))//完成自赎期限
        {
            mLayoutWczsqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutWczsqx.initContent(mHtJyjdInfo.wczsqx);
            }
        } else
            mLayoutWczsqx.setVisibility(View.GONE);
        if (HtCityData.jy_zxhqdkqxCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mHtInfoBean.houseInfo.slfs))//注销后取得贷款证期限
        {
            mLayoutZxhqdkqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutZxhqdkqx.initContent(mHtJyjdInfo.zxhqdkqx);
            }
        } else
            mLayoutZxhqdkqx.setVisibility(View.GONE);
        if (HtCityData.jy_zxsldydjqxCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mHtInfoBean.houseInfo.slfs))//注销首楼抵押登记最晚期限
        {
            mLayoutZxsldydjqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutZxsldydjqx.initContent(mHtJyjdInfo.zxsldydjqx);
            }
        } else
            mLayoutZxsldydjqx.setVisibility(View.GONE);
        if (HtCityData.jy_phsldkqxCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mHtInfoBean.houseInfo.slfs))//偿还首楼贷款最晚期限
        {
            mLayoutPhsldkqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutPhsldkqx.initContent(mHtJyjdInfo.phsldkqx);
            }
        } else
            mLayoutPhsldkqx.setVisibility(View.GONE);
        if (HtCityData.jy_dbsldjqxCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mHtInfoBean.houseInfo.slfs))//担保赎楼抵押登记最长时限
        {
            mLayoutDbsldjqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutDbsldjqx.initContent(mHtJyjdInfo.dbsldjqx);
            }
        } else
            mLayoutDbsldjqx.setVisibility(View.GONE);

        if (HtCityData.jy_wcdbslqxCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mHtInfoBean.houseInfo.slfs))//完成担保赎楼期限
        {
            mLayoutWcdbslqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutWcdbslqx.initContent(mHtJyjdInfo.wcdbslqx);
            }
        } else
            mLayoutWcdbslqx.setVisibility(View.GONE);
        // Inside the outer city set, tag1 cities also require payment tag "1", while tag2 cities
        // do not. A city in the outer set but in neither sub-set leaves the field's visibility
        // unchanged.
        if (HtCityData.jy_wczsDateCity.contains(mHtInfoBean.houseInfo.cityId))//完成自赎日期
        {
            if (HtCityData.jy_wczsDateCity_tag1.contains(mHtInfoBean.houseInfo.cityId)) {
                if ("2".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mLayoutFkfs.getContentTag()) && "1".equals(mHtInfoBean.houseInfo.slfs))
                {
                    mLayoutWczsDate.setVisibility(View.VISIBLE);
                    if (isFirst) {
                        mLayoutWczsDate.initContent(mHtJyjdInfo.wczsDate);
                    }
                } else
                    mLayoutWczsDate.setVisibility(View.GONE);
            } else if (HtCityData.jy_wczsDateCity_tag2.contains(mHtInfoBean.houseInfo.cityId))
            {
                if ("2".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mHtInfoBean.houseInfo.slfs))
                {
                    mLayoutWczsDate.setVisibility(View.VISIBLE);
                    if (isFirst) {
                        mLayoutWczsDate.initContent(mHtJyjdInfo.wczsDate);
                    }
                } else
                    mLayoutWczsDate.setVisibility(View.GONE);
            }

        } else
            mLayoutWczsDate.setVisibility(View.GONE);
        // The guarantee-redemption date follows the same nested pattern as the self-redemption
        // date, but tests slfs "2" instead of "1".
        if (HtCityData.jy_wcdbslDateCity.contains(mHtInfoBean.houseInfo.cityId))//完成担保赎楼日期
        {
            if (HtCityData.jy_wcdbslDateCity_tag1.contains(mHtInfoBean.houseInfo.cityId)) {
                if ("2".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mLayoutFkfs.getContentTag()) && "2".equals(mHtInfoBean.houseInfo.slfs))
                {
                    mLayoutWcdbslDate.setVisibility(View.VISIBLE);
                    if (isFirst) {
                        mLayoutWcdbslDate.initContent(mHtJyjdInfo.wcdbslDate);
                    }
                } else
                    mLayoutWcdbslDate.setVisibility(View.GONE);
            } else if (HtCityData.jy_wcdbslDateCity_tag2.contains(mHtInfoBean.houseInfo.cityId))
            {
                if ("2".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mHtInfoBean.houseInfo.slfs))
                {
                    mLayoutWcdbslDate.setVisibility(View.VISIBLE);
                    if (isFirst) {
                        mLayoutWcdbslDate.initContent(mHtJyjdInfo.wcdbslDate);
                    }
                } else
                    mLayoutWcdbslDate.setVisibility(View.GONE);
            }

        } else
            mLayoutWcdbslDate.setVisibility(View.GONE);
        if (HtCityData.jy_dbsbzsqxCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mHtInfoBean.houseInfo.slfs))//担保赎楼不成功，完成自赎期限
        {
            mLayoutDbsbzsqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutDbsbzsqx.initContent(mHtJyjdInfo.dbsbzsqx);
            }
        } else
            mLayoutDbsbzsqx.setVisibility(View.GONE);
        // The mortgage application method shows for payment tag "2" in one set, or in a second set
        // when cqzk is "1". It is restored before the loan-date rules read its tag.
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_sqajfsCity.contains(mHtInfoBean.houseInfo.cityId))
        {
            mLayoutSqajfs.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqajfs.initContent(HtData.getSqajfsStr(mHtInfoBean.houseInfo.cityId, mHtJyjdInfo.sqajfs));
                mLayoutSqajfs.initContentTag(mHtJyjdInfo.sqajfs);
            }
        } else if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_sqajfsCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk))
        {
            mLayoutSqajfs.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqajfs.initContent(HtData.getSqajfsStr(mHtInfoBean.houseInfo.cityId, mHtJyjdInfo.sqajfs));
                mLayoutSqajfs.initContentTag(mHtJyjdInfo.sqajfs);
            }
        } else
            mLayoutSqajfs.setVisibility(View.GONE);
        // Four alternatives for the mortgage application date. The second checks only the
        // mortgage-method tag, not the payment tag, and the fourth reads the area tag restored
        // earlier.
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_sqajDateCity_tag1.contains(mHtInfoBean.houseInfo.cityId))//申请按揭日期
        {
            mLayoutSqajDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqajDate.initContent(mHtJyjdInfo.sqajDate);
            }
        } else if (HtCityData.jy_sqajDateCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutAjfkfs.getContentTag()))
        {
            mLayoutSqajDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqajDate.initContent(mHtJyjdInfo.sqajDate);
            }
        } else if (HtCityData.jy_sqajDateCity_tag3.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutSqajDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqajDate.initContent(mHtJyjdInfo.sqajDate);
            }
        } else if (HtCityData.jy_sqajDateCity_tag4.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFwszqy.getContentTag()) && "2".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutSqajDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqajDate.initContent(mHtJyjdInfo.sqajDate);
            }
        } else
            mLayoutSqajDate.setVisibility(View.GONE);
        // Within the deadline city set only 鞍山, 茂名 and 江门 have rules. A listed city matching none
        // of them leaves visibility as it was, but still gets the saved value restored.
        if (HtCityData.jy_sqajqxCity.contains(mHtInfoBean.houseInfo.cityId))//申请按揭期限
        {
            if (HtCityData.getCityCode("鞍山").equals(mHtInfoBean.houseInfo.cityId))
            {
                if ("2".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mLayoutFkfs.getContentTag())) {
                    mLayoutSqajqx.setVisibility(View.VISIBLE);
                    // Replaces the placeholder for 鞍山. The InputTextWatcher keeps the placeholder
                    // shown before typing starts and restores it when the field is emptied.
                    mLayoutSqajqx.setHit("于卖方将房产证交予居间方之日起");
                } else
                    mLayoutSqajqx.setVisibility(View.GONE);
            } else if (HtCityData.getCityCode("茂名").equals(mHtInfoBean.houseInfo.cityId))
            {
                if ("2".equals(mLayoutFkfs.getContentTag()))
                    mLayoutSqajqx.setVisibility(View.VISIBLE);
                else
                    mLayoutSqajqx.setVisibility(View.GONE);
            } else if (HtCityData.getCityCode("江门").equals(mHtInfoBean.houseInfo.cityId))
            {
                // Jiangmen needs cqzk "2", payment "2" and mortgage-method tag "2" together.
                if ("2".equals(mHtInfoBean.houseInfo.cqzk)
                        && "2".equals(mLayoutFkfs.getContentTag())
                        && "2".equals(mLayoutAjfkfs.getContentTag()))
                    mLayoutSqajqx.setVisibility(View.VISIBLE);
                else
                    mLayoutSqajqx.setVisibility(View.GONE);
            }
            // Restoring is not tied to the branch outcome, so a hidden field still receives its
            // saved text. getHtJyjdInfo later blanks it if it stays hidden.
            if (isFirst) {
                mLayoutSqajqx.initContent(mHtJyjdInfo.sqajqx);
            }
        } else
            mLayoutSqajqx.setVisibility(View.GONE);
        // The bank-loan date has three routes. The first two need application method "1"; the
        // third needs cqzk "2" and mortgage-method "1".
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_sqyhdkrqCity.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutSqajfs.getContentTag()))//申请银行贷款日期
        {
            mLayoutSqyhdkrq.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqyhdkrq.initContent(mHtJyjdInfo.sqyhdkrq);
            }
        } else if (HtCityData.jy_sqyhdkrqCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mLayoutFkfs.getContentTag()) && "1".equals(mLayoutSqajfs.getContentTag()))
        {
            mLayoutSqyhdkrq.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqyhdkrq.initContent(mHtJyjdInfo.sqyhdkrq);
            }
        } else if (HtCityData.jy_sqyhdkrqCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mLayoutFkfs.getContentTag()) && "1".equals(mLayoutAjfkfs.getContentTag()))
        {
            mLayoutSqyhdkrq.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqyhdkrq.initContent(mHtJyjdInfo.sqyhdkrq);
            }
        } else
            mLayoutSqyhdkrq.setVisibility(View.GONE);
        // The loan term is read from and saved to the bean field sqyhdkqx, not a field named after
        // this view.
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_sqyhdkqsCity.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutSqajfs.getContentTag()))//申请银行贷款期数
        {
            mLayoutSqyhdkqs.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqyhdkqs.initContent(mHtJyjdInfo.sqyhdkqx);
            }
        } else
            mLayoutSqyhdkqs.setVisibility(View.GONE);
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_khyhdkjeCity.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutSqajfs.getContentTag()))//客户银行贷款金额
        {
            mLayoutKhyhdkje.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutKhyhdkje.initContent(mHtJyjdInfo.khyhdkje);
            }
        } else
            mLayoutKhyhdkje.setVisibility(View.GONE);
        if (("1".equals(mLayoutKhInfoSfjgzjlc.getCheckBox()) || "2".equals(mLayoutKhInfoSfjgzjlc.getCheckBox()) && "2".equals(mHtInfoBean.houseInfo.cqzk))
                && HtCityData.jy_dkbzfkqxCity.contains(mHtInfoBean.houseInfo.cityId))
        {
            mLayoutDkbzfkqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutDkbzfkqx.initContent(mHtJyjdInfo.dkbzfkqx);
            }
        } else if (HtCityData.jy_dkbzfkqxCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutDkbzfkqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutDkbzfkqx.initContent(mHtJyjdInfo.dkbzfkqx);
            }
        } else
            mLayoutDkbzfkqx.setVisibility(View.GONE);
        // Six city sets control the first-payment method. Sets 1, 5 and 6 need only payment "2";
        // the others add mortgage-method or checkbox conditions.
        if (HtCityData.jy_sqkzffsCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutSqkzffs.setVisibility(View.VISIBLE);
            if (isFirst) {
                // The label lookup takes the current checkbox value, the same input getSqkzffsList
                // uses, so the restored label comes from the matching option list.
                mLayoutSqkzffs.initContent(HtData.getSqkzffsStr(mHtInfoBean.houseInfo.cityId, mLayoutKhInfoSfjgzjlc.getCheckBox(), mHtJyjdInfo.sqkzffs));
                mLayoutSqkzffs.initContentTag(mHtJyjdInfo.sqkzffs);
            }
        } else if (HtCityData.jy_sqkzffsCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && ("1".equals(mLayoutAjfkfs.getContentTag()) || "2".equals(mLayoutAjfkfs.getContentTag())))
        {
            mLayoutSqkzffs.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqkzffs.initContent(HtData.getSqkzffsStr(mHtInfoBean.houseInfo.cityId, mLayoutKhInfoSfjgzjlc.getCheckBox(), mHtJyjdInfo.sqkzffs));
                mLayoutSqkzffs.initContentTag(mHtJyjdInfo.sqkzffs);
            }
        } else if (HtCityData.jy_sqkzffsCity_tag3.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && ("1".equals(mLayoutKhInfoSfjgzjlc.getCheckBox()) || "2".equals(mLayoutKhInfoSfjgzjlc.getCheckBox())))
        {
            mLayoutSqkzffs.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqkzffs.initContent(HtData.getSqkzffsStr(mHtInfoBean.houseInfo.cityId, mLayoutKhInfoSfjgzjlc.getCheckBox(), mHtJyjdInfo.sqkzffs));
                mLayoutSqkzffs.initContentTag(mHtJyjdInfo.sqkzffs);
            }
        } else if (HtCityData.jy_sqkzffsCity_tag4.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutAjfkfs.getContentTag()))
        {
            mLayoutSqkzffs.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqkzffs.initContent(HtData.getSqkzffsStr(mHtInfoBean.houseInfo.cityId, mLayoutKhInfoSfjgzjlc.getCheckBox(), mHtJyjdInfo.sqkzffs));
                mLayoutSqkzffs.initContentTag(mHtJyjdInfo.sqkzffs);
            }
        } else if (HtCityData.jy_sqkzffsCity_tag5.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutSqkzffs.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqkzffs.initContent(HtData.getSqkzffsStr(mHtInfoBean.houseInfo.cityId, mLayoutKhInfoSfjgzjlc.getCheckBox(), mHtJyjdInfo.sqkzffs));
                mLayoutSqkzffs.initContentTag(mHtJyjdInfo.sqkzffs);
            }
        } else if (HtCityData.jy_sqkzffsCity_tag6.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutSqkzffs.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqkzffs.initContent(HtData.getSqkzffsStr(mHtInfoBean.houseInfo.cityId, mLayoutKhInfoSfjgzjlc.getCheckBox(), mHtJyjdInfo.sqkzffs));
                mLayoutSqkzffs.initContentTag(mHtJyjdInfo.sqkzffs);
            }
        } else
            mLayoutSqkzffs.setVisibility(View.GONE);

        // Most routes need first-payment method "1". Set 3 needs only payment "2", and set 5 does
        // not check the payment tag at all.
        if (HtCityData.jy_sqkjgDateCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "1".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutSqkjgDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqkjgDate.initContent(mHtJyjdInfo.sqkjgDate);
            }
        } else if (HtCityData.jy_sqkjgDateCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && ("1".equals(mLayoutAjfkfs.getContentTag()) || "2".equals(mLayoutAjfkfs.getContentTag())) && "1".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutSqkjgDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqkjgDate.initContent(mHtJyjdInfo.sqkjgDate);
            }
        } else if (HtCityData.jy_sqkjgDateCity_tag3.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutSqkjgDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqkjgDate.initContent(mHtJyjdInfo.sqkjgDate);
            }
        } else if (HtCityData.jy_sqkjgDateCity_tag4.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "2".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutSqkjgDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqkjgDate.initContent(mHtJyjdInfo.sqkjgDate);
            }
        } else if (HtCityData.jy_sqkjgDateCity_tag5.contains(mHtInfoBean.houseInfo.cityId) && ("1".equals(mLayoutAjfkfs.getContentTag()) || "2".equals(mLayoutAjfkfs.getContentTag())) && "1".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutSqkjgDate.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqkjgDate.initContent(mHtJyjdInfo.sqkjgDate);
            }
        } else
            mLayoutSqkjgDate.setVisibility(View.GONE);

        // Method "1" with cqzk "1" unlocks the deadline in set 1; method "3" unlocks it in set 2
        // with a different placeholder.
        if (HtCityData.jy_sqkjgqxeCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "1".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutSqkjgqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqkjgqx.initContent(mHtJyjdInfo.sqkjgqx);
            }
        } else if (HtCityData.jy_sqkjgqxeCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "3".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutSqkjgqx.setVisibility(View.VISIBLE);
            // The placeholder is set on every pass through this branch. The field's watcher picks
            // it up on the next keystroke because it re-reads the view's hint.
            mLayoutSqkjgqx.setHit("公积金面签贷款合同通知后几日内");
            if (isFirst) {
                mLayoutSqkjgqx.initContent(mHtJyjdInfo.sqkjgqx);
            }
        } else
            mLayoutSqkjgqx.setVisibility(View.GONE);
        // Swap time needs method "2". Hiding it also hides its 其他 companion, so no orphan
        // free-text field stays on screen.
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_sqkhzsjCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutSqkzffs.getContentTag()))//首期款互转时间
        {
            mLayoutSqkhzsj.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqkhzsj.initContentTag(mHtJyjdInfo.sqkhzsj);
                mLayoutSqkhzsj.initContent(HtData.getSqkhzsjStr(mHtInfoBean.houseInfo.cityId, mHtJyjdInfo.sqkhzsj));
            }
            // The test uses the displayed label, not the tag. On restore the label comes from
            // getSqkhzsjStr, so a saved tag whose label is 其他 reopens the companion field.
            if ("其他".equals(mLayoutSqkhzsj.getContent())) {
                mLayoutSqkhzsjQt.setVisibility(View.VISIBLE);
                if (isFirst) {
                    mLayoutSqkhzsjQt.initContent(mHtJyjdInfo.sqkhzsjqt);
                }
            } else
                mLayoutSqkhzsjQt.setVisibility(View.GONE);
        } else {
            mLayoutSqkhzsj.setVisibility(View.GONE);
            mLayoutSqkhzsjQt.setVisibility(View.GONE);
        }

        //申请公积金贷款期限
        if (HtCityData.jy_sqgjjdkqxCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutSqajfs.getContentTag()))
        {
            mLayoutSqgjjdkqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqgjjdkqx.initContent(mHtJyjdInfo.sqgjjdkqx);
            }
        } else if (HtCityData.jy_sqgjjdkqxCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutAjfkfs.getContentTag()))
        {
            mLayoutSqgjjdkqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSqgjjdkqx.initContent(mHtJyjdInfo.sqgjjdkqx);
            }
        } else if (HtCityData.jy_sqgjjdkqxCity_tag3.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutSqajfs.getContentTag()))
        {
            mLayoutSqgjjdkqx.setVisibility(View.VISIBLE);
            // Only the third route replaces the placeholder; the first two leave whatever hint the
            // view already has.
            mLayoutSqgjjdkqx.setHit("在递件过户几日内");
            if (isFirst) {
                mLayoutSqgjjdkqx.initContent(mHtJyjdInfo.sqgjjdkqx);
            }
        } else
            mLayoutSqgjjdkqx.setVisibility(View.GONE);
        // For payment "2" in the listed cities, only 长沙, 河源 and 银川 have rules here. Each needs
        // mortgage-method "2", and 河源 also needs cqzk "1".
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_gjjdkqxCity.contains(mHtInfoBean.houseInfo.cityId)) {
            if (HtCityData.getCityCode("长沙").equals(mHtInfoBean.houseInfo.cityId)) {
                if ("2".equals(mLayoutAjfkfs.getContentTag())) {
                    mLayoutGjjdkqx.setVisibility(View.VISIBLE);
                    if (isFirst)
                        mLayoutGjjdkqx.initContent(mHtJyjdInfo.gjjdkqx);
                } else
                    mLayoutGjjdkqx.setVisibility(View.GONE);
            } else if (HtCityData.getCityCode("河源").equals(mHtInfoBean.houseInfo.cityId)) {
                if ("2".equals(mLayoutAjfkfs.getContentTag()) && "1".equals(mHtInfoBean.houseInfo.cqzk)) {
                    mLayoutGjjdkqx.setVisibility(View.VISIBLE);
                    if (isFirst)
                        mLayoutGjjdkqx.initContent(mHtJyjdInfo.gjjdkqx);
                } else
                    mLayoutGjjdkqx.setVisibility(View.GONE);
            }
            else if (HtCityData.getCityCode("银川").equals(mHtInfoBean.houseInfo.cityId)) {
                if ("2".equals(mLayoutAjfkfs.getContentTag())) {
                    mLayoutGjjdkqx.setVisibility(View.VISIBLE);
                    if (isFirst)
                        mLayoutGjjdkqx.initContent(mHtJyjdInfo.gjjdkqx);
                } else
                    mLayoutGjjdkqx.setVisibility(View.GONE);
            }
        } else
            mLayoutGjjdkqx.setVisibility(View.GONE);

        //公积金贷款申请日期
        if ("1".equals(mHtInfoBean.houseInfo.cqzk) && HtCityData.jy_gjjdksqDateCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "3".equals(mLayoutAjfkfs.getContentTag())) {
            mLayoutGjjdksqDate.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutGjjdksqDate.initContent(mHtJyjdInfo.gjjdksqDate);
        } else if ("1".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_gjjdksqDateCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutSqajfs.getContentTag())) {
            mLayoutGjjdksqDate.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutGjjdksqDate.initContent(mHtJyjdInfo.gjjdksqDate);
        } else
            mLayoutGjjdksqDate.setVisibility(View.GONE);
        //公积金贷款不通过一次性付款期限
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_gjjdkfkqxCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutAjfkfs.getContentTag())) {
            mLayoutGjjdkfkqx.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutGjjdkfkqx.initContent(mHtJyjdInfo.gjjdkfkqx);
        } else
            mLayoutGjjdkfkqx.setVisibility(View.GONE);

        // For cqzk "1" the deciding input is application method "2". For cqzk "2" it is area "2"
        // or mortgage-method "2", tried in that order.
        if (HtCityData.jy_gjjdksbxsqxCity.contains(mHtInfoBean.houseInfo.cityId)) {//公积金贷款审批驳回，和一次性付款同步执行期限
            if ("1".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutSqajfs.getContentTag())) {
                mLayoutGjjdksbxsqx.setVisibility(View.VISIBLE);
                if (isFirst)
                    mLayoutGjjdksbxsqx.initContent(mHtJyjdInfo.gjjdksbxsqx);
            } else if ("2".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutFwszqy.getContentTag())) {
                mLayoutGjjdksbxsqx.setVisibility(View.VISIBLE);
                if (isFirst)
                    mLayoutGjjdksbxsqx.initContent(mHtJyjdInfo.gjjdksbxsqx);
            } else if ("2".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutAjfkfs.getContentTag())) {
                mLayoutGjjdksbxsqx.setVisibility(View.VISIBLE);
                if (isFirst)
                    mLayoutGjjdksbxsqx.initContent(mHtJyjdInfo.gjjdksbxsqx);
            } else
                mLayoutGjjdksbxsqx.setVisibility(View.GONE);
        } else
            mLayoutGjjdksbxsqx.setVisibility(View.GONE);
        //公积金贷款通过期限
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_gjjdktgqxCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutAjfkfs.getContentTag())) {
            mLayoutGjjdktgqx.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutGjjdktgqx.initContent(mHtJyjdInfo.gjjdktgqx);
        } else
            mLayoutGjjdktgqx.setVisibility(View.GONE);

        //首期款监管金额
        if (HtCityData.jy_sqkjgjeCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutSqkjgje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutSqkjgje.initContent(mHtJyjdInfo.sqkjgje);
        } else if (HtCityData.jy_sqkjgjeCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "1".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutSqkjgje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutSqkjgje.initContent(mHtJyjdInfo.sqkjgje);
        } else if (HtCityData.jy_sqkjgjeCity_tag3.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "3".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutSqkjgje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutSqkjgje.initContent(mHtJyjdInfo.sqkjgje);
        } else if (HtCityData.jy_sqkjgjeCity_tag4.contains(mHtInfoBean.houseInfo.cityId) && (("1".equals(mLayoutAjfkfs.getContentTag()) || "2".equals(mLayoutAjfkfs.getContentTag())) && "1".equals(mLayoutSqkzffs.getContentTag()) || "3".equals(mLayoutAjfkfs.getContentTag())))
        {
            mLayoutSqkjgje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutSqkjgje.initContent(mHtJyjdInfo.sqkjgje);
        } else if (HtCityData.jy_sqkjgjeCity_tag5.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutKhInfoSfjgzjlc.getCheckBox()) && "1".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutSqkjgje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutSqkjgje.initContent(mHtJyjdInfo.sqkjgje);
        } else if (HtCityData.jy_sqkjgjeCity_tag6.contains(mHtInfoBean.houseInfo.cityId) && ("1".equals(mLayoutAjfkfs.getContentTag()) || "2".equals(mLayoutAjfkfs.getContentTag()) && "1".equals(mLayoutSqkzffs.getContentTag())))
        {
            mLayoutSqkjgje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutSqkjgje.initContent(mHtJyjdInfo.sqkjgje);
        } else
            mLayoutSqkjgje.setVisibility(View.GONE);
        //剩余首期款金额
        if (HtCityData.jy_sysqkjeCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "3".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutSysqkje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutSysqkje.initContent(mHtJyjdInfo.sysqkje);
        } else
            mLayoutSysqkje.setVisibility(View.GONE);
        //剩余首期款支付时间
        if (HtCityData.jy_sysqkzfsjCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "3".equals(mLayoutSqkzffs.getContentTag())) {
            mLayoutSysqkzfsj.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutSysqkzfsj.initContentTag(mHtJyjdInfo.sysqkzfsj);
                mLayoutSysqkzfsj.initContent(HtData.getSysqkzfsjStr(mHtInfoBean.houseInfo.cityId, mHtJyjdInfo.sysqkzfsj));
            }
            // Like the swap time, the free date appears only when the chosen label is exactly 其他.
            if ("其他".equals(mLayoutSysqkzfsj.getContent())) {
                mLayoutSysqkzfsjqt.setVisibility(View.VISIBLE);
                if (isFirst)
                    mLayoutSysqkzfsjqt.initContent(mHtJyjdInfo.sysqkzfsjqt);
            } else
                mLayoutSysqkzfsjqt.setVisibility(View.GONE);
        } else {
            mLayoutSysqkzfsj.setVisibility(View.GONE);
            mLayoutSysqkzfsjqt.setVisibility(View.GONE);
        }
        //凭过户回执支付首期款金额
        if (HtCityData.jy_ghhzsqkjeDateCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "2".contains(mLayoutKhInfoSfjgzjlc.getCheckBox()) && "1".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutGhhzsqkje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutGhhzsqkje.initContent(mHtJyjdInfo.ghhzsqkje);
        } else if (HtCityData.jy_ghhzsqkjeDateCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "1".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutGhhzsqkje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutGhhzsqkje.initContent(mHtJyjdInfo.ghhzsqkje);
        } else
            mLayoutGhhzsqkje.setVisibility(View.GONE);
        //凭过户回执支付房款（不含定金）金额
        if (HtCityData.jy_ghhzfkjeCity.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutFkfs.getContentTag()) && "1".equals(mLayoutZffkfs.getContentTag()))
        {
            mLayoutGhhzfkje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutGhhzfkje.initContent(mHtJyjdInfo.ghhzfkje);
        } else
            mLayoutGhhzfkje.setVisibility(View.GONE);
        //首期款互转金额
        if (HtCityData.jy_sqkhzjeCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutSqkzffs.getContentTag())) {
            mLayoutSqkhzje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutSqkhzje.initContent(mHtJyjdInfo.sqkhzje);
        } else if (HtCityData.jy_sqkhzjeCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutSqkzffs.getContentTag()) && ("1".equals(mLayoutAjfkfs.getContentTag()) || "2".equals(mLayoutAjfkfs.getContentTag())))
        {
            mLayoutSqkhzje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutSqkhzje.initContent(mHtJyjdInfo.sqkhzje);
        } else if (HtCityData.jy_sqkhzjeCity_tag3.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutKhInfoSfjgzjlc.getCheckBox()) && "2".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutSqkhzje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutSqkhzje.initContent(mHtJyjdInfo.sqkhzje);
        } else if (HtCityData.jy_sqkhzjeCity_tag4.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutSqkhzje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutSqkhzje.initContent(mHtJyjdInfo.sqkhzje);
        } else
            mLayoutSqkhzje.setVisibility(View.GONE);
        //首期款（首次）互转金额
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_sqkschzjeCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutSqkzffs.getContentTag())) {
            mLayoutSqkschzje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutSqkschzje.initContent(mHtJyjdInfo.sqkschzje);
        } else
            mLayoutSqkschzje.setVisibility(View.GONE);
        //办理过户日期
        if ("1".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_blghDateCity.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mLayoutZffkfs.getContentTag()))
        {
            mLayoutBlghDate.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutBlghDate.initContent(mHtJyjdInfo.blghDate);
        } else if (HtCityData.getCityCode("长沙").equals(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk) && "2".equals(mLayoutAjfkfs.getContentTag()) && "2".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutBlghDate.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutBlghDate.initContent(mHtJyjdInfo.blghDate);
        } else
            mLayoutBlghDate.setVisibility(View.GONE);
        if (HtCityData.jy_blghqxCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "1".equals(mHtInfoBean.houseInfo.cqzk))//办理过户期限
        {
            mLayoutBlghqx.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutBlghqx.initContent(mHtJyjdInfo.blghqx);
        } else
            mLayoutBlghqx.setVisibility(View.GONE);

        // Four routes to the amount paid at transfer submission. Each needs payment "1"; sets 1
        // and 2 also need zffkfs "2", and sets 2 and 3 need cqzk "1".
        if (HtCityData.jy_djghzfjeCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutZffkfs.getContentTag()))//办理递件过户时支付房款金额
        {
            mLayoutDjghzfje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutDjghzfje.initContent(mHtJyjdInfo.djghzfje);
        } else if (HtCityData.jy_djghzfjeCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutZffkfs.getContentTag()))
        {
            mLayoutDjghzfje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutDjghzfje.initContent(mHtJyjdInfo.djghzfje);
        } else if (HtCityData.jy_djghzfjeCity_tag3.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutDjghzfje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutDjghzfje.initContent(mHtJyjdInfo.djghzfje);
        } else if (HtCityData.jy_djghzfjeCity_tag4.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutDjghzfje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutDjghzfje.initContent(mHtJyjdInfo.djghzfje);
        } else {
            mLayoutDjghzfje.setVisibility(View.GONE);
        }
        // Shown for payment "2" with first-payment method "2", alongside the swap amounts.
        if ("2".equals(mLayoutFkfs.getContentTag()) && HtCityData.jy_djghsqkjeCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutSqkzffs.getContentTag()))//办理递件过户时支付首期款金额
        {
            mLayoutDjghsqkje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutDjghsqkje.initContent(mHtJyjdInfo.djghsqkje);
        } else
            mLayoutDjghsqkje.setVisibility(View.GONE);

        // Five routes, and no set named tag3 is consulted. Each needs payment "1", with added
        // zffkfs "2" or cqzk "1" conditions depending on the set.
        if (HtCityData.jy_lqxzzfjeCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutZffkfs.getContentTag()))//领取新证时支付房款金额
        {
            mLayoutLqxzzfje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutLqxzzfje.initContent(mHtJyjdInfo.lqxzzfje);
        } else if (HtCityData.jy_lqxzzfjeCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutZffkfs.getContentTag()))
        {
            mLayoutLqxzzfje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutLqxzzfje.initContent(mHtJyjdInfo.lqxzzfje);
        } else if (HtCityData.jy_lqxzzfjeCity_tag4.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutLqxzzfje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutLqxzzfje.initContent(mHtJyjdInfo.lqxzzfje);
        } else if (HtCityData.jy_lqxzzfjeCity_tag5.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutFkfs.getContentTag()))
        {
            mLayoutLqxzzfje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutLqxzzfje.initContent(mHtJyjdInfo.lqxzzfje);
        } else if (HtCityData.jy_lqxzzfjeCity_tag6.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mHtInfoBean.houseInfo.cqzk) && "1".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutZffkfs.getContentTag()))
        {
            mLayoutLqxzzfje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutLqxzzfje.initContent(mHtJyjdInfo.lqxzzfje);
        } else
            mLayoutLqxzzfje.setVisibility(View.GONE);

        // Set 1 needs only first-payment method "2"; set 2 adds payment "2"; set 3 adds checkbox
        // "2".
        if (HtCityData.jy_lqxzzfsqkjeCity_tag1.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutSqkzffs.getContentTag()))//领取新证时支付首期款金额
        {
            mLayoutLqxzzfsqkje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutLqxzzfsqkje.initContent(mHtJyjdInfo.lqxzzfsqkje);
        } else if (HtCityData.jy_lqxzzfsqkjeCity_tag2.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutLqxzzfsqkje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutLqxzzfsqkje.initContent(mHtJyjdInfo.lqxzzfsqkje);
        } else if (HtCityData.jy_lqxzzfsqkjeCity_tag3.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mLayoutKhInfoSfjgzjlc.getCheckBox()) && "2".equals(mLayoutSqkzffs.getContentTag()))
        {
            mLayoutLqxzzfsqkje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutLqxzzfsqkje.initContent(mHtJyjdInfo.lqxzzfsqkje);
        } else
            mLayoutLqxzzfsqkje.setVisibility(View.GONE);
        // Paid at online signing: payment "1" with zffkfs "2" in the listed cities.
        if (HtCityData.jy_blwqfkjeCity.contains(mHtInfoBean.houseInfo.cityId) && "1".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutZffkfs.getContentTag()))//办理网签时支付房款金额
        {
            mLayoutBlwqfkje.setVisibility(View.VISIBLE);
            if (isFirst)
                mLayoutBlwqfkje.initContent(mHtJyjdInfo.blwqfkje);
        } else {
            mLayoutBlwqfkje.setVisibility(View.GONE);
        }

        //贷款审批支付首期款
        if (HtCityData.jy_dkspzfsqkCity.contains(mHtInfoBean.houseInfo.cityId)) {
            if ("2".equals(mLayoutFkfs.getContentTag()) && "2".equals(mLayoutSqkzffs.getContentTag()))
            {
                mLayoutDkspzfsqk.setVisibility(View.VISIBLE);
                if (isFirst)
                    mLayoutDkspzfsqk.initContent(mHtJyjdInfo.dkspzfsqk);
            } else
                mLayoutDkspzfsqk.setVisibility(View.GONE);
        } else
            mLayoutDkspzfsqk.setVisibility(View.GONE);


        // Appears for payment "2" in listed cities. It must be restored before the refund-type
        // rule below reads its tag.
        if (HtCityData.jy_dkbzfkfsCity.contains(mHtInfoBean.houseInfo.cityId)) {
            if ("2".equals(mLayoutFkfs.getContentTag())) {
                mLayoutDkbzfkfs.setVisibility(View.VISIBLE);
                if (isFirst) {
                    // The label comes from a lookup that does not depend on the city, matching the
                    // list getDkbzfkfsList offers.
                    mLayoutDkbzfkfs.initContentTag(mHtJyjdInfo.insufficientLoansDisposal);
                    mLayoutDkbzfkfs.initContent(HtData.getDkbzfkfsStr(mHtJyjdInfo.insufficientLoansDisposal));
                }
            } else
                mLayoutDkbzfkfs.setVisibility(View.GONE);
        } else
            mLayoutDkbzfkfs.setVisibility(View.GONE);
        // Refund type shows when disposal tag "2" is selected in listed cities; this is the same
        // tag getDkbzfkfsList uses to toggle it.
        if (HtCityData.jy_thklbCity.contains(mHtInfoBean.houseInfo.cityId)) {
            if ("2".equals(mLayoutDkbzfkfs.getContentTag())) {
                mLayoutThklb.setVisibility(View.VISIBLE);
                if (isFirst) {
                    mLayoutThklb.initContent(mHtJyjdInfo.yzReturnPaidType);
                }
            } else
                mLayoutThklb.setVisibility(View.GONE);
        } else
            mLayoutThklb.setVisibility(View.GONE);
        // This deadline depends only on the city, so selections elsewhere never change its
        // visibility.
        if (HtCityData.jy_bkkllxhtzmqxCity.contains(mHtInfoBean.houseInfo.cityId)) {
            mLayoutBkkllxhtzmqx.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLayoutBkkllxhtzmqx.initContent(mHtJyjdInfo.forceMajeurEproveTime);
            }
        } else
            mLayoutBkkllxhtzmqx.setVisibility(View.GONE);
    }

    /**
     * Builds a year-month-day picker whose callback writes the formatted date into the tapped
     * view. Every caller passes a CommonTextLabelView, so the cast in the callback holds.
     */
    private void initTimePicker(View view, int type) {
        Calendar selectedDate = null;
        // Type 1 starts the picker at a calendar derived from today. Type 0 leaves selectedDate
        // null for both the start date and the range start.
        if (type == 1)
            selectedDate = DateUtil.dataFormat(1, new Date()).getmCalendar();
        // 时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((CommonTextLabelView) view).initContent(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2)
                .setDate(selectedDate)
                .setRangDate(selectedDate, null)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats as four-digit year, two-digit month and two-digit day joined by dashes. This is the
     * text later sent back in the bean's date fields.
     */
    private String getTime(Date date) {
        // A new formatter is made per call and uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Copies the form into mHtJyjdInfo and returns it. Most fields are copied only when visible
     * and are set to "" when hidden, so values from branches that no longer apply are cleared.
     */
    private HtJyjdInfo getHtJyjdInfo() {
        // Creates the bean on first save when the contract had no milestone data.
        if (mHtJyjdInfo == null)
            mHtJyjdInfo = new HtJyjdInfo();
        //交易节点
        mHtJyjdInfo.fkfs = mLayoutFkfs.getContentTag();//付款方式
        // Pickers store their tag and free inputs store their text. Hidden fields become "", never
        // null.
        if (mLayoutFwszqy.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.fwszqy = mLayoutFwszqy.getContentTag();//房屋所在区域
        else
            mHtJyjdInfo.fwszqy = "";
        if (mLayoutWqrq.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.wqDate = mLayoutWqrq.getContent();//签订网签日期
        else
            mHtJyjdInfo.wqDate = "";
        if (mLayoutZffkfs.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.zffkfs = mLayoutZffkfs.getContentTag();//支付房款（不含定金）方式
        else
            mHtJyjdInfo.zffkfs = "";
        if (mLayoutJgfkje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.jgfkje = mLayoutJgfkje.getContent();//房款（不含定金）监管金额
        else
            mHtJyjdInfo.jgfkje = "";
        if (mLayoutJgfkDate.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.jgfkDate = mLayoutJgfkDate.getContent();
        else
            mHtJyjdInfo.jgfkDate = "";
        if (mLayoutSlgzDate.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.slgzDate = mLayoutSlgzDate.getContent();//赎楼公证日期
        else
            mHtJyjdInfo.slgzDate = "";
        if (mLayoutSlgzqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.slgzqx = mLayoutSlgzqx.getContent();//赎楼公证期限
        else
            mHtJyjdInfo.slgzqx = "";
        if (mLayoutWcslDate.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.wcslDate = mLayoutWcslDate.getContent();//完成赎楼日期
        else
            mHtJyjdInfo.wcslDate = "";

        if (mLayoutBlghDate.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.blghDate = mLayoutBlghDate.getContent();//办理过户日期
        else
            mHtJyjdInfo.blghDate = "";

        if (mLayoutSqajDate.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqajDate = mLayoutSqajDate.getContent();
        else
            mHtJyjdInfo.sqajDate = "";
        if (mLayoutSqkzffs.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqkzffs = mLayoutSqkzffs.getContentTag();//支付首期款方式
        else
            mHtJyjdInfo.sqkzffs = "";
        if (mLayoutSqkjgDate.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqkjgDate = mLayoutSqkjgDate.getContent();//首期款监管日期
        else
            mHtJyjdInfo.sqkjgDate = "";
        if (mLayoutSqkjgqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqkjgqx = mLayoutSqkjgqx.getContent();//首期款监管期限
        else
            mHtJyjdInfo.sqkjgqx = "";
        if (mLayoutSqkhzsj.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqkhzsj = mLayoutSqkhzsj.getContentTag();//首期款互转时间
        else
            mHtJyjdInfo.sqkhzsj = "";
        if (mLayoutSqkhzsjQt.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqkhzsjqt = mLayoutSqkhzsjQt.getContent();//首期款互转其他时间
        else
            mHtJyjdInfo.sqkhzsjqt = "";
        if (mLayoutSqkjgje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqkjgje = mLayoutSqkjgje.getContent();//首期款监管金额
        else
            mHtJyjdInfo.sqkjgje = "";
        if (mLayoutSqkhzje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqkhzje = mLayoutSqkhzje.getContent();//首期款互转金额
        else
            mHtJyjdInfo.sqkhzje = "";
        if (mLayoutSqkschzje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqkschzje = mLayoutSqkschzje.getContent();//首期款（首次）互转金额
        else
            mHtJyjdInfo.sqkschzje = "";
        if (mLayoutDjghzfje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.djghzfje = mLayoutDjghzfje.getContent();// 办理递件过户时支付房款金额
        else
            mHtJyjdInfo.djghzfje = "";
        if (mLayoutLqxzzfje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.lqxzzfje = mLayoutLqxzzfje.getContent();// 领取新证时支付房款金额
        else
            mHtJyjdInfo.lqxzzfje = "";
        if (mLayoutLqxzzfsqkje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.lqxzzfsqkje = mLayoutLqxzzfsqkje.getContent();// 领取新证时支付首期款金额
        else
            mHtJyjdInfo.lqxzzfsqkje = "";

        if (mLayoutSqajfs.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqajfs = mLayoutSqajfs.getContentTag();//申请按揭方式
        else
            mHtJyjdInfo.sqajfs = "";
        if (mLayoutSqgjjdkqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqgjjdkqx = mLayoutSqgjjdkqx.getContent();//申请公积金贷款期限
        else
            mHtJyjdInfo.sqgjjdkqx = "";
        if (mLayoutAjfkfs.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.ajfkfs = mLayoutAjfkfs.getContentTag();//买方按揭付款方式
        else
            mHtJyjdInfo.ajfkfs = "";

        // The checkbox value is stored as the string returned by getCheckBox.
        if (mLayoutKhInfoSfjgzjlc.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sfjgzjlc = mLayoutKhInfoSfjgzjlc.getCheckBox();
        else
            mHtJyjdInfo.sfjgzjlc = "";
        if (mLayoutDkbzfkqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.dkbzfkqx = mLayoutDkbzfkqx.getContent();//贷款不足一次性付款期限
        else
            mHtJyjdInfo.dkbzfkqx = "";
        if (mLayoutGhhzsqkje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.ghhzsqkje = mLayoutGhhzsqkje.getContent();//凭过户回执支付首期款金额
        else
            mHtJyjdInfo.ghhzsqkje = "";
        if (mLayoutGhhzfkje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.ghhzfkje = mLayoutGhhzfkje.getContent();//凭过户回执支付房款（不含定金）金额
        else
            mHtJyjdInfo.ghhzfkje = "";
        if (mLayoutBlghqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.blghqx = mLayoutBlghqx.getContent();//办理过户期限
        else
            mHtJyjdInfo.blghqx = "";
        if (mLayoutBlwqfkje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.blwqfkje = mLayoutBlwqfkje.getContent();//办理网签时支付房款金额
        else
            mHtJyjdInfo.blwqfkje = "";
        if (mLayoutWcslqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.wcslqx = mLayoutWcslqx.getContent();//完成赎楼期限
        else
            mHtJyjdInfo.wcslqx = "";
        if (mLayoutSqyhdkrq.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqyhdkrq = mLayoutSqyhdkrq.getContent();//申请银行贷款日期
        else
            mHtJyjdInfo.sqyhdkrq = "";
        if (mLayoutKhyhdkje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.khyhdkje = mLayoutKhyhdkje.getContent();//客户银行贷款金额
        else
            mHtJyjdInfo.khyhdkje = "";
        if (mLayoutGjjdkqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.gjjdkqx = mLayoutGjjdkqx.getContent();//公积金贷款补足期限
        else
            mHtJyjdInfo.gjjdkqx = "";
        if (mLayoutGjjdksqDate.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.gjjdksqDate = mLayoutGjjdksqDate.getContent();//公积金贷款申请日期
        else
            mHtJyjdInfo.gjjdksqDate = "";
        if (mLayoutWczsqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.wczsqx = mLayoutWczsqx.getContent();//完成自赎期限
        else
            mHtJyjdInfo.wczsqx = "";
        if (mLayoutWcdbslqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.wcdbslqx = mLayoutWcdbslqx.getContent();//完成担保赎楼期限
        else
            mHtJyjdInfo.wcdbslqx = "";
        if (mLayoutDbsbzsqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.dbsbzsqx = mLayoutDbsbzsqx.getContent();//担保赎楼不成功，完成自赎期限
        else
            mHtJyjdInfo.dbsbzsqx = "";
        if (mLayoutSqajqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqajqx = mLayoutSqajqx.getContent();//申请按揭期限
        else
            mHtJyjdInfo.sqajqx = "";
        if (mLayoutGjjdkfkqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.gjjdkfkqx = mLayoutGjjdkfkqx.getContent();//公积金贷款不通过一次性付款期限
        else
            mHtJyjdInfo.gjjdkfkqx = "";
        if (mLayoutGjjdktgqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.gjjdktgqx = mLayoutGjjdktgqx.getContent();//公积金贷款通过期限
        else
            mHtJyjdInfo.gjjdktgqx = "";
        if (mLayoutDkspzfsqk.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.dkspzfsqk = mLayoutDkspzfsqk.getContent();//贷款审批支付首期款
        else
            mHtJyjdInfo.dkspzfsqk = "";
        if (mLayoutWczsDate.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.wczsDate = mLayoutWczsDate.getContent();//完成自赎日期
        else
            mHtJyjdInfo.wczsDate = "";
        if (mLayoutWcdbslDate.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.wcdbslDate = mLayoutWcdbslDate.getContent();//完成担保赎楼日期
        else
            mHtJyjdInfo.wcdbslDate = "";

        if (mLayoutDjghsqkje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.djghsqkje = mLayoutDjghsqkje.getContent();//登记过户支付首期款
        else
            mHtJyjdInfo.djghsqkje = "";
        if (mLayoutHqghhzfkje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.hqghhzfkje = mLayoutHqghhzfkje.getContent();//拿到回执当天支付房款（不含定金）金额
        else
            mHtJyjdInfo.hqghhzfkje = "";
        if (mLayoutZxhqdkqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.zxhqdkqx = mLayoutZxhqdkqx.getContent();//注销后取得贷款证期限
        else
            mHtJyjdInfo.zxhqdkqx = "";
        if (mLayoutZxsldydjqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.zxsldydjqx = mLayoutZxsldydjqx.getContent();//注销首楼抵押登记最晚期限
        else
            mHtJyjdInfo.zxsldydjqx = "";
        if (mLayoutPhsldkqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.phsldkqx = mLayoutPhsldkqx.getContent();//偿还首楼贷款最晚时限
        else
            mHtJyjdInfo.phsldkqx = "";
        if (mLayoutDbsldjqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.dbsldjqx = mLayoutDbsldjqx.getContent();//担保赎楼抵押登记最长时限
        else
            mHtJyjdInfo.dbsldjqx = "";
        if (mLayoutGjjdksbxsqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.gjjdksbxsqx = mLayoutGjjdksbxsqx.getContent();//公积金贷款审批驳回，和一次性付款同步执行期限
        else
            mHtJyjdInfo.gjjdksbxsqx = "";
        if (mLayoutSysqkje.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sysqkje = mLayoutSysqkje.getContent();//剩余首期款金额
        else
            mHtJyjdInfo.sysqkje = "";
        if (mLayoutSysqkzfsj.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sysqkzfsj = mLayoutSysqkzfsj.getContentTag();//剩余首期款支付时间
        else
            mHtJyjdInfo.sysqkzfsj = "";
        if (mLayoutSysqkzfsjqt.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sysqkzfsjqt = mLayoutSysqkzfsjqt.getContent();//剩余首期款其他支付时间
        else
            mHtJyjdInfo.sysqkzfsjqt = "";
        // The loan-term view is stored in sqyhdkqx, the same field setData restores it from.
        if (mLayoutSqyhdkqs.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.sqyhdkqx = mLayoutSqyhdkqs.getContent();//申请银行贷款期限
        else
            mHtJyjdInfo.sqyhdkqx = "";
        //贷款不足以支付房款处理方式
        if (mLayoutDkbzfkfs.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.insufficientLoansDisposal = mLayoutDkbzfkfs.getContentTag();
        else
            mHtJyjdInfo.insufficientLoansDisposal = "";
        // The refund type is plain text from the input, not a picker tag.
        if (mLayoutThklb.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.yzReturnPaidType = mLayoutThklb.getContent();
        else
            mHtJyjdInfo.yzReturnPaidType = "";
        // Both this date field and the force-majeure deadline input write forceMajeurEproveTime;
        // when both are visible, the later write wins.
        if (mLayoutMfjffcsj.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.forceMajeurEproveTime = mLayoutMfjffcsj.getContent();
        if (mLayoutBkkllxhtzmqx.getVisibility() == View.VISIBLE)
            mHtJyjdInfo.forceMajeurEproveTime = mLayoutBkkllxhtzmqx.getContent();
        //户口迁出期限
        mHtJyjdInfo.hkqcDay = mLayoutHkqcDay.getContent();
        return mHtJyjdInfo;
    }

    /**
     * Writes the form into the contract bean, validates it, and only on success returns the bean
     * and closes. A failed check leaves the activity open with a toast.
     */
    private void save() {
        // The bean is updated before validation, so even a rejected save leaves the in-memory
        // jyInfo holding the form values.
        mHtInfoBean.jyInfo = getHtJyjdInfo();
        if (check()) {
            Intent intent = new Intent();
            // Returned under bean, which is not the key used to send it in.
            intent.putExtra("bean", mHtInfoBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Runs the rules in a fixed order and stops at the first visible field whose saved text is
     * exactly 0. That rule's message is toasted and false is returned.
     */
    private boolean check() {
        // Only the exact string 0 is rejected; an empty value passes. The type 1 watcher has
        // already collapsed entries like 00 to 0.
        if (mLayoutJgfkje.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.jgfkje)) {
            ToastUtil.showSingletonToasts("房款（不含定金）监管金额需大于0");
            return false;
        }
        if (mLayoutHqghhzfkje.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.hqghhzfkje)) {
            ToastUtil.showSingletonToasts("拿到过户回执当天支付房款金额需大于0");
            return false;
        }
        if (mLayoutSlgzqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.slgzqx)) {
            ToastUtil.showSingletonToasts("赎楼公证期限需大于0");
            return false;
        }
        if (mLayoutWcslqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.wcslqx)) {
            ToastUtil.showSingletonToasts("完成赎楼期限需大于0");
            return false;
        }
        if (mLayoutKhyhdkje.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.khyhdkje)) {
            ToastUtil.showSingletonToasts("买方银行贷款金额需大于0");
            return false;
        }
        if (mLayoutDkbzfkqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.dkbzfkqx)) {
            ToastUtil.showSingletonToasts("贷款不足一次性付款期限需大于0");
            return false;
        }
        if (mLayoutSqkjgqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.sqkjgqx)) {
            ToastUtil.showSingletonToasts("首期款监管期限需大于0");
            return false;
        }
        if (mLayoutSqgjjdkqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.sqgjjdkqx)) {
            ToastUtil.showSingletonToasts("申请公积金贷款期限需大于0");
            return false;
        }
        if (mLayoutGjjdkqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.gjjdkqx)) {
            ToastUtil.showSingletonToasts("公积金贷款补足期限需大于0");
            return false;
        }
        //首期款监管金额
        if (mLayoutSqkjgje.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.sqkjgje)) {
            ToastUtil.showSingletonToasts("首期款监管金额需大于0");
            return false;
        }
        //凭过户回执支付首期款金额
        if (mLayoutGhhzsqkje.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.ghhzsqkje)) {
            ToastUtil.showSingletonToasts("凭过户回执支付首期款金额需大于0");
            return false;
        }
        //凭过户回执支付房款（不含定金）金额
        if (mLayoutGhhzfkje.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.ghhzfkje)) {
            ToastUtil.showSingletonToasts("凭过户回执支付房款（不含定金）金额需大于0");
            return false;
        }
        //首期款互转金额
        if (mLayoutSqkhzje.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.sqkhzje)) {
            ToastUtil.showSingletonToasts("首期款互转金额需大于0");
            return false;
        }
        if (mLayoutSqkschzje.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.sqkschzje)) {
            ToastUtil.showSingletonToasts("首期款（首次）互转金额需大于0");
            return false;
        }
        //办理过户期限
        if (mLayoutBlghqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.blghqx)) {
            ToastUtil.showSingletonToasts("办理过户期限需大于0");
            return false;
        }

        //办理递件过户时支付房款金额
        if (mLayoutDjghzfje.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.djghzfje)) {
            ToastUtil.showSingletonToasts("办理递件过户时支付房款金额需大于0");
            return false;
        }
        //办理递件过户时支付首期款金额
        if (mLayoutDjghsqkje.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.djghsqkje)) {
            ToastUtil.showSingletonToasts("办理递件过户时支付首期款金额需大于0");
            return false;
        }
        //领取新证时支付首期款金额
        if (mLayoutLqxzzfsqkje.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.lqxzzfsqkje)) {
            ToastUtil.showSingletonToasts("领取新证时支付首期款金额需大于0");
            return false;
        }
        //办理网签时支付房款金额
        if (mLayoutBlwqfkje.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.blwqfkje)) {
            ToastUtil.showSingletonToasts("办理网签时支付房款金额需大于0");
            return false;
        }
        //完成自赎期限
        if (mLayoutWczsqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.wczsqx)) {
            ToastUtil.showSingletonToasts("完成自赎期限需大于0");
            return false;
        }
        //完成担保赎楼期限
        if (mLayoutWcdbslqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.wcdbslqx)) {
            ToastUtil.showSingletonToasts("完成担保赎楼期限需大于0");
            return false;
        }
        //担保赎楼不成功后完成自赎期限
        if (mLayoutDbsbzsqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.dbsbzsqx)) {
            ToastUtil.showSingletonToasts("担保赎楼不成功后完成自赎期限需大于0");
            return false;
        }
        //申请按揭期限
        if (mLayoutSqajqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.sqajqx)) {
            ToastUtil.showSingletonToasts("申请按揭期限需大于0");
            return false;
        }
        //公积金贷款不通过一次性付款期限
        if (mLayoutGjjdkfkqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.gjjdkfkqx)) {
            ToastUtil.showSingletonToasts("公积金贷款不通过一次性付款期限需大于0");
            return false;
        }
        //公积金贷款通过期限
        if (mLayoutGjjdktgqx.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.gjjdktgqx)) {
            ToastUtil.showSingletonToasts("公积金贷款通过期限需大于0");
            return false;
        }
        //贷款审批支付首期款
        if (mLayoutDkspzfsqk.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.dkspzfsqk)) {
            ToastUtil.showSingletonToasts("贷款审批成功后2个工作日支付首期款需大于0");
            return false;
        }
        //户口迁出期限
        if (mLayoutHkqcDay.getVisibility() == View.VISIBLE && "0".equals(mHtInfoBean.jyInfo.hkqcDay)) {
            ToastUtil.showSingletonToasts("户口迁出期限需大于0");
            return false;
        }
        // All visible checked fields hold something other than exactly 0.
        return true;
    }

    /**
     * Per-input watcher that marks the form changed, hides and restores the placeholder, and, for
     * type 1, collapses leading zeros.
     */
    public class InputTextWatcher implements TextWatcher {
        CommonInputLabelView view;
        int type;
        /**
         * Prefixes used by the collapse rule: text starting with 0 but not with 0. is treated as a
         * redundant leading zero.
         */
        String zeroPrefix = "0";
        String zeroDotPrefix = "0.";
        /**
         * Last real placeholder seen for the view, restored when the text becomes empty.
         */
        String hit;

        public InputTextWatcher(CommonInputLabelView view, int type) {
            this.view = view;
            this.type = type;
            // The placeholder is captured when the watcher is created, refreshed from the view
            // before typing clears it (setHit("") shows the default "请输入"), and restored
            // whenever the text is emptied.
            hit = view.getHit();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the field is emptied and the view shows the generic 请输入 hint, the saved
            // specific placeholder is put back.
            if (TextUtils.isEmpty(s.toString())) {
                if ("请输入".equals(view.getHit()))
                    view.setHit(hit);
            } else {
                // Re-reads the hint before clearing it, so placeholders set later by initCityView,
                // such as the 鞍山 and deposit-deadline ones, are captured rather than the one read
                // at construction.
                if (!"请输入".equals(view.getHit()))
                    hit = view.getHit();
                view.setHit("");
            }
            //改动
            isChanged = true;
            // Type 1 only: 05 becomes 0, while 0.5 and a lone 0 stay unchanged. A leading zero
            // therefore always collapses to 0 rather than to the digits after it.
            if (s.toString().startsWith(zeroPrefix) && type == 1 && s.toString().length() > 1 && !s.toString().startsWith(zeroDotPrefix)) {
                view.initContent(("0").toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shown when leaving with unsaved edits. The ok button runs save, which may stay on screen if
     * validation fails; the cancel button closes and discards the edits.
     */
    private void showReturnDialog() {
        BasicMyDialog dialog = new BasicMyDialog(HtJyJdActivity.this);
        // Tapping outside cannot dismiss the dialog, but the back key is enabled on it.
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("保存提醒");
        dialog.setMsg("修改内容还未保存，是否保存？");
        dialog.setCancelText("退出");
        dialog.setOkText("保存");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int flag, BasicMyDialog dialog) {
                // flag 1 is the 保存 button; any other flag leaves without saving.
                if (flag == 1) {
                    save();
                } else
                    finish();
            }
        });
        dialog.show();
    }

    /**
     * Back follows the same path as the left button, so unsaved edits are never dropped without
     * the prompt.
     */
    @Override
    public void onBackPressed() {
        if (isChanged)
            showReturnDialog();
        else
            finish();
    }
}
