/*
 * Declares an empty class with no fields or methods.
 */
package com.belrario.finance.deal;

public class test {
}
