/*
 * Shows one second-hand listing to an agent and runs the actions offered on it: prices, key
 * custody, shelving, sharing, favorites, owner lookup and related media. onCreate reads the
 * listing id and key-dialog extras, registers a change receiver and binds the views. onResume
 * calls loadDetails and loadYsinfo, and each successful loadDetails replaces esfHouseDetails,
 * which initBasicInfo and most click handlers read. The album is built by a chain relayed through
 * mHandler (loadVR, the virtual-tour step, loadVideo, loadAlbum). Each step appends to the shared
 * esfAlbumPics list, which setHouseImages hands to the pager. onClick refuses most actions until
 * the details exist.
 */
package com.belrario.esf.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.TitleDesView;
import com.belrario.esf.adapter.HouseImagePagerAdapter;
import com.belrario.esf.adapter.HouseRelatedDocAdapter;
import com.belrario.esf.adapter.HouseRelatedVideoAdapter;
import com.belrario.esf.entity.ChengJiaoJiLu;
import com.belrario.esf.entity.DaiKanAll;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.EsfVedioEntity;
import com.belrario.esf.entity.MarketInfo;
import com.belrario.esf.entity.PhotoTypeNew;
import com.belrario.esf.entity.YsDetailEntity;
import com.belrario.esf.view.HouseSharePicView;
import com.belrario.esf.widget.PhotoTypeLayout;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.MyListView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import java.util.HashMap;
import java.util.Map;
import android.support.v7.widget.LinearLayoutManager;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.prefs.UserPreferenceUtils;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebSettings;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import com.belrario.utils.DateUtil;
import com.ralravik.basicentity.esfEntity.DgInfo;
import com.ralravik.basicentity.esfEntity.LpInfo;
import com.ralravik.basicentity.esfEntity.SchoolList;
import com.ralravik.basicentity.esfEntity.ValueType;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.webkit.JavascriptInterface;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.City;
import com.belrario.esf.adapter.ChengJiaoJiLuAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.CityMarket;
import com.belrario.esf.entity.DaiKanBen;
import com.belrario.esf.entity.PriceTendencyEntity;
import com.belrario.oautils.citys.NewCityUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.ralravik.basicentity.esfEntity.Operate;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import com.belrario.utils.DensityUtil;
import java.io.Serializable;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.MinAppConfig;
import com.belrario.esf.fragment.EsfPanFangFragment;
import com.belrario.oa.utils.StringUtil;
import com.belrario.mobileoa.util.QRCodeUtils;
import com.belrario.utils.IntentUtils;
import com.ralravik.basicentity.esfEntity.HsBelong;
import java.util.Date;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import com.belrario.esf.entity.SelectPowerEntity;
import com.belrario.esf.fragment.EsfDetailCaoZuoFragment;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ScreenShot;
import com.ralravik.basicentity.esfEntity.hslMatchCustomerModelList;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import org.json.JSONException;
import android.support.v4.util.ArrayMap;
import com.belrario.esf.entity.CheckOwnerEntity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belrario.esf.entity.ReleaseInformation;
import com.belrario.basicui.fragment.BasicBottomFragment;
import com.belrario.esf.utils.VrUrlDaikanLintenet;
import java.math.BigDecimal;
import java.util.LinkedList;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.esf.dialog.SelectDialogFragment;
import com.belrario.esf.entity.HouseShareHaiBaoEntity;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.prefs.AppPrefs;
import android.support.annotation.Nullable;
import android.view.Gravity;
import com.belrario.esf.entity.HouseRelatedVideoAndDocEntity;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.utils.TextViewUtils;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

