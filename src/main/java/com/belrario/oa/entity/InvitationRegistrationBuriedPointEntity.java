/*
 * Carries an icon name, a worker ID and an optional channel as one record; with no no-argument
 * constructor, callers must supply at least the icon name and worker ID.
 */
package com.belrario.oa.entity;

public class InvitationRegistrationBuriedPointEntity {
    private String iconName;
    private String workerId;
    private String channel;


    public InvitationRegistrationBuriedPointEntity(String iconName, String workerId, String channel) {
        this.iconName = iconName;
        this.workerId = workerId;
        this.channel = channel;
    }

    /**
     * Leaves channel at null; setChannel can fill it in later.
     */
    public InvitationRegistrationBuriedPointEntity(String iconName, String workerId) {
        this.iconName = iconName;
        this.workerId = workerId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }
}
