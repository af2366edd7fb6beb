package com.belrario.utils;

/**
 * Base of com.belrario.oa.common.Constants.
 */
public class Consts {
}