/**
 * ARouter registers this activity under "/esf/detail". Callers open it by that path, so renaming
 * the path breaks every route-based launch.
 *
 * The route is opened by path. Everything the screen needs, including the key-dialog data, comes
 * from the intent extras read in onCreate.
 * Other modules open this screen by this ARouter path, so renaming it breaks those navigations.
 * Detail screen of a second-hand property listing.
 * Detail screen for one listing, reached through the "/esf/detail" route.
 * Second-hand house detail screen, opened through the ARouter path "/esf/detail". Which sale and
 * rent sections show depends on the listing's rsType, and the price-trend block is filled from a
 * chain of network calls.
 * description： 房源详情
 * Detail screen reached through the "/esf/detail" route; it also listens to its scroll view so the
 * top title bar fades in as the image header scrolls away.
 * Other screens open this activity through this route. The houseLayout branch also opens it again
 * for a related house.
 * Registered with ARouter under "/esf/detail", so other modules open this screen by path rather
 * than by class.
 * 二手房房屋详情页面
 * Opened through the ARouter path "/esf/detail".
 * 二手房详情
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener, View.OnClickListener, OwnDialog.BtClickBack {

    /**
     * Request code for the branch-search screen opened from the key hand-over buttons.
     *
     * Result code that marks a returned key-custodian branch search. The field is public and not
     * final, so other code can change it.
     */
    public static int NewBRANCHSEARCH = 10016;

    /**
     * Kept in a field because the listeners built inside availabilit cancel the dialog through it.
     * Each successful availabilit response replaces it with a fresh dialog, so the field always
     * holds the most recent one.
     */
    private Dialog mChooseImgDialog;
    /**
     * Row that opens the matched-customer lookup through loadPpkh. initTiaojiaData hides it for
     * rent-only listings (rsType 1) and shows it for every other rsType.
     */
    private LinearLayout pipeiKehu;//配对客户
    private TextView pipeiKehuCount;
    // zuTiaojiaCount: 租调价
    private TextView zuTiaojiaCount;//租赁调价次数
    /**
     * Shows 最近带看 followed by the date of the first entry in the viewing list returned by
     * loadDaikan. It shows 暂无带看 when that request fails, answers unsuccessfully or cannot be
     * parsed.
     */
    private TextView zuijindaikan;

    /**
     * Filled by loadDaikan with count7Day. leijiDaikanCount and guanzhuCount get countAll and
     * scCount from the same response.
     */
    private TextView zhouDaikanCount;
    /**
     * Shows 调价N次 for sale price changes, taken from houseLibraryInfo.getSyjCount. A count of 0
     * prints 调价0次 and also hides shoujiaJilu.
     */
    private TextView sTiaojiaCount;
    private TextView yiNianchenjiao;
    /**
     * Row that opens the price-change route with rsType 1. initRsType sets its visibility first,
     * and initTiaojiaData, which runs later in initBasicInfo, overrides it.
     */
    private LinearLayout zujiaJilu;//租价记录
    /**
     * Shown only when selectZhidaojiaAndCjJia gets a non-empty xcje and at least one of the four
     * reference prices is present. Otherwise it stays hidden.
     */
    private LinearLayout llGp;//概评布局
    private TextView tvGp;
    /**
     * Scroll offset in pixels at which the title bar becomes fully opaque: startHeight plus 40dp.
     * For a startHeight of 738 at density 3, 40dp is 120px, so endHeight is 858.
     */
    private int endHeight;
    /**
     * Scroll offset at which the title bar starts to appear. On API 19 and later it is the header
     * height minus the status bar height; before that it is the header height alone. Example: a
     * 1080px-wide screen gives an 810px header, and with a 72px status bar startHeight is 738.
     */
    private int startHeight;
    /**
     * Created only on API 19 and later in initTopView. That is why every use in onScrollChanged
     * sits behind the same SDK check.
     */
    private SystemBarTintManager tintManager;
    /*****latLng******/
    LatLng mLatLng;
    /**
     * POI搜索类
     */
    private PoiSearch mPoiSearch;
    /**
     * First house returned by the related-listings query in getXiangsiFangyuan. It stays null
     * until that request returns a non-empty list, and the houseLayout click checks for that
     * before opening the house.
     */
    private EsfEntity esfEntity;
    /**
     * Read from the intent. The value "1" selects the second-hand wording, share type "1" and the
     * esfDetail mini-program page in shareWxVr; any other value, null included, selects the rent
     * variants. The owner-share tracking also uses it to choose 二手房 or 租房.
     */
    private String houseType;
    /**
     * Sent as fhId in all three key requests.
     *
     * An empty value makes the owner check and both favorite requests return before sending
     * anything.
     */
    private String fhId;//房屋id
    /**
     * Storage-branch name shown in the borrow-key confirmation dialog. The borrow QR payload built
     * in onClick writes the same kind of value under the key "cffh".
     */
    private String cffhStr;
    /**
     * "1" means rent and "2" means sale. createData calls shareType.contains, so every path sets
     * it before createData runs: the panfang click, the share popup and showSelectView.
     */
    private String shareType;
    /**
     * Set only when AVChatManager.createRoom succeeds in createVrRoom. The VR dialog's button
     * returns without opening anything while it is empty.
     */
    private String roomName;
    /**
     * Branch id sent as branchId in the giveOtherKey request. The hand-over dialog copies it from
     * the nearByDeptId extra while its layout is built.
     */
    String branchId;
    /**
     * Guidance amount from selectZhidaojiaAndCjJia, rounded to a whole number and stored as text.
     * While it is empty, llGp stays hidden.
     */
    private String xcje = "";
    /**
     * Optional id read from the intent. When present, the share popup's first item logs it in
     * event A04581376 in place of the ZSFX005 event, and shareWxVr appends it to the target URL as
     * cid.
     */
    private String cid;
    /**
     * Poster view rebuilt by setHaiBaoShare on every showShare call and handed to
     * HouseUtils.houseSharemin together with the share card.
     */
    HouseSharePicView shareView;

    /**
     * VR
     */
    //分享朋友圈的VrUrl
    String vrUrl;

    private ImageView collectionAlone;//收藏

    /**
     * Created once by registerReceiver and unregistered in onDestroy. It is null only if
     * registration never happened.
     */
    private HouseDetailChangeReceiver receiver = null;

    // title: 小区名
    private TextView title;//title
    /**
     * Title bar that overlays the header. onScrollChanged keeps it GONE above startHeight and
     * fades its background and icons in between startHeight and endHeight.
     */
    private LinearLayout mLayoutTop;
    private ImageView mTitleBack;//头部返回
    private LinearLayout houseMiaoshu;//整栏，用于隐藏
    private TextView miaoshuInfo;//简介
    private TextView miaoshuMore;

    //search
    private RelativeLayout sLyout;//二手房：售价
    private LinearLayout mBackLayout;
    //share
    private RelativeLayout linearTuiguang;
    private LinearLayout mShareLayout;
    //    dialog
    private Dialog mDialog;
    /**
     * Dialog for the not-enough-images message from LogicShare. sureCallBack dismisses it through
     * this field.
     */
    OwnDialog myDialog;
    /**
     * Share card reused across shares. createData overwrites its title, content, prices, image,
     * source and attached ShareOtherBean each time, so values from an earlier share never linger.
     */
    ShareCustom mShareCustom = new ShareCustom();
    /**
     * Extra share data attached to mShareCustom by createData: house id, house type "2", rsType,
     * and either the outside-share JSON or the reason outside sharing is blocked.
     */
    ShareOtherBean mShareOtherBean = new ShareOtherBean();

    //    webView
    private RelativeLayout rLayoutWebView;//走势图表容器
    /**
     * Chart WebView built in code by initJiaGeZouShiView rather than inflated. Its page calls
     * jsNewData through the "JIN" interface, and loadJiageZoushi reloads it so the page reads
     * fresh data. onDestroy destroys it and detaches it from its parent.
     */
    private WebView mViewEChat;

    private ImageView iv_vr_logo;//VR标识
    private ImageView iv_xnzx_logo;//虚拟装修
    private ImageView iv_video_logo;//视频标识

    private ImageView ditu;//位置交通：地图
    private TextView lpName;//房源名 新加
    private ImageView inWeb, outWeb;
    private String borrowerNameStr, deptNameStr, borrowerDeptNameStr;
    /**
     * Number of plain images in the last album response, set in setHouseImages; VR, video and
     * virtual-tour entries are not counted. LogicShare refuses exclusive sharing below 5.
     */
    int imgCount;
    private ImageView imageShoucan;
    private ImageView interactCircle;
    private FrameLayout frameLayout;
    private ImageView houseImage;
    //viewPager
    private ViewPager viewPager;// 相册区域
    private RelativeLayout mViewPagerLayout;
    private HouseImagePagerAdapter houseImagePagerAdapter;
    /**
     * Title bar background. Its alpha, from 0 to 255, follows the scroll position together with
     * the bar's icons.
     */
    private Drawable drawable_2;
    /**
     * Media-type tabs above the pager. setHouseImages shows them only when the album holds more
     * than one type.
     */
    private PhotoTypeLayout pt_esf_indicator;
    private TextView weizhijiaotongBtn;//查看间距公交等


    // houseLayout: 楼盘信息
    private RelativeLayout houseLayout, dailanLayoutMore;
    // quanLayout: 分享，收藏
    // waiLayout: 外网推广
    // neiLayout: 内网推广
    private LinearLayout neiLayout, quanLayout, waiLayout;
    // mianji: 面积
    // louceng: 楼层
    // chaoxiang: 朝向
    // shuifei: 二手房：水费
    // tvCjz: 代理费
    // tvWyj: 物业费
    // tvCfz: 仓储费
    // swsd: 双卫、三卫逻辑
    // housejiage: 二手房单价
    // houseJiageBaifen: 整行的高度
    private TextView houseJiageBaifen, caozuo, yaoshiDizhi, guanzhuCount, leijiDaikanCount, mianji, louceng, chaoxiang, tvWyj, shuifei, tvCjz, tvCfz, swsd, zwsd, housejiage;
    // priceleft: 总价
    // priceright: 单价
    // huxing: 户型
    // sellPrice: 二手房：售价
    private TextView huxing, sellPrice, priceleft, priceright, chakanyezhu;
    // zffangshi: 支付方式
    // tingchewei: 小区信息:右边的
    // chiyounianxian: 持有年限
    private TitleDesView zffangshi, chiyounianxian, ruxuejifen, jianzhumianji, rongjilv, wuyefei, lvhualv, tingchewei, zongmianji, huxingceping, zhuzhaileixing, zhuangxiu, changquan;
    // jiaotongxinxi: 交通信息
    // chanquannian: 产权年限
    // jungongshijian: 竣工年代
    private TitleDesView chaoxiangView, huxingView, fangyuanbianmaView, suozailouceng, taoneimianji, chanquannian, jungongshijian, guihuashu, diantipeitao, jibenpeitao, jiasipeitao, jiaotongxinxi, cefengshui;
    // shoufu: 首付
    // yuegong: 月供
    // zuiDuanqi: 租房：最短期限：
    // xiaoquAddr: 小区地址
    private TitleDesView wuyefeiyong, wuyegongsi, xiaoquName, xiaoquAddr, shoufu, yuegong, zuiDuanqi;
    // xuexiao: 学校
    private TitleDesView xuexiao, xuexiaomingcheng, xuexiaoleixing, banxuexingzhi, xueweisuoding;

    // lookFh: 看房团购，新加
    // hpfhint: 提示
    private TextView lookFh, hpfhint;
    private LinearLayout biaoqian;//房源列表标签
    private TextView bannianCount;
    /**
     * Values for the key confirmation dialogs, read from the intent in onCreate. Their extra names
     * match keys written into the QR payloads built by the key buttons, such as keyName,
     * keyDepartment, workerName and workerId.
     */
    private String keyDepartmentIdStr, keyDepartmentStr, workerIdStr, workerNameStr, nearByDeptIdStr, nearByDeptNameStr, keyNameStr, sourceTypeStr;
    /**
     * initTopView registers this activity as its scroll listener, which drives the title-bar fade.
     * The goUp button scrolls it back to the top.
     */
    private CustomScrollView scrollView;
    private LinearLayout newyaoshilayout, referenceLayout;
    private RelativeLayout yaoshilayout;
    private TextView yaoshi_chexiao;

    /**
     * Built by loadDaikan from the viewing response and passed whole to the daikan route. It is
     * null before the first successful parse.
     */
    private DaiKanAll daiKanAll;
    private LinearLayout houseTagLayout;//用于展示标签
    private TextView zoushiXiaoqu, zoushiPianqu, zoushichenshi;
    private TextView zoushiTips;//趋势提示
    private LinearLayout jiageLayout;//整栏单价，用于隐藏
    private TextView jiagezoushichakan;//查看曲线，跳转到详情
    private ImageView goUp;
    private TextView maohouseInfo;//查看完整户型信息
    private TextView xiaoquHouseMore;
    private TextView xiangsiHouse;
    private RelativeLayout zfLayout;//租房：售价
    private TextView zfPrice;//租房：价格
    // panfang: 楼盘
    // genjin: 跟进
    private TextView zhouchengjiao, mDaikanPingjiaInfo, mDaikanPingjiaMore, genjin, panfang;
    private LinearLayout mHouseDaikanPingjia;
    /**
     * 判断搜索方式（公交和地铁）
     */
    private String mapTag;
    /**
     * Price-trend data set by loadJiageZoushi. setJiageGaoDi and jsNewData both read it, so they
     * need that response first.
     */
    private MarketInfo markerInfoEntity;
    /**
     * Shows "current/total" for the pager. It starts at 1/N and is updated on each page change.
     */
    private TextView tvImageCount;
    private TextView wanShangHosue;//完善房源
    private TextView tvTips;//提示

    //标签信息
    private TextView lable3;//两种自住房不同的坐标
    private TextView lable4;
    private TextView lable5;//本房源坐标
    private TextView lable6;//小区坐标
    private LinearLayout shoujiaJilu;//售价记录，看房记录，配对客户三个取决隐藏显示
    private LinearLayout chengjiaojilu;
    private MyListView chenjiaoListView;
    private TextView chengjiaoMore;
    private TitleDesView schanquan;//上次交易
    private TextView sdanjia;//二手房：单价：
    private TextView zdanjia;//租房：单价


    /**
     * Deal records from loadChenJiao, passed unchanged to ChengJiaoJiLuActivity by the
     * chengjiaoMore click. It is null until that response arrives.
     */
    List<ChengJiaoJiLu> chengJiaoJiLus;
    private TextView xiaoquInfoName;//小区信息的小区名坐标
    private TextView xiaoquJiage;//某小区
    private TextView xiaoquJiageBaifenbi;//整行的高度

    private LinearLayout house_related_doc_layout;
    private LinearLayout house_related_video_layout;
    private RecyclerView recyclerViewDoc;
    private RecyclerView recyclerViewVideo;
    private HouseRelatedDocAdapter relateddocAdapter;
    private HouseRelatedVideoAdapter relatedVideoAdapter;
    private TextView no_data_related_doc;//没有项目文档
    private TextView no_data_related_video;//没有视频
    private TextView tv_see_all_doc;
    private TextView tv_see_all_video;


    /**
     * Last video record parsed by loadVideo. Its fields are copied into an album entry of type
     * VIDEO.
     */
    private EsfVedioEntity mEsfVedioEntity;

    //根据图片及视频类型,重新封装图片list
    private List<EsfAlbumPic> esfAlbumPics;


    /**
     * Listing details from queryHouseDetailV1, assigned by loadDetails and also by loadXnzx. It is
     * null until the first success; onClick stops most actions while it is null, and each reload
     * replaces the whole object.
     */
    private HouseDetailEntity esfHouseDetails;//数据源

    private TextView tvReferencePrice;//指导总售价:
    private TextView tvReferenceAvePrice;//指导平均单价:
    private TextView tvReferenceXqPrice;//所属小区均价:
    private TextView tvReferenceTopPrice;//所属小区最高价:
    /**
     * Guidance total price from selectZhidaojiaAndCjJia. setHaiBaoShare compares it with the sale
     * price for city code 000002. This field and the three below are only overwritten, never
     * cleared, so a value from an earlier load survives a later response that lacks it.
     */
    private String referencePrice = "";
    private String referenceAvePrice = "";
    private String referenceXqPrice = "";
    private String referenceTopPrice = "";


    /**
     * Drives the album-loading chain on the main thread. Message 1 starts loadVideo, 2 starts
     * loadAlbum and 3 adds the virtual-tour entry. loadVR sends 1 when a VR record exists and 3
     * otherwise, and loadVideo then sends 2. Entries are therefore appended in the order VR or
     * virtual tour, then video, then images.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadVideo();
            } else if (msg.what == 2) {
                loadAlbum();
            } else if (msg.what == 3) {
                // The details are not loaded yet, so loadXnzx fetches them itself, appends the
                // virtual-tour entry and then sends message 1. The chain continues the same way.
                if (esfHouseDetails == null) {
                    loadXnzx();
                } else {
                    if (esfHouseDetails.getVfList() != null && esfHouseDetails.getVfList().size() > 0) {
                        if (esfAlbumPics == null) {
                            esfAlbumPics = new ArrayList<>();
                        }

                        // the first virtual tour entry is shown as an album item
                        EsfAlbumPic pic = new EsfAlbumPic();
                        pic.setVedio(false);
                        pic.setPhotoType(PhotoTypeNew.XNZX);
                        // Only index 0 is used, and its image URL fills all three path fields.
                        pic.setPhotoPath(esfHouseDetails.getVfList().get(0).getImageSyUrl());
                        pic.setSyPhotoPath(esfHouseDetails.getVfList().get(0).getImageSyUrl());
                        pic.setSyPhFull(esfHouseDetails.getVfList().get(0).getImageSyUrl());
                        pic.setVrUrl(esfHouseDetails.getVfList().get(0).getLink());

                        esfAlbumPics.add(pic);
                    }
                    // Continues with the video request whether or not a virtual-tour entry was
                    // added.
                    mHandler.sendEmptyMessage(1);
                }
            }
        }

    };

    /**
     * HH is the 24-hour clock. SimpleDateFormat keeps internal state while it formats, so this
     * instance is only usable from one thread at a time.
     *
     * Used only from click handlers on the main thread. It formats the time field of the share
     * events.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Owner-view confirmation dialog. Its click listeners dismiss it through this field, and a
     * newer dialog replaces an older one here.
     */
    BasicDialog dialog;
    /**
     * Sale and rent halves of the related-house card. getXiangsiFangyuan shows one or both
     * depending on that house's own rsType.
     */
    private RelativeLayout leftLayout, rightLayout;
    private String typeStr;
    /**
     * Hand-over type read from the yjType extra and sent unchanged as yjType by the hand-over
     * confirmation request.
     */
    private String yjTypeStr;
    /**
     * Entry to VR viewing. Its click calls createVrRoom once the details are loaded.
     */
    private LinearLayout storeLayout, ll_wx_vr_min;
    /**
     * 获取钥匙管理信息
     */
    private YsDetailEntity ysDetailEntity;
    private ImageView share_image_scroll;
    private LinearLayout share_layout_again;
    private ImageView shareImage;
    /**
     * Whether lpName shows the full unit number. initBasicInfo resets it to false on every details
     * load, and the lookFh click flips it and copies it into esfHouseDetails.
     */
    private boolean selectLookFh = false;// 看房号/隐藏房号
    /**
     * Set after the adapter's first onVideoItem callback and never reset. Adapters built later by
     * setHouseImages therefore do not reapply the badge icons through that callback, though page
     * changes still switch them.
     */
    boolean hasInitIcon = false;

    private static final int END_ALPHA = 255;
    private static final int START_ALPHA = 0;

    private TextView tvWrite;
    private TextView tvKeyCode;//钥匙编号
    private TextView tvStorageBranch;//所属门店
    private TextView tvBranchReceived, tvHeadBranchReceived;
    private TextView tvBorrowKeyPerson;//门店借钥匙人
    private TextView tvDepository;//存放钥匙位置
    private TextView tvEditKey;//修改钥匙
    private TextView tvAlsokeyNew;
    private TextView tvAlsokey;//存放钥匙门店
    // linearBorrowKeyPerson: 托钥匙给到人
    private LinearLayout linearBorrowKeyPerson, linearBranchReceived, linearHeadBranchReceived;
    /**
     * Opens the key editor, as yaoshiDizhi does, when Operate allows key edits; otherwise it only
     * shows a toast.
     */
    private ImageView mKeyIcon;

    /**
     * Created on the main thread, so its messages run there. savePicture's worker thread sends
     * message 1 after the image file is written and 2 when writing fails, and this handler shows
     * the matching toast.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.showToast(EsfDetailsActivity.this, "\u4fdd\u5b58\u6210\u529f");
                    break;
                case 2:
                    ToastUtil.showToast(EsfDetailsActivity.this, "\u4fdd\u5b58\u5931\u8d25");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both actions reload the whole detail page, so an image change also refreshes every other
     * section.
     */
    // 房源图片或详情变更时重新加载详情
    class HouseDetailChangeReceiver extends BroadcastReceiver {

        /**
         * Only the two actions added in registerReceiver reach this receiver, so the switch never
         * sees a null action. Both actions trigger the same full reload.
         */
        @Override
        public void onReceive(Context context, Intent intent) {


            switch (intent.getAction()) {
                case "HOUSE_IMAGES_CHANGE":
                    loadDetails();
                    break;
                case "HOUSE_DETAILS_CHANGE":
                    loadDetails();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the listing id and key-dialog extras, registers the change receiver, binds the views
     * and may open a key confirmation dialog before requesting related videos and documents.
     * Details are not requested here; onResume, which always follows onCreate, makes the first
     * loadDetails call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esf_details);
        // Dark status-bar icons on a white bar. fitsSystemWindows(false) lets the header image
        // reach under the status bar, and initTopView then pads the top buttons by the bar's
        // height.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(false).statusBarColor(com.belrario.common.R.color.white).init();
        fixFontScale();
        // Read before any request is built, since getVideoDocument at the end of onCreate already
        // sends it as fangId.
        fhId = getIntent().getStringExtra("fhId");
        cid = getIntent().getStringExtra("cid");
        houseType = getIntent().getStringExtra("houseType");

        keyNameStr = getIntent().getStringExtra("keyName");
        keyDepartmentStr = getIntent().getStringExtra("keyDepartment");
        cffhStr = getIntent().getStringExtra("cffh");
        typeStr = getIntent().getStringExtra("keyType");

        // "yj", "jys" and "hys" each open a confirmation dialog below, for handing over, borrowing
        // and returning the key. Any other value, or none, opens nothing.
        sourceTypeStr = getIntent().getStringExtra("sourceType");
        workerNameStr = getIntent().getStringExtra("workerName");
        deptNameStr = getIntent().getStringExtra("deptName");
        workerIdStr = getIntent().getStringExtra("workerId");


        borrowerNameStr = getIntent().getStringExtra("borrowerName");
        borrowerDeptNameStr = getIntent().getStringExtra("borrowerDeptName");
        yjTypeStr = getIntent().getStringExtra("yjType");
        keyDepartmentIdStr = getIntent().getStringExtra("keyDepartmentId");

        nearByDeptNameStr = getIntent().getStringExtra("nearByDeptName");
        nearByDeptIdStr = getIntent().getStringExtra("nearByDeptId");


        // Registered before the views exist. Broadcasts to a receiver registered this way arrive
        // on the main thread only after onCreate returns, and by then initView has bound
        // everything loadDetails touches.
        registerReceiver();
        initView();

        // 根据来源类型弹出移交/借/归还钥匙确认框
        try {
            // Dialog building sits in a try, so an exception while laying out any of the three
            // dialogs is printed and the rest of onCreate, including the related-media requests,
            // still runs.
            if (!TextUtils.isEmpty(sourceTypeStr)) {

                if("yj".equals(sourceTypeStr)){
                    // Hand-over confirmation. It shows the current keeper and the nearest branch
                    // from the extras; confirming posts giveOtherKey with force=true, and data "1"
                    // opens a success dialog whose button reloads the details.
                    new BaseDialogFragment.Builder(this)
                            .setLayoutRes(R.layout.dialog_hand_over_key_sure, new CustomListener() {
                                @Override
                                public void customLayout(View v, final DialogFragment fragment) {

                                    ImageView ivClose = (ImageView) v.findViewById(R.id.img_close);
                                    TextView tvYsf = (TextView) v.findViewById(R.id.tv_ysf);
                                    TextView tvCffh = (TextView) v.findViewById(R.id.tv_cffh);
                                    TextView tvBgr = (TextView) v.findViewById(R.id.tv_bgr);
                                    TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                                    TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);

                                    tvBgr.setText(keyNameStr + "-" + keyDepartmentStr);
                                    tvCffh.setText(nearByDeptNameStr);
                                    // Copied into the field while the layout is built, so the
                                    // confirm button sends the same branch that tvCffh shows.
                                    branchId = nearByDeptIdStr;
                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                    tvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                    tvSure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                            Map<String, String> params = new HashMap<>();
                                            params.put("fhId", fhId);
                                            params.put("branchId", branchId);
                                            params.put("yjType", yjTypeStr);
                                            params.put("force", "true");
                                            String url = HostManage.getBaseUrl(EsfDetailsActivity.this) + "/jjrplus/key/giveOtherKey";
                                            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(EsfDetailsActivity.this, url, params) {
                                                @Override
                                                public void onResponse(final HttpRes response) {
                                                    if (response.isSuccess()) {
                                                        // The operation counts as done only when the call
                                                        // succeeds and data is exactly "1". Any other data
                                                        // shows the failure toast, and an unsuccessful call
                                                        // shows the server's message.
                                                        if ("1".equals(response.getData())) {
                                                            new BaseDialogFragment.Builder(EsfDetailsActivity.this)
                                                                    .setLayoutRes(R.layout.dialog_hand_over_key_sure_sucess, new CustomListener() {

                                                                        @Override
                                                                        public void customLayout(View v, final DialogFragment fragment) {
                                                                            TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                                                                            tvSure.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    DSAgent.onClickView(v);
                                                                                    fragment.dismiss();
                                                                                    // Reloads the details so setOperate redraws the key
                                                                                    // rows with the new holder and status.
                                                                                    loadDetails();
                                                                                }
                                                                            });
                                                                        }
                                                                    }).setCanceledOnTouchOutside(true)
                                                                    .setCanceledonKeyBack(true)
                                                                    .create()
                                                                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());


                                                        } else {
                                                            ToastUtil.showSingletonToasts("移交钥匙失败");
                                                        }

                                                    } else {
                                                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                                                    }
                                                }

                                                @Override
                                                public void _onError(String message) {
                                                    ToastUtil.showSingletonToast(message);
                                                }
                                            });
                                        }
                                    });
                                }
                            })
                            .setCanceledOnTouchOutside(true)
                            .setCanceledonKeyBack(true)
                            .create()
                            .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());


                }
                else if("jys".equals(sourceTypeStr)){
                    // Borrow confirmation. It shows the key holder, storage branch and borrower
                    // from the extras; confirming posts borrowKey with the borrower's id and
                    // force=true.
                    new BaseDialogFragment.Builder(this)
                            .setLayoutRes(R.layout.dialog_borrow_key_sure, new CustomListener() {
                                @Override
                                public void customLayout(View v, final DialogFragment fragment) {

                                    ImageView ivClose = (ImageView) v.findViewById(R.id.img_close);
                                    TextView tvYsf = (TextView) v.findViewById(R.id.tv_ysf);
                                    TextView tvCffh = (TextView) v.findViewById(R.id.tv_cffh);
                                    TextView tvJysr = (TextView) v.findViewById(R.id.tv_jysr);
                                    TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                                    TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);

                                    tvYsf.setText(keyNameStr + "-" + keyDepartmentStr);
                                    tvCffh.setText(cffhStr + "");
                                    tvJysr.setText(workerNameStr + "-" + deptNameStr);

                                    ivClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                    tvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                    tvSure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                            Map<String, String> params = new HashMap<>();
                                            params.put("fhId", fhId);
                                            // The borrower id comes from the workerId extra, not
                                            // from UserPreferenceUtils, so it names whoever the
                                            // extras describe.
                                            params.put("borrowerId", workerIdStr);
                                            params.put("force", "true");

                                            String url = HostManage.getBaseUrl(EsfDetailsActivity.this) + "/jjrplus/key/borrowKey";
                                            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(EsfDetailsActivity.this, url, params) {
                                                @Override
                                                public void onResponse(final HttpRes response) {
                                                    if (response.isSuccess()) {
                                                        if ("1".equals(response.getData())) {
                                                            new BaseDialogFragment.Builder(EsfDetailsActivity.this)
                                                                    .setLayoutRes(R.layout.dialog_borrow_key_sure_sucess, new CustomListener() {

                                                                        @Override
                                                                        public void customLayout(View v, final DialogFragment fragment) {
                                                                            TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                                                                            tvSure.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    DSAgent.onClickView(v);
                                                                                    fragment.dismiss();
                                                                                    loadDetails();
                                                                                }
                                                                            });
                                                                        }
                                                                    }).setCanceledOnTouchOutside(true)
                                                                    .setCanceledonKeyBack(true)
                                                                    .create()
                                                                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());


                                                        } else {
                                                            ToastUtil.showSingletonToasts("借钥匙失败");
                                                        }

                                                    } else {
                                                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                                                    }
                                                }

                                                @Override
                                                public void _onError(String message) {
                                                    ToastUtil.showSingletonToast(message);
                                                }
                                            });
                                        }
                                    });
                                }
                            })
                            .setCanceledOnTouchOutside(true)
                            .setCanceledonKeyBack(true)
                            .create()
                            .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());

                }
                else if("hys".equals(sourceTypeStr)){
                    // Return confirmation. It names the borrower from the extras and, on confirm,
                    // posts returnKey with only fhId and force.
                    new BaseDialogFragment.Builder(this)
                            .setLayoutRes(R.layout.dialog_return_key_sure, new CustomListener() {
                                @Override
                                public void customLayout(View v, final DialogFragment fragment) {

                                    TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
                                    TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                                    TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                                    tvContent.setText(borrowerNameStr + "-" + borrowerDeptNameStr + "确认归还钥匙吗？");

                                    tvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                    tvSure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                            Map<String, String> params = new HashMap<>();
                                            params.put("fhId", fhId);
                                            params.put("force", "true");

                                            String url = HostManage.getBaseUrl(EsfDetailsActivity.this) + "/jjrplus/key/returnKey";
                                            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(EsfDetailsActivity.this, url, params) {
                                                @Override
                                                public void onResponse(final HttpRes response) {
                                                    if (response.isSuccess()) {
                                                        if ("1".equals(response.getData())) {
                                                            new BaseDialogFragment.Builder(EsfDetailsActivity.this)
                                                                    .setLayoutRes(R.layout.dialog_return_key_sure_sucess, new CustomListener() {

                                                                        @Override
                                                                        public void customLayout(View v, final DialogFragment fragment) {
                                                                            TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                                                                            tvSure.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    DSAgent.onClickView(v);
                                                                                    fragment.dismiss();
                                                                                    loadDetails();
                                                                                }
                                                                            });
                                                                        }
                                                                    }).setCanceledOnTouchOutside(true)
                                                                    .setCanceledonKeyBack(true)
                                                                    .create()
                                                                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());


                                                        } else {
                                                            ToastUtil.showSingletonToasts("归还钥匙失败");
                                                        }

                                                    } else {
                                                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                                                    }
                                                }

                                                @Override
                                                public void _onError(String message) {
                                                    ToastUtil.showSingletonToast(message);
                                                }
                                            });
                                        }
                                    });
                                }
                            })
                            .setCanceledOnTouchOutside(true)
                            .setCanceledonKeyBack(true)
                            .create()
                            .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type "2" fills the video strip and type "1" the document list. The two requests run
        // independently and may answer in either order.
        getVideoDocument("2");
        getVideoDocument("1");

    }



    /**
     * Reuses an existing receiver object and registers it for the two change actions. onDestroy
     * undoes the registration.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new HouseDetailChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("HOUSE_IMAGES_CHANGE");
        filter.addAction("HOUSE_DETAILS_CHANGE");
        registerReceiver(receiver, filter);
    }

    /**
     * Releases the POI search, tears down the chart WebView and unregisters the receiver. The
     * unregister sits in a try because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }


        // History and child views are cleared before destroy, since a destroyed WebView must not
        // be called again. The detach afterwards removes it from rLayoutWebView.
        if (mViewEChat != null) {
            mViewEChat.clearHistory();
            mViewEChat.removeAllViews();
            mViewEChat.destroy();
            // 从父布局移除webview
            ((ViewGroup) mViewEChat.getParent()).removeView(mViewEChat);

        }

        try {
            if ((receiver != null)) {
                unregisterReceiver(receiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    /**
     * Destroys and nulls the POI search on every pause. initPoiSearch, reached again through
     * onResume and loadDetails, then builds a new instance and listener.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }

    /**
     * Binds every view and click listener but sets no listing data; initBasicInfo fills the views
     * after loadDetails. Most clickable views route to this activity's onClick.
     */
    private void initView() {

        findViewById(R.id.view_temp_video).setVisibility(View.GONE);
        house_related_video_layout = (LinearLayout) findViewById(R.id.house_related_video_layout);
        no_data_related_video = (TextView) findViewById(R.id.no_data_related_video);
        tv_see_all_video = (TextView) findViewById(R.id.tv_see_all_video);
        tv_see_all_video.setOnClickListener(this);
        recyclerViewVideo = (RecyclerView) findViewById(R.id.recyclerViewVideo);
        // Horizontal video strip. Nested scrolling is off so the outer CustomScrollView keeps the
        // vertical scroll.
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewVideo.setNestedScrollingEnabled(false);
        recyclerViewVideo.setHasFixedSize(true);
        recyclerViewVideo.setFocusable(false);
        // Both adapters start empty and receive their items from getVideoDocument through
        // addItems.
        relatedVideoAdapter = new HouseRelatedVideoAdapter(this, new ArrayList<>(), "1");
        recyclerViewVideo.setAdapter(relatedVideoAdapter);

        house_related_doc_layout = (LinearLayout) findViewById(R.id.house_related_doc_layout);
        no_data_related_doc = (TextView) findViewById(R.id.no_data_related_doc);
        tv_see_all_doc = (TextView) findViewById(R.id.tv_see_all_doc);
        tv_see_all_doc.setOnClickListener(this);
        recyclerViewDoc = (RecyclerView) findViewById(R.id.recyclerViewDoc);
        //文档列表嵌在滚动布局中，自身不纵向滚动
        recyclerViewDoc.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewDoc.setNestedScrollingEnabled(false);
        recyclerViewDoc.setHasFixedSize(true);
        recyclerViewDoc.setFocusable(false);
        relateddocAdapter = new HouseRelatedDocAdapter(this, new ArrayList<>(), "1");
        recyclerViewDoc.setAdapter(relateddocAdapter);

        ll_wx_vr_min=(LinearLayout) findViewById(R.id.ll_wx_vr_min);
        ll_wx_vr_min.setOnClickListener(this);

        referenceLayout = (LinearLayout) findViewById(R.id.reference_layout);
        tvReferencePrice = (TextView) findViewById(R.id.reference_price);
        tvReferenceAvePrice = (TextView) findViewById(R.id.reference_ave_price);
        tvReferenceXqPrice = (TextView) findViewById(R.id.reference_xq_price);
        tvReferenceTopPrice = (TextView) findViewById(R.id.reference_top_price);

        tvWrite = (TextView) findViewById(R.id.tvWrite);
        llGp = (LinearLayout) findViewById(R.id.layout5);
        tvGp = (TextView) findViewById(R.id.tv_gp);
        goUp = (ImageView) findViewById(R.id.goUp);
        goUp.setOnClickListener(this);
        tvWrite.setOnClickListener(this);
        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        storeLayout = (LinearLayout) findViewById(R.id.store_layout);
        imageShoucan = (ImageView) findViewById(R.id.image_shoucan);
        mLayoutTop = (LinearLayout) findViewById(R.id.layoutTop);
        frameLayout=(FrameLayout)findViewById(R.id.frameLayout);
        mViewPagerLayout = (RelativeLayout) findViewById(R.id.viewPager_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        scrollView = (CustomScrollView)findViewById(R.id.scrollView);
        //外网推广和内网角标
        waiLayout = (LinearLayout) findViewById(R.id.wai_layout);
        neiLayout = (LinearLayout) findViewById(R.id.nei_layout);
        //分享 收藏圈子角标
        quanLayout = (LinearLayout) findViewById(R.id.quan_layout);
        shareImage = (ImageView) findViewById(R.id.share_image);
        collectionAlone = (ImageView) findViewById(R.id.collection_alone);
        outWeb = (ImageView) findViewById(R.id.out_web);
        inWeb = (ImageView) findViewById(R.id.in_web);
        interactCircle = (ImageView) findViewById(R.id.interact_circle);
        //视频虚拟logo
        iv_video_logo = (ImageView) findViewById(R.id.iv_video_logo);
        iv_vr_logo = (ImageView) findViewById(R.id.iv_vr_logo);
        iv_xnzx_logo = (ImageView) findViewById(R.id.iv_xnzx_logo);
        caozuo = (TextView) findViewById(R.id.caozuo);
        panfang = (TextView) findViewById(R.id.panfang);
        linearTuiguang = (RelativeLayout) findViewById(R.id.linear_tuiguang);
        genjin = (TextView) findViewById(R.id.genjin);
        chakanyezhu=(TextView) findViewById(R.id.chakanyezhu);
        // The layout holds a JazzyViewPager, stored in a plain ViewPager field.
        viewPager = (JazzyViewPager) findViewById(R.id.viewPager);
        tvImageCount=(TextView) findViewById(R.id.tvImageCount);
        share_layout_again=(LinearLayout) findViewById(R.id.share_layout_again);
        share_image_scroll=(ImageView) findViewById(R.id.share_image_scroll);
        pt_esf_indicator = (PhotoTypeLayout) findViewById(R.id.pt_esf_indicator);

        mHouseDaikanPingjia = (LinearLayout) findViewById(R.id.houseDaikanPingjia);
        mDaikanPingjiaMore = (TextView) findViewById(R.id.daikanPingjiaMore);
        mDaikanPingjiaInfo = (TextView) findViewById(R.id.daikanPingjiaInfo);
        mKeyIcon = (ImageView) findViewById(R.id.keyIcon);

        yaoshi_chexiao = (TextView) findViewById(R.id.yaoshi_chexiao);
        yaoshi_chexiao.setOnClickListener(this);

        linearTuiguang.setOnClickListener(this);
        genjin.setOnClickListener(this);
        panfang.setOnClickListener(this);
        caozuo.setOnClickListener(this);
        chakanyezhu.setOnClickListener(this);

        mBackLayout.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        collectionAlone.setOnClickListener(this);
        outWeb.setOnClickListener(this);
        inWeb.setOnClickListener(this);
        waiLayout.setOnClickListener(this);
        neiLayout.setOnClickListener(this);
        interactCircle.setOnClickListener(this);
        quanLayout.setOnClickListener(this);
        mKeyIcon.setOnClickListener(this);
        mDaikanPingjiaMore.setOnClickListener(this);

        // Both exclusive-share buttons do the same thing: check for details, log the ZSFX001 event
        // and run LogicShare.
        share_image_scroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(esfHouseDetails == null){
                    ToastUtil.showToast(EsfDetailsActivity.this,"房源信息获取失败");
                    return;
                }
                HouseUtils.houseDSAgent("ZSFX001","专属分享图按钮",
                        UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(),
                        esfHouseDetails.getFhId());
                LogicShare();
            }
        });

        share_layout_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(esfHouseDetails == null){
                    ToastUtil.showToast(EsfDetailsActivity.this,"房源信息获取失败");
                    return;
                }
                HouseUtils.houseDSAgent("ZSFX001","专属分享图按钮",
                        UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(),
                        esfHouseDetails.getFhId());
                LogicShare();
            }
        });

        // Moves the pager to the first album entry of the tapped type. Entries of one type sit
        // next to each other because the album chain appends them type by type.
        pt_esf_indicator.setOnItemClickListener(new PhotoTypeLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, PhotoTypeNew type) {
                Map<String, String> params = new HashMap<>();
                params.put("fhId", fhId);
                params.put("houseType", "2");
                if (type == PhotoTypeNew.VR) {
                    params.put("type", "VR");
                } else if (type == PhotoTypeNew.XNZX) {
                    params.put("type", "虚拟装修");
                } else if (type == PhotoTypeNew.VIDEO) {
                    params.put("type", "视频");
                } else if (type == PhotoTypeNew.IMAGE) {
                    params.put("type", "图片");
                } else {
                    params.put("type", "户型");
                }

                for (int i = 0; i < esfAlbumPics.size(); i++) {
                    if (type == esfAlbumPics.get(i).getPhotoType()) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        });

        // Each init*View call binds one section's views and listeners. initJiaGeZouShiView also
        // creates the chart WebView and starts loading its page.
        initTopView();
        initHouseBasicInfoView();
        initWiZhiJiaoTongView();
        initMiaoshu();
        initXiaoquView();
        initChenjiaoView();
        initJiaGeZouShiView();
        initFangYuanDongTaiView();
        initTiaoJiaView();
        xiangsiHouse = (TextView) findViewById(R.id.xiangsiHouse);
        xiangsiHouse.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        huxing = (TextView) findViewById(R.id.huxing);
        mianji = (TextView) findViewById(R.id.mianji);
        louceng = (TextView) findViewById(R.id.louceng);
        chaoxiang = (TextView) findViewById(R.id.chaoxiang);
        leftLayout = (RelativeLayout)findViewById(R.id.leftLayout);
        rightLayout = (RelativeLayout)findViewById(R.id.right_layout);
        houseImage = (ImageView)findViewById(R.id.houseImage);
        priceleft = (TextView)findViewById(R.id.priceleft);
        priceright = (TextView)findViewById(R.id.priceright);
        biaoqian = (LinearLayout) findViewById(R.id.biaoqian);
        findViewById(R.id.line).setVisibility(View.GONE);
        houseLayout = (RelativeLayout) findViewById(R.id.houseLayout);
        houseLayout.setOnClickListener(this);

    }

    /**
     * Exclusive-share entry. It needs loaded details and at least 5 plain images, then picks by
     * rsType: 3 opens the sale-or-rent sheet in exclusive mode, 2 opens the image picker with
     * homeType 1, and 1 opens it with homeType 2. Any other rsType does nothing.
     */
    private void LogicShare(){
        if(esfHouseDetails == null){
            ToastUtil.showToast(this,"房源信息获取失败");
            return;
        }
        //业务也是上传5张图片
        if( imgCount < 5){
            showDialog("房源图片不足5张，请拍摄房源图片后再分享哦~");
            return;
        }
        int rsType = esfHouseDetails.getRsType();

        if( rsType == 3){
            showSelectView(true);
        }else if( rsType == 2){
            HouseUtils.houseDSAgent("ZSFX002","专属售信息按钮",
                    UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(),
                    esfHouseDetails.getFhId());
            goToImageChoiceView(1);
        }else if(rsType == 1){
            HouseUtils.houseDSAgent("ZSFX003","专属租信息按钮",
                    UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(),
                    esfHouseDetails.getFhId());
            goToImageChoiceView(2);
        }
    }

    /**
     * The picker screen is looked up by class name at run time; if the name is not found, the
     * exception is printed and nothing opens. Here homeType 1 means sale and 2 means rent, the
     * reverse of showShare's numbering.
     */
    private void goToImageChoiceView(int type){
        try {
            Class cls = Class.forName("com.belrario.oa.xf.activity.ImageChoiceActivity");
            Intent intent = new Intent(this, cls);
            Bundle bundle = new Bundle();
            bundle.putSerializable("houseDetailEntity", esfHouseDetails);
            bundle.putInt("homeType", type);
            intent.putExtras(bundle);
            // The album is passed as one Serializable extra, so VR, video and virtual-tour entries
            // travel along with the images.
            intent.putExtra("photolist", (java.io.Serializable) esfAlbumPics);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single entry point for rendering after a successful details load.
     */
    private void initData() {
        initBasicInfo();
    }

    /**
     * Binds the basic-info section, both key layouts, the school rows and the huxingceping and
     * cefengshui rows. setOperate and initBasicInfo set their texts and visibility later.
     */
    private void initHouseBasicInfoView() {
        lpName = (TextView) findViewById(R.id.lpName);//房源名 新加
        lookFh = (TextView) findViewById(R.id.lookFh);//看房团购，新加
        lookFh.setOnClickListener(this);

        sLyout = (RelativeLayout) findViewById(R.id.sLyout);
        zfLayout = (RelativeLayout) findViewById(R.id.zfLayout);

        sellPrice = (TextView) findViewById(R.id.sellPrice);
        shuifei = (TextView) findViewById(R.id.shuifei);
        shuifei.setOnClickListener(this);
        shoufu = (TitleDesView) findViewById(R.id.shoufu);
        sdanjia = (TextView) findViewById(R.id.sdanjia);
        yuegong = (TitleDesView) findViewById(R.id.yuegong);
        zfPrice = (TextView) findViewById(R.id.zfPrice);
        zffangshi = (TitleDesView) findViewById(R.id.zffangshi);
        zdanjia = (TextView) findViewById(R.id.zdanjia);
        zuiDuanqi = (TitleDesView) findViewById(R.id.zuiDuanqi);
        yaoshilayout = (RelativeLayout) findViewById(R.id.yaoshilayout);
        yaoshiDizhi = (TextView) findViewById(R.id.yaoshiDizhi);
        yaoshiDizhi.setOnClickListener(this);

        newyaoshilayout = (LinearLayout) findViewById(R.id.newyaoshilayout);
        tvWyj = (TextView) findViewById(R.id.tv_wyj);
        tvCfz = (TextView) findViewById(R.id.tv_cfz);
        tvCjz = (TextView) findViewById(R.id.tv_cjz);
        tvKeyCode = (TextView) findViewById(R.id.tv_key_code);
        tvStorageBranch = (TextView) findViewById(R.id.tv_storage_branch);
        tvDepository = (TextView) findViewById(R.id.tv_depository);
        linearBranchReceived = (LinearLayout) findViewById(R.id.linear_branch_received);
        tvBranchReceived = (TextView) findViewById(R.id.tv_branch_received);
        linearHeadBranchReceived = (LinearLayout) findViewById(R.id.linear_head_branch_received);
        tvHeadBranchReceived = (TextView) findViewById(R.id.tv_head_branch_received);
        tvTips = (TextView) findViewById(R.id.tv_tips);


        linearBorrowKeyPerson = (LinearLayout) findViewById(R.id.linear_borrow_key_person);
        tvBorrowKeyPerson = (TextView) findViewById(R.id.tv_borrow_key_person);
        tvEditKey = (TextView) findViewById(R.id.tv_edit_key);
        tvAlsokey = (TextView) findViewById(R.id.tv_also_key);
        tvAlsokeyNew = (TextView) findViewById(R.id.tv_also_key_new);

        tvDepository.setOnClickListener(this);
        tvBorrowKeyPerson.setOnClickListener(this);
        tvEditKey.setOnClickListener(this);
        tvAlsokey.setOnClickListener(this);
        tvAlsokeyNew.setOnClickListener(this);

        lable3 = (TextView) findViewById(R.id.lable3);//两种自住房不同的坐标
        lable4 = (TextView) findViewById(R.id.lable4);
        swsd = (TextView) findViewById(R.id.swsd);//双卫、三卫逻辑
        zwsd = (TextView) findViewById(R.id.zwsd);

        wanShangHosue = (TextView) findViewById(R.id.wanShangHosue);//完善房源
        wanShangHosue.setVisibility(View.GONE);
        wanShangHosue.setOnClickListener(this);

        houseTagLayout = (LinearLayout) findViewById(R.id.houseTagLayout);//用于展示标签

        huxingView = (TitleDesView) findViewById(R.id.huxingView);
        jianzhumianji = (TitleDesView) findViewById(R.id.jianzhumianji);
        suozailouceng = (TitleDesView) findViewById(R.id.suozailouceng);
        zhuzhaileixing = (TitleDesView) findViewById(R.id.zhuzhaileixing);
        taoneimianji = (TitleDesView) findViewById(R.id.taoneimianji);
        chaoxiangView = (TitleDesView) findViewById(R.id.chaoxiangView);
        zhuangxiu = (TitleDesView) findViewById(R.id.zhuangxiu);
        wuyefeiyong = (TitleDesView) findViewById(R.id.wuyefeiyong);
        diantipeitao = (TitleDesView) findViewById(R.id.diantipeitao);
        jibenpeitao = (TitleDesView) findViewById(R.id.jibenpeitao);
        jiasipeitao = (TitleDesView) findViewById(R.id.jiasipeitao);
        maohouseInfo = (TextView) findViewById(R.id.maohouseInfo);
        chiyounianxian = (TitleDesView) findViewById(R.id.chiyounianxian);
        chanquannian = (TitleDesView) findViewById(R.id.chanquannian);
        jungongshijian = (TitleDesView) findViewById(R.id.jungongshijian);
        schanquan = (TitleDesView) findViewById(R.id.schanquan);

        xuexiaomingcheng = (TitleDesView) findViewById(R.id.xuexiaomingcheng);
        banxuexingzhi = (TitleDesView) findViewById(R.id.banxuexingzhi);
        xuexiaoleixing = (TitleDesView) findViewById(R.id.xuexiaoleixing);
        ruxuejifen = (TitleDesView) findViewById(R.id.ruxuejifen);
        fangyuanbianmaView = (TitleDesView) findViewById(R.id.fangyuanbianmaView);
        huxingceping = (TitleDesView) findViewById(R.id.huxingceping);
        cefengshui = (TitleDesView) findViewById(R.id.cefengshui);
        xueweisuoding = (TitleDesView) findViewById(R.id.xueweisuoding);//自住书名字未改
        hpfhint = (TextView) findViewById(R.id.hpfhint);//提示

        ruxuejifen.setOnClickListener(this);
        huxingceping.setOnClickListener(this);
        cefengshui.setOnClickListener(this);
        maohouseInfo.setOnClickListener(this);
    }


    /**
     * The transit row starts hidden and appears only when the POI search finds a subway station.
     */
    private void initWiZhiJiaoTongView() {
        xiaoquName = (TitleDesView) findViewById(R.id.xiaoquName);
        xiaoquAddr = (TitleDesView) findViewById(R.id.xiaoquAddr);
        xiaoquAddr.setLineSpacing();
        jiaotongxinxi = (TitleDesView) findViewById(R.id.jiaotongxinxi);
        jiaotongxinxi.setVisibility(View.GONE);
        jiaotongxinxi.setLineSpacing();
        xuexiao = (TitleDesView) findViewById(R.id.xuexiao);
        xuexiao.setLineSpacing();
        weizhijiaotongBtn = (TextView) findViewById(R.id.weizhijiaotongBtn);
        ditu = (ImageView) findViewById(R.id.ditu);
        ditu.setOnClickListener(this);
        weizhijiaotongBtn.setOnClickListener(this);
    }

    private void initMiaoshu() {
        miaoshuMore = (TextView) findViewById(R.id.miaoshuMore);
        miaoshuMore.setOnClickListener(this);
        miaoshuInfo = (TextView) findViewById(R.id.miaoshuInfo);
        houseMiaoshu = (LinearLayout) findViewById(R.id.houseMiaoshu);
    }


    private void initXiaoquView() {
        xiaoquInfoName = (TextView) findViewById(R.id.xiaoquInfoName);
        zongmianji = (TitleDesView) findViewById(R.id.zongmianji);
        tingchewei = (TitleDesView) findViewById(R.id.tingchewei);
        guihuashu = (TitleDesView) findViewById(R.id.guihuashu);
        rongjilv = (TitleDesView) findViewById(R.id.rongjilv);
        wuyefei = (TitleDesView) findViewById(R.id.wuyefei);
        lvhualv = (TitleDesView) findViewById(R.id.lvhualv);
        changquan = (TitleDesView) findViewById(R.id.changquan);
        wuyegongsi = (TitleDesView) findViewById(R.id.wuyegongsi);
        xiaoquHouseMore = (TextView) findViewById(R.id.xiaoquHouseMore);
        xiaoquHouseMore.setOnClickListener(this);
    }

    /**
     * The deal-record block starts hidden until loadChenJiao returns at least one record.
     */
    private void initChenjiaoView() {
        chengjiaojilu = (LinearLayout) findViewById(R.id.chengjiaojilu);
        chengjiaojilu.setVisibility(View.GONE);
        chengjiaoMore = (TextView) findViewById(R.id.chengjiaoMore);
        chenjiaoListView = (MyListView) findViewById(R.id.chenjiaoListView);
        chenjiaoListView.setFocusable(false);
        chengjiaoMore.setOnClickListener(this);
    }

    /**
     * Binds the price-comparison views and builds the chart WebView, which loads the bundled page
     * esfCJDataIndex.html. That page later pulls its numbers from jsNewData.
     */
    private void initJiaGeZouShiView() {
        housejiage = (TextView) findViewById(R.id.housejiage);//当前房源
        xiaoquJiage = (TextView) findViewById(R.id.xiaoquJiage);//同小区
        jiageLayout = (LinearLayout) findViewById(R.id.jiageLayout);//用于隐藏
        lable5 = (TextView) findViewById(R.id.lable5);//本房源
        lable6 = (TextView) findViewById(R.id.lable6);//小区
        houseJiageBaifen = (TextView) findViewById(R.id.houseJiageBaifen);//整行的高度
        xiaoquJiageBaifenbi = (TextView) findViewById(R.id.xiaoquJiageBaifenbi);//整行的高度

        rLayoutWebView = (RelativeLayout) findViewById(R.id.tubiaoview);
        zoushiTips = (TextView) findViewById(R.id.zoushiTips);
        zoushiXiaoqu = (TextView) findViewById(R.id.zoushiXiaoqu);
        zoushiPianqu = (TextView) findViewById(R.id.zoushiPianqu);
        zoushichenshi = (TextView) findViewById(R.id.zoushichenshi);
        jiagezoushichakan = (TextView) findViewById(R.id.jiagezoushichakan);
        jiagezoushichakan.setOnClickListener(this);
        mViewEChat = new WebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // History, form data and cache are cleared on each creation, so the page is read fresh
        // from the asset.
        mViewEChat.clearHistory();
        mViewEChat.clearFormData();
        mViewEChat.setLayoutParams(params);
        mViewEChat.clearCache(true);
        mViewEChat.loadUrl("file:///android_asset/esfCJDataIndex.html");
        WebSettings settings = mViewEChat.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);

        // Exposes this activity to the page under the name JIN. On API 17 and later only methods
        // marked @JavascriptInterface, here jsNewData, can be called from script.
        mViewEChat.addJavascriptInterface(this, "JIN");

        // This second call replaces the LOAD_NO_CACHE mode set a few lines above, so
        // LOAD_CACHE_ELSE_NETWORK is the mode in effect.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // setWebContentsDebuggingEnabled exists from API 19. It is turned on only when the app is
        // built debuggable.
        if (Build.VERSION.SDK_INT >= 19) {

            ApplicationInfo applicationInfo = getApplicationInfo();
            // 调试包允许远程调试WebView
            if ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (rLayoutWebView != null) {
            rLayoutWebView.addView(mViewEChat);
        }
    }

    private void initFangYuanDongTaiView() {
        zhouDaikanCount = (TextView) findViewById(R.id.zhouDaikanCount);
        leijiDaikanCount = (TextView) findViewById(R.id.leijiDaikanCount);
        guanzhuCount = (TextView) findViewById(R.id.guanzhuCount);
        dailanLayoutMore = (RelativeLayout) findViewById(R.id.dailanLayoutMore);
        zuijindaikan = (TextView) findViewById(R.id.zuijindaikan);
        dailanLayoutMore.setOnClickListener(this);
    }

    /**
     * Binds the three history rows. Their visibility is set later by initRsType and
     * initTiaojiaData.
     */
    private void initTiaoJiaView() {
        shoujiaJilu = (LinearLayout) findViewById(R.id.shoujiaJilu);
        zujiaJilu = (LinearLayout) findViewById(R.id.zujiaJilu);
        pipeiKehu = (LinearLayout) findViewById(R.id.pipeiKehu);
        sTiaojiaCount = (TextView) findViewById(R.id.sTiaojiaCount);
        zuTiaojiaCount = (TextView) findViewById(R.id.zuTiaojiaCount);
        pipeiKehuCount = (TextView) findViewById(R.id.pipeiKehuCount);
        shoujiaJilu.setOnClickListener(this);
        zujiaJilu.setOnClickListener(this);
        pipeiKehu.setOnClickListener(this);

    }


    /**
     * Renders every section from esfHouseDetails, which must be non-null. loadDetails calls it
     * through initData on each successful load, so all views are rewritten on every reload.
     */
    private void initBasicInfo() {
        // Starts with the unit number hidden: lpName shows the estate name followed by an icon,
        // and the toggle resets to 看房号.
        lpName.setText(getLpNameYincan(esfHouseDetails.getLpName()));
        selectLookFh = false;
        lookFh.setText("看房号");
        Drawable drawTuijian = getResources().getDrawable(R.mipmap.xianshi);
        drawTuijian.setBounds(0, 0, drawTuijian.getMinimumWidth(), drawTuijian.getMinimumHeight());
        lookFh.setCompoundDrawables(null, drawTuijian, null, null);
        // isFavorite 1 shows the favorite icons; any other value shows the plain ones.
        collectionAlone.setImageResource(esfHouseDetails.getIsFavorite() == 1 ? R.mipmap.details_icon_mark_red : R.mipmap.details_icon_mark_nor);
        imageShoucan.setImageResource(esfHouseDetails.getIsFavorite() == 1 ? R.mipmap.yishoucan : R.mipmap.top_detail_shoucan);

        // setOperate runs before initRsType, and initTiaojiaData later in this method overrides
        // some of the visibilities initRsType sets.
        setOperate();
        initRsType();
        // Each Wsd row appears only when its value is present and otherwise keeps its layout
        // state. The value is formatted by HouseUtils.changeDouble and followed by %.
        if (esfHouseDetails.getSaleWsd() != null) {
            String zwsd = HouseUtils.changeDouble(esfHouseDetails.getSaleWsd());
            lable3.setVisibility(View.VISIBLE);
            swsd.setVisibility(View.VISIBLE);
            swsd.setText(zwsd + "%");
        }
        if (esfHouseDetails.getRentWsd() != null) {
            String zwsd = HouseUtils.changeDouble(esfHouseDetails.getRentWsd());
            lable4.setVisibility(View.VISIBLE);
            this.zwsd.setVisibility(View.VISIBLE);
            this.zwsd.setText(zwsd + "%");
        }

        ValueType propertyType = esfHouseDetails.getPropertyType();
        // Garage listings show the parking-space count in the layout row, and 0个 when the count is
        // empty.
        if (propertyType != null && "车库".equals(propertyType.getName())) {//车库
            huxingView.setLable("可停车数: ");
            if (!TextUtils.isEmpty(esfHouseDetails.getParkingCount())) {
                huxingView.setValue(esfHouseDetails.getParkingCount() + "个");
            } else {
                huxingView.setValue("0个");
            }
        } else {
            // Layout text: rooms for every non-garage type, plus hall, bathroom, kitchen and
            // balcony only for 住宅. An empty or "0" part prints 0. Example: room "3", hall "2",
            // bathroom "1" and the rest empty give 3室2厅1卫0厨0阳, while a non-住宅 type with room "3"
            // gives 3室.
            StringBuffer roomBuf = new StringBuffer();
            if (TextUtils.isEmpty(esfHouseDetails.getRoom()) || "0".equals(esfHouseDetails.getRoom())) {
                roomBuf.append(0);
                roomBuf.append("室");
            } else {
                roomBuf.append(esfHouseDetails.getRoom());
                roomBuf.append("室");
            }
            if (propertyType != null) {
                if ("住宅".equals(propertyType.getName())) {
                    if (TextUtils.isEmpty(esfHouseDetails.getHall()) || "0".equals(esfHouseDetails.getHall())) {
                        roomBuf.append(0);
                        roomBuf.append("厅");
                    } else {
                        roomBuf.append(esfHouseDetails.getHall());
                        roomBuf.append("厅");
                    }
                    if (TextUtils.isEmpty(esfHouseDetails.getBathroom()) || "0".equals(esfHouseDetails.getBathroom())) {
                        roomBuf.append(0);
                        roomBuf.append("卫");
                    } else {
                        roomBuf.append(esfHouseDetails.getBathroom());
                        roomBuf.append("卫");
                    }
                    if (TextUtils.isEmpty(esfHouseDetails.getKitchen()) || "0".equals(esfHouseDetails.getKitchen())) {
                        roomBuf.append(0);
                        roomBuf.append("厨");
                    } else {
                        roomBuf.append(esfHouseDetails.getKitchen());
                        roomBuf.append("厨");
                    }
                    if (TextUtils.isEmpty(esfHouseDetails.getBalcony()) || "0".equals(esfHouseDetails.getBalcony())) {
                        roomBuf.append(0);
                        roomBuf.append("阳");
                    } else {
                        roomBuf.append(esfHouseDetails.getBalcony());
                        roomBuf.append("阳");
                    }
                }
            }
            huxingView.setLable("户型：");
            huxingView.setValue(roomBuf.toString() + "");
        }

        // Building area with one decimal from formantDot1 and a ㎡ suffix.
        jianzhumianji.setValue(String.format("%s㎡", HouseUtils.formantDot1(esfHouseDetails.getBuildArea())));
        if (esfHouseDetails.getResidentialType() != null && !TextUtils.isEmpty(esfHouseDetails.getResidentialType().getName())) {
            zhuzhaileixing.setValue(esfHouseDetails.getResidentialType().getName());
        }

        // An indoor area of null or 0 leaves the row's default text.
        if (esfHouseDetails.getIndoorArea() != null && esfHouseDetails.getIndoorArea() != 0) {
            taoneimianji.setValue(String.format("%s㎡", HouseUtils.formantDot1(esfHouseDetails.getIndoorArea())));
        }

        // Orientation is skipped when the property type is missing or its value is 12. createData
        // applies the same test to the share text.
        if (esfHouseDetails.getOrientation() != null && propertyType != null && propertyType.getValue() != 12) {
            chaoxiangView.setValue(esfHouseDetails.getOrientation().getName());
        }
        if (esfHouseDetails.getFitment() != null && !TextUtils.isEmpty(esfHouseDetails.getFitment().getName())) {
            zhuangxiu.setValue(esfHouseDetails.getFitment().getName());
        }
        if (!TextUtils.isEmpty(esfHouseDetails.getManageFee())) {
            wuyefeiyong.setValue(esfHouseDetails.getManageFee());
        }
        DgInfo dgInfo = esfHouseDetails.getDgInfo();
        if (dgInfo.getHasElevator() != null && !TextUtils.isEmpty(dgInfo.getHasElevator())) {
            diantipeitao.setValue(dgInfo.getHasElevator());
        }
        // Basic fittings and furniture are both converted to display text by
        // HouseUtils.getBasicPackage.
        jibenpeitao.setValue(HouseUtils.getBasicPackage(esfHouseDetails.getBasicPackage()));
        jiasipeitao.setValue(HouseUtils.getBasicPackage(esfHouseDetails.getFurniture()));
        xiaoquInfoName.setText(esfHouseDetails.getLpName());

        if (esfHouseDetails.getPurchaseYear() != null && !TextUtils.isEmpty(esfHouseDetails.getPurchaseYear().getName())) {
            chiyounianxian.setValue(esfHouseDetails.getPurchaseYear().getName());
        }
        if (esfHouseDetails.getRightYear() != null && !TextUtils.isEmpty(esfHouseDetails.getRightYear().getName())) {
            chanquannian.setValue(esfHouseDetails.getRightYear().getName() + "年");
        }
        // A completion date of 0 is treated as unknown; any other value is formatted as
        // yyyy/MM/dd.
        if (esfHouseDetails.getCompletionDate() != 0) {
            jungongshijian.setValue(DateUtil.transferLongToDate("yyyy/MM/dd", esfHouseDetails.getCompletionDate()));
        }
        // Listing number from houseLibraryInfo, or "--" when empty.
        String houseNumber = esfHouseDetails.getHouseLibraryInfo().getHouseNumber();
        fangyuanbianmaView.setValue(TextUtils.isEmpty(houseNumber) ? "--" : houseNumber);
        // Only the first school fills the school rows, and with no schools all four rows are
        // hidden. A non-empty rxjf turns the score row into a 查看 link, which the ruxuejifen click
        // opens as a picture list.
        if (esfHouseDetails.getSchoolList() == null || esfHouseDetails.getSchoolList().size() == 0) {//学校
            xuexiaomingcheng.setVisibility(View.GONE);
            banxuexingzhi.setVisibility(View.GONE);
            xuexiaoleixing.setVisibility(View.GONE);
            ruxuejifen.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(esfHouseDetails.getSchoolList().get(0).getName())) {
                xuexiaomingcheng.setValue(esfHouseDetails.getSchoolList().get(0).getName());
            }
            if (!TextUtils.isEmpty(esfHouseDetails.getSchoolList().get(0).getNatureType())) {
                banxuexingzhi.setValue(esfHouseDetails.getSchoolList().get(0).getNatureType());
            } else {
                banxuexingzhi.setValue("--");
            }
            if (!TextUtils.isEmpty(esfHouseDetails.getSchoolList().get(0).getType())) {
                xuexiaoleixing.setValue(esfHouseDetails.getSchoolList().get(0).getType());
            } else {
                xuexiaoleixing.setValue("--");
            }
            if (!TextUtils.isEmpty(esfHouseDetails.getSchoolList().get(0).getRxjf())) {
                ruxuejifen.setValue("查看");
                ruxuejifen.setColore(Color.parseColor("#7A90B6"));
            } else {
                ruxuejifen.setValue("--");
            }

            xuexiaomingcheng.setVisibility(View.VISIBLE);
            banxuexingzhi.setVisibility(View.VISIBLE);
            xuexiaoleixing.setVisibility(View.VISIBLE);
            ruxuejifen.setVisibility(View.VISIBLE);
        }
        //户型 测评 风水
        if (!TextUtils.isEmpty(esfHouseDetails.getHxcp())) {
            // The huxingceping and cefengshui rows appear only when their text is non-empty. Both
            // are then clickable and open the same draft page with different types.
            huxingceping.setValue(esfHouseDetails.getHxcp());
            huxingceping.setColore(Color.parseColor("#0084ED"));
            huxingceping.setVisibility(View.VISIBLE);
        } else {
            huxingceping.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(esfHouseDetails.getCfs())) {
            cefengshui.setValue(esfHouseDetails.getCfs());
            cefengshui.setColore(Color.parseColor("#0084ED"));
            cefengshui.setVisibility(View.VISIBLE);
        } else {
            cefengshui.setVisibility(View.GONE);
        }

        if (esfHouseDetails.getIsXwLock() == 1) {//学位锁定
            xueweisuoding.setValue("是");
        } else {
            xueweisuoding.setValue("否");
        }

        // The hint row appears only for type "3".
        if (!TextUtils.isEmpty(esfHouseDetails.getType()) && "3".equals(esfHouseDetails.getType())) {
            hpfhint.setVisibility(View.VISIBLE);
        } else {
            hpfhint.setVisibility(View.GONE);
        }

        if (esfHouseDetails.getPropertyRight() != null) {
            schanquan.setValue(esfHouseDetails.getPropertyRight().getName());
        }
        //房源描述

        if (esfHouseDetails.getLastComments() == null || esfHouseDetails.getLastComments().size() == 0) {
            houseMiaoshu.setVisibility(View.GONE);
        } else {
            // Only the first comment is shown. Its highlight text, prefixed with 房源亮点：, wins over
            // the plain content.
            if (!TextUtils.isEmpty(esfHouseDetails.getLastComments().get(0).getLightContent())) {
                miaoshuInfo.setText("房源亮点：" + esfHouseDetails.getLastComments().get(0).getLightContent());
            } else {
                miaoshuInfo.setText(esfHouseDetails.getLastComments().get(0).getContent());
            }
            houseMiaoshu.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(esfHouseDetails.getCsFollowComment())) {
            mDaikanPingjiaInfo.setText(esfHouseDetails.getCsFollowComment());
            mHouseDaikanPingjia.setVisibility(View.VISIBLE);
        } else {
            mHouseDaikanPingjia.setVisibility(View.GONE);
        }


        // 外网或内网状态
        if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus() || esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
            // If either the sale or the rent side is on the extranet, the extranet badge shows and
            // the intranet badge hides; otherwise the reverse. The badge that is visible decides
            // which status dialog onClick opens.
            waiLayout.setVisibility(View.VISIBLE);
            outWeb.setVisibility(View.VISIBLE);
            neiLayout.setVisibility(View.GONE);
            inWeb.setVisibility(View.GONE);
        } else {
            waiLayout.setVisibility(View.GONE);
            outWeb.setVisibility(View.GONE);
            neiLayout.setVisibility(View.VISIBLE);
            inWeb.setVisibility(View.VISIBLE);
        }

        // The promotion entry shows only for sale or sale-and-rent listings whose sale side is on
        // the extranet. Rent-only listings hide it, and other rsType values leave it as it was.
        if (esfHouseDetails.getRsType() == 1) {
            linearTuiguang.setVisibility(View.GONE);
        } else if (esfHouseDetails.getRsType() == 2) {
            if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus()) {//根据外网状态显示推广信息
                linearTuiguang.setVisibility(View.VISIBLE);
            } else {
                linearTuiguang.setVisibility(View.GONE);
            }
        } else if (esfHouseDetails.getRsType() == 3) {
            if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus()) {//根据外网状态显示推广信息
                linearTuiguang.setVisibility(View.VISIBLE);
            } else {
                linearTuiguang.setVisibility(View.GONE);
            }
        }


        // 初始化数据
        initXiaoquData();
        // initTiaojiaData below runs after initRsType, so its visibility choices for the two
        // price-history rows are the ones that stick.
        initWeiZhiJiaoTong();
        // 调价记录
        initTiaojiaData();
        // 标签
        initTag();

    }

    /**
     * Clears the old chips first, so repeated reloads do not duplicate them. Tags arrive separated
     * by ";": 满五;近地铁 gives two chips with a 9px right margin. A string of only ";" splits into an
     * empty array and hides the row, and any exception also hides it.
     */
    private void initTag() {
        houseTagLayout.removeAllViews();
        try {
            if (!TextUtils.isEmpty(esfHouseDetails.getTags())) {
                String[] tags = esfHouseDetails.getTags().split(";");
                if (tags != null && tags.length != 0) {
                    for (int i = 0; i < tags.length; i++) {
                        TextView tagText = (TextView) LayoutInflater.from(EsfDetailsActivity.this).inflate(R.layout.tag_text_view, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 9, 0);
                        tagText.setLayoutParams(layoutParams);
                        tagText.setText(tags[i]);
                        houseTagLayout.addView(tagText);
                    }
                    houseTagLayout.setVisibility(View.VISIBLE);
                } else {
                    houseTagLayout.setVisibility(View.GONE);
                }
            } else {
                houseTagLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            houseTagLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * Sale and rent change counts come from houseLibraryInfo. A count of 0 writes 调价0次 and hides
     * its row; a positive count writes 调价N次 and shows it. The matched-customer row hides only for
     * rsType 1.
     */
    private void initTiaojiaData() {
        if (esfHouseDetails.getHouseLibraryInfo() != null) {
            if (esfHouseDetails.getHouseLibraryInfo().getSyjCount() != 0) {
                sTiaojiaCount.setText("调价" + esfHouseDetails.getHouseLibraryInfo().getSyjCount() + "次");
                shoujiaJilu.setVisibility(View.VISIBLE);
            } else {
                sTiaojiaCount.setText("调价0次");
                shoujiaJilu.setVisibility(View.GONE);
            }
        } else {
            sTiaojiaCount.setText("调价0次");
            shoujiaJilu.setVisibility(View.GONE);
        }
        if (esfHouseDetails.getRentBargains() != null) {
            if (esfHouseDetails.getHouseLibraryInfo().getZyjCount() != 0) {
                zuTiaojiaCount.setText("调价" + esfHouseDetails.getHouseLibraryInfo().getZyjCount() + "次");
                zujiaJilu.setVisibility(View.VISIBLE);
            } else {
                zuTiaojiaCount.setText("调价0次");
                zujiaJilu.setVisibility(View.GONE);
            }
        } else {
            zuTiaojiaCount.setText("调价0次");
            zujiaJilu.setVisibility(View.GONE);
        }
        if (esfHouseDetails.getRsType() == 1) {
            pipeiKehu.setVisibility(View.GONE);
        } else {
            pipeiKehu.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the estate rows from lpInfo and leaves each row's default text when its value is 0 or
     * empty; only the developer row falls back explicitly, to "--". Does nothing when lpInfo is
     * null.
     */
    private void initXiaoquData() {
        if (esfHouseDetails.getLpInfo() != null) {
            LpInfo lpInfo = esfHouseDetails.getLpInfo();
            if (lpInfo.getBuildingArea() != 0) {//总面积
                zongmianji.setValue(String.format("%s㎡", HouseUtils.formantDot1(lpInfo.getBuildingArea())));
            }
            if (!TextUtils.isEmpty(lpInfo.getParkingCount())) {//停车位
                tingchewei.setValue(lpInfo.getParkingCount() + "个");
            }
            if (!TextUtils.isEmpty(lpInfo.getTotalHouse())) {//规划户数
                guihuashu.setValue(lpInfo.getTotalHouse() + "户");
            }

            if (lpInfo.getCubageRate() != 0) {//容积率
                rongjilv.setValue(String.format("%s", lpInfo.getCubageRate() + ""));
            }
            if (!TextUtils.isEmpty(lpInfo.getManagerFee())) {
                wuyefei.setValue(lpInfo.getManagerFee());
            }
            if (lpInfo.getGreenRate() != 0) {
                // Green rate with one decimal and a % sign.
                lvhualv.setValue(HouseUtils.formantDot1(lpInfo.getGreenRate()) + "%");
            }
            changquan.setValue(TextUtils.isEmpty(esfHouseDetails.getLpInfo().getDeveloper()) ? "--" : esfHouseDetails.getLpInfo().getDeveloper());
            if (!TextUtils.isEmpty(lpInfo.getManagerCompany())) {
                wuyegongsi.setValue(lpInfo.getManagerCompany());
            }
        }
    }

    /**
     * Fills the address, estate name, up to three schools and the static map picture. The map icon
     * appears only when HouseUtils builds a non-empty picture URL.
     */
    private void initWeiZhiJiaoTong() {
        xiaoquAddr.setValue(esfHouseDetails.getLpInfo().getAddr());
        xiaoquName.setValue(esfHouseDetails.getLpName());
        String school = getSchoole();
        if (!TextUtils.isEmpty(school)) {
            // fromHtml is needed because getSchoole returns markup with <br/> and font tags.
            xuexiao.setValue(Html.fromHtml(school));
            xuexiao.setVisibility(View.VISIBLE);
        } else {
            xuexiao.setVisibility(View.GONE);
        }
        String mapUrl = HouseUtils.getDetailsMapPicUrl(esfHouseDetails.getLpInfo().getLat(), esfHouseDetails.getLpInfo().getLng(), esfHouseDetails.getLpName());
        if (!TextUtils.isEmpty(mapUrl)) {
            findViewById(R.id.dituIcon).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mapUrl, ditu);
        }
    }

    // 最多取前三所学校，拼成 HTML 文本
    private String getSchoole() {
        // Example: schools A (公办) and B (民办) give A<font color='#9B9B9B'>  公办</font><br/>B<font
        // color='#9B9B9B'>  民办</font>. A fourth school onward is dropped, and an empty or null
        // list gives an empty string, which hides the row.
        List<SchoolList> schools = esfHouseDetails.getSchoolList();
        int size = schools == null ? 0 : schools.size();
        StringBuilder builder = new StringBuilder();
        if (size != 0) {
            if (size > 3) {
                size = 3;
            }
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    builder.append("<br/>");
                }
                builder.append(schools.get(i).getName());
                builder.append("<font color='#9B9B9B'>  " + schools.get(i).getNatureType());
                builder.append("</font>");
            }
        }
        return builder.toString();
    }


    /**
     * Switches the price and record sections by rsType: 1 is rent only, 2 sale only, 3 both. The
     * trend block is hidden here in every case, and for 2 and 3 loadChenJiao decides later whether
     * to show it. Rent-only listings show the elevator, fee and fittings rows, while the other two
     * show holding years, rights years, completion and last-transaction rows. Other rsType values
     * change nothing.
     */
    private void initRsType() {
        int rsType = esfHouseDetails.getRsType();
        if (rsType == 1) {  //纯出租
            sLyout.setVisibility(View.GONE);
            zfLayout.setVisibility(View.VISIBLE);
            jiageLayout.setVisibility(View.GONE);
            shoujiaJilu.setVisibility(View.GONE);
            zujiaJilu.setVisibility(View.VISIBLE);

            diantipeitao.setVisibility(View.VISIBLE);
            wuyefeiyong.setVisibility(View.VISIBLE);
            jibenpeitao.setVisibility(View.VISIBLE);
            jiasipeitao.setVisibility(View.VISIBLE);

            chiyounianxian.setVisibility(View.GONE);
            chanquannian.setVisibility(View.GONE);
            jungongshijian.setVisibility(View.GONE);
            schanquan.setVisibility(View.GONE);
            initZfData();
        } else if (rsType == 2) { //纯出售
            sLyout.setVisibility(View.VISIBLE);
            zfLayout.setVisibility(View.GONE);
            jiageLayout.setVisibility(View.GONE);
            zujiaJilu.setVisibility(View.GONE);
            shoujiaJilu.setVisibility(View.VISIBLE);
            diantipeitao.setVisibility(View.GONE);
            wuyefeiyong.setVisibility(View.GONE);
            jibenpeitao.setVisibility(View.GONE);
            jiasipeitao.setVisibility(View.GONE);
            chiyounianxian.setVisibility(View.VISIBLE);
            chanquannian.setVisibility(View.VISIBLE);
            jungongshijian.setVisibility(View.VISIBLE);
            schanquan.setVisibility(View.VISIBLE);
            initSfData();
            loadChenJiao();

        } else if (rsType == 3) {  //出租并出售
            sLyout.setVisibility(View.VISIBLE);
            zfLayout.setVisibility(View.VISIBLE);
            jiageLayout.setVisibility(View.GONE);
            zujiaJilu.setVisibility(View.VISIBLE);
            shoujiaJilu.setVisibility(View.VISIBLE);
            diantipeitao.setVisibility(View.GONE);
            wuyefeiyong.setVisibility(View.GONE);
            jibenpeitao.setVisibility(View.GONE);
            jiasipeitao.setVisibility(View.GONE);
            chiyounianxian.setVisibility(View.VISIBLE);
            chanquannian.setVisibility(View.VISIBLE);
            jungongshijian.setVisibility(View.VISIBLE);
            schanquan.setVisibility(View.VISIBLE);

            initSfData();
            initZfData();
            loadChenJiao();
        }
    }

    /**
     * 获取成交记录
     */
    private void loadChenJiao() {
        // Requests the estate's deal history by lpId and worker; it runs only for rsType 2 and 3.
        // Whether the call fails or answers, the same city-code test then decides whether to start
        // loadJiageZoushi and show jiageLayout, so the trend request always waits for this one.
        Map params = new HashMap<>();
        params.put("lpId", esfHouseDetails.getLpId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = EsfURL.getHost(this) + "/jjrplus/market/getEsfCjHistory";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                if ((esfHouseDetails.getRsType() != 1) && esfHouseDetails.getCityCode().equals("000002") || esfHouseDetails.getCityCode().equals("000121")) {
                    loadJiageZoushi();
                    jiageLayout.setVisibility(View.VISIBLE);
                } else {
                    jiageLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // The list arrives in getDatas. An empty or missing list keeps the block
                    // hidden; otherwise a ChengJiaoJiLuAdapter in mode 1 fills chenjiaoListView.
                    chengJiaoJiLus = JSON.parseArray(res.getDatas(), ChengJiaoJiLu.class);
                    int len = chengJiaoJiLus == null ? 0 : chengJiaoJiLus.size();
                    if (len == 0) {
                        chengjiaojilu.setVisibility(View.GONE);
                    } else {
                        ChengJiaoJiLuAdapter chengJiaoJiLuAdapter = new ChengJiaoJiLuAdapter(EsfDetailsActivity.this, chengJiaoJiLus, 1);
                        chenjiaoListView.setAdapter(chengJiaoJiLuAdapter);
                        chengjiaojilu.setVisibility(View.VISIBLE);
                    }
                }
                if ((esfHouseDetails.getRsType() != 1) && esfHouseDetails.getCityCode().equals("000002") || esfHouseDetails.getCityCode().equals("000121")) {
                    loadJiageZoushi();
                    jiageLayout.setVisibility(View.VISIBLE);
                } else {
                    jiageLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加载价格走势
     */
    private void loadJiageZoushi() {
        // Requests city, district and estate trends using the estate's city code, place code and
        // lpId. Failures are silent and leave the block as it is.
        Map params = new HashMap<>();
        params.put("cityCode", esfHouseDetails.getLpInfo().getCityCode());
        params.put("placeCode", esfHouseDetails.getLpInfo().getPlaceCode());
        params.put("lpId", esfHouseDetails.getLpId());
        String url = EsfURL.getHost(this) + "/jjrplus/market/queryAll3MarketInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    markerInfoEntity = JSON.parseObject(res.getData(), MarketInfo.class);
                    if (markerInfoEntity != null) {
                        // sysTime is a millisecond timestamp held as a string. It is shown as
                        // yyyy-MM-dd in the source line.
                        zoushiTips.setText("来源于示例房产系统，数据更新日期：" + DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(markerInfoEntity.getSysTime())));
                        // Reloads the chart page so it calls jsNewData again, now that
                        // markerInfoEntity is set.
                        mViewEChat.reload();
                        // Names shorter than 11 characters are shown as they are; longer or empty
                        // names become 本小区.
                        if (!TextUtils.isEmpty(esfHouseDetails.getLpName()) && esfHouseDetails.getLpName().length() < 11) {
                            zoushiXiaoqu.setText(esfHouseDetails.getLpName());
                        } else {
                            zoushiXiaoqu.setText("本小区");
                        }
                        zoushichenshi.setText(esfHouseDetails.getCityName());
                        NewCityUtils instance = NewCityUtils.getInstance();
                        // The district name is looked up from the place code through NewCityUtils;
                        // an unknown code leaves the label empty.
                        City city = instance.getCity(EsfDetailsActivity.this, esfHouseDetails.getLpInfo().getPlaceCode());
                        zoushiPianqu.setText(city == null ? "" : city.getName());
                        setJiageGaoDi();
                    }
                }
            }
        });
    }

    /**
     * Compares this listing's unit price with the estate average. Example: 45000 against 50000
     * gives a ratio of 0.9, so lable5 reads 比小区均价低 with 10.0% in green and the falling arrow. An
     * average of 0 forces the ratio to exactly 1, which hides the percentage and, with no average
     * to compare, the label as well.
     */
    private void setJiageGaoDi() {
        Drawable drawableZhangjia = getResources().getDrawable(R.mipmap.zhangjia_lable);
        drawableZhangjia.setBounds(0, 0, drawableZhangjia.getMinimumWidth(), drawableZhangjia.getMinimumHeight());
        Drawable drawableDiejia = getResources().getDrawable(R.mipmap.jiangjia_lable);
        drawableDiejia.setBounds(0, 0, drawableDiejia.getMinimumWidth(), drawableDiejia.getMinimumHeight());

        double lpPrice = esfHouseDetails.getAvgSalePrice();  //房源单价
        double xqAvgPrice = markerInfoEntity.getXqAvgPrice();  //小区均价
        double tbPrice = 0;  //最近一月成交均价
        String tbMonth = "上月";
        List<CityMarket> lpMarket = markerInfoEntity.getLpMarket();
        if (lpMarket != null && lpMarket.size() != 0) {
            // The last lpMarket entry is taken as the latest month, and its deal average and month
            // name feed the second comparison. 上月 stays as the month name when the list is empty.
            tbPrice = lpMarket.get(lpMarket.size() - 1).getCjAvgPrice();
            tbMonth = lpMarket.get(lpMarket.size() - 1).getCjMonth();
        }

        // Math.rint rounds halves to the even neighbour, so 45000.5 shows 45000 and 45001.5 shows
        // 45002.
        housejiage.setText(((int) Math.rint(esfHouseDetails.getAvgSalePrice()) + ""));
        double a = 0;
        double bBaifenbi = 0;
        if (xqAvgPrice == 0) {
            bBaifenbi = 1;
        } else {
            bBaifenbi = lpPrice / xqAvgPrice;
        }
        if (bBaifenbi < 1) {
            lable5.setText("比小区均价低");
            a = (1 - bBaifenbi) * 100;
            houseJiageBaifen.setText(HouseUtils.formantDot1(a) + "%");
            houseJiageBaifen.setTextColor(Color.parseColor("#59BA15"));
            housejiage.setCompoundDrawables(null, null, drawableDiejia, null);
        } else if (bBaifenbi == 1) {
            if (xqAvgPrice == 0) {
                //小区没均价，和小区均价持平这个字段应该不显示
                lable5.setVisibility(View.GONE);
            } else {
                lable5.setText("与小区均价持平");
                lable5.setVisibility(View.VISIBLE);
            }
            houseJiageBaifen.setVisibility(View.GONE);
        } else {
            lable5.setText("比小区均价高");
            a = (bBaifenbi - 1) * 100;
            houseJiageBaifen.setText(HouseUtils.formantDot1(a) + "%");
            houseJiageBaifen.setTextColor(Color.parseColor("#E03236"));
            housejiage.setCompoundDrawables(null, null, drawableZhangjia, null);
        }

        if (xqAvgPrice != 0) {
            xiaoquJiage.setText(HouseUtils.formantDot1(xqAvgPrice) + "");
        } else {
            xiaoquJiage.setText("暂无");
        }
        // Second ratio: estate average over the latest deal average. Example: 50000 and 48000 give
        // 1.0417, shown as 环比…高 with 4.2% in red. With no deal average the ratio stays 0 and both
        // lable6 and the percentage hide.
        double aBaifenbi = 0;
        if (tbPrice == 0) {
            aBaifenbi = 0;
        } else {
            aBaifenbi = xqAvgPrice / tbPrice;
        }
        if (aBaifenbi == 0) {
            lable6.setVisibility(View.GONE);
            xiaoquJiageBaifenbi.setVisibility(View.GONE);
        } else if (aBaifenbi < 1) {
            lable6.setText("环比" + tbMonth + "低");
            xiaoquJiageBaifenbi.setText(HouseUtils.formantDot1((1 - aBaifenbi) * 100) + "%");
            xiaoquJiageBaifenbi.setTextColor(Color.parseColor("#59BA15"));
            xiaoquJiage.setCompoundDrawables(null, null, drawableDiejia, null);
        } else if (aBaifenbi == 1) {
            lable6.setText("环比" + tbMonth + "持平");
            lable6.setVisibility(View.VISIBLE);
            xiaoquJiageBaifenbi.setVisibility(View.GONE);
        } else {
            lable6.setText("环比" + tbMonth + "高");
            xiaoquJiageBaifenbi.setTextColor(Color.parseColor("#E03236"));
            xiaoquJiage.setCompoundDrawables(null, null, drawableZhangjia, null);
            xiaoquJiageBaifenbi.setText(HouseUtils.formantDot1((aBaifenbi - 1) * 100) + "%");
        }
    }

    /**
     * Called by the chart page through JIN, on the WebView's script thread rather than the main
     * thread. It returns "" until the details load; otherwise it returns JSON of a
     * PriceTendencyEntity with names and three price series. The month axis comes from the first
     * non-empty series in the order city, district, estate, so no city data and 6 district months
     * give 6 labels.
     */
    @JavascriptInterface
    public String jsNewData() {
        if (esfHouseDetails == null)
            return "";

        PriceTendencyEntity esfTendencyEntity = new PriceTendencyEntity();
        esfTendencyEntity.lpName = esfHouseDetails.getLpName();
        esfTendencyEntity.cityName = esfHouseDetails.getCityName();
        NewCityUtils instance = NewCityUtils.getInstance();
        City city = instance.getCity(EsfDetailsActivity.this, esfHouseDetails.getLpInfo().getPlaceCode());
        esfTendencyEntity.placeName = city == null ? "" : city.getName();
        // flag becomes true once a series has supplied the months, and later series then add only
        // their prices.
        boolean flag = false;
        if (esfHouseDetails != null) {
            if (markerInfoEntity.getCityMarket() != null && markerInfoEntity.getCityMarket().size() > 0) {
                flag = true;
                List<CityMarket> cityMarket = markerInfoEntity.getCityMarket();
                for (CityMarket m : cityMarket) {
                    esfTendencyEntity.cjMonth.add(m.getCjMonth());
                    esfTendencyEntity.cjCityPrice.add(m.getCjAvgPrice());
                }
            }
            if (markerInfoEntity.getPlaceMarket() != null && markerInfoEntity.getPlaceMarket().size() > 0) {
                List<CityMarket> placeMarket = markerInfoEntity.getPlaceMarket();
                for (CityMarket m : placeMarket) {
                    if (!flag)
                        esfTendencyEntity.cjMonth.add(m.getCjMonth());
                    esfTendencyEntity.cjPlacePrice.add(m.getCjAvgPrice());
                }
                flag = true;
            }
            if (markerInfoEntity.getLpMarket() != null && markerInfoEntity.getLpMarket().size() > 0) {
                List<CityMarket> lpMarket = markerInfoEntity.getLpMarket();
                for (CityMarket m : lpMarket) {
                    if (!flag)
                        esfTendencyEntity.cjMonth.add(m.getCjMonth());
                    esfTendencyEntity.cjLpPrice.add(m.getCjAvgPrice());
                }
            }
        }
        return JSON.toJSONString(esfTendencyEntity);
    }

    /**
     * Requests the viewing summary for the listing. countAll, scCount and count7Day fill the three
     * counters, and the first dkList entry's date fills the latest-viewing line. If the inner
     * parse throws, daiKanAll keeps the object from an earlier load and that object is rendered. A
     * failed call or unsuccessful response shows 暂无带看.
     */
    private void loadDaikan() {
        Map params = new HashMap<>();
        params.put("fhId", esfHouseDetails.getFhId());
        String url = EsfURL.getHost(this) + "/jjrplus/market/getDk30";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                zuijindaikan.setText("暂无带看");
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        JSONObject jobj = JSON.parseObject(res.getData());
                        try {
                            List<DaiKanBen> dkList = JSON.parseArray(jobj.getString("dkList"), DaiKanBen.class);
                            // getInteger returns an Integer, and unboxing one for a missing key
                            // throws; the inner catch absorbs that.
                            int countAll = jobj.getInteger("countAll");
                            int scCount = jobj.getInteger("scCount");
                            int count7Day = jobj.getInteger("count7Day");
                            daiKanAll = new DaiKanAll();
                            daiKanAll.setCount7Day(count7Day);
                            daiKanAll.setCountAll(countAll);
                            daiKanAll.setCsCount(scCount);
                            daiKanAll.setDkList(dkList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (daiKanAll == null)
                            return;

                        List<DaiKanBen> dkList = daiKanAll == null ? null : daiKanAll.getDkList();
                        if (dkList != null && dkList.size() != 0) {
                            // A date in yyyy-MM-dd HH:mm:ss form becomes yyyy-MM-dd and then has
                            // its dashes replaced by dots.
                            String dkDate = DateUtil.changeDateStyle(dkList.get(0).getDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd").replace("-", ".");
                            zuijindaikan.setText("最近带看" + dkDate);
                        }
                        zhouDaikanCount.setText(daiKanAll.getCount7Day() + "");
                        leijiDaikanCount.setText(daiKanAll.getCountAll() + "");
                        guanzhuCount.setText(daiKanAll.getCsCount() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        zuijindaikan.setText("暂无带看");
                    }
                } else {
                    zuijindaikan.setText("暂无带看");
                }
            }
        });
    }

    /**
     * 出售信息加载
     */
    private void initSfData() {
        // Sale price and down payment are shown in 万 with one decimal, and the monthly payment in
        // 元 per month. The unit price uses Math.rint, so it has no decimals. Called for rsType 2
        // and 3.
        sellPrice.setText(HouseUtils.formantDot1(esfHouseDetails.getSalePrice()));
        shoufu.setValue(String.format("%s万", HouseUtils.formantDot1(esfHouseDetails.getFirstPay())));
        sdanjia.setText("售单价 " + String.format("%s元/㎡", (((int) Math.rint(esfHouseDetails.getAvgSalePrice())) + "")));
        yuegong.setValue(String.format("%s元/月", HouseUtils.formantDot1(esfHouseDetails.getMonthPay())));
    }

    /**
     * The rent price shows "0" for an exact zero and otherwise formantDot1's one-decimal form. The
     * pay-method and shortest-lease rows keep their layout text when absent. Called for rsType 1
     * and 3.
     */
    private void initZfData() {
        if (esfHouseDetails != null) {
            if (esfHouseDetails.getRentPrice().doubleValue() == 0) {
                zfPrice.setText("0");
            } else {
                zfPrice.setText(HouseUtils.formantDot1(esfHouseDetails.getRentPrice()));
            }
        }

        if (esfHouseDetails.getPayMethod() != null && !TextUtils.isEmpty(esfHouseDetails.getPayMethod().getName())) {
            zffangshi.setValue(esfHouseDetails.getPayMethod().getName());
        }
        zdanjia.setText("租单价 " + String.format("%s元/㎡", HouseUtils.formantDot1(esfHouseDetails.getAvgRentPrice())));

        if (esfHouseDetails.getShortLease() != null) {
            zuiDuanqi.setValue(String.format("%s个月", esfHouseDetails.getShortLease() + ""));
        }

    }

    /**
     * Draws the image centred on the text's vertical middle instead of on the baseline. y is the
     * baseline and ascent is negative, so (2y + descent + ascent)/2 is the middle of the glyph
     * box. Example: y 100, ascent -40 and descent 10 give 85, and a drawable 30px high gets
     * translateY 85 − 15 = 70, so it spans 70 to 100, centred on 85.
     */
    public class CenterAlignImageSpan extends ImageSpan {
        public CenterAlignImageSpan(Drawable mDrawable) {
            super(mDrawable);
        }
        public CenterAlignImageSpan(Bitmap mBitmap) {
            super(mBitmap);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable mDrawable = getDrawable();
            Paint.FontMetricsInt mFontMetricsInt = paint.getFontMetricsInt();
            int center = y + y + mFontMetricsInt.descent + mFontMetricsInt.ascent;
            int translateY = center / 2 - mDrawable.getBounds().bottom / 2;
            // save and restore keep the translation from affecting whatever the canvas draws after
            // this span.
            canvas.save();
            canvas.translate(x, translateY);//下移
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Applies the permissions in Operate and the key state. It returns at once when operate is
     * null, leaving the floor and key rows as they were. isAddKey hides both key layouts, keyType
     * 2 shows the single password-key line with its revoke button, and every other key type shows
     * the detailed layout driven by keyStatus.
     */
    private void setOperate() {
        Operate operate = esfHouseDetails.getOperate();
        if (operate == null) {
            return;
        }
        suozailouceng.setValue(esfHouseDetails.getCurrentFloor() + "/" + esfHouseDetails.getTotalFloor());
        //查看费用
        if (operate.isCheckFh()) {
            lookFh.setVisibility(View.VISIBLE);
            shuifei.setVisibility(View.VISIBLE);
        } else {
            lookFh.setVisibility(View.GONE);
            shuifei.setVisibility(View.GONE);
        }
        //添加钥匙
        if (operate.isAddKey()) {
            // isAddKey hides both key layouts, whatever the key type.
            yaoshilayout.setVisibility(View.GONE);
            newyaoshilayout.setVisibility(View.GONE);
        } else if (esfHouseDetails.getKeyType() == 2) {//密码钥匙
            // Password keys show keeper and branch in one line, 密码钥匙：keeper--branch, together with
            // the revoke button.
            newyaoshilayout.setVisibility(View.GONE);
            yaoshilayout.setVisibility(View.VISIBLE);
            StringBuffer keyContentBuffer = new StringBuffer();
            keyContentBuffer.append("密码钥匙：");
            yaoshi_chexiao.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(esfHouseDetails.getCustodialName())) {
                keyContentBuffer.append(esfHouseDetails.getCustodialName() + "--");
            }
            if (!TextUtils.isEmpty(esfHouseDetails.getBranchName())) {
                keyContentBuffer.append(esfHouseDetails.getBranchName());
            }
            String retuString = keyContentBuffer.toString();
            // Html.fromHtml changes the text only if the names contain markup.
            Spanned spanned = Html.fromHtml(retuString);
            yaoshiDizhi.setText(spanned);
        } else {
            // Every other key type uses the detailed layout, filled from houseKey when present.
            newyaoshilayout.setVisibility(View.VISIBLE);
            yaoshilayout.setVisibility(View.GONE);
            if (esfHouseDetails.getHouseKey() != null) {
                if (!TextUtils.isEmpty(esfHouseDetails.getHouseKey().getKeyNumber())) {
                    tvKeyCode.setText(esfHouseDetails.getHouseKey().getKeyNumber());
                }
                if (!TextUtils.isEmpty(esfHouseDetails.getHouseKey().getDeptName())) {
                    tvStorageBranch.setText(esfHouseDetails.getHouseKey().getDeptName());
                }
                // Keeper text has the form worker-dept, and the dash is added only after a worker
                // name. Worker empty and dept A give A; worker W and dept empty give W-. The
                // borrower line below follows the same rule.
                StringBuilder stringBuilder = new StringBuilder();
                //保管人
                if (!TextUtil.isEmptyContent(esfHouseDetails.getHouseKey().getWorkerName())) {
                    stringBuilder.append(esfHouseDetails.getHouseKey().getWorkerName());
                }
                if (!TextUtil.isEmptyContent(stringBuilder.toString())) {
                    stringBuilder.append("-");
                }
                if (!TextUtil.isEmptyContent(esfHouseDetails.getHouseKey().getDeptName())) {
                    stringBuilder.append(esfHouseDetails.getHouseKey().getDeptName());
                }
                tvDepository.setText(stringBuilder.toString());
                stringBuilder = new StringBuilder();
                //借钥匙人
                if (!TextUtil.isEmptyContent(esfHouseDetails.getHouseKey().getBorrowerName())) {
                    stringBuilder.append(esfHouseDetails.getHouseKey().getBorrowerName());
                }
                if (!TextUtil.isEmptyContent(stringBuilder.toString())) {
                    stringBuilder.append("-");
                }
                if (!TextUtil.isEmptyContent(esfHouseDetails.getHouseKey().getBorrowerDeptName())) {
                    stringBuilder.append(esfHouseDetails.getHouseKey().getBorrowerDeptName());
                }
                tvBorrowKeyPerson.setText(stringBuilder.toString());
                // keyStatus 1, 2 and 3 each pick one status label (tvWyj, tvCfz or tvCjz) and the
                // action text on tvAlsokey. The tv_also_key branch in onClick compares that text,
                // so 移交钥匙, 借钥匙 and 还钥匙 here must match it exactly. Any other status hides both key
                // layouts.
                if (esfHouseDetails.getHouseKey().getKeyStatus() == 1) {
                    linearBorrowKeyPerson.setVisibility(View.GONE);
                    tvEditKey.setVisibility(View.VISIBLE);
                    tvAlsokeyNew.setVisibility(View.GONE);
                    if (esfHouseDetails.isCanTransferKey()) {
                        tvWyj.setVisibility(View.VISIBLE);
                        tvCfz.setVisibility(View.GONE);
                        tvCjz.setVisibility(View.GONE);
                        tvAlsokey.setVisibility(View.VISIBLE);
                        tvAlsokey.setText("移交钥匙");
                    } else {
                        tvWyj.setVisibility(View.VISIBLE);
                        tvCfz.setVisibility(View.GONE);
                        tvCjz.setVisibility(View.GONE);
                        tvAlsokey.setVisibility(View.GONE);
                    }
                }
                else if (esfHouseDetails.getHouseKey().getKeyStatus() == 2) {
                    // Status 2 offers borrowing on tvAlsokey and, when transfer is allowed,
                    // hand-over on tvAlsokeyNew.
                    linearBorrowKeyPerson.setVisibility(View.GONE);
                    tvWyj.setVisibility(View.GONE);
                    tvCfz.setVisibility(View.VISIBLE);
                    tvCjz.setVisibility(View.GONE);
                    tvEditKey.setVisibility(View.VISIBLE);
                    tvAlsokey.setVisibility(View.VISIBLE);
                    tvAlsokey.setText("借钥匙");
                    if (esfHouseDetails.isCanTransferKey()) {
                        tvAlsokeyNew.setVisibility(View.VISIBLE);
                        tvAlsokeyNew.setText("移交钥匙");
                    } else {
                        tvAlsokeyNew.setVisibility(View.GONE);
                    }
                }
                //已借
                else if (esfHouseDetails.getHouseKey().getKeyStatus() == 3) {
                    // Status 3 shows the borrower row, and returning is offered only when
                    // isCanReturnKey is true.
                    linearBorrowKeyPerson.setVisibility(View.VISIBLE);
                    tvEditKey.setVisibility(View.VISIBLE);
                    tvAlsokeyNew.setVisibility(View.GONE);
                    if (esfHouseDetails.isCanReturnKey()) {
                        tvWyj.setVisibility(View.GONE);
                        tvCfz.setVisibility(View.GONE);
                        tvCjz.setVisibility(View.VISIBLE);
                        tvAlsokey.setVisibility(View.VISIBLE);
                        tvAlsokey.setText("还钥匙");
                    } else {
                        tvWyj.setVisibility(View.GONE);
                        tvCfz.setVisibility(View.GONE);
                        tvCjz.setVisibility(View.VISIBLE);
                        tvAlsokey.setVisibility(View.GONE);
                    }
                } else {
                    yaoshilayout.setVisibility(View.GONE);
                    newyaoshilayout.setVisibility(View.GONE);
                }
            }
        }

        //编辑
        tvWrite.setVisibility(operate.isEditSk() ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends the 7-character placeholder "[smile]" after a space and covers exactly those 7
     * characters with the hide icon. Example: a 6-character name gives a 14-character string whose
     * last 7 characters render as the icon.
     */
    private SpannableString getLpNameYincan(String lpName) {
        String str = lpName + " " + "[smile]";
        Drawable drawable = getResources().getDrawable(R.mipmap.hide_xxhdpi);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString spannableString = new SpannableString(str);
        ImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(imageSpan, str.length() - 7, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Called when the complete-house click finds no details; it simply starts a details reload.
     */
    private void loadData() {
        loadDetails();
    }

    /**
     * 图集
     */
    private void loadAlbum() {
        // Last step of the album chain. A successful response goes to setHouseImages, which
        // appends the images after any VR, virtual-tour and video entries; errors leave the pager
        // as it was.
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String url = EsfURL.getHost(this) + "/jjrplus/album/queryHslAlbum";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    List<EsfAlbumPic> esfAlbumPics = JSON.parseArray(httpRes.getData(), EsfAlbumPic.class);
                    setHouseImages(esfAlbumPics);
                }
            }

            @Override
            public void _onError(String result) {
            }
        });
    }

    /**
     * 视频
     */
    private void loadVideo() {
        // Appends one VIDEO entry when a video record parses. Message 2 follows any response,
        // successful or not, so loadAlbum runs next; a network error sends nothing and the chain
        // ends here.
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String url = EsfURL.getHost(this) + "/jjrplus/video/queryVideo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    mEsfVedioEntity = JSON.parseObject(httpRes.getData(), EsfVedioEntity.class);
                    if (mEsfVedioEntity != null) {
                        if (esfAlbumPics == null) {
                            esfAlbumPics = new ArrayList<>();
                        }
                        EsfAlbumPic pic = new EsfAlbumPic();
                        pic.setId(mEsfVedioEntity.getId());
                        pic.setFhId(mEsfVedioEntity.getFhId());
                        pic.setVedio(true);
                        pic.setPhotoType(PhotoTypeNew.VIDEO);
                        pic.setPhotoPath(mEsfVedioEntity.getPhotoPath());
                        pic.setSyPhotoPath(mEsfVedioEntity.getSyPhotoPath());
                        pic.setSyPhFull(mEsfVedioEntity.getSyPhFull());
                        pic.setVideoPath(mEsfVedioEntity.getVideoPath());
                        pic.setVideoSyPath(mEsfVedioEntity.getVideoSyPath());
                        esfAlbumPics.add(pic);
                    }
                }
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void _onError(String result) {
            }
        });
    }

    /**
     * First step of the album chain, called from loadDetails while the album is empty. A VR record
     * clears the list, becomes its first entry and sends message 1; no record, or an unsuccessful
     * response, sends 3, which tries the virtual tour instead. A network error stops the chain.
     */
    private void loadVR() {
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/vr/queryVr";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String result) {
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    JSONObject mEsfVRGet = JSON.parseObject(httpRes.getData());
                    if (mEsfVRGet != null) {
                        if (esfAlbumPics == null) {
                            esfAlbumPics = new ArrayList<>();
                        }
                        esfAlbumPics.clear();
                        EsfAlbumPic pic = new EsfAlbumPic();
                        pic.setId(mEsfVRGet.getIntValue("id"));
                        pic.setFhId(mEsfVRGet.getIntValue("fhId"));
                        pic.setVedio(false);
                        pic.setPhotoType(PhotoTypeNew.VR);
                        pic.setPhotoPath(mEsfVRGet.getString("photoPath"));
                        pic.setSyPhFull(mEsfVRGet.getString("syPhFull"));
                        vrUrl = mEsfVRGet.getString("vrUrl");
                        pic.setVrUrl(vrUrl);
                        esfAlbumPics.add(pic);
                        if (TextUtils.isEmpty(vrUrl)) {
                            ll_wx_vr_min.setVisibility(View.GONE);
                        } else {
                            ll_wx_vr_min.setVisibility(View.GONE);
                        }
                        mHandler.sendEmptyMessage(1);
                    }else{
                        mHandler.sendEmptyMessage(3);
                    }
                }else{
                    mHandler.sendEmptyMessage(3);
                }
            }
        });
    }

    /**
     * 虚拟装修
     */
    private void loadXnzx() {
        // Fetches the details itself, through the same JJSAesUtils.getMap call as loadDetails,
        // only to read vfList. It assigns esfHouseDetails but does not render it. The first
        // virtual-tour entry becomes an album item, and message 1 follows any response.
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String url = EsfURL.getHost(this) + "/jjrplus/detail/queryHouseDetailV1";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    esfHouseDetails = JSON.parseObject(httpRes.getData(), HouseDetailEntity.class);
                    if (esfHouseDetails != null) {
                        if (esfHouseDetails.getVfList() != null && esfHouseDetails.getVfList().size() > 0) {
                            if (esfAlbumPics == null) {
                                esfAlbumPics = new ArrayList<>();
                            }
                            EsfAlbumPic pic = new EsfAlbumPic();
                            pic.setVedio(false);
                            pic.setPhotoType(PhotoTypeNew.XNZX);
                            pic.setPhotoPath(esfHouseDetails.getVfList().get(0).getImageSyUrl());
                            pic.setSyPhotoPath(esfHouseDetails.getVfList().get(0).getImageSyUrl());
                            pic.setSyPhFull(esfHouseDetails.getVfList().get(0).getImageSyUrl());
                            pic.setVrUrl(esfHouseDetails.getVfList().get(0).getLink());
                            esfAlbumPics.add(pic);
                        }
                    }
                }
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void _onError(String result) {
            }
        });
    }

    /**
     * Key-custody details, requested on every resume. ysDetailEntity supplies nearBranch, timeOut
     * and the manager fields used by the key QR dialogs, and canEditType for the key editor.
     * Exceptions while rendering are printed and the rows keep their previous state.
     */
    private void loadYsinfo() {
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("force", "true");
        String url = EsfURL.getHost(this) + "/jjrplus/key/selectKeyData";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    if (httpRes.isSuccess()) {
                        ysDetailEntity = JSON.parseObject(httpRes.getData(), YsDetailEntity.class);
                        if (ysDetailEntity != null) {
                            if (!TextUtils.isEmpty(ysDetailEntity.getNeedBranch())) {
                                linearBranchReceived.setVisibility(View.VISIBLE);
                                tvBranchReceived.setText(ysDetailEntity.getNeedBranch());
                            } else {
                                linearBranchReceived.setVisibility(View.GONE);
                            }
                            // The head-branch row joins manager and branch. Example: manager M and
                            // branch B give M-B, only B gives B, and only M gives M-.
                            StringBuilder branch = new StringBuilder();
                            if (!TextUtils.isEmpty(ysDetailEntity.getNeedManagerName())) {
                                branch.append(ysDetailEntity.getNeedManagerName());
                            }
                            if (!TextUtil.isEmptyContent(branch.toString())) {
                                branch.append("-");
                            }
                            if (!TextUtils.isEmpty(ysDetailEntity.getNeedBranch())) {
                                branch.append(ysDetailEntity.getNeedBranch());
                            }
                            if (!TextUtils.isEmpty(branch.toString())) {
                                linearHeadBranchReceived.setVisibility(View.VISIBLE);
                                tvHeadBranchReceived.setText(branch.toString());
                            } else {
                                linearHeadBranchReceived.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(ysDetailEntity.getTips())) {
                                tvTips.setVisibility(View.VISIBLE);
                                tvTips.setText(ysDetailEntity.getTips());
                            } else {
                                tvTips.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String result) {
            }
        });
    }

    /**
     * 房源详情
     */
    private void loadDetails() {
        // Main details request, run on every resume, on the change broadcasts and after key or
        // shelving operations succeed. The parameters pass through JJSAesUtils.getMap, while the
        // callback keeps the plain map. A parsed entity is rendered by initData and then starts
        // the guidance-price, viewing, POI and related-listing requests.
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String url = EsfURL.getHost(this) + "/jjrplus/detail/queryHouseDetailV1";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    esfHouseDetails = JSON.parseObject(httpRes.getData(), HouseDetailEntity.class);
                    if (esfHouseDetails != null) {
                        initData();
                        // The adapter may not exist yet, because the album chain starts only after
                        // this response.
                        if (houseImagePagerAdapter != null) {
                            houseImagePagerAdapter.setDetail(esfHouseDetails);
                        }
                        selectZhidaojiaAndCjJia();
                        loadDaikan();
                        initPoiSearch();
                        getXiangsiFangyuan();
                    }
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
                // The album chain starts only while the album is empty. On reloads, including the
                // image-change broadcast, an album that already has entries is not fetched again.
                if (esfAlbumPics == null || esfAlbumPics.size() == 0) {
                    loadVR();
                }
            }

            @Override
            public void _onError(String result) {
                ToastUtil.showSingletonToast(result);
                if (esfAlbumPics == null || esfAlbumPics.size() == 0) {
                    loadVR();
                }
            }
        });
    }

    /**
     * Marks the incoming list as plain images and appends it to the shared album. It then builds
     * one tab per VR, virtual-tour or video entry plus a single tab for all images. Example: one
     * VR, one video and eight images give three tabs and typeCount 3. A new adapter is created on
     * every call.
     */
    protected void setHouseImages(List<EsfAlbumPic> imgUrls) {
        if (esfAlbumPics == null) {
            esfAlbumPics = new ArrayList<>();
        }
        for (EsfAlbumPic pic : imgUrls) {
            pic.setPhotoType(PhotoTypeNew.IMAGE);
        }
        esfAlbumPics.addAll(imgUrls);
        ArrayList<PhotoTypeLayout.TypeItem> typeItems = new ArrayList<>();
        int typeCount = 0;
        boolean hasImage = false;
        for (EsfAlbumPic pic : esfAlbumPics) {
            if (pic.getPhotoType() == PhotoTypeNew.VR) {
                ++typeCount;
                typeItems.add(new PhotoTypeLayout.TypeItem(PhotoTypeNew.VR));
            } else if (pic.getPhotoType() == PhotoTypeNew.XNZX) {
                ++typeCount;
                typeItems.add(new PhotoTypeLayout.TypeItem(PhotoTypeNew.XNZX));
            } else if (pic.getPhotoType() == PhotoTypeNew.VIDEO) {
                ++typeCount;
                typeItems.add(new PhotoTypeLayout.TypeItem(PhotoTypeNew.VIDEO));
            } else if (pic.getPhotoType() == PhotoTypeNew.IMAGE && !hasImage) {
                ++typeCount;
                hasImage = true;
                typeItems.add(new PhotoTypeLayout.TypeItem(PhotoTypeNew.IMAGE));
            }
        }

        if (typeItems.size() > 1) {
            pt_esf_indicator.setVisibility(View.VISIBLE);
            pt_esf_indicator.addTypeItem(typeItems);
            pt_esf_indicator.changeState(0);
        }

        // imgCount counts only this batch of images, which is the number LogicShare checks.
        imgCount = imgUrls.size();


        // The new adapter takes the whole shared list, VR, video and virtual-tour entries
        // included.
        houseImagePagerAdapter = new HouseImagePagerAdapter(this, esfAlbumPics, fhId, false);
        houseImagePagerAdapter.setOnVideoItemListener(new HouseImagePagerAdapter.OnVideoItemListener() {
            @Override
            public void onVideoItem(boolean isHaveVideo, boolean isHaveVr, boolean isHaveXnzx) {
                if (hasInitIcon) {
                    return;
                }
                iv_video_logo.setVisibility(isHaveVideo ? View.VISIBLE : View.GONE);
                iv_vr_logo.setVisibility(isHaveVr ? View.VISIBLE : View.GONE);
                iv_xnzx_logo.setVisibility(isHaveXnzx ? View.VISIBLE : View.GONE);
                hasInitIcon = true;
            }
        });

        // Converts a pager position into an image index for the photo screen, assuming the
        // non-image entries come first and each type has one entry. With typeCount 3, position 4
        // becomes photo 2; with typeCount 2, position 3 becomes 2; with typeCount 1 the position
        // is unchanged.
        final int finalTypeCount = typeCount;
        houseImagePagerAdapter.setOnImageItemListener(new HouseImagePagerAdapter.OnImageItemListener() {
            @Override
            public void onImageItem(int position) {
                // VR and virtual-tour entries open their link in a web-view screen found by class
                // name. Any other entry opens LookHouseByVideoPhotoActivity with the whole album,
                // the tapped position and the converted image index.
                final EsfAlbumPic esfAlbumPic = esfAlbumPics.get(position);
                if (esfAlbumPic != null) {
                    if (esfAlbumPics.get(position).getPhotoType() == PhotoTypeNew.VR) {
                        String vrUrl = esfAlbumPic.getVrUrl();
                        Intent webIntent = new Intent();
                        Class<?> outsideClass;
                        try {
                            outsideClass = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                            webIntent.setClass(EsfDetailsActivity.this, outsideClass);
                            webIntent.putExtra("advers", vrUrl);
                            webIntent.putExtra("title", "VR看房");
                            startActivity(webIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (esfAlbumPics.get(position).getPhotoType() == PhotoTypeNew.XNZX) {
                        String vrUrl = esfAlbumPic.getVrUrl();
                        Intent webIntent = new Intent();
                        Class<?> outsideClass;
                        try {
                            outsideClass = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                            webIntent.setClass(EsfDetailsActivity.this, outsideClass);
                            webIntent.putExtra("advers", vrUrl);
                            webIntent.putExtra("title", "虚拟装修");
                            startActivity(webIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Intent intent = new Intent(EsfDetailsActivity.this, LookHouseByVideoPhotoActivity.class);
                        intent.putExtra("rsType", esfHouseDetails.getRsType());
                        intent.putExtra("type", 100);
                        intent.putExtra("investigationFhID", fhId);
                        intent.putExtra("list", (Serializable) esfAlbumPics);
                        intent.putExtra("currentPosition", position);
                        // 如果是图片 去掉视频和VR
                        if (finalTypeCount == 2 && position > 0) {
                            position -= 1;
                        } else if (finalTypeCount == 3 && position > 1) {
                            position -= 2;
                        }
                        intent.putExtra("photoPosition", position);
                        intent.putExtra("collect", esfHouseDetails.getIsFavorite() == 1 ? true : false);
                        /*若houseid不为空*/
                        String houseid = esfHouseDetails.getHouseId();
                        if (!TextUtils.isEmpty(houseid)) {
                            intent.putExtra("HOUSEID", houseid);
                        }
                        startActivity(intent);
                    }
                }
            }
        });
        viewPager.setAdapter(houseImagePagerAdapter);

        // The counter starts at 1/N, and the page listener then writes (position+1)/N.
        if (esfAlbumPics != null && esfAlbumPics.size() != 0) {
            tvImageCount.setText("1/" + esfAlbumPics.size());
        }
        // Details loaded before the album arrived are copied into the new adapter here; later
        // loads reach it through loadDetails.
        if (esfHouseDetails != null) {
            houseImagePagerAdapter.setDetail(esfHouseDetails);
        }

        // Keeps the badge icons and the type tabs in step with the current page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (esfAlbumPics != null && esfAlbumPics.size() != 0) {
                    tvImageCount.setText((position + 1) + "/" + esfAlbumPics.size());
                }
                if (esfAlbumPics.get(position) != null) {
                    if (esfAlbumPics.get(position).getPhotoType() == PhotoTypeNew.VIDEO) {
                        iv_video_logo.setVisibility(View.VISIBLE);
                        iv_vr_logo.setVisibility(View.GONE);
                        iv_xnzx_logo.setVisibility(View.GONE);
                    } else if (esfAlbumPics.get(position).getPhotoType() == PhotoTypeNew.VR) {
                        iv_video_logo.setVisibility(View.GONE);
                        iv_vr_logo.setVisibility(View.VISIBLE);
                        iv_xnzx_logo.setVisibility(View.GONE);
                    } else if (esfAlbumPics.get(position).getPhotoType() == PhotoTypeNew.XNZX) {
                        iv_video_logo.setVisibility(View.GONE);
                        iv_vr_logo.setVisibility(View.GONE);
                        iv_xnzx_logo.setVisibility(View.VISIBLE);
                    } else {
                        iv_video_logo.setVisibility(View.GONE);
                        iv_vr_logo.setVisibility(View.GONE);
                        iv_xnzx_logo.setVisibility(View.GONE);
                    }
                } else {
                    iv_video_logo.setVisibility(View.GONE);
                    iv_vr_logo.setVisibility(View.GONE);
                    iv_xnzx_logo.setVisibility(View.GONE);
                }
                // The tabs follow the page only when they are visible, that is, when the album
                // holds more than one type.
                if (pt_esf_indicator.getVisibility() == View.VISIBLE) {
                    EsfAlbumPic pic = esfAlbumPics.get(position);
                    pt_esf_indicator.changeState(pic.getPhotoType());
                }
            }
        });
    }

    /**
     * Sizes the header to a 4:3 box, so a 1080px-wide screen gives 810px. On API 19 and later the
     * status bar is made translucent, the top buttons are padded down by its height and the header
     * grows by the same amount. The title-bar fade then starts that many pixels earlier.
     */
    private void initTopView() {
        int ivMargin = DensityUtil.getScreenW(EsfDetailsActivity.this) * 3 / 4;
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ivMargin));
        mViewPagerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ivMargin));
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ivMargin));

        if (Build.VERSION.SDK_INT >= 19) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager = new SystemBarTintManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarAlpha(0f);
            int statusHeight = DensityUtil.getStatusBarHeight(this);
            //使他们下移 状态栏的高度
            mBackLayout.setPadding(0, statusHeight, 0, 0);
            mShareLayout.setPadding(0, statusHeight, 0, 0);
            storeLayout.setPadding(0, statusHeight, 0, 0);
            neiLayout.setPadding(0, statusHeight, 0, 0);
            waiLayout.setPadding(0, statusHeight, 0, 0);
            quanLayout.setPadding(0, statusHeight, 0, 0);
            share_layout_again.setPadding(0,statusHeight,0,0);

            ViewGroup.LayoutParams params = mViewPagerLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height += statusHeight;
            mViewPagerLayout.setLayoutParams(params);
            // Header height less the status bar, because the title bar itself sits below the
            // status bar after the padding.
            startHeight = ivMargin - statusHeight;
            //设置上部的顶部
            mLayoutTop.setPadding(0, statusHeight, 0, 0);
        } else {
            startHeight = ivMargin;
        }

        endHeight = startHeight + DensityUtil.dip2px(this, 40.0F);

        // All title-bar icons start fully transparent, and onScrollChanged raises their alpha.
        mTitleBack.setAlpha(0);
        shareImage.setAlpha(0);
        collectionAlone.setAlpha(0);
        inWeb.setAlpha(0);
        outWeb.setAlpha(0);
        interactCircle.setAlpha(0);
        scrollView.setOnScrollChangedListener(this);
        drawable_2 = EsfDetailsActivity.this.getResources().getDrawable(R.drawable.esf_detaol_title_drawable);
        drawable_2.setAlpha(0);
        mLayoutTop.setBackgroundDrawable(drawable_2);

    }

    /**
     * Between startHeight and endHeight the alpha grows linearly: s = 255·(t −
     * startHeight)/(endHeight − startHeight), using integer division. With 738 and 858, t = 798
     * gives 127 and a status-bar alpha of 127/255, about 0.5. Past endHeight everything is opaque;
     * above startHeight the bar is hidden and transparent.
     */
    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        if (t >= startHeight) {
            mLayoutTop.setVisibility(View.VISIBLE);
            if (t > endHeight) {
                int s = 255;
                mTitleBack.setAlpha(s);
                shareImage.setAlpha(s);
                collectionAlone.setAlpha(s);
                inWeb.setAlpha(s);
                outWeb.setAlpha(s);
                interactCircle.setAlpha(s);
                drawable_2.setAlpha(s);
                if (Build.VERSION.SDK_INT >= 19) {
                    tintManager.setStatusBarAlpha(1.0F);
                }
            } else {
                int s = (255 * (t - startHeight)) / (endHeight - startHeight) + 0;
                drawable_2.setAlpha(s);
                mTitleBack.setAlpha(s);
                shareImage.setAlpha(s);
                collectionAlone.setAlpha(s);
                inWeb.setAlpha(s);
                outWeb.setAlpha(s);
                interactCircle.setAlpha(s);
                if (Build.VERSION.SDK_INT >= 19) {
                    tintManager.setStatusBarAlpha(Float.valueOf(s) / 255);
                }
            }
        } else if (t < startHeight) {
            mLayoutTop.setVisibility(View.GONE);
            drawable_2.setAlpha(0);
            mTitleBack.setAlpha(0);
            shareImage.setAlpha(0);
            collectionAlone.setAlpha(0);
            inWeb.setAlpha(0);
            outWeb.setAlpha(0);
            interactCircle.setAlpha(0);
            if (Build.VERSION.SDK_INT >= 19) {
                tintManager.setStatusBarAlpha(0);
            }
        }

    }


    /**
     * goUp and the back buttons work at once. Every other view needs esfHouseDetails and otherwise
     * only shows a toast. Branches are keyed by view id, so a new clickable view needs both a
     * listener in initView and a branch here.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.goUp) {
            // ScrollView滚动到顶部
            scrollView.fullScroll(View.FOCUS_UP);
        } else if (id == R.id.back_layout || id == R.id.title_back) {
            //返回键
            finish();
        } else {
            if (esfHouseDetails == null) {
                ToastUtil.showToast(this, "房源信息获取失败，请稍后");
                return;
            }
            // caozuo runs quicklyHtSelectPower, which continues with checkSlipPower and then
            // toCaoZuo.
            if (id == R.id.caozuo) {
                if (esfHouseDetails != null) {
                        quicklyHtSelectPower();
                } else {
                    ToastUtil.showToast(this, "房源信息获取失败，请稍后");
                }
            } else if (id == R.id.panfang) {
                // shareType must be set before createData. Sale-and-rent listings use the sale
                // card ("2").
                JSONObject panfangDs = new JSONObject();
                panfangDs.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                panfangDs.put("fhId", esfHouseDetails.getFhId());
                panfangDs.put("des", "查看盘点列表信息");
                DSAgent.onEvent("A30209536", JSON.toJSONString(panfangDs));
                if (esfHouseDetails.getRsType() == 1) {
                    shareType = "1";
                } else if (esfHouseDetails.getRsType() == 2) {
                    shareType = "2";
                } else {
                    shareType = "2";
                }
                createData();
                EsfPanFangFragment.newInstance(esfHouseDetails, mShareCustom).show(getSupportFragmentManager(), EsfDetailsActivity.class.getSimpleName());
            } else if (id == R.id.linear_tuiguang) {
                // 投放
                ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("url",
                                HostManage.getRalravikApi(this) + "/fang-api/house-promote/esf/index?houseId=" + esfHouseDetails.getHouseId() + "&houseType=" + esfHouseDetails.getRsType())
                        .navigation();
            } else if (id == R.id.genjin) {
                JSONObject genjinDs = new JSONObject();
                genjinDs.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                genjinDs.put("fhId", esfHouseDetails.getFhId());
                genjinDs.put("des", "房源详情页写跟进入口");
                DSAgent.onEvent("A39439616", JSON.toJSONString(genjinDs));
                Intent intent = new Intent(this, GenJinListActivity.class);
                intent.putExtra("fhId", fhId);
                intent.putExtra("esfHouseDetails", esfHouseDetails);
                startActivity(intent);
            } else if (id == R.id.chakanyezhu) {
                chaKanYeZhu();
            } else if (id == R.id.share_layout || id == R.id.share_image) {
                //分享
                if (esfHouseDetails == null) {
                    ToastUtil.showToast(this, "房源信息获取失败");
                    return;
                } else {
                    // Sale listings (rsType 2 or 3) log event A19942400 before the popup opens.
                    // The popup items come from ShortcutUtils.getHoseShareNew(isSale): item 1
                    // shares the listing, and item 2 opens the centralized-sales mini app.
                    int rsType = esfHouseDetails.getRsType();
                    boolean isSale = false;
                    if (rsType == 1) {
                        isSale = false;
                    } else if (rsType == 2 || rsType == 3) {
                        isSale = true;
                    } else {
                        isSale = false;
                    }
                    if (isSale) {
                        Map<String, String> mapC = new HashMap<>();
                        mapC.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                        mapC.put("time", sdf.format(new Date(System.currentTimeMillis())));
                        if (esfHouseDetails != null) {
                            mapC.put("fhId", esfHouseDetails.getFhId());
                            mapC.put("houseType", esfHouseDetails.getRsType() + "");
                        }
                        DSAgent.onEvent("A19942400", mapC);
                    }
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getHoseShareNew(isSale), new ShortcutListener() {
                        @Override
                        public void onShortcutCkick(int position, CommPopWindowBean s) {
                            // With a cid the tracking event carries it; without one the ZSFX005
                            // event is logged. Then rsType 3 asks which side to share, 2 shares
                            // the sale side and 1 the rent side.
                            if (position == 1) {
                                if (!TextUtil.isEmptyContent(cid)) {
                                    Map<String, String> mapC = new HashMap<>();
                                    mapC.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                    mapC.put("cid", cid);
                                    if (esfHouseDetails != null) {
                                        mapC.put("fhID", esfHouseDetails.getFhId());
                                        if ("1".equals(houseType)) {
                                            mapC.put("houseType", "二手房");
                                        } else {
                                            mapC.put("houseType", "租房");
                                        }
                                    }
                                    DSAgent.onEvent("A04581376", mapC);
                                } else {
                                    HouseUtils.houseDSAgent("ZSFX005", "专属分享页按钮",
                                            UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                                }
                                if (esfHouseDetails == null) {
                                    ToastUtil.showToast(EsfDetailsActivity.this, "房源信息获取失败");
                                    return;
                                } else {
                                    int rsType = esfHouseDetails.getRsType();
                                    if (rsType == 3) {
                                        showSelectView(false);
                                    } else if (rsType == 2) {//售
                                        HouseUtils.houseDSAgent("ZSFX006", "分享售信息按钮",
                                                UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                                        shareType = "2";
                                        showShare(2);
                                    } else if (rsType == 1) {//租
                                        HouseUtils.houseDSAgent("ZSFX007", "分享租信息按钮",
                                                UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                                        shareType = "1";
                                        showShare(1);
                                    }
                                }
                            } else if (position == 2) {
                                if (esfHouseDetails == null) {
                                    ToastUtil.showToast(EsfDetailsActivity.this, "房源信息获取失败");
                                    return;
                                }
                                Map<String, String> mapC = new HashMap<>();
                                mapC.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                mapC.put("time", sdf.format(new Date(System.currentTimeMillis())));
                                if (esfHouseDetails != null) {
                                    mapC.put("fhId", esfHouseDetails.getFhId());
                                    mapC.put("houseType", esfHouseDetails.getRsType() + "");
                                }
                                DSAgent.onEvent("A14287360", mapC);

                                try {
                                    // The mini-app screen is found by class name and opened as a
                                    // separate task with the plate page for this fhId.
                                    Class<?> clazz = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    intent.putExtra("minAppKey", MinAppConfig.getMinAppIdJZXS(EsfDetailsActivity.this));
                                    intent.putExtra("minAppIcon", "");
                                    intent.putExtra("minAppPage", "/plate.html?fhId=" + esfHouseDetails.getFhId());
                                    intent.putExtra("minAppName", "集中销售");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            } else if (id == R.id.store_layout || id == R.id.collection_alone) {
                //收藏
                if (esfHouseDetails.getIsFavorite() == 0) {
                    // isFavorite 0 adds the favorite and any other value removes it. The icons
                    // change only after the server answers.
                    addFavorite();
                } else {
                    removeFavorite();
                }
            } else if (id == R.id.wai_layout || id == R.id.out_web) {
                //外网
                if (esfHouseDetails == null) {
                    ToastUtil.showToast(this, "房源信息获取失败");
                    return;
                }
                // Extranet status dialog. Depending on rsType and the sale and rent extranet
                // flags, it shows view links for the sides that are up and shelving buttons.
                // upOrDownHouse gets true to put a side up or false to take it down, and rsType 1
                // for rent or 2 for sale. Example: a sale-only listing that is up shows the sale
                // view link and the take-down button, which calls upOrDownHouse(false, 2).
                mDialog = new Dialog(this, R.style.esf_SaleRentStyle);
                mDialog.setContentView(R.layout.house_status_dialog);
                Window window1 = mDialog.getWindow();
                window1.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp1 = window1.getAttributes();
                lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp1.height = WindowManager.LayoutParams.MATCH_PARENT;
                window1.setAttributes(lp1);
                mDialog.setCanceledOnTouchOutside(true);
                // 取消按钮
                mDialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        mDialog.cancel();
                    }
                });
                mDialog.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//空白区域
                        DSAgent.onClickView(view);
                        mDialog.cancel();
                    }
                });
                TextView tv_shelves_sale1 = (TextView) mDialog.findViewById(R.id.tv_shelves_sale);
                TextView tv_shelves_rent1 = (TextView) mDialog.findViewById(R.id.tv_shelves_rent);
                TextView tv_network_sale1 = (TextView) mDialog.findViewById(R.id.tv_network_sale);
                TextView tv_network_rent1 = (TextView) mDialog.findViewById(R.id.tv_network_rent);
                TextView tv_shelves_sale11 = (TextView) mDialog.findViewById(R.id.tv_shelves_sales);
                TextView tv_shelves_rent11 = (TextView) mDialog.findViewById(R.id.tv_shelves_rents);
                if (esfHouseDetails.getRsType() == 1) {//租(true-已上架，false-未上架)
                    if (esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.GONE);
                        tv_shelves_rent1.setVisibility(View.GONE);
                        tv_network_sale1.setVisibility(View.GONE);
                        tv_network_rent1.setVisibility(View.VISIBLE);
                        tv_shelves_sale11.setVisibility(View.GONE);
                        tv_shelves_rent11.setVisibility(View.VISIBLE);
                        tv_network_rent1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                try {
                                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    // For a rent-only listing the rent page address ends with
                                    // fhId.
                                    intent.putExtra("advers", esfHouseDetails.getRsType() != 1 ? EsfURL.getWapZf(EsfDetailsActivity.this) + esfHouseDetails.getHouseId() : EsfURL.getWapZf(EsfDetailsActivity.this) + fhId);
                                    intent.putExtra("title", "房源详情");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_shelves_rent11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(false, 1);
                            }
                        });
                    } else if (!esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.GONE);
                        tv_shelves_rent1.setVisibility(View.VISIBLE);
                        tv_network_sale1.setVisibility(View.GONE);
                        tv_network_rent1.setVisibility(View.GONE);
                        tv_shelves_sale11.setVisibility(View.GONE);
                        tv_shelves_rent11.setVisibility(View.GONE);
                        tv_shelves_rent1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 1);
                            }
                        });
                    }
                } else if (esfHouseDetails.getRsType() == 2) {//售(true-已上架，false-未上架)
                    if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.GONE);
                        tv_shelves_rent1.setVisibility(View.GONE);
                        tv_network_sale1.setVisibility(View.VISIBLE);
                        tv_network_rent1.setVisibility(View.GONE);
                        tv_shelves_sale11.setVisibility(View.VISIBLE);
                        tv_shelves_rent11.setVisibility(View.GONE);
                        tv_network_sale1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                try {
                                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    intent.putExtra("advers", esfHouseDetails.getRsType() != 1 ? EsfURL.getWapEsf(EsfDetailsActivity.this) + esfHouseDetails.getHouseId() : EsfURL.getWapZf(EsfDetailsActivity.this) + fhId);
                                    intent.putExtra("title", "房源详情");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_shelves_sale11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(false, 2);
                            }
                        });
                    } else if (!esfHouseDetails.getHouseLibraryInfo().issExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.VISIBLE);
                        tv_shelves_rent1.setVisibility(View.GONE);
                        tv_network_sale1.setVisibility(View.GONE);
                        tv_network_rent1.setVisibility(View.GONE);
                        tv_shelves_sale11.setVisibility(View.GONE);
                        tv_shelves_rent11.setVisibility(View.GONE);
                        tv_shelves_sale1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 2);
                            }
                        });
                    }
                } else if (esfHouseDetails.getRsType() == 3) {//售租(true-已上架，false-未上架)
                    if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus() && esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.GONE);
                        tv_shelves_rent1.setVisibility(View.GONE);
                        tv_network_sale1.setVisibility(View.VISIBLE);
                        tv_network_rent1.setVisibility(View.VISIBLE);
                        tv_shelves_sale11.setVisibility(View.VISIBLE);
                        tv_shelves_rent11.setVisibility(View.VISIBLE);
                        tv_network_sale1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                try {
                                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    intent.putExtra("advers", EsfURL.getWapEsf(EsfDetailsActivity.this) + esfHouseDetails.getHouseId());
                                    intent.putExtra("title", "房源详情");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_network_rent1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                try {
                                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    intent.putExtra("advers", EsfURL.getWapZf(EsfDetailsActivity.this) + esfHouseDetails.getHouseId());
                                    intent.putExtra("title", "房源详情");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_shelves_sale11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(false, 2);
                            }
                        });
                        tv_shelves_rent11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(false, 1);
                            }
                        });
                    } else if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus() && !esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.GONE);
                        tv_shelves_rent1.setVisibility(View.VISIBLE);
                        tv_network_sale1.setVisibility(View.VISIBLE);
                        tv_network_rent1.setVisibility(View.GONE);
                        tv_shelves_sale11.setVisibility(View.VISIBLE);
                        tv_shelves_rent11.setVisibility(View.GONE);
                        tv_shelves_rent1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 1);
                            }
                        });
                        tv_network_sale1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                try {
                                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    intent.putExtra("advers", esfHouseDetails.getRsType() == 1 ? EsfURL.getWapZf(EsfDetailsActivity.this) + fhId : EsfURL.getWapEsf(EsfDetailsActivity.this) + esfHouseDetails.getHouseId());
                                    intent.putExtra("title", "房源详情");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_shelves_sale11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(false, 2);
                            }
                        });
                    } else if (!esfHouseDetails.getHouseLibraryInfo().issExtranetStatus() && esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.VISIBLE);
                        tv_shelves_rent1.setVisibility(View.GONE);
                        tv_network_sale1.setVisibility(View.GONE);
                        tv_network_rent1.setVisibility(View.VISIBLE);
                        tv_shelves_sale11.setVisibility(View.GONE);
                        tv_shelves_rent11.setVisibility(View.VISIBLE);
                        tv_shelves_sale1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 2);
                            }
                        });
                        tv_network_rent1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                try {
                                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    intent.putExtra("advers", esfHouseDetails.getRsType() == 1 ? EsfURL.getWapZf(EsfDetailsActivity.this) + fhId : EsfURL.getWapZf(EsfDetailsActivity.this) + esfHouseDetails.getHouseId());
                                    intent.putExtra("title", "房源详情");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_shelves_rent11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(false, 1);
                            }
                        });
                    }
                }
                // Shown even when none of the branches above matched, with the layout's default
                // visibility.
                mDialog.show();
            } else if (id == R.id.nei_layout || id == R.id.in_web) {
                //内网
                if (esfHouseDetails == null) {
                    ToastUtil.showToast(this, "房源信息获取失败");
                    return;
                }
                // Intranet dialog. It offers putting up each side the listing has, but only when
                // neither side is on the extranet; otherwise it opens with the layout defaults.
                mDialog = new Dialog(this, R.style.esf_SaleRentStyle);
                mDialog.setContentView(R.layout.house_status_dialog);
                Window window2 = mDialog.getWindow();
                window2.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp2 = window2.getAttributes();
                lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp2.height = WindowManager.LayoutParams.MATCH_PARENT;
                window2.setAttributes(lp2);
                mDialog.setCanceledOnTouchOutside(true);
                // 取消按钮
                mDialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        mDialog.cancel();
                    }
                });

                mDialog.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//空白区域
                        DSAgent.onClickView(view);
                        mDialog.cancel();
                    }
                });
                TextView tv_shelves_sale2 = (TextView) mDialog.findViewById(R.id.tv_shelves_sale);
                TextView tv_shelves_rent2 = (TextView) mDialog.findViewById(R.id.tv_shelves_rent);
                TextView tv_network_shelves_sale2 = (TextView) mDialog.findViewById(R.id.tv_network_sale);
                TextView tv_network_shelves_rent2 = (TextView) mDialog.findViewById(R.id.tv_network_rent);
                TextView tv_shelves_sale22 = (TextView) mDialog.findViewById(R.id.tv_shelves_sales);
                TextView tv_shelves_rent22 = (TextView) mDialog.findViewById(R.id.tv_shelves_rents);
                if (!esfHouseDetails.getHouseLibraryInfo().issExtranetStatus() && !esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                    if (esfHouseDetails.getRsType() == 1) {//租(true-已上架，false-未上架)
                        tv_shelves_sale2.setVisibility(View.GONE);
                        tv_shelves_rent2.setVisibility(View.VISIBLE);
                        tv_network_shelves_sale2.setVisibility(View.GONE);
                        tv_network_shelves_rent2.setVisibility(View.GONE);
                        tv_shelves_sale22.setVisibility(View.GONE);
                        tv_shelves_rent22.setVisibility(View.GONE);
                        tv_shelves_rent2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 1);
                            }
                        });
                    } else if (esfHouseDetails.getRsType() == 2) {//售(true-已上架，false-未上架)
                        tv_shelves_sale2.setVisibility(View.VISIBLE);
                        tv_shelves_rent2.setVisibility(View.GONE);
                        tv_network_shelves_sale2.setVisibility(View.GONE);
                        tv_network_shelves_rent2.setVisibility(View.GONE);
                        tv_shelves_sale22.setVisibility(View.GONE);
                        tv_shelves_rent22.setVisibility(View.GONE);
                        tv_shelves_sale2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 2);
                            }
                        });
                    } else if (esfHouseDetails.getRsType() == 3) {//售租(true-已上架，false-未上架)
                        tv_shelves_sale2.setVisibility(View.VISIBLE);
                        tv_shelves_rent2.setVisibility(View.VISIBLE);
                        tv_network_shelves_sale2.setVisibility(View.GONE);
                        tv_network_shelves_rent2.setVisibility(View.GONE);
                        tv_shelves_sale22.setVisibility(View.GONE);
                        tv_shelves_rent22.setVisibility(View.GONE);
                        tv_shelves_sale2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 2);
                            }
                        });
                        tv_shelves_rent2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 1);
                            }
                        });
                    }
                }
                mDialog.show();
            } else if (id == R.id.quan_layout || id == R.id.interact_circle) {
                //圈子
                JSONObject quanziDs = new JSONObject();
                // Logs the circle tap, then availabilit asks the server which circle posts are
                // allowed.
                quanziDs.put("fhId", esfHouseDetails.getFhId());
                quanziDs.put("houseType", esfHouseDetails.getHouseType());
                quanziDs.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                quanziDs.put("des", "点击【圈】的量");
                DSAgent.onEvent("A41846784", JSON.toJSONString(quanziDs));
                availabilit();
            } else if (id == R.id.lookFh) {
                // 埋点 统计看房号按钮
                JSONObject kfhDs = new JSONObject();
                // Logs the tap, then lookFh switches between the masked name and the full unit
                // address.
                kfhDs.put("fhId", esfHouseDetails.getFhId());
                kfhDs.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                kfhDs.put("des", "【看房号】按钮");
                DSAgent.onEvent("A51293440", JSON.toJSONString(kfhDs));

                if (selectLookFh) {
                    selectLookFh = false;
                    lpName.setText(getLpNameYincan(esfHouseDetails.getLpName()));
                    lookFh.setText("看房号");
                    Drawable drawableLeft2 = getResources().getDrawable(R.mipmap.xianshi);
                    drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
                    lookFh.setCompoundDrawables(null, drawableLeft2, null, null);
                } else {
                    selectLookFh = true;
                    // Full form: estate, building, floor followed by 楼, and unit, separated by
                    // spaces.
                    lpName.setText(esfHouseDetails.getLpName() + " " + esfHouseDetails.getDgName() + " " + esfHouseDetails.getCurrentFloor() + "楼 " +esfHouseDetails.getFhName());
                    lookFh.setText("隐藏房号");
                    Drawable drawableLeft2 = getResources().getDrawable(R.mipmap.yincan);
                    drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
                    lookFh.setCompoundDrawables(null, drawableLeft2, null, null);
                }
                // The choice is also stored on the entity, so objects handed on from it carry it.
                esfHouseDetails.setSelectLookFh(selectLookFh);
            } else if (id == R.id.wanShangHosue) {
                if (esfHouseDetails != null) {
                    try {
                        Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.CompleteHouseActivity");
                        Intent intent = new Intent(this, clazz);
                        intent.putExtra("data", esfHouseDetails);
                        intent.putExtra("rsType", esfHouseDetails.getRsType());
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast("房源信息获取失败，正为您重新获取");
                    loadData();
                }

            } else if (id == R.id.maohouseInfo) {
                // Passes the whole entity to the info route.
                ARouter.getInstance().build("/esf/detail/info").withSerializable("esfHouseDetails", esfHouseDetails).navigation();
            } else if (id == R.id.miaoshuMore) {
                ARouter.getInstance().build("/esf/detail/miaoshu").withString("fhId", fhId).withInt("rsType", esfHouseDetails.getRsType()).navigation();
            } else if (id == R.id.xiaoquHouseMore) {
                // type 1 lists houses in the same estate.
                ARouter.getInstance().build("/esf/detail/lphouse").withInt("rsType", esfHouseDetails.getRsType()).withInt("type", 1).withString("lpId", esfHouseDetails.getLpId()).
                        withString("cityCode", esfHouseDetails.getCityCode()).withString("lpName", esfHouseDetails.getLpName()).navigation();
            } else if (id == R.id.xiangsiHouse) {
                // type 2 lists houses in the same district and area, filtered by this listing's
                // rsType.
                ARouter.getInstance().build("/esf/detail/lphouse").withString("placeName", esfHouseDetails.getLpInfo().getPlaceName()).withInt("rsType", esfHouseDetails.getRsType()).
                        withString("areaName", esfHouseDetails.getLpInfo().getAreaName()).
                        withString("areaCode", esfHouseDetails.getLpInfo().getAreaCode()).withString("placeCode", esfHouseDetails.getLpInfo().getPlaceCode()).
                        withInt("type", 2).
                        withString("lpId", esfHouseDetails.getLpId()).
                        withString("cityCode", esfHouseDetails.getCityCode()).
                        withString("lpName", esfHouseDetails.getLpName()).
                        navigation();
            } else if (id == R.id.shoujiaJilu) {
                // The price-history route takes rsType 2 for sale; the zujiaJilu branch below
                // passes 1 for rent.
                ARouter.getInstance().build("/esf/detail/tiaojia").withString("fhId", fhId).withInt("rsType", 2).navigation();
            } else if (id == R.id.zujiaJilu) {
                ARouter.getInstance().build("/esf/detail/tiaojia").withString("fhId", fhId).withInt("rsType", 1).navigation();
            } else if (id == R.id.dailanLayoutMore) {
                // daiKanAll may still be null if the viewing request has not succeeded.
                ARouter.getInstance().build("/esf/detail/daikan").withSerializable("daiKanAll", daiKanAll).navigation();
            } else if (id == R.id.shuifei) {
                getTaxByLpInfo();
            } else if (id == R.id.ditu || id == R.id.weizhijiaotongBtn) {
                // The map route receives the same picture URL the static map uses, plus the
                // coordinates, name, address, city and fhId.
                String urls = HouseUtils.getDetailsMapPicUrl(esfHouseDetails.getLpInfo().getLat(), esfHouseDetails.getLpInfo().getLng(), esfHouseDetails.getLpName());
                ARouter.getInstance().build("/esf/detail/ditu")
                        .withDouble("latitude", esfHouseDetails.getLpInfo().getLat())
                        .withDouble("longitude", esfHouseDetails.getLpInfo().getLng())
                        .withString("title", esfHouseDetails.getLpName())
                        .withString("address", esfHouseDetails.getLpInfo().getAddr())
                        .withString("city", esfHouseDetails.getCityName())
                        .withString("id", esfHouseDetails.getFhId()).withString("picurl", urls).navigation();
            } else if (id == R.id.houseLayout) {
                // esfEntity comes from getXiangsiFangyuan. This opens the same route again for
                // that house, stacking a new detail screen.
                if (TextUtils.isEmpty(esfEntity == null ? "" : esfEntity.getFhId())) {
                    ToastUtil.showSingletonToast("房源信息获取失败，正为您重新获取");
                    return;
                }
                ARouter.getInstance().build("/esf/detail").withString("fhId", esfEntity.getFhId()).navigation();
            } else if (id == R.id.chengjiaoMore) {
                Intent intent1 = new Intent(this, ChengJiaoJiLuActivity.class);
                // 成交记录 楼盘信息
                intent1.putExtra("lpId", esfHouseDetails.getLpId());
                intent1.putExtra("chengJiaoJiLus", (Serializable) chengJiaoJiLus);
                startActivity(intent1);
            } else if (id == R.id.yaoshiDizhi || id == R.id.keyIcon) {
                // 要匙地址
                if (esfHouseDetails.getOperate().isEditKey()) {
                    // Runs only with edit-key permission. It opens NewKeyActivity by class name
                    // with the key's ids, names, number and type, operationType 2 and, once key
                    // info has loaded, canEditType.
                    try {
                        Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.NewKeyActivity");
                        Intent intent2 = new Intent(this, clazz);
                        intent2.putExtra("keyId", esfHouseDetails.getKeyId());
                        intent2.putExtra("custodialId", esfHouseDetails.getCustodialId());
                        intent2.putExtra("custodialName", esfHouseDetails.getCustodialName());
                        intent2.putExtra("branchId", esfHouseDetails.getBranchId());
                        intent2.putExtra("branchName", esfHouseDetails.getBranchName());
                        intent2.putExtra("keyNumber", esfHouseDetails.getKeyNumber());
                        intent2.putExtra("editKey", esfHouseDetails.getOperate().isEditKey());
                        intent2.putExtra("fhId", fhId);
                        intent2.putExtra("keyType", esfHouseDetails.getKeyType());
                        intent2.putExtra("buildingName", esfHouseDetails.getLpName());
                        intent2.putExtra("operationType", 2);
                        if (ysDetailEntity!=null) {
                            intent2.putExtra("canEditType",ysDetailEntity.getCanEditType());
                        }
                        startActivity(intent2);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast("没有权限修改钥匙信息");
                }
            } else if (id == R.id.tvWrite) {
                // 书写
                try {
                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.PhotosCoverActivity");
                    Intent intent2 = new Intent(this, clazz);
                    intent2.putExtra("fhId", fhId);
                    intent2.putExtra("isSk", true);
                    startActivity(intent2);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.jiagezoushichakan) {
                // 价格走势查看
                Intent mapIntent = new Intent(this, HousePriceActivity.class);
                mapIntent.putExtra("lat", esfHouseDetails.getLpInfo().getLat());
                mapIntent.putExtra("lng", esfHouseDetails.getLpInfo().getLng());
                mapIntent.putExtra("appId", esfHouseDetails.getLpId());
                mapIntent.putExtra("rsType", esfHouseDetails.getRsType());
                mapIntent.putExtra("lpId", esfHouseDetails.getLpId() + "");
                mapIntent.putExtra("cityCode", esfHouseDetails.getLpInfo().getCityCode() + "");
                mapIntent.putExtra("lpName", esfHouseDetails.getLpName() + "");
                mapIntent.putExtra("appType", 4);
                startActivity(mapIntent);
            } else if (id == R.id.daikanPingjiaMore) {
                Intent intent = new Intent(this, EvaluateListActivity.class);
                intent.putExtra("fhId", fhId);
                startActivity(intent);
            } else if (id == R.id.ruxuejifen) {
                // 入学积分
                List<SchoolList> schoolLists = esfHouseDetails.getSchoolList();
                // rxjf holds one or more picture addresses separated by commas. "a,b" becomes a
                // two-item list for the picture viewer, and a value without a comma becomes a
                // one-item list.
                if (!TextUtils.isEmpty(schoolLists.get(0).getRxjf())) {
                    String imgList = esfHouseDetails.getSchoolList().get(0).getRxjf();
                    ArrayList<String> list = new ArrayList<String>();
                    if (imgList.contains(",")) {
                        String[] ima = imgList.split(",");
                        for (int i = 0; i < ima.length; i++) {
                            list.add(ima[i]);
                        }
                    } else {
                        list.add(imgList);
                    }
                    ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", list).navigation();
                }
            } else if (id == R.id.yaoshi_chexiao) {//要匙撤销
                // checkCancel confirms with the server that the password key can be revoked before
                // opening the transfer screen.
                checkCancel();
            } else if (id == R.id.huxingceping) {//户型测评
                // The same draft page serves both rows: type 1 for huxingceping and type 2 for
                // cefengshui.
                ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("url", EsfURL.getHost(this) + "/community" +
                                "/layoutDraft/layoutDraft-evaluation?draftId=" + esfHouseDetails.getDraftId() + "&type=1")
                        .navigation();
            } else if (id == R.id.cefengshui) {//测风水
                ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("url", EsfURL.getHost(this) + "/community" +
                                "/layoutDraft/layoutDraft-evaluation?draftId=" + esfHouseDetails.getDraftId() + "&type=2")
                        .navigation();
            } else if (id == R.id.pipeiKehu) {
                Map<String, String> pipeiDs = new HashMap<>();
                pipeiDs.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                pipeiDs.put("fhId", fhId);
                pipeiDs.put("des", "房源详情页推荐客户入口");
                DSAgent.onEvent("A10897408", pipeiDs);
                loadPpkh();
            } else if (id == R.id.tv_depository) {//拨打钥匙登记人电话
                // The keeper's number comes from houseKey.getTitle. A blank value only shows a
                // toast.
                if (esfHouseDetails.getHouseKey() != null) {
                    String mKeyPhone = esfHouseDetails.getHouseKey().getTitle();
                    if (StringUtil.nullOrBlank(mKeyPhone)) {
                        ToastUtil.showSingletonToast(this, "暂未获取到电话号码");
                    } else {
                        IntentUtils.callPhone(this, mKeyPhone);
                    }
                }
            } else if (id == R.id.tv_borrow_key_person) {//拨打借钥匙人电话
                if (esfHouseDetails.getHouseKey() != null) {
                    String mBorrowerPhone = esfHouseDetails.getHouseKey().getBorrowerPhone();
                    if (StringUtil.nullOrBlank(mBorrowerPhone)) {
                        ToastUtil.showSingletonToast(this, "暂未获取到电话号码");
                    } else {
                        IntentUtils.callPhone(this, mBorrowerPhone);
                    }
                }
            } else if (id == R.id.tv_edit_key) {
                if (esfHouseDetails.getOperate().isEditKey()) {
                    try {
                        Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.NewKeyActivity");
                        Intent keyIntent = new Intent(this, clazz);
                        keyIntent.putExtra("keyId", esfHouseDetails.getKeyId());
                        keyIntent.putExtra("custodialId", esfHouseDetails.getCustodialId());
                        keyIntent.putExtra("custodialName", esfHouseDetails.getCustodialName());
                        keyIntent.putExtra("branchId", esfHouseDetails.getBranchId());
                        keyIntent.putExtra("branchName", esfHouseDetails.getBranchName());
                        keyIntent.putExtra("keyNumber", esfHouseDetails.getKeyNumber());
                        keyIntent.putExtra("editKey", esfHouseDetails.getOperate().isEditKey());
                        keyIntent.putExtra("fhId", fhId);
                        keyIntent.putExtra("keyType", esfHouseDetails.getKeyType());
                        keyIntent.putExtra("buildingName", esfHouseDetails.getLpName());
                        keyIntent.putExtra("operationType", 2);
                        if (ysDetailEntity!=null) {
                            keyIntent.putExtra("canEditType",ysDetailEntity.getCanEditType());
                        }
                        startActivity(keyIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast("没有权限修改钥匙信息");
                }
            } else if (id == R.id.tv_also_key) {//还借要三个入口，要匙//借钥匙/还钥匙
                // Branches on tvAlsokey's current text, set by setOperate from keyStatus: 移交钥匙
                // hands over, 借钥匙 borrows and 还钥匙 returns.
                if (!TextUtils.isEmpty(tvAlsokey.getText().toString())) {
                    //要 匙
                    if ("移交钥匙".equals(tvAlsokey.getText().toString())) {
                        // 要匙二维码 1.要匙
                        if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getNearBranch())) {
                            // With a known nearest branch the QR code is shown directly. Otherwise
                            // NewSearchBranchActivity picks a branch, and onActivityResult builds
                            // the same kind of code from its answer.
                            final Dialog yjDialog = new Dialog(this,
                                    R.style.finance_FeedBackDialogStyle);
                            yjDialog.setContentView(R.layout.dialog_hand_over_key);
                            yjDialog.setCanceledOnTouchOutside(true);
                            ImageView img_close = (ImageView) yjDialog.findViewById(R.id.img_close);
                            final LinearLayout linear_ewm = (LinearLayout) yjDialog.findViewById(R.id.linear_ewm);
                            final ImageView qrcode_image = (ImageView) yjDialog.findViewById(R.id.qrcode_image);
                            TextView tv_jtfh = (TextView) yjDialog.findViewById(R.id.tv_jtfh);
                            TextView tv_time = (TextView) yjDialog.findViewById(R.id.tv_time);
                            tv_jtfh.setText("请让" + ysDetailEntity.getNearBranch() + "人员扫码");

                            if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                                // timeOut is parsed as whole minutes, and a non-numeric value
                                // throws NumberFormatException.
                                tv_time.setText("二维码在" + Integer.parseInt(ysDetailEntity.getTimeOut()) + "分钟内有效");
                            } else {
                                tv_time.setText("二维码在10分钟内有效");
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("fhId", fhId);
                            map.put("keyType", "yj");
                            if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                                int times = Integer.parseInt(ysDetailEntity.getTimeOut());
                                // Expiry time is now plus timeOut minutes, in milliseconds.
                                // Example: 15 gives now + 900000; without a timeout the default of
                                // 10 minutes gives now + 600000.
                                map.put("mTime", (System.currentTimeMillis() + times * 60 * 1000) + "");
                            } else {
                                map.put("mTime", (System.currentTimeMillis() + 10 * 60 * 1000) + "");
                            }
                            map.put("yjType", esfHouseDetails.getYjType() + "");
                            map.put("keyName", ysDetailEntity.getNearManagerName());
                            map.put("keyDepartment", ysDetailEntity.getNearBranch());
                            map.put("keyDepartmentId", ysDetailEntity.getNearBranchNumber());
                            // The prefix yj:, jys: or hys: and the keyType entry name the action,
                            // followed by the JSON map. The code is 400×400 pixels.
                            Bitmap mBitmap = QRCodeUtils.createCode("yj:" + JSON.toJSONString(map), 400, 400);
                            qrcode_image.setImageBitmap(mBitmap);
                            // Long-pressing the code saves a picture of its container through
                            // savePicture.
                            linear_ewm.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View arg0) {
                                    savePicture(linear_ewm);
                                    return true;
                                }
                            });
                            img_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    yjDialog.cancel();
                                }
                            });
                            yjDialog.show();
                        } else {
                            //去选择要匙所在分行
                            startActivityForResult(new Intent(this, NewSearchBranchActivity.class), NewBRANCHSEARCH);
                        }
                    } else {
                        //借 钥 匙
                        if ("借钥匙".equals(tvAlsokey.getText().toString())) {
                            final Dialog jysDialog = new Dialog(this,
                                    R.style.finance_FeedBackDialogStyle);
                            jysDialog.setContentView(R.layout.dialog_borrow_key);
                            jysDialog.setCanceledOnTouchOutside(true);
                            ImageView img_close = (ImageView) jysDialog.findViewById(R.id.img_close);
                            final LinearLayout linear_ewm = (LinearLayout) jysDialog.findViewById(R.id.linear_ewm);
                            final ImageView qrcode_image = (ImageView) jysDialog.findViewById(R.id.qrcode_image);
                            Map<String, String> map = new HashMap<>();
                            map.put("fhId", fhId);
                            HsBelong hsBelong = null;
                            // The key holder is the first hsBelongs entry of type 3. Without one,
                            // keyName and keyDepartment are left out of the payload.
                            for (HsBelong hsBelong1 : esfHouseDetails.getHsBelongs()) {
                                if (hsBelong1.getType() == 3) {
                                    hsBelong = hsBelong1;
                                    break;
                                }
                            }
                            if (hsBelong != null) {
                                //钥匙所在门店
                                map.put("keyName", hsBelong.getWorkerName());
                                map.put("keyDepartment", hsBelong.getDeptName());
                            }
                            //查房分行
                            map.put("cffh", tvStorageBranch.getText().toString());
                            // cffh copies whatever tvStorageBranch currently shows. workerName,
                            // deptName and workerId describe the signed-in user who shows the
                            // code.
                            map.put("workerName", UserPreferenceUtils.getInstance(this).getWorkerName());
                            map.put("deptName", UserPreferenceUtils.getInstance(this).getDeptName());
                            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                            map.put("keyType", "jys");
                            if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                                int times = Integer.parseInt(ysDetailEntity.getTimeOut());
                                map.put("mTime", (System.currentTimeMillis() + times * 60 * 1000) + "");
                            } else {
                                map.put("mTime", (System.currentTimeMillis() + 10 * 60 * 1000) + "");
                            }
                            Bitmap mBitmap = QRCodeUtils.createCode("jys:" + JSON.toJSONString(map), 400, 400);
                            qrcode_image.setImageBitmap(mBitmap);
                            linear_ewm.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View arg0) {
                                    savePicture(linear_ewm);
                                    return true;
                                }
                            });
                            img_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    jysDialog.cancel();
                                }
                            });
                            jysDialog.show();
                        } else if ("还钥匙".equals(tvAlsokey.getText().toString())) {
                            // 要匙二维码 还钥匙
                            final Dialog hysDialog = new Dialog(this,
                                    R.style.finance_FeedBackDialogStyle);
                            hysDialog.setContentView(R.layout.dialog_return_key);
                            hysDialog.setCanceledOnTouchOutside(true);
                            ImageView img_close = (ImageView) hysDialog.findViewById(R.id.img_close);
                            final LinearLayout linear_ewm = (LinearLayout) hysDialog.findViewById(R.id.linear_ewm);
                            final ImageView qrcode_image = (ImageView) hysDialog.findViewById(R.id.qrcode_image);
                            Map<String, String> map = new HashMap<>();
                            map.put("fhId", fhId);
                            // The payload names the current borrower from houseKey.
                            map.put("borrowerName", esfHouseDetails.getHouseKey().getBorrowerName());
                            map.put("borrowerDeptName", esfHouseDetails.getHouseKey().getBorrowerDeptName());
                            map.put("keyType", "hys");
                            if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                                int times = Integer.parseInt(ysDetailEntity.getTimeOut());
                                map.put("mTime", (System.currentTimeMillis() + times * 60 * 1000) + "");
                            } else {
                                map.put("mTime", (System.currentTimeMillis() + 10 * 60 * 1000) + "");
                            }
                            Bitmap mBitmap = QRCodeUtils.createCode("hys:" + JSON.toJSONString(map), 400, 400);
                            qrcode_image.setImageBitmap(mBitmap);
                            linear_ewm.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View arg0) {
                                    savePicture(linear_ewm);
                                    return true;
                                }
                            });
                            img_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    hysDialog.cancel();
                                }
                            });
                            hysDialog.show();
                        }
                    }
                }
            } else if (id == R.id.tv_also_key_new) {//要匙
                // Same hand-over flow as the 移交钥匙 branch of tv_also_key, reached from the second
                // action button shown for keyStatus 2.
                if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getNearBranch())) {
                    final Dialog yjDialog = new Dialog(this,
                            R.style.finance_FeedBackDialogStyle);
                    yjDialog.setContentView(R.layout.dialog_hand_over_key);
                    yjDialog.setCanceledOnTouchOutside(true);
                    ImageView img_close = (ImageView) yjDialog.findViewById(R.id.img_close);
                    final LinearLayout linear_ewm = (LinearLayout) yjDialog.findViewById(R.id.linear_ewm);
                    final ImageView qrcode_image = (ImageView) yjDialog.findViewById(R.id.qrcode_image);
                    TextView tv_jtfh = (TextView) yjDialog.findViewById(R.id.tv_jtfh);
                    TextView tv_time = (TextView) yjDialog.findViewById(R.id.tv_time);
                    tv_jtfh.setText("请让" + ysDetailEntity.getNearBranch() + "人员扫码");

                    if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                        tv_time.setText("二维码在" + Integer.parseInt(ysDetailEntity.getTimeOut()) + "分钟内有效");
                    } else {
                        tv_time.setText("二维码在10分钟内有效");
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("fhId", fhId);
                    map.put("keyType", "yj");
                    if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                        int times = Integer.parseInt(ysDetailEntity.getTimeOut());
                        map.put("mTime", (System.currentTimeMillis() + times * 60 * 1000) + "");
                    } else {
                        map.put("mTime", (System.currentTimeMillis() + 10 * 60 * 1000) + "");
                    }
                    map.put("yjType", esfHouseDetails.getYjType() + "");
                    map.put("keyName", ysDetailEntity.getNearManagerName());
                    map.put("keyDepartment", ysDetailEntity.getNearBranch());
                    map.put("keyDepartmentId", ysDetailEntity.getNearBranchNumber());
                    Bitmap mBitmap = QRCodeUtils.createCode("yj:" + JSON.toJSONString(map), 400, 400);
                    qrcode_image.setImageBitmap(mBitmap);
                    linear_ewm.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View arg0) {
                            savePicture(linear_ewm);
                            return true;
                        }
                    });
                    img_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            yjDialog.cancel();
                        }
                    });
                    yjDialog.show();
                } else {
                    //去选择要匙所在分行
                    startActivityForResult(new Intent(this, NewSearchBranchActivity.class), NewBRANCHSEARCH);
                }
            } else if (id == R.id.ll_wx_vr_min) {
                if (esfHouseDetails == null) {
                    return;
                } else {
                    createVrRoom();
                }
            } else if (id == R.id.tv_see_all_video) {
                //查看全部相关视频
                Intent intentVideo = new Intent(this, RelatedMoreListActivity.class);
                // For RelatedMoreListActivity, fromType "1" means video and "2" means document,
                // while getVideoDocument uses type "2" for videos and "1" for documents.
                intentVideo.putExtra("titleStr", "房源相关视频");
                intentVideo.putExtra("fromType", "1");//1：视频  2：文档
                intentVideo.putExtra("fangId", fhId);//房屋ID
                intentVideo.putExtra("fangType", "2");
                startActivity(intentVideo);
            } else if (id == R.id.tv_see_all_doc) {
                //查看全部相关文档
                Intent intentDoc = new Intent(this, RelatedMoreListActivity.class);
                intentDoc.putExtra("titleStr", "房源相关文档");
                intentDoc.putExtra("fromType", "2");//1：视频  2：文档
                intentDoc.putExtra("fangId", fhId);//房屋ID
                intentDoc.putExtra("fangType", "2");
                startActivity(intentDoc);
            }
        }
    }

    /**
     * Handles only a result code equal to NewBRANCHSEARCH. A request code of 0, a cancelled result
     * or missing data return at once. The chosen branch fills a hand-over QR code built the same
     * way as in onClick.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 || resultCode == RESULT_CANCELED || data == null) {
            return;
        }
        if (resultCode == NewBRANCHSEARCH) { //获取钥匙保管人成功
            String search_deptName = data.getStringExtra("search_deptName");
            String search_managerName = data.getStringExtra("search_managerName");
            String search_managerId = data.getStringExtra("search_managerId");
            final Dialog dialog = new Dialog(EsfDetailsActivity.this, R.style.finance_FeedBackDialogStyle);
            dialog.setContentView(R.layout.dialog_hand_over_key);
            dialog.setCanceledOnTouchOutside(true);

            ImageView ivClose = (ImageView) dialog.findViewById(R.id.img_close);
            final LinearLayout linear_ewm = (LinearLayout) dialog.findViewById(R.id.linear_ewm);
            final ImageView qrcode_image = (ImageView) dialog.findViewById(R.id.qrcode_image);
            final TextView tv_jtfh = (TextView) dialog.findViewById(R.id.tv_jtfh);
            TextView tv_time = (TextView) dialog.findViewById(R.id.tv_time);
            tv_jtfh.setText("请让" + search_deptName + "人员扫码");
            if (null != ysDetailEntity && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                int timeout = Integer.parseInt(ysDetailEntity.getTimeOut());
                tv_time.setText("二维码在" + timeout + "分钟内有效");
            } else {
                tv_time.setText("二维码在10分钟内有效");
            }

            Map<String, String> map = new HashMap<>();
            map.put("fhId", fhId);
            map.put("keyType", "yj");
            if (null != ysDetailEntity && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                int timeout = Integer.parseInt(ysDetailEntity.getTimeOut());
                // The operators evaluate left to right, so the long sum is computed first and only
                // then turned into a string; the value is a number, not a concatenation.
                map.put("mTime", System.currentTimeMillis() + timeout * 60 * 1000 + "");
            } else {
                map.put("mTime", System.currentTimeMillis() + 10 * 60 * 1000 + "");//默认10分钟
            }
            map.put("yjType", esfHouseDetails.getYjType() + "");
            map.put("keyName", search_managerName);
            map.put("keyDepartment", search_deptName);
            map.put("keyDepartmentId", search_managerId);
            Bitmap handleOrderQrCode = QRCodeUtils.createCode("yj:" + JSON.toJSONString(map), 400, 400);
            qrcode_image.setImageBitmap(handleOrderQrCode);
            linear_ewm.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    savePicture(linear_ewm);
                    return true;
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * Captures the view into a bitmap and writes it on a worker thread, then sends a media-scan
     * broadcast for the file so the gallery lists it. Results reach the main thread only through
     * handlers. A null bitmap ends the thread without any toast.
     */
    public void savePicture(final LinearLayout linear_ewm) {
        //保存截图的方法
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap viewBitmap = ScreenShot.getViewBitmap(linear_ewm);
                if (null == viewBitmap) return;
                String mFilePath = savePic(viewBitmap);
                if (TextUtils.isEmpty(mFilePath)) {
                    handlers.sendEmptyMessage(2);
                    return;
                }
                File file = new File(mFilePath);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                EsfDetailsActivity.this.sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到保存的图片
                Message mes = new Message();
                if (TextUtils.isEmpty(mFilePath)) {
                    mes.what = 2;
                } else {
                    mes.what = 1;
                }
                handlers.sendMessage(mes);
            }
        }).start();
    }

    /**
     * The file name has one-second resolution, so two saves in the same second write to the same
     * path. An empty string is returned if writing fails.
     */
    public static String savePic(Bitmap bitmap) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        File file = new File(StorageUtil.getSystemImagePath());
        // mkdir creates only the last directory level. If a parent directory is missing, opening
        // the stream below fails and "" is returned.
        if (!file.isDirectory()) {//如果不是目录
            try {
                file.mkdir();//创建目录
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        String pathstr = file + "/" + formatter.format(new Date()) + ".png";
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(pathstr);
            // PNG is lossless, so compress ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        ContentValues values = new ContentValues(2);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, pathstr);
        return pathstr;
    }

    /**
     * 查询匹配客户
     */
    private void loadPpkh() {
        // Opens MatchCustomerActivity only when the match list is non-empty. Every other outcome,
        // including a parse exception, shows 暂无匹配客户.
        Map<String, String> map = new HashMap<>();
        map.put("fhId", fhId);
        final String url = EsfURL.getHost(this) + "/jjrplus/houseLibrary/selectMatchCustomerByFhId";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast("暂无匹配客户");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    try {
                        List<hslMatchCustomerModelList> list = JSONUtils.parseArray(httpRes.getData(), hslMatchCustomerModelList.class);
                        if (null != list && list.size() > 0) {
                            Intent intent = new Intent(EsfDetailsActivity.this, MatchCustomerActivity.class);
                            intent.putExtra("hslMatchCustomerModelList", (Serializable) list);
                            intent.putExtra("fhId", fhId);
                            startActivity(intent);
                        } else {
                            ToastUtil.showSingletonToast("暂无匹配客户");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showSingletonToast("暂无匹配客户");
                    }
                } else {
                    ToastUtil.showSingletonToast("暂无匹配客户");
                }
            }
        });
    }

    /**
     * @param isUp 上下架开关
     */
    private void upOrDownHouse(final boolean isUp, int rsType) {
        // Sends up=true or false and rsType 1 for rent or 2 for sale. Data "1" counts as success
        // and reloads the details, so the badges and dialogs show the new state; any other data
        // shows the failure toast.
        Map<String, String> map = new HashMap<>();
        map.put("fhId", "" + fhId);
        map.put("up", "" + isUp);
        map.put("rsType", "" + rsType);
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        final String url = EsfURL.getHost(this) + "/jjrplus/houseLibrary/upOrDownHouse";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    if (null != httpRes.getData() && httpRes.getData().equals("1")) {
                        //状态成功
                        if (isUp) {
                            ToastUtil.showSingletonToasts("房源上架成功");
                        } else if (!isUp) {
                            ToastUtil.showSingletonToasts("房源下架成功");
                        } else {
                            ToastUtil.showSingletonToasts("操作成功");
                        }
                        //每次获取房源状态成功重新加载详情
                        loadDetails();
                    } else {
                        if (isUp) {
                            ToastUtil.showSingletonToasts("房源上架失败");
                        } else if (!isUp) {
                            ToastUtil.showSingletonToasts("房源下架失败");
                        } else {
                            ToastUtil.showSingletonToasts("操作失败");
                        }
                    }
                } else {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToasts(message);
            }
        });
    }

    /**
     * Opens the operations fragment for the entity. seeSlip is forced on, and the first album
     * entry becomes the share picture. commitAllowingStateLoss lets the commit go through even
     * after the activity state has been saved, which can happen because this runs from a network
     * callback. The fragment's callback opens the sale/rent description picker.
     */
    private void toCaoZuo() {
        esfHouseDetails.getOperate().setSeeSlip(true);
        if (esfAlbumPics != null && esfAlbumPics.size() > 0) {
            esfHouseDetails.setSharePicUrl(esfAlbumPics.get(0).getSyPhFull());
        }
        EsfDetailCaoZuoFragment fragment = EsfDetailCaoZuoFragment.newInstance(esfHouseDetails);
        fragment.setDialogCallBack(new EsfDetailCaoZuoFragment.DialogCallBack() {
            @Override
            public void onCallback() {
                showSheetDialog("", "esfdescription");
            }
        });
        getSupportFragmentManager().beginTransaction().add(fragment, EsfDetailsActivity.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Sends the worker, estate, building and listing ids as one JSON string in the data field. The
     * response data is a path appended to the deal host and opened in a web-view screen found by
     * class name.
     */
    private void getTaxByLpInfo() {
        if (esfHouseDetails == null) {
            ToastUtil.showSingletonToast("加载房源信息中,请稍后");
        } else {
            String url = EsfURL.getDealHost(this) + "/jjstax/app/getTaxByLpInfo";
            Map<String, Object> keyMap = new HashMap<>();
            keyMap.put("syrId", UserPreferenceUtils.getInstance(this).getWorkerId());
            keyMap.put("lpId", esfHouseDetails.getLpId());
            keyMap.put("dgId", esfHouseDetails.getDgId());
            keyMap.put("fhId", esfHouseDetails.getFhId());
            Map<String, String> map = new HashMap<>();
            map.put("data", JSON.toJSONString(keyMap));
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
                @Override
                public void _onError(String message) {
                    ToastUtil.showSingletonToast(message);
                }

                @Override
                public void onResponse(HttpRes httpRes) {
                    Class clazz;
                    try {
                        clazz = Class.forName("com.belrario.oa.deal.deal.activity.WebViewActivity");
                        Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                        intent.putExtra("url", EsfURL.getDealHost(EsfDetailsActivity.this) + httpRes.getData());
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * First of the steps behind the caozuo button. It shows the loading dialog, updates the
     * fast-sales flags on Operate and always continues with checkSlipPower, which closes the
     * dialog and opens the fragment. The fragment therefore opens even when both permission calls
     * fail.
     */
    private void quicklyHtSelectPower() {
        showLoadDialog(this, "获取权限");
        String url = EsfURL.getHost(this) + "/jjrplus/quicklyHt/selectPower";
        Map<String, String> params = new HashMap<>();
        params.put("rsType", esfHouseDetails.getRsType() + "");
        params.put("fhId", esfHouseDetails.getFhId());
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToasts("电子速销权限获取失败：" + message);
                checkSlipPower();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    SelectPowerEntity powerEntity = JSON.parseObject(httpRes.getData(), SelectPowerEntity.class);
                    if (null != powerEntity) {
                        // A contract number enables viewing the existing fast sale and stores its
                        // id.
                        if(!TextUtils.isEmpty(powerEntity.htbh)){
                            esfHouseDetails.getOperate().setSeeFastSales(true);
                            esfHouseDetails.getOperate().setFastSalesHtId(powerEntity.htbh);
                        }
                        // type 1 allows a new fast sale and type 2 a restart. Any other type
                        // leaves both flags unchanged.
                        if (powerEntity.type == 1) {//可新增
                            esfHouseDetails.getOperate().setAddFastSales(true);
                            esfHouseDetails.getOperate().setReAddFastSales(false);
                        } else if (powerEntity.type == 2) {//可重新发起
                            esfHouseDetails.getOperate().setReAddFastSales(true);
                            esfHouseDetails.getOperate().setAddFastSales(false);
                        }
                    }
                    checkSlipPower();
                } else {
                    checkSlipPower();
                    ToastUtil.showSingletonToasts("电子速销权限获取失败：" + httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * Reads flag from checkAddReceipt into seeKeySlip. On an error or unsuccessful response the
     * flag is left as it was. Every path closes the loading dialog and calls toCaoZuo.
     */
    private void checkSlipPower() {
        String url = EsfURL.getHost(this) + "/jjrplus/detail/checkAddReceipt";
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("fhId", esfHouseDetails.getFhId());
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                toCaoZuo();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(httpRes.getData());
                        boolean flag = object.getBoolean("flag");
                        esfHouseDetails.getOperate().setSeeKeySlip(flag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    toCaoZuo();
                } else {
                    toCaoZuo();
                }
            }
        });
    }

    /**
     * Queries the first page of listings in the same city, area and place to fill the
     * related-house card and the total-count link. This listing's rsType 2 is sent as "3" and 1 as
     * "2", while sale-and-rent listings send no rsType. Only the first result is shown.
     */
    private void getXiangsiFangyuan() {
        String url = EsfURL.getHost(this) + "/jjrplus/index/queryHouseList";
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "1");
        params.put("cityCode", esfHouseDetails.getCityCode() + "");
        params.put("areaCode", esfHouseDetails.getLpInfo().getAreaCode() + "");
        params.put("placeCode", esfHouseDetails.getLpInfo().getPlaceCode() + "");
        int rsType = esfHouseDetails.getRsType();
        if (rsType == 2) {
            params.put("rsType", "" + 3);
        } else if (rsType == 1) {
            params.put("rsType", "" + 2);
        }
        // 请求参数加密后发送，回调仍使用原始参数
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_AES_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    if (httpRes != null) {
                        int page = httpRes.getTotalPage();
                    }
                    //将数据转换成房源实体类
                    List<EsfEntity> list = JSONUtils.parseArray(httpRes.getDatas(), EsfEntity.class);
                    int rsType = esfHouseDetails.getRsType();
                    // The link text names this listing's type, not the related house's: 在租 for 1,
                    // 在售 for 2 and 全部 otherwise.
                    xiangsiHouse.setText("本片区" + getRsTypeName(rsType) + "房源(" + httpRes.getTotalRecord() + "套)");
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // The card and the houseLayout click use only the first result.
                    esfEntity = list.get(0);
                    title.setText(esfEntity.getLpName());
                    huxing.setText(HouseUnitUtils.hallRoomStr(esfEntity.getHall(), esfEntity.getRoom()));
                    mianji.setText(HouseUnitUtils.areaStr(esfEntity.getBuildArea()));
                    louceng.setText(esfEntity.getCurrentFloor() + "/" + esfEntity.getTotalFloor());
                    chaoxiang.setText(NewDictItemsUtils.orientation(EsfDetailsActivity.this, esfEntity.getOrientation()));
                    // The card shows the sale price, the rent price or both according to the
                    // related house's own rsType, each rounded to a whole number.
                    int rsType1 = esfEntity.getRsType();
                    if (rsType1 == 3) {
                        leftLayout.setVisibility(View.VISIBLE);
                        rightLayout.setVisibility(View.VISIBLE);
                        priceleft.setText("售" + Math.round(esfEntity.getSalePrice()));
                        priceright.setText("租" + Math.round(esfEntity.getRentPrice()));
                    } else if (rsType1 == 2) {
                        leftLayout.setVisibility(View.VISIBLE);
                        rightLayout.setVisibility(View.GONE);
                        priceleft.setText("售" + Math.round(esfEntity.getSalePrice()));
                    } else {
                        leftLayout.setVisibility(View.GONE);
                        rightLayout.setVisibility(View.VISIBLE);
                        priceright.setText("租" + Math.round(esfEntity.getRentPrice()));
                    }
                    // A missing cover shows the default house image.
                    if (!TextUtils.isEmpty(esfEntity.getSyPhotoPath())) {
                        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(esfEntity.getSyPhotoPath()), houseImage);
                    } else {
                        houseImage.setImageResource(R.mipmap.default_house_img);
                    }
                    // Old chips are removed first because this request reruns on every details
                    // load.
                    biaoqian.removeAllViews();
                    setTag(esfEntity, biaoqian);
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {

            }
        });
    }

    /**
     * Up to three chips for a ";"-separated list, or one chip when there is no ";". Example:
     * 勘;速;钥;代 gives 有实勘, 速销 and 有钥匙, and the fourth tag is dropped.
     */
    private void setTag(EsfEntity items, LinearLayout linearLayout) {
        String tags = items.getTags();
        if (!TextUtils.isEmpty(tags)) {
            if (tags.contains(";")) {
                String[] split = tags.split(";");
                // 最多显示3个标签
                int length = split.length > 3 ? 3 : split.length;
                for (int i = 0; i < length; i++) {
                    TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_text_view, null);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayoutParams.setMargins(0, 0, 9, 0);
                    tv.setLayoutParams(linearLayoutParams);
                    tv.setText(getTag(split[i]));
                    linearLayout.addView(tv);
                }
            } else {
                TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_text_view, null);
                tv.setText(getTag(tags));
                linearLayout.addView(tv);
            }
        }
    }

    /**
     * Maps one-character codes to labels; any other tag passes through unchanged.
     */
    private String getTag(String tag) {
        switch (tag) {
            case "勘":
                return "有实勘";
            case "速":
                return "速销";
            case "钥":
                return "有钥匙";
            case "代":
                return "代管房";
        }
        return tag;
    }


    /**
     * Logs the tap, then asks the server whether the owner may be viewed. checkOwnerCalled with
     * checkOwnerNew confirms and opens OwnerListNewActivity; without checkOwnerCalled, checkOwner
     * confirms and opens OwnerListActivity by name, and checkSeePlace shows a notice only. Every
     * other combination shows 你无权查看该业主信息！.
     */
    private void chaKanYeZhu() {
        JSONObject jsonObject = new JSONObject();
        //经纪人工号
        jsonObject.put( "workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        jsonObject.put("fhId", esfHouseDetails.getFhId());
        //描述
        jsonObject.put("des", "房源详情页查看业主信息入口");
        DSAgent.onEvent("A33088256", JSON.toJSONString(jsonObject));
        if (TextUtils.isEmpty(fhId)) return;
        Map<String, String> hashMap = new ArrayMap<>();
        hashMap.put("fhId", fhId + "");
        hashMap.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
        hashMap.put("force", true + "");
        final String url = EsfURL.getHost(EsfDetailsActivity.this) + "/jjrplus/owner/check-owner";
        NetworkTask.getInstance().OkHttpNoteApi(url, hashMap, new FastJsonCallback(this, url, hashMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    CheckOwnerEntity checkOwnerEntity = JSONObject.parseObject(httpRes.getData(), CheckOwnerEntity.class);
                    if (checkOwnerEntity != null) {
                        if (checkOwnerEntity.isCheckOwnerCalled()) {
                            if (checkOwnerEntity.isCheckOwnerNew()) {
                                String cancelMsg = "查看业主信息当天未写跟进将乐捐2元";
                                // The confirmation text can come from the entity's titles;
                                // otherwise the built-in default is used.
                                if ((esfHouseDetails.getTitles() != null) && !TextUtils.isEmpty(esfHouseDetails.getTitles().getSeeOwnerLejuanStr())) {
                                    cancelMsg = esfHouseDetails.getTitles().getSeeOwnerLejuanStr();
                                }
                                // The response can arrive after the screen has started finishing.
                                // Showing a dialog then would fail on the closing window, so the
                                // method returns.
                                if (isFinishing()) return;
                                dialog = new BasicDialog(EsfDetailsActivity.this, "确认查看？", cancelMsg,
                                        "取消", "确定查看", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        dialog.dismiss();
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put( "workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                        jsonObject.put("fhId", esfHouseDetails.getFhId());
                                        jsonObject.put("des", "查看业主弹窗二次确认");
                                        DSAgent.onEvent("A78697472", JSON.toJSONString(jsonObject));
                                        Intent intent = new Intent(EsfDetailsActivity.this, OwnerListNewActivity.class);
                                        intent.putExtra("fhId", fhId);
                                        intent.putExtra("buildingName", esfHouseDetails.getLpName());
                                        if (esfHouseDetails.getOperate() != null) {
                                            intent.putExtra("checkFh", esfHouseDetails.getOperate().isCheckFh());
                                        }
                                        startActivity(intent);
                                    }
                                });
                                dialog.show();

                            } else {
                                ToastUtil.showSingletonToast("你无权查看该业主信息！");
                            }
                        } else {
                            if (checkOwnerEntity.isCheckOwner()) {
                                String checkOwnerStr = "查看业主信息当天未写跟进将乐捐2元";
                                if ((esfHouseDetails.getTitles() != null) && !TextUtils.isEmpty(esfHouseDetails.getTitles().getSeeOwnerLejuanStr())) {
                                    checkOwnerStr = esfHouseDetails.getTitles().getSeeOwnerLejuanStr();
                                }
                                if (isFinishing()) return;
                                dialog = new BasicDialog(EsfDetailsActivity.this, "确认查看？", checkOwnerStr,
                                        "取消", "确定查看", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        dialog.dismiss();
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put( "workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                        jsonObject.put("fhId", esfHouseDetails.getFhId());
                                        jsonObject.put("des", "查看业主弹窗二次确认");
                                        DSAgent.onEvent("A78697472", JSON.toJSONString(jsonObject));
                                        startActivityToOwer();
                                    }
                                });
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                if (checkOwnerEntity.isCheckSeePlace()) {
                                    String cancelMsg = "你已查看超过3条非盘方的房源，要看更多请到电脑端查看";
                                    if ((esfHouseDetails.getTitles() != null) && !TextUtils.isEmpty(esfHouseDetails.getTitles().getCheckSeePlaceStr())) {
                                        cancelMsg = esfHouseDetails.getTitles().getCheckSeePlaceStr();
                                    }
                                    if (isFinishing()) return;
                                    dialog = new BasicDialog(EsfDetailsActivity.this, "", cancelMsg,
                                            "", "我知道了", null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            DSAgent.onClickView(view);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    ToastUtil.showSingletonToast("你无权查看该业主信息！");
                                }
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast("你无权查看该业主信息！");
                    }
                } else {
                    ToastUtil.showSingletonToasts("" + httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String exception) {
                ToastUtil.showSingletonToasts(exception + "");
            }

        });
    }

    /**
     * Opens the owner list by class name with fhId, the estate name and, when Operate exists,
     * checkFh.
     */
    private void startActivityToOwer() {
        try {
            Class<?> aClass = Class.forName("com.belrario.oa.esf.activity.OwnerListActivity");
            Intent intent = new Intent();
            intent.setClass(this, aClass);
            intent.putExtra("fhId", fhId);
            intent.putExtra("buildingName", esfHouseDetails.getLpName());
            if (esfHouseDetails.getOperate() != null) {
                intent.putExtra("checkFh", esfHouseDetails.getOperate().isCheckFh());
            }
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the listing as project type 2. Success sets isFavorite to 1 and switches both icons;
     * an unsuccessful response puts both icons back to the plain state.
     */
    private void addFavorite() {
        if (TextUtils.isEmpty(fhId)) return;
        Map<String, String> stringStringMap = new ArrayMap<>();
        stringStringMap.put("projectId", fhId + "");
        stringStringMap.put("type", 2 + "");
        final String url = EsfURL.getHost(EsfDetailsActivity.this) + "/jjrplus/favorite/addFavorite";
        NetworkTask.getInstance().OkHttpNoteApi(url, stringStringMap, new FastJsonCallback(this, url, stringStringMap) {
            @Override
            public void _onError(String exception) {
                ToastUtil.showSingletonToast("收藏失败");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    esfHouseDetails.setIsFavorite(1);
                    ToastUtil.showSingletonToast("收藏成功");
                    collectionAlone.setImageResource(R.mipmap.details_icon_mark_red);
                    imageShoucan.setImageResource(R.mipmap.yishoucan);
                } else {
                    collectionAlone.setImageResource(R.mipmap.details_icon_mark_nor);
                    imageShoucan.setImageResource(R.mipmap.top_detail_shoucan);
                    ToastUtil.showSingletonToast("收藏失败");
                }
            }
        });
    }


    /**
     * Mirror of addFavorite. Success sets isFavorite to 0 and shows the plain icons, while an
     * unsuccessful response restores the favorite icons.
     */
    private void removeFavorite() {
        if (TextUtils.isEmpty(fhId)) return;
        Map<String, String> stringStringMap = new ArrayMap<>();
        stringStringMap.put("projectId", fhId + "");
        stringStringMap.put("type", 2 + "");
        final String url = EsfURL.getHost(EsfDetailsActivity.this) + "/jjrplus/favorite/removeFavorite";
        NetworkTask.getInstance().OkHttpNoteApi(url, stringStringMap, new FastJsonCallback(this, url, stringStringMap) {
            @Override
            public void _onError(String exception) {
                ToastUtil.showSingletonToast("取消收藏失败");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    esfHouseDetails.setIsFavorite(0);
                    ToastUtil.showSingletonToast("取消收藏成功");
                    collectionAlone.setImageResource(R.mipmap.details_icon_mark_nor);
                    imageShoucan.setImageResource(R.mipmap.top_detail_shoucan);
                } else {
                    collectionAlone.setImageResource(R.mipmap.details_icon_mark_red);
                    imageShoucan.setImageResource(R.mipmap.yishoucan);
                    ToastUtil.showSingletonToast("取消收藏失败");
                }
            }
        });
    }

    /**
     * 查询是否可以发布互动圈信息
     */
    private void availabilit() {
        // data "0" refuses posting. "1" allows rent posts, "2" sale posts, and any other value
        // both. The liveType passed on is "0" when only one side is offered and "3" when both are.
        Map<String, String> map = new HashMap<>();
        map.put("fhId", fhId);
        final String url = HostManage.getBaseUrl(EsfDetailsActivity.this) + "/jjrplus/detail/currentEntrustType";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(EsfDetailsActivity.this, url, map) {
            @Override
            public void _onError(String exception) {
                ToastUtil.showSingletonToasts("房源信息获取失败：" + exception);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    final String data = httpRes.getData();
                    if ("0".equals(data)) {//不可发布互动圈
                        ToastUtil.showSingletonToasts("该房源已暂缓，暂不可发圈");
                    } else {
                        mChooseImgDialog = new Dialog(EsfDetailsActivity.this, R.style.esf_SaleRentStyle);
                        mChooseImgDialog.setContentView(R.layout.activity_release_sale_rent);
                        Window window = mChooseImgDialog.getWindow();
                        window.getDecorView().setPadding(0, 0, 0, 0);

                        WindowManager.LayoutParams layoutParams;
                        layoutParams = window.getAttributes();
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(layoutParams);
                        mChooseImgDialog.setCanceledOnTouchOutside(true);
                        mChooseImgDialog.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mChooseImgDialog.cancel();
                            }
                        });
                        mChooseImgDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mChooseImgDialog.cancel();
                            }
                        });
                        View view11 = mChooseImgDialog.findViewById(R.id.view1);
                        View view12 = mChooseImgDialog.findViewById(R.id.view2);
                        TextView tvSale = (TextView) mChooseImgDialog.findViewById(R.id.tv_sale);
                        TextView tvRent = (TextView) mChooseImgDialog.findViewById(R.id.tv_rent);
                        // 可发布互动圈（1发布租房,2发布售房）
                        if ("1".equals(data)) {//发布租房
                            view11.setVisibility(View.GONE);
                            tvSale.setVisibility(View.GONE);
                            view12.setVisibility(View.VISIBLE);
                            tvRent.setVisibility(View.VISIBLE);
                            tvRent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    //houseType	房源类型：1租房 2售房
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("fhId", fhId);
                                    jsonObject.put("houseType", "1");
                                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                    jsonObject.put("des", "发布互动圈租房源");
                                    DSAgent.onEvent("A06475008", JSON.toJSONString(jsonObject));
                                    mChooseImgDialog.cancel();
                                    canPostCircles("1", "0");
                                }
                            });
                        } else if ("2".equals(data)) {//发布售房
                            view11.setVisibility(View.VISIBLE);
                            tvSale.setVisibility(View.VISIBLE);
                            view12.setVisibility(View.GONE);
                            tvRent.setVisibility(View.GONE);
                            tvSale.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    //houseType	房源类型：1租房 2售房
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("fhId", fhId);
                                    jsonObject.put("houseType", "2");
                                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                    jsonObject.put("des", "发布互动圈售房源");
                                    DSAgent.onEvent("A19125248", JSON.toJSONString(jsonObject));
                                    mChooseImgDialog.cancel();
                                    //type (1租房 2售房)
                                    canPostCircles("2", "0");
                                }
                            });
                        } else {//租房、售房均可发布
                            view11.setVisibility(View.VISIBLE);
                            tvSale.setVisibility(View.VISIBLE);
                            view12.setVisibility(View.VISIBLE);
                            tvRent.setVisibility(View.VISIBLE);

                            tvSale.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    //houseType	房源类型：1租房 2售房
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("fhId", fhId);
                                    jsonObject.put("houseType", "2");
                                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                    jsonObject.put("des", "发布互动圈售房源");
                                    DSAgent.onEvent("A19125248", JSON.toJSONString(jsonObject));
                                    mChooseImgDialog.cancel();
                                    //type (1租房 2售房)
                                    canPostCircles("2", "3");
                                }
                            });
                            tvRent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    //houseType	房源类型：1租房 2售房
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("fhId", fhId);
                                    jsonObject.put("houseType", "1");
                                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                    jsonObject.put("des", "发布互动圈租房源");
                                    DSAgent.onEvent("A06475008", JSON.toJSONString(jsonObject));
                                    mChooseImgDialog.cancel();
                                    canPostCircles("1", "3");
                                }
                            });
                        }
                        mChooseImgDialog.show();
                    }
                } else {
                    ToastUtil.showSingletonToasts("房源信息获取失败：" + httpRes.getErrorMsg());
                }

            }
        });
    }

    /**
     * Checks with addCheck that a post is allowed for the side, then opens the post screen with
     * release data from getReleaseInformation. rsType names the side ("1" rent, "2" sale), and
     * liveType goes out as the rsType extra.
     */
    private void canPostCircles(final String rsType, final String liveType){
        String url = EsfURL.getHost(this)+"/jjrplus/share/addCheck";

        final Map<String, String> params = new HashMap<>();
        params.put("fhId",fhId);
        params.put("rsType", rsType);


        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {

                    try {
                        Class clazz = Class.forName("com.belrario.buildingcircle.ui.activity.PostCircleActivity");
                        Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                        intent.putExtra("comeFrom", "1");
                        intent.putExtra("rsType", liveType);
                        intent.putExtra("pageType",1);
                        intent.putExtra("releaseInformations",getReleaseInformation(rsType));
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg() + "");
                }
            }

            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToasts(s + "");
            }
        });
    }

    /**
     * rsType "1" becomes 1 and anything else 2. The ids are converted with StringUtil.StringToInt,
     * and the area, place and layer fields are left empty.
     */
    private ReleaseInformation getReleaseInformation(String rsType){
        ReleaseInformation releaseInformation = new ReleaseInformation();
        if("1".equals(rsType)){
            releaseInformation.setRsType(1);
        }else{
            releaseInformation.setRsType(2);
        }
        releaseInformation.setAreaCode("");
        releaseInformation.setAreaName("");
        releaseInformation.setCityCode(esfHouseDetails.getCityCode());
        releaseInformation.setCityName(esfHouseDetails.getCityName());
        releaseInformation.setComId(StringUtil.StringToInt(esfHouseDetails.getLpId()));
        releaseInformation.setDgId(StringUtil.StringToInt(esfHouseDetails.getDgId()));
        releaseInformation.setDgName(esfHouseDetails.getDgName());
        releaseInformation.setFhId(StringUtil.StringToInt(esfHouseDetails.getFhId()));
        releaseInformation.setFhName(esfHouseDetails.getFhName());
        releaseInformation.setLayerName("");
        releaseInformation.setPlaceCode("");
        releaseInformation.setPlaceName("");
        return releaseInformation;
    }

    /**
     * Fetches the release data from the server instead of building it locally. The request sends
     * liveType as rsType, while the post screen's rsType extra carries the rsType argument.
     * Nothing opens when the data does not parse.
     */
    private void loadHouseInfo(String fhId, final String liveType, final String rsType){
        String url = HostManage.getBaseUrl(this)+ "/jjrplus/community/selectFhDetailInfoById";

        final Map<String, String> params = new HashMap<>();
        params.put("fhId",fhId);
        params.put("rsType",liveType);


        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ReleaseInformation releaseInformation = JSONObject.parseObject(res.getData(), ReleaseInformation.class);

                    if(releaseInformation != null){
                        try {
                            Class clazz = Class.forName("com.belrario.buildingcircle.ui.activity.PostCircleActivity");
                            Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                            intent.putExtra("comeFrom", "1");
                            intent.putExtra("rsType", rsType);
                            intent.putExtra("pageType",1);
                            intent.putExtra("releaseInformations",releaseInformation);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }


                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg() + "");
                }
            }

            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToasts(s + "");
            }
        });
    }


    /**
     * type为2时分享售信息，为1时分享租信息
     *
     * @param type 分享类型
     */
    private void showShare(int type) {
        // Logs ZSFX005, builds the poster and share card, then calls houseSharemin with a summary
        // line. For sale (type 2) the line is estate, sale price with 万, the rint-rounded unit
        // price, layout and area; for rent it is estate, monthly rent, pay method, layout and
        // area. The link's type parameter is 1 for sale and 2 for rent, the reverse of this
        // method's numbering.
        HouseUtils.houseDSAgent("ZSFX005", "专属分享页按钮", UserPreferenceUtils.getInstance(this).getWorkerId(),esfHouseDetails.getFhId());
        String bkId = UserPreferenceUtils.getInstance(this).getWorkerId();
        // setHaiBaoShare and createData must run first, because the first sets shareView and the
        // second fills mShareCustom, and both are passed below.
        setHaiBaoShare(type);
        createData();

        // Without an album the share goes out with a null image; otherwise the first album entry's
        // full picture is used.
        if (esfAlbumPics == null || esfAlbumPics.size() == 0) {
            if (type == 2) {
                HouseUtils.houseSharemin(true, type, fhId, this, TextUtils.isEmpty(esfHouseDetails.getLpName()) ? "二手房" : esfHouseDetails.getLpName(),
                        esfHouseDetails.getLpName() + " " + esfHouseDetails.getSalePrice() + "万 " + ((int) (Math.rint(esfHouseDetails.getAvgSalePrice()))) + "元/m² " + huxingView.getVaule() + " " + esfHouseDetails.getBuildArea() + "m²",
                        EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=1", null, getSupportFragmentManager(),mShareCustom, cid,shareView,vrUrl,new VrUrlDaikanLintenet(){

                            @Override
                            public void vrDaikanListener() {
                                createVrRoom();
                            }
                        });
                Log.i("ttt", EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=1");
            } else {
                HouseUtils.houseSharemin(true, type, fhId, this, TextUtils.isEmpty(esfHouseDetails.getLpName()) ? "二手房" : esfHouseDetails.getLpName(),
                        esfHouseDetails.getLpName() + " " + esfHouseDetails.getRentPrice() + "元/月 " + (esfHouseDetails.getPayMethod() == null ? "" : esfHouseDetails.getPayMethod().getName()) + " " + huxingView.getVaule() + " " + esfHouseDetails.getBuildArea() + "m²",
                        EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=2", null, getSupportFragmentManager(),mShareCustom, cid,shareView,vrUrl,new VrUrlDaikanLintenet(){

                            @Override
                            public void vrDaikanListener() {
                                createVrRoom();
                            }
                        });
                Log.i("ttt", EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=2");
            }
        } else {
            if (type == 2) {
                HouseUtils.houseSharemin(true, type, fhId, this, TextUtils.isEmpty(esfHouseDetails.getLpName()) ? "二手房" : esfHouseDetails.getLpName(),
                        esfHouseDetails.getLpName() + " " + esfHouseDetails.getSalePrice() + "万 " + ((int) (Math.rint(esfHouseDetails.getAvgSalePrice()))) + "元/m² " + huxingView.getVaule() + " " + esfHouseDetails.getBuildArea() + "m²",
                        EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=1", esfAlbumPics.get(0).getSyPhFull(), getSupportFragmentManager(),mShareCustom, cid,shareView,vrUrl,new VrUrlDaikanLintenet(){

                            @Override
                            public void vrDaikanListener() {
                                createVrRoom();
                            }
                        });
                Log.i("ttt", EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=1");
            } else {
                HouseUtils.houseSharemin(true, type, fhId, this, TextUtils.isEmpty(esfHouseDetails.getLpName()) ? "二手房" : esfHouseDetails.getLpName(),
                        esfHouseDetails.getLpName() + " " + esfHouseDetails.getRentPrice() + "元/月 " + (esfHouseDetails.getPayMethod() == null ? "" : esfHouseDetails.getPayMethod().getName()) + " " + huxingView.getVaule() + " " + esfHouseDetails.getBuildArea() + "m²",
                        EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=2",esfAlbumPics.get(0).getSyPhFull(), getSupportFragmentManager(),mShareCustom, cid,shareView,vrUrl,new VrUrlDaikanLintenet(){

                            @Override
                            public void vrDaikanListener() {
                                createVrRoom();
                            }
                        });
                Log.i("ttt", EsfURL.getWapAll(this) + bkId + "?ywId=" + fhId + "&type=2");
            }
        }
    }


    /**
     * 底部弹出框
     */
    private void showSelectView(final boolean ei) {
        // ei true is the exclusive mode from LogicShare, where each choice opens the image picker
        // (1 sale, 2 rent). ei false comes from the share popup, and each choice calls showShare
        // (2 sale, 1 rent). The tracking codes differ by mode: ZSFX002–004 against ZSFX006–008.
        esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus();//售源号对外状态
        esfHouseDetails.getHouseLibraryInfo().issExtranetStatus();//租源号对外状态


        List<String> stringList = new ArrayList<>();
        stringList.add("分享售信息");
        stringList.add("分享租信息");

        BasicBottomFragment fragment = BasicBottomFragment.newInstance(stringList);
        fragment.setExclusive(ei);
        fragment.setListener(new BasicBottomFragment.OnClickListener() {
            @Override
            public void click(int position) {
                if (position == 0) {
                    if (ei) {
                        HouseUtils.houseDSAgent("ZSFX002", "分享售信息按钮", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                        goToImageChoiceView(1);
                    } else {
                        HouseUtils.houseDSAgent("ZSFX006", "分享售信息按钮", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                        shareType = "2";
                        showShare(2);
                    }
                } else {
                    if (ei) {
                        HouseUtils.houseDSAgent("ZSFX003", "分享租信息按钮", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                        goToImageChoiceView(2);
                    } else {
                        HouseUtils.houseDSAgent("ZSFX007", "分享租信息按钮", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                        shareType = "1";
                        showShare(1);
                    }
                }
            }
        });
        fragment.setCancelListener(new BasicBottomFragment.OnCancelListener() {
            @Override
            public void cancelClick() {
                if (ei) {
                    HouseUtils.houseDSAgent("ZSFX004", "取消按钮", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                } else {
                    HouseUtils.houseDSAgent("ZSFX008", "取消按钮", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                }
            }
        });
        fragment.show(getSupportFragmentManager(), EsfDetailsActivity.class.getSimpleName());
    }

    /**
     * 初始化POI搜索
     */
    private void initPoiSearch() {
        // Does nothing until the house details are loaded. The search object and its listener are
        // created when absent and reused on later calls. A search runs only when both coordinates are
        // positive, so a (0,0) position counts as having no location.
        if (esfHouseDetails != null) {
            if (mPoiSearch == null) {
                mPoiSearch = PoiSearch.newInstance();

                //创建POI检索监听者
                OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
                    //POI检索结果
                    @Override
                    public void onGetPoiResult(PoiResult poiResult) {
                        // Results count only while the last search was for 地铁. Subway-station POIs
                        // are kept once per name; at least one station shows the transit row
                        // through setSite, and none hides it.
                        if (mapTag.equals("地铁")) {
                            if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                                List<PoiInfo> poiInfoList = new ArrayList<>();
                                LinkedList<String> nameList = new LinkedList<>();
                                if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                                    for (PoiInfo info : poiResult.getAllPoi()) {
                                        if (info.type == PoiInfo.POITYPE.SUBWAY_STATION) {
                                            if (!nameList.contains(info.name)) {
                                                poiInfoList.add(info);
                                                nameList.add(info.name);
                                            }
                                        }
                                    }
                                    if (nameList.size() > 0) {
                                        nameList.remove();
                                    }
                                }
                                if (poiInfoList.size() > 0) {
                                    if (jiaotongxinxi != null) {
                                        jiaotongxinxi.setVisibility(View.VISIBLE);
                                    }
                                    setSite(poiInfoList, true);
                                } else {
                                    if (jiaotongxinxi != null) {
                                        jiaotongxinxi.setVisibility(View.GONE);
                                    }
                                }
                            }
                            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                                if (jiaotongxinxi != null) {
                                    jiaotongxinxi.setVisibility(View.GONE);
                                }
                            } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                                String result = "在";
                                for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                                    result += cityInfo.city;
                                    result += "，";
                                }
                                String string = result + "找到结果";
                            }
                        } else {
                            if (jiaotongxinxi != null) {
                                jiaotongxinxi.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                    }
                };
                //设置检索回调
                mPoiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
            }
            double latitude = esfHouseDetails.getLpInfo().getLat();
            double longitude = esfHouseDetails.getLpInfo().getLng();
            if ((latitude > 0) && (longitude > 0)) {
                mLatLng = new LatLng(latitude, longitude);
                startSearchPoi("地铁");
            }
        }
    }

    /**
     * @param key 要搜索的名称
     */
    private void startSearchPoi(String key) {
        // Records the keyword in mapTag, which the listener checks, then searches within 1000 m
        // for up to 10 results on the first page, nearest first. Both branches use the same
        // options. Does nothing without a search object or a position.
        if (mPoiSearch == null) {
            return;
        }
        if (mLatLng != null) {
            mapTag = key;//用于更新数据
            if (mapTag.equals("公交")) {
                try {
                    mPoiSearch.searchNearby(new PoiNearbySearchOption()
                            .location(mLatLng)
                            .keyword(key)
                            .radius(1000)
                            .pageCapacity(10)
                            .pageNum(0)
                            .sortType(PoiSortType.distance_from_near_to_far));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mPoiSearch.searchNearby(new PoiNearbySearchOption()
                            .location(mLatLng)
                            .keyword(key)
                            .radius(1000)
                            .pageCapacity(10)
                            .pageNum(0)
                            .sortType(PoiSortType.distance_from_near_to_far));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置附近地铁、公交数据，最多显示3条
     *
     * @param poiInfoList 检索到的站点
     * @param ei          是否在站名前加上地址
     */
    private void setSite(List<PoiInfo> poiInfoList, boolean ei) {
        //周边地址 之间的距离计算
        StringBuilder desBuilder = new StringBuilder();
        // Builds up to three lines of station name and distance. A name without 站 gets one
        // appended, and the distance is rounded half-up to whole metres, so 523.5 m shows 524.
        // With ei, the address, stripped of 地铁 and semicolons, goes before the name.
        int size = poiInfoList == null ? 0 : poiInfoList.size();
        if (size > 3) {
            size = 3;
        }
        for (int i = 0; i < size; i++) {
            if (mLatLng != null) {
                LatLng poi = poiInfoList.get(i).location;
                double distance = DistanceUtil.getDistance(mLatLng, poi);
                if (i != 0) {
                    desBuilder.append("<br/>");
                }
                if (ei == true) {
                    desBuilder.append(poiInfoList.get(i).address.replace("地铁", "").replace(";", "").replace("；", ""));
                }
                if (poiInfoList.get(i).name.contains("站")) {
                    desBuilder.append(poiInfoList.get(i).name);
                } else {
                    desBuilder.append(poiInfoList.get(i).name + "站");
                }
                desBuilder.append("<font color='#9B9B9B'> (距离" + new BigDecimal(distance).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
                desBuilder.append("米)</font>");
            }
        }
        // The text holds <br/> and font tags, hence fromHtml.
        jiaotongxinxi.setValue(Html.fromHtml(desBuilder.toString()));
        jiaotongxinxi.setLineSpacing();
    }



    //固定字体缩放比例为1
    private void fixFontScale() {
        // Sets fontScale to 1 in the resources' configuration and pushes it back together with the
        // current display metrics.
        Configuration config = getResources().getConfiguration();
        config.fontScale = 1.0f;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.scaledDensity;
        getBaseContext().getResources().updateConfiguration(config, metrics);
    }


    private void showDialog(String message) {
        //新建dialog
        myDialog = new OwnDialog(this, 1);
        // Single-button dialog. This activity receives the button press through sureCallBack.
        myDialog.setMsg(message);
        myDialog.setMsgOriention(1);
        myDialog.setSingleBtn(true, "确定", false);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.setBtClickBack(this);
        myDialog.show();
    }

    /**
     * The only button press dismisses the dialog held in myDialog.
     */
    @Override
    public void sureCallBack(int i, View view) {
        if(myDialog!=null){

            myDialog.dismiss();

        }
    }

    //手机端二手房详情页二手房代理，限定使用次数
    private void showFirstTipsWithSale() throws Exception {
        // Limits how often TranslucentActivity opens for sale listings, using preferences. Each
        // day stores a key made of the date plus Sale. The first call records the first date and
        // count 1 and opens the screen. Later calls on a new day increment the count and open it;
        // when DateUtil.dateCompare is false for the first date and today and the count has
        // reached 3, isTimeUpSale becomes false and the screen never opens again.
        String dateTime = DateUtil.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd");

        if (AppPrefs.get(this).getBoolean("isTimeUpSale", true)) {
            if (AppPrefs.get(this).getString(dateTime + "Sale", null) != null) {
                String temp_time = AppPrefs.get(this).getString(dateTime + "Sale", null);
                boolean b1 = DateUtil.dateCompare(temp_time, dateTime);
                if (!b1) {
                    AppPrefs.get(this).putBoolean("isTimeUpSale", false);
                }
            } else {
                if (AppPrefs.get(this).getBoolean("isFirstSale", true)) {//是否是第一次
                    AppPrefs.get(this).putBoolean("isFirstSale", false);//停用第一次
                    AppPrefs.get(this).putString("firstTimeSale", dateTime);//第一次的记录
                    AppPrefs.get(this).putString(dateTime + "Sale", dateTime);
                    AppPrefs.get(this).putInt("numSale", 1);
                    showFragmentHouse();
                } else {
                    String firstTime = AppPrefs.get(this).getString("firstTimeSale", null);  //取存的第一次日期
                    boolean b = DateUtil.dateCompare(firstTime, dateTime);    //判断是否在第一次日期的三天之内
                    if (!b) {
                        int countNum = AppPrefs.get(this).getInt("numSale", 0);
                        if (countNum >= 3) {
                            AppPrefs.get(this).putBoolean("isTimeUpSale", false);
                        } else {
                            AppPrefs.get(this).putInt("numSale", countNum + 1);
                            AppPrefs.get(this).putString(dateTime + "Sale", dateTime);
                            showFragmentHouse();
                        }

                    } else {
                        int countNum = AppPrefs.get(this).getInt("numSale", 0);
                        AppPrefs.get(this).putInt("numSale", countNum + 1);
                        AppPrefs.get(this).putString(dateTime + "Sale", dateTime);
                        showFragmentHouse();
                    }
                }

            }
        }
    }

    private void showFirstTipsWithRent() throws Exception {
        // Same rules as showFirstTipsWithSale, using the Rent keys: isTimeUpRent, isFirstRent,
        // firstTimeRent and numRent.
        String dateTime = DateUtil.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        if (AppPrefs.get(this).getBoolean("isTimeUpRent", true)) {
            if (AppPrefs.get(this).getString(dateTime + "Rent", null) != null) {
                String temp_time = AppPrefs.get(this).getString(dateTime + "Rent", null);
                boolean b1 = DateUtil.dateCompare(temp_time, dateTime);
                if (!b1) {
                    AppPrefs.get(this).putBoolean("isTimeUpRent", false);
                }
            } else {
                if (AppPrefs.get(this).getBoolean("isFirstRent", true)) {//是否是第一次
                    AppPrefs.get(this).putBoolean("isFirstRent", false);//停用第一次
                    AppPrefs.get(this).putString("firstTimeRent", dateTime);//第一次的记录
                    AppPrefs.get(this).putString(dateTime + "Rent", dateTime);
                    AppPrefs.get(this).putInt("numRent", 1);
                    showFragmentHouse();
                } else {
                    String firstTime = AppPrefs.get(this).getString("firstTimeRent", null);  //取存的第一次日期
                    boolean b = DateUtil.dateCompare(firstTime, dateTime);    //判断是否在第一次日期的三天之内
                    if (!b) {
                        int countNum = AppPrefs.get(this).getInt("numRent", 0);
                        if (countNum >= 3) {
                            AppPrefs.get(this).putBoolean("isTimeUpRent", false);
                        } else {
                            AppPrefs.get(this).putInt("numRent", countNum + 1);
                            AppPrefs.get(this).putString(dateTime + "Rent", dateTime);
                            showFragmentHouse();
                        }
                    } else {
                        int countNum = AppPrefs.get(this).getInt("numRent", 0);
                        AppPrefs.get(this).putInt("numRent", countNum + 1);
                        AppPrefs.get(this).putString(dateTime + "Rent", dateTime);
                        showFragmentHouse();
                    }
                }
            }
        }
    }

    public void showFragmentHouse() {
        Intent intent = new Intent(this, TranslucentActivity.class);
        startActivity(intent);
    }

    /**
     * Reloads the details and key info each time the screen returns, so changes made in screens
     * opened from here show up. The first resume after onCreate performs the initial load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDetails();
        loadYsinfo();
    }

    /**
     * Parses both yyyy-MM-dd dates and returns true when they are less than three whole days
     * apart, in either order. The division truncates, so 71 hours counts as 2 days and gives true,
     * while 72 hours gives false. A string that does not parse throws ParseException.
     */
    public static boolean dateCompare(String standardDate, String nowDate) throws Exception {
        boolean flag = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d0 = sdf.parse(standardDate);
        Date d1 = sdf.parse(nowDate);
        long days = Math.abs((d0.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
        if (days >= 3) {
            flag = false;
            System.out.println("大于三天");
        } else {
            System.out.println("小于三天");
            flag = true;
        }
        return flag;
    }


    /**
     * Fills mShareCustom and mShareOtherBean for the current shareType. The content line is the
     * layout (rooms and halls, or parking count for garages), the area and the orientation, three
     * spaces apart, for example 3室2厅   89.5m²   南. The outside-share payload is set only when the
     * chosen side is on the extranet; otherwise it is empty and a reason is stored.
     */
    private void createData() {
        mShareCustom.setTitle(TextUtils.isEmpty(esfHouseDetails.getLpName()) ? "二手房" : esfHouseDetails.getLpName());

        String text;
        if (esfHouseDetails.getPropertyType() != null && "车库".equals(esfHouseDetails.getPropertyType().getName())) {
            if (!TextUtils.isEmpty(esfHouseDetails.getParkingCount())) {
                text = esfHouseDetails.getParkingCount();
            } else {
                text = "0";
            }
        } else {
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(esfHouseDetails.getRoom()) && !"0".equals(esfHouseDetails.getRoom())) {
                sb.append(esfHouseDetails.getRoom());
                sb.append("室");
            } else {
                sb.append(0L);
                sb.append("室");
            }
            if (!TextUtils.isEmpty(esfHouseDetails.getHall()) && !"0".equals(esfHouseDetails.getHall())) {
                sb.append(esfHouseDetails.getHall());
                sb.append("厅");
            } else {
                sb.append(0L);
                sb.append("厅");
            }
            text = "" + sb.toString();
        }
        if (esfHouseDetails.getOrientation() != null && esfHouseDetails.getPropertyType() != null
                && esfHouseDetails.getPropertyType().getValue() != 12) {
            String orientation = esfHouseDetails.getOrientation().getName();
            text = text + "   " + esfHouseDetails.getBuildArea() + "m\u00B2" + "   " + orientation;
        } else {
            text = text + "   " + esfHouseDetails.getBuildArea() + "m\u00B2";
        }
        if (!TextUtils.isEmpty(text)) {
            mShareCustom.setContent(text);
        }

        // A shareType containing "2" means sale: the price is rounded to whole 万 and the rent text
        // is cleared.
        if (shareType.contains("2")) {//售价
            String price = "售" + Math.round(esfHouseDetails.getSalePrice()) + "万";
            if (!TextUtils.isEmpty(price)) {
                mShareCustom.setContentSell(price);
                mShareCustom.setContentRent("");
            }
        } else {
            String price = "租" + Math.round(esfHouseDetails.getRentPrice()) + "元/月";
            if (!TextUtils.isEmpty(price)) {
                mShareCustom.setContentRent(price);
                mShareCustom.setContentSell("");
            }
        }

        if (esfAlbumPics != null && esfAlbumPics.size() != 0) {
            mShareCustom.setImage(esfAlbumPics.get(0).getSyPhFull());
        } else {
            mShareCustom.setImage("");
        }
        mShareCustom.setSource("app-jjrj");

        mShareOtherBean.setHouseId(fhId);
        mShareOtherBean.setHouseType("2");
        mShareOtherBean.setRsType(shareType);


        // With neither side on the extranet, outside sharing is blocked for both share types.
        if (!esfHouseDetails.getHouseLibraryInfo().issExtranetStatus() && !esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {//售和租均未上架,不永许外部分享
            mShareOtherBean.setOutsideShare("");
            mShareOtherBean.setNotOutsideShareReason("该房源未上架不允许分享给客户");
        } else {
            //组装数据
            Map<String, String> shareHouseInfo = new HashMap<>();
            shareHouseInfo.put("houseType", shareType);
            shareHouseInfo.put("houseId", fhId);

            shareHouseInfo.put("title", TextUtils.isEmpty(esfHouseDetails.getLpName())
                    ? "二手房" : esfHouseDetails.getLpName());
            if (esfAlbumPics != null && esfAlbumPics.size() != 0) {
                shareHouseInfo.put("houseImage", esfAlbumPics.get(0).getSyPhFull());
            } else {
                shareHouseInfo.put("houseImage", "");
            }
            if (shareType.contains("2")) {//售
                String price = Math.round(esfHouseDetails.getSalePrice()) + "";
                if (!TextUtils.isEmpty(price)) {
                    shareHouseInfo.put("price", price);
                }
            } else {
                String price = Math.round(esfHouseDetails.getRentPrice()) + "";
                if (!TextUtils.isEmpty(price)) {
                    shareHouseInfo.put("price", price);
                }
            }

            String area = esfHouseDetails.getBuildArea() + "";
            shareHouseInfo.put("area", TextUtils.isEmpty(area) ? "" : esfHouseDetails.getBuildArea() + "");
            shareHouseInfo.put("forward", "");
            if (esfHouseDetails.getFitment() != null && !TextUtils.isEmpty(esfHouseDetails.getFitment().getName())) {
                shareHouseInfo.put("fitment", esfHouseDetails.getFitment().getName());
            } else {
                shareHouseInfo.put("fitment", "");
            }
            shareHouseInfo.put("room", TextUtils.isEmpty(esfHouseDetails.getRoom()) ? "" : esfHouseDetails.getRoom());
            shareHouseInfo.put("hall", TextUtils.isEmpty(esfHouseDetails.getHall()) ? "" : esfHouseDetails.getHall());
            shareHouseInfo.put("lpName", TextUtils.isEmpty(esfHouseDetails.getLpName()) ? "" : esfHouseDetails.getLpName());
            if (esfHouseDetails.getLpInfo() != null && !TextUtils.isEmpty(esfHouseDetails.getLpInfo().getAddr())) {
                shareHouseInfo.put("addr", esfHouseDetails.getLpInfo().getAddr());
            } else {
                shareHouseInfo.put("addr", "");
            }
            shareHouseInfo.put("maxArea", "");
            shareHouseInfo.put("minArea", "");
            if (shareType.contains("2") && esfHouseDetails.getHouseLibraryInfo().issExtranetStatus()) {
                // The URL appears only when the chosen side is on the extranet. Sale links use
                // houseId; rent links use fhId for rent-only listings and houseId otherwise.
                shareHouseInfo.put("url", esfHouseDetails.getRsType() == 1 ? (EsfURL.getWapZf(this) + fhId) : (EsfURL.getWapEsf(this) + esfHouseDetails.getHouseId()));
            } else if (shareType.contains("1") && esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                shareHouseInfo.put("url", esfHouseDetails.getRsType() == 1 ? (EsfURL.getWapZf(this) + fhId) : (EsfURL.getWapZf(this) + esfHouseDetails.getHouseId()));
            } else {
                shareHouseInfo.put("url", "");
            }
            if (esfHouseDetails.getOrientation() != null && !TextUtils.isEmpty(esfHouseDetails.getOrientation().getName())) {
                shareHouseInfo.put("orientation", esfHouseDetails.getOrientation().getName());
            } else {
                shareHouseInfo.put("orientation", "");
            }
            if (esfHouseDetails.getLpInfo() != null && !TextUtils.isEmpty(esfHouseDetails.getLpInfo().getAreaName())) {
                shareHouseInfo.put("areaName", esfHouseDetails.getLpInfo().getAreaName());
            } else {
                shareHouseInfo.put("areaName", "");
            }
            if (esfHouseDetails.getLpInfo() != null && !TextUtils.isEmpty(esfHouseDetails.getLpInfo().getPlaceName())) {
                shareHouseInfo.put("placeName", esfHouseDetails.getLpInfo().getPlaceName());
            } else {
                shareHouseInfo.put("placeName", "");
            }
            if (shareType.contains("2")) {
                if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus()) {//售
                    mShareOtherBean.setOutsideShare(JSON.toJSONString(shareHouseInfo));
                } else {
                    mShareOtherBean.setOutsideShare("");
                    mShareOtherBean.setNotOutsideShareReason("该房源售未上架不允许分享给客户");
                }
            } else if (shareType.contains("1")) {
                if (esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                    mShareOtherBean.setOutsideShare(JSON.toJSONString(shareHouseInfo));
                } else {
                    mShareOtherBean.setOutsideShare("");
                    mShareOtherBean.setNotOutsideShareReason("该房源租未上架不允许分享给客户");
                }
            } else {
                mShareOtherBean.setOutsideShare("");
                mShareOtherBean.setNotOutsideShareReason("该房源未上架不允许分享给客户");
            }

        }
        mShareCustom.setOther(mShareOtherBean);
    }

    /**
     * Handles esfdescription, the type that toCaoZuo's callback passes to showSheetDialog, and
     * opens the description editor. Content 租描述 means rsType 1 and anything else 2.
     */
    public void onEvent(EventMsgEntity eventMsgEntity) {
        final String type = eventMsgEntity.getType();
        switch (type) {
            case "esfdescription"://房源描述
                Intent intent = new Intent();
                intent.setClass(this, EsfDescriptionActivity.class);
                intent.putExtra("fhId", esfHouseDetails.getFhId());
                intent.putExtra("whichFrom", 1);
                intent.putExtra("rsType", eventMsgEntity.getContent().equals("租描述") ? 1 : 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * Offers 售描述 with id 2 and 租描述 with id 1. The type string stored in the entity is the same
     * string onEvent switches on.
     */
    public void showSheetDialog(String content, String type) {
        List<DictItems> list = new ArrayList<>();
        list.add(new DictItems(2L, "售描述", "SELL", 0L));
        list.add(new DictItems(1L, "租描述", "RENT", 0L));
        SelectDialogFragmentEntity entity = new SelectDialogFragmentEntity();
        entity.setMiddleTitle(content);
        entity.setType(type);
        entity.setmList(list);
        SelectDialogFragment.newInstance(entity).show(getSupportFragmentManager(), "selectFragment");
    }

    /**
     * Builds the poster data and a new HouseSharePicView. The layout shows rooms for all types,
     * plus halls and bathrooms only for 住宅. Rent posters show the rent. Sale posters for city
     * 000002 compare the sale price with referencePrice: a lower sale price is shown as 售价（万）,
     * otherwise the reference is shown as 参考价（万）. An empty reference shows 暂无, and so does one
     * with a decimal point, since Integer.parseInt throws on 300.5.
     */
    private void setHaiBaoShare(int type) {
        HouseShareHaiBaoEntity houseShareHaiBaoEntity = new HouseShareHaiBaoEntity();
        houseShareHaiBaoEntity.setHouseName(esfHouseDetails.getLpName());
        houseShareHaiBaoEntity.setAddress(esfHouseDetails.getLpInfo().getCityName() + " " + esfHouseDetails.getLpInfo().getAreaName() + " " + esfHouseDetails.getLpInfo().getPlaceName());
        houseShareHaiBaoEntity.setHouseImg(esfAlbumPics != null && esfAlbumPics.size() != 0 ? esfAlbumPics.get(0).getSyPhFull() : "");
        ValueType propertyType = esfHouseDetails.getPropertyType();
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(esfHouseDetails.getRoom()) && !"0".equals(esfHouseDetails.getRoom())) {
            sb.append(esfHouseDetails.getRoom());
            sb.append("室");
        } else {
            sb.append(0L);
            sb.append("室");
        }
        if (propertyType != null && "住宅".equals(propertyType.getName())) {
            if (!TextUtils.isEmpty(esfHouseDetails.getHall()) && !"0".equals(esfHouseDetails.getHall())) {
                sb.append(esfHouseDetails.getHall());
                sb.append("厅");
            } else {
                sb.append(0L);
                sb.append("厅");
            }
            if (!TextUtils.isEmpty(esfHouseDetails.getBathroom()) && !"0".equals(esfHouseDetails.getBathroom())) {
                sb.append(esfHouseDetails.getBathroom());
                sb.append("卫");
            } else {
                sb.append(0L);
                sb.append("卫");
            }
        }
        houseShareHaiBaoEntity.setHx(sb.toString());
        houseShareHaiBaoEntity.setHouseId(esfHouseDetails.getHouseId());
        houseShareHaiBaoEntity.setMj("" + esfHouseDetails.getBuildArea());
        if (type == 1) {//租房只显示租金
            houseShareHaiBaoEntity.setReType(1);
            houseShareHaiBaoEntity.setPrice("" + esfHouseDetails.getRentPrice());
        } else {
            houseShareHaiBaoEntity.setReType(2);
            if ("000002".equals(esfHouseDetails.getCityCode())) {
                if (TextUtil.isEmptyContent(referencePrice)) {
                    houseShareHaiBaoEntity.setPrice("暂无");
                    houseShareHaiBaoEntity.setPriceUnitStr("");
                } else {
                    try {
                        if (esfHouseDetails.getSalePrice() < Integer.parseInt(referencePrice)) {
                            houseShareHaiBaoEntity.setPrice("" + esfHouseDetails.getSalePrice());
                            houseShareHaiBaoEntity.setPriceUnitStr("售价（万）");
                        } else {
                            houseShareHaiBaoEntity.setPrice(referencePrice);
                            houseShareHaiBaoEntity.setPriceUnitStr("参考价（万）");
                        }
                    } catch (Exception e) {
                        houseShareHaiBaoEntity.setPrice("暂无");
                        houseShareHaiBaoEntity.setPriceUnitStr("");
                    }
                }
            } else {
                houseShareHaiBaoEntity.setPrice("" + esfHouseDetails.getSalePrice());
                houseShareHaiBaoEntity.setPriceUnitStr("售价（万）");
            }
        }
        houseShareHaiBaoEntity.setQrCode("");
        shareView = new HouseSharePicView(this);
        shareView.setData(houseShareHaiBaoEntity);
    }

    /**
     * Asks whether the password key can be revoked. On success it opens ZhuanPanActivity with an
     * HsBelong whose type -1001 marks a revocation, filled with the branch, key id and custodian.
     * Every path closes the loading dialog.
     */
    protected void checkCancel() {//检查是否能转单
        showLoadDialog(this, "撤销密码钥匙检查中");
        Map<String, String> params = new HashMap<>();
        params.put("keyId", esfHouseDetails.getKeyId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = EsfURL.getHost(this) + "/jjrplus/belong/checkCancel";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                EsfDetailsActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    EsfDetailsActivity.this.closeLoadDialog();
                    HsBelong belong = new HsBelong();
                    belong.setType(-1001);//判断为撤销转单
                    belong.setDeptName(esfHouseDetails.getBranchName());
                    belong.setId(esfHouseDetails.getKeyId());
                    belong.setWorkerId(esfHouseDetails.getCustodialId());
                    belong.setWorkerName(esfHouseDetails.getCustodialName());
                    try {
                        Class<?> c = Class.forName("com.belrario.oa.esf.activity.ZhuanPanActivity");
                        Intent intent = new Intent(EsfDetailsActivity.this, c);
                        intent.putExtra("belong", belong);
                        intent.putExtra("type", 1);
                        EsfDetailsActivity.this.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    EsfDetailsActivity.this.closeLoadDialog();
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * Reads five figures, each in its own try, so a missing or non-numeric key leaves only that
     * value unchanged. Negative values are ignored. The two guidance prices keep one decimal and
     * the deal figures are rounded, so 61234.6 becomes 61235. If all four reference strings are
     * empty the block hides; otherwise "-" stands in for each empty one.
     */
    protected void selectZhidaojiaAndCjJia() {
        Map<String, String> params = new HashMap<>(1);
        params.put("fhId", fhId);
        String url = EsfURL.getHost(this) + "/jjrplus/detail/selectZhidaojiaAndCjJia";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {

            }

            @Override
            public void onResponse(HttpRes bean) {
                if (bean.isSuccess()) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(bean.getData());
                        try {
                            if ((int) Math.round(jsonObject.getDouble("zhidaoJia")) >= 0) {
                                referencePrice = HouseUtils.formantDot1(jsonObject.getDouble("zhidaoJia"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if ((int) Math.round(jsonObject.getDouble("zhidaoJunjia")) >= 0) {
                                referenceAvePrice = HouseUtils.formantDot1(jsonObject.getDouble("zhidaoJunjia"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            int xqPrice = (int) Math.round(jsonObject.getDouble("chengjiaoJunjia"));
                            if (xqPrice >= 0) {
                                referenceXqPrice = String.valueOf(xqPrice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            int topPrice = (int) Math.round(jsonObject.getDouble("maxChengjiaoPrice"));
                            if (topPrice >= 0) {
                                referenceTopPrice = String.valueOf(topPrice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            int gpPrice = (int) Math.round(jsonObject.getDouble("xcje"));
                            xcje = String.valueOf(gpPrice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.isEmpty(referencePrice) && TextUtils.isEmpty(referenceAvePrice) && TextUtils.isEmpty(referenceXqPrice) && TextUtils.isEmpty(referenceTopPrice)) {
                        referenceLayout.setVisibility(View.GONE);
                    } else {
                        referenceLayout.setVisibility(View.VISIBLE);
                        tvReferencePrice.setText((TextUtils.isEmpty(referencePrice) ? "-" : referencePrice) + "万");
                        tvReferenceAvePrice.setText((TextUtils.isEmpty(referenceAvePrice) ? "-" : referenceAvePrice) + "元/㎡");
                        tvReferenceXqPrice.setText((TextUtils.isEmpty(referenceXqPrice) ? "-" : referenceXqPrice) + "元/㎡");
                        tvReferenceTopPrice.setText((TextUtils.isEmpty(referenceTopPrice) ? "-" : referenceTopPrice) + "元/㎡");
                        // llGp's visibility is decided only here, inside the branch that shows the
                        // reference block.
                        if (TextUtil.isEmptyContent(xcje)) {
                            llGp.setVisibility(View.GONE);
                        } else {
                            llGp.setVisibility(View.VISIBLE);
                            tvGp.setText(xcje + "万");
                        }
                    }
                }
            }
        });
    }

    /**
     * Dialog shown after the VR invitation is shared. Its button builds the room page address: the
     * online flavor keeps vrUrl, and other flavors put vrUrl's query on another hard-coded page.
     * The takelook, source and showbackbtn parameters are added when missing, and the chat-room
     * screen opens with roomName.
     */
    private void showWxVrMinDialog() {
        BaseDialogFragment baseDialogFragment = new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.esf_dialog_sx_info_change, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment fragment) {
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        TextViewUtils.setBoldText(tvTitle);
                        tvTitle.setText("VR带看提示");
                        ImageView iv = (ImageView) v.findViewById(R.id.img_close);

                        TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
                        tvContent.setText("邀请发送成功，立即进入VR带看房间等待客户进入");
                        tvContent.setGravity(Gravity.CENTER);

                        TextView btnOK = (TextView) v.findViewById(R.id.btn_yes);
                        btnOK.setText("立即进入VR房间");

                        TextViewUtils.setBoldText(tvTitle);

                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });

                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                try {

                                    if (TextUtils.isEmpty(roomName)) {
                                        return;
                                    }
                                    String newVrUrl = "";
                                    String currentFlavor = AppUrlPrefs.get(EsfDetailsActivity.this).getString("flavor", "");
                                    if ("online".equals(currentFlavor)) {
                                        newVrUrl = vrUrl;
                                    } else {
                                        if (vrUrl.contains("?")) {
                                            String sufParameter = vrUrl.split("\\?")[1];
                                            newVrUrl = "https://vr-takelook.example/auto/takelook/index.html" + "?" + sufParameter;
                                        } else {
                                            newVrUrl = "https://vr-takelook.example/auto/takelook/index.html";
                                        }
                                    }
                                    // Example: a vrUrl whose query is a=1 gets &takelook=on, then
                                    // &source=androidapp and &showbackbtn=on, and the answer-style
                                    // parameters are added at launch. A vrUrl with no "?" gets
                                    // ?takelook=on first.
                                    if (!newVrUrl.contains("&takelook=on")) {
                                        newVrUrl = newVrUrl + (newVrUrl.contains("?") ? "&" : "?") + "takelook=on";
                                    }
                                    if (!newVrUrl.contains("&source=")) {
                                        newVrUrl = newVrUrl + "&source=" + "androidapp";
                                    }
                                    if (!newVrUrl.contains("&showbackbtn=")) {
                                        newVrUrl = newVrUrl + "&showbackbtn=on";
                                    }


                                    Class<?> activityClass = Class.forName("com.belrario.oa.assignment.VrQiangDanChatRoomActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, activityClass);
                                    intent.putExtra("roomId", roomName);
                                    intent.putExtra("url", newVrUrl + "&takelookanswerstyle=waituser&getremotetel=on");
                                    intent.putExtra("userAccount", "");
                                    intent.putExtra("orderId", "");
                                    intent.putExtra("fromType", 1);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                fragment.dismiss();
                            }
                        });

                    }
                })
                .setCanceledonKeyBack(true)
                .setCanceledOnTouchOutside(true)
                .create();
        baseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * The room name joins the current time in milliseconds, the worker number, fhId and vrdk with
     * underscores. roomName is set only on success, and shareWxVr then sends the invitation; a
     * failure and an exception both show the same toast.
     */
    private void createVrRoom() {
        String roomNameTemp = System.currentTimeMillis() + "_" + UserPreferenceUtils.getInstance(this).getWorkerNo() + "_" + fhId + "_vrdk";
        AVChatManager.getInstance().createRoom(roomNameTemp, "", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                roomName = roomNameTemp;
                shareWxVr();
            }

            @Override
            public void onFailed(int i) {
                ToastUtil.showSingletonToasts("VR带看进入失败，请稍后再试");
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtil.showSingletonToasts("VR带看进入失败，请稍后再试");
            }
        });
    }

    /**
     * Shares a mini-program card: a title from the worker name and estate, a web link with the
     * listing type and optional cid, and a mini path carrying fhId, the worker and roomName.
     * Without an album picture a built-in icon is used; with one, a watermark suffix is added to
     * the picture address. The confirmation dialog opens right after the share call, without
     * waiting for its result.
     */
    private void shareWxVr() {
        ShareInfo info = new ShareInfo();
        String lpName;
        if (TextUtils.isEmpty(esfHouseDetails.getLpName())) {
            String houseName = "1".equals(houseType) ? "二手房" : "租房";
            lpName = houseName;
        } else {
            lpName = esfHouseDetails.getLpName();
        }

        String title = UserPreferenceUtils.getInstance(this).getWorkerName() + "邀请你看" + lpName + "的这套好房";
        info.setTitle(title);

        String summary = esfHouseDetails.getLpName();
        if (!TextUtils.isEmpty(summary)) {
            info.setSummary(summary);
        }
        String type = "1".equals(houseType) ? "1" : "2";
        String targetUrl = EsfURL.getWapAll(this) + UserPreferenceUtils.getInstance(this).getWorkerId() + "?ywId=" + fhId + "&type=" + type;
        if (!TextUtils.isEmpty(cid)) {
            targetUrl = new StringBuffer().append(targetUrl).append("&cid=").append(cid).toString();
        }
        info.setTargetUrl(targetUrl);
        info.setSite("www.house-app.example");
        info.setAppName(getResources().getString(R.string.app_name));
        String localUrl = esfAlbumPics != null && esfAlbumPics.size() > 0 && !TextUtils.isEmpty(esfAlbumPics.get(0).getSyPhFull()) ? esfAlbumPics.get(0).getSyPhFull() : "";
        if (TextUtils.isEmpty(localUrl)) {
            info.setResource(R.mipmap.icon_vr_min_share_default);
        } else {
            // watermark the cover image with the VR icon
            localUrl = localUrl + "?watermark/1/image/aHR0cDovL2ZhbmctY29tbXVuaXR5LmxleW91amlhLmNvbS92ckljb24ucG5n/dissolve/100/gravity/Center/dx/20/dy/20/ws/0.2";
            info.setImageUrl(localUrl);
        }

        String params = "?id=" + fhId
                + "&workId=" + UserPreferenceUtils.getInstance(this).getWorkerId()
                + "&roomId=" + roomName + "&source=lbg" + "&workerno=" + UserPreferenceUtils.getInstance(this).getWorkerNo()
                + "&workername=" + UserPreferenceUtils.getInstance(this).getWorkerName();
        String mMinPath = "1".equals(houseType) ? "pages/esfDetail/esfDetail" : "pages/zfDetail/zfDetail";
        mMinPath = mMinPath + params;
        info.setMiniPath(mMinPath);

        String currentFlavor = AppUrlPrefs.get(this).getString("flavor", "");
        // An empty or sharetest flavor uses mini type 2, and every other flavor uses 0.
        if (TextUtils.isEmpty(currentFlavor) || currentFlavor.equalsIgnoreCase("sharetest")) {
            info.setMiniType(2);
        } else {
            info.setMiniType(0);
        }
        info.setContentType(5);
        Share.getInstance().share(this, 1, info, new OnShareListener() {
            @Override
            public void onComplete(int platformID, @Nullable String errorMsg) {

            }

            @Override
            public void onError(int platformID, @Nullable String errorMsg) {

            }

            @Override
            public void onCancel(int platformID, @Nullable String errorMsg) {

            }
        });
        showWxVrMinDialog();
    }

    /**
     * Fetches the first page of up to 5 related items: type "2" for videos and "1" for documents.
     * For documents the empty state is shown before parsing, so a failure, empty list or exception
     * leaves it visible. The video section is shown only when items arrive.
     */
    private void getVideoDocument(final String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fangType", "2");
        params.put("pageNo", "1");
        params.put("pageSize", "5");
        params.put("type", type);
        params.put("fangId", "" + fhId);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/videoDocument/getVideoDocument";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes bean) {
                try {
                    if ("1".equals(type)) {
                        no_data_related_doc.setVisibility(View.VISIBLE);
                        recyclerViewDoc.setVisibility(View.GONE);
                    }

                    if (bean.isSuccess()) {
                        List<HouseRelatedVideoAndDocEntity> mList = JSON.parseArray(bean.getDatas(), HouseRelatedVideoAndDocEntity.class);
                        if ("2".equals(type)) {
                            if (mList != null && mList.size() > 0) {
                                house_related_video_layout.setVisibility(View.VISIBLE);
                                relatedVideoAdapter.addItems(mList, true);
                            }
                        } else if ("1".equals(type)) {
                            if (mList != null && mList.size() > 0) {

                                no_data_related_doc.setVisibility(View.GONE);
                                recyclerViewDoc.setVisibility(View.VISIBLE);

                                relateddocAdapter.addItems(mList, true);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void _onError(String msg) {
                if ("1".equals(type)) {
                    no_data_related_doc.setVisibility(View.VISIBLE);
                    recyclerViewDoc.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 1 gives 在租, 2 gives 在售, and any other code gives 全部.
     */
    private String getRsTypeName(int rsTypeCode) {
        if (rsTypeCode == 1) {
            return "在租";
        } else if (rsTypeCode == 2) {
            return "在售";
        } else return "全部";
    }
}
