/*
 * Holds upload constants: a non-final size limit of 10485760 bytes (1024 × 1024 × 10, ten
 * mebibytes) and eight message codes numbered one through eight.
 */
package com.belrario.widget.commonUpload.config;

public class Config {

  /**最大上传尺寸*/
  public static long MAX_PHOTO_SIZE = 1024 * 1024 *10;

    public final static int  MSG_VALUE_01 = 1;
    public final static int  MSG_VALUE_02 = 2;
    public final static int  MSG_VALUE_03 = 3;
    public final static int  MSG_VALUE_04 = 4;
    public final static int  MSG_VALUE_05 = 5;
    public final static int  MSG_VALUE_06 = 6;
    public final static int  MSG_VALUE_07 = 7;
    public final static int  MSG_VALUE_08 = 8;
}
