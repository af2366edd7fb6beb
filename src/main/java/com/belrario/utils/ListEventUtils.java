package com.belrario.utils;

import de.greenrobot.event.EventBus;

public class ListEventUtils {

    /**
     * Posts a ListEvent for the given list.
     */
    public static void changeList(ListChange listChange) {
        ListEvent event = new ListEvent();
        event.listChange = listChange;
        EventBus.getDefault().post(event);
    }
}
