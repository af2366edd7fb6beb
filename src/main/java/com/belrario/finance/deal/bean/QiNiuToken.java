/*
 * Carries a storage path and an upload token as two plain strings, both null until set.
 */
package com.belrario.finance.deal.bean;

public class QiNiuToken {

    private String qiniuPath;
    private String token7niu;

    public String getQiniuPath() {
        return qiniuPath;
    }

    public void setQiniuPath(String qiniuPath) {
        this.qiniuPath = qiniuPath;
    }

    public String getToken7niu() {
        return token7niu;
    }

    public void setToken7niu(String token7niu) {
        this.token7niu = token7niu;
    }
}
