/*
 * Fetches the PDF links for one application id, downloads each PDF to a local file and shows every
 * file as a page of a swipeable pager. getDataFromNet collects the links into urlArry and posts
 * message 1 to mHandler, which starts one loadPdf download per link. Each finished download posts
 * message 2 with its local path and link, and the handler appends both to lists and pageUrls
 * before refreshing the adapter. Pages therefore appear in the order downloads finish, and the two
 * lists stay index-aligned. The save and share buttons act only once urlArry holds at least one
 * link, and share uses selectPosition to pick the current page's link.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.EinvoicePdfEntity;
import com.belrario.finance.ereceipt.utils.DownloadUtil;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.ui.ShareViewFragment;
import com.belrario.buildingcircle.utils.CacheUtil;
import com.belrario.buildingcircle.utils.PictureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发票查看页面
 */
public class EInvoiceImageLookActivity extends BaseFragmentActivity implements View.OnClickListener,ViewPager.OnPageChangeListener  {
    private TextView title;
    private ImageView title_back;
    //pdf预览
    private ViewPager vg_einvoice_photo;
    /**
     * Local file path of each downloaded PDF, one per pager page; the adapter reads its size and
     * files from here. It is created only when the intent has extras.
     */
    private List<String> lists;
    /**
     * Link of each downloaded PDF, in the same order as lists.
     */
    private List<String> pageUrls = new ArrayList<>();
    private SamplePagerAdapter adapter;
    private LinearLayout ll_photo_save,ll_photo_share;
    /**
     * Index of the page in view. It starts at 0 and is changed only by onPageSelected. It picks
     * the share link from pageUrls.
     */
    private int selectPosition;

