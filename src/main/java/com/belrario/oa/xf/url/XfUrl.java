/*
 * Relative endpoint paths (each starting with a slash, no host part) kept as string constants for
 * the new-house remote calls. Nearly all sit under /jjrplus/xfremote; one sits under /fang-api.
 */
package com.belrario.oa.xf.url;

public class XfUrl {
    //查询新房项目列表
    public static final String QUERYXFINFOLIST = "/jjrplus/xfremote/selectProjectShowsByModel";
    //获取最新的公告
    public static final String SELECTNOTICELISTBYMODEL = "/jjrplus/xfremote/selectNoticeListByModel";
    //获取当前新房经济人首页的数据
    public static final String SELECTLIST = "/jjrplus/xfremote/selectList";
    //查询新房项目详情
    public static final String QUERYXFDETAIL = "/jjrplus/xfremote/selectProjectById";
    public static final String UPDATESEERECORD = "/jjrplus/xfremote/updateSeeRecord";
    /**
     * SAVESEERECORD and SAVESEERECORDV2 hold the identical saveSeeRecordV2 path. Both constants
     * reach the same endpoint, and editing one does not change the other.
     */
    public static final String SAVESEERECORD = "/jjrplus/xfremote/saveSeeRecordV2";
    public static final String SAVESEERECORDV2 = "/jjrplus/xfremote/saveSeeRecordV2";
    //查询详细的客户信息
    public static final String SELECTCUSTOMERDETAIL = "/jjrplus/xfremote/selectCustomerDetail";

    // 按项目和类型查询联系人
    public static final String CONTACTS_BY_PROJECT_ID = "/jjrplus/xfremote/selectContactsByProjectIdAndType";
    /**
     * This is the only constant outside the /jjrplus/xfremote prefix and the only one with a
     * camel-case name. Code that joins these paths to a base host must allow for a different
     * service root here.
     */
    public static final String queryXfByHouseCard = "/fang-api/houseCard/queryXfByHouseCard";
    // 上报客户
    public static final String REPORTFORAGENTPLUS  = "/jjrplus/xfremote/reportForAgentPlus";
    /**
     * This is a separate endpoint with its own path. It shares the reportForAgentPlus stem plus a
     * Check suffix, so it is not interchangeable with REPORTFORAGENTPLUS.
     */
    public static final String REPORTFORAGENTCHECK  = "/jjrplus/xfremote/reportForAgentPlusCheck";

    //批量上报客户
    public static final String BATCHREPORTFORAGENTPLUS  = "/jjrplus/xfremote/batchReportForAgentPlus";

    //发送验证码
    public static final String RESENDSMS  = "/jjrplus/xfremote/reSendSms";

    //获取云商联客反馈信息
    public static final String SELECTYSLKFINFODETAIL = "/jjrplus/xfremote/selectYslKfInfoDetail";

    //取消绑定云商联客资源
    public static final String CANCLEYSLKFINFO = "/jjrplus/xfremote/cancleYslKfInfo";

    //加入反馈跟进信息
    public static final String SAVEYSLKFFOLLOWINFO = "/jjrplus/xfremote/saveYslKfFollowInfo";

    //查询购房人
    public static final String SELECTCUSTOMERINFO  = "/jjrplus/xfremote/selectCustomerInfo";

    //查询历史购房人
    public static final String SELECTHISTORYCUSTOMER  = "/jjrplus/xfremote/selectHistoryCustomer";

    //提交车位信息
    public static final String CONFIRMCARMSG  = "/jjrplus/xfremote/confirmCarMsg";

    public static final String TOSAVECJS  = "/jjrplus/xfremote/toSaveCj";
}
