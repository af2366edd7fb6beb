package com.common.ui.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Label text views: text and a thin rounded border in the same colour on a clear background.
 */
public class BgTextUtils {

    /**
     * @param strokeWidth border width in dp
     * @param color       text and border colour, e.g. "#FFE8C07E"
     */
    public static TextView createGradientText(Context context, CharSequence text, int horizontalPadding, int verticalPadding,
                                              float strokeWidth, String color) {
        return createGradientTagText(context, text, horizontalPadding, verticalPadding, strokeWidth, color, 10);
    }

    /**
     * @param textSize text size in sp
     */
    public static TextView createGradientTagText(Context context, CharSequence text, int horizontalPadding, int verticalPadding,
                                                 float strokeWidth, String color, int textSize) {
        int parsed = Color.parseColor(color);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        background.setCornerRadius(2 * density);
        background.setStroke(Math.max(1, (int) (strokeWidth * density)), parsed);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(parsed);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setBackgroundDrawable(background);
        return textView;
    }
}
