package com.belrario.utils.audioRecord;

/**
 * Why a recording failed.
 */
public class FailRecorder {

    public enum FailType {
        NO_PERMISSION,
        UNKNOWN
    }

    private final FailType type;

    public FailRecorder(FailType type) {
        this.type = type;
    }

    public FailType getType() {
        return type;
    }
}
