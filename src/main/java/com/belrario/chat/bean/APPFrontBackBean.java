/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.belrario.chat.bean;

public class APPFrontBackBean {
}
