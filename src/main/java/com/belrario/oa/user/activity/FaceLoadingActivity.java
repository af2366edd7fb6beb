/*
 * Shows two looping frame animations while it checks a face image against a worker number on the
 * server. If the check passes, it registers the phone's identifiers and its last known location as
 * a device for that worker. The caller passes workNo and imageTargetBytes as intent extras, and
 * onCreate starts both animations and the first request at once. The match callback either chains
 * into submitSystemApprove or ends the screen. Each path through the two callbacks sets RESULT_OK
 * with a boolean extra named result, so the caller must read that extra rather than the result
 * code.
 */
package com.belrario.oa.user.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FaceLoadingActivity extends BaseLocationFragmentActivity {
    private  ImageView  mImgLoading;
    /**
     * Declared as an ImageView and drives the second frame animation, not text.
     */
    private ImageView mTvLoading;
    /**
     * Kept so stopLeLoad can stop the animations; they are nulled after stopping, so a second call
     * does nothing.
     */
    private AnimationDrawable animationDrawable;
    private AnimationDrawable animationDrawable2;
    /**
     * workNo and imageTargetBytes come from the launching intent and are null if those extras are
     * absent; they are put into the request maps as they are.
     */
    private String workNo, imageTargetBytes, imageTargetBytes2;
    /**
     * Set only by onReceiveSuccess. If no fix with an address has arrived before the device
     * request, location is sent as the text null and both coordinates as 0.0.
     */
    private String locationStr;
    private double latitude, longitude;//坐标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_loading);
        workNo = getIntent().getStringExtra("workNo");
        imageTargetBytes = getIntent().getStringExtra("imageTargetBytes");
        mImgLoading = (ImageView) findViewById(R.id.img_loading);
        mTvLoading = (ImageView) findViewById(R.id.tv_loading);
        startLeAnim(mImgLoading);
        startLeAnim2(mTvLoading);
        // The request starts without waiting for a location fix, so the device step later reads
        // whatever the location fields hold at that moment.
        submitApprove();
        // 沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.trans)
                .init();
    }


    /**
     * 开始加载动画
     */
    private void startLeAnim(ImageView mImgLoading) {
        mImgLoading.setImageResource(R.drawable.ai_face_loading_animation_list);
        // getDrawable returns the resource just set, which must be an animation list or this cast
        // throws ClassCastException.
        animationDrawable = (AnimationDrawable) mImgLoading.getDrawable();
        animationDrawable.start();
    }

    private void startLeAnim2(ImageView mImgLoading) {
        mImgLoading.setImageResource(R.drawable.ai_face_loading_animation_list_2);
        animationDrawable2 = (AnimationDrawable) mImgLoading.getDrawable();
        animationDrawable2.start();
    }

    /**
     * 停止加载动画
     */
    public void stopLeLoad() {
        // Called from onDestroy; the null checks make it safe to repeat once the fields are
        // cleared.
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        if (animationDrawable2 != null) {
            animationDrawable2.stop();
            animationDrawable2 = null;
        }
    }

    private void submitApprove() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("workerNo", workNo);
        mMap.put("imageTargetBytes", imageTargetBytes);
        // The first step posts the worker number and face image, and the reply's data field
        // decides the outcome.
        String URL = HostManage.getBaseUrl(FaceLoadingActivity.this) + "/jjrplus/xfremote/match";
        NetworkTask.getInstance().OkHttpNoteApi(URL, mMap, new FastJsonCallback(FaceLoadingActivity.this, URL, mMap) {
            @Override
            public void _onError(String error) {
              /*记录设备人脸验证--未通过*/
                DSAgent.onEvent("A38489856", verEvent("设备认证失败(接口)", error));
                Intent intent = new Intent();
                intent.putExtra("result", false);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onResponse(HttpRes mRes) {
                if (mRes.isSuccess()) {
                    // Only the text true, in any letter case, counts as a match; any other data,
                    // including null, ends the screen with result false.
                    if ("true".equalsIgnoreCase(mRes.getData())) {
                        // On a match the screen stays open, and finish is left to the device
                        // request's callback.
                        submitSystemApprove();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("result", false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    /*记录设备人脸验证接口成功*/
                    Map<String, String> map = new HashMap<>();
                    map.put("workerNo", workNo);
                    // This event is logged whenever the call itself succeeded, whether or not the
                    // face matched.
                    DSAgent.onEvent("A67275008", verEvent("设备认证成功(接口)", ""));
                } else {
              /*记录设备人脸验证--未通过*/
                    DSAgent.onEvent("A38489856", verEvent("设备认证失败(接口)", mRes.getErrorMsg()));
                    // On a failed reply, the server's message is shown before the screen closes
                    // with result false.
                    ToastUtil.showSingletonToast(mRes.getErrorMsg());
                    Intent intent = new Intent();
                    intent.putExtra("result", false);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 组装人脸识别埋点事件内容
     * @param eventName 事件名称
     * @param error 附带信息
     */
    private String verEvent(String eventName, String error) {
        // valueMap is serialized first and stored as a string under eventValue, so the outer JSON
        // carries the worker number and message as an escaped JSON string, not as a nested object.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("eventName", eventName);
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("workerNo", workNo);
        valueMap.put("msg", error);
        eventMap.put("eventValue", JSON.toJSONString(valueMap));
        return JSON.toJSONString(eventMap);
    }

    private void submitSystemApprove() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("workerNo", workNo);
        // Prefixing an empty string turns a null from DeviceUtil into the text null, so every map
        // value is a non-null string.
        mMap.put("deviceOnly", "" + DeviceUtil.getImeiCode(this));
        mMap.put("mac", "" + DeviceUtil.getMacAddress(this));
        mMap.put("phoneType", "2");
        mMap.put("phoneBrand", "" + DeviceUtil.getClientBrand(this));
        mMap.put("phoneModel", "" + DeviceUtil.getClientModel(this));
        mMap.put("type", "5");//默认传5--关于设备相关，后台根据这个类型区分事件
        mMap.put("longitude", "" + longitude);
        mMap.put("latitude", "" + latitude);
        mMap.put("location", "" + locationStr);
        Log.e("系统认证请求参数", "==" + mMap);
        String URL = HostManage.getBaseUrl(FaceLoadingActivity.this) + "/device/mobile/api/submitPhoneDeviceAuth";
        NetworkTask.getInstance().OkHttpNoteApi(URL, mMap, new FastJsonCallback(FaceLoadingActivity.this, URL, mMap) {
            @Override
            public void _onError(String error) {
                Log.e("系统认证====", "失败" + error);
                Intent intent = new Intent();
                intent.putExtra("result", false);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onResponse(HttpRes mRes) {
                Log.e("系统认证===", mRes.isSuccess() + mRes.getErrorCode() + mRes.getErrorMsg());
                if (mRes.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("result", true);
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent();
                    // A failure whose error code is device.exist, in any letter case, still yields
                    // result true, so an already registered device counts as passed; any other
                    // failure yields false, and the server message is shown in both cases.
                    if (!"device.exist".equalsIgnoreCase(mRes.getErrorCode())) {
                        intent.putExtra("result", false);
                    } else {
                        intent.putExtra("result", true);
                    }
                    setResult(RESULT_OK, intent);
                    ToastUtil.showSingletonToast(mRes.getErrorMsg());
                }
                // Runs after both branches, so the screen always closes once this reply arrives.
                finish();
            }
        });
    }


    @Override
    public void onReceiveFailure() {//定位失败
        // Only delegates, so the location fields keep whatever they held before.
        super.onReceiveFailure();
    }

    @Override
    public void onReceiveSuccess(BDLocation location) {//定位成功
        super.onReceiveSuccess(location);
        // A fix without address text is ignored entirely, so coordinates are only stored together
        // with an address, and earlier values stay in place.
        if (!TextUtils.isEmpty(location.getAddrStr())) {
            locationStr = location.getAddrStr();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both animations when the screen is torn down.
        stopLeLoad();
    }
}
