/*
 * Carries an upload token, a second token used as a fallback, and a path string, all set by
 * callers through plain setters.
 */
package com.belrario.widget.commonUpload.entity;

import android.text.TextUtils;

/**
 * token bean
 */

public class TokenEntity {

    private String token7niu;
    private String token;
    private String qiniuPath;

    /**
     * Returns token7niu only when token is null or empty and token7niu is not; in every other case
     * it returns token, which may itself be null or empty.
     */
    public String getToken() {
        if(TextUtils.isEmpty(token)&&!TextUtils.isEmpty(token7niu)){
            return token7niu;
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setToken7niu(String token7niu) {
        this.token7niu = token7niu;
    }

    public String getQiniuPath() {
        return qiniuPath;
    }

    public void setQiniuPath(String qiniuPath) {
        this.qiniuPath = qiniuPath;
    }
}
