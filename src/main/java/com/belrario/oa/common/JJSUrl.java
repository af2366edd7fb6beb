/*
 * Holds the app's server endpoints as string constants and provides one helper that turns a
 * relative path into a full address. Most constants are host-less paths that begin with a slash.
 * getBaseUrl prepends the host that HostManage reports for the application context, looking it up
 * again on every call. A few entries already carry their own scheme and host. Paths ending in a
 * slash or in "?url=" only form a complete request once a segment or query value is concatenated
 * after them. The class keeps no state beyond these constants.
 */
package com.belrario.oa.common;

import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;

/**
 * Every member is static. The paths fall under several service prefixes, including /jjrplus,
 * /kyapi, /jjstax, /jjscj, /v, /device and /fang-api, and getBaseUrl resolves all of them against
 * the same configured host; no per-prefix host is kept here.
 */
public class JJSUrl {
    public static final String IMAGE_PATH = "https://images.example/";
    /**
     * Holds exactly the same string as IMAGE_PATH, so either constant produces identical image
     * addresses.
     */
    public static final String IMAGE_LOACHOST_PATH = "https://images.example/";

    /**
     * These four device endpoints use the /device/mobile/api prefix rather than /jjrplus, yet
     * getBaseUrl places them on the same host as every other relative path here.
     */
    public static final String GET_VERIFY_CODE = "/device/mobile/api/sendSmsCode";// 发送验证码
    public static final String DEVICE_AUTH = "/device/mobile/api/submitPhoneDeviceAuth";// 设备授权
    public static final String DELETE_DEVICE = "/device/mobile/api/deleteById";// 删除设备
    public static final String PHONE_DEVICE = "/device/mobile/api/getPhoneDeviceByWorkerId";// 查询授权设备列表

    /**
     * Album endpoints exist in two forms. The V2 constants insert a /v2/ segment after /album,
     * while ADDALBUMBYLIST and EDITALBUMBYLIST keep the unversioned path, so both forms can be
     * requested from the same host.
     */
    public static final String EDITALBUMBYLISTV2 = "/jjrplus/album/v2/editAlbumByList";
    public static final String QUERYHSLALBUM = "/jjrplus/album/queryHslAlbum";
    public static final String ADDALBUMBYLISTV2 = "/jjrplus/album/v2/addAlbumByList";
    public static final String ADDALBUMBYLIST = "/jjrplus/album/addAlbumByList";
    public static final String EDITALBUMBYLIST = "/jjrplus/album/editAlbumByList";
    /**
     * An absolute http address, unlike the relative paths around it. getBaseUrl does not check
     * whether its argument already has a scheme, so this value is a complete address on its own.
     */
    public static final String QUERYCOLLECTIONLIST = "http://service.example/common/queryCollectionList";
    /**
     * This one sits under /jjrplus/xfremote, while the entrust and order queries that follow sit
     * under /jjrplus/remote; the segment matters because the host is the same for both.
     */
    public static final String QUERYCUSTOMERSTATUS = "/jjrplus/xfremote/fxCustomerServiceSelectCustomerInfo";
    public static final String QUERYENTRUSTDETAIL = "/jjrplus/remote/queryEntrustDetail";
    public static final String QUERYENTRUSTORDERINFOLIST = "/jjrplus/remote/queryEntrustOrderInfoList";
    public static final String QUERYCLIENTEXTNUMBER = "/jjrplus/remote/queryClientExtNumber";
    public static final String QUERYCLIENTTELNUMBERBYORDERID = "/jjrplus/remote/queryClientTelNumberByOrderId";
    public static final String OPENEXTNUMV2 = "/jjrplus/mobile/openExtNumV2";

