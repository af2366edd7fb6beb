/*
 * Builds an outgoing NIM message for a local file through a lazily created shared instance. It
 * picks an image message for files under 2048 KB and a file message otherwise.
 */
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class CreateImageMsgUtil {
    private static CreateImageMsgUtil createImageMsgUtil;

    public static CreateImageMsgUtil getInstance(){
        if(createImageMsgUtil == null){
            createImageMsgUtil = new CreateImageMsgUtil();
        }
        return createImageMsgUtil;
    }

    /**
     * Size is compared in whole KB. A 1,500,000-byte file gives 1464 KB and becomes an image
     * message, while 3,000,000 bytes gives 2929 KB and becomes a file message. A null file counts
     * as 0 KB.
     */
    public IMMessage getMessahe(String sessionId, SessionTypeEnum sessionType, File file, String displayName){
        //若文件小于2M，转化为图片（图文混传）发送
        if(getFileSiez(file) < 2 * 1024){
            return MessageBuilder.createImageMessage(sessionId, sessionType, file, displayName);
        }else{
            return MessageBuilder.createFileMessage(sessionId, sessionType, file, displayName);
        }
    }

    /**
     * 获取文件kb大小
     * @param file
     * @return
     */
    public long getFileSiez(File file){
        if(file == null){
            return 0;
        }
        return file.length() / 1024;
    }
}
