// Stand-in for the KSY streamer SDK (com.ksyun.media.streamer, not served on Maven Central):
// base of the filters that work on GL textures.
package com.ksyun.media.streamer.filter.imgtex;

public abstract class ImgTexFilterBase extends ImgFilterBase {
}
