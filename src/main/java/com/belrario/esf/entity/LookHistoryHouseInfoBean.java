/*
 * Holds a house card in public fields: VR and video flags, title, description, image, tags, price.
 */
package com.belrario.esf.entity;

import java.util.List;

public class LookHistoryHouseInfoBean {
    public boolean videoHouse;
    public boolean vrHouse;
    public String title;
    public String desc;
    public String imageUrl;
    public List<String> tags;
    public String price;
}
