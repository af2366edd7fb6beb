// Stand-in for the KSY streamer SDK (com.ksyun.media.streamer, not served on Maven Central):
// base of the image filters.
package com.ksyun.media.streamer.filter.imgtex;

public abstract class ImgFilterBase {
    public interface OnErrorListener {
        void onError(ImgTexFilterBase filter, int errno);
    }

    public boolean isGrindRatioSupported() {
        return false;
    }

    public boolean isWhitenRatioSupported() {
        return false;
    }

    public boolean isRuddyRatioSupported() {
        return false;
    }

    public void setGrindRatio(float ratio) {
    }

    public void setWhitenRatio(float ratio) {
    }

    public void setRuddyRatio(float ratio) {
    }
}
