/*
 * Holds one record of fields with plain getters and setters that store and return values
 * unchanged, with no validation or null handling. Included and excluded cities are each kept as
 * two separate strings, includedCitys with includedCityNames and excludedCitys with
 * excludedCityNames, and nothing here keeps either pair consistent.
 */
package com.belrario.deal.library.mydeal.entity;

public class ListInfoOfTransactionResultEntity {

  private String conditionId;
  private String excludedCityNames;
  private String excludedCitys;
  /**
   * The int fields id, postType and status default to 0 when never set, so an unset value cannot
   * be told apart from a real 0.
   */
  private int id;
  private String includedCityNames;
  private String includedCitys;
  private int postType;
  private String remark;
  private int status;
  private String zlName;

  public String getConditionId() {
    return conditionId;
  }

  public void setConditionId(String conditionId) {
    this.conditionId = conditionId;
  }

  public String getExcludedCityNames() {
    return excludedCityNames;
  }

  public void setExcludedCityNames(String excludedCityNames) {
    this.excludedCityNames = excludedCityNames;
  }

  public String getExcludedCitys() {
    return excludedCitys;
  }

  public void setExcludedCitys(String excludedCitys) {
    this.excludedCitys = excludedCitys;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getIncludedCityNames() {
    return includedCityNames;
  }

  public void setIncludedCityNames(String includedCityNames) {
    this.includedCityNames = includedCityNames;
  }

  public String getIncludedCitys() {
    return includedCitys;
  }

  public void setIncludedCitys(String includedCitys) {
    this.includedCitys = includedCitys;
  }

  public int getPostType() {
    return postType;
  }

  public void setPostType(int postType) {
    this.postType = postType;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getZlName() {
    return zlName;
  }

  public void setZlName(String zlName) {
    this.zlName = zlName;
  }
}
