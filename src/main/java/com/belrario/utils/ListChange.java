package com.belrario.utils;

/**
 * Which list a ListEvent asks to refresh.
 */
public enum ListChange {
    LIST_400_CHANGE,
    LIST_CONTACT_CHANGE,
    LIST_DEMAND_CHANGE,
    LIST_FOLLOW,
    LIST_COOPERATION
}
