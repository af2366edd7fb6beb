/*
 * Holds page route paths as public static final String constants, grouped by business area under
 * the Chinese comments. Each value starts with "/" followed by a group segment, such as "finance"
 * or "live". The group does not always match the constant's area. These are compile-time
 * constants, so their values are copied into calling classes when those are compiled, and a
 * changed path needs those callers rebuilt.
 */
package com.belrario.config;

public class RouteConfig {

    /**
     * 基础库路由表
     *
     * 命名规则：module_group_path
     * 其中group为大组
     */
    public static final String BASIC_TEL_ZHIYIN = "/basic/tel/zhiyin";	//直音
    public static final String BASIC_TEL_LOADING = "/basic/tel/loading";//loading
    public static final String BASIC_PIC_PAGE = "/basic/pic/viewpage";//图片浏览器
    /**
     * Differs from BASIC_PIC_PAGE only in its last segment, a class-style name instead of a
     * lowercase word; both sit in group pic.
     */
    public static final String BASIC_PIC_PAGE_FULL = "/basic/pic/BasicPicFullActivity";//图片浏览器-全屏

    /**
     * From here on, paths have two or three segments and mostly end in a class-style name rather
     * than the module_group_path form.
     */
    public static final String BROKER_LABEL = "/app/BrokerLabelActivity";//经济人标签列表界面
    public static final String FEEDBACK = "/feedback/AppFeedBackActivity";
    public static final String ADDSCHEDULEACTIVITY = "/assistant/AddScheduleActivity";

    /**
     * 二手房
     */
    public static final String ESF_MAIN_PATH = "/esf/main";//首页
    public static final String ESF_YICHOUSEACTIVITY_PATH = "/esf/YiCHouseActivity";//一窗式服务列表二手房
    public static final String ESF_DEGREE_DETAIL_PATH = "/esf/degree/detail";//户型图详情页面
    /**
     * Named for the esf area but routed under /main/app, like ESF_SELECTPHOTOACTIVITY and
     * ESF_SEARCHBUILDING_PATH.
     */
    public static final String ESF_CAMERAACTIVITY="/main/app/CameraActivity";//拍照界面
    public static final String COMMOMWEB="/app/CommonWebActivity";//通用webview
    public static final String BRANCH_WASH_CUS_DETAIL="/newcus/CustomerDetailBranchWashActivity";//商圈客户详情
    /**
     * ESF_YIJIANSHANGJIA extends this path by one segment. The two are separate strings, and
     * nothing in this class links them.
     */
    public static final String ESF_WEB="/esf/web";//二手房详情webview
    public static final String ESF_YIJIANSHANGJIA="/esf/web/YiJianShangJiaActivity";//一键上架webview
    public static final String ESF_SELECTPHOTOACTIVITY="/main/app/SelectPhotoActivity";//选择相册
    public static final String ESF_SEARCHBUILDING_PATH="/main/app/SearchEsfBuilding";//二手房楼栋号
    public static final String VRDAIKANACTIVITY="/main/VrDaiKanActivity";//vr看房
    public static final String INVITATIONREGISTRATION="/main/app/invitationregistration";//外联报名
    public static final String LOOKHOUSESEARCHESF="/main/app/LookHouseSearchEsf";//搜索小区名称
    //二手房详情
    public static final String ESF_DETAIL_PATH = "/esf/detail";
    public static final String ESF_DETAIL_INFO = "/esf/detail/info";
    public static final String ESF_DETAIL_LP_HOUSE = "/esf/detail/lphouse";
    public static final String ESF_DETAIL_DAIKAN = "/esf/detail/daikan";
    public static final String ESF_DETAIL_TIAOJIA = "/esf/detail/tiaojia";
    public static final String ESF_DETAIL_GENJIN = "/esf/detail/genjin";
    public static final String ESF_DETAIL_MIAOSHU = "/esf/detail/miaoshu";
    public static final String ESF_DETAIL_DITU = "/esf/detail/ditu";
    /**
     * The only member of the detail family whose last segment starts with a capital letter.
     */
    public static final String ESF_DETAIL_QUICKLYHT = "/esf/detail/QuicklyHt";

