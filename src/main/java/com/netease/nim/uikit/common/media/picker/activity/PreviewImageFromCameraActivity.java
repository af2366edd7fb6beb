package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.R;

/**
 * 拍照后的预览：发送或重拍
 */
public class PreviewImageFromCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_preview_image_from_camera_activity);
        final String imagePath = getIntent().getStringExtra("ImageFilePath");
        final String origImagePath = getIntent().getStringExtra("OrigImageFilePath");

        ImageView imageView = (ImageView) findViewById(R.id.preview_image);
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));

        findViewById(R.id.preview_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("RESULT_SEND", true);
                data.putExtra("ImageFilePath", imagePath);
                data.putExtra("OrigImageFilePath", origImagePath);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.preview_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("RESULT_RETAKE", true);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
