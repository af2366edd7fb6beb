package com.belrario.bdlibrary.ocr;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.belrario.base.activity.BasicActivity;
import com.belrario.bdlibrary.ocr.bean.BusinessLicenseResult;
import com.belrario.bdlibrary.ocr.util.OrcInfo;
import com.belrario.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Screen that reads identity cards, bank cards and business licences from photos with the OCR
 * service. It asks for the service token when created; the caller's listener gets what was read,
 * or null when nothing was read (after the load dialog is closed), which each caller takes as the failure.
 */
public class OCRBaseActivity extends BasicActivity {

    public interface OnIDCardResult {
        void onResult(IDCardResult result);
    }

    public interface OnBankCardResult {
        void onResult(BankCardResult result);
    }

    public interface OnBusinessLicenseResult {
        void onResult(BusinessLicenseResult result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, Object> keys = OrcInfo.getOrcParams(this);
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext(), (String) keys.get(OrcInfo.APPKEY), (String) keys.get(OrcInfo.SECRET));
    }

    /**
     * idCardSide is "front" or "back".
     */
    protected void recIDCard(String idCardSide, String filePath, final OnIDCardResult onIDCardResult) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (onIDCardResult != null) {
                    onIDCardResult.onResult(result);
                }
            }

            @Override
            public void onError(OCRError error) {
                recognitionFailed(error);
                onResult(null);
            }
        });
    }

    protected void recBankCard(String filePath, final OnBankCardResult onBankCardResult) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(this).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                if (onBankCardResult != null) {
                    onBankCardResult.onResult(result);
                }
            }

            @Override
            public void onError(OCRError error) {
                recognitionFailed(error);
                onResult(null);
            }
        });
    }

    protected void recBusinessLicense(String filePath, final OnBusinessLicenseResult onBusinessLicenseResult) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(this).recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                BusinessLicenseResult license = result == null ? null : parseLicense(result.getJsonRes());
                if (onBusinessLicenseResult != null) {
                    onBusinessLicenseResult.onResult(license);
                }
            }

            @Override
            public void onError(OCRError error) {
                recognitionFailed(error);
                onResult(null);
            }
        });
    }

    /**
     * Reads the licence fields from the service's answer ("words_result" with "单位名称",
     * "社会信用代码" and "证件编号", each holding its "words"); null when there is no words_result.
     */
    private static BusinessLicenseResult parseLicense(String json) {
        JSONObject root = JSON.parseObject(json);
        JSONObject words = root == null ? null : root.getJSONObject("words_result");
        if (words == null) {
            return null;
        }
        BusinessLicenseResult license = new BusinessLicenseResult();
        license.setCompanyName(words(words, "单位名称"));
        license.setCompanyCode(words(words, "社会信用代码"));
        license.setCompanyNo(words(words, "证件编号"));
        return license;
    }

    private static String words(JSONObject wordsResult, String key) {
        JSONObject field = wordsResult.getJSONObject(key);
        return field == null ? "" : field.getString("words");
    }

    private void recognitionFailed(OCRError error) {
        error.printStackTrace();
        closeLoadDialog();
        ToastUtil.showSingletonToast(this, "识别失败");
    }
}
