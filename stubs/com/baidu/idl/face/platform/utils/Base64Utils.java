// Stand-in for Baidu face liveness's Base64Utils: base64 decoding of the face crops.
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String data, int flags) {
        return Base64.decode(data, flags);
    }
}
