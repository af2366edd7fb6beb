package com.common.ui.library.widget.imageedit.core.util;

/**
 * Helpers of the image editor.
 */
public class IMGUtils {

    /**
     * The largest power of two not above rawSampleSize (1 for anything below 2), as
     * BitmapFactory only honours powers of two.
     */
    public static int inSampleSize(int rawSampleSize) {
        int ans = 1;
        while (ans * 2 <= rawSampleSize) {
            ans *= 2;
        }
        return ans;
    }
}
