package com.belrario.oa.esf.entity;

/**
 * The price filter of the new-house list; the lists only clear it.
 */
public class PricePaams {
}
