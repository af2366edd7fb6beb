package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

/**
 * 图片小纸条
 */
public class CommunityStrategyTipData implements Serializable {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
