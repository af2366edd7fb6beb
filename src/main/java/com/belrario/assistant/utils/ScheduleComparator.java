/*
 * Orders trips by their display time text, placing 全天 (all-day) entries after timed ones and
 * breaking ties on equal text by insert time; a null entry sorts after any non-null one.
 */
package com.belrario.assistant.utils;

import com.belrario.assistant.entity.TripEntity;

import java.util.Comparator;

public class ScheduleComparator implements Comparator<TripEntity> {

    @Override
    public int compare(TripEntity t0, TripEntity t1) {
        if (t0 == null) {
            return 1;
        } else if (t1 == null) {
            return -1;
        } else {
            if(t0.getShowTime().equals("全天")&&t1.getShowTime().equals("全天")){
                return t0.getInsertTime().compareTo(t1.getInsertTime());
            }
            if(t0.getShowTime().equals(t1.getShowTime())){
                return t0.getInsertTime().compareTo(t1.getInsertTime());
            }
            if(t0.getShowTime().equals("全天")){
                return 1;
            }
            if(t1.getShowTime().equals("全天")){
                return -1;
            }
            // Plain string comparison, so times sort correctly only at equal width: "09:00" comes
            // before "10:00", but "9:00" would come after it.
            return  t0.getShowTime().compareTo(t1.getShowTime());
        }
    }
}
