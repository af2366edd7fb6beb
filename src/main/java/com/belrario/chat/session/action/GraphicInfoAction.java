/*
 * Input-panel action that opens EditPicInfoActivity for the current conversation, passing the
 * calling screen's class name, the peer account and the session type.
 */
package com.belrario.chat.session.action;

import android.content.Intent;

import com.belrario.chat.main.activity.EditPicInfoActivity;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.actions.BaseAction;

public class GraphicInfoAction extends BaseAction {

    public GraphicInfoAction() {
        super(R.drawable.icon_pic_info_icon,
                R.string.input_panel_picinfo);
    }

    @Override
    public void onClick() {
        Intent i = new Intent(getActivity(), EditPicInfoActivity.class);
        // Takes the text between the last dot and the "@" of the activity's toString; e.g.
        // com.x.ChatActivity@1a2b gives ChatActivity.
        i.putExtra("comeFrom", getActivity().toString().substring(getActivity()
                .toString().lastIndexOf(".") + 1,
                getActivity().toString().indexOf("@")));
        i.putExtra("account", getAccount());
        // The session type is sent as a string, not as the enum.
        i.putExtra("type", getSessionType() + "");
        getActivity().startActivity(i);
    }


}
