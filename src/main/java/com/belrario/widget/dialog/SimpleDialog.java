/*
 * Shows a plain message dialog with OK and cancel buttons, restyled through setters that each take
 * a text and a color string, either of which may be null or empty to keep the current value. Any
 * button click dismisses the dialog first; only OK then reports to the optional BtClickBack,
 * passing the type given at construction.
 */
package com.belrario.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class SimpleDialog extends Dialog implements View.OnClickListener {

    /**
     * When true, the key listener consumes back presses so they do not cancel the dialog.
     */
    private boolean isEanbleBackKey = false;
    private TextView dialog_tv_msg, dialog_tv_cancel, dialog_tv_ok;
    private View view_line;
    private BtClickBack btClickBack;
    private int type;

    public SimpleDialog(@NonNull Context context, int type) {
        super(context, R.style.simple_dialog);
        this.type = type;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_simple_dialog);
        view_line = findViewById(R.id.view_line);
        dialog_tv_msg = (TextView) findViewById(R.id.dialog_tv_msg);
        dialog_tv_cancel = (TextView) findViewById(R.id.dialog_tv_cancel);
        dialog_tv_ok = (TextView) findViewById(R.id.dialog_tv_ok);
        dialog_tv_cancel.setOnClickListener(this);
        dialog_tv_ok.setOnClickListener(this);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && isEanbleBackKey) {
                    return true;
                }
                return false;
            }
        });
    }

    public void setEanbleBackKey(boolean eanbleBackKey) {
        isEanbleBackKey = eanbleBackKey;
    }

    /**
     * Text and color apply independently, so setMsg(null, "#333333") recolors the current message
     * without changing it; Color.parseColor throws on a malformed color.
     */
    public void setMsg(CharSequence msg, String color) {
        if (!TextUtils.isEmpty(msg)) {
            dialog_tv_msg.setText(msg);
        }
        if (!TextUtils.isEmpty(color)) {
            dialog_tv_msg.setTextColor(Color.parseColor(color));
        }
    }

    public void setCancelText(String text, String color) {
        if (!TextUtils.isEmpty(text)) {
            dialog_tv_cancel.setText(text);
        }
        if (!TextUtils.isEmpty(color)) {
            dialog_tv_cancel.setTextColor(Color.parseColor(color));
        }
    }

    public void setOkText(String text, String color) {
        if (!TextUtils.isEmpty(text)) {
            dialog_tv_ok.setText(text);
        }
        if (!TextUtils.isEmpty(color)) {
            dialog_tv_ok.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Hides cancel and the divider so OK stands alone; text replaces the message, not the OK
     * label, and color goes to the OK button, so the label itself is set with setOkText.
     */
    public void setSingleBtn(String text, String color) {
        view_line.setVisibility(View.GONE);
        dialog_tv_cancel.setVisibility(View.GONE);
        dialog_tv_ok.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            dialog_tv_msg.setText(text);
        }
        if (!TextUtils.isEmpty(color)) {
            dialog_tv_ok.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Dismissing before the callback means the dialog is already closed when the listener
        // runs; a null listener only skips notification, and cancel never notifies.
        if (v.getId() == R.id.dialog_tv_ok) {
            dismiss();
            if (btClickBack != null)
                btClickBack.sureCallBack(type);
        } else {
            dismiss();
        }
    }

    public interface BtClickBack {
        void sureCallBack(int type);
    }

    public void setBtClickBack(BtClickBack btClickBack) {
        this.btClickBack = btClickBack;
    }
}
