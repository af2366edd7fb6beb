/*
 * Two-segment toggle built in code: two equal-width labels, initially reading male and female,
 * with the first marked selected. Selection lives in the views' selected state, which drives text
 * color through a color state list and picks the left and right background drawables. Tapping the
 * unselected segment switches selection and notifies the listener with position 0 or 1.
 * setSelectIndex changes the selection without notifying the listener, and getSelectIndex reads it
 * back.
 */
package com.belrario.deal.library.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 自定义二节段组件
 *
 */
public class SegmentView extends LinearLayout
{
    private TextView textView1;
    private TextView textView2;

    /**
     * Optional. While it is null, taps still switch the selection but nobody is notified.
     */
    private onSegmentViewClickListener listener;

    public interface onSegmentViewClickListener
    {
        public void onSegmentViewClick(View v, int position);
    }

    public SegmentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SegmentView(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        textView1 = new TextView(getContext());
        textView2 = new TextView(getContext());

        // Zero width with weight 1 splits the row evenly between the two labels.
        textView1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        textView2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        textView1.setText("男");
        textView2.setText("女");

        // Loads the selector as a ColorStateList so text color follows the selected state. If
        // parsing throws, the labels keep their default color; the parser is closed in both cases.
        XmlResourceParser xrp = getResources().getXml(R.drawable.seg_text_color_selector);
        ColorStateList csl;
        try {
             csl = ColorStateList.createFromXml(getResources(), xrp);
            textView1.setTextColor(csl);
            textView2.setTextColor(csl);
        } catch (Exception e) {
        } finally {
            xrp.close();
        }

        textView1.setGravity(Gravity.CENTER);
        textView2.setGravity(Gravity.CENTER);

        textView1.setPadding(12,3,12,3);
        textView2.setPadding(12,3,12,3);

        this.setSegmentTextSize(15);


        textView1.setBackgroundResource(R.drawable.seg_left);
        textView2.setBackgroundResource(R.drawable.seg_right);

        // The first segment starts selected, so getSelectIndex returns 0 until the selection
        // changes.
        textView1.setSelected(true);

        this.removeAllViews();

        this.addView(textView1);
        this.addView(textView2);

        this.invalidate();

        textView1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DSAgent.onClickView(view);
                // Clicks on the already selected segment return early, so the listener fires only
                // on an actual change.
                if (textView1.isSelected())
                    return;
                textView1.setSelected(true);
                textView2.setSelected(false);
                if (listener != null)
                    listener.onSegmentViewClick(textView1, 0);
            }
        });

        textView2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DSAgent.onClickView(view);
                if (textView2.isSelected())
                    return;
                textView2.setSelected(true);
                textView1.setSelected(false);
                if (listener != null)
                    listener.onSegmentViewClick(textView2, 1);
            }
        });
    }

    /**
     * Sizes are in sp, so they scale with the user's font setting. init applies 15.
     */
    public void setSegmentTextSize(int size)
    {
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 7 dp at density 1.5
     * is 10.5, plus 0.5 gives 11.
     */
    private static int dp2Px(Context context, float dp)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Positions other than 0 and 1 are ignored.
     */
    public void setSegmentText(CharSequence text, int pos)
    {
        if (pos == 0)
            textView1.setText(text);
        if (pos == 1)
            textView2.setText(text);
    }
    /**
     * Returns 1 only when the second segment is selected. Any other state, including neither
     * selected, reads as 0.
     */
    public int getSelectIndex(){
        int selectIndex = 0;
        if (textView2.isSelected()){
            selectIndex = 1;
        }
        return selectIndex;
    }
    /**
     * Changes the selection without calling the listener. Indexes other than 0 and 1 leave the
     * selection unchanged.
     */
    public void setSelectIndex(int index){
        if(index == 0){
            textView1.setSelected(true);
            textView2.setSelected(false);
        } else if(index == 1){
            textView2.setSelected(true);
            textView1.setSelected(false);
        }
    }
}
