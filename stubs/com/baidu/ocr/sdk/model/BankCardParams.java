// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served on Maven Central):
// a bank card picture to recognise.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
