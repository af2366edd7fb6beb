/*
 * Keeps a list of tag strings for an EditText and paints each occurrence of a tag red after every
 * edit. It moves a cursor that lands inside a tag to the tag's end. It turns the delete key into a
 * two-step removal: the first press selects and grays the whole tag, and the second removes it
 * from the list and lets the default handling delete the text. The text watcher, the selection
 * callback and the key listener all share mTagList. setAutoAddTag swaps in the caller's list
 * object, and getTags hands back the live list.
 */
package com.belrario.basicui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：对于可以有标签的EditText
 */
public class TagEditText extends EditText {
    /**
     * 前景色
     */
    private static final int FOREGROUND_COLOR = Color.parseColor("#E03236");
    /**
     * 背景色
     */
    private static final int BACKGROUND_COLOR = Color.parseColor("#C8C8C8");
    /**
     * 文本改变监听器
     */
    private OnTextChangeListener mOnTextChangeListener;
    /**
     * 上次文本长度
     */
    private int preTextLength = 0;

    /**
     * 文本监听器
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int arg1, int arg2, int arg3) {
            // Fires for every change, including text inserted by setTags, and passes the whole
            // current text rather than the changed range.
            if (mOnTextChangeListener != null) {
                mOnTextChangeListener.onTextChange(sequence.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }


        @Override
        public void afterTextChanged(Editable arg0) {
            // Recoloring runs after the edit is committed, so span positions match the final text.
            refreshEditTextUI(arg0.toString());
        }
    };
    private int mForegroundColor = FOREGROUND_COLOR;
    private int mBackgroundColor = BACKGROUND_COLOR;

    /**
     * 标签列表
     */
    private List<String> mTagList = new ArrayList<String>();

    public TagEditText(Context context) {
        super(context);
        init();
    }

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The null check matters because setAutoAddTag can store a null list.
        if (mTagList == null || mTagList.size() == 0) {
            return;
        }
        int indexFrom = 0;
        for (int i = 0; i < mTagList.size(); i++) {
            String keyword = mTagList.get(i);
            int positionEnt = getText().toString().length();
            while ((indexFrom = getText().toString().indexOf(keyword, indexFrom)) != -1) {
                // end is the index of the tag's last character. For "#ab#" at index 3, end is 6,
                // so a cursor at 4 to 6 jumps to 7, while a cursor at 3 (just before the tag)
                // stays put.
                int end = indexFrom + keyword.length() - 1;
                if (selStart > indexFrom && selStart <= end) {
                    // 光标落在标签内部时移到标签末尾
                    int newIndexTo = end + 1;
                    if (newIndexTo > positionEnt) {
                        setSelection(end);
                    } else {
                        setSelection(end + 1);
                    }
                    // setSelection calls back into this method; that nested call sees the cursor
                    // after the tag and changes nothing. The break leaves only the inner search,
                    // and the remaining tags are still checked.
                    break;
                } else {
                    indexFrom = end + 1;
                    continue;
                }
            }
        }
    }

    /**
     * 初始化
     */
    private void init() {
        addTextChangedListener(textWatcher);

        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press is not acted on twice.
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int selectionStart = getSelectionStart();
                    int selectionEnd = getSelectionEnd();
                    if (selectionStart == selectionEnd) {
                        // 删除标签时先整体选中并高亮
                        Editable ed = getText();
                        int indexFrom = 0;
                        for (int i = 0; i < mTagList.size(); i++) {
                            String keyword = mTagList.get(i);
                            // The search starts at 0 each time, so only the first occurrence of
                            // each tag can be selected.
                            int start = getText().toString()
                                    .indexOf(keyword, indexFrom);
                            // A cursor at position 0 never selects a tag. The start is exclusive and
                            // the end inclusive, so a cursor just after the tag's last character
                            // matches.
                            if (start != -1 && selectionStart != 0
                                    && selectionStart > start
                                    && selectionStart <= start + keyword.length()) {
                                setSelection(start, start + keyword.length());
                                ed.setSpan(new BackgroundColorSpan(mBackgroundColor),
                                        start, start + keyword.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Returning true consumes the key, so nothing is deleted on this
                                // press; the next press finds a non-empty selection.
                                return true;
                            }
                        }
                    } else {
                        String selectionText = getText().toString().substring(selectionStart,
                                selectionEnd);
                        for (int i = 0; i < mTagList.size(); i++) {
                            String tag = mTagList.get(i);
                            // The selection must match a tag exactly. The first equal entry is
                            // dropped from the list, and returning false lets the default handling
                            // delete the selected text.
                            if (selectionText.equals(tag)) {
                                mTagList.remove(tag);
                                return false;
                            }
                        }
                    }

                }
                return false;
            }

        });
    }

    /**
     * 功能：设置标签列表
     *
     * @param data 标签列表
     */
    public void setAutoAddTag(List<String> data) {
        // The list reference itself is stored, so later add, remove and clear calls change the
        // caller's list.
        mTagList = data;
    }


    /**
     * 功能：刷新EditText
     *
     * @param msg 当前文本
     */
    private void refreshEditTextUI(String msg) {
        if (mTagList.size() == 0) {
            return;
        }
        // Clearing all the text also forgets every tag.
        if (TextUtils.isEmpty(msg)) {
            mTagList.clear();
            return;
        }
        int fromIndex = 0;
        Editable ed = getText();
        for (int i = 0; i < mTagList.size(); i++) {
            String keyword = mTagList.get(i);
            while (fromIndex <= length() && (fromIndex = msg.indexOf(keyword, fromIndex)) != -1) {
                ed.setSpan(new ForegroundColorSpan(mForegroundColor), fromIndex,
                        fromIndex + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search skips past the whole match, so overlapping occurrences are not
                // colored twice.
                fromIndex += keyword.length();
            }
        }
    }

    /**
     * 功能：设置标签 #..#
     *
     * @param str 标签
     */
    public void setTags(String str) {
        if (str == null) {
            return;
        }
        String flag = "#";
        // "abc" becomes "#abc#", while "#abc#" is kept as is. A lone "#" starts and ends with "#",
        // so it also stays unwrapped.
        if (str.startsWith(flag) && str.endsWith(flag)) {
            flag = "";
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        str = flag + str + flag;
        // The trimmed form goes into the list, but the untrimmed form goes into the text.
        mTagList.add(str.trim());
        int index = getSelectionStart();
        Editable edit = getText();
        // getSelectionStart returns -1 when there is no selection. In that case nothing is
        // inserted, but the tag has already been added to the list.
        if (index >= 0) {
            edit.insert(index, str);
            setSelection(getSelectionStart());
        }
    }

    /**
     * 功能：获取tag list
     *
     * @return 标签列表
     */
    public List<String> getTags() {
        return mTagList;
    }

    public interface OnTextChangeListener {
        void onTextChange(String content);
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.mOnTextChangeListener = onTextChangeListener;
    }

}
