/*
 * Holds a result in two nested parts: cjData, a group of three count beans, and
 * cooperateNewWorker, a record of worker fields. Every type here is a mutable getter/setter holder
 * with no logic, so nothing checks ranges, derives one field from another, or copies the lists it
 * receives. Unset int and double fields read as 0 and unset references as null. Callers must
 * therefore null-check cjData, each of its three beans, and cooperateNewWorker before reading
 * through them.
 */
package com.belrario.oa.hzdk.entity;

import java.util.List;

/**
 * 基本信息
 */
public class BasicInfoEntity {
    private CjDataBean cjData;
    private CooperateNewWorkerBean cooperateNewWorker;

    public CjDataBean getCjData() {
        return cjData;
    }

    public void setCjData(CjDataBean cjData) {
        this.cjData = cjData;
    }

    public CooperateNewWorkerBean getCooperateNewWorker() {
        return cooperateNewWorker;
    }

    public void setCooperateNewWorker(CooperateNewWorkerBean cooperateNewWorker) {
        this.cooperateNewWorker = cooperateNewWorker;
    }

    /**
     * Groups zl, esf and ysf, three beans with identical int counts. They are still separate
     * classes, so one cannot be assigned to another's field even though their fields match.
     */
    public static class CjDataBean {

        private ZlBean zl;
        private EsfBean esf;
        private YsfBean ysf;

        public ZlBean getZl() {
            return zl;
        }

        public void setZl(ZlBean zl) {
            this.zl = zl;
        }

        public EsfBean getEsf() {
            return esf;
        }

        public void setEsf(EsfBean esf) {
            this.esf = esf;
        }

        public YsfBean getYsf() {
            return ysf;
        }

        public void setYsf(YsfBean ysf) {
            this.ysf = ysf;
        }

        /**
         * All four counts are stored as given. sumZdFandHzF is not computed: with countZdF set to
         * 2 and countHzF to 3, sumZdFandHzF stays 0 until setSumZdFandHzF is called.
         */
        public static class YsfBean {

            private int countZdF;
            private int countHzF;
            private int countPforXmF;
            private int sumZdFandHzF;

            public int getCountPforXmF() {
                return countPforXmF;
            }

            public void setCountPforXmF(int countPforXmF) {
                this.countPforXmF = countPforXmF;
            }

            public int getCountHzF() {
                return countHzF;
            }

            public void setCountHzF(int countHzF) {
                this.countHzF = countHzF;
            }

            public int getSumZdFandHzF() {
                return sumZdFandHzF;
            }

            public void setSumZdFandHzF(int sumZdFandHzF) {
                this.sumZdFandHzF = sumZdFandHzF;
            }

            public int getCountZdF() {
                return countZdF;
            }

            public void setCountZdF(int countZdF) {
                this.countZdF = countZdF;
            }
        }

        /**
         * Same layout as YsfBean and ZlBean, but a change made to one of the three classes is not
         * carried to the others.
         */
        public static class EsfBean {

            private int countZdF;
            private int countHzF;
            private int countPforXmF;
            private int sumZdFandHzF;

            public int getCountPforXmF() {
                return countPforXmF;
            }

            public void setCountPforXmF(int countPforXmF) {
                this.countPforXmF = countPforXmF;
            }

            public int getCountHzF() {
                return countHzF;
            }

            public void setCountHzF(int countHzF) {
                this.countHzF = countHzF;
            }

            public int getSumZdFandHzF() {
                return sumZdFandHzF;
            }

            public void setSumZdFandHzF(int sumZdFandHzF) {
                this.sumZdFandHzF = sumZdFandHzF;
            }

            public int getCountZdF() {
                return countZdF;
            }

            public void setCountZdF(int countZdF) {
                this.countZdF = countZdF;
            }
        }

        /**
         * Also distinct from CjDataEntity.ZlBean, which adds countZkpf and countSxf, so values
         * must be copied field by field between the two.
         */
        public static class ZlBean {

            private int countZdF;
            private int countHzF;
            private int countPforXmF;
            private int sumZdFandHzF;

            public int getCountPforXmF() {
                return countPforXmF;
            }

            public void setCountPforXmF(int countPforXmF) {
                this.countPforXmF = countPforXmF;
            }

            public int getCountHzF() {
                return countHzF;
            }

            public void setCountHzF(int countHzF) {
                this.countHzF = countHzF;
            }

            public int getSumZdFandHzF() {
                return sumZdFandHzF;
            }

            public void setSumZdFandHzF(int sumZdFandHzF) {
                this.sumZdFandHzF = sumZdFandHzF;
            }

