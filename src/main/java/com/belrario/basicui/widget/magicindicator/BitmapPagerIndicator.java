package com.belrario.basicui.widget.magicindicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

/**
 * 标题下方的图片指示器，图片按原尺寸居中显示在选中标题的底部
 */
public class BitmapPagerIndicator extends View implements IPagerIndicator {

    /**
     * 图片宽度与标题等宽
     */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * 图片宽度与标题文字等宽
     */
    public static final int MODE_WRAP_CONTENT = 1;
    /**
     * 图片保持原始宽度
     */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_EXACTLY;
    private Bitmap mLineBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mRect = new RectF();
    private List<PositionData> mPositionDataList;

    public BitmapPagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineBitmap(int resId) {
        mLineBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLineBitmap != null && mRect.width() > 0) {
            canvas.drawBitmap(mLineBitmap, null, mRect, mPaint);
        }
    }

    private float widthOf(PositionData data) {
        if (mMode == MODE_MATCH_EDGE) {
            return data.width();
        } else if (mMode == MODE_WRAP_CONTENT) {
            return data.contentWidth();
        }
        return mLineBitmap.getWidth();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty() || mLineBitmap == null) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.min(Math.max(position, 0), last));
        PositionData next = mPositionDataList.get(Math.min(Math.max(position + 1, 0), last));
        float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        float width = widthOf(current) + (widthOf(next) - widthOf(current)) * positionOffset;
        mRect.left = center - width / 2;
        mRect.right = center + width / 2;
        mRect.bottom = getHeight();
        mRect.top = mRect.bottom - mLineBitmap.getHeight();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }
}
