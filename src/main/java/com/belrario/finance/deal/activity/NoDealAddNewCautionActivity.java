/*
 * Collects a payment slip for a trade, checks it, and hands it to a confirmation screen. initData
 * reads the trade number from the intent and requests banks, payment types with their fund names,
 * and provinces with cities. These lists feed the bottom sheets, the bank search screen and the
 * province/city picker. Choices are tracked as index fields, and the amount with its breakdown
 * comes back from a separate details screen through onActivityResult. confirmInfo rebuilds the
 * entity from the fields in screen order and stops at the first one that is missing; an OK result
 * from the confirmation screen then closes this form.
 */
package com.belrario.finance.deal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.SpaceEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.bean.Bank;
import com.belrario.finance.deal.bean.FundPayType;
import com.belrario.finance.deal.bean.FundsDetail;
import com.belrario.finance.deal.bean.NoDeal70105;
import com.belrario.finance.deal.bean.PostInfoEntity;
import com.belrario.finance.deal.bean.ProvinceCity;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加新的业务付款单
 */
@Route(path = "/finance/deal/NoDealAddNewCautionActivity")
public class NoDealAddNewCautionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mTitleBack;
    private TextView mTitle;
    private Button mBtnCommit;
    /**
     * Opens the payment type sheet; its text is checked together with selectedPayType during
     * validation.
     */
    private TextView mTvFkLx;
    // 款项名称
    private TextView mTvKxMc;
    // 付款金额
    private TextView mTvFkJe;
    // 付款日期
    private TextView mTvFkRq;
    // 付款说明
    private ContainsEmojiEditText mEditRemark;
    // 收款方
    private TextView mTvSkf;
    // 户名
    private EditTextWithDelete mEditHm;
    // 开户行所属
    private TextView mTvKhhSs;
    // 开户行
    private TextView mTvKhh;
    // 账号
    private SpaceEditText mEditZh;
    /**
     * Built anew each time the date field opens the picker, and set to null when a second tap on
     * that field closes it.
     */
    private TimePickerView pvTime;
    // 第一个标题
    private TextView mTvTitle1;
    // 第二个标题
    private TextView mTvTitle2;
    /**
     * Position in mFundPayTypeList of the chosen payment type; it stays -1 until a choice is made,
     * and the fund name field will not open while it is -1.
     */
    private int selectedPayType = -1;
    /**
     * Position in the chosen payment type's fund name list, so it only means something together
     * with selectedPayType: the same number points at a different fund under another type.
     */
    private int selectedFundType = -1;
    /**
     * Holds the code stored in the chosen ComBottomSheetData, not its list position; choosing the
     * second entry stores 2, which confirmInfo sends as "2".
     */
    private int selectedSkf = -1;
    /**
     * Replaced whole by the server response and may then be null, so the click handlers check it
     * before use.
     */
    private List<FundPayType> mFundPayTypeList = new ArrayList<>();
    private List<Bank> mBankList = new ArrayList<>();
    private List<ComBottomSheetData> mSkfList = new ArrayList<>();
    /**
     * Kept parallel with options2Items: options2Items.get(i) holds the cities of
     * options1Items.get(i), which the picker's second wheel depends on.
     */
    private ArrayList<ProvinceCity> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<ProvinceCity.CityBean>> options2Items = new ArrayList<>();
    private String province;
    private String city;
    /**
     * Read from the launching intent and reused in the initial request, the funds details screen
     * and the posted entity.
     */
    private String tradeNumber;
    /**
     * Rebuilt on every commit attempt and passed to the confirmation screen only when every check
     * passes.
     */
    private PostInfoEntity mPostInfoEntity;
    /**
     * Breakdown returned by the funds details screen; emptied whenever the payment type or fund
     * name changes, so a breakdown made for one fund is never posted under another.
     */
    private List<FundsDetail> settedFunds = new ArrayList<>();
    private BottomSheetFragment mBottomSheetFragment;
    /**
     * Total returned as a string together with the breakdown; parsed with Double.valueOf during
     * validation.
     */
    private String payMoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_no_deal_add_new_caution);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        initView();
        initData();
    }

    private void initView() {
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mBtnCommit = findViewById(R.id.btn_commit);
        mTvFkLx = findViewById(R.id.tv_fkLx);
        mTvKxMc = findViewById(R.id.tv_kxMc);
        mTvFkJe = findViewById(R.id.tv_fkJe);
        mTvFkRq = findViewById(R.id.tv_fkRq);
        mEditRemark = findViewById(R.id.edit_remark);
        mTvSkf = findViewById(R.id.tv_skf);
        mEditHm = findViewById(R.id.edit_hm);
        mTvKhhSs = findViewById(R.id.tv_khhSs);
        mTvKhh = findViewById(R.id.tv_khh);
        mEditZh = findViewById(R.id.edit_zh);
        mTvTitle1 = findViewById(R.id.tv_title1);
        mTvTitle2 = findViewById(R.id.tv_title2);
        TextViewUtils.setBoldText(mTvTitle1);
        TextViewUtils.setBoldText(mTvTitle2);
        TextViewUtils.setBoldText(mTitle);

        mTitle.setText("业务付款单");
        // Every tappable field goes to onClick, which picks its branch by view id.
        mTitleBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mTvFkLx.setOnClickListener(this);
        mTvKxMc.setOnClickListener(this);
        mTvFkJe.setOnClickListener(this);
        mTvFkRq.setOnClickListener(this);
        mTvSkf.setOnClickListener(this);
        mTvKhhSs.setOnClickListener(this);
        mTvKhh.setOnClickListener(this);
    }

    private void initData() {
        // Must be read before getCityAndBank, because the request body includes it.
        tradeNumber = getIntent().getStringExtra("tradeNumber");
        getCityAndBank();

        // The first argument is the code later sent as the income type; the second is the label
        // shown in the sheet and written into the payee field.
        mSkfList.add(new ComBottomSheetData(1,"业主"));
        mSkfList.add(new ComBottomSheetData(2,"客户"));
        mSkfList.add(new ComBottomSheetData(3,"其他"));
    }

    @Override
    public void onClick(View v) {
        // Reports the tap to the statistics agent before any branch runs.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            // Nothing on this form is saved, so leaving always goes through a confirmation dialog.
            showDialog("当前页面信息未保存是否离开？");
        } else if (v.getId() == R.id.btn_commit) {
            // confirmInfo both checks the fields and fills mPostInfoEntity; only when it succeeds
            // is the entity sent on, with request code 10003.
            if (confirmInfo()) {
                ARouter.getInstance().build("/finance/deal/NoDealConfirmInfoCautionActivity")
                        .withSerializable("data", mPostInfoEntity)
                        .navigation(NoDealAddNewCautionActivity.this, 10003);
            }

        } else if (v.getId() == R.id.tv_fkLx) {
            // The list is filled only once the initial request succeeds, so taps before then do
            // nothing.
            if (mFundPayTypeList == null || mFundPayTypeList.size() == 0) {
                return;
            }
            showChooseDialog(ChooseType.PayType, mFundPayTypeList, "请选择付款类型");

        } else if (v.getId() == R.id.tv_kxMc) {
            // Fund names belong to a payment type, so the type has to be chosen first.
            if (selectedPayType == -1) {
                ToastUtil.showSingletonToast("请先选择付款类型");
                return;
            }
            if (mFundPayTypeList == null || mFundPayTypeList.get(selectedPayType) == null ||
                    mFundPayTypeList.get(selectedPayType).getFundNameArr() == null || mFundPayTypeList.get(selectedPayType).getFundNameArr().size() == 0) {
                ToastUtil.showSingletonToast("暂无可选款项名称");
                return;
            }
            showChooseDialog(ChooseType.FundType, mFundPayTypeList.get(selectedPayType).getFundNameArr(), "请选择款项名称");

        } else if (v.getId() == R.id.tv_fkJe) {
            // The details screen works on the fund name shown here, so one must be chosen; the
            // current breakdown is passed so that screen starts from it, and its result returns
            // under 10002.
            if (TextUtils.isEmpty(mTvKxMc.getText().toString())) {
                ToastUtil.showSingletonToast("请先选择款项名称");
                return;
            }
            ARouter.getInstance().build("/finance/deal/FundsDetailsActivity")
                    .withString("tradeNumber", tradeNumber)
                    .withString("fundName", mTvKxMc.getText().toString())
                    .withParcelableArrayList("fkmx", (ArrayList<? extends Parcelable>) settedFunds)
                    .navigation(NoDealAddNewCautionActivity.this, 10002);

        } else if (v.getId() == R.id.tv_fkRq) {
            // A tap while the picker is showing closes it; otherwise a fresh picker is built and
            // opened on today.
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
                pvTime = null;
                return;
            }

            initTimePicker();
            if (pvTime != null) {
                pvTime.show();
            }

        } else if (v.getId() == R.id.tv_skf) {
            // Payee options are fixed locally in initData, so no guard is needed.
            showChooseDialog(ChooseType.Skf, mSkfList, "请选择收款方");

        } else if (v.getId() == R.id.img_hm_delete) {
            mEditHm.setText("");

        } else if (v.getId() == R.id.tv_khhSs) {
            // The picker needs both wheels filled; before the request returns provinces, this tap
            // does nothing.
            if (options1Items != null && options1Items.size() > 0 && options2Items != null && options2Items.size() > 0) {
                showPickerView();
            }

        } else if (v.getId() == R.id.tv_khh) {
            if (mBankList == null || mBankList.size() == 0) {
                ToastUtil.showSingletonToast("获取银行列表失败");
                return;
            }
            // The search screen receives the whole bank list and returns the chosen bank name
            // under request code 10001.
            Intent intent = new Intent(this, SearchBankActivity.class);
            intent.putParcelableArrayListExtra("bank", (ArrayList<? extends Parcelable>) mBankList);
            startActivityForResult(intent, 10001);
            overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);

        } else if (v.getId() == R.id.img_zh_delete) {
            mEditZh.setText("");

        }
    }

    private boolean confirmInfo() {
        // Starts from a new entity each time, so values from an earlier failed attempt are not
        // carried over.
        mPostInfoEntity=null;
        if(mPostInfoEntity==null){
            mPostInfoEntity = new PostInfoEntity();
        }
        mPostInfoEntity.setWorkerId(UserPreferenceUtils.getInstance(this).getWorkerId());
        // Checks run in screen order and return at the first failure with a single toast; fields
        // after it stay unset.
        if (TextUtils.isEmpty(mTvFkLx.getText().toString()) || selectedPayType == -1) {
            ToastUtil.showSingletonToast("请选择付款类型");
            return false;
        } else {
            // Name and id are taken from the stored list by index, not from the text on screen.
            mPostInfoEntity.setPayName(mFundPayTypeList.get(selectedPayType).getPayName());
            mPostInfoEntity.setPayId(mFundPayTypeList.get(selectedPayType).getPayId());
        }
        // The text check matters because changing the payment type clears the fund name text
        // without always resetting selectedFundType.
        if (TextUtils.isEmpty(mTvKxMc.getText().toString()) || selectedFundType == -1) {
            ToastUtil.showSingletonToast("请选择款项名称");
            return false;
        } else {
            mPostInfoEntity.setFundName(mFundPayTypeList.get(selectedPayType).getFundNameArr().get(selectedFundType).getFundName());
            mPostInfoEntity.setFundNameId(mFundPayTypeList.get(selectedPayType).getFundNameArr().get(selectedFundType).getFundId());
        }
        // Needs a non-empty breakdown and a total above zero; a returned total of "0" or "0.00" is
        // refused.
        if (TextUtils.isEmpty(payMoney)||settedFunds==null||settedFunds.size()==0 || Double.valueOf(payMoney) <= 0) {
            ToastUtil.showSingletonToast("请选择付款金额");
            return false;
        } else {
            mPostInfoEntity.setPayMoney(payMoney);
            // Each returned fund detail is copied field by field into the bean list the entity
            // posts.
            List<PostInfoEntity.FkmxJsonBean> json=new ArrayList<>();
            for (FundsDetail settedFund : settedFunds) {
                PostInfoEntity.FkmxJsonBean bean=new PostInfoEntity.FkmxJsonBean();
                bean.setFundId(settedFund.getId());
                bean.setFundItemName(settedFund.getFundName());
                bean.setFundStatus(settedFund.getStatus());
                bean.setMoney(settedFund.getPayMoney());
                bean.setRelationNumber(settedFund.getRelationNumber());
                bean.setPayerType(settedFund.getPayerType());
                json.add(bean);
            }
            mPostInfoEntity.setFkmxJson(json);
        }
        // The date text is only set by the picker, so a non-empty value is already in yyyy-MM-dd
        // form.
        if (TextUtils.isEmpty(mTvFkRq.getText().toString())) {
            ToastUtil.showSingletonToast("请选择付款日期");
            return false;
        }
        mPostInfoEntity.setPayDate(mTvFkRq.getText().toString());
        // Remarks shorter than five characters fail here; for example, a four-character remark
        // shows the 5-150 prompt.
        if (TextUtils.isEmpty(mEditRemark.getText().toString()) || mEditRemark.getText().toString().length() < 5) {
            ToastUtil.showSingletonToast("请输入5-150字的付款说明");
            return false;
        } else {
            mPostInfoEntity.setRemark(mEditRemark.getText().toString());
        }
        if (TextUtils.isEmpty(mTvSkf.getText().toString())) {
            ToastUtil.showSingletonToast("请选择收款方");
            return false;
        }
        // The code is sent rather than the label, so choosing "其他" posts "3".
        mPostInfoEntity.setInComeType(selectedSkf+"");
        if (TextUtils.isEmpty(mEditHm.getText().toString())) {
            ToastUtil.showSingletonToast("请输入账户名");
            return false;
        }
        mPostInfoEntity.setAccountName(mEditHm.getText().toString());
        if (TextUtils.isEmpty(mTvKhhSs.getText().toString())) {
            ToastUtil.showSingletonToast("请选择开户行省市");
            return false;
        }
        // Province and city come from the fields set by the picker, not from splitting the text
        // shown.
        mPostInfoEntity.setProvince(province);
        mPostInfoEntity.setCity(city);

        if (TextUtils.isEmpty(mTvKhh.getText().toString())) {
            ToastUtil.showSingletonToast("请选择开户行");
            return false;
        }
        // The bank is posted by the name returned from the search screen.
        mPostInfoEntity.setBankName(mTvKhh.getText().toString());

        if (TextUtils.isEmpty(mEditZh.getText().toString())) {
            ToastUtil.showSingletonToast("请输入收款账号");
            return false;
        }
        mPostInfoEntity.setAccountNo(mEditZh.getText().toString());

        mPostInfoEntity.setTradeNumber(tradeNumber);

        return true;
    }

    @Override
    public void onBackPressed() {
        // The system back key uses the same leave dialog as the title back button.
        showDialog("当前页面信息未保存是否离开？");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from any child screen are ignored, keeping the current values.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 10001) {
            if (data != null) {
                mTvKhh.setText(data.getStringExtra("bank"));
            }

        } else if (10002 == requestCode) {
            if (data != null) {
                // Replaces both the breakdown and the total; the field then shows the total
                // followed by " 元", e.g. "1500 元".
                settedFunds=data.getParcelableArrayListExtra("fkmx");
                payMoney=data.getStringExtra("count");
                mTvFkJe.setText(payMoney+" 元");
            }
        } else if (10003 == requestCode) {
            // An OK result from the confirmation screen means the slip has been handled, so this
            // form closes as well.
            finish();
        }
    }

    private void getCityAndBank() {
        // The loading dialog is hidden in both callbacks, on success, server failure and transport
        // failure alike.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        object.put("tradeNumber", tradeNumber);
        // Worker id and trade number travel as one JSON string under the msgBody key.
        map.put("msgBody", JSON.toJSONString(object));
        String tempDateUrl = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(tempDateUrl, "40012", "70105", "3", map, new JJSOAFastJsonCallback(this, tempDateUrl, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // A response that does not parse leaves every list as it was, so the pickers
                    // stay unavailable.
                    NoDeal70105 bean = RequestUtil.dateJson(res.getData(), NoDeal70105.class);
                    if (bean != null) {
                        mBankList = bean.getBankArr();
                        mFundPayTypeList = bean.getFundNames();
                        List<ProvinceCity> provinceAndCity = bean.getProvinceAndCity();
                        if (provinceAndCity != null) {
                            // Provinces are appended, not replaced; this request runs once from
                            // initData, so the lists start empty and the two lists keep matching
                            // indices.
                            options1Items.addAll(provinceAndCity);
                            // Copies each province's cities into a new list at the same index; a
                            // province at index 0 with three cities gives options2Items.get(0) of
                            // size three.
                            for (int i = 0; i < provinceAndCity.size(); i++) {
                                ArrayList<ProvinceCity.CityBean> city = new ArrayList<>();
                                for (int j = 0; j < provinceAndCity.get(i).getCity().size(); j++) {
                                    city.add(provinceAndCity.get(i).getCity().get(j));
                                }
                                options2Items.add(city);
                            }
                        }
                    }
                } else {
                    // Prefers the error message, falls back to the error code, and shows nothing
                    // when both are null.
                    if (res.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    } else if (res.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(res.getErrorCode());
                    }
                }
                // Also reached after a server-side failure; transport errors take _onError
                // instead.
                hideLoadingDialog();
            }

            @Override
            public void _onError(Throwable ex) {
                hideLoadingDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    private void showDialog(String msg) {
        // The cancel slot is labelled 是 and the ok slot 否, matching the listener below, which
        // finishes the activity on any index other than 1.
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg(msg);
        myDialog.setCancelText("是");
        myDialog.setOkText("否");
        myDialog.setCancelTextColor(getResources().getColor(R.color.finance_black));
        myDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
                // 1 是“否”按钮，其余离开页面
                if (i != 1) {
                    finish();
                }
            }
        });
        myDialog.show();
    }

    private void initTimePicker() {
        // The picker opens on today's date.
        Calendar selectedDate = Calendar.getInstance();

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    // Compares against this moment minus one day: at 10:00, today at 00:00 is
                    // later than yesterday at 10:00 and is accepted, while yesterday at 00:00 is
                    // refused.
                    Calendar temp = Calendar.getInstance();
                    temp.add(Calendar.DATE, -1);
                    if (date.after(temp.getTime())) {
                        mTvFkRq.setText(getTime(date));
                    } else {
                        // A refused date also empties the field, so validation catches it on
                        // commit.
                        ToastUtil.showSingletonToast("时间必须大于等于当前日期");
                        mTvFkRq.setText("");
                    }
                }

            }
        }).setLayoutRes(R.layout.pickerview_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
                Button btnCancel = v.findViewById(R.id.btnCancel);
                Button btnSubmit = v.findViewById(R.id.btnSubmit);
                // The cancel button becomes a clear button that empties the date field and closes
                // the picker.
                btnCancel.setText("清空");
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        pvTime.returnData(null);
                        mTvFkRq.setText("");
                        pvTime.dismiss();
                    }
                });
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Passes the current wheel selection back through returnData, then closes
                        // the picker.
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "","","")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)
                .setBackgroundId(0x00FFFFFF) // 全透明背景
                .setDecorView(null)
                .build();
    }

    private String getTime(Date date) {
        // Produces a four-digit year with two-digit month and day, the form posted as the pay
        // date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * <p>描述：底部选择框</p>
     */
    private <T> void showChooseDialog(final ChooseType type,
                                      List<T> data ,String title) {
        // One builder serves all three choice kinds; the type argument decides which fields the
        // chosen index updates, and data supplies the rows.
        mBottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index, BottomSheetFragment sheet) {
                // A new payment type makes the fund name and amount meaningless, so both are
                // cleared along with the breakdown and total.
                if (type == ChooseType.PayType) {
                    selectedPayType = index;
                    mTvFkLx.setText(mFundPayTypeList.get(index).getPayName());
                    mTvKxMc.setText("");
                    settedFunds = new ArrayList<>();
                    payMoney = null;
                    mTvFkJe.setText("");
                    // Two payment types preselect a fund by its name; if no such fund exists the
                    // index stays -1 and the field stays empty, so the user must choose.
                    if ("诚意金".equals(mFundPayTypeList.get(index).getPayName())) {
                        selectedFundType = getSelectedFundType("诚意金", mFundPayTypeList.get(selectedPayType).getFundNameArr());
                        if (selectedFundType != -1) {
                            mTvKxMc.setText("诚意金");
                        }

                    } else if ("认筹金/团购费".equals(mFundPayTypeList.get(index).getPayName())) {
                        selectedFundType = getSelectedFundType("团购费", mFundPayTypeList.get(selectedPayType).getFundNameArr());
                        if (selectedFundType != -1) {
                            mTvKxMc.setText("团购费");
                        }

                    }

                } else if (type == ChooseType.FundType) {
                    // A new fund name likewise clears the amount and its breakdown.
                    selectedFundType = index;
                    mTvKxMc.setText(mFundPayTypeList.get(selectedPayType).getFundNameArr().get(index).getFundName());
                    settedFunds = new ArrayList<>();
                    payMoney = null;
                    mTvFkJe.setText("");

                } else if (type == ChooseType.Skf) {
                    selectedSkf=mSkfList.get(index).getIndex();
                    mTvSkf.setText(mSkfList.get(index).getLable());
                }

                // The sheet is closed after every choice, whatever its type.
                sheet.dismiss();
            }
        })
                .setTitleText(title)
                .setItemTextColor(Color.parseColor("#252525"))
                .create();
        // Rows are set after create and before show, so the sheet opens with this choice's list.
        mBottomSheetFragment.setListData(data);
        mBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());


    }


    /**
     * Linear search returning the first position whose fund name equals typeName, or -1; with
     * names ["A", "B"] and typeName "B" it returns 1.
     */
    private int getSelectedFundType(String typeName, List<FundPayType.FundNameArrBean> fundNameArr) {
        int selected = -1;
        for (int i = 0; i < fundNameArr.size(); i++) {
            if (typeName.equals(fundNameArr.get(i).getFundName())) {
                selected = i;
                break;
            }
        }
        return selected;
    }


    /**
     * 条件选择器
     */
    private void showPickerView() {// 弹出选择器

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ProvinceCity city1 = options1Items.get(options1);
                // options1 indexes the province and options2 the city within that province's list;
                // the third wheel is not used.
                province = city1.getProvince();
                city = city1.getCity().get(options2).getName();
                // The field shows province and city joined by a space, e.g. "P C".
                mTvKhhSs.setText(province + " " + city);
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)
                .setSubmitColor(Color.parseColor("#252525"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#252525"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#252525"))//标题背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(Color.parseColor("#252525"))//设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setEnableSelectListener(false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)//点击外部取消
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2)
                .isDialog(false)//是否显示为对话框样式
                .build();

        // Both lists go to the picker together, relying on their matching indices.
        pvOptions.setPicker(options1Items, options2Items);//添加数据
        pvOptions.show();
    }

    /**
     * Tells the shared listener in showChooseDialog which field a selection belongs to.
     */
    public enum ChooseType {
        // 付款类型
        PayType,
        // 款项名称
        FundType,
        //收款方
        Skf
    }
}
