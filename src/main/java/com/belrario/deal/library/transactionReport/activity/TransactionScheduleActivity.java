/*
 * Shows the transaction progress screen: a title, today's month and day, and a QR image loaded
 * from the URL in the launching intent's "qrCode" extra. onCreate reads that extra and builds the
 * image options before initView, which needs both to display the image. A long press on the image
 * saves it once to local storage, then opens a share sheet through goShare with both the remote
 * URL and the saved file path. The back button finishes the activity, and each click is reported
 * to DSAgent first.
 */
package com.belrario.deal.library.transactionReport.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.deal.library.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ScreenShot;
import com.belrario.widget.SelectBottomFragment;
import com.ralravik.share.ui.ShareViewFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

/**
 * 交易进度
 */
public class TransactionScheduleActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mTitleBack;//返回
    private TextView mTitle;//标题
    private TextView mTvTime;//时间
    private ImageView mImgQrc;//二维码
    private TextView mTvJlgz;
    private String qrCode;//二维码链接地址
    SelectBottomFragment selectBottomFragment;
    private DisplayImageOptions options;
    /**
     * Local file path of the saved QR image. It stays null until the first long press with the
     * card state check passing, and later presses reuse it, so the image is written once per
     * activity instance.
     */
    private String path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_schedule);

        qrCode = getIntent().getStringExtra("qrCode");

        options = ImageOptions.getInstance().options(R.mipmap.default_house_img);

        initView();
    }

    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mImgQrc = (ImageView) findViewById(R.id.img_qrc);
        mTvJlgz = (TextView) findViewById(R.id.tv_jlgz);

        mTitleBack.setOnClickListener(this);
        mTvJlgz.setOnClickListener(this);

        mTitle.setText("交易进度");
        // Formats the current time as two-digit month and day separated by a slash. It is set once
        // here and does not change while the screen stays open.
        mTvTime.setText(DateUtil.dateToString(new Date(), "MM/dd"));

        //二维码
        if (qrCode != null) {
            ImageLoader.getInstance().displayImage(qrCode, mImgQrc, options);
        }

        mImgQrc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true on every path consumes the long press, so no ordinary click
                // follows it, even when there is no URL to share.
                if (TextUtils.isEmpty(qrCode)){
                    return true;
                }
                if (FileUtil.getSDCardState()) {
                    if(path == null) {
                        // loadImageSync blocks the calling thread, here the UI thread, until the
                        // image is fetched or read from cache.
                        path = ScreenShot.saveImage(mContext, ImageLoader.getInstance().loadImageSync(qrCode));
                    }
                    goShare(qrCode, path);
                }
                return true;
            }
        });

    }

    /**
     * Passes the same URL as both target and image URL, together with the local file, in a
     * ShareInfo, and shows it in a share fragment attached to this activity.
     */
    private void goShare(String targetUrl, String localImageUrl){
        ShareInfo mShareInfo = new ShareInfo();
        mShareInfo.setTitle("工作台分享");
        mShareInfo.setSummary("交易进度");
        mShareInfo.setTargetUrl(targetUrl);
        mShareInfo.setSite("www.share-site.example");
        mShareInfo.setAppName(getResources().getString(R.string.app_name));
        mShareInfo.setResource(R.mipmap.ic_launcher);
        mShareInfo.setLocalImageUrl(localImageUrl);
        mShareInfo.setImageUrl(targetUrl);
        mShareInfo.setContentType(1);

        ShareViewFragment shareReportFragment = new ShareViewFragment.Builder(this)
                .setmAttachActivity(this).setmShareInfo(mShareInfo).setIsShow(new boolean[]{false, true, false, true, false, false, true, false, false}).build();
        shareReportFragment.show(getSupportFragmentManager());

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v); //数据统计
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.tv_jlgz) {

        }
    }
}
