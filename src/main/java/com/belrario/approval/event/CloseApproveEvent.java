/*
 * Empty class with no members or superclass; only its type matters.
 */
package com.belrario.approval.event;

public class CloseApproveEvent {
}