    public static final String QUERYOPERATIONLOGLIST = "/jjrplus/remote/queryOperationLogList";
    /**
     * Ends with a slash, so a segment can be concatenated straight after it. For example,
     * getBaseUrl(SAVEDELAYORDER + "42") yields the host followed by
     * /jjrplus/remote/saveDelayOrder/42, and no separator has to be added.
     */
    public static final String SAVEDELAYORDER = "/jjrplus/remote/saveDelayOrder/";
    public static final String SELECTCUSTOMERSTATEINFO = "/jjrplus/remote/selectCustomerStateInfo";
    public static final String QUERYMYCUSTOMER = "/jjrplus/csremote/searchCustomerList";
    public static final String QUERYPROMOTE = "/jjrplus/common/queryPromote";
    public static final String QUERYUSERHOUSECOLLECTION = "/jjrplus/collection/queryUserHouseCollection";
    public static final String QUERYORDERLOOKHOUSEINFO = "/jjrplus/remote/queryOrderLookHouseInfo";
    /**
     * Holds the same path as SAVE_ENTRUST further down, so the two names reach the identical
     * endpoint.
     */
    public static final String SAVEENTRUSTINTENTION = "/jjrplus/phone/saveEntrustIntention";
    /**
     * Lives under /jjrplus/phone with a 400 suffix. SAVERESERVEORDERINFOBYLOOKHOUSE uses the same
     * name without that suffix, under /jjrplus/remote instead, so the two are distinct endpoints.
     */
    public static final String SAVE_400ORDERLOOKHOUSEINFO = "/jjrplus/phone/saveReserveOrderInfoByLookHouse400";
    /**
     * QUERYFHINFOBYCONTEXT and the DEAL constant below end in the same segment, but this one is
     * under /jjrplus/community and the other under /jjstax/app; only the prefix tells them apart.
     */
    public static final String QUERYFHINFOBYCONTEXT = "/jjrplus/community/queryFhInfoByContext";
    public static final String QUERYFHINFOBYCONTEXTDEAL = "/jjstax/app/queryFhInfoByContext";
    public static final String QUERYHOUSEDETAIL = "/jjrplus/detail/queryHouseDetail";
    /**
     * Ends with a slash like SAVEDELAYORDER, so the caller's segment follows it directly when the
     * strings are joined.
     */
    public static final String QUERYDELAYORDERREASON = "/jjrplus/remote/queryDelayOrderReason/";
    public static final String QUERYDELAYORDERINFO = "/jjrplus/remote/queryDelayOrderInfo";
    public static final String SAVEHT = "/jjrplus/entrustHt/saveHt";
    public static final String QUERYHSLFOLLOWLOG = "/jjrplus/followLog/queryHslFollowLog";
    public static final String SAVEHSLFOLLOWLOG = "/jjrplus/followLog/saveHslFollowLog";
    /**
     * Uses the /kyapi prefix rather than /jjrplus, even though it sits among /jjrplus and /jjstax
     * entries.
     */
    public static final String SAVECUSTOMERINFO = "/kyapi/customer/saveSimpleCustomer";
    public static final String UPDATESFDETAIL = "/jjstax/app/updateSfDetail";
    public static final String QUERYDEALGUIDEINFOBYID = "/jjstax/app/queryDealGuideInfoById";
    public static final String ADDDEALGUIDEINFO = "/jjstax/app/addDealGuideInfo";
    public static final String UPDATEDEALGUIDEINFOBYID = "/jjstax/app/updateDealGuideInfoById";
    public static final String QUERYRPHONEINFOLIST = "/jjrplus/phone/queryPhoneRecord400ByWorkerIdWithoutCallstatus";
    /**
     * USER_INFO and USER_IS_WORKER share the final segment mainremote. They differ only in prefix:
     * /v here and /coa/v1 on the next constant.
     */
    public static final String USER_INFO = "/v/mainremote";
    public static final String USER_IS_WORKER = "/coa/v1/mainremote";
    public static final String QUERYHSLFOLLOWLOGCOUNT = "/jjrplus/followLog/queryHslFollowLogCount";
    public static final String QUERYLOGININFO = "/jjrplus/mobile_grant/queryLoginInfo";
    public static final String QUERYUSERINFO = "/jjrplus/user/queryUserInfo";
    public static final String WORKERSEARCH2 = "/jjrplus/search/workerSearch";
    public static final String QUERYDEPTINFOBYKEYWORD = "/jjrplus/search/queryDeptInfoByKeyword";
    /**
     * Starts at /mobile with no service prefix and ends with a slash, so any appended text becomes
     * the last path segment.
     */
    public static final String HOUSECOMMUNITYSEARCH = "/mobile/houseCommunitySearch/";
    /**
     * The four FUSERPORTRAYAL paths share the /jjsumc-app-api/fUserPortrayal prefix, and each ends
     * with a slash. Concatenating "7" onto this one gives /jjsumc-app-api/fUserPortrayal/index/7
     * after the host.
     */
    public static final String FUSERPORTRAYAL_INDEX = "/jjsumc-app-api/fUserPortrayal/index/";
    public static final String FUSERPORTRAYAL_BASICINFO = "/jjsumc-app-api/fUserPortrayal/basicInfo/";
    public static final String FUSERPORTRAYAL_VIEWHOUSE = "/jjsumc-app-api/fUserPortrayal/viewHouse/";
    public static final String FUSERPORTRAYAL_RESERVEORDER = "/jjsumc-app-api/fUserPortrayal/reserveOrder/";
    public static final String COOPERATIONINFOLIST = "/kyapi/cooperate/queryCooperationInfoByZbWorkerId";
    public static final String COOPERATIONDETAILINFO = "/jjrplus/cooperate/queryCooperationDetailInfoById";
    public static final String SELECTWEEKCOUNT = "/kyapi/reserveOrder/selectWeekCount";
    public static final String QUERYRESERVEDETAIL = "/kyapi/reserveOrder/queryReserveDetail";
    public static final String GETRATEDEAL = "/jjstax/app/getRate";
    public static final String QUERYFAVORITEHOUSELIST = "/jjrplus/index/queryFavoriteHouseList";
    public static final String SAVEKEY = "/jjrplus/key/saveKey";
    public static final String UPDATEKEY = "/jjrplus/key/updateKey";
    public static final String HOUSESAVE = "/v/hsl_mobile_house/save";//二手房房源录入
    public static final String COOPERATION_SEARCH = "";
    public static final String UNDOINFO = "/jjrplus/user/getIndexUndoInfo";
    /**
     * PARTTIME_REGISTER and MAILLIST share the /v/zp_jzjjr prefix and have no trailing slash, so
     * the path is complete as written.
     */
    public static final String PARTTIME_REGISTER = "/v/zp_jzjjr/jzworkerRegist";
    public static final String MAILLIST = "/v/zp_jzjjr/mailList";
    public static final String SAVEOWNER = "/jjrplus/owner/saveOwner";
    public static final String UPDATEOWNER = "/jjrplus/owner/updateOwner";
    public static final String DELOWNER = "/jjrplus/owner/delOwner";
    public static final String QUERYOWNERLIST = "/jjrplus/owner/queryOwnerList";
    public static final String VALIDOWNER = "/jjrplus/owner/validOwner";
    public static final String VALIDMULTIOWNER = "/jjrplus/owner/validMultiOwner";
    public static final String UPDATEFOLLOWLOG = "/jjrplus/followLog/updateFollowLog";
    public static final String DELETECOMMUNITYALBUM = "/jjrplus/community/deleteCommunityAlbum";
    public static final String ADDCOMMUNITYALBUM = "/jjrplus/community/addCommunityAlbum";
    public static final String QUERYCOMMUNITYALBUMLIST = "/jjrplus/community/queryCommunityAlbumList";
    public static final String DELETEALBUMBYID = "/jjrplus/album/deleteAlbumById";
    public static final String QUERYSKALBUMLIST = "/jjrplus/album/querySkAlbumList";
    /**
     * The /v2/ counterpart of QUERYSKALBUMLIST directly above, with the same final segment under a
     * versioned directory.
     */
    public static final String QUERYSKALBUMLISTV2 = "/jjrplus/album/v2/querySkAlbumList";
    public static final String UPDATECOVER = "/jjrplus/album/updateCover";
    public static final String HOUSEBARGAINLISTLIST = "/jjrplus/bargain/selectBargains";
    public static final String CHECKCANCEL = "/jjrplus/belong/checkCancel";
    public static final String DOCANCEL = "/jjrplus/belong/doCancel";
    public static final String CHECKTRANSFER = "/jjrplus/belong/checkTransfer";
    public static final String DOTRANSFER = "/jjrplus/belong/doTransfer";
    public static final String SAVEHSLBARGAIN = "/jjrplus/bargain/saveHslBargain";
    public static final String ADDFAVORITE = "/jjrplus/favorite/addFavorite";
    public static final String SAVEFAVORITE = "/jjrplus/favorite/saveFavorite";
    public static final String DELETEFAVORITE = "/jjrplus/favorite/deleteFavorite";
    public static final String SAVECOMMENT = "/jjrplus/comment/saveComment";
    public static final String UPDATECOMMENT = "/jjrplus/comment/updateComment";
    public static final String REGISTHX = "/jjrplus/mobile/registHx";
    public static final String CHECKPRICE = "/jjrplus/detail/checkPrice";
    public static final String SENDMSG = "/jjrplus/hsl/sendMsg";
    public static final String ACTIVATEHT = "/jjrplus/entrustHt/activateHt";
    public static final String ADDDK = "/jjrplus/hsl/addDk";
    public static final String SELECTCALLSTATUS = "/jjrplus/csremote/selectCallStatus";
    public static final String UPDATEHOUSE = "/jjrplus/houseLibrary/updateHouse";
    /**
     * Same final segment as QUERYALLREQUIRES further down. This one is under /jjrplus/csremote and
     * that one under /kyapi/clientRequire, so they are separate endpoints.
     */
    public static final String QUERYALLREQUIRE = "/jjrplus/csremote/queryAllRequire";
    public static final String ISEFFECTIVEHOUSE = "/jjrplus/csremote/isEffectiveHouse";
    public static final String SHAREHOUSE = "/jjrplus/esf/queryEsfShareHouse";
    public static final String DOSUSPEND = "/jjrplus/houseLibrary/doSuspend";
    public static final String LOGIN = "/jjrplus/mobile_grant/login";
    public static final String MESSAGECHECK = "/jjrplus/mobile_grant/messageCheck";
    public static final String REMOVEFAVORITE = "/jjrplus/favorite/removeFavorite";
    public static final String SELECTFAVORITE = "/jjrplus/favorite/selectXfFavorite";
    public static final String HTGETLOGLIST = "/jjrplus/entrustHt/selectLogByHtbh";
    public static final String HTINVALID = "/jjrplus/entrustHt/invalidHt";
    public static final String HTSELECTBYFHIDANDRSTYPE = "/jjrplus/entrustHt/selectByFhIdAndRsType";
    public static final String HTSELECTBYID = "/jjrplus/entrustHt/selectById";
    public static final String HTSELECTBYMODEL = "/jjrplus/entrustHt/selectByModel";
    public static final String HTSELECTRSTYPEBYFHID = "/jjrplus/entrustHt/selectRsTypeByFhId";
    public static final String HTUPDATETBYID = "/jjrplus/entrustHt/updateById";
    public static final String HTWRITELOG = "/jjrplus/entrustHt/writeLog";

