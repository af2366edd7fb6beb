// Stands in for the NetEase IM SDK, its AV part com.netease.nrtc (not served on Maven Central).
package com.netease.nrtc.video.render;

public interface IVideoRender {
}
