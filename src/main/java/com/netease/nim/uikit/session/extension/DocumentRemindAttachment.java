/*
 * Holds a document reminder as a DocumentRemindEntity. parseData stores the JSON text and parses
 * the bean from it, and packData serializes whichever bean is current.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.DocumentRemindEntity;

/**
 * 文档提醒
 */

public class DocumentRemindAttachment extends CustomAttachment {
    private String dataStr;
    private DocumentRemindEntity data;

    public DocumentRemindAttachment() {
        super(CustomAttachmentType.DOC_REMIND);
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        this.data = JSON.parseObject(dataStr, DocumentRemindEntity.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public DocumentRemindEntity getData() {
        return data;
    }

    /**
     * Replaces the bean that packData will emit; the stored JSON text is left as it was.
     */
    public void setData(DocumentRemindEntity data) {
        this.data = data;
    }
}
