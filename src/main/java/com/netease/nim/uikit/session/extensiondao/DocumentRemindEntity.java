package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * Public fields with no serialVersionUID, so any field change alters the default serialized form.
 */
public class DocumentRemindEntity implements Serializable {
    public String location;
    public String documentIds;
    public String id;
    public String docCall;
    public String localCall;
    public String allCall;
    public String docNames;
    public String title;
    public int commentType;
    public String padId;
    public String sendDeptName;
    public String sendEmpName;
    public String infoContent;
    public int remindType;
    public String pagUrl;
}
