package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * 没有界面，打开相机或相册，把结果交回调用者：
 * 拍照时结果带 file_path，相册时带 from_local=true 和 photo_list（图片路径）
 */
public class PickImageActivity extends Activity {

    public static final int FROM_LOCAL = 1;
    public static final int FROM_CAMERA = 2;

    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_OUTPUT = "file_path";
    private static final String EXTRA_MULTI_SELECT = "multi_select";
    private static final String EXTRA_MAX_COUNT = "max_count";

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_LOCAL = 2;

    public static void start(Activity activity, int requestCode, int from, String outputPath) {
        start(activity, requestCode, from, outputPath, false, 1);
    }

    public static void start(Activity activity, int requestCode, int from, String outputPath, boolean multiSelect, int maxCount) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        intent.putExtra(EXTRA_MULTI_SELECT, multiSelect);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getIntExtra(EXTRA_FROM, FROM_LOCAL) == FROM_CAMERA) {
            File output = new File(getIntent().getStringExtra(EXTRA_OUTPUT));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", output));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTI_SELECT, false));
            startActivityForResult(intent, REQUEST_LOCAL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        if (requestCode == REQUEST_CAMERA) {
            result.putExtra("from_local", false);
            result.putExtra("file_path", getIntent().getStringExtra(EXTRA_OUTPUT));
        } else {
            ArrayList<String> paths = new ArrayList<>();
            int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                    addPath(paths, clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                addPath(paths, data.getData());
            }
            result.putExtra("from_local", true);
            result.putStringArrayListExtra("photo_list", paths);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private void addPath(ArrayList<String> paths, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                paths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }
}
