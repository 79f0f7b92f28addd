// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.LivenessTypeEnum), not served here.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadUp,
    HeadDown,
    HeadLeft,
    HeadRight
}
