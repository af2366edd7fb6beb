/*
 * Shows and collects a seller's electronic power-of-attorney form, starting from an EsfSQWTSEntity
 * passed in the "bean" extra. It builds read-only property fields, one row per person in the
 * entity's list, one row for the other party, and seven checkboxes of delegated matters with a
 * live summary line. setSelected rebuilds that summary and stores the chosen numbers in the
 * summary view's tag. check validates every row and field and writes the values back into the same
 * entity, which tv_next then sends to the preview screen under request code 1001. A RESULT_OK from
 * that preview closes this screen too.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.ui.library.widget.LightTextView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.constant.Config;
import com.belrario.esf.R;
import com.belrario.esf.entity.EsfSQWTSEntity;
import com.belrario.esf.entity.EsfSXPersonInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IdcardValidateUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EsfEShowQuanActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private ConstraintLayout mLayoutTopTips;
    private ImageView mImgCloseTopTips;
    private TextView mTvNext;
    private LinearLayout mLayoutWtrItem;
    private LinearLayout mLayoutStrItem;
    private EditTextWithDelete mEditAddress;
    private EditTextWithDelete mEditQzNo;
    private EditTextWithDelete mEditMj;
    private TextView mTvAllSelect;
    private TextView mTvSelect;
    private CheckBox mCb1;
    private TextView mTv1;
    private CheckBox mCb2;
    private TextView mTv2;
    private CheckBox mCb3;
    private TextView mTv3;
    private CheckBox mCb4;
    private TextView mTv4;
    private CheckBox mCb5;
    private TextView mTv5;
    private CheckBox mCb6;
    private TextView mTv6;
    private CheckBox mCb7;
    private TextView mTv7;
    private ContainsEmojiEditText mEditQt;
    private TextView mTvCount;
    private TextView mTvWtDate;

    private RadioGroup mZwtqRgp;
    private RadioButton mZwtqYesRb;
    private RadioButton mZwtqNoRb;
    private TextView mTvWtrInfoTitle;
    private TextView mTvStrInfoTitle;
    private TextView mTvSqwtContentTitle;

    /**
     * Name typed into the second-party row; setSelected puts it at the front of the summary, and
     * null or empty adds nothing.
     */
    private String strName;
    /**
     * Persons taken from entity.cqrInfosList, one inflated row each; it becomes an empty list when
     * no entity was passed in.
     */
    private List<EsfSXPersonInfo> wtrList;
    /**
     * Serves as both input and output: initData fills the form from it, check writes the edited
     * values back into it, and the same object goes to the preview screen.
     */
    private EsfSQWTSEntity entity;
    // 房产证明编号
    private String certificateNo;
    private ImageView mImgFczTips;
    /**面积*/
    private String buildArea;
    /**房产unid*/
    private String fhId;
    /**房屋地址*/
    private String houseAddress;
    /**
     * Copied from the entity on load and written back unchanged by check, together with fhId,
     * buildArea and houseAddress.
     */
    private int rsType;
    /**
     * Both lists are created here, before onCreate, so initData can addAll into cqrInfosOld and
     * check can clear cqrInfos.
     */
    public EsfEShowQuanActivity() {
        cqrInfos = new ArrayList<>();
        cqrInfosOld = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_e_show_quan);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
        // initView must run before initData, because initData checks boxes and sets texts on the
        // views that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        // Null when the extra is absent; the else branch below then substitutes a blank entity and
        // an empty person list.
        entity = (EsfSQWTSEntity) getIntent().getSerializableExtra("bean");
        // This flag only shows a toast and changes nothing else.
        boolean isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        if (isUpdate) {
            ToastUtil.showSingletonToasts("已更新");
        }
        if (entity != null) {
            wtrList = entity.cqrInfosList;
            // Keeps the original person objects so that check can reuse them by position and
            // retain any fields this form does not edit.
            cqrInfosOld.addAll(wtrList);
            houseAddress = entity.wydz;
            certificateNo = entity.certificateNo;
            buildArea = entity.buildArea;
            fhId = entity.fhId;
            rsType = entity.rsType;

            if (!TextUtils.isEmpty(entity.content)) {
                // content holds numbers separated by commas, as produced by setSelected. For
                // example, "2,5,7" checks boxes 2, 5 and 7, and because 7 is present the remark is
                // restored as well.
                List<String> listStr = StringUtils.onStringToList(entity.content, ",");
                // Each setChecked below fires that box's listener, so the summary text and the
                // content tag are rebuilt as the boxes are restored.
                if (listStr.contains("2")) {
                    mCb2.setChecked(true);
                }
                if (listStr.contains("3")) {
                    mCb3.setChecked(true);
                }
                if (listStr.contains("4")) {
                    mCb4.setChecked(true);
                }
                if (listStr.contains("5")) {
                    mCb5.setChecked(true);
                }
                if (listStr.contains("6")) {
                    mCb6.setChecked(true);
                }
                if (listStr.contains("7")) {
                    mCb7.setChecked(true);
                    // The remark is restored only together with item 7, matching check, which
                    // saves the remark only while box 7 is checked.
                    if (!TextUtils.isEmpty(entity.remark)) {
                        mEditQt.setText(entity.remark);
                    }
                }
            }

            // The stored value is a long rendered as yyyy-MM-dd; check parses the text back with
            // the same pattern.
            if (entity.entrustEndTime != null) {
                mTvWtDate.setText(DateUtil.transferLongToDate("yyyy-MM-dd", entity.entrustEndTime));
            }
            // 1 selects yes and 0 selects no; null or any other value leaves both unchecked, so
            // check will stop with a toast until the user picks one.
            if (entity.transferRight != null) {
                if (entity.transferRight == 1) {
                    mZwtqYesRb.setChecked(true);
                } else if (entity.transferRight == 0) {
                    mZwtqNoRb.setChecked(true);
                }
            }
        } else {
            entity = new EsfSQWTSEntity();
            wtrList = new ArrayList<>();
        }
        // These fields are filled even for a newly created entity, in which case they show empty
        // text.
        mEditAddress.setText(TextUtils.isEmpty(entity.wydz) ? "" : entity.wydz);
        mEditQzNo.setText(TextUtils.isEmpty(entity.certificateNo) ? "" : entity.certificateNo);
        mEditMj.setText(TextUtils.isEmpty(entity.buildArea) ? "" : entity.buildArea);
        // Address and area are never editable here; the certificate number is editable only when
        // entity.isEditCertificateNo is set.
        mEditAddress.setEnabled(false);
        mEditAddress.setFocusable(false);
        mEditMj.setEnabled(false);
        mEditMj.setFocusable(false);
        mEditQzNo.setEnabled(entity.isEditCertificateNo);
        mEditQzNo.setFocusable(entity.isEditCertificateNo);
        // The rows are built last because addStrView reads entity fields and calls setSelected,
        // which needs every checkbox already looked up.
        addWtrView();
        addStrView();
    }

    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mLayoutTopTips = findViewById(R.id.layout_top_tips);
        mImgCloseTopTips = findViewById(R.id.img_close_top_tips);
        mTvNext = findViewById(R.id.tv_next);
        mLayoutWtrItem = findViewById(R.id.layout_wtr_item);
        mLayoutStrItem = findViewById(R.id.layout_str_item);
        mEditAddress = findViewById(R.id.edit_address);
        mEditQzNo = findViewById(R.id.edit_qz_no);
        mEditQzNo.setFilterEmpty(true);
        mEditMj = findViewById(R.id.edit_mj);
        mTvAllSelect = findViewById(R.id.tv_all_select);
        mTvSelect = findViewById(R.id.tv_select);
        mCb1 = findViewById(R.id.cb1);
        mTv1 = findViewById(R.id.tv1);
        mCb2 = findViewById(R.id.cb2);
        mTv2 = findViewById(R.id.tv2);
        mCb3 = findViewById(R.id.cb3);
        mTv3 = findViewById(R.id.tv3);
        mCb4 = findViewById(R.id.cb4);
        mTv4 = findViewById(R.id.tv4);
        mCb5 = findViewById(R.id.cb5);
        mTv5 = findViewById(R.id.tv5);
        mCb6 = findViewById(R.id.cb6);
        mTv6 = findViewById(R.id.tv6);
        mCb7 = findViewById(R.id.cb7);
        mTv7 = findViewById(R.id.tv7);
        mEditQt = findViewById(R.id.edit_qt);
        mTvCount = findViewById(R.id.tv_count);
        mTvWtDate = findViewById(R.id.tv_wt_date);
        mZwtqRgp = findViewById(R.id.zwtq_rgp);
        mZwtqYesRb = findViewById(R.id.zwtq_yes_rb);
        mZwtqNoRb = findViewById(R.id.zwtq_no_rb);
        mTvWtrInfoTitle = findViewById(R.id.tv_wtr_info_title);
        mTvStrInfoTitle = findViewById(R.id.tv_str_info_title);
        mTvSqwtContentTitle = findViewById(R.id.tv_sqwt_content_title);
        mImgFczTips = findViewById(R.id.img_fcz_tips);

        mTopTitle.setText("电子授权委托书（卖方）");
        mImgCloseTopTips.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mTvAllSelect.setOnClickListener(this);
        mTvWtDate.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mImgFczTips.setOnClickListener(this);

        // Boxes 2 to 7 get a listener that rebuilds the summary on each change.
        mCb2.setOnCheckedChangeListener(new MyCheckedChangeListener(mCb2));
        mCb3.setOnCheckedChangeListener(new MyCheckedChangeListener(mCb3));
        mCb4.setOnCheckedChangeListener(new MyCheckedChangeListener(mCb4));
        mCb5.setOnCheckedChangeListener(new MyCheckedChangeListener(mCb5));
        mCb6.setOnCheckedChangeListener(new MyCheckedChangeListener(mCb6));
        mCb7.setOnCheckedChangeListener(new MyCheckedChangeListener(mCb7));

        TextViewUtils.setBoldText(mTopTitle);
        TextViewUtils.setBoldText(mTvSelect);
        TextViewUtils.setBoldText(mTvWtrInfoTitle);
        TextViewUtils.setBoldText(mTvStrInfoTitle);
        TextViewUtils.setBoldText(mTvSqwtContentTitle);
        TextViewUtils.setBoldText(mEditAddress);
        TextViewUtils.setBoldText(mEditQzNo);
        TextViewUtils.setBoldText(mEditMj);
        TextViewUtils.setBoldText(mTvWtDate);
        // Bolds whichever option is checked and removes bold from the other.
        mZwtqRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.zwtq_yes_rb == checkedId) {
                    TextViewUtils.setBoldText(mZwtqYesRb, true);
                    TextViewUtils.setBoldText(mZwtqNoRb, false);
                } else {
                    TextViewUtils.setBoldText(mZwtqYesRb, false);
                    TextViewUtils.setBoldText(mZwtqNoRb, true);
                }
            }
        });
        // Updates the counter on every edit as length over 200. For example, 35 characters show
        // "35/200", and an empty field shows "0/200".
        mEditQt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    mTvCount.setText("0/200");
                } else {
                    mTvCount.setText(s.length() + "/" + "200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * On any change it recomputes the summary from all seven boxes, not just from the box that
     * changed.
     */
    private class MyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private CheckBox checkBox;

        public MyCheckedChangeListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setSelected();
        }
    }

    /**
     * 增加委托人的view
     */
    private void addWtrView() {
        // Builds one row per person; the first row hides its top divider so that dividers appear
        // only between rows.
        for (int i = 0; i < wtrList.size(); i++) {
            EsfSXPersonInfo cqrInfo = wtrList.get(i);
            // The row is inflated without a parent and then attached with addView at the end of
            // each pass.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.esf_add_efast_sales_item_wts_info, null);
            ViewHolder viewHolder = new ViewHolder(itemView);
            // The holder is stored as the view's tag so that check can get it back from each child
            // of mLayoutWtrItem.
            itemView.setTag(viewHolder);
            if (i == 0) {
                viewHolder.mTopLine.setVisibility(View.GONE);
            } else {
                viewHolder.mTopLine.setVisibility(View.VISIBLE);
            }
            viewHolder.mTvNameLabel.setText("委托人　");
            // The hint includes the person's num; check shows this same hint as its toast when the
            // name is empty.
            viewHolder.mEditName.setHint("请输入第" + cqrInfo.getNum() + "位产权人姓名");
            if (!TextUtils.isEmpty(cqrInfo.getXm())) {
                viewHolder.mEditName.setText(cqrInfo.getXm());
            }
            // Name and ID are read-only in these rows; only the address can be editable, according
            // to each person's isEditDz.
            viewHolder.mEditName.setEnabled(false);
            viewHolder.mEditName.setFocusable(false);
            StringUtils.filterStringsEnCn(viewHolder.mEditName, 20);
            // The tag holds the person's num. check reads it back for its messages and casts it to
            // Integer for setNum, so it must stay an Integer.
            viewHolder.mEditCardNo.setTag(cqrInfo.getNum());
            if (!TextUtils.isEmpty(cqrInfo.getCardId())) {
                viewHolder.mEditCardNo.setText(cqrInfo.getCardId());
            }
            viewHolder.mEditCardNo.setEnabled(false);
            viewHolder.mEditCardNo.setFocusable(false);
            if (!TextUtils.isEmpty(cqrInfo.getDh())) {
                viewHolder.mTvPhone.setText(cqrInfo.getDh());
            }
            viewHolder.mEditAddress.setText(TextUtils.isEmpty(cqrInfo.getDz()) ? "" : cqrInfo.getDz());
            viewHolder.mEditAddress.setEnabled(cqrInfo.isEditDz());
            viewHolder.mEditAddress.setFocusable(cqrInfo.isEditDz());

            mLayoutWtrItem.addView(itemView);
        }
    }

    /**
     * 增加代办人的view
     */
    private void addStrView() {
        // A single row for the other party, reusing the same item layout as the person rows.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.esf_add_efast_sales_item_wts_info, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        itemView.setTag(viewHolder);
        viewHolder.mTopLine.setVisibility(View.GONE);
        viewHolder.mTvNameLabel.setText("受托人　");
        // When the entity carries a name, it is shown with editability taken from isEditStrXm, and
        // strName is set so the summary starts with it. Otherwise the field stays editable and
        // shows a hint.
        if (!TextUtils.isEmpty(entity.strName)) {
            viewHolder.mEditName.setText(entity.strName);
            viewHolder.mEditName.setEnabled(entity.isEditStrXm);
            viewHolder.mEditName.setFocusable(entity.isEditStrXm);
            strName = entity.strName;
            setSelected();
        } else {
            viewHolder.mEditName.setHint("请输入第1位产权人/代理人姓名");
        }
        StringUtils.filterStringsEnCn(viewHolder.mEditName, 20);
        // Registered after the initial setText, so loading the name does not fire it; later edits
        // update strName and the summary.
        viewHolder.mEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher reads the edited text, and then refreshes the summary.
                strName = s.toString();
                setSelected();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Editability follows isEditStrCardId only when a card value exists; with no value the
        // field keeps its default state from the layout.
        if (!TextUtils.isEmpty(entity.strCard)) {
            viewHolder.mEditCardNo.setText(entity.strCard);
            viewHolder.mEditCardNo.setEnabled(entity.isEditStrCardId);
            viewHolder.mEditCardNo.setFocusable(entity.isEditStrCardId);
        }
        if (!TextUtils.isEmpty(entity.strPhone)) {
            viewHolder.mTvPhone.setText(entity.strPhone);
        }
        // Unlike the name and card, the address field's editability is set from isEditStrDz
        // whether or not a value is present.
        viewHolder.mEditAddress.setText(TextUtils.isEmpty(entity.address) ? "" : entity.address);
        viewHolder.mEditAddress.setEnabled(entity.isEditStrDz);
        viewHolder.mEditAddress.setFocusable(entity.isEditStrDz);

        mLayoutStrItem.addView(itemView);
        // This call also runs when no name was given, so the summary and the mTvSelect tag exist
        // before check reads them.
        setSelected();
    }

    /**
     * Looks up one inflated row's child views once and bolds their text.
     */
    public class ViewHolder {
        public String tag;
        private View mTopLine;
        private EditTextWithDelete mEditName;
        private EditTextWithDelete mEditCardNo;
        private TextView mTvPhone;
        private EditTextWithDelete mEditAddress;
        private LightTextView mTvNameLabel;

        public ViewHolder(View itemView) {
            mTopLine = itemView.findViewById(R.id.top_line);
            mEditName = itemView.findViewById(R.id.edit_name);
            mEditCardNo = itemView.findViewById(R.id.edit_card_no);
            mTvPhone = itemView.findViewById(R.id.tv_phone);
            mEditAddress = itemView.findViewById(R.id.edit_address);
            mTvNameLabel = itemView.findViewById(R.id.tv_name_label);
            TextViewUtils.setBoldText(mEditName);
            TextViewUtils.setBoldText(mEditCardNo);
            TextViewUtils.setBoldText(mTvPhone);
            TextViewUtils.setBoldText(mEditAddress);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    @Override
    public void onClick(View v) {
        // Records the click with DSAgent before dispatching on the view id.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.img_close_top_tips) {
            mLayoutTopTips.setVisibility(View.GONE);
        } else if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.tv_all_select) {
            // When all seven boxes are checked, a tap clears boxes 2 to 7; if any box is
            // unchecked, a tap checks all seven.
            if (mCb1.isChecked() && mCb2.isChecked() && mCb3.isChecked()
                    && mCb4.isChecked() && mCb5.isChecked() && mCb6.isChecked()
                    && mCb7.isChecked()) {
                mCb2.setChecked(false);
                mCb3.setChecked(false);
                mCb4.setChecked(false);
                mCb5.setChecked(false);
                mCb6.setChecked(false);
                mCb7.setChecked(false);
            } else {
                mCb1.setChecked(true);
                mCb2.setChecked(true);
                mCb3.setChecked(true);
                mCb4.setChecked(true);
                mCb5.setChecked(true);
                mCb6.setChecked(true);
                mCb7.setChecked(true);
            }
            // The box listeners already refresh the summary on each change; this call also covers
            // box 1, which has no listener.
            setSelected();
        } else if (v.getId() == R.id.tv_wt_date) {
            // The picker is rebuilt on each tap, so its range is recomputed from the current date
            // every time.
            initTimePicker();
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.tv_next) {
            // check both validates the form and copies it into entity, so the preview receives the
            // updated object; the code 1001 is matched in onActivityResult.
            if (check()) {
                Intent intent = new Intent(this, EFastSalesShouQuanPriviewActivity.class);
                intent.putExtra("bean", entity);
                startActivityForResult(intent, 1001);
            }
        } else if (v.getId() == R.id.img_fcz_tips) {
            // An information dialog with a single button whose handler does nothing, so the button
            // only closes it.
            BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setMsg("如需输入房产证号，请正确填写房产证号，错误则电子授权委托书无效！");
            dialog.setMsgGravity(Gravity.LEFT);
            dialog.setSingleBtn(true);
            dialog.setOkText("我知道了");
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {

                @Override
                public void onClick(int which, BasicMyDialog dialog) {

                }
            });
            dialog.show();
        }
    }

    /**
     * 显示选择的内容
     */
    private void setSelected() {
        // Builds the circled digits for display and the plain numbers for storage side by side.
        // For example, boxes 2 and 7 checked give "②⑦" on screen and the list "2","7" for the tag.
        StringBuffer sb = new StringBuffer();
        List<String> listTmp = new ArrayList<>();

        if (mCb1.isChecked()) {
            sb.append("①");
            listTmp.add("1");
        }
        if (mCb2.isChecked()) {
            sb.append("②");
            listTmp.add("2");
        }
        if (mCb3.isChecked()) {
            sb.append("③");
            listTmp.add("3");
        }
        if (mCb4.isChecked()) {
            sb.append("④");
            listTmp.add("4");
        }
        if (mCb5.isChecked()) {
            sb.append("⑤");
            listTmp.add("5");
        }
        if (mCb6.isChecked()) {
            sb.append("⑥");
            listTmp.add("6");
        }
        if (mCb7.isChecked()) {
            // Box 7 also shows or hides the free-text field and its counter, which is why check
            // asks for remark text only while box 7 is checked.
            mEditQt.setVisibility(View.VISIBLE);
            mTvCount.setVisibility(View.VISIBLE);
            sb.append("⑦");
            listTmp.add("7");
        } else {
            mEditQt.setVisibility(View.GONE);
            mTvCount.setVisibility(View.GONE);
        }
        // The tag holds listTmp joined with ","; check copies it into entity.content, and initData
        // splits content with the same separator.
        mTvSelect.setTag(StringUtils.onListToString(listTmp, ","));
        // Html.fromHtml renders the font tag so the chosen numbers appear in red; strName is
        // inserted into the HTML exactly as typed.
        mTvSelect.setText(Html.fromHtml((TextUtils.isEmpty(strName) ? "" : strName)
                + "代为办理如下第" + "<font color='#E03236'>" + (sb.toString()) + "</font>"
                + " 事宜"));
    }

    /**
     * 选择时间
     */
    private TimePickerView pvTime;

    /**
     * Builds a fresh picker showing only year, month and day wheels, opening on the current time.
     */
    private void initTimePicker() {

        //控制时间范围,判断处理
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // The selectable range comes from DateUtil.dataFormat called with 1 and 90 on today's
        // date.
        Calendar startDate = DateUtil.dataFormat(1, new Date()).getmCalendar();
        Calendar endDate = DateUtil.dataFormat(90, new Date()).getmCalendar();

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formatted as yyyy-MM-dd, the pattern that check later uses to parse the value
                // back to a long.
                String time = getTime(date);
                mTvWtDate.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    private String getTime(Date date) {
        // A new SimpleDateFormat is made on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    // 保存所有权人信息
    private List<EsfSXPersonInfo> cqrInfos;
    /**
     * Filled once in initData from the incoming list and only read afterwards by check.
     */
    private List<EsfSXPersonInfo> cqrInfosOld;

    /**
     * Returns false with a toast at the first problem found. Values copied into entity before that
     * point, such as the person list, remain there even when it fails.
     */
    private boolean check() {
        if (entity == null) {
            entity = new EsfSQWTSEntity();
        }
        // 检测各委托人信息
        if (cqrInfos == null) {
            cqrInfos = new ArrayList<>();
        }
        // The list is cleared on each run, so every call rebuilds the persons from the rows as
        // they currently are.
        cqrInfos.clear();
        for (int i = 0; i < mLayoutWtrItem.getChildCount(); i++) {
            EsfSXPersonInfo tmp;
            ViewHolder viewHolder = (ViewHolder)mLayoutWtrItem.getChildAt(i).getTag();
            // Reuses the old object at the same index when one exists. For example, with two old
            // persons and three rows, rows 0 and 1 are reused and row 2 gets a new object.
            if (cqrInfosOld != null && cqrInfosOld.size() != 0 && (cqrInfosOld.size() - 1) >= i) {
                tmp = cqrInfosOld.get(i);
            } else {
                tmp = new EsfSXPersonInfo();
            }
            if (TextUtils.isEmpty(viewHolder.mEditName.getText().toString())) {
                ToastUtil.showSingletonToasts(viewHolder.mEditName.getHint().toString());
                return false;
            } else {
                tmp.setXm(viewHolder.mEditName.getText().toString());
            }
            if (TextUtils.isEmpty(viewHolder.mEditCardNo.getText().toString())) {
                ToastUtil.showSingletonToasts("请输入第" + viewHolder.mEditCardNo.getTag() + "位产权人公民身份证/护照号");
                return false;
            } else {
                // Only 18-character values are checked with validateIdCard18; values of any other
                // length are accepted as typed.
                if (viewHolder.mEditCardNo.getText().toString().length() == 18) {
                    if (!IdcardValidateUtils.validateIdCard18(viewHolder.mEditCardNo.getText().toString())) {
                        ToastUtil.showSingletonToasts("请输入第" + viewHolder.mEditCardNo.getTag() + "位产权人正确的身份证号码");
                        return false;
                    }
                    tmp.setCardId(viewHolder.mEditCardNo.getText().toString());
                } else {
                    tmp.setCardId(viewHolder.mEditCardNo.getText().toString());
                }
            }
            tmp.setDh(viewHolder.mTvPhone.getText().toString());
            if (!TextUtils.isEmpty(viewHolder.mEditAddress.getText().toString())) {
                tmp.setDz(viewHolder.mEditAddress.getText().toString());
            }
            tmp.setSq(1);
            // The cast depends on addWtrView having put an Integer num into this tag.
            tmp.setNum((Integer) viewHolder.mEditCardNo.getTag());
            cqrInfos.add(tmp);
        }
        // The entity's list is replaced by the rebuilt list.
        entity.cqrInfosList = cqrInfos;
        {
            // Handles the single second-party row, which addStrView always adds at index 0.
            ViewHolder viewHolder = (ViewHolder)mLayoutStrItem.getChildAt(0).getTag();
            if (TextUtils.isEmpty(viewHolder.mEditName.getText().toString())) {
                ToastUtil.showSingletonToast(viewHolder.mEditName.getHint().toString());
                return false;
            } else {
                entity.strName = (viewHolder.mEditName.getText().toString());
            }
            if (TextUtils.isEmpty(viewHolder.mEditCardNo.getText().toString())) {
                ToastUtil.showSingletonToasts("请输入第1位产权人/代理人公民身份证/护照号");
                return false;
            } else {
                if (viewHolder.mEditCardNo.getText().toString().length() == 18) {
                    if (!IdcardValidateUtils.validateIdCard18(viewHolder.mEditCardNo.getText().toString())) {
                        ToastUtil.showSingletonToasts("请输入第1位产权人/代理人正确的身份证号码");
                        return false;
                    }
                    entity.strCard = viewHolder.mEditCardNo.getText().toString();
                } else {
                    entity.strCard = viewHolder.mEditCardNo.getText().toString();
                }
            }
            entity.strPhone = viewHolder.mTvPhone.getText().toString();
            // The address is only overwritten when non-empty; an empty field leaves the entity's
            // previous value in place.
            if (!TextUtils.isEmpty(viewHolder.mEditAddress.getText().toString())) {
                entity.address = viewHolder.mEditAddress.getText().toString();
            }
        }
        // 产权证明编号
        if (TextUtils.isEmpty(mEditQzNo.getText().toString()) && entity.isMastCertificateNo) {
            ToastUtil.showSingletonToasts("请输入房屋所有权证编号");
            return false;
        } else {
            entity.certificateNo = TextUtils.isEmpty(mEditQzNo.getText().toString()) ? "" : mEditQzNo.getText().toString();
        }
        // 代为办理事宜
        entity.content = (String) mTvSelect.getTag();
        // The remark is required and saved only while box 7 is checked; unchecking it leaves any
        // earlier remark in the entity.
        if (mCb7.isChecked()) {
            if (TextUtils.isEmpty(mEditQt.getText().toString())) {
                ToastUtil.showSingletonToasts("请填写代办事宜的“其他”内容");
                return false;
            } else {
                entity.remark = (mEditQt.getText().toString());
            }
        }
        // 委托期限
        if (!TextUtils.isEmpty(mTvWtDate.getText().toString())) {
            // The date is required and is parsed with the same pattern it was displayed with.
            entity.entrustEndTime = DateUtil.transferDateToLong("yyyy-MM-dd", mTvWtDate.getText().toString());
        } else {
            ToastUtil.showSingletonToasts("请选择委托期限");
            return false;
        }
        // 转委托权
        if (!mZwtqYesRb.isChecked() && !mZwtqNoRb.isChecked()) {
            ToastUtil.showSingletonToasts("请选择委托人有/无转委托权");
            return false;

        } else {
            entity.transferRight = (mZwtqYesRb.isChecked() ? 1 : 0);
        }
        // These four values come from initData; for a blank start they stay null, or 0 for rsType.
        entity.fhId = (fhId);
        entity.rsType = (rsType);
        entity.buildArea = (buildArea);
        entity.wydz = (houseAddress);

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1001 closes this screen; any other result leaves the form
        // open for further edits.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1001) {
                finish();
            }
        }
    }
}
