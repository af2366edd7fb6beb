package com.belrario.assistant.entity;

import com.belrario.assistant.calendarview.Calendar;
import java.io.Serializable;
import java.util.List;

/**
 * A schedule with its participants (empList). startTime and endTime are epoch milliseconds as
 * strings; a participant's entry (EmpList) holds them as numbers.
 */
public class ScheduleDetailBean implements Serializable {
    private long id;
    private String title;
    private String content;
    private String empNumber;
    private String empName;
    private String organizerNumber;
    private String organizerNo;
    private String organizerName;
    private String participateIds;
    private String participateNos;
    private String groupId;
    private int dayType;
    private String startTime;
    private String endTime;
    private String startTimeStr;
    private String endTimeStr;
    private String roomIds;
    private String roomNames;
    private String customContent;
    private String videoContent;
    private String remindStr;
    private String statusStr;
    private List<Remind> remindList;
    private List<EmpList> empList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getOrganizerNumber() {
        return organizerNumber;
    }

    public void setOrganizerNumber(String organizerNumber) {
        this.organizerNumber = organizerNumber;
    }

    public String getOrganizerNo() {
        return organizerNo;
    }

    public void setOrganizerNo(String organizerNo) {
        this.organizerNo = organizerNo;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }

    public String getParticipateIds() {
        return participateIds;
    }

    public void setParticipateIds(String participateIds) {
        this.participateIds = participateIds;
    }

    public String getParticipateNos() {
        return participateNos;
    }

    public void setParticipateNos(String participateNos) {
        this.participateNos = participateNos;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(String roomIds) {
        this.roomIds = roomIds;
    }

    public String getRoomNames() {
        return roomNames;
    }

    public void setRoomNames(String roomNames) {
        this.roomNames = roomNames;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public String getRemindStr() {
        return remindStr;
    }

    public void setRemindStr(String remindStr) {
        this.remindStr = remindStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public List<Remind> getRemindList() {
        return remindList;
    }

    public void setRemindList(List<Remind> remindList) {
        this.remindList = remindList;
    }

    public List<EmpList> getEmpList() {
        return empList;
    }

    public void setEmpList(List<EmpList> empList) {
        this.empList = empList;
    }

    /**
     * One participant's entry of a schedule. A list row with localType 1 is the empty-day placeholder of its calendar day.
     */
    public static class EmpList implements Serializable {
        private long scheduleId;
        private String empNumber;
        private String empNo;
        private String empName;
        private String deptName;
        private String deptNumber;
        private int canDel;
        private String title;
        private String organizerNumber;
        private String organizerName;
        private String participateIds;
        private int status;
        private int dayType;
        private long startTime;
        private long endTime;
        private String roomNames;
        private String customContent;
        private String videoContent;
        private int localType;
        private Calendar calendar;

        public long getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(long scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getEmpNumber() {
            return empNumber;
        }

        public void setEmpNumber(String empNumber) {
            this.empNumber = empNumber;
        }

        public String getEmpNo() {
            return empNo;
        }

        public void setEmpNo(String empNo) {
            this.empNo = empNo;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDeptNumber() {
            return deptNumber;
        }

        public void setDeptNumber(String deptNumber) {
            this.deptNumber = deptNumber;
        }

        public int getCanDel() {
            return canDel;
        }

        public void setCanDel(int canDel) {
            this.canDel = canDel;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrganizerNumber() {
            return organizerNumber;
        }

        public void setOrganizerNumber(String organizerNumber) {
            this.organizerNumber = organizerNumber;
        }

        public String getOrganizerName() {
            return organizerName;
        }

        public void setOrganizerName(String organizerName) {
            this.organizerName = organizerName;
        }

        public String getParticipateIds() {
            return participateIds;
        }

        public void setParticipateIds(String participateIds) {
            this.participateIds = participateIds;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDayType() {
            return dayType;
        }

        public void setDayType(int dayType) {
            this.dayType = dayType;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getRoomNames() {
            return roomNames;
        }

        public void setRoomNames(String roomNames) {
            this.roomNames = roomNames;
        }

        public String getCustomContent() {
            return customContent;
        }

        public void setCustomContent(String customContent) {
            this.customContent = customContent;
        }

        public String getVideoContent() {
            return videoContent;
        }

        public void setVideoContent(String videoContent) {
            this.videoContent = videoContent;
        }

        public int getLocalType() {
            return localType;
        }

        public void setLocalType(int localType) {
            this.localType = localType;
        }

        public Calendar getCalendar() {
            return calendar;
        }

        public void setCalendar(Calendar calendar) {
            this.calendar = calendar;
        }
    }

    public static class Remind implements Serializable {
        private int timeType;
        private int time;

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
