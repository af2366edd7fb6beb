package com.belrario.esf.activity;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.TitleDesView;
import com.belrario.esf.R;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.MyListView;
import com.belrario.widget.dialog.OwnDialog;

/**
 * Detail screen of a second-hand property listing.
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener, View.OnClickListener, OwnDialog.BtClickBack {


    private TextView lpName;//房源名 新加
    private TextView lookFh;//看房团购，新加
    private TextView sellPrice;//二手房：售价
    private TextView shuifei;//二手房：水费
    private RelativeLayout sLyout;//二手房：售价
    private RelativeLayout zfLayout;//租房：售价

    private TitleDesView shoufu;//首付
    private TextView sdanjia;//二手房：单价：
    private TitleDesView yuegong;//月供
    private TextView zfPrice;//租房：价格
    private TitleDesView zffangshi;//支付方式

    private TextView zdanjia;//租房：单价
    private TitleDesView zuiDuanqi;//租房：最短期限：

    private ImageView ditu;//位置交通：地图

    private TitleDesView tingchewei;//小区信息:右边的
    private TitleDesView guihuashu;
    private TitleDesView rongjilv;
    private TitleDesView wuyefei;
    private TitleDesView lvhualv;
    private TitleDesView changquan;
    private TitleDesView wuyegongsi;
    private TextView xiaoquInfoName;//小区信息的小区名坐标
    private TextView xiaoquHouseMore;
    private TextView miaoshuMore;
    private TextView miaoshuInfo;//简介
    private LinearLayout houseMiaoshu;//整栏，用于隐藏
    private TitleDesView zongmianji;
    private TitleDesView taoneimianji;
    private TitleDesView jianzhumianji;
    private TextView maohouseInfo;//查看完整户型信息
    private TitleDesView huxingView;
    private TitleDesView xiaoquName;
    private TitleDesView xiaoquAddr;//小区地址
    private TitleDesView jiaotongxinxi;//交通信息
    private TextView weizhijiaotongBtn;//查看间距公交等
    private TitleDesView xuexiao;//学校

    private TitleDesView suozailouceng;
    private TitleDesView zhuzhaileixing;
    private TitleDesView chaoxiangView;
    private TitleDesView zhuangxiu;
    private TitleDesView wuyefeiyong;
    private TitleDesView diantipeitao;
    private TitleDesView jiasipeitao;
    private TitleDesView jibenpeitao;
    private TitleDesView chiyounianxian;//持有年限
    private TitleDesView chanquannian;//产权年限
    private TitleDesView schanquan;//上次交易
    private TitleDesView jungongshijian;//竣工年代
    private TitleDesView fangyuanbianmaView;
    private TextView hpfhint;//提示
    private LinearLayout houseTagLayout;//用于展示标签
    private RelativeLayout rLayoutWebView;//走势图表容器
    private RelativeLayout yaoshilayout;
    private LinearLayout newyaoshilayout;
    private TextView tvAlsokeyNew;
    private TextView yaoshiDizhi;

    private TitleDesView xuexiaomingcheng;
    private TitleDesView banxuexingzhi;
    private TitleDesView xuexiaoleixing;
    private TitleDesView ruxuejifen;
    private TitleDesView huxingceping;
    private TitleDesView cefengshui;
    private TitleDesView xueweisuoding;
    private LinearLayout linearBranchReceived;
    private TextView tvBranchReceived;
    private LinearLayout linearHeadBranchReceived;
    private TextView tvHeadBranchReceived;
    private TextView tvCjz;//代理费
    private TextView tvKeyCode;//钥匙编号
    private TextView tvStorageBranch;//所属门店
    private TextView tvWyj;//物业费
    private TextView tvCfz;//仓储费
    private TextView tvBorrowKeyPerson;//门店借钥匙人
    private TextView tvAlsokey;//存放钥匙门店
    private TextView tvDepository;//存放钥匙位置
    private TextView tvEditKey;//修改钥匙
    private TextView tvTips;//提示
    private LinearLayout linearBorrowKeyPerson;//托钥匙给到人

    private TextView lable3;//两种自住房不同的坐标
    private TextView lable4;
    private TextView swsd;//双卫、三卫逻辑
    private TextView zwsd;
    private RelativeLayout dailanLayoutMore;
    private TextView zhouDaikanCount;
    private TextView leijiDaikanCount;
    private TextView guanzhuCount;
    private TextView zuijindaikan;

    private TextView zoushiTips;//趋势提示
    private TextView zoushiXiaoqu;
    private TextView zoushiPianqu;
    private TextView zoushichenshi;
    private TextView wanShangHosue;//完善房源
    private WebView mViewEChat;
    private TextView jiagezoushichakan;//查看曲线，跳转到详情
    private TextView housejiage;//二手房单价
    private TextView xiaoquJiage;//某小区
    private LinearLayout jiageLayout;//整栏单价，用于隐藏
    private TextView lable5;//本房源坐标
    private TextView lable6;//小区坐标
    private TextView houseJiageBaifen;//整行的高度
    private TextView xiaoquJiageBaifenbi;//整行的高度


    private LinearLayout chengjiaojilu;
    private LinearLayout shoujiaJilu;//售价记录，看房记录，配对客户三个取决隐藏显示
    private LinearLayout zujiaJilu;//租价记录
    private LinearLayout pipeiKehu;//配对客户
    private TextView zuTiaojiaCount;//租赁调价次数
    private TextView sTiaojiaCount;
    private TextView pipeiKehuCount;
    private TextView chengjiaoMore;
    private MyListView chenjiaoListView;

    private void initData() {
        initBasicInfo();
    }

    /**
     * Must run after the content view is set, since every lookup here reads the activity's layout;
     * a missing id gives null and the setOnClickListener calls below would throw, and a view of
     * another type fails the cast.
     */
    private void initHouseBasicInfoView() {
        lpName = (TextView) findViewById(R.id.lpName);//房源名 新加
        lookFh = (TextView) findViewById(R.id.lookFh);//看房团购，新加
        // All clickable views register this activity, so onClick has to tell them apart by view
        // id; any view added here needs a matching branch there.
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
        // Starts hidden; nothing in this setup shows it again, so it stays hidden until the
        // screen's data handling makes it visible.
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


    private void initWiZhiJiaoTongView() {
        xiaoquName = (TitleDesView) findViewById(R.id.xiaoquName);
        xiaoquAddr = (TitleDesView) findViewById(R.id.xiaoquAddr);
        xiaoquAddr.setLineSpacing();
        jiaotongxinxi = (TitleDesView) findViewById(R.id.jiaotongxinxi);
        // Hidden from the start, but it still gets line spacing so it is laid out like the other
        // address rows if it is shown later.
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

    private void initChenjiaoView() {
        chengjiaojilu = (LinearLayout) findViewById(R.id.chengjiaojilu);
        // The whole deal-record block starts hidden, so an empty record list never shows a bare
        // header.
        chengjiaojilu.setVisibility(View.GONE);
        chengjiaoMore = (TextView) findViewById(R.id.chengjiaoMore);
        chenjiaoListView = (MyListView) findViewById(R.id.chenjiaoListView);
        // A focusable list inside a scrolling page can pull the scroll position to itself once it
        // gets focus; this keeps it out of focus.
        chenjiaoListView.setFocusable(false);
        chengjiaoMore.setOnClickListener(this);
    }

    private void initJiaGeZouShiView() {
        housejiage = (TextView) findViewById(R.id.housejiage);//当前房源
        xiaoquJiage = (TextView) findViewById(R.id.xiaoquJiage);//同小区
        jiageLayout = (LinearLayout) findViewById(R.id.jiageLayout);//用于隐藏
        lable5 = (TextView) findViewById(R.id.lable5);//本房源
        lable6 = (TextView) findViewById(R.id.lable6);//小区
        houseJiageBaifen = (TextView) findViewById(R.id.houseJiageBaifen);//整行的高度
        xiaoquJiageBaifenbi = (TextView) findViewById(R.id.xiaoquJiageBaifenbi);//整行的高度

        // The chart container uses the layout id tubiaoview, not a name matching the field.
        rLayoutWebView = (RelativeLayout) findViewById(R.id.tubiaoview);
        zoushiTips = (TextView) findViewById(R.id.zoushiTips);
        zoushiXiaoqu = (TextView) findViewById(R.id.zoushiXiaoqu);
        zoushiPianqu = (TextView) findViewById(R.id.zoushiPianqu);
        zoushichenshi = (TextView) findViewById(R.id.zoushichenshi);
        jiagezoushichakan = (TextView) findViewById(R.id.jiagezoushichakan);
        jiagezoushichakan.setOnClickListener(this);
        // The chart WebView is built in code rather than inflated, so it exists only after this
        // method runs and is attached below only if the container was found.
        mViewEChat = new WebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mViewEChat.clearHistory();
        mViewEChat.clearFormData();
        mViewEChat.setLayoutParams(params);
        // Passing true also removes disk cache files, and that cache is shared by every WebView in
        // the app, not just this one.
        mViewEChat.clearCache(true);
        // The chart page is a bundled asset, so it loads with no network; its script needs the
        // JavaScript setting below.
        mViewEChat.loadUrl("file:///android_asset/esfCJDataIndex.html");
        WebSettings settings = mViewEChat.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);

        // Exposes this activity to page script under the name JIN; on API 17 and above only
        // methods marked @JavascriptInterface are reachable. Injected objects only appear to
        // script from the next page load on, so moving this after the page has loaded would hide
        // it until a reload.
        mViewEChat.addJavascriptInterface(this, "JIN");

        // This replaces the LOAD_NO_CACHE mode set a few lines up; only the last setCacheMode call
        // is in effect.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // setWebContentsDebuggingEnabled exists only from API 19, so older devices skip this
        // block.
        if (Build.VERSION.SDK_INT >= 19) {

            ApplicationInfo applicationInfo = getApplicationInfo();
            // 调试包允许远程调试WebView
            if ((applicationInfo.flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // This is a static switch, so it turns on remote debugging for every WebView in
                // the process, not only the chart.
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // Without the container the WebView is still created, configured and loading, but never
        // shown.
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

}
