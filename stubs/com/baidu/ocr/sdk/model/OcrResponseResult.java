// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served on Maven Central):
// a general OCR service's answer, as the JSON text it came in.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }
}
