// Stand-in for the KSY streamer SDK (com.ksyun.media.streamer, not served on Maven Central):
// codec support of this device, as the vendor's server lists it.
package com.ksyun.media.streamer.util.device;

public class DeviceInfo {
    public int encode_h264;
}
