// Stand-in for Baidu OCR's AccessToken: the token an OCR init returns (granted locally here).
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
