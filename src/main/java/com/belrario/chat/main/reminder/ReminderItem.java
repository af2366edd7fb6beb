package com.belrario.chat.main.reminder;

/**
 * The unread count behind one badge (id 0: sessions, id 1: contacts and system messages).
 */
public class ReminderItem {
    private final int id;

    private int unread;

    public ReminderItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getUnread() {
        return unread;
    }

    void setUnread(int unread) {
        this.unread = unread;
    }
}
