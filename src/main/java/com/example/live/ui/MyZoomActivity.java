package com.example.live.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.ui.library.widget.photoeedit.crop.CropImageView;
import com.example.live.R;
import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.BitmapUtils;

import java.io.File;

/**
 * Crops the live cover: shows the image of "imageUri" with a frame of ratio aspectX:aspectY,
 * writes the framed part, scaled to cropWidth x cropHeight, to a JPEG file and returns that
 * file's Uri as the string extra "bitmapUri". Cancel returns nothing.
 */
@Route(path = "/live/MyZoomActivity")
public class MyZoomActivity extends BaseActivity implements View.OnClickListener {

    private CropImageView cropImage;
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        cropImage = (CropImageView) findViewById(R.id.cropImageView);
        cropImage.setAspectRatio(getIntent().getIntExtra("aspectX", 0), getIntent().getIntExtra("aspectY", 0));
        imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        cropImage.setImageUriAsync(imageUri);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.backImage).setOnClickListener(this);
        findViewById(R.id.xuanzhuan).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.backImage) {
            cropImage.setImageUriAsync(imageUri);
        } else if (id == R.id.save) {
            Bitmap bitmap = cropImage.getCroppedImage();
            if (bitmap == null) {
                return;
            }
            int width = getIntent().getIntExtra("cropWidth", 0);
            int height = getIntent().getIntExtra("cropHeight", 0);
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            String path = BitmapUtils.saveBitmapFromCamera(bitmap);
            if (path == null) {
                return;
            }
            Intent data = new Intent();
            data.putExtra("bitmapUri", Uri.fromFile(new File(path)).toString());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