    /**
     * Belongs to the /fang-api service, the same prefix used by the SHAKE_ group at the end of the
     * class.
     */
    public static final  String GET_MEMBER_INFO = "/fang-api/agent-info/agent-center/get-base";

    public static final String CANCELRESERVEORDER = "/jjrplus/remote/cancelReserveOrderInfo";
    public static final String SELECTUSERTAGBYWORKERID = "/jjrplus/user/selectUserTagByWorkerId";
    public static final String SHOWDKLIST = "/jjrplus/hsl/showDkList";
    /**
     * Begins at /hsl without the /jjrplus segment that the other hsl paths, such as SHOWDKLIST,
     * carry. getBaseUrl therefore yields the host followed by /hsl/dutyPeople.
     */
    public static final String DUTYPEOPLE = "/hsl/dutyPeople";
    public static final String SHOWWORKERPHONE = "/jjrplus/remote/showWorkerPhone";
    public static final String QUERYALLREQUIRES = "/kyapi/clientRequire/queryAllRequire";
    public static final String CUSTOMER_DEMAND = "/kyapi/httpService/queryCustomerRequire";
    public static final String CUSTOMER_FW = "/kyapi/httpService/queryCustomerFw";
    public static final String QUERYQDINFOLIST = "/kyapi/reserveOrder/queryQdInfoList";
    public static final String QUERYRESERVEORDERINFOLIST = "/jjrplus/remote/queryReserveOrderInfoList";

