package com.belrario.cus.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传手机通讯录。结果发给启动方的 Messenger（可为空）：1 通讯录为空，2 失败（obj 为提示），3 成功。
 * 成功后记下当天日期（uploadTelTime），首页据此每天只自动上传一次。
 */
public class UploadTelTxlIntentService extends IntentService {

    public static final String MESSAGER = "MESSAGER";
    public static final String UPLOAD_TEL_TIME = "uploadTelTime";

    public UploadTelTxlIntentService() {
        super("UploadTelTxlIntentService");
    }

    public static void startUploadTelTxlIntentService(Context context, Messenger messenger) {
        Intent intent = new Intent(context, UploadTelTxlIntentService.class);
        intent.putExtra(MESSAGER, messenger);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        final Messenger messenger = intent.getParcelableExtra(MESSAGER);
        List<Map<String, String>> contacts;
        try {
            contacts = readContacts();
        } catch (SecurityException e) {
            reply(messenger, 2, "没有读取通讯录的权限");
            return;
        }
        if (contacts.isEmpty()) {
            reply(messenger, 1, null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", DeviceUtil.getImeiCode(this));
        params.put("addressBook", JSON.toJSONString(contacts));
        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/uploadAddressBook";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    AppPrefs.get(UploadTelTxlIntentService.this).putString(UPLOAD_TEL_TIME,
                            DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis()));
                    reply(messenger, 3, null);
                } else {
                    reply(messenger, 2, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                reply(messenger, 2, error);
            }
        });
    }

    /**
     * 每个联系人一项：name 为显示名，phones 为其号码的 JSON 数组
     */
    private List<Map<String, String>> readContacts() {
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, List<String>> phones = new HashMap<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String number = cursor.getString(2);
                    if (TextUtils.isEmpty(number)) {
                        continue;
                    }
                    if (!names.containsKey(id)) {
                        names.put(id, cursor.getString(1));
                        phones.put(id, new ArrayList<String>());
                    }
                    phones.get(id).add(number.replace(" ", "").replace("-", ""));
                }
            } finally {
                cursor.close();
            }
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : names.entrySet()) {
            Map<String, String> contact = new HashMap<>();
            contact.put("name", entry.getValue());
            contact.put("phones", JSON.toJSONString(phones.get(entry.getKey())));
            list.add(contact);
        }
        return list;
    }

    private void reply(Messenger messenger, int what, String msg) {
        if (messenger == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = what;
        message.obj = msg;
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
