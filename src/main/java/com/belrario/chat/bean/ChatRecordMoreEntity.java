/*
 * Flat, mutable record of one chat message with its sender, receiver, group and flag details,
 * where every value is a string except the numeric msgTime. Values go in and out only through
 * plain getter and setter pairs; no method checks, converts or combines them, so any parsing of
 * the string fields is up to the caller. Each string field is null and msgTime is 0 until its
 * setter runs, and setting one field never changes another.
 */
package com.belrario.chat.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets Java object serialization write instances, and every field is a
 * String or a long, so default serialization covers all of them.
 */
public class ChatRecordMoreEntity implements Serializable {
    /**
     * eventType
     */
    private String eventType;
    /**
     * toName
     */
    private String toName;
    /**
     * msgGroup
     */
    private String msgGroup;
    /**
     * source
     */
    private String source;
    /**
     * msgType
     */
    private String msgType;
    /**
     * fromClientType
     */
    private String fromClientType;
    /**
     * fromName
     */
    private String fromName;
    /**
     * fromDeptNumber
     */
    private String fromDeptNumber;

    /**
     * attach
     */
    private String attach;
    /**
     * customSafeFlag
     */
    private String customSafeFlag;
    /**
     * toDeptNumber
     */
    private String toDeptNumber;
    /**
     * msgidClient
     */
    private String msgidClient;
    /**
     * toDeptName
     */
    private String toDeptName;
    /**
     * resendFlag
     */
    private String resendFlag;
    /**
     * to
     */
    private String to;
    /**
     * msgTimestamp
     */
    private String msgTimestamp;
    /**
     * customApnsText
     */
    private String customApnsText;
    /**
     * fromNick
     */
    private String fromNick;
    /**
     * fromDeviceId
     */
    private String fromDeviceId;
    /**
     * msg
     */
    private String msg;
    /**
     * msgidServer
     */
    private String msgidServer;
    /**
     * body
     */
    private String body;
    /**
     * antispam
     */
    private String antispam;
    /**
     * ext
     */
    private String ext;
    /**
     * fromDeptName
     */
    private String fromDeptName;
    /**
     * tMembers
     */
    private String tMembers;
    /**
     * convType
     */
    private String convType;
    /**
     * msgTime
     */
    private long msgTime;
    /**
     * createTime
     */
    private String createTime;
    /**
     * fromAccount
     */
    private String fromAccount;

    public String getEventType() {
        return eventType;
    }

    /**
     * Stores the value as passed with no check; null or an empty string is kept and later returned
     * unchanged by getEventType.
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getMsgGroup() {
        return msgGroup;
    }

    public void setMsgGroup(String msgGroup) {
        this.msgGroup = msgGroup;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return msgType
     */
    public String getMsgType() {
        // The type comes back as text, so callers comparing it against known kinds must compare
        // string contents.
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * @return FromClientType
     */
    public String getFromClientType() {
        return fromClientType;
    }

    public void setFromClientType(String fromClientType) {
        this.fromClientType = fromClientType;
    }

    /**
     * @return FromName
     */
    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    /**
     * @return FromDeptNumber
     */
    public String getFromDeptNumber() {
        return fromDeptNumber;
    }

    public void setFromDeptNumber(String fromDeptNumber) {
        this.fromDeptNumber = fromDeptNumber;
    }


    /**
     * attach is kept as one opaque string; no method here splits or parses it.
     */
    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getCustomSafeFlag() {
        return customSafeFlag;
    }

    public void setCustomSafeFlag(String customSafeFlag) {
        this.customSafeFlag = customSafeFlag;
    }

    /**
     * @return ToDeptNumber
     */
    public String getToDeptNumber() {
        return toDeptNumber;
    }

    public void setToDeptNumber(String toDeptNumber) {
        this.toDeptNumber = toDeptNumber;
    }

    /**
     * @return MsgidClient
     */
    public String getMsgidClient() {
        // msgidClient and msgidServer are separate fields; setting one leaves the other as it was.
        return msgidClient;
    }

    public void setMsgidClient(String msgidClient) {
        this.msgidClient = msgidClient;
    }

    /**
     * @return ToDeptName
     */
    public String getToDeptName() {
        return toDeptName;
    }

    public void setToDeptName(String toDeptName) {
        this.toDeptName = toDeptName;
    }

    /**
     * @return ResendFlag
     */
    public String getResendFlag() {
        return resendFlag;
    }

    public void setResendFlag(String resendFlag) {
        this.resendFlag = resendFlag;
    }

    /**
     * @return To
     */
    public String getTo() {
        // to and toName are independent fields, so setting the recipient here does not fill in
        // toName or the toDeptName and toDeptNumber fields.
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * @return MsgTimestamp
     */
    public String getMsgTimestamp() {
        // Text timestamp held apart from the numeric msgTime; neither setter updates the other, so
        // the two can disagree.
        return msgTimestamp;
    }

    public void setMsgTimestamp(String msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    /**
     * @return CustomApnsText
     */
    public String getCustomApnsText() {
        return customApnsText;
    }

    public void setCustomApnsText(String customApnsText) {
        this.customApnsText = customApnsText;
    }

    /**
     * @return FromNick
     */
    public String getFromNick() {
        // fromNick, fromName and fromAccount are three separate strings with no fallback between
        // them; an unset one reads as null.
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    /**
     * @return FromDeviceId
     */
    public String getFromDeviceId() {
        return fromDeviceId;
    }

    public void setFromDeviceId(String fromDeviceId) {
        this.fromDeviceId = fromDeviceId;
    }

    /**
     * @return Msg
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @return MsgidServer
     */
    public String getMsgidServer() {
        return msgidServer;
    }

    public void setMsgidServer(String msgidServer) {
        this.msgidServer = msgidServer;
    }

    /**
     * @return Body
     */
    public String getBody() {
        // body and msg are distinct fields, and nothing copies one into the other.
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * @return Antispam
     */
    public String getAntispam() {
        return antispam;
    }

    public void setAntispam(String antispam) {
        this.antispam = antispam;
    }

    /**
     * @return Ext
     */
    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * @return FromDeptName
     */
    public String getFromDeptName() {
        return fromDeptName;
    }

    public void setFromDeptName(String fromDeptName) {
        this.fromDeptName = fromDeptName;
    }

    /**
     * @return TMembers
     */
    public String getTMembers() {
        // Because the accessor name starts with two capitals, JavaBeans introspection reports this
        // property as TMembers rather than tMembers, which matters to any tool that maps fields by
        // bean property name.
        return tMembers;
    }

    public void setTMembers(String tMembers) {
        this.tMembers = tMembers;
    }

    /**
     * @return ConvType
     */
    public String getConvType() {
        return convType;
    }

    public void setConvType(String convType) {
        this.convType = convType;
    }

    /**
     * @return MsgTime
     */
    public long getMsgTime() {
        // Returns 0 when setMsgTime was never called, because a long field cannot be null; an
        // explicit 0 looks the same.
        return msgTime;
    }

    /**
     * Accepts any long, including negative values, with no range check.
     */
    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * @return CreateTime
     */
    public String getCreateTime() {
        // createTime is stored as text and is set separately from msgTime and msgTimestamp.
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @return FromAccount
     */
    public String getFromAccount() {
        return fromAccount;
    }

    /**
     * Last of the setters; like the others it only assigns the field, so a null account is stored
     * as given.
     */
    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }
}
