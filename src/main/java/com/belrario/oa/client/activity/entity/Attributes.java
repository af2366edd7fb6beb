/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.belrario.oa.client.activity.entity;

public class Attributes {
}
