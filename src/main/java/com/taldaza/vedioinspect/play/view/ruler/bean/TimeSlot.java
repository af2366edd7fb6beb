package com.taldaza.vedioinspect.play.view.ruler.bean;

/**
 * A recorded span on the ruler's day: start and end are clipped to [dayStart, dayStart + 24 h).
 */
public class TimeSlot {

    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private long dayStart;
    private long startTime;
    private long endTime;

    public TimeSlot(long dayStart, long startTime, long endTime) {
        this.dayStart = dayStart;
        this.startTime = Math.max(dayStart, startTime);
        this.endTime = Math.min(dayStart + DAY_MILLIS, endTime);
    }

    public long getDayStart() {
        return dayStart;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isEmpty() {
        return endTime <= startTime;
    }
}
