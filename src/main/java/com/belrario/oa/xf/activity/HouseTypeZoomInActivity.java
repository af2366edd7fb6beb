/*
 * Shows a swipeable full-screen pager of every album image from a list of layout entries passed in
 * the intent, with a horizontal strip of those entries kept in step with it. getIntentData
 * flattens each entry's album into allImagesList, so pager positions index the flat list while
 * strip positions index imagesList. The two are linked by searching for the entry whose album
 * contains a given image. selectMap holds the single selected entry and is shared with the strip
 * adapter, which highlights from it. The save and view-original buttons download the shown image
 * without its query string; a flag on the image then makes its page reload at that URL.
 */
package com.belrario.oa.xf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoViewAttacher;
import com.belrario.base.activity.BaseActivity;
import com.belrario.buildingcircle.utils.ImageUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.xf.adapter.HouseTypeAdapter;
import com.belrario.oa.xf.entity.LayoutListBean;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the save, view-original, back and list buttons, and
 * it receives strip item clicks from HouseTypeAdapter.
 */
public class HouseTypeZoomInActivity extends BaseActivity implements View.OnClickListener, HouseTypeAdapter.OnItemClickListener {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private TextView tvHuxing, tvMianji, tvJiage, tvYeshu;
    /**
     * Keyed by layout id and cleared before every put, so it holds at most the one current layout;
     * HouseTypeAdapter reads the same map whenever it is notified.
     */
    private Map<Integer, LayoutListBean> selectMap = new HashMap<>();
    protected HouseTypeAdapter mAdapter = null;
    private LinearLayoutManager mLinearLayoutManager;
    private JazzyViewPager imagesGallery;//画廊
    /**
     * Holds the layouts from the "images" extra; its indexes are the strip positions.
     */
    private List<LayoutListBean> imagesList;//全部图片，
    /**
     * Strip index from the "current" extra, defaulting to 0; it is used once, by selectView during
     * initView.
     */
    private int previousPosition;
    /**
     * Albums flattened in imagesList order, with pager positions indexing this list; layouts
     * holding 3 and 2 images give 5 pages, and page 3 is the second layout's first image.
     */
    private List<LayoutListBean.AlbumListEntity> allImagesList;//所有画册
    private Intent intent;
    private TextView look_origin_image, saveImage;//保存原图
    /**
     * Pager index of the shown page, read by the save and view-original buttons; it starts as the
     * strip index from the intent until selectView resolves it to a page.
     */
    private int currentIndex;//当前下标
    private HouseZoomImImageViewPageAdapter mImagesViewPageAdapter;
    private LinearLayout llBottomLayout;
    private RelativeLayout topView;
    private TranslateAnimation mShowAction, mHiddenAction;//上
    private Animation bottomHiddenAction, bottomShowAction;//下
    private ImageView ivBack;
    private ImageView ivList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_type_photo);
        mContext = HouseTypeZoomInActivity.this;

        // initView needs both the views and allImagesList, so the lookups and getIntentData must
        // run before it, and the page listener is attached last.
        findViewsById();
        getIntentData();
        initView();
        initListener();
    }


    private void findViewsById() {
        imagesGallery = (JazzyViewPager) findViewById(R.id.house_zooomin_gallery_img);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        tvHuxing = (TextView) findViewById(R.id.tv_huxing);
        tvMianji = (TextView) findViewById(R.id.tv_mianji);
        tvJiage = (TextView) findViewById(R.id.tv_jiage);
        tvYeshu = (TextView) findViewById(R.id.tv_yeshu);
        topView = (RelativeLayout) findViewById(R.id.topView);
        llBottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
        saveImage = (TextView) findViewById(R.id.save_image);
        look_origin_image = (TextView) findViewById(R.id.look_origin_image);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivList = (ImageView) findViewById(R.id.iv_list);

    }

    private void initView() {
        mImagesViewPageAdapter = new HouseZoomImImageViewPageAdapter(allImagesList);
        imagesGallery.setAdapter(mImagesViewPageAdapter);
        // A limit equal to the page count keeps every page alive, so swipes never rebuild pages;
        // only notifyDataSetChanged does, through POSITION_NONE.
        imagesGallery.setOffscreenPageLimit(allImagesList.size());
        initAnimation();
        initRecycleView();

        selectView(previousPosition);
        options = ImageOptions.getImageOptions();
    }


    private void getIntentData() {
        if (getIntent() != null) {
            // The list is required, because initImageDatas iterates it without a null check.
            imagesList = (List<LayoutListBean>) getIntent().getSerializableExtra("images");
            previousPosition = getIntent().getIntExtra("current", 0);
            // This holds a strip index until selectView replaces it with the matching page index.
            currentIndex = previousPosition;
        }
        initImageDatas(imagesList);
    }

    /**
     * Null entries and entries without an album add no pages but stay in imagesList, so strip
     * positions do not shift.
     */
    private void initImageDatas(List<LayoutListBean> images) {
        this.allImagesList = new ArrayList<>();
        for (LayoutListBean imageBean : images) {
            List<LayoutListBean.AlbumListEntity> list = imageBean == null ? null : imageBean.getAlbumList();
            if (list != null) {
                for (LayoutListBean.AlbumListEntity image : list) {
                    allImagesList.add(image);
                }
            }
        }
    }

    private void initListener() {
        saveImage.setOnClickListener(this);
        look_origin_image.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivList.setOnClickListener(this);

        imagesGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page so the save buttons act on what is shown.
                currentIndex = position;
                // contains relies on AlbumListEntity equality, and the first owning layout wins;
                // with albums sized [3,2], page 3 matches i = 1.
                for (int i = 0; i < imagesList.size(); i++) {
                    LayoutListBean imageBean = imagesList.get(i);
                    if (imageBean.getAlbumList() != null
                            && imageBean.getAlbumList().contains(allImagesList.get(position))) {
                        selectMap.clear();
                        selectMap.put(imageBean.getId(), imageBean);
                        updateInfosByPosition(imageBean, position);
                        // Scrolls the strip to the layout's index, not the page index.
                        moveToPosition(i);

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Four 250 ms slides measured in the view's own height: the top bar moves between -1 (above)
     * and 0, and the bottom bar moves between 0 and +1 (below).
     */
    private void initAnimation() {
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(250);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(250);
        bottomHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
        bottomHiddenAction.setDuration(250);
        bottomShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
        bottomShowAction.setDuration(250);
    }

    /**
     * 显示/隐藏
     */
    public void showOrHint() {
        // Each bar flips on its own visibility between VISIBLE and GONE; a bar in any other state
        // is left as it is.
        if (mHiddenAction != null && topView.getVisibility() == View.VISIBLE) {
            if (topView != null) {
                topView.startAnimation(mHiddenAction);
                topView.setVisibility(View.GONE);
            }
        } else if (mShowAction != null && topView.getVisibility() == View.GONE) {
            if (topView != null) {
                topView.startAnimation(mShowAction);
                topView.setVisibility(View.VISIBLE);
            }
        }
        if (llBottomLayout != null) {
            if (llBottomLayout != null && llBottomLayout.getVisibility() == View.VISIBLE) {
                if (bottomHiddenAction != null)
                    llBottomLayout.startAnimation(bottomHiddenAction);
                llBottomLayout.setVisibility(View.GONE);
            } else {
                if (llBottomLayout != null && llBottomLayout.getVisibility() == View.GONE) {
                    if (bottomShowAction != null)
                        llBottomLayout.startAnimation(bottomShowAction);
                    llBottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * n is a strip index, and there are three cases: before the first visible item or after the
     * last, scrollToPosition only brings it on screen; inside the range, it is scrolled to the
     * left edge. With first = 2, last = 5 and n = 4, child 2's left offset is the scroll distance.
     * Exceptions, for example before layout, are logged and ignored.
     */
    private void moveToPosition(int n) {
        try {
            //这里传入的是下标，
            int firstItem, lastItem;
            firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
            if (n <= firstItem) {
                //证明要滑动到的item处于第一个可视item的上面
                mRecyclerView.scrollToPosition(n);//没有居顶
            } else if (n <= lastItem) {
                //证明要滑动到的item处于最后一个可视item和第一个可视的item之间
                //那就只需要滑动这段中间部分就行了
                int left = mRecyclerView.getChildAt(n - firstItem).getLeft();
                //这里的传参是具体的dx和dy，所以需要position转换下
                mRecyclerView.scrollBy(left, 0);
            } else {
                //由于要滑动的item不在现有的屏幕上，所以滚到该item在屏幕就行
                mRecyclerView.scrollToPosition(n);//没有居顶
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateInfosByPosition(LayoutListBean imageBean, int position) {
        if (imageBean != null) {
            // For room 3, hall 2 and bathroom 1 this shows "3室2厅1卫".
            tvHuxing.setText(String.format("%d室%d厅%d卫", imageBean.getRoom(), imageBean.getHall(), imageBean.getBathroom()));
            tvMianji.setText(String.format("%sm²", imageBean.getArea()));
            tvJiage.setText(String.format("%s万元起", imageBean.getPrice()));
            // A 1-based counter over all pages, so position 0 of 5 shows "1/5".
            tvYeshu.setText((position + 1) + "/" + allImagesList.size());
        } else {
            tvHuxing.setText("");
            tvMianji.setText("");
            tvJiage.setText("");
            tvYeshu.setText("");
        }
    }

    private void initRecycleView() {

        try {
            mLinearLayoutManager = new LinearLayoutManager(mContext);
            //设置为横向
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter receives the same list and map references, so later changes to selectMap
            // show after notifyDataSetChanged.
            mAdapter = new HouseTypeAdapter(mContext, imagesList, selectMap);
            //添加监听
            mAdapter.setItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(View view, LayoutListBean imagesis, int position) {
        // Jumps without animation to the first page owned by the clicked layout; if the page
        // changes, onPageSelected then updates the selection and the info text. A layout with no
        // pages does nothing.
        for (int i = 0; i < allImagesList.size(); i++) {
            if (imagesis.getAlbumList().contains(allImagesList.get(i))) {
                imagesGallery.setCurrentItem(i, false);
                moveToPosition(position);
                return;
            }
        }

    }

    private DisplayImageOptions options;

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.save_image) {//保存图片      点击一次后设置clickable为false，防止重复点击
            if (allImagesList == null || allImagesList.size() == 0) {
                return;
            }

            // The query string is cut before building the URL, so "a.jpg?x=1" becomes "a.jpg";
            // type 1 also saves to storage, while type 2 only loads the original.
            saveImage(allImagesList.get(currentIndex).getImageSyUrl().split("\\?")[0], 1);
        } else if (v.getId() == R.id.look_origin_image) {//查看原图
            if (allImagesList == null || allImagesList.size() == 0) {
                return;
            }
            saveImage(allImagesList.get(currentIndex).getImageSyUrl().split("\\?")[0], 2);

        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_list) {//进入列表选择
            // Request code 666 is the one onActivityResult handles.
            intent = new Intent(mContext, HouseImageListActivity.class);
            intent.putExtra("imagesList", (Serializable) imagesList);
            startActivityForResult(intent, 666);
        }
    }

    /**
     * The method returns early with a toast when there is no network, and silently when external
     * storage is not mounted. type 1 saves the image, and type 2 only marks the page to show the
     * original.
     */
    private void saveImage(String url, final int type) {
        if (!NetworkUtil.isNetAvailable(HouseTypeZoomInActivity.this)) {
            ToastUtil.showSingletonToast("请先确保网络已正常连接！");
            return;
        } else {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
        }
        showLoadDialog(HouseTypeZoomInActivity.this, getResources().getString(R.string.on_loading));
        // Captures the page now, so the image that gets flagged is the one requested even if the
        // user swipes during the download.
        final int index = currentIndex;
        final File dir = new File(FileUtil.IMG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (type == 1) {
            // The button stays unclickable until the failure, completion or cancel callback
            // restores it.
            saveImage.setClickable(false);
        }
        String photoUrl = ImageUtils.getImageUrl(url);
        if (!TextUtils.isEmpty(photoUrl)) {
            Log.e("JJSApplication", "type==100 url=" + photoUrl);
            if (!TextUtils.isEmpty(photoUrl)) {
                // Caching to disk and memory lets the pager display of the same URL reuse the
                // download.
                DisplayImageOptions saveImageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();
                ImageLoader.getInstance().loadImage(photoUrl, saveImageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        closeLoadDialog();
                        if (type == 1) {
                            ToastUtil.showSingletonToast("保存失败--onFailure");
                            saveImage.setClickable(true);
                        }

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        closeLoadDialog();
                        // The file is named after the current milliseconds to avoid overwriting
                        // earlier saves.
                        String time = System.currentTimeMillis() + ".png";
                        File file = ImageUtil.saveBitmapToFile(loadedImage, dir, time);
                        // The page that was shown when the request was made is marked.
                        allImagesList.get(index).setClickOriginLook(true);
                        // Because of POSITION_NONE, every page is rebuilt, and the flagged page
                        // now loads the query-free URL.
                        mImagesViewPageAdapter.notifyDataSetChanged();
                        if (type == 1) {

                            saveImage.setClickable(true);
                            if (file != null) {
                                ToastUtil.showSingletonToast("成功保存在你的相册");
                                // A second copy goes to the public Pictures folder and the media
                                // store through saveImageToGallery.
                                saveImageToGallery(HouseTypeZoomInActivity.this, loadedImage);
                            } else {
                                ToastUtil.showToast(HouseTypeZoomInActivity.this, "图片保存失败");
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // A cancel restores the button and closes the dialog without any toast.
                        if (type == 1) {
                            saveImage.setClickable(true);
                        }
                        closeLoadDialog();
                    }
                });
            }
        }
        Log.e("JJSApplication", "photoUrl=" + photoUrl);

    }

    /**
     * Builds one PhotoView per page; a tap toggles the top and bottom bars.
     */
    private class HouseZoomImImageViewPageAdapter extends PagerAdapter {
        /**
         * Overwritten on each instantiateItem call; pages are identified only by the view that
         * call returns.
         */
        private PhotoView photoView;
        private List<LayoutListBean.AlbumListEntity> photoList;

        public HouseZoomImImageViewPageAdapter(
                List<LayoutListBean.AlbumListEntity> imPushPicList) {
            this.photoList = imPushPicList;
        }

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            photoView = new PhotoView(container.getContext());
            LayoutListBean.AlbumListEntity entity = photoList.get(position);
            String photoUrl = "";
            // Flagged pages load the URL without its query, and all others load the full stored
            // URL.
            if (entity.isClickOriginLook()) {
                String[] imageUrl = entity.getImageSyUrl().split("\\?");
                Log.i("zzzz", "查看原图" + imageUrl[0]);
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(imageUrl[0]), photoView, options);
            } else {
                photoUrl = entity.getImageSyUrl();
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(photoUrl), photoView, options);
                Log.i("zzzz", "缩略图：" + ImageUtils.getImageUrl(photoUrl));
            }
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    showOrHint();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager destroy and rebuild all pages on
            // notifyDataSetChanged, which is how the original-image flag takes effect.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, as returned by instantiateItem.
            return view == object;
        }

    }

    /**
     * 选中当前户型
     */
    private void selectView(int position) {
        // position is a strip index and must lie within imagesList.
        LayoutListBean imag = imagesList.get(position);
        selectMap.clear();
        selectMap.put(imag.getId(), imag);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Looks up the pager index of the layout's first image by URL; on a match currentIndex
        // becomes that flattened index, otherwise it keeps its previous value.
        for (int i = 0; i < allImagesList.size(); i++) {
            // Matching is by URL against the layout's first album image, so that album must be
            // non-empty.
            if (allImagesList.get(i).getImageSyUrl().equals(imag.getAlbumList().get(0).getImageSyUrl())) {
                imagesGallery.setCurrentItem(i, false);
                currentIndex = i;
                break;
            }
        }
        // The info text and counter use the resolved page index.
        updateInfosByPosition(imag, currentIndex);
        moveToPosition(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bundle extras = null;
        if (data != null) {
            extras = data.getExtras();
            // Converts the list screen's album position and parent index into a flat page index by
            // adding the album sizes of earlier layouts; with albums [3,2,4], parent 2 and
            // position 1 give 3 + 2 + 1 = 6.
            switch (requestCode) {
                case 666:
                    LayoutListBean.AlbumListEntity mAlbumListEntity = (LayoutListBean.AlbumListEntity) extras.getSerializable("mAlbumListEntity");
                    int position = extras.getInt("position");//自己的下标
                    int parentPosition = extras.getInt("parentPosition");//父级下标

                    int index = 0;
                    for (int i = 0; i < imagesList.size(); i++) {
                        LayoutListBean imageBean = imagesList.get(i);
                        if (parentPosition == i) {
                            index = index + position;
                            break;
                        }
                        index += imageBean.getAlbumList().size();
                    }

                    // Jumps without animation; a page change then runs onPageSelected, which syncs
                    // the strip and the info.
                    imagesGallery.setCurrentItem(index, false);
                    break;
            }
        }


    }


    /**
     * Writes the bitmap as a quality-100 JPEG named by the current milliseconds into the Pictures
     * folder on external storage. It then registers the file with the media store and requests a
     * media scan so the image appears in gallery apps. Write and insert failures are only logged,
     * and the broadcast is sent regardless.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 发送广播，通知刷新图库的显示
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        // The scan request for this file's URI makes the gallery index the new image.
        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

}
