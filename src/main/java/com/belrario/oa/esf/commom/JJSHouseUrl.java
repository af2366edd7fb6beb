/*
 * Lists the server endpoint paths used for house, entrust, dictionary, city, community and rail
 * queries as string constants. Each path begins with "/jjrplus" and has no scheme or host, so a
 * caller must join it to a base address before sending a request.
 */
package com.belrario.oa.esf.commom;

public class JJSHouseUrl {

    public static final String SELECTFXBLACKLISTLIST = "/jjrplus/xfremote/selectFxBlackListList";//新房
    public static final String QUERYMORETYPE = "/jjrplus//dict/queryMoreType";
    public static final String QUERYZFHOUSELIST = "/jjrplus//zf/queryZfHouseList";
    public static final String QUERYESFHOUSELIST = "/jjrplus/esf/queryEsfHouseList";//二手房
    public static final String QUERYHOUSELIST = "/jjrplus/index/queryHouseList";
    public static final String QUERYZRINFOS = "/jjrplus/entrust/queryZrInfos";
    public static final String QUERYDICTITEMALL = "/jjrplus/dict/queryDictItemAll";
    public static final String QUERYDICTITEMS = "/jjrplus/dict/queryDictItems";
    public static final String QUERYESFCITY = "/jjrplus/city/queryEsfCity";//城市列表接口
    public static final String QUERYALLCITY = "/jjrplus/city/queryAllCity";//全国城市列表
    public static final String QUERYALLPROVINCECITY = "/jjrplus/city/queryAllCity";
    /**
     * QUERYCITY is under the /dict path, unlike the two /city lookups above it. A city query can
     * therefore go to different server modules depending on which constant is used.
     */
    public static final String QUERYCITY = "/jjrplus/dict/selectByCity";
    public static final String QUERYCOMMUNITIY = "/jjrplus/community/queryDicInfoByContext";//获取小区列表
    public static final String SAVEENTRUST = "/jjrplus/entrust/saveEntrust";//委托信息
    public static final String UPDATEENTRUST = "/jjrplus/entrust/updateEntrust";//委托信息修改
    public static final String QUERYDGFHINFOBYCOMID = "/jjrplus/community/queryDgFhInfoByComId";
    public static final String GETPHONECODE = "/jjrplus/dict/getPhoneCode";//获取验证码
    public static final String CHECKFHINFO = "/jjrplus/entrust/checkFhInfo";//检查委托合法性
    public static final String QUERYRAIL = "/jjrplus/rail/queryRail";//城市地铁
    public static final String QUERYRAILALL = "/jjrplus/rail/queryRailAll";//全部城市地铁
}
