package com.common.ui.library.widget.galleryfinal;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * What one gallery opening allows: the camera, preview, how many photos and how large, and which
 * photos are already selected.
 */
public class FunctionConfig {

    private boolean enableCamera;
    private boolean enablePreview;
    private int maxSize;
    private int maxFileSize;
    private ArrayList<PhotoInfo> selectedList;

    private FunctionConfig(Builder builder) {
        this.enableCamera = builder.enableCamera;
        this.enablePreview = builder.enablePreview;
        this.maxSize = builder.maxSize;
        this.maxFileSize = builder.maxFileSize;
        this.selectedList = builder.selectedList;
    }

    public boolean isEnableCamera() {
        return enableCamera;
    }

    public boolean isEnablePreview() {
        return enablePreview;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * @return largest file accepted, in MB; 0 means no limit
     */
    public int getMaxFileSize() {
        return maxFileSize;
    }

    public ArrayList<PhotoInfo> getSelectedList() {
        return selectedList;
    }

    public static class Builder {
        private boolean enableCamera;
        private boolean enablePreview;
        private int maxSize = 9;
        private int maxFileSize;
        private ArrayList<PhotoInfo> selectedList = new ArrayList<>();

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * @param maxFileSize largest file accepted, in MB
         */
        public Builder setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        /**
         * Photos already chosen; they come back first in the result.
         */
        public Builder setSelected(Collection<PhotoInfo> selectedList) {
            this.selectedList = new ArrayList<>();
            if (selectedList != null) {
                this.selectedList.addAll(selectedList);
            }
            return this;
        }

        /**
         * Files already chosen, by path; they come back first in the result.
         */
        public Builder setSelected(List<String> selectedPaths) {
            this.selectedList = new ArrayList<>();
            if (selectedPaths != null) {
                for (String path : selectedPaths) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath(path);
                    this.selectedList.add(photoInfo);
                }
            }
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
