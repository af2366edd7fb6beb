/*
 * Holds a flat record of identifiers, counts, int flags and date or time text, plus a nested list
 * of course entries, each field behind one plain getter and one plain setter. No method computes,
 * checks or links values: a setter stores its argument as given and a getter returns the stored
 * field, so any derived figure must be worked out by the caller before it is set. Both the outer
 * class and the nested course class implement Serializable, so an instance and its course list can
 * be written out together. No call order is required, and a getter called before its setter
 * returns the field's default.
 */
package com.belrario.onlineseatselection.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping any field changes that value, and instances serialized before the change then fail
 * to deserialize with InvalidClassException.
 */
public class CultivateAndExamDetailsBean implements Serializable {

    /**
     * Every int field starts at 0 and is returned as 0 until set, so a getter cannot tell "never
     * set" from a real zero. Callers that need that difference must track it themselves.
     */
    private int bjId;
    private String bjName;
    /**
     * Dates and times are kept as plain strings with no parsing or format check, so whatever text
     * is set is returned unchanged. Sorting or comparing them as dates needs a conversion outside
     * this class.
     */
    private String dfBjEdate;
    private String dfBjSdate;
    /**
     * seatNum and seatNumber are two independent fields. Setting one never updates the other, so
     * code that reads one after writing the other gets a stale or default value.
     */
    private int seatNum;
    private String trainName;
    private String trainTime;
    private String dfPxStarttime;
    private String dfPxEndtime;
    private String dfKsDate;
    private int signUpNumber;
    /**
     * Stored as a String here, while MyRegistrationBean keeps a field of the same name as an int.
     * Copying between the two classes therefore needs an explicit parse or toString, and a null or
     * non-numeric value here has no int form.
     */
    private String examSiteId;
    private String ksPlace;
    private String ksEndTime;
    private String ksStartTime;
    private int type;
    private String bjKsPlace;
    private int isKs;
    private int bjMaxPeople;
    private String ksJkWorkerName;
    /**
     * Defaults to false until set. The accessor pair is isRepeatApply/setRepeatApply, which under
     * JavaBeans naming maps to a property named repeatApply.
     */
    private boolean repeatApply;
    private String repeatApplyMsg;
    private int currSteps;
    private String projectRemark;
    private String know;
    private int infoNo;
    private int isBm;
    private int cxPrice;
    private String infoStr;
    private int isSelectSeat;
    private String examCityId;
    private String ownuserId;
    private String ownuserName;
    private String ownuserTel;
    private String placeName;
    private String bjKsDay;
    private int ybmNum;
    /**
     * Nothing in this class computes the value from other fields. For example, setting
     * signUpNumber to 30 leaves seatNumber at its previous value or 0, so the caller must work out
     * and set the total itself, such as 30 + 2 = 32.
     */
    private int seatNumber;//所需座位数=人数+两个员工
    private int rowNumber;
    /**
     * Null until setCourseList is called, so code that loops over getCourseList() must handle null
     * as well as an empty list.
     */
    private List<CourseListBean> courseList;
    private int hightNo;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHightNo() {
        return hightNo;
    }

    public void setHightNo(int hightNo) {
        this.hightNo = hightNo;
    }

    public int getBjMaxPeople() {
        return bjMaxPeople;
    }

    public void setBjMaxPeople(int bjMaxPeople) {
        this.bjMaxPeople = bjMaxPeople;
    }

    public int getInfoNo() {
        return infoNo;
    }

    public void setInfoNo(int infoNo) {
        this.infoNo = infoNo;
    }

    public String getDfBjSdate() {
        return dfBjSdate;
    }

    public void setDfBjSdate(String dfBjSdate) {
        this.dfBjSdate = dfBjSdate;
    }

    public int getCxPrice() {
        return cxPrice;
    }

    public void setCxPrice(int cxPrice) {
        this.cxPrice = cxPrice;
    }

    public int getIsBm() {
        return isBm;
    }

