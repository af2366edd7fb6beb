/*
 * Groups a success flag with the title, content, url, id and type fields of a single web view
 * item.
 */
package com.belrario.oa.deal.deal.event;

public class WebViewEvent {

    public boolean success;

    public String title;

    public String content;

    public String id;

    public String shareType;

    public String type;

    public String minAppcode;

    public String url;

}
