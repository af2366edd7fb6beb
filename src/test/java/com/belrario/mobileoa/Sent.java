package com.belrario.mobileoa;

import com.belrario.stub.server.BackEndStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The msgBody of each OA API call the stand-in got with this methodCode, oldest first. */
public final class Sent {

    private Sent() {
    }

    public static List<Map<String, Object>> oa(BackEndStandIn backEnd, String methodCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackEndStandIn.Recorded r : backEnd.oaRequests(methodCode)) {
            list.add(r.msgBody());
        }
        return list;
    }
}
