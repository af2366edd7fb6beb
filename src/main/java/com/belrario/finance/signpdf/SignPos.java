/*
 * Plain Serializable holder of three public ints: posX, posY and posPage.
 */
package com.belrario.finance.signpdf;

import java.io.Serializable;

public class SignPos implements Serializable{
    public int posX;
    public int posY;
    public int posPage;
}
