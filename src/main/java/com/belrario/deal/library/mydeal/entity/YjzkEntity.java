/*
 * Public fields with no accessors; both Double fields stay null until assigned.
 */
package com.belrario.deal.library.mydeal.entity;

public class YjzkEntity {

    public String khdzSf;
    public String khdzDh;
    public String yzdzSf;
    public String yzdzDh;

    public Double khdzZk;

    public Double yzdzZk;
}