    /**
     * Application id from the "id" extra, sent as the "id" request parameter.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einvoice_image_look);
        title = (TextView) findViewById(R.id.title);
        title_back = (ImageView) findViewById(R.id.title_back);
        ll_photo_save = (LinearLayout)findViewById(R.id.ll_photo_save);
        ll_photo_share = (LinearLayout)findViewById(R.id.ll_photo_share);
        vg_einvoice_photo = (ViewPager) findViewById(R.id.vg_einvoice_photo);
        // Created before the extras check, so onClick and the network callback can always test it.
        urlArry = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        // Without extras the activity finishes, but the rest of onCreate still runs; id stays
        // null, so the empty-id branch below sends no request.
        if (bundle != null) {
            lists = new ArrayList<>();
            adapter = new SamplePagerAdapter();
            vg_einvoice_photo.setAdapter(adapter);
            title.setText("查看电子发票");
            id = bundle.getString("id");
        } else {
            finish();
        }
        vg_einvoice_photo.setOnPageChangeListener(this);
        title_back.setOnClickListener(this);
        ll_photo_save.setOnClickListener(this);
        ll_photo_share.setOnClickListener(this);
        // The request is sent only for a non-empty id; otherwise only a toast is shown.
        if (TextUtils.isEmpty(id)){
            ToastUtil.showSingletonToast("申请id不能为空");
        }else {
            getDataFromNet();
        }
        vg_einvoice_photo.setCurrentItem(0);
        title_back.setImageResource(R.mipmap.ic_gray_arrow);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if(view.getId() == R.id.title_back){
            onBackPressed();
        }else if (view.getId() == R.id.ll_photo_save){
            if (urlArry != null && urlArry.size() > 0){
                ToastUtil.showSingletonToast("文件保存成功");
            }else {
                ToastUtil.showSingletonToast("文件链接不存在，无法保存");
            }
        }else if (view.getId() == R.id.ll_photo_share){
            if (urlArry !=null && urlArry.size()>0){
                // Shares the current page's link when pageUrls has an entry at selectPosition,
                // e.g. page 0 with one finished download gives pageUrls.get(0); otherwise it takes
                // urlArry at the same index.
                pdfShareWithNew(this, "电子发票查看",selectPosition < pageUrls.size() ? pageUrls.get(selectPosition) : urlArry.get(selectPosition),null);
            }else {
                ToastUtil.showSingletonToast("分享链接不能为空");
            }
        }
    }


    /**
     * Created on the activity's thread, so both cases below change lists and the adapter on that
     * thread, whatever thread the callbacks post from.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Sent by getDataFromNet with every link under "urlArray"; one download starts per
                // link, and they are not chained.
                case 1:
                    Bundle bundle = msg.getData();
                    List<String> data = bundle.getStringArrayList("urlArray");
                    if (data != null && data.size()>0){
                        for (int j = 0; j <data.size() ; j++) {
                            loadPdf(data.get(j));
                        }
                    }
                    break;
                // page[0] is the local path and page[1] the source link; both are appended in the
                // same step so index i of lists and pageUrls always describes the same page.
                case 2:
                    String[] page = (String[]) msg.obj;
                    lists.add(page[0]);
                    pageUrls.add(page[1]);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Every PDF link from the server response, in response order. Non-empty means at least one
     * link exists, which the save and share buttons check.
     */
    List<String> urlArry;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectPosition = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds one PDFView per entry of lists, creating a new view each time the pager instantiates
     * a page.
     */
    class SamplePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return lists.size();
        }
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PDFView pdfView = new PDFView(EInvoiceImageLookActivity.this,null);
            // Opens the local file at this position at its first page, with swipe and double-tap
            // enabled.
            pdfView.fromFile(new File(lists.get(position))).defaultPage(0).enableSwipe(true).enableDoubletap(true).onLoad(new OnLoadCompleteListener() {
                @Override
                public void loadComplete(int i) {

                }
            }).load();
            // -1 for width and height is MATCH_PARENT, so the PDF fills the pager.
            container.addView(pdfView, -1, -1);
            return pdfView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself, so identity
            // comparison is enough.
            return view == object;
        }
    }

    /**
     * Downloads one link, passing "pdf" to DownloadUtil. On success it posts message 2 with the
     * path and link. The loading dialog is closed after each success or failure, so it closes when
     * the first download ends.
     */
    public void loadPdf(final String url ){

        DownloadUtil.get().download(url, "pdf", new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(String path) {
                Message m = new Message();
                m.what = 2;
                m.obj = new String[]{path, url};
                mHandler.sendMessage(m);
                closeLoadDialog();
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                closeLoadDialog();
            }
        });
    }

    public void getDataFromNet(){
        // Closed by the error callback, by an empty result, or by the download callbacks in
        // loadPdf.
        showLoadDialog(this, "文件加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        String url = HostManage.getBaseUrl(this)+"/jjscj/cjFp/getDzfpPdfsBySQID";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                Log.i("tttt","获取PDF文件路径："+response.getData());
                // Each parsed entry contributes its PDF link; a null or empty parse adds nothing
                // and leads to the no-link toast.
                List<EinvoicePdfEntity> mData = RequestUtil.dateArrayJson(response.getData(), EinvoicePdfEntity.class);
                if (mData != null && mData.size()>0){
                    for (int i = 0; i < mData.size(); i++) {
                        urlArry.add(mData.get(i).getPdfUrl());
                    }
                }

                if (urlArry !=null && urlArry.size()>0){
                    Message m = new Message();
                    m.what = 1;
                    Bundle bundle = new Bundle();
                    // The cast holds because onCreate creates urlArry as an ArrayList.
                    bundle.putStringArrayList("urlArray", (ArrayList<String>) urlArry);
                    m.setData(bundle);
                    mHandler.sendMessage(m);
                }else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("未能获取到有效文件链接");
                }
            }
        });
    }

    /**
     * Share sheet from the latest share tap; each tap builds a new one.
     */
    ShareViewFragment shareViewFragment = null;

    /**
     * @param context      上下文，必须
     * @param summary     分享简介
     * @param targetUrl    分享的url，必须不能为空
     * @param imageUrl    分享的图片网络地址
     */
    public void pdfShareWithNew(Context context, String summary,String
            targetUrl, String imageUrl ) {
        ShareInfo mShareInfo = new ShareInfo();
        /* 1标题 */
        mShareInfo.setTitle("电子发票查看");
        /* 2简介 */
        if (!TextUtils.isEmpty(summary)) {
            // Summaries over 40 characters keep their first 39 and gain "..." (a 45-character
            // summary becomes 42 characters).
            if (summary.length() > 40) {
                mShareInfo.setSummary(summary.substring(0, 39) + "...");
            } else {
                mShareInfo.setSummary(summary);
            }
        }
        /* 3分享链接 */
        mShareInfo.setTargetUrl(targetUrl);
        /* 4站点url */
        mShareInfo.setSite("www.site.example");
        /* 5应用名称 */
        mShareInfo.setAppName(getResources().getString(R.string.app_name));
        /***************************分享图片*************************************/
        if (TextUtils.isEmpty(imageUrl)) {
            // Without an image URL, the launcher icon is used from icon.png in the cache path. Any
            // existing file is deleted first so the icon is written fresh.
            String imageLocalUrl = CacheUtil.getSDPath(context.getApplicationContext()) + "/icon.png";
            File file = new File(imageLocalUrl);
            if (file.exists()) {
                try {
                    PictureUtils.deleteTempFile(imageLocalUrl);
                } catch (Exception e){}
            }
            // Reached with the file still present only if the delete failed; the old file is then
            // reused.
            if (!file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                PictureUtils.saveBitmap(bitmap, imageLocalUrl, Bitmap.CompressFormat.PNG);
            }
            mShareInfo.setLocalImageUrl(imageLocalUrl);
        } else {
            mShareInfo.setImageUrl(imageUrl);
        }
        //分享控件定制，指定显示的分享项
        boolean[] isShow = {false, true, false, true, false, false, true, false, false};
        // isShow selects visible share items by position; the builder attaches the sheet to this
        // activity and enables item-click handling.
        shareViewFragment = new ShareViewFragment.Builder(this)
                .setmAttachActivity(this)
                .setmShareInfo(mShareInfo)
                .setIsOnItemShareClickListener(true)
                .setIsShow(isShow)
                .build();
        shareViewFragment.show(getSupportFragmentManager());
    }

}
