package com.belrario.oa.user;

/**
 * 人脸识别服务的接入参数。值由部署时提供，源码中不保存密钥
 */
public class Config {

    public static String licenseID = "";
    public static String licenseFileName = "";
    public static String apiKey = "";
    public static String secretKey = "";
}
