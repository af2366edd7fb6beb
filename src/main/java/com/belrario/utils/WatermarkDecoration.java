package com.belrario.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

/**
 * Draws a text watermark over a RecyclerView: rows of columnNum copies, tilted by -30 degrees.
 */
public class WatermarkDecoration extends RecyclerView.ItemDecoration {

    private final String text;
    private final int columnNum;
    private final Paint paint;

    private WatermarkDecoration(Builder builder) {
        this.text = builder.text;
        this.columnNum = builder.columnNum;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(builder.textColor);
        paint.setAlpha(60);
        paint.setTextSize(builder.textSize);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int width = parent.getWidth();
        int height = parent.getHeight();
        if (width == 0 || height == 0 || columnNum <= 0) {
            return;
        }
        float cellWidth = (float) width / columnNum;
        float cellHeight = cellWidth * 0.6f;
        c.save();
        c.rotate(-30, width / 2f, height / 2f);
        float textWidth = paint.measureText(text);
        for (float y = -height; y < height * 2; y += cellHeight) {
            for (float x = -width; x < width * 2; x += cellWidth) {
                c.drawText(text, x + (cellWidth - textWidth) / 2, y, paint);
            }
        }
        c.restore();
    }

    public static class Builder {
        private final String text;
        private int columnNum = 3;
        private int textColor = Color.GRAY;
        private float textSize = 40;

        public Builder(String text) {
            this.text = text;
        }

        public Builder setColumnNum(int columnNum) {
            this.columnNum = columnNum;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public WatermarkDecoration builder() {
            return new WatermarkDecoration(this);
        }
    }
}
