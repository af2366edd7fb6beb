/*
 * Holds the relative endpoint paths of the deal service as string constants, plus two helpers that
 * build full addresses. getDealHost returns the base URL from HostManage for a given context.
 * getDealImage turns an image reference into a full address, keeping absolute ones as they are.
 * Paths are joined to the base only by plain string concatenation.
 */
package com.belrario.deal.library.base.api;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.config.HostManage;

public class DealUrl {


    /**
     * Every path starts with "/" and carries no host; some also end with "/", and nothing here
     * adds or strips a separator.
     */
    public static final String DEALLIST = "/jjscj/app/queryCjMainInfos";
    public static final String DEALUPLOADFILE = "/jjscjUpload/uploadOrDown/upload";
    public static final String DEALALLTASK= "/jjscj/app/getAllTask/";//员工拥有的任务总数
    public static final String QUERYDGINFOBYCOMID = "/jjscj/newHouse/queryDgInfoByComId/";//查询跟进入口
    public static final String ADDNEWCJ = "/jjscj/newHouse/addNewCj/";//新建成交
    public static final String GETYSLFYBL = "/jjscj/newHouse/getYslFybl/";//预算用费用比例
    public static final String QUERYWORKERINFO = "/jjscj/newHouse/queryWorkerInfo/";//房源详情经纪人信息
    public static final String QUERYDGINFOBYCONTEXTDEAL = "/jjscj/app/queryDgInfoByContext";//查询跟进入口
    public static final String QUERYDICINFO = "/jjscj/app/queryDicInfoByContext";
    public static final String QUERYFHINFOBYCONTEXTDEAL = "/jjscj/app/queryFhInfoByContext";//房源信息
    public static final String QUICKSAVECJINFO = "/jjscj/app/quickSaveCjInfo";//快速保单
    public static final String GETCJZLLISTBYTYPE = "/jjscj/appcjzl/getListBytype";//保单详情（资料信息）
    public static final String UPDATECJZLBATCH = "/jjscj/appcjzl/updatecjzlBatch";//保单资料信息
    public static final String WAITUPLOADLISTBYTYPE = "/jjscj/appcjzl/waitUploadListBytype";//查询当事人主副卡识别状态
    public static final String UPDATECJPEOPLE = "/jjscj/app/updateCjPeople";
    public static final String DELETECJBYID = "/jjscj/app/deleteCjById";//删除案件
    public static final String UPDATECJJBYID = "/jjscj/app/updateCjjById";//修改佣金
    public static final String AJAXQUERYHTSJ = "/jjscj/newHouse/ajaxQueryHtsj/";//查询合同编号
    public static final String RETURNPERCENTAGE = "/jjscj/newHouse/returnPercentage/";//返点审批列表
    public static final String GETHSLPROCESS = "/jjscj/app/getHslProcess";//获取当前成交任务的审核进度
    public static final String SEARCHZKQLISTBYKEY = "/jjscj/app/searchZkqListByKey";//查询最近的中介圈列表
    public static final String CHECKISEXIST = "/jjscj/app/checkIsExist";//验证楼盘是否存在
    public static final String GETYSLFYBLNEW = "/jjscj/newHouse/getYslFyblAndLkf";//新的预算查询费率，收费标准等
    public static final String GETDETAILPROJECT = "/jjscj/newHouse/getDetailProject/";//查询楼盘详情
    public static final String GETCUSTOMERREQUIRE = "/jjscj/newHouse/getCustomerRequire/";//查询当事人合作信息
    public static final String QUERYCUSTOMERINFO = "/jjscj/newHouse/queryCustomerInfo/";//查询当事人信息
    public static final String QUERYFHINFOBYDGID = "/jjscj/newHouse/queryFhInfoByDgId/";//查询房源信息
    public static final String QUERYPROJECTINFO = "/jjscj/newHouse/queryProjectInfo/";//查询项目信息
    public static final String QUERYYSLLPINFO = "/jjscj/newHouse/queryYslLpInfo/";//房源列表
    public static final String GETZLQDLIST = "/jjscj/app/getZlqdList";//智能填报资料列表
    public static final String GETZLQDCONDITION = "/jjscj/app/getZlqdCondition";//智能资料清单条件查询
    /**
     * Delegates entirely to HostManage, so the host depends on the context passed in.
     */
    public static String getDealHost(Context context){
        return HostManage.getBaseUrl(context);
    }

    /**
     * A pic starting with "http", which includes "https", is returned unchanged. Any other pic is
     * appended directly to the base URL, e.g. base B and "/a.jpg" give "B/a.jpg". Null or empty
     * pic returns the base URL alone.
     */
    public static String getDealImage(Context context,String pic){
        if(!TextUtils.isEmpty(pic)){
            if(pic.startsWith("http")){
                return pic;
            }else {
                return HostManage.getBaseUrl(context) + pic;
            }
        }else {
            return HostManage.getBaseUrl(context);
        }

    }



}
