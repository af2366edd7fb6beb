/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.belrario.cus.bean;

public class RiskMsgList {
}
