/*
 * Callbacks that pass a tapped view and its NIM recent contact, for a single pick, a multi-select
 * toggle with the new checked state, and a team-list tap.
 */
package com.belrario.chat.forward.util;

import android.view.View;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface ForwardOnClickListen {
    void choiceDanClick(View mView, RecentContact data);

    void choiceClick(View mView, RecentContact data, boolean isChecked);

    void teamListOnClick(View mView, RecentContact data);
}
