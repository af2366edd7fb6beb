/*
 * Shows a contract's page images in a swipeable pager with a "current/total" page label, and lets
 * the user download the contract PDF and share it. Image URLs come either from the "imgs" extra as
 * a comma-separated string or, when that is empty, from a server request keyed by the "htId" extra
 * in getImgs, which also keeps the parsed ImgsAndPdf response. Both paths end in setData, which
 * binds the adapter and draws the first label. The download button prefers the "pdf" extra and
 * falls back to the PDF URL in that response. After a confirmation dialog, downFiles saves the
 * file under FileUtil.FILE_DIR and shareFile offers it through a send chooser.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.FinanceContractPhotoViewPagerAdapter;
import com.belrario.finance.e_contract.entity.ImgsAndPdf;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 电子合同详情界面
 */

public class EContractInfoActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private LinearLayout mBottomLayout;
    private TextView mTvDownload;
    private TextView mPageIndex;
    private JazzyViewPager mVpPhotos;

    /**
     * Image URLs that back the pager adapter and the page label; the whole list is replaced by
     * Arrays.asList rather than added to.
     */
    List<String> list = new ArrayList<>();
    FinanceContractPhotoViewPagerAdapter adapter;
    private String htId;
    /**
     * Read only by setData, where its default of 0 makes the first label show page 1.
     */
    int currentPosition;
    private BaseDialog myDialog;
    private String pdf;
    private String imgs;

    /**
     * Set only by a successful getImgs response; onClick uses it for the PDF URL when the "pdf"
     * extra is empty.
     */
    private ImgsAndPdf imgsAndPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_econtract_info);
        initView();
        initData();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mTvDownload = (TextView) findViewById(R.id.tv_download);
        mPageIndex = (TextView) findViewById(R.id.page_index);
        mVpPhotos = (JazzyViewPager) findViewById(R.id.vp_photos);

        mTvDownload.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mTopTitle.setText("合同详情");
    }

    private void initData() {
        htId = getIntent().getStringExtra("htId");

        imgs = getIntent().getStringExtra("imgs");
        pdf = getIntent().getStringExtra("pdf");

        // With no image list passed in, the images are fetched by contract id, and setData runs
        // only once that request succeeds.
        if (TextUtils.isEmpty(imgs)) {
            getImgs();
        } else {
            list = Arrays.asList(imgs.split(","));
            setData();
        }
    }

    private void setData() {
        adapter = new FinanceContractPhotoViewPagerAdapter(list);
        mVpPhotos.setAdapter(adapter);
        mVpPhotos.addOnPageChangeListener(this);
        // An empty or null list shows "0/0"; otherwise three images give "1/3", with divideIndex
        // 1, so the span from 0 to 1 enlarges the "1".
        String text = "0/0";
        if (list != null && list.size() != 0) {
            text = (currentPosition + 1) + "/" + list.size();
        }
        //把要改变大小的文字放到SpannableStringBuilder里
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // 当前页码放大显示
        int divideIndex = text.indexOf("/");
        ssb.setSpan(new RelativeSizeSpan(1.2f), 0, divideIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The total keeps normal size here, while onPageSelected draws it at 0.8x, so the total
        // shrinks after the first page change.
        ssb.setSpan(new RelativeSizeSpan(1f), divideIndex, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mPageIndex.setText(ssb);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int i = v.getId();
        if (i == R.id.tv_download) {
            // Download needs either a passed PDF URL or a fetched response; if both exist, the
            // passed "pdf" extra wins.
            if (imgsAndPdf != null || !TextUtils.isEmpty(pdf)) {
                String downUrl = "";
                if (!TextUtils.isEmpty(pdf)) {
                    downUrl = pdf;
                } else {
                    downUrl = imgsAndPdf.getPdfUrl();
                    if (TextUtils.isEmpty(downUrl)) {
                        ToastUtil.showSingletonToast("下载地址有误");
                        return;
                    }
                }

                // The anonymous listener can capture only an effectively final local, so the
                // reassigned downUrl is copied here.
                String finalDownUrl = downUrl;
                myDialog = new BaseDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        downFiles(finalDownUrl, "pdf");
                        myDialog.dismiss();
                    }
                }, com.belrario.common.R.style.MyDialogStyle , 201);

                myDialog.show();
            } else {
                ToastUtil.showSingletonToast("合同信息有误");
            }
        } else if (i == R.id.leftBtn) {
            finish();
        }

    }

    /**
     * 下载pdf文件
     */
    private void downFiles(String url, String IMG_MIME_TYPE) {
        // The name is the current time in milliseconds, a dot and the given extension, so the
        // "pdf" argument yields a name ending in ".pdf".
        final String fileName = System.currentTimeMillis() + "." + IMG_MIME_TYPE;
        //文件下载
        showLoadDialog(this, "下载中....");
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileUtil.FILE_DIR, fileName) {
                    @Override
                    public void inProgress(float progress) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Each callback closes the loading dialog opened above, so a failed
                        // download does not leave it showing.
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(EContractInfoActivity.this, "下载失败");
                    }

                    @Override
                    public void onResponse(File response) {
                        closeLoadDialog();
                        //下载成功
                        shareFile(response);
                    }
                });
    }

    public void shareFile(File tempFile) {
        if (tempFile != null && tempFile.exists()) {
            Intent share = new Intent(Intent.ACTION_SEND);
            // From API 24 on, the file is exposed as a content Uri through a FileProvider whose
            // authority is the process name plus ".fileprovider"; older versions pass a plain file
            // Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                String mAgent = DeviceUtils.getAppProcessName(this);
                String assess = mAgent + ".fileprovider";
                Uri uri = FileProvider.getUriForFile(this, assess, tempFile);
                share.putExtra(Intent.EXTRA_STREAM, uri);//传输图片或者文件 采用流的方式
            } else {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(tempFile));//传输图片或者文件 采用流的方式
            }
            share.setType("application/octet-stream");//分享文件
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the app chosen in the chooser read the content Uri made for API 24 and above.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "分享文件"));
        } else {
            Toast.makeText(this, "分享文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so selecting index 2 of five images gives "3/5"; the "3" is
        // enlarged and "/5" is drawn at 0.8x.
        String text = (position + 1) + "/" + list.size();
        //把要改变大小的文字放到SpannableStringBuilder里
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // 当前页码放大，总页数缩小
        int divideIndex = text.indexOf("/");
        ssb.setSpan(new RelativeSizeSpan(1.2f), 0, divideIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(0.8f), divideIndex, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mPageIndex.setText(ssb);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 获取图片列表
     */
    private void getImgs() {
        // Without a contract id no request is sent; the toast is the only feedback, and the pager
        // stays empty.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToast("合同ID为空");
            return;
        }
        showLoadDialog(this, "");
        Map params = new HashMap<>();
        params.put("htId", htId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/getImgsAndPdf";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToast(errMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    // The response's data is parsed with fastjson; if the parse gives null,
                    // nothing is shown, and download still reports an error.
                    imgsAndPdf = JSON.parseObject(result.getData(), ImgsAndPdf.class);
                    if (imgsAndPdf != null) {
                        // This local shadows the imgs field, so the field keeps the value it got
                        // from the intent.
                        String imgs =imgsAndPdf.getImgs();
                        if (!TextUtils.isEmpty(imgs)) {
                            String[] imgList = imgs.split(",");
                              list = Arrays.asList(imgList);
                            setData();
                        } else {
                            ToastUtil.showSingletonToast("图片地址有误");
                        }
                    }
                } else {
                    // A failed result with an empty error message closes the loading dialog
                    // silently.
                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                        ToastUtil.showSingletonToast(result.getErrorMsg());
                    }
                }

            }
        });
    }

}
