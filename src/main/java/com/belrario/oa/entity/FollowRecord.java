/*
 * Mutable follow-up record. It ties a customer to a house viewing and a follow-up note: who saw
 * the house, from which department and when, which community, building and unit, the follow-up
 * content, status and worker, and who inserted the record. gender and seeTime are primitives that
 * default to 0. hslId, type, fwStatus, autoId, houseType and saleType are Integer and start null.
 * There is no equals, hashCode or toString, so two records compare by identity and print only the
 * class name and hash.
 */
package com.belrario.oa.entity;

public class FollowRecord {
 /**
  * followId, id and customerId are three separate string identifiers. Nothing here derives one
  * from another, so each must be set explicitly.
  */
 private String followId;
 private int gender;
 private String id;
 private String customerId;
 
 
 
 /**
  * seeTime is a long with no unit fixed here, while insertDate and updateDate are strings. Check
  * how callers fill seeTime before comparing it with the date strings.
  */
 private long seeTime;
 private String seeDeptId;
 private String seeDeptName;
 private String seeWorkerId;
 private String seeWorkerName;
 private String lpId;
 private String dgId;
 private String fhId;
 /**
  * These Integer wrappers let null mean "not set". Unboxing one that is null, as in int t =
  * getType(), throws NullPointerException.
  */
 private Integer hslId;
 private Integer type;
 private String fwContent;
 private Integer fwStatus;
 private Integer autoId;

 
 
 
 private String fwWorkerId;
 private String fwWorkerName;
 /**
  * Two separate inserting-worker identifiers are kept, and setting one does not update the other.
  */
 private String insertWorkerId;
 private String insertWorkerUUId;
 private String insertDate;
 private String updateDate;
 
 /**
  * cname and cphone are plain strings stored on the record itself. Nothing here fills them from
  * customerId, so they hold only what the caller sets.
  */
 private String cname;

private String cphone;
/**
 * houseType and saleType are Integer codes with no allowed set defined here, so any int or null is
 * accepted. houseName is likewise not derived from lpId, dgId or fhId.
 */
private String houseName;
private Integer houseType;
private Integer saleType;

 
 
 public String getFollowId() {
	return followId;
}
public void setFollowId(String followId) {
	this.followId = followId;
}
public int getGender() {
	return gender;
}
public void setGender(int gender) {
	this.gender = gender;
}
public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
public String getCustomerId() {
	return customerId;
}
public void setCustomerId(String customerId) {
	this.customerId = customerId;
}
 public Integer getHslId() {
     return hslId;
 }

 public void setHslId(Integer hslId) {
     this.hslId = hslId;
 }

 public Integer getType() {
     return type;
 }

 public void setType(Integer type) {
     this.type = type;
 }

 public String getFwContent() {
  return fwContent;
 }

 public void setFwContent(String fwContent) {
  this.fwContent = fwContent;
 }

 public Integer getFwStatus() {
  return fwStatus;
 }

 public void setFwStatus(Integer fwStatus) {
  this.fwStatus = fwStatus;
 }

 public String getFwWorkerId() {
  return fwWorkerId;
 }

 public void setFwWorkerId(String fwWorkerId) {
  this.fwWorkerId = fwWorkerId;
 }

 public String getFwWorkerName() {
  return fwWorkerName;
 }

 public void setFwWorkerName(String fwWorkerName) {
  this.fwWorkerName = fwWorkerName;
 }

 public String getInsertWorkerId() {
  return insertWorkerId;
 }

 public void setInsertWorkerId(String insertWorkerId) {
  this.insertWorkerId = insertWorkerId;
 }

 public String getInsertWorkerUUId() {
  return insertWorkerUUId;
 }

 public void setInsertWorkerUUId(String insertWorkerUUId) {
  this.insertWorkerUUId = insertWorkerUUId;
 }

 public String getInsertDate() {
  return insertDate;
 }

 public void setInsertDate(String insertDate) {
  this.insertDate = insertDate;
 }

 public String getUpdateDate() {
  return updateDate;
 }

 public void setUpdateDate(String updateDate) {
  this.updateDate = updateDate;
 }
 
 public long getSeeTime() {
  return seeTime;
 }

 public void setSeeTime(long seeTime) {
  this.seeTime = seeTime;
 }

 public String getSeeDeptId() {
  return seeDeptId;
 }

 public void setSeeDeptId(String seeDeptId) {
  this.seeDeptId = seeDeptId;
 }

 public String getSeeDeptName() {
  return seeDeptName;
 }

 public void setSeeDeptName(String seeDeptName) {
  this.seeDeptName = seeDeptName;
 }

 public String getSeeWorkerId() {
  return seeWorkerId;
 }

 public void setSeeWorkerId(String seeWorkerId) {
  this.seeWorkerId = seeWorkerId;
 }

 public String getSeeWorkerName() {
  return seeWorkerName;
 }

 public void setSeeWorkerName(String seeWorkerName) {
  this.seeWorkerName = seeWorkerName;
 }

 public String getLpId() {
  return lpId;
 }

 public void setLpId(String lpId) {
  this.lpId = lpId;
 }

 public String getDgId() {
  return dgId;
 }

 public void setDgId(String dgId) {
  this.dgId = dgId;
 }

 public String getFhId() {
  return fhId;
 }

 public void setFhId(String fhId) {
  this.fhId = fhId;
 }
 
 public String getHouseName() {
     return houseName;
 }

 public void setHouseName(String houseName) {
     this.houseName = houseName;
 }

 public Integer getHouseType() {
     return houseType;
 }

 public void setHouseType(Integer houseType) {
     this.houseType = houseType;
 }

 public Integer getSaleType() {
     return saleType;
 }

 public void setSaleType(Integer saleType) {
     this.saleType = saleType;
 }

 public Integer getAutoId() {
  return autoId;
 }

 public void setAutoId(Integer autoId) {
  this.autoId = autoId;
 }

 public String getCname() {
  return cname;
 }

 public void setCname(String cname) {
  this.cname = cname;
 }

 public String getCphone() {
  return cphone;
 }

 public void setCphone(String cphone) {
  this.cphone = cphone;
 }
}
