/*
 * EventBus payload whose listChange field tells subscribers which change was signalled.
 */
package com.belrario.oa.utils;

public class ListEvent {

    public ListChange listChange;

    public ListEvent() {
    }



}
