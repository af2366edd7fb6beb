// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class UpdateTeamAttachment extends NotificationAttachment {
    public UpdateTeamAttachment() {
        super(NotificationType.UpdateTeam);
    }
}
