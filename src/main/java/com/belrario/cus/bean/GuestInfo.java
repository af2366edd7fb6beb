/*
 * Groups three records of the same shape, all public mutable fields with no accessors.
 */
package com.belrario.cus.bean;

public class GuestInfo {

    public GuestInfoBean entrustInfo;
    public GuestInfoBean inviteInfo;
    public GuestInfoBean registerInfo;

    /**
     * A non-static inner class, so creating one needs an enclosing GuestInfo, as in guestInfo.new
     * GuestInfoBean().
     */
    public class GuestInfoBean {
        /**
         * entrustStatus and type are ints and read 0 when unset.
         */
        public int entrustStatus;
        public String entrustId;
        public boolean publicFlag;      // 是否是公客
        public boolean transferFlag;    // 是否是转公客
        public boolean silenceFlag;    // 是否是静默客户
        public int type;                // 0:无带看 1:自带看 2:代带看
        public String showName;         // 委托编号(orderId)带看那个的显示
        public String entrustPicture;
        public String customerName;
        public String workerId;
        public String workerNo;
        public String workerName;
        public String deptName;
        public String phones; // 委托会传电话
    }

}
