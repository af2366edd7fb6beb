package com.belrario.chat.main.reminder;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the unread counts of the chat badges and tells the registered callbacks when one changes.
 */
public class ReminderManager {
    public static final int REMINDER_SESSION = 0;
    public static final int REMINDER_CONTACT = 1;

    private static ReminderManager instance;

    private final SparseArray<ReminderItem> items = new SparseArray<>();

    private final List<UnreadNumChangedCallback> unreadNumChangedCallbacks = new ArrayList<>();

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    private ReminderManager() {
        items.put(REMINDER_SESSION, new ReminderItem(REMINDER_SESSION));
        items.put(REMINDER_CONTACT, new ReminderItem(REMINDER_CONTACT));
    }

    public final void updateSessionUnreadNum(int unreadNum) {
        updateUnreadMessageNum(REMINDER_SESSION, unreadNum);
    }

    public final void updateContactUnreadNum(int unreadNum) {
        updateUnreadMessageNum(REMINDER_CONTACT, unreadNum);
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        if (unreadNumChangedCallbacks.contains(cb)) {
            return;
        }
        unreadNumChangedCallbacks.add(cb);
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        unreadNumChangedCallbacks.remove(cb);
    }

    private void updateUnreadMessageNum(int reminderId, int unreadNum) {
        ReminderItem item = items.get(reminderId);
        item.setUnread(Math.max(unreadNum, 0));
        for (UnreadNumChangedCallback cb : new ArrayList<>(unreadNumChangedCallbacks)) {
            cb.onUnreadNumChanged(item);
        }
    }

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }
}
