/*
 * Routes a dispatch task to a screen. A CusTask whose action is "1" opens its Android URL in
 * BaseWebViewActivity. Any other action goes to toAppactivity, which loads an activity class by
 * reflection: the URL itself as a class name, or a fixed class for SendConnectActivity. Depending
 * on a substring of the URL, the parameter string is passed as key-by-key extras, as parsed
 * fields, or whole.
 */
package com.belrario.tool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseWebViewActivity;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.ralravik.basicentity.cusbean.CusTask;

import org.json.JSONObject;

public class DiaoDuUtils {
    /**
     * 抽取的调度方法
     *
     * @param context
     */
    public static void cusTaskToPage(CusTask task, Context context) {
        if (task == null) {
            return;
        }
        if ("1".equals(task.getTaskAction())) {
            Intent intent = new Intent(context, BaseWebViewActivity.class);
            intent.putExtra("url", task.getAndroidTaskUrl());
            context.startActivity(intent);
        } else {
            toAppactivity(context, task.getAndroidTaskUrl(), task.getAndroidTaskParams());
        }
    }


    public static void toAppactivity(Context context, String mTaskUrl, String mTaskParams) {
        // mTaskUrl is used outside any try, so it must be non-null. Later failures, such as an
        // unknown class or bad JSON, are caught and only printed, and then nothing is started.
        if (mTaskUrl.contains("FaceOnlineVerifyActivity")) {//人脸识别跟调度一样处理
            goToActivity(context, mTaskUrl, mTaskParams);
        } else if (mTaskUrl.contains("SendConnectActivity")) {
            // mTaskParams must be a JSON object with client (itself JSON for CusListEntity),
            // pageType and source. pageType must parse as an integer: "2" gives the int extra 2,
            // and anything else makes Integer.valueOf throw, so no screen opens.
            try {
                JSONObject json = new JSONObject(mTaskParams);
                CusListEntity client = JSON.parseObject(json.getString("client"), CusListEntity.class);
                String pageType = json.getString("pageType");
                String source = json.getString("source");
                Class mainActivtyClass = Class.forName("com.belrario.oa.client.activity.SendConnectActivity");
                Intent intent = new Intent(context, mainActivtyClass);
                intent.putExtra("client", client);
                intent.putExtra("pageType", Integer.valueOf(pageType));
                intent.putExtra("source", source);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mTaskUrl.contains("ImportHtMainActivity")) {
            try {
                Class mainActivtyClass = Class.forName(mTaskUrl);
                Intent intent = new Intent(context, mainActivtyClass);
                // The whole parameter string goes unparsed into a single extra under the key
                // prams.
                intent.putExtra("prams", mTaskParams);
                intent.putExtra("from", "minApp");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            goToActivity(context, mTaskUrl, mTaskParams);
        }
    }

    private static void goToActivity(Context context, String mTaskUrl, String mTaskParams) {
        try {
            Class mainActivtyClass = Class.forName(mTaskUrl);
            Intent intent = new Intent(context, mainActivtyClass);
            if (!TextUtils.isEmpty(mTaskParams)) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(mTaskParams);
                // Each top-level key becomes a String extra: {"id":5,"a":"x"} gives id="5" and
                // a="x". Empty or null params add no extras.
                for (String s : jsonObject.keySet()) {
                    intent.putExtra(s, jsonObject.getString(s));
                }
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
