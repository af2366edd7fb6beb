package com.belrario.oa.minapp.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.location.BDLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.fragment.BasicBottomPhotoFragment;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.chat.session.SessionHelper;
import com.belrario.constant.Config;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.oa.R;
import com.belrario.oa.minapp.utils.MinAppInJavaScript;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.oautils.NewMetroUtils;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.ToastUtil;
import com.belrario.videorecord.VideoRecord;
import com.belrario.widget.commonUpload.listener.CallBackListener;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class BasicMinAppActivity extends OCRBaseActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks {
    private int uploadpistion;
    private List<String> upLoadlist=new ArrayList<>();
    private ImageView morebtn;
    private ImageView homeBtn;
    private LinearLayout mLayoutRightView;
    private String shareImage;
    protected WebView webView;
    private String shareTitle;
    private ImageView closeapp;
    private ImageView leftBtn;
    private TextView titleView;
    private RelativeLayout barColor;
    private int ylykDetailsShareType;
    private String desContent;

    /**
     * 权限请求的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 999 || requestCode == 100) {//拍摄
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
            }
        } else if (requestCode == 1000) {
            //检查是否有语音权限
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                ToastUtil.showSingletonToast(this, "需开启访问麦克风权限，方可使用录音功能");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    class LockScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:screenOff()");
                    }
                });
            }
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:onHome()");
                    }
                });
            }
            if ("stopLockScreenReceiver".equals(intent.getAction())) {
                unregisterReceiver(this);
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:screenOn()");
                    }
                });
            }
        }
    }

    class MyPhotoSelectOnClickListener implements BasicBottomPhotoFragment.PhotoSelectOnClickListener {

        @Override
        public void click(int state) {
            if (state == 0) {
                IntentUtils.openPicIntent(BasicMinAppActivity.this, 1);
            } else {
                final String sdState = Environment.getExternalStorageState();
                IntentUtils.tackPicIntent(BasicMinAppActivity.this, 2, sdState);
            }
        }
    }

    class MyOnInJavaScriptListener implements MinAppInJavaScript.OnInJavaScriptListener {

        @Override
        public void onShare(String contentId, String title, String desc, String image) {
            shareTitle=title;
            shareImage=image;
            shareMinApp();
        }
        @Override
        public void onShare(int type) {
            ylykDetailsShareType=type;
        }
        @Override
        public void onShare(String contentId, String title , String sharingUrl, String image, String extra,final String ylykDetails) {
            shareTitle=title;
            shareImage=image;
            desContent=sharingUrl;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(ylykDetails)&&"1".equals(ylykDetails)){
                        shareMinAppYxyk();
                    }else {
                        shareMinApp();
                    }
                }
            });

        }

        @Override
        public void onShareCommunity(String query,String image,String title, String iname, String des) {
            shareTitle=title;
            shareImage=image;
            shareMinAppCommunity(query,iname,des);

        }

        @Override
        public void screenshot() {
            Bitmap bitmap = ScreenShot.captureWebView(webView);
            ScreenShot.saveImageToGallery(BasicMinAppActivity.this, bitmap);

        }

        @Override
        public void openApp(String packageName, String url) {

            try {
                Intent intent1 = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(intent1);
            } catch (Exception e) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }

        }

        @Override
        public void onBack(String param) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishActivity();
                    }
                }
            });

        }

        @Override
        public void getTitle(final String param) {
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(param);
                }
            });

        }

        @Override
        public void getTitleColor(final String param) {
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setTextColor(Color.parseColor(param));
                }
            });

        }

        @Override
        public void setbarColor(final String param) {
            barColor.post(new Runnable() {
                @Override
                public void run() {
                    barColor.setBackgroundColor(Color.parseColor(param));
                    //更改状态栏颜色
                    ImmersionBar.with(BasicMinAppActivity.this).reset();
                    ImmersionBar.with(BasicMinAppActivity.this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                            .statusBarColor(param).init();
                }
            });
        }

        @Override
        public void setbarColor(final String param, final boolean isDarkFont) {
            barColor.post(new Runnable() {
                @Override
                public void run() {
                    barColor.setBackgroundColor(Color.parseColor(param));
                    //更改状态栏颜色
                    ImmersionBar.with(BasicMinAppActivity.this).reset();
                    ImmersionBar.with(BasicMinAppActivity.this).statusBarDarkFont(isDarkFont, Config.IMMERSIONBAR).fitsSystemWindows(true)
                            .statusBarColor(param).init();
                }
            });

        }

        @Override
        public void setBackIcon(boolean isDark) {
            if (isDark){
                leftBtn.setImageResource(R.mipmap.basic_back_icon);
            }else {
                leftBtn.setImageResource(R.mipmap.back_white);
            }

        }

        @Override
        public void setDarkStyle(boolean isDark) {
            if(isDark){
                leftBtn.setImageResource(R.mipmap.basic_back_icon);
                //right
                mLayoutRightView.setBackgroundResource(R.drawable.min_app_top_line);
                morebtn.setImageResource(R.mipmap.minapp_more);
                closeapp.setImageResource(R.mipmap.minapp_close);
                homeBtn.setImageResource(R.mipmap.minapp_home_dark);


            }else {
                leftBtn.setImageResource(R.mipmap.back_white);
                mLayoutRightView.setBackgroundResource(R.drawable.min_app_top_line_white);
                morebtn.setImageResource(R.mipmap.minapp_more_white);
                closeapp.setImageResource(R.mipmap.minapp_close_white);
                homeBtn.setImageResource(R.mipmap.minapp_home_white);
            }
        }

        @Override
        public void webGoBack() {
            finishActivity();
        }

        @Override
        public void setUserInfo() {
            loadUserInfo();
        }

        @Override
        public void setLocation() {

            webView.post(new Runnable() {
                @Override
                public void run() {
                    BaseApplication.getInstance().mLocationClient.stop();
                    BaseApplication.getInstance().mLocationClient.start();
                    BaseApplication.getInstance().setLocationListener(new BaseApplication.LocationListener() {
                        @Override
                        public void onReceiveSuccess(BDLocation bdLocation) {
                            BaseApplication.getInstance().mLocationClient.stop();

                            JSONObject json = new JSONObject();
                            try {
                                json.put("lat", "" + bdLocation.getLatitude());
                                json.put("lng", "" + bdLocation.getLongitude());
                                json.put("addres", "" + bdLocation.getAddrStr());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            webView.loadUrl("javascript:setLocation('" + json.toString() + "')");
                        }

                        @Override
                        public void onReceiveFailure() {
                            BaseApplication.getInstance().mLocationClient.stop();

                            JSONObject json = new JSONObject();
                            try {
                                json.put("lat", "");
                                json.put("lng", "");
                                json.put("addres", "");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            webView.loadUrl("javascript:setLocation('" + json.toString() + "')");
                        }
                    });

                }
            });

        }

        @Override
        public void setLocalCity(final String param) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("cityName",AppPrefs.get(BasicMinAppActivity.this).getString("citys_name","深圳"));
                        json.put("cityCode",AppPrefs.get(BasicMinAppActivity.this).getString("citys_code","000002"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webView.loadUrl("javascript:" + param + "(" + json.toString() + ")");
                }
            });

        }

        @Override
        public void setSubCitiesByCode(final String cityCode, final String method) {
            final List cityList = NewCityUtils.getInstance().getSubCities(BasicMinAppActivity.this,cityCode);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
                    json.put("datas",cityList);
                    String str=json.toString();
                    webView.loadUrl("javascript:" + method + "(" + json.toString() + ")");
                }
            });


        }

        @Override
        public void setDictItemsByCode(final String cateCode, final String method) {
            final List dictItems = NewDictItemsUtils.getInstance().getDictItems(BasicMinAppActivity.this,cateCode);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
                    json.put("datas",dictItems);
                    webView.loadUrl("javascript:" + method + "(" + json.toString() + ")");
                }
            });

        }



        @Override
        public void setLocalMetroListByCityCode(final String cityCode, final String method) {
            final List ditieList = NewMetroUtils.getInstance().getMetroList(BasicMinAppActivity.this,cityCode);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
                    json.put("datas",ditieList);
                    webView.loadUrl("javascript:" + method + "(" + json.toString() + ")");

                }
            });

        }

        @Override
        public void setStationListByRailId(final String rid, final String method) {
            if(TextUtils.isEmpty(rid)){
                return;
            }
            final List stationList = NewMetroUtils.getInstance().getStationList(BasicMinAppActivity.this,Long.valueOf(rid));
            webView.post(new Runnable() {
                @Override
                public void run() {
                    com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
                    json.put("datas",stationList);
                    webView.loadUrl("javascript:" + method + "(" + json.toString() + ")");

                }
            });

        }

        @Override
        public void showTelNo(String param) {

            CommonUtil.call(BasicMinAppActivity.this, param);
        }

        @Override
        public void showSmg(String phone, String msg) {
            IntentUtils.sendMsg(BasicMinAppActivity.this, phone);
        }

        @Override
        public void setDate() {
            loadDate();
        }

        @Override
        public void setAddress() {
            loadAddress();
        }

        @Override
        public void showIM(String param) {
            if (TextUtils.isEmpty(param)) {
                ToastUtil.showSingletonToast("信息获取异常");
                return;
            }
            SessionHelper.minStartMyP2P(BasicMinAppActivity.this, param,0);
        }

        @Override
        public void setPhoto() {
            BasicBottomPhotoFragment basicBottomPhotoFragment = BasicBottomPhotoFragment.newInstance();
            basicBottomPhotoFragment.setListener(new MyPhotoSelectOnClickListener());
            basicBottomPhotoFragment.show(getFragmentManager(),BasicMinAppActivity.class.getSimpleName());
        }

        //拍照上传图片
        @Override
        public void takePicture(final String maxSize, String callback) {
            if (!EasyPermissions.hasPermissions(BasicMinAppActivity.this, Manifest.permission.CAMERA)) {
                EasyPermissions.requestPermissions(BasicMinAppActivity.this, "需开启访问相机权限，方可使用拍照功能", 100, Manifest.permission.CAMERA);
                return;
            }
            boolean isCompress = TextUtils.isEmpty(maxSize) || Integer.valueOf(maxSize) == 0 ? false : true;
            int size = TextUtils.isEmpty(maxSize) ? 0 : Integer.valueOf(maxSize) * 1024 * 1024;
            VideoRecord.getInstance()
                    .setNeedCompress(isCompress)
                    .setButtonState(257)
                    .setMaxPhotoSize(size)
                    .setCallBack(callback)
                    .startRecord(BasicMinAppActivity.this, 10001);
        }

        //录制视频上传
        @Override
        public void recordVideo(String min, String max, String callback) {
            if (!EasyPermissions.hasPermissions(BasicMinAppActivity.this, Manifest.permission.CAMERA)) {
                EasyPermissions.requestPermissions(BasicMinAppActivity.this, "需开启访问相机权限，方可使用录像功能", 100, Manifest.permission.CAMERA);
                return;
            }
            VideoRecord.getInstance()
                    .setMaxCountRange(10)
                    .setMinCutDuration(Integer.valueOf(min) * 1000)
                    /*要裁剪视频的最小的时间*/
                    .setMaxCutDuration(Integer.valueOf(max) * 1000)
                    /*要裁剪视频的最大的时间*/
                    .setCallBack(callback)
                    /*裁减回调函数*/
                    .setNeedCompress(false)
                    /*是否需要压缩*/
                    .setDeleteOriginalVideo(true)
                    /*裁剪之后，是否删除原始视频*/
                    .setButtonState(258)
                    .startRecord(BasicMinAppActivity.this, 10001);
        }

        @Override
        public void setFile(int type) {
            loadFile();
        }


    }

    class MyCallBackListener implements CallBackListener {

        private List<String> list;
        private String callback;
        private String tokenUrl;

        private int fileType;

        public MyCallBackListener(List<String> list,int fileType, String callback, String token) {
            this.list = list;
            this.callback = callback;
            this.tokenUrl = token;
            this.fileType=fileType;
        }

        @Override
        public void onTokenSuccess(String name, String suffix) {

        }

        @Override
        public void onSuccess(File file, String name, String suffix) {
            if (upLoadlist == null) {
                upLoadlist = new ArrayList<>();
            }
            if (upLoadlist.size() == 0 && uploadpistion == 1) {
                return;
            }
            upLoadlist.add(uploadpistion, name);
            if (uploadpistion < list.size()) {
                uploadpistion = uploadpistion + 1;
                upLoadImage(list,uploadpistion,fileType,callback,tokenUrl);
            } else {
                setLoadImage(callback);
            }
        }

        @Override
        public void onFailed(String message) {
            closeLoadDialog();
            ToastUtil.showSingletonToast(message);
        }

        @Override
        public void onTokenFaild(String message) {
            closeLoadDialog();
            ToastUtil.showSingletonToast(message);
        }

        @Override
        public void intProgress(String s, double v) {

        }
    }

    class MyOnShareListener implements OnShareListener{

        @Override
        public void onComplete(int type, @Nullable String msg) {

        }

        @Override
        public void onError(int type, @Nullable String msg) {

        }

        @Override
        public void onCancel(int type, @Nullable String msg) {

        }
    }
}
