package com.netease.nim.uikit.common.util;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.model.WatchMessage;
import com.netease.nim.uikit.session.extension.ImageTextAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 看大图界面：从图文消息取图片，保存图片
 */
public class WatchMessagePicUtil {

    /**
     * 图文消息里的图片，不是图文消息时为 null
     */
    public static List<WatchMessage> getMutils(IMMessage message) {
        if (!(message.getAttachment() instanceof ImageTextAttachment)) {
            return null;
        }
        JSONObject data = ((ImageTextAttachment) message.getAttachment()).getData();
        JSONArray msgs = data == null ? null : data.getJSONArray("msgs");
        if (msgs == null) {
            return null;
        }
        List<WatchMessage> list = new ArrayList<>();
        for (int i = 0; i < msgs.size(); i++) {
            JSONObject item = msgs.getJSONObject(i);
            if (item == null || !"image".equals(item.getString("type"))) {
                continue;
            }
            JSONObject file = JSON.parseObject(item.getString("file"));
            if (file == null) {
                continue;
            }
            WatchMessage watchMessage = new WatchMessage();
            watchMessage.setTime(message.getTime());
            watchMessage.setImMessage(message);
            watchMessage.setUrl(file.getString("url"));
            watchMessage.setExt(file.getString("ext"));
            list.add(watchMessage);
        }
        return list;
    }

    /**
     * 把这些消息里图文消息的图片加到 watchMessages 后面
     */
    public static List<WatchMessage> getMutils(List<IMMessage> messages, List<WatchMessage> watchMessages) {
        List<WatchMessage> result = watchMessages == null ? new ArrayList<WatchMessage>() : watchMessages;
        for (IMMessage message : messages) {
            List<WatchMessage> list = getMutils(message);
            if (list != null) {
                result.addAll(list);
            }
        }
        return result;
    }

    /**
     * 字节数显示为 KB 或 MB，如 2048 为“2.00KB”
     */
    public static String bytes2kb(long bytes) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (bytes >= 1024 * 1024) {
            return format.format(bytes / (1024f * 1024f)) + "MB";
        }
        return format.format(bytes / 1024f) + "KB";
    }

    /**
     * 保存到缓存目录，返回文件路径，失败时为 null
     *
     * @param ext 扩展名，带点
     */
    public static String savePic(Bitmap bitmap, String ext) {
        File file = newCacheFile(ext);
        Bitmap.CompressFormat format = ".png".equalsIgnoreCase(ext) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 把 GIF 数据流保存到缓存目录，返回文件路径，失败时为 null
     */
    public static String saveGIF(BufferedInputStream in) {
        File file = newCacheFile(".gif");
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static File newCacheFile(String ext) {
        File dir = NimUIKit.getContext().getExternalCacheDir();
        if (dir == null) {
            dir = NimUIKit.getContext().getCacheDir();
        }
        return new File(dir, System.currentTimeMillis() + ext);
    }
}
