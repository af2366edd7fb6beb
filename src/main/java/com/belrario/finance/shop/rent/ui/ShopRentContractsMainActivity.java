/*
 * Screen for filling in, saving, previewing and deleting one shop rental contract held in an
 * ElectronicContractBaseInfoModel. Each row either opens a sub-screen with startActivityForResult
 * or edits a field in place. Before a sub-screen opens, getHtData copies the on-screen fields into
 * the model and the model is passed along. onActivityResult takes back the model the sub-screen
 * returns, refreshes the matching row and at once saves a draft through save. The setData and
 * isChanged flags are shared by all listeners, and loadHt with bindDataToView fills the form from
 * a stored record.
 */
package com.belrario.finance.shop.rent.ui;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.LightTextView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonCheckBoxLabelView;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.shop.rent.bean.ElectronicContractBaseInfoModel;
import com.belrario.finance.shop.rent.bean.ElectronicContractFixVersion;
import com.belrario.finance.shop.rent.bean.ElectronicContractLessorInfo;
import com.belrario.finance.shop.rent.bean.ElectronicContractRentCase;
import com.belrario.finance.shop.rent.bean.ElectronicContractTenantryInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick method handles every tappable row and button on the screen, so new rows must be
 * registered in initListener and given a branch there.
 */
