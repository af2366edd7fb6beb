/*
 * Adds nothing to the inherited OnItemClickListener from the interfaces package.
 */
package com.belrario.utils;

@SuppressWarnings("all")
public interface OnItemClickListener extends com.belrario.interfaces.OnItemClickListener {

}
