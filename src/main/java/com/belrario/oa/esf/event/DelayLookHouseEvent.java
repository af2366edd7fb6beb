package com.belrario.oa.esf.event;

import com.belrario.oa.esf.entity.DelayLookHouseDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the delay-viewing calls, told apart by TAG: the reason list, a chosen reason
 * (key and value), saving a delay, and the delay already set on an order.
 */
public class DelayLookHouseEvent {
    public String TAG;
    public boolean isSuccess;
    public List<DelayReason> delayReasons = new ArrayList<>();
    public String key;
    public String value;
    public DelayLookHouseDetail mDelayLookHouseDetail;

    /**
     * A delay reason: its key sent to the server and the text shown.
     */
    public static class DelayReason {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
