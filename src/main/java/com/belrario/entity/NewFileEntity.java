package com.belrario.entity;

public class NewFileEntity {

    private String msgidClient;
    private String msgType;
    private MsgJson msgJson;
    private String convType;
    private String fromAccount;
    private long msgTime;

    public NewFileEntity() {
    }

    public String getMsgidClient() {
        return msgidClient;
    }

    public void setMsgidClient(String msgidClient) {
        this.msgidClient = msgidClient;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public MsgJson getMsgJson() {
        return msgJson;
    }

    public void setMsgJson(MsgJson msgJson) {
        this.msgJson = msgJson;
    }

    public String getConvType() {
        return convType;
    }

    public void setConvType(String convType) {
        this.convType = convType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public static class MsgJson {

        private String msgidClient;
        private String msgType;
        private String fromAccount;
        private long msgTimestamp;
        private Attach attach;

        public String getMsgidClient() {
            return msgidClient;
        }

        public void setMsgidClient(String msgidClient) {
            this.msgidClient = msgidClient;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getFromAccount() {
            return fromAccount;
        }

        public void setFromAccount(String fromAccount) {
            this.fromAccount = fromAccount;
        }

        public long getMsgTimestamp() {
            return msgTimestamp;
        }

        public void setMsgTimestamp(long msgTimestamp) {
            this.msgTimestamp = msgTimestamp;
        }

        public Attach getAttach() {
            return attach;
        }

        public void setAttach(Attach attach) {
            this.attach = attach;
        }
    }

    public static class Attach {

        private String name;
        private String ext;
        private String url;
        private long size;
        private String docId;
        private String docPadId;
        private String empNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getDocId() {
            return docId;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public String getDocPadId() {
            return docPadId;
        }

        public void setDocPadId(String docPadId) {
            this.docPadId = docPadId;
        }

        public String getEmpNumber() {
            return empNumber;
        }

        public void setEmpNumber(String empNumber) {
            this.empNumber = empNumber;
        }
    }

}
