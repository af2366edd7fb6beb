/*
 * Marks a message with the type string "imInviteZfk" that carries no payload: parsing ignores its
 * input and packing yields null.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 系统邀请-找房客
 */

public class InviteZfkAttachment extends CustomAttachment {

    public InviteZfkAttachment() {
        super("imInviteZfk");
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }

}
