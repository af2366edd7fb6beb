/*
 * Shows a dialog with an optional title, optional body text and two buttons, built from the
 * strings given to the constructor. onCreate inflates the layout and then calls initView, which
 * hides the title, body or left button whose text is empty. A button tap calls the matching method
 * of the listener set through setOnClickListener, then dismisses the dialog.
 */
package com.belrario.finance.receipt.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class ReceiptDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button btnLeft;
    private Button btnRight;
    private View line;
    DialogOnItemClickListener mItemClickListener;
    private String titleStr;
    private String bodysStr;
    private String closeStr;
    private String submintStr;
    private TextView title;
    private TextView bodys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView; Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.finance_receipt_custom_dialog);
        title = (TextView) findViewById(R.id.title);
        btnLeft = (Button) findViewById(R.id.close);
        btnRight = (Button) findViewById(R.id.submint);
        bodys = (TextView) findViewById(R.id.bodys);
        line = findViewById(R.id.line);
        initView();
    }


    /**
     * dialog 初始化
     *
     * @param context
     * @param closeStr
     * @param submintStr
     */
    public ReceiptDialog(Context context, String titleStr, String bodysStr, String closeStr, String submintStr) {
        // Theme 0 uses the context's default dialog theme; the strings are only kept here and
        // applied in initView once the views exist.
        super(context, 0);
        this.context = context;
        this.titleStr = titleStr;
        this.bodysStr = bodysStr;
        this.closeStr = closeStr;
        this.submintStr = submintStr;
    }

    /**
     * An empty or null title or body hides its view; an empty close text hides the left button and
     * its separator line, while the right button is always shown.
     */
    private void initView() {

        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        } else {
            title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bodysStr)) {
            bodys.setText(bodysStr);
        } else {
            bodys.setVisibility(View.GONE);
        }
        btnLeft.setText(closeStr);
        if (TextUtils.isEmpty(closeStr)) {
            btnLeft.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        btnRight.setText(submintStr);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // The listener call and the dismiss both depend on a listener being set, so without one a
        // tap dismisses nothing.
        if (v.getId() == R.id.close) {
            if (mItemClickListener != null) {
                mItemClickListener.lefrClick();
                dismiss();
            }
        } else if (v.getId() == R.id.submint) {
            if (mItemClickListener != null) {
                mItemClickListener.rightClick();
                dismiss();
            }
        }

    }


    public void setOnClickListener(DialogOnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    /**
     * lefrClick answers the close button and rightClick the submint button.
     */
    public interface DialogOnItemClickListener {
        void lefrClick();

        void rightClick();
    }

}
