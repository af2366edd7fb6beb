/*
 * Public-field holder for one house feedback text string.
 */
package com.belrario.oa.assignment.entity;

public class CusFkHistoryEntity {

    public String houseFeedbackContent;

}
