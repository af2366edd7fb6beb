package com.jjsoa.libksy.utils;

import android.media.MediaMetadataRetriever;

/**
 * Reads facts of a local video file. Each method returns 0 when the file cannot be read.
 */
public class VideoUtils {

    /**
     * Length in milliseconds.
     */
    public static long getVideoDuration(String path) {
        return readLong(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * Rotation in degrees the player applies: 0, 90, 180 or 270.
     */
    public static int getVideoRotation(String path) {
        return (int) readLong(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    public static int getVideoWidth(String path) {
        return (int) readLong(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public static int getVideoHeight(String path) {
        return (int) readLong(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    private static long readLong(String path, int key) {
        if (path == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path.startsWith("file://") ? path.substring("file://".length()) : path);
            String value = retriever.extractMetadata(key);
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
