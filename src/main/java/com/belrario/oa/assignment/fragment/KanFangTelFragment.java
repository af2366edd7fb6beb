/*
 * Shows a dialog with the phone number passed to setTitle, plus OK and cancel buttons and a guide
 * overlay. The caller must set the number and both button listeners before the dialog is created,
 * because onCreate reads those fields once and wires them to the views.
 */
package com.belrario.oa.assignment.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.widget.BaseDialog;

/**
 * 带看
 */
public class KanFangTelFragment extends BaseDialog {

    public RelativeLayout zhiyinlayout;
    private View.OnClickListener okListener;
    private View.OnClickListener canListener;
    private TextView title;
    String telNo;

    public KanFangTelFragment(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_xiaohao_tel);
        // The guide overlay starts visible and is only hidden by its close button, which sets it
        // INVISIBLE so the layout keeps its space.
        zhiyinlayout = (RelativeLayout) findViewById(R.id.zhiyinlayout);
        title = (TextView) findViewById(R.id.dialog_tv_msg);
        // Applies a number that was set before the views existed; an empty or null number leaves
        // the layout's default text.
        if (!TextUtils.isEmpty(telNo))
            title.setText(telNo);
        findViewById(R.id.close_zhiyin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                zhiyinlayout.setVisibility(View.INVISIBLE);
            }
        });
        // These take whatever listeners are stored at creation time; a listener set later is not
        // attached.
        findViewById(R.id.dialog_tv_cancel).setOnClickListener(canListener);
        findViewById(R.id.dialog_tv_ok).setOnClickListener(okListener);

        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dismisses on back, then returns false so the key event is not consumed and
                // default handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
    }


    /**
     * Always stores the number for onCreate; it updates the view at once only when the view exists
     * and the number is non-empty.
     */
    public void setTitle(String telNo) {
        this.telNo = telNo;
        if (title == null)
            return;
        if (TextUtils.isEmpty(telNo))
            return;
        title.setText(telNo);
    }

    public void setOnClickListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setCancleOnClickListener(View.OnClickListener canListener) {
        this.canListener = canListener;
    }
}
