package com.belrario.oa.minapp.activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.LoadingCloseDialog;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.chat.common.util.sys.InstallUtil;
import com.belrario.approval.entity.UploadPicVideoEntity;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.oa.minapp.entity.MinAppList;
import com.belrario.oa.minapp.fragment.MinAppBottomFragment;
import com.belrario.oa.minapp.utils.MinAppInJavaScript;
import com.belrario.oa.minapp.utils.MinAppInitiate;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base screen for a mini-app shown in a WebView. It handles the JavaScript bridge callbacks,
 * upload progress messages and the bottom "more" menu.
 */
public class BasicMinAppActivity extends OCRBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    protected WebView webView;
    protected ImageView loadImage;
    /**
     * Request codes for house selection results. The third selector uses 20003 directly.
     */
    private static final int HOUSE_SELECT_ZF = 20001;
    private static final int HOUSE_SELECT_ESF = 20002;

    /**
     * One entry is added per uploaded file, in the order upload results arrive.
     */
    private List<UploadPicVideoEntity> uploadPicVideoList = new ArrayList<>();
    private List<UploadFile> uploadFiles = new ArrayList<>();
    /**
     * Set by the handler on failure or cancel before uploadData is called.
     */
    String errorStr = "";
    protected MinAppList minAppList;
    protected String minAppName;
    private BasicDialog addLanDialog;
    /**
     * Read by the bottom menu. A value of 1 sends sharing to the page script.
     */
    private int ylykDetailsShareType;
    private LoadingCloseDialog mBasicProgressDialog;
    /**
     * Holds the activity only weakly, so queued upload messages do not keep a destroyed activity
     * alive. Messages that arrive after it is collected are dropped.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<BasicMinAppActivity> mActivity;

        public CommonHandler(BasicMinAppActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BasicMinAppActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }

            // Message codes: 2 means one file finished with a url, 3 and 5 mean a token failure, 6
            // is progress, 7 means uploading is over, and 8 means the user cancelled. Every
            // failure or cancel path sets errorStr before calling uploadData.
            switch (msg.what) {
                case 2:
                    Bundle bundle = msg.getData();
                    String url = bundle.getString("url");
                    String skkeyUrl = bundle.getString("skkeyUrl");
                    int position = bundle.getInt("position");

                    UploadPicVideoEntity uploadPicVideoEntity = new UploadPicVideoEntity();

                    // A blank url counts as a failed upload. uploadData is still called so the
                    // upload sequence can move on.
                    if (!StringUtils.nullOrBlank(url)) {
                        // position must be a valid index into uploadFiles, or get() throws
                        // IndexOutOfBoundsException. File types 1 to 4 become type strings "1" to
                        // "4". Any other type leaves name, type and url unset, but the entity is
                        // still added to uploadPicVideoList.
                        if (activity.uploadFiles.get(position).getFileType() == 1) {
                            uploadPicVideoEntity.setName(new File(activity.uploadFiles.get(position).getFilePath()).getName());
                            uploadPicVideoEntity.setType("1");
                            uploadPicVideoEntity.setUrl(url);
                        } else if (activity.uploadFiles.get(position).getFileType() == 2) {
                            uploadPicVideoEntity.setName(new File(activity.uploadFiles.get(position).getFilePath()).getName());
                            uploadPicVideoEntity.setType("2");
                            uploadPicVideoEntity.setUrl(url);
                        } else if (activity.uploadFiles.get(position).getFileType() == 3) {
                            uploadPicVideoEntity.setName(new File(activity.uploadFiles.get(position).getFilePath()).getName());
                            uploadPicVideoEntity.setType("3");
                            uploadPicVideoEntity.setUrl(url);
                        } else if (activity.uploadFiles.get(position).getFileType() == 4) {
                            uploadPicVideoEntity.setName(new File(activity.uploadFiles.get(position).getFilePath()).getName());
                            uploadPicVideoEntity.setType("4");
                            uploadPicVideoEntity.setUrl(url);
                        }
                        // skkeyUrl is stored as "" rather than null when blank.
                        if (!StringUtils.nullOrBlank(skkeyUrl)) {
                            uploadPicVideoEntity.setSkkeyUrl(skkeyUrl);
                        } else {
                            uploadPicVideoEntity.setSkkeyUrl("");
                        }

                        activity.uploadPicVideoList.add(uploadPicVideoEntity);
                        activity.uploadData();
                    } else {
                        activity.errorStr = "上传失败";
                        activity.uploadData();
                        ToastUtil.showSingletonToast("上传失败，返回url为空");
                    }

                    break;
                case 3:
                case 5:
                    // The dialog is cleared to null after dismissing, so later progress messages
                    // (case 6) find no dialog and skip the update.
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog = null;
                    }
                    activity.errorStr = "上传失败，请检查网络重试";
                    activity.uploadData();
                    ToastUtil.showSingletonToast("上传失败，Token获取失败");
                    break;
                case 6:
                    Bundle bundle6 = msg.getData();
                    int percent = bundle6.getInt("progress");
                    int position6 = bundle6.getInt("position");

                    int finish = position6 + 1;
                    String text = "正在上传..." + finish + "/" + activity.uploadFiles.size();
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        // Progress is applied only while the dialog is showing. The text shows the
                        // percentage alone.
                        activity.mBasicProgressDialog.setProgress(percent);
                        activity.mBasicProgressDialog.setText(percent + "%");
                    }
                    break;
                case 7:
                    // Skips touching the dialog once the activity is finishing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog = null;
                    }
                    break;
                case 8://上传取消
                    // Cancelling goes through the same uploadData path as a failure, carrying its
                    // own message.
                    activity.errorStr = "上传已取消";
                    activity.uploadData();
                    break;
            }
        }
    }

    class MyOnInJavaScriptListener implements MinAppInJavaScript.OnInJavaScriptListener {

        @Override
        public void dSAgentOnEvent(String string1, String string2) {
            try {
                DSAgent.onEvent(string1, string2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转其他小程序
         *
         * @param miniAppKey  小程序标识
         * @param miniAppPage 打开指定页面
         */
        @Override
        public void toOtherMiniApp(String miniAppKey, String miniAppPage) {
            try {
                if (!TextUtils.isEmpty(miniAppKey)) {
                    // The target class is looked up by name at runtime. If it cannot be loaded,
                    // the exception is logged and nothing opens.
                    Class<?> aClass = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                    Intent intent = new Intent(mContext, aClass);
                    // 每个小程序以单独的任务打开
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.setAction(miniAppKey);
                    intent.addCategory(miniAppKey);
                    intent.putExtra("minAppKey", miniAppKey);
                    if (!TextUtils.isEmpty(miniAppPage)) {
                        intent.putExtra("minAppPage", miniAppPage);
                    }
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 任务转卡
         *
         * @param title 标题，可为空
         */
        @Override
        public void taskToCheat(String title) {
            try {
                // Resolved by name at runtime. If the class is absent, only a stack trace is
                // printed.
                Class<?> aClass = Class.forName("com.belrario.mobileoa.ui.note.activity.AddNoteActivity");
                Intent intent = new Intent(BasicMinAppActivity.this, aClass);
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("taskTitle", title);
                }
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * 选择房源
         *
         * @param type     type 1-自营出租  2-自营二手  3-乙建商家
         */
        @Override
        public void minAppSelectHouse(String type, String maxCount, String callback) {
            // The request codes 20001, 20002 and 20003 identify the result in onActivityResult. A
            // type other than "1" to "3" opens nothing.
            if ("1".equals(type)) {
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SELECT_ZF)
                        .withInt("maxCount", Integer.valueOf(maxCount))
                        .withString("callback", callback)
                        .navigation(BasicMinAppActivity.this, HOUSE_SELECT_ZF);
            } else if ("2".equals(type)) {
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SELECT_ESF)
                        .withInt("maxCount", Integer.valueOf(maxCount))
                        .withString("callback", callback)
                        .navigation(BasicMinAppActivity.this, HOUSE_SELECT_ESF);
            } else if ("3".equals(type)) {
                ARouter.getInstance().build("/main/app/xf/main")
                        .withInt("maxCount", Integer.valueOf(maxCount))
                        .withBoolean("isYiJianShangJia", true)
                        .withString("callback", callback)
                        .navigation(BasicMinAppActivity.this, 20003);
            }
        }

        /**
         * 保存图片
         *
         * @param photoUrl 要保存的图片URL
         */
        @Override
        public void minAppSaveImg(final String photoUrl) {
            if (NetworkUtil.isNetAvailable(BasicMinAppActivity.this)) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    showLoadDialog(BasicMinAppActivity.this, getResources().getString(R.string.on_loading));
                    // Images go into the shared "Pictures" folder on external storage, which is
                    // created if missing.
                    final File imgFile = new File(Environment.getExternalStorageDirectory(), "Pictures");
                    if (!imgFile.exists()) {
                        imgFile.mkdirs();
                    }
                    if (!TextUtils.isEmpty(photoUrl)) {
                        Log.e("JJSApplication", "type==100 url=" + photoUrl);

                        final String url;
                        if (!TextUtils.isEmpty(photoUrl)) {
                            url = photoUrl;
                            //加载并保存图片
                            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();
                            ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    closeLoadDialog(); //加载失败取消loding
                                    ToastUtil.showSingletonToast("保存失败--onFailure");
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    closeLoadDialog(); //取消loading
                                    //保存加载到的图片
                                    String fileName = "";
                                    if (url.contains("/")) {
                                        fileName = url.substring(url.lastIndexOf("/"));
                                    } else if (url.contains("\\")) {
                                        fileName = url.substring(url.lastIndexOf("\\"));
                                    } else {
                                        fileName = url;
                                    }
                                    Log.e("JJSApplication", "fileName=" + fileName);
                                    File saveFile = ImageUtil.saveBitmapToFile(loadedImage, imgFile, fileName);
                                    if (saveFile != null) {
                                        // The success toast is posted to the UI thread.
                                        BasicMinAppActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showSingletonToast("保存成功");
                                            }
                                        });
                                        // The scan broadcast makes the saved file show up in the
                                        // media gallery.
                                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        scannerIntent.setData(Uri.fromFile(saveFile));
                                        sendBroadcast(scannerIntent);
                                    } else {
                                        ToastUtil.showToast(BasicMinAppActivity.this, "图片保存失败");
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    closeLoadDialog();//取消loading
                                }
                            });
                        }
                    }
                    Log.e("JJSApplication", "photoUrl=" + photoUrl);
                }
            } else {
                ToastUtil.showSingletonToast("请先确保网络已正常连接！");
            }
        }

        /**
         * 分享图文
         *
         * @param resultStr
         */
        @Override
        public void minAppShareWXImgText(String resultStr) {
            try {
                // getString throws JSONException when "img" or "content" is absent. The exception
                // is caught and logged, and nothing is shared.
                JSONObject jsonObject = new JSONObject(resultStr);
                String imgStr = jsonObject.getString("img");
                String content = jsonObject.getString("content");

                if (TextUtils.isEmpty(imgStr)) {
                    ToastUtil.showSingletonToast("图片为null");
                    return;
                }

                // An empty path means the base64 image could not be written, so the share is
                // abandoned without a message.
                String path = ImageUtil.base64Save(BasicMinAppActivity.this, imgStr);
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                File pic = new File(path);

                // Sharing is sent directly to a fixed component of that package, and only when the
                // package is installed.
                if (InstallUtil.isAppInstalleds(BasicMinAppActivity.this, "com.tencent.mm")) {
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.SEND");
                    //分享图片，type设置为image/*
                    intent.setType("image/*");
                    // If the file does not exist, the intent is still sent, but without an image
                    // stream.
                    if (pic.isFile() && pic.exists()) {
                        Uri uri = null;
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(BasicMinAppActivity.this,
                                    DeviceUtils.getAppProcessName(BasicMinAppActivity.this) + ".fileprovider", pic);
                        } else {
                            uri = Uri.fromFile(pic);
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    intent.putExtra("Kdescription", TextUtils.isEmpty(content) ? "" : content);
                    // NEW_TASK starts the other app's screen in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(BasicMinAppActivity.this, "您需要安装微信客户端", Toast.LENGTH_LONG);
                    toast.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 分享图片
         *
         * @param resultStr
         */
        @Override
        public void minAppShareWXImg(String resultStr) {
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                String imgStr = jsonObject.getString("img");

                if (TextUtils.isEmpty(imgStr)) {
                    ToastUtil.showSingletonToast("图片为null");
                    return;
                }

                String path = ImageUtil.base64Save(BasicMinAppActivity.this, imgStr);
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setLocalImageUrl(path);
                shareInfo.setTitle("test");
                shareInfo.setSummary("test");
                //这里是要打开的路径
                shareInfo.setTargetUrl("www.share-site.example");
                shareInfo.setSite("www.share-site.example");//托管平台
                shareInfo.setAppName(getResources().getString(R.string.app_name));
                shareInfo.setResource(R.mipmap.ralravik_icon_big);

                shareInfo.setContentType(1);

                // Platform 2 in the share library's numbering.
                int platformType = 2;
                Share.getInstance().share(BasicMinAppActivity.this, platformType, shareInfo, new OnShareListener() {
                    @Override
                    public void onComplete(int platformType, @Nullable String message) {
                    }

                    @Override
                    public void onError(int platformType, @Nullable String message) {
                    }

                    @Override
                    public void onCancel(int platformType, @Nullable String message) {
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 分享图片
         *
         * @param resultStr
         * @param platformType
         */
        @Override
        public void minAppShareImg(String resultStr, int platformType) {
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                String imgStr = jsonObject.getString("img");

                if (TextUtils.isEmpty(imgStr)) {
                    ToastUtil.showSingletonToast("图片为null");
                    return;
                }

                String path = ImageUtil.base64Save(BasicMinAppActivity.this, imgStr);
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setLocalImageUrl(path);
                shareInfo.setTitle("test");
                shareInfo.setSummary("test");
                //这里是要打开的路径
                shareInfo.setTargetUrl("www.share-site.example");
                shareInfo.setSite("www.share-site.example");//托管平台
                shareInfo.setAppName(getResources().getString(R.string.app_name));
                shareInfo.setResource(R.mipmap.ralravik_icon_big);
                shareInfo.setContentType(1);

                // 小程序的平台编号与分享库的平台编号对应
                if (platformType == 1) {
                    share(2, shareInfo);
                } else if (platformType == 2) {
                    share(1, shareInfo);
                } else if (platformType == 3) {
                    share(3, shareInfo);
                } else if (platformType == 4) {
                    share(4, shareInfo);
                } else if (platformType == 5) {
                    share(5, shareInfo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void share(int platformType, ShareInfo shareInfo) {
            Share.getInstance().share(BasicMinAppActivity.this, platformType, shareInfo, new OnShareListener() {
                @Override
                public void onComplete(int platformType, @Nullable String message) {
                }

                @Override
                public void onError(int platformType, @Nullable String message) {
                }

                @Override
                public void onCancel(int platformType, @Nullable String message) {
                }
            });
        }

        /**
         * @param type        上传类型
         * @param maxFileSize 文件大小
         * @param maxFile     上传文件数量
         * @param callBack    给小程序的回调
         */
        @Override
        public void uploadAttachment(final String type, final String maxFileSize, final String maxFile, final String callBack) {
            // Bridge calls arrive off the UI thread, so the picker is posted to the WebView to run
            // on the thread that owns the views.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    uploadAttachments(type, maxFileSize, maxFile, callBack);
                }
            });
        }

        /**
         * @param type        上传类型
         * @param maxFileSize 文件大小
         * @param maxFile     上传文件数量
         * @param maxDuration 视频最大时长
         * @param minDuration 视频最小时长
         * @param callBack    给小程序的回调
         */
        @Override
        public void uploadAttachmentNew(final String type, final String maxFileSize, final String maxFile, final String maxDuration, final String minDuration, final String callBack) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    uploadAttachments(type, maxFileSize, maxFile, maxDuration, minDuration, callBack);
                }
            });
        }

        @Override
        public void showTimeSelector(final String type, final String nowSelectTime, final String startTime, final String endTime, final String toastMsg, final String callback) {

            webView.post(new Runnable() {
                @Override
                public void run() {
                    showTimeSelectors(type, nowSelectTime, startTime, endTime, toastMsg, callback);
                }
            });
        }

        @Override
        public void showTimeSelector(final String json) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    showTimeSelectors(json);
                }
            });
        }

        @Override
        public void miniAppOCR(String type, String callback) {
            // Types "1" and "2" both scan an ID card and pass 1 or 2 on as the side. Any other
            // type is ignored.
            if ("1".equals(type)) {//身份证
                onIDCardOcrClick(1, callback);
            } else if ("2".equals(type)) {//身份证
                onIDCardOcrClick(2, callback);
            } else if ("3".equals(type)) {//银行卡
                onBankCardOcrClick(callback);
            } else if ("4".equals(type)) {//营业执照
                onCompanyOcrClick(callback);
            }
        }

        /**
         * 保存base64图片
         *
         * @param base64Str base64字符串
         */
        @Override
        public void saveBase64Img(String base64Str) {
            // Writes the decoded image through ImageUtil. The result is not reported back to the
            // page.
            ImageUtil.base64ToFile(BasicMinAppActivity.this, base64Str);
        }

    }

    /**
     * Handles taps in the bottom menu. It does nothing until minAppList is loaded.
     */
    class MyMinAppMoreOnClickListener implements MinAppBottomFragment.MinAppMoreOnClickListener {
        @Override
        public void click(int position) {
            if (minAppList == null) {
                return;
            }
            int postion = position;
            try {
                // On http or https pages the menu index is shifted up by one, so tap 0 is handled
                // as the add-to-desktop branch and tap 1 as the info page. The "https" check is
                // already covered by "http". If getUrl() returns null, the exception is swallowed
                // and no shift is applied.
                if (webView.getUrl().startsWith("http") || webView.getUrl().startsWith("https")) {
                    postion = postion + 1;
                }
            } catch (Exception e) {

            }
            if (postion == 0) {
                // A share type of 1 hands sharing to the page's own webShare() JavaScript function
                // instead of the native share.
                if (1 == ylykDetailsShareType) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:webShare()");
                        }
                    });

                } else {
                    shareMinApp();
                }
            } else if (postion == 1) {
                // The notice is shown before the shortcut is attempted, and the preference flag is
                // written even when the icon is empty and nothing is added.
                addLanDialog = new BasicDialog(BasicMinAppActivity.this, "", "已经尝试发送到桌面，如果在桌面未能找到该小程序图标，请检查系统设置中是否开启了\"创建桌面快捷方式权限\"", "", "我知道了"
                        , null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        addLanDialog.dismiss();
                    }
                });
                addLanDialog.show();
                AppPrefs.get(BasicMinAppActivity.this).putInt("addminAppLauncher", 1);
                if (!TextUtils.isEmpty(minAppList.getIcon())) {
                    MinAppInitiate.getInstance().addShortCutCompact(BasicMinAppActivity.this, minAppName, minAppList.getId(), minAppList.getIcon());
                } else {
                    ToastUtil.showSingletonToast("添加失败");
                }
            } else {
                if (minAppList == null) {
                    ToastUtil.showSingletonToast("小程序信息获取异常");
                    return;
                }
                Intent intent = new Intent(BasicMinAppActivity.this, MinAppInfoActivity.class);
                intent.putExtra("minAppList", minAppList);
                startActivity(intent);
            }
        }
    }
}
