/*
 * Receives the update-message-send broadcast and passes its msgId extra to a new
 * UpdateMessageSendManager, which reports that message to the server.
 */
package com.belrario.mobileoa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrario.mobileoa.receiver.manager.UpdateMessageSendManager;
import com.belrario.mobileoa.util.Logger;

/**
 * 更新消息推送记录
 */
public class UpdateMessageSendReceiver extends BroadcastReceiver {

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        Logger.i("UpdateBroadcastReciver", action);
        if (action.equals("com.belrario.mobileoa.UPDATEMESSAGESEND")) {
            // msgId is null when the extra is absent and is forwarded as is.
            String msgId = intent.getStringExtra("msgId");
            UpdateMessageSendManager updateMessageSendManager = new UpdateMessageSendManager(mContext);
            updateMessageSendManager.updateMessageSend(msgId);
        }
    }


}
