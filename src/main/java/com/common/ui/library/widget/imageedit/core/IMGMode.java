package com.common.ui.library.widget.imageedit.core;

/**
 * Editing mode of the image editor: none, drawing, mosaic or cropping.
 */
public enum IMGMode {
    NONE,
    DOODLE,
    MOSAIC,
    CLIP
}
