/*
 * Labelled pair of Yes/No check boxes configured from XML attributes, acting either as a radio
 * pair or as two independent boxes. initView inflates the layout, installs listeners that keep the
 * pair consistent, then applies the title, radio flag, initial checks, box texts, label width and
 * divider visibility from the styleable. Each state change is reduced by onCheckChange to an int
 * code from 0 to 3 and passed to the listener set through initCheckBoxListener, while getCheckBox
 * and initContent read and write the same state as string codes.
 */
package com.belrario.basicui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.utils.TextViewUtils;

/**
 * 描述：通用两个checkbox(是 和否) with label
 */
public class CommonCheckBoxLabelView extends LinearLayout {
    private CheckBox checkboxYes, checkboxNo;
    private TextView title;
    private View line;
    private Context context;
    private View view;
    private CheckBoxListener mCheckBoxListener;
    /**
     * String codes match onCheckChange's ints: "1" Yes, "2" No, "3" both; getCheckBox returns an
     * empty string rather than NULL when neither is checked.
     */
    public static final String YES = "1";
    public static final String NO = "2";
    public static final String ALL = "3";
    public static final String NULL = "0";
    /**
     * Defaults to true and is overwritten from the XML attribute before the initial checked states
     * are applied.
     */
    private boolean isRadio = true;

