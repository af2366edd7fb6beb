// Stand-in for the KSY streamer SDK (com.ksyun.media.streamer, not served on Maven Central):
// takes the filter chosen for the preview (by object, or by built-in filter number with 0 for none); with
// no frames there is nothing to filter and no filter error.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexFilterMgt {
    public void setFilter(ImgFilterBase filter) {
    }

    public void setFilter(GLRender glRender, int type) {
    }

    public void setOnErrorListener(ImgFilterBase.OnErrorListener listener) {
    }
}
