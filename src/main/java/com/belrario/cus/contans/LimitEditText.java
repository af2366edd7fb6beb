/*
 * Text field that filters committed input by script: its input connection is wrapped, and
 * commitText rejects any chunk that does not match the current mode. TYPE_CH admits only runs of
 * CJK ideographs; TYPE_CH_AND_EN also admits runs of Latin letters, spaces and slashes. The mode
 * lives in inputType, which setInputType sets and the inner wrapper reads on every commit.
 */
package com.belrario.cus.contans;

import android.content.Context;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LimitEditText extends EditText {

    public static final int TYPE_CH = 1;
    public static final int TYPE_CH_AND_EN = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_CH, TYPE_CH_AND_EN})
    public @interface InputMode {
    }

    /**
     * This initializer runs after the EditText constructor returns, so the mode starts as TYPE_CH.
     */
    private int inputType = TYPE_CH;

    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setInputType(@InputMode int type) {
        // Does not call super, so this only picks the filter mode and leaves the framework's
        // keyboard type unchanged.
        this.inputType = type;
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new LimitInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    class LimitInputConnection extends InputConnectionWrapper implements InputConnection {
        public LimitInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            switch (inputType){
                case TYPE_CH:
                    // Each chunk is checked whole: "中文" passes, "中a" is dropped, and an empty
                    // chunk fails the + quantifier; returning false discards the text.
                    if (!text.toString().matches("[\\u4E00-\\u9FA5]+")){
                        return false;
                    }
                    break;

                case TYPE_CH_AND_EN:
                    // A chunk must be entirely one script, so "ab" and "中" pass but "ab中" is
                    // dropped.
                    if (!text.toString().matches("[\\u4E00-\\u9FA5]+")
                            && !text.toString().matches("[a-zA-Z /]+")){
                        return false;
                    }
                    break;
            }

            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setSelection(int start, int end) {
            return super.setSelection(start, end);
        }
    }
}
