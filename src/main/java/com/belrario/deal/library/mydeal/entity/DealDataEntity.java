package com.belrario.deal.library.mydeal.entity;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 成交资料: one file type (key, name) and its files.
 */
public class DealDataEntity implements Serializable {
    private int key;
    private String name;
    private List<ListEntity> list;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * One required file of a deal. hasBh 1 means a file number (fileBh) must be filled in; status 3 and 6 are
     * rejections whose reason is auditContent. photoList holds the pictures picked on this device.
     */
    public static class ListEntity implements Serializable {
        private String id;
        private String fileName;
        private int hasBh;
        private String fileBh;
        private int status;
        private String statusStr;
        private String uploadTime;
        private String auditContent;
        private List<FileJsonArrayEntity> fileJsonArray;
        private List<PhotoInfo> photoList = new ArrayList<>();//本地选择的图片

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public int getHasBh() {
            return hasBh;
        }

        public void setHasBh(int hasBh) {
            this.hasBh = hasBh;
        }

        public String getFileBh() {
            return fileBh;
        }

        public void setFileBh(String fileBh) {
            this.fileBh = fileBh;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }

        public String getAuditContent() {
            return auditContent;
        }

        public void setAuditContent(String auditContent) {
            this.auditContent = auditContent;
        }

        public List<FileJsonArrayEntity> getFileJsonArray() {
            return fileJsonArray;
        }

        public void setFileJsonArray(List<FileJsonArrayEntity> fileJsonArray) {
            this.fileJsonArray = fileJsonArray;
        }

        public List<PhotoInfo> getPhotoList() {
            return photoList;
        }

        public void setPhotoList(List<PhotoInfo> photoList) {
            this.photoList = photoList;
        }

        /**
         * One uploaded file: its name and its server URL.
         */
        public static class FileJsonArrayEntity implements Serializable {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }
    }
}
