/*
 * Callback pair for removing or adding one GztAappInfo entry.
 */
package com.belrario.oa.refactoring.listener;

import com.belrario.oa.refactoring.bean.GztAappInfo;

public interface GZTLauncherOperListener {
    void delAppInfo(GztAappInfo gztAappInfo);

    void addAppInfo(GztAappInfo gztAappInfo);
}
