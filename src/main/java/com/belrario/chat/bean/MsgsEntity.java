package com.belrario.chat.bean;

/**
 * One entry of a rich ("multi") message: type "text" with its text, or "image" with its file.
 */
public class MsgsEntity {
    private String type;
    private String text;
    private FileEntity file;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public FileEntity getFile() {
        return file;
    }

    public void setFile(FileEntity file) {
        this.file = file;
    }
}
