/*
 * Subclasses IDCardUtils without adding anything, so it only offers that class under this package.
 */
package com.belrario.oa.utils;

import com.belrario.utils.IDCardUtils;

public class IDCard extends IDCardUtils{
}
