package com.taldaza.vedioinspect.utils;

/**
 * Live stream addresses by picture quality. The device's live URL is the high-definition (高清)
 * stream; the smooth (流畅) and standard (标清) streams are the same stream name with the suffix
 * "_lc" or "_bq" (before any extension and query).
 */
public class PlayUrlUtils {

    public static String getRtmpUrl(String liveUrl) {
        return liveUrl == null ? null : liveUrl.trim();
    }

    public static String getRtmpLc(String liveUrl) {
        return withSuffix(getRtmpUrl(liveUrl), "_lc");
    }

    public static String getRtmpBq(String liveUrl) {
        return withSuffix(getRtmpUrl(liveUrl), "_bq");
    }

    private static String withSuffix(String url, String suffix) {
        if (url == null || url.length() == 0) {
            return url;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        String rest = query >= 0 ? url.substring(query) : "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash) {
            return path.substring(0, dot) + suffix + path.substring(dot) + rest;
        }
        return path + suffix + rest;
    }
}
