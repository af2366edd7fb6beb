/*
 * Serializable pair of public String fields, sjId and sjName, with no behaviour.
 */
package com.belrario.finance.ht.bean;

import java.io.Serializable;

public class QueryYxsj implements Serializable {
    public String sjId;

    public String sjName;
}
