/*
 * Carries a seconds count and a yxId as public fields for a training notice.
 */
package com.netease.nim.uikit.model;

/**
 * 培训适用通知
 */

public class TrainTakeEvent {
    public int seconds;
    public String yxId;
}
