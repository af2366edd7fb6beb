/*
 * Carries the details of one house as a bean of mixed String, int, double and boolean fields, each
 * with a plain getter and setter and no logic between them. Several values that look numeric, such
 * as firstPay, monthPay, entrSalePrice, entrRentPrice and shHall, are kept as Strings. Parsing and
 * formatting are therefore left to whoever fills or reads the object. Unset ints and doubles read
 * as 0, booleans as false and Strings as null.
 */
package com.belrario.oa.entity;

public class OrderhouseDetail {

    private String skNumber;

    private String type;

   //获取到房屋编号
    private String houseNumber;

    /**
     * shRoom is an int while shHall is a String, so the two must be read and compared in different
     * ways.
     */
    private int shRoom;

    private String dkNumber;

    //首付
    private String firstPay;

    /**
     * makeCount, fpNumber, yjNumber and shLayer are ints that default to 0 and are not
     * range-checked.
     */
    private int makeCount;

    //获取建筑面积参数
    private double shBuilArea;

    /**
     * partTimeRight is an int rather than a boolean, so any integer given is stored as is.
     */
    private int partTimeRight;

    private String comName;

    /**
     * haveVisit and haveVisitOwner are booleans with isX getters; both default to false and are
     * set independently.
     */
    private boolean haveVisit;

    private int fpNumber;

    private int shLayer;

    private String lpName;

    /**
     * lastTimes is an int but lastTimesOwner is a String. They have separate setters, and nothing
     * keeps them aligned.
     */
    private int lastTimes;

    /**
     * Stored as text, as are firstPay, monthPay and entrRentPrice. No arithmetic happens here, so
     * a caller computing with these must parse them first and handle null.
     */
    private String entrSalePrice;

    private boolean haveVisitOwner;

    //(获取押金参数)
    private String depositType;

    //获取房屋特点参数
    private String teDian;

    //月租金
    private String entrRentPrice;

    private int yjNumber;

    /**
     * dgId and lpId are Strings stored apart from dgName and lpName; setting an id does not update
     * the matching name.
     */
    private String dgId;

    private String cx;

    //使用面积
    private double shUseArea;

    private String communitDic;

    //获取楼盘参数
    private String lpId;

    private String lastTimesOwner;

    private String shHall;

    private String comLayer;

    //月供
    private String monthPay;

    /**
     * isManager is a String, so its accessors are getIsManager/setIsManager and it holds whatever
     * text is supplied rather than a true/false value.
     */
    private String isManager;

    private String dgName;

  //	是否隐藏

    private String isHide;

    /**
     * getHouseNumber sits before the skNumber accessors; the order of accessors has no effect.
     */
    public String getHouseNumber() {
        return houseNumber;
    }

    public String getSkNumber() {
        return skNumber;
    }

    public void setSkNumber(String skNumber) {
        this.skNumber = skNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getShRoom() {
        return shRoom;
    }

    public void setShRoom(int shRoom) {
        this.shRoom = shRoom;
    }

    public String getDkNumber() {
        return dkNumber;
    }

    public void setDkNumber(String dkNumber) {
        this.dkNumber = dkNumber;
    }

    public String getFirstPay() {
        return firstPay;
    }

    public void setFirstPay(String firstPay) {
        this.firstPay = firstPay;
    }

    public int getMakeCount() {
        return makeCount;
    }

    public void setMakeCount(int makeCount) {
        this.makeCount = makeCount;
    }

    public double getShBuilArea() {
        return shBuilArea;
    }

    /**
     * shBuilArea and shUseArea are doubles set independently, and no check relates the use area to
     * the build area.
     */
    public void setShBuilArea(double shBuilArea) {
        this.shBuilArea = shBuilArea;
    }

    public int getPartTimeRight() {
        return partTimeRight;
    }

    public void setPartTimeRight(int partTimeRight) {
        this.partTimeRight = partTimeRight;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public boolean isHaveVisit() {
        return haveVisit;
    }

    public void setHaveVisit(boolean haveVisit) {
        this.haveVisit = haveVisit;
    }

    public int getFpNumber() {
        return fpNumber;
    }

    public void setFpNumber(int fpNumber) {
        this.fpNumber = fpNumber;
    }

    public int getShLayer() {
        return shLayer;
    }

    public void setShLayer(int shLayer) {
        this.shLayer = shLayer;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public int getLastTimes() {
        return lastTimes;
    }

    public void setLastTimes(int lastTimes) {
        this.lastTimes = lastTimes;
    }

    public String getEntrSalePrice() {
        return entrSalePrice;
    }

    public void setEntrSalePrice(String entrSalePrice) {
        this.entrSalePrice = entrSalePrice;
    }

    public boolean isHaveVisitOwner() {
        return haveVisitOwner;
    }

    public void setHaveVisitOwner(boolean haveVisitOwner) {
        this.haveVisitOwner = haveVisitOwner;
    }

    public String getDepositType() {
        return depositType;
    }

    public void setDepositType(String depositType) {
        this.depositType = depositType;
    }

    public String getTeDian() {
        return teDian;
    }

    public void setTeDian(String teDian) {
        this.teDian = teDian;
    }

    public String getEntrRentPrice() {
        return entrRentPrice;
    }

    public void setEntrRentPrice(String entrRentPrice) {
        this.entrRentPrice = entrRentPrice;
    }

    public int getYjNumber() {
        return yjNumber;
    }

    public void setYjNumber(int yjNumber) {
        this.yjNumber = yjNumber;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public double getShUseArea() {
        return shUseArea;
    }

    public void setShUseArea(double shUseArea) {
        this.shUseArea = shUseArea;
    }

    public String getCommunitDic() {
        return communitDic;
    }

    public void setCommunitDic(String communitDic) {
        this.communitDic = communitDic;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getLastTimesOwner() {
        return lastTimesOwner;
    }

    public void setLastTimesOwner(String lastTimesOwner) {
        this.lastTimesOwner = lastTimesOwner;
    }

    public String getShHall() {
        return shHall;
    }

    public void setShHall(String shHall) {
        this.shHall = shHall;
    }

    public String getComLayer() {
        return comLayer;
    }

    public void setComLayer(String comLayer) {
        this.comLayer = comLayer;
    }

    public String getMonthPay() {
        return monthPay;
    }

    public void setMonthPay(String monthPay) {
        this.monthPay = monthPay;
    }

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    /**
     * isHide is also a String with getIs/setIs accessors, so any text is kept as given.
     */
    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }
}
