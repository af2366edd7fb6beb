/*
 * Sends an analytics event through DSAgent under the given id, as a JSON header of the event name
 * and the preference-stored worker id.
 */
package com.netease.nim.uikit.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class AvChatDSAgent {

    public static void avchatDsAgent(Context context, String name, String id) {
        Map<String, String> header = new HashMap<>();
        header.put("eventName", name);

        Map<String, String> paramet = new HashMap<>();
        paramet.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
        // eventValue holds the worker map as a nested JSON string, not as an object.
        header.put("eventValue", JSON.toJSONString(paramet));
        DSAgent.onEvent(id, JSON.toJSONString(header));
    }
}
