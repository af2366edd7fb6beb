package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里的乐有家表情“[名字]”换成图片，并标出指定文字
 */
public class MoonUtil {

    private static final float DEF_SCALE = 0.6f;
    private static final Pattern TAG_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#00A8F3");

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(replaceEmoticons(context, value, DEF_SCALE, align));
        }
    }

    /**
     * 换表情并把 highlight 出现的地方标色
     */
    public static void identifyFaceExpressions(Context context, View textView, String value, int align, String highlight) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(replaceEmoticonss(context, value, highlight, DEF_SCALE, align));
        }
    }

    /**
     * 文字带有 a 链接标签时保留链接，再换表情
     */
    public static void identifyFaceExpressionAndATags(Context context, View textView, String value, int align) {
        identifyFaceExpressionAndTags(context, textView, value, align, DEF_SCALE);
    }

    /**
     * 文字带有 html 标签时按 html 显示，再换表情
     */
    public static void identifyFaceExpressionAndTags(Context context, View textView, String value, int align, float scale) {
        if (!(textView instanceof TextView)) {
            return;
        }
        if (value == null) {
            ((TextView) textView).setText(null);
            return;
        }
        SpannableString spannable = new SpannableString(Html.fromHtml(value));
        replaceTags(context, spannable, 0, spannable.length(), scale, align);
        ((TextView) textView).setText(spannable);
    }

    public static SpannableString replaceEmoticons(Context context, String value, float scale, int align) {
        SpannableString spannable = new SpannableString(value == null ? "" : value);
        replaceTags(context, spannable, 0, spannable.length(), scale, align);
        return spannable;
    }

    public static SpannableString replaceEmoticonss(Context context, String value, String highlight, float scale, int align) {
        SpannableString spannable = replaceEmoticons(context, value, scale, align);
        if (!TextUtils.isEmpty(highlight)) {
            String text = spannable.toString();
            int index = text.indexOf(highlight);
            while (index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + highlight.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(highlight, index + highlight.length());
            }
        }
        return spannable;
    }

    /**
     * 输入框里新输入的一段文字中的表情换成图片
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count, float scale) {
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        replaceTags(context, editable, start, start + count, scale, ImageSpan.ALIGN_BOTTOM);
    }

    private static void replaceTags(Context context, Spannable spannable, int start, int end, float scale, int align) {
        Matcher matcher = TAG_PATTERN.matcher(spannable.subSequence(start, end));
        while (matcher.find()) {
            Drawable drawable = EmojiManager.getDrawable(context, matcher.group());
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
            spannable.setSpan(new ImageSpan(drawable, align), start + matcher.start(), start + matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
