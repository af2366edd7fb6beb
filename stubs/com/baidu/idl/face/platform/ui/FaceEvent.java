// Stand-in for the Baidu face SDK (com.baidu.idl, not served on Maven Central):
// the event posted when a face check has passed.
package com.baidu.idl.face.platform.ui;

public class FaceEvent {
    public final int type;

    public FaceEvent(int type) {
        this.type = type;
    }
}
