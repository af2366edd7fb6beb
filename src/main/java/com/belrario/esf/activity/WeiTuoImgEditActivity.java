/*
 * Opens the image named by the "imagePath" extra straight into clip mode, hides the rotate and
 * reset buttons, and leaves every other editing callback empty. getBitmap decodes that file with
 * downsampling when either side exceeds 2048 pixels, and records the path it read. Confirming the
 * clip writes the clipped bitmap to a new JPEG under FileUtil.FILE_DIR. The activity then finishes
 * with RESULT_OK, "outputPath" and the source "oldPath". Cancelling finishes with no result.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.common.ui.library.widget.imageedit.core.IMGMode;
import com.common.ui.library.widget.imageedit.core.IMGText;
import com.common.ui.library.widget.imageedit.core.file.IMGDecoder;
import com.common.ui.library.widget.imageedit.core.file.IMGFileDecoder;
import com.common.ui.library.widget.imageedit.core.util.IMGUtils;
import com.belrario.esf.R;
import com.belrario.utils.FileUtil;
import com.netease.nim.uikit.session.activity.IMGEditBaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class WeiTuoImgEditActivity extends IMGEditBaseActivity {

    private static final int MAX_WIDTH = 2048;
    private static final int MAX_HEIGHT = 2048;
    private String path;
    private File saveFinalFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while the base class runs its own
        // setup.
        canScroll = false;
        super.onCreate(savedInstanceState);
        // Clip mode is entered on a 300 ms delayed main-thread post, after the base onCreate has
        // finished building the editor views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mImgView.setMode(IMGMode.CLIP);
                updateModeUI();
                setOpDisplay(1);
                findViewById(R.id.ib_clip_rotate).setVisibility(View.GONE);
                findViewById(R.id.tv_clip_reset).setVisibility(View.GONE);
            }
        }, 300);
    }

    @Override
    public void onUndoClick() {
    }

    @Override
    public void onText(final IMGText text) {
    }

    @Override
    public Bitmap getBitmap() {
        if (null == getIntent()) {
            return null;
        }
        path = getIntent().getStringExtra("imagePath");
        IMGDecoder decoder = new IMGFileDecoder(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The first decode only fills outWidth and outHeight, so no pixels are allocated yet.
        options.inJustDecodeBounds = true;
        decoder.decode(options);
        if (options.outWidth > MAX_WIDTH) {
            // Example: a width of 5000 gives 5000 / 2048 ≈ 2.44, which rounds to 2 before
            // IMGUtils.inSampleSize turns it into the sample size.
            float hafe = options.outWidth * 1.0f / MAX_WIDTH;
            options.inSampleSize = IMGUtils.inSampleSize(Math.round(hafe));
        }
        if (options.outHeight > MAX_HEIGHT) {
            float hafe = options.outHeight * 1.0f / MAX_HEIGHT;
            // Math.max keeps the larger of the width and height factors, so the more oversized
            // side decides the downsampling.
            options.inSampleSize = Math.max(options.inSampleSize,
                    IMGUtils.inSampleSize(Math.round(hafe)));
        }
        // The second decode uses the chosen inSampleSize and returns the actual bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decoder.decode(options);
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    @Override
    public void onCancelClipClick() {
        finish();
    }

    @Override
    public void onDoneClipClick() {
        // The clip is applied before saveBitmap, so the saved image is the clipped result and not
        // the full source.
        mImgView.doClip();
        // A random UUID name gives each confirmed clip its own file instead of overwriting an
        // earlier one.
        String cachePath = new File(FileUtil.FILE_DIR
                , UUID.randomUUID().toString() + ".jpg").getAbsolutePath();
        if (!TextUtils.isEmpty(cachePath)) {
            Bitmap bitmap = mImgView.saveBitmap();
            if (bitmap != null) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(cachePath);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    // Assigned only after compress returns without a FileNotFoundException.
                    saveFinalFile = new File(cachePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 保存失败时没有可返回的文件
                if (saveFinalFile == null) {
                    return;
                }
                String outPath = saveFinalFile.getAbsolutePath();
                Intent intent = new Intent();
                intent.putExtra("outputPath", outPath);
                // The original path goes back with the new one so the caller can match the result
                // to its source image.
                intent.putExtra("oldPath", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onModeClick(IMGMode mode) {
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onDoneClick() {
    }

    @Override
    public void onColorChanged(final int checkedColor) {
    }
}
