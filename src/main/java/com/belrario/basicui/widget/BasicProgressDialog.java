/*
 * Progress dialog with a title, a progress bar and an optional cancel button, all bound in the
 * constructor. Callers drive it by calling setProgress with new values. The cancel button routes
 * through onClick, which notifies the listener and then dismisses. setCancelbel(false) removes the
 * cancel button. The back key is consumed only after setEanbleBackKey(true); by default back
 * cancels the dialog.
 */
package com.belrario.basicui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class BasicProgressDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private ProgressBar mProgressBar;
    private TextView mTvTitle;
    private TextView mTvCancel;
    private OnDialogBtnListener onDialogBtnListener;
    private LinearLayout mLayoutDialog;
    private View mLine;
    /**
     * When true, the back key is consumed so the dialog cannot be backed out of; the default false
     * lets back cancel.
     */
    private boolean isEanbleBackKey = false;
    public BasicProgressDialog(@NonNull Context context) {
        // Uses the MyDialogStyles style, which is a different resource from the MyDialogStyle used
        // by the other dialogs.
        super(context,R.style.MyDialogStyles);
        initDialog(context);
    }

    private void initDialog(Context context) {
        this.mContext = context;
        setContentView(R.layout.basic_view_progress_dialog);
        mLayoutDialog = (LinearLayout) findViewById(R.id.layout_dialog);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mLine = findViewById(R.id.line);
        mTvCancel.setOnClickListener(this);
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && isEanbleBackKey) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void setMytitle(String Mytitle) {
        if (!TextUtils.isEmpty(Mytitle)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(Mytitle);
        }
    }


    public void setMytitleColor(int titleColor) {
        mTvTitle.setTextColor(titleColor);
    }

    public void setMytitleGravity(int Gravity) {
        mTvTitle.setGravity(Gravity);
    }

    public void setTitleGone() {
        mTvTitle.setVisibility(View.GONE);
    }

    public void setOnDialogBtnListener(OnDialogBtnListener onDialogBtnListener) {
        this.onDialogBtnListener = onDialogBtnListener;
    }

    public void setCancelText(String str) {
        if (!TextUtils.isEmpty(str)) {
            mTvCancel.setText(str);
        }
    }

    public void setCancelTextColor(int color) {
        mTvCancel.setTextColor(color);
    }

    /**
     * The value is used as the bar's progress, whatever the parameter name says. ProgressBar
     * clamps it to 0 up to the bar's max, so with a max of 100, the value 150 shows as 100.
     */
    public void setProgress(int color){
        mProgressBar.setProgress(color);
    }

    public interface OnDialogBtnListener {
        void onClick(BasicProgressDialog dialog);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Only the cancel view has this class registered as its listener, so in practice every
        // click here also notifies the listener before dismiss.
        if (v.getId() == R.id.tv_cancel) {
            if (null != onDialogBtnListener) {
                onDialogBtnListener.onClick( BasicProgressDialog.this);
            }
        }
        dismiss();
    }

    /**
     * The line is made INVISIBLE, so it keeps its space, while cancel is made GONE. Passing true
     * does not bring back a hidden button.
     */
    public void setCancelbel(boolean showCancel){
        if(!showCancel) {
            mLine.setVisibility(View.INVISIBLE);
            mTvCancel.setVisibility(View.GONE);
        }
    }



    public void setEanbleBackKey(boolean isEanbleBackKey) {
        this.isEanbleBackKey = isEanbleBackKey;
    }

}
