/*
 * Carries a single public message-content string and can be serialized.
 */
package com.netease.nim.uikit.model;

import java.io.Serializable;

public class MsgInputContentEvent implements Serializable {

    public String msgContent;
}
