/*
 * Works out where a given version of a mini-app is stored on the device and checks whether that
 * path exists. getMinAppUrl builds the path from the app's file root, the app name, the key and
 * the version, and isDownLoad treats the presence of that path as proof of a completed download.
 */
package com.belrario.oa.minapp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.utils.AppInfo;
import com.belrario.utils.FileUtil;

import java.io.File;

public class MinAppManage {
    private static MinAppManage minAppManage = null;

    public static MinAppManage getInstance() {
        if (minAppManage == null) {
            minAppManage = new MinAppManage();
        }
        return minAppManage;
    }

    public String getMinAppUrl(Context context, String minAppKey, String minAppVer) {
        String appName = AppInfo.getInstance(context).getAppName();
        String root = FileUtil.getFileRootLocation(context);
        StringBuffer x5Path = new StringBuffer();
        // Dots are stripped from the version, so root "/r", app name "A", key "k" and version
        // "1.2.0" give "/r/A/minApp/.nomedia/k120". A null version throws here.
        x5Path.append(root).append("/").append(appName).append("/").append("minApp/").append(".nomedia/").append(minAppKey).append(minAppVer.replace(".", ""));//添加.nomedia  避免扫描视频、图片
        return x5Path.toString();
    }

    /**
     * 是否已下载此版本小程序
     *
     * @return true为已下载，false为未下载
     */
    public boolean isDownLoad(Context context, String applet_key, String minAppVer) {
        boolean isDownLoad = false;
        String currUrl = getMinAppUrl(context, applet_key, minAppVer);
        // Any existing file or directory at the computed path counts as downloaded.
        if (isFileExist(currUrl)) {
            isDownLoad = true;
        }

        return isDownLoad;
    }

    public static boolean isFileExist(String fileName) {
        // An empty or null path counts as not existing and touches no file.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        } else {
            File file = new File(fileName);
            return file.exists();
        }
    }
}
