/*
 * A multi-choice row with the same title, two labelled check boxes and divider as the
 * single-choice row, but here the two boxes are independent and both may be checked. getContent
 * encodes the pair as "1", "2", "3" for both, or "" for neither, and initContent reverses that
 * encoding. The listener receives 1 or 2 on every change to a box, whether it was checked or
 * unchecked. A receiver must therefore read getContent to learn the real state.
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

/**
 * @包名: com.belrario.finance.e_contract_trade.ui.view
 * @描述: 告知书多选框
 */
public class GaoZhiShuDuoXuanView extends LinearLayout {
    private RelativeLayout checkLayout;
    private CheckBox cheboxYes;
    private TextView textYes;
    private CheckBox cheboxNo;
    private TextView textNo;
    private View line;
    private TextView title;
    private Context context;
    private View view;

    public GaoZhiShuDuoXuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public GaoZhiShuDuoXuanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflates view_gzs_duoxuan and wires it the same way as the single-choice row, but without
     * bolding or any clearing between the two boxes.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        view = View.inflate(context, R.layout.view_gzs_duoxuan, null);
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
                    // Fires whether the box was just checked or just unchecked, and the new state
                    // is not passed along.
                    if (chexboxListener != null) {
                        chexboxListener.chexbox(1);
                    }
                }
            });

            cheboxNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (chexboxListener != null) {
                        chexboxListener.chexbox(2);
                    }
                }
            });

            textYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Toggling through setChecked routes label taps through the change listener,
                    // so the callback fires for them too.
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


            // Both attribute flags may be true here and both boxes stay checked. No listener is
            // registered yet, so setting them reports nothing.
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.finance_GaozhishuItemLayout);
            String titleText = styledAttributes.getString(R.styleable.finance_GaozhishuItemLayout_finance_title_text);
            title.setText(titleText);
            boolean chexbox = styledAttributes.getBoolean(R.styleable.finance_GaozhishuItemLayout_finance_chexbox_yes, false);
            cheboxYes.setChecked(chexbox);
            boolean chexbox1 = styledAttributes.getBoolean(R.styleable.finance_GaozhishuItemLayout_finance_chexbox_no, false);
            cheboxNo.setChecked(chexbox1);
            boolean show = styledAttributes.getBoolean(R.styleable.finance_GaozhishuItemLayout_finance_line_show, true);
            if (show) {
                line.setVisibility(VISIBLE);
            } else {
                line.setVisibility(GONE);
            }
            styledAttributes.recycle();
        }
    }


    /**
     * 获取选中的item标签
     *
     * @return 1 是 2 否 3 全选
     */
    public String getContent() {
        if (cheboxYes != null && cheboxNo != null) {
            // The both-checked case must be tested first, or the yes-only branch would hide "3".
            if (cheboxYes.isChecked() && cheboxNo.isChecked()) {
                return "3";
            } else if (cheboxYes.isChecked()) {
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
        // Each box is set on its own, so isYes and isNo both true leaves both checked. A
        // setChecked call that does not change a box's state triggers no callback.
        if (title == null) {
            return;
        }
        title.setText(titleText);
        cheboxYes.setChecked(isYes);
        cheboxNo.setChecked(isNo);
    }

    /**
     * 初始化选中item
     *
     * @param content 1 是 2 否 3 全选
     */
    public void initContent(String content) {
        // Example: "3" checks both boxes, and "2" clears yes and checks no. Any other non-empty
        // string clears both.
        if (TextUtils.isEmpty(content)) {
            cheboxYes.setChecked(false);
            cheboxNo.setChecked(false);
        } else if (content.equals("3")) {
            cheboxYes.setChecked(true);
            cheboxNo.setChecked(true);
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
     * Only one listener is held, and each call replaces it. Null stops the callbacks.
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
    public void initDuoxuanData(String textI, String textII) {
        textNo.setText(textII);
        textYes.setText(textI);
    }


}
