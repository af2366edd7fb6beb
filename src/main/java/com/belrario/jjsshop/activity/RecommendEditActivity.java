/*
 * Lets the user edit and submit a shop-opening recommendation. The form holds a location, some
 * photos, a description of 20 to 200 characters and a list of people to remind. The location comes
 * from a device fix, a map picker or a search, and is shown as a static map image plus address
 * text. Photos sit in a grid adapter: type 1 entries are photos and one type 0 add tile is kept at
 * the end. Camera, gallery and preview results all rebuild that grid, and photoList mirrors the
 * gallery selection. Submitting validates the fields and uploads the photos one at a time,
 * fetching a token for each. The returned keys collect in mUnLoadImgs while onUnLoadFile advances
 * currentLoadingIndex, and after the last key the form is posted. isOnLoadData blocks a second
 * submit while this runs, and every failure path clears it.
 */
package com.belrario.jjsshop.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.common.ui.library.widget.TitleView;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.activity.PhotoSelectorJJStActivity;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.base.activity.AppBaseFragmentActivity;
import com.belrario.config.UiConfig;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.ImageItem;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.adapter.RecommendEditPhotoGridViewAdapter;
import com.belrario.jjsshop.adapter.RemindGridViewAdapter;
import com.belrario.jjsshop.config.AppNetTask;
import com.belrario.jjsshop.config.MApplication;
import com.belrario.jjsshop.config.OSAppNetConfig;
import com.belrario.jjsshop.entity.RecommendEditPhotoGridViewEntity;
import com.belrario.jjsshop.entity.RemindContactEntity;
import com.belrario.jjsshop.fragment.PhotoFragment;
import com.belrario.jjsshop.utils.QiNiuUnLoadFileUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description   :开店推荐修改
 */
