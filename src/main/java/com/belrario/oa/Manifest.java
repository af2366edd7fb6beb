/*
 * Groups the app's custom permission name strings as constants so code can refer to each one by
 * field.
 */
package com.belrario.oa;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.belrario.oa.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.belrario.oa.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG = "com.belrario.oa.RECEIVE_MSG";
  }
}
