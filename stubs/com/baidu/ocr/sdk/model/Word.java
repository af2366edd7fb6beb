// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served on Maven Central):
// one recognised text field.
package com.baidu.ocr.sdk.model;

public class Word {
    private final String words;

    public Word(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return words;
    }
}
