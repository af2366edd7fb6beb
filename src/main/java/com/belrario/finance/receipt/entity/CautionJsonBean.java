package com.belrario.finance.receipt.entity;

import java.io.Serializable;

/**
 * Deposit part of a check-in funds post; sent empty by the check-in screens.
 */
public class CautionJsonBean implements Serializable {

}
