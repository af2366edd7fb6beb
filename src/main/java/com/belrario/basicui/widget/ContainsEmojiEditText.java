package com.belrario.basicui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入表情符号的输入框；setFilterEmpty(true) 时也不能输入空白字符。
 * 内容变化后回调 ContentCallback。
 */
public class ContainsEmojiEditText extends EditText {

    private boolean mFilterEmpty;
    private ContentCallback mContentCallback;

    private final InputFilter mEmojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder builder = null;
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int length = Character.charCount(codePoint);
                boolean remove = isEmoji(codePoint) || (mFilterEmpty && Character.isWhitespace(codePoint));
                if (remove && builder == null) {
                    builder = new StringBuilder(source.subSequence(start, i));
                } else if (!remove && builder != null) {
                    builder.append(source, i, Math.min(i + length, end));
                }
                i += length;
            }
            return builder == null ? null : builder.toString();
        }
    };

    public ContainsEmojiEditText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFilters(getFilters());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mContentCallback != null) {
                    mContentCallback.onContentCallback();
                }
            }
        });
    }

    /**
     * 调用方设置的过滤器之外总是保留表情过滤
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        if (mEmojiFilter == null) {
            // 父类构造时调用，表情过滤在 init 中补上
            super.setFilters(filters);
            return;
        }
        for (InputFilter filter : filters) {
            if (filter == mEmojiFilter) {
                super.setFilters(filters);
                return;
            }
        }
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = mEmojiFilter;
        super.setFilters(all);
    }

    /**
     * 是否过滤空白字符
     */
    public void setFilterEmpty(boolean filterEmpty) {
        mFilterEmpty = filterEmpty;
    }

    public void setContentCallback(ContentCallback contentCallback) {
        mContentCallback = contentCallback;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D
                || codePoint == 0x20E3
                || (codePoint >= 0xE0000 && codePoint <= 0xE007F);
    }

    /**
     * 内容变化回调
     */
    public interface ContentCallback {
        void onContentCallback();
    }
}
