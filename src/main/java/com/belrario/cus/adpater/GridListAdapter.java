/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.belrario.cus.adpater;

public class GridListAdapter {
}
