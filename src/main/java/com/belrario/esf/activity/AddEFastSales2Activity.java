/*
 * Runs the second step of entering an electronic fast-sale record, taking an EsfESXEntity, a
 * HouseDetailEntity and four picture lists from the launching Intent. initData fills the form,
 * letting the entity's own values override the house-detail defaults. When the next button is
 * tapped, check() validates the form and writes each accepted value into the shared entity.
 * uploadPic() then hands every picture that has a local path but no remote URL to
 * FastSalesUploadService. CommonHandler receives the service's messages, uploadSuccess() stores
 * each returned URL back into the list it came from, and on code 7 next() joins the URLs into
 * comma-separated fields and opens EFastSalesPriviewActivity.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.esf.R;
import com.belrario.esf.entity.EInitData;
import com.belrario.esf.entity.ESXPicUpload;
import com.belrario.esf.entity.EsfESXEntity;
import com.belrario.esf.entity.EsfSXPersonInfo;
import com.belrario.esf.service.FastSalesUploadService;
import com.belrario.esf.utils.EsfHouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddEFastSales2Activity extends BaseActivity implements View.OnClickListener{
    private ImageView mLeftBtn;
    private TextView  mTopTitle;
    private TextView  mRightTextView;
    private ConstraintLayout mLayoutTopTips;
    private TextView mTvTopTips;
    private ImageView mImgCloseTopTips;
    private ConstraintLayout mLayoutBottom;
    private TextView mTvNext;
    
    private TextView mTvLpName;
    private ConstraintLayout mLayoutDyqr;
    private EditTextWithDelete mEditDyqr;
    private ConstraintLayout mLayoutDyje;
    private EditTextWithDelete mEditDyje;
    private  TextView mTvCqxz;
    private RadioGroup mIdZlqkRgp;
    private RadioButton mZlqkYesRb;
    private RadioButton mZlqkNoRb;
  
    private ConstraintLayout mLayoutZldqr;
    private TextView mTvZldqr;
    private RadioGroup mIdSfm5Rgp;
    private RadioButton mSfm5YesRb;
    private RadioButton mSfm5NoRb;
    private RadioGroup mIdSfjtwyRgp;
    private RadioButton mSfjtwyYesRb;
    private RadioButton mSfjtwyNoRb;
    private ImageView mImgJtwyTips;
    private TextView mTvJzrq;
    private EditTextWithDelete mEditSxj;
    private ImageView mImgSxjTips;
    private EditTextWithDelete mEditYzzfyj;
    private EditTextWithDelete mEditYzcdsf;
    private EditTextWithDelete mEditYzcdslf;
    private RadioGroup hzqsrRgb;
    private RadioButton hzqsrYesRb;
    private RadioButton hzqsrNoRb;
    private ConstraintLayout clHzqsr;
    private TextView tvHzqsr;
    private ConstraintLayout clHzryj;
    private EditTextWithDelete edHzryj;
    private ConstraintLayout clZyj;
    private EditTextWithDelete edZyj;

    public String coSignWorkerId;
    private String coSignWorkerName;

    /**
     * The same instance is validated and mutated in place by check(), uploadSuccess() and next(),
     * and it is the bean finally passed to the preview screen.
     */
    private EsfESXEntity mEsfESXEntity;//上一个页面传入的电子速销实体

    private HouseDetailEntity mHouseDetailEntity;
    /**
     * Forwarded to the preview screen; together with isHasLastNewSale it decides whether an empty
     * rentEndDate preselects the "no" radio in initData.
     */
    private boolean isEdit=false;
    boolean isHasLastNewSale = false;//是否有上一条新增销售

    /**
     * Rebuilt by initTimePicker on every showTimeSelect call, so its date range and target view
     * always match the type that opened it.
     */
    private TimePickerView pvTime;
    /**
     * Request code for the co-signer search screen; onActivityResult matches on it.
     */
    public static final int REQUEST_USER = 1;
    /**
     * Read from the Intent and passed unchanged to the preview activity in next().
     */
    private String htbh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ImmersionBar is configured before setContentView, with resize keyboard mode so the
        // bottom layout stays above the soft keyboard.
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true,Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        setContentView(R.layout.esf_activity_add_efast_sales2);
        // initView must run before initData, because initData checks radio buttons and the
        // listeners registered in initView are what apply the bold styling and show or hide the
        // dependent layouts.
        initView();
        initData();
    }


    /**
     * Binds every view, sets bold styling, installs the radio-group listeners that drive
     * conditional layouts, and registers this activity as click listener for the tappable views.
     */
    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mLayoutTopTips = (ConstraintLayout) findViewById(R.id.layout_top_tips);
        mTvTopTips = (TextView) findViewById(R.id.tv_top_tips);
        mImgCloseTopTips = (ImageView) findViewById(R.id.img_close_top_tips);
        mLayoutBottom = (ConstraintLayout) findViewById(R.id.layout_bottom);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvLpName = (TextView) findViewById(R.id.tv_lp_name);
        mLayoutDyqr = (ConstraintLayout) findViewById(R.id.layout_dyqr);
        mEditDyqr = (EditTextWithDelete) findViewById(R.id.edit_dyqr);
        mLayoutDyje = (ConstraintLayout) findViewById(R.id.layout_dyje);
        mEditDyje = (EditTextWithDelete) findViewById(R.id.edit_dyje);
        mTvCqxz = (TextView) findViewById(R.id.tv_cqxz);
        mIdZlqkRgp = (RadioGroup) findViewById(R.id.id_zlqk_rgp);
        mZlqkYesRb = (RadioButton) findViewById(R.id.zlqk_yes_rb);
        mZlqkNoRb = (RadioButton) findViewById(R.id.zlqk_no_rb);
        mLayoutZldqr = (ConstraintLayout) findViewById(R.id.layout_zldqr);
        mTvZldqr = (TextView) findViewById(R.id.tv_zldqr);
        mIdSfm5Rgp = (RadioGroup) findViewById(R.id.id_sfm5_rgp);
        mSfm5YesRb = (RadioButton) findViewById(R.id.sfm5_yes_rb);
        mSfm5NoRb = (RadioButton) findViewById(R.id.sfm5_no_rb);
        mIdSfjtwyRgp = (RadioGroup) findViewById(R.id.id_sfjtwy_rgp);
        mSfjtwyYesRb = (RadioButton) findViewById(R.id.sfjtwy_yes_rb);
        mSfjtwyNoRb = (RadioButton) findViewById(R.id.sfjtwy_no_rb);
        mImgJtwyTips = (ImageView) findViewById(R.id.img_jtwy_tips);
        mTvJzrq = (TextView) findViewById(R.id.tv_jzrq);
        mEditSxj = (EditTextWithDelete) findViewById(R.id.edit_sxj);
        mImgSxjTips = (ImageView) findViewById(R.id.img_sxj_tips);
        mEditYzzfyj = (EditTextWithDelete) findViewById(R.id.edit_yzzfyj);
        mEditYzcdsf = (EditTextWithDelete) findViewById(R.id.edit_yzcdsf);
        mEditYzcdslf = (EditTextWithDelete) findViewById(R.id.edit_yzcdslf);
        hzqsrRgb = (RadioGroup) findViewById(R.id.id_hzqsr_rgp);
        hzqsrYesRb = (RadioButton) findViewById(R.id.hzqsr_yes_rb);
        hzqsrNoRb = (RadioButton) findViewById(R.id.hzqsr_no_rb);
        clHzqsr = (ConstraintLayout) findViewById(R.id.layout_hzqsr);
        tvHzqsr = (TextView) findViewById(R.id.tv_hzqsr);
        clHzryj = (ConstraintLayout) findViewById(R.id.layout_hzryj);
        edHzryj = (EditTextWithDelete) findViewById(R.id.edit_hzryj);
        clZyj = (ConstraintLayout) findViewById(R.id.layout_zyj);
        edZyj = (EditTextWithDelete) findViewById(R.id.edit_zyj);


        mTopTitle.setText("新增电子速销");
        TextViewUtils.setBoldText(mTopTitle);
        TextViewUtils.setBoldText(mTvLpName);
        TextViewUtils.setBoldText(mTvCqxz);
        TextViewUtils.setBoldText(mEditDyqr);
        TextViewUtils.setBoldText(mEditDyje);

        TextViewUtils.setBoldText(mTvZldqr);
        TextViewUtils.setBoldText(mTvJzrq);
        TextViewUtils.setBoldText(mEditSxj);
        TextViewUtils.setBoldText(mEditYzzfyj);
        TextViewUtils.setBoldText(mEditYzcdsf);
        TextViewUtils.setBoldText(mEditYzcdslf);


        // Only the "yes" id shows mLayoutZldqr; any other id, including -1 from a cleared group,
        // hides it.
        mIdZlqkRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup mRadioGroup, int checkId) {
                if (checkId == R.id.zlqk_yes_rb) {
                    TextViewUtils.setBoldText(mZlqkYesRb, true);
                    TextViewUtils.setBoldText(mZlqkNoRb, false);
                    mLayoutZldqr.setVisibility(View.VISIBLE);
                } else {
                    TextViewUtils.setBoldText(mZlqkNoRb, true);
                    TextViewUtils.setBoldText(mZlqkYesRb, false);
                    mLayoutZldqr.setVisibility(View.GONE);
                }
            }
        });

        // Three branches: yes bolds the yes button, no bolds the no button, and any other id such
        // as -1 after clearCheck unbolds both.
        mIdSfm5Rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup mRadioGroup, int checkId) {
                if (checkId == R.id.sfm5_yes_rb) {
                    TextViewUtils.setBoldText(mSfm5YesRb, true);
                    TextViewUtils.setBoldText(mSfm5NoRb, false);
                } else if (checkId == R.id.sfm5_no_rb) {
                    TextViewUtils.setBoldText(mSfm5NoRb, true);
                    TextViewUtils.setBoldText(mSfm5YesRb, false);
                } else {
                    TextViewUtils.setBoldText(mSfm5YesRb, false);
                    TextViewUtils.setBoldText(mSfm5NoRb, false);
                }
            }
        });

        // Same three-way bolding as the previous group, with no layout changes.
        mIdSfjtwyRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup mRadioGroup, int checkId) {
                if (checkId == R.id.sfjtwy_yes_rb) {
                    TextViewUtils.setBoldText(mSfjtwyYesRb, true);
                    TextViewUtils.setBoldText(mSfjtwyNoRb, false);
                } else if (checkId == R.id.sfjtwy_no_rb) {
                    TextViewUtils.setBoldText(mSfjtwyNoRb, true);
                    TextViewUtils.setBoldText(mSfjtwyYesRb, false);
                } else {
                    TextViewUtils.setBoldText(mSfjtwyYesRb, false);
                    TextViewUtils.setBoldText(mSfjtwyNoRb, false);
                }
            }
        });

        // The yes choice reveals the co-signer picker, the co-signer percentage field and the
        // remaining-percentage field together; no and a cleared group hide all three.
        hzqsrRgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                if(checkId==R.id.hzqsr_yes_rb){
                    TextViewUtils.setBoldText(hzqsrYesRb, true);
                    TextViewUtils.setBoldText(hzqsrNoRb, false);
                    clHzqsr.setVisibility(View.VISIBLE);
                    clHzryj.setVisibility(View.VISIBLE);
                    clZyj.setVisibility(View.VISIBLE);
                }else if(checkId == R.id.hzqsr_no_rb){
                    TextViewUtils.setBoldText(hzqsrNoRb, true);
                    TextViewUtils.setBoldText(hzqsrYesRb, false);
                    clHzqsr.setVisibility(View.GONE);
                    clHzryj.setVisibility(View.GONE);
                    clZyj.setVisibility(View.GONE);
                }else{
                    TextViewUtils.setBoldText(hzqsrYesRb, false);
                    TextViewUtils.setBoldText(hzqsrNoRb, false);
                    clHzqsr.setVisibility(View.GONE);
                    clHzryj.setVisibility(View.GONE);
                    clZyj.setVisibility(View.GONE);
                }

            }
        });

        // Keeps edZyj equal to 100 minus the edHzryj value, so the two percentages always add up
        // to 100.
        edHzryj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String zyjText = s.toString();
                if(TextUtils.isEmpty(zyjText)){
                    // An empty edHzryj means the co-signer takes nothing, so edZyj is reset to the
                    // full 100.
                    edZyj.setText("100");
                }else{
                    // Worked example: typing "30" parses to 30 and sets edZyj to "70". Text that
                    // is not a plain integer throws NumberFormatException out of this watcher.
                    int zyj = Integer.parseInt(zyjText);
                    edZyj.setText(String.valueOf(100-zyj));
                }
            }
        });

        mRightTextView.setText("常见问题");
        mRightTextView.setTextSize(15);
        mRightTextView.setVisibility(View.VISIBLE);
        mLeftBtn.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mImgCloseTopTips.setOnClickListener(this);
        mTvZldqr.setOnClickListener(this);
        mImgJtwyTips.setOnClickListener(this);
        mTvJzrq.setOnClickListener(this);
        mImgSxjTips.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        //键盘监控价格
        mEditYzzfyj.addTextChangedListener(new PriceTextWatcher(mEditYzzfyj, 11));
        // Each price field has its own PriceTextWatcher. The second argument is 9 for mEditSxj and
        // 11 for the other amount fields.
        mEditYzcdsf.addTextChangedListener(new PriceTextWatcher(mEditYzcdsf, 11));
        mEditYzcdslf.addTextChangedListener(new PriceTextWatcher(mEditYzcdslf, 11));
        mEditSxj.addTextChangedListener(new PriceTextWatcher(mEditSxj, 9));
        //抵押金额
        mEditDyje.addTextChangedListener(new PriceTextWatcher(mEditDyje, 11));

        // Tapping the co-signer row opens the user search screen (see the layout_hzqsr branch in
        // onClick).
        clHzqsr.setOnClickListener(this);
    }

    private EInitData mEInitData;
    /**
     * Reads all extras first, then sets house-detail defaults, then lets mEsfESXEntity overwrite
     * them. Checking a radio button here fires the listeners set up in initView.
     */
    private  void initData() {
        mHouseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("houseDetailEntity");
        mEsfESXEntity = (EsfESXEntity) getIntent().getSerializableExtra("mEsfESXEntity");
        isEdit=getIntent().getBooleanExtra("isEdit",false);
        isHasLastNewSale = getIntent().getBooleanExtra("isHasLastNewSale",false);
        mEInitData = (EInitData) getIntent().getSerializableExtra("mEInitData");
        htbh = getIntent().getStringExtra("htbh");
        // These extras replace the empty default lists; if an extra is absent the field becomes
        // null, which getAllPic guards against.
        mPropertyList = (List<ESXPicUpload>) getIntent().getSerializableExtra("mPropertyList");
        mPowerOfAttorneyList = (List<ESXPicUpload>) getIntent().getSerializableExtra("mPowerOfAttorneyList");
        mFrzmsList = (List<ESXPicUpload>) getIntent().getSerializableExtra("mFrzmsList");
        mYyzzList = (List<ESXPicUpload>) getIntent().getSerializableExtra("mYyzzList");
        if (mHouseDetailEntity != null) {
            if(mHouseDetailEntity.getRightType() != null){
                mTvCqxz.setText(mHouseDetailEntity.getRightType().getName());
                // The tag is stored as a String here but as an Integer in the switch below;
                // check() calls toString() before Integer.valueOf, so both forms parse.
                mTvCqxz.setTag(mHouseDetailEntity.getRightType().getValue()+"");
                mTvCqxz.setClickable(false);
            }

            // The house detail's isOnly is used only when the entity has none (null entity or
            // isOnly 0): value 252 checks yes, 253 checks no, and any other value leaves the group
            // untouched.
            if (mEsfESXEntity == null || mEsfESXEntity.isOnly == 0) {
                if(mHouseDetailEntity.getIsOnly() != null){
                    if (mHouseDetailEntity.getIsOnly().getValue() == 252) {
                        mSfjtwyYesRb.setChecked(true);
                        mSfjtwyNoRb.setChecked(false);
                    } else if (mHouseDetailEntity.getIsOnly().getValue() == 253) {
                        mSfjtwyYesRb.setChecked(false);
                        mSfjtwyNoRb.setChecked(true);
                    }
                }

            }


            // Likewise the purchase-year default applies only when the entity's purchaseYear is
            // empty: value 486 checks yes, and any other non-null value checks no.
            if (mEsfESXEntity == null || TextUtils.isEmpty(mEsfESXEntity.purchaseYear)) {
                if(mHouseDetailEntity.getPurchaseYear() != null){
                    if (mHouseDetailEntity.getPurchaseYear().getValue() == 486) {
                        mSfm5YesRb.setChecked(true);
                    } else {
                        mSfm5NoRb.setChecked(true);
                    }
                }

            }
        }
        

        // Values carried by the entity take priority over the house-detail defaults set above.
        if(mEsfESXEntity!=null){
            // The two extra input rows are shown only when propertyRight is 1, matching check(),
            // which requires them only in that case.
            if (mEsfESXEntity.propertyRight == 1) {
                mLayoutDyqr.setVisibility(View.VISIBLE);
                mLayoutDyje.setVisibility(View.VISIBLE);
                mEditDyqr.setText( TextUtils.isEmpty(mEsfESXEntity.name)?"":mEsfESXEntity.name);
                mEditDyje.setText(TextUtils.isEmpty(mEsfESXEntity.dyje)?"":mEsfESXEntity.dyje);
            }
            // Maps rightType codes 40 to 45 onto their label text and an Integer tag; any other
            // code keeps whatever the house detail already set.
            switch (mEsfESXEntity.rightType) {
                case 40:
                    mTvCqxz.setText("商品房");
                    mTvCqxz.setTag(40);

                    break;
                case 41:
                    mTvCqxz.setText("福利房");
                    mTvCqxz.setTag(41);
                    break;
                case 42:
                    mTvCqxz.setText("经济适用房");
                    mTvCqxz.setTag(42);
                    break;
                case 43:
                    mTvCqxz.setText("军产房");
                    mTvCqxz.setTag(43);
                    break;
                case 44:
                    mTvCqxz.setText("自建房（集资房）");
                    mTvCqxz.setTag(44);
                    break;
                case 45:
                    mTvCqxz.setText("央产房");
                    mTvCqxz.setTag(45);
                    break;
            }
            // rentEndDate and endDate are read as epoch milliseconds through Long.valueOf and
            // shown as yyyy-MM-dd. Checking yes also makes mLayoutZldqr visible through the group
            // listener.
            if (!TextUtils.isEmpty(mEsfESXEntity.rentEndDate)) {
                mZlqkYesRb.setChecked(true);
                mTvZldqr.setText(DateUtil.transferLongToDate("yyyy-MM-dd",Long.valueOf(mEsfESXEntity.rentEndDate)));
            } else {
                // Outside edit mode, and with no previous sale, an empty rent date leaves both
                // radios unchecked, so check() will ask the user to choose.
                if(isEdit || isHasLastNewSale){
                    mZlqkNoRb.setChecked(true);
                }
            }

            // The entity stores this choice as "1" or "0", the same strings check() writes back.
            if (TextUtils.equals("0", mEsfESXEntity.purchaseYear)) {
                mSfm5NoRb.setChecked(true);
            } else if (TextUtils.equals("1", mEsfESXEntity.purchaseYear)) {
                mSfm5YesRb.setChecked(true);
            }

            // 253 checks no and 252 checks yes, mirroring the values check() assigns.
            if (mEsfESXEntity.isOnly == 253) {
                mSfjtwyNoRb.setChecked(true);
            } else if (mEsfESXEntity.isOnly == 252) {
                mSfjtwyYesRb.setChecked(true);
            }

            if(!TextUtils.isEmpty(mEsfESXEntity.endDate)){
                mTvJzrq.setText(DateUtil.transferLongToDate("yyyy-MM-dd",Long.valueOf(mEsfESXEntity.endDate)));
            }
            // Each stored amount must parse with Double.valueOf; it is reformatted with
            // FormatUtil.formatInfo, and an empty value gives an empty field.
            mEditSxj.setText(TextUtils.isEmpty(mEsfESXEntity.regPrice)?"":  FormatUtil.formatInfo(Double.valueOf(mEsfESXEntity.regPrice)));
            mEditYzcdsf.setText(TextUtils.isEmpty(mEsfESXEntity.tax)?"":FormatUtil.formatInfo(Double.valueOf(mEsfESXEntity.tax)));
            mEditYzzfyj.setText(TextUtils.isEmpty(mEsfESXEntity.commission)?"":FormatUtil.formatInfo(Double.valueOf(mEsfESXEntity.commission)));
            mEditYzcdslf.setText(TextUtils.isEmpty(mEsfESXEntity.ransom)?"":FormatUtil.formatInfo(Double.valueOf(mEsfESXEntity.ransom)));

            // An isHzf of "1" restores the co-signer section; any other non-empty value selects
            // "no"; an empty value leaves the group unselected.
            if(!TextUtil.isEmptyContent(mEsfESXEntity.isHzf)){
                if("1".equals(mEsfESXEntity.isHzf)){
                    hzqsrYesRb.setChecked(true);
                    clHzqsr.setVisibility(View.VISIBLE);
                    clZyj.setVisibility(View.VISIBLE);
                    clHzryj.setVisibility(View.VISIBLE);
                    coSignWorkerId = mEsfESXEntity.hzfWorkerId;
                    // Display name is "dept-worker", skipping empty parts: dept "A" with worker
                    // "B" gives "A-B", and a missing dept gives just "B".
                    coSignWorkerName = (TextUtil.isEmptyContent(mEsfESXEntity.hzfDeptName)?"":mEsfESXEntity.hzfDeptName+"-")+ (TextUtil.isEmptyContent(mEsfESXEntity.hzfWorkerName)?"":mEsfESXEntity.hzfWorkerName);
                    tvHzqsr.setText(coSignWorkerName);
                    if(!TextUtil.isEmptyContent(mEsfESXEntity.hzfScale)){
                        // setText triggers the percentage watcher synchronously, so a scale that
                        // is not an integer throws here. The catch then clears the field, which
                        // runs the watcher again with empty text and sets edZyj to "100".
                        try {
                            edHzryj.setText(mEsfESXEntity.hzfScale);
                        }catch (Exception e){
                            edHzryj.setText("");
                            e.printStackTrace();
                        }
                    }
                }else{
                    hzqsrNoRb.setChecked(true);
                    clHzqsr.setVisibility(View.GONE);
                    clZyj.setVisibility(View.GONE);
                    clHzryj.setVisibility(View.GONE);
                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before being routed by view id.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if(v.getId() == R.id.img_close_top_tips){
            mLayoutTopTips.setVisibility(View.GONE);
        } else if(v.getId() == R.id.tv_next){
            DSAgent.onEvent("A22296064","");
            // Upload starts only after the whole form validates. The preview opens later, from
            // next(), once uploads finish or when there is nothing to upload.
            if(check()){
                uploadPic();
            }
        }else if(v.getId() == R.id.tv_cqxz){
            // The chosen option's label becomes the visible text and its index becomes the tag
            // that check() later parses into rightType.
            final List<ComBottomSheetData> comBottomSheetData = EsfHouseUtils.getCqxzList();
            CusBottomSheetFragment fragment =new CusBottomSheetFragment.Builder(AddEFastSales2Activity.this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int selectPosition,CusBottomSheetFragment bottomSheetDialog) {
                    bottomSheetDialog.dismiss();
                    mTvCqxz.setText(comBottomSheetData.get(selectPosition).getLable());
                    mTvCqxz.setTag(comBottomSheetData.get(selectPosition).getIndex());
                }
            })
                    .setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor( Color.parseColor("#E03236"))
                    .setTitleText("请选择产权性质")
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            fragment.setListData(comBottomSheetData);
            // The current text is passed so the bottom sheet can highlight the option already
            // chosen.
            fragment.setSelectText(((TextView) v).getText().toString());
            fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        }else if(v.getId() == R.id.tv_zldqr){
            // Type 2 targets the rent end date. Type 1, in the tv_jzrq branch below, targets the
            // entrustment end date.
            showTimeSelect(2);
        } else if(v.getId() == R.id.img_jtwy_tips){
            BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("夫妻双方及未成年小孩唯一住宅（含军产房、小产权房、私宅）");
            dialog.setMytitle("是否家庭唯一");
            dialog.setMsgGravity(3);
            dialog.setSingleBtn(true);
            dialog.setOkText("我知道了");
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int btn, BasicMyDialog dialog) {

                }
            });
            dialog.show();
        } else if(v.getId() == R.id.img_sxj_tips){
            BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("【（原速销价-佣金）-（重签速销价-佣金）】/（原速销价-佣金）≥1.5% 可发起重签");
            dialog.setMytitle("重签电子速销");
            dialog.setMsgGravity(3);
            dialog.setSingleBtn(true);
            dialog.setOkText("我知道了");
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int btn, BasicMyDialog dialog) {

                }
            });
            dialog.show();
        } else if(v.getId() == R.id.tv_jzrq){
            showTimeSelect(1);
        } else if(v.getId() == R.id.rightTextView){
            DSAgent.onEvent("A22346496","");
            // Opens the FAQ page through the "/esf/web" route, with a URL built from the host
            // returned by HostManage.
            ARouter.getInstance().build("/esf/web")
                    .withSerializable("url", HostManage.getRalravikApi(this)+"/fang-api/agent-ht/information")
                    .withSerializable("title", "常见问题")
                    .navigation();
        }else if(v.getId()==R.id.layout_hzqsr){
            Intent response_intent=new Intent();
            try {
                // The search screen is resolved by class name at runtime. Its result returns
                // through onActivityResult with REQUEST_USER.
                response_intent.setClass(this, Class.forName("com.belrario.oa.user.activity.UserSeachActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            startActivityForResult(response_intent,REQUEST_USER);
            overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);

        }
    }

    /**
     * Validates the fields top to bottom, stopping at the first failure with a toast. Each
     * accepted value is written into mEsfESXEntity as it passes, so a failure later on leaves the
     * earlier fields already updated.
     */
    private boolean check(){
        if (mEsfESXEntity.propertyRight == 1) {
            if (TextUtils.isEmpty(mEditDyqr.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请输入抵押权人");
                return false;
            }
            // The trimmed name is compared exactly with each owner's getXm(), and any match
            // rejects it.
            if(mEsfESXEntity != null && mEsfESXEntity.cqrInfosList != null && mEsfESXEntity.cqrInfosList.size() > 0){
                for(int i = 0;i<mEsfESXEntity.cqrInfosList.size();i++){
                    EsfSXPersonInfo mEsfSXPersonInfo = mEsfESXEntity.cqrInfosList.get(i);
                    if(mEditDyqr.getText().toString().trim().equals(mEsfSXPersonInfo.getXm())){
                    ToastUtil.showSingletonToast("抵押权人非业主/产权人，请核对后填写");
                        return false;
                    }
                }
            }
            // Same exact-match rejection against the agents' names.
            if(mEsfESXEntity != null && mEsfESXEntity.dlrInfosList != null && mEsfESXEntity.dlrInfosList.size() > 0){
                for(int i = 0;i<mEsfESXEntity.dlrInfosList.size();i++){
                    EsfSXPersonInfo mEsfSXPersonInfo = mEsfESXEntity.dlrInfosList.get(i);
                    if(mEditDyqr.getText().toString().trim().equals(mEsfSXPersonInfo.getXm())){
                        ToastUtil.showSingletonToast("抵押权人非代理人，请核对后填写");
                        return false;
                    }
                }

            }
            if (TextUtils.isEmpty(mEditDyje.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请输入抵押金额");
                return false;
            }
            mEsfESXEntity.name = mEditDyqr.getText().toString().trim();
            mEsfESXEntity.dyje = mEditDyje.getText().toString().trim();
        }
        if(TextUtils.isEmpty(mTvCqxz.getText().toString())){
            ToastUtil.showSingletonToasts("请到房源详情页完善产权性质");
            return false;
        }else{
            // The tag was set either by initData or by the bottom-sheet picker; its string form
            // must be an integer.
            mEsfESXEntity.rightType =  Integer.valueOf(mTvCqxz.getTag().toString());
        }

        if (mZlqkYesRb.isChecked()) {
            if (TextUtils.isEmpty(mTvZldqr.getText().toString())) {
                ToastUtil.showSingletonToasts("请选择租赁到期时间");
                return false;
            }
            // The stored value is the picker's yyyy-MM-dd text. Choosing "no" clears it to an
            // empty string.
            mEsfESXEntity.rentEndDate = mTvZldqr.getText().toString();
        } else if (mZlqkYesRb.isChecked() == false && mZlqkNoRb.isChecked()==false) {
            ToastUtil.showSingletonToasts("请选择租赁情况");
            return false;
        } else {
            mEsfESXEntity.rentEndDate = "";
        }

        if (mSfm5YesRb.isChecked() == false && mSfm5NoRb.isChecked() == false) {
            ToastUtil.showSingletonToasts("请选择是否满五");
            return false;
        } else {
            // Stored as "1" for yes and "0" for no, the form initData reads back.
            mEsfESXEntity.purchaseYear = mSfm5YesRb.isChecked() ? "1" : "0";

        }

        if (mSfjtwyYesRb.isChecked() == false && mSfjtwyNoRb.isChecked() == false) {
            ToastUtil.showSingletonToasts("请选择是否家庭唯一");
            return false;
        } else {
            // Stored as 252 for yes and 253 for no, the codes initData maps back to the radios.
            mEsfESXEntity.isOnly = mSfjtwyYesRb.isChecked() ? 252 : 253;
        }

        if (TextUtils.isEmpty(mTvJzrq.getText().toString())) {
            ToastUtil.showSingletonToasts("请选择委托截止时间");
            return false;
        } else {
            mEsfESXEntity.endDate = mTvJzrq.getText().toString();
        }

        if (TextUtils.isEmpty(mEditSxj.getText().toString())) {
            ToastUtil.showSingletonToasts("请输入速销价");
            return false;
        } else {
            mEsfESXEntity.regPrice = mEditSxj.getText().toString();
        }

        if (TextUtils.isEmpty(mEditYzzfyj.getText().toString())) {
            ToastUtil.showSingletonToasts("请输入业主支付的佣金");
            return false;
        } else {
            mEsfESXEntity.commission = mEditYzzfyj.getText().toString();
        }

        // These two amounts are optional and stored as empty strings when blank.
        mEsfESXEntity.ransom = TextUtils.isEmpty(mEditYzcdslf.getText().toString()) ? "" : mEditYzcdslf.getText().toString();
        mEsfESXEntity.tax = TextUtils.isEmpty(mEditYzcdsf.getText().toString()) ? "" : mEditYzcdsf.getText().toString();

        // Co-signer checks run only when yes is selected: a worker must be picked and a percentage
        // entered.
        if(hzqsrYesRb.isChecked()){
            if(TextUtil.isEmptyContent(coSignWorkerId)){
                ToastUtil.showSingletonToast("请选择合作签署人");
                return false;
            }
            if(TextUtil.isEmptyContent(edHzryj.getText().toString())){
                ToastUtil.showSingletonToast("请输入合作人佣金占比");
                return false;
            }

            String yjstr = edHzryj.getText().toString();

            // The percentage must be 1 to 50: "30" passes, while "0" and "51" are rejected.
            if(Integer.parseInt(yjstr)>50 || Integer.parseInt(yjstr)==0){
                ToastUtil.showSingletonToast("合作方比例在1%至50%");
                return false;
            }

            if(TextUtil.isEmptyContent(edZyj.getText().toString())){
                ToastUtil.showSingletonToast("请输入主速销佣金占比");
                return false;
            }

        }

        return true;
    }

    /**
     * Type 1 writes into mTvJzrq and type 2 into mTvZldqr; the picker is shown only if it was
     * built.
     */
    private void showTimeSelect(final int type) {
        initTimePicker(type);
        if (pvTime != null) {
            pvTime.show(); //弹出时间选择器
        }
    }

    private void initTimePicker(final int type) {

        // The picker opens on the current date whatever the type.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = null;
        Calendar endDate = null;
        if (type == 1) {
            Date startDate1 = new Date();
            Date endDate1 = new Date();
            // For the entrustment date, both range bounds come from DateUtil.dataFormat applied to
            // the current date with 1 and 90.
            startDate = DateUtil.dataFormat(1, startDate1).getmCalendar();
            endDate = DateUtil.dataFormat(90, endDate1).getmCalendar();
        } else if (type == 2) {
            // For the rent date, only the start is bounded, at the present moment; the end stays
            // null.
            startDate = Calendar.getInstance();
        }

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The selected date is formatted by getTime and written to the view that matches
                // the captured type.
                String time = getTime(date);
                if (type == 1) {
                    mTvJzrq.setText(time);
                } else if (type == 2) {
                    mTvZldqr.setText(time);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒，只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间的label
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    /**
     * Formats with a new SimpleDateFormat on each call, using the device's default locale and time
     * zone, so no formatter instance is shared.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * InputFilter that limits integer input to at most max. Returning null accepts the edit, and
     * returning "" rejects the inserted text.
     */
    class MyYjInputFilter implements InputFilter{

        private int min, max;//控制输入数字的范围
        private int maxLen;

        public MyYjInputFilter(int min, int max) {
            this.min = min;
            this.max = max;
            // The length cap is the digit count of max, so max 50 allows two digits.
            maxLen=String.valueOf(max).length();
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String originalText=dest.toString();
            String newText=source.toString();

            if(!TextUtil.isEmptyContent(newText)){
                // A leading "0" typed into an empty field is rejected.
                if(TextUtil.isEmptyContent(originalText) && "0".equals(newText)){
                    return "";
                }
                // Once the existing text reaches maxLen, any insertion is refused.
                if(originalText.length()>=maxLen){
                    return "";
                }
                StringBuilder sbNew = new StringBuilder(originalText);
                // The candidate value is the old text with the new characters inserted at the
                // cursor. With max 50, typing "5" after "5" builds "55", which is refused.
                sbNew.insert(dend, newText);
                int yi = Integer.parseInt(sbNew.toString());
                if(yi>max){
                    return "";
                }
            }

            return null;
        }


    }

    @Override
    public void onEvent(String key) {
        // The key is compared case-insensitively; any other key is ignored.
        if ("closeAddQuicklyHt".equalsIgnoreCase(key)) {
            finish();
        }

    }


        /**
         * Pending uploads in the order they were submitted. The "position" in service messages is
         * an index into this list.
         */
        private List<ESXPicUpload> uploadFiles;
        /**
         * Created with this activity so the service can reply through a Messenger wrapping it.
         */
        private CommonHandler commonHandler = new CommonHandler(this);

        /**
         * With pending pictures, shows the progress dialog and starts the upload service. With
         * none, it goes straight to next().
         */
        private void uploadPic() {
            uploadFiles = getAllPic();
            if (uploadFiles != null && uploadFiles.size() > 0) {
                showProgressDialog(0, "开始上传...");
                // A running upload service is stopped first so that only the new batch reports to
                // this handler.
                if(CommonUtils.isServiceWork(getApplicationContext(),"com.belrario.esf.service.FastSalesUploadService")){
                    stopService(new Intent(this, FastSalesUploadService.class));
                }
                FastSalesUploadService.startUploadFileQiNiuService(this, uploadFiles, new Messenger(commonHandler));
            } else {
                next();
            }
        }

        /**
         * Collects pictures that have a local path but no remote URL into new ESXPicUpload
         * entries. Type codes record where each came from: 1 first agent, 2 owners, 3 property, 4
         * power of attorney, 5 yyzz list, 6 frzms list.
         */
        private List<ESXPicUpload> getAllPic() {
            List<ESXPicUpload> picUploadLis = new ArrayList<>();
            
            
            if (mEsfESXEntity != null && mEsfESXEntity.dlrInfosList != null && mEsfESXEntity.dlrInfosList.size() > 0) {
                // Only the first agent in dlrInfosList is considered.
                EsfSXPersonInfo info = mEsfESXEntity.dlrInfosList.get(0);
                // Card type 1 has fixed front and back images, tagged with idCartType 1 and 2.
                // Other card types keep a picture list, and the position j is recorded in index.
                if (info.getCardType() == 1) {
                    if (!TextUtils.isEmpty(info.getZmzLocalPath()) && TextUtils.isEmpty(info.getZmz())) {
                        ESXPicUpload picUpload = new ESXPicUpload();
                        picUpload.setType(1);
                        picUpload.setIdCartType(1);
                        picUpload.setLocalPath(info.getZmzLocalPath());
                        picUploadLis.add(picUpload);

                    }

                    if (!TextUtils.isEmpty(info.getBmzLocalPath()) && TextUtils.isEmpty(info.getBmz())) {
                        ESXPicUpload picUpload = new ESXPicUpload();
                        picUpload.setType(1);
                        picUpload.setIdCartType(2);
                        picUpload.setLocalPath(info.getBmzLocalPath());
                        picUploadLis.add(picUpload);

                    }
                } else {
                    for (int j = 0; j < info.getCardPicList().size(); j++) {
                        ESXPicUpload picUpload1 = info.getCardPicList().get(j);
                        if (!TextUtils.isEmpty(picUpload1.getLocalPath()) && TextUtils.isEmpty(picUpload1.getUlr()) && TextUtils.isEmpty(picUpload1.getFullUrl())) {
                            ESXPicUpload picUpload = new ESXPicUpload();
                            picUpload.setType(1);
                            picUpload.setLocalPath(picUpload1.getLocalPath());
                            picUpload.setIndex(j);
                            picUploadLis.add(picUpload);
                        }
                    }
                }
            }
            
            // Owner pictures also record the owner's position in fIndex, so uploadSuccess can find
            // the right person.
            if (mEsfESXEntity != null && mEsfESXEntity.cqrInfosList != null && mEsfESXEntity.cqrInfosList.size() > 0) {
                for(int i = 0;i<mEsfESXEntity.cqrInfosList.size();i++){
                    EsfSXPersonInfo info = mEsfESXEntity.cqrInfosList.get(i);
                    if (info.getCardType() == 1) {//身份证
                        if (!TextUtils.isEmpty(info.getZmzLocalPath()) && TextUtils.isEmpty(info.getZmz())) {
                            ESXPicUpload picUpload = new ESXPicUpload();
                            picUpload.setType(2);
                            picUpload.setIdCartType(1);
                            picUpload.setfIndex(i);
                            picUpload.setLocalPath(info.getZmzLocalPath());
                            picUploadLis.add(picUpload);
    
                        }
    
                        if (!TextUtils.isEmpty(info.getBmzLocalPath()) && TextUtils.isEmpty(info.getBmz())) {
                            ESXPicUpload picUpload = new ESXPicUpload();
                            picUpload.setType(2);
                            picUpload.setIdCartType(2);//1-正面 2-反面
                            picUpload.setfIndex(i);
                            picUpload.setLocalPath(info.getBmzLocalPath());
                            picUploadLis.add(picUpload);
    
                        }
                    } else {
                        for (int j = 0; j < info.getCardPicList().size(); j++) {//非身份证（循环）
                            ESXPicUpload picUpload1 = info.getCardPicList().get(j);
                            if (!TextUtils.isEmpty(picUpload1.getLocalPath()) && TextUtils.isEmpty(picUpload1.getUlr()) && TextUtils.isEmpty(picUpload1.getFullUrl())) {
                                ESXPicUpload picUpload = new ESXPicUpload();
                                picUpload.setType(2);
                                picUpload.setLocalPath(picUpload1.getLocalPath());
                                picUpload.setIndex(j);
                                picUpload.setfIndex(i);
                                picUploadLis.add(picUpload);
                            }
                        }
                    }
                }
            }

            // For plain picture lists, index is the position in the source list, so returned URLs
            // can be written back in place.
            if (mPropertyList != null && mPropertyList.size() > 0) {
                for (int k = 0; k < mPropertyList.size(); k++) {
                    ESXPicUpload picUpload2 = mPropertyList.get(k);
                    if (!TextUtils.isEmpty(picUpload2.getLocalPath()) && TextUtils.isEmpty(picUpload2.getUlr()) && TextUtils.isEmpty(picUpload2.getFullUrl())) {
                        ESXPicUpload picUpload = new ESXPicUpload();
                        picUpload.setType(3);
                        picUpload.setIndex(k);
                        picUpload.setLocalPath(picUpload2.getLocalPath());
                        picUploadLis.add(picUpload);
                    }
                }
            }
            if (mPowerOfAttorneyList != null && mPowerOfAttorneyList.size() > 0) {
                for (int n = 0; n < mPowerOfAttorneyList.size(); n++) {
                    ESXPicUpload picUpload3 = mPowerOfAttorneyList.get(n);
                    if (!TextUtils.isEmpty(picUpload3.getLocalPath()) && TextUtils.isEmpty(picUpload3.getUlr()) && TextUtils.isEmpty(picUpload3.getFullUrl())) {
                        ESXPicUpload picUpload = new ESXPicUpload();
                        picUpload.setType(4);
                        picUpload.setIndex(n);
                        picUpload.setLocalPath(picUpload3.getLocalPath());
                        picUploadLis.add(picUpload);
                    }
                }
            }
            
           

            

            // The frzms list is collected before the yyzz list, but its entries use type 6 and the
            // yyzz entries use type 5.
            if (mFrzmsList != null && mFrzmsList.size() > 0) {
                for (int n = 0; n < mFrzmsList.size(); n++) {
                    ESXPicUpload picUpload5 = mFrzmsList.get(n);
                    if (!TextUtils.isEmpty(picUpload5.getLocalPath()) && TextUtils.isEmpty(picUpload5.getUlr()) && TextUtils.isEmpty(picUpload5.getFullUrl())) {
                        ESXPicUpload picUpload = new ESXPicUpload();
                        picUpload.setType(6);
                        picUpload.setIndex(n);
                        picUpload.setLocalPath(picUpload5.getLocalPath());
                        picUploadLis.add(picUpload);
                    }
                }
            }

            if (mYyzzList != null && mYyzzList.size() > 0) {
                for (int t = 0; t < mYyzzList.size(); t++) {
                    ESXPicUpload picUpload4 = mYyzzList.get(t);
                    if (!TextUtils.isEmpty(picUpload4.getLocalPath()) && TextUtils.isEmpty(picUpload4.getUlr()) && TextUtils.isEmpty(picUpload4.getFullUrl())) {
                        ESXPicUpload picUpload = new ESXPicUpload();
                        picUpload.setType(5);
                        picUpload.setIndex(t);
                        picUpload.setLocalPath(picUpload4.getLocalPath());
                        picUploadLis.add(picUpload);
                    }
                }
            }

            return picUploadLis;
        }

        private void showProgressDialog(int process, String msg) {
            closeLoadDialog();
            // Any previous dialog is closed and a fresh one built, so only one progress dialog
            // exists at a time.
            mBasicProgressDialog = new BasicProgressDialog(this);
            mBasicProgressDialog.setCancelable(false);
            mBasicProgressDialog.setEanbleBackKey(true);
            mBasicProgressDialog.setMytitle(msg);
            mBasicProgressDialog.setProgress(process);
            // The cancel button sends a broadcast, then the dialog dismisses itself. Code 8 in the
            // handler reports the cancel.
            mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
                @Override
                public void onClick(BasicProgressDialog dialog) {
                    //发送取消上传广播
                    Intent intent;
                    intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                    intent.putExtra("UPLOAD_CANCELLED", true);
                    sendBroadcast(intent);
                }
            });
            // Showing a dialog on a finishing activity is skipped.
            if (!isFinishing()) mBasicProgressDialog.show();
        }

        /**
         * Uses the type, fIndex, index and idCartType recorded by getAllPic to write the returned
         * URL back into the source object. The entity and lists must not have changed shape since
         * getAllPic ran.
         */
        private void uploadSuccess(int i,String ulr) {
            ESXPicUpload picUpload=uploadFiles.get(i);
            if (picUpload.getType() == 1) {
                if(mEsfESXEntity.dlrInfosList.get(0).getCardType()==1){
                    if (picUpload.getIdCartType() == 1) {
                        mEsfESXEntity.dlrInfosList.get(0).setZmz(ulr);
                    } else if (picUpload.getIdCartType() == 2) {
                        mEsfESXEntity.dlrInfosList.get(0).setBmz(ulr);
                    }
                }else{
                    // For non-ID card types the URL goes into the matching entry of the agent's
                    // picture list; next() later joins those entries.
                    mEsfESXEntity.dlrInfosList.get(0).getCardPicList().get(picUpload.getIndex()).setUlr(ulr);
                }
                
            }else if (picUpload.getType() == 2) {
                if(mEsfESXEntity.cqrInfosList.get(picUpload.getfIndex()).getCardType()==1){
                    if (picUpload.getIdCartType() == 1) {
                        mEsfESXEntity.cqrInfosList.get(picUpload.getfIndex()).setZmz(ulr);
                    } else if (picUpload.getIdCartType() == 2) {
                        mEsfESXEntity.cqrInfosList.get(picUpload.getfIndex()).setBmz(ulr);
                    }
                }else{
                    mEsfESXEntity.cqrInfosList.get(picUpload.getfIndex()).getCardPicList().get(picUpload.getIndex()).setUlr(ulr);
                }
                
            }  else if (picUpload.getType() == 3) {
                mPropertyList.get(picUpload.getIndex()).setUlr(ulr);
            } else if (picUpload.getType() == 4) {
                mPowerOfAttorneyList.get(picUpload.getIndex()).setUlr(ulr);
            } else if (picUpload.getType() == 5) {
                mYyzzList.get(picUpload.getIndex()).setUlr(ulr);
            } else if (picUpload.getType() == 6) {
                mFrzmsList.get(picUpload.getIndex()).setUlr(ulr);
            }


        }



        /**
         * Static handler holding the activity through a WeakReference, so queued service messages
         * do not keep a destroyed activity alive. Messages that arrive after it has been collected
         * are dropped.
         */
        public static class CommonHandler extends Handler {

            private final WeakReference<AddEFastSales2Activity> mActivity;

            public CommonHandler(AddEFastSales2Activity activity) {
                mActivity = new WeakReference<>(activity);
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AddEFastSales2Activity activity = mActivity.get();
                if (activity != null) {
                    Bundle bundle;
                    switch (msg.what) {
                        case 3:
                        case 5:
                            // Codes 3 and 5 both end the upload with the progress dialog dismissed
                            // and a failure tip shown.
                            if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                                activity.mBasicProgressDialog.dismiss();
                                activity.mBasicProgressDialog=null;
                            }
                            try {
                                activity.showTipsDialog("上传失败，请检查网络重试");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            bundle = msg.getData();
                            // Code 2 reports a single finished file: "url" is the remote address
                            // and "position" indexes uploadFiles. A blank URL only shows a toast
                            // and records nothing.
                            String path = bundle.getString("url");
                            bundle.getString("skkeyUrl");
                            int index = bundle.getInt("position");
                            if (!StringUtils.nullOrBlank(path)) {
                                activity.uploadSuccess(index, path);
                                Log.e("EFastSales", "photoPaths--MSG_VALUE_02-->" + activity.uploadFiles.get(index).getIndex() + "----" + path);
                            } else {
                                ToastUtil.showSingletonToasts("上传失败");
                            }
                            
                            break;
                        case 6:
                            bundle = msg.getData();
                            // Code 6 updates the progress bar, but only while the dialog is still
                            // showing.
                            int process = bundle.getInt("progress");
                            bundle.getInt("position");
                            Log.e("EFastSales", "progress:" + process);
                            if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                                activity.mBasicProgressDialog.setProgress(process);
                                activity.mBasicProgressDialog.setMytitle("正在上传图片...");
                            }
                            
                            
                            break;
                        case 7:
                            // Code 7 dismisses the dialog and moves on to next(), unless the
                            // activity is already finishing.
                            if (activity.isFinishing()) return;
                            if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                                activity.mBasicProgressDialog.dismiss();
                                activity.mBasicProgressDialog=null;
                            }
                            activity.next();
                            break;
                        case 8:
                            activity.showTipsDialog("上传已取消");
                            break;
                    }
                }
            }
        }

        /**
         * Shared by showProgressDialog and CommonHandler; the handler sets it to null after
         * dismissing.
         */
        BasicProgressDialog mBasicProgressDialog;

        /**
         * Single-button dialog that cannot be cancelled by touch; its button listener does nothing
         * extra.
         */
        private void showTipsDialog(String msg) {
            BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg(msg);
            dialog.setSingleBtn(true);
            dialog.setOkText("我知道了");
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int btn, BasicMyDialog dialog) {

                }
            });
            dialog.show();
        }

        /**
         * Joins the non-empty remote URLs with commas: URLs "a", empty and "b" give "a,b". A null,
         * empty or all-pending list gives "".
         */
        private String getPicStr(List<ESXPicUpload> picUploadLis) {
            if (picUploadLis == null || picUploadLis.size() == 0) {
                return "";
            }
            StringBuffer photoPaths = new StringBuffer();
            if (picUploadLis != null && picUploadLis.size() > 0) {
                for (ESXPicUpload picUpload : picUploadLis) {
                    if (!TextUtils.isEmpty(picUpload.getUlr())) {
                        photoPaths.append(picUpload.getUlr());
                        photoPaths.append(",");
                    }
                }
            }
            if (photoPaths.length() == 0) {
                return "";
            }
            // Drops the single trailing comma added after the last URL.
            return photoPaths.toString().substring(0,photoPaths.toString().length()-1);
        }

        /**
         * Default empty lists, replaced by the Intent extras in initData.
         */
        private List<ESXPicUpload> mPropertyList = new ArrayList<>();
        private List<ESXPicUpload> mPowerOfAttorneyList = new ArrayList<>();
        private List<ESXPicUpload> mFrzmsList = new ArrayList<>();
        private List<ESXPicUpload> mYyzzList = new ArrayList<>();

        /**
         * Must run after uploads finish, because getPicStr reads only the getUlr values that
         * uploadSuccess filled in.
         */
        private void next() {
            
            mEsfESXEntity.cqImgs = getPicStr(mPropertyList);
            mEsfESXEntity.sqwtsImgs = getPicStr(mPowerOfAttorneyList);
            mEsfESXEntity.yyzzImgs = getPicStr(mYyzzList);
            mEsfESXEntity.frsfImgs=getPicStr(mFrzmsList);

            if(mEsfESXEntity.cqrInfosList != null && mEsfESXEntity.cqrInfosList.size() > 0){
                for(EsfSXPersonInfo info: mEsfESXEntity.cqrInfosList){
                    // For owners with non-ID cards, all picture URLs are joined into the zmz
                    // field.
                    if (info.getCardType() != 1) {
                        info.setZmz(getPicStr(info.getCardPicList()));
                    }
                }
            }
            if(mEsfESXEntity.dlrInfosList != null && mEsfESXEntity.dlrInfosList.size() > 0){
                if (mEsfESXEntity.dlrInfosList.get(0).getCardType() != 1) {
                    mEsfESXEntity.dlrInfosList.get(0).setZmz(getPicStr(mEsfESXEntity.dlrInfosList.get(0).getCardPicList()));
                }
            }
            // When neither co-signer radio is checked, isHzf and the co-signer fields keep
            // whatever the entity already held.
            if (hzqsrYesRb.isChecked()) {
                mEsfESXEntity.isHzf="1";
                mEsfESXEntity.hzfWorkerId = TextUtil.isEmptyContent(coSignWorkerId)?"":coSignWorkerId;
                mEsfESXEntity.hzfScale = TextUtil.isEmptyContent( edHzryj.getText().toString())?"":edHzryj.getText().toString();
            } else if (hzqsrNoRb.isChecked()) {
                mEsfESXEntity.isHzf="0";
            }

            // The mutated entity travels as the "bean" extra, along with the edit flag and htbh.
            Intent intent = new Intent(this, EFastSalesPriviewActivity.class);
            intent.putExtra("bean",mEsfESXEntity);
            intent.putExtra("isEdit",isEdit);
            intent.putExtra("htbh",htbh);
            startActivity(intent);
        }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful REQUEST_USER result is applied.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case REQUEST_USER:
                    // Each extra overwrites the stored value only when non-empty, so a result with
                    // a worker id but no name keeps the previous name on screen.
                    if(!TextUtils.isEmpty(data.getStringExtra("workerId"))){
                        coSignWorkerId = data.getStringExtra("workerId");
                    }
                    if(!TextUtils.isEmpty(data.getStringExtra("workerName"))){
                        coSignWorkerName = data.getStringExtra("workerName");
                        tvHzqsr.setText(coSignWorkerName);
                    }
            }
        }
    }
}
