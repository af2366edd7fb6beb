/*
 * Shows a swipeable full-screen gallery of the images passed in the launching Intent, grouped into
 * categories by their integer type, with a strip of one tab button per category and a sliding
 * indicator under the selected tab. initView wires the views and the pager adapter, then
 * getIntentData copies the images, sorts them by type with fixData, builds the tabs from
 * getImageTypes and opens the requested page. Page swipes (onPageSelected) and tab taps
 * (ButtonListener) both update the shared currentPosition, buttonSelect and maps state, so the
 * title count, the tab highlight and the per-category counter stay in step. The save and
 * view-original actions fetch the full image through the image loader and flag the item so the
 * pager redraws it unmodified; saving also writes it to a Pictures folder and asks the media
 * scanner to index it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.activity.PhotoGalleryBaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.JLog;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.ImageListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Desc 查看大图
 */

public class XFPhotoGalleryActivity extends PhotoGalleryBaseActivity  implements View.OnClickListener{
    public static final String IMAGE = "Pictures";
    ImageView titleBack;
    TextView titleLeft;
    TextView titleRight;
    PhotoGalleryAdapter adapter;
    /**
     * Images shown by the pager, sorted ascending by type once filled; pager positions,
     * currentPosition and the indices stored in maps all refer to this sorted order.
     */
    List<ImageListBean> list = new ArrayList<>();
    /**
     * Index of the page on screen, first taken from the Intent's current extra and then set by
     * onPageSelected.
     */
    int currentPosition;
    private JazzyViewPager viewPager;
    private LinearLayout buttonLayout;
    private DisplayImageOptions options;
    private TextView saveImage;
    private TextView look_origin_image;
    /**
     * Index into both buttons and maps of the highlighted tab; the selected tab gets text size 18,
     * the others 15.
     */
    private int buttonSelect = 0;
    private List<Button> buttons = new ArrayList<>();
    private int animaLength = 0; // 指示图片的宽度
    /**
     * X offset where the indicator now sits, used as the start of the next TranslateAnimation so
     * each slide continues from the last one.
     */
    private int currentIndicatorLeft = 0;
    HorizontalScrollView horizontalScrollView;
    private LinearLayout indexTypeLayout;
    private LinearLayout  topIndexLayout;
    TextView bottomIndexTv;
    /**
     * One single-key map per tab, in tab order, mapping a type code to the positions in list that
     * have that type.
     */
    private List<Map<Integer,List<Integer>>> maps;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_xf_photo_gallery;
    }

    /**
     * Looks up the views and registers the click and page listeners; getIntentData runs last
     * because it fills the adapter, pager, title and tab strip prepared here.
     */
    @Override
    public void initView() {
        titleRight = (TextView) findViewById(R.id.title_right);
        titleBack= (ImageView) findViewById(R.id.title_back);
        titleBack.setImageResource(R.mipmap.back_photo);
        titleBack.setOnClickListener(this);
        buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        indexTypeLayout = (LinearLayout) findViewById(R.id.index_type_layout);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.bottom_container);

        options = ImageOptions.getImageOptions();

        saveImage = (TextView) findViewById(R.id.save_image);
        look_origin_image = (TextView) findViewById(R.id.look_origin_image);
        saveImage.setOnClickListener(this);
        look_origin_image.setOnClickListener(this);
        //viewpager
        viewPager = (JazzyViewPager) findViewById(R.id.vp_photos);
        if (viewPager == null) {
            ToastUtil.showToast(this, "布局文件中需要包含一个id为vp_photos的ViewPager");
            JLog.d("", "布局文件中需要包含一个id为vp_photos的ViewPager");
        }
        getPagerAdapter();
        // The adapter handed to the pager is the one left in the adapter field, which
        // getIntentData later notifies.
        viewPager.setAdapter(getPagerAdapter());
        viewPager.addOnPageChangeListener(this);
        getIntentData();
    }

    /**
     * Reads the start page and the images extra, which must hold Serializable ImageListBean
     * entries; when that extra is absent the gallery stays empty and no tabs are built.
     */
    @Override
    public void getIntentData() {
        Intent data = getIntent();
        currentPosition = data.getIntExtra("current", 0);
        if (data != null) {
            ArrayList<ImageListBean> photoLists = (ArrayList<ImageListBean>) data.getSerializableExtra("images");
            if (photoLists != null) {
                list.addAll(photoLists);

                // Sorting must come before initBottomView, because getImageTypes and
                // setBottomIndexTv expect images of one type to sit next to each other.
                fixData();

                initBottomView();

                // The list was empty when the pager was attached, so the adapter must be told its
                // count changed.
                adapter.notifyDataSetChanged();
                // Keeps every page alive, so swiping does not re-create pages;
                // notifyDataSetChanged still rebuilds them through getItemPosition.
                viewPager.setOffscreenPageLimit(list.size());
                // The title is the one-based position over the total, e.g. currentPosition 2 of 10
                // gives 3/10; the spans enlarge the part before the slash, here 3, by 1.1 times
                // and leave /10 at normal size.
                String pageTitle = (currentPosition + 1) + "/" + list.size();
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(pageTitle);

                int index = pageTitle.indexOf("/");
                spanBuilder.setSpan(new RelativeSizeSpan(1.1f), 0, index,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spanBuilder.setSpan(new RelativeSizeSpan(1.0f), index,
                        pageTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                titleRight.setText(spanBuilder);

                viewPager.setCurrentItem(currentPosition);

                // Matches the tab to the start page's type and fills the per-category counter.
                refshBottomView(list.get(currentPosition).getType());
                setBottomIndexTv();
            }
        }
    }

    @Override
    public PagerAdapter getPagerAdapter() {
        adapter = new PhotoGalleryAdapter();
        return adapter;
    }

    /**
     * Runs on every page change, whether from a swipe or from ButtonListener's jump, and refreshes
     * the title, the tab highlight and the per-category counter for the new position.
     */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;


        String pageTitle = (currentPosition + 1) + "/" + list.size();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(pageTitle);

        int index = pageTitle.indexOf("/");
        spanBuilder.setSpan(new RelativeSizeSpan(1.1f), 0, index,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanBuilder.setSpan(new RelativeSizeSpan(1.0f), index,
                pageTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        titleRight.setText(spanBuilder);
        refshBottomView(list.get(currentPosition).getType());
        setBottomIndexTv();

    }

    /**
     * By the time the window gains focus the tab buttons are laid out, so getLeft returns their
     * real offsets and the indicator can be moved under the selected tab.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            showAnimation(buttonSelect);
        }
    }
    /**
     * Handles the two action texts and the back arrow; any other view reaching this listener,
     * which in initView is only titleBack, closes the activity.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if(v.getId()==R.id.save_image){
            netWorkImageLoad(1);
        }else if(v.getId()==R.id.look_origin_image){
            netWorkImageLoad(2);
        }else{
            finish();
        }
    }

    /**
     * Type 1 saves the current image to external storage, type 2 only loads the full image so its
     * page shows it; with no network a toast is shown, and with storage not mounted nothing
     * happens at all.
     */
    public void netWorkImageLoad(final int type){
        if(NetworkUtil.isNetAvailable(this)) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                showLoadDialog(this, getResources().getString(R.string.on_loading));

                // Pictures folder at the root of external storage, created if missing; it is
                // written to only for type 1.
                File parent = new File(Environment.getExternalStorageDirectory(), "Pictures");
                if (!parent.exists()) {
                    parent.mkdirs();
                }

                // Save is disabled while a load runs so repeated taps cannot start more saves;
                // every finish path of the listener, and the empty-URL branch, turns it back on.
                if(type==1){
                    saveImage.setClickable(false);
                }
                // Resolves the current item's path to a full URL; the loader options below cache
                // the result on disk and in memory.
                final String url = ImageUtils.getImageUrl(list.get(currentPosition).getSyPath());
                    if (!TextUtils.isEmpty(url)) {
                        Log.e("JJSApplication", "type==100 url="+url);
                        if (!TextUtils.isEmpty(url)) {
                            DisplayImageOptions dio = new DisplayImageOptions.Builder()
                                    .cacheOnDisk(true)
                                    .cacheInMemory(true)
                                    .build();
                            ImageLoader.getInstance().loadImage(url, dio, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    closeLoadDialog();
                                    ToastUtil.showSingletonToast("保存失败--onFailure");
                                    if(type==1){
                                        saveImage.setClickable(true);
                                    }
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                    closeLoadDialog();
                                    File file=null;
                                    if(type==1){
                                        saveImage.setClickable(true);
                                    }
                                    // The file name is the URL tail from its last slash or
                                    // backslash, separator included: a URL ending in /p/a.jpg
                                    // yields /a.jpg, and a URL with neither separator is used
                                    // whole.
                                    String fileName =url;
                                    if(url.contains("/")){
                                        fileName =  url.substring(url.lastIndexOf("/"));
                                    }else if(url.contains("\\")){
                                        fileName =  url.substring(url.lastIndexOf("\\"));
                                    }
                                    Log.e("JJSApplication", "fileName="+fileName);
                                    //保存到内存卡
                                    if(type==1){
                                        file = ImageUtil.saveBitmapToFile(bitmap,parent,fileName);
                                    }
                                    // Flags whichever item is current when the load completes, for
                                    // both types; since getItemPosition returns POSITION_NONE, the
                                    // refresh re-creates the pages and this one then requests its
                                    // unmodified path.
                                    list.get(currentPosition).setClickOriginLook(true);
                                    adapter.notifyDataSetChanged();
                                    if(type==1){
                                        if (file != null) {
                                            ToastUtil.showSingletonToast("成功保存在你的相册");
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            Uri uri = Uri.fromFile(file);
                                            intent.setData(uri);
                                            //把文件插入到系统图库
                                            sendBroadcast(intent);
                                        }else{
                                            ToastUtil.showToast(XFPhotoGalleryActivity.this, "图片保存失败");
                                        }
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    if(type==1){
                                        saveImage.setClickable(true);
                                    }
                                    closeLoadDialog();
                                }
                            });
                        }

                    } else {
                        // No URL: close the dialog opened above and re-enable save, with no
                        // message shown.
                        closeLoadDialog();
                        if(type==1){
                            saveImage.setClickable(true);
                        }
                    }

                Log.e("JJSApplication", "photoUrl="+url);
            }
        }else{
            ToastUtil.showSingletonToast("请先确保网络已正常连接！");

        }
    }


    /**
     * Click handler for one tab, holding its type code and its index in buttons and maps. A tap on
     * the tab of the current page's own type does nothing; otherwise it moves the highlight and
     * indicator, then jumps the pager to the first image of that type, which fires onPageSelected.
     */
    class ButtonListener implements View.OnClickListener {

        private int typeBtn;
        private int postinon;

        public ButtonListener(int typeBtn, int postinon) {
            this.typeBtn = typeBtn;
            this.postinon = postinon;
        }

        @Override
        public void onClick(View v) {

            DSAgent.onClickView(v);
            if (list.get(viewPager.getCurrentItem()).getType()
                    != (typeBtn)) {
                buttons.get(buttonSelect).setSelected(false);
                buttons.get(buttonSelect).setTextSize(15);
                buttonSelect = postinon;
                buttons.get(postinon).setSelected(true);
                buttons.get(postinon).setTextSize(18);

                // The positions in a group are stored in ascending order, so element 0 is the
                // first page of the category.
                List<Integer> integer = maps.get(postinon).get(typeBtn);
                // showAnimation refreshes the counter with the old currentPosition; the
                // onPageSelected fired by the jump below writes it again for the new page.
                showAnimation(buttonSelect);

                if(integer!=null&&integer.size()!=0){
                    viewPager.setCurrentItem(integer.get(0));
                }

            }
        }

    }

    /**
     * Slides the indicator from its last offset to the left edge of the chosen button in 100 ms,
     * keeping the end position, then scrolls the tab strip and refreshes the counter; with fewer
     * than two tabs it does nothing.
     */
    private void showAnimation(int index) {
        if(maps.size()<2){
            return;
        }
        float ivLeft = buttons.get(index).getLeft();
        TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ivLeft, 0 , 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        topIndexLayout.startAnimation(animation);



        currentIndicatorLeft = buttons.get(index).getLeft();// 记录
        // 动态自动滚动执行的地方

        if(buttonSelect>3){
            // Past the fourth tab the strip scrolls to the selected button's left minus the left
            // of the button at maps.size()-buttonSelect-1; with six quarter-width tabs of 270 px
            // and buttonSelect 4 that is 1080 - 270 = 810.
            int scrollX = buttons.get(buttonSelect).getLeft()-buttons.get(maps.size()-buttonSelect-1).getLeft();
            horizontalScrollView.smoothScrollTo(scrollX, 0);
        }else{
            // For the first four tabs the target is zero or negative, and HorizontalScrollView
            // clamps it, so the strip returns to its start.
            int scrollX =  0-buttons.get(buttonSelect).getLeft();
            horizontalScrollView.smoothScrollTo(scrollX, 0);
        }

        setBottomIndexTv();
    }

    /**
     * Builds one button per group from getImageTypes, highlighting the one whose type matches the
     * current page and setting buttonSelect to it, then adds the indicator layout that slides
     * under the buttons.
     */
    private void initBottomView() {
        int w = DensityUtil.getScreenW(XFPhotoGalleryActivity.this);

        // With more than four groups each button takes a quarter of the screen width so the strip
        // scrolls; otherwise they share the width evenly: on a 1080 px screen, 3 groups give 360
        // px each and 6 give 270 px each, 1620 px in all.
        int density = w/4;
        int type = list.get(currentPosition).getType();
        maps = getImageTypes();
        for(int i=0;i<maps.size();i++){
            int newType = 0;

            // Each map in maps holds a single key, so its first key is the group's type.
            Set<Integer> integers = maps.get(i).keySet();

            Iterator<Integer> iterator = integers.iterator();
            if(iterator.hasNext()){
                newType = iterator.next();
            }
            List<Integer> integers1 = maps.get(i).get(newType);

            final String newTypeStr = typeStr(newType);
            Button endbtn = (Button) LayoutInflater.from(XFPhotoGalleryActivity.this).inflate(R.layout.xfhouse_photo_image_button, null);

            if(type==newType){
                endbtn.setSelected(true);
                buttonSelect = i;
                endbtn.setTextSize(18);
            }else{
                endbtn.setSelected(false);
                endbtn.setTextSize(15);
            }
            endbtn.setText(newTypeStr);
            // The listener keeps this group's type and index so a tap can find its positions in
            // maps.
            endbtn.setOnClickListener(new ButtonListener(newType,i));
            if(maps.size()>4){
                endbtn.setLayoutParams(new LinearLayout.LayoutParams(density, LinearLayout.LayoutParams.WRAP_CONTENT));
            }else{
                endbtn.setLayoutParams(new LinearLayout.LayoutParams(w/maps.size(), LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            buttonLayout.addView(endbtn);
            buttons.add(endbtn);

        }

        // The indicator has the same width as one button, so it covers exactly the tab it slides
        // under, and it carries the per-category counter text.
        topIndexLayout = (LinearLayout)LayoutInflater.from(XFPhotoGalleryActivity.this).inflate(R.layout.xfhouse_photo_image_layout, null);
        bottomIndexTv = (TextView) topIndexLayout.findViewById(R.id.tv_xf_photo_index);
        if(maps.size()>4){
            topIndexLayout.setLayoutParams(new LinearLayout.LayoutParams(density,LinearLayout.LayoutParams.WRAP_CONTENT));
            animaLength = density;
        }else{
            topIndexLayout.setLayoutParams(new LinearLayout.LayoutParams(w/maps.size(),LinearLayout.LayoutParams.WRAP_CONTENT));
            animaLength = w/maps.size();
        }

        indexTypeLayout.addView(topIndexLayout);

    }

    /**
     * 根据图片的类型值重组图片位置信息
     * @return  每一级index 对应的值
     */
    private List<Map<Integer,List<Integer>>> getImageTypes(){

        // Walks list once, collecting runs of equal adjacent types in seq and closing a run into a
        // new map when the type changes or the list ends. If a type reappears after another, its
        // positions are appended to that type's earlier map instead, tracked by j and flag. Since
        // fixData sorts first, types 1,1,2 give [{1:[0,1]}, {2:[2]}]; unsorted 1,2,1 would give
        // [{1:[0,2]}, {2:[1]}]. An empty list yields an empty result.
        List<Map<Integer,List<Integer>>> maps = new ArrayList<>();
        Map<Integer,List<Integer>> map ;
        List<Integer> seq = new ArrayList<>();
        int sizeCount = list==null?0:list.size();

        //是否已经合并
        boolean flag = false;
        //合并过链表指向的maps的位置
        int j = -1;
        for(int i=0;i<sizeCount;i++){
            //第一个元素直接添加
            if(i==0){
                seq.add(i);
                //并且只有一个元素
                if(i+1==sizeCount){
                    map = new HashMap<>();
                    map.put(list.get(i).getType(),seq);
                    maps.add(map);
                }
            }else{
                // Same type as the previous item: extend either the earlier group being merged
                // into, when flag is set, or the current run.
                if(list.get(i-1).getType()==list.get(i).getType()){
                    if(flag){
                        List<Integer> integers = maps.get(j).get(list.get(i).getType());
                        integers.add(i);
                        maps.get(j).remove(list.get(i).getType());
                        maps.get(j).put(list.get(i).getType(),integers);
                    }else{
                        seq.add(i);
                        flag = false;
                    }
                    // A run still open at the last item is closed here.
                    if(i+1==sizeCount&&flag==false){
                        map = new HashMap<>();
                        map.put(list.get(i).getType(),seq);
                        maps.add(map);
                    }
                }else{
                    boolean isEqual = false;
                    //查看是否和以前的数据相同
                    if(maps.size()>0){
                        for(int m=0;m<maps.size();m++){
                            // Only a map holding a non-empty list for this type counts as an
                            // earlier group; the pending run, if any, is stored first so it is not
                            // lost.
                            if(maps.get(m).get(list.get(i).getType())!=null&&maps.get(m).get(list.get(i).getType()).size()>0){
                                if(seq.size()>0){
                                    map = new HashMap<>();
                                    map.put(list.get(i-1).getType(),seq);
                                    maps.add(map);
                                    seq = new ArrayList<>();
                                }
                                List<Integer> integers = maps.get(m).get(list.get(i).getType());
                                integers.add(i);
                                maps.get(m).remove(list.get(i).getType());
                                maps.get(m).put(list.get(i).getType(),integers);
                                j= m;
                                flag=true;
                                isEqual=true;
                            }
                        }
                    }
                    //没有和以前的类型相同
                    if(!isEqual){
                        // The finished run is stored under the previous item's type before a new
                        // run begins at i.
                        if(seq.size()>0){
                            map = new HashMap<>();
                            map.put(list.get(i-1).getType(),seq);

                            maps.add(map);
                        }
                        seq = new ArrayList<>();
                        seq.add(i);
                        //最后一个元素单独成组
                        if(i==sizeCount-1&&seq.size()>0){
                            map = new HashMap<>();
                            map.put(list.get(i).getType(),seq);
                            maps.add(map);
                        }
                        flag = false;
                    }
                }
            }
        }
        return maps;
    }

    /**
     * Sorts list in place by ascending type; Collections.sort is stable, so images of one type
     * keep their Intent order, and an empty list is left as is.
     */
    private void fixData() {

        if(list==null||list.size()==0){
            return;
        }
        //按图片的类型值升序排序
        Collections.sort(list, new Comparator<ImageListBean>() {
            @Override
            public int compare(ImageListBean lhs, ImageListBean rhs) {
                int i = 0;
                if(lhs.getType()>rhs.getType()){
                    i = 1;
                }else if(lhs.getType()==rhs.getType()){
                    i= 0;
                }else{
                    i = -1;
                }
                return i;
            }
        });
    }

    /**
     * Returns the tab label for type codes 1 to 7; any other code keeps the placeholder assigned
     * first.
     */
    private String typeStr(int typeBtn) {
        String name = "测试测试测试";
        switch (typeBtn) {
            case 1:
                name = "实景图";
                break;
            case 2:
                name = "效果图";
                break;
            case 3:
                name = "样板房";
                break;
            case 4:
                name = "规划图";
                break;
            case 5:
                name = "配套图";
                break;
            case 6:
                name = "位置图";
                break;
            case 7:
                name = "其它";
                break;
        }
        return name;
    }


    /**
     * Creates one zoomable PhotoView per image in list; each page is added to the container on
     * creation and removed on destruction, and the view itself serves as the page key.
     */
    class PhotoGalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view=null;

            view = new PhotoView(container.getContext());

            ImageListBean imageListBean = list.get(position);
            // Items with no path show the bundled default image instead of loading anything.
            if(TextUtils.isEmpty(imageListBean.getSyPath())){
                view.setImageResource(R.mipmap.default_house_img);
            }else{
                // Until netWorkImageLoad flags the item, the page loads its path with a query
                // suffix appended; after that it loads the path unchanged.
                if(imageListBean.isClickOriginLook()){
                    ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(imageListBean.getSyPath()),view,options);
                }else{
                    int photoW = DensityUtil.getScreenW(mContext) * 3 / 4;
                    String imageUrl = imageListBean.getSyPath() + "?imageView2/2/w/400/h/300";
                    ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(imageUrl),view,options);
                }
            }

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop and re-create every live page, which is
         * how a newly flagged item switches to the unmodified image.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Writes the one-based position within the selected tab's group over that group's size. It
     * subtracts the count of images in all groups before buttonSelect from currentPosition, which
     * holds because groups are contiguous runs in tab order: sizes 3 and 2 with currentPosition 4
     * on the second tab give 4 - 3 + 1 = 2, shown as 2/2.
     */
    private void setBottomIndexTv(){

        Map<Integer, List<Integer>> integerListMap = maps.get(buttonSelect);
        Set<Integer> typeSum = integerListMap.keySet();
        List<Integer> integerList = new ArrayList<>();//用于统计序号
        int length = 0;
        Iterator<Integer> iterator = typeSum.iterator();
        if(iterator.hasNext()){
            int key = iterator.next();
            length = integerListMap.get(key).size();
        }

        for(int i=0;i<buttonSelect;i++){
            Map<Integer, List<Integer>> integerListMap1 = maps.get(i);

            Set<Integer> typeSum1 = integerListMap1.keySet();
            Iterator<Integer> iterator2 = typeSum1.iterator();
            if(iterator2.hasNext()){
                int key2 = iterator2.next();
                integerList.addAll(integerListMap1.get(key2));
            }
        }
        int currentIndex = currentPosition - integerList.size()+1;

        bottomIndexTv.setText(currentIndex+"/"+length);

        Log.e("xf_gallery", "-------"+typeSum.size());
    }

    /**
     * Finds the group whose type equals the given one and, if it is not the selected tab, moves
     * the highlight and indicator to it; when no group matches or it is already selected, nothing
     * changes.
     */
    private void refshBottomView(int type) {
        int i;
        for( i=0;i<maps.size();i++){

            int newType = 0;

            Set<Integer> integers = maps.get(i).keySet();

            Iterator<Integer> iterator = integers.iterator();
            if(iterator.hasNext()){
                newType = iterator.next();
            }
            if(newType!=type){
                continue;
            }
            if(buttonSelect!=i){
                buttons.get(buttonSelect).setSelected(false);
                buttons.get(buttonSelect).setTextSize(15);
                buttonSelect = i;
                buttons.get(buttonSelect).setSelected(true);
                buttons.get(buttonSelect).setTextSize(18);
                showAnimation(buttonSelect);
            }
            break;

        }
    }
}
