package com.belrario.oa.minapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.LoadingCloseDialog;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.approval.entity.UploadPicVideoEntity;
import com.belrario.entity.Request;
import com.belrario.entity.UpLoadImge;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.utils.UploadImgUtil;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.videorecord.VideoRecord;
import com.belrario.widget.commonUpload.UploadCommonUtil;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class BasicMinAppActivity extends OCRBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadCallbackBelow;
    private Uri imageUri = null;

    private int uploadpistion;

    private List<String> imageList;

    private List<UploadPicVideoEntity> uploadPicVideoList = new ArrayList<>();
    private List<UploadFile> uploadFiles = new ArrayList<>();
    private LoadingCloseDialog mBasicProgressDialog;

    /**
     * Uploads every entry of uploadFiles on a worker thread. Each reply arrives with the index of
     * its file in uploadFiles.
     */
    private void uploadHtPic() {
        String baseUrl = EContractApi.getfinanceHost(BasicMinAppActivity.this) + "/jjscjUpload/uploadOrDown/upload";
        final UploadImgUtil mUploadImgUtil = UploadImgUtil.getInstance(BasicMinAppActivity.this);
        mUploadImgUtil.setOnUploadEnd(new UploadImgUtil.OnUploadEnd() {
            @Override
            public void onUpload(int position, String msg) {
                try {
                    Request request = JSON.parseObject(msg, Request.class);
                    List<UpLoadImge> picVideoList = JSON.parseArray(request.getData(),
                            UpLoadImge.class);
                    // A reply with a null or empty data list adds no entry, so the count check
                    // below cannot be met for that file.
                    if (picVideoList != null && picVideoList.size() != 0) {
                        UploadPicVideoEntity entity = new UploadPicVideoEntity();
                        entity.setName(new File(uploadFiles.get(position).getFilePath()).getName());
                        entity.setType("" + uploadFiles.get(position).getFileType());
                        entity.setUrl(picVideoList.get(0).getFilePath());
                        uploadPicVideoList.add(entity);
                        uploadData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mBasicProgressDialog != null && mBasicProgressDialog.isShowing()) {
                        mBasicProgressDialog.dismiss();
                        mBasicProgressDialog = null;
                    }
                    ToastUtil.showSingletonToast("接口数据格式有误");
                    return;
                }

                // Equal sizes mean every file has produced an entry, and only then does the dialog
                // close.
                if (uploadPicVideoList.size() == uploadFiles.size()) {
                    if (mBasicProgressDialog != null && mBasicProgressDialog.isShowing()) {
                        mBasicProgressDialog.dismiss();
                        mBasicProgressDialog = null;
                    }
                }
            }

            @Override
            public void onUploadFail(int position) {
                if (mBasicProgressDialog != null && mBasicProgressDialog.isShowing()) {
                    mBasicProgressDialog.dismiss();
                    mBasicProgressDialog = null;
                }
                ToastUtil.showToast(BasicMinAppActivity.this, "第" + (position + 1) + "个上传失败");
            }
        });
        mUploadImgUtil.setImgUrls(baseUrl, uploadFiles, "files");
        // uploadImg is kept off the calling thread; any exception it throws is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mUploadImgUtil.uploadImg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz". A name without a dot, an empty
     * name or "a." gives "".
     */
    public String getFileTypeFromFileName(String name) {
        String type = "";
        int index = -1;
        if (!TextUtils.isEmpty(name)) {
            index = name.lastIndexOf(".");
        }
        if (index != -1) {
            type = name.substring(index + 1);
        }
        return type;
    }

    /**
     * Any open dialog is closed first, so only one is ever tracked. The dialog cannot be cancelled
     * by back or outside touches. Its button only broadcasts a cancel request.
     */
    private void showProgressDialog(int progress, String msg) {
        closeLoadDialog();
        mBasicProgressDialog = new LoadingCloseDialog(this, msg);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setOnDialogBtnListener(new LoadingCloseDialog.OnDialogBtnListener() {
            @Override
            public void onClick(LoadingCloseDialog dialog) {
                //广播通知取消当前上传
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(intent);
            }
        });
        // Not shown while the activity is finishing.
        if (!isFinishing()) {
            mBasicProgressDialog.show();
        }
    }

    /**
     * res is shown while loading, for an empty Uri and on failure. A corner radius of 360 px makes
     * small images fully round.
     */
    protected void setRoundedImage(String url, int res, ImageView mImageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(res)// 设置图片下载期间显示的图片
                .showStubImage(res)// 设置图片下载期间显示的图片
                .showImageForEmptyUri(res)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(res)// 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory()// 设置下载的图片是否缓存在内存中
                .cacheOnDisc()// 设置下载的图片是否缓存在磁盘中
                .displayer(new RoundedBitmapDisplayer(360))// 设置成圆角图片
                .build();

        ImageLoader.getInstance().displayImage(url, mImageView, options);
    }

    /**
     * The back key is always consumed and handed to webAppBack; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webAppBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * The WebView callback gets exactly one answer: a one-element array on success, null on cancel
     * or an unresolvable result. A null Intent is treated as a camera capture written to imageUri,
     * whose path is recorded.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri uri = CommonUtil.geturi(BasicMinAppActivity.this, data);
                if (uri != null) {
                    Uri[] results = new Uri[]{uri};
                    mUploadCallbackAboveL.onReceiveValue(results);
                    String imagePath = CommonUtil.getRealPathFromUri(this, uri);
                    // imageList is created on first use; it holds the local paths that
                    // getImagePath searches later.
                    if (imageList == null) {
                        imageList = new ArrayList<>();
                    }
                    imageList.add(imagePath);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                imageList.add(imageUri.getPath());
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared so the next chooser request starts with a fresh callback.
        mUploadCallbackAboveL = null;
    }

    /**
     * 更新图库
     */
    private void updatePhotos() {
        //通知媒体库扫描
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Scans imageUri after any successful result, including one picked from the gallery.
        mediaScanIntent.setData(imageUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Same flow as chooseAbove, for the single-Uri callback.
     */
    private void chooseBelow(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    mUploadCallbackBelow.onReceiveValue(uri);
                    String imagePath = CommonUtil.getRealPathFromUri(this, uri);
                    if (imageList == null) {
                        imageList = new ArrayList<>();
                    }
                    imageList.add(imagePath);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                mUploadCallbackBelow.onReceiveValue(imageUri);
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                imageList.add(imageUri.getPath());
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * Set to the caller's button name by every branch before the capture, picker or file chooser
     * starts.
     */
    String callbackName;

    /**
     * The dialog is shown before the path array is parsed. An empty or null array returns without
     * starting an upload.
     */
    private void uploadImage(String imagePathArr, String result, int isAreaBg,
                             int state, String businessCode) {
        showLoadDialog(this, "正在上传");
        try {
            List<String> imgUrlList = JSON.parseArray(imagePathArr, String.class);
            if (imgUrlList == null || imgUrlList.size() == 0) {
                return;
            }
            upLoadImage(imgUrlList, 0, isAreaBg, businessCode, result);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showSingletonToast("上传失败");
        }
    }

    /**
     * Each call starts at most one upload: the first non-empty entry from pistion on, whose index
     * is kept in uploadpistion. setLoadImage runs only when no non-empty entry remains. If the
     * resolved file does not exist, the call still returns without uploading.
     */
    private void upLoadImage(List<String> resultList, int pistion, int isAreaBg, final String businessCode, final String result) {
        for (int x = pistion; x < resultList.size(); x++) {
            if (!TextUtils.isEmpty(resultList.get(x))) {
                this.uploadpistion = x;
                String imgPath = "";
                // With isAreaBg 3 the entry is used as a path as given. Otherwise it is looked up
                // among the paths recorded in imageList.
                if (isAreaBg == 3) {
                    imgPath = resultList.get(x);
                } else {
                    imgPath = getImagePath(resultList.get(x));
                }
                if (new File(imgPath).exists()) {
                    UploadCommonUtil util = new UploadCommonUtil();
                    util.uploadDataSevenNiu(BasicMinAppActivity.this, new File(imgPath), null,
                            result, new MyCallBackListener(resultList, isAreaBg, businessCode, result));
                }
                return;
            }
        }
        setLoadImage(businessCode);
    }

    /**
     * Returns the first recorded path that contains the given text, so "a.jpg" matches "/x/a.jpg"
     * and also "/x/ba.jpg". Falls back to the input unchanged.
     */
    private String getImagePath(String imagePath) {
        for (String string : imageList) {
            if (string.contains(imagePath)) {
                return string;
            }
        }
        return imagePath;
    }

    /**
     * Accepts a name only if it resolves to a path strictly below dir once both are made
     * canonical. With dir "/s/Files", "a.jpg" passes, while "../a.jpg" resolves to "/s/a.jpg" and
     * fails. A name of "." resolves to dir itself and fails too. A null name or an I/O error while
     * resolving also counts as outside.
     */
    private static boolean isInsideDir(String dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            // The trailing separator keeps a sibling such as "/s/FilesX/a" from matching the base
            // "/s/Files".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * type "1" also inserts the file into the image store and scans it. type "2" only scans it.
     * Any other type just leaves the file in FILE_DIR.
     */
    public void saveDataToDevices(final String type, String url, final String name) {
        // The check runs before the dialog and the request, so a rejected name writes nothing.
        if (!isInsideDir(FileUtil.FILE_DIR, name)) {
            ToastUtil.showSingletonToast(BasicMinAppActivity.this, "下载失败");
            return;
        }
        showLoadDialog(this, "文件下载中");
        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(FileUtil.FILE_DIR, name)//
                {

                    @Override
                    public void inProgress(float progress) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(BasicMinAppActivity.this, "下载失败");
                    }

                    @Override
                    public void onResponse(File response) {
                        closeLoadDialog();
                        Toast.makeText(BasicMinAppActivity.this, "下载成功,文件可在/JJSOA/Files下查看", Toast.LENGTH_SHORT).show();
                        File file = new File(FileUtil.FILE_DIR);
                        // mkdir creates only the last directory level.
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File filea = new File(file, name);
                        if (type.equals("1")) {
                            try {
                                MediaStore.Images.Media.insertImage(getContentResolver(),
                                        filea.getAbsolutePath(), name, null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            String absoluteFile = file + "/" + name;
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + absoluteFile)));
                        } else if (type.equals("2")) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file + "/" + name)));
                            sendBroadcast(intent);
                        }
                    }
                });
    }


    private int fileMaxSize = 50;


    /**
     * size keeps its previous value if it is not a number, and 0 is reset to 50. fileMaxSize
     * persists across calls. Types 1, 4, 5 and 8 record, types 2, 6, 7 and 9 open the picker, and
     * type 3 opens a file chooser. Any other type does nothing. number is parsed with
     * Integer.parseInt, so a non-numeric value throws.
     */
    public void uploadAttachments(String type, String size, String number, String buttonName) {
        if (!TextUtils.isEmpty(size)) {
            try {
                fileMaxSize = Integer.valueOf(size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fileMaxSize == 0) {
            fileMaxSize = 50;
        }

        if ("1".equals(type) || "4".equals(type) || "5".equals(type) || "8".equals(type)) {
            //拍摄
            callbackName = buttonName;
            if (EasyPermissions.hasPermissions(BasicMinAppActivity.this, Manifest.permission.CAMERA)) {
                // 1 gives 259, 4 and 8 give 257, 5 gives 258. The final 259 applies to no type
                // that reaches this branch.
                int buttonState = ("1".equals(type)) ? 259 :
                        ("4".equals(type) || "8".equals(type)) ? 257 :
                                "5".equals(type) ? 258 : 259;
                // Recordings are bounded to 3000 to 60000 ms, that is 3 to 60 s. Type 8 uses
                // request code 10009 and the others use 10006, so results can be told apart.
                VideoRecord.getInstance()
                        .setMaxCountRange(Integer.parseInt(number))
                        .setMinCutDuration(3000)
                        .setMaxCutDuration(60000)
                        .setDeleteOriginalVideo(true)
                        .setButtonState(buttonState)
                        .startRecord(BasicMinAppActivity.this, "8".equals(type) ? 10009 : 10006);
            } else {
                // Without the camera permission nothing is recorded; request code 100 identifies
                // this permission request.
                EasyPermissions.requestPermissions(BasicMinAppActivity.this,
                        "需开启访问相机权限，方可使用拍照功能", 100, Manifest.permission.CAMERA);
            }
        } else if ("2".equals(type) || "6".equals(type) || "7".equals(type) || "9".equals(type)) {
            //图片和视频、图片、视频、图片
            callbackName = buttonName;
            String title;
            boolean showImage = true;
            boolean showVideo = true;
            if ("2".equals(type)) {
                title = "图片和视频";
                showImage = true;
                showVideo = true;
            } else if ("6".equals(type) || "9".equals(type)) {
                title = "图片";
                showImage = true;
                showVideo = false;
            } else if ("7".equals(type)) {
                title = "视频";
                showImage = false;
                showVideo = true;
            } else {
                title = "图片和视频";
                showVideo = false;
                showImage = false;
            }

            // Durations are in milliseconds: 180 * 1000 = 180000 (3 min), and 3 * 1000 = 3000.
            // Type 9 uses request code 10010 and the others use 10008.
            ImagePicker.getInstance()
                    .setTitle(title)
                    .showCamera(false)
                    .showImage(showImage)
                    .showVideo(showVideo)
                    .setMaxCount(Integer.parseInt(number))
                    .setMaxCountTips("已达上传数量上限，请先删除")
                    .setSingleType(false)
                    .setImagePaths(new ArrayList<String>())
                    .setImageLoader(new GlideLoader())
                    .setVideoSingle(false)
                    .setNeedCut(false)
                    .setMaxCutDuration(180 * 1000L)
                    .setMinCutDuration(3 * 1000L)
                    .setMaxCountRange(10)
                    .setNeedCompress(false)
                    .setDeleteOriginalVideo(false)
                    .start(BasicMinAppActivity.this, "9".equals(type) ? 10010 : 10008);
        } else if ("3".equals(type)) {
            //上传文件
            this.callbackName = buttonName;
            try {
                // Any openable file type is accepted. Failure to start a chooser is reported as a
                // missing file manager.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, 10007);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showSingletonToasts("请安装文件管理器");
            }
        }
    }


    private int maxDuration;
    private int minDuration;

    /**
     * Same as the four-argument form, plus picker durations given in seconds. These stay in
     * fields, so an empty or non-numeric value reuses the last parsed one. A value that is still 0
     * defaults to 180 or 3. Recording keeps its fixed 3 to 60 s bounds.
     */
    public void uploadAttachments(String type, String size, String number, String maxDuration, String minDuration, String buttonName) {
        if (!TextUtils.isEmpty(size)) {
            try {
                fileMaxSize = Integer.valueOf(size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fileMaxSize == 0) {
            fileMaxSize = 50;
        }

        if ("1".equals(type) || "4".equals(type) || "5".equals(type) || "8".equals(type)) {
            //拍摄
            callbackName = buttonName;
            if (EasyPermissions.hasPermissions(BasicMinAppActivity.this, Manifest.permission.CAMERA)) {
                int buttonState = ("1".equals(type)) ? 259 :
                        ("4".equals(type) || "8".equals(type)) ? 257 :
                                "5".equals(type) ? 258 : 259;
                VideoRecord.getInstance()
                        .setMaxCountRange(Integer.parseInt(number))
                        .setMinCutDuration(3000)
                        .setMaxCutDuration(60000)
                        .setDeleteOriginalVideo(true)
                        .setButtonState(buttonState)
                        .startRecord(BasicMinAppActivity.this, "8".equals(type) ? 10009 : 10006);
            } else {
                EasyPermissions.requestPermissions(BasicMinAppActivity.this,
                        "需开启访问相机权限，方可使用拍照功能", 100, Manifest.permission.CAMERA);
            }
        } else if ("2".equals(type) || "6".equals(type) || "7".equals(type) || "9".equals(type)) {
            //图片和视频、图片、视频、图片
            callbackName = buttonName;
            String title;
            boolean showImage = true;
            boolean showVideo = true;
            if ("2".equals(type)) {
                title = "图片和视频";
                showImage = true;
                showVideo = true;
            } else if ("6".equals(type) || "9".equals(type)) {
                title = "图片";
                showImage = true;
                showVideo = false;
            } else if ("7".equals(type)) {
                title = "视频";
                showImage = false;
                showVideo = true;
            } else {
                title = "图片和视频";
                showVideo = false;
                showImage = false;
            }
            if (!TextUtils.isEmpty(maxDuration)) {
                try {
                    this.maxDuration = Integer.parseInt(maxDuration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(minDuration)) {
                try {
                    this.minDuration = Integer.parseInt(minDuration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.maxDuration == 0) {
                this.maxDuration = 180;
            }
            if (this.minDuration == 0) {
                this.minDuration = 3;
            }
            ImagePicker.getInstance()
                    .setTitle(title)
                    .showCamera(false)
                    .showImage(showImage)
                    .showVideo(showVideo)
                    .setMaxCount(Integer.parseInt(number))
                    .setMaxCountTips("已达上传数量上限，请先删除")
                    .setSingleType(false)
                    .setImagePaths(new ArrayList<String>())
                    .setImageLoader(new GlideLoader())
                    .setVideoSingle(false)
                    .setNeedCut(false)
                    .setMaxCutDuration(this.maxDuration * 1000L)
                    .setMinCutDuration(this.minDuration * 1000L)
                    .setMaxCountRange(10)
                    .setNeedCompress(false)
                    .setDeleteOriginalVideo(false)
                    .start(BasicMinAppActivity.this, "9".equals(type) ? 10010 : 10008);
        } else if ("3".equals(type)) {
            //上传文件
            this.callbackName = buttonName;
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, 10007);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showSingletonToasts("请安装文件管理器");
            }
        }
    }
}
