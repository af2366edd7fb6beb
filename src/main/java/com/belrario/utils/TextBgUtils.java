/*
 * Builds TextView tags in code whose background is a GradientDrawable with a white fill, a border
 * whose width is given in dp and converted by dp2px, and, in most variants, rounded corners. The
 * variants differ in whether padding is raw pixels or dp and in which LayoutParams they attach:
 * none, RelativeLayout centred vertically, LinearLayout centred horizontally, or a fixed 24 dp
 * height with centred text. One variant also cuts long text to 10 characters. setViewBackground
 * applies the same kind of drawable to an existing view and treats -1 as "skip" for the stroke
 * colour and the radius.
 */
package com.belrario.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextBgUtils {

    //创建带边框的文本 padding（内边距）、strokeWidth（边框的线条大小）、strokeColor（边框线条颜色-十六进制）
    public static TextView createGradientText(Context context,
                                              CharSequence text, int padding, int padding2, float strokeWidth, String strokeColor) {
        TextView textView = new TextView(context);
        // padding (left and right) and padding2 (top and bottom) are used here as raw pixels,
        // unlike createGradientTagText1 and 2, which convert them from dp.
        textView.setPadding(padding, padding2, padding, padding2);
        // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse. The one colour is used for both
        // the text and the border.
        final int strokeColor1 = Color.parseColor(strokeColor);
        textView.setTextColor(strokeColor1);  // 文字颜色
        // setTextSize(float) is in sp, so the size is fixed at 10 sp.
        textView.setTextSize(10);   // 文字大小
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The width in px is truncated to an int. For example, 0.5 dp gives 1.5 px at density 3,
        // which becomes 1, while at density 1 it gives 0.5, which becomes 0.
        gradientDrawable.setStroke((int) dp2px(strokeWidth, context),
                strokeColor1);
        gradientDrawable.setColor(Color.WHITE);
        // 设置给TextView背景
        textView.setBackgroundDrawable(gradientDrawable);
        textView.setText(text);
        return textView;
    }

    //创建标签带圆角和边框的文本 padding（内边距）、strokeWidth（边框的线条大小）、strokeColor（边框线条颜色）
    public static TextView createGradientTagText(Context context,
                                                 CharSequence text, int padding, int padding2, float strokeWidth, int strokeColor, int textColor, int textSize, int corner) {
        TextView textView = new TextView(context);
        // Padding is again raw pixels; textSize is in sp.
        textView.setPadding(padding, padding2, padding, padding2);
        textView.setTextColor(textColor);  // 文字颜色
        textView.setTextSize(textSize);   // 文字大小
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke((int) dp2px(strokeWidth, context),
                strokeColor);
        // The radius is converted to px but kept as a float, e.g. 4 dp at density 2.75 gives 11.0
        // px.
        gradientDrawable.setCornerRadius(dp2px(corner, context));// 圆角
        gradientDrawable.setColor(Color.WHITE);
        // 设置给TextView背景
        textView.setBackgroundDrawable(gradientDrawable);
        textView.setText(text);
        return textView;
    }

    //创建标签带圆角和边框的文本 padding（内边距）、strokeWidth（边框的线条大小）、strokeColor（边框线条颜色）
    public static TextView createGradientTagTextRelativeLayout(Context context,
                                                               CharSequence text, int padding, int padding2, float strokeWidth, int strokeColor, int textColor, int textSize, int corner) {
        TextView textView = new TextView(context);
        // Same drawable as createGradientTagText, plus RelativeLayout params.
        textView.setPadding(padding, padding2, padding, padding2);
        textView.setTextColor(textColor);  // 文字颜色
        textView.setTextSize(textSize);   // 文字大小
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke((int) dp2px(strokeWidth, context),
                strokeColor);
        gradientDrawable.setCornerRadius(dp2px(corner, context));// 圆角
        gradientDrawable.setColor(Color.WHITE);
        // 设置给TextView背景
        textView.setBackgroundDrawable(gradientDrawable);
        textView.setText(text);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This rule only takes effect when the view is added to a RelativeLayout.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(params);
        return textView;
    }

    //创建标签带圆角和边框的文本 padding（内边距）、strokeWidth（边框的线条大小）、strokeColor（边框线条颜色）
    public static TextView createGradientTagTextLinearLayout(Context context,
                                                             CharSequence text, int padding, int padding2, float strokeWidth, int strokeColor, int textColor, int textSize, int corner) {
        TextView textView = new TextView(context);
        textView.setPadding(padding, padding2, padding, padding2);
        textView.setTextColor(textColor);  // 文字颜色
        textView.setTextSize(textSize);   // 文字大小
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke((int) dp2px(strokeWidth, context),
                strokeColor);
        gradientDrawable.setCornerRadius(dp2px(corner, context));// 圆角
        gradientDrawable.setColor(Color.WHITE);
        // 设置给TextView背景
        textView.setBackgroundDrawable(gradientDrawable);
        textView.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These params are for a LinearLayout parent; in a vertical LinearLayout,
        // CENTER_HORIZONTAL centres the tag across the width.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(params);
        return textView;
    }

    //创建标签带圆角和边框的文本 padding（内边距）、strokeWidth（边框的线条大小）、strokeColor（边框线条颜色）
    public static TextView createGradientTagText1(Context context,
                                                  CharSequence text, int padding, int padding2, float strokeWidth, int strokeColor, int textColor, int textSize, int corner) {
        TextView textView = new TextView(context);
        // The height is fixed at 24 dp, e.g. 48 px at density 2, so a large textSize may not fit.
        int height = (int) dp2px(24, context);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Plain ViewGroup params: wrap the width, fixed height.
        textView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        // Here padding is read as dp, e.g. padding 8 at density 3 gives 24 px on the left and
        // right.
        int testXPadding = (int) dp2px(padding, context);
        int testYPadding = (int) dp2px(padding2, context);
        // Top and bottom padding is 0; within the fixed height, the centred gravity set below
        // places the text vertically.
        textView.setPadding(testXPadding, 0, testXPadding, 0);

        textView.setTextColor(textColor);  // 文字颜色
        textView.setTextSize(textSize);   // 文字大小
        textView.setGravity(Gravity.CENTER);   // 文字居中

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke((int) dp2px(strokeWidth, context),
                strokeColor);
        gradientDrawable.setCornerRadius(dp2px(corner, context));// 圆角
        gradientDrawable.setColor(Color.WHITE);
        //常规字体
        Typeface rob = Typeface.defaultFromStyle(Typeface.NORMAL);
        // Forces the default typeface in normal style, overriding any bold or family the theme
        // would apply.
        textView.setTypeface(rob);
        // 设置给TextView背景
        textView.setBackgroundDrawable(gradientDrawable);
        textView.setText(text);
        return textView;
    }

    //创建标签带圆角和边框的文本 padding（内边距）、strokeWidth（边框的线条大小）、strokeColor（边框线条颜色）
    public static TextView createGradientTagText2(Context context,
                                                  String text, int padding, int padding2, float strokeWidth, int strokeColor, int textColor, int textSize, int corner) {
        // Text over 10 chars is cut to its first 10 plus "...", so a 12-char text shows as 13
        // chars. Null, empty or short text passes through unchanged.
        TextView textView = new TextView(context);
        //最多展示10个字
        String textCut = (TextUtils.isEmpty(text) || text.length() <= 10) ? text : text.substring(0, 10) + "...";

        int height = (int) dp2px(24, context);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        // Padding is converted from dp, as in createGradientTagText1.
        int testXPadding = (int) dp2px(padding, context);
        int testYPadding = (int) dp2px(padding2, context);
        textView.setPadding(testXPadding, 0, testXPadding, 0);

        textView.setTextColor(textColor);  // 文字颜色
        textView.setTextSize(textSize);   // 文字大小
        textView.setGravity(Gravity.CENTER);   // 文字居中

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke((int) dp2px(strokeWidth, context),
                strokeColor);
        gradientDrawable.setCornerRadius(dp2px(corner, context));// 圆角
        gradientDrawable.setColor(Color.WHITE);
        //常规字体
        Typeface rob = Typeface.defaultFromStyle(Typeface.NORMAL);
        textView.setTypeface(rob);
        // 设置给TextView背景
        textView.setBackgroundDrawable(gradientDrawable);
        // The view shows the cut text, not the original argument.
        textView.setText(textCut);
        return textView;
    }


    /**
     * px = dp × display density, as a float. For example, 1.5 dp at density 2 gives 3.0, and
     * callers that cast to int truncate any fraction.
     */
    public static float dp2px(float value, Context context) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * 设置带边框和圆角的背景
     *
     * @param context     上下文
     * @param v           view
     * @param strokeWidth 边框宽度
     * @param radius      圆角大小
     * @param strokeColor 边框颜色
     * @param fillColor   填充颜色
     */
    public static void setViewBackground(Context context, final View v, float strokeWidth,
                                         float radius,
                                         int strokeColor, int fillColor) {
        GradientDrawable gd = new GradientDrawable();
        // -1 skips the border. Opaque white (0xFFFFFFFF) also equals -1 as an int, so passing
        // Color.WHITE skips the border as well.
        if (strokeColor != -1) {
            gd.setStroke((int) dp2px(strokeWidth, context),
                    strokeColor);
        }
        // A radius of -1 leaves square corners; any other value is read as dp.
        if (radius != -1) {
            gd.setCornerRadius(dp2px(radius, context));// 圆角
        }
        // The fill is applied in every case, unlike the stroke and radius.
        gd.setColor(fillColor);
        v.setBackgroundDrawable(gd);
    }


}
