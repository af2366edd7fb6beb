/*
 * Lets the user pick up to a set number of house photos, or a single video, from an album passed
 * in by the caller, and returns the picks as the activity result. Incoming album entries are
 * converted to beans, sorted by numeric type into one group per type, and shown as a list with one
 * titled grid per group. Each grid tap toggles the shared choice state, enforces the count and
 * video rules, and renumbers the picks in tap order. The "done" button packs either the one video
 * path or the ordered image URLs into the result intent.
 */
package com.belrario.buildingcircle.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.adapter.BaseCommonAdapter;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.EsfAlbumPic;
import com.belrario.buildingcircle.bean.HouseImageInfoModel;
import com.belrario.buildingcircle.ui.adapter.HouseImgMultiAdapter;
import com.belrario.buildingcircle.ui.adapter.ViewHolder;
import com.belrario.widget.MyGridView;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.ImageListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Selection state lives in shared model objects: the grids, the groups in mImageData and
 * selectedList all hold references to the same grid models, so a change made through one is seen
 * by the others.
 */
public class HouseImageChoiceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back;
    private TextView title, titleRight;
    private ListView listview_image_choice;
    private List<HouseImageInfoModel> mImageData;
    private BaseCommonAdapter<HouseImageInfoModel> adapter;
    private HouseImgMultiAdapter multiAdapter;
    /**
     * Defaults to 3 but is replaced in onCreate by the "maxCount" extra when the caller supplies
     * one.
     */
    private int maxCount = 3;
    /**
     * When false, any tap on a video item is refused; the first start overload never sends this
     * extra, so the default true applies there.
     */
    private boolean canSelectVideo = true;
    private List<EsfAlbumPic> esfAlbumPics;
    private List<ImageListBean> esfList;
    /**
     * Holds the picked models in the order they were tapped; that order drives both the displayed
     * numbers and the order of the returned URLs.
     */
    private List<HouseImageInfoModel.ImageGridviewModel> selectedList = new ArrayList<>();

    /**
     * Opens the chooser with startActivity, so no result reaches the caller; the list must be
     * Serializable at runtime or the cast throws ClassCastException.
     */
    public static void start(Context context, int maxCount, List<EsfAlbumPic> photolist) {
        Intent intent = new Intent(context, HouseImageChoiceActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("photolist", (Serializable) photolist);
        context.startActivity(intent);
    }
    /**
     * 启动当前Activity
     *
     * @param activity
     * @param maxCount
     */
    public static void start(Activity activity, int maxCount, List<EsfAlbumPic> photolist,boolean canselect, int requestCode) {
        // Opens the chooser for a result under requestCode; the caller reads "type", "outputPath"
        // and, for a video, "picPath" from the returned intent in onActivityResult.
        Intent intent = new Intent(activity, HouseImageChoiceActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("canSelectVideo", canselect);
        intent.putExtra("photolist", (Serializable) photolist);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_image_choice);
        // A missing extra falls back to 3, the same value as the field default.
        maxCount = getIntent().getIntExtra("maxCount", 3);
        canSelectVideo = getIntent().getBooleanExtra("canSelectVideo", true);
        // Dark status bar icons on a white bar, with content laid out below the system bars.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        // Order matters: initView fills mImageData from the intent before initEvent wraps that
        // same list in the list adapter.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        title_back = findViewById(R.id.title_back);
        title = findViewById(R.id.title);
        listview_image_choice = findViewById(R.id.listview_image_choice);
        titleRight = findViewById(R.id.titleRight);
        mImageData = new ArrayList<>();
        esfList = new ArrayList<>();
        // The photolist extra is required: with no extra the list is null and the size() call
        // below fails.
        esfAlbumPics = (List<EsfAlbumPic>) getIntent().getSerializableExtra("photolist");
        // Copies each album entry into an ImageListBean, keeping the display path, type code and
        // type label.
        for (int i = 0; i < esfAlbumPics.size(); i++) {
            ImageListBean imageListBean = new ImageListBean();
            imageListBean.setSyPath(esfAlbumPics.get(i).getSyPhFull());
            imageListBean.setType(esfAlbumPics.get(i).getType());
            imageListBean.setTypeStr(esfAlbumPics.get(i).getTypeStr());
            // Only type 101 entries bring a video path along; later code tells videos from images
            // solely by whether a grid model has a non-empty video path.
            if (esfAlbumPics.get(i).getType() == 101) {
                imageListBean.setVideoPath(esfAlbumPics.get(i).getVideoPath());
            }
            esfList.add(imageListBean);
        }
        initListData(esfList);
    }

    /**
     * Buckets each bean into a per-type grid list, then adds to mImageData, in the fixed order
     * video, 1 to 8, only the groups that got at least one item. Types other than 1 to 8 and 101
     * are skipped. For example, input types [3, 1, 101, 3] give three rows: video (1 item), type 1
     * (1 item), type 3 (2 items). The bucket lists and group models are instance fields whose
     * initializers run before onCreate, so they exist here even though they are declared further
     * down.
     */
    private void initListData(List<ImageListBean> esfList) {
        for (int i = 0; i < esfList.size(); i++) {
            ImageListBean bean = esfList.get(i);
            int type = bean.getType();
            //视频
            if (type == 101) {
                // Type and name are rewritten for every item of the group; each write sets the
                // same values, so only the first one has any effect.
                mDataVideo.setType(type);
                mDataVideo.setName(esfTypeName(type));
                // Every model starts unchosen; video models take the thumbnail URL plus the video
                // path, and none of them gets a cover flag.
                HouseImageInfoModel.ImageGridviewModel imageGridviewModel1 = new HouseImageInfoModel.ImageGridviewModel();
                imageGridviewModel1.setChoiced(false);
                imageGridviewModel1.setUrl(bean.getSyPath());
                imageGridviewModel1.setVideoPath(bean.getVideoPath());
                inListVideo.add(imageGridviewModel1);
            } else {
                //其他图片
                if (type == 1) {
                    mDataOne.setType(type);
                    mDataOne.setName(esfTypeName(type));
                    HouseImageInfoModel.ImageGridviewModel imageGridviewModel1 = new HouseImageInfoModel.ImageGridviewModel();
                    imageGridviewModel1.setChoiced(false);
                    imageGridviewModel1.setUrl(bean.getSyPath());
                    // Image models carry the bean's cover flag, but initView never sets it on the
                    // beans it builds.
                    imageGridviewModel1.setCover(bean.isCover());
                    inList1.add(imageGridviewModel1);
                } else if (type == 2) {
                    mDataTwo.setType(type);
                    mDataTwo.setName(esfTypeName(type));
                    HouseImageInfoModel.ImageGridviewModel imageGridviewModel1 = new HouseImageInfoModel.ImageGridviewModel();
                    imageGridviewModel1.setChoiced(false);
                    imageGridviewModel1.setUrl(bean.getSyPath());
                    imageGridviewModel1.setCover(bean.isCover());
                    inList2.add(imageGridviewModel1);
                } else if (type == 3) {
                    mDataThree.setType(type);
                    mDataThree.setName(esfTypeName(type));
                    HouseImageInfoModel.ImageGridviewModel imageGridviewModel1 = new HouseImageInfoModel.ImageGridviewModel();
                    imageGridviewModel1.setChoiced(false);
                    imageGridviewModel1.setUrl(bean.getSyPath());
                    imageGridviewModel1.setCover(bean.isCover());
                    inList3.add(imageGridviewModel1);
                } else if (type == 4) {
                    mDataFour.setType(type);
                    mDataFour.setName(esfTypeName(type));
                    HouseImageInfoModel.ImageGridviewModel imageGridviewModel1 = new HouseImageInfoModel.ImageGridviewModel();
                    imageGridviewModel1.setChoiced(false);
                    imageGridviewModel1.setUrl(bean.getSyPath());
                    imageGridviewModel1.setCover(bean.isCover());
                    inList4.add(imageGridviewModel1);
                } else if (type == 5) {
                    mDataFive.setType(type);
                    mDataFive.setName(esfTypeName(type));
                    HouseImageInfoModel.ImageGridviewModel imageGridviewModel1 = new HouseImageInfoModel.ImageGridviewModel();
                    imageGridviewModel1.setChoiced(false);
                    imageGridviewModel1.setUrl(bean.getSyPath());
                    imageGridviewModel1.setCover(bean.isCover());
                    inList5.add(imageGridviewModel1);
                } else if (type == 6) {
                    mDataSix.setType(type);
                    mDataSix.setName(esfTypeName(type));
                    HouseImageInfoModel.ImageGridviewModel imageGridviewModel1 = new HouseImageInfoModel.ImageGridviewModel();
                    imageGridviewModel1.setChoiced(false);
                    imageGridviewModel1.setUrl(bean.getSyPath());
                    imageGridviewModel1.setCover(bean.isCover());
                    inList6.add(imageGridviewModel1);
                } else if (type == 7) {
                    mDataSeven.setType(type);
                    mDataSeven.setName(esfTypeName(type));
                    HouseImageInfoModel.ImageGridviewModel imageGridviewModel1 = new HouseImageInfoModel.ImageGridviewModel();
                    imageGridviewModel1.setChoiced(false);
                    imageGridviewModel1.setUrl(bean.getSyPath());
                    imageGridviewModel1.setCover(bean.isCover());
                    inList7.add(imageGridviewModel1);
                } else if (type == 8) {
                    mDataEight.setType(type);
                    mDataEight.setName(esfTypeName(type));
                    HouseImageInfoModel.ImageGridviewModel imageGridviewModel1 = new HouseImageInfoModel.ImageGridviewModel();
                    imageGridviewModel1.setChoiced(false);
                    imageGridviewModel1.setUrl(bean.getSyPath());
                    imageGridviewModel1.setCover(bean.isCover());
                    inList8.add(imageGridviewModel1);
                }
            }
        }
        // A group's list is attached only when it received items, so groups with no items keep
        // whatever urlArray the model starts with.
        if (inListVideo.size() > 0) {
            mDataVideo.setUrlArray(inListVideo);
        }
        if (inList1.size() > 0) {
            mDataOne.setUrlArray(inList1);
        }
        if (inList2.size() > 0) {
            mDataTwo.setUrlArray(inList2);
        }
        if (inList3.size() > 0) {
            mDataThree.setUrlArray(inList3);
        }
        if (inList4.size() > 0) {
            mDataFour.setUrlArray(inList4);
        }
        if (inList5.size() > 0) {
            mDataFive.setUrlArray(inList5);
        }
        if (inList6.size() > 0) {
            mDataSix.setUrlArray(inList6);
        }
        if (inList7.size() > 0) {
            mDataSeven.setUrlArray(inList7);
        }
        if (inList8.size() > 0) {
            mDataEight.setUrlArray(inList8);
        }
        // The null-or-empty check keeps a group out of the list unless it got items in the loop
        // above.
        if (mDataVideo.getUrlArray() != null && mDataVideo.getUrlArray().size() > 0) {
            mImageData.add(mDataVideo);
        }
        if (mDataOne.getUrlArray() != null && mDataOne.getUrlArray().size() > 0) {
            mImageData.add(mDataOne);
        }
        if (mDataTwo.getUrlArray() != null && mDataTwo.getUrlArray().size() > 0) {
            mImageData.add(mDataTwo);
        }
        if (mDataThree.getUrlArray() != null && mDataThree.getUrlArray().size() > 0) {
            mImageData.add(mDataThree);
        }
        if (mDataFour.getUrlArray() != null && mDataFour.getUrlArray().size() > 0) {
            mImageData.add(mDataFour);
        }
        if (mDataFive.getUrlArray() != null && mDataFive.getUrlArray().size() > 0) {
            mImageData.add(mDataFive);
        }
        if (mDataSix.getUrlArray() != null && mDataSix.getUrlArray().size() > 0) {
            mImageData.add(mDataSix);
        }
        if (mDataSeven.getUrlArray() != null && mDataSeven.getUrlArray().size() > 0) {
            mImageData.add(mDataSeven);
        }
        if (mDataEight.getUrlArray() != null && mDataEight.getUrlArray().size() > 0) {
            mImageData.add(mDataEight);
        }
    }


    private void initEvent() {
        title_back.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        // One list row per group: a type title above a grid of that group's thumbnails.
        adapter = new BaseCommonAdapter<HouseImageInfoModel>(this, mImageData, R.layout.item_house_image_choice) {
            @Override
            public void showView(final int positionL, View convertView, ViewGroup parent) {
                TextView tv_name_type = (TextView) ViewHolder.get(convertView, R.id.tv_name_type);
                MyGridView gridView = (MyGridView) ViewHolder.get(convertView, R.id.gd_image_choice);
                // A fresh grid adapter is built on every row bind and stored in the shared field,
                // which afterwards refers to the grid bound last; maxCount is handed to it as
                // well.
                multiAdapter = new HouseImgMultiAdapter(HouseImageChoiceActivity.this, mImageData.get(positionL).getUrlArray(), maxCount);
                gridView.setAdapter(multiAdapter);
                tv_name_type.setText(mImageData.get(positionL).getName());
                // positionL is captured so the click handler can find the tapped model in its own
                // group.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent,view,position);
                        // The model is the very object held in the group list, so changing its
                        // choice flag here is what the grid shows on redraw.
                        HouseImageInfoModel.ImageGridviewModel model = mImageData.get(positionL).getUrlArray().get(position);
                        // Tapping a picked item unpicks it and drops it from selectedList; the
                        // shift in the others' numbers is handled by the renumbering loop below.
                        if (model.isChoiced()) {
                            model.setChoiced(false); //反选
                            if (selectedList.contains(model)) {
                                selectedList.remove(model);
                            }
                        } else {
                            // Refuses a video pick when the caller turned video off; the message
                            // asks the user to delete images first, with a limit of 3 images or 1
                            // video.
                            if (!TextUtils.isEmpty(model.getVideoPath()) && !canSelectVideo) {
                                ToastUtil.showSingletonToasts("仅支持上传3张图/1个视频，请先删除图片");
                                return;
                            }
                            // Because images and videos can never be mixed, the first picked item
                            // tells the type of the whole selection. If that is a video, every new
                            // pick is refused (a second video hits the one-video limit, an image
                            // hits the no-mixing rule). If it is an image, only a new video is
                            // refused.
                            if (selectedList != null && selectedList.size() > 0) {
                                if (!TextUtils.isEmpty(selectedList.get(0).getVideoPath())) {
                                    if (!TextUtils.isEmpty(model.getVideoPath())) {
                                        ToastUtil.showSingletonToasts("最多只能选择1个视频");
                                    } else {
                                        ToastUtil.showSingletonToasts("不能同时选择图片和视频");
                                    }
                                    return;
                                } else {
                                    if (!TextUtils.isEmpty(model.getVideoPath())) {
                                        ToastUtil.showSingletonToasts("不能同时选择图片和视频");
                                        return;
                                    }
                                }
                            }
                            // Count cap: with maxCount 3 and three images already picked, size 3
                            // >= 3, so the fourth tap shows the limit message and changes nothing.
                            if (selectedList != null && selectedList.size() >= maxCount) {
                                ToastUtil.showSingletonToasts("图片已达上传数量上限，请先删除");
                                return;
                            }
                            model.setChoiced(true);
                            // The contains check keeps one model from being added twice.
                            if (!selectedList.contains(model)) {
                                selectedList.add(model);
                            }
                        }

                        // Gives every picked item a 1-based number equal to its position in
                        // selectedList. Picking A, B, C gives 1, 2, 3; unpicking A then gives B 1
                        // and C 2. Unpicked items are skipped, so their stored index is left as it
                        // was.
                        if (selectedList != null) {
                            for (HouseImageInfoModel houseImageInfoModel : mImageData) {
                                if (houseImageInfoModel.getUrlArray() != null && houseImageInfoModel.getUrlArray().size() > 0) {
                                    for (HouseImageInfoModel.ImageGridviewModel infoModel : houseImageInfoModel.getUrlArray()) {
                                        if (infoModel.isChoiced()) {
                                            infoModel.setIndex(selectedList.indexOf(infoModel) + 1);
                                        }
                                    }
                                }
                            }
                        }
                        // Refreshing the outer list rebinds every row, and with it every grid, so
                        // numbers shown in other groups update as well.
                        adapter.notifyDataSetChanged();
                        multiAdapter.notifyDataSetChanged();
                    }
                });

            }
        };
        listview_image_choice.setAdapter(adapter);
    }

    /**
     * Sets up the title bar: a "choose material" title, a visible back button, and a black 14sp
     * "done" label on the right.
     */
    private void initData() {
        title.setText("选择素材");
        title_back.setVisibility(View.VISIBLE);
        titleRight.setText("完成");
        titleRight.setTextColor(Color.parseColor("#000000"));
        titleRight.setTextSize(14);
        titleRight.setVisibility(View.VISIBLE);
    }

    /**
     * Back leaves with no result set. "Done" needs at least one pick and then finishes with
     * RESULT_OK.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        } else if (v.getId() == R.id.titleRight) {
            if (selectedList == null || selectedList.size() == 0) {
                ToastUtil.showSingletonToasts("请至少选择一项");
                return;
            }
            // Thanks to the no-mixing rule, a video in first place means the selection is exactly
            // that one video. The result then carries its video path as "outputPath", its
            // thumbnail URL as "picPath" and type "video".
            if (!TextUtils.isEmpty(selectedList.get(0).getVideoPath())) {
                Intent intent = new Intent();
                intent.putExtra("outputPath", selectedList.get(0).getVideoPath());
                intent.putExtra("picPath", selectedList.get(0).getUrl());
                intent.putExtra("type", "video");
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // Otherwise the selection is only images. Their URLs are returned as a string
                // ArrayList under "outputPath", in tap order, with type "image".
                ArrayList<String> list = new ArrayList<>();
                for (HouseImageInfoModel.ImageGridviewModel imageGridviewModel : selectedList) {
                    list.add(imageGridviewModel.getUrl());
                }
                //图片多选返回
                Intent intent = new Intent();
                intent.putStringArrayListExtra("outputPath", list);
                intent.putExtra("type", "image");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Per-type buckets and group models shared by initListData. Type codes 1 to 8 map to inList1
     * to inList8 and mDataOne to mDataEight; code 101 maps to inListVideo and mDataVideo.
     */
    List<HouseImageInfoModel.ImageGridviewModel> inList1 = new ArrayList<>();
    List<HouseImageInfoModel.ImageGridviewModel> inList2 = new ArrayList<>();
    List<HouseImageInfoModel.ImageGridviewModel> inList3 = new ArrayList<>();
    List<HouseImageInfoModel.ImageGridviewModel> inList4 = new ArrayList<>();
    List<HouseImageInfoModel.ImageGridviewModel> inList5 = new ArrayList<>();
    List<HouseImageInfoModel.ImageGridviewModel> inList6 = new ArrayList<>();
    List<HouseImageInfoModel.ImageGridviewModel> inListVideo = new ArrayList<>();
    List<HouseImageInfoModel.ImageGridviewModel> inList7 = new ArrayList<>();
    List<HouseImageInfoModel.ImageGridviewModel> inList8 = new ArrayList<>();
    HouseImageInfoModel mDataOne = new HouseImageInfoModel();
    HouseImageInfoModel mDataTwo = new HouseImageInfoModel();
    HouseImageInfoModel mDataThree = new HouseImageInfoModel();
    HouseImageInfoModel mDataFour = new HouseImageInfoModel();
    HouseImageInfoModel mDataFive = new HouseImageInfoModel();
    HouseImageInfoModel mDataSix = new HouseImageInfoModel();
    HouseImageInfoModel mDataVideo = new HouseImageInfoModel();
    HouseImageInfoModel mDataSeven = new HouseImageInfoModel();
    HouseImageInfoModel mDataEight = new HouseImageInfoModel();

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 类型名称
     *
     * @param type
     * @return
     */
    public String esfTypeName(int type) {
        // Maps a type code to its Chinese group title, such as floor plan, bedroom, living room or
        // video; any code outside 1 to 8 and 101 falls through and gives null. initListData only
        // calls it with codes it has already matched, so each row gets a title.
        String result = null;
        switch (type) {
            case 1:
                result = "户型图";
                break;
            case 2:
                result = "居室";
                break;
            case 3:
                result = "客厅";
                break;
            case 4:
                result = "卫生间";
                break;
            case 5:
                result = "厨房";
                break;
            case 6:
                result = "阳台";
                break;
            case 7:
                result = "速销图";
                break;
            case 8:
                result = "业主公证委托书";
                break;
            case 101:
                result = "视频";
                break;
        }
        return result;
    }
}
