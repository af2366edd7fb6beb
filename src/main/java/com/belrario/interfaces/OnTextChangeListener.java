/*
 * Callback that receives the current text of an input box when it changes.
 */
package com.belrario.interfaces;

/**
 * 输入框监听
 */
public interface OnTextChangeListener {

  void onKeyChange(String key);

}
