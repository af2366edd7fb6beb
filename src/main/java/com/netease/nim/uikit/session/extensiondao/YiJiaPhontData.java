/*
 * Holds a title, content text and a mobile number as strings.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

public class YiJiaPhontData implements Serializable {
    public String title;
    public String content;
    public String mobile;
}
