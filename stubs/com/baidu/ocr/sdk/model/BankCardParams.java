// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served on Maven Central):
// a bank card picture to recognise.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {
    public void setImageFile(File imageFile) {
    }
}
