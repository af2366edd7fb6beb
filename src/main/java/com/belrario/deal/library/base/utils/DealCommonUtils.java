/*
 * An empty utility class with no members.
 */
package com.belrario.deal.library.base.utils;

public class DealCommonUtils {
}
