/*
 * Shows one shop's cameras in a two-column grid and opens a video player for a tapped camera.
 * onCreate reads the shop number and name from the intent, builds the list, then loadData fetches
 * the device list into shopDataBean and hands it to the adapter. Item taps either toggle a
 * camera's follow state through addCameraAttention or cancelCameraAttention, or start playback.
 * Playback goes straight to the old player or, in the new mode, first asks the server which shop
 * is under inspection through loadData2. Every later step reads shopDataBean, so it depends on
 * loadData having succeeded.
 */
package com.taldaza.vedioinspect.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.taldaza.vedioinspect.Api;
import com.taldaza.vedioinspect.bean.CameraAttentionBean;
import com.taldaza.vedioinspect.bean.CurrShopInfoEntity;
import com.taldaza.vedioinspect.bean.DeviceBean;
import com.taldaza.vedioinspect.bean.ShopDataBean;
import com.taldaza.vedioinspect.ui.adapter.ShopDeviceListAdapter;
import com.taldaza.videoinspect.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频看店-门店设备列表
 */
public class ShopDeviceListActivity extends BaseActivity implements View.OnClickListener, ShopDeviceListAdapter.OnItemClickListener {
    private ImageView mLeftBtn;
    private TextView mTopTitle,mRightTextView;
    private RecyclerView mDeviceRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    ShopDeviceListAdapter adapter;
    /**
     * Null until loadData gets a successful response; item taps, follow toggles and player
     * launches all index into its device list by adapter position.
     */
    private ShopDataBean shopDataBean;
    /**
     * Shop key from the intent; loadData sends it in the list request and refuses to request
     * anything when it is empty.
     */
    private String shopNumber;
    /**
     * Used only for the title bar, shown as an empty string when the extra is missing.
     */
    private String shopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_device_list_video_inspect);
        // The extras are read before initView because initView puts shopName in the title.
        shopNumber = getIntent().getStringExtra("shopNumber");
        shopName = getIntent().getStringExtra("shopName");
        // initView must run before loadData, because loadData's callback writes into the adapter
        // created there.
        initView();
        loadData();
        //设置状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).
                fitsSystemWindows(true).
                statusBarColor(R.color.white).
                init();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mDeviceRecyclerView = (RecyclerView) findViewById(R.id.device_RecyclerView);
        //设置布局管理器
        mGridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mDeviceRecyclerView.setLayoutManager(mGridLayoutManager);
        mDeviceRecyclerView.setHasFixedSize(true);
        //设置Item增加、移除动画
        mDeviceRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty and is filled later through updateData, so the grid is blank
        // until the list request returns.
        adapter = new ShopDeviceListAdapter(this,new ArrayList<>());
        mDeviceRecyclerView.setAdapter(adapter);
        mLeftBtn.setOnClickListener(this);
        mTopTitle.setText(shopName !=null? shopName:"");
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click is passed to the statistics agent before it is handled, including clicks
        // this method then ignores.
        DSAgent.onClickView(v);
        // Only the back button is handled here; item taps arrive through onItemClick.
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap on the follow icon inside a cell toggles that camera's follow state instead of
        // playing it.
        if(view.getId() == R.id.img_focus){
            //点击关注
            DeviceBean deviceBean = shopDataBean.getDevice().get(position);
            // A dataValue of 1 marks a followed camera, so that tap cancels the follow; any other
            // value, such as 2, makes the tap add one.
            if(deviceBean.getDataValue() == 1){
                //取消关注
                cancelCameraAttention(deviceBean.getShopNumber(),deviceBean.getCameraId(),position);
            }else{
                //关注
                addCameraAttention(deviceBean.getShopNumber(),deviceBean.getCameraId(),position);
            }
        }else{
            // The stored is_mode defaults to 0 when unset, so the new path through loadData2 is
            // taken unless is_mode has been saved as exactly 1.
            if(AppPrefs.get(this).getInt("is_mode",0) != 1){
                //新模式
                loadData2(position,shopDataBean.getShopNumber());
            }else{
                //老模式
                //跳转老播放器
                Intent intent = new Intent(this, OldVideoPlayerActivity.class);
                // The old player gets only the tapped DeviceBean, not the shop name or the rest of
                // the device list.
                intent.putExtra("bean",  shopDataBean.getDevice().get(position));
                startActivity(intent);
            }

        }

    }
    /**
     * The shopNumber parameter hides the field of the same name; onItemClick passes
     * shopDataBean.getShopNumber(), which is the server's value and not the intent extra.
     */
    private void loadData2(int position,String shopNumber) {
        // Unlike the other requests, this one uses the HostManage base URL and sends no
        // parameters, so the reply cannot depend on the tapped camera.
        String url = HostManage.getBaseUrl(this) + "/aiShop/main/getCurrShopInfo";
        Map<String, String> params = new HashMap<String, String>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
                    @Override
                    public void onResponse(HttpRes httpRes) {
                        try {
                            // Each success branch that skips the confirmation dialog starts
                            // VideoPlayerActivity directly. A failed response only shows the error
                            // message and opens nothing.
                            if (httpRes.isSuccess()) {
                                if (!TextUtil.isEmptyContent(httpRes.getData())) {
                                    CurrShopInfoEntity currShopInfoEntity = JSON.parseObject(httpRes.getData(), CurrShopInfoEntity.class);
                                    // A missing entity or an empty deptNumber counts as no
                                    // inspection in progress and goes straight to the player.
                                    if (currShopInfoEntity != null && !TextUtils.isEmpty(currShopInfoEntity.getDeptNumber())) {
                                        // A different shop already under inspection always asks
                                        // for confirmation before playing.
                                        if (!currShopInfoEntity.getDeptNumber().equals(shopNumber)) {
                                            //不同店铺对应的不同提示
                                            BasicMyDialog dialog = new BasicMyDialog(ShopDeviceListActivity.this);
                                            // The dialog cannot be dismissed by touching outside
                                            // it, so the user has to answer it through its buttons
                                            // or the back key setting.
                                            dialog.setCancelable(false);
                                            dialog.setEanbleBackKey(true);
                                            dialog.setMsg("是否开启新的巡店，原正在巡的巡店报告" + "将作废?");
                                            dialog.setCancelText("取消");
                                            dialog.setOkText("确定");
                                            dialog.setOkTextColor(Color.parseColor("#E03236"));
                                            dialog.setCancelTextColor(Color.parseColor("#000000"));
                                            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                                @Override
                                                public void onClick(int which, BasicMyDialog basicDialog) {
                                                    // The player starts only when the listener reports
                                                    // which equal to 1; any other button closes the
                                                    // dialog with nothing launched.
                                                    if (which == 1) {
                                                        //跳转新播放器-直接播放
                                                        Intent intent = new Intent(ShopDeviceListActivity.this, VideoPlayerActivity.class);
                                                        // The player gets the tapped device, the shop name
                                                        // taken from the server data, and the whole device
                                                        // list for this shop. The list is cast to
                                                        // Serializable so it can travel as an extra.
                                                        intent.putExtra("bean",  shopDataBean.getDevice().get(position));
                                                        intent.putExtra("branchName",shopDataBean.getShopName());
                                                        intent.putExtra("branchList", (Serializable) shopDataBean.getDevice());
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                            dialog.show();
                                        }else if(currShopInfoEntity.getDeptNumber().equals(shopNumber) && 2 != currShopInfoEntity.getRecordType()){
                                            //相同店铺的不同提示
                                            BasicMyDialog dialog = new BasicMyDialog(ShopDeviceListActivity.this);
                                            dialog.setCancelable(false);
                                            dialog.setEanbleBackKey(true);
                                            dialog.setMsg("是否开启新的巡店，原正在巡的巡店报告" + "将作废?");
                                            dialog.setCancelText("取消");
                                            dialog.setOkText("确定");
                                            dialog.setOkTextColor(Color.parseColor("#E03236"));
                                            dialog.setCancelTextColor(Color.parseColor("#000000"));
                                            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                                @Override
                                                public void onClick(int which, BasicMyDialog basicDialog) {
                                                    if (which == 1) {
                                                        //跳转新播放器-直接播放
                                                        Intent intent = new Intent(ShopDeviceListActivity.this, VideoPlayerActivity.class);
                                                        intent.putExtra("bean",  shopDataBean.getDevice().get(position));
                                                        intent.putExtra("branchName",shopDataBean.getShopName());
                                                        intent.putExtra("branchList", (Serializable) shopDataBean.getDevice());
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                            dialog.show();
                                        }else{
                                            //跳转新播放器-直接播放
                                            Intent intent = new Intent(ShopDeviceListActivity.this, VideoPlayerActivity.class);
                                            intent.putExtra("bean",  shopDataBean.getDevice().get(position));
                                            intent.putExtra("branchName",shopDataBean.getShopName());
                                            intent.putExtra("branchList", (Serializable) shopDataBean.getDevice());
                                            startActivity(intent);
                                        }
                                    } else {
                                        //跳转新播放器-直接播放
                                        Intent intent = new Intent(ShopDeviceListActivity.this, VideoPlayerActivity.class);
                                        intent.putExtra("bean",  shopDataBean.getDevice().get(position));
                                        intent.putExtra("branchName",shopDataBean.getShopName());
                                        intent.putExtra("branchList", (Serializable) shopDataBean.getDevice());
                                        startActivity(intent);
                                    }
                                } else {
                                    //跳转新播放器-直接播放
                                    Intent intent = new Intent(ShopDeviceListActivity.this, VideoPlayerActivity.class);
                                    intent.putExtra("bean",  shopDataBean.getDevice().get(position));
                                    intent.putExtra("branchName",shopDataBean.getShopName());
                                    intent.putExtra("branchList", (Serializable) shopDataBean.getDevice());
                                    startActivity(intent);
                                }
                            } else {
                                ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void _onError(String errorCode) {
                        ToastUtil.showSingletonToast(errorCode);
                    }
                }
        );
    }
    private void loadData() {
        // Returns before showLoadingDialog, so an empty shop number leaves the grid empty and
        // shows no spinner.
        if (TextUtils.isEmpty(shopNumber)) {
            ToastUtil.showSingletonToast("店铺id获取失败");
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject msgBean = new JSONObject();
        // The server expects one msgBody form field holding a JSON string with the worker and the
        // shop. The add and cancel calls build the same shape plus cameraId.
        msgBean.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        msgBean.put("shopNumber", shopNumber);
        params.put("msgBody", JSON.toJSONString(msgBean));
        String url = Api.getHost(this) + "/aicp/mainremote";
        // The three code strings pick the operation on the shared endpoint. Only the middle one
        // differs between the list request and the add and cancel calls.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50044", "1", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // The spinner is closed on both the response and the error callback, so it never
                // stays up after the request ends.
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // Replacing shopDataBean here also changes what later taps index into, so
                    // positions always refer to the latest list.
                    shopDataBean = JJSMobileOAApi.getNoteItem(httpRes.getData(), ShopDataBean.class);
                    if (shopDataBean != null) {
                        adapter.updateData(shopDataBean.getDevice());
                    } else {
                        // An unparseable body clears the grid, but shopDataBean stays null, so
                        // taps after this have no data to read.
                        adapter.updateData( new ArrayList<>());
                    }

                } else {
                    // A failure shows the error message if there is one, else the error code, and
                    // shows nothing when both are null.
                    if (httpRes.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    } else if (httpRes.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(httpRes.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });

    }
    /**
     * @param shopNo 门店编号
     * @param lampsId 摄像头id
     * @param position 取消关注的item点击的位置
     * */
    private void cancelCameraAttention(String shopNo, String lampsId,int position){
        // Shown with a label, unlike loadData's spinner, and closed in both callbacks below.
        showLoadDialog(this, "提交数据...");
        Map<String, String> params = new HashMap<>();
        JSONObject msgBody = new JSONObject();
        msgBody.put("workerId",UserPreferenceUtils.getInstance(this).getWorkerId() );
        msgBody.put("shopNumber",shopNo);
        msgBody.put("cameraId", lampsId);
        params.put("msgBody", JSON.toJSONString(msgBody));
        String url = Api.getHost(this)+  "/aicp/mainremote";
        // Same request layout as addCameraAttention, but with its own middle operation code.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50047", "1", params, new JJSOAFastJsonCallback(this, url, params){
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if(response.isSuccess()){
                    CameraAttentionBean cameraAttentionBean = JJSMobileOAApi.getNoteItem(response.getData(),CameraAttentionBean.class);
                    if(cameraAttentionBean != null){
                        // Only status 2 counts as un-followed. Any other status, or a null body,
                        // leaves the cell unchanged with no message.
                        if(cameraAttentionBean.getStatus() == 2){
                            // The DeviceBean inside shopDataBean is changed in place and the whole
                            // list is pushed to the adapter again. For example, a cell with
                            // dataValue 1 whose cancel returns status 2 becomes 2, so the next tap
                            // on its icon calls addCameraAttention.
                            DeviceBean deviceBean = shopDataBean.getDevice().get(position);
                            deviceBean.setDataValue(2);
                            adapter.updateData( shopDataBean.getDevice());
                        }
                    }
                }else{
                    // Error reporting follows the same message-then-code order as loadData.
                    if(response.getErrorMsg() !=null){
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }else if(response.getErrorCode() != null){
                        ToastUtil.showSingletonToast(response.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }
    /**
     * @param shopNo 门店编号
     * @param lampsId 摄像头id
     * @param position 关注的item点击的位置
     * */
    private void addCameraAttention(String shopNo, String lampsId,int position){
        showLoadDialog(this, "提交数据...");
        Map<String, String> params = new HashMap<>();
        JSONObject msgBody = new JSONObject();
        msgBody.put("workerId",UserPreferenceUtils.getInstance(this).getWorkerId() );
        msgBody.put("shopNumber",shopNo);
        msgBody.put("cameraId", lampsId);
        params.put("msgBody", JSON.toJSONString(msgBody));
        String url = Api.getHost(this) +  "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50046", "1", params, new JJSOAFastJsonCallback(this, url, params){
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if(response.isSuccess()){
                    CameraAttentionBean cameraAttentionBean = JJSMobileOAApi.getNoteItem(response.getData(),CameraAttentionBean.class);
                    if(cameraAttentionBean != null){
                        // Status 1 means the follow took effect. It sets dataValue to 1, the value
                        // onItemClick reads as followed, so the next tap on the icon cancels.
                        if(cameraAttentionBean.getStatus() == 1){
                            DeviceBean deviceBean = shopDataBean.getDevice().get(position);
                            deviceBean.setDataValue(1);
                            // The refresh reuses the same list object with the one changed entry,
                            // so every other cell keeps its state.
                            adapter.updateData(shopDataBean.getDevice());
                        }
                    }
                }else{
                    if(response.getErrorMsg() !=null){
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }else if(response.getErrorCode() != null){
                        ToastUtil.showSingletonToast(response.getErrorCode());
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                // On a network error the spinner is closed and a generic retry message is shown.
                // The cell's state is not touched.
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }


    @Override
    public void onEvent(String message) {
        // Only the exact message finishVideoList closes this screen; every other message delivered
        // here is ignored.
        if(message.equals("finishVideoList")){
            finish();
        }
    }

}
