/*
 * Holds one process-wide photo list, created lazily through getInstance, filled by
 * intmCurPhotoList and emptied by cleanr.
 */
package com.common.ui.library.widget.galleryfinal.utils;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;

public class MSelectPhotoListUtils {

    private static MSelectPhotoListUtils mSelectPhotoListUtils;
    public ArrayList<PhotoInfo> mCurPhotoList;

    public static MSelectPhotoListUtils getInstance() {
        if (mSelectPhotoListUtils == null) {
            mSelectPhotoListUtils = new MSelectPhotoListUtils();
        }
        return mSelectPhotoListUtils;
    }

    /**
     * Replaces the list with a fresh copy, so later edits to the caller's list don't show here; a
     * null argument makes addAll throw.
     */
    public void intmCurPhotoList(ArrayList<PhotoInfo> mSelectedPhotoList) {
        mCurPhotoList = new ArrayList<>();
        mCurPhotoList.addAll(mSelectedPhotoList);
    }

    public ArrayList<PhotoInfo> getmCurPhotoList() {
        return mCurPhotoList;
    }

    /**
     * Before the first intmCurPhotoList call the list is null, so this does nothing.
     */
    public void cleanr() {
        if (mCurPhotoList != null) {
            mCurPhotoList.clear();
        }
    }
}
