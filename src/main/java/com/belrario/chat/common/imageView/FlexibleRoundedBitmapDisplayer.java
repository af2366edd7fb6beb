package com.belrario.chat.common.imageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows a loaded picture with rounded corners of cornerRadiusPixels, inset by marginPixels.
 */
public class FlexibleRoundedBitmapDisplayer extends RoundedBitmapDisplayer {

    public FlexibleRoundedBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
        super(cornerRadiusPixels, marginPixels);
    }
}
