// Stand-in for the Baidu face SDK (com.baidu.idl, not served on Maven Central):
// outcomes of a face check.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
