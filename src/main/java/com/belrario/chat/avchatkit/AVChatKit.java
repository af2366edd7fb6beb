package com.belrario.chat.avchatkit;

import android.content.Context;

import com.belrario.chat.DemoCache;
import com.belrario.chat.TeamAVChatActivity;
import com.belrario.chat.bean.ITeamDataProvider;
import com.belrario.chat.bean.IUserInfoProvider;

/**
 * Entry to the team video calls: the app's options and name providers, and starting a call.
 */
public class AVChatKit {

    private static AVChatOptions avChatOptions;

    private static IUserInfoProvider userInfoProvider;

    private static ITeamDataProvider teamDataProvider;

    public static void init(AVChatOptions options) {
        avChatOptions = options;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static void setTeamDataProvider(ITeamDataProvider provider) {
        teamDataProvider = provider;
    }

    /**
     * The logged-in IM account.
     */
    public static String getAccount() {
        return DemoCache.getAccount();
    }

    public static Context getContext() {
        return DemoCache.getContext();
    }

    /**
     * Opens the team call screen for the room.
     *
     * @param roomId   the room name
     * @param creator  the account that created the room
     * @param userType 0 colleague, 3 customer, 4 owner
     */
    public static void outgoingTeamCall(Context context, String roomId, String creator, int userType) {
        TeamAVChatActivity.startActivity(context, roomId, creator, userType);
    }
}
