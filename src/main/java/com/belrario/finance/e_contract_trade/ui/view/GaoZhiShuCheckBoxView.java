/*
 * A yes/no row of a title, two check boxes with tappable text labels, and a divider, where the
 * boxes act as a pair and checking one unchecks the other. Construction inflates the layout and
 * wires the listeners, then applies XML attributes for the title, the starting checked states and
 * whether the divider shows. Callers read the choice as an int through getChexBox or as a string
 * through getContent. They set it through initData or initContent. A registered ChexboxListener
 * hears 1 or 2 each time a box becomes checked. Label taps toggle their box and so pass through
 * the same change listeners as direct taps.
 */
package com.belrario.finance.e_contract_trade.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

/**
 * @包名: com.belrario.finance.e_contract_trade.ui.view
 * @描述: 告知书选择框
 */
public class GaoZhiShuCheckBoxView extends LinearLayout {
    private RelativeLayout checkLayout;
    private CheckBox cheboxYes;
    private TextView textYes;
    private CheckBox cheboxNo;
    private TextView textNo;
    private View line;
    private TextView title;

    private Context context;
    private View view;

    /**
     * When true, checking one box leaves the other as it is, so both can be checked at once.
     */
    private boolean isDuoXuan = false;


    public GaoZhiShuCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public GaoZhiShuCheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflates view_gzs_chexbox with no parent and adds it as a child, so every field lookup and
     * listener below depends on that inflated view. If inflation yields null, the fields stay
     * null; getChexBox and getContent cover that case by returning 0 or an empty string.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        view = View.inflate(context, R.layout.view_gzs_chexbox, null);
        if (view != null) {
            addView(view);
            cheboxYes = view.findViewById(R.id.chebox_yes);
            textYes = view.findViewById(R.id.text_yes);
            cheboxNo = view.findViewById(R.id.chebox_no);
            textNo = view.findViewById(R.id.text_no);
            line = view.findViewById(R.id.line);
            title = view.findViewById(R.id.title);
            checkLayout = view.findViewById(R.id.check_layout);

            // 设置是是否选中
            cheboxYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to checked bolds the text and notifies the listener, so
                    // unchecking a box is silent apart from removing its bold style.
                    if (cheboxYes.isChecked()) {
                        TextViewUtils.setBoldText(cheboxYes, true);
                        if (chexboxListener != null) {
                            chexboxListener.chexbox(1);
                        }
                        if (isDuoXuan) {

                        } else {
                            // Unchecking the other box fires that box's own listener, which only
                            // takes its bold style away. For example, with no checked, tapping yes
                            // sends 1 to the listener, unchecks no, and leaves only yes bold and
                            // checked.
                            cheboxNo.setChecked(false);
                        }
                    } else {
                        TextViewUtils.setBoldText(cheboxYes, false);
                    }
                }
            });
            cheboxNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (cheboxNo.isChecked()) {
                        TextViewUtils.setBoldText(cheboxNo, true);
                        if (chexboxListener != null) {
                            chexboxListener.chexbox(2);
                        }
                        if (isDuoXuan) {

                        } else {
                            cheboxYes.setChecked(false);
                        }
                    } else {
                        TextViewUtils.setBoldText(cheboxNo, false);
                    }
                }
            });
            textYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Toggles through setChecked rather than changing any state directly, so the
                    // change listener above still applies bolding, the callback and the
                    // exclusivity.
                    cheboxYes.setChecked(!cheboxYes.isChecked());
                }
            });
            textNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    cheboxNo.setChecked(!cheboxNo.isChecked());
                }
            });


            // The attributes are applied after the listeners are attached, so a true
            // finance_chexbox_yes already makes the yes text bold. chexboxListener is still null
            // at this point, so nothing is reported. If both yes and no attributes are true, no is
            // set second and unchecks yes.
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.finance_GaozhishuItemLayout);
            String titleText = styledAttributes.getString(R.styleable.finance_GaozhishuItemLayout_finance_title_text);
            title.setText(titleText);
            boolean chexbox = styledAttributes.getBoolean(R.styleable.finance_GaozhishuItemLayout_finance_chexbox_yes, false);
            cheboxYes.setChecked(chexbox);
            boolean chexbox1 = styledAttributes.getBoolean(R.styleable.finance_GaozhishuItemLayout_finance_chexbox_no, false);
            cheboxNo.setChecked(chexbox1);
            boolean show = styledAttributes.getBoolean(R.styleable.finance_GaozhishuItemLayout_finance_line_show, true);
            styledAttributes.recycle();
            if (show) {
                line.setVisibility(VISIBLE);
            } else {
                line.setVisibility(GONE);
            }
        }
    }

    /**
     * 获取chexbox的item标签
     *
     * @return 1（是）  2（否）  0 没选择
     */
    public int getChexBox() {
        // Yes is checked first and wins. The result is 1 for yes, 2 for no, and 0 for no choice or
        // when the boxes were never found.
        if (cheboxYes != null && cheboxNo != null) {
            if (cheboxYes.isChecked()) {
                return 1;
            } else if (cheboxNo.isChecked()) {
                return 2;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 获取chexbox的item标签
     *
     * @return 内容
     */
    public String getContent() {
        // Uses the same order as getChexBox but returns "1", "2" or "" for no choice. These are
        // the same strings that initContent accepts.
        if (cheboxYes != null && cheboxNo != null) {
            if (cheboxYes.isChecked()) {
                return "1";
            } else if (cheboxNo.isChecked()) {
                return "2";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }


    /**
     * 初始化数据
     *
     * @param titleText
     * @param isYes
     * @param isNo
     */

    public void initData(String titleText, boolean isYes, boolean isNo) {
        // A null title means the layout was never inflated, so the method returns before touching
        // the boxes. Passing true for both checks yes and then no, and the no listener then clears
        // yes.
        if (title == null) {
            return;
        }
        title.setText(titleText);
        cheboxYes.setChecked(isYes);
        cheboxNo.setChecked(isNo);
    }

    /**
     * 设置不可点击
     */
    public void setFouse() {
        // Only user interaction is blocked. The checked state stays as it is, and initContent or
        // initData can still change it from code.
        cheboxYes.setEnabled(false);
        cheboxNo.setEnabled(false);
        textYes.setEnabled(false);
        textNo.setEnabled(false);
    }

    /**
     * 初始化选中item
     *
     * @param content  1 是 2 否
     */
    public void initContent(String content) {
        // "1" checks yes and "2" checks no. Any other non-empty string clears both boxes. The
        // listener fires for whichever box turns checked.
        if (TextUtils.isEmpty(content)) {
            cheboxYes.setChecked(false);
            cheboxNo.setChecked(false);
        } else {
            cheboxYes.setChecked(content.equals("1"));
            cheboxNo.setChecked(content.equals("2"));

        }
    }

    /**
     * 提供选择框点击监听器
     */

    private ChexboxListener chexboxListener;

    /**
     * Only one listener is held, and each call replaces it. Passing null stops the callbacks.
     */
    public void initChexboxListener(ChexboxListener listener) {
        chexboxListener = listener;
    }

    public interface ChexboxListener {
        void chexbox(int position);
    }

    /**
     * The first argument labels the yes box and the second labels the no box.
     */
    public void initChexBoxData(String textI, String textII) {
        textNo.setText(textII);
        textYes.setText(textI);
    }


}
