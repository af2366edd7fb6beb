/*
 * Builds a scrollable vertical list of text rows, one for each status string passed in, for
 * picking a filter. Clicking a row gives it the selected color, resets every other row to the
 * unselected color and reports the row's index and text to the registered listener. The strings
 * are copied when the view is constructed; the one-argument constructor builds no rows.
 */
package com.belrario.finance.ereceipt.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子回执列表筛选弹出界面
 */

public class ElectronReceiptListScreenView extends LinearLayout{

    private Context context;

    private LinearLayout linearLayout;
    private ScreenMenuItemListener menuItemListener;

    /**
     * Copy of the strings given to the constructor. It stays null when null or an empty list was
     * passed, and then no rows are built.
     */
    private List<String> stringList; //状态字符串

    public ElectronReceiptListScreenView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ElectronReceiptListScreenView(Context context, List<String> strs) {
        super(context);
        this.context = context;
        if (strs != null && strs.size() > 0) {
            stringList = new ArrayList<>();
            stringList.addAll(strs);
        }

        init();
    }

    private void init() {
        // Clears earlier children so that running init again does not stack a second scroll view.
        removeAllViews();
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        linearLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        linearLayout.setPadding(0, dpTpPx(15), 0, 0);
        linearLayout.setLayoutParams(params);
        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_app_white_c5));

        linearLayout.setOrientation(VERTICAL);
        scrollView.addView(linearLayout);

        if (stringList != null && stringList.size() > 0) {
            for (int i = 0; i < stringList.size(); i++) {
                final TextView textView = new TextView(context);
                LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        dpTpPx(44));
                textView.setLayoutParams(llParams);
                textView.setTextColor(context.getResources().getColor(R.color.finance_screen_text_unselecte));
                textView.setText(stringList.get(i));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                // The margin is set after setLayoutParams, but on the same params object, so it
                // still applies when the row is laid out.
                llParams.leftMargin = dpTpPx(18);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // The captured final textView lets the handler find its own row by
                        // identity.
                        onSelectIndex(textView);
                    }
                });
                linearLayout.addView(textView);
            }
        }

        addView(scrollView);
    }

    private void onSelectIndex(TextView textView) {
        if (linearLayout == null) {
            return;
        }
        // Child i is the row for stringList.get(i), because rows are added in list order and the
        // inner layout holds nothing else. The listener is told before the clicked row is
        // recolored.
        for (int i = 0; i < stringList.size(); i++) {
            if (textView == linearLayout.getChildAt(i)) {
                if (menuItemListener != null) {
                    menuItemListener.onItemOnClick(i, stringList.get(i));
                }
                textView.setTextColor(context.getResources().getColor(R.color.finance_screen_text_selecte));
            } else {
                ((TextView) linearLayout.getChildAt(i)).setTextColor(context.getResources().getColor(R.color.finance_screen_text_unselecte));
            }
        }
    }

    /**
     * The listener may stay null; clicks then only recolor rows.
     */
    public void setMenuItemListener(ScreenMenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    public interface ScreenMenuItemListener {
        void onItemOnClick(int index, String text);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dpTpPx(float dpValue) {
        // Converts dp to pixels with the display density and rounds to nearest by adding 0.5
        // before truncating: 15dp at density 2.75 gives 41.25, which becomes 41.75 and then 41.
        double v;
        v = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
        return (int) (v + 0.5);
    }

}
