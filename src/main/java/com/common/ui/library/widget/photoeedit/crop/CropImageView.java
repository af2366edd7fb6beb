package com.common.ui.library.widget.photoeedit.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture fitted into the view with a crop frame over it. Dragging inside the frame moves
 * it, dragging near an edge or corner resizes it; the frame stays on the picture.
 * getCroppedImage returns the framed part in the picture's own pixels. With setAspectRatio the
 * frame keeps that width to height ratio.
 */
public class CropImageView extends ImageView {

    private static final int MAX_DECODE_SIZE = 2048;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF cropRect = new RectF();
    private final RectF imageRect = new RectF();
    private final Path shadePath = new Path();
    private final float touchSlop;
    private final float minSize;
    private int dragEdges;
    private float lastX;
    private float lastY;
    private float aspectRatio;

    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;
    private static final int MOVE = 16;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minSize = 48 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(0xFFFFFFFF);
        shadePaint.setColor(0x99000000);
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        super.setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Keeps the frame at aspectX:aspectY; 0 for either lets it take any shape.
     */
    public void setAspectRatio(int aspectX, int aspectY) {
        aspectRatio = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : 0;
        cropRect.setEmpty();
        invalidate();
    }

    /**
     * Decodes the picture off the main thread, scaled down to at most 2048 pixels a side, and
     * shows it with a fresh frame.
     */
    public void setImageUriAsync(final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(uri);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (options.outWidth / sample > MAX_DECODE_SIZE || options.outHeight / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (cropRect != null) {
            cropRect.setEmpty();
        }
        invalidate();
    }

    private boolean updateImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return false;
        }
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        if (cropRect.isEmpty() || !imageRect.contains(cropRect)) {
            float width = imageRect.width() * 0.8f;
            float height = imageRect.height() * 0.8f;
            if (aspectRatio > 0) {
                width = Math.min(width, height * aspectRatio);
                height = width / aspectRatio;
            }
            cropRect.set(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                    imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cropRect.setEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateImageRect()) {
            return;
        }
        shadePath.reset();
        shadePath.addRect(imageRect, Path.Direction.CW);
        shadePath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(shadePath, shadePaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!updateImageRect()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragEdges = 0;
                if (Math.abs(x - cropRect.left) < touchSlop) {
                    dragEdges |= LEFT;
                } else if (Math.abs(x - cropRect.right) < touchSlop) {
                    dragEdges |= RIGHT;
                }
                if (Math.abs(y - cropRect.top) < touchSlop) {
                    dragEdges |= TOP;
                } else if (Math.abs(y - cropRect.bottom) < touchSlop) {
                    dragEdges |= BOTTOM;
                }
                if (dragEdges == 0 && cropRect.contains(x, y)) {
                    dragEdges = MOVE;
                }
                lastX = x;
                lastY = y;
                if (dragEdges != 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragEdges != 0;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (dragEdges == MOVE) {
                    dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
                    dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
                    cropRect.offset(dx, dy);
                } else {
                    if ((dragEdges & LEFT) != 0) {
                        cropRect.left = Math.max(imageRect.left, Math.min(cropRect.left + dx, cropRect.right - minSize));
                    }
                    if ((dragEdges & RIGHT) != 0) {
                        cropRect.right = Math.min(imageRect.right, Math.max(cropRect.right + dx, cropRect.left + minSize));
                    }
                    if ((dragEdges & TOP) != 0) {
                        cropRect.top = Math.max(imageRect.top, Math.min(cropRect.top + dy, cropRect.bottom - minSize));
                    }
                    if ((dragEdges & BOTTOM) != 0) {
                        cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.bottom + dy, cropRect.top + minSize));
                    }
                    if (aspectRatio > 0) {
                        keepAspectRatio();
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragEdges = 0;
                return true;
            default:
                return false;
        }
    }

    /**
     * Brings the frame back to the ratio after an edge drag: the dragged width (or height, when
     * only top or bottom moved) leads, the edges not dragged stay, and the frame stays on the picture.
     */
    private void keepAspectRatio() {
        boolean left = (dragEdges & LEFT) != 0;
        boolean top = (dragEdges & TOP) != 0;
        float width = (dragEdges & (LEFT | RIGHT)) != 0 ? cropRect.width() : cropRect.height() * aspectRatio;
        float maxWidth = left ? cropRect.right - imageRect.left : imageRect.right - cropRect.left;
        float maxHeight = top ? cropRect.bottom - imageRect.top : imageRect.bottom - cropRect.top;
        width = Math.min(Math.min(width, maxWidth), maxHeight * aspectRatio);
        float height = width / aspectRatio;
        if (left) {
            cropRect.left = cropRect.right - width;
        } else {
            cropRect.right = cropRect.left + width;
        }
        if (top) {
            cropRect.top = cropRect.bottom - height;
        } else {
            cropRect.bottom = cropRect.top + height;
        }
    }

    /**
     * The framed part of the picture, or null when there is no picture.
     */
    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || !updateImageRect()) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF rect = new RectF(cropRect);
        rect.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(rect);
        int left = Math.max(0, Math.round(rect.left));
        int top = Math.max(0, Math.round(rect.top));
        int width = Math.min(source.getWidth() - left, Math.round(rect.width()));
        int height = Math.min(source.getHeight() - top, Math.round(rect.height()));
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(source, left, top, width, height);
    }
}
