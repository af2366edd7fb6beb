package com.belrario.mobileoa.events;

import com.belrario.entity.Request;

/**
 * 更新消息发送
 */

public class UpdateMessageSendEvent extends Request{
}
