/*
 * Intent extra keys and static-map URL pieces shared by the location screen; the image URL is
 * assembled as prefix, then "latitude,longitude", then suffix.
 */
package com.belrario.chat.location.activity;

public interface LocationExtras {

    final static String LATITUDE = "latitude";
    final static String LONGITUDE = "longitude";
    final static String ADDRESS = "address";
    final static String ZOOM_LEVEL = "zoom_level";
    final static String IMG_URL = "img_url";

    final static String CALLBACK = "callback";

    final static String STATIC_MAP_URL_1 = "http://maps.google.cn/maps/api/staticmap?size=200x100&zoom=13&markers=color:red|label:YourPosition|";
    final static String STATIC_MAP_URL_2 = "&maptype=roadmap&sensor=false&format=jpg";

    final static int DEFAULT_ZOOM_LEVEL = 15;
}
