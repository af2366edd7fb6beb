/*
 * Declares no members of its own, so everything it holds comes from Request.
 */
package com.belrario.approval.entity;

import com.belrario.entity.Request;

public class AreaInfoEvent extends Request {
}
