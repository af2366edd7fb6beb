/*
 * Input-panel action that opens NewFileBrowserActivity for the current conversation, passing the
 * calling screen's class name, the peer account and the session type.
 */
package com.belrario.chat.session.action;

import android.content.Intent;

import com.belrario.chat.file.browser.NewFileBrowserActivity;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.actions.BaseAction;

public class FileAction extends BaseAction {

    public FileAction() {
        super(R.drawable.icon_new_file_icon,
                R.string.input_panel_file);
    }

    private void chooseFile() {

        Intent i = new Intent(getActivity(), NewFileBrowserActivity.class);
        // Takes the text between the last dot and the "@" of the activity's toString; with
        // Object's default form, e.g. com.x.ChatActivity@1a2b, this gives ChatActivity.
        i.putExtra("comeFrom", getActivity().toString().substring(getActivity().toString().
                lastIndexOf(".") + 1, getActivity().toString().indexOf("@")));
        i.putExtra("account", getAccount());
        // The session type is sent as a string, not as the enum.
        i.putExtra("type", getSessionType() + "");
        getActivity().startActivity(i);
    }

    @Override
    public void onClick() {
        chooseFile();
    }
}
