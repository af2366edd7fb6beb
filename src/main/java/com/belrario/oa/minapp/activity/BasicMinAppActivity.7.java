package com.belrario.oa.minapp.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.chat.ChatUtils;
import com.belrario.chat.common.util.sys.InstallUtil;
import com.belrario.chat.forward.ChatForwardActivity;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.oa.common.Constants;
import com.belrario.oa.minapp.utils.MinAppActivityUtils;
import com.belrario.oa.minapp.utils.MinAppInJavaScript;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.audioRecord.AuditRecorderConfiguration;
import com.belrario.utils.audioRecord.ExtAudioRecorder;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.ralravik.share.ui.ShareViewFragment;
import com.ralravik.share.util.ShareUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.session.extension.ImjzsellAttachment;
import com.netease.nim.uikit.session.extensiondao.ImjzsellData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class BasicMinAppActivity extends OCRBaseActivity implements
        View.OnClickListener, EasyPermissions.PermissionCallbacks {
    protected static final String loadRequestParams = "loadRequestParams";
    protected static final String webShareLive = "webShareLive";

    AuditRecorderConfiguration configuration;
    String filePath;
    ExtAudioRecorder recorder;

    protected WebView webView;
    protected String webShareLiveId;
    private int isReload = -2;

    class MyOnShareListener implements OnShareListener {

        @Override
        public void onComplete(int i, @Nullable String s) {

        }

        @Override
        public void onCancel(int i, @Nullable String s) {

        }

        @Override
        public void onError(int i, @Nullable String s) {

        }
    }

    class MyOnInJavaScriptListener implements MinAppInJavaScript.OnInJavaScriptListener {
        @Override
        public void minAppShare(int shareType, final ShareInfo shareInfo) {
            if (shareInfo == null) {
                return;
            }
            shareInfo.setAppName(getResources().getString(R.string.app_name));
            if (!TextUtils.isEmpty(shareInfo.getMiniPath())){
                SharedPreferences config_consts = AppUrlPrefs.get(BasicMinAppActivity.this);
                String netType = config_consts.getString("flavor", "");
                if (!TextUtils.isEmpty(netType)&&!netType.equalsIgnoreCase("sharetest")){
                    shareInfo.setMiniType(0);
                }else {
                    shareInfo.setMiniType(2);
                }
                shareInfo.setContentType(5);
            }
            if (shareType == 2) {
                Share.getInstance().share(BasicMinAppActivity.this, 1, shareInfo
                        , new MyOnShareListener());
            } else if (shareType == 3) {
                Share.getInstance().share(BasicMinAppActivity.this, 2, shareInfo
                        , new MyOnShareListener());
            } else if (shareType == 4) {
                Share.getInstance().share(BasicMinAppActivity.this, 3, shareInfo
                        , new MyOnShareListener());
            } else if (shareType == 5) {
                if (shareInfo.getSummary().contains(shareInfo.getTitle())
                        && shareInfo.getSummary().contains(shareInfo.getTargetUrl())) {
                    ShareUtil.gotoSendMsmActivity(BasicMinAppActivity.this, "", shareInfo.getSummary());
                } else {
                    ShareUtil.gotoSendMsmActivity(BasicMinAppActivity.this, "", shareInfo.getTitle()
                            + " " + shareInfo.getSummary() + " " + shareInfo.getTargetUrl());
                }
            } else if (shareType == 6) {
                ChatUtils.shareIMMessage(BasicMinAppActivity.this,shareInfo);
            }else if(shareType==7){
                Share.getInstance().share(BasicMinAppActivity.this, 5, shareInfo
                        , new MyOnShareListener());
            }else if(shareType==8){
                ShareInfo shareInfo2 = shareInfo;
                shareInfo2.setContentType(2);
                Share.getInstance().share(BasicMinAppActivity.this, 1, shareInfo2
                        , new MyOnShareListener());
            }else if(shareType==9){
                ShareInfo shareInfo2 = shareInfo;
                shareInfo2.setContentType(2);

                Share.getInstance().share(BasicMinAppActivity.this, 2, shareInfo2
                        , new MyOnShareListener());
            }else {
                new ShareViewFragment.Builder(BasicMinAppActivity.this)
                        .setmAttachActivity(BasicMinAppActivity.this)
                        .setmShareInfo(shareInfo)
                        .setIsShow(new boolean[]{false,true,true,true,true,false,true,true,false})
                        .build()
                        .show(getSupportFragmentManager());
            }
        }

        /***
         * 重加载监听
         * @param i
         */
        @Override
        public void webReload(int i) {
            isReload = i;
        }
        /**
         * 重加载监听
         */
        @Override
        public void minAppReload() {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            },100);
        }

        @Override
        public void toAppactivity(final String className, final String params, final String callback) {
            if (className.contains("FaceOnlineVerifyActivity")) {
                if (!EasyPermissions.hasPermissions(BasicMinAppActivity.this, Manifest.permission.CAMERA)) {
                    EasyPermissions.requestPermissions(
                            BasicMinAppActivity.this
                            , "需开启访问相机权限，方可使用拍照功能"
                            , 999
                            , Manifest.permission.CAMERA);
                }else {
                    goToActivity(className, params, callback);
                }
            } else if (className.contains("SendConnectActivity")) {
                try {
                    JSONObject jb=new JSONObject(params);
                    CusListEntity cusListEntity = JSON.parseObject(jb.getString("client"), CusListEntity.class);
                    Class clazz = Class.forName("com.belrario.oa.client.activity.SendConnectActivity");
                    Intent intent = new Intent(BasicMinAppActivity.this, clazz);
                    intent.putExtra("client",cusListEntity);
                    intent.putExtra("pageType",Integer.valueOf(jb.getString("pageType")));
                    intent.putExtra("source",jb.getString("source"));
                    startActivity(intent);
                }catch (Exception e){
                }
            } else if (className.contains("ImportHtMainActivity")) {
                try {
                    Class clazz = Class.forName(className);
                    Intent intent = new Intent(BasicMinAppActivity.this, clazz);
                    intent.putExtra("prams", params);
                    intent.putExtra("from", "minApp");
                    intent.putExtra("callback", callback);
                    startActivity(intent);
                }catch (Exception e){
                }
            }else {
                goToActivity(className, params, callback);
            }
        }

        private void goToActivity(String className, String params, String callback) {
            try {
                Class clazz = Class.forName(className);
                Intent intent = new Intent(BasicMinAppActivity.this, clazz);
                intent.putExtra("callback", callback);
                if (!TextUtils.isEmpty(params)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(params);
                    Set<String> set = jsonObject.keySet();
                    for (String key : set) {
                        intent.putExtra(key, jsonObject.getString(key));
                    }
                }
                startActivityForResult(intent,1);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        @Override
        public void post(final String path, final Map<String, String> paramsMap, final Map<String, String> headMap, final String callback) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    minAppPost(path, paramsMap, headMap, callback);
                }
            });
        }

        @Override
        public void kyPost(final String path, final Map<String, String> paramsMap, final Map<String, String> headMap, final String callback) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    minAppKyPost(path, paramsMap, headMap, callback);
                }
            });
        }

        @Override
        public void minAppUpLoadFile(String filePath, String serverPath, int serverCode, int methodCode, String callback) {
            uploadImage(filePath,serverPath,serverCode,methodCode,callback);
        }

        @Override
        public void minAppPicLongOnClick(final String base64Img, int flag) {
            List<ComBottomSheetData> mDsheetData=new ArrayList<>();
            mDsheetData.add(new ComBottomSheetData("保存到手机"));
            if (1==flag){
                mDsheetData.add(new ComBottomSheetData("识别二维码"));
            }
            BottomSheetFragment mBottomSheetFragment = new BottomSheetFragment.Builder(
                    BasicMinAppActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options, BottomSheetFragment bottomSheetFragment) {
                    if (0 == options) {
                        //首先保存图片
                        ImageUtil.base64ToFile(BasicMinAppActivity.this, base64Img);
                    }
                    bottomSheetFragment.dismiss();
                }
            }).setItemTextColor(Color.parseColor("#252525")).create();
            mBottomSheetFragment.setListData(mDsheetData);
            mBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        }

        @Override
        public void minAppShareImage(String base64ImgData, int type) {
            String path = ImageUtil.base64Save(BasicMinAppActivity.this, base64ImgData);
            if(TextUtils.isEmpty(path))return;
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setLocalImageUrl(path);
            shareInfo.setTitle("test");
            shareInfo.setSummary("test");
            shareInfo.setTargetUrl("www.app.example");
            shareInfo.setSite("www.app.example");
            shareInfo.setAppName(getResources().getString(R.string.app_name));
            shareInfo.setResource(R.mipmap.ralravik_icon_big);
            shareInfo.setContentType(1);
            new ShareViewFragment.Builder(BasicMinAppActivity.this)
                    .setmAttachActivity(BasicMinAppActivity.this)
                    .setmShareInfo(shareInfo)
                    .setIsShow(new boolean[]{false,true,true,true,false,false,false,false,false})
                    .build()
                    .show(getSupportFragmentManager());

        }
        /***
         * toast 显示
         *
         * @param toast
         */
        @Override
        public void minAppToast(String toast) {
            ToastUtil.showSingletonToast(BasicMinAppActivity.this, toast);
        }
        /***
         * 小程序首页
         */
        @Override
        public void minAppHome() {
            gotoMinAppHome();
        }
        /***
         * 小程序清除缓存，首页
         */
        @Override
        public void minAppHomeReload() {
            //添加关闭当前页 业务中心刷新  首页刷新
            EventBus.getDefault().post("closeMinChilePage");
            MinAppActivityUtils.getInstance(BasicMinAppActivity.this).goMinappHome();
            EventBus.getDefault().post("reload_home");
        }

        @Override
        public void onShareJZSell(String jsonStr) {
            //首页集中销售分享
            if (TextUtils.isEmpty(jsonStr)) return;

            com.alibaba.fastjson.JSONObject jb = JSON.parseObject(jsonStr);
            ImjzsellData jzsellData = new ImjzsellData();
            jzsellData.setImgUrl(jb.getString("image"));
            jzsellData.setContent(jb.getString("content"));
            jzsellData.setJsonData(jb.getString("jsonData"));
            if (TextUtils.isEmpty(jb.getString("fangContent"))) {
                jzsellData.setFangContent("带个人展位的海报已备好，一键发圈快速成交\uD83D\uDC47");
            } else {
                jzsellData.setFangContent(jb.getString("fangContent") + "\n带个人展位的海报已备好，一键发圈快速成交\uD83D\uDC47");
            }
            IMMessage imMessage = MessageBuilder.createCustomMessage("test", SessionTypeEnum.P2P, new ImjzsellAttachment(jzsellData));
            IMMessage imMessage2 = PushContentUtil.setPushContent(BasicMinAppActivity.this, imMessage);

            List<IMMessage> messageList = new ArrayList<>();
            messageList.add(imMessage2);
            Intent intent = new Intent(BasicMinAppActivity.this, ChatForwardActivity.class);
            intent.putExtra("msgContent", "集中销售分享");
            intent.putExtra("messageList", (Serializable) messageList);
            intent.putExtra("isToChat", true);
            intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(intent);
        }

        @Override
        public void toLXTShortVideo(String videoId, String videoUrl, String videoCover) {
            String flavor = AppUrlPrefs.get(BasicMinAppActivity.this).getString("flavor", "");
            String packgeName="com.belrario.optionalexam";
            if (!TextUtils.isEmpty(flavor)&&!flavor.equals("online")){
                packgeName="com.belrario.optionalexam.test";
            }

            boolean isInstall = InstallUtil.isAppInstalleds(BasicMinAppActivity.this, packgeName);
            if (isInstall) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.belrario.shortVideoPlayListActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("videoCover", videoCover);
                    intent.putExtra("id", Integer.valueOf(videoId));
                    intent.setPackage(packgeName);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(BasicMinAppActivity.this,"调用失败");
                    e.printStackTrace();
                }
            } else {
                Uri uri = Uri.parse("http://i.app.example/app/download.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException e){
                    ToastUtil.showSingletonToast(BasicMinAppActivity.this,"无法打开此链接");
                }
            }
        }

        @Override
        public void toImSendMsg(String sessionId, String content) {
            ChatUtils.sentIMMessage(BasicMinAppActivity.this,sessionId,content);
        }

        @Override
        public void minAppaicpPost(final String url, final Map<String, String> paramsMap, final Map<String, String> headMap, final String serverCode, final String methodCode, final String apiVersion, final String callback) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    aicpPost(url, paramsMap, headMap, serverCode, methodCode, apiVersion, callback);

                }
            });
        }

        @Override
        public void loadRequestParams(String s) {
            //重新加载最新参数
            EventBus.getDefault().post(loadRequestParams);
        }

        @Override
        public void webShareLive(String s) {

            //网页传递直播分享对象
            webShareLiveId = s;
            EventBus.getDefault().post(webShareLive);
        }

        @Override
        public void startRecord(final String callback) {
            if (EasyPermissions.hasPermissions(BasicMinAppActivity.this, Manifest.permission.RECORD_AUDIO)) {
                //开始录音
                if (configuration==null){
                    configuration = new AuditRecorderConfiguration.Builder()
                            .recorderListener(listener)
                            .handler(handlerRecorder)
                            .uncompressed(true)
                            .builder();
                }
                if (recorder!=null){
                    recorder.reset();
                }
                if (recorder == null) {
                    recorder = new ExtAudioRecorder(configuration);
                }
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".wav";
                recorder.setOutputFile(filePath);
                recorder.prepare();
                recorder.start();
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + callback + "(1)");
                    }
                });
            }else {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + callback + "(0)");
                    }
                });
                EasyPermissions.requestPermissions(BasicMinAppActivity.this,
                        "需开启访问麦克风权限，方可使用录音功能",
                        1000,
                        Manifest.permission.RECORD_AUDIO);
            }
        }

        @Override
        public void endRecord(final String callback) {
            final int time=recorder.stop();
            if (time>0){
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject=new JSONObject();
                        try {
                            jsonObject.put("filePath",filePath);
                            jsonObject.put("time",""+time);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        webView.loadUrl("javascript:" + callback + "(" + jsonObject.toString() + ")");
                    }
                });
            }else{
                String msg = getResources().getString(R.string.The_recording_time_is_too_short);
                Toast.makeText(BasicMinAppActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
            recorder.reset();
        }
        @Override
        public void cancelRecord() {
            //结束录音
            if (recorder != null) {
                recorder.discardRecording();
                recorder.reset();
            }

        }

        @Override
        public void initWebCaches(String cache, String webKey) {
            Constants.webCache = cache;
            if (Constants.webKey == null) {
                Constants.webKey = new HashMap<>();
            }
            Constants.webKey.put(webKey, cache);
        }
        @Override
        public void initWebDisCaches(String value,String key){
            AppPrefs.get(BasicMinAppActivity.this).putString(key,value);
        }

        @Override
        public void loadWebDisCache(final String webKey,final String callBack) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            String webKeyValue= AppPrefs.get(BasicMinAppActivity.this).getString(webKey,"");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put(webKey, webKeyValue);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            webView.loadUrl("javascript:" + callBack + "(" + jsonObject.toString() + ")");
                        }
                    });
                }
            });
        }
        @Override
        public void loadWebCaches(final String webKey, final String callBack) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(webKey, Constants.webKey.get(webKey));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webView.loadUrl("javascript:" + callBack + "(" + jsonObject.toString() + ")");
                }
            });

        }

        @Override
        public void initWebCache(String cache) {
            Constants.webCache = cache;
        }

        @Override
        public void loadWebCache() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:loadWebCache(" + Constants.webCache + ")");
                }
            });
        }
    }
}
