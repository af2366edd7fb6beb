/*
 * Declares an empty class with no fields or methods.
 */
package com.belrario.db.tools;

public class MetroTool {
}
