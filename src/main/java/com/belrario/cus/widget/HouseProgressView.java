/*
 * Shows a horizontal progress bar with two captions, drawing a progress view over a background
 * view and setting its width to a percentage of this view's width. The XML constructors read
 * drawables, captions, starting progress and bar height from attributes before inflating, so the
 * inflated children pick up those values. The one-argument constructor keeps the field defaults.
 * Width changes are posted so they use the width after layout, and setCurProgress also writes the
 * percentage into the second caption.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.belrario.cus.R;

public class HouseProgressView extends RelativeLayout {
    TextView title1;
    TextView title2;
    View viewBg;
    View viewProgress;
    float curProgress;
    String title1Str;
    String title2Str;
    /**
     * Bar height in dp, converted to pixels for both bars in initView; defaults to 7.
     */
    int progressHeight = 7;

    int bgResourceId = R.drawable.view_house_progress_default;
    int progressResourceId = R.drawable.view_house_progress_jg;

    public HouseProgressView(Context context) {
        super(context);
        initView(context);
    }

    public HouseProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public HouseProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Attributes must be read before initView runs, because initView applies bgResourceId,
     * progressResourceId, the captions and progressHeight to the inflated views.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HouseProgressView);
        boolean hasProgress = false;
        if (ta != null) {
            bgResourceId = ta.getResourceId(R.styleable.HouseProgressView_backgroundResourceId, R.drawable.view_house_progress_default);
            progressResourceId = ta.getResourceId(R.styleable.HouseProgressView_progressResourceId, R.drawable.view_house_progress_jg);
            curProgress = ta.getFloat(R.styleable.HouseProgressView_curProgress, 0f);
            // Tracked separately because getFloat returns 0 both when the attribute is unset and
            // when it is set to 0. Only an explicit attribute triggers the width update.
            hasProgress = ta.hasValue(R.styleable.HouseProgressView_curProgress);
            title1Str = ta.getString(R.styleable.HouseProgressView_title1Str);
            title2Str = ta.getString(R.styleable.HouseProgressView_title2Str);
            progressHeight = ta.getInt(R.styleable.HouseProgressView_progressBarHeight, 7);
            ta.recycle();
        }

        initView(context);
        if (hasProgress) {
            // Posted so that the width is read after layout.
            post(new Runnable() {
                @Override
                public void run() {
                    // For example, curProgress 45 on a view 600 pixels wide gives a 270-pixel bar.
                    // Unlike setCurProgress, this path leaves the second caption showing
                    // title2Str.
                    viewProgress.getLayoutParams().width = (int) ((curProgress / 100.0F) * getWidth());
                    viewProgress.setLayoutParams(viewProgress.getLayoutParams());
                }
            });
        }
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_house_progress, null);

        title1 = (TextView) view.findViewById(R.id.title1);
        title2 = (TextView) view.findViewById(R.id.title2);
        viewBg = view.findViewById(R.id.view_bg);
        viewBg.setBackgroundResource(bgResourceId);
        viewProgress = view.findViewById(R.id.view_progress);
        viewProgress.setBackgroundResource(progressResourceId);
        title1.setText(title1Str);
        title2.setText(title2Str);
        // Both bars get the same pixel height from progressHeight.
        viewBg.getLayoutParams().height =  DimensionUtil.dpToPx(progressHeight);
        viewProgress.getLayoutParams().height = DimensionUtil.dpToPx(progressHeight);

        addView(view);
    }

    public void setTitle1(String str) {
        this.title1.setText(str);
    }

    /**
     * The caption shows the truncated whole percentage, so 45.8 displays "45%", while the bar
     * width uses the full value.
     */
    public void setCurProgress(final float curProgress) {
        this.curProgress = curProgress;
        title2.setText(((int)curProgress) + "%");
        post(new Runnable() {
            @Override
            public void run() {
                int width = getWidth();
                RelativeLayout.LayoutParams params = (LayoutParams) viewProgress.getLayoutParams();
                params.width = (int) ((curProgress / 100.0F) * width);
                viewProgress.setLayoutParams(params);

            }
        });
    }

    /**
     * Stores the id and applies it to the progress view immediately.
     */
    public void setProgressResourceId(int progressResourceId) {
        this.progressResourceId = progressResourceId;
        viewProgress.setBackgroundResource(progressResourceId);
    }

}
