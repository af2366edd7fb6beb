/*
 * Holds one public, non-final static string, ASE_V, that any code may read or reassign.
 */
package com.belrario.constant;

public class ASEComm {
    public static String ASE_V="10";

}
