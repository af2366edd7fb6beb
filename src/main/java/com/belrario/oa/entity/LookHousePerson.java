/*
 * Describes one worker entry: ID, name, department, phone, workerSf, worker type, a manager flag
 * and a comment status and URL, all in a mutable bean with no validation.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing its fields changes the computed ID
 * and breaks reading instances written before the change.
 */
public class LookHousePerson implements Serializable {

        private int commentStatus;
        private String commentUrl;
        private String deptName;
        /**
         * The field is named isManager, but by JavaBeans rules its accessors isManager and
         * setManager expose a property called manager, so tools that work from accessors and tools
         * that work from fields see different names.
         */
        private boolean isManager;
        private String workerId;
        private String workerName;
        private String workerSf;
        private String phoneTel;
        private int workerType;

        public int getCommentStatus() {
            return commentStatus;
        }

        public void setCommentStatus(int commentStatus) {
            this.commentStatus = commentStatus;
        }

        public String getCommentUrl() {
            return commentUrl;
        }

        public void setCommentUrl(String commentUrl) {
            this.commentUrl = commentUrl;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public boolean isManager() {
            return isManager;
        }

        public void setManager(boolean manager) {
            // No this. is needed because the parameter is named manager, not isManager.
            isManager = manager;
        }

        public int getWorkerType() {
            return workerType;
        }

        public void setWorkerType(int workerType) {
            this.workerType = workerType;
        }

        public String getWorkerSf() {
            return workerSf;
        }

        public void setWorkerSf(String workerSf) {
            this.workerSf = workerSf;
        }

        public String getPhoneTel() {
            return phoneTel;
        }

        public void setPhoneTel(String phoneTel) {
            this.phoneTel = phoneTel;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }
}
