/*
 * Generic message dialog with cancel and OK buttons plus an optional close icon, all bound in the
 * constructor by initDialog. Callers then adjust text, HTML, colors, gravity and visibility
 * through setters. The window dims what lies behind it. Cancel and OK go through onClick, which
 * reports index 0 or 1 to the listener and then always dismisses, while the close icon dismisses
 * without notifying it. The back key is swallowed unless setEanbleBackKey(true) is called.
 */
package com.belrario.basicui.widget;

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

import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.TextViewUtils;

public class BasicMyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mDialogTvTitle;
    private TextView mDialogTvMsg;
    private TextView mDialogTvCancel;
    private TextView mDialogTvOk;
    private View v_line;
    private OnDialogBtnListener onDialogBtnListener;
    private ImageView closedialog;
    /**
     * In this dialog, false means the back key is consumed and the dialog stays open; this is the
     * reverse of the same-named flag in the edit and progress dialogs.
     */
    private boolean isEanbleBackKey = false;

    public BasicMyDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        initDialog(context);
    }

    private void initDialog(Context context) {
        this.mContext = context;
        setContentView(R.layout.basic_view_dialog);
        // A dimAmount of 0.65 together with FLAG_DIM_BEHIND darkens the content behind the dialog
        // on a scale where 0 is no dimming and 1 is fully black.
        WindowManager.LayoutParams lp =getWindow().getAttributes();
        lp.dimAmount=0.65f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogTvMsg = (TextView) findViewById(R.id.dialog_tv_msg);
        // Lets a long message scroll inside the message view's bounds instead of stretching the
        // dialog.
        mDialogTvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        mDialogTvCancel = (TextView) findViewById(R.id.dialog_tv_cancel);
        mDialogTvOk = (TextView) findViewById(R.id.dialog_tv_ok);
        mDialogTvTitle = (TextView) findViewById(R.id.dialog_tv_title);
        closedialog = (ImageView) findViewById(R.id.closedialog);
        v_line = findViewById(R.id.v_line);
        // The title starts bold; setMytitle(String, boolean) can change the bold state afterward.
        TextViewUtils.setBoldText(mDialogTvTitle);
        mDialogTvCancel.setOnClickListener(this);
        mDialogTvOk.setOnClickListener(this);
        // The close icon, hidden until showClosedialog is called, bypasses onDialogBtnListener, so
        // callers get no index for this way of closing.
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                BasicMyDialog.this.dismiss();
            }
        });
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && !isEanbleBackKey) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        StatisticsTools.initDialog(this);
    }

    /**
     * Unlike setHtmlMsg, an empty message hides the message view here.
     */
    public void setMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mDialogTvMsg.setText(msg);
            mDialogTvMsg.setVisibility(View.VISIBLE);
        } else {
            mDialogTvMsg.setVisibility(View.GONE);
        }

    }

    /**
     * 设置html格式文本
     * @param msg
     */
    public void setMsgFromHtml(Spanned msg){
        if (mDialogTvMsg!=null){
            mDialogTvMsg.setText(msg);
            mDialogTvMsg.setVisibility(View.VISIBLE);
        }
    }

    public void showClosedialog() {
        closedialog.setVisibility(View.VISIBLE);
    }

    public void setMsgColor(int msgColor) {
        mDialogTvMsg.setTextColor(msgColor);
    }

    /**
     * An empty string leaves the previous text and visibility in place; a non-empty one is parsed
     * with Html.fromHtml but does not change the view's visibility.
     */
    public void setHtmlMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mDialogTvMsg.setText(Html.fromHtml(msg));
        }
    }

    public void setMsgGravity(int msgGravity) {
        mDialogTvMsg.setGravity(msgGravity);
    }

    public void setMytitle(String Mytitle) {
        if (!TextUtils.isEmpty(Mytitle)) {
            mDialogTvTitle.setVisibility(View.VISIBLE);
            mDialogTvTitle.setText(Mytitle);
        }
    }
    /**
     * isBold is applied only when the title is non-empty; an empty title leaves the earlier bold
     * state unchanged.
     */
    public void setMytitle(String Mytitle,boolean isBold) {
        if (!TextUtils.isEmpty(Mytitle)) {
            mDialogTvTitle.setVisibility(View.VISIBLE);
            mDialogTvTitle.setText(Mytitle);
            TextViewUtils.setBoldText(mDialogTvTitle,isBold);
        }
    }



    public void setTitleColor(int color) {
        mDialogTvTitle.setTextColor(color);
    }

    /**
     * The argument is passed to setGravity, so it takes Gravity constants despite its name.
     */
    public void setMytitleGravity(int MytitleColor) {
        mDialogTvTitle.setGravity(MytitleColor);
    }

    public void setMsgGone() {
        mDialogTvMsg.setVisibility(View.GONE);
    }

    public void setOnDialogBtnListener(OnDialogBtnListener onDialogBtnListener) {
        this.onDialogBtnListener = onDialogBtnListener;
    }

    public void setCancelText(String str) {
        if (!TextUtils.isEmpty(str)) {
            mDialogTvCancel.setText(str);
        }
    }

    public void setOkText(String str) {
        if (!TextUtils.isEmpty(str)) {
            mDialogTvOk.setText(str);
        }
    }

   public void setOkTextColor(int color){
        mDialogTvOk.setTextColor(color);
   }
   /**
    * The string goes through Color.parseColor, for example "#FF0000"; an invalid string throws
    * IllegalArgumentException.
    */
   public void setOkTextColor(String color){
        mDialogTvOk.setTextColor(Color.parseColor(color));
   }
   public void setOkTextBgColor(String color){
        mDialogTvOk.setBackgroundColor(Color.parseColor(color));
   }

   public void setCancelTextColor(int color){
       mDialogTvCancel.setTextColor(color);
   }
   public void setCancelTextColor(String color){
       mDialogTvCancel.setTextColor(Color.parseColor(color));
   }

   /**
    * Expects a View visibility constant and applies it to both the OK button and the divider
    * beside it, so View.GONE leaves only the cancel button without a stray line.
    */
   public void setOkVisibility(int gone){
        mDialogTvOk.setVisibility(gone);
        findViewById(R.id.v_line).setVisibility(gone);
   }

    public interface OnDialogBtnListener {
        void onClick(int index, BasicMyDialog dialog);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.dialog_tv_cancel) {
            if (null != onDialogBtnListener) {
                onDialogBtnListener.onClick(0, BasicMyDialog.this);
            }
        } else if (v.getId() == R.id.dialog_tv_ok) {
            if (null != onDialogBtnListener) {
                onDialogBtnListener.onClick(1, BasicMyDialog.this);

            }
        }
        // Runs after either button's callback, so a listener cannot keep the dialog open by
        // returning early.
        dismiss();
    }

    /**
     * Hides cancel and its divider and relabels OK from a string resource; false leaves everything
     * as it is.
     */
    public void setSingleBtn(boolean singleBtn) {
        if (singleBtn) {
            mDialogTvCancel.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
            mDialogTvOk.setText(mContext.getString(R.string.dialog_txt_ok));

        }
    }

    /**
     * Exposes the OK view so callers can style it beyond what the setters cover.
     */
    public TextView getmDialogTvOk() {
        return mDialogTvOk;
    }

    public void setEanbleBackKey(boolean isEanbleBackKey) {
        this.isEanbleBackKey = isEanbleBackKey;
    }


    public void setTextGravity(int gravity) {
        mDialogTvMsg.setGravity(gravity);
    }

}
