package com.belrario.oa.utils;

/**
 * Declares an empty class with no fields or methods.
 */
public class CTelephoneInfo {

}
