// Stand-in for Baidu OCR's BankCardResult: the number read from a bank card (empty: no text was found).
package com.baidu.ocr.sdk.model;

public class BankCardResult {

    private String bankCardNumber = "";

    public String getBankCardNumber() {
        return bankCardNumber;
    }
}
