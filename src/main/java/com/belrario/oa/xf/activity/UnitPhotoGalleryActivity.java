/*
 * Shows a swipeable gallery of floor-plan images passed in through the launching Intent, with a
 * position counter, unit price, total price and layout description that follow the current page.
 * initView wires the views and pager, then calls getIntentData, which fills the shared list,
 * refreshes the adapter and jumps to the requested page. onPageSelected keeps currentPosition and
 * the text in step as the user swipes. The save button downloads the current image through
 * ImageLoader into a Pictures folder on external storage and asks the media scanner to index it.
 */
package com.belrario.oa.xf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.activity.PhotoGalleryBaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.xf.adapter.XfPhotoViewPagerAdapter;
import com.belrario.oa.xf.entity.LayoutListBean;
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

public class UnitPhotoGalleryActivity extends PhotoGalleryBaseActivity implements View.OnClickListener {
    TextView desc,price,priceDj;
    /**
     * Backing data for the pager; the adapter is built over this same list instance, so
     * getIntentData adds to it in place and then calls notifyDataSetChanged.
     */
    List<LayoutListBean> list = new ArrayList<>();
    /**
     * Index into list of the page on screen; set from the Intent extra and then by each
     * onPageSelected call, and read by the save handler.
     */
    int currentPosition;
    XfPhotoViewPagerAdapter adapter;
    /**
     * Name of the folder under the external storage root where saved images go.
     */
    public static final String IMAGE = "Pictures";
    ImageView titleBack;
    private TextView saveImage;
    TextView titleLeft, titleRight;
    private JazzyViewPager viewPager;

    /**
     * View lookups must run before getIntentData, because that method writes into desc, price,
     * priceDj and titleRight.
     */
    @Override
    public void initView() {
        desc=(TextView)findViewById(R.id.desc);
        price=(TextView)findViewById(R.id.price);
        priceDj=(TextView)findViewById(R.id.price_dj);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setImageResource(R.mipmap.back_photo);
        titleBack.setOnClickListener(this);
        saveImage = (TextView) findViewById(R.id.save_image);
        saveImage.setOnClickListener(this);
        viewPager = (JazzyViewPager) findViewById(R.id.vp_photos);
        // Only shows a toast and a log line; execution still continues to setAdapter below.
        if (viewPager == null) {
            ToastUtil.showToast(this, "布局文件中需要包含一个id为vp_photos的ViewPager");
            JLog.d("", "布局文件中需要包含一个id为vp_photos的ViewPager");
        }
        // Each getPagerAdapter call builds a new adapter over the same list and overwrites the
        // adapter field, so the field ends up holding the instance passed to setAdapter on the
        // next line.
        getPagerAdapter();
        viewPager.setAdapter(getPagerAdapter());
        viewPager.addOnPageChangeListener(this);
        getIntentData();

    }

    /**
     * Expects an int extra "current" and a serializable ArrayList of LayoutListBean under
     * "images"; if the list extra is missing, nothing is shown.
     */
    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("current",0);
        if (intent != null) {
            ArrayList<LayoutListBean> images = (ArrayList<LayoutListBean>) intent.getSerializableExtra("images");
            if (images != null) {
                list.addAll(images);
                adapter.notifyDataSetChanged();
                // Builds the counter as one-based position over count, e.g. position 2 of 5 items
                // gives "3/5"; the part before the slash is drawn 1.1 times larger.
                String title = (this.currentPosition + 1) + "/" + list.size();
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title);
                int indexOf = title.indexOf("/");
                stringBuilder.setSpan(new RelativeSizeSpan(1.1f), 0, indexOf, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                stringBuilder.setSpan(new RelativeSizeSpan(1f), indexOf, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                titleRight.setText(stringBuilder);
                // The "current" extra must be a valid index into the received list, or get throws.
                LayoutListBean layoutImage = list.get(currentPosition);
                // An empty price or area is written back as "0" on the bean itself, so later
                // visits to this page read "0"; a non-numeric value makes Double.valueOf throw.
                if (TextUtils.isEmpty(layoutImage.getPrice())) {
                    layoutImage.setPrice("0");
                }
                // Prices above 100000 are shown in units of ten thousand: 150000 gives
                // 150000/10000 = 15 and the 万 form, while exactly 100000 fails the strict check
                // and is shown as 100000 in the 元 form.
                if(Double.valueOf(layoutImage.getPrice())/100000>1){
                    priceDj.setText((Double.valueOf(Double.valueOf(layoutImage.getPrice())/10000).intValue()+"万/m\u00B2"));
                }else{
                    priceDj.setText(Double.valueOf(layoutImage.getPrice()).intValue()+"元/m\u00B2");
                }
                if (TextUtils.isEmpty(layoutImage.getArea())) {
                    layoutImage.setArea("0");
                }
                // Total is unit price times area, scaled to ten-thousands and truncated: 20000 per
                // m² over 89 m² gives 20000*89/10000 = 178, shown as "178万起".
                int total=Double.valueOf(Double.valueOf(layoutImage.getPrice())*Double.valueOf(layoutImage.getArea())/10000).intValue();
                price.setText(total+"万起");
                desc.setText(layoutImage.getRoom()+"室"+layoutImage.getHall()+"厅"
                +layoutImage.getBathroom()+"卫，约"+layoutImage.getArea()+"㎡");
                // Moves the pager to the requested page after the data is in place.
                viewPager.setCurrentItem(currentPosition);
            }
        }

    }

