/*
 * Serializable holder of string fields for a signing notice, reached only through plain getters
 * and setters with no checks or derived values. The comment inside the class gives sample values
 * for several fields.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

public class JYPTQianShuBean implements Serializable {

    /**
     * title : 协议签约成功通知
     * htmc : 广州市公办幼儿园协议书
     * htsm : 广州市公办幼儿园签约
     * htId : 2022030101
     * url: 。。。。。
     */

    private String title;
    private String htmc;
    /**
     * Not among the sample keys listed above, yet read and written the same way as the others.
     */
    private String singerString;
    private String htsm;
    private String htId;
    private String url;  // 拼装的DW3 的URL
    /**
     * 是否是安心同办 签署
     * 1  是 安心同办
     */
    private String isHappyOffice;

    public String getIsHappyOffice() {
        return isHappyOffice;
    }

    public void setIsHappyOffice(String isHappyOffice) {
        this.isHappyOffice = isHappyOffice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtmc() {
        return htmc;
    }

    public void setHtmc(String htmc) {
        this.htmc = htmc;
    }

    public String getSingerString() {
        return singerString;
    }

    public void setSingerString(String singerString) {
        this.singerString = singerString;
    }

    public String getHtsm() {
        return htsm;
    }

    public void setHtsm(String htsm) {
        this.htsm = htsm;
    }

    public String getHtId() {
        return htId;
    }

    public void setHtId(String htId) {
        this.htId = htId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