    public void setIsBm(int isBm) {
        this.isBm = isBm;
    }

    public String getBjKsPlace() {
        return bjKsPlace;
    }

    public void setBjKsPlace(String bjKsPlace) {
        this.bjKsPlace = bjKsPlace;
    }

    public String getDfPxStarttime() {
        return dfPxStarttime;
    }

    public void setDfPxStarttime(String dfPxStarttime) {
        this.dfPxStarttime = dfPxStarttime;
    }

    public String getKnow() {
        return know;
    }

    public void setKnow(String know) {
        this.know = know;
    }

    public String getInfoStr() {

        return infoStr;
    }

    public void setInfoStr(String infoStr) {
        this.infoStr = infoStr;
    }

    public String getDfPxEndtime() {
        return dfPxEndtime;
    }

    public void setDfPxEndtime(String dfPxEndtime) {
        this.dfPxEndtime = dfPxEndtime;
    }

    public String getBjKsDay() {
        return bjKsDay;
    }

    public void setBjKsDay(String bjKsDay) {
        this.bjKsDay = bjKsDay;
    }

    public String getOwnuserId() {
        return ownuserId;
    }

    public void setOwnuserId(String ownuserId) {
        this.ownuserId = ownuserId;
    }

    public String getExamCityId() {
        return examCityId;
    }

    public void setExamCityId(String examCityId) {
        this.examCityId = examCityId;
    }

    public int getBjId() {
        return bjId;
    }

    public void setBjId(int bjId) {
        this.bjId = bjId;
    }

    public String getDfBjEdate() {
        return dfBjEdate;
    }

    public void setDfBjEdate(String dfBjEdate) {
        this.dfBjEdate = dfBjEdate;
    }

    public int getIsKs() {
        return isKs;
    }

    public void setIsKs(int isKs) {
        this.isKs = isKs;
    }

    public String getProjectRemark() {
        return projectRemark;
    }

    public void setProjectRemark(String projectRemark) {
        this.projectRemark = projectRemark;
    }

    public int getYbmNum() {
        return ybmNum;
    }

