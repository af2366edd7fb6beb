/*
 * Shows a chat prompt as a title-less dialog pinned to the bottom of the screen at full display
 * width, with confirm and cancel buttons. The private constructor inflates the layout and wires
 * both buttons to onClick. onClick records the click with DSAgent, dismisses the dialog, then
 * calls the matching listener method. setIsqunzhushou swaps which button is drawn in blue.
 */
package com.belrario.mobileoa.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;

public class ChatPopInfoDialog extends Dialog implements View.OnClickListener {

    private Button btnConfirm;
    private Button btnCancel;
    /**
     * Holds the last value passed to setIsqunzhushou; no other shown code reads it.
     */
    private boolean isQunzhushou;

    private ChatPopClickListener popClickListener;

    public interface ChatPopClickListener {
        void confirmClick();

        void cancelClick();
    }

    /**
     * Always uses the quick_option_dialog style. The listener may be null, in which case a button
     * click only dismisses.
     */
    public ChatPopInfoDialog(Context context, ChatPopClickListener listener) {
        this(context, R.style.quick_option_dialog);
        this.popClickListener = listener;

    }

    /**
     * Can be called before show, since the buttons are found in the constructor. True draws cancel
     * in blue and confirm in black; false does the reverse.
     */
    public void setIsqunzhushou(boolean qunzhushou) {
        this.isQunzhushou = qunzhushou;
        if(isQunzhushou){
            btnConfirm.setTextColor(Color.parseColor("#000000"));
            btnCancel.setTextColor(Color.parseColor("#0084ED"));
        } else {
            btnConfirm.setTextColor(Color.parseColor("#0084ED"));
            btnCancel.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is set in pixels from the default display so the dialog spans the whole screen
        // width.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    @SuppressLint("InflateParams")
    private ChatPopInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        View contentView = getLayoutInflater().inflate(R.layout.chat_dialog_bottom_pop, null);
        btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        // Window features must be requested before setContentView, which is why this precedes the
        // call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching anywhere on the content closes the dialog
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        super.setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
            if (popClickListener != null) {
                popClickListener.cancelClick();
            }
        } else if (id == R.id.btn_confirm) {
            // Dismisses before the callback, so whatever the listener opens appears after this
            // dialog is closing.
            dismiss();
            if (popClickListener != null) {
                popClickListener.confirmClick();
            }
        }
    }


}
