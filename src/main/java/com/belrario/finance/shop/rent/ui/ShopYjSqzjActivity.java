/*
 * Collects the deposit and first-rent terms of a shop electronic contract and hands them back to
 * the screen that opened it. A caller starts it through startActivityResult with a serialized
 * ElectronicContractBaseInfoModel. onCreate reads that model, and setData fills the views from its
 * rent case config. Edits arrive through text watchers, clicks, bottom sheets and a date picker;
 * each one sets isChanged and recolours the save button through commitEnable. Saving runs check
 * with toasts, copies the view values into the config through getCaseConfig, and returns the model
 * under "bean" with RESULT_OK, while leaving with unsaved edits goes through a confirmation
 * dialog.
 */
package com.belrario.finance.shop.rent.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.LightLabelTextView;
import com.common.ui.library.widget.LightTextView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.entity.DataFormat;
import com.belrario.finance.R;
import com.belrario.finance.shop.rent.bean.ElectronicContractBaseInfoModel;
import com.belrario.finance.shop.rent.bean.ElectronicContractRentCaseConfig;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @description: 商铺电子合同 完善押金及首期租金约定
 */

public class ShopYjSqzjActivity extends BaseActivity implements View.OnClickListener {
    private ConstraintLayout titleFkfs;
    private LightLabelTextView titleJzrq;
    private EditTextWithDelete tvJzrq;
    private ConstraintLayout titleFkzq;
    /**
     * Shows the payment cycle label, while its tag holds the cycle code "1" to "5"; getCaseConfig
     * saves the tag, not the label text.
     */
    private TextView tvFkzq;
    private ImageView rightArrowFkzql;
    /**
     * Shows the pay method label, while its tag holds the method code "1" or "2" that gets saved.
     */
    private TextView tvFkfs;
    private CommonInputLabelView inputBzj;
    private CommonInputLabelView inputSqzj;
    private CommonTextLabelView tvStartTime;
    private CommonTextLabelView tvEndTime;
    private LightTextView titleSfsj;
    private EditTextWithDelete inputSfsj;
    private ConstraintLayout layoutBottom;
    private TextView btnSave;

    /**
     * Rebuilt by initTimePicker on every start or end tap, so its callback always writes to the
     * view that was just tapped.
     */
    private TimePickerView pvTime;
    //业务参数
    private ElectronicContractBaseInfoModel mHtInfoBean;
    private ImageView leftBtn;
    private TextView topTitle;
    /**
     * Config taken from the incoming model; when it is null, getCaseConfig creates a fresh one at
     * save time.
     */
    private ElectronicContractRentCaseConfig rentCaseConfig;
    /**
     * True once the user has touched anything; both the back key and leftBtn use it to decide
     * between finishing and asking for confirmation.
     */
    boolean isChanged;

