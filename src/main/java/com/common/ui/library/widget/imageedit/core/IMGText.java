package com.common.ui.library.widget.imageedit.core;

/**
 * A text sticker of the image editor: its text and colour.
 */
public class IMGText {

    private final String text;
    private final int color;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
