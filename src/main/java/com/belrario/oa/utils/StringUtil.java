/*
 * Static string and display helpers: blank checks, placeholder formatting, fixed-position
 * timestamp slicing, integer parsing, and labels for names, places, room layouts, areas and image
 * paths. setTagsBg is the one view builder. It turns tag strings into styled TextViews and appends
 * them to a LinearLayout. The methods keep no state. The only calls between them are the blank
 * checks, which getName, getPlaceName and getImageUrl use to pick a fallback.
 */
package com.belrario.oa.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.oa.common.Constants;
import com.belrario.utils.DensityUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Trims before testing, so whitespace-only text counts as empty, but the literal "null" counts
     * as non-empty here.
     */
    public static boolean isNotEmpty(String string) {
        return (string != null && !"".equals(string.trim()));
    }

    /**
     * The "null" check runs on the untrimmed string, so " null " is not empty here, while
     * nullOrBlank trims first and treats it as blank.
     */
    public static boolean isEmpty(String str) {
        return str == null
                || "".equals(str.trim())
                || "null".equals(str);
    }

    /**
     * 格式化字符串
     *
     * @param source 初始字符串
     * @param args   参数列表
     * @return 格式化后的字符串
     */
    public static String format(String source, Object... args) {
        // Each index i replaces every "{i}" with args[i].toString(), e.g. format("{0}/{1}", 3,
        // "a") gives "3/a". A null element in args throws NullPointerException, and a placeholder
        // with no matching argument stays in the text.
        for (int i = 0; i < args.length; i++) {
            source = source.replace("{" + i + "}", args[i].toString());
        }
        return source;
    }

    public static String getMonthTomTime(String time) {
        // Takes characters 5 to 18, so a timestamp shaped like yyyy-MM-dd HH:mm:ss yields MM-dd
        // HH:mm:ss. Input shorter than 19 characters throws StringIndexOutOfBoundsException.
        return time.substring(5, 19);
    }

    public static String getMonthTime(String time) {
        // Same slicing but ending at index 16, which drops the seconds and gives MM-dd HH:mm.
        return time.substring(5, 16);
    }

    public static int StringToInt(String sss) {
        // Any parse failure, including null or "12a", is printed and turned into 0, so callers
        // cannot tell "0" from bad input.
        try {
            return Integer.valueOf(sss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isValidNumber(String s) {
        // Only values within the int range pass, so "3000000000", "1.5" and null all fail.
        try {
            Integer.parseInt(s);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean nullOrBlank(String s) {
        if (s == null || s.trim().equals("") || s.trim().equals("null")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 中文编码解码
     */
    public static String transcoding(String s) {
        String a = null;
        try {
            // Each char is encoded as one ISO-8859-1 byte and the bytes are decoded as UTF-8,
            // which recovers text whose UTF-8 bytes were read as Latin-1. Chars outside Latin-1
            // become '?' first. If a charset is rejected, the exception is printed and null is
            // returned.
            a = new String(s.getBytes("ISO-8859-1"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return a;
    }

    public static String getName(String phone, String name) {
        // A blank name falls back to the phone value, which must then be non-null.
        if (StringUtil.nullOrBlank(name)) {
            if (phone.startsWith("fcwhx")) {
                // replace swaps every occurrence of "fcwhx", not only the leading one.
                return phone.replace("fcwhx", "潜客");
            } else {
                return phone;
            }
        } else {
            return name;
        }
    }

    public static String getPlaceName(String placeA, String placeB) {
        // A blank placeA becomes "", so (null, "B") gives "-B", ("A", "B") gives "A-B" and ("A",
        // null) gives "A".
        if (nullOrBlank(placeA)) {
            placeA = "";
        }
        if (!nullOrBlank(placeB)) {
            return placeA + "-" + placeB;
        }
        return placeA;
    }

    public static String getHouseType(int room, int hall) {

        StringBuffer type = new StringBuffer();
        // Zero counts are left out: (3, 2) gives "3室2厅", (0, 1) gives "1厅", and (0, 0) gives "".
        if (room != 0) {
            type.append(room);
            type.append("室");
        }
        if (hall != 0) {
            type.append(hall);
            type.append("厅");
        }
        return type.toString();
    }

    public static String getBuildArea(double buildArea) {

        StringBuffer buildAreas = new StringBuffer();
        // A whole number drops its ".0", so 89.0 gives "89m²" while 89.5 gives "89.5m²".
        if (buildArea % 1 == 0) {
            buildAreas.append((int) buildArea);
        } else {
            buildAreas.append(buildArea);
        }

        buildAreas.append("m²");
        return buildAreas.toString();
    }

    public static String getPrice(double price, double rentPrice) {
        return null;
    }

    public static void setTagsBg(Context context, List<String> tags, LinearLayout tags_ll, int context_count,
                                 int house_status) {
        // Only the ZF_HOUSE status renders tags. Any other status leaves tags_ll unchanged.
        if (house_status == Constants.ZF_HOUSE) {
            // Reads tags by index from 0 to context_count - 1, so context_count must not exceed
            // tags.size(). New views go after any children already in tags_ll.
            for (int i = 0; i < context_count; i++) {
                TextView textview = new TextView(context);
                textview.setIncludeFontPadding(false);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ll.setMargins(0, 0, 8, 0);
                textview.setLayoutParams(ll);
                textview.setPadding(DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 1.5f),
                        DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 1.5f));
                textview.setTextSize(11);
                // A new drawable per tag keeps each view's border color separate. The white fill
                // set here is replaced by a transparent "#00000000" fill in every matched branch.
                GradientDrawable myGrad = new GradientDrawable();
                myGrad.setColor(Color.WHITE);
                // Matching ignores case, and each branch sets the label, a text color and a 1 px
                // border in the same color. A tag that matches no branch adds no view.
                if (tags.get(i).equalsIgnoreCase("新上")) {
                    textview.setText("新上");
                    textview.setTextColor(Color.parseColor("#52cc52"));
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    myGrad.setColor(Color.parseColor("#00000000"));
                    myGrad.setStroke(1, Color.parseColor("#52cc52"));
                    textview.setBackgroundDrawable(myGrad);
                    tags_ll.addView(textview);
                } else if (tags.get(i).equalsIgnoreCase("降价")) {
                    textview.setText("降价");
                    textview.setTextColor(Color.parseColor("#cc5252"));
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    myGrad.setColor(Color.parseColor("#00000000"));
                    myGrad.setStroke(1, Color.parseColor("#cc5252"));
                    textview.setBackgroundDrawable(myGrad);
                    tags_ll.addView(textview);
                } else if (tags.get(i).equalsIgnoreCase("唯一住宅")) {
                    textview.setText("唯一住宅");
                    textview.setTextColor(Color.parseColor("#52a3cc"));
                    myGrad.setColor(Color.parseColor("#00000000"));
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    myGrad.setStroke(1, Color.parseColor("#52a3cc"));
                    textview.setBackgroundDrawable(myGrad);
                    tags_ll.addView(textview);
                } else if (tags.get(i).equalsIgnoreCase("红本在手")) {
                    textview.setText("红本在手");
                    myGrad.setColor(Color.parseColor("#00000000"));
                    textview.setTextColor(Color.parseColor("#e52e2e"));
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    myGrad.setStroke(1, Color.parseColor("#e52e2e"));
                    textview.setBackgroundDrawable(myGrad);
                    tags_ll.addView(textview);
                } else if (tags.get(i).equalsIgnoreCase("独家")) {
                    textview.setText("独家");
                    myGrad.setColor(Color.parseColor("#00000000"));
                    textview.setTextColor(Color.parseColor("#cc7a52"));
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    myGrad.setStroke(1, Color.parseColor("#cc7a52"));
                    textview.setBackgroundDrawable(myGrad);
                    tags_ll.addView(textview);
                } else if (tags.get(i).equalsIgnoreCase("随时可看")) {
                    textview.setText("随时可看");
                    myGrad.setColor(Color.parseColor("#00000000"));
                    textview.setTextColor(Color.parseColor("#ff7733"));
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    myGrad.setStroke(1, Color.parseColor("#ff7733"));
                    textview.setBackgroundDrawable(myGrad);
                    tags_ll.addView(textview);
                } else if (tags.get(i).equalsIgnoreCase("学区房")) {
                    textview.setText("学区房");
                    myGrad.setColor(Color.parseColor("#00000000"));
                    textview.setTextColor(Color.parseColor("#e52e2e"));
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    myGrad.setStroke(1, Color.parseColor("#e52e2e"));
                    textview.setBackgroundDrawable(myGrad);
                    tags_ll.addView(textview);
                } else if (tags.get(i).equalsIgnoreCase("满两年")) {
                    textview.setText("满两年");
                    textview.setTextColor(Color.parseColor("#cc5252"));
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    myGrad.setColor(Color.parseColor("#00000000"));
                    myGrad.setStroke(1, Color.parseColor("#cc5252"));
                    textview.setBackgroundDrawable(myGrad);
                    tags_ll.addView(textview);
                } else if (tags.get(i).equalsIgnoreCase("免个税")) {
                    textview.setText("免个税");
                    textview.setTextColor(Color.parseColor("#e52e2e"));
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    myGrad.setColor(Color.parseColor("#00000000"));
                    myGrad.setStroke(1, Color.parseColor("#e52e2e"));
                    textview.setBackgroundDrawable(myGrad);
                    tags_ll.addView(textview);
                } else if (tags.get(i).equalsIgnoreCase("抵押")) {
                    textview.setText("抵押");
                    textview.setTextColor(Color.parseColor("#e52e2e"));
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    myGrad.setColor(Color.parseColor("#00000000"));
                    myGrad.setStroke(1, Color.parseColor("#e52e2e"));
                    textview.setBackgroundDrawable(myGrad);
                    tags_ll.addView(textview);
                }

            }
        }
    }

    public static String getImageUrl(String urlImg) {
        if(StringUtil.isEmpty(urlImg)) return "";

        // Absolute http and https URLs pass through unchanged. Anything else is treated as a
        // relative path and appended to the fixed image host prefix.
        if(urlImg.startsWith("http://")) return urlImg;
        if(urlImg.startsWith("https://")) return urlImg;

        return "https://imgcloud.example/"+urlImg;
    }

    public static void main(String[] args) {
        String name = "jjs阿斯蒂";
        Pattern pattern = Pattern.compile("[a-zA-Z|\\u4e00-\\u9fa5|\\u2022|\\·]+");
        Matcher matcher = pattern.matcher(name);
        boolean b = matcher.matches();
        System.out.print(""+b);
    }
}
