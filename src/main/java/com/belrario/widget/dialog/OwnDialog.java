/*
 * Builds a confirmation dialog with an optional header, a message, OK and cancel buttons and a
 * close icon, which callers restyle through setters before showing it. Views are looked up once in
 * the constructor, so every setter works right after construction. Text and color setters ignore
 * null or empty input and keep whatever the layout or an earlier call set. OK and cancel both
 * report to one BtClickBack with the dialog's type and the clicked view, while the close icon
 * dismisses the dialog itself.
 */
package com.belrario.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class OwnDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView mDialogTvMsg;
    private TextView mDialogTvCancel;
    private TextView mDialogTvOk;
    private ImageView iv_close;
    private RelativeLayout rl_dialog_header;
    private View view;

    /**
     * When true, the key listener consumes the back key, so back presses do not cancel the dialog;
     * the default false lets the platform cancel on back.
     */
    private boolean isEanbleBackKey = false;

    private BtClickBack btClickBack;
    /**
     * Value from the constructor, passed back unchanged in every callback so one listener can tell
     * several dialogs apart.
     */
    private int type;
    private TextView tv_header_tips;
    private LinearLayout ll_dialog_bg;

    public OwnDialog(@NonNull Context context, int type) {
        super(context, R.style.finance_OwnDialog);
        this.type = type;
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // A touch outside the window cancels the dialog without reaching the callback.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.new_finance_own_dialog);
        mDialogTvMsg = (TextView) findViewById(R.id.dialog_tv_msg);
        mDialogTvCancel = (TextView) findViewById(R.id.dialog_tv_cancel);
        mDialogTvOk = (TextView) findViewById(R.id.dialog_tv_ok);
        view = findViewById(R.id.view);
        rl_dialog_header = (RelativeLayout) findViewById(R.id.rl_dialog_header);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_dialog_bg = (LinearLayout) findViewById(R.id.ll_dialog_bg);

        tv_header_tips = (TextView) this.findViewById(R.id.tv_header_tips);

        mDialogTvCancel.setOnClickListener(this);
        mDialogTvOk.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Returning true swallows the event before Dialog's own back handling; returning false
        // lets back cancel as usual.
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
     * Html.fromHtml turns markup into styled text, e.g. "<b>Note</b>" shows Note in bold.
     */
    public void setHtmlMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mDialogTvMsg.setText(Html.fromHtml(msg));
        }
    }

    public void setMsg(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            mDialogTvMsg.setText(msg);
        }
    }

    /**
     * 设置内容对齐方式
     *
     * @param gravity 0 居左，1 居中，2 居右
     */
    public void setMsgOriention(int gravity) {

        // Any value other than 0, 1 or 2 matches no branch and keeps the current gravity.
        if (gravity == 0) {
            mDialogTvMsg.setGravity(Gravity.LEFT);
        } else if (gravity == 1) {
            mDialogTvMsg.setGravity(Gravity.CENTER);
        } else if (gravity == 2) {
            mDialogTvMsg.setGravity(Gravity.RIGHT);
        }
    }

    public void setHeadText(String str) {
        if (!TextUtils.isEmpty(str)) {
            tv_header_tips.setText(str);
        }
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on a malformed string.
     */
    public void setHeadTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            tv_header_tips.setTextColor(Color.parseColor(color));
        }
    }

    public void setOkTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            mDialogTvOk.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * 设置取消显示文案
     */
    public void setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mDialogTvCancel.setText(text);
        }
    }

    /**
     * 设置OK显示文案
     */
    public void setOkText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mDialogTvOk.setText(text);
        }
    }

    /**
     * Showing the header also switches the container to bg2; hiding it leaves the background
     * unchanged.
     */
    public void setHeaderVisibility(boolean isVisible) {
        if (isVisible) {
            rl_dialog_header.setVisibility(View.VISIBLE);
            ll_dialog_bg.setBackgroundResource(R.drawable.finance_shape_dialog_bg2);
        } else {
            rl_dialog_header.setVisibility(View.GONE);
        }
    }

    public void setDialogHeadBgWhite(){
        rl_dialog_header.setBackgroundResource(R.drawable.finance_shape_dialoghead_bg_white);

    }

    public void setLeftIconGone(){
        iv_close.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // OK and cancel make the same call, so the listener must check v.getId() to tell them
        // apart, and must dismiss the dialog itself. btClickBack has no null check here, so it has
        // to be set before either button is clicked.
        if (v.getId() == R.id.dialog_tv_ok) {
            btClickBack.sureCallBack(type,v);
        }

        if (v.getId() == R.id.iv_close) {
            dismiss();
        }

        if (v.getId() == R.id.dialog_tv_cancel) {
            btClickBack.sureCallBack(type,v);
        }

    }

    /**
     * With isSingle false nothing changes. Otherwise cancel and its divider are hidden and msg
     * becomes the OK label; isred true uses the first fixed color and shows the header with bg2,
     * as setHeaderVisibility(true) does, while false hides the header and uses the plain
     * background.
     */
    public void setSingleBtn(boolean isSingle, String msg, boolean isred) {

        if (isSingle) {
            mDialogTvCancel.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            mDialogTvOk.setText(msg);
            if (isred) {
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

    public interface BtClickBack {
        void sureCallBack(int type,View v);
    }

    public void setBtClickBack(BtClickBack btClickBack) {
        this.btClickBack = btClickBack;
    }
}
