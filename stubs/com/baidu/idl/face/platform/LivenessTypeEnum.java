// Stand-in for the Baidu face SDK (com.baidu.idl, not served on Maven Central):
// the liveness actions a user can be asked for.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadLeftOrRight
}
