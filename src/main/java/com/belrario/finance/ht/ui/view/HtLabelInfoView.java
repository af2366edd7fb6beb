/*
 * Builds one section of a contract form from an HtFirstCascadeModelList: the section title, then
 * one row inside item_layout for each child item, with the row kind chosen by itemType. Types 1, 2
 * and 6 become tap-to-choose rows backed by a single-select sheet, a multi-select sheet or a date
 * picker. Types 3 and 4 become input rows with optional ID-card or bank-card scan icons, and type
 * 5 becomes a multi-line remark box. Each row carries its item's list index as its tag, and
 * getData or getItemData walks the rows to copy what the user entered back into the same model
 * objects. Edits, clicks and scan requests are reported through the CommonHtImpl given to setImpl,
 * and setIdCard and setBankCardResult fill a row from a scan result.
 */
package com.belrario.finance.ht.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.NewMoreSelectBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.bottomSheet.model.ComMoreSelectBottomSheetData;
import com.belrario.finance.R;
import com.belrario.finance.ht.bean.HtFirstCascadeModelList;
import com.belrario.finance.ht.bean.HtOptionModelList;
import com.belrario.finance.ht.bean.HtSecondCascadeModelList;
import com.belrario.finance.ht.interfaceImpl.CommonHtImpl;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 合同 分类模块
 */
