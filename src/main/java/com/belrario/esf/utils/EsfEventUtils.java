/*
 * Holds one public string constant for other code to reference by name.
 */
package com.belrario.esf.utils;

public class EsfEventUtils {
    public static final String CLOSEADDQUICKLYHT = "closeAddQuicklyHt";


}
