// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served on Maven Central):
// a failed OCR call.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