public class HtLabelInfoView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Compared against the scanned ID number in setIdCard; a number equal to this string is
     * treated like a failed scan.
     */
    String idCardNull = "无";
    /**
     * Holds the rows added by initV, each tagged with its item's index, which getData and
     * getItemData read back.
     */
    private LinearLayout mItemLayout;
    /**
     * Used to show the selection bottom sheets; only the three-argument constructor sets it.
     */
    private FragmentManager fragmentManager;
    /**
     * Model for this section; only the three-argument constructor sets it, and without it no rows
     * are built.
     */
    private HtFirstCascadeModelList mFirstCascadeModelList;
    /**
     * Receives change notifications and scan clicks; it may stay null, and each call site checks
     * for null first.
     */
    private CommonHtImpl mCommonHtImpl;
    /**
     * Replaced with a new picker on each date-row tap, so it belongs to the row last tapped.
     */
    private TimePickerView pvTime;

    /**
     * Scan kinds; their numbers equal the isOcr values 1 and 2 that addTypeInput checks.
     */
    public static final int ORC_TYPE_ID_CARD = 1;//身份证
    public static final int ORC_TYPE_BANK_CARD = 2;//银行卡

    public HtLabelInfoView(Context context) {
        super(context);
        initView(context);
    }

    public HtLabelInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The fields must be assigned before initView, because initV reads mFirstCascadeModelList
     * while building rows; the other constructors leave it null and produce only the empty layout.
     */
    public HtLabelInfoView(Context context, FragmentManager fragmentManager, HtFirstCascadeModelList firstCascadeModelList) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.mFirstCascadeModelList = firstCascadeModelList;
        initView(context);
    }

    public HtLabelInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.finance_view_layout_ht_label_info, this);
        initV();
    }

    private void initV() {
        TextView tvItemName = findViewById(R.id.tv_item_name);
        mItemLayout = findViewById(R.id.item_layout);
        // With no model, nothing is filled in and item_layout stays empty, so getData later
        // returns null.
        if (mFirstCascadeModelList != null) {
            tvItemName.setText(mFirstCascadeModelList.name);
            TextViewUtils.setBoldText(tvItemName);
            if (mFirstCascadeModelList.secondCascadeModelList != null && mFirstCascadeModelList.secondCascadeModelList.size() > 0) {
                // An exception from any item ends the loop; rows already added stay on screen and
                // later items are not built.
                try {
                    for (int i = 0; i < mFirstCascadeModelList.secondCascadeModelList.size(); i++) {
                        final HtSecondCascadeModelList secondCascadeModelList = this.mFirstCascadeModelList.secondCascadeModelList.get(i);
                        // Items with any other itemType get no row, so child tags can skip
                        // indices: types [1, 7, 3] give rows tagged 0 and 2.
                        if (secondCascadeModelList.itemType == 1 || secondCascadeModelList.itemType == 2 || secondCascadeModelList.itemType == 6) {
                            addTypeSelect(secondCascadeModelList, i);
                        } else if (secondCascadeModelList.itemType == 3 || secondCascadeModelList.itemType == 4) {
                            addTypeInput(secondCascadeModelList, i);
                        } else if (secondCascadeModelList.itemType == 5) {
                            addTypeInput2(secondCascadeModelList, i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        initListener();
    }


    /**
     * Can be called after construction, since the listeners read mCommonHtImpl only when events
     * fire.
     */
    public void setImpl(CommonHtImpl mCommonHtImpl) {
        this.mCommonHtImpl = mCommonHtImpl;
    }

    /**
     * Copies on-screen values into the model in place and returns the same model object. For
     * select and date rows fieldValue takes the label's content tag and fieldValueContent its
     * visible text; for input and remark rows fieldValue takes the typed text. Example: a
     * multi-select row showing "A、B" with tags "1、2" stores fieldValue "1、2" and fieldValueContent
     * "A、B".
     */
    public HtFirstCascadeModelList getData() {
        if (mItemLayout != null && mItemLayout.getChildCount() > 0) {
            for (int i = 0; i < mItemLayout.getChildCount(); i++) {
                View view = mItemLayout.getChildAt(i);
                // The tag set during construction is the item's index in secondCascadeModelList,
                // so the child's position in the layout does not matter.
                int pos = (int) view.getTag();
                String fieldValue = "";
                final HtSecondCascadeModelList secondCascadeModelList = this.mFirstCascadeModelList.secondCascadeModelList.get(pos);
                if (secondCascadeModelList.itemType == 1 || secondCascadeModelList.itemType == 2 || secondCascadeModelList.itemType == 6) {
                    CommonTextLabelView mItemTextLabel = view.findViewById(R.id.item_text_label);

                    fieldValue = mItemTextLabel.getContentTag();
                    mFirstCascadeModelList.secondCascadeModelList.get(pos).fieldValueContent = mItemTextLabel.getContent();
                } else if (secondCascadeModelList.itemType == 3 || secondCascadeModelList.itemType == 4) {
                    CommonInputLabelView mItemInputLabel = view.findViewById(R.id.item_input_label);
                    fieldValue = mItemInputLabel.getContent();
                } else if (secondCascadeModelList.itemType == 5) {
                    ContainsEmojiEditText editBz = view.findViewById(R.id.edit_bz);
                    fieldValue = editBz.getText().toString();
                }
                // Written for each row, so a value the user cleared replaces the one the model
                // held before.
                mFirstCascadeModelList.secondCascadeModelList.get(pos).fieldValue = fieldValue;

            }
        }
        return mFirstCascadeModelList;
    }

    private void initListener() {

    }

    /**
     * Only reports the click to DSAgent.
     */
    @Override
    public void onClick(View v) {

        DSAgent.onClickView(v);
    }


    /**
     * Builds a tap-to-choose row. The label starts with fieldValueContent as its visible text and
     * fieldValue as its content tag, the same pair getData writes back.
     */
    private void addTypeSelect(final HtSecondCascadeModelList secondCascadeModelList, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_ht_type_one, null);
        final CommonTextLabelView mItemTextLabel = view.findViewById(R.id.item_text_label);
        mItemTextLabel.initData(secondCascadeModelList.fieldName, secondCascadeModelList.remind, secondCascadeModelList.fieldValueContent, true);
        mItemTextLabel.initContentTag(secondCascadeModelList.fieldValue);
        view.setTag(i);
        mItemLayout.addView(view);
        mItemTextLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // onChange fires before the lock check, so even a refused tap is reported as a
                // change.
                if (mCommonHtImpl != null) mCommonHtImpl.onChange();
                // A row is locked when isUpdate is 0 and the model already holds a value. The
                // check reads the model, not the label, so a value chosen in this session locks
                // the row only after getData has written it back.
                if (secondCascadeModelList.isUpdate == 0 && !TextUtils.isEmpty(secondCascadeModelList.fieldValue)) {
                    ToastUtil.showSingletonToasts("不可修改");
                    return;
                }
                // Types 1 and 2 need at least one option, or a data-error toast is shown; type 6
                // needs none because it opens a date picker.
                if (secondCascadeModelList.itemType == 1) {
                    if (secondCascadeModelList.optionModelList != null && secondCascadeModelList.optionModelList.size() > 0) {
                        showItemSelected(secondCascadeModelList, mItemTextLabel);
                    } else {
                        ToastUtil.showSingletonToasts("数据错误");
                    }
                } else if (secondCascadeModelList.itemType == 2) {
                    if (secondCascadeModelList.optionModelList != null && secondCascadeModelList.optionModelList.size() > 0) {
                        moreSelectedItem(secondCascadeModelList, mItemTextLabel);
                    } else {
                        ToastUtil.showSingletonToasts("数据错误");
                    }
                } else if (secondCascadeModelList.itemType == 6) {
                    // The picker is rebuilt on each tap so that its callback writes into this
                    // row's label.
                    initTimePicker(mItemTextLabel, secondCascadeModelList);
                    if (pvTime != null) pvTime.show();
                }
            }
        });
    }


    /**
     * Builds a text-entry row for types 3 and 4. It is editable when isUpdate is 1 or when no
     * value exists yet, the same lock rule as select rows; the scan icon shows for any non-zero
     * isOcr.
     */
    private void addTypeInput(final HtSecondCascadeModelList secondCascadeModelList, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_ht_type_three, null);
        final CommonInputLabelView mItemInputLabel = view.findViewById(R.id.item_input_label);
        mItemInputLabel.initData(secondCascadeModelList.fieldName, secondCascadeModelList.remind, secondCascadeModelList.fieldValue, secondCascadeModelList.unit);
        mItemInputLabel.setIconShow(secondCascadeModelList.isOcr != 0);

        mItemInputLabel.setInputEnable(secondCascadeModelList.isUpdate == 1 || TextUtils.isEmpty(secondCascadeModelList.fieldValue));
        // Type 3 gets the numeric keyboard, and the key listener limits entry to digits and dots,
        // which allows decimals such as 12.5.
        if (secondCascadeModelList.itemType == 3) {
            mItemInputLabel.setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入类型为数字输入法
            mItemInputLabel.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        }
        view.setTag(i);
        mItemLayout.addView(view);

        mItemInputLabel.initListener(new CommonInputLabelView.IconClickListener() {
            @Override
            public void onIconClickListener() {
                // Same lock rule as select rows, and again onChange fires before the check.
                if (mCommonHtImpl != null) mCommonHtImpl.onChange();
                if (secondCascadeModelList.isUpdate == 0 && !TextUtils.isEmpty(secondCascadeModelList.fieldValue)) {
                    ToastUtil.showSingletonToasts("不可修改");
                    return;
                }
                // The label passed on is a CommonInputLabelView, one of the two view kinds
                // setIdCard and setBankCardResult can fill. Non-zero isOcr values other than 1 and
                // 2 show the icon but start nothing here.
                if (secondCascadeModelList.isOcr == 1) {//身份证ocr
                    if (mCommonHtImpl != null) {
                        mCommonHtImpl.onIDCardOcrClick(HtLabelInfoView.this, mItemInputLabel);
                    }
                } else if (secondCascadeModelList.isOcr == 2) {//银行卡ocr
                    if (mCommonHtImpl != null) {
                        mCommonHtImpl.onBankOcrClick(HtLabelInfoView.this, mItemInputLabel);
                    }
                }

            }
        });

        mItemInputLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every text change in the field.
                if (mCommonHtImpl != null) mCommonHtImpl.onChange();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    /**
     * Builds a remark row for type 5: the field name, a hint that falls back to a default prompt
     * when remind is empty, and the saved text. Unlike the other row kinds, it has no lock check.
     */
    private void addTypeInput2(final HtSecondCascadeModelList secondCascadeModelList, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.finance_item_ht_type_five, null);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        ContainsEmojiEditText editBz = view.findViewById(R.id.edit_bz);
        TextView mTvCount = view.findViewById(R.id.tv_count);

        tvLabel.setText(secondCascadeModelList.fieldName);
        editBz.setHint(TextUtils.isEmpty(secondCascadeModelList.remind) ? "请输入" : secondCascadeModelList.remind);
        // The text is set before the watcher is attached, so loading saved text neither calls
        // onChange nor updates the counter.
        editBz.setText(TextUtils.isEmpty(secondCascadeModelList.fieldValue) ? "" : secondCascadeModelList.fieldValue);
        view.setTag(i);
        mItemLayout.addView(view);

        editBz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mCommonHtImpl != null) mCommonHtImpl.onChange();
                // The counter shows a fixed prompt when the box is empty and otherwise the length
                // over 800, e.g. 12 characters give "12/800".
                if (TextUtils.isEmpty(s)) {
                    mTvCount.setText("800字以内");
                } else {
                    mTvCount.setText(s.length() + "/800");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    /**
     * 展示 选择
     */
    private void showItemSelected(final HtSecondCascadeModelList secondCascadeModelList, final View view) {
        // Opens a single-choice bottom sheet over the item's options, passing the row's current
        // content as the selected text. Choosing closes the sheet and stores the entry's label as
        // the visible content and its tag as the content tag that getData saves. Outside taps and
        // the back key do not close the sheet.
        final List<ComBottomSheetData> comBottomSheetData = getComBottomSheetData(secondCascadeModelList.optionModelList);
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(mContext, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment dialogFragment) {
                dialogFragment.dismiss();
                ((CommonTextLabelView) view).initContent(comBottomSheetData.get(position).getLable());
                ((CommonTextLabelView) view).initContentTag(comBottomSheetData.get(position).getTag());
            }
        }).setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText(secondCascadeModelList.fieldName)
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        cusBottomSheetFragment.setListData(comBottomSheetData);
        cusBottomSheetFragment.setSelectText(((CommonTextLabelView) view).getContent());
        cusBottomSheetFragment.show(fragmentManager, CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Maps each option to a sheet entry built from optionValue and optionContent, keeping the
     * option order; a null or empty list gives an empty list.
     */
    private List<ComBottomSheetData> getComBottomSheetData(List<HtOptionModelList> optionModelList) {
        List<ComBottomSheetData> list = new ArrayList<>();
        if (optionModelList == null || optionModelList.size() == 0) {
            return list;
        }
        for (HtOptionModelList bean : optionModelList) {
            list.add(new ComBottomSheetData(bean.optionValue, bean.optionContent));
        }
        return list;
    }

    /**
     * 多选
     */
    private void moreSelectedItem(final HtSecondCascadeModelList secondCascadeModelList, final View view) {
        // Opens a multi-choice sheet. The row's current text is split on "、" to mark earlier
        // choices, which matches how the callback joins the chosen labels.
        final List<ComMoreSelectBottomSheetData> comMoreSelectBottomSheetData = getComMoreSelectBottomSheetData(secondCascadeModelList.optionModelList);
        NewMoreSelectBottomSheetFragment newMoreSelectBottomSheetFragment = new NewMoreSelectBottomSheetFragment.Builder(mContext, new NewMoreSelectBottomSheetFragment.OnOptionsSelectListener<ComMoreSelectBottomSheetData>() {
            @Override
            public void onOptionsSelect(List<Integer> pos, List<ComMoreSelectBottomSheetData> list, NewMoreSelectBottomSheetFragment dialogFragment) {
                StringBuilder strBuilder = new StringBuilder();
                StringBuilder strBuilderTag = new StringBuilder();
                // Labels and tags are each joined with "、" and the trailing separator is cut off,
                // e.g. tags "1" and "2" build "1、2、", which becomes "1、2".
                for (ComMoreSelectBottomSheetData bean : list) {
                    strBuilderTag.append(bean.getTag());
                    strBuilderTag.append("、");
                    strBuilder.append(bean.getLable());
                    strBuilder.append("、");
                }
                // An empty selection shows a fixed placeholder text and clears the tag, so getData
                // saves an empty fieldValue.
                if (strBuilderTag.length() > 0) {
                    ((CommonTextLabelView) view).initContent(strBuilder.toString().substring(0, strBuilder.toString().length() - 1));
                    ((CommonTextLabelView) view).initContentTag(strBuilderTag.toString().substring(0, strBuilderTag.toString().length() - 1));
                } else {
                    ((CommonTextLabelView) view).initContent("无");
                    ((CommonTextLabelView) view).initContentTag("");
                }
            }
        })
                .setTitleText(secondCascadeModelList.fieldName)
                .create();
        newMoreSelectBottomSheetFragment.setListData(comMoreSelectBottomSheetData);
        newMoreSelectBottomSheetFragment.setSelectedDataStr(StringUtils.onStringToList(((CommonTextLabelView) view).getContent(), "、"));
        newMoreSelectBottomSheetFragment.show(fragmentManager, BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Same mapping as getComBottomSheetData, for the multi-choice entry type.
     */
    private List<ComMoreSelectBottomSheetData> getComMoreSelectBottomSheetData(List<HtOptionModelList> optionModelList) {
        List<ComMoreSelectBottomSheetData> list = new ArrayList<>();
        if (optionModelList == null || optionModelList.size() == 0) {
            return list;
        }
        for (HtOptionModelList bean : optionModelList) {
            list.add(new ComMoreSelectBottomSheetData(bean.optionValue, bean.optionContent));
        }
        return list;
    }

    /**
     * Builds a year-month-day picker that starts at the current date. The visible content and the
     * content tag both get the same yyyy-MM-dd string, so fieldValue and fieldValueContent match
     * for date rows.
     */
    private void initTimePicker(final View view, final HtSecondCascadeModelList secondCascadeModelList) {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                ((CommonTextLabelView) view).initContent(new SimpleDateFormat("yyyy-MM-dd").format(date));
                ((CommonTextLabelView) view).initContentTag(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF444444)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .build();
    }


    /**
     * Fills a row with a scanned ID number. A null result, an empty number or a number equal to
     * idCardNull shows a failure toast instead. A valid number with a view of any other type
     * leaves the view unchanged and shows no toast.
     */
    public void setIdCard(View view, IDCardResult result) {

        if (result != null && !TextUtils.isEmpty(result.getIdNumber().toString()) && !idCardNull.equals(result.getIdNumber().toString())) {
            if (view instanceof CommonTextLabelView) {
                ((CommonTextLabelView) view).initContent(result.getIdNumber().toString());
            } else if (view instanceof CommonInputLabelView) {
                ((CommonInputLabelView) view).initContent(result.getIdNumber().toString());
            }
        } else {
            ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
        }
    }

    public void setBankCardResult(View view, BankCardResult result) {
        // Spaces from the scanned number are removed, e.g. "1234 5678" becomes "12345678". Views
        // of any other type are left unchanged. A failed scan (null) leaves the field as it is.
        if (result == null) {
            return;
        }
        if (view instanceof CommonTextLabelView) {
            ((CommonTextLabelView) view).initContent(result.getBankCardNumber().replaceAll(" ", ""));
        } else if (view instanceof CommonInputLabelView) {
            ((CommonInputLabelView) view).initContent(result.getBankCardNumber().replaceAll(" ", ""));
        }
    }

    /**
     * Performs the same write-back into the model as getData, for callers that do not need the
     * returned object.
     */
    public void getItemData() {

        if (mItemLayout != null && mItemLayout.getChildCount() > 0) {
            for (int i = 0; i < mItemLayout.getChildCount(); i++) {
                View view = mItemLayout.getChildAt(i);
                int pos = (int) view.getTag();
                String fieldValue = "";
                final HtSecondCascadeModelList secondCascadeModelList = this.mFirstCascadeModelList.secondCascadeModelList.get(pos);
                if (secondCascadeModelList.itemType == 1 || secondCascadeModelList.itemType == 2 || secondCascadeModelList.itemType == 6) {
                    CommonTextLabelView mItemTextLabel = view.findViewById(R.id.item_text_label);

                    fieldValue = mItemTextLabel.getContentTag();
                    mFirstCascadeModelList.secondCascadeModelList.get(pos).fieldValueContent = mItemTextLabel.getContent();
                } else if (secondCascadeModelList.itemType == 3 || secondCascadeModelList.itemType == 4) {
                    CommonInputLabelView mItemInputLabel = view.findViewById(R.id.item_input_label);
                    fieldValue = mItemInputLabel.getContent();
                } else if (secondCascadeModelList.itemType == 5) {
                    ContainsEmojiEditText editBz = view.findViewById(R.id.edit_bz);
                    fieldValue = editBz.getText().toString();
                }
                mFirstCascadeModelList.secondCascadeModelList.get(pos).fieldValue = fieldValue;

            }
        }
    }

}
