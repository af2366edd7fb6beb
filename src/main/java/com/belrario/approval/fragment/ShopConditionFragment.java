/*
 * Shows one step of a shop report form: property-right status, lessor and sublessor names and
 * phones, a shop submission date and a remark with a live character count. Each value the user
 * enters is copied into the host ExpandReportActivity's report entity, so the host must be that
 * activity or every cast throws ClassCastException. "Next" checks the two required lessor fields,
 * saves the values, sets the static isNext flag and asks the host to switch view. "Save draft"
 * saves what is filled in and asks the host to load files. An ApplyDetailBean passed through
 * setData is copied back into the views each time the fragment starts.
 */
package com.belrario.approval.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.approval.activity.ExpandReportActivity;
import com.belrario.approval.activity.MyApplyWebActivity;
import com.belrario.approval.entity.ApplyDetailBean;
import com.belrario.approval.widget.TypeFragment;
import com.belrario.base.activity.AppBaseFragment;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShopConditionFragment extends AppBaseFragment implements View.OnClickListener {
    /**
     * Shared instance returned by getInstance; onDestroy sets it to null so the next call builds a
     * fresh fragment.
     */
    private static ShopConditionFragment mShopConditionFragment;
    /**
     * 产权状态
     */
    private CommonTextLabelView mTxtProperty;
    private int dialogType = -1;
    /**
     * 是否下一步
     */
    public static boolean isNext = false;
    /**
     * 出租方
     */
    private CommonInputLabelView mEditRentOut;
    /**
     * 出租方联系电话
     */
    private CommonInputLabelView mEditRentOutPhone;
    /**
     * 转租给
     */
    private CommonInputLabelView mEditTurnRentOut;
    /**
     * 转租给其他联系电话
     */
    private CommonInputLabelView mEditTurnRentOutPhone;
    /**
     * 选择开店提交时间
     */
    private CommonTextLabelView mTxtSubmitShopTime;
    /**
     * 备注编辑
     */
    private EditText mEditDescribe;

    /**
     * 下一步
     */
    private TextView mTxtSubmitNext;
    /**
     * Each entry's index is the status code stored in the report entity, and its position in the
     * list is what onStart uses to turn a stored code back into a label, so the two must keep
     * matching.
     */
    List<ComBottomSheetData> propertyTypes = new ArrayList<>();
    private ApplyDetailBean mApplyDetailBean;

    private TimePickerView pvTime;
    private Date mDate;
    private int type;
    private TextView expand_shop_condition_txt_save_draft;


    /**
     * Type is only applied when a new instance is created; while the cached instance exists, a
     * different type argument is ignored.
     */
    public static ShopConditionFragment getInstance(int type) {
        if (mShopConditionFragment == null) {
            mShopConditionFragment = new ShopConditionFragment();
            mShopConditionFragment.type = type;
        }
        return mShopConditionFragment;
    }

    @Override
    protected View getViews() {
        view_Parent = View.inflate(mContext, R.layout.fragment_expand_shop_condition, null);
        return view_Parent;
    }

    @Override
    protected void findViews() {
        // Reads from view_Parent, so getViews must have inflated the layout before this runs.
        mTxtProperty = (CommonTextLabelView) view_Parent.findViewById(R.id.expand_shop_condition_txt_property);
        mEditRentOut = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_shop_condition_edit_rent_out);
        mEditRentOutPhone = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_shop_condition_edit_rent_out_phone);
        mEditTurnRentOut = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_shop_condition_edit_turn_rent_out);
        mEditTurnRentOutPhone = (CommonInputLabelView) view_Parent.findViewById(R.id.expand_shop_condition_edit_turn_rent_out_phone);
        mTxtSubmitShopTime = (CommonTextLabelView) view_Parent.findViewById(R.id.expand_shop_condition_txt_submit_shop_time);
        mEditDescribe = (EditText) view_Parent.findViewById(R.id.expand_shop_condition_edit_describe);
        beizhu_font_num = (TextView) view_Parent.findViewById(R.id.beizhu_font_num);
        mTxtSubmitNext = (TextView) view_Parent.findViewById(R.id.expand_shop_condition_txt_submit_next);
        expand_shop_condition_txt_save_draft = (TextView) view_Parent.findViewById(R.id.expand_shop_condition_txt_save_draft);
        // Sets the counter to zero before the watcher is attached, so it shows a value before any
        // typing.
        setDescribrFontNum(0);
        mEditDescribe.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is the raw CharSequence length, spaces included, while the saved
                // remark is trimmed, so the two can differ.
                if (TextUtils.isEmpty(s.toString())) {
                    setDescribrFontNum(0);
                } else {
                    setDescribrFontNum(s.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        TextViewUtils.setBoldText(mEditDescribe);
    }

    TextView beizhu_font_num;


    @Override
    protected void widgetListener() {
        mTxtSubmitNext.setOnClickListener(this);
        expand_shop_condition_txt_save_draft.setOnClickListener(this);
        mTxtProperty.setOnClickListener(this);
        mTxtSubmitShopTime.setOnClickListener(this);
    }

    @Override
    protected void init() {
        propertyTypes.add(new ComBottomSheetData(0, "红本在手"));
        propertyTypes.add(new ComBottomSheetData(1, "抵押"));
        propertyTypes.add(new ComBottomSheetData(2, "预售"));
        propertyTypes.add(new ComBottomSheetData(3, "现售"));
        propertyTypes.add(new ComBottomSheetData(4, "不清晰"));
        expand_shop_condition_txt_save_draft.setVisibility(View.VISIBLE);


    }

    public void setDescribrFontNum(int num) {
        // The count is turned into a string and put into the resource's format pattern;
        // beizhu_font_num must already be found, which findViews does before its first call.
        String str = String.format(getString(R.string.os_txt_recommend_edit_font_num), (num + ""));
        beizhu_font_num.setText(str);
    }

    @Override
    public void initGetData() {

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Only the lessor and lessor phone are required; the sublessor fields and the remark may
        // be empty.
        if (v.getId() == R.id.expand_shop_condition_txt_submit_next) {
            // 下一步
            String str = mEditRentOut.getContent();
            // Returning here leaves the report entity unchanged, because all the setters run after
            // both checks pass.
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showSingletonToasts("出租方不能为空!");
                return;
            }
            str = mEditRentOutPhone.getContent();
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showSingletonToasts("出租房联系电话不能为空!");
                return;
            }
            ((ExpandReportActivity) mContext).getReportEntity().setLessor(mEditRentOut.getContent());
            ((ExpandReportActivity) mContext).getReportEntity().setLessorTel(mEditRentOutPhone.getContent());
            ((ExpandReportActivity) mContext).getReportEntity().setSublessor(mEditTurnRentOut.getContent());
            ((ExpandReportActivity) mContext).getReportEntity().setSublessorTel(mEditTurnRentOutPhone.getContent());
            String remark = mEditDescribe.getText().toString().trim();
            ((ExpandReportActivity) mContext).getReportEntity().setRemark(remark);
            // Set before the view switch, so anything reading isNext during the switch already
            // sees true.
            isNext = true;
            ((ExpandReportActivity) mContext).switchView(2);
        } else if (v.getId() == R.id.expand_shop_condition_txt_property) {
            // The sheet offers the five status entries, and picking one dismisses it.
            CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(getActivity(), new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int postion, CusBottomSheetFragment fragment) {
                    fragment.dismiss();
                    mTxtProperty.initContent(propertyTypes.get(postion).getLable());
                    ((ExpandReportActivity) mContext).getReportEntity().setPropertyrightStatus("" + propertyTypes.get(postion).getIndex());
                }
            }).setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("产权状态")
                    .setTipGravity(Gravity.LEFT)
                    .setCanceledonKeyBack(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            cusBottomSheetFragment.setListData(propertyTypes);
            // Passes the label shown now, so the sheet knows which entry is already chosen.
            cusBottomSheetFragment.setSelectText(mTxtProperty.getContent());
            cusBottomSheetFragment.show(ShopConditionFragment.this.getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());

        } else if (v.getId() == R.id.expand_shop_condition_txt_submit_shop_time) {
            // Builds a new picker on each click, starting from the last chosen date or from today.
            initTimePicker();
            if (pvTime != null)
                pvTime.show();
        } else if (v.getId() == R.id.expand_shop_condition_txt_save_draft) {
            // Blank lessor values are skipped, so a draft keeps whatever the entity already held
            // for them, while the sublessor fields and remark are always overwritten, even with
            // empty text.
            String str = mEditRentOut.getContent();
            if (!TextUtils.isEmpty(str)) {
                ((ExpandReportActivity) mContext).getReportEntity().setLessor(str);
            }
            str = mEditRentOutPhone.getContent();
            if (!TextUtils.isEmpty(str)) {
                ((ExpandReportActivity) mContext).getReportEntity().setLessorTel(mEditRentOutPhone.getContent());
            }
            ((ExpandReportActivity) mContext).getReportEntity().setSublessor(mEditTurnRentOut.getContent());
            ((ExpandReportActivity) mContext).getReportEntity().setSublessorTel(mEditTurnRentOutPhone.getContent());
            String remark = mEditDescribe.getText().toString().trim();
            ((ExpandReportActivity) mContext).getReportEntity().setRemark(remark);
            ((ExpandReportActivity) getActivity()).onLoadFile(2);
        }
    }


    /**
     * Wraps the array in a list and shows the shared TypeFragment as a child dialog, with the
     * given listener receiving the choice.
     */
    private void setDialog(String[] str, TypeFragment.onExpandListaner listaner) {
        List<String> list = Arrays.asList(str);
        TypeFragment typeFragment = TypeFragment.getInstance();
        typeFragment.setList(list);
        typeFragment.setListance(listaner);
        typeFragment.show(getChildFragmentManager(), MyApplyWebActivity.class.getName());
    }

    @Override
    public void onDestroy() {
        // Clears the cached instance so getInstance does not return a destroyed fragment.
        mShopConditionFragment = null;
        super.onDestroy();
    }

    /**
     * Only stores the bean; the views are filled in onStart, so the call must come before the
     * fragment starts for the values to show.
     */
    public void setData(ApplyDetailBean mApplyDetailBean) {
        this.mApplyDetailBean = mApplyDetailBean;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no bean the views keep whatever they hold.
        if (mApplyDetailBean == null) {
            return;
        }
        // If the stored status is null or empty, the field is left blank. If it is not a number,
        // parsing throws, the error is logged and the field is left blank.
        int index = -1;
        try {
            if (!TextUtils.isEmpty(mApplyDetailBean.getPropertyrightStatus())) {
                index = Integer.valueOf(mApplyDetailBean.getPropertyrightStatus());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored "1" gives index 1 and shows the second entry's label; -1 blanks the field.
        mTxtProperty.initContent(index < 0 ? "" : propertyTypes.get(index).getLable());
        // Runs on every start, so these bean values replace anything typed since the last start.
        mEditRentOut.initContent(mApplyDetailBean.getLessor());
        mEditRentOutPhone.initContent(mApplyDetailBean.getLessorTel());
        mEditTurnRentOut.initContent(mApplyDetailBean.getSublessor());
        mEditTurnRentOutPhone.initContent(mApplyDetailBean.getSublessorTel());
        mTxtSubmitShopTime.initContent(mApplyDetailBean.getSubmitDate());
        mEditDescribe.setText(mApplyDetailBean.getRemark());
    }


    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        if (mDate != null) selectedDate.setTime(mDate);
        // The listener both updates the visible label and writes the same text into the report
        // entity, so the two stay in step.
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Kept so the next opening of the picker starts from this date.
                mDate = date;
                String str;
                // A null date clears both the label and the stored date instead of formatting.
                if (date == null) {
                    mTxtSubmitShopTime.initContent("");
                    ((ExpandReportActivity) mContext).getReportEntity().setSubmitDate("");
                } else {
                    // Gives a four-digit year, two-digit month and two-digit day joined by
                    // hyphens, the same form getTime produces.
                    str = DateUtil.formatDate(date, "yyyy-MM-dd");
                    ((ExpandReportActivity) mContext).getReportEntity().setSubmitDate(str);
                    mTxtSubmitShopTime.initContent(str);
                }
                pvTime.dismiss();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#E0E0E0"))
                .setContentSize(17)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(2.0f)
                .setBackgroundId(0x00000000)
                .setOutSideCancelable(true)
                .build();
        // The back key does not close the picker, though a touch outside it does.
        pvTime.setKeyBackCancelable(false);
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is made on each call and uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
