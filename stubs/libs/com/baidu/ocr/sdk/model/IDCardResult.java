// Stand-in for the Baidu OCR SDK's IDCardResult (com.baidu.ocr.sdk.model): plain stand-in with the
// getters this app calls. The stand-in OCR never produces one (recognition always errors).
package com.baidu.ocr.sdk.model;

/**
 * All getters give null here, since nothing sets the fields.
 */
public class IDCardResult {
    private Word name;
    private Word gender;
    private Word idNumber;
    private Word ethnic;
    private Word address;

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getAddress() {
        return address;
    }
}
