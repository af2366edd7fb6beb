// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        LocalMessage message = create(sessionId, sessionType, MsgTypeEnum.text);
        message.content = text;
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return create(sessionId, sessionType, MsgTypeEnum.tip);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        LocalMessage message = create(sessionId, sessionType, MsgTypeEnum.custom);
        message.attachment = attachment;
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        LocalMessage message = (LocalMessage) createCustomMessage(sessionId, sessionType, attachment);
        message.content = content;
        return message;
    }

    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        LocalMessage message = new LocalMessage();
        message.uuid = "";
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.msgType = MsgTypeEnum.undef;
        message.time = time;
        return message;
    }

    public static IMMessage createForwardMessage(IMMessage source, String sessionId, SessionTypeEnum sessionType) {
        LocalMessage message = create(sessionId, sessionType, source.getMsgType());
        message.content = source.getContent();
        message.attachment = source.getAttachment();
        message.remoteExtension = source.getRemoteExtension();
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        JSONObject json = fileJson(file, displayName);
        put(json, "w", options.outWidth);
        put(json, "h", options.outHeight);
        LocalMessage message = create(sessionId, sessionType, MsgTypeEnum.image);
        message.attachment = new ImageAttachment(json.toString());
        return message;
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        LocalMessage message = create(sessionId, sessionType, MsgTypeEnum.file);
        message.attachment = new FileAttachment(fileJson(file, displayName).toString());
        return message;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration, int width, int height, String displayName) {
        JSONObject json = fileJson(file, displayName);
        put(json, "dur", duration);
        put(json, "w", width);
        put(json, "h", height);
        LocalMessage message = create(sessionId, sessionType, MsgTypeEnum.video);
        message.attachment = new VideoAttachment(json.toString());
        return message;
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude, double longitude, String address) {
        JSONObject json = new JSONObject();
        put(json, "lat", latitude);
        put(json, "lng", longitude);
        put(json, "title", address);
        LocalMessage message = create(sessionId, sessionType, MsgTypeEnum.location);
        message.attachment = new LocationAttachment(json.toString());
        message.content = address;
        return message;
    }

    private static LocalMessage create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        LocalMessage message = new LocalMessage();
        message.uuid = UUID.randomUUID().toString().replace("-", "");
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.msgType = msgType;
        message.time = System.currentTimeMillis();
        message.fromAccount = NimStore.account();
        return message;
    }

    private static JSONObject fileJson(File file, String displayName) {
        String name = displayName != null ? displayName : file.getName();
        int dot = file.getName().lastIndexOf('.');
        JSONObject json = new JSONObject();
        put(json, "path", file.getPath());
        put(json, "size", file.length());
        put(json, "md5", md5(file));
        put(json, "name", name);
        put(json, "ext", dot < 0 ? "" : file.getName().substring(dot + 1));
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
