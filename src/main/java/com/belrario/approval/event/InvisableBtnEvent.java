/*
 * Empty marker type; both fragments below re-check their approve-button visibility on receipt.
 */
package com.belrario.approval.event;

public class InvisableBtnEvent {
}
