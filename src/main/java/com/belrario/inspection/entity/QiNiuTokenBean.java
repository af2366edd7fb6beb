/*
 * Wraps a single token string inside a public nested data object.
 */
package com.belrario.inspection.entity;

public class QiNiuTokenBean {
    public Token data;

    public static class Token {
        public String token = "";
    }
}
