// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served on Maven Central):
// a picture to recognise by a general OCR service.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
