/*
 * Plain holder of a pass flag, a msg text, and name, tel and card strings.
 */
package com.belrario.finance.ht.bean;

public class BatchValidateResult {
    public boolean pass;
    public String msg;
    public String name;
    public String tel;
    public String card;

}
