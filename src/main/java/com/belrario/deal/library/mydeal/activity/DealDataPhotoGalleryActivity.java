/*
 * Full-screen pager for the images of one deal document, with a counter, a caption and a save
 * button. The base class drives setup through initView, which finds the views, installs the
 * adapter and then calls getIntentData to fill the shared list from the "images" extra and jump to
 * the "current" position. onPageSelected keeps currentPosition and the counter in step with
 * swiping. Saving resolves the current image's URL, loads the bitmap through ImageLoader, writes
 * it into a folder on external storage and asks the media scanner to index the new file,
 * re-enabling the button on every outcome.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.activity.PhotoGalleryBaseActivity;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.mydeal.entity.DealDataEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.JLog;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 成交资料图片的显示和保存
 */

public class DealDataPhotoGalleryActivity extends PhotoGalleryBaseActivity implements View.OnClickListener {

    private ImageView mClose;
    /**
     * 保存按钮
     */
    private TextView mSave;
    private JazzyViewPager viewPager;//图片查看器
    /**
     * Index into list of the page being shown; set from the "current" extra and from each page
     * selection, and used by save to pick the image.
     */
    int currentPosition;//当前位置
    PhotoGalleryAdapter mAdapter;

    /**
     * Filled once in getIntentData and read by the adapter, the counter and the save handler.
     */
    List<DealDataEntity.ListEntity.FileJsonArrayEntity> list = new ArrayList<>();//图片集合
    private TextView mTvIndex;
    private TextView mTvTotal;
    private TextView mTvName;
    private RelativeLayout mBottomContainer;
    private RelativeLayout mViewpagerContainer;
    private String name;//显示的名称

    @Override
    public void initView() {
        mBottomContainer = (RelativeLayout) findViewById(R.id.bottom_container);
        mTvIndex = (TextView) findViewById(R.id.tv_index);
        mTvTotal = (TextView) findViewById(R.id.tv_total);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mViewpagerContainer = (RelativeLayout) findViewById(R.id.viewpager_container);
        mClose = (ImageView) findViewById(R.id.close);
        mSave = (TextView) findViewById(R.id.save);
        mClose.setOnClickListener(this);
        mSave.setOnClickListener(this);

        /** 显示图片的ViewPager */
        viewPager = (JazzyViewPager) findViewById(R.id.vp_photos);
        if (viewPager == null) {
            ToastUtil.showToast(this, "布局文件中需要包含一个id为vp_photos的ViewPager");
            JLog.d("", "布局文件中需要包含一个id为vp_photos的ViewPager");
        }
        // Each call to getPagerAdapter creates a new adapter and stores it in mAdapter, so the
        // adapter passed to setAdapter below is the one mAdapter ends up holding.
        getPagerAdapter();
        viewPager.setAdapter(getPagerAdapter());
        viewPager.addOnPageChangeListener(this);
        // Must run after setAdapter, since it notifies mAdapter and moves the pager to the
        // requested page.
        getIntentData();//获取意图数据（子类重写可添加新的Intent数据）
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_deal_data_photo_gallery;
    }

    @Override
    public void getIntentData() {//获取意图数据，传递进来的图片统一接收ArrayList<FileJsonArrayEntity>
        Intent intent = getIntent();
        // Defaults to the first image when no position is passed.
        currentPosition = intent.getIntExtra("current", 0);//当前的预览位置
        name=intent.getStringExtra("name");

        if(null!=intent){
            ArrayList<DealDataEntity.ListEntity.FileJsonArrayEntity> images= (ArrayList<DealDataEntity.ListEntity.FileJsonArrayEntity>) intent.getSerializableExtra("images");
            if(null!=images){
                list.addAll(images);
                mAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(currentPosition);
                // The counter is 1-based: at position 2 of 5 images it reads "3/" followed by "5"
                // in the total view.
                mTvIndex.setText(currentPosition +1+"/");
                mTvTotal.setText(list.size()+"");
                mTvName.setText(name);
            }
        }
    }

