package com.belrario.onlineseatselection.event;

/**
 * Search keyword and the search type (100 online registration, 101 my registration).
 */
public class SearchEvent {

    private String name;
    private int type;

    public SearchEvent(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
