/*
 * Dialog that shows a message with two extra texts and two buttons. Each button uses the listener
 * passed to the constructor, or a default that records the click with DSAgent and dismisses the
 * dialog. It can be closed by a touch outside its window.
 */
package com.belrario.deal.library.transactionReport.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 团长、团员分佣提示弹窗
 */
public class TianTuanFenYongDialog extends Dialog {
    private Context context;
    private String content;

    private String leftBtn, rightBtn;
    private String tuanzhanStr, tuanyuanStr;
    private View.OnClickListener leftViewListener, rightViewListener;

    /**
     * Leaves content, texts and listeners unset, so both buttons get the default dismissing
     * handler.
     */
    public TianTuanFenYongDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Always uses the MyDialogStyle theme; a null listener selects the default handler for that
     * button.
     */
    public TianTuanFenYongDialog(Context context, String content, String tuanzhan, String tuanyuan, View.OnClickListener leftViewListener, View.OnClickListener rightViewListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.content = content;
        this.tuanzhanStr = tuanzhan;
        this.tuanyuanStr = tuanyuan;
        this.leftViewListener = leftViewListener;
        this.rightViewListener = rightViewListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.tiantuan_fenyong_dialog_view);
        TextView bodysView = (TextView) findViewById(R.id.bodys);
        TextView tuanzhangView = (TextView) findViewById(R.id.tuanzhangView);
        TextView tuanyuanView = (TextView) findViewById(R.id.tuanyuanView);
        Button leftButton = (Button) findViewById(R.id.left_btn);
        Button rightButton = (Button) findViewById(R.id.rightBtn);
        View lineV = findViewById(R.id.line);
        bodysView.setText(content);
        tuanzhangView.setText(tuanzhanStr);
        tuanyuanView.setText(tuanyuanStr);
        // A supplied listener replaces the default one, so that listener has to dismiss the dialog
        // itself if the click should close it.
        if (leftViewListener != null) {
            leftButton.setOnClickListener(leftViewListener);
        } else {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();
                }
            });
        }
        // The right button gets the same choice between the supplied listener and the default one.
        if (rightViewListener != null) {
            rightButton.setOnClickListener(rightViewListener);
            dismiss();
        } else {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();
                }
            });
        }
    }

}
