/*
 * Lets the user collect up to five photos, from the camera or a gallery picker, and submit them
 * against the trade number passed in the starting intent. photoList backs the grid and ends with a
 * "default" placeholder entry whenever fewer than maxSize photos are chosen. Tapping the
 * placeholder opens a camera-or-local sheet, and tapping a photo opens a preview. Submitting
 * fetches an upload token for each photo, uploads each file and collects the returned storage
 * names. Once every photo has a name, the names are posted comma-joined to the server. On success
 * they are returned under "fileUrl" with RESULT_OK and the screen closes; a failure closes the
 * loading dialog and re-enables the submit button.
 */
package com.belrario.finance.deal.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.adapter.SelectPhotoAdapter;
import com.belrario.finance.deal.bean.QiNiuToken;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.FileUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.UploadUtils;
import com.belrario.widget.MyGridView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 上传资料界面
 */
@Route(path = "/finance/deal/UploadPicActivity")
public class UploadPicActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private View mLine;
    private TextView mTips;
    private MyGridView mMyGridView;
    private TextView mTvCount;//照片数量

    private SelectPhotoAdapter adapter;
    /**
     * Photos shown in the grid, in order, followed by at most one placeholder whose path is
     * "default". The adapter is built from this list and is refreshed with notifyDataSetChanged
     * after each change.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();
    /**
     * Real photos included in the current submit; its size is the number of upload names to wait
     * for.
     */
    private List<PhotoInfo> midPhotoList = new ArrayList<>();
    /**
     * Storage names returned so far for the current submit, one per finished upload.
     */
    private List<String> upLoadList = new ArrayList<>();
    private List<ComBottomSheetData> mBottomSheet = new ArrayList<>();

    private String tradeNumber;
    /**
     * Defaults to 5, but onCreate always overwrites it with the "size" extra capped at 5.
     */
    private int maxSize = 5;//最大数量

    private BottomSheetFragment mBottomSheetFragment;

    private final static int ASK_PERM = 100;
    /**
     * Target file for the camera app; set in goCamera and read back in onActivityResult.
     */
    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_upload_pic);
        initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        // tradeNumber is sent together with the submitted file list in postInfo.
        tradeNumber = getIntent().getStringExtra("tradeNumber");
        // A missing "size" extra yields 0, so maxSize becomes 0. Values of 5 or more become 5,
        // e.g. 8 gives a limit of 5 and the label "(不超过5张)".
        int size = getIntent().getIntExtra("size", 0);
        if (size >= 5) {
            size = 5;
        }
        maxSize = size;
        mTvCount.setText("(不超过" + size + "张)");
    }

    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mTips = (TextView) findViewById(R.id.tips);
        mMyGridView = (MyGridView) findViewById(R.id.myGridView);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        // Adds the placeholder before the adapter is built, so the grid starts with a single add
        // cell.
        setDefaultPhoto();
        adapter = new SelectPhotoAdapter(this, photoList);
        adapter.setItemClickListener(new SelectPhotoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The placeholder entry opens the picker sheet; any real photo opens a preview of
                // the whole list starting at that position.
                if (((PhotoInfo) adapter.getItem(position)).getPhotoPath().equals("default")) {
                    showChooseImgDialog();
                } else {
                    Intent intent = new Intent(UploadPicActivity.this, PhotoPreviewActivity.class);
                    // Passes photoList as is, so the preview also receives the trailing
                    // placeholder when one is present.
                    intent.putExtra("photo_list", (Serializable) photoList);
                    intent.putExtra("position", position);
                    intent.putExtra("type", 8);
                    startActivity(intent);
                }
            }
        });
        mMyGridView.setAdapter(adapter);
        mTitle.setText("上传资料");

        mTitleRight.setText("提交");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setTextColor(Color.parseColor("#252525"));

        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        // Sheet order matters: showChooseImgDialog treats position 0 as the camera and any other
        // position as the local gallery.
        mBottomSheet.add(new ComBottomSheetData("拍照"));
        mBottomSheet.add(new ComBottomSheetData("本地"));
    }

    private void setDefaultPhoto() {
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoPath("default");
        photoList.add(photoInfo);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.titleRight) {// 提交
            // Requires at least one real photo. For example, [photo, placeholder] has size 2 and
            // passes, while [placeholder] alone is refused. A full list [photo] with maxSize 1
            // passes because its only entry is not the placeholder.
            if (photoList.size() > 1 || (photoList.size() == 1 && !"default".equals(photoList.get(0).getPhotoPath()))) {
                // Disabling submit stops a second tap from starting a parallel round of uploads;
                // the failure callbacks and the final post response enable it again.
                mTitleRight.setEnabled(false);
                // Clears state from an earlier failed attempt so its names are not counted or
                // posted again.
                stringBuffer = new StringBuffer();
                upLoadList.clear();
                midPhotoList.clear();
                uploadPics(photoList);
                showLoadDialog(this, "上传图片...");
            } else {
                ToastUtil.showSingletonToast("请至少添加一张图片");
            }
        }
    }

    private void showChooseImgDialog() {
        mBottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment bottomSheetFragment) {
                if (position == 0) {// 拍照
                    // Without camera permission, EasyPermissions asks for it and
                    // onPermissionsGranted later starts the camera.
                    if (EasyPermissions.hasPermissions(UploadPicActivity.this, Manifest.permission.CAMERA)) {
                        goCamera();
                    } else {
                        // Ask for one permission
                        EasyPermissions.requestPermissions(
                                UploadPicActivity.this,
                                "需开启访问相机权限，方可使用拍照功能",
                                ASK_PERM,
                                Manifest.permission.CAMERA);
                    }
                } else {
                    enterChoosePhoto();
                }
                // The sheet is dismissed whichever option is chosen, including while a permission
                // request is pending.
                bottomSheetFragment.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#252525"))
                .create();
        mBottomSheetFragment.setListData(mBottomSheet);
        mBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void enterChoosePhoto() {
        // The picker is seeded with photoList so current choices show as selected, and it is
        // capped at maxSize picks.
        FunctionConfig config = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnablePreview(true)
                .setMutiSelectMaxSize(maxSize)
                .setSelected(photoList)
                .setMaxFileSize(100)
                .build();
        GalleryFinal.openGalleryMuti(1001, config, mOnHanlderResultCallback);
    }


    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isCamera) {
            // The picker result replaces the whole list, so photos removed in the picker leave the
            // grid. With maxSize 5, picking 3 gives 3 photos plus a placeholder, while picking 5
            // gives no placeholder and no add cell.
            if (resultList != null) {
                photoList.clear();
                photoList.addAll(resultList);
                if (photoList.size() < maxSize) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath("default");
                    photoList.add(photoInfo);
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(errorMsg);
        }
    };

    /**
     * Comma-joined storage names in upload completion order, which can differ from grid order;
     * rebuilt on each submit.
     */
    StringBuffer stringBuffer = new StringBuffer();

    private void uploadPics(List<PhotoInfo> picList) {
        if (picList == null || picList.size() == 0) {
            return;
        }
        // Each real photo is recorded in midPhotoList and gets its own token request and upload;
        // entries that are null or "default" in any letter case are skipped. Completion is
        // detected by comparing counts, so midPhotoList must hold every photo of the round when
        // the last upload finishes.
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).getPhotoPath() != null && !picList.get(i).getPhotoPath().equalsIgnoreCase("default")) {
                File file = new File(picList.get(i).getPhotoPath());
                midPhotoList.add(picList.get(i));
                //获取图片服务器token
                getQiniuToken(file, new MyUploadListener());
            }
        }
    }

    /**
     * 获取七牛token
     */
    public void getQiniuToken(final File files, final UploadUtils.UploadListener listener) {
        // Empty params: the token request carries only the codes passed to OkHttpJJSOAApi.
        Map<String, String> params = new HashMap<>();
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70103", "3",
                params, new JJSOAFastJsonCallback(this, url, params) {
                    @Override
                    public void onResponse(HttpRes res) {
                        // A response that arrives after the screen began finishing is dropped, so
                        // no upload starts and the listener is not called.
                        if (isFinishing()) {
                            return;
                        }
                        if (res.isSuccess()) {
                            // The token response supplies both the upload token and the path
                            // prefix that is joined with the stored key to form the name.
                            final QiNiuToken qiniuToken = RequestUtil.dateJson(res.getData(), QiNiuToken.class);
                            String token = qiniuToken.getToken7niu();
                            UploadManager uploadManager = new UploadManager();
                            // A null key lets the storage service choose the key, which is then
                            // read back from the response JSON.
                            uploadManager.put(files, null, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    String name = null;
                                    if (response != null) {
                                        try {
                                            name = qiniuToken.getQiniuPath() + response.getString("key");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            listener.error();
                                        }
                                    }
                                    // A null response or an unreadable "key" leaves name empty and
                                    // reports an error, so complete only ever receives a non-empty
                                    // name.
                                    if (TextUtils.isEmpty(name)) {
                                        listener.error();
                                    } else {
                                        listener.complete(files, name);
                                    }
                                }
                            }, null);
                        } else {
                            Log.i("getQiniuToken", "失败");
                            // A rejected token request ends this photo's upload with noToken,
                            // which shows a toast and re-enables submit.
                            listener.noToken();
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast("请求失败，请稍后再试");
                        // On a network failure the toast is shown here, and serverError closes the
                        // dialog and re-enables submit.
                        listener.serverError();
                    }
                });
    }

    /**
     * 通知端提交
     */
    private void postInfo(final String filePath) {
        Map<String, String> params = new HashMap<>();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("filePath", filePath);//附件信息，filePath之间用逗号拼接
        object.put("tradeNumber", tradeNumber);
        // The server reads both values as one JSON string in the msgBody parameter.
        params.put("msgBody", JSON.toJSONString(object));
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70104", "3",
                params, new JJSOAFastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(Throwable e) {
                        closeLoadDialog();
                        mTitleRight.setEnabled(true);
                        ToastUtil.showSingletonToast("请求失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        // Both outcomes close the loading dialog and re-enable submit. On failure
                        // the photos stay in the grid, and a new submit uploads them all again.
                        closeLoadDialog();
                        mTitleRight.setEnabled(true);
                        if (res.isSuccess()) {
                            ToastUtil.showSingletonToast("提交成功");
                            Intent intent = new Intent();
                            // The caller receives the same comma-joined names that were posted.
                            intent.putExtra("fileUrl", filePath);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Falls back to a generic message when the server gives none.
                            ToastUtil.showSingletonToast(StringUtils.isEmpty(res.getErrorMsg()) ? "提交失败" : res.getErrorMsg());
                        }

                    }
                });
    }


    /**
     * A new instance is made for each photo, but all of them share the activity's lists and
     * buffer. Each failure callback only closes the dialog and re-enables submit; names already
     * collected stay until the next submit clears them.
     */
    private class MyUploadListener implements UploadUtils.UploadListener {
        @Override
        public void serverError() {
            closeLoadDialog();
            mTitleRight.setEnabled(true);
        }

        @Override
        public void noToken() {
            ToastUtil.showSingletonToast("获取token失败");
            closeLoadDialog();
            mTitleRight.setEnabled(true);
        }

        @Override
        public void complete(File files, String name) {
            upLoadList.add(name);
            stringBuffer.append(name).append(",");
            // The post happens once, when the last upload of the round finishes: with 3 photos,
            // the third complete call makes both sizes 3. deleteCharAt then drops the trailing
            // comma, turning "a,b,c," into "a,b,c".
            if (upLoadList.size() == midPhotoList.size()) {
                postInfo(stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString());
            }
        }

        @Override
        public void error() {
            closeLoadDialog();
            mTitleRight.setEnabled(true);
        }

        @Override
        public void cancel() {
            closeLoadDialog();
            mTitleRight.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and the photo is read from imgPath, the file
        // goCamera asked the camera to write.
        if (resultCode == RESULT_OK) {
            // The media scanner broadcast makes the new photo visible to gallery apps, including
            // the picker.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(imgPath));
            intent.setData(uri);
            sendBroadcast(intent);
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(imgPath);
            // Drops the trailing placeholder so the new photo takes its place, then re-adds the
            // placeholder only while below maxSize. With maxSize 3, [p1, default] becomes [p1, p2,
            // default], and [p1, p2, default] becomes [p1, p2, p3].
            if (photoList != null && photoList.size() <= maxSize) {
                if (photoList.get(photoList.size() - 1).getPhotoPath().equalsIgnoreCase("default")) {
                    photoList.remove(photoList.size() - 1);
                }
            }
            photoList.add(info);
            if (photoList.size() < maxSize) {
                PhotoInfo tempInfo = new PhotoInfo();
                tempInfo.setPhotoPath("default");
                photoList.add(tempInfo);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 开启拍照功能
     */
    private void goCamera() {
        // Kept in a field because, with EXTRA_OUTPUT, the camera writes the photo to this file and
        // onActivityResult reads it from there.
        imgPath = FileUtil.getImgPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imgUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(this, DeviceUtils.getAppProcessName(this) + ".fileprovider", new File(imgPath));
        } else {
            imgUri = Uri.fromFile(new File(imgPath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts the camera 200 ms later through handlerCamera instead of directly. The request
        // code is not checked, since CAMERA is the only permission requested here.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    /**
     * Any message it receives opens the camera. It is created without a Looper argument, so it
     * uses the looper of the thread that constructs the activity.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            goCamera();
        }
    };
}
