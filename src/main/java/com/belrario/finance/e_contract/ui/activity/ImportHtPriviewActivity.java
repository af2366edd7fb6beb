/*
 * Shows one imported contract, picked by the "htId" intent extra. It fetches the contract's
 * schedule on every resume and then either loads its view page in a web view or downloads its PDF
 * and renders it in a TbsReaderView. The network callbacks set shared state
 * (mImportHtScheduleBean, downloadPdf, viewUrl, downPath), and the click handlers read it later.
 * The schedule fetch must finish before initData, because initData and getDownloadPdfName read the
 * URLs it stores. The bottom button's action depends on status: 7 opens a dialog for editing
 * signer phone numbers, and 8 downloads the file and opens it with a system app.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.barteksc.pdfviewer.PDFView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.MaxHeightRecyclerView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.ImportHtSignerEditAdapter;
import com.belrario.finance.e_contract.entity.ImportHtScheduleBean;
import com.belrario.finance.e_contract.entity.ImportHtSingerEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.FileUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WebViewUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ImportHtPriviewActivity extends BaseActivity {

    private RelativeLayout mLayout;
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private View mTopline;
    private TbsReaderView tbsReaderView;
    private PDFView mPdfView;
    private WebView mWebView;
    private ConstraintLayout mLayoutBottom;
    private TextView mTvNext;
    /**
     * PDF URL taken from the schedule response. Its last path segment names the local file, and
     * downloadFile ignores it unless it starts with "http".
     */
    private String downloadPdf;
    /**
     * Stays null until the first successful schedule fetch, so the bottom button does nothing
     * before then.
     */
    private ImportHtScheduleBean mImportHtScheduleBean;
    /**
     * File delivered by the last successful download of either type. initData resets it to null
     * before a fresh preview download.
     */
    private File downPath;
    private boolean isDownLoad;
    /**
     * Null when the extra is missing. The log, signer, void and update requests then return early,
     * but the schedule request still sends it.
     */
    private String htId;
    /**
     * When non-empty, initData shows this page in the web view and skips the PDF preview entirely.
     */
    private String viewUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_import_ht_priview);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
        initView();
        // Read after onCreate's other work is safe, because the first use is in onResume, which
        // runs after onCreate.
        htId = getIntent().getStringExtra("htId");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so coming back from the external viewer started by openFile
        // reloads the schedule and runs initData again.
        imHtSchedule();
    }

    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mTopline = findViewById(R.id.topline);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mTvNext = findViewById(R.id.tv_next);
        mLayout = findViewById(R.id.layout);
        mWebView = findViewById(R.id.webView);
        // The right-side action starts visible. It is hidden later for statuses 8, 9 and 3 and
        // after a successful void, and nothing shown here makes it visible again.
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("作废");
        mTopTitle.setText("查看合同");
        TextViewUtils.setBoldText(mTopTitle);

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Touching outside cannot cancel the confirmation, but the back key is allowed to
                // close it.
                final BasicMyDialog mMyDialog = new BasicMyDialog(ImportHtPriviewActivity.this);
                mMyDialog.setCancelable(false);
                mMyDialog.setEanbleBackKey(true);
                mMyDialog.setMsg("是否作废合同？");
                mMyDialog.setCancelText("取消");
                mMyDialog.setCancelTextColor(Color.parseColor("#000000"));
                mMyDialog.setOkText("确定");
                mMyDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
                mMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog myDialog) {
                        // Only which == 1 sends the void request; any other button value does
                        // nothing here.
                        if (which == 1) {
                            invalidImHt();
                        }
                    }
                });
                mMyDialog.show();
            }
        });

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mImportHtScheduleBean == null) {
                    return;
                }
                int status = mImportHtScheduleBean.getStatus();
                if (status == 8) {
                    // The log entry of type "2" is posted before the file is opened or downloaded,
                    // whether or not the download later succeeds.
                    saveImHtLog("2");
                    // downPath is non-null once a download of the current local copy has
                    // succeeded, including the preview one. The download button then opens the
                    // saved file and only posts the log entry.
                    if (downPath != null) {
                        isDownLoad = true;
                        ToastUtil.showSingletonToasts("下载成功");
                        openFile(ImportHtPriviewActivity.this, downPath);
                    } else {
                        // Type 1 marks a user download. On success the file opens in a system app;
                        // on error a download-failure toast appears instead of the preview-failure
                        // one.
                        downloadFile(downloadPdf, 1);
                    }
                } else if (status == 7) {
                    // The signer list is fetched first, and edit only opens the dialog once it
                    // arrives.
                    queryImHtSigner();
                }
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt"})
    private void initWebView() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // 将图片调整到适合webView的大小
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        mWebSettings.setDatabaseEnabled(true); // 开启数据库缓存
        // With LOAD_NO_CACHE, pages always come from the network, even though the app cache and
        // its path are configured above.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only when the app is built with the
            // debuggable flag.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // From API 16 the setter is called directly. Below that it is looked up by reflection, and
        // any reflection failure is only printed, leaving the default in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        } else {
            // 低版本通过反射调用
            try {
                Method m = mWebSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(mWebSettings, false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // The sync manager is created before CookieManager is used. Third-party cookies can only
        // be enabled per view from API 21 on.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        cookieManager.setAcceptCookie(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                //开始加载网页
                showLoadDialog(ImportHtPriviewActivity.this, "");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                //加载完成
                closeLoadDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //不跳转页内链接
                return true;
            }
        });

        mWebView.setWebChromeClient(new MyWebChromeClient());
        if (!TextUtils.isEmpty(viewUrl)) {
            // The page is requested with the app's request headers. The view is made visible only
            // here, so with an empty viewUrl it keeps the visibility set by the layout.
            mWebView.loadUrl(viewUrl, RequestHeaderUtils.getRequestHeaders());
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history. mWebView is found in initView, so it is set before any
        // key event arrives.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        if (!TextUtils.isEmpty(viewUrl)) {
            initWebView();
        } else {
            // This is the same directory and name that FileCallBack writes to, so deleting it
            // forces a fresh copy. For example, a URL ending in "/docs/ht.pdf" gives FILE_DIR +
            // "/ht.pdf".
            String path = FileUtil.FILE_DIR + "/" + getDownloadPdfName();
            File file1 = new File(path);
            if (file1.exists()) {
                file1.delete();
            }
            // Cleared so the download button cannot open a stale file until the new preview
            // download succeeds.
            downPath = null;
            downloadFile(downloadPdf, 0);
        }
    }

    /**
     * Only defers to the default progress handling.
     */
    private static class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
        }
    }

    //用系统应用打开文件
    public void openFile(Context context, File file) {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置标记
        intent.setAction(Intent.ACTION_VIEW);//动作，查看
        String type = WebViewUtil.getMIMEType(file);//获取文件file的MIME类型
        intent.setDataAndType(Uri.fromFile(file), type);//设置intent的data和Type属性。
        context.startActivity(intent);//跳转
    }

    /**
     * Passes the file path and a temp directory to the reader under the keys "filePath" and
     * "tempPath".
     */
    private void loadView(File file) {
        String path = file.getPath();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        bundle.putString("tempPath", FileUtil.THUMBNAIL_DIR);
        String extensionName = parseFormat(path);//返回 extensionName

        // The file is opened only if preOpen accepts the extension. Otherwise nothing is shown and
        // no error is reported.
        if (tbsReaderView.preOpen(extensionName, false)) {
            tbsReaderView.openFile(bundle);
        }
    }

    // 获得下载pdf文件名称
    private String getDownloadPdfName() {
        if (TextUtils.isEmpty(downloadPdf)) {
            return "";
        }
        // lastIndexOf returns -1 when there is no "/", so the whole string is returned.
        return downloadPdf.substring(downloadPdf.lastIndexOf("/") + 1);
    }

    //返回 extensionName
    private String parseFormat(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // "/dir/ht.pdf" gives "pdf". A path with no dot gives back the whole path.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    private void downloadFile(String pdf, final int type) {
        String path = pdf;
        // Null or non-http URLs return silently: no toast, no callback, and downPath is left as it
        // was.
        if (path == null || !path.startsWith("http")) {
            return;
        }
        // The file name comes from the downloadPdf field, not from the pdf parameter. Both shown
        // callers pass downloadPdf, so they agree.
        String pdfName = getDownloadPdfName();
        OkHttpUtils
                .get()
                .url(path)
                .build()
                .execute(new FileCallBack(FileUtil.FILE_DIR, pdfName)
                {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Type 0 is the automatic preview download, and type 1 is the user's
                        // download button.
                        if (type == 0) {
                            ToastUtil.showSingletonToast(ImportHtPriviewActivity.this,
                                    "文件加载失败，请稍后再试");
                        } else {
                            ToastUtil.showSingletonToast(ImportHtPriviewActivity.this, "下载失败");
                        }
                    }

                    @Override
                    public void onResponse(File response) {
                        // Set for both types, so after a successful preview the download button
                        // reuses this file.
                        downPath = response;
                        if (type == 0) {
                            // The previous reader is stopped and removed so repeated resumes do
                            // not stack readers inside mLayout.
                            if (tbsReaderView != null) {
                                tbsReaderView.onStop();
                                mLayout.removeView(tbsReaderView);
                            }
                            // A new reader is created for each preview. Its callback only logs the
                            // action code.
                            tbsReaderView = new TbsReaderView(ImportHtPriviewActivity.this, new TbsReaderView.ReaderCallback() {
                                @Override
                                public void onCallBackAction(Integer integer, Object o, Object o1) {
                                    Log.d("==", "" + integer);
                                }
                            });
                            mLayout.addView(tbsReaderView, new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            loadView(response);
                        } else {
                            isDownLoad = true;
                            ToastUtil.showSingletonToast(ImportHtPriviewActivity.this, "下载成功");
                            openFile(ImportHtPriviewActivity.this, downPath);
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                    }
                });
    }

    //获取导入合同进度
    private void imHtSchedule() {
        // The dialog is closed in both the error and response paths.
        showLoadingDialog();
        Map params = new HashMap();
        params.put("htId", htId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/imHtSchedule";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToasts(e);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // A null parse result returns before initData, leaving the previous content
                    // and buttons untouched.
                    mImportHtScheduleBean = JSON.parseObject(response.getData(), ImportHtScheduleBean.class);
                    if (mImportHtScheduleBean == null) {
                        return;
                    }
                    downloadPdf = mImportHtScheduleBean.getPdfUrl();
                    viewUrl = mImportHtScheduleBean.viewUrl;
                    // initData runs before the status switch, so the page or PDF loads for every
                    // status, including 9 and 3.
                    initData();
                    // 7 and 8 relabel the bottom button, 8 also hides the void action, and 9 and 3
                    // hide both the bottom bar and the void action. Other statuses change nothing,
                    // and nothing here restores views hidden earlier.
                    switch (mImportHtScheduleBean.getStatus()) {
                        case 7:
                            mTvNext.setText("修改签约人手机号");
                            break;
                        case 8:
                            mTvNext.setText("下载合同");
                            mRightTextView.setVisibility(View.GONE);
                            break;
                        case 9:
                        case 3:
                            mLayoutBottom.setVisibility(View.GONE);
                            mRightTextView.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                } else {
                    closeLoadDialog();
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }
                }
            }
        });
    }


    //保存合同操作log
    private void saveImHtLog(String type) {
        // Returns without any feedback when htId is missing. Failures only toast; the caller
        // continues regardless.
        if (htId == null) {
            return;
        }
        showLoadDialog(ImportHtPriviewActivity.this, "请求数据...");
        Map params = new HashMap();
        params.put("htId", htId);
        params.put("type", type);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/saveImHtLog";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToasts(e);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (!response.isSuccess()) {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }
                }
            }
        });
    }

    //查询合同签约人列表
    private void queryImHtSigner() {
        if (htId == null) {
            return;
        }
        showLoadDialog(ImportHtPriviewActivity.this, "请求数据...");
        Map params = new HashMap();
        params.put("htId", htId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/queryImHtSigner";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToasts(e);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // A null list skips the dialog. An empty list still opens it with no rows.
                    List<ImportHtSingerEntity> singerEntityList = JSON.parseArray(response.getData(), ImportHtSingerEntity.class);
                    if (singerEntityList != null) {
                        edit(singerEntityList);
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }
                }
            }
        });
    }

    //作废合同
    private void invalidImHt() {
        if (htId == null) {
            return;
        }
        showLoadDialog(ImportHtPriviewActivity.this, "请求数据...");
        Map params = new HashMap();
        params.put("htId", htId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/invalidImHt";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToasts(e);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // Success hides the bottom bar and void action locally. The schedule is not
                // refetched until the next resume.
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToasts("合同作废成功");
                    mLayoutBottom.setVisibility(View.GONE);
                    mRightTextView.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }
                }
            }
        });
    }

    //编辑签约人手机号
    private void edit(final List<ImportHtSingerEntity> singerEntityList) {
        // The dialog's views are bound inside customLayout. The adapter keeps the fetched list and
        // later reports which entries changed.
        BaseDialogFragment
                .Builder mEditAdvisorFragmentBuilder = new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.finance_dialog_edit_import_signer, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment fragment) {
                        TextView mTitle = view.findViewById(R.id.tv_title);
                        TextView mTitle_des = view.findViewById(R.id.tv_title_des);
                        ImageView mClose = view.findViewById(R.id.img_close);
                        MaxHeightRecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);
                        TextView mOk = ((TextView) view.findViewById(R.id.ok));
                        final ImportHtSignerEditAdapter mAdapter = new ImportHtSignerEditAdapter(ImportHtPriviewActivity.this, singerEntityList);
                        mRecyclerView.setAdapter(mAdapter);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

                        mClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });

                        mOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Only a non-null, non-empty change list is sent, and the dialog
                                // is dismissed. Otherwise it stays open.
                                List<ImportHtSingerEntity> mSingerEntityList = mAdapter.changedData();
                                if (mSingerEntityList != null && mSingerEntityList.size() > 0) {
                                    updateImHtSigner(mSingerEntityList);
                                    fragment.dismiss();
                                }
                            }
                        });

                    }
                });
        // With outside-touch and back-key cancel disabled, only the close icon or a successful OK
        // dismisses the dialog.
        BaseDialogFragment fragment = mEditAdvisorFragmentBuilder
                .setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false).create();
        fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    //修改签约人手机号
    private void updateImHtSigner(List<ImportHtSingerEntity> singerEntityList) {
        // htId is checked, but the request carries only the signer list.
        if (htId == null) {
            return;
        }
        showLoadingDialog();
        Map params = new HashMap();
        // The whole changed list travels as one JSON string under the "json" key.
        params.put("json", JSON.toJSONString(singerEntityList));
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/updateImHtSigner";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToasts(e);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToasts("修改成功");
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reader, if one was ever created, is stopped when the activity is destroyed.
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
    }
}
