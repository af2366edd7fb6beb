/*
 * Declares an empty class with no fields or methods, carrying no data.
 */
package com.belrario.cus.bean;

public class ShowNumbers {
}
