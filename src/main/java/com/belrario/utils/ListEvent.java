package com.belrario.utils;

/**
 * EventBus event telling list screens to refresh.
 */
public class ListEvent {

    public ListChange listChange;
}
