/*
 * Builds an alert dialog from a layout, with a title, an editable message field, an extra prompt
 * text and up to two buttons, all configured through chained setters. Call order matters:
 * construct with a Context, call builder() to inflate the views and create the Dialog, call the
 * setters, then call show(). The setters mostly record flags and text. show() runs setLayout,
 * which uses those flags to decide which title, message and buttons appear and which background
 * each button gets. Several setters dereference views created by builder() without a null check,
 * so calling them earlier fails.
 */
package com.belrario.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.JLog;
import com.belrario.utils.Res;

/**
 * 这个组件主要包含一个header　和　content, 还有确定／取消按钮
 */
public class IOSAlertDialog {
    private Dialog dialog;
    private TextView txt_title;
    protected EditText txt_msg;
    private TextView prompt_content;
    private Button btn_neg;
    private Button btn_pos;
    private ImageView img_line;
    private Display display;
    private Context context;
    /**
     * These flags are set by the setters and read in setLayout at show time; showMsg changes
     * through setShowMsg or a subclass, never through setMsg.
     */
    public boolean showTitle = false;
    protected boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    /**
     * Defaults to true, and it controls the divider between the buttons only when both buttons are
     * shown.
     */
    private boolean imgShow = true;
    /**
     * Kept apart from the view so it can be set before builder(), which applies it when it creates
     * prompt_content.
     */
    private String prompt_content_value;
    /**
     * Holds an arbitrary caller payload that the dialog itself never reads.
     */
    private Object data;//存放需要的数据
    private Res res;
    /**
     * Default labels loaded once in the Context constructor and used when a button or title is
     * given the empty string.
     */
    private String okStr;
    private String cancelStr;
    private String warmStr;

    public Dialog getDialog() {
        return dialog;
    }

    public String getPrompt_content_value() {
        return prompt_content_value;
    }

    public IOSAlertDialog setPrompt_content_value(String prompt_content_value) {
        this.prompt_content_value = prompt_content_value;
        // Updates the view only after builder() has created it; before that point, builder applies
        // the stored value.
        if(prompt_content!=null) {
            prompt_content.setText(prompt_content_value);
        }
        return this;
    }

    public boolean isShow() {
        // Requires builder() to have run first, since dialog is created there.
        return dialog.isShowing();
    }

    private LinearLayout lLayout_bg;

    /**
     * Leaves context, display and the default labels null, so builder() needs an instance made
     * with the Context constructor.
     */
    public IOSAlertDialog() {
    }

    public boolean isShowMsg() {
        return showMsg;
    }

    public void setShowMsg(boolean showMsg) {
        this.showMsg = showMsg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public IOSAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Stores the default display so that builder() can size the dialog width from it.
        display = windowManager.getDefaultDisplay();

        res = Res.getInstance();
        okStr = res.getString(R.string.str_determine);
        cancelStr = res.getString(R.string.str_cancel);
        warmStr =  res.getString(R.string.str_warm_prompt);
    }

    public IOSAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alertdialog, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        // The title, message field, both buttons and the divider all start GONE, and setLayout
        // later makes the needed ones visible.
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = (EditText) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Not cancelable by default, so the back key and outside touches do not close the dialog
        // until setCancelable(true) is called.
        dialog.setCancelable(false);
        prompt_content = (TextView) view.findViewById(R.id.prompt_content);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        // Applies any prompt text stored before builder(). The background width set above is 85%
        // of the display width; for example, 1080 px becomes 918 px after the int cast.
        prompt_content.setText(prompt_content_value);

