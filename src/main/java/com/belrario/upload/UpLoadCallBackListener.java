/*
 * Receives progress, per-file results, failures and the finished list from a sequential multi-file
 * upload, with positions indexing that list.
 */
package com.belrario.upload;

import java.io.File;
import java.util.List;

public interface UpLoadCallBackListener<T> {
    public void onSuccess(List<T> imageList);

    public void onSuccess(int position, File file, String targetName, String uploadType);

    public void intProgress(int position, String targetName, double percent);

    public void onFailed(String err);

}
