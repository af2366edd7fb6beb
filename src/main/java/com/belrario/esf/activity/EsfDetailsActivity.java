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
import com.ralravik.basicentity.esfEntity.VfListBean;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * ARouter registers this activity under "/esf/detail". Callers open it by that path, so renaming
 * the path breaks every route-based launch.
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener, View.OnClickListener, OwnDialog.BtClickBack {

    public static int NewBRANCHSEARCH = 10016;

    private Dialog mChooseImgDialog;
    private LinearLayout pipeiKehu;
    private TextView pipeiKehuCount;
    private TextView zuTiaojiaCount;
    private TextView zuijindaikan;

    private TextView zhouDaikanCount;
    private TextView sTiaojiaCount;
    private TextView yiNianchenjiao;
    private LinearLayout zujiaJilu;
    private LinearLayout llGp;
    private TextView tvGp;
    private int endHeight;
    private int startHeight;
    private SystemBarTintManager tintManager;
    LatLng mLatLng;
    private PoiSearch mPoiSearch;
    private EsfEntity esfEntity;
    private String houseType;
    private String fhId;
    private String cffhStr;
    private String shareType;
    private String roomName;
    String branchId;
    private String xcje = "";
    private String cid;
    HouseSharePicView shareView;

    String vrUrl;

    private ImageView collectionAlone;

    private HouseDetailChangeReceiver receiver = null;

    private TextView title;//title
    private LinearLayout mLayoutTop;
    private ImageView mTitleBack;
    private LinearLayout houseMiaoshu;
    private TextView miaoshuInfo;
    private TextView miaoshuMore;

    //search
    private RelativeLayout sLyout;
    private LinearLayout mBackLayout;
    //share
    private RelativeLayout linearTuiguang;
    private LinearLayout mShareLayout;
    //    dialog
    private Dialog mDialog;
    OwnDialog myDialog;
    ShareCustom mShareCustom = new ShareCustom();
    ShareOtherBean mShareOtherBean = new ShareOtherBean();

    //    webView
    private RelativeLayout rLayoutWebView;
    private WebView mViewEChat;

    private ImageView iv_vr_logo;
    private ImageView iv_xnzx_logo;
    private ImageView iv_video_logo;

    private ImageView ditu;
    private TextView lpName;
    private ImageView inWeb, outWeb;
    private String borrowerNameStr, deptNameStr, borrowerDeptNameStr;
    int imgCount;
    private ImageView imageShoucan;
    private ImageView interactCircle;
    private FrameLayout frameLayout;
    private ImageView houseImage;
    //viewPager
    private ViewPager viewPager;
    private RelativeLayout mViewPagerLayout;
    private HouseImagePagerAdapter houseImagePagerAdapter;
    private Drawable drawable_2;
    private PhotoTypeLayout pt_esf_indicator;
    private TextView weizhijiaotongBtn;


    private RelativeLayout houseLayout, dailanLayoutMore;
    private LinearLayout neiLayout, quanLayout, waiLayout;
    private TextView houseJiageBaifen, caozuo, yaoshiDizhi, guanzhuCount, leijiDaikanCount, mianji, louceng, chaoxiang, tvWyj, shuifei, tvCjz, tvCfz, swsd, zwsd, housejiage;
    private TextView huxing, sellPrice, priceleft, priceright, chakanyezhu;
    private TitleDesView zffangshi, chiyounianxian, ruxuejifen, jianzhumianji, rongjilv, wuyefei, lvhualv, tingchewei, zongmianji, huxingceping, zhuzhaileixing, zhuangxiu, changquan;
    private TitleDesView chaoxiangView, huxingView, fangyuanbianmaView, suozailouceng, taoneimianji, chanquannian, jungongshijian, guihuashu, diantipeitao, jibenpeitao, jiasipeitao, jiaotongxinxi, cefengshui;
    private TitleDesView wuyefeiyong, wuyegongsi, xiaoquName, xiaoquAddr, shoufu, yuegong, zuiDuanqi;
    private TitleDesView xuexiao, xuexiaomingcheng, xuexiaoleixing, banxuexingzhi, xueweisuoding;

    private TextView lookFh, hpfhint;
    private LinearLayout biaoqian;
    private TextView bannianCount;
    private String keyDepartmentIdStr, keyDepartmentStr, workerIdStr, workerNameStr, nearByDeptIdStr, nearByDeptNameStr, keyNameStr, sourceTypeStr;
    private CustomScrollView scrollView;
    private LinearLayout newyaoshilayout, referenceLayout;
    private RelativeLayout yaoshilayout;
    private TextView yaoshi_chexiao;

    private DaiKanAll daiKanAll;
    private LinearLayout houseTagLayout;
    private TextView zoushiXiaoqu, zoushiPianqu, zoushichenshi;
    private TextView zoushiTips;
    private LinearLayout jiageLayout;
    private TextView jiagezoushichakan;
    private ImageView goUp;
    private TextView maohouseInfo;
    private TextView xiaoquHouseMore;
    private TextView xiangsiHouse;
    private RelativeLayout zfLayout;
    private TextView zfPrice;
    private TextView zhouchengjiao, mDaikanPingjiaInfo, mDaikanPingjiaMore, genjin, panfang;
    private LinearLayout mHouseDaikanPingjia;
    private String mapTag;
    private MarketInfo markerInfoEntity;
    private TextView tvImageCount;
    private TextView wanShangHosue;
    private TextView tvTips;

    private TextView lable3;
    private TextView lable4;
    private TextView lable5;
    private TextView lable6;
    private LinearLayout shoujiaJilu;
    private LinearLayout chengjiaojilu;
    private MyListView chenjiaoListView;
    private TextView chengjiaoMore;
    private TitleDesView schanquan;
    private TextView sdanjia;
    private TextView zdanjia;


    List<ChengJiaoJiLu> chengJiaoJiLus;
    private TextView xiaoquInfoName;
    private TextView xiaoquJiage;
    private TextView xiaoquJiageBaifenbi;

    private LinearLayout house_related_doc_layout;
    private LinearLayout house_related_video_layout;
    private RecyclerView recyclerViewDoc;
    private RecyclerView recyclerViewVideo;
    private HouseRelatedDocAdapter relateddocAdapter;
    private HouseRelatedVideoAdapter relatedVideoAdapter;
    private TextView no_data_related_doc;
    private TextView no_data_related_video;
    private TextView tv_see_all_doc;
    private TextView tv_see_all_video;


    private EsfVedioEntity mEsfVedioEntity;

    private List<EsfAlbumPic> esfAlbumPics;


    private HouseDetailEntity esfHouseDetails;

    private TextView tvReferencePrice;
    private TextView tvReferenceAvePrice;
    private TextView tvReferenceXqPrice;
    private TextView tvReferenceTopPrice;
    private String referencePrice = "";
    private String referenceAvePrice = "";
    private String referenceXqPrice = "";
    private String referenceTopPrice = "";


    /**
     * Runs the staged media loads by message code. Code 1 loads video and 2 loads the album. Code
     * 3 adds the virtual tour entry and then chains to 1. The no-argument constructor binds this
     * handler to the looper of the thread that builds the activity.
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
                // Until the house details arrive there is no tour list to read, so loadXnzx runs
                // instead, and this branch queues no video message.
                if (esfHouseDetails == null) {
                    loadXnzx();
                } else {
                    // A null or empty tour list adds nothing, but the video load below still runs.
                    if (esfHouseDetails.getVfList() != null && esfHouseDetails.getVfList().size() > 0) {
                        // The list is created here on demand, because this message can arrive
                        // before the album has filled it.
                        if (esfAlbumPics == null) {
                            esfAlbumPics = new ArrayList<>();
                        }

                        // the first virtual tour entry is shown as an album item
                        EsfAlbumPic pic = new EsfAlbumPic();
                        pic.setVedio(false);
                        pic.setPhotoType(PhotoTypeNew.XNZX);
                        // The list entries are untyped, hence the cast. Only index 0 is used, and
                        // its image URL fills all three path fields.
                        pic.setPhotoPath(((VfListBean) esfHouseDetails.getVfList().get(0)).getImageSyUrl());
                        pic.setSyPhotoPath(((VfListBean) esfHouseDetails.getVfList().get(0)).getImageSyUrl());
                        pic.setSyPhFull(((VfListBean) esfHouseDetails.getVfList().get(0)).getImageSyUrl());
                        pic.setVrUrl(((VfListBean) esfHouseDetails.getVfList().get(0)).getLink());

                        // Appended at the end, so it follows any pictures already in the list.
                        esfAlbumPics.add(pic);
                    }
                    // Queued instead of calling loadVideo directly, so the video load starts after
                    // this message returns and after the tour picture is in the list.
                    mHandler.sendEmptyMessage(1);
                }
            }
        }

    };

    /**
     * HH is the 24-hour clock. SimpleDateFormat keeps internal state while it formats, so this
     * instance is only usable from one thread at a time.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    BasicDialog dialog;
    private RelativeLayout leftLayout, rightLayout;
    private String typeStr;
    private String yjTypeStr;
    private LinearLayout storeLayout, ll_wx_vr_min;
    private YsDetailEntity ysDetailEntity;
    private ImageView share_image_scroll;
    private LinearLayout share_layout_again;
    private ImageView shareImage;
    private boolean selectLookFh = false;
    boolean hasInitIcon = false;

    /**
     * Bounds of the 0 to 255 alpha scale: 0 is fully transparent and 255 fully opaque.
     */
    private static final int END_ALPHA = 255;
    private static final int START_ALPHA = 0;

    private TextView tvWrite;
    private TextView tvKeyCode;
    private TextView tvStorageBranch;
    private TextView tvBranchReceived, tvHeadBranchReceived;
    private TextView tvBorrowKeyPerson;
    private TextView tvDepository;
    private TextView tvEditKey;
    private TextView tvAlsokeyNew;
    private TextView tvAlsokey;
    private LinearLayout linearBorrowKeyPerson, linearBranchReceived, linearHeadBranchReceived;
    private ImageView mKeyIcon;

    /**
     * Shows a fixed toast text for message code 1 and a different one for code 2. Any other code
     * is ignored.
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
    class HouseDetailChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            // A switch on a String calls hashCode on the value, so an intent with no action throws
            // NullPointerException here.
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

}