    public static final String ADDHSLMBOLEFEEDBACK = "/jjrplus/mobile/addHslMboleFeedback";
    /**
     * Points at a .json resource under /jjsapp rather than an API-style path, and is still
     * resolved against the configured host.
     */
    public static final String GETHSLMBOLEVERSION = "/jjsapp/getVersion.json";

    public static final String COMPUTEDETAIL = "/jjstax/app/computeDetail";
    public static final String QUERYDGINFOBYCONTEXT = "/jjrplus/community/queryDgInfoByContext";
    public static final String QUERYDGFHINFOBYCOMID = "/jjrplus/community/queryDgFhInfoByComId";
    public static final String GETLPRANDJD = "/jjstax/app/getLPRAndJd";
    /**
     * The V2 variant differs from GETLPRANDJD only by the V2 suffix on the last segment, and both
     * stay under /jjstax/app.
     */
    public static final String GETLPRANDJDV2 = "/jjstax/app/getLPRAndJdV2";
    public static final String GETTAXBYLPINFO = "/jjstax/app/getTaxByLpInfo";
    public static final String QUERYDGINFOBYCONTEXTDEAL = "/jjstax/app/queryDgInfoByContext";
    public static final String QUERYDGFHINFOBYCOMIDDEAL = "/jjstax/app/queryDgFhInfoByComId";
    public static final String QUERYDICINFO = "/jjstax/app/queryDicInfoByContext";
    /**
     * SFDETAIL1 and SFDETAIL2 differ only in the digit segment, and both end with a slash.
     * Appending "15" to SFDETAIL2 gives /jjstax/app/sfdetail/2/15.
     */
    public static final String SFDETAIL1 = "/jjstax/app/sfdetail/1/";
    public static final String SFDETAIL2 = "/jjstax/app/sfdetail/2/";
    /**
     * Ends in a query string, so whatever is concatenated becomes the value of the url parameter.
     * Neither this constant nor getBaseUrl encodes anything, so a value containing & or ? would
     * need percent-encoding before it is appended.
     */
    public static final String SFDOWNIMG = "/jjscj/redirect/downImg?url=";
    public static final String DEALLIST = "/jjscj/app/queryCjMainInfos";
    /**
     * DEALMYTASKLIST and DEALALLTASK end with a slash, while DEALLIST above does not; only the two
     * slash-terminated paths take an appended segment without a separator.
     */
    public static final String DEALMYTASKLIST = "/jjscj/app/queryMyTaskList/";
    public static final String DEALALLTASK = "/jjscj/app/getAllTask/";
    public static final String QUERYYSLBYCONTEXT = "/jjrplus/remote/queryYslByContext";
    /*保存委托意向*/
    public static final String SAVE_ENTRUST = "/jjrplus/phone/saveEntrustIntention";
    /*保存预约看房信息*/
    public static final String SAVEORDERLOOKHOUSEINFO = "/jjrplus/remote/saveOrderLookHouseInfo";
    /**
     * Switches from the /jjrplus/remote group to /jjrplus/entrust for this single update.
     */
    public static final String UPDATEXW = "/jjrplus/entrust/updateXw";
    public static final String RESENDORDERCOMMENTMSG = "/jjrplus/remote/reSendOrderCommentMsg";
    public static final String CALLOWER = "/jjrplus/mobile/callOwer";
    public static final String SELECTORDERCOMMENTMSGURLMAP = "/jjrplus/remote/queryOrderCommentMsgUrlMap";
    public static final String QUERY_ORDERCOMMENTSMSGURL = "/jjrplus/remote/queryOrderCommentMsgUrl";
    public static final String QUERY_XFRECEPTION = "/jjrplus/remote/queryXfReception";