        StatisticsTools.initDialog(dialog);
        return this;
    }

    public IOSAlertDialog setTitle(String title) {
        showTitle = true;
        // Only the exact empty string falls back to the warm prompt label; null goes to setText as
        // it is, and showTitle is set in either case.
        if ("".equals(title)) {
            txt_title.setText(warmStr);
        } else
            txt_title.setText(title);
        return this;
    }

    public IOSAlertDialog setMsg(String msg) {
        // Fills the editable field but does not set showMsg, so the field stays hidden at show
        // time unless setShowMsg(true) was called.
        txt_msg.setText(msg);
        return this;
    }

    public String getMsg() {
        // Returns the field's current text, including anything the user typed.
        return txt_msg.getText().toString();
    }

    public IOSAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public IOSAlertDialog setPositiveButton(String text,
            final View.OnClickListener listener) {
        showPosBtn = true;
        // An empty string uses the default OK label loaded in the constructor.
        if ("".equals(text)) {
            btn_pos.setText(okStr);
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    JLog.i("IOSAlertDialog", "失去焦点");
                    btn_pos.findFocus();
                }
            }
        });
        // Dismisses before calling the listener. The listener is called without a null check, so
        // it must not be null.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DSAgent.onClickView(v);

                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    public IOSAlertDialog setNegativeButton(String text,
            final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText(cancelStr);
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Uses the same order as the positive button, dismissing first and then calling a
                // listener that must not be null.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    private void setLayout() {
        // When neither a title nor a message is flagged, the title shows the warm prompt text so
        // the dialog still has a header.
        if (!showTitle && !showMsg) {
            txt_title.setText(warmStr);
            txt_title.setVisibility(View.VISIBLE);
        }

        // 如果没有内容提示
        if(TextUtils.isEmpty(prompt_content_value)){
            prompt_content.setVisibility(View.GONE);
        }else{
            prompt_content.setVisibility(View.VISIBLE);
        }
        // The title shows when it was set or when no message is flagged; with only a message
        // flagged, the title hides.
        if (showTitle || !showMsg) {
            txt_title.setVisibility(View.VISIBLE);
        } else {
            txt_title.setVisibility(View.GONE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        } else {
            txt_msg.setVisibility(View.GONE);
        }

        // With no button set, a default OK button with the single-button background appears, and
        // tapping it only dismisses the dialog.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText(okStr);
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);

            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DSAgent.onClickView(v);

                    dialog.dismiss();
                }
            });
        }

        // With two buttons, the negative one takes the left background and the positive one the
        // right, and the divider shows only when imgShow is true.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
            if (imgShow) {
                img_line.setVisibility(View.VISIBLE);
            } else {
                img_line.setVisibility(View.GONE);
            }
        }

        // When exactly one button was set, that button takes the single-button background.
        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public void show() {
        // setLayout runs before the finishing check, and show() is skipped for an Activity that is
        // finishing, since adding a window for it can fail.
        setLayout();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        dialog.show();
    }

    public IOSAlertDialog setMsgColor(String colosStr){
        if(prompt_content!=null) {
            // These color setters do nothing before builder(), and Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            prompt_content.setTextColor(Color.parseColor(colosStr));
        }
        return this;
    }

    public IOSAlertDialog setTitleColor(String colosStr){
        if(txt_title!=null) {
            txt_title.setTextColor(Color.parseColor(colosStr));
        }
        return this;
    }

    public IOSAlertDialog setNegativeButtonColor(String color){
        if(btn_neg!=null) {
            btn_neg.setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public IOSAlertDialog setPositiveButtonColor(String color){
        if(btn_pos!=null) {
            btn_pos.setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public IOSAlertDialog setShowImgLine(boolean isShow){
        // Read only in setLayout when both buttons are shown, so it must be set before show() is
        // called.
        imgShow = isShow;
        return this;
    }

    public IOSAlertDialog setTitleGravity(int gravity) {
        if (txt_title != null) {
            txt_title.setGravity(gravity);
        }
        return this;
    }

    public IOSAlertDialog setMsgGravity(int gravity) {
        // Sets gravity on prompt_content, the prompt text, and not on the editable message field
        // txt_msg.
        if (prompt_content != null) {
            prompt_content.setGravity(gravity);
        }
        return this;
    }
}
