/*
 * Filters chat messages for multi-select actions and submits a collect request. getZhuanFaList
 * keeps the messages that isCanDuoXuanZhuanfa accepts for forwarding, and getShouCangList keeps
 * six basic message types for collecting. Both preserve input order and return a new list.
 * collectMessage builds its parameters through Common.getCollectMap, posts them to the IMApi host
 * and hands the result to the given callback.
 */
package com.netease.nim.uikit;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DuoXuanUtil {
    public static List<IMMessage> getZhuanFaList( List<IMMessage> imMessageList) {
        List<IMMessage> messages = new ArrayList<>();
               // imMessageList must be non-null; it is read, not modified.
               for (IMMessage imMessage : imMessageList) {
                   if (isCanDuoXuanZhuanfa(imMessage)) {
                       messages.add(imMessage);
                   }
               }
        return messages;
    }

    /**
     * 如果是图文消息，只有文字和图片才能多选转发
     * @return
     */
    private static boolean isCanDuoXuanZhuanfa(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.video){
            return false;
        }
        if (message.getMsgType() == MsgTypeEnum.custom){
            String typeName = JSON.parseObject(message.getAttachment().toJson(true)).getString("type");
            if(typeName.equals("multi")){
                String firstType = ((JSONObject) JSON.parseObject(message.getAttachment().toJson(true)).getJSONArray("msgs").get(0)).getString("type");
                if(firstType.equals("file")){
                    return false;
                }
            }
        }
        if (message.getMsgType() == MsgTypeEnum.file) {
            String fileExtension = ((FileAttachment) message.getAttachment()).getExtension();
            boolean isPicture = fileExtension != null && (fileExtension.contains("bmp") || fileExtension.contains("png") || fileExtension.contains("jpg")
                    || fileExtension.contains("jpeg") || fileExtension.contains("tif") || fileExtension.contains("gif"));
            if(isPicture){
                return true;
            }
        }
        return  true;
    }

    public static List<IMMessage> getShouCangList( List<IMMessage> imMessageList) {
        List<IMMessage> messages = new ArrayList<>();
        for (IMMessage imMessage : imMessageList) {
            // Text, image, audio, video, location and file messages are kept; every other type,
            // such as custom, is dropped.
            if (imMessage.getMsgType() == MsgTypeEnum.text
                    || imMessage.getMsgType() == MsgTypeEnum.image
                    || imMessage.getMsgType() == MsgTypeEnum.audio
                    || imMessage.getMsgType() == MsgTypeEnum.video
                    || imMessage.getMsgType() == MsgTypeEnum.location
                    || imMessage.getMsgType() == MsgTypeEnum.file
            ) {
                messages.add(imMessage);
            }
        }
        return messages;
    }


    public static void collectMessage(Context context,IMMessage imMessage, OAAseFastJsonCallback callback){
        Map map = Common.getCollectMap(context,imMessage);
        // The path is appended to the host resolved from the context. The service code comes from
        // ServiceCode.GROUP and the request code is "50029".
        String url = IMApi.getHost(context) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50029",ASEComm.ASE_V, map, callback);

    }
}
