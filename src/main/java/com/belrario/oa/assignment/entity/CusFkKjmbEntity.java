/*
 * Public-field holder for one feedback content template string.
 */
package com.belrario.oa.assignment.entity;

public class CusFkKjmbEntity {

    public String feedbackContentTemplate;

}
