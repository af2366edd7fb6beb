/*
 * Integer constants identifying message kinds such as text, file and picture.
 */
package com.netease.nim.uikit;

public interface MessageType {
    int TextMsg = 1;
    int FileMsg = 2;
    int PicMsg = 3;
    int IconMsg = 4;
    int PicTextMsg = 5;
    int AddMsg=6;
    int AudioMsg=7;
    int VideoMsg = 6;
}
