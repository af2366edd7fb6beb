/*
 * Footer for a swipe-to-load list that shows the parent layout's load-more callbacks as a text
 * prompt and a progress spinner. The constructor reads the drag threshold from a dimension
 * resource. onFinishInflate binds the prompt and spinner used by every later callback. While
 * dragging, onMove switches between a pull-more text and a release text. onLoadMore shows the
 * spinner, onComplete hides it and shows a success text, and onReset only hides it.
 */
package com.belrario.buildingcircle.widget.SwipeToLoadLayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.ui.library.widget.SwipeToLoadLayout.SwipeLoadMoreFooterLayout;
import com.belrario.buildingcircle.R;

public class MyLoadFooterView  extends SwipeLoadMoreFooterLayout {

    private TextView tvLoadPrompt;
    private ProgressBar progressBar;
    /**
     * Drag distance in pixels that decides which prompt onMove shows; it is compared against -y.
     */
    private int mFooterHeight;


    public MyLoadFooterView(Context context) {
        this(context, null);
    }

    public MyLoadFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLoadFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFooterHeight=getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height);;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoadPrompt = (TextView) findViewById(R.id.tv_load_prompt);
        progressBar=(ProgressBar)findViewById(R.id.progressbar);
    }

    @Override
    public void onRelease() {
        Log.d("TwitterRefreshHeader", "onRelease()");
    }

    @Override
    public void onPrepare() {
        Log.d("TwitterRefreshHeader", "onPrepare()");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once loading has completed, the prompt is left alone, so the success text from
        // onComplete stays while the footer moves back. Upward drags give a negative y: with a
        // height of 60 px, y = -70 gives 70 >= 60 and the release prompt, and y = -30 gives the
        // load-more prompt.
        if (!isComplete) {
            progressBar.setVisibility(View.GONE);
            if (-y >= mFooterHeight) {
                tvLoadPrompt.setText(mContext.getString(R.string.str_refresh_release,mContext.getString(R.string.str_load)));
            } else {
                tvLoadPrompt.setText(mContext.getString(R.string.str_load_more));
            }
        }
    }

    @Override
    public void onLoadMore() {
        progressBar.setVisibility(View.VISIBLE);
        tvLoadPrompt.setText(mContext.getString(R.string.str_being,mContext.getString(R.string.str_load)));
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(View.GONE);
        tvLoadPrompt.setText(mContext.getString(R.string.str_success_hint,mContext.getString(R.string.str_load)));
    }

    @Override
    public void onReset() {
        // Only the spinner is hidden; the prompt keeps its last text until the next onMove or
        // onLoadMore.
        progressBar.setVisibility(View.GONE);
    }



}
