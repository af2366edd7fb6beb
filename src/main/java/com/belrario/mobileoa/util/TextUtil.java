/*
 * Formats chat and document text for display. It adds colour spans to plain strings, marks
 * @mentions found by a regular expression, trims file paths and HTML fragments to their inner
 * text, and tests whether content is effectively empty. The mention pattern is an @ followed by
 * one or more characters that are not whitespace or an ASCII or full-width colon, ending at one
 * such separator, and it is used by highLight, light and formatContent. Every method is static and
 * keeps no state.
 */
package com.belrario.mobileoa.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.belrario.entity.LoginUserInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    /**
     * 高亮显示指定的文本
     * @param text  要显示高亮的文本
     * @param start 起始下标
     * @param end   结束下标
     * @return
     */
    public static SpannableString highLightTextBg(String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        BackgroundColorSpan span = new BackgroundColorSpan(Color.GREEN);
        // The span covers indices start up to, but not including, end, so both must lie within the
        // text.
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 高亮显示指定的文本
     * @param text
     * @return
     */
    public static SpannableString highLightTextColor(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 高亮显示指定的文本
     * @param text
     * @return
     */
    public static SpannableString highLightTextColor(String text, List<LoginUserInfo> list) {
        SpannableString spannableString = new SpannableString(text);
        String str=text.toString();
        int pos=0;
        int findPos=-1;
        // Each mention is built as "@name(workerNo)" and searched from the previous hit's start,
        // so list order has to follow text order. If a search fails, pos becomes -1, which indexOf
        // treats as 0, and the next search starts again from the beginning. For example, with
        // "@A(1) @B(2)", the list [A, B] marks both mentions, but [B, A] marks only B.
        for (int i=0;i<list.size();i++){
            String temp="@"+list.get(i).getName()+"("+list.get(i).getWorkerNo()+")";
            findPos=str.indexOf(temp,pos);
            pos=findPos;
            if(findPos!=-1){
                spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), findPos, findPos+temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Log.i("SpannableString",temp+"  findPos="+findPos+"; end="+(temp.length()+findPos));
            }
        }
        return spannableString;
    }

    public static Spanned highLight(final String string) {
        String pattern = "@[^\\s:：]+[:：\\s]";
        Pattern p = Pattern.compile(pattern);
        // The matcher is bound to the escaped string as it was at this point. Later replacements
        // create new strings and do not move its match positions.
        String tempString = TextUtils.htmlEncode(string);
        Matcher m = p.matcher(tempString);
        while (m.find()) {
            String s = m.group();
            tempString = tempString.replace(s, "<font color=Navy>" + s + "</font>");
        }
        // The input is HTML-escaped before parsing, so any tags or entities already in it are
        // shown as literal text.
        return Html.fromHtml(tempString);
    }

    public static SpannableString light(final CharSequence content) {
        final SpannableString spannableString = new SpannableString(content);
        String pattern = "@[^\\s:：]+[:：\\s]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            // The span also covers the trailing separator that the pattern consumes.
            spannableString.setSpan(new ForegroundColorSpan(Color.CYAN), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Returns the text between the last "/" and the last "." (e.g. "/sdcard/a/photo.jpg" gives
     * "photo"). If either character is missing, or the dot comes before the slash, the input is
     * returned unchanged, and so is null or "".
     */
    public static String formatName(String name) {
        if (name != null && !"".equals(name)) {
            int start = name.lastIndexOf("/");
            int end = name.lastIndexOf(".");
            if (start == -1 || end == -1 || end < start) {
                return name;
            }
            return name.substring(start + 1, end);
        } else {
            return name;
        }
    }

    /**
     * Returns the text between the first ">" and the last "<", e.g. "<a href=x>Web</a>" gives
     * "Web". If either character is missing, the input is returned unchanged.
     */
    public static String formatSource(String source) {
        if (source != null && !"".equals(source)) {
            int start = source.indexOf(">");
            int end = source.lastIndexOf("<");
            if (start == -1 || end == -1) {
                return source;
            }
            return source.substring(start + 1, end);
        } else {
            return source;
        }
    }

    public static SpannableString formatImage(final CharSequence content, Context context) {
        return null;
    }

    public static SpannableString formatContent(final CharSequence content, Context context) {
        final SpannableString spannableString = new SpannableString(content);
        // The second alternative matches one to four non-digit characters in square brackets, such
        // as "[ok]".
        String pattern = "@[^\\s:：]+[:：\\s]"+"|"+"\\[[^0-9]{1,4}\\]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            // Bracket matches are found but get no span, so only @mentions are coloured.
            if (m.group().startsWith("@")) {
                spannableString.setSpan(new ForegroundColorSpan(0xff0077ff), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static boolean isEmptyContent(String content){
        // True for null, for blank text, and for the word "null" in any case after trimming, e.g.
        // " NULL ".
        return content == null || "".equals(content.trim()) || "null".equalsIgnoreCase(content.trim());
    }
}
