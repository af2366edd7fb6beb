/*
 * Declares an empty class with no fields or methods.
 */
package com.belrario.mobileoa.entity;

public class WAMAitAllEntity {
}
