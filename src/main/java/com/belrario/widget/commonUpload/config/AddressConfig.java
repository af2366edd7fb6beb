/*
 * Declares an empty configuration class with no fields or methods.
 */
package com.belrario.widget.commonUpload.config;

public class AddressConfig {

}
