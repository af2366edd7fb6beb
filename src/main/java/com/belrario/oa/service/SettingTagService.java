/*
 * Registers JPush tags for the current worker once per service instance, from onCreate. With no
 * worker number, an empty tag set is pushed. If a tag is cached under the worker number plus
 * "tag", that cached tag is pushed. Otherwise the worker number is pushed at once and loadTag
 * fetches the tag from the server, caches it and pushes it again. mAliasCallback ends the service
 * when a setTags result comes back with code 0 or 6002.
 */
package com.belrario.oa.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SettingTagService extends Service {

    private static final int MSG_SET_ALIAS = 1001;
    private String pushTag;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    /**
     * Shared by every setTags call in this class. Code 0 stores pushTag and stops the service,
     * code 6002 stops it without storing, and any other code leaves the service running.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    // What gets stored is the worker number held in pushTag, even when the set
                    // that was pushed held a cached or server tag.
                    UserPreferenceUtils.getInstance(SettingTagService.this).setPushTag(pushTag);
                    stopSelf();
                    break;

                case 6002:
                    stopSelf();
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
            }

        }

    };

    public SettingTagService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Running from onCreate means repeated starts of an instance that is already alive do not
        // register the tags again.
        settingTag();
    }


    /**
     * 设置tag
     */
    private void settingTag(){
        pushTag = UserPreferenceUtils.getInstance(this).getWorkerNo();

            String taginfo =null;
           Set<String> set = new HashSet();
            if(TextUtils.isEmpty(pushTag)){// 无工号时清空推送标签
                set.add(pushTag);
                // An empty set is what gets pushed when there is no worker number, which clears
                // the registered tags.
                JPushInterface.setTags(getApplicationContext(), new HashSet<String>(), mAliasCallback);
            }else{
                taginfo = AppPrefs.get(SettingTagService.this).getString(pushTag + "tag", "");
                if (TextUtils.isEmpty(taginfo)) {// 本地缓存没有请求网络设置
                    set.add(pushTag);
                    JPushInterface.setTags(getApplicationContext(), set, mAliasCallback);
                    // Two setTags calls can be in flight here: one with the worker number, and one
                    // later from loadTag with the server tag. The first result with code 0 stops
                    // the service.
                    loadTag();
                } else {//本地缓存有设置推送消息
                    set.add(taginfo);
                    JPushInterface.setTags(getApplicationContext(), set, mAliasCallback);
                }
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载标签
     */
    private void loadTag(){
        Map<String, String> params = new HashMap<>();
        // Tag lookup is by worker id, while the cache key below uses the worker number.
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = HostManage.getBaseUrl(SettingTagService.this) + "/jjrplus/user/selectUserTagByWorkerId";
        NetworkTask.getInstance().OkHttpNoteApi(url,params, new FastJsonCallback(SettingTagService.this,url,params) {
            @Override
            public void onResponse(HttpRes res) {
                if(res.isSuccess()){
                    String tag= res.getData();
                    Set<String> set = new HashSet();
                    // The cache key is the worker number followed by "tag", for example "1234tag".
                    // The next run then takes the cached branch and skips the network.
                    AppPrefs.get(getApplicationContext()).putString(pushTag+"tag",tag);
                    set.add(tag);
                    JPushInterface.setTags(getApplicationContext(), set,mAliasCallback);
                }else {
                    Set<String> set = new HashSet();
                    set.add(pushTag);
                    JPushInterface.setTags(getApplicationContext(), set,mAliasCallback);
                }
            }

            @Override
            public void _onError(String e) {
                // A network error stops the service without another setTags call. Any setTags
                // already started in settingTag may still report back.
                stopSelf();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
