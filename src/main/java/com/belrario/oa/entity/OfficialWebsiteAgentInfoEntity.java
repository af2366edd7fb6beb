/*
 * Wraps a single AgentInfo record in an outer class that only stores and returns it. The nested
 * static class holds identity, contact, location, department and skill fields, three lists and an
 * Attributes object. Every accessor assigns or returns the reference directly, so lists and
 * objects passed in are shared with the caller, not copied. No field is validated or derived from
 * another.
 */
package com.belrario.oa.entity;

import com.belrario.oa.client.activity.entity.Attributes;

import java.util.List;

public class OfficialWebsiteAgentInfoEntity {

    /**
     * This is the outer class's only state. getAgentInfo returns null until setAgentInfo is
     * called, so readers need a null check before reaching nested fields.
     */
    private AgentInfo agentInfo;

    public void setAgentInfo(AgentInfo agentInfo){
        this.agentInfo = agentInfo;
    }
    public AgentInfo getAgentInfo(){
        return this.agentInfo;
    }

    /**
     * Because it is declared static, an AgentInfo can be created on its own, without an enclosing
     * OfficialWebsiteAgentInfoEntity instance.
     */
    public static class AgentInfo {
        private String deptName;

        /**
         * agentMainXqs, agentMainAreas and phones start as null, not as empty lists, so code
         * iterating them must handle null.
         */
        private List<AgentMainXqs> agentMainXqs;

        private String storeNumber;

        private String workerId;

        private String salePhone;

        private String cityCode;

        private String headPicSquare;

        private String sign;

        /**
         * workerStatus and workYear are ints that default to 0, so an unset value cannot be told
         * apart from an explicit 0.
         */
        private int workerStatus;

        private String headPic;

        private String dutyName;

        private String areaCode;

        private String cityName;

        private String areaName;

        private String vocatSkill;

        /**
         * The Attributes object, like the lists, is held by reference; changes made through the
         * caller's reference show up here.
         */
        private Attributes attributes;

        /**
         * dutyId is a long while the other identifiers here are Strings, so an unset dutyId reads
         * as 0 rather than null.
         */
        private long dutyId;

        private String storePlace;

        private int workYear;

        private String workerName;

        private String placeName;

        private List<AgentMainAreas> agentMainAreas;

        private String placeCode;

        private List<AgentPhones> phones;

        /**
         * The getter returns the same list instance the setter stored, so adding to or removing
         * from either reference changes what this object holds. agentMainXqs and agentMainAreas
         * behave the same way.
         */
        public List<AgentPhones> getPhones() {
            return phones;
        }

        public void setPhones(List<AgentPhones> phones) {
            this.phones = phones;
        }

        public void setDeptName(String deptName){
            this.deptName = deptName;
        }

        public String getDeptName(){
            return this.deptName;
        }

        public void setAgentMainXqs(List<AgentMainXqs> agentMainXqs) {
            this.agentMainXqs = agentMainXqs;
        }

        public List<AgentMainXqs> getAgentMainXqs() {
            return this.agentMainXqs;
        }

        public void setStoreNumber(String storeNumber){
            this.storeNumber = storeNumber;
        }
        public String getStoreNumber(){
            return this.storeNumber;
        }
        public void setWorkerId(String workerId){
            this.workerId = workerId;
        }
        public String getWorkerId(){
            return this.workerId;
        }
        public void setSalePhone(String salePhone){
            this.salePhone = salePhone;
        }
        public String getSalePhone(){
            return this.salePhone;
        }
        public void setCityCode(String cityCode){
            this.cityCode = cityCode;
        }
        public String getCityCode(){
            return this.cityCode;
        }
        /**
         * headPic and headPicSquare are separate Strings; setting one leaves the other unchanged.
         */
        public void setHeadPicSquare(String headPicSquare){
            this.headPicSquare = headPicSquare;
        }
        public String getHeadPicSquare(){
            return this.headPicSquare;
        }
        public void setSign(String sign){
            this.sign = sign;
        }
        public String getSign(){
            return this.sign;
        }
        /**
         * Any int is stored; no allowed workerStatus values are checked here.
         */
        public void setWorkerStatus(int workerStatus){
            this.workerStatus = workerStatus;
        }
        public int getWorkerStatus(){
            return this.workerStatus;
        }
        public void setHeadPic(String headPic){
            this.headPic = headPic;
        }
        public String getHeadPic(){
            return this.headPic;
        }
        public void setDutyName(String dutyName){
            this.dutyName = dutyName;
        }
        public String getDutyName(){
            return this.dutyName;
        }
        public void setAreaCode(String areaCode){
            this.areaCode = areaCode;
        }
        public String getAreaCode(){
            return this.areaCode;
        }
        public void setCityName(String cityName){
            this.cityName = cityName;
        }
        public String getCityName(){
            return this.cityName;
        }
        public void setAreaName(String areaName){
            this.areaName = areaName;
        }
        public String getAreaName(){
            return this.areaName;
        }
        public void setVocatSkill(String vocatSkill){
            this.vocatSkill = vocatSkill;
        }
        public String getVocatSkill(){
            return this.vocatSkill;
        }
        public void setAttributes(Attributes attributes){
            this.attributes = attributes;
        }
        public Attributes getAttributes(){
            return this.attributes;
        }
        public void setDutyId(long dutyId){
            this.dutyId = dutyId;
        }
        public long getDutyId(){
            return this.dutyId;
        }
        public void setStorePlace(String storePlace){
            this.storePlace = storePlace;
        }
        public String getStorePlace(){
            return this.storePlace;
        }
        public void setWorkYear(int workYear){
            this.workYear = workYear;
        }
        public int getWorkYear(){
            return this.workYear;
        }
        public void setWorkerName(String workerName){
            this.workerName = workerName;
        }
        public String getWorkerName(){
            return this.workerName;
        }
        public void setPlaceName(String placeName){
            this.placeName = placeName;
        }
        public String getPlaceName(){
            return this.placeName;
        }
        public void setAgentMainAreas(List<AgentMainAreas> agentMainAreas) {
            this.agentMainAreas = agentMainAreas;
        }
        public List<AgentMainAreas> getAgentMainAreas() {
            return this.agentMainAreas;
        }
        public void setPlaceCode(String placeCode){
            this.placeCode = placeCode;
        }
        public String getPlaceCode(){
            return this.placeCode;
        }
    }


}