    /**
     * Both INLINE constants point into the /jjrplus/phone 400 phone-record group. One looks a
     * record up by id and the next updates a record, so only their paths, not their names, show
     * the shared record type.
     */
    public static final String INLINE_DETAIL_URL = "/jjrplus/phone/queryPhoneRecord400ById";
    public static final String INLINE_ASK_URL = "/jjrplus/phone/updatePhoneRecord400";
    public static final String CANCEL_400TORDERINFO = "/jjrplus/phone/cancelPhoneRecord400";
    public static final String SAVEVCUSTOMERINTENTION = "/jjrplus/phone/saveCustomerIntention";
    //取消委托
    public static final String CANCELENTRUSTORDERINFO = "/jjrplus/remote/cancelEntrustOrderInfo";
    //上传文件
    public static final String UPLOADFILE = "https://files.example/UploadAndDownload/upload/uploadFile";
    /**
     * A relative path served from the configured host, unlike UPLOADFILE directly above, which
     * carries its own scheme and host.
     */
    public static final String QINIU_TOKEN = "/jjrplus/dict/getUpTokenStrategy";
    /**
     * The same name as SAVE_400ORDERLOOKHOUSEINFO without the 400 suffix, placed under
     * /jjrplus/remote instead of /jjrplus/phone.
     */
    public static final String SAVERESERVEORDERINFOBYLOOKHOUSE = "/jjrplus/remote/saveReserveOrderInfoByLookHouse";

