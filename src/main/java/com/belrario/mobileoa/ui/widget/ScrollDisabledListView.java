/*
 * A ListView that ignores drags: it swallows every move event, so the list does not scroll and
 * items do not show a pressed state while the finger slides. It remembers the item under the
 * finger on the down event, and on up or cancel passes the event on only if the finger is still
 * over that same item, so a plain tap still clicks; otherwise it clears the pressed state and
 * consumes the event.
 */
package com.belrario.mobileoa.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 禁止listview的item在滑动时显示选中背景
 */
public class ScrollDisabledListView extends ListView {

	/**
	 * Item position under the finger at the last down event, or INVALID_POSITION if it started
	 * outside any item.
	 */
	private int mPosition;

	public ScrollDisabledListView(Context context) {
		super(context);
	}
	
 	public ScrollDisabledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		action = action & MotionEvent.ACTION_MASK;
		
		 if (action == MotionEvent.ACTION_DOWN) {
	            mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
	            return super.dispatchTouchEvent(ev);
	        } else if (action == MotionEvent.ACTION_MOVE) {
	            // Returning true without calling super hides the move from the list, so it neither
	            // scrolls nor cancels the pending press.
	            return true;
	        } else if (action == MotionEvent.ACTION_UP||
	                action == MotionEvent.ACTION_CANCEL) {
	            int newPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
	            // Example: down on item 2 and up over item 4 gives 4 != 2, so the click is
	            // dropped; lifting still over item 2 lets super deliver it.
	            if (newPosition != mPosition) {
	                setPressed(false);
	                invalidate();
	                return true;
	            } else {
	                return super.dispatchTouchEvent(ev);
	            }
	        }
	        return super.dispatchTouchEvent(ev);
	}
	

}
