/*
 * Self-destructing file attachment built on the SDK's FileAttachment, reusing its path, md5, url
 * and size fields. load fills them from a JSONObject, with size defaulting to 0. toJson writes
 * them back and hands the object to CustomAttachParser.packData with the tag "2".
 */
package com.netease.nim.uikit.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

// 阅后即焚attachment
public class SnapChatAttachment extends FileAttachment{
    private static final String KEY_SIZE = "size";
    private static final String KEY_PATH = "path";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject json) {
        load(json);
    }
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            // When send is true the local path is left out; otherwise it is written only if
            // non-empty.
            if(!send){
                if(!TextUtils.isEmpty(path)) {
                    json.put(KEY_PATH, path);
                }
            }
            // TextUtils.isEmpty treats null and "" alike, so either skips md5.
            if(!TextUtils.isEmpty(md5))
            {
                json.put(KEY_MD5, md5);
            }
            // url and size are written unconditionally, unlike path and md5.
            json.put(KEY_URL, url);
            json.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CustomAttachParser.packData("2",json);
    }

    private void load(JSONObject json) {
        path = json.getString(KEY_PATH);
        md5 = json.getString(KEY_MD5);
        url = json.getString(KEY_URL);
        // A missing size key falls back to 0 instead of reading an absent Long.
        if(json.containsKey(KEY_SIZE))
        {
            size = json.getLong(KEY_SIZE);
        }
        else
        {
            size = 0;
        }


    }

}
