/*
 * Splits and merges recent-contact lists around contacts that NewMsgManage reports as top.
 * getTopRecentContact builds a placeholder contact with id "top", which zhidingList treats as a
 * stop marker. zhidingList either moves qualifying contacts out of a list or appends a separate
 * top list back onto it. addTopList and removeTopList keep a list free of duplicate id and
 * session-type pairs. Lists passed in are changed in place and also returned.
 */
package com.belrario.oa.utils;

import com.netease.nim.uikit.NewMsgManage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TopRecentContact {
    public static RecentContact getTopRecentContact() {
        // The placeholder carries only its id "top" and SessionTypeEnum.None. Every other getter
        // returns null, 0 or false, and the setters do nothing.
        RecentContact rc = new RecentContact() {
            @Override
            public String getContactId() {
                return "top";
            }

            @Override
            public SessionTypeEnum getSessionType() {
                return SessionTypeEnum.None;
            }

            @Override
            public String getFromAccount() {
                return null;
            }

            @Override
            public String getFromNick() {
                return null;
            }

            @Override
            public MsgStatusEnum getMsgStatus() {
                return null;
            }

            @Override
            public void setMsgStatus(MsgStatusEnum msgStatusEnum) {

            }

            @Override
            public int getUnreadCount() {
                return 0;
            }

            @Override
            public String getContent() {
                return null;
            }

            @Override
            public long getTime() {
                return 0;
            }

            @Override
            public boolean setLastMsg(IMMessage imMessage) {
                return false;
            }

            @Override
            public String getRecentMessageId() {
                return null;
            }

            @Override
            public Map<String, Object> getExtension() {
                return null;
            }

            @Override
            public void setExtension(Map<String, Object> map) {

            }

            @Override
            public MsgTypeEnum getMsgType() {
                return null;
            }

            @Override
            public MsgAttachment getAttachment() {
                return null;
            }

            @Override
            public long getTag() {
                return 0;
            }

            @Override
            public void setTag(long l) {

            }
        };
        return rc;
    }

    public static Map<Integer, List<RecentContact>> zhidingList(List<RecentContact> items, List<RecentContact> top, boolean isTop) {
        Map<Integer, List<RecentContact>> map = new HashMap<Integer, List<RecentContact>>();
        List<RecentContact> newlist = new ArrayList<RecentContact>();
        // With isTop, items is scanned from the front up to the first contact whose id is "top".
        // Contacts after that marker are never moved.
        if (isTop) {
            Iterator<RecentContact> iter = items.iterator();
            while (iter.hasNext()) {
                RecentContact item = iter.next();
                if("top".equals(item.getContactId())){
                    break;
                }
                // Only contacts with no unread messages and tag 0 that NewMsgManage reports as top
                // are moved. iter.remove keeps the scan valid while items shrinks.
                if (item.getUnreadCount() == 0&&item.getTag() == 0) {
                    if (NewMsgManage.getInstance().isTop(item.getContactId())) {
                    	newlist.add(item);
                    	iter.remove();
                    }
                }
            }
            // Key 0 holds the same items list, now without the moved contacts. Key 1 holds the
            // moved contacts in their original order.
            map.put(0, items);
            map.put(1, newlist);
        } else {
            // Without isTop, top is appended to the end of items and key 1 gets a new empty list.
            items.addAll(top);
            map.put(0, items);
            map.put(1, new ArrayList<RecentContact>());
        }
        return map;
    }

    public static List<RecentContact> addTopList(List<RecentContact> list, RecentContact r) {
        Iterator<RecentContact> iter = list.iterator();
        while (iter.hasNext()) {
            RecentContact d = iter.next();
            // Contacts count as equal when both id and session type match. Only the first match is
            // removed.
            if (d.getContactId().equals(r.getContactId()) && d.getSessionType() == r.getSessionType()) {
                // The break right after list.remove stops the iterator before its next call. That
                // call would otherwise throw ConcurrentModificationException on a fail-fast list
                // such as ArrayList.
                list.remove(d);
                break;
            }
        }
        // r is appended whether or not a match was removed, so re-adding an existing contact moves
        // it to the end, e.g. [a, b] plus a gives [b, a].
        list.add(r);
        return list;

    }

    public static List<RecentContact> removeTopList(List<RecentContact> list, RecentContact r) {
        Iterator<RecentContact> iter = list.iterator();
        while (iter.hasNext()) {
            RecentContact d = iter.next();
            // Same match as addTopList. The list comes back unchanged when nothing matches.
            if (d.getContactId().equals(r.getContactId()) && d.getSessionType() == r.getSessionType()) {
                list.remove(d);
                break;
            }
        }
        return list;

    }

}
