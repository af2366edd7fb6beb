/*
 * Declares hiding a control and checking whether it is shown.
 */
package com.belrario.widget.citypicker.citypickerview.widget;

/**
 * 控件显示与否的一些接口方法
 */
public interface CanShow {
    void hide();

    boolean isShow();
}
