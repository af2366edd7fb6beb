package com.belrario.chat.main.helper;

/**
 * The unread count of IM system messages (team invitations and applications).
 */
public class SystemMessageUnreadManager {

    private static SystemMessageUnreadManager instance;

    private int sysMsgUnreadCount = 0;

    public static synchronized SystemMessageUnreadManager getInstance() {
        if (instance == null) {
            instance = new SystemMessageUnreadManager();
        }
        return instance;
    }

    public int getSysMsgUnreadCount() {
        return sysMsgUnreadCount;
    }

    public synchronized void setSysMsgUnreadCount(int unreadCount) {
        this.sysMsgUnreadCount = unreadCount;
    }
}
