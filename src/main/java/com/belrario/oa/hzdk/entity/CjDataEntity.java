/*
 * Holds a top-level cjCount plus three beans, zl, esf and ysf, each carrying six int counts. It
 * has the same getter/setter shape as BasicInfoEntity.CjDataBean, but its nested beans add
 * countZkpf and countSxf. These nested classes are separate types from the same-named ones in
 * BasicInfoEntity. Unset counts read as 0 and unset beans as null.
 */
package com.belrario.oa.hzdk.entity;

/**
 * 成交数据接口的实体类
 */
public class CjDataEntity {

    /**
     * Stored independently of the nested beans, since nothing sums their counts into it, so it can
     * disagree with them.
     */
    private int cjCount;//成交数量
    private ZlBean zl;
    private EsfBean esf;
    private YsfBean ysf;

    public int getCjCount() {
        return cjCount;
    }

    public void setCjCount(int cjCount) {
        this.cjCount = cjCount;
    }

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
     * sumZdFandHzF is only stored, never derived from countZdF and countHzF. None of the six
     * counts is checked for being negative.
     */
    public static class YsfBean {
        private int countZkpf;
        private int countSxf;
        private int countZdF;
        private int countHzF;
        private int countPforXmF;
        private int sumZdFandHzF;

        public int getCountSxf() {
            return countSxf;
        }

        public void setCountSxf(int countSxf) {
            this.countSxf = countSxf;
        }

        public int getCountZkpf() {
            return countZkpf;
        }

        public void setCountZkpf(int countZkpf) {
            this.countZkpf = countZkpf;
        }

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
     * Same six fields as YsfBean and ZlBean, yet editing one of these classes does not change the
     * other two.
     */
    public static class EsfBean {
        private int countZkpf;
        private int countSxf;
        private int countZdF;
        private int countHzF;
        private int countPforXmF;
        private int sumZdFandHzF;

        public int getCountSxf() {
            return countSxf;
        }

        public void setCountSxf(int countSxf) {
            this.countSxf = countSxf;
        }

        public int getCountZkpf() {
            return countZkpf;
        }

        public void setCountZkpf(int countZkpf) {
            this.countZkpf = countZkpf;
        }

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
     * Differs from BasicInfoEntity.CjDataBean.ZlBean only by countZkpf and countSxf, so moving
     * values between the two types means copying field by field.
     */
    public static class ZlBean {
        private int countZkpf;
        private int countSxf;
        private int countZdF;
        private int countHzF;
        private int countPforXmF;
        private int sumZdFandHzF;

        public int getCountSxf() {
            return countSxf;
        }

        public void setCountSxf(int countSxf) {
            this.countSxf = countSxf;
        }

        public int getCountZkpf() {
            return countZkpf;
        }

        public void setCountZkpf(int countZkpf) {
            this.countZkpf = countZkpf;
        }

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
