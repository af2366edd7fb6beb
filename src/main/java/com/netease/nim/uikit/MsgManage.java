package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.FcwNickName;
import com.netease.nim.uikit.model.GroupSettingTips;
import com.netease.nim.uikit.model.MsgSettingTips;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话设置：客户备注名、群消息提醒方式、标为未读，以及把设置的变动同步到服务器和其他端。
 * 变动写进自己云信资料的扩展字段，其他端收到资料更新后用 saveSettingUserInfo 应用。
 */
public class MsgManage {

    public static final String KEY_REMARK = "session_accid_remark";
    public static final String KEY_TOP = "session_top_setting";
    public static final String KEY_SHIELD = "session_shield_no_remind";
    public static final String KEY_HELPER = "session_helper_list";

    private static final String EXT_UNREAD = "markUnread";
    private static final String NOR_NAME_PREFIX = "示例房产网客户";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("msg_setting_" + NimUIKit.getAccount(), Context.MODE_PRIVATE);
    }

    /**
     * 一条设置变动
     *
     * @param operation add、delete 或 update
     */
    public static MsgSettingTips getMsgTips(Context context, String key, String value, String operation, int type) {
        MsgSettingTips tips = new MsgSettingTips();
        tips.setKey(key);
        tips.setValue(value);
        tips.setEmpNo(UserPreferenceUtils.getInstance(context).getWorkerNo());
        tips.setImei(DeviceUtil.getImeiCode(context));
        tips.setOldKey("");
        tips.setOperation(operation);
        tips.setRemark("");
        tips.setType(type);
        return tips;
    }

    /**
     * 客户备注的值：{"accid":..., "remark":...}
     */
    public static String getVauleList(String accid, String remark) {
        FcwNickName nickName = new FcwNickName();
        nickName.setAccid(accid);
        nickName.setRemark(remark);
        return JSON.toJSONString(nickName);
    }

    /**
     * 把设置变动保存到服务器
     */
    public static void apiSetMsgTip(Context context, String serviceCode, String action, String aseV, MsgSettingTips tips,
                                    OAAseFastJsonCallback callback) {
        String url = IMApi.getHost(context) + "/aicp/mainremote";
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(tips));
        NetworkTask.getInstance().OkHttpJJSOAApi(url, serviceCode, action, aseV, params, callback);
    }

    /**
     * 本端应用设置变动，并写进云信资料通知其他端
     */
    public static void editUserInfo(Context context, MsgSettingTips tips, RequestCallbackWrapper callback) {
        saveSettingUserInfo(tips);
        updateExtension(JSON.toJSONString(tips), callback);
    }

    /**
     * 分组设置写进云信资料通知其他端
     */
    public static void editUserInfo(Context context, GroupSettingTips tips, RequestCallbackWrapper callback) {
        updateExtension(JSON.toJSONString(tips), callback);
    }

    private static void updateExtension(String extension, RequestCallbackWrapper callback) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.EXTEND, extension);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(callback);
    }

    /**
     * 应用一条设置变动（本端或其他端发出的）
     */
    public static void saveSettingUserInfo(MsgSettingTips tips) {
        if (tips == null || tips.getKey() == null) {
            return;
        }
        Context context = NimUIKit.getContext();
        boolean delete = "delete".equals(tips.getOperation());
        switch (tips.getKey()) {
            case KEY_REMARK:
                refshNickName(context, tips);
                break;
            case KEY_TOP:
                if (delete) {
                    NewMsgManage.getInstance().canceTop(context, tips.getValue());
                } else {
                    NewMsgManage.getInstance().setTop(context, tips.getValue());
                }
                break;
            case KEY_SHIELD:
            case KEY_HELPER:
                if (delete) {
                    prefs(context).edit().remove("setting_" + tips.getValue()).apply();
                } else {
                    setMsgSetting(context, tips.getKey(), tips.getValue());
                }
                break;
            default:
        }
    }

    /**
     * 应用一条客户备注变动
     */
    public static void refshNickName(Context context, MsgSettingTips tips) {
        FcwNickName nickName = JSON.parseObject(tips.getValue(), FcwNickName.class);
        if (nickName == null || nickName.getAccid() == null) {
            return;
        }
        if ("delete".equals(tips.getOperation())) {
            prefs(context).edit().remove("remark_" + nickName.getAccid()).apply();
        } else {
            setFcwNickName(context, nickName.getAccid(), nickName.getRemark());
        }
    }

    public static void setFcwNickName(Context context, String account, String nickName) {
        prefs(context).edit().putString("remark_" + account, getVauleList(account, nickName)).apply();
    }

    /**
     * 客户备注，以 {"accid":..., "remark":...} 形式，没有时为 null
     */
    public static String getNickName(Context context, String account) {
        return prefs(context).getString("remark_" + account, null);
    }

    /**
     * 客户备注名，没有时为 null
     */
    public static String getFcwNickName(Context context, String account) {
        String value = getNickName(context, account);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        FcwNickName nickName = JSON.parseObject(value, FcwNickName.class);
        return nickName == null ? null : nickName.getRemark();
    }

    /**
     * 客户显示名：有备注时为备注，否则为“示例房产网客户”加帐号
     */
    public static String getFcwNorName(String account) {
        String remark = getFcwNickName(NimUIKit.getContext(), account);
        return TextUtils.isEmpty(remark) ? NOR_NAME_PREFIX + account : remark;
    }

    /**
     * 记下群的消息提醒方式
     *
     * @param key session_shield_no_remind 或 session_helper_list
     */
    public static void setMsgSetting(Context context, String key, String teamId) {
        prefs(context).edit().putString("setting_" + teamId, key).apply();
    }

    static String getSettingKey(Context context, String teamId) {
        return prefs(context).getString("setting_" + teamId, null);
    }

    /**
     * 群的消息提醒方式的文字
     */
    public static String getSetting(Context context, String teamId) {
        String key = getSettingKey(context, teamId);
        if (KEY_SHIELD.equals(key)) {
            return "接收但不提醒";
        } else if (KEY_HELPER.equals(key)) {
            return "接收但收进群助手";
        }
        return "接收并提醒";
    }

    /**
     * 会话是否被标为未读
     */
    public static boolean isUnread(RecentContact recent) {
        Map<String, Object> extension = recent.getExtension();
        return extension != null && Boolean.TRUE.equals(extension.get(EXT_UNREAD));
    }

    /**
     * 标为未读
     */
    public static void addUnread(RecentContact recent) {
        Map<String, Object> extension = recent.getExtension() == null ? new HashMap<String, Object>()
                : new HashMap<>(recent.getExtension());
        extension.put(EXT_UNREAD, true);
        recent.setExtension(extension);
        NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
    }

    /**
     * 标为已读：去掉未读标记并清零未读数
     */
    public static void doRead(RecentContact recent) {
        if (recent.getExtension() != null) {
            Map<String, Object> extension = new HashMap<>(recent.getExtension());
            extension.remove(EXT_UNREAD);
            recent.setExtension(extension);
        }
        NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
        NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
    }
}
