/*
 * Shows one shop recommendation. It reads the recommendation id and the opening list type from the
 * intent, fetches the details from the remote service each time the screen starts, and fills a
 * list header with a static map image, address, description, photos, reminded people and review
 * status; nearby buildings form the list rows. The list type passed in by the caller decides the
 * title, which widgets show and which rows react to taps. Taps open the photo viewer, a location
 * screen, the reminder list or an address dialog. The approval listener checks with the service
 * whether the recommendation may be adopted or rejected, then opens the matching follow-up screen
 * using the entity kept from the last load.
 */
package com.belrario.jjsshop.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.approval.activity.ExpandReportActivity;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.base.activity.AppBaseFragmentActivity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.adapter.RecommendDetailsNearbyHousesAdapter;
import com.belrario.jjsshop.adapter.RecommendDetailsPhotoGridViewAdapter;
import com.belrario.jjsshop.adapter.RemindDetailsGridViewAdapter;
import com.belrario.jjsshop.config.AppNetTask;
import com.belrario.jjsshop.config.MApplication;
import com.belrario.jjsshop.config.OSAppNetConfig;
import com.belrario.jjsshop.entity.RecommendDetailsEntity;
import com.belrario.jjsshop.fragment.MyRecommendFragment;
import com.belrario.jjsshop.fragment.MyRemindFragment;
import com.belrario.jjsshop.fragment.RecommendApprovalFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.belrario.widget.RoundedImageView;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐门店-推荐详情
 */

public class RecommendShopDetailsActivity extends AppBaseFragmentActivity {

    private TextView topTitle;

    private ListView nearby_houses_listview;    //附近楼盘信息列表
    /**
     * Header view inflated in findViews; most widget fields below are looked up inside it rather
     * than in the activity layout.
     */
    private View view_ListHeand;

    private ImageView img_baidumap;     //百度地图缩略截图
    private TextView txt_address;       //地址
    private TextView txt_describe;      //推荐描述
    private TextView txt_time;          //推荐时间
    private TextView txt_label_describe;     //描述标签

    private MyGridView gridview_photo, gridview_remind_list;
    /**
     * In reminded-user mode llayout_remind opens the reminder list; in own-recommendation mode
     * both rlayout_remind and rlayout_remind2 do.
     */
    private RelativeLayout llayout_address, llayout_remind,rlayout_remind,rlayout_remind2;      //跳转百度地图，跳转提醒界面
    private LinearLayout llayout_approval_status, my_llayout_remind;    //审核状态消息展示界面，提醒人消息展示界面(提醒人界面不可见)
    private TextView txt_label_approval_status, txt_approval_status;            //审核状态描述
    private RoundedImageView img_remind_pic;       //提醒人头像

    private RecommendDetailsPhotoGridViewAdapter mGridViewAdapter;
    private RemindDetailsGridViewAdapter mRemindGridViewAdapter;
    private RecommendDetailsNearbyHousesAdapter mNearbyHousesAdapter;

