/*
 * Callback receiving the MyHoseData of a tapped chat item.
 */
package com.netease.nim.uikit.session;

import com.netease.nim.uikit.model.MyHoseData;

/**
 * 聊天点击监听
 */
public interface LyjHouseItemListener {

    void onHouseClicked(MyHoseData item);
}
