package com.common.ui.library.widget.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Window-less screen behind GalleryFinal: it starts the system picker for images (offering the
 * camera too when enabled), turns the returned items into local files and reports them through the
 * GalleryFinal callback. Cancelling reports nothing.
 */
public class PhotoSelectActivity extends Activity {

    static final String EXTRA_MULTI = "multi";
    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAMERA_FILE = "camera_file";

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GalleryFinal.getCoreConfig() != null && GalleryFinal.getCoreConfig().isNoAnimcation()) {
            overridePendingTransition(0, 0);
        }
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        FunctionConfig config = GalleryFinal.getFunctionConfig();
        boolean multi = getIntent().getBooleanExtra(EXTRA_MULTI, false);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
        Intent chooser = Intent.createChooser(pick, "选择图片");
        if (config != null && config.isEnableCamera()) {
            Intent capture = createCaptureIntent();
            if (capture != null) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    private Intent createCaptureIntent() {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File photoDir = new File(dir, "gallery");
        if (!photoDir.exists() && !photoDir.mkdirs()) {
            return null;
        }
        cameraFile = new File(photoDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, DeviceUtils.getAppProcessName(this) + ".fileprovider", cameraFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return capture;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.getCallback();
        int galleryRequestCode = GalleryFinal.getRequestCode();
        FunctionConfig config = GalleryFinal.getFunctionConfig();
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        boolean fromCamera = uris.isEmpty() && cameraFile != null && cameraFile.length() > 0;
        List<PhotoInfo> result = new ArrayList<>();
        if (config != null) {
            result.addAll(config.getSelectedList());
        }
        int maxSize = config == null ? 1 : Math.max(1, config.getMaxSize());
        boolean multi = getIntent().getBooleanExtra(EXTRA_MULTI, false);
        if (!multi) {
            result.clear();
            maxSize = 1;
        }
        long maxBytes = config == null || config.getMaxFileSize() <= 0 ? 0 : config.getMaxFileSize() * 1024L * 1024L;
        String error = null;
        int added = 0;
        if (fromCamera) {
            result.add(toPhotoInfo(cameraFile));
            added++;
        } else {
            for (Uri uri : uris) {
                if (result.size() >= maxSize) {
                    error = "最多只能选择" + maxSize + "张";
                    break;
                }
                File file = toFile(uri);
                if (file == null) {
                    error = "图片读取失败";
                    continue;
                }
                if (maxBytes > 0 && file.length() > maxBytes) {
                    error = "图片不能超过" + config.getMaxFileSize() + "M";
                    continue;
                }
                result.add(toPhotoInfo(file));
                added++;
            }
        }
        finish();
        if (callback == null) {
            return;
        }
        if (added == 0) {
            callback.onHanlderFailure(galleryRequestCode, error == null ? "没有选择图片" : error);
        } else {
            callback.onHanlderSuccess(galleryRequestCode, result, fromCamera);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (GalleryFinal.getCoreConfig() != null && GalleryFinal.getCoreConfig().isNoAnimcation()) {
            overridePendingTransition(0, 0);
        }
    }

    private PhotoInfo toPhotoInfo(File file) {
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoPath(file.getAbsolutePath());
        photoInfo.setPhotoId(file.getAbsolutePath().hashCode());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        photoInfo.setWidth(options.outWidth);
        photoInfo.setHeight(options.outHeight);
        return photoInfo;
    }

    /**
     * The file behind the uri when the media store names a readable one, otherwise a copy in the
     * cache.
     */
    private File toFile(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return new File(path);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "gallery");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File copy = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return copy;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
