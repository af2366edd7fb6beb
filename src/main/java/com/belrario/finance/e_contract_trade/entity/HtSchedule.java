/*
 * Serializable snapshot of a contract's signing progress: flags for whether the customer and owner
 * were invited or entered signing, integer status codes, and per-person progress lists for each
 * side.
 */
package com.belrario.finance.e_contract_trade.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 合同进度info
 */
public class HtSchedule implements Serializable {
    public String htId ;
    public boolean isSign ;
    public boolean isCompleteCj ;
    public int htlx ;
    public int dysqSpzt ;
    public int yysqSpzt ;
    public boolean khSign ; //客户是否进入签约
    public boolean yzSign ; //业主是否进入签约
    public String approvalPage;
    public boolean isInviteKh ; //是否邀请签约过客户
    public boolean isInviteYz ; //是否邀请签约过业主
    public int yzhtfs ;
    public List<KhYzSignerList> khSignerList ; //客户签约人进度
    public List<KhYzSignerList> yzSignerList ; //业主签约人进度
}
