package com.belrario.activity;

import com.belrario.entity.ImageItem;

import java.util.ArrayList;

/**
 * Holds the photos picked for the shop recommendation screens, shared between those screens.
 */
public class PhotoSelectorJJStActivity {

    public static ArrayList<ImageItem> selected = new ArrayList<>();
}
