/*
 * Inflates one fixed layout into this frame when the view is built. Each of the three
 * constructors, whether the view is created in code or from XML, stores the context and inflates
 * through the same init path.
 */
package com.belrario.cus.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.belrario.cus.R;

public class DaiKanHousePeiKanRenView extends FrameLayout {
    private Context mContext;

    public DaiKanHousePeiKanRenView(Context context) {
        super( context);
        initView( context );
    }

    public DaiKanHousePeiKanRenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        initView( context );
    }


    public DaiKanHousePeiKanRenView(Context context, AttributeSet attrs) {
        super( context, attrs );
        initView( context );
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated layout directly as a child of the frame.
        inflate( mContext, R.layout.cus_view_daikan_house_peikanren, this );

        initV();
    }

    private void initV() {
    }

    private void initData() {
    }


}
