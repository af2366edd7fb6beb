/*
 * Shows a mini-app's home page. It asks the server for the mini-app's record by key. When the
 * unpacked files are missing, or their size doesn't match the recorded size, it downloads and
 * unzips the package into local storage. It then loads the local index page into the X5 WebView.
 * The inherited fields minAppKey, minAppVer, minAppUrl, minAppList, path, loadView and webView are
 * shared by loadData, loadMinapp and downLoadMinApp, and each path ends either in initData loading
 * path or in hiding the loading view. Link taps open MinAppActivity instead of navigating in
 * place, and page events can close the activity, reload it or return a share result.
 */
package com.belrario.oa.minapp.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.minapp.entity.MinAppList;
import com.belrario.oa.minapp.entity.OpenMinApp;
import com.belrario.oa.minapp.utils.MinAppManage;
import com.belrario.oa.minapp.utils.ZipUtils;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.FileUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.SPUtils;
import com.belrario.utils.ToastUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 小程序主页
 */
public class MinAppMainActivity extends BasicMinAppActivity {

    /**
     * Read from the "isFromLive" extra; when true, the "loadRequestParams" event pushes
     * setRequestParams({selNum:1}) into the page.
     */
    private boolean isFromLive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.leftBtn).setVisibility(View.GONE);
        // With "isTestWeb", the "url" extra is loaded directly, yet the normal loading below still
        // runs afterwards.
        boolean testIntent = getIntent().getBooleanExtra("isTestWeb", false);
        if (testIntent) {
            path = getIntent().getStringExtra("url");
            initData();
        }
        // A version already known here lets the cached package show at once while loadData checks
        // the server; loadData then stops early if the server reports the same version.
        if (minAppVer != null) {
            loadMinapp();
        }
        loadData();
        isFromLive = getIntent().getBooleanExtra("isFromLive", false);
        // A missing worker id only shows a toast; loading is not stopped.
        if (TextUtils.isEmpty(UserPreferenceUtils.getInstance(this).getWorkerId())) {
            ToastUtil.showSingletonToast(this, "乐办公未登录，请先登录乐办公");
        }
    }

    /**
     * 保存最近打开的三个小程序
     */
    private void saveMinAppOpen() {
        // Keeps at most three entries, newest first. An entry with the same key is removed, index
        // 2 is dropped if present, and the current app goes in at index 0. Example: [A,B,C]
        // opening D gives [A,B] then [D,A,B]; opening B gives [A,C] then [B,A,C].
        List<OpenMinApp> mOpenList = new ArrayList<>();
        if (AppUrlPrefs.get(this).getObject("minAppOpen") != null) {
            try {
                // Unchecked cast of the stored object; a failure is only logged and leaves the
                // empty list in place.
                mOpenList = (List<OpenMinApp>) AppUrlPrefs.get(this).getObject("minAppOpen");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mOpenList == null) {
            mOpenList = new ArrayList<>();
        }
        if (mOpenList.size() == 0) {
            OpenMinApp minAppOpen = new OpenMinApp();
            minAppOpen.setId(minAppKey);
            minAppOpen.setImageUrl(minAppIcon);
            mOpenList.add(minAppOpen);
            AppUrlPrefs.get(this).putObject("minAppOpen", mOpenList);
        } else {
            for (int i = 0; i < mOpenList.size(); i++) {
                if (mOpenList.get(i).getId().equals(minAppKey)) {
                    mOpenList.remove(i);
                    break;
                }
            }
            if (mOpenList.size() > 2) {
                mOpenList.remove(2);
            }
            OpenMinApp mOpenApp = new OpenMinApp();
            mOpenApp.setId(minAppKey);
            mOpenApp.setImageUrl(minAppIcon);
            mOpenList.add(0, mOpenApp);
            AppUrlPrefs.get(this).putObject("minAppOpen", mOpenList);
        }
    }

    /**
     * 获取小程序
     */
    private void loadData() {
        // Starts the loading animation. Each branch below stops it, except the same-version
        // return, which leaves that to onPageFinished of the page already loading.
        loadView.setVisibility(View.VISIBLE);
        animationDrawable.start();
        final String url = HostManage.getBaseUrl(this) + "/applets/mobile/api/queryForInfoId";
        final Map<String, Object> idMap = new HashMap<>();
        idMap.put("id", minAppKey);
        // Posts the key as "id"; the response data is parsed into a MinAppList.
        NetworkTask.getInstance().OkHttpNoteApi(url, idMap, new FastJsonCallback(MinAppMainActivity.this, url, idMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    minAppList = JSON.parseObject(httpRes.getData(), MinAppList.class);
                    if (minAppList == null) {
                        ToastUtil.showSingletonToast("加载失败");
                        animationDrawable.stop();
                        loadView.setVisibility(View.GONE);
                        return;
                    }
                    // Status 0 means the mini-app is disabled; the dialog's button finishes the
                    // activity, and nothing is loaded.
                    if (minAppList.getStatus() == 0) {
                        animationDrawable.stop();
                        loadView.setVisibility(View.GONE);
                        new MyDialog(MinAppMainActivity.this, R.style.MyDialogStyle, 225, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                finish();
                            }
                        }, "该小程序已停用").show();
                        return;
                    }
                    // When a cached version is already shown, an equal server version ends here. A
                    // different one shows an "updating" toast and falls through, so the new
                    // version is loaded.
                    if (minAppVer != null) {
                        if (!minAppList.getCurrVersion().equals(minAppVer)) {
                            ToastUtil.showSingletonToast("该小程序正在更新。。。");
                        } else {
                            return;
                        }
                    }
                    // Overwrites the inherited fields with the server record, so loadMinapp and
                    // downLoadMinApp use the server's key, version and remote package URL
                    // (minAppUrl becomes the download URL).
                    minAppKey = minAppList.getId();
                    minAppName = minAppList.getName();
                    minAppUrl = minAppList.getCurrPackage();
                    minAppVer = minAppList.getCurrVersion();
                    minAppIcon = minAppList.getIcon();
                    setRoundedImage(ImageUtils.getImageUrl(minAppIcon), R.mipmap.ic_launcher, loadImage);
                    loadTitle.setText(minAppName);
                    loadMinapp();
                    // The app is added to the recent list only after the server has returned an
                    // active record.
                    saveMinAppOpen();
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    animationDrawable.stop();
                    loadView.setVisibility(View.GONE);
                }
            }

            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast("加载失败");
                animationDrawable.stop();
                loadView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // The client is attached before loading, so link taps go through shouldOverrideUrlLoading.
        webView.setWebViewClient(client);
        webView.loadUrl(path, RequestHeaderUtils.getRequestHeaders());
        // From Lollipop on, the recent-tasks entry shows the mini-app name with the notification
        // icon, decoded and converted to ARGB_8888.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.ic_stat_notify_msg).copy(Bitmap.Config.ARGB_8888, true);
            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(minAppName, bitmap);
            setTaskDescription(description);
        }
    }

    private void loadMinapp() {
        // This local shadows the field: here minAppUrl is the unpacked local directory, while
        // this.minAppUrl, passed to downLoadMinApp, is the remote package URL.
        String minAppUrl = MinAppManage.getInstance().getMinAppUrl(this,minAppKey,minAppVer);
        // Builds the preference key for the stored unzipped size; key "abc" with version "1.2.0"
        // gives "minappKeyabc120". minAppVer must be non-null here.
        StringBuffer lengthBuffer = new StringBuffer();
        lengthBuffer.append("minappKey");
        lengthBuffer.append(minAppKey);
        lengthBuffer.append(minAppVer.replace(".", ""));
        long length = (Long) SPUtils.get(this, lengthBuffer.toString(), 0L);
        if (MinAppManage.isFileExist(minAppUrl)) {
            // Unzips again when the directory size differs from the stored size, or when no size
            // was stored (default 0).
            if (FileUtil.getFilesSize(new File(minAppUrl)) != length || length == 0) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(FileUtil.FILE_DIR).append("/").append(minAppKey).append(minAppVer.replace(".", ""))
                        .append(".zip");
                // If the zip is not found, the package is downloaded again. Otherwise the local
                // zip is unzipped into the directory and the new size is stored; an unzip failure
                // also falls back to downloading.
                if (!FileUtil.isFileExist("/Files/" + minAppKey + minAppVer.replace(".", "") + ".zip")) {
                    downLoadMinApp(this.minAppUrl);
                    return;
                } else {
                    try {
                        long unLength = ZipUtils.UnZipFolder(buffer.toString(), MinAppManage.getInstance().getMinAppUrl(this,minAppKey,minAppVer));
                        SPUtils.put(this, lengthBuffer.toString(), unLength);
                    } catch (Exception e) {
                        e.printStackTrace();
                        downLoadMinApp(this.minAppUrl);
                        return;
                    }
                }
            }
            if (TextUtils.isEmpty(minAppPage)) {
                if (!TextUtils.isEmpty(minAppType) && "1".equals(minAppType)) {
                    path = "file:///" + minAppUrl + "/index.html?type=1";
                } else {
                    path = "file:///" + minAppUrl + "/index.html";
                }
            } else {
                path = "file:///" + minAppUrl + "/" + minAppPage;
            }
            initData();
        } else {
            // No unpacked directory at all, so the package must be fetched.
            downLoadMinApp(this.minAppUrl);
        }
    }

    /**
     * 下载小程序
     */
    private void downLoadMinApp(final String minAppUrl) {
        // Rejects an empty URL or one without an http/https scheme, and hides the loading view.
        if (TextUtils.isEmpty(minAppUrl) || (!minAppUrl.startsWith("http://") && !minAppUrl.startsWith("https://"))) {
            ToastUtil.showSingletonToast("资源包不存在");
            animationDrawable.stop();
            loadView.setVisibility(View.GONE);
            return;
        }
        String fileDir = FileUtil.FILE_DIR;
        // The suffix runs from the last dot; ".../pkg.zip" with key "abc" and version "1.2.0"
        // saves "abc120.zip" in FILE_DIR, the same name loadMinapp looks for.
        String suffix = minAppUrl.substring(minAppUrl.lastIndexOf("."), minAppUrl.length());
        String fileName = minAppKey + minAppVer.replace(".", "") + suffix;
        OkHttpUtils
                .get()
                .url(minAppUrl)
                .build()
                .execute(new FileCallBack(fileDir, fileName) {
                    @Override
                    public void inProgress(float progress) {

                        Log.d("---", "");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtil.showSingletonToast("资源包加载失败");
                        animationDrawable.stop();
                        loadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(File response) {
                        // The target directory is the app-named folder under the file root, then
                        // "minApp/.nomedia/" plus key and version without dots; it is created if
                        // missing.
                        String filesName = AppInfo.getInstance(MinAppMainActivity.this).getAppName();
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(FileUtil.getFileRootLocation(MinAppMainActivity.this))
                                .append("/").append(filesName).append("/").append("minApp/").append( ".nomedia/")
                                .append(minAppKey).append(minAppVer.replace(".", ""));
                        File file2 = new File(buffer.toString());
                        if (!file2.exists()) {
                            file2.mkdirs();
                        }
                        try {
                            // After unzipping, the returned size is stored under the same key
                            // loadMinapp reads, so the next launch skips unzipping while the size
                            // matches.
                            long length = ZipUtils.UnZipFolder(response.getAbsolutePath(), file2.getAbsolutePath());
                            StringBuffer lengthBuffer = new StringBuffer();
                            lengthBuffer.append("minappKey").append(minAppKey)
                                    .append(minAppVer.replace(".", ""));
                            SPUtils.put(MinAppMainActivity.this, lengthBuffer.toString(), length);
                            // Same page choice as in loadMinapp, but based on the newly unzipped
                            // directory.
                            if (TextUtils.isEmpty(minAppPage)) {
                                if (!TextUtils.isEmpty(minAppType) && "1".equals(minAppType)) {
                                    path = "file:///" + file2.getPath() + "/index.html?type=1";
                                } else {
                                    path = "file:///" + file2.getPath() + "/index.html";
                                }
                            } else {
                                path = "file:///" + file2.getPath() + "/" + minAppPage;
                            }
                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            animationDrawable.stop();
                            loadView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onEvent(String eventType) {
        // Event names come from the page. "closeMinAllPage" finishes; "webShareLive" returns
        // webShareLiveId as "houseId" with RESULT_OK to the caller.
        if (eventType.equals("closeMinAllPage")) {
            finish();
        } else if (eventType.equals("loadRequestParams")) {
            if (isFromLive) {
                webView.loadUrl("javascript:setRequestParams({selNum:1})");
            }
        } else if (eventType.equals("webShareLive")) {
            Intent intent = this.getIntent();
            intent.putExtra("houseId", webShareLiveId);
            this.setResult(RESULT_OK, intent);
            finish();
        } else if ("reload_home".equals(eventType)) {
            //加载H5项目主页
            path = "file:///" + MinAppManage.getInstance().getMinAppUrl(this, minAppKey, minAppVer) + "/index.html";
            // Posted to the WebView so the load runs on its message queue.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(path, RequestHeaderUtils.getRequestHeaders());
                }
            });
        }
    }

    /**
     * Every navigation opens MinAppActivity with the URL and minAppList, and returns true so this
     * WebView keeps its page. File URLs are dropped while minAppList is still null, which is
     * before the server has answered.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("file:///")) {
                if (minAppList == null) return true;
                Intent in = new Intent(MinAppMainActivity.this, MinAppActivity.class);
                in.putExtra("path", url);
                in.putExtra("minAppList", minAppList);
                startActivity(in);
            } else {
                Intent in = new Intent(MinAppMainActivity.this, MinAppActivity.class);
                in.putExtra("path", url);
                in.putExtra("minAppList", minAppList);
                startActivity(in);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the loading animation once any page finishes, then updates the home button
            // through showOrHidHome.
            animationDrawable.stop();
            loadView.setVisibility(View.GONE);
            showOrHidHome();
            super.onPageFinished(view, url);
        }
    };
}
