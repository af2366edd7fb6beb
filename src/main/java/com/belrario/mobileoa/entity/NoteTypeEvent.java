/*
 * Declares no members; all of its state and behavior come from Request.
 */
package com.belrario.mobileoa.entity;

import com.belrario.entity.Request;

public class NoteTypeEvent extends Request {
}
