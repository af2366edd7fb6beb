/*
 * Writes a string into the current user's EXTEND profile field through the NIM UserService and
 * delivers the result to the given callback.
 */
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class EidtUserInfo {

    private void setUserCust(String strCust, RequestCallbackWrapper callback) {
        // Only that one field is put in the map, so no other profile field is sent in the update.
        Map<UserInfoFieldEnum, Object> map = new HashMap(1);
        map.put(UserInfoFieldEnum.EXTEND, strCust);
        NIMClient.getService(UserService.class).updateUserInfo(map).setCallback(callback);
    }
}