    public CommonCheckBoxLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommonCheckBoxLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        view = inflate(context, R.layout.view_common_check_box_label, null);
        if (null != view) {
            addView(view);
            checkboxYes = (CheckBox) view.findViewById(R.id.chebox_yes);
            checkboxNo = (CheckBox) view.findViewById(R.id.chebox_no);
            line = view.findViewById(R.id.line);
            title = (TextView) view.findViewById(R.id.title);

            checkboxYes.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // In radio mode checking Yes unchecks No, and unchecking Yes while No is also
                    // unchecked re-checks Yes at once, so once either box is checked tapping
                    // cannot empty the pair. Example: Yes checked, user taps No; the No listener
                    // unchecks Yes, this branch sees No already checked, takes the else path and
                    // reports 2, then the No listener reports 2 again, so the callback hears the
                    // same code twice.
                    if (isChecked) {
                        TextViewUtils.setBoldText(checkboxYes,true);
                        if (isRadio) {
                            checkboxNo.setChecked(false);
                        }
                        onCheckChange();
                    } else {
                        if (isRadio && !checkboxNo.isChecked()) {
                            checkboxYes.setChecked(true);
                        } else {
                            TextViewUtils.setBoldText(checkboxYes,false);
                            onCheckChange();
                        }
                    }
                }
            });

            checkboxNo.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Same rules as the Yes listener with roles swapped; in the unchecked branch
                    // the callback fires before the bold style is cleared, the reverse of the Yes
                    // side.
                    if (isChecked) {
                        TextViewUtils.setBoldText(checkboxNo,true);
                        if (isRadio) {
                            checkboxYes.setChecked(false);
                        }
                        onCheckChange();
                    } else {
                        if (isRadio && !checkboxYes.isChecked()) {
                            checkboxNo.setChecked(true);
                        } else {
                            onCheckChange();
                            TextViewUtils.setBoldText(checkboxNo,false);
                        }
                    }
                }
            });

            // The listeners are already attached, so the setChecked calls below run them;
            // mCheckBoxListener is still null during construction, so no callback is made.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.common_check_box_label_view);
            title.setText(ta.getString(R.styleable.common_check_box_label_view_common_check_box_label_title_text));
            // Read before the initial checks so the radio rule applied to them follows the XML;
            // with radio on and both attributes true, checking No unchecks Yes, leaving only No
            // checked.
            isRadio = ta.getBoolean(R.styleable.common_check_box_label_view_common_check_box_label_radio, true);
            checkboxYes.setChecked(ta.getBoolean(R.styleable.common_check_box_label_view_common_check_box_label_checkbox_yes, false));
            checkboxNo.setChecked(ta.getBoolean(R.styleable.common_check_box_label_view_common_check_box_label_checkbox_no, false));

            if (!TextUtils.isEmpty(ta.getString(R.styleable.common_check_box_label_view_common_check_box_label_checkbox_yes_text))) {
                checkboxYes.setText(ta.getString(R.styleable.common_check_box_label_view_common_check_box_label_checkbox_yes_text));
            }
            // A width of 0 or less, including an absent attribute, keeps the layout's own width.
            float labelWidth = ta.getDimension(R.styleable.common_check_box_label_view_common_check_box_label_title_with, 0);
            if (labelWidth > 0) {
                title.setWidth((int)labelWidth);
            }
            if (!TextUtils.isEmpty(ta.getString(R.styleable.common_check_box_label_view_common_check_box_label_checkbox_no_text))) {
                checkboxNo.setText(ta.getString(R.styleable.common_check_box_label_view_common_check_box_label_checkbox_no_text));
            }
            boolean showLine = ta.getBoolean(R.styleable.common_check_box_label_view_common_check_box_label_line_show, true);
            // Recycled after the last attribute read; the styleable values must not be read after
            // this.
            ta.recycle();
            if (showLine) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }

        }
    }

    /**
     * In radio mode the listeners keep at most one box checked and Yes is tested first; with radio
     * off both checked gives 3, and neither checked gives 0 in both modes.
     */
    private void onCheckChange() {
        int result = 0;
        if (isRadio) {
            if (checkboxYes.isChecked()) {
                result = 1;
            } else if (checkboxNo.isChecked()) {
                result = 2;
            } else {
                result = 0;
            }
        } else {
            if (checkboxYes.isChecked() && checkboxNo.isChecked()) {
                result = 3;
            } else if (checkboxYes.isChecked()) {
                result = 1;
            } else if (checkboxNo.isChecked()) {
                result = 2;
            } else {
                result = 0;
            }
        }

        if (mCheckBoxListener != null) {
            mCheckBoxListener.onCheckbox(result);
        }
    }

    /**
     * Unlike onCheckChange this ignores isRadio and reports both boxes as they are; the null check
     * covers an inflation that returned null.
     */
    public String getCheckBox() {
        if (checkboxYes == null || checkboxNo == null) {
            return "";
        }
        /*
   * 状态 1：是；2：否；3：都勾；
   * 都未勾选返回空串
   * */
        String ycommission;

        if (checkboxYes.isChecked() && checkboxNo.isChecked()) {
            ycommission = ALL;
        } else if (checkboxYes.isChecked()) {
            ycommission = YES;
        } else if (checkboxNo.isChecked()) {
            ycommission = NO;
        } else {
            ycommission = "";
        }
        return ycommission;
    }

    /**
     * 初始化赋值
     *
     * @param titleText      标题
     * @param checkboxYesCb 是否被选中
     * @param checkboxNoCb  是否被选中
     */
    public void initData(String titleText, boolean checkboxYesCb, boolean checkboxNoCb) {
        // title is null only when inflation returned null, and then the boxes are null too, so
        // nothing is set.
        if (title == null) {
            return;
        }
        title.setText(titleText);
        // Each setChecked runs the listeners, so the radio rule and callback apply; in radio mode
        // passing true for both ends with only No checked.
        checkboxYes.setChecked(checkboxYesCb);
        checkboxNo.setChecked(checkboxNoCb);
    }

    /**
     * Disables both boxes together; setChecked from code still works on disabled boxes and still
     * fires the listeners.
     */
    public void setCheckBoxEnabled(boolean enabled) {
        checkboxYes.setEnabled(enabled);
        checkboxNo.setEnabled(enabled);
    }

    /**
     * An unknown, null or NULL state clears both boxes, but in radio mode clearing a checked box
     * whose partner is unchecked is reversed by its listener, so that box stays checked; ALL in
     * radio mode leaves only No checked.
     */
    public void initContent(String state) {
        if (YES.equals(state)) {
            checkboxYes.setChecked(true);
            checkboxNo.setChecked(false);
        } else if (NO.equals(state)) {
            checkboxYes.setChecked(false);
            checkboxNo.setChecked(true);
        } else if (ALL.equals(state)) {
            checkboxYes.setChecked(true);
            checkboxNo.setChecked(true);
        } else {
            checkboxYes.setChecked(false);
            checkboxNo.setChecked(false);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it and null stops the callbacks.
     */
    public void initCheckBoxListener(CheckBoxListener checkBoxListener) {
        this.mCheckBoxListener = checkBoxListener;
    }

    public interface CheckBoxListener {
        void onCheckbox(int checkedType);
    }

    /**
     * Replaces any box text applied from the XML attributes.
     */
    public  void initCheckBoxText(String textYes,String textNo){
        checkboxYes.setText(textYes);
        checkboxNo.setText(textNo);
    }

}
