/*
 * Holds shared request codes and two static positions that stay -1 until something assigns them.
 */
package com.belrario.inspection.constant;

public class CodeConfig {

    public static final int INSPECT = 10000;
    public static final int CHOOSE_INSPECT = 10001;
    /**
     * 公共问题--检验方式
     */
    public static int pos_publicMethod = -1;

    /**
     * 公共问题--问题性质
     */
    public static int pos_problemPropety = -1;

}
