/*
 * Shows any custom message as one fixed placeholder text, whatever its content.
 */
package com.belrario.chat.session.viewholder;

import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;

public class MsgViewHolderDefCustom extends MsgViewHolderText {




    @Override
    protected String getDisplayText() {
        return "[请去pc端查看文案]";
    }
}
