/*
 * Input-panel action with the reply icon and label that opens FastReplyActivity from the current
 * chat screen when tapped.
 */
package com.belrario.chat.session.action;

import android.content.Intent;

import com.belrario.chat.file.browser.FastReplyActivity;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.actions.BaseAction;

public class FastReplyAction extends BaseAction {

    public FastReplyAction() {
        super(R.drawable.icon_new_reply_icon,
                R.string.input_panel_reply);
    }

    @Override
    public void onClick() {
        Intent i = new Intent(getActivity(), FastReplyActivity.class);
        getActivity().startActivity(i);
    }
}
