/*
 * Shows a dimmed dialog with two text buttons and reports which one was pressed. Pressing either
 * button records the click through DSAgent, then calls the registered listener with index 0 for
 * closedialog or 1 for closeqx. After that it always dismisses the dialog. The back key closes the
 * dialog by default and can be blocked with setEanbleBackKey.
 */
package com.belrario.mobile.datastatistics.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.R;

/**
 * 自定义对话框
 */
public class StatisBasicMyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnDialogBtnListener onDialogBtnListener;
    /**
     * Defaults to false, so the back key cancels the dialog unless a caller turns this on.
     */
    private boolean isEanbleBackKey = false;   //为true时拦截返回键

    private TextView closedialog, closeqx ;

    public StatisBasicMyDialog(@NonNull Context context) {
        super(context, R.style.StatisMyDialogStyle);
        initDialog(context);
    }

    private void initDialog(Context context) {
        this.mContext = context;
        setContentView(R.layout.statis_view_dialog);
        // dimAmount 0.65 only darkens the screen behind the dialog together with FLAG_DIM_BEHIND,
        // which is added below.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.65f;    //设置黑暗度
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  //背景变暗

        closedialog = (TextView) findViewById(R.id.closedialog);
        closeqx = (TextView) findViewById(R.id.closeqx);
        //添加按钮的点击监听
        closedialog.setOnClickListener(this);
        closeqx.setOnClickListener(this);

        /** 监听手机返回键事件 */
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog stays open. Returning false
                // leaves it to the Dialog's default back handling. Other keys always fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK && isEanbleBackKey) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.closedialog) {
            if (onDialogBtnListener != null) {
                onDialogBtnListener.onClick(0,this);
            }
        } else if (view.getId() == R.id.closeqx) {
            if (onDialogBtnListener != null) {
                onDialogBtnListener.onClick(1,this);
            }
        }
        // This runs for any clicked view, with or without a listener. The listener is called while
        // the dialog is still showing, and the dialog closes right after.
        this.dismiss();
    }

    public void setOnDialogBtnListener(OnDialogBtnListener onDialogBtnListener) {
        this.onDialogBtnListener = onDialogBtnListener;
    }

    /**
     * 设置是否拦截返回键
     */
    public void setEanbleBackKey(boolean isEanbleBackKey) {
        // The key listener reads this field on every key event, so a change takes effect at once,
        // even while the dialog is showing.
        this.isEanbleBackKey = isEanbleBackKey;
    }


    /**
     * 定义接口回调
     */
    public interface OnDialogBtnListener {
        /** @param index 当前点击的按钮序号（0：closedialog，1：closeqx） */
        void onClick(int index, StatisBasicMyDialog dialog);
    }

}