    public static final String GRANT = "/jjrplus/mobile_grant/grant";
    public static final String QUERYSFMAINBYID = "/jjstax/app/querySfMainById";

    public static final String SAVECALLRECORD = "/jjrplus/remote/saveCallRecord";

    public static final String UPDATEVRORDERINFO = "/jjrplus/remote/updateVrOrderInfo";

    public static final String CALLPHONEOPTION = "/jjrplus/remote/callPhoneOption";

    public static final String AGENTACTIVATESTATUS = "/jjrplus/remote/agentActivateStatus";
    public static final String QUERYAGENTONLINESTATUS = "/jjrplus/remote/queryAgentOnLineStatus";
    public static final String QUERYACTIVATESTATUS = "/jjrplus/remote/queryActivateStatus";
    public static final String QUERYREMINDCOUNT = "/jjrplus/remote/queryRemindCount";

    public static final String QUERYJOINPRIVILEGE = "/jjrplus/remote/queryJoinPrivilege";

    public static final String DELAYLIST = "/jjrplus/remote/delayList";
    public static final String QUERYAGENTSWITCH = "/jjrplus/remote/queryAgentSwitch";
    public static final String UPDATEAGENTONLINESTATUS = "/jjrplus/remote/updateAgentOnLineStatus";
    /**
     * Starts at /remote without the /jjrplus segment that the surrounding agent status paths use.
     * getBaseUrl therefore produces the host followed by /remote/updateAgentPhoneStatus.
     */
    public static final String UPDATEAGENTPHONESTATUS = "/remote/updateAgentPhoneStatus";
    public static final String UPDATEAGENTSWITCH = "/jjrplus/remote/updateAgentSwitch";
    public static final String SAVEOPERATIONLOG = "/jjrplus/remote/saveOperationLog";
    public static final String FACE_MATCH = "/jjrplus/xfremote/match";
    public static final String SAVEORDERGJINFO = "/jjrplus/remote/saveOrderGjInfo";

