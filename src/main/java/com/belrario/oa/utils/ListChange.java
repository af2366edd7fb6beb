/*
 * The kinds of change that ListEventUtils.changeList puts into a ListEvent and posts on the
 * EventBus.
 */
package com.belrario.oa.utils;

public enum ListChange {
    LIST_400_CHANGE,
    LIST_CONTACT_CHANGE,
    LIST_400_ITEM_CHANGE,
    LIST_SELL_CHANGE,
    LIST_LOOKCHANGE,
    LIST_XF_LOOKCHANGE,
    EVENT_BACK,
    LIST_YSF_LOOKCHANGE


}
