/*
 * Holds the editable state of one inspection detail as public fields: ids and text as Strings, and
 * the picked employees, picture URLs, score options and original photos as collections that start
 * empty rather than null. Serializing it succeeds only if every element in those lists and the map
 * is serializable as well.
 */
package com.belrario.inspection.entity;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InspectDetailInfo implements Serializable {


    public String indexDetailId;
    public String des;
    public String detailType;
    public String indexDetail_Name;
    public String indexId;
    public String inspectNum;
    public String options;
    public String score;
    /*自选推荐经纪人列表*/
    public ArrayList<CheckEmp>  selectRecommandEmps=new ArrayList<CheckEmp>();
    /*自选名单*/
    public List<EmpInfo> selectInfos=new ArrayList<EmpInfo>();
    /*评审图片*/
    public   HashMap<String, String> picurls=new  HashMap<String, String>();
    /*固定推荐经纪人列表*/
    public ArrayList<CheckEmp>  recommandEmps=new ArrayList<CheckEmp>();
    /*专业技能*/
    public ArrayList<AgentMark> scorelist=new ArrayList<AgentMark>();
    //原始图集
    public List<PhotoInfo> orgAddrs=new ArrayList<PhotoInfo>();
    /**
     * Holds -1 until assigned, a value no list position takes.
     */
    public int oldposition=-1;
   /*判断与第一位的数据进行比对是否需要保存数据*/
    public  boolean isSave=false;
    /**
     * These three ids start as empty strings rather than null, so String methods can be called on
     * them before assignment.
     */
    public String knowlegeId="";
    public String happyFoundationId="";
    public String myProblemId="";

}
