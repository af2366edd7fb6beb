// Stand-in for the KSY player SDK (com.ksyun.media.player, not served on Maven Central):
// the hardware-decoder white list comes from the vendor's server; with none fetched the status is idle and
// no codec is listed.
package com.ksyun.media.player;

public class KSYHardwareDecodeWhiteList {
    private static final KSYHardwareDecodeWhiteList INSTANCE = new KSYHardwareDecodeWhiteList();
    private static final int STATUS_IDLE = 0;

    public static KSYHardwareDecodeWhiteList getInstance() {
        return INSTANCE;
    }

    public int getCurrentStatus() {
        return STATUS_IDLE;
    }

    public boolean supportHardwareDecodeH264() {
        return false;
    }

    public boolean supportHardwareDecodeH265() {
        return false;
    }
}
