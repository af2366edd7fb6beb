/*
 * Gives BasePrefs the store name AssistantPrefs, and holds a key plus a default JSON text with a
 * greeting title, a help title and three sample requests; get builds a new wrapper on each call.
 */
package com.belrario.assistant.utils;

import android.content.Context;

import com.belrario.prefs.BasePrefs;

public class AssistantPrefs extends BasePrefs {
    private static final String PREFS_NAME = "AssistantPrefs";
    public static final String AIINITKEY = "AiInitKey";
    public static final String AIINITJSON = "{\"detail\":[{\"content\":\"明天上午10点到11点需求评审\"},{\"content\":\"周三上午8点半开晨会\"},{\"content\":\"下周三上午10点到12点洗客\"}],\"title\":\"可以试试让我新建日程哦~\",\"helpTitle\":\"HI!我是您的个人助理，小乐\"}";
    private AssistantPrefs(Context context){
        super(context,PREFS_NAME);
    }

    public static AssistantPrefs get(Context context){
        return new AssistantPrefs(context);
    }
}
