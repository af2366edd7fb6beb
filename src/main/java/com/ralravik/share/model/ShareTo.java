package com.ralravik.share.model;

/**
 * One target in a share panel: its name, icon and share type (see SmartSocializeType).
 * selfDealWith marks a target the caller handles in its own click listener, so the panel only
 * closes instead of sharing.
 */
public class ShareTo {

    private final String name;
    private final int icon;
    private final int shareType;
    private final boolean selfDealWith;

    public ShareTo(String name, int icon, int shareType) {
        this(name, icon, shareType, false);
    }

    public ShareTo(String name, int icon, int shareType, boolean selfDealWith) {
        this.name = name;
        this.icon = icon;
        this.shareType = shareType;
        this.selfDealWith = selfDealWith;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getShareType() {
        return shareType;
    }

    public boolean isSelfDealWith() {
        return selfDealWith;
    }
}