public class RecommendEditActivity extends AppBaseFragmentActivity implements OnGetGeoCoderResultListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code handed to EasyPermissions when asking for the camera permission;
     * onPermissionsGranted reacts to any grant without checking it.
     */
    private static final int ASK_PERM = 100;
    //开店空库修改的布局
    private TitleView edit_titleview;
    private ImageView edit_mapview;
    private GridView gridview_photo;
    private EditText edit_describe;
    private TextView txt_edit_font_num;
    private RelativeLayout llayout_address;
    private LinearLayout llayout_search_address;
    private TextView txt_address;
    private TextView btn_submit;
    private RelativeLayout llayout_remind;
    private RelativeLayout rlayout_remind;
    private MyGridView gridview_remind_list;


    //地址信息
    private String address;
    private String province;
    private String city;
    private String area;
    /**
     * Zero means no location yet. toSubmit rejects a zero latitude or longitude, and
     * onActivityResult falls back to zero when a result lacks a coordinate.
     */
    private Double longitude = 0.0;
    private Double latitude = 0.0;

    private RecommendEditPhotoGridViewAdapter mGridViewAdapter;
    private RemindGridViewAdapter mRemindGridViewAdapter;

    private List<String> mRemindList;
    /**
     * Keys returned by finished photo uploads, in completion order. submitData joins them into the
     * url parameter, and any upload failure empties the list.
     */
    private LinkedList<String> mUnLoadImgs;

    /**
     * Reverse geocoder created in init with this activity as its listener and destroyed in
     * onDestroy.
     */
    private GeoCoder mSearch = null;
    /**
     * Set when a submit starts uploading or posting, cleared when it fails or the post answers.
     * While it is set, the submit button only shows a toast instead of calling toSubmit again.
     */
    private boolean isOnLoadData = false;

    //用于图片的压缩
    private ImageUtil mImageUtil;
    /**
     * Mirror of the gallery selection, handed back to the gallery as its preselected set.
     * Decodable camera shots are appended too, and preview results prune it to the photos still
     * kept.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recommend_edit;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void findViews() {
        // Binds every view used by the listeners and callbacks below, so it must run before init
        // and widgetListener touch them.
        edit_titleview = findViewById(R.id.os_recommend_edit_titleview);
        edit_mapview = findViewById(R.id.recommend_edit_mapview);
        gridview_photo = findViewById(R.id.recommend_edit_gridview_photo);
        edit_describe = findViewById(R.id.recommend_edit_describe);
        txt_edit_font_num = findViewById(R.id.recommend_txt_edit_font_num);
        llayout_address = findViewById(R.id.recommend_edit_llayout_address);
        llayout_search_address = findViewById(R.id.recommend_edit_llayout_search_address);
        txt_address = findViewById(R.id.recommend_edit_txt_address);
        btn_submit = findViewById(R.id.os_recommend_edit_btn_submit);
        llayout_remind = findViewById(R.id.recommend_edit_llayout_remind);
        rlayout_remind = findViewById(R.id.recommend_edit_rlayout_remind);
        gridview_remind_list = findViewById(R.id.recommend_edit_gridview_remind_list);
    }

    @Override
    public void initGetData() {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void init() {
        // Builds both adapters, the geocoder and the image compressor, and sets the word counter
        // to zero. It also gives the photo grid its add tile, then registers the location callback
        // before starting location so the first fix has a receiver.
        mRemindList = new ArrayList<>();
        mGridViewAdapter = new RecommendEditPhotoGridViewAdapter(this);
        gridview_photo.setAdapter(mGridViewAdapter);
        mUnLoadImgs = new LinkedList<>();
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mRemindGridViewAdapter = new RemindGridViewAdapter(mContext);
        gridview_remind_list.setAdapter(mRemindGridViewAdapter);
        setDescribrFontNum(0);
        // With an empty adapter and an empty path this call only appends the add tile; both
        // removal steps find nothing to do.
        setGridViewAdd("");
        txt_address.setText(getString(R.string.recommend_edit_address_location));
        // Copies the fix into the coordinate and region fields, shows province, city, district,
        // street and number as one address line, and saves latitude, longitude and city to
        // AppPrefs. It then stops location after this first fix and draws the static map.
        MApplication.getInstance().setLocationCallBack(new MApplication.LocationCallBack() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                province = bdLocation.getProvince();
                city = bdLocation.getCity();
                area = bdLocation.getDistrict();
                // This local string shadows the address field, which keeps its old value; only the
                // displayed text changes.
                String address = bdLocation.getAddress().province + bdLocation.getAddress().city + bdLocation.getAddress().district + bdLocation.getAddress().street+bdLocation.getAddress().streetNumber;
                txt_address.setText(address);
                // Coordinates are stored as strings by appending an empty string, so 22.5 is saved
                // as "22.5".
                AppPrefs.get(RecommendEditActivity.this).putString(getString(R.string.key_location_latitude), bdLocation.getLatitude() + "");
                AppPrefs.get(RecommendEditActivity.this).putString(getString(R.string.key_location_longitude), bdLocation.getLongitude() + "");
                AppPrefs.get(RecommendEditActivity.this).putString(getString(R.string.key_location_city), bdLocation.getCity());
                MApplication.getInstance().onStopLocation();
                setStaticBaiduMap();
            }

            // A failed fix is ignored, leaving the placeholder text and zero coordinates. toSubmit
            // then stops at the empty province until the user picks a place.
            @Override
            public void onReceiveFailure() {

            }
        });
        MApplication.getInstance().onStaticLocation();
        mImageUtil = ImageUtil.getInstance(mContext);
        // Compressed and full-size images both go to FileUtil.IMG_DIR; the compressor is used for
        // album results under request code 10004.
        mImageUtil.setThumImagePath(FileUtil.IMG_DIR).setBigImagePath(FileUtil.IMG_DIR);
    }

    /**
     * Makes sure the photo grid ends with an add tile (type 0, url "add_image"), appending one
     * when the list is null, empty or ends with a photo. A non-empty path is also removed from
     * tempSelectBitmap2 and photoList.
     */
    public void setGridViewAdd(String photoPath) {
        // The order of the tests matters: the null and size checks come first, so get(size - 1) is
        // never reached on an empty list.
        if ((this.mGridViewAdapter.getList() == null) || (this.mGridViewAdapter.getList().size() == 0)
                || this.mGridViewAdapter.getList().get(this.mGridViewAdapter.getList().size() - 1).getType() != 0) {
            RecommendEditPhotoGridViewEntity addTile = new RecommendEditPhotoGridViewEntity();
            addTile.setType(0);
            addTile.setUrl("add_image");
            this.mGridViewAdapter.add(addTile);
        }
        // Matches tempSelectBitmap2 entries by StringUtils.getPathFileName of both paths rather
        // than by full path.
        if (!TextUtils.isEmpty(photoPath)) {
            String str = StringUtils.getPathFileName(photoPath);
            if ((UiConfig.getInstance().tempSelectBitmap2 != null) && (UiConfig.getInstance().tempSelectBitmap2.size() > 0)) {
                for (int i = 0; i < UiConfig.getInstance().tempSelectBitmap2.size(); i++) {
                    ImageItem imageItem = UiConfig.getInstance().tempSelectBitmap2.get(i);
                    if (str.equals(StringUtils.getPathFileName(imageItem.getImagePath())))
                        UiConfig.getInstance().tempSelectBitmap2.remove(imageItem);
                }
            }
        }
        // Removes photoList entries whose path equals photoPath. The loop's only exit is the
        // return once j reaches the list size.
        for (int j = 0; ; j++) {
            if (j >= this.photoList.size())
                return;
            if (this.photoList.get(j).getPhotoPath().equals(photoPath))
                this.photoList.remove(j);
        }
    }

    /**
     * 绑定控件监听器
     */
    @Override
    protected void widgetListener() {
        // Both ways out of the screen share the same confirm dialog: the title back button here
        // and the hardware back key in dispatchKeyEvent.
        edit_titleview.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showDialog(getString(R.string.dialog_submit_recommend_shop_msg));
            }
        });
        //编辑框监听
        edit_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter follows the trimmed length only up to 200, so longer text leaves it
                // showing the last value at or below 200. toSubmit separately rejects anything
                // outside 20 to 200; typing a 201st character keeps the counter at 200.
                if (s.toString().trim().length() <= 200) {
                    setDescribrFontNum(s.toString().trim().length());
                }
            }
        });
        //选择定位
        llayout_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Bundle bundle = new Bundle();
                // Passes the region, made by joining the three fields, and the address text now on
                // screen. The answer returns under 10006 and replaces only the displayed text.
                bundle.putString(RecommendEditActivity.this.getString(R.string.key_location_addr), RecommendEditActivity.this.province + RecommendEditActivity.this.city + RecommendEditActivity.this.area);
                bundle.putString(RecommendEditActivity.this.getString(R.string.key_location_address), RecommendEditActivity.this.txt_address.getText().toString());

                IntentUtil.gotoActivityForResult(RecommendEditActivity.this, EditAddressActivity.class, bundle, 10006);
            }
        });
        //地址搜索
        llayout_search_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Search results come back under 10002, the same code as the map picker, so
                // onActivityResult reads both in one branch.
                IntentUtil.gotoActivityForResult(RecommendEditActivity.this, OsSearchActivity.class, 10002);
            }
        });
        //提交按钮
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The network check runs before the double-submit guard, so without a network the
                // network toast wins even during an upload.
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    ToastUtil.showToast(mContext, getString(R.string.net_closed));
                    return;
                }
                if (!isOnLoadData) {
                    toSubmit();
                } else {
                    ToastUtil.showSingletonToast(mContext, "您已提交，无需重复提交");
                }
            }
        });
        //图片资源点击
        gridview_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Type 0 is the add tile and opens the camera-or-album chooser; type 1 is a photo
                // and opens the preview.
                if (mGridViewAdapter.getList().get(position).getType() == 0) {
                    PhotoFragment fragment = PhotoFragment.getInstance();
                    fragment.setListenerCallBack(new PhotoListence());
                    fragment.show(getSupportFragmentManager(), RecommendEditActivity.class.getName());
                } else if (mGridViewAdapter.getList().get(position).getType() == 1) {
                    // The preview gets only photo URLs. Photos sit at the top and the tile at the
                    // end, so the clicked position is also the photo's index in this list:
                    // position 2 opens the third photo.
                    ArrayList<String> lst = new ArrayList<>();
                    if (RecommendEditActivity.this.mGridViewAdapter.getList() != null && RecommendEditActivity.this.mGridViewAdapter.getList().size() > 0) {
                        for (RecommendEditPhotoGridViewEntity photoEntity : RecommendEditActivity.this.mGridViewAdapter.getList())
                            if (photoEntity.getType() != 0)
                                lst.add(photoEntity.getUrl());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ImageList", lst);
                    bundle.putString(RecommendEditActivity.this.getString(R.string.key_type), RecommendEditActivity.class.getName());
                    bundle.putInt("currentIndex", position);
                    // ImagesActivity answers under 10007 with the photos the user kept, and that
                    // branch rebuilds the grid.
                    IntentUtil.gotoActivityForResult(RecommendEditActivity.this.mContext, ImagesActivity.class, bundle, 10007);
                }
            }
        });
        //添加提醒人
        llayout_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The row and the surrounding block both open the same reminder picker.
                onChooseRemind();
            }
        });
        //添加提醒人
        rlayout_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onChooseRemind();
            }
        });
        //调用地图定位
        edit_mapview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The map picker receives the current coordinates, 0.0 when none are known, and
                // answers under 10002.
                Bundle bundle = new Bundle();
                bundle.putDouble(getString(R.string.key_location_latitude), latitude);
                bundle.putDouble(getString(R.string.key_location_longitude), longitude);
                IntentUtil.gotoActivityForResult(RecommendEditActivity.this, BaiDuLocationActivity.class, bundle, 10002);
            }
        });

    }

    /**
     * 添加提醒人
     */
    private void onChooseRemind() {
        // Passes a copy of the current reminders as the picker's preselection; the answer under
        // 10005 replaces the adapter contents.
        ArrayList<RemindContactEntity> chooseList = new ArrayList<>();
        if (mRemindGridViewAdapter.getList() != null && mRemindGridViewAdapter.getList().size() > 0) {
            chooseList.addAll(mRemindGridViewAdapter.getList());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(getString(R.string.key_choose_remend), chooseList);
        bundle.putString(getString(R.string.key_recommend_details_fragmentType), RecommendEditActivity.class.getName());
        IntentUtil.gotoActivityForResult(RecommendEditActivity.this, RemindWhoLookActivity.class, bundle, 10005);
    }

    /**
     * 开店推荐提交开始
     */
    private void toSubmit() {
        // The checks run in a fixed order and stop at the first failure with its own message:
        // province, city, area, non-zero latitude and longitude, then a description of 20 to 200
        // trimmed characters.
        if (TextUtils.isEmpty(province)) {
            ToastUtil.showToast(mContext, getString(R.string.error_recommend_open_shop_province));
            return;
        }
        if (TextUtils.isEmpty(city)) {
            ToastUtil.showToast(mContext, getString(R.string.error_recommend_open_shop_city));
            return;
        }
        if (TextUtils.isEmpty(area)) {
            ToastUtil.showToast(mContext, getString(R.string.error_recommend_open_shop_area));
            return;
        }
        // Comparing the Double with 0.0 unboxes it. The field cannot be null here: it starts at
        // 0.0 and is only assigned primitive doubles.
        if (latitude == 0.0) {
            ToastUtil.showToast(mContext, getString(R.string.error_recommend_open_shop_latitude));
            return;
        }
        if (longitude == 0.0) {
            ToastUtil.showToast(mContext, getString(R.string.error_recommend_open_shop_longitude));
            return;
        }
        String shopAnalysis = edit_describe.getText().toString().trim();
        if (TextUtils.isEmpty(shopAnalysis)) {
            ToastUtil.showToast(mContext, getString(R.string.error_recommend_open_shop_describe));
            return;
        }
        if (shopAnalysis.length() < 20 || shopAnalysis.length() > 200) {
            ToastUtil.showToast(mContext, getString(R.string.error_recommend_open_shop_max));
            return;
        }
        //添加提醒人
        mRemindList.clear();
        mUnLoadImgs.clear();
        if (mRemindGridViewAdapter.getList() != null && mRemindGridViewAdapter.getList().size() > 0) {
            for (RemindContactEntity remindContactEntity : mRemindGridViewAdapter.getList()) {
                mRemindList.add(remindContactEntity.getEmpNumber());
            }
        }
        // More than one entry means at least one photo, since a tile-only grid has size 1. Once
        // ten photos are in, the tile has been trimmed, which is why the progress total depends on
        // whether the last entry is the tile. Three photos plus the tile gives size 4 and a first
        // message of 0/3.
        if (mGridViewAdapter.getList() != null && mGridViewAdapter.getList().size() > 1) {
            isOnLoadData = true;
            currentLoadingIndex = 0;
            if (mGridViewAdapter.getList().get(mGridViewAdapter.getList().size() - 1).getType() == 0) {
                showLoadDialog(mContext, "正在上传图片...(" + currentLoadingIndex + "/" + (mGridViewAdapter.getList().size() - 1) + ")");
            } else {
                showLoadDialog(mContext, "正在上传图片...(" + currentLoadingIndex + "/" + mGridViewAdapter.getList().size() + ")");
            }
            // The cancel flag is cleared before the first upload; dismissing the loading dialog
            // raises it again in onLoadDialogDismiss.
            QiNiuUnLoadFileUtil.isCancelled = false;
            // Only the first photo starts here; onUnLoadFile.complete starts each later one, so
            // uploads run strictly one after another.
            onSingleLoadImage(mGridViewAdapter.getList().get(currentLoadingIndex));
        } else {
            // Without photos the form is posted at once, with an empty url parameter.
            if (NetworkUtil.isNetAvailable(mContext)) {
                isOnLoadData = true;
                submitData();
            } else {
                ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
            }
        }
    }

    /**
     * 修改开店推荐图片上传
     *
     * @param entity 待上传的图片
     */
    private void onSingleLoadImage(RecommendEditPhotoGridViewEntity entity) {
        // Asks the server for an upload token (method code 50007 with the employee number), then
        // hands the token and the entity's local path to QiNiuUnLoadFileUtil. The outcome arrives
        // in onUnLoadFile. Entities that are not type 1 are skipped with no callback.
        if (null != entity) {
            if (entity.getType() == 1) {
                // The employee number goes both inside the JSON message body and as a separate
                // parameter.
                JSONObject object = new JSONObject();
                object.put("empNumber", OSAppNetConfig.getInspectWorkId(MApplication.getInstance().mApplication));
                final Map<String, String> params = new HashMap<>();
                params.put("empNumber", OSAppNetConfig.getInspectWorkId(MApplication.getInstance().mApplication));
                params.put("serviceCode", "40005");
                params.put("methodCode", "50007");
                params.put("msgBody", object.toString());
                // Same endpoint path as submitData; the service and method codes select the
                // operation.
                final String url = OSAppNetConfig.getHost(this) + "/aicp/mainremote";
                NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.KP.getValue(), "50007", UrlSuffixConstant.KP_VERSION, params, new JJSOAFastJsonCallback(mContext, url, params) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {
                            JSONObject data = RequestUtil.dataJson(res.getData());
                            // The token is read from the response's data object. fastjson's
                            // getString gives null when the key is absent, and that null is passed
                            // on as is.
                            String token = data.getString("token");
                            QiNiuUnLoadFileUtil.onUnLoadFileAndCancel(RecommendEditActivity.this, token, entity.getUrl(), new onUnLoadFile());
                        } else {
                            // Any failure resets the whole run (keys, guard flag and index), so
                            // the next tap on submit starts again from the first photo.
                            mUnLoadImgs.clear();
                            isOnLoadData = false;
                            currentLoadingIndex = 0;
                            closeLoadDialog();
                            ToastUtil.showToast(mContext, res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        mUnLoadImgs.clear();
                        isOnLoadData = false;
                        currentLoadingIndex = 0;
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(mContext, getResources().getString(com.belrario.approval.R.string.str_loadDataFail));
                    }
                });
            }
        }
    }

    /**
     * 修改开店推荐上传
     */
    private void submitData() {
        // Posts the recommendation with method code 50001, packing the fields below into a request
        // map through AppNetTask.getMap.
        currentLoadingIndex = 0;
        showLoadDialog(mContext, "正在保存数据...");
        HashMap<String, Object> params = new HashMap<>();
        params.put("empNumber", OSAppNetConfig.getInspectWorkId(mContext));
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        // addr is the on-screen address with every occurrence of the province, city and area text
        // removed. "ProvinceCityAreaStreet 5" becomes "Street 5". toSubmit has already made sure
        // none of the three is empty.
        params.put("addr", this.txt_address.getText().toString().trim().replace(province, "").replace(city, "").replace(area, ""));
        // shopX carries the longitude and shopY the latitude.
        params.put("shopX", longitude);
        params.put("shopY", latitude);
        // The description is sent untrimmed, although toSubmit measured the trimmed length.
        params.put("shopAnalysis", edit_describe.getText().toString());
        // Reminders get commas only between items, so [E1, E2] becomes "E1,E2"; an empty list
        // gives an empty string.
        int i = 0;
        StringBuffer jsonBuffer = new StringBuffer();
        StringBuffer urlBuffer = new StringBuffer();
        if (mRemindList != null && mRemindList.size() > 0) {
            for (String s : mRemindList) {
                jsonBuffer.append(s);
                if (i < mRemindList.size() - 1) {
                    jsonBuffer.append(",");
                }
                i++;
            }
        }
        // Each upload key is followed by a comma, so [k1, k2] becomes "k1,k2,"; without photos the
        // value is empty.
        if (null != mUnLoadImgs && mUnLoadImgs.size() > 0) {
            for (String s : mUnLoadImgs) {
                urlBuffer.append(s);
                urlBuffer.append(",");
            }
        }
        params.put("reminder", jsonBuffer.toString());
        params.put("url", urlBuffer.toString());

        final Map<String, String> requestParam = AppNetTask.getMap("50001", params);
        final String url = OSAppNetConfig.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.KP.getValue(), "50001", UrlSuffixConstant.KP_VERSION, requestParam, new JJSOAFastJsonCallback(mContext, url, requestParam) {
            @Override
            public void onResponse(HttpRes res) {
                // Success replaces this screen with SubmitSucceedActivity. Failure clears the
                // guard so the user can submit again, and the keys stay until toSubmit clears
                // them.
                closeLoadDialog();
                isOnLoadData = false;
                if (res.isSuccess()) {
                    IntentUtil.gotoActivityAndFinish(mContext, SubmitSucceedActivity.class);
                } else {
                    ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                isOnLoadData = false;
                ToastUtil.showSingletonToast(mContext, getResources().getString(com.belrario.approval.R.string.str_loadDataFail));
            }
        });
    }

    /**
     * Raises the shared cancel flag whenever the loading dialog is dismissed; toSubmit lowers it
     * before the next upload run.
     */
    @Override
    public void onLoadDialogDismiss() {
        QiNiuUnLoadFileUtil.isCancelled = true;
        super.onLoadDialogDismiss();
    }

    /**
     * 弹出提示框
     *
     * @param title 提示框带参数的标题
     */
    private void showDialog(String title) {
        // The title arrives as a parameter. The positive button only records the click and does
        // not finish the activity, while the negative button finishes it without posting anything.
        IOSAlertDialog dialog = new IOSAlertDialog(mContext);
        dialog.setShowMsg(false);
        dialog.builder()
                .setTitle(title)
                .setMsg("")
                .setPositiveButton(getString(R.string.dialog_txt_back_submit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_txt_back), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes the back key's release and shows the confirm dialog. Returning true keeps that
        // event from the default back handling; the press and every other key still go to super.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showDialog(getString(R.string.dialog_submit_recommend_shop_msg));
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Only reports a null or failed forward geocode; a successful result changes nothing here.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showSingletonToast(mContext, "抱歉，未能找到结果");
            return;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Answers the lookup that onActivityResult starts when a picked point has no street
        // address. It fills province, city and area from the address parts and shows the full
        // formatted address; the address field gets only street and number.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showSingletonToast(mContext, "抱歉，未能找到结果");
            return;
        }
        ReverseGeoCodeResult.AddressComponent addrCompon = result.getAddressDetail();
        address = addrCompon.street + addrCompon.streetNumber;
        txt_address.setText(result.getAddress());
        province = addrCompon.province;
        city = addrCompon.city;
        area = addrCompon.district;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the soft keyboard each time the screen becomes visible again, including after
        // returning from pickers.
        CommonUtils.hideInput(this);
    }

    @Override
    protected void onDestroy() {
        // Empties the shared selection holders in UiConfig and PhotoSelectorJJStActivity.selected
        // so a later screen starts without this one's picks. It then releases the geocoder, stops
        // location and unregisters the callback set in init.
        super.onDestroy();
        UiConfig.getInstance().tempSelectBitmap2.clear();
        UiConfig.getInstance().tempSelectBitmap.clear();
        PhotoSelectorJJStActivity.selected.clear();
        mSearch.destroy();
        MApplication.getInstance().onStopLocation();
        MApplication.getInstance().setLocationCallBack(null);
    }

    /**
     * 设置文本框内容
     *
     * @param count 当前输入的文字数
     */
    private void setDescribrFontNum(int count) {
        // Fills the counter's format string with the count as text, so 35 puts "35" in its
        // placeholder.
        String txt_num = String.format(getString(R.string.os_txt_recommend_edit_font_num), count + "");
        txt_edit_font_num.setText(txt_num);
    }

    /**
     * 地图静态展示
     */
    private void setStaticBaiduMap() {
        // Builds a static map image request centred on the current point: 400 by 200, zoom 18,
        // scale 2, with a custom marker on the same point. Each pair is written longitude first,
        // then latitude. Universal Image Loader draws it into edit_mapview, which also opens the
        // map picker when tapped.
        StringBuffer sb = new StringBuffer();
        sb.append("http://api.map.baidu.com/staticimage?center=")
                .append(longitude).append(",").append(latitude).append("&width=400&height=200&zoom=18")
                .append("&markers=").append(longitude).append(",").append(latitude)
                .append("&scale=2").append("&markerStyles=-1,").append("https://assets.example/kp_resource/images/icon_weizhi@2x.png").append(",-1,23,25");
        ImageLoader.getInstance().displayImage(sb.toString(), edit_mapview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 or any cancelled result ends here; each remaining branch handles one
        // request code.
        if (requestCode == 0 || resultCode == RESULT_CANCELED)
            return;
        // Both the map picker and the search screen answer under 10002. Missing extras give zero
        // coordinates and null names.
        if (requestCode == 10002) {
            if (data == null)
                return;
            longitude = data.getDoubleExtra(getString(R.string.key_location_longitude), 0);
            latitude = data.getDoubleExtra(getString(R.string.key_location_latitude), 0);
            address = data.getStringExtra(getString(R.string.key_location_address));
            province = data.getStringExtra(getString(R.string.key_location_province));
            city = data.getStringExtra(getString(R.string.key_location_city));
            area = data.getStringExtra(getString(R.string.key_location_area));
            // With a street address, province, city, area and address are shown joined. Without
            // one, a locating message appears and the geocoder is asked for the names.
            if (!TextUtils.isEmpty(address)) {
                txt_address.setText(province + city + area + address);
            } else {
                txt_address.setText("正在定位...");
            }
            setStaticBaiduMap();
            // Only positive coordinates and an empty street address start the reverse lookup,
            // whose answer lands in onGetReverseGeoCodeResult.
            if (longitude > 0 && latitude > 0 && TextUtils.isEmpty(address)) {
                LatLng latlng = new LatLng(latitude, longitude);
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latlng).newVersion(1));
            }
        } else if (requestCode == 10003) {
            // Camera result: the new shot goes to the top with photo type 0 (album photos use 1)
            // and is recorded in tempSelectBitmap2. If size minus one reaches 10, the last entry
            // is removed, which is the add tile when one is present. Nine photos plus the tile
            // plus this shot make 11 entries, so the tile goes.
            RecommendEditPhotoGridViewEntity entity = new RecommendEditPhotoGridViewEntity();
            entity.setType(1);
            entity.setPhotoType(0);
            entity.setUrl(MApplication.imgPath);
            mGridViewAdapter.addToTop(entity);
            ImageItem imageItem = new ImageItem();
            imageItem.setImagePath(MApplication.imgPath);
            UiConfig.getInstance().tempSelectBitmap2.add(imageItem);
            if (mGridViewAdapter.getList().size() - 1 >= 10) {
                mGridViewAdapter.remove(mGridViewAdapter.getList().size() - 1);
            }
            //保存照片并通知媒体库扫描
            Bitmap b = BitmapFactory.decodeFile(MApplication.imgPath);
            if (null != b) {
                BitmapUtils.saveBitmap(b, MApplication.imgPath);
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File file = new File(MApplication.imgPath);
                mediaScanIntent.setData(Uri.fromFile(file));
                sendBroadcast(mediaScanIntent);
                PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(MApplication.imgPath);
                photoList.add(info);
            }
        } else if (requestCode == 10004) {
            // Album result: compression runs on a new thread, and the grid changes only on the
            // main thread through mHandler. Message 0 first cuts the grid down to a lone add tile,
            // and message 1 later fills it with the compressed photos. tempSelectBitmap2 is
            // overwritten only when the selection is non-empty.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ImageItem> imageItems = PhotoSelectorJJStActivity.selected;
                    if (null != imageItems && imageItems.size() > 0) {
                        UiConfig.getInstance().tempSelectBitmap2.clear();
                        UiConfig.getInstance().tempSelectBitmap2.addAll(imageItems);
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(0));
                    List<RecommendEditPhotoGridViewEntity> lst = new ArrayList<>();
                    for (ImageItem imageItem : imageItems) {
                        String path = mImageUtil.compress(imageItem.getImagePath(), true);
                        RecommendEditPhotoGridViewEntity entity = new RecommendEditPhotoGridViewEntity();
                        entity.setType(1);
                        entity.setPhotoType(1);
                        entity.setUrl(path);
                        lst.add(entity);
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(1, lst));
                }
            }).start();
        } else if (requestCode == 10005) {
            if (data == null)
                return;
            // A non-empty reminder list replaces the current one and an empty or missing list
            // clears it; a result with no extras leaves the reminders as they were.
            Bundle extras = data.getExtras();
            if (extras != null) {
                ArrayList<RemindContactEntity> resultList = (ArrayList<RemindContactEntity>) extras.getSerializable(getString(R.string.key_choose_remend));
                if (null != resultList && resultList.size() > 0) {
                    mRemindGridViewAdapter.clear();
                    mRemindGridViewAdapter.add(resultList);
                } else {
                    mRemindGridViewAdapter.clear();
                }
            }
        } else if (requestCode == 10006) {
            if (data == null)
                return;
            // Only the displayed address changes; province, city, area and coordinates stay as
            // they were.
            txt_address.setText(data.getStringExtra(getString(R.string.key_location_address)));
        } else if (requestCode == 10007) {
            if (data == null)
                return;
            // Preview result: photoList is pruned from the end backwards, so a removal never
            // shifts an entry that is still to be checked. The grid becomes the add tile with the
            // kept photos placed above it; an empty or missing list clears both.
            ArrayList<String> imageList = (ArrayList<String>) data.getSerializableExtra("ImageList");
            if ((imageList != null) && (imageList.size() > 0)) {
                List<RecommendEditPhotoGridViewEntity> lst = new ArrayList<>();
                for (String str : imageList) {
                    RecommendEditPhotoGridViewEntity photoEntity = new RecommendEditPhotoGridViewEntity();
                    photoEntity.setType(1);
                    photoEntity.setUrl(str);
                    lst.add(photoEntity);
                }
                for (int k = this.photoList.size() - 1; k >= 0; k--) {
                    if (!imageList.contains(this.photoList.get(k).getPhotoPath()))
                        this.photoList.remove(k);
                }
                this.mGridViewAdapter.clear();
                setGridViewAdd("");
                this.mGridViewAdapter.addToTopList(lst);
            } else {
                this.photoList.clear();
                this.mGridViewAdapter.clear();
                setGridViewAdd("");
            }
        }
    }

    /**
     * Main-thread handler for grid rebuilds. Message 0 cuts the grid down to a lone add tile.
     * Message 1 puts the given photos at the top, appends the tile, and drops the last entry when
     * there are ten or more photos: ten photos plus the tile make 11 entries and the tile is
     * removed. An empty or null list in message 1 leaves the grid unchanged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mGridViewAdapter.clear();
                setGridViewAdd("");
            } else if (msg.what == 1) {
                List<RecommendEditPhotoGridViewEntity> list = (List<RecommendEditPhotoGridViewEntity>) msg.obj;
                if (list != null && list.size() > 0) {
                    mGridViewAdapter.getList().clear();
                    mGridViewAdapter.addToTopList(list);
                    setGridViewAdd("");
                    if (mGridViewAdapter.getList().size() - 1 >= 10)
                        mGridViewAdapter.remove(mGridViewAdapter.getList().size() - 1);
                }
            }
        }
    };

    /**
     * 拍照或者相册回调接口
     */
    public class PhotoListence implements PhotoFragment.PhotoListenceCallBack {
        /**
         * Refuses once the grid size minus one reaches 10. Otherwise it opens the camera directly,
         * or asks for the CAMERA permission, whose grant returns through onPermissionsGranted.
         */
        @Override
        public void onCamera() {
            if ((mGridViewAdapter.getList().size() - 1) >= 10) {
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.error_choose_photo_max));
                return;
            }
            if (EasyPermissions.hasPermissions(RecommendEditActivity.this, Manifest.permission.CAMERA)) {
                goCamera();
            } else {
                EasyPermissions.requestPermissions(RecommendEditActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
            }
        }


        @Override
        public void onPhoto() {
            // Opens the gallery for up to ten picks without its own camera, preselecting photoList
            // so earlier picks stay ticked; results go to mOnHanlderResultCallback.
            FunctionConfig functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(false)
                    .setEnablePreview(true)
                    .setMutiSelectMaxSize(10)
                    .setSelected((Collection) photoList)
                    .build();
            GalleryFinal.openGalleryMuti(1001, functionConfig, mOnHanlderResultCallback);

        }
    }

    /**
     * Gallery result: photoList becomes the new selection and the grid is rebuilt through message
     * 1. A null list changes nothing, and an empty list empties photoList while mHandler leaves
     * the grid as it was.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean selectSource) {
            if (resultList != null) {
                photoList.clear();
                photoList.addAll(resultList);
                List<RecommendEditPhotoGridViewEntity> lst = new ArrayList<>();
                for (PhotoInfo info : resultList) {
                    String path = info.getPhotoPath();
                    RecommendEditPhotoGridViewEntity entity = new RecommendEditPhotoGridViewEntity();
                    entity.setType(1);
                    entity.setPhotoType(1);
                    entity.setUrl(path);
                    lst.add(entity);
                }
                mHandler.sendMessage(mHandler.obtainMessage(1, lst));
            }
        }

        @Override
        public void onHanlderFailure(int i, String error) {
            // Shows the gallery's error text and leaves both the grid and photoList untouched.
            ToastUtil.showSingletonToast(error);
        }
    };

    /**
     * Grid position of the photo being uploaded; toSubmit sets it to 0, only complete moves it
     * forward, and every failure resets it.
     */
    private int currentLoadingIndex = 0;

    /**
     * 七牛上传回调接口
     */
    public class onUnLoadFile implements QiNiuUnLoadFileUtil.UploadListener {
        @Override
        public void serverError() {
            // serverError, noToken, error and cancel all reset the run the same way a failed token
            // request does, each with its own toast.
            mUnLoadImgs.clear();
            isOnLoadData = false;
            currentLoadingIndex = 0;
            closeLoadDialog();
            ToastUtil.showSingletonToast(mContext, "服务器错误...");
        }

        @Override
        public void noToken() {
            mUnLoadImgs.clear();
            isOnLoadData = false;
            currentLoadingIndex = 0;
            closeLoadDialog();
            ToastUtil.showSingletonToast(mContext, "没有Token...");
        }

        @Override
        public void complete(File file, String key) {
            // Records the key unless it is already present, then either starts the next photo or,
            // after the last one, posts the form.
            if ((mUnLoadImgs != null) && (!mUnLoadImgs.contains(key)))
                mUnLoadImgs.add(key);
            // The last index is size - 2 when the grid ends with the tile. With three photos plus
            // the tile (size 4), indexes 0 and 1 advance, and index 2 equals size - 2. Then three
            // keys match size - 1 = 3, so submitData runs.
            if (mGridViewAdapter.getList().get(mGridViewAdapter.getList().size() - 1).getType() == 0) {
                if (currentLoadingIndex == mGridViewAdapter.getList().size() - 2) {
                    if (mUnLoadImgs.size() == mGridViewAdapter.getList().size() - 1) {
                        closeLoadDialog();
                        submitData();
                    }
                } else {
                    currentLoadingIndex++;
                    // The progress count is the number already finished, so "1/3" shows while the
                    // second photo uploads.
                    showLoadDialog(RecommendEditActivity.this, "正在上传图片...(" + currentLoadingIndex + "/" + (mGridViewAdapter.getList().size() - 1) + ")");
                    onSingleLoadImage(mGridViewAdapter.getList().get(currentLoadingIndex));
                }
            } else {
                // With no tile, as after ten photos, the last index is size - 1 and all size keys
                // must be in before the form is posted.
                if (currentLoadingIndex == mGridViewAdapter.getList().size() - 1) {
                    if (mUnLoadImgs.size() != mGridViewAdapter.getList().size())
                        return;
                    closeLoadDialog();
                    submitData();
                    return;
                }
                currentLoadingIndex++;
                showLoadDialog(RecommendEditActivity.this, "正在上传图片...(" + currentLoadingIndex + "/" + mGridViewAdapter.getList().size() + ")");
                onSingleLoadImage(mGridViewAdapter.getList().get(currentLoadingIndex));
            }
        }

        @Override
        public void error() {
            mUnLoadImgs.clear();
            isOnLoadData = false;
            currentLoadingIndex = 0;
            closeLoadDialog();
            ToastUtil.showSingletonToast(mContext, "图片上传失败...");
        }

        @Override
        public void cancel() {
            mUnLoadImgs.clear();
            isOnLoadData = false;
            currentLoadingIndex = 0;
            closeLoadDialog();
            ToastUtil.showSingletonToast(mContext, "取消图片上传...");
        }
    }

    /**
     * Starts the camera on any message; onPermissionsGranted posts one 200 ms after a grant.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            goCamera();
        }
    };

    /**
     * 跳转相机
     */
    private void goCamera() {
        MApplication.imgPath = FileUtil.getImgPath();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String processName = DeviceUtils.getAppProcessName(this);
            fileUri = FileProvider.getUriForFile(this, processName + ".fileprovider", new File(MApplication.imgPath));
        } else {
            fileUri = Uri.fromFile(new File(MApplication.imgPath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, 10003);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any grant starts the camera, since the camera is the only permission this activity
        // requests.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast; the camera is not opened.
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }
}
