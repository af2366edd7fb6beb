/*
 * Shows a modal tip dialog with a title, a scrollable message and cancel and OK buttons, all built
 * from a layout inside the constructor. Callers configure text, colors, gravity and visibility
 * through setters after construction, then show it. A single OnDialogBtnListener receives 0 for
 * cancel and 1 for OK, and the dialog dismisses after either tap. The back key is consumed unless
 * it has been enabled, and the close icon dismisses the dialog without notifying the listener.
 */
package com.belrario.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.TextViewUtils;

/**
 * 通用dialog
 */
public class BasicTipDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so that setSingleBtn can load the default OK label from string resources.
     */
    private Context mContext;

    private TextView mDialogTvMsg;
    private TextView mDialogTvOk;
    private TextView mDialogTvCancel;
    private TextView mDialogTvTitle;
    private ImageView closedialog;
    private View v_line;

    private OnDialogBtnListener onDialogBtnListener;
    /**
     * Defaults to false, so the key listener consumes back presses and the back key cannot close
     * the dialog until setEanbleBackKey(true) is called.
     */
    private boolean isEanbleBackKey = false;

    public interface OnDialogBtnListener {
        /**
         * txtCode is 0 when cancel was tapped and 1 for OK; the dialog dismisses right after this
         * returns.
         */
        void onClick(int txtCode, BasicTipDialog dialog);
    }

    public BasicTipDialog(@NonNull Context context) {
        // The style must go to the superclass constructor; initDialog then sets the content view,
        // so every view field is assigned once construction finishes.
        super(context, R.style.MyDialogStyle);
        initDialog(context);
    }

    private void initDialog(Context ctx) {
        mContext = ctx;
        setContentView(R.layout.basic_tip_dialog);

        // Sets the dim level to 0.65, and the FLAG_DIM_BEHIND added below makes the window behind
        // the dialog dim at that amount.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.dimAmount = 0.65f;
        getWindow().setAttributes(params);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogTvMsg = (TextView) findViewById(R.id.dialog_tv_msg);
        // Lets the message text scroll when it is longer than the view can show.
        mDialogTvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        mDialogTvCancel = (TextView) findViewById(R.id.dialog_tv_cancel);
        mDialogTvOk = (TextView) findViewById(R.id.dialog_tv_ok);
        mDialogTvTitle = (TextView) findViewById(R.id.dialog_tv_title);
        closedialog = (ImageView) findViewById(R.id.closedialog);
        v_line = findViewById(R.id.v_line);

        //字体加粗
        TextViewUtils.setBoldText(mDialogTvTitle);

        mDialogTvCancel.setOnClickListener(this);
        mDialogTvOk.setOnClickListener(this);
        // The close icon dismisses directly and never calls onDialogBtnListener, so callers get no
        // 0 or 1 code for this path.
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                dismiss();
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key and keeps the dialog open; other keys, and
                // back once it is enabled, fall through to default handling.
                if(keyCode == KeyEvent.KEYCODE_BACK && !isEanbleBackKey){
                    return true;
                }else{
                    return false;
                }
            }
        });

        StatisticsTools.initDialog(this);
    }

    /**
     * 设置对话框的信息
     *
     * @param msg
     */
    public void setMsg(String msg) {
        // A null or empty message hides the message view instead of showing empty text.
        if (!TextUtils.isEmpty(msg)) {
            mDialogTvMsg.setText(msg);
            mDialogTvMsg.setVisibility(View.VISIBLE);
        } else {
            mDialogTvMsg.setVisibility(View.GONE);
        }
    }


    public void setMsgFromHtml(Spanned spanned) {

        // Unlike setMsg, this shows whatever Spanned it is given, even an empty one, and makes the
        // view visible.
        if (mDialogTvMsg != null) {
            mDialogTvMsg.setText(spanned);
            mDialogTvMsg.setVisibility(View.VISIBLE);
        }
    }

    public void showClosedialog() {
        closedialog.setVisibility(View.VISIBLE);
    }


    /**
     * 设置对话框消息的颜色
     *
     * @param color
     */
    public void setMsgColor(int color) {
        mDialogTvMsg.setTextColor(color);
    }

    /**
     * 设置对话框的信息 支持富文本
     *
     * @param msg
     */
    public void setHtmlMsg(String msg) {
        // A null or empty string leaves the previous text in place and does not change visibility,
        // so a message hidden by setMsg stays hidden.
        if (!TextUtils.isEmpty(msg)) {
            mDialogTvMsg.setText(Html.fromHtml(msg));
        }
    }

    public void setMsgGravity(int gravity) {
        mDialogTvMsg.setGravity(gravity);
    }

    /**
     * 设置对话框的标题
     *
     * @param title
     */
    public void setMytitle(String title) {
        // Null or empty titles are ignored, which leaves the title text and visibility as they
        // were.
        if (!TextUtils.isEmpty(title)) {
            mDialogTvTitle.setVisibility(View.VISIBLE);
            mDialogTvTitle.setText(title);
        }
    }

    /**
     * 设置对话框的标题
     *
     * @param title
     */
    public void setMytitle(String title, boolean isTitleBold) {
        if (!TextUtils.isEmpty(title)) {
            mDialogTvTitle.setVisibility(View.VISIBLE);
            mDialogTvTitle.setText(title);

            TextViewUtils.setBoldText(mDialogTvTitle, isTitleBold);
        }
    }

    public void setTitleColor(int color) {
        mDialogTvTitle.setTextColor(color);
    }

    public void setMytitleGravity(int gravity) {
        mDialogTvTitle.setGravity(gravity);
    }

    public void setMsgGone() {
        mDialogTvMsg.setVisibility(View.GONE);
    }

    public void setOnDialogBtnListener(OnDialogBtnListener listener) {
        onDialogBtnListener = listener;
    }

    /**
     * 设置cancel按钮上的文字
     *
     * @param txt
     */
    public void setCancelText(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            mDialogTvCancel.setText(txt);
        }
    }

    /**
     * 设置确定按钮上的文字
     *
     * @param txt
     */
    public void setOkText(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            mDialogTvOk.setText(txt);
        }
    }

    /**
     * 设置确定按钮文字颜色
     *
     * @param color
     */
    public void setOkTextColor(int color) {
        mDialogTvOk.setTextColor(color);
    }

    /**
     * 设置确定按钮文字顔色
     *
     * @param color 颜色字符串
     */
    public void setOkTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the same
        // holds for the other String color setters here.
        mDialogTvOk.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置确定按钮背景色
     *
     * @param color 颜色字符串
     */
    public void setOkTextBgColor(String color) {
        mDialogTvOk.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 设置取消按钮文字颜色
     *
     * @param color
     */
    public void setCancelTextColor(int color) {
        mDialogTvCancel.setTextColor(color);
    }

    /**
     * 设置取消按钮文字顔色
     *
     * @param color 颜色字符串
     */
    public void setCancelTextColor(String color) {
        mDialogTvCancel.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置OK按钮是否可见
     *
     * @param visibility
     */
    public void setOkVisibility(int visibility) {
        mDialogTvOk.setVisibility(visibility);
        // Looks up the same divider held in v_line, so the divider shows and hides together with
        // the OK button.
        findViewById(R.id.v_line).setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Each click goes to DSAgent.onClickView first and is then mapped to a code, 0 for cancel
        // and 1 for OK; with no listener set, the tap simply dismisses.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.dialog_tv_cancel) {
            if (onDialogBtnListener != null) {
                onDialogBtnListener.onClick(0, this);
            }
        } else if (v.getId() == R.id.dialog_tv_ok) {
            if (onDialogBtnListener != null) {
                onDialogBtnListener.onClick(1, this);
            }
        }
        // Dismiss runs after the listener for both buttons, so the listener still sees the dialog
        // as showing when it is called.
        dismiss();
    }

    /**
     * 只有一个按钮
     *
     * @param isSingle 是否单个按钮
     */
    public void setSingleBtn(boolean isSingle) {
        // Passing false does nothing, so it cannot bring back a cancel button hidden earlier.
        // Passing true hides cancel and the divider and resets the OK label to the default string,
        // which overwrites any earlier setOkText.
        if (isSingle) {
            mDialogTvCancel.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
            mDialogTvOk.setText(mContext.getString(R.string.dialog_txt_ok));
        }
    }

    /**
     * Exposes the OK TextView so callers can change it in ways the provided setters do not cover.
     */
    public TextView getmDialogTvOk() {
        return mDialogTvOk;
    }

    public void setEanbleBackKey(boolean eanbleBackKey) {
        isEanbleBackKey = eanbleBackKey;
    }

    /**
     * Has the same effect as setMsgGravity; both set gravity on the message view.
     */
    public void setTextGravity(int gravity) {
        mDialogTvMsg.setGravity(gravity);
    }
}
