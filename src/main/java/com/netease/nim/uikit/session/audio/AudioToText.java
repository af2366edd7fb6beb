package com.netease.nim.uikit.session.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.belrario.utils.ToastUtil;
import com.tencent.cloud.qcloudasrsdk.models.QCloudFlashRecognitionParams;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFlashRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFlashRecognizerListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Converts a recorded AMR file to WAV, then sends the WAV bytes to the Tencent Cloud flash
 * recognizer; results and errors arrive on the listener passed in.
 */
public class AudioToText {

    private Context context;
    private String path;
    QCloudFlashRecognizerListener callback;

    /**
     * Bound to the Looper of the thread that creates this object, so start() runs there after a
     * conversion succeeds; message 0 is the only one handled.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                try {
                    start();
                } catch (Exception ex) {
                    ToastUtil.showSingletonToast("转换失败，请稍后再试");
                }
            }
        }
    };

    public AudioToText(Context context, QCloudFlashRecognizerListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Reads the whole file at path in one go, sized by available(); path must already hold the
     * converted WAV, as set by the conversion callback.
     */
    public void start() throws IOException {

        InputStream inputStream = getInputStream(path);
        byte[] byteArray;
        try {
            byteArray = new byte[inputStream.available()];
            inputStream.read(byteArray);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

        String appid = "YOUR_APP_ID";//AppID
        String Secretid = "YOUR_SECRET_ID";//密钥id
        String signKey = "YOUR_SECRET_KEY";//密钥key

        QCloudFlashRecognizer recognizer = new QCloudFlashRecognizer(appid, Secretid, signKey);
        recognizer.setCallback(callback);
        QCloudFlashRecognitionParams params = QCloudFlashRecognitionParams.defaultRequestParams();
        params.setData(byteArray);
        // Must match the format produced by the converter, which is WAV.
        params.setVoiceFormat("wav");
        params.setFilterDirty(0);   // 0 ：默认状态 不过滤脏话 1：过滤脏话
        params.setFilterModal(0);   // 0 ：默认状态 不过滤语气词  1：过滤部分语气词 2:严格过滤
        params.setFilterPunc(0);    // 0 ：默认状态 不过滤句末的句号 1：滤句末的句号
        params.setConvertNumMode(1);//可根据需求是否转换为阿拉伯数字
        try {
            recognizer.recognize(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the converted path is stored before message 0 is posted, so start() reads the new
     * file; failures are not reported.
     */
    public void ffmpegCommandAmr2Wav(String inputFile, String outputFile) {
        File amrFile = new File(inputFile);
        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                path = convertedFile.getAbsolutePath();
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Exception error) {

            }
        };
        AndroidAudioConverter.with(this.context)
                .setFile(amrFile)
                .setFormat(AudioFormat.WAV)
                .setCallback(callback)
                .convert();

    }

    /**
     * Static variant for callers that handle the converted file themselves through their own
     * callback.
     */
    public static void ffmpegCommandAmr2Wav(Context context, String inputFile, IConvertCallback callback) {

        File amrFile = new File(inputFile);
        AndroidAudioConverter.with(context)
                .setFile(amrFile)
                .setFormat(AudioFormat.WAV)
                .setCallback(callback)
                .convert();
    }

    private InputStream getInputStream(String path) {
        try {
            return new FileInputStream(new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
