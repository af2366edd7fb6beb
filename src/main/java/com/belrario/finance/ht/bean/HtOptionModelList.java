/*
 * One selectable option, pairing display text with its stored value.
 */
package com.belrario.finance.ht.bean;

import java.io.Serializable;

public class HtOptionModelList implements Serializable{
    public String optionContent;// 选项名称
    public String optionValue;// 选项值
}
