/*
 * Shows a fixed Chinese thank-you text through the inherited text holder, instead of the message's
 * own content.
 */
package com.belrario.chat.session.viewholder;

import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;

public class MsgViewHolderThanksStrategy extends MsgViewHolderText {

    @Override
    protected String getDisplayText() {
        return "感谢您的信任和咨询。您可点击下方入口阅读《小区攻略》，我可为您进行更加详细的小区解读。";

    }


}
