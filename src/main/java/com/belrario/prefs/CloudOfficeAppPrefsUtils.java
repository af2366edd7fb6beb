package com.belrario.prefs;

/**
 * 云办公缓存类
 */
public class CloudOfficeAppPrefsUtils {

}