    //平台遗留页面
    public static final String SELECTCITYACTIVITY="/main/app/SelectCityActivity";//选择城市
    public static final String COMMON_SEARCH_PATH="/main/app/CommonSearch";//通用搜索页面（带.java）
    /**
     * Three segments below /main/app, one deeper than the other legacy pages here.
     */
    public static final String XF_MAIN_PATH="/main/app/xf/main";



    /**
     * 咨询
     */
    public static final String HT_SIGNPROGRESSACTIVITY = "/finance/e_contract/SignProgressActivity";//签约进度列表
    public static final String CONTRACTSELECTLPACTIVITY = "/finance/e_contract/ContractSelectLpActivity";//电子合同选择楼盘
    public static final String PERFECTHOUSINGINFOACTIVITY = "/finance/e_contract/PerfectHousingInfoActivity";//电子合同选择房源
    public static final String ADDLEASECONTRACTACTIVITY = "/finance/e_contract/AddLeaseContractActivity";//电子合同-租赁合同-租房合同
    public static final String FINANCE_PATH = "/finance/finance";//资金团队首页
    /**
     * Sits directly under /finance, not under /finance/receipt like the receipt routes that
     * follow.
     */
    public static final String RECEIPTDETAILACTIVITY = "/finance/ReceiptDetailActivity";
    public static final String ERECEIPTLISTACTIVITY = "/finance/receipt/EreceiptListActivity";//票据列表公共模块
    public static final String RECEIPT_MAIN_PATH = "/finance/receipt/main";
    public static final String RECEIPT_MAINLIST_PATH = "/finance/receipt/mainList";
    public static final String RECEIPT_ESF_PATH = "/finance/receipt/esf";//二手房票据
    public static final String RECEIPT_YSF_PATH = "/finance/receipt/ysf";//预售房票据
    public static final String RECEIPT_RECOR_PATH = "/finance/receipt/recor";//票据收取明细
    public static final String COLLECT_ACCOUNT_PATH = "/finance/receipt/collectAccount";//代收怖蓝账户
    public static final String RECEIPT_BLUETOOTHDEVICE_PATH = "/finance/receipt/bluetoothdevice";//蓝牙连接票据机
    /**
     * The /finance/ereceipt group holds the main page, the add page, the invoice application and
     * its history. The history path extends EINVOICE_APPLY_PATH by one segment.
     */
    public static final String ELECTRONIC_RECEIPT_PATH = "/finance/ereceipt/main";//电子发票首页
    public static final String ADD_ELECTRONIC_RECEIPT_PATH = "/finance/ereceipt/addElectronicReceipt";//电子发票新添加
    public static final String EINVOICE_APPLY_PATH = "/finance/ereceipt/einvoice";//电子发票申请
    public static final String EINVOICE_HISTORY_PATH = "/finance/ereceipt/einvoice/history";//申请历史
    public static final String RECEIPT_COLLECTION_PATH = "/finance/receipt/collection";//代收执行
    /**
     * Under /finance/del, while SEARCHZKQACTIVITY and DEAL_WEB_DEAL_DETAIL use the top-level /deal
     * group.
     */
    public static final String ZHEKOUQUAN = "/finance/del/zhekouquan";//折扣券
    public static final String SEARCHZKQACTIVITY = "/deal/SearchZkqActivity";
    public static final String DEAL_WEB_DEAL_DETAIL = "/deal/WebViewActivity";
    public static final String FINANCECONTRATLIST = "/finance/e_contract/MyContractActivity";//我的合同
    /**
     * The six NODEAL routes share /finance/deal. Two of them drop the NoDeal prefix in their last
     * segment.
     */
    public static final String NODEALADDNEWCAUTIONACTIVITY = "/finance/deal/NoDealAddNewCautionActivity";
    public static final String NODEALCAUTIONMONEYDETAILACTIVITY = "/finance/deal/NoDealCautionMoneyDetailActivity";
    public static final String NODEALCAUTIONMONEYLISTACTIVITY = "/finance/deal/NoDealCautionMoneyListActivity";
    public static final String NODEALCAUTIONMONEYUPLOADPICACTIVITY = "/finance/deal/UploadPicActivity";
    public static final String NODEALCONFIRMINFOCAUTIONACTIVITY = "/finance/deal/NoDealConfirmInfoCautionActivity";
    public static final String NODEALFUNDSDETAILSACTIVITY = "/finance/deal/FundsDetailsActivity";

