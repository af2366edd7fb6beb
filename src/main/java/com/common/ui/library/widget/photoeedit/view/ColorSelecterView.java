/*
 * Shows a horizontally scrolling row of seven color swatches and keeps track of which one is
 * chosen. A swatch click through onClick and a programmatic setSelect both end in updateView.
 * updateView first deselects and shrinks the other swatches through clear. It then selects and
 * enlarges the chosen one, stores its ARGB value in currentColor and notifies the registered
 * ColorChangeListener. Swatch numbers run from 1 to 7 and map to COLORS at the number minus one.
 * Every constructor runs initView, which fills the swatch fields that all later selection code
 * dereferences.
 */
package com.common.ui.library.widget.photoeedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.common.ui.library.R;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 签名颜色选择器
 */
public class ColorSelecterView extends HorizontalScrollView implements View.OnClickListener {
    private Context context;
    /**
     * Entry i is the color of swatch i+1, so swatch 3 maps to COLORS[2].
     */
    private static final int[] COLORS = new int[]{0XFFD4D4D4, 0XFF2A2B2C, 0XFFE03236, 0XFFFFC306, 0XFF03B10A, 0XFF25D2FF, 0XFF945AFC};
    private ImageView mColor1, mColor2, mColor3, mColor4, mColor5, mColor6, mColor7;
    /**
     * Until a swatch is chosen, this holds the third entry while no swatch view is marked selected
     * and no listener has been told.
     */
    private int currentColor = COLORS[2];
    /**
     * Stays null until setOnColorChangerListener is called; updateView checks for null before
     * notifying.
     */
    ColorChangeListener colorChangeListener;

    public ColorSelecterView(Context context) {
        super(context);
        initView(context);
    }

    public ColorSelecterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ColorSelecterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        // The click is passed on before the id is matched, so it happens even for a view whose id
        // matches no swatch.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.color1) {
            updateView(1);
        } else if (v.getId() == R.id.color2) {
            updateView(2);
        } else if (v.getId() == R.id.color3) {
            updateView(3);
        } else if (v.getId() == R.id.color4) {
            updateView(4);
        } else if (v.getId() == R.id.color5) {
            updateView(5);
        } else if (v.getId() == R.id.color6) {
            updateView(6);
        } else if (v.getId() == R.id.color7) {
            updateView(7);
        }
    }


    /**
     * 初始化布局
     */
    private void initView(Context context) {
        this.context = context;
        // The layout is inflated directly into this scroll view. It must contain views with ids
        // color1 to color7, or findViewById returns null and the listener calls below fail.
        View.inflate(context, R.layout.color_selecter_view, this);
        mColor1 = findViewById(R.id.color1);
        mColor2 = findViewById(R.id.color2);
        mColor3 = findViewById(R.id.color3);
        mColor4 = findViewById(R.id.color4);
        mColor5 = findViewById(R.id.color5);
        mColor6 = findViewById(R.id.color6);
        mColor7 = findViewById(R.id.color7);
        mColor1.setOnClickListener(this);
        mColor2.setOnClickListener(this);
        mColor3.setOnClickListener(this);
        mColor4.setOnClickListener(this);
        mColor5.setOnClickListener(this);
        mColor6.setOnClickListener(this);
        mColor7.setOnClickListener(this);
    }

    /**
     * For an id outside 1 to 7, clear still deselects and shrinks every swatch, and the default
     * branch keeps currentColor. The listener is then notified with the unchanged color; for
     * example, setSelect(0) leaves no swatch selected and reports the previous color.
     */
    private void updateView(int id) {
        clear(id);
        switch (id) {
            case 1:
                mColor1.setSelected(true);
                currentColor = COLORS[0];
                setViewZoomIn(mColor1);
                break;
            case 2:
                mColor2.setSelected(true);
                currentColor = COLORS[1];
                setViewZoomIn(mColor2);
                break;
            case 3:
                mColor3.setSelected(true);
                currentColor = COLORS[2];
                setViewZoomIn(mColor3);
                break;
            case 4:
                mColor4.setSelected(true);
                currentColor = COLORS[3];
                setViewZoomIn(mColor4);
                break;
            case 5:
                mColor5.setSelected(true);
                currentColor = COLORS[4];
                setViewZoomIn(mColor5);
                break;
            case 6:
                mColor6.setSelected(true);
                currentColor = COLORS[5];
                setViewZoomIn(mColor6);
                break;
            case 7:
                mColor7.setSelected(true);
                currentColor = COLORS[6];
                setViewZoomIn(mColor7);
                break;
            default:
                break;
        }
        // The listener is notified on every call, even when the same swatch is chosen again and
        // the color does not change.
        if (colorChangeListener != null) {
            colorChangeListener.colorChange(currentColor);
        }
    }


    public interface ColorChangeListener {
        void colorChange(int currentColor);
    }

    public void setOnColorChangerListener(ColorChangeListener listener) {
        colorChangeListener = listener;
    }

    /**
     * 清除除当前颜色块外其他颜色块的选中状态
     */
    private void clear(int id) {
        // Only swatches that are currently selected are shrunk, so the zoom-out starts from the
        // enlarged 1.2 scale that zoom-in left them at. The swatch being chosen keeps its state.
        if (mColor1.isSelected() && id != 1) {
            mColor1.setSelected(false);
            setViewZoomOut(mColor1);
        }
        if (mColor2.isSelected() && id != 2) {
            mColor2.setSelected(false);
            setViewZoomOut(mColor2);
        }
        if (mColor3.isSelected() && id != 3) {
            mColor3.setSelected(false);
            setViewZoomOut(mColor3);
        }
        if (mColor4.isSelected() && id != 4) {
            mColor4.setSelected(false);
            setViewZoomOut(mColor4);
        }
        if (mColor5.isSelected() && id != 5) {
            mColor5.setSelected(false);
            setViewZoomOut(mColor5);
        }
        if (mColor6.isSelected() && id != 6) {
            mColor6.setSelected(false);
            setViewZoomOut(mColor6);
        }
        if (mColor7.isSelected() && id != 7) {
            mColor7.setSelected(false);
            setViewZoomOut(mColor7);
        }

    }

    /**
     * 选颜色之后背景放大
     */
    private void setViewZoomIn(View view) {
        AnimationSet animaNewView = new AnimationSet(true);
        // The pivot values of 0.5 relative to the view itself scale about its center, from 1 to
        // 1.2 over 100 ms.
        ScaleAnimation scale = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(100);
        scale.setFillAfter(true);
        animaNewView.addAnimation(scale);
        // Fill-after keeps the view drawn at 1.2 after the animation ends; without it the swatch
        // would snap back to normal size.
        animaNewView.setFillAfter(true);
        // Any running animation is cancelled first. Re-choosing a selected swatch therefore
        // restarts the growth from scale 1.
        view.clearAnimation();
        view.startAnimation(animaNewView);
    }

    /**
     * 选颜色之后背景缩小
     */
    private void setViewZoomOut(View view) {
        AnimationSet animaNewView = new AnimationSet(true);
        // This is the reverse of the zoom-in, 1.2 back to 1, so a deselected swatch shrinks from
        // its enlarged size without a jump.
        ScaleAnimation scale = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(100);
        scale.setFillAfter(true);
        animaNewView.addAnimation(scale);
        animaNewView.setFillAfter(true);
        view.clearAnimation();
        view.startAnimation(animaNewView);
    }


    /**
     * 设置选中颜色的组件
     */
    public void setSelect(int sel) {
        // Takes the same 1-based swatch number as the click path, not a color value.
        updateView(sel);
    }

}
