package com.belrario.basicui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belrario.basicui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带清空按钮的输入框：获得焦点且有内容时右侧显示清空图标，点击清空内容
 */
public class EditTextWithDelete extends ContainsEmojiEditText {

    private Drawable mDeleteDrawable;
    private boolean mInputEnable = true;

    public EditTextWithDelete(Context context) {
        super(context);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDeleteDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_mtrl_chip_close_circle);
        if (mDeleteDrawable != null) {
            int size = (int) (getTextSize() * 1.2f);
            mDeleteDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteIcon();
            }
        });
        updateDeleteIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteIcon();
    }

    private void updateDeleteIcon() {
        if (mDeleteDrawable == null) {
            return;
        }
        boolean show = mInputEnable && isEnabled() && hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = show ? mDeleteDrawable : null;
        if (drawables[2] != right && (drawables[2] == null || drawables[2] == mDeleteDrawable)) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mDeleteDrawable && mDeleteDrawable != null) {
            int left = getWidth() - getPaddingRight() - mDeleteDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 最多可输入的字数
     */
    public void setMaxLength(int maxLength) {
        List<InputFilter> filters = new ArrayList<>();
        for (InputFilter filter : getFilters()) {
            if (!(filter instanceof InputFilter.LengthFilter)) {
                filters.add(filter);
            }
        }
        filters.add(new InputFilter.LengthFilter(maxLength));
        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    /**
     * 是否可以输入，不可输入时不能获得焦点也不显示清空图标
     */
    public void setInputEnable(boolean inputEnable) {
        mInputEnable = inputEnable;
        setFocusable(inputEnable);
        setFocusableInTouchMode(inputEnable);
        setCursorVisible(inputEnable);
        if (!inputEnable) {
            clearFocus();
        }
        updateDeleteIcon();
    }
}
