/*
 * Holds one deal record and turns some raw fields into display text as they are read or written.
 * The date getters format the millisecond timestamps djrq and cjrq as yyyy/MM/dd through DateUtil.
 * The price setter turns a numeric string into a yuan or ten-thousand-yuan label before storing
 * it, and getCjlx maps a numeric type code to its label. Most string getters return "" in place of
 * null.
 */
package com.belrario.deal.library.mydeal.entity;

import android.text.TextUtils;

import com.belrario.utils.DateUtil;

public class DealInfo {

  private String cjj;
  private String cjlx;
  private Long cjrq;
  private String cjrqY;
  private String currYwjd;
  private Long djrq;
  private String djrqY;
  private String gzdh;
  private String id;
  private Integer jyzt;
  private String khxm;
  private String type;
  private String wymc;
  private String yzxm;


  /**
   * Derived from djrq on each call rather than from djrqY, and empty when djrq is null.
   */
  public String getDjrqY() {
    if (djrq == null) {
      return "";
    } else {
      return DateUtil.transferLongToDate("yyyy/MM/dd", djrq);
    }
  }

  public void setDjrqY(String djrqY) {
    this.djrqY = djrqY;
  }

  public Long getDjrq() {
    return djrq;
  }

  public void setDjrq(Long djrq) {
    this.djrq = djrq;
  }

  public Integer getJyzt() {
    return jyzt;
  }

  public void setJyzt(Integer jyzt) {
    this.jyzt = jyzt;
  }

  public String getGzdh() {
    return gzdh == null ? "" : gzdh;
  }

  public void setGzdh(String gzdh) {
    this.gzdh = gzdh;
  }

  public String getWymc() {
    return wymc == null ? "" : wymc;
  }

  public void setWymc(String wymc) {
    this.wymc = wymc;
  }

  public String getYzxm() {
    return yzxm == null ? "" : yzxm;
  }

  public void setYzxm(String yzxm) {
    this.yzxm = yzxm;
  }

  public String getKhxm() {
    return khxm == null ? "" : khxm;
  }

  public void setKhxm(String khxm) {
    this.khxm = khxm;
  }

  public String getCjj() {
    return cjj == null ? "" : cjj;
  }

  /**
   * Stores the formatted label, not the raw string, so getCjj returns "2万元" for the input "20000".
   * An empty or null price stores null, which getCjj turns into "".
   */
  public void setCjj(String price) {
    cjj = priceFormat(price);
  }

  public String getCurrYwjd() {
    return currYwjd == null ? "" : currYwjd;
  }

  public void setCurrYwjd(String currYwjd) {
    this.currYwjd = currYwjd;
  }


  public Long getCjrq() {
    return cjrq;
  }

  public void setCjrq(Long cjrq) {
    this.cjrq = cjrq;
  }


  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getCjrqY() {
    if (cjrq == null) {
      return "";
    } else {
      return DateUtil.transferLongToDate("yyyy/MM/dd", cjrq);
    }
  }

  public void setCjrqY(String cjrqY) {
    this.cjrqY = cjrqY;
  }

  public String getCjlx() {
    return typeSet(cjlx);
  }

  public void setCjlx(String cjlx) {
    this.cjlx = cjlx;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  private String dataFormat(Long strDate) {
    return DateUtil.transferLongToDate("yyyy/MM/dd", cjrq);
  }

  /**
   * Below 10000 the value is cast to int, so "8500.7" gives "8500元". Otherwise it is divided by
   * 10000 and printed with two decimals, so "12345" gives "1.23万元", while "20000" gives "2.00",
   * whose "00" tail is dropped to give "2万元". A non-numeric string throws NumberFormatException
   * from parseDouble.
   */
  private String priceFormat(String price) {
    if (TextUtils.isEmpty(price)) {
      return null;
    } else {
      double pri = Double.parseDouble(price);
      if (pri < 10000) {
        return String.format("%d元", (int) pri);
      } else {
        int left = 2;
        String result = String.format("%." + left + "f", pri / 10000);
        String[] result2 = result.split("\\.");
        if (result2.length > 1) {
          if (result2[1].equals("00")) {
            //万元
            return String.format("%s万元", result2[0]);
          }
          return String.format("%s万元", result);
        } else {
          return String.format("%s万元", result2[0]);
        }
      }
    }
  }

  /**
   * Each of the codes "1" to "9" maps to a fixed label. Null yields "", but any other unmatched
   * code yields null.
   */
  private String typeSet(String str) {
    String myval = null;
    if (str == null) {
      return "";
    }
    switch (str) {
      case "1":
        myval = "租赁";
        break;
      case "2":
        myval = "联动";
        break;
      case "3":
        myval = "现场销售";
        break;
      case "4":
        myval = "二手";
        break;
      case "5":
        myval = "小额贷";
        break;
      case "6":
        myval = "按揭";
        break;
      case "7":
        myval = "管理业绩";
        break;
      case "8":
        myval = "其它";
        break;
      case "9":
        myval = "分销";
        break;
    }
    return myval;
  }


}
