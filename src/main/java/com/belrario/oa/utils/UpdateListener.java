/*
 * Callback that hands its implementer a single boolean update flag.
 */
package com.belrario.oa.utils;

/**
 * 更新状态回调
 */
public interface UpdateListener {

    abstract void isUpdate(boolean isUpdate);
}
