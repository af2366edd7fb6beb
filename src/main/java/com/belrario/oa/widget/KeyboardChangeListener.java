package com.belrario.oa.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible frame of an activity's window and reports when the soft keyboard opens or
 * closes, with its height in pixels.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    /**
     * A frame shrink smaller than this is taken for a bar change, not the keyboard.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 150;

    private final View mContentView;
    private int mOriginHeight;
    private int mPreHeight;
    private KeyBoardListener mKeyBoardListener;

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        int currHeight = r.bottom - r.top;
        if (currHeight <= 0) {
            return;
        }
        if (mOriginHeight == 0 || currHeight > mOriginHeight) {
            mOriginHeight = currHeight;
        }
        if (mPreHeight == currHeight) {
            return;
        }
        int preHeight = mPreHeight;
        mPreHeight = currHeight;
        if (preHeight == 0) {
            return;
        }
        int keyboardHeight = mOriginHeight - currHeight;
        boolean isShow = keyboardHeight > MIN_KEYBOARD_HEIGHT;
        if (mKeyBoardListener != null) {
            mKeyBoardListener.onKeyboardChange(isShow, isShow ? keyboardHeight : 0);
        }
    }
}
