/*
 * Groups the small enums for seek phase, page size, play state and tip view kinds.
 */
package com.taldaza.vedioinspect.model;

public class PlayStateEnum {

    public enum ProgressState {START, DOING, STOP}

    public enum PageType {EXPAND, SHRINK}

    public enum PlayState {PLAY, PAUSE}

    public enum TipViewType {LOADING_ERROR, OFFLINE_TIP, NET_TIP, NO_VIDEO_TIP}
}
