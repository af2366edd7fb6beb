/*
 * Declares an empty public class with no fields or methods.
 */
package com.belrario.oa.minapp;

public class Test {

}
