/*
 * Confirmation dialog with a message, an optional header, cancel and OK buttons and a close icon.
 * The int type given at construction is handed back unchanged through BtClickBack.sureCallBack
 * when OK is pressed, so one callback can tell several dialogs apart. The text setters ignore
 * empty input and keep the layout's defaults. OK does not dismiss the dialog; only cancel and the
 * close icon do, and BtClickBack must be set before OK is tapped.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 自定义Dialog
 */

public class OwnDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mDialogTvMsg, mDialogTvCancel, mDialogTvOk, tv_header_tips, tv_tishii;
    /**
     * When true the back key is consumed, so the dialog stays open; the default false lets back
     * cancel it.
     */
    private boolean isEanbleBackKey = false;
    /**
     * Echoed to sureCallBack so the receiver can tell which dialog fired.
     */
    private int type;
    private BtClickBack btClickBack;
    private View view;
    private ImageView iv_close;
    /**
     * Read only inside initView, so only the three-argument constructor can reveal the tip text.
     */
    private boolean isShowTiShi = false;
    private RelativeLayout rl_dialog_header;
    private LinearLayout ll_dialog_bg;

    public OwnDialog(@NonNull Context context, int type) {
        super(context, R.style.finance_OwnDialog);
        this.type = type;
        initView(context);
    }

    public OwnDialog(@NonNull Context context, int type, boolean isShowTiShi) {
        super(context, R.style.finance_OwnDialog);
        this.type = type;
        this.isShowTiShi = isShowTiShi;
        // Must be assigned before initView, which reads it to decide the tip's visibility.
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // Taps outside dismiss the dialog whatever the back-key setting is.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.finance_own_dialog);
        tv_tishii = (TextView) findViewById(R.id.tv_tishii);

        mDialogTvMsg = (TextView) findViewById(R.id.dialog_tv_msg);
        mDialogTvCancel = (TextView) findViewById(R.id.dialog_tv_cancel);
        mDialogTvOk = (TextView) findViewById(R.id.dialog_tv_ok);
        view = findViewById(R.id.view);
        rl_dialog_header = (RelativeLayout) findViewById(R.id.rl_dialog_header);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_dialog_bg = (LinearLayout) findViewById(R.id.ll_dialog_bg);
        tv_header_tips = (TextView) findViewById(R.id.tv_header_tips);
        if (isShowTiShi) {
            tv_tishii.setVisibility(View.VISIBLE);
        }
        mDialogTvCancel.setOnClickListener(this);
        mDialogTvOk.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Returning true for KEYCODE_BACK swallows the event before the dialog's own back
        // handling; every other key returns false and keeps default handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return isEanbleBackKey;
                }
                return false;
            }
        });
    }

    /**
     * 设置是否拦截返回键
     */
    public void setEanbleBackKey(boolean isEanbleBackKey) {
        this.isEanbleBackKey = isEanbleBackKey;
    }

    //对话框提示内容
    public void setMsg(CharSequence msg) {
        // Null or empty input leaves whatever text is already shown.
        if (!TextUtils.isEmpty(msg)) {
            mDialogTvMsg.setText(msg);
        }
    }

    //头部文字
    public void setHeadText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tv_header_tips.setText(text);
        }
    }

    //取消文字
    public void setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mDialogTvCancel.setText(text);
        }
    }

    //确认文字
    public void setOkText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mDialogTvOk.setText(text);
        }
    }

    //隐藏关闭按钮
    public void setLeftIconGone() {
        iv_close.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.dialog_tv_ok) {
            // Only reports the click; the receiver decides whether to dismiss.
            btClickBack.sureCallBack(type);
        }
        // Both close paths just dismiss, with no callback.
        if(v.getId()==R.id.iv_close || v.getId()==R.id.dialog_tv_cancel){
            dismiss();
        }
    }

    /**
     * 设置单个按钮
     */
    public void setSingleBtn(boolean isOneBtn, String btnText, boolean isHasIcon) {
        // Passing false changes nothing. When true, cancel and the divider are hidden and btnText
        // is applied without an empty check. isHasIcon then picks red text with the header shown
        // and the second background, or blue text with the header hidden and the plain background.
        if (isOneBtn) {
            mDialogTvCancel.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            mDialogTvOk.setText(btnText);

            if (isHasIcon) {
                mDialogTvOk.setTextColor(Color.parseColor("#E03236"));
                rl_dialog_header.setVisibility(View.VISIBLE);
                ll_dialog_bg.setBackgroundResource(R.drawable.finance_shape_dialog_bg2);
            } else {
                mDialogTvOk.setTextColor(Color.parseColor("#0076FF"));
                rl_dialog_header.setVisibility(View.GONE);
                ll_dialog_bg.setBackgroundResource(R.drawable.finance_shape_dialog_bg);
            }
        }
    }

    /**
     * 回调
     */
    interface BtClickBack {
        /**
         * Receives the type value given to the constructor.
         */
        void sureCallBack(int type);
    }

    public void setBtClickBack(BtClickBack btClickBack) {
        this.btClickBack = btClickBack;
    }
}
