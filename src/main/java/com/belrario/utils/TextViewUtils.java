/*
 * Small TextView helpers: turning fake bold on or off through the view's TextPaint, cutting text
 * to a line count with "..." once layout has measured it, and building a SpannableStringBuilder
 * that spreads a short label across a fixed width in ems by putting horizontally scaled
 * ideographic spaces between its characters.
 */
package com.belrario.utils;

import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * 加粗text
     *
     * @param view
     */
    public static void setBoldText(TextView view) {
        TextPaint textPaint = view.getPaint();
        // Fake bold thickens the glyph strokes of the current typeface through the paint; this
        // method issues no invalidate call.
        textPaint.setFakeBoldText(true);
    }

    /**
     * 加粗text
     *
     * @param view
     * @param bool
     */
    public static void setBoldText(TextView view, boolean bool) {
        TextPaint textPaint = view.getPaint();
        textPaint.setFakeBoldText(bool);
    }


    /**
     * 加粗RadioButton
     *
     * @param view
     * @param bool
     */
    public static void setBoldRadioButton(RadioButton view, boolean bool) {
        TextPaint textPaint = view.getPaint();
        textPaint.setFakeBoldText(bool);
    }

    /**
     * 添加省略号
     */
    public static void setEllipsize(final TextView textView, final int maxLines, final String text) {
        // The text is set first so that the layout pass that follows measures it at the real
        // width; the truncation waits for that pass.
        textView.setText(text);
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    // The listener removes itself on its first call (API 16 and up), so the
                    // truncation runs only once per setEllipsize call.
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                textView.onPreDraw();
                Layout layout = textView.getLayout();
                int lineCount = 0;
                if (layout == null) {
                    lineCount = maxLines;
                } else {
                    lineCount = layout.getLineCount();
                }
                // When the laid-out text needs more than maxLines lines, the text is cut just
                // short of where line maxLines-1 (zero-based) ends and "..." is added, so the
                // result stays within that many lines.
                if (lineCount > maxLines) {
                    //1.计算需要显示的最大字符数
                    int lineEndIndex = layout.getLineEnd(maxLines - 1);
                    //最大字符数减去省略号部分
                    String text = textView.getText().subSequence(0, lineEndIndex - 3 - "".length()) + "...";
                    textView.setText(text);
                }
            }
        });
    }



    /**
     * 文字两边对齐，首尾强制填充
     * @param text 要显示的文字
     * @param maxEms 填充的宽度
     * @return SpannableStringBuilder 用于textview 显示
     */
    public static SpannableStringBuilder justifyString(String text, int maxEms) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (TextUtils.isEmpty(text)) {
                return builder;
            }
            char[] strs = text.toCharArray();
            // No padding is added when the text is a single character or already at least maxEms
            // characters long; the text is appended as is.
            if (strs.length >= maxEms || strs.length == 1) {
                builder.append(text);
                return builder;
            }
            int strLen = strs.length;
            int avg = maxEms -strLen;
            // Each of the strLen-1 gaps gets one U+3000 space, which is one em wide, scaled by
            // (maxEms-strLen)/(strLen-1). For example, 2 chars with maxEms 4 give one gap scaled
            // ×2.0, and 3 chars with maxEms 4 give two gaps scaled ×0.5.
            float onePart = (float) avg / (float) (strLen - 1);
            for (int i = 0; i < strLen; i++) {
                builder.append(strs[i]);
                if (i != strLen - 1) {
                    SpannableString spaceString = new SpannableString("\u3000");
                    ScaleXSpan scaleXSpan = new ScaleXSpan(onePart);
                    spaceString.setSpan(scaleXSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spaceString);
                }
            }
            return builder;
    }
}
