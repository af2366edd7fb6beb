// Stand-in for the KSY streamer SDK (com.ksyun.media.streamer, not served on Maven Central):
// the beauty filter, which supports all three ratios; with no frames nothing is drawn with them.
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautyProFilter extends ImgTexFilterBase {
    public ImgBeautyProFilter(GLRender glRender, Context context) {
    }

    @Override
    public boolean isGrindRatioSupported() {
        return true;
    }

    @Override
    public boolean isWhitenRatioSupported() {
        return true;
    }

    @Override
    public boolean isRuddyRatioSupported() {
        return true;
    }
}
