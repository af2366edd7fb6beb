/*
 * Holds the settings and results for uploading one file: the local and origin paths, the returned
 * file url, the target urls and domains, the token request strings, and the record and image
 * positions. Every field is set and read through plain accessors with no checks, so each value
 * stays null or at its default until it is set. The class implements Serializable with no custom
 * logic, so every field is written when an instance is serialized.
 */
package com.belrario.widget.commonUpload.entity;

import java.io.Serializable;

public class UploadFile implements Serializable{

    private String filePath;//上传文件路径
    private String fileUrl;//七牛返回的 path
    private String postUrl;//请求参数后请求接口 url
    /**
     * These token request values and keyToken are free strings with no defaults; they stay null
     * until a caller sets them.
     */
    private String tokenMethodCode;
    private String tokenServiceCode;
    private String tokenApiVersion;
    private String keyToken;
    private int index;//提交的第几条数据
    private int fIndex;//第几张图片
    /**
     * 上传文件类型
     */
    private int fileType = 1;

    /**
     * The upload mode is a bare int that defaults to 0, and it is separate from fileType, which
     * defaults to 1.
     */
    private int type;//上传方式
    private String originPath;//上传源文件  path
    /**七牛网络地址*/
    private String qiniuDomain;
    /**需要上传文件的域名*/
    private String domain;
    /**只请求一步数据*/
    private boolean isOa = false;
    /**是否两步，都是上传多个文件*/
    private boolean twoData = true;
    /**
     * Defaults to false; among the boolean flags, only twoData starts out true.
     */
    private boolean post;


    public String getQiniuDomain() {
        return qiniuDomain;
    }

    public void setQiniuDomain(String qiniuDomain) {
        this.qiniuDomain = qiniuDomain;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The accessor names keep the field's spelling, so fIndex is read and written through
     * getfIndex and setfIndex.
     */
    public int getfIndex() {
        return fIndex;
    }

    public void setfIndex(int fIndex) {
        this.fIndex = fIndex;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getTokenMethodCode() {
        return tokenMethodCode;
    }

    public void setTokenMethodCode(String tokenMethodCode) {
        this.tokenMethodCode = tokenMethodCode;
    }

    public String getTokenServiceCode() {
        return tokenServiceCode;
    }

    public void setTokenServiceCode(String tokenServiceCode) {
        this.tokenServiceCode = tokenServiceCode;
    }

    public String getTokenApiVersion() {
        return tokenApiVersion;
    }

    public void setTokenApiVersion(String tokenApiVersion) {
        this.tokenApiVersion = tokenApiVersion;
    }

    public boolean isOa() {
        return isOa;
    }

    /**
     * This setter drops the is prefix: setOa writes the isOa field, and isOa() reads it back.
     */
    public void setOa(boolean oa) {
        isOa = oa;
    }

    public boolean isTwoData() {
        return twoData;
    }

    public void setTwoData(boolean twoData) {
        this.twoData = twoData;
    }

    public String getKeyToken() {
        return keyToken;
    }

    public void setKeyToken(String keyToken) {
        this.keyToken = keyToken;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }
}
