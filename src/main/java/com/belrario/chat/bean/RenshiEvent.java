/*
 * Mutable holder carrying a single integer type code, with no behavior.
 */
package com.belrario.chat.bean;

public class RenshiEvent {
    public int type;
}
