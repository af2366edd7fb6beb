package com.netease.nim.uikit.session.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.common.ui.library.widget.imageedit.core.IMGMode;
import com.common.ui.library.widget.imageedit.core.IMGText;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑界面的基类：涂鸦、马赛克、文字、旋转和裁剪，操作由子类处理
 */
public abstract class IMGEditBaseActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    /**
     * 普通模式下能否拖动图片，需在 super.onCreate 之前设置
     */
    protected boolean canScroll = true;
    protected IMGView mImgView;
    protected TextView mTvDone;
    private View opLayout;
    private View clipOpLayout;
    private View colorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.image_edit_activity);
        mImgView = new IMGView(this, bitmap, canScroll);
        ((FrameLayout) findViewById(R.id.image_canvas)).addView(mImgView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvDone = (TextView) findViewById(R.id.tv_done);
        opLayout = findViewById(R.id.layout_op);
        clipOpLayout = findViewById(R.id.layout_clip_op);
        colorLayout = findViewById(R.id.layout_colors);
        int[] clickIds = {R.id.tv_done, R.id.tv_cancel, R.id.rb_doodle, R.id.rb_mosaic, R.id.btn_text, R.id.btn_clip,
                R.id.btn_undo, R.id.ib_clip_cancel, R.id.ib_clip_done, R.id.ib_clip_rotate, R.id.tv_clip_reset};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        LinearLayout colors = (LinearLayout) colorLayout;
        for (final int color : COLORS) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColorChanged(color);
                }
            });
            colors.addView(swatch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        updateModeUI();
        setOpDisplay(0);
        onCreated();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_done) {
            onDoneClick();
        } else if (id == R.id.tv_cancel) {
            onCancelClick();
        } else if (id == R.id.rb_doodle) {
            onModeClick(IMGMode.DOODLE);
        } else if (id == R.id.rb_mosaic) {
            onModeClick(IMGMode.MOSAIC);
        } else if (id == R.id.btn_clip) {
            onModeClick(IMGMode.CLIP);
        } else if (id == R.id.btn_text) {
            showTextDialog();
        } else if (id == R.id.btn_undo) {
            onUndoClick();
        } else if (id == R.id.ib_clip_cancel) {
            onCancelClipClick();
        } else if (id == R.id.ib_clip_done) {
            onDoneClipClick();
        } else if (id == R.id.ib_clip_rotate) {
            onRotateClipClick();
        } else if (id == R.id.tv_clip_reset) {
            onResetClipClick();
        }
    }

    private void showTextDialog() {
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (input.getText().length() > 0) {
                            onText(new IMGText(input.getText().toString(), mImgView.getPenColor()));
                        }
                    }
                }).show();
    }

    /**
     * 按当前模式显示颜色栏
     */
    protected void updateModeUI() {
        colorLayout.setVisibility(mImgView.getMode() == IMGMode.DOODLE ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_undo).setVisibility(
                mImgView.getMode() == IMGMode.DOODLE || mImgView.getMode() == IMGMode.MOSAIC ? View.VISIBLE : View.GONE);
    }

    /**
     * @param op 0 显示编辑操作栏，1 显示裁剪操作栏
     */
    protected void setOpDisplay(int op) {
        opLayout.setVisibility(op == 0 ? View.VISIBLE : View.GONE);
        clipOpLayout.setVisibility(op == 1 ? View.VISIBLE : View.GONE);
    }

    public void onCreated() {
    }

    /**
     * 要编辑的图片，为 null 时关闭界面
     */
    public abstract Bitmap getBitmap();

    public abstract void onText(IMGText text);

    public abstract void onModeClick(IMGMode mode);

    public abstract void onUndoClick();

    public abstract void onCancelClick();

    public abstract void onDoneClick();

    public abstract void onCancelClipClick();

    public abstract void onDoneClipClick();

    public abstract void onResetClipClick();

    public abstract void onRotateClipClick();

    public abstract void onColorChanged(int checkedColor);

    /**
     * 编辑画布。涂鸦、马赛克和文字记在图片坐标上，保存时画到图片上，再按旋转和裁剪框输出
     */
    public static class IMGView extends View {

        private static final float EDGE_TOUCH = 60f;

        private Bitmap image;
        private final boolean canScroll;
        private IMGMode mode = IMGMode.NONE;
        private int penColor = Color.RED;
        private int rotation;
        private final RectF clip = new RectF();
        private final List<Path> doodles = new ArrayList<>();
        private final List<Integer> doodleColors = new ArrayList<>();
        private final List<Path> mosaics = new ArrayList<>();
        private final List<IMGText> texts = new ArrayList<>();
        private final Paint doodlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clipPaint = new Paint();
        private final Matrix matrix = new Matrix();
        private final Matrix inverse = new Matrix();
        private float offsetX;
        private float offsetY;
        private Path current;
        private float lastX;
        private float lastY;
        private int clipEdge = -1;

        public IMGView(Context context, Bitmap image, boolean canScroll) {
            super(context);
            this.canScroll = canScroll;
            setImage(image);
            doodlePaint.setStyle(Paint.Style.STROKE);
            doodlePaint.setStrokeWidth(12f);
            doodlePaint.setStrokeCap(Paint.Cap.ROUND);
            mosaicPaint.setStyle(Paint.Style.STROKE);
            mosaicPaint.setStrokeWidth(48f);
            mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setTextSize(64f);
            clipPaint.setStyle(Paint.Style.STROKE);
            clipPaint.setColor(Color.WHITE);
            clipPaint.setStrokeWidth(4f);
        }

        private void setImage(Bitmap bitmap) {
            image = bitmap;
            clip.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 32), Math.max(1, bitmap.getHeight() / 32), false);
            Bitmap pixels = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
            mosaicPaint.setShader(new BitmapShader(pixels, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }

        public IMGMode getMode() {
            return mode;
        }

        public void setMode(IMGMode mode) {
            this.mode = mode;
            invalidate();
        }

        public int getPenColor() {
            return penColor;
        }

        public void setPenColor(int color) {
            penColor = color;
        }

        public void addStickerText(IMGText text) {
            texts.add(text);
            invalidate();
        }

        public void undoDoodle() {
            if (!doodles.isEmpty()) {
                doodles.remove(doodles.size() - 1);
                doodleColors.remove(doodleColors.size() - 1);
                invalidate();
            }
        }

        public void undoMosaic() {
            if (!mosaics.isEmpty()) {
                mosaics.remove(mosaics.size() - 1);
                invalidate();
            }
        }

        /**
         * 顺时针转 90 度
         */
        public void doRotate() {
            rotation = (rotation + 90) % 360;
            invalidate();
        }

        /**
         * 裁剪框和旋转恢复原样
         */
        public void resetClip() {
            rotation = 0;
            clip.set(0, 0, image.getWidth(), image.getHeight());
            invalidate();
        }

        /**
         * 放弃这次裁剪
         */
        public void cancelClip() {
            resetClip();
            setMode(IMGMode.NONE);
        }

        /**
         * 应用裁剪框和旋转，回到普通模式
         */
        public void doClip() {
            Bitmap result = saveBitmap();
            doodles.clear();
            doodleColors.clear();
            mosaics.clear();
            texts.clear();
            rotation = 0;
            offsetX = 0;
            offsetY = 0;
            setImage(result);
            setMode(IMGMode.NONE);
        }

        /**
         * 画好编辑内容、旋转并裁剪后的图片
         */
        public Bitmap saveBitmap() {
            Bitmap drawn = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            drawContent(new Canvas(drawn));
            Bitmap clipped = Bitmap.createBitmap(drawn, (int) clip.left, (int) clip.top,
                    Math.max(1, (int) clip.width()), Math.max(1, (int) clip.height()));
            Matrix rotate = new Matrix();
            rotate.postRotate(rotation);
            return Bitmap.createBitmap(clipped, 0, 0, clipped.getWidth(), clipped.getHeight(), rotate, true);
        }

        private void drawContent(Canvas canvas) {
            canvas.drawBitmap(image, 0, 0, null);
            for (Path path : mosaics) {
                canvas.drawPath(path, mosaicPaint);
            }
            for (int i = 0; i < doodles.size(); i++) {
                doodlePaint.setColor(doodleColors.get(i));
                canvas.drawPath(doodles.get(i), doodlePaint);
            }
            for (int i = 0; i < texts.size(); i++) {
                textPaint.setColor(texts.get(i).getColor());
                float width = textPaint.measureText(texts.get(i).getText());
                canvas.drawText(texts.get(i).getText(), (image.getWidth() - width) / 2,
                        image.getHeight() / 2f + i * textPaint.getTextSize(), textPaint);
            }
        }

        private void updateMatrix() {
            float w = getWidth();
            float h = getHeight();
            boolean swap = rotation % 180 != 0;
            float iw = swap ? image.getHeight() : image.getWidth();
            float ih = swap ? image.getWidth() : image.getHeight();
            float scale = Math.min(w / iw, h / ih);
            matrix.reset();
            matrix.postTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
            matrix.postRotate(rotation);
            matrix.postScale(scale, scale);
            matrix.postTranslate(w / 2f + offsetX, h / 2f + offsetY);
            matrix.invert(inverse);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            updateMatrix();
            canvas.save();
            canvas.concat(matrix);
            drawContent(canvas);
            if (mode == IMGMode.CLIP) {
                canvas.drawRect(clip, clipPaint);
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    onDown(point[0], point[1], event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    onMove(point[0], point[1], event.getX(), event.getY());
                    break;
                default:
                    current = null;
                    clipEdge = -1;
            }
            invalidate();
            return true;
        }

        private void onDown(float x, float y, float rawX, float rawY) {
            lastX = rawX;
            lastY = rawY;
            if (mode == IMGMode.DOODLE || mode == IMGMode.MOSAIC) {
                current = new Path();
                current.moveTo(x, y);
                if (mode == IMGMode.DOODLE) {
                    doodles.add(current);
                    doodleColors.add(penColor);
                } else {
                    mosaics.add(current);
                }
            } else if (mode == IMGMode.CLIP) {
                clipEdge = nearestEdge(x, y);
            }
        }

        private void onMove(float x, float y, float rawX, float rawY) {
            if (current != null) {
                current.lineTo(x, y);
            } else if (mode == IMGMode.CLIP && clipEdge >= 0) {
                moveClipEdge(x, y);
            } else if (mode == IMGMode.NONE && canScroll) {
                offsetX += rawX - lastX;
                offsetY += rawY - lastY;
            }
            lastX = rawX;
            lastY = rawY;
        }

        /**
         * 0 左 1 上 2 右 3 下，离得都远时为 -1
         */
        private int nearestEdge(float x, float y) {
            float[] distances = {Math.abs(x - clip.left), Math.abs(y - clip.top), Math.abs(x - clip.right), Math.abs(y - clip.bottom)};
            int edge = -1;
            float min = EDGE_TOUCH * image.getWidth() / Math.max(1, getWidth());
            for (int i = 0; i < distances.length; i++) {
                if (distances[i] < min) {
                    min = distances[i];
                    edge = i;
                }
            }
            return edge;
        }

        private void moveClipEdge(float x, float y) {
            float minSize = image.getWidth() / 10f;
            if (clipEdge == 0) {
                clip.left = Math.max(0, Math.min(x, clip.right - minSize));
            } else if (clipEdge == 1) {
                clip.top = Math.max(0, Math.min(y, clip.bottom - minSize));
            } else if (clipEdge == 2) {
                clip.right = Math.min(image.getWidth(), Math.max(x, clip.left + minSize));
            } else {
                clip.bottom = Math.min(image.getHeight(), Math.max(y, clip.top + minSize));
            }
        }
    }
}
