/*
 * Holds a public Customer plus a private result code, message and an empty ResultData type.
 */
package com.belrario.esf.entity;

public class LikeTagDataBean {
    public Customer customer;

    private String resultCode;
    private ResultData resultData;
    private String resultMsg;
    class ResultData{

    }
    class Customer{
        public  String csSurName;
        public  int sex;
    }
}
