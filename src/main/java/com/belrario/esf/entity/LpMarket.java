/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

public class LpMarket implements Serializable {
}
