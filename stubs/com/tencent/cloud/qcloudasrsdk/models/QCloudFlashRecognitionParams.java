// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.cloud.qcloudasrsdk, not served on Maven Central):
// the request parameters of a flash recognition.
package com.tencent.cloud.qcloudasrsdk.models;

public class QCloudFlashRecognitionParams {
    private byte[] data;
    private String voiceFormat;
    private int filterDirty;
    private int filterModal;
    private int filterPunc;
    private int convertNumMode;

    public static QCloudFlashRecognitionParams defaultRequestParams() {
        return new QCloudFlashRecognitionParams();
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setVoiceFormat(String voiceFormat) {
        this.voiceFormat = voiceFormat;
    }

    public void setFilterDirty(int filterDirty) {
        this.filterDirty = filterDirty;
    }

    public void setFilterModal(int filterModal) {
        this.filterModal = filterModal;
    }

    public void setFilterPunc(int filterPunc) {
        this.filterPunc = filterPunc;
    }

    public void setConvertNumMode(int convertNumMode) {
        this.convertNumMode = convertNumMode;
    }
}
