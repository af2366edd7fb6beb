package com.belrario.entity;

public class UpLoadImge {

    private String fileName;
    private String filePath;

    public UpLoadImge() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
