// Stand-in for Baidu OCR's OcrResponseResult: the raw JSON answer of a general recognition (no words found).
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {

    private String jsonRes = "{\"words_result_num\":0,\"words_result\":{}}";

    public String getJsonRes() {
        return jsonRes;
    }
}