    /**
     * The model travels as a Serializable extra under "mHtInfoBean", but save returns it under
     * "bean", so callers read a different key than they write.
     */
    public static void startActivityResult(Activity activity, int requestCode, ElectronicContractBaseInfoModel mHtInfoBean) {
        Intent intent = new Intent(activity, ShopYjSqzjActivity.class);
        intent.putExtra("mHtInfoBean", mHtInfoBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shop_yj_sqzj);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        initView();

        // Read after initView so the views and their watchers exist before setData fills them.
        mHtInfoBean = (ElectronicContractBaseInfoModel) getIntent().getSerializableExtra("mHtInfoBean");
        if (mHtInfoBean != null) {
            rentCaseConfig = mHtInfoBean.getRentCaseConfig();
        }
        setData();
        // setData's setText calls on tvJzrq and inputSfsj fire InputTextWatcher, which sets
        // isChanged; resetting it here keeps prefilled values from counting as user edits.
        isChanged = false;
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        titleJzrq = (LightLabelTextView) findViewById(R.id.title_jzrq);
        tvJzrq = (EditTextWithDelete) findViewById(R.id.tv_jzrq);
        titleFkzq = (ConstraintLayout) findViewById(R.id.title_fkzq);
        tvFkzq = (TextView) findViewById(R.id.tv_fkzq);
        rightArrowFkzql = (ImageView) findViewById(R.id.rightArrow_fkzql);
        tvFkfs = (TextView) findViewById(R.id.tv_fkfs);
        inputBzj = (CommonInputLabelView) findViewById(R.id.input_bzj);
        inputSqzj = (CommonInputLabelView) findViewById(R.id.input_sqzj);
        tvStartTime = (CommonTextLabelView) findViewById(R.id.tv_start_time);
        tvEndTime = (CommonTextLabelView) findViewById(R.id.tv_end_time);
        titleSfsj = (LightTextView) findViewById(R.id.title_sfsj);
        inputSfsj = (EditTextWithDelete) findViewById(R.id.input_sfsj);
        layoutBottom = (ConstraintLayout) findViewById(R.id.layout_bottom);
        btnSave = (TextView) findViewById(R.id.btn_save);
        titleFkfs = (ConstraintLayout) findViewById(R.id.title_fkfs);

        TextViewUtils.setBoldText(topTitle);
        TextViewUtils.setBoldText(tvFkzq);
        TextViewUtils.setBoldText(topTitle);
        TextViewUtils.setBoldText(tvJzrq);
        TextViewUtils.setBoldText(tvFkfs);
        TextViewUtils.setBoldText(inputSfsj);

        topTitle.setText("完善押金及首期租金约定");

        // Title rows and value views are both clickable; onClick tells them apart by id, with
        // title rows opening tips and value views opening pickers.
        titleFkzq.setOnClickListener(this);
        tvFkzq.setOnClickListener(this);
        rightArrowFkzql.setOnClickListener(this);
        tvFkfs.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        titleFkfs.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        titleSfsj.setOnClickListener(this);

        //金额录入
        inputBzj.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
                commitEnable();
            }
        });
        inputSqzj.initPriceLenth(10, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
                commitEnable();
            }
        });

        // Each field gets its own watcher instance, but all of them write the activity's shared
        // isChanged flag.
        inputSfsj.addTextChangedListener(new InputTextWatcher());
        tvJzrq.addTextChangedListener(new InputTextWatcher());
    }

    private void setData() {
        // With a saved config every field is restored; without one, the else branches below
        // prefill only the first-period start date.
        if (rentCaseConfig != null) {
            tvJzrq.setText(rentCaseConfig.getPayDay());
            // Labels here must match the showFkzqSelect list exactly, because the sheet is told
            // the current selection by label text. Code "4" means every 6 months and "5" every 12,
            // so a code is not the month count; an unknown code leaves the label unchanged but
            // still stores the tag.
            if (!TextUtils.isEmpty(rentCaseConfig.getPayCase())) {
                switch (rentCaseConfig.getPayCase()) {
                    case "1":
                        tvFkzq.setText("每1个月支付一次");
                        break;
                    case "2":
                        tvFkzq.setText("每2个月支付一次");
                        break;
                    case "3":
                        tvFkzq.setText("每3个月支付一次");
                        break;
                    case "4":
                        tvFkzq.setText("每6个月支付一次");
                        break;
                    case "5":
                        tvFkzq.setText("每12个月支付一次");
                        break;
                    default:
                        break;
                }
                tvFkzq.setTag(rentCaseConfig.getPayCase());
            }
            // Labels are copied verbatim from showFzfsSelect, including the ASCII parenthesis and
            // space in the "按月" entry, so the sheet can match them.
            if (!TextUtils.isEmpty(rentCaseConfig.getPayMethod())) {
                switch (rentCaseConfig.getPayMethod()) {
                    case "1":
                        tvFkfs.setText("按天（如每月15号到次月14号，跨月）");
                        break;
                    case "2":
                        tvFkfs.setText("按月 (如每月1号到月末，日历月整月）");
                        break;
                    default:
                        break;
                }
                tvFkfs.setTag(rentCaseConfig.getPayMethod());
            }
            inputBzj.initContent(rentCaseConfig.getEnsureMoney());
            inputSqzj.initContent(rentCaseConfig.getFirstIssueMoney());

            /**
             * 优先显示已保存的首期时间
             */
            if (!TextUtils.isEmpty(rentCaseConfig.getFirstIssueStartTime())) {//1
                tvStartTime.initContent(rentCaseConfig.getFirstIssueStartTime());
            } else if (!TextUtils.isEmpty(mHtInfoBean.getRentFreeEndTime()) ) {//2
                DataFormat dataFormat = DateUtil.dataFormat(1, DateUtil.parseDate(mHtInfoBean.getRentFreeEndTime(), "yyyy-MM-dd"));
                tvStartTime.initContent(DateUtil.dateToString(dataFormat.getDate(), "yyyy-MM-dd"));
            } else {//3
                // Last resort is the lease start, with an empty string in place of null so
                // initContent always receives text.
                tvStartTime.initContent(mHtInfoBean.getRentStartTime() == null ? "" : mHtInfoBean.getRentStartTime());
            }

            tvEndTime.initContent(rentCaseConfig.getFirstIssueEndTime());
            inputSfsj.setText(rentCaseConfig.getFirstIssuePayTime());
            // Recolours the save button for the restored values, since a saved config can fill
            // every required field at once.
            commitEnable();
        } else if (!TextUtils.isEmpty(mHtInfoBean.getRentFreeEndTime()) ) {//2
            DataFormat dataFormat = DateUtil.dataFormat(1, DateUtil.parseDate(mHtInfoBean.getRentFreeEndTime(), "yyyy-MM-dd"));
            tvStartTime.initContent(DateUtil.dateToString(dataFormat.getDate(), "yyyy-MM-dd"));
        } else {//3
            tvStartTime.initContent(mHtInfoBean.getRentStartTime() == null ? "" : mHtInfoBean.getRentStartTime());
        }
    }


    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before it is dispatched by id.
        DSAgent.onClickView(v);
        // Every click except the back button counts as an edit, so leaving after any tap asks for
        // confirmation. Save and back are handled further down in this method.
        if (v.getId() != R.id.leftBtn) {
            isChanged = true;
        }
        // Runs before dispatch, so it reflects the state before any picker or sheet result; the
        // date picker recolours again in its own callback.
        commitEnable();
        if (v.getId() == R.id.title_fkfs) {//付款方式tips
            showTipsDialog("按月(如每月1号到月末，日历月整月）\n按天（如每月15号到次月14号，跨月）");
        } else if (v.getId() == R.id.title_fkzq) {//付款周期tips
            showTipsDialog("指租金付款单位，如月付（填1）、双月付（填2），季付（填3）等");
        } else if (v.getId() == R.id.tv_fkzq || v.getId() == R.id.rightArrow_fkzql) {//支付周期选择
            showFkzqSelect();
        } else if (v.getId() == R.id.tv_fkfs) {//付款方式选择
            showFzfsSelect();
        } else if (v.getId() == R.id.tv_start_time) {//开始时间
            // The type argument tells the picker callback which ordering check to apply: 1 checks
            // against the end date, 2 against the start date.
            initTimePicker(tvStartTime, 1);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.tv_end_time) {//结束时间
            initTimePicker(tvEndTime, 2);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.btn_save) {//保存
            // check(true) toasts the first empty field and stops, so save runs only when all eight
            // fields have content.
            if (check(true)) {
                save();
            }
        } else if (v.getId() == R.id.leftBtn) {
            if (isChanged) {
                showReturnDialog();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.title_sfsj) {
            showTipsDialog("签约后几日内支付押金及首期租金");
        }
    }

    /**
     * 付款周期选择
     */
    private void showFkzqSelect() {
        // Tags are the stored codes and labels are the displayed text; the sheet reports a
        // position into this list, so the row order decides which code a row saves.
        List<ComBottomSheetData> comTagFilterData = new ArrayList<>();//支付周期
        comTagFilterData.add(new ComBottomSheetData("1", "每1个月支付一次"));
        comTagFilterData.add(new ComBottomSheetData("2", "每2个月支付一次"));
        comTagFilterData.add(new ComBottomSheetData("3", "每3个月支付一次"));
        comTagFilterData.add(new ComBottomSheetData("4", "每6个月支付一次"));
        comTagFilterData.add(new ComBottomSheetData("5", "每12个月支付一次"));
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(mContext, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int pos, CusBottomSheetFragment sheet) {
                // Sets label and tag together so the display text and the code that getCaseConfig
                // saves stay paired.
                sheet.dismiss();
                tvFkzq.setText(comTagFilterData.get(pos).getLable());
                tvFkzq.setTag(comTagFilterData.get(pos).getTag());
            }
        }).setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("选择支付周期")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        cusBottomSheetFragment.setListData(comTagFilterData);
        // The current label is handed to the sheet so it can match it against the labels in the
        // list.
        cusBottomSheetFragment.setSelectText(tvFkzq.getText().toString());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * 付款方式选择
     */
    private void showFzfsSelect() {
        List<ComBottomSheetData> comTagFilterData = new ArrayList<>();//支付方式
        comTagFilterData.add(new ComBottomSheetData("1", "按天（如每月15号到次月14号，跨月）"));
        comTagFilterData.add(new ComBottomSheetData("2", "按月 (如每月1号到月末，日历月整月）"));
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(mContext, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int pos, CusBottomSheetFragment sheet) {
                sheet.dismiss();
                tvFkfs.setText(comTagFilterData.get(pos).getLable());
                tvFkfs.setTag(comTagFilterData.get(pos).getTag());
            }
        }).setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("选择付租方式")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        cusBottomSheetFragment.setListData(comTagFilterData);
        cusBottomSheetFragment.setSelectText(tvFkfs.getText().toString());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * tips弹框
     */
    private void showTipsDialog(String msg) {
        // Single-button info dialog; its listener body is empty, so pressing "我知道了" triggers
        // nothing in this activity.
        BasicMyDialog dialog = new BasicMyDialog(ShopYjSqzjActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setSingleBtn(true);
        dialog.setMsgGravity(Gravity.LEFT);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int requestCode, BasicMyDialog dialog) {
            }
        });
        dialog.show();
    }

    /**
     * 初始化日期选择控件
     *
     * @param view
     * @param type 1 开始时间  2 结束时间
     */
    private void initTimePicker(View view, int type) {
        // The picker opens on today's date, not on the date already shown in the view.
        Calendar calendar = Calendar.getInstance();
        //时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // For a start date, the pick is rejected when an end date exists and
                // DateUtil.isRightTime2(picked, end) returns false; the early return leaves the
                // view unchanged.
                if (type == 1) {
                    if (!TextUtils.isEmpty(tvEndTime.getContent())) {
                        boolean isRightTime2 = DateUtil.isRightTime2(date, DateUtil.stringToDate(tvEndTime.getContent(), "yyyy-MM-dd"));
                        if (!isRightTime2) {
                            ToastUtil.showSingletonToasts("开始时间需要早于结束时间");
                            return;
                        }
                    }
                } else if (type == 2) {
                    // Mirror check for an end date: the existing start is parsed and compared with
                    // the picked date in start-then-end order.
                    if (!TextUtils.isEmpty(tvStartTime.getContent())) {
                        boolean isRightTime2 = DateUtil.isRightTime2(DateUtil.stringToDate(tvStartTime.getContent(), "yyyy-MM-dd"), date);
                        if (!isRightTime2) {
                            ToastUtil.showSingletonToasts("开始时间需要早于结束时间");
                            return;
                        }
                    }
                }
                ((CommonTextLabelView) view).initContent(new SimpleDateFormat("yyyy-MM-dd").format(date));
                ((CommonTextLabelView) view).initContentTag(new SimpleDateFormat("yyyy-MM-dd").format(date));
                // isChanged is not set here because the tap that opened the picker already set it
                // in onClick.
                commitEnable();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(calendar)// 默认选中当前时间
                .setDecorView(null)
                .build();
    }

    /**
     * 校验
     */
    private boolean check(boolean showTip) {
        // Fields are checked in screen order and the first empty one returns false, so a call
        // shows at most one toast. Only emptiness is tested; the date order is enforced only when
        // picking.
        if (TextUtils.isEmpty(tvJzrq.getText().toString())) {
            if (showTip) {
                ToastUtil.showSingletonToasts("请输入交租日期");
            }
            return false;
        }
        if (TextUtils.isEmpty(tvFkzq.getText().toString())) {
            if (showTip) {
                ToastUtil.showSingletonToasts("请选择付款周期");
            }
            return false;
        }

        if (TextUtils.isEmpty(tvFkfs.getText().toString())) {
            if (showTip) {
                ToastUtil.showSingletonToasts("请选择付款方式");
            }
            return false;
        }

        if (TextUtils.isEmpty(inputBzj.getContent())) {
            if (showTip) {
                ToastUtil.showSingletonToasts("请输入保证金");
            }
            return false;
        }

        if (TextUtils.isEmpty(inputSqzj.getContent())) {
            if (showTip) {
                ToastUtil.showSingletonToasts("请输入首期租金");
            }
            return false;
        }

        if (TextUtils.isEmpty(tvStartTime.getContent())) {
            if (showTip) {
                ToastUtil.showSingletonToasts("请选择首期时间(起)");
            }
            return false;
        }

        if (TextUtils.isEmpty(tvEndTime.getContent())) {
            if (showTip) {
                ToastUtil.showSingletonToasts("请选择首期时间(止)");
            }
            return false;
        }

        if (TextUtils.isEmpty(inputSfsj.getText().toString())) {
            if (showTip) {
                ToastUtil.showSingletonToasts("请输入押金及首期租金支付时间");
            }
            return false;
        }
        return true;
    }

    /**
     * 保存参数 返回前页面
     */
    private void save() {
        // The filled config is attached to the same model object that arrived, so the model's
        // other fields go back as they came.
        mHtInfoBean.setRentCaseConfig(getCaseConfig());
        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private ElectronicContractRentCaseConfig getCaseConfig() {
        // A model without a config gets a fresh one here, filled only from the views.
        if (rentCaseConfig == null) {
            rentCaseConfig = new ElectronicContractRentCaseConfig();
        }

        rentCaseConfig.setPayDay(tvJzrq.getText().toString());
        // Codes come from the view tags, not the labels; with no selection the tag is null and an
        // empty string is stored instead.
        rentCaseConfig.setPayCase(tvFkzq.getTag() == null ? "" : (String) tvFkzq.getTag());
        rentCaseConfig.setPayMethod(tvFkfs.getTag() == null ? "" : (String) tvFkfs.getTag());
        rentCaseConfig.setEnsureMoney(inputBzj.getContent());
        rentCaseConfig.setFirstIssueMoney(inputSqzj.getContent());
        rentCaseConfig.setFirstIssueStartTime(tvStartTime.getContent());
        rentCaseConfig.setFirstIssueEndTime(tvEndTime.getContent());
        rentCaseConfig.setFirstIssuePayTime(inputSfsj.getText().toString());

        return rentCaseConfig;
    }

    private void commitEnable() {
        // check(false) validates without toasts, and only the background drawable changes; the
        // button stays clickable, and save still validates again with check(true).
        if (check(false)) {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4);
        } else {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
        }
    }

    /**
     * 重写物理返回
     */
    @Override
    public void onBackPressed() {
        // Same rule as leftBtn in onClick: confirm only after an edit.
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }

    /**
     * 页面返回提醒
     */
    private void showReturnDialog() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("信息还未保存，确定退出？");
        dialog.setCancelText("取消");
        dialog.setOkText("确认");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int requestCode, BasicMyDialog dialog) {
                // Only button code 1 finishes the screen; any other code leaves the user on the
                // form with the edits intact.
                if (requestCode == 1) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Attached to tvJzrq and inputSfsj; only onTextChanged acts, marking the form as edited and
     * recolouring the save button on each keystroke.
     */
    public class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isChanged = true;
            commitEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
