// Stand-in for the KSY streamer SDK (com.ksyun.media.streamer, not served on Maven Central):
// the device list comes from the vendor's server; none is fetched, so there is no info for this device.
package com.ksyun.media.streamer.util.device;

public class DeviceInfoTools {
    private static final DeviceInfoTools INSTANCE = new DeviceInfoTools();

    public static DeviceInfoTools getInstance() {
        return INSTANCE;
    }

    public DeviceInfo getDeviceInfo() {
        return null;
    }
}
