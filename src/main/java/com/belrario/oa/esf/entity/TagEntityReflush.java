/*
 * Declares an empty class with no fields or methods.
 */
package com.belrario.oa.esf.entity;

public class TagEntityReflush {
}
