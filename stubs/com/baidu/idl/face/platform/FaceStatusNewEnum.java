// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.FaceStatusNewEnum), not served here.
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK,
    DetectRemindCodeTimeout
}
