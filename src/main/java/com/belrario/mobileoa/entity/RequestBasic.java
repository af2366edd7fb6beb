package com.belrario.mobileoa.entity;

/**
 * Reply parsed by JJSMobileOAApi.requestBasic; callers only check that the text parses.
 */
public class RequestBasic {
}
