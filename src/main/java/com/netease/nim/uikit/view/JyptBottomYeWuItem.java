/*
 * A FrameLayout that inflates a fixed layout with an icon, a title and a badge, and fills the icon
 * and title from XML attributes when it is built. Both constructors run the same inflate-then-bind
 * sequence, so the three child views are found before initRedPoint can be called to show or hide a
 * count on the badge.
 */
package com.netease.nim.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class JyptBottomYeWuItem extends FrameLayout {

    private ImageView image;
    private TextView text;
    private TextView redPoint;

    public JyptBottomYeWuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    public JyptBottomYeWuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        View.inflate(context, R.layout.item_jypt_bottom_yewu, this);
        initV(context,attrs);
    }

    /**
     * Zero hides the badge; any other value, negatives included, is shown as its decimal text, so
     * a count of 5 shows "5".
     */
    public void initRedPoint(int count){
        if(count==0){
            redPoint.setVisibility(GONE);
        }else {
            redPoint.setVisibility(VISIBLE);
            redPoint.setText(count+"");
        }
    }

    private void initV(Context context, AttributeSet attrs) {
        image= findViewById(R.id.image);
        text= findViewById(R.id.text);
        redPoint= findViewById(R.id.red_point);

        TypedArray ta= context.obtainStyledAttributes(attrs,R.styleable.JYPT_BottomYeWuItem);
        text.setText(ta.getString(R.styleable.JYPT_BottomYeWuItem_jypt_title_text));
        // When the image attribute is absent, the default resource id 0 is passed on.
        image.setImageResource(ta.getResourceId(R.styleable.JYPT_BottomYeWuItem_jypt_image,0));
        // Both attribute reads must happen before this recycle call.
        ta.recycle();
    }

}
