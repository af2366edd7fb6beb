package com.belrario.analytics.db;

import android.app.Activity;
import android.content.Context;

import com.belrario.mobile.datastatistics.DSManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Business events by code (customer, appointment and house views), each with the ids it concerns
 * as its parameters.
 */
public class AnalyticsApi {

    /**
     * Records event eventId at time, lasting duration milliseconds, on the screen of context.
     */
    public static void saveEvent(Context context, String eventId, long time, long duration, Map<String, String> details) {
        Activity activity = DSManager.activityOf(context);
        DSManager.getInstance().record(DSManager.TYPE_EVENT, eventId,
                activity == null ? null : activity.getClass().getName(), null, details, time, duration);
    }

    /**
     * Parameters of an event about customer id.
     */
    public static Map<String, String> getLookClent(String id, int type) {
        Map<String, String> details = new LinkedHashMap<>();
        details.put("id", id);
        details.put("type", String.valueOf(type));
        return details;
    }

    /**
     * Parameters of an event about house fhId seen by customer id; houseType tells the list it came
     * from.
     */
    public static Map<String, String> getHouseDetails(String id, int type, String fhId, int houseType) {
        Map<String, String> details = getLookClent(id, type);
        details.put("fhId", fhId);
        details.put("houseType", String.valueOf(houseType));
        return details;
    }

    /**
     * Parameters of an event about appointment appointId of customer id.
     */
    public static Map<String, String> getAppoint(String id, int type, String appointId) {
        Map<String, String> details = getLookClent(id, type);
        details.put("appointId", appointId);
        return details;
    }
}
