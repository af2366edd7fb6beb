// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Owner, Manager, Normal
}
