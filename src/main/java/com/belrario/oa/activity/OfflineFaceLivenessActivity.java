package com.belrario.oa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.belrario.oa.user.Config;
import com.belrario.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Liveness capture on the device. On success the best frame is saved to a file whose path is
 * returned as "bestimage_path"; a failed check returns its reason as "shibieMessage". Leaving
 * the screen returns no data.
 */
public class OfflineFaceLivenessActivity extends FaceLivenessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        faceConfig.setLivenessTypeList(livenessList);
        faceConfig.setLivenessRandom(true);
        faceConfig.setLivenessRandomCount(1);
        faceConfig.setBlurnessValue(0.5F);
        faceConfig.setBrightnessValue(40.0F);
        faceConfig.setCropFaceValue(400);
        faceConfig.setHeadPitchValue(10);
        faceConfig.setHeadRollValue(10);
        faceConfig.setHeadYawValue(10);
        faceConfig.setMinFaceSize(200);
        faceConfig.setNotFaceValue(0.6F);
        faceConfig.setOcclusionValue(0.5F);
        faceConfig.setCheckFaceQuality(true);
        faceConfig.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            stopPreview();
            String path = saveBestImage(base64ImageMap);
            Intent data = new Intent();
            if (TextUtils.isEmpty(path)) {
                data.putExtra("shibieMessage", "离线活体图片保存失败");
            } else {
                data.putExtra("bestimage_path", path);
            }
            setResult(RESULT_OK, data);
            finish();
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            stopPreview();
            Intent data = new Intent();
            data.putExtra("shibieMessage", TextUtils.isEmpty(message) ? "活体检测超时" : message);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private static String saveBestImage(HashMap<String, String> base64ImageMap) {
        if (base64ImageMap == null || TextUtils.isEmpty(base64ImageMap.get("bestImage0"))) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64ImageMap.get("bestImage0"), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return null;
            }
            String path = BitmapUtils.saveBitmapFromCamera(bitmap);
            bitmap.recycle();
            return path;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
