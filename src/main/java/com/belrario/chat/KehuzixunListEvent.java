package com.belrario.chat;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Event carrying the customer consultation (客户咨询) session list. The list starts empty rather
 * than null.
 */
public class KehuzixunListEvent {

    // 会话列表
    public List<RecentContact> list = new ArrayList<>();
}
