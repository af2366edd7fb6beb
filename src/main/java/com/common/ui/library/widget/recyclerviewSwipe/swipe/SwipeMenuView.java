package com.common.ui.library.widget.recyclerviewSwipe.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The buttons of one swipe menu, side by side. bindAdapterViewHolder tells the view which item it
 * belongs to, so a tap can report the item's adapter position.
 */
public class SwipeMenuView extends LinearLayout {

    private RecyclerView.ViewHolder mAdapterViewHolder;
    private Closeable mCloseable;
    private OnSwipeMenuItemClickListener mItemClickListener;
    private int mDirection;

    public SwipeMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    void createMenu(SwipeMenu swipeMenu, Closeable closeable, OnSwipeMenuItemClickListener listener) {
        this.mCloseable = closeable;
        this.mItemClickListener = listener;
        this.mDirection = swipeMenu.getDirection();
        List<SwipeMenuItem> items = swipeMenu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int menuPosition = i;
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(item.getBackground());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null && mAdapterViewHolder != null) {
                        mItemClickListener.onItemClick(mCloseable, mAdapterViewHolder.getAdapterPosition(), menuPosition, mDirection);
                    }
                }
            });
            addView(button, new LayoutParams(item.getWidth(), item.getHeight()));
        }
    }

    public void bindAdapterViewHolder(RecyclerView.ViewHolder adapterViewHolder) {
        this.mAdapterViewHolder = adapterViewHolder;
    }
}
