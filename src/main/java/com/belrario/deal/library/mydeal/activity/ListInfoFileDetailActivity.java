/*
 * Previews a document whose URL arrives as the "downloadPdf" extra and caches it in
 * FileUtil.FILE_DIR under the URL's last path segment. initData opens a cached copy at once in a
 * TbsReaderView inside the layout container; otherwise it downloads the file with type 0 and opens
 * it on completion. The save and share buttons use downPath, which either path sets. Once it is
 * set, they show the saved path or hand the file to another app; until then, they start a type 1
 * download that only toasts. onDestroy sets destroyed, so a late download callback builds no
 * reader.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.deal.library.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WebViewUtil;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资料清单文件预览
 */
public class ListInfoFileDetailActivity extends BaseActivity {

    /**
     * The reader view is added to this container whether the file was cached or just downloaded.
     */
    private RelativeLayout layout_5;
    private TbsReaderView tbsReaderView;
    private String downloadPdf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_info_file);
        initView();
        downloadPdf = getIntent().getStringExtra("downloadPdf");
        // Runs after initView because initData may add the reader to layout_5 straight away.
        initData();
    }

    private void initData() {
        // Example: a URL ending in "docs/list.pdf" maps to FILE_DIR + "/list.pdf", the same name
        // downloadFile saves under, so a later visit finds the file and skips the network.
        String filePath = FileUtil.FILE_DIR + "/" + getDownloadPdfName();
        File file = new File(filePath);
        if (!file.exists()) {
            downloadFile(downloadPdf, 0);
        } else {
            // Setting downPath here lets the save and share buttons use the cached file without
            // downloading it again.
            downPath = file;
            tbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
                @Override
                public void onCallBackAction(Integer integer, Object o, Object o1) {
                    // The reader's action callback only logs the action code.
                    Log.d("==", "" + integer);
                }
            });
            // MATCH_PARENT by MATCH_PARENT makes the reader fill the container in both dimensions.
            layout_5.addView(tbsReaderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            loadView(downPath);
        }
    }

    private void initView() {
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("资料清单");
        TextView rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("分享");
        layout_5 = (RelativeLayout) findViewById(R.id.layout);
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        findViewById(R.id.downfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // While no file is known, the tap starts a type 1 download; once that succeeds,
                // downPath is set and a second tap shows the dialog.
                if (null != downPath) {
                    new BasicDialog(ListInfoFileDetailActivity.this, "", "文件已保存至:" + downPath.getPath(), "",
                            "我知道了", null, null).show();
                } else {
                    downloadFile(downloadPdf,1);
                }
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (null != downPath) {
                    // 调用系统应用打开文件
                    openFile(ListInfoFileDetailActivity.this,downPath);
                } else {
                    downloadFile(downloadPdf,1);
                }
            }
        });
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an Activity; the MIME type
     * from WebViewUtil decides which apps the system offers.
     */
    public void openFile(Context context, File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 获取文件file的@MimeType
        String type = WebViewUtil.getMIMEType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        context.startActivity(intent);

    }
    private void loadView(File file) {
        String path = file.getPath();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        bundle.putString("tempPath", FileUtil.THUMBNAIL_DIR);
        // preOpen is asked with the file extension, and openFile runs only when it returns true,
        // so an unsupported format leaves the container empty without any message.
        if (tbsReaderView.preOpen(parseFormat(path), false)) {
            tbsReaderView.openFile(bundle);
        }
    }

    private String getDownloadPdfName() {
        if (TextUtils.isEmpty(downloadPdf)) {
            return "";
        }
        // Keeps everything after the last '/'; with no '/', lastIndexOf gives -1 and the whole
        // string is kept.
        return downloadPdf.substring(downloadPdf.lastIndexOf("/") + 1);
    }

    private String parseFormat(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Example: a path ending in "list.pdf" gives "pdf"; a path with no dot yields the whole
        // path, which preOpen then receives as the format.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    private void downloadFile(String url,int type) {
        // Anything not starting with "http", which also covers "https", is ignored with no toast
        // for either type.
        if (!url.startsWith("http")) {
            return;
        }
        final String downloadPdfName = getDownloadPdfName();
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileUtil.FILE_DIR, downloadPdfName) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // type 0 is the automatic preview load and type 1 a button-driven
                        // download; they differ only in the messages shown and in whether the
                        // reader is built.
                        if (type == 0) {
                            ToastUtil.showSingletonToast(ListInfoFileDetailActivity.this, "文件加载失败，请稍后再试");
                        } else {
                            ToastUtil.showSingletonToast(ListInfoFileDetailActivity.this, "下载失败");
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                    }

                    @Override
                    public void onResponse(File response) {
                        downPath = response;
                        // onDestroy has already called onStop by this point, and a reader created
                        // now would never be stopped, so the callback returns after recording the
                        // file.
                        if (destroyed) {
                            return;
                        }
                        if (type==0) {
                            tbsReaderView = new TbsReaderView(ListInfoFileDetailActivity.this, new TbsReaderView.ReaderCallback() {
                                @Override
                                public void onCallBackAction(Integer integer, Object o, Object o1) {
                                    Log.d("==", "" + integer);
                                }
                            });

                            layout_5.addView(tbsReaderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            loadView(response);
                        } else {
                            ToastUtil.showSingletonToast(ListInfoFileDetailActivity.this,"下载成功");
                        }
                    }
                });
    }

    private File downPath;
    /**
     * Set only in onDestroy and read only by the download callback.
     */
    private boolean destroyed;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // 下载失败或未完成时阅读器尚未创建
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
    }
}