    @Override
    public PagerAdapter getPagerAdapter() {//适配器实例化，可重写

        mAdapter = new PhotoGalleryAdapter();
        return mAdapter;
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition=position;
        mTvIndex.setText(currentPosition +1+"/");
        mTvTotal.setText(list.size()+"");
        mTvName.setText(name);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int i = v.getId();
        if (i == R.id.close) {
            finish();
        } else if (i == R.id.save) {
            // Saving needs network because the image is fetched by URL; if external storage is not
            // mounted nothing happens and no message is shown.
            if (NetworkUtil.isNetAvailable(DealDataPhotoGalleryActivity.this)) {
                String stat = Environment.getExternalStorageState();
                if (stat.equals(Environment.MEDIA_MOUNTED)) {
                    showLoadDialog(DealDataPhotoGalleryActivity.this,getResources().getString(R.string.on_loading));
                    //保存图片相对路径
                    final File weiboMessageImageFile = new File(Environment.getExternalStorageDirectory(),
                            "_weibo_message_image");
                    if (!weiboMessageImageFile.exists()) {// 如果没有相册，先创建
                        weiboMessageImageFile.mkdirs();
                    }

                    // The button stays disabled until one of the branches or loader callbacks
                    // below re-enables it, so repeated taps cannot start overlapping saves.
                    mSave.setClickable(false);
                    // Requires list to be non-empty, since currentPosition indexes into it.
                    String url = list.get(currentPosition).getUrl();
                    if (!TextUtils.isEmpty(url)){
                        Log.e("JJSApplication", "type==" + "100" + " url="+url);
                        // The stored URL is turned into a loadable address by DealUrl.getDealImage
                        // before loading.
                        final String imgUrl = DealUrl.getDealImage(DealDataPhotoGalleryActivity.this,url);
                        if(!TextUtils.isEmpty(imgUrl)){
                            // Caches the loaded bitmap on disk and in memory.
                            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .cacheOnDisk(true)
                                    .cacheInMemory(true).build();
                            ImageLoader.getInstance().loadImage(imgUrl, options, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    closeLoadDialog();
                                    ToastUtil.showSingletonToast("保存失败--onFailure");
                                    mSave.setClickable(true);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    closeLoadDialog();
                                    mSave.setClickable(true);
                                    String newImageName = "";
                                    if (imgUrl.contains("/")){
                                        newImageName = imgUrl.substring(imgUrl.lastIndexOf("/"));
                                    }else if (imgUrl.contains("\\")){
                                        newImageName = imgUrl.substring(imgUrl.lastIndexOf("\\"));
                                    }else {
                                        newImageName = imgUrl;
                                    }
                                    Log.e("JJSApplication", "fileName=" + newImageName);
                                    // A null result means the bitmap was not written, which is
                                    // reported as a failure.
                                    File savedFile = ImageUtil.saveBitmapToFile(loadedImage,weiboMessageImageFile, newImageName);//保存成功的文件
                                    if (savedFile != null) {
                                        ToastUtil.showSingletonToast("成功保存在你的相册");

                                        //通知图库更新
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.fromFile(savedFile);
                                        intent.setData(uri);
                                        sendBroadcast(intent);

                                    } else {
                                        ToastUtil.showToast(DealDataPhotoGalleryActivity.this, "图片保存失败");
                                    }
                                }

                                // A cancelled load closes the dialog and re-enables the button
                                // without any message.
                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    mSave.setClickable(true);
                                    closeLoadDialog();
                                }
                            });
                        } else {
                            // An empty resolved address ends the save without a message, closing
                            // the dialog and re-enabling the button.
                            closeLoadDialog();
                            mSave.setClickable(true);
                        }
                    } else {
                        closeLoadDialog();
                        mSave.setClickable(true);
                    }

                    Log.e("JJSApplication", "photoUrl="+url);

                }
            }else {
                ToastUtil.showSingletonToast("请先确保网络已正常连接！");
            }
        }
    }

    /**
     * 适配器
     */
    class PhotoGalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Counts the shared list, so the pager shows as many pages as images were passed in.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView image = new PhotoView(container.getContext());
            DealDataEntity.ListEntity.FileJsonArrayEntity msg = list.get(position);
            // An entry without a URL shows the default house image instead of loading one.
            if (TextUtils.isEmpty(msg.getUrl())) {
                image.setImageResource(R.mipmap.default_house_img);
            } else {
                ImageLoader.getInstance().displayImage(DealUrl.getDealImage(DealDataPhotoGalleryActivity.this,msg.getUrl()), image, ImageOptions.getImageOptions());
            }
            // Each page is a new PhotoView filling the container; the view itself is returned as
            // the page key.
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Because instantiateItem returns the view as the key, a page matches only its own
            // view.
            return arg0 == arg1;
        }
    }

}
