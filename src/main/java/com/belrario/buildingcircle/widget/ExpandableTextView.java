package com.belrario.buildingcircle.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.buildingcircle.R;

/**
 * A text that is cut to a few lines with a toggle to show it all; in a list the collapsed state of
 * each position is kept in the SparseBooleanArray passed to setText.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 6;

    private TextView mTv;
    private TextView mButton;
    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        // The text carries the id that the rows look it up by (to copy the post on a long press).
        mTv.setId(R.id.expandable_text);
        mTv.setMovementMethod(LinkMovementMethod.getInstance());
        addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mButton = new TextView(context);
        mButton.setTextColor(0xFF576B95);
        mButton.setOnClickListener(this);
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mCollapsed = collapsedStatus.get(position, true);
        mTv.setText(text);
        mTv.setMaxLines(Integer.MAX_VALUE);
        mButton.setVisibility(GONE);
        mTv.post(new Runnable() {
            @Override
            public void run() {
                applyState();
            }
        });
    }

    private void applyState() {
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            mButton.setVisibility(GONE);
            mTv.setMaxLines(Integer.MAX_VALUE);
            return;
        }
        mButton.setVisibility(VISIBLE);
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        mButton.setText(mCollapsed ? "全文" : "收起");
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        mButton.setText(mCollapsed ? "全文" : "收起");
    }
}
