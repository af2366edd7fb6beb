/*
 * Wraps a ListChange in a new ListEvent and posts it on the default EventBus.
 */
package com.belrario.oa.utils;

import de.greenrobot.event.EventBus;

public class ListEventUtils {

    public static void changeList(ListChange listChange) {

        ListEvent event = new ListEvent();
        event.listChange = listChange;
        EventBus.getDefault().post(event);
    }

}
