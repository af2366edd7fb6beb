/*
 * Relays text-to-speech callbacks to a UI-thread Handler as Message objects identified by fixed
 * integer what codes, while still calling the base listener for the start, finish and error
 * events. Progress callbacks carry their progress in arg1. The start and finish callbacks attach a
 * boxed 0 as the message object. Text goes through the sendMessage overloads, which default to no
 * error and code 101, call the base class version, then post the text with a newline appended.
 */
package com.belrario.bdlibrary.tts.listener;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.tts.client.SpeechError;

/**
 * 合成回调监听。用于UI界面的text
 */
public class UiMessageListener  extends  MessageListener{

    private Handler mainHandler;

    private static final String TAG = "UiMessageListener";

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress) {
        // The audio bytes are not forwarded; only the progress goes out, as arg1, with arg2 fixed
        // at 0.
        mainHandler.sendMessage(mainHandler.obtainMessage(103, progress, 0));
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        mainHandler.sendMessage(mainHandler.obtainMessage(102, progress, 0));
    }

    /* 以下回调发UI消息，用Handler调用到Ui线程中处理*/
    @Override
    public void onSynthesizeStart(String utteranceId) {
        super.onSynthesizeStart(utteranceId);
        // The two-argument obtainMessage overload takes (what, obj), so this 0 becomes the message
        // object, not arg1.
        mainHandler.sendMessage(mainHandler.obtainMessage(105, 0));
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        super.onSynthesizeFinish(utteranceId);
        mainHandler.sendMessage(mainHandler.obtainMessage(106, 0));
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        super.onSpeechStart(utteranceId);
        mainHandler.sendMessage(mainHandler.obtainMessage(107, 0));
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        super.onSpeechFinish(utteranceId);
        mainHandler.sendMessage(mainHandler.obtainMessage(108, 0));
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        super.onError(utteranceId, speechError);
    }

    protected void sendMessage(String message) {
        this.sendMessage(message, false);
    }

    @Override
    protected void sendMessage(String message, boolean isError) {
        this.sendMessage(message, isError, 101);
    }

    protected void sendMessage(String message, boolean isError, int action) {
        // A super call binds statically, so this reaches the base two-argument version rather than
        // the override above, and the overloads do not loop.
        super.sendMessage(message, isError);
        if (mainHandler != null) {

            Message msg = Message.obtain();
            msg.what = action;
            msg.obj = message + "\n";

            mainHandler.sendMessage(msg);

            Log.i(TAG, message);

        }
    }
}