    public static final String QUERYDICLIST = "/jjrplus/community/queryDicList";
    public static final String QUERYINCREMENTCITY = "/jjrplus/city/queryIncrementCity";

    public static final String SELECTSHOWTELS = "/jjrplus/phone/selectShowTels";
    public static final String UPDATEPHONESEEFLAG = "/jjrplus/phone/updatePhoneSeeFlag";
    public static final String UPDATE_CONTACTFLAG = "/jjrplus/phone/updateContactFlag";

    public static final String UPDATEFOLLOWLOGTOP = "/jjrplus/followLog/updateFollowLogTop";
    //房源速销相关接口
    public static final String QUERYESFHOUSEDETAIL = "/jjrplus/esf/queryEsfHouseDetail";
    public static final String SAVEQUICKLYSALE = "/jjrplus/sale/saveQuicklySale";
    public static final String RECOMMENDLISTBYMODEL = "/jjrplus/esf/queryEsfHouseRecommend";

    public static final String GETCUSTOMERINFO = "/jjstax/app/getCustomerInfo";
    public static final String SAVEPHONERECORDLH400 = "/jjrplus/phone/savePhoneRecordlh400";

    public static final String UPDATEENTRUSTORDERINFOGORDONPLATE = "/jjrplus/remote/updateEntrustOrderInfoGordonPlate";
    public static final String UPDATEFINISHLOOKHOUSEINFO = "/jjrplus/remote/updateFinishLookHouseInfo";

    /**
     * Uses the /frozen/quit prefix, which no other constant in this class shares.
     */
    public static final String PHONETHAWAPPROVE = "/frozen/quit/phoneThawApprove";

    //合作相关系接口

    public static final String INSERTCOOPERATEPJ = "/jjrplus/cooperate/insertCooperatePj";
    /**
     * The cooperation group mixes /kyapi/cooperate and /jjrplus/cooperate prefixes, and getBaseUrl
     * joins each of them to the same host.
     */
    public static final String SELECTCOOPERATEREDCOUNT = "/kyapi/cooperate/selectCooperateRedCount";
    public static final String SELECTNOTPJCOUNT = "/jjrplus/cooperate/selectNotPjCount";
    public static final String CANCELCOOPERATEWORKFLOW = "/kyapi/cooperate/cancelCooperateWorkflow";
    public static final String COOPERATECANCEL = "/kyapi/cooperate/spCooperateCancel";
    public static final String UPDATECUSTOMERCOOPERATE = "/kyapi/cooperate/updateCustomerCooperate";
    public static final String INSERTCUSTOMERREQUIRECOOPERATE = "/jjrplus/cooperate/insertCustomerRequireCooperate";
    public static final String SELECTCOWORKER = "/jjrplus/cooperate/selectCooperateWorker";
    /**
     * Holds the same path as INSERTCUSTOMERREQUIRECOOPERATE two lines up, so both names reach one
     * endpoint.
     */
    public static final String INSERTCOOPERATE = "/jjrplus/cooperate/insertCustomerRequireCooperate";
    public static final String UPDATECUSTOMERINFO = "/jjrplus/cooperate/updateCustomerInfo";

    //排行榜接口
    public static final String CODE_RANKING_LIST = "/jjrplus/ranking/ranking-list";
    public static final String CODE_RANKING_MENU = "/jjrplus/ranking/myPower";

    public static final String SELECTSCOREMAINBYWORKERID = "/jjrplus/xfremote/selectScoreMainByWorkerId";

    public static final String GETPROPERTIESBYKEY = "/jjstax/app/getPropertiesByKey";
    /**
     * GET_WHETHER_COVER and DELETE_COVER both act on owner-follow data by FhId under /jjrplus/hsl:
     * the first selects and the second deletes.
     */
    public static final String GET_WHETHER_COVER = "/jjrplus/hsl/selectHslOwnerFollowByFhId";
    public static final String DELETE_COVER = "/jjrplus/hsl/deleteOwnerFollowByFhId";

    public static final String LOUQUAN_NEWSCOUNT = "/jjrplus/xfremote/getNewsCount";

