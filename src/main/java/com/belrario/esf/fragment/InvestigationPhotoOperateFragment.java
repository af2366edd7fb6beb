/*
 * Shows a swipeable, zoomable pager of album photos with a "current/total" indicator and lets the
 * user save the shown photo to external storage, but only when the "type" argument is 100.
 * getArgumentsData must run before initView, because initView reads the type, count and
 * currentPosition fields it fills. The inner adapter reads the fragment's type and albumPicList
 * and rewrites count on every getCount call. Saving checks the network and the storage state,
 * loads the bitmap of the current page through ImageLoader and writes it into the "Pictures"
 * directory. It then asks the media scanner to index the file, and the save button stays disabled
 * until a loader callback finishes.
 */
package com.belrario.esf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.base.activity.BaseFragment;
import com.belrario.esf.R;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.HousePhotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 调研图片操作 Fragment
 */
public class InvestigationPhotoOperateFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Starts empty, is replaced by the serialized "list" argument when type is 100, and becomes
     * null if that argument is absent.
     */
    private List<EsfAlbumPic> albumPicList = new ArrayList<>();

    /**
     * Read from the arguments with -1 when missing; only the value 100 turns on the pager, the
     * indicator and saving.
     */
    private int type;
    private TextView saveImageBtn;

    private PhotosViewPagerAdapter adapter = null;
    private JazzyViewPager photosViewPager;
    private TextView curretTextView;
    private TextView coverTextView;
    private TextView delTextView;
    /**
     * Argument key for the zero-based page to open first; getArgumentsData reads it with a default
     * of 1.
     */
    public static final String KEY_OPERATE_PHOTO_POSITION = "photoPosition";
    /**
     * Zero-based index of the shown page, kept current by the page listener and used to pick the
     * photo to save.
     */
    private int currentPosition;
    /**
     * Set from the list size in getArgumentsData and again by the adapter's getCount; it stays 0
     * when the list is null or type is not 100.
     */
    private int count;
    private LinearLayout photo_operate;
    String houseId;
    public static final String HOUSEID = "HOUSEID";
    /**
     * Name of the directory under the external storage root that receives saved photos.
     */
    public static final String IMAGE = "Pictures";
    private ImageView iv_nopic_data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.esf_activity_investigation_photo_operate, container, false);
        // Looked up before initView runs, because initView attaches the click listener to this
        // view and hides it for type 100.
        coverTextView = (TextView) view.findViewById(R.id.tv_set_cover);

        getArgumentsData();
        initView(view);
        return view;
    }

    /**
     * Reads type and the house id for every type, but reads the list and the start position only
     * for type 100.
     */
    private void getArgumentsData() {
        Bundle bundle = getArguments();
        type = bundle.getInt("type", -1);
        houseId = bundle.getString(HOUSEID);
        if (type == 100) {
            albumPicList = (List<EsfAlbumPic>) bundle.getSerializable("list");
            currentPosition = bundle.getInt(KEY_OPERATE_PHOTO_POSITION, 1);
            if (albumPicList != null) {
                count = albumPicList.size();
            }
        }

    }

    private void initView(View view) {
        curretTextView = (TextView) view.findViewById(R.id.count_indicator);

        // Shows a one-based position, e.g. currentPosition 2 with 5 photos gives "3/5", and "0/0"
        // when there are no photos.
        if (count == 0) {
            curretTextView.setText("0/0");
        } else {
            curretTextView.setText((currentPosition + 1) + "/" + count);
        }
        saveImageBtn = (TextView) view.findViewById(R.id.save_image);
        delTextView = (TextView) view.findViewById(R.id.tv_del);
        photo_operate = (LinearLayout)view.findViewById(R.id.photo_operate);
        iv_nopic_data = (ImageView)view.findViewById(R.id.iv_nopic_data);

        coverTextView.setOnClickListener(this);
        delTextView.setOnClickListener(this);

        photosViewPager = (JazzyViewPager) view.findViewById(R.id.vp_photos);
        photo_operate.setVisibility(View.VISIBLE);

        if (type == 100) {
            photo_operate.setVisibility(View.GONE);
            adapter = new PhotosViewPagerAdapter();

        }

        // For type 100 this overrides the GONE set above, leaving a black bar with only the
        // indicator and the save button; other types hide both of those.
        if (type == 100) {
            photo_operate.setVisibility(View.VISIBLE);
            photo_operate.setBackgroundColor(0xff000000);
            delTextView.setVisibility(View.GONE);
            coverTextView.setVisibility(View.GONE);
            curretTextView.setVisibility(View.VISIBLE);
            saveImageBtn.setVisibility(View.VISIBLE);
            saveImageBtn.setOnClickListener(this);
        } else {
            curretTextView.setVisibility(View.GONE);
            saveImageBtn.setVisibility(View.GONE);
        }

        // 设置view
        if (type == 100 && albumPicList != null && albumPicList.size() > 0) {
            // The adapter is bound only when the list has at least one photo, and the start page
            // is set after binding so the pager has items to move to.
            photosViewPager.setAdapter(adapter);
            photosViewPager.setCurrentItem(currentPosition);
            photosViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps currentPosition equal to the shown page so that a save takes this
                    // photo, e.g. swiping to position 4 shows "5/N".
                    currentPosition = position;
                    curretTextView.setText((currentPosition + 1) + "/" + count);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // With no photos, or with a type other than 100, a placeholder image is shown and
            // saving is hidden.
            iv_nopic_data.setVisibility(View.VISIBLE);
            saveImageBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 图片查看适配器
     */
    class PhotosViewPagerAdapter extends PagerAdapter {
        /**
         * Set only through the one-argument constructor; the fragment uses the no-argument one, so
         * this stays null and only the type-100 branches read data.
         */
        private List<HousePhotos> housePhotoList;
        private DisplayImageOptions options;

        PhotosViewPagerAdapter(List<HousePhotos> housePhotoList) {
            this.housePhotoList = housePhotoList;
            this.options = ImageOptions.getImageOptions();
        }

        PhotosViewPagerAdapter() {
            this(null);
        }

        @Override
        public int getCount() {
            // Besides returning the size, this writes the fragment's count field, which the page
            // listener uses as the indicator's total.
            if (type == 100) {
                count = albumPicList.size();
            } else {
                count = housePhotoList.size();
            }
            return count;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object given here is the view returned by instantiateItem, so it can be removed
            // from the container directly.
            View imageLayout = (View) object;
            container.removeView(imageLayout);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View mCurrentView;
            // Each page gets a new zoomable PhotoView; the image is loaded into it asynchronously,
            // and for types other than 100 it stays empty.
            PhotoView view1 = new PhotoView(view.getContext());
            mCurrentView = view1;

            if (type == 100) {
                ImageLoader.getInstance().displayImage(
                        ImageUtils.getImageUrl(albumPicList.get(position).getSyPhFull()), view1, options);   // 加载照片大图

            }

            // The page fills the pager, and the same view is returned as the key that
            // isViewFromObject compares by identity.
            view.addView(mCurrentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return mCurrentView;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; this fragment starts no activity for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Hands the clicked view to DSAgent before the click is handled.
        DSAgent.onClickView(v);
        // Stays empty unless type is 100 and the list exists; an empty URL closes the dialog and
        // re-enables the button without loading anything.
        String photoUrl = "";
        switch (v.getId()) {

            case R.id.save_image:

                // Without a network connection a toast is shown and nothing else happens, so no
                // dialog is opened and the button is not disabled.
                if(!NetworkUtil.isNetAvailable(getContext())){
                    ToastUtil.showSingletonToast("请先确保网络已正常连接！");
                    return;
                }
                // If external storage is not mounted, the click does nothing further.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    showLoadDialog(getContext(),getResources().getString(R.string.on_loading));
                    final File pictures = new File(Environment.getExternalStorageDirectory(), IMAGE);
                    if (!pictures.exists()) {
                        pictures.mkdirs();
                    }
                    // Disabled to block repeated saves; every loader callback and the empty-URL
                    // branch re-enable it.
                    saveImageBtn.setClickable(false);
                    if (type == 100) {
                        if (albumPicList !=null){
                            photoUrl = ImageUtils.getImageUrl(albumPicList.get(currentPosition).getSyPhFull());
                        }

                    }
                    if (!TextUtils.isEmpty(photoUrl)) {
                        Log.e("JJSApplication", "type==100 url=" + photoUrl);
                        if (!TextUtils.isEmpty(photoUrl)) {
                            ImageLoader loader = ImageLoader.getInstance();
                            // Caches on disk and in memory, so an image the pager has already
                            // shown may be served without a new download.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .cacheOnDisk(true)
                                    .cacheInMemory(true)
                                    .build();
                            // A final copy, so the anonymous listener can read the URL when the
                            // load completes.
                            final String url = photoUrl;
                            loader.loadImage(photoUrl, options, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    closeLoadDialog();
                                    ToastUtil.showSingletonToast("保存失败--onFailure");
                                    saveImageBtn.setClickable(true);
                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                                    closeLoadDialog();
                                    saveImageBtn.setClickable(true);
                                    String fileName = null;
                                    // The name keeps the leading separator because substring
                                    // starts at lastIndexOf, e.g. "img/a/b.jpg" gives "/b.jpg"; a
                                    // backslash is looked for only when there is no forward slash,
                                    // and otherwise the whole URL is used.
                                    if (url.contains("/")) {
                                        fileName = url.substring(url.lastIndexOf("/"));
                                    } else if (url.contains("\\")) {
                                        fileName = url.substring(url.lastIndexOf("\\"));
                                    }else{
                                        fileName = url;
                                    }
                                    Log.e("JJSApplication", "fileName=" + fileName);
                                    // The bitmap is written inside the Pictures directory, and a
                                    // null result is treated as a failed save.
                                    File file = ImageUtil.saveBitmapToFile(bitmap, pictures, fileName);
                                    if (file != null) {
                                        ToastUtil.showSingletonToast("成功保存在你的相册");

                                        // The media scan broadcast lets the gallery list the new
                                        // file; it is skipped when the fragment is no longer
                                        // attached, after the success toast has already been
                                        // shown.
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intent.setData(Uri.fromFile(file));
                                        Context baseActivity = getActivity();
                                        if (baseActivity == null) {
                                            return;
                                        }
                                        baseActivity.sendBroadcast(intent);
                                    } else {
                                        ToastUtil.showToast(getActivity(), "图片保存失败");
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {
                                    // A cancelled load re-enables the button and closes the dialog
                                    // without showing a toast.
                                    saveImageBtn.setClickable(true);
                                    closeLoadDialog();
                                }
                            });
                        }

                    } else {
                        closeLoadDialog();
                        saveImageBtn.setClickable(true);
                    }


                    // Logged for every mounted-storage save attempt, whether or not a URL was
                    // found.
                    Log.e("JJSApplication", "photoUrl=" + photoUrl);



                }
                break;
        }
    }


}
