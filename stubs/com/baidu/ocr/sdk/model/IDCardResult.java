// Stand-in for Baidu OCR's IDCardResult: the fields read from an ID card (each empty: no text was found).
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final Word name = new Word();
    private final Word idNumber = new Word();
    private final Word address = new Word();

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getAddress() {
        return address;
    }
}