    /**
     * Uses the /constomer group, which the customer-library routes below also use; the spelling
     * must match exactly.
     */
    public static final String KFPACTIVITY = "/constomer/KfpActivity";//拓客-合作-录入卡房


    /**
     * 新楼盘 合作
     * 拓客
     */
    public static final String NEW_CUS_LIST = "/newcus/CusListActivity";// 拓客新增所有的客户 列表
    public static final String NEW_CUS_DETAIL = "/newcus/NewCusDongTaiActivity";// 拓客新增客户详情

    /**
     * Under /hzdk, like ASSESSCOOPERATIONACTIVITY and LOOKASSESSDETAILACTIVITY.
     */
    public static final String NEW_COOPERATION_PEOPLE_DETAIL = "/hzdk/NewCooperationPeopleDetailActivity";//合作端经济人详情


    /**
     * 老楼盘 拓客
     */
    public static final String LOOK_HOUSE_DETAIL = "/app/LookHouseDetailNewActivity";//老楼盘 详情
    public static final String MULTI_LOOK_HOUSE_DETAIL = "/app/MultiLookHouseDetailActivity";
    public static final String ASSESSCOOPERATIONACTIVITY = "/hzdk/AssessCooperationActivity";//首次发起看房的时间
    public static final String LOOKASSESSDETAILACTIVITY = "/hzdk/LookAssessDetailActivity";// 拓客》看房列表》案场待审核项目


    /**
     * 客户库
     *  拓客
     */
    public static final String CUSTOMERDETAILSACTIVITY = "/constomer/CustomerDetailsActivity";//客户库-普通-客户信息
    public static final String CUSTOMERSORIGINACTIVITY = "/constomer/CustomersOriginActivity";
    /**
     * ADDDAIKAN and KANLOUSHU use /JJSCustomer with capitals. Java string comparison is
     * case-sensitive, so /jjsconstomer below is a different group.
     */
    public static final String ADDDAIKAN = "/JJSCustomer/AddDaikanActivity";
    public static final String KANLOUSHU = "/JJSCustomer/KanLouShuActivity";


    //集团SA
    public static final String CUSGROUPLISTACTIVITY = "/jjsconstomer/CusGroupListActivity";


    /**
     * 聊天模块
     */
    public static final String COLLECTGROUPMANAGEACTIVITY = "/chat/CollectGroupManageActivity";//收藏群管理

    /**
     * 巡店
     */
    public static final String INSPECTMAIN="/vedioinspect/MainActivity";//新巡店首页
    public static final String INSPECTREPORT="/oainspect/InspectReportActivity";//巡店报告
    public static final String INSPECTCONDITION="/oainspect/InspectConditionActivity";//巡店情况
    public static final String VIDEOINSPECTLISTACTIVITY="/vedioinspect/VideoInspectListActivity";//案场化视频巡店列表
    public static final String SEARCHBANKOAACTIVITY="/main/app/SearchBankOAActivity";//搜索银行
    public static final String SHIDIINSPECTMAIN="/oainspect/VisitingStoresActivity";//实地线下巡店首页
    public static final String OFFSET="/oainspect/OffsetActivity";//落差详情


    //部分页面公用的路由
    public static final String QUERYXFDETAIL="/xfremote/selectProjectById";

    //云店直播
    public static final String TEXTUREVIDEOACTIVITY="/live/TextureVideoActivity";//TEXTUREVIDEOACTIVITY 云店直播列表
    /**
     * All live-streaming routes share the /live group, including the preview routes below.
     */
    public static final String CREATE_LIVE_INFO="/live/CreateLiveInfoActivity";//创建直播
    public static final String ZOOM="/live/MyZoomActivity";
    public static final String LIVE_LIST="/live/LiveListActivity";//选择直播列表

    //直播预告
    public static final String SETUP_ADMIN_LIVE="/live/SetupAdministratorActivity";//创建管理员
    public static final String PREPARE_LIVE="/live/LivePrepareActivity";//预告直播

    //用户打开后摇用户信息
    public static final String SHAKE_USER_INFO="/app/ShakeUserInfoActivity";

}