public class ShopRentContractsMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These constants are the request codes passed to startActivityForResult and matched in
     * onActivityResult. RESULT_FENHANG, RESULT_PARTYA and RESULT_PARTYB are also compared against
     * operationType to decide whether onCreate loads a stored contract.
     */
    public static final int RESULT_FENHANG = 10001; //选择分行
    public static final int RESULT_PARTYA = 10002; //出租方
    public static final int RESULT_PARTYB = 10003; //承租方
    public static final int RESULT_HOUSE_INFO = 10004; //租赁房屋信息
    public static final int RESULT_RENT_MONEY_INFO = 10005; //租金信息
    public static final int RESULT_YJSQZJ_INFO = 10006; //保证金信息
    public static final int RESULT_PARTYABANKINFO = 10007; //出租方银行信息
    public static final int RESULT_PARTYBBANKINFO = 10008; //承租方银行信息
    public static final int RESULT_UPLOAD = 10009; //附件上传
    public static final int RESULT_GDZL = 10010; //固定版本资料
    public static final int RESOULT_CONTRACTPREVIEW = 10011; // 合同预览

    /**
     * The single model the whole screen edits. Sub-screens hand back their own copy under the
     * extra "bean", and this field is replaced by it. Code that reads it after a sub-screen
     * returns therefore sees the returned object, not the one that was sent.
     */
    private ElectronicContractBaseInfoModel mHtInfoBean;
    /**
     * Contract id. It is null or empty until a record exists and is set from the server response
     * after each successful save. It is cleared after loading when operationType is RESULT_PARTYA.
     * Whether it is empty decides if the delete action calls the server or just closes the screen.
     */
    private String htId;
    /**
     * Taken from the intent extra "type". -10000 means the extra was absent. The value is
     * forwarded unchanged to the preview screen in save.
     */
    private int operationType;
    /**
     * Set by user typing, user checkbox changes and almost every row tap, and reset only after a
     * successful save. onBackPressed and the top-left button read it to decide whether to ask
     * before closing.
     */
    boolean isChanged;
    /**
     * Raised while code, not the user, writes into the views, as in initData and bindDataToView.
     * While it is raised, the listeners do not set isChanged and do not clear the attachment list.
     */
    boolean setData = false;

    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;

    private CommonTextLabelView tvFenHang;
    private CommonTextLabelView tvChuzufang;
    private CommonTextLabelView tvChengzufang;
    private CommonTextLabelView tvHouseInfo;

    private TextView tvTitleLabelZlqx;
    private CommonTextLabelView tvStartTime;
    private CommonTextLabelView tvEndTime;

    private CommonCheckBoxLabelView isRentFreeDate;
    private CommonTextLabelView tvRentFreeStartTime;
    private CommonTextLabelView tvRentFreeEndTime;
    private CommonTextLabelView tvHouseJiaofuTime;

    private TextView tvTitleLabelFei;
    private CommonTextLabelView tvRentMoneyInfo;
    private CommonTextLabelView tvYjSqzjYd;
    private CommonTextLabelView tvZlscdf;

    private TextView tvTitleLabelOther;
    private CommonInputLabelView inputJfphblyyzzqx;
    private CommonInputLabelView inputYxxztqgzsj;
    private CommonInputLabelView inputHtqmhbcfcqx;

    private TextView tvTitleLabelShoukan;
    private CommonTextLabelView tvCzfskxx;
    private CommonTextLabelView tvChengzfskxx;

    private TextView tvTitleLabelHtbctk;
    private ContainsEmojiEditText editHtbctk;
    private TextView tvCountHtbctk;

    private TextView tvTitleLabelGzxx;
    private CommonCheckBoxLabelView ckGzType;
    private CommonCheckBoxLabelView ckCqsfbg;
    private ConstraintLayout layoutCzfType;
    private LightTextView titleCzfType;
    private CheckBox czfTypeCqr;
    private CheckBox czfTypeZfzk;

    private CommonTextLabelView tvScfj;
    //固定版本资料
    private ConstraintLayout layoutGdbbzl;
    private LightTextView titleGdbbzl;
    private TextView tvGdbbzl;
    private ImageView rightArrowGdbbzl;

    private LightTextView titleGzbz;
    private ContainsEmojiEditText editGzbz;
    private TextView tvCountGzbz;

    private ConstraintLayout bottomLayout;
    private TextView leftBtnBottom;
    private TextView rightBtnBottom;

    /**
     * Rebuilt by initTimePicker on every date-row tap, so the picker always carries the type code
     * of the row that was tapped last.
     */
    private TimePickerView pvTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views by id. The ImmersionBar setup uses
        // adjust-resize keyboard mode so the form can resize when the keyboard opens.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shop_rent_contracts_main);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        // May be null when the screen is opened for a new contract. getHtData turns a missing id
        // into an empty string on the model.
        htId = getIntent().getStringExtra("htId");
        operationType = getIntent().getIntExtra("type", -10000);

        // Order matters. initView fills the view fields that initListener uses, and initListener
        // must run before initData. That way the default checks set in initData reach the
        // listeners with setData raised, which bolds the chosen lessor option and shows the
        // matching rows.
        initView();
        initListener();
        initData();

        // A stored record is fetched only for the three operation types named here, and only when
        // an id came with the intent. Every other type starts from the empty model created in
        // initData.
        if (operationType != -10000) {
            if ((operationType == RESULT_PARTYA || operationType == RESULT_FENHANG || operationType == RESULT_PARTYB) && htId != null) {
                loadHt();
            }
        }

        // The delete action is hidden for a brand-new contract, except under RESULT_PARTYB. It is
        // always hidden under RESULT_PARTYA, because loadHt then clears htId and the loaded
        // contents are saved without an id. save shows the action again after any successful save.
        if ((TextUtils.isEmpty(htId) && operationType != RESULT_PARTYB) || operationType == RESULT_PARTYA) {
            rightTextView.setVisibility(View.GONE);
        } else {
            rightTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds every view field by id. It must complete before initListener or any setter touches
     * these fields.
     */
    public void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);

        tvFenHang = (CommonTextLabelView) findViewById(R.id.tv_fenHang);
        tvChuzufang = (CommonTextLabelView) findViewById(R.id.tv_chuzufang);
        tvChengzufang = (CommonTextLabelView) findViewById(R.id.tv_chengzufang);
        tvHouseInfo = (CommonTextLabelView) findViewById(R.id.tv_house_info);

        tvTitleLabelZlqx = (TextView) findViewById(R.id.tv_title_label_zlqx);
        tvStartTime = (CommonTextLabelView) findViewById(R.id.tv_start_time);
        tvEndTime = (CommonTextLabelView) findViewById(R.id.tv_end_time);

        isRentFreeDate = (CommonCheckBoxLabelView) findViewById(R.id.isRent_free_date);
        tvRentFreeStartTime = (CommonTextLabelView) findViewById(R.id.tv_rent_free_start_time);
        tvRentFreeEndTime = (CommonTextLabelView) findViewById(R.id.tv_rent_free_end_time);

        tvHouseJiaofuTime = (CommonTextLabelView) findViewById(R.id.tv_house_jiaofu_time);
        tvTitleLabelFei = (TextView) findViewById(R.id.tv_title_label_fei);

        tvRentMoneyInfo = (CommonTextLabelView) findViewById(R.id.tv_rent_money_info);
        tvYjSqzjYd = (CommonTextLabelView) findViewById(R.id.tv_yj_sqzj_yd);
        tvZlscdf = (CommonTextLabelView) findViewById(R.id.tv_zlscdf);

        tvTitleLabelOther = (TextView) findViewById(R.id.tv_title_label_other);
        inputJfphblyyzzqx = (CommonInputLabelView) findViewById(R.id.input_jfphblyyzzqx);
        inputYxxztqgzsj = (CommonInputLabelView) findViewById(R.id.input_yxxztqgzsj);
        inputHtqmhbcfcqx = (CommonInputLabelView) findViewById(R.id.input_htqmhbcfcqx);

        tvTitleLabelShoukan = (TextView) findViewById(R.id.tv_title_label_shoukan);
        tvCzfskxx = (CommonTextLabelView) findViewById(R.id.tv_czfskxx);
        tvChengzfskxx = (CommonTextLabelView) findViewById(R.id.tv_chengzfskxx);

        tvTitleLabelHtbctk = (TextView) findViewById(R.id.tv_title_label_htbctk);
        editHtbctk = (ContainsEmojiEditText) findViewById(R.id.edit_htbctk);
        tvCountHtbctk = (TextView) findViewById(R.id.tv_count_htbctk);

        tvTitleLabelGzxx = (TextView) findViewById(R.id.tv_title_label_gzxx);
        ckGzType = (CommonCheckBoxLabelView) findViewById(R.id.ck_gz_type);
        ckCqsfbg = (CommonCheckBoxLabelView) findViewById(R.id.ck_cqsfbg);
        layoutCzfType = (ConstraintLayout) findViewById(R.id.layout_czf_type);
        titleCzfType = (LightTextView) findViewById(R.id.title_czf_type);
        czfTypeCqr = (CheckBox) findViewById(R.id.czf_type_cqr);
        czfTypeZfzk = (CheckBox) findViewById(R.id.czf_type_zfzk);
        tvScfj = (CommonTextLabelView) findViewById(R.id.tv_scfj);

        layoutGdbbzl = (ConstraintLayout) findViewById(R.id.layout_gdbbzl);
        titleGdbbzl = (LightTextView) findViewById(R.id.title_gdbbzl);
        tvGdbbzl = (TextView) findViewById(R.id.tv_gdbbzl);
        rightArrowGdbbzl = (ImageView) findViewById(R.id.rightArrow_gdbbzl);

        titleGzbz = (LightTextView) findViewById(R.id.title_gzbz);
        editGzbz = (ContainsEmojiEditText) findViewById(R.id.edit_gzbz);
        tvCountGzbz = (TextView) findViewById(R.id.tv_count_gzbz);

        bottomLayout = (ConstraintLayout) findViewById(R.id.bottom_layout);
        leftBtnBottom = (TextView) findViewById(R.id.left_btn_bottom);
        rightBtnBottom = (TextView) findViewById(R.id.right_btn_bottom);

        // Section titles, the page title and the two free-text boxes are drawn in bold through
        // TextViewUtils.
        TextViewUtils.setBoldText(tvTitleLabelZlqx);
        TextViewUtils.setBoldText(tvTitleLabelFei);
        TextViewUtils.setBoldText(tvTitleLabelOther);
        TextViewUtils.setBoldText(tvTitleLabelShoukan);
        TextViewUtils.setBoldText(tvTitleLabelHtbctk);
        TextViewUtils.setBoldText(tvTitleLabelGzxx);
        TextViewUtils.setBoldText(topTitle);
        TextViewUtils.setBoldText(editGzbz);
        TextViewUtils.setBoldText(editHtbctk);
        TextViewUtils.setBoldText(tvGdbbzl);


        // The right-hand title text is the delete action. Its visibility is decided in onCreate
        // and again in save.
        topTitle.setText("商铺租赁合同");
        rightTextView.setText("删除");
    }

    /**
     * Registers this activity as the click handler for every row and button. It also attaches the
     * text watchers and check listeners that keep isChanged, the character counters and row
     * visibility in step with user input.
     */
    private void initListener() {
        tvFenHang.setOnClickListener(this);
        tvChuzufang.setOnClickListener(this);
        tvChengzufang.setOnClickListener(this);
        tvHouseInfo.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvRentFreeStartTime.setOnClickListener(this);
        tvRentFreeEndTime.setOnClickListener(this);
        tvHouseJiaofuTime.setOnClickListener(this);
        tvRentMoneyInfo.setOnClickListener(this);
        tvYjSqzjYd.setOnClickListener(this);
        tvZlscdf.setOnClickListener(this);
        tvCzfskxx.setOnClickListener(this);
        tvChengzfskxx.setOnClickListener(this);
        tvScfj.setOnClickListener(this);

        titleGdbbzl.setOnClickListener(this);
        tvGdbbzl.setOnClickListener(this);

        leftBtnBottom.setOnClickListener(this);
        rightBtnBottom.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        leftBtn.setOnClickListener(this);

        // Updates the counter under the supplement-terms box on every change. For example, 15
        // typed characters show "15/2000".
        editHtbctk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The empty branch skips programmatic text set by bindDataToView, so loading a
                // record does not count as an unsaved edit.
                if (setData) {

                } else {
                    isChanged = true;
                }
                // TextUtils.isEmpty also covers a null sequence, so the counter falls back to
                // "0/2000".
                if (TextUtils.isEmpty(s)) {
                    tvCountHtbctk.setText("0/2000");
                } else {
                    tvCountHtbctk.setText(s.toString().length() + "/2000");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Same logic as the supplement-terms watcher, but for the remark box with a 300 counter. A
        // 42-character remark shows "42/300".
        editGzbz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (setData) {

                } else {
                    isChanged = true;
                }
                if (TextUtils.isEmpty(s)) {
                    tvCountGzbz.setText("0/300");
                } else {
                    tvCountGzbz.setText(s.toString().length() + "/300");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The two lessor-type checkboxes act as one radio pair. The upload screen is opened with a
        // type derived from this choice, so a user change discards any attachment list already on
        // the model and blanks the upload row.
        czfTypeCqr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (mHtInfoBean != null) {
                    if (mHtInfoBean.getAttachList() != null) {
                        // Attachments are kept when bindDataToView checks this box while loading,
                        // because the loaded attachments belong to the loaded lessor type.
                        if (!setData) {
                            mHtInfoBean.setAttachList(null);
                            tvScfj.initContent("");
                        }
                    }
                }

                if (setData) {

                } else {
                    isChanged = true;
                }
                // Checking this box unchecks the other one, which fires the other listener with
                // isChecked false so it only removes its bold. Unchecking the selected box by hand
                // leaves neither checked, and getHtData then stores an empty lessor type.
                if (isChecked) {
                    TextViewUtils.setBoldText(czfTypeCqr, true);
                    czfTypeZfzk.setChecked(false);
                } else {
                    TextViewUtils.setBoldText(czfTypeCqr, false);
                }
            }
        });

        // Mirror of the listener above for the second lessor option. Checking it unchecks the
        // first option, and a user change clears attachments.
        czfTypeZfzk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mHtInfoBean != null) {
                    if (mHtInfoBean.getAttachList() != null) {
                        if (!setData) {
                            mHtInfoBean.setAttachList(null);
                            tvScfj.initContent("");
                        }
                    }
                }

                if (setData) {

                } else {
                    isChanged = true;
                }
                if (isChecked) {
                    TextViewUtils.setBoldText(czfTypeZfzk, true);
                    czfTypeCqr.setChecked(false);
                } else {
                    TextViewUtils.setBoldText(czfTypeZfzk, false);
                }
            }
        });

        // Sealing-type choice. Index 2 shows the property-right-change checkbox and hides the
        // lessor-type pair; any other index does the opposite. getHtData reads only the row left
        // visible. A user change also clears attachments, because the upload type depends on this
        // value.
        ckGzType.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int index) {

                if (mHtInfoBean != null) {
                    if (mHtInfoBean.getAttachList() != null) {
                        if (!setData) {
                            mHtInfoBean.setAttachList(null);
                            tvScfj.initContent("");
                        }
                    }
                }

                if (setData) {

                } else {
                    isChanged = true;
                }
                if (index == 2) {
                    ckCqsfbg.setVisibility(View.VISIBLE);
                    layoutCzfType.setVisibility(View.GONE);
                } else {
                    ckCqsfbg.setVisibility(View.GONE);
                    layoutCzfType.setVisibility(View.VISIBLE);
                }
            }
        });

        // Index 1 reveals the two rent-free date rows, and any other index hides them. getHtData
        // stores rent-free dates only when this checkbox reads "1" and writes empty strings
        // otherwise.
        isRentFreeDate.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int index) {
                if (setData) {

                } else {
                    isChanged = true;
                }
                if (index == 1) {
                    tvRentFreeStartTime.setVisibility(View.VISIBLE);
                    tvRentFreeEndTime.setVisibility(View.VISIBLE);
                } else {
                    tvRentFreeStartTime.setVisibility(View.GONE);
                    tvRentFreeEndTime.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Makes sure a model exists and sets the default form state. The defaults are sealing type "1"
     * and the first lessor option, which together mean getHtData reports lessor type "1" if the
     * user changes nothing.
     */
    public void initData() {
        if (mHtInfoBean == null) {
            mHtInfoBean = new ElectronicContractBaseInfoModel();
        }
        // setData is true around these default checks, so they do not count as a user edit.
        setData = true;
        ckGzType.initContent("1");
        czfTypeCqr.setChecked(true);
        setData = false;
    }

    /**
     * Dispatches on view id. Most branches set isChanged before opening anything, so merely
     * opening a sub-screen or picker makes leaving ask for confirmation even when nothing is
     * edited.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);

        if (v.getId() == R.id.title_gdbbzl) {
            isChanged = true;
            // Tapping the row title only shows an explanatory dialog. The value itself is edited
            // through the tv_gdbbzl branch further down.
            showTipsDialog("若出租方要全我司提供营业执照复印件、法人证明书、法人授权委托书、委托书等资料，请勾选此项目，若无需提供则不用勾选");
        } else if (v.getId() == R.id.tv_fenHang) {
            isChanged = true;
            startActivityForResult(new Intent(this, SearchFenHangActivity.class), RESULT_FENHANG);
        } else if (v.getId() == R.id.tv_chuzufang) {
            isChanged = true;
            // getHtData runs before every sub-screen launch so the sub-screen receives the model
            // with the current on-screen fields already copied in.
            getHtData();
            ShopPartyAInfoActivity.startActivityResult(this, RESULT_PARTYA, mHtInfoBean);
        } else if (v.getId() == R.id.tv_chengzufang) {
            isChanged = true;
            getHtData();

            // The tenant screen needs the tenant company id, which is set only by the
            // branch-selection result in onActivityResult. Until then the user gets a toast
            // instead.
            if (mHtInfoBean.getTenantryInfo() == null || TextUtils.isEmpty(mHtInfoBean.getTenantryInfo().getTenantryCompId())) {
                ToastUtil.showSingletonToasts("请先选择签署分行");
            } else {
                ShopPartyBInfoActivity.startActivityResult(this, RESULT_PARTYB, mHtInfoBean);
            }
        } else if (v.getId() == R.id.tv_house_info) {
            isChanged = true;
            getHtData();
            ShopHouseInfoActivity.startActivityResult(this, RESULT_HOUSE_INFO, mHtInfoBean);
        } else if (v.getId() == R.id.tv_rent_money_info) {
            isChanged = true;
            getHtData();
            ShopRentMoneyInfoActivity.startActivityResult(this, RESULT_RENT_MONEY_INFO, mHtInfoBean);
        } else if (v.getId() == R.id.tv_yj_sqzj_yd) {
            isChanged = true;
            getHtData();
            ShopYjSqzjActivity.startActivityResult(this, RESULT_YJSQZJ_INFO, mHtInfoBean);
        } else if (v.getId() == R.id.tv_czfskxx) {
            isChanged = true;
            getHtData();
            ShopPartyABankInfoActivity.startActivityResult(this, RESULT_PARTYABANKINFO, mHtInfoBean);
        } else if (v.getId() == R.id.tv_chengzfskxx) {
            isChanged = true;
            // The tenant bank screen has the same precondition as the tenant screen. Here the null
            // check on the model runs before getHtData could create it.
            if (mHtInfoBean == null || mHtInfoBean.getTenantryInfo() == null || TextUtils.isEmpty(mHtInfoBean.getTenantryInfo().getTenantryCompId())) {
                ToastUtil.showSingletonToasts("请先完善承租方信息");
            } else {
                getHtData();
                ShopPartyBBankInfoActivity.startActivityResult(this, RESULT_PARTYBBANKINFO, mHtInfoBean);
            }
        } else if (v.getId() == R.id.tv_scfj) {
            isChanged = true;
            // Upload preconditions are a sealing type must be chosen, and for type "1" one lessor
            // option must be checked. The type extra is derived as follows. Sealing "1" with the
            // second lessor option gives 2; sealing "2" gives 3; sealing "1" with the first
            // option, or any other sealing value, gives 1.
            if (TextUtils.isEmpty(ckGzType.getCheckBox())) {
                ToastUtil.showSingletonToasts("请先选择盖章类型");
            } else if (!(czfTypeCqr.isChecked() || czfTypeZfzk.isChecked()) && "1".equals(ckGzType.getCheckBox())) {
                ToastUtil.showSingletonToasts("请先选择出租方");
            } else {
                getHtData();
                Intent intent = new Intent(this, ShopUploadActivity.class);
                if ("1".equals(ckGzType.getCheckBox()) && czfTypeZfzk.isChecked()) {
                    intent.putExtra("type", 2);
                } else if ("2".equals(ckGzType.getCheckBox())) {
                    intent.putExtra("type", 3);
                } else {
                    intent.putExtra("type", 1);
                }
                intent.putExtra("mHtInfoBean", mHtInfoBean);
                startActivityForResult(intent, RESULT_UPLOAD);
            }
        }else if (v.getId() == R.id.tv_gdbbzl) {
            isChanged = true;
            getHtData();
            ShopGdZlActivity.startActivityResult(this, RESULT_GDZL, mHtInfoBean);
        } else if (v.getId() == R.id.tv_start_time) {
            isChanged = true;
            // The second argument tells the picker callback which row it serves: 1 rent start, 2
            // rent end, 3 rent-free start, 4 rent-free end, 5 delivery date. The picker is shown
            // only if the build produced one.
            initTimePicker(v, 1);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.tv_end_time) {
            isChanged = true;
            initTimePicker(v, 2);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.tv_rent_free_start_time) {
            isChanged = true;
            initTimePicker(v, 3);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.tv_rent_free_end_time) {
            isChanged = true;
            initTimePicker(v, 4);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.tv_house_jiaofu_time) {
            isChanged = true;
            initTimePicker(v, 5);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.tv_zlscdf) {
            isChanged = true;
            showRentalFeeBearTypeSelect();
        } else if (v.getId() == R.id.left_btn_bottom) {
            // Saves a draft and stays on the screen. save calls getHtData itself, so the form is
            // captured here as well.
            save(false, false);
        } else if (v.getId() == R.id.right_btn_bottom) {
            // Saves, and when the save succeeds opens the preview screen with request code
            // RESOULT_CONTRACTPREVIEW.
            getHtData();
            save(true, false);
        } else if (v.getId() == R.id.rightTextView) {
            isChanged = true;
            deleteTips();
        } else if (v.getId() == R.id.leftBtn) {
            // Closes at once when nothing changed since the last successful save, and otherwise
            // asks for confirmation first.
            if (isChanged) {
                showReturnDialog();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }

    /**
     * Confirmation before deleting. Button type 1 is the confirm button. A contract that was never
     * saved has no id, so the screen simply closes; otherwise the server delete runs and closes
     * the screen only on success.
     */
    private void deleteTips() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("该操作不可撤销，是否删除该合同?");
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int type, BasicMyDialog dialog) {
                if (type == 1) {
                    if (TextUtils.isEmpty(htId)) {
                        finish();
                    } else {
                        deleteHtMainById();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Offers two choices for who bears the rental tax. The row shows the label and keeps "1" or
     * "2" as its tag, and getHtData stores the tag, not the label. bindDataToView maps the stored
     * tag back to the same two labels.
     */
    private void showRentalFeeBearTypeSelect() {
        List<ComBottomSheetData> comTagFilterData = new ArrayList<>();
        comTagFilterData.add(new ComBottomSheetData("1", "甲方（出租方）"));
        comTagFilterData.add(new ComBottomSheetData("2", "乙方（承租方）"));

        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(mContext, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment dialogFragment) {
                dialogFragment.dismiss();
                // options1 is the index of the tapped item in comTagFilterData, so index 1 yields
                // label "乙方（承租方）" and tag "2".
                tvZlscdf.initContent(comTagFilterData.get(options1).getLable());
                tvZlscdf.initContentTag(comTagFilterData.get(options1).getTag());
            }
        }).setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("租赁税承担方")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        cusBottomSheetFragment.setListData(comTagFilterData);
        // The current label is passed so the sheet can mark the existing choice as selected.
        cusBottomSheetFragment.setSelectText(tvZlscdf.getContent());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled sub-screen changes nothing. Each handled
     * branch replaces or updates the model, refreshes the affected rows and immediately saves a
     * draft. A returned edit is therefore persisted without the user pressing save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_FENHANG) {
                if (data != null) {
                    // The tenant label is cleared here and refilled from the bean once it is updated.
                    tvChengzufang.initContent("");
                    String oldShopId = data.getStringExtra("oldShopId");
                    String jgName = data.getStringExtra("jgName");
                    // The companyId extra is used as the tenant company id. A different id from
                    // before wipes the tenant company's name, business number and address, because
                    // they belonged to the old company. The same id keeps them.
                    data.getStringExtra("company");
                    String id = data.getStringExtra("companyId");
                    mHtInfoBean.setOldShopId(oldShopId);
                    mHtInfoBean.setJgName(jgName);
                    if (mHtInfoBean.getTenantryInfo() == null) {
                        ElectronicContractTenantryInfo info = new ElectronicContractTenantryInfo();
                        info.setTenantryCompId(id);
                        mHtInfoBean.setTenantryInfo(info);
                    } else {
                        if (!id.equals(mHtInfoBean.getTenantryInfo().getTenantryCompId())) {
                            mHtInfoBean.getTenantryInfo().setTenantryCompId(id);
                            mHtInfoBean.getTenantryInfo().setTenantryCompName("");
                            mHtInfoBean.getTenantryInfo().setTenantryCompBusinessNo("");
                            mHtInfoBean.getTenantryInfo().setTenantryCompAddr("");
                        }
                    }
                    setShopInfo();
                    setTenantryInfo();
                    save(false, false);
                }
            } else if (requestCode == RESULT_PARTYA) {
                if (data != null) {
                    mHtInfoBean = (ElectronicContractBaseInfoModel) data.getSerializableExtra("bean");
                    setLessorInfoList();
                    save(false, false);
                }
            } else if (requestCode == RESULT_PARTYB) {
                if (data != null) {
                    mHtInfoBean = (ElectronicContractBaseInfoModel) data.getSerializableExtra("bean");
                    // The tenant bank row is refreshed together with the tenant row because the
                    // returned model may carry changes to both.
                    setTenantryInfo();
                    setTenantryAccount();
                    save(false, false);
                }
            } else if (requestCode == RESULT_HOUSE_INFO) {
                if (data != null) {
                    mHtInfoBean = (ElectronicContractBaseInfoModel) data.getSerializableExtra("bean");
                    setHouseInfo();
                    save(false, false);
                }
            } else if (requestCode == RESULT_RENT_MONEY_INFO) {
                if (data != null) {
                    mHtInfoBean = (ElectronicContractBaseInfoModel) data.getSerializableExtra("bean");
                    setRentCaseList();
                    save(false, false);
                }
            } else if (requestCode == RESULT_YJSQZJ_INFO) {
                if (data != null) {
                    mHtInfoBean = (ElectronicContractBaseInfoModel) data.getSerializableExtra("bean");
                    setRentCaseConfig();
                    save(false, false);
                }
            } else if (requestCode == RESULT_PARTYABANKINFO) {
                if (data != null) {
                    mHtInfoBean = (ElectronicContractBaseInfoModel) data.getSerializableExtra("bean");
                    setLessorAccount();
                    save(false, false);
                }
            } else if (requestCode == RESULT_PARTYBBANKINFO) {
                if (data != null) {
                    mHtInfoBean = (ElectronicContractBaseInfoModel) data.getSerializableExtra("bean");
                    setTenantryAccount();
                    save(false, false);
                }
            } else if (requestCode == RESULT_UPLOAD) {
                if (data != null) {
                    mHtInfoBean = (ElectronicContractBaseInfoModel) data.getSerializableExtra("bean");
                    setAttach();
                    save(false, false);
                }
            } else if (requestCode == RESULT_GDZL) {
                if (data != null) {
                    mHtInfoBean = (ElectronicContractBaseInfoModel) data.getSerializableExtra("bean");
                    setGdbbzl();
                    save(false, false);
                }
            } else if (requestCode == RESOULT_CONTRACTPREVIEW) {
                if (data != null) {
                    mHtInfoBean = (ElectronicContractBaseInfoModel) data.getSerializableExtra("bean");
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Shows the selected branch name stored on the model.
     */
    private void setShopInfo() {
        tvFenHang.initContent(mHtInfoBean.getJgName());
    }

    /**
     * Lists the lessor names, joined with "," through StringUtils.onListToString. A null or empty
     * list blanks the row.
     */
    private void setLessorInfoList() {
        if (mHtInfoBean != null && mHtInfoBean.getLessorInfoList() != null && mHtInfoBean.getLessorInfoList().size() > 0) {
            List<String> names = new ArrayList<>();
            for (ElectronicContractLessorInfo info : mHtInfoBean.getLessorInfoList()) {
                names.add(info.getLessorName());
            }
            tvChuzufang.initContent(StringUtils.onListToString(names, ","));
        } else {
            tvChuzufang.initContent("");
        }
    }

    /**
     * Shows the tenant company name, or blanks the row when there is no tenant object.
     */
    private void setTenantryInfo() {
        if (mHtInfoBean != null && mHtInfoBean.getTenantryInfo() != null) {
            tvChengzufang.initContent(mHtInfoBean.getTenantryInfo().getTenantryCompName());
        } else {
            tvChengzufang.initContent("");
        }
    }

    /**
     * Shows the house address from the house-info object, or blanks the row when it is missing.
     */
    private void setHouseInfo() {
        if (mHtInfoBean != null && mHtInfoBean.getHouseInfo() != null) {
            tvHouseInfo.initContent(mHtInfoBean.getHouseInfo().getHouseAddrr());
        } else {
            tvHouseInfo.initContent("");
        }
    }

    /**
     * Summarises the rent schedule as the first case's start and the last case's end. A start S
     * and end E show "S至E". The list order is taken as chronological, which CheckRentCaseList
     * enforces before each save.
     */
    private void setRentCaseList() {
        if (mHtInfoBean != null && mHtInfoBean.getRentCaseList() != null && mHtInfoBean.getRentCaseList().size() > 0) {
            tvRentMoneyInfo.initContent(mHtInfoBean.getRentCaseList().get(0).getRentStartTime() + "至" + mHtInfoBean.getRentCaseList().get(mHtInfoBean.getRentCaseList().size() - 1).getRentEndTime());
        } else {
            tvRentMoneyInfo.initContent("");
        }
    }

    /**
     * Shows the monthly pay day from the rent-case config. A pay day of 5 shows "每月5日缴纳租金".
     */
    private void setRentCaseConfig() {
        if (mHtInfoBean != null && mHtInfoBean.getRentCaseConfig() != null) {
            tvYjSqzjYd.initContent("每月" + mHtInfoBean.getRentCaseConfig().getPayDay() + "日缴纳租金");
        } else {
            tvYjSqzjYd.initContent("");
        }
    }

    /**
     * Shows the lessor account name, or blanks the row when no lessor account is set.
     */
    private void setLessorAccount() {
        if (mHtInfoBean != null && mHtInfoBean.getLessorAccount() != null) {
            tvCzfskxx.initContent(mHtInfoBean.getLessorAccount().getAccountName());
        } else {
            tvCzfskxx.initContent("");
        }
    }

    /**
     * Shows the tenant account name, or blanks the row when no tenant account is set.
     */
    private void setTenantryAccount() {
        if (mHtInfoBean != null && mHtInfoBean.getTenantryAccount() != null) {
            tvChengzfskxx.initContent(mHtInfoBean.getTenantryAccount().getAccountName());
        } else {
            tvChengzfskxx.initContent("");
        }
    }

    /**
     * The row shows only a marker meaning uploaded when at least one attachment exists, not a
     * count or file names.
     */
    private void setAttach() {
        if (mHtInfoBean != null && mHtInfoBean.getAttachList() != null && mHtInfoBean.getAttachList().size() > 0) {
            tvScfj.initContent("已上传");
        } else {
            tvScfj.initContent("");
        }
    }

    /**
     * Turns each fixed-version document's dataType into a label and joins them with "、". Types 1
     * to 5 each have a label, and any other value is left out of the text. For example, types 1
     * and 4 give two labels separated by one "、".
     */
    private void setGdbbzl() {
        if (mHtInfoBean != null && mHtInfoBean.getContractFixVersionList() != null && mHtInfoBean.getContractFixVersionList().size() > 0) {
            List<String> handleList = new ArrayList<>();
            for (ElectronicContractFixVersion contr : mHtInfoBean.getContractFixVersionList()) {
                switch (contr.getDataType()) {
                    case 1:
                        handleList.add("营业执照复印件");
                        break;
                    case 2:
                        handleList.add("备案证书");
                        break;
                    case 3:
                        handleList.add("授权委托书");
                        break;
                    case 4:
                        handleList.add("法人证明书");
                        break;
                    case 5:
                        handleList.add("法人身份证复印件");
                        break;

                }
            }

            tvGdbbzl.setText(StringUtils.onListToString(handleList, "、"));
        } else {
            tvGdbbzl.setText("");
        }
    }


    /**
     * Asks before discarding unsaved edits. Only the confirm button, type 1, closes the screen.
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
            public void onClick(int type, BasicMyDialog dialog) {
                if (type == 1) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Single-button information dialog with left-aligned text. Its button handler does nothing
     * beyond what the dialog does itself on dismiss.
     */
    private void showTipsDialog(String msg) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setSingleBtn(true);
        dialog.setMsgGravity(Gravity.LEFT);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#000000"));

        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int type, BasicMyDialog dialog) {
            }
        });
        dialog.show();
    }

    /**
     * Builds a year/month/day picker that starts on today's date. On selection, the callback first
     * applies the ordering check for the given type. If the check fails, it shows a toast and
     * returns without writing. If it passes, the date is written as yyyy-MM-dd into both the
     * content and the tag of the tapped row v. The tags are what later checks compare, so both
     * must be set together.
     */
    private void initTimePicker(View v, int type) {
        Calendar calendar = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v2) {

                // A new rent start must pass DateUtil.isRightTime2 against the chosen end date. If
                // no rent-free start is set yet, the new start is also copied into the rent-free
                // start row, content and tag alike.
                if (type == 1) {//起租时间
                    if (!TextUtils.isEmpty(tvEndTime.getContentTag())) {
                        if (!DateUtil.isRightTime2(date, DateUtil.stringToDate(tvEndTime.getContentTag(), "yyyy-MM-dd"))) {
                            ToastUtil.showSingletonToasts("起租时间需要早于到期时间");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(tvRentFreeStartTime.getContentTag())) {
                        tvRentFreeStartTime.initContent(new SimpleDateFormat("yyyy-MM-dd").format(date));
                        tvRentFreeStartTime.initContentTag(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    }
                } else if (type == 2) {
                    // A new end date is checked against the existing start date, the same pair in
                    // the same order as the start-date check, so either row can be edited first.
                    if (!TextUtils.isEmpty(tvStartTime.getContentTag())) {
                        Date startDate = DateUtil.stringToDate(tvStartTime.getContentTag(), "yyyy-MM-dd");
                        if (!DateUtil.isRightTime2(startDate, date)) {
                            ToastUtil.showSingletonToasts("起租时间需要早于到期时间");
                            return;
                        }
                    }

                }


                // The rent-free range gets the same two-sided check as the rent range, using the
                // tags of the opposite row. Type 5, the delivery date, has no check and is always
                // written.
                if (type == 3) {
                    if (!TextUtils.isEmpty(tvRentFreeEndTime.getContentTag())) {
                        if (!DateUtil.isRightTime2(date, DateUtil.stringToDate(tvRentFreeEndTime.getContentTag(), "yyyy-MM-dd"))) {
                            ToastUtil.showSingletonToasts("免租时间(起)需要早于免租时间(止)");
                            return;
                        }
                    }
                } else if (type == 4) {
                    if (!TextUtils.isEmpty(tvRentFreeStartTime.getContentTag())) {
                        Date endDate = DateUtil.stringToDate(tvRentFreeStartTime.getContentTag(), "yyyy-MM-dd");
                        if (!DateUtil.isRightTime2(endDate, date)) {
                            ToastUtil.showSingletonToasts("免租时间(起)需要早于免租时间(止)");
                            return;
                        }
                    }
                }


                ((CommonTextLabelView) v).initContent(new SimpleDateFormat("yyyy-MM-dd").format(date));
                ((CommonTextLabelView) v).initContentTag(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(calendar)
                .setDecorView(null)
                .build();
    }

    /**
     * Copies the whole form into the model, creating it if needed. It is called before every
     * sub-screen launch, by save and by loadHt. Applicant number, name and department come from
     * UserPreferenceUtils, so the model always carries the current user's values.
     */
    private void getHtData() {
        if (null == mHtInfoBean) {
            mHtInfoBean = new ElectronicContractBaseInfoModel();
        }

        // A missing id is sent as an empty string, never as null.
        if (!TextUtils.isEmpty(htId)) {
            mHtInfoBean.setHtId(htId);
        } else {
            mHtInfoBean.setHtId("");
        }
        mHtInfoBean.setApplyEmpNumber(UserPreferenceUtils.getInstance(this).getWorkerId());
        mHtInfoBean.setApplyEmpName(UserPreferenceUtils.getInstance(this).getWorkerName());
        mHtInfoBean.setApplyEmpDeptNumber(UserPreferenceUtils.getInstance(this).getDeptNumber());
        mHtInfoBean.setApplyEmpDeptName(UserPreferenceUtils.getInstance(this).getDeptName());
        // Rent dates are read from the row content, while the pickers compare tags. Both hold the
        // same yyyy-MM-dd text because initTimePicker and bindDataToView set them together.
        mHtInfoBean.setRentStartTime(tvStartTime.getContent());
        mHtInfoBean.setRentEndTime(tvEndTime.getContent());
        mHtInfoBean.setRentFree(isRentFreeDate.getCheckBox());
        if ("1".equals(isRentFreeDate.getCheckBox())) {
            mHtInfoBean.setRentFreeStartTime(tvRentFreeStartTime.getContent());
            mHtInfoBean.setRentFreeEndTime(tvRentFreeEndTime.getContent());
        } else {
            mHtInfoBean.setRentFreeStartTime("");
            mHtInfoBean.setRentFreeEndTime("");
        }

        mHtInfoBean.setHouseDeliverTime(tvHouseJiaofuTime.getContent());
        mHtInfoBean.setRentalFeeBearType(tvZlscdf.getContentTag());
        // An empty day-count input falls back to the field's hint through getHit, so the hint text
        // is stored as the default value.
        mHtInfoBean.setBusinessDayCount(TextUtils.isEmpty(inputJfphblyyzzqx.getContent()) ? inputJfphblyyzzqx.getHit() : inputJfphblyyzzqx.getContent());
        mHtInfoBean.setRenewalDayCount(TextUtils.isEmpty(inputYxxztqgzsj.getContent()) ? inputYxxztqgzsj.getHit() : inputYxxztqgzsj.getContent());
        mHtInfoBean.setMoveDayCount(TextUtils.isEmpty(inputHtqmhbcfcqx.getContent()) ? inputHtqmhbcfcqx.getHit() : inputHtqmhbcfcqx.getContent());
        mHtInfoBean.setContractSupplementDesc(editHtbctk.getText().toString());
        mHtInfoBean.setGzType(ckGzType.getCheckBox());
        // Exactly one of the two sealing-dependent values is updated, depending on which row
        // ckGzType left visible. If neither row is visible, both keep whatever the model already
        // held.
        if (layoutCzfType.getVisibility() == View.VISIBLE) {
            if (czfTypeCqr.isChecked()) {
                mHtInfoBean.setLessorType("1");
            } else if (czfTypeZfzk.isChecked()) {
                mHtInfoBean.setLessorType("2");
            } else {
                mHtInfoBean.setLessorType("");
            }
        } else if (ckCqsfbg.getVisibility() == View.VISIBLE) {
            mHtInfoBean.setPropertyRightChange(ckCqsfbg.getCheckBox());
        }
        mHtInfoBean.setGzRemark(editGzbz.getText().toString());
    }

    /**
     * Fills every row from mHtInfoBean. The paired date rows also get tags.
     */
    private void bindDataToView() {
        // Fills every row from the model with setData raised, so none of the listeners mark the
        // form as changed or clear attachments. setData is lowered at the end even when the model
        // is null.
        setData = true;
        if (mHtInfoBean != null) {
            setShopInfo();
            setLessorInfoList();
            setTenantryInfo();
            setHouseInfo();
            setRentCaseList();
            setRentCaseConfig();
            setLessorAccount();
            setTenantryAccount();
            setAttach();
            setGdbbzl();

            tvStartTime.initContent(mHtInfoBean.getRentStartTime());
            tvStartTime.initContentTag(mHtInfoBean.getRentStartTime());
            tvEndTime.initContent(mHtInfoBean.getRentEndTime());
            tvEndTime.initContentTag(mHtInfoBean.getRentEndTime());
            isRentFreeDate.initContent(mHtInfoBean.getRentFree());
            tvRentFreeStartTime.initContent(mHtInfoBean.getRentFreeStartTime());
            tvRentFreeStartTime.initContentTag(mHtInfoBean.getRentFreeStartTime());
            tvRentFreeEndTime.initContent(mHtInfoBean.getRentFreeEndTime());
            tvRentFreeEndTime.initContentTag(mHtInfoBean.getRentFreeEndTime());
            tvHouseJiaofuTime.initContent(mHtInfoBean.getHouseDeliverTime());
            // Values other than "1" and "2" leave the rental-tax row as it was, keeping any
            // previous label and tag.
            if ("1".equals(mHtInfoBean.getRentalFeeBearType())) {
                tvZlscdf.initContent("甲方（出租方）");
                tvZlscdf.initContentTag("1");
            } else if ("2".equals(mHtInfoBean.getRentalFeeBearType())) {
                tvZlscdf.initContent("乙方（承租方）");
                tvZlscdf.initContentTag("2");
            }
            inputJfphblyyzzqx.initContent(mHtInfoBean.getBusinessDayCount());
            inputYxxztqgzsj.initContent(mHtInfoBean.getRenewalDayCount());
            inputHtqmhbcfcqx.initContent(mHtInfoBean.getMoveDayCount());
            editHtbctk.setText(mHtInfoBean.getContractSupplementDesc());

            ckGzType.initContent(mHtInfoBean.getGzType());
            // Checking the second option unchecks the first through its listener. A lessor type
            // other than "1" or "2" keeps the default set by initData.
            if ("1".equals(mHtInfoBean.getLessorType())) {
                czfTypeCqr.setChecked(true);
            } else if ("2".equals(mHtInfoBean.getLessorType())) {
                czfTypeZfzk.setChecked(true);
            }
            ckCqsfbg.initContent(mHtInfoBean.getPropertyRightChange());
            editGzbz.setText(mHtInfoBean.getGzRemark());
        }
        setData = false;
    }

    /**
     * Shows the loading dialog, captures the form and serialises the model as JSON with save type
     * "1". It then runs CheckRentCaseList and posts only if the rent schedule passes. isUpload
     * opens the preview after success, and isBack closes the screen after success.
     */
    private void save(boolean isUpload, boolean isBack) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>(1);

        getHtData();
        mHtInfoBean.setSaveType("1");
        params.put("content", JSON.toJSONString(mHtInfoBean));
        // A failed check leaves a tips dialog explaining the problem. The loading dialog must be
        // closed here because no request runs.
        if (!CheckRentCaseList()) {
            closeLoadDialog();
            return;
        }
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/contract/addOrTmpSaveElectronicContract";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ShopRentContractsMainActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToasts("接口异常：" + errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                ShopRentContractsMainActivity.this.closeLoadDialog();
                // On success, the server data becomes the new htId, isChanged is cleared and the
                // delete action is shown.
                if (res.isSuccess()) {
                    isChanged = false;
                    htId = res.getData();
                    rightTextView.setVisibility(View.VISIBLE);
                    if (isBack) {
                        ShopRentContractsMainActivity.this.finish();
                    }
                    // The preview receives the model with the new id, the id itself and
                    // operationType. Its result comes back under RESOULT_CONTRACTPREVIEW.
                    if (isUpload) {
                        mHtInfoBean.setHtId(htId);
                        Intent intent = new Intent(ShopRentContractsMainActivity.this, ShopHtPrivierActivity.class);
                        intent.putExtra("bean", mHtInfoBean);
                        intent.putExtra("htId", htId);
                        intent.putExtra("type", operationType);
                        ShopRentContractsMainActivity.this.startActivityForResult(intent, RESOULT_CONTRACTPREVIEW);
                    } else {
                        ToastUtil.showSingletonToasts("保存成功");
                    }
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Validates the rent cases in list order and returns false at the first failure, after showing
     * a tips dialog. A null or empty list always passes. The first start must match the date
     * DateUtil.dataFormat(1, …) derives from the rent-free end, or the contract start when there
     * is no rent-free end. The last end must match the contract end when one is set. Each later
     * case must neither overlap nor leave a gap after the previous one.
     */
    private boolean CheckRentCaseList() {
        List<ElectronicContractRentCase> rentCaseList = mHtInfoBean.getRentCaseList();
        if (null != rentCaseList && rentCaseList.size() > 0) {
            String prevStart = null;
            String prevEnd = null;
            for (int i = 0; i < rentCaseList.size(); i++) {
                ElectronicContractRentCase rentCase = rentCaseList.get(i);
                String startTime = rentCase.getRentStartTime();
                String endTime = rentCase.getRentEndTime();

                // A set rent-free end takes priority, so the contract start is compared only when
                // no rent-free end exists.
                if (!TextUtils.isEmpty(mHtInfoBean.getRentFreeEndTime())) {
                    DataFormat format = DateUtil.dataFormat(1, DateUtil.parseDate(mHtInfoBean.getRentFreeEndTime(), "yyyy-MM-dd"));
                    if (i == 0) {
                        if (!startTime.equals(DateUtil.dateToString(format.getDate(), "yyyy-MM-dd"))) {
                            showTipsDialog("租金【期间明细】最开始时间≠免租期结束次日");
                            return false;
                        }
                    }
                } else if (!TextUtils.isEmpty(mHtInfoBean.getRentStartTime())) {
                    if (i == 0) {
                        if (!startTime.equals(mHtInfoBean.getRentStartTime())) {
                            showTipsDialog("租金【期间明细】最开始时间≠计租时间");
                            return false;
                        }
                    }
                }

                // With a single case, i is both 0 and size - 1, so the same case is checked
                // against both the start rule and the end rule.
                if (!TextUtils.isEmpty(mHtInfoBean.getRentEndTime())) {
                    if (i == rentCaseList.size() - 1) {
                        if (!endTime.equals(mHtInfoBean.getRentEndTime())) {
                            showTipsDialog("租金【期间明细】结束时间≠合同结束时间时");
                            return false;
                        }
                    }
                }

                // Checked from the second case on, since prevStart and prevEnd are null for the
                // first. Messages number cases from 1. The third case, at index 2, is reported as
                // "第3条".
                if (!TextUtils.isEmpty(prevStart) && !TextUtils.isEmpty(prevEnd)) {
                    if (!DateUtil.isRightTime(prevEnd, startTime, "yyyy-MM-dd", false)) {
                        showTipsDialog("【期间明细】第" + (i + 1) + "条时间重叠");
                        return false;
                    }

                    // The next case must start exactly on the date dataFormat(1, …) derives from
                    // the previous end, compared as yyyy-MM-dd text. A later start fails this
                    // check even when it passed the overlap check.
                    Date startDate = DateUtil.parseDate(prevEnd, "yyyy-MM-dd");
                    DataFormat dataFormat = DateUtil.dataFormat(1, startDate);
                    String str1 = DateUtil.dateToString(dataFormat.getDate(), "yyyy-MM-dd");

                    if (!str1.equals(startTime)) {
                        showTipsDialog("【期间明细】第" + (i + 1) + "条时间不连续");
                        return false;
                    }


                }
                // The current case becomes the previous one for the next iteration.
                prevEnd = endTime;
                prevStart = startTime;
            }
        }
        return true;
    }

    /**
     * Fetches the stored contract by htId and replaces the model with the parsed response before
     * binding it to the form. Under RESULT_PARTYA, both the loaded model's id and htId are
     * cleared, so later saves go out without an id. A failed response shows the error and closes
     * the screen.
     */
    private void loadHt() {
        Map<String, String> params = new HashMap<>(1);

        getHtData();
        mHtInfoBean.setSaveType("1");
        params.put("htId", htId);
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/contract/queryElectronicContract";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ShopRentContractsMainActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToasts("接口异常：" + errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                ShopRentContractsMainActivity.this.closeLoadDialog();
                if (res.isSuccess()) {
                    mHtInfoBean = JSON.parseObject(res.getData(), ElectronicContractBaseInfoModel.class);
                    if (operationType == RESULT_PARTYA) {
                        mHtInfoBean.setHtId("");
                        htId = "";
                    }
                    bindDataToView();
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                    ShopRentContractsMainActivity.this.finish();
                }
            }
        });
    }


    /**
     * Does nothing without an id. On success, it confirms with a toast and closes the screen. On
     * failure, it only shows the error and the screen stays open.
     */
    private void deleteHtMainById() {
        if (TextUtils.isEmpty(htId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>(1);
        params.put("htId", htId);
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/contract/deleteContract";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts("删除失败：" + errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToasts("删除成功");
                    ShopRentContractsMainActivity.this.finish();
                } else {
                    ToastUtil.showSingletonToasts("删除失败：" + res.getErrorMsg());
                }

            }
        });
    }

}