    public void setYbmNum(int ybmNum) {
        this.ybmNum = ybmNum;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getKsPlace() {
        return ksPlace;
    }

    public void setKsPlace(String ksPlace) {
        this.ksPlace = ksPlace;
    }

    public String getKsJkWorkerName() {
        return ksJkWorkerName;
    }

    public void setKsJkWorkerName(String ksJkWorkerName) {
        this.ksJkWorkerName = ksJkWorkerName;
    }

    public String getDfKsDate() {
        return dfKsDate;
    }

    public void setDfKsDate(String dfKsDate) {
        this.dfKsDate = dfKsDate;
    }

    public String getKsStartTime() {
        return ksStartTime;
    }

    public void setKsStartTime(String ksStartTime) {
        this.ksStartTime = ksStartTime;
    }

    public String getKsEndTime() {
        return ksEndTime;
    }

    public void setKsEndTime(String ksEndTime) {
        this.ksEndTime = ksEndTime;
    }

    /**
     * Returns the stored list reference itself rather than a copy. Adding to or removing from the
     * returned list changes what this bean holds and what it serializes.
     */
    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * also show here. Passing null restores the unset state.
     */
    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public String getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    public boolean isRepeatApply() {
        return repeatApply;
    }

    public void setRepeatApply(boolean repeatApply) {
        this.repeatApply = repeatApply;
    }

    public String getRepeatApplyMsg() {
        return repeatApplyMsg;
    }

    public void setRepeatApplyMsg(String repeatApplyMsg) {
        this.repeatApplyMsg = repeatApplyMsg;
    }

    public int getSignUpNumber() {
        return signUpNumber;
    }

    public void setSignUpNumber(int signUpNumber) {
        this.signUpNumber = signUpNumber;
    }

    public int getIsSelectSeat() {
        return isSelectSeat;
    }

    public void setIsSelectSeat(int isSelectSeat) {
        this.isSelectSeat = isSelectSeat;
    }

    public String getExamSiteId() {
        return examSiteId;
    }

    public void setExamSiteId(String examSiteId) {
        this.examSiteId = examSiteId;
    }

    public String getOwnuserTel() {
        return ownuserTel;
    }

    public void setOwnuserTel(String ownuserTel) {
        this.ownuserTel = ownuserTel;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getOwnuserName() {
        return ownuserName;
    }

    public void setOwnuserName(String ownuserName) {
        this.ownuserName = ownuserName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCurrSteps() {
        return currSteps;
    }

    public void setCurrSteps(int currSteps) {
        this.currSteps = currSteps;
    }

    public String getBjName() {
        return bjName;
    }

    public void setBjName(String bjName) {
        this.bjName = bjName;
    }

    /**
     * Declared static, so an instance carries no hidden reference to an outer bean and can be
     * created and serialized on its own. It must stay Serializable: serializing the outer class
     * writes each element of courseList, and a non-serializable element would throw
     * NotSerializableException.
     */
    public static class CourseListBean implements Serializable {

        private int id;
        private String tiJsDeptId;
        private int projectId;
        private int courseId;
        private int courseTypeId;
        private int tiSkJl;
        /**
         * Start and end study times are independent strings. Nothing here checks that the end
         * comes after the start.
         */
        private String dfTiStudyStartTime;
        private String dfTiStudyEndTime;
        private String tiJsWorkerId;
        private String tiJsWorkerName;
        private int tiValidateStatus;
        private String tiJsDeptName;
        private String courseTypeName;
        private String courseName;
        /**
         * Kept as a String rather than a number, so any arithmetic on it needs a parse by the
         * caller.
         */
        private String banjiDays;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTiSkJl() {
            return tiSkJl;
        }

        public void setTiSkJl(int tiSkJl) {
            this.tiSkJl = tiSkJl;
        }

        public String getTiJsDeptId() {
            return tiJsDeptId;
        }

        public void setTiJsDeptId(String tiJsDeptId) {
            this.tiJsDeptId = tiJsDeptId;
        }

        public int getCourseTypeId() {
            return courseTypeId;
        }

        public void setCourseTypeId(int courseTypeId) {
            this.courseTypeId = courseTypeId;
        }

        public String getDfTiStudyStartTime() {
            return dfTiStudyStartTime;
        }

        public void setDfTiStudyStartTime(String dfTiStudyStartTime) {
            this.dfTiStudyStartTime = dfTiStudyStartTime;
        }

        public String getTiJsWorkerName() {
            return tiJsWorkerName;
        }

        public void setTiJsWorkerName(String tiJsWorkerName) {
            this.tiJsWorkerName = tiJsWorkerName;
        }

        public String getBanjiDays() {
            return banjiDays;
        }

        public void setBanjiDays(String banjiDays) {
            this.banjiDays = banjiDays;
        }

        public String getDfTiStudyEndTime() {
            return dfTiStudyEndTime;
        }

        public void setDfTiStudyEndTime(String dfTiStudyEndTime) {
            this.dfTiStudyEndTime = dfTiStudyEndTime;
        }

        public String getTiJsWorkerId() {
            return tiJsWorkerId;
        }

        public void setTiJsWorkerId(String tiJsWorkerId) {
            this.tiJsWorkerId = tiJsWorkerId;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getTiJsDeptName() {
            return tiJsDeptName;
        }

        public void setTiJsDeptName(String tiJsDeptName) {
            this.tiJsDeptName = tiJsDeptName;
        }

        public int getTiValidateStatus() {
            return tiValidateStatus;
        }

        public void setTiValidateStatus(int tiValidateStatus) {
            this.tiValidateStatus = tiValidateStatus;
        }

        public String getCourseTypeName() {
            return courseTypeName;
        }

        public void setCourseTypeName(String courseTypeName) {
            this.courseTypeName = courseTypeName;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }
    }
}
