/*
 * Six public fields are read and written directly; expires_in starts at 0, the others at null.
 */
package com.belrario.oa.entity;

public class LeLiaoWxEntity {

        public String access_token;
        public int expires_in;
        public String openid;
        public String refresh_token;
        public String scope;
        public String unionid;

}
