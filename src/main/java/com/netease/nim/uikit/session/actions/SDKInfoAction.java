/*
 * Input-panel action that sends the SDK log file as a file message to the current session. The
 * file is at external storage/package name/nim/log/nim_sdk.log.
 */
package com.netease.nim.uikit.session.actions;

import android.os.Environment;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 发送SDK日志文件
 */
public class SDKInfoAction extends BaseAction {

    public SDKInfoAction() {
        super(R.drawable.icon_new_video_icon,R.string.input_panel_sdk_info);
    }

    /**
     * 文件选择
     */
    private void chooseFile() {
        String filePath=Environment.getExternalStorageDirectory()+"/"+getActivity().getPackageName()+"/nim/log/nim_sdk.log";
        final File file = new File(filePath);

        // If the log file is missing, the tap does nothing and shows no message.
        if (!file.exists()) {
            return;
        }

        sendMessage(MessageBuilder.createFileMessage(getAccount(), getSessionType(),file,  file.getName()));
    }
    @Override
    public void onClick() {
        chooseFile();
    }



}
