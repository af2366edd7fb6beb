/*
 * Declares LineEntity, an empty class with no fields or methods.
 */
package com.belrario.oa.liaoke.entity;

public class LineEntity {
}
