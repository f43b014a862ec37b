// Stand-in for Baidu face liveness's LivenessTypeEnum: the actions a liveness run asks for.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, HeadDown
}
