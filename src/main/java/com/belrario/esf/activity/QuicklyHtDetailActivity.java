/*
 * Shows the images of one contract in a swipeable pager with a "current/total" page counter.
 * onCreate styles the status bar, binds the title bar and reads the "htbh" intent extra, then
 * getHtInfo requests the contract from the server behind a loading dialog. On success the response
 * is parsed, its comma-separated htImgs field becomes the shared image list, and initData builds
 * the adapter and the first counter text. After that, onPageSelected rewrites the counter on each
 * swipe.
 */
package com.belrario.esf.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.QuicklyHtDetailEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述: 速销契约详情页面
 */
public class QuicklyHtDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    private JazzyViewPager mVpPhotos;
    private TextView mPageIndex;        //页码
    private ImageView mLeftBtn;         //标题栏返回布局
    private TextView mTopTitle;         //标题栏文字
    private TextView mRightTextView;
    private TextView mRightButton;
    /**
     * Starts empty and is replaced by the parsed image list on each successful response. The
     * adapter copies it, so reassigning this field later does not change an adapter that already
     * exists.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Read only by initData. At its default of 0 the first counter reads "1/N".
     */
    private int currentPosition;
    private String htbh;
    private QuicklyHtDetailEntity mContractInfo;

    /**
     * Created only in initData, so it stays null until the contract request succeeds.
     */
    private ContractPhotoViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_quickly_ht_detail);
        // Gives a white status bar with dark icons and resizes the window for the soft keyboard,
        // so the fitted layout is not covered by the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).
                fitsSystemWindows(true).statusBarColor(R.color.white).
                keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).
                init();
        mVpPhotos = (JazzyViewPager) findViewById(R.id.vp_photos);
        mPageIndex = (TextView) findViewById(R.id.page_index);
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mRightButton = findViewById(R.id.rightButton);
        mTopTitle.setText("速销协议详情");
        TextViewUtils.setBoldText(mTopTitle);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to DSAgent before finish so the tap is still recorded when
                // the screen closes.
                DSAgent.onClickView(v);
                finish();
            }
        });
        // getStringExtra yields null when the extra is absent, and that null is then sent as the
        // request parameter.
        htbh = getIntent().getStringExtra("htbh");
        getHtInfo();
    }

    /**
     * Runs from the network callback once the image list is set. It attaches the adapter and page
     * listener, then writes the first counter text.
     */
    private void initData() {
        adapter = new ContractPhotoViewPagerAdapter(list);
        mVpPhotos.setAdapter(adapter);
        mVpPhotos.addOnPageChangeListener(this);
        // For example, 3 images gives "1/3", and an empty list gives "0/0". The "/" is therefore
        // always present for the span split below.
        String pageStr = (list == null || list.size() == 0) ? "0/0" : (currentPosition + 1) + "/" + list.size();
        SpannableStringBuilder str = new SpannableStringBuilder(pageStr);
        int strIndex = pageStr.indexOf("/");
        // Makes the digits before "/" 1.2 times larger. The second span keeps the "/" and the
        // total at normal size.
        str.setSpan(new RelativeSizeSpan(1.2f), 0, strIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.0f), strIndex, pageStr.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mPageIndex.setText(str);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Position is zero-based. For example, position 2 of 5 images gives "3/5", with "3" at 1.2x
     * and "/5" at 0.8x.
     */
    @Override
    public void onPageSelected(int position) {
        String pageStr = (position + 1) + "/" + list.size();
        SpannableStringBuilder str = new SpannableStringBuilder(pageStr);
        int strIndex = pageStr.indexOf("/");
        str.setSpan(new RelativeSizeSpan(1.2f), 0, strIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan(new RelativeSizeSpan(0.8f), strIndex, pageStr.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mPageIndex.setText(str);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void getHtInfo() {
        showLoadDialog(this, "查询合同信息");
        Map<String, Object> params = new HashMap<>();
        params.put("htbh", htbh);
        // The service path is appended to the host returned by EsfURL.getHost for this context.
        String url = EsfURL.getHost(this) + "/jjrplus/quicklyHt/showQuicklyHt";
        // The parameter map is passed through JJSAesUtils.getMap with a fixed key before sending.
        // The callback also receives the url and the raw params.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMessage) {
                // The dialog is closed on both the error and response paths, so it never stays on
                // screen after the request ends.
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // The response data is parsed into the entity. getQuicklyHt() is dereferenced
                    // without a check, so the data must contain that part.
                    mContractInfo = JSON.parseObject(httpRes.getData(), QuicklyHtDetailEntity.class);
                    // Splits the image field on commas into the pager's list.
                    list = StringUtils.onStringToList(mContractInfo.getQuicklyHt().htImgs, ",");
                    initData();
                } else {
                    // The server's message is preferred. A fixed retry prompt is shown only when
                    // that message is empty.
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    } else {
                        ToastUtil.showSingletonToasts("合同信息获取失败，请刷新后重试");
                    }
                }
            }
        });
    }

    /**
     * 合同相册列表
     */
    public class ContractPhotoViewPagerAdapter extends PagerAdapter {

        /**
         * The adapter keeps its own copy of the URLs, filled once in the constructor.
         */
        private List<String> photoList = new ArrayList<String>();
        private DisplayImageOptions options;

        public ContractPhotoViewPagerAdapter(List<String> photoList) {
            this.photoList.clear();
            this.photoList.addAll(photoList);
            options = ImageOptions.getImageOptions();
        }

        @Override
        public int getCount() {
            // Returns 0 pages when there is no list.
            return photoList == null ? 0 : photoList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned as the page key.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new zoomable PhotoView is built for each page. An empty URL falls back to the
            // default house image instead of loading.
            PhotoView view = new PhotoView(container.getContext());
            String url = photoList.get(position);
            if (TextUtils.isEmpty(url)) {
                view.setImageResource(R.mipmap.default_house_img);
            } else {
                // ImageUtils.getImageUrl transforms the stored value before ImageLoader loads it
                // with the shared display options.
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(url), view, options);
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object and the view are the same instance, so an identity check is enough.
            return view == object;
        }
    }

}
