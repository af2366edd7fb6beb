/*
 * Declares an empty utility class with no fields or methods.
 */
package com.belrario.mobileoa.util;

public class FileUtils {

}
