package com.belrario.face.model;

/**
 * Access token of the face service and the time, in milliseconds, until which it is valid.
 */
public class AccessToken {
    private final String accessToken;
    private final long expiresAt;

    public AccessToken(String accessToken, long expiresAt) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }
}
