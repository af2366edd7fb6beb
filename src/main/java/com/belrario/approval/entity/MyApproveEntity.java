/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.belrario.approval.entity;

public class MyApproveEntity {
}
