/*
 * Runs a face liveness check for a worker, turns the best captured frame into Base64 and hands it
 * with the worker number to FaceLoadingActivity for comparison. onCreate calls initLib first,
 * which fills the shared static action list and then pushes it into the face SDK configuration. A
 * timeout, an unsaved frame or a failed comparison each open the same feedback dialog. From that
 * dialog the user can restart the preview or ask for approval through showDialog and
 * submitSystemApprove. A successful comparison posts a FaceEvent on EventBus and closes the
 * screen.
 */
package com.belrario.oa.user.activity;

import static com.belrario.utils.ScreenShot.base64ToBitmap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceEvent;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.user.fragment.SelectFacebackDialog;
import com.belrario.oa.utils.PhonePermissionUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiFaceDetectActivity extends FaceLivenessActivity {

    /**
     * Static, so every instance shares it; initLivenessType clears it before refilling, so
     * recreating the activity does not stack duplicate actions.
     */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();
    // 活体动作是否随机
    public static boolean isLivenessRandom = true;
    /**
     * Both come from the starting intent in onCreate; workNo goes to analytics, the comparison
     * screen and the approval request, while locationStr is only sent with the approval request.
     */
    private String workNo, locationStr;
    /**
     * Default to 0 when the intent lacks the extra, which the approval request then sends as
     * "0.0".
     */
    private double latitude, longitude;//设备定位的经纬度
    /**
     * Built by the first showDialog call and reused by every later one.
     */
    private MyDialog logoutDialog;
    /**
     * Request code for FaceLoadingActivity; onActivityResult acts only on results that carry it.
     */
    public static int RESOULTCODE =  2018;//返回的值
    /**
     * Holds the feedback dialog shown most recently so its own click listener can dismiss it; each
     * failure path replaces it with a new instance.
     */
    private SelectFacebackDialog mSelectFacebackDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK setup needs only the context and the static action list, so it runs before the
        // intent extras are read.
        initLib();
        workNo = getIntent().getStringExtra("workNo");
        //此处补充定位的值
        locationStr =  getIntent().getStringExtra("location");
        // 系统认证定位信息
        latitude =  getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        // A camera failure leads to the permission dialog, where the button that does not open
        // settings closes this screen.
        setOnCameraExceptionListener(new OnCameraExceptionListener() {
            @Override
            public void OnCameraExceptionListener(Exception e) {
                showPermissionDialog("无法启动相机", "请到“设置-权限-乐办公”开启\n乐办公访问相机的权限。");

            }
        });
        // A feedback dialog restored by the system has no listener; it gets the one the failure
        // paths below give it.
        mSelectFacebackDialog = (SelectFacebackDialog) getFragmentManager().findFragmentByTag("SelectFacebackDialog");
        if (mSelectFacebackDialog != null) {
            // Handles clicks the same way as the listeners built on each failure path: retry
            // restarts the preview, the approval button opens the confirmation dialog, and any
            // click dismisses the feedback dialog.
            mSelectFacebackDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (v.getId() == R.id.tv_face_again) {
                        //开始录制
                        startPreview();
                    } else if (v.getId() == R.id.tv_face_sp) {
                        //审批
                        showDialog("点击【确认】后，请联系上级到电脑新系统-我的待办审批授权完成认证后，即可正常登录。");
                    }
                    mSelectFacebackDialog.dismiss();
                }
            });
        }
    }


    @Override
    public void onResume() {
        // Reapplied on every resume, before the parent's onResume, with dark status-bar text on a
        // white bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        super.onResume();
    }

    /**
     * 初始化SDK
     */
    private void initLib() {
        // Initializes the SDK with the license values from the user module's Config. setFaceConfig
        // must come after initLivenessType, because it hands livenessList to the SDK.
        FaceSDKManager.getInstance().initialize(this, com.belrario.oa.user.Config.licenseID, com.belrario.oa.user.Config.licenseFileName);
        initLivenessType();
        setFaceConfig();
    }

    /**
     * 设置人脸SDK参数配置
     */
    private void setFaceConfig() {
        // Starts from the SDK's current configuration object and writes it back at the end, so
        // settings not touched here keep their values.
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作，动作的顺序即是动作执行的顺序
        faceConfig.setLivenessTypeList(livenessList);
        // 设置动作活体是否随机， true 为随机
        faceConfig.setLivenessRandom(isLivenessRandom);
        // 模糊度
        faceConfig.setBlurnessValue(0.5F);
        // 光照
        faceConfig.setBrightnessValue(40.0F);
        // 裁剪人脸大小
        faceConfig.setCropFaceValue(400);
        // 人脸yaw,pitch,row 角度
        faceConfig.setHeadPitchValue(10);
        faceConfig.setHeadRollValue(10);
        faceConfig.setHeadYawValue(10);
        // 最小检测人脸
        faceConfig.setMinFaceSize(200);
        // 人脸置信度
        faceConfig.setNotFaceValue(0.6F);
        // 人脸遮挡范围
        faceConfig.setOcclusionValue(0.5F);
        // 是否进行质量检测
        faceConfig.setCheckFaceQuality(true);
        // 随机动作的数量
        faceConfig.setLivenessRandomCount(1);
        // 线程池管理器的线程数量
        faceConfig.setFaceDecodeNumberOfThreads(2);

        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    }

    /**
     * Clears first, so each call leaves exactly three entries, in the order eye, mouth, head
     * left-or-right.
     */
    private void initLivenessType() {
        livenessList.clear();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
    }

    /**
     * 大数据事件上报
     * {"eventName":"","eventValue":"{\"workerNo\":\"\"}"}
     */
    private String verEvent(String eventName) {
        // eventValue is serialized on its own, so it reaches the result as a JSON string inside
        // the outer JSON; with fastjson's default settings a null workNo is left out, giving an
        // inner value of {}.
        Map<String, Object> eventMap = new HashMap<String, Object>();
        eventMap.put("eventName", eventName);
        Map<String, Object> eventMap2 = new HashMap<String, Object>();
        eventMap2.put("workerNo", workNo);
        eventMap.put("eventValue", JSON.toJSONString(eventMap2));
        return JSON.toJSONString(eventMap);
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageMap) {
        // The parent's handling always runs first; the success path also needs the inherited
        // mIsCompletion flag to be true.
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            stopPreview();
            // The best frame is read under the key bestImage0 and written to a file, and the file
            // is read back later, so the uploaded Base64 is the encoding of the saved file, not
            // the SDK's own string.
            Bitmap bitmap64 = base64ToBitmap(base64ImageMap.get("bestImage0"));
            String mBitmapPath = BitmapUtils.saveBitmapFromCamera(bitmap64);
            // An empty path means the frame was not saved; the user gets the type 1 feedback
            // dialog and no comparison starts.
            if (TextUtils.isEmpty(mBitmapPath)) {
                stopPreview();
                mSelectFacebackDialog = SelectFacebackDialog.newInstance();
                mSelectFacebackDialog.setType(1);
                mSelectFacebackDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (v.getId() == R.id.tv_face_again) {
                            //开始录制
                            startPreview();
                        } else if (v.getId() == R.id.tv_face_sp) {
                            //审批
                            showDialog("点击【确认】后，请联系上级到电脑新系统-我的待办审批授权完成认证后，即可正常登录。");
                        }
                        mSelectFacebackDialog.dismiss();
                    }
                });
                mSelectFacebackDialog.show(getFragmentManager(), "SelectFacebackDialog");
                return;
            }
            // The file is read, then deleted, then the bitmap is recycled, so nothing from this
            // frame stays on disk or holds pixel memory after the hand-off.
            String mBestImage64 = encodeBase64File(mBitmapPath);
            File delFile = new File(mBitmapPath);
            if(delFile.exists()){
                delFile.delete();
            }
            bitmap64.recycle();
            // The comparison's answer comes back through onActivityResult under RESOULTCODE.
            Intent intent = new Intent(this, FaceLoadingActivity.class);
            intent.putExtra("workNo", workNo);
            intent.putExtra("imageTargetBytes", mBestImage64);
            startActivityForResult(intent, RESOULTCODE);
            Log.i("LeFaceDetectActivity", "活体检测成功");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("workerNo", workNo);
            DSAgent.onEvent("A25241856", verEvent("活体检测成功"));
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            // Reached only for the three timeout statuses; any other failure status gets nothing
            // here beyond the parent's handling. The failure is reported first, then the preview
            // stops and the type 1 feedback dialog opens.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("workerNo", workNo);
            DSAgent.onEvent("A04772352", verEvent("活体检测失败"));
            stopPreview();
            mSelectFacebackDialog = SelectFacebackDialog.newInstance();
            mSelectFacebackDialog.setType(1);
            mSelectFacebackDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (v.getId() == R.id.tv_face_again) {
                        //开始录制
                        startPreview();
                    } else if (v.getId() == R.id.tv_face_sp) {
                        //审批
                        showDialog("点击【确认】后，请联系上级到电脑新系统-我的待办审批授权完成认证后，即可正常登录。");
                    }
                    mSelectFacebackDialog.dismiss();
                }
            });
            mSelectFacebackDialog.show(getFragmentManager(), "SelectFacebackDialog");
        }
    }

    /**
     * hintStr takes effect only on the first call, which builds the dialog; later calls show the
     * same dialog with its first text. Confirm dismisses it and sends the approval request, cancel
     * only dismisses it, and any exception is printed and swallowed.
     */
    private void showDialog(String hintStr) {
        try {
            if (logoutDialog == null) {
                logoutDialog = new MyDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        logoutDialog.dismiss();
                        submitSystemApprove();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        logoutDialog.dismiss();
                    }
                }, R.style.MyDialogStyle, 33, hintStr);
            }
            logoutDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description 系统认证提交申请
     */
    private void submitSystemApprove() {
        // Sends the worker number, device identifiers, fixed values phoneType 2 and type 1, and
        // the position from the intent. The "" + prefix turns a null value into the text "null"
        // and a double into text such as "0.0".
        Map<String, String> params = new HashMap();
        params.put("workerNo", workNo);
        params.put("deviceOnly", "" + DeviceUtil.getImeiCode(this));
        params.put("mac", "" + DeviceUtil.getMacAddress(this));
        params.put("phoneType", "2");
        params.put("phoneBrand", "" + DeviceUtil.getClientBrand(this));
        params.put("phoneModel", "" + DeviceUtil.getClientModel(this));
        params.put("type", "1");
        // 系统认证位置信息
        params.put("longitude", "" + longitude);
        params.put("latitude", "" + latitude);
        params.put("location", "" + locationStr);
        Log.e("系统认证请求参数","=="+params);
        String url = HostManage.getBaseUrl(this) + "/device/mobile/api/submitPhoneDeviceAuth";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errMsg) {
                Log.e("系统认证====","失败"+errMsg);
                ToastUtil.showSingletonToast(errMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                Log.e("系统认证===",res.isSuccess()+res.getErrorCode()+res.getErrorMsg());
                // Both server outcomes close the screen, and only a failure shows the server
                // message. _onError logs, shows the error and leaves the screen open.
                if (res.isSuccess()) {
                    AiFaceDetectActivity.this.finish();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                    AiFaceDetectActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code or a non-OK result code are ignored.
        if(resultCode==RESULT_OK && requestCode==RESOULTCODE){
            stopPreview();
            // The loading screen returns its comparison outcome as the boolean extra result, read
            // as false when absent.
            boolean result = data.getBooleanExtra("result", false);
            if (result) {
                // A match posts FaceEvent with code 1 on the default EventBus so subscribers
                // elsewhere learn of it, then closes this screen.
                FaceEvent event = new FaceEvent(1);
                EventBus.getDefault().post(event);
                finish();
            } else {
                // A mismatch uses feedback type 2, unlike the type 1 used for timeouts and unsaved
                // frames.
                mSelectFacebackDialog = SelectFacebackDialog.newInstance();
                mSelectFacebackDialog.setType(2);
                mSelectFacebackDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (v.getId() == R.id.tv_face_again) {
                            //开始录制
                            startPreview();
                        } else if (v.getId() == R.id.tv_face_sp) {
                            //审批
                            showDialog("点击【确认】后，请联系上级到电脑新系统-我的待办审批授权完成认证后，即可正常登录。");
                        }
                        mSelectFacebackDialog.dismiss();
                    }
                });
                mSelectFacebackDialog.show(getFragmentManager(), "SelectFacebackDialog");
            }
        }
    }

    /**
     * 用base64编码文件内容
     */
    public static String encodeBase64File(String path) {
        // Reads the whole file into one array sized from file.length() cast to int, using a single
        // read call. It then encodes with Base64.DEFAULT, which breaks the output into lines of 76
        // characters.
        File file = new File(path);
        byte[] buffer = null;
        try {
            FileInputStream inputFile = new FileInputStream(file);
            buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }
    private void showPermissionDialog(String title,String msg){
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg(msg);
        myDialog.setMytitle(title);
        myDialog.setCancelText("退出");
        myDialog.setOkText("立即开启");
        myDialog.setOkTextColor(Color.parseColor("#0076FF"));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int tag, BasicMyDialog myDialog) {
                // Tag 1 opens a brand-specific permission page. The brand string is tested with
                // case-sensitive substring checks in order, the first match wins and otherPhone is
                // the fallback; this branch leaves the dialog open. Any other tag dismisses the
                // dialog and closes the screen.
                if (tag == 1) {
                    String brand =  DeviceUtil.getClientBrand(AiFaceDetectActivity.this);
                    if (brand.contains("huawei")) {
                        //打开华为权限管理页面
                        PhonePermissionUtil.huaweiPermission(AiFaceDetectActivity.this);
                    }else if (brand.contains("oppo")) {
                        //打开OPPO权限管理页面
                        PhonePermissionUtil.oppoPermission(AiFaceDetectActivity.this);
                    }else if (brand.contains("meizu")) {
                        //打开Flyme权限管理页面
                        PhonePermissionUtil.meizuPermission(AiFaceDetectActivity.this);
                    }else if (brand.contains("xiaomi")) {
                        //打开MIUI权限管理页面
                        PhonePermissionUtil.xiaomiPermission(AiFaceDetectActivity.this);
                    }else if (brand.contains("lg")) {
                        //打开lg权限管理页面
                        PhonePermissionUtil.lgPermission(AiFaceDetectActivity.this);
                    }else if (brand.contains("suoni")) {
                        //打开索尼权限管理页面
                        PhonePermissionUtil.suoniPermission(AiFaceDetectActivity.this);
                    }else if (brand.contains("leshi")) {
                        //打开乐视权限管理页面
                        PhonePermissionUtil.leshiPermission(AiFaceDetectActivity.this);
                    }else if(brand.contains("sanliuling")){
                        //360权限管理页面
                        PhonePermissionUtil.sanliulingPermission(AiFaceDetectActivity.this);
                    }else{
                        PhonePermissionUtil.otherPhone(AiFaceDetectActivity.this);
                    }
                } else {
                    myDialog.dismiss();
                    AiFaceDetectActivity.this.finish();
                }
            }
        });
        myDialog.show();
    }
}