            public int getCountZdF() {
                return countZdF;
            }

            public void setCountZdF(int countZdF) {
                this.countZdF = countZdF;
            }
        }
    }

    /**
     * Mostly strings, plus workerYear, lookGoodRate, cooperateGoodRate and creditScore as doubles
     * and id, businessType and cjCount as ints. id is an int while workerId is a String, so they
     * are independent values.
     */
    public static class CooperateNewWorkerBean {
        private int id;
        private String workerId;
        private String workerName;
        private String cityName;
        private String branchAddress;
        private String deptName;
        private String dutyName;
        private String phone;
        private String shortNo;
        private String phoneTel;
        /**
         * A double, so a fractional value such as 1.5 is kept as is.
         */
        private double workerYear;
        private String gradeArea;
        private String startCooperate;
        private String receiveCooperate;
        /**
         * No range check on either rate, so whatever scale is set, such as 0.95 or 95, is returned
         * unchanged.
         */
        private double lookGoodRate;
        private double cooperateGoodRate;

        private double creditScore;
        /**
         * Nothing in this class limits which int values businessType may take.
         */
        private int businessType;
        private String cjCountType;
        private String workerNo;
        private String headPic;
        private String biDate;
        private String showPhone;
        private String xqZj;
        /**
         * Both lists are stored by reference in their setters and returned as is by their getters.
         * Changing a list the caller passed in therefore changes what this bean returns, and
         * either list may be null.
         */
        private List<String> jobScope;
        private List<String> xqList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getBranchAddress() {
            return branchAddress;
        }

        public void setBranchAddress(String branchAddress) {
            this.branchAddress = branchAddress;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDutyName() {
            return dutyName;
        }

        public void setDutyName(String dutyName) {
            this.dutyName = dutyName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getShortNo() {
            return shortNo;
        }

        public void setShortNo(String shortNo) {
            this.shortNo = shortNo;
        }

        public String getPhoneTel() {
            return phoneTel;
        }

        public void setPhoneTel(String phoneTel) {
            this.phoneTel = phoneTel;
        }

        public double getWorkerYear() {
            return workerYear;
        }

        public void setWorkerYear(double workerYear) {
            this.workerYear = workerYear;
        }

        public String getGradeArea() {
            return gradeArea;
        }

        public void setGradeArea(String gradeArea) {
            this.gradeArea = gradeArea;
        }

        public String getStartCooperate() {
            return startCooperate;
        }

        public void setStartCooperate(String startCooperate) {
            this.startCooperate = startCooperate;
        }

        public String getReceiveCooperate() {
            return receiveCooperate;
        }

        public void setReceiveCooperate(String receiveCooperate) {
            this.receiveCooperate = receiveCooperate;
        }

        public double getLookGoodRate() {
            return lookGoodRate;
        }

        public void setLookGoodRate(double lookGoodRate) {
            this.lookGoodRate = lookGoodRate;
        }

        public double getCooperateGoodRate() {
            return cooperateGoodRate;
        }

        public void setCooperateGoodRate(double cooperateGoodRate) {
            this.cooperateGoodRate = cooperateGoodRate;
        }

        /**
         * Declared among the accessors instead of with the other fields, but it is an ordinary
         * field that defaults to 0, set and read like the rest.
         */
        private int cjCount;

        public int getCjCount() {
            return cjCount;
        }

        public void setCjCount(int cjCount) {
            this.cjCount = cjCount;
        }

        public double getCreditScore() {
            return creditScore;
        }

        public void setCreditScore(double creditScore) {
            this.creditScore = creditScore;
        }

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public String getCjCountType() {
            return cjCountType;
        }

        public void setCjCountType(String cjCountType) {
            this.cjCountType = cjCountType;
        }

        public String getWorkerNo() {
            return workerNo;
        }

        public void setWorkerNo(String workerNo) {
            this.workerNo = workerNo;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getBiDate() {
            return biDate;
        }

        public void setBiDate(String biDate) {
            this.biDate = biDate;
        }

        public String getShowPhone() {
            return showPhone;
        }

        public void setShowPhone(String showPhone) {
            this.showPhone = showPhone;
        }

        public List<String> getJobScope() {
            return jobScope;
        }

        public void setJobScope(List<String> jobScope) {
            this.jobScope = jobScope;
        }

        public String getXqZj() {
            return xqZj;
        }

        public void setXqZj(String xqZj) {
            this.xqZj = xqZj;
        }

        public List<String> getXqList() {
            return xqList;
        }

        public void setXqList(List<String> xqList) {
            this.xqList = xqList;
        }
    }
}