    /**
     * Both score paths sit under /jjrplus/xfremote alongside SELECTSCOREMAINBYWORKERID, and they
     * differ only in the final segment.
     */
    public static final String SELECTSCOREDETAILBYPARAMETER = "/jjrplus/xfremote/selectScoreDetailByParameter";
    public static final String SELECTSCOREMONTHCOUNTLIST = "/jjrplus/xfremote/selectScoreMonthCountList";

    public static final String SHARE_INFO = "/jjrplus/xfremote/selectShareInfo";
    public static final String SELECTBANNER = "/jjrplus/xfremote/selectBannerInfo";
    public static final String SELECTINDEXPROJECTLISTBYMODEL = "/jjrplus/xfremote/selectIndexProjectListByModel";
    public static final String SELECTNEWESTPUSHINFO = "/jjrplus/xfremote/selectNewestPushInfo";
    public static final String SELECTPEOPLEWEEKDATAINFO = "/jjrplus/xfremote/selectPeopleWeekDataInfo";
    public static final String TEMPLATELIST = "/jjrplus/xfremote/queryTemplateList";

    public static final String SHAKE_USERPORTRAIT = "/fang-api/tease-customer/user-portrait";//摇客户画像
    public static final String SHAKE_USERPREFERENCE = "/fang-api/tease-customer/user-preference";//摇意向标签
    public static final String SHAKE_USERPREFERENCEHOUSE = "/fang-api/tease-customer/user-preference-house";//摇意向房源
    public static final String SHAKE_SMARTRECOMMEND = "/fang-api/tease-customer/smart-recommend";//摇智推
    /**
     * The SHAKE_ group all sits under /fang-api/tease-customer with hyphenated segments. The
     * exception is SHAKE_UPDATESTATUSBYGTZ, whose last segment is camelCase, so the exact casing
     * must be kept when adding siblings.
     */
    public static final String SHAKE_GETBASEINFO = "/fang-api/tease-customer/get-base-info";
    public static final String SHAKE_GETSHAKEINFO = "/fang-api/tease-customer/get-shake-info";
    public static final String SHAKE_PAYTEASEPACKAGE = "/fang-api/tease-customer/pay-tease-package";
    public static final String SHAKE_GETTEASECUSTOMERPOOLLIST = "/fang-api/tease-customer/get-tease-customer-pool-list";//撩人潜客池列表
    public static final String SHAKE_MSGPUSH = "/fang-api/tease-customer/msg-push";
    public static final String SHAKE_CANCELAUTOMATICPACKAGE = "/fang-api/tease-customer/cancel-automatic-package";
    public static final String SHAKE_APPPUSH = "/fang-api/tease-customer/app-push";//撩人-发送
    public static final String SHAKE_GETTEASECUSTOMERLIST = "/fang-api/tease-customer/get-tease-customer-list";
    public static final String SHAKE_GETTEASEPACKAGEINFO = "/fang-api/tease-customer/get-tease-package-info";
    public static final String SHAKE_GETMSGCONTENT = "/fang-api/tease-customer/get-msg-content";
    public static final String SHAKE_ASKTALK = "/fang-api/tease-customer/ask-talk";//摇点子-提问
    public static final String SHAKE_SAVETEASECUSTOMERINFO = "/fang-api/tease-customer/save-tease-customer-info";
    public static final String SHAKE_UPDATESTATUSBYGTZ = "/fang-api/tease-customer/updateStatusByGtz";

    // Prefixes the configured host to the given path
    public static String getBaseUrl(String s) {
        // Builds the result by plain string concatenation: the host from HostManage, then s, with
        // no separator, trimming or encoding. Relative constants therefore start with a slash.
        // BaseApplication.applicationContext is read on each call, not cached here, so a host that
        // HostManage reports differently later is picked up by the next call. By Java string
        // rules, a null s appends the text "null", and an absolute constant ends up with the host
        // in front of its scheme.
        return HostManage.getBaseUrl(BaseApplication.applicationContext) + s;
    }
}