    /**
     * Read from the intent extras; sent as "id" when loading details and as "recommendId" when
     * checking approval, and forwarded to the follow-up screens.
     */
    private String recommendId;
    /**
     * Holds the class name of the list fragment that opened this screen; it is compared with the
     * MyRemindFragment and MyRecommendFragment class names, and a value matching neither leaves
     * the mode-specific setup undone.
     */
    private String fragmentType;
    /**
     * Set from shopY (latitude) and shopX (longitude) on each successful load, so they stay 0.0
     * until the first response arrives.
     */
    private double latitude, longitude;    //经纬度
    /**
     * Kept in step with the reminder grid so onLookRemind can pass the same people to the reminder
     * screen.
     */
    private ArrayList<RecommendDetailsEntity.ReminderListBean> mRemindList;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_recommend_shop_details;
    }

    @Override
    protected void findViews() {
        // Inflated with no parent because it is attached later as the list's header, not added to
        // the activity layout.
        view_ListHeand = View.inflate(mContext, R.layout.view_shop_details_heand, null);
        topTitle = (TextView) findViewById(R.id.topTitle);

        nearby_houses_listview = (ListView) findViewById(R.id.os_recommend_details_lview_nearby_houses_listview);

        img_baidumap = (ImageView) view_ListHeand.findViewById(R.id.recommend_details_img_baidumap);
        txt_address = (TextView) view_ListHeand.findViewById(R.id.recommend_details_txt_address);
        txt_time = (TextView) view_ListHeand.findViewById(R.id.os_recommend_details_txt_time);
        txt_describe = (TextView) view_ListHeand.findViewById(R.id.recommend_details_txt_describe);
        gridview_photo = (MyGridView) view_ListHeand.findViewById(R.id.recommend_details_gridview_photo);
        gridview_remind_list = (MyGridView) view_ListHeand.findViewById(R.id.recommend_details_gridview_remind_list);

        llayout_address = (RelativeLayout) view_ListHeand.findViewById(R.id.recommend_details_llayout_address);
        llayout_approval_status = (LinearLayout) view_ListHeand.findViewById(R.id.recommend_details_llayout_approval_status);
        txt_approval_status = (TextView) view_ListHeand.findViewById(R.id.recommend_details_txt_approval_status);
        llayout_remind = (RelativeLayout) view_ListHeand.findViewById(R.id.recommend_details_llayout_remind);

        txt_label_approval_status = (TextView) view_ListHeand.findViewById(R.id.recommend_details_txt_label_approval_status);

        img_remind_pic = (RoundedImageView) view_ListHeand.findViewById(R.id.os_recommend_details_img_remind_pic);
        txt_label_describe = (TextView) view_ListHeand.findViewById(R.id.os_recommend_details_txt_label_describe);

        my_llayout_remind = (LinearLayout)view_ListHeand.findViewById(R.id.recommend_details_my_llayout_remind);
        rlayout_remind = (RelativeLayout)view_ListHeand.findViewById(R.id.recommend_details_rlayout_remind);
        rlayout_remind2 = (RelativeLayout)view_ListHeand.findViewById(R.id.recommend_edit_llayout_remind);

        // The header is added here, before init sets the adapter, because ListView on older
        // Android versions rejects headers added after setAdapter; the whole header then scrolls
        // together with the nearby-building rows.
        nearby_houses_listview.addHeaderView(view_ListHeand);

        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
    }

    @Override
    protected void initGetData() {
        // When the intent carries no extras, recommendId and fragmentType stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recommendId = bundle.getString(getString(R.string.key_recommend_details_recommendId));
            fragmentType = bundle.getString(getString(R.string.key_recommend_details_fragmentType));
        }
    }

    @Override
    protected void init() {
        mRemindList = new ArrayList<>();
        // Reads fragmentType, so it relies on initGetData having already filled it; the two modes
        // toggle my_llayout_remind and img_remind_pic in opposite directions.
        if (fragmentType.equals(MyRemindFragment.class.getName())) {
            topTitle.setText(getString(R.string.os_txt_title_recommend_details_remind));
            my_llayout_remind.setVisibility(View.GONE);
            img_remind_pic.setVisibility(View.VISIBLE);
        } else if (fragmentType.equals(MyRecommendFragment.class.getName())) {
            topTitle.setText(getString(R.string.os_txt_title_recommend_details_my));
            my_llayout_remind.setVisibility(View.VISIBLE);
            img_remind_pic.setVisibility(View.GONE);
        }
        mGridViewAdapter = new RecommendDetailsPhotoGridViewAdapter(mContext);
        gridview_photo.setAdapter(mGridViewAdapter);

        mRemindGridViewAdapter = new RemindDetailsGridViewAdapter(mContext);
        gridview_remind_list.setAdapter(mRemindGridViewAdapter);

        mNearbyHousesAdapter = new RecommendDetailsNearbyHousesAdapter(mContext);
        nearby_houses_listview.setAdapter(mNearbyHousesAdapter);

        // The right title button comes from another module's resources and opens the shared popup
        // menu with no extra items.
        ImageView more = (ImageView) findViewById(com.netease.nim.demo.R.id.rightBtn);
        more.setImageResource(com.netease.nim.demo.R.mipmap.basic_more_icon);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                CommPopWindow.newInstance().showPopupWindow(RecommendShopDetailsActivity.this, v, null, null);
            }
        });
    }

    @Override
    protected void onStart() {
        // onStart runs each time the activity comes back to the foreground, so the details are
        // fetched again, for example after returning from the reject screen; the loading dialog is
        // closed here when offline, otherwise in the request callbacks.
        showLoadDialog(mContext, getString(R.string.be_being_load_data));
        if (NetworkUtil.isNetAvailable(mContext)) {
            loadData();
        } else {
            closeLoadDialog();
            ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
        }
        super.onStart();
    }

    @Override
    protected void widgetListener() {
        llayout_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Shows the full concatenated address as the dialog title.
                showDialog(txt_address.getText().toString());
            }
        });
        // Only the reminder rows belonging to the current mode receive listeners; in any other
        // mode none of them react.
        if (fragmentType.equals(MyRemindFragment.class.getName())) {
            llayout_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    onLookRemind();
                }
            });
        } else if (fragmentType.equals(MyRecommendFragment.class.getName())) {
            rlayout_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    onLookRemind();
                }
            });
            rlayout_remind2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    onLookRemind();
                }
            });

        }
        gridview_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Collects every photo URL so the viewer can page through all of them; with three
                // photos and a tap on the second, the viewer gets a list of three URLs and
                // currentIndex 1.
                ArrayList<String> list = new ArrayList<String>();
                if (mGridViewAdapter.getList() != null && mGridViewAdapter.getList().size() > 0) {
                    for (RecommendDetailsEntity.PicListBean bean : mGridViewAdapter.getList()) {
                        list.add(bean.getUrl());
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("ImageList", list);
                bundle.putString(getString(R.string.key_type), RecommendShopDetailsActivity.class.getName());
                bundle.putInt("currentIndex", position);//当前显示图片的下标
                IntentUtil.gotoActivity(mContext, ImagesActivity.class, bundle);
            }
        });
        img_baidumap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Bundle bundle = new Bundle();
                // Before the first successful load these are 0.0, so the location screen receives
                // zero coordinates.
                bundle.putDouble(getString(R.string.key_location_longitude), longitude);
                bundle.putDouble(getString(R.string.key_location_latitude), latitude);
                bundle.putString(getString(R.string.key_type), RecommendShopDetailsActivity.class.getName());
                IntentUtil.gotoActivity(mContext, BaiDuLocationActivity.class, bundle);
            }
        });
    }

    /**
     * Passes the reminder list and this class name as the type so the reminder screen can tell
     * where it was opened from.
     */
    private void onLookRemind() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(getString(R.string.key_choose_remend_list), mRemindList);
        bundle.putString(getString(R.string.key_recommend_details_fragmentType), RecommendShopDetailsActivity.class.getName());
        IntentUtil.gotoActivity(mContext, RemindWhoLookActivity.class, bundle);
    }

    /**
     * Last parsed detail response; onToIsExpand reads its location, address and photos, so
     * adoption relies on a load having succeeded first.
     */
    RecommendDetailsEntity entity = null;

    private void loadData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The employee number comes from the application config and the id from the intent;
        // AppNetTask.getMap wraps these parameters for service code 50005.
        hashMap.put("empNumber", OSAppNetConfig.getInspectWorkId(MApplication.getInstance().mApplication));
        hashMap.put("id", recommendId);
        String url = OSAppNetConfig.getHost(this) + "/aicp/mainremote";
        final Map<String, String> map = AppNetTask.getMap("50005", hashMap);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.KP.getValue(), "50005", UrlSuffixConstant.KP_VERSION, map, new JJSOAFastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // A null parse result leaves the screen untouched and shows no message.
                    entity = RequestUtil.dateJson(response.getData(), RecommendDetailsEntity.class);
                    if (entity != null) {
                        latitude = entity.getShopY();
                        longitude = entity.getShopX();
                        // shopX is passed as longitude and shopY as latitude, matching the fields
                        // set just above.
                        setStaticBaiduMap(entity.getShopX(), entity.getShopY());
                        // The four address parts are joined with no separator.
                        txt_address.setText(entity.getProvince() + entity.getCity() + entity.getArea() + entity.getAddr());
                        txt_describe.setText(entity.getShopAnalysis());
                        txt_time.setText(entity.getCreateTime());
                        // A head picture path without an http or https scheme is treated as
                        // relative and prefixed with the image host.
                        if (URLUtil.isHttpUrl(entity.getoHeadPic()) || URLUtil.isHttpsUrl(entity.getoHeadPic())) {
                            ImageLoader.getInstance().displayImage(entity.getoHeadPic(), img_remind_pic);
                        } else {
                            ImageLoader.getInstance().displayImage("https://img.example/" + entity.getoHeadPic(), img_remind_pic);
                        }
                        // Integer.parseInt requires the status to be a decimal integer string; a
                        // value outside 0 to 3 leaves quascope empty, so the title ends with "-"
                        // and the status label is blank.
                        int acceptStatus = Integer.parseInt(entity.getAcceptStatus());
                        String quascope = "";
                        switch (acceptStatus) {
                            case 0:
                                quascope = getString(R.string.os_txt_recommend_details_status_stay_dispose);
                                break;
                            case 1:
                                quascope = getString(R.string.os_txt_recommend_details_status_adopt);
                                break;
                            case 2:
                                quascope = getString(R.string.os_txt_recommend_details_status_no_adopt);
                                break;
                            case 3:
                                quascope = getString(R.string.os_txt_dispose_being_processed);
                                break;
                        }
                        txt_time.setText(entity.getCreateTime());
                        // In reminded-user mode the label names the recommender's department and
                        // name followed by "@我"; the approval panel shows only for statuses 1 and
                        // 2, status 0 hides it, and status 3 leaves its visibility as it was.
                        if (fragmentType.equals(MyRemindFragment.class.getName())) {
                            txt_label_describe.setText(entity.getODeptName() + entity.getOName() + "@我");
                            topTitle.setText(getString(R.string.os_txt_title_recommend_details_remind) + "-" + quascope);
                            // moreType becomes 2 only for status 0; statuses 1, 2 and 3 set it to
                            // 1.
                            if (acceptStatus == 1 || acceptStatus == 2) {
                                moreType = 1;
                                llayout_approval_status.setVisibility(View.VISIBLE);
                            } else if (acceptStatus == 0) {
                                moreType = 2;
                                llayout_approval_status.setVisibility(View.GONE);
                            } else if (acceptStatus == 3) {
                                moreType = 1;
                            }
                        } else if (fragmentType.equals(MyRecommendFragment.class.getName())) {
                            txt_label_describe.setText("描述");
                            topTitle.setText(getString(R.string.os_txt_title_recommend_details_my) + "-" + quascope);
                            // In own-recommendation mode the approval panel shows only for
                            // statuses 1 and 2 and is hidden for all other values.
                            if (acceptStatus == 1 || acceptStatus == 2) {
                                llayout_approval_status.setVisibility(View.VISIBLE);
                            } else {
                                llayout_approval_status.setVisibility(View.GONE);
                            }
                        }

                        // The status label and the reason are filled in every mode, even while
                        // their panel is hidden.
                        txt_label_approval_status.setText(quascope);
                        txt_approval_status.setText(entity.getReason());

                        List<RecommendDetailsEntity.PicListBean> picList = entity.getPicList();
                        // An empty or missing list skips the update, so photos from an earlier
                        // load stay visible; the same rule holds for reminders and nearby
                        // buildings below.
                        if (picList != null && picList.size() > 0) {
                            mGridViewAdapter.clear();
                            mGridViewAdapter.add(picList);
                        }
                        List<RecommendDetailsEntity.ReminderListBean> reminderList = entity.getReminderList();
                        if (reminderList != null && reminderList.size() > 0) {
                            // mRemindList is refilled together with the reminder grid so both
                            // always hold the same people after a load.
                            mRemindList.clear();
                            mRemindList.addAll(reminderList);
                            mRemindGridViewAdapter.clear();
                            mRemindGridViewAdapter.add(reminderList);
                        }
                        List<RecommendDetailsEntity.BuildinglistBean> buildinglist = entity.getBuildinglist();
                        if (buildinglist != null && buildinglist.size() > 0) {
                            mNearbyHousesAdapter.clear();
                            mNearbyHousesAdapter.add(buildinglist);
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                RecommendShopDetailsActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToast(mContext, getResources().getString(com.belrario.approval.R.string.str_loadDataFail));
            }
        });
    }

    //显示静态百度地图
    private void setStaticBaiduMap(double longitude, double latitude) {
        // Builds a static map image request: a 400 by 200 image at zoom 18 and scale 2 with one
        // marker at the shop.
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://api.map.baidu.com/staticimage");
        // The service expects longitude first, then latitude, in both center and markers.
        buffer = buffer.append("?center=").append(longitude).append(",").append(latitude);
        buffer = buffer.append("&width=").append(400);
        buffer = buffer.append("&height=").append(200);
        buffer = buffer.append("&zoom=").append(18);
        buffer = buffer.append("&markers=").append(longitude).append(",").append(latitude);
        buffer = buffer.append("&scale=").append(2);
        // The marker style points to a custom pin icon; the trailing numbers are passed through to
        // the map service as they stand.
        buffer = buffer.append("&markerStyles=-1,").append("https://static.example/kp_resource/images/icon_weizhi@2x.png").append(",-1,23,25");
        ImageLoader.getInstance().displayImage(buffer.toString(), img_baidumap);
    }

    private void showDialog(String message) {
        // The message area is switched off and given an empty string, so only the title carries
        // text; the OK button only records the click.
        IOSAlertDialog iosAlertDialog = new IOSAlertDialog(mContext);
        iosAlertDialog.setShowMsg(false);
        iosAlertDialog.builder()
                .setTitle(message)
                .setMsg("")
                .setPositiveButton(getString(R.string.dialog_txt_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                }).show();
    }

    //采纳推荐事件
    public class MyOnApprovalListener implements RecommendApprovalFragment.OnWidgetListenerCallBack {
        public MyOnApprovalListener() {
            super();
        }

        /**
         * Callback handed to RecommendApprovalFragment; adopting calls onToIsExpand with 0 and
         * rejecting with 1, each only when the network is available, otherwise a network-closed
         * toast is shown.
         */
        @Override
        public void onApproval() {
            if (NetworkUtil.isNetAvailable(mContext)) {
                onToIsExpand(0);
            } else {
                ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));

            }
        }

        @Override
        public void onNoAdopt() {
            if (NetworkUtil.isNetAvailable(mContext)) {
                onToIsExpand(1);
            } else {
                ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
            }
        }
    }

    private int moreType = 1;

    //0 采纳，1 不采纳
    private void onToIsExpand(final int type) {
        // The loading dialog stays up until one of the callbacks below closes it.
        showLoadDialog(mContext, "正在检验...");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("empNumber", OSAppNetConfig.getInspectWorkId(MApplication.getInstance().mApplication));
        hashMap.put("recommendId", recommendId);
        String url = OSAppNetConfig.getHost(this) + "/aicp/mainremote";
        // Service code 50019 checks whether the recommendation may still be acted on before any
        // follow-up screen opens.
        final Map<String, String> map = AppNetTask.getMap("50019", hashMap);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.KP.getValue(), "50019", UrlSuffixConstant.KP_VERSION, map, new JJSOAFastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    if (type == 0) {//采纳
                        // The response's "data" field decides the outcome: "0" allows the action,
                        // "1" shows the server's message, and any other value does nothing.
                        String data = RequestUtil.dataJson(response.getData()).getString("data");
                        if ("0".equals(data)) {
                            Bundle bundle = new Bundle();
                            // Hands the shop's coordinates, address parts, description and id to
                            // the report screen so it starts pre-filled.
                            bundle.putDouble(getString(R.string.key_location_latitude), entity.getShopY());
                            bundle.putDouble(getString(R.string.key_location_longitude), entity.getShopX());
                            bundle.putString(getString(R.string.key_location_province), entity.getProvince());
                            bundle.putString(getString(R.string.key_location_city), entity.getCity());
                            bundle.putString(getString(R.string.key_location_area), entity.getArea());
                            bundle.putString(getString(R.string.key_location_address), entity.getAddr());
                            bundle.putString(getString(R.string.key_describe), entity.getShopAnalysis());
                            bundle.putString(getString(R.string.key_recommend_details_recommendId), recommendId);
                            StringBuffer stringBuffer = new StringBuffer();
                            // Joins photo URLs with commas and no trailing comma: for URLs a, b
                            // and c, the comma is added after index 0 and 1 only, giving "a,b,c";
                            // with no photos the string is empty.
                            int j = 0;
                            if (entity.getPicList() != null && entity.getPicList().size() > 0) {
                                for (RecommendDetailsEntity.PicListBean item : entity.getPicList()) {
                                    stringBuffer.append(item.getUrl());
                                    if (j < entity.getPicList().size() - 1) {
                                        stringBuffer.append(",");
                                    }
                                    j++;
                                }
                            }
                            bundle.putString(getString(R.string.key_img_url), stringBuffer.toString());
                            IntentUtil.gotoActivity(mContext, ExpandReportActivity.class, bundle);
                        } else if ("1".equals(data)) {
                            ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                        }
                    } else if (type == 1) {//不采纳
                        String data = RequestUtil.dataJson(response.getData()).getString("data");
                        if ("0".equals(data)) {
                            Bundle bundle = new Bundle();
                            bundle.putString(getString(R.string.key_recommend_details_recommendId), recommendId);
                            // Started for a result with request code 10008; on return, onStart
                            // fetches the details again.
                            IntentUtil.gotoActivityForResult(mContext, NoAdoptActivity.class, bundle, 10008);
                        } else if ("1".equals(data)) {
                            ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                        }
                    }
                } else {
                    // A failed response shows the server's error message for both adopt and
                    // reject.
                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(mContext, getResources().getString(com.belrario.approval.R.string.str_loadDataFail));
            }
        });
    }
}
