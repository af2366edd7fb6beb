/*
 * Declares an empty class with no fields or methods.
 */
package com.belrario.oa.utils;

public class HttpUtil{
}