    /**
     * Returns a fresh adapter bound to list and keeps it in the adapter field so getIntentData can
     * notify it.
     */
    @Override
    public PagerAdapter getPagerAdapter() {
        adapter = new XfPhotoViewPagerAdapter(list);
        return adapter;
    }

    /**
     * Repeats the same counter, unit-price and total-price formatting as getIntentData for the
     * newly selected page, so both must change together.
     */
    @Override
    public void onPageSelected(int currentPosition) {
        this.currentPosition = currentPosition;
        String title = (this.currentPosition + 1) + "/" + list.size();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title);
        int indexOf = title.indexOf("/");
        stringBuilder.setSpan(new RelativeSizeSpan(1.1f), 0, indexOf, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new RelativeSizeSpan(1f), indexOf, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                titleRight.setText(stringBuilder);
        // The parameter shadows the field here; both hold the same value after the assignment
        // above.
        LayoutListBean layoutImage = list.get(currentPosition);
        if (TextUtils.isEmpty(layoutImage.getPrice())) {
            layoutImage.setPrice("0");
        }
        if(Double.valueOf(layoutImage.getPrice())/100000>1){
            priceDj.setText((Double.valueOf(Double.valueOf(layoutImage.getPrice())/10000).intValue()+"万/m\u00B2"));
        }else{
            priceDj.setText(Double.valueOf(layoutImage.getPrice()).intValue()+"元/m\u00B2");
        }
        if (TextUtils.isEmpty(layoutImage.getArea())) {
            layoutImage.setArea("0");
        }
        int total=Double.valueOf(Double.valueOf(layoutImage.getPrice())*Double.valueOf(layoutImage.getArea())/10000).intValue();
        price.setText(total+"万起");
        desc.setText(layoutImage.getRoom()+"室"+layoutImage.getHall()+"厅"
                +layoutImage.getBathroom()+"卫，约"+layoutImage.getArea()+"㎡");

    }

    /**
     * Every click is first passed to DSAgent, then handled by view id.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.save_image) {
            // With no network only a toast is shown; when external storage is not mounted the
            // click does nothing.
            if (NetworkUtil.isNetAvailable(UnitPhotoGalleryActivity.this)) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    showLoadDialog(UnitPhotoGalleryActivity.this, getResources().getString(R.string.on_loading));
                    // The folder is created on demand; the mkdirs result is not checked.
                    final File appDir = new File(Environment.getExternalStorageDirectory(), IMAGE);
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    // Disabled until one of the loader callbacks or the empty-url branch turns it
                    // back on, which blocks repeat saves while a load is running.
                    saveImage.setClickable(false);
                    // The stored image path is turned into a full URL by ImageUtils before
                    // loading.
                    final String url = ImageUtils.getImageUrl(list.get(currentPosition).getImageUrl());
                    if (!TextUtils.isEmpty(url)) {
                        Log.e("JJSApplication", "type==100 url=" + url);
                        if (!TextUtils.isEmpty(url)) {
                            // Caching on disk and in memory lets a picture the pager has already
                            // shown be served without downloading it again.
                            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                                    .build();
                            ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    // Each terminal callback closes the dialog and re-enables the
                                    // button so the user can retry.
                                    closeLoadDialog();
                                    ToastUtil.showSingletonToast("保存失败--onFailure");
                                    saveImage.setClickable(true);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                    closeLoadDialog();
                                    saveImage.setClickable(true);
                                    // The file name keeps the leading separator: "a/b/c.jpg" gives
                                    // "/c.jpg"; a URL with neither separator is used whole.
                                    String fileName = url;
                                    if (url.contains("/")) {
                                        fileName = url.substring(url.lastIndexOf("/"));
                                    } else if (url.contains("\\")) {
                                        fileName = url.substring(url.lastIndexOf("\\"));
                                    }
                                    Log.e("JJSApplication", "fileName=" + fileName);
                                    // A null result is treated as a failed save.
                                    File file = ImageUtil.saveBitmapToFile(loadedImage, appDir, fileName);
                                    if (file != null) {
                                        ToastUtil.showSingletonToast("成功保存在你的相册");
                                        // Broadcasting the file URI lets the media scanner index
                                        // it so it shows up in the device gallery.
                                        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        localIntent.setData(Uri.fromFile(file));
                                        sendBroadcast(localIntent);
                                    } else {
                                        ToastUtil.showToast(UnitPhotoGalleryActivity.this, "图片保存失败");
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    // Cancellation restores the button and dialog with no message
                                    // to the user.
                                    saveImage.setClickable(true);
                                    closeLoadDialog();
                                }
                            });
                        }
                    } else {
                        // An empty URL skips loading, but the dialog and button still have to be
                        // reset here.
                        closeLoadDialog();
                        saveImage.setClickable(true);
                    }
                    Log.e("JJSApplication", "photoUrl=" + url);
                }
            } else {
                ToastUtil.showSingletonToast("请先确保网络已正常连接！");
            }
        } else if (v.getId() == R.id.title_back) {
            finish();
        }
    }

    /**
     * Layout supplied to the base activity; it must contain the ids looked up in initView,
     * including vp_photos.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_unit_photo_gallery;
    }
}
