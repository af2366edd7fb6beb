/*
 * A request-filter holder with public mutable fields. rqType starts at -1 and sortType at 2, and
 * every other number starts at 0. toString prints every field, and it wraps only rqCscqpqId in
 * quotes.
 */
package com.belrario.oa.constomer.entity;

public class CustomerRequestParams {
    public int belongType;//我的客户或者公盘库
    public int property;//物业
    public int rqType = -1;//-1是客户需求,0是厅源
    public String rqPrice;//价格
    public int rqArea;//面积
    public String rqHx;//户型
    public String rqCscqpqId; //用途
    public int sortType = 2;//1:正序,2:逆序
    @Override
    public String toString() {
        return "CustomerRequestParams{" +
                "belongType=" + belongType +
                ", property=" + property +
                ", rqType=" + rqType +
                ", rqPrice=" + rqPrice +
                ", rqArea=" + rqArea +
                ", rqHx=" + rqHx +
                ", rqCscqpqId='" + rqCscqpqId + '\'' +
                ", sortType=" + sortType +
                '}';
    }


}
