/*
 * Opens the page a customer task points to. cusTaskToPage ignores tasks that have no Android URL
 * and sends task action "1" to the in-app web view with that URL. Every other task goes to
 * toAppactivity, which picks a handler by substring of the URL and either starts an activity or
 * shows a dialog fragment. In the generic branches, each top-level key of the params JSON becomes
 * a string extra or argument.
 */
package com.belrario.cus.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.activity.JJsWebViewActivity;
import com.belrario.cus.fragment.AddGenJInDialogFragment;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.ralravik.basicentity.cusbean.CusTask;

import org.json.JSONObject;

public class CusDiaoDuUtils {

    public static void cusTaskToPage(CusTask cusTask, FragmentActivity activity) {
        // A null task, or a null or empty URL, returns without opening anything.
        if (cusTask == null || TextUtils.isEmpty(cusTask.getAndroidTaskUrl())) {
            return;
        }
        // The action is compared as a string, so only the exact value "1" selects the web view.
        if ("1".equals(cusTask.getTaskAction())) {
            Intent intent = new Intent(activity, JJsWebViewActivity.class);
            intent.putExtra("url", cusTask.getAndroidTaskUrl());
            activity.startActivity(intent);
        } else {
            toAppactivity(activity, cusTask.getAndroidTaskUrl(), cusTask.getAndroidTaskParams());
        }
    }


    public static void toAppactivity(FragmentActivity activity, String android_url, String pram) {
        // This test runs first, so a URL containing this name takes the generic path even if it
        // also contains a later keyword.
        if (android_url.contains("FaceOnlineVerifyActivity")) {
            goToActivity(activity, android_url, pram);
        } else {
            if (android_url.contains("SendConnectActivity")) {
                // Params must hold client as a JSON string for CusListEntity, plus pageType and
                // source. The target class is fixed and not taken from the URL, and any parse or
                // lookup failure is swallowed so nothing opens.
                try {
                    JSONObject jsonObject = new JSONObject(pram);
                    CusListEntity b = JSON.parseObject(jsonObject.getString("client"), CusListEntity.class);
                    Class<?> cls = Class.forName("com.belrario.oa.client.activity.SendConnectActivity");
                    Intent intent = new Intent(activity, cls);
                    intent.putExtra("client", b);
                    // pageType arrives as text and is sent as an Integer extra, so "3" becomes 3.
                    intent.putExtra("pageType", Integer.valueOf(jsonObject.getString("pageType")));
                    intent.putExtra("source", jsonObject.getString("source"));
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
            } else if (android_url.contains("ImportHtMainActivity")) {
                try {
                    // Here the URL itself must be a fully qualified class name; the raw params
                    // string is passed whole as prams, with from set to minApp.
                    Class<?> cls = Class.forName(android_url);
                    Intent intent = new Intent(activity, cls);
                    intent.putExtra("prams", pram);
                    intent.putExtra("from", "minApp");
                    activity.startActivity(intent);
                } catch (Exception e) {

                }
            } else if (android_url.contains("AddGenJInDialogFragment")) {
                AddGenJInDialogFragment addGenJInDialogFragment = new AddGenJInDialogFragment();
                Bundle data = new Bundle();
                // Each top-level key is copied as a string. For example, params
                // {"cid":"12","pageType":"5"} put cid "12" and pageType "5"; the fixed puts below
                // then set taskType and replace pageType with int 2.
                if(!TextUtils.isEmpty(pram)){
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(pram);
                    for(String key : jsonObject.keySet()){
                        data.putString(key,jsonObject.getString(key));
                    }
                }
                data.putString("taskType","taskType");
                data.putInt("pageType",2);
                addGenJInDialogFragment.setArguments(data);
                addGenJInDialogFragment.show(activity.getSupportFragmentManager(), "diaodu");
            }else{
                goToActivity(activity, android_url, pram);

            }
        }
    }


    /**
     * Loads the URL as a class name, so it must be fully qualified. Each top-level params key
     * becomes a string extra, so {"id":7} gives an extra id of "7". A missing class or bad JSON is
     * printed and no page opens.
     */
    private static void goToActivity(FragmentActivity activity, String android_url, String pram) {
        try {
            Class<?> cls = Class.forName(android_url);
            Intent intent = new Intent(activity, cls);
            if (!TextUtils.isEmpty(pram)) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(pram);
                for (String key : jsonObject.keySet()) {
                    intent.putExtra(key, jsonObject.getString(key));
                }
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
