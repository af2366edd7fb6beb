// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;
import java.util.Map;

public interface FriendService {
    boolean isMyFriend(String account);

    Friend getFriendByAccount(String account);

    InvocationFuture<Void> deleteFriend(String account);

    InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields);

    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);

    boolean isInBlackList(String account);

    List<String> getBlackList();
}
