package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * Two public String fields; either stays null when unset.
 */
public class ImJiFenRuXue implements Serializable {
    public String areaName;
    public String url;
}
