package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户资料的缓存
 */
public class NimUserInfoCache {

    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();

    private final Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> infos) {
            List<String> accounts = new ArrayList<>();
            for (NimUserInfo info : infos) {
                users.put(info.getAccount(), info);
                accounts.add(info.getAccount());
            }
            UserInfoHelper.notifyChanged(accounts);
        }
    };

    public void registerObservers(boolean register) {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    public void clear() {
        users.clear();
    }

    /**
     * 缓存或 SDK 本地的用户资料，都没有时为 null
     */
    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo info = users.get(account);
        if (info == null) {
            info = NIMClient.getService(UserService.class).getUserInfo(account);
            if (info != null) {
                users.put(account, info);
            }
        }
        return info;
    }

    /**
     * 从服务器取用户资料并更新缓存
     */
    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        NimUserInfo info = null;
                        if (code == ResponseCode.RES_SUCCESS && result != null && !result.isEmpty()) {
                            info = result.get(0);
                            users.put(account, info);
                        }
                        if (callback == null) {
                            return;
                        }
                        if (exception != null) {
                            callback.onException(exception);
                        } else if (info != null) {
                            callback.onSuccess(info);
                        } else {
                            callback.onFailed(code);
                        }
                    }
                });
    }

    /**
     * 好友备注名，没有时为 null
     */
    public String getAlias(String account) {
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        if (friend != null && !TextUtils.isEmpty(friend.getAlias())) {
            return friend.getAlias();
        }
        return null;
    }

    /**
     * 用户资料里的昵称，没有资料时为帐号
     */
    private String getUserName(String account) {
        NimUserInfo info = getUserInfo(account);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        return account;
    }

    /**
     * 显示名：备注名优先，其次昵称，都没有时为帐号
     */
    public String getUserDisplayName(String account) {
        String alias = getAlias(account);
        return !TextUtils.isEmpty(alias) ? alias : getUserName(account);
    }

    /**
     * 显示名，自己显示为“我”
     */
    public String getUserDisplayNameEx(String account) {
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "我";
        }
        return getUserDisplayName(account);
    }

    /**
     * 昵称，不取备注名
     */
    public String getUserDisplayNameExx(String account) {
        return getUserName(account);
    }

    /**
     * 显示名：备注名优先，其次昵称
     */
    public String getUserDisplayNameExss(String account) {
        return getUserDisplayName(account);
    }

    /**
     * 聊天记录里的名字：昵称
     */
    public String getUserDisplayNameExsss(String account) {
        return getUserName(account);
    }

    /**
     * 转发时显示的名字：昵称
     */
    public String getUserDisplayNameForward(String account) {
        return getUserName(account);
    }

    /**
     * 部门名：先从 info（JSON）取 deptName，没有时取用户资料扩展字段里的 deptName
     */
    public String getDeptName(String account, String info) {
        return getInfoField(account, info, "deptName");
    }

    /**
     * 城市：先从 info（JSON）取 city，没有时取用户资料扩展字段里的 city
     */
    public String getCity(String account, String info) {
        return getInfoField(account, info, "city");
    }

    private String getInfoField(String account, String info, String key) {
        String value = jsonField(info, key);
        if (TextUtils.isEmpty(value)) {
            NimUserInfo user = getUserInfo(account);
            if (user != null) {
                value = jsonField(user.getExtension(), key);
            }
        }
        return value == null ? "" : value;
    }

    private static String jsonField(String json, String key) {
        if (TextUtils.isEmpty(json) || !json.trim().startsWith("{")) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            return object == null ? null : object.getString(key);
        } catch (Exception e) {
            return null;
        }
    }
}
