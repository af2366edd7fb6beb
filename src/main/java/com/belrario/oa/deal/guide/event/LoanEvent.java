/*
 * Holds two int codes, selectType and type, plus select and selectIntro strings, as public fields.
 */
package com.belrario.oa.deal.guide.event;

/**
 * 编辑贷款信息
 */
public class LoanEvent {

    public int selectType;
    public String selectIntro;
    public String select;
    public int type;
}
