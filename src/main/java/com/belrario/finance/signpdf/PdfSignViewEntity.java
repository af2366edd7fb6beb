/*
 * Pairs a placed signature view with its signer's index, name and type.
 */
package com.belrario.finance.signpdf;

import android.view.View;

import java.io.Serializable;

public class PdfSignViewEntity implements Serializable {
   public int signIndex;
   public String signName;
   public View view;
   public int signType;
}
