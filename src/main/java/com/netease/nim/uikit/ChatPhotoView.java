/*
 * Subclass of the library PhotoView that exposes the three standard view constructors. Its
 * onMeasure only delegates to the parent, so sizing and zoom behave exactly as in PhotoView.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.util.AttributeSet;

import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;

public class ChatPhotoView extends PhotoView {
    public ChatPhotoView(Context context) {
        super(context);
    }

    public ChatPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
