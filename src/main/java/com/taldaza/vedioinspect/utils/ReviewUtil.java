package com.taldaza.vedioinspect.utils;

import com.taldaza.vedioinspect.bean.CameraReviewBean;
import com.taldaza.vedioinspect.play.view.ruler.utils.DateUtils;

import java.util.List;

/**
 * Looks up playback segments by time. Segment times are "yyyyMMddHHmmss".
 */
public class ReviewUtil {

    private static final String PATTERN = "yyyyMMddHHmmss";

    /**
     * Index of the first segment whose span holds timeMillis (start inclusive, end exclusive),
     * expired ones (flag false) included, or -1.
     */
    public static int getPositionByTime(long timeMillis, List<CameraReviewBean> reviews) {
        if (reviews == null) {
            return -1;
        }
        for (int i = 0; i < reviews.size(); i++) {
            CameraReviewBean bean = reviews.get(i);
            long start = DateUtils.transferDateToLong(PATTERN, bean.getStartTime());
            long end = DateUtils.transferDateToLong(PATTERN, bean.getEndTime());
            if (timeMillis >= start && timeMillis < end) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The segment start as epoch milliseconds.
     */
    public static long getFirstStartTime(String startTime) {
        return DateUtils.transferDateToLong(PATTERN, startTime);
    }
}
