/*
 * Callback for tap and long-press on a recent-contact row, given the view and its contact.
 */
package com.netease.nim.uikit.recent;

import android.view.View;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentOnItemClickListener {

    void OnItemClick(View v, RecentContact item);

    void OnItemLongClick(View v,RecentContact item);

}
