package com.belrario.bdlibrary.tts.listener;

import android.util.Log;

import com.baidu.tts.client.SpeechError;

/**
 * Speech synthesis callbacks; each step is written to the log.
 */
public class MessageListener {

    private static final String TAG = "MessageListener";

    public void onSynthesizeStart(String utteranceId) {
        sendMessage("准备开始合成,序列号:" + utteranceId, false);
    }

    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress) {
    }

    public void onSynthesizeFinish(String utteranceId) {
        sendMessage("合成结束回调, 序列号:" + utteranceId, false);
    }

    public void onSpeechStart(String utteranceId) {
        sendMessage("播放开始回调, 序列号:" + utteranceId, false);
    }

    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    public void onSpeechFinish(String utteranceId) {
        sendMessage("播放结束回调, 序列号:" + utteranceId, false);
    }

    public void onError(String utteranceId, SpeechError speechError) {
        sendMessage("错误发生：" + speechError + "，序列号:" + utteranceId, true);
    }

    protected void sendMessage(String message, boolean isError) {
        if (isError) {
            Log.e(TAG, message);
        } else {
            Log.i(TAG, message);
        }
    }
}
