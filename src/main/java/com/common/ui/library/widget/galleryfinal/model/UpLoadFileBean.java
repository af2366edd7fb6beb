/*
 * Contract for an uploadable file: a settable URL and a readable path.
 */
package com.common.ui.library.widget.galleryfinal.model;

public interface UpLoadFileBean {
    String getUrl();

    void setUrl(String url);

    String getPath();

}
