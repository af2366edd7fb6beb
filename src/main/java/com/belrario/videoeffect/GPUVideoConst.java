/*
 * Holds the library's version string as one public constant.
 */
package com.belrario.videoeffect;

public class GPUVideoConst {
    public static final String Version = "1.1.0";

}
