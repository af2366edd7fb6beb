/*
 * Edit screen for a contract's fee and payment details. It receives a CostInfo, a city code and an
 * EHouseInfo through the Intent, fills the form from the CostInfo, and on save writes the form
 * back into that CostInfo and returns it with setResult. Which rows are shown, filled or required
 * depends on the city code, compared against EhtContractEnum.OpenCity values, and on options
 * picked in bottom sheets. bindData, the selection callback in showSelectView and checkData each
 * repeat these per-city rules, so a rule change has to be made in all three. Deposit amounts are
 * kept consistent while typing by text-change callbacks and two checkboxes that share the djzffs
 * code.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract_trade.entity.CostInfo;
import com.belrario.finance.e_contract_trade.entity.EHouseInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.IntTextWatcher;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so every tappable row registered in initListener goes
 * through the single onClick, which dispatches on view id. Date rows and choice rows never hold
 * typed input; their text and tag are set only by the date picker, the bottom sheet or bindData.
 */
public class CostInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtZrzj;
    private EditText mEtYjdjze;
    private EditText mEtZfdj;
    private EditText mEtDjye;
    private EditText mEtDjyezfqx;
    private TextView mTvDjzhtjInfo;
    private EditText mEtDjtgje;
    private EditText mEtDjhzje;
    private TextView mTvJysfcdfsInfo;
    private EditText mEtJfbzj;
    private LinearLayout mLayoutYcxfkfsShow;
    private TextView mTvMffkfsInfo;
    private LinearLayout mLayoutYcxfkfs;
    private TextView mTvYcxfkfsInfo;
    private EditText mEtFkjgje;
    private EditText mEtGhdtzffkje;
    private EditText mEtLzdtzffkje;
    private TextView mTvFkjgrqInfo;
    private LinearLayout mLayoutAnjieShow;
    private LinearLayout mLayoutAjdkfs;
    private TextView mTvAjdkfsInfo;
    private EditText mEtSqdkje;
    private LinearLayout mLayoutDksqtjsj;
    private TextView mTvDksqtjsjInfo;
    private EditText mEtDkspbgs;
    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private EditText mEtKhzfyj;
    private EditText mEtYzzfyj;
    private TextView mTvJsjdclfsInfo;
    private TextView mTvWqhtsjInfo;
    private TextView mTvBoldTitle1;
    private TextView mTvBoldTitle2;
    private TextView mTvBoldTitle3;
    private TextView mTvBoldTitle4;
    private RelativeLayout mLayoutDkqstjsjInput;
    private EditTextWithDelete mEtDkqstjsj;
    private LinearLayout mLayoutSqkzffsShow;
    private RelativeLayout mLayoutSqkzffs;
    private TextView mTvSqkzffsInfo;
    private RelativeLayout mLayoutSqkjgsj;
    private RelativeLayout mLayoutSqkjgsjInput;
    private EditTextWithDelete mEtSqkjgsj;
    private RelativeLayout mLayoutGhdtzfsqkje;
    private EditText mEtGhdtzfsqkje;
    private RelativeLayout mLayoutLzdtzfsqkje;
    private EditText mEtLzdtzfsqkje;
    private TextView mTvSqkjgsjInfo;
    private TextView mTvSqkhztypeInfo;
    private RelativeLayout mLayoutSqkhztype;
    private RelativeLayout mLayoutSysqkje;
    private EditText mEtSqkjgje;
    private EditText mEtDkjesyzrzjs;
    private RelativeLayout mLayoutDkspbgs;
    private RelativeLayout mLayoutDkjesyzrzjs;
    private RelativeLayout mLayoutSqdkje;
    private LinearLayout mLayoutJgfk;
    private LinearLayout mRelativeFkjgrq;
    private LinearLayout mLayoutFkjgje;
    private LinearLayout mLayoutJgfkNo;
    private LinearLayout mLayoutLzdtzffkje;
    private LinearLayout mRelativeDjzhtj;
    private LinearLayout mRelativeDjtgje;
    private LinearLayout mRelativeDjhzje;
    private CheckBox mCbDjhz;
    private CheckBox mCbDjtg;
    private RelativeLayout mRelativeWqhtsj;
    private RelativeLayout mRelativeJysfcdfs;
    private RelativeLayout mRelativeJfbzj;
    private RelativeLayout mRelativeMffkfs;
    private RelativeLayout mRelativeKhzfyj;
    private RelativeLayout mRelativeYzzfyj;
    private RelativeLayout mRelativeJsjdclfs;
    /**
     * City code from the Intent. It is compared with EhtContractEnum.OpenCity values all through
     * the screen, starting in initView, so the caller has to pass a non-null value.
     */
    private String mCityCode;
    /**
     * House record from the Intent. It may be null, and every use checks for that. A cqzk of "2"
     * fixes or hides some one-time payment rows, and checkData may reset its slfs, so
     * setResultData also returns it when present.
     */
    private EHouseInfo mHouseInfo;
    /**
     * Record being edited. bindData reads it to fill the form, and checkData writes each collected
     * field back into it, creating a new one when the caller passed none.
     */
    private CostInfo mCostInfo;
    /**
     * Messages for missing items, refilled from empty by each checkData run. setResultData derives
     * isPerfect from its size and returns it to the caller under "toastStrList".
     */
    ArrayList<String> toastStrList = new ArrayList<>();
    /**
     * Date picker rebuilt by initTimePicker on every date-row tap; its callback writes into the
     * row whose view was tapped.
     */
    private TimePickerView pvTime;
    /**
     * Deposit payment mode derived from the two deposit checkboxes: 0 when neither is checked, 1
     * when only mCbDjtg is checked, 2 when only mCbDjhz is checked, 3 when both are. It is written
     * only by the checkbox listeners and read by showDJview and the amount watchers.
     */
    private int djzffs;

    /**
     * Starts the screen for a result under requestCode. The extras "bean", "cityCode" and
     * "houseInfo" are read back in onCreate, and the result comes back in the caller's
     * onActivityResult with the extras "costInfo", "houseInfo" and "toastStrList".
     */
    public static void startActivityResult(Activity activity, int requestCode, String cityCode, CostInfo data, EHouseInfo houseInfo) {
        Intent intent = new Intent(activity, CostInfoActivity.class);
        intent.putExtra("bean", data);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("houseInfo", houseInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_improve_cost_information);
        // Status bar setup with dark icons on a white bar. The adjust-resize soft-input mode makes
        // the window resize when the keyboard opens.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // Extras are read before initView because initView already compares mCityCode.
        // initListener runs before initData, so every value that bindData sets also fires the
        // watchers and checkbox listeners; that is why bindData sets the saved amounts after the
        // checkboxes.
        mCityCode = getIntent().getStringExtra("cityCode");
        // When no "bean" extra was passed, mCostInfo stays null and initData leaves the form
        // empty.
        mCostInfo = (CostInfo) getIntent().getSerializableExtra("bean");
        mHouseInfo = (EHouseInfo) getIntent().getSerializableExtra("houseInfo");
        initView();
        initListener();
        initData();
    }

    /**
     * Binds every view field by id and sets up the title bar. It must run before initListener and
     * bindData, which use these fields without null checks.
     */
    private void initView() {
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTitleRight = findViewById(R.id.titleRight);
        mTvBoldTitle1 = findViewById(R.id.tv_bold_title1);
        mEtZrzj = findViewById(R.id.et_zrzj);
        mEtYjdjze = findViewById(R.id.et_yjdjze);
        mEtZfdj = findViewById(R.id.et_zfdj);
        mEtDjye = findViewById(R.id.et_djye);
        mEtDjyezfqx = findViewById(R.id.et_djyezfqx);
        mRelativeDjtgje = findViewById(R.id.relative_djtgje);
        mEtDjtgje = findViewById(R.id.et_djtgje);
        mRelativeDjzhtj = findViewById(R.id.relative_djzhtj);
        mTvDjzhtjInfo = findViewById(R.id.tv_djzhtj_info);
        mRelativeDjhzje = findViewById(R.id.relative_djhzje);
        mEtDjhzje = findViewById(R.id.et_djhzje);
        mRelativeJysfcdfs = findViewById(R.id.relative_jysfcdfs);
        mTvJysfcdfsInfo = findViewById(R.id.tv_jysfcdfs_info);
        mRelativeJfbzj = findViewById(R.id.relative_jfbzj);
        mEtJfbzj = findViewById(R.id.et_jfbzj);
        mTvBoldTitle2 = findViewById(R.id.tv_bold_title2);
        mRelativeMffkfs = findViewById(R.id.relative_mffkfs);
        mTvMffkfsInfo = findViewById(R.id.tv_mffkfs_info);
        mLayoutYcxfkfsShow = findViewById(R.id.layout_ycxfkfs_show);
        mLayoutYcxfkfs = findViewById(R.id.layout_ycxfkfs);
        mTvYcxfkfsInfo = findViewById(R.id.tv_ycxfkfs_info);
        mLayoutJgfk = findViewById(R.id.layout_jgfk);
        mRelativeFkjgrq = findViewById(R.id.relative_fkjgrq);
        mTvFkjgrqInfo = findViewById(R.id.tv_fkjgrq_info);
        mLayoutFkjgje = findViewById(R.id.layout_fkjgje);
        mEtFkjgje = findViewById(R.id.et_fkjgje);
        mLayoutJgfkNo = findViewById(R.id.layout_jgfk_no);
        mEtGhdtzffkje = findViewById(R.id.et_ghdtzffkje);
        mLayoutLzdtzffkje = findViewById(R.id.layout_lzdtzffkje);
        mEtLzdtzffkje = findViewById(R.id.et_lzdtzffkje);
        mLayoutAnjieShow = findViewById(R.id.layout_anjie_show);
        mLayoutAjdkfs = findViewById(R.id.layout_ajdkfs);
        mTvAjdkfsInfo = findViewById(R.id.tv_ajdkfs_info);
        mLayoutDksqtjsj = findViewById(R.id.layout_dksqtjsj);
        mTvDksqtjsjInfo = findViewById(R.id.tv_dksqtjsj_info);
        mLayoutSqdkje = findViewById(R.id.layout_sqdkje);
        mEtSqdkje = findViewById(R.id.et_sqdkje);
        mLayoutDkjesyzrzjs = findViewById(R.id.layout_dkjesyzrzjs);
        mEtDkjesyzrzjs = findViewById(R.id.et_dkjesyzrzjs);
        mLayoutSqkzffsShow = findViewById(R.id.layout_sqkzffs_show);
        mLayoutSqkzffs = findViewById(R.id.layout_sqkzffs);
        mTvSqkzffsInfo = findViewById(R.id.tv_sqkzffs_info);
        mLayoutSqkhztype = findViewById(R.id.layout_sqkhztype);
        mTvSqkhztypeInfo = findViewById(R.id.tv_sqkhztype_info);
        mLayoutSqkjgsj = findViewById(R.id.layout_sqkjgsj);
        mTvSqkjgsjInfo = findViewById(R.id.tv_sqkjgsj_info);
        mLayoutSysqkje = findViewById(R.id.layout_sysqkje);
        mEtSqkjgje = findViewById(R.id.et_sqkjgje);
        mLayoutGhdtzfsqkje = findViewById(R.id.layout_ghdtzfsqkje);
        mEtGhdtzfsqkje = findViewById(R.id.et_ghdtzfsqkje);
        mLayoutLzdtzfsqkje = findViewById(R.id.layout_lzdtzfsqkje);
        mEtLzdtzfsqkje = findViewById(R.id.et_lzdtzfsqkje);
        mLayoutDkspbgs = findViewById(R.id.layout_dkspbgs);
        mEtDkspbgs = findViewById(R.id.et_dkspbgs);
        mTvBoldTitle3 = findViewById(R.id.tv_bold_title3);
        mRelativeKhzfyj = findViewById(R.id.relative_khzfyj);
        mEtKhzfyj = findViewById(R.id.et_khzfyj);
        mRelativeYzzfyj = findViewById(R.id.relative_yzzfyj);
        mEtYzzfyj = findViewById(R.id.et_yzzfyj);
        mTvBoldTitle4 = findViewById(R.id.tv_bold_title4);
        mRelativeJsjdclfs = findViewById(R.id.relative_jsjdclfs);
        mTvJsjdclfsInfo = findViewById(R.id.tv_jsjdclfs_info);
        mRelativeWqhtsj = findViewById(R.id.relative_wqhtsj);
        mTvWqhtsjInfo = findViewById(R.id.tv_wqhtsj_info);
        mLayoutDkqstjsjInput = findViewById(R.id.layout_dkqstjsj_input);
        mEtDkqstjsj = findViewById(R.id.et_dkqstjsj);
        mLayoutSqkjgsjInput = findViewById(R.id.layout_sqkjgsj_input);
        mEtSqkjgsj = findViewById(R.id.et_sqkjgsj);
        mCbDjhz = findViewById(R.id.cb_djhz);
        mCbDjtg = findViewById(R.id.cb_djtg);

        // The right-hand title text acts as the save button; its click goes through onClick to
        // checkData and setResultData.
        mTitle.setText("完善费用信息");
        mTitleRight.setText("保存");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setTextColor(Color.parseColor("#252525"));
        mTitleRight.setTextSize(16);

        // Bolds the title and the four section headings through TextViewUtils.
        TextViewUtils.setBoldText(mTitle);
        TextViewUtils.setBoldText(mTvBoldTitle1);
        TextViewUtils.setBoldText(mTvBoldTitle2);
        TextViewUtils.setBoldText(mTvBoldTitle3);
        TextViewUtils.setBoldText(mTvBoldTitle4);

        //网签合同时间：DG、JM、HZ、ZS 隐藏
        if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue()) ||
                mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
            mRelativeWqhtsj.setVisibility(View.GONE);
        } else {
            // For the other cities the row is visible, tapping it opens the date picker, and
            // checkData requires a date.
            mRelativeWqhtsj.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers click handling for the choice and date rows, then the amount watchers and the
     * checkbox listeners. The deposit callbacks read and write each other's fields and share
     * djzffs, so changing one of them can trigger the others.
     */
    private void initListener() {
        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mTvDjzhtjInfo.setOnClickListener(this);
        mTvJysfcdfsInfo.setOnClickListener(this);
        mTvMffkfsInfo.setOnClickListener(this);
        mTvYcxfkfsInfo.setOnClickListener(this);
        mTvFkjgrqInfo.setOnClickListener(this);
        mTvAjdkfsInfo.setOnClickListener(this);
        mTvDksqtjsjInfo.setOnClickListener(this);
        mTvSqkzffsInfo.setOnClickListener(this);
        mTvSqkjgsjInfo.setOnClickListener(this);
        mTvJsjdclfsInfo.setOnClickListener(this);
        mTvWqhtsjInfo.setOnClickListener(this);
        mTvSqkhztypeInfo.setOnClickListener(this);

        // Recomputes the deposit remainder as the total minus the amount paid at signing, then
        // refills the split fields for the current mode. Example: a total of 10000 and a paid
        // amount of 3000 give 7000; a paid amount of 12000 gives -2000, so the remainder is
        // cleared instead of showing a negative number.
        mEtYjdjze.addTextChangedListener(new IntTextWatcher(mEtYjdjze, new IntTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                if (!TextUtils.isEmpty(mEtYjdjze.getText().toString())) {
                    if (!TextUtils.isEmpty(mEtZfdj.getText().toString())) {

                        long result = Long.valueOf(mEtYjdjze.getText().toString()) - Long.valueOf(mEtZfdj.getText().toString());
                        if (result < 0) {
                            mEtDjye.setText("");
                        } else {
                            mEtDjye.setText(String.valueOf(result));
                        }
                    } else {
                        // With no amount paid at signing, the whole total becomes the remainder.
                        mEtDjye.setText(mEtYjdjze.getText().toString());
                    }

                    // In mode 3 a changed total clears both split fields, so the user enters the
                    // split again. In modes 1 and 2 the single active split field copies the
                    // total, which matches checkData's rule that it must equal the total.
                    if (djzffs == 3) {
                        mEtDjhzje.setText("");
                        mEtDjtgje.setText("");
                    } else if (djzffs == 2) {
                        mEtDjhzje.setText(mEtYjdjze.getText().toString());
                    } else if (djzffs == 1) {
                        mEtDjtgje.setText(mEtYjdjze.getText().toString());
                    }
                } else {
                    // An empty total clears the remainder and both split fields.
                    mEtDjye.setText("");
                    mEtDjhzje.setText("");
                    mEtDjtgje.setText("");
                }
            }
        }));
        // Same remainder calculation, driven from the paid-at-signing field. Unlike the total
        // watcher, it never touches the split fields.
        mEtZfdj.addTextChangedListener(new IntTextWatcher(mEtZfdj, new IntTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                if (!TextUtils.isEmpty(mEtZfdj.getText().toString())) {
                    if (!TextUtils.isEmpty(mEtYjdjze.getText().toString())) {

                        Long yjdjze = Long.valueOf(mEtYjdjze.getText().toString());
                        Long zfdj = Long.valueOf(mEtZfdj.getText().toString());
                        long result = yjdjze - zfdj;
                        if (result < 0) {
                            mEtDjye.setText("");
                        } else {
                            mEtDjye.setText(String.valueOf(result));
                        }
                    } else {
                        // A paid amount with no total leaves the remainder empty.
                        mEtDjye.setText("");
                    }
                } else {
                    // Clearing the paid amount makes the remainder equal the total, or empty if
                    // the total is empty too.
                    mEtDjye.setText(mEtYjdjze.getText().toString());
                }
            }
        }));
        // The remainder is set only by the two watchers above and by bindData; the user cannot
        // type into it.
        mEtDjye.setEnabled(false);
        // The other amount fields get an IntTextWatcher with no callback, so changing them affects
        // no other field.
        mEtZrzj.addTextChangedListener(new IntTextWatcher(mEtZrzj));
        mEtJfbzj.addTextChangedListener(new IntTextWatcher(mEtJfbzj));
        mEtFkjgje.addTextChangedListener(new IntTextWatcher(mEtFkjgje));
        mEtGhdtzffkje.addTextChangedListener(new IntTextWatcher(mEtGhdtzffkje));
        mEtLzdtzffkje.addTextChangedListener(new IntTextWatcher(mEtLzdtzffkje));
        mEtSqdkje.addTextChangedListener(new IntTextWatcher(mEtSqdkje));
        mEtSqkjgje.addTextChangedListener(new IntTextWatcher(mEtSqkjgje));
        mEtGhdtzfsqkje.addTextChangedListener(new IntTextWatcher(mEtGhdtzfsqkje));
        mEtLzdtzfsqkje.addTextChangedListener(new IntTextWatcher(mEtLzdtzfsqkje));
        mEtKhzfyj.addTextChangedListener(new IntTextWatcher(mEtKhzfyj));
        mEtYzzfyj.addTextChangedListener(new IntTextWatcher(mEtYzzfyj));

        //定金支付方式
        mCbDjtg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Derives djzffs from both boxes. When this box is checked the code is 3 if
                // mCbDjhz is also checked, otherwise 1; when unchecked it is 2 or 0. Example: with
                // mCbDjhz already checked, checking this box gives 3.
                if (isChecked) {
                    if (mCbDjhz.isChecked()) {
                        djzffs = 3;
                    } else {
                        djzffs = 1;
                    }
                } else {
                    if (mCbDjhz.isChecked()) {
                        djzffs = 2;
                    } else {
                        djzffs = 0;
                    }
                }
                // showDJview then sets the visible rows for the new mode and may overwrite the
                // split amounts.
                showDJview();
            }
        });
        mCbDjhz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same as the listener above with the boxes swapped, so both listeners give the
                // same code for the same pair of box states.
                if (isChecked) {
                    if (mCbDjtg.isChecked()) {
                        djzffs = 3;
                    } else {
                        djzffs = 2;
                    }
                } else {
                    if (mCbDjtg.isChecked()) {
                        djzffs = 1;
                    } else {
                        djzffs = 0;
                    }
                }
                showDJview();
            }
        });

        //定金支付方式
        mEtDjtgje.addTextChangedListener(new IntTextWatcher(mEtDjtgje, new IntTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                if (djzffs == 3) {//托管和互转同时选择
                    if (!TextUtils.isEmpty(mEtYjdjze.getText().toString()) && !TextUtils.isEmpty(mEtDjtgje.getText().toString())) {
                        // In mode 3, when mEtDjtgje changes and the total is present, mEtDjhzje is
                        // set to the total minus it, unless the pair already adds up to the total.
                        // Example: total 10000, mEtDjtgje 6000 and empty mEtDjhzje give 4000. Its
                        // watcher then sees 6000 + 4000 = 10000 and leaves mEtDjtgje alone, and
                        // this equality check is what stops the two watchers from updating each
                        // other endlessly.
                        if (TextUtils.isEmpty(mEtDjhzje.getText().toString()) || (!TextUtils.isEmpty(mEtDjhzje.getText().toString()) && Integer.parseInt(mEtDjtgje.getText().toString()) + Integer.parseInt(mEtDjhzje.getText().toString()) != Integer.parseInt(mEtYjdjze.getText().toString()))) {
                            // A value above the total gives a negative result here; checkData
                            // rejects negative split amounts in mode 3.
                            mEtDjhzje.setText("" + (Integer.parseInt(mEtYjdjze.getText().toString()) - Integer.parseInt(mEtDjtgje.getText().toString())));
                        }
                    }
                }
            }
        }));
        mEtDjhzje.addTextChangedListener(new IntTextWatcher(mEtDjhzje, new IntTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                if (djzffs == 3) {//托管和互转同时选择
                    if (!TextUtils.isEmpty(mEtYjdjze.getText().toString()) && !TextUtils.isEmpty(mEtDjhzje.getText().toString())) {
                        // Same as the watcher above with the roles swapped: a change to mEtDjhzje
                        // refills mEtDjtgje with the total minus it, and the refill is skipped
                        // when the pair already adds up to the total.
                        if (TextUtils.isEmpty(mEtDjtgje.getText().toString()) || (!TextUtils.isEmpty(mEtDjtgje.getText().toString()) && Integer.parseInt(mEtDjtgje.getText().toString()) + Integer.parseInt(mEtDjhzje.getText().toString()) != Integer.parseInt(mEtYjdjze.getText().toString()))) {
                            mEtDjtgje.setText("" + (Integer.parseInt(mEtYjdjze.getText().toString()) - Integer.parseInt(mEtDjhzje.getText().toString())));
                        }
                    }
                }
            }
        }));
    }

    /**
     * With no CostInfo passed, the form starts empty and checkData creates the record on save.
     */
    private void initData() {
        if (mCostInfo != null) {
            bindData();
        }
    }

    /**
     * Applies djzffs to the deposit rows. Mode 1 shows the mEtDjtgje and account-condition rows
     * and fills the amount from the total. Mode 2 shows only the mEtDjhzje row, filled from the
     * total. Mode 3 shows all three rows without changing any amount. Mode 0 hides them all and
     * clears both amounts.
     */
    private void showDJview() {
        if (djzffs == 1) {//定金托管支付，定金托管金额、账户条件显示为必填项，定金互转金额隐藏
            mRelativeDjtgje.setVisibility(View.VISIBLE);
            mRelativeDjzhtj.setVisibility(View.VISIBLE);
            mRelativeDjhzje.setVisibility(View.GONE);

            // Filling from the total matches checkData's rule that a single-mode amount equals the
            // total, and the unused amount is emptied. With an empty total, both are emptied.
            if (!TextUtils.isEmpty(mEtYjdjze.getText().toString())) {
                mEtDjtgje.setText(mEtYjdjze.getText().toString());
                mEtDjhzje.setText("");
            } else {
                mEtDjtgje.setText("");
                mEtDjhzje.setText("");
            }
        } else if (djzffs == 2) {//定金互转支付，定金托管金额、账户条件隐藏，定金互转金额显示
            mRelativeDjtgje.setVisibility(View.GONE);
            mRelativeDjzhtj.setVisibility(View.GONE);
            mRelativeDjhzje.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mEtYjdjze.getText().toString())) {
                mEtDjhzje.setText(mEtYjdjze.getText().toString());
                mEtDjtgje.setText("");
            } else {
                mEtDjtgje.setText("");
                mEtDjhzje.setText("");
            }
        } else if (djzffs == 3) {
            mRelativeDjtgje.setVisibility(View.VISIBLE);
            mRelativeDjzhtj.setVisibility(View.VISIBLE);
            mRelativeDjhzje.setVisibility(View.VISIBLE);
        } else {
            mRelativeDjtgje.setVisibility(View.GONE);
            mRelativeDjzhtj.setVisibility(View.GONE);
            mRelativeDjhzje.setVisibility(View.GONE);
            mEtDjtgje.setText("");
            mEtDjhzje.setText("");
        }
    }

    /**
     * Copies the saved CostInfo into the form and sets visibility to match its saved choices and
     * the city. Checkbox changes here fire the listeners and showDJview, so each saved amount is
     * set after its checkbox. Example for saved mode 3: checking mCbDjtg gives djzffs 1 and fills
     * mEtDjtgje with the total, checking mCbDjhz gives 3 and leaves amounts alone, then both saved
     * amounts replace what was filled.
     */
    private void bindData() {
        mEtZrzj.setText(mCostInfo.zrzj);
        // These calls fire the watchers registered in initListener. djzffs is still 0 on the first
        // bind, so no split field changes, and the remainder the watchers compute is replaced by
        // the saved djye right after.
        mEtYjdjze.setText(mCostInfo.jydjze);
        mEtZfdj.setText(mCostInfo.qdhtzfdj);
        mEtDjye.setText(mCostInfo.djye);
        mEtDjyezfqx.setText(mCostInfo.bdqx);

        //定金支付方式
        if ("1".equals(mCostInfo.djzffs)) {//定金托管支付，定金托管金额、账户条件显示为必填项，定金互转金额隐藏
            mRelativeDjtgje.setVisibility(View.VISIBLE);
            mRelativeDjzhtj.setVisibility(View.VISIBLE);
            mRelativeDjhzje.setVisibility(View.GONE);
            mCbDjtg.setChecked(true);
            mCbDjhz.setChecked(false);

            mEtDjtgje.setText(mCostInfo.tgdj);

            // The letter code is kept as the tag because checkData saves the tag, not the
            // displayed text. A code other than A to D leaves the label empty, and checkData then
            // reports the condition as missing.
            mTvDjzhtjInfo.setTag(mCostInfo.fktj);
            switch (mCostInfo.fktj) {
                case "A":
                    mTvDjzhtjInfo.setText("房地产证或不动产权证书原件交由居间方托管，经查档确认产权清晰、无抵押无查封状态");
                    break;
                case "B":
                    mTvDjzhtjInfo.setText("卖方办理完赎楼委托公证给居间方指定的赎楼公司，经买方书面同意，并查档确认产权清晰、有抵押无查封状态");
                    break;
                case "C":
                    mTvDjzhtjInfo.setText("经买方书面同意，并查档确认产权清晰，有抵押无查封状态");
                    break;
                case "D":
                    mTvDjzhtjInfo.setText("买卖双方办理递件过户手续，并将递件过户回执交予居间方");
                    break;
            }
        } else if ("2".equals(mCostInfo.djzffs)) {//定金互转支付，定金托管金额、账户条件隐藏，定金互转金额显示
            mRelativeDjtgje.setVisibility(View.GONE);
            mRelativeDjzhtj.setVisibility(View.GONE);
            mRelativeDjhzje.setVisibility(View.VISIBLE);
            // setChecked fires a listener only when the state actually changes. Checking mCbDjhz
            // gives djzffs 2, and showDJview fills mEtDjhzje from the total before the saved hzje
            // replaces it.
            mCbDjtg.setChecked(false);
            mCbDjhz.setChecked(true);

            mEtDjhzje.setText(mCostInfo.hzje);
        } else if ("3".equals(mCostInfo.djzffs)) {
            // Checking mCbDjtg first gives djzffs 1 and fills mEtDjtgje from the total; checking
            // mCbDjhz then gives 3, and the saved amounts set below replace that value.
            mCbDjtg.setChecked(true);
            mCbDjhz.setChecked(true);
            mRelativeDjtgje.setVisibility(View.VISIBLE);
            mRelativeDjzhtj.setVisibility(View.VISIBLE);
            mRelativeDjhzje.setVisibility(View.VISIBLE);

            mEtDjtgje.setText(mCostInfo.tgdj);
            mEtDjhzje.setText(mCostInfo.hzje);

            mTvDjzhtjInfo.setTag(mCostInfo.fktj);
            switch (mCostInfo.fktj) {
                case "A":
                    mTvDjzhtjInfo.setText("房地产证或不动产权证书原件交由居间方托管，经查档确认产权清晰、无抵押无查封状态");
                    break;
                case "B":
                    mTvDjzhtjInfo.setText("卖方办理完赎楼委托公证给居间方指定的赎楼公司，经买方书面同意，并查档确认产权清晰、有抵押无查封状态");
                    break;
                case "C":
                    mTvDjzhtjInfo.setText("经买方书面同意，并查档确认产权清晰，有抵押无查封状态");
                    break;
                case "D":
                    mTvDjzhtjInfo.setText("买卖双方办理递件过户手续，并将递件过户回执交予居间方");
                    break;
            }
        }

        //交易税费和承担方式
        int index = -1;
        // The saved tax code "1" to "3" maps to index 0 to 2 and then to the integer tag 1 to 3.
        // These are the same values the tax sheet in onClick offers, so a later save stores the
        // same code. Any other value leaves index at -1 and the row empty.
        switch (mCostInfo.sfWay) {
            case "1":
                index = 0;
                break;
            case "2":
                index = 1;
                break;
            case "3":
                index = 2;
                break;
        }
        switch (index) {
            case 0:
                mTvJysfcdfsInfo.setText("依法律法规规定缴纳方各自承担");
                mTvJysfcdfsInfo.setTag(1);
                break;
            case 1:
                mTvJysfcdfsInfo.setText("买方全部缴纳");
                mTvJysfcdfsInfo.setTag(2);
                break;
            case 2:
                mTvJysfcdfsInfo.setText("卖方全部缴纳");
                mTvJysfcdfsInfo.setTag(3);
                break;
        }

        mEtJfbzj.setText(mCostInfo.jfbzj);

        //买方付款方式
        if ("1".equals(mCostInfo.fkfs)) {
            // Code "1" uses the one-time payment layout and "2" the mortgage layout; any other
            // code changes neither layout.
            mTvMffkfsInfo.setText("一次性付款");
            mTvMffkfsInfo.setTag(1);
            mLayoutYcxfkfsShow.setVisibility(View.VISIBLE);
            mLayoutAnjieShow.setVisibility(View.GONE);

            // For ZS the one-time method row is hidden and the mLayoutJgfk rows are always used;
            // when cqzk is "2" their date row is hidden as well, matching checkData, which then
            // saves no date.
            if (mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                mLayoutYcxfkfs.setVisibility(View.GONE);
                mLayoutJgfk.setVisibility(View.VISIBLE);
                if (mHouseInfo != null) {
                    if ("2".equals(mHouseInfo.cqzk)) {
                        mRelativeFkjgrq.setVisibility(View.GONE);
                    }
                }
                mLayoutJgfkNo.setVisibility(View.GONE);

                mTvFkjgrqInfo.setText(mCostInfo.jgfkDate);
                mEtFkjgje.setText(mCostInfo.jgfkje);
            } else {
                mLayoutYcxfkfs.setVisibility(View.VISIBLE);

                //HZ 且 cqzk 为 2：一次性付款固定为监管房款
                if (mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue()) && mHouseInfo != null && "2".equals(mHouseInfo.cqzk)) {
                    mTvYcxfkfsInfo.setText("监管房款");
                    mTvYcxfkfsInfo.setTag(1);
                    // Removing the arrow drawable shows that the method is fixed; onClick also
                    // ignores taps on this row in the same case.
                    mTvYcxfkfsInfo.setCompoundDrawables(null, null, null, null);

                    mLayoutJgfk.setVisibility(View.VISIBLE);
                    mLayoutJgfkNo.setVisibility(View.GONE);

                    mEtFkjgje.setText(mCostInfo.jgfkje);
                    mTvFkjgrqInfo.setText(mCostInfo.jgfkDate);

                } else {
                    // Otherwise the arrow is shown, and ycxfkWay "1" shows mLayoutJgfk while "2"
                    // shows mLayoutJgfkNo with their saved amounts.
                    mTvYcxfkfsInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_arrow_right),
                            null);

                    if ("1".equals(mCostInfo.ycxfkWay)) {
                        mTvYcxfkfsInfo.setTag(1);
                        mTvYcxfkfsInfo.setText("监管房款");
                        mLayoutJgfk.setVisibility(View.VISIBLE);
                        mLayoutJgfkNo.setVisibility(View.GONE);

                        mTvFkjgrqInfo.setText(mCostInfo.jgfkDate);
                        mEtFkjgje.setText(mCostInfo.jgfkje);
                    } else if ("2".equals(mCostInfo.ycxfkWay)) {
                        mTvYcxfkfsInfo.setText("不监管房款");
                        mTvYcxfkfsInfo.setTag(2);
                        mLayoutJgfk.setVisibility(View.GONE);
                        mLayoutJgfkNo.setVisibility(View.VISIBLE);

                        mEtGhdtzffkje.setText(mCostInfo.djghPayMoney);
                        // JM and HZ hide the second non-supervised amount, and checkData saves
                        // lqbdczPayMoney as empty for them.
                        if (!mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) && !mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                            mLayoutLzdtzffkje.setVisibility(View.VISIBLE);
                            mEtLzdtzffkje.setText(mCostInfo.lqbdczPayMoney);
                        } else {
                            mLayoutLzdtzffkje.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if ("2".equals(mCostInfo.fkfs)) {
            mTvMffkfsInfo.setText("按揭付款");
            mTvMffkfsInfo.setTag(2);
            mLayoutAnjieShow.setVisibility(View.VISIBLE);
            mLayoutYcxfkfsShow.setVisibility(View.GONE);

            //DG、JM、GZ、ZS：贷款申请时间为日期，不填按揭贷款方式、贷款两次审批不通过
            if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                // These cities pick the loan application date into mTvDksqtjsjInfo. The other
                // cities type a day count into mEtDkqstjsj and also show the loan method and
                // mEtDkspbgs rows.
                mLayoutAjdkfs.setVisibility(View.GONE);
                mLayoutDkspbgs.setVisibility(View.GONE);
                mLayoutDkqstjsjInput.setVisibility(View.GONE);
                mTvDksqtjsjInfo.setVisibility(View.VISIBLE);
                mTvDksqtjsjInfo.setText(mCostInfo.dksqDate);
            } else {
                mLayoutAjdkfs.setVisibility(View.VISIBLE);
                mLayoutDkspbgs.setVisibility(View.VISIBLE);
                mLayoutDkqstjsjInput.setVisibility(View.VISIBLE);
                mTvDksqtjsjInfo.setVisibility(View.GONE);
                // The hint depends on city and dkfs: HZ with dkfs "2" gets the transfer-based
                // hint, which is the same rule the loan-method sheet applies when an option is
                // picked.
                mEtDkqstjsj.setHint("在签订合同几个工作日内");

                if ("1".equals(mCostInfo.dkfs)) {
                    mTvAjdkfsInfo.setTag(1);
                    mTvAjdkfsInfo.setText("向银行申请贷款");
                } else if ("2".equals(mCostInfo.dkfs)) {
                    mTvAjdkfsInfo.setTag(2);
                    mTvAjdkfsInfo.setText("向公积金中心申请贷款");
                    if (mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                        mEtDkqstjsj.setHint("递件过户几个工作日内");
                    }
                }
                // ycxfkDay is the value shown in mEtDkspbgs, and checkData reads it back from the
                // same field.
                mEtDkspbgs.setText(mCostInfo.ycxfkDay);
                mEtDkqstjsj.setText(mCostInfo.dksqDay);
            }


            //DG、JM、HZ：不填申请贷款金额
            if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                // These three cities have no loan-amount row; checkData saves dkje as empty for
                // them.
                mLayoutSqdkje.setVisibility(View.GONE);
            } else {
                mLayoutSqdkje.setVisibility(View.VISIBLE);
                mEtSqdkje.setText(mCostInfo.dkje);
            }

            //HZ、JM、ZS、GZ：不填贷款金额少于转让总价时
            if (mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())) {
                // The row for mEtDkjesyzrzjs is hidden for these four cities, and checkData saves
                // dkjebzDay as empty for them.
                mLayoutDkjesyzrzjs.setVisibility(View.GONE);
            } else {
                mLayoutDkjesyzrzjs.setVisibility(View.VISIBLE);
                mEtDkjesyzrzjs.setText(mCostInfo.dkjebzDay);
            }

            // ZS shows only the first-payment supervised amount, with no method, time or transfer
            // rows; checkData likewise saves only sqkjgje for ZS.
            if (mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                mLayoutSqkzffs.setVisibility(View.GONE);
                mLayoutSqkjgsj.setVisibility(View.GONE);
                mLayoutSysqkje.setVisibility(View.VISIBLE);
                mLayoutGhdtzfsqkje.setVisibility(View.GONE);
                mLayoutLzdtzfsqkje.setVisibility(View.GONE);
                mEtSqkjgje.setText(mCostInfo.sqkjgje);
                mLayoutSqkjgsjInput.setVisibility(View.GONE);
            } else {
                mLayoutSqkzffs.setVisibility(View.VISIBLE);
                if ("1".equals(mCostInfo.sqkzffs)) {
                    mTvSqkzffsInfo.setTag(1);
                    mTvSqkzffsInfo.setText("首期款监管");

                    mLayoutSqkjgsj.setVisibility(View.VISIBLE);
                    mLayoutSysqkje.setVisibility(View.VISIBLE);
                    mLayoutGhdtzfsqkje.setVisibility(View.GONE);
                    mLayoutLzdtzfsqkje.setVisibility(View.GONE);
                    mLayoutSqkhztype.setVisibility(View.GONE);
                    mEtSqkjgje.setText(mCostInfo.sqkjgje);
                    // JM, GZ and HZ show a picked date from sqkjgDate, and DG shows a typed day
                    // count from sqkjgDay. checkData reads the time from the same widget for each
                    // city.
                    if (mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                            mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue()) ||
                            mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue()) ||
                            mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                        mLayoutSqkjgsjInput.setVisibility(View.GONE);
                        mTvSqkjgsjInfo.setVisibility(View.VISIBLE);
                        mTvSqkjgsjInfo.setText(mCostInfo.sqkjgDate);
                    } else if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue())) {
                        mLayoutSqkjgsjInput.setVisibility(View.VISIBLE);
                        mTvSqkjgsjInfo.setVisibility(View.GONE);
                        mEtSqkjgsj.setText(mCostInfo.sqkjgDay);
                    }

                } else if ("2".equals(mCostInfo.sqkzffs)) {
                    mTvSqkzffsInfo.setText("首期款互转");
                    mTvSqkzffsInfo.setTag(2);

                    mLayoutSqkjgsj.setVisibility(View.GONE);
                    mLayoutSysqkje.setVisibility(View.GONE);

                    //HZ：需选择首期款互转方式
                    if (mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                        mLayoutSqkhztype.setVisibility(View.VISIBLE);
                        // The saved sqkhzfs decides which of the two amounts is shown, and the
                        // hidden one is emptied.
                        if ("1".equals(mCostInfo.sqkhzfs)) {
                            mTvSqkhztypeInfo.setText("办理递件过户当天支付");
                            mTvSqkhztypeInfo.setTag(1);
                            mLayoutGhdtzfsqkje.setVisibility(View.VISIBLE);
                            mEtGhdtzfsqkje.setText(mCostInfo.djghPayMoney);
                            mLayoutLzdtzfsqkje.setVisibility(View.GONE);
                            mEtLzdtzfsqkje.setText("");
                        } else if ("2".equals(mCostInfo.sqkhzfs)) {
                            mTvSqkhztypeInfo.setText("领取不动产证当天支付");
                            mTvSqkhztypeInfo.setTag(2);
                            mLayoutGhdtzfsqkje.setVisibility(View.GONE);
                            mEtGhdtzfsqkje.setText("");
                            mLayoutLzdtzfsqkje.setVisibility(View.VISIBLE);
                            mEtLzdtzfsqkje.setText(mCostInfo.lqbdczPayMoney);
                        }
                    } else {
                        // Outside HZ there is no sub-choice: the first amount is always shown, and
                        // the second depends on the city.
                        mLayoutSqkhztype.setVisibility(View.GONE);
                        mLayoutGhdtzfsqkje.setVisibility(View.VISIBLE);
                        mEtGhdtzfsqkje.setText(mCostInfo.djghPayMoney);

                        //JM、DG、GZ：不填领取不动产证当天支付金额
                        if (mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())) {
                            mLayoutLzdtzfsqkje.setVisibility(View.GONE);
                        } else {
                            mLayoutLzdtzfsqkje.setVisibility(View.VISIBLE);
                            mEtLzdtzfsqkje.setText(mCostInfo.lqbdczPayMoney);
                        }
                    }
                }
            }
        }

        mEtKhzfyj.setText(mCostInfo.khyj);
        mEtYzzfyj.setText(mCostInfo.yzyj);

        // Codes "1" and "2" match the integer tags used by the furniture sheet in onClick.
        if ("1".equals(mCostInfo.jsqdWay)) {
            mTvJsjdclfsInfo.setText("卖方于交房时将家私家电清单所列物品交付买方");
            mTvJsjdclfsInfo.setTag(1);
        } else if ("2".equals(mCostInfo.jsqdWay)) {
            mTvJsjdclfsInfo.setText("无家私家电");
            mTvJsjdclfsInfo.setTag(2);
        }

        //DG、JM、HZ、ZS：不填网签合同时间
        if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue()) ||
                mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
            // Same four-city rule as initView. For the other cities only the text is filled,
            // because initView already made the row visible.
            mRelativeWqhtsj.setVisibility(View.GONE);
        } else {
            mTvWqhtsjInfo.setText(mCostInfo.wqhtDate);
        }
    }

    /**
     * Copies the form into mCostInfo field by field. Each missing item adds a message to
     * toastStrList and is stored as an empty string, and fields belonging to an unchosen option
     * are also stored empty. It returns false, after a toast, only when the total is below the
     * paid amount, a single-mode deposit amount differs from the total, mode 1 has no mEtDjtgje
     * amount, or a mode 3 split is negative or does not add up to the total. An early false leaves
     * mCostInfo partly updated.
     */
    private boolean checkData() {
        if (mCostInfo == null)
            mCostInfo = new CostInfo();
        // The list is reused across saves, so it is cleared first; each tap on save rebuilds it
        // from the current form.
        if (toastStrList == null) {
            toastStrList = new ArrayList<>();
        } else {
            toastStrList.clear();
        }
        if (TextUtils.isEmpty(mEtZrzj.getText().toString())) {
            toastStrList.add("请完善转让总价");
            mCostInfo.zrzj = "";
        } else {
            mCostInfo.zrzj = mEtZrzj.getText().toString();
        }
        if (TextUtils.isEmpty(mEtYjdjze.getText().toString())) {
            toastStrList.add("请完善交易定金总额");
            mCostInfo.jydjze = "";
        } else {
            mCostInfo.jydjze = mEtYjdjze.getText().toString();
        }
        if (TextUtils.isEmpty(mEtZfdj.getText().toString())) {
            toastStrList.add("请完善合同签订时支付定金");
            mCostInfo.qdhtzfdj = "";
        } else {
            mCostInfo.qdhtzfdj = mEtZfdj.getText().toString();
            if (!TextUtils.isEmpty(mEtYjdjze.getText().toString()) && !TextUtils.isEmpty(mEtZfdj.getText().toString())) {

                // Example: a total of 5000 and a paid amount of 8000 give -3000, so the save stops
                // with a toast and no result is returned.
                long result = Long.valueOf(mEtYjdjze.getText().toString()) - Long.valueOf(mEtZfdj.getText().toString());
                if (result < 0) {
                    ToastUtil.showSingletonToasts("定金总额不能小于合同签订时支付定金");
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(mEtDjye.getText().toString())) {
            toastStrList.add("请完善定金余额");
            mCostInfo.djye = "";
        } else {
            mCostInfo.djye = mEtDjye.getText().toString();
        }
        if (TextUtils.isEmpty(mEtDjyezfqx.getText().toString().trim())) {
            toastStrList.add("请完善定金余额支付期限");
            mCostInfo.bdqx = "";
        } else {
            mCostInfo.bdqx = mEtDjyezfqx.getText().toString().trim();
        }

        // The box states map to the same codes as djzffs: both checked is "3", only mCbDjhz is
        // "2", only mCbDjtg is "1". The code is read from the boxes, not from djzffs.
        if (!mCbDjhz.isChecked() && !mCbDjtg.isChecked()) {
            toastStrList.add("请完善定金支付方式");
            mCostInfo.djzffs = "";
        } else {
            if (mCbDjhz.isChecked() && mCbDjtg.isChecked()) {
                mCostInfo.djzffs = "3";
            } else if (mCbDjhz.isChecked()) {
                mCostInfo.djzffs = "2";
            } else if (mCbDjtg.isChecked()) {
                mCostInfo.djzffs = "1";
            }

            //定金支付方式
            if ("1".equals(mCostInfo.djzffs)) {
                mCostInfo.hzje = "";
                // In mode 1 an empty mEtDjtgje adds a message and also stops the save, unlike most
                // missing fields.
                if (TextUtils.isEmpty(mEtDjtgje.getText().toString())) {
                    toastStrList.add("请完善定金托管金额");
                    mCostInfo.tgdj = "";
                    ToastUtil.showSingletonToasts("请完善定金托管金额");
                    return false;
                } else {
                    // Example: a total of 10000 with mEtDjtgje at 9000 stops the save. An empty
                    // total skips this comparison, because the total was already reported as
                    // missing.
                    if (!TextUtils.isEmpty(mEtYjdjze.getText().toString()) && Integer.parseInt(mEtDjtgje.getText().toString()) != Integer.parseInt(mEtYjdjze.getText().toString())) {
                        ToastUtil.showSingletonToasts("定金托管金额必须等于定金总额");
                        return false;
                    } else {
                        mCostInfo.tgdj = mEtDjtgje.getText().toString();
                    }
                }

                if (TextUtils.isEmpty(mTvDjzhtjInfo.getText().toString().trim())) {
                    toastStrList.add("请完善定金划入卖方账户条件");
                    mCostInfo.fktj = "";
                } else {
                    // Saves the letter tag set by bindData or the sheet, not the label text.
                    mCostInfo.fktj = "" + mTvDjzhtjInfo.getTag();
                }
            } else if ("2".equals(mCostInfo.djzffs)) {
                mCostInfo.tgdj = "";
                mCostInfo.fktj = "";
                if (TextUtils.isEmpty(mEtDjhzje.getText().toString())) {
                    toastStrList.add("请完善定金互转金额");
                    mCostInfo.hzje = "";
                } else {
                    // Example: a total of 10000 with mEtDjhzje at 10000 passes, while 8000 stops
                    // the save.
                    if (!TextUtils.isEmpty(mEtYjdjze.getText().toString()) && Integer.parseInt(mEtDjhzje.getText().toString()) != Integer.parseInt(mEtYjdjze.getText().toString())) {
                        ToastUtil.showSingletonToasts("定金互转金额必须等于定金总额");
                        return false;
                    } else {
                        mCostInfo.hzje = mEtDjhzje.getText().toString();
                    }
                }
            } else if ("3".equals(mCostInfo.djzffs)) {
                // In mode 3, missing parts only add messages; the numeric checks below run only
                // when the total and both amounts are present.
                if (TextUtils.isEmpty(mEtDjtgje.getText().toString())) {
                    toastStrList.add("请完善定金托管金额");
                    mCostInfo.tgdj = "";
                } else {
                    mCostInfo.tgdj = mEtDjtgje.getText().toString();
                }

                if (TextUtils.isEmpty(mTvDjzhtjInfo.getText().toString().trim())) {
                    toastStrList.add("请完善定金划入卖方账户条件");
                    mCostInfo.fktj = "";
                } else {
                    mCostInfo.fktj = "" + mTvDjzhtjInfo.getTag();
                }

                if (TextUtils.isEmpty(mEtDjhzje.getText().toString())) {
                    toastStrList.add("请完善定金互转金额");
                    mCostInfo.hzje = "";
                } else {
                    mCostInfo.hzje = mEtDjhzje.getText().toString();
                }

                if (!TextUtils.isEmpty(mEtDjtgje.getText().toString()) && !TextUtils.isEmpty(mEtDjhzje.getText().toString()) && !TextUtils.isEmpty(mEtYjdjze.getText().toString())) {
                    if (Integer.parseInt(mEtDjhzje.getText().toString()) < 0 || Integer.parseInt(mEtDjtgje.getText().toString()) < 0) {
                        ToastUtil.showSingletonToasts("定金托管金额/定金互转金额必须大于等于0");
                        return false;
                    }
                    // Example: a total of 10000 split as 6000 and 3000 adds up to 9000 and stops
                    // the save, while 6000 and 4000 pass.
                    if (Integer.parseInt(mEtDjhzje.getText().toString()) + Integer.parseInt(mEtDjtgje.getText().toString()) != Integer.parseInt(mEtYjdjze.getText().toString())) {
                        ToastUtil.showSingletonToasts("定金托管金额+定金互转金额必须等于定金总额");
                        return false;
                    } else {
                        mCostInfo.hzje = mEtDjhzje.getText().toString();
                    }
                }
            }
        }

        if (TextUtils.isEmpty(mTvJysfcdfsInfo.getText().toString().trim())) {
            toastStrList.add("请完善交易税费承担方式");
            mCostInfo.sfWay = "";
        } else {
            // The integer tag is saved as its decimal string, so tag 2 becomes "2".
            mCostInfo.sfWay = "" + mTvJysfcdfsInfo.getTag();
        }

        if (TextUtils.isEmpty(mEtJfbzj.getText().toString())) {
            toastStrList.add("请完善交房保证金");
            mCostInfo.jfbzj = "";
        } else {
            mCostInfo.jfbzj = mEtJfbzj.getText().toString();
        }

        if (TextUtils.isEmpty(mTvMffkfsInfo.getText().toString().trim())) {
            toastStrList.add("请完善买方付款方式");
            mCostInfo.fkfs = "";
        } else {
            mCostInfo.fkfs = "" + mTvMffkfsInfo.getTag();
        }

        //买方付款方式
        if (mTvMffkfsInfo.getTag() != null && (int) mTvMffkfsInfo.getTag() == 1) {
            // The branch follows the tag, not the text. The (int) cast relies on the tag being an
            // Integer, which is how bindData and the payment sheet set it.
            if (mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {//ZS 一次性付款
                // ZS has no method choice, so option "1" is stored directly and the non-supervised
                // amounts are cleared.
                mCostInfo.ycxfkWay = "1";
                mCostInfo.djghPayMoney = "";
                mCostInfo.lqbdczPayMoney = "";
                //cqzk 为 2 时不填监管房款时间
                if (mHouseInfo != null && "2".equals(mHouseInfo.cqzk)) {
                    mCostInfo.jgfkDate = "";
                } else {
                    if (TextUtils.isEmpty(mTvFkjgrqInfo.getText().toString().trim())) {
                        toastStrList.add("请完善监管房款时间");
                        mCostInfo.jgfkDate = "";
                    } else {
                        mCostInfo.jgfkDate = mTvFkjgrqInfo.getText().toString().trim();
                    }
                }
                if (TextUtils.isEmpty(mEtFkjgje.getText().toString())) {
                    toastStrList.add("请完善监管房款金额");
                    mCostInfo.jgfkje = "";
                } else {
                    mCostInfo.jgfkje = mEtFkjgje.getText().toString();
                }
            } else {//除 ZS 外 一次性付款
                //DG：赎楼方式为 3 时需重新完善
                if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue())) {
                    // For DG, a house record whose slfs is "3" is reset to empty and reported. The
                    // changed EHouseInfo is returned by setResultData.
                    if (mHouseInfo != null && "3".equals(mHouseInfo.slfs)) {
                        mHouseInfo.slfs = "";
                        toastStrList.add("请完善卖方赎楼方式");
                    }
                }

                if (TextUtils.isEmpty(mTvYcxfkfsInfo.getText().toString().trim())) {
                    toastStrList.add("请完善一次性付款方式");
                    mCostInfo.ycxfkWay = "";
                } else {
                    mCostInfo.ycxfkWay = "" + mTvYcxfkfsInfo.getTag();
                }
                // When no method was chosen, neither branch runs and only the missing-method
                // message is added.
                if (mTvYcxfkfsInfo.getTag() != null && (int) mTvYcxfkfsInfo.getTag() == 1) { //监管房款
                    mCostInfo.djghPayMoney = "";
                    mCostInfo.lqbdczPayMoney = "";

                    if (TextUtils.isEmpty(mTvFkjgrqInfo.getText().toString().trim())) {
                        toastStrList.add("请完善监管房款时间");
                        mCostInfo.jgfkDate = "";
                    } else {
                        mCostInfo.jgfkDate = mTvFkjgrqInfo.getText().toString().trim();
                    }
                    if (TextUtils.isEmpty(mEtFkjgje.getText().toString())) {
                        toastStrList.add("请完善监管房款金额");
                        mCostInfo.jgfkje = "";
                    } else {
                        mCostInfo.jgfkje = mEtFkjgje.getText().toString();
                    }
                } else if (mTvYcxfkfsInfo.getTag() != null && (int) mTvYcxfkfsInfo.getTag() == 2) { //不监管房款
                    // Choosing the non-supervised option clears the supervised date and amount, so
                    // only one option's values stay in the record.
                    mCostInfo.jgfkDate = "";
                    mCostInfo.jgfkje = "";
                    if (TextUtils.isEmpty(mEtGhdtzffkje.getText().toString())) {
                        toastStrList.add("请完善办理递件过户当天支付房款金额");
                        mCostInfo.djghPayMoney = "";
                    } else {
                        mCostInfo.djghPayMoney = mEtGhdtzffkje.getText().toString();
                    }

                    //JM、HZ：不填领取新证当天支付金额
                    if (mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                            mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                        mCostInfo.lqbdczPayMoney = "";
                    } else {
                        if (TextUtils.isEmpty(mEtLzdtzffkje.getText().toString())) {
                            toastStrList.add("请完善领取新证当天支付金额");
                            mCostInfo.lqbdczPayMoney = "";
                        } else {
                            mCostInfo.lqbdczPayMoney = mEtLzdtzffkje.getText().toString();
                        }
                    }
                }
            }
        } else if (mTvMffkfsInfo.getTag() != null && (int) mTvMffkfsInfo.getTag() == 2) {

            //DG、JM、GZ、ZS：贷款申请时间为日期
            if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                // These cities use a picked date and no loan method, so dkfs is stored empty; the
                // other cities store the method tag and a typed day count in dksqDay.
                mCostInfo.dkfs = "";
                if (TextUtils.isEmpty(mTvDksqtjsjInfo.getText().toString().trim())) {
                    toastStrList.add("请完善贷款申请时间");
                    mCostInfo.dksqDate = "";
                } else {
                    mCostInfo.dksqDate = mTvDksqtjsjInfo.getText().toString().trim();
                }
            } else {
                if (TextUtils.isEmpty(mTvAjdkfsInfo.getText().toString().trim())) {
                    toastStrList.add("请完善按揭贷款方式");
                    mCostInfo.dkfs = "";
                } else {
                    mCostInfo.dkfs = "" + mTvAjdkfsInfo.getTag();
                }

                if (TextUtils.isEmpty(mEtDkqstjsj.getText().toString().trim())) {
                    toastStrList.add("请完善贷款申请时间");
                    mCostInfo.dksqDay = "";
                } else {
                    mCostInfo.dksqDay = mEtDkqstjsj.getText().toString().trim();
                }
            }


            //DG、JM、HZ：不填申请贷款金额
            if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                mCostInfo.dkje = "";
            } else {
                if (TextUtils.isEmpty(mEtSqdkje.getText().toString())) {
                    toastStrList.add("请完善贷款申请金额");
                    mCostInfo.dkje = "";
                } else {
                    mCostInfo.dkje = mEtSqdkje.getText().toString();
                }
            }

            //HZ、JM、ZS、GZ：不填贷款金额少于转让总价时
            if (mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())) {
                mCostInfo.dkjebzDay = "";
            } else {
                if (TextUtils.isEmpty(mEtDkjesyzrzjs.getText().toString())) {
                    toastStrList.add("请完善贷款金额少于转让总价时");
                    mCostInfo.dkjebzDay = "";
                } else {
                    mCostInfo.dkjebzDay = mEtDkjesyzrzjs.getText().toString();
                }
            }

            //ZS：不填首期款支付方式
            if (mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                // For ZS only the supervised amount is stored; the method, both transfer amounts
                // and the supervised date are cleared.
                mCostInfo.sqkzffs = "";
                mCostInfo.djghPayMoney = "";
                mCostInfo.lqbdczPayMoney = "";
                mCostInfo.sqkjgDate = "";

                if (TextUtils.isEmpty(mEtSqkjgje.getText().toString())) {
                    toastStrList.add("请完善首期款监管金额");
                    mCostInfo.sqkjgje = "";
                } else {
                    mCostInfo.sqkjgje = mEtSqkjgje.getText().toString();
                }
            } else {
                if (TextUtils.isEmpty(mTvSqkzffsInfo.getText().toString().trim())) {
                    toastStrList.add("请完善首期款（不含定金）支付方式");
                    mCostInfo.sqkzffs = "";
                } else {
                    mCostInfo.sqkzffs = "" + mTvSqkzffsInfo.getTag();
                }

                // The method tag decides which amount set is read: 1 reads the supervised time and
                // amount, 2 the transfer amounts.
                if (mTvSqkzffsInfo.getTag() != null && (int) mTvSqkzffsInfo.getTag() == 1) {//首期款监管
                    mCostInfo.djghPayMoney = "";
                    mCostInfo.lqbdczPayMoney = "";

                    //JM、GZ、HZ：首期款监管时间为日期；DG：首期款监管时间为工作日天数
                    if (mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                            mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue()) ||
                            mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue()) ||
                            mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                        // A city in neither list stores no time here, leaving sqkjgDate and
                        // sqkjgDay as they were.
                        if (TextUtils.isEmpty(mTvSqkjgsjInfo.getText().toString().trim())) {
                            toastStrList.add("请完善首期款监管时间");
                            mCostInfo.sqkjgDate = "";
                        } else {
                            mCostInfo.sqkjgDate = mTvSqkjgsjInfo.getText().toString().trim();
                        }
                    } else if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue())) {
                        if (TextUtils.isEmpty(mEtSqkjgsj.getText().toString().trim())) {
                            toastStrList.add("请完善首期款监管时间");
                            mCostInfo.sqkjgDay = "";
                        } else {
                            mCostInfo.sqkjgDay = mEtSqkjgsj.getText().toString().trim();
                        }
                    }
                    if (TextUtils.isEmpty(mEtSqkjgje.getText().toString())) {
                        toastStrList.add("请完善首期款监管金额");
                        mCostInfo.sqkjgje = "";
                    } else {
                        mCostInfo.sqkjgje = mEtSqkjgje.getText().toString();
                    }
                } else if (mTvSqkzffsInfo.getTag() != null && (int) mTvSqkzffsInfo.getTag() == 2) {//首期款互转
                    // Choosing the transfer option clears the supervised date and amount.
                    mCostInfo.sqkjgDate = "";
                    mCostInfo.sqkjgje = "";

                    //HZ：需选择首期款互转方式
                    if (mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                        // HZ requires the sub-choice, and its tag decides which single amount is
                        // read and stored.
                        if (TextUtils.isEmpty(mTvSqkhztypeInfo.getText().toString())) {
                            toastStrList.add("请完善首期款互转方式");
                            mCostInfo.sqkhzfs = "";
                        } else {
                            if (mTvSqkhztypeInfo.getTag() != null && (int) mTvSqkhztypeInfo.getTag() == 1) {
                                mCostInfo.sqkhzfs = "1";
                                if (TextUtils.isEmpty(mEtGhdtzfsqkje.getText().toString().trim())) {
                                    toastStrList.add("请完善办理递件过户当天支付金额");
                                    mCostInfo.djghPayMoney = "";
                                } else {
                                    mCostInfo.djghPayMoney = mEtGhdtzfsqkje.getText().toString();
                                }
                            } else if (mTvSqkhztypeInfo.getTag() != null && (int) mTvSqkhztypeInfo.getTag() == 2) {
                                mCostInfo.sqkhzfs = "2";
                                if (TextUtils.isEmpty(mEtLzdtzfsqkje.getText().toString().trim())) {
                                    toastStrList.add("请完善领取不动产证当天支付金额");
                                    mCostInfo.lqbdczPayMoney = "";
                                } else {
                                    mCostInfo.lqbdczPayMoney = mEtLzdtzfsqkje.getText().toString();
                                }
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(mEtGhdtzfsqkje.getText().toString().trim())) {
                            toastStrList.add("请完善办理递件过户当天支付金额");
                            mCostInfo.djghPayMoney = "";
                        } else {
                            mCostInfo.djghPayMoney = mEtGhdtzfsqkje.getText().toString();
                        }

                        //JM、DG、GZ：不填领取不动产证当天支付金额
                        if (mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())) {
                            mCostInfo.lqbdczPayMoney = "";
                        } else {
                            if (TextUtils.isEmpty(mEtLzdtzfsqkje.getText().toString().trim())) {
                                toastStrList.add("请完善领取不动产证当天支付金额");
                                mCostInfo.lqbdczPayMoney = "";
                            } else {
                                mCostInfo.lqbdczPayMoney = mEtLzdtzfsqkje.getText().toString();
                            }
                        }
                    }
                }
            }

            //DG、JM、GZ、ZS：不填贷款两次审批不通过
            if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue()) ||
                    mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                // ycxfkDay holds the mEtDkspbgs value, and these cities hide that row.
                mCostInfo.ycxfkDay = "";
            } else {
                if (TextUtils.isEmpty(mEtDkspbgs.getText().toString().trim())) {
                    toastStrList.add("请完善贷款两次审批不通过");
                    mCostInfo.ycxfkDay = "";
                } else {
                    mCostInfo.ycxfkDay = mEtDkspbgs.getText().toString().trim();
                }
            }
        }

        // Commission checks test the trimmed text for emptiness but store the untrimmed text.
        if (TextUtils.isEmpty(mEtKhzfyj.getText().toString().trim())) {
            toastStrList.add("请完善买方支付佣金");
            mCostInfo.khyj = "";
        } else {
            mCostInfo.khyj = mEtKhzfyj.getText().toString();
        }

        // mEtYzzfyj is optional: an empty value is stored without adding a message.
        if (TextUtils.isEmpty(mEtYzzfyj.getText().toString().trim())) {
            mCostInfo.yzyj = "";
        } else {
            mCostInfo.yzyj = mEtYzzfyj.getText().toString();
        }

        if (TextUtils.isEmpty(mTvJsjdclfsInfo.getText().toString().trim())) {
            toastStrList.add("请完善家私家电处理方式");
            mCostInfo.jsqdWay = "";
        } else {
            mCostInfo.jsqdWay = "" + mTvJsjdclfsInfo.getTag();
        }

        //DG、JM、HZ、ZS：不填网签合同时间
        if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue()) ||
                mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
            mCostInfo.wqhtDate = "";
        } else {
            if (TextUtils.isEmpty(mTvWqhtsjInfo.getText().toString().trim())) {
                toastStrList.add("请完善网签合同时间");
                mCostInfo.wqhtDate = "";
            } else {
                mCostInfo.wqhtDate = mTvWqhtsjInfo.getText().toString();
            }
        }
        // Reaching here means no conflict stopped the save; setResultData judges missing items
        // later from toastStrList.
        return true;
    }

    /**
     * Every click is passed to DSAgent.onClickView first and then dispatched by view id. Back asks
     * for confirmation, save runs checkData and returns the result only when it passes, choice
     * rows open a bottom sheet, and date rows open a newly built date picker.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            showReturnDialog();
        } else if (v.getId() == R.id.titleRight) {
            if (checkData()) {
                setResultData();
            }
        } else if (v.getId() == R.id.tv_djzhtj_info) {
            List<ComBottomSheetData> listData = new ArrayList<>();
            // These options carry letter tags, while the other sheets use integer indices; that is
            // why the selection callback reads getTag for this row and getIndex for the rest.
            listData.add(new ComBottomSheetData("A", "房地产证交由居间方保管，经查档确认产权清晰、无抵押无查封"));
            listData.add(new ComBottomSheetData("B", "卖方办理完赎楼委托公证给居间方指定的赎楼公司，经买方书面同意，并查档确认产权清晰、有抵押无查封状态"));
            listData.add(new ComBottomSheetData("C", "双方书面同意，查档确认产权清晰、有抵押无查封状态"));
            listData.add(new ComBottomSheetData("D", "买卖双方办理递交过户，将过户回执交予居间方"));
            showSelectView(v, "定金划入卖方账户条件", listData);
        } else if (v.getId() == R.id.tv_jysfcdfs_info) {
            List<ComBottomSheetData> listData = new ArrayList<>();
            listData.add(new ComBottomSheetData(1, "依法律法规规定缴纳方各自承担"));
            listData.add(new ComBottomSheetData(2, "买方全部缴纳"));
            listData.add(new ComBottomSheetData(3, "卖方全部缴纳"));
            showSelectView(v, "交易税费承担方式", listData);
        } else if (v.getId() == R.id.tv_mffkfs_info) {
            List<ComBottomSheetData> listData = new ArrayList<>();
            listData.add(new ComBottomSheetData(1, "一次性付款"));
            listData.add(new ComBottomSheetData(2, "按揭付款"));
            showSelectView(v, "买方付款方式", listData);
        } else if (v.getId() == R.id.tv_ycxfkfs_info) {
            // For HZ one-time payment with cqzk "2", the method is fixed to option 1 by bindData
            // or the payment sheet, so the tap is ignored.
            if (mTvMffkfsInfo.getTag() != null && (int) mTvMffkfsInfo.getTag() == 1 && mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                if (mHouseInfo != null && "2".equals(mHouseInfo.cqzk)) {
                    return;
                }
            }
            List<ComBottomSheetData> listData = new ArrayList<>();
            listData.add(new ComBottomSheetData(1, "监管房款"));
            listData.add(new ComBottomSheetData(2, "不监管房款"));
            showSelectView(v, "一次性付款方式", listData);
        } else if (v.getId() == R.id.tv_fkjgrq_info) {
            initTimePicker(v);
            // The picker is rebuilt on every tap so that its callback fills the row that was
            // tapped.
            if (pvTime != null) pvTime.show();
        } else if (v.getId() == R.id.tv_ajdkfs_info) {
            List<ComBottomSheetData> listData = new ArrayList<>();
            listData.add(new ComBottomSheetData(1, "向银行申请贷款"));
            listData.add(new ComBottomSheetData(2, "向公积金中心申请贷款"));
            showSelectView(v, "按揭贷款方式", listData);
        } else if (v.getId() == R.id.tv_dksqtjsj_info) {
            initTimePicker(v);
            if (pvTime != null) pvTime.show();
        } else if (v.getId() == R.id.tv_sqkzffs_info) {
            List<ComBottomSheetData> listData = new ArrayList<>();
            listData.add(new ComBottomSheetData(1, "首期款监管"));
            listData.add(new ComBottomSheetData(2, "首期款互转"));
            showSelectView(v, "首期款（不含定金）支付方式", listData);
        } else if (v.getId() == R.id.tv_sqkjgsj_info) {
            initTimePicker(v);
            if (pvTime != null) pvTime.show();
        } else if (v.getId() == R.id.tv_jsjdclfs_info) {
            List<ComBottomSheetData> listData = new ArrayList<>();
            // Index 2 is listed first, but the stored value is the index, not the position, so the
            // order does not change what is saved.
            listData.add(new ComBottomSheetData(2, "无家私家电"));
            listData.add(new ComBottomSheetData(1, "卖方于交房时将家私家电清单所列物品交付买方"));
            showSelectView(v, "家私家电处理方式", listData);
        } else if (v.getId() == R.id.tv_wqhtsj_info) {
            initTimePicker(v);
            if (pvTime != null) pvTime.show();
        } else if (v.getId() == R.id.tv_sqkhztype_info) {
            List<ComBottomSheetData> listData = new ArrayList<>();
            listData.add(new ComBottomSheetData(1, "办理递件过户当天支付"));
            listData.add(new ComBottomSheetData(2, "领取不动产证当天支付"));
            showSelectView(v, "首期款互转方式", listData);
        }
    }

    /**
     * Returns mCostInfo to the caller with RESULT_OK under "costInfo", along with the house record
     * and the missing-item messages. isPerfect is true only when checkData collected no message,
     * so an incomplete form is still saved and returned.
     */
    private void setResultData() {
        //完成度
        if (toastStrList == null || toastStrList.size() == 0) {
            mCostInfo.isPerfect = true;
        } else {
            mCostInfo.isPerfect = false;
        }
        Intent intent = new Intent();
        intent.putExtra("costInfo", mCostInfo);
        // "houseInfo" is added only when a house record exists, so the caller gets that extra only
        // when it passed one in.
        if (mHouseInfo != null) {
            intent.putExtra("houseInfo", mHouseInfo);
        }
        intent.putStringArrayListExtra("toastStrList", toastStrList);
        setResult(RESULT_OK, intent); //RESULT_OK为Activity系统常量，状态码为-1
        // 关闭Activity
        finish();
    }

    /**
     * Shows a bottom sheet built from listData. On selection it writes the chosen label and value
     * into the row for v and updates the rows that depend on it. v and listData are captured by
     * the callback, so each sheet updates only its own row.
     */
    private void showSelectView(View v, String title, List<ComBottomSheetData> listData) {
        int gravity = Gravity.CENTER;
        int textSize = 17;
        // These options are long sentences; they are left-aligned at size 16 instead of centred at
        // 17.
        if (v.getId() == R.id.tv_djzhtj_info) {
            gravity = Gravity.LEFT;
            textSize = 16;
        }
        BottomSheetFragment sheetFragment = new BottomSheetFragment.Builder(CostInfoActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment bottomSheet) {
                // Each branch compares the same view id that onClick used to build the list, so
                // the row that gets filled is always the row that was tapped.
                if (v.getId() == R.id.tv_djzhtj_info) {
                    mTvDjzhtjInfo.setText(listData.get(position).getLable());
                    mTvDjzhtjInfo.setTag(listData.get(position).getTag());
                } else if (v.getId() == R.id.tv_jysfcdfs_info) {
                    mTvJysfcdfsInfo.setText(listData.get(position).getLable());
                    mTvJysfcdfsInfo.setTag(listData.get(position).getIndex());
                } else if (v.getId() == R.id.tv_mffkfs_info) {
                    // Choosing one-time payment restores the method arrow first; then HZ with cqzk
                    // "2" fixes the method to option 1 and removes the arrow again.
                    if (listData.get(position).getIndex() == 1) {//一次性付款

                        mTvYcxfkfsInfo.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                mContext.getResources().getDrawable(R.mipmap.ic_arrow_right), null);
                        //HZ 且 cqzk 为 2：一次性付款固定为监管房款
                        if (mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                            // With no house record or no cqzk, HZ shows a toast and returns before
                            // the label, tag and dismiss calls, so nothing is recorded and the
                            // sheet stays open.
                            if (mHouseInfo == null || TextUtils.isEmpty(mHouseInfo.cqzk)) {
                                ToastUtil.showSingletonToasts("请先完善房屋信息是否有抵押");
                                return;
                            } else {
                                if ("2".equals(mHouseInfo.cqzk)) {
                                    mTvYcxfkfsInfo.setText("监管房款");
                                    mTvYcxfkfsInfo.setTag(1);
                                    mLayoutJgfk.setVisibility(View.VISIBLE);
                                    mLayoutJgfkNo.setVisibility(View.GONE);
                                    mTvYcxfkfsInfo.setCompoundDrawables(null, null, null, null);
                                }
                            }
                        }
                        mLayoutYcxfkfsShow.setVisibility(View.VISIBLE);
                        mLayoutAnjieShow.setVisibility(View.GONE);

                        // ZS matches bindData: the method row is hidden, the supervised rows are
                        // shown, and the date row is hidden when cqzk is "2".
                        if (mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {//ZS 一次性付款
                            mLayoutYcxfkfs.setVisibility(View.GONE);
                            mLayoutJgfk.setVisibility(View.VISIBLE);
                            if (mHouseInfo != null) {
                                if ("2".equals(mHouseInfo.cqzk)) {
                                    mRelativeFkjgrq.setVisibility(View.GONE);
                                }
                            }
                            mLayoutJgfkNo.setVisibility(View.GONE);
                        }
                    } else if (listData.get(position).getIndex() == 2) {//按揭付款
                        // Choosing the mortgage only changes visibility; fields keep their
                        // contents, and checkData decides which ones to store based on city and
                        // tags.
                        mLayoutAnjieShow.setVisibility(View.VISIBLE);
                        mLayoutYcxfkfsShow.setVisibility(View.GONE);

                        //DG、JM、GZ、ZS 隐藏按揭贷款方式、贷款两次审批不通过
                        if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                            mLayoutAjdkfs.setVisibility(View.GONE);
                            mLayoutDkspbgs.setVisibility(View.GONE);
                        } else {
                            mLayoutAjdkfs.setVisibility(View.VISIBLE);
                            mLayoutDkspbgs.setVisibility(View.VISIBLE);
                        }

                        //DG、JM、HZ：不填申请贷款金额
                        if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                            mLayoutSqdkje.setVisibility(View.GONE);
                        } else {
                            mLayoutSqdkje.setVisibility(View.VISIBLE);
                        }

                        //HZ、JM、ZS、GZ：不填贷款金额少于转让总价时
                        if (mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())) {
                            mLayoutDkjesyzrzjs.setVisibility(View.GONE);
                        } else {
                            mLayoutDkjesyzrzjs.setVisibility(View.VISIBLE);
                        }

                        if (mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {//ZS：不填首期款支付方式
                            mLayoutSqkzffs.setVisibility(View.GONE);
                            mLayoutSqkjgsj.setVisibility(View.GONE);
                            mLayoutSqkjgsjInput.setVisibility(View.GONE);
                            mLayoutSysqkje.setVisibility(View.VISIBLE);
                            mLayoutGhdtzfsqkje.setVisibility(View.GONE);
                            mLayoutLzdtzfsqkje.setVisibility(View.GONE);
                        }
                        // Here only HZ gets the typed day-count field for the application time;
                        // every other city gets the date row.
                        if (mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                            mTvDksqtjsjInfo.setVisibility(View.GONE);
                            mLayoutDkqstjsjInput.setVisibility(View.VISIBLE);
                        } else {
                            mTvDksqtjsjInfo.setVisibility(View.VISIBLE);
                            mLayoutDkqstjsjInput.setVisibility(View.GONE);
                        }
                    }
                    // Label and tag are set after the layout changes on every path that reaches
                    // here, and checkData branches on this tag.
                    mTvMffkfsInfo.setText(listData.get(position).getLable());
                    mTvMffkfsInfo.setTag(listData.get(position).getIndex());
                } else if (v.getId() == R.id.tv_ycxfkfs_info) {
                    mTvYcxfkfsInfo.setText(listData.get(position).getLable());
                    mTvYcxfkfsInfo.setTag(listData.get(position).getIndex());

                    // The existing amounts stay in both layouts; checkData clears the unchosen
                    // option's values when saving.
                    if (listData.get(position).getIndex() == 1) {//监管房款
                        mLayoutJgfk.setVisibility(View.VISIBLE);
                        mLayoutJgfkNo.setVisibility(View.GONE);
                    } else if (listData.get(position).getIndex() == 2) {//不监管房款
                        mLayoutJgfkNo.setVisibility(View.VISIBLE);
                        mLayoutJgfk.setVisibility(View.GONE);

                        //JM、HZ：不填领取新证当天支付金额
                        if (mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                            mLayoutLzdtzffkje.setVisibility(View.GONE);
                        }
                    }
                } else if (v.getId() == R.id.tv_ajdkfs_info) {
                    mTvAjdkfsInfo.setText(listData.get(position).getLable());
                    mTvAjdkfsInfo.setTag(listData.get(position).getIndex());
                    // Same hint rule as bindData: HZ with option 2 gets the transfer-based hint,
                    // and every other case gets the signing-based hint.
                    if (mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue()) && listData.get(position).getIndex() == 2) {
                        mEtDkqstjsj.setHint("递件过户几个工作日内");
                    } else {
                        mEtDkqstjsj.setHint("在签订合同几个工作日内");
                    }
                } else if (v.getId() == R.id.tv_sqkzffs_info) {
                    mTvSqkzffsInfo.setText(listData.get(position).getLable());
                    mTvSqkzffsInfo.setTag(listData.get(position).getIndex());

                    if (listData.get(position).getIndex() == 1) {//首期款监管
                        mLayoutSqkjgsj.setVisibility(View.VISIBLE);
                        mLayoutSysqkje.setVisibility(View.VISIBLE);
                        mLayoutGhdtzfsqkje.setVisibility(View.GONE);
                        mLayoutLzdtzfsqkje.setVisibility(View.GONE);
                        mLayoutSqkhztype.setVisibility(View.GONE);

                        //JM、GZ、HZ：首期款监管时间为日期；DG：为工作日天数；ZS：不显示
                        if (mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue()) ||
                                mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                            mLayoutSqkjgsjInput.setVisibility(View.GONE);
                            mTvSqkjgsjInfo.setVisibility(View.VISIBLE);
                        } else if (mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue())) {
                            mLayoutSqkjgsjInput.setVisibility(View.VISIBLE);
                            mTvSqkjgsjInfo.setVisibility(View.GONE);
                        } else if (mCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                            mLayoutSqkjgsj.setVisibility(View.GONE);
                        }
                    } else if (listData.get(position).getIndex() == 2) {//首期款互转
                        mLayoutSqkjgsj.setVisibility(View.GONE);
                        mLayoutSysqkje.setVisibility(View.GONE);

                        //HZ：需选择首期款互转方式
                        if (mCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())) {
                            // HZ clears the sub-choice text, its tag and both amounts, so a
                            // sub-choice has to be picked again before checkData accepts the
                            // transfer.
                            mLayoutSqkhztype.setVisibility(View.VISIBLE);
                            mTvSqkhztypeInfo.setText("");
                            mTvSqkhztypeInfo.setTag(null);
                            mEtLzdtzfsqkje.setText("");
                            mEtGhdtzfsqkje.setText("");
                        } else {
                            mLayoutSqkhztype.setVisibility(View.GONE);
                            // Outside HZ there is no sub-choice, so the first amount row is shown
                            // directly and the second depends on the city.
                            mLayoutGhdtzfsqkje.setVisibility(View.VISIBLE);

                            //JM、DG、GZ：不填领取不动产证当天支付金额
                            if (mCityCode.equals(EhtContractEnum.OpenCity.JM.getValue()) ||
                                    mCityCode.equals(EhtContractEnum.OpenCity.DG.getValue()) ||
                                    mCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())) {
                                mLayoutLzdtzfsqkje.setVisibility(View.GONE);
                            } else {
                                mLayoutLzdtzfsqkje.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (v.getId() == R.id.tv_jsjdclfs_info) {
                    mTvJsjdclfsInfo.setText(listData.get(position).getLable());
                    mTvJsjdclfsInfo.setTag(listData.get(position).getIndex());
                } else if (v.getId() == R.id.tv_sqkhztype_info) {
                    mTvSqkhztypeInfo.setText(listData.get(position).getLable());
                    mTvSqkhztypeInfo.setTag(listData.get(position).getIndex());

                    // The hidden amount is emptied so that only the chosen one keeps a value.
                    if (listData.get(position).getIndex() == 1) {
                        mLayoutGhdtzfsqkje.setVisibility(View.VISIBLE);
                        mLayoutLzdtzfsqkje.setVisibility(View.GONE);
                        mEtLzdtzfsqkje.setText("");
                    } else if (listData.get(position).getIndex() == 2) {
                        mLayoutGhdtzfsqkje.setVisibility(View.GONE);
                        mLayoutLzdtzfsqkje.setVisibility(View.VISIBLE);
                        mEtGhdtzfsqkje.setText("");
                    }
                }
                // Dismissal happens only after a branch has run; the early return in the payment
                // branch skips it.
                bottomSheet.dismiss();
            }
        })
                .setTitleText(title)
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(textSize)
                .setTipGravity(gravity)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        sheetFragment.setListData(listData);
        // The sheet is shown through the fragment manager under its class name as the tag.
        sheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Builds a year-month-day picker whose callback formats the chosen date as yyyy-MM-dd and
     * writes it into the TextView matching view1's id. checkData later saves that text as it is.
     */
    private void initTimePicker(final View view1) {
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A view1 id that matches none of the four rows writes nothing.
                String time = getTime(date, "yyyy-MM-dd");
                if (view1.getId() == R.id.tv_fkjgrq_info) {
                    mTvFkjgrqInfo.setText(time);
                } else if (view1.getId() == R.id.tv_dksqtjsj_info) {
                    mTvDksqtjsjInfo.setText(time);
                } else if (view1.getId() == R.id.tv_sqkjgsj_info) {
                    mTvSqkjgsjInfo.setText(time);
                } else if (view1.getId() == R.id.tv_wqhtsj_info) {
                    mTvWqhtsjInfo.setText(time);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)//间距倍数
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats with a new SimpleDateFormat on each call, using the default locale and the given
     * pattern.
     */
    private String getTime(Date date, String type) {
        SimpleDateFormat format = new SimpleDateFormat(type);
        return format.format(date);
    }

    /**
     * The system back key goes through the same confirmation as the title back button instead of
     * closing directly.
     */
    @Override
    public void onBackPressed() {
        showReturnDialog();
    }

    /**
     * Asks before leaving without saving. Leaving calls finish without setResult, so the caller
     * receives RESULT_CANCELED and the edits are dropped.
     */
    private void showReturnDialog() {
        BasicMyDialog baseEditDialog = new BasicMyDialog(this);
        baseEditDialog.setCancelable(false);
        baseEditDialog.setEanbleBackKey(true);
        baseEditDialog.setMsg("信息还未保存，确定退出？");
        // The cancel-side button is labelled exit (退出) and the ok-side button cancel (取消).
        baseEditDialog.setCancelText("退出");
        baseEditDialog.setOkText("取消");
        baseEditDialog.setOkTextColor(Color.parseColor("#E03236"));
        baseEditDialog.setCancelTextColor(Color.parseColor("#000000"));
        baseEditDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // Index 1 keeps the screen open; any other index finishes the activity.
                if (which != 1) {
                    finish();
                }
            }
        });
        baseEditDialog.show();
    }

}
