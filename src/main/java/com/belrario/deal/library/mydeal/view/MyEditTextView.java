/*
 * EditText that reports a released back key to an optional listener before the input method
 * consumes it, so callers can react when the soft keyboard is dismissed.
 */
package com.belrario.deal.library.mydeal.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class MyEditTextView extends AppCompatEditText {
    public MyEditTextView(Context context) {
        super(context);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until set; callbacks are skipped while it is null.
     */
    OnKeyBoardHideListener onKeyBoardHideListener;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of the back key triggers the callback; the key-down and all other keys
        // take the normal path.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
            // The default handling runs before the listener, but its result is ignored and false
            // is returned, so the event keeps dispatching.
            super.onKeyPreIme(keyCode, event);
            if (onKeyBoardHideListener != null) {
                onKeyBoardHideListener.onKeyHide(keyCode,event);
            }
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnKeyBoardHideListener{

        public void onKeyHide(int keyCode, KeyEvent event);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }
}
