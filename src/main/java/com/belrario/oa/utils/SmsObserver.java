/*
 * Watches the SMS provider and takes a six-digit code from the newest inbox message, but only when
 * it comes from the number given to the constructor. onChange runs on the thread of the Handler
 * passed in, queries the inbox, and sends any code back to that same Handler as message what 1,
 * with the code string as obj.
 */
package com.belrario.oa.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsObserver extends ContentObserver{

    // 用来操作短信
    private Context mContext;
    /** 用于将验证码发给UI线程*/
    private Handler mHandler;
    /** 发件人手机号*/
    private String mPhoneNumber;

    /**
     * 构造方法
     */
    public SmsObserver(Context context, Handler handler, String phoneNumber){
        super(handler);
        this.mContext = context;
        this.mHandler = handler;
        this.mPhoneNumber = phoneNumber;
    }

    /**
     * 收件箱短信变化时调用
     */
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Changes on the raw URI are ignored; any other reported change triggers a fresh inbox
        // lookup.
        if (uri.toString().equals("content://sms/raw")) {
            return;
        }
        //获取符合条件的短信,并进行截取识别
        getValidateCode(mPhoneNumber);
    }

    /**
     * 获取最近一条短信，若为指定号码发来则识别其中的6位验证码
     */
    private void getValidateCode(String phoneNumber) {
        Uri uri = Uri.parse("content://sms/inbox");
        // Sorted newest first, so only the first row is checked; older messages from the sender
        // are not read.
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, "date desc");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String body = cursor.getString(cursor.getColumnIndex("body"));

                // 短信发送号码符合判断
                if (!address.equals(phoneNumber)) {
                    cursor.close();
                    return;
                }
                Log.d("main", "发件人为:" + address);
                String patternCoder1 = "(\\d{" + 6 + "})";
                Pattern pattern = Pattern.compile(patternCoder1);
                // find takes the first run of six digits, so "code 1234567" yields 123456.
                Matcher matcher = pattern.matcher(body);
                if (matcher.find()) {
                    String code = matcher.group(0);
                    Log.d("main", "已识别验证码");
                    // 鉴定为验证码后，讲验证码通过回调发给UI线程
                    mHandler.obtainMessage(1, code).sendToTarget();
                }
            }
            cursor.close();
        }
    }
}
