/*
 * Displays a contract document PDF in a PDFView, taking the file from a local path passed in the
 * intent, from a cached copy in FileUtil.FILE_DIR named after the last segment of the download
 * URL, or by downloading it there with OkHttp. The intent's "type" decides which controls show: 1
 * shows share and save, 2 shows printer selection and print, and 3 shows neither. downPath is the
 * shared state: once any source sets it, share opens that file in an external viewer and save
 * reports its location instead of downloading again. Printing needs a printer picked in
 * PrinterListActivity under request code 10001 before the confirm button opens ToPrintActivity
 * with a print URL.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract_trade.entity.PrinterEntity;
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

public class PdfFilePreviewActivity extends BaseActivity {
    private PDFView pdfView;
    private RelativeLayout layout_5;
    /**
     * Remote URL of the PDF; its last path segment also names the local cached copy.
     */
    private String downloadPdf;
    private TbsReaderView tbsReaderView;
    /**
     * Local file on screen; stays null until a local path, the cache or a download supplies one,
     * and the share and save buttons branch on it.
     */
    private File downPath;
    private TextView mTvSelectPrint;
    private TextView mTvDeterminePrint;
    private PrinterEntity printerEntity;
    /**
     * Passed unchanged into the print URL query string.
     */
    private String htId, zlId;
    private TextView mDownfile;
    /**
     * Display mode from the intent; the same name is reused as a parameter in downloadFile with a
     * different meaning.
     */
    private int type;
    private LinearLayout mLayoutPrint;
    /**
     * Optional local file path; when present the cache lookup and download are skipped.
     */
    private String pdfPath;
    private TextView rightTextView;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_pdf_info_file);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        downloadPdf = getIntent().getStringExtra("downloadPdf");
        // Defaults to 1, so a caller that omits "type" gets the share and save controls.
        type = getIntent().getIntExtra("type", 1);
        htId = getIntent().getStringExtra("htId");
        zlId = getIntent().getStringExtra("zlId");
        pdfPath = getIntent().getStringExtra("pdfPath");
        title = getIntent().getStringExtra("title");
        initView();
        // Any other type value leaves each control at the visibility set in the layout.
        if (type == 1) {
            rightTextView.setVisibility(View.VISIBLE);
            mLayoutPrint.setVisibility(View.GONE);
            mDownfile.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            rightTextView.setVisibility(View.GONE);
            mLayoutPrint.setVisibility(View.VISIBLE);
            mDownfile.setVisibility(View.GONE);
        } else if (type == 3) {
            rightTextView.setVisibility(View.GONE);
            mLayoutPrint.setVisibility(View.GONE);
            mDownfile.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pdfPath)) {
            downPath = new File(pdfPath);
            displayFromAsset(downPath);
        }else{
            initData();
        }
    }


    private void initData() {
        String filePath = FileUtil.FILE_DIR + "/" + getDownloadPdfName();
        File file = new File(filePath);
        if (!file.exists()) {
            downloadFile(downloadPdf, 0);
        } else {
            downPath = file;
            displayFromAsset(downPath);
        }
    }

    private void initView() {
        TextView topTitle = findViewById(R.id.topTitle);
        // Falls back to a fixed title when the caller passes no "title" extra.
        if(TextUtils.isEmpty(title)){
            topTitle.setText("成交资料预览");
        }else{
            topTitle.setText(title);
        }
        pdfView = findViewById(R.id.pdfView);
        layout_5 = findViewById(R.id.layout);
        mTvSelectPrint = findViewById(R.id.tv_select_print);
        mTvDeterminePrint = findViewById(R.id.tv_determine_print);
        mDownfile = findViewById(R.id.downfile);
        mLayoutPrint = findViewById(R.id.layout_print);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("分享");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Without a file yet, this downloads in mode 1, which only toasts on success, so
                // the user taps share again to open it.
                if (downPath != null) {
                    openFile(PdfFilePreviewActivity.this, downPath);
                } else {
                    downloadFile(downloadPdf, 1);
                }
            }
        });
        mDownfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The file is already on disk, so saving only reports the path it was written to.
                if (downPath != null) {
                    String message = "文件已保存至:" + downPath.getPath();
                    BasicDialog basicDialog = new BasicDialog(PdfFilePreviewActivity.this, "", message,
                            "", "我知道了", null, null);
                    basicDialog.show();
                } else {
                    downloadFile(downloadPdf, 1);
                }
            }
        });
        mTvSelectPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(PdfFilePreviewActivity.this, PrinterListActivity.class);
                // Request code 10001 is matched in onActivityResult to read back the chosen
                // printer.
                startActivityForResult(intent, 10001);
            }
        });
        mTvDeterminePrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The label is cleared whenever a returned printer is null, so an empty label and
                // a null printerEntity normally go together; both are checked before building the
                // URL.
                if (TextUtils.isEmpty(mTvSelectPrint.getText())) {
                    ToastUtil.showSingletonToasts("请选择打印机");
                } else {
                    if (printerEntity == null) {
                        ToastUtil.showSingletonToasts("获取打印机信息失败，请稍后重试");
                    } else {
                        // Example: printer id 7, htId "H1", zlId "Z2" gives host +
                        // "/jjsht/print/toPrint?printerId=7&htId=H1&type=3&zlId=Z2"; type is
                        // always 3 here, whatever the activity's type field holds.
                        String url = EContractApi.getfinanceHost(PdfFilePreviewActivity.this)
                                + "/jjsht/print/toPrint?printerId="
                                + printerEntity.getId() + "&htId="
                                + htId + "&type=3&zlId=" + zlId;
                        Intent intent = new Intent(PdfFilePreviewActivity.this, ToPrintActivity.class);
                        intent.putExtra("title", "打印");
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            }
        });
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

    }

    /**
     * Opens the file in whatever app handles its MIME type from WebViewUtil;
     * FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an activity.
     */
    public void openFile(Context context, File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = WebViewUtil.getMIMEType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are read, so cancelling the picker keeps the previously chosen printer.
        if (resultCode == RESULT_OK) {//Activity.RESULT_OK
            switch (requestCode) {
                case 10001:
                    if (data != null) {
                        // A result without a printer clears the label, and the print button then
                        // asks for a printer again.
                        printerEntity = (PrinterEntity) data.getSerializableExtra("data");
                        if (printerEntity != null) {
                            mTvSelectPrint.setText(printerEntity.getDeptName() + "-" + printerEntity.getDqBs() + " 打印机");
                        } else {
                            mTvSelectPrint.setText("");
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Hands the file path and the plugin's temp directory to the TBS reader, opening it only if
     * preOpen accepts the extension that parseFormat extracts.
     */
    private void loadView(File file) {
        String filePath = file.getPath();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // 加载插件保存的路径
        bundle.putString("tempPath", FileUtil.THUMBNAIL_DIR);
        boolean result = tbsReaderView.preOpen(parseFormat(filePath), false);
        if (result) {
            tbsReaderView.openFile(bundle);
        }
    }

    /**
     * Renders from the first page with annotations, a draggable scroll handle, spacing 2 between
     * pages and each page fitted in both width and height.
     */
    private void displayFromAsset(File file) {
        pdfView.fromFile(file)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(2)
                .pageFitPolicy(FitPolicy.BOTH)
                .load();
    }

    private String getDownloadPdfName() {
        if (TextUtils.isEmpty(downloadPdf)) {
            return "";
        } else {
            return downloadPdf.substring(downloadPdf.lastIndexOf("/") + 1);
        }
    }

    /**
     * Example: "/d/c.pdf" gives "pdf"; with no dot the whole string is returned.
     */
    private String parseFormat(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * type 0 is the initial load, which displays the file on success; 1 is a user action, which
     * only toasts. URLs not starting with "http" (https also matches) return without any feedback.
     */
    private void downloadFile(String absPaths, int type) {
        if (!absPaths.startsWith("http")) {
            return;
        }
        String name = getDownloadPdfName();
        OkHttpUtils.get()
                .url(absPaths)
                .build()
                .execute(new FileCallBack(FileUtil.FILE_DIR, name) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (type == 0){
                            ToastUtil.showSingletonToast(PdfFilePreviewActivity.this,"文件加载失败，请稍后再试");
                        }else {
                            ToastUtil.showSingletonToast(PdfFilePreviewActivity.this,"下载失败");
                        }

                    }

                    @Override
                    public void inProgress(float progress) {

                    }

                    @Override
                    public void onResponse(File response) {
                        // Set in both modes so later share and save taps use the downloaded file
                        // instead of downloading again.
                        downPath = response;
                        if (type == 0){
                            displayFromAsset(downPath);
                        }else {
                            ToastUtil.showSingletonToast(PdfFilePreviewActivity.this,"下载成功");
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tbsReaderView is stopped only if it was created.
        if (null != tbsReaderView) {
            tbsReaderView.onStop();
        }
    }


}
