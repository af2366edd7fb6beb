/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.belrario.deal.library.mydeal.view;

public class YejiFenPeiData {
}
