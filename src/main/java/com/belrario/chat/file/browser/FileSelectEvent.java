/*
 * Carries a list of chosen FileBean and a type code over EventBus: FileFragment posts type 1 and
 * ImageFragment type 2, and after a refresh both post a null list.
 */
package com.belrario.chat.file.browser;

import java.util.List;

public class FileSelectEvent {
    private List<FileBean> mFileBeanList;
    private int type;//1  文件  2图片

    public FileSelectEvent(List<FileBean> fileBeens, int type) {
        this.mFileBeanList = fileBeens;
        this.type = type;
    }

    public FileSelectEvent() {
    }

    public List<FileBean> getFileBeanList() {
        return mFileBeanList;
    }

    public void setFileBeanList(List<FileBean> fileBeanList) {
        mFileBeanList = fileBeanList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
